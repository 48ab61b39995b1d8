package unnamed;

/**
 * A player in a scene: its name, appearance, levels, head icons, the scene it stands in and a loc
 * model it may be turned into for a while. Positions and sequences come from Entity.
 */
public class ActorState extends Entity implements Positionable, KeyProvider {

	int index;
	CacheKey key;
	String name;
	String[] nameParts = new String[] {"", "", ""};
	AppearanceState appearance;
	boolean hidden;
	int team;
	int level;
	int skillLevel;
	int headIconId = 1539613905;
	int overheadIconId = 1270011079;
	int plane;
	TileScene scene;

	// Drawing state kept by the scene submission.
	int tileHeight;
	boolean staticPose;

	// A loc model shown in place of the player from modelStartCycle until modelEndCycle, with its
	// centre (modelY is the ground height there) and the tiles it covers.
	Renderable model;
	int modelStartCycle;
	int modelEndCycle;
	int modelX;
	int modelZ;
	int modelY;
	int minTileX;
	int minTileY;
	int maxTileX;
	int maxTileY;

	// Cached checks of the friend list and of a shared team: 0 not known yet, 1 yes, 2 no.
	int friendState;
	int teamState;

	/**
	 * Mouse pass over a widget tree (DirectBuffer.queueWidgetAction for a loaded group), laid out
	 * as PriorityLevel.renderWidgets draws it: the widgets of parentId at baseX/baseY inside the
	 * clip box. The widget under the mouse becomes Globals.mouseOverWidget (hover colours) and adds
	 * its menu entries (TextUtils.handleMessage, on top of those added before it), and a
	 * tooltip widget (type 8) under it becomes OperandStack.tooltipWidget, whose hover count
	 * (client.hoverCycles) grows up to client.tooltipDelay, when the tooltip shows. Leaving a
	 * widget clears both. Layers (type 0) and type 11 widgets pass the mouse on to their children
	 * with their clipped box and scroll offset, layers also to an attached sub-interface; a
	 * scrollable layer of the old kind first takes its scrollbar arrows, thumb and the wheel. The
	 * guard is passed on unchanged.
	 */
	static void handleWidgetMouse(CacheEntry2[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int guard) {
		int mouseX = MouseHandler.savedMouseX * 1010925675;
		int mouseY = MouseHandler.savedMouseY * -1325943563;
		for (int index = 0; index < widgets.length; ++index) {
			CacheEntry2 widget = widgets[index];
			if (null == widget || parentId != 2112209473 * widget.parentId) {
				continue;
			}

			if (widget.isIf3 && WidgetVisibility.isHidden(widget, 703092150)) {
				continue;
			}

			int x = baseX + -448464889 * widget.x;
			int y = baseY + widget.y * 424966339;
			int left = Math.max(x, clipLeft);
			int top = Math.max(y, clipTop);
			int right = Math.min(x + widget.width * 238570419, clipRight);
			int bottom = Math.min(y + widget.height * -1528330031, clipBottom);
			boolean over = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
			if (over) {
				Globals.mouseOverWidget = widget;
				TextUtils.handleMessage(widget, -1843720173);
			} else if (Globals.mouseOverWidget == widget) {
				Globals.mouseOverWidget = null;
			}

			int type = widget.type * -307708893;
			int pressX = MouseHandler.savedPressX * 107791339;
			int pressY = MouseHandler.savedPressY * 54128059;
			if (12 == type && 1 == MouseHandler.savedButton * 820326979 && pressX >= left && pressX < right && pressY >= top
					&& pressY < bottom) {
				// A left press on a text field is its click event at the press within the field:
				// the field takes the keys (MoveRequest.processInteraction).
				new Segment(0, pressX - x, pressY - y, widget).run();
			}
			if (1 == MouseHandler.savedButton * 820326979 && pressX >= left && pressX < right && pressY >= top && pressY < bottom) {
				WidgetTriggers.pressed(widget, pressX - x, pressY - y);
			}
			if (8 == type) {
				if (!over) {
					if (OperandStack.tooltipWidget == widget) {
						OperandStack.tooltipWidget = null;
						client.hoverCycles = 0;
					}
				} else if (OperandStack.tooltipWidget != widget) {
					OperandStack.tooltipWidget = widget;
					client.hoverCycles = 0;
				} else if (-1646391571 * client.hoverCycles < -1569373373 * client.tooltipDelay) {
					client.hoverCycles += -862683419;
				}
			}

			if (0 == type) {
				// A hidden layer of the old kind is drawn only while the mouse is over it.
				if (!widget.isIf3 && WidgetVisibility.isHidden(widget, -896117397) && !over) {
					continue;
				}

				if (!widget.isIf3 && -1895978207 * widget.scrollHeight > -1528330031 * widget.height) {
					// The scrollbar where PriorityLevel.renderWidgets draws it, just past the right edge.
					InterfaceHelper.handleSliderDrag(widget, 238570419 * widget.width + x, y, widget.height * -1528330031, -1895978207 * widget.scrollHeight, mouseX, mouseY, (byte) 0);
				}
				handleWidgetMouse(widgets, widget.id * 2074413731, left, top, right, bottom, x - 1838023813 * widget.scrollX, y - widget.scrollY * 850529927, guard);
				if (null != widget.children) {
					handleWidgetMouse(widget.children, widget.id * 2074413731, left, top, right, bottom, x - 1838023813 * widget.scrollX, y - widget.scrollY * 850529927, guard);
				}

				GameInitializer subInterface = (GameInitializer) client.interfaceParents.lookupNode(2074413731 * widget.id);
				if (null != subInterface) {
					DirectBuffer.queueWidgetAction(812877491 * subInterface.retryCount, left, top, right, bottom, x, y, (byte) 0);
				}
			} else if (11 == type && null != widget.children) {
				handleWidgetMouse(widget.children, widget.id * 2074413731, left, top, right, bottom, x - 1838023813 * widget.scrollX, y - widget.scrollY * 850529927, guard);
			}
		}
	}

	/**
	 * Reads the appearance block: body type, head icons, the twelve slots, the five colours, the
	 * movement sequences, the name and the levels.
	 */
	final void readFrom(ByteStream stream, byte guard) {
		stream.position = 0;
		int mode = stream.readUByte((byte) -113);
		this.headIconId = stream.readByteChecked(-1295091184) * -1539613905;
		this.overheadIconId = stream.readByteChecked(-1295091184) * -1270011079;
		int[] slots = new int[12];
		for (int slot = 0; slot < 12; ++slot) {
			int high = stream.readUByte((byte) -113);
			if (0 == high) {
				slots[slot] = 0;
			} else {
				slots[slot] = (high << 8) + stream.readUByte((byte) -113);
			}
		}

		int[] colors = new int[5];
		for (int i = 0; i < 5; ++i) {
			colors[i] = stream.readUByte((byte) -113);
		}

		this.standSequence = readSequence(stream) * -791670963;
		this.turnLeftSequence = readSequence(stream) * -1545595325;
		this.turnRightSequence = readSequence(stream) * -539058845;
		this.walkSequence = readSequence(stream) * 456638517;
		this.walkBackSequence = readSequence(stream) * -1751628051;
		this.walkLeftSequence = readSequence(stream) * -71959555;
		this.walkRightSequence = readSequence(stream) * 1279170949;
		this.runSequence = readSequence(stream) * 23678737;
		this.name = stream.readCString((byte) -36);
		this.key = new CacheKey(this.name, Mode.registry);
		this.level = stream.readUByte((byte) -113) * -522827041;
		this.skillLevel = stream.readUShort((byte) 20) * -1241595667;
		this.hidden = stream.readUByte((byte) -113) == 1;
		if (null == this.appearance) {
			this.appearance = new AppearanceState();
		}

		this.appearance.setSlots(null, slots, colors, mode, -1, (byte) -1);
		this.clearFriendAndTeamChecks((byte) 0);
	}

	private static int readSequence(ByteStream stream) {
		int id = stream.readUShort((byte) 20);
		return 65535 == id ? -1 : id;
	}

	/**
	 * Places the player on a tile at once, dropping the queued path.
	 */
	final void setPosition(int x, int y, int guard) {
		this.stepCount = 0;
		this.stalledTicks = 0;
		this.stepsBeforeSequence = 0;
		this.stepX[0] = x;
		this.stepY[0] = y;
		this.worldX = this.size * 623007552 + 705136256 * this.stepX[0];
		this.worldY = -1855202176 * this.stepY[0] + 1565635136 * this.size;
	}

	/**
	 * Walks to a tile along a found path: the path's turns are queued, then the tile itself. A tile
	 * more than eight tiles away from the newest queued tile is reached by placing the player there.
	 */
	final void moveTo(TileScene scene, int x, int y, Direction speed, int guard) {
		if (-1 != this.sequence * 692374621 && Location.loadDefinition(this.sequence * 692374621).newStepMode * -1458237697 == 1) {
			this.sequence = -129722357;
		}

		int dx = x - this.stepX[0];
		int dy = y - this.stepY[0];
		if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
			IntByteSetting.queueWalkPath(scene, this, x, y, speed, -2028366493);
			this.addStep(x, y, speed, (byte) -31);
		} else {
			this.setPosition(x, y, guard);
		}
	}

	/**
	 * Queues one tile of a path as the newest step.
	 */
	final void addStep(int x, int y, Direction speed, byte guard) {
		if (-3955027 * this.stepCount < 9) {
			this.stepCount += 372157733;
		}

		for (int i = this.stepCount * -3955027; i > 0; --i) {
			this.stepX[i] = this.stepX[i - 1];
			this.stepY[i] = this.stepY[i - 1];
			this.stepSpeed[i] = this.stepSpeed[i - 1];
		}

		this.stepX[0] = x;
		this.stepY[0] = y;
		this.stepSpeed[0] = speed;
	}

	/**
	 * The footprint in tiles.
	 */
	final int getSize(int guard) {
		return this.size * 14634897;
	}

	/**
	 * Forgets the cached list checks, so they are worked out again when next asked.
	 */
	final void clearFriendAndTeamChecks(int guard) {
		this.friendState = 0;
		this.teamState = 0;
	}

	/**
	 * True when the player is on the friend list.
	 */
	final boolean isFriendly(int guard) {
		if (0 == this.friendState) {
			this.friendState = SocialManager.instance.isFriendListed(this.key, true) ? 1 : 2;
		}

		return 1 == this.friendState;
	}

	/**
	 * True when the player is on the local player's team.
	 */
	final boolean isTeammate(byte guard) {
		if (0 == this.teamState) {
			int team = this.team * 1299238349;
			this.teamState = 0 != team && PlayerState.sharedState.team * 1299238349 == team ? 1 : 2;
		}

		return 1 == this.teamState;
	}

	/**
	 * The overhead text filter lets through friends and team members.
	 */
	final boolean isFriendOrTeammate(int guard) {
		return this.isFriendly(guard) || this.isTeammate((byte) 0);
	}

	// The camera can follow a player: x and y are the fine position, and the plane its level.
	@Override
	public int getPlaneAlt() {
		return this.plane * 1798595885;
	}

	@Override
	public int getY(int dummy) {
		return this.worldY * -44433783;
	}

	@Override
	public int getX(int dummy) {
		return this.worldX * 1044338629;
	}

	@Override
	public int getXAlt() {
		return this.worldX * 1044338629;
	}

	@Override
	public int getXThird() {
		return this.worldX * 1044338629;
	}

	@Override
	public int getXFourth() {
		return this.worldX * 1044338629;
	}

	@Override
	public int getXFifth() {
		return this.worldX * 1044338629;
	}

	@Override
	public int getPlane(byte dummy) {
		return this.plane * 1798595885;
	}

	@Override
	public int getYAlt() {
		return this.worldY * -44433783;
	}

	@Override
	public int getYThird() {
		return this.worldY * -44433783;
	}

	@Override
	public int getYFourth() {
		return this.worldY * -44433783;
	}

	@Override
	public int getIndex(byte guard) {
		return this.index * -1870889557;
	}

	/** The player's name key: the owner a chat channel (SlotGroup) finds itself by. */
	@Override
	public CacheKey getKeyFor(byte guard) {
		return this.key;
	}

	@Override
	public CacheKey getKey() {
		return this.key;
	}

	@Override
	public int getIndex(int guard) {
		return this.index * -1870889557;
	}

	@Override
	public int getIndexValue() {
		return this.index * -1870889557;
	}

	@Override
	final boolean isTypeLoaded() {
		return null != this.appearance;
	}

	@Override
	final boolean isTypeAvailable() {
		return null != this.appearance;
	}

	@Override
	final boolean hasType(byte guard) {
		return null != this.appearance;
	}

	@Override
	int getOverheadHeight(int guard) {
		return this.modelHeight * 1175348523;
	}

	@Override
	int getOverheadHeightAlt() {
		return this.modelHeight * 1175348523;
	}

	@Override
	int getOverheadHeightB() {
		return this.modelHeight * 1175348523;
	}

	@Override
	protected final Renderable createRenderableAlt() {
		return this.buildModel();
	}

	@Override
	protected final Renderable createRenderableB() {
		return this.buildModel();
	}

	@Override
	protected final Renderable createRenderable(byte guard) {
		return this.buildModel();
	}

	/**
	 * The appearance model posed by the running sequences, with the loc model it is turned into
	 * and the spot animations added.
	 */
	private Renderable buildModel() {
		if (null == this.appearance) {
			return null;
		}

		Location primary = -1 != this.sequence * 692374621 && 0 == this.sequenceDelay * -55010777 ? Location.loadDefinition(this.sequence * 692374621) : null;
		Location secondary = -1 != this.movementSequence * 1390751545 && (this.movementSequence * 1390751545 != 408666501 * this.standSequence || null == primary) ? Location.loadDefinition(this.movementSequence * 1390751545) : null;
		Renderable model = this.appearance.getCombinedModel(primary, this.sequenceFrame * 1052118849, secondary, 1960117487 * this.movementFrame);
		if (null == model) {
			return null;
		}

		model.computeBounds();
		this.modelHeight = 1682892621 * model.maxHeight;
		int cycle = client.gameCycle * -449024203;
		if (null != this.model && cycle >= this.modelStartCycle * -507008159 && cycle < this.modelEndCycle * 1071049889) {
			Renderable attached = this.model;
			int dx = this.modelX * 1332808087 - this.worldX * 1044338629;
			int dy = this.modelY * -2059756935 - this.tileHeight * 1047556293;
			int dz = this.modelZ * 241146829 - this.worldY * -44433783;
			attached.translate(dx, dy, dz);
			model = new Renderable(new Renderable[] {model, attached}, 2);
			attached.translate(-dx, -dy, -dz);
		}

		Renderable result = this.addSpotAnimationModels(model, -381356017);
		result.forceFlat = true;
		return result;
	}
}
