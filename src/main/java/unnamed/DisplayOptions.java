package unnamed;

/**
 * Display choices that change what the 3D view draws.
 */
public class DisplayOptions {
    /** The options in force. */
    static DisplayOptions current = new DisplayOptions();
    /** When set, only the player's own plane is drawn, hiding the planes (roofs) above it. */
    boolean roofsHidden;

    DisplayOptions() {
    }

    boolean hidesRoofs(int dummy) {
        return roofsHidden;
    }
}
