/*
 * Keeps a viewport extent in maxX and maxY and derives from it a horizontal and vertical offset,
 * their negations and the room left beyond each offset. The setter methods rewrite all six derived
 * fields together so they never disagree. Offsets come either from the difference of two
 * coordinates or from half the extent. The check methods separately record in clipEdges whether
 * any of three values falls outside 0..maxX. maxX and maxY must be set before a setter runs, since
 * every setter reads them.
 */
package unnamed;

public class Camera {
    public int zoom;
    public boolean enabled;
    public int alpha;
    static final int MAX_ANGLE = 128;
    static final float SCALE_FACTOR = 75.56675F;
    int limitY;
    static final int TABLE_SIZE = 512;
    public static final float DEFAULT_SCALE = 75.0F;
    public static final float FULL_RANGE = 10000.0F;
    public static final float FULL_RANGE_MINUS = 9925.0F;
    static final float GROWTH_RATE = 1.0075567F;
    public ViewSource loader;
    int deltaX;
    int deltaY;
    int maxX;
    int negDeltaX;
    int maxY;
    int rightEdge;
    int negDeltaY;
    public boolean clipEdges;
    int[] buffer;
    /** Centre x of the login box on the title screen; read with 1260367595. */
    static int centerX;

    /**
     * deltaX is the signed difference of the first pair, so x1=400 and x2=100 give deltaX=300,
     * negDeltaX=-300 and rightEdge=maxX-300; a reversed pair makes the offset negative and
     * rightEdge larger than maxX.
     */
    void setBoundsFromCorners(int x1, int x2, int y1, int y2) {
        deltaX = x1 - x2;
        deltaY = y1 - y2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void checkBoundsPair(int x, int y, int z) {
        // Each call overwrites clipEdges, so the flag reflects only the latest triple: all three
        // in 0..maxX gives false, and one value of -1 or maxX+1 gives true.
        clipEdges = x < 0 || x > maxX || (y < 0 || (y > maxX || z < 0)) || z > maxX;
    }

    void setBoundsFromOrigin(int x1, int x2, int y1, int y2) {
        deltaX = x1 - x2;
        deltaY = y1 - y2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void checkBoundsTriple(int x, int y, int z) {
        clipEdges = x < 0 || x > maxX || y < 0 || (y > maxX || z < 0 || z > maxX);
    }

    /**
     * The buffer has room for 1024 ints while the zoom starts at 512.
     */
    Camera() {
        clipEdges = false;
        enabled = true;
        alpha = 0;
        zoom = 512;
        buffer = new int[1024];
    }

    void centerViewport() {
        // Integer halving sends the odd remainder to the far side: maxX=641 gives deltaX=320 and
        // rightEdge=321, while maxX=640 splits evenly into 320 and 320.
        deltaX = maxX / 2;
        deltaY = maxY / 2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void centerViewportAlt() {
        deltaX = maxX / 2;
        deltaY = maxY / 2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void setBoundsFromPoints(int x1, int x2, int y1, int y2) {
        deltaX = x1 - x2;
        deltaY = y1 - y2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void centerViewportCopy() {
        deltaX = maxX / 2;
        deltaY = maxY / 2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void setBoundsFromRange(int x1, int x2, int y1, int y2) {
        deltaX = x1 - x2;
        deltaY = y1 - y2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void checkBoundsSum(int x, int y, int z) {
        clipEdges = x < 0 || x > maxX || (y < 0 || y > maxX || z < 0 || z > maxX);
    }

    void resetCenter() {
        deltaX = maxX / 2;
        deltaY = maxY / 2;
        negDeltaX = -deltaX;
        rightEdge = maxX - deltaX;
        negDeltaY = -deltaY;
        limitY = maxY - deltaY;
    }

    void checkBoundsAll(int x, int y, int z) {
        clipEdges = x < 0 || x > maxX || (y < 0 || y > maxX || z < 0 || z > maxX);
    }

    void checkBoundsSplit(int x, int y, int z) {
        clipEdges = x < 0 || x > maxX || y < 0 || y > maxX || (z < 0 || z > maxX);
    }
}
