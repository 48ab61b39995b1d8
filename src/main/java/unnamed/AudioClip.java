package unnamed;

public class AudioClip extends SoundEffectBase {
    public byte[] data;
    public int offset;
    public int start;
    int end;
    public boolean wrapped;

    /**
     * Converts the clip in place through the resampler and returns this same object.
     */
    public AudioClip readFrom(AudioResampler resampler) {
        data = resampler.resampleWithMode(data, (byte) 1);
        offset = resampler.scaleByRatio(offset, -2139017699);
        // Equal loop points are mapped once so they stay equal. Distinct points that collapse to
        // one index are split again by moving start back one.
        if (start == end) {
            start = end = resampler.offsetIndex(start, 1601925405);
        } else {
            start = resampler.offsetIndex(start, 1430479341);
            end = resampler.offsetIndex(end, 1952094542);
            if (start == end) {
                start--;
            }
        }
        return this;
    }

    /**
     * Leaves wrapped false.
     */
    AudioClip(int offset, byte[] data, int start, int end) {
        this.offset = offset;
        this.data = data;
        this.start = start;
        this.end = end;
    }

    public AudioClip writeTo(AudioResampler resampler) {
        data = resampler.resampleWithMode(data, (byte) 1);
        offset = resampler.scaleByRatio(offset, -2139017699);
        if (start == end) {
            start = end = resampler.offsetIndex(start, 1868959261);
        } else {
            start = resampler.offsetIndex(start, 1473236697);
            end = resampler.offsetIndex(end, 1634133413);
            if (start == end) {
                start--;
            }
        }
        return this;
    }

    AudioClip(int offset, byte[] data, int start, int end, boolean wrapped) {
        this.offset = offset;
        this.data = data;
        this.start = start;
        this.end = end;
        this.wrapped = wrapped;
    }
}
