package unnamed;

/**
 * Chunk x of the region the scene is centred on (kept times a fixed factor, like the other
 * coordinates), and the guarded entry of the float-keyed sort in Sorter.
 */
public class CoordState {

	static int regionChunkX;

	/**
	 * Sorts keys[low..high] ascending and moves values along with them.
	 */
	static void sortFloatRange(float[] keys, int[] values, int low, int high, int guard) {
		Sorter.sortFloatsByIntA(keys, values, low, high);
	}
}
