/*
 * Defines three fixed instances, NONE, SMALL and LARGE, each holding one integer that is kept
 * scaled in its fields and read back through the two Encodable code accessors; three static
 * methods list the instances.
 */
package unnamed;

public class Direction2 implements Encodable {

	public static final Direction2 LARGE = new Direction2(2, 2);
	public static final Direction2 SMALL = new Direction2(1, 1);
	static final Direction2 NONE = new Direction2(0, 0);
	final int ordinalBase;
	final int value;

	Direction2(int value, int ordinalBase) {
		try {
			// Both fields are stored already multiplied, so every read must apply the matching
			// multiplier, as getCodeFor and getCode do.
			this.ordinalBase = value * 1687499647;
			this.value = ordinalBase * -1254765255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sn.<init>(" + ')');
		}
	}

	@Override
	public int getCodeFor(byte guard) {
		try {
			return -1387065079 * this.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sn.ah(" + ')');
		}
	}

	@Override
	public int getCode() {
		return -1387065079 * this.value;
	}

	public static Direction2[] values() {
		// Each call builds a new array in the order NONE, SMALL, LARGE, so a caller may change it
		// without affecting other callers.
		return new Direction2[]{NONE, SMALL, LARGE};
	}

	public static Direction2[] valuesArray() {
		return new Direction2[]{NONE, SMALL, LARGE};
	}

	public static Direction2[] valuesList() {
		return new Direction2[]{NONE, SMALL, LARGE};
	}
}
