/*
 * Holds a set of integer mode constants and a static reset that empties LocType.gxCache through
 * clearA.
 */
package unnamed;

public class StatusCodes {
    public static final int MODE_8 = 8;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_4 = 4;
    public static final int MODE_9 = 9;
    public static final int MODE_17 = 17;
    static final int MODE_0 = 0;
    public static final int MODE_28 = 28;
    static final int MODE_1 = 1;
    public static final int MODE_18 = 18;

    /**
     * Empties LocType.gxCache, the raw loc model cache. Any runtime failure is rethrown wrapped.
     */
    public static void reset(int i) {
	try {
	    LocType.gxCache.clearA();
	} catch (RuntimeException runtimeexception) {
	    throw ErrorWrapper.wrap(runtimeexception, ("rz.ae(" + ')'));
	}
    }

    /**
     * Always throws an Error, which the RuntimeException handler does not catch, so every attempt
     * to construct this class fails.
     */
    StatusCodes() throws Throwable {
	try {
	    throw new Error();
	} catch (RuntimeException runtimeexception) {
	    throw ErrorWrapper.wrap(runtimeexception, ("rz.<init>(" + ')'));
	}
    }
}
