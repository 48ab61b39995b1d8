/*
 * Keeps small integer fields packed side by side in the shared int array bitWords, where a
 * definition loaded through GameUtils with type 7 gives each field's word, low bit and high bit.
 * The getters shift the word right and mask it. The setters clear the field's bits and OR in the
 * new value, so neighbouring fields in the same word keep their bits. The static masks table
 * supplies the width mask that both sides use. The class also hands out PooledItem vectors from a
 * shared pool.
 */
package unnamed;

import java.util.Arrays;

public class PackedBitStore {
    // masks[n] has the lowest n + 1 bits set
    static int[] masks;
    public static final int CAPACITY = 5000;
    public static int[] tagWords;
    public static int[] bitWords;

    static {
        PackedBitStore.masks = new int[32];
        int value = 2;
        // Each pass doubles value, so masks[2] = 8 - 1 = 7; at bit 31 value has wrapped to 0, so
        // masks[31] is -1, all 32 bits.
        for (int bit = 0; bit < 32; ++bit) {
            PackedBitStore.masks[bit] = value - 1;
            value += value;
        }
        // Both arrays hold CAPACITY words, so a decoded wordIndex of CAPACITY or more throws
        // ArrayIndexOutOfBoundsException.
        PackedBitStore.tagWords = new int[CAPACITY];
        PackedBitStore.bitWords = new int[CAPACITY];
    }

    public static void clearAll() {
        Arrays.fill(PackedBitStore.tagWords, 0);
        Arrays.fill(PackedBitStore.bitWords, 0);
    }

    public static int getFlags(final int index) {
        final SettingsType item = GameUtils.loadItemDefinition(index, (byte) 7);
        // The word index, low bit and high bit are stored scaled in the definition and recovered
        // by these multiplications.
        final int wordIndex = -704299373 * item.sizeX;
        final int shift = item.sizeY * -1843645225;
        final int size = -1856419001 * item.sizeZ;
        // size is the field's highest bit and shift its lowest, so the width is size - shift + 1;
        // with shift 3 and size 5 the mask is masks[2] = 7, covering bits 3 to 5.
        final int mask = PackedBitStore.masks[size - shift];
        // The arithmetic shift can carry sign bits down, but the mask removes them.
        return (PackedBitStore.bitWords[wordIndex] >> shift) & mask;
    }

    public static void setFlags(final int index, int value) {
        final SettingsType item = GameUtils.loadItemDefinition(index, (byte) 7);
        final int wordIndex = -704299373 * item.sizeX;
        final int shift = item.sizeY * -1843645225;
        final int size = item.sizeZ * -1856419001;
        final int mask = PackedBitStore.masks[size - shift];
        // A value that does not fit is stored as 0 rather than truncated; with mask 7, a value of
        // 9 or -1 writes 0.
        if (value < 0 || value > mask) {
            value = 0;
        }
        final int bits = mask << shift;
        // Clearing with ~bits first lets a smaller value overwrite a larger one without leaving
        // old bits behind.
        PackedBitStore.bitWords[wordIndex] = (PackedBitStore.bitWords[wordIndex] & ~bits) | (value << shift & bits);
    }

    public static int getBits(final int index) {
        final SettingsType item = GameUtils.loadItemDefinition(index, (byte) 7);
        final int wordIndex = -704299373 * item.sizeX;
        final int shift = item.sizeY * -1843645225;
        final int size = -1856419001 * item.sizeZ;
        final int mask = PackedBitStore.masks[size - shift];
        return (PackedBitStore.bitWords[wordIndex] >> shift) & mask;
    }

    public static void setBits(final int index, int value) {
        final SettingsType item = GameUtils.loadItemDefinition(index, (byte) 7);
        final int wordIndex = -704299373 * item.sizeX;
        final int shift = item.sizeY * -1843645225;
        final int size = item.sizeZ * -1856419001;
        final int mask = PackedBitStore.masks[size - shift];
        if (value < 0 || value > mask) {
            value = 0;
        }
        final int bits = mask << shift;
        PackedBitStore.bitWords[wordIndex] = (PackedBitStore.bitWords[wordIndex] & ~bits) | (value << shift & bits);
    }

    // Not meant to be instantiated
    PackedBitStore() throws Throwable {
        try {
            // Error is not a RuntimeException, so it passes the catch and reaches the caller
            // unwrapped.
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("nu.<init>(").append(')').toString());
        }
    }

    public static int getCount(final int index) {
        final SettingsType item = GameUtils.loadItemDefinition(index, (byte) 7);
        final int wordIndex = -704299373 * item.sizeX;
        final int shift = item.sizeY * -1843645225;
        final int size = -1856419001 * item.sizeZ;
        final int mask = PackedBitStore.masks[size - shift];
        return (PackedBitStore.bitWords[wordIndex] >> shift) & mask;
    }

    public static void reset() {
        Arrays.fill(PackedBitStore.tagWords, 0);
        Arrays.fill(PackedBitStore.bitWords, 0);
    }

    public static void setCount(final int index, int value) {
        final SettingsType item = GameUtils.loadItemDefinition(index, (byte) 7);
        final int wordIndex = -704299373 * item.sizeX;
        final int shift = item.sizeY * -1843645225;
        final int size = item.sizeZ * -1856419001;
        final int mask = PackedBitStore.masks[size - shift];
        if (value < 0 || value > mask) {
            value = 0;
        }
        final int bits = mask << shift;
        PackedBitStore.bitWords[wordIndex] = (PackedBitStore.bitWords[wordIndex] & ~bits) | (value << shift & bits);
    }

    // Reuses a pooled vector when one is available, otherwise allocates a new one
    public static PooledItem obtainVector(float x, float y, float z, int unused) {
        try {
            synchronized (PooledItem.pool) {
                // An empty pool makes a fresh vector, which this method does not add to the pool.
                if (0 == -311402611 * PooledItem.poolSize) {
                    return new PooledItem(x, y, z);
                }
                // The stored size is decremented first, and the slot at the new top is then reset
                // to x, y, z and returned; that slot stays in the array.
                PooledItem.pool[(PooledItem.poolSize -= -1109132475) * -311402611].set(x, y, z, 1169986659);
                return PooledItem.pool[PooledItem.poolSize * -311402611];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("nu.ah(").append(')').toString());
        }
    }
}
