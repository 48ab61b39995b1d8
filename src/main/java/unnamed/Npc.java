/*
 * Builds the scene model of a non-player character and holds its own state: a display name, a flag
 * mask, a scene model override and a widget model override, and icon overrides that shadow its
 * type definition. The createRenderable variants choose a primary animation and a secondary
 * movement animation, build the model from either the shared player appearance or the type, record
 * its height for the overhead-height getters, and copy a tint overlay onto the result only inside
 * a cycle window. The step methods compute a neighbour tile and push it onto the front of the
 * stepX/stepY/stepSpeed history, shifting older entries back up to a cap. setPosition either
 * queues such a step or resets the history to one tile. The icon getters read iconOverrides when
 * it exists and the type otherwise, and the setters create it lazily from the current type.
 */
package unnamed;

/**
 * An Npc draws from its type definition, with optional overrides of that type's models (one for
 * the scene, one for widgets that show the NPC) and of its overhead icon groups and indexes. Its recent tiles sit in stepX, stepY and stepSpeed, with index 0 as the
 * newest.
 */
public final class Npc extends Entity {

	/**
	 * An empty string means the NPC has no name of its own, so the name getters fall back to the
	 * type. The constructor and both setters store "" for null, which keeps the isEmpty calls in
	 * those getters from meeting a null.
	 */
	String name;
	// The update cycle at which the NPC list last listed this NPC.
	int lastUpdateCycle;

	// Counters that give each new model override a fresh cache key.
	static int widgetOverrideCounter = -356201033;
	/**
	 * Both getIndex and getIndexValue return the same product of this field.
	 */
	int index;
	/**
	 * Bit mask tested by isFlagSet for bits 0 to 4 and written by the setFlags family.
	 */
	int flags;
	static int modelOverrideCounter = 636233105;
	/**
	 * When non-null and active, the scene model comes from the shared player appearance. When
	 * non-null and inactive, it is handed to the type's getModelAnimated along with the
	 * animations.
	 */
	Animation modelOverride;
	/**
	 * A null type makes every createRenderable variant return null, and it is what isTypeLoaded,
	 * isTypeAvailable and hasType report.
	 */
	ObjectDefinition type;
	/**
	 * Only stored, cleared and returned here; none of the model-building methods below read it.
	 */
	Animation widgetModelOverride;
	/**
	 * When non-null it supplies both the icon ids and the icon indexes, replacing the type's for
	 * every icon getter.
	 */
	RouteBuffer iconOverrides;

	/**
	 * Returns null when the type is unset or the model build gives null; otherwise it returns the
	 * model with spot animations added, plus the size and tint marks.
	 */
	@Override
	protected final Renderable createRenderableAlt() {
		if(null == this.type) {
			return null;
		}

		Location primary = -660639861 * this.sequence != -1 && 0 == this.sequenceDelay * -55010777 ? Location.loadDefinition(this.sequence * 692374621): null;
		Location secondary = 1394091442 * this.movementSequence != -1 && (this.movementSequence * 470461324 != 882714188 * this.standSequence || null == primary) ? Location.loadDefinition(this.movementSequence * -313382953): null;
		Object unused = null;

		Renderable model;
		// A model override flagged active takes the local player's look instead of the model
		// of the npc type.
		if(this.modelOverride != null && this.modelOverride.active) {
			model = PlayerState.sharedState.appearance.getCombinedModelChecked(primary, this.sequenceFrame * 1467713267, secondary, -123812558 * this.movementFrame, -345007939);
		} else {
			model = this.type.getModelAnimated(primary, this.sequenceFrame * 306463435, secondary, this.movementFrame * 1960117487, this.modelOverride, (byte)83);
		}

		if(null == model) {
			return null;
		} else {
			// Bounds are computed before maxHeight is read, so the height stored next belongs to
			// this model.
			model.computeBounds();
			// modelHeight is taken from the prepared model before effects are applied. Frame
			// lookups fall back to it when the type has no overhead height.
			this.modelHeight = -1882866313 * (model.maxHeight * -1363658001);
			// The face count is captured before spot animation models are added, so levelLimit
			// reflects the base model only.
			int shade = model.faceCount;
			// Spot animations are merged into a possibly different object, which is why every
			// later mark is set on result rather than on model.
			Renderable result = addSpotAnimationModels(model, -381356017);
			// A type size of 1 marks the result as single width.
			if(1 == 437578665 * this.type.size) {
				result.forceFlat = true;
			}

			// The overlay fields are copied only while the current tick lies in the half-open
			// window from tintStartCycle up to tintEndCycle. Outside that window the result's
			// animFlag is zeroed, so no overlay from an earlier frame is drawn.
			if(this.tintAmount != 0 && client.gameCycle * -449024203 >= tintStartCycle * 2031321550 && -662525833 * client.gameCycle < tintEndCycle * -2074636425) {
				result.tintHue = this.tintHue;
				result.tintSaturation = this.tintSaturation;
				result.tintLuminance = this.tintLuminance;
				result.animFlag = this.tintAmount;
				result.levelLimit = (short)shade;
			} else {
				result.animFlag = 0;
			}

			return result;
		}
	}

	/**
	 * Moves one tile from the newest step in one of eight directions: 0 is (-1,+1), 1 (0,+1), 2
	 * (+1,+1), 3 (-1,0), 4 (+1,0), 5 (-1,-1), 6 (0,-1), 7 (+1,-1). Any other value leaves x and y
	 * unchanged, so the current tile is pushed again. For example, newest step (10,20) with
	 * direction 2 pushes (11,21). guard must stay below 2027033215. At or above it, direction 0 or
	 * 4 returns with nothing changed, and the other paths throw.
	 */
	final void pushStep(int direction, Direction stepDirection, int guard) {
		try {
			int x = this.stepX[0];
			int y = this.stepY[0];
			if(0 == direction) {
				if(guard >= 2027033215) {
					return;
				}

				--x;
				++y;
			}

			if(direction == 1) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				++y;
			}

			if(direction == 2) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				++x;
				++y;
			}

			if(3 == direction) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				--x;
			}

			if(4 == direction) {
				if(guard >= 2027033215) {
					return;
				}

				++x;
			}

			if(5 == direction) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				--x;
				--y;
			}

			if(6 == direction) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				--y;
			}

			if(7 == direction) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				++x;
				--y;
			}

			// A running sequence whose definition has newStepMode 1 is overwritten by the step.
			// Any other mode leaves it as it is.
			if(this.sequence * 692374621 != -1) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				if(Location.loadDefinition(692374621 * this.sequence).newStepMode * -1458237697 == 1) {
					if(guard >= 2027033215) {
						throw new IllegalStateException();
					}

					this.sequence = -129722357;
				}
			}

			// The count grows until it reaches 9 and then stays there. Once the history is full,
			// each push drops the oldest entry off the end, so the arrays need room for index 9.
			if(-3955027 * this.stepCount < 9) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				this.stepCount += 372157733;
			}

			// The shift runs from the back so that each entry is copied before it is overwritten.
			// With a count of 3 it moves 2→3, then 1→2, then 0→1; running forward would copy entry
			// 0 into every slot.
			for(int i = this.stepCount * -3955027; i > 0; --i) {
				if(guard >= 2027033215) {
					throw new IllegalStateException();
				}

				this.stepX[i] = this.stepX[i - 1];
				this.stepY[i] = this.stepY[i - 1];
				this.stepSpeed[i] = this.stepSpeed[i - 1];
			}

			// The new tile goes into slot 0 only after the shift, so index 0 stays the newest
			// step.
			this.stepX[0] = x;
			this.stepY[0] = y;
			this.stepSpeed[0] = stepDirection;
		} catch(RuntimeException ex) {
			// Each method here rethrows runtime failures through ErrorWrapper.wrap with a short
			// tag string naming the method.
			throw ErrorWrapper.wrap(ex, "eq.ag(" + ')');
		}
	}

	/**
	 * Stores the mask that isFlagSet later tests; guard is not read.
	 */
	void setFlags(int value, byte guard) {
		try {
			this.flags = 1410372799 * value;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.ak(" + ')');
		}
	}

	void clearModelOverride(int guard) {
		try {
			this.modelOverride = null;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.bx(" + ')');
		}
	}

	/**
	 * Picks the name in this order: the NPC's own name if it is not empty, then the variant from
	 * getVariant when the type lists variantIds and a variant is returned, and finally the type's
	 * own name. On the variant path, a guard at or below -117576737 throws. Example: an empty name
	 * and a null getVariant result give type.name.
	 */
	final String getNameFromType(int guard) {
		try {
			if(!this.name.isEmpty()) {
				return this.name;
			} else {
				ObjectDefinition definition = this.type;
				if(null != definition.variantIds) {
					if(guard <= -117576737) {
						throw new IllegalStateException();
					}

					definition = definition.getVariant((byte)121);
					if(null == definition) {
						if(guard <= -117576737) {
							throw new IllegalStateException();
						}

						definition = this.type;
					}
				}

				return definition.name;
			}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.av(" + ')');
		}
	}

	/**
	 * Gives the same result as createRenderableAlt, built from the same steps.
	 */
	@Override
	protected final Renderable createRenderableB() {
		if(null == this.type) {
			return null;
		} else {
			// This uses the same primary and secondary location rules as createRenderableAlt.
			Location primary = 692374621 * this.sequence != -1 && 0 == this.sequenceDelay * -836552649 ? Location.loadDefinition(this.sequence * 692374621): null;
			Location secondary = 1390751545 * this.movementSequence != -1 && (this.movementSequence * 1390751545 != 408666501 * this.standSequence || null == primary) ? Location.loadDefinition(this.movementSequence * -1866633664): null;
			Object unused = null;

			Renderable model;
			if(this.modelOverride != null && this.modelOverride.active) {
				model = PlayerState.sharedState.appearance.getCombinedModelChecked(primary, this.sequenceFrame * 2120274563, secondary, 1960117487 * this.movementFrame, 1534888206);
			} else {
				model = this.type.getModelAnimated(primary, this.sequenceFrame * 1052118849, secondary, this.movementFrame * 1549625584, this.modelOverride, (byte)77);
			}

			if(null == model) {
				return null;
			} else {
				model.computeBounds();
				this.modelHeight = 1552301771 * (model.maxHeight * -1363658001);
				int shade = model.faceCount;
				Renderable result = addSpotAnimationModels(model, -381356017);
				if(1 == -1983588310 * this.type.size) {
					result.forceFlat = true;
				}

				if(this.tintAmount != 0 && (client.gameCycle * -2045687647 >= tintStartCycle * -1897724421 && 583353694 * client.gameCycle < tintEndCycle * -311617880)) {
					result.tintHue = this.tintHue;
					result.tintSaturation = this.tintSaturation;
					result.tintLuminance = this.tintLuminance;
					result.animFlag = this.tintAmount;
					result.levelLimit = (short)shade;
				} else {
					result.animFlag = 0;
				}

				return result;
			}
		}
	}

	/**
	 * After clearing, the icon getters fall back to the type, and the next icon setter builds a
	 * fresh buffer from whatever type is current then.
	 */
	void clearIconOverrides() {
		this.iconOverrides = null;
	}

	void setModelOverride(Animation animation) {
		this.modelOverride = animation;
	}

	void setWidgetModelOverride(Animation animation, int guard) {
		try {
			this.widgetModelOverride = animation;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.aj(" + ')');
		}
	}

	/**
	 * When overrides exist, guard must equal 339049754 or the call throws. Without overrides, the
	 * type's ids are returned and guard is ignored.
	 */
	int[] getIconArchiveIds(int guard) {
		try {
			// Icon group ids held in iconOverrides override the type's own until it is
			// cleared.
			if(this.iconOverrides != null) {
				if(guard != 339049754) {
					throw new IllegalStateException();
				}

				return this.iconOverrides.getIds(2094086716);
			}

			return this.type.getIconArchiveIds(-493727475);
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.ai(" + ')');
		}
	}

	/**
	 * Follows the same pattern as getIconArchiveIds, except that the guard value required on the
	 * override path is 1000.
	 */
	short[] getIconIndexes(short guard) {
		try {
			// Icon indexes held in iconOverrides override the type's in the same way as the
			// ids.
			if(null != this.iconOverrides) {
				if(guard != 1000) {
					throw new IllegalStateException();
				}

				return this.iconOverrides.getFlags((byte)47);
			}

			return this.type.getIconIndexes(728181453);
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.ar(" + ')');
		}
	}

	/**
	 * A null value is stored as "", unless guard is 1620130159, in which case the call throws
	 * before anything is stored.
	 */
	void setName(String value, int guard) {
		try {
			if(null == value) {
				if(guard == 1620130159) {
					throw new IllegalStateException();
				}

				value = "";
			}

			this.name = value;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.aa(" + ')');
		}
	}

	/**
	 * iconOverrides is created on first use from the current type. If type changes later, an
	 * existing buffer keeps what it was built from.
	 */
	void setIconOverrides(int[] ids, short[] colors, int guard) {
		try {
			if(this.iconOverrides == null) {
				if(guard == 600351031) {
					throw new IllegalStateException();
				}

				this.iconOverrides = new RouteBuffer(this.type);
			}

			// setArrays hands over both arrays in a single call, so ids and indexes are replaced
			// together.
			this.iconOverrides.setArrays(ids, colors, -1619580615);
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.ap(" + ')');
		}
	}

	void clearIconOverridesAlt(int guard) {
		try {
			this.iconOverrides = null;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.ab(" + ')');
		}
	}

	int[] getIconArchiveIdsAlt() {
		// Uses the same override-first rule as getIconArchiveIds, with no guard.
		return this.iconOverrides != null ? this.iconOverrides.getIds(1879522967): this.type.getIconArchiveIds(-1114374519);
	}

	@Override
	public int getIndex(byte guard) {
		try {
			return -299363553 * this.index;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.az(" + ')');
		}
	}

	@Override
	public int getIndexValue() {
		return -299363553 * this.index;
	}

	void setFlagsA(int value) {
		this.flags = 1410372799 * value;
	}

	Animation getWidgetModelOverride() {
		return this.widgetModelOverride;
	}

	/**
	 * isTypeLoaded, isTypeAvailable and hasType each return the same null check on type.
	 */
	@Override
	final boolean isTypeLoaded() {
		return null != this.type;
	}

	@Override
	final boolean isTypeAvailable() {
		return null != this.type;
	}

	// Falls back to the last model frame when the type gives no value
	@Override
	int getOverheadHeight(int guard) {
		try {
			int value;
			// An overhead height of -1 means the type gives no value, so the last model frame is
			// used instead.
			if(-1 == this.type.overheadHeight * 879404947) {
				if(guard == 979396658) {
					throw new IllegalStateException();
				}

				// modelHeight is written only by the createRenderable variants, so until one of
				// them has built a model it holds the field's default.
				value = this.modelHeight * 1175348523;
			} else {
				value = this.type.overheadHeight * 879404947;
			}

			return value;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.cm(" + ')');
		}
	}

	void clearIconOverridesB() {
		this.iconOverrides = null;
	}

	void setModelOverrideAlt(Animation animation, int guard) {
		try {
			this.modelOverride = animation;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.bh(" + ')');
		}
	}

	void clearWidgetModelOverride(int guard) {
		try {
			this.widgetModelOverride = null;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.bb(" + ')');
		}
	}

	short[] getIconIndexesB() {
		return null != this.iconOverrides ? this.iconOverrides.getFlags((byte)58): this.type.getIconIndexes(1117296800);
	}

	@Override
	final boolean hasType(byte guard) {
		try {
			return null != this.type;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.bw(" + ')');
		}
	}

	@Override
	int getOverheadHeightAlt() {
		// This follows the same rule as getOverheadHeight: the type's overhead height is used
		// unless it is -1, in which case modelHeight is used.
		return -1 == this.type.overheadHeight * 879404947 ? this.modelHeight * 1175348523: this.type.overheadHeight * 879404947;
	}

	@Override
	int getOverheadHeightB() {
		return -1 == this.type.overheadHeight * 879404947 ? this.modelHeight * 1175348523: this.type.overheadHeight * 879404947;
	}

	void setFlagsB(int value) {
		this.flags = 1410372799 * value;
	}

	void setFlagsC(int value) {
		this.flags = 1410372799 * value;
	}

	/**
	 * This replaces every id and index in iconOverrides, creating it first if needed.
	 */
	void setIconOverridesAlt(int[] ids, short[] colors) {
		// No guard check runs here, unlike setIconOverrides, so nothing can throw before the
		// buffer is created.
		if(this.iconOverrides == null) {
			this.iconOverrides = new RouteBuffer(this.type);
		}

		this.iconOverrides.setArrays(ids, colors, -806716902);
	}

	short[] getIconIndexesAlt() {
		return null != this.iconOverrides ? this.iconOverrides.getFlags((byte)125): this.type.getIconIndexes(1553212056);
	}

	/**
	 * Uses the same order as getNameFromType (own name, then variant, then type name), without the
	 * guard checks.
	 */
	final String getName() {
		if(!this.name.isEmpty()) {
			return this.name;
		} else {
			ObjectDefinition definition = this.type;
			if(null != definition.variantIds) {
				definition = definition.getVariant((byte)100);
				if(null == definition) {
					definition = this.type;
				}
			}

			return definition.name;
		}
	}

	/**
	 * Starts name at "" so the name getters can call isEmpty at once, and gives flags its initial
	 * mask.
	 */
	Npc() {
		try {
			this.name = "";
			this.flags = 771883809;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.<init>(" + ')');
		}
	}

	/**
	 * Performs the same direction offsets, sequence check, count cap and shift as pushStep,
	 * without the guard.
	 */
	final void pushStepA(int direction, Direction stepDirection) {
		int x = this.stepX[0];
		int y = this.stepY[0];
		if(0 == direction) {
			--x;
			++y;
		}

		if(direction == 1) {
			++y;
		}

		if(direction == 2) {
			++x;
			++y;
		}

		if(3 == direction) {
			--x;
		}

		if(4 == direction) {
			++x;
		}

		if(5 == direction) {
			--x;
			--y;
		}

		if(6 == direction) {
			--y;
		}

		if(7 == direction) {
			++x;
			--y;
		}

		if(this.sequence * 692374621 != -1 && Location.loadDefinition(1832490180 * this.sequence).newStepMode * 614854668 == 1) {
			this.sequence = -129722357;
		}

		if(-3955027 * this.stepCount < 9) {
			this.stepCount += 447794306;
		}

		for(int i = this.stepCount * -3955027; i > 0; --i) {
			this.stepX[i] = this.stepX[i - 1];
			this.stepY[i] = this.stepY[i - 1];
			this.stepSpeed[i] = this.stepSpeed[i - 1];
		}

		this.stepX[0] = x;
		this.stepY[0] = y;
		this.stepSpeed[0] = stepDirection;
	}

	final void pushStepB(int direction, Direction stepDirection) {
		int x = this.stepX[0];
		int y = this.stepY[0];
		if(0 == direction) {
			--x;
			++y;
		}

		if(direction == 1) {
			++y;
		}

		if(direction == 2) {
			++x;
			++y;
		}

		if(3 == direction) {
			--x;
		}

		if(4 == direction) {
			++x;
		}

		if(5 == direction) {
			--x;
			--y;
		}

		if(6 == direction) {
			--y;
		}

		if(7 == direction) {
			++x;
			--y;
		}

		if(this.sequence * 692374621 != -1 && Location.loadDefinition(692374621 * this.sequence).newStepMode * -1458237697 == 1) {
			this.sequence = -129722357;
		}

		if(-3955027 * this.stepCount < 9) {
			this.stepCount += 372157733;
		}

		for(int i = this.stepCount * -3955027; i > 0; --i) {
			this.stepX[i] = this.stepX[i - 1];
			this.stepY[i] = this.stepY[i - 1];
			this.stepSpeed[i] = this.stepSpeed[i - 1];
		}

		this.stepX[0] = x;
		this.stepY[0] = y;
		this.stepSpeed[0] = stepDirection;
	}

	int[] getIconArchiveIdsB() {
		return this.iconOverrides != null ? this.iconOverrides.getIds(2126497565): this.type.getIconArchiveIds(-1874291799);
	}

	void setFlagsD(int value) {
		this.flags = value * -558182698;
	}

	// Queues a step when the target is within 8 tiles, otherwise jumps straight there
	final void setPosition(int x, int y, boolean forceTeleport, byte guard) {
		try {
			if(-1 != 692374621 * this.sequence) {
				if(guard >= 2) {
					throw new IllegalStateException();
				}

				if(Location.loadDefinition(this.sequence * 692374621).newStepMode * -1458237697 == 1) {
					if(guard >= 2) {
						throw new IllegalStateException();
					}

					this.sequence = -129722357;
				}
			}

			// A forced teleport resets the step count, stalled ticks and steps-before-sequence to
			// zero, puts the target in slot 0, and recomputes worldX/worldY from the tile and
			// size, so the NPC snaps there instead of walking.
			if(forceTeleport) {
				this.stepCount = 0;
				this.stalledTicks = 0;
				this.stepsBeforeSequence = 0;
				this.stepX[0] = x;
				this.stepY[0] = y;
				this.worldX = this.size * 623007552 + 705136256 * this.stepX[0];
				this.worldY = -1855202176 * this.stepY[0] + 1565635136 * this.size;
			} else {
				withinRange: {
					if(guard >= 2) {
						throw new IllegalStateException();
					}

					// The offsets are measured from the newest queued step, not from
					// worldX/worldY. A distance of ±8 inclusive on both axes counts as near: with
					// stepX[0]=100, x=108 queues a step, while x=109 falls through to the reset
					// below.
					int dx = x - this.stepX[0];
					int dy = y - this.stepY[0];
					if(dx >= -8 && dx <= 8) {
						if(guard >= 2) {
							throw new IllegalStateException();
						}

						if(dy >= -8) {
							if(guard >= 2) {
								throw new IllegalStateException();
							}

							if(dy <= 8) {
								break withinRange;
							}
						}
					}

					// This reset matches the forceTeleport branch and returns early, so a far
					// target is never queued.
					this.stepCount = 0;
					this.stalledTicks = 0;
					this.stepsBeforeSequence = 0;
					this.stepX[0] = x;
					this.stepY[0] = y;
					this.worldX = this.size * 623007552 + 705136256 * this.stepX[0];
					this.worldY = -1855202176 * this.stepY[0] + 1565635136 * this.size;
					return;
				}

				if(guard >= 2) {
					throw new IllegalStateException();
				}

				// Uses the same cap and back-to-front shift as the step pushers.
				if(-3955027 * this.stepCount < 9) {
					if(guard >= 2) {
						throw new IllegalStateException();
					}

					this.stepCount += 372157733;
				}

				for(int i = this.stepCount * -3955027; i > 0; --i) {
					if(guard >= 2) {
						throw new IllegalStateException();
					}

					this.stepX[i] = this.stepX[i - 1];
					this.stepY[i] = this.stepY[i - 1];
					this.stepSpeed[i] = this.stepSpeed[i - 1];
				}

				this.stepX[0] = x;
				this.stepY[0] = y;
				// A queued position always gets SPEED_ONE, since this method takes no speed
				// argument.
				this.stepSpeed[0] = Direction.SPEED_ONE;
			}

		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.aw(" + ')');
		}
	}

	void setNameValue(String value) {
		// Maps null to "" like setName, but has no guard.
		this.name = null == value ? "": value;
	}

	short[] getIconIndexesC() {
		return null != this.iconOverrides ? this.iconOverrides.getFlags((byte)99): this.type.getIconIndexes(1145054837);
	}

	/**
	 * iconOverrides is created lazily from the current type, and then a single slot is written.
	 */
	void setIconOverride(int slot, int id, short value) {
		if(null == this.iconOverrides) {
			this.iconOverrides = new RouteBuffer(this.type);
		}

		// Only the addressed slot is written; the other entries keep their current contents.
		this.iconOverrides.setEntryChecked(slot, id, value, -967557770);
	}

	void setIconOverrideB(int slot, int id, short value) {
		if(null == this.iconOverrides) {
			this.iconOverrides = new RouteBuffer(this.type);
		}

		this.iconOverrides.setEntryChecked(slot, id, value, -101119339);
	}

	void setIconOverrideC(int slot, int id, short value) {
		if(null == this.iconOverrides) {
			this.iconOverrides = new RouteBuffer(this.type);
		}

		this.iconOverrides.setEntryChecked(slot, id, value, -893966343);
	}

	void setIconOverridesB(int[] ids, short[] colors) {
		if(this.iconOverrides == null) {
			this.iconOverrides = new RouteBuffer(this.type);
		}

		this.iconOverrides.setArrays(ids, colors, -532842786);
	}

	/**
	 * Works like createRenderableAlt, with each choice written out as a branch. A guard of 1
	 * throws at the first branch reached after the type check, and any other value lets it run.
	 */
	@Override
	protected final Renderable createRenderable(byte guard) {
		try {
			if(null == this.type) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Location primaryLookup;
				if(692374621 * this.sequence != -1) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					if(0 == this.sequenceDelay * -55010777) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						primaryLookup = Location.loadDefinition(this.sequence * 692374621);
					} else {
						primaryLookup = null;
					}
				} else {
					primaryLookup = null;
				}

				Location primary = primaryLookup;
				Location secondaryLookup;
				// Secondary rule: a movement sequence different from the stand sequence is always
				// loaded. If it equals the stand sequence, it is dropped while a primary is
				// playing and loaded when there is none. For example, with movement equal to stand
				// and a delayed primary (so primary is null), the stand animation still plays.
				if(1390751545 * this.movementSequence != -1) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					if(this.movementSequence * 1390751545 != 408666501 * this.standSequence) {
						secondaryLookup = Location.loadDefinition(this.movementSequence * 1390751545);
					} else if(guard == 1) {
						throw new IllegalStateException();
					} else if(null != primary) {
						secondaryLookup = null;
					} else {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						secondaryLookup = Location.loadDefinition(this.movementSequence * 1390751545);
					}
				} else {
					secondaryLookup = null;
				}

				Location secondary = secondaryLookup;
				Object unused = null;

				Renderable model;
				// Both non-active paths pass modelOverride to the type. When it is null the type
				// receives null, and when it is inactive the type receives the override.
				if(this.modelOverride != null) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					if(this.modelOverride.active) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						model = PlayerState.sharedState.appearance.getCombinedModelChecked(primary, this.sequenceFrame * 1052118849, secondary, 1960117487 * this.movementFrame, 1487902649);
					} else {
						model = this.type.getModelAnimated(primary, this.sequenceFrame * 1052118849, secondary, this.movementFrame * 1960117487, this.modelOverride, (byte)99);
					}
				} else {
					model = this.type.getModelAnimated(primary, this.sequenceFrame * 1052118849, secondary, this.movementFrame * 1960117487, this.modelOverride, (byte)99);
				}

				if(null == model) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					return null;
				} else {
					model.computeBounds();
					// This height is what the overhead-height getters use when the type gives -1.
					this.modelHeight = 1682892621 * model.maxHeight;
					int shade = model.faceCount;
					Renderable result = addSpotAnimationModels(model, -381356017);
					if(1 == 544480039 * this.type.size) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						result.forceFlat = true;
					}

					// The overlay is applied only while the tick lies within the tintStartCycle to
					// tintEndCycle window. Every other path zeroes the result's animFlag at the end.
					if(this.tintAmount != 0) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						if(client.gameCycle * -449024203 >= tintStartCycle * -1897724421) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							if(-449024203 * client.gameCycle < tintEndCycle * -2074636425) {
								result.tintHue = this.tintHue;
								result.tintSaturation = this.tintSaturation;
								result.tintLuminance = this.tintLuminance;
								result.animFlag = this.tintAmount;
								result.levelLimit = (short)shade;
								return result;
							}
						}
					}

					result.animFlag = 0;
					return result;
				}
			}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.as(" + ')');
		}
	}

	void clearModelOverrideB() {
		this.modelOverride = null;
	}

	/**
	 * Performs the same offsets, sequence check and shift as pushStep, without the guard, but
	 * reads stepCount with different factors for the cap test and the loop start.
	 */
	final void pushStepC(int direction, Direction stepDirection) {
		int x = this.stepX[0];
		int y = this.stepY[0];
		if(0 == direction) {
			--x;
			++y;
		}

		if(direction == 1) {
			++y;
		}

		if(direction == 2) {
			++x;
			++y;
		}

		if(3 == direction) {
			--x;
		}

		if(4 == direction) {
			++x;
		}

		if(5 == direction) {
			--x;
			--y;
		}

		if(6 == direction) {
			--y;
		}

		if(7 == direction) {
			++x;
			--y;
		}

		if(this.sequence * 692374621 != -1 && Location.loadDefinition(692374621 * this.sequence).newStepMode * -1458237697 == 1) {
			this.sequence = -129722357;
		}

		if(-249778695 * this.stepCount < 9) {
			this.stepCount += 372157733;
		}

		for(int i = this.stepCount * 1632176958; i > 0; --i) {
			this.stepX[i] = this.stepX[i - 1];
			this.stepY[i] = this.stepY[i - 1];
			this.stepSpeed[i] = this.stepSpeed[i - 1];
		}

		this.stepX[0] = x;
		this.stepY[0] = y;
		this.stepSpeed[0] = stepDirection;
	}

	void setWidgetModelOverrideB(Animation animation) {
		this.widgetModelOverride = animation;
	}

	void clearModelOverrideC() {
		this.modelOverride = null;
	}

	void setModelOverrideC(Animation animation) {
		this.modelOverride = animation;
	}

	void setModelOverrideB(Animation animation) {
		this.modelOverride = animation;
	}

	Animation getWidgetModelOverrideB(int guard) {
		try {
			return this.widgetModelOverride;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.bu(" + ')');
		}
	}

	void setModelOverrideD(Animation animation) {
		this.modelOverride = animation;
	}

	// Bits outside 0..4 always count as set
	boolean isFlagSet(int bit, byte guard) {
		try {
			if(bit >= 0) {
				if(guard <= 34) {
					throw new IllegalStateException();
				}

				if(bit <= 4) {
					if(0 != (this.flags * 777313087 & 1 << bit)) {
						if(guard <= 34) {
							throw new IllegalStateException();
						}

						return true;
					}

					return false;
				}
			}

			return true;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.al(" + ')');
		}
	}

	void clearModelOverrideD() {
		this.modelOverride = null;
	}

	/**
	 * As with the other entry setters, iconOverrides is created lazily from the current type
	 * before the slot is written.
	 */
	void setIconOverrideD(int slot, int id, short value, int guard) {
		try {
			if(null == this.iconOverrides) {
				if(guard <= 418712428) {
					throw new IllegalStateException();
				}

				this.iconOverrides = new RouteBuffer(this.type);
			}

			this.iconOverrides.setEntryChecked(slot, id, value, -1698545184);
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "eq.am(" + ')');
		}
	}

	void clearWidgetModelOverrideB() {
		this.widgetModelOverride = null;
	}
}
