package unnamed;

/** Holds the config archive (definitions of every kind), opened by the start-up loader. */
public class ConfigStore {
	static Registry config;
}
