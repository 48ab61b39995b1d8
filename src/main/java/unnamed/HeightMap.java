package unnamed;

/**
 * The scene graph of a world view: per plane and tile the ground heights, the floor colours, and
 * the placed walls, wall decorations, floor decorations, objects and ground items, each with its
 * tag and flags, plus the entities added for the current frame. A world view inside another is
 * drawn as an entity of the outer one, which is why this is itself an entity.
 *
 * Tags come from ViewMatrix.packEntry; flags pack the shape in bits 0-4 and the orientation in
 * bits 6-7.
 */
public class HeightMap extends EntityBase {

	static final int WALL = 0;
	static final int WALL_DECORATION = 1;
	static final int OBJECT = 2;
	static final int FLOOR_DECORATION = 3;

	final int id;
	final int planes;
	final int sizeX;
	final int sizeY;
	int[][][] heights;
	int[][][] heightMaps;
	final int[][][] tileFlags;
	Mode3 renderMode;
	Mode5 mode;
	int minPlane;
	int cycle;
	int priority;
	int[] zooms;
	int viewportMin;
	int viewportMax;
	int viewportWidth;
	int viewportHeight;
	int refreshValue;

	// Per plane and tile: render plane, floor colours for the minimap, and the placed things.
	final int[][][] renderPlanes;
	final boolean[][] bridges;
	final int[][][] underlayRgb;
	final int[][][] overlayRgb;
	final int[][][] shapes;
	final EntityBase[][][][] primary;
	final EntityBase[][][][] secondary;
	final long[][][][] tags;
	final int[][][][] flags;
	final int[][][][] offsets;
	final TileNode[][][][] items;
	final long[][][] itemTags;
	final Object[][][] objects;

	// Entities added for one frame.
	EntityBase[] entities = new EntityBase[100];
	int[] entityData = new int[700];
	long[] entityTags = new long[100];
	int entityCount;

	// The last click asked for, in view coordinates, and the plane it applies to.
	int clickPlane = -1;
	int clickX;
	int clickY;

	// Occluders: plane, kind, the box they cover.
	int[][] faces = new int[500][];
	int faceCount;

	HeightMap(int id, int planes, int sizeX, int sizeY, int unused, Mode3 renderMode, int[][][] tileFlags) {
		this.id = id;
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.renderMode = renderMode;
		this.tileFlags = tileFlags;
		this.heights = new int[planes][sizeX + 1][sizeY + 1];
		this.heightMaps = this.heights;
		this.renderPlanes = new int[planes][sizeX][sizeY];
		this.bridges = new boolean[sizeX][sizeY];
		this.underlayRgb = new int[planes][sizeX][sizeY];
		this.overlayRgb = new int[planes][sizeX][sizeY];
		this.shapes = new int[planes][sizeX][sizeY];
		this.primary = new EntityBase[4][planes][sizeX][sizeY];
		this.secondary = new EntityBase[2][planes][sizeX][sizeY];
		this.tags = new long[4][planes][sizeX][sizeY];
		this.flags = new int[4][planes][sizeX][sizeY];
		this.offsets = new int[2][planes][sizeX][sizeY];
		this.items = new TileNode[3][planes][sizeX][sizeY];
		this.itemTags = new long[planes][sizeX][sizeY];
		this.objects = new Object[planes][sizeX][sizeY];
	}

	private boolean inside(int plane, int x, int y) {
		return plane >= 0 && plane < this.planes && x >= 0 && x < this.sizeX && y >= 0 && y < this.sizeY;
	}

	/**
	 * Empties every tile and the frame entities.
	 */
	void reset() {
		for (int plane = 0; plane < this.planes; ++plane) {
			for (int x = 0; x < this.sizeX; ++x) {
				for (int y = 0; y < this.sizeY; ++y) {
					this.renderPlanes[plane][x][y] = plane;
					this.underlayRgb[plane][x][y] = 0;
					this.overlayRgb[plane][x][y] = 0;
					this.shapes[plane][x][y] = 0;
					for (int layer = 0; layer < 4; ++layer) {
						this.primary[layer][plane][x][y] = null;
						this.tags[layer][plane][x][y] = 0L;
						this.flags[layer][plane][x][y] = 0;
					}

					for (int layer = 0; layer < 2; ++layer) {
						this.secondary[layer][plane][x][y] = null;
						this.offsets[layer][plane][x][y] = 0;
					}

					this.clearTileNodes(plane, x, y);
				}
			}
		}

		for (int x = 0; x < this.sizeX; ++x) {
			for (int y = 0; y < this.sizeY; ++y) {
				this.bridges[x][y] = false;
			}
		}

		this.faceCount = 0;
		this.clearEntities();
	}

	void clear() {
		this.reset();
	}

	void setMinPlane(int plane) {
		this.minPlane = plane;
	}

	void setTileRenderMode(Mode3 renderMode) {
		this.renderMode = renderMode;
	}

	void setMode(Mode5 mode) {
		this.mode = mode;
	}

	void configureViewport(int[] zooms, int min, int max, int width, int height) {
		this.zooms = zooms;
		this.viewportMin = min;
		this.viewportMax = max;
		this.viewportWidth = width;
		this.viewportHeight = height;
	}

	void refresh(int value) {
		this.refreshValue = value;
	}

	/**
	 * Sets the heights of a tile's corners and its floor colours; the last two colours are the
	 * underlay and overlay colours drawn on the minimap.
	 */
	void map_setTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayMinimap, int overlayMinimap) {
		if (!this.inside(plane, x, y)) {
			return;
		}

		this.heights[plane][x][y] = heightSw;
		this.heights[plane][x + 1][y] = heightSe;
		this.heights[plane][x + 1][y + 1] = heightNe;
		this.heights[plane][x][y + 1] = heightNw;
		this.shapes[plane][x][y] = shape << 2 | rotation & 3;
		this.underlayRgb[plane][x][y] = underlayMinimap;
		this.overlayRgb[plane][x][y] = overlayMinimap;
	}

	void map_setTile(int plane, int x, int y, int shape, byte rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayMinimap, int overlayMinimap) {
		this.map_setTile(plane, x, y, shape, (int) rotation, texture, heightSw, heightSe, heightNe, heightNw, colorSw, colorSe, colorNe, colorNw, overlaySw, overlaySe, overlayNe, overlayNw, underlayMinimap, overlayMinimap);
	}

	/**
	 * Records an occluder: a wall or floor box that hides what lies behind it.
	 */
	void addFace(int plane, int kind, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		if (this.faceCount < this.faces.length) {
			this.faces[this.faceCount++] = new int[] {plane, kind, minX, maxX, minY, maxY, minZ, maxZ};
		}
	}

	void setLevel(int plane, int x, int y, int renderPlane) {
		if (this.inside(plane, x, y)) {
			this.renderPlanes[plane][x][y] = renderPlane;
		}
	}

	/**
	 * Lighting is baked into the tile colours when they are set; nothing is left to do here.
	 */
	void finalizeLight(int ambient, int x, int y) {
	}

	/**
	 * Marks a bridge tile: its plane 1 content is drawn on plane 0.
	 */
	void setBridge(int x, int y) {
		if (x >= 0 && x < this.sizeX && y >= 0 && y < this.sizeY) {
			this.bridges[x][y] = true;
		}
	}

	private void put(int layer, int plane, int x, int y, EntityBase first, EntityBase second, long tag, int flags) {
		if (!this.inside(plane, x, y)) {
			return;
		}

		this.primary[layer][plane][x][y] = first;
		if (layer < 2) {
			this.secondary[layer][plane][x][y] = second;
		}

		this.tags[layer][plane][x][y] = tag;
		this.flags[layer][plane][x][y] = flags;
	}

	void addWall(int plane, int x, int y, int height, EntityBase first, EntityBase second, int orientationA, int orientationB, long tag, int flags) {
		this.put(WALL, plane, x, y, first, second, tag, flags);
	}

	void addWallDecoration(int plane, int x, int y, int height, EntityBase first, EntityBase second, int orientationA, int orientationB, int offsetX, int offsetY, long tag, int flags) {
		this.put(WALL_DECORATION, plane, x, y, first, second, tag, flags);
		if (this.inside(plane, x, y)) {
			this.offsets[0][plane][x][y] = offsetX;
			this.offsets[1][plane][x][y] = offsetY;
		}
	}

	void addFloorDecoration(int plane, int x, int y, int height, EntityBase decoration, long tag, int flags) {
		this.put(FLOOR_DECORATION, plane, x, y, decoration, null, tag, flags);
	}

	/**
	 * Places an object covering sizeX by sizeY tiles from (x, y).
	 */
	boolean addObject(int plane, int x, int y, int height, int sizeX, int sizeY, EntityBase object, int orientation, long tag, int flags) {
		for (int dx = 0; dx < sizeX; ++dx) {
			for (int dy = 0; dy < sizeY; ++dy) {
				if (!this.inside(plane, x + dx, y + dy)) {
					return false;
				}
			}
		}

		for (int dx = 0; dx < sizeX; ++dx) {
			for (int dy = 0; dy < sizeY; ++dy) {
				this.put(OBJECT, plane, x + dx, y + dy, 0 == dx && 0 == dy ? object : null, null, tag, flags);
			}
		}

		return true;
	}

	void setTileNodes(int plane, int x, int y, int height, TileNode first, long tag, TileNode second, TileNode third) {
		if (this.inside(plane, x, y)) {
			this.items[0][plane][x][y] = first;
			this.items[1][plane][x][y] = second;
			this.items[2][plane][x][y] = third;
			this.itemTags[plane][x][y] = tag;
		}
	}

	void clearTileNodes(int plane, int x, int y) {
		if (this.inside(plane, x, y)) {
			this.items[0][plane][x][y] = null;
			this.items[1][plane][x][y] = null;
			this.items[2][plane][x][y] = null;
			this.itemTags[plane][x][y] = 0L;
		}
	}

	boolean addEntity(int plane, int x, int y, int height, int size, EntityBase entity, int orientation, long tag, boolean moving) {
		return this.addBoundedEntity(plane, x, y, height, size, entity, orientation, tag, x - size, y - size, x + size, y + size);
	}

	/**
	 * Adds an entity for this frame at fine position (x, y) with the given bounds.
	 */
	boolean addBoundedEntity(int plane, int x, int y, int height, int size, EntityBase entity, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		if (null == entity || this.entityCount >= this.entities.length) {
			return false;
		}

		int slot = this.entityCount++;
		this.entities[slot] = entity;
		this.entityTags[slot] = tag;
		this.entityData[slot * 7] = plane;
		this.entityData[slot * 7 + 1] = x;
		this.entityData[slot * 7 + 2] = y;
		this.entityData[slot * 7 + 3] = height;
		this.entityData[slot * 7 + 4] = orientation;
		this.entityData[slot * 7 + 5] = minX;
		this.entityData[slot * 7 + 6] = minY;
		return true;
	}

	void clearEntities() {
		for (int i = 0; i < this.entityCount; ++i) {
			this.entities[i] = null;
		}

		this.entityCount = 0;
	}

	private long tag(int layer, int plane, int x, int y) {
		return this.inside(plane, x, y) ? this.tags[layer][plane][x][y] : 0L;
	}

	long getWallTag(int plane, int x, int y) {
		return this.tag(WALL, plane, x, y);
	}

	long getWallDecorTag(int plane, int x, int y) {
		return this.tag(WALL_DECORATION, plane, x, y);
	}

	long getObjectTag(int plane, int x, int y) {
		return this.tag(OBJECT, plane, x, y);
	}

	long getGroundDecorTag(int plane, int x, int y) {
		return this.tag(FLOOR_DECORATION, plane, x, y);
	}

	long getWallKey(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	long getWallDecorationKey(int plane, int x, int y) {
		return this.getWallDecorTag(plane, x, y);
	}

	long getObjectKey(int plane, int x, int y) {
		return this.getObjectTag(plane, x, y);
	}

	long getFloorDecorationKey(int plane, int x, int y) {
		return this.getGroundDecorTag(plane, x, y);
	}

	long getLocLow(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	long getLocHigh(int plane, int x, int y) {
		return this.getWallDecorTag(plane, x, y);
	}

	long getLocTop(int plane, int x, int y) {
		return this.getObjectTag(plane, x, y);
	}

	/**
	 * The flags of the thing with this tag on the tile, or -1 when none there has it.
	 */
	int getObjectFlags(int plane, int x, int y, long tag) {
		if (this.inside(plane, x, y)) {
			for (int layer = 0; layer < 4; ++layer) {
				if (0L != tag && this.tags[layer][plane][x][y] == tag) {
					return this.flags[layer][plane][x][y];
				}
			}
		}

		return -1;
	}

	int getKeyFlags(int plane, int x, int y, long tag) {
		return this.getObjectFlags(plane, x, y, tag);
	}

	int getFlagsAt(int plane, int x, int y, long tag) {
		return this.getObjectFlags(plane, x, y, tag);
	}

	int getLocData(int plane, int x, int y, long tag) {
		return this.getObjectFlags(plane, x, y, tag);
	}

	void removeWall(int plane, int x, int y) {
		this.put(WALL, plane, x, y, null, null, 0L, 0);
	}

	void removeWallDecoration(int plane, int x, int y) {
		this.put(WALL_DECORATION, plane, x, y, null, null, 0L, 0);
	}

	void removeFloorDecoration(int plane, int x, int y) {
		this.put(FLOOR_DECORATION, plane, x, y, null, null, 0L, 0);
	}

	/**
	 * Removes the object on the tile from every tile it covers.
	 */
	void removeObject(int plane, int x, int y) {
		long tag = this.getObjectTag(plane, x, y);
		if (0L == tag) {
			return;
		}

		for (int tx = 0; tx < this.sizeX; ++tx) {
			for (int ty = 0; ty < this.sizeY; ++ty) {
				if (this.tags[OBJECT][plane][tx][ty] == tag) {
					this.put(OBJECT, plane, tx, ty, null, null, 0L, 0);
				}
			}
		}
	}

	/**
	 * Asks the next draw to find what lies under view point (x, y) on the plane.
	 */
	void checkClick(int plane, int x, int y) {
		this.clickPlane = plane;
		this.clickX = x;
		this.clickY = y;
	}

	/**
	 * Paints one 4 by 4 minimap block for the tile: the overlay colour where the tile shape is
	 * set, the underlay colour elsewhere, and nothing for a colour of 0.
	 */
	void drawMinimapTile(int[] pixels, int offset, int width, int plane, int x, int y) {
		if (!this.inside(plane, x, y)) {
			return;
		}

		int underlay = this.underlayRgb[plane][x][y];
		int overlay = this.overlayRgb[plane][x][y];
		int color = 0 != overlay && 0 != this.shapes[plane][x][y] >> 2 ? overlay : underlay;
		if (0 == color) {
			return;
		}

		for (int row = 0; row < 4; ++row) {
			for (int col = 0; col < 4; ++col) {
				pixels[offset + col] = color;
			}

			offset += width;
		}
	}

	/**
	 * Draws the placed things and the frame entities of the planes from minPlane up, from the
	 * tiles farthest from the camera to the nearest, so nearer models are drawn over farther
	 * ones.
	 */
	void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane, int unusedA, int unusedB, boolean unusedFlag) {
		++this.cycle;
		int camTileX = cameraX >> 7;
		int camTileY = cameraZ >> 7;
		int maxDistance = Math.max(this.sizeX, this.sizeY);
		for (int distance = maxDistance; distance >= 0; --distance) {
			for (int x = camTileX - distance; x <= camTileX + distance; ++x) {
				for (int y = camTileY - distance; y <= camTileY + distance; ++y) {
					if (Math.max(Math.abs(x - camTileX), Math.abs(y - camTileY)) != distance || x < 0 || y < 0 || x >= this.sizeX || y >= this.sizeY) {
						continue;
					}

					for (int p = this.minPlane; p < this.planes && p <= plane + 1; ++p) {
						this.drawTile(p, x, y, cameraX, cameraY, cameraZ, pitch, yaw);
					}
				}
			}
		}

		for (int i = 0; i < this.entityCount; ++i) {
			int base = i * 7;
			this.entities[i].moveChildBy(this.entityData[base + 4], pitch, yaw, this.entityData[base + 1], this.entityData[base + 3], this.entityData[base + 2], cameraX, cameraY, cameraZ, this.entityTags[i], 0, 0, false);
		}

		this.clickPlane = -1;
	}

	private void drawTile(int plane, int x, int y, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		int fineX = (x << 7) + 64;
		int fineY = (y << 7) + 64;
		int height = this.heights[plane][x][y];
		for (int layer = 0; layer < 4; ++layer) {
			EntityBase thing = this.primary[layer][plane][x][y];
			long tag = this.tags[layer][plane][x][y];
			int orientation = this.flags[layer][plane][x][y] >> 6 & 3;
			if (null != thing) {
				int offsetX = 1 == layer ? this.offsets[0][plane][x][y] : 0;
				int offsetY = 1 == layer ? this.offsets[1][plane][x][y] : 0;
				thing.moveChildBy(orientation * 512, pitch, yaw, fineX + offsetX, height, fineY + offsetY, cameraX, cameraY, cameraZ, tag, 0, 0, false);
			}

			if (layer < 2 && null != this.secondary[layer][plane][x][y]) {
				this.secondary[layer][plane][x][y].moveChildBy(orientation * 512, pitch, yaw, fineX, height, fineY, cameraX, cameraY, cameraZ, tag, 0, 0, false);
			}
		}

		int lift = 0;
		for (int i = 0; i < 3; ++i) {
			TileNode item = this.items[i][plane][x][y];
			if (null != item) {
				item.moveChildBy(0, pitch, yaw, fineX, height - lift, fineY, cameraX, cameraY, cameraZ, this.itemTags[plane][x][y], 0, 0, false);
				lift += 16;
			}
		}
	}
}
