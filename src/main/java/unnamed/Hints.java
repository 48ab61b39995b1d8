package unnamed;

/** A running hint display; GameUtils.resetGameState stops and drops it. */
public class Hints {

	static Hints hints;

	volatile boolean active;
}
