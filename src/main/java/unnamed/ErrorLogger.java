package unnamed;

/**
 * Reports an error that the client goes on after: the message, if any, then the error with the
 * trail of methods it was wrapped in, on the standard error stream.
 */
public class ErrorLogger {

	public static void log(String message, Throwable e, int guard) {
		StringBuilder text = new StringBuilder("Error");
		if (message != null) {
			text.append(": ").append(message);
		}
		System.err.println(text);
		if (e != null) {
			e.printStackTrace();
		}
	}
}
