package unnamed;

/**
 * Base type of each script value type id (TypeLookup.resolveType): 1 int, 2 string, 3 long. The
 * ids are the type characters of the script signatures; 's' is the string type, as the listener
 * descriptors of ActorComparator.runScript use it, and every other type is an int.
 */
public class IntLocals {

	static final int[] typeCodes = new int[256];

	static {
		java.util.Arrays.fill(typeCodes, 1);
		typeCodes['s'] = 2;
	}
}
