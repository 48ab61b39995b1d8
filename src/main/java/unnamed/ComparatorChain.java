/*
 * Links comparators into a singly linked chain through the next field and forwards comparisons of
 * Bounds2 pairs to the following link, returning 0 once the chain ends. New comparators go to the
 * tail: a link with an empty next takes the target itself, and otherwise passes it down through
 * ComparatorChain links until one with a null next is found. The class also holds two static
 * routines. One reads the NPC update blocks for each queued slot from a packet buffer and applies
 * them to the scene's NPCs. The other refills a shared point pool from the players currently held.
 * Several methods rethrow runtime failures through ErrorWrapper.wrap with a short label naming the
 * method.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorChain implements Comparator {

    public static final int MAX_LEVEL = 67;

    static final int depthLimit = 8;

    /**
     * The following comparator in the chain. Null marks the tail, and the compare helpers then
     * return 0 without calling anything.
     */
    Comparator next;

    /**
     * Compares by reference through Object.equals, so the result is true only when other is this
     * very instance.
     */
    public boolean identityEquals(final Object other) {
        return super.equals(other);
    }

    /**
     * Same reference test as identityEquals.
     */
    public boolean isSameRef(final Object other) {
        return super.equals(other);
    }

    @Override
    public boolean equals(final Object other) {
        // Keeps reference equality; any runtime failure is rethrown through ErrorWrapper.wrap with
        // the equals label.
        try {
            return super.equals(other);
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "sx.equals(" + ')');
        }
    }

    // Sets the next comparator, or hands it down to the end of the chain.
    final void appendComparator(final Comparator target, final int marker) {
        // The recursion moves one link per call, so appending to a chain of n links takes n calls
        // and stack depth n. If a link's next is a Comparator that is not a ComparatorChain,
        // neither branch applies and the target is not stored.
        try {
            if (this.next == null) {
                if (marker == 475242133) {
                    throw new IllegalStateException();
                }

                this.next = target;
            } else if (this.next instanceof ComparatorChain) {
                if (marker == 475242133) {
                    return;
                }

                ((ComparatorChain) this.next).appendComparator(target, 1142274621);
            }
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "sx.ax(" + ')');
        }
    }

    protected final int compareItems(final Bounds2 a, final Bounds2 b) {
        // With no next comparator, every pair counts as equal. Otherwise the pair is handed
        // unchanged to next.compare, and its result is returned as is.
        if (null == this.next) {
            return 0;
        } else {
            return this.next.compare(a, b);
        }
    }

    protected final int compareItemsChecked(final Bounds2 a, final Bounds2 b, final int marker) {
        // Same delegation as compareItems, but a runtime failure inside next.compare is rethrown
        // through ErrorWrapper.wrap, so the error carries this method's label.
        try {
            if (null == this.next) {
                return 0;
            } else {
                return this.next.compare(a, b);
            }
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "sx.at(" + ')');
        }
    }

    final void addLast(final Comparator target) {
        // Only the direct successor is set here. When next is already a ComparatorChain, the
        // target goes to appendComparator, which keeps walking until a link with a null next takes
        // it. With a plain Comparator as next, the target is dropped.
        if (this.next == null) {
            this.next = target;
        } else if (this.next instanceof ComparatorChain) {
            ((ComparatorChain) this.next).appendComparator(target, 671671008);
        }
    }

    final void addBefore(final Comparator target) {
        // Appends at the tail exactly as addLast does; only the value passed down to
        // appendComparator differs.
        if (this.next == null) {
            this.next = target;
        } else if (this.next instanceof ComparatorChain) {
            ((ComparatorChain) this.next).appendComparator(target, 897960395);
        }
    }

    final void addAfter(final Comparator target) {
        // Also appends at the tail exactly as addLast does, including dropping the target when
        // next is a plain Comparator.
        if (this.next == null) {
            this.next = target;
        } else if (this.next instanceof ComparatorChain) {
            ((ComparatorChain) this.next).appendComparator(target, -1545110030);
        }
    }

    /**
     * A new link starts with next null, so it ends the chain and compares every pair as 0 until
     * something is appended.
     */
    protected ComparatorChain() {
        try {
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "sx.<init>(" + ')');
        }
    }

    protected final int compareUnchecked(final Bounds2 a, final Bounds2 b) {
        // Same delegation as compareItems, without the wrapping in compareItemsChecked; failures
        // from next.compare propagate as thrown.
        if (null == this.next) {
            return 0;
        }
        return this.next.compare(a, b);
    }

    // Applies the update blocks flagged in each pending NPC's mask.
    static final void decodeUpdate(final TileScene scene, final PacketWriter buffer, final int marker) {
        // Everything is read from one buffer in strict order: for each queued slot, a mask and
        // then one block per set bit in the fixed order below. The reading order must match the
        // writer's exactly; reading one field too many or too few shifts every later field, for
        // this NPC and the ones after it. Each slot index taken from client.npcUpdateSlots selects
        // an entry of scene.npcs.
        try {
            for (int i = 0; i < client.npcUpdateCount * 2005175169; i++) {
                if (marker == -1643103726) {
                    throw new IllegalStateException();
                }

                int index = client.npcUpdateSlots[i];

                Npc npc = scene.npcs[index];

                // The mask starts as one byte. Bit 0x10 pulls in a second byte as bits 8 to 15,
                // and bit 0x800 of the result pulls in a third byte as bits 16 to 23. For example,
                // bytes 0x14, 0x08 and 0x01 give 0x14 + 0x0800 + 0x010000 = 0x010814, which
                // enables the 0x4 and 0x10000 blocks.
                int mask = buffer.readUByte(((byte) -23));

                if ((mask & 0x10) != 0) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    mask += buffer.readUByte(((byte) -33)) << 8;
                }

                if (0 != (mask & 0x800)) {
                    mask += buffer.readUByte(((byte) -92)) << 16;
                }

                if ((mask & 0x20) != 0) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    // The target index is 24 bits: a little-endian 16-bit low part plus one more
                    // byte shifted left by 16. When the check below finds all 24 bits set
                    // (16777215), the field is replaced with a fixed value.
                    npc.targetIndex = buffer.readUShortLE(((byte) -33)) * -2101797351;
                    npc.targetIndex += (buffer.readByteSub128(-467627136) << 16) * -2101797351;

                    if (22371881 * npc.targetIndex == 16777215) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        npc.targetIndex = 2101797351;
                    }
                }

                if (0 != (mask & 4)) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    // The text runs to the C-string terminator. The display counter is then set to
                    // a fixed starting value.
                    npc.overheadText = buffer.readCString(((byte) -104));
                    npc.overheadTextCycles = -1779029908;
                }

                if ((mask & 0x40000) != 0) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    // Each of the 15 low bits of flags, 0x1 up to 0x4000, decides whether one
                    // movement sequence comes from the buffer or from the NPC's type. Only set
                    // bits consume a 16-bit read, taken in bit order. For example, flags 0x5 reads
                    // two values, for turnLeftSequence and walkSequence, and takes the other 13
                    // from npc.type.
                    int flags = buffer.readShortAlt(1731328481);

                    npc.turnLeftSequence = ((0 != (flags & 1)) ? buffer.readUShort(((byte) 103)) : 1466777751 * npc.type.size) * -1545595325;
                    npc.turnRightSequence = ((0 != (flags & 2)) ? buffer.readUShortOffset(((byte) 1)) : npc.type.turnRightSequence * -957173073) * -539058845;
                    npc.walkSequence = (0 != (flags & 4) ? buffer.readUShortLE(((byte) -121)) : npc.type.walkSequence * -1423413901) * 456638517;
                    npc.walkBackSequence = (0 != (flags & 8) ? buffer.readUShortLE(((byte) 47)) : 826218875 * npc.type.walkBackSequence) * -1751628051;
                    npc.walkLeftSequence = ((flags & 0x10) != 0 ? buffer.readUShortLE(((byte) -79)) : npc.type.walkLeftSequence * 1547035255) * -71959555;
                    npc.walkRightSequence = (0 != (flags & 0x20) ? buffer.readUShort(((byte) 126)) : npc.type.walkRightSequence * -777259805) * 1279170949;
                    npc.runSequence = (0 != (flags & 0x40) ? buffer.readUShortOffset128(((byte) -16)) : 1418125129 * npc.type.runSequence) * 23678737;
                    npc.runBackSequence = (0 != (flags & 0x80) ? buffer.readUShortLE(((byte) -47)) : npc.type.runBackSequence * -525811383) * -1140037743;
                    npc.runLeftSequence = (0 != (flags & 0x100) ? buffer.readUShort(((byte) 18)) : -1855644605 * npc.type.runLeftSequence) * -1559916439;
                    npc.runRightSequence = (0 != (flags & 0x200) ? buffer.readUShortOffset(((byte) 1)) : -9235403 * npc.type.runRightSequence) * 431095295;
                    npc.crawlSequence = (0 != (flags & 0x400) ? buffer.readUShort(((byte) 25)) : npc.type.crawlSequence * 332535463) * -328272051;
                    npc.crawlBackSequence = (0 != (flags & 0x800) ? buffer.readUShortLE(((byte) 24)) : -864477045 * npc.type.crawlBackSequence) * -1116569299;
                    npc.crawlLeftSequence = (0 != (flags & 0x1000) ? buffer.readUShortOffset128(((byte) 27)) : npc.type.crawlLeftSequence * 1501008845) * -1259945099;
                    npc.crawlRightSequence = (0 != (flags & 0x2000) ? buffer.readUShort(((byte) 75)) : -1966830645 * npc.type.crawlRightSequence) * 864396587;
                    npc.standSequence = (0 != (flags & 0x4000) ? buffer.readUShortOffset128(((byte) 94)) : npc.type.standSequence * -2100195497) * -791670963;
                }

                if (0 != (mask & 0x10000)) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // Count of spot animations in this block. Each entry reads a slot byte, a
                    // 16-bit id and a packed int, then hands them to setSpotAnimation.
                    int inserts = buffer.readByteNeg128(((byte) -63));

                    for (int j = 0; j < inserts; j++) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        int slot = buffer.readByteSub128(-76976820);
                        int spotAnimId = buffer.readUShort(((byte) 46));
                        // The heightAndDelay int packs two 16-bit halves: the high half
                        // (arithmetic shift) is the height and the low half is the delay. For
                        // example, 0x00030005 gives 3 and 5.
                        int heightAndDelay = buffer.readIntMixed2(((byte) -1));

                        npc.setSpotAnimation(slot, spotAnimId, heightAndDelay >> 16, heightAndDelay & 0xff_ff, -594909621);
                    }
                }

                if ((mask & 0x2) != 0) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // After the type is replaced, the NPC copies the new type's properties; later
                    // blocks, such as the recolor counts, read lengths from the new type.
                    npc.type = FadeOutTask.loadObjectDef(buffer.readUShort(((byte) 47)), ((byte) -75));

                    LayoutManager.copyProperties(npc, ((byte) 29));
                }

                if ((mask & 0x1000) != 0) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    npc.setName(buffer.readCString(((byte) -41)), 1244068072);
                }

                if ((mask & 0x8) != 0) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // Hit marks come first, then health bar entries, each list preceded by its own
                    // count byte. A count of zero or less reads nothing more for that list.
                    int insertsA = buffer.readByteNeg128(((byte) 53));

                    if (insertsA > 0) {
                        if (marker == -1643103726) {
                            return;
                        }

                        for (int j = 0; j < insertsA; j++) {
                            if (marker == -1643103726) {
                                return;
                            }

                            int secondaryType = -1;
                            int value = -1;
                            int secondaryValue = -1;

                            int type = buffer.readSmartUnsigned(((byte) 2));

                            // A 32767 type means the long form with four more values. A 32766 type
                            // means no type and no sub values. Any other type carries one sub
                            // value.
                            if (type == 32767) {
                                if (marker == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                type = buffer.readSmartUnsigned(((byte) 2));
                                value = buffer.readSmartUnsigned(((byte) 2));
                                secondaryType = buffer.readSmartUnsigned(((byte) 2));
                                secondaryValue = buffer.readSmartUnsigned(((byte) 2));
                            } else if (32766 != type) {
                                if (marker == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                value = buffer.readSmartUnsigned(((byte) 2));
                            } else {
                                type = -1;
                            }

                            // Every hit mark, whatever its form, ends with this delay and is
                            // stamped with the current client.gameCycle. For example, a 32766 type
                            // stores type -1, value -1 and both secondary fields -1, reading only
                            // the delay.
                            int delay = buffer.readSmartUnsigned(((byte) 2));

                            npc.addHitMark(type, value, secondaryType, secondaryValue, (-449024203 * client.gameCycle), delay, 1451040373);
                        }
                    }

                    // The health bar count is read even when no hit marks were sent.
                    int removals = buffer.readByteNeg128(((byte) 8));

                    if (removals > 0) {
                        if (marker == -1643103726) {
                            return;
                        }

                        for (int j = 0; j < removals; j++) {
                            int barType = buffer.readSmartUnsigned(((byte) 2));
                            int duration = buffer.readSmartUnsigned(((byte) 2));

                            // A duration of 32767 removes the bar of this type, and no further
                            // fields are read for it. A duration of zero reuses targetFill as
                            // startFill, so one byte fewer is read.
                            if (duration != 32767) {
                                if (marker == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                int delay = buffer.readSmartUnsigned(((byte) 2));

                                int targetFill = buffer.readByteSub128(1977724855);
                                // For example, duration 0 with a target fill of 30 stores 30 as
                                // both fills, while duration 20 reads a separate start fill byte.
                                int startFill = duration > 0 ? buffer.readByteSub128(-85801289) : targetFill;

                                npc.addHealthBarUpdate(barType, -449024203 * client.gameCycle, duration, delay, targetFill, startFill, -928882178);
                            } else {
                                npc.removeHealthBar(barType, -257894628);
                            }
                        }
                    }
                }

                if ((mask & 0x100) != 0) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // Start and end cycles are sent as offsets from the current game cycle. For
                    // example, 10 and 40 mark the span from 10 to 40 cycles after this update.
                    // Hue, saturation and luminance each use a different byte transform and must
                    // be read in this order.
                    npc.tintStartCycle = (client.gameCycle * -449024203 + buffer.readUShortLE(((byte) -13))) * -1766113997;
                    npc.tintEndCycle = (-449024203 * client.gameCycle + buffer.readUShortOffset(((byte) 1))) * 1015806535;
                    npc.tintHue = buffer.readByteNegated(-569148275);
                    npc.tintSaturation = buffer.readByteNeg128Alt(((byte) 107));
                    npc.tintLuminance = buffer.readByteNegated(-161021128);
                    npc.tintAmount = (byte) buffer.readUByte(((byte) -118));
                }

                sequenceUpdate:
                if (0 != (mask & 0x40)) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    int sequence = buffer.readUShort(((byte) 127));

                    if (65535 == sequence) {
                        sequence = -1;
                    }

                    int delay = buffer.readByteNeg128(((byte) -3));

                    // When the sent sequence matches the one already running, it is not restarted.
                    // Replay mode 1 rewinds to frame 0 with the new delay, mode 2 only clears the
                    // loop count, and any other mode changes nothing; the labelled break then
                    // skips the full reset below. A repeated -1 does not break and falls through
                    // to that reset.
                    if (sequence == 692374621 * npc.sequence) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        if (sequence != -1) {
                            int mode = Location.loadDefinition(sequence).replayMode * 94594965;

                            if (mode == 1) {
                                npc.sequenceFrame = 0;
                                npc.sequenceFrameCycle = 0;
                                npc.sequenceDelay = delay * -1642777193;
                                npc.sequenceLoops = 0;
                            }

                            if (2 == mode) {
                                if (marker == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                npc.sequenceLoops = 0;
                            }

                            break sequenceUpdate;
                        }
                    }

                    if (sequence != -1) {
                        if (marker == -1643103726) {
                            return;
                        }

                        if (npc.sequence * 692374621 != -1) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            // A running sequence of higher priority is not replaced.
                            if (Location.loadDefinition(sequence).priority * 1521215721 < Location.loadDefinition(npc.sequence * 692374621).priority * 1521215721) {
                                break sequenceUpdate;
                            } else if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }
                        }
                    }

                    // Reached for a new sequence, for -1, or when the new sequence's priority is
                    // not lower than the running one's. Frame, cycle and loop state restart, and
                    // the current step count is kept in stepsBeforeSequence.
                    npc.sequence = sequence * 129722357;

                    npc.sequenceFrame = 0;
                    npc.sequenceFrameCycle = 0;
                    npc.sequenceDelay = -1642777193 * delay;
                    npc.sequenceLoops = 0;
                    npc.stepsBeforeSequence = npc.stepCount * -698624461;
                }

                if (0 != (mask & 0x2000)) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    // Start and end positions are sent relative to the NPC's first path step,
                    // stepX[0] and stepY[0], and the additions below make them absolute. Both
                    // cycles are offsets from the current game cycle. Path state in stepCount and
                    // stepsBeforeSequence is reset here as well.
                    npc.exactMoveStartX = buffer.readByteSub128Signed(1342197840) * 1578112839;
                    npc.exactMoveStartY = buffer.readByteChecked(-2016679631) * 1567842583;
                    npc.exactMoveEndX = buffer.readByteSub128Signed(1342197840) * 1175621809;
                    npc.exactMoveEndY = buffer.readByteSub128Signed(1342197840) * -1761603339;
                    npc.exactMoveStartCycle = (buffer.readUShortOffset(((byte) 1)) + client.gameCycle * -449024203) * -1404262969;
                    npc.exactMoveEndCycle = (buffer.readUShortLE(((byte) -2)) + -449024203 * client.gameCycle) * 1870389691;
                    npc.exactMoveFacing = buffer.readUShortLE(((byte) 68)) * 1732933697;
                    npc.stepCount = 372157733;
                    npc.stepsBeforeSequence = 0;

                    npc.exactMoveStartX += npc.stepX[0] * 1578112839;
                    npc.exactMoveStartY += npc.stepY[0] * 1567842583;
                    npc.exactMoveEndX += 1175621809 * npc.stepX[0];
                    npc.exactMoveEndY += -1761603339 * npc.stepY[0];
                }

                if ((mask & 0x200) != 0) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    npc.faceOrientation = buffer.readInt(((short) -23_569)) * -1450368445;
                }

                secondaryUpdate:
                if (0 != (mask & 0x4000)) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // Bit 1 clears the override and ends this block, so no other subfield follows
                    // it. Otherwise bits 2, 4, 8 and 0x10 add the sounds list, the recolor list,
                    // the retexture list and one flag byte, in that order. A list whose bit is
                    // clear stays null.
                    int maskA = buffer.readUByte(((byte) -1));

                    if (1 == (maskA & 1)) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        npc.clearWidgetModelOverride(486172024);
                        break secondaryUpdate;
                    }

                    int[] sounds = null;

                    if ((maskA & 2) == 2) {
                        int count = buffer.readUByte(((byte) -31));

                        // The sound count is one unsigned byte, so at most 255 entries are read. A
                        // value of 65535 is stored as -1.
                        sounds = new int[count];

                        for (int j = 0; j < count; j++) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            int sound = buffer.readUShortOffset(((byte) 1));

                            if (65535 == sound) {
                                if (marker == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                sound = -1;
                            }

                            sounds[j] = sound;
                        }
                    }

                    short[] colorsA = null;

                    if ((maskA & 4) == 4) {
                        // The recolor count is not sent. It is the length of the current type's
                        // recolorFrom, or 0 when that is null, which gives an empty array and no
                        // reads.
                        int colorCount = 0;

                        if (npc.type.recolorFrom != null) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            colorCount = npc.type.recolorFrom.length;
                        }

                        colorsA = new short[colorCount];

                        for (int j = 0; j < colorCount; j++) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            colorsA[j] = ((short) buffer.readUShortOffset(((byte) 1)));
                        }
                    }

                    short[] colorsB = null;

                    if ((maskA & 8) == 8) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        // Same rule as the recolor list, using the length of retextureFrom.
                        int colorCount = 0;

                        if (null != npc.type.retextureFrom) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            colorCount = npc.type.retextureFrom.length;
                        }

                        colorsB = new short[colorCount];

                        for (int j = 0; j < colorCount; j++) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            colorsB[j] = (short) buffer.readUShortLE(((byte) -74));
                        }
                    }

                    boolean flag = false;

                    if ((maskA & 0x10) != 0) {
                        // The flag is true only for a byte of exactly 1.
                        flag = buffer.writeByteNegatedA(((byte) 14)) == 1 && (marker != -1643103726);
                    }

                    // The Animation's first argument comes from Npc.widgetOverrideCounter, which
                    // is updated on every call.
                    npc.setWidgetModelOverride(new Animation((Npc.widgetOverrideCounter -= 356201033) * -1940611065 - 1, sounds, colorsA, colorsB, flag), -1463505074);
                }

                if (0 != (mask & 0x1)) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    // subX sets faceTileX and moveSpeed sets faceTileY. turnInstantly is true only
                    // when the following byte is exactly 1.
                    int subX = buffer.readUShort(((byte) 9));
                    int moveSpeed = buffer.readUShort(((byte) 100));

                    boolean hasSub = buffer.writeByteNegatedA(((byte) 92)) == 1;

                    npc.turnInstantly = hasSub;
                    npc.faceTileX = subX * -263720753;
                    npc.faceTileY = moveSpeed * 336180895;
                }

                animationUpdate:
                if ((mask & 0x8000) != 0) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // Same subfield layout as the 0x4000 block, but each list uses different
                    // 16-bit read variants. The result is stored through setModelOverrideAlt with
                    // its own counter, so the two blocks' reads are not interchangeable.
                    int maskA = buffer.readUByte(((byte) -18));

                    if (1 == (maskA & 1)) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        npc.clearModelOverride(990492198);
                        break animationUpdate;
                    }

                    int[] sounds = null;

                    if (2 == (maskA & 2)) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        int count = buffer.readUByte(((byte) -92));

                        sounds = new int[count];

                        for (int j = 0; j < count; j++) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            int sound = buffer.readUShortLE(((byte) -32));

                            if (65535 == sound) {
                                if (marker == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                sound = -1;
                            }

                            sounds[j] = sound;
                        }
                    }

                    short[] colorsA = null;

                    if (4 == (maskA & 4)) {
                        int colorCount = 0;

                        if (npc.type.recolorFrom != null) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            colorCount = npc.type.recolorFrom.length;
                        }

                        colorsA = new short[colorCount];

                        for (int j = 0; j < colorCount; j++) {
                            colorsA[j] = (short) buffer.readUShortLE(((byte) 59));
                        }
                    }

                    short[] colorsB = null;

                    if ((maskA & 8) == 8) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        int colorCount = 0;

                        if (npc.type.retextureFrom != null) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            colorCount = npc.type.retextureFrom.length;
                        }

                        colorsB = new short[colorCount];

                        for (int j = 0; j < colorCount; j++) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            colorsB[j] = (short) buffer.readUShort(((byte) 10));
                        }
                    }

                    boolean flag = false;

                    if (0 != (maskA & 16)) {
                        flag = buffer.writeByteNegatedA(((byte) 102)) == 1 && (marker != -1643103726);
                    }

                    npc.setModelOverrideAlt(new Animation((Npc.modelOverrideCounter += 636233105) * -1158988943 - 1, sounds, colorsA, colorsB, flag), 485692558);
                }

                if ((mask & 0x80) != 0) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // Both values are read and not stored. The reads still move the buffer past
                    // this block, so later blocks line up.
                    buffer.readUShortLE(((byte) 5));
                    buffer.readInt(((short) -20_906));
                }

                if (0 != (mask & 0x20000)) {
                    if (marker == -1643103726) {
                        return;
                    }

                    // Eight icon slots, one bit each: a set bit j reads an int id and a 16-bit
                    // value for slot j, and a clear bit stores -1 for both. For example, 0x05
                    // reads slots 0 and 2 and leaves the other six at -1. A zero mask clears the
                    // overrides instead.
                    int maskA = buffer.readUByte(((byte) 9));

                    if (maskA == 0) {
                        if (marker == -1643103726) {
                            throw new IllegalStateException();
                        }

                        npc.clearIconOverridesAlt(-1859745266);
                    } else {
                        int[] ids = new int[8];
                        short[] values = new short[8];

                        for (int j = 0; j < 8; j++) {
                            if (marker == -1643103726) {
                                throw new IllegalStateException();
                            }

                            if (0 != (maskA & 1 << j)) {
                                if (marker == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                ids[j] = buffer.readIntMixed(1131808688);
                                values[j] = ((short) buffer.readUShortOffset((byte) -1127285883));
                            } else {
                                ids[j] = -1;
                                values[j] = -1;
                            }
                        }

                        npc.setIconOverrides(ids, values, -1689305792);
                    }
                }

                // This flags byte is the last block read for a slot, so the next slot's mask
                // starts right after it.
                if ((mask & 0x400) != 0) {
                    if (marker == -1643103726) {
                        throw new IllegalStateException();
                    }

                    npc.setFlags(buffer.writeByteNegatedA(((byte) 38)), ((byte) 13));
                }
            }
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "sx.kq(" + ')');
        }
    }

    // Rebuilds the marker list from the entities of the active region.
    static void updateMinimapMarkers(final int marker) {
        // Nothing happens while NodeTable.sharedPool is null. Otherwise lastMarkerCycle records
        // the current game cycle, and the pool is reset before any point is added.
        try {
            if (NodeTable.sharedPool != null) {
                if (marker == -1679122173) {
                    throw new IllegalStateException();
                }

                client.lastMarkerCycle = client.gameCycle * 857019819;
                NodeTable.sharedPool.reset(-20350834);

                for (int n = 0; n < GameApplet.cacheHolder.players.length; n++) {
                    if (marker == -1679122173) {
                        throw new IllegalStateException();
                    }

                    if (null != GameApplet.cacheHolder.players[n]) {
                        if (marker == -1679122173) {
                            throw new IllegalStateException();
                        }

                        // Each point is the player's worldX and worldY shifted right by 7, that is
                        // divided by 128 and rounded down, plus the base tile. For example, a
                        // coordinate of 6464 with a base of 3200 gives 50 + 3200 = 3250. Empty
                        // player slots are skipped.
                        NodeTable.sharedPool.addPoint((-1670285575 * GameApplet.cacheHolder.baseTileX + (1044338629 * GameApplet.cacheHolder.players[n].worldX >> 7)), ((-44_433_783 * GameApplet.cacheHolder.players[n].worldY >> 7) + GameApplet.cacheHolder.baseTileY * 1186505997), ((short) 4_032));
                    }
                }
            }
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "sx.oa(" + ')');
        }
    }

}
