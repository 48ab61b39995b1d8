/*
 * Runtime exception whose message is built by String.format from the given pattern and arguments.
 */
package unnamed;

public class FormattedException extends RuntimeException {

	static String message;
	public static Archive logger;

	public FormattedException(String format, Object[] args) {
		super(String.format(format, args));
	}
}
