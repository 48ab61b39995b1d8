/*
 * Decodes a type definition from an opcode stream and builds its models. getDefinition returns a
 * cached instance, or reads group 9 of the static archive, runs decodeStream (which hands each
 * opcode to decodeOpcode until a zero opcode), calls prepare and caches the result. A definition
 * with variantIds holds no models of its own in practice; getVariant reads a varp or varbit state,
 * picks another definition id from that table and forwards model and head-model requests to it.
 * Model requests go through buildModel, which loads parts from modelArchive and applies recolor
 * and retexture pairs, then light the result and keep it in modelCache before binding and scaling.
 * The static archives must be set through one of the setArchives methods before any lookup or
 * model build.
 */
package unnamed;

/**
 * NPC type definition (an Npc's type), filled from an opcode stream. Most int fields are held
 * in a multiplied form, and every read goes through the matching multiplier, so compare or
 * assign them only through those same pairs.
 */
public class ObjectDefinition extends CacheNode {

    /**
     * Typed key/value table from opcode 249; it stays null when the stream has no such opcode and
     * is handed as is to the PixelBuffer param readers.
     */
    Bucket params;
    /**
     * Held in its multiplied form; read through 953998459, a value of 128 makes getModel skip the
     * scale call on this axis.
     */
    int scaleY;
    /**
     * Definition archive; getDefinition reads each id's bytes from group 9 of it.
     */
    static Archive archive;
    // The archive the models are read from.
    static Archive modelArchive;
    /**
     * Lit base models shared by every definition, keyed by id and animation timestamp; clearCaches
     * empties it along with definitionCache.
     */
    static BoundedCache modelCache;
    public boolean addedBeforePlayers;
    public String name;
    public int size;
    public int runRightSequence;
    public boolean clipsWalls;
    public int id;
    public int standSequence;
    public int turnLeftSequence;
    public int walkSequence;
    public int walkBackSequence;
    public int walkLeftSequence;
    /**
     * Five slots filled by opcodes 30 to 34 at index opcode minus 30; a slot stays null when its
     * opcode is absent or its text matched the hidden marker.
     */
    public String[] actions;
    public int walkRightSequence;
    public int runBackSequence;
    public int runLeftSequence;
    public static final int DEFAULT_TYPE = 8;
    public int crawlSequence;
    int ambient;
    public boolean isSolid;
    public int crawlRightSequence;
    /**
     * Matched index by index with recolorTo, or with an animation's primaryShorts in buildModel;
     * opcode 40 creates both arrays with one length.
     */
    short[] recolorFrom;
    public short[] recolorTo;
    short[] retextureFrom;
    public short[] retextureTo;
    public int turnRightSequence;
    public boolean clickable;
    public int ambientBias;
    int scaleX;
    /**
     * Model ids from opcode 1; buildModel loads these unless the animation passed in carries its
     * own id list.
     */
    int[] models;
    public int crawlBackSequence;
    /**
     * Parallel to iconIndexes and null until opcode 102; -1 marks a slot whose mask bit was clear.
     */
    int[] iconArchiveIds;
    int contrast;
    public int turnSpeed;
    /**
     * Keyed by the plain id, not by the multiplied id stored in the definition.
     */
    static BoundedCache definitionCache = new BoundedCache(64);
    /**
     * Multiplied form; read through -1243761615 it is -1 when no varp applies, and getVariant then
     * falls back to varbitIndex.
     */
    int varpIndex;
    int varbitIndex;
    public boolean slowStepping;
    int[] headModels;
    public boolean isInteractive;
    public int runSequence;
    public int crawlLeftSequence;
    short[] iconIndexes;
    public int overheadHeight;
    /**
     * Null unless opcode 106 or 118 appears; slots 0..n-2 are chosen by state and the last slot is
     * the fallback for any other state.
     */
    public int[] variantIds;
    /**
     * Six slots set by opcodes 74 to 79 in order; each starts at 1 from the constructor.
     */
    int[] sizeHints;

    static {
        // Created once per class load, so every definition shares one model cache.
        modelCache = new BoundedCache(50);
    }

    /**
     * Returns the model for this definition, optionally bound to one or two locations with their
     * indexes. Cached lit models are reused; the result is null when a variant resolves to none or
     * the model files are not all present. Same steps as getModelAnimated, minus its guard checks.
     */
    public final Renderable getModel(Location loc1, int index1, Location loc2, int index2, Animation anim) {
        // Variant definitions forward to the chosen definition; that call resolves any further
        // variants the same way.
        if (null != variantIds) {
            ObjectDefinition variant = getVariant((byte) 77);
            if (variant == null) {
                return null;
            }
            return variant.getModelAnimated(loc1, index1, loc2, index2, anim, (byte) 103);
        }
        // The id is read back through its multiplier; as an int product it fills the low bits of
        // the key before widening to long.
        long key = id * 1484728147;
        if (null != anim) {
            // The animation timestamp goes into the bits from 16 up, so one id drawn under
            // different animations gets separate cache entries.
            key |= anim.timestamp * 7261164173229613339L << 16;
        }
        Renderable baseModel = (Renderable) modelCache.getNodeA(key);
        // On a miss the model is assembled, lit and stored; on a hit lighting is skipped.
        if (baseModel == null) {
            ModelGroup group = buildModel(models, anim, -1204447980);
            // buildModel returns null when no model list exists or any listed file is not yet in
            // modelArchive, so nothing is cached and the caller gets null.
            if (group == null) {
                return null;
            }
            // Ambient and contrast are read through their multipliers and offset; with the
            // constructor defaults of 0 the calls pass 64 and 850.
            baseModel = group.toLitModel(64 + -85195023 * ambient, -471108415 * contrast + 850, -30, -50, -30);
            // Stored before binding and scaling, so the cache holds the unbound, unscaled lit
            // model.
            modelCache.putNodeA(baseModel, key);
        }
        Renderable model;
        // Two locations use the combined binding, one location the single binding with its own
        // index; with none the cached model goes through cloneShared(true), so the cached instance
        // itself is never returned.
        if (null != loc1 && loc2 != null) {
            model = loc1.buildPlainBindingAlt(baseModel, index1, loc2, index2, (byte) 0);
        } else if (null != loc1) {
            model = loc1.buildFallbackBinding(baseModel, index1, 638240262);
        } else if (null != loc2) {
            model = loc2.buildFallbackBinding(baseModel, index2, 638240262);
        } else {
            model = baseModel.cloneShared(true);
        }
        // The X scale is also used for the third axis; decoded 128 on both axes leaves the model
        // as bound.
        if (scaleX * 257998873 != 128 || scaleY * 953998459 != 128) {
            model.scale(257998873 * scaleX, scaleY * 953998459, 257998873 * scaleX);
        }
        return model;
    }

    /**
     * Empty step that getDefinition runs after decoding; the try only wraps the immediate return.
     */
    void prepare(byte guard) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.az(" + ')');
        }
    }

    /**
     * Reads the payload of one opcode and stores it in the matching field. Every caller in this
     * class passes a guard above -2004266890, so none of the early returns or throws on that
     * comparison fire. An opcode not matched by any branch is ignored without reading bytes, so
     * the stream must not carry opcodes this table lacks.
     */
    void decodeOpcode(ByteStream reader, int opcode, int guard) {
        try {
            if (1 == opcode) {
                // One unsigned byte gives the count, so at most 255 model ids follow, each an
                // unsigned short.
                int count = reader.readUByte((byte) -115);
                models = new int[count];
                for (int idx = 0; idx < count; idx++) {
                    if (guard <= -2004266890) return;
                    models[idx] = reader.readUShort((byte) 27);
                }
            } else if (2 == opcode) {
                if (guard <= -2004266890) throw new IllegalStateException();
                // Replaces the constructor's default name.
                name = reader.readCString((byte) 83);
            } else if (opcode == 12) {
                if (guard <= -2004266890) throw new IllegalStateException();
                // The unsigned byte is stored multiplied; the constructor default is the
                // multiplied form of 1.
                size = reader.readUByte((byte) -42) * -464935785;
            } else if (13 == opcode) {
                if (guard <= -2004266890) return;
                // Single stand sequence; opcodes 13 to 17 each store one or more sequence ids
                // multiplied by their own constant.
                standSequence = reader.readUShort((byte) 83) * 1887095911;
            } else if (opcode == 14) {
                if (guard <= -2004266890) return;
                walkSequence = reader.readUShort((byte) 110) * -1658552389;
            } else if (15 == opcode) {
                if (guard <= -2004266890) throw new IllegalStateException();
                turnLeftSequence = reader.readUShort((byte) 26) * 150617895;
            } else if (opcode == 16) {
                if (guard <= -2004266890) throw new IllegalStateException();
                turnRightSequence = reader.readUShort((byte) 108) * -986061745;
            } else if (17 == opcode) {
                if (guard <= -2004266890) return;
                // Reads walk, walk back, walk left, walk right in that order; the first value
                // overwrites anything opcode 14 set.
                walkSequence = reader.readUShort((byte) 64) * -1658552389;
                walkBackSequence = reader.readUShort((byte) 120) * -855188045;
                walkLeftSequence = reader.readUShort((byte) 108) * -1814653113;
                walkRightSequence = reader.readUShort((byte) 94) * 431026379;
            } else if (18 == opcode) {
                // The value is read only to advance the stream past this opcode's payload.
                reader.readUShort((byte) 105);
            } else {
                // Opcodes 30 to 34 are handled in this block and return; 35 and above pass through
                // to the checks that follow.
                if (opcode >= 30) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    if (opcode < 35) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        // opcode minus 30 gives index 0 to 4, which fits the five-slot actions
                        // array.
                        actions[opcode - 30] = reader.readCString((byte) -108);
                        // Text equal to the hidden marker, ignoring case, leaves the slot null so
                        // the action is not offered.
                        if (actions[opcode - 30].equalsIgnoreCase(Constants2.hidden)) {
                            if (guard <= -2004266890) return;
                            actions[opcode - 30] = null;
                        }
                        // Returning here keeps action opcodes out of the later branches.
                        return;
                    }
                }
                if (opcode == 40) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    int count = reader.readUByte((byte) 6);
                    // Both arrays take the same count, keeping pairs aligned for buildModel.
                    recolorFrom = new short[count];
                    recolorTo = new short[count];
                    for (int idx = 0; idx < count; idx++) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        // Unsigned shorts above 32767 become negative after the cast; buildModel
                        // passes them on as shorts unchanged.
                        recolorFrom[idx] = (short) reader.readUShort((byte) 97);
                        recolorTo[idx] = (short) reader.readUShort((byte) 69);
                    }
                } else if (opcode == 41) {
                    if (guard <= -2004266890) return;
                    int count = reader.readUByte((byte) -18);
                    retextureFrom = new short[count];
                    retextureTo = new short[count];
                    for (int idx = 0; idx < count; idx++) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        retextureFrom[idx] = (short) reader.readUShort((byte) 44);
                        retextureTo[idx] = (short) reader.readUShort((byte) 54);
                    }
                } else if (60 == opcode) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    int count = reader.readUByte((byte) -125);
                    // Head models are a separate list used only by buildHeadModel and
                    // buildHeadModelAlt.
                    headModels = new int[count];
                    for (int idx = 0; idx < count; idx++) {
                        headModels[idx] = reader.readUShort((byte) 36);
                    }
                } else if (opcode == 74) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    // Opcodes 74 to 79 each overwrite one slot of sizeHints, from 0 up to 5.
                    sizeHints[0] = reader.readUShort((byte) 107);
                } else if (opcode == 75) {
                    if (guard <= -2004266890) return;
                    sizeHints[1] = reader.readUShort((byte) 122);
                } else if (76 == opcode) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    sizeHints[2] = reader.readUShort((byte) 38);
                } else if (77 == opcode) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    sizeHints[3] = reader.readUShort((byte) 96);
                } else if (78 == opcode) {
                    sizeHints[4] = reader.readUShort((byte) 9);
                } else if (79 == opcode) {
                    sizeHints[5] = reader.readUShort((byte) 123);
                } else if (93 == opcode) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    // Clears the flag the constructor set to true.
                    clickable = false;
                } else if (95 == opcode) {
                    if (guard <= -2004266890) return;
                    // Stored multiplied; the constructor default is the multiplied form of -1.
                    ambientBias = reader.readUShort((byte) 106) * 1019946185;
                } else if (97 == opcode) {
                    // Stored multiplied; read through 257998873 in getModel.
                    scaleX = reader.readUShort((byte) 38) * 1044552745;
                } else if (98 == opcode) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    scaleY = reader.readUShort((byte) 5) * -295394637;
                } else if (opcode == 99) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    // Only ever set true by the stream; the constructor starts it false.
                    addedBeforePlayers = true;
                } else if (opcode == 100) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    // The ambient light is a signed byte, so it ranges from -128 to 127.
                    ambient = reader.readByteChecked(-703970184) * 1345333777;
                } else if (opcode == 101) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    // Signed byte like ambient; getModel adds 850 to it before lighting.
                    contrast = reader.readByteChecked(-976246441) * 759400517;
                } else if (102 == opcode) {
                    if (guard <= -2004266890) throw new IllegalStateException();
                    // Each bit of the mask marks one slot that carries an icon pair in the stream.
                    int mask = reader.readUByte((byte) -116);
                    // number of slots runs up to the highest set bit of the mask
                    int bitCount = 0;
                    // Counts shifts until the mask is zero; mask 5 (binary 101) gives 3 slots,
                    // mask 0 gives empty arrays.
                    for (int shifted = mask; shifted != 0; shifted >>= 1) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        bitCount++;
                    }
                    // Both arrays share one length, so the same index refers to an icon group and the
                    // icon's index in that group together.
                    iconArchiveIds = new int[bitCount];
                    iconIndexes = new short[bitCount];
                    for (int idx = 0; idx < bitCount; idx++) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        // With mask 5, slots 0 and 2 read an archive id and an index while slot 1
                        // gets -1 in both arrays and consumes no bytes.
                        if ((mask & 1 << idx) == 0) {
                            if (guard <= -2004266890) throw new IllegalStateException();
                            iconArchiveIds[idx] = -1;
                            iconIndexes[idx] = -1;
                        } else {
                            // Archive id uses the nullable smart read, the index a plain smart
                            // read cast to short.
                            iconArchiveIds[idx] = reader.readSmartNullableChecked(-562422202);
                            iconIndexes[idx] = (short) reader.readSmart(-1043088313);
                        }
                    }
                } else if (103 == opcode) {
                    // Stored multiplied; the constructor default reads back as 32.
                    turnSpeed = reader.readUShort((byte) 100) * -106981991;
                } else {
                    // Opcodes other than 106 and 118 continue into the chain below; those two skip
                    // it and go to the variant table.
                    if (opcode != 106) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        // Only opcode 118 leaves this chain early to reach the variant parsing;
                        // every other opcode returns from inside it.
                        if (opcode != 118) {
                            if (107 == opcode) {
                                if (guard <= -2004266890) throw new IllegalStateException();
                                // Stream can only clear these two flags; both start true.
                                slowStepping = false;
                                return;
                            }
                            if (opcode == 109) {
                                if (guard <= -2004266890) throw new IllegalStateException();
                                clipsWalls = false;
                                return;
                            }
                            if (114 == opcode) {
                                if (guard <= -2004266890) throw new IllegalStateException();
                                // Opcode 114 sets the run sequence alone; 115 sets it together
                                // with the back, left and right run sequences.
                                runSequence = reader.readUShort((byte) 51) * -1455406343;
                                return;
                            }
                            if (opcode == 115) {
                                runSequence = reader.readUShort((byte) 76) * -1455406343;
                                runBackSequence = reader.readUShort((byte) 29) * 2029781241;
                                runLeftSequence = reader.readUShort((byte) 118) * -267186069;
                                runRightSequence = reader.readUShort((byte) 28) * -683237859;
                                return;
                            }
                            if (116 == opcode) {
                                if (guard <= -2004266890) return;
                                // Opcode 116 sets only the crawl sequence; 117 reads all four
                                // crawl directions.
                                crawlSequence = reader.readUShort((byte) 2) * -752471785;
                                return;
                            }
                            if (opcode == 117) {
                                if (guard <= -2004266890) throw new IllegalStateException();
                                crawlSequence = reader.readUShort((byte) 53) * -752471785;
                                crawlBackSequence = reader.readUShort((byte) 64) * 763250467;
                                crawlLeftSequence = reader.readUShort((byte) 80) * 1086296325;
                                crawlRightSequence = reader.readUShort((byte) 47) * 813482467;
                                return;
                            }
                            if (122 == opcode) {
                                if (guard <= -2004266890) return;
                                isInteractive = true;
                                return;
                            }
                            if (123 == opcode) {
                                if (guard <= -2004266890) throw new IllegalStateException();
                                isSolid = true;
                                return;
                            }
                            if (124 == opcode) {
                                if (guard <= -2004266890) throw new IllegalStateException();
                                // Stored multiplied; the constructor default reads back as -1.
                                overheadHeight = reader.readUShort((byte) 4) * 625184411;
                                return;
                            }
                            if (opcode == 249) {
                                if (guard <= -2004266890) return;
                                // The current table is passed in and the returned table replaces
                                // it, so params is whatever readTypedParams yields.
                                params = PixelBuffer.readTypedParams(reader, params);
                            }
                            // Opcodes not listed above land here and consume no bytes.
                            return;
                        }
                        // fall through to variant parsing
                        if (guard <= -2004266890) throw new IllegalStateException();
                    }
                    // opcode == 106 or 118: varpIndex/varbitIndex
                    varpIndex = reader.readUShort((byte) 45) * 637084881;
                    // An unsigned value of 65535 means "none" and is stored as the encoded form of
                    // -1. getVariant tests for -1.
                    if (varpIndex * -1243761615 == 65535) {
                        if (guard <= -2004266890) return;
                        varpIndex = -637084881;
                    }
                    // Read right after the varp value in both 106 and 118.
                    varbitIndex = reader.readUShort((byte) 125) * -178793615;
                    // Same none marker as for the varp; 178793615 is the multiplied form of -1
                    // under -178793615.
                    if (65535 == varbitIndex * -2004054639) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        varbitIndex = 178793615;
                    }
                    // Opcode 106 keeps -1 here, so its fallback slot always resolves to no
                    // definition.
                    int extra = -1;
                    if (opcode == 118) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        extra = reader.readUShort((byte) 40);
                        if (extra == 65535) {
                            if (guard <= -2004266890) return;
                            extra = -1;
                        }
                    }
                    // count+1 ids follow, not count, because the loop below runs inclusive.
                    int count = reader.readUByte((byte) -67);
                    // Two extra slots: one from the inclusive loop and one for the fallback value.
                    variantIds = new int[2 + count];
                    // Example: count 2 reads three ids into slots 0 to 2; each 65535 becomes -1,
                    // meaning no definition for that state.
                    for (int idx = 0; idx <= count; idx++) {
                        if (guard <= -2004266890) throw new IllegalStateException();
                        variantIds[idx] = reader.readUShort((byte) 10);
                        if (65535 == variantIds[idx]) {
                            if (guard <= -2004266890) throw new IllegalStateException();
                            variantIds[idx] = -1;
                        }
                    }
                    // The last slot holds the fallback used by getVariant for out-of-range or
                    // missing state; with count 2 it is slot 3.
                    variantIds[count + 1] = extra;
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as an array overrun from a sizeHints or action slot, comes
            // out wrapped with this method's tag.
            throw ErrorWrapper.wrap(e, "jz.ad(" + ')');
        }
    }

    /**
     * Same model path as getModel, with guard checks that only fire for a guard of 32 or less;
     * every call in this class passes 91 or 103.
     */
    public final Renderable getModelAnimated(Location loc1, int index1, Location loc2, int index2, Animation anim, byte guard) {
        try {
            if (null != variantIds) {
                if (guard <= 32) throw new IllegalStateException();
                // Recursion continues through further variants until a definition without
                // variantIds is reached or a lookup yields null.
                ObjectDefinition variant = getVariant((byte) 117);
                if (variant == null) return null;
                return variant.getModelAnimated(loc1, index1, loc2, index2, anim, (byte) 91);
            }
            long key = id * 1484728147;
            if (null != anim) {
                // Same key layout as getModel, so both methods share cache entries for one id and
                // animation.
                key |= anim.timestamp * 7261164173229613339L << 16;
            }
            Renderable baseModel = (Renderable) modelCache.getNodeA(key);
            if (baseModel == null) {
                // A null group means files are missing; nothing is stored, so a later call tries
                // again.
                ModelGroup group = buildModel(models, anim, -571439410);
                if (group == null) {
                    if (guard <= 32) throw new IllegalStateException();
                    return null;
                }
                // Lighting parameters match getModel so cached entries from either method look the
                // same.
                baseModel = group.toLitModel(64 + -85195023 * ambient, -471108415 * contrast + 850, -30, -50, -30);
                modelCache.putNodeA(baseModel, key);
            }
            Renderable model;
            if (null != loc1 && loc2 != null) {
                if (guard <= 32) throw new IllegalStateException();
                // Choice order matches getModel: both locations first, then either one alone, else
                // cloneShared.
                model = loc1.buildPlainBindingAlt(baseModel, index1, loc2, index2, (byte) 0);
            } else if (null != loc1) {
                if (guard <= 32) throw new IllegalStateException();
                model = loc1.buildFallbackBinding(baseModel, index1, 638240262);
            } else if (null != loc2) {
                if (guard <= 32) throw new IllegalStateException();
                model = loc2.buildFallbackBinding(baseModel, index2, 638240262);
            } else {
                model = baseModel.cloneShared(true);
            }
            // Returns unscaled only when both axes read 128; any other pair falls through to scale
            // with X reused for the third axis.
            if (scaleX * 257998873 == 128) {
                if (guard <= 32) throw new IllegalStateException();
                if (scaleY * 953998459 == 128) {
                    return model;
                }
            }
            model.scale(257998873 * scaleX, scaleY * 953998459, 257998873 * scaleX);
            return model;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.an(" + ')');
        }
    }

    /**
     * True only when opcode 102 created both icon arrays; they are always created together.
     */
    public boolean hasIconsAlt() {
        return iconArchiveIds != null && null != iconIndexes;
    }

    /**
     * Loads model parts and applies recolor and retexture. The animation may supply replacement
     * model ids and replacement target colors or textures. Every caller in this class passes a
     * guard other than -41859724, so the guard branches never fire.
     */
    ModelGroup buildModel(int[] ids, Animation anim, int guard) {
        try {
            // An animation with its own ints replaces the whole id list, not single entries.
            int[] models = ids;
            if (anim != null) {
                if (guard == -41859724) throw new IllegalStateException();
                if (anim.ints != null) {
                    if (guard == -41859724) throw new IllegalStateException();
                    models = anim.ints;
                }
            }
            // With no list from the definition or the animation there is nothing to build.
            if (models == null) {
                if (guard == -41859724) throw new IllegalStateException();
                return null;
            }
            boolean missing = false;
            // Checks every id first so no part is loaded unless all are present.
            for (int idx = 0; idx < models.length; idx++) {
                if (guard == -41859724) throw new IllegalStateException();
                // An id of -1 is treated as an empty slot and is not checked in the archive.
                if (-1 != models[idx] && !modelArchive.hasFile(models[idx], 0, -144503672)) {
                    if (guard == -41859724) throw new IllegalStateException();
                    missing = true;
                }
            }
            if (missing) {
                if (guard == -41859724) throw new IllegalStateException();
                return null;
            }
            ModelGroup[] groups = new ModelGroup[models.length];
            for (int idx = 0; idx < models.length; idx++) {
                if (guard == -41859724) throw new IllegalStateException();
                // Each id is loaded from file 0 of its group in modelArchive, including any -1
                // entries.
                groups[idx] = ModelGroup.load(modelArchive, models[idx], 0);
            }
            ModelGroup group;
            // A single part is used directly; only a null single part or several parts go through
            // the combining constructor.
            if (1 == groups.length) {
                group = groups[0];
                if (group == null) {
                    if (guard == -41859724) throw new IllegalStateException();
                    group = new ModelGroup(groups, groups.length);
                }
            } else {
                group = new ModelGroup(groups, groups.length);
            }
            if (null != recolorFrom) {
                if (guard == -41859724) throw new IllegalStateException();
                // Source colors always come from the definition, while targets may come from the
                // animation's primaryShorts.
                short[] toColors = recolorTo;
                if (anim != null) {
                    if (guard == -41859724) throw new IllegalStateException();
                    if (null != anim.primaryShorts) {
                        if (guard == -41859724) throw new IllegalStateException();
                        toColors = anim.primaryShorts;
                    }
                }
                for (int idx = 0; idx < recolorFrom.length; idx++) {
                    // The target array must be at least as long as recolorFrom, whichever source
                    // it came from, or the loop overruns it.
                    group.recolor(recolorFrom[idx], toColors[idx]);
                }
            }
            if (null != retextureFrom) {
                // Retexture follows the same rule as recolor, with the animation's secondaryShorts
                // as the replacement targets.
                short[] toTextures = retextureTo;
                if (anim != null) {
                    if (guard == -41859724) throw new IllegalStateException();
                    if (anim.secondaryShorts != null) {
                        if (guard == -41859724) throw new IllegalStateException();
                        toTextures = anim.secondaryShorts;
                    }
                }
                for (int idx = 0; idx < retextureFrom.length; idx++) {
                    if (guard == -41859724) throw new IllegalStateException();
                    group.retexture(retextureFrom[idx], toTextures[idx]);
                }
            }
            // The group is returned unlit; getModel and getModelAnimated light it and
            // buildHeadModel hands it back as is.
            return group;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.ax(" + ')');
        }
    }

    /**
     * Picks the variant definition for the current varp or varbit state and loads it, or returns
     * null when the chosen slot is -1. variantIds must be non-null; every caller checks that
     * first. Guards of 1 or less throw; callers here pass 22, 77, 117 or 120.
     */
    public final ObjectDefinition getVariant(byte guard) {
        try {
            int state = -1;
            // A varp takes priority; the varbit is only read when no varp is set.
            if (-1 != varpIndex * -1243761615) {
                if (guard <= 1) throw new IllegalStateException();
                // The varp value comes from PackedBitStore.getFlags; a negative result falls to
                // the fallback slot.
                state = PackedBitStore.getFlags(-1243761615 * varpIndex);
            } else if (-1 != -2004054639 * varbitIndex) {
                if (guard <= 1) throw new IllegalStateException();
                // The varbit index is used directly as an index into bitWords.
                state = PackedBitStore.bitWords[varbitIndex * -2004054639];
            }
            int variantId;
            if (state >= 0) {
                if (guard <= 1) throw new IllegalStateException();
                // With variantIds of length 4, states 0 to 2 pick their own slot; state 3 or
                // higher, or -1, picks slot 3, the fallback.
                if (state < variantIds.length - 1) {
                    variantId = variantIds[state];
                } else {
                    variantId = variantIds[variantIds.length - 1];
                }
            } else {
                variantId = variantIds[variantIds.length - 1];
            }
            if (-1 != variantId) {
                if (guard <= 1) throw new IllegalStateException();
                // Loading goes through FadeOutTask.loadObjectDef rather than getDefinition.
                return FadeOutTask.loadObjectDef(variantId, (byte) -86);
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.at(" + ')');
        }
    }

    /**
     * Returns true when there are no variants at all. Unlike getVariant, a state equal to
     * length-1 reads the last slot directly here.
     */
    public boolean resolvesToType(byte guard) {
        // Guards of 1 or more throw, so callers must pass 0 or a negative value.
        try {
            // Without a variant table the definition stands for itself, so it counts as resolving.
            if (variantIds == null) return true;
            int state = -1;
            if (-1 != -1243761615 * varpIndex) {
                if (guard >= 1) throw new IllegalStateException();
                state = PackedBitStore.getFlags(-1243761615 * varpIndex);
            } else if (-2004054639 * varbitIndex != -1) {
                if (guard >= 1) throw new IllegalStateException();
                state = PackedBitStore.bitWords[varbitIndex * -2004054639];
            }
            if (state >= 0) {
                if (guard >= 1) throw new IllegalStateException();
                // A state equal to length minus one reads the same slot getVariant would fall back
                // to, so both methods agree on which slot decides.
                if (state < variantIds.length) {
                    final boolean result;
                    if (-1 != variantIds[state]) {
                        if (guard >= 1) throw new IllegalStateException();
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                }
                if (guard >= 1) throw new IllegalStateException();
            }
            final boolean result;
            // Out-of-range or negative state uses the fallback slot, as in getVariant.
            if (variantIds[variantIds.length - 1] != -1) {
                if (guard >= 1) throw new IllegalStateException();
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.ac(" + ')');
        }
    }

    /**
     * Returns the field array itself, so writes through it change this definition.
     */
    public int[] getIconArchiveIdsAlt() {
        return iconArchiveIds;
    }

    /**
     * The guard is unused; lookup goes straight to PixelBuffer with the current params table.
     */
    public String getStringParam(int key, String defaultValue, int guard) {
        try {
            return PixelBuffer.getStringParam(params, key, defaultValue);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.as(" + ')');
        }
    }

    /**
     * Same test as hasIconsAlt, except a guard of 98 throws when the first array is present.
     */
    public boolean hasIcons(byte guard) {
        try {
            if (iconArchiveIds != null) {
                if (guard == 98) throw new IllegalStateException();
                if (null != iconIndexes) {
                    if (guard == 98) throw new IllegalStateException();
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.af(" + ')');
        }
    }

    /**
     * Sets defaults that decodeOpcode may overwrite. Multiplied fields hold the multiplied form of
     * their default, so the values read back through the matching multipliers.
     */
    ObjectDefinition() {
        try {
            name = Constants2.defaultName;
            // Reads back as 1 through -464935785.
            size = -464935785;
            // These sequence fields, from stand through crawl right, each read back as -1 through
            // the multiplier their opcode uses, so an undecoded sequence is -1.
            standSequence = -1887095911;
            turnLeftSequence = -150617895;
            turnRightSequence = 986061745;
            walkSequence = 1658552389;
            walkBackSequence = 855188045;
            walkLeftSequence = 1814653113;
            walkRightSequence = -431026379;
            runSequence = 1455406343;
            runBackSequence = -2029781241;
            runLeftSequence = 267186069;
            runRightSequence = 683237859;
            crawlSequence = 752471785;
            crawlBackSequence = -763250467;
            crawlLeftSequence = -1086296325;
            crawlRightSequence = -813482467;
            // Five slots for opcodes 30 to 34, all null until set.
            actions = new String[5];
            clickable = true;
            // Reads back as -1 through 1019946185.
            ambientBias = -1019946185;
            // Both scales read back as 128, so getModel and getModelAnimated skip scaling by
            // default.
            scaleX = 558765184;
            scaleY = 844192128;
            addedBeforePlayers = false;
            // Ambient and contrast of 0 make the lighting call pass 64 and 850.
            ambient = 0;
            contrast = 0;
            // Reads back as 32 through -106981991.
            turnSpeed = 871543584;
            // Both read back as -1, so getVariant reads no state unless opcode 106 or 118 sets
            // them.
            varpIndex = -637084881;
            varbitIndex = 178793615;
            slowStepping = true;
            clipsWalls = true;
            isInteractive = false;
            isSolid = false;
            iconArchiveIds = null;
            iconIndexes = null;
            // Reads back as -1 through 625184411.
            overheadHeight = -625184411;
            // Every size hint slot defaults to 1.
            sizeHints = new int[] { 1, 1, 1, 1, 1, 1 };
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.<init>(" + ')');
        }
    }

    /**
     * Same test as hasIconsAlt and hasIconsC.
     */
    public boolean hasIconsB() {
        return iconArchiveIds != null && null != iconIndexes;
    }

    /**
     * Guard unused; returns the field array itself, null before opcode 102.
     */
    public short[] getIconIndexes(int guard) {
        try {
            return iconIndexes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.al(" + ')');
        }
    }

    /**
     * Returns the icon index at a slot, or -1 when the array is null or the index is past its end.
     * A negative index throws a wrapped out-of-bounds error. A guard of 1347590490 throws whenever
     * the array exists.
     */
    public short getIconIndex(int index, int guard) {
        try {
            if (iconIndexes != null) {
                if (guard == 1347590490) throw new IllegalStateException();
                if (index < iconIndexes.length) {
                    return iconIndexes[index];
                }
                if (guard == 1347590490) throw new IllegalStateException();
            }
            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.av(" + ')');
        }
    }

    /**
     * Chooses the same way as getVariant, but without the guard checks.
     */
    public final ObjectDefinition getVariantAlt() {
        // Needs variantIds non-null, as in getVariant.
        int state = -1;
        if (-1 != varpIndex * -1243761615) {
            state = PackedBitStore.getFlags(-1243761615 * varpIndex);
        } else if (-1 != -2004054639 * varbitIndex) {
            state = PackedBitStore.bitWords[varbitIndex * -2004054639];
        }
        int variantId;
        // The combined test gives the same choice as getVariant's nested checks.
        if (state >= 0 && state < variantIds.length - 1) {
            variantId = variantIds[state];
        } else {
            variantId = variantIds[variantIds.length - 1];
        }
        if (-1 != variantId) {
            // Loads with a different trailing argument than getVariant, through the same loader.
            return FadeOutTask.loadObjectDef(variantId, (byte) -13);
        }
        return null;
    }

    /**
     * Must run before getDefinition or any model build, since both read these static fields.
     */
    public static void setArchives(Archive archive, Archive modelArchive) {
        ObjectDefinition.archive = archive;
        ObjectDefinition.modelArchive = modelArchive;
    }

    /**
     * Same assignments as setArchives and setArchivesB.
     */
    public static void setArchivesAlt(Archive archive, Archive modelArchive) {
        ObjectDefinition.archive = archive;
        ObjectDefinition.modelArchive = modelArchive;
    }

    /**
     * Loops until a zero opcode; a stream without one reads until the reader fails.
     */
    void decodeAll(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -15);
            if (opcode == 0) return;
            // Passes a guard above -2004266890, so decodeOpcode's guard branches stay inactive.
            decodeOpcode(reader, opcode, -1959329970);
        }
    }

    /**
     * Returns the cached definition for id or builds it. A missing file still produces a
     * definition with constructor defaults, and that default is cached like a decoded one.
     */
    public static ObjectDefinition getDefinition(int id) {
        // Cache hits skip decoding and prepare entirely.
        ObjectDefinition cached = (ObjectDefinition) definitionCache.getNodeA(id);
        if (cached != null) return cached;
        // Definitions live in group 9 of the definition archive, one file per id.
        byte[] bytes = archive.readFile(9, id, (byte) 0);
        ObjectDefinition def = new ObjectDefinition();
        // The id is stored multiplied; getModel reads it through 1484728147 for its cache key.
        def.id = 930885215 * id;
        // Null bytes leave every field at its constructor default.
        if (bytes != null) {
            def.decodeStream(new ByteStream(bytes), -864949448);
        }
        // Runs after decoding so it sees the final field values.
        def.prepare((byte) 0);
        // Keyed by the plain id, matching the lookup above.
        definitionCache.putNodeA(def, id);
        return def;
    }

    /**
     * Same steps as getDefinition, except the id is stored with -1239713651 as its multiplier.
     */
    public static ObjectDefinition getDefinitionAlt(int id) {
        ObjectDefinition cached = (ObjectDefinition) definitionCache.getNodeA(id);
        if (cached != null) return cached;
        byte[] bytes = archive.readFile(9, id, (byte) 0);
        ObjectDefinition def = new ObjectDefinition();
        def.id = -1239713651 * id;
        if (bytes != null) {
            def.decodeStream(new ByteStream(bytes), -864949448);
        }
        def.prepare((byte) 0);
        definitionCache.putNodeA(def, id);
        return def;
    }

    /**
     * Reads opcodes until a zero byte and hands each one to decodeOpcode.
     */
    void decodeStream(ByteStream reader, int guard) {
        try {
            while (true) {
                int opcode = reader.readUByte((byte) -49);
                if (opcode == 0) {
                    // Both branches return, so the guard value does not change the result.
                    if (guard != -864949448) {
                        return;
                    }
                    return;
                }
                // This guard is above decodeOpcode's threshold, so all opcode branches run in
                // full.
                decodeOpcode(reader, opcode, 1091946639);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.ao(" + ')');
        }
    }

    /**
     * Empty; calling it changes no state.
     */
    void reset() {
    }

    /**
     * Same lookup as getIconIndex without guard or wrapping; a negative index throws.
     */
    public short getIconIndexAlt(int index) {
        if (iconIndexes != null && index < iconIndexes.length) {
            return iconIndexes[index];
        }
        return -1;
    }

    /**
     * Same loop as decodeAll, with its own guard value, also above decodeOpcode's threshold.
     */
    void decodeBlock(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -68);
            if (opcode == 0) return;
            decodeOpcode(reader, opcode, 727229195);
        }
    }

    /**
     * Same loop again; the guard passed also keeps decodeOpcode's checks inactive.
     */
    void decodeLoop(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -91);
            if (opcode == 0) return;
            decodeOpcode(reader, opcode, -1073766617);
        }
    }

    /**
     * Same loop; only the guard constant differs.
     */
    void decodeLoopSimple(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -48);
            if (opcode == 0) return;
            decodeOpcode(reader, opcode, -1082385993);
        }
    }

    /**
     * Empty; calling it changes no state.
     */
    void clearState() {
    }

    /**
     * Returns -1 when the array is null or the index is past its end; a negative index throws.
     */
    public int getIconArchiveIdAlt(int index) {
        if (null != iconArchiveIds && index < iconArchiveIds.length) {
            return iconArchiveIds[index];
        }
        return -1;
    }

    /**
     * Opcode table like decodeOpcode, without guard checks or exception wrapping; decoders in this
     * class route through decodeOpcode instead.
     */
    void decodeOp(ByteStream reader, int opcode) {
        if (1 == opcode) {
            int count = reader.readUByte((byte) -66);
            models = new int[count];
            for (int idx = 0; idx < count; idx++) {
                models[idx] = reader.readUShort((byte) 69);
            }
        } else if (2 == opcode) {
            name = reader.readCString((byte) -35);
        } else if (opcode == 12) {
            size = reader.readUByte((byte) -96) * -464935785;
        } else if (13 == opcode) {
            standSequence = reader.readUShort((byte) 83) * 1887095911;
        } else if (opcode == 14) {
            walkSequence = reader.readUShort((byte) 82) * -1658552389;
        } else if (15 == opcode) {
            turnLeftSequence = reader.readUShort((byte) 91) * 150617895;
        } else if (opcode == 16) {
            turnRightSequence = reader.readUShort((byte) 67) * -986061745;
        } else if (17 == opcode) {
            walkSequence = reader.readUShort((byte) 98) * -1658552389;
            walkBackSequence = reader.readUShort((byte) 8) * -855188045;
            walkLeftSequence = reader.readUShort((byte) 104) * -1814653113;
            walkRightSequence = reader.readUShort((byte) 75) * 431026379;
        } else if (18 == opcode) {
            reader.readUShort((byte) 66);
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = reader.readCString((byte) 41);
            if (actions[opcode - 30].equalsIgnoreCase(Constants2.hidden)) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = reader.readUByte((byte) -24);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFrom[idx] = (short) reader.readUShort((byte) 11);
                recolorTo[idx] = (short) reader.readUShort((byte) 125);
            }
        } else if (opcode == 41) {
            int count = reader.readUByte((byte) -73);
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int idx = 0; idx < count; idx++) {
                retextureFrom[idx] = (short) reader.readUShort((byte) 79);
                retextureTo[idx] = (short) reader.readUShort((byte) 87);
            }
        } else if (60 == opcode) {
            int count = reader.readUByte((byte) -115);
            headModels = new int[count];
            for (int idx = 0; idx < count; idx++) {
                headModels[idx] = reader.readUShort((byte) 100);
            }
        } else if (opcode == 74) {
            sizeHints[0] = reader.readUShort((byte) 81);
        } else if (opcode == 75) {
            sizeHints[1] = reader.readUShort((byte) 5);
        } else if (76 == opcode) {
            sizeHints[2] = reader.readUShort((byte) 92);
        } else if (77 == opcode) {
            sizeHints[3] = reader.readUShort((byte) 106);
        } else if (78 == opcode) {
            sizeHints[4] = reader.readUShort((byte) 17);
        } else if (79 == opcode) {
            sizeHints[5] = reader.readUShort((byte) 3);
        } else if (93 == opcode) {
            clickable = false;
        } else if (95 == opcode) {
            ambientBias = reader.readUShort((byte) 89) * 1019946185;
        } else if (97 == opcode) {
            scaleX = reader.readUShort((byte) 84) * 1044552745;
        } else if (98 == opcode) {
            scaleY = reader.readUShort((byte) 81) * -295394637;
        } else if (opcode == 99) {
            addedBeforePlayers = true;
        } else if (opcode == 100) {
            ambient = reader.readByteChecked(-1425729634) * 1345333777;
        } else if (opcode == 101) {
            contrast = reader.readByteChecked(-774777930) * 759400517;
        } else if (102 == opcode) {
            int mask = reader.readUByte((byte) -95);
            int bitCount = 0;
            // As in decodeOpcode, the slot count is the position of the highest set bit, so mask 8
            // gives four slots with only slot 3 read.
            for (int shifted = mask; shifted != 0; shifted >>= 1) {
                bitCount++;
            }
            iconArchiveIds = new int[bitCount];
            iconIndexes = new short[bitCount];
            for (int idx = 0; idx < bitCount; idx++) {
                if ((mask & 1 << idx) == 0) {
                    iconArchiveIds[idx] = -1;
                    iconIndexes[idx] = -1;
                } else {
                    iconArchiveIds[idx] = reader.readSmartNullableChecked(-241674826);
                    iconIndexes[idx] = (short) reader.readSmart(-1483192119);
                }
            }
        } else if (103 == opcode) {
            turnSpeed = reader.readUShort((byte) 73) * -106981991;
        } else if (opcode != 106 && opcode != 118) {
            if (107 == opcode) {
                slowStepping = false;
            } else if (opcode == 109) {
                clipsWalls = false;
            } else if (114 == opcode) {
                runSequence = reader.readUShort((byte) 76) * -1455406343;
            } else if (opcode == 115) {
                runSequence = reader.readUShort((byte) 45) * -1455406343;
                runBackSequence = reader.readUShort((byte) 30) * 2029781241;
                runLeftSequence = reader.readUShort((byte) 70) * -267186069;
                runRightSequence = reader.readUShort((byte) 58) * -683237859;
            } else if (116 == opcode) {
                crawlSequence = reader.readUShort((byte) 26) * -752471785;
            } else if (opcode == 117) {
                crawlSequence = reader.readUShort((byte) 47) * -752471785;
                crawlBackSequence = reader.readUShort((byte) 9) * 763250467;
                crawlLeftSequence = reader.readUShort((byte) 13) * 1086296325;
                crawlRightSequence = reader.readUShort((byte) 108) * 813482467;
            } else if (122 == opcode) {
                isInteractive = true;
            } else if (123 == opcode) {
                isSolid = true;
            } else if (124 == opcode) {
                overheadHeight = reader.readUShort((byte) 8) * 625184411;
            } else if (opcode == 249) {
                params = PixelBuffer.readTypedParams(reader, params);
            }
        } else {
            // A 65535 value becomes the multiplied form of -1, the none marker getVariant tests.
            varpIndex = reader.readUShort((byte) 127) * 637084881;
            if (varpIndex * -1243761615 == 65535) {
                varpIndex = -637084881;
            }
            varbitIndex = reader.readUShort((byte) 64) * -178793615;
            if (65535 == varbitIndex * -2004054639) {
                varbitIndex = 178793615;
            }
            int extra = -1;
            if (opcode == 118) {
                extra = reader.readUShort((byte) 118);
                if (extra == 65535) {
                    extra = -1;
                }
            }
            int count = reader.readUByte((byte) -20);
            variantIds = new int[2 + count];
            // Inclusive loop: count+1 ids, with the last array slot left for the 118 fallback
            // value.
            for (int idx = 0; idx <= count; idx++) {
                variantIds[idx] = reader.readUShort((byte) 36);
                if (65535 == variantIds[idx]) {
                    variantIds[idx] = -1;
                }
            }
            variantIds[count + 1] = extra;
        }
    }

    /**
     * Same opcode table as decodeOp and decodeOpBackup, differing only in the constant arguments
     * passed to the reader.
     */
    void decodeOpAlt(ByteStream reader, int opcode) {
        if (1 == opcode) {
            int count = reader.readUByte((byte) -85);
            models = new int[count];
            for (int idx = 0; idx < count; idx++) {
                models[idx] = reader.readUShort((byte) 13);
            }
        } else if (2 == opcode) {
            name = reader.readCString((byte) -67);
        } else if (opcode == 12) {
            size = reader.readUByte((byte) -122) * -464935785;
        } else if (13 == opcode) {
            standSequence = reader.readUShort((byte) 93) * 1887095911;
        } else if (opcode == 14) {
            walkSequence = reader.readUShort((byte) 30) * -1658552389;
        } else if (15 == opcode) {
            turnLeftSequence = reader.readUShort((byte) 45) * 150617895;
        } else if (opcode == 16) {
            turnRightSequence = reader.readUShort((byte) 122) * -986061745;
        } else if (17 == opcode) {
            walkSequence = reader.readUShort((byte) 89) * -1658552389;
            walkBackSequence = reader.readUShort((byte) 17) * -855188045;
            walkLeftSequence = reader.readUShort((byte) 35) * -1814653113;
            walkRightSequence = reader.readUShort((byte) 104) * 431026379;
        } else if (18 == opcode) {
            reader.readUShort((byte) 47);
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = reader.readCString((byte) -76);
            if (actions[opcode - 30].equalsIgnoreCase(Constants2.hidden)) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = reader.readUByte((byte) -88);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFrom[idx] = (short) reader.readUShort((byte) 53);
                recolorTo[idx] = (short) reader.readUShort((byte) 7);
            }
        } else if (opcode == 41) {
            int count = reader.readUByte((byte) -122);
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int idx = 0; idx < count; idx++) {
                retextureFrom[idx] = (short) reader.readUShort((byte) 20);
                retextureTo[idx] = (short) reader.readUShort((byte) 67);
            }
        } else if (60 == opcode) {
            int count = reader.readUByte((byte) -100);
            headModels = new int[count];
            for (int idx = 0; idx < count; idx++) {
                headModels[idx] = reader.readUShort((byte) 12);
            }
        } else if (opcode == 74) {
            sizeHints[0] = reader.readUShort((byte) 122);
        } else if (opcode == 75) {
            sizeHints[1] = reader.readUShort((byte) 61);
        } else if (76 == opcode) {
            sizeHints[2] = reader.readUShort((byte) 73);
        } else if (77 == opcode) {
            sizeHints[3] = reader.readUShort((byte) 120);
        } else if (78 == opcode) {
            sizeHints[4] = reader.readUShort((byte) 13);
        } else if (79 == opcode) {
            sizeHints[5] = reader.readUShort((byte) 12);
        } else if (93 == opcode) {
            clickable = false;
        } else if (95 == opcode) {
            ambientBias = reader.readUShort((byte) 77) * 1019946185;
        } else if (97 == opcode) {
            scaleX = reader.readUShort((byte) 20) * 1044552745;
        } else if (98 == opcode) {
            scaleY = reader.readUShort((byte) 79) * -295394637;
        } else if (opcode == 99) {
            addedBeforePlayers = true;
        } else if (opcode == 100) {
            ambient = reader.readByteChecked(-1295091184) * 1345333777;
        } else if (opcode == 101) {
            contrast = reader.readByteChecked(-1628842095) * 759400517;
        } else if (102 == opcode) {
            int mask = reader.readUByte((byte) -34);
            int bitCount = 0;
            for (int shifted = mask; shifted != 0; shifted >>= 1) {
                bitCount++;
            }
            iconArchiveIds = new int[bitCount];
            iconIndexes = new short[bitCount];
            for (int idx = 0; idx < bitCount; idx++) {
                if ((mask & 1 << idx) == 0) {
                    iconArchiveIds[idx] = -1;
                    iconIndexes[idx] = -1;
                } else {
                    iconArchiveIds[idx] = reader.readSmartNullableChecked(1277212138);
                    iconIndexes[idx] = (short) reader.readSmart(-300581289);
                }
            }
        } else if (103 == opcode) {
            turnSpeed = reader.readUShort((byte) 65) * -106981991;
        } else if (opcode != 106 && opcode != 118) {
            if (107 == opcode) {
                slowStepping = false;
            } else if (opcode == 109) {
                clipsWalls = false;
            } else if (114 == opcode) {
                runSequence = reader.readUShort((byte) 114) * -1455406343;
            } else if (opcode == 115) {
                runSequence = reader.readUShort((byte) 30) * -1455406343;
                runBackSequence = reader.readUShort((byte) 113) * 2029781241;
                runLeftSequence = reader.readUShort((byte) 40) * -267186069;
                runRightSequence = reader.readUShort((byte) 11) * -683237859;
            } else if (116 == opcode) {
                crawlSequence = reader.readUShort((byte) 96) * -752471785;
            } else if (opcode == 117) {
                crawlSequence = reader.readUShort((byte) 29) * -752471785;
                crawlBackSequence = reader.readUShort((byte) 100) * 763250467;
                crawlLeftSequence = reader.readUShort((byte) 91) * 1086296325;
                crawlRightSequence = reader.readUShort((byte) 14) * 813482467;
            } else if (122 == opcode) {
                isInteractive = true;
            } else if (123 == opcode) {
                isSolid = true;
            } else if (124 == opcode) {
                overheadHeight = reader.readUShort((byte) 27) * 625184411;
            } else if (opcode == 249) {
                params = PixelBuffer.readTypedParams(reader, params);
            }
        } else {
            varpIndex = reader.readUShort((byte) 68) * 637084881;
            if (varpIndex * -1243761615 == 65535) {
                varpIndex = -637084881;
            }
            varbitIndex = reader.readUShort((byte) 116) * -178793615;
            if (65535 == varbitIndex * -2004054639) {
                varbitIndex = 178793615;
            }
            int extra = -1;
            if (opcode == 118) {
                extra = reader.readUShort((byte) 50);
                if (extra == 65535) {
                    extra = -1;
                }
            }
            int count = reader.readUByte((byte) -92);
            variantIds = new int[2 + count];
            for (int idx = 0; idx <= count; idx++) {
                variantIds[idx] = reader.readUShort((byte) 71);
                if (65535 == variantIds[idx]) {
                    variantIds[idx] = -1;
                }
            }
            variantIds[count + 1] = extra;
        }
    }

    /**
     * Same opcode loop as decodeAll with another guard value above decodeOpcode's threshold.
     */
    void decodeAllAlt(ByteStream reader) {
        while (true) {
            int opcode = reader.readUByte((byte) -43);
            if (opcode == 0) return;
            decodeOpcode(reader, opcode, -330670377);
        }
    }

    /**
     * Empty; calling it changes no state.
     */
    void resetAlt() {
    }

    /**
     * Builds from the head models, which opcode 60 fills. Objects with variants defer to
     * the chosen variant.
     */
    public final ModelGroup buildHeadModel(Animation anim) {
        // The variant table takes priority even when headModels is also set.
        if (variantIds != null) {
            ObjectDefinition variant = getVariant((byte) 120);
            if (null == variant) {
                return null;
            }
            // The chosen variant resolves its own variants through buildHeadModelAlt with a guard
            // of 90, which passes its guard check.
            return variant.buildHeadModelAlt(anim, (byte) 90);
        }
        // A null headModels makes buildModel return null, unless the animation supplies override
        // models.
        return buildModel(headModels, anim, 994388080);
    }

    /**
     * Third copy of the opcode table; each opcode consumes the same bytes as in decodeOpcode.
     */
    void decodeOpBackup(ByteStream reader, int opcode) {
        if (1 == opcode) {
            int count = reader.readUByte((byte) -77);
            models = new int[count];
            for (int idx = 0; idx < count; idx++) {
                models[idx] = reader.readUShort((byte) 85);
            }
        } else if (2 == opcode) {
            name = reader.readCString((byte) -73);
        } else if (opcode == 12) {
            size = reader.readUByte((byte) -70) * -464935785;
        } else if (13 == opcode) {
            standSequence = reader.readUShort((byte) 16) * 1887095911;
        } else if (opcode == 14) {
            walkSequence = reader.readUShort((byte) 33) * -1658552389;
        } else if (15 == opcode) {
            turnLeftSequence = reader.readUShort((byte) 126) * 150617895;
        } else if (opcode == 16) {
            turnRightSequence = reader.readUShort((byte) 69) * -986061745;
        } else if (17 == opcode) {
            walkSequence = reader.readUShort((byte) 65) * -1658552389;
            walkBackSequence = reader.readUShort((byte) 29) * -855188045;
            walkLeftSequence = reader.readUShort((byte) 106) * -1814653113;
            walkRightSequence = reader.readUShort((byte) 93) * 431026379;
        } else if (18 == opcode) {
            reader.readUShort((byte) 44);
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = reader.readCString((byte) 72);
            if (actions[opcode - 30].equalsIgnoreCase(Constants2.hidden)) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = reader.readUByte((byte) -44);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFrom[idx] = (short) reader.readUShort((byte) 111);
                recolorTo[idx] = (short) reader.readUShort((byte) 89);
            }
        } else if (opcode == 41) {
            int count = reader.readUByte((byte) -125);
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int idx = 0; idx < count; idx++) {
                retextureFrom[idx] = (short) reader.readUShort((byte) 32);
                retextureTo[idx] = (short) reader.readUShort((byte) 32);
            }
        } else if (60 == opcode) {
            // The count is one unsigned byte, so at most 255 head models follow.
            int count = reader.readUByte((byte) 0);
            headModels = new int[count];
            for (int idx = 0; idx < count; idx++) {
                headModels[idx] = reader.readUShort((byte) 80);
            }
        } else if (opcode == 74) {
            sizeHints[0] = reader.readUShort((byte) 72);
        } else if (opcode == 75) {
            sizeHints[1] = reader.readUShort((byte) 58);
        } else if (76 == opcode) {
            sizeHints[2] = reader.readUShort((byte) 9);
        } else if (77 == opcode) {
            sizeHints[3] = reader.readUShort((byte) 82);
        } else if (78 == opcode) {
            sizeHints[4] = reader.readUShort((byte) 7);
        } else if (79 == opcode) {
            sizeHints[5] = reader.readUShort((byte) 81);
        } else if (93 == opcode) {
            clickable = false;
        } else if (95 == opcode) {
            ambientBias = reader.readUShort((byte) 88) * 1019946185;
        } else if (97 == opcode) {
            scaleX = reader.readUShort((byte) 69) * 1044552745;
        } else if (98 == opcode) {
            scaleY = reader.readUShort((byte) 11) * -295394637;
        } else if (opcode == 99) {
            addedBeforePlayers = true;
        } else if (opcode == 100) {
            ambient = reader.readByteChecked(-2107378080) * 1345333777;
        } else if (opcode == 101) {
            contrast = reader.readByteChecked(-1129598520) * 759400517;
        } else if (102 == opcode) {
            int mask = reader.readUByte((byte) -125);
            int bitCount = 0;
            for (int shifted = mask; shifted != 0; shifted >>= 1) {
                bitCount++;
            }
            iconArchiveIds = new int[bitCount];
            iconIndexes = new short[bitCount];
            for (int idx = 0; idx < bitCount; idx++) {
                // Bits are tested from the lowest up, matching slot order in the arrays.
                if ((mask & 1 << idx) == 0) {
                    iconArchiveIds[idx] = -1;
                    iconIndexes[idx] = -1;
                } else {
                    iconArchiveIds[idx] = reader.readSmartNullableChecked(2030040087);
                    iconIndexes[idx] = (short) reader.readSmart(-596345162);
                }
            }
        } else if (103 == opcode) {
            turnSpeed = reader.readUShort((byte) 39) * -106981991;
        } else if (opcode != 106 && opcode != 118) {
            if (107 == opcode) {
                slowStepping = false;
            } else if (opcode == 109) {
                clipsWalls = false;
            } else if (114 == opcode) {
                runSequence = reader.readUShort((byte) 42) * -1455406343;
            } else if (opcode == 115) {
                runSequence = reader.readUShort((byte) 77) * -1455406343;
                runBackSequence = reader.readUShort((byte) 81) * 2029781241;
                runLeftSequence = reader.readUShort((byte) 98) * -267186069;
                runRightSequence = reader.readUShort((byte) 54) * -683237859;
            } else if (116 == opcode) {
                crawlSequence = reader.readUShort((byte) 23) * -752471785;
            } else if (opcode == 117) {
                crawlSequence = reader.readUShort((byte) 70) * -752471785;
                crawlBackSequence = reader.readUShort((byte) 48) * 763250467;
                crawlLeftSequence = reader.readUShort((byte) 111) * 1086296325;
                crawlRightSequence = reader.readUShort((byte) 4) * 813482467;
            } else if (122 == opcode) {
                isInteractive = true;
            } else if (123 == opcode) {
                isSolid = true;
            } else if (124 == opcode) {
                overheadHeight = reader.readUShort((byte) 86) * 625184411;
            } else if (opcode == 249) {
                params = PixelBuffer.readTypedParams(reader, params);
            }
        } else {
            // Variant parsing matches decodeOpcode: varp, varbit, optional fallback id for 118,
            // then count+1 ids.
            varpIndex = reader.readUShort((byte) 19) * 637084881;
            if (varpIndex * -1243761615 == 65535) {
                varpIndex = -637084881;
            }
            varbitIndex = reader.readUShort((byte) 85) * -178793615;
            if (65535 == varbitIndex * -2004054639) {
                varbitIndex = 178793615;
            }
            int extra = -1;
            if (opcode == 118) {
                extra = reader.readUShort((byte) 99);
                if (extra == 65535) {
                    extra = -1;
                }
            }
            int count = reader.readUByte((byte) -78);
            variantIds = new int[2 + count];
            for (int idx = 0; idx <= count; idx++) {
                variantIds[idx] = reader.readUShort((byte) 62);
                if (65535 == variantIds[idx]) {
                    variantIds[idx] = -1;
                }
            }
            variantIds[count + 1] = extra;
        }
    }

    /**
     * Returns the icon archive id at the index from the opcode 102 slots, or -1 past the end. A
     * slot that was unset also holds -1.
     */
    public int getIconArchiveId(int index, byte guard) {
        // Guard matters only when the index is past the end: 7 returns -1, any other value throws
        // wrapped; with a null array -1 comes back regardless.
        try {
            if (null != iconArchiveIds) {
                if (index < iconArchiveIds.length) {
                    return iconArchiveIds[index];
                }
                if (guard != 7) throw new IllegalStateException();
            }
            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.ak(" + ')');
        }
    }

    /**
     * Same choice and load as getVariantAlt; variantIds must be non-null.
     */
    public final ObjectDefinition getVariantB() {
        int state = -1;
        if (-1 != varpIndex * -1243761615) {
            state = PackedBitStore.getFlags(-1243761615 * varpIndex);
        } else if (-1 != -2004054639 * varbitIndex) {
            state = PackedBitStore.bitWords[varbitIndex * -2004054639];
        }
        int variantId;
        if (state >= 0 && state < variantIds.length - 1) {
            variantId = variantIds[state];
        } else {
            variantId = variantIds[variantIds.length - 1];
        }
        if (-1 != variantId) {
            return FadeOutTask.loadObjectDef(variantId, (byte) -20);
        }
        return null;
    }

    /**
     * Same result as resolvesToType without the guard; true without variants, else true when the
     * chosen or fallback slot is not -1.
     */
    public boolean resolvesToTypeAlt() {
        if (variantIds == null) return true;
        int state = -1;
        if (-1 != -1243761615 * varpIndex) {
            state = PackedBitStore.getFlags(-1243761615 * varpIndex);
        } else if (-2004054639 * varbitIndex != -1) {
            state = PackedBitStore.bitWords[varbitIndex * -2004054639];
        }
        // A state equal to length minus one reads the last slot directly, which is also the
        // fallback, so the outcome matches getVariant's choice.
        if (state >= 0 && state < variantIds.length) {
            return -1 != variantIds[state];
        }
        return variantIds[variantIds.length - 1] != -1;
    }

    /**
     * Identical to getVariantB, including the loader argument.
     */
    public final ObjectDefinition getVariantC() {
        int state = -1;
        if (-1 != varpIndex * -1243761615) {
            state = PackedBitStore.getFlags(-1243761615 * varpIndex);
        } else if (-1 != -2004054639 * varbitIndex) {
            state = PackedBitStore.bitWords[varbitIndex * -2004054639];
        }
        int variantId;
        if (state >= 0 && state < variantIds.length - 1) {
            variantId = variantIds[state];
        } else {
            variantId = variantIds[variantIds.length - 1];
        }
        if (-1 != variantId) {
            return FadeOutTask.loadObjectDef(variantId, (byte) -20);
        }
        return null;
    }

    /**
     * Returns defaultValue or the stored string as PixelBuffer decides from params and key.
     */
    public String getStringParamAlt(int key, String defaultValue) {
        return PixelBuffer.getStringParam(params, key, defaultValue);
    }

    /**
     * After clearing, the next getDefinition call rereads and decodes from the archive, and models
     * are rebuilt and relit on demand.
     */
    public static void clearCaches() {
        definitionCache.clearA();
        modelCache.clearA();
    }

    /**
     * Same two clears as clearCaches.
     */
    public static void clearCachesAlt() {
        definitionCache.clearA();
        modelCache.clearA();
    }

    /**
     * Guard unused; integer counterpart of getStringParam over the same params table.
     */
    public int getIntParam(int key, int defaultValue, int guard) {
        try {
            return PixelBuffer.getIntParam(params, key, defaultValue);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.au(" + ')');
        }
    }

    /**
     * Guard unused; returns the field array itself, null before opcode 102.
     */
    public int[] getIconArchiveIds(int guard) {
        try {
            return iconArchiveIds;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.aa(" + ')');
        }
    }

    /**
     * Same test as hasIconsAlt.
     */
    public boolean hasIconsC() {
        return iconArchiveIds != null && null != iconIndexes;
    }

    /**
     * Returns the field array itself, so writes through it change this definition.
     */
    public int[] getIconArchiveIdsB() {
        return iconArchiveIds;
    }

    /**
     * Same bounds rule as getIconIndexAlt.
     */
    public short getIconIndexB(int index) {
        if (iconIndexes != null && index < iconIndexes.length) {
            return iconIndexes[index];
        }
        return -1;
    }

    /**
     * Builds the head model, forwarding to the chosen variant when a variant table exists. Guards
     * of 2 or less throw when variantIds is set; the calls here pass 9 or 90. A null variant gives
     * null, and a definition without head models gives null unless the animation supplies ids.
     */
    public final ModelGroup buildHeadModelAlt(Animation anim, byte guard) {
        try {
            if (variantIds != null) {
                if (guard <= 2) throw new IllegalStateException();
                ObjectDefinition variant = getVariant((byte) 22);
                if (null == variant) {
                    if (guard <= 2) throw new IllegalStateException();
                    return null;
                }
                return variant.buildHeadModelAlt(anim, (byte) 9);
            }
            // headModels replaces the usual model list; recolor, retexture and animation overrides
            // still apply as in buildModel.
            return buildModel(headModels, anim, -1369717906);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.ae(" + ')');
        }
    }

    /**
     * Returns the field array itself, null before opcode 102.
     */
    public short[] getIconIndexesAlt() {
        return iconIndexes;
    }

    /**
     * Same as getIconIndexesAlt.
     */
    public short[] getIconIndexesB() {
        return iconIndexes;
    }

    /**
     * Same lookup as getStringParamAlt.
     */
    public String getStringParamBackup(int key, String defaultValue) {
        return PixelBuffer.getStringParam(params, key, defaultValue);
    }

    /**
     * Same bounds rule as getIconIndexAlt; a negative index throws.
     */
    public short getIconIndexC(int index) {
        if (iconIndexes != null && index < iconIndexes.length) {
            return iconIndexes[index];
        }
        return -1;
    }

    /**
     * Same as getIconIndexC.
     */
    public short getIconIndexD(int index) {
        if (iconIndexes != null && index < iconIndexes.length) {
            return iconIndexes[index];
        }
        return -1;
    }

    /**
     * Same assignments as setArchives.
     */
    public static void setArchivesB(Archive archive, Archive modelArchive) {
        ObjectDefinition.archive = archive;
        ObjectDefinition.modelArchive = modelArchive;
    }

    /**
     * Closes the sub-interface of an interfaceParents entry: detaches the entry, closes the
     * sub-interfaces opened inside its group (ObjectRemover.remove) and marks the widget it was
     * attached to dirty. An open interface is then refreshed.
     */
    static final void closeSubInterface(GameInitializer packetBuffer, boolean removeExisting, byte guard) {
        try {
            // The group id comes from the entry's retryCount through its multiplier and is read
            // before unlink detaches the entry.
            int id = packetBuffer.retryCount * 812877491;
            // The low 32 bits of the node key hold the packed position of the widget the entry was
            // attached to.
            int packedPos = (int) packetBuffer.key;
            // Detached first, so the cleanup calls below no longer find this entry.
            packetBuffer.unlink();
            // Only when asked, the group is unloaded from the instance cache; a guard other than 0
            // throws here.
            if (removeExisting) {
                if (guard != 0) throw new IllegalStateException();
                ScriptContext2.instanceCache.unloadGroupChecked(id, 540618314);
            }
            // Runs whether or not the group was unloaded above.
            ObjectRemover.remove(id, -712588839);
            CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(packedPos, 1962524701);
            // The attached widget may be gone from the cache; in that case nothing is marked.
            if (null != entry) {
                ClientDepthComparator.markRegionDirty(entry, 1034774525);
            }
            // A root id of -1 after its multiplier means no interface is open, so no refresh runs;
            // a guard other than 0 throws when one is open.
            if (313611491 * client.rootInterfaceId != -1) {
                if (guard != 0) throw new IllegalStateException();
                client.runGroupScripts(313611491 * client.rootInterfaceId, 1, 385268104);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jz.np(" + ')');
        }
    }
}
