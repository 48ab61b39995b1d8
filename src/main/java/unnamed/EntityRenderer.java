/*
 * Holds a fixed table of coded instances and static tests that match plain ints against some of
 * them. It also holds one large static routine that draws everything shown above a single scene
 * entity, in a fixed order: queued overhead text, health bars, the player name, then either player
 * head icons and hint arrow or NPC icons and hint arrow, and finally up to four timed hit marks.
 * Most layers share one running stackHeight, so each one sits above the layers drawn before it.
 * Each layer first calls LocationCache.placeWidgetOnScreen and then reads the shared
 * client.screenX and client.screenY fields to place its sprites.
 */
package unnamed;

/**
 * Implements Encodable through getCode and getCodeFor, and both return the same value for every
 * instance.
 */
public class EntityRenderer implements Encodable {
    /**
     * Every constant is built once, when the class loads, from a code and a category. Only the
     * code reaches a field, so two constants differ only through their codes. Some constants are
     * public and the rest are package-private, which limits which ones callers outside the package
     * can reach.
     */
    public static final EntityRenderer NONE = new EntityRenderer(0, 0);
    static final EntityRenderer FIRST = new EntityRenderer(1, 0);
    public static final EntityRenderer SECOND = new EntityRenderer(2, 0);
    public static final EntityRenderer THIRD = new EntityRenderer(3, 0);
    public static final EntityRenderer SPECIAL_NINE = new EntityRenderer(9, 2);
    public static final EntityRenderer FOURTH = new EntityRenderer(4, 1);
    public static final EntityRenderer FIFTH = new EntityRenderer(5, 1);
    public static final EntityRenderer SIXTH = new EntityRenderer(6, 1);
    public static final EntityRenderer SEVENTH = new EntityRenderer(7, 1);
    public static final EntityRenderer EIGHTH = new EntityRenderer(8, 1);
    static final EntityRenderer TWELFTH = new EntityRenderer(12, 2);
    static final EntityRenderer THIRTEENTH = new EntityRenderer(13, 2);
    static final EntityRenderer FOURTEENTH = new EntityRenderer(14, 2);
    static final EntityRenderer FIFTEENTH = new EntityRenderer(15, 2);
    static final EntityRenderer SIXTEENTH = new EntityRenderer(16, 2);
    static final EntityRenderer SEVENTEENTH = new EntityRenderer(17, 2);
    static final EntityRenderer EIGHTEENTH = new EntityRenderer(18, 2);
    static final EntityRenderer NINETEENTH = new EntityRenderer(19, 2);
    static final EntityRenderer TWENTIETH = new EntityRenderer(20, 2);
    static final EntityRenderer TWENTY_FIRST = new EntityRenderer(21, 2);
    public static final EntityRenderer TENTH = new EntityRenderer(10, 2);
    public static final EntityRenderer ELEVENTH = new EntityRenderer(11, 2);
    /**
     * SENTINEL is the only constant built with category 3. Both isSentinel and isSentinelAlt
     * compare their argument against its getCode value.
     */
    static final EntityRenderer SENTINEL = new EntityRenderer(22, 3);
    /**
     * Holds the construction code after the constructor scales it, not the raw code. Plain numbers
     * should be compared through getCode or the static tests rather than against this field
     * directly.
     */
    public final int id;

    static String label;

    @Override
    public int getCodeFor(byte unused) {
        try {
            return id * -1012690403;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "og.ah(" + ')');
        }
    }

    /**
     * Keeps only the code, scaled into id; the category argument is not stored anywhere. The
     * constructor is package-private, so instances come from the constants above or from code in
     * the same package.
     */
    EntityRenderer(int code, int category) {
        try {
            id = code * 573685813;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "og.<init>(" + ')');
        }
    }

    /**
     * True only when value equals SENTINEL's getCode result. isSentinelAlt runs the identical
     * comparison, so a change to one must be made to the other or they will disagree.
     */
    public static boolean isSentinel(int value) {
        return value == SENTINEL.id * -1012690403;
    }

    /**
     * Because && binds tighter than ||, this is true in two cases. The first is when value lies in
     * the inclusive range bounded by the scaled NONE and THIRD ids. The second is when value
     * equals the scaled SPECIAL_NINE id. Each bound uses its own multiplier rather than the one in
     * getCode.
     */
    public static boolean isInSpecialRange(int value) {
        return value >= 538262152 * NONE.id && value <= THIRD.id * -2133885155 || value == SPECIAL_NINE.id * 646254795;
    }

    @Override
    public int getCode() {
        return id * -1012690403;
    }

    /**
     * Same comparison as isSentinel. Callers may use either, and both read SENTINEL's id at call
     * time.
     */
    public static boolean isSentinelAlt(int value) {
        return value == SENTINEL.id * -1012690403;
    }

    // "check" only feeds the integrity guards; the guarded branches throw or return early
    static final void drawEntityOverlays(TileScene scene, Entity entity, int index, int viewX, int viewY, int viewWidth, int viewHeight, int guard) {
        // Every RuntimeException thrown below is caught at the end and rethrown through
        // ErrorWrapper.wrap with this method's tag. That includes a ClassCastException from the
        // ActorState or Npc casts, an ArrayIndexOutOfBoundsException, and division by zero.
        try {
            // A null entity, or one whose hasType((byte) 3) check fails, draws nothing and falls
            // through to the final return.
            if (null != entity) {
                if (entity.hasType((byte) 3)) {
                    if (entity instanceof Npc) {
                        // For an Npc, the type definition is replaced by its variant when
                        // variantIds is set. A null result ends the call before any layer is
                        // drawn, so an NPC whose variant resolves to null shows no overlays at
                        // all.
                        ObjectDefinition definition = ((Npc) entity).type;
                        if (definition.variantIds != null) {
                            if (guard <= -1227564386) throw new IllegalStateException();
                            definition = definition.getVariant((byte) 36);
                        }
                        if (definition == null) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            return;
                        }
                    }

                    // Indexes below the player count belong to players. Indexes at or above it
                    // belong to NPCs, which is why the NPC marker test later looks up npcIndices at
                    // index - playerCount.
                    int playerCount = client.playerList.activeCount * -424710833;
                    // activeIds is read only in the player hint-arrow test, indexed by this
                    // entity's index.
                    int[] playerIds = client.playerList.activeIds;
                    int playerFlag;
                    // The player or NPC choice rests on index alone, not on the entity's class.
                    // The later casts to ActorState and Npc therefore rely on callers passing an
                    // index that matches the entity's class.
                    if (index < playerCount) {
                        if (guard <= -1227564386) return;

                        playerFlag = 1;
                    } else {
                        playerFlag = 0;
                    }

                    int isPlayer = playerFlag;
                    // stackHeight is the running pixel offset above the anchor. Each stacked layer
                    // adds its own height so the next one starts higher. Starting at -2 lets the
                    // check after the health bars detect that neither text nor any bar was
                    // stacked.
                    int stackHeight = -2;
                    overheadText:
                    {
                        // Overhead text rules. NPC text is always queued when overheadText is set.
                        // For players, overheadTextFiltered suppresses it. A mode value of 4 shows
                        // it even when isDead is set. Mode values 0 and 3 show it otherwise. Mode
                        // value 1 also requires isFriendOrTeammate. Any other mode hides it.
                        if (null != entity.overheadText) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            if (isPlayer != 0) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                if (entity.overheadTextFiltered) {
                                    break overheadText;
                                }

                                if (guard <= -1227564386) return;

                                if (client.overheadTextMode * 854034963 != 4) {
                                    if (entity.isDead) {
                                        break overheadText;
                                    }

                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    if (client.overheadTextMode * 854034963 != 0 && 854034963 * client.overheadTextMode != 3) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        if (client.overheadTextMode * 854034963 != 1) {
                                            break overheadText;
                                        }

                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        if (!((ActorState) entity).isFriendOrTeammate(-1967329290)) {
                                            break overheadText;
                                        }

                                        if (guard <= -1227564386) return;
                                    }
                                }
                            }

                            // Text is anchored at getOverheadHeight. The queued x and y are taken
                            // from client.screenX and screenY without viewX or viewY, unlike the
                            // health bars below, which add the view offset when they draw
                            // directly.
                            LocationCache.placeWidgetOnScreen(scene, entity, entity.getOverheadHeight(140502690), 1603163751);
                            // Text is queued only when the scaled screenX is above -1. Otherwise
                            // nothing is stored and stackHeight is not raised for the text.
                            if (1166640163 * client.screenX > -1) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                // Each entry goes into nine parallel client arrays at the current
                                // queue position. Once the count reaches overheadTextLimit, the
                                // text is dropped for this call and stackHeight stays where it
                                // was.
                                if (client.overheadTextCount * 445822055 < client.overheadTextLimit * -742333809) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    // Stores half the string width as measured with
                                    // SequencePlayer.defaultSink, along with that same font's
                                    // lineHeight, so the stored sizes match the font used to
                                    // measure them.
                                    client.overheadHalfWidths[445822055 * client.overheadTextCount] = SequencePlayer.defaultSink.stringWidth(entity.overheadText) / 2;
                                    client.overheadHeights[445822055 * client.overheadTextCount] = SequencePlayer.defaultSink.lineHeight;
                                    client.overheadX[445822055 * client.overheadTextCount] = 1166640163 * client.screenX;
                                    // With stackHeight still at its initial -2, the stored y is
                                    // screenY + 2. The += 12 below then reserves room, so later
                                    // layers start above the text.
                                    client.overheadY[client.overheadTextCount * 445822055] = client.screenY * -980117309 - stackHeight;
                                    client.overheadColors[445822055 * client.overheadTextCount] = entity.overheadTextColor * 586079917;
                                    client.overheadEffects[client.overheadTextCount * 445822055] = 706657945 * entity.overheadTextEffect;
                                    client.overheadTimers[client.overheadTextCount * 445822055] = 1094599131 * entity.overheadTextCycles;
                                    client.overheadCharColors[client.overheadTextCount * 445822055] = entity.overheadTextCharColors;
                                    client.overheadTexts[client.overheadTextCount * 445822055] = entity.overheadText;
                                    // Updates the shared counter that every index expression above
                                    // reads. Multiplying two odd constants never gives 0, so the
                                    // next entry lands at a different position. All nine arrays
                                    // must be written before this line.
                                    client.overheadTextCount -= 1435556009;
                                    stackHeight += 12;
                                }
                            }
                        }
                    }

                    // Each health-bar state either yields an update to draw from pollExpired or,
                    // when none is due and hasEvents is true, is unlinked from the list.
                    if (entity.healthBars.hasEntries()) {
                        if (guard <= -1227564386) return;

                        // Bars are anchored 15 pixels above the overhead height, while the
                        // overhead text uses the overhead height itself.
                        LocationCache.placeWidgetOnScreen(scene, entity, entity.getOverheadHeight(-270085961) + 15, 1298687477);

                        for (OperandStack barState = (OperandStack) entity.healthBars.firstCursor(); barState != null; barState = (OperandStack) entity.healthBars.nextCursor()) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            // pollExpired receives the current game cycle. A non-null result is
                            // the update this call draws for the state.
                            Ui barUpdate = barState.pollExpired(client.gameCycle * -449024203, -66124549);
                            if (barUpdate != null) {
                                ObjectType barType = barState.objectType;
                                Frame frontSprite = barType.getModelChecked(-1979105144);
                                Frame backSprite = barType.getModelStrict(1179546533);
                                // barWidth comes from the back sprite, minus padding on both
                                // sides, when both sprites load. Otherwise it is the type's scaled
                                // ambient value, which is also the divisor of the fill ratio
                                // below. A zero there throws, and the catch block wraps the
                                // exception.
                                int padding = 0;
                                int barWidth;
                                if (frontSprite != null) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    if (backSprite != null) {
                                        if (guard <= -1227564386) return;

                                        // 1428013014 is exactly 2 × 714006507, so this tests
                                        // whether twice the padding is narrower than the back
                                        // sprite. Example: width 40 and padding 5 pass because 10
                                        // < 40, giving barWidth 40 - 10 = 30. A padding that would
                                        // leave no bar stays at 0.
                                        if (1428013014 * barType.animId < backSprite.width) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            padding = barType.animId * 714006507;
                                        }

                                        barWidth = backSprite.width - 2 * padding;
                                    } else {
                                        barWidth = 1397526847 * barType.ambient;
                                    }
                                } else {
                                    barWidth = 1397526847 * barType.ambient;
                                }

                                // alpha starts opaque and is lowered only in the fade branch,
                                // after the update's duration has run out.
                                int alpha = 255;
                                int unusedColor = -1;
                                // elapsed counts game cycles since the update's start cycle,
                                // stored in originX. It picks the branch below: progress while it
                                // is under sizeY, and fade after that.
                                int elapsed = -449024203 * client.gameCycle - -1310527883 * barUpdate.originX;
                                // targetFill scales the update's sizeX value to the bar width.
                                // Example: barWidth 30, scaled sizeX 15 and scaled ambient 30 give
                                // 30 * 15 / 30 = 15 pixels.
                                int targetFill = barWidth * (1572125551 * barUpdate.sizeX) / (barType.ambient * 1397526847);
                                int fill;
                                // While elapsed is under the duration (sizeY), the fill moves from
                                // the start fill (originY) toward sizeX in whole steps of offsetX cycles.
                                // Example: duration 20, step 5 and elapsed 12 give stepped 10.
                                // With start 30 and target 10, fill = 30 + (-20 * 10 / 20) = 20. A
                                // step of 0 holds the fill at its start value until the duration
                                // ends.
                                if (1766608137 * barUpdate.sizeY > elapsed) {
                                    int stepped;
                                    // A zero step size would divide by zero in the else branch, so
                                    // it is caught here and treated as no progress yet.
                                    if (0 == barType.offsetX * -1254299183) {
                                        if (guard <= -1227564386) return;

                                        stepped = 0;
                                    } else {
                                        stepped = barType.offsetX * -1254299183 * (elapsed / (-1254299183 * barType.offsetX));
                                    }

                                    int steppedElapsed = stepped;
                                    // startFill uses the same width-to-ambient scaling as
                                    // targetFill, applied to the update's originY value.
                                    int startFill = barWidth * (barUpdate.originY * -1870888501) / (barType.ambient * 1397526847);
                                    fill = startFill + (targetFill - startFill) * steppedElapsed / (barUpdate.sizeY * 1766608137);
                                } else {
                                    fill = targetFill;
                                    // After the duration, the bar shows targetFill and fades.
                                    // fadeRemaining equals height when elapsed reaches the
                                    // duration, falls to 0, and then goes negative. Example:
                                    // duration 20, height 10, scale 0 and elapsed 25 give
                                    // fadeRemaining 5 and alpha (5 << 8) / 10 = 128.
                                    int fadeRemaining = 1766608137 * barUpdate.sizeY + barType.height * 566914995 - elapsed;
                                    // A negative scale keeps alpha at 255. When the scaled scale
                                    // equals the scaled height the divisor is zero, and the
                                    // exception goes to the catch block.
                                    if (barType.scale * 798558681 >= 0) {
                                        alpha = (fadeRemaining << 8) / (566914995 * barType.height - 798558681 * barType.scale);
                                    }
                                }

                                // Any positive value keeps at least one pixel of fill, so a nearly
                                // empty bar does not round down to 0 and vanish.
                                if (barUpdate.sizeX * 1572125551 > 0 && fill < 1) {
                                    fill = 1;
                                }

                                if (null != frontSprite) {
                                    if (guard <= -1227564386) return;

                                    if (backSprite != null) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        int clipWidth;
                                        // A full bar clips to include the right-hand padding too,
                                        // so the second sprite covers its whole width. A partial
                                        // bar clips at the fill edge plus the left padding only.
                                        // Example: padding 5 and fill 12 give clipWidth 17, while
                                        // a full fill of 30 gives 40.
                                        if (barWidth == fill) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            clipWidth = fill + 2 * padding;
                                        } else {
                                            clipWidth = fill + padding;
                                        }

                                        // stackHeight rises by the sprite height before barY is
                                        // computed. The sprite's bottom edge therefore lands where
                                        // the previous layer ended, and its top sits stackHeight
                                        // pixels above the anchor.
                                        int spriteHeight = frontSprite.height;
                                        stackHeight += spriteHeight;
                                        // barX centres barWidth on the anchor. spriteX then steps
                                        // left by the padding, so the visible bar, not the sprite
                                        // edge, is centred.
                                        int barX = client.screenX * 1166640163 + viewX - (barWidth >> 1);
                                        int barY = -980117309 * client.screenY + viewY - stackHeight;
                                        int spriteX = barX - padding;
                                        // Only alpha from 0 to 254 uses translucent drawing. A
                                        // value of 255 or above, and a negative value once the
                                        // fade has run out, both take an opaque path.
                                        if (alpha >= 0) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            if (alpha < 255) {
                                                if (guard <= -1227564386) throw new IllegalStateException();

                                                // The first sprite is drawn whole. The clip then
                                                // limits the second sprite to the filled width, so
                                                // it overdraws only that part of the first.
                                                frontSprite.drawAlpha(spriteX, barY, alpha);
                                                Canvas2.setClip(spriteX, barY, clipWidth + spriteX, barY + spriteHeight);
                                                backSprite.drawAlpha(spriteX, barY, alpha);
                                            } else {
                                                frontSprite.draw(spriteX, barY);
                                                Canvas2.setClip(spriteX, barY, spriteX + clipWidth, spriteHeight + barY);
                                                backSprite.draw(spriteX, barY);
                                            }
                                        } else {
                                            frontSprite.draw(spriteX, barY);
                                            Canvas2.setClip(spriteX, barY, spriteX + clipWidth, spriteHeight + barY);
                                            backSprite.draw(spriteX, barY);
                                        }

                                        // Restores the clip to the view rectangle. Without it,
                                        // every later layer in this call would stay clipped to
                                        // this bar.
                                        Canvas2.setClip(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
                                        // The 2-pixel gap is reserved, and continue skips the
                                        // rectangle fallback, which runs only when either sprite
                                        // failed to load.
                                        stackHeight += 2;
                                        continue;
                                    }
                                }

                                // Fallback bar: 5 pixels of height and a 2-pixel gap are reserved
                                // even when the anchor is off screen, so stacking is the same
                                // whether or not the rectangles are drawn.
                                stackHeight += 5;
                                if (1166640163 * client.screenX > -1) {
                                    if (guard <= -1227564386) return;

                                    int barX = 1166640163 * client.screenX + viewX - (barWidth >> 1);
                                    int barY = viewY + client.screenY * -980117309 - stackHeight;
                                    // The filled part is drawn in 0x00FF00 and the rest in
                                    // 0xFF0000. Together the two rectangles span barWidth, 5
                                    // pixels high.
                                    Canvas2.fillRect(barX, barY, fill, 5, 65280);
                                    Canvas2.fillRect(fill + barX, barY, barWidth - fill, 5, 16711680);
                                }

                                stackHeight += 2;
                            } else if (barState.hasEvents(-1961180597)) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                // A state with no update due and hasEvents true is removed from
                                // the list. One with no update and no events stays for later
                                // calls.
                                barState.unlink();
                            }
                        }
                    }

                    // With neither text nor bars stacked, the offset moves from -2 to 5, so the
                    // name and icons still start a few pixels above the anchor.
                    if (stackHeight == -2) {
                        if (guard <= -1227564386) throw new IllegalStateException();

                        stackHeight += 7;
                    }

                    // Names are drawn only for players whose showNameCycle equals the current game
                    // cycle, and only when NameVisibility allows it. The text is white (16777215).
                    if (isPlayer != 0 && -449024203 * client.gameCycle == entity.showNameCycle * -1885349025) {
                        if (guard <= -1227564386) throw new IllegalStateException();

                        if (NameVisibility.isShown((ActorState) entity, -1639240470)) {
                            ActorState actor = (ActorState) entity;
                            if (isPlayer != 0) {
                                LocationCache.placeWidgetOnScreen(scene, entity, entity.getOverheadHeight(-1240718836) + 15, 1820910452);
                                ClippedSprite nameFont = (ClippedSprite) client.fonts.get(FontName.PRIMARY);
                                // The name is centred on the anchor with viewX and viewY applied,
                                // 4 pixels above the previous stack top. Another 18 pixels are
                                // then reserved so the icons drawn next sit above it.
                                stackHeight += 4;
                                nameFont.drawCentered(actor.key.getNameValue(-356259816), client.screenX * 1166640163 + viewX,
                                        viewY + -980117309 * client.screenY - stackHeight, 16777215, 0);
                                stackHeight += 18;
                            }
                        }
                    }

                    if (isPlayer != 0) {
                        if (guard <= -1227564386) return;

                        ActorState actor = (ActorState) entity;
                        // A hidden player ends the whole call here. This skips not only the icons
                        // but also the hint arrow and all four hit-mark slots.
                        if (actor.hidden) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            return;
                        }

                        headIcons:
                        {
                            // The icon block is skipped only when both the head icon id and the
                            // overhead icon id are -1. Otherwise it anchors at modelHeight + 15
                            // rather than at getOverheadHeight.
                            if (-4338737 * actor.headIconId == -1) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                if (actor.overheadIconId * 2021020425 == -1) {
                                    break headIcons;
                                }

                                if (guard <= -1227564386) throw new IllegalStateException();
                            }

                            LocationCache.placeWidgetOnScreen(scene, entity, entity.modelHeight * 1175348523 + 15, 1150892637);
                            if (1166640163 * client.screenX > -1) {
                                if (-1 != actor.headIconId * -4338737) {
                                    // Each icon present raises stackHeight by 25 before it is
                                    // drawn 12 pixels left of the anchor, so the overhead icon
                                    // stacks above the head icon when both are set.
                                    stackHeight += 25;
                                    IntMath.pools[actor.headIconId * -4338737].draw(viewX + client.screenX * 1166640163 - 12, viewY + client.screenY * -980117309 - stackHeight);
                                }

                                if (-1 != 2021020425 * actor.overheadIconId) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    stackHeight += 25;
                                    OverheadIcons.sprites[actor.overheadIconId * 2021020425].draw(viewX + client.screenX * 1166640163 - 12, client.screenY * -980117309 + viewY - stackHeight);
                                }
                            }
                        }

                        // Hint arrow type 10 targets a player. It is drawn only over the entity
                        // whose entry in playerList.activeIds at this index equals
                        // hintArrowPlayerIndex, so index must also lie within that array.
                        if (index >= 0 && 10 == client.hintArrowType * -1519497359) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            if (client.hintArrowPlayerIndex * 1526007779 == playerIds[index]) {
                                if (guard <= -1227564386) return;

                                LocationCache.placeWidgetOnScreen(scene, entity, 15 + 1175348523 * entity.modelHeight, 1838977351);
                                if (client.screenX * 1166640163 > -1) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    // Adding the arrow sprite's own height puts its bottom edge at
                                    // the current stack top. stackHeight itself is not raised for
                                    // the arrow.
                                    int markerY = stackHeight + TaskRunner.handlers[1].height;
                                    TaskRunner.handlers[1].draw(client.screenX * 1166640163 + viewX - 12, -980117309 * client.screenY + viewY - markerY);
                                }
                            }
                        }
                    } else {
                        // NPC icon slots pair iconArchiveIds with iconIndexes by position, and
                        // iconArchiveIds is read at every slot of iconIndexes, so it needs at
                        // least as many entries. A slot draws only when both of its entries are
                        // non-negative and the sprite loads.
                        Npc npc = (Npc) entity;
                        int[] iconArchiveIds = npc.getIconArchiveIds(339049754);
                        short[] iconIndexes = npc.getIconIndexes((short) 1000);
                        if (null != iconIndexes) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            if (null != iconArchiveIds) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                for (int iconSlot = 0; iconSlot < iconIndexes.length; iconSlot++) {
                                    if (guard <= -1227564386) return;

                                    if (iconIndexes[iconSlot] >= 0) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        if (iconArchiveIds[iconSlot] < 0) {
                                            if (guard <= -1227564386) throw new IllegalStateException();
                                        } else {
                                            // The cache key places the archive id above the low 8
                                            // bits and puts the sprite index in them. Example:
                                            // archive 5 and index 3 give (5 << 8) | 3 = 1283.
                                            long cacheKey = (long) iconArchiveIds[iconSlot] << 8 | iconIndexes[iconSlot];
                                            Frame icon = (Frame) client.iconCache.getNodeA(cacheKey);
                                            // On a cache miss the whole archive is loaded, but
                                            // only the requested sprite is cached. If loading
                                            // fails or the index is past the array end, nothing is
                                            // cached and the lookup repeats on the next call.
                                            if (icon == null) {
                                                Frame[] icons = SocketStream.loadModels(Cache.sprites, iconArchiveIds[iconSlot], 0, (byte) 29);
                                                if (null != icons) {
                                                    if (guard <= -1227564386) throw new IllegalStateException();

                                                    if (iconIndexes[iconSlot] < icons.length) {
                                                        if (guard <= -1227564386) return;

                                                        icon = icons[iconIndexes[iconSlot]];
                                                        client.iconCache.putNodeA(icon, cacheKey);
                                                    }
                                                }
                                            }

                                            if (icon != null) {
                                                LocationCache.placeWidgetOnScreen(scene, entity, entity.getOverheadHeight(423773317) + 15, 2146590280);
                                                if (client.screenX * 1166640163 > -1) {
                                                    if (guard <= -1227564386) throw new IllegalStateException();

                                                    // Each slot sits one icon height plus 2 pixels
                                                    // higher than the one before. Example: height 10
                                                    // puts slot 0's top 26 pixels above the anchor and
                                                    // slot 1's 38 pixels above. These icons do not
                                                    // change stackHeight.
                                                    icon.draw(viewX + client.screenX * 1166640163 - (icon.width >> 1), -980117309 * client.screenY + viewY + ((1 + iconSlot) * (-icon.height - 2) - icon.height) - 4);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Hint arrow type 1 targets an NPC. The match is made against the scene's
                        // npcIndices entry for this entity, not against its list position.
                        if (1 == -1519497359 * client.hintArrowType) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            if (scene.npcIndices[index - playerCount] == -1428275919 * client.hintArrowNpcIndex) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                // The arrow blinks: gameCycle % 20 < 10 shows it for 10 cycles out
                                // of every 20. It is drawn a fixed 28 pixels above the anchor,
                                // whatever the value of stackHeight.
                                if (client.gameCycle * -449024203 % 20 < 10) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    LocationCache.placeWidgetOnScreen(scene, entity, entity.getOverheadHeight(-2067380168) + 15, 1586679713);
                                    if (1166640163 * client.screenX > -1) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        TaskRunner.handlers[0].draw(viewX + 1166640163 * client.screenX - 12, viewY + client.screenY * -980117309 - 28);
                                    }
                                }
                            }
                        }
                    }

                    // Four timed slots. A slot with a type is skipped once its expiry cycle has
                    // passed. A slot without a type is skipped only when its expiry is negative.
                    // Otherwise it reaches the clearing branch below once its show time arrives.
                    for (int slot = 0; slot < 4; slot++) {
                        if (guard <= -1227564386) return;

                        int expiryCycle = entity.hitMarkExpiries[slot];
                        int hitMarkType = entity.hitMarkTypes[slot];
                        LocationDefinition primary = null;
                        int duration = 0;
                        if (hitMarkType >= 0) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            if (expiryCycle <= -449024203 * client.gameCycle) {
                                if (guard <= -1227564386) throw new IllegalStateException();
                                continue;
                            }

                            // duration is taken from the definition returned by forId. When
                            // variant resolution below replaces primary, the slide and fade
                            // further down use the replacement's width instead.
                            primary = LocationDefinition.forId(entity.hitMarkTypes[slot]);
                            duration = -1551936187 * primary.width;
                            if (primary != null) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                if (null != primary.models) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    // If the type's variant resolves to null, the slot is
                                    // cleared by setting its expiry to -1 so later calls skip it.
                                    primary = primary.getVariantDef(1483625755);
                                    if (null == primary) {
                                        if (guard <= -1227564386) return;

                                        entity.hitMarkExpiries[slot] = -1;
                                        continue;
                                    }
                                }
                            }
                        } else if (expiryCycle < 0) {
                            if (guard <= -1227564386) throw new IllegalStateException();
                            continue;
                        }

                        // The secondary mark is optional. A negative id, a missing definition or a
                        // null variant all leave secondary null, and the slot is then drawn with
                        // its primary part only.
                        int secondaryId = entity.hitMarkSecondaryTypes[slot];
                        LocationDefinition secondary = null;
                        if (secondaryId >= 0) {
                            if (guard <= -1227564386) throw new IllegalStateException();

                            secondary = LocationDefinition.forId(secondaryId);
                            if (secondary != null && secondary.models != null) {
                                if (guard <= -1227564386) throw new IllegalStateException();

                                secondary = secondary.getVariantDef(1939786921);
                            }
                        }

                        // A mark stays hidden until the game cycle reaches expiryCycle - duration.
                        // Example: expiry 150 and duration 40 keep it hidden through cycle 109. It
                        // shows from cycle 110 until the expiry check above skips it at cycle 150.
                        if (expiryCycle - duration > client.gameCycle * -449024203) {
                            if (guard <= -1227564386) throw new IllegalStateException();
                        } else if (null == primary) {
                            entity.hitMarkExpiries[slot] = -1;
                        } else {
                            // Hit marks anchor at half the overhead height and are placed without
                            // reference to stackHeight.
                            LocationCache.placeWidgetOnScreen(scene, entity, entity.getOverheadHeight(-283152739) / 2, 1644930951);
                            if (client.screenX * 1166640163 > -1) {
                                if (guard <= -1227564386) return;

                                int spacing = 2;
                                // Slots 1 to 3 shift the shared client.screenX and client.screenY
                                // fields after the placement call for this slot. Slots 2 and 3
                                // move x by the same amount in opposite directions and move y by
                                // the same amount.
                                if (1 == slot) {
                                    if (guard <= -1227564386) return;

                                    client.screenY -= 861986396;
                                }

                                if (2 == slot) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    client.screenX -= 234843429;
                                    client.screenY -= 430993198;
                                }

                                if (3 == slot) {
                                    if (guard <= -1227564386) return;

                                    client.screenX += 234843429;
                                    client.screenY -= 430993198;
                                }

                                Object unusedLeft = null;
                                Object unusedFill = null;
                                Object unusedMid = null;
                                Object unusedEnd = null;
                                int primaryStartWidth = 0;
                                int primaryFillWidth = 0;
                                int primaryMidWidth = 0;
                                int primaryEndWidth = 0;
                                int primaryStartOffset = 0;
                                int primaryFillOffset = 0;
                                int primaryMidOffset = 0;
                                int primaryEndOffset = 0;
                                Frame secondaryStart = null;
                                Frame secondaryFill = null;
                                Frame secondaryMid = null;
                                Frame secondaryEnd = null;
                                int secondaryStartWidth = 0;
                                int secondaryFillWidth = 0;
                                int secondaryMidWidth = 0;
                                int secondaryEndWidth = 0;
                                int secondaryStartOffset = 0;
                                int secondaryFillOffset = 0;
                                int secondaryMidOffset = 0;
                                int secondaryEndOffset = 0;
                                int maxHeight = 0;
                                // Each definition supplies up to four sprite pieces, named here
                                // start, fill, mid and end. A missing piece leaves its width and
                                // offset at 0. maxHeight ends as the tallest piece loaded from
                                // either definition.
                                Frame primaryStart = primary.getModelA(-1228108972);
                                if (primaryStart != null) {
                                    primaryStartWidth = primaryStart.width;
                                    int spriteHeight = primaryStart.height;
                                    if (spriteHeight > maxHeight) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        maxHeight = spriteHeight;
                                    }

                                    primaryStartOffset = primaryStart.offsetX;
                                }

                                Frame primaryFill = primary.getModelBAt(1188272615);
                                if (primaryFill != null) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    primaryFillWidth = primaryFill.width;
                                    int spriteHeight = primaryFill.height;
                                    if (spriteHeight > maxHeight) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        maxHeight = spriteHeight;
                                    }

                                    primaryFillOffset = primaryFill.offsetX;
                                }

                                Frame primaryMid = primary.getModelD(1647383178);
                                if (primaryMid != null) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    primaryMidWidth = primaryMid.width;
                                    int spriteHeight = primaryMid.height;
                                    if (spriteHeight > maxHeight) {
                                        maxHeight = spriteHeight;
                                    }

                                    primaryMidOffset = primaryMid.offsetX;
                                }

                                Frame primaryEnd = primary.getModelC(1310089348);
                                if (primaryEnd != null) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    primaryEndWidth = primaryEnd.width;
                                    int spriteHeight = primaryEnd.height;
                                    if (spriteHeight > maxHeight) {
                                        maxHeight = spriteHeight;
                                    }

                                    primaryEndOffset = primaryEnd.offsetX;
                                }

                                if (secondary != null) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    secondaryStart = secondary.getModelA(-1228108972);
                                    if (secondaryStart != null) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        secondaryStartWidth = secondaryStart.width;
                                        int spriteHeight = secondaryStart.height;
                                        if (spriteHeight > maxHeight) {
                                            maxHeight = spriteHeight;
                                        }

                                        secondaryStartOffset = secondaryStart.offsetX;
                                    }

                                    secondaryFill = secondary.getModelBAt(659735661);
                                    if (secondaryFill != null) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        secondaryFillWidth = secondaryFill.width;
                                        int spriteHeight = secondaryFill.height;
                                        if (spriteHeight > maxHeight) {
                                            if (guard <= -1227564386) return;

                                            maxHeight = spriteHeight;
                                        }

                                        secondaryFillOffset = secondaryFill.offsetX;
                                    }

                                    secondaryMid = secondary.getModelD(1388695311);
                                    if (null != secondaryMid) {
                                        if (guard <= -1227564386) return;

                                        secondaryMidWidth = secondaryMid.width;
                                        int spriteHeight = secondaryMid.height;
                                        if (spriteHeight > maxHeight) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            maxHeight = spriteHeight;
                                        }

                                        secondaryMidOffset = secondaryMid.offsetX;
                                    }

                                    secondaryEnd = secondary.getModelC(66269830);
                                    if (null != secondaryEnd) {
                                        secondaryEndWidth = secondaryEnd.width;
                                        int spriteHeight = secondaryEnd.height;
                                        if (spriteHeight > maxHeight) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            maxHeight = spriteHeight;
                                        }

                                        secondaryEndOffset = secondaryEnd.offsetX;
                                    }
                                }

                                // A missing font falls back to SequencePlayer.defaultSink, so
                                // text can always be measured and drawn.
                                ClippedSprite primaryFont = primary.getSpriteAt(-1075044673);
                                if (null == primaryFont) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    primaryFont = SequencePlayer.defaultSink;
                                }

                                ClippedSprite secondaryFont;
                                if (null != secondary) {
                                    if (guard <= -1227564386) return;

                                    secondaryFont = secondary.getSpriteAt(963015107);
                                    if (secondaryFont == null) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        secondaryFont = SequencePlayer.defaultSink;
                                    }
                                } else {
                                    secondaryFont = SequencePlayer.defaultSink;
                                }

                                Object unusedText = null;
                                String secondaryText = null;
                                int unusedWidth = 0;
                                int secondaryTextWidth = 0;
                                // Each text comes from its definition's formatting of the slot's
                                // stored value. Its width is measured with the same font that
                                // later draws it.
                                String primaryText = primary.getFormattedText(entity.hitMarkValues[slot], (byte) -1);
                                int primaryTextWidth = primaryFont.stringWidth(primaryText);
                                if (secondary != null) {
                                    secondaryText = secondary.getFormattedText(entity.hitMarkSecondaryValues[slot], (byte) 99);
                                    secondaryTextWidth = secondaryFont.stringWidth(secondaryText);
                                }

                                // Fill tiles repeat to cover the text. With a mid or end piece
                                // present, the count is 1 + textWidth / fillWidth; for example,
                                // text 25 and tile 8 give 4 tiles, or 32 pixels. With neither
                                // piece, one tile is used whatever the text width, and with no
                                // fill piece the count stays 0.
                                int primaryFillCount = 0;
                                int secondaryFillCount = 0;
                                if (primaryFillWidth > 0) {
                                    if (null == primaryMid) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        if (null == primaryEnd) {
                                            primaryFillCount = 1;
                                        } else {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            primaryFillCount = 1 + primaryTextWidth / primaryFillWidth;
                                        }
                                    } else {
                                        primaryFillCount = 1 + primaryTextWidth / primaryFillWidth;
                                    }
                                }

                                if (secondary != null && secondaryFillWidth > 0) {
                                    if (guard <= -1227564386) return;

                                    if (null == secondaryMid && secondaryEnd == null) {
                                        secondaryFillCount = 1;
                                    } else {
                                        secondaryFillCount = 1 + secondaryTextWidth / secondaryFillWidth;
                                    }
                                }

                                // Layout runs left to right as offsets from drawX: start piece, a
                                // 2-pixel gap, mid piece, the fill span that holds the text, then
                                // the end piece. The gap is added even when the start piece is
                                // missing.
                                int cursor = 0;
                                int primaryStartX = cursor;
                                if (primaryStartWidth > 0) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    cursor += primaryStartWidth;
                                }

                                cursor += 2;
                                int primaryMidX = cursor;
                                if (primaryMidWidth > 0) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    cursor += primaryMidWidth;
                                }

                                int primaryFillX = cursor;
                                int primaryTextX = cursor;
                                int totalWidth;
                                if (primaryFillWidth > 0) {
                                    if (guard <= -1227564386) return;

                                    int fillSpan = primaryFillWidth * primaryFillCount;
                                    totalWidth = cursor + fillSpan;
                                    // The text is centred in the fill span using integer division.
                                    // Example: span 32 and text 25 put the text (32 - 25) / 2 = 3
                                    // pixels into the span.
                                    primaryTextX += (fillSpan - primaryTextWidth) / 2;
                                } else {
                                    // Without fill tiles, the text itself takes the space between
                                    // the mid and end pieces.
                                    totalWidth = cursor + primaryTextWidth;
                                }

                                int primaryEndX = totalWidth;
                                if (primaryEndWidth > 0) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    totalWidth += primaryEndWidth;
                                }

                                int secondaryStartX = 0;
                                int secondaryMidX = 0;
                                int secondaryFillX = 0;
                                int secondaryEndX = 0;
                                int secondaryTextX = 0;
                                // The secondary group follows after another 2-pixel gap and is
                                // laid out the same way, with its own 2-pixel gap after its start
                                // piece. totalWidth ends as the combined width that centres the
                                // whole mark.
                                if (secondary != null) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    totalWidth += 2;
                                    secondaryStartX = totalWidth;
                                    if (secondaryStartWidth > 0) {
                                        totalWidth += secondaryStartWidth;
                                    }

                                    totalWidth += 2;
                                    secondaryMidX = totalWidth;
                                    if (secondaryMidWidth > 0) {
                                        if (guard <= -1227564386) return;

                                        totalWidth += secondaryMidWidth;
                                    }

                                    secondaryFillX = totalWidth;
                                    secondaryTextX = totalWidth;
                                    if (secondaryFillWidth > 0) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        int secondaryFillSpan = secondaryFillCount * secondaryFillWidth;
                                        totalWidth += secondaryFillSpan;
                                        secondaryTextX += (secondaryFillSpan - secondaryTextWidth) / 2;
                                    } else {
                                        totalWidth += secondaryTextWidth;
                                    }

                                    secondaryEndX = totalWidth;
                                    if (secondaryEndWidth > 0) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        totalWidth += secondaryEndWidth;
                                    }
                                }

                                // While the mark is shown, remaining counts down from duration to
                                // 1. It drives both the slide and the fade below.
                                int remaining = entity.hitMarkExpiries[slot] - -449024203 * client.gameCycle;
                                // slideX moves from 0, when remaining equals the width, toward the
                                // full ambientValue offset as remaining falls. Example: offset 20,
                                // width 40 and remaining 30 give 20 - 20 * 30 / 40 = 5.
                                int slideX = 1270620965 * primary.ambientValue - remaining * (primary.ambientValue * 1270620965) / (primary.width * -1551936187);
                                // slideY moves from 0 toward minus the sizeMultiplier value. With
                                // 20, width 40 and remaining 30 it is -20 + 15 = -5, so for a
                                // positive value the mark rises as it ages.
                                int slideY = -(-1979431219 * primary.sizeMultiplier) + remaining * (-1979431219 * primary.sizeMultiplier) / (primary.width * -1551936187);
                                // drawX centres totalWidth on the anchor and then applies the
                                // horizontal slide. drawY puts the tops of the pieces 12 pixels
                                // above the anchor, adjusted by the vertical slide.
                                int drawX = slideX + (viewX + 1166640163 * client.screenX - (totalWidth >> 1));
                                int drawY = viewY + -980117309 * client.screenY - 12 + slideY;
                                int top = drawY;
                                int bottom = drawY + maxHeight;
                                // Text baselines sit 15 pixels below drawY plus each definition's
                                // modelIdF offset. top and bottom widen to cover the primary
                                // text's ascent and descent where these extend beyond the sprites.
                                int primaryTextY = 2052084467 * primary.modelIdF + (15 + drawY);
                                int primaryTextTop = primaryTextY - primaryFont.ascent;
                                int primaryTextBottom = primaryTextY + primaryFont.descent;
                                if (primaryTextTop < top) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    top = primaryTextTop;
                                }

                                if (primaryTextBottom > bottom) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    bottom = primaryTextBottom;
                                }

                                int secondaryTextY = 0;
                                if (secondary != null) {
                                    if (guard <= -1227564386) throw new IllegalStateException();

                                    secondaryTextY = 2052084467 * secondary.modelIdF + (drawY + 15);
                                    int secondaryTextTop = secondaryTextY - secondaryFont.ascent;
                                    int secondaryTextBottom = secondaryTextY + secondaryFont.descent;
                                    if (secondaryTextTop < top) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        int adjustedTop = secondaryTextTop;
                                    }

                                    if (secondaryTextBottom > bottom) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        int adjustedBottom = secondaryTextBottom;
                                    }
                                }

                                // Fade: when the scaled ambient is non-negative, alpha =
                                // (remaining << 8) / (width - ambient). Example: width 40, ambient
                                // 20 and remaining 10 give 128, while remaining 30 gives 384,
                                // which takes the opaque path. Equal width and ambient make the
                                // divisor zero, and the exception goes to the catch block.
                                int alpha = 255;
                                if (primary.ambient * 768545391 >= 0) {
                                    alpha = (remaining << 8) / (primary.width * -1551936187 - 768545391 * primary.ambient);
                                }

                                if (alpha >= 0) {
                                    if (guard <= -1227564386) return;

                                    // Translucent drawing goes start, mid, fill tiles, end, then
                                    // text, so the text lands on top of its sprites. The secondary
                                    // group follows in the same order, with the same alpha.
                                    if (alpha < 255) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        if (primaryStart != null) {
                                            primaryStart.drawAlpha(drawX + primaryStartX - primaryStartOffset, drawY, alpha);
                                        }

                                        if (primaryMid != null) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            primaryMid.drawAlpha(primaryMidX + drawX - primaryMidOffset, drawY, alpha);
                                        }

                                        if (primaryFill != null) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            for (int fillIndex = 0; fillIndex < primaryFillCount; fillIndex++) {
                                                if (guard <= -1227564386) throw new IllegalStateException();

                                                primaryFill.drawAlpha(primaryFillX + drawX - primaryFillOffset + primaryFillWidth * fillIndex, drawY, alpha);
                                            }
                                        }

                                        if (null != primaryEnd) {
                                            if (guard <= -1227564386) return;

                                            primaryEnd.drawAlpha(primaryEndX + drawX - primaryEndOffset, drawY, alpha);
                                        }

                                        primaryFont.drawStringAlpha(primaryText, primaryTextX + drawX, primaryTextY, -1584396285 * primary.resizeX, 0, alpha);
                                        if (secondary != null) {
                                            if (guard <= -1227564386) throw new IllegalStateException();

                                            if (secondaryStart != null) {
                                                if (guard <= -1227564386) throw new IllegalStateException();

                                                secondaryStart.drawAlpha(drawX + secondaryStartX - secondaryStartOffset, drawY, alpha);
                                            }

                                            if (null != secondaryMid) {
                                                if (guard <= -1227564386) throw new IllegalStateException();

                                                secondaryMid.drawAlpha(drawX + secondaryMidX - secondaryMidOffset, drawY, alpha);
                                            }

                                            if (secondaryFill != null) {
                                                if (guard <= -1227564386) throw new IllegalStateException();

                                                for (int fillIndex = 0; fillIndex < secondaryFillCount; fillIndex++) {
                                                    secondaryFill.drawAlpha(fillIndex * secondaryFillWidth + (drawX + secondaryFillX - secondaryFillOffset), drawY, alpha);
                                                }
                                            }

                                            if (null != secondaryEnd) {
                                                if (guard <= -1227564386) throw new IllegalStateException();

                                                secondaryEnd.drawAlpha(secondaryEndX + drawX - secondaryEndOffset, drawY, alpha);
                                            }

                                            secondaryFont.drawStringAlpha(secondaryText, secondaryTextX + drawX, secondaryTextY, secondary.resizeX * -1584396285, 0, alpha);
                                        }

                                        // continue skips the opaque drawing below, so each shown
                                        // slot is drawn once.
                                        continue;
                                    }
                                }

                                // The opaque path is taken for alpha of 255 or above, or below 0.
                                // It draws the same pieces in the same order, without alpha.
                                if (null != primaryStart) {
                                    primaryStart.draw(primaryStartX + drawX - primaryStartOffset, drawY);
                                }

                                if (null != primaryMid) {
                                    if (guard <= -1227564386) return;

                                    primaryMid.draw(primaryMidX + drawX - primaryMidOffset, drawY);
                                }

                                if (null != primaryFill) {
                                    if (guard <= -1227564386) return;

                                    for (int fillIndex = 0; fillIndex < primaryFillCount; fillIndex++) {
                                        if (guard <= -1227564386) return;

                                        primaryFill.draw(primaryFillWidth * fillIndex + (primaryFillX + drawX - primaryFillOffset), drawY);
                                    }
                                }

                                if (primaryEnd != null) {
                                    if (guard <= -1227564386) return;

                                    primaryEnd.draw(primaryEndX + drawX - primaryEndOffset, drawY);
                                }

                                // Opaque text forces the top byte of the colour to 0xff. The
                                // translucent path instead passes the colour unchanged with a
                                // separate alpha argument.
                                primaryFont.drawString(primaryText, primaryTextX + drawX, primaryTextY, -1584396285 * primary.resizeX | 0xff000000, 0);
                                if (secondary != null) {
                                    if (guard <= -1227564386) return;

                                    if (null != secondaryStart) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        secondaryStart.draw(drawX + secondaryStartX - secondaryStartOffset, drawY);
                                    }

                                    if (null != secondaryMid) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        secondaryMid.draw(secondaryMidX + drawX - secondaryMidOffset, drawY);
                                    }

                                    if (secondaryFill != null) {
                                        if (guard <= -1227564386) return;

                                        for (int fillIndex = 0; fillIndex < secondaryFillCount; fillIndex++) {
                                            secondaryFill.draw(secondaryFillWidth * fillIndex + (drawX + secondaryFillX - secondaryFillOffset), drawY);
                                        }
                                    }

                                    if (null != secondaryEnd) {
                                        if (guard <= -1227564386) throw new IllegalStateException();

                                        secondaryEnd.draw(drawX + secondaryEndX - secondaryEndOffset, drawY);
                                    }

                                    secondaryFont.drawString(secondaryText, secondaryTextX + drawX, secondaryTextY, -1584396285 * secondary.resizeX | 0xff000000, 0);
                                }
                            }
                        }
                    }

                    // Reached once every layer has been handled. The null-definition and
                    // hidden-player paths leave earlier.
                    return;
                }

                if (guard <= -1227564386) throw new IllegalStateException();
            }

            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "og.jn(" + ')');
        }
    }
}
