package unnamed;

/**
 * Sorts world-list entries (Vector2) by the current sort keys, the first key deciding first.
 */
public class ArraySorter2 {

    /**
     * Quicksorts entries[low..high], both bounds inclusive, by keys[0], then keys[1] on a tie, and
     * so on (key numbers as Vector2.compareByKey reads them). A direction of 1 sorts its key
     * ascending, any other value descending.
     */
    static void sort(Vector2[] entries, int low, int high, int[] keys, int[] directions, byte guard) {
        if (low < high) {
            // The middle entry is the pivot, parked at high while [low, high) is scanned.
            int mid = (low + high) / 2;
            int next = low;
            Vector2 pivot = entries[mid];
            entries[mid] = entries[high];
            entries[high] = pivot;
            for (int i = low; i < high; ++i) {
                if (compare(entries[i], pivot, keys, directions) <= 0) {
                    Vector2 swap = entries[i];
                    entries[i] = entries[next];
                    entries[next++] = swap;
                }
            }

            entries[high] = entries[next];
            entries[next] = pivot;
            sort(entries, low, next - 1, keys, directions, guard);
            sort(entries, next + 1, high, keys, directions, guard);
        }
    }

    static int compare(Vector2 first, Vector2 second, int[] keys, int[] directions) {
        for (int i = 0; i < keys.length; ++i) {
            boolean reversed = directions[i] != 1;
            int result = Vector2.compareByKey(first, second, keys[i], reversed);
            if (result != 0) {
                return reversed ? -result : result;
            }
        }

        return 0;
    }
}
