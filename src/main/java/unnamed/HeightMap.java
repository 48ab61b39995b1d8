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
	final int[][][] groundHeights;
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
	final int[][][][] decorationOffsets;
	final TileNode[][][][] items;
	final long[][][] itemTags;
	final Object[][][] objects;

	// Entities added for one frame.
	EntityBase[] entities = new EntityBase[100];
	int[] entityData = new int[700];
	long[] entityTags = new long[100];
	int entityCount;

	// For the graph of a world view drawn inside another (Chat): the plane it stands on there and
	// its target tile, as the world entity last set them.
	int scenePlane;
	int targetX;
	int targetY;

	// The last click asked for, in view coordinates, and the plane it applies to.
	int clickPlane = -1;
	int clickX;
	int clickY;

	// The floor of each tile: a paint for an even tile, a model for a tile an overlay shape
	// splits (map_setTile builds them), and the tile the last click asked for fell on.
	final SceneBuffer[][][] paints;
	final ModelData[][][] tileModels;
	int pickedPlane = -1;
	int pickedX = -1;
	int pickedY = -1;
	// The overlay shapes, as 8 x 8 masks.
	static MaskTable shapeMasks;

	// Occluders: plane, kind, the box they cover.
	int[][] occluders = new int[500][];
	int occluderCount;

	HeightMap(int id, int planes, int sizeX, int sizeY, int unused, Mode3 renderMode, int[][][] groundHeights) {
		this.id = id;
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.renderMode = renderMode;
		this.groundHeights = groundHeights;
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
		this.decorationOffsets = new int[2][planes][sizeX][sizeY];
		this.items = new TileNode[3][planes][sizeX][sizeY];
		this.itemTags = new long[planes][sizeX][sizeY];
		this.objects = new Object[planes][sizeX][sizeY];
		this.paints = new SceneBuffer[planes][sizeX][sizeY];
		this.tileModels = new ModelData[planes][sizeX][sizeY];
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
					this.paints[plane][x][y] = null;
					this.tileModels[plane][x][y] = null;
					for (int layer = 0; layer < 4; ++layer) {
						this.primary[layer][plane][x][y] = null;
						this.tags[layer][plane][x][y] = 0L;
						this.flags[layer][plane][x][y] = 0;
					}

					for (int layer = 0; layer < 2; ++layer) {
						this.secondary[layer][plane][x][y] = null;
						this.decorationOffsets[layer][plane][x][y] = 0;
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

		this.occluderCount = 0;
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
		boolean flat = heightSw == heightSe && heightSe == heightNe && heightNe == heightNw;
		this.paints[plane][x][y] = null;
		this.tileModels[plane][x][y] = null;
		// A colour of 12345678 is no colour: no underlay, or an overlay that shows what is under it.
		boolean noOverlay = 0 == shape || HIDDEN == overlaySw;
		if (noOverlay || 1 == shape) {
			if (noOverlay && HIDDEN == colorSw) {
				return;
			}

			this.paints[plane][x][y] = noOverlay ? new SceneBuffer(colorSw, colorSe, colorNe, colorNw, -1, underlayMinimap, flat)
					: new SceneBuffer(overlaySw, overlaySe, overlayNe, overlayNw, texture, overlayMinimap, flat);
			return;
		}

		this.tileModels[plane][x][y] = shapedTile(x, y, shape - 1, rotation & 3, texture, heightSw, heightSe, heightNe, heightNw, colorSw, colorSe, colorNe, colorNw,
				overlaySw, overlaySe, overlayNe, overlayNw, underlayMinimap, overlayMinimap, flat);
	}

	static final int HIDDEN = 12345678;
	static final int SHAPE_STEPS = 8;

	/**
	 * The model of a tile split by overlay shape type (1 to 11, MaskTable's numbering) turned
	 * rotation quarter turns: an 8 x 8 grid of quads, each of two faces, taking the overlay where
	 * the shape's mask covers it and the underlay elsewhere. Heights and the lightness of the
	 * colours are interpolated between the corners.
	 */
	static ModelData shapedTile(int tileX, int tileY, int type, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw,
			int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb, boolean flat) {
		if (null == shapeMasks) {
			shapeMasks = new MaskTable(SHAPE_STEPS);
			shapeMasks.initMasks((byte) 0);
		}

		byte[] mask = shapeMasks.masks[shapeMasks.mapSlot(type, 1764879216) - 1][shapeMasks.rotateSlot(rotation, type, 0)];
		int n = SHAPE_STEPS;
		int[] vertexX = new int[(n + 1) * (n + 1)];
		int[] vertexY = new int[vertexX.length];
		int[] vertexZ = new int[vertexX.length];
		for (int j = 0; j <= n; ++j) {
			for (int i = 0; i <= n; ++i) {
				int vertex = j * (n + 1) + i;
				vertexX[vertex] = (tileX << 7) + (i << 7) / n;
				vertexZ[vertex] = (tileY << 7) + (j << 7) / n;
				vertexY[vertex] = lerp(heightSw, heightSe, heightNe, heightNw, i, j, n);
			}
		}

		int faces = 2 * n * n;
		int[] faceA = new int[faces];
		int[] faceB = new int[faces];
		int[] faceC = new int[faces];
		int[] colorA = new int[faces];
		int[] colorB = new int[faces];
		int[] colorC = new int[faces];
		int[] textures = texture >= 0 ? new int[faces] : null;
		int face = 0;
		for (int j = 0; j < n; ++j) {
			for (int i = 0; i < n; ++i) {
				// Mask row 0 is the north edge.
				boolean over = 0 != mask[(n - 1 - j) * n + i] && HIDDEN != overlaySw;
				int sw = j * (n + 1) + i;
				int se = sw + 1;
				int nw = sw + n + 1;
				int ne = nw + 1;
				int[][] corners = {{sw, i, j}, {se, i + 1, j}, {ne, i + 1, j + 1}, {nw, i, j + 1}};
				int[][] triangles = {{2, 3, 1}, {0, 1, 3}};
				for (int t = 0; t < 2; ++t) {
					int[] a = corners[triangles[t][0]];
					int[] b = corners[triangles[t][1]];
					int[] c = corners[triangles[t][2]];
					faceA[face] = a[0];
					faceB[face] = b[0];
					faceC[face] = c[0];
					if (over) {
						colorA[face] = lerpColor(overlaySw, overlaySe, overlayNe, overlayNw, a[1], a[2], n);
						colorB[face] = lerpColor(overlaySw, overlaySe, overlayNe, overlayNw, b[1], b[2], n);
						colorC[face] = lerpColor(overlaySw, overlaySe, overlayNe, overlayNw, c[1], c[2], n);
					} else {
						colorA[face] = lerpColor(colorSw, colorSe, colorNe, colorNw, a[1], a[2], n);
						colorB[face] = lerpColor(colorSw, colorSe, colorNe, colorNw, b[1], b[2], n);
						colorC[face] = lerpColor(colorSw, colorSe, colorNe, colorNw, c[1], c[2], n);
					}

					if (null != textures) {
						textures[face] = over ? texture : -1;
					}

					++face;
				}
			}
		}

		return new ModelData(vertexX, vertexY, vertexZ, faceA, faceB, faceC, colorA, colorB, colorC, textures, underlayRgb, overlayRgb, flat);
	}

	/** Bilinear value at grid point (i, j) of n steps between the four corner values. */
	static int lerp(int sw, int se, int ne, int nw, int i, int j, int n) {
		int south = sw + (se - sw) * i / n;
		int north = nw + (ne - nw) * i / n;
		return south + (north - south) * j / n;
	}

	/**
	 * A corner colour (packed HSL, or a texture lightness) at grid point (i, j): the lightness bits
	 * are interpolated, the rest kept from the south-west corner. -1 (not drawn) for no colour.
	 */
	static int lerpColor(int sw, int se, int ne, int nw, int i, int j, int n) {
		if (HIDDEN == sw) {
			return -1;
		}

		return sw & ~0x7f | lerp(sw & 0x7f, se & 0x7f, ne & 0x7f, nw & 0x7f, i, j, n);
	}

	void map_setTile(int plane, int x, int y, int shape, byte rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayMinimap, int overlayMinimap) {
		this.map_setTile(plane, x, y, shape, (int) rotation, texture, heightSw, heightSe, heightNe, heightNw, colorSw, colorSe, colorNe, colorNw, overlaySw, overlaySe, overlayNe, overlayNw, underlayMinimap, overlayMinimap);
	}

	/**
	 * Records an occluder: a wall or floor box that hides what lies behind it.
	 */
	void addFace(int plane, int kind, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		if (this.occluderCount < this.occluders.length) {
			this.occluders[this.occluderCount++] = new int[] {plane, kind, minX, maxX, minY, maxY, minZ, maxZ};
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
			this.decorationOffsets[0][plane][x][y] = offsetX;
			this.decorationOffsets[1][plane][x][y] = offsetY;
		}
	}

	/**
	 * A wall whose decorations stand offset width from it (16 is the default the decorations were
	 * placed with) was added on the tile: an existing decoration's offset is scaled to that width.
	 */
	void setMask(int plane, int x, int y, int width) {
		if (this.inside(plane, x, y) && null != this.primary[WALL_DECORATION][plane][x][y]) {
			this.decorationOffsets[0][plane][x][y] = this.decorationOffsets[0][plane][x][y] * width / 16;
			this.decorationOffsets[1][plane][x][y] = this.decorationOffsets[1][plane][x][y] * width / 16;
		}
	}

	void addFloorDecoration(int plane, int x, int y, int height, EntityBase decoration, long tag, int flags) {
		this.put(FLOOR_DECORATION, plane, x, y, decoration, null, tag, flags);
	}

	/**
	 * Places an object covering sizeX by sizeY tiles from (x, y).
	 */
	boolean addObject(int plane, int x, int y, int height, int sizeX, int sizeY, EntityBase entity, int orientation, long tag, int flags) {
		for (int dx = 0; dx < sizeX; ++dx) {
			for (int dy = 0; dy < sizeY; ++dy) {
				if (!this.inside(plane, x + dx, y + dy)) {
					return false;
				}
			}
		}

		for (int dx = 0; dx < sizeX; ++dx) {
			for (int dy = 0; dy < sizeY; ++dy) {
				this.put(OBJECT, plane, x + dx, y + dy, 0 == dx && 0 == dy ? entity : null, null, tag, flags);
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
	 * Draws the floors, the placed things and the frame entities of the planes from minPlane up
	 * through an ObjectRenderer camera at (cameraX, cameraY, cameraZ) turned by pitch and yaw, from
	 * the tiles farthest from the camera to the nearest, so nearer models are drawn over farther
	 * ones. A click asked for by checkClick picks the floor tile under it (pickedPlane, pickedX,
	 * pickedY; -1 when none).
	 */
	void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane, int unusedA, int unusedB, boolean unusedFlag) {
		++this.cycle;
		ObjectRenderer renderer = new ObjectRenderer(cameraX, cameraY, cameraZ, pitch & 2047, yaw & 2047, 0, 0);
		if (-1 != this.clickPlane) {
			this.pickedPlane = -1;
			this.pickedX = -1;
			this.pickedY = -1;
		}

		int camTileX = cameraX >> 7;
		int camTileY = cameraZ >> 7;
		boolean[] drawn = new boolean[this.entityCount];
		int maxDistance = Math.max(this.sizeX, this.sizeY);
		for (int distance = maxDistance; distance >= 0; --distance) {
			for (int x = camTileX - distance; x <= camTileX + distance; ++x) {
				for (int y = camTileY - distance; y <= camTileY + distance; ++y) {
					if (Math.max(Math.abs(x - camTileX), Math.abs(y - camTileY)) != distance || x < 0 || y < 0 || x >= this.sizeX || y >= this.sizeY) {
						continue;
					}

					for (int p = this.minPlane; p < this.planes && p <= plane + 1; ++p) {
						this.drawTile(renderer, p, x, y);
						// The entities standing on the tile are drawn with it.
						for (int i = 0; i < this.entityCount; ++i) {
							int base = i * 7;
							if (!drawn[i] && this.entityData[base] == p && this.entityData[base + 1] >> 7 == x && this.entityData[base + 2] >> 7 == y) {
								drawn[i] = true;
								this.drawEntity(renderer, i);
							}
						}
					}
				}
			}
		}

		// Those on no drawn tile come last.
		for (int i = 0; i < this.entityCount; ++i) {
			if (!drawn[i]) {
				this.drawEntity(renderer, i);
			}
		}

		this.clickPlane = -1;
	}

	private void drawEntity(ObjectRenderer renderer, int i) {
		int base = i * 7;
		renderer.queueModel(this.entities[i], this.entityData[base + 4], this.entityData[base + 1], this.entityData[base + 3], this.entityData[base + 2], this.entityTags[i]);
	}

	private void drawTile(ObjectRenderer renderer, int plane, int x, int y) {
		SceneBuffer paint = this.paints[plane][x][y];
		ModelData model = this.tileModels[plane][x][y];
		if (null != paint) {
			renderer.drawTileEdge(this, paint, plane, x, y);
		} else if (null != model) {
			renderer.projectModel(this, model, x, y);
		}

		if (plane == this.clickPlane && (null != paint || null != model) && this.isClickOnTile(renderer, plane, x, y)) {
			this.pickedPlane = plane;
			this.pickedX = x;
			this.pickedY = y;
		}

		int fineX = (x << 7) + 64;
		int fineY = (y << 7) + 64;
		int height = this.heights[plane][x][y];
		for (int layer = 0; layer < 4; ++layer) {
			EntityBase entity = this.primary[layer][plane][x][y];
			long tag = this.tags[layer][plane][x][y];
			int orientation = this.flags[layer][plane][x][y] >> 6 & 3;
			if (null != entity) {
				int offsetX = 1 == layer ? this.decorationOffsets[0][plane][x][y] : 0;
				int offsetY = 1 == layer ? this.decorationOffsets[1][plane][x][y] : 0;
				renderer.queueModel(entity, orientation * 512, fineX + offsetX, height, fineY + offsetY, tag);
			}

			if (layer < 2 && null != this.secondary[layer][plane][x][y]) {
				renderer.queueModel(this.secondary[layer][plane][x][y], orientation * 512, fineX, height, fineY, tag);
			}
		}

		int lift = 0;
		for (int i = 0; i < 3; ++i) {
			TileNode item = this.items[i][plane][x][y];
			if (null != item) {
				renderer.queueModel(item, 0, fineX, height - lift, fineY, this.itemTags[plane][x][y]);
				lift += 16;
			}
		}
	}

	/**
	 * Whether the click point lies on tile (x, y) of plane as the renderer's camera sees it: the
	 * corners are projected like ObjectRenderer.drawTileEdge does and the point is tested against
	 * the tile's two triangles.
	 */
	private boolean isClickOnTile(ObjectRenderer renderer, int plane, int x, int y) {
		int[] sx = new int[4];
		int[] sy = new int[4];
		int[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
		int cos = -346578271 * renderer.rotationCos;
		int sin = -184582315 * renderer.rotationSin;
		int tiltSin = -1738765779 * renderer.scaleFactor;
		int tiltCos = 1946329855 * renderer.heightScale;
		for (int i = 0; i < 4; ++i) {
			int dx = (x + corners[i][0] << 7) - -353137283 * renderer.offsetX;
			int dz = (y + corners[i][1] << 7) - -2132346569 * renderer.offsetZ;
			int dy = this.heights[plane][x + corners[i][0]][y + corners[i][1]] - 1352147805 * renderer.baseHeight;
			int rotX = cos * dx + dz * sin >> 16;
			int rotZ = cos * dz - dx * sin >> 16;
			int rotY = tiltCos * dy - rotZ * tiltSin >> 16;
			int depth = tiltCos * rotZ + tiltSin * dy >> 16;
			if (depth < 50) {
				return false;
			}

			sx[i] = Rasterizer.getCenterX() + rotX * Rasterizer.getZoom() / depth;
			sy[i] = Rasterizer.getCenterY() + rotY * Rasterizer.getZoom() / depth;
		}

		return inTriangle(this.clickX, this.clickY, sx[0], sy[0], sx[1], sy[1], sx[3], sy[3]) || inTriangle(this.clickX, this.clickY, sx[2], sy[2], sx[3], sy[3], sx[1], sy[1]);
	}

	private static boolean inTriangle(int px, int py, int x0, int y0, int x1, int y1, int x2, int y2) {
		long d0 = (long) (x1 - x0) * (py - y0) - (long) (y1 - y0) * (px - x0);
		long d1 = (long) (x2 - x1) * (py - y1) - (long) (y2 - y1) * (px - x1);
		long d2 = (long) (x0 - x2) * (py - y2) - (long) (y0 - y2) * (px - x2);
		return d0 >= 0 && d1 >= 0 && d2 >= 0 || d0 <= 0 && d1 <= 0 && d2 <= 0;
	}
}
