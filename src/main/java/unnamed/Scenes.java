package unnamed;

/** A scene reference GameUtils.resetGameState drops on logout. */
public class Scenes {

	static Object scene;
}
