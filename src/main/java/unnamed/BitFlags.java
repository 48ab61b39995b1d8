/*
 * Static predicates that each test one bit of an int: bit 0, bit 20, bit 21, or the bit just above
 * a given position. Several methods share the same body under different names, so any copy gives
 * the same answer. The constructor always throws, so the class is only used through its static
 * methods.
 */
package unnamed;

public class BitFlags {

	public static final int MAX_ENTRIES = 40000;
	public static final int BIT_WIDTH = 8;

	/**
	 * Because + binds tighter than >> and >> tighter than &, this tests bit number bit + 1. With
	 * bit 0 and value 2 (binary 10) the shift is 1, and the result is true.
	 */
	public static boolean isBitSetAt(int value, int bit) {
		return (value >> 1 + bit & 1) != 0;
	}

	public static boolean isBitSetAtOffset(int value, int bit) {
		return (value >> 1 + bit & 1) != 0;
	}

	public static boolean isOddValue(int value) {
		return (value & 1) != 0;
	}

	public static boolean isOddFlag(int value) {
		return (value & 1) != 0;
	}

	/**
	 * Error is not a RuntimeException, so the catch never wraps it and every construction fails
	 * with the Error.
	 */
	BitFlags() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nj.<init>(" + ')');
		}
	}

	public static boolean isBit0Set(int value) {
		return (value & 1) != 0;
	}

	public static boolean isBit20Set(int value) {
		return 0 != (value >> 20 & 1);
	}

	public static boolean isBit20Flag(int value) {
		return 0 != (value >> 20 & 1);
	}

	public static boolean isBit20Value(int value) {
		return 0 != (value >> 20 & 1);
	}

	public static boolean isBit21Set(int value) {
		return 0 != (value >> 21 & 1);
	}

	public static boolean isBit21Flag(int value) {
		return 0 != (value >> 21 & 1);
	}

	public static boolean isBit21Value(int value) {
		return 0 != (value >> 21 & 1);
	}

	public static boolean isBit21Bit(int value) {
		return 0 != (value >> 21 & 1);
	}
}
