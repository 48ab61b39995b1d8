/*
 * Keeps static view state: an origin set by start, active and applied flags, and 1000 slots of
 * packed long entries with a count. The pack and unpack methods share one bit layout, so a value
 * from any packer reads back through any getter. The applyRotated methods turn the origin into a
 * near and a far point and rotate them. They then publish the midpoint and half-span to statics of
 * other classes and to the shared PooledItem. Call start before any apply method; after that,
 * apply runs once until start is called again, since reset leaves applied set.
 */
package unnamed;

public class ViewMatrix {
	/**
	 * Half the far-minus-near world X span, stored scaled by a constant; RegionLoader.absDeltaX is
	 * derived from it.
	 */
	static int deltaX;

	/**
	 * Written only by start, already scaled; the apply methods multiply them by further constants
	 * before use.
	 */
	static int originX = 0;
	static int originZ = 0;
	static boolean active = false;
	public static final int MODE_NONE = 0;
	/**
	 * Midpoint of the near and far points in world X and Y, stored multiplied by a constant rather
	 * than raw.
	 */
	static int centerX;
	static int centerY;
	public static PooledItem sharedState = new PooledItem();
	/**
	 * Set as the last step of each apply method and cleared only by start, so repeated apply calls
	 * between starts return at once.
	 */
	static boolean applied = false;
	/**
	 * Accessors index this array directly without comparing to entryCount, so any index outside 0
	 * to 999 throws ArrayIndexOutOfBoundsException.
	 */
	public static long[] entries = new long[1000];
	static int entryCount = 0;
	public static final int MODE_FLAGGED = 3;
	static final int ENTRY_BITS = 32;
	public static final int MAX_ENTRIES = 1000;

	// Unprojects the origin point at a near and a far depth, rotates both into world space
	// and stores their center, half difference and absolute half difference.
	static final void applyRotatedView(int x, int y, int z, int r) {
		if (applied) {
			return;
		}
		// Near depth is fixed at 50, while far depth comes from Viewport.getFarDistance.
		int angleY = 50;
		int farDepth = Viewport.getFarDistance();

		// Each coordinate is the scaled origin minus the rasterizer center, times depth, divided
		// by zoom, in int arithmetic that truncates toward zero. A difference of 100 with zoom 512
		// and depth 50 gives 5000 / 512 = 9. A zoom of 0 throws ArithmeticException, and large
		// products wrap silently.
		int nearX = (-67054689 * originX - Rasterizer.getCenterX()) * angleY / Rasterizer.getZoom();
		int nearY = (originZ * 1688319745 - Rasterizer.getCenterY()) * angleY / Rasterizer.getZoom();
		int farX = (817069503 * originX - Rasterizer.getCenterX()) * farDepth / Rasterizer.getZoom();
		int farY = (originZ * -1432990932 - Rasterizer.getCenterY()) * farDepth / Rasterizer.getZoom();
		// Y and Z for each point come from SocialManager.fixedPointDot and
		// PriorityLevel2.interpolate with y and x, near and far each at their own depth.
		int nearPitchY = SocialManager.fixedPointDot(nearY, angleY, y, x, -677360386);
		int nearPitchZ = PriorityLevel2.interpolate(nearY, angleY, y, x, (byte) -8);
		int farPitchY = SocialManager.fixedPointDot(farY, farDepth, y, x, -17775107);
		int farPitchZ = PriorityLevel2.interpolate(farY, farDepth, y, x, (byte) -90);
		// X and Z are combined with the factors r and z, and each whole sum is shifted right by
		// 16, so 65536 acts as one. With r = 65536 and z = 0, nearWorldX equals nearX and
		// nearWorldZ equals nearPitchZ.
		int nearWorldX = r * nearX - z * nearPitchZ >> 16;
		int nearWorldZ = nearPitchZ * r + nearX * z >> 16;
		int farWorldX = farX * r - z * farPitchZ >> 16;
		int farWorldZ = farPitchZ * r + farX * z >> 16;
		// Midpoints use (far + near) / 2 and half-spans (far - near) / 2, each multiplied by the
		// constant shown before storing. Division truncates, so far 7 and near 0 give a half-span
		// of 3.
		centerX = (farWorldX + nearWorldX) / 2 * -1726744337;
		ViewMatrix.centerY = (farPitchY + nearPitchY) / 2 * -1065307636;
		CounterEffect.instanceCount = (nearWorldZ + farWorldZ) / 2 * -399198127;
		deltaX = (farWorldX - nearWorldX) / 2 * -1605919007;
		ValueAdapter.instanceCounter = (farPitchY - nearPitchY) / 2 * -659473512;
		CollisionMap2.instanceCount = (farWorldZ - nearWorldZ) / 2 * 17611402;
		// Each absolute span rescales a stored half-span, takes Math.abs, then scales again;
		// Math.abs(Integer.MIN_VALUE) stays negative.
		RegionLoader.absDeltaX = Math.abs(459037096 * deltaX) * -1182118295;
		TimeComparator.sortCounter = Math.abs(-800904518 * ValueAdapter.instanceCounter) * -1867874761;
		ActorComparator.sortCounter = Math.abs(CollisionMap2.instanceCount * -536681507) * 415002877;
		// The shared item gets the full, unhalved differences. Because applied is set only after
		// apply, an exception in any earlier step leaves it false and a later call recomputes
		// everything.
		sharedState.setVector(farWorldX - nearWorldX, farPitchY - nearPitchY, farWorldZ - nearWorldZ, 798801603);
		sharedState.apply(-522343261);
		applied = true;
	}

	/**
	 * Returns bits 17 to 48 of the stored entry, the field that packEntry takes as entryIndex.
	 */
	public static int getEntryX(int entryIndex) {
		return ViewMatrix.unpackOffset(entries[entryIndex]);
	}

	public static int getEntryCount() {
		// Returns entryCount times the constant; start and reset both store 0, which gives 0.
		return -1009263401 * entryCount;
	}

	/**
	 * True when the mode field, bits 14 and 15, holds 2; packEntry with mode 2 sets bit 15 alone.
	 */
	static boolean isModeTwo(long entryValue) {
		return 2 == (int) (entryValue >>> 14 & 3L);
	}

	public static final void reset() {
		active = false;
		entryCount = 0;
	}

	/**
	 * Reads the 11-bit span field at bits 49 to 59, range 0 to 2047.
	 */
	public static int unpackSpanIndex(long entryValue) {
		return (int) ((entryValue >>> 49) & 2047L);
	}

	/**
	 * Returns the raw packed long; getEntryPacked returns the same slot.
	 */
	public static long getEntry(int entryIndex) {
		return entries[entryIndex];
	}

	public static long getEntryPacked(int entryIndex) {
		return entries[entryIndex];
	}

	/**
	 * Reads bits 0 to 6, range 0 to 127; unpackLowBitsAlt computes the same.
	 */
	public static int unpackLowBits(long packedValue) {
		return (int) ((packedValue >>> 0) & 127L);
	}

	public static int unpackLowBitsAlt(long packedValue) {
		return (int) ((packedValue >>> 0) & 127L);
	}

	/**
	 * Reads the 7-bit tag at bits 7 to 13; every getEntryTag variant computes the same.
	 */
	public static int getEntryTag(int entryIndex) {
		return (int) (entries[entryIndex] >>> 7 & 127L);
	}

	public static int getEntryTagAlt(int entryIndex) {
		return (int) (entries[entryIndex] >>> 7 & 127L);
	}

	static final boolean isActive() {
		return active;
	}

	/**
	 * Masks 32 bits from bit 17 and casts to int, so a negative entryIndex round-trips: -1 is
	 * packed as 4294967295 and reads back as -1.
	 */
	public static int unpackOffset(long packedValue) {
		return (int) ((packedValue >>> 17) & 4294967295L);
	}

	public static int getEntryMode(int entryIndex) {
		return (int) (entries[entryIndex] >>> 14 & 3L);
	}

	public static int getEntryModeAlt(int entryIndex) {
		return (int) (entries[entryIndex] >>> 14 & 3L);
	}

	public static int getEntryTagCopy(int entryIndex) {
		return (int) (entries[entryIndex] >>> 7 & 127L);
	}

	public static int unpackOffsetAlt(long packedValue) {
		return (int) ((packedValue >>> 17) & 4294967295L);
	}

	public static int unpackOffsetSecond(long packedValue) {
		return (int) ((packedValue >>> 17) & 4294967295L);
	}

	// Layout: bits 0-6, 7-13, 14-15, flag at bit 16, bits 17-48, bits 49-59.
	public static long packEntry(int lowBits, int tag, int mode, boolean flag, int entryIndex, int spanIndex) {
		// Each argument is masked to its field width before shifting, so oversize values are cut
		// rather than spilling into a neighbour: lowBits 130 becomes 2 and spanIndex 2048 becomes
		// 0. entryIndex is masked as a long, so a negative value cannot sign-extend into the span
		// bits.
		long entry = ((long) (lowBits & 127) << 0) | ((long) (tag & 127) << 7)
				| ((long) (mode & 3) << 14) | ((long) (entryIndex & 4294967295L) << 17)
				| (((long) (spanIndex & 2047)) << 49);
		// The flag sets bit 16 alone, between the mode and entryIndex fields; false leaves it
		// clear.
		if (flag) {
			entry |= 0x10000L;
		}
		return entry;
	}

	static boolean isModeTwoSecond(long entryValue) {
		return 2 == (int) (entryValue >>> 14 & 3L);
	}

	/**
	 * Builds the same value as packEntry for the same arguments, as do packEntryWide and
	 * packEntryChecked.
	 */
	public static long packEntryAlt(int lowBits, int tag, int mode, boolean flag, int entryIndex, int spanIndex) {
		long entry = ((long) (lowBits & 127) << 0) | ((long) (tag & 127) << 7)
				| ((long) (mode & 3) << 14) | ((long) (entryIndex & 4294967295L) << 17)
				| (((long) (spanIndex & 2047)) << 49);
		if (flag) {
			entry |= 0x10000L;
		}
		return entry;
	}

	public static long packEntryWide(int lowBits, int tag, int mode, boolean flag, int entryIndex, int spanIndex) {
		long entry = ((long) (lowBits & 127) << 0) | ((long) (tag & 127) << 7)
				| ((long) (mode & 3) << 14) | ((long) (entryIndex & 4294967295L) << 17)
				| (((long) (spanIndex & 2047)) << 49);
		if (flag) {
			entry |= 0x10000L;
		}
		return entry;
	}

	public static long packEntryChecked(int lowBits, int tag, int mode, boolean flag, int entryIndex, int spanIndex) {
		long entry = ((long) (lowBits & 127) << 0) | ((long) (tag & 127) << 7)
				| ((long) (mode & 3) << 14) | ((long) (entryIndex & 4294967295L) << 17)
				| (((long) (spanIndex & 2047)) << 49);
		if (flag) {
			entry |= 0x10000L;
		}
		return entry;
	}

	/**
	 * Another reader of the 2-bit mode field at bits 14 and 15, range 0 to 3.
	 */
	public static int getEntryModeSecond(int entryIndex) {
		return (int) (entries[entryIndex] >>> 14 & 3L);
	}

	public static int getEntryTagFourth(int entryIndex) {
		return (int) (entries[entryIndex] >>> 7 & 127L);
	}

	static final boolean isActiveAlt() {
		return active;
	}

	/**
	 * Same 11-bit span read as unpackSpanIndex.
	 */
	public static int unpackSpanIndexAlt(long packedValue) {
		return (int) ((packedValue >>> 49) & 2047L);
	}

	public static int getEntryTagThird(int entryIndex) {
		return (int) (entries[entryIndex] >>> 7 & 127L);
	}

	static boolean isModeTwoAlt(long entryValue) {
		return 2 == (int) (entryValue >>> 14 & 3L);
	}

	public static int unpackSpanIndexSecond(long packedValue) {
		return (int) ((packedValue >>> 49) & 2047L);
	}

	static final boolean isActiveSecond() {
		return active;
	}

	static final boolean isActiveThird() {
		return active;
	}

	/**
	 * Always throws Error, which the RuntimeException catch does not intercept, so no instance can
	 * be built and the class is used only through its static members.
	 */
	ViewMatrix() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hc.<init>(").append(')').toString());
		}
	}

	/**
	 * Returns originX times the constant, reading the value that start stored.
	 */
	static final int getDeltaSum() {
		return originX * 1339187195;
	}

	/**
	 * Stores x and z scaled by constants, marks the view active, empties the entry count and
	 * clears applied so the next apply call recomputes.
	 */
	public static final void start(int x, int z) {
		originX = 348354789 * x;
		originZ = z * -449885951;
		active = true;
		entryCount = 0;
		applied = false;
	}

	/**
	 * Runs the same steps as applyRotatedView with other multipliers and helper arguments, using
	 * spinS where that method uses r.
	 */
	static final void applyRotatedViewAlt(int x, int y, int z, int spinS) {
		if (applied) {
			return;
		}

		int angleY = 50;
		int farDepth = Viewport.getFarDistance();

		// Near X and far X scale originX by different constants here, so the two points need not
		// share one screen offset.
		int nearX = (-1599488409 * originX - Rasterizer.getCenterX()) * angleY / Rasterizer.getZoom();
		int nearY = (originZ * -925309825 - Rasterizer.getCenterY()) * angleY / Rasterizer.getZoom();
		int farX = (1710175141 * originX - Rasterizer.getCenterX()) * farDepth / Rasterizer.getZoom();
		int farY = (originZ * 1688319745 - Rasterizer.getCenterY()) * farDepth / Rasterizer.getZoom();
		int nearPitchY = SocialManager.fixedPointDot(nearY, angleY, y, x, -5260851);
		int nearPitchZ = PriorityLevel2.interpolate(nearY, angleY, y, x, (byte) -93);
		int farPitchY = SocialManager.fixedPointDot(farY, farDepth, y, x, 2006010430);
		int farPitchZ = PriorityLevel2.interpolate(farY, farDepth, y, x, (byte) -99);
		int nearWorldX = spinS * nearX - z * nearPitchZ >> 16;
		int nearWorldZ = nearPitchZ * spinS + nearX * z >> 16;
		int farWorldX = farX * spinS - z * farPitchZ >> 16;
		int farWorldZ = farPitchZ * spinS + farX * z >> 16;
		centerX = (farWorldX + nearWorldX) / 2 * -1158909848;
		ViewMatrix.centerY = (farPitchY + nearPitchY) / 2 * 1156719891;
		CounterEffect.instanceCount = (nearWorldZ + farWorldZ) / 2 * -425729712;
		deltaX = (farWorldX - nearWorldX) / 2 * -1605919007;
		ValueAdapter.instanceCounter = (farPitchY - nearPitchY) / 2 * 1860821225;
		CollisionMap2.instanceCount = (farWorldZ - nearWorldZ) / 2 * 2126747538;
		RegionLoader.absDeltaX = Math.abs(1552819489 * deltaX) * -1793178391;
		TimeComparator.sortCounter = Math.abs(-1791953063 * ValueAdapter.instanceCounter) * 2119677629;
		ActorComparator.sortCounter = Math.abs(CollisionMap2.instanceCount * -300118987) * 441269970;
		sharedState.setVector(farWorldX - nearWorldX, farPitchY - nearPitchY, farWorldZ - nearWorldZ, 1789863331);
		sharedState.apply(1943393951);
		applied = true;
	}

	/**
	 * Same steps again, but near and far use the same origin multipliers, so each far coordinate
	 * is the near one scaled by farDepth / 50 before truncation.
	 */
	static final void applyRotatedViewBeta(int x, int y, int z, int spinS) {
		if (applied) {
			return;
		}
		int angleY = 50;
		int farDepth = Viewport.getFarDistance();

		int nearX = (817069503 * originX - Rasterizer.getCenterX()) * angleY / Rasterizer.getZoom();
		int nearY = (originZ * 1688319745 - Rasterizer.getCenterY()) * angleY / Rasterizer.getZoom();
		int farX = (817069503 * originX - Rasterizer.getCenterX()) * farDepth / Rasterizer.getZoom();
		int farY = (originZ * 1688319745 - Rasterizer.getCenterY()) * farDepth / Rasterizer.getZoom();
		int nearPitchY = SocialManager.fixedPointDot(nearY, angleY, y, x, 1284947702);
		int nearPitchZ = PriorityLevel2.interpolate(nearY, angleY, y, x, (byte) -98);
		int farPitchY = SocialManager.fixedPointDot(farY, farDepth, y, x, 1846447194);
		int farPitchZ = PriorityLevel2.interpolate(farY, farDepth, y, x, (byte) -82);
		int nearWorldX = spinS * nearX - z * nearPitchZ >> 16;
		int nearWorldZ = nearPitchZ * spinS + nearX * z >> 16;
		int farWorldX = farX * spinS - z * farPitchZ >> 16;
		int farWorldZ = farPitchZ * spinS + farX * z >> 16;
		centerX = (farWorldX + nearWorldX) / 2 * -1726744337;
		ViewMatrix.centerY = (farPitchY + nearPitchY) / 2 * -505173425;
		CounterEffect.instanceCount = (nearWorldZ + farWorldZ) / 2 * -1768886263;
		deltaX = (farWorldX - nearWorldX) / 2 * -1605919007;
		ValueAdapter.instanceCounter = (farPitchY - nearPitchY) / 2 * 1860821225;
		CollisionMap2.instanceCount = (farWorldZ - nearWorldZ) / 2 * -232036835;
		RegionLoader.absDeltaX = Math.abs(1552819489 * deltaX) * -1182118295;
		TimeComparator.sortCounter = Math.abs(-1791953063 * ValueAdapter.instanceCounter) * 2119677629;
		ActorComparator.sortCounter = Math.abs(CollisionMap2.instanceCount * -300118987) * -848821799;
		sharedState.setVector(farWorldX - nearWorldX, farPitchY - nearPitchY, farWorldZ - nearWorldZ, 785349009);
		sharedState.apply(-419682473);
		applied = true;
	}

	/**
	 * Matches applyRotatedViewBeta except for the arguments passed to the helper calls and the
	 * shared item; the stored multipliers are identical.
	 */
	static final void applyRotatedViewGamma(int x, int y, int z, int spinS) {
		if (applied) {
			return;
		}
		int angleY = 50;
		int farDepth = Viewport.getFarDistance();

		int nearX = (817069503 * originX - Rasterizer.getCenterX()) * angleY / Rasterizer.getZoom();
		int nearY = (originZ * 1688319745 - Rasterizer.getCenterY()) * angleY / Rasterizer.getZoom();
		int farX = (817069503 * originX - Rasterizer.getCenterX()) * farDepth / Rasterizer.getZoom();
		int farY = (originZ * 1688319745 - Rasterizer.getCenterY()) * farDepth / Rasterizer.getZoom();
		int nearPitchY = SocialManager.fixedPointDot(nearY, angleY, y, x, 1374903386);
		int nearPitchZ = PriorityLevel2.interpolate(nearY, angleY, y, x, (byte) -123);
		int farPitchY = SocialManager.fixedPointDot(farY, farDepth, y, x, -717123988);
		int farPitchZ = PriorityLevel2.interpolate(farY, farDepth, y, x, (byte) -48);
		int nearWorldX = spinS * nearX - z * nearPitchZ >> 16;
		int nearWorldZ = nearPitchZ * spinS + nearX * z >> 16;
		int farWorldX = farX * spinS - z * farPitchZ >> 16;
		int farWorldZ = farPitchZ * spinS + farX * z >> 16;
		centerX = (farWorldX + nearWorldX) / 2 * -1726744337;
		ViewMatrix.centerY = (farPitchY + nearPitchY) / 2 * -505173425;
		CounterEffect.instanceCount = (nearWorldZ + farWorldZ) / 2 * -1768886263;
		deltaX = (farWorldX - nearWorldX) / 2 * -1605919007;
		ValueAdapter.instanceCounter = (farPitchY - nearPitchY) / 2 * 1860821225;
		CollisionMap2.instanceCount = (farWorldZ - nearWorldZ) / 2 * -232036835;
		RegionLoader.absDeltaX = Math.abs(1552819489 * deltaX) * -1182118295;
		TimeComparator.sortCounter = Math.abs(-1791953063 * ValueAdapter.instanceCounter) * 2119677629;
		ActorComparator.sortCounter = Math.abs(CollisionMap2.instanceCount * -300118987) * -848821799;
		sharedState.setVector(farWorldX - nearWorldX, farPitchY - nearPitchY, farWorldZ - nearWorldZ, 619257915);
		sharedState.apply(-361436589);
		applied = true;
	}
}
