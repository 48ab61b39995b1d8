package unnamed;

/**
 * The second widget a script works on: the script ops act on PriorityLevel.target or, when their
 * flag is clear, on current.
 */
public class ArrayClamper {

	static CacheEntry2 current;
}
