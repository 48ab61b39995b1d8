/*
 * Provides a 64-entry shared cache plus two static helpers: a sleep that swallows interruption and
 * a test of bit 0 of an int. Each method catches any RuntimeException and rethrows it through
 * ErrorWrapper.wrap with a tag string.
 */
package unnamed;

public class ClassUtils extends CacheNode {

    static final int SLEEP_LIMIT = 10;
    public static BoundedCache cache = new BoundedCache(64);
    static final int FLAG_BIT = 1;

    /**
     * Error is not a RuntimeException, so it escapes the handler unwrapped and no instance can
     * ever be built.
     */
    ClassUtils() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "jj.<init>(" + ')');
        }
    }

    static final void sleepQuietly(long millis) {
        try {
            try {
                // An interrupt ends the sleep early, and the thread's interrupted status stays
                // cleared because the exception is dropped.
                Thread.sleep(millis);
            } catch (InterruptedException ex) {
                /* ignored */
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jj.ah(" + ')');
        }
    }

    /**
     * For example, flags 5 (binary 101) gives true and flags 4 (binary 100) gives false; higher
     * bits never matter.
     */
    public static boolean isFlagSet(int flags, byte guard) {
        try {
            boolean result;
            // Only bit 0 of flags decides the result; a guard of 1 throws only when that bit is
            // set.
            if ((flags & FLAG_BIT) != 0) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jj.ay(" + ')');
        }
    }
}
