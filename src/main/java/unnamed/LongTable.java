package unnamed;

/**
 * A table of long values and its count (held multiplied by a constant).
 */
public class LongTable {

	static long[] values;
	static int count;
}
