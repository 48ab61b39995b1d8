/*
 * Two static client helpers and four constants; the class itself cannot be instantiated because
 * its constructor always throws.
 */
package unnamed;

import java.util.Iterator;

public class ClientUtil3 {

	public static final int ONE = 1;

	static final byte ZERO_BYTE = 0;

	static final byte ONE_BYTE = 1;

	public static final int ZERO = 0;

	/**
	 * For each scene in client.scenes, calls clearFriendAndTeamChecks on every non-null active
	 * player slot. The inner loop does not use the scene, so it repeats once per scene. guard must
	 * be -1383475643.
	 */
	static final void refreshSlots(int guard) {
		try {
			Iterator iterator = client.scenes.iterator();
			while (iterator.hasNext()) {
				if (guard != -1383475643) {
					throw new IllegalStateException();
				}
				TileScene scene = (TileScene) iterator.next();
				for (int i = 0; i < -424710833 * client.playerList.activeCount; i++) {
					if (guard != -1383475643) {
						throw new IllegalStateException();
					}
					ActorState slot = GameApplet.cacheHolder.players[client.playerList.activeIds[i]];
					if (null != slot) {
						if (guard != -1383475643) {
							throw new IllegalStateException();
						}
						slot.clearFriendAndTeamChecks(506446761);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pp.nc(" + ')');
		}
	}

	/**
	 * Writes key and value at idx in the request's parallel itemIds and itemQuantities arrays. A
	 * null itemIds throws, and any error is rethrown wrapped.
	 */
	static final void setEntry(CacheEntry2 req,
			int idx, int key,
			int value, short def) {
		try {
			if (null == req.itemIds) {
				throw new RuntimeException();
			}
			req.itemIds[idx] = key;
			req.itemQuantities[idx] = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pp.au(" + ')');
		}
	}

	/**
	 * Error is not a RuntimeException, so the catch never applies and construction always fails
	 * with Error.
	 */
	ClientUtil3() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pp.<init>("
					+ ')');
		}
	}

}
