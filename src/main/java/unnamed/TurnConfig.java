package unnamed;

/**
 * How fast the camera turns toward its target (held multiplied by a constant), and the count of
 * turn steps taken, cleared when the camera is reset.
 */
public class TurnConfig {

	static int turnRate;
	static int turnCount;
}
