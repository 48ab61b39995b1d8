/*
 * Sets up archive references and one shared cache: setStores copies three archives into static
 * fields on Location and SortedEntry, and a 64-entry BoundedCache built at class load is emptied
 * by each of the four clear methods.
 */
package unnamed;

public class ArchiveSetup extends CacheNode {

	ArchiveSetup() throws Throwable {
	    super();
        // Construction always fails after the super call, so only the static members can be used.
        throw new Error();
	}

	public static void setStores(Archive archiveData, Archive archiveIndex, Archive monitor, int unused) {
        try {
            Location.definitionArchive = archiveData;
            Location.frameArchive = archiveIndex;
            SortedEntry.monitor = monitor;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.ay(" + ')');
        }
    }

    public static final int RETRY_LIMIT = 5;
    public static final int DEFAULT_SIZE = 25;
    static int pendingLoads;
    static BoundedCache cache;

    static {
        cache = new BoundedCache(64);
    }

    public static void flushCache() {
        cache.clearA();
    }

    public static void purgeCache() {
        cache.clearA();
    }

    public static void clearCache() {
        cache.clearA();
    }

    public static void resetCache() {
        cache.clearA();
    }

}
