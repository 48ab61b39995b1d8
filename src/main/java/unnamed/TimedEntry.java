/*
 * Records a nameKey and a world number, with a creation time taken from Clock.monotonicTime,
 * divided by 1000 and stored scaled by 630924579.
 */
package unnamed;

public class TimedEntry extends BaseRegion {
    public int timestamp;
    static final int DEFAULT_SIZE = 42;
    public short world;
    public CacheKey nameKey;
    static final int SLOT_COUNT = 4;
    static Factory sharedTable;
    static String label;

    TimedEntry(CacheKey nameKeyIn, int worldIn) {
        try {
            timestamp = ((int) (Clock.monotonicTime(-373546867) / 1000L)) * 630924579;
            nameKey = nameKeyIn;
            // The narrowing cast wraps values outside the short range, so 40000 becomes -25536.
            world = (short) worldIn;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.<init>(" + ')');
        }
    }

}
