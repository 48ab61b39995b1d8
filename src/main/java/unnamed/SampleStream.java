/*
 * Abstract base for sample streams linked through next, each with a position and a SoundEffectBase
 * buffer. Subclasses supply the bulk array operations and the steps that return another stream.
 * writeBuffered and writeBufferedAlt choose between writeBulk and writeFallback by reading the
 * volatile useBulkWrite flag on every call.
 */
package unnamed;

public abstract class SampleStream extends BaseRegion {

    int position;
    SoundEffectBase buffer;
    /**
     * Defaults to true. It is volatile, so a change made on one thread is seen by the next write
     * call on another.
     */
    volatile boolean useBulkWrite = true;
    SampleStream next;

    final void writeBuffered(int[] samples, int offset, int length) {
        if (useBulkWrite) {
            this.writeBulk(samples, offset, length);
        } else {
            // The fallback receives only the length; the samples and offset are not passed on.
            this.writeFallback(length);
        }
    }

    protected abstract SampleStream rewind();

    protected SampleStream() {
    }

    protected abstract int getPosition();

    protected abstract void encodeBulk(int[] samples, int offset, int length);

    /**
     * getSeed, getMaxValue and getMaxGain return fixed defaults; they are package-private and not
     * final, so subclasses in this package can override them.
     */
    int getSeed() {
        return 1046164138;
    }

    protected abstract SampleStream detach();

    protected abstract void setOffset(int value);

    int getMaxValue() {
        return 255;
    }

    protected abstract void writeBulk(int[] samples, int offset, int length);

    protected abstract void fillBulk(int[] samples, int offset, int length);

    protected abstract SampleStream snapshot();

    protected abstract SampleStream reverse();

    protected abstract void scaleBulk(int[] samples, int offset, int length);

    protected abstract void mixBulk(int[] samples, int offset, int length);

    protected abstract int readInt();

    protected abstract void writeFallback(int length);

    protected abstract void writeSingle(int sample);

    protected abstract SampleStream split();

    int getMaxGain() {
        return 255;
    }

    protected abstract SampleStream advance();

    protected abstract SampleStream copyState();

    protected abstract void setSample(int value);

    final void writeBufferedAlt(int[] samples, int offset, int length) {
        if (useBulkWrite) {
            this.writeBulk(samples, offset, length);
        } else {
            this.writeFallback(length);
        }
    }

    protected abstract int getRemaining();

    protected abstract int getCapacity();

    protected abstract void drainBulk(int[] samples, int offset, int length);

    protected abstract SampleStream duplicate();
}
