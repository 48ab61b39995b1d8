package unnamed;

/**
 * The exception every catch block rethrows: it carries the first error as its cause and, in its
 * message, the trail of methods ("bt.an()") that the error passed through on its way up.
 */
public class ErrorWrapper extends RuntimeException {

	/** The 16384-entry table MapLocation.lookupBits reads (indexed by the low 14 bits of a key). */
	static int[] lookupTable;

	public ErrorWrapper(Throwable cause, String trail) {
		super(trail, cause);
	}

	/**
	 * Adds where to the trail of an error already wrapped, or wraps a new one.
	 */
	public static ErrorWrapper wrap(Throwable e, String where) {
		if (e instanceof ErrorWrapper) {
			ErrorWrapper wrapper = (ErrorWrapper) e;
			return new ErrorWrapper(wrapper.getCause(), wrapper.getMessage() + " | " + where);
		}
		return new ErrorWrapper(e, where);
	}
}
