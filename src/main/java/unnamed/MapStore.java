package unnamed;

/** Holds the map archive (terrain and object files of each region). */
public class MapStore {
	static Registry maps;
}
