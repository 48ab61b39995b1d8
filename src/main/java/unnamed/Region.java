package unnamed;

/**
 * A running spot animation on an actor (Entity.spotAnims): its definition id, the height it is
 * raised by, the cycle it starts on, its frame (-1 until the start cycle) and the cycles spent on
 * that frame.
 */
public class Region extends BaseRegion {
    public int startCycle;
    public int frameCycle;
    public int heightOffset;
    public int id;
    static final String FILE_NAME = "main_file_cache.idx255";
    static final int MAX_LEVEL = 53;
    public int frame;

    /**
     * Each field is stored times its own multiplier. The first assignment to id is overwritten
     * right after.
     */
    public Region(int spotAnimId, int height, int start, int firstFrame) {
        try {
            id = -1374516981;
            frame = 0;
            frameCycle = 0;
            startCycle = 0;
            heightOffset = 0;
            id = spotAnimId * 1374516981;
            heightOffset = height * 1985075005;
            startCycle = start * -1501118599;
            frame = firstFrame * -91296619;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "st.<init>(" + ')');
        }
    }

    /**
     * Returns 0 only for codes 0 and 1, and -1 for any other code.
     */
    public static int validateFlag(int code, int guard) {
        try {
            if (code != 0 && code != 1) {
                return -1;
            }

            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "st.ay(" + ')');
        }
    }
}
