package unnamed;

/** The main scene of the game. */
public class GameState {
	/** The main scene, made by the start-up loader. */
	static TileScene scene;
}
