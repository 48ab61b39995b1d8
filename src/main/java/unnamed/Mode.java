package unnamed;

public class Mode implements Encodable {
    static final Mode TWO = new Mode(2);
    static final Mode ZERO = new Mode(0);
    static final Mode ONE = new Mode(1);
    static final Mode NONE = new Mode(-1);
    /**
     * Holds the encoded form; getCode and getCodeFor multiply by the inverse constant to recover the
     * number passed to the constructor.
     */
    static NodeResolver registry;
    static final int LIMIT = 55;
    static int counter;
    final int code;
    static final String buildChannel = "beta";

    @Override
    public int getCodeFor(byte guard) {
        try {
            return code * 1596427081;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oz.ah(").append(')').toString());
        }
    }

    /**
     * Builds a new array on each call, in the order ONE, NONE, ZERO, TWO rather than by code.
     */
    public static Mode[] values() {
        return new Mode[]{ONE, NONE, ZERO, TWO};
    }

    Mode(int value) {
        try {
            // stored in encoded form, decoded by the multiplier in getCode()
            code = value * -993569031;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oz.<init>(").append(')').toString());
        }
    }

    @Override
    public int getCode() {
        return code * 1596427081;
    }

    /**
     * Gives the same members in the same order as values().
     */
    public static Mode[] allValues() {
        return new Mode[]{ONE, NONE, ZERO, TWO};
    }
}
