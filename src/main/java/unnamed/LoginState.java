package unnamed;

/**
 * State of the login (title) screen that IntMath.drawLoginScreen draws and
 * TitleScreenController loads: the layout offsets, the current screen and its message, the
 * entered name, password and input boxes, and the title sprites. The int fields are kept
 * scaled; the factor each is read with is noted beside it.
 */
public class LoginState {

	/** Left edge of the login box; D -1302722243 (xPadding + 202). */
	static int boxX;
	/** Left edge of the 765-wide title area in the canvas; D 842190767. */
	static int xPadding;
	/** Current login screen; D -1665646229. */
	static int screenState;
	/** Kind of message shown on the message screen; D 1208359389. */
	static int messageType;
	/** Loading bar fill in pixels (0 to 300); D 1575320219. */
	static int loadBarFill;
	/** Field of the name/password screen that has the caret; D -2132296769. */
	static int focusedField;
	/** Input box that has the caret; D -1569124111. */
	static int activeField;
	/** Which link the link line shows; D -530189941. */
	static int linkMode;

	static String messageLine1 = "";
	static String messageLine2 = "";
	static String messageLine3 = "";
	static String loadText = "";
	static String headerText = "";
	static String statusText = "";
	static String username = "";
	static String password = "";
	/** Authenticator code being typed. */
	static String authCode = "";
	/** Session token of the remembered login, and its session id (read as 1956762505 * sessionId). */
	static String token;
	static int sessionId;

	/** The eight input boxes of the date screen. */
	static String[] inputFields = new String[8];

	static boolean worldListOpen;
	/** The authenticator screen's trust box; chooses the axis LoginInput puts in client.authKind. */
	static boolean trustComputer;
	static boolean firstOptionHovered;
	static boolean secondOptionHovered;
	static boolean optionChecked;
	static boolean titleLoaded;
	static boolean screenReady;
	static boolean loginPending;

	static Factory logoSprite;
	static Factory titleBox;
	static Factory titleButtonLarge;
	/** The unchecked radio button. */
	static Factory optionsRadio0;
}
