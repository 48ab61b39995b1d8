/*
 * Holds an initialized flag and two counters for a BaseRegion subclass, and offers a static hook
 * that shares two archives with ObjectType.
 */
package unnamed;

public class GameInitializer extends BaseRegion {
	boolean initialized;
	int loadedCount;
	int retryCount;
	static final int MAX_RETRIES = 30;

	GameInitializer() {
		try {
			initialized = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dt.<init>(" + ')');
		}
	}

	/**
	 * Stores both archives in ObjectType's static fields, so every later ObjectType reader sees
	 * them; the int argument is not read.
	 */
	public static void assignSessionPlayers(Archive indexStoreA,
			Archive indexStoreB, int i) {
		try {
			ObjectType.indexStoreA = indexStoreA;
			ObjectType.indexStoreB = indexStoreB;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dt.ay(" + ')');
		}
	}
}
