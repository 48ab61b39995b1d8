package unnamed;

/**
 * Array helpers: zeroing a run, copying a run, and reversing a run in place.
 */
public class ArrayCopier {

	/**
	 * Zeroes length entries from offset.
	 */
	static void clear(int[] array, int offset, int length) {
		for (int index = offset; index < offset + length; ++index) {
			array[index] = 0;
		}
	}

	static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
		System.arraycopy(source, sourceOffset, target, targetOffset, length);
	}

	/**
	 * Reverses the entries from start to end inclusive, both clamped to the first size entries.
	 */
	static void copyRange(int[] array, int size, int start, int end) {
		if (start < 0) {
			start = 0;
		}
		if (end > size - 1) {
			end = size - 1;
		}
		while (start < end) {
			int value = array[start];
			array[start] = array[end];
			array[end] = value;
			++start;
			--end;
		}
	}
}
