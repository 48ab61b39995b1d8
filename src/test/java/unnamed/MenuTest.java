package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The menu as the logged-in input tick runs it (client.gameInputTick): the entities picked under
 * the mouse become entries (MenuActions.addClickOptions), a right click opens the menu, a click on
 * an entry runs it (MenuWidget) and its packet is queued (ColorPalette.sendActionPacket).
 */
class MenuTest {

    static final int[] SEEDS = {11, 22, 33, 44};

    OutputBuffer2 savedWriter;
    MenuWidget savedMenu;
    KeyInputBuffer savedKeys;
    LayoutManager savedScenes;
    TileScene savedScene;
    ActorState savedShared;
    int savedCounter;
    ClippedSprite savedFont;
    Measurable savedWheel;
    TileScene scene;

    @BeforeEach
    void loggedIn() {
        savedWriter = client.packetWriter;
        savedMenu = client.menu;
        savedKeys = client.keyHandler;
        savedScenes = client.scenes;
        savedScene = GameApplet.cacheHolder;
        savedShared = PlayerState.sharedState;
        savedCounter = TileScene.activeSceneId;
        savedFont = SequencePlayer.defaultSink;
        savedWheel = Sink.sharedBuffer;
        // The wheel counter init hands the client; no notches.
        Sink.sharedBuffer = new WheelRotationCounter();
        // The menu is sized with this font: every character 6 pixels wide.
        byte[] widths = new byte[257];
        java.util.Arrays.fill(widths, (byte) 6);
        SequencePlayer.defaultSink = new ClippedSprite(widths);
        client.packetWriter = new OutputBuffer2();
        client.packetWriter.outKeys = new InputBuffer2(SEEDS);
        client.menu = new MenuWidget(true);
        client.menuOpen = false;
        client.keyHandler = new KeyInputBuffer();
        client.scenes = new LayoutManager();
        scene = client.scenes.createCurrent(104, 104, 25, 1069529031);
        GameApplet.cacheHolder = scene;
        // No local player of another view: the main scene's plane is used.
        TileScene.activeSceneId = -1 * client.enc(851312265);
        PlayerState.sharedState = new ActorState();
        client.playerActions[0] = "Follow";
    }

    @AfterEach
    void restore() {
        client.packetWriter = savedWriter;
        Sink.sharedBuffer = savedWheel;
        client.menu = savedMenu;
        client.menuOpen = false;
        client.keyHandler = savedKeys;
        client.scenes = savedScenes;
        GameApplet.cacheHolder = savedScene;
        PlayerState.sharedState = savedShared;
        TileScene.activeSceneId = savedCounter;
        SequencePlayer.defaultSink = savedFont;
        client.playerActions[0] = null;
        ViewMatrix.entryCount = 0;
        press(0, 0, 0);
    }

    /** The saved mouse state of this tick (MouseHandler.saveState). */
    static void press(int button, int x, int y) {
        MouseHandler.savedButton = button * client.enc(820326979);
        MouseHandler.savedPressX = x * client.enc(107791339);
        MouseHandler.savedPressY = y * client.enc(54128059);
        MouseHandler.savedMouseX = x * client.enc(1010925675);
        MouseHandler.savedMouseY = y * client.enc(-1325943563);
    }

    /** A player the scene render picked under the mouse (ViewMatrix tag of kind 0). */
    ActorState pickPlayer(int index, int tileX, int tileY) {
        ActorState player = new ActorState();
        player.index = index * client.enc(-1870889557);
        player.name = "Bob";
        scene.players[index] = player;
        ViewMatrix.entries[0] = ViewMatrix.packEntry(tileX, tileY, 0, false, index, 2047);
        ViewMatrix.entryCount = 1 * client.enc(-1009263401);
        return player;
    }

    /** Screen y inside the row of entry index, as MenuWidget lays its rows out. */
    static int rowY(MenuWidget menu, int index) {
        int count = menu.entryCount * -851609407;
        return menu.originY * 1384065801 + 14 + 17 + (count - 1 - index) * 15 - 5;
    }

    @Test
    void entryUnderTheMouseSendsItsPacket() {
        pickPlayer(5, 10, 20);
        // Right click: the menu is built from what is under the mouse and opens there.
        press(2, 300, 200);
        client.gameInputTick();
        assertTrue(client.menuOpen);
        MenuWidget menu = client.menu;
        assertEquals(3, menu.entryCount * -851609407);
        assertEquals("Cancel", menu.itemNames[0]);
        assertEquals(1006, menu.itemIds[0]);
        assertEquals(23, menu.itemIds[1]);
        assertEquals("Follow", menu.itemNames[2]);
        assertEquals(44, menu.itemIds[2]);
        assertEquals(5, menu.itemCounts[2]);
        assertTrue(!client.packetWriter.pending.hasEntries());

        // A click on the row of "Follow".
        press(1, menu.originX * -724915389 + 20, rowY(menu, 2));
        client.gameInputTick();
        assertTrue(!client.menuOpen);
        PooledBuffer packet = (PooledBuffer) client.packetWriter.pending.pollFirst();
        assertEquals(ClientPacket.ENTITY_OP1, packet.packetType);
        assertNull(client.packetWriter.pending.pollFirst());
        byte[] data = packet.buffer.data;
        InputBuffer2 keys = new InputBuffer2(SEEDS);
        assertEquals(9, data[0] - keys.nextKey(0) & 255);
        ByteStream body = new ByteStream(data);
        body.position = 1 * -1555664169;
        assertEquals(0, body.readByteNeg128((byte) -7));
        assertEquals(5, body.readUShortLE((byte) 9));
        // the walk target is the picked tile
        assertEquals(10, client.destinationX * client.enc(-1610291587));
        assertEquals(20, client.destinationY * client.enc(1753461001));
    }

    @Test
    void leftClickRunsTheTopEntryAndAClickBesideTheMenuNone() {
        pickPlayer(5, 10, 20);
        press(1, 300, 200);
        client.gameInputTick();
        assertEquals(ClientPacket.ENTITY_OP1, ((PooledBuffer) client.packetWriter.pending.pollFirst()).packetType);

        press(2, 300, 200);
        client.gameInputTick();
        MenuWidget menu = client.menu;
        // Over the header, not on a row: the menu closes and nothing is sent.
        press(1, menu.originX * -724915389 + 20, menu.originY * 1384065801 + 5);
        client.gameInputTick();
        assertTrue(!client.menuOpen);
        assertNull(client.packetWriter.pending.pollFirst());
    }

    @Test
    void heldControlKeyIsSentWithTheAction() {
        pickPlayer(5, 10, 20);
        // Control went down in an earlier tick and is still held.
        client.keyHandler.pressKey(82, 0);
        client.keyHandler.resetState(0);
        press(1, 300, 200);
        client.gameInputTick();
        PooledBuffer packet = (PooledBuffer) client.packetWriter.pending.pollFirst();
        ByteStream body = new ByteStream(packet.buffer.data);
        body.position = 1 * -1555664169;
        assertEquals(1, body.readByteNeg128((byte) -7));
    }

    @Test
    void leftClickOnAButtonOfTheRootInterfaceSendsItsWidgetClick() {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        int savedRoot = client.rootInterfaceId;
        int savedWidth = ScreenSize.screenWidth;
        int savedHeight = SymbolChecker.screenHeight;
        try {
            ScreenSize.screenWidth = 765 * client.enc(139576529);
            SymbolChecker.screenHeight = 503 * client.enc(-1493208141);
            // Widget 1: original layout, action type 1 labelled "Ok", at 5,6 sized 50x12.
            ScriptContext2.instanceCache = WidgetTest.interfaces(WidgetTest.rectangle(200, 200, 10, 10, 0, 0, 0, 1, -1), WidgetTest.text());
            ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[0], -1, 765, 503, false, 1526601791);
            client.rootInterfaceId = 0;
            press(1, 10, 10);
            client.gameInputTick();
            int count = client.menu.entryCount * -851609407;
            assertEquals("Ok", client.menu.itemNames[count - 1]);
            PooledBuffer packet = (PooledBuffer) client.packetWriter.pending.pollFirst();
            assertEquals(ClientPacket.WIDGET_CLICK, packet.packetType);
            assertNull(client.packetWriter.pending.pollFirst());
            byte[] data = packet.buffer.data;
            assertEquals(36, data[0] - new InputBuffer2(SEEDS).nextKey(0) & 255);
            ByteStream body = new ByteStream(data);
            body.position = 1 * -1555664169;
            assertEquals(0 << 16 | 1, body.readInt((short) 0));
        } finally {
            ScriptContext2.instanceCache = savedCache;
            client.rootInterfaceId = savedRoot;
            ScreenSize.screenWidth = savedWidth;
            SymbolChecker.screenHeight = savedHeight;
        }
    }

    @Test
    void escapeClosesTheOpenMenu() {
        pickPlayer(5, 10, 20);
        press(2, 300, 200);
        client.gameInputTick();
        assertTrue(client.menuOpen);
        press(0, 300, 200);
        client.keyHandler.pressKey(13, 0);
        client.gameInputTick();
        assertTrue(!client.menuOpen);
        assertNull(client.packetWriter.pending.pollFirst());
    }

    @Test
    void mouseOverTextIsTheTopEntryOrTheOpenMenusRowUnderTheMouse() {
        pickPlayer(5, 10, 20);
        press(0, 300, 200);
        client.gameInputTick();
        assertEquals("Follow", MenuState.renderer.nameB);
        assertTrue(MenuState.renderer.nameA.contains("Bob"));
        press(2, 300, 200);
        client.gameInputTick();
        // the tick of the frame drawn at the press (menuPickDue)
        press(0, 300, 200);
        client.gameInputTick();
        MenuWidget menu = client.menu;
        press(0, menu.originX * -724915389 + 20, rowY(menu, 0));
        client.gameInputTick();
        assertEquals("Cancel", MenuState.renderer.nameB);
    }

    @Test
    void subOptionsOfAWidgetOpOpenUnderItsRowAndRunItsOpListener() {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        int savedRoot = client.rootInterfaceId;
        int savedWidth = ScreenSize.screenWidth;
        int savedHeight = SymbolChecker.screenHeight;
        try {
            ScreenSize.screenWidth = 765 * client.enc(139576529);
            SymbolChecker.screenHeight = 503 * client.enc(-1493208141);
            // A scripted-layout box with the op "Open" and two sub-options (script op 1311); its
            // op listener leaves the op it is run for on the stack.
            ScriptContext2.instanceCache = WidgetTest.interfaces(WidgetTest.rectangle(200, 200, 50, 20, 0, 0, 0, 1, -1));
            CacheEntry2 box = ScriptContext2.instanceCache.entries[0][0];
            box.setSubOption(0, 0, "Small", 0);
            box.setSubOption(0, 1, "Large", 0);
            ScriptTest.load(ScriptTest.ID, new ScriptTest.Script("op").op(33, 0).op(21, 0).bytes(1, 0, 1, 0));
            box.actionHandler = new Object[] {ScriptTest.ID, -2147483644};
            ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[0], -1, 765, 503, false, 1526601791);
            client.rootInterfaceId = 0;
            press(2, 210, 210);
            client.gameInputTick();
            press(0, 210, 210);
            client.gameInputTick();
            MenuWidget menu = client.menu;
            int row = menu.entryCount * -851609407 - 1;
            assertEquals("Open", menu.itemNames[row]);
            MenuWidget sub = menu.subMenus[row];
            assertEquals("Large", sub.itemNames[0]);
            assertEquals("Small", sub.itemNames[1]);
            // The mouse on the row opens its sub-menu; a click on "Large" runs op 1, sub-option 2.
            press(0, menu.originX * -724915389 + 20, rowY(menu, row));
            client.gameInputTick();
            assertEquals(row, menu.openIndex * 458338547);
            // The sub-menu row under the mouse is the mouse-over text.
            press(0, sub.originX * -724915389 + 10, sub.originY * 1384065801 + 14 + 15 - 5);
            client.gameInputTick();
            assertEquals("Large", MenuState.renderer.nameB);
            StackPointer.intStackSize = 0;
            press(1, sub.originX * -724915389 + 10, sub.originY * 1384065801 + 14 + 15 - 5);
            client.gameInputTick();
            assertTrue(!client.menuOpen);
            assertEquals(2 << 16 | 1, ScriptStack.intStack[0]);
        } finally {
            ScriptContext.clearCache();
            ScriptContext2.instanceCache = savedCache;
            client.rootInterfaceId = savedRoot;
            ScreenSize.screenWidth = savedWidth;
            SymbolChecker.screenHeight = savedHeight;
        }
    }

    @Test
    void aLocsFirstOptionIsTheTopEntryAndExamineUnderIt() {
        LocType pillar = new LocType();
        pillar.name = "Pillar";
        pillar.actions = new String[] {"Search", null, null, null, null};
        pillar.locId = 77 * client.enc(2086113935);
        LocType.locCache.putNodeA(pillar, 77);
        try {
            long tag = ViewMatrix.packEntry(10, 20, 2, false, 77, 2047);
            scene.sceneGraph.addObject(0, 10, 20, 0, 1, 1, null, 0, tag, 0);
            ViewMatrix.entries[0] = tag;
            ViewMatrix.entryCount = 1 * client.enc(-1009263401);
            press(0, 300, 200);
            client.gameInputTick();
            MenuWidget menu = client.menu;
            int count = menu.entryCount * -851609407;
            assertEquals("Search", menu.itemNames[count - 1]);
            assertEquals(3, menu.itemIds[count - 1]);
            assertEquals(1002, menu.itemIds[count - 2]);
        } finally {
            LocType.locCache.clearA();
        }
    }
}
