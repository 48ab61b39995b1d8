package unnamed;

/**
 * Declares queries keyed by an int index, some also by a value, returning flags, counts, single
 * entries or int arrays.
 */
public interface ViewSource {
	boolean hasEntryAt(int index, int value);

	int getEntryAt(int index, int value);

	int getCountAt(int index);

	boolean isMatch(int index, int value);

	int[] getRowAt(int index);

	boolean isReady(int index);

	int[] getRowRange(int index, int value);

	boolean isVisible(int index);

	boolean isEnabled(int index);
}
