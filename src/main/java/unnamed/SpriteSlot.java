/*
 * Keeps a shared static list of slots, each built from a LocType by one of six spawn methods. Each
 * spawn method computes origin and draw positions from coordinates, tile size and orientation, and
 * copies the tile's sound fields. When the tile has multiLocIds, the method refreshes those fields
 * through the tile's resolved transform. Slots stay in the pool until clearPool or releasePool
 * closes their audio buffers through NodeTable2.sharedRegistry and empties it. applyTemplate,
 * reloadFrame and reloadSequence re-read the same fields from template.resolveTransform and may
 * then close bufferB, so they need template set first.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Arrays;

public final class SpriteSlot extends BaseRegion {

	/**
	 * Shared by every spawn method, each of which appends to its end; clearPool and releasePool
	 * walk it with its cursor and then clear it.
	 */
	static NodeList pool = new NodeList();

	int sequenceId;

	int frameCount;

	int delay;

	int frameTime;

	int soundId;

	/**
	 * Holds the same array reference as the source tile's soundIds rather than a copy; when it is
	 * null, the spawn methods skip the randomOffset calculation.
	 */
	int[] offsets;

	/**
	 * Set only at spawn time and only when offsets is non-null; otherwise it keeps the default
	 * zero.
	 */
	int randomOffset;

	int groupId;

	int originX;

	int originY;

	int drawX;

	int drawY;

	/**
	 * Assigned only when the tile passed to a spawn method has non-null multiLocIds, yet the three
	 * refresh methods dereference it without a null check.
	 */
	LocType template;

	/**
	 * Released only by clearPool and releasePool, never by the refresh methods.
	 */
	AudioBuffer bufferA;

	AudioBuffer bufferB;

	/**
	 * Re-reads the sound fields from the tile returned by template.resolveTransform. When that
	 * returns null, it sets a fixed sequence value, zeroes the other fields and nulls offsets. Any
	 * runtime failure is rethrown through ErrorWrapper.wrap with a tag for this method.
	 */
	void applyTemplate(int guard) {
		try {
			// Captured before the fields are overwritten so the later test can see a change. Both
			// sides use the same odd multiplier, which maps 32-bit ints one to one, so the test
			// fires exactly when sequenceId changed.
			int previousSequence = 40578233 * this.sequenceId;
			LocType tileInfo = this.template.resolveTransform(-1458429807);
			if (null != tileInfo) {
				// Only that one guard value triggers the throw; the spawn methods shown all pass
				// other values.
				if (guard == -447750237) {
					throw new IllegalStateException();
				}

				this.sequenceId = -763160275 * tileInfo.soundId;
				this.frameCount = -701602432 * tileInfo.soundRadius;
				this.delay = tileInfo.soundMaxDelay * 2046848128;
				this.frameTime = tileInfo.soundMinDelay * 1175518447;
				this.soundId = tileInfo.soundMinDist * 499942749;
				this.offsets = tileInfo.soundIds;
			}
			else {
				// With no transform the slot stays in the pool but carries no sound data, and
				// offsets no longer shares any tile's array.
				this.sequenceId = 1174464119;
				this.frameCount = 0;
				this.delay = 0;
				this.frameTime = 0;
				this.soundId = 0;
				this.offsets = null;
			}

			// a changed sequence invalidates the cached buffer
			if (previousSequence != this.sequenceId * 40578233) {
				if (guard == -447750237) {
					throw new IllegalStateException();
				}

				// With no buffer present, a changed sequence only updates the fields.
				if (this.bufferB != null) {
					if (guard == -447750237) {
						throw new IllegalStateException();
					}

					// Closed through the shared registry first, then nulled so that clearPool or
					// releasePool will not close it a second time.
					NodeTable2.sharedRegistry.closeSink(this.bufferB);
					this.bufferB = null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cv.ah(").append(')').toString());
		}
	}

	SpriteSlot() {
	}

	/**
	 * Builds a slot from tileInfo at tile coordinates x, y and appends it to pool; if the slot has
	 * offsets, it then draws a random offset. group sets the stored group, and orientation decides
	 * which size feeds which draw axis.
	 */
	static void spawnPrimary(int group, int x, int y, LocType tileInfo, int orientation) {
		SpriteSlot slot = new SpriteSlot();
		slot.groupId = group * -1140189579;
		slot.originX = x * 790787016;
		slot.originY = y * -1745606784;
		// By default the X extent comes from sizeX and the Y extent from sizeZ; orientation 0, 2
		// or any value other than 1 and 3 keeps this mapping.
		int offsetX = tileInfo.sizeX * -442152137;
		int offsetY = 665516716 * tileInfo.sizeZ;
		// orientations 1 and 3 swap the offset axes
		if (1 == orientation || orientation == 3) {
			offsetX = -179075410 * tileInfo.sizeZ;
			offsetY = -983126239 * tileInfo.sizeX;
		}

		// The draw position is the origin tile plus the chosen extent, scaled before it is stored.
		slot.drawX = 592845952 * (offsetX + x);
		slot.drawY = (offsetY + y) * -524674688;
		slot.sequenceId = tileInfo.soundId * -763160275;
		slot.frameCount = -701602432 * tileInfo.soundRadius;
		// Subtracting 128 and clamping at zero keeps delay non-negative; a scaled product of 100
		// gives max(-28, 0) = 0, while 300 gives 172.
		slot.delay = Math.max(tileInfo.soundMaxDelay * -1741851776 - 128, 0) * -1969025473;
		slot.frameTime = tileInfo.soundMinDelay * -50967298;
		slot.soundId = tileInfo.soundMinDist * -963326188;
		slot.offsets = tileInfo.soundIds;
		// For multi-loc tiles, applyTemplate overwrites the values just copied and the tile is
		// kept for later refreshes.
		if (null != tileInfo.multiLocIds) {
			slot.template = tileInfo;
			slot.applyTemplate(-942696774);
		}

		// The slot is appended before randomOffset is computed, so it joins the pool whether or
		// not it has offsets.
		pool.addLast(slot);
		if (slot.offsets != null) {
			// Adds a base term to Math.random() times a span, truncated toward zero; with a base
			// of 10 and a span of 20 the sum lies in 10..29 before the final scaling.
			slot.randomOffset = (slot.frameTime * -420311260 + (int)(Math.random() * (double)(-553453707 * slot.soundId - slot.frameTime * -1328904845))) * 693858782;
		}

	}

	/**
	 * Closes each slot's bufferB and then bufferA through the shared registry and nulls both. The
	 * list is cleared only after the cursor walk, so every slot is visited.
	 */
	static void clearPool() {
		for (SpriteSlot slot = (SpriteSlot)pool.firstCursor(); null != slot; slot = (SpriteSlot)pool.nextCursor()) {
			if (null != slot.bufferB) {
				NodeTable2.sharedRegistry.closeSink(slot.bufferB);
				slot.bufferB = null;
			}

			if (null != slot.bufferA) {
				NodeTable2.sharedRegistry.closeSink(slot.bufferA);
				slot.bufferA = null;
			}
		}

		pool.clear();
	}

	/**
	 * Performs the same steps as clearPool in the same order; both leave pool empty with both
	 * buffers of each listed slot closed.
	 */
	static void releasePool() {
		for (SpriteSlot slot = (SpriteSlot)pool.firstCursor(); null != slot; slot = (SpriteSlot)pool.nextCursor()) {
			if (null != slot.bufferB) {
				NodeTable2.sharedRegistry.closeSink(slot.bufferB);
				slot.bufferB = null;
			}

			if (null != slot.bufferA) {
				NodeTable2.sharedRegistry.closeSink(slot.bufferA);
				slot.bufferA = null;
			}
		}

		pool.clear();
	}

	/**
	 * Refreshes the same fields as applyTemplate, without the guard check or error wrapping. A
	 * null template makes it throw NullPointerException.
	 */
	void reloadFrame() {
		int originalSeqId = -1087421795 * this.sequenceId;
		LocType info = this.template.resolveTransform(-1458429807);
		if(info != null) {
			sequenceId = -715166602 * info.soundId;
			frameCount = -701602432 * info.soundRadius;
			delay = 456831766 * info.soundMaxDelay;
			frameTime = -1627449128 * info.soundMinDelay;
			soundId = 190499087 * info.soundMinDist;
			offsets = info.soundIds;
		}
		else {
			sequenceId = 1174464119;
			frameCount = 0;
			delay = 0;
			frameTime = 0;
			soundId = 0;
			offsets = null;
		}

		if((originalSeqId != sequenceId * 40578233) && (this.bufferB != null)) {
			NodeTable2.sharedRegistry.closeSink(this.bufferB);
			this.bufferB = null;
		}
	}

	/**
	 * Same refresh shape as reloadFrame with its own multipliers; it carries the same requirement
	 * that template be non-null.
	 */
	void reloadSequence() {
		int originalSeqId = -373616186 * this.sequenceId;
		LocType info = this.template.resolveTransform(-1458429807);
		if(info != null) {
			sequenceId = -763160275 * info.soundId;
			frameCount = 679459138 * info.soundRadius;
			delay = -711801096 * info.soundMaxDelay;
			frameTime = -1269693936 * info.soundMinDelay;
			soundId = 499942749 * info.soundMinDist;
			offsets = info.soundIds;
		}
		else {
			sequenceId = 1174464119;
			frameCount = 0;
			delay = 0;
			frameTime = 0;
			soundId = 0;
			offsets = null;
		}

		if((originalSeqId != sequenceId * 40578233) && (this.bufferB != null)) {
			NodeTable2.sharedRegistry.closeSink(this.bufferB);
			this.bufferB = null;
		}
	}

	/**
	 * Same construction as spawnPrimary: swapped axes for orientations 1 and 3, clamped delay,
	 * template refresh for multi-loc tiles, append, then random offset.
	 */
	static void spawnSecondary(int group, int x, int y, LocType tileInfo, int orientation) {
		SpriteSlot slot = new SpriteSlot();
		slot.groupId = group * -1140189579;
		slot.originX = x * 1686948736;
		slot.originY = y * -1745606784;
		int offsetX = tileInfo.sizeX * -442152137;
		int offsetY = 64993453 * tileInfo.sizeZ;
		if (1 == orientation || orientation == 3) {
			offsetX = tileInfo.sizeZ * 1261527284;
			offsetY = tileInfo.sizeX * -442152137;
		}

		slot.drawX = -1378938252 * (offsetX + x);
		slot.drawY = (offsetY + y) * -524674688;
		slot.sequenceId = tileInfo.soundId * -763160275;
		slot.frameCount = -310213146 * tileInfo.soundRadius;
		slot.delay = Math.max(tileInfo.soundMaxDelay * 1200461394 - 128, 0) * -1969025473;
		slot.frameTime = tileInfo.soundMinDelay * 1175518447;
		slot.soundId = tileInfo.soundMinDist * 499942749;
		slot.offsets = tileInfo.soundIds;
		if (null != tileInfo.multiLocIds) {
			slot.template = tileInfo;
			slot.applyTemplate(33654107);
		}

		pool.addLast(slot);
		if (slot.offsets != null) {
			slot.randomOffset = (slot.frameTime * -1328904845 + (int)(Math.random() * (double)(-553453707 * slot.soundId - slot.frameTime * 1347131845))) * -1293639515;
		}

	}

	/**
	 * Follows the same steps as spawnPrimary; only the multipliers and the guard passed to
	 * applyTemplate differ.
	 */
	static void spawnTertiary(int group, int x, int y, LocType tileInfo, int orientation) {
		SpriteSlot slot = new SpriteSlot();
		slot.groupId = group * -1140189579;
		slot.originX = x * 1686948736;
		slot.originY = y * -1745606784;
		int offsetX = tileInfo.sizeX * -442152137;
		int offsetY = 102773142 * tileInfo.sizeZ;
		if (1 == orientation || orientation == 3) {
			offsetX = tileInfo.sizeZ * 64993453;
			offsetY = tileInfo.sizeX * -442152137;
		}

		slot.drawX = 592845952 * (offsetX + x);
		slot.drawY = (offsetY + y) * 415756197;
		slot.sequenceId = tileInfo.soundId * -763160275;
		slot.frameCount = -701602432 * tileInfo.soundRadius;
		slot.delay = Math.max(tileInfo.soundMaxDelay * 1230138883 - 128, 0) * -1969025473;
		slot.frameTime = tileInfo.soundMinDelay * -2139814411;
		slot.soundId = tileInfo.soundMinDist * 2026078812;
		slot.offsets = tileInfo.soundIds;
		if (null != tileInfo.multiLocIds) {
			slot.template = tileInfo;
			slot.applyTemplate(-613749485);
		}

		pool.addLast(slot);
		if (slot.offsets != null) {
			slot.randomOffset = (slot.frameTime * 1627410576 + (int)(Math.random() * (double)(763921633 * slot.soundId - slot.frameTime * -746368285))) * -17044299;
		}

	}

	/**
	 * Follows the same steps as spawnPrimary, with the same multipliers as spawnQuinary and
	 * spawnSenary.
	 */
	static void spawnQuaternary(int group, int x, int y, LocType tileInfo, int orientation) {
		SpriteSlot slot = new SpriteSlot();
		slot.groupId = group * -1140189579;
		slot.originX = x * 1686948736;
		slot.originY = y * -1745606784;
		int offsetX = tileInfo.sizeX * -442152137;
		int offsetY = 64993453 * tileInfo.sizeZ;
		if (1 == orientation || orientation == 3) {
			offsetX = tileInfo.sizeZ * 64993453;
			offsetY = tileInfo.sizeX * -442152137;
		}

		slot.drawX = 592845952 * (offsetX + x);
		slot.drawY = (offsetY + y) * -524674688;
		slot.sequenceId = tileInfo.soundId * -763160275;
		slot.frameCount = -701602432 * tileInfo.soundRadius;
		slot.delay = Math.max(-1741851776 * tileInfo.soundMaxDelay - 128, 0) * -1969025473;
		slot.frameTime = tileInfo.soundMinDelay * 1175518447;
		slot.soundId = tileInfo.soundMinDist * 499942749;
		slot.offsets = tileInfo.soundIds;
		if (null != tileInfo.multiLocIds) {
			slot.template = tileInfo;
			slot.applyTemplate(-59088917);
		}

		pool.addLast(slot);
		if (slot.offsets != null) {
			slot.randomOffset = (slot.frameTime * -1328904845 + (int)(Math.random() * (double)(-553453707 * slot.soundId - slot.frameTime * -1328904845))) * -17044299;
		}

	}

	/**
	 * Its body matches spawnQuaternary except for the guard value given to applyTemplate.
	 */
	static void spawnQuinary(int group, int x, int y, LocType tileInfo, int orientation) {
		SpriteSlot slot = new SpriteSlot();
		slot.groupId = group * -1140189579;
		slot.originX = x * 1686948736;
		slot.originY = y * -1745606784;
		int offsetX = tileInfo.sizeX * -442152137;
		int offsetY = 64993453 * tileInfo.sizeZ;
		if (1 == orientation || orientation == 3) {
			offsetX = tileInfo.sizeZ * 64993453;
			offsetY = tileInfo.sizeX * -442152137;
		}

		slot.drawX = 592845952 * (offsetX + x);
		slot.drawY = (offsetY + y) * -524674688;
		slot.sequenceId = tileInfo.soundId * -763160275;
		slot.frameCount = -701602432 * tileInfo.soundRadius;
		slot.delay = Math.max(-1741851776 * tileInfo.soundMaxDelay - 128, 0) * -1969025473;
		slot.frameTime = tileInfo.soundMinDelay * 1175518447;
		slot.soundId = tileInfo.soundMinDist * 499942749;
		slot.offsets = tileInfo.soundIds;
		if (null != tileInfo.multiLocIds) {
			slot.template = tileInfo;
			slot.applyTemplate(-84531455);
		}

		pool.addLast(slot);
		if (slot.offsets != null) {
			slot.randomOffset = (slot.frameTime * -1328904845 + (int)(Math.random() * (double)(-553453707 * slot.soundId - slot.frameTime * -1328904845))) * -17044299;
		}

	}

	/**
	 * Its body matches spawnQuaternary except for the guard value given to applyTemplate.
	 */
	static void spawnSenary(int group, int x, int y, LocType tileInfo, int orientation) {
		SpriteSlot slot = new SpriteSlot();
		slot.groupId = group * -1140189579;
		slot.originX = x * 1686948736;
		slot.originY = y * -1745606784;
		int offsetX = tileInfo.sizeX * -442152137;
		int offsetY = 64993453 * tileInfo.sizeZ;
		if (1 == orientation || orientation == 3) {
			offsetX = tileInfo.sizeZ * 64993453;
			offsetY = tileInfo.sizeX * -442152137;
		}

		slot.drawX = 592845952 * (offsetX + x);
		slot.drawY = (offsetY + y) * -524674688;
		slot.sequenceId = tileInfo.soundId * -763160275;
		slot.frameCount = -701602432 * tileInfo.soundRadius;
		slot.delay = Math.max(-1741851776 * tileInfo.soundMaxDelay - 128, 0) * -1969025473;
		slot.frameTime = tileInfo.soundMinDelay * 1175518447;
		slot.soundId = tileInfo.soundMinDist * 499942749;
		slot.offsets = tileInfo.soundIds;
		if (null != tileInfo.multiLocIds) {
			slot.template = tileInfo;
			slot.applyTemplate(1457846970);
		}

		pool.addLast(slot);
		if (slot.offsets != null) {
			slot.randomOffset = (slot.frameTime * -1328904845 + (int)(Math.random() * (double)(-553453707 * slot.soundId - slot.frameTime * -1328904845))) * -17044299;
		}

	}

	/**
	 * Returns a new generator after drawing and discarding one int, which makes it seed itself
	 * here rather than at the caller's first draw.
	 */
	static SecureRandom getSecureRandomInstance(int guard) {
		try {
			SecureRandom secureRandom = new SecureRandom();
			secureRandom.nextInt();
			return secureRandom;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cv.az(").append(')').toString());
		}
	}

	/**
	 * Zeroes every element of PackedBitStore.tagWords and bitWords in place, and rethrows failures
	 * through ErrorWrapper.wrap.
	 */
	public static void noiseTerrain(byte guard) {
		try {
			Arrays.fill(PackedBitStore.tagWords, 0);
			Arrays.fill(PackedBitStore.bitWords, 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cv.az(").append(')').toString());
		}
	}

	/**
	 * Allocates a fresh array on each call, so a caller may reorder or overwrite it without
	 * affecting later calls; the seven shapes appear in the order listed.
	 */
	static BlockShape[] modes(int guard) {
		try {
			return new BlockShape[] { BlockShape.LARGE, BlockShape.XLARGE, BlockShape.TINY, BlockShape.MEDIUM, BlockShape.GIGANTIC, BlockShape.HUGE, BlockShape.SMALL };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cv.ay(").append(')').toString());
		}
	}
}
