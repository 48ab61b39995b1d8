/*
 * Two fixed instances, LOCAL and REMOTE, told apart only by identity. values, all and entries each
 * return a new array of both, in that order.
 */
package unnamed;

public class Mode3 {
    public static final Mode3 LOCAL;
    public static final Mode3 REMOTE;

    static {
        LOCAL = new Mode3();
        REMOTE = new Mode3();
    }

    public static Mode3[] values() {
        return new Mode3[] {LOCAL, REMOTE};
    }

    Mode3() {
    }

    public static Mode3[] all() {
        return new Mode3[] {LOCAL, REMOTE};
    }

    public static Mode3[] entries() {
        return new Mode3[] {LOCAL, REMOTE};
    }
}
