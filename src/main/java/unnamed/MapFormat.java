package unnamed;

/**
 * The format byte that opens the tile body of a world-map square: FORMAT for a full region
 * (SceneObject), DEFAULT for a partial one (MapLocation). The id is kept encoded (read with
 * -1906777519).
 */
public class MapFormat {
    static final MapFormat FORMAT = new MapFormat(0);
    static final MapFormat DEFAULT = new MapFormat(1);
    final int id;

    MapFormat(int id) {
        this.id = id * -816077135;
    }
}
