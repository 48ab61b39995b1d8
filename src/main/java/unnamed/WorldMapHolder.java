package unnamed;

/** Holds the world map, made once by the start-up loader (LOAD_WORLD_MAP step). */
public class WorldMapHolder {
	static WorldMapLoader worldMap;
}
