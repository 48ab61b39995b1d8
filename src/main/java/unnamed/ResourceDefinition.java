/*
 * Loads definitions by id from a static archive, keeps them in a cache keyed by id, and decodes
 * each from a stream of one-byte tags ending at tag 0. A cache miss reads the file, parses it with
 * readBody, calls onFinish and caches the result; readBody hands each tag to readTagged. Tag 1
 * fills indexes with per-slot lists of type ids and, for flagged slots, fills values with decoded
 * objects laid out record by record. readEntries, readFields, readAllTags and the three
 * readIndexed methods repeat that parsing without guard checks or exception wrapping.
 */
package unnamed;

public class ResourceDefinition extends CacheNode {
    /**
     * indexes[slot] is the list of type ids for that slot; its length comes from the count read
     * with the first tag 1, and slots never listed stay null.
     */
    public int[][] indexes;
    /**
     * Dereferenced on every cache miss, so it must be assigned before the first lookup of an id
     * not yet cached.
     */
    public static Archive store;
    /**
     * Shared by loadById and fetchById, which key entries by id alone, so an id cached by one is
     * returned by the other even though they read different file groups.
     */
    public static BoundedCache cache = new BoundedCache(64);
    /**
     * values[slot] stays null unless that slot's entry byte had its high bit set; the outer array
     * gets indexes.length rows the first time such a slot is read.
     */
    public Object[][] values;
    public static final int CAPACITY = 5000;


    void onPrepare() {
    }

    /**
     * Both loaders pass a guard above -573012386, so reaching tag 0 returns normally; a guard at
     * or below it throws there, and the catch wraps it.
     */
    void readBody(ByteStream reader, int guard) {
        try {
            while (true) {
                int tag = reader.readUByte((byte) -97);
                if (0 == tag) {
                    if (guard <= -573012386) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                // For any tag other than 1, readTagged reads no further bytes, so the byte after
                // that tag is taken as the next tag.
                readTagged(reader, tag, (byte) 14);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("vh.ah(").append(')').toString());
        }
    }

    /**
     * Every caller in this document passes 14. With tag 1, any other guard throws or returns part
     * way, leaving slots partly filled and the stream mid-entry.
     */
    void readTagged(ByteStream reader, int tag, byte guard) {
        try {
            if (1 == tag) {
                if (guard != 14) {
                    throw new IllegalStateException();
                }

                // count is read on every tag 1 but sizes indexes only the first time; a later tag
                // 1 keeps the existing array and its length.
                int count = reader.readUByte((byte) -104);
                if (indexes == null) {
                    if (guard != 14) {
                        throw new IllegalStateException();
                    }

                    indexes = new int[count][];
                }

                // Each entry byte packs a slot number in its low seven bits and a has-data flag in
                // bit 7, and 255 ends the list. For example, 0x83 (131) means slot 3 with data,
                // and 5 means slot 5 without. Because 255 is the terminator, slot 127 with data
                // cannot be encoded. A slot at or past count throws ArrayIndexOutOfBoundsException
                // when it is stored.
                for (int entry = reader.readUByte((byte) -62); entry != 255; entry = reader.readUByte((byte) -118)) {
                    if (guard != 14) {
                        throw new IllegalStateException();
                    }

                    int index = entry & 127;
                    boolean hasData = (entry & 128) != 0;
                    int sigCount = reader.readUByte((byte) -24);
                    int[] sig = new int[sigCount];
                    for (int j = 0; j < sig.length; j++) {
                        if (guard != 14) {
                            return;
                        }

                        sig[j] = reader.readSmartUnsigned((byte) 2);
                    }

                    // The type list is stored even when the slot carries no data, so a slot's
                    // column types are known without its values.
                    indexes[index] = sig;
                    if (hasData) {
                        if (guard != 14) {
                            return;
                        }

                        if (this.values == null) {
                            if (guard != 14) {
                                return;
                            }

                            this.values = new Object[indexes.length][];
                        }

                        Object[][] target = this.values;
                        int targetIndex = index;
                        // width is the number of records; each record holds one value per type id.
                        int width = reader.readSmartUnsigned((byte) 2);
                        Object[] row = new Object[width * sig.length];

                        for (int k = 0; k < width; k++) {
                            for (int c = 0; c < sig.length; c++) {
                                if (guard != 14) {
                                    throw new IllegalStateException();
                                }

                                // Values are stored record by record: with two type ids and width
                                // 3 the row has 6 entries, and record 1's first value lands at 0 +
                                // 2*1 = 2. Each value's decoder is picked from its column's type
                                // id, so the type list must match the bytes that follow.
                                row[c + sig.length * k] = TypeLookup.resolveType(sig[c], -2138135641).decode(reader, (byte) 123);
                            }
                        }

                        target[targetIndex] = row;
                    }
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("vh.az(").append(')').toString());
        }
    }

    /**
     * Same loop as readBody, without the guard or the wrapping, so failures reach the caller
     * unwrapped.
     */
    void readEntries(ByteStream reader) {
        while (true) {
            int tag = reader.readUByte((byte) -41);
            if (0 == tag) {
                return;
            }
            readTagged(reader, tag, (byte) 14);
        }
    }

    public static ResourceDefinition loadById(int i) {
        // A cached entry is returned without touching the archive, so while it stays cached its
        // file is not read again.
        ResourceDefinition entry = (ResourceDefinition) cache.getNodeA(i);
        if (null != entry) {
            return entry;
        }

        // File group 39; fetchById differs only in reading group 741975078 and in the guard values
        // it passes.
        byte[] raw = store.readFile(39, i, (byte) 0);
        entry = new ResourceDefinition();
        // A missing file still yields an empty definition, with indexes and values null, and that
        // empty object is cached like any other.
        if (null != raw) {
            ByteStream buffer = new ByteStream(raw);
            entry.readBody(buffer, 53805479);
        }

        // onFinish has an empty body, so its byte argument is never read.
        entry.onFinish((byte) 51);
        cache.putNodeC(entry, i);
        return entry;
    }

    public static ResourceDefinition fetchById(int i) {
        ResourceDefinition entry = (ResourceDefinition) cache.getNodeA(i);
        if (null != entry) {
            return entry;
        }

        byte[] raw = store.readFile(741975078, i, (byte) 0);
        entry = new ResourceDefinition();
        if (null != raw) {
            ByteStream buffer = new ByteStream(raw);
            entry.readBody(buffer, -216933145);
        }

        entry.onFinish((byte) 117);
        cache.putNodeC(entry, i);
        return entry;
    }

    /**
     * Identical to readEntries.
     */
    void readFields(ByteStream reader) {
        while (true) {
            int tag = reader.readUByte((byte) -36);
            if (0 == tag) {
                return;
            }
            readTagged(reader, tag, (byte) 14);
        }
    }

    ResourceDefinition() {
        try {
            // empty
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("vh.<init>(").append(')').toString());
        }
    }

    /**
     * Same parsing as the tag 1 branch of readTagged, minus its guards and wrapping; any other tag
     * reads nothing. readIndexedCompact and readIndexedWide repeat this body.
     */
    void readIndexed(ByteStream reader, int tag) {
        if (1 == tag) {
            int count = reader.readUByte((byte) -62);
            if (indexes == null) {
                indexes = new int[count][];
            }

            for (int entry = reader.readUByte((byte) -47); entry != 255; entry = reader.readUByte((byte) -71)) {
                int index = entry & 127;
                boolean hasData = (entry & 128) != 0;
                int sigCount = reader.readUByte((byte) 10);
                int[] sig = new int[sigCount];
                for (int j = 0; j < sig.length; j++) {
                    sig[j] = reader.readSmartUnsigned((byte) 2);
                }

                indexes[index] = sig;
                if (hasData) {
                    if (this.values == null) {
                        this.values = new Object[indexes.length][];
                    }

                    Object[][] target = this.values;
                    int targetIndex = index;
                    int width = reader.readSmartUnsigned((byte) 2);
                    Object[] row = new Object[width * sig.length];

                    for (int k = 0; k < width; k++) {
                        for (int c = 0; c < sig.length; c++) {
                            row[c + sig.length * k] = TypeLookup.resolveType(sig[c], -262535013).decode(reader, (byte) 51);
                        }
                    }

                    target[targetIndex] = row;
                }
            }
        }
    }

    void readIndexedCompact(ByteStream reader, int tag) {
        if (1 == tag) {
            int count = reader.readUByte((byte) -11);
            if (indexes == null) {
                indexes = new int[count][];
            }

            for (int entry = reader.readUByte((byte) -48); entry != 255; entry = reader.readUByte((byte) -43)) {
                int index = entry & 127;
                boolean hasData = (entry & 128) != 0;
                int sigCount = reader.readUByte((byte) -83);
                int[] sig = new int[sigCount];
                for (int j = 0; j < sig.length; j++) {
                    sig[j] = reader.readSmartUnsigned((byte) 2);
                }

                indexes[index] = sig;
                if (hasData) {
                    if (this.values == null) {
                        this.values = new Object[indexes.length][];
                    }

                    Object[][] target = this.values;
                    int targetIndex = index;
                    int width = reader.readSmartUnsigned((byte) 2);
                    Object[] row = new Object[width * sig.length];

                    for (int k = 0; k < width; k++) {
                        for (int c = 0; c < sig.length; c++) {
                            row[c + sig.length * k] = TypeLookup.resolveType(sig[c], -901528227).decode(reader, (byte) 56);
                        }
                    }

                    target[targetIndex] = row;
                }
            }
        }
    }

    void onFinish(byte unused) {
        try {
            // no-op
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("vh.ao(").append(')').toString());
        }
    }

    void readIndexedWide(ByteStream reader, int tag) {
        if (1 == tag) {
            int count = reader.readUByte((byte) -72);
            if (indexes == null) {
                indexes = new int[count][];
            }

            for (int entry = reader.readUByte((byte) -10); entry != 255; entry = reader.readUByte((byte) -111)) {
                int index = entry & 127;
                boolean hasData = (entry & 128) != 0;
                int sigCount = reader.readUByte((byte) 4);
                int[] sig = new int[sigCount];
                for (int j = 0; j < sig.length; j++) {
                    sig[j] = reader.readSmartUnsigned((byte) 2);
                }

                indexes[index] = sig;
                if (hasData) {
                    if (this.values == null) {
                        this.values = new Object[indexes.length][];
                    }

                    Object[][] target = this.values;
                    int targetIndex = index;
                    int width = reader.readSmartUnsigned((byte) 2);
                    Object[] row = new Object[width * sig.length];

                    for (int k = 0; k < width; k++) {
                        for (int c = 0; c < sig.length; c++) {
                            row[c + sig.length * k] = TypeLookup.resolveType(sig[c], -351969887).decode(reader, (byte) 106);
                        }
                    }

                    target[targetIndex] = row;
                }
            }
        }
    }

    /**
     * Identical to readEntries.
     */
    void readAllTags(ByteStream reader) {
        while (true) {
            int tag = reader.readUByte((byte) 1);
            if (0 == tag) {
                return;
            }
            readTagged(reader, tag, (byte) 14);
        }
    }
}
