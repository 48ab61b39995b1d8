/*
 * Holds three mode constants, 0, 1 and 2; constructing the class always throws an Error.
 */
package unnamed;

public class Modes {

	public static final int MODE_FIRST = 1;

	public static final int MODE_NONE = 0;

	public static final int MODE_SECOND = 2;

	Modes() throws Throwable {
		throw new Error();

	}

}
