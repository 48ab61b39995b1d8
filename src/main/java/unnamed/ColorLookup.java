/*
 * Writes a settings cookie by evaluating JavaScript in the page, and answers ActionHandler
 * position checks by comparing x and y with two inherited fields. It also returns the length of a
 * registered object list, or 0 when none is registered for the id.
 */
package unnamed;

import netscape.javascript.JSObject;

public class ColorLookup extends ActionHandler {

	static final int modeFlag = 2;
	static final int groupIndex = 11;
	public static final int bufferSizeLimit = 1009;
	static final int slotCount = 12;

	static void writeSettingsCookie(String settings, byte guard) {
		try {

			// Stored before the cookie attempt, so the value is kept even when the browser write
			// fails.
			Player.settingsValue = settings;

			// Everything thrown from here on is swallowed, including the guard check for empty
			// settings, so a failed cookie write is silent.
			try {
				String prefix = client.instance.getParameter(Integer.toString(18));
				String domain = client.instance.getParameter(Integer.toString(13));
				String cookie = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
				String fullCookie;
				// Empty settings get an expiry in the past with Max-Age=0, which deletes the
				// cookie; otherwise the cookie lasts 94608000 seconds (1095 days), the same span
				// as the 94608000000 ms added to Clock.monotonicTime.
				if (settings.length() == 0) {
					if (guard != 1)
						throw new IllegalStateException();
					fullCookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				} else {
					fullCookie = cookie + "; Expires="
							+ Engine.formatTime(Clock.monotonicTime(-373546867) + 94608000000L)
							+ "; Max-Age=" + 94608000L;
				}

				client applet = client.instance;
				// escaped so the value stays inside the JavaScript string literal
				String script = "document.cookie=\"" + fullCookie.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
				JsBridge.getWindow(applet).eval(script);
			} catch (Throwable ignored) {
				;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ci.og(" + ')');
		}
	}

	@Override
	protected boolean processActionB(int plane, int x, int y, CollisionMap2 collisionMap, byte guard) {
		try {
			// Only x and y decide the result; a guard of 2 throws once x matches.
			if (x == offsetY * 843506147) {
				if (guard == 2)
					throw new IllegalStateException();
				if (y == 200025215 * height) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ci.ay(" + ')');
		}
	}

	@Override
	protected boolean processActionC(int plane, int x, int y, CollisionMap2 collisionMap) {
		return x == offsetY * 843506147 && y == 200025215 * height;
	}

	@Override
	protected boolean processActionA(int plane, int x, int y, CollisionMap2 collisionMap) {
		return x == offsetY * 843506147 && y == 200025215 * height;
	}

	@Override
	protected boolean processActionE(int plane, int x, int y, CollisionMap2 collisionMap) {
		return x == offsetY * 843506147 && y == 200025215 * height;
	}

	@Override
	protected boolean processActionF(int plane, int x, int y, CollisionMap2 collisionMap) {
		return x == offsetY * 843506147 && y == 200025215 * height;
	}

	@Override
	protected boolean processActionD(int plane, int x, int y, CollisionMap2 collisionMap) {
		return x == offsetY * 843506147 && y == 200025215 * height;
	}

	ColorLookup() {
		super();
	}

	/**
	 * A missing list returns 0, and the guard must then be below 2; otherwise the list's getLength
	 * result is returned.
	 */
	static int getSettingValue(int id, byte guard) {
		try {
			ObjectList group = (ObjectList) ConfigRegistry.listsByType.get(id);
			if (group == null) {
				if (guard >= 2)
					throw new IllegalStateException();
				return 0;
			}

			return group.getLength(-1858544506);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ci.an(" + ')');
		}
	}
}
