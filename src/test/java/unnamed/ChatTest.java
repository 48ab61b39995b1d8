package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chat: game messages from the server packet and public chat from players stored by type
 * (ConfigRegistry) and found again by the chat scripts (ops 5003 and 5004), the tag filter on chat
 * text, and the "::" commands a chat script hands to ScriptContext.handleCommand (op 5020).
 */
class ChatTest {

    static final int[] SEEDS = {1, 2, 3, 4};

    SocialManager savedSocial;
    NodeResolver savedRegistry;
    OutputBuffer2 savedWriter;

    @BeforeEach
    void emptyChat() {
        ConfigRegistry.clearAll();
        savedSocial = SocialManager.instance;
        savedRegistry = Mode.registry;
        savedWriter = client.packetWriter;
        Mode.registry = NodeResolver.ZERO;
        SocialManager.instance = new SocialManager(NodeResolver.ZERO);
        client.packetWriter = new OutputBuffer2();
        client.packetWriter.outKeys = new InputBuffer2(SEEDS);
    }

    @AfterEach
    void restore() {
        ConfigRegistry.clearAll();
        SocialManager.instance = savedSocial;
        Mode.registry = savedRegistry;
        client.packetWriter = savedWriter;
        ScriptContext.clearCache();
    }

    /** A server packet body in the packet buffer, as client.readPacket leaves it for handlePacket. */
    static PacketWriter packet(byte[] body) {
        PacketWriter buffer = new PacketWriter(5000);
        System.arraycopy(body, 0, buffer.data, 0, body.length);
        buffer.position = 0;
        return buffer;
    }

    static byte[] text(String... strings) {
        WidgetTest.Bytes bytes = new WidgetTest.Bytes();
        bytes.str(strings);
        return bytes.get();
    }

    /** The chat script's lookup of message index of a type (op 5003). */
    static void findMessage(int type, int index) {
        ScriptTest.load(ScriptTest.ID, new ScriptTest.Script("chat")
                .op(0, type).op(0, index).op(5003, 0).op(21, 0).bytes(0, 0, 0, 0));
        assertEquals("", ScriptTest.run(ScriptTest.ID));
    }

    @Test
    void gameMessageFromThePacketIsStoredAndFound() {
        byte[] body = text("Welcome");
        client.handlePacket(36, body.length, packet(body));
        assertEquals(1, ConfigRegistry.getChildCount(30));

        findMessage(30, 0);
        assertEquals(3, ScriptTest.ints());
        assertEquals(3, ScriptTest.strings());
        assertEquals("", ScriptStack.stringStack[0]);        // no sender
        assertEquals("Welcome", ScriptStack.stringStack[2]);
        assertEquals(0, ScriptStack.intStack[2]);             // not from a friend or an ignored name
        // The id it gives finds the same message (op 5004 and the registry).
        int uid = ScriptStack.intStack[0];
        assertSame(ConfigRegistry.getChild(30, 0), ConfigRegistry.getCachedNode(uid));
        ScriptTest.load(ScriptTest.ID, new ScriptTest.Script("byid").op(0, uid).op(5004, 0).op(21, 0).bytes(0, 0, 0, 0));
        ScriptTest.run(ScriptTest.ID);
        assertEquals(30, ScriptStack.intStack[0]);
        assertEquals("Welcome", ScriptStack.stringStack[2]);

        // A missing message gives -1 and empty strings.
        findMessage(30, 5);
        assertEquals(-1, ScriptStack.intStack[0]);
        assertEquals("", ScriptStack.stringStack[2]);
    }

    @Test
    void newestMessageComesFirst() {
        for (String line : new String[] {"one", "two", "three"}) {
            byte[] body = text(line);
            client.handlePacket(36, body.length, packet(body));
        }
        findMessage(30, 0);
        assertEquals("three", ScriptStack.stringStack[2]);
        findMessage(30, 2);
        assertEquals("one", ScriptStack.stringStack[2]);
    }

    /** A player seen in one scene who says text (EntityManager's chat block calls sendChatMessage). */
    static void say(EntryGroup player, String text) {
        player.sendChatMessage(0, Priority2.KIND_0_OF_PRIORITY, false, text, null, (byte) 43);
    }

    @Test
    void publicChatIsStoredUnlessTheSpeakerIsIgnored() {
        EntryGroup bob = new EntryGroup(7);
        ActorState actor = new ActorState();
        actor.key = new CacheKey("Bob", NodeResolver.ZERO);
        actor.appearance = new AppearanceState();
        bob.addEntry(actor);

        say(bob, "hello");
        assertEquals(1, ConfigRegistry.getChildCount(2));
        findMessage(2, 0);
        assertEquals("Bob", ScriptStack.stringStack[0]);
        assertEquals("hello", ScriptStack.stringStack[2]);
        assertEquals("hello", actor.overheadText);      // shown over the player's head

        // The ignore list arrives; Bob's next line is dropped.
        byte[] body = text("bob", "");
        client.handlePacket(60, body.length, packet(body));
        say(bob, "again");
        assertEquals(1, ConfigRegistry.getChildCount(2));
        findMessage(2, 0);
        assertEquals("hello", ScriptStack.stringStack[2]);
    }

    @Test
    void tagFilterKeepsEscapedTextAndDropsMarkup() {
        String said = "a <b> c";
        String escaped = TextEdit.escape(said);
        assertEquals("a <lt>b<gt> c", escaped);
        assertEquals(said, ChatFilter.decodeTags(escaped, (byte) 0));
        assertEquals("red\nline", ChatFilter.decodeTags("<col=ff0000>red</col><br>line", (byte) 0));
    }

    /** A chat script handing the typed command to the client (op 5020). */
    static void command(String text) {
        ScriptTest.load(ScriptTest.ID, new ScriptTest.Script("cmd").text(text).op(5020, 0).op(21, 0).bytes(0, 0, 0, 0));
        assertEquals("", ScriptTest.run(ScriptTest.ID));
    }

    /** The ITEM_28 packet every command is forwarded in: length byte, then the text. */
    static String forwarded(InputBuffer2 keys) {
        PooledBuffer packet = (PooledBuffer) client.packetWriter.pending.pollFirst();
        assertSame(PacketType.ITEM_28, packet.packetType);
        byte[] data = packet.buffer.data;
        assertEquals(28, data[0] - keys.nextKey(0) & 255);
        int length = data[1] & 255;
        return new String(data, 2, length - 1, StandardCharsets.ISO_8859_1);
    }

    @Test
    void commandsRunAndAreForwarded() {
        boolean zMode = client.zMode;
        int admin = client.adminLevel;
        boolean showCoord = TextCollator.sharedInstance.showCoord;
        InputBuffer2 keys = new InputBuffer2(SEEDS);
        try {
            command("z");
            assertEquals(!zMode, client.zMode);
            assertEquals("z", forwarded(keys));

            // showcoord is for admin levels of 2 and up only; the others just forward it.
            client.adminLevel = 0;
            command("showcoord");
            assertEquals(showCoord, TextCollator.sharedInstance.showCoord);
            assertEquals("showcoord", forwarded(keys));
            client.adminLevel = 2 * client.enc(262182137);
            command("showcoord");
            assertEquals(!showCoord, TextCollator.sharedInstance.showCoord);
            assertEquals("showcoord", forwarded(keys));
            assertNull(client.packetWriter.pending.pollFirst());
        } finally {
            client.zMode = zMode;
            client.adminLevel = admin;
            TextCollator.sharedInstance.showCoord = showCoord;
        }
    }

    @Test
    void enterInTheChatFieldRunsItsListenerInTheNextTick() {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        boolean zMode = client.zMode;
        InputBuffer2 keys = new InputBuffer2(SEEDS);
        try {
            CacheEntry2 field = InputTest.chatField();
            // What the stand-in's chat_field_setup sets (ops 2438 and 2130): the Enter listener gets
            // the field's id; its script runs the field's text (op 2602) as a command (op 5020).
            ScriptTest.load(ScriptTest.ID, new ScriptTest.Script("submit").op(33, 0).op(2602, 0).op(5020, 0).op(21, 0).bytes(1, 0, 1, 0));
            field.getBufferPool((byte) 0).freeArrays = new Object[] {ScriptTest.ID, -2147483645};
            field.getEditor((byte) 0).setPendingEdits(1, 1130);
            TitleScreenController focus = new TitleScreenController();
            focus.showWidget(field);
            focus.enqueueTyped('z', 0);
            focus.pressKey(84, 0);
            assertEquals(zMode, client.zMode);
            client.runWidgetEvents();
            assertEquals(!zMode, client.zMode);
            assertEquals("z", forwarded(keys));
            assertNull(focus.getActiveWidget());
        } finally {
            ScriptContext2.instanceCache = savedCache;
            client.zMode = zMode;
        }
    }

    @Test
    void unknownCommandIsOnlyForwarded() {
        InputBuffer2 keys = new InputBuffer2(SEEDS);
        boolean zMode = client.zMode;
        command("dance");
        assertEquals(zMode, client.zMode);
        assertEquals("dance", forwarded(keys));
        assertFalse(client.packetWriter.pending.hasEntries());
        assertTrue(ConfigRegistry.getChildCount(99) == 0);
    }

    /** An amount typed into the chat-box dialog (script op 3104) goes out whole, as an int. */
    @Test
    void typedAmountIsSentWhole() {
        InputBuffer2 keys = new InputBuffer2(SEEDS);
        ScriptTest.load(ScriptTest.ID, new ScriptTest.Script("amount").text("1000").op(3104, 0).op(21, 0).bytes(0, 0, 0, 0));
        assertEquals("", ScriptTest.run(ScriptTest.ID));
        PooledBuffer packet = (PooledBuffer) client.packetWriter.pending.pollFirst();
        assertSame(PacketType.ITEM_41, packet.packetType);
        byte[] data = packet.buffer.data;
        assertEquals(41, data[0] - keys.nextKey(0) & 255);
        assertEquals(1000, (data[1] & 255) << 24 | (data[2] & 255) << 16 | (data[3] & 255) << 8 | data[4] & 255);
    }
}
