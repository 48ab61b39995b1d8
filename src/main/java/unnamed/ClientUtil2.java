/*
 * Static client helpers that share state through client and one BoundedCache built with 64. One
 * adds a menu entry through client.menu, one rewrites the shared client.bounds object, and three
 * clear the cache. Runtime failures are rethrown through ErrorWrapper.wrap.
 */
package unnamed;

public class ClientUtil2 extends CacheNode {

	static final int FLAG_ENABLED = 1;

	/**
	 * A result of -1 means no entry was added, either because client.stopped is set or because
	 * WidgetOps.isAllowed rejects onComplete and type. On the rejection path, a guard at or below
	 * -1292745957 throws IllegalStateException instead.
	 */
	static final int addWorldRequest(String link, String method, int type,
			int priority, int width, int size, int timeout, boolean popup,
			int onComplete, int guard) {
		try {
			if (client.stopped) {
				return -1;
			}
			if (!WidgetOps.isAllowed(onComplete, type, -1229904046)) {
				if (guard <= -1292745957)
					throw new IllegalStateException();
				return -1;
			}
			return client.menu
					.insertItem(link, method, type, priority, width, size,
							timeout, popup, onComplete, -397039727);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"if.ld(" + ')');
		}
	}

	/**
	 * x and y are stored after scaling, while offsetX and width get fixed constants. The same
	 * shared client.bounds instance is returned, so every caller sees the latest values. unused is
	 * not read.
	 */
	static ActionHandler resetWidgetBounds(int x, int y, int unused) {
		try {
			client.bounds.offsetY = x * 585853899;
			client.bounds.height = y * -1614832769;
			client.bounds.offsetX = -1950636957;
			client.bounds.width = 1901020263;
			return client.bounds;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"if.kj(" + ')');
		}
	}

	/**
	 * flushCache, resetCache and clearCache each make the same single clearA call.
	 */
	public static void flushCache() {
		cache.clearA();
	}

	public static void resetCache() {
		cache.clearA();
	}

	public static void clearCache() {
		cache.clearA();
	}

	/**
	 * The constructor throws an Error, which the RuntimeException handler does not catch, so no
	 * instance can be built.
	 */
	ClientUtil2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"if.<init>(" + ')');
		}
	}

	static final int MAX_ITEMS = 512;
	static BoundedCache cache = new BoundedCache(64);
	static final int INTERFACE_ID = 1006;

}
