package unnamed;

/**
 * A pending pair and its count, dropped by UpdateStage.clearPendingState.
 */
public class PendingState {
    static Object first;
    static Object second;
    static int count;

    PendingState() {
    }
}
