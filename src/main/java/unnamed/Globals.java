package unnamed;

public class Globals {

    static CacheEntry2 cachedState;
    static boolean initialized;
    static final int MAGIC = 1076101600;

    /**
     * This always throws Error. The catch covers only RuntimeException, so the Error escapes.
     */
    Globals() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qb.<init>(" + ')');
        }
    }
}
