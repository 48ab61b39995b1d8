package unnamed;

/**
 * Whether the names of other players are drawn over their heads (EntityRenderer).
 */
public class NameVisibility {
    static boolean enabled;

    NameVisibility() {
    }

    static boolean isShown(ActorState actor, int dummy) {
        return enabled && actor != null;
    }
}
