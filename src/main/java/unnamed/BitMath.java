/*
 * Two static bit helpers, lowMask and floorLog2, which share no state. The class cannot be
 * instantiated: its constructor always throws Error, and its handler catches only
 * RuntimeException.
 */
package unnamed;

/**
 * Bitwise mathematical utilities.
 */
public class BitMath {

	static final int HALF_WORD_BITS = 64;

	static final int TABLE_SIZE = 320;

	/**
	 * Not instantiable.
	 */
	BitMath() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mv.<init>(" + ')');
		}
	}

	/**
	 * A mask of the low bits bits, 1 to 32.
	 */
	public static int lowMask(int bits, byte guard) {
		// Shifts all ones right by 32 - bits, so 8 gives 0xFF and 32 gives a shift of 0, which is
		// -1.
		return -1 >>> 32 - bits;
	}

	/**
	 * Returns the number of bits needed to represent the value.
	 */
	public static int floorLog2(int value, int guard) {
		// Bit length by halving: each stage tests a threshold, shifts and adds that width, and the
		// final leftover is added. Examples: 5 gives 3, 0 gives 0, any negative gives 32. A guard
		// of -606272323 or more throws for non-negative input.
		try {
			int result = 0;

			if (value >= 0) {
				if (guard >= -606272323) {
					throw new IllegalStateException();
				}

				if (value >= 65536) {
					if (guard >= -606272323) {
						throw new IllegalStateException();
					}

					value >>>= 16;
					result += 16;
				}
			} else {
				value >>>= 16;
				result += 16;
			}

			if (value >= 256) {
				if (guard >= -606272323) {
					throw new IllegalStateException();
				}

				value >>>= 8;
				result += 8;
			}

			if (value >= 16) {
				value >>>= 4;
				result += 4;
			}

			if (value >= 4) {
				if (guard >= -606272323) {
					throw new IllegalStateException();
				}

				value >>>= 2;
				result += 2;
			}

			if (value >= 1) {
				value >>>= 1;
				++result;
			}

			return value + result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mv.ae(" + ')');
		}
	}

}
