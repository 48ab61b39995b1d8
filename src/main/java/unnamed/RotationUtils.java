/*
 * Picks one coordinate of a rotated tile from the two low bits of rotation, and an odd z swaps x
 * and y before the mirrored cases use them. mapTileCoord and mapTileCoordLocal compute the same
 * result, while mapTileCoordAlt shifts each case by one quarter turn.
 */
package unnamed;

public class RotationUtils {
	public static final int REVISION = 1402;
	public static final int LEVEL_LIMIT = 11;
	public static final int PLANE_MODE = 3;

	public static int mapTileCoord(int width, int height, int rotation, int x, int y, int z) {
		int realWidth;
		int realHeight;
		if (1 == (z & 0x1)) {
			realWidth = y;
			realHeight = x;
		} else {
			realWidth = x;
			realHeight = y;
		}
		// Only rotation & 3 counts, so -1 acts as 3. Example: width 2, x 3, z 0, rotation 2 gives
		// 7 - 2 - (3 - 1) = 3.
		if (0 == (rotation & 0x3))
			return width;
		else if (1 == (rotation & 0x3))
			return height;
		else if (2 == (rotation & 0x3))
			return 7 - width - (realWidth - 1);
		else
			return 7 - height - (realHeight - 1);
	}

	public static int mapTileCoordLocal(int width, int height, int rotation, int x, int y, int z) {
		int realWidth;
		int realHeight;
		if (1 == (z & 0x1)) {
			realWidth = y;
			realHeight = x;
		} else {
			realWidth = x;
			realHeight = y;
		}
		if (0 == (rotation & 0x3))
			return width;
		else if (1 == (rotation & 0x3))
			return height;
		else if (2 == (rotation & 0x3))
			return 7 - width - (realWidth - 1);
		else
			return 7 - height - (realHeight - 1);
	}

	public static int mapTileCoordAlt(int width, int height, int rotation, int x, int y, int z) {
		int realWidth;
		int realHeight;
		if ((z & 0x1) == 1) {
			realWidth = y;
			realHeight = x;
		} else {
			realWidth = x;
			realHeight = y;
		}
		if (0 == (rotation & 0x3))
			return height;
		else if (1 == (rotation & 0x3))
			return 7 - width - (realWidth - 1);
		else if (2 == (rotation & 0x3))
			return 7 - height - (realHeight - 1);
		else
			return width;
	}

	/**
	 * Always throws Error, which the RuntimeException handler does not catch, so no instance can
	 * be built.
	 */
	RotationUtils() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nc.<init>(").append(')').toString());
		}
	}
}
