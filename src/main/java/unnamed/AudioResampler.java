/*
 * Resamples signed 8-bit audio from one rate to another with a windowed-sinc filter that is split
 * into phases. The constructor reduces the two rates by their gcd and builds one 14-tap
 * fixed-point kernel per source step. resample, resampleCopy and resampleWithMode add each input
 * sample, weighted by the kernel for its phase, into int accumulators and round the sums back to
 * bytes. The scale and offset methods apply the same length quotient to single counts. When the
 * rates are equal, coefficients stays null and every instance method returns its input unchanged;
 * the two static helpers share no state with the resampler.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioResampler {

	public static final int PUBLIC_LIMIT = 23;
	public static String cachedString;
	/**
	 * targetRate and sourceRate are set only by the constructor, as step counts times fixed
	 * constants, and every reader multiplies them by other constants before use.
	 */
	int targetRate;
	int sourceRate;
	static final int KERNEL_HALF = 7;
	static final int OFFSET_BIAS = 6;
	static final int kernelWidth = KERNEL_HALF + KERNEL_HALF;
	static final int FIXED_POINT_SHIFT = 16;
	static final int DEFAULT_CODE = 58;
	/**
	 * One row per source step, each holding kernelWidth (14) weights in 16.16 fixed point; null
	 * when the constructor received equal rates.
	 */
	int[][] coefficients;
	static Sprite config;

	/**
	 * Uses the same quotient as the output length in resample; value is widened to long before the
	 * multiply so the product cannot overflow int.
	 */
	int scaleIndex(int value) {
		if (null != this.coefficients) {
			return (int) ((long) (this.targetRate * 2125733325) * (long) value
					/ (long) (this.sourceRate * 801369339));
		}
		return value;
	}

	/**
	 * Resampling implementation. Accumulates convolution output across a
	 * sliding window, converts 32-bit accumulators to signed bytes, and clamps
	 * each sample to the byte range [-128, 127] before writing to the output
	 * array.
	 *
	 * @param samples
	 *            Input sample array.
	 * @return Resampled output array.
	 */
	byte[] resample(byte[] samples) {
		if (this.coefficients != null) {
			// The scaled input length plus kernelWidth, so the 14 taps written for the last
			// sample, starting at its outputOffset, still fall inside the array.
			int outputLength = kernelWidth
					+ (int) ((long) (this.targetRate * 2125733325) * samples.length / (this.sourceRate * 801369339));
			int[] accumulator = new int[outputLength];
			int phase = 0;
			int outputOffset = 0;

			for (int index = 0; index < samples.length; ++index) {
				byte sample = samples[index];
				// phase is the remainder left by the division below and selects this sample's
				// kernel row.
				int[] kernel = this.coefficients[phase];

				for (int tap = 0; tap < kernelWidth; ++tap) {
					accumulator[tap + outputOffset] += sample * kernel[tap];
				}

				// Adds one input step to phase, moves whole multiples of the source product into
				// outputOffset and keeps the remainder, so outputOffset tracks the output position
				// and phase the fraction between positions.
				phase += 2125733325 * this.targetRate;
				int advance = phase / (801369339 * this.sourceRate);
				outputOffset += advance;
				phase -= 801369339 * this.sourceRate * advance;
			}

			// The caller's array is not modified; only the local reference is replaced.
			samples = new byte[outputLength];

			for (int index = 0; index < outputLength; ++index) {
				// Adding 32768 before the arithmetic shift rounds the 16.16 sum to nearest with
				// ties upward: 98304 (1.5) gives 2, and -98304 (-1.5) gives -1.
				int value = accumulator[index] + 32768 >> 16;
				// Out-of-range sums saturate at -128 or 127 instead of wrapping on the cast.
				if (value < -128) {
					samples[index] = -128;
				} else if (value > 127) {
					samples[index] = Byte.MAX_VALUE;
				} else {
					samples[index] = (byte) value;
				}
			}
		}

		// With null coefficients this is the very array that was passed in.
		return samples;
	}

	/**
	 * Same quotient as scaleIndex; when coefficients exist the guard must be -2139017699,
	 * otherwise IllegalStateException is rethrown through ErrorWrapper.wrap.
	 */
	int scaleByRatio(int value, int guard) {
		try {

			if (null != this.coefficients) {
				if (-2139017699 != guard)
					throw new IllegalStateException();
				return (int) ((long) (2125733325 * this.targetRate) * (long) value
						/ (long) (this.sourceRate * 801369339));
			} else {
				return value;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "cg.ah(" + ')');
		}
	}

	/**
	 * scaleIndex plus 6, matching OFFSET_BIAS; with coefficients present the guard must exceed
	 * 782795556.
	 */
	int offsetIndex(int value, int guard) {
		try {

			if (null != this.coefficients) {
				if (guard <= 782795556)
					throw new IllegalStateException();
				return 6 + (int) ((long) value * (long) (this.targetRate * 2125733325) / (long) (this.sourceRate * 801369339));
			} else {
				return value;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "cg.az(" + ')');
		}
	}

	/**
	 * Same steps and result as resample, with no guard.
	 */
	byte[] resampleCopy(byte[] samples) {
		if (this.coefficients != null) {
			int outputLength = kernelWidth
					+ (int) ((long) (this.targetRate * 2125733325) * samples.length / (this.sourceRate * 801369339));
			int[] accumulator = new int[outputLength];
			int phase = 0;
			int outputOffset = 0;

			for (int index = 0; index < samples.length; ++index) {
				byte sample = samples[index];
				int[] kernel = this.coefficients[phase];

				for (int tap = 0; tap < kernelWidth; ++tap) {
					accumulator[tap + outputOffset] += sample * kernel[tap];
				}

				phase += 2125733325 * this.targetRate;
				int advance = phase / (801369339 * this.sourceRate);
				outputOffset += advance;
				phase -= 801369339 * this.sourceRate * advance;
			}

			samples = new byte[outputLength];

			for (int index = 0; index < outputLength; ++index) {
				int value = accumulator[index] + 32768 >> 16;
				if (value < -128) {
					samples[index] = -128;
				} else if (value > 127) {
					samples[index] = Byte.MAX_VALUE;
				} else {
					samples[index] = (byte) value;
				}
			}
		}

		return samples;
	}

	static void applyMoveState(ActorState slot, int id, int timer, int guard) {
		try {

			// slot.sequence times 692374621 is the playing id; when it equals id, the definition's
			// replayMode decides: 1 restarts at frame 0 with the new delay, 2 only clears the loop
			// count, and other modes leave the slot unchanged.
			if (slot.sequence * 692374621 == id && -1 != id) {
				int kind = 94594965 * (Location.loadDefinition(id).replayMode);
				if (kind == 1) {
					// In mode 1 a guard at or below 1499664709 returns before anything is reset;
					// in mode 2 the same guard throws.
					if (guard <= 1499664709)
						return;
					slot.sequenceFrame = 0;
					slot.sequenceFrameCycle = 0;
					slot.sequenceDelay = -1642777193 * timer;
					slot.sequenceLoops = 0;
				}

				if (2 == kind) {
					if (guard <= 1499664709)
						throw new IllegalStateException();
					slot.sequenceLoops = 0;
				}
			} else {
				// A different id displaces a playing sequence only at equal or higher rank: new 5
				// against current 5 replaces it, while new 4 against 5 returns. With nothing
				// playing, or id -1, it is stored without any check.
				if (id != -1 && -1 != slot.sequence * 692374621) {
					if (guard <= 1499664709)
						throw new IllegalStateException();
					int newRank = 1521215721 * Location.loadDefinition(id).priority;
					int currentRank = 1521215721 * Location.loadDefinition(slot.sequence * 692374621).priority;
					if (newRank < currentRank) {
						return;
					}
				}

				// The slot stores the id times a constant, resets frame, cycle and loops, takes
				// the delay from timer and records stepCount in stepsBeforeSequence.
				slot.sequence = 129722357 * id;
				slot.sequenceFrame = 0;
				slot.sequenceFrameCycle = 0;
				slot.sequenceDelay = timer * -1642777193;
				slot.sequenceLoops = 0;
				slot.stepsBeforeSequence = slot.stepCount * -698624461;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "cg.iy(" + ')');
		}
	}

	/**
	 * Same form as scaleIndex, but targetRate is multiplied by -281373568 instead.
	 */
	int scaleNegative(int value) {
		if (null != this.coefficients) {
			return (int) ((long) (this.targetRate * -281373568) * (long) value / (long) (this.sourceRate * 801369339));
		}
		return value;
	}

	/**
	 * Unguarded form of offsetIndex.
	 */
	int offsetIndexAlt(int value) {
		if (null != this.coefficients) {
			return 6
					+ (int) ((long) (this.targetRate * 2125733325) * (long) value / (long) (this.sourceRate * 801369339));
		}
		return value;
	}

	/**
	 * Same form as scaleIndex with -861174015 as the targetRate multiplier.
	 */
	int scaleNegativeAlt(int value) {
		if (null != this.coefficients) {
			return (int) ((long) (this.targetRate * -861174015) * (long) value / (long) (this.sourceRate * 801369339));
		}
		return value;
	}

	/**
	 * Same filter as resample; when coefficients exist the guard must be 1, and any other value
	 * throws before the first sample is read.
	 */
	byte[] resampleWithMode(byte[] samples, byte guard) {
		try {

			if (this.coefficients != null) {
				if (guard != 1)
					throw new IllegalStateException();
				int outputLength = kernelWidth
						+ (int) ((long) (this.targetRate * 2125733325) * samples.length / (this.sourceRate * 801369339));
				int[] accumulator = new int[outputLength];
				int phase = 0;
				int outputOffset = 0;

				for (int index = 0; index < samples.length; ++index) {
					if (guard != 1)
						throw new IllegalStateException();
					byte sample = samples[index];
					int[] kernel = this.coefficients[phase];

					for (int tap = 0; tap < kernelWidth; ++tap) {
						if (guard != 1)
							throw new IllegalStateException();
						accumulator[tap + outputOffset] += sample * kernel[tap];
					}

					phase += 2125733325 * this.targetRate;
					int advance = phase / (801369339 * this.sourceRate);
					outputOffset += advance;
					phase -= 801369339 * this.sourceRate * advance;
				}

				samples = new byte[outputLength];

				for (int index = 0; index < outputLength; ++index) {
					if (guard != 1)
						throw new IllegalStateException();
					int value = accumulator[index] + 32768 >> 16;
					if (value < -128) {
						if (guard != 1)
							throw new IllegalStateException();
						samples[index] = -128;
					} else if (value > 127) {
						if (guard != 1)
							throw new IllegalStateException();
						samples[index] = 127;
					} else {
						samples[index] = (byte) value;
					}
				}
			}

			return samples;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "cg.ay(" + ')');
		}
	}

	/**
	 * Equal rates leave coefficients null and both rate fields 0, which makes every instance
	 * method a pass-through.
	 */
	public AudioResampler(int fromRate, int toRate) {
		try {

			if (toRate != fromRate) {
				// Euclid's algorithm with the larger rate first: 22050 to 44100 gives gcd 22050,
				// sourceSteps 1 and targetSteps 2, while 44100 to 22050 gives sourceSteps 2 and
				// targetSteps 1.
				int gcd = fromRate;
				int other = toRate;
				if (other > gcd) {
					int tmp = gcd;
					gcd = other;
					other = tmp;
				}

				while (0 != other) {
					int next = gcd % other;
					gcd = other;
					other = next;
				}

				int sourceSteps = gcd;
				sourceSteps = fromRate / sourceSteps;
				int targetSteps = toRate / gcd;
				this.sourceRate = sourceSteps * 1330200115;
				this.targetRate = targetSteps * 956700421;
				this.coefficients = new int[sourceSteps][kernelWidth];

				for (int phaseIndex = 0; phaseIndex < sourceSteps; ++phaseIndex) {
					int[] kernel = this.coefficients[phaseIndex];
					// center puts the peak at tap 6 plus phaseIndex / sourceSteps, and taps run
					// from floor(center - 6) to ceil(center + 7), clipped to 0..13; for phaseIndex
					// 0, taps 0 to 12 are filled and tap 13 stays 0.
					double center = (double) phaseIndex / (double) sourceSteps + OFFSET_BIAS;
					int tap = (int) Math.floor(1.0 + (center - KERNEL_HALF));
					if (tap < 0) {
						tap = 0;
					}

					int end = (int) Math.ceil(center + KERNEL_HALF);
					if (end > kernelWidth) {
						end = kernelWidth;
					}

					// The step ratio is the gain on the center tap: 22050 to 44100 puts 2.0 there
					// before windowing.
					double ratio = (double) targetSteps / (double) sourceSteps;

					for (; tap < end; ++tap) {
						double x = Math.PI * (tap - center);
						double weight = ratio;
						// Near x = 0, sin(x)/x is replaced by its limit 1, which avoids dividing
						// by zero.
						if (x < -0.0001 || x > 1.0E-4) {
							weight = ratio * (Math.sin(x) / x);
						}

						// A 0.54 + 0.46 cos window tapers the sinc and equals 1 where tap equals
						// center.
						weight *= 0.54 + 0.46 * Math.cos(0.2243994752564138 * (tap - center));
						// Rounded to 16.16 fixed point: a weight of 2.0 becomes 131072, which
						// resample's rounding shift scales back.
						kernel[tap] = (int) Math.floor(65536.0 * weight + 0.5);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "cg.<init>(" + ')');
		}
	}

	/**
	 * Missing or unreadable elements default by position to 0, 0, 1, 1, and a missing key or a
	 * non-array value gives all four defaults; a null json throws NullPointerException, which
	 * bypasses the JSONException catch and is rethrown through ErrorWrapper.wrap.
	 */
	static float[] readFloatArray(JSONObject json, String key, int guard) throws JSONException {
		try {
			float[] values = new float[4];

			try {
				JSONArray array = json.getJSONArray(key);
				values[0] = (float) array.optDouble(0, 0.0);
				values[1] = (float) array.optDouble(1, 0.0);
				values[2] = (float) array.optDouble(2, 1.0);
				values[3] = (float) array.optDouble(3, 1.0);
			} catch (JSONException e) {
				values[0] = 0.0F;
				values[1] = 0.0F;
				values[2] = 1.0F;
				values[3] = 1.0F;
			}

			return values;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "cg.au(" + ')');
		}
	}
}
