package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in world map: one area ("main") over the stand-in's two regions in the world-map
 * archives (layouts in stubs/PROTOCOL.md, "Cache content"), and interface 40, the map widget
 * (content type 1400) over the whole screen with a Close button. The root interface's "World
 * map" button (or "::worldmap") opens it as the root interface; Close opens the root again.
 */
final class WorldMap {

	static final int WORLD_MAP = 19;
	static final int GEOGRAPHY = 18;
	static final int INTERFACE = 40;
	static final int CLOSE = 1;
	static final int CLOSE_ID = INTERFACE << 16 | CLOSE;
	static final String AREA = "main";

	private WorldMap() {
	}

	static void addContent(CacheBuilder cache) {
		// Area 0 (Bounds.readBounds): names, origin (plane << 28 | x << 14 | y: the player's
		// start), background, main, zoom 4.
		Buf details = new Buf(64);
		details.writeCString(AREA);
		details.writeCString("Stand-in lands");
		details.writeInt(Content.PLAYER_X << 14 | Content.PLAYER_Y);
		details.writeInt(0x000000);
		details.writeByte(1);
		details.writeByte(4);
		// One section, kind 1 (MapBounds): plane 0, 1 plane, game squares 50,50 to 51,50 at the
		// same squares of the area.
		details.writeByte(1);
		details.writeByte(1);
		details.writeByte(0);
		details.writeByte(1);
		for (int i = 0; i < 2; i++) {
			details.writeShort(Content.REGION_X);
			details.writeShort(Content.REGION_Y);
			details.writeShort(Content.REGION_X + 1);
			details.writeShort(Content.REGION_Y);
		}
		// Its squares (SceneObject.readHeader): regions 50,50 and 51,50 at the same square
		// positions in the area, bodies in geography groups 0 and 1; no chunks, no labels.
		int[] underlays = { 1, WorldEvents.SAND + 1 };
		Buf squares = new Buf(64);
		squares.writeShort(underlays.length);
		for (int i = 0; i < underlays.length; i++) {
			squares.writeByte(0);
			squares.writeByte(0);
			squares.writeByte(1);
			squares.writeShort(Content.REGION_X + i);
			squares.writeShort(Content.REGION_Y);
			squares.writeShort(Content.REGION_X + i);
			squares.writeShort(Content.REGION_Y);
			squares.writeShort(i);
			squares.writeShort(0);
		}
		squares.writeShort(0);
		squares.writeShort(0);
		CacheBuilder.Index map = cache.indexes[WORLD_MAP];
		named(map, 0, "area_details").add(details.toArray());
		named(map, 1, "area_squares").add(squares.toArray());
		// Square bodies (MapRegionBase.readTile): u8 0, area square x, y, then 64 x 64 tiles of
		// mask 1 (an underlay).
		for (int i = 0; i < underlays.length; i++) {
			Buf body = new Buf(3 + 64 * 64 * 3);
			body.writeByte(0);
			body.writeByte(Content.REGION_X + i);
			body.writeByte(Content.REGION_Y);
			for (int t = 0; t < 64 * 64; t++) {
				body.writeByte(1);
				body.writeShort(underlays[i]);
			}
			WorldEvents.files(cache.indexes[GEOGRAPHY], i).add(body.toArray());
		}

		// Interface 40: the map over the whole screen, a Close button in the corner.
		List<byte[]> widgets = new ArrayList<>();
		widgets.add(RootInterface.compact(3, 1400, 0, 0, 765, 503, RootInterface.rect(0, false, 0), null));
		widgets.add(RootInterface.button(765 - 94, 503 - 30, 86, 24, "Close"));
		WorldEvents.files(cache.indexes[Content.INTERFACES], INTERFACE).addAll(widgets);
	}

	/** The root interface's "World map" button (its child index, set by addRoot). */
	static int openButton = -1;

	/** A background and the "World map" button, left of the Logout button. */
	static void addRoot(List<byte[]> files) {
		files.add(RootInterface.compact(3, 0, 481, 54, 86, 24, RootInterface.rect(0x403020, true, 0), null));
		openButton = files.size();
		files.add(RootInterface.button(481, 54, 86, 24, "World map"));
	}

	/** Group `id` of the world-map archive with one file named after the area. */
	static List<byte[]> named(CacheBuilder.Index index, int id, String name) {
		List<byte[]> files = WorldEvents.files(index, id);
		for (CacheBuilder.Group group : index.groups) {
			if (group.id == id) {
				group.name = name;
				group.fileNames.add(AREA);
			}
		}
		return files;
	}
}
