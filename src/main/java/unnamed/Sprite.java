/*
 * Loads entries by id from group 16 of a shared archive, decodes one field, sequence, from an
 * opcode stream, and keeps entries in a 64-entry cache. Each loader checks the cache and reads the
 * file on a miss. It decodes the file when data came back and caches the entry even when none did.
 * setArchive or initArchive must run before the first miss; both store the archive and derive
 * archiveHash from its group 16 file count. categoryNames stands apart and joins the codes of
 * Direction.VALUES.
 */
package unnamed;

public class Sprite extends CacheNode {

    /**
     * Holds the unsigned short from opcode 5 times 1624210251 with 32-bit wraparound; it is 0 when
     * opcode 5 is absent.
     */
    public int sequence;

    static final int OPCODE_LABEL = 5;

    static Archive archive;

    public static int archiveHash;

    static BoundedCache labelCache = new BoundedCache(64);

    static final int MAX_LABEL = 25;

    static SocketStream sharedSet;

    static int lastId;

    static StateSentinel handler;

    static final int NONE = 0;

    static final float SCALE = 325.949F;

    void reset() {

    }

    /**
     * Reads opcodes until 0, then calls finish exactly once. The guard argument is not read.
     */
    void decode(ByteStream reader, int guard) {
        try {
            // Opcode 0 ends the entry.
            while (true) {
                int opcode = reader.readUByte((byte) -29);
                if (0 == opcode) {
                    break;
                }

                // Only opcode 5 reads bytes here; any other opcode consumes nothing, so the
                // following byte is taken as the next opcode.
                decodeField(reader, opcode, 1188566166);
            }

            finish(-2088614685);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "je.az(" + ')');
        }
    }

    void decodeField(ByteStream reader, int opcode, int guard) {
        try {
            if (opcode == 5) {
                if (guard != 1188566166) {
                    throw new IllegalStateException();
                }

                // readUShort yields 0 to 65535 before the multiplication, so a read of 1 stores
                // 1624210251.
                sequence = reader.readUShort((byte) 7) * 1624210251;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "je.ao(" + ')');
        }
    }

    void finish(int guard) {
        try {

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "je.ad(" + ')');
        }
    }

    Sprite() {
        sequence = 0;
    }

    public static void setArchive(Archive archive) {
        Sprite.archive = archive;
        // archiveHash is the group 16 file count times 661876661, not the count itself; the two
        // setters differ only in the constant passed to fileCountChecked.
        archiveHash = Sprite.archive.fileCountChecked(16,
            437781441) * 661876661;
    }

    public static void initArchive(Archive archive) {
        Sprite.archive = archive;
        archiveHash = Sprite.archive.fileCountChecked(16,
            -365632809) * 661876661;
    }

    public static void clearCache() {
        labelCache.clearA();
    }

    public static Sprite loadEntry(int id)
    {
        // A hit returns the shared instance without touching the archive, so a loader works before
        // setArchive only when the id is already cached.
        Sprite label = (Sprite) labelCache.getNodeA(id);
        if (label != null) {
            return label;
        } else {
            byte[] data = archive.readFile(16, id, (byte) 0);
            label = new Sprite();
            if (null != data) {
                label.decode(new ByteStream(data),
                    830553942);
            }
            // An entry built from missing data is cached too, with sequence 0.
            labelCache.putNodeC(label, id);
            return label;
        }
    }

    public static Sprite loadEntryB(int id)
    {
        Sprite label = (Sprite) labelCache.getNodeA(id);
        if (label != null) {
            return label;
        } else {
            byte[] data = archive.readFile(16, id, (byte) 0);
            label = new Sprite();
            if (null != data) {
                label.decode(new ByteStream(data),
                    830553942);
            }
            labelCache.putNodeC(label, id);
            return label;
        }
    }

    /**
     * Same loop as decode with finish called afterwards, but with no wrapping of failures.
     */
    void decodeBody(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -5);
            if (0 == opcode) {
                break;
            }

            decodeField(reader, opcode, 1188566166);
        }

        finish(-1668365379);
    }

    /**
     * Same as decodeBody apart from the constants passed to readUByte and finish.
     */
    void decodeTail(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) 3);
            if (0 == opcode) {
                break;
            }

            decodeField(reader, opcode, 1188566166);
        }

        finish(-1936550812);
    }

    /**
     * Applies opcode 5 like decodeField, but with no guard test and no wrapping.
     */
    void decodeIndex(ByteStream reader, int opcode) {
        if (opcode == 5) {
            sequence = reader.readUShort((byte) 72) * 1624210251;
        }
    }

    void decodeIndexB(ByteStream reader, int opcode) {
        if (opcode == 5) {
            sequence = reader.readUShort((byte) 52) * 1624210251;
        }
    }

    void decodeIndexC(ByteStream reader, int opcode) {
        if (opcode == 5) {
            sequence = reader.readUShort((byte) 80) * 720511776;
        }
    }

    void noopInit() {

    }

    public static Sprite loadEntryD(int id) {
        Sprite label = (Sprite) labelCache.getNodeA(id);
        if (label != null) {
            return label;
        } else {
            byte[] data = archive.readFile(16, id, (byte) 0);
            label = new Sprite();
            if (null != data) {
                label.decode(new ByteStream(data),
                    830553942);
            }
            labelCache.putNodeC(label, id);
            return label;
        }
    }

    void onEnter() {

    }

    void onExit() {

    }

    /**
     * All five clear methods empty the same label cache, so later loads decode fresh instances
     * from the archive.
     */
    public static void clearEntries() {
        labelCache.clearA();
    }

    public static void clearAll() {
        labelCache.clearA();
    }

    public static void clearPending() {
        labelCache.clearA();
    }

    /**
     * Same steps as loadEntry.
     */
    public static Sprite loadEntryC(int id) {
        Sprite label = (Sprite) labelCache.getNodeA(id);
        if (label != null) {
            return label;
        } else {
            byte[] data = archive.readFile(16, id, (byte) 0);
            label = new Sprite();
            if (null != data) {
                label.decode(new ByteStream(data),
                    830553942);
            }
            labelCache.putNodeC(label, id);
            return label;
        }
    }

    public static void clearAllEntries() {
        labelCache.clearA();
    }

    // Joins the codes of all values with ", ".
    static String categoryNames(int guard) {
        try {
            StringBuilder sb = new StringBuilder();
            Direction[] values = Direction.VALUES;

            for (int index = 0; index < values.length; index++) {
                // This guard check is reached only when VALUES is non-empty.
                if (guard == 599349467) {
                    throw new IllegalStateException();
                }

                Direction cat = values[index];
                sb.append(cat.code);
                sb.append(", ");
            }

            String names = sb.toString();
            // Cuts the trailing ", ", so codes a and b give "a, b"; with an empty VALUES the
            // string is empty, substring(0, -2) throws StringIndexOutOfBoundsException, and the
            // catch wraps it with tag je.ay.
            return names.substring(0, names.length() - 2);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "je.ay(" + ')');
        }
    }
}
