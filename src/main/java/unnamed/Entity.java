package unnamed;

/**
 * A moving actor in a scene: the shared base of players and NPCs. It keeps the fine position
 * (128 units per tile), the queued path, the running sequences, the exact-move window, overhead
 * text, hit slots, health bars and spot animations. Like the rest of the client, most int fields
 * are held multiplied by a constant and read back through the paired constant.
 */
public abstract class Entity extends EntityBase {

	// Fine position, 128 units per tile.
	int worldX;
	int worldY;
	// Footprint in tiles; decoded value 1 by default.
	int size = -760131215;

	// The queued path; index 0 is the newest tile. At most ten entries are kept.
	int stepCount;
	int[] stepX = new int[10];
	int[] stepY = new int[10];
	Direction[] stepSpeed = new Direction[10];
	// Ticks a sequence held the path back (later made up at a fast step), and how many of the
	// queued steps were there when the requested sequence started.
	int stalledTicks;
	int stepsBeforeSequence;

	// The sequence played on request (-1 for none), its frame, frame cycle, loop count and delay.
	int sequence = -129722357;
	int sequenceFrame;
	int sequenceFrameCycle;
	int sequenceLoops;
	int sequenceDelay;

	// The movement sequence, its frame, frame cycle and loop count.
	int movementSequence = 1936388343;
	int movementFrame;
	int movementFrameCycle;
	int movementLoops;
	boolean visible;

	// The movement sequence set: stand, walk and its directions, run, crawl and the turns.
	// Left and right are relative to the facing; orientation grows clockwise seen from above
	// (0 faces south, 512 west), so a step at facing + 512 goes to the right.
	int standSequence = 791670963;
	int walkSequence = -456638517;
	int walkBackSequence = 1751628051;
	int walkRightSequence = -1279170949;
	int walkLeftSequence = 71959555;
	int runSequence = -23678737;
	int runBackSequence = 1140037743;
	int runLeftSequence = 1559916439;
	int runRightSequence = -431095295;
	int crawlSequence = 328272051;
	int crawlBackSequence = 1116569299;
	int crawlLeftSequence = 1259945099;
	int crawlRightSequence = -864396587;
	int turnLeftSequence = 1545595325;
	int turnRightSequence = 539058845;

	// Orientation (0..2047): the current one, the one turned toward, the turn step and counter.
	int orientation;
	int targetOrientation;
	int turnSpeed;
	int turnTicks;
	// The index of the entity faced (-1 for none), and whether to drop it once reached.
	int targetIndex = 2101797351;
	boolean clearTargetWhenFaced;
	// A tile to face (-1 for none), a direction to face (-1 for none), and an instant turn flag.
	int faceTileX = 263720753;
	int faceTileY = -336180895;
	int faceOrientation = 1544151197;
	boolean turnInstantly;

	// Exact move: the start and end tiles, the cycle by which the start is reached, the cycle by
	// which the end is reached, and the facing held meanwhile.
	int exactMoveStartX;
	int exactMoveStartY;
	int exactMoveEndX;
	int exactMoveEndY;
	int exactMoveStartCycle;
	int exactMoveEndCycle;
	int exactMoveFacing;

	// The cycle at which the scene submission last drew this actor, and the moving flag it
	// passes to the scene graph.
	int lastDrawCycle;
	boolean moving;

	// The model height, taken from the last built model.
	int modelHeight;

	// The colour overlay: start and end cycles, hue, saturation, lightness and amount.
	int tintStartCycle;
	int tintEndCycle;
	byte tintHue;
	byte tintSaturation;
	byte tintLuminance;
	byte tintAmount;

	// Overhead text, its colour and effect codes, the cycles left, per-character colours and the
	// flags that hide it. showNameCycle is the cycle on which a player's name is drawn (nothing
	// writes it).
	String overheadText;
	int overheadTextColor;
	int overheadTextEffect;
	int overheadTextCycles;
	int[] overheadTextCharColors;
	boolean isDead;
	boolean overheadTextFiltered;
	int showNameCycle;

	// Four hit slots: type, value, secondary type, secondary value and the cycle they end.
	int[] hitMarkTypes = new int[4];
	int[] hitMarkValues = new int[4];
	int[] hitMarkSecondaryTypes = new int[4];
	int[] hitMarkSecondaryValues = new int[4];
	int[] hitMarkExpiries = new int[4];

	// Health bars, one per bar type.
	NodeList healthBars = new NodeList();

	// Spot animations keyed by slot; each Region holds the id, the height offset, the start
	// cycle, the frame and the frame cycle.
	Bucket spotAnims = new Bucket(4);
	int spotAnimCount;

	Entity() {
		for (int slot = 0; slot < 4; ++slot) {
			this.hitMarkTypes[slot] = -1;
			this.hitMarkExpiries[slot] = -1;
		}
	}

	protected abstract Renderable createRenderableAlt();

	protected abstract Renderable createRenderableB();

	protected abstract Renderable createRenderable(byte guard);

	public abstract int getIndex(byte guard);

	public abstract int getIndexValue();

	abstract boolean isTypeLoaded();

	abstract boolean isTypeAvailable();

	abstract int getOverheadHeight(int guard);

	abstract boolean hasType(byte guard);

	abstract int getOverheadHeightAlt();

	abstract int getOverheadHeightB();

	/**
	 * The scene draws an actor through the model it builds for the current frame.
	 */
	@Override
	protected Renderable findChild(byte marker) {
		return this.createRenderable(marker);
	}

	/**
	 * The spot animations, for the per-tick sequence update.
	 */
	Bucket getSpotAnimations(int guard) {
		return this.spotAnims;
	}

	/**
	 * Merges the models of the running spot animations into the actor's model. A spot animation
	 * whose frame is still -1 (waiting for its start cycle) adds nothing.
	 */
	final Renderable addSpotAnimationModels(Renderable model, int guard) {
		if (0 == this.spotAnimCount * -1325828101) {
			return model;
		}

		Renderable[] parts = new Renderable[1 + this.spotAnimCount * -1325828101];
		int count = 0;
		parts[count++] = model;
		LinkedQueue it = new LinkedQueue(this.spotAnims);
		for (Region region = (Region) it.restartAndNext(); null != region; region = (Region) it.next()) {
			if (count >= parts.length) {
				break;
			}

			int frame = region.frame * -278757699;
			if (-1 == frame) {
				continue;
			}

			ObjectDefinition3 spot = LocType.loadSpotAnimation(region.id * -937097891, (byte) 8);
			Renderable part = spot.getAnimatedModel(frame);
			if (null != part) {
				part.translate(0, -(region.heightOffset * -1740359659), 0);
				parts[count++] = part;
			}
		}

		return 1 == count ? model : new Renderable(parts, count);
	}

	/**
	 * Starts a spot animation in a slot, replacing what runs there. An id of 65535 or -1 only
	 * clears the slot.
	 */
	final void setSpotAnimation(int slot, int id, int height, int delay, int guard) {
		int start = delay + client.gameCycle * -449024203;
		Region old = (Region) this.spotAnims.getNode((long) slot);
		if (null != old) {
			old.unlink();
			this.spotAnimCount -= 786365235;
		}

		if (65535 != id && -1 != id) {
			Region region = new Region(id, height, start, delay > 0 ? -1 : 0);
			this.spotAnims.insert(region, (long) slot);
			this.spotAnimCount += 786365235;
		}
	}

	/**
	 * Removes every spot animation.
	 */
	final void clearSpotAnimations(byte guard) {
		this.spotAnims.clear();
		this.spotAnimCount = 0;
	}

	/**
	 * Drops the queued path.
	 */
	final void clearPath(int guard) {
		this.stepCount = 0;
		this.stepsBeforeSequence = 0;
	}

	/**
	 * Clears the pending face instructions once they have been turned into targetOrientation.
	 */
	final void clearPendingFacing(int guard) {
		this.faceTileX = 263720753;
		this.faceTileY = -336180895;
		this.faceOrientation = 1544151197;
	}

	/**
	 * Shows a hit in the slot that frees up first. The slot stays until the cycle plus the delay
	 * plus the display time of the hit type.
	 */
	final void addHitMark(int type, int value, int secondaryType, int secondaryValue, int cycle, int delay, int guard) {
		int duration = 0;
		LocationDefinition definition = LocationDefinition.forId(type);
		if (null != definition) {
			duration = -1551936187 * definition.width;
		}

		int slot = 0;
		int earliest = this.hitMarkExpiries[0];
		for (int i = 0; i < 4; ++i) {
			if (this.hitMarkExpiries[i] <= cycle) {
				slot = i;
				break;
			}

			if (this.hitMarkExpiries[i] < earliest) {
				earliest = this.hitMarkExpiries[i];
				slot = i;
			}
		}

		this.hitMarkTypes[slot] = type;
		this.hitMarkValues[slot] = value;
		this.hitMarkSecondaryTypes[slot] = secondaryType;
		this.hitMarkSecondaryValues[slot] = secondaryValue;
		this.hitMarkExpiries[slot] = cycle + delay + duration;
	}

	/**
	 * Adds a timed update to the health bar of the given type, creating the bar when the actor has
	 * none of that type yet.
	 */
	final void addHealthBarUpdate(int barType, int cycle, int duration, int delay, int targetFill, int startFill, int guard) {
		ObjectType definition = ObjectType.getObject(barType);
		OperandStack bar = null;
		for (OperandStack current = (OperandStack) this.healthBars.firstCursor(); null != current; current = (OperandStack) this.healthBars.nextCursor()) {
			if (current.objectType == definition) {
				bar = current;
				break;
			}
		}

		if (null == bar) {
			bar = new OperandStack(definition);
			this.healthBars.addLast(bar);
		}

		bar.insertEvent(cycle + delay, startFill, targetFill, duration);
	}

	/**
	 * Removes the health bar of the given type.
	 */
	final void removeHealthBar(int barType, int guard) {
		ObjectType definition = ObjectType.getObject(barType);
		for (OperandStack current = (OperandStack) this.healthBars.firstCursor(); null != current; current = (OperandStack) this.healthBars.nextCursor()) {
			if (current.objectType == definition) {
				current.unlink();
				return;
			}
		}
	}
}
