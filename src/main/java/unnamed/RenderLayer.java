/*
 * Defines a fixed set of 17 RenderLayer constants, each holding an index, a width and a depth. The
 * lookup helpers map an int key to one of these constants and fall back to NONE. The static
 * drawScene routine builds and draws one frame. It first updates movement in the main scene and in
 * each world entity's scene. It then derives the camera from pitch, yaw and a focus point, picks
 * the plane to draw from, adds shake, handles mouse picking and draws the scene and the 2D
 * entities. Last, it recomputes the public chat mute flag and puts the camera fields back as they
 * were before shake.
 */
package unnamed;

import java.util.Iterator;

/**
 * Instances exist only as the constants below, and every field is final. Each getter multiplies a
 * stored field by a constant on the way out, so code outside the class should read values only
 * through these methods.
 */
public class RenderLayer implements Encodable {

    public static final int defaultSpan = 26;
    /**
     * NONE is the fallback that every lookup method returns when no constant matches. Its depth of
     * -1 sets it apart from the other constants, whose depths run from 0 to 8.
     */
    static final RenderLayer NONE = new RenderLayer(0, 0, null, -1, -1);
    /**
     * Each constant passes the same number as its index and its width, and that number equals the
     * constant's position in the lookup arrays below. The fifth argument is accepted by the
     * constructor and dropped.
     */
    static final RenderLayer STEP_ONE = new RenderLayer(1, 1, null, 0, 2);
    static final RenderLayer STEP_TWO = new RenderLayer(2, 2, null, 1, 2);
    static final RenderLayer STEP_THREE = new RenderLayer(3, 3, null, 2, 2);
    static final RenderLayer STEP_FOUR = new RenderLayer(4, 4, null, 3, 1);
    static final RenderLayer STEP_FIVE = new RenderLayer(5, 5, null, 4, 1);
    static final RenderLayer STEP_SIX = new RenderLayer(6, 6, null, 5, 1);
    static final RenderLayer STEP_SEVEN = new RenderLayer(7, 7, null, 6, 3);
    static final RenderLayer STEP_EIGHT = new RenderLayer(8, 8, null, 7, 3);
    static final RenderLayer STEP_NINE = new RenderLayer(9, 9, null, 8, 3);
    /**
     * Depth starts again at 0 from FLAG_TEN on, so depth alone does not pick out a constant.
     * STEP_ONE, FLAG_TEN and FLAG_SIXTEEN all store depth 0.
     */
    static final RenderLayer FLAG_TEN = new RenderLayer(10, 10, null, 0, 7);
    static final RenderLayer FLAG_ELEVEN = new RenderLayer(11, 11, null, 1, 7);
    static final RenderLayer FLAG_TWELVE = new RenderLayer(12, 12, null, 2, 7);
    static final RenderLayer FLAG_THIRTEEN = new RenderLayer(13, 13, null, 3, 7);
    static final RenderLayer SHADOW_MIN = new RenderLayer(14, 14, null, 4, 7);
    static final RenderLayer FLAG_FIFTEEN = new RenderLayer(15, 15, null, 5, 7);
    static final RenderLayer FLAG_SIXTEEN = new RenderLayer(16, 16, null, 0, 5);
    /**
     * width is read only by getCode and getCodeFor. Like depth and index, it is stored already
     * multiplied, so its raw field value is not the number passed to the constructor.
     */
    final int width;
    /**
     * depth is read back by getSlot, getDepth and getDepthValue. All three apply the same
     * multiplier, so they return equal results for the same layer.
     */
    final int depth;
    final int index;

    /**
     * Builds an array of all 17 constants in index order and passes it, with the key and a fixed
     * int, to StringDefinition.findByKey. A null result becomes NONE, so this method never returns
     * null. fromCode and fromId differ from this method only in the trailing int they pass.
     */
    static RenderLayer fromIndex(int index) {
        RenderLayer layer = (RenderLayer) StringDefinition.findByKey(new RenderLayer[]{NONE, STEP_ONE, STEP_TWO, STEP_THREE, STEP_FOUR, STEP_FIVE, STEP_SIX, STEP_SEVEN, STEP_EIGHT, STEP_NINE, FLAG_TEN, FLAG_ELEVEN, FLAG_TWELVE, FLAG_THIRTEEN, SHADOW_MIN, FLAG_FIFTEEN, FLAG_SIXTEEN}, index, -2012086281);
        // Whatever findByKey does with a key it cannot match, a null from it ends here as NONE
        // rather than as an exception.
        if (layer == null) {
            layer = NONE;
        }

        return layer;
    }

    static RenderLayer fromCode(int code) {
        // Same lookup as fromIndex with a different trailing argument. A miss also yields NONE.
        RenderLayer layer = (RenderLayer) StringDefinition.findByKey(new RenderLayer[]{NONE, STEP_ONE, STEP_TWO, STEP_THREE, STEP_FOUR, STEP_FIVE, STEP_SIX, STEP_SEVEN, STEP_EIGHT, STEP_NINE, FLAG_TEN, FLAG_ELEVEN, FLAG_TWELVE, FLAG_THIRTEEN, SHADOW_MIN, FLAG_FIFTEEN, FLAG_SIXTEEN}, code, -1860547674);
        if (layer == null) {
            layer = NONE;
        }

        return layer;
    }

    static RenderLayer fromId(int id) {
        // Third variant of the same lookup. Its result is never null, because a miss yields NONE.
        RenderLayer layer = (RenderLayer) StringDefinition.findByKey(new RenderLayer[]{NONE, STEP_ONE, STEP_TWO, STEP_THREE, STEP_FOUR, STEP_FIVE, STEP_SIX, STEP_SEVEN, STEP_EIGHT, STEP_NINE, FLAG_TEN, FLAG_ELEVEN, FLAG_TWELVE, FLAG_THIRTEEN, SHADOW_MIN, FLAG_FIFTEEN, FLAG_SIXTEEN}, id, -2058775990);
        if (layer == null) {
            layer = NONE;
        }

        return layer;
    }

    @Override
    public int getCodeFor(byte unused) {
        try {
            return 809633273 * this.width;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fm.ah(" + ')');
        }
    }

    /**
     * The int argument is ignored. The result always equals getDepth() and getDepthValue(),
     * because all three apply the same multiplier to depth.
     */
    int getSlot(int unused) {
        try {
            return -293522285 * this.depth;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fm.ay(" + ')');
        }
    }

    /**
     * name and the last argument are never stored, so two calls that differ only in them build
     * layers with equal field values. index, width and depth are each multiplied by their own
     * constant here. The getters multiply by different constants when reading them.
     */
    RenderLayer(int index, int width, String name, int depth, int unused) {
        try {
            this.index = index * -1046084897;
            this.width = width * -1062097847;
            this.depth = 518261147 * depth;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fm.<init>(" + ')');
        }
    }

    @Override
    public int getCode() {
        return this.width * 809633273;
    }

    /**
     * Interchangeable with getDepthValue and getSlot.
     */
    int getDepth() {
        return -293522285 * this.depth;
    }

    int getDepthValue() {
        return this.depth * -293522285;
    }

    /**
     * Builds and renders one frame of the scene into the viewport. The guard argument must
     * never be 627638720: that value throws or returns from dozens of points, leaving the frame
     * partly built. The camera fields are overwritten by shake during the frame and restored at
     * the end.
     */
    static final void drawScene(int x, int y, int width, int height, int guard) {
        // The whole frame runs inside one try block. A RuntimeException from any stage leaves
        // through ErrorWrapper.wrap with this method's tag, and the camera fields are then not
        // restored.
        try {
            // sceneCycle advances by one fixed step per frame. The main scene graph's cycle is set
            // from gameCycle here, and each world entity's graph gets the same value in the loop
            // below.
            client.sceneCycle += 2139904085;
            GameApplet.cacheHolder.sceneGraph.cycle = -449024203 * client.gameCycle;
            // TileScene coordinates are 128 units per tile, so >> 7 gives the tile, e.g. sceneX 1664
            // is tile 13. The destination is cleared only when both tiles match.
            if (1044338629 * PlayerState.sharedState.worldX >> 7 == -494910763 * client.destinationX) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                if (920071481 * client.destinationY == PlayerState.sharedState.worldY * -44433783 >> 7) {
                    if (guard == 627638720) {
                        throw new IllegalStateException();
                    }
                    // Only destinationX is written when the player stands on the destination tile;
                    // destinationY keeps its value.
                    client.destinationX = 0;
                }
            }
            // The main scene is prepared in a fixed order. First come paths, then the local player
            // (when renderSelf is set), then applyMovement. The other players follow, bracketed by
            // updateNearbyEntities(true) and updateNearbyEntities(false). Each world entity's
            // scene repeats this sequence below, without advancePaths.
            Chat.advancePaths(GameApplet.cacheHolder, (byte) 0);
            TileScene mainScene = GameApplet.cacheHolder;
            // When renderSelf is set, the local player is moved first, with false as the flag. The
            // player loop below skips the local player, so no player is passed to updateMovement
            // twice in one scene.
            if (client.renderSelf) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                Tier.updateMovement(mainScene, client.localPlayerIndex * -574230191, false, -1927975258);
            }
            HttpMethod.applyMovement(GameApplet.cacheHolder, 1976579478);
            PlayerState2.updateNearbyEntities(GameApplet.cacheHolder, true, -1611699744);
            TileScene playerScene = GameApplet.cacheHolder;
            // Only the first activeCount entries of activeIds are read, so entries past that count
            // are ignored.
            int playerCount = client.playerList.activeCount * -424710833;
            int[] playerIndices = client.playerList.activeIds;
            for (int index = 0; index < playerCount; index++) {
                // Two indices are skipped: the priority player and the local player. Example: with
                // activeIds {5, 9, 12}, priority player 9 and local player 12, only player 5 is
                // passed to updateMovement with true.
                if (playerIndices[index] != client.priorityPlayerIndex * -242142319) {
                    if (guard == 627638720) {
                        return;
                    }
                    if (playerIndices[index] == client.localPlayerIndex * -574230191) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                    } else {
                        Tier.updateMovement(playerScene, playerIndices[index], true, -1390329272);
                    }
                }
            }
            // Closes the bracket opened by the updateNearbyEntities(true) call before the player
            // loop.
            PlayerState2.updateNearbyEntities(GameApplet.cacheHolder, false, -1842169216);
            TileScene scene = GameApplet.cacheHolder;
            // Counts unfocused world-entity scenes handled this frame. Once it reaches
            // maxDrawnScenes, further unfocused actors are skipped entirely.
            int extraScenes = 0;
            // Slots follow worldEntityIndices order, so when the limit is hit, the world entities
            // earlier in that order win.
            for (int slot = 0; slot < -1859119109 * scene.worldEntityCount; slot++) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                // worldEntityIndices maps each slot to an index into worldEntities. A null entry
                // is skipped and does not use up part of the limit.
                Chat actor = scene.worldEntities[scene.worldEntityIndices[slot]];
                if (null != actor) {
                    if (guard == 627638720) {
                        return;
                    }
                    int focusedFlag;
                    // An actor whose scene id equals activeSceneId is always processed and does
                    // not count toward the limit.
                    if (-654168689 * actor.context.id == TileScene.activeSceneId * 851312265) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                        focusedFlag = 1;
                    } else {
                        focusedFlag = 0;
                    }
                    int focused = focusedFlag;
                    if (focused == 0) {
                        int withinLimitFlag;
                        // Example: with maxDrawnScenes 2 and three unfocused actors, the first two
                        // pass (extraScenes becomes 1, then 2). The third fails this test and is
                        // skipped by continue.
                        if (extraScenes < -260278961 * client.maxDrawnScenes) {
                            if (guard == 627638720) {
                                throw new IllegalStateException();
                            }
                            withinLimitFlag = 1;
                        } else {
                            withinLimitFlag = 0;
                        }
                        int withinLimit = withinLimitFlag;
                        if (withinLimit == 0) {
                            continue;
                        }
                        extraScenes++;
                    }
                    // The actor's base location takes its orientation from the main scene's
                    // interpolated ground height at the actor's x and y, on the main scene's
                    // plane.
                    actor.baseLocation.setOrientation(ComponentCanvas.interpolateHeight(scene, actor.getX(-1110825602), actor.getY(821480900), scene.plane * 2049252501, (byte) 93),
                            1793403830);
                    actor.context.sceneGraph.cycle = client.gameCycle * -449024203;
                    actor.syncTarget(-582612716);
                    // Adds the actor's whole scene graph to the main scene graph as one entity at
                    // the actor's position, with half the actor's radius. clearEntities is called
                    // on the main graph after the draw.
                    scene.sceneGraph.addEntity(2049252501 * scene.plane, actor.getX(-794780164), actor.getY(239741850), actor.getBaseLevel(-2121537640),
                            actor.getRadius() / 2, actor.context.sceneGraph, actor.getBaseZ(), 0L, false);
                    // From here on, the actor's own scene gets the same update sequence as the
                    // main scene, except advancePaths.
                    TileScene actorScene = actor.context;
                    if (client.renderSelf) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                        Tier.updateMovement(actorScene, -574230191 * client.localPlayerIndex, false, -1443730317);
                    }
                    HttpMethod.applyMovement(actor.context, 2013059306);
                    PlayerState2.updateNearbyEntities(actor.context, true, -1621228155);
                    TileScene actorPlayerScene = actor.context;
                    int actorPlayerCount = -424710833 * client.playerList.activeCount;
                    int[] actorPlayerIndices = client.playerList.activeIds;
                    // Same skip rules as the main player loop: the priority player and the local
                    // player are left out.
                    for (int index = 0; index < actorPlayerCount; index++) {
                        if (guard == 627638720) {
                            return;
                        }
                        if (-242142319 * client.priorityPlayerIndex != actorPlayerIndices[index]) {
                            if (guard == 627638720) {
                                throw new IllegalStateException();
                            }
                            if (actorPlayerIndices[index] == -574230191 * client.localPlayerIndex) {
                                if (guard == 627638720) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                Tier.updateMovement(actorPlayerScene, actorPlayerIndices[index], true, -1611117229);
                            }
                        }
                    }
                    PlayerState2.updateNearbyEntities(actor.context, false, -1915729718);
                    // Projectiles and the sprite queue are handled per scene: the actor's scene
                    // here, and the main scene right after the loop. All of this runs before
                    // layout and drawing.
                    ProjectileList.addToScene(actor.context, 42030951);
                    SpriteSetLoader.processQueue(actor.context, 861420634);
                }
            }
            ProjectileList.addToScene(GameApplet.cacheHolder, -706406186);
            SpriteSetLoader.processQueue(GameApplet.cacheHolder, 790177061);
            // The client viewport fields are read only after layoutViewport has run with this
            // frame's x, y, width and height.
            LayoutTask.layoutViewport(x, y, width, height, true, (byte) -25);
            int viewX = client.viewportX * 319242269;
            int viewY = -1835546011 * client.viewportY;
            int viewWidth = client.viewportWidth * -1034761467;
            int viewHeight = client.viewportHeight * 2037360197;
            // setClip takes two corners, not a size: the right edge is viewX + viewWidth and the
            // bottom edge is viewY + viewHeight. Example: a 512 by 334 viewport at (4, 4) clips to
            // (4, 4, 516, 338).
            Canvas2.setClip(viewX, viewY, viewWidth + viewX, viewY + viewHeight);
            Rasterizer.reset();
            Canvas2.clear();
            // Pitch is only ever raised here, to two floors. The first is cameraPitchLimit / 256.
            // The second, while axis 4 is shaking, is that axis's amplitude plus 128. Example:
            // pitch 200, limit floor 230 and amplitude 150 give 230, then 278.
            int pitch = client.cameraPitch * 921200069;
            if (1550103637 * client.cameraPitchLimit / 256 > pitch) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                pitch = 1550103637 * client.cameraPitchLimit / 256;
            }
            if (client.cameraShaking[4]) {
                if (guard == 627638720) {
                    return;
                }
                if (client.shakeAmplitude[4] + 128 > pitch) {
                    if (guard == 627638720) {
                        return;
                    }
                    pitch = client.shakeAmplitude[4] + 128;
                }
            }
            // & 0x7ff keeps yaw in 0..2047, the index range used on TrigTable below; for example,
            // 2050 becomes 2.
            int yaw = client.cameraYaw * -975398401 & 0x7ff;
            int focusX = 1927519643 * Sprite.lastId;
            int focusZ = PacketType.sequence * -1846480423;
            int focusY = QueryExecutor.counter * -199280175;
            // The distance before viewport scaling grows with pitch. Pitch 128 gives 600 + 384 =
            // 984, and pitch 383 gives 600 + 1149 = 1749.
            int distance = ModelLoader.scaleToViewport(600 + 3 * pitch, viewHeight, -1182838659);
            // Both angles are negated modulo 2048. Pitch 128 gives 1920, and yaw 0 gives 0, which
            // skips the yaw rotation entirely.
            int pitchAngle = 2048 - pitch & 0x7ff;
            int yawAngle = 2048 - yaw & 0x7ff;
            // The offset starts as (0, 0, distance) on X, Z and Y. Because of these zeros, each
            // rotation below reduces to scaling the distance by table entries.
            int offsetX = 0;
            int offsetZ = 0;
            int offsetY = distance;
            // rotate the camera offset by pitch, then by yaw
            if (pitchAngle != 0) {
                if (guard == 627638720) {
                    return;
                }
                // Table values are fixed point, and >> 16 brings each product back to world units.
                // Since offsetZ is 0 here, Z becomes -sin * distance >> 16 and Y becomes cos *
                // distance >> 16.
                int sin = TrigTable.SIN_TABLE[pitchAngle];
                int cos = TrigTable.COS_TABLE[pitchAngle];
                int rotated = offsetZ * cos - sin * offsetY >> 16;
                offsetY = offsetZ * sin + cos * offsetY >> 16;
                offsetZ = rotated;
            }
            if (yawAngle != 0) {
                if (guard == 627638720) {
                    return;
                }
                // offsetX is 0 on entry, so X becomes offsetY * sin >> 16 and Y becomes offsetY *
                // cos >> 16. Z keeps its value from the pitch step.
                int sin = TrigTable.SIN_TABLE[yawAngle];
                int cos = TrigTable.COS_TABLE[yawAngle];
                int rotated = offsetY * sin + offsetX * cos >> 16;
                offsetY = offsetY * cos - offsetX * sin >> 16;
                offsetX = rotated;
            }
            // The camera position is the focus point minus the rotated offset. Free-camera mode
            // stores it in a separate set of fields. The fields that the plane choice and the draw
            // read are written only in the other branch.
            if (client.freeCamera) {
                if (guard == 627638720) {
                    return;
                }
                SessionTokenType.counter = (focusX - offsetX) * 1944254875;
                SampleStreamMixer.sharedCounter = (focusZ - offsetZ) * -1680965185;
                Buckets.sharedValue = (focusY - offsetY) * -1745021667;
                SocialManager.counter = pitch * -1863417159;
                QueueDrainer.totalCount = -455450137 * yaw;
            } else {
                SizedNode.counter = (focusX - offsetX) * 489933871;
                CacheEntry.counter = (focusZ - offsetZ) * 1904316563;
                AppletBrowser.sequence = (focusY - offsetY) * -145785969;
                CameraPitch.value = pitch * 157478187;
                ObjectRenderer.lastUpdateTick = -1159608387 * yaw;
            }
            // Sends the focus tile through packetWriter every 50 game cycles, but only in camera
            // mode 1 and at admin level 2 or higher. It is not sent when the focus tile equals the
            // player's own tile on both axes.
            sendPosition: {
                if (1 == client.cameraMode * 26324039) {
                    if (guard == 627638720) {
                        throw new IllegalStateException();
                    }
                    if (262182137 * client.adminLevel >= 2) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                        if (0 == client.gameCycle * -449024203 % 50) {
                            if (guard == 627638720) {
                                throw new IllegalStateException();
                            }
                            // A match on X alone does not stop the send. Only when the Y tiles
                            // also match does control break out of sendPosition.
                            if (1927519643 * Sprite.lastId >> 7 == PlayerState.sharedState.worldX * 1044338629 >> 7) {
                                if (guard == 627638720) {
                                    return;
                                }
                                if (-199280175 * QueryExecutor.counter >> 7 == PlayerState.sharedState.worldY * -44433783 >> 7) {
                                    break sendPosition;
                                }
                                if (guard == 627638720) {
                                    throw new IllegalStateException();
                                }
                            }
                            // The value written last in the packet is the player's plane.
                            int orientation = 1798595885 * PlayerState.sharedState.plane;
                            // Tiles are made absolute by adding the scene's base tile. For
                            // example, base 3200 with focus x 1664 (tile 13) sends 3213.
                            int tileX = GameApplet.cacheHolder.baseTileX * -1670285575 + (Sprite.lastId * 1927519643 >> 7);
                            int tileY = GameApplet.cacheHolder.baseTileY * 1186505997 + (-199280175 * QueryExecutor.counter >> 7);
                            // The fields are written in a fixed order: tile x, tile y, moveMode,
                            // then plane, each with its own byte transform.
                            PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_79, client.packetWriter.outKeys, (byte) 18);
                            packet.buffer.writeShortAdd128(tileX, 434606797);
                            packet.buffer.writeMixedShort(tileY, (byte) 34);
                            packet.buffer.writeByteNegated(1382683315 * client.moveMode, -1146181985);
                            packet.buffer.writeShortAdd128(orientation, 1064788634);
                            client.packetWriter.enqueueWithFlag(packet, 1656579575);
                        }
                    }
                }
            }
            int drawPlane;
            // Only the non-free branch traces a line from the camera to a target tile. The
            // free-camera branch tests only height and the camera's own tile.
            if (!client.freeCamera) {
                if (guard == 627638720) {
                    return;
                }
                int plane;
                pickPlane: {
                    // Plane choice: hiding roofs always draws from the scene plane. Otherwise drawing
                    // starts from plane 3, lowered to the scene plane if any tile between the camera and
                    // the focus has flag bit 4.
                    if (DisplayOptions.current.hidesRoofs(152196023)) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                        plane = 2049252501 * GameApplet.cacheHolder.plane;
                    } else {
                        int topPlane = 3;
                        // The focus tile comes from the active loader's position. It serves as the
                        // trace target outside camera mode 1 and always as the tile for the final
                        // flag test.
                        int focusTileX = LazyNodeRef.activeLoader.getX(-1810258531) >> 7;
                        int focusTileY = LazyNodeRef.activeLoader.getY(69636155) >> 7;
                        traceLine: {
                            // The trace runs only when pitch is below 310. At 310 or more, control
                            // goes straight to the focus tile test with topPlane still 3.
                            if (340683139 * CameraPitch.value < 310) {
                                if (guard == 627638720) {
                                    return;
                                }
                                int targetX;
                                int targetY;
                                // Camera mode 1 traces toward the tile at Sprite.lastId and
                                // QueryExecutor.counter instead of the loader's focus tile.
                                if (26324039 * client.cameraMode == 1) {
                                    if (guard == 627638720) {
                                        throw new IllegalStateException();
                                    }
                                    targetX = 1927519643 * Sprite.lastId >> 7;
                                    targetY = -199280175 * QueryExecutor.counter >> 7;
                                } else {
                                    targetX = focusTileX;
                                    targetY = focusTileY;
                                }
                                // These read the non-free camera fields written above, before
                                // shake is added, so the trace uses the unshaken camera.
                                int cameraTileX = SizedNode.counter * 130611919 >> 7;
                                int cameraTileY = AppletBrowser.sequence * -2011348113 >> 7;
                                // groundHeights is indexed 0..103 on both axes. Any camera or target
                                // tile outside that range gives up the trace and draws from the scene
                                // plane.
                                if (cameraTileX >= 0) {
                                    if (guard == 627638720) {
                                        return;
                                    }
                                    if (104 > cameraTileX && cameraTileY >= 0) {
                                        if (guard == 627638720) {
                                            throw new IllegalStateException();
                                        }
                                        if (104 > cameraTileY) {
                                            if (targetX >= 0) {
                                                if (guard == 627638720) {
                                                    throw new IllegalStateException();
                                                }
                                                if (104 > targetX && targetY >= 0) {
                                                    if (guard == 627638720) {
                                                        return;
                                                    }
                                                    if (104 > targetY) {
                                                        // The camera's own tile is tested before stepping,
                                                        // because the walk tests only the tiles it moves
                                                        // onto.
                                                        if ((GameApplet.cacheHolder.groundHeights[2049252501 * GameApplet.cacheHolder.plane][cameraTileX][cameraTileY] & 4) != 0) {
                                                            if (guard == 627638720) {
                                                                throw new IllegalStateException();
                                                            }
                                                            topPlane = GameApplet.cacheHolder.plane * 2049252501;
                                                        }
                                                        int deltaX;
                                                        if (targetX > cameraTileX) {
                                                            if (guard == 627638720) {
                                                                throw new IllegalStateException();
                                                            }
                                                            deltaX = targetX - cameraTileX;
                                                        } else {
                                                            deltaX = cameraTileX - targetX;
                                                        }
                                                        int deltaY;
                                                        if (targetY > cameraTileY) {
                                                            if (guard == 627638720) {
                                                                throw new IllegalStateException();
                                                            }
                                                            deltaY = targetY - cameraTileY;
                                                        } else {
                                                            deltaY = cameraTileY - targetY;
                                                        }
                                                        // walk the tiles between camera and target, looking for flagged tiles
                                                        if (deltaX > deltaY) {
                                                            if (guard == 627638720) {
                                                                throw new IllegalStateException();
                                                            }
                                                            // 16.16 fixed-point line walk. step is the change on
                                                            // the minor axis per major step, and error starts at
                                                            // half a tile so the minor axis moves at the
                                                            // midpoint. Example: deltaX 4 and deltaY 1 give step
                                                            // 16384. error reaches 65536 on the second X step,
                                                            // so Y moves once there.
                                                            int step = 65536 * deltaY / deltaX;
                                                            int error = 32768;
                                                            while (targetX != cameraTileX) {
                                                                if (guard == 627638720) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (cameraTileX < targetX) {
                                                                    if (guard == 627638720) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    cameraTileX++;
                                                                } else if (cameraTileX > targetX) {
                                                                    cameraTileX--;
                                                                }
                                                                // Each tested tile, including the target, can only
                                                                // lower topPlane to the scene plane; nothing raises
                                                                // it back to 3.
                                                                if (0 != (GameApplet.cacheHolder.groundHeights[2049252501 * GameApplet.cacheHolder.plane][cameraTileX][cameraTileY]
                                                                        & 4)) {
                                                                    topPlane = GameApplet.cacheHolder.plane * 2049252501;
                                                                }
                                                                error += step;
                                                                if (error >= 65536) {
                                                                    if (guard == 627638720) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    error -= 65536;
                                                                    if (cameraTileY < targetY) {
                                                                        if (guard == 627638720) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        cameraTileY++;
                                                                    } else if (cameraTileY > targetY) {
                                                                        if (guard == 627638720) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        cameraTileY--;
                                                                    }
                                                                    if ((GameApplet.cacheHolder.groundHeights[GameApplet.cacheHolder.plane * 2049252501][cameraTileX][cameraTileY]
                                                                            & 4) != 0) {
                                                                        if (guard == 627638720) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        topPlane = GameApplet.cacheHolder.plane * 2049252501;
                                                                    }
                                                                }
                                                            }
                                                            // Leaving traceLine rather than pickPlane lets the
                                                            // focus tile test below still run.
                                                            break traceLine;
                                                        }
                                                        // Equal deltas land here with step 65536, so X moves
                                                        // on every Y step, giving a true diagonal. If both
                                                        // deltas are 0, the camera and target share a tile
                                                        // and no walk runs.
                                                        if (deltaY > 0) {
                                                            if (guard == 627638720) {
                                                                throw new IllegalStateException();
                                                            }
                                                            int step = 65536 * deltaX / deltaY;
                                                            int error = 32768;
                                                            while (cameraTileY != targetY) {
                                                                if (guard == 627638720) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (cameraTileY < targetY) {
                                                                    cameraTileY++;
                                                                } else if (cameraTileY > targetY) {
                                                                    if (guard == 627638720) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    cameraTileY--;
                                                                }
                                                                if (0 != (GameApplet.cacheHolder.groundHeights[2049252501 * GameApplet.cacheHolder.plane][cameraTileX][cameraTileY]
                                                                        & 4)) {
                                                                    if (guard == 627638720) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    topPlane = 2049252501 * GameApplet.cacheHolder.plane;
                                                                }
                                                                error += step;
                                                                if (error >= 65536) {
                                                                    if (guard == 627638720) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    error -= 65536;
                                                                    if (cameraTileX < targetX) {
                                                                        cameraTileX++;
                                                                    } else if (cameraTileX > targetX) {
                                                                        if (guard == 627638720) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        cameraTileX--;
                                                                    }
                                                                    if ((GameApplet.cacheHolder.groundHeights[2049252501 * GameApplet.cacheHolder.plane][cameraTileX][cameraTileY]
                                                                            & 4) != 0) {
                                                                        if (guard == 627638720) {
                                                                            return;
                                                                        }
                                                                        topPlane = GameApplet.cacheHolder.plane * 2049252501;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Either walk ends here and goes on to the focus
                                                        // tile test, with whatever topPlane the trace left.
                                                        break traceLine;
                                                    }
                                                    if (guard == 627638720) {
                                                        throw new IllegalStateException();
                                                    }
                                                }
                                            }
                                            // A target tile out of range gives the scene plane and
                                            // leaves pickPlane, so the focus tile test is skipped
                                            // too.
                                            plane = 2049252501 * GameApplet.cacheHolder.plane;
                                            break pickPlane;
                                        }
                                    }
                                }
                                // A camera tile out of range takes the same fallback and also
                                // skips the focus tile test.
                                plane = GameApplet.cacheHolder.plane * 2049252501;
                                break pickPlane;
                            }
                        }
                        // Whether or not a trace ran, a flagged focus tile also lowers the plane.
                        // An out-of-range focus tile falls back to the scene plane.
                        if (focusTileX >= 0) {
                            if (guard == 627638720) {
                                throw new IllegalStateException();
                            }
                            if (104 > focusTileX) {
                                if (guard == 627638720) {
                                    throw new IllegalStateException();
                                }
                                if (focusTileY >= 0) {
                                    if (guard == 627638720) {
                                        return;
                                    }
                                    if (104 > focusTileY) {
                                        // Example: the trace found no flag, so topPlane is 3, but
                                        // the focus tile has bit 4. The plane then becomes the
                                        // scene plane.
                                        if ((GameApplet.cacheHolder.groundHeights[GameApplet.cacheHolder.plane * 2049252501][focusTileX][focusTileY] & 4) != 0) {
                                            topPlane = 2049252501 * GameApplet.cacheHolder.plane;
                                        }
                                        plane = topPlane;
                                    } else {
                                        if (guard == 627638720) {
                                            return;
                                        }
                                        plane = 2049252501 * GameApplet.cacheHolder.plane;
                                    }
                                } else {
                                    plane = 2049252501 * GameApplet.cacheHolder.plane;
                                }
                            } else {
                                plane = 2049252501 * GameApplet.cacheHolder.plane;
                            }
                        } else {
                            plane = 2049252501 * GameApplet.cacheHolder.plane;
                        }
                    }
                }
                drawPlane = plane;
            } else {
                int plane;
                // Hidden roofs force the scene plane with the free camera too.
                if (DisplayOptions.current.hidesRoofs(-1009742491)) {
                    if (guard == 627638720) {
                        return;
                    }
                    plane = 2049252501 * GameApplet.cacheHolder.plane;
                } else {
                    // Camera tiles come from the non-free camera fields, which this branch does
                    // not write earlier in the frame.
                    int cameraTileX = 130611919 * SizedNode.counter >> 7;
                    int cameraTileY = -2011348113 * AppletBrowser.sequence >> 7;
                    if (cameraTileX >= 0) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                        if (104 > cameraTileX) {
                            if (guard == 627638720) {
                                throw new IllegalStateException();
                            }
                            if (cameraTileY >= 0) {
                                if (guard == 627638720) {
                                    throw new IllegalStateException();
                                }
                                if (104 > cameraTileY) {
                                    // The ground height at the camera's exact x and y minus the
                                    // camera's Z is compared with 800. Only below 800 does the
                                    // camera tile's bit 4 choose the scene plane. At 800 or more,
                                    // plane 3 is used.
                                    if (ComponentCanvas.interpolateHeight(GameApplet.cacheHolder, 130611919 * SizedNode.counter, AppletBrowser.sequence * -2011348113, 2049252501 * GameApplet.cacheHolder.plane,
                                            (byte) 28) - -1531834981 * CacheEntry.counter < 800) {
                                        if (guard == 627638720) {
                                            return;
                                        }
                                        if (0 != (GameApplet.cacheHolder.groundHeights[GameApplet.cacheHolder.plane * 2049252501][cameraTileX][cameraTileY] & 4)) {
                                            plane = 2049252501 * GameApplet.cacheHolder.plane;
                                        } else {
                                            plane = 3;
                                        }
                                    } else {
                                        plane = 3;
                                    }
                                } else {
                                    if (guard == 627638720) {
                                        throw new IllegalStateException();
                                    }
                                    // A camera tile outside 0..103 on either axis gives the scene
                                    // plane without any height test.
                                    plane = 2049252501 * GameApplet.cacheHolder.plane;
                                }
                            } else {
                                plane = 2049252501 * GameApplet.cacheHolder.plane;
                            }
                        } else {
                            plane = 2049252501 * GameApplet.cacheHolder.plane;
                        }
                    } else {
                        plane = 2049252501 * GameApplet.cacheHolder.plane;
                    }
                }
                drawPlane = plane;
            }
            // The unshaken camera is saved here and written back after drawing, so shake affects
            // only this frame's draw. In free-camera mode these fields are not rewritten earlier
            // in this method, so without the restore each frame's shake would build on the last.
            int savedCameraX = 130611919 * SizedNode.counter;
            int savedCameraZ = -1531834981 * CacheEntry.counter;
            int savedCameraY = -2011348113 * AppletBrowser.sequence;
            int savedPitch = 340683139 * CameraPitch.value;
            int savedYaw = ObjectRenderer.lastUpdateTick * 433204117;
            // apply camera shake on each axis
            for (int axis = 0; axis < 5; axis++) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                if (client.cameraShaking[axis]) {
                    // The random part lies from -jitter up to, but not including, jitter + 1. The
                    // sine part uses shakeCycle / 100 times speed as an angle in radians, scaled
                    // by amplitude. Their sum is truncated toward zero. Example: jitter 0,
                    // amplitude 10 and a sine of 0.5 give 5.
                    int shake = (int) (Math.random() * (client.shakeJitter[axis] * 2 + 1) - client.shakeJitter[axis]
                            + Math.sin(client.shakeCycle[axis] / 100.0 * client.shakeSpeed[axis]) * client.shakeAmplitude[axis]);
                    if (axis == 0) {
                        if (guard == 627638720) {
                            return;
                        }
                        SizedNode.counter += 489933871 * shake;
                    }
                    if (axis == 1) {
                        CacheEntry.counter += 1904316563 * shake;
                    }
                    if (2 == axis) {
                        AppletBrowser.sequence += shake * -145785969;
                    }
                    if (axis == 3) {
                        // Yaw shake wraps into 0..2047 through & 0x7ff; for example, 2040 + 20
                        // becomes 12.
                        ObjectRenderer.lastUpdateTick = -1159608387 * (shake + ObjectRenderer.lastUpdateTick * 433204117 & 0x7ff);
                    }
                    if (axis == 4) {
                        if (guard == 627638720) {
                            return;
                        }
                        // Pitch after shake is tested against 128 and 383. A result below or above
                        // is overwritten with a fixed constant rather than wrapped as yaw is.
                        CameraPitch.value += 157478187 * shake;
                        if (CameraPitch.value * 340683139 < 128) {
                            if (guard == 627638720) {
                                throw new IllegalStateException();
                            }
                            CameraPitch.value = -1317628544;
                        }
                        if (CameraPitch.value * 340683139 > 383) {
                            if (guard == 627638720) {
                                return;
                            }
                            CameraPitch.value = 184603477;
                        }
                    }
                }
            }
            // While a button is recorded, picking uses the press position instead of the current
            // mouse position.
            int mouseX = 1010925675 * MouseHandler.savedMouseX;
            int mouseY = -1325943563 * MouseHandler.savedMouseY;
            if (MouseHandler.savedButton * 820326979 != 0) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                mouseX = MouseHandler.savedPressX * 107791339;
                mouseY = MouseHandler.savedPressY * 54128059;
            }
            // The viewport test is half-open: viewX and viewY are inside, while viewX + viewWidth
            // and viewY + viewHeight are not.
            if (mouseX >= viewX && mouseX < viewX + viewWidth) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                if (mouseY >= viewY) {
                    if (guard == 627638720) {
                        return;
                    }
                    if (mouseY < viewY + viewHeight) {
                        if (guard == 627638720) {
                            return;
                        }
                        // Coordinates are passed relative to the viewport's top-left corner. Every
                        // scene in client.scenes is checked at its own plane, not only the main
                        // scene.
                        IntByteSetting.resetCamera(mouseX - viewX, mouseY - viewY, -792671172);
                        Iterator iterator = client.scenes.iterator();
                        while (iterator.hasNext()) {
                            if (guard == 627638720) {
                                throw new IllegalStateException();
                            }
                            TileScene otherScene = (TileScene) iterator.next();
                            otherScene.sceneGraph.checkClick(otherScene.plane * 2049252501, mouseX - viewX, mouseY - viewY);
                        }
                    } else {
                        // Any miss on the viewport rectangle calls resetSettings instead of
                        // picking.
                        ShapeKind.resetSettings(-2122027600);
                    }
                } else {
                    ShapeKind.resetSettings(-2122027600);
                }
            } else {
                ShapeKind.resetSettings(-2122027600);
            }
            // The viewport is filled with colour 0 between two notifyListener calls, before the 3D
            // draw.
            StateCode.notifyListener((byte) -67);
            Canvas2.fillRect(viewX, viewY, viewWidth, viewHeight, 0);
            StateCode.notifyListener((byte) -73);
            // Rasterizer zoom is swapped for the viewport zoom during the draw and restored after
            // the overlay. Alternate mode follows zMode only during the draw and is then set back
            // to false.
            int savedZoom = Rasterizer.getZoom();
            Rasterizer.setAlternateMode(client.zMode);
            Rasterizer.state.zoom = client.viewportZoom * -1463071545;
            int regionX = LazyNodeRef.activeLoader.getX(-699349133);
            int regionY = LazyNodeRef.activeLoader.getY(1191958300);
            Mode5 mode;
            // activeSceneId -1 selects PRIMARY; any other id selects SECONDARY.
            if (-1 == TileScene.activeSceneId * 851312265) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                mode = Mode5.PRIMARY;
            } else {
                mode = Mode5.SECONDARY;
            }
            GameApplet.cacheHolder.sceneGraph.setMode(mode);
            // The draw reads the shaken camera values and the plane chosen above, and passes the
            // loader position and the free-camera flag along with them.
            GameApplet.cacheHolder.sceneGraph.draw(SizedNode.counter * 130611919, CacheEntry.counter * -1531834981, AppletBrowser.sequence * -2011348113, CameraPitch.value * 340683139,
                    433204117 * ObjectRenderer.lastUpdateTick, drawPlane, regionX, regionY, client.freeCamera);
            Rasterizer.setAlternateMode(false);
            if (client.drawOverlay) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                Canvas2.drawOverlay();
            }
            Rasterizer.state.zoom = savedZoom;
            StateCode.notifyListener((byte) -112);
            // clearEntities runs on the main graph and on each non-null world entity's graph after
            // the draw. This includes graphs of actors skipped earlier by the limit.
            GameApplet.cacheHolder.sceneGraph.clearEntities();
            for (int slot = 0; slot < GameApplet.cacheHolder.worldEntityCount * -1859119109; slot++) {
                Chat actor = GameApplet.cacheHolder.worldEntities[GameApplet.cacheHolder.worldEntityIndices[slot]];
                if (null != actor) {
                    if (guard == 627638720) {
                        throw new IllegalStateException();
                    }
                    actor.context.sceneGraph.clearEntities();
                }
            }
            // 2D entity drawing goes main scene first, then each non-null world entity's scene in
            // slot order. No maxDrawnScenes limit applies here.
            InfoEntry.drawEntities(GameApplet.cacheHolder, viewX, viewY, viewWidth, viewHeight, (byte) 10);
            for (int slot = 0; slot < -1859119109 * GameApplet.cacheHolder.worldEntityCount; slot++) {
                if (guard == 627638720) {
                    throw new IllegalStateException();
                }
                Chat actor = GameApplet.cacheHolder.worldEntities[GameApplet.cacheHolder.worldEntityIndices[slot]];
                if (null != actor) {
                    if (guard == 627638720) {
                        return;
                    }
                    InfoEntry.drawEntities(actor.context, viewX, viewY, viewWidth, viewHeight, (byte) 87);
                }
            }
            // The player marker is drawn after all 2D entity layers. releaseFlagged is then given
            // the elapsed cycle count.
            UiUtils.drawPlayerMarker(GameApplet.cacheHolder, viewX, viewY, (byte) 25);
            ((ResourceLoader2) Rasterizer.state.loader).releaseFlagged(client.elapsedCycles * 903298571, -1451779619);
            // publicChatMuted is recomputed each frame from the player's absolute tile. It is set inside
            // either of the first two rectangles, then cleared inside the third only if it was
            // set. The third test must stay last.
            client.publicChatMuted = 0;
            // These are absolute tiles, with the scene base added, so the rectangles below use
            // world tile numbers.
            int tileX = (1044338629 * PlayerState.sharedState.worldX >> 7) + -1670285575 * GameApplet.cacheHolder.baseTileX;
            int tileY = (PlayerState.sharedState.worldY * -44433783 >> 7) + 1186505997 * GameApplet.cacheHolder.baseTileY;
            // First rectangle: tiles 3053..3156 by 3056..3136, inclusive on every edge.
            if (tileX >= 3053) {
                if (guard == 627638720) {
                    return;
                }
                if (tileX <= 3156) {
                    if (guard == 627638720) {
                        throw new IllegalStateException();
                    }
                    if (tileY >= 3056) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                        if (tileY <= 3136) {
                            if (guard == 627638720) {
                                return;
                            }
                            client.publicChatMuted = -1317564251;
                        }
                    }
                }
            }
            // Second rectangle: tiles 3072..3118 by 9492..9535. Being in either rectangle sets the
            // flag.
            if (tileX >= 3072) {
                if (guard == 627638720) {
                    return;
                }
                if (tileX <= 3118) {
                    if (guard == 627638720) {
                        throw new IllegalStateException();
                    }
                    if (tileY >= 9492) {
                        if (guard == 627638720) {
                            throw new IllegalStateException();
                        }
                        if (tileY <= 9535) {
                            if (guard == 627638720) {
                                return;
                            }
                            client.publicChatMuted = -1317564251;
                        }
                    }
                }
            }
            // Example: tile (3150, 3060) lies in the first rectangle and the third, so the flag is
            // set and then cleared. Tile (3100, 3100) lies only in the first, so the flag stays
            // set.
            if (1 == client.publicChatMuted * -726804691) {
                if (guard == 627638720) {
                    return;
                }
                if (tileX >= 3139 && tileX <= 3199) {
                    if (guard == 627638720) {
                        throw new IllegalStateException();
                    }
                    if (tileY >= 3008 && tileY <= 3062) {
                        client.publicChatMuted = 0;
                    }
                }
            }
            // Writes back the unshaken camera saved before the shake loop, so the next frame
            // starts from it.
            SizedNode.counter = savedCameraX * 489933871;
            CacheEntry.counter = savedCameraZ * 1904316563;
            AppletBrowser.sequence = savedCameraY * -145785969;
            CameraPitch.value = savedPitch * 157478187;
            ObjectRenderer.lastUpdateTick = -1159608387 * savedYaw;
            // showLoading is turned off once getPendingCount returns 0. While it stays on, the
            // viewport is filled with colour 0 over the drawn scene and the notice text is drawn
            // on top.
            if (client.showLoading && LocationDefinition.sharedBuffer.getPendingCount(true, false, (short) 129) == 0) {
                if (guard == 627638720) {
                    return;
                }
                client.showLoading = false;
            }
            if (client.showLoading) {
                if (guard == 627638720) {
                    return;
                }
                Canvas2.fillRect(viewX, viewY, viewWidth, viewHeight, 0);
                TimeZones.drawTextTooltip(Constants2.notice, false, 2036378019);
            }
        } catch (RuntimeException e) {
            // Wrapped with this method's fixed tag, as in the other methods of this class.
            throw ErrorWrapper.wrap(e, "fm.im(" + ')');
        }
    }

}
