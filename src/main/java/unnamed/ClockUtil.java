/*
 * Provides sleep helpers and one lookup into the message registry. advanceClock and its copies A
 * to E behave the same: non-positive values return at once, and other values go to
 * ClassUtils.sleepQuietly. findItemIndex maps a message id to a value read from the entry before
 * it in the shared message list. sleepMillis calls Thread.sleep directly. The class cannot be
 * instantiated, since its constructor throws.
 */
package unnamed;

public class ClockUtil {

    public static final int MASK_BITS = 63;


    public static final void advanceClock(long millis) {
        if (millis <= 0L) {
            return;
        }

        // a multiple of 10 ms is slept in two parts
        if (0L == millis % 10L) {
            // For 30 ms this sleeps 29 then 1; for 25 ms a single sleep of 25 runs below.
            ClassUtils.sleepQuietly(millis - 1L);
            ClassUtils.sleepQuietly(1L);
        } else {
            ClassUtils.sleepQuietly(millis);
        }

    }

    public static final void advanceClockA(long millis) {
        if (millis <= 0L) {
            return;
        }

        // a multiple of 10 ms is slept in two parts
        if (0L == millis % 10L) {
            ClassUtils.sleepQuietly(millis - 1L);
            ClassUtils.sleepQuietly(1L);
        } else {
            ClassUtils.sleepQuietly(millis);
        }

    }

    public static final void advanceClockB(long millis) {
        if (millis <= 0L) {
            return;
        }

        // a multiple of 10 ms is slept in two parts
        if (0L == millis % 10L) {
            ClassUtils.sleepQuietly(millis - 1L);
            ClassUtils.sleepQuietly(1L);
        } else {
            ClassUtils.sleepQuietly(millis);
        }

    }

    public static final void advanceClockC(long millis) {
        if (millis <= 0L) {
            return;
        }

        // a multiple of 10 ms is slept in two parts
        if (0L == millis % 10L) {
            ClassUtils.sleepQuietly(millis - 1L);
            ClassUtils.sleepQuietly(1L);
        } else {
            ClassUtils.sleepQuietly(millis);
        }

    }

    /**
     * Returns -1 when no entry exists for the id, or when the entry directly follows the list
     * header and so has no real predecessor. Otherwise it returns the predecessor's id times a
     * fixed constant. In the header case, a guard of -1315466009 or more throws
     * IllegalStateException instead.
     */
    static int findItemIndex(int i, int guard) {
        try {
            final CacheEntry entry = ((CacheEntry) (ConfigRegistry.messagesById.lookupNode(i)));
            if (null == entry) {
                return -1;
            }
            if (ConfigRegistry.allMessages.header == entry.predecessor) {
                if (guard >= -1315466009) {
                    throw new IllegalStateException();
                }
                return -1;
            }
            return (-45791165
                    * ((CacheEntry) entry.predecessor).id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mg.au(" + ')');
        }
    }

    public static final void advanceClockD(long millis) {
        if (millis <= 0L) {
            return;
        }

        // a multiple of 10 ms is slept in two parts
        if (0L == millis % 10L) {
            ClassUtils.sleepQuietly(millis - 1L);
            ClassUtils.sleepQuietly(1L);
        } else {
            ClassUtils.sleepQuietly(millis);
        }

    }

    public static final void advanceClockE(long millis) {
        if (millis <= 0L) {
            return;
        }

        // a multiple of 10 ms is slept in two parts
        if (0L == millis % 10L) {
            ClassUtils.sleepQuietly(millis - 1L);
            ClassUtils.sleepQuietly(1L);
        } else {
            ClassUtils.sleepQuietly(millis);
        }

    }

    /**
     * Thread.sleep ends early on interrupt; the InterruptedException is swallowed, so the caller
     * just returns sooner.
     */
    static final void sleepMillis(long sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            //NOOP
        }
    }

    /**
     * Construction never completes: the thrown Error is not a RuntimeException, so the catch does
     * not wrap it.
     */
    ClockUtil() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mg.<init>(" + ')');
        }
    }
}
