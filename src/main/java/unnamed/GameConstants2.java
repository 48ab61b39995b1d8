/*
 * Groups protocol and buffer constants with one static step that copies a scaled client state
 * value.
 */
package unnamed;

public class GameConstants2 {
    public static final int PROTOCOL_VERSION = 2;
    static final int MAX_BUFFER = 475000;
    static final int BUFFER_CHUNK = 64;

    // Static holder; construction always fails.
    GameConstants2() throws Throwable {
        try {
            // Error is not a RuntimeException, so the catch never takes it and the Error reaches
            // the caller.
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ml.<init>(" + ')');
        }
    }

    /**
     * Stores client.stateSource times a fixed multiplier into client.stateSnapshot. Any
     * RuntimeException is rethrown through ErrorWrapper.wrap.
     */
    static final void copyPendingFlag(byte guard) {
        try {
            client.stateSnapshot = 1153770185 * client.stateSource;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ml.nm(" + ')');
        }
    }
}
