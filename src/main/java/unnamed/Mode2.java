/*
 * Holds three fixed instances for codes 0, 1 and 2 and finds one by code, returning null for any
 * other code.
 */
package unnamed;

public class Mode2 {

    public static Mode2 forValue(int code) {
        Mode2[] modes = new Mode2[]{TYPE_ZERO, TYPE_TWO, TYPE_ONE};

        for(int i = 0; i < modes.length; ++i) {
            Mode2 candidate = modes[i];
            // The multiplier is odd, so products match exactly when codes match, overflow
            // included.
            if (code * 1025781873 == candidate.value) {
                return candidate;
            }
        }

        return null;
    }

    static final Mode2 TYPE_ZERO;

    static final Mode2 TYPE_TWO;

    public static final Mode2 TYPE_ONE;

    public final int value;

    Mode2(int value) {
        this.value = value * 1025781873;
    }

    static {
        TYPE_ZERO = new Mode2(0);
        TYPE_ONE = new Mode2(1);
        TYPE_TWO = new Mode2(2);
    }
}
