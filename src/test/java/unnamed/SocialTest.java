package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Friends and ignores as the server sends them (client.handlePacket, SocialManager) and as the
 * friend-list scripts read, sort and change them (ScriptCommands, ops 3600 to 3657); name keys;
 * clan settings and clan channel deltas applied to their full state (Keyframes to Sink,
 * DigitChecker to ScriptContext2).
 */
class SocialTest {

    static final int[] SEEDS = {5, 6, 7, 8};

    SocialManager savedSocial;
    NodeResolver savedRegistry;
    OutputBuffer2 savedWriter;
    LayoutManager savedScenes;
    ActorState savedShared;
    int savedWorld;
    InputBuffer2 keys;

    @BeforeEach
    void loggedIn() {
        ConfigRegistry.clearAll();
        savedSocial = SocialManager.instance;
        savedRegistry = Mode.registry;
        savedWriter = client.packetWriter;
        savedScenes = client.scenes;
        savedShared = PlayerState.sharedState;
        savedWorld = client.worldNumber;
        Mode.registry = NodeResolver.ZERO;
        SocialManager.instance = new SocialManager(NodeResolver.ZERO);
        client.packetWriter = new OutputBuffer2();
        client.packetWriter.outKeys = new InputBuffer2(SEEDS);
        keys = new InputBuffer2(SEEDS);
        client.scenes = new LayoutManager();
        PlayerState.sharedState = new ActorState();
        PlayerState.sharedState.key = new CacheKey("Me", NodeResolver.ZERO);
        client.worldNumber = 5 * client.enc(-981379219);
    }

    @AfterEach
    void restore() {
        ConfigRegistry.clearAll();
        SocialManager.instance = savedSocial;
        Mode.registry = savedRegistry;
        client.packetWriter = savedWriter;
        client.scenes = savedScenes;
        PlayerState.sharedState = savedShared;
        client.worldNumber = savedWorld;
        ScriptContext.clearCache();
    }

    /**
     * The friend-list packet: per friend the alt flag, name, previous name, world, rank and flags;
     * a world above 0 adds the world's name, a byte and an int; then one more string.
     */
    static void friends(Object[]... records) {
        WidgetTest.Bytes b = new WidgetTest.Bytes();
        for (Object[] r : records) {
            int world = (Integer) r[1];
            b.b(0).str((String) r[0], "").s(world).b(0, 0);
            if (world > 0) {
                b.str("World " + world).b(0).i(0);
            }
            b.str("");
        }
        byte[] body = b.get();
        client.handlePacket(58, body.length, ChatTest.packet(body));
    }

    static void script(ScriptTest.Script script) {
        ScriptTest.load(ScriptTest.ID, script.op(21, 0).bytes(0, 0, 0, 0));
        assertEquals("", ScriptTest.run(ScriptTest.ID));
    }

    /** The names in list order, as a friend-list script reads them (ops 3600 and 3601). */
    static String listed() {
        script(new ScriptTest.Script("count").op(3600, 0));
        int count = ScriptStack.intStack[0];
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            script(new ScriptTest.Script("name").op(0, i).op(3601, 0));
            names.append(i == 0 ? "" : ",").append(ScriptStack.stringStack[0]);
        }
        return names.toString();
    }

    /** The next queued packet: its opcode (through the key stream) and its name string. */
    String sent(PacketType type) {
        PooledBuffer packet = (PooledBuffer) client.packetWriter.pending.pollFirst();
        assertSame(type, packet.packetType);
        byte[] data = packet.buffer.data;
        assertEquals(packet.packetType.slot * -188284339, data[0] - keys.nextKey(0) & 255);
        int end = 2;
        while (data[end] != 0) {
            end++;
        }
        return new String(data, 2, end - 2, StandardCharsets.ISO_8859_1);
    }

    @Test
    void friendListFromTheServerIsReadAndSortedByScripts() {
        friends(new Object[] {"Zed", 0}, new Object[] {"amy", 3}, new Object[] {"Bob", 5});
        // Own world first, then online, then offline.
        assertEquals("Bob,amy,Zed", listed());
        // By name, A to Z: clear the order, name order (op 3630) ascending, sort.
        script(new ScriptTest.Script("sort").op(3628, 0).op(0, 1).op(3630, 0).op(3639, 0));
        assertEquals("amy,Bob,Zed", listed());
        script(new ScriptTest.Script("world").op(0, 1).op(3602, 0));
        assertEquals(5, ScriptStack.intStack[0]);
        // A later packet updates in place.
        friends(new Object[] {"Zed", 5});
        script(new ScriptTest.Script("world").op(0, 2).op(3602, 0));
        assertEquals(5, ScriptStack.intStack[0]);
    }

    @Test
    void addingAndRemovingFriendsGoesToTheServer() {
        friends(new Object[] {"amy", 0});
        ScriptTest.Script add = new ScriptTest.Script("add");
        script(add.text("Carl").op(3605, 0));
        assertEquals("Carl", sent(PacketType.ITEM_58));
        // Already a friend, or oneself: nothing is sent.
        script(new ScriptTest.Script("again").text("Amy").op(3605, 0));
        script(new ScriptTest.Script("self").text("me").op(3605, 0));
        assertFalse(client.packetWriter.pending.hasEntries());
        // Removing takes the name off the list at once and tells the server.
        script(new ScriptTest.Script("del").text("AMY").op(3606, 0));
        assertEquals("AMY", sent(PacketType.ITEM_87));
        assertEquals("", listed());
    }

    @Test
    void friendComingOnlineIsToldAfterFiveSeconds() {
        friends(new Object[] {"amy", 0});
        friends(new Object[] {"amy", 3});
        // The tick's check (client.gameTick) posts nothing while the change is fresh.
        SocialManager.instance.expireEntries(0);
        assertEquals(0, ConfigRegistry.getChildCount(5));
        TimedEntry change = (TimedEntry) SocialManager.instance.friendList.statusChanges.firstNode();
        change.timestamp -= 10 * 630924579;
        SocialManager.instance.expireEntries(0);
        assertEquals("amy" + Constants2.MSG_ONLINE, ConfigRegistry.getChild(5, 0).message);
        assertNull(SocialManager.instance.friendList.statusChanges.firstNode());
    }

    @Test
    void ignoringChecksTheListsFirst() {
        friends(new Object[] {"amy", 0});
        byte[] body = ChatTest.text("Eve", "");
        client.handlePacket(60, body.length, ChatTest.packet(body));
        script(new ScriptTest.Script("isign").text("eve").op(3623, 0));
        assertEquals(1, ScriptStack.intStack[0]);

        script(new ScriptTest.Script("ign").text("Zoe").op(3607, 0));
        assertEquals("Zoe", sent(PacketType.ITEM_14));
        // A friend, an ignored name and oneself are refused with a game message.
        script(new ScriptTest.Script("ign").text("amy").op(3607, 0));
        script(new ScriptTest.Script("ign").text("EVE").op(3607, 0));
        script(new ScriptTest.Script("ign").text("Me").op(3607, 0));
        assertFalse(client.packetWriter.pending.hasEntries());
        assertEquals(3, ConfigRegistry.getChildCount(30));
        // A friend cannot be added while ignored.
        script(new ScriptTest.Script("add").text("eve").op(3605, 0));
        assertFalse(client.packetWriter.pending.hasEntries());
    }

    @Test
    void nameKeysIgnoreCaseAndSeparators() {
        CacheKey plain = new CacheKey("Bob Smith", NodeResolver.ZERO);
        assertEquals(plain, new CacheKey("  bob_smith ", NodeResolver.ZERO));
        assertEquals(plain.hashCode(), new CacheKey("BOB-SMITH", NodeResolver.ZERO).hashCode());
        assertNotEquals(plain, new CacheKey("Bob Smiths", NodeResolver.ZERO));
        assertTrue(plain.hasHashFlag((short) -10589));
        // A name longer than names may be is no key: adding it sends nothing.
        assertFalse(new CacheKey("abcdefghijklmnop", NodeResolver.ZERO).hasHashFlag((short) -10589));
        script(new ScriptTest.Script("add").text("abcdefghijklmnop").op(3605, 0));
        assertFalse(client.packetWriter.pending.hasEntries());
    }

    /**
     * Clan settings, format 6, names only: format, flags, revision, old count, member count, slot
     * count, name, an int, flagged, four rank bytes, then per member the name, rank, an int, a
     * short and a flag; no slots; no extra entries.
     */
    static Sink clanSettings(int revision) {
        byte[] data = new WidgetTest.Bytes().b(6, 2).i(revision, 0).s(1).b(0).str("Clan").i(0).b(0, 0, 0, 0, 0)
                .str("Amy").b(0).i(0).s(0).b(0).s(0).get();
        return new Sink(new ByteStream(data));
    }

    @Test
    void clanSettingsDeltaAppliesOnceToItsRevision() {
        Sink clan = clanSettings(7);
        assertEquals("Clan", clan.label);
        assertEquals(1, clan.count * -1201920345);
        assertEquals("Amy", clan.strings[0]);

        // Key, revision, then records: 1 adds a member (no hash: 255), 12 renames; 0 ends.
        byte[] delta = new WidgetTest.Bytes().i(0, 0).i(7).b(1, 255).str("Dan").b(12).str("Clan 2").b(0).get();
        Keyframes frames = new Keyframes(new ByteStream(delta));
        frames.applyPrimary(clan);
        assertEquals("Clan 2", clan.label);
        assertEquals(2, clan.count * -1201920345);
        assertEquals("Dan", clan.strings[1]);
        assertEquals(8, clan.revision * -661585717);
        // The same delta again is for an older revision.
        assertThrows(RuntimeException.class, () -> frames.applyPrimary(clan));
        assertEquals(2, clan.count * -1201920345);
        // A delta for another revision is refused.
        Sink other = clanSettings(6);
        assertThrows(RuntimeException.class, () -> new Keyframes(new ByteStream(delta)).applyPrimary(other));
        assertEquals("Clan", other.label);
    }

    @Test
    void clanSettingsWithNeitherOptionalColumnGrowOnAppend() {
        // Format 6, flags 0 (no long, no string column), no rows, no slots, no extra entries.
        byte[] data = new WidgetTest.Bytes().b(6, 0).i(1, 0).s(0).b(0).str("Clan").i(0).b(0, 0, 0, 0, 0).s(0).get();
        Sink clan = new Sink(new ByteStream(data));
        assertEquals(0, clan.count * -1201920345);
        clan.appendRecord(0L, null, 7, 1180780631);
        assertEquals(1, clan.count * -1201920345);
        assertEquals(7, clan.intData[0]);

        // The guard-free append grows the columns the same way.
        Sink other = new Sink(new ByteStream(data));
        other.appendRecordNoCheck(0L, null, 9);
        assertEquals(1, other.count * -1201920345);
        assertEquals(9, other.intData[0]);
    }

    @Test
    void clanChannelDeltaAppliesOnceToItsChannel() {
        // Flags (names present), id, checksum, name, a flag, two rank bytes, the members.
        byte[] full = new WidgetTest.Bytes().b(2).i(0, 77).i(0, 9).str("Chan").b(0, 0, 0).s(1)
                .str("Amy").b(0).s(3).get();
        ScriptContext2 channel = new ScriptContext2(new ByteStream(full));
        assertEquals(1, channel.entries.size());
        assertEquals(0, channel.lookupIndex("amy"));

        // Id and checksum it applies to, then records: 1 adds a member; 0 ends.
        byte[] delta = new WidgetTest.Bytes().i(0, 77).i(0, 9).b(1, 255).str("Dan").s(2).b(1).i(0, 0).b(0).get();
        DigitChecker update = new DigitChecker(new ByteStream(delta));
        update.applyFrameA(channel);
        assertEquals(2, channel.entries.size());
        ClientCanvasHandler dan = (ClientCanvasHandler) channel.entries.get(1);
        assertEquals("Dan", dan.nameKey.getName());
        assertEquals(2, dan.world * -1001783433);
        assertEquals(1, dan.rank);
        assertEquals(1, channel.lookupIndex("dan"));
        // Applied once: the channel's checksum moved on.
        assertThrows(RuntimeException.class, () -> update.applyFrameA(channel));
        assertEquals(2, channel.entries.size());
    }

    /** An int pushed by a one-op script on the operands given. */
    static int pushed(int opcode, int... operands) {
        ScriptTest.Script query = new ScriptTest.Script("q");
        for (int operand : operands) {
            query.op(0, operand);
        }
        script(query.op(opcode, 0));
        return ScriptStack.intStack[0];
    }

    static String pushedText(int opcode, int... operands) {
        ScriptTest.Script query = new ScriptTest.Script("q");
        for (int operand : operands) {
            query.op(0, operand);
        }
        script(query.op(opcode, 0));
        return ScriptStack.stringStack[0];
    }

    @Test
    void exchangeOfferAndHistoryFromTheServerAreReadByTheScripts() {
        // Slot 2: a sell offer (bit 3) trading (status 2) of item 995, 10 at 100 each, 4 done for 400.
        byte[] offer = new WidgetTest.Bytes().b(2, 2 | 8).s(995).i(100, 10, 4, 400).get();
        client.handlePacket(28, offer.length, ChatTest.packet(offer));
        assertEquals(1, pushed(3903, 2));
        assertEquals(995, pushed(3904, 2));
        assertEquals(100, pushed(3905, 2));
        assertEquals(10, pushed(3906, 2));
        assertEquals(4, pushed(3907, 2));
        assertEquals(400, pushed(3908, 2));
        assertEquals(1, pushed(3911, 2));
        assertEquals(0, pushed(3912, 2));

        // History of item 995: item (int), mode, count (int), per trade name, label, world, time,
        // price, amount.
        long now = Clock.monotonicTime(-373546867);
        byte[] history = new WidgetTest.Bytes().i(995).b(0).i(2)
                .str("Amy", "Bob").s(5).i((int) (now - 3723000 >>> 32), (int) (now - 3723000)).i(120, 3)
                .str("Cal", "Dee").s(1).i((int) (now - 5000 >>> 32), (int) (now - 5000)).i(90, 7).get();
        client.handlePacket(110, history.length, ChatTest.packet(history));
        assertEquals(2, pushed(3919));
        // Newest first (op 3917 descending), then by price ascending (op 3915).
        script(new ScriptTest.Script("age").op(0, 0).op(3917, 0));
        assertEquals("Cal", pushedText(3921, 0));
        assertEquals("Dee", pushedText(3922, 0));
        assertEquals(7, pushed(3924, 0));
        assertEquals(90, pushed(3925, 0));
        assertEquals(995, pushed(3926, 1));
        assertEquals(5, pushed(3920, 1));
        assertTrue(pushedText(3923, 1).startsWith("1:02:0"));
        script(new ScriptTest.Script("price").op(0, 0).op(3915, 0));
        assertEquals(120, pushed(3925, 0));

        // A new session clears both under the names the ops read.
        client.offers[5] = null;
        EntityManager savedPlayers = client.playerList;
        client.playerList = new EntityManager();
        try {
            StackPointer.resetClient((byte) 15);
        } finally {
            client.playerList = savedPlayers;
        }
        assertEquals(1, pushed(3910, 5));
        assertEquals(0, pushed(3919));
    }

    @Test
    void chatChannelFromTheServerIsReadByTheScripts() {
        HuffmanCodec savedCodec = PacketCodec.sink;
        try {
            byte[] lengths = new byte[256];
            java.util.Arrays.fill(lengths, (byte) 8);
            PacketCodec.setSink(new HuffmanCodec(lengths));
            // Owner, channel name as a base-37 long ("amy"), kick rank, count + 1, per member the
            // name, world, rank and world name.
            byte[] channel = new WidgetTest.Bytes().str("Amy").i(0, (1 * 37 + 13) * 37 + 25).b(7, 3)
                    .str("Amy").s(1).b(7).str("W1").str("Me").s(2).b(3).str("W2").get();
            client.handlePacket(111, channel.length, ChatTest.packet(channel));
            assertEquals("Amy", pushedText(3611));
            assertEquals(2, pushed(3612));
            assertEquals("Me", pushedText(3613, 1));
            // The local player's own rank: the channel finds it by the player's key.
            assertEquals(3, pushed(3618));

            // A member joins, then leaves (rank -128 with the world it had).
            byte[] join = new WidgetTest.Bytes().str("Dan").s(1).b(0).str("W1").get();
            client.handlePacket(53, join.length, ChatTest.packet(join));
            assertEquals(3, pushed(3612));
            byte[] leave = new WidgetTest.Bytes().str("Dan").s(1).b(-128).get();
            client.handlePacket(53, leave.length, ChatTest.packet(leave));
            assertEquals(2, pushed(3612));

            // A message to the channel is a chat entry of type 9 with the channel as its prefix;
            // an ignored sender's is dropped.
            byte[] ignores = ChatTest.text("Eve", "");
            client.handlePacket(60, ignores.length, ChatTest.packet(ignores));
            byte[] spam = new WidgetTest.Bytes().str("eve", "Amy").b(0).b(3).b('b', 'a', 'd').get();
            client.handlePacket(112, spam.length, ChatTest.packet(spam));
            byte[] message = new WidgetTest.Bytes().str("Dan", "Amy").b(0).b(2).b('h', 'i').get();
            client.handlePacket(112, message.length, ChatTest.packet(message));
            assertEquals(1, ConfigRegistry.getChildCount(9));
            assertEquals("Dan", ConfigRegistry.getChild(9, 0).name);
            assertEquals("hi", ConfigRegistry.getChild(9, 0).message);
            assertEquals("Amy", ConfigRegistry.getChild(9, 0).prefix);

            // Left: no channel.
            client.handlePacket(111, 0, ChatTest.packet(new byte[0]));
            assertEquals("", pushedText(3611));
            assertEquals(0, pushed(3612));
        } finally {
            PacketCodec.sink = savedCodec;
        }
    }

    @Test
    void removingAnIgnoreTellsTheServerAndRefreshesTheChannel() {
        friends(new Object[] {"amy", 0});
        byte[] ignores = ChatTest.text("Eve", "", "Zed", "");
        client.handlePacket(60, ignores.length, ChatTest.packet(ignores));
        byte[] channel = new WidgetTest.Bytes().str("Me").i(0, 13 * 37 + 5).b(7, 2).str("Eve").s(1).b(0).str("W1").get();
        client.handlePacket(111, channel.length, ChatTest.packet(channel));
        script(new ScriptTest.Script("unign").text("EVE").op(3608, 0));
        assertEquals("EVE", sent(PacketType.ITEM_83));
        assertEquals(1, pushed(3621));
        assertEquals("Zed", pushedText(3622, 0));
        // Not ignored: nothing is sent.
        script(new ScriptTest.Script("unign").text("Amy").op(3608, 0));
        assertFalse(client.packetWriter.pending.hasEntries());
    }
}
