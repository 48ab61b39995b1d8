package unnamed;

/** Holds the world map ground archive, opened by the start-up loader. */
public class GroundStore {
	static Registry worldMapGround;
}
