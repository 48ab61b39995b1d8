/*
 * Holds one int, stored as the constructor's value times a constant; each getter multiplies the
 * stored int by a constant of its own and returns the product, with int overflow wrapping.
 */
package unnamed;

public class TextRange {

	static RangeOwner owner;
	static final int bufferSize = 44;
	static final int defaultId = 0;
	int value;

	TextRange(int initial, boolean enabled) {
		this.value = initial * -586404315;
	}

	public int getScaledValue(int scale) {
		return 1590574509 * this.value;
	}

	public int getValue() {
		return 1590574509 * this.value;
	}

	public int getValueAlt() {
		return 1590574509 * this.value;
	}

	public int getInverseValue() {
		return -1954135342 * this.value;
	}

	public int getOtherValue() {
		return 244262694 * this.value;
	}

	public int getPlainValue() {
		return 1590574509 * this.value;
	}
}
