package unnamed;

/** Holds the world map geography archive and the config archive the world map reads. */
public class GeographyStore {
	static Registry worldMapGeography;
	static Registry config;
}
