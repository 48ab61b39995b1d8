package unnamed;

/**
 * The groups of the world-map archive (WorldMapStore.worldMap). The code names them only through
 * these three fields, so the group names and ids are this client's own; the stand-in server
 * serves them. In every group the files are named by the area's internal name.
 * <pre>
 *   group 0 "area_details"  one file per area: the area definition (Bounds.readBounds); its file
 *                           id is the area id
 *   group 1 "area_squares"  one file per area: the squares and chunks it shows and its labels
 *                           (SceneDataLoader.readSceneData):
 *                             u16 square count, then per square SceneObject.readHeader's layout;
 *                             u16 chunk count, then per chunk MapLocation.readHeaderFull's layout;
 *                             u16 label count, then per label: s32 packed map position
 *                             (plane << 28 | x << 14 | y), string text, u8 members-only flag
 *   group 2 "area_overview" optional, one file per area: the overview image of the whole area
 *                           (IndexFactory.decodeImage), shown by the overview widget
 * </pre>
 * The tile bodies the headers point at are files of the geography archive
 * (GeographyStore.worldMapGeography): the body of a square (SceneObject) or
 * chunk (MapLocation) is group bodyGroup, file bodyFile. A square body is u8 0, u8 regionX, u8 regionY, then
 * 64 x 64 tiles; a chunk body is u8 1, u8 regionX, u8 regionY, u8 chunk x, u8 chunk y, then 8 x 8
 * tiles (MapRegionBase.readTile).
 */
public class MapDataFile {
	static final MapDataFile detailsFile = new MapDataFile("area_details", 0);
	static final MapDataFile squaresFile = new MapDataFile("area_squares", 1);
	static final MapDataFile overviewFile = new MapDataFile("area_overview", 2);

	final String name;
	final int groupId;

	MapDataFile(String name, int groupId) {
		this.name = name;
		this.groupId = groupId;
	}
}
