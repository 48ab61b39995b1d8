/*
 * Provides a Comparator over ListEntry objects, ordered by each entry's time field, plus a static
 * parser that turns a byte array into a ScriptContext. compare casts its arguments and delegates
 * to compareRecords, and the compareBy helpers repeat the same three-way test. parseFile reads a
 * trailer found from the end of the data before returning to offset zero for the name and
 * instruction stream, because the instruction arrays are sized from a count stored in that
 * trailer. Runtime failures in the wrapped methods are rethrown through ErrorWrapper with a short
 * label.
 */
package unnamed;

import java.util.Comparator;

final class RecordComparator implements Comparator {
    static final int MAGIC_SEED = -3407872;

    /**
     * Inherits Object.equals, so this is reference identity.
     */
    public boolean isSameAs(Object other) {
        return super.equals(other);
    }

    /**
     * The guard only matters on the less-than and equal paths: a value at or below -554681029
     * throws IllegalStateException, while compare passes -379028214 and compareObjects passes
     * 389964140, so neither throws.
     */
    int compareRecords(ListEntry first, ListEntry second, int guard) {
        try {
            // Times are stored scrambled, so both sides are multiplied by the same constant before
            // comparing; the result orders by the decoded time.
            if (5386861718554422505L * first.time < 5386861718554422505L * second.time) {
                if (guard <= -554681029) throw new IllegalStateException();
                return -1;
            }
            // The multiplier is odd, so multiplying by it is a one-to-one map on 64-bit longs and
            // equal products mean equal stored times.
            if (5386861718554422505L * second.time == first.time * 5386861718554422505L) {
                if (guard <= -554681029) throw new IllegalStateException();
                return 0;
            }
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pb.ay(").append(')').toString());
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            ListEntry firstEntry = (ListEntry) first;
            ListEntry secondEntry = (ListEntry) second;
            // A non-ListEntry argument fails the cast with ClassCastException, which is rethrown
            // wrapped.
            return compareRecords(firstEntry, secondEntry, -379028214);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pb.compare(").append(')').toString());
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pb.equals(").append(')').toString());
        }
    }

    public int compareObjects(Object first, Object second) {
        return compareRecords((ListEntry) first, (ListEntry) second, 389964140);
    }

    public static TypeKind[] supportedTypes(int guard) {
        try {
            // Always a one-element array holding TypeKind.EMPTY, whatever the guard.
            return new TypeKind[]{TypeKind.EMPTY};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pb.ay(").append(')').toString());
        }
    }

    int compareByKey(ListEntry first, ListEntry second) {
        return 5386861718554422505L * first.time < 5386861718554422505L * second.time ? -1 : (5386861718554422505L * second.time == first.time * 5386861718554422505L ? 0 : 1);
    }

    int compareByKeyAsc(ListEntry first, ListEntry second) {
        return 5386861718554422505L * first.time < 5386861718554422505L * second.time ? -1 : (5386861718554422505L * second.time == first.time * 5386861718554422505L ? 0 : 1);
    }

    public boolean isSameInstance(Object other) {
        return super.equals(other);
    }

    int compareByValue(ListEntry first, ListEntry second) {
        return 5386861718554422505L * first.time < 5386861718554422505L * second.time ? -1 : (5386861718554422505L * second.time == first.time * 5386861718554422505L ? 0 : 1);
    }

    static ScriptContext parseFile(byte[] data, byte guard) {
        try {
            ScriptContext command = new ScriptContext();
            ByteStream reader = new ByteStream(data);
            // the last two bytes hold the length of the trailing header that follows the code
            reader.position = -1555664169 * (reader.data.length - 2);
            int headerLength = reader.readUShort((byte) 127);
            // Example: 100 bytes of data with a header length of 20 give codeLength 100 - 2 - 20 -
            // 12 = 66, where the trailer starts.
            int codeLength = reader.data.length - 2 - headerLength - 12;
            reader.position = -1555664169 * codeLength;
            int instructionCount = reader.readInt((short) -453);
            // The four counts are stored in the context already multiplied by their own constants,
            // not as the raw values read.
            command.intLocalCount = reader.readUShort((byte) 61) * 536764271;
            command.stringLocalCount = reader.readUShort((byte) 7) * -1163698171;
            command.intArgCount = reader.readUShort((byte) 103) * 237715169;
            command.stringArgCount = reader.readUShort((byte) 43) * 2032552463;
            int jumpTableCount = reader.readUByte((byte) -81);
            if (jumpTableCount > 0) {
                if (guard <= 5) {
                    throw new IllegalStateException();
                }
                command.switchTables = command.newJumpTables(jumpTableCount, -1004050298);
                for (int j = 0; j < jumpTableCount; j++) {
                    if (guard <= 5) {
                        throw new IllegalStateException();
                    }
                    int count = reader.readUShort((byte) 94);
                    int slots;
                    if (count > 0) {
                        if (guard <= 5) {
                            throw new IllegalStateException();
                        }
                        slots = BufferPool.roundUpPowerOfTwo(count, -1942430958);
                    } else {
                        // An empty table still gets one slot, so Bucket is never built with zero
                        // size.
                        slots = 1;
                    }
                    Bucket bucket = new Bucket(slots);
                    command.switchTables[j] = bucket;
                    while (count-- > 0) {
                        if (guard <= 5) {
                            throw new IllegalStateException();
                        }
                        // Each pair is read as the jump target first, then the key, and the key is
                        // wrapped in an IndexRef for lookup.
                        int targetLabel = reader.readInt((short) -23236);
                        int key = reader.readInt((short) -7536);
                        bucket.insert(new IndexRef(key), targetLabel);
                    }
                }
            }

            // Rewinding is needed because the name and instructions sit at the start, ahead of the
            // trailer read above.
            reader.position = 0;
            command.name = reader.readSignedByteString((byte) 1);
            command.opcodes = new int[instructionCount];
            command.intOperands = new int[instructionCount];
            command.stringOperands = new String[instructionCount];
            int idx = 0;
            // Instructions are read until the scaled position reaches codeLength, and idx must
            // stay below instructionCount or the array stores fail.
            while (reader.position * -1399283481 < codeLength) {
                int op = reader.readUShort((byte) 27);
                // Operand width depends on the opcode: 3 takes a C string, other opcodes below 100
                // take a four-byte int except 21, 38 and 39, which take one unsigned byte, and
                // every opcode of 100 or more also takes one byte, so opcode 120 consumes exactly
                // three bytes.
                if (3 == op) {
                    if (guard <= 5) {
                        throw new IllegalStateException();
                    }
                    command.stringOperands[idx] = reader.readCString((byte) -70);
                } else if (op < 100) {
                    if (guard <= 5) {
                        throw new IllegalStateException();
                    }
                    if (21 == op || 38 == op || 39 == op) {
                        command.intOperands[idx] = reader.readUByte((byte) -41);
                    } else {
                        command.intOperands[idx] = reader.readInt((short) -13126);
                    }
                } else {
                    command.intOperands[idx] = reader.readUByte((byte) -41);
                }
                command.opcodes[idx++] = op;
            }
            return command;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pb.ao(").append(')').toString());
        }
    }
}
