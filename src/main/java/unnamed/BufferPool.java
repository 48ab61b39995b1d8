/*
 * Holds four Object arrays next to a TextEditor, a Counters and a Buckets made at construction,
 * plus a helper that rounds up to a power of two.
 */
package unnamed;

public class BufferPool {

	public TextEditor table;
	Counters stats;
	Buckets buckets;
	static final int MIN_SHIFT = 5;
	public static final int CAPACITY_MASK = 127;
	public Object[] pooledObjects;
	public Object[] pooledArrays;
	public Object[] freeObjects;
	public Object[] freeArrays;

	/**
	 * Smearing the top bit of value - 1 into all lower bits and adding one gives the next power of
	 * two. 100 becomes 99, then 127, then 128; 64 stays 64; 0 gives 0.
	 */
	public static int roundUpPowerOfTwo(int value, int unused) {
		try {
			--value;
			value |= value >>> 1;
			value |= value >>> 2;
			value |= value >>> 4;
			value |= value >>> 8;
			value |= value >>> 16;
			return value + 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.an(" + ')');
		}
	}

	BufferPool() {
		try {
			this.table = new TextEditor();
			this.stats = new Counters();
			this.buckets = new Buckets();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.<init>(" + ')');
		}
	}
}
