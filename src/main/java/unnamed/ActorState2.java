/*
 * Holds a packed flags byte and five int fields, filled by the reading constructor from a
 * ByteStream or left at zero by the no-argument one. Bits 0-2 of flags carry a layer number 0-7
 * and bit 3 carries a 0/1 flag. Several setters and getters read or rewrite one of these two bit
 * fields while keeping the other. Two static parsers read a framed optional int. fixedToDouble
 * turns a TrigTable.SIN_TABLE entry into a double.
 */
package unnamed;

public class ActorState2
{

    /**
     * The reading constructor sets each of these five fields to the read value multiplied by a
     * fixed constant, with int wrap-around, so they do not hold the raw stream values.
     */
    public int item;
    public int price;
    public int amount;
    public int done;
    public int spent;
    /**
     * Bits 0-2 are the layer number and bit 3 the 0/1 flag; no method here uses bits 4-7.
     */
    byte flags;

    void setMarker(final Integer value) {
    }

    void setLayer(final int layer) {
        // Clears bits 0-2 and then ORs in the masked layer, so setLayer(9) stores 9 & 7 = 1 and
        // leaves bit 3 unchanged.
        this.flags &= 0xFFFFFFF8;
        this.flags |= (layer & 0x7);
    }

    void readOptionalFlag(final Integer value, final int guard) {
        try {}
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.ah(").append(')').toString());
        }
    }

    public int getLayerBits(final int guard) {
        try {
            // The guard argument is ignored; the result is always in 0-7.
            return (this.flags & 0x7);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.az(").append(')').toString());
        }
    }

    public int isOccluded() {
        return (this.flags & 0x8) == 8 ? 1 : 0;
    }

    void setLayerAndFlags(final int layer, final int guard) {
        try {
            this.flags &= 0xFFFFFFF8;
            this.flags |= (layer & 0x7);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.ad(").append(')').toString());
        }
	}

    void setOccludedFlag(final int value, final int guard) {
        try {
            // -9 is ~8, so bit 3 is cleared first, and any value other than 1 leaves the flag off.
            this.flags &= -9;
            if (1 == value) {
                // When value is 1 the guard must equal -923443826, otherwise IllegalStateException
                // is thrown and rewrapped by the catch below.
                if (guard != -923443826) {
                    throw new IllegalStateException();
                }
                this.flags |= 8;
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.an(").append(')').toString());
        }
	}

    void applyOccludedFlag(final int value) {
        this.flags &= -9;
        if (1 == value) {
            this.flags |= 8;
        }
    }

    public ActorState2(final ByteStream reader, final boolean readExtra) {
        try {
            // Reads in a fixed order: a flags byte, an unsigned short, then four ints, with the
            // optional trailer only when readExtra is true.
            this.flags = reader.readByteChecked(-1190134073);
            this.item = reader.readUShort((byte)2) * 934593891;
            this.price = reader.readInt((short)-26539) * 1443647435;
            this.amount = reader.readInt((short)-5161) * -287283015;
            this.done = reader.readInt((short)-740) * -1032565983;
            this.spent = reader.readInt((short)-8858) * -2008579573;
            if (readExtra) {
                this.readOptionalFlag(ObjectList.readOptionalInt(reader, (byte)120), -2074765767);
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.<init>(").append(')').toString());
        }
	}

    void setTag(final Integer value) {
    }

    void setSeed(final Integer value) {
	}

    /**
     * The outer loop reads marker bytes: 255 ends the frame and 0 opens a group, and any other
     * marker throws IllegalStateException.
     */
    static Integer readOptionalInt(final ByteStream frame) {
        int opcode = 0;
        int alt = 0;
        while (true) {
            int op = frame.readUByte((byte)-69);
            if (255 == op) {
                // Returns null if the frame closed before any value was read, e.g. when the first
                // byte is 255.
                return 0 != alt ? opcode : null;
            }
            if (0 != op) {
                throw new IllegalStateException("");
            }
            // Each non-255 byte in a group shifts position by a fixed constant, after which an
            // unsigned short of 0 and then the int must follow; a second value in the same frame
            // throws.
            while (255 != frame.readUByte((byte)-8)) {
                frame.position -= -1555664169;
                if (0 != frame.readUShort((byte)127)) {
                    throw new IllegalStateException("");
                }
                if (0 != alt) {
                    throw new IllegalStateException("");
                }
                opcode = frame.readInt((short)-5579);
                alt = 1;
            }
        }
    }

    /**
     * Same parse as readOptionalInt, differing only in the guard arguments passed to the reader.
     */
    static Integer readOptionalIntAlt(final ByteStream frame) {
        int opcode = 0;
        int alt = 0;
        while (true) {
            int op = frame.readUByte((byte)2);
            if (255 == op) {
                return 0 != alt ? opcode : null;
            }
            if (0 != op) {
                throw new IllegalStateException("");
            }
            while (255 != frame.readUByte((byte)-65)) {
                frame.position -= -1555664169;
                if (0 != frame.readUShort((byte)58)) {
                    throw new IllegalStateException("");
                }
                if (0 != alt) {
                    throw new IllegalStateException("");
                }
                opcode = frame.readInt((short)-12965);
                alt = 1;
            }
        }
    }

    void setHandle(final Integer value) {
	}

    public int getLayerIndex() {
        return this.flags & 0x7;
    }

    public static double fixedToDouble(final int angle, final int guard) {
        try {
            // angle & 0x7FF wraps the index into 0-2047, so angle 2050 reads entry 2, and dividing
            // by 65536.0 treats the entry as fixed-point with 16 fractional bits.
            return TrigTable.SIN_TABLE[angle & 0x7FF] / 65536.0;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.ah(").append(')').toString());
        }
    }

    public ActorState2() {
        try {}
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.<init>(").append(')').toString());
        }
	}

    public int isFlagSet(final int guard) {
        try {
            return (this.flags & 0x8) == 8 ? 1 : 0;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pu.ao(").append(')').toString());
        }
    }

    void setLayerValue(int layer) {
        // ~7 clears bits 0-2, the same update as setLayer.
        this.flags &= ~7;
        this.flags |= (layer & 7);
    }

    void setOccludedValue(int value) {
        this.flags &= ~8;
        if (1 == value) {
            this.flags |= 8;
        }
    }

    void setOccludedValueAlt(int value) {
        this.flags &= ~8;
        if (1 == value) {
            this.flags |= 8;
        }
    }

    public int isOccludedFlag() {
        return (this.flags & 8) == 8 ? 1 : 0;
    }

    void setStamp(Integer value) {
    }

}
