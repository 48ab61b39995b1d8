package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Entities and their server updates: the stand-in's player updates read by
 * EntityManager.readSmallBlock after its region packet, a walk record moving the local player
 * one tick at a time, and NPC updates (ItemPacketSender.readEntitySync).
 */
class EntityUpdateTest {

    /** Bits written most significant first, each section padded to whole bytes. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        Bits put(int width, int value) {
            for (int i = width - 1; i >= 0; i--) {
                current = current << 1 | value >> i & 1;
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits align() {
            if (count > 0) {
                put(8 - count, 0);
            }
            return this;
        }

        byte[] bytes() {
            align();
            return out.toByteArray();
        }
    }

    @AfterEach
    void restore() {
        new SceneTest().restore();
    }

    @Test
    void playerUpdatesFromTheStandIn() throws Exception {
        Object players = StandInCache.playerUpdate("tester");
        SceneTest.loadStandInRegion(players);
        // The snapshot put the local player on its tile: the middle of tile (48, 48) of the scene.
        ActorState local = PlayerState.sharedState;
        assertNotNull(local);
        assertEquals(48 * 128 + 64, local.worldX * 1044338629);
        assertEquals(48 * 128 + 64, local.worldY * -44433783);

        // The first update carries the local player's appearance block, the next skips everyone.
        byte[] info = StandInCache.nextPlayerInfo(players);
        client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
        assertEquals("tester", local.name);
        assertEquals(3, local.level * -1450184417);
        info = StandInCache.nextPlayerInfo(players);
        client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
        assertEquals(48 * 128 + 64, local.worldX * 1044338629);
    }

    @Test
    void walkRecordMovesThePlayerEachTick() throws Exception {
        Object players = StandInCache.playerUpdate("tester");
        SceneTest.loadStandInRegion(players);
        ActorState local = PlayerState.sharedState;
        byte[] info = StandInCache.nextPlayerInfo(players);
        client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));

        // The same four sections the stand-in sends next, with a walk record (kind 1, code 4:
        // one tile east) for the local player in place of its skip.
        Bits bits = new Bits();
        bits.put(1, 1).put(1, 0).put(2, 1).put(3, 4).align();
        bits.align();
        bits.put(1, 0).put(2, 3).put(11, 2045).align();
        bits.align();
        info = bits.bytes();
        client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
        assertEquals(49, local.stepX[0]);
        assertEquals(48, local.stepY[0]);
        assertEquals(1, local.stepCount * -3955027);

        int before = local.worldX * 1044338629;
        EntityUpdater.updateEntities((byte) 2);
        int after = local.worldX * 1044338629;
        assertTrue(after > before, before + " -> " + after);
        assertEquals(48 * 128 + 64, local.worldY * -44433783);
        for (int tick = 0; tick < 64 && local.stepCount * -3955027 > 0; tick++) {
            EntityUpdater.updateEntities((byte) 2);
        }
        assertEquals(49 * 128 + 64, local.worldX * 1044338629);
        assertEquals(0, local.stepCount * -3955027);
    }

    /** An NPC definition (config group 9): name, size, one option. */
    static byte[] npcType(String name, int size) {
        ByteStream out = new ByteStream(new byte[64]);
        out.writeByte(2, (short) -9240);
        out.writeCStringVar(name, (byte) -108);
        out.writeByte(12, (short) -9240);
        out.writeByte(size, (short) -9240);
        out.writeByte(30, (short) -9240);
        out.writeCStringVar("Talk-to", (byte) -108);
        out.writeByte(0, (short) -9240);
        return java.util.Arrays.copyOf(out.data, out.position * -1399283481);
    }

    /** Hands an NPC update to the client as its packet reader does, length included. */
    static void npcInfo(byte[] payload) {
        client.packetWriter.packetLength = payload.length * client.enc(-554681029);
        client.handlePacket(client.PACKET_NPC_INFO, payload.length, StandInCache.packet(payload));
    }

    @Test
    void npcUpdatesAddAndMoveNpcsNearThePlayer() throws Exception {
        TileScene scene = SceneTest.loadStandInRegion();
        ObjectDefinition.setArchives(StandInCache.archiveOf(9, java.util.Arrays.asList(npcType("Guard", 1))), null);
        try {
            // None listed yet; NPC slot 5 is added 3 tiles west and 2 north of the player (deltas
            // of 6 bits), type 0, placed at once. Fewer than 28 bits are left: no end marker.
            npcInfo(new Bits().put(8, 0).put(16, 5).put(6, 2).put(6, 64 - 3).put(1, 0).put(14, 0).put(1, 1).put(3, 0).put(1, 0).bytes());
            Npc npc = scene.npcs[5];
            assertNotNull(npc);
            assertEquals("Guard", npc.type.name);
            assertEquals(1, scene.npcCount * 1239693991);
            assertEquals(45, npc.stepX[0]);
            assertEquals(50, npc.stepY[0]);
            assertEquals(45 * 128 + 64, npc.worldX * 1044338629);

            // The listed NPC walks one step east (direction 4); each tick moves it on.
            npcInfo(new Bits().put(8, 1).put(1, 1).put(2, 1).put(3, 4).put(1, 0).bytes());
            assertEquals(46, npc.stepX[0]);
            MapTileModel.updateEntities((short) 256);
            assertTrue(npc.worldX * 1044338629 > 45 * 128 + 64);
            for (int tick = 0; tick < 64 && npc.stepCount * -3955027 > 0; tick++) {
                MapTileModel.updateEntities((short) 256);
            }
            assertEquals(46 * 128 + 64, npc.worldX * 1044338629);

            // Type 3 removes it, once the update comes in a later game cycle.
            client.gameCycle += client.enc(-449024203);
            npcInfo(new Bits().put(8, 1).put(1, 1).put(2, 3).bytes());
            assertEquals(null, scene.npcs[5]);
            assertEquals(0, scene.npcCount * 1239693991);
        } finally {
            client.gameCycle = 0;
            ObjectDefinition.setArchives(null, null);
            ObjectDefinition.definitionCache.clearA();
        }
    }

    /** Pixels that differ between two frames, counted for columns x0 to x1 - 1. */
    static int changed(int[] a, int[] b, int x0, int x1) {
        int n = 0;
        for (int i = 0; i < a.length; i++) {
            n += a[i] != b[i] && i % 765 >= x0 && i % 765 < x1 ? 1 : 0;
        }
        return n;
    }

    /**
     * The loader's config step: identity kits, NPC types and models from the stand-in's archives;
     * the texture step's provider; the settings the view distance comes from. Gives the settings
     * to put back.
     */
    static SettingsData frameSetup() throws Exception {
        Registry config = StandInCache.registry(StandInCache.CONFIG, true, false);
        Registry models = StandInCache.registry(13, true, false);
        ModelDefinition.secondaryResolver = config;
        ModelDefinition.resolver = models;
        ObjectDefinition.setArchives(config, models);
        MinimapRenderer.loadColourTables(config, 0);
        Archive textures = StandInCache.archive(Category2.TEXTURES.value * -1138452907);
        Rasterizer.setTextureProvider(new ResourceLoader2(textures, textures, 20, 0.8, 128));
        SettingsData savedSettings = Config3.defaultDecoder;
        Config3.defaultDecoder = new SettingsData();
        client.keyHandler = new KeyInputBuffer();
        return savedSettings;
    }

    static void frameRestore(SettingsData savedSettings) {
        client.renderSelf = true;
        client.gameCycle = 0;
        client.keyHandler = null;
        Config3.defaultDecoder = savedSettings;
        Rasterizer.setTextureProvider(null);
        ModelDefinition.secondaryResolver = null;
        ModelDefinition.resolver = null;
        ModelDefinition.cache.clearA();
        ObjectDefinition.setArchives(null, null);
        ObjectDefinition.definitionCache.clearA();
    }

    @Test
    void theFrameDrawsTheLocalPlayerAndTheNpc() throws Exception {
        Object players = StandInCache.playerUpdate("tester");
        TileScene scene = SceneTest.loadStandInRegion(players);
        SettingsData savedSettings = frameSetup();
        try {
            // The stand-in's first player update (appearance: kit 0) and NPC update (type 0 at the
            // player's tile + (2, 3)), one camera tick, then frames as client.java draws them.
            byte[] info = StandInCache.nextPlayerInfo(players);
            client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
            npcInfo(new Bits().put(8, 0).put(16, 0).put(6, 3).put(6, 2).put(1, 0).put(14, 0).put(1, 1).put(3, 0).put(1, 0).bytes());
            ComponentCanvas.updateCameraState(0);
            int[] pixels = new int[765 * 503];
            Canvas2.setTarget(pixels, 765, 503, new float[765 * 503]);
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            int[] all = pixels.clone();
            // ::renderself off: only the player's model at the centre of the view goes.
            client.renderSelf = false;
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            int[] noPlayer = pixels.clone();
            assertTrue(changed(all, noPlayer, 362, 402) > 200);
            assertEquals(0, changed(all, noPlayer, 402, 765) + changed(all, noPlayer, 0, 362));
            // The NPC removed: its model to the right of the player goes.
            client.gameCycle += client.enc(-449024203);
            npcInfo(new Bits().put(8, 1).put(1, 1).put(2, 3).bytes());
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            assertTrue(changed(noPlayer, pixels, 402, 765) > 200);
        } finally {
            frameRestore(savedSettings);
        }
    }

    @Test
    void aFrameWithTheMouseOverTheNpcGivesTheMenuItsEntries() throws Exception {
        Object players = StandInCache.playerUpdate("tester");
        SceneTest.loadStandInRegion(players);
        SettingsData savedSettings = frameSetup();
        MenuWidget savedMenu = client.menu;
        try {
            client.menu = new MenuWidget(true);
            byte[] info = StandInCache.nextPlayerInfo(players);
            client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
            ComponentCanvas.updateCameraState(0);
            int[] pixels = new int[765 * 503];
            Canvas2.setTarget(pixels, 765, 503, new float[765 * 503]);
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            int[] before = pixels.clone();
            // The stand-in's NPC (slot 0, type 0) comes in; the middle of what it adds to the frame.
            npcInfo(new Bits().put(8, 0).put(16, 0).put(6, 3).put(6, 2).put(1, 0).put(14, 0).put(1, 1).put(3, 0).put(1, 0).bytes());
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            int minX = 765, maxX = 0, minY = 503, maxY = 0;
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] != before[i] && i % 765 >= 402) {
                    minX = Math.min(minX, i % 765);
                    maxX = Math.max(maxX, i % 765);
                    minY = Math.min(minY, i / 765);
                    maxY = Math.max(maxY, i / 765);
                }
            }
            int x = (minX + maxX) / 2;
            int y = (minY + maxY) / 2;
            // A frame with the mouse there, then the menu as client.gameInputTick builds it.
            MenuTest.press(0, x, y);
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            SettingsData.resetClientState((byte) 0);
            MenuActions.addClickOptions(x, y, 0, 0, 0);
            MenuWidget menu = client.menu;
            int count = menu.entryCount * -851609407;
            // Talk-to on top (the left click), Examine under it.
            assertEquals(9, menu.itemIds[count - 1]);
            assertEquals("Talk-to", menu.itemNames[count - 1]);
            assertTrue(menu.itemOptions[count - 1].endsWith("Stand-in"));
            assertEquals(0, menu.itemCounts[count - 1]);
            assertEquals(1003, menu.itemIds[count - 2]);
        } finally {
            MenuTest.press(0, 0, 0);
            client.menu = savedMenu;
            ViewMatrix.entryCount = 0;
            frameRestore(savedSettings);
        }
    }

    @Test
    void publicChatShowsOverThePlayerUntilItsCyclesRunOut() throws Exception {
        Object players = StandInCache.playerUpdate("tester");
        SceneTest.loadStandInRegion(players);
        SettingsData savedSettings = frameSetup();
        SocialManager savedSocial = SocialManager.instance;
        NodeResolver savedRegistry = Mode.registry;
        HuffmanCodec savedCodec = PacketCodec.sink;
        ClippedSprite savedFont = SequencePlayer.defaultSink;
        try {
            Mode.registry = NodeResolver.ZERO;
            SocialManager.instance = new SocialManager(NodeResolver.ZERO);
            byte[] lengths = new byte[256];
            java.util.Arrays.fill(lengths, (byte) 8);
            PacketCodec.setSink(new HuffmanCodec(lengths));
            // The loader's overhead font (ResourceLoader: the tertiary font).
            SequencePlayer.defaultSink = (ClippedSprite) new Pool(StandInCache.archive(StandInCache.SPRITES), StandInCache.archive(StandInCache.FONTS))
                    .loadAllGuarded(FontName.values(-576578484), -455222829).get(FontName.TERTIARY);
            // The stand-in echoes "hello" (colour 0, effect 0) in its first update, after the appearance.
            java.lang.reflect.Method chat = players.getClass().getDeclaredMethod("chat", int.class, byte[].class);
            chat.setAccessible(true);
            chat.invoke(players, 0, new byte[] {5, 'h', 'e', 'l', 'l', 'o'});
            byte[] info = StandInCache.nextPlayerInfo(players);
            client.handlePacket(client.PACKET_PLAYER_INFO, info.length, StandInCache.packet(info));
            ComponentCanvas.updateCameraState(0);
            int[] pixels = new int[765 * 503];
            Canvas2.setTarget(pixels, 765, 503, new float[765 * 503]);
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            // Queued over the player's head (the player stands at the middle of the view) in yellow.
            assertEquals(1, client.overheadTextCount * 445822055);
            assertEquals("Hello", client.overheadTexts[0]);
            assertTrue(client.overheadY[0] > 100 && client.overheadY[0] < 251, "y " + client.overheadY[0]);
            assertTrue(java.util.Arrays.stream(pixels).filter(p -> p == 0xffff00).count() > 10);
            // 150 ticks later the text is gone.
            for (int tick = 0; tick < 150; tick++) {
                EntityUpdater.updateEntities((byte) 2);
            }
            assertEquals(null, PlayerState.sharedState.overheadText);
            RenderLayer.drawScene(0, 0, 765, 503, 0);
            assertEquals(0, client.overheadTextCount * 445822055);
        } finally {
            frameRestore(savedSettings);
            SocialManager.instance = savedSocial;
            Mode.registry = savedRegistry;
            PacketCodec.sink = savedCodec;
            SequencePlayer.defaultSink = savedFont;
            ConfigRegistry.clearAll();
        }
    }
    @Test
    void aHealthBarUpdateStartsFromItsStartFillAndMovesToItsTarget() throws Exception {
        SceneTest.loadStandInRegion();
        ObjectDefinition.setArchives(StandInCache.archiveOf(9, java.util.Arrays.asList(npcType("Guard", 1))), null);
        Archive savedBars = ObjectType.indexStoreA;
        ObjectType.indexStoreA = StandInCache.archive(StandInCache.CONFIG);
        try {
            // NPC slot 5 added with a block (mask 0x08): no hit marks, one bar update of bar type 0:
            // duration 20, delay 0, target fill 15, start fill 30. Slot 65535 ends the list.
            byte[] bits = new Bits().put(8, 0).put(16, 5).put(6, 2).put(6, 64 - 3).put(1, 0).put(14, 0).put(1, 1).put(3, 0).put(1, 1).put(16, 65535).bytes();
            byte[] block = {0x08, (byte) 128, 127, 0, 20, 0, (byte) (15 + 128), (byte) (30 + 128)};
            byte[] payload = java.util.Arrays.copyOf(bits, bits.length + block.length);
            System.arraycopy(block, 0, payload, bits.length, block.length);
            npcInfo(payload);
            Npc npc = InfoEntry.currentScene.npcs[5];
            OperandStack bar = (OperandStack) npc.healthBars.firstCursor();
            assertNotNull(bar);
            // The fields the health-bar renderer (EntityRenderer) reads.
            Ui update = bar.pollExpired(0, -66124549);
            assertEquals(0, update.originX * -1310527883);
            assertEquals(30, update.originY * -1870888501);
            assertEquals(15, update.sizeX * 1572125551);
            assertEquals(20, update.sizeY * 1766608137);
        } finally {
            ObjectType.indexStoreA = savedBars;
            ObjectType.clearAllCaches();
            ObjectDefinition.setArchives(null, null);
            ObjectDefinition.definitionCache.clearA();
        }
    }
    /** The orientation the scene graph was handed for the given entity this frame. */
    static int orientationOf(TileScene scene, EntityBase entity) {
        for (int slot = 0; slot < scene.sceneGraph.entityCount; slot++) {
            if (scene.sceneGraph.entities[slot] == entity) {
                return scene.sceneGraph.entityData[slot * 7 + 4];
            }
        }
        throw new AssertionError("not in the scene graph");
    }

    @Test
    void aProjectileHeadsForItsTargetAndFollowsItWhenItMoves() throws Exception {
        TileScene scene = SceneTest.loadStandInRegion();
        ObjectDefinition.setArchives(StandInCache.archiveOf(9, java.util.Arrays.asList(npcType("Guard", 1))), null);
        try {
            ObjectDefinition3.definitionArchive = StandInCache.archive(StandInCache.CONFIG);
            npcInfo(new Bits().put(8, 0).put(16, 5).put(6, 2).put(6, 64 - 3).put(1, 0).put(14, 0).put(1, 1).put(3, 0).put(1, 0).bytes());
            Npc npc = scene.npcs[5];
            // From the player's tile (48, 48) at the NPC (45, 50), NPC slot 5 as its target (+ 1),
            // flying 30 cycles (the stand-in's projectile graphic 1).
            OrderComparator.spawnEntity(0, 48, 48, 45, 50, 6, 1, 0, 0, 0, 30, 16, 64, 0, 0);
            Projectile projectile = (Projectile) scene.projectiles.firstCursor();
            scene.sceneGraph.clearEntities();
            ProjectileList.addToScene(scene, 0);
            // Heading west (and a little north): atan2(dx, dy) + half a turn, 2048 units a turn.
            int heading = orientationOf(scene, projectile);
            assertEquals((int) (325.949 * Math.atan2(-3 * 128, 2 * 128)) + 1024 & 2047, heading, 8);
            assertTrue(projectile.velocityY > 0);

            // The NPC steps 4 tiles south: the projectile turns after it.
            npc.worldY -= 4 * 128 * client.enc(-44433783);
            scene.sceneGraph.clearEntities();
            ProjectileList.addToScene(scene, 0);
            assertTrue(projectile.velocityY < 0, "vy " + projectile.velocityY);
        } finally {
            ObjectDefinition3.definitionArchive = null;
            ObjectDefinition3.definitionCache.clearA();
            ObjectDefinition.setArchives(null, null);
            ObjectDefinition.definitionCache.clearA();
        }
    }
    @Test
    void aSpotAnimationBlockStartsOneSpotAnimationOnTheNpc() throws Exception {
        SceneTest.loadStandInRegion();
        ObjectDefinition.setArchives(StandInCache.archiveOf(9, java.util.Arrays.asList(npcType("Guard", 1))), null);
        try {
            // NPC slot 5 added with a block: three mask bytes (0x10, 0x800 and 0x10000), one spot
            // animation in slot 0: id 3, height 0, starting 5 cycles later.
            byte[] bits = new Bits().put(8, 0).put(16, 5).put(6, 2).put(6, 64 - 3).put(1, 0).put(14, 0).put(1, 1).put(3, 0).put(1, 1).put(16, 65535).bytes();
            byte[] block = {0x10, 0x08, 0x01, 127, (byte) 128, 0, 3, 0, 0, 5, 0};
            byte[] payload = java.util.Arrays.copyOf(bits, bits.length + block.length);
            System.arraycopy(block, 0, payload, bits.length, block.length);
            npcInfo(payload);
            Npc npc = InfoEntry.currentScene.npcs[5];
            // Until its start cycle it adds nothing to the NPC's model
            // (Entity.addSpotAnimationModels).
            Renderable model = new Renderable();
            assertSame(model, npc.addSpotAnimationModels(model, 0));
        } finally {
            ObjectDefinition.setArchives(null, null);
            ObjectDefinition.definitionCache.clearA();
        }
    }
}
