package unnamed;

/**
 * Tile data of a world-map piece: a whole 64 x 64 square (SceneObject) or one 8 x 8 chunk of a
 * square (MapLocation). regionX and regionY place it in its area, in squares (read as
 * 780184599 * regionX and -950004071 * regionY); planeCount is read as -171903861 * planeCount.
 * Per plane and tile (x east, y north) it keeps the overlay (overlays, id + 1, 0 for none) with
 * its shape (tileShapes) and rotation (rotations), the locs on the tile (tileLocs: MapOrigin
 * of loc id, type and rotation) and, for plane 0 only, the underlay (underlays, id + 1).
 *
 * Tile layout read by readTile (this client's own; tiles follow the body header x-major):
 * <pre>
 *   u8 mask
 *   mask & 1: u16 underlay id + 1
 *   mask & 2: per plane: u16 overlay id + 1; when not 0, u8 shape << 2 | rotation
 *   mask & 4: per plane: u8 loc count, then per loc: u16 loc id, u8 type << 2 | rotation
 * </pre>
 *
 * The class also hands out the pooled 4 x 4 matrices (Matrix4.pool).
 */
public abstract class MapRegionBase {

	int planeCount;
	int regionX;
	int regionY;
	short[][][] underlays;
	short[][][] overlays;
	byte[][][] tileShapes;
	byte[][][] rotations;
	MapOrigin[][][][] tileLocs;

	MapRegionBase() {
	}

	/** Decode the body (format byte, position bytes, tiles); guard below -2 reads the tiles. */
	abstract void readMapData(ByteStream reader, byte guard);

	void readMapDataAlt(ByteStream reader) {
		readMapData(reader, (byte) -3);
	}

	void readMapDataV3(ByteStream reader) {
		readMapData(reader, (byte) -3);
	}

	void decodeHeader(ByteStream reader) {
		readMapData(reader, (byte) -3);
	}

	void decodeTiles(ByteStream reader) {
		readMapData(reader, (byte) -3);
	}

	/** Read tile (x, y) of every plane in the layout above. */
	void readTile(int x, int y, ByteStream reader, byte guard) {
		try {
			int mask = reader.readUByte((byte) -1);
			if ((mask & 1) != 0) {
				underlays[0][x][y] = (short) reader.readUShort((byte) 1);
			}
			int planes = -171903861 * planeCount;
			if ((mask & 2) != 0) {
				for (int plane = 0; plane < planes; plane++) {
					int overlay = reader.readUShort((byte) 1);
					overlays[plane][x][y] = (short) overlay;
					if (overlay != 0) {
						int shape = reader.readUByte((byte) -1);
						tileShapes[plane][x][y] = (byte) (shape >> 2);
						rotations[plane][x][y] = (byte) (shape & 3);
					}
				}
			}
			if ((mask & 4) != 0) {
				for (int plane = 0; plane < planes; plane++) {
					int count = reader.readUByte((byte) -1);
					if (count == 0) {
						continue;
					}
					MapOrigin[] locs = new MapOrigin[count];
					for (int i = 0; i < count; i++) {
						int id = reader.readUShort((byte) 1);
						int shape = reader.readUByte((byte) -1);
						locs[i] = new MapOrigin(id, shape >> 2, shape & 3);
					}
					tileLocs[plane][x][y] = locs;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mr.rt(" + ')');
		}
	}

	/**
	 * A matrix from the pool, reset to the identity, or a new one when the pool is empty. Hand it
	 * back with Matrix4.release.
	 */
	static Matrix4 acquireFromPool(int guard) {
		synchronized (Matrix4.pool) {
			if (0 == 2031211881 * Matrix4.poolCount) {
				return new Matrix4();
			}
			Matrix4 matrix = Matrix4.pool[2031211881 * (Matrix4.poolCount += 1817441575)];
			matrix.setIdentity((byte) -2);
			return matrix;
		}
	}
}
