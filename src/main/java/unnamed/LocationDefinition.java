package unnamed;

/**
 * Definitions are built from opcode streams and held in the static caches below, so one instance
 * per id is shared by every caller.
 */
public class LocationDefinition extends CacheNode {

    static final int WHITE_RGB = 0xFFFFFF;
    static Archive modelIndex;
    static Archive modelData;
    public static BoundedCache instances = new BoundedCache(64);
    /**
     * Shared by every model getter and keyed only by the decoded model id, so two slots that
     * decode to the same id share one entry.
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
     * Holds at most 20 sprites; sprites that fail to load are never put here, so a missing sprite
     * is retried on every call.
     */
    public static BoundedCache spriteCache = new BoundedCache(20);
    int modelIdD;
    int modelIdE;
    String description;
    public int zoom;
    public int modelIdF;
    public int[] models;
    int primaryIndex;
    public int width;
    public static final int DEFAULT_SIZE = 72;
    public static final String SUPPORT_MESSAGE = "persists, please contact Acme Games Support.";
    static final float SCALE = 3.0F;
    static Archive configArchive;

    /**
     * Reads one field per id and ignores unknown ids without reading bytes; nothing in this class
     * calls it, since the decode loops use decodeOpcode.
     */
    void readField(ByteStream byteLR, int fieldId) {
        if (1 == fieldId) {
            this.modelIdD = byteLR.readSmartNullableChecked(1444845258) * -849600081;
        } else if (2 == fieldId) {
            this.resizeX = byteLR.readInt((short) 1946953817) * 971563691;
        } else if (3 == fieldId) {
            this.modelIdA = byteLR.readSmartNullableChecked(-1423283417) * 1258121979;
        } else if (4 == fieldId) {
            this.modelIdC = byteLR.readSmartNullableChecked(1031054918) * -1991412055;
        } else if (5 == fieldId) {
            this.modelIdB = byteLR.readSmartNullableChecked(-1974610926) * 750309727;
        } else if (fieldId == 6) {
            this.modelIdE = byteLR.readSmartNullableChecked(2016758751) * 623034903;
        } else if (7 == fieldId) {
            this.ambientValue = byteLR.readShortSigned(-1863322819) * -1579728723;
        } else if (fieldId == 8) {
            this.description = byteLR.readStringChecked(2070094859);
        } else if (fieldId == 9) {
            this.width = byteLR.readUShort((byte) 77) * 1642591629;
        } else if (fieldId == 10) {
            this.sizeMultiplier = byteLR.readShortSigned(-1863322819) * -47639035;
        } else if (fieldId == 11) {
            this.ambient = 0;
        } else if (fieldId == 12) {
            this.zoom = byteLR.readUByte((byte) -67) * 416533387;
        } else if (13 == fieldId) {
            this.modelIdF = byteLR.readShortSigned(-1863322819) * 1966347835;
        } else if (fieldId == 14) {
            this.ambient = byteLR.readUShort((byte) 117) * 683707535;
        } else if (fieldId == 17 || fieldId == 18) {
            this.primaryIndex = byteLR.readUShort((byte) 95) * 1642116885;
            // 65535 means no index; it resets the field to the constructor's starting value rather
            // than storing 65535.
            if (this.primaryIndex * -390406083 == 65535) {
                this.primaryIndex = -1642116885;
            }
            this.secondaryIndex = byteLR.readUShort((byte) 83) * 738568983;
            if (this.secondaryIndex * 2112634023 == 65535) {
                this.secondaryIndex = -738568983;
            }
            int transformCount = -1;
            if (fieldId == 18) {
                transformCount = byteLR.readUShort((byte) 80);
                // 65535 is read as no model and becomes -1, the same as opcode 17 leaves it.
                if (65535 == transformCount) {
                    transformCount = -1;
                }
            }
            int modelCount = byteLR.readUByte((byte) -19);
            this.models = new int[modelCount + 2];
            // The bound is inclusive, so modelCount + 1 ids are read into a modelCount + 2 array;
            // e.g. count 3 gives length 5, slots 0 to 3 read, slot 4 set below.
            for (int index = 0; index <= modelCount; index++) {
                this.models[index] = byteLR.readUShort((byte) 16);
                // 65535 marks an empty variant slot and is stored as -1, which makes the variant
                // lookups return null.
                if (this.models[index] == 65535) {
                    this.models[index] = -1;
                }
            }
            // The last slot always holds the opcode 18 value, or -1 for opcode 17, and the variant
            // lookups fall back to it.
            this.models[1 + modelCount] = transformCount;
        }
    }

    /**
     * Reads opcodes until 0; a RuntimeException is rethrown wrapped with the "kd.az(" tag.
     */
    void decodeAll(ByteStream byteLR, int i) {
        try {
            while (true) {
                // opcode 0 ends the definition
                int opcode = byteLR.readUByte((byte) -97);
                if (0 == opcode) {
                    return;
                }
                // Always passes a guard other than 1683240800, so each field is read in full.
                this.decodeOpcode(byteLR, opcode, 2033650103);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.az(").append(')').toString());
        }
    }

    /**
     * Returns null when modelIdA decodes negative. Callers must pass exactly -1228108972; any
     * other value throws IllegalStateException on every path that returns.
     */
    public Frame getModelA(int i) {
        try {
            if (-1841557453 * this.modelIdA < 0) {
                if (i != -1228108972) {
                    throw new IllegalStateException();
                }
                return null;
            }
            // Cache hit first; only a miss reaches the archive.
            Frame header = (Frame) modelCache.getNodeA(-1841557453 * this.modelIdA);
            if (null != header) {
                if (i != -1228108972) {
                    throw new IllegalStateException();
                }
                return header;
            }
            header = ObjectList.loadTexture(modelIndex, this.modelIdA * -1841557453, 0, 437889605);
            // Null results are not cached, so an unavailable model is retried on the next call.
            if (null != header) {
                if (i != -1228108972) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(header, this.modelIdA * -1841557453);
            }
            return header;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.ae(").append(')').toString());
        }
    }

    /**
     * Same loop as decodeAll, without exception wrapping.
     */
    void decodeOpcodes(ByteStream byteLR) {
        while (true) {
            int opcode = byteLR.readUByte((byte) -26);
            if (0 == opcode) {
                return;
            }
            this.decodeOpcode(byteLR, opcode, 962075642);
        }
    }

    /**
     * Replaces each "%1" with the formatted value of i; e.g. "Level %1" with i 5 becomes "Level "
     * plus format(5). guard 1 throws only after the string is built.
     */
    public String getFormattedText(int i, byte guard) {
        try {
            // description starts as "" in the constructor, so this is never null unless opcode 8
            // stored null.
            String string = this.description;
            // replaces every %1 placeholder with the formatted value
            while (true) {
                // Each pass searches from the start again, so the replacement text must not
                // contain "%1".
                int text = string.indexOf("%1");
                if (text < 0) {
                    break;
                }
                string = string.substring(0, text) + Priority2.formatSigned(i, false, 1533506761)
                        + string.substring(text + 2);
            }
            if (guard == 1) {
                throw new IllegalStateException();
            }
            return string;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.an(").append(')').toString());
        }
    }

    public Frame getModelB() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdB * -425735521);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (loaderObj != null) {
            modelCache.putNodeA(loaderObj, this.modelIdB * -425735521);
        }
        return loaderObj;
    }

    /**
     * A missing file still gives a cached definition with constructor values, so later calls for
     * that id return that same empty instance and never read the archive again.
     */
    public static LocationDefinition forId(int i) {
        LocationDefinition configTypeObj = (LocationDefinition) instances.getNodeA(i);
        if (configTypeObj != null) {
            return configTypeObj;
        }
        // configArchive must be set by one of the set*Archives methods first; on a null archive
        // this call throws.
        byte[] fs = configArchive.readFile(32, i, (byte) 0);
        configTypeObj = new LocationDefinition();
        if (null != fs) {
            ByteStream byteLR = new ByteStream(fs);
            // Decoding runs before the instance is cached, so a decode failure leaves nothing
            // cached for this id.
            configTypeObj.decodeAll(byteLR, -362824334);
        }
        instances.putNodeA(configTypeObj, i);
        return configTypeObj;
    }

    /**
     * Picks the variant slot from primaryIndex, or from secondaryIndex when that is unset. Needs
     * models set by opcode 17 or 18, otherwise the length access throws, and i must be above
     * -1351731847 whenever an index is set.
     */
    public final LocationDefinition getVariantDef(int i) {
        try {
            int variant = -1;
            if (-1 != -390406083 * this.primaryIndex) {
                if (i <= -1351731847) {
                    throw new IllegalStateException();
                }
                variant = PackedBitStore.getFlags(this.primaryIndex * -390406083);
            } else if (2112634023 * this.secondaryIndex != -1) {
                variant = PackedBitStore.bitWords[this.secondaryIndex * 2112634023];
            }
            int modelId;
            if (variant >= 0) {
                if (i <= -1351731847) {
                    throw new IllegalStateException();
                }
                // The last slot is the fallback, not a variant, so only indices below length - 1
                // count; e.g. length 5 accepts variants 0 to 3.
                if (variant < this.models.length - 1) {
                    modelId = this.models[variant];
                } else {
                    if (i <= -1351731847) {
                        throw new IllegalStateException();
                    }
                    modelId = this.models[this.models.length - 1];
                }
            } else {
                // A negative variant, including when neither index is set, uses the fallback slot
                // too.
                modelId = this.models[this.models.length - 1];
            }
            // -1 in the chosen slot means this variant has no definition, and null is returned.
            if (-1 != modelId) {
                return LocationDefinition.forId(modelId);
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.ad(").append(')').toString());
        }
    }

    /**
     * Any i except 1266658608 is accepted; that value throws once the id is non-negative or a
     * model is found.
     */
    public Frame getModelC(int i) {
        try {
            if (1963234727 * this.modelIdE < 0) {
                if (i == 1266658608) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Frame loaderObj = (Frame) modelCache.getNodeA(1963234727 * this.modelIdE);
            if (loaderObj != null) {
                if (i == 1266658608) {
                    throw new IllegalStateException();
                }
                return loaderObj;
            }
            loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdE * 1963234727, 0, 437889605);
            if (null != loaderObj) {
                if (i == 1266658608) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(loaderObj, 1963234727 * this.modelIdE);
            }
            return loaderObj;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.ac(").append(')').toString());
        }
    }

    /**
     * Returns null when modelIdD decodes to -1. i must not be -1953545645; that value throws on
     * the miss paths.
     */
    public ClippedSprite getSpriteAt(int i) {
        try {
            if (this.modelIdD * 1508234575 == -1) {
                if (i == -1953545645) {
                    throw new IllegalStateException();
                }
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
            // The file is fetched only when this check on modelIndex passes; otherwise modIcon
            // stays null and nothing is cached.
            if (SpriteDecoder.prefetchDecode(modelIndex, index, 0)) {
                byte[] data = modelData.readFile(index, 0, (byte) 0);
                if (null == data) {
                    if (i == -1953545645) {
                        throw new IllegalStateException();
                    }
                    modIcon = null;
                } else {
                    // The ClippedSprite constructor takes the pending static arrays as input.
                    modIcon = new ClippedSprite(data, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX,
                            SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette,
                            PixelBuffer.cachedBytes);
                    // They are cleared straight after use so the next sprite decode cannot pick up
                    // this sprite's arrays; keep this order.
                    FrameOffsetsBuffer.sharedBuffer = null;
                    SpriteDecoder.offsetsX = null;
                    SpriteDecoder.frameWidths = null;
                    SharedInstances.shared = null;
                    SpriteDecoder.palette = null;
                    PixelBuffer.cachedBytes = (byte[][]) null;
                }
            } else if (i == -1953545645) {
                throw new IllegalStateException();
            }
            if (modIcon != null) {
                if (i == -1953545645) {
                    throw new IllegalStateException();
                }
                spriteCache.putNodeA(modIcon, 1508234575 * this.modelIdD);
            }
            return modIcon;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.au(").append(')').toString());
        }
    }

    /**
     * Same steps as getSpriteAt without the guard argument.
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
     * configArchive, modelIndex and modelData must be set before forId or any model or sprite
     * getter runs.
     */
    public static void setArchives(Archive configArchive, Archive modelIndex, Archive modelData) {
        LocationDefinition.configArchive = configArchive;
        LocationDefinition.modelIndex = modelIndex;
        LocationDefinition.modelData = modelData;
    }

    /**
     * Assigns the same three fields as setArchives.
     */
    public static void setSharedArchives(Archive configArchive, Archive modelIndex, Archive modelData) {
        LocationDefinition.configArchive = configArchive;
        LocationDefinition.modelIndex = modelIndex;
        LocationDefinition.modelData = modelData;
    }

    /**
     * Assigns the same three fields as setArchives.
     */
    public static void setCacheArchives(Archive configArchive, Archive modelIndex, Archive modelData) {
        LocationDefinition.configArchive = configArchive;
        LocationDefinition.modelIndex = modelIndex;
        LocationDefinition.modelData = modelData;
    }

    public Frame getModelBAlt() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdB * -425735521);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (loaderObj != null) {
            modelCache.putNodeA(loaderObj, modelIdB * -425735521);
        }
        return loaderObj;
    }

    /**
     * Same loop as decodeOpcodes.
     */
    void decodeLoop(ByteStream byteLR) {
        while (true) {
            int opcode = byteLR.readUByte((byte) -118);
            if (0 == opcode) {
                return;
            }
            this.decodeOpcode(byteLR, opcode, -13823993);
        }
    }

    /**
     * Same "%1" replacement as getFormattedText, without the guard.
     */
    public String getFormattedName(int i) {
        String name = this.description;
        while (true) {
            int index = name.indexOf("%1");
            if (index < 0) {
                return name;
            }
            name = name.substring(0, index) + Priority2.formatSigned(i, false, 2031919275) + name.substring(index + 2);
        }
    }

    /**
     * Requires i above 1137062232 on every return path.
     */
    public Frame getModelD(int i) {
        try {
            if (modelIdC * 271682969 < 0) {
                if (i <= 1137062232) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Frame loaderObj = (Frame) modelCache.getNodeA(modelIdC * 271682969);
            if (null != loaderObj) {
                if (i <= 1137062232) {
                    throw new IllegalStateException();
                }
                return loaderObj;
            }
            loaderObj = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
            if (null != loaderObj) {
                if (i <= 1137062232) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(loaderObj, 271682969 * this.modelIdC);
            }
            return loaderObj;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.at(").append(')').toString());
        }
    }

    /**
     * Same field layout as readField, ignoring unknown ids the same way.
     */
    void readFieldAlt(ByteStream byteLR, int fieldId) {
        if (1 == fieldId) {
            this.modelIdD = byteLR.readSmartNullableChecked(-791946369) * -849600081;
        } else if (2 == fieldId) {
            this.resizeX = byteLR.readInt((short) 1758153159) * 971563691;
        } else if (3 == fieldId) {
            this.modelIdA = byteLR.readSmartNullableChecked(591063378) * 1258121979;
        } else if (4 == fieldId) {
            this.modelIdC = byteLR.readSmartNullableChecked(914745443) * -1991412055;
        } else if (5 == fieldId) {
            this.modelIdB = byteLR.readSmartNullableChecked(-2119418178) * 750309727;
        } else if (fieldId == 6) {
            this.modelIdE = byteLR.readSmartNullableChecked(-1908405476) * 623034903;
        } else if (7 == fieldId) {
            this.ambientValue = byteLR.readShortSigned(-1863322819) * -1579728723;
        } else if (fieldId == 8) {
            this.description = byteLR.readStringChecked(1749812328);
        } else if (fieldId == 9) {
            this.width = byteLR.readUShort((byte) 80) * 1642591629;
        } else if (fieldId == 10) {
            this.sizeMultiplier = byteLR.readShortSigned(-1863322819) * -47639035;
        } else if (fieldId == 11) {
            this.ambient = 0;
        } else if (fieldId == 12) {
            this.zoom = byteLR.readUByte((byte) -59) * 416533387;
        } else if (13 == fieldId) {
            this.modelIdF = byteLR.readShortSigned(-1863322819) * 1966347835;
        } else if (fieldId == 14) {
            this.ambient = byteLR.readUShort((byte) 21) * 683707535;
        } else if (fieldId == 17 || fieldId == 18) {
            this.primaryIndex = byteLR.readUShort((byte) 2) * 1642116885;
            if (this.primaryIndex * -390406083 == 65535) {
                this.primaryIndex = -1642116885;
            }
            this.secondaryIndex = byteLR.readUShort((byte) 107) * 738568983;
            if (this.secondaryIndex * 2112634023 == 65535) {
                this.secondaryIndex = -738568983;
            }
            int hasAnimation = -1;
            if (fieldId == 18) {
                hasAnimation = byteLR.readUShort((byte) 56);
                if (65535 == hasAnimation) {
                    hasAnimation = -1;
                }
            }
            int hasAnimating = byteLR.readUByte((byte) -94);
            // Same layout: hasAnimating + 1 ids are read and the last slot holds the opcode 18
            // value.
            this.models = new int[hasAnimating + 2];
            for (int index = 0; index <= hasAnimating; index++) {
                this.models[index] = byteLR.readUShort((byte) 83);
                if (this.models[index] == 65535) {
                    this.models[index] = -1;
                }
            }
            this.models[1 + hasAnimating] = hasAnimation;
        }
    }

    public final LocationDefinition getVariantDefault() {
        int variant = -1;
        if (-1 != -390406083 * this.primaryIndex) {
            variant = PackedBitStore.getFlags(this.primaryIndex * -390406083);
        } else if (2112634023 * this.secondaryIndex != -1) {
            variant = PackedBitStore.bitWords[this.secondaryIndex * 2112634023];
        }
        int modelId;
        // Same range rule as getVariantDef: out-of-range or negative variants use the last slot.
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

    public String getFormattedLabel(int i) {
        String name = this.description;
        while (true) {
            int index = name.indexOf("%1");
            if (index < 0) {
                return name;
            }
            name = name.substring(0, index) + Priority2.formatSigned(i, false, 2139979287) + name.substring(index + 2);
        }
    }

    /**
     * These are the values a definition keeps for every opcode absent from its stream, including
     * an id with no file at all.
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
            // Empty rather than null so the "%1" formatting loops work without opcode 8.
            this.description = "";
            this.zoom = -416533387;
            this.modelIdF = 0;
            // The same values opcodes 17 and 18 reset to when they read 65535, so an absent index
            // and 65535 compare equal.
            this.primaryIndex = -1642116885;
            this.secondaryIndex = -738568983;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.<init>(").append(')').toString());
        }
    }

    public Frame getModelAAlt() {
        if (-1841557453 * this.modelIdA < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(-1841557453 * this.modelIdA);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdA * -1841557453, 0, 437889605);
        if (null != loaderObj) {
            modelCache.putNodeA(loaderObj, this.modelIdA * -1841557453);
        }
        return loaderObj;
    }

    public Frame getModelBOther() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdB * -425735521);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (loaderObj != null) {
            modelCache.putNodeA(loaderObj, this.modelIdB * -425735521);
        }
        return loaderObj;
    }

    /**
     * Requires i above -1366268367 on every return path.
     */
    public Frame getModelBAt(int i) {
        try {
            if (this.modelIdB * -425735521 < 0) {
                if (i <= -1366268367) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Frame header = (Frame) modelCache.getNodeA(modelIdB * -425735521);
            if (null != header) {
                if (i <= -1366268367) {
                    throw new IllegalStateException();
                }
                return header;
            }
            header = ObjectList.loadTexture(modelIndex, modelIdB * -425735521, 0, 437889605);
            if (header != null) {
                if (i <= -1366268367) {
                    throw new IllegalStateException();
                }
                modelCache.putNodeA(header, this.modelIdB * -425735521);
            }
            return header;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.ax(").append(')').toString());
        }
    }

    public Frame getModelJ() {
        if (this.modelIdB * -425735521 < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdB * 338148712);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdB * -425735521, 0, 437889605);
        if (loaderObj != null) {
            modelCache.putNodeA(loaderObj, this.modelIdB * -425735521);
        }
        return loaderObj;
    }

    public Frame getModelE() {
        if (this.modelIdC * 271682969 < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdC * 271682969);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
        if (null != loaderObj) {
            modelCache.putNodeA(loaderObj, 271682969 * this.modelIdC);
        }
        return loaderObj;
    }

    public Frame getModelF() {
        if (this.modelIdC * 271682969 < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdC * 271682969);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
        if (null != loaderObj) {
            modelCache.putNodeA(loaderObj, 271682969 * this.modelIdC);
        }
        return loaderObj;
    }

    public Frame getModelG() {
        if (this.modelIdC * 271682969 < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdC * 271682969);
        if (null != loaderObj) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, 271682969 * this.modelIdC, 0, 437889605);
        if (null != loaderObj) {
            modelCache.putNodeA(loaderObj, this.modelIdC * 271682969);
        }
        return loaderObj;
    }

    public Frame getModelH() {
        if (1963234727 * this.modelIdE < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdE * 1963234727);
        if (loaderObj != null) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdE * 1963234727, 0, 437889605);
        if (null != loaderObj) {
            modelCache.putNodeA(loaderObj, this.modelIdE * 1963234727);
        }
        return loaderObj;
    }

    public Frame getModelI() {
        if (1963234727 * this.modelIdE < 0) {
            return null;
        }
        Frame loaderObj = (Frame) modelCache.getNodeA(this.modelIdE * 1963234727);
        if (loaderObj != null) {
            return loaderObj;
        }
        loaderObj = ObjectList.loadTexture(modelIndex, this.modelIdE * 1963234727, 0, 437889605);
        if (null != loaderObj) {
            modelCache.putNodeA(loaderObj, this.modelIdE * 1963234727);
        }
        return loaderObj;
    }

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
     * Reads the payload of one opcode. Field ids 1 to 14 plus 17 and 18 carry data; 11 has none.
     */
    void decodeOpcode(ByteStream byteLR, int i, int guard) {
        try {
            if (1 == i) {
                this.modelIdD = byteLR.readSmartNullableChecked(-1537135297) * -849600081;
            } else if (2 == i) {
                // 1683240800 is rejected here and in most branches; opcodes 1, 5 and 11 do not
                // check it.
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.resizeX = byteLR.readInt((short) 2133255428) * 971563691;
            } else if (3 == i) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdA = byteLR.readSmartNullableChecked(-454810022) * 1258121979;
            } else if (4 == i) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdC = byteLR.readSmartNullableChecked(420415560) * -1991412055;
            } else if (5 == i) {
                this.modelIdB = byteLR.readSmartNullableChecked(1669082567) * 750309727;
            } else if (i == 6) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdE = byteLR.readSmartNullableChecked(1717491303) * 623034903;
            } else if (7 == i) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.ambientValue = byteLR.readShortSigned(-1863322819) * -1579728723;
            } else if (i == 8) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.description = byteLR.readStringChecked(2107291954);
            } else if (i == 9) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.width = byteLR.readUShort((byte) 98) * 1642591629;
            } else if (i == 10) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.sizeMultiplier = byteLR.readShortSigned(-1863322819) * -47639035;
            } else if (i == 11) {
                // Opcode 11 zeroes ambient with no payload, and opcode 14 sets it from the stream,
                // so the later of the two wins.
                this.ambient = 0;
            } else if (i == 12) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.zoom = byteLR.readUByte((byte) 15) * 416533387;
            } else if (13 == i) {
                if (guard == 1683240800) {
                    throw new IllegalStateException();
                }
                this.modelIdF = byteLR.readShortSigned(-1863322819) * 1966347835;
            } else if (i == 14) {
                if (guard == 1683240800) {
                    // This returns before the two bytes are read, leaving the stream misaligned
                    // for the rest of the definition.
                    return;
                }
                this.ambient = byteLR.readUShort((byte) 10) * 683707535;
            } else {
                // Any opcode not handled above other than 17 and 18 returns without reading bytes,
                // so its payload would be read as the next opcodes.
                if (i != 17) {
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                    if (i != 18) {
                        return;
                    }
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                }
                this.primaryIndex = byteLR.readUShort((byte) 104) * 1642116885;
                if (this.primaryIndex * -390406083 == 65535) {
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                    this.primaryIndex = -1642116885;
                }
                this.secondaryIndex = byteLR.readUShort((byte) 95) * 738568983;
                if (this.secondaryIndex * 2112634023 == 65535) {
                    if (guard == 1683240800) {
                        throw new IllegalStateException();
                    }
                    this.secondaryIndex = -738568983;
                }
                // Opcode 17 never reads this short, so it stays -1 and becomes the fallback slot.
                int defaultModel = -1;
                if (i == 18) {
                    if (guard == 1683240800) {
                        return;
                    }
                    defaultModel = byteLR.readUShort((byte) 40);
                    if (65535 == defaultModel) {
                        defaultModel = -1;
                    }
                }
                int hasAnimating = byteLR.readUByte((byte) -46);
                // The array is rebuilt on every opcode 17 or 18, so a second occurrence replaces
                // the first variant list entirely.
                this.models = new int[hasAnimating + 2];
                for (int index = 0; index <= hasAnimating; index++) {
                    // This returns with the array only partly filled and the stream mid-field, so
                    // callers must never pass 1683240800 as the guard.
                    if (guard == 1683240800) {
                        return;
                    }
                    this.models[index] = byteLR.readUShort((byte) 52);
                    if (this.models[index] == 65535) {
                        this.models[index] = -1;
                    }
                }
                this.models[1 + hasAnimating] = defaultModel;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("kd.ao(").append(')').toString());
        }
    }

}
