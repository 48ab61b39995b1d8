/*
 * Holds an optional long hash and a name for a Codec owned by a Keyframes instance. Every reader
 * override first reads one unsigned byte. If it is 255, hash keeps its current value; otherwise
 * reader.position is adjusted and a checked long is read into hash. The name string follows in
 * both cases. Every writer passes the hash, scaled by a constant, and the name to
 * Sink.appendRecord. Two static helpers sit alongside: an exponential scale and a 7-bit field
 * taken from ViewMatrix.entries.
 */
package unnamed;

public class StringLongSetting extends Codec {

    static final int ENTRY_ID = 10;
    String name;
    long hash;
    final Keyframes owner;
    static String[] stringLocals;
    static int counter;

    /**
     * Computes 2^(x/256 + 7) in floating point and truncates to int, so x of 0 gives 128, 256
     * gives 256 and -256 gives 64. Each 256 steps of x doubles the result.
     */
    static int toExponentScale(int x, byte guard) {
        try {
            return (int) Math.pow(2.0F, x / 256.0F + 7.0F);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fk.bc("
                            + ')');
        }
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        try {
            sink.appendRecord(-7198038692640291871L * hash, name, 0, 1735897697);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fk.ah("
                            + ')');
        }
    }

    @Override
    void readPacket(ByteStream reader) {
        if (reader.readUByte((byte)-14) != 255) {
            reader.position -= -1555664169;
            hash = reader.readLongChecked(179553237) * 9054237181679697953L;
        }
        name = reader.readSignedByteString((byte)1);
    }

    /**
     * Extracts bits 7-13 of the entry, so an entry of 643 (5*128 + 3) gives 5. An index outside
     * the array throws, and the error is wrapped.
     */
    public static int getLevelFromPacked(int i, byte guard) {
        try {
            return (int) (ViewMatrix.entries[i] >>> 7 & 127L);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fk.ad("
                            + ')');
        }
    }

    StringLongSetting(Keyframes owner) {
        try {
            this.owner = owner;
            // The constructor leaves name null and hash at this starting value, which every reader
            // keeps when it sees 255.
            this.hash = -9054237181679697953L;
            this.name = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fk.<init>("
                            + ')');
        }
    }

    @Override
    void readCompact(ByteStream reader) {
        if (reader.readUByte((byte)-40) != 255) {
            reader.position -= -1555664169;
            hash = reader.readLongChecked(1798818903) * 9054237181679697953L;
        }
        name = reader.readSignedByteString((byte)1);
    }

    @Override
    void read(ByteStream reader, int guard) {
        try {
            // Only this reader wraps failures. In every reader the stream must hold the name after
            // the optional long.
            if (reader.readUByte((byte)-66) != 255) {
                if (guard == 1334537547) throw new IllegalStateException();
                reader.position -= -1555664169;
                hash = reader.readLongChecked(-1365022372) * 9054237181679697953L;
            }
            name = reader.readSignedByteString((byte)1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fk.ay("
                            + ')');
        }
    }

    @Override
    void readExtra(ByteStream reader) {
        if (reader.readUByte((byte)-4) != 255) {
            reader.position -= -1555664169;
            hash = reader.readLongChecked(-1014642595) * 9054237181679697953L;
        }
        name = reader.readSignedByteString((byte)1);
    }

    @Override
    void writeState(Sink sink) {
        sink.appendRecord(-7198038692640291871L * hash, name, 0, 1770430349);
    }

    @Override
    void writeCompact(Sink sink) {
        sink.appendRecord(-7198038692640291871L * hash, name, 0, 1910632856);
    }

}
