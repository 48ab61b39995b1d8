/*
 * Loads definitions by id from group 11 of a shared archive, decodes them from an opcode stream
 * and keeps them in a 64-entry cache. Each loader checks the cache and reads the file on a miss.
 * It then runs decode, which feeds each opcode to decodeField until a zero opcode, and caches the
 * result even when no file data came back. The decoded state is a character, an int level, a name
 * and an enabled flag, and the solid checks compare the character with 's'. setArchive must run
 * before the first cache miss, and the clear methods empty the shared cache so later loads reread
 * the archive.
 */
package unnamed;

public class Definition extends CacheNode {


    /**
     * Starts true in the constructor; only opcode 4 sets it to false, and no decode path sets it
     * back to true.
     */
    boolean enabled;

    /**
     * Shared by every loader and every clear method, keyed by definition id and created with 64 as
     * its size argument.
     */
    static BoundedCache modelCache = new BoundedCache(64);

    /**
     * Stays the zero char when opcode 1 never appears, so every solid check then returns false.
     */
    char character;

    /**
     * Holds the read int multiplied by -1530387265 with 32-bit wraparound, not the raw value; it
     * stays 0 without opcode 2.
     */
    public int level;

    /**
     * Null until opcode 5 supplies a string.
     */
    public String name;

    /**
     * Static and shared by all loaders; a cache miss before setArchive calls readFile on null and
     * throws NullPointerException.
     */
    static Archive archive;

    void reset() {

    }

    public static Definition loadModel(int id)
    {
        // A hit returns the shared cached instance, so every caller with that id gets the same
        // object and sees changes made to its fields.
        Definition def = (Definition) modelCache.getNodeA(id);
        if (def != null) {
            return def;
        }
        // When readFile returns null the decode step is skipped, leaving a default definition with
        // enabled true, level 0 and name null.
        byte[] data = archive.readFile(11, id, (byte) 0);
        def = new Definition();
        if (null != data) {
            def.decode(new ByteStream(data),
                (byte) -8);
        }
        def.checkState(-1097931173);
        // The default built for missing data is cached as well, so while it stays in the cache a
        // later call with the same id returns it without reading the archive again.
        modelCache.putNodeC(def, id);
        return def;
    }

    /**
     * Reads opcode and payload pairs until opcode 0. The guard argument is not read. Failures are
     * rethrown wrapped with this method's tag.
     */
    void decode(ByteStream reader, byte guard) {
        try {
            // Opcode 0 ends the definition.
            while (true) {
                int opcode = reader.readUByte((byte) -114);
                if (0 == opcode) {
                    break;
                }

                // Passes the value that makes every guard test in decodeField succeed; an opcode
                // decodeField does not handle consumes no bytes, so the next byte is read as a new
                // opcode.
                decodeField(reader, opcode, 355757749);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jd.ao(" + ')');
        }
    }

    /**
     * Opcode 1 reads one byte as the character, 2 reads an int, 4 reads nothing and clears
     * enabled, and 5 reads a string. Any other opcode consumes no bytes. Every caller shown passes
     * 355757749 as guard.
     */
    void decodeField(ByteStream reader, int opcode, int guard) {
        try {
            if (1 == opcode) {
                if (guard != 355757749) {
                    throw new IllegalStateException();
                }
                // Masking with 255 turns the signed byte into 0 to 255, so -1 becomes 255 and 65
                // stays 65, which is stored as 'A'.
                int code = reader.readByteChecked(-1782381049) & 255;
                if (0 == code) {
                    if (guard != 355757749) {
                        throw new IllegalStateException();
                    }

                    // A zero byte is rejected with the message Integer.toString(0, 16), which is
                    // "0", and the catch below rethrows it through ErrorWrapper with tag jd.ad.
                    throw new IllegalArgumentException("" + Integer.toString(code, 16));
                } else {
                    // Bytes 128-159 go through the charset table; unmapped ones become '?'.
                    if (code >= 128) {
                        if (guard != 355757749) {
                            throw new IllegalStateException();
                        }

                        if (code < 160) {
                            if (guard != 355757749) {
                                throw new IllegalStateException();
                            }

                            // The index is code minus 128, so byte 133 reads entry 5; only bytes
                            // 128 to 159 reach here, which keeps the index within 0 to 31.
                            char ch = CharsetCodec.emptyChars[code - 128];
                            if (ch == 0) {
                                if (guard != 355757749) {
                                    return;
                                }

                                ch = '?';
                            }

                            code = ch;
                        }
                    }

                    // Bytes 1 to 127 and 160 to 255 arrive unchanged, so byte 200 is stored as
                    // char 200; a repeated opcode 1 overwrites the earlier character.
                    character = (char) code;
                }
            } else if (2 == opcode) {
                if (guard != 355757749) {
                    return;
                }

                level = reader.readInt(
                    (short) -31183) * -1530387265;
            } else if (opcode == 4) {
                if (guard != 355757749) {
                    throw new IllegalStateException();
                }

                enabled = false;
            } else if (opcode == 5) {
                if (guard != 355757749) {
                    throw new IllegalStateException();
                }

                // Each opcode 5 replaces the name, so the last one in the stream wins.
                name = reader.readCString((byte) -63);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jd.ad(" + ')');
        }
    }

    /**
     * Returns true only for character 's'. In that case guard must exceed -1369150468, otherwise an
     * IllegalStateException is thrown and wrapped.
     */
    public boolean isSolidChecked(int guard) {
        try {
            boolean solid;
            if (character == 's') {
                if (guard > -1369150468) {
                    solid = true;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                solid = false;
            }

            return solid;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jd.an(" + ')');
        }
    }

    /**
     * Same test as isSolidChecked, but with no guard and no wrapping of failures.
     */
    public boolean isSolid() {
        return character == 's';
    }

    void afterLoad() {

    }

    void beforeUnload() {

    }

    void postProcess() {

    }

    /**
     * Same loop as decode, but any failure inside the loop reaches the caller without this method
     * adding a tag of its own.
     */
    void decodeBody(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -25);
            if (opcode == 0) {
                break;
            }

            decodeField(reader, opcode, 355757749);
        }
    }

    /**
     * Identical to decodeBody apart from the constant passed to readUByte.
     */
    void decodeHeader(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -102);
            if (opcode == 0) {
                break;
            }

            decodeField(reader, opcode, 355757749);
        }
    }

    /**
     * Identical to decodeBody apart from the constant passed to readUByte.
     */
    void decodeFooter(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -12);
            if (opcode == 0) {
                break;
            }

            decodeField(reader, opcode, 355757749);
        }
    }

    /**
     * Applies the same field rules as decodeField but without the guard check. Unknown opcodes
     * change nothing and consume nothing.
     */
    void decodeAttribute(ByteStream reader, int opcode) {
        if (1 == opcode) {
            int code = reader.readByteChecked(-1508638750) & 255;
            if (0 == code) {
                throw new IllegalArgumentException("" + Integer.toString(code, 16));
            }

            if (code >= 128 && code < 160) {
                char ch = CharsetCodec.emptyChars[code - 128];
                if (ch == 0) {
                    ch = '?';
                }

                code = ch;
            }

            character = (char) code;
        } else if (2 == opcode) {
            level = reader.readInt(
                (short) -25385) * -1530387265;
        } else if (opcode == 4) {
            enabled = false;
        } else if (opcode == 5) {
            name = reader.readCString((byte) 49);
        }
    }

    void checkState(int guard) {
        try {

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jd.az(" + ')');
        }
    }

    /**
     * Follows the same rules as decodeAttribute; holding the table entry in an int rather than a
     * char stores the same character.
     */
    void decodeAttributeAlt(ByteStream reader, int opcode) {
        if (1 == opcode) {
            int code = reader.readByteChecked(-842486416) & 255;
            if (0 == code) {
                throw new IllegalArgumentException("" + Integer.toString(code, 16));
            }

            if (code >= 128 && code < 160) {
                int ch = CharsetCodec.emptyChars[code - 128];
                if (ch == 0) {
                    ch = '?';
                }

                code = ch;
            }

            character = (char) code;
        } else if (2 == opcode) {
            level = reader.readInt(
                (short) -11444) * -1530387265;
        } else if (opcode == 4) {
            enabled = false;
        } else if (opcode == 5) {
            name = reader.readCString((byte) 26);
        }
    }

    public boolean isSolidFlag() {
        return character == 's';
    }

    /**
     * Also matches decodeAttribute, only with different constants passed to readByteChecked,
     * readInt and readCString.
     */
    void decodeAttributeB(ByteStream reader, int opcode) {
        if (1 == opcode) {
            int code = reader.readByteChecked(-982747595) & 255;
            if (0 == code) {
                throw new IllegalArgumentException("" + Integer.toString(code, 16));
            }

            if (code >= 128 && code < 160) {
                char ch = CharsetCodec.emptyChars[code - 128];
                if (ch == 0) {
                    ch = '?';
                }

                code = ch;
            }

            character = (char) code;
        } else if (2 == opcode) {
            level = reader.readInt(
                (short) 5) * -1530387265;
        } else if (opcode == 4) {
            enabled = false;
        } else if (opcode == 5) {
            name = reader.readCString((byte) -108);
        }
    }

    public boolean isSolidType() {
        return character == 's';
    }

    /**
     * Same steps as loadModel; only the unread guard byte passed to decode differs.
     */
    public static Definition loadModelB(int id)
    {
        Definition def = (Definition) modelCache.getNodeA(id);
        if (def != null) {
            return def;
        }
        byte[] data = archive.readFile(11, id, (byte) 0);
        def = new Definition();
        if (null != data) {
            def.decode(new ByteStream(data),
                (byte) -37);
        }
        def.checkState(-1097931173);
        modelCache.putNodeC(def, id);
        return def;
    }

    /**
     * Same steps as loadModel with another unread guard byte.
     */
    public static Definition loadModelC(int id)
    {
        Definition def = (Definition) modelCache.getNodeA(id);
        if (def != null) {
            return def;
        }
        byte[] data = archive.readFile(11, id, (byte) 0);
        def = new Definition();
        if (null != data) {
            def.decode(new ByteStream(data),
                (byte) -20);
        }
        def.checkState(-1097931173);
        modelCache.putNodeC(def, id);
        return def;
    }

    public static void setArchive(Archive archive) {
        Definition.archive = archive;
    }

    /**
     * Sets enabled to true; character, level and name keep their Java defaults until decoding
     * changes them.
     */
    Definition() {
        enabled = true;
    }

    /**
     * This and the other two clear methods empty the same shared cache, so later loads rebuild
     * definitions from the archive as new instances.
     */
    public static void clearCache() {
        modelCache.clearA();
    }

    public static void clearCacheAll() {
        modelCache.clearA();
    }

    /**
     * Same steps as loadModel with another unread guard byte.
     */
    public static Definition loadModelD(int id) {
        Definition def = (Definition) modelCache.getNodeA(id);
        if (def != null) {
            return def;
        }
        byte[] data = archive.readFile(11, id, (byte) 0);
        def = new Definition();
        if (null != data) {
            def.decode(new ByteStream(data),
                (byte) 57);
        }
        def.checkState(-1097931173);
        modelCache.putNodeC(def, id);
        return def;
    }

    public static void flushCache() {
        modelCache.clearA();
    }
}
