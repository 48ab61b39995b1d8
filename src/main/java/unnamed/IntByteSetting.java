/*
 * Holds one int value and one byte of flags for a Codec owned by a Keyframes instance. All four
 * reader overrides do the same thing: they read an unsigned short into value, stored multiplied by
 * a constant, then a checked byte into flags. All three writer overrides pass value times another
 * constant, together with flags, to Sink.setLevelAt. Static helpers sit alongside: a region check
 * against the current scene plane, a path request that queues walking steps on an actor, and a
 * camera origin reset.
 */
package unnamed;

public class IntByteSetting extends Codec {

    final Keyframes owner;
    int value;
    byte flags;
    static final int ERROR_CODE = 14;
    static final int NO_FLAG = 0;

    IntByteSetting(Keyframes owner){
        try {
            this.owner = owner;
            this.value = 1710669209;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fj.<init>("
                            + ')');
        }
    }

    /**
     * Delegates to ActionType.checkAction with the current scene plane and the six bounds; guard
     * is not read.
     */
    static boolean isRegionInBounds(int minX, int minY, int maxX, int maxY, int minZ, int maxZ, byte guard) {
        try {
            return ActionType.checkAction(InfoEntry.currentScene.plane * 2049252501, minX, minY, maxX, maxY, minZ, maxZ, -1200028528);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fj.kx("
                            + ')');
        }
    }

    /**
     * The value is read before the flag byte, and the writers send the two in the same pairing.
     */
    @Override
    void read(ByteStream reader, int guard) {
        try {
            value = reader.readUShort((byte)59) * -1710669209;
            flags = reader.readByteChecked(-1745678034);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fj.ay("
                            + ')');
        }
    }

    @Override
    void readExtra(ByteStream reader) {
        // Reads the same layout as read, but failures here are not wrapped.
        value = reader.readUShort((byte)119) * -1710669209;
        flags = reader.readByteChecked(-788601698);
    }

    @Override
    void readPacket(ByteStream reader) {
        value = reader.readUShort((byte)23) * -1710669209;
        flags = reader.readByteChecked(-978605188);
    }

    @Override
    void readCompact(ByteStream reader) {
        value = reader.readUShort((byte)65) * -1710669209;
        flags = reader.readByteChecked(-1936981629);
    }

    @Override
    void writeState(Sink sink) {
        // writeCompact and writeWith send the same value and flags here; only the last short
        // argument differs.
        sink.setLevelAt(-59590313 * value, flags, (short)22087);
    }

    @Override
    void writeCompact(Sink sink) {
        sink.setLevelAt(-59590313 * value, flags, (short)30717);
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        try {
            sink.setLevelAt(-59590313 * value, flags, (short)21359);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fj.ah("
                            + ')');
        }
    }

    /**
     * Asks the path finder for a route from the actor's first step to (targetX, targetY) on the
     * current plane's collision map, then queues the route as steps with the given direction.
     */
    static final void queueWalkPath(TileScene scene, ActorState actor, int targetX, int targetY, Direction direction, int guard) {
        try {
            int startX = actor.stepX[0];
            int startY = actor.stepY[0];
            // The actor size is the margin. Start and target must each be at least range from 0
            // and below the map's width or height minus range, or the method returns without
            // queuing anything.
            int range = actor.getSize(427014378);
            CollisionMap2 map = scene.collisionMaps[scene.plane * 2049252501];
            // Only path when both start and target lie inside the map's inner border
            if (startX >= range) {
                if (guard != -2028366493) throw new IllegalStateException();
                if (startX < map.width * -1403464625 - range) {
                    if (guard != -2028366493) throw new IllegalStateException();
                    if (startY >= range) {
                        if (guard != -2028366493) throw new IllegalStateException();
                        if (startY < map.height * 1481826841 - range) {
                            if (targetX >= range) {
                                if (guard != -2028366493) throw new IllegalStateException();
                                if (targetX < map.width * -1403464625 - range && targetY >= range) {
                                    if (guard != -2028366493) throw new IllegalStateException();
                                    if (targetY < 1481826841 * map.height - range) {
                                        // findPath fills client.pathXs and client.pathYs and
                                        // returns how many points it wrote. Those arrays are
                                        // shared and overwritten on every call.
                                        int count = client.pathFinder.findPath(startX, startY,
                                                actor.getSize(-175210560),
                                                ClientUtil2.resetWidgetBounds(targetX, targetY, -436780710),
                                                map, true, client.pathXs, client.pathYs, (byte) 30);
                                        // A count below 1 means no route, so no steps are added.
                                        if (count < 1) {
                                            if (guard != -2028366493) throw new IllegalStateException();
                                            return;
                                        }
                                        // Only entries 0 to count-2 are queued. The point at index
                                        // count-1 is never added, and a count of 1 queues nothing.
                                        for (int i = 0; i < count - 1; i++) {
                                            actor.addStep(client.pathXs[i], client.pathYs[i], direction, (byte) -31);
                                        }
                                        return;
                                    }
                                }
                            }
                            return;
                        }
                        if (guard != -2028366493) throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fj.kk("
                            + ')');
        }
    }

    public static final void resetCamera(int originX, int originZ, int guard) {
        try {
            // Sets the view origin from the two coordinates, each stored multiplied by a constant.
            // It then marks the view active, clears its entry count and marks it not applied.
            ViewMatrix.originX = originX * 963342911;
            ViewMatrix.originZ = -449885951 * originZ;
            ViewMatrix.active = true;
            ViewMatrix.entryCount = 0;
            ViewMatrix.applied = false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fj.au("
                            + ')');
        }
    }
}
