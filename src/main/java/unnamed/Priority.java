/*
 * Defines a small Encodable value type holding a value and an index, with three shared instances.
 * It also hosts loadModel, which follows the same cache-then-archive pattern as the sprite loader
 * for Definition models, plus checkState before caching. computeMode returns 2 whatever it is
 * given.
 */
package unnamed;

public class Priority implements Encodable {

    public static final int TYPE_A = 69;
    // The font loader the start-up loader creates (ResourceLoader, LOAD_FONTS).
    static Pool pool;
    public static final int TYPE_B = 67;
    static final Priority ZERO;
    static final Priority ONE;
    static final Priority TWO = new Priority(2, 0);
    final int index;
    static final int MAX_LEVEL = 32;
    public final int value;

    /**
     * getCode and getCodeFor return the same value; the guard argument has no effect.
     */
    @Override
    public int getCode() {
        return index * -1236815397;
    }

    @Override
    public int getCodeFor(byte guard) {
        try {
            return index * -1236815397;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jk.ah(" + ')');
        }
    }

    public static Definition loadModel(int id, int guard) {
        try {
            Definition model = (Definition) Definition.modelCache.getNodeA(id);
            if (null != model) {
                // Any guard other than 801639333 throws, but only once a cached model is found or
                // file data exists.
                if (guard != 801639333) {
                    throw new IllegalStateException();
                }
                return model;
            } else {
                byte[] data = Definition.archive.readFile(11, id, (byte) 0);
                model = new Definition();
                if (null != data) {
                    if (guard != 801639333) {
                        throw new IllegalStateException();
                    }
                    model.decode(new ByteStream(data), (byte) 6);
                }
                // Runs whether or not data was decoded, so an empty model is checked before
                // caching too.
                model.checkState(-1097931173);
                Definition.modelCache.putNodeA(model, id);
                return model;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jk.ah(" + ')');
        }
    }

    /**
     * For example, TWO is built from value 2 and index 0.
     */
    Priority(int value, int index) {
        try {
            // both fields are kept multiplied by a scrambling constant
            this.value = value * 246749385;
            this.index = index * 983229011;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jk.<init>(" + ')');
        }
    }

    /**
     * Every argument is ignored.
     */
    static int computeMode(int flags, ScriptContext scriptContext, boolean enabled, int extra) {
        try {
            return 2;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jk.be(" + ')');
        }
    }

    static {
        // This block runs after TWO's field initializer because it comes later in the class. The
        // result is ZERO with value 0 and index 2, ONE with value 1 and index 1, and TWO with
        // value 2 and index 0, so the index order runs opposite to the value order.
        ONE = new Priority(1, 1);
        ZERO = new Priority(0, 2);
    }
}
