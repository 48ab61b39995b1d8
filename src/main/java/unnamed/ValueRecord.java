/*
 * Reads and writes a small five-field record, and its runScriptOp method carries out a group of
 * client script opcodes that share global state. Opcodes take their operands from
 * ScriptStack.intStack and ScriptStack.stringStack, whose sizes are kept in
 * StackPointer.intStackSize and OperandStack.stringStackSize, and put their results back on the
 * same arrays, so a caller must place the operands there before the call. Some opcodes read or
 * change client fields such as overheadTextMode, pendingSlot, searchText and
 * ActiveSong.worldCache. Others build a PooledBuffer through PacketFactory or Curve2 and hand it
 * to client.packetWriter. flushBuffer passes a block of a ByteStream's bytes to ModelDefinition2
 * and then, when Sound.randomFile is open, writes the same block to that file.
 */
package unnamed;

/**
 * Holds one enabled flag and four byte-sized type fields. It reads them from a ByteStream and
 * copies them into a Sink. The read and write variants all move the same five fields in the same
 * order.
 */
public class ValueRecord extends Codec {

    public static int revision = 0;
    public static final String EMPTY = "";

    /**
     * Set once by the constructor and, being final, never reassigned afterwards.
     */
    final Keyframes owner;

    static Registry sharedCodec;
    static Factory cachedCodec;

    /**
     * True only when the flag byte read is exactly 1, so a byte of 0, 2 or 255 all give false.
     */
    boolean enabled;
    /**
     * A Java byte holds -128 to 127, so each type field, and the Sink level it is copied to, is
     * limited to that range.
     */
    byte typeA;
    byte typeB;
    byte typeC;
    byte typeD;

    /**
     * Leaves the flag false and all four type fields at 0 until one of the read methods runs.
     */
    ValueRecord(Keyframes owner) {
        this.owner = owner;
    }

    @Override
    void readCompact(ByteStream reader) {
        // The read order of flag, A, B, C, D must match the order in which the bytes were written;
        // swapping two of these lines would swap values between fields.
        enabled = reader.readUByte((byte)-118) == 1;
        typeA = reader.readByteChecked(-934252466);
        typeB = reader.readByteChecked(-682777301);
        typeC = reader.readByteChecked(-1573534400);
        typeD = reader.readByteChecked(-1129320068);
    }

    @Override
    void readPacket(ByteStream reader) {
        // Same layout as readCompact; only the check arguments passed to the reader differ.
        enabled = reader.readUByte((byte)-64) == 1;
        typeA = reader.readByteChecked(-1336445980);
        typeB = reader.readByteChecked(-1112921004);
        typeC = reader.readByteChecked(-1007759369);
        typeD = reader.readByteChecked(-1923995844);
    }

    @Override
    void readExtra(ByteStream reader) {
        // Same layout again, so a record written by any writer variant can be read back by this
        // one.
        enabled = reader.readUByte((byte)-9) == 1;
        typeA = reader.readByteChecked(-1570680564);
        typeB = reader.readByteChecked(-1652160872);
        typeC = reader.readByteChecked(-1013573271);
        typeD = reader.readByteChecked(-1373973611);
    }

    @Override
    void read(ByteStream reader, int guard) {
        // This is the only read variant that wraps failures: any RuntimeException from the reader
        // is rethrown through ErrorWrapper with the gn.ay tag.
        try {
            enabled = reader.readUByte((byte)-48) == 1;
            typeA = reader.readByteChecked(-691273735);
            typeB = reader.readByteChecked(-746438692);
            typeC = reader.readByteChecked(-1159578468);
            typeD = reader.readByteChecked(-1580816017);
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "gn.ay(" + ')');
        }

    }

    @Override
    void writeCompact(Sink sink) {
        // typeA to typeD go into minLevel, maxLevel, defaultLevel and noneLevel in that order; the
        // values are primitives, so later changes to this record do not reach the Sink.
        sink.flagged = enabled;
        sink.minLevel = typeA;
        sink.maxLevel = typeB;
        sink.defaultLevel = typeC;
        sink.noneLevel = typeD;
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        try {
            // Uses the same field mapping as writeCompact, and any runtime failure is rethrown
            // with the gn.ah tag.
            sink.flagged = enabled;
            sink.minLevel = typeA;
            sink.maxLevel = typeB;
            sink.defaultLevel = typeC;
            sink.noneLevel = typeD;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "gn.ah(" + ')');
        }

    }

    // Runs script opcodes 5000-5031; returns 2 when the opcode is not handled here.
    static int runScriptOp(int opcode, ScriptContext script, boolean flag, int guard) {
        // Many branches throw IllegalStateException when guard equals 16711935, so a caller that
        // wants an opcode to run passes any other value.
        try {
            if (opcode == '\u1388') {
                if (guard == 16711935) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5000 adds client.overheadTextMode to the int stack as a single value.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.overheadTextMode * 854034963;
                    return 1;
                }
            } else if (opcode == '\u1389') {
                if (guard == 16711935) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5001 takes three ints from consecutive stack slots: the new overhead
                    // text mode, an id for OrderMode.fromId, and the pending slot.
                    StackPointer.intStackSize -= 348569269;
                    client.overheadTextMode = ScriptStack.intStack[StackPointer.intStackSize * 688799447] * -1247293413;
                    ActiveSong.worldCache = OrderMode.fromId(ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], 1926479569);
                    // An id that fromId does not resolve falls back to Mode2.TYPE_ONE, so
                    // worldCache is non-null when the packet below reads its value.
                    if (null == ActiveSong.worldCache) {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        }

                        ActiveSong.worldCache = Mode2.TYPE_ONE;
                    }

                    client.pendingSlot = ScriptStack.intStack[2 + StackPointer.intStackSize * 688799447] * 631627701;
                    // The SET_SONG packet carries the three values just stored, in the same order,
                    // so the bytes sent match the new client state.
                    PooledBuffer packet = PacketFactory.createReader(PacketType.SET_SONG, client.packetWriter.outKeys, (byte)18);
                    packet.buffer.writeByte(854034963 * client.overheadTextMode, (short)-23371);
                    packet.buffer.writeByte(1741787281 * ActiveSong.worldCache.value, (short)-8869);
                    packet.buffer.writeByte(-318548323 * client.pendingSlot, (short)-12999);
                    // The packet is handed over only here, so an opcode that throws before this
                    // point queues nothing.
                    client.packetWriter.enqueueWithFlag(packet, 1203824408);
                    return 1;
                }
            } else if (5002 == opcode) {
                if (guard == 16711935) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5002 takes one string and two ints and sends them as a SET_STRING
                    // packet.
                    String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                    StackPointer.intStackSize -= 1664035278;
                    int first = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                    int second = ScriptStack.intStack[1 + 688799447 * StackPointer.intStackSize];
                    PooledBuffer packet = PacketFactory.createReader(PacketType.SET_STRING, client.packetWriter.outKeys, (byte)18);
                    // The leading byte is the text's UTF-8 length plus 2; for the text "abc" it is
                    // 3 + 2 = 5.
                    packet.buffer.writeByte(ByteMath.utf8Length(text, -716734433) + 2, (short)-20648);
                    packet.buffer.writeCStringVar(text, (byte)-13);
                    // The first int is sent one lower than given, so a script value of 1 goes out
                    // as 0; the second int goes out unchanged.
                    packet.buffer.writeByte(first - 1, (short)-31544);
                    packet.buffer.writeByte(second, (short)-6479);
                    client.packetWriter.enqueueWithFlag(packet, 2082581452);
                    return 1;
                }
            } else if (5003 == opcode) {
                StackPointer.intStackSize -= 1664035278;
                // Opcode 5003 looks up an entry by two ints taken from the stack, then reports it
                // as three ints and three strings.
                CacheEntry entry = EntryLookup.getComponent(ScriptStack.intStack[StackPointer.intStackSize * 688799447], ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], -799303863);
                if (null != entry) {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    }

                    // On a hit the int results are the entry id, then its cycle, and later its
                    // state; a null name, prefix or message becomes an empty string, so no null
                    // reaches the string stack.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.id * -45791165;
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 855742145 * entry.cycle;
                    int nameAIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                    String nameA;
                    if (null != entry.name) {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        }
                        nameA = entry.name;
                    } else {
                        nameA = "";
                    }
                    ScriptStack.stringStack[nameAIndex] = nameA;
                    int nameBIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                    String nameB;
                    if (entry.prefix != null) {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        }
                        nameB = entry.prefix;
                    } else {
                        nameB = "";
                    }
                    ScriptStack.stringStack[nameBIndex] = nameB;
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = entry.message != null ? entry.message : "";

                    int stateIndex = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                    int state;
                    // State is 1 when isVisible holds, otherwise 2 when isHovered holds, otherwise 0.
                    // isVisible is checked first, so an entry with both flags set reports 1.
                    if (entry.isVisible((byte)-64)) {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        }
                        state = 1;
                    } else if (entry.isHovered(-538386494)) {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        }
                        state = 2;
                    } else {
                        state = 0;
                    }
                    ScriptStack.intStack[stateIndex] = state;
                    return 1;
                } else {
                    // On a miss the same three ints and three strings are still written, as -1, 0,
                    // three empty strings and 0, so a script reads the same layout either way and
                    // can test the first value against -1.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;

                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";

                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                    return 1;
                }
            } else if (opcode == '\u138c') {
                // Opcode 5004 takes one int and looks it up with TimeZones.getCachedNode instead
                // of EntryLookup; on a hit it reports entry.type where 5003 reports the id.
                CacheEntry entry = TimeZones.getCachedNode(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], -61851399);
                if (entry != null) {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    } else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 119134741 * entry.type;
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.cycle * 855742145;
                        int nameAIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                        String nameA;
                        if (entry.name != null) {
                            if (guard == 16711935) {
                                throw new IllegalStateException();
                            }
                            nameA = entry.name;
                        } else {
                            nameA = "";
                        }
                        ScriptStack.stringStack[nameAIndex] = nameA;
                        int nameBIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                        String nameB;
                        if (null != entry.prefix) {
                            if (guard == 16711935) {
                                throw new IllegalStateException();
                            }
                            nameB = entry.prefix;
                        } else {
                            nameB = "";
                        }
                        ScriptStack.stringStack[nameBIndex] = nameB;
                        int nameCIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                        String nameC;
                        if (null != entry.message) {
                            if (guard == 16711935) {
                                throw new IllegalStateException();
                            }
                            nameC = entry.message;
                        } else {
                            nameC = "";
                        }
                        ScriptStack.stringStack[nameCIndex] = nameC;

                        int stateIndex = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                        int state;
                        if (entry.isVisible((byte)-113)) {
                            if (guard == 16711935) {
                                throw new IllegalStateException();
                            }
                            state = 1;
                        } else if (entry.isHovered(-960933305)) {
                            if (guard == 16711935) {
                                throw new IllegalStateException();
                            }
                            state = 2;
                        } else {
                            state = 0;
                        }
                        ScriptStack.intStack[stateIndex] = state;
                        return 1;
                    }
                } else {
                    // The miss case writes the same placeholders as 5003: -1, 0, three empty
                    // strings and 0.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;

                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";

                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                    return 1;
                }
            } else if (opcode == '\u138d') {
                // Opcode 5005 reports the value of ActiveSong.worldCache, or -1 when it is null;
                // opcode 5001 always leaves it non-null.
                if (null == ActiveSong.worldCache) {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ActiveSong.worldCache.value * 1741787281;
                }

                return 1;
            } else {
                if (opcode == '\u1390') {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    }

                    // Opcode 5008 takes a string and an int and builds its packet with
                    // Curve2.createMessage, passing -1 where opcode 5010 passes an int supplied by
                    // the script.
                    String pw = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                    PooledBuffer packet = Curve2.createMessage(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], pw, StackPointer.sessionHandler, -1, 2107590413);
                    client.packetWriter.enqueueWithFlag(packet, 779673344);
                    return 1;
                } else if (5009 == opcode) {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    } else {
                        // Opcode 5009 takes two strings at once by moving the string stack size
                        // for both, then reads them from adjacent slots.
                        OperandStack.stringStackSize -= -1189819242;
                        String first = ScriptStack.stringStack[OperandStack.stringStackSize * -899894429];
                        String second = ScriptStack.stringStack[OperandStack.stringStackSize * -899894429 + 1];
                        PooledBuffer packet = PacketFactory.createReader(PacketType.SET_TEXT, client.packetWriter.outKeys, (byte)18);
                        // A zero short is written as a placeholder and the position after it is
                        // kept as start; once both strings are written, patchShortLength gets the
                        // byte count since start, so if the strings take 6 and 9 bytes the
                        // placeholder becomes 15.
                        packet.buffer.writeShort(0, 1680087208);
                        int start = packet.buffer.position * -1399283481;
                        packet.buffer.writeCStringVar(first, (byte)-53);
                        // The first string goes through writeCStringVar and the second through
                        // PacketCodec.writeCp1252, so the two are encoded by different routines.
                        PacketCodec.writeCp1252(packet.buffer, second);
                        packet.buffer.patchShortLength(-1399283481 * packet.buffer.position - start, 381923443);
                        client.packetWriter.enqueueWithFlag(packet, 1264610431);
                        return 1;
                    }
                } else if (opcode == '\u1392') {
                    // Same pop layout as opcode 5002: one string, then two ints. Here the second
                    // int goes to createMessage instead of into the packet directly.
                    String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                    StackPointer.intStackSize -= 1664035278;
                    int first = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                    int second = ScriptStack.intStack[1 + 688799447 * StackPointer.intStackSize];
                    PooledBuffer packet = Curve2.createMessage(first, text, StackPointer.sessionHandler, second, -155154660);
                    client.packetWriter.enqueueWithFlag(packet, 1652034754);
                    return 1;
                } else if (5015 == opcode) {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    } else {
                        String name;
                        // Opcode 5015 reports a name from PlayerState.sharedState.key; if
                        // sharedState or its key is null the result is the empty string, never
                        // null.
                        if (null != PlayerState.sharedState) {
                            if (guard == 16711935) {
                                throw new IllegalStateException();
                            }

                            if (null != PlayerState.sharedState.key) {
                                if (guard == 16711935) {
                                    throw new IllegalStateException();
                                }

                                name = PlayerState.sharedState.key.getNameValue(1502024244);
                            } else {
                                name = "";
                            }
                        } else {
                            name = "";
                        }

                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = name;
                        return 1;
                    }
                } else if (opcode == '\u1398') {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    } else {
                        // Opcode 5016 reports client.pendingSlot, the value that opcode 5001
                        // stores.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.pendingSlot * -318548323;
                        return 1;
                    }
                } else if (5017 == opcode) {
                    // Opcode 5017 replaces one int with ColorLookup.getSettingValue of it, leaving
                    // the stack the same size.
                    int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ColorLookup.getSettingValue(value, (byte)-62);
                    return 1;
                } else if (5018 == opcode) {
                    if (guard == 16711935) {
                        throw new IllegalStateException();
                    } else {
                        int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                        // Opcode 5018 likewise replaces one int with ClockUtil.findItemIndex of
                        // it.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ClockUtil.findItemIndex(value, -1734069698);
                        return 1;
                    }
                } else {
                    int argument;
                    if (opcode == '\u139b') {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        } else {
                            // Opcode 5019 replaces one int with ConfigRegistry.getNextId of it.
                            argument = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ConfigRegistry.getNextId(argument, (short)-14012);
                            return 1;
                        }
                    } else if (opcode == '\u139c') {
                        // Opcode 5020 passes one string to ScriptContext.handleCommand and adds
                        // nothing to either stack.
                        ScriptContext.handleCommand(ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429], 1144422908);
                        return 1;
                    } else if (opcode == '\u139d') {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        } else {
                            // Opcode 5021 stores the string lower-cased with the default locale
                            // and trimmed, so "  Oak Tree " is kept as "oak tree"; a null string
                            // here throws NullPointerException, which the outer catch wraps.
                            client.searchText = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429].toLowerCase().trim();
                            return 1;
                        }
                    } else if (opcode == '\u139e') {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        } else {
                            // Opcode 5022 reports searchText as 5021 stored it, already
                            // lower-cased and trimmed.
                            ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = client.searchText;
                            return 1;
                        }
                    } else if (opcode == '\u139f') {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        } else {
                            String message = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                            // Opcode 5023 prints the string to standard output, followed by a line
                            // break.
                            System.out.println(message);
                            return 1;
                        }
                    } else if (5030 == opcode) {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        } else {
                            // Opcode 5030 does the same lookup as 5003 and writes the same values,
                            // followed by one more empty string and one more int 0.
                            StackPointer.intStackSize -= 1664035278;
                            CacheEntry entry = EntryLookup.getComponent(ScriptStack.intStack[688799447 * StackPointer.intStackSize], ScriptStack.intStack[1 + 688799447 * StackPointer.intStackSize], -1324575062);
                            if (entry != null) {
                                if (guard == 16711935) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.id * -45791165;
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 855742145 * entry.cycle;
                                int nameAIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                                String nameA;
                                if (null != entry.name) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    nameA = entry.name;
                                } else {
                                    nameA = "";
                                }
                                ScriptStack.stringStack[nameAIndex] = nameA;
                                int nameBIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                                String nameB;
                                if (null != entry.prefix) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    nameB = entry.prefix;
                                } else {
                                    nameB = "";
                                }
                                ScriptStack.stringStack[nameBIndex] = nameB;
                                int nameCIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                                String nameC;
                                if (null != entry.message) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    nameC = entry.message;
                                } else {
                                    nameC = "";
                                }
                                ScriptStack.stringStack[nameCIndex] = nameC;

                                int stateIndex = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                                int state;
                                if (entry.isVisible((byte)-110)) {
                                    state = 1;
                                } else if (entry.isHovered(-1029697387)) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    state = 2;
                                } else {
                                    state = 0;
                                }
                                ScriptStack.intStack[stateIndex] = state;

                                // These two extra values make 5030 report four ints and four
                                // strings, where 5003 reports three of each.
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                                return 1;
                            } else {
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;

                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";

                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;

                                // The miss path adds the same extra pair, so the hit and miss
                                // layouts still match.
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                                return 1;
                            }
                        }
                    } else if (5031 == opcode) {
                        if (guard == 16711935) {
                            throw new IllegalStateException();
                        } else {
                            // Opcode 5031 extends 5004 the way 5030 extends 5003, adding an empty
                            // string and a 0 after the state.
                            CacheEntry entry = TimeZones.getCachedNode(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1402714206);
                            if (entry != null) {
                                if (guard == 16711935) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 119134741 * entry.type;
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.cycle * 855742145;
                                int nameAIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                                String nameA;
                                if (null != entry.name) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    nameA = entry.name;
                                } else {
                                    nameA = "";
                                }
                                ScriptStack.stringStack[nameAIndex] = nameA;
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = entry.prefix != null ? entry.prefix : "";
                                int nameCIndex = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
                                String nameC;
                                if (entry.message != null) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    nameC = entry.message;
                                } else {
                                    nameC = "";
                                }
                                ScriptStack.stringStack[nameCIndex] = nameC;

                                int stateIndex = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                                int state;
                                if (entry.isVisible((byte)-40)) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    state = 1;
                                } else if (entry.isHovered(-1907657556)) {
                                    if (guard == 16711935) {
                                        throw new IllegalStateException();
                                    }
                                    state = 2;
                                } else {
                                    state = 0;
                                }
                                ScriptStack.intStack[stateIndex] = state;

                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                                return 1;
                            } else {
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;

                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";

                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;

                                // The extra pair also appears on the miss path, keeping four ints
                                // and four strings.
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                                return 1;
                            }
                        }
                    } else {
                        // Any other opcode leaves the stacks and the client fields untouched.
                        return 2;
                    }
                }
            }
        } catch (RuntimeException error) {
            // Every RuntimeException in the branches, including index errors on the stack arrays,
            // is rethrown through ErrorWrapper with the gn.by tag.
            throw ErrorWrapper.wrap(error, "gn.by(" + ')');
        }
    }

    @Override
    void writeState(Sink sink) {
        // Same mapping as writeCompact and writeWith, but without the error wrapping.
        sink.flagged = enabled;
        sink.minLevel = typeA;
        sink.maxLevel = typeB;
        sink.defaultLevel = typeC;
        sink.noneLevel = typeD;
    }

    static void flushBuffer(ByteStream reader, int length, int guard) {
        // Only reader.data is used; the reader's position is neither read nor changed here.
        try {
            // The 24-byte client data block at offset length is kept in memory before the file
            // check. It is therefore kept even when there is no file or the guard stops the write.
            ModelDefinition2.storeClientData(reader.data, length, 904018870);
            // With no open file, only the in-memory copy is made and guard is never checked.
            if (null != Sound.randomFile) {
                // A non-matching guard returns early, after the block is kept but before the
                // file is written.
                if (guard != -1387703008) {
                    return;
                }

                try {
                    // The block is written over the start of the file.
                    Sound.randomFile.seek(0L);
                    // Failures from the file are swallowed. A write error never stops the
                    // caller, and the block is already kept in memory.
                    Sound.randomFile.writeRangeChecked(reader.data, length, 24, (byte)-4);
                } catch (Exception ignored) {
                }
            }

        } catch (RuntimeException error) {
            // File errors never reach this catch because the inner catch takes them; only runtime
            // failures from elsewhere, such as storeClientData or a null reader, are wrapped.
            throw ErrorWrapper.wrap(error, "gn.of(" + ')');
        }
    }

}
