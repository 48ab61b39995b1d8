/*
 * Owns a 64-entry BoundedCache and four static methods that each empty it through clearA. The
 * constructor always ends in an Error, which the RuntimeException handler does not catch, so no
 * instance can be made.
 */
package unnamed;

public class CacheFlushHelper extends CacheNode {

	static final int MAX_SLOTS = 3;

	static final int MIN_SLOTS = 1;

	static BoundedCache cache = new BoundedCache(64);

	static final int DEFAULT_SLOTS = 13;

	public static final double SCALE_FACTOR = 325.94932345220167D;

	public static void clearCache() {
		cache.clearA();
	}

	CacheFlushHelper() throws Throwable {
		super();
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jn.<init>(" + ')');
		}
	}

	public static void resetCache() {
		cache.clearA();

	}

	public static void trimCache() {
		cache.clearA();

	}

	public static void flush() {
		cache.clearA();

	}

}
