package unnamed;

/**
 * Characters besides ASCII letters and digits that RestRequest.cleanName keeps in a name: the
 * separators it also trims from both ends, and the accented Latin-1 letters that have a plain
 * base letter.
 */
public class NameCharacters {

	static final char[] allowedSymbols = {'\u00a0', ' ', '_', '-'};

	static final char[] extraSymbols;

	static {
		StringBuilder letters = new StringBuilder();
		for (char c = '\u00c0'; c <= '\u00ff'; c++) {
			// The multiplication and division signs, and the letters with no plain base letter.
			if (c != '\u00d0' && c != '\u00d7' && c != '\u00d8' && c != '\u00de' && c != '\u00f0' && c != '\u00f7' && c != '\u00f8' && c != '\u00fe') {
				letters.append(c);
			}
		}
		extraSymbols = letters.toString().toCharArray();
	}
}
