/*
 * Holds static fields shared by other classes; the constructor always throws an Error, which its
 * RuntimeException handler never catches.
 */
package unnamed;

public class Globals {

    static CacheEntry2 mouseOverWidget;
    static CacheEntry2 current;
    static boolean playing;
    static Object component;
    static final int MAGIC = 1076101600;

    Globals() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qb.<init>(" + ')');
        }
    }
}
