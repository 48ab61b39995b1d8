package unnamed;

/**
 * Holds the world map geography archive and the pool the config tables (ConfigTable) keep their
 * decoded entries in.
 */
public class GeographyStore {
	static Registry worldMapGeography;
	static BoundedCache sharedPool;
}
