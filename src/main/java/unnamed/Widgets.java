/*
 * Keeps integer-keyed values that are Integer or String, together with a per-key persistent flag
 * taken from the active field of each flag definition in archive group 19. The constructor builds
 * those flags and then reads the preferences file through readAll. Setters mark the store dirty
 * only for persistent keys. The saveIfDue family writes the file when it is dirty and more than
 * 60000 clock units have passed since the last save. save and saveNow write a version byte, a
 * count, then a key, a type byte and an encoded value for each persistent entry. load and readAll
 * accept versions 0 to 2 and keep only persistent keys. reset saves a dirty store held in
 * RestQueryTask.cacheSlot and then empties that slot.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Widgets {
    /**
     * Raw map with Integer keys. The getters treat any value that is not an Integer or String as
     * absent.
     */
    Map values;
    /**
     * Holds the same literal that every opener passes to openPreferences as its first argument.
     */
    static final String STORE_KEY = "2";
    /**
     * Indexed by key, with one slot per file in archive group 19. A key at or past its length
     * makes the setters and save throw ArrayIndexOutOfBoundsException.
     */
    boolean[] persistent;
    /**
     * Set when a persistent key is written, and cleared after a save or a completed load.
     */
    boolean dirty;
    /**
     * Matches the version byte that save writes and the highest version that load accepts.
     */
    static final int FORMAT_VERSION = 2;
    /**
     * Kept multiplied by one constant when save stores it. The due checks multiply it by another
     * constant before comparing it with the clock.
     */
    long lastSaveTime;

    /**
     * For example, a last save read back as 10000 and a clock of 75000 give 10000 < 15000, so it
     * saves. At a clock of 70000 the test is 10000 < 10000, so it does not.
     */
    void saveIfDue() {
        if (dirty && 6896705008618298895L * lastSaveTime < Clock.monotonicTime(-373546867) - 60000L) {
            this.save(728593531);
        }
    }

    /**
     * A parse exception jumps to readDone. An empty file jumps to emptyFile, and a version outside
     * 0..2 jumps to badVersion. Every path closes the file, but only normal completion and
     * readDone clear dirty.
     */
    void load() {
        FileStore file = this.openStore(false, 1271671103);

        emptyFile:
        {
            badVersion:
            {
                readDone:
                {
                    try {
                        byte[] buf = new byte[(int) file.length(65535)];

                        int bytesRead;
                        // readBytes may return fewer bytes than asked for, so the loop continues
                        // until the buffer is full. A -1 before then means the file is shorter
                        // than its length, and the EOFException is caught below.
                        for (int i = 0; i < buf.length; i += bytesRead) {
                            bytesRead = file.readBytes(buf, i, buf.length - i, 1758381776);
                            if (bytesRead == -1) {
                                throw new EOFException();
                            }
                        }

                        ByteStream reader = new ByteStream(buf);
                        // Remaining bytes are the array length minus the decoded position. Fewer
                        // than 1 means there is no version byte to read.
                        if (reader.data.length - -1399283481 * reader.position < 1) {
                            break emptyFile;
                        }

                        int version = reader.readUByte((byte) -28);
                        // For example, a file starting with version 3 is closed without reading
                        // anything else, and dirty stays unchanged.
                        if (version < 0 || version > 2) {
                            break badVersion;
                        }

                        // Version 2 stores typed values; older versions store integers followed by discarded strings.
                        if (version >= 2) {
                            // Each record is a two-byte key, a one-byte type, and a value decoded
                            // by the Config3 that findByKey returns for that type.
                            int count = reader.readUShort((byte) 69);
                            for (int i = 0; i < count; i++) {
                                int index = reader.readUShort((byte) 49);
                                int type = reader.readUByte((byte) -116);
                                Object value = ((Config3) StringDefinition.findByKey(Config3.allTypes(1329505694), type, -2005617710)).decode(reader, (byte) 54);
                                // Records for keys outside persistent, or for keys that are not
                                // persistent, are still decoded so the stream stays aligned, and
                                // are then dropped.
                                if (index >= 0 && index < this.persistent.length && this.persistent[index]) {
                                    this.values.put(index, value);
                                }
                            }
                        } else {
                            int count = reader.readUShort((byte) 96);
                            for (int i = 0; i < count; i++) {
                                int index = reader.readUShort((byte) 12);
                                int value = reader.readInt((short) -6709);
                                if (index >= 0 && index < this.persistent.length && this.persistent[index]) {
                                    this.values.put(index, value);
                                }
                            }

                            // The strings in older files are read only to consume them. None reach
                            // values.
                            int stringCount = reader.readUShort((byte) 24);
                            for (int i = 0; i < stringCount; i++) {
                                reader.readUShort((byte) 6);
                                reader.readCString((byte) -66);
                            }
                        }
                    } catch (Exception e) {
                        try {
                            file.close((byte) 105);
                        } catch (Exception ignored) {
                        }
                        break readDone;
                    } catch (Throwable t) {
                        try {
                            file.close((byte) 123);
                        } catch (Exception ignored) {
                        }
                        throw t;
                    }

                    try {
                        file.close((byte) 111);
                    } catch (Exception ignored) {
                    }
                }

                this.dirty = false;
                return;
            }

            try {
                file.close((byte) 127);
            } catch (Exception ignored) {
            }
            return;
        }

        try {
            file.close((byte) 107);
        } catch (Exception ignored) {
        }
    }

    FileStore openFile(boolean writable) {
        return AppletBrowser.openPreferences("2", StringDefinition.formats.name, writable, (byte) 0);
    }

    /**
     * Does not check persistent or set dirty, so storing only a String never makes a save due. The
     * guard is not read.
     */
    void putString(int key, String value, int guard) {
        try {
            this.values.put(key, value);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.az(").append(')').toString());
        }
    }

    /**
     * The value is stored before persistent[key] is read. A key outside the array still lands in
     * the map before the ArrayIndexOutOfBoundsException is wrapped and thrown. guard must be 0 for a
     * persistent key, or it throws after storing.
     */
    void putInt(int key, int value, byte guard) {
        try {
            this.values.put(key, value);
            if (this.persistent[key]) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                this.dirty = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ay(").append(')').toString());
        }
    }

    String getString(int key) {
        Object value = this.values.get(key);
        if (value instanceof String) {
            return (String) value;
        } else {
            return "";
        }
    }

    /**
     * The opener that load, save, readAll and saveNow use. writable is true only when saving.
     */
    FileStore openStore(boolean writable, int unused) {
        try {
            return AppletBrowser.openPreferences("2", StringDefinition.formats.name, writable, (byte) 42);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.an(").append(')').toString());
        }
    }

    /**
     * Writes every persistent entry in two passes over the same map. The first pass sizes the
     * buffer exactly, and the second fills it, so the map must not change between them. guard must
     * exceed 415630287, or the method returns or throws before writing.
     */
    void save(int guard) {
        try {
            FileStore file = this.openStore(true, 568662494);

            written:
            {
                try {
                    // Starts at 3: one version byte plus a two-byte count.
                    int size = 3;
                    int count = 0;

                    for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
                        int key = (Integer) entry.getKey();
                        if (this.persistent[key]) {
                            if (guard <= 415630287) {
                                return;
                            }

                            Object value = entry.getValue();
                            // Each entry adds a two-byte key and a one-byte type before its value.
                            size += 3;
                            if (value instanceof Integer) {
                                // Worked size: one Integer and one String whose encodedLength is e
                                // give 3 + (3 + 4) + (3 + e) = 13 + e bytes.
                                size += 4;
                            } else if (value instanceof String) {
                                if (guard <= 415630287) {
                                    throw new IllegalStateException();
                                }

                                size += ByteMath.encodedLength((String) value, -1832120228);
                            }

                            ++count;
                        }
                    }

                    ByteStream writer = new ByteStream(size);
                    // Writes version 2, so load takes its typed branch.
                    writer.writeByte(2, (short) -29851);
                    writer.writeShort(count, 1680087208);

                    Iterator iterator = this.values.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (guard <= 415630287) {
                            throw new IllegalStateException();
                        }

                        Map.Entry entry = (Map.Entry) iterator.next();
                        int key = (Integer) entry.getKey();
                        if (this.persistent[key]) {
                            writer.writeShort(key, 1680087208);
                            Object value = entry.getValue();
                            // The type byte comes from the Config3 registered for the value's
                            // class. load looks up the same Config3 through findByKey with this
                            // byte.
                            writer.writeByte(Config3.forClass(value.getClass(), (byte) 46).size * -1822348369, (short) -2882);
                            Config3.writeTo(value, writer, (byte) 1);
                        }
                    }

                    // Writes position bytes. With exact sizing this equals the size computed
                    // above.
                    file.writeChecked(writer.data, 0, -1399283481 * writer.position, 833290154);
                } catch (Exception e) {
                    try {
                        file.close((byte) 116);
                    } catch (Exception ignored) {
                    }
                    break written;
                } catch (Throwable t) {
                    try {
                        file.close((byte) 112);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }

                try {
                    file.close((byte) 118);
                } catch (Exception ignored) {
                }
            }

            this.dirty = false;
            // Stores the clock value multiplied by a constant. The due checks multiply it back
            // before comparing.
            this.lastSaveTime = -2161672200707682065L * Clock.monotonicTime(-373546867);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ae(").append(')').toString());
        }
    }

    /**
     * Same format and recovery rules as load. guard must exceed 622455770; otherwise the
     * first check reached returns or throws, possibly leaving values partly filled and the file
     * open.
     */
    void readAll(int guard) {
        try {
            FileStore file = this.openStore(false, 1963104498);

            emptyFile:
            {
                badVersion:
                {
                    readDone:
                    {
                        try {
                            byte[] buf = new byte[(int) file.length(65535)];

                            int bytesRead;
                            for (int i = 0; i < buf.length; i += bytesRead) {
                                if (guard <= 622455770) {
                                    return;
                                }

                                bytesRead = file.readBytes(buf, i, buf.length - i, 1979666658);
                                if (bytesRead == -1) {
                                    if (guard <= 622455770) {
                                        throw new IllegalStateException();
                                    }

                                    throw new EOFException();
                                }
                            }

                            ByteStream reader = new ByteStream(buf);
                            // Empty-file case, as in load.
                            if (reader.data.length - -1399283481 * reader.position < 1) {
                                if (guard <= 622455770) {
                                    throw new IllegalStateException();
                                }
                                break emptyFile;
                            }

                            int version = reader.readUByte((byte) -105);
                            // Together with the version > 2 test below, this gives load's accepted
                            // range of 0..2.
                            if (version < 0) {
                                break badVersion;
                            }

                            if (guard <= 622455770) {
                                throw new IllegalStateException();
                            }

                            if (version > 2) {
                                if (guard <= 622455770) {
                                    throw new IllegalStateException();
                                }
                                break badVersion;
                            }

                            if (version >= 2) {
                                if (guard <= 622455770) {
                                    throw new IllegalStateException();
                                }

                                int count = reader.readUShort((byte) 53);
                                for (int i = 0; i < count; i++) {
                                    if (guard <= 622455770) {
                                        return;
                                    }

                                    int index = reader.readUShort((byte) 106);
                                    int type = reader.readUByte((byte) -37);
                                    Object value = ((Config3) StringDefinition.findByKey(Config3.allTypes(-595778478), type, -1787608526)).decode(reader, (byte) 35);
                                    // Same filter as load: the key must be in range and persistent
                                    // to be stored.
                                    if (index >= 0) {
                                        if (guard <= 622455770) {
                                            throw new IllegalStateException();
                                        }

                                        if (index < this.persistent.length) {
                                            if (guard <= 622455770) {
                                                return;
                                            }

                                            if (this.persistent[index]) {
                                                if (guard <= 622455770) {
                                                    return;
                                                }

                                                this.values.put(index, value);
                                            }
                                        }
                                    }
                                }
                            } else {
                                int count = reader.readUShort((byte) 63);
                                for (int i = 0; i < count; i++) {
                                    int index = reader.readUShort((byte) 45);
                                    int value = reader.readInt((short) -27265);
                                    if (index >= 0) {
                                        if (guard <= 622455770) {
                                            throw new IllegalStateException();
                                        }

                                        if (index < this.persistent.length) {
                                            if (guard <= 622455770) {
                                                throw new IllegalStateException();
                                            }

                                            if (this.persistent[index]) {
                                                if (guard <= 622455770) {
                                                    throw new IllegalStateException();
                                                }

                                                this.values.put(index, value);
                                            }
                                        }
                                    }
                                }

                                // Older string records are consumed and discarded, as in load.
                                int stringCount = reader.readUShort((byte) 16);
                                for (int i = 0; i < stringCount; i++) {
                                    if (guard <= 622455770) {
                                        throw new IllegalStateException();
                                    }

                                    reader.readUShort((byte) 14);
                                    reader.readCString((byte) -50);
                                }
                            }
                        } catch (Exception e) {
                            try {
                                file.close((byte) 106);
                            } catch (Exception ignored) {
                            }
                            break readDone;
                        } catch (Throwable t) {
                            try {
                                file.close((byte) 110);
                            } catch (Exception ignored) {
                            }
                            throw t;
                        }

                        try {
                            file.close((byte) 116);
                        } catch (Exception ignored) {
                        }
                    }

                    // Reached on normal completion or after a caught Exception, as in load.
                    this.dirty = false;
                    return;
                }

                try {
                    file.close((byte) 114);
                } catch (Exception ignored) {
                }
                return;
            }

            try {
                file.close((byte) 121);
            } catch (Exception ignored) {
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ax(").append(')').toString());
        }
    }

    /**
     * Once dirty is set, guard must equal 364521518 or the call throws. The 60-second rule
     * matches saveIfDue.
     */
    void saveIfDirty(int guard) {
        try {
            if (this.dirty) {
                if (guard != 364521518) {
                    throw new IllegalStateException();
                }

                if (6896705008618298895L * lastSaveTime < Clock.monotonicTime(-373546867) - 60000L) {
                    if (guard != 364521518) {
                        throw new IllegalStateException();
                    }

                    // Passes a value above save's threshold, so the full save runs.
                    this.save(1519211606);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.at(").append(')').toString());
        }
    }

    /**
     * Removes each non-persistent key below persistent.length. Keys at or past that length stay in
     * values.
     */
    void removeTransient() {
        for (int key = 0; key < this.persistent.length; ++key) {
            if (!this.persistent[key]) {
                this.values.remove(key);
            }
        }

    }

    /**
     * Same effect as putInt without the guard check. The key must be within persistent's bounds or
     * this throws after storing.
     */
    void setInt(int key, int value) {
        this.values.put(key, value);
        if (this.persistent[key]) {
            this.dirty = true;
        }

    }

    /**
     * Same as setInt.
     */
    void setIntValue(int key, int value) {
        this.values.put(key, value);
        if (this.persistent[key]) {
            this.dirty = true;
        }

    }

    /**
     * Returns -1 for a missing or non-Integer value, so a stored -1 looks the same as an absent
     * key.
     */
    int getInt(int key) {
        Object value = this.values.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    String getStringValue(int key) {
        Object value = this.values.get(key);
        return value instanceof String ? (String) value : "";
    }

    /**
     * Same as getInt.
     */
    int getIntOrMinusOne(int key) {
        Object value = this.values.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    /**
     * guard must exceed 3 when the key holds an Integer, or this throws.
     */
    int getIntChecked(int key, byte guard) {
        try {
            Object value = this.values.get(key);
            if (value instanceof Integer) {
                if (guard <= 3) {
                    throw new IllegalStateException();
                } else {
                    return (Integer) value;
                }
            } else {
                return -1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ah(").append(')').toString());
        }
    }

    /**
     * Same as getInt.
     */
    int peekInt(int key) {
        Object value = this.values.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    /**
     * Same as removeTransient.
     */
    void pruneTransient() {
        for (int key = 0; key < this.persistent.length; ++key) {
            if (!this.persistent[key]) {
                this.values.remove(key);
            }
        }

    }

    /**
     * Passes the boolean as openPreferences' third argument, the one that openStore names
     * writable. openStoreRead and openStoreAppend below do the same; only the trailing byte
     * differs.
     */
    FileStore openStoreWrite(boolean dummy) {
        return AppletBrowser.openPreferences("2", StringDefinition.formats.name, dummy, (byte) -5);
    }

    Widgets() {
        try {
            this.dirty = false;
            // The number of files in archive group 19 fixes the length of persistent and so the
            // range of keys that can be stored.
            int count = FlagDefinition.archive.fileCountChecked(19, 527336185);
            this.values = new HashMap();
            this.persistent = new boolean[count];

            // Only values whose flag definition is marked active are written to disk.
            FlagDefinition def;
            for (int id = 0; id < count; ++id) {
                // The cache is checked first. On a miss the file is read and decoded if present. A
                // missing file still caches a default definition, so that id is not read again.
                FlagDefinition cached = (FlagDefinition) FlagDefinition.cache.getNodeA(id);
                if (null != cached) {
                    def = cached;
                } else {
                    byte[] data = FlagDefinition.archive.readFile(19, id, (byte) 0);
                    FlagDefinition fresh = new FlagDefinition();
                    if (null != data) {
                        fresh.decodeAll(new ByteStream(data), -1478983834);
                    }

                    FlagDefinition.cache.putNodeA(fresh, id);
                    def = fresh;
                }

                // A key is persistent only when its definition's active field is true.
                this.persistent[id] = def.active;
            }

            // The argument passes readAll's guard check, so the whole file is parsed.
            this.readAll(1663080803);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.<init>(").append(')').toString());
        }
    }

    /**
     * Returns dirty; the guard is not read.
     */
    boolean isDirty(byte guard) {
        try {
            return this.dirty;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ac(").append(')').toString());
        }
    }

    FileStore openStoreRead(boolean dummy) {
        return AppletBrowser.openPreferences("2", StringDefinition.formats.name, dummy, (byte) -18);
    }

    FileStore openStoreAppend(boolean dummy) {
        return AppletBrowser.openPreferences("2", StringDefinition.formats.name, dummy, (byte) -13);
    }

    /**
     * Same layout and size rules as save, without the guard checks.
     */
    void saveNow() {
        FileStore file = this.openStore(true, 958450105);

        written:
        {
            try {
                int size = 3;
                int count = 0;

                for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
                    int key = (Integer) entry.getKey();
                    if (this.persistent[key]) {
                        Object value = entry.getValue();
                        size += 3;
                        if (value instanceof Integer) {
                            size += 4;
                        } else if (value instanceof String) {
                            size += ByteMath.encodedLength((String) value, 304164172);
                        }

                        ++count;
                    }
                }

                ByteStream writer = new ByteStream(size);
                writer.writeByte(2, (short) -32518);
                writer.writeShort(count, 1680087208);

                for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
                    int key = (Integer) entry.getKey();
                    if (this.persistent[key]) {
                        writer.writeShort(key, 1680087208);
                        Object value = entry.getValue();
                        writer.writeByte(Config3.forClass(value.getClass(), (byte) 103).size * -1822348369, (short) -2456);
                        Config3.writeTo(value, writer, (byte) 1);
                    }
                }

                file.writeChecked(writer.data, 0, -1399283481 * writer.position, 833290154);
            } catch (Exception e) {
                try {
                    file.close((byte) 116);
                } catch (Exception ignored) {
                }
                break written;
            } catch (Throwable t) {
                try {
                    file.close((byte) 125);
                } catch (Exception ignored) {
                }
                throw t;
            }

            try {
                file.close((byte) 115);
            } catch (Exception ignored) {
            }
        }

        // As in save, a caught write failure still clears dirty and records the time.
        this.dirty = false;
        this.lastSaveTime = -2161672200707682065L * Clock.monotonicTime(-373546867);
    }

    /**
     * Same as isDirty, without the guard parameter.
     */
    boolean hasChanges() {
        return this.dirty;
    }

    /**
     * guard must exceed -1497748399, or the loop returns before removing anything.
     */
    void removeTransientKeys(int guard) {
        try {
            for (int i = 0; i < this.persistent.length; ++i) {
                if (guard <= -1497748399) {
                    return;
                }

                if (!this.persistent[i]) {
                    if (guard <= -1497748399) {
                        throw new IllegalStateException();
                    }

                    this.values.remove(i);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ad(").append(')').toString());
        }
    }

    /**
     * Same test as saveIfDue. flushIfDueNow and flushIfDueLater repeat it, and each passes a value
     * above save's threshold.
     */
    void flushIfDue() {
        if (this.dirty && 6896705008618298895L * this.lastSaveTime < Clock.monotonicTime(-373546867) - 60000L) {
            this.save(1048817268);
        }
    }

    void flushIfDueNow() {
        if (this.dirty && 6896705008618298895L * this.lastSaveTime < Clock.monotonicTime(-373546867) - 60000L) {
            this.save(1948777479);
        }
    }

    void flushIfDueLater() {
        if (this.dirty && 6896705008618298895L * this.lastSaveTime < Clock.monotonicTime(-373546867) - 60000L) {
            this.save(1131031597);
        }
    }

    /**
     * When the key holds a String, guard must not equal -77834893, or this throws.
     */
    String getStringChecked(int key, int guard) {
        try {
            Object value = this.values.get(key);
            if (value instanceof String) {
                if (guard == -77834893) {
                    throw new IllegalStateException();
                } else {
                    return (String) value;
                }
            } else {
                return "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ao(").append(')').toString());
        }
    }

    /**
     * Returns dirty, like hasChanges.
     */
    boolean wasChanged() {
        return this.dirty;
    }

    /**
     * Returns dirty, like hasChanges.
     */
    boolean needsSave() {
        return this.dirty;
    }

    /**
     * Reuses the state in scene.locChanges whose focus, hover, selected and pageSize all match.
     * Otherwise a new state is created, passed to LocType.interactWithTarget and appended. The
     * remaining fields, flags and options are overwritten in both cases. guard must equal
     * -51087148, or the scan throws or returns early.
     */
    static void addOrUpdateEntry(TileScene scene, int focus, int hover, int selected, int pageSize, int mode, int maxOptions, int scrollPosition, int flags, String[] options, int lastIndex, int seenCount, int guard) {
        try {
            NodeList list = scene.locChanges;
            StringListState state = null;

            for (StringListState node = (StringListState) list.firstCursor(); null != node; node = (StringListState) list.nextCursor()) {
                if (guard != -51087148) {
                    throw new IllegalStateException();
                }

                // The stored fields are multiplied by constants before being compared with the
                // arguments. All four must match for a node to be reused.
                if (focus == -1826074693 * node.focusIndex && -1338651515 * node.hoverIndex == hover) {
                    if (guard != -51087148) {
                        throw new IllegalStateException();
                    }

                    if (selected == 826749675 * node.selectedIndex) {
                        if (guard != -51087148) {
                            throw new IllegalStateException();
                        }

                        if (pageSize == node.pageSize * -1092815759) {
                            if (guard != -51087148) {
                                return;
                            }

                            state = node;
                            break;
                        }
                    }
                }
            }

            if (null == state) {
                state = new StringListState();
                // New states store each key field multiplied by a constant, the form that the scan
                // above reads back.
                state.focusIndex = -1747706509 * focus;
                state.pageSize = -1798812527 * pageSize;
                state.hoverIndex = -623752115 * hover;
                state.selectedIndex = 346613187 * selected;
                // anchorIndex is set only on new states, so a reused state keeps its own.
                state.anchorIndex = 1374274653;
                // Called before addLast, so LocType.queryTileObject sees the new state before it
                // is in scene.locChanges.
                LocType.queryTileObject(scene, state, 583421709);
                list.addLast(state);
            }

            // From here on, the reused state and the new state get the same writes.
            state.mode = -1246127567 * mode;
            state.maxOptions = 594501013 * maxOptions;
            state.scrollPosition = 778038561 * scrollPosition;
            state.lastIndex = 1428983157 * lastIndex;
            state.seenCount = 1742161395 * seenCount;
            state.setFlagsChecked(flags, -605399033);
            state.setOptionsChecked(options, -2023751041);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.km(").append(')').toString());
        }
    }

    /**
     * Writes only when id differs from the current one. When it is unchanged, guard 44 throws.
     */
    /**
     * Full reset (GameUtils.resetGameState): writes the client variables in use if they changed
     * and drops the store; the next login makes a new one (client.login). The guard is not used.
     */
    static void reset(int guard) {
        if (null != RestQueryTask.cacheSlot) {
            if (RestQueryTask.cacheSlot.dirty) {
                // Saves whenever the store is dirty, ignoring the 60000-unit interval that the due
                // checks use.
                RestQueryTask.cacheSlot.saveNow();
            }
            RestQueryTask.cacheSlot = null;
        }
    }

    static void setCurrentId(int id, byte guard) {
        try {
            if (-1665646229 * LoginState.screenState == id) {
                if (guard == 44) {
                    throw new IllegalStateException();
                }
            } else {
                // Stores id multiplied by a constant. The comparison above multiplies by another
                // constant to read it back.
                LoginState.screenState = id * -309337277;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("es.ab(").append(')').toString());
        }
    }

}
