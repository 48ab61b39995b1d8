package unnamed;

/** Holds the world map archive, opened by the start-up loader. */
public class WorldMapStore {
	static Registry worldMap;
}
