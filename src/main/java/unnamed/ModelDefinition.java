/*
 * Holds one model definition decoded from an opcode-tagged byte stream, and builds a combined,
 * recolored and retextured ModelGroup from it. A read loop pulls opcodes until a zero and hands
 * each one to a record decoder, which fills the id list, the flag, the five slot ids and two pairs
 * of parallel short arrays. The check methods ask the shared static resolver archive whether each
 * referenced model file is present. The build methods load those files through the same resolver
 * and then apply the color pairs and texture pairs in order. Reading has to finish before
 * building, since the builders only see what decoding stored.
 */
package unnamed;

/**
 * Arrays stay null until their opcode is read, and the methods that use them test for null first;
 * slot entries of -1 are skipped the same way.
 */
public class ModelDefinition extends CacheNode {

    /**
     * Model ids from opcode 2. A readUByte count comes first, then that many readUShort values,
     * each stored without narrowing.
     */
    int[] ids;

    /**
     * Set true by opcode 3; no decoder here ever sets it back to false.
     */
    public boolean flagged;

    /**
     * Paired by index with offsetsX. Opcode 40 allocates both arrays together with the same
     * length, and the builders pass each pair to recolor.
     */
    short[] values;

    /**
     * The readUShort value is cast to short, so anything above 32767 wraps negative: 40000 is
     * stored as -25536.
     */
    short[] offsetsX;

    /**
     * First half of each retexture pair, allocated by opcode 41 together with weights at the same
     * length.
     */
    short[] keys;

    /**
     * Second half of each retexture pair; keys[i] goes with weights[i].
     */
    short[] weights;

    /**
     * Shared by every instance: hasFile in the check methods and ModelGroup.load in the builders
     * both go through it, so it must be set before either kind of call.
     */
    public static Archive resolver;

    // The number of definitions in config group 3, held encoded.
    public static int counter;

    // Up to five model ids loaded from opcodes 60..64; -1 marks an empty slot.
    int[] slots = new int[] {-1, -1, -1, -1, -1};

    public static Archive secondaryResolver;

    /**
     * Opcode 1 overwrites this with the read byte times -851478911. The match methods compare
     * against the field times -2047161983, not against the raw field.
     */
    int hash = 851478911;

    static int[] lookupTable;

    public static BoundedCache cache = new BoundedCache(64);

    public static final String DATE_FORMAT_MESSAGE = "DD/MM/YYYY and is after 01/01/1900";

    public static final int defaultValue = 0;

    static final int unitValue = 1;

    /**
     * Every array starts null and every slot starts at -1 until a read fills them.
     */
    public ModelDefinition() {
        flagged = false;
    }

    /**
     * Reads opcodes until a zero byte, which ends the record and is consumed here. Any
     * RuntimeException from decoding is rethrown through ErrorWrapper with a fixed tag string.
     */
    public void readAllRecords(ByteStream stream, int guard) {
        try {
            for (;;) {
                int opcode = stream.readUByte((byte) 8);
                if (0 == opcode) {
                    break;
                }
                // The constant passed here is above readRecord's threshold of 1485374625, so none
                // of its guard branches fire.
                readRecord(stream, opcode, 2046111270);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ay(" + ')');
        }
    }

    /**
     * Same loop as readAllRecords but with no handler of its own, so failures surface as the
     * exception readRecord already wrapped.
     */
    public void readRecordsUntilEnd(ByteStream stream) {
        for (;;) {
            int opcode = stream.readUByte((byte) -109);
            if (0 == opcode) {
                break;
            }
            // 1841361289 passes readRecord's guard, which must be above 1485374625.
            readRecord(stream, opcode, 1841361289);
        }
    }

    // Decodes one opcode-tagged field; a zero opcode ends the record and is handled by the callers.
    void readRecord(ByteStream stream, int opcode, int guard) {
        try {
            if (opcode == 1) {
                // Unlike the other branches, a low guard here returns quietly instead of throwing,
                // which leaves hash unchanged and the byte unread.
                if (guard <= 1485374625) {
                    return;
                }
                hash = stream.readUByte((byte) -52) * -851478911;
            } else if (opcode == 2) {
                if (guard <= 1485374625) {
                    throw new IllegalStateException();
                }
                // A count of zero gives an empty ids array, not null. isResolved then reports
                // true, and the id builders wrap zero models.
                int length = stream.readUByte((byte) -89);
                ids = new int[length];
                for (int i = 0; i < length; i++) {
                    if (guard <= 1485374625) {
                        throw new IllegalStateException();
                    }
                    ids[i] = stream.readUShort((byte) 18);
                }
            } else if (opcode == 3) {
                if (guard <= 1485374625) {
                    throw new IllegalStateException();
                }
                flagged = true;
            } else if (40 == opcode) {
                if (guard <= 1485374625) {
                    throw new IllegalStateException();
                }
                // The stream interleaves each pair as one offset followed by its value, for every
                // index in turn.
                int length = stream.readUByte((byte) 4);
                offsetsX = new short[length];
                values = new short[length];
                for (int i = 0; i < length; i++) {
                    if (guard <= 1485374625) {
                        throw new IllegalStateException();
                    }
                    offsetsX[i] = (short) stream.readUShort((byte) 64);
                    values[i] = (short) stream.readUShort((byte) 87);
                }
            } else if (opcode == 41) {
                if (guard <= 1485374625) {
                    throw new IllegalStateException();
                }
                // Same layout as opcode 40: key then weight for each index.
                int length = stream.readUByte((byte) -61);
                keys = new short[length];
                weights = new short[length];
                for (int i = 0; i < length; i++) {
                    // A low guard here returns partway through the loop, leaving the remaining
                    // entries of keys and weights at zero.
                    if (guard <= 1485374625) {
                        return;
                    }
                    keys[i] = (short) stream.readUShort((byte) 77);
                    weights[i] = (short) stream.readUShort((byte) 31);
                }
            } else if (opcode >= 60) {
                if (guard <= 1485374625) {
                    throw new IllegalStateException();
                }
                if (opcode < 70) {
                    if (guard <= 1485374625) {
                        throw new IllegalStateException();
                    }
                    // The opcode picks the slot directly; for example, opcode 62 writes slots[2].
                    slots[opcode - 60] = stream.readUShort((byte) 91);
                }
            }
        } catch (RuntimeException e) {
            // The stream position after a failure is wherever the last read left it; nothing is
            // rolled back.
            throw ErrorWrapper.wrap(e, "jx.ah(" + ')');
        }
    }

    /**
     * A third copy of the zero-terminated loop; its constant also clears readRecord's threshold.
     */
    public void readRecordsToEnd(ByteStream stream) {
        for (;;) {
            int opcode = stream.readUByte((byte) -33);
            if (0 == opcode) {
                break;
            }
            readRecord(stream, opcode, 2079927022);
        }
    }

    /**
     * Decodes the same opcodes and layouts as readRecord, but with no guard checks or exception
     * wrapping, so a failed read propagates directly.
     */
    void readBodyRecord(ByteStream stream, int opcode) {
        if (opcode == 1) {
            hash = stream.readUByte((byte) -40) * -851478911;
        } else if (opcode == 2) {
            int length = stream.readUByte((byte) 2);
            ids = new int[length];
            for (int i = 0; i < length; i++) {
                ids[i] = stream.readUShort((byte) 49);
            }
        } else if (opcode == 3) {
            flagged = true;
        } else if (40 == opcode) {
            int length = stream.readUByte((byte) -6);
            offsetsX = new short[length];
            values = new short[length];
            for (int i = 0; i < length; i++) {
                offsetsX[i] = (short) stream.readUShort((byte) 46);
                values[i] = (short) stream.readUShort((byte) 67);
            }
        } else if (opcode == 41) {
            int length = stream.readUByte((byte) -35);
            keys = new short[length];
            weights = new short[length];
            for (int i = 0; i < length; i++) {
                keys[i] = (short) stream.readUShort((byte) 105);
                weights[i] = (short) stream.readUShort((byte) 8);
            }
        } else if (opcode >= 60 && opcode < 70) {
            slots[opcode - 60] = stream.readUShort((byte) 115);
        }
    }

    /**
     * Decodes exactly like readBodyRecord, field for field.
     */
    void readTailRecord(ByteStream stream, int opcode) {
        if (opcode == 1) {
            hash = stream.readUByte((byte) -26) * -851478911;
        } else if (opcode == 2) {
            int length = stream.readUByte((byte) -123);
            ids = new int[length];
            for (int i = 0; i < length; i++) {
                ids[i] = stream.readUShort((byte) 75);
            }
        } else if (opcode == 3) {
            flagged = true;
        } else if (40 == opcode) {
            int length = stream.readUByte((byte) -74);
            offsetsX = new short[length];
            values = new short[length];
            for (int i = 0; i < length; i++) {
                offsetsX[i] = (short) stream.readUShort((byte) 122);
                values[i] = (short) stream.readUShort((byte) 38);
            }
        } else if (opcode == 41) {
            int length = stream.readUByte((byte) -52);
            keys = new short[length];
            weights = new short[length];
            for (int i = 0; i < length; i++) {
                keys[i] = (short) stream.readUShort((byte) 43);
                weights[i] = (short) stream.readUShort((byte) 14);
            }
        } else if (opcode >= 60 && opcode < 70) {
            slots[opcode - 60] = stream.readUShort((byte) 126);
        }
    }

    /**
     * Decodes exactly like readBodyRecord, field for field.
     */
    void readHeaderRecord(ByteStream stream, int opcode) {
        if (opcode == 1) {
            hash = stream.readUByte((byte) -115) * -851478911;
        } else if (opcode == 2) {
            int length = stream.readUByte((byte) -63);
            ids = new int[length];
            for (int i = 0; i < length; i++) {
                ids[i] = stream.readUShort((byte) 77);
            }
        } else if (opcode == 3) {
            flagged = true;
        } else if (40 == opcode) {
            int length = stream.readUByte((byte) -126);
            offsetsX = new short[length];
            values = new short[length];
            for (int i = 0; i < length; i++) {
                offsetsX[i] = (short) stream.readUShort((byte) 91);
                values[i] = (short) stream.readUShort((byte) 18);
            }
        } else if (opcode == 41) {
            int length = stream.readUByte((byte) -41);
            keys = new short[length];
            weights = new short[length];
            for (int i = 0; i < length; i++) {
                keys[i] = (short) stream.readUShort((byte) 8);
                weights[i] = (short) stream.readUShort((byte) 33);
            }
        } else if (opcode >= 60 && opcode < 70) {
            slots[opcode - 60] = stream.readUShort((byte) 3);
        }
    }

    /**
     * Opcodes 1, 2, 3, 40 and 41 decode exactly as in readBodyRecord.
     */
    void readExtraRecord(ByteStream stream, int opcode) {
        if (opcode == 1) {
            hash = stream.readUByte((byte) -16) * -851478911;
        } else if (opcode == 2) {
            int length = stream.readUByte((byte) -98);
            ids = new int[length];
            for (int i = 0; i < length; i++) {
                ids[i] = stream.readUShort((byte) 80);
            }
        } else if (opcode == 3) {
            flagged = true;
        } else if (40 == opcode) {
            int length = stream.readUByte((byte) 12);
            offsetsX = new short[length];
            values = new short[length];
            for (int i = 0; i < length; i++) {
                offsetsX[i] = (short) stream.readUShort((byte) 26);
                values[i] = (short) stream.readUShort((byte) 62);
            }
        } else if (opcode == 41) {
            int length = stream.readUByte((byte) -66);
            keys = new short[length];
            weights = new short[length];
            for (int i = 0; i < length; i++) {
                keys[i] = (short) stream.readUShort((byte) 50);
                weights[i] = (short) stream.readUShort((byte) 54);
            }
        } else if (opcode >= -1975867719 && opcode < -1586887348) {
            slots[opcode - 60] = stream.readUShort((byte) 66);
        }
    }

    /**
     * With signature 1, suffix plus 7 must equal -2047161983 * hash, so suffix 3 matches when that
     * product is 10. Any other signature compares suffix directly. Overflow wraps in int
     * arithmetic on both sides.
     */
    public boolean matchesHashOrOffset(int suffix, int signature) {
        if (signature == 1) {
            return suffix + 7 == -2047161983 * hash;
        } else {
            return suffix == -2047161983 * hash;
        }
    }

    /**
     * Same comparison as matchesHashOrOffset.
     */
    public boolean matchesHashWide(int suffix, int signature) {
        if (signature == 1) {
            return suffix + 7 == -2047161983 * hash;
        } else {
            return suffix == -2047161983 * hash;
        }
    }

    /**
     * Same comparison as matchesHashOrOffset.
     */
    public boolean matchesHashPlain(int suffix, int signature) {
        if (signature == 1) {
            return suffix + 7 == -2047161983 * hash;
        } else {
            return suffix == -2047161983 * hash;
        }
    }

    /**
     * Same comparison as matchesHashOrOffset.
     */
    public boolean matchesHashDefault(int suffix, int signature) {
        if (signature == 1) {
            return suffix + 7 == -2047161983 * hash;
        } else {
            return suffix == -2047161983 * hash;
        }
    }

    /**
     * Returns true only on a match, and only if guard exceeds 65280; a match with a lower guard
     * throws instead.
     */
    public boolean matchesHashChecked(int suffix, int signature, int guard) {
        try {
            if (signature == 1) {
                boolean matches;
                // The guard is consulted only after a match, so a mismatch returns false whatever
                // the guard is.
                if (suffix + 7 == -2047161983 * hash) {
                    if (guard <= 65280) {
                        throw new IllegalStateException();
                    }
                    matches = true;
                } else {
                    matches = false;
                }
                return matches;
            } else {
                boolean matches;
                // Same rule without the offset of 7: an exact match with a high guard returns
                // true.
                if (suffix == -2047161983 * hash) {
                    if (guard <= 65280) {
                        throw new IllegalStateException();
                    }
                    matches = true;
                } else {
                    matches = false;
                }
                return matches;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.az(" + ')');
        }
    }

    /**
     * Null ids count as resolved. The loop keeps calling hasFile for every id even after a miss,
     * so every id is queried each time.
     */
    public boolean isResolved() {
        if (null == ids) {
            return true;
        }
        boolean resolved = true;
        // An empty ids array skips the loop and also reports true.
        for (int i = 0; i < ids.length; i++) {
            if (!resolver.hasFile(ids[i], 0, 611473917)) {
                resolved = false;
            }
        }
        return resolved;
    }

    /**
     * Same result as isResolved, but it throws when guard is not 182221784 and the ids are null or
     * one of them is unloaded.
     */
    public boolean isEachResolved(int guard) {
        try {
            if (null == ids) {
                if (guard != 182221784) {
                    throw new IllegalStateException();
                }
                return true;
            }
            boolean resolved = true;
            for (int i = 0; i < ids.length; i++) {
                // The guard is tested only on a miss, so ids that are all present return true for
                // any guard value.
                if (!resolver.hasFile(ids[i], 0, -568523318)) {
                    if (guard != 182221784) {
                        throw new IllegalStateException();
                    }
                    resolved = false;
                }
            }
            return resolved;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ao(" + ')');
        }
    }

    /**
     * Same result as isResolved; only the third hasFile argument differs.
     */
    public boolean isAllResolved() {
        if (null == ids) {
            return true;
        }
        boolean resolved = true;
        for (int i = 0; i < ids.length; i++) {
            if (!resolver.hasFile(ids[i], 0, 825026968)) {
                resolved = false;
            }
        }
        return resolved;
    }

    /**
     * Only non-empty slots are loaded, packed to the front. For slots {10, -1, 12, -1, -1}, models
     * becomes [load 10, load 12, null, null, null] and count is 2.
     */
    public ModelGroup buildFromSlots() {
        ModelGroup[] models = new ModelGroup[5];
        int count = 0;
        for (int i = 0; i < 5; i++) {
            if (slots[i] != -1) {
                models[count++] = ModelGroup.load(resolver, slots[i], 0);
            }
        }
        // count is passed with the array; entries at index count and beyond stay null.
        ModelGroup composite = new ModelGroup(models, count);
        // Recoloring runs before retexturing, one pair at a time in array order.
        if (null != offsetsX) {
            for (int i = 0; i < offsetsX.length; i++) {
                // values is indexed with offsetsX's length, relying on opcode 40 having allocated
                // both at the same size.
                composite.recolor(offsetsX[i], values[i]);
            }
        }
        if (null != keys) {
            for (int i = 0; i < keys.length; i++) {
                // Same pairing rule as recolor: keys and weights were allocated together by opcode
                // 41.
                composite.retexture(keys[i], weights[i]);
            }
        }
        return composite;
    }

    /**
     * Same steps and result as buildFromSlots.
     */
    public ModelGroup buildFromSlotsAlt() {
        ModelGroup[] models = new ModelGroup[5];
        int count = 0;
        for (int i = 0; i < 5; i++) {
            if (slots[i] != -1) {
                models[count++] = ModelGroup.load(resolver, slots[i], 0);
            }
        }
        ModelGroup composite = new ModelGroup(models, count);
        if (null != offsetsX) {
            for (int i = 0; i < offsetsX.length; i++) {
                composite.recolor(offsetsX[i], values[i]);
            }
        }
        if (null != keys) {
            for (int i = 0; i < keys.length; i++) {
                composite.retexture(keys[i], weights[i]);
            }
        }
        return composite;
    }

    /**
     * Returns null when opcode 2 was never read. With a single id, the loaded group itself is
     * returned instead of a new wrapper, so recolor and retexture act on that object.
     */
    public ModelGroup buildPlainComposite() {
        if (null == ids) {
            return null;
        }
        ModelGroup[] models = new ModelGroup[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Every id is loaded, with no presence check; isResolved can be called first to test
            // for missing files.
            models[i] = ModelGroup.load(resolver, ids[i], 0);
        }
        ModelGroup composite;
        if (1 == models.length) {
            composite = models[0];
        } else {
            // This branch also covers an empty ids array, producing a group built from zero
            // models.
            composite = new ModelGroup(models, models.length);
        }
        if (null != offsetsX) {
            for (int i = 0; i < offsetsX.length; i++) {
                composite.recolor(offsetsX[i], values[i]);
            }
        }
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                composite.retexture(keys[i], weights[i]);
            }
        }
        return composite;
    }

    /**
     * Same steps and result as buildPlainComposite.
     */
    public ModelGroup buildOffsetComposite() {
        if (null == ids) {
            return null;
        }
        ModelGroup[] models = new ModelGroup[ids.length];
        for (int i = 0; i < ids.length; i++) {
            models[i] = ModelGroup.load(resolver, ids[i], 0);
        }
        ModelGroup composite;
        if (1 == models.length) {
            composite = models[0];
        } else {
            composite = new ModelGroup(models, models.length);
        }
        if (null != offsetsX) {
            for (int i = 0; i < offsetsX.length; i++) {
                composite.recolor(offsetsX[i], values[i]);
            }
        }
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                composite.retexture(keys[i], weights[i]);
            }
        }
        return composite;
    }

    /**
     * Same steps and result as buildPlainComposite.
     */
    public ModelGroup buildDefaultComposite() {
        if (null == ids) {
            return null;
        }
        ModelGroup[] models = new ModelGroup[ids.length];
        for (int i = 0; i < ids.length; i++) {
            models[i] = ModelGroup.load(resolver, ids[i], 0);
        }
        ModelGroup composite;
        if (1 == models.length) {
            composite = models[0];
        } else {
            composite = new ModelGroup(models, models.length);
        }
        if (null != offsetsX) {
            for (int i = 0; i < offsetsX.length; i++) {
                composite.recolor(offsetsX[i], values[i]);
            }
        }
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                composite.retexture(keys[i], weights[i]);
            }
        }
        return composite;
    }

    /**
     * Slot-based build that throws IllegalStateException unless guard is below -264959446.
     * Failures are rethrown through ErrorWrapper.
     */
    public ModelGroup buildSlotComposite(int guard) {
        try {
            ModelGroup[] models = new ModelGroup[5];
            int count = 0;
            for (int i = 0; i < 5; i++) {
                // The check runs on the first pass, so a guard at or above -264959446 throws
                // before any model is loaded.
                if (guard >= -264959446) {
                    throw new IllegalStateException();
                }
                if (slots[i] != -1) {
                    models[count++] = ModelGroup.load(resolver, slots[i], 0);
                }
            }
            ModelGroup composite = new ModelGroup(models, count);
            if (null != offsetsX) {
                // Reached only when the loop above passed, so with a valid guard this and the
                // following checks never fire.
                if (guard >= -264959446) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < offsetsX.length; i++) {
                    if (guard >= -264959446) {
                        throw new IllegalStateException();
                    }
                    composite.recolor(offsetsX[i], values[i]);
                }
            }
            // Retexturing still follows recoloring, as in buildFromSlots.
            if (null != keys) {
                if (guard >= -264959446) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < keys.length; i++) {
                    composite.retexture(keys[i], weights[i]);
                }
            }
            return composite;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ae(" + ')');
        }
    }

    /**
     * Id-based build that throws IllegalStateException unless guard is below 276604548. It returns
     * null when ids is null.
     */
    public ModelGroup buildComposite(int guard) {
        try {
            if (null == ids) {
                // Even the null-ids case checks the guard before returning null.
                if (guard >= 276604548) {
                    throw new IllegalStateException();
                }
                return null;
            }
            ModelGroup[] models = new ModelGroup[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // With ids present, a bad guard throws before the first load.
                if (guard >= 276604548) {
                    throw new IllegalStateException();
                }
                models[i] = ModelGroup.load(resolver, ids[i], 0);
            }
            ModelGroup composite;
            if (1 == models.length) {
                // A single id returns the loaded group itself, just as in buildPlainComposite.
                if (guard >= 276604548) {
                    throw new IllegalStateException();
                }
                composite = models[0];
            } else {
                composite = new ModelGroup(models, models.length);
            }
            if (null != offsetsX) {
                if (guard >= 276604548) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < offsetsX.length; i++) {
                    if (guard >= 276604548) {
                        throw new IllegalStateException();
                    }
                    composite.recolor(offsetsX[i], values[i]);
                }
            }
            // No guard check guards the retexture step; by this point the guard has already passed
            // earlier checks or ids was empty.
            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    composite.retexture(keys[i], weights[i]);
                }
            }
            return composite;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ad(" + ')');
        }
    }

    /**
     * Only non-empty slots are checked, so five empty slots report true. guard must be below 1 or
     * the loop throws.
     */
    public boolean isSlotsResolved(byte guard) {
        try {
            boolean resolved = true;
            for (int i = 0; i < 5; i++) {
                // Checked on the first pass, so a guard of 1 or more throws before any slot is
                // examined.
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                // Slots holding -1 never reach hasFile, so they cannot make the result false.
                if (-1 != slots[i]) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }
                    // As in isResolved, a miss does not stop the loop; the remaining slots are
                    // still queried.
                    if (!resolver.hasFile(slots[i], 0, -31961997)) {
                        resolved = false;
                    }
                }
            }
            return resolved;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.an(" + ')');
        }
    }

}
