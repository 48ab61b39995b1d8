package unnamed;

/**
 * Statics the first commit reaches under this name.
 */
public class Friends {

	/**
	 * Passed by PriorityLevel as the source argument of CacheEntry2.getSprite, which does not
	 * read it. Nothing sets it, so it stays null, as CompassRenderer passes.
	 */
	static Object id;
}
