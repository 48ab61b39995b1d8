/*
 * Keeps a static 64-entry cache and a pending list, and refreshes the scene graph of the current
 * cache holder; construction always throws an Error.
 */
package unnamed;

import java.util.List;

public class ListHolder extends CacheNode {
    static final int SIZE = 12;
    static final int FLAG_A = 1;
    public static BoundedCache cache;
    static List pending;

    ListHolder() throws Throwable {
        super();
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iw.<init>(" + ')');
        }
    }

    /**
     * Does nothing when GameApplet.cacheHolder is null. Otherwise a check other than 737624929
     * throws before the scene graph is refreshed with the default decoder's timer.
     */
    static void flushFrame(int check) {
        try {
            if (GameApplet.cacheHolder != null) {
                if (check != 737624929) {
                    throw new IllegalStateException();
                }

                GameApplet.cacheHolder.sceneGraph.refresh(Config3.defaultDecoder.getTimer(727368461));
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iw.gd(" + ')');
        }
    }

    static {
        cache = new BoundedCache(64);
    }
}
