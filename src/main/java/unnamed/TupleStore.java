/*
 * Loads tuple tables by id from a static archive, keeps them in a cache keyed by id, and decodes
 * each from a stream of byte tags ending at 0. Tag 3 fills rows with decoded objects per id, and
 * rowLayouts with the type ids that describe them; tag 4 sets revision. readBody, readAll and
 * readRecords drive the tag loop into readTagged, while readSection repeats that parsing without
 * guards. The getters return a row by id, or null when no tag 3 was read.
 */
package unnamed;

public class TupleStore extends CacheNode {

    /**
     * rowLayouts[id] holds the type ids for rows[id]; both arrays are created together with the
     * same length, and both are written for each id.
     */
    int[][] rowLayouts;
    public static BoundedCache cache = new BoundedCache(64);
    static Archive store;
    Object[][] rows;
    /**
     * The constructor sets 180980415, and tag 4 overwrites it with the decoded varint times
     * -180980415, so the field holds that int product, wrapped on overflow, rather than the raw
     * varint.
     */
    public int revision;
    static final long keySeed = -3932672073523589310L;

    /**
     * The three loaders read the same file group, 38, and cache under id alone, so an id already
     * loaded by one loader is returned by the others without a new read.
     */
    public static TupleStore loadById(int id) {
        TupleStore entry = (TupleStore) cache.getNodeA(id);
        if (null != entry) {
            return entry;
        }

        byte[] raw = store.readFile(38, id, (byte) 0);
        entry = new TupleStore();
        if (null != raw) {
            ByteStream buffer = new ByteStream(raw);
            // 60 is above 5, so readBody returns at tag 0 instead of throwing.
            entry.readBody(buffer, (byte) 60);
        }

        // finish has an empty body, so the byte passed to it is never read.
        entry.finish((byte) -108);
        // An entry built from a missing file, with rows null, is cached as well, so later lookups
        // of that id do not read the file again while it stays cached.
        cache.putNodeC(entry, id);
        return entry;
    }

    // body reading

    void readBody(ByteStream reader, byte guard) {
        try {
            while (true) {
                int tag = reader.readUByte((byte) -77);
                if (0 == tag) {
                    // All three loaders pass a value above 5 (60, 120 or 51), so each parse ends
                    // normally here.
                    if (guard <= 5) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                // The guard must be below -2132376380, or the guards in readTagged throw or skip
                // reading.
                readTagged(reader, tag, -2139902597);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ve.az(").append(')').toString());
        }
    }

    public Object[] getRow(int id, int guard) {
        try {
            // If no tag 3 was read, rows stays null: guard above 396757313 gives null, and anything
            // else throws. A non-null rows can still hold null at ids never written.
            if (rows == null) {
                if (guard <= 396757313) {
                    throw new IllegalStateException();
                }

                return null;
            }

            // An id at or past rows.length throws ArrayIndexOutOfBoundsException, which the catch
            // rewraps.
            return rows[id];
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ve.ao(").append(')').toString());
        }
    }

    void finish(byte guard) {
        try {
            // no-op
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ve.an(").append(')').toString());
        }
    }

    /**
     * getSlot, getEntry, getItem and getRowAt share this body: they return null when no tag 3 was
     * read, otherwise rows[id], and an out-of-range id throws without wrapping.
     */
    public Object[] getSlot(int id) {
        if (rows == null) {
            return null;
        } else {
            return rows[id];
        }
    }

    // section reading

    void readSection(ByteStream reader, int field) {
        // Same parsing as the tag 3 and tag 4 branches of readTagged, but with no guard checks or
        // wrapping.
        if (3 == field) {
            // count sizes rows and rowLayouts only on the first tag 3; later tags keep the old
            // arrays, so any id at or past the first count throws.
            int count = reader.readUByte((byte) -37);
            if (null == this.rows) {
                this.rows = new Object[count][];
                rowLayouts = new int[count][];
            }

            // Each id byte names a row directly, from 0 to 254, and 255 ends the list. Unlike the
            // entry bytes in ResourceDefinition there is no data flag, so every listed id carries
            // values.
            for (int id = reader.readUByte((byte) -100); 255 != id; id = reader.readUByte((byte) -63)) {
                int typeCount = reader.readUByte((byte) -72);
                int[] types = new int[typeCount];
                for (int j = 0; j < typeCount; j++) {
                    types[j] = reader.readSmartUnsigned((byte) 2);
                }

                Object[][] target = this.rows;
                int targetIndex = id;
                int width = reader.readSmartUnsigned((byte) 2);
                // Values are stored record by record: with 3 types and width 2 there are 6 values,
                // and record 1's column 2 sits at 3*1 + 2 = 5.
                Object[] values = new Object[types.length * width];
                for (int r = 0; r < width; r++) {
                    for (int c = 0; c < types.length; c++) {
                        values[types.length * r + c] = TypeLookup.resolveType(types[c], -799235032).decode(reader, (byte) 12);
                    }
                }

                target[targetIndex] = values;
                rowLayouts[id] = types;
            }
        } else if (field == 4) {
            revision = reader.readVarInt(-2033553380) * -180980415;
        }
    }


    /**
     * setStore, setStorage and setDataSource all assign the same static field; one of them must
     * run before the first cache miss, where store is dereferenced.
     */
    public static void setStore(Archive store) {
        TupleStore.store = store;
    }


    public static void setStorage(Archive store) {
        TupleStore.store = store;
    }


    public static void setDataSource(Archive store) {
        TupleStore.store = store;
    }


    public static TupleStore fetchById(int id) {
        TupleStore entry = (TupleStore) cache.getNodeA(id);
        if (null != entry) {
            return entry;
        }

        // fetchById and resolveById match loadById except for the byte guards they pass, all of
        // them above 5.
        byte[] raw = store.readFile(38, id, (byte) 0);
        entry = new TupleStore();
        if (null != raw) {
            ByteStream buffer = new ByteStream(raw);
            entry.readBody(buffer, (byte) 120);
        }

        entry.finish((byte) -32);
        cache.putNodeC(entry, id);
        return entry;
    }

    void onLoaded() {
    }

    // all tags reading

    void readAll(ByteStream reader) {
        while (true) {
            int tag = reader.readUByte((byte) 2);
            if (0 == tag) {
                return;
            }

            // -2146806768 is below -2132376380, so readTagged parses both tags normally.
            readTagged(reader, tag, -2146806768);
        }
    }

    void readRecords(ByteStream reader) {
        while (true) {
            int tag = reader.readUByte((byte) -83);
            if (0 == tag) {
                return;
            }

            // -2145365699 is also below -2132376380, so nothing is skipped.
            readTagged(reader, tag, -2145365699);
        }
    }

    TupleStore() {
        try {
            // Kept only if no tag 4 is read.
            revision = 180980415;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ve.<init>(").append(')').toString());
        }
    }

    public static TupleStore resolveById(int id) {
        TupleStore entry = (TupleStore) cache.getNodeA(id);
        if (null != entry) {
            return entry;
        }

        byte[] raw = store.readFile(38, id, (byte) 0);
        entry = new TupleStore();
        if (null != raw) {
            ByteStream buffer = new ByteStream(raw);
            entry.readBody(buffer, (byte) 51);
        }

        entry.finish((byte) -125);
        cache.putNodeC(entry, id);
        return entry;
    }

    public Object[] getEntry(int id) {
        if (rows == null) {
            return null;
        } else {
            return rows[id];
        }
    }

    public Object[] getItem(int id) {
        if (rows == null) {
            return null;
        } else {
            return rows[id];
        }
    }

    /**
     * For tags other than 3 and 4 nothing further is read, so the bytes that follow are taken as
     * tags.
     */
    void readTagged(ByteStream reader, int tag, int guard) {
        try {
            if (3 == tag) {
                // Every caller in this document passes a guard below -2132376380. A higher guard
                // throws here for tag 3 before any byte is read, and the catch wraps it.
                if (guard >= -2132376380) {
                    throw new IllegalStateException();
                }

                int count = reader.readUByte((byte) -28);
                if (null == this.rows) {
                    if (guard >= -2132376380) {
                        throw new IllegalStateException();
                    }

                    this.rows = new Object[count][];
                    rowLayouts = new int[count][];
                }

                for (int id = reader.readUByte((byte) -57); 255 != id; id = reader.readUByte((byte) -20)) {
                    int typeCount = reader.readUByte((byte) -61);
                    int[] types = new int[typeCount];
                    for (int j = 0; j < typeCount; j++) {
                        if (guard >= -2132376380) {
                            throw new IllegalStateException();
                        }

                        types[j] = reader.readSmartUnsigned((byte) 2);
                    }

                    Object[][] target = this.rows;
                    int targetIndex = id;
                    int width = reader.readSmartUnsigned((byte) 2);
                    Object[] values = new Object[types.length * width];
                    for (int r = 0; r < width; r++) {
                        if (guard >= -2132376380) {
                            throw new IllegalStateException();
                        }

                        for (int c = 0; c < types.length; c++) {
                            if (guard >= -2132376380) {
                                throw new IllegalStateException();
                            }

                            values[types.length * r + c] = TypeLookup.resolveType(types[c], -1857105598).decode(reader, (byte) 91);
                        }
                    }

                    target[targetIndex] = values;
                    // If any decode throws, neither rows[id] nor rowLayouts[id] changes, since
                    // both are stored only after the whole row is decoded.
                    rowLayouts[id] = types;
                }
            } else if (tag == 4) {
                // A guard at or above -2132376380 returns before the varint is read, leaving it in
                // the stream.
                if (guard >= -2132376380) {
                    return;
                }

                revision = reader.readVarInt(-2017998757) * -180980415;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ve.ad(").append(')').toString());
        }
    }

    void onStart() {
    }

    void onEnd() {
    }

    void onClear() {
    }

    /**
     * Same as getSlot.
     */
    public Object[] getRowAt(int id) {
        if (rows == null) {
            return null;
        } else {
            return rows[id];
        }
    }

    void onRecycle() {
    }
}
