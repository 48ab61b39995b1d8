package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The world: the stand-in's region taken from its REBUILD_REGION packet through the loader the
 * client runs (SocialManager.readRegionUpdate, MapRegionLoader.loadMapRegions) into the scene,
 * the terrain file layout (Source2.loadTerrain), the minimap drawn from the loaded scene
 * (Registry.renderMinimap), the zone updates that add and remove ground items
 * (SceneActionHandler.dispatchAction) and the stand-in's answers to examining its locs and ground
 * items.
 */
class SceneTest {

    /** Scene base of the stand-in's region: (chunk of the player - 6) * 8 on both axes. */
    static final int BASE = ((50 * 64 + 32 >> 3) - 6) * 8;
    /** The stand-in's one region, in scene tiles. */
    static final int REGION_FROM = 50 * 64 - BASE;
    static final int REGION_TO = REGION_FROM + 63;

    /**
     * Sets the client up as after login and loads the region the stand-in sends: the packet's
     * player snapshot and region list, then the region loader, as client.handlePacket and the
     * loading state 25 of the game loop do.
     */
    static TileScene loadStandInRegion() throws Exception {
        return loadStandInRegion(StandInCache.playerUpdate("tester"));
    }

    /** As loadStandInRegion, for the given stand-in player-update state. */
    static TileScene loadStandInRegion(Object players) throws Exception {
        CoordState.regionChunkX = 0;
        VectorMath.instanceCount = 0;
        // The loading notice of a region change is drawn with the stand-in's font on a screen.
        FontTest.load();
        Ui.secondaryFont = FontTest.font;
        TypeKind.surface = new BufferedImageSurface(765, 503, new java.awt.Canvas(), false);
        client.scenes = new LayoutManager();
        GameApplet.cacheHolder = client.scenes.createCurrent(104, 104, 25, 1069529031);
        InfoEntry.currentScene = GameApplet.cacheHolder;
        client.playerList = new EntityManager();
        client.pathFinder = new PathFinder();
        client.localPlayerIndex = 1 * client.enc(-574230191);
        client.packetWriter = new OutputBuffer2();
        client.packetWriter.outKeys = new InputBuffer2(new int[4]);
        SpriteSetLoader.pool = new ClockTimer();
        Registry config = StandInCache.registry(StandInCache.CONFIG, true, false);
        InfoEntry.setConfig(config, 798078430);
        ColorHsl.archive = config;
        MapStore.maps = StandInCache.registry(StandInCache.MAPS, true, true);

        byte[] payload = StandInCache.rebuildRegion(players);
        client.firstRebuild = true;
        client.handlePacket(client.PACKET_REBUILD_REGION, payload.length, StandInCache.packet(payload));
        assertTrue(client.regionLoading);
        MapRegionLoader.loadMapRegions(-919920239);
        return GameApplet.cacheHolder;
    }

    @AfterEach
    void restore() {
        GameApplet.cacheHolder = null;
        client.scenes = null;
        InfoEntry.currentScene = null;
        PlayerState.sharedState = null;
        LazyNodeRef.activeLoader = null;
        KeySpace.sessionCounter = 0;
        CacheSource.originOffset = 0;
        client.playerList = null;
        client.pathFinder = null;
        client.localPlayerIndex = 0;
        client.packetWriter = new OutputBuffer2();
        client.regionLoading = false;
        client.firstRebuild = false;
        client.dynamicRegion = false;
        client.sceneLoading = false;
        client.setGameState(0, (byte) 0);
        MapStore.maps = null;
        ColorHsl.archive = null;
        ColorHsl.cache.clearA();
        SpriteSetLoader.pool = null;
        CoordState.regionChunkX = 0;
        VectorMath.instanceCount = 0;
        ImageStore.buffer = null;
        TypeKind.surface = null;
        PixelBuffer.loader = null;
        ActorDef.definitionCache.clearA();
        SceneActionHandler.zoneBaseX = 0;
        SceneActionHandler.zoneBaseY = 0;
        Canvas2.setTarget(null, 0, 0, null);
    }

    @Test
    void standInRegionLoadsIntoTheSceneAndTheMinimap() throws Exception {
        TileScene scene = loadStandInRegion();
        assertFalse(client.regionLoading);
        // The region change drew its notice ("Loading - please wait.") in the top left corner: a
        // white frame from (6, 6) around white text on black.
        int[] screen = Canvas2.pixels;
        assertEquals(0xffffff, screen[6 * 765 + 6]);
        assertEquals(0, screen[9 * 765 + 9]);
        int text = 0;
        for (int y = 10; y < 20; y++) {
            for (int x = 10; x < 100; x++) {
                text += screen[y * 765 + x] == 0xffffff ? 1 : 0;
            }
        }
        assertTrue(text > 20, "text pixels " + text);
        assertEquals(BASE, scene.baseTileX * -1670285575);
        assertEquals(BASE, scene.baseTileY * 1186505997);

        // The region's tiles take the grass underlay's colour; the regions west of it have no file.
        int grass = scene.sceneGraph.underlayRgb[0][40][40];
        assertTrue((grass >> 8 & 255) > (grass >> 16 & 255) && (grass >> 16 & 255) > (grass & 255), Integer.toHexString(grass));
        for (int x : new int[] {REGION_FROM, 40, REGION_TO - 1}) {
            assertNotEquals(0, scene.sceneGraph.underlayRgb[0][x][50]);
            assertEquals(0, scene.groundHeights[0][x][50]);
        }
        assertEquals(0, scene.sceneGraph.underlayRgb[0][REGION_FROM - 1][50]);
        // East of it the second region, of sand.
        int sand = scene.sceneGraph.underlayRgb[0][REGION_TO + 5][50];
        assertTrue((sand >> 16 & 255) > (sand >> 8 & 255), Integer.toHexString(sand));
        // Only the loaded region can be walked on.
        assertEquals(0, scene.collisionMaps[0].flags[40][40]);
        assertNotEquals(0, scene.collisionMaps[0].flags[REGION_FROM - 1][40]);

        // The minimap: 4 x 4 pixels per tile, north up, in a 512 x 512 image.
        ImageStore.buffer = new Frame(512, 512);
        TypeKind.surface = new BufferedImageSurface(765, 503, null, false);
        Registry.renderMinimap(0, 0);
        int[] image = ImageStore.buffer.pixels;
        int tile40 = 24628 + (103 - 40) * 2048 + (40 - 1) * 4;
        assertEquals(scene.sceneGraph.underlayRgb[0][40][40], image[tile40]);
        assertEquals(scene.sceneGraph.underlayRgb[0][40][40], image[tile40 + 3 * 512 + 3]);
        int tile10 = 24628 + (103 - 40) * 2048 + (10 - 1) * 4;
        assertEquals(0, image[tile10]);
        // The 2D target goes back to the screen surface.
        assertEquals(765, Canvas2.width);
    }

    @Test
    void minimapWidgetDrawsTheNpcDotAndTheFlag() throws Exception {
        loadStandInRegion();
        ObjectDefinition.setArchives(StandInCache.archiveOf(9, Arrays.asList(EntityUpdateTest.npcType("Guard", 1))), null);
        ResourceCache savedCache = ScriptContext2.instanceCache;
        try {
            // The stand-in's NPC: 3 tiles north and 2 east of the player (tile 48, 48).
            EntityUpdateTest.npcInfo(new EntityUpdateTest.Bits().put(8, 0).put(16, 0).put(6, 3).put(6, 2).put(1, 0).put(14, 0).put(1, 1).put(3, 0).put(1, 0).bytes());
            client.destinationX = -1610291587 * 50;
            client.destinationY = 1753461001 * 46;
            ImageStore.buffer = new Frame(512, 512);
            TypeKind.surface = new BufferedImageSurface(765, 503, null, false);
            Registry.renderMinimap(0, 0);
            // The sprite groups as the loading step reads them, the minimap widget of the root interface.
            Archive sprites = StandInCache.archive(StandInCache.SPRITES);
            SpriteGroupIds ids = new SpriteGroupIds();
            ids.load(StandInCache.registry(7, true, false), -1380656931);
            ClientUtils.regions = SocketStream.loadModels(sprites, -1424382797 * ids.badgeSpritesId, 0, (byte) -39);
            ResourceLoader.glyphSprites = SocketStream.loadModels(sprites, 612064461 * ids.glyphSpritesId, 0, (byte) -8);
            ScriptContext2.instanceCache = new ResourceCache(StandInCache.archive(11), null, sprites, null, null);
            assertTrue(ScriptContext2.instanceCache.loadGroup(0, 0));
            int[] pixels = new int[200 * 200];
            Canvas2.setTarget(pixels, 200, 200, null);
            MinimapRenderer.draw(ScriptContext2.instanceCache.entries[0][11], 0, 0, -1, -317605604);
            // 4 pixels a tile, the player's dot at the disc's centre (76, 76), north up.
            assertEquals(0xffffff, pixels[76 * 200 + 76]);
            assertEquals(0xffff00, pixels[(76 - 12) * 200 + 76 + 8]);
            assertEquals(0xff0000, pixels[(76 + 8) * 200 + 76 + 8]);
        } finally {
            ScriptContext2.instanceCache = savedCache;
            ClientUtils.regions = null;
            ResourceLoader.glyphSprites = null;
            client.destinationX = 0;
            client.destinationY = 0;
            ObjectDefinition.setArchives(null, null);
            ObjectDefinition.definitionCache.clearA();
        }
    }

    /** One terrain tile record: height, settings, underlay + 1, overlay + 1, shape, rotation. */
    static void tile(ByteStream out, int height, int settings, int underlay, int overlay, int shape, int rotation) {
        out.writeShort(height, 1680087208);
        out.writeByte(settings, (short) -9240);
        out.writeShort(underlay, 1680087208);
        out.writeShort(overlay, 1680087208);
        out.writeByte(shape, (short) -9240);
        out.writeByte(rotation, (short) -9240);
    }

    @Test
    void terrainFileLayout() {
        TileScene scene = new TileScene(-1, 104, 104, 25, Mode3.LOCAL);
        EntityBase.allocateMapArrays(81507739);
        ByteStream out = new ByteStream(new byte[4 * 64 * 64 * 9]);
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    if (plane == 0 && x == 3 && y == 5) {
                        tile(out, -240, 1, 7, 0, 0, 0);
                    } else if (plane == 1 && x == 60 && y == 2) {
                        tile(out, 17, 0, 0, 4, 9, 3);
                    } else if (plane == 1 && x == 10 && y == 2) {
                        tile(out, 99, 16, 2, 3, 1, 2);
                    } else {
                        tile(out, 0, 0, 0, 0, 0, 0);
                    }
                }
            }
        }
        // Placed with its south-west tile at (50, 0): region x 54 and up falls outside the scene.
        Source2.loadTerrain(scene, out.data, 50, 0, 0, 0, 1521949636);
        assertEquals(-240, scene.groundHeights[0][53][5]);
        assertEquals(1, scene.tileSettings[0][53][5]);
        assertEquals(7, SecureRandomTask.tiles[0][53][5]);
        assertEquals(0, SecureRandomProvider.collisionFlags[0][53][5]);
        // Plane by plane, then x, then y: a record read after the dropped ones lands right.
        assertEquals(99, scene.groundHeights[1][60][2]);
        assertEquals(16, scene.tileSettings[1][60][2]);
        assertEquals(2, SecureRandomTask.tiles[1][60][2]);
        assertEquals(3, SecureRandomProvider.collisionFlags[1][60][2]);
        assertEquals(1, CubicSolver.overlayShapes[1][60][2]);
        assertEquals(2, CubicSolver.overlayRotations[1][60][2]);
        assertEquals(0, scene.groundHeights[1][50][2]);
        EntityBase.allocateMapArrays(81507739);
    }

    @Test
    void smoothingAnAreaAtTheSceneEdgeReachesTheLastColumnAndRow() {
        TileScene scene = new TileScene(-1, 104, 104, 25, Mode3.LOCAL);
        byte[][][] saved = Tiles.shadowLevels;
        Tiles.shadowLevels = new byte[4][105][105];
        try {
            scene.groundHeights[0][95][100] = -40;
            // The last 8 x 8 area of the scene: columns and rows 96 to 104, both ends included.
            TerrainLoader.smoothTileHeights(scene, 96, 96, 8, 8, -1237177359);
            for (int i = 96; i <= 104; i++) {
                assertEquals(127, Tiles.shadowLevels[0][104][i], "x 104, y " + i);
                assertEquals(127, Tiles.shadowLevels[0][i][104], "x " + i + ", y 104");
            }
            assertEquals(0, Tiles.shadowLevels[0][95][100]);
            // The west edge takes the height of the column before it.
            assertEquals(-40, scene.groundHeights[0][96][100]);
        } finally {
            Tiles.shadowLevels = saved;
        }
    }

    @Test
    void aMapLocationIsTheSameLocationAsItselfAndAnEqualCopy() {
        MapLocation a = new MapLocation();
        MapLocation b = new MapLocation();
        for (MapLocation loc : new MapLocation[] {a, b}) {
            loc.regionX = 50 * client.enc(780184599);
            loc.regionY = 51 * client.enc(-950004071);
            loc.chunkX = 3 * client.enc(-1757891955);
            loc.chunkY = 6 * client.enc(-797559619);
        }
        assertTrue(a.sameLocation(a));
        assertTrue(a.sameLocation(b));
        assertTrue(b.sameLocation(a));
        assertEquals(a, b);
        // Another chunk of the same square is not the same location.
        b.chunkY = 7 * client.enc(-797559619);
        assertFalse(a.sameLocation(b));
        assertFalse(a.sameLocation("50,51"));
    }

    static ByteStream zoneUpdate() {
        ByteStream packet = new ByteStream(new byte[32]);
        return packet;
    }

    static void dispatch(ActionType type, ByteStream packet) {
        client.packetWriter.inBuffer = StandInCache.packet(Arrays.copyOf(packet.data, packet.position * -1399283481));
        SceneActionHandler.dispatchAction(type, (byte) 0);
    }

    /** An item definition (config group 10) with a name and a value. */
    static byte[] item(String name, int value) {
        ByteStream out = new ByteStream(new byte[64]);
        out.writeByte(2, (short) -9240);
        out.writeCStringVar(name, (byte) -108);
        out.writeByte(12, (short) -9240);
        out.writeInt(value, -747252545);
        out.writeByte(0, (short) -9240);
        return Arrays.copyOf(out.data, out.position * -1399283481);
    }

    @Test
    void zoneUpdatesAddAndRemoveGroundItems() throws Exception {
        TileScene scene = new TileScene(-1, 104, 104, 25, Mode3.LOCAL);
        InfoEntry.currentScene = scene;
        client.packetWriter = new OutputBuffer2();
        PixelBuffer.loader = StandInCache.archiveOf(10, Arrays.asList(item("Coins", 1), item("Gem", 500)));
        // The zone starts at tile (40, 48); the position byte holds x in bits 4-6, y in bits 0-2.
        SceneActionHandler.zoneBaseX = 40 * client.enc(930710513);
        SceneActionHandler.zoneBaseY = 48 * client.enc(-465183433);

        ByteStream add = zoneUpdate();
        add.writeShortLE(0, (short) -1033);
        add.writeByte(3 << 4 | 5, (short) -9240);
        add.writeIntLE(250, (byte) -6);
        dispatch(ActionType.TILE_NODE_ADD, add);
        NodeList items = scene.groundItems[0][43][53];
        TileNode coins = (TileNode) items.firstCursor();
        assertEquals(0, coins.itemId * 993264681);
        assertEquals(250, coins.quantity * -1292745957);
        assertSame(coins, scene.sceneGraph.items[0][0][43][53]);

        // The more valuable item goes on top of the pile.
        add = zoneUpdate();
        add.writeShortLE(1, (short) -1033);
        add.writeByte(3 << 4 | 5, (short) -9240);
        add.writeIntLE(1, (byte) -6);
        dispatch(ActionType.TILE_NODE_ADD, add);
        assertEquals(1, scene.sceneGraph.items[0][0][43][53].itemId * 993264681);
        assertSame(coins, scene.sceneGraph.items[1][0][43][53]);

        // A removal needs id and amount to match.
        ByteStream remove = zoneUpdate();
        remove.writeShort(1, 1680087208);
        remove.writeByte(3 << 4 | 5, (short) -9240);
        remove.writeInt(2, -747252545);
        dispatch(ActionType.LOCATION_REMOVE, remove);
        assertEquals(1, scene.sceneGraph.items[0][0][43][53].itemId * 993264681);
        remove = zoneUpdate();
        remove.writeShort(1, 1680087208);
        remove.writeByte(3 << 4 | 5, (short) -9240);
        remove.writeInt(1, -747252545);
        dispatch(ActionType.LOCATION_REMOVE, remove);
        assertSame(coins, scene.sceneGraph.items[0][0][43][53]);
        assertNull(scene.sceneGraph.items[1][0][43][53]);
        remove = zoneUpdate();
        remove.writeShort(0, 1680087208);
        remove.writeByte(3 << 4 | 5, (short) -9240);
        remove.writeInt(250, -747252545);
        dispatch(ActionType.LOCATION_REMOVE, remove);
        assertNull(scene.groundItems[0][43][53]);
        assertNull(scene.sceneGraph.items[0][0][43][53]);
    }

    @Test
    void zoneUpdateQueuesALocChange() {
        TileScene scene = new TileScene(-1, 104, 104, 25, Mode3.LOCAL);
        InfoEntry.currentScene = scene;
        SceneActionHandler.zoneBaseX = 40 * client.enc(930710513);
        SceneActionHandler.zoneBaseY = 48 * client.enc(-465183433);
        // Position (2, 6) in the zone, flags, loc 1234, shape 10 (an object: layer 2), rotation 1.
        ByteStream add = zoneUpdate();
        add.writeByteAdd128C(2 << 4 | 6, 1891519201);
        add.writeByteNegated(31, 1912839745);
        add.writeShortAdd128(1234, 1724201495);
        add.writeByteNegated(10 << 2 | 1, 1912839745);
        dispatch(ActionType.LOCATION_ADD, add);
        StringListState change = (StringListState) scene.locChanges.firstCursor();
        assertEquals(0, change.focusIndex * -1826074693);
        assertEquals(42, change.hoverIndex * -1338651515);
        assertEquals(54, change.selectedIndex * 826749675);
        assertEquals(2, change.pageSize * -1092815759);
        assertEquals(1234, change.mode * 1755676369);
        // The same tile and layer again updates the queued change instead of adding one.
        add = zoneUpdate();
        add.writeByteAdd128C(2 << 4 | 6, 1891519201);
        add.writeByteNegated(31, 1912839745);
        add.writeShortAdd128(99, 1724201495);
        add.writeByteNegated(10 << 2 | 1, 1912839745);
        dispatch(ActionType.LOCATION_ADD, add);
        assertSame(change, scene.locChanges.firstCursor());
        assertEquals(99, change.mode * 1755676369);
        assertNull(scene.locChanges.nextCursor());
    }

    @Test
    void instancedWorldViewTakesItsChunksFromTheRegion() throws Exception {
        TileScene main = loadStandInRegion();
        TileScene view = client.scenes.addNew(7, 16, 16, 25, Mode3.LOCAL, 0);
        main.worldEntities[3] = new Chat(0, view);
        // A 16 x 16 world view (2 x 2 chunks): chunk (1, 0) of plane 0 is chunk (403, 404) of the
        // stand-in's region, turned a quarter; the others are empty.
        EntityUpdateTest.Bits grid = new EntityUpdateTest.Bits();
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 2; x++) {
                for (int y = 0; y < 2; y++) {
                    if (plane == 0 && x == 1 && y == 0) {
                        grid.put(1, 1).put(26, 403 << 14 | 404 << 3 | 1 << 1);
                    } else {
                        grid.put(1, 0);
                    }
                }
            }
        }
        ByteStream packet = new ByteStream(new byte[64]);
        packet.writeShort(3, 1680087208);
        packet.writeShort(400, 1680087208);
        packet.writeShort(404, 1680087208);
        packet.writeShort(1, 1680087208);
        byte[] bits = grid.bytes();
        for (byte b : bits) packet.writeByte(b, (short) -9240);
        for (int i = 0; i < 4; i++) packet.writeInt(0, -747252545);
        byte[] payload = Arrays.copyOf(packet.data, packet.position * -1399283481);
        // The first load released the region's file; the maps archive has it again (as once
        // downloaded anew).
        MapStore.maps = StandInCache.registry(StandInCache.MAPS, true, true);
        client.handlePacket(client.PACKET_REBUILD_INSTANCE, payload.length, StandInCache.packet(payload));

        assertSame(view, InfoEntry.currentScene);
        assertNotEquals(0, view.sceneGraph.underlayRgb[0][9][4]);
        assertEquals(0, view.sceneGraph.underlayRgb[0][4][4]);
        // Tiles of a placed chunk can be walked on; an empty chunk's tiles cannot.
        assertEquals(0, view.collisionMaps[0].flags[9][4]);
        assertNotEquals(0, view.collisionMaps[0].flags[4][4]);
    }

    @Test
    void walkHereSendsTheWalkPacketForTheEndOfTheRoute() throws Exception {
        TileScene scene = loadStandInRegion();
        ActorState player = PlayerState.sharedState;
        int startY = player.stepY[0];
        // the packets the region load queued
        while (client.packetWriter.pending.pollFirst() != null) {
        }
        // "Walk here" (menu action 23) on a floor tile the draw picked west of the loaded region:
        // no route reaches it, so the walk goes to the nearest reachable tile, the region's edge.
        scene.sceneGraph.pickedX = REGION_FROM - 3;
        scene.sceneGraph.pickedY = startY;
        // run by a left click on the scene (client.gameInputTick), not from the opened menu
        client.walkFromMenu = false;
        ColorPalette.sendActionPacket(0, 0, 23, 0, 0, -1, "Walk here", "", 0, 0, -1583530872);
        assertTrue(scene.tileMarker.active);
        // Ctrl held since an earlier tick.
        KeyInputBuffer savedKeys = client.keyHandler;
        client.keyHandler = new KeyInputBuffer();
        client.keyHandler.pressKey(82, 0);
        client.keyHandler.resetState(0);
        try {
            client.walkToPickedTile();
        } finally {
            client.keyHandler = savedKeys;
        }
        assertFalse(scene.tileMarker.active);
        PooledBuffer packet = (PooledBuffer) client.packetWriter.pending.pollFirst();
        assertSame(PacketType.ITEM_20, packet.packetType);
        byte[] data = packet.buffer.data;
        // length byte 5, modifier (1: Ctrl), absolute y, absolute x with its low byte + 128
        assertEquals(5, data[1]);
        assertEquals(1, data[2]);
        assertEquals(BASE + startY, (data[3] & 255) << 8 | data[4] & 255);
        assertEquals(BASE + REGION_FROM, (data[5] & 255) << 8 | data[6] - 128 & 255);
        assertNull(client.packetWriter.pending.pollFirst());
        assertEquals(REGION_FROM, client.destinationX * client.enc(-1610291587));
        assertEquals(startY, client.destinationY * client.enc(1753461001));
        // The marker is used up: the next tick sends nothing.
        client.keyHandler = new KeyInputBuffer();
        try {
            client.walkToPickedTile();
        } finally {
            client.keyHandler = savedKeys;
        }
        assertNull(client.packetWriter.pending.pollFirst());
    }

    @Test
    void queuedLocChangeIsMadeByTheTickAndUndoneWhenItEnds() throws Exception {
        TileScene scene = new TileScene(-1, 104, 104, 25, Mode3.LOCAL);
        InfoEntry.currentScene = scene;
        // The stand-in's loc 0 (one model) with the models archive it is drawn from.
        LocType.init(StandInCache.registry(StandInCache.CONFIG, false, false), StandInCache.archive(13), false);
        try {
            SceneActionHandler.zoneBaseX = 40 * client.enc(930710513);
            SceneActionHandler.zoneBaseY = 48 * client.enc(-465183433);
            ByteStream add = zoneUpdate();
            add.writeByteAdd128C(2 << 4 | 6, 1891519201);
            add.writeByteNegated(0, 1912839745);
            add.writeShortAdd128(0, 1724201495);
            add.writeByteNegated(10 << 2 | 1, 1912839745);
            dispatch(ActionType.LOCATION_ADD, add);
            assertEquals(0L, scene.sceneGraph.getObjectKey(0, 42, 54));
            client.applyLocChanges(scene);
            long key = scene.sceneGraph.getObjectKey(0, 42, 54);
            assertNotEquals(0L, key);
            assertEquals(0, ViewMatrix.unpackOffset(key));
            assertEquals(10 | 1 << 6, scene.sceneGraph.getKeyFlags(0, 42, 54, key) & 0xff);
            // The minimap is drawn over it: a loc with no map scene sprite leaves the tile as it is.
            GameApplet.cacheHolder = scene;
            ImageStore.buffer = new Frame(512, 512);
            TypeKind.surface = new BufferedImageSurface(765, 503, null, false);
            Registry.renderMinimap(0, 0);
            assertEquals(0, ImageStore.buffer.pixels[24628 + (103 - 54) * 2048 + (42 - 1) * 4]);
            // Made once: it stays queued (for a rebuild) without being placed again.
            StringListState change = (StringListState) scene.locChanges.firstCursor();
            assertEquals(-1, change.lastIndex * -2013521187);
            client.applyLocChanges(scene);
            assertEquals(key, scene.sceneGraph.getObjectKey(0, 42, 54));
            // A change with a time left ends after it: the tile gets back what it had (nothing).
            change.seenCount = 1 * 1742161395;
            client.applyLocChanges(scene);
            assertEquals(0L, scene.sceneGraph.getObjectKey(0, 42, 54));
            assertNull(scene.locChanges.firstCursor());
        } finally {
            LocType.init(null, null, false);
            LocType.locCache.clearA();
        }
    }
    @Test
    void aPlaneChangeOfTheLocalPlayerMovesTheSceneAndItsZoneUpdatesThere() throws Exception {
        Object players = StandInCache.playerUpdate("tester");
        TileScene scene = loadStandInRegion(players);
        ActorState local = PlayerState.sharedState;
        byte[] info = StandInCache.nextPlayerInfo(players);
        client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
        assertEquals(0, scene.plane * 2049252501);
        ImageStore.buffer = new Frame(512, 512);
        TypeKind.surface = new BufferedImageSurface(765, 503, null, false);
        Registry.renderMinimap(0, 0);
        client.setGameState(30, (byte) 0);
        // The local player's record: kind 3, 12-bit form, plane + 1, no move; then the other
        // sections as the stand-in sends them.
        EntityUpdateTest.Bits bits = new EntityUpdateTest.Bits();
        bits.put(1, 1).put(1, 0).put(2, 3).put(1, 0).put(12, 1 << 10).align();
        bits.align();
        bits.put(1, 0).put(2, 3).put(11, 2045).align();
        bits.align();
        info = bits.bytes();
        client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
        assertEquals(1, local.plane * 1798595885);
        assertEquals(1, scene.plane * 2049252501);
        // The minimap shows plane 1: the floor east of the staircase.
        int x = StandInCache.intField("WorldEvents", "STAIRS_X") + 1 - BASE;
        int y = StandInCache.intField("WorldEvents", "STAIRS_Y") - BASE;
        int floor = scene.sceneGraph.underlayRgb[1][x][y];
        assertNotEquals(scene.sceneGraph.underlayRgb[0][x][y], floor);
        assertEquals(floor, ImageStore.buffer.pixels[24628 + (103 - y) * 2048 + (x - 1) * 4]);

        // A zone update with no plane of its own goes to the scene's plane.
        SceneActionHandler.zoneBaseX = 40 * client.enc(930710513);
        SceneActionHandler.zoneBaseY = 48 * client.enc(-465183433);
        ByteStream add = zoneUpdate();
        add.writeByteAdd128C(2 << 4 | 6, 1891519201);
        add.writeByteNegated(31, 1912839745);
        add.writeShortAdd128(0, 1724201495);
        add.writeByteNegated(10 << 2, 1912839745);
        dispatch(ActionType.LOCATION_ADD, add);
        StringListState change = (StringListState) scene.locChanges.firstCursor();
        assertEquals(1, change.focusIndex * -1826074693);
    }

    @Test
    void anInstanceIsBuiltFromItsChunkTemplates() throws Exception {
        TileScene scene = loadStandInRegion();
        int chunk = BASE / 8 + 6;
        // The scene stays where it is (centre chunk x, then y); flag 0: rebuilt; one region.
        ByteStream packet = new ByteStream(new byte[256]);
        packet.writeByte((chunk & 255) + 128, (short) -9240);
        packet.writeByte(chunk >> 8, (short) -9240);
        packet.writeShort(chunk, 1680087208);
        packet.writeByte(128, (short) -9240);
        packet.writeShort(1, 1680087208);
        // Plane 0, chunk (6, 6) of the scene: chunk (401, 402) of region 50,50 on its plane 0.
        EntityUpdateTest.Bits grid = new EntityUpdateTest.Bits();
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 13; x++) {
                for (int y = 0; y < 13; y++) {
                    if (plane == 0 && x == 6 && y == 6) {
                        grid.put(1, 1).put(26, 401 << 14 | 402 << 3);
                    } else {
                        grid.put(1, 0);
                    }
                }
            }
        }
        for (byte b : grid.bytes()) packet.writeByte(b, (short) -9240);
        for (int i = 0; i < 4; i++) packet.writeInt(0, -747252545);
        byte[] payload = Arrays.copyOf(packet.data, packet.position * -1399283481);
        MapStore.maps = StandInCache.registry(StandInCache.MAPS, true, true);
        client.handlePacket(client.PACKET_REBUILD_REGION_INSTANCE, payload.length, StandInCache.packet(payload));
        assertTrue(client.dynamicRegion);
        assertTrue(client.regionLoading);
        MapRegionLoader.loadMapRegions(-919920239);
        // The templated chunk has the region's grass and can be walked; the others are empty.
        assertNotEquals(0, scene.sceneGraph.underlayRgb[0][6 * 8 + 3][6 * 8 + 3]);
        assertEquals(0, scene.sceneGraph.underlayRgb[0][5 * 8 + 3][6 * 8 + 3]);
        assertEquals(0, scene.collisionMaps[0].flags[6 * 8 + 3][6 * 8 + 3]);
        assertNotEquals(0, scene.collisionMaps[0].flags[5 * 8 + 3][6 * 8 + 3]);
    }
    @Test
    void theWorldMapDrawsTheStandInsArea() throws Exception {
        Registry config = StandInCache.registry(StandInCache.CONFIG, true, false);
        InfoEntry.setConfig(config, 798078430);
        ColorHsl.archive = config;
        WorldMapLoader map = new WorldMapLoader();
        map.init(StandInCache.registry(19, true, false), StandInCache.registry(18, true, false), StandInCache.registry(20, true, false), null,
                new java.util.HashMap(), new Factory[0], 0);
        assertEquals("main", map.mainArea.internalName);
        int[] pixels = new int[765 * 503];
        Canvas2.setTarget(pixels, 765, 503, new float[765 * 503]);
        map.draw(0, 0, 765, 503, 0, 0);
        // Centred on the player's start in region 50,50 (grass); 4 pixels a tile, so region
        // 51,50 (sand) begins 32 tiles east of the centre.
        int grass = pixels[251 * 765 + 382];
        int sand = pixels[251 * 765 + 382 + 40 * 4];
        assertTrue((grass >> 8 & 255) > (grass >> 16 & 255), Integer.toHexString(grass));
        assertTrue((sand >> 16 & 255) > (sand & 255) && (sand >> 16 & 255) >= (sand >> 8 & 255), Integer.toHexString(sand));
    }

    @Test
    void theWorldMapGridLoadsItsAreaAgain() throws Exception {
        Registry config = StandInCache.registry(StandInCache.CONFIG, true, false);
        InfoEntry.setConfig(config, 798078430);
        ColorHsl.archive = config;
        WorldMapLoader map = new WorldMapLoader();
        map.init(StandInCache.registry(19, true, false), StandInCache.registry(18, true, false), StandInCache.registry(20, true, false), null,
                new java.util.HashMap(), new Factory[0], 0);
        assertTrue(map.updateLoading());
        TileGrid grid = map.grid;
        TileScene2[][] first = grid.cells;
        // The first load released the area's files; the archive has them again (as downloaded
        // anew), and the same grid loads the area a second time.
        grid.loadLevelAltTwo(StandInCache.registry(19, true, false), map.mainArea.internalName, true);
        assertTrue(grid.isLoaded());
        assertNotSame(first, grid.cells);
        assertEquals(first.length, grid.cells.length);
        assertNotNull(grid.cells[0][0]);
    }

    @Test
    void examiningAStandInLocOrGroundItemAnswersWithItsName() throws Exception {
        // The bodies ColorPalette.sendActionPacket writes for menu actions 1002 and 1004.
        String[] answers = new String[4];
        for (int i = 0; i < 2; i++) {
            PacketWriter loc = new PacketWriter(8);
            loc.writeMixedShort(i, (byte) -20);
            answers[i] = StandInCache.answer(17, Arrays.copyOf(loc.data, 2));
            PacketWriter item = new PacketWriter(8);
            item.writeShortLE(10 + i, (short) -1033);
            item.writeShort(3232, 1680087208);
            item.writeShort(3234, 1680087208);
            answers[2 + i] = StandInCache.answer(61, Arrays.copyOf(item.data, 6));
        }
        assertTrue(answers[0].contains("Stand-in pillar (loc 0)."), answers[0]);
        assertTrue(answers[1].contains("Staircase (loc 1)."), answers[1]);
        assertTrue(answers[2].contains("Coins (item 10)."), answers[2]);
        assertTrue(answers[3].contains("Gem (item 11)."), answers[3]);
    }
}
