/*
 * Decodes definitions from an archive, one stream of opcodes per definition ending at a zero byte,
 * and finds their models through one static bounded cache. loadDefinitions records the model
 * archive and fills the static instances table from group 35 of the definition archive. The static
 * lookups return a table entry, or a new default definition when the id is out of range or its
 * entry is empty. Model getters choose one of two stored model ids; the cache lookups then return
 * a cached Frame or load one from the archive and cache it. Several int fields are stored
 * multiplied by a constant and multiplied again when read, and two static helpers handle a 24-byte
 * client data block.
 */
package unnamed;

import java.io.IOException;

public class ModelDefinition2 extends CacheNode {

	/**
	 * Set by opcode 2 as the decoded value times 898957609. The constructor's default, -898957609,
	 * is what opcode 2 would store for -1. Read back through its own factor when a getter is asked
	 * for the alternate model.
	 */
	int alternateModelId;

	/**
	 * Indexed by definition id and filled only by loadDefinitions. Each id gets an entry, even ids
	 * with no data. The lookups read length from this array, so they throw NullPointerException if
	 * loadDefinitions has not run.
	 */
	static ModelDefinition2[] instances;

	/**
	 * Holds the file count of group 35 times 1658563671; loadDefinitions multiplies it by
	 * 1187381095 wherever it uses it as a size or loop bound.
	 */
	public static int count;

	/**
	 * Shared by every definition and keyed by model id. It holds only Frames that loaded
	 * successfully.
	 */
	static BoundedCache modelCache;

	/**
	 * The constructor's id times 2066846131, set once; getSlot and getSize multiply it again.
	 */
	public final int slot;

	public int sizeX;

	public int defaultModelId;

	/**
	 * Chosen by opcode 29; starts as SessionTokenType.FIRST.
	 */
	public SessionTokenType palette;

	public String name;

	/**
	 * Model archive recorded by loadDefinitions; each cache miss loads from here, so it has to be
	 * set before any model is requested.
	 */
	static Archive archive;

	public int scale;

	/**
	 * Interleaved x,y pairs from opcode 15, so the length is always twice the point count and
	 * entry i+1 holds the y for the x at even i.
	 */
	int[] bounds;

	public int brightness;

	public boolean castShadow;

	/**
	 * Five slots that opcodes 10 to 14 fill at index opcode - 10; opcode 12, for example, writes
	 * actions[2]. Slots with no opcode stay null.
	 */
	public String[] actions;

	public String description;

	public boolean interactive;

	/**
	 * minX, minY, maxX and maxY are stored scaled. The bounds methods compare each coordinate
	 * against the stored value times a factor, and they store new extremes multiplied by another
	 * factor.
	 */
	int minX;

	int minY;

	int maxX;

	int maxY;

	/**
	 * Filled by opcode 15 with as many ints as its count byte gives.
	 */
	int[] extraIds;

	/**
	 * Chosen by opcode 30 from ZERO, ONE and TWO; starts as ONE.
	 */
	public Priority renderType;

	static final int NONE = 0;

	/**
	 * One signed byte per opcode 15 point, read after the pairs and the extra ids.
	 */
	byte[] flagBytes;

	static int pendingCount;

	/**
	 * Reads one unsigned byte as an opcode, hands it to decodeOpcode to read that opcode's
	 * payload, and repeats until an opcode of 0. The stream must start at the first opcode of a
	 * definition.
	 */
	void readOpcodes(ByteStream reader) {
		for (;;) {
			int opcode = reader.readUByte((byte) -127);

			if (opcode == 0) {
				break;
			}

			decodeOpcode(reader, opcode, -50968668);
		}
	}

	/**
	 * Passes the alternate id when alternate is true and the default id otherwise, each through
	 * its read factor, to getModelById with check 0, which never trips that method's guard.
	 */
	public Frame getModelByGender(boolean alternate) {
		return getModelById(alternate ? 1717119769 * alternateModelId : -1044903649 * defaultModelId, (byte) 0);
	}

	// Decodes a single definition opcode; the check value guards against tampered calls.
	void decodeOpcode(ByteStream reader, int opcode, int check) {
		// Any RuntimeException while decoding is rethrown through ErrorWrapper.wrap with a fixed
		// tag, so callers see the wrapped form.
		try {
			if (opcode == 1) {
				if (check == 311437753) {
					throw new IllegalStateException();
				}

				// Opcode 1 reads a nullable smart value and stores it times 202912479 as the
				// default model id.
				defaultModelId = reader.readSmartNullableChecked(-2143063623) * 202912479;
			} else if (opcode == 2) {
				if (check == 311437753) {
					throw new IllegalStateException();
				}

				alternateModelId = reader.readSmartNullableChecked(628763802) * 898957609;
			} else if (opcode == 3) {
				if (check == 311437753) {
					throw new IllegalStateException();
				}

				name = reader.readCString((byte) 106);
			} else if (4 == opcode) {
				if (check == 311437753) {
					throw new IllegalStateException();
				}

				// Opcode 4 reads an unsigned medium value into sizeX, stored scaled.
				sizeX = reader.readMediumUnsigned(1873564475) * -1837914077;
			} else if (opcode == 5) {
				if (check == 311437753) {
					return;
				}

				// Opcode 5's medium value is read and dropped, which keeps the stream aligned for
				// the next opcode.
				reader.readMediumUnsigned(1786006044);
			} else if (opcode == 6) {
				if (check == 311437753) {
					throw new IllegalStateException();
				}

				scale = reader.readUByte((byte) -83) * 356515847;
			} else if (opcode == 7) {
				if (check == 311437753) {
					throw new IllegalStateException();
				}

				// Bit 0 clear sets interactive false, and bit 1 set sets castShadow true. For
				// flags 2, both happen: 2 & 1 is 0 and 2 & 2 is 2. For flags 1, neither field
				// changes. A flag can only move its field away from the constructor's default.
				int flags = reader.readUByte((byte) -52);

				if (0 == (flags & 1)) {
					if (check == 311437753) {
						return;
					}

					interactive = false;
				}

				if ((flags & 2) == 2) {
					if (check == 311437753) {
						return;
					}

					castShadow = true;
				}
			} else if (opcode == 8) {
				if (check == 311437753) {
					throw new IllegalStateException();
				}

				// Opcode 8 carries one byte that is consumed and dropped.
				reader.readUByte((byte) 3);
			} else {
				// Opcodes 10 to 14 are handled here and return at once. Opcode 9 and opcodes above
				// 14 go on to the chain below. An opcode that matches no branch reads no bytes, so
				// the next byte is taken as the next opcode.
				if (opcode >= 10) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					if (opcode <= 14) {
						if (check == 311437753) {
							throw new IllegalStateException();
						}

						actions[opcode - 10] = reader.readCString((byte) 17);

						return;
					}
				}

				if (opcode == 15) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					// Opcode 15 reads, in order: a point-count byte, 2 * count signed shorts for
					// bounds, an int that is dropped, a byte giving the number of extra ids, that
					// many ints, and then count flag bytes. For count 3 and 2 extra ids, that is 6
					// shorts, 3 ints and 5 bytes.
					int pointCount = reader.readUByte((byte) -75);

					bounds = new int[2 * pointCount];

					for (int index = 0; index < 2 * pointCount; index++) {
						if (check == 311437753) {
							throw new IllegalStateException();
						}

						bounds[index] = reader.readShortSigned(-1863322819);
					}

					// This int is read only to move the stream past it.
					reader.readInt((short) -15267);

					extraIds = new int[reader.readUByte((byte) -104)];

					for (int index = 0; index < extraIds.length; index++) {
						if (check == 311437753) {
							return;
						}

						extraIds[index] = reader.readInt((short) -28982);
					}

					flagBytes = new byte[pointCount];

					for (int index = 0; index < pointCount; index++) {
						if (check == 311437753) {
							throw new IllegalStateException();
						}

						flagBytes[index] = reader.readByteChecked(-1022548710);
					}
				} else if (16 == opcode) {
					if (check == 311437753) {
						return;
					}
				} else if (opcode == 17) {
					if (check == 311437753) {
						return;
					}

					description = reader.readCString((byte) 21);
				} else if (opcode == 18) {
					// Opcode 18's smart value is consumed and dropped.
					reader.readSmartNullableChecked(396253657);
				} else if (19 == opcode) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					// Opcode 19 reads an unsigned short into brightness, stored scaled; the
					// default set in the constructor is -1948732475.
					brightness = reader.readUShort((byte) 114) * 1948732475;
				} else if (opcode == 21) {
					if (check == 311437753) {
						return;
					}

					// Opcodes 21 to 28 read and drop their payloads as follows: an int for 21 and
					// for 22, three unsigned bytes for 23, two signed shorts for 24, a smart value
					// for 25 and one byte for 28.
					reader.readInt((short) -23048);
				} else if (opcode == 22) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					reader.readInt((short) -5313);
				} else if (opcode == 23) {
					if (check == 311437753) {
						return;
					}

					reader.readUByte((byte) -46);
					reader.readUByte((byte) -82);
					reader.readUByte((byte) -107);
				} else if (opcode == 24) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					reader.readShortSigned(-1863322819);
					reader.readShortSigned(-1863322819);
				} else if (25 == opcode) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					reader.readSmartNullableChecked(-1915217896);
				} else if (opcode == 28) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					reader.readUByte((byte) 3);
				} else if (29 == opcode) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					// The unsigned byte picks an entry of the type table by id through
					// StringDefinition.findByKey.
					palette = (SessionTokenType) StringDefinition.findByKey(ComponentCanvas.getAllTypes(1660841300), reader.readUByte((byte) -70), -1741050191);
				} else if (30 == opcode) {
					if (check == 311437753) {
						throw new IllegalStateException();
					}

					// The unsigned byte selects one of the three Priority values through the same
					// key lookup that opcode 29 uses.
					renderType = (Priority) StringDefinition.findByKey(new Priority[] { Priority.ZERO, Priority.ONE, Priority.TWO }, reader.readUByte((byte) -99), -2125808634);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ao(").append(')').toString());
		}
	}

	/**
	 * Widens the stored extremes over every point in bounds. A coordinate below the current
	 * minimum becomes the new minimum; otherwise, one above the current maximum becomes the new
	 * maximum. Because of the else, a coordinate that sets a minimum is not also tested against
	 * the maximum. loadDefinitions passes -1713672301, which is below -1346455919, so the guards
	 * pass. It has to run after opcode 15 is decoded, and it does nothing when bounds is null.
	 */
	void updateBounds(int check) {
		try {
			if (null != bounds) {
				if (check >= -1346455919) {
					throw new IllegalStateException();
				}

				for (int index = 0; index < bounds.length; index += 2) {
					if (check >= -1346455919) {
						throw new IllegalStateException();
					}

					if (bounds[index] < minX * -510614173) {
						if (check >= -1346455919) {
							return;
						}

						minX = bounds[index] * 1659765835;
					} else if (bounds[index] > maxX * 1837550443) {
						if (check >= -1346455919) {
							throw new IllegalStateException();
						}

						maxX = bounds[index] * 271976771;
					}

					if (bounds[1 + index] < 12256039 * minY) {
						minY = -1544799081 * bounds[1 + index];
					} else if (bounds[1 + index] > -208336589 * maxY) {
						if (check >= -1346455919) {
							throw new IllegalStateException();
						}

						maxY = 1226709499 * bounds[1 + index];
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ad(").append(')').toString());
		}
	}

	/**
	 * The alternate path requires a negative check, or it throws IllegalStateException, which the
	 * catch below wraps. The default path has no such test. The chosen id goes to getModelById
	 * with check 63.
	 */
	public Frame getModelByGenderChecked(boolean alternate, byte check) {
		try {
			int modelId;

			if (alternate) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				modelId = 1717119769 * alternateModelId;
			} else {
				modelId = -1044903649 * defaultModelId;
			}

			int selectedId = modelId;

			return getModelById(selectedId, (byte) 63);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.an(").append(')').toString());
		}
	}

	/**
	 * Returns the loaded entry for an id inside the table. For a negative id, an id past the end,
	 * or an empty entry, it returns a new default definition, which is not stored in the table; id
	 * -1, for example, yields a fresh definition with slot set from -1.
	 */
	public static ModelDefinition2 getDefinition(int id) {
		if (id >= 0 && id < instances.length && null != instances[id]) {
			return instances[id];
		} else {
			return new ModelDefinition2(id);
		}
	}

	/**
	 * Returns null for a negative id. Otherwise it returns the cached Frame, or loads file 0 of
	 * group modelId from the model archive. Only a non-null load is cached, so a model that fails
	 * to load is requested from the archive again on the next call. A check of 1 throws instead of
	 * returning.
	 */
	Frame getModelById(int modelId, byte check) {
		try {
			if (modelId < 0) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Frame cached = (Frame) modelCache.getNodeA(modelId);

				if (cached != null) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					return cached;
				} else {
					Frame loaded = ObjectList.loadTexture(archive, modelId, 0, 437889605);

					if (loaded != null) {
						if (check == 1) {
							throw new IllegalStateException();
						}

						modelCache.putNodeC(loaded, modelId);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ae(").append(')').toString());
		}
	}

	/**
	 * Sets defaults before any opcode is applied: interactive true, castShadow false, five empty
	 * actions, both model ids at their stored -1 form, and maxX and maxY at Integer.MIN_VALUE, so
	 * the first coordinate the bounds methods see can replace them.
	 */
	ModelDefinition2(int id) {
		super();
		try {
			defaultModelId = -202912479;
			alternateModelId = -898957609;
			scale = 0;
			interactive = true;
			castShadow = false;
			actions = new String[5];
			minX = 487717813;
			minY = -602684567;
			maxX = Integer.MIN_VALUE;
			maxY = Integer.MIN_VALUE;
			palette = SessionTokenType.FIRST;
			renderType = Priority.ONE;
			brightness = -1948732475;
			slot = id * 2066846131;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.<init>(").append(')').toString());
		}
	}

	/**
	 * Same lookup as getDefinition: a table entry for a loaded id, otherwise a new definition that
	 * is not stored.
	 */
	public static ModelDefinition2 getDefinitionCached(int id) {
		if (id >= 0 && id < instances.length && null != instances[id]) {
			return instances[id];
		} else {
			return new ModelDefinition2(id);
		}
	}

	/**
	 * Same cache-or-load path as getModelById, with no check argument: null for negative ids, and
	 * only non-null loads are cached.
	 */
	Frame loadModelById(int modelId) {
		if (modelId < 0) {
			return null;
		} else {
			Frame cached = (Frame) modelCache.getNodeA(modelId);

			if (cached != null) {
				return cached;
			} else {
				Frame loaded = ObjectList.loadTexture(archive, modelId, 0, 437889605);

				if (loaded != null) {
					modelCache.putNodeC(loaded, modelId);
				}

				return loaded;
			}
		}
	}

	/**
	 * The check argument is not read; the result is slot times -418413189.
	 */
	public int getSlot(byte check) {
		try {
			return slot * -418413189;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ax(").append(')').toString());
		}
	}

	/**
	 * Returns the cached Frame for the id, or loads it from the archive and caches it only if the
	 * load succeeded; negative ids give null.
	 */
	Frame loadModelCached(int modelId) {
		if (modelId < 0) {
			return null;
		} else {
			Frame cached = (Frame) modelCache.getNodeA(modelId);

			if (cached != null) {
				return cached;
			} else {
				Frame loaded = ObjectList.loadTexture(archive, modelId, 0, 437889605);

				if (loaded != null) {
					modelCache.putNodeC(loaded, modelId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Empties the shared cache, so every later lookup loads again from the archive.
	 */
	public static void clearCache() {
		modelCache.clearA();
	}

	/**
	 * Same loop as readOpcodes: opcodes are decoded until a 0 byte, with a different check passed
	 * to decodeOpcode.
	 */
	void readOpcodesFast(ByteStream reader) {
		for (;;) {
			int opcode = reader.readUByte((byte) -39);

			if (opcode == 0) {
				break;
			}

			decodeOpcode(reader, opcode, 1539712356);
		}
	}

	/**
	 * Same opcode loop as readOpcodes, again with its own check value.
	 */
	void readOpcodesSafe(ByteStream reader) {
		for (;;) {
			int opcode = reader.readUByte((byte) -77);

			if (opcode == 0) {
				break;
			}

			decodeOpcode(reader, opcode, 486881468);
		}
	}

	/**
	 * Uses the same opcode layout as decodeOpcode, without guards or error wrapping. Opcodes 10 to
	 * 14 are one range test here, and opcode 16 skips the whole remaining chain.
	 */
	void decodeOptionA(ByteStream reader, int opcode) {
		if (opcode == 1) {
			defaultModelId = reader.readSmartNullableChecked(-1811218393) * 202912479;
		} else if (opcode == 2) {
			alternateModelId = reader.readSmartNullableChecked(972269203) * 898957609;
		} else if (opcode == 3) {
			name = reader.readCString((byte) 25);
		} else if (4 == opcode) {
			sizeX = reader.readMediumUnsigned(1694910755) * -1837914077;
		} else if (opcode == 5) {
			reader.readMediumUnsigned(2098157765);
		} else if (opcode == 6) {
			scale = reader.readUByte((byte) -59) * 356515847;
		} else if (opcode == 7) {
			int flags = reader.readUByte((byte) -20);

			if (0 == (flags & 1)) {
				interactive = false;
			}

			if ((flags & 2) == 2) {
				castShadow = true;
			}
		} else if (opcode == 8) {
			reader.readUByte((byte) -16);
		} else if (opcode >= 10 && opcode <= 14) {
			actions[opcode - 10] = reader.readCString((byte) -34);
		} else if (opcode == 15) {
			int pointCount = reader.readUByte((byte) -20);

			bounds = new int[pointCount * 2];

			for (int index = 0; index < pointCount * 2; index++) {
				bounds[index] = reader.readShortSigned(-1863322819);
			}

			reader.readInt((short) -24926);
			extraIds = new int[reader.readUByte((byte) -3)];

			for (int index = 0; index < extraIds.length; index++) {
				extraIds[index] = reader.readInt((short) -9837);
			}

			flagBytes = new byte[pointCount];

			for (int index = 0; index < pointCount; index++) {
				flagBytes[index] = reader.readByteChecked(-1909997398);
			}
		} else if (16 != opcode) {
			if (opcode == 17) {
				description = reader.readCString((byte) -104);
			} else if (opcode == 18) {
				reader.readSmartNullableChecked(1812020038);
			} else if (19 == opcode) {
				brightness = reader.readUShort((byte) 95) * 1948732475;
			} else if (opcode == 21) {
				reader.readInt((short) -16370);
			} else if (opcode == 22) {
				reader.readInt((short) -7526);
			} else if (opcode == 23) {
				reader.readUByte((byte) -11);
				reader.readUByte((byte) -60);
				reader.readUByte((byte) -118);
			} else if (opcode == 24) {
				reader.readShortSigned(-1863322819);
				reader.readShortSigned(-1863322819);
			} else if (25 == opcode) {
				reader.readSmartNullableChecked(453265243);
			} else if (opcode == 28) {
				reader.readUByte((byte) -70);
			} else if (29 == opcode) {
				palette = (SessionTokenType) StringDefinition.findByKey(ComponentCanvas.getAllTypes(1857240366), reader.readUByte((byte) -24), -1872241969);
			} else if (30 == opcode) {
				renderType = (Priority) StringDefinition.findByKey(new Priority[] { Priority.ZERO, Priority.ONE, Priority.TWO }, reader.readUByte((byte) -14), -1949632917);
			}
		}
	}

	/**
	 * Uses the same layout as decodeOptionA, but sizeX, scale and brightness are stored with
	 * factors -584715831, 1999653644 and -1391416356 instead of the ones decodeOpcode uses.
	 */
	void decodeOptionB(ByteStream reader, int opcode) {
		if (opcode == 1) {
			defaultModelId = reader.readSmartNullableChecked(-269167034) * 202912479;
		} else if (opcode == 2) {
			alternateModelId = reader.readSmartNullableChecked(-1358631820) * 898957609;
		} else if (opcode == 3) {
			name = reader.readCString((byte) 13);
		} else if (4 == opcode) {
			sizeX = reader.readMediumUnsigned(1971327301) * -584715831;
		} else if (opcode == 5) {
			reader.readMediumUnsigned(1542545889);
		} else if (opcode == 6) {
			scale = reader.readUByte((byte) -57) * 1999653644;
		} else if (opcode == 7) {
			int flags = reader.readUByte((byte) -108);

			if (0 == (flags & 1)) {
				interactive = false;
			}

			if ((flags & 2) == 2) {
				castShadow = true;
			}
		} else if (opcode == 8) {
			reader.readUByte((byte) -8);
		} else if (opcode >= 10 && opcode <= 14) {
			actions[opcode - 10] = reader.readCString((byte) 69);
		} else if (opcode == 15) {
			int pointCount = reader.readUByte((byte) -54);

			bounds = new int[pointCount * 2];

			for (int index = 0; index < pointCount * 2; index++) {
				bounds[index] = reader.readShortSigned(-1863322819);
			}

			reader.readInt((short) -9473);
			extraIds = new int[reader.readUByte((byte) -29)];

			for (int index = 0; index < extraIds.length; index++) {
				extraIds[index] = reader.readInt((short) -1183);
			}

			flagBytes = new byte[pointCount];

			for (int index = 0; index < pointCount; index++) {
				flagBytes[index] = reader.readByteChecked(-2102926615);
			}
		} else if (16 != opcode) {
			if (opcode == 17) {
				description = reader.readCString((byte) -43);
			} else if (opcode == 18) {
				reader.readSmartNullableChecked(394611319);
			} else if (19 == opcode) {
				brightness = reader.readUShort((byte) 7) * -1391416356;
			} else if (opcode == 21) {
				reader.readInt((short) -17987);
			} else if (opcode == 22) {
				reader.readInt((short) -9408);
			} else if (opcode == 23) {
				reader.readUByte((byte) -74);
				reader.readUByte((byte) -56);
				reader.readUByte((byte) -118);
			} else if (opcode == 24) {
				reader.readShortSigned(-1863322819);
				reader.readShortSigned(-1863322819);
			} else if (25 == opcode) {
				reader.readSmartNullableChecked(-192323350);
			} else if (opcode == 28) {
				reader.readUByte((byte) 13);
			} else if (29 == opcode) {
				palette = (SessionTokenType) StringDefinition.findByKey(ComponentCanvas.getAllTypes(2143499941), reader.readUByte((byte) -54), -2100109955);
			} else if (30 == opcode) {
				renderType = (Priority) StringDefinition.findByKey(new Priority[] { Priority.ZERO, Priority.ONE, Priority.TWO }, reader.readUByte((byte) -115), -1987116451);
			}
		}
	}

	/**
	 * Uses the same layout and the same storage factors as decodeOpcode, without guards or error
	 * wrapping.
	 */
	void decodeOptionC(ByteStream reader, int opcode) {
		if (opcode == 1) {
			defaultModelId = reader.readSmartNullableChecked(2002601521) * 202912479;
		} else if (opcode == 2) {
			alternateModelId = reader.readSmartNullableChecked(-860834788) * 898957609;
		} else if (opcode == 3) {
			name = reader.readCString((byte) -18);
		} else if (4 == opcode) {
			sizeX = reader.readMediumUnsigned(1692856026) * -1837914077;
		} else if (opcode == 5) {
			reader.readMediumUnsigned(1601360892);
		} else if (opcode == 6) {
			scale = reader.readUByte((byte) -94) * 356515847;
		} else if (opcode == 7) {
			int flags = reader.readUByte((byte) -92);

			if (0 == (flags & 1)) {
				interactive = false;
			}

			if ((flags & 2) == 2) {
				castShadow = true;
			}
		} else if (opcode == 8) {
			reader.readUByte((byte) 1);
		} else if (opcode >= 10 && opcode <= 14) {
			actions[opcode - 10] = reader.readCString((byte) -21);
		} else if (opcode == 15) {
			int pointCount = reader.readUByte((byte) -47);

			bounds = new int[pointCount * 2];

			for (int index = 0; index < pointCount * 2; index++) {
				bounds[index] = reader.readShortSigned(-1863322819);
			}

			reader.readInt((short) -18583);
			extraIds = new int[reader.readUByte((byte) -33)];

			for (int index = 0; index < extraIds.length; index++) {
				extraIds[index] = reader.readInt((short) -11597);
			}

			flagBytes = new byte[pointCount];

			for (int index = 0; index < pointCount; index++) {
				flagBytes[index] = reader.readByteChecked(-1286534443);
			}
		} else if (16 != opcode) {
			if (opcode == 17) {
				description = reader.readCString((byte) 18);
			} else if (opcode == 18) {
				reader.readSmartNullableChecked(1674694829);
			} else if (19 == opcode) {
				brightness = reader.readUShort((byte) 87) * 1948732475;
			} else if (opcode == 21) {
				reader.readInt((short) -13702);
			} else if (opcode == 22) {
				reader.readInt((short) -17);
			} else if (opcode == 23) {
				reader.readUByte((byte) -46);
				reader.readUByte((byte) -76);
				reader.readUByte((byte) -59);
			} else if (opcode == 24) {
				reader.readShortSigned(-1863322819);
				reader.readShortSigned(-1863322819);
			} else if (25 == opcode) {
				reader.readSmartNullableChecked(332466701);
			} else if (opcode == 28) {
				reader.readUByte((byte) -75);
			} else if (29 == opcode) {
				palette = (SessionTokenType) StringDefinition.findByKey(ComponentCanvas.getAllTypes(1551805205), reader.readUByte((byte) -12), -2006525584);
			} else if (30 == opcode) {
				renderType = (Priority) StringDefinition.findByKey(new Priority[] { Priority.ZERO, Priority.ONE, Priority.TWO }, reader.readUByte((byte) -128), -1969021674);
			}
		}
	}

	/**
	 * Returns the loaded table entry for an id in range; otherwise it returns a new, unstored
	 * default definition.
	 */
	public static ModelDefinition2 findDefinition(int id) {
		if (id >= 0 && id < instances.length && null != instances[id]) {
			return instances[id];
		} else {
			return new ModelDefinition2(id);
		}
	}

	/**
	 * Same widening as updateBounds, without the check guard: minima and maxima move only outward,
	 * and the maximum is tested only when the minimum did not change.
	 */
	void resetBounds() {
		if (null != bounds) {
			for (int index = 0; index < bounds.length; index += 2) {
				if (bounds[index] < minX * -510614173) {
					minX = bounds[index] * 1659765835;
				} else if (bounds[index] > maxX * 1837550443) {
					maxX = bounds[index] * 271976771;
				}

				if (bounds[1 + index] < 12256039 * minY) {
					minY = -1544799081 * bounds[1 + index];
				} else if (bounds[1 + index] > -208336589 * maxY) {
					maxY = 1226709499 * bounds[1 + index];
				}
			}
		}
	}

	/**
	 * Walks the same pairs as updateBounds, but stores minX with factor 50321887 and maxX with
	 * factor 317932925, and compares maxY through factor 1424309652.
	 */
	void expandBounds() {
		if (null != bounds) {
			for (int index = 0; index < bounds.length; index += 2) {
				if (bounds[index] < minX * -510614173) {
					minX = bounds[index] * 50321887;
				} else if (bounds[index] > maxX * 1837550443) {
					maxX = bounds[index] * 317932925;
				}

				if (bounds[1 + index] < 12256039 * minY) {
					minY = -1544799081 * bounds[1 + index];
				} else if (bounds[1 + index] > 1424309652 * maxY) {
					maxY = 1226709499 * bounds[1 + index];
				}
			}
		}
	}

	/**
	 * Matches updateBounds except that maxX is compared through -1652945564 and maxY through
	 * 987801168.
	 */
	void clampBounds() {
		if (null != bounds) {
			for (int index = 0; index < bounds.length; index += 2) {
				if (bounds[index] < minX * -510614173) {
					minX = bounds[index] * 1659765835;
				} else if (bounds[index] > maxX * -1652945564) {
					maxX = bounds[index] * 271976771;
				}

				if (bounds[1 + index] < 12256039 * minY) {
					minY = -1544799081 * bounds[1 + index];
				} else if (bounds[1 + index] > 987801168 * maxY) {
					maxY = 1226709499 * bounds[1 + index];
				}
			}
		}
	}

	/**
	 * Same selection as getModelByGender, passing check 37 to getModelById.
	 */
	public Frame getModelAlt(boolean alternate) {
		return getModelById(alternate ? 1717119769 * alternateModelId : -1044903649 * defaultModelId, (byte) 37);
	}

	/**
	 * Stores the model archive before anything else, so later model loads use it even if this call
	 * returns false. When the definition groups are not ready, it returns false without changing
	 * count or instances.
	 */
	public static boolean loadDefinitions(Archive definitionArchive, Archive modelArchive) {
		ModelDefinition2.archive = modelArchive;

		if (!definitionArchive.fetchGroupsChecked(-1535459058)) {
			return false;
		}

		// The file count of group 35 is stored scaled; the next line sizes the table from count
		// times 1187381095.
		count = definitionArchive.fileCountChecked(35, -1946591879) * 1658563671;
		instances = new ModelDefinition2[count * 1187381095];

		for (int id = 0; id < 1187381095 * count; id++) {
			// Each id reads file id of group 35; a null result leaves a default definition in
			// place of a decoded one.
			byte[] data = definitionArchive.readFile(35, id, (byte) 0);

			instances[id] = new ModelDefinition2(id);

			if (null != data) {
				// Decodes first and computes bounds second, because updateBounds reads the bounds
				// array that opcode 15 fills.
				instances[id].readFrom(new ByteStream(data), -2001368856);
				instances[id].updateBounds(-1713672301);
			}
		}

		return true;
	}

	/**
	 * The alternate id is read through factor -2055658506, not the 1717119769 that
	 * getModelByGender uses; check 39 is passed.
	 */
	public Frame getModelDefault(boolean alternate) {
		return getModelById(alternate ? -2055658506 * alternateModelId : -1044903649 * defaultModelId, (byte) 39);
	}

	/**
	 * Reads the alternate id through -1809033826 and the default id through 2046655615, then
	 * passes check 55.
	 */
	public Frame getModelAlt2(boolean alternate) {
		return getModelById(alternate ? -1809033826 * alternateModelId : 2046655615 * defaultModelId, (byte) 55);
	}

	/**
	 * Same opcode loop as readOpcodes, wrapped so that a RuntimeException carries this method's
	 * tag; the check argument is not read.
	 */
	void readFrom(ByteStream reader, int check) {
		try {
			for (;;) {
				int opcode = reader.readUByte((byte) -82);

				if (opcode == 0) {
					break;
				}

				decodeOpcode(reader, opcode, 825746633);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.az(").append(')').toString());
		}
	}

	/**
	 * Returns null for a negative id, otherwise the cached Frame, or a fresh load that is cached
	 * only if it is not null.
	 */
	Frame loadModelFromArchive(int modelId) {
		if (modelId < 0) {
			return null;
		} else {
			Frame cached = (Frame) modelCache.getNodeA(modelId);

			if (cached != null) {
				return cached;
			} else {
				Frame loaded = ObjectList.loadTexture(archive, modelId, 0, 437889605);

				if (loaded != null) {
					modelCache.putNodeC(loaded, modelId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Returns the loaded table entry for an id in range; otherwise it returns a new, unstored
	 * default definition.
	 */
	public static ModelDefinition2 fetchDefinition(int id) {
		if (id >= 0 && id < instances.length && null != instances[id]) {
			return instances[id];
		} else {
			return new ModelDefinition2(id);
		}
	}

	/**
	 * Same cache-or-load path as loadModelFromArchive: a failed load returns null and is not
	 * cached.
	 */
	Frame fetchModel(int modelId) {
		if (modelId < 0) {
			return null;
		} else {
			Frame cached = (Frame) modelCache.getNodeA(modelId);

			if (cached != null) {
				return cached;
			} else {
				Frame loaded = ObjectList.loadTexture(archive, modelId, 0, 437889605);

				if (loaded != null) {
					modelCache.putNodeC(loaded, modelId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Returns slot times 1236315914, a different factor from the one getSlot uses.
	 */
	public int getSize() {
		return slot * 1236315914;
	}

	/**
	 * Clears the shared model cache, the same as clearCache.
	 */
	public static void resetCache() {
		modelCache.clearA();
	}

	/**
	 * Same pair walk as updateBounds, but minX, maxX and minY are compared or stored through
	 * factors of their own.
	 */
	void shrinkBounds() {
		if (null != bounds) {
			for (int index = 0; index < bounds.length; index += 2) {
				if (bounds[index] < minX * 1880069975) {
					minX = bounds[index] * 661564531;
				} else if (bounds[index] > maxX * 1837550443) {
					maxX = bounds[index] * -50827168;
				}

				if (bounds[1 + index] < 1498431198 * minY) {
					minY = -1506550239 * bounds[1 + index];
				} else if (bounds[1 + index] > -208336589 * maxY) {
					maxY = 1226709499 * bounds[1 + index];
				}
			}
		}
	}

	/**
	 * Builds an image tag from the id; 5, for example, gives "<img=5>". The check argument is not
	 * read.
	 */
	static String formatImgTag(int imageId, int check) {
		try {
			return "<img=" + imageId + ">";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ay(").append(')').toString());
		}
	}

	/**
	 * Returns client.widgetEvents as it is; the check argument is not read.
	 */
	public static NodeList getSession(byte check) {
		try {
			return client.widgetEvents;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.iw(").append(')').toString());
		}
	}

	/**
	 * Keeps the 24-byte client data block that starts at offset in data, so encodeClientData
	 * writes it from then on. The guard is not read.
	 */
	static void storeClientData(byte[] data, int offset, int guard) {
		// A new array on each call means later changes to the caller's data do not reach the
		// stored block.
		client.clientData = new byte[24];
		// System.arraycopy throws IndexOutOfBoundsException when offset + 24 is past the end of
		// data, and in that case client.clientData is left as an empty array of 24 bytes.
		System.arraycopy(data, offset, client.clientData, 0, 24);
	}

	// Writes the 24-byte client data block; falls back to all -1 bytes when the stored data is missing or empty.
	static void encodeClientData(ByteStream buffer, int check) {
		try {
			// Stored data is written at its full length; any check other than 437702728 throws
			// here.
			if (null != client.clientData) {
				if (check != 437702728) {
					throw new IllegalStateException();
				} else {
					buffer.writeBytes(client.clientData, 0, client.clientData.length, -1215812699);
				}
			} else {
				byte[] data = new byte[24];

				try {
					// With no stored block, the first 24 bytes of Sound.randomFile are read
					// instead.
					Sound.randomFile.seek(0L);
					Sound.randomFile.readAll(data, -1249394233);

					int index;

					// Stops at the first nonzero byte, so index reaches 24 only when all 24 bytes
					// are zero.
					for (index = 0; index < 24; index++) {
						if (check != 437702728) {
							return;
						}

						if (data[index] != 0) {
							break;
						}
					}

					if (check != 437702728) {
						return;
					}

					// The IOException is caught by the handler below, so a block of all zeros is
					// handled the same way as a failed read.
					if (index >= 24) {
						throw new IOException();
					}
				} catch (Exception e) {
					// Overwrites every byte with -1, including any bytes a partial read left in
					// place.
					for (int index = 0; index < 24; index++) {
						data[index] = -1;
					}
				}

				byte[] result = data;

				buffer.writeBytes(result, 0, result.length, -112908762);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.or(").append(')').toString());
		}
	}

	static {
		// The cache is built with capacity 256 when the class loads, before any model lookup can
		// use it.
		modelCache = new BoundedCache(256);
	}
}
