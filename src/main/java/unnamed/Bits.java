/*
 * Holds plain position, size, list-end, stamp and offset fields, sets stamp and offset to zero in
 * its constructor, and offers a static helper that counts the set bits of an int.
 */
package unnamed;

public final class Bits {
	int posX;
	int posY;
	int width;
	int height;
	public static final int SIZE = 12;
	public EntityBase head;
	public EntityBase tail;
	public long stamp;
	int offset;
	int extent;

	// Counts the set bits of value by summing adjacent bit groups in parallel
	public static int bitCount(int value, byte check) {
		try {
			int count = value - (value >>> 1 & 1431655765);
			count = (count & 858993459) + (count >>> 2 & 858993459);
			count = count + (count >>> 4) & 252645135;
			count += count >>> 8;
			count += count >>> 16;
			// For example, 11 (binary 1011) gives 3 and -1 gives 32. The largest possible total,
			// 32, fits in the low byte kept by the final mask.
			return count & 255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ha.az(" + ')');
		}
	}

	Bits() {
		super();
		try {
			this.stamp = 0L;
			this.offset = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ha.<init>(" + ')');
		}
	}
}
