/*
 * Stores a start x/y, a length and a condition entry, and tests whether that entry's conditions
 * currently hold. matchesConditions evaluates each indexed condition through
 * Location.evaluateVarExpression. It compares each result with the expected value at the same
 * index, using the comparison type stored at that index. run passes the segment to
 * MoveRequest.processInteraction.
 */
package unnamed;

public class Segment extends BaseRegion {

	/**
	 * Returns true only when every condition holds. An entry whose conditionTypes is null returns
	 * false, while an empty array returns true. Type 2 needs actual below expected, type 3 above
	 * it, type 4 different from it, and any other type equal to it. For example, type 2 with
	 * expected 5 fails for an actual value of 5. conditionValues must be at least as long as
	 * conditionTypes. A guard of 32 makes several paths throw instead of returning.
	 */
	static final boolean matchesConditions(CacheEntry2 entry, byte guard) {
		try {
			if (entry.conditionTypes == null) {
				if (guard == 32) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				for (int index = 0; index < entry.conditionTypes.length; ++index) {
					int actual = Location.evaluateVarExpression(entry, index, -1403304937);
					int expected = entry.conditionValues[index];
					if (entry.conditionTypes[index] == 2) {
						if (actual >= expected) {
							return false;
						}
					} else if (entry.conditionTypes[index] == 3) {
						if (guard == 32) {
							throw new IllegalStateException();
						}

						if (actual <= expected) {
							if (guard == 32) {
								throw new IllegalStateException();
							}

							return false;
						}
					} else if (entry.conditionTypes[index] == 4) {
						if (guard == 32) {
							throw new IllegalStateException();
						}

						if (actual == expected) {
							if (guard == 32) {
								throw new IllegalStateException();
							}

							return false;
						}
					} else if (actual != expected) {
						if (guard == 32) {
							throw new IllegalStateException();
						}

						return false;
					}
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ka.mc(" + ')');
		}
	}

	/**
	 * Each coordinate and the length are stored through their own field multipliers, and the
	 * conditions entry is kept by reference.
	 */
	public Segment(int startX, int startY, int length, CacheEntry2 conditions) {
		try {
			this.startX = -791754243 * startX;
			this.startY = 1677278693 * startY;
			this.length = length * 31369523;
			this.conditions = conditions;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ka.<init>(" + ')');
		}
	}

	public int startX;
	public int startY;
	public int length;
	public CacheEntry2 conditions;
	public static final int BUFFER_SIZE = 2048;
	public static final int NONE = 0;
	public static final int MAX_SIZE = 8;

	/** Handles this queued mouse event on its widget (MoveRequest.processInteraction). */
	void run() {
		MoveRequest.processInteraction(this, (short) 192);
	}
}
