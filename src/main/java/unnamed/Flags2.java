package unnamed;

/**
 * While set, a mouse button other than the primary one does not select a target
 * (TargetSelector).
 */
public class Flags2 {
    static boolean disabled;

    Flags2() {
    }
}
