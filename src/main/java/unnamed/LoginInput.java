/*
 * Checks the code typed into Chat.tag during login. An entry of the wrong length shows the login
 * error texts, and a valid one records the code, sets the auth kind and moves the client to game
 * state 20.
 */
package unnamed;

public class LoginInput extends CacheNode {

	static void applyWorldInput(byte guard) {
		try {
			Chat.tag = Chat.tag.trim();
			// Only an entry that is exactly six characters after trimming goes on; any other
			// length leaves the game state unchanged.
			if (Chat.tag.length() != 6) {
				if (guard == 8)
					throw new IllegalStateException();
				Codec.setSessionInfo(Constants2.LOGIN_TITLE,
						Constants2.LOGIN_MESSAGE, Constants2.LOGIN_ERROR,
						(byte) 1);
			} else {
				// Integer.parseInt throws NumberFormatException on non-digit input, which
				// ErrorWrapper wraps. Chat.tag is cleared only after a successful parse.
				Category.counter = 956339231
						* Integer.parseInt(Chat.tag);
				Chat.tag = "";
				Axis axis;
				// trustComputer selects Axis.FIFTH, and otherwise client.authKind becomes
				// Axis.SECOND.
				if (LoginState.trustComputer) {
					if (guard == 8)
						throw new IllegalStateException();
					axis = Axis.FIFTH;
				} else
					axis = Axis.SECOND;
				client.authKind = axis;
				Codec.setSessionInfo(Constants2.WELCOME_TITLE,
						Constants2.WELCOME_BODY, Constants2.WELCOME_BUTTON,
						(byte) 1);
				client.setGameState(20, (byte) 42);
			}
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException,
					"ib.ad(" + ')');
		}
	}

	public static BoundedCache cache = new BoundedCache(64);

	LoginInput() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException,
					"ib.<init>(" + ')');
		}
	}
}
