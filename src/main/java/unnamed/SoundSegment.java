package unnamed;

import java.util.Random;

/**
 * One track (voice) of a SoundEffect: an oscillator whose pitch and volume follow envelopes over
 * the track's duration, optionally passed through a SoundFilter, starting delay ms into the effect.
 * synthesize returns 16-bit values (SoundEffect mixes them down with >> 8).
 *
 * Stream layout of a track (big-endian, as written by our cache server):
 * <pre>
 * pitch envelope   u8  waveform: 1 sine, 2 square, 3 saw, 4 noise (0 is never written here: a 0
 *                      byte in its place tells SoundEffect the slot is empty)
 *                  s32 start pitch, s32 end pitch, in 1/8192 octave above SoundFilter.BASE_FREQ
 *                  u8  point count n, then n x (u16 time out of 65536, u16 value 0..65535)
 * volume envelope  u8  unused (0), s32 start amplitude, s32 end amplitude (32767 is full scale),
 *                  u8 n, n x (u16 time, u16 value)
 * u16 duration in ms
 * u16 delay in ms
 * filter           SoundFilter.readFilterParams layout; a single 0 byte means no filter. Its
 *                  envelope points (u8 n, n x (u16 time, u16 value)) steer t from 0 to 1.
 * </pre>
 * The envelope headers are read by Envelope.readHeader, whose fields are attack = the form byte,
 * step = the start value and sustain = the end value. An envelope value v places the parameter
 * at start + (end - start) * v / 65536.
 */
public class SoundSegment {
    static final int FILTER_BLOCK = 128;

    int delay;
    int duration;
    Envelope pitch;
    Envelope volume;
    SoundFilter filter;
    Envelope filterEnvelope;

    final void decode(ByteStream buffer) {
        pitch = new Envelope();
        pitch.readHeader(buffer);
        volume = new Envelope();
        volume.readHeader(buffer);
        duration = buffer.readUShort((byte) 41);
        delay = buffer.readUShort((byte) 93);
        filter = new SoundFilter();
        filterEnvelope = new Envelope();
        filter.readFilterParams(buffer, filterEnvelope);
    }

    /**
     * Returns length samples (at 22050 Hz) covering duration ms. The envelopes are stretched over
     * the length samples, so both the pitch sweep and the volume shape span the whole track.
     */
    final int[] synthesize(int length, int duration) {
        int[] samples = new int[length];
        pitch.reset();
        volume.reset();
        filterEnvelope.reset();
        Random noise = new Random(length);
        double phase = 0.0D;
        double held = 0.0D;
        for (int n = 0; n < length; n++) {
            long p = pitch.step + ((long) (pitch.sustain - pitch.step) * pitch.nextSample(length) >> 16);
            long amplitude = volume.step + ((long) (volume.sustain - volume.step) * volume.nextSample(length) >> 16);
            double wave;
            switch (pitch.attack) {
            case 1:
                wave = Math.sin(phase * 2.0D * Math.PI);
                break;
            case 2:
                wave = phase < 0.5D ? 1.0D : -1.0D;
                break;
            case 3:
                wave = phase * 2.0D - 1.0D;
                break;
            case 4:
                wave = held;
                break;
            default:
                wave = 0.0D;
            }
            samples[n] = (int) (wave * amplitude);
            // radians per sample over 2 pi gives cycles per sample
            phase += SoundFilter.scaledToHz(p * 0.00012207031F) / (2.0D * Math.PI);
            if (phase >= 1.0D) {
                phase -= Math.floor(phase);
                // noise takes a new level once per cycle, so its pitch envelope still colours it
                held = noise.nextDouble() * 2.0D - 1.0D;
            }
        }

        if (filter.bandCount[0] > 0 || filter.bandCount[1] > 0) {
            samples = applyFilter(samples, length);
        }
        for (int n = 0; n < length; n++) {
            if (samples[n] < -32768) {
                samples[n] = -32768;
            } else if (samples[n] > 32767) {
                samples[n] = 32767;
            }
        }
        return samples;
    }

    /**
     * Runs the samples through the filter: channel 0 taps (with the gain) act on past inputs,
     * channel 1 taps on past outputs. The taps are rebuilt every FILTER_BLOCK samples from the
     * filter envelope's position.
     */
    final int[] applyFilter(int[] input, int length) {
        int[] output = new int[length];
        int[] feedForward = new int[8];
        int[] feedBack = new int[8];
        int forwardCount = 0;
        int backCount = 0;
        int gain = 65536;
        for (int n = 0; n < length; n++) {
            float t = filterEnvelope.nextSample(length) / 65536.0F;
            if (n % FILTER_BLOCK == 0) {
                forwardCount = filter.computeCoefficients(0, t);
                System.arraycopy(SoundFilter.fixedCoefficients[0], 0, feedForward, 0, forwardCount);
                gain = SoundFilter.fixedGain;
                backCount = filter.computeCoefficients(1, t);
                System.arraycopy(SoundFilter.fixedCoefficients[1], 0, feedBack, 0, backCount);
            }
            long acc = (long) gain * input[n];
            for (int i = 0; i < forwardCount && n - 1 - i >= 0; i++) {
                acc += (long) feedForward[i] * input[n - 1 - i];
            }
            for (int i = 0; i < backCount && n - 1 - i >= 0; i++) {
                acc -= (long) feedBack[i] * output[n - 1 - i];
            }
            long value = acc >> 16;
            // keep the recursion inside the 16-bit range
            output[n] = (int) Math.max(-32768L, Math.min(32767L, value));
        }
        return output;
    }
}
