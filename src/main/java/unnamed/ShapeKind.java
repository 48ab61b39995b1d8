/*
 * Holds seven fixed kind constants plus static helpers that reset fields of other classes and turn
 * an (x, z) vector into a 14-bit angle.
 */
package unnamed;

public class ShapeKind {

    public static final int MODE_SHIFT = 7;

    public static final ShapeKind KIND_0 = new ShapeKind(0);

    public static final ShapeKind KIND_1 = new ShapeKind(1);

    public static final ShapeKind KIND_2 = new ShapeKind(2);

    public static final ShapeKind KIND_3 = new ShapeKind(3);

    public static final ShapeKind KIND_4 = new ShapeKind(4);

    public static final ShapeKind KIND_5 = new ShapeKind(5);

    public static final ShapeKind KIND_6 = new ShapeKind(6);

    public final int value;

    public static void flushAudio(byte spare) {
        try {
            // The spare argument is not read; only the shared TextCodec cache is cleared.
            TextCodec.cache.clearA();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jg.ay(" + ')');
        }
    }

    public static final void resetSettings(int checksum) {
        try {
            ViewMatrix.active = false;
            ViewMatrix.entryCount = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jg.as(" + ')');
        }
    }

    ShapeKind(int value) {
        try {
            // Stores value times 93099083 with wraparound, so KIND_0 holds 0 and KIND_1 holds
            // 93099083.
            this.value = value * 93099083;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jg.<init>(" + ')');
        }
    }

    // Angle of (x, z) in 14-bit units (16384 per full turn).
    public static int computeAngle(int x, int z, int checksum) {
        try {
            // For x 1 and z 0, atan2 gives pi/2 and the result is 4096; for x -1 the rounded -4096
            // masked with 16383 gives 12288.
            return (int) Math.round(
                Math.atan2(x, z) * 2607.5945876176133) & 16383;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                "jg.ah(" + ')');
        }
    }

    public static int[] table = null;
}
