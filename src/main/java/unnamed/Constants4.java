/*
 * Holds one constant, SIZE, and its constructor always throws Error.
 */
package unnamed;

public class Constants4 {

	public static final int SIZE = 24;

	Constants4() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qr.<init>(" + ')');
		}
	}

}
