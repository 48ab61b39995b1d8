package unnamed;

/**
 * The kinds of zone update, in the order the zone update packet numbers them.
 */
public class ActionType {

	static final ActionType SPAWN_GRAPHIC = new ActionType(0);
	static final ActionType LOCATION_ANIMATION = new ActionType(1);
	static final ActionType LOCATION_ADD = new ActionType(2);
	static final ActionType LOCATION_REMOVE = new ActionType(3);
	static final ActionType LOCATION_ATTACH = new ActionType(4);
	static final ActionType LOCATION_CLEAR = new ActionType(5);
	static final ActionType LOCATION_WITH_OPTIONS = new ActionType(6);
	static final ActionType OBJECT_ADD = new ActionType(7);
	static final ActionType OBJECT_UPDATE = new ActionType(8);
	static final ActionType PROJECTILE = new ActionType(9);
	static final ActionType AREA_SOUND = new ActionType(10);
	static final ActionType AREA_UPDATE = new ActionType(11);
	static final ActionType TILE_NODE_ADD = new ActionType(12);
	static final ActionType TILE_NODE_UPDATE = new ActionType(13);

	final int id;

	ActionType(int id) {
		this.id = id;
	}

	/**
	 * True when the local player's tile lies in the box on x and y and the plane lies between
	 * minZ and maxZ, all bounds inclusive.
	 */
	static boolean checkAction(int plane, int minX, int minY, int maxX, int maxY, int minZ, int maxZ, int guard) {
		ActorState player = PlayerState.sharedState;
		if (null == player) {
			return false;
		}

		int x = player.worldX * 1044338629 >> 7;
		int y = player.worldY * -44433783 >> 7;
		return x >= minX && x <= maxX && y >= minY && y <= maxY && plane >= minZ && plane <= maxZ;
	}

	/**
	 * The form a name character takes in a cleaned name: letters and digits lower case, and the
	 * separators (space, no-break space, hyphen and underscore) an underscore.
	 */
	static char normalizeChar(char c, int guard) {
		if (' ' == c || '\u00a0' == c || '-' == c || '_' == c) {
			return '_';
		}

		if (Character.isLetterOrDigit(c)) {
			return Character.toLowerCase(c);
		}

		return c;
	}

	/**
	 * Starts a sequence on the animated location in the given layer of the tile. False when the
	 * thing there is not an animated location, so the caller sets the animation another way.
	 */
	static boolean tryUpdateLocation(int plane, int x, int y, int shape, int rotation, int layer, int animationId, int guard) {
		TileScene scene = InfoEntry.currentScene;
		HeightMap graph = scene.sceneGraph;
		if (layer < 0 || layer > 3 || plane < 0 || plane >= graph.planes || x < 0 || x >= graph.sizeX || y < 0 || y >= graph.sizeY) {
			return false;
		}

		EntityBase current = graph.primary[layer][plane][x][y];
		if (!(current instanceof MapTileModel)) {
			return false;
		}

		MapTileModel old = (MapTileModel) current;
		graph.primary[layer][plane][x][y] = new MapTileModel(scene, old.locId * -1150913177, shape, rotation, plane, x, y, animationId, false, old);
		return true;
	}

	/**
	 * Adds a ground item of the given id and quantity to the tile.
	 */
	static void addTileItem(int plane, int x, int y, int itemId, int quantity, int guard) {
		ObjectDefinition2.addLocation(plane, x, y, itemId, quantity, 0, 0, 0, 0, true, 0);
	}
}
