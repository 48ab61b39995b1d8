/*
 * Loads Sprite definitions by id and reports start-up progress from client's loading steps.
 * loadDefinition first checks Sprite.labelCache, and on a miss reads the archive file, decodes it
 * if present, and caches the result. The four cache-clearing methods act on this class's own
 * 64-entry cache, not on the sprite cache. Runtime failures are rethrown via ErrorWrapper.wrap.
 */
package unnamed;

public class DefinitionLoader extends CacheNode {

    public static final int PRIORITY_HIGH = 12;
    static BoundedCache cache = new BoundedCache(64);
    static final int TYPE_LIMIT = 48;
    static final int PRIORITY_LOW = 2;

    public static Sprite loadDefinition(int id, byte guard) {
        try {
            Sprite definition = (Sprite) Sprite.labelCache.getNodeA(id);
            if (null != definition) {
                // A non-negative guard throws on a cache hit or when file data exists.
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                return definition;
            } else {
                // A null read still produces a default Sprite that is cached below, so a missing
                // file is not read again on the next lookup.
                byte[] data = Sprite.archive.readFile(16, id, (byte) 0);
                definition = new Sprite();
                if (null != data) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    definition.decode(new ByteStream(data), 830553942);
                }
                Sprite.labelCache.putNodeA(definition, id);
                return definition;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jl.ah(" + ')');
        }
    }

    /**
     * Error is not caught by the RuntimeException handler, so construction always fails unwrapped.
     */
    DefinitionLoader() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jl.<init>(" + ')');
        }
    }

    /**
     * clearCache, flushCache, resetCache and purgeCache each call clearA on the same cache, so any
     * one of them has the same effect.
     */
    public static void clearCache() {
        cache.clearA();
    }

    public static void flushCache() {
        cache.clearA();
    }

    public static void resetCache() {
        cache.clearA();
    }

    public static void purgeCache() {
        cache.clearA();
    }

    // progress in hundredths of a percent, 10000 when complete
    static int computeProgressPercent(byte guard) {
        // Sums the loaded counts of every step from 0 up to and including the current step, then
        // scales by the weight total. With counts 30 and 20 for steps 0 and 1 and a weight total
        // of 200, the result is 50*10000/200 = 2500, that is 25%.
        try {
            if (client.loadingSteps != null) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                if (client.loadingStepIndex * 1988557135 < client.loadingSteps.size()) {
                    int total = 0;
                    for (int index = 0; index <= client.loadingStepIndex * 1988557135; index++) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        }
                        total += ((ResourceLoader) client.loadingSteps.get(index)).loadedCount * -1027900291;
                    }
                    // A zero weight total makes this division throw ArithmeticException, which is
                    // wrapped like any other runtime failure.
                    return total * 10000 / (client.loadingWeightTotal * 1265137461);
                }
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
            }
            // No step list, or a current index at or past the end of the list, counts as complete.
            return 10000;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "jl.gm(" + ')');
        }
    }
}
