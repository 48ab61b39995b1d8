package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Keyboard and mouse as the canvas listeners deliver them (GameApplet.KeyDispatcher,
 * MouseHandler) and as a tick takes them (KeyInputBuffer.resetState and advance,
 * MouseHandler.saveState); typing into a text field (TitleScreenController, TextEditor).
 */
class InputTest {

    static final Canvas CANVAS = new Canvas();

    static KeyEvent key(int id, int code, char c) {
        return new KeyEvent(CANVAS, id, 0L, 0, code, c);
    }

    @AfterEach
    void releaseMouse() {
        MouseHandler.saveState();
    }

    /** One tick of the client (gameInputTick): keys pressed since the last one, then the typed characters. */
    static String tick(KeyInputBuffer keys, int[][] pressed) {
        pressed[0] = keys.copyPressedKeys(0);
        keys.resetState(0);
        StringBuilder typed = new StringBuilder();
        while (keys.advance(-1914191137)) {
            int code = keys.currentKeyCode * -821031549;
            typed.append(code == -1 ? String.valueOf(keys.currentChar) : "<" + code + ">");
        }
        return typed.toString();
    }

    @Test
    void keyEventsAreQueuedAndDrainedByTheTick() {
        KeyInputBuffer keys = new KeyInputBuffer();
        GameApplet.KeyDispatcher dispatcher = new GameApplet.KeyDispatcher();
        dispatcher.addListener(keys, 0, (byte) 0);
        dispatcher.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n'));
        dispatcher.keyTyped(key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'h'));
        dispatcher.keyTyped(key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'i'));
        dispatcher.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a')); // not a key the client maps

        int[][] pressed = new int[1][];
        assertEquals("<84>hi", tick(keys, pressed));
        assertArrayEquals(new int[] {84}, pressed[0]);
        // Everything was taken by that tick; Enter is still held.
        assertEquals("", tick(keys, pressed));
        assertArrayEquals(new int[0], pressed[0]);
        assertTrue(keys.isKeyDown(84, (byte) 8));
        dispatcher.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER, '\n'));
        assertFalse(keys.isKeyDown(84, (byte) 8));
        assertArrayEquals(new int[] {84}, keys.copyReleasedKeys((byte) 0));
    }

    @Test
    void typedCharactersBeyondTheRingAreDropped() {
        KeyInputBuffer keys = new KeyInputBuffer();
        for (int i = 0; i < 200; i++) {
            keys.enqueueTyped((char) ('a' + i % 26), 0);
        }
        String typed = tick(keys, new int[1][]);
        // The ring holds 128 slots, one of them always empty.
        assertEquals(127, typed.length());
        assertTrue(typed.startsWith("abc"));
    }

    @Test
    void saveStateSnapshotsTheMouse() {
        MouseHandler mouse = MouseHandler.instance;
        mouse.mouseMoved(new MouseEvent(CANVAS, MouseEvent.MOUSE_MOVED, 5L, 0, 40, 50, 0, false));
        mouse.mousePressed(new MouseEvent(CANVAS, MouseEvent.MOUSE_PRESSED, 6L, InputEvent.BUTTON3_DOWN_MASK, 41, 52, 1, true, MouseEvent.BUTTON3));
        mouse.mouseMoved(new MouseEvent(CANVAS, MouseEvent.MOUSE_MOVED, 7L, 0, 45, 55, 0, false));
        MouseHandler.saveState();
        assertEquals(2, MouseHandler.savedButton * 820326979);
        assertEquals(41, MouseHandler.savedPressX * 107791339);
        assertEquals(52, MouseHandler.savedPressY * 54128059);
        assertEquals(45, MouseHandler.savedMouseX * 1010925675);
        assertEquals(55, MouseHandler.savedMouseY * -1325943563);
        // A press shows in one snapshot only; the position stays.
        MouseHandler.saveState();
        assertEquals(0, MouseHandler.savedButton * 820326979);
        assertEquals(45, MouseHandler.savedMouseX * 1010925675);
        mouse.mousePressed(new MouseEvent(CANVAS, MouseEvent.MOUSE_PRESSED, 8L, InputEvent.BUTTON1_DOWN_MASK, 3, 4, 1, false, MouseEvent.BUTTON1));
        MouseHandler.saveState();
        assertEquals(1, MouseHandler.savedButton * 820326979);
    }

    /**
     * A text field (type 12) of the scripted layout, 100 by 20, on the root interface, laid out
     * and drawn in a frame of a 200 by 100 screen.
     */
    static CacheEntry2 textField() {
        byte[] data = new WidgetTest.Bytes().b(255, 12).s(0, 0, 0, 100, 20, 65535).b(0).s(65535).str("").b(0, 0, 0, 0).i(0)
                .b(0, 0, 0, 0, 0).i(0).str("").b(0).b(0, 0, 0, 0, 0, 0).get();
        ScriptContext2.instanceCache = WidgetTest.interfaces(data);
        CacheEntry2[] widgets = ScriptContext2.instanceCache.entries[0];
        ResourceLoader.updateWidgets(widgets, -1, 200, 100, false, 1526601791);
        Canvas2.setTarget(new int[200 * 100], 200, 100, null);
        client.gameCycle = 3 * client.enc(-449024203);
        client.rootInterfaceId = 0;
        client.drawGame();
        return widgets[0];
    }

    @Test
    void typingEditsTheFocusedTextField() {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        int savedRoot = client.rootInterfaceId;
        int savedCycle = client.gameCycle;
        try {
            typeInto(textField());
        } finally {
            ScriptContext2.instanceCache = savedCache;
            client.rootInterfaceId = savedRoot;
            client.gameCycle = savedCycle;
            client.rootWidgetCount = 0;
        }
    }

    /**
     * The chat input as the stand-in serves it: a text field at (10, 20), 100 by 20, with the
     * type-4 fields (font 0, in the interface cache's font cache), laid out on a 200 by 100 screen.
     */
    static CacheEntry2 chatField() {
        byte[] data = new WidgetTest.Bytes().b(255, 12).s(0, 10, 20, 100, 20, 65535).b(0).s(0).str("").b(0, 0, 0, 0)
                .i(0xffffff).b(0, 0, 0, 0, 0).i(0).str("").b(0).b(0, 0, 0, 0, 0, 0).get();
        ScriptContext2.instanceCache = WidgetTest.interfaces(data);
        byte[] widths = new byte[257];
        java.util.Arrays.fill(widths, (byte) 6);
        widths[256] = 12;
        ScriptContext2.instanceCache.entryCache.putNodeA(new ClippedSprite(widths), 0L);
        CacheEntry2[] widgets = ScriptContext2.instanceCache.entries[0];
        ResourceLoader.updateWidgets(widgets, -1, 200, 100, false, 1526601791);
        return widgets[0];
    }

    @Test
    void aPressOnTheFieldGivesItTheTypedKeys() {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        TitleScreenController savedFocus = client.focusManager;
        KeyInputBuffer savedKeys = client.keyHandler;
        try {
            CacheEntry2 field = chatField();
            client.keyHandler = new KeyInputBuffer();
            client.focusManager = new TitleScreenController();
            GameApplet.KeyDispatcher dispatcher = new GameApplet.KeyDispatcher();
            dispatcher.addListener(client.focusManager, 1, (byte) 0);
            dispatcher.keyTyped(key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'x'));
            assertEquals("", field.getEditor((byte) 0).getDocumentAlt2((byte) 31).getText(645139039));

            // The tick's mouse pass over the root interface sees the left press on the field.
            MouseHandler.instance.mousePressed(new MouseEvent(CANVAS, MouseEvent.MOUSE_PRESSED, 9L, InputEvent.BUTTON1_DOWN_MASK, 30, 25, 1, false, MouseEvent.BUTTON1));
            MouseHandler.saveState();
            DirectBuffer.queueWidgetAction(0, 0, 0, 200, 100, 0, 0, (byte) 0);
            for (char c : "hi".toCharArray()) {
                dispatcher.keyTyped(key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c));
            }
            assertEquals("hi", field.getEditor((byte) 0).getDocumentAlt2((byte) 31).getText(645139039));
        } finally {
            ScriptContext2.instanceCache = savedCache;
            client.focusManager = savedFocus;
            client.keyHandler = savedKeys;
        }
    }

    static void typeInto(CacheEntry2 widget) {
        TextEditor editor = widget.getEditor((byte) 0);
        // The field's font (no script op of this code sets one; see the report).
        byte[] widths = new byte[257];
        java.util.Arrays.fill(widths, (byte) 6);
        widths[256] = 12;
        editor.applyEdit(new ClippedSprite(widths));

        TitleScreenController focus = new TitleScreenController();
        focus.showWidget(widget);
        for (char c : "hello".toCharArray()) {
            focus.enqueueTyped(c, 0);
        }
        assertEquals("hello", editor.getDocumentAlt2((byte) 31).getText(645139039));
        assertEquals(5, editor.caretLine * -455222829);
        focus.pressKey(85, 0);                 // backspace
        focus.pressKey(96, 0);                 // left
        focus.enqueueTyped('X', 0);
        assertEquals("helXl", editor.getDocumentAlt2((byte) 31).getText(645139039));
        assertEquals(4, editor.caretLine * -455222829);
        // Escape leaves the field: typing no longer reaches it.
        focus.pressKey(13, 0);
        focus.enqueueTyped('Y', 0);
        assertEquals("helXl", editor.getDocumentAlt2((byte) 31).getText(645139039));
    }

    @Test
    void aNewScreenSizeLaysTheRootInterfaceOutAgain() {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        int savedRoot = client.rootInterfaceId;
        int savedWidth = ScreenSize.screenWidth;
        int savedHeight = SymbolChecker.screenHeight;
        try {
            // As wide as the screen less 20, 5 above its bottom.
            ScriptContext2.instanceCache = WidgetTest.interfaces(WidgetTest.rectangle(0, 5, 20, 10, 1, 1, 2, 1, -1));
            client.rootInterfaceId = 0;
            for (int[] size : new int[][] {{765, 503}, {600, 400}}) {
                ScreenSize.screenWidth = size[0] * client.enc(139576529);
                SymbolChecker.screenHeight = size[1] * client.enc(-1493208141);
                client.layoutRoot();
                CacheEntry2 box = ScriptContext2.instanceCache.entries[0][0];
                assertEquals(size[0] - 20, box.width * 238570419);
                assertEquals(size[1] - 15, box.y * 424966339);
            }
        } finally {
            ScriptContext2.instanceCache = savedCache;
            client.rootInterfaceId = savedRoot;
            ScreenSize.screenWidth = savedWidth;
            SymbolChecker.screenHeight = savedHeight;
        }
    }
}
