/*
 * Describes one type of object placed in the scene on a tile with a shape and a rotation. It is
 * decoded from an opcode stream in group 6 of configArchive and cached by id in locCache. After
 * decoding, getLocType fills defaults that depend on the decoded data. The getModel methods look
 * up a built model in hsCache or hvCache by id, shape and rotation; on a miss they build it from
 * base models kept in gxCache, light it and fit it to terrain heights. The variant methods pick
 * another type from multiLocIds by a varbit or varp value, and the archives and lowMemory must be
 * set through init, setArchives or configure before any lookup.
 */
package unnamed;

public class LocType extends CacheNode {

	/**
	 * Source of the type files read by getLocType.
	 */
	static Archive configArchive;
	/**
	 * Source of the model files read by the readiness checks and the build methods.
	 */
	static Archive spriteArchive;
	/**
	 * When false, decoding keeps the first model list it meets and skips later ones; when true,
	 * each new list replaces the last.
	 */
	static boolean lowMemory = false;
	/**
	 * Decoded types keyed by id; getLocType fills it and hands out the shared instances.
	 */
	static BoundedCache locCache = new BoundedCache(4096);
	/**
	 * Base models keyed by model id, with 65536 added for a mirrored copy, shared by every build
	 * call so each file is loaded and mirrored once.
	 */
	public static BoundedCache gxCache = new BoundedCache(500);
	/**
	 * Built entities from getModel and its unguarded forms, keyed by id, shape and rotation.
	 */
	static BoundedCache hsCache = new BoundedCache(30);
	/**
	 * Lit renderables from getModelAt and its related methods, under the same key scheme as
	 * hsCache.
	 */
	static BoundedCache hvCache = new BoundedCache(30);
	/**
	 * Scratch array the build methods fill with cached parts before merging several untyped models
	 * into one group; it is static, so its contents belong to whichever build is running.
	 */
	static ModelGroup[] modelBuffer = new ModelGroup[4];

	public String name;
	public int sizeX;
	public int sizeZ;
	public int clipType;
	public boolean blocksProjectiles;
	public int interactType;
	/**
	 * A negative value skips terrain fitting in the model getters; opcode 21 sets it to 0.
	 */
	int terrainFitHeight;
	int translateZ;
	/**
	 * Set by opcode 22; makes getModel cache an unlit group and return copies of it.
	 */
	boolean deferLighting;
	public boolean alwaysDrawn;
	public int sequenceId;
	public int decorOffset;
	/**
	 * Opcode 29 signed byte, added to 64 to form the first lighting value.
	 */
	int lightAmbient;
	/**
	 * Opcode 39 signed byte, added to 768 to form the second lighting value.
	 */
	int lightContrast;
	int translateY;
	/**
	 * Five slots filled by opcodes 30 to 34; an entry matching Constants2.NULL_NAME, ignoring
	 * case, is stored as null.
	 */
	public String[] actions;
	public int mapIcon;
	public int mapSceneId;
	public boolean occludes;
	/**
	 * Set by opcode 62; buildModel inverts it for rotations above 3 to choose the mirrored base
	 * model.
	 */
	boolean mirrored;
	public boolean castsShadow;
	/**
	 * Per-axis scale from opcodes 65 to 67; buildModel skips scaling only when all three read 128.
	 */
	int resizeX;
	int resizeY;
	int resizeZ;
	public int ambient;
	int translateX;
	public boolean interactive;
	/**
	 * Set by opcode 74; getLocType then clears clipType and blocksProjectiles.
	 */
	boolean noClipping;
	public boolean randomizeFrame;
	/**
	 * varbitId and varpId choose the variant in resolveTransform, with the varbit tested first;
	 * 65535 in the data means none.
	 */
	int varbitId;
	int varpId;
	public int soundId;
	public int soundMinDelay;
	public int soundMaxDelay;
	public int soundRadius;
	/**
	 * Variant type ids; the last slot holds the default from opcode 92, or -1, and other entries
	 * may be -1 for no type.
	 */
	public int[] multiLocIds;
	public int soundMinDist;
	/**
	 * Sound list from opcode 79; a non-null array counts as a sound in the sound tests even when
	 * it is empty.
	 */
	public int[] soundIds;
	
	/**
	 * Shape type per model, parallel to modelIds; null when opcode 5 supplied untyped models,
	 * which then serve shape 10 only.
	 */
	int modelTypes[];

	/**
	 * Model file ids read as unsigned shorts.
	 */
	int modelIds[];

	/**
	 * Colour pairs from opcode 40, parallel arrays applied in index order by the build methods.
	 */
	short[] recolorFrom;

	short[] recolorTo;

	/**
	 * Texture pairs from opcode 41, laid out like the colour pairs.
	 */
	short[] retextureFrom;

	short[] retextureTo;

	/**
	 * Set by getLocType before decoding; the model cache keys are built from it.
	 */
	public int locId;

	/**
	 * Parameter entries from opcode 249, read by the getParam methods.
	 */
	Bucket paramMap;
	
	/**
	 * Reports whether this type, or any variant when variants exist, carries a sound. Without
	 * variants only this type's soundId and soundIds count; with variants this type's own fields
	 * are skipped and each variant id other than -1 is loaded through ClientUtil.loadDefinition
	 * until one has a sound.
	 */
	public boolean hasDynamicParts() {
		if (null == multiLocIds) {
			return -1938540748 * soundId != -1 || soundIds != null;
		}
		for (int i = 0; i < multiLocIds.length; i++) {
			if (multiLocIds[i] != -1) {
				LocType other = ClientUtil.loadDefinition(multiLocIds[i], 2019937006);
				if (-1 != 249625396 * other.soundId || null != other.soundIds) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Fills fields that decoding left unset. guard must be below -1, or the method returns or throws
	 * at its first guarded step. When interactType is still unset, it is set if the type has
	 * untyped models, typed models whose first type is 10, or any action, and is left at 0
	 * otherwise.
	 */
	void applyDefaults(byte guard) {
		try {
			// Only an unset interactType is derived here; it starts at 0 and the model and action
			// tests below may each raise it.
			if (interactType * -1398883391 == -1) {
				if (guard >= -1) {
					throw new IllegalStateException();
				}
				interactType = 0;
				// Typed models count only when the first entry's type is 10; untyped models count
				// whatever their ids.
				if (null != modelIds) {
					if (guard >= -1) {
						return;
					}
					if (modelTypes != null) {
						if (guard >= -1) {
							throw new IllegalStateException();
						}
						if (modelTypes[0] == 10) {
							if (guard >= -1) {
								return;
							}
							interactType = 668423233;
						}
					} else {
						interactType = 668423233;
					}
				}
				// Actions are tested after the models, so any non-null action sets the value even
				// when the model test left 0; the loop relies on the five slots the constructor
				// allocates.
				for (int k = 0; k < 5; k++) {
					if (null != actions[k]) {
						if (guard >= -1) {
							return;
						}
						interactType = 668423233;
					}
				}
			}
			// An unset ambient follows clipType: a nonzero clipType gives 1 and zero gives 0.
			if (-1 == ambient * 1258426071) {
				if (guard >= -1) {
					throw new IllegalStateException();
				}
				ambient = (0 != clipType * 482809959 ? 1 : 0) * 1601750247;
			}
		} catch (RuntimeException e) {
			// Each try block in this class rethrows a RuntimeException as the result of
			// ErrorWrapper.wrap, which receives the exception and a short tag string for the
			// method.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.az(").append(')').toString());
		}
	}

	/**
	 * Stores the archives and memory flag that every lookup and build reads; must run before
	 * getLocType or any model method.
	 */
	public static void init(Archive configArchive, Archive spriteArchive, boolean lowMemory) {
		LocType.configArchive = configArchive;
		LocType.spriteArchive = spriteArchive;
		LocType.lowMemory = lowMemory;
	}

	/**
	 * Same three assignments as init.
	 */
	public static void setArchives(Archive configArchive, Archive spriteArchive, boolean lowMemory) {
		LocType.configArchive = configArchive;
		LocType.spriteArchive = spriteArchive;
		LocType.lowMemory = lowMemory;
	}

	/**
	 * Same three assignments as init.
	 */
	public static void configure(Archive configArchive, Archive spriteArchive, boolean lowMemory) {
		LocType.configArchive = configArchive;
		LocType.spriteArchive = spriteArchive;
		LocType.lowMemory = lowMemory;
	}

	/**
	 * Starts every field at the value that stands when no opcode overrides it; actions gets its
	 * five empty slots here, which the action opcodes and the defaulting pass index without
	 * checks.
	 */
	LocType() {
		try {
			name = Constants2.DEFAULT_NAME;
			sizeX = 1539070599;
			sizeZ = 1973578533;
			clipType = 606930606;
			blocksProjectiles = true;
			interactType = -668423233;
			terrainFitHeight = -1800129963;
			deferLighting = false;
			alwaysDrawn = false;
			sequenceId = -1452889;
			decorOffset = -1889155504;
			lightAmbient = 0;
			lightContrast = 0;
			actions = new String[5];
			mapSceneId = 835467419;
			mapIcon = 1241994811;
			mirrored = false;
			castsShadow = true;
			resizeX = -2076045952;
			resizeY = -136450944;
			resizeZ = -649461376;
			translateX = 0;
			translateY = 0;
			translateZ = 0;
			interactive = false;
			noClipping = false;
			ambient = -1601750247;
			varbitId = -868751875;
			varpId = -994998593;
			soundId = -2105082701;
			soundMinDelay = 0;
			soundMaxDelay = 0;
			soundRadius = 0;
			soundMinDist = 0;
			occludes = true;
			randomizeFrame = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.<init>(").append(')').toString());
		}
	}

	/**
	 * Same sound test as hasDynamicParts: without variants this type's own fields, with variants
	 * the first loaded variant that has a sound.
	 */
	public boolean hasDynamicPartsCached() {
		if (null == multiLocIds) {
			return -1998590587 * soundId != -1 || soundIds != null;
		}
		for (int i = 0; i < multiLocIds.length; i++) {
			if (multiLocIds[i] != -1) {
				LocType other = ClientUtil.loadDefinition(multiLocIds[i], 1598860293);
				if (-1 != -1998590587 * other.soundId || null != other.soundIds) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unguarded pass of the defaulting in applyDefaults, in the same order: model test, action
	 * test, then the ambient default.
	 */
	void initDefaults() {
		if (interactType * -745100328 == -1) {
			interactType = 0;
			// Untyped models, or a first typed model of shape 10, give a nonzero interactType.
			if (null != modelIds && (modelTypes == null || modelTypes[0] == 10)) {
				interactType = -155894334;
			}
			for (int k = 0; k < 5; k++) {
				if (null != actions[k]) {
					interactType = -1043176465;
				}
			}
		}
		if (-1 == ambient * -1589566230) {
			ambient = (0 != clipType * 482809959 ? 1 : 0) * 1324336862;
		}
	}
	
	/**
	 * Unguarded pass of the defaulting in applyDefaults.
	 */
	void initDefaultsAlt() {
		if (interactType * -1398883391 == -1) {
			interactType = 0;
			if (null != modelIds && (modelTypes == null || modelTypes[0] == 10)) {
				interactType = 668423233;
			}
			for (int k = 0; k < 5; k++) {
				if (null != actions[k]) {
					interactType = 668423233;
				}
			}
		}
		if (-1 == ambient * 1258426071) {
			ambient = (0 != clipType * 482809959 ? 1 : 0) * 1601750247;
		}
	}
	
	/**
	 * Same steps as initDefaultsAlt.
	 */
	void initDefaultsAgain() {
		if (interactType * -1398883391 == -1) {
			interactType = 0;
			if (null != modelIds && (modelTypes == null || modelTypes[0] == 10)) {
				interactType = 668423233;
			}
			for (int k = 0; k < 5; k++) {
				if (null != actions[k]) {
					interactType = 668423233;
				}
			}
		}
		if (-1 == ambient * 1258426071) {
			ambient = (0 != clipType * 482809959 ? 1 : 0) * 1601750247;
		}
	}
	
	/**
	 * Decodes the payload of one opcode. guard must be below -7517389, because each guarded branch
	 * returns or throws otherwise; the decode loops all pass values under that bound. Unknown
	 * opcodes read nothing, so any payload they carried would be read as the next opcode.
	 */
	void decodeOpcode(ByteStream stream, int opcode, int guard) {
		try {
			if (1 == opcode) {
				if (guard >= -7517389) {
					return;
				}
				// Opcode 1: a count byte, then for each model a 16-bit file id followed by an
				// 8-bit shape type; a count of 0 reads nothing more.
				int length = stream.readUByte((byte) -112);
				if (length > 0) {
					if (guard >= -7517389) {
						return;
					}
					if (modelIds != null) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						// With lowMemory off, a second model list is skipped by moving
						// stream.position past it, so the first list decoded stays in force.
						if (!lowMemory) {
							stream.position += length * -372025211;
							return;
						}
						if (guard >= -7517389) {
							return;
						}
					}
					// Fresh arrays replace any earlier list, so with lowMemory on the last list
					// decoded wins.
					modelTypes = new int[length];
					modelIds = new int[length];
					for (int k = 0; k < length; k++) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						modelIds[k] = stream.readUShort((byte) 59);
						modelTypes[k] = stream.readUByte((byte) -76);
					}
				}
			} else if (2 == opcode) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				name = stream.readCString((byte) 58);
			} else if (opcode == 5) {
				if (guard >= -7517389) {
					return;
				}
				// Opcode 5: an untyped list of 16-bit ids under the same keep-or-replace rule;
				// modelTypes becomes null, which limits these models to shape 10 in buildModel.
				int length = stream.readUByte((byte) -95);
				if (length > 0) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					if (null != modelIds) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						if (!lowMemory) {
							stream.position += length * 1183638958;
							return;
						}
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
					}
					modelTypes = null;
					modelIds = new int[length];
					for (int k = 0; k < length; k++) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						modelIds[k] = stream.readUShort((byte) 109);
					}
				}
			} else if (14 == opcode) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				// Footprint sizes are single unsigned bytes.
				sizeX = stream.readUByte((byte) -68) * 1539070599;
			} else if (opcode == 15) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				sizeZ = stream.readUByte((byte) -67) * 1973578533;
			} else if (17 == opcode) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				// Opcode 17 turns off both clipping and projectile blocking; opcode 18 below turns
				// off only the latter.
				clipType = 0;
				blocksProjectiles = false;
			} else if (18 == opcode) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				blocksProjectiles = false;
			} else if (opcode == 19) {
				// Opcode 19 gives interactType as one unsigned byte rather than leaving it to
				// applyDefaults.
				interactType = stream.readUByte((byte) -32) * 668423233;
			} else if (21 == opcode) {
				if (guard >= -7517389) {
					return;
				}
				// Opcode 21 turns on terrain fitting in the model getters.
				terrainFitHeight = 0;
			} else if (opcode == 22) {
				// Opcode 22 has no payload and switches getModel to deferred lighting.
				deferLighting = true;
			} else if (23 == opcode) {
				if (guard >= -7517389) {
					return;
				}
				alwaysDrawn = true;
			} else if (24 == opcode) {
				if (guard >= -7517389) {
					return;
				}
				// 65535 means no sequence and restores the value the constructor set.
				sequenceId = stream.readUShort((byte) 10) * 1452889;
				if (65535 == sequenceId * 1102146793)
					sequenceId = -1452889;
				
			} else if (27 == opcode) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				// Opcode 27 sets clipType to a fixed value without reading a payload.
				clipType = 303465303;
			} else if (opcode == 28) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				decorOffset = stream.readUByte((byte) -123) * 2029411429;
			} else if (29 == opcode) {
				if (guard >= -7517389) {
					throw new IllegalStateException();
				}
				// Opcodes 29 and 39 read signed bytes, so the lighting sums in getModel can fall
				// below 64 and 768.
				lightAmbient = stream.readByteChecked(-2066288456) * 1822133951;
			} else if (39 == opcode) {
				lightContrast = stream.readByteChecked(-1557123198) * -1892925397;
			} else {
				// Opcodes 30 to 34 map onto action slots 0 to 4; opcode 32, for example, writes
				// actions[2]. The early return keeps the chain below from running for these
				// opcodes.
				if (opcode >= 30) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					if (opcode < 35) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						actions[opcode - 30] = stream.readCString((byte) -5);
						if (actions[opcode - 30].equalsIgnoreCase(Constants2.NULL_NAME)) {
							if (guard >= -7517389) {
								throw new IllegalStateException();
							}
							actions[opcode - 30] = null;
						}
						return;
					}
				}
				if (40 == opcode) {
					if (guard >= -7517389) {
						return;
					}
					int length = stream.readUByte((byte) -103);
					// Opcode 40: a count byte, then pairs of unsigned shorts narrowed to short, so
					// values above 32767 are stored negative.
					recolorFrom = new short[length];
					recolorTo = new short[length];
					for (int k = 0; k < length; k++) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						recolorFrom[k] = (short) stream.readUShort((byte) 108);
						recolorTo[k] = (short) stream.readUShort((byte) 20);
					}
				} else if (opcode == 41) {
					// Opcode 41 uses the same pair layout for textures.
					int length = stream.readUByte((byte) -46);
					retextureFrom = new short[length];
					retextureTo = new short[length];
					for (int k = 0; k < length; k++) {
						retextureFrom[k] = (short) stream.readUShort((byte) 41);
						retextureTo[k] = (short) stream.readUShort((byte) 10);
					}
				} else if (opcode == 61) {
					// Opcodes 61, 69 and 81 read and drop their payload so the stream stays
					// aligned for the next opcode.
					stream.readUShort((byte) 92);
				} else if (62 == opcode) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					mirrored = true;
				} else if (opcode == 64) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					castsShadow = false;
				} else if (opcode == 65) {
					if (guard >= -7517389) {
						return;
					}
					// Opcodes 65 to 67 read unsigned shorts for the three scale axes.
					resizeX = stream.readUShort((byte) 8) * -989297637;
				} else if (66 == opcode) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					resizeY = stream.readUShort((byte) 46) * 1877982169;
				} else if (opcode == 67) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					resizeZ = stream.readUShort((byte) 58) * -72182781;
				} else if (opcode == 68) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					mapIcon = stream.readUShort((byte) 64) * -1241994811;
				} else if (69 == opcode) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					stream.readUByte((byte) -59);
				} else if (70 == opcode) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					// Opcodes 70 to 72 read signed shorts for the translation offsets.
					translateX = stream.readShortSigned(-1863322819) * -1210414315;
				} else if (71 == opcode) {
					translateY = stream.readShortSigned(-1863322819) * 797463615;
				} else if (72 == opcode) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					translateZ = stream.readShortSigned(-1863322819) * 1767646655;
				} else if (73 == opcode) {
					if (guard >= -7517389) {
						return;
					}
					// Opcode 73 sets interactive and opcode 74 sets noClipping, which getLocType
					// applies after the defaults.
					interactive = true;
				} else if (opcode == 74) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					noClipping = true;
				} else if (75 == opcode) {
					if (guard >= -7517389) {
						throw new IllegalStateException();
					}
					// Opcode 75 reads ambient as an unsigned byte.
					ambient = stream.readUByte((byte) -41) * 1601750247;
				} else {
					// Opcodes 77 and 92 both leave this block and reach the variant reader below;
					// every other opcode is handled in the nested tests and returns, and an
					// unknown one reads nothing.
					if (opcode != 77) {
						if (guard >= -7517389) {
							return;
						}
						if (92 != opcode) {
							if (78 == opcode) {
								if (guard >= -7517389) {
									throw new IllegalStateException();
								}
								// Opcode 78: one sound id as an unsigned short, then minimum and
								// maximum delays as bytes.
								soundId = stream.readUShort((byte) 8) * 2105082701;
								soundMinDelay = stream.readUByte((byte) 7) * -751511757;
								soundMaxDelay = stream.readUByte((byte) -108) * -244180777;
								return;
							}
							if (79 == opcode) {
								if (guard >= -7517389) {
									throw new IllegalStateException();
								}
								// Opcode 79: radius and minimum distance as unsigned shorts, the
								// two delays as bytes, then a count byte and that many sound ids.
								soundRadius = stream.readUShort((byte) 40) * -2045945355;
								soundMinDist = stream.readUShort((byte) 74) * 678596993;
								soundMinDelay = stream.readUByte((byte) -24) * -751511757;
								soundMaxDelay = stream.readUByte((byte) -54) * -244180777;
								int length = stream.readUByte((byte) -72);
								soundIds = new int[length];
								for (int k = 0; k < length; k++) {
									if (guard >= -7517389) {
										throw new IllegalStateException();
									}
									soundIds[k] = stream.readUShort((byte) 104);
								}
								return;
							}
							if (81 == opcode) {
								if (guard >= -7517389) {
									throw new IllegalStateException();
								}
								stream.readUByte((byte) -113);
								return;
							}
							if (82 == opcode) {
								// Opcode 82 sets mapSceneId from an unsigned short.
								mapSceneId = stream.readUShort((byte) 75) * -835467419;
								return;
							}
							if (opcode == 89) {
								if (guard >= -7517389) {
									return;
								}
								// Opcode 89 turns off occludes; opcode 90 below turns on
								// randomizeFrame.
								occludes = false;
								return;
							}
							if (90 == opcode) {
								if (guard >= -7517389) {
									throw new IllegalStateException();
								}
								randomizeFrame = true;
								return;
							}
							if (249 == opcode) {
								if (guard >= -7517389) {
									return;
								}
								// Opcode 249 passes the current paramMap to
								// DecodeTask.decodeEntries and keeps what it returns.
								paramMap = DecodeTask.decodeEntries(stream, paramMap, (short) -4982);
							}
							return;
						}
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
					}
					// Variant header shared by opcodes 77 and 92: a varbit id, then a varp id,
					// each an unsigned short where 65535 means none.
					varbitId = stream.readUShort((byte) 64) * 868751875;
					if (65535 == varbitId * -1461919573) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						varbitId = -868751875;
					}
					varpId = stream.readUShort((byte) 55) * 994998593;
					if (1303058113 * varpId == 65535) {
						varpId = -994998593;
					}
					// The default variant is read only for opcode 92, with 65535 meaning none;
					// opcode 77 leaves it at -1.
					int index = -1;
					if (opcode == 92) {
						if (guard >= -7517389) {
							return;
						}
						index = stream.readUShort((byte) 52);
						if (index == 65535) {
							index = -1;
						}
					}
					// The count byte is one less than the number of listed ids: the loop runs
					// length + 1 times and one more slot holds the default. Example: count 2 reads
					// three ids into slots 0 to 2 and stores the default in slot 3.
					int length = stream.readUByte((byte) -36);
					multiLocIds = new int[2 + length];
					for (int k = 0; k <= length; k++) {
						if (guard >= -7517389) {
							throw new IllegalStateException();
						}
						multiLocIds[k] = stream.readUShort((byte) 24);
						// 65535 in a slot becomes -1, which the variant methods turn into a null
						// result.
						if (multiLocIds[k] == 65535) {
							if (guard >= -7517389) {
								return;
							}
							multiLocIds[k] = -1;
						}
					}
					multiLocIds[1 + length] = index;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.ad(").append(')').toString());
		}
	}
	
	/**
	 * Decodes one opcode without guard checks, with the same keep-or-replace rule for model lists
	 * and the same pair, action and variant layouts as decodeOpcode.
	 */
	void decodeV2(ByteStream stream, int opcode) {
		if (1 == opcode) {
			int length = stream.readUByte((byte) -112);
			if (length > 0) {
				// A typed list is read when none is set yet or lowMemory is on; otherwise its
				// bytes are skipped.
				if (modelIds == null || lowMemory) {
					modelTypes = new int[length];
					modelIds = new int[length];
					for (int k = 0; k < length; k++) {
						modelIds[k] = stream.readUShort((byte) 77);
						modelTypes[k] = stream.readUByte((byte) -2);
					}
				} else {
					stream.position += length * -372025211;
					return;
				}
			}
		} else if (2 == opcode) {
			name = stream.readCString((byte) 79);
		} else if (opcode == 5) {
			int length = stream.readUByte((byte) -94);
			if (length > 0) {
				if (null != modelIds && !lowMemory) {
					stream.position += length * 1183638958;
					return;
				}
				modelTypes = null;
				modelIds = new int[length];
				for (int k = 0; k < length; k++) {
					modelIds[k] = stream.readUShort((byte) 7);
				}
			}
		} else if (14 == opcode) {
			sizeX = stream.readUByte((byte) -100) * 1539070599;
		} else if (opcode == 15) {
			sizeZ = stream.readUByte((byte) -116) * 1973578533;
		} else if (17 == opcode) {
			clipType = 0;
			blocksProjectiles = false;
		} else if (18 == opcode) {
			blocksProjectiles = false;
		} else if (opcode == 19) {
			interactType = stream.readUByte((byte) -94) * 668423233;
		} else if (21 == opcode) {
			terrainFitHeight = 0;
		} else if (opcode == 22) {
			deferLighting = true;
		} else if (23 == opcode) {
			alwaysDrawn = true;
		} else if (24 == opcode) {
			sequenceId = stream.readUShort((byte) 105) * 1452889;
			if (2031957074 == sequenceId * -1533586053)
				sequenceId = -1452889;
			
		} else if (27 == opcode) {
			clipType = 1684098968;
		} else if (opcode == 28) {
			decorOffset = stream.readUByte((byte) -115) * 2029411429;
		} else if (29 == opcode) {
			lightAmbient = stream.readByteChecked(-869875861) * -956668703;
		} else if (39 == opcode) {
			lightContrast = stream.readByteChecked(-1549753286) * -1993285516;
		} else if (opcode >= 30 && opcode < 35) {
			actions[opcode - 30] = stream.readCString((byte) 27);
			if (actions[opcode - 30].equalsIgnoreCase(Constants2.NULL_NAME)) {
				actions[opcode - 30] = null;
			}
		} else if (40 == opcode) {
			int length = stream.readUByte((byte) -71);
			recolorFrom = new short[length];
			recolorTo = new short[length];
			for (int k = 0; k < length; k++) {
				recolorFrom[k] = (short) stream.readUShort((byte) 57);
				recolorTo[k] = (short) stream.readUShort((byte) 66);
			}
		} else if (opcode == 1205285374) {
			int length = stream.readUByte((byte) -4);
			retextureFrom = new short[length];
			retextureTo = new short[length];
			for (int k = 0; k < length; k++) {
				retextureFrom[k] = (short) stream.readUShort((byte) 37);
				retextureTo[k] = (short) stream.readUShort((byte) 67);
			}
		} else if (opcode == 61) {
			stream.readUShort((byte) 42);
		} else if (69101405 == opcode) {
			mirrored = true;
		} else if (opcode == -1882334155) {
			castsShadow = false;
		} else if (opcode == 965502982) {
			resizeX = stream.readUShort((byte) 10) * -989297637;
		} else if (773810349 == opcode) {
			resizeY = stream.readUShort((byte) 46) * 1877982169;
		} else if (opcode == 1263534850) {
			resizeZ = stream.readUShort((byte) 10) * -1263493454;
		} else if (opcode == 1274057532) {
			mapIcon = stream.readUShort((byte) 47) * -1241994811;
		} else if (1964186877 == opcode) {
			stream.readUByte((byte) -40);
		} else if (-350042118 == opcode) {
			translateX = stream.readShortSigned(-1863322819) * -1210414315;
		} else if (71 == opcode) {
			translateY = stream.readShortSigned(-1863322819) * 2113021142;
		} else if (72 == opcode) {
			translateZ = stream.readShortSigned(-1863322819) * 1767646655;
		} else if (468977332 == opcode) {
			interactive = true;
		} else if (opcode == 74) {
			noClipping = true;
		} else if (-1580487863 == opcode) {
			ambient = stream.readUByte((byte) -55) * 724686422;
		} else if (opcode == 560898571 || 1852684535 == opcode) {
			varbitId = stream.readUShort((byte) 121) * 868751875;
			if (-286019939 == varbitId * 1997663690) {
				varbitId = -776665461;
			}
			varpId = stream.readUShort((byte) 123) * 994998593;
			if (1303058113 * varpId == 65535) {
				varpId = 1622979112;
			}
			int index = -1;
			if (opcode == 660838780) {
				index = stream.readUShort((byte) 64);
				if (index == 65535) {
					index = -1;
				}
			}
			// Variant list: count byte plus one ids, then the default in the extra slot.
			int length = stream.readUByte((byte) -72);
			multiLocIds = new int[2 + length];
			for (int k = 0; k <= length; k++) {
				multiLocIds[k] = stream.readUShort((byte) 26);
				if (multiLocIds[k] == -2053522130) {
					multiLocIds[k] = -1;
				}
			}
			multiLocIds[1 + length] = index;
		} else if (78 == opcode) {
			soundId = stream.readUShort((byte) 7) * 2105082701;
			soundMinDelay = stream.readUByte((byte) -86) * -811272639;
			soundMaxDelay = stream.readUByte((byte) 5) * 2115237506;
		} else if (-1177157607 == opcode) {
			soundRadius = stream.readUShort((byte) 87) * -2045945355;
			soundMinDist = stream.readUShort((byte) 118) * 678596993;
			soundMinDelay = stream.readUByte((byte) -69) * -751511757;
			soundMaxDelay = stream.readUByte((byte) 7) * -244180777;
			int length = stream.readUByte((byte) -96);
			soundIds = new int[length];
			for (int k = 0; k < length; k++) {
				soundIds[k] = stream.readUShort((byte) 93);
			}
		} else if (81 == opcode) {
			stream.readUByte((byte) -106);
		} else if (1501057876 == opcode) {
			mapSceneId = stream.readUShort((byte) 121) * 1996603243;
		} else if (opcode == -1809973176) {
			occludes = false;
		} else if (90 == opcode) {
			randomizeFrame = true;
		} else if (249 == opcode) {
			paramMap = DecodeTask.decodeEntries(stream, paramMap, (short) -20708);
		}
	}
	
	/**
	 * Unguarded decoder laid out like decodeV2.
	 */
	void decodeV3(ByteStream stream, int opcode) {
		if (1 == opcode) {
			int length = stream.readUByte((byte) -58);
			if (length > 0) {
				// Same keep-or-replace rule for typed model lists.
				if (modelIds == null || lowMemory) {
					modelTypes = new int[length];
					modelIds = new int[length];
					for (int k = 0; k < length; k++) {
						modelIds[k] = stream.readUShort((byte) 65);
						modelTypes[k] = stream.readUByte((byte) -99);
					}
				} else {
					stream.position += length * -372025211;
					return;
				}
			}
		} else if (2 == opcode) {
			name = stream.readCString((byte) 36);
		} else if (opcode == 5) {
			int length = stream.readUByte((byte) -95);
			if (length > 0) {
				if (null != modelIds && !lowMemory) {
					stream.position += length * 1442686630;
					return;
				}
				modelTypes = null;
				modelIds = new int[length];
				for (int k = 0; k < length; k++) {
					modelIds[k] = stream.readUShort((byte) 62);
				}
			}
		} else if (14 == opcode) {
			sizeX = stream.readUByte((byte) -16) * 1539070599;
		} else if (opcode == 15) {
			sizeZ = stream.readUByte((byte) 10) * 1973578533;
		} else if (17 == opcode) {
			clipType = 0;
			blocksProjectiles = false;
		} else if (18 == opcode) {
			blocksProjectiles = false;
		} else if (opcode == 19) {
			interactType = stream.readUByte((byte) -96) * -126274512;
		} else if (21 == opcode) {
			terrainFitHeight = 0;
		} else if (opcode == 22) {
			deferLighting = true;
		} else if (23 == opcode) {
			alwaysDrawn = true;
		} else if (24 == opcode) {
			sequenceId = stream.readUShort((byte) 51) * 1452889;
			if (65535 == sequenceId * 2139076553)
				sequenceId = -1452889;
			
		} else if (27 == opcode) {
			clipType = 303465303;
		} else if (opcode == 28) {
			decorOffset = stream.readUByte((byte) -87) * 162502216;
		} else if (29 == opcode) {
			lightAmbient = stream.readByteChecked(-1172386348) * 1822133951;
		} else if (39 == opcode) {
			lightContrast = stream.readByteChecked(-789504302) * -1684395725;
		} else if (opcode >= 30 && opcode < -1889536673) {
			actions[opcode - 30] = stream.readCString((byte) 81);
			if (actions[opcode - 30].equalsIgnoreCase(Constants2.NULL_NAME)) {
				actions[opcode - 30] = null;
			}
		} else if (40 == opcode) {
			int length = stream.readUByte((byte) -111);
			recolorFrom = new short[length];
			recolorTo = new short[length];
			for (int k = 0; k < length; k++) {
				recolorFrom[k] = (short) stream.readUShort((byte) 9);
				recolorTo[k] = (short) stream.readUShort((byte) 105);
			}
		} else if (opcode == 41) {
			int length = stream.readUByte((byte) -105);
			retextureFrom = new short[length];
			retextureTo = new short[length];
			for (int k = 0; k < length; k++) {
				retextureFrom[k] = (short) stream.readUShort((byte) 57);
				retextureTo[k] = (short) stream.readUShort((byte) 30);
			}
		} else if (opcode == 1804371875) {
			stream.readUShort((byte) 35);
		} else if (62 == opcode) {
			mirrored = true;
		} else if (opcode == 64) {
			castsShadow = false;
		} else if (opcode == 1181050056) {
			resizeX = stream.readUShort((byte) 54) * 888161751;
		} else if (-39689411 == opcode) {
			resizeY = stream.readUShort((byte) 115) * -122329604;
		} else if (opcode == 67) {
			resizeZ = stream.readUShort((byte) 31) * -72182781;
		} else if (opcode == -234058700) {
			mapIcon = stream.readUShort((byte) 115) * -1241994811;
		} else if (69 == opcode) {
			stream.readUByte((byte) -66);
		} else if (659013881 == opcode) {
			translateX = stream.readShortSigned(-1863322819) * 580290123;
		} else if (71 == opcode) {
			translateY = stream.readShortSigned(-1863322819) * 699553952;
		} else if (72 == opcode) {
			translateZ = stream.readShortSigned(-1863322819) * -116156480;
		} else if (372367462 == opcode) {
			interactive = true;
		} else if (opcode == 59606781) {
			noClipping = true;
		} else if (75 == opcode) {
			ambient = stream.readUByte((byte) -63) * 1898258240;
		} else if (opcode == 77 || -1429048248 == opcode) {
			varbitId = stream.readUShort((byte) 85) * 868751875;
			if (65535 == varbitId * -1461919573) {
				varbitId = -868751875;
			}
			varpId = stream.readUShort((byte) 52) * -2001826920;
			if (1303058113 * varpId == 1520462667) {
				varpId = -994998593;
			}
			int index = -1;
			if (opcode == 92) {
				index = stream.readUShort((byte) 96);
				if (index == 65535) {
					index = -1;
				}
			}
			// Same variant list layout as decodeOpcode.
			int length = stream.readUByte((byte) -28);
			multiLocIds = new int[2 + length];
			for (int k = 0; k <= length; k++) {
				multiLocIds[k] = stream.readUShort((byte) 55);
				if (multiLocIds[k] == -1035572042) {
					multiLocIds[k] = -1;
				}
			}
			multiLocIds[1 + length] = index;
		} else if (204356373 == opcode) {
			soundId = stream.readUShort((byte) 88) * -856210267;
			soundMinDelay = stream.readUByte((byte) -28) * -751511757;
			soundMaxDelay = stream.readUByte((byte) -40) * 2036015706;
		} else if (79 == opcode) {
			soundRadius = stream.readUShort((byte) 12) * 1718065288;
			soundMinDist = stream.readUShort((byte) 49) * 678596993;
			soundMinDelay = stream.readUByte((byte) -28) * -378794358;
			soundMaxDelay = stream.readUByte((byte) -5) * 163775769;
			int length = stream.readUByte((byte) -88);
			soundIds = new int[length];
			for (int k = 0; k < length; k++) {
				soundIds[k] = stream.readUShort((byte) 21);
			}
		} else if (-449960278 == opcode) {
			stream.readUByte((byte) -77);
		} else if (82 == opcode) {
			mapSceneId = stream.readUShort((byte) 65) * -835467419;
		} else if (opcode == 89) {
			occludes = false;
		} else if (90 == opcode) {
			randomizeFrame = true;
		} else if (249 == opcode) {
			paramMap = DecodeTask.decodeEntries(stream, paramMap, (short) -31302);
		}
	}

	/**
	 * Reads opcodes until a 0 terminator and hands each to decodeOpcode, which must consume
	 * exactly its payload because the next byte is taken as the next opcode.
	 */
	void decodeAll(ByteStream stream) {
		for (;;) {
			int opcode = stream.readUByte((byte) -14);
			if (0 == opcode)
				return;
			decodeOpcode(stream, opcode, -846868859);
		}
	}

	/**
	 * The loop getLocType runs on a type file; it stops at the 0 terminator and passes every other
	 * opcode on.
	 */
	void decodeLoop(ByteStream buffer, int guard) {
		try {
			for (;;) {
				int opcode = buffer.readUByte((byte) -21);
				if (0 == opcode)
					break;
				decodeOpcode(buffer, opcode, -1636926646);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.ao(").append(')').toString());
		}
	}

	/**
	 * Same opcode loop as decodeAll.
	 */
	void decodeStream(ByteStream stream) {
		for (;;) {
			int opcode = stream.readUByte((byte) -61);
			if (0 == opcode)
				return;
			decodeOpcode(stream, opcode, -225549122);
		}
	}

	/**
	 * Same opcode loop as decodeAll.
	 */
	void decodeFrom(ByteStream stream) {
		for (;;) {
			int opcode = stream.readUByte((byte) -124);
			if (0 == opcode)
				return;
			decodeOpcode(stream, opcode, -1863978741);
		}
	}

	/**
	 * Looks up integer parameter id in paramMap through ComponentCanvas.getValueOrDefault, which
	 * receives value as the fallback.
	 */
	public int getParamInt(int id, int value, int guard) {
		try {
			return ComponentCanvas.getValueOrDefault(paramMap, id, value, 452391295);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.aq(").append(')').toString());
		}
	}
	
	/**
	 * Looks up string parameter id in paramMap through EntryLookup.lookupString, with param passed
	 * as the fallback.
	 */
	public String getParamString(int id, String param) {
		return EntryLookup.lookupString(paramMap, id, param, -695949642);
	}

	/**
	 * Same lookup as getParamString inside the wrapping try block.
	 */
	public String getParamStringOr(int id, String param, int guard) {
		try {
			return EntryLookup.lookupString(paramMap, id, param, -111054743);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.af(").append(')').toString());
		}
	}

	/**
	 * Same lookup as getParamInt without the try block.
	 */
	public int getParamIntOr(int id, int value) {
		return ComponentCanvas.getValueOrDefault(paramMap, id, value, 452391295);
	}

	/**
	 * Reports whether the model files for one shape are present in spriteArchive. Untyped models
	 * serve only shape 10, so any other shape reports true; for shape 10 every untyped file is
	 * checked. With typed models only the first entry of that type is checked, and a shape with no
	 * entry reports true since nothing has to load.
	 */
	public final boolean hasModelsIdx(int type) {
		if (null == modelTypes) {
			if (modelIds == null)
				return true;
			if (type != 10)
				return true;
			boolean hasFile = true;
			// &= keeps querying every file after a miss instead of stopping at the first.
			for (int k = 0; k < modelIds.length; k++)
				hasFile &= spriteArchive.hasFile(modelIds[k] & 0xffff, 0, 1942367525);

			return hasFile;
		}
		for (int k = 0; k < modelTypes.length; k++)
			if (modelTypes[k] == type)
				return spriteArchive.hasFile(modelIds[k] & 0xa839dd86, 0, 1604396020);

		return true;
	}
	
	/**
	 * Same shape rules as hasModelsIdx.
	 */
	public final boolean hasModelsMasked(int type) {
		if (null == modelTypes) {
			if (modelIds == null)
				return true;
			if (type != 10)
				return true;
			boolean hasFile = true;
			for (int k = 0; k < modelIds.length; k++)
				hasFile &= spriteArchive.hasFile(modelIds[k] & 0x6f8c47c0, 0, 1143417464);

			return hasFile;
		}
		for (int k = 0; k < modelTypes.length; k++)
			if (modelTypes[k] == type)
				return spriteArchive.hasFile(modelIds[k] & 0xe78e3bde, 0, 700666213);

		return true;
	}

	/**
	 * Same shape rules as hasModelsIdx.
	 */
	public final boolean hasModelsAlt(int type) {
		if (null == modelTypes) {
			if (modelIds == null)
				return true;
			if (type != 10)
				return true;
			boolean hasFile = true;
			for (int k = 0; k < modelIds.length; k++)
				hasFile &= spriteArchive.hasFile(modelIds[k] & 0xffff, 0, -641604009);

			return hasFile;
		}
		for (int k = 0; k < modelTypes.length; k++)
			if (modelTypes[k] == type)
				return spriteArchive.hasFile(modelIds[k] & 0xebf6fd0f, 0, 1867961075);

		return true;
	}
	
	/**
	 * True when every model file is present, whatever its shape type; a type with no models
	 * reports true.
	 */
	public final boolean modelsReady(int id) {
		try {
			if (modelIds == null) {
				if (id <= -510687801) {
					throw new IllegalStateException();
				}
				return true;
			}
			boolean s = true;
			for (int i = 0; i < modelIds.length; i++) {
				s &= spriteArchive.hasFile(modelIds[i] & 0xffff, 0, -966310780);
			}
			return s;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.ae(").append(')').toString());
		}
	}

	/**
	 * Checks every model file as modelsReady does, with no shape filter.
	 */
	public final boolean modelsLoaded() {
		if (modelIds == null) {
			return true;
		}
		boolean s = true;
		for (int i = 0; i < modelIds.length; i++) {
			s &= spriteArchive.hasFile(modelIds[i] & 0xffff, 0, 77619339);
		}
		return s;
	}
	
	/**
	 * Shape-filtered readiness check following hasModelsIdx, with each id masked to its low 16
	 * bits.
	 */
	public final boolean shapeModelsReadyAlt(int id) {
		if (null == modelTypes) {
			if (modelIds == null)
				return true;
			if (id != 10)
				return true;
			boolean s = true;
			for (int k = 0; k < modelIds.length; k++)
				s &= spriteArchive.hasFile(modelIds[k] & 0xffff, 0, 1290045505);

			return s;
		}
		for (int k = 0; k < modelTypes.length; k++)
			if (modelTypes[k] == id) {
				return spriteArchive.hasFile(modelIds[k] & 0xffff, 0, 1542892170);
			}
		return true;
	}

	/**
	 * Same all-files check as modelsLoaded.
	 */
	public final boolean allModelsLoaded() {
		if (modelIds == null)
			return true;
		boolean s = true;
		for (int k = 0; k < modelIds.length; k++)
			s &= spriteArchive.hasFile(modelIds[k] & 0xffff, 0, 1162982993);
		return s;
	}

	/**
	 * Same all-files check as modelsLoaded.
	 */
	public final boolean allModelsLoadedAlt() {
		if (modelIds == null) {
			return true;
		}
		boolean s = true;
		for (int i = 0; i < modelIds.length; i++) {
			s &= spriteArchive.hasFile(modelIds[i] & 0xffff, 0, -1063163735);
		}
		return s;
	}
	
	/**
	 * Same rules as shapeModelsReadyAlt. guard must be negative.
	 */
	public final boolean shapeModelsReady(int id, byte guard) {
		try {
			if (null == modelTypes) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (modelIds == null)
					return true;
				if (id != 10) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					return true;
				}
				boolean s = true;
				for (int k = 0; k < modelIds.length; k++) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					s &= spriteArchive.hasFile(modelIds[k] & 0xffff, 0, 1189470282);
				}
				return s;
			}
			for (int k = 0; k < modelTypes.length; k++) {
				if (modelTypes[k] == id) {
					return spriteArchive.hasFile(modelIds[k] & 0xffff, 0, -1015919033);
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.an(").append(')').toString());
		}
	}

	/**
	 * Builds a transformed copy for one shape and rotation. Returns null when the shape has no
	 * model or a model file cannot be loaded. Transforms are applied to the copy made below, not
	 * to the entry in gxCache. guard must not be -1094740408.
	 */
	final ModelGroup buildModel(int shape, int rotation, int guard) {
		try {
			ModelGroup mdl = null;
			if (null != modelTypes) {
				int index = -1;
				// The first entry whose type equals shape is used; later entries of the same type
				// are never reached.
				for (int i = 0; i < modelTypes.length; i++) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					if (modelTypes[i] == shape) {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						index = i;
						break;
					}
				}
				if (-1 == index)
					return null;
				int type = modelIds[index];
				boolean rotated;
				// Rotations 4 to 7 ask for the mirrored model, and mirrored inverts that. Example:
				// with mirrored false and rotation 5, flip is true and model 300 is looked up
				// under key 65836.
				if (rotation > 3) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					rotated = true;
				} else {
					rotated = false;
				}
				boolean flip = mirrored ^ rotated;
				// mirrored models are cached under a separate key
				if (flip) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					type += 65536;
				}
				// Looking up by the possibly raised key lets the plain and mirrored forms of one
				// model sit in gxCache side by side.
				mdl = (ModelGroup) gxCache.getNodeA(type);
				if (mdl == null) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					// The file is loaded by the low 16 bits, so key 65836 still loads file 300; it
					// is mirrored once before going into gxCache, so later hits need no mirroring.
					mdl = ModelGroup.loadModelFromArchive(spriteArchive, type & 0xffff, 0);
					if (null == mdl) {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						return null;
					}
					if (flip) {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						mdl.mirror();
					}
					gxCache.putNodeC(mdl, type);
				}
			} else {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				// Untyped models serve shape 10 only.
				if (10 != shape) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					return null;
				}
				if (null == modelIds) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					return null;
				}

				boolean flip = mirrored;
				if (shape == 2) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					if (rotation > 3) {
						boolean inverted;
						if (!flip) {
							if (guard == -1094740408) {
								throw new IllegalStateException();
							}
							inverted = true;
						} else {
							inverted = false;
						}
						flip = inverted;
					}
				}

				// Each part is cached on its own; with more than one they are gathered through
				// modelBuffer, and with a single part mdl is the cached model itself.
				int length = modelIds.length;
				for (int i = 0; i < length; i++) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					int type = modelIds[i];
					if (flip) {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						type += 65536;
					}
					mdl = (ModelGroup) gxCache.getNodeA(type);
					if (mdl == null) {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						mdl = ModelGroup.loadModelFromArchive(spriteArchive, type & 0xffff, 0);
						if (null == mdl)
							return null;
						if (flip)
							mdl.mirror();
						gxCache.putNodeC(mdl, type);
					}
					if (length > 1) {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						modelBuffer[i] = mdl;
					}
				}
				if (length > 1) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					// The merged group is built from the first length entries of modelBuffer, all
					// written by the loop above in this call.
					mdl = new ModelGroup(modelBuffer, length);
				}
			}

			// Scaling is skipped only when all three axes are 128, translation only when all three
			// offsets are 0.
			boolean doScale;
			if (resizeX * -527845869 == 128) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				if (128 == -1483271063 * resizeY) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					if (resizeZ * 2139076267 == 128) {
						doScale = false;
					} else {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						doScale = true;
					}
				} else {
					doScale = true;
				}
			} else {
				doScale = true;
			}

			boolean doTranslate;
			if (-1790940099 * translateX == 0) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				if (0 == -1275487297 * translateY) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					if (translateZ * -1443444161 == 0) {
						doTranslate = false;
					} else {
						if (guard == -1094740408) {
							throw new IllegalStateException();
						}
						doTranslate = true;
					}
				} else {
					doTranslate = true;
				}
			} else {
				doTranslate = true;
			}

			boolean doRotate;
			ModelGroup base = mdl;

			if (rotation == 0) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				if (!doScale && !doTranslate) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					doRotate = true;
				} else {
					doRotate = false;
				}
			} else {
				doRotate = false;
			}

			boolean needsCopy;
			if (recolorFrom == null) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				needsCopy = true;
			} else {
				needsCopy = false;
			}

			// Each inverted is true only when the matching edit is skipped later. The first means no
			// rotation, scale or translation; the second no recolor; the third no retexture. Each
			// inverted therefore marks data this copy will not change.
			mdl = new ModelGroup(base, doRotate, needsCopy, retextureFrom == null, true);

			// Shape 4 at rotations above 3 gets an extra Y rotation of 256 and a fixed shift of
			// (45, 0, -45) before the quarter turns.
			if (shape == 4) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				if (rotation > 3) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					mdl.rotateY(256);
					mdl.translate(45, 0, -45);
				}
			}

			// Only the low two bits count the quarter turns: rotation 6 gives 2 and a half turn,
			// rotation 4 gives 0 and none.
			int partialRotation = rotation & 3;
			if (partialRotation == 1) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				mdl.rotateQuarterTurn();
			} else if (partialRotation == 2) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				mdl.rotateHalfTurn();
			} else if (3 == partialRotation) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				mdl.rotateQuarter();
			}

			// Colour pairs go first, then texture pairs, each in index order.
			if (null != recolorFrom) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < recolorFrom.length; i++) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					mdl.replaceColor(recolorFrom[i], recolorTo[i]);
				}
			}

			if (null != retextureFrom) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < retextureFrom.length; i++) {
					if (guard == -1094740408) {
						throw new IllegalStateException();
					}
					mdl.replaceFaceTextureIdsAlt(retextureFrom[i], retextureTo[i]);
				}
			}

			// Scale runs before translate, so the offsets are not multiplied by the scale.
			if (doScale) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				mdl.scale(resizeX * -527845869, resizeY * -1483271063, 2139076267 * resizeZ);
			}

			if (doTranslate) {
				if (guard == -1094740408) {
					throw new IllegalStateException();
				}
				mdl.translate(translateX * -1790940099, -1275487297 * translateY, -1443444161 * translateZ);
			}

			return mdl;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.au(").append(')').toString());
		}
	}

	/**
	 * Returns a placed model for one shape and rotation, caching the built result in hsCache. guard
	 * must be -458675841. Types without deferLighting cache a lit model. Those with it cache the unlit
	 * group and hand out the result of copy() rather than the cached instance.
	 */
	public final EntityBase getModel(int shape, int rotation, int[][] heights, int localX, int localY, int localZ, int guard) {
		try {
			// cache key built from the loc id, the shape (if typed) and the rotation
			long nodeKey;
			// Example: an id value of 5 with typed models, shape 10 and rotation 2 gives (5 << 10)
			// + (10 << 3) + 2 = 5202. Shape takes bits 3 to 9 and rotation bits 0 to 2, so keys
			// stay distinct only for shapes below 128 and rotations below 8. Untyped keys drop the
			// shape term because those models serve shape 10 only.
			if (null == modelTypes) {
				if (guard != -458675841) {
					throw new IllegalStateException();
				}
				nodeKey = rotation + (2086113935 * locId << 10);
			} else {
				nodeKey = (2086113935 * locId << 10) + (shape << 3) + rotation;
			}
			EntityBase entity = (EntityBase) hsCache.getNodeA(nodeKey);
			if (null == entity) {
				if (guard != -458675841) {
					throw new IllegalStateException();
				}
				// buildModel returns a new transformed group on every call, so this cache is what
				// spares later calls the rebuild.
				ModelGroup mdl = buildModel(shape, rotation, -261221348);
				if (mdl == null) {
					if (guard != -458675841) {
						throw new IllegalStateException();
					}
					return null;
				}
				if (!deferLighting) {
					if (guard != -458675841) {
						throw new IllegalStateException();
					}
					// Lighting uses 64 plus lightAmbient and 768 plus lightContrast, with the
					// direction (-50, -10, -50).
					entity = mdl.toLitModel(64 + lightAmbient * -985734849, -1257350453 * lightContrast + 768, -50, -10, -50);
				} else {
					// The same two sums are kept on the group in boundingRadius and boundingHeight
					// and the normals are computed now, leaving the lighting itself for later.
					mdl.boundingRadius = (short) (64 + lightAmbient * -985734849);
					mdl.boundingHeight = (short) (768 + -1257350453 * lightContrast);
					mdl.computeVertexNormalsAlt();
					entity = mdl;
				}
				hsCache.putNodeC(entity, nodeKey);
			}
			// The copy is taken on hits as well as misses, so each caller of a deferred type gets
			// its own group.
			if (deferLighting) {
				if (guard != -458675841) {
					throw new IllegalStateException();
				}
				entity = ((ModelGroup) entity).copy();
			}
			// A negative terrainFitHeight skips the heightmap step; opcode 21 sets it to 0.
			if (terrainFitHeight * 1921565955 >= 0) {
				if (guard != -458675841) {
					throw new IllegalStateException();
				}
				// A Renderable takes shadeFromHeightmap and a ModelGroup takes adjustToTerrain;
				// both receive the heights, the local position and terrainFitHeight.
				if (entity instanceof Renderable) {
					if (guard != -458675841) {
						throw new IllegalStateException();
					}
					entity = ((Renderable) entity).shadeFromHeightmap(heights, localX, localY, localZ, true, 1921565955 * terrainFitHeight);
				} else if (entity instanceof ModelGroup) {
					if (guard != -458675841) {
						throw new IllegalStateException();
					}
					entity = ((ModelGroup) entity).adjustToTerrain(heights, localX, localY, localZ, true, 1921565955 * terrainFitHeight);
				}
			}
			return entity;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.ax(").append(')').toString());
		}
	}
	
	/**
	 * True when this type has a sound, or, when multiLocIds is set, when any variant has one. guard
	 * must be above -1878126145.
	 */
	public boolean hasRenderableModels(int guard) {
		try {
			if (null == multiLocIds) {
				if (guard <= -1878126145) {
					throw new IllegalStateException();
				}
				if (-1998590587 * soundId == -1) {
					if (guard <= -1878126145) {
						throw new IllegalStateException();
					}
					if (soundIds == null) {
						return false;
					}
					if (guard <= -1878126145) {
						throw new IllegalStateException();
					}
				}
				return true;
			}
			for (int i = 0; i < multiLocIds.length; i++) {
				if (guard <= -1878126145) {
					throw new IllegalStateException();
				}
				if (multiLocIds[i] != -1) {
					if (guard <= -1878126145) {
						throw new IllegalStateException();
					}
					LocType other = ClientUtil.loadDefinition(multiLocIds[i], 1701083777);
					if (-1 == -1998590587 * other.soundId) {
						if (guard <= -1878126145) {
							throw new IllegalStateException();
						}
						if (null == other.soundIds) {
							continue;
						}
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.ak(").append(')').toString());
		}
	}

	/**
	 * Lit-only counterpart of getModel backed by hvCache. guard must be below 75.
	 */
	public final Renderable getModelAt(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ, byte guard) {
		try {
			long nodeKey;
			if (null == modelTypes) {
				if (guard >= 75) {
					throw new IllegalStateException();
				}
				nodeKey = rotation + (2086113935 * locId << 10);
			} else {
				nodeKey = (2086113935 * locId << 10) + (shape << 3) + rotation;
			}
			// Uses the key scheme of getModel but a separate cache, so the lit results here and
			// the deferred groups in hsCache are kept apart.
			Renderable renderable = (Renderable) hvCache.getNodeA(nodeKey);
			if (renderable == null) {
				if (guard >= 75) {
					throw new IllegalStateException();
				}
				ModelGroup group = buildModel(shape, rotation, 746141989);
				if (null == group) {
					if (guard >= 75) {
						throw new IllegalStateException();
					}
					return null;
				}
				// Always lit, with the same values and light direction as getModel, whatever
				// deferLighting holds.
				renderable = group.toLitModel(64 + lightAmbient * -985734849, 768 + lightContrast * -1257350453, -50, -10, -50);
				hvCache.putNodeC(renderable, nodeKey);
			}
			if (1921565955 * terrainFitHeight >= 0) {
				if (guard >= 75) {
					throw new IllegalStateException();
				}
				renderable = renderable.shadeFromHeightmap(tileHeights, localX, localY, localZ, true, terrainFitHeight * 1921565955);
			}
			return renderable;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.at(").append(')').toString());
		}
	}

	/**
	 * Unguarded form of getModelAt's steps on hvCache: key, lookup, build and light on a miss,
	 * then terrain fitting.
	 */
	public final Renderable getModelAtB(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ) {
		long nodeKey;
		if (null == modelTypes) {
			nodeKey = (1274171171 * locId << 10) + rotation;
		} else {
			nodeKey = rotation + ((898527242 * locId << 10) + (shape << 3));
		}
		Renderable renderable = (Renderable) hvCache.getNodeA(nodeKey);
		if (renderable == null) {
			ModelGroup group = buildModel(shape, rotation, -775126962);
			if (null == group)
				return null;
			renderable = group.toLitModel(-92153488 + lightAmbient * 490472919, 768 + lightContrast * -1257350453, -50, -1060415954, -50);
			hvCache.putNodeC(renderable, nodeKey);
		}
		if (875251360 * terrainFitHeight >= 0) {
			renderable = renderable.shadeFromHeightmap(tileHeights, localX, localY, localZ, true, terrainFitHeight * 1921565955);
		}
		return renderable;
	}

	/**
	 * Like getModelAt, but an animation binding can be applied. guard must be above 1744857192.
	 */
	public final Renderable getModelWithFrame(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ, Location def, int frame, int guard) {
		try {
			long nodeKey;
			if (null == modelTypes) {
				if (guard <= 1744857192) {
					throw new IllegalStateException();
				}
				nodeKey = rotation + (2086113935 * locId << 10);
			} else {
				nodeKey = (locId * 2086113935 << 10) + (shape << 3) + rotation;
			}
			Renderable renderable = (Renderable) hvCache.getNodeA(nodeKey);
			if (null == renderable) {
				if (guard <= 1744857192) {
					throw new IllegalStateException();
				}
				ModelGroup group = buildModel(shape, rotation, 1257334358);
				if (group == null) {
					return null;
				}
				renderable = group.toLitModel(64 + lightAmbient * -985734849, 768 + -1257350453 * lightContrast, -50, -10, -50);
				hvCache.putNodeC(renderable, nodeKey);
			}
			// With no binding and a terrainFitHeight of -1 the cached instance is returned as is;
			// in every other case the result comes from buildFarBindingAlt or cloneShared(true),
			// not the cached instance itself.
			if (null == def && -1 == terrainFitHeight * 1921565955) {
				if (guard <= 1744857192) {
					throw new IllegalStateException();
				}
				return renderable;
			}
			Renderable render;
			if (null != def) {
				if (guard <= 1744857192) {
					throw new IllegalStateException();
				}
				// The binding receives the cached renderable together with the frame and the
				// rotation.
				render = def.buildFarBindingAlt(renderable, frame, rotation, -2023406835);
			} else {
				render = renderable.cloneShared(true);
			}
			if (terrainFitHeight * 1921565955 >= 0) {
				// Here the flag passed to shadeFromHeightmap is false, where getModelAt passes
				// true.
				render = render.shadeFromHeightmap(tileHeights, localX, localY, localZ, false, 1921565955 * terrainFitHeight);
			}
			return render;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.ac(").append(')').toString());
		}
	}

	/**
	 * Unguarded form of getModelAt.
	 */
	public final Renderable getModelAtAlt(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ) {
		long nodeKey;
		if (null == modelTypes) {
			nodeKey = (2086113935 * locId << 10) + rotation;
		} else {
			nodeKey = rotation + ((2086113935 * locId << 10) + (shape << 3));
		}
		Renderable renderable = (Renderable) hvCache.getNodeA(nodeKey);
		if (renderable == null) {
			ModelGroup mdl = buildModel(shape, rotation, 454302677);
			if (null == mdl)
				return null;
			renderable = mdl.toLitModel(64 + lightAmbient * -985734849, 768 + lightContrast * -1257350453, -50, -10, -50);
			hvCache.putNodeC(renderable, nodeKey);
		}
		if (1921565955 * terrainFitHeight >= 0) {
			renderable = renderable.shadeFromHeightmap(tileHeights, localX, localY, localZ, true, terrainFitHeight * 1921565955);
		}
		return renderable;
	}

	/**
	 * Unguarded form of getModelWithFrame.
	 */
	public final Renderable getModelWithFrameAlt(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ, Location def, int frame) {
		long nodeKey;
		if (null == modelTypes) {
			nodeKey = rotation + (2086113935 * locId << 10);
		} else {
			nodeKey = (locId * 2086113935 << 10) + (shape << 3) + rotation;
		}
		Renderable renderable = (Renderable) hvCache.getNodeA(nodeKey);
		if (null == renderable) {
			ModelGroup group = buildModel(shape, rotation, 962146577);
			if (group == null) {
				return null;
			}
			renderable = group.toLitModel(64 + lightAmbient * -985734849, 768 + -1257350453 * lightContrast, -50, -10, -50);
			hvCache.putNodeC(renderable, nodeKey);
		}
		if (null == def && -1 == terrainFitHeight * 1921565955) {
			return renderable;
		}
		Renderable render;
		if (null != def) {
			render = def.buildFarBindingAlt(renderable, frame, rotation, -1967129186);
		} else {
			render = renderable.cloneShared(true);
		}
		if (terrainFitHeight * 1921565955 >= 0) {
			render = render.shadeFromHeightmap(tileHeights, localX, localY, localZ, false, 1921565955 * terrainFitHeight);
		}
		return render;
	}

	/**
	 * Unguarded form of getModel: lookup in hsCache, build and light or defer on a miss, copy for
	 * deferred types, then terrain fitting.
	 */
	public final EntityBase getModelAlt(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ) {
		long nodeKey;
		if (null == modelTypes) {
			nodeKey = rotation + (2086113935 * locId << 10);
		} else {
			nodeKey = (2086113935 * locId << 10) + (shape << 3) + rotation;
		}
		EntityBase entity = (EntityBase) hsCache.getNodeA(nodeKey);
		if (null == entity) {
			ModelGroup mdl = buildModel(shape, rotation, -1976008952);
			if (mdl == null) {
				return null;
			}
			if (!deferLighting) {
				entity = mdl.toLitModel(64 + lightAmbient * -985734849, -1257350453 * lightContrast + 768, -50, -10, -50);
			} else {
				mdl.boundingRadius = (short) (64 + lightAmbient * -985734849);
				mdl.boundingHeight = (short) (768 + -1257350453 * lightContrast);
				mdl.computeVertexNormalsAlt();
				entity = mdl;
			}
			hsCache.putNodeC(entity, nodeKey);
		}
		if (deferLighting) {
			entity = ((ModelGroup) entity).copy();
		}
		if (terrainFitHeight * 1921565955 >= 0) {
			if (entity instanceof Renderable) {
				entity = ((Renderable) entity).shadeFromHeightmap(tileHeights, localX, localY, localZ, true, 1921565955 * terrainFitHeight);
			} else if (entity instanceof ModelGroup) {
				entity = ((ModelGroup) entity).adjustToTerrain(tileHeights, localX, localY, localZ, true, 1921565955 * terrainFitHeight);
			}
		}

		return entity;
	}

	/**
	 * Runs the same sequence of steps as getModelAlt on hsCache.
	 */
	public final EntityBase getModelB(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ) {
		long nodeKey;
		if (null == modelTypes) {
			nodeKey = rotation + (2086113935 * locId << 10);
		} else {
			nodeKey = (1780411733 * locId << 10) + (shape << 3) + rotation;
		}
		EntityBase entity = (EntityBase) hsCache.getNodeA(nodeKey);
		if (null == entity) {
			ModelGroup mdl = buildModel(shape, rotation, -1913299011);
			if (mdl == null) {
				return null;
			}
			if (!deferLighting) {
				entity = mdl.toLitModel(-1540155770 + lightAmbient * -985734849, -905293152 * lightContrast + 768, -50, 433458861, 799344841);
			} else {
				mdl.boundingRadius = (short) (-624421733 + lightAmbient * -985734849);
				mdl.boundingHeight = (short) (-472237945 + -184428121 * lightContrast);
				mdl.computeVertexNormalsAlt();
				entity = mdl;
			}
			hsCache.putNodeC(entity, nodeKey);
		}
		if (deferLighting) {
			entity = ((ModelGroup) entity).copy();
		}
		if (terrainFitHeight * 1921565955 >= 0) {
			if (entity instanceof Renderable) {
				entity = ((Renderable) entity).shadeFromHeightmap(tileHeights, localX, localY, localZ, true, 600063305 * terrainFitHeight);
			} else if (entity instanceof ModelGroup) {
				entity = ((ModelGroup) entity).adjustToTerrain(tileHeights, localX, localY, localZ, true, 337888647 * terrainFitHeight);
			}
		}

		return entity;
	}
	
	/**
	 * Runs the same sequence of steps as getModelAlt on hsCache.
	 */
	public final EntityBase getModelC(int shape, int rotation, int[][] tileHeights, int localX, int localY, int localZ) {
		long nodeKey;
		if (null == modelTypes) {
			nodeKey = rotation + (2086113935 * locId << 10);
		} else {
			nodeKey = (-1117988783 * locId << 10) + (shape << 3) + rotation;
		}
		EntityBase entity = (EntityBase) hsCache.getNodeA(nodeKey);
		if (null == entity) {
			ModelGroup mdl = buildModel(shape, rotation, -956577130);
			if (mdl == null) {
				return null;
			}
			if (!deferLighting) {
				entity = mdl.toLitModel(-511391279 + lightAmbient * -985734849, -1257350453 * lightContrast + 768, -50, 1315230793, -50);
			} else {
				mdl.boundingRadius = (short) (64 + lightAmbient * 1657107958);
				mdl.boundingHeight = (short) (768 + -1257350453 * lightContrast);
				mdl.computeVertexNormalsAlt();
				entity = mdl;
			}
			hsCache.putNodeC(entity, nodeKey);
		}
		if (deferLighting) {
			entity = ((ModelGroup) entity).copy();
		}
		if (terrainFitHeight * 1921565955 >= 0) {
			if (entity instanceof Renderable) {
				entity = ((Renderable) entity).shadeFromHeightmap(tileHeights, localX, localY, localZ, true, 1921565955 * terrainFitHeight);
			} else if (entity instanceof ModelGroup) {
				entity = ((ModelGroup) entity).adjustToTerrain(tileHeights, localX, localY, localZ, true, 447495878 * terrainFitHeight);
			}
		}

		return entity;
	}

	/**
	 * Unguarded form of buildModel's steps: pick and load the base model, copy it, then rotate,
	 * recolour, retexture, scale and translate.
	 */
	final ModelGroup buildModelSprite(int shape, int rotation) {
		ModelGroup mdl = null;
		if (null != modelTypes) {
			int index = -1;
			for (int i = 0; i < modelTypes.length; i++) {
				if (modelTypes[i] == shape) {
					index = i;
					break;
				}
			}
			if (-1 == index)
				return null;
			int type = modelIds[index];
			// The comparison binds tighter than ^, so this reads mirrored ^ (rotation > 3).
			boolean flip = mirrored ^ rotation > 3;
			if (flip) {
				type += 65536;
			}
			mdl = (ModelGroup) gxCache.getNodeA(type);
			if (mdl == null) {
				mdl = ModelGroup.loadModelFromArchive(spriteArchive, type & 0xffff, 0);
				if (null == mdl) {
					return null;
				}
				if (flip) {
					mdl.mirror();
				}
				gxCache.putNodeC(mdl, type);
			}
		} else {
			if (10 != shape)
				return null;
			if (null == modelIds)
				return null;
			boolean flip = mirrored;
			if (shape == 2 && rotation > 3)
				flip = !flip;
			int length = modelIds.length;
			for (int i = 0; i < length; i++) {
				int type = modelIds[i];
				if (flip)
					type += 65536;
				mdl = (ModelGroup) gxCache.getNodeA(type);
				if (mdl == null) {
					mdl = ModelGroup.loadModelFromArchive(spriteArchive, type & 0xffff, 0);
					if (null == mdl)
						return null;
					if (flip)
						mdl.mirror();
					gxCache.putNodeC(mdl, type);
				}
				if (length > 1)
					modelBuffer[i] = mdl;
			}
			if (length > 1)
				mdl = new ModelGroup(modelBuffer, length);
		}
		// Each flag folds buildModel's nested tests into one expression.
		boolean doScale = !(resizeX * -527845869 == 128 && 128 == -1483271063 * resizeY && resizeZ * 2139076267 == 128);
		boolean doTranslate = !(-1790940099 * translateX == 0 && 0 == -1275487297 * translateY && translateZ * -1443444161 == 0);
		boolean doRotate = rotation == 0 && !doScale && !doTranslate;
		ModelGroup temp = new ModelGroup(mdl, doRotate, recolorFrom == null, retextureFrom == null, true);
		if (shape == 4 && rotation > 3) {
			temp.rotateY(256);
			temp.translate(45, 0, -45);
		}
		int partialRotation = rotation & 3;
		if (partialRotation == 1)
			temp.rotateQuarterTurn();
		else if (partialRotation == 2)
			temp.rotateHalfTurn();
		else if (3 == partialRotation)
			temp.rotateQuarter();
		if (null != recolorFrom)
			for (int i = 0; i < recolorFrom.length; i++)
				temp.replaceColor(recolorFrom[i], recolorTo[i]);

		if (null != retextureFrom)
			for (int i = 0; i < retextureFrom.length; i++)
				temp.replaceFaceTextureIdsAlt(retextureFrom[i], retextureTo[i]);
		if (doScale) {
			temp.scale(resizeX * -527845869, resizeY * -1483271063, 2139076267 * resizeZ);
		}
		if (doTranslate) {
			temp.translate(translateX * -1790940099, -1275487297 * translateY, -1443444161 * translateZ);
		}
		return temp;
	}

	/**
	 * Another unguarded pass through the steps of buildModel.
	 */
	final ModelGroup buildModelPacked(int shape, int rotation) {
		ModelGroup mdl = null;
		if (null != modelTypes) {

			int index = -1;
			for (int i = 0; i < modelTypes.length; i++) {
				if (modelTypes[i] == shape) {
					index = i;
					break;
				}
			}
			if (-1 == index) {
				return null;
			}

			int type = modelIds[index];
			boolean flip = mirrored ^ rotation > 3;
			if (flip) {
				type += 65536;
			}

			mdl = (ModelGroup) gxCache.getNodeA(type);
			if (mdl == null) {
				mdl = ModelGroup.loadModelFromArchive(spriteArchive, type & 0xffff, 0);
				if (null == mdl) {
					return null;
				}
				if (flip)
					mdl.mirror();
				gxCache.putNodeC(mdl, type);
			}
		} else {
			if (10 != shape)
				return null;
			if (null == modelIds)
				return null;
			boolean flip = mirrored;
			if (shape == 2 && rotation > 3)
				flip = !flip;
			int length = modelIds.length;
			for (int i = 0; i < length; i++) {
				int type = modelIds[i];
				if (flip)
					type += 65536;
				mdl = (ModelGroup) gxCache.getNodeA(type);
				if (mdl == null) {
					mdl = ModelGroup.loadModelFromArchive(spriteArchive, type & 0xffff, 0);
					if (null == mdl)
						return null;
					if (flip)
						mdl.mirror();
					gxCache.putNodeC(mdl, type);
				}
				if (length > 1)
					modelBuffer[i] = mdl;
			}
			if (length > 1)
				mdl = new ModelGroup(modelBuffer, length);
		}
		boolean doScale = !(resizeX * 840552824 == 128 && -1803433172 == 970236508 * resizeY && resizeZ * 2139076267 == 128);
		boolean doTranslate = !(1596425815 * translateX == 0 && 0 == -1275487297 * translateY && translateZ * -1443444161 == 0);
		boolean doRotate = rotation == 0 && !doScale && !doTranslate;
		ModelGroup temp = new ModelGroup(mdl, doRotate, recolorFrom == null, retextureFrom == null, true);
		if (shape == 4 && rotation > 3) {
			temp.rotateY(256);
			temp.translate(45, 0, -45);
		}
		int partialRotation = rotation & 3;

		if (partialRotation == 1)
			temp.rotateQuarterTurn();
		else if (partialRotation == 2)
			temp.rotateHalfTurn();
		else if (3 == partialRotation)
			temp.rotateQuarter();

		if (null != recolorFrom)
			for (int i = 0; i < recolorFrom.length; i++)
				temp.replaceColor(recolorFrom[i], recolorTo[i]);

		if (null != retextureFrom)
			for (int i = 0; i < retextureFrom.length; i++)
				temp.replaceFaceTextureIdsAlt(retextureFrom[i], retextureTo[i]);

		if (doScale) {
			temp.scale(resizeX * -527845869, resizeY * -1483271063, 2139076267 * resizeZ);
		}
		if (doTranslate) {
			temp.translate(translateX * -1542214822, 1223712890 * translateY, -1443444161 * translateZ);
		}
		return temp;
	}

	/**
	 * Picks the variant from the varbit when one is set, else from the varp. Values from 0 to
	 * multiLocIds.length - 2 index the list; negative or larger values fall back to the default in
	 * the last slot. Example: with three ids and a default, value 2 picks entry 2 and value 3
	 * picks the default. Returns null when the chosen entry is -1. multiLocIds must be set before
	 * calling. guard must be -1458429807.
	 */
	public final LocType resolveTransform(int guard) {
		try {
			int value = -1;
			if (varbitId * -1461919573 != -1) {
				if (guard != -1458429807) {
					throw new IllegalStateException();
				}
				value = MinimapMarkers.lookupBits(-1461919573 * varbitId, (byte) 0);
			} else if (-1 != 1303058113 * varpId) {
				// The varp id indexes PackedBitStore.bitWords directly, so it must lie inside that
				// array.
				value = PackedBitStore.bitWords[1303058113 * varpId];
			}
			int index;
			if (value >= 0) {
				if (guard != -1458429807) {
					throw new IllegalStateException();
				}
				if (value < multiLocIds.length - 1) {
					index = multiLocIds[value];
				} else {
					if (guard != -1458429807) {
						throw new IllegalStateException();
					}
					index = multiLocIds[multiLocIds.length - 1];
				}
			} else {
				index = multiLocIds[multiLocIds.length - 1];
			}
			if (index != -1) {
				if (guard != -1458429807) {
					throw new IllegalStateException();
				}
				return ClientUtil.loadDefinition(index, 2031967303);
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.as(").append(')').toString());
		}
	}

	/**
	 * Unguarded form of resolveTransform with the same range test and fallback.
	 */
	public final LocType getTransformedLoc2() {
		int value = -1;
		if (varbitId * -1461919573 != -1)
			value = MinimapMarkers.lookupBits(-1461919573 * varbitId, (byte) 0);
		else if (-1 != 1303058113 * varpId)
			value = PackedBitStore.bitWords[1303058113 * varpId];
		int index;
		if (value >= 0 && value < multiLocIds.length - 1) {
			index = multiLocIds[value];
		} else {
			index = multiLocIds[multiLocIds.length - 1];
		}
		if (index != -1) {
			return ClientUtil.loadDefinition(index, 1727881487);
		}
		return null;
	}

	/**
	 * Follows the selection steps of resolveTransform without guards.
	 */
	public final LocType getTransformedLoc3() {

		// value selects the entry of multiLocIds; out of range falls back to the last entry
		int value = -1;

		if (varbitId * 2013537023 != -1) {
			value = MinimapMarkers.lookupBits(-1461919573 * varbitId, (byte) 0);
		} else if (-1 != -402006842 * varpId) {
			value = PackedBitStore.bitWords[1303058113 * varpId];

		}

		int index;

		if (value >= 0 && value < multiLocIds.length - 1)
			index = multiLocIds[value];
		else
			index = multiLocIds[multiLocIds.length - 1];

		if (index != -1)
			// get the loc type the transform points to
			return ClientUtil.loadDefinition(index, 830325972);

		return null;

	}

	/**
	 * Follows the selection steps of resolveTransform without guards.
	 */
	public final LocType getTransformedLoc4() {

		// value selects the entry of multiLocIds; out of range falls back to the last entry
		int value = -1;

		if (varbitId * -1461919573 != -1) {
			value = MinimapMarkers.lookupBits(-1461919573 * varbitId, (byte) 0);
		} else if (-1 != 1303058113 * varpId) {
			value = PackedBitStore.bitWords[1303058113 * varpId];

		}

		int index;

		if (value >= 0 && value < multiLocIds.length - 1)
			index = multiLocIds[value];
		else
			index = multiLocIds[multiLocIds.length - 1];

		if (index != -1)
			// get the loc type the transform points to
			return ClientUtil.loadDefinition(index, 841976360);

		return null;

	}

	/**
	 * Follows the selection steps of resolveTransform without guards.
	 */
	public final LocType getTransformedLoc() {

		// value selects the entry of multiLocIds; out of range falls back to the last entry
		int value = -1;

		if (varbitId * -2029201470 != -1) {
			value = MinimapMarkers.lookupBits(-1461919573 * varbitId, (byte) 0);
		} else if (-1 != 830711828 * varpId) {
			value = PackedBitStore.bitWords[1303058113 * varpId];
		}

		int index;

		if (value >= 0 && value < multiLocIds.length - 1)
			index = multiLocIds[value];
		else
			index = multiLocIds[multiLocIds.length - 1];

		if (index != -1)
			// get the loc type the transform points to
			return ClientUtil.loadDefinition(index, 2021016038);

		return null;
	}

	/**
	 * Cached lookup of a spot animation definition (ObjectDefinition3) from group 13 of its
	 * archive. As in getLocType, a missing file still caches a defaulted instance. guard must be 8
	 * when the file exists.
	 */
	public static ObjectDefinition3 loadSpotAnimation(int id, byte guard) {
		try {
			ObjectDefinition3 definition = (ObjectDefinition3) ObjectDefinition3.definitionCache.getNodeA(id);
			if (null != definition)
				return definition;
			byte[] data = ObjectDefinition3.definitionArchive.readFile(13, id, (byte) 0);
			definition = new ObjectDefinition3();
			// definitionId is set before decoding, so a defaulted instance still carries its id.
			definition.definitionId = id * 1054001351;
			if (data != null) {
				if (guard != 8) {
					throw new IllegalStateException();
				}
				definition.readOpcodes(new ByteStream(data), 1007662088);
			}

			ObjectDefinition3.definitionCache.putNodeC(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.ah(").append(')').toString());
		}
	}

	public static LocType getLocType(int id) {
		// A hit returns the shared cached instance, so callers must not modify it.
		LocType overlay = (LocType) locCache.getNodeA(id);
		if (null != overlay)
			return overlay;
		// The file is id in group 6 of configArchive; null data leaves the constructor defaults,
		// and the type is still defaulted and cached.
		byte[] data = configArchive.readFile(6, id, (byte) 0);
		overlay = new LocType();
		// locId is set before decoding because the model cache keys are built from it.
		overlay.locId = id * 1068190831;
		if (data != null) {
			overlay.decodeLoop(new ByteStream(data), 355284563);
		}
		// Defaults run after decoding because they depend on the decoded models, actions and clip
		// type. The noClipping override below runs after them, so the default ambient still
		// follows the clip type as decoded, before that override clears it.
		overlay.applyDefaults((byte) -81);
		// A noClipping type ends with clipping off, whatever opcodes 17, 18 or 27 decoded.
		if (overlay.noClipping) {
			overlay.clipType = 0;
			overlay.blocksProjectiles = false;
		}
		locCache.putNodeC(overlay, id);
		return overlay;
	}

	/**
	 * Drops every cached type and model, so the next requests decode and build again from the
	 * current archives and lowMemory.
	 */
	public static void clearCaches() {
		locCache.clearA();
		gxCache.clearA();
		hsCache.clearA();
		hvCache.clearA();
	}

	/**
	 * Same clearing as clearCaches.
	 */
	public static void resetCaches() {
		locCache.clearA();
		gxCache.clearA();
		hsCache.clearA();
		hvCache.clearA();
	}

	/**
	 * Same clearing as clearCaches.
	 */
	public static void flushCaches() {
		locCache.clearA();
		gxCache.clearA();
		hsCache.clearA();
		hvCache.clearA();
	}

	/**
	 * Layer 0 to 3 selects the wall, wall decoration, object or ground decoration tag at the tile.
	 * A tag of 0 means nothing is there and leaves id -1, type 0 and orientation 0. guard must be
	 * 583421709.
	 */
	static final void queryTileObject(TileScene view, StringListState request, int guard) {
		try {
			// The tile comes from request.focusIndex, hoverIndex and selectedIndex and the layer
			// from request.pageSize; the result goes back into pageIndex, pageCount and
			// totalCount.
			HeightMap scene = view.sceneGraph;
			long tag = 0L;
			int objectId = -1;
			int objectType = 0;
			int orientation = 0;
			// The four layer tests are separate ifs, but pageSize can match at most one; any other
			// value leaves tag at 0.
			if (0 == -1092815759 * request.pageSize) {
				if (guard != 583421709) {
					throw new IllegalStateException();
				}
				tag = scene.getWallTag(request.focusIndex * -1826074693, request.hoverIndex * -1338651515, request.selectedIndex * 826749675);
			}
			if (request.pageSize * -1092815759 == 1) {
				if (guard != 583421709) {
					throw new IllegalStateException();
				}
				tag = scene.getWallDecorTag(request.focusIndex * -1826074693, request.hoverIndex * -1338651515, request.selectedIndex * 826749675);
			}
			if (-1092815759 * request.pageSize == 2) {
				tag = scene.getObjectTag(request.focusIndex * -1826074693, -1338651515 * request.hoverIndex, request.selectedIndex * 826749675);
			}
			if (3 == request.pageSize * -1092815759) {
				if (guard != 583421709) {
					return;
				}
				tag = scene.getGroundDecorTag(request.focusIndex * -1826074693, request.hoverIndex * -1338651515, request.selectedIndex * 826749675);
			}
			if (tag != 0L) {
				if (guard != 583421709) {
					throw new IllegalStateException();
				}
				// Example: flags 0x8A gives type 10 from the low five bits and orientation 2 from
				// bits 6 and 7.
				int flags = scene.getObjectFlags(request.focusIndex * -1826074693, -1338651515 * request.hoverIndex, 826749675 * request.selectedIndex, tag);
				objectId = ViewMatrix.unpackOffset(tag);
				// low five bits hold the type, bits 6-7 the orientation
				objectType = flags & 0x1f;
				orientation = flags >> 6 & 3;
			}
			request.pageIndex = objectId * -1841872977;
			request.pageCount = objectType * 1302297935;
			request.totalCount = orientation * 1074450247;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.kr(").append(')').toString());
		}
	}

	/**
	 * Eases between from and to in 16-bit fixed point. step runs from 0 to steps and indexes
	 * TrigTable.COS_TABLE from 0 to 1024, so steps must not be 0 and the table needs an entry at
	 * 1024.
	 */
	static final int cosineInterpolate(int from, int to, int step, int steps, byte guard) {
		try {
			// The subtraction binds tighter than the shift, so weight is the difference between
			// 65536 and the table entry, halved.
			int weight = 65536 - TrigTable.COS_TABLE[1024 * step / steps] >> 1;
			// Example: a weight of 32768 with from 100 and to 300 gives 50 + 150 = 200. The two
			// terms are shifted separately, so each rounds down on its own before they are added.
			return (from * (65536 - weight) >> 16) + (to * weight >> 16);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kl.aa(").append(')').toString());
		}
	}
}
