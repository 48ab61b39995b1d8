/*
 * Queues packets for one CacheEntry2 and decodes an NPC sync message. When the entry is reset or
 * selected and has pooled objects, a PacketFactory is built from the entry and those objects and
 * appended to the session from ModelDefinition2.getSession. readEntitySync decodes a bit-packed
 * NPC list into a TileScene in a fixed order: existing entries, new entries, byte-aligned update
 * blocks, removals, then consistency checks. createByType maps a TypeKind code to a ValueMapper.
 */
package unnamed;

final class ItemPacketSender implements ChangeListener {
    /**
     * Set by the constructor; both listener callbacks build their packet from this entry.
     */
    final CacheEntry2 item;

    @Override
    public void onReset() {
        // Nothing is queued when the pool's pooledObjects is null. The pool is fetched again to
        // supply the values once this check passes.
        if (item.getBufferPool((byte)1).pooledObjects != null) {
            PacketFactory packet = new PacketFactory();
            packet.setConnectionState(item, (short)-8836);
            packet.setValuesWithCount(item.getBufferPool((byte) 20).pooledObjects, 1860309858);
            ModelDefinition2.getSession((byte)-33).addLast(packet);
        }
    }

    @Override
    public void onSelect(int guard) {
        try {
            // The guard is checked only when there are pooled objects to send; any value other
            // than 1894647927 then throws.
            if (item.getBufferPool((byte)-110).pooledObjects != null) {
                PacketFactory packet;
                switch(guard) {
                    case 1894647927:
                        packet = new PacketFactory();
                        packet.setConnectionState(item, (short)2142);
                        packet.setValuesWithCount(item.getBufferPool((byte)-64).pooledObjects, 768414117);
                        ModelDefinition2.getSession((byte)-14).addLast(packet);
                        break;
                    default:
                        throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "et.ay(" + ')');
        }
    }

    static final int PRIORITY_HIGH = 2;
    static final int PRIORITY_LOW = 1;
    public static final int KEY_CODE_G = 103;

    public static final int KEY_CODE_A = 97;

    static final void readEntitySync(TileScene scene, boolean largeDeltas, PacketWriter reader, int guard) {
        try {
            // Both counters are zeroed before decoding, so the removal and update-slot lists only
            // hold entries from this packet.
            client.pendingRemovalCount = 0;
            client.npcUpdateCount = 0;
            InAppMessage.decodeUpdateList(scene, reader, 2135107044);

            int index;
            int slot;
            int id;
            while(true) {
                // The loop stops when fewer than 28 bits (16 + 12) remain before the packet
                // length, since each new entry needs at least a slot and some fields.
                if (reader.bitsFor(-554681029 * client.packetWriter.packetLength, (byte)-53) < 16 + 12) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                slot = reader.readBits(16, (byte)7);
                // 0xFFFF marks the end of the list
                if (slot == (1 << 16) - 1) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                // The scaled tick value is read here and stored into npc.index below. The same
                // variable is later reused to hold removal slots.
                id = 2009752845 * ObjectRenderer.tick;
                boolean created = false;
                // An Npc is created only for an empty slot. The created flag limits orientation
                // setup to new objects, so existing ones keep their facing.
                if (null == scene.npcs[slot]) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }

                    scene.npcs[slot] = new Npc();
                    created = true;
                }

                Npc npc = scene.npcs[slot];
                npc.index = id * -1290426145;
                // Every slot read is recorded in npcIndices; the final loop checks that each
                // recorded slot still holds an object.
                scene.npcIndices[(scene.npcCount -= 433992425) * 1239693991 - 1] = slot;
                npc.lastUpdateCycle = client.gameCycle * 632864529;
                // deltas are signed, 8 or 6 bits wide
                if (largeDeltas) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }

                    // Sign extension from a two's-complement field. For example, an 8-bit read of
                    // 200 becomes 200 - 256 = -56, and a 6-bit read of 40 becomes 40 - 64 = -24.
                    index = reader.readBits(8, (byte)7);
                    if (index > 127) {
                        if (guard >= 1897382852) {
                            throw new IllegalStateException();
                        }

                        index -= 256;
                    }
                } else {
                    index = reader.readBits(6, (byte)7);
                    if (index > 31) {
                        index -= 64;
                    }
                }

                int offset;
                if (largeDeltas) {
                    offset = reader.readBits(8, (byte)7);
                    if (offset > 127) {
                        if (guard >= 1897382852) {
                            return;
                        }

                        offset -= 256;
                    }
                } else {
                    offset = reader.readBits(6, (byte)7);
                    if (offset > 31) {
                        offset -= 64;
                    }
                }

                boolean hasExtra = false;
                // When this bit is set, a 32-bit field follows. It is read only to advance past
                // it, and its value is discarded.
                boolean extraBit = 1 == reader.readBits(1, (byte)7);
                if (extraBit) {
                    if (guard >= 1897382852) {
                        return;
                    }

                    hasExtra = true;
                }

                boolean skipExtra = hasExtra;
                if (skipExtra) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }

                    reader.readBits(32, (byte)7);
                }

                // A 14-bit id is resolved through FadeOutTask.loadObjectDef and becomes the
                // object's type.
                npc.type = FadeOutTask.loadObjectDef(reader.readBits(14, (byte)7), (byte)-64);
                boolean instantMove = 1 == reader.readBits(1, (byte)7);
                // A 3-bit value from 0 to 7 indexes client.directionTable to get the orientation.
                int orientation = reader.readBits(3, (byte)7);
                orientation = client.directionTable[orientation];
                if (created) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }

                    // A new object gets orientation and targetOrientation set together, each
                    // through its own scaling, so it does not turn on its first update.
                    npc.targetOrientation = (npc.orientation = orientation * 532574555) * -419849571;
                }

                if (1 == reader.readBits(1, (byte)7)) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }

                    // A set flag bit records the slot in client.npcUpdateSlots, with
                    // npcUpdateCount tracking the number of entries.
                    client.npcUpdateSlots[(client.npcUpdateCount += 1872737409) * 2005175169 - 1] = slot;
                }

                LayoutManager.copyProperties(npc, (byte)20);
                // After copyProperties, an object whose scaled turnSpeed is 0 has its orientation
                // forced to 0.
                if (0 == 692684441 * npc.turnSpeed) {
                    npc.orientation = 0;
                }

                // The decoded deltas are shifted by KeySpace.sessionCounter and
                // CacheSource.originOffset, each scaled, before being passed to setPosition.
                offset += 877858037 * KeySpace.sessionCounter;
                index += 1772774201 * CacheSource.originOffset;
                boolean instant;
                if (instantMove) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }

                    instant = true;
                } else {
                    instant = false;
                }
                npc.setPosition(offset, index, instant, (byte)-22);
            }

            // Runs once the bit-packed list has ended, before ComparatorChain.decodeUpdate reads
            // the rest of the packet.
            reader.seekByteOffset(-173018287);

            ComparatorChain.decodeUpdate(scene, reader, -1570915856);

            // A pending removal is cleared only if its lastUpdateCycle differs from the current
            // gameCycle. Objects placed by the loop above were stamped with this cycle, so they
            // survive the check.
            for(slot = 0; slot < client.pendingRemovalCount * 171921937; ++slot) {
                if (guard >= 1897382852) {
                    return;
                }

                id = client.pendingRemovals[slot];
                if (-155503131 * scene.npcs[id].lastUpdateCycle != client.gameCycle * -449024203) {
                    if (guard >= 1897382852) {
                        throw new IllegalStateException();
                    }

                    scene.npcs[id].type = null;
                    scene.npcs[id] = null;
                }
            }

            // After all decoding, the reader must sit exactly at the packet length. A mismatch
            // throws with both positions joined by WidgetHolder.separator.
            if (-1399283481 * reader.position != client.packetWriter.packetLength * -554681029) {
                if (guard >= 1897382852) {
                    return;
                }

                throw new RuntimeException(reader.position * -1399283481 + WidgetHolder.separator + client.packetWriter.packetLength * -554681029);
            }

            // Removals above can empty a slot that was recorded in npcIndices during this sync,
            // which makes this check throw.
            for(slot = 0; slot < scene.npcCount * 1239693991; ++slot) {
                if (guard >= 1897382852) {
                    return;
                }

                if (null == scene.npcs[scene.npcIndices[slot]]) {
                    throw new RuntimeException(slot + WidgetHolder.separator + 1239693991 * scene.npcCount);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "et.ky(" + ')');
        }
    }

    public static ValueMapper createByType(TypeKind typeKind,
                                           byte guard) {
        try {
            // Only code 0, after scaling, yields a LinearResampler. Any other code throws
            // IllegalArgumentException, which is then wrapped by ErrorWrapper.
            switch (typeKind.code * 1595182735) {
                case 0:
                    return new LinearResampler();
                default:
                    throw new IllegalArgumentException();
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "et.ay(" + ')');
        }
    }

    /**
     * Stores the entry that both onReset and onSelect read.
     */
    ItemPacketSender(CacheEntry2 item) {
        this.item = item;
    }
}
