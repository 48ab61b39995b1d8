package unnamed;

/** Texts given to members-only items on a world without members content (ObjectLoader.loadActor). */
public class ActorDefaults {

	static final String labelSuffix = " (Members)";

	static final String restrictedLabel = "Members object";
}
