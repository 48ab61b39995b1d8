package unnamed;

/**
 * world is stored as valIn * -1636914483 and read back times -609922555, which together give the
 * original. For example, setPair(5, t) makes getAmount() return 5.
 */
public class SizedNode extends Bounds2 {
    static int counter;
    public int rank;
    public static final int DEFAULT_LEVEL = 48;
    public int world;
    public int order;

    public int getValue(byte guard) {
        try {
            return world * -609922555;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "su.bg(" + ')');
        }
    }

    void setValues(int valIn, int typeIn, int guard) {
        try {
            world = valIn * -1636914483;
            order = -2003439171 * typeIn;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "su.bp(" + ')');
        }
    }

    public boolean hasValue() {
        return world * -609922555 > 0;
    }

    /**
     * Encoded start world, so the decoded world is nonzero from the start.
     */
    SizedNode() {
        try {
            world = 1636914483;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "su.<init>(" + ')');
        }
    }

    /**
     * With guard equal to 15, a positive world throws instead of returning true.
     */
    public boolean isPositive(byte guard) {
        try {
            boolean result = world * -609922555 > 0;

            if (result && guard == 15) {
                throw new IllegalStateException();
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "su.bc(" + ')');
        }
    }

    void setPair(int valIn, int typeIn) {
        world = valIn * -1636914483;
        order = -2003439171 * typeIn;
    }

    public int getAmount() {
        return world * -609922555;
    }

    void setPairAlt(int valIn, int typeIn) {
        world = valIn * -1636914483;
        order = -2003439171 * typeIn;
    }

    /**
     * Uses multiplier -558322428, not the decoding one, so the result is not the decoded world.
     */
    public int getScaledValue() {
        return world * -558322428;
    }

    public boolean isValid() {
        return world * -609922555 > 0;
    }
}
