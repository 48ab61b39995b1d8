/*
 * Holds one shared Renderer reference and fixed integer limits; the constructor throws an Error
 * that its RuntimeException catch does not intercept, so no instance is made.
 */
package unnamed;

public class GameConstants {

    static Renderer renderer;
    static final int MAX_WIDTH = 41;
    static final int MAX_HEIGHT = 8388607;
    public static final int MIN_DEPTH = 16;
    static final int MIN_SCALE = 4;
    public static final int MAX_DEPTH = 8388607;
    public static final int MAX_DISTANCE = 30000;

    GameConstants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "mc.<init>(" + ')');
        }
    }
}
