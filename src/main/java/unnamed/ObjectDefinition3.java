/*
 * Decodes spot animation definitions from an opcode stream and turns them into lit models that are
 * posed on a sequence frame, scaled and rotated; it also advances an entity's movement, spot
 * animation and requested sequences once per tick. getDefinition checks definitionCache first,
 * otherwise reads the file at 13, id from definitionArchive and feeds it through readOpcodes,
 * which hands each opcode to readOpcode. getModel and buildModel load the base model from
 * modelArchive, apply the recolor and retexture pairs, light it and keep it in modelCache under
 * definitionId. getAnimatedModel and its two siblings take that cached model, bind it to a frame
 * through Location, then scale and rotate the bound result. One of the setArchives methods must
 * run before any lookup, because definitionArchive and modelArchive are only assigned there.
 */
package unnamed;

/**
 * The spot animation definition (Entity.setSpotAnimation's id, and the graphics of projectiles and
 * SequencePlayer), decoded from an opcode stream: model id, sequence id, width and height scale,
 * rotation, lighting and recolor/retexture pairs. Definitions and built models are shared
 * through static caches of 64 and 30 entries.
 */
public class ObjectDefinition3 extends CacheNode {

	/**
	 * Set by opcode 2. When its read value is -1, the model-building methods skip the sequence
	 * binding and use cloneSharedAlt instead.
	 */
	int sequenceId;
	/**
	 * Set by opcode 4. A read value of 128 counts as unscaled, and it is passed as both the first
	 * and third argument of scale.
	 */
	int widthScale;
	/**
	 * Holds the definition files that getDefinition reads. It stays null until one of the
	 * setArchives methods runs.
	 */
	static Archive definitionArchive;
	/**
	 * Parallel to recolorFrom and always allocated with the same length in the same opcode branch,
	 * so index j pairs the two arrays.
	 */
	short[] recolorTo;
	/**
	 * Holds the base models that getModel and buildModel load by modelId.
	 */
	static Archive modelArchive;
	/**
	 * Set by opcode 5. It is the second argument of scale, and 128 counts as unscaled.
	 */
	int heightScale;
	short[] retextureTo;
	/**
	 * Set by opcode 8 from one unsigned byte. It is added to 850 to give the lighting contrast.
	 */
	int contrast;
	/**
	 * Keyed by the raw definition id that is passed to getDefinition, and holds up to 64
	 * definitions.
	 */
	public static BoundedCache definitionCache = new BoundedCache(64);
	/**
	 * Set by opcode 1. It selects the base model in modelArchive.
	 */
	int modelId;
	/**
	 * Set by opcode 6. Only read values of exactly 90, 180 or 270 turn the model.
	 */
	int rotation;
	short[] recolorFrom;
	/**
	 * Keyed by each definition's definitionId value rather than by modelId, so two definitions
	 * that share a model still cache separate lit copies, each with its own colors and lighting.
	 */
	public static BoundedCache modelCache = new BoundedCache(30);
	static Registry dataStore;
	short[] retextureFrom;
	/**
	 * Set by opcode 7 from one unsigned byte. It is added to 64 to give the lighting ambient.
	 */
	int ambient;
	/**
	 * Assigned only in getDefinition. buildModel and getModel use it as the modelCache key.
	 */
	int definitionId;

	/**
	 * Builds the model for this definition posed at the given frame of its sequence. Returns null
	 * while the base model cannot be loaded from modelArchive.
	 */
	public final Renderable getAnimatedModel(int frame) {
		// The argument 119 is above 1, so none of getModel's guard checks throw here.
		Renderable model = getModel((byte) 119);
		if (model == null) {
			return null;
		}
		// With no sequence on the definition, or a frame of -1, no animation binding is
		// applied.
		if (-1 == sequenceId * 425218609 || -1 == frame) {
			model = model.cloneSharedAlt(true);
		} else {
			model = Location.loadDefinition(425218609 * sequenceId)
					.buildNearBinding(model, frame, 745412901);
		}
		// 128 means unscaled on both axes, so the scale call is skipped. The third argument reuses
		// widthScale: for widthScale 256 and heightScale 128 the call is scale(256, 128, 256).
		if (-2104753871 * widthScale != 128 || 1879181871 * heightScale != 128) {
			model.scale(-2104753871 * widthScale, 1879181871 * heightScale, widthScale * -2104753871);
		}
		// Only exactly 90, 180 and 270 turn the model, by one, two or three rotate270 calls. Any
		// other non-zero value, such as 45, leaves the model unrotated.
		if (rotation * -1758727787 != 0) {
			if (90 == rotation * -1758727787) {
				model.rotate270();
			}
			if (-1758727787 * rotation == 180) {
				model.rotate270();
				model.rotate270();
			}
			if (270 == rotation * -1758727787) {
				model.rotate270();
				model.rotate270();
				model.rotate270();
			}
		}
		return model;
	}

	/**
	 * Reads opcodes until a 0 byte and lets readOpcode consume each payload. An opcode that
	 * readOpcode does not recognise consumes no bytes, so the next byte is read as an opcode.
	 */
	void readOpcodes(ByteStream reader, int dummy) {
		try {
			while (true) {
				int opcode = reader.readUByte((byte) -16);
				if (0 == opcode) {
					break;
				}
				readOpcode(reader, opcode, -1457934063);
			}
			// The check runs only after the whole stream is consumed. A wrong dummy value
			// therefore throws with every field already set. getDefinition passes the matching
			// value.
			if (1007662088 != dummy) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from parsing, including the one above, is rethrown through
			// ErrorWrapper.wrap with a tag naming this method.
			throw ErrorWrapper.wrap(e, "jq.az(" + ')');
		}
	}

	/**
	 * Decodes one opcode payload with the same byte layout as readOpcode: opcodes 1, 2, 4, 5 and 6
	 * read an unsigned short, 7 and 8 read an unsigned byte, and 40 and 41 read a count followed
	 * by pairs. It has no guard argument and does no exception wrapping.
	 */
	void readOpcodeLegacy(ByteStream reader, int opcode) {
		if (opcode == 1) {
			modelId = reader.readUShort((byte) 68) * 1702564101;
		} else if (2 == opcode) {
			sequenceId = reader.readUShort((byte) 73) * -1530673455;
		} else if (4 == opcode) {
			widthScale = reader.readUShort((byte) 50) * 103397329;
		} else if (5 == opcode) {
			heightScale = reader.readUShort((byte) 39) * -1987740465;
		} else if (6 == opcode) {
			rotation = reader.readUShort((byte) 59) * 1174720957;
		} else if (opcode == 7) {
			ambient = reader.readUByte((byte) -84) * -22286985;
		} else if (opcode == 8) {
			contrast = reader.readUByte((byte) -77) * 880549903;
		} else if (opcode == 40) {
			// The count is one unsigned byte, so at most 255 pairs are read. A count of 0 leaves
			// recolorFrom as an empty array rather than null, and the recolor loops then simply do
			// nothing.
			int length = reader.readUByte((byte) -25);
			recolorFrom = new short[length];
			recolorTo = new short[length];
			for (int j = 0; j < length; j++) {
				// The cast keeps the low 16 bits of the unsigned short, so a value above 32767
				// becomes negative. For example, 40000 becomes -25536.
				recolorFrom[j] = (short) reader.readUShort((byte) 57);
				recolorTo[j] = (short) reader.readUShort((byte) 56);
			}
		} else if (opcode == 41) {
			int length = reader.readUByte((byte) -46);
			retextureFrom = new short[length];
			retextureTo = new short[length];
			for (int j = 0; j < length; j++) {
				retextureFrom[j] = (short) reader.readUShort((byte) 61);
				retextureTo[j] = (short) reader.readUShort((byte) 74);
			}
		}
	}

	/**
	 * Returns the lit base model for this definition from modelCache, building and caching it on a
	 * miss. The callers receive the cached instance itself.
	 */
	public final Renderable buildModel() {
		Renderable model = (Renderable) modelCache.getNodeA(-1301972745 * definitionId);
		if (model == null) {
			ModelGroup group = ModelGroup.loadModelFromArchive(modelArchive, modelId * 141562829, 0);
			// When the model cannot be loaded, nothing is cached, so each later call tries
			// modelArchive again.
			if (group == null) {
				return null;
			}
			if (null != recolorFrom) {
				// Relies on recolorTo being at least as long as recolorFrom, which the opcode
				// readers guarantee by allocating both with the same count.
				for (int j = 0; j < recolorFrom.length; j++) {
					group.replaceColor(recolorFrom[j], recolorTo[j]);
				}
			}
			if (retextureFrom != null) {
				for (int j = 0; j < retextureFrom.length; j++) {
					group.replaceFaceTextureIdsAlt(retextureFrom[j], retextureTo[j]);
				}
			}
			// The light's ambient is 64 plus ambient and its contrast 850 plus contrast. With both
			// read as bytes 0..255, that gives ambient 64..319 and contrast 850..1105. The light
			// direction is fixed at (-30, -50, -30).
			model = group.toLitModel(64 + ambient * -940508089, 1250873071 * contrast + 850, -30, -50, -30);
			// Cached only after recoloring, retexturing and lighting, so a cache hit returns a
			// fully prepared model.
			modelCache.putNodeC(model, -1301972745 * definitionId);
		}
		return model;
	}

	/**
	 * Does the same work as buildModel. On a cache miss, a dummy of 1 or less throws
	 * IllegalStateException before anything loads. On a cache hit, dummy is never checked.
	 */
	public final Renderable getModel(byte dummy) {
		try {
			Renderable model = (Renderable) modelCache.getNodeA(-1301972745 * definitionId);
			if (model == null) {
				if (dummy <= 1) {
					throw new IllegalStateException();
				}
				ModelGroup group = ModelGroup.loadModelFromArchive(modelArchive, modelId * 141562829, 0);
				if (group == null) {
					if (dummy <= 1) {
						throw new IllegalStateException();
					}
					return null;
				}
				if (null != recolorFrom) {
					if (dummy <= 1) {
						throw new IllegalStateException();
					}
					for (int j = 0; j < recolorFrom.length; j++) {
						if (dummy <= 1) {
							throw new IllegalStateException();
						}
						group.replaceColor(recolorFrom[j], recolorTo[j]);
					}
				}
				if (retextureFrom != null) {
					for (int j = 0; j < retextureFrom.length; j++) {
						group.replaceFaceTextureIdsAlt(retextureFrom[j], retextureTo[j]);
					}
				}
				model = group.toLitModel(64 + ambient * -940508089, 1250873071 * contrast + 850, -30, -50, -30);
				modelCache.putNodeC(model, -1301972745 * definitionId);
			}
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jq.an(" + ')');
		}
	}

	/**
	 * Must be called before getDefinition or any model method. Until then both archive fields are
	 * null, and the first readFile or loadModelFromArchive call would hit a null reference.
	 */
	public static void setArchives(Archive definitions, Archive models) {
		definitionArchive = definitions;
		modelArchive = models;
	}

	/**
	 * Runs the same loop as readOpcodes but without the trailing dummy check or the exception
	 * wrapping.
	 */
	void readAllOpcodes(ByteStream reader) {
		while (true) {
			int opcode = reader.readUByte((byte) -35);
			if (0 == opcode) {
				break;
			}
			readOpcode(reader, opcode, -1457934063);
		}
	}

	/**
	 * Assigns both archive fields exactly as setArchives does.
	 */
	public static void setArchivesAlt1(Archive definitions, Archive models) {
		definitionArchive = definitions;
		modelArchive = models;
	}

	/**
	 * Assigns both archive fields exactly as setArchives does.
	 */
	public static void setArchivesAlt2(Archive definitions, Archive models) {
		definitionArchive = definitions;
		modelArchive = models;
	}

	/**
	 * Returns the cached definition for id, or decodes a new one and caches it. Every miss caches
	 * a definition, even when no file data exists.
	 */
	public static ObjectDefinition3 getDefinition(int id) {
		ObjectDefinition3 definition = (ObjectDefinition3) definitionCache.getNodeA(id);
		if (null != definition) {
			return definition;
		}
		// Needs definitionArchive to be set through one of the setArchives methods.
		byte[] data = definitionArchive.readFile(13, id, (byte) 0);
		definition = new ObjectDefinition3();
		// definitionId is set before parsing, so it becomes the modelCache key no matter what the
		// stream contains.
		definition.definitionId = id * 1054001351;
		// With no file data, the definition keeps the constructor defaults and is still cached, so
		// later lookups for this id return it without reading the archive again.
		if (data != null) {
			definition.readOpcodes(new ByteStream(data), 1007662088);
		}
		definitionCache.putNodeC(definition, id);
		return definition;
	}

	/**
	 * Follows the same path as getDefinition, step for step, and shares definitionCache with it.
	 */
	public static ObjectDefinition3 getDefinitionAlt(int id) {
		ObjectDefinition3 definition = (ObjectDefinition3) definitionCache.getNodeA(id);
		if (null != definition) {
			return definition;
		}
		byte[] data = definitionArchive.readFile(13, id, (byte) 0);
		definition = new ObjectDefinition3();
		definition.definitionId = id * 1054001351;
		if (data != null) {
			definition.readOpcodes(new ByteStream(data), 1007662088);
		}
		definitionCache.putNodeC(definition, id);
		return definition;
	}

	/**
	 * Follows the same loop as readAllOpcodes.
	 */
	void readAllOpcodesAlt(ByteStream reader) {
		while (true) {
			int opcode = reader.readUByte((byte) -122);
			if (0 == opcode) {
				break;
			}
			readOpcode(reader, opcode, -1457934063);
		}
	}

	/**
	 * Reads opcodes 1 to 8 with the same byte widths as readOpcode, but stores some fields through
	 * different multipliers. The recolor and retexture lists are matched on -574463199 and
	 * 999316945 rather than 40 and 41, so here opcodes 40 and 41 consume no bytes.
	 */
	void readOpcodeAlt1(ByteStream reader, int opcode) {
		if (opcode == 1) {
			modelId = reader.readUShort((byte) 105) * 470055298;
		} else if (2 == opcode) {
			sequenceId = reader.readUShort((byte) 31) * -1530673455;
		} else if (4 == opcode) {
			widthScale = reader.readUShort((byte) 114) * 1350909283;
		} else if (5 == opcode) {
			heightScale = reader.readUShort((byte) 123) * 1954665851;
		} else if (6 == opcode) {
			rotation = reader.readUShort((byte) 48) * 1864284714;
		} else if (opcode == 7) {
			ambient = reader.readUByte((byte) -76) * -22286985;
		} else if (opcode == 8) {
			contrast = reader.readUByte((byte) -112) * 880549903;
		} else if (opcode == -574463199) {
			int length = reader.readUByte((byte) 9);
			recolorFrom = new short[length];
			recolorTo = new short[length];
			for (int j = 0; j < length; j++) {
				recolorFrom[j] = (short) reader.readUShort((byte) 55);
				recolorTo[j] = (short) reader.readUShort((byte) 116);
			}
		} else if (opcode == 999316945) {
			int length = reader.readUByte((byte) 12);
			retextureFrom = new short[length];
			retextureTo = new short[length];
			for (int j = 0; j < length; j++) {
				retextureFrom[j] = (short) reader.readUShort((byte) 100);
				retextureTo[j] = (short) reader.readUShort((byte) 126);
			}
		}
	}

	/**
	 * Gives sequenceId, widthScale and heightScale non-zero starting values and zeroes rotation,
	 * ambient and contrast. Opcodes that are absent from the stream leave these values in place.
	 */
	ObjectDefinition3() {
		sequenceId = 1530673455;
		widthScale = 349956224;
		heightScale = -1027709056;
		rotation = 0;
		ambient = 0;
		contrast = 0;
	}

	/**
	 * Shares readOpcode's byte layout for opcodes 1 to 8. Lists are matched on -2062645440 and
	 * 291343220, so opcodes 40 and 41 read nothing here.
	 */
	void readOpcodeAlt2(ByteStream reader, int opcode) {
		if (opcode == 1) {
			modelId = reader.readUShort((byte) 115) * 1702564101;
		} else if (2 == opcode) {
			sequenceId = reader.readUShort((byte) 66) * -2042136205;
		} else if (4 == opcode) {
			widthScale = reader.readUShort((byte) 106) * 103397329;
		} else if (5 == opcode) {
			heightScale = reader.readUShort((byte) 71) * -1987740465;
		} else if (6 == opcode) {
			rotation = reader.readUShort((byte) 126) * -640407463;
		} else if (opcode == 7) {
			ambient = reader.readUByte((byte) -58) * -22286985;
		} else if (opcode == 8) {
			contrast = reader.readUByte((byte) -57) * 880549903;
		} else if (opcode == -2062645440) {
			int length = reader.readUByte((byte) -65);
			recolorFrom = new short[length];
			recolorTo = new short[length];
			for (int j = 0; j < length; j++) {
				recolorFrom[j] = (short) reader.readUShort((byte) 20);
				recolorTo[j] = (short) reader.readUShort((byte) 28);
			}
		} else if (opcode == 291343220) {
			int length = reader.readUByte((byte) -46);
			retextureFrom = new short[length];
			retextureTo = new short[length];
			for (int j = 0; j < length; j++) {
				retextureFrom[j] = (short) reader.readUShort((byte) 80);
				retextureTo[j] = (short) reader.readUShort((byte) 73);
			}
		}
	}

	/**
	 * Advances the sequence state held on entity for one tick in three stages. First the
	 * movementSequence, then each spot animation, then the requested sequence. sequenceDelay is
	 * counted down at the end. visible is cleared first and is set again only from loc.transparent
	 * in the non-dynamic requested-sequence branch.
	 */
	static final void updateActorSequences(Entity entity, int dummy) {
		try {
			// Clearing visible first means that a tick which takes any other path, or returns
			// early, leaves the entity not visible.
			entity.visible = false;
			animation: {
				// movementFrame indexes location.frames and location.frameLengths.
				// movementFrameCycle counts up and is compared with the length of the current index.
				if (-1 != entity.movementSequence * 1390751545) {
					if (dummy <= -891114202) {
						throw new IllegalStateException();
					}
					// A null result falls through to the else branch near the end of this block,
					// which ends movementSequence.
					Location location = Location.loadDefinition(entity.movementSequence * 1390751545);
					if (null != location) {
						if (dummy <= -891114202) {
							throw new IllegalStateException();
						}
						if (!location.isDynamic(737462830)) {
							if (dummy <= -891114202) {
								throw new IllegalStateException();
							}
							if (location.frames != null) {
								if (dummy <= -891114202) {
									throw new IllegalStateException();
								}
								// movementFrameCycle is incremented before the comparison. An index
								// moves on only after its length has been exceeded, not merely
								// reached.
								entity.movementFrameCycle -= 285018119;
								if (entity.movementFrame * 1960117487 < location.frames.length
										&& -793241015 * entity.movementFrameCycle > location.frameLengths[entity.movementFrame * 1960117487]) {
									if (dummy <= -891114202) {
										return;
									}
									// Resetting movementFrameCycle before advancing means the new index
									// starts counting from the reset value. spawnWeightedItem is
									// called once per advance.
									entity.movementFrameCycle = -285018119;
									entity.movementFrame -= 1650284017;
									// The new frame index and the entity's worldX and worldY are
									// the values passed to spawnWeightedItem.
									int x = 1960117487 * entity.movementFrame;
									int y = 1044338629 * entity.worldX;
									int z = -44433783 * entity.worldY;
									boolean keepPrevious;
									// keepPrevious is true only when the entity is
									// PlayerState.sharedState.
									if (entity == PlayerState.sharedState) {
										if (dummy <= -891114202) {
											throw new IllegalStateException();
										}
										keepPrevious = true;
									} else {
										keepPrevious = false;
									}
									BlockShape.spawnWeightedItem(location, x, y, z, keepPrevious, 2075909946);
								}
								// Past the last index: with loopOffset above 0 the index steps
								// back by that many entries. When hasMaxLoops is set, movementLoops
								// counts these loops and stops the sequence once it reaches
								// maxLoops. Without loopOffset the index returns to 0.
								if (entity.movementFrame * 1960117487 >= location.frames.length) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									if (-1359646447 * location.loopOffset > 0) {
										if (dummy <= -891114202) {
											throw new IllegalStateException();
										}
										entity.movementFrame -= 926476799 * location.loopOffset;
										if (location.hasMaxLoops) {
											if (dummy <= -891114202) {
												return;
											}
											entity.movementLoops += 691704707;
										}
										// Worked example: with 10 frames and loopOffset 3, index
										// 10 steps back to 7, which is in range, so the loop
										// continues. With loopOffset 12, the index becomes -2,
										// which is out of range, so frame, cycle and loop count
										// are reset to 0.
										if (1960117487 * entity.movementFrame >= 0) {
											if (dummy <= -891114202) {
												throw new IllegalStateException();
											}
											if (entity.movementFrame * 1960117487 < location.frames.length) {
												if (dummy <= -891114202) {
													throw new IllegalStateException();
												}
												if (location.hasMaxLoops) {
													if (dummy <= -891114202) {
														throw new IllegalStateException();
													}
													// The loop limit is checked only when hasMaxLoops is
													// set. Reaching maxLoops resets to frame 0 instead
													// of ending movementSequence, so the movement
													// sequence restarts.
													if (312972075 * entity.movementLoops >= location.maxLoops * 1573723465) {
														if (dummy <= -891114202) {
															return;
														}
														entity.movementFrameCycle = 0;
														entity.movementFrame = 0;
														entity.movementLoops = 0;
													}
												}
											} else {
												entity.movementFrameCycle = 0;
												entity.movementFrame = 0;
												entity.movementLoops = 0;
											}
										} else {
											entity.movementFrameCycle = 0;
											entity.movementFrame = 0;
											entity.movementLoops = 0;
										}
									} else {
										// With no loopOffset, movementLoops is left untouched,
										// because it only counts loops that step back by an
										// offset.
										entity.movementFrameCycle = 0;
										entity.movementFrame = 0;
									}
									int x = 1960117487 * entity.movementFrame;
									int y = 1044338629 * entity.worldX;
									int z = -44433783 * entity.worldY;
									boolean keepPrevious;
									if (entity == PlayerState.sharedState) {
										if (dummy <= -891114202) {
											throw new IllegalStateException();
										}
										keepPrevious = true;
									} else {
										keepPrevious = false;
									}
									BlockShape.spawnWeightedItem(location, x, y, z, keepPrevious, 1441816022);
								}
								// The dynamic branch below runs only when the non-dynamic path did
								// not apply, for example when frames is null.
								break animation;
							}
						}
						// For dynamic locations, getTotalSize takes the place of frames.length
						// as the index limit, and there is no per-index length wait.
						if (location.isDynamic(1006600072)) {
							if (dummy <= -891114202) {
								return;
							}
							// In the dynamic branch the index advances on every tick, with no
							// frame-length wait.
							entity.movementFrame -= 1650284017;
							int supportedModels = location.getBoundsPlain(-273159337);
							if (1960117487 * entity.movementFrame < supportedModels) {
								if (dummy <= -891114202) {
									return;
								}
								int x = 1960117487 * entity.movementFrame;
								int y = 1044338629 * entity.worldX;
								int z = -44433783 * entity.worldY;
								boolean keepPrevious;
								if (PlayerState.sharedState == entity) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									keepPrevious = true;
								} else {
									keepPrevious = false;
								}
								BlockShape.spawnWeightedItem(location, x, y, z, keepPrevious, 2145650071);
							} else {
								if (-1359646447 * location.loopOffset > 0) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									// The loop handling mirrors the non-dynamic branch above, with
									// supportedModels as the upper bound instead of frames.length.
									entity.movementFrame -= 926476799 * location.loopOffset;
									if (location.hasMaxLoops) {
										if (dummy <= -891114202) {
											throw new IllegalStateException();
										}
										entity.movementLoops += 691704707;
									}
									if (1960117487 * entity.movementFrame >= 0) {
										if (dummy <= -891114202) {
											throw new IllegalStateException();
										}
										if (1960117487 * entity.movementFrame < supportedModels) {
											if (dummy <= -891114202) {
												throw new IllegalStateException();
											}
											if (location.hasMaxLoops) {
												if (dummy <= -891114202) {
													throw new IllegalStateException();
												}
												if (312972075 * entity.movementLoops >= location.maxLoops * 1573723465) {
													if (dummy <= -891114202) {
														return;
													}
													entity.movementFrame = 0;
													entity.movementFrameCycle = 0;
													entity.movementLoops = 0;
												}
											}
										} else {
											entity.movementFrame = 0;
											entity.movementFrameCycle = 0;
											entity.movementLoops = 0;
										}
									} else {
										entity.movementFrame = 0;
										entity.movementFrameCycle = 0;
										entity.movementLoops = 0;
									}
								} else {
									entity.movementFrameCycle = 0;
									entity.movementFrame = 0;
								}
								int x = 1960117487 * entity.movementFrame;
								int y = 1044338629 * entity.worldX;
								int z = -44433783 * entity.worldY;
								boolean keepPrevious;
								if (entity == PlayerState.sharedState) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									keepPrevious = true;
								} else {
									keepPrevious = false;
								}
								BlockShape.spawnWeightedItem(location, x, y, z, keepPrevious, 2115794781);
							}
						} else {
							// A definition that is neither usable as non-dynamic nor dynamic, or
							// that fails to load, clears movementSequence so later ticks skip this
							// stage.
							entity.movementSequence = 1936388343;
						}
					} else {
						entity.movementSequence = 1936388343;
					}
				}
			}
			// Each spot animation runs its own sequence. frame is its index, frameCycle is its per-index
			// counter, and startCycle is the tick it starts on.
			LinkedQueue it = new LinkedQueue(entity.getSpotAnimations(781842535));
			Region region;
			// Walks the entity's spot animations through a LinkedQueue built from
			// getSpotAnimations. Entries may be unlinked while this loop is running.
			for (region = (Region) it.restartAndNext(); null != region; region = (Region) it.next()) {
				if (dummy <= -891114202) {
					throw new IllegalStateException();
				}
				// Entries whose id reads as -1, or whose startCycle is later than
				// client.gameCycle, are skipped for this tick and left linked.
				if (-1 != region.id * -937097891
						&& client.gameCycle * -449024203 >= region.startCycle * 1335130825) {
					// The spot animation's sequenceId is read back through the same multiplier
					// that getAnimatedModel uses.
					int animation = LocType.loadSpotAnimation(region.id * -937097891, (byte) 8).sequenceId * 425218609;
					if (animation == -1) {
						if (dummy <= -891114202) {
							throw new IllegalStateException();
						}
						// unlink and the spotAnimCount decrement always go together, so
						// spotAnimCount keeps matching the live entries.
						region.unlink();
						entity.spotAnimCount -= 786365235;
					} else {
						// Clamps a negative index to 0 before it is used against frameLengths.
						region.frame = Math.max(-278757699 * region.frame, 0) * -91296619;
						Location loc = Location.loadDefinition(animation);
						if (loc.frames != null) {
							if (dummy <= -891114202) {
								throw new IllegalStateException();
							}
							if (!loc.isDynamic(53688645)) {
								if (dummy <= -891114202) {
									throw new IllegalStateException();
								}
								region.frameCycle += 897351669;
								// The frame-length wait applies only while the index is inside
								// frames. An index already past the end falls straight through to
								// the unlink check below.
								if (region.frame * -278757699 < loc.frames.length) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									if (1989211229 * region.frameCycle > loc.frameLengths[region.frame * -278757699]) {
										if (dummy <= -891114202) {
											return;
										}
										region.frameCycle = 897351669;
										region.frame -= 91296619;
										int id = region.frame * -278757699;
										int y = entity.worldX * 1044338629;
										int z = entity.worldY * -44433783;
										boolean keepPrevious;
										if (entity == PlayerState.sharedState) {
											if (dummy <= -891114202) {
												throw new IllegalStateException();
											}
											keepPrevious = true;
										} else {
											keepPrevious = false;
										}
										BlockShape.spawnWeightedItem(loc, id, y, z, keepPrevious, 1781382351);
									}
								}
								// Unlike the entity-level stages, spot animations never loop.
								// Reaching the end unlinks them.
								if (-278757699 * region.frame >= loc.frames.length) {
									region.unlink();
									entity.spotAnimCount -= 786365235;
								}
								// Skipping to the next entry means that a spot animation with
								// frames is never also handled by the dynamic branch.
								continue;
							}
						}
						if (loc.isDynamic(-1974798049)) {
							if (dummy <= -891114202) {
								throw new IllegalStateException();
							}
							// As in the movement stage, a dynamic spot animation advances one
							// index per tick, and it is unlinked once the index reaches
							// supportedModels.
							region.frame -= 91296619;
							int supportedModels = loc.getBoundsPlain(-492621464);
							if (-278757699 * region.frame < supportedModels) {
								if (dummy <= -891114202) {
									throw new IllegalStateException();
								}
								BlockShape.spawnWeightedItem(loc, -278757699 * region.frame, entity.worldX * 1044338629,
										entity.worldY * -44433783, PlayerState.sharedState == entity, 965232420);
							} else {
								region.unlink();
								entity.spotAnimCount -= 786365235;
							}
						} else {
							// A sequence that has no frames and is not dynamic cannot advance, so
							// the spot animation is removed.
							region.unlink();
							entity.spotAnimCount -= 786365235;
						}
					}
				}
			}
			if (entity.sequence * 692374621 != -1) {
				if (dummy <= -891114202) {
					throw new IllegalStateException();
				}
				// When the requested sequence has pendingStepMode 1, and both exactMoveStartCycle and
				// exactMoveEndCycle have passed the current tick with stepsBeforeSequence above 0,
				// sequenceDelay is set and the method returns. That skips the requested sequence's
				// advance and the final countdown for this tick.
				if (-55010777 * entity.sequenceDelay <= 1) {
					if (dummy <= -891114202) {
						throw new IllegalStateException();
					}
					if (1 == Location.loadDefinition(entity.sequence * 692374621).pendingStepMode * 1885296837) {
						if (dummy <= -891114202) {
							throw new IllegalStateException();
						}
						if (entity.stepsBeforeSequence * 557903775 > 0 && entity.exactMoveStartCycle * -1481667593 <= client.gameCycle * -449024203) {
							if (dummy <= -891114202) {
								throw new IllegalStateException();
							}
							if (entity.exactMoveEndCycle * 1577237363 < client.gameCycle * -449024203) {
								if (dummy <= -891114202) {
									throw new IllegalStateException();
								}
								entity.sequenceDelay = -1642777193;
								return;
							}
						}
					}
				}
			}
			// This stage runs only if the early return above did not fire.
			if (-1 != 692374621 * entity.sequence) {
				if (dummy <= -891114202) {
					throw new IllegalStateException();
				}
				// The requested sequence advances only on ticks where sequenceDelay is 0.
				if (0 == -55010777 * entity.sequenceDelay) {
					// A definition that fails to load ends the requested sequence in the else
					// branch at the bottom of this block.
					Location loc = Location.loadDefinition(692374621 * entity.sequence);
					if (loc != null) {
						if (dummy <= -891114202) {
							throw new IllegalStateException();
						}
						if (!loc.isDynamic(245855124) && loc.frames != null) {
							if (dummy <= -891114202) {
								throw new IllegalStateException();
							}
							// sequenceFrame and sequenceFrameCycle play the same roles as
							// movementFrame and movementFrameCycle above. sequenceLoops counts loops
							// against maxLoops.
							entity.sequenceFrameCycle += 1084374885;
							if (entity.sequenceFrame * 1052118849 < loc.frames.length) {
								if (dummy <= -891114202) {
									throw new IllegalStateException();
								}
								// The index moves on only once sequenceFrameCycle has exceeded the
								// current frame's length, as in the movement stage.
								if (entity.sequenceFrameCycle * -71050643 > loc.frameLengths[1052118849 * entity.sequenceFrame]) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									entity.sequenceFrameCycle = 1084374885;
									entity.sequenceFrame -= 2019655487;
									int x = entity.sequenceFrame * 1052118849;
									int y = entity.worldX * 1044338629;
									int z = entity.worldY * -44433783;
									boolean isLocalPlayer;
									if (PlayerState.sharedState == entity) {
										if (dummy <= -891114202) {
											return;
										}
										isLocalPlayer = true;
									} else {
										isLocalPlayer = false;
									}
									BlockShape.spawnWeightedItem(loc, x, y, z, isLocalPlayer, 1020174859);
								}
							}
							if (1052118849 * entity.sequenceFrame >= loc.frames.length) {
								if (dummy <= -891114202) {
									throw new IllegalStateException();
								}
								// Every loop increments sequenceLoops, whether or not hasMaxLoops is
								// set. The sequence therefore ends after maxLoops loops.
								entity.sequenceFrame -= 1594932689 * loc.loopOffset;
								entity.sequenceLoops -= 283417339;
								if (380280781 * entity.sequenceLoops >= loc.maxLoops * 1573723465) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									// The sequence is ended without resetting sequenceFrame,
									// sequenceFrameCycle or sequenceLoops. Those values stay as
									// they are until something else resets them.
									entity.sequence = -129722357;
								} else if (entity.sequenceFrame * 1052118849 >= 0) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									// An index that lands beyond frames after stepping back, for
									// example with loopOffset 0, ends the sequence instead of
									// restarting it.
									if (entity.sequenceFrame * 1052118849 < loc.frames.length) {
										int x = entity.sequenceFrame * 1052118849;
										int y = entity.worldX * 1044338629;
										int z = entity.worldY * -44433783;
										boolean keepPrevious;
										if (PlayerState.sharedState == entity) {
											if (dummy <= -891114202) {
												return;
											}
											keepPrevious = true;
										} else {
											keepPrevious = false;
										}
										BlockShape.spawnWeightedItem(loc, x, y, z, keepPrevious, 1233807385);
									} else {
										if (dummy <= -891114202) {
											throw new IllegalStateException();
										}
										entity.sequence = -129722357;
									}
								} else {
									entity.sequence = -129722357;
								}
							}
							// visible is taken from loc.transparent only on this non-dynamic path,
							// including ticks on which the sequence has just ended.
							entity.visible = loc.transparent;
						} else if (loc.isDynamic(-1017030614)) {
							if (dummy <= -891114202) {
								throw new IllegalStateException();
							}
							// Dynamic requested sequences advance one index per tick and are
							// bounded by getBoundsPlain rather than by frames.length.
							entity.sequenceFrame -= 2019655487;
							int supportedModels = loc.getBoundsPlain(-31710312);
							if (entity.sequenceFrame * 1052118849 < supportedModels) {
								if (dummy <= -891114202) {
									return;
								}
								int x = entity.sequenceFrame * 1052118849;
								int y = entity.worldX * 1044338629;
								int z = entity.worldY * -44433783;
								boolean keepPrevious;
								if (entity == PlayerState.sharedState) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									keepPrevious = true;
								} else {
									keepPrevious = false;
								}
								BlockShape.spawnWeightedItem(loc, x, y, z, keepPrevious, 951484339);
							} else {
								// As in the non-dynamic branch, every overrun counts a loop, and
								// the sequence ends once sequenceLoops reaches maxLoops.
								entity.sequenceFrame -= loc.loopOffset * 1594932689;
								entity.sequenceLoops -= 283417339;
								if (380280781 * entity.sequenceLoops >= 1573723465 * loc.maxLoops) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									entity.sequence = -129722357;
								} else if (1052118849 * entity.sequenceFrame >= 0) {
									if (dummy <= -891114202) {
										throw new IllegalStateException();
									}
									if (1052118849 * entity.sequenceFrame < supportedModels) {
										int x = 1052118849 * entity.sequenceFrame;
										int y = 1044338629 * entity.worldX;
										int z = -44433783 * entity.worldY;
										boolean keepPrevious;
										if (entity == PlayerState.sharedState) {
											if (dummy <= -891114202) {
												throw new IllegalStateException();
											}
											keepPrevious = true;
										} else {
											keepPrevious = false;
										}
										BlockShape.spawnWeightedItem(loc, x, y, z, keepPrevious, 1672499572);
									} else {
										entity.sequence = -129722357;
									}
								} else {
									entity.sequence = -129722357;
								}
							}
						} else {
							// A loaded sequence that has no frames and is not dynamic is ended
							// immediately.
							entity.sequence = -129722357;
						}
					} else {
						entity.sequence = -129722357;
					}
				}
			}
			// Counts sequenceDelay down by one step per tick until it reaches 0, at which point
			// the requested sequence stage runs again.
			if (-55010777 * entity.sequenceDelay > 0) {
				if (dummy <= -891114202) {
					throw new IllegalStateException();
				}
				// The countdown runs only after the requested-sequence stage, so a delay set on
				// this tick is first reduced on this same tick.
				entity.sequenceDelay -= -1642777193;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jq.ix(" + ')');
		}
	}

	/**
	 * Reads opcodes 1 to 8 and the recolor list on 40 with readOpcode's byte widths. modelId,
	 * widthScale and ambient are stored through different multipliers, and the retexture list is
	 * matched on 1899687894 instead of 41.
	 */
	void readOpcodeAlt3(ByteStream reader, int opcode) {
		if (opcode == 1) {
			modelId = reader.readUShort((byte) 34) * 310556258;
		} else if (2 == opcode) {
			sequenceId = reader.readUShort((byte) 32) * -1530673455;
		} else if (4 == opcode) {
			widthScale = reader.readUShort((byte) 4) * -2026026209;
		} else if (5 == opcode) {
			heightScale = reader.readUShort((byte) 93) * -1987740465;
		} else if (6 == opcode) {
			rotation = reader.readUShort((byte) 78) * 1174720957;
		} else if (opcode == 7) {
			ambient = reader.readUByte((byte) -43) * 922345420;
		} else if (opcode == 8) {
			contrast = reader.readUByte((byte) -75) * 880549903;
		} else if (opcode == 40) {
			int length = reader.readUByte((byte) -75);
			recolorFrom = new short[length];
			recolorTo = new short[length];
			for (int j = 0; j < length; j++) {
				recolorFrom[j] = (short) reader.readUShort((byte) 20);
				recolorTo[j] = (short) reader.readUShort((byte) 65);
			}
		} else if (opcode == 1899687894) {
			int length = reader.readUByte((byte) -63);
			retextureFrom = new short[length];
			retextureTo = new short[length];
			for (int j = 0; j < length; j++) {
				retextureFrom[j] = (short) reader.readUShort((byte) 120);
				retextureTo[j] = (short) reader.readUShort((byte) 57);
			}
		}
	}

	/**
	 * Clears only EntityUpdater.cache. definitionCache and modelCache keep their entries.
	 */
	public static void flushCaches(int dummy) {
		try {
			EntityUpdater.cache.clearA();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jq.ay(" + ')');
		}
	}

	/**
	 * Behaves exactly like getAnimatedModel. The argument 18 is above 1, so getModel's guard
	 * checks do not throw.
	 */
	public final Renderable getAnimatedModelVariant(int frame) {
		Renderable model = getModel((byte) 18);
		if (model == null) {
			return null;
		}
		if (-1 == sequenceId * 425218609 || -1 == frame) {
			model = model.cloneSharedAlt(true);
		} else {
			model = Location.loadDefinition(425218609 * sequenceId)
					.buildNearBinding(model, frame, 621578114);
		}
		if (-2104753871 * widthScale != 128 || 1879181871 * heightScale != 128) {
			model.scale(-2104753871 * widthScale, 1879181871 * heightScale, widthScale * -2104753871);
		}
		if (rotation * -1758727787 != 0) {
			if (90 == rotation * -1758727787) {
				model.rotate270();
			}
			if (-1758727787 * rotation == 180) {
				model.rotate270();
				model.rotate270();
			}
			if (270 == rotation * -1758727787) {
				model.rotate270();
				model.rotate270();
				model.rotate270();
			}
		}
		return model;
	}

	public static void setArchivesAlt3(Archive definitions, Archive models) {
		definitionArchive = definitions;
		modelArchive = models;
	}

	/**
	 * Decodes the payload of one opcode. Opcodes 1, 2, 4, 5 and 6 read an unsigned short, 7 and 8
	 * read an unsigned byte, and 40 and 41 read a count byte followed by that many pairs of
	 * unsigned shorts. Any other opcode reads nothing.
	 */
	void readOpcode(ByteStream reader, int opcode, int guard) {
		try {
			if (opcode == 1) {
				// If guard is not -1457934063, opcodes 1, 2 and 40 return without reading their
				// payload, while the other opcodes throw IllegalStateException.
				if (guard != -1457934063) {
					return;
				}
				modelId = reader.readUShort((byte) 125) * 1702564101;
			} else if (2 == opcode) {
				if (guard != -1457934063) {
					return;
				}
				sequenceId = reader.readUShort((byte) 10) * -1530673455;
			} else if (4 == opcode) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}
				widthScale = reader.readUShort((byte) 82) * 103397329;
			} else if (5 == opcode) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}
				heightScale = reader.readUShort((byte) 77) * -1987740465;
			} else if (6 == opcode) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}
				rotation = reader.readUShort((byte) 85) * 1174720957;
			} else if (opcode == 7) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}
				ambient = reader.readUByte((byte) -81) * -22286985;
			} else if (opcode == 8) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}
				contrast = reader.readUByte((byte) -41) * 880549903;
			} else if (opcode == 40) {
				if (guard != -1457934063) {
					return;
				}
				// Worked example: a count of 2 consumes 1 + 2 × 2 × 2 = 9 bytes after the opcode,
				// and each index j holds one from/to color pair.
				int length = reader.readUByte((byte) -58);
				recolorFrom = new short[length];
				recolorTo = new short[length];
				for (int j = 0; j < length; j++) {
					if (guard != -1457934063) {
						throw new IllegalStateException();
					}
					recolorFrom[j] = (short) reader.readUShort((byte) 69);
					recolorTo[j] = (short) reader.readUShort((byte) 6);
				}
			} else if (opcode == 41) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}
				// The retexture list uses the same count-then-pairs layout as the recolor list, so
				// a count of 3 consumes 13 bytes.
				int length = reader.readUByte((byte) -117);
				retextureFrom = new short[length];
				retextureTo = new short[length];
				for (int j = 0; j < length; j++) {
					retextureFrom[j] = (short) reader.readUShort((byte) 59);
					retextureTo[j] = (short) reader.readUShort((byte) 36);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jq.ao(" + ')');
		}
	}

	/**
	 * Produces the same model as getAnimatedModel, using nested checks. Every guard value other
	 * than -1427565975 throws IllegalStateException on whichever branch is reached first.
	 */
	public final Renderable getTransformedModel(int frame, int guard) {
		try {
			Renderable model = getModel((byte) 121);
			if (model == null) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}
				return null;
			}
			if (-1 != sequenceId * 425218609) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}
				// The sequence binding needs both a sequence and a frame other than -1. Otherwise
				// the model goes through cloneSharedAlt, just as in getAnimatedModel.
				if (-1 != frame) {
					model = Location.loadDefinition(425218609 * sequenceId).buildNearBinding(model, frame, 1769373549);
				} else {
					model = model.cloneSharedAlt(true);
				}
			} else {
				model = model.cloneSharedAlt(true);
			}
			// Scales unless both widthScale and heightScale are 128, matching the single condition in
			// getAnimatedModel.
			if (-2104753871 * widthScale == 128) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}
				if (1879181871 * heightScale != 128) {
					model.scale(-2104753871 * widthScale, 1879181871 * heightScale, widthScale * -2104753871);
				}
			} else {
				model.scale(-2104753871 * widthScale, 1879181871 * heightScale, widthScale * -2104753871);
			}
			if (rotation * -1758727787 != 0) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}
				if (90 == rotation * -1758727787) {
					if (guard != -1427565975) {
						throw new IllegalStateException();
					}
					model.rotate270();
				}
				if (-1758727787 * rotation == 180) {
					if (guard != -1427565975) {
						throw new IllegalStateException();
					}
					model.rotate270();
					model.rotate270();
				}
				if (270 == rotation * -1758727787) {
					if (guard != -1427565975) {
						throw new IllegalStateException();
					}
					model.rotate270();
					model.rotate270();
					model.rotate270();
				}
			}
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jq.ad(" + ')');
		}
	}

	/**
	 * Handles only script opcode 7108 and returns 1 when it does. Every other opcode returns 2 and
	 * leaves the script stacks untouched.
	 */
	static int executeScriptOp(int opcode, ScriptContext script, boolean guard, byte dummy) {
		try {
			if (opcode == 7108) {
				// A dummy value of 8 throws before anything is pushed.
				if (dummy == 8) {
					throw new IllegalStateException();
				}
				// Updates intStackSize first, then writes at the new size minus one. The value
				// written is 1 when Checksum.isFlagSet returns true, otherwise 0.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = Checksum.isFlagSet((short) 21389) ? 1 : 0;
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jq.bn(" + ')');
		}
	}

}
