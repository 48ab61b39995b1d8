package unnamed;

/**
 * Statics of the terrain and location build: the overlay shape and rotation grids, the running
 * saturation and lightness sums of the underlay blend, the random hue and lightness shifts, and
 * the wall and decoration tables indexed by orientation (0 west, 1 north, 2 east, 3 south). Also
 * places the locations of one rotated 8x8 chunk, for instanced regions.
 */
public class CubicSolver {

	static byte[][][] overlayShapes;
	static byte[][][] overlayRotations;
	static int[] sumSaturation;
	static int[] sumLightness;
	// Random shifts applied to every blended hue and lightness of a scene build.
	static int shiftX;
	static int shiftY;

	// The wall side flag of each orientation, and the corner flag of each diagonal orientation.
	static final int[] wallFlags = {1, 2, 4, 8};
	static final int[] cornerFlags = {16, 32, 64, 128};
	// Unit offsets toward the wall of each orientation, and toward the corner of each diagonal.
	static final int[] decorOffsetX = {1, 0, -1, 0};
	static final int[] decorOffsetY = {0, -1, 0, 1};
	static final int[] diagonalOffsetX = {1, -1, -1, 1};
	static final int[] diagonalOffsetY = {-1, -1, 1, 1};

	// Serial numbers handed out by currentTime.
	static int serial;

	/**
	 * The next serial number; messages are keyed by it, so no two get the same one.
	 */
	static int currentTime(int guard) {
		return ++serial;
	}

	/**
	 * Drops the grids of the last build and the random shifts, as when the client is reset.
	 */
	static void reset(int guard) {
		overlayShapes = null;
		overlayRotations = null;
		sumSaturation = null;
		sumLightness = null;
		shiftX = 0;
		shiftY = 0;
	}

	/**
	 * The 5600 band of script opcodes: none of them is handled here, so 2 is returned as for any
	 * opcode a handler does not know.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte guard) {
		return 2;
	}

	/**
	 * Places the locations of the 8x8 chunk at (chunkX, chunkY) on level sourcePlane of a region's
	 * location file, turned by rotation quarter turns, at tile (x, y) of the given plane. The file
	 * holds the same delta-coded id and position lists that decodeLandscape reads.
	 */
	static final void loadChunkObjects(TileScene scene, byte[] data, int plane, int x, int y, int sourcePlane, int chunkX, int chunkY, int rotation) {
		ByteStream reader = new ByteStream(data);
		int id = -1;
		while (true) {
			int skip = reader.readBigSmart(-348759971);
			if (0 == skip) {
				return;
			}

			id += skip;
			int packed = 0;
			while (true) {
				int delta = reader.readSmartUnsigned((byte) 2);
				if (0 == delta) {
					break;
				}

				packed += delta - 1;
				int localY = packed & 0x3f;
				int localX = packed >> 6 & 0x3f;
				int level = packed >> 12;
				int attr = reader.readUByte((byte) -61);
				int type = attr >> 2;
				int orientation = attr & 3;
				if (level != sourcePlane || localX < chunkX || localX >= chunkX + 8 || localY < chunkY || localY >= chunkY + 8) {
					continue;
				}

				LocType definition = ClientUtil.loadDefinition(id, 1734254179);
				int sizeX = definition.sizeX * -442152137;
				int sizeZ = 64993453 * definition.sizeZ;
				int tileX = x + RotationUtils.mapTileCoord(localX & 7, localY & 7, rotation, sizeX, sizeZ, orientation);
				int tileY = y + RotationUtils.mapTileCoordAlt(localX & 7, localY & 7, rotation, sizeX, sizeZ, orientation);
				if (tileX <= 0 || tileY <= 0 || tileX >= scene.groundHeights[0].length - 2 || tileY >= scene.groundHeights[0][0].length - 2) {
					continue;
				}

				int collisionPlane = plane;
				if (2 == (scene.tileSettings[1][tileX][tileY] & 2)) {
					--collisionPlane;
				}

				CollisionMap2 map = null;
				if (collisionPlane >= 0 && null != scene.collisionMaps) {
					map = scene.collisionMaps[collisionPlane];
				}

				CollisionMap3.addLocation(scene, plane, tileX, tileY, id, orientation + rotation & 3, type, map, (short) 218);
			}
		}
	}
}
