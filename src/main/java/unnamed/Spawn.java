/*
 * Pairs a target object with a scaled integer key, and copies a cursor's fields into the client's
 * parallel area-sound arrays.
 */
package unnamed;

public final class Spawn {
	int key;
	final Object target;

	Spawn(Object target, int key) {
		try {
			this.target = target;
			// The key is stored multiplied by 991671127, not as passed.
			this.key = 991671127 * key;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.<init>(" + ')');
		}
	}

	public static final int TYPE_ID = 1401;

	static void copyToClientArrays(ListCursor cursor, int x, int y, boolean sparse, int guard) {
		try {
			if (cursor != null) {
				// When the scaled width is zero, a guard other than 445127993 throws first. After
				// that, a coordinate of 0 is written only when sparse is true; otherwise the
				// method returns without writing anything.
				if (0 == cursor.width * 1384611761) {
					if (guard != 445127993) {
						throw new IllegalStateException();
					}
					if (!sparse) {
						return;
					}
					client.areaSoundCoords[744192101 * client.areaSoundCount] = 0;
				} else {
					// Example: x = 320 and y = 192 give tileX = 2 and tileY = 1, packed as (2 <<
					// 16) + (1 << 8) plus the scaled width.
					int tileX = (x - 64) / 128;
					int tileY = (y - 64) / 128;
					client.areaSoundCoords[744192101 * client.areaSoundCount] = 1384611761 * cursor.width + ((tileY << 8) + (tileX << 16));
				}
				client.areaSoundIds[744192101 * client.areaSoundCount] = 565345345 * cursor.x;
				client.areaSoundLoops[client.areaSoundCount * 744192101] = cursor.y * 1837690773;
				client.areaSoundDelays[client.areaSoundCount * 744192101] = 0;
				client.areaSoundEffects[client.areaSoundCount * 744192101] = null;
				client.areaSoundVolumes[744192101 * client.areaSoundCount] = -1467658147 * cursor.height;
				client.areaSoundCount -= 751928979;
			} else if (guard != 445127993) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qq.he(" + ')');
		}
	}

}
