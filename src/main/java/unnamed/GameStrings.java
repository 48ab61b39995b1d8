package unnamed;

/**
 * Texts the chat and number formatting code match or append. The chat prefixes are matched
 * against the lowercased message in code order, so each must be lowercase. A colour prefix sets
 * colour code 0 to 12 (0 to 5 index the overhead palette, 6 to 8 blink, 9 to 11 fade through
 * colours, 12 shades each character); patternPrefix is followed by one digit or letter per
 * pattern value and a ':'. An effect prefix sets effect code 1 to 5: wave, second wave, shake,
 * scroll and slide, as the overhead text pass draws them.
 */
public class GameStrings {

	public static final String colourPrefix0 = "colour0:";
	public static final String colourPrefix1 = "colour1:";
	public static final String colourPrefix2 = "colour2:";
	public static final String colourPrefix3 = "colour3:";
	public static final String colourPrefix4 = "colour4:";
	public static final String colourPrefix5 = "colour5:";
	public static final String colourPrefix6 = "colour6:";
	public static final String colourPrefix7 = "colour7:";
	public static final String colourPrefix8 = "colour8:";
	public static final String colourPrefix9 = "colour9:";
	public static final String colourPrefix10 = "colour10:";
	public static final String colourPrefix11 = "colour11:";
	public static final String colourPrefix12 = "colour12:";
	public static final String patternPrefix = "pattern";

	public static final String effectPrefix1 = "wave:";
	public static final String effectPrefix2 = "wave2:";
	public static final String effectPrefix3 = "shake:";
	public static final String effectPrefix4 = "scroll:";
	public static final String effectPrefix5 = "slide:";

	/**
	 * Appended to a count shown in thousands (value / 1000) and in millions (value / 1000000).
	 */
	public static final String thousandSuffix = "K";
	public static final String millionSuffix = "M";

	GameStrings() throws Throwable {
		throw new Error();
	}
}
