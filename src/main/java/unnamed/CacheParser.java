package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads version-2 in-app message responses, which carry several messages in a "messages" array,
 * and keeps them by message id for lookup. It also holds the extra byte-buffer pools of Tiles.
 */
public class CacheParser {

	static CacheParser instance = new CacheParser();

	/**
	 * Extra pools Tiles hands buffers out of, one array of buffers per size; null when unused.
	 */
	static byte[][][] bufferPools;

	final HashMap messages = new HashMap();

	/**
	 * Replaces the held messages with those of root. A message that fails to parse, or has no
	 * id, is skipped.
	 */
	void parse(JSONObject root, int version, Fetcher loader, int guard) {
		this.messages.clear();
		JSONArray list = root.optJSONArray("messages");
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject json = list.optJSONObject(i);
			if (json == null) {
				continue;
			}
			InAppMessage message = new InAppMessage();
			if (message.parseVersioned(json, version, loader, (byte) 0)) {
				String id = message.getMessageId(0);
				if (id != null) {
					this.messages.put(id, message);
				}
			}
		}
	}

	/**
	 * Returns the message held under key, or null.
	 */
	InAppMessage lookup(String key, byte guard) {
		return key == null ? null : (InAppMessage) this.messages.get(key);
	}
}
