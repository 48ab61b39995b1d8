package unnamed;

/** Holds the extra config archive, opened by the start-up loader. */
public class ExtraStore {
	static Registry extraConfig;
}
