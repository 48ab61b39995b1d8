/*
 * Draws the overhead text of players and NPCs in a screen window and reads and writes an entry
 * made of a number and an on/off flag. drawEntities first passes each listed player and NPC to
 * EntityRenderer.drawEntityOverlays, holding back the priority player and PlayerState.sharedState
 * until after all others. It then lifts each overhead text above the earlier ones it overlaps and
 * draws it with its color mode and motion effect. The Codec overrides read an unsigned short into
 * value and one byte into enabled, and write the flag through Sink.setBoolAt. Two static helpers
 * return a fixed ordering of Priority2 constants and store an Archive in
 * ColorDefinition.fileStore.
 */
package unnamed;

public class InfoEntry extends Codec {
    boolean enabled;
    static final int BUFFER_SIZE = 256;
    static final int MAX_DEPTH = 7;
    int value;
    /**
     * Assigned once, in the constructor.
     */
    final Keyframes keyframes;
    static TileScene currentScene;

    /**
     * Callers must pass a guard above 2; with 2 or less the method returns early or throws as soon
     * as it reaches a check. x, y, width and height give the window that texts are placed in and
     * clipped to.
     */
    static final void drawEntities(TileScene scene, int x, int y, int width, int height, byte guard) {
        try {
            // Cleared before the overlay calls, so the layout loop below handles only the texts
            // counted from this point on.
            client.overheadTextCount = 0;
            boolean localFound = false;
            int localSlot = -1;
            int sharedSlot = -1;
            // Slots below primaryCount are players taken through activeIds; later slots map into
            // npcIndices. With 3 players and 2 NPCs, slots 0 to 2 are players and slots 3 and 4
            // read npcIndices[0] and npcIndices[1].
            int primaryCount = client.playerList.activeCount * -424710833;
            int[] primaryIndices = client.playerList.activeIds;

            int index;
            Entity entity;
            for(int slot = 0; slot < primaryCount + scene.npcCount * 1239693991; ++slot) {
                if(guard <= 2) {
                    return;
                }

                if(slot < primaryCount) {
                    if(guard <= 2) {
                        throw new IllegalStateException();
                    }

                    index = primaryIndices[slot];
                    entity = scene.players[index];
                    // The priority player is skipped here and its slot is kept, so it is drawn
                    // after every other entity.
                    if(client.priorityPlayerIndex * -242142319 == primaryIndices[slot]) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        localFound = true;
                        localSlot = slot;
                        continue;
                    }

                    // The shared entity is also deferred. Unless renderSelf is set it is not
                    // drawn at all.
                    if(entity == PlayerState.sharedState) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        sharedSlot = slot;
                        continue;
                    }
                } else {
                    entity = scene.npcs[scene.npcIndices[slot - primaryCount]];
                }

                EntityRenderer.drawEntityOverlays(scene, entity, slot, x, y, width, height, -161190081);
            }

            // The shared entity is drawn only when renderSelf is set and it was actually met in
            // the player list.
            if(client.renderSelf) {
                if(guard <= 2) {
                    throw new IllegalStateException();
                }

                if(sharedSlot != -1) {
                    if(guard <= 2) {
                        throw new IllegalStateException();
                    }

                    EntityRenderer.drawEntityOverlays(scene, PlayerState.sharedState, sharedSlot, x, y, width, height, 1293578658);
                }
            }

            Entity localEntity;
            if(localFound) {
                if(guard <= 2) {
                    throw new IllegalStateException();
                }

                // Looked up again by the priority index, because the loop did not keep the entity
                // itself.
                localEntity = scene.players[-242142319 * client.priorityPlayerIndex];
                EntityRenderer.drawEntityOverlays(scene, localEntity, localSlot, x, y, width, height, -1006981011);
            }

            // Each text is compared only with earlier entries, whose final Y was already written
            // back to overheadY, so earlier texts stay put and later ones move.
            for(index = 0; index < 445822055 * client.overheadTextCount; ++index) {
                int centerX = client.overheadX[index];
                int textY = client.overheadY[index];
                int halfWidth = client.overheadHalfWidths[index];
                int textHeight = client.overheadHeights[index];
                boolean moved = true;

                // push this text up until it no longer overlaps any earlier one
                while(moved) {
                    if(guard <= 2) {
                        throw new IllegalStateException();
                    }

                    moved = false;

                    for(int other = 0; other < index; ++other) {
                        if(guard <= 2) {
                            return;
                        }

                        // A text fills the band from y minus its height up to y, and horizontally
                        // its center plus or minus its half width, with a 2 pixel margin
                        // vertically. Example: an earlier text at y 100 with height 12 fills 88 to
                        // 100; a new one at textY 95 that overlaps it horizontally is moved to 88.
                        if(2 + textY > client.overheadY[other] - client.overheadHeights[other]) {
                            if(guard <= 2) {
                                throw new IllegalStateException();
                            }

                            if(textY - textHeight < 2 + client.overheadY[other] && centerX - halfWidth < client.overheadX[other] + client.overheadHalfWidths[other]) {
                                if(guard <= 2) {
                                    throw new IllegalStateException();
                                }

                                if(centerX + halfWidth > client.overheadX[other] - client.overheadHalfWidths[other]) {
                                    if(guard <= 2) {
                                        throw new IllegalStateException();
                                    }

                                    // A text only ever moves up, to the top of an earlier text, so
                                    // textY strictly falls through a finite set of values and the
                                    // while loop ends; after any move every earlier text is
                                    // checked again, since the new spot may touch another one.
                                    if(client.overheadY[other] - client.overheadHeights[other] < textY) {
                                        if(guard <= 2) {
                                            throw new IllegalStateException();
                                        }

                                        textY = client.overheadY[other] - client.overheadHeights[other];
                                        moved = true;
                                    }
                                }
                            }
                        }
                    }
                }

                client.screenX = 1733643147 * client.overheadX[index];
                client.overheadY[index] = textY;
                client.screenY = textY * -1245390869;
                String text = client.overheadTexts[index];
                // Mode 0 applies the color codes and effects below; any other mode draws every
                // text centered in one fixed color with no effect.
                if(854034963 * client.overheadTextMode == 0) {
                    if(guard <= 2) {
                        throw new IllegalStateException();
                    }

                    // This default holds unless a code below replaces it; codes under 6 pick from
                    // overheadColorValues.
                    int color = 16776960;
                    if(client.overheadColors[index] < 6) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        color = client.overheadColorValues[client.overheadColors[index]];
                    }

                    // Codes 6, 7 and 8 switch between two colors every 10 game cycles: the first
                    // color while gameCycle modulo 20 is under 10.
                    if(6 == client.overheadColors[index]) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        color = client.gameCycle * 706602237 % 20 < 10?16711680:16776960;
                    }

                    int blinkColor;
                    if(7 == client.overheadColors[index]) {
                        if(guard <= 2) {
                            return;
                        }

                        if(client.gameCycle * 706602237 % 20 < 10) {
                            if(guard <= 2) {
                                return;
                            }

                            blinkColor = 255;
                        } else {
                            blinkColor = 65535;
                        }

                        color = blinkColor;
                    }

                    if(client.overheadColors[index] == 8) {
                        if(client.gameCycle * 706602237 % 20 < 10) {
                            if(guard <= 2) {
                                throw new IllegalStateException();
                            }

                            blinkColor = 45056;
                        } else {
                            blinkColor = 8454016;
                        }

                        color = blinkColor;
                    }

                    int scratch;
                    if(client.overheadColors[index] == 9) {
                        if(guard <= 2) {
                            return;
                        }

                        // Codes 9 to 11 blend by elapsed time: scratch is 0 when the timer reads
                        // 150 and rises as it falls. For code 9, scratch 25 gives 16711680 +
                        // 32000. Once scratch reaches 150 no branch matches and the default color
                        // stays.
                        scratch = 150 - client.overheadTimers[index];
                        if(scratch < 50) {
                            color = 16711680 + 1280 * scratch;
                        } else if(scratch < 100) {
                            if(guard <= 2) {
                                return;
                            }

                            color = 16776960 - (scratch - 50) * 327680;
                        } else if(scratch < 150) {
                            color = 65280 + (scratch - 100) * 5;
                        }
                    }

                    if(client.overheadColors[index] == 10) {
                        if(guard <= 2) {
                            return;
                        }

                        scratch = 150 - client.overheadTimers[index];
                        if(scratch < 50) {
                            if(guard <= 2) {
                                throw new IllegalStateException();
                            }

                            color = scratch * 5 + 16711680;
                        } else if(scratch < 100) {
                            if(guard <= 2) {
                                throw new IllegalStateException();
                            }

                            color = 16711935 - (scratch - 50) * 327680;
                        } else if(scratch < 150) {
                            if(guard <= 2) {
                                throw new IllegalStateException();
                            }

                            color = (scratch - 100) * 327680 + 255 - 5 * (scratch - 100);
                        }
                    }

                    if(client.overheadColors[index] == 11) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        scratch = 150 - client.overheadTimers[index];
                        if(scratch < 50) {
                            if(guard <= 2) {
                                return;
                            }

                            color = 16777215 - scratch * 327685;
                        } else if(scratch < 100) {
                            color = 65280 + (scratch - 50) * 327685;
                        } else if(scratch < 150) {
                            if(guard <= 2) {
                                throw new IllegalStateException();
                            }

                            color = 16777215 - 327680 * (scratch - 100);
                        }
                    }

                    // per-character colors, built once per text
                    if(client.overheadColors[index] == 12 && client.overheadCharColors[index] == null) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        scratch = text.length();
                        client.overheadCharColors[index] = new int[scratch];

                        for(int charIndex = 0; charIndex < scratch; ++charIndex) {
                            if(guard <= 2) {
                                return;
                            }

                            // The table index puts 64 times the character's position fraction
                            // above bit 10 and ORs in 960. Example: for a 4 character text,
                            // character 2 gives (int)(64 × 0.5) = 32, and 32 << 10 | 960 = 33728.
                            client.overheadCharColors[index][charIndex] = ColorPalette.rgbTable[(int)(64.0F * ((float)charIndex / (float)scratch)) << 10 | 896 | 64];
                        }
                    }

                    // Effects 0 to 5 are tested one by one; any other value draws nothing for this
                    // text.
                    if(0 == client.overheadEffects[index]) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        SequencePlayer.defaultSink.drawCenteredColored(text, x + client.screenX * 1166640163, y + -980117309 * client.screenY, color, 0, client.overheadCharColors[index]);
                    }

                    if(1 == client.overheadEffects[index]) {
                        SequencePlayer.defaultSink.drawWave(text, x + client.screenX * 1166640163, y + -980117309 * client.screenY, color, 0, 706602237 * client.gameCycle, client.overheadCharColors[index]);
                    }

                    if(2 == client.overheadEffects[index]) {
                        SequencePlayer.defaultSink.drawWaveTwo(text, x + client.screenX * 1166640163, y + client.screenY * -980117309, color, 0, client.gameCycle * 706602237, client.overheadCharColors[index]);
                    }

                    if(3 == client.overheadEffects[index]) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        SequencePlayer.defaultSink.drawShake(text, x + client.screenX * 1166640163, y + -980117309 * client.screenY, color, 0, client.gameCycle * 706602237, 150 - client.overheadTimers[index], client.overheadCharColors[index]);
                    }

                    if(client.overheadEffects[index] == 4) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        // scrolling text clipped to a 100 pixel window
                        scratch = (150 - client.overheadTimers[index]) * (SequencePlayer.defaultSink.stringWidth(text) + 100) / 150;
                        // The offset goes from 0 to the text width plus 100 over 150 ticks, so the
                        // text enters at the right edge of the 100 pixel clip and leaves past its
                        // left edge. With width 60 and scratch 75 the offset is 75 × 160 / 150 =
                        // 80, so the text starts 30 pixels left of center.
                        Canvas2.setClip(x + client.screenX * 1166640163 - 50, y, x + client.screenX * 1166640163 + 50, height + y);
                        SequencePlayer.defaultSink.drawLeftAligned(text, x + client.screenX * 1166640163 + 50 - scratch, y + -980117309 * client.screenY, color, 0, client.overheadCharColors[index]);
                        // Restores the full window clip so later texts are not cut to the scroll
                        // window.
                        Canvas2.setClip(x, y, width + x, height + y);
                    }

                    if(5 == client.overheadEffects[index]) {
                        if(guard <= 2) {
                            throw new IllegalStateException();
                        }

                        // The text slides in from above during the first 25 ticks, stays still,
                        // then slides down after tick 125: scratch 10 gives yOffset −15, scratch
                        // 130 gives 5.
                        scratch = 150 - client.overheadTimers[index];
                        int yOffset = 0;
                        if(scratch < 25) {
                            if(guard <= 2) {
                                return;
                            }

                            yOffset = scratch - 25;
                        } else if(scratch > 125) {
                            if(guard <= 2) {
                                return;
                            }

                            yOffset = scratch - 125;
                        }

                        // The clip runs from one pixel above the ascent to 5 pixels below the
                        // baseline, hiding the part of the text that has moved outside that band.
                        Canvas2.setClip(x, y + -980117309 * client.screenY - SequencePlayer.defaultSink.ascent - 1, width + x, 5 + (y + client.screenY * -980117309));
                        SequencePlayer.defaultSink.drawCenteredColored(text, x + 1166640163 * client.screenX, y + -980117309 * client.screenY + yOffset, color, 0, client.overheadCharColors[index]);
                        Canvas2.setClip(x, y, width + x, y + height);
                    }
                } else {
                    SequencePlayer.defaultSink.drawCenteredText(text, x + client.screenX * 1166640163, y + -980117309 * client.screenY, 16776960, 0);
                }
            }

        } catch (RuntimeException e) {
            // Any runtime exception is rethrown through ErrorWrapper.wrap with a tag for this
            // method.
            throw ErrorWrapper.wrap(e, "fh.jm(" + ')');
        }
    }

    @Override
    void writeState(Sink sink) {
        // The position passed to setBoolAt is value times a constant, not value itself.
        sink.setBoolAt(this.value * -1733568859, this.enabled, (byte) -37);
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        try {
            sink.setBoolAt(this.value * -1733568859, this.enabled, (byte) -36);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fh.ah(" + ')');
        }
    }

    @Override
    void readExtra(ByteStream reader) {
        // All four readers share the same layout: an unsigned short, then an unsigned byte. The
        // flag is true only when the byte is exactly 1, so 2 or 255 reads as false.
        this.value = reader.readUShort((byte) 75) * -1398791891;
        this.enabled = reader.readUByte((byte) -70) == 1;
    }

    @Override
    void read(ByteStream reader, int guard) {
        try {
            this.value = reader.readUShort((byte) 5) * -1398791891;
            boolean enabledValue;
            if(reader.readUByte((byte) -26) == 1) {
                if(guard == 1334537547) {
                    throw new IllegalStateException();
                }

                enabledValue = true;
            } else {
                enabledValue = false;
            }

            this.enabled = enabledValue;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fh.ay(" + ')');
        }
    }

    @Override
    void readCompact(ByteStream reader) {
        this.value = reader.readUShort((byte) 76) * -1398791891;
        this.enabled = reader.readUByte((byte) 11) == 1;
    }

    @Override
    void readPacket(ByteStream reader) {
        this.value = reader.readUShort((byte) 37) * -1398791891;
        this.enabled = reader.readUByte((byte) -122) == 1;
    }

    @Override
    void writeCompact(Sink sink) {
        sink.setBoolAt(this.value * -1733568859, this.enabled, (byte) 36);
    }

    /**
     * value starts at a fixed constant until one of the readers replaces it.
     */
    InfoEntry(Keyframes keyframes) {
        super();

        try {
            this.keyframes = keyframes;
            this.value = 1398791891;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fh.<init>(" + ')');
        }
    }

    /**
     * A new array holding each of the 17 constants once, in a fixed order, is built on every call,
     * so a caller may change its copy without affecting other callers.
     */
    public static Priority2[] getOptions(int guard) {
        try {
            return new Priority2[]{Priority2.KIND_14_OF_PRIORITY, Priority2.KIND_16_OF_PRIORITY, Priority2.KIND_10_OF_PRIORITY, Priority2.KIND_0_OF_PRIORITY, Priority2.KIND_15_OF_PRIORITY, Priority2.KIND_8_OF_PRIORITY, Priority2.KIND_7_OF_PRIORITY, Priority2.KIND_13_OF_PRIORITY, Priority2.KIND_5_OF_PRIORITY, Priority2.KIND_9_OF_PRIORITY, Priority2.KIND_4_OF_PRIORITY, Priority2.KIND_6_OF_PRIORITY, Priority2.KIND_3_OF_PRIORITY, Priority2.KIND_1_OF_PRIORITY, Priority2.KIND_12_OF_PRIORITY, Priority2.KIND_2_OF_PRIORITY, Priority2.KIND_11_OF_PRIORITY};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fh.ay(" + ')');
        }
    }

    /**
     * Replaces whatever archive ColorDefinition.fileStore held before.
     */
    public static void setConfig(Archive archive, int guard) {
        try {
            ColorDefinition.fileStore = archive;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fh.ay(" + ')');
        }
    }
}
