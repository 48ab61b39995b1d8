/*
 * Keeps a clock that does not run backwards, stores per-slot data on a CacheEntry2, and serves
 * three lookup opcodes for scripts. monotonicTime compares the system time with the last reading
 * in TimeSync.lastTimeMillis. When the system clock has stepped back, it adds the step to the
 * shared WorldConstants.lastUpdateTime offset, so offset plus time does not fall below an earlier
 * result. setChunk and setIntPair fill the same four parallel 11-slot arrays on an entry and
 * create them together on first use. executeLookupOp pushes values found in a TypeLookup onto the
 * script stacks. Apart from setIntPair, the methods check a guard argument on some paths; a
 * mismatch throws IllegalStateException, which the catch wraps with ErrorWrapper and a tag string.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public class Clock extends BaseRegion {

    int sampleCount;
    int baseOffset;
    int[] indexTable;
    byte[][][] chunkData;
    Field[] fieldCache;

    static final int keyBits = 32;

    Method[] methodCache;

    static BlockCache sharedState;

    static SecureRandom random;
    int[] offsetTable;
    int[] lengthTable;

    static final int rowCount = 48;

    /**
     * The method is static synchronized, so callers are serialized on Clock.class and cannot
     * interleave the read, compare and store of lastTimeMillis. Example with the stored fields at
     * their rescaled values: the last reading was 1000 ms and the clock now reads 940. The offset
     * grows by 60, so the result is offset + 1000, equal to the previous result, and later calls
     * grow from there.
     */
    public static final synchronized long monotonicTime(int guard) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // This branch runs only when the system clock has gone back, and the guard is checked
            // only here.
            if (currentTimeMillis < -4022445036769029259L * TimeSync.lastTimeMillis) {
                if (guard != -373546867) {
                    throw new IllegalStateException();
                }
                // Adds the backward step (last reading minus now) to the shared offset; the
                // constant multipliers on each side rescale the stored values on read and write.
                WorldConstants.lastUpdateTime += (TimeSync.lastTimeMillis * -4022445036769029259L - currentTimeMillis) * -1516594347392278213L;
            }
            // Stores this reading even after a backward step, so the next comparison is against
            // the new, lower time and only a further step back adds to the offset again.
            TimeSync.lastTimeMillis = currentTimeMillis * -4919606041194486563L;
            return 504080126095839219L * WorldConstants.lastUpdateTime + currentTimeMillis;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bm.ay(").append(')').toString());
        }
    }

    /**
     * Stores chunk and extra in slot index; once the arrays exist the index must be 0 to 10, or
     * ArrayIndexOutOfBoundsException is thrown and wrapped by the catch. A null chunk on an entry
     * without arrays returns at once, so clearing a never-set slot allocates nothing and extra is
     * dropped.
     */
    static final void setChunk(CacheEntry2 entry, int index, byte[] chunk, byte[] extra, int guard) {
        try {
            if (null == entry.slotFirstBytes) {
                if (guard != 1806582189) {
                    throw new IllegalStateException();
                }
                if (chunk == null) {
                    return;
                }
                if (guard != 1806582189) {
                    throw new IllegalStateException();
                }
                // All four arrays are created together, so code can test only slotFirstBytes for
                // null before using any of them.
                entry.slotFirstBytes = new byte[11][];
                entry.slotSecondBytes = new byte[11][];
                entry.slotFirstInts = new int[11];
                entry.slotSecondInts = new int[11];
            }
            entry.slotFirstBytes[index] = chunk;
            // Clearing a slot rescans all slots, so hasSlotBytes stays true while any chunk remains.
            if (chunk == null) {
                entry.hasSlotBytes = false;
                for (int i = 0; i < entry.slotFirstBytes.length; i++) {
                    if (null != entry.slotFirstBytes[i]) {
                        entry.hasSlotBytes = true;
                        break;
                    }
                }
            } else {
                if (guard != 1806582189) {
                    throw new IllegalStateException();
                }
                // A non-null chunk guarantees at least one filled slot, so the flag is set without
                // a scan.
                entry.hasSlotBytes = true;
            }
            // extra is stored even when chunk is null, replacing any earlier extra in that slot.
            entry.slotSecondBytes[index] = extra;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bm.ac(").append(')').toString());
        }
    }

    /**
     * Sets the int pair of slot index (0 to 10) beside its chunk (script ops 1352 and 1353),
     * creating the four per-entry arrays as setChunk does.
     */
    static final void setIntPair(CacheEntry2 entry, int index, int first, int second, short guard) {
        // Unlike setChunk, no guard is checked, the arrays are created whenever they are absent,
        // and hasSlotBytes is left unchanged.
        if (null == entry.slotFirstBytes) {
            entry.slotFirstBytes = new byte[11][];
            entry.slotSecondBytes = new byte[11][];
            entry.slotFirstInts = new int[11];
            entry.slotSecondInts = new int[11];
        }
        entry.slotFirstInts[index] = first;
        entry.slotSecondInts[index] = second;
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeLookupOp(int opcode, ScriptContext context, boolean flag, int guard) {
        try {
            // Opcode 3400 takes typeId and key from the two int-stack slots at the lowered size
            // and pushes the name paired with key, or lookup.name when key is absent. Example:
            // keys {4, 9} and names {"a", "b"}; key 9 pushes "b", key 5 pushes lookup.name.
            if (3400 == opcode) {
                if (guard != -236178595) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 1664035278;
                int typeId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int key = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                TypeLookup lookup = CacheLoader.loadCachedEntry(typeId, -678648084);
                if (lookup.suffixChar != 's' && guard != -236178595) {
                    throw new IllegalStateException();
                }
                // count is read through a multiplier; the loop scans only that many entries of the
                // parallel keys, names and values arrays.
                for (int i = 0; i < -176546561 * lookup.count; i++) {
                    if (guard != -236178595) {
                        throw new IllegalStateException();
                    }
                    if (lookup.keys[i] == key) {
                        if (guard != -236178595) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = lookup.names[i];
                        // Clearing lookup marks the key as found, so the default push below is
                        // skipped and exactly one string is pushed.
                        lookup = null;
                        break;
                    }
                }
                if (null != lookup) {
                    if (guard != -236178595) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = lookup.name;
                }
                return 1;
            } else if (3408 == opcode) {
                if (guard != -236178595) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= -966896740;
                int inputType = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int outputType = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                int typeId = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 2];
                int key = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 3];
                TypeLookup lookup = CacheLoader.loadCachedEntry(typeId, -876983827);
                if (inputType == lookup.prefixChar) {
                    if (guard != -236178595) {
                        throw new IllegalStateException();
                    }
                    if (lookup.suffixChar == outputType) {
                        for (int i = 0; i < -176546561 * lookup.count; i++) {
                            if (guard != -236178595) {
                                throw new IllegalStateException();
                            }
                            if (lookup.keys[i] == key) {
                                // 115 is the char code of 's', the same value tested against
                                // suffixChar for opcode 3400; it selects a string result, and any
                                // other type selects an int result.
                                if (outputType == 115) {
                                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = lookup.names[i];
                                } else {
                                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = lookup.values[i];
                                }
                                lookup = null;
                                break;
                            }
                        }
                        if (lookup != null) {
                            if (guard != -236178595) {
                                throw new IllegalStateException();
                            }
                            if (outputType == 115) {
                                if (guard != -236178595) {
                                    throw new IllegalStateException();
                                }
                                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = lookup.name;
                            } else {
                                // For an int result, a key that is not found yields lookup.sizeX
                                // (rescaled) as the default value.
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -592889597 * lookup.sizeX;
                            }
                        }
                        return 1;
                    }
                    if (guard != -236178595) {
                        throw new IllegalStateException();
                    }
                }
                // On a type mismatch the script still receives one result of the type it asked
                // for: Constants2.emptyString for 's', otherwise 0.
                if (outputType == 115) {
                    if (guard != -236178595) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = Constants2.emptyString;
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                }
                return 1;
            } else if (3411 == opcode) {
                if (guard != -236178595) {
                    throw new IllegalStateException();
                }
                // Opcode 3411 takes one typeId from the int stack and pushes that lookup's
                // getValueCount result.
                TypeLookup lookup = CacheLoader.loadCachedEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], -2086159738);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = lookup.getValueCount(-2052156765);
                return 1;
            } else {
                // Other opcodes leave both stacks untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bm.bh(").append(')').toString());
        }
    }

    Clock() {
    }
}
