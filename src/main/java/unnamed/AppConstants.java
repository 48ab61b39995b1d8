/*
 * Holds a few instance fields and constants, plus a static helper that appends
 * Constants2.defaultMessage to a message and passes it to ConfigRegistry.addMessage. Runtime
 * failures in the helper or the constructor are rethrown through ErrorWrapper with a call-site
 * label.
 */
package unnamed;

public final class AppConstants {

    static final int DEFAULT_SIZE = 12;

    int slot;

    int size;

    public EntityBase owner;

    public long timestamp;

    int lastIndex;

    public static final int MAX_ENTRIES = 1792;

    public static final int LIMIT = 84;

    int sequence;

    static final void reportMessage(String message, byte guard) {
        try {
            ConfigRegistry.addMessage(30, "", message + Constants2.defaultMessage, 2071152978);
        } catch (RuntimeException e) {
            // Wraps runtime failures with the call site
            throw ErrorWrapper.wrap(e, "gi.ac(" + ')');
        }
    }

    AppConstants() {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gi.<init>(" + ')');
        }
    }
}
