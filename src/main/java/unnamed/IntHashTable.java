/*
 * Builds a fixed map from int keys to their index in the constructor's array, stored as key/index
 * pairs in one int array. All three lookups probe from the key's home slot until a match or an
 * empty pair and return the index, or -1 when absent.
 */
package unnamed;

public class IntHashTable {
    static final int SLOT_MASK_BITS = 7;

    static final int PROBE_SHIFT = 2;
    static final int LOAD_SHIFT = 10;
    int[] table;

    public int lookupChecked(int key, int guard) {
        try {
            // Slot count is half the array length and a power of two, so the mask keeps even
            // negative keys in range; emptiness is read from the index half, so a key of -1 can
            // still be stored.
            int slot = (table.length >> 1) - 1 & key;
            while (true) {
                int value;
                if (-1 == (value = table[slot + slot + 1])) {
                    // A guard equal to -105991809 turns both outcomes into IllegalStateException.
                    if (guard == -105991809) {
                        throw new IllegalStateException();
                    }
                    value = -1;
                    return value;
                }
                if (table[slot + slot] == key) {
                    if (guard == -105991809) {
                        throw new IllegalStateException();
                    }
                    return value;
                }
                // Wraps to slot 0 past the end; the constructor's load limit always leaves an
                // empty pair, so the loop ends.
                slot = 1 + slot & (table.length >> 1) - 1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wt.ay(" + ')');
        }
    }

    public int lookupFast(int key) {
        int slot = (table.length >> 1) - 1 & key;
        while (true) {
            int value;
            if (-1 == (value = table[slot + slot + 1])) {
                return -1;
            }
            if (table[slot + slot] == key) {
                return value;
            }
            slot = 1 + slot & (table.length >> 1) - 1;
        }
    }

    public int lookup(int key) {
        int slot = (table.length >> 1) - 1 & key;
        while (true) {
            int value;
            if (-1 == (value = table[slot + slot + 1])) {
                return -1;
            }
            if (table[slot + slot] == key) {
                return value;
            }
            slot = 1 + slot & (table.length >> 1) - 1;
        }
    }

    public IntHashTable(int[] keys) {
        try {
            int count = 1;
            // Smallest power of two above length plus half of it: 5 keys give 7, so count goes 1,
            // 2, 4, 8; no keys leave count 1, a single empty slot.
            while (count <= keys.length + (keys.length >> 1)) {
                count <<= 1;
            }

            this.table = new int[count + count];
            for (int i = 0; i < count + count; ++i) {
                // -1 marks every pair empty, since stored indices are never negative.
                this.table[i] = -1;
            }

            // Open addressing with linear probing: key at slot*2, its index at slot*2+1.
            for (int i = 0; i < keys.length; ++i) {
                int slot;
                for (slot = (count - 1) & keys[i]; -1 != this.table[1 + (slot + slot)]; slot = (count - 1) & slot + 1) {
                }
                this.table[slot + slot] = keys[i];
                // A duplicate key lands later on the same probe path, so lookups return its first
                // index.
                this.table[1 + (slot + slot)] = i;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wt.<init>(" + ')');
        }
    }
}
