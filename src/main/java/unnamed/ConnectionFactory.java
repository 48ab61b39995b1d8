/*
 * Supplies SampleStreamMixer instances through the WorkerPool methods, each call building a new
 * AudioOutput, and holds two static helpers: one extracts an 11-bit field from a packed long, the
 * other replaces the shared ListenerHolder handler.
 */
package unnamed;

public class ConnectionFactory implements WorkerPool {
    static String label;

    @Override
    public SampleStreamMixer getPrimary() {
        return new AudioOutput();
    }

    @Override
    public SampleStreamMixer getAt(final int guard) {
        try {
            return new AudioOutput();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "am.ay(" + ')');
        }
    }

    public static int extractBits(final long packed) {
        try {
            // Shifting right unsigned by 49 and masking with 0x7FF keeps bits 49 to 59 and drops
            // everything above, including the sign bit: for packed = 5L << 49 the result is 5.
            return (int)(packed >>> 49 & 0x7FFL);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "am.at(" + ')');
        }
    }

    @Override
    public SampleStreamMixer getSecondary() {
        return new AudioOutput();
    }

    ConnectionFactory() {
    }

    static void setCurrent(final Listener handler, final int guard) {
        try {
            // When the same reference is already installed the call returns without writing.
            if (handler == ListenerHolder.handler) {
                return;
            }
            ListenerHolder.handler = handler;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "am.oz(" + ')');
        }
    }
}
