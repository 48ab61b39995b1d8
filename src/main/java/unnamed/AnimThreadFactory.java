/*
 * Creates the threads that run animation loading, each named "Anim Load", and also holds static
 * helpers: a lookup into ViewMatrix.entries, a bit test, a radix integer parser and a curve
 * evaluator. The three thread methods build the same thread. Only newThread, the ThreadFactory
 * entry point, routes a RuntimeException through ErrorWrapper.wrap. The static helpers share no
 * state with the factory, and each rethrows its failures through ErrorWrapper.wrap with its own
 * tag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimThreadFactory implements ThreadFactory {
	public static final int POOL_SIZE = 11;
	
	/**
	 * Returns the entry at index with no bounds check of its own, so an index outside the array
	 * throws and that exception leaves wrapped.
	 */
	public static long getLongAt(int index, byte guard) {
		try {
			return ViewMatrix.entries[index];
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fu.az(" + ')');
		}
	}
	
	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "Anim Load");
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fu.newThread(" + ')');
		}
	}
	
	public Thread createThread(Runnable runnable) {
		return new Thread(runnable, "Anim Load");
	}
	
	public Thread newAnimThread(Runnable runnable) {
		return new Thread(runnable, "Anim Load");
	}
	
	public static boolean isFlagSet(int flags, byte guard) {
		try {
			// Tests bit 21 only: flags 0x200000 gives true when guard is positive and throws
			// IllegalStateException otherwise, while a clear bit gives false whatever guard is.
			if (0 != (flags >> 21 & 0x1)) {
				if (guard <= 0) throw new IllegalStateException();
				return true;
			}
			return false;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fu.ad(" + ')');
		}
	}
	
	/**
	 * Parses text as an integer in the given radix, which must lie in 2..36; any other radix throws
	 * IllegalArgumentException carrying the radix.
	 */
	static int parseRadix(CharSequence text, int radix, boolean allowPlus, byte guard) {
		try {
			if (radix >= 2) {
				// Any nonzero guard throws here once the radix passes its lower bound, so working
				// callers pass 0.
				if (guard != 0) throw new IllegalStateException();
				if (radix <= 36) {
					boolean negative = false;
					boolean hasDigits = false;
					int result = 0;
					int length = text.length();
					// Walks the characters once. An empty text never sets hasDigits and ends in
					// NumberFormatException, as does a lone '-' or an accepted lone '+'.
					for (int pos = 0; pos < length; pos++) {
						if (guard != 0) throw new IllegalStateException();
						int digit = text.charAt(pos);
						if (0 == pos) {
							// A '-' counts as a sign only at position 0; anywhere later it reaches
							// decoding and fails there.
							if (digit == 45) {
								negative = true;
								continue;
							}
							// A leading '+' is skipped only when allowPlus is true. Otherwise it falls
							// into digit decoding and fails as an invalid character.
							if (digit == 43) {
								if (guard != 0) throw new IllegalStateException();
								if (allowPlus) {
									if (guard != 0) throw new IllegalStateException();
									continue;
								}
							}
						}
						// Maps '0'-'9' to 0-9 and letters of either case to 10-35, so 'f' and 'F'
						// both give 15; any other character is rejected.
						decode: {
							if (digit >= 48) {
								if (guard != 0) throw new IllegalStateException();
								if (digit <= 57) {
									if (guard != 0) throw new IllegalStateException();
									digit -= 48;
									break decode;
								}
							}
							if (digit >= 65) {
								if (guard != 0) throw new IllegalStateException();
								if (digit <= 90) {
									digit -= 55;
									break decode;
								}
							}
							if (digit >= 97) {
								if (guard != 0) throw new IllegalStateException();
								if (digit <= 122) {
									digit -= 87;
									break decode;
								}
							}
							throw new NumberFormatException();
						}
						// A character that decodes can still be too large for this radix, for
						// example '9' with radix 8.
						if (digit >= radix) {
							if (guard != 0) throw new IllegalStateException();
							throw new NumberFormatException();
						}
						// Negative values are built by adding negated digits, so the running
						// result stays negative and "-2147483648" in radix 10 fits although its
						// positive form would not.
						if (negative) {
							if (guard != 0) throw new IllegalStateException();
							digit = -digit;
						}
						// Trace of "7f" in radix 16: 0*16+7 = 7, then 7*16+15 = 127. When the
						// multiply wraps around, dividing back by radix no longer gives the old
						// result and the parse is rejected.
						int next = result * radix + digit;
						if (next / radix != result) throw new NumberFormatException();
						result = next;
						hasDigits = true;
					}
					if (!hasDigits) {
						if (guard != 0) throw new IllegalStateException();
						throw new NumberFormatException();
					}
					return result;
				}
				if (guard != 0) throw new IllegalStateException();
			}
			throw new IllegalArgumentException("" + radix);
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fu.an(" + ')');
		}
	}
	
	/**
	 * A null curve yields 0. Otherwise input is mapped to a progress fraction between the two
	 * endpoints, clamped exactly at each end to avoid rounding.
	 */
	static float evaluateCurve(Curve curve, float input, byte guard) {
		try {
			if (curve == null) {
				if (guard == 1) throw new IllegalStateException();
				return 0.0F;
			}
			float progress;
			// With lastHitIndex 0 and maxSpan 4, input 1 gives progress 0.25 and input 6 gives
			// 1.5, because nothing limits values that lie outside the endpoints.
			if (input == curve.lastHitIndex) {
				if (guard == 1) throw new IllegalStateException();
				progress = 0.0F;
			} else if (input == curve.maxSpan) progress = 1.0F;
			else progress = (input - curve.lastHitIndex) / (curve.maxSpan - curve.lastHitIndex);
			float solved;
			// A wrapping curve uses progress as it is. Otherwise the cubic built from these
			// coefficients goes to PolynomialRootFinder.findRoots with the bounds 0 and 1, and its
			// root is used only when exactly one is reported; any other count gives 0.
			if (curve.wrapping) solved = progress;
			else {
				float[] coefficients = new float[4];
				coefficients[3] = curve.rangeEnd;
				coefficients[2] = curve.rangeStart;
				coefficients[1] = curve.minSpan;
				coefficients[0] = curve.pointCount - progress;
				float[] roots = new float[5];
				if (PolynomialRootFinder.findRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots) == 1) {
					if (guard == 1) throw new IllegalStateException();
					solved = roots[0];
				} else solved = 0.0F;
			}
			// Horner form of cacheKey + s*sampleOffset + s^2*sampleScale + s^3*scaleFactor. With s
			// 0.5, cacheKey 0, sampleOffset 2 and the other terms 0, the result is 1.
			return curve.cacheKey + solved * (solved * (solved * curve.scaleFactor + curve.sampleScale) + curve.sampleOffset);
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fu.ah(" + ')');
		}
	}
}
