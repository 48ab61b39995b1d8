/*
 * Holds fixed int sizes and limits as static constants. Most are literals, but LIMIT, STEP and
 * DEFAULT_SIZE are computed when the class loads, each from a PackedString shift result multiplied
 * by a fixed factor. The static block also calls several PackedString shift helpers and discards
 * their results.
 */
package unnamed;

public class Constants3 {
	static final int MAX_ITEMS = 100;
	/**
	 * Computed at class load: shiftLeft3(256) gives 2048, which is then multiplied by the factor.
	 */
	static final int LIMIT = PackedString.shiftLeft3(256, 36970397) * -1989261455;
	public static final int PORT_D = 104;
	public static final int FINE_SHIFT = 13;
	public static final int FINE_SHIFT_ALT = 13;
	static final int MAX_ENTRIES = 200;
	static final int STEP = PackedString.shiftLeft3(256, -118208998) * -1193187671;
	public static final int PLANE_COUNT = 4;
	public static final int UNIT_SIZE = 128;
	public static final int CHUNK_SIZE = 64;
	static final int SPAN_A = 8;
	static final int SPAN_B = 8;
	public static final int HALF_UNIT = 64;
	static final int MAX_FRAMES = 100;
	public static final int DEPTH = 6;
	static final int MIN_COUNT = 1;
	static final int MIN_LEVEL = 1;
	public static final int EXTENT = 104;
	static final int DEFAULT_SIZE;

	/**
	 * Always throws, so no instance can be made. The Error is not a RuntimeException, so the catch
	 * never runs and the Error reaches the caller.
	 */
	Constants3() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "oa.<init>(" + ')');
		}
	}

	static {
		PackedString.toChunkShift(LIMIT * -1480091247, (byte) 4);
		PackedString.toChunkShift(STEP * -214655591, (byte) 4);
		PackedString.shiftLeft3(100, 1371212656);
		PackedString.shiftLeft3(200, -793929816);
		PackedString.shiftLeft3(1, 1549849576);
		PackedString.shiftLeft3(1, 1114547338);
		// shiftLeft6(100) gives 6400 before the multiplier is applied.
		DEFAULT_SIZE = PackedString.shiftLeft6(100, -1803954006) * 220161697;
		PackedString.shiftChunk(DEFAULT_SIZE * 2022571361, 897125856);
		PackedString.shiftLeft3(1, -1678949022);
		PackedString.shiftLeft3(1, -2008353109);
	}
}
