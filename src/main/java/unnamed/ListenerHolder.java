package unnamed;

import java.util.HashMap;

/**
 * Statics kept together: the handler ConnectionFactory.setCurrent installs, and a cache that
 * Session.clearCache empties.
 */
public class ListenerHolder {

	static Listener handler;
	static HashMap cache = new HashMap();

	/**
	 * Called from Direction's static setup; makes sure the cache exists before anything uses it.
	 */
	static void ensureRegistered(int guard) {
		if (cache == null) {
			cache = new HashMap();
		}
	}
}
