/*
 * Decodes a two-channel band filter from a ByteStream and expands it, for a position t, into
 * polynomial coefficients. A read method fills bandCount, gainRange and start/end tables of
 * frequency and attenuation per band. A coefficient method then interpolates each band by t, turns
 * it into a quadratic section and multiplies the sections into one polynomial. Results go to
 * static fields shared by all instances: each call overwrites its channel's row, and only a
 * channel 0 call updates gain and fixedGain.
 */
package unnamed;

public class SoundFilter {
	static final float SCALE_FACTOR = 8.0F;
	int[] gainRange;
	/**
	 * These are static, so every instance writes the same two rows of eight, and any later call
	 * for a channel overwrites that row.
	 */
	static int[][] fixedCoefficients = new int[2][8];
	static float[][] coefficients = new float[2][8];
	/**
	 * Indexed [channel][0 start, 1 end][band], with four bands per channel; attenuationData has
	 * the same layout.
	 */
	int[][][] freqData;
	static int fixedGain;
	static float gain;
	static final float PERCENT_SCALE = 100.0F;
	static final int BAND_LIMIT = 4;
	int[][][] attenuationData;
	int[] bandCount = new int[2];
	static final float BASE_FREQ = 32.703197F;

	/**
	 * Interpolates the band's raw attenuation from start (t = 0) to end (t = 1) and maps it into
	 * 0..1. Raw 0 gives 0; raw 13107 scales to about 20, giving 1 - 10^-1, about 0.9.
	 */
	float attenuation(int channel, int band, float t) {
		float att = attenuationData[channel][0][band] + t * (attenuationData[channel][1][band] - attenuationData[channel][0][band]);
		return 1.0F - (float) Math.pow(10.0D, -(att * 0.0015258789F / 20.0F));
	}

	/**
	 * For each band, a = -2·r·cos(w) and b = r², with r from attenuation and w from frequency. The
	 * result is the product of the terms 1 + a·z + b·z², where entry k holds the coefficient of
	 * z^(k+1).
	 */
	int computeCoefficients(int channel, float t) {
		if (channel == 0) {
			// Gain is interpolated the same way and becomes 0.1 raised to a scaled power: g = 0
			// gives gain 1.0 and fixedGain 65536, and a larger g gives a smaller gain.
			float g = gainRange[0] + (gainRange[1] - gainRange[0]) * t;
			gain = (float) Math.pow(0.1D, g * 0.0030517578F / 20.0F);
			fixedGain = (int) (gain * 65536.0F);
		}

		// With no bands this returns 0 and leaves the channel's static rows as the last call left
		// them.
		if (bandCount[channel] == 0)
			return 0;

		float att0 = attenuation(channel, 0, t);
		float freq0 = frequency(channel, 0, t);

		coefficients[channel][0] = -2.0F * att0 * (float) Math.cos(freq0);
		coefficients[channel][1] = att0 * att0;

		// multiply in one second-order section per additional band
		for (int band = 1; band < bandCount[channel]; band++) {
			float att = attenuation(channel, band, t);
			float freq = frequency(channel, band, t);

			float a = -2.0F * att * (float) Math.cos(freq);
			float b = att * att;

			// With [a0, b0] from the first band and (a, b) from the second, these lines set entry
			// 3 = b0·b and entry 2 = b0·a + a0·b, and the inner loop does not run. The lines after
			// it give entry 1 = b0 + a0·a + b and entry 0 = a0 + a, which is the expansion of the
			// two quadratics.
			coefficients[channel][band * 2 + 1] = coefficients[channel][band * 2 - 1] * b;
			coefficients[channel][band * 2] = coefficients[channel][band * 2 - 1] * a + coefficients[channel][band * 2 - 2] * b;

			// Runs from the top down, so each update still reads lower entries from before this
			// band was multiplied in.
			for (int j = band * 2 - 1; j >= 2; j--) {
				coefficients[channel][j] += coefficients[channel][j - 1] * a + coefficients[channel][j - 2] * b;
			}

			coefficients[channel][1] += coefficients[channel][0] * a + b;
			coefficients[channel][0] += a;
		}

		if (channel == 0) {
			// Only channel 0's coefficients carry the gain; channel 1's stay unscaled.
			for (int i = 0; i < bandCount[0] * 2; i++) {
				coefficients[0][i] *= gain;
			}
		}

		// 16.16 fixed-point copies
		for (int i = 0; i < bandCount[channel] * 2; i++) {
			fixedCoefficients[channel][i] = (int) (coefficients[channel][i] * 65536.0F);
		}

		// Two coefficients per band, so at most 8 with the four-band tables.
		return bandCount[channel] * 2;
	}

	/**
	 * Interpolates the raw frequency by t and passes it scaled to scaledToHz; raw 8192 scales to
	 * about 1.0.
	 */
	float frequency(int channel, int band, float t) {
		float f = freqData[channel][0][band] + t * (freqData[channel][1][band] - freqData[channel][0][band]);
		return scaledToHz(f * 0.00012207031F);
	}

	/**
	 * Same steps, results and shared-field writes as computeCoefficients.
	 */
	int recomputeCoefficients(int channel, float t) {
		if (channel == 0) {
			float g = gainRange[0] + (gainRange[1] - gainRange[0]) * t;
			gain = (float) Math.pow(0.1D, g * 0.0030517578F / 20.0F);
			fixedGain = (int) (gain * 65536.0F);
		}

		if (bandCount[channel] == 0)
			return 0;

		float att0 = attenuation(channel, 0, t);
		float freq0 = frequency(channel, 0, t);

		coefficients[channel][0] = -2.0F * att0 * (float) Math.cos(freq0);
		coefficients[channel][1] = att0 * att0;

		for (int band = 1; band < bandCount[channel]; band++) {
			float att = attenuation(channel, band, t);
			float freq = frequency(channel, band, t);

			float a = -2.0F * att * (float) Math.cos(freq);
			float b = att * att;

			coefficients[channel][band * 2 + 1] = coefficients[channel][band * 2 - 1] * b;
			coefficients[channel][band * 2] = coefficients[channel][band * 2 - 1] * a + coefficients[channel][band * 2 - 2] * b;

			for (int j = band * 2 - 1; j >= 2; j--) {
				coefficients[channel][j] += coefficients[channel][j - 1] * a + coefficients[channel][j - 2] * b;
			}

			coefficients[channel][1] += coefficients[channel][0] * a + b;
			coefficients[channel][0] += a;
		}

		if (channel == 0) {
			for (int i = 0; i < bandCount[0] * 2; i++) {
				coefficients[0][i] *= gain;
			}
		}

		for (int i = 0; i < bandCount[channel] * 2; i++) {
			fixedCoefficients[channel][i] = (int) (coefficients[channel][i] * 65536.0F);
		}

		return bandCount[channel] * 2;
	}

	/**
	 * After one count byte, a nonzero count brings two gain shorts, a flag byte, start pairs for
	 * every band of channel 0 and then channel 1, end pairs for flagged bands only, and possibly
	 * envelope points.
	 */
	final void readFilterParams(ByteStream stream, Envelope envelope) {
		int counts = stream.readUByte((byte) -85);
		// The high nibble counts channel 0's bands and the low nibble channel 1's: 0x21 gives 2
		// and 1. The tables hold four bands, so a count above 4 throws
		// ArrayIndexOutOfBoundsException below.
		bandCount[0] = counts >> 4;
		bandCount[1] = counts & 0xF;

		if (counts != 0) {
			gainRange[0] = stream.readUShort((byte) 44);
			gainRange[1] = stream.readUShort((byte) 77);

			int mixMode = stream.readUByte((byte) -2);

			for (int ch = 0; ch < 2; ch++) {
				for (int b = 0; b < bandCount[ch]; b++) {
					freqData[ch][0][b] = stream.readUShort((byte) 85);
					attenuationData[ch][0][b] = stream.readUShort((byte) 45);
				}
			}

			// a set bit means the band has its own end values
			for (int ch = 0; ch < 2; ch++) {
				for (int b = 0; b < bandCount[ch]; b++) {
					// The flag bit for channel ch and band b is ch·4 + b, since * binds tighter
					// than <<; channel 1, band 2 tests 0x40. An unflagged band copies start to
					// end, so it stays fixed as t moves.
					if ((mixMode & 1 << ch * 4 << b) != 0) {
						freqData[ch][1][b] = stream.readUShort((byte) 49);
						attenuationData[ch][1][b] = stream.readUShort((byte) 26);
					} else {
						freqData[ch][1][b] = freqData[ch][0][b];
						attenuationData[ch][1][b] = attenuationData[ch][0][b];
					}
				}
			}

			// When the flag byte is zero and the gains match, every end value equals its start, so
			// the filter is the same for all t and no envelope follows.
			if (mixMode != 0 || gainRange[1] != gainRange[0]) {
				envelope.readPoints(stream);
			}
		} else {
			// A zero count reads nothing more; the frequency and attenuation tables keep their
			// earlier contents.
			gainRange[1] = gainRange[0] = 0;
		}
	}

	/**
	 * Same as frequency, as are frequencyFor and frequencyOf.
	 */
	float frequencyAt(int channel, int band, float t) {
		float f = freqData[channel][0][band] + t * (freqData[channel][1][band] - freqData[channel][0][band]);
		return scaledToHz(f * 0.00012207031F);
	}

	SoundFilter() {
		freqData = new int[2][2][4];
		attenuationData = new int[2][2][4];
		gainRange = new int[2];
	}

	/**
	 * Same as attenuation, as are attenuationFor and attenuationOf.
	 */
	float attenuationAt(int channel, int band, float t) {
		float att = attenuationData[channel][0][band] + t * (attenuationData[channel][1][band] - attenuationData[channel][0][band]);
		return 1.0F - (float) Math.pow(10.0D, -(att * 0.0015258789F / 20.0F));
	}

	float attenuationFor(int channel, int band, float t) {
		float att = attenuationData[channel][0][band] + t * (attenuationData[channel][1][band] - attenuationData[channel][0][band]);
		return 1.0F - (float) Math.pow(10.0D, -(att * 0.0015258789F / 20.0F));
	}

	/**
	 * Same formula as scaledToHz.
	 */
	static float octaveToHz(float f) {
		return BASE_FREQ * (float) Math.pow(2.0D, f) * 3.1415927F / 11025.0F;
	}

	/**
	 * Same as computeCoefficients.
	 */
	int refreshCoefficients(int channel, float t) {
		if (channel == 0) {
			float g = gainRange[0] + (gainRange[1] - gainRange[0]) * t;
			gain = (float) Math.pow(0.1D, g * 0.0030517578F / 20.0F);
			fixedGain = (int) (gain * 65536.0F);
		}

		if (bandCount[channel] == 0)
			return 0;

		float att0 = attenuation(channel, 0, t);
		float freq0 = frequency(channel, 0, t);

		coefficients[channel][0] = -2.0F * att0 * (float) Math.cos(freq0);
		coefficients[channel][1] = att0 * att0;

		for (int band = 1; band < bandCount[channel]; band++) {
			float att = attenuation(channel, band, t);
			float freq = frequency(channel, band, t);

			float a = -2.0F * att * (float) Math.cos(freq);
			float b = att * att;

			coefficients[channel][band * 2 + 1] = coefficients[channel][band * 2 - 1] * b;
			coefficients[channel][band * 2] = coefficients[channel][band * 2 - 1] * a + coefficients[channel][band * 2 - 2] * b;

			for (int j = band * 2 - 1; j >= 2; j--) {
				coefficients[channel][j] += coefficients[channel][j - 1] * a + coefficients[channel][j - 2] * b;
			}

			coefficients[channel][1] += coefficients[channel][0] * a + b;
			coefficients[channel][0] += a;
		}

		if (channel == 0) {
			for (int i = 0; i < bandCount[0] * 2; i++) {
				coefficients[0][i] *= gain;
			}
		}

		for (int i = 0; i < bandCount[channel] * 2; i++) {
			fixedCoefficients[channel][i] = (int) (coefficients[channel][i] * 65536.0F);
		}

		return bandCount[channel] * 2;
	}

	float frequencyFor(int channel, int band, float t) {
		float f = freqData[channel][0][band] + t * (freqData[channel][1][band] - freqData[channel][0][band]);
		return scaledToHz(f * 0.00012207031F);
	}

	/**
	 * Doubles BASE_FREQ per unit of f, then multiplies by π / 11025: f = 1 gives about 0.0186, and
	 * f = 0 gives about 0.0093.
	 */
	static float scaledToHz(float f) {
		return BASE_FREQ * (float) Math.pow(2.0D, f) * 3.1415927F / 11025.0F;
	}

	float attenuationOf(int channel, int band, float t) {
		float att = attenuationData[channel][0][band] + t * (attenuationData[channel][1][band] - attenuationData[channel][0][band]);
		return 1.0F - (float) Math.pow(10.0D, -(att * 0.0015258789F / 20.0F));
	}

	/**
	 * Same as computeCoefficients.
	 */
	int updateCoefficients(int channel, float t) {
		if (channel == 0) {
			float g = gainRange[0] + (gainRange[1] - gainRange[0]) * t;
			gain = (float) Math.pow(0.1D, g * 0.0030517578F / 20.0F);
			fixedGain = (int) (gain * 65536.0F);
		}

		if (bandCount[channel] == 0)
			return 0;

		float att0 = attenuation(channel, 0, t);
		float freq0 = frequency(channel, 0, t);

		coefficients[channel][0] = -2.0F * att0 * (float) Math.cos(freq0);
		coefficients[channel][1] = att0 * att0;

		for (int band = 1; band < bandCount[channel]; band++) {
			float att = attenuation(channel, band, t);
			float freq = frequency(channel, band, t);

			float a = -2.0F * att * (float) Math.cos(freq);
			float b = att * att;

			coefficients[channel][band * 2 + 1] = coefficients[channel][band * 2 - 1] * b;
			coefficients[channel][band * 2] = coefficients[channel][band * 2 - 1] * a + coefficients[channel][band * 2 - 2] * b;

			for (int j = band * 2 - 1; j >= 2; j--) {
				coefficients[channel][j] += coefficients[channel][j - 1] * a + coefficients[channel][j - 2] * b;
			}

			coefficients[channel][1] += coefficients[channel][0] * a + b;
			coefficients[channel][0] += a;
		}

		if (channel == 0) {
			for (int i = 0; i < bandCount[0] * 2; i++) {
				coefficients[0][i] *= gain;
			}
		}

		for (int i = 0; i < bandCount[channel] * 2; i++) {
			fixedCoefficients[channel][i] = (int) (coefficients[channel][i] * 65536.0F);
		}

		return bandCount[channel] * 2;
	}

	float frequencyOf(int channel, int band, float t) {
		float f = freqData[channel][0][band] + t * (freqData[channel][1][band] - freqData[channel][0][band]);
		return scaledToHz(f * 0.00012207031F);
	}

	/**
	 * Same as computeCoefficients.
	 */
	int rebuildCoefficients(int channel, float t) {
		if (channel == 0) {
			float g = gainRange[0] + (gainRange[1] - gainRange[0]) * t;
			gain = (float) Math.pow(0.1D, g * 0.0030517578F / 20.0F);
			fixedGain = (int) (gain * 65536.0F);
		}

		if (bandCount[channel] == 0)
			return 0;

		float att0 = attenuation(channel, 0, t);
		float freq0 = frequency(channel, 0, t);

		coefficients[channel][0] = -2.0F * att0 * (float) Math.cos(freq0);
		coefficients[channel][1] = att0 * att0;

		for (int band = 1; band < bandCount[channel]; band++) {
			float att = attenuation(channel, band, t);
			float freq = frequency(channel, band, t);

			float a = -2.0F * att * (float) Math.cos(freq);
			float b = att * att;

			coefficients[channel][band * 2 + 1] = coefficients[channel][band * 2 - 1] * b;
			coefficients[channel][band * 2] = coefficients[channel][band * 2 - 1] * a + coefficients[channel][band * 2 - 2] * b;

			for (int j = band * 2 - 1; j >= 2; j--) {
				coefficients[channel][j] += coefficients[channel][j - 1] * a + coefficients[channel][j - 2] * b;
			}

			coefficients[channel][1] += coefficients[channel][0] * a + b;
			coefficients[channel][0] += a;
		}

		if (channel == 0) {
			for (int i = 0; i < bandCount[0] * 2; i++) {
				coefficients[0][i] *= gain;
			}
		}

		for (int i = 0; i < bandCount[channel] * 2; i++) {
			fixedCoefficients[channel][i] = (int) (coefficients[channel][i] * 65536.0F);
		}

		return bandCount[channel] * 2;
	}

	/**
	 * Same byte layout and steps as readFilterParams.
	 */
	final void readFilterConfig(ByteStream stream, Envelope envelope) {
		int counts = stream.readUByte((byte) -13);
		bandCount[0] = counts >> 4;
		bandCount[1] = counts & 0xF;

		if (counts != 0) {
			gainRange[0] = stream.readUShort((byte) 94);
			gainRange[1] = stream.readUShort((byte) 8);

			int mixMode = stream.readUByte((byte) -71);

			for (int ch = 0; ch < 2; ch++) {
				for (int b = 0; b < bandCount[ch]; b++) {
					freqData[ch][0][b] = stream.readUShort((byte) 58);
					attenuationData[ch][0][b] = stream.readUShort((byte) 29);
				}
			}

			for (int ch = 0; ch < 2; ch++) {
				for (int b = 0; b < bandCount[ch]; b++) {
					if ((mixMode & 1 << ch * 4 << b) != 0) {
						freqData[ch][1][b] = stream.readUShort((byte) 89);
						attenuationData[ch][1][b] = stream.readUShort((byte) 8);
					} else {
						freqData[ch][1][b] = freqData[ch][0][b];
						attenuationData[ch][1][b] = attenuationData[ch][0][b];
					}
				}
			}

			if (mixMode != 0 || gainRange[1] != gainRange[0]) {
				envelope.readPoints(stream);
			}
		} else {
			gainRange[1] = gainRange[0] = 0;
		}
	}
}
