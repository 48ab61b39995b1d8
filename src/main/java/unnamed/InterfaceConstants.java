/*
 * Holds integer widget type codes as public constants. Its package-private constructor throws an
 * Error, which the RuntimeException handler does not catch, so constructing the class always
 * fails.
 */
package unnamed;

public class InterfaceConstants {

	public static final int WIDGET_TYPE_FOUR = 4;
	public static final int WIDGET_TYPE_NEGATIVE_THREE = -3;
	public static final int WIDGET_TYPE_TWO = 2;
	public static final int WIDGET_TYPE_NONE = -1;
	public static final int WIDGET_TYPE_SIX = 6;
	public static final int WIDGET_TYPE_TWENTY_TWO = 22;
	public static final int WIDGET_TYPE_TWENTY_NINE = 29;
	public static final int WIDGET_TYPE_THIRTY_EIGHT = 38;
	public static final int WIDGET_TYPE_FIFTY_FIVE = 55;

	InterfaceConstants() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ov.<init>(" + ')');
		}
	}
	
}
