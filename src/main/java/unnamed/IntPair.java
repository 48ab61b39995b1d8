package unnamed;

/**
 * Two values kept together. The text code passes boxed ints in it (start and end of a word or
 * line, or a point's coordinates) and reads them back through casts to Integer.
 */
public class IntPair {

	public final Object first;

	public final Object second;

	public IntPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
