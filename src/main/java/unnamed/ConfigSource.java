package unnamed;

/** The config archive, set by the start-up loader. */
public class ConfigSource {
	static Registry archive;
}
