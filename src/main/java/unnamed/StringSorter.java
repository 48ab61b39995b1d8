/*
 * Sorts a string array while moving a parallel int array in step, and tests single bits of an int.
 * It also owns a 64-entry cache.
 */
package unnamed;

public class StringSorter extends CacheNode {

	public static BoundedCache cache = new BoundedCache(64);

	// Quicksort on the strings, moving the int array in step
	static void sortByKey(String[] keys, int[] values, int low, int high, int guard) {
		try {
			if (low < high) {
				// Both recursive calls pass 307997747, and any other guard returns without
				// sorting.
				if (guard != 307997747) {
					return;
				}

				int middle = (low + high) / 2;
				int store = low;
				String pivot = keys[middle];
				keys[middle] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[middle];
				values[middle] = values[high];
				values[high] = pivotValue;

				for (int index = low; index < high; ++index) {
					if (guard != 307997747) {
						return;
					}

					if (null != pivot) {
						if (guard != 307997747) {
							throw new IllegalStateException();
						}

						if (keys[index] == null) {
							continue;
						}

						if (guard != 307997747) {
							return;
						}

						// Even indices move only keys below the pivot, while odd indices also move
						// equal keys, so runs of duplicates split across both sides. Null keys
						// never move left of a non-null pivot, and a null pivot moves every key
						// left.
						if (keys[index].compareTo(pivot) >= (index & 1)) {
							continue;
						}

						if (guard != 307997747) {
							return;
						}
					}

					String key = keys[index];
					keys[index] = keys[store];
					keys[store] = key;
					int value = values[index];
					values[index] = values[store];
					values[store++] = value;
				}

				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				sortByKey(keys, values, low, store - 1, 307997747);
				sortByKey(keys, values, store + 1, high, 307997747);
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jv.az(" + ')');
		}
	}

	StringSorter() throws Throwable {
		super();
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jv.<init>(" + ')');
		}
	}

	public static boolean isBitSet(int bits, int position, int guard) {
		try {
			boolean result;
			// Tests the bit at position + 1, because the addition binds before the shift, so bits
			// 4 with position 1 gives true.
			if ((bits >> 1 + position & 1) != 0) {
				if (guard == 1128254290) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jv.ah(" + ')');
		}
	}

}
