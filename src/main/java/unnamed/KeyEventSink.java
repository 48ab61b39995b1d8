package unnamed;

/**
 * Receiver of keyboard events: key presses and releases by key code, typed characters, and focus
 * changes. Each returns whether it handled the event. The variants without the trailing guard
 * argument do the same as the guarded ones.
 */
public interface KeyEventSink {
    boolean typeChar(char c);

    boolean pressKey(int code, int guard);

    boolean enqueueTyped(char c, int guard);

    boolean releaseKeyPlain(int code);

    boolean handleFocus(boolean focused, int guard);

    boolean pressKeyTracked(int code);

    boolean pressKeyLogged(int code);

    boolean releaseKeyFast(int code);

    boolean releaseKey(int code, byte guard);

    boolean releaseKeyTracked(int code);

    boolean pressKeyCounted(int code);

    boolean typeCharAgain(char c);

    boolean typeCharLast(char c);

    boolean handleFocusLost(boolean focused);
}
