/*
 * Each routine sorts a key array in place by quicksort over the inclusive range low to high and
 * applies every swap to a parallel values array at the same indexes, so each value stays paired
 * with its key. A pass moves the middle element to high as pivot, sweeps low to high-1 moving keys
 * that sort before the pivot into a growing front region, then drops the pivot at the boundary and
 * handles the two sides. The String-with-short versions recurse into sortStringsByShortA; the
 * others hand their sides to StringSorter.sortByKey, CoordState.sortFloatRange or
 * IntArraySorter.sortRange. Both arrays must cover index high.
 */
package unnamed;

// Quicksort helpers that reorder a key array together with a parallel value array.
public class Sorter {
	public static final int ONE = 1;

	/**
	 * Sorts keys[low..high] ascending by String.compareTo with null keys ending after all non-null
	 * ones, keeping values aligned; a range with low >= high is left unchanged.
	 */
	public static void sortStringsByShortA(String[] keys, short[] values, int low, int high) {
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			// The pivot is swapped to high so the sweep never touches it, and its value is swapped
			// the same way to keep the pairing.
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				// A key goes left when it sorts before the pivot, or when it equals the pivot at
				// an odd index (compareTo gives 0, and 0 < 1); equal keys at even indexes stay
				// right, which splits runs of duplicates between both sides. Example: with pivot
				// "m", an "m" at index 3 moves left and one at index 4 stays. A null pivot sends
				// every key left, and a null key never goes left of a non-null pivot.
				if(pivot == null || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					short swapValue = values[index];
					values[index] = values[store];
					// store is the first slot of the right region, so after the increment
					// keys[low..store-1] all belong before the pivot.
					values[store++] = swapValue;
				}
			}

			// Puts the pivot into store, its final sorted position; the element that was at store
			// goes to high, which lies in the right region.
			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			// Recurses on both sides without store; when store == low the left call gets high
			// below low and returns at once.
			Sorter.sortStringsByShortA(keys, values, low, store - 1);
			Sorter.sortStringsByShortA(keys, values, store + 1, high);
		}
	}

	/**
	 * Same partition step as sortStringsByShortA; only this top pass runs here, since both sides
	 * recurse into sortStringsByShortA.
	 */
	public static void sortStringsByShortB(String[] keys, short[] values, int low, int high) {
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(pivot == null || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					short swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			Sorter.sortStringsByShortA(keys, values, low, store - 1);
			Sorter.sortStringsByShortA(keys, values, store + 1, high);
		}
	}

	/**
	 * Identical to sortStringsByShortB: one partition pass here, the rest done by
	 * sortStringsByShortA.
	 */
	public static void sortStringsByShortC(String[] keys, short[] values, int low, int high) {
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(pivot == null || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					short swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			Sorter.sortStringsByShortA(keys, values, low, store - 1);
			Sorter.sortStringsByShortA(keys, values, store + 1, high);
		}
	}
/**
 * Always throws Error, which the RuntimeException catch does not intercept, so Sorter cannot be
 * instantiated.
 */
Sorter() throws Throwable {
try {
	   throw new Error();
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, "vo.<init>(" + ')');
}
   }

	/**
	 * Another copy of the one-pass partition that hands both sides to sortStringsByShortA.
	 */
	public static void sortStringsByShortD(String[] keys, short[] values, int low, int high) {
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(pivot == null || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					short swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			Sorter.sortStringsByShortA(keys, values, low, store - 1);
			Sorter.sortStringsByShortA(keys, values, store + 1, high);
		}
	}

	/**
	 * Same partition and tie break as the String-with-short routines, with int values carried
	 * along; each side goes to StringSorter.sortByKey with guard 307997747.
	 */
	static void sortStringsByIntA(String[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				// A null pivot sends every key left, so store reaches high and the pivot stays at
				// the end of its range.
				if(null == pivot || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			StringSorter.sortByKey(keys, values, low, store - 1, 307997747);
			StringSorter.sortByKey(keys, values, store + 1, high, 307997747);
		}
	}

	/**
	 * Sorts the whole array by passing bounds 0 and keys.length - 1 to StringSorter.sortByKey; an
	 * empty array gives high -1, and values must be at least as long as keys.
	 */
	public static void sortStringsByIntB(String[] keys, int[] values) {
		StringSorter.sortByKey(keys, values, 0, keys.length - 1, 307997747);
	}

	/**
	 * Same whole-array call as sortStringsByIntB.
	 */
	public static void sortStringsByIntC(String[] keys, int[] values) {
		StringSorter.sortByKey(keys, values, 0, keys.length - 1, 307997747);
	}

	/**
	 * Same whole-array call as sortStringsByIntB.
	 */
	public static void sortStringsByIntD(String[] keys, int[] values) {
		StringSorter.sortByKey(keys, values, 0, keys.length - 1, 307997747);
	}

	/**
	 * Copy of the sortStringsByIntA partition step, delegating both sides to
	 * StringSorter.sortByKey.
	 */
	static void sortStringsByIntE(String[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(null == pivot || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			StringSorter.sortByKey(keys, values, low, store - 1, 307997747);
			StringSorter.sortByKey(keys, values, store + 1, high, 307997747);
		}
	}

	/**
	 * Copy of the sortStringsByIntA partition step, delegating both sides to
	 * StringSorter.sortByKey.
	 */
	static void sortStringsByIntF(String[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(null == pivot || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			StringSorter.sortByKey(keys, values, low, store - 1, 307997747);
			StringSorter.sortByKey(keys, values, store + 1, high, 307997747);
		}
	}

	/**
	 * Partitions float keys with int values, then hands each side to CoordState.sortFloatRange
	 * with its own guard value.
	 */
	static void sortFloatsByIntA(float[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			float pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				// Float keys get no index tie break: only keys strictly below the pivot move left,
				// so every key equal to it stays right. Any comparison with NaN is false, so NaN
				// keys never move left and a NaN pivot moves nothing, leaving store at low.
				if(keys[index] < pivot) {
					float swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			CoordState.sortFloatRange(keys, values, low, store - 1, -767287711);
			CoordState.sortFloatRange(keys, values, store + 1, high, -643566696);
		}
	}

	/**
	 * Passes the whole array, bounds 0 to keys.length - 1, to CoordState.sortFloatRange; an empty
	 * array gives high -1.
	 */
	public static void sortFloatsByInt(float[] keys, int[] values) {
		CoordState.sortFloatRange(keys, values, 0, keys.length - 1, -1084376912);
	}

	/**
	 * Partitions int keys with int values and hands each side to IntArraySorter.sortRange.
	 */
	public static void sortIntsByIntA(int[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			int pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;
			// tieBreak is 1 except when the pivot is Integer.MAX_VALUE, where pivot + 1 would wrap
			// to Integer.MIN_VALUE and no key would test below it; 0 there keeps a plain less-than
			// test.
			int tieBreak = pivot == Integer.MAX_VALUE ? 0 : 1;

			for(int index = low; index < high; ++index) {
				// Adding index & tieBreak lets keys equal to the pivot go left at odd indexes:
				// with pivot 5, a 5 at index 3 tests 5 < 6 and moves, while a 5 at index 4 tests 5
				// < 5 and stays.
				if(keys[index] < pivot + (index & tieBreak)) {
					int swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			IntArraySorter.sortRange(keys, values, low, store - 1, 1054647530);
			IntArraySorter.sortRange(keys, values, 1 + store, high, -646500803);
		}
	}

	/**
	 * Same partition as sortIntsByIntA, differing only in the guard values passed to
	 * IntArraySorter.sortRange.
	 */
	public static void sortIntsByIntB(int[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			int pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;
			int tieBreak = pivot == Integer.MAX_VALUE ? 0 : 1;

			for(int index = low; index < high; ++index) {
				if(keys[index] < pivot + (index & tieBreak)) {
					int swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			IntArraySorter.sortRange(keys, values, low, store - 1, -1776343534);
			IntArraySorter.sortRange(keys, values, 1 + store, high, -1956795007);
		}
	}

	/**
	 * Same partition as sortIntsByIntA, differing only in the guard values passed to
	 * IntArraySorter.sortRange.
	 */
	public static void sortIntsByIntC(int[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			int pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;
			int tieBreak = pivot == Integer.MAX_VALUE ? 0 : 1;

			for(int index = low; index < high; ++index) {
				if(keys[index] < pivot + (index & tieBreak)) {
					int swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			IntArraySorter.sortRange(keys, values, low, store - 1, -789714637);
			IntArraySorter.sortRange(keys, values, 1 + store, high, 635983928);
		}
	}

	/**
	 * Copy of the sortStringsByIntA partition step, delegating both sides to
	 * StringSorter.sortByKey.
	 */
	static void sortStringsByIntG(String[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(null == pivot || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
					String swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			StringSorter.sortByKey(keys, values, low, store - 1, 307997747);
			StringSorter.sortByKey(keys, values, store + 1, high, 307997747);
		}
	}

	/**
	 * Copy of the one-pass partition that hands both sides to sortStringsByShortA.
	 */
	public static void sortStringsByShortE(String[] keys, short[] values, int low, int high) {
if (low < high) {
   int mid = (high + low) / 2;
   int store = low;
   String pivot = keys[mid];
   keys[mid] = keys[high];
   keys[high] = pivot;
   short pivotValue = values[mid];
   values[mid] = values[high];
   values[high] = pivotValue;

   for(int index = low; index < high; ++index) {
      if (pivot == null || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
         String swap = keys[index];
         keys[index] = keys[store];
         keys[store] = swap;
         short swapValue = values[index];
         values[index] = values[store];
         values[store++] = swapValue;
      }
   }

   keys[high] = keys[store];
   keys[store] = pivot;
   values[high] = values[store];
   values[store] = pivotValue;
   Sorter.sortStringsByShortA(keys, values, low, store - 1);
   Sorter.sortStringsByShortA(keys, values, store + 1, high);
}
	}

	/**
	 * Same as sortFloatsByIntA apart from the guard values passed to CoordState.sortFloatRange.
	 */
	static void sortFloatsByIntB(float[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			float pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(keys[index] < pivot) {
					float swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			CoordState.sortFloatRange(keys, values, low, store - 1, -1103837625);
			CoordState.sortFloatRange(keys, values, store + 1, high, -1589625686);
		}
	}

	/**
	 * Same as sortFloatsByIntA apart from the guard values passed to CoordState.sortFloatRange.
	 */
	static void sortFloatsByIntC(float[] keys, int[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			float pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int index = low; index < high; ++index) {
				if(keys[index] < pivot) {
					float swap = keys[index];
					keys[index] = keys[store];
					keys[store] = swap;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			CoordState.sortFloatRange(keys, values, low, store - 1, -1105576520);
			CoordState.sortFloatRange(keys, values, store + 1, high, -1398364574);
		}
	}

}
