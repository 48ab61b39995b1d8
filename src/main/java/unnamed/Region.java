package unnamed;

public class Region extends BaseRegion {
    public int width;
    public int flags;
    public int y;
    public int x;
    static final String FILE_NAME = "main_file_cache.idx255";
    static final int MAX_LEVEL = 53;
    public int height;

    /**
     * Each field is stored times its own multiplier. The first assignment to x is overwritten
     * right after.
     */
    public Region(int left, int right, int spanA, int spanB) {
        try {
            x = -1374516981;
            height = 0;
            flags = 0;
            width = 0;
            y = 0;
            x = left * 1374516981;
            y = right * 1985075005;
            width = spanA * -1501118599;
            height = spanB * -91296619;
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
