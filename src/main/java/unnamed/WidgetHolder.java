package unnamed;

/**
 * Marks used when text is put together for drawing: the caret, the arrow between a selected item
 * or spell and its target, line breaks, colour ends and the brackets around levels; the target
 * flags of the selected spell (read as 1925365391 * targetFlags); and the masking of passwords.
 */
public class WidgetHolder {

	static final String cursor = "|";
	static final String separator = "->";
	/** Four characters long; the tooltip code skips that many past each break. */
	static final String lineBreak = "<br>";
	static final String colorEnd = "</col>";
	static final String levelPrefix = "(";
	static final String levelSuffix = ")";

	static int targetFlags;

	/** Object dropped when the client resets after a lost connection or the title screen loads. */
	static Object current;

	/** The text with every character replaced by '*'. */
	static String mask(String text, int guard) {
		int length = text.length();
		char[] stars = new char[length];
		for (int i = 0; i < length; ++i) {
			stars[i] = '*';
		}

		return new String(stars);
	}

	static void reset(byte guard) {
		current = null;
	}
}
