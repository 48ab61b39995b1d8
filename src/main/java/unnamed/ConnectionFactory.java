package unnamed;

public class ConnectionFactory implements BaseFactory {
    static String label;

    @Override
    public Cache getPrimary() {
        return new DefaultRecord();
    }

    @Override
    public Cache getAt(final int n) {
        try {
            return new DefaultRecord();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "am.ay(" + ')');
        }
    }

    public static int extractBits(final long n) {
        try {
            // Takes bits 49 to 59 as an 11-bit value. 1L << 49 gives 1, and -1L gives 2047. Bits
            // 60 to 63 are dropped by the mask.
            return (int)(n >>> 49 & 0x7FFL);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "am.at(" + ')');
        }
    }

    @Override
    public Cache getSecondary() {
        return new DefaultRecord();
    }

    ConnectionFactory() {
    }

    static void setCurrent(final Listener handler, final int n) {
        try {
            // Same reference: the current handler is left in place.
            if (handler == ListenerHolder.handler) {
                return;
            }
            ListenerHolder.handler = handler;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "am.oz(" + ')');
        }
    }
}
