package unnamed;

/**
 * Height of the client canvas, kept scaled (read as -1493208141 * screenHeight), and the symbol
 * test of the text filters and script op 4116.
 */
public class SymbolChecker {

	static int screenHeight;

	/** True for printable ASCII characters that are neither letters, digits nor space. */
	static boolean isSymbol(char c, int guard) {
		return c > ' ' && c <= '~' && !LetterChecker.isAlphanumeric(c, (byte) 0);
	}
}
