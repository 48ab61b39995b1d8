/*
 * Decodes location definitions from a byte stream of opcodes and caches them by id. It then
 * resolves their models, a sprite, a formatted description and a variant definition through static
 * caches. forId checks the instances cache; on a miss it reads file id from group 32 of
 * configArchive and passes it to decodeAll, which feeds each opcode to decodeOpcode until opcode
 * 0. The model and sprite getters look up ids set by the decoder in modelCache or spriteCache and,
 * on a miss, load from modelIndex and modelData, caching only non-null results. One of the archive
 * setters must run first, because the cache-miss paths read the static archives.
 */
package unnamed;

public class LocationDefinition extends CacheNode {

    static final int WHITE_RGB = 0xFFFFFF;
    static Archive modelIndex;
    static Archive modelData;
    /**
     * Decoded definitions keyed by id. forId also stores a default-filled instance when an id has
     * no data, so later calls for that id return it without reading the archive again.
     */
    public static BoundedCache instances = new BoundedCache(64);
    /**
     * Shared by every definition and by the modelIdA, modelIdB, modelIdC and modelIdE getters.
     * Entries are stored under the decoded id alone, so two fields or two definitions holding the
     * same id share one entry.
     */
    public static BoundedCache modelCache = new BoundedCache(64);
    int secondaryIndex;
    public static final int DEFAULT = 0;
    public int ambientValue;
    int modelIdA;
    public int sizeMultiplier;
    static OnDemandRequester sharedBuffer;
    public int resizeX;
    int modelIdB;
    int modelIdC;
    public int ambient;
    /**
     * Holds sprites built from modelIdD. It is kept apart from modelCache, so a sprite and a model
     * with equal ids do not collide.
     */
    public static BoundedCache spriteCache = new BoundedCache(20);
    int modelIdD;
    int modelIdE;
    String description;
    public int zoom;
    public int modelIdF;
    /**
     * Variant table filled by opcode 17 or 18. With a count byte n, slots 0 to n hold ids read
     * from the stream, with 65535 mapped to -1, and slot n+1 holds the default id. It stays null
     * until one of those opcodes is decoded.
     */
    public int[] models;
    /**
     * Selector used first by the variant lookups. It starts at the same stored value that opcodes
     * 17 and 18 write for 65535, so both a fresh definition and one decoded with 65535 take the
     * unset branch.
     */
    int primaryIndex;
    public int width;
    public static final int DEFAULT_SIZE = 72;
    public static final String SUPPORT_MESSAGE = "persists, please contact Acme Games Support.";
    static final float SCALE = 3.0F;
    static Archive configArchive;

    /**
     * Applies one field using the same opcode-to-field mapping as decodeOpcode, but with no guard
     * checks. Ids that are not matched read nothing, so the stream position only advances for
     * known fields.
     */
    void readField(ByteStream stream, int fieldId) {
        if (1 == fieldId) {
            // Each numeric field is stored as the read value times a constant, and every later
            // read multiplies by a paired constant. A new field must follow the same pairing or
            // its getters will see a different number.
            this.modelIdD = stream.readSmartNullableChecked(1444845258) * -849600081;
        } else if (2 == fieldId) {
            this.resizeX = stream.readInt((short) 1946953817) * 971563691;
        } else if (3 == fieldId) {
            this.modelIdA = stream.readSmartNullableChecked(-1423283417) * 1258121979;
        } else if (4 == fieldId) {
            this.modelIdC = stream.readSmartNullableChecked(1031054918) * -1991412055;
        } else if (5 == fieldId) {
            this.modelIdB = stream.readSmartNullableChecked(-1974610926) * 750309727;
        } else if (fieldId == 6) {
            this.modelIdE = stream.readSmartNullableChecked(2016758751) * 623034903;
        } else if (7 == fieldId) {
            this.ambientValue = stream.readShortSigned(-1863322819) * -1579728723;
        } else if (fieldId == 8) {
            this.description = stream.readStringChecked(2070094859);
        } else if (fieldId == 9) {
            this.width = stream.readUShort((byte) 77) * 1642591629;
        } else if (fieldId == 10) {
            this.sizeMultiplier = stream.readShortSigned(-1863322819) * -47639035;
        } else if (fieldId == 11) {
            // Opcode 11 has no payload. It only clears ambient, so a later opcode 14 can still
            // overwrite it.
            this.ambient = 0;
        } else if (fieldId == 12) {
            this.zoom = stream.readUByte((byte) -67) * 416533387;
        } else if (13 == fieldId) {
            this.modelIdF = stream.readShortSigned(-1863322819) * 1966347835;
        } else if (fieldId == 14) {
            this.ambient = stream.readUShort((byte) 117) * 683707535;
        } else if (fieldId == 17 || fieldId == 18) {
            this.primaryIndex = stream.readUShort((byte) 95) * 1642116885;
            // A raw 65535 means "no index". The field is reset to the constructor's initial value
            // so that the variant lookup skips it.
            if (this.primaryIndex * -390406083 == 65535) {
                this.primaryIndex = -1642116885;
            }
            this.secondaryIndex = stream.readUShort((byte) 83) * 738568983;
            if (this.secondaryIndex * 2112634023 == 65535) {
                this.secondaryIndex = -738568983;
            }
            // Only opcode 18 carries the extra default id, so opcode 17 leaves the last slot of
            // models at -1.
            int transformCount = -1;
            if (fieldId == 18) {
                transformCount = stream.readUShort((byte) 80);
                if (65535 == transformCount) {
                    transformCount = -1;
                }
            }
            int modelCount = stream.readUByte((byte) -19);
            // The size is count + 2 because the loop below reads count + 1 ids, not count, and one
            // more slot holds the default. For example, count 2 reads slots 0 to 2 and writes the
            // default into slot 3 of a length-4 array.
            this.models = new int[modelCount + 2];
            for (int index = 0; index <= modelCount; index++) {
                this.models[index] = stream.readUShort((byte) 16);
                if (this.models[index] == 65535) {
                    this.models[index] = -1;
                }
            }
            this.models[1 + modelCount] = transformCount;
        }
    }

    /**
     * Reads opcodes until 0 and hands each one to decodeOpcode. The guard passed here does not
     * equal decodeOpcode's throwing value, so every known opcode is decoded in full.
     */
    void decodeAll(ByteStream stream, int guard) {
        try {
            while (true) {
                // opcode 0 ends the definition
                int opcode = stream.readUByte((byte) -97);
                if (0 == opcode) {
                    return;
                }
                this.decodeOpcode(stream, opcode, 2033650103);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from a read is rethrown as whatever ErrorWrapper.wrap returns
            // for it, tagged with this method's label.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.az(").append(')').toString());
        }
    }

    /**
     * Returns the model for modelIdA, or null when the decoded id is negative or the load yields
     * nothing. Any guard other than -1228108972 throws on the negative-id path, the cache-hit path
     * and the successful-load path. A failed load returns null without checking the guard.
     */
    public Frame getModelA(int guard) {
        try {
            if (-1841557453 * this.modelIdA < 0) {
                if (guard != -1228108972) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Frame header = (Frame) modelCache.getNodeA(-1841557453 * this.modelIdA);
            if (null != header) {
                if (guard != -1228108972) {
                    throw new IllegalStateException();
                }
                return header;
            }
            // On a cache miss the model is loaded from modelIndex with group argument 0. Only a
            // non-null result is cached, so a failed load is retried on the next call.
            header = ObjectList.loadTexture(modelIndex, this.modelIdA * -1841557453, 0, 437889605);
            if (null != header) {
                if (guard != -1228108972) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(header, this.modelIdA * -1841557453);
            }
            return header;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ae(").append(')').toString());
        }
    }

    /**
     * Same opcode loop as decodeAll but without exception wrapping. A RuntimeException from a read
     * reaches the caller unchanged.
     */
    void decodeOpcodes(ByteStream stream) {
        while (true) {
            int opcode = stream.readUByte((byte) -26);
            if (0 == opcode) {
                return;
            }
            this.decodeOpcode(stream, opcode, 962075642);
        }
    }

    /**
     * Replaces each "%1" with the formatted value; e.g. "Level %1" with value 5 becomes "Level "
     * plus format(5). guard 1 throws only after the text is built.
     */
    public String getFormattedText(int value, byte guard) {
        try {
            // description starts as "" from the constructor, so a definition without opcode 8
            // yields "".
            String text = this.description;
            // replaces every %1 placeholder with the formatted value
            while (true) {
                int index = text.indexOf("%1");
                if (index < 0) {
                    break;
                }
                // The text is rebuilt around the first "%1" on each pass, and the loop continues
                // until indexOf finds none. For example, "%1 of %1" with value 3 takes two passes.
                text = text.substring(0, index) + Priority2.formatSigned(value, false, 1533506761)
                        + text.substring(index + 2);
            }
            if (guard == 1) {
                throw new IllegalStateException();
            }
            return text;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.an(").append(')').toString());
        }
    }

    /**
     * Same lookup as getModelBAt without the guard. It returns null for a negative id or a failed
     * load and caches only loaded models.
     */
    public Frame getModelB() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdB * -425735521);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (model != null) {
            modelCache.putNodeA(model, this.modelIdB * -425735521);
        }
        return model;
    }

    /**
     * Returns the cached definition when present. Otherwise it builds a new definition and decodes
     * it from file id of group 32 in configArchive.
     */
    public static LocationDefinition forId(int id) {
        LocationDefinition definition = (LocationDefinition) instances.getNodeA(id);
        if (definition != null) {
            return definition;
        }
        // configArchive must have been set by one of the archive setters before the first miss,
        // since this call dereferences it.
        byte[] data = configArchive.readFile(32, id, (byte) 0);
        definition = new LocationDefinition();
        // When the archive has no data, the definition keeps its constructor defaults: description
        // "", no variant table and both selectors unset.
        if (null != data) {
            ByteStream stream = new ByteStream(data);
            definition.decodeAll(stream, -362824334);
        }
        // The result is cached before returning, so recursive lookups through getVariantDef reuse
        // it.
        instances.putNodeA(definition, id);
        return definition;
    }

    /**
     * Picks the variant slot from primaryIndex, or from secondaryIndex when that is unset. Needs
     * models set by opcode 17 or 18, otherwise the length access throws, and guard must be above
     * -1351731847 whenever an index is set.
     */
    public final LocationDefinition getVariantDef(int guard) {
        try {
            int variant = -1;
            // primaryIndex takes precedence. The value it yields from PackedBitStore.getFlags
            // decides the slot even when secondaryIndex is also set.
            if (-1 != -390406083 * this.primaryIndex) {
                if (guard <= -1351731847) {
                    throw new IllegalStateException();
                }
                variant = PackedBitStore.getFlags(this.primaryIndex * -390406083);
            } else if (2112634023 * this.secondaryIndex != -1) {
                // Without a primary index, the slot comes straight from the bitWords entry at
                // secondaryIndex.
                variant = PackedBitStore.bitWords[this.secondaryIndex * 2112634023];
            }
            int modelId;
            if (variant >= 0) {
                if (guard <= -1351731847) {
                    throw new IllegalStateException();
                }
                // Only slots below the last one are valid variant choices. A variant equal to or
                // past the default slot, or a negative one, falls back to the last slot. For
                // example, with models of length 4, variant 1 picks models[1], while variant 3 or
                // 7 picks models[3].
                if (variant < this.models.length - 1) {
                    modelId = this.models[variant];
                } else {
                    if (guard <= -1351731847) {
                        throw new IllegalStateException();
                    }
                    modelId = this.models[this.models.length - 1];
                }
            } else {
                modelId = this.models[this.models.length - 1];
            }
            // A chosen id of -1, from a 65535 in the stream or from opcode 17's missing default,
            // yields null rather than a definition.
            if (-1 != modelId) {
                // Variant ids are looked up as definitions through forId, not as models, so the
                // result is another cached LocationDefinition.
                return LocationDefinition.forId(modelId);
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ad(").append(')').toString());
        }
    }

    /**
     * Any guard except 1266658608 is accepted; that value throws once the id is non-negative or a
     * model is found.
     */
    public Frame getModelC(int guard) {
        try {
            if (1963234727 * this.modelIdE < 0) {
                if (guard == 1266658608) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Frame model = (Frame) modelCache.getNodeA(1963234727 * this.modelIdE);
            if (model != null) {
                if (guard == 1266658608) {
                    throw new IllegalStateException();
                }
                return model;
            }
            // Loads modelIdE's model on a miss. As in the other model getters, a null load is
            // neither cached nor guard-checked.
            model = ObjectList.loadTexture(modelIndex, this.modelIdE * 1963234727, 0, 437889605);
            if (null != model) {
                if (guard == 1266658608) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(model, 1963234727 * this.modelIdE);
            }
            return model;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ac(").append(')').toString());
        }
    }

    /**
     * Returns null when modelIdD decodes to -1. guard must not be -1953545645; that value throws on
     * the miss paths.
     */
    public ClippedSprite getSpriteAt(int guard) {
        try {
            // modelIdD equal to -1 means no sprite. Unlike the model getters, other negative
            // values are not rejected here.
            if (this.modelIdD * 1508234575 == -1) {
                if (guard == -1953545645) {
                    throw new IllegalStateException();
                }
                return null;
            }
            // A cache hit returns at once, without checking the guard.
            ClippedSprite modIcon = (ClippedSprite) spriteCache.getNodeA(this.modelIdD * 1508234575);
            if (modIcon != null) {
                return modIcon;
            }
            modIcon = null;
            Archive modelIndex = LocationDefinition.modelIndex;
            Archive modelData = LocationDefinition.modelData;
            int index = this.modelIdD * 1508234575;
            // Data is read from modelData only when SpriteDecoder.prefetchDecode returns true for
            // this index. Otherwise the result stays null and nothing is cached, so the next call
            // tries again.
            if (SpriteDecoder.prefetchDecode(modelIndex, index, 0)) {
                byte[] data = modelData.readFile(index, 0, (byte) 0);
                if (null == data) {
                    if (guard == -1953545645) {
                        throw new IllegalStateException();
                    }
                    modIcon = null;
                } else {
                    // The ClippedSprite constructor takes the pending static arrays as input.
                    modIcon = new ClippedSprite(data, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX,
                            SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette,
                            PixelBuffer.cachedBytes);
                    // The static arrays handed to the constructor are cleared right after it runs,
                    // so no later sprite is built from this sprite's arrays.
                    FrameOffsetsBuffer.sharedBuffer = null;
                    SpriteDecoder.offsetsX = null;
                    SpriteDecoder.frameWidths = null;
                    SharedInstances.shared = null;
                    SpriteDecoder.palette = null;
                    PixelBuffer.cachedBytes = (byte[][]) null;
                }
            } else if (guard == -1953545645) {
                throw new IllegalStateException();
            }
            // Only a built sprite is cached, under the same decoded modelIdD that was used for the
            // lookup.
            if (modIcon != null) {
                if (guard == -1953545645) {
                    throw new IllegalStateException();
                }
                spriteCache.putNodeA(modIcon, 1508234575 * this.modelIdD);
            }
            return modIcon;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.au(").append(')').toString());
        }
    }

    /**
     * Guard-free form of getSpriteAt. It takes the same path from cache to archive to decode and
     * caches on success.
     */
    public ClippedSprite getSprite() {
        if (this.modelIdD * 1508234575 == -1) {
            return null;
        }
        ClippedSprite modIcon = (ClippedSprite) spriteCache.getNodeA(this.modelIdD * 1508234575);
        if (modIcon != null) {
            return modIcon;
        }
        modIcon = null;
        Archive modelIndex = LocationDefinition.modelIndex;
        Archive modelData = LocationDefinition.modelData;
        int index = this.modelIdD * 1508234575;
        if (SpriteDecoder.prefetchDecode(modelIndex, index, 0)) {
            byte[] data = modelData.readFile(index, 0, (byte) 0);
            if (null == data) {
                modIcon = null;
            } else {
                // The constructor consumes the static arrays left by the decode step, and they are
                // reset to null just after.
                modIcon = new ClippedSprite(data, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
                FrameOffsetsBuffer.sharedBuffer = null;
                SpriteDecoder.offsetsX = null;
                SpriteDecoder.frameWidths = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = (byte[][]) null;
            }
        }
        if (modIcon != null) {
            spriteCache.putNodeA(modIcon, 1508234575 * this.modelIdD);
        }
        return modIcon;
    }

    /**
     * Sets the three archives that forId and the model and sprite getters read on a cache miss. It
     * must run before the first miss of any of them.
     */
    public static void setArchives(Archive configArchive, Archive modelIndex, Archive modelData) {
        LocationDefinition.configArchive = configArchive;
        LocationDefinition.modelIndex = modelIndex;
        LocationDefinition.modelData = modelData;
    }

    /**
     * Stores the same three static archives as setArchives. Whichever setter runs last wins.
     */
    public static void setSharedArchives(Archive configArchive, Archive modelIndex, Archive modelData) {
        LocationDefinition.configArchive = configArchive;
        LocationDefinition.modelIndex = modelIndex;
        LocationDefinition.modelData = modelData;
    }

    /**
     * Same assignment as the other two setters. It replaces all three archives at once.
     */
    public static void setCacheArchives(Archive configArchive, Archive modelIndex, Archive modelData) {
        LocationDefinition.configArchive = configArchive;
        LocationDefinition.modelIndex = modelIndex;
        LocationDefinition.modelData = modelData;
    }

    /**
     * Identical lookup to getModelB. It returns null for a negative modelIdB and caches only
     * successful loads.
     */
    public Frame getModelBAlt() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdB * -425735521);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (model != null) {
            modelCache.putNodeA(model, modelIdB * -425735521);
        }
        return model;
    }

    /**
     * Another opcode loop ending at 0, with a guard value that decodeOpcode accepts for every
     * opcode.
     */
    void decodeLoop(ByteStream stream) {
        while (true) {
            int opcode = stream.readUByte((byte) -118);
            if (0 == opcode) {
                return;
            }
            this.decodeOpcode(stream, opcode, -13823993);
        }
    }

    /**
     * Substitutes every "%1" in description with the formatted value and returns once none is
     * left. For example, "Lvl %1" with 5 becomes "Lvl " followed by formatSigned's output for 5.
     */
    public String getFormattedName(int value) {
        String name = this.description;
        while (true) {
            int index = name.indexOf("%1");
            if (index < 0) {
                return name;
            }
            name = name.substring(0, index) + Priority2.formatSigned(value, false, 2031919275) + name.substring(index + 2);
        }
    }

    /**
     * Requires guard above 1137062232 on every return path.
     */
    public Frame getModelD(int guard) {
        try {
            // A negative decoded modelIdC means no model. The guard check runs before the null
            // return.
            if (modelIdC * 271682969 < 0) {
                if (guard <= 1137062232) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Frame model = (Frame) modelCache.getNodeA(modelIdC * 271682969);
            if (null != model) {
                if (guard <= 1137062232) {
                    throw new IllegalStateException();
                }
                return model;
            }
            // On a cache miss, the model for modelIdC is loaded from modelIndex. A null result
            // skips both caching and the guard check.
            model = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
            if (null != model) {
                if (guard <= 1137062232) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(model, 271682969 * this.modelIdC);
            }
            return model;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.at(").append(')').toString());
        }
    }

    /**
     * Same field mapping as readField. Opcode 18's extra ushort is the default id placed in the
     * last slot of models.
     */
    void readFieldAlt(ByteStream stream, int fieldId) {
        if (1 == fieldId) {
            this.modelIdD = stream.readSmartNullableChecked(-791946369) * -849600081;
        } else if (2 == fieldId) {
            this.resizeX = stream.readInt((short) 1758153159) * 971563691;
        } else if (3 == fieldId) {
            this.modelIdA = stream.readSmartNullableChecked(591063378) * 1258121979;
        } else if (4 == fieldId) {
            this.modelIdC = stream.readSmartNullableChecked(914745443) * -1991412055;
        } else if (5 == fieldId) {
            this.modelIdB = stream.readSmartNullableChecked(-2119418178) * 750309727;
        } else if (fieldId == 6) {
            this.modelIdE = stream.readSmartNullableChecked(-1908405476) * 623034903;
        } else if (7 == fieldId) {
            this.ambientValue = stream.readShortSigned(-1863322819) * -1579728723;
        } else if (fieldId == 8) {
            this.description = stream.readStringChecked(1749812328);
        } else if (fieldId == 9) {
            this.width = stream.readUShort((byte) 80) * 1642591629;
        } else if (fieldId == 10) {
            this.sizeMultiplier = stream.readShortSigned(-1863322819) * -47639035;
        } else if (fieldId == 11) {
            this.ambient = 0;
        } else if (fieldId == 12) {
            this.zoom = stream.readUByte((byte) -59) * 416533387;
        } else if (13 == fieldId) {
            this.modelIdF = stream.readShortSigned(-1863322819) * 1966347835;
        } else if (fieldId == 14) {
            this.ambient = stream.readUShort((byte) 21) * 683707535;
        } else if (fieldId == 17 || fieldId == 18) {
            this.primaryIndex = stream.readUShort((byte) 2) * 1642116885;
            if (this.primaryIndex * -390406083 == 65535) {
                this.primaryIndex = -1642116885;
            }
            this.secondaryIndex = stream.readUShort((byte) 107) * 738568983;
            if (this.secondaryIndex * 2112634023 == 65535) {
                this.secondaryIndex = -738568983;
            }
            int hasAnimation = -1;
            if (fieldId == 18) {
                hasAnimation = stream.readUShort((byte) 56);
                if (65535 == hasAnimation) {
                    hasAnimation = -1;
                }
            }
            // The count byte n leads to n + 1 ids being read into models, not n.
            int hasAnimating = stream.readUByte((byte) -94);
            this.models = new int[hasAnimating + 2];
            for (int index = 0; index <= hasAnimating; index++) {
                this.models[index] = stream.readUShort((byte) 83);
                if (this.models[index] == 65535) {
                    this.models[index] = -1;
                }
            }
            this.models[1 + hasAnimating] = hasAnimation;
        }
    }

    /**
     * Guard-free variant lookup. It picks the slot from primaryIndex, else from secondaryIndex,
     * falls back to the default slot, and returns null for id -1. It requires models to have been
     * decoded.
     */
    public final LocationDefinition getVariantDefault() {
        int variant = -1;
        if (-1 != -390406083 * this.primaryIndex) {
            variant = PackedBitStore.getFlags(this.primaryIndex * -390406083);
        } else if (2112634023 * this.secondaryIndex != -1) {
            variant = PackedBitStore.bitWords[this.secondaryIndex * 2112634023];
        }
        int modelId;
        // Both bounds are checked together. A negative variant, or one at or beyond the default
        // slot, falls through to the last slot.
        if (variant >= 0 && variant < this.models.length - 1) {
            modelId = this.models[variant];
        } else {
            modelId = this.models[this.models.length - 1];
        }
        if (-1 != modelId) {
            return LocationDefinition.forId(modelId);
        }
        return null;
    }

    /**
     * Same "%1" substitution as getFormattedName. The result is description unchanged when it has
     * no placeholder.
     */
    public String getFormattedLabel(int value) {
        String name = this.description;
        while (true) {
            int index = name.indexOf("%1");
            if (index < 0) {
                return name;
            }
            name = name.substring(0, index) + Priority2.formatSigned(value, false, 2139979287) + name.substring(index + 2);
        }
    }

    /**
     * Sets every field to its initial stored constant. Each id and selector starts at the stored
     * value its getters treat as unset. models is left null until opcode 17 or 18 is decoded.
     */
    LocationDefinition() {
        try {
            this.modelIdD = 849600081;
            this.resizeX = 1897340245;
            this.width = -982702962;
            this.modelIdA = -1258121979;
            this.modelIdB = -750309727;
            this.modelIdC = 1991412055;
            this.modelIdE = -623034903;
            this.ambientValue = 0;
            this.sizeMultiplier = 0;
            this.ambient = -683707535;
            // An empty description makes all three formatters return "" until opcode 8 supplies
            // text.
            this.description = "";
            this.zoom = -416533387;
            this.modelIdF = 0;
            this.primaryIndex = -1642116885;
            this.secondaryIndex = -738568983;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.<init>(").append(')').toString());
        }
    }

    /**
     * Guard-free form of getModelA. It uses the same null rule, cache key and load call.
     */
    public Frame getModelAAlt() {
        if (-1841557453 * this.modelIdA < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(-1841557453 * this.modelIdA);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, this.modelIdA * -1841557453, 0, 437889605);
        if (null != model) {
            modelCache.putNodeA(model, this.modelIdA * -1841557453);
        }
        return model;
    }

    /**
     * A third copy of the modelIdB lookup, with the same cache and null behaviour as getModelB.
     */
    public Frame getModelBOther() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdB * -425735521);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (model != null) {
            modelCache.putNodeA(model, this.modelIdB * -425735521);
        }
        return model;
    }

    /**
     * Requires guard above -1366268367 on every return path.
     */
    public Frame getModelBAt(int guard) {
        try {
            if (this.modelIdB * -425735521 < 0) {
                if (guard <= -1366268367) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Frame header = (Frame) modelCache.getNodeA(modelIdB * -425735521);
            if (null != header) {
                if (guard <= -1366268367) {
                    throw new IllegalStateException();
                }
                return header;
            }
            // A cache miss loads modelIdB's model. The guard is checked only if the load succeeds,
            // before the model is cached.
            header = ObjectList.loadTexture(modelIndex, modelIdB * -425735521, 0, 437889605);
            if (header != null) {
                if (guard <= -1366268367) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(header, this.modelIdB * -425735521);
            }
            return header;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ax(").append(')').toString());
        }
    }

    /**
     * Returns null for a negative modelIdB. The cache lookup multiplies by a different constant
     * than the load and the put below, so its key is computed separately from the key the model is
     * stored under.
     */
    public Frame getModelJ() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdB * 338148712);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (model != null) {
            modelCache.putNodeA(model, this.modelIdB * -425735521);
        }
        return model;
    }

    /**
     * Guard-free lookup for modelIdC. It returns null for a negative id or a failed load and
     * caches only loaded models.
     */
    public Frame getModelE() {
        if (this.modelIdC * 271682969 < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdC * 271682969);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
        if (null != model) {
            modelCache.putNodeA(model, 271682969 * this.modelIdC);
        }
        return model;
    }

    /**
     * Same modelIdC lookup as getModelE, sharing its cache entries.
     */
    public Frame getModelF() {
        if (this.modelIdC * 271682969 < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdC * 271682969);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
        if (null != model) {
            modelCache.putNodeA(model, 271682969 * this.modelIdC);
        }
        return model;
    }

    /**
     * A third modelIdC lookup. It reads and writes the same modelCache key as getModelE and
     * getModelF.
     */
    public Frame getModelG() {
        if (this.modelIdC * 271682969 < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdC * 271682969);
        if (null != model) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
        if (null != model) {
            modelCache.putNodeA(model, this.modelIdC * 271682969);
        }
        return model;
    }

    /**
     * Guard-free lookup for modelIdE, matching getModelC except for the guard.
     */
    public Frame getModelH() {
        if (1963234727 * this.modelIdE < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdE * 1963234727);
        if (model != null) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, this.modelIdE * 1963234727, 0, 437889605);
        if (null != model) {
            modelCache.putNodeA(model, this.modelIdE * 1963234727);
        }
        return model;
    }

    /**
     * Same modelIdE lookup as getModelH, sharing its cache entries.
     */
    public Frame getModelI() {
        if (1963234727 * this.modelIdE < 0) {
            return null;
        }
        Frame model = (Frame) modelCache.getNodeA(this.modelIdE * 1963234727);
        if (model != null) {
            return model;
        }
        model = ObjectList.loadTexture(modelIndex, this.modelIdE * 1963234727, 0, 437889605);
        if (null != model) {
            modelCache.putNodeA(model, this.modelIdE * 1963234727);
        }
        return model;
    }

    /**
     * Another guard-free sprite path for modelIdD. It clears the static decode arrays after
     * building a sprite, just as getSprite does.
     */
    public ClippedSprite getSpriteAlt() {
        if (this.modelIdD * 1508234575 == -1) {
            return null;
        }
        ClippedSprite modIcon = (ClippedSprite) spriteCache.getNodeA(this.modelIdD * 1508234575);
        if (modIcon != null) {
            return modIcon;
        }
        modIcon = null;
        Archive modelIndex = LocationDefinition.modelIndex;
        Archive modelData = LocationDefinition.modelData;
        int index = this.modelIdD * 1508234575;
        if (SpriteDecoder.prefetchDecode(modelIndex, index, 0)) {
            byte[] data = modelData.readFile(index, 0, (byte) 0);
            if (null == data) {
                modIcon = null;
            } else {
                modIcon = new ClippedSprite(data, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
                FrameOffsetsBuffer.sharedBuffer = null;
                SpriteDecoder.offsetsX = null;
                SpriteDecoder.frameWidths = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = (byte[][]) null;
            }
        }
        if (modIcon != null) {
            spriteCache.putNodeA(modIcon, 1508234575 * this.modelIdD);
        }
        return modIcon;
    }

    /**
     * Decodes one opcode's payload into its field. Every caller shown passes a guard other than
     * 1683240800, so the throw and early-return branches tied to that value do not run for them.
     * Opcodes with no branch read nothing and leave the stream where it is.
     */
    void decodeOpcode(ByteStream stream, int opcode, int guard) {
        try {
            if (1 == opcode) {
                this.modelIdD = stream.readSmartNullableChecked(-1537135297) * -849600081;
            } else if (2 == opcode) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.resizeX = stream.readInt((short) 2133255428) * 971563691;
            } else if (3 == opcode) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdA = stream.readSmartNullableChecked(-454810022) * 1258121979;
            } else if (4 == opcode) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdC = stream.readSmartNullableChecked(420415560) * -1991412055;
            } else if (5 == opcode) {
                this.modelIdB = stream.readSmartNullableChecked(1669082567) * 750309727;
            } else if (opcode == 6) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdE = stream.readSmartNullableChecked(1717491303) * 623034903;
            } else if (7 == opcode) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.ambientValue = stream.readShortSigned(-1863322819) * -1579728723;
            } else if (opcode == 8) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.description = stream.readStringChecked(2107291954);
            } else if (opcode == 9) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.width = stream.readUShort((byte) 98) * 1642591629;
            } else if (opcode == 10) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.sizeMultiplier = stream.readShortSigned(-1863322819) * -47639035;
            } else if (opcode == 11) {
                // Opcode 11 reads no bytes and zeroes ambient. It acts as a flag, while opcode 14
                // sets an explicit value.
                this.ambient = 0;
            } else if (opcode == 12) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.zoom = stream.readUByte((byte) 15) * 416533387;
            } else if (13 == opcode) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdF = stream.readShortSigned(-1863322819) * 1966347835;
            } else if (opcode == 14) {
                if (guard == 1683240800) {
                    // With the special guard, opcode 14 returns before its ushort is read, which
                    // would leave the stream two bytes short.
                    return;
                }
                this.ambient = stream.readUShort((byte) 10) * 683707535;
            } else {
                // Opcodes other than 17 and 18 return without reading. Both 17 and 18 fall through
                // to the shared variant-table decode below.
                if (opcode != 17) {
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                    if (opcode != 18) {
                        return;
                    }
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                }
                this.primaryIndex = stream.readUShort((byte) 104) * 1642116885;
                // 65535 is the stream's "none" value for an index. The field is reset to its
                // initial stored constant rather than scaled.
                if (this.primaryIndex * -390406083 == 65535) {
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                    this.primaryIndex = -1642116885;
                }
                this.secondaryIndex = stream.readUShort((byte) 95) * 738568983;
                if (this.secondaryIndex * 2112634023 == 65535) {
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                    this.secondaryIndex = -738568983;
                }
                // For opcode 17 the default slot stays -1, so getVariantDef returns null whenever
                // it falls back to that slot.
                int defaultModel = -1;
                if (opcode == 18) {
                    if (guard == 1683240800) {
                        return;
                    }
                    // Opcode 18's default id is also mapped from 65535 to -1, so both "none"
                    // encodings lead to a null variant.
                    defaultModel = stream.readUShort((byte) 40);
                    if (65535 == defaultModel) {
                        defaultModel = -1;
                    }
                }
                int hasAnimating = stream.readUByte((byte) -46);
                // count + 2 slots: count + 1 read ids plus the default. A count byte of 0 still
                // reads one id into slot 0 and puts the default in slot 1.
                this.models = new int[hasAnimating + 2];
                for (int index = 0; index <= hasAnimating; index++) {
                    if (guard == 1683240800) {
                        return;
                    }
                    this.models[index] = stream.readUShort((byte) 52);
                    if (this.models[index] == 65535) {
                        this.models[index] = -1;
                    }
                }
                // The default id always sits in the last slot, where the variant getters look when
                // the selected variant is out of range.
                this.models[1 + hasAnimating] = defaultModel;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException raised while reading is rewrapped with this method's label
            // before it propagates to the decode loop.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kd.ao(").append(')').toString());
        }
    }

}
