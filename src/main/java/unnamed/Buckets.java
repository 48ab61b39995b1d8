package unnamed;

/**
 * Which keys and characters a text field (type-12 widget) takes and whether it keeps them from
 * the rest of the client. A field binds every key and character and keeps each one it binds.
 *
 * It also carries the camera focus height the scene renderer and UpdateStage share, kept scaled
 * (read as 393762101 * sharedValue).
 */
public class Buckets {

	static int sharedValue;

	public boolean hasKeyBinding(int key, int guard) {
		return true;
	}

	/** True when the key is kept from the rest of the client. */
	public boolean handleKey(int key, byte guard) {
		return this.hasKeyBinding(key, 0);
	}

	public boolean hasCharBinding(char c, int guard) {
		return true;
	}

	/** True when the character is kept from the rest of the client. */
	public boolean handleChar(char c, int guard) {
		return this.hasCharBinding(c, 0);
	}
}
