/*
 * Defines three fixed token types, each storing an opcode and a slot multiplied by constants, and
 * exposes the slot through the Encodable code methods. The four value-array methods each build a
 * new array in opcode order, so a caller may change it without affecting the others.
 */
package unnamed;

public class SessionTokenType implements Encodable {

	static int counter;

	static final SessionTokenType FIRST = new SessionTokenType(0, 1);

	static final SessionTokenType THIRD = new SessionTokenType(2, 0);

	static final SessionTokenType SECOND = new SessionTokenType(1, 2);

	final int slot;

	static final String REFRESH_TOKEN_KEY = "JX_REFRESH_TOKEN";

	public final int opcode;

	static SessionTokenType[] copyValues() {
		return new SessionTokenType[]{FIRST, SECOND, THIRD};
	}

	@Override
	public int getCodeFor(byte unused) {
		try {
			return this.slot * -1784617127;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jt.ah(" + ')');
		}
	}

	@Override
	public int getCode() {
		return this.slot * -1784617127;
	}

	static SessionTokenType[] cloneValues() {
		return new SessionTokenType[]{FIRST, SECOND, THIRD};
	}

	SessionTokenType(int opcodeValue, int slotValue) {
		try {
			this.opcode = opcodeValue * -1681273853;
			this.slot = -910495511 * slotValue;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jt.<init>(" + ')');
		}
	}

	static SessionTokenType[] allValues() {
		return new SessionTokenType[]{FIRST, SECOND, THIRD};
	}

	static SessionTokenType[] getValues() {
		return new SessionTokenType[]{FIRST, SECOND, THIRD};
	}

}
