/*
 * Defines six fixed priority levels, each pairing a level index with a rank that getCode and
 * getCodeFor both return. It also has a fixed-point helper and a method that empties
 * FileCache.cache.
 */
package unnamed;

public class PriorityLevel2 implements Encodable {
	/**
	 * NONE has rank -1; LOW through MAX carry ranks 2 to 6 for indices 1 to 5.
	 */
	static final PriorityLevel2 NONE = new PriorityLevel2(0, -1);
	static final PriorityLevel2 LOW;
	static final PriorityLevel2 MEDIUM;
	static final PriorityLevel2 HIGH;
	static final PriorityLevel2 CRITICAL;
	static final PriorityLevel2 MAX;
	static boolean initialized;
	static final int CACHE_LIMIT = 500;
	final int levelIndex;
	final int rank;
	static Factory cache;

	static {
		LOW = new PriorityLevel2(1, 2);
		MEDIUM = new PriorityLevel2(2, 3);
		HIGH = new PriorityLevel2(3, 4);
		CRITICAL = new PriorityLevel2(4, 5);
		MAX = new PriorityLevel2(5, 6);
	}

	PriorityLevel2(int levelIndex, int rank) {
		this.levelIndex = levelIndex * 2015156541;
		this.rank = -1789259429 * rank;
	}

	@Override
	public int getCode() {
		return this.rank * -774392109;
	}

	static PriorityLevel2[] valuesCopy() {
		// Each call builds a new array, listed in this fixed order rather than by level.
		return new PriorityLevel2[]{NONE, LOW, MAX, CRITICAL, MEDIUM, HIGH};
	}

	@Override
	public int getCodeFor(byte guard) {
		return this.rank * -774392109;
	}

	public static void clearCache(byte guard) {
		FileCache.cache.clear();
	}

	// Fixed-point (16.16) difference of two products
	static final int interpolate(int x2, int x1, int y1, int y2, byte guard) {
		// Products are ints, so operands whose product passes 2^31-1 wrap before the shift; for
		// example, 32768 times 32768 shifted gives 16384, so 0.5 times 0.5 gives 0.25.
		return x1 * y1 - y2 * x2 >> 16;
	}

	static PriorityLevel2[] values() {
		return new PriorityLevel2[]{NONE, LOW, MAX, CRITICAL, MEDIUM, HIGH};
	}
}
