package unnamed;

/**
 * A language the text rules differ by: under KEEP_ENYE, Ñ and ñ are letters of their own and are not
 * folded into N; under REVERSED, text is compared from its end. current is the language in use.
 *
 * Also reads the terrain file of a map region (loadTerrain, decodeTile). Layout: the 4 x 64 x 64
 * tiles of the region, plane by plane, then x from 0 to 63, then y from 0 to 63, 9 bytes each:
 * <pre>
 *   short  height         signed, the scene height of the tile's south-west corner (up is negative)
 *   ubyte  settings       tile settings bits: 1 blocked, 2 bridge, 8 drawn on plane 0, 16 hidden in low detail
 *   ushort underlay       underlay id + 1, 0 for none
 *   ushort overlay        overlay id + 1, 0 for none
 *   ubyte  overlay shape
 *   ubyte  overlay rotation (0 to 3)
 * </pre>
 */
public class Source2 {

	static final Source2 an = new Source2(1);
	static final Source2 az = new Source2(2);
	static final Source2 KEEP_ENYE = an;
	static final Source2 REVERSED = az;

	static Source2 current;

	/** Partner id added to the server address, when set. */
	static String partnerId;

	final int id;

	Source2(int id) {
		this.id = id;
	}

	/**
	 * Reads a region's terrain file into the scene, the region's south-west tile at (x, y) of the
	 * scene, and frees the region's tiles in the collision maps. Tiles outside the scene are read
	 * and dropped. baseX and baseY are the world tile of
	 * the scene's south-west corner; the layout stores every height, so they are not needed.
	 */
	static final void loadTerrain(TileScene scene, byte[] data, int x, int y, int baseX, int baseY, int guard) {
		// The region's tiles are loaded now: their collision flags lose the bit resetFlags puts on
		// every tile (as UpdateStage.applyTileOverlay does for an instanced chunk).
		for (int plane = 0; plane < 4; ++plane) {
			CollisionMap2 map = scene.collisionMaps[plane];
			for (int tileX = 0; tileX < 64; ++tileX) {
				for (int tileY = 0; tileY < 64; ++tileY) {
					if (x + tileX > 0 && x + tileX < map.flags.length && y + tileY > 0 && y + tileY < map.flags[x + tileX].length) {
						map.flags[x + tileX][y + tileY] &= -1073741825;
					}
				}
			}
		}

		ByteStream reader = new ByteStream(data);
		for (int plane = 0; plane < 4; ++plane) {
			for (int tileX = 0; tileX < 64; ++tileX) {
				for (int tileY = 0; tileY < 64; ++tileY) {
					decodeTile(scene, reader, plane, tileX + x, tileY + y, baseX + tileX + x, baseY + tileY + y, 0, guard);
				}
			}
		}
	}

	/**
	 * Reads one tile record and stores it at (x, y) on the plane when that lies inside the scene;
	 * an x of -1, or a tile outside the scene, only moves the reader past the record. rotation is
	 * added to the overlay rotation, for chunks placed turned. worldX and worldY are the tile's
	 * world position.
	 */
	static final void decodeTile(TileScene scene, ByteStream reader, int plane, int x, int y, int worldX, int worldY, int rotation, int guard) {
		int height = reader.readShortSigned(-1863322819);
		int settings = reader.readUByte((byte) -113);
		int underlay = reader.readUShort((byte) 20);
		int overlay = reader.readUShort((byte) 20);
		int shape = reader.readUByte((byte) -113);
		int overlayRotation = reader.readUByte((byte) -113);
		if (x >= 0 && y >= 0 && x < scene.sizeX * -1436000011 && y < scene.sizeY * 780525675) {
			scene.groundHeights[plane][x][y] = height;
			scene.tileSettings[plane][x][y] = (byte) settings;
			SecureRandomTask.tiles[plane][x][y] = (short) underlay;
			SecureRandomProvider.collisionFlags[plane][x][y] = (short) overlay;
			CubicSolver.overlayShapes[plane][x][y] = (byte) shape;
			CubicSolver.overlayRotations[plane][x][y] = (byte) (overlayRotation + rotation & 3);
		}
	}

	/** The id, as the server address carries it. */
	public String toString() {
		return Integer.toString(this.id);
	}
}
