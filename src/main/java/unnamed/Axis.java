/*
 * Defines five fixed Axis constants, each built from a code and an order that are stored
 * multiplied by fixed constants, so the fields never hold the plain arguments. Both Encodable
 * methods return the order multiplied back, and getCodeFor also wraps failures. getKinds hands out
 * a ConnectionState array.
 */
package unnamed;

public class Axis implements Encodable {
	final int order;
	public static final Axis FOURTH;
	public static final Axis THIRD;
	public static final Axis FIRST = new Axis(1, 0);
	public static final Axis FIFTH = new Axis(4, 1);
	public final int code;
	public static final Axis SECOND;
	static final int DEFAULT = 1;
	static {
		THIRD = new Axis(3, 2);
		SECOND = new Axis(2, 3);
		FOURTH = new Axis(0, 4);
	}
	
	@Override
	public int getCodeFor(byte guard) {
		try {
			return this.order * 274014195;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ft.ah(" + ')');
		}
	}
	
	Axis(int code, int order) {
		try {
			this.code = code * 850572539;
			this.order = -1865182917 * order;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ft.<init>(" + ')');
		}
	}
	
	@Override
	public int getCode() {
		return this.order * 274014195;
	}
	
	/**
	 * Builds a new five-element array on each call, so a caller may change its copy without
	 * affecting any other caller.
	 */
	static ConnectionState[] getKinds(int guard) {
		try {
			return (new ConnectionState[]{ConnectionState.READY, ConnectionState.CONNECTED, ConnectionState.DISCONNECTED, ConnectionState.CONNECTING, ConnectionState.AUTHENTICATING});
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ft.ay(" + ')');
		}
	}
}
