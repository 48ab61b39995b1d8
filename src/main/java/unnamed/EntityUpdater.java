/*
 * Advances movement for every active player in every client scene, and owns a 64-entry cache that
 * clearCache empties.
 */
package unnamed;

public class EntityUpdater extends CacheNode {

	static BoundedCache cache = new BoundedCache(64);

	/**
	 * Reads the active count and id array once, then looks up each id in each scene's player table
	 * and skips empty slots. A guard of 1 or less aborts at the first player.
	 */
	static final void updateEntities(byte guard) {
		try {
			int count = client.playerList.activeCount * -424710833;
			int[] indices = client.playerList.activeIds;

			for (TileScene scene : (Iterable<TileScene>) client.scenes) {
				for (int index = 0; index < count; ++index) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					ActorState actor = scene.players[indices[index]];
					if (null != actor) {
						if (guard <= 1) {
							return;
						}

						Direction.advanceMovement(scene, actor, 1, 214683550);
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jo.ie(" + ')');
		}
	}

	public static void clearCache() {
		cache.clearA();

	}

	EntityUpdater() throws Throwable {
		super();
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jo.<init>(" + ')');
		}
	}

}
