package unnamed;

/**
 * Statics the first commit reaches under this name.
 */
public class Friends {

	/**
	 * The connection GameUtils.resetGameState updates when one is open and then replaces with a
	 * new one on the client state's handle.
	 */
	static Net connection;

	/**
	 * Passed by PriorityLevel as the source argument of CacheEntry2.getSprite, which does not
	 * read it. Nothing sets it, so it stays null, as CompassRenderer passes.
	 */
	static Object id;
}
