/*
 * Holds package-access int fields for bounds, sizes, offsets, extents, limits, flags, mode and
 * weight. The constructor sets none of them, so each starts at zero.
 */
package unnamed;

public final class ViewState {
	int boundsX;
	int boundsY;
	int sizeY;
	int sizeX;
	int sizeZ;
	int offsetX;
	int offsetY;
	int offsetZ;
	int extentX;
	int extentY;
	static final int VERSION = 2;
	int extentZ;
	int limitX;
	int limitY;
	int limitZ;
	int flags;
	int mode;
	public static final int LIMIT = 56;
	int weight;
	int boundsZ;

	ViewState() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("he.<init>(").append(')').toString());
		}
	}
}
