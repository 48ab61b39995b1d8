package unnamed;

import java.awt.event.KeyEvent;

/**
 * keyCodes maps an AWT key code (0 to 520) to the client's key code, -1 for keys the client
 * ignores. GameApplet.mapKeys adds the punctuation keys whose AWT codes differ between VMs.
 */
public class TupleRegistry {
	static final int[] keyCodes = new int[521];

	/** URL of the world list Vector2 and TerrainLoader fetch; set by client.main from the settings. */
	static String locationUrl;

	/**
	 * Text of a widget that is not if3 with each "%1" to "%5" replaced by the result of the
	 * widget's expression script of that number (Location.evaluateVarExpression of scripts 0 to 4:
	 * -1 when it fails, -2 when there is none). The guard is not used.
	 */
	static String interpolate(String text, CacheEntry2 widget, byte guard) {
		if (text.indexOf('%') == -1) {
			return text;
		}

		for (int n = 1; n <= 5; n++) {
			String placeholder = "%" + n;
			for (int at = text.indexOf(placeholder); at != -1; at = text.indexOf(placeholder)) {
				int value = Location.evaluateVarExpression(widget, n - 1, -1403304937);
				text = text.substring(0, at) + Priority2.formatSigned(value, false, 1533506761) + text.substring(at + 2);
			}
		}

		return text;
	}

	static {
		java.util.Arrays.fill(keyCodes, -1);
		keyCodes[KeyEvent.VK_ESCAPE] = 13;
		keyCodes[KeyEvent.VK_LEFT] = 96;
		keyCodes[KeyEvent.VK_RIGHT] = 97;
		keyCodes[KeyEvent.VK_UP] = 98;
		keyCodes[KeyEvent.VK_DOWN] = 99;
		keyCodes[KeyEvent.VK_SHIFT] = 81;
		keyCodes[KeyEvent.VK_CONTROL] = 82;
		keyCodes[KeyEvent.VK_ALT] = 86;
		keyCodes[KeyEvent.VK_TAB] = 80;
		keyCodes[KeyEvent.VK_SPACE] = 83;
		keyCodes[KeyEvent.VK_ENTER] = 84;
		keyCodes[KeyEvent.VK_BACK_SPACE] = 85;
		keyCodes[KeyEvent.VK_DELETE] = 101;
		keyCodes[KeyEvent.VK_HOME] = 102;
		keyCodes[KeyEvent.VK_END] = 103;
		keyCodes[KeyEvent.VK_PAGE_UP] = 104;
		keyCodes[KeyEvent.VK_PAGE_DOWN] = 105;
		for (int i = 0; i < 12; i++) {
			keyCodes[KeyEvent.VK_F1 + i] = 1 + i;
		}
	}
}
