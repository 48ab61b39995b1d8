package unnamed;

public class FlagDefinition extends CacheNode {


    /**
     * Starts false. Only opcode 2 sets it, and nothing here clears it.
     */
    public boolean active = false;

    public static BoundedCache cache = new BoundedCache(64);

    public static Archive archive;
    static final int MAX_DEPTH = 7;

    void decodeFlag(ByteStream reader, int opcode) {
        if (opcode == 2) {
            active = true;
        }
    }
    /**
     * Sets active for opcode 2 only when guard is 995631844, and both decode loops pass that value.
     * No opcode consumes payload bytes.
     */
    void decodeTag(ByteStream reader, int opcode, int guard) {
        try {
            if (opcode == 2) {
                if (guard != 995631844) {
                    return;
                }

                active = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jh.az(" + ')');
        }
    }

    public void decode(ByteStream reader) {
        // Opcode 0 ends the definition.
        while (true) {
            int opcode = reader.readUByte((byte) -62);
            if (0 == opcode) {
                break;
            }
            decodeTag(reader, opcode, 995631844);
        }
    }



    /**
     * If guard is -2090572903, the terminator throws after all fields have been applied, and the
     * exception is wrapped.
     */
    public void decodeAll(ByteStream reader, int guard) {
        try {
            while (true) {
                int opcode = reader.readUByte((byte) -7);
                if (0 == opcode) {
                    if (guard == -2090572903) {
                        throw new IllegalStateException();
                    }

                    break;
                }

                decodeTag(reader, opcode, 995631844);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jh.ah(" + ')');
        }
    }

    public static void clearCache() {
        cache.clearA();
    }

    public static void resetCache() {
        cache.clearA();
    }


}
