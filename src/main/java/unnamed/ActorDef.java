package unnamed;

/**
 * Item (obj) type definition, read from config group 10: the inventory model and how it is posed
 * in an icon, the worn models per body type, recolours, options, value, stacking, the stack
 * variants and the three template links (noted, lent and placeholder forms) resolved after
 * decoding. Like the rest of the client, int fields are held multiplied by a constant.
 */
public class ActorDef extends CacheNode {

	static BoundedCache definitionCache = new BoundedCache(64);
	static BoundedCache spriteCache = new BoundedCache(200);
	static BoundedCache animationCache = new BoundedCache(50);

	int id;
	String name = "null";
	String altLabel;
	int modelId;
	int zoom = -1437601488;
	int rotationX;
	int rotationY;
	int rotationZ;
	int offsetX;
	int offsetY;
	int stackMode;
	int value = 2085952023;
	boolean restricted;
	boolean available = true;
	boolean flagged;
	int countField;
	int selectedOption = -1;
	int groupId;
	String[] groundOptions = new String[] {null, null, "Take", null, null};
	String[] inventoryOptions = new String[] {null, null, null, null, "Drop"};
	String[][] inventorySubOptions;
	Bucket params;

	// Worn models: three per body type, and two head models per body type, with a lift.
	int[] maleModels = new int[] {-1, -1, -1};
	int[] femaleModels = new int[] {-1, -1, -1};
	int[] maleHeadModels = new int[] {-1, -1};
	int[] femaleHeadModels = new int[] {-1, -1};
	int maleOffset;
	int femaleOffset;
	int equipSlot = 294440507;
	int hiddenSlot = -2070677479;
	int hiddenSlotAlt = 608741535;

	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int sizeStamp;

	// Stack variants: the item shown once the amount reaches each threshold.
	int[] altIds;
	int[] altThresholds;

	int resizeX = 128;
	int resizeY = 128;
	int resizeZ = 128;
	int ambient;
	int contrast;

	// Template links: each pair is the template copied from and the item that supplies the rest.
	int firstTemplateId = -2104667059;
	int firstSourceId = -1209290527;
	int secondTemplateId = 1574781665;
	int secondSourceId = -2102274707;
	int thirdTemplateId = 1145524205;
	int thirdSourceId = -909648811;

	/**
	 * A mask of the given number of low bits.
	 */
	static int lowBitMask(int bits, byte guard) {
		return bits >= 32 ? -1 : (1 << bits) - 1;
	}

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteStream stream, int guard) {
		while (true) {
			int opcode = stream.readUByte((byte) -113);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(stream, opcode);
		}
	}

	private void decodeOpcode(ByteStream stream, int opcode) {
		if (1 == opcode) {
			this.modelId = stream.readUShort((byte) 20);
		} else if (2 == opcode) {
			this.name = stream.readCString((byte) -36);
		} else if (4 == opcode) {
			this.zoom = stream.readUShort((byte) 20) * 2099520207;
		} else if (5 == opcode) {
			this.rotationX = stream.readUShort((byte) 20) * 451576623;
		} else if (6 == opcode) {
			this.rotationY = stream.readUShort((byte) 20) * 2136620545;
		} else if (7 == opcode) {
			this.offsetX = (short) stream.readUShort((byte) 20) * 1972556823;
		} else if (8 == opcode) {
			this.offsetY = (short) stream.readUShort((byte) 20) * -179211997;
		} else if (11 == opcode) {
			this.stackMode = -176214683;
		} else if (12 == opcode) {
			this.value = stream.readInt((short) -29998) * 2085952023;
		} else if (13 == opcode) {
			this.equipSlot = stream.readUByte((byte) -113) * -294440507;
		} else if (14 == opcode) {
			this.hiddenSlot = stream.readUByte((byte) -113) * 2070677479;
		} else if (16 == opcode) {
			this.restricted = true;
		} else if (23 == opcode) {
			this.maleModels[0] = stream.readUShort((byte) 20);
			this.maleOffset = stream.readUByte((byte) -113);
		} else if (24 == opcode) {
			this.maleModels[1] = stream.readUShort((byte) 20);
		} else if (25 == opcode) {
			this.femaleModels[0] = stream.readUShort((byte) 20);
			this.femaleOffset = stream.readUByte((byte) -113);
		} else if (26 == opcode) {
			this.femaleModels[1] = stream.readUShort((byte) 20);
		} else if (27 == opcode) {
			this.hiddenSlotAlt = stream.readUByte((byte) -113) * -608741535;
		} else if (opcode >= 30 && opcode < 35) {
			this.groundOptions[opcode - 30] = stream.readCString((byte) -36);
			if (this.groundOptions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.groundOptions[opcode - 30] = null;
			}
		} else if (opcode >= 35 && opcode < 40) {
			this.inventoryOptions[opcode - 35] = stream.readCString((byte) -36);
		} else if (40 == opcode) {
			int count = stream.readUByte((byte) -113);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.recolorFrom[i] = (short) stream.readUShort((byte) 20);
				this.recolorTo[i] = (short) stream.readUShort((byte) 20);
			}
		} else if (41 == opcode) {
			int count = stream.readUByte((byte) -113);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.retextureFrom[i] = (short) stream.readUShort((byte) 20);
				this.retextureTo[i] = (short) stream.readUShort((byte) 20);
			}
		} else if (42 == opcode) {
			this.selectedOption = stream.readByteChecked(-1295091184);
		} else if (43 == opcode) {
			int option = stream.readUByte((byte) -113);
			if (null == this.inventorySubOptions) {
				this.inventorySubOptions = new String[5][];
			}

			int count = stream.readUByte((byte) -113);
			this.inventorySubOptions[option] = new String[count];
			for (int i = 0; i < count; ++i) {
				this.inventorySubOptions[option][i] = stream.readCString((byte) -36);
			}
		} else if (65 == opcode) {
			this.flagged = true;
		} else if (78 == opcode) {
			this.maleModels[2] = stream.readUShort((byte) 20);
		} else if (79 == opcode) {
			this.femaleModels[2] = stream.readUShort((byte) 20);
		} else if (90 == opcode) {
			this.maleHeadModels[0] = stream.readUShort((byte) 20);
		} else if (91 == opcode) {
			this.femaleHeadModels[0] = stream.readUShort((byte) 20);
		} else if (92 == opcode) {
			this.maleHeadModels[1] = stream.readUShort((byte) 20);
		} else if (93 == opcode) {
			this.femaleHeadModels[1] = stream.readUShort((byte) 20);
		} else if (94 == opcode) {
			this.groupId = stream.readUShort((byte) 20);
		} else if (95 == opcode) {
			this.rotationZ = stream.readUShort((byte) 20) * 627119171;
		} else if (97 == opcode) {
			this.firstSourceId = stream.readUShort((byte) 20) * 1209290527;
		} else if (98 == opcode) {
			this.firstTemplateId = stream.readUShort((byte) 20) * 2104667059;
		} else if (opcode >= 100 && opcode < 110) {
			if (null == this.altIds) {
				this.altIds = new int[10];
				this.altThresholds = new int[10];
			}

			this.altIds[opcode - 100] = stream.readUShort((byte) 20);
			this.altThresholds[opcode - 100] = stream.readUShort((byte) 20);
		} else if (110 == opcode) {
			this.resizeX = stream.readUShort((byte) 20);
		} else if (111 == opcode) {
			this.resizeY = stream.readUShort((byte) 20);
		} else if (112 == opcode) {
			this.resizeZ = stream.readUShort((byte) 20);
		} else if (113 == opcode) {
			this.ambient = stream.readByteChecked(-1295091184);
		} else if (114 == opcode) {
			this.contrast = stream.readByteChecked(-1295091184) * 5;
		} else if (115 == opcode) {
			this.countField = stream.readUByte((byte) -113) * 712098237;
		} else if (139 == opcode) {
			this.secondSourceId = stream.readUShort((byte) 20) * 2102274707;
		} else if (140 == opcode) {
			this.secondTemplateId = stream.readUShort((byte) 20) * -1574781665;
		} else if (148 == opcode) {
			this.thirdSourceId = stream.readUShort((byte) 20) * 909648811;
		} else if (149 == opcode) {
			this.thirdTemplateId = stream.readUShort((byte) 20) * -1145524205;
		} else if (249 == opcode) {
			this.params = PixelBuffer.readTypedParams(stream, this.params);
		}
	}

	/** The string param with the given key, or defaultValue when the item has none. */
	String getStringParam(int key, String defaultValue, int guard) {
		return PixelBuffer.getStringParam(this.params, key, defaultValue);
	}

	/** The int param with the given key, or defaultValue when the item has none. */
	int getIntParam(int key, int defaultValue, int guard) {
		return PixelBuffer.getIntParam(this.params, key, defaultValue);
	}

	/**
	 * Stackable items have no stack variants of their own unless decoded.
	 */
	void postDecode(int guard) {
		if (1 == this.stackMode * 553532525) {
			this.hiddenSlot = -2070677479;
		}
	}

	/**
	 * The noted form: the template's icon and pose, the source's name and value, always
	 * stackable.
	 */
	void inheritFirst(ActorDef template, ActorDef source, int guard) {
		this.copyIcon(template);
		this.name = source.name;
		this.restricted = source.restricted;
		this.value = source.value;
		this.stackMode = -176214683;
	}

	/**
	 * The lent form: the source's models, name and options with the template's icon.
	 */
	void inheritSecond(ActorDef template, ActorDef source, short guard) {
		this.copyIcon(template);
		this.copyWorn(source);
		this.name = source.name;
		this.restricted = source.restricted;
		this.value = 0;
		this.inventoryOptions = source.inventoryOptions;
		this.params = source.params;
	}

	/**
	 * The placeholder form: the source's name with the template's icon, never stackable.
	 */
	void inheritThird(ActorDef template, ActorDef source, int guard) {
		this.copyIcon(template);
		this.name = source.name;
		this.restricted = source.restricted;
		this.stackMode = 0;
		this.value = 0;
	}

	private void copyIcon(ActorDef template) {
		this.modelId = template.modelId;
		this.zoom = template.zoom;
		this.rotationX = template.rotationX;
		this.rotationY = template.rotationY;
		this.rotationZ = template.rotationZ;
		this.offsetX = template.offsetX;
		this.offsetY = template.offsetY;
		this.recolorFrom = template.recolorFrom;
		this.recolorTo = template.recolorTo;
		this.retextureFrom = template.retextureFrom;
		this.retextureTo = template.retextureTo;
	}

	private void copyWorn(ActorDef source) {
		this.maleModels = source.maleModels;
		this.femaleModels = source.femaleModels;
		this.maleHeadModels = source.maleHeadModels;
		this.femaleHeadModels = source.femaleHeadModels;
		this.maleOffset = source.maleOffset;
		this.femaleOffset = source.femaleOffset;
		this.equipSlot = source.equipSlot;
		this.hiddenSlot = source.hiddenSlot;
		this.hiddenSlotAlt = source.hiddenSlotAlt;
	}

	boolean hasRecolors(int guard) {
		return null != this.recolorTo;
	}

	boolean hasRetextures(byte guard) {
		return null != this.retextureTo;
	}

	/**
	 * The option shown first on a shift-click, or -1 for the default.
	 */
	int getSelectedOption(byte guard) {
		return this.selectedOption >= -1 && this.selectedOption < 5 ? this.selectedOption : -1;
	}

	/**
	 * The stack variant for an amount: the last variant whose threshold the amount reaches, or
	 * this definition.
	 */
	ActorDef getStackVariant(int amount, int guard) {
		if (null != this.altIds && amount > 1) {
			int variant = -1;
			for (int i = 0; i < 10; ++i) {
				if (amount >= this.altThresholds[i] && 0 != this.altThresholds[i]) {
					variant = this.altIds[i];
				}
			}

			if (-1 != variant) {
				return ObjectLoader.loadActor(variant, (short) -205);
			}
		}

		return this;
	}

	/**
	 * The inventory model for an amount, lit, or null while a model file is not ready.
	 */
	Renderable getModel(int amount, byte guard) {
		ActorDef shown = this.getStackVariant(amount, 0);
		ModelGroup group = shown.loadGroup(new int[] {shown.modelId}, null);
		if (null == group) {
			return null;
		}

		return group.toLitModel(64 + shown.ambient, 768 + shown.contrast, -50, -10, -50);
	}

	/**
	 * The model shown for the item on the ground.
	 */
	Renderable getGroundModel(int amount, byte guard) {
		Renderable cached = (Renderable) animationCache.getNodeA((long) (this.id * ID_DECODE));
		if (null == cached || amount > 1) {
			cached = this.getModel(amount, guard);
			if (null != cached && amount <= 1) {
				animationCache.putNodeA(cached, (long) (this.id * ID_DECODE));
			}
		}

		return cached;
	}

	/**
	 * The ground model with the colours of the given overrides.
	 */
	Renderable getGroundModelFor(TileFlags overrides, int guard) {
		ModelGroup group = this.loadGroup(new int[] {this.modelId}, overrides);
		return null == group ? null : group.toLitModel(64 + this.ambient, 768 + this.contrast, -50, -10, -50);
	}

	boolean isWornModelReady(int bodyType, TileFlags overrides, int guard) {
		return ready(1 == bodyType ? this.femaleModels : this.maleModels);
	}

	ModelGroup buildWornModel(int bodyType, TileFlags overrides, int guard) {
		return this.loadGroup(1 == bodyType ? this.femaleModels : this.maleModels, overrides);
	}

	boolean isHeadModelReady(int bodyType, TileFlags overrides, byte guard) {
		return ready(1 == bodyType ? this.femaleHeadModels : this.maleHeadModels);
	}

	ModelGroup buildHeadModel(int bodyType, TileFlags overrides, int guard) {
		return this.loadGroup(1 == bodyType ? this.femaleHeadModels : this.maleHeadModels, overrides);
	}

	private static boolean ready(int[] ids) {
		for (int i = 0; i < ids.length; ++i) {
			if (-1 != ids[i] && !ObjectDefinition.modelArchive.hasFile(ids[i], 0, -144503672)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Loads and merges the given model files (ids of -1 are left out) and applies the recolours,
	 * taking the override colours when overrides carry them. Null when none is there.
	 */
	private ModelGroup loadGroup(int[] ids, TileFlags overrides) {
		int count = 0;
		ModelGroup[] parts = new ModelGroup[ids.length];
		for (int i = 0; i < ids.length; ++i) {
			if (-1 != ids[i]) {
				ModelGroup part = ModelGroup.load(ObjectDefinition.modelArchive, ids[i], 0);
				if (null != part) {
					parts[count++] = part;
				}
			}
		}

		if (0 == count) {
			return null;
		}

		ModelGroup group = 1 == count ? parts[0] : new ModelGroup(parts, count);
		if (null != this.recolorFrom) {
			short[] to = null != overrides && null != overrides.secondaryData ? overrides.secondaryData : this.recolorTo;
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				group.recolor(this.recolorFrom[i], to[i]);
			}
		}

		if (null != this.retextureFrom) {
			short[] to = null != overrides && null != overrides.primaryData ? overrides.primaryData : this.retextureTo;
			for (int i = 0; i < this.retextureFrom.length; ++i) {
				group.retexture(this.retextureFrom[i], to[i]);
			}
		}

		return group;
	}

	private static final int ID_DECODE = -892737005;

}
