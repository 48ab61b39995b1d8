package unnamed;

import java.util.Iterator;

/**
 * 媒体类型。
 */
public class MediaType {

	/**
	 * Returned unchanged by all three getters.
	 */
	String mimeType;

	public static final MediaType APPLICATION_JSON = new MediaType("application/json");

	static final MediaType TEXT_PLAIN = new MediaType("text/plain");

	static final MediaType FORM_URLENCODED = new MediaType("application/x-www-form-urlencoded");

	static String defaultLabel;

	MediaType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeTypeChecked(int guard) {
		return mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getContentType() {
		return mimeType;
	}
	
	static void notifyListeners(int guard) {
		// Calls resetHover on every cached entry and assumes each one is a CacheEntry. With an
		// empty cache nothing is reset and the guard check never runs.
		Iterator iterator = ConfigRegistry.messagesById.iterator();
		while (iterator.hasNext()) {
			if (guard == -1806970475) throw new IllegalStateException();
			((CacheEntry) iterator.next()).resetHover(-348559967);
		}
	}
}
