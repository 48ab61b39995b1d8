package unnamed;

/** The config archive, set by the start-up loader. */
public class ConfigStoreRef {
	static Registry archive;
}
