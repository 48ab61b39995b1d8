package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Incoming packets as the logged-in tick reads them (client.readPacket): the opcode through the
 * server's key stream, the length from the opcode list (Token: fixed, one length byte, two), the
 * body handed to the routine that reads it (client.handlePacket).
 */
class PacketTest {

    static final int[] SEEDS = {21, 22, 23, 24};

    OutputBuffer2 savedWriter;
    int savedState;
    Socket server;
    OutputStream out;
    InputBuffer2 serverKeys;

    @BeforeEach
    void connected() throws IOException {
        ConfigRegistry.clearAll();
        savedWriter = client.packetWriter;
        savedState = client.gameState;
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
            server = listener.accept();
            out = server.getOutputStream();
            // As after a login: the client reads with the seeds + 50, the server keys with them.
            int[] in = new int[4];
            for (int i = 0; i < 4; i++) {
                in[i] = SEEDS[i] + 50;
            }
            client.packetWriter = new OutputBuffer2();
            client.packetWriter.outKeys = new InputBuffer2(SEEDS);
            client.packetWriter.inBuffer.setKeys(in, 0);
            client.packetWriter.setCurrentWithFlag(SocketStream.open(socket, 10000, 5000), 0);
            serverKeys = new InputBuffer2(in);
        }
        client.gameState = 30 * client.enc(-599201185);
    }

    @AfterEach
    void close() throws IOException {
        server.close();
        client.packetWriter.releaseCurrent((byte) 1);
        client.packetWriter = savedWriter;
        client.gameState = savedState;
        ConfigRegistry.clearAll();
    }

    /** One packet as the server sends it: keyed opcode, the length prefix its kind needs, the body. */
    byte[] packet(int opcode, int lengthBytes, byte[] body) {
        WidgetTest.Bytes b = new WidgetTest.Bytes().b(opcode + serverKeys.nextKey(0));
        if (lengthBytes == 1) {
            b.b(body.length);
        } else if (lengthBytes == 2) {
            b.s(body.length);
        }
        b.bytes.writeBytes(body);
        return b.get();
    }

    void send(byte[]... packets) throws IOException {
        for (byte[] p : packets) {
            out.write(p);
        }
        out.flush();
    }

    /** Reads until one packet is complete, as the tick calls it, waiting for the bytes to arrive. */
    static void readOne() throws InterruptedException {
        for (int tries = 0; tries < 200; tries++) {
            if (client.readPacket()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no packet");
    }

    @Test
    void packetsOfEachLengthKindReachTheirRoutines() throws Exception {
        SocialManager savedSocial = SocialManager.instance;
        NodeResolver savedRegistry = Mode.registry;
        int savedMeter = client.runEnergy;
        try {
            Mode.registry = NodeResolver.ZERO;
            SocialManager.instance = new SocialManager(NodeResolver.ZERO);
            send(packet(22, 0, new byte[] {37}),                                    // run energy: fixed 1 byte
                    packet(36, 1, ChatTest.text("Hello there")),                    // message: byte length
                    packet(60, 2, ChatTest.text("Eve", "", "Mallory", "")));        // ignore list: short length
            client.packetWriter.idleTicks = 100;
            readOne();
            assertEquals(3700, client.runEnergy * 1873060579);
            assertEquals(0, client.packetWriter.idleTicks);
            readOne();
            assertEquals(1, ConfigRegistry.getChildCount(30));
            assertEquals("Hello there", ConfigRegistry.getChild(30, 0).message);
            readOne();
            assertTrue(SocialManager.instance.isOnIgnoreList(new CacheKey("mallory", NodeResolver.ZERO), 150909458));
            assertTrue(SocialManager.instance.isOnIgnoreList(new CacheKey("EVE", NodeResolver.ZERO), 150909458));
            assertFalse(client.readPacket());
        } finally {
            SocialManager.instance = savedSocial;
            Mode.registry = savedRegistry;
            client.runEnergy = savedMeter;
        }
    }

    @Test
    void packetWaitsUntilItHasFullyArrived() throws Exception {
        byte[] whole = packet(36, 1, ChatTest.text("split"));
        send(java.util.Arrays.copyOf(whole, 4));
        Thread.sleep(50);
        assertFalse(client.readPacket());
        assertFalse(client.readPacket());
        send(java.util.Arrays.copyOfRange(whole, 4, whole.length));
        readOne();
        assertEquals("split", ConfigRegistry.getChild(30, 0).message);
    }

    @Test
    void unknownOpcodeLosesTheConnection() throws Exception {
        // 255 is no packet of the opcode list.
        send(new byte[] {(byte) (255 + serverKeys.nextKey(0))});
        Thread.sleep(50);
        assertFalse(client.readPacket());
        assertEquals(40, client.gameState * -599201185);
        assertNull(client.packetWriter.getCurrentOrNull(0));
    }

    @Test
    void logoutIsReadWhenTheServerClosesRightAfterIt() throws Exception {
        // LOGOUT (16) has no body; the stand-in closes the connection right after it.
        Object[] savedWorld = {client.scenes, client.playerList, SocialManager.instance};
        try {
            client.scenes = new LayoutManager();
            client.playerList = new EntityManager();
            SocialManager.instance = new SocialManager(NodeResolver.ZERO);
            send(packet(16, 0, new byte[0]));
            server.close();
            readOne();
            assertEquals(10, client.gameState * -599201185);
            assertNull(client.packetWriter.getCurrentOrNull(0));
        } finally {
            client.scenes = (LayoutManager) savedWorld[0];
            client.playerList = (EntityManager) savedWorld[1];
            SocialManager.instance = (SocialManager) savedWorld[2];
        }
    }

    @Test
    void closedConnectionIsLostAtOnce() throws Exception {
        server.close();
        Thread.sleep(50);
        assertFalse(client.readPacket());
        assertEquals(40, client.gameState * -599201185);
    }

    @Test
    void rootInterfaceIsLaidOutAndItsLoadScriptsRun() throws Exception {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        int savedRoot = client.rootInterfaceId;
        int savedWidth = ScreenSize.screenWidth;
        int savedHeight = SymbolChecker.screenHeight;
        try {
            ScreenSize.screenWidth = 300 * 1739134001;
            SymbolChecker.screenHeight = 200 * client.enc(-1493208141);
            ScriptContext.cache.putNodeA(RecordComparator.parseFile(
                    new ScriptTest.Script("onload").text("loaded ").op(33, 0).op(4100, 0).op(21, 0).bytes(1, 0, 0, 0), (byte) 67), 9001);
            // a box centred at the bottom of the screen, with a load script
            ScriptContext2.instanceCache = WidgetTest.interfaces(WidgetTest.rectangle(0, 10, 40, 20, 0, 1, 2, 1, 9001));
            ScriptStack.stringStack[0] = null;
            send(packet(62, 0, new byte[] {0, 0}));
            readOne();
            assertEquals(0, client.rootInterfaceId * 313611491);
            CacheEntry2 box = ScriptContext2.instanceCache.entries[0][0];
            assertEquals(130, box.x * -448464889);
            assertEquals(170, box.y * 424966339);
            assertEquals(40, box.width * 238570419);
            assertEquals("loaded 7", ScriptStack.stringStack[0]);
        } finally {
            ScriptContext2.instanceCache = savedCache;
            client.rootInterfaceId = savedRoot;
            ScreenSize.screenWidth = savedWidth;
            SymbolChecker.screenHeight = savedHeight;
            ScriptContext.clearCache();
        }
    }

    @Test
    void inventoryFullUpdateReplacesEverySlotAndPartialOnlyItsOwn() throws Exception {
        try {
            // Inventory 93: slot 0 item 4 x 1, slot 1 empty, slot 2 item 6 x 300 (ids sent + 1).
            send(packet(37, 2, new WidgetTest.Bytes().i(-1).s(93, 3).s(5).i(1).s(0).i(0).s(7).i(300).get()),
                    packet(63, 2, new WidgetTest.Bytes().i(-1).s(93).s(1).s(9).i(2).get()),
                    packet(37, 2, new WidgetTest.Bytes().i(-1).s(93, 1).s(3).i(50).get()));
            readOne();
            assertEquals(4, SlotTable.getValue(93, 0));
            assertEquals(-1, SlotTable.getValue(93, 1));
            assertEquals(300, SlotTable.getCount(93, 2));
            // partial: slot 1 only, the others stay
            readOne();
            assertEquals(8, SlotTable.getValue(93, 1));
            assertEquals(2, SlotTable.getCount(93, 1));
            assertEquals(4, SlotTable.getValue(93, 0));
            assertEquals(6, SlotTable.getValue(93, 2));
            // a full update of one slot empties the slots it does not name
            readOne();
            assertEquals(2, SlotTable.getValue(93, 0));
            assertEquals(50, SlotTable.getCount(93, 0));
            assertEquals(-1, SlotTable.getValue(93, 1));
            assertEquals(0, SlotTable.getCount(93, 2));
        } finally {
            SlotTable.clearSlot(93);
        }
    }

    @Test
    void privateMessageFromAnIgnoredNameIsDropped() throws Exception {
        SocialManager savedSocial = SocialManager.instance;
        NodeResolver savedRegistry = Mode.registry;
        HuffmanCodec savedCodec = PacketCodec.sink;
        try {
            Mode.registry = NodeResolver.ZERO;
            SocialManager.instance = new SocialManager(NodeResolver.ZERO);
            // The stand-in's huffman table: every byte 8 bits long, so a byte codes itself.
            byte[] lengths = new byte[256];
            java.util.Arrays.fill(lengths, (byte) 8);
            PacketCodec.setSink(new HuffmanCodec(lengths));
            send(packet(60, 2, ChatTest.text("Mallory", "")),
                    packet(68, 2, new WidgetTest.Bytes().str("mallory").b(0).b(3).b('b', 'a', 'd').get()),
                    packet(68, 2, new WidgetTest.Bytes().str("Bob").b(0).b(2).b('h', 'i').get()),
                    packet(76, 2, new WidgetTest.Bytes().str("Bob").b(3).b('y', 'o', 'u').get()));
            for (int i = 0; i < 4; i++) {
                readOne();
            }
            assertEquals(1, ConfigRegistry.getChildCount(3));
            assertEquals("Bob", ConfigRegistry.getChild(3, 0).name);
            assertEquals("hi", ConfigRegistry.getChild(3, 0).message);
            assertEquals(1, ConfigRegistry.getChildCount(6));
            assertEquals("you", ConfigRegistry.getChild(6, 0).message);
        } finally {
            SocialManager.instance = savedSocial;
            Mode.registry = savedRegistry;
            PacketCodec.sink = savedCodec;
        }
    }

    @Test
    void playerOptionIsSetAndRemoved() throws Exception {
        try {
            send(packet(42, 1, new WidgetTest.Bytes().b(2, 1).str("Trade with").get()),
                    packet(42, 1, new WidgetTest.Bytes().b(3, 0).str("Challenge").get()),
                    packet(42, 1, new WidgetTest.Bytes().b(3, 0).str("null").get()));
            readOne();
            readOne();
            assertEquals("Trade with", client.playerActions[1]);
            assertTrue(client.actionDeprioritized[1]);
            assertEquals("Challenge", client.playerActions[2]);
            readOne();
            assertNull(client.playerActions[2]);
        } finally {
            client.playerActions[1] = null;
            client.actionDeprioritized[1] = false;
            client.playerActions[2] = null;
        }
    }

    @Test
    void interfaceTextAndHiddenFlagAreSetOnTheirComponents() throws Exception {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        try {
            // Interface 0: component 0 a box, component 1 the text "Hello".
            ScriptContext2.instanceCache = WidgetTest.interfaces(WidgetTest.rectangle(0, 10, 40, 20, 0, 1, 2, 1, -1), WidgetTest.text());
            send(packet(21, 2, new WidgetTest.Bytes().i(1).str("Bye").get()),
                    packet(6, 0, new WidgetTest.Bytes().i(0).b(1).get()));
            readOne();
            assertEquals("Bye", ScriptContext2.instanceCache.entries[0][1].text);
            readOne();
            assertTrue(ScriptContext2.instanceCache.entries[0][0].hidden);
            assertFalse(ScriptContext2.instanceCache.entries[0][1].hidden);
        } finally {
            ScriptContext2.instanceCache = savedCache;
        }
    }
}
