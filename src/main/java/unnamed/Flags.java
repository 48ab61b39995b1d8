package unnamed;

/**
 * A flag set with client.refreshCycle (ColorHsl.flagRefresh): a refresh has been asked for since
 * the cycle stored there.
 */
public class Flags {
    static boolean refreshPending;

    Flags() {
    }
}
