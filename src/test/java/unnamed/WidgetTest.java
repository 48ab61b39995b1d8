package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Interfaces: widgets decoded from the interface archive as ResourceCache.loadGroup reads them,
 * laid out in the screen, drawn by the frame (client.drawGame, EntityBase.processSelection,
 * PriorityLevel.renderWidgets) and their scripts run (IntMath.runWidgetScripts).
 */
class WidgetTest {

    /**
     * An archive served from memory: a reference table of format 5 without names, and each group
     * an uncompressed container (type 0) whose files are split as Archive.decodeGroup splits them.
     */
    static final class Store extends Archive {
        final Map<Integer, byte[]> containers = new TreeMap<>();

        Store(Map<Integer, byte[][]> groups) {
            super(false, false);
            fill(this, groups, containers);
        }

        /** A downloaded archive (Registry) holding the groups, as the loader would have it. */
        static Registry registry(Map<Integer, byte[][]> groups) {
            Registry registry = new Registry(null, null, new OnDemandRequester(), 0, false, true, true, false, false);
            Map<Integer, byte[]> containers = new TreeMap<>();
            fill(registry, groups, containers);
            for (Map.Entry<Integer, byte[]> group : containers.entrySet()) {
                registry.groupObjects[group.getKey()] = group.getValue();
            }
            registry.prepareFlags(-2000674557);
            return registry;
        }

        static void fill(Archive archive, Map<Integer, byte[][]> groups, Map<Integer, byte[]> containers) {
            try {
                ByteArrayOutputStream index = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(index);
                out.writeByte(5);
                out.writeByte(0);
                out.writeShort(groups.size());
                int last = 0;
                for (int group : groups.keySet()) {
                    out.writeShort(group - last);
                    last = group;
                }
                for (int i = 0; i < groups.size() * 2; i++) {
                    out.writeInt(0); // checksums, then versions
                }
                for (byte[][] files : groups.values()) {
                    out.writeShort(files.length);
                }
                for (byte[][] files : groups.values()) {
                    for (int i = 0; i < files.length; i++) {
                        out.writeShort(i == 0 ? 0 : 1);
                    }
                }
                archive.parseIndexChecked(container(index.toByteArray()), (byte) -113);
                for (Map.Entry<Integer, byte[][]> group : groups.entrySet()) {
                    containers.put(group.getKey(), container(pack(group.getValue())));
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        static byte[] container(byte[] body) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(0);
            out.writeInt(body.length);
            out.write(body);
            return bytes.toByteArray();
        }

        /** One chunk: the files one after the other, their sizes as deltas, the chunk count. */
        static byte[] pack(byte[][] files) throws IOException {
            if (files.length == 1) {
                return files[0];
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (byte[] file : files) {
                out.write(file);
            }
            int previous = 0;
            for (byte[] file : files) {
                out.writeInt(file.length - previous);
                previous = file.length;
            }
            out.writeByte(1);
            return bytes.toByteArray();
        }

        @Override
        void requestGroup(int group, short guard) {
            groupObjects[group] = containers.get(group);
        }
    }

    /** Big-endian bytes as the widget readers take them. */
    static final class Bytes {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Bytes b(int... values) {
            for (int v : values) {
                bytes.write(v);
            }
            return this;
        }

        Bytes s(int... values) {
            for (int v : values) {
                b(v >> 8, v);
            }
            return this;
        }

        Bytes i(int... values) {
            for (int v : values) {
                b(v >> 24, v >> 16, v >> 8, v);
            }
            return this;
        }

        Bytes str(String... values) {
            for (String v : values) {
                bytes.writeBytes(v.getBytes(StandardCharsets.ISO_8859_1));
                bytes.write(0);
            }
            return this;
        }

        byte[] get() {
            return bytes.toByteArray();
        }
    }

    /**
     * A widget of the scripted layout (leading -1): type, content type, x, y, width, height,
     * parent, hidden, the fields of its type (a rectangle: colour, filled, transparency), size
     * modes, alignments, no-click-through, flags, name, actions, then six listeners.
     */
    static byte[] rectangle(int x, int y, int width, int height, int widthMode, int xAlign, int yAlign, int colour, int loadScript) {
        Bytes b = new Bytes().b(255, 3).s(0, x, y, width, height, 65535).b(0);
        b.i(colour).b(1, 0);
        b.b(widthMode, 0, xAlign, yAlign, 0).i(0).str("Box").b(1).str("Open");
        if (loadScript >= 0) {
            b.b(2).b(0).i(loadScript).b(0).i(7);
        } else {
            b.b(0);
        }
        return b.b(0, 0, 0, 0, 0).get();
    }

    /**
     * A widget of the original layout: type, action type, the shared fields (a text: font, text,
     * line height, alignments, shadow, colour), hover, active and active-hover colours, the active
     * text, conditions, expression scripts, then the action label.
     */
    static byte[] text() {
        return new Bytes().b(4, 1).s(0, 5, 6, 50, 12, 65535).b(0)
                .s(3).str("Hello").b(14, 1, 2, 1).i(0x00ff00)
                .i(0x0000ff, 0xffff00, 0x00ffff).str("Active")
                .b(1).b(2).s(30)
                .b(1).s(2).s(1, 65535)
                .str("Ok").get();
    }

    static final int W = 100;
    static final int H = 80;

    ResourceCache savedCache;
    int savedWidth;
    int savedHeight;
    int savedRoot;
    int[] pixels;

    @BeforeEach
    void screen() {
        savedCache = ScriptContext2.instanceCache;
        savedWidth = ScreenSize.screenWidth;
        savedHeight = SymbolChecker.screenHeight;
        savedRoot = client.rootInterfaceId;
        ScreenSize.screenWidth = W * 1739134001;
        SymbolChecker.screenHeight = H * client.enc(-1493208141);
        pixels = new int[W * H];
        Canvas2.setTarget(pixels, W, H, null);
    }

    @AfterEach
    void restore() {
        ScriptContext2.instanceCache = savedCache;
        ScreenSize.screenWidth = savedWidth;
        SymbolChecker.screenHeight = savedHeight;
        client.rootInterfaceId = savedRoot;
        client.rootWidgetCount = 0;
        java.util.Arrays.fill(client.rootWidgetNeedsRedraw, false);
        ScriptContext.clearCache();
        for (java.util.BitSet changes : WidgetTriggers.changed) {
            changes.clear();
        }
    }

    static ResourceCache interfaces(byte[]... files) {
        Map<Integer, byte[][]> groups = new TreeMap<>();
        groups.put(0, files);
        ResourceCache cache = new ResourceCache(new Store(groups), null, null, null, null);
        assertTrue(cache.loadGroup(0, 0));
        return cache;
    }

    @Test
    void decodesBothLayouts() {
        ResourceCache cache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 0xff0000, 9001), text());
        CacheEntry2 box = cache.entries[0][0];
        assertTrue(box.isIf3);
        assertEquals(0, box.id * 2074413731);
        assertEquals(3, box.type * -307708893);
        assertEquals(10, box.rawX * -238891885);
        assertEquals(20, box.rawY * 737569405);
        assertEquals(30, box.rawWidth * -279349307);
        assertEquals(15, box.rawHeight * 1486081197);
        assertEquals(-1, box.parentId * 2112209473);
        assertEquals(0xff0000, box.color * 94778339);
        assertTrue(box.filled);
        assertEquals("Box", box.displayName);
        assertArrayEquals(new String[] {"Open"}, box.actions);
        assertArrayEquals(new Object[] {9001, 7}, box.loadHandler);
        assertNull(box.resizeHandler);

        CacheEntry2 label = cache.entries[0][1];
        assertFalse(label.isIf3);
        assertEquals(1, label.id * 2074413731);
        assertEquals(4, label.type * -307708893);
        assertEquals(1, label.actionType * 1695334863);
        assertEquals(3, label.fontId);
        assertEquals("Hello", label.text);
        assertEquals("Active", label.activeText);
        assertEquals(14, label.textLineHeight * -445810873);
        assertTrue(label.textShadowed);
        assertEquals(0x00ff00, label.color * 94778339);
        assertEquals(0x0000ff, label.hoverColor * 516625493);
        assertEquals(0xffff00, label.activeColor * 877544811);
        assertArrayEquals(new int[] {2}, label.conditionTypes);
        assertArrayEquals(new int[] {30}, label.conditionValues);
        assertArrayEquals(new int[] {1, -1}, label.expressions[0]);
        assertEquals("Ok", label.actionLabel);
    }

    @Test
    void ensureGroupReadyGivesEachEntryItsPackedId() {
        Map<Integer, byte[][]> groups = new TreeMap<>();
        groups.put(0, new byte[][] {text()});
        groups.put(3, new byte[][] {rectangle(0, 0, 10, 10, 0, 0, 0, 1, -1), text()});
        ResourceCache cache = new ResourceCache(new Store(groups), null, null, null, null);
        assertTrue(cache.ensureGroupReady(3));
        assertEquals((3 << 16) + 0, cache.entries[3][0].id * 2074413731);
        assertEquals((3 << 16) + 1, cache.entries[3][1].id * 2074413731);
        assertEquals("Hello", cache.entries[3][1].text);
    }

    @Test
    void layoutAppliesSizeModesAndAlignment() {
        ResourceCache cache = interfaces(
                rectangle(10, 20, 30, 15, 0, 0, 0, 1, -1),
                // width: parent minus 20, centred, 5 above the bottom
                rectangle(0, 5, 20, 10, 1, 1, 2, 1, -1));
        ResourceLoader.updateWidgets(cache.entries[0], -1, W, H, false, 1526601791);
        CacheEntry2 plain = cache.entries[0][0];
        assertEquals(10, plain.x * -448464889);
        assertEquals(20, plain.y * 424966339);
        assertEquals(30, plain.width * 238570419);
        assertEquals(15, plain.height * -1528330031);
        CacheEntry2 stretched = cache.entries[0][1];
        assertEquals(W - 20, stretched.width * 238570419);
        assertEquals(10, stretched.x * -448464889);
        assertEquals(H - 10 - 5, stretched.y * 424966339);
    }

    @Test
    void frameDrawsTheRootInterface() {
        ScriptContext2.instanceCache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 0xff0000, -1),
                rectangle(0, 0, 200, 200, 0, 0, 0, 0x00ff00, -1));
        // the second one is hidden
        ScriptContext2.instanceCache.entries[0][1].hidden = true;
        ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[0], -1, W, H, false, 1526601791);
        client.rootInterfaceId = 0;
        java.util.Arrays.fill(client.rootWidgetNeedsRedraw, true);
        for (int frame = 0; frame < 2; frame++) {
            java.util.Arrays.fill(pixels, 0);
            client.drawGame();
            // each frame records the bounds of the root's two widgets afresh
            assertEquals(2, client.rootWidgetCount * -1206320977, "frame " + frame);
            assertEquals(10, client.rootWidgetX[0]);
            assertEquals(30, client.rootWidgetWidth[0]);
            for (int y = 0; y < H; y++) {
                for (int x = 0; x < W; x++) {
                    boolean inside = x >= 10 && x < 40 && y >= 20 && y < 35;
                    assertEquals(inside ? 0xff0000 : 0, pixels[x + y * W], "pixel " + x + "," + y);
                }
            }
        }
    }

    @Test
    void changeRedrawsOnlyWidgetsDrawnInTheLastFrame() {
        int savedCycle = client.gameCycle;
        try {
            client.gameCycle = 5 * client.enc(-449024203);
            ScriptContext2.instanceCache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 1, -1), rectangle(0, 0, 5, 5, 0, 0, 0, 1, -1));
            CacheEntry2 drawn = ScriptContext2.instanceCache.entries[0][0];
            CacheEntry2 notDrawn = new CacheEntry2(drawn, 0);
            client.rootInterfaceId = 0;
            client.drawGame();
            java.util.Arrays.fill(client.rootWidgetNeedsRedraw, false);
            ClientDepthComparator.markRegionDirty(notDrawn, 1034774525);
            assertFalse(client.rootWidgetNeedsRedraw[0]);
            ClientDepthComparator.markRegionDirty(drawn, 1034774525);
            assertTrue(client.rootWidgetNeedsRedraw[0]);
            assertFalse(client.rootWidgetNeedsRedraw[1]);
        } finally {
            client.gameCycle = savedCycle;
        }
    }

    @Test
    void loadEventRunsTheWidgetsLoadScript() {
        // The load script stores its argument in string form so the run can be seen.
        ScriptContext.cache.putNodeA(RecordComparator.parseFile(
                new ScriptTest.Script("onload").text("arg=").op(33, 0).op(4100, 0).op(21, 0).bytes(1, 0, 0, 0), (byte) 67), 9001);
        ResourceCache cache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 1, 9001));
        ScriptStack.stringStack[0] = null;
        IntMath.runWidgetScripts(cache.entries[0], 0, 0);
        assertEquals("arg=7", ScriptStack.stringStack[0]);
    }

    @Test
    void anOpSetOnACopyLeavesItsTemplatesOps() {
        // A layer whose child 0 is a template with the op "Open"; the script appends a copy of it
        // (op 105) and gives the copy the op "Shut" in slot 1 (op 1300).
        ScriptContext2.instanceCache = interfaces(rectangle(0, 0, 50, 50, 0, 0, 0, 1, -1), rectangle(0, 0, 10, 10, 0, 0, 0, 1, -1));
        CacheEntry2 layer = ScriptContext2.instanceCache.entries[0][0];
        CacheEntry2 template = ScriptContext2.instanceCache.entries[0][1];
        layer.children = new CacheEntry2[] {template};
        ScriptTest.load(ScriptTest.ID, new ScriptTest.Script("copy")
                .op(0, 0).op(0, 0).op(105, 0).op(0, 1).text("Shut").op(1300, 0).op(21, 0).bytes(0, 0, 0, 0));
        assertEquals("", ScriptTest.run(ScriptTest.ID));
        assertEquals("Shut", layer.children[1].actions[0]);
        assertEquals("Open", template.actions[0]);
    }

    @Test
    void wheelAndDownArrowScrollALayer() {
        // A layer of the original layout at (10, 10), 60 by 40, with content 200 high: its
        // scrollbar stands at x 70, the down arrow at y 34 to 50.
        byte[] layer = new Bytes().b(0, 0).s(0, 10, 10, 60, 40, 65535).b(0).s(0, 200).i(0, 0, 0).b(0, 0).get();
        ScriptContext2.instanceCache = interfaces(layer);
        ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[0], -1, W, H, false, 1526601791);
        client.rootInterfaceId = 0;
        CacheEntry2 list = ScriptContext2.instanceCache.entries[0][0];
        MenuTest loggedIn = new MenuTest();
        loggedIn.loggedIn();
        WheelRotationCounter wheel = new WheelRotationCounter();
        Sink.sharedBuffer = wheel;
        try {
            // Two notches down over the layer, then one tick.
            wheel.mouseWheelMoved(new java.awt.event.MouseWheelEvent(new java.awt.Component() {}, java.awt.event.MouseEvent.MOUSE_WHEEL,
                    0, 0, 30, 20, 0, false, java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 2));
            MenuTest.press(0, 30, 20);
            client.gameInputTick();
            assertEquals(90, list.scrollY * 850529927);
            // A press on the down arrow; the wheel was taken by the last tick.
            MenuTest.press(0, 75, 40);
            MouseHandler.savedClickState = 1 * client.enc(1366721987);
            client.gameInputTick();
            assertEquals(94, list.scrollY * 850529927);
        } finally {
            Sink.sharedBuffer = null;
            client.wheelScroll = 0;
            MouseHandler.savedClickState = 0;
            loggedIn.restore();
            Globals.mouseOverWidget = null;
        }
    }

    @Test
    void holdingTheDownArrowScrollsEachTick() {
        // The layer of wheelAndDownArrowScrollALayer; the left button goes down on its down arrow
        // and stays down over two ticks, each taking the listeners' state (MouseHandler.saveState).
        byte[] layer = new Bytes().b(0, 0).s(0, 10, 10, 60, 40, 65535).b(0).s(0, 200).i(0, 0, 0).b(0, 0).get();
        ScriptContext2.instanceCache = interfaces(layer);
        ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[0], -1, W, H, false, 1526601791);
        client.rootInterfaceId = 0;
        CacheEntry2 list = ScriptContext2.instanceCache.entries[0][0];
        MenuTest loggedIn = new MenuTest();
        loggedIn.loggedIn();
        java.awt.Component canvas = new java.awt.Component() {};
        try {
            MouseHandler.instance.mouseMoved(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 75, 40, 0, false));
            MouseHandler.instance.mousePressed(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 75, 40, 1, false,
                    java.awt.event.MouseEvent.BUTTON1));
            for (int tick = 0; tick < 2; tick++) {
                MouseHandler.saveState();
                client.gameInputTick();
            }
            assertEquals(8, list.scrollY * 850529927);
        } finally {
            MouseHandler.instance.mouseReleased(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 75, 40, 1, false,
                    java.awt.event.MouseEvent.BUTTON1));
            MouseHandler.saveState();
            loggedIn.restore();
            Globals.mouseOverWidget = null;
        }
    }

    /** Script 9001: its first int argument in string form, "arg=N", left on the string stack. */
    static void argumentScript() {
        ScriptContext.cache.putNodeA(RecordComparator.parseFile(
                new ScriptTest.Script("listener").text("arg=").op(33, 0).op(4100, 0).op(21, 0).bytes(1, 0, 0, 0), (byte) 67), 9001);
        ScriptStack.stringStack[0] = null;
    }

    @Test
    void statChangeRunsTheListenersWatchingThatStat() {
        argumentScript();
        ScriptContext2.instanceCache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 1, -1));
        CacheEntry2 panel = ScriptContext2.instanceCache.entries[0][0];
        panel.skillChangeListener = new Object[] {9001, 7};
        panel.watchedSkills = new int[] {3};
        // skill 4: not watched
        client.handlePacket(client.PACKET_SKILL, 6, StandInCache.packet(new byte[] {4, 10, 0, 0, 0, 1}));
        WidgetTriggers.runChanges();
        client.runWidgetEvents();
        assertNull(ScriptStack.stringStack[0]);
        client.handlePacket(client.PACKET_SKILL, 6, StandInCache.packet(new byte[] {3, 10, 0, 0, 0, 1}));
        WidgetTriggers.runChanges();
        client.runWidgetEvents();
        assertEquals("arg=7", ScriptStack.stringStack[0]);
    }

    @Test
    void aLeftPressRunsThePressListenerWithThePositionInTheWidget() {
        argumentScript();
        ScriptContext2.instanceCache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 1, -1));
        ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[0], -1, W, H, false, 1526601791);
        client.rootInterfaceId = 0;
        // the event's first value: the press's x within the widget
        ScriptContext2.instanceCache.entries[0][0].pressListener = new Object[] {9001, -2147483647};
        MenuTest loggedIn = new MenuTest();
        loggedIn.loggedIn();
        try {
            MenuTest.press(1, 15, 25);
            client.gameInputTick();
            client.runWidgetEvents();
            assertEquals("arg=5", ScriptStack.stringStack[0]);
        } finally {
            MenuTest.press(0, 0, 0);
            loggedIn.restore();
            Globals.mouseOverWidget = null;
        }
    }

    @Test
    void aResizedWidgetsResizeListenerRunsWithTheWidgetEvents() {
        argumentScript();
        ScriptContext2.instanceCache = interfaces(rectangle(0, 0, 20, 10, 1, 0, 0, 1, -1));
        CacheEntry2 box = ScriptContext2.instanceCache.entries[0][0];
        box.resizeHandler = new Object[] {9001, 3};
        ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[0], -1, W, H, true, 1526601791);
        client.runWidgetEvents();
        assertEquals("arg=3", ScriptStack.stringStack[0]);
    }

    @Test
    void leavingTargetModeRunsTheWidgetsListenerAndDropsItsItem() {
        argumentScript();
        ScriptContext2.instanceCache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 1, -1));
        ScriptContext2.instanceCache.entries[0][0].payload = new Object[] {9001, 4};
        TargetSelector.select(0, -1, 0, 55, (byte) 0);
        assertTrue(client.spellSelected);
        TargetMode.cancel(917715239);
        assertFalse(client.spellSelected);
        assertEquals(-1, client.selectedSpellItemId * -992202243);
        assertEquals("arg=4", ScriptStack.stringStack[0]);
    }

    @Test
    void aSubInterfaceOpensWithItsLoadScriptsAndClosesUnloaded() {
        argumentScript();
        Map<Integer, byte[][]> groups = new TreeMap<>();
        // the root: a layer of the original layout; the sub-interface: a box whose load script is 9001
        groups.put(0, new byte[][] {new Bytes().b(0, 0).s(0, 10, 10, 60, 40, 65535).b(0).s(0, 0).i(0, 0, 0).b(0, 0).get()});
        groups.put(1, new byte[][] {rectangle(0, 0, 10, 10, 0, 0, 0, 1, 9001)});
        ResourceCache cache = new ResourceCache(new Store(groups), null, null, null, null);
        ScriptContext2.instanceCache = cache;
        NodeHashTable savedOpen = client.interfaceParents;
        client.interfaceParents = new NodeHashTable(8);
        client.rootInterfaceId = 0;
        try {
            client.handlePacket(client.PACKET_IF_OPENSUB, 7, StandInCache.packet(new Bytes().i(0).s(1).b(0).get()));
            assertEquals("arg=7", ScriptStack.stringStack[0]);
            assertEquals(1, ((GameInitializer) client.interfaceParents.lookupNode(0)).retryCount * 812877491);
            // laid out in the layer: the box's own size
            assertEquals(10, cache.entries[1][0].width * 238570419);
            client.handlePacket(client.PACKET_IF_CLOSESUB, 4, StandInCache.packet(new Bytes().i(0).get()));
            assertNull(client.interfaceParents.lookupNode(0));
            assertNull(cache.entries[1]);
        } finally {
            client.interfaceParents = savedOpen;
        }
    }

    @Test
    void anInventoryUpdateFillsTheItemGridTheFrameDraws() throws Exception {
        Archive savedItems = PixelBuffer.loader;
        Archive savedModels = ObjectDefinition.modelArchive;
        try {
            // the stand-in's inventory interface (group 1, grid child 2), items and models
            ScriptContext2.instanceCache = new ResourceCache(StandInCache.archive(11), null, null, null, null);
            PixelBuffer.loader = StandInCache.archive(StandInCache.CONFIG);
            ObjectDefinition.modelArchive = StandInCache.archive(13);
            ActorDef.definitionCache.clearA();
            ActorDef.spriteCache.clearA();
            // slot 0: item 0 (the box) x 1, slot 1 empty
            byte[] update = new Bytes().i(1 << 16 | 2).s(93, 2).s(1).i(1).s(0).i(0).get();
            client.handlePacket(client.PACKET_UPDATE_INV_FULL, update.length, StandInCache.packet(update));
            CacheEntry2 grid = ScriptContext2.instanceCache.entries[1][2];
            assertEquals(1, grid.itemIds[0]);
            assertEquals(0, grid.itemIds[1]);
            assertEquals(1, SlotTable.getCount(93, 0));
            // the grid alone (the texts would want the fonts)
            CacheEntry2[] widgets = ScriptContext2.instanceCache.entries[1];
            java.util.Arrays.fill(widgets, null);
            widgets[2] = grid;
            ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[1], -1, W, H, false, 1526601791);
            client.rootInterfaceId = 1 * client.enc(313611491);
            java.util.Arrays.fill(client.rootWidgetNeedsRedraw, true);
            java.util.Arrays.fill(pixels, 0);
            client.drawGame();
            // the grid stands at (8, 20): the box's icon in the first 36 x 32 cell, not in the second
            int background = pixels[8 + 60 * W];
            int inFirst = 0;
            int inSecond = 0;
            for (int y = 20; y < 52; y++) {
                for (int x = 0; x < 36; x++) {
                    inFirst += pixels[8 + x + y * W] != background ? 1 : 0;
                    inSecond += pixels[44 + x + y * W] != background ? 1 : 0;
                }
            }
            assertTrue(inFirst > 100, "icon pixels " + inFirst);
            assertEquals(0, inSecond);
        } finally {
            PixelBuffer.loader = savedItems;
            ObjectDefinition.modelArchive = savedModels;
            ActorDef.definitionCache.clearA();
            ActorDef.spriteCache.clearA();
        }
    }

    static void varp(int id, int value) {
        client.handlePacket(client.PACKET_VARP_SMALL, 3, StandInCache.packet(new Bytes().s(id).b(value).get()));
    }

    @Test
    void varpTypesSetTheSettingsUnderTheNamesTheirReadersRead() throws Exception {
        Archive savedVarps = Sprite.archive;
        int savedMode = client.overheadTextMode;
        int savedSlot = client.priorityPlayerIndex;
        ConnectionState savedPlayers = client.playerAttackOption;
        ConnectionState savedOther = client.previousConnectionState;
        try {
            // varps 0 to 3 of types 6, 18, 19 and 22 (opcode 5)
            java.util.List<byte[]> types = new java.util.ArrayList<>();
            for (int type : new int[] {6, 18, 19, 22}) {
                types.add(new byte[] {5, 0, (byte) type, 0});
            }
            Sprite.archive = StandInCache.archiveOf(16, types);
            Sprite.clearCache();
            // a widget whose listener watches varp 2
            argumentScript();
            ScriptContext2.instanceCache = interfaces(rectangle(10, 20, 30, 15, 0, 0, 0, 1, -1));
            ScriptContext2.instanceCache.entries[0][0].varChangeListener = new Object[] {9001, 8};
            ScriptContext2.instanceCache.entries[0][0].watchedVarps = new int[] {2};
            varp(0, 2);
            varp(1, 3);
            varp(2, 7);
            varp(3, 2);
            // overhead chat mode as ops 5000/5001 and EntityRenderer read it
            assertEquals(2, client.overheadTextMode * 854034963);
            assertSame(StringDefinition.findByKey(Axis.getKinds(0), 3, -1969831250), client.playerAttackOption);
            assertEquals(7, client.priorityPlayerIndex * -242142319);
            assertSame(StringDefinition.findByKey(Axis.getKinds(0), 2, -1969831250), client.previousConnectionState);
            WidgetTriggers.runChanges();
            client.runWidgetEvents();
            assertEquals("arg=8", ScriptStack.stringStack[0]);
        } finally {
            Sprite.archive = savedVarps;
            Sprite.clearCache();
            client.overheadTextMode = savedMode;
            client.priorityPlayerIndex = savedSlot;
            client.playerAttackOption = savedPlayers;
            client.previousConnectionState = savedOther;
        }
    }
}
