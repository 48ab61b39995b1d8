/*
 * Loads parameter-table definitions by id from an archive, keeps them in a 64-entry cache and
 * answers int and string lookups against that table. A loader checks the cache and reads the file
 * on a miss. It runs decode when data came back, calls reset and caches the result, so missing
 * data yields an instance whose params stays null. decode loops over opcodes until 0, and only
 * opcode 249 fills params, through PixelBuffer.readTypedParams. The getters hand params, a key and
 * a fallback to ComponentCanvas or EntryLookup, and findByKey is a separate static search over
 * Encodable entries.
 */
package unnamed;

public class StringDefinition extends CacheNode {

    static int[] lookupTable;

    /**
     * Keyed by id and shared by all four loaders and every instance lookup.
     */
    public static BoundedCache instanceCache = new BoundedCache(64);

    /**
     * Null until an opcode 249 is decoded; each later 249 passes the current table back into
     * readTypedParams.
     */
    Bucket params;

    /**
     * Static; a cache miss before it is set calls readFile on null and throws
     * NullPointerException.
     */
    public static Archive archive;

    static Registry resources;

    public static final int WIDTH_FLAG = 7;

    public static final int HEIGHT_FLAG = 33;

    // The game these preferences belong to; nothing else sets it.
    static Config2 formats = new Config2("unnamed");

    void reset(int dummy) {
        try {

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jf.ah(" + ')');
        }
    }

    /**
     * Loops until opcode 0. Only opcode 249 reads a payload; any other opcode consumes no bytes.
     * The guard argument is not read.
     */
    void decode(ByteStream reader, byte guard) {
        try {
            // Opcode 0 ends the definition.
            while (true) {
                int opcode = reader.readUByte((byte) -123);
                if (opcode == 0) {
                    break;
                }

                // The stage value passed here is not read by decodeField.
                decodeField(reader, opcode, 1848014011);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jf.az(" + ')');
        }
    }

    void decodeField(ByteStream reader, int opcode, int stage) {
        try {
            // Opcode 249 carries the parameter table.
            if (opcode == 249) {
                // The current table goes in as the second argument, and the returned table
                // replaces the field.
                params = PixelBuffer.readTypedParams(reader,
                    params);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jf.ao(" + ')');
        }
    }
    void decodeTag(ByteStream reader, int tag) {
        // Acts only for this one tag value; any other tag leaves params and the reader untouched.
        if (tag == -1021895850) {
            params = PixelBuffer.readTypedParams(reader, params);
        }
    }

    public static StringDefinition loadInstance(int id) {
        StringDefinition def = (StringDefinition) instanceCache.getNodeA(id);
        if (null != def) {
            return def;
        } else {
            // The loaders pass different group arguments to readFile but share one cache, so
            // whichever loader first misses on an id decides the instance cached for it.
            byte[] data = archive.readFile(-1353774730,
                id, (byte) 0);
            def = new StringDefinition();
            if (null != data) {
                def.decode(new ByteStream(data), (byte) 5);
            }
            // reset runs after decoding, or in its place when data is null, and always before the
            // instance is cached.
            def.reset(-509810548);
            instanceCache.putNodeC(def, id);
            return def;
        }
    }

    public static Encodable findByKey(Encodable[] entries,
                                      int key, int dummy) {
        try {
            Encodable[] items = entries;

            // Returns the first entry whose getCodeFor result equals key, or null if none does; an
            // empty array returns null without testing dummy.
            for (int i = 0; i < items.length; i++) {
                // Any dummy at or above -1678364017 throws on the first iteration, so only smaller
                // values let the search run.
                if (dummy >= -1678364017) {
                    throw new IllegalStateException();
                }

                Encodable e = items[i];
                if (key == e.getCodeFor(
                    (byte) 118)) {
                    if (dummy >= -1678364017) {
                        throw new IllegalStateException();
                    }

                    return e;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jf.ay(" + ')');
        }
    }
    public static StringDefinition loadInstanceB(int id) {
        StringDefinition def = (StringDefinition) instanceCache.getNodeA(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.readFile(1814544206,
                id, (byte) 0);
            def = new StringDefinition();
            if (null != data) {
                def.decode(new ByteStream(data), (byte) 5);
            }
            def.reset(-1909296654);
            instanceCache.putNodeC(def, id);
            return def;
        }
    }

    public static StringDefinition loadInstanceC(int id)
    {
        StringDefinition def = (StringDefinition) instanceCache.getNodeA(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.readFile(34,
                id, (byte) 0);
            def = new StringDefinition();
            if (null != data) {
                def.decode(new ByteStream(data), (byte) 5);
            }
            def.reset(-137510506);
            instanceCache.putNodeC(def, id);
            return def;
        }
    }

    /**
     * The dummy argument is not read; the lookup gets params, which is null when no opcode 249 was
     * decoded.
     */
    public String getText(int key, String fallback, int dummy) {
        try {
            return EntryLookup.lookupString(params,
                key, fallback, -2131439747);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jf.an(" + ')');
        }
    }

    public static StringDefinition loadInstanceD(int id) {
        StringDefinition def = (StringDefinition) instanceCache.getNodeA(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.readFile(34,
                id, (byte) 0);
            def = new StringDefinition();
            if (null != data) {
                def.decode(new ByteStream(data), (byte) 5);
            }
            def.reset(1039351100);
            instanceCache.putNodeC(def, id);
            return def;
        }
    }

    void decodeBody(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -85);
            if (0 == opcode) {
                break;
            }

            // decodeBody, decodeLoop and decode differ only in readUByte's argument and the unread
            // stage value they pass; only decode wraps failures.
            decodeField(reader, opcode, 1447497017);
        }
    }

    void noopA() {

    }

    void noopB() {

    }

    void noopC() {

    }

    void decodeLoop(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -91);
            if (0 == opcode) {
                break;
            }

            decodeField(reader, opcode, 115045271);
        }
    }

    /**
     * Like decodeTag, but it acts only for tag 1457196352.
     */
    void decodeTag2(ByteStream reader, int tag) {
        if (tag == 1457196352) {
            params = PixelBuffer.readTypedParams(reader, params);
        }
    }

    /**
     * The guard argument is not read. Lookup runs on params, which may be null.
     */
    public int getValue(int key, int fallback, byte guard) {
        try {
            return ComponentCanvas.getValueOrDefault(params, key, fallback, 452391295);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jf.ad(" + ')');
        }
    }

    /**
     * Uses 249, the same tag as decodeField, without the wrapping.
     */
    void decodeTag3(ByteStream reader, int tag) {
        if (tag == 249) {
            params = PixelBuffer.readTypedParams(reader, params);
        }
    }


    /**
     * Same call as getValue, without the guard parameter or the wrapping.
     */
    public int getValueB(int key, int fallback) {
        return ComponentCanvas.getValueOrDefault(params, key, fallback, 452391295);
    }

    /**
     * Same lookup as getText, differing only in the constant last argument and in having no
     * wrapping.
     */
    public String getString(int key, String fallback) {
        return EntryLookup.lookupString(params, key, fallback, 538624732);
    }


    public String getStringB(int key, String fallback) {
        return EntryLookup.lookupString(params, key, fallback, -973896715);
    }

    /**
     * Leaves params null, so lookups on an undecoded instance run against a null table.
     */
    StringDefinition() {

    }
}
