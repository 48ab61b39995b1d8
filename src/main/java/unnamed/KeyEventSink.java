package unnamed;

/**
 * Character and key-code predicates. What the extra limit, mask and mode arguments mean is left to
 * implementers.
 */
public interface KeyEventSink {
    boolean isWhitespace(char c);

    boolean inRange(int value, int limit);

    boolean matchesAt(char c, int index);

    boolean isDigit(int code);

    boolean testFlag(boolean flag, int mask);

    boolean isLetter(int code);

    boolean isUpper(int code);

    boolean isLower(int code);

    boolean matchesCode(int code, byte mode);

    boolean isAlnum(int code);

    boolean isPunct(int code);

    boolean isSpace(char c);

    boolean isControl(char c);

    boolean acceptFlag(boolean flag);
}
