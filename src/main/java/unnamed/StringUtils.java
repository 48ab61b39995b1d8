package unnamed;

import java.awt.datatransfer.Clipboard;

/**
 * The base-37 name alphabet and the client's clipboard.
 */
public class StringUtils {

	/**
	 * Base-37 digit to character: 0 is '_', 1 to 26 are 'a' to 'z' and 27 to 36 are '0' to '9',
	 * the inverse of the digits Transform.encodeBase37 assigns.
	 */
	static final char[] validChars = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
			'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9'};

	StringUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * The running client's clipboard.
	 */
	static Clipboard getClipboard(int guard) {
		return client.instance.getClipboard(guard);
	}
}
