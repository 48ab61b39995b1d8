package unnamed;

/**
 * One interface component (widget): a node of an interface group held by ResourceCache, or a
 * child created at run time by a script. PriorityLevel.renderWidgets draws it, ResourceLoader and
 * GroupUnpacker lay it out, the script ops read and change its fields, and the menu code turns
 * its actions into menu entries.
 *
 * The int fields are kept scaled, as everywhere in this code: each is read as field * D and
 * written as E * value, with E the inverse of D modulo 2^32. The D of each field is noted beside
 * it; the defaults below are the scaled forms of the plain values given.
 *
 * Widgets of the original layout (isIf3 false) are read by decode, those of the scripted layout
 * (leading byte -1) by decodeCompact; the field order of both readers is the one laid out there.
 */
public class CacheEntry2 extends BaseRegion {

	/** When set, a missing sprite, font or model marks the widget for a redraw so it is fetched again. */
	static boolean retryMissing = false;

	/** Time offset used by the exchange history ops; read as timeOffset * -8429515795117627941L. */
	static long timeOffset;

	/** Packed id, group << 16 | file; children created by scripts share their parent's id. D 2074413731, plain -1. */
	int id = 835651317;
	/** Index in the parent's children, -1 for a widget of the group itself. D -1554046541, plain -1. */
	int childIndex = 2087946885;
	/** Packed id of the parent widget, -1 for a root. D 2112209473, plain -1. */
	int parentId = -496717249;
	/** D -307708893. */
	int type;
	/** D -1863322819. */
	int contentType;
	/** Kind of click the original layout reacts to (1 to 6). D 1695334863. */
	int actionType;
	/** Index into the client's root-widget rectangles, -1 when not drawn. D 1544756993, plain -1. */
	int rootIndex = 491921151;
	/**
	 * Cycle of the last draw; written as 1764142525 * client.gameCycle, read with D 2000253657;
	 * plain -1 until drawn, so a change before the first frame marks no root (rootIndex is -1).
	 */
	int drawCycle = 555356823;
	/** Flags the server may override (TextCodec.getEntityValue). D -582573061. */
	int flags;

	boolean isIf3 = false;
	/** Set on widgets created by scripts. */
	boolean isCustom = false;
	boolean hidden = false;
	boolean noClickThrough = false;
	boolean noScrollThrough = false;
	boolean renderWhileDragging = false;

	/** Position and size as laid out. x D -448464889, y D 424966339, width D 238570419, height D -1528330031. */
	int x;
	int y;
	int width;
	int height;
	/** Position and size as given, before the alignment and size modes apply. */
	int rawX; // D -238891885
	int rawY; // D 737569405
	int rawWidth; // D -279349307
	int rawHeight; // D 1486081197
	int xAlignment; // D -1878831771
	int yAlignment; // D -827055987
	int widthMode; // D -1295695081
	int heightMode; // D 1815658371
	/** Aspect ratio used by the size mode 4. ratioWidth D 1610367691, ratioHeight D 298923057. */
	int ratioWidth = 596349667;
	int ratioHeight = -1563056943;
	/** Width the model zoom is scaled by; D -1126089181. */
	int originalWidth;

	int scrollX; // D 1838023813
	int scrollY; // D 850529927
	int scrollWidth; // D 575245429
	int scrollHeight; // D -1895978207

	/** Children created by scripts (the group's own children live in ResourceCache.entries). */
	CacheEntry2[] children;
	/** Widget a script linked to this one (op 1301). */
	CacheEntry2 linkedEntry;
	/** Widget to fall back to when resolving the parent of a nested event. */
	CacheEntry2 fallbackParent;

	int color; // D 94778339
	int activeColor; // D 877544811
	int hoverColor; // D 516625493
	int activeHoverColor; // D -120009361
	int shadowColor; // D -1287757995
	int transparency; // D 671833981
	int transparencyBottom; // D 2072081719
	int lineWidth; // D -491137507
	/** A type-9 line runs from the bottom-left to the top-right corner when set, else from the top-left down. */
	boolean lineRising = false;
	boolean filled = false;
	/** How a filled rectangle is shaded: 0 flat, 1 gradient, 2 gradient with fading opacity. */
	Tier2 fillMode = Tier2.ZERO;

	int spriteId = 1425304159; // D 880643681, plain -1
	int alternateSpriteId = -258059233; // D -1882990559, plain -1
	int spriteAngle; // D 1641091165
	boolean spriteTiling = false;
	int outline; // D -593563737

	/** Font archive id of the text; -1 for none. */
	int fontId = -1;
	String text = "";
	String activeText = "";
	boolean textShadowed = false;
	int textXAlignment; // D -1101355927
	int textYAlignment; // D 1347532343
	int textLineHeight; // D -445810873

	int modelType = 1401772875; // D 32495203, plain 1
	int modelId = 1831927687; // D -893425207, plain -1
	int sequenceId = -385011627; // D -992365821, plain -1
	int activeSequenceId = 475765395; // D 612527205, plain -1
	int modelAngleX; // D 862496725
	int modelAngleY; // D 421491339
	int modelAngleZ; // D -752612347
	int modelOffsetX; // D -834651595
	int modelOffsetY; // D 802276655
	int modelZoom = -1571758177 * 100; // D -1730904993, plain 100
	int modelFrame; // D 1481692413
	int modelFrameCycle; // D -966650257
	/** Per-cycle rotation steps of the model, x in the high and y in the low 16 bits. D -1570591585. */
	int modelAngleSteps;
	boolean modelOrthographic = false;
	boolean modelTransparent = false;
	/** Appearance a script set up for a player model (model type 7). */
	AppearanceState playerAppearance;

	int itemId = 1753939663; // D -1482639407, plain -1
	int itemQuantity; // D -910176587
	int itemQuantityMode; // D 66306423
	/** Items of an inventory widget, each item id plus one, and their counts. */
	int[] itemIds;
	int[] itemQuantities;
	int[] tiles;
	int[] markers;

	/** Conditions of the original layout: comparison type and value per expression. */
	int[] conditionTypes;
	int[] conditionValues;
	/** Expression scripts (Location.evaluateVarExpression). */
	int[][] expressions;

	/** Op base shown in menu entries and script events. */
	String displayName = "";
	String targetName = "";
	boolean hasTargetName = false;
	String actionLabel = "";
	String[] actions;
	String[][] subActions;
	boolean hasActions = false;
	/**
	 * Action slot (0 to 9) at which the menu gets the widget's target-mode entry (action 25, set by
	 * script op 1312); actions above it are added as action 1007, the others as 57. D 1920625471,
	 * plain -1.
	 */
	int targetEntrySlot = -79889599;
	/** Flag passed with the world request of an action. */
	boolean opData;
	boolean primaryFlag = false;
	boolean secondaryFlag = false;
	String primaryText = "";
	String secondaryText = "";
	/** Written as value * 1893536023 and value * 1660257013. */
	int primaryValue;
	int secondaryValue;
	boolean locked = false;

	/** Script listeners: the first element is the script id, the rest its arguments. */
	Object[] loadHandler;
	Object[] resizeHandler;
	/** Runs when the selected spell is used on this widget (menu action 58), before the packet goes. */
	Object[] spellUsedOnListener;
	/**
	 * Runs before an op a script queued on the widget is sent (script ops 1928 and 2928,
	 * Fetcher.sendInteractionPacket), and when the spell target mode this widget started ends
	 * (TargetMode.cancel).
	 */
	Object[] payload;
	/**
	 * Queued as a widget event by the script ops 1927 and 2927 (ListenerRegistry.processOpcode),
	 * which throw instead once the event depth (ScriptStack.eventDepth) has reached 10.
	 */
	Object[] scriptTriggeredListener;
	Object[] actionHandler;
	/**
	 * Listeners set by the script ops 1400 to 1435 (WidgetTriggers runs them): pressListener (1400)
	 * on a left press over the widget; varChangeListener (1407), inventoryChangeListener (1414) and
	 * skillChangeListener (1415) when a varp, inventory or skill changes whose id is in
	 * watchedVarps, watchedInventories or watchedSkills (any change when those are null).
	 */
	Object[] pressListener, args1401, args1402, args1403, args1404, args1405, args1406, varChangeListener, args1408, args1409,
			args1410, args1411, args1412, inventoryChangeListener, skillChangeListener, args1416, args1417, args1418, args1419, args1420,
			args1421, args1422, args1423, args1424, args1425, args1426, args1427, args1428, args1429, args1430,
			args1431, args1434, args1435;
	int[] watchedVarps;
	int[] watchedInventories;
	int[] watchedSkills;
	boolean argsChanged = false;

	/**
	 * Per slot (0 to 10), what the script ops 1350 to 1353 store (Clock.setChunk, setIntPair): the
	 * first and second bytes of up to five byte pairs, and one int pair. No other code reads them.
	 * hasSlotBytes is true while any slot has bytes.
	 */
	byte[][] slotFirstBytes;
	byte[][] slotSecondBytes;
	int[] slotFirstInts;
	int[] slotSecondInts;
	boolean hasSlotBytes = false;

	/** Hash of the widget's name, read from the name overlay. */
	int nameHash;

	/**
	 * Type-11 widgets are click areas: a click inside the widget is remembered as selection 1 (the
	 * point packed as x << 16 | y) and then either opens linkTarget (click mode 0) or is sent to
	 * the server as coordinates (click mode 1, MoveRequest.processInteraction).
	 */
	String linkTarget;
	int clickMode;
	int[] selection = new int[2];
	int lastClick;

	/** Text field state of a type-12 widget (see configureComponent); null for other types. */
	BufferPool textField;

	public CacheEntry2() {
	}

	/**
	 * A copy of template that is its parent's child at childIndex. Arrays are shared with the
	 * template, as a copy made by a script only replaces them, never writes into them.
	 */
	public CacheEntry2(CacheEntry2 template, int childIndex) {
		this.id = template.id;
		this.parentId = template.parentId;
		this.childIndex = -2087946885 * childIndex;
		this.type = template.type;
		this.contentType = template.contentType;
		this.actionType = template.actionType;
		this.flags = template.flags;
		this.isIf3 = template.isIf3;
		this.isCustom = true;
		this.hidden = template.hidden;
		this.noClickThrough = template.noClickThrough;
		this.noScrollThrough = template.noScrollThrough;
		this.renderWhileDragging = template.renderWhileDragging;
		this.rawX = template.rawX;
		this.rawY = template.rawY;
		this.rawWidth = template.rawWidth;
		this.rawHeight = template.rawHeight;
		this.xAlignment = template.xAlignment;
		this.yAlignment = template.yAlignment;
		this.widthMode = template.widthMode;
		this.heightMode = template.heightMode;
		this.ratioWidth = template.ratioWidth;
		this.ratioHeight = template.ratioHeight;
		this.originalWidth = template.originalWidth;
		this.scrollWidth = template.scrollWidth;
		this.scrollHeight = template.scrollHeight;
		this.color = template.color;
		this.activeColor = template.activeColor;
		this.hoverColor = template.hoverColor;
		this.activeHoverColor = template.activeHoverColor;
		this.shadowColor = template.shadowColor;
		this.transparency = template.transparency;
		this.transparencyBottom = template.transparencyBottom;
		this.lineWidth = template.lineWidth;
		this.lineRising = template.lineRising;
		this.filled = template.filled;
		this.fillMode = template.fillMode;
		this.spriteId = template.spriteId;
		this.alternateSpriteId = template.alternateSpriteId;
		this.spriteAngle = template.spriteAngle;
		this.spriteTiling = template.spriteTiling;
		this.outline = template.outline;
		this.fontId = template.fontId;
		this.text = template.text;
		this.activeText = template.activeText;
		this.textShadowed = template.textShadowed;
		this.textXAlignment = template.textXAlignment;
		this.textYAlignment = template.textYAlignment;
		this.textLineHeight = template.textLineHeight;
		this.modelType = template.modelType;
		this.modelId = template.modelId;
		this.sequenceId = template.sequenceId;
		this.activeSequenceId = template.activeSequenceId;
		this.modelAngleX = template.modelAngleX;
		this.modelAngleY = template.modelAngleY;
		this.modelAngleZ = template.modelAngleZ;
		this.modelOffsetX = template.modelOffsetX;
		this.modelOffsetY = template.modelOffsetY;
		this.modelZoom = template.modelZoom;
		this.modelAngleSteps = template.modelAngleSteps;
		this.modelOrthographic = template.modelOrthographic;
		this.modelTransparent = template.modelTransparent;
		this.itemId = template.itemId;
		this.itemQuantity = template.itemQuantity;
		this.itemQuantityMode = template.itemQuantityMode;
		this.displayName = template.displayName;
		this.targetName = template.targetName;
		this.hasTargetName = template.hasTargetName;
		this.actionLabel = template.actionLabel;
		this.actions = template.actions;
		this.subActions = template.subActions;
		this.hasActions = template.hasActions;
		this.targetEntrySlot = template.targetEntrySlot;
		this.opData = template.opData;
		this.loadHandler = template.loadHandler;
		this.resizeHandler = template.resizeHandler;
		this.spellUsedOnListener = template.spellUsedOnListener;
		this.payload = template.payload;
		this.scriptTriggeredListener = template.scriptTriggeredListener;
		this.actionHandler = template.actionHandler;
	}

	/**
	 * Gives a type-12 widget its text field state: the editor, its style and key filter, and the
	 * listeners that queue the widget's scripts when the field changes.
	 */
	static void configureComponent(CacheEntry2 widget, short guard) {
		BufferPool pool = new BufferPool();
		pool.table.setChangeListener(new ItemListener(widget), (byte) 0);
		pool.table.setCaretListener(new ItemPacketSender(widget), (byte) 0);
		widget.textField = pool;
	}

	/** The text field state, or null when the widget is not a text field. */
	public BufferPool getBufferPool(byte guard) {
		return this.textField;
	}

	public TextEditor getEditor(byte guard) {
		return null == this.textField ? null : this.textField.table;
	}

	public Counters getTextStyle(int guard) {
		return null == this.textField ? null : this.textField.stats;
	}

	/** The laid-out text of a text field, or null for other widgets. */
	public TextDocument getFontMetrics(int guard) {
		return null == this.textField ? null : this.textField.table.document;
	}

	public Buckets getBuckets(int guard) {
		return null == this.textField ? null : this.textField.buckets;
	}

	/** True when every condition of the original layout holds (Segment.matchesConditions). */
	public boolean isActive(int guard) {
		return Segment.matchesConditions(this, (byte) 0);
	}

	/**
	 * Gives the widget its own copy of an appearance (script op 1207) and makes it show that
	 * appearance (model type 7). Without keepItems the copy takes the default slots of its mode
	 * instead of the worn ones.
	 */
	public void setAppearance(AppearanceState source, boolean keepItems, int guard) {
		AppearanceState copy = new AppearanceState();
		copy.init(null, keepItems ? (int[]) source.slotIds.clone() : null, source.overlays, false, (int[]) source.frameIndexes.clone(), -1245891173 * source.mode, -1, 0);
		this.playerAppearance = copy;
		this.modelType = 7 * 1401772875;
	}

	/** True when (x, y), taken relative to (originX, originY), lies inside the widget; the point is kept. */
	public boolean hitTest(int x, int y, int originX, int originY, int guard) {
		int localX = x - originX;
		int localY = y - originY;
		if (localX < 0 || localY < 0 || localX >= 238570419 * this.width || localY >= -1528330031 * this.height) {
			return false;
		}

		this.lastClick = localX << 16 | localY;
		return true;
	}

	/** The click state of a type-11 widget; it is kept on the widget itself. */
	public CacheEntry2 getModel(int guard) {
		return this;
	}

	public CacheEntry2 getSelection(int guard) {
		return this;
	}

	/** The last point hitTest accepted, packed as x << 16 | y. */
	public int getValue(byte guard) {
		return this.lastClick;
	}

	public void set(int slot, int value, byte guard) {
		this.selection[slot] = value;
	}

	public int getClickMode(int guard) {
		return this.clickMode;
	}

	public String getActionTarget(int guard) {
		return this.linkTarget;
	}

	/** The selected point as {x, y, 0}, or null when nothing is selected. */
	public int[] getCoordinates(byte guard) {
		int point = this.selection[1];
		return 0 == point ? null : new int[] {point >> 16, point & 65535, 0};
	}

	public int getId(byte guard) {
		return 2074413731 * this.id;
	}

	/** Sets action slot (0 to 9) in a new copy of the array, grown as needed. */
	public void setOption(int slot, String action, byte guard) {
		{
			String[] grown = new String[Math.max(slot + 1, null == this.actions ? 0 : this.actions.length)];
			if (null != this.actions) {
				System.arraycopy(this.actions, 0, grown, 0, this.actions.length);
			}

			this.actions = grown;
		}

		this.actions[slot] = action;
	}

	/** Sets sub-action column of action slot (0 to 9). */
	public void setSubOption(int slot, int column, String action, int guard) {
		{
			String[][] outer = new String[Math.max(10, null == this.subActions ? 0 : this.subActions.length)][];
			if (null != this.subActions) {
				System.arraycopy(this.subActions, 0, outer, 0, this.subActions.length);
			}

			this.subActions = outer;
		}

		String[] row = this.subActions[slot];
		{
			String[] grown = new String[Math.max(column + 1, null == row ? 0 : row.length)];
			if (null != row) {
				System.arraycopy(row, 0, grown, 0, row.length);
			}

			this.subActions[slot] = grown;
		}

		this.subActions[slot][column] = action;
	}

	/**
	 * The sprite of the widget (alternateSpriteId when active), loaded from the sprite archive and
	 * kept in the cache's sprite cache; null while it is not available.
	 */
	Frame getSprite(ResourceCache cache, boolean active, Object source, int guard) {
		int sprite = active ? -1882990559 * this.alternateSpriteId : 880643681 * this.spriteId;
		if (-1 == sprite) {
			return null;
		}

		Frame frame = (Frame) cache.groupCache.getNodeA((long) sprite);
		if (null != frame) {
			return frame;
		}

		frame = ObjectList.loadTexture(cache.archiveFallback, sprite, 0, 437889605);
		if (null != frame) {
			cache.groupCache.putNodeA(frame, (long) sprite);
		}

		return frame;
	}

	/** The widget's font, or null while it is not available. */
	ClippedSprite getFont(ResourceCache cache, byte guard) {
		if (-1 == this.fontId) {
			return null;
		}

		ClippedSprite font = (ClippedSprite) cache.entryCache.getNodeA((long) this.fontId);
		if (null != font) {
			return font;
		}

		if (SpriteDecoder.prefetchDecode(cache.archiveFallback, this.fontId, 0)) {
			byte[] data = cache.archiveMeta.readFileOrNull(this.fontId, 0, 360301092);
			if (null != data) {
				font = new ClippedSprite(data, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
			}

			FrameOffsetsBuffer.sharedBuffer = null;
			SpriteDecoder.offsetsX = null;
			SpriteDecoder.frameWidths = null;
			SharedInstances.shared = null;
			SpriteDecoder.palette = null;
			PixelBuffer.cachedBytes = (byte[][]) null;
		}

		if (null != font) {
			cache.entryCache.putNodeA(font, (long) this.fontId);
		}

		return font;
	}

	/**
	 * The model of the widget for model type 1 (a model file, animated by sequence at frame), 2 (an
	 * NPC definition) and 3 (the given appearance); null while it is not available.
	 */
	Renderable getModel(ResourceCache cache, Location sequence, int frame, boolean active, AppearanceState appearance, ObjectDefinition npcDefinition, Animation animation, byte guard) {
		int kind = 32495203 * this.modelType;
		int model = -893425207 * this.modelId;
		if (1 == kind) {
			if (-1 == model) {
				return null;
			}

			Renderable base = (Renderable) cache.largeCache.getNodeA((long) model);
			if (null == base) {
				ModelGroup group = ModelGroup.load(cache.archiveData, model, 0);
				if (null == group) {
					return null;
				}

				base = group.toLitModel(64, 768, -50, -10, -50);
				cache.largeCache.putNodeA(base, (long) model);
			}

			return null == sequence ? base : sequence.buildFallbackBinding(base, frame, 638240262);
		} else if (2 == kind) {
			return null == npcDefinition ? null : npcDefinition.getModel(sequence, frame, null, -1, animation);
		} else if (3 == kind) {
			return null == appearance ? null : appearance.getCombinedModelChecked(null, -1, sequence, frame, -31242308);
		}

		return null;
	}

	/**
	 * The outline of the widget's sprite as one run of opaque pixels per row, used as the shape
	 * of the minimap; null while the sprite is not available.
	 */
	RangeList computeShape(ResourceCache cache, boolean active, int guard) {
		int sprite = active ? -1882990559 * this.alternateSpriteId : 880643681 * this.spriteId;
		if (-1 == sprite) {
			return null;
		}

		RangeList shape = (RangeList) cache.smallCache.getNodeA((long) sprite);
		if (null != shape) {
			return shape;
		}

		Frame frame = this.getSprite(cache, active, null, guard);
		if (null == frame) {
			return null;
		}

		int[] starts = new int[frame.height];
		int[] widths = new int[frame.height];
		for (int row = 0; row < frame.height; ++row) {
			int first = 0;
			int last = frame.width;
			for (int col = 0; col < frame.width; ++col) {
				if (0 != frame.pixels[col + row * frame.width]) {
					first = col;
					break;
				}
			}

			for (int col = frame.width - 1; col >= first; --col) {
				if (0 != frame.pixels[col + row * frame.width]) {
					last = col + 1;
					break;
				}
			}

			starts[row] = first;
			widths[row] = last - first;
		}

		shape = new RangeList(frame.width, frame.height, widths, starts, 0);
		cache.smallCache.putNodeA(shape, (long) sprite);
		return shape;
	}

	/** Reads one listener: a count, then per element a type byte (0 int, 1 string) and the value. */
	static Object[] readListener(ByteStream buffer) {
		int count = buffer.readUnsignedByte();
		if (0 == count) {
			return null;
		}

		Object[] listener = new Object[count];
		for (int i = 0; i < count; ++i) {
			int kind = buffer.readUnsignedByte();
			if (0 == kind) {
				listener[i] = new Integer(buffer.readInt((short) 0));
			} else if (1 == kind) {
				listener[i] = buffer.readString();
			}
		}

		return listener;
	}

	/** A packed id read as a short; 65535 means none (-1), otherwise a file of this widget's group. */
	int readParent(ByteStream buffer) {
		int file = buffer.readUShort((byte) 0);
		return 65535 == file ? -1 : (2074413731 * this.id & -65536) + file;
	}

	/** Reads the fields both layouts share, after the type. */
	void decodeCommon(ByteStream buffer) {
		this.contentType = -1770652651 * buffer.readUShort((byte) 0);
		this.rawX = 138555803 * buffer.readShortSigned(0);
		this.rawY = -1158291755 * buffer.readShortSigned(0);
		this.rawWidth = 1096085261 * buffer.readUShort((byte) 0);
		this.rawHeight = 1364948773 * buffer.readUShort((byte) 0);
		this.parentId = 496717249 * this.readParent(buffer);
		this.hidden = 1 == buffer.readUnsignedByte();
		int kind = -307708893 * this.type;
		if (0 == kind) {
			this.scrollWidth = -1403067427 * buffer.readUShort((byte) 0);
			this.scrollHeight = -1873700639 * buffer.readUShort((byte) 0);
		} else if (3 == kind) {
			this.color = -1719883317 * buffer.readInt((short) 0);
			this.filled = 1 == buffer.readUnsignedByte();
			this.transparency = 17781205 * buffer.readUnsignedByte();
		} else if (4 == kind || 12 == kind) {
			this.fontId = buffer.readUShort((byte) 0);
			if (65535 == this.fontId) {
				this.fontId = -1;
			}

			this.text = buffer.readString();
			this.textLineHeight = 2094596727 * buffer.readUnsignedByte();
			this.textXAlignment = -645583911 * buffer.readUnsignedByte();
			this.textYAlignment = -892739705 * buffer.readUnsignedByte();
			this.textShadowed = 1 == buffer.readUnsignedByte();
			this.color = -1719883317 * buffer.readInt((short) 0);
		} else if (5 == kind) {
			this.spriteId = -1425304159 * buffer.readInt((short) 0);
			this.spriteAngle = -335592459 * buffer.readUShort((byte) 0);
			this.spriteTiling = 1 == buffer.readUnsignedByte();
			this.transparency = 17781205 * buffer.readUnsignedByte();
		} else if (6 == kind) {
			int model = buffer.readUShort((byte) 0);
			this.modelId = -1831927687 * (65535 == model ? -1 : model);
			this.modelOffsetX = 1212205085 * buffer.readShortSigned(0);
			this.modelOffsetY = 600941007 * buffer.readShortSigned(0);
			this.modelAngleX = 1087986045 * buffer.readUShort((byte) 0);
			this.modelAngleY = -967318237 * buffer.readUShort((byte) 0);
			this.modelAngleZ = 1804001485 * buffer.readUShort((byte) 0);
			this.modelZoom = -1571758177 * buffer.readUShort((byte) 0);
			int sequence = buffer.readUShort((byte) 0);
			this.sequenceId = 385011627 * (65535 == sequence ? -1 : sequence);
			this.modelOrthographic = 1 == buffer.readUnsignedByte();
		} else if (11 == kind) {
			this.clickMode = buffer.readUnsignedByte();
			this.linkTarget = buffer.readString();
		} else if (9 == kind) {
			this.lineWidth = 867277877 * buffer.readUnsignedByte();
			this.color = -1719883317 * buffer.readInt((short) 0);
			this.lineRising = 1 == buffer.readUnsignedByte();
		}
	}

	/** Reads a widget of the original layout. */
	void decode(ByteStream buffer, int guard) {
		this.isIf3 = false;
		this.type = -1527000181 * buffer.readUnsignedByte();
		this.actionType = 266511663 * buffer.readUnsignedByte();
		this.decodeCommon(buffer);
		this.hoverColor = 574703869 * buffer.readInt((short) 0);
		this.activeColor = 845922115 * buffer.readInt((short) 0);
		this.activeHoverColor = 1713189263 * buffer.readInt((short) 0);
		if (4 == -307708893 * this.type) {
			this.activeText = buffer.readString();
		}

		if (5 == -307708893 * this.type) {
			this.alternateSpriteId = 258059233 * buffer.readInt((short) 0);
		}

		if (6 == -307708893 * this.type) {
			int sequence = buffer.readUShort((byte) 0);
			this.activeSequenceId = -475765395 * (65535 == sequence ? -1 : sequence);
		}

		int conditions = buffer.readUnsignedByte();
		if (conditions > 0) {
			this.conditionTypes = new int[conditions];
			this.conditionValues = new int[conditions];
			for (int i = 0; i < conditions; ++i) {
				this.conditionTypes[i] = buffer.readUnsignedByte();
				this.conditionValues[i] = buffer.readUShort((byte) 0);
			}
		}

		int scripts = buffer.readUnsignedByte();
		if (scripts > 0) {
			this.expressions = new int[scripts][];
			for (int i = 0; i < scripts; ++i) {
				int length = buffer.readUShort((byte) 0);
				this.expressions[i] = new int[length];
				for (int j = 0; j < length; ++j) {
					int word = buffer.readUShort((byte) 0);
					this.expressions[i][j] = 65535 == word ? -1 : word;
				}
			}
		}

		if (2 == -307708893 * this.type) {
			int slots = buffer.readUShort((byte) 0);
			this.itemIds = new int[slots];
			this.itemQuantities = new int[slots];
		}

		if (0 != 1695334863 * this.actionType) {
			this.actionLabel = buffer.readString();
		}

		if (2 == 1695334863 * this.actionType || 2 == -307708893 * this.type) {
			this.targetName = buffer.readString();
			this.displayName = buffer.readString();
			this.hasTargetName = 1 == buffer.readUnsignedByte();
		}
	}

	/** Reads a widget of the scripted layout; its first byte is the -1 marker. */
	void decodeCompact(ByteStream buffer, byte guard) {
		buffer.readUnsignedByte();
		this.isIf3 = true;
		this.type = -1527000181 * buffer.readUnsignedByte();
		this.decodeCommon(buffer);
		this.widthMode = -1334958937 * buffer.readSignedByteAlt();
		this.heightMode = 1874052907 * buffer.readSignedByteAlt();
		this.xAlignment = -1811080083 * buffer.readSignedByteAlt();
		this.yAlignment = -1430085051 * buffer.readSignedByteAlt();
		this.noClickThrough = 1 == buffer.readUnsignedByte();
		this.flags = 698543923 * buffer.readInt((short) 0);
		this.displayName = buffer.readString();
		int count = buffer.readUnsignedByte();
		if (count > 0) {
			this.actions = new String[count];
			for (int i = 0; i < count; ++i) {
				this.actions[i] = buffer.readString();
			}
		}

		this.loadHandler = readListener(buffer);
		this.resizeHandler = readListener(buffer);
		this.spellUsedOnListener = readListener(buffer);
		this.actionHandler = readListener(buffer);
		this.payload = readListener(buffer);
		this.scriptTriggeredListener = readListener(buffer);
		if (12 == -307708893 * this.type) {
			configureComponent(this, (short) 0);
		}
	}

	/** Reads the name overlay: the widget's name, kept as its hash. */
	void decodeNames(ByteStream buffer, int guard) {
		this.nameHash = ObjectLoader.hashString(buffer.readString(), 0);
	}
}
