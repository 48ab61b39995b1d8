/*
 * Decodes animation sequence definitions from an opcode stream, caches them by id, and builds
 * posed copies of a Renderable from them. A definition is either static, posing a model from
 * packed frame entries whose frame sets come through GameUtils.loadMapRegion, or dynamic, posing
 * it from a curve that Tier.loadCached loads by curveId. Loading runs loadDefinition, then
 * readFooter with decodeOpcode for each opcode, then postDecode, so a setArchives method must run
 * first and the defaults depend on the opcodes already read. The build methods clone the base
 * model, may rotate it, and apply one frame, a frame plus an overlay, or two definitions' frames
 * split by otherGroups or otherNodeMask, falling back to one frame or an unposed clone when data
 * is not available. Static caches for definitions, frame sets and curves are shared by all
 * instances, and the class also holds an interpreter for component expression scripts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Animation sequence definition decoded from group 12 of the definition archive and cached by id.
 * <p>
 * Frame entries are packed: the high 16 bits select the frame set, the low 16 bits the frame in it.
 * Many methods take an extra integrity value; a wrong value makes them throw or return early.
 * </p>
 */
public class Location extends CacheNode {
	/**
	 * Packed entries from opcode 1, indexed by the frame number the static build methods receive,
	 * so that number must lie in 0 to frames.length - 1. It stays null when opcode 1 was not read,
	 * and the static paths index it without a null check, so a static definition needs opcode 1
	 * before any of them runs.
	 */
	public int[] frames;
	/**
	 * Holds decoded definitions keyed by id, with room for 64 as sized in the static block.
	 * loadDefinition and its variants read it first and fill it after decoding, also for ids whose
	 * archive data was missing.
	 */
	public static BoundedCache definitionCache;
	/**
	 * Returned by the probe methods when the curve has loaded but isComplete reports false.
	 */
	static final int LOAD_PENDING = 1;
	/**
	 * Source of the group 12 definition data; only the setArchives methods assign it, and
	 * loadDefinition reads from it on each cache miss.
	 */
	static Archive definitionArchive;
	/**
	 * Read by loadFrame for curves and by loadModelData for frame sets; in loadModelData each of
	 * its files names a file of SortedEntry.monitor in its first two bytes.
	 */
	static Archive frameArchive;
	/**
	 * Overlay entries per frame, packed like frames. This array may be shorter than frames, so
	 * callers check the frame against its length before reading it.
	 */
	int[] overlayFrames;
	/**
	 * Frame sets built by loadModelData, keyed by group id, with room for 100; a set that could
	 * not be built is not stored.
	 */
	public static BoundedCache frameSetCache;
	/**
	 * Per-frame lengths from opcode 1, always the same length as frames; postDecode and the
	 * computeTotals methods add them into totalLength, each under a constant multiplier.
	 */
	public int[] frameLengths;
	/**
	 * The curve that Tier.loadCached loads for a dynamic sequence. A value of 0 or more makes the
	 * sequence dynamic (isDynamic), and frames is then not used.
	 */
	public int curveId;
	/**
	 * Opcode 14: frame index to a list of weighted ListCursor entries. When a frame is reached,
	 * BlockShape.spawnWeightedItem picks one and queues it in the client's area sound arrays.
	 */
	public Map frameSounds;
	/**
	 * Returned by the probe methods when isComplete reports true for the loaded curve.
	 */
	static final int LOAD_COMPLETE = 0;
	/**
	 * getBoundsPlain returns curveFrameEnd - curveFrameStart, the frame count of a dynamic sequence.
	 */
	int curveFrameEnd;
	/**
	 * When 0 or more, replaces appearance slot 3 (ActorLevel.LEVEL_3) while this sequence plays, as
	 * AppearanceState.encodeSlot maps it; slot5ItemOverride does the same for slot 5.
	 */
	public int slot3ItemOverride;
	/** Nothing sets this; when true, two static frames are blended by combineWithPeer instead. */
	static boolean blendStaticFrames = false;
	/** A running sequence is not replaced by one with a lower priority. */
	public int priority;
	/**
	 * Set to 0 and then recomputed from frameLengths by postDecode and both computeTotals methods;
	 * when frameLengths is null it keeps its previous value, which is 0 for a new definition.
	 */
	public int totalLength;
	/** Frames to step back after passing the last frame; the default is -1. */
	public int loopOffset;
	/**
	 * Read together with curveFrameEnd by opcode 15; the bounds getters subtract it from
	 * curveFrameEnd.
	 */
	int curveFrameStart;
	/**
	 * For dynamic frames: nodes marked true are moved by the other sequence's curve and the rest by
	 * this one. Has 256 entries, one for each value an unsigned byte can take, so any index read by
	 * opcode 17 is in range.
	 */
	boolean[] otherNodeMask;
	/**
	 * Set only by opcode 4, which carries no payload bytes; false for every definition without it.
	 */
	public boolean transparent;
	/** Limit for the loop count, 99 by default; opcode 8 sets it together with hasMaxLoops. */
	public int maxLoops;
	/**
	 * Set by opcode 6; slot3ItemOverride describes how the two overrides are used.
	 */
	public int slot5ItemOverride;
	/**
	 * Curves loaded by loadFrame, keyed by id, with room for 100; a failed load leaves no entry,
	 * so the next call tries again.
	 */
	public static BoundedCache curveCache;
	/**
	 * For static frames: ascending group ids moved by the other sequence's frame, while this frame
	 * moves the rest. After opcode 3 this array is one longer than the count that was read, and its
	 * last slot holds 9999999. A count of 0 still gives a one-element array.
	 */
	int[] otherGroups;
	/**
	 * Set only by opcode 8, so it stays false even though maxLoops has a default value.
	 */
	public boolean hasMaxLoops;
	/**
	 * Used while the actor still walks the steps queued before this sequence started: 0 holds the
	 * walking and 1 holds the sequence. When unset it becomes 0, or 2 if opcode 3 or 17 was read.
	 */
	public int pendingStepMode;
	/**
	 * Used for later steps: 0 holds the walking and 1 drops the sequence when a step is queued.
	 * Its default follows the same rule as pendingStepMode.
	 */
	public int newStepMode;
	/**
	 * What starting this sequence again while it runs does: 1 restarts it, 2 only resets its loop
	 * count, and with 0 a MapTileModel that replaces one running it keeps its frame.
	 */
	public int replayMode;
	/**
	 * Returned by the probe methods when Tier.loadCached gives null for the id.
	 */
	public static final int LOAD_MISSING = 2;

	static {
		// Created once when the class loads and shared by every caller: 64 definitions, 100 frame
		// sets and 100 curves.
		definitionCache = new BoundedCache(64);
		frameSetCache = new BoundedCache(100);
		curveCache = new BoundedCache(100);
	}

	/**
	 * Reads opcodes until a 0 byte and hands each other one to decodeOpcode with -807712818, the
	 * guard value its checks accept; any other value there would make most opcodes throw or return
	 * without reading their payload.
	 */
	void readOpcodes(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) -50);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode, -807712818);
		}
	}

	/**
	 * Same loop as readOpcodes; only the argument given to readUByte differs.
	 */
	void readAll(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) -106);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode, -807712818);
		}
	}

	/**
	 * Builds this definition's frame on a clone of base, together with the frame of the other
	 * definition. The other frame moves the groups listed in otherGroups and this frame the rest;
	 * the result has its bounds cleared.
	 */
	public Renderable buildGroupBinding(Renderable base, int frame, Location other, int otherFrame) {
		// When blendStaticFrames is set and neither side is dynamic, both frames go to
		// combineWithPeer for interpolation instead.
		if (blendStaticFrames && !isDynamic(1594357730) && !other.isDynamic(2111358941)) {
			// The guard given to combineWithPeer is not -1531834981, so none of its checks fire on
			// this call.
			return combineWithPeer(base, frame, other, otherFrame, -1466867321);
		}
		// Both passes below work on this one clone, made with cloneShared(false), unlike the
		// single-frame builders, which pass a flag derived from isLoaded.
		Renderable model = base.cloneShared(false);
		boolean deferred = false;
		ModelLoader frameSet = null;
		// The rig given to both filtered calls: taken from this curve when this side is dynamic,
		// otherwise from the other curve, so the two calls always share one rig.
		Checksum checksum = null;
		if (isDynamic(-1763304977)) {
			CurveLoader animation = getActiveFrame(-165631079);
			// With this curve unavailable the unposed clone is returned and the other definition's
			// frame is not applied either.
			if (animation == null) {
				return model;
			}

			// When both sides are dynamic and there is no otherNodeMask, only this frame is applied
			// and otherFrame is ignored.
			if (other.isDynamic(-2018947483) && null == otherNodeMask) {
				model.applyFrame(animation, frame);
				return model;
			}

			// The fifth argument false marks this side's pass and the last one is true only when
			// the other side is static; the later pass for a dynamic other side passes true for
			// both.
			checksum = animation.rig;
			model.applyFrameFiltered(checksum, animation, frame, otherNodeMask, false, !other.isDynamic(-1393320916));
		} else {
			// Needs frame in range. Example: an entry of 196613 is 3 << 16 | 5, so frame set 3 is
			// loaded and frame 5 is applied from it.
			int packed = frames[frame];
			frameSet = GameUtils.loadMapRegion(packed >> 16, 455179070);
			// From here on, frame holds the frame id inside the set and no longer indexes
			// frames.
			frame = packed & 0xffff;
			if (frameSet == null) {
				// When this side's frame set is not available, the result is the other
				// definition's frame alone, built by its buildFallbackBinding.
				return other.buildFallbackBinding(base, otherFrame, 638240262);
			}

			// Without otherGroups, or with otherFrame -1, only this frame is applied.
			if (!other.isDynamic(584421910) && (otherGroups == null || -1 == otherFrame)) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			// Reached as well when the other side is dynamic: with no otherGroups, or an
			// otherFrame of -1, this static frame is still applied alone.
			if (otherGroups == null || -1 == otherFrame) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			// A dynamic other side sets deferred, so this static frame is applied only after the
			// other curve, at the end of the method; a static other side gets this frame applied
			// right away.
			deferred = other.isDynamic(1083159584);
			if (!deferred) {
				// false selects the groups that otherGroups does not list, matching the field's
				// rule; the other side's weighted call passes true for the listed groups.
				model.applyFrameWeighted(frameSet, frame, otherGroups, false);
			}
		}

		// Second pass: the other definition's frame, from its curve when it is dynamic or from its
		// packed entry when it is static.
		if (other.isDynamic(1624751705)) {
			CurveLoader otherAnimation = other.getActiveFrame(-165631079);
			// A missing other curve returns the model with only what this side has already
			// applied, which is nothing when this side was deferred.
			if (otherAnimation == null) {
				return model;
			}

			if (null == checksum) {
				checksum = otherAnimation.rig;
			}

			// The mask given here is this definition's otherNodeMask, not the other definition's,
			// for both filtered passes.
			model.applyFrameFiltered(checksum, otherAnimation, otherFrame, otherNodeMask, true, true);
		} else {
			// Needs otherFrame in range; on this side's static path an otherFrame of -1 has
			// already returned above, so it cannot reach this read from there.
			int otherPacked = other.frames[otherFrame];
			ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, -152047821);
			int otherId = otherPacked & 0xffff;
			if (otherSet == null) {
				return buildFallbackBinding(base, frame, 638240262);
			}

			model.applyFrameWeighted(otherSet, otherId, otherGroups, true);
		}

		// frameSet is non-null whenever deferred is true, because a null set returned before
		// deferred was assigned.
		if (deferred && frameSet != null) {
			model.applyFrameWeighted(frameSet, frame, otherGroups, false);
		}

		// Only the paths that applied two passes clear the bounds; every early return above hands
		// back the clone as it is.
		model.clearBounds();
		return model;
	}

	/**
	 * Same opcode loop as readOpcodes. A RuntimeException is wrapped with this method's tag, and guard
	 * is not checked.
	 */
	void readFooter(ByteStream buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUByte((byte) -62);
				if (opcode == 0) {
					return;
				}
				decodeOpcode(buffer, opcode, -807712818);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.az(" + ')');
		}
	}

	/**
	 * With guard 0 every branch matches buildPlainBinding step for step; any other guard throws
	 * IllegalStateException at the first check it meets, which is rethrown through
	 * ErrorWrapper.wrap. A few paths meet no check at all, such as a static pair with otherGroups
	 * null, which returns a single frame whatever the guard.
	 */
	public Renderable buildPlainBindingAlt(Renderable base, int frame, Location other, int otherFrame, byte guard) {
		try {
			if (blendStaticFrames) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (!isDynamic(1571696551)) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (!other.isDynamic(1317953407)) {
						return combineWithPeer(base, frame, other, otherFrame, -912603730);
					}
				}
			}

			Renderable model = base.cloneShared(false);
			boolean deferred = false;
			ModelLoader frameSet = null;
			Checksum checksum = null;
			if (!isDynamic(-587993539)) {
				int packed = frames[frame];
				frameSet = GameUtils.loadMapRegion(packed >> 16, -1674690556);
				frame = packed & 0xffff;
				if (frameSet == null) {
					return other.buildFallbackBinding(base, otherFrame, 638240262);
				}

				if (!other.isDynamic(-88225635)) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (otherGroups == null) {
						model.applyAnimation(frameSet, frame);
						return model;
					}

					if (-1 == otherFrame) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						model.applyAnimation(frameSet, frame);
						return model;
					}
				}

				if (otherGroups == null) {
					model.applyAnimation(frameSet, frame);
					return model;
				}

				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (-1 == otherFrame) {
					model.applyAnimation(frameSet, frame);
					return model;
				}

				// Same rule as in buildGroupBinding: a dynamic other side holds this static frame
				// back until after the other curve has been applied.
				deferred = other.isDynamic(-1743347834);
				if (!deferred) {
					model.applyFrameWeighted(frameSet, frame, otherGroups, false);
				}
			} else {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				CurveLoader animation = getActiveFrame(-165631079);
				if (animation == null) {
					return model;
				}

				if (other.isDynamic(-610009647)) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (null == otherNodeMask) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						model.applyFrame(animation, frame);
						return model;
					}
				}

				checksum = animation.rig;
				model.applyFrameFiltered(checksum, animation, frame, otherNodeMask, false, !other.isDynamic(-865954761));
			}

			if (other.isDynamic(877451159)) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				CurveLoader otherAnimation = other.getActiveFrame(-165631079);
				if (otherAnimation == null) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					return model;
				}

				if (null == checksum) {
					checksum = otherAnimation.rig;
				}

				model.applyFrameFiltered(checksum, otherAnimation, otherFrame, otherNodeMask, true, true);
			} else {
				int otherPacked = other.frames[otherFrame];
				ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, 228090480);
				int otherId = otherPacked & 0xffff;
				if (otherSet == null) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					return buildFallbackBinding(base, frame, 638240262);
				}

				model.applyFrameWeighted(otherSet, otherId, otherGroups, true);
			}

			if (deferred) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (frameSet != null) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					model.applyFrameWeighted(frameSet, frame, otherGroups, false);
				}
			}

			model.clearBounds();
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.at(" + ')');
		}
	}

	/**
	 * Poses a clone with one frame turned by orientation & 3 quarter turns: rotate, apply the
	 * frame, then rotate back the opposite way. Static definitions use their packed frame and
	 * dynamic ones their curve.
	 */
	Renderable transformFrame(Renderable base, int frame, int orientation) {
		if (!isDynamic(-1073902976)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 1628551674);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				// An unavailable frame set gives an unposed clone built with true, and no rotation
				// is applied.
				return base.cloneShared(true);
			}

			// The clone flag is true exactly when isLoaded reports false for this frame.
			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -53));
			// Only the low two bits count: orientation 6 gives 2, so rotate180 runs on both sides
			// of the frame; orientation 4 gives 0 and no rotation at all.
			int turns = orientation & 3;
			if (1 == turns) {
				model.rotate90();
			} else if (turns == 2) {
				model.rotate180();
			} else if (turns == 3) {
				model.rotate270();
			}

			model.applyAnimation(frameSet, frameId);
			// The calls after the animation mirror the ones before it (1: rotate90 then
			// rotate270; 3: the reverse; 2: rotate180 twice). Keep each pair together
			// when you change either side.
			if (1 == turns) {
				model.rotate270();
			} else if (2 == turns) {
				model.rotate180();
			} else if (3 == turns) {
				model.rotate90();
			}

			return model;
		}

		// The dynamic path keeps the same rotate, apply, rotate-back order with applyFrame; a
		// nonzero resolveVisibility skips loading and leaves an unposed clone.
		int id = curveId * 60028421;
		CurveLoader loaded;
		if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
			loaded = null;
		} else {
			loaded = Tier.loadCached(id, (byte) 105);
		}

		CurveLoader animation = loaded;
		if (null == animation) {
			return base.cloneShared(true);
		}

		// hasAlphaTransforms takes the place that isLoaded has on the static path when choosing
		// the clone flag.
		Renderable model = base.cloneShared(!animation.hasAlphaTransforms(-1967924794));
		int turns = orientation & 3;
		if (1 == turns) {
			model.rotate90();
		} else if (turns == 2) {
			model.rotate180();
		} else if (3 == turns) {
			model.rotate270();
		}

		model.applyFrame(animation, frame);
		if (turns == 1) {
			model.rotate270();
		} else if (2 == turns) {
			model.rotate180();
		} else if (3 == turns) {
			model.rotate90();
		}

		return model;
	}

	/**
	 * Fills in the step mode defaults and the total length after decoding. It must run after
	 * every opcode has been read, because the defaults depend on whether opcode 3 or 17 appeared.
	 */
	void computeTotalsAlt() {
		// Same defaults as postDecode, but with no guard: an unset mode becomes 0 only when
		// neither otherGroups nor otherNodeMask was decoded.
		if (-1 == pendingStepMode * 1885296837) {
			if (otherGroups == null && null == otherNodeMask) {
				pendingStepMode = 0;
			} else {
				pendingStepMode = -561722342;
			}
		}

		if (-1 == -1458237697 * newStepMode) {
			if (otherGroups == null && null == otherNodeMask) {
				newStepMode = 0;
			} else {
				newStepMode = 1645470206;
			}
		}

		if (frameLengths != null) {
			totalLength = 0;

			for (int index = 0; index < frameLengths.length; ++index) {
				// Each length is multiplied by a different constant from the one computeTotals and
				// postDecode use for the same sum.
				totalLength += frameLengths[index] * -2061113833;
			}
		}

	}

	/**
	 * Decodes one opcode's payload with no guard checks, using the same opcodes and byte layout as
	 * decodeOpcode.
	 */
	void readLoop(ByteStream buffer, int opcode) {
		if (opcode == 1) {
			// Both frameLengths and frames get this one count, so the two arrays always have the
			// same length.
			int count = buffer.readUShort((byte) 39);
			frameLengths = new int[count];

			int index;
			for (index = 0; index < count; ++index) {
				frameLengths[index] = buffer.readUShort((byte) 106);
			}

			frames = new int[count];

			// The low halves of all entries come first, then all high halves. With count 2 the
			// stream holds lengths L0 L1, then frame ids F0 F1, then set ids S0 S1.
			for (index = 0; index < count; ++index) {
				frames[index] = buffer.readUShort((byte) 63);
			}

			for (index = 0; index < count; ++index) {
				frames[index] += buffer.readUShort((byte) 41) << 16;
			}
		} else if (opcode == 2) {
			loopOffset = buffer.readUShort((byte) 95) * -1639473167;
		} else if (3 == opcode) {
			// The count is one unsigned byte, so at most 255 group ids are read.
			int count = buffer.readUByte((byte) -47);
			// Example: a count of 2 with groups 4 and 7 gives the array [4, 7, 9999999].
			otherGroups = new int[count + 1];

			for (int index = 0; index < count; ++index) {
				otherGroups[index] = buffer.readUByte((byte) -9);
			}

			otherGroups[count] = 9999999;
		} else if (4 == opcode) {
			transparent = true;
		} else if (opcode == 5) {
			priority = buffer.readUByte((byte) -20) * -689475751;
		} else if (6 == opcode) {
			slot5ItemOverride = buffer.readUShort((byte) 81) * 1851817171;
		} else if (opcode == 7) {
			slot3ItemOverride = buffer.readUShort((byte) 103) * -595983091;
		} else if (opcode == 8) {
			maxLoops = buffer.readUByte((byte) -85) * 161375481;
			// Opcode 8 always sets hasMaxLoops, whatever byte it reads.
			hasMaxLoops = true;
		} else if (opcode == 9) {
			pendingStepMode = buffer.readUByte((byte) -79) * 1866622477;
		} else if (10 == opcode) {
			newStepMode = buffer.readUByte((byte) -99) * -1324748545;
		} else if (11 == opcode) {
			replayMode = buffer.readUByte((byte) -5) * 1954327485;
		} else if (opcode == 12) {
			// Packed like opcode 1, but the count is a byte and no frameLengths are read.
			int count = buffer.readUByte((byte) -94);
			// Its length comes from a byte, unlike frames, so it can be shorter; the overlay build
			// methods then give no overlay past its end.
			overlayFrames = new int[count];

			int index;
			for (index = 0; index < count; ++index) {
				overlayFrames[index] = buffer.readUShort((byte) 61);
			}

			for (index = 0; index < count; ++index) {
				overlayFrames[index] += buffer.readUShort((byte) 80) << 16;
			}
		} else if (opcode == 13) {
			curveId = buffer.readInt((short) 455) * 1860593357;
		} else if (14 == opcode) {
			// Several opcode 14 blocks add into one map, because it is created only while still
			// null; entries that share a frame key go into one list in stream order.
			int entryCount = buffer.readUShort((byte) 76);
			if (null == frameSounds) {
				frameSounds = new HashMap();
			}

			for (int index = 0; index < entryCount; ++index) {
				int key = buffer.readUShort((byte) 17);
				ListCursor entry;
				// All five fields are read before validation, so a rejected entry still consumes
				// its bytes and the next key is read from the right place.
				if (buffer != null) {
					int id = buffer.readUShort((byte) 62);
					int kind = buffer.readUByte((byte) -14);
					int amount = buffer.readUByte((byte) -49);
					int start = buffer.readUByte((byte) -68);
					int span = buffer.readUByte((byte) -45);
					// An entry is kept only when id and amount are at least 1 and start and span
					// are not negative. Example: id 0 drops that entry and leaves its key with no
					// list if nothing else names it.
					if (id >= 1 && (amount >= 1 && start >= 0) && span >= 0) {
						entry = new ListCursor(id, kind, amount, start, span);
					} else {
						entry = null;
					}
				} else {
					entry = null;
				}

				if (entry != null) {
					if (!frameSounds.containsKey(key)) {
						frameSounds.put(key, new ArrayList());
					}

					((ArrayList) frameSounds.get(key)).add(entry);
				}
			}
		} else if (opcode == 15) {
			// curveFrameStart comes before curveFrameEnd in the stream.
			curveFrameStart = buffer.readUShort((byte) 65) * -1637769701;
			curveFrameEnd = buffer.readUShort((byte) 125) * 1362423537;
		} else if (opcode == 17) {
			// A fresh 256-entry mask replaces any earlier one, so a second opcode 17 discards the
			// indices of the first. Example: a count of 2 with bytes 3 and 3 marks only index 3.
			otherNodeMask = new boolean[256];

			for (int index = 0; index < otherNodeMask.length; ++index) {
				otherNodeMask[index] = false;
			}

			int count = buffer.readUByte((byte) -24);

			for (int index = 0; index < count; ++index) {
				otherNodeMask[buffer.readUByte((byte) -56)] = true;
			}
		}

	}

	/**
	 * Cache-first curve load: on a miss it builds the curve from frameArchive and
	 * SortedEntry.monitor through OrderComparator.openPair and caches only a non-null result, so
	 * an unavailable curve is looked up again on the next call.
	 */
	static CurveLoader loadFrame(int id) {
		CurveLoader cached = (CurveLoader) curveCache.getNodeA(id);
		if (cached != null) {
			return cached;
		}

		CurveLoader loaded = OrderComparator.openPair(frameArchive, SortedEntry.monitor, id, false, 1298681569);
		if (loaded != null) {
			curveCache.putNodeC(loaded, id);
		}

		return loaded;
	}

	/**
	 * Interpolates between this frame and the other definition's frame using otherGroups. Either
	 * side falls back to a single frame when its set is missing.
	 */
	Renderable buildMergedBinding(Renderable base, int frame, Location other, int otherFrame) {
		int packed = frames[frame];
		ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 1795034430);
		int frameId = packed & 0xffff;
		if (frameSet == null) {
			return other.buildFallbackBinding(base, otherFrame, 638240262);
		}

		int otherPacked = other.frames[otherFrame];
		ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, -1212037605);
		int otherId = otherPacked & 0xffff;
		if (null == otherSet) {
			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -49));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		// The two negations are joined with a non-short-circuit &, so both isLoaded calls always
		// run, and the flag is true only when neither frame reports loaded.
		Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -8) & !otherSet.isLoaded(otherId, (byte) 84));
		model.applyBlendedAnimation(frameSet, frameId, otherSet, otherId, otherGroups);
		return model;
	}

	/**
	 * Same steps and fallbacks as buildMergedBinding: a missing set on this side yields the
	 * other's frame alone, a missing set on the other side yields this frame alone, and otherwise
	 * applyBlendedAnimation combines both with this definition's otherGroups. Both definitions
	 * must be static.
	 */
	Renderable buildSwapBinding(Renderable base, int frame, Location other, int otherFrame) {
		int packed = frames[frame];
		ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 2077154830);
		int frameId = packed & 0xffff;
		if (frameSet == null) {
			return other.buildFallbackBinding(base, otherFrame, 638240262);
		}

		int otherPacked = other.frames[otherFrame];
		ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, -1125755945);
		int otherId = otherPacked & 0xffff;
		if (null == otherSet) {
			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -101));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		Renderable model = base
			.cloneShared(!frameSet.isLoaded(frameId, (byte) 93) & !otherSet.isLoaded(otherId, (byte) -89));
		model.applyBlendedAnimation(frameSet, frameId, otherSet, otherId, otherGroups);
		return model;
	}

	/**
	 * Chooses between the two animation paths used throughout this class: dynamic definitions read
	 * a curve by curveId, static ones read frames. A dynamic definition called with guard
	 * 1334537547 throws, and the exception is wrapped.
	 */
	public boolean isDynamic(int guard) {
		try {
			boolean dynamic;
			// isEnabled, isReady and isLoaded repeat this same test without a guard.
			if (60028421 * curveId >= 0) {
				if (guard == 1334537547) {
					throw new IllegalStateException();
				}

				dynamic = true;
			} else {
				dynamic = false;
			}

			return dynamic;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.as(" + ')');
		}
	}

	/**
	 * Interpolates the two static frames. Both definitions must be static, because their frames
	 * arrays are indexed. A guard of -1531834981 throws on most paths.
	 */
	Renderable combineWithPeer(Renderable base, int frame, Location other, int otherFrame, int guard) {
		try {
			// Apart from the guard checks, each path matches buildMergedBinding. The build methods
			// call it only with blendStaticFrames set and both sides static, which keeps both
			// frames arrays valid to index.
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, -1748597018);
			int frameId = packed & 0xffff;
			if (frameSet == null) {
				if (guard == -1531834981) {
					throw new IllegalStateException();
				}

				return other.buildFallbackBinding(base, otherFrame, 638240262);
			}

			int otherPacked = other.frames[otherFrame];
			ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, 1005999956);
			int otherId = otherPacked & 0xffff;
			if (null == otherSet) {
				if (guard == -1531834981) {
					throw new IllegalStateException();
				}

				boolean unloaded;
				if (!frameSet.isLoaded(frameId, (byte) 9)) {
					if (guard == -1531834981) {
						throw new IllegalStateException();
					}

					unloaded = true;
				} else {
					unloaded = false;
				}

				Renderable model = base.cloneShared(unloaded);
				model.applyAnimation(frameSet, frameId);
				return model;
			}

			boolean unloaded;
			if (!frameSet.isLoaded(frameId, (byte) -53)) {
				if (guard == -1531834981) {
					throw new IllegalStateException();
				}

				unloaded = true;
			} else {
				unloaded = false;
			}

			boolean otherUnloaded;
			if (!otherSet.isLoaded(otherId, (byte) -29)) {
				if (guard == -1531834981) {
					throw new IllegalStateException();
				}

				otherUnloaded = true;
			} else {
				otherUnloaded = false;
			}

			// true only when neither frame reports loaded; the same non-short-circuit rule as in
			// buildMergedBinding.
			Renderable model = base.cloneShared(unloaded & otherUnloaded);
			model.applyBlendedAnimation(frameSet, frameId, otherSet, otherId, otherGroups);
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.ac(" + ')');
		}
	}

	/**
	 * Same as buildMergedBinding, including both fallbacks and the rule that both definitions are
	 * static.
	 */
	Renderable buildSpanBinding(Renderable base, int frame, Location other, int otherFrame) {
		int packed = frames[frame];
		ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 469554348);
		int frameId = packed & 0xffff;
		if (frameSet == null) {
			return other.buildFallbackBinding(base, otherFrame, 638240262);
		}

		int otherPacked = other.frames[otherFrame];
		ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, 1184388467);
		int otherId = otherPacked & 0xffff;
		if (null == otherSet) {
			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -36));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		Renderable model = base
			.cloneShared(!frameSet.isLoaded(frameId, (byte) 13) & !otherSet.isLoaded(otherId, (byte) 8));
		model.applyBlendedAnimation(frameSet, frameId, otherSet, otherId, otherGroups);
		return model;
	}

	/**
	 * Loads this definition's curve, or returns null for a static definition or when
	 * resolveVisibility returns nonzero for the id. Callers pass -165631079, the one value its
	 * single check accepts; any other value throws in the nonzero case, and the exception is
	 * wrapped.
	 */
	CurveLoader getActiveFrame(int guard) {
		try {
			if (isDynamic(100814757)) {
				int id = curveId * 60028421;
				CurveLoader animation;
				if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
					if (guard != -165631079) {
						throw new IllegalStateException();
					}

					animation = null;
				} else {
					animation = Tier.loadCached(id, (byte) 122);
				}

				return animation;
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.ak(" + ')');
		}
	}

	/**
	 * Applies this frame and then, if present, the overlay frame for the same index from
	 * overlayFrames. Dynamic definitions go to buildFallbackBinding. A guard of -1194521618
	 * throws on the static path.
	 */
	public Renderable buildRightBinding(Renderable base, int frame, int guard) {
		try {
			if (!isDynamic(539349413)) {
				if (guard == -1194521618) {
					throw new IllegalStateException();
				}

				int packed = frames[frame];
				ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 423010162);
				int frameId = packed & 0xffff;
				if (null == frameSet) {
					return base.cloneShared(true);
				}

				ModelLoader overlaySet = null;
				int overlayId = 0;
				if (null != overlayFrames) {
					if (guard == -1194521618) {
						throw new IllegalStateException();
					}

					// Frames past the end of overlayFrames get no overlay.
					if (frame < overlayFrames.length) {
						int overlayPacked = overlayFrames[frame];
						overlaySet = GameUtils.loadMapRegion(overlayPacked >> 16, 696043935);
						overlayId = overlayPacked & 0xffff;
					}
				}

				if (null != overlaySet) {
					if (guard == -1194521618) {
						throw new IllegalStateException();
					}

					// A low part of 65535 in the overlay entry means no overlay, and the
					// single-frame path further down is used.
					if (overlayId != 65535) {
						boolean unloaded;
						if (!frameSet.isLoaded(frameId, (byte) -82)) {
							if (guard == -1194521618) {
								throw new IllegalStateException();
							}

							unloaded = true;
						} else {
							unloaded = false;
						}

						boolean overlayUnloaded;
						if (!overlaySet.isLoaded(overlayId, (byte) 20)) {
							if (guard == -1194521618) {
								throw new IllegalStateException();
							}

							overlayUnloaded = true;
						} else {
							overlayUnloaded = false;
						}

						// The flag is true only when neither the frame nor the overlay reports
						// loaded; the overlay is applied after the base frame, on top of it.
						Renderable model = base.cloneShared(unloaded & overlayUnloaded);
						model.applyAnimation(frameSet, frameId);
						model.applyAnimation(overlaySet, overlayId);
						return model;
					}

					if (guard == -1194521618) {
						throw new IllegalStateException();
					}
				}

				boolean unloaded;
				if (!frameSet.isLoaded(frameId, (byte) 67)) {
					if (guard == -1194521618) {
						throw new IllegalStateException();
					}

					unloaded = true;
				} else {
					unloaded = false;
				}

				Renderable model = base.cloneShared(unloaded);
				model.applyAnimation(frameSet, frameId);
				return model;
			}

			return buildFallbackBinding(base, frame, 638240262);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.au(" + ')');
		}
	}

	/**
	 * Sets defaults after decoding; loadDefinition calls it even when no data was found. Callers
	 * pass 69648. With another value the pendingStepMode block throws, the newStepMode block
	 * returns early, and the total length is never computed.
	 */
	void postDecode(int guard) {
		try {
			// A pendingStepMode still unset gets 0 when neither otherGroups nor otherNodeMask
			// were decoded, and otherwise the alternative value.
			if (-1 == pendingStepMode * 1885296837) {
				if (guard != 69648) {
					throw new IllegalStateException();
				}

				if (otherGroups == null) {
					if (guard != 69648) {
						throw new IllegalStateException();
					}

					if (null == otherNodeMask) {
						pendingStepMode = 0;
					} else {
						pendingStepMode = -561722342;
					}
				} else {
					pendingStepMode = -561722342;
				}
			}

			if (-1 == -1458237697 * newStepMode) {
				if (guard != 69648) {
					return;
				}

				if (otherGroups == null) {
					if (guard != 69648) {
						throw new IllegalStateException();
					}

					if (null == otherNodeMask) {
						newStepMode = 0;
					} else {
						if (guard != 69648) {
							throw new IllegalStateException();
						}

						newStepMode = 1645470206;
					}
				} else {
					newStepMode = 1645470206;
				}
			}

			// The total starts again from 0, so calling postDecode twice gives the same total
			// rather than double. Example: lengths 4, 4 and 6 add three products to 0.
			if (frameLengths != null) {
				if (guard != 69648) {
					throw new IllegalStateException();
				}

				totalLength = 0;

				for (int index = 0; index < frameLengths.length; ++index) {
					if (guard != 69648) {
						throw new IllegalStateException();
					}

					totalLength += frameLengths[index] * -1755343127;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.ad(" + ')');
		}
	}

	/**
	 * Same steps as buildRightBinding without a guard: this frame, then the overlay at the same
	 * index when overlayFrames reaches it and its low part is not 65535; dynamic definitions go to
	 * buildFallbackBinding.
	 */
	public Renderable buildOffsetBindingAlt(Renderable base, int frame) {
		if (!isDynamic(1178276615)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 242644447);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			ModelLoader overlaySet = null;
			int overlayId = 0;
			// The length test guards the shorter overlay array: frame 5 with three overlay entries
			// gets no overlay and takes the single-frame path.
			if (null != overlayFrames && frame < overlayFrames.length) {
				int overlayPacked = overlayFrames[frame];
				overlaySet = GameUtils.loadMapRegion(overlayPacked >> 16, -829572159);
				overlayId = overlayPacked & 0xffff;
			}

			if (null != overlaySet && overlayId != 65535) {
				Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) 71) & !overlaySet.isLoaded(overlayId, (byte) -117));
				model.applyAnimation(frameSet, frameId);
				model.applyAnimation(overlaySet, overlayId);
				return model;
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) 32));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		return buildFallbackBinding(base, frame, 638240262);
	}

	/**
	 * Like buildFallbackBinding, but builds on cloneSharedAlt instead of cloneShared. Any guard at or
	 * below -486399527 throws.
	 */
	Renderable buildNearBinding(Renderable base, int frame, int guard) {
		try {
			if (!isDynamic(-2081496555)) {
				if (guard <= -486399527) {
					throw new IllegalStateException();
				}

				int packed = frames[frame];
				ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 355251016);
				int frameId = packed & 0xffff;
				if (frameSet == null) {
					if (guard <= -486399527) {
						throw new IllegalStateException();
					}

					return base.cloneSharedAlt(true);
				}

				boolean unloaded;
				if (!frameSet.isLoaded(frameId, (byte) 0)) {
					if (guard <= -486399527) {
						throw new IllegalStateException();
					}

					unloaded = true;
				} else {
					unloaded = false;
				}

				Renderable model = base.cloneSharedAlt(unloaded);
				model.applyAnimation(frameSet, frameId);
				return model;
			}

			// On the dynamic path, a nonzero resolveVisibility or a missing curve gives an unposed
			// cloneSharedAlt(true).
			int id = curveId * 60028421;
			CurveLoader loaded;
			if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
				if (guard <= -486399527) {
					throw new IllegalStateException();
				}

				loaded = null;
			} else {
				loaded = Tier.loadCached(id, (byte) 113);
			}

			CurveLoader animation = loaded;
			if (animation == null) {
				if (guard <= -486399527) {
					throw new IllegalStateException();
				}

				return base.cloneSharedAlt(true);
			}

			boolean unloaded;
			if (!animation.hasAlphaTransforms(-1967924794)) {
				if (guard <= -486399527) {
					throw new IllegalStateException();
				}

				unloaded = true;
			} else {
				unloaded = false;
			}

			Renderable model = base.cloneSharedAlt(unloaded);
			model.applyFrame(animation, frame);
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.ax(" + ')');
		}
	}

	/**
	 * Identical to buildGroupBinding step for step; see it for the order of the two passes and
	 * each early return.
	 */
	public Renderable buildRotatedBindingAlt(Renderable base, int frame, Location other, int otherFrame) {
		if (blendStaticFrames && !isDynamic(1988444967) && !other.isDynamic(-255411921)) {
			return combineWithPeer(base, frame, other, otherFrame, -2124455493);
		}
		Renderable model = base.cloneShared(false);
		boolean deferred = false;
		ModelLoader frameSet = null;
		Checksum checksum = null;
		if (isDynamic(-1511591773)) {
			CurveLoader animation = getActiveFrame(-165631079);
			if (animation == null) {
				return model;
			}

			if (other.isDynamic(707547261) && null == otherNodeMask) {
				model.applyFrame(animation, frame);
				return model;
			}

			checksum = animation.rig;
			model.applyFrameFiltered(checksum, animation, frame, otherNodeMask, false, !other.isDynamic(1439863764));
		} else {
			int packed = frames[frame];
			frameSet = GameUtils.loadMapRegion(packed >> 16, -1645115799);
			frame = packed & 0xffff;
			if (frameSet == null) {
				return other.buildFallbackBinding(base, otherFrame, 638240262);
			}

			if (!other.isDynamic(-900457089) && (otherGroups == null || -1 == otherFrame)) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			if (otherGroups == null || -1 == otherFrame) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			deferred = other.isDynamic(431070907);
			if (!deferred) {
				model.applyFrameWeighted(frameSet, frame, otherGroups, false);
			}
		}

		if (other.isDynamic(1070068343)) {
			CurveLoader otherAnimation = other.getActiveFrame(-165631079);
			if (otherAnimation == null) {
				return model;
			}

			if (null == checksum) {
				checksum = otherAnimation.rig;
			}

			model.applyFrameFiltered(checksum, otherAnimation, otherFrame, otherNodeMask, true, true);
		} else {
			int otherPacked = other.frames[otherFrame];
			ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, -613341384);
			int otherId = otherPacked & 0xffff;
			if (otherSet == null) {
				return buildFallbackBinding(base, frame, 638240262);
			}

			model.applyFrameWeighted(otherSet, otherId, otherGroups, true);
		}

		if (deferred && frameSet != null) {
			model.applyFrameWeighted(frameSet, frame, otherGroups, false);
		}

		model.clearBounds();
		return model;
	}

	/**
	 * Same as buildOffsetBindingAlt, including the overlay rules and the fallback for dynamic
	 * definitions.
	 */
	public Renderable buildFallbackBindingPlain(Renderable base, int frame) {
		if (!isDynamic(1554979449)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, -953588827);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			ModelLoader overlaySet = null;
			int overlayId = 0;
			if (null != overlayFrames && frame < overlayFrames.length) {
				int overlayPacked = overlayFrames[frame];
				overlaySet = GameUtils.loadMapRegion(overlayPacked >> 16, 1629108691);
				overlayId = overlayPacked & 0xffff;
			}

			if (null != overlaySet && overlayId != 65535) {
				Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -30) & !overlaySet.isLoaded(overlayId, (byte) 104));
				model.applyAnimation(frameSet, frameId);
				model.applyAnimation(overlaySet, overlayId);
				return model;
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -6));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		return buildFallbackBinding(base, frame, 638240262);
	}

	/**
	 * Same as buildOffsetBindingAlt, including the overlay rules and the fallback for dynamic
	 * definitions.
	 */
	public Renderable buildLayeredBinding(Renderable base, int frame) {
		if (!isDynamic(-403641667)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, -1329706390);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			ModelLoader overlaySet = null;
			int overlayId = 0;
			if (null != overlayFrames && frame < overlayFrames.length) {
				int overlayPacked = overlayFrames[frame];
				overlaySet = GameUtils.loadMapRegion(overlayPacked >> 16, 1213104429);
				overlayId = overlayPacked & 0xffff;
			}

			if (null != overlaySet && overlayId != 65535) {
				Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -50) & !overlaySet.isLoaded(overlayId, (byte) -59));
				model.applyAnimation(frameSet, frameId);
				model.applyAnimation(overlaySet, overlayId);
				return model;
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -2));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		return buildFallbackBinding(base, frame, 638240262);
	}

	/**
	 * Same as buildOffsetBindingAlt, including the overlay rules and the fallback for dynamic
	 * definitions.
	 */
	public Renderable buildLayeredBindingAlt(Renderable base, int frame) {
		if (!isDynamic(-1261551592)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 597687300);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			ModelLoader overlaySet = null;
			int overlayId = 0;
			if (null != overlayFrames && frame < overlayFrames.length) {
				int overlayPacked = overlayFrames[frame];
				overlaySet = GameUtils.loadMapRegion(overlayPacked >> 16, 1227679511);
				overlayId = overlayPacked & 0xffff;
			}

			if (null != overlaySet && overlayId != 65535) {
				Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -32) & !overlaySet.isLoaded(overlayId, (byte) 73));
				model.applyAnimation(frameSet, frameId);
				model.applyAnimation(overlaySet, overlayId);
				return model;
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -6));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		return buildFallbackBinding(base, frame, 638240262);
	}

	/**
	 * Same as buildGroupBinding; buildPlainBindingAlt runs these same steps with byte-guard checks
	 * added.
	 */
	public Renderable buildPlainBinding(Renderable base, int frame, Location other, int otherFrame) {
		if (blendStaticFrames && !isDynamic(1623317260) && !other.isDynamic(-414922313)) {
			return combineWithPeer(base, frame, other, otherFrame, 845804272);
		}
		Renderable model = base.cloneShared(false);
		boolean deferred = false;
		ModelLoader frameSet = null;
		Checksum checksum = null;
		if (isDynamic(-1819649405)) {
			CurveLoader animation = getActiveFrame(-165631079);
			if (animation == null) {
				return model;
			}

			if (other.isDynamic(-1098428763) && null == otherNodeMask) {
				model.applyFrame(animation, frame);
				return model;
			}

			checksum = animation.rig;
			model.applyFrameFiltered(checksum, animation, frame, otherNodeMask, false, !other.isDynamic(228634982));
		} else {
			int packed = frames[frame];
			frameSet = GameUtils.loadMapRegion(packed >> 16, 2117983913);
			frame = packed & 0xffff;
			if (frameSet == null) {
				return other.buildFallbackBinding(base, otherFrame, 638240262);
			}

			if (!other.isDynamic(-729495414) && (otherGroups == null || -1 == otherFrame)) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			if (otherGroups == null || -1 == otherFrame) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			deferred = other.isDynamic(393840047);
			if (!deferred) {
				model.applyFrameWeighted(frameSet, frame, otherGroups, false);
			}
		}

		if (other.isDynamic(644287073)) {
			CurveLoader otherAnimation = other.getActiveFrame(-165631079);
			if (otherAnimation == null) {
				return model;
			}

			if (null == checksum) {
				checksum = otherAnimation.rig;
			}

			model.applyFrameFiltered(checksum, otherAnimation, otherFrame, otherNodeMask, true, true);
		} else {
			int otherPacked = other.frames[otherFrame];
			ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, -67215036);
			int otherId = otherPacked & 0xffff;
			if (otherSet == null) {
				return buildFallbackBinding(base, frame, 638240262);
			}

			model.applyFrameWeighted(otherSet, otherId, otherGroups, true);
		}

		if (deferred && frameSet != null) {
			model.applyFrameWeighted(frameSet, frame, otherGroups, false);
		}

		model.clearBounds();
		return model;
	}

	/**
	 * Same as buildNearBinding without a guard: poses a cloneSharedAlt copy from the static frame
	 * or the curve, and returns cloneSharedAlt(true) when either is unavailable.
	 */
	Renderable buildFarBinding(Renderable base, int frame) {
		if (!isDynamic(2105284453)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 1782975333);
			int frameId = packed & 0xffff;
			if (frameSet == null) {
				return base.cloneSharedAlt(true);
			}

			Renderable model = base.cloneSharedAlt(!frameSet.isLoaded(frameId, (byte) -20));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		int id = curveId * 60028421;
		CurveLoader loaded;
		if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
			loaded = null;
		} else {
			loaded = Tier.loadCached(id, (byte) 126);
		}

		CurveLoader animation = loaded;
		if (animation == null) {
			return base.cloneSharedAlt(true);
		}

		Renderable model = base.cloneSharedAlt(!animation.hasAlphaTransforms(-1967924794));
		model.applyFrame(animation, frame);
		return model;
	}

	/**
	 * The guard is not read; the result is the same expression getBoundsSum computes.
	 */
	public int getBoundsPlain(int guard) {
		try {
			return -1744682479 * curveFrameEnd - -678949869 * curveFrameStart;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.aq(" + ')');
		}
	}

	/**
	 * Same as transformFrame, except that guard -1233476725 throws on most branches and the
	 * exception is wrapped. On the curve path no check runs for 3 turns before applyFrame or for 2
	 * turns after it.
	 */
	Renderable buildFarBindingAlt(Renderable base, int frame, int orientation, int guard) {
		try {
			if (!isDynamic(-99555460)) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				int packed = frames[frame];
				ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 564993501);
				int frameId = packed & 0xffff;
				if (null == frameSet) {
					if (guard == -1233476725) {
						throw new IllegalStateException();
					}

					return base.cloneShared(true);
				}

				Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -27));
				int turns = orientation & 3;
				if (1 == turns) {
					if (guard == -1233476725) {
						throw new IllegalStateException();
					}

					model.rotate90();
				} else if (turns == 2) {
					if (guard == -1233476725) {
						throw new IllegalStateException();
					}

					model.rotate180();
				} else if (turns == 3) {
					if (guard == -1233476725) {
						throw new IllegalStateException();
					}

					model.rotate270();
				}

				model.applyAnimation(frameSet, frameId);
				if (1 == turns) {
					if (guard == -1233476725) {
						throw new IllegalStateException();
					}

					model.rotate270();
				} else if (2 == turns) {
					if (guard == -1233476725) {
						throw new IllegalStateException();
					}

					model.rotate180();
				} else if (3 == turns) {
					if (guard == -1233476725) {
						throw new IllegalStateException();
					}

					model.rotate90();
				}

				return model;
			}

			int id = curveId * 60028421;
			CurveLoader loaded;
			if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				loaded = null;
			} else {
				loaded = Tier.loadCached(id, (byte) 118);
			}

			CurveLoader animation = loaded;
			if (null == animation) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				return base.cloneShared(true);
			}

			boolean unloaded;
			if (!animation.hasAlphaTransforms(-1967924794)) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				unloaded = true;
			} else {
				unloaded = false;
			}

			Renderable model = base.cloneShared(unloaded);
			int turns = orientation & 3;
			if (1 == turns) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				model.rotate90();
			} else if (turns == 2) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				model.rotate180();
			} else if (3 == turns) {
				model.rotate270();
			}

			model.applyFrame(animation, frame);
			if (turns == 1) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				model.rotate270();
			} else if (2 == turns) {
				model.rotate180();
			} else if (3 == turns) {
				if (guard == -1233476725) {
					throw new IllegalStateException();
				}

				model.rotate90();
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.ae(" + ')');
		}
	}

	/**
	 * Decodes one opcode's payload into the fields; every call in this file passes -807712818.
	 * With another value, opcodes 2, 6, 7, 9, 10 and 14 return without reading and most others
	 * throw, while opcode 4 sets transparent either way. Any opcode outside 1 to 15 and 17,
	 * including 16, reads no further bytes and changes nothing.
	 */
	void decodeOpcode(ByteStream buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				int count = buffer.readUShort((byte) 78);
				frameLengths = new int[count];

				int index;
				for (index = 0; index < count; ++index) {
					if (guard != -807712818) {
						throw new IllegalStateException();
					}

					frameLengths[index] = buffer.readUShort((byte) 63);
				}

				frames = new int[count];

				for (index = 0; index < count; ++index) {
					if (guard != -807712818) {
						return;
					}

					frames[index] = buffer.readUShort((byte) 77);
				}

				for (index = 0; index < count; ++index) {
					if (guard != -807712818) {
						throw new IllegalStateException();
					}

					frames[index] += buffer.readUShort((byte) 25) << 16;
				}
			} else if (opcode == 2) {
				if (guard != -807712818) {
					return;
				}

				loopOffset = buffer.readUShort((byte) 117) * -1639473167;
			} else if (3 == opcode) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				int count = buffer.readUByte((byte) -91);
				otherGroups = new int[count + 1];

				for (int index = 0; index < count; ++index) {
					if (guard != -807712818) {
						throw new IllegalStateException();
					}

					otherGroups[index] = buffer.readUByte((byte) -76);
				}

				otherGroups[count] = 9999999;
			} else if (4 == opcode) {
				transparent = true;
			} else if (opcode == 5) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				priority = buffer.readUByte((byte) -106) * -689475751;
			} else if (6 == opcode) {
				if (guard != -807712818) {
					return;
				}

				slot5ItemOverride = buffer.readUShort((byte) 17) * 1851817171;
			} else if (opcode == 7) {
				if (guard != -807712818) {
					return;
				}

				slot3ItemOverride = buffer.readUShort((byte) 86) * -595983091;
			} else if (opcode == 8) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				maxLoops = buffer.readUByte((byte) -47) * 161375481;
				hasMaxLoops = true;
			} else if (opcode == 9) {
				if (guard != -807712818) {
					return;
				}

				pendingStepMode = buffer.readUByte((byte) 1) * 1866622477;
			} else if (10 == opcode) {
				if (guard != -807712818) {
					return;
				}

				newStepMode = buffer.readUByte((byte) -23) * -1324748545;
			} else if (11 == opcode) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				replayMode = buffer.readUByte((byte) -110) * 1954327485;
			} else if (opcode == 12) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				int count = buffer.readUByte((byte) -88);
				overlayFrames = new int[count];

				int index;
				for (index = 0; index < count; ++index) {
					if (guard != -807712818) {
						throw new IllegalStateException();
					}

					overlayFrames[index] = buffer.readUShort((byte) 106);
				}

				for (index = 0; index < count; ++index) {
					if (guard != -807712818) {
						throw new IllegalStateException();
					}

					overlayFrames[index] += buffer.readUShort((byte) 71) << 16;
				}
			} else if (opcode == 13) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				curveId = buffer.readInt((short) -9314) * 1860593357;
			} else if (14 == opcode) {
				if (guard != -807712818) {
					return;
				}

				int entryCount = buffer.readUShort((byte) 108);
				if (null == frameSounds) {
					frameSounds = new HashMap();
				}

				for (int index = 0; index < entryCount; ++index) {
					int key = buffer.readUShort((byte) 51);
					ListCursor entry;
					if (buffer != null) {
						int id = buffer.readUShort((byte) 10);
						int kind = buffer.readUByte((byte) -51);
						int amount = buffer.readUByte((byte) -91);
						int start = buffer.readUByte((byte) -62);
						int span = buffer.readUByte((byte) -60);
						if (id >= 1) {
							if (guard != -807712818) {
								throw new IllegalStateException();
							}

							if (amount >= 1) {
								if (guard != -807712818) {
									throw new IllegalStateException();
								}

								if (start >= 0) {
									if (guard != -807712818) {
										throw new IllegalStateException();
									}

									if (span >= 0) {
										if (guard != -807712818) {
											throw new IllegalStateException();
										}

										entry = new ListCursor(id, kind, amount, start, span);
									} else {
										entry = null;
									}
								} else {
									entry = null;
								}
							} else {
								entry = null;
							}
						} else {
							entry = null;
						}
					} else {
						entry = null;
					}

					// A rejected entry adds nothing to the map, while its bytes have already been
					// consumed above.
					if (entry == null) {
						if (guard != -807712818) {
							throw new IllegalStateException();
						}
					} else {
						if (!frameSounds.containsKey(key)) {
							if (guard != -807712818) {
								throw new IllegalStateException();
							}

							frameSounds.put(key, new ArrayList());
						}

						((ArrayList) frameSounds.get(key)).add(entry);
					}
				}
			} else if (opcode == 15) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				curveFrameStart = buffer.readUShort((byte) 103) * -1637769701;
				curveFrameEnd = buffer.readUShort((byte) 17) * 1362423537;
			} else if (opcode == 17) {
				if (guard != -807712818) {
					throw new IllegalStateException();
				}

				otherNodeMask = new boolean[256];

				for (int index = 0; index < otherNodeMask.length; ++index) {
					if (guard != -807712818) {
						throw new IllegalStateException();
					}

					otherNodeMask[index] = false;
				}

				int count = buffer.readUByte((byte) -81);

				for (int index = 0; index < count; ++index) {
					if (guard != -807712818) {
						throw new IllegalStateException();
					}

					otherNodeMask[buffer.readUByte((byte) -33)] = true;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.ao(" + ')');
		}
	}

	/**
	 * Same defaults and totals as postDecode without a guard, using the same multiplier for
	 * frameLengths.
	 */
	void computeTotals() {
		if (-1 == pendingStepMode * 1885296837) {
			if (otherGroups == null && null == otherNodeMask) {
				pendingStepMode = 0;
			} else {
				pendingStepMode = -561722342;
			}
		}

		if (-1 == -1458237697 * newStepMode) {
			if (otherGroups == null && null == otherNodeMask) {
				newStepMode = 0;
			} else {
				newStepMode = 1645470206;
			}
		}

		if (frameLengths != null) {
			totalLength = 0;

			for (int index = 0; index < frameLengths.length; ++index) {
				totalLength += frameLengths[index] * -1755343127;
			}
		}

	}

	/**
	 * Same as buildMergedBinding, including both fallbacks and the rule that both definitions are
	 * static.
	 */
	Renderable buildEdgeBinding(Renderable base, int frame, Location other, int otherFrame) {
		int packed = frames[frame];
		ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 2078275142);
		int frameId = packed & 0xffff;
		if (frameSet == null) {
			return other.buildFallbackBinding(base, otherFrame, 638240262);
		}

		int otherPacked = other.frames[otherFrame];
		ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, 204712561);
		int otherId = otherPacked & 0xffff;
		if (null == otherSet) {
			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -36));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		Renderable model = base
			.cloneShared(!frameSet.isLoaded(frameId, (byte) 53) & !otherSet.isLoaded(otherId, (byte) -52));
		model.applyBlendedAnimation(frameSet, frameId, otherSet, otherId, otherGroups);
		return model;
	}

	/**
	 * Same as buildGroupBinding step for step, including the deferred order when the other side is
	 * dynamic.
	 */
	public Renderable buildRotatedBinding(Renderable base, int frame, Location other, int otherFrame) {
		if (blendStaticFrames && !isDynamic(-2092943007) && !other.isDynamic(671310041)) {
			return combineWithPeer(base, frame, other, otherFrame, -1658088857);
		}
		Renderable model = base.cloneShared(false);
		boolean deferred = false;
		ModelLoader frameSet = null;
		Checksum checksum = null;
		if (isDynamic(-1734999530)) {
			CurveLoader animation = getActiveFrame(-165631079);
			if (animation == null) {
				return model;
			}

			if (other.isDynamic(36101214) && null == otherNodeMask) {
				model.applyFrame(animation, frame);
				return model;
			}

			checksum = animation.rig;
			model.applyFrameFiltered(checksum, animation, frame, otherNodeMask, false, !other.isDynamic(-1564415597));
		} else {
			int packed = frames[frame];
			frameSet = GameUtils.loadMapRegion(packed >> 16, -494213461);
			frame = packed & 0xffff;
			if (frameSet == null) {
				return other.buildFallbackBinding(base, otherFrame, 638240262);
			}

			if (!other.isDynamic(803417138) && (otherGroups == null || -1 == otherFrame)) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			if (otherGroups == null || -1 == otherFrame) {
				model.applyAnimation(frameSet, frame);
				return model;
			}

			deferred = other.isDynamic(-608155817);
			if (!deferred) {
				model.applyFrameWeighted(frameSet, frame, otherGroups, false);
			}
		}

		if (other.isDynamic(-1934353807)) {
			CurveLoader otherAnimation = other.getActiveFrame(-165631079);
			if (otherAnimation == null) {
				return model;
			}

			if (null == checksum) {
				checksum = otherAnimation.rig;
			}

			model.applyFrameFiltered(checksum, otherAnimation, otherFrame, otherNodeMask, true, true);
		} else {
			int otherPacked = other.frames[otherFrame];
			ModelLoader otherSet = GameUtils.loadMapRegion(otherPacked >> 16, 953025303);
			int otherId = otherPacked & 0xffff;
			if (otherSet == null) {
				return buildFallbackBinding(base, frame, 638240262);
			}

			model.applyFrameWeighted(otherSet, otherId, otherGroups, true);
		}

		if (deferred && frameSet != null) {
			model.applyFrameWeighted(frameSet, frame, otherGroups, false);
		}

		model.clearBounds();
		return model;
	}

	/**
	 * Same as transformFrame: turn by orientation & 3 quarter turns, apply the static frame or the
	 * curve frame, then turn back.
	 */
	Renderable buildSpanBindingAlt(Renderable base, int frame, int orientation) {
		if (!isDynamic(-1955238428)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 688364808);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -5));
			int turns = orientation & 3;
			if (1 == turns) {
				model.rotate90();
			} else if (turns == 2) {
				model.rotate180();
			} else if (turns == 3) {
				model.rotate270();
			}

			model.applyAnimation(frameSet, frameId);
			if (1 == turns) {
				model.rotate270();
			} else if (2 == turns) {
				model.rotate180();
			} else if (3 == turns) {
				model.rotate90();
			}

			return model;
		}

		int id = curveId * 60028421;
		CurveLoader loaded;
		if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
			loaded = null;
		} else {
			loaded = Tier.loadCached(id, (byte) 122);
		}

		CurveLoader animation = loaded;
		if (null == animation) {
			return base.cloneShared(true);
		}

		Renderable model = base.cloneShared(!animation.hasAlphaTransforms(-1967924794));
		int turns = orientation & 3;
		if (1 == turns) {
			model.rotate90();
		} else if (turns == 2) {
			model.rotate180();
		} else if (3 == turns) {
			model.rotate270();
		}

		model.applyFrame(animation, frame);
		if (turns == 1) {
			model.rotate270();
		} else if (2 == turns) {
			model.rotate180();
		} else if (3 == turns) {
			model.rotate90();
		}

		return model;
	}

	/**
	 * Same loop as readOpcodes, ending at the first 0 opcode.
	 */
	void decodeTail(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) -56);
			if (opcode == 0) {
				return;
			}

			decodeOpcode(buffer, opcode, -807712818);
		}
	}

	/**
	 * Same as getActiveFrame without its guard: the curve for a dynamic definition, or null for a
	 * static one or when resolveVisibility returns nonzero.
	 */
	CurveLoader getNextFrame() {
		if (isDynamic(1667561375)) {
			int id = curveId * 60028421;
			CurveLoader animation;
			if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
				animation = null;
			} else {
				animation = Tier.loadCached(id, (byte) 108);
			}

			return animation;
		}

		return null;
	}

	/**
	 * Same loop as readOpcodes, ending at the first 0 opcode.
	 */
	void decodeLoop(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) -2);
			if (opcode == 0) {
				return;
			}

			decodeOpcode(buffer, opcode, -807712818);
		}
	}

	/**
	 * Same as getActiveFrame without its guard: the curve for a dynamic definition, or null for a
	 * static one or when resolveVisibility returns nonzero.
	 */
	CurveLoader getAltFrame() {
		if (isDynamic(-750303032)) {
			int id = curveId * 60028421;
			CurveLoader animation;
			if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
				animation = null;
			} else {
				animation = Tier.loadCached(id, (byte) 113);
			}

			return animation;
		}

		return null;
	}

	/**
	 * Same as getActiveFrame without its guard: the curve for a dynamic definition, or null for a
	 * static one or when resolveVisibility returns nonzero.
	 */
	CurveLoader getBaseFrame() {
		if (isDynamic(738945786)) {
			int id = curveId * 60028421;
			CurveLoader animation;
			if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
				animation = null;
			} else {
				animation = Tier.loadCached(id, (byte) 107);
			}

			return animation;
		}

		return null;
	}

	/**
	 * Same as getActiveFrame without its guard: the curve for a dynamic definition, or null for a
	 * static one or when resolveVisibility returns nonzero.
	 */
	CurveLoader getVarbitFrame() {
		if (isDynamic(1109274779)) {
			int id = curveId * 60028421;
			CurveLoader animation;
			if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
				animation = null;
			} else {
				animation = Tier.loadCached(id, (byte) 110);
			}

			return animation;
		}

		return null;
	}

	/**
	 * Reports a curve's load state by id: LOAD_MISSING (2) when Tier.loadCached returns null,
	 * LOAD_COMPLETE (0) when isComplete is true, and LOAD_PENDING (1) otherwise. Unlike
	 * getActiveFrame it does not consult resolveVisibility.
	 */
	public static int probeCurveState(int id) {
		CurveLoader animation = Tier.loadCached(id, (byte) 111);
		if (null == animation) {
			return 2;
		}
		return animation.isComplete(1447380670) ? 0 : 1;
	}

	/**
	 * Same as probeCurveState, returning 2, 0 or 1 by the same rule.
	 */
	public static int probeCurveStateB(int id) {
		CurveLoader animation = Tier.loadCached(id, (byte) 127);
		if (null == animation) {
			return 2;
		}
		return animation.isComplete(1447380670) ? 0 : 1;
	}

	/**
	 * Same as probeCurveState, returning 2, 0 or 1 by the same rule.
	 */
	public static int probeCurveStateAlt(int id) {
		CurveLoader animation = Tier.loadCached(id, (byte) 121);
		if (null == animation) {
			return 2;
		}
		return animation.isComplete(1447380670) ? 0 : 1;
	}

	/**
	 * Same as probeCurveState, returning 2, 0 or 1 by the same rule.
	 */
	public static int getVarbitState(int id) {
		CurveLoader animation = Tier.loadCached(id, (byte) 109);
		if (null == animation) {
			return 2;
		}
		return animation.isComplete(1447380670) ? 0 : 1;
	}

	/**
	 * Poses a cloneShared copy with one frame and no overlay: the packed static frame, or the
	 * curve frame for a dynamic definition. An unavailable set or curve, or a nonzero
	 * resolveVisibility, gives cloneShared(true) with no frame applied.
	 */
	public Renderable buildSimpleBinding(Renderable base, int frame) {
		if (!isDynamic(2083702857)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 956418125);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -15));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		int id = 60028421 * curveId;
		CurveLoader loaded;
		if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
			loaded = null;
		} else {
			loaded = Tier.loadCached(id, (byte) 111);
		}

		CurveLoader animation = loaded;
		if (null == animation) {
			return base.cloneShared(true);
		}

		Renderable model = base.cloneShared(!animation.hasAlphaTransforms(-1967924794));
		model.applyFrame(animation, frame);
		return model;
	}

	/**
	 * Same as buildSimpleBinding, with the same fallbacks.
	 */
	public Renderable buildSimpleBindingAlt(Renderable base, int frame) {
		if (!isDynamic(-1026605273)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 637928865);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) -6));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		int id = 60028421 * curveId;
		CurveLoader loaded;
		if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
			loaded = null;
		} else {
			loaded = Tier.loadCached(id, (byte) 118);
		}

		CurveLoader animation = loaded;
		if (null == animation) {
			return base.cloneShared(true);
		}

		Renderable model = base.cloneShared(!animation.hasAlphaTransforms(-1967924794));
		model.applyFrame(animation, frame);
		return model;
	}

	/**
	 * Same as buildSimpleBinding, with the same fallbacks.
	 */
	public Renderable buildSimpleBindingB(Renderable base, int frame) {
		if (!isDynamic(119629037)) {
			int packed = frames[frame];
			ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, 1038311247);
			int frameId = packed & 0xffff;
			if (null == frameSet) {
				return base.cloneShared(true);
			}

			Renderable model = base.cloneShared(!frameSet.isLoaded(frameId, (byte) 11));
			model.applyAnimation(frameSet, frameId);
			return model;
		}

		int id = 60028421 * curveId;
		CurveLoader loaded;
		if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
			loaded = null;
		} else {
			loaded = Tier.loadCached(id, (byte) 112);
		}

		CurveLoader animation = loaded;
		if (null == animation) {
			return base.cloneShared(true);
		}

		Renderable model = base.cloneShared(!animation.hasAlphaTransforms(-1967924794));
		model.applyFrame(animation, frame);
		return model;
	}

	public int getBoundsSum() {
		return -1744682479 * curveFrameEnd - -678949869 * curveFrameStart;
	}

	/**
	 * Differs from getBoundsSum only in the constant applied to curveFrameStart.
	 */
	public int getBoundsOffset() {
		return -1744682479 * curveFrameEnd - 1844674321 * curveFrameStart;
	}

	/**
	 * The same sign test as isDynamic, but with a different constant multiplying curveId.
	 */
	public boolean isInitialized() {
		return -140488827 * curveId >= 0;
	}

	/**
	 * isDynamic's test without a guard; isReady and isLoaded compute the same thing.
	 */
	public boolean isEnabled() {
		return 60028421 * curveId >= 0;
	}

	public boolean isReady() {
		return 60028421 * curveId >= 0;
	}

	/** isReady with the guard value Counters passes; the guard is not read. */
	public boolean isReady(int guard) {
		return 60028421 * curveId >= 0;
	}

	/**
	 * Differs from getBoundsSum only in the constant applied to curveFrameEnd.
	 */
	public int getBoundsScaled() {
		return 730136242 * curveFrameEnd - -678949869 * curveFrameStart;
	}

	public boolean isLoaded() {
		return 60028421 * curveId >= 0;
	}

	/**
	 * With no opcode 15, curveFrameEnd and curveFrameStart stay 0, and the bounds getters then
	 * return 0.
	 */
	Location() {
		try {
			// Defaults before decoding, which the opcodes overwrite; fields with no line here,
			// such as frames, frameLengths, otherGroups, otherNodeMask, overlayFrames, frameSounds
			// and totalLength, start at null or 0.
			curveId = -1860593357;
			curveFrameStart = 0;
			curveFrameEnd = 0;
			loopOffset = 1639473167;
			transparent = false;
			priority = 847588541;
			slot5ItemOverride = -1851817171;
			slot3ItemOverride = 595983091;
			maxLoops = -1203696565;
			hasMaxLoops = false;
			pendingStepMode = -1866622477;
			newStepMode = 1324748545;
			replayMode = -386312326;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.<init>(" + ')');
		}
	}

	/**
	 * Returns the cached definition for id, or decodes and caches a new one. When readFile returns
	 * null the definition keeps its constructor defaults plus those from postDecode, and that
	 * default is cached, so later calls return it without reading the archive again.
	 */
	public static Location loadDefinition(int id) {
		Location cached = (Location) definitionCache.getNodeA(id);
		if (cached != null) {
			return cached;
		}

		// Group 12 of definitionArchive. setArchivesA or one of its variants must have run first;
		// otherwise definitionArchive is null and this call throws NullPointerException.
		byte[] data = definitionArchive.readFile(12, id, (byte) 0);
		Location definition = new Location();
		if (data != null) {
			definition.readFooter(new ByteStream(data), -1899749566);
		}

		// Must follow decoding, because its step-mode defaults depend on whether opcode 3 or 17
		// was read; 69648 is the value its checks accept.
		definition.postDecode(69648);
		definitionCache.putNodeC(definition, id);
		return definition;
	}

	/**
	 * Same as loadDefinition; only the value given to readFooter differs, and readFooter does not
	 * check it.
	 */
	public static Location loadDefinitionAlt(int id) {
		Location cached = (Location) definitionCache.getNodeA(id);
		if (cached != null) {
			return cached;
		}

		byte[] data = definitionArchive.readFile(12, id, (byte) 0);
		Location definition = new Location();
		if (data != null) {
			definition.readFooter(new ByteStream(data), -1823571275);
		}

		definition.postDecode(69648);
		definitionCache.putNodeC(definition, id);
		return definition;
	}

	/**
	 * Same as loadDefinition; only the value given to readFooter differs, and readFooter does not
	 * check it.
	 */
	public static Location loadDefinitionB(int id) {
		Location cached = (Location) definitionCache.getNodeA(id);
		if (cached != null) {
			return cached;
		}

		byte[] data = definitionArchive.readFile(12, id, (byte) 0);
		Location definition = new Location();
		if (data != null) {
			definition.readFooter(new ByteStream(data), -1605831004);
		}

		definition.postDecode(69648);
		definitionCache.putNodeC(definition, id);
		return definition;
	}

	/**
	 * Same as loadDefinition; only the value given to readFooter differs, and readFooter does not
	 * check it.
	 */
	public static Location loadDefinitionC(int id) {
		Location cached = (Location) definitionCache.getNodeA(id);
		if (cached != null) {
			return cached;
		}

		byte[] data = definitionArchive.readFile(12, id, (byte) 0);
		Location definition = new Location();
		if (data != null) {
			definition.readFooter(new ByteStream(data), -2131713815);
		}

		definition.postDecode(69648);
		definitionCache.putNodeC(definition, id);
		return definition;
	}

	/**
	 * Sets the three archives the loaders read: data for definitions, index for curves and frame
	 * sets, and source, stored as SortedEntry.monitor, for their referenced files. These are
	 * shared statics, so a later call changes what later loads read, while the caches keep entries
	 * already built.
	 */
	public static void setArchivesA(Archive data, Archive index, Archive source) {
		Location.definitionArchive = data;
		Location.frameArchive = index;
		SortedEntry.monitor = source;
	}

	/**
	 * Same as setArchivesA.
	 */
	public static void setArchivesB(Archive data, Archive index, Archive source) {
		Location.definitionArchive = data;
		Location.frameArchive = index;
		SortedEntry.monitor = source;
	}

	/**
	 * Same as setArchivesA.
	 */
	public static void setArchivesC(Archive data, Archive index, Archive source) {
		Location.definitionArchive = data;
		Location.frameArchive = index;
		SortedEntry.monitor = source;
	}

	/**
	 * Builds a frame set for group id only when each file it needs is present: every file of the
	 * group in frameArchive, plus the source file whose id is the first two bytes of that file,
	 * big-endian. Example: bytes 0x01 and 0x2C name source file 300. Any miss returns null without
	 * caching, so the next call checks again.
	 */
	static ModelLoader loadModelData(int id) {
		ModelLoader cached = (ModelLoader) frameSetCache.getNodeA(id);
		if (cached != null) {
			return cached;
		}

		Archive index = Location.frameArchive;
		Archive source = SortedEntry.monitor;
		// The loop does not stop at the first miss, so every file of the group is checked before
		// the result is decided.
		int ready = 1;
		int[] fileIds = index.groupFileIdsChecked(id, 1963027310);

		for (int file = 0; file < fileIds.length; ++file) {
			byte[] data = index.readFileOrNull(id, fileIds[file], 360301092);
			if (null == data) {
				ready = 0;
			} else if (source.readFileOrNull((data[0] & 0xff) << 8 | data[1] & 0xff, 0, 360301092) == null) {
				ready = 0;
			}
		}

		ModelLoader loaded;
		if (ready == 0) {
			loaded = null;
		} else {
			try {
				// An exception thrown while building is caught and treated like a missing file:
				// null is returned and nothing is cached.
				loaded = new ModelLoader(index, source, id, false);
			} catch (Exception e) {
				loaded = null;
			}
		}

		if (loaded != null) {
			frameSetCache.putNodeC(loaded, id);
		}

		return loaded;
	}

	/**
	 * Same as loadModelData, with the same availability checks and caching rule.
	 */
	static ModelLoader loadModelDataAlt(int id) {
		ModelLoader cached = (ModelLoader) frameSetCache.getNodeA(id);
		if (cached != null) {
			return cached;
		}

		Archive index = Location.frameArchive;
		Archive source = SortedEntry.monitor;
		int ready = 1;
		int[] fileIds = index.groupFileIdsChecked(id, 1353623241);

		for (int file = 0; file < fileIds.length; ++file) {
			byte[] data = index.readFileOrNull(id, fileIds[file], 360301092);
			if (null == data) {
				ready = 0;
			} else if (source.readFileOrNull((data[0] & 0xff) << 8 | data[1] & 0xff, 0, 360301092) == null) {
				ready = 0;
			}
		}

		ModelLoader loaded;
		if (ready == 0) {
			loaded = null;
		} else {
			try {
				loaded = new ModelLoader(index, source, id, false);
			} catch (Exception e) {
				loaded = null;
			}
		}

		if (loaded != null) {
			frameSetCache.putNodeC(loaded, id);
		}

		return loaded;
	}

	/**
	 * Poses a cloneShared copy with this definition's single frame: the packed static frame, or
	 * the curve frame when dynamic. Unavailable data gives an unposed cloneShared(true). Every
	 * call in this file passes 638240262, the one value for which none of its checks throws.
	 */
	public Renderable buildFallbackBinding(Renderable base, int frame, int guard) {
		try {
			if (!isDynamic(-1345030641)) {
				int packed = frames[frame];
				ModelLoader frameSet = GameUtils.loadMapRegion(packed >> 16, -849513162);
				int frameId = packed & 0xffff;
				if (null == frameSet) {
					if (guard != 638240262) {
						throw new IllegalStateException();
					}

					return base.cloneShared(true);
				}

				boolean unloaded;
				if (!frameSet.isLoaded(frameId, (byte) -36)) {
					if (guard != 638240262) {
						throw new IllegalStateException();
					}

					unloaded = true;
				} else {
					unloaded = false;
				}

				Renderable model = base.cloneShared(unloaded);
				model.applyAnimation(frameSet, frameId);
				return model;
			}

			int id = 60028421 * curveId;
			CurveLoader loaded;
			if (ListenerRegistry.resolveVisibility(id, (byte) 1) != 0) {
				if (guard != 638240262) {
					throw new IllegalStateException();
				}

				loaded = null;
			} else {
				loaded = Tier.loadCached(id, (byte) 125);
			}

			CurveLoader animation = loaded;
			if (null == animation) {
				if (guard != 638240262) {
					throw new IllegalStateException();
				}

				return base.cloneShared(true);
			}

			boolean unloaded;
			if (!animation.hasAlphaTransforms(-1967924794)) {
				if (guard != 638240262) {
					throw new IllegalStateException();
				}

				unloaded = true;
			} else {
				unloaded = false;
			}

			Renderable model = base.cloneShared(unloaded);
			model.applyFrame(animation, frame);
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.an(" + ')');
		}
	}

	/**
	 * Runs the expression script at {@code index}: returns its result, -1 if it fails, -2 if there is none.
	 */
	static final int evaluateVarExpression(CacheEntry2 component, int index, int guard) {
		try {
			// Returns -2 when the component has no expressions or index is past their end; a
			// negative index instead throws inside the inner try and gives -1.
			if (component.expressions != null) {
				if (index < component.expressions.length) {
					// Every exception in the loop is caught here and turned into -1, including the
					// IllegalStateException from a guard at or above -1283526977. Since opcode 0
					// itself runs that check, such a guard can never return a total.
					try {
						int[] script = component.expressions[index];
						// total collects the result. operator holds the pending arithmetic for the
						// next value (0 add, 1 subtract, 2 divide, 3 multiply); opcodes 15, 16 and
						// 17 set it, and it goes back to add after each use.
						int total = 0;
						int pc = 0;
						int operator = 0;
						while (true) {
							// Each opcode reads its operands from the words after it through pc++,
							// so a script must end with opcode 0; running off its end throws and
							// gives -1.
							int opcode = script[pc++];
							int value = 0;
							int nextOperator = 0;
							// Example: the script 20 5 16 20 3 0 adds 5, sets divide, divides by
							// 3, and returns 1.
							if (0 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								return total;
							}
							if (1 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = client.currentLevels[script[pc++]];
							}
							if (2 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = client.baseLevels[script[pc++]];
							}
							if (opcode == 3) {
								value = client.experience[script[pc++]];
							}
							countItems: {
								if (4 == opcode) {
									// Operands are read left to right, high half first: words 3
									// and 7 give packed id 196615. An item id follows, and -1
									// leaves the value at 0.
									int packedId = (script[pc++] << 16) + script[pc++];
									CacheEntry2 container = ScriptContext2.instanceCache.loadEntry(packedId, 1962524701);
									int itemId = script[pc++];
									if (-1 != itemId) {
										if (guard >= -1283526977) {
											throw new IllegalStateException();
										}
										if (ObjectLoader.loadActor(itemId, (short) -28357).restricted) {
											if (guard >= -1283526977) {
												throw new IllegalStateException();
											}
											// A restricted item counts as 0 while restricted items are off.
											// The pending operator still applies to that 0.
											if (!client.restrictedItemsEnabled) {
												break countItems;
											}
											if (guard >= -1283526977) {
												throw new IllegalStateException();
											}
										}
										// Container slots hold the item id plus one, so item 10
										// matches a slot value of 11; the quantities of every
										// matching slot are added.
										for (int slot = 0; slot < container.itemIds.length; slot++) {
											if (itemId + 1 == container.itemIds[slot]) {
												if (guard >= -1283526977) {
													throw new IllegalStateException();
												}
												value += container.itemQuantities[slot];
											}
										}
									}
								}
							}
							if (opcode == 5) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = PackedBitStore.bitWords[script[pc++]];
							}
							if (6 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								// A base level of 0 would index -1 and end the script with -1.
								value = TextUtil.XP_TABLE[client.baseLevels[script[pc++]] - 1];
							}
							if (7 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								// Multiplication comes first in integer arithmetic: 93750 gives
								// 9375000 / 46875 = 200. Values above 21474836 overflow in the
								// multiplication.
								value = PackedBitStore.bitWords[script[pc++]] * 100 / 46875;
							}
							if (opcode == 8) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = PlayerState.sharedState.level * -1450184417;
							}
							if (9 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								// Adds baseLevels for each of the first 25 indices whose
								// TextUtil.CHAR_VALID_FLAGS entry is true.
								for (int stat = 0; stat < 25; stat++) {
									if (guard >= -1283526977) {
										throw new IllegalStateException();
									}
									if (TextUtil.CHAR_VALID_FLAGS[stat]) {
										if (guard >= -1283526977) {
											throw new IllegalStateException();
										}
										value += client.baseLevels[stat];
									}
								}
							}
							findItem: {
								if (10 == opcode) {
									if (guard >= -1283526977) {
										throw new IllegalStateException();
									}
									int packedId = (script[pc++] << 16) + script[pc++];
									CacheEntry2 container = ScriptContext2.instanceCache.loadEntry(packedId, 1962524701);
									int itemId = script[pc++];
									if (-1 != itemId) {
										if (guard >= -1283526977) {
											throw new IllegalStateException();
										}
										if (ObjectLoader.loadActor(itemId, (short) -1711).restricted) {
											if (guard >= -1283526977) {
												throw new IllegalStateException();
											}
											if (!client.restrictedItemsEnabled) {
												break findItem;
											}
											if (guard >= -1283526977) {
												throw new IllegalStateException();
											}
										}
										// Stops at the first slot holding itemId + 1 and sets
										// value to 999999999; with no match the value stays 0, and
										// a restricted item while restricted items are off also
										// leaves 0.
										for (int slot = 0; slot < container.itemIds.length; slot++) {
											if (guard >= -1283526977) {
												throw new IllegalStateException();
											}
											if (1 + itemId == container.itemIds[slot]) {
												if (guard >= -1283526977) {
													throw new IllegalStateException();
												}
												value = 999999999;
												break;
											}
										}
									}
								}
							}
							if (opcode == 11) {
								value = 1873060579 * client.runEnergy;
							}
							if (12 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = 448837437 * client.weight;
							}
							if (13 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								int bit;
								// Reads a word index, then a bit number. Java uses only the low
								// five bits of a shift count, so bit 33 tests bit 1.
								if (0 != (PackedBitStore.bitWords[script[pc++]] & 1 << script[pc++])) {
									if (guard >= -1283526977) {
										throw new IllegalStateException();
									}
									bit = 1;
								} else {
									bit = 0;
								}
								value = bit;
							}
							if (opcode == 14) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = PackedBitStore.getFlags(script[pc++]);
							}
							if (15 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								// Operator opcodes 15 to 17 take no operand and add no value; they
								// only pick the arithmetic for the next value opcode.
								nextOperator = 1;
							}
							if (16 == opcode) {
								nextOperator = 2;
							}
							if (opcode == 17) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								nextOperator = 3;
							}
							if (opcode == 18) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								// The world coordinate product shifted right by 7, which floors it
								// divided by 128, plus the base tile product; opcode 19 does the
								// same with the y fields.
								value = (PlayerState.sharedState.worldX * 1044338629 >> 7) + GameApplet.cacheHolder.baseTileX * -1670285575;
							}
							if (19 == opcode) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = (-44433783 * PlayerState.sharedState.worldY >> 7) + 1186505997 * GameApplet.cacheHolder.baseTileY;
							}
							if (opcode == 20) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								value = script[pc++];
							}
							// Every opcode that sets no operator applies the pending one to value,
							// including an unknown opcode, whose value is 0; a pending multiply
							// before an unknown opcode therefore sets the total to 0.
							if (nextOperator == 0) {
								if (guard >= -1283526977) {
									throw new IllegalStateException();
								}
								if (operator == 0) {
									total += value;
								}
								if (operator == 1) {
									if (guard >= -1283526977) {
										throw new IllegalStateException();
									}
									total -= value;
								}
								if (2 == operator) {
									if (guard >= -1283526977) {
										throw new IllegalStateException();
									}
									// Division by 0 is skipped and leaves total unchanged; other
									// division truncates toward zero, so -7 / 2 gives -3.
									if (value != 0) {
										if (guard >= -1283526977) {
											throw new IllegalStateException();
										}
										total /= value;
									}
								}
								if (3 == operator) {
									total *= value;
								}
								operator = 0;
								continue;
							}
							// Two operator opcodes in a row keep only the later one, since no
							// value was applied between them.
							operator = nextOperator;
						}
					} catch (Exception e) {
						return -1;
					}
				}
				// Reached when index is at or past the end of expressions; a guard at or above the
				// bound throws here, outside the inner try, so the exception is wrapped instead of
				// giving -1.
				if (guard >= -1283526977) {
					throw new IllegalStateException();
				}
			}
			return -2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kb.mw(" + ')');
		}
	}
}
