package unnamed;

/**
 * The guarded entry of the int-keyed sort in Sorter, and the font the item icons draw their
 * amounts with.
 */
public class IntArraySorter {

	static ClippedSprite font;

	/**
	 * Sorts keys[low..high] ascending and moves values along with them.
	 */
	static void sortRange(int[] keys, int[] values, int low, int high, int guard) {
		Sorter.sortIntsByIntA(keys, values, low, high);
	}
}
