package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The archives the stand-in update server serves (stubs.Content laid out by stubs.CacheBuilder),
 * opened the way Registry opens a downloaded archive: the reference table through
 * parseIndexChecked, each group's container stored raw until a file of it is read.
 */
final class StandInCache {

    static final int SPRITES = 2;
    static final int FONTS = 4;
    static final int CONFIG = 10;
    static final int MAPS = 12;

    private static Object builder;

    private StandInCache() {
    }

    private static synchronized Object builder() throws ReflectiveOperationException {
        if (builder == null) {
            Class<?> type = Class.forName("stubs.CacheBuilder");
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object cache = constructor.newInstance();
            Method addAll = Class.forName("stubs.Content").getDeclaredMethod("addAll", type);
            addAll.setAccessible(true);
            addAll.invoke(null, cache);
            Method build = type.getDeclaredMethod("build");
            build.setAccessible(true);
            build.invoke(cache);
            builder = cache;
        }
        return builder;
    }

    /** The bytes the stand-in answers to a request for archive index / group id. */
    static byte[] lookup(int index, int id) throws ReflectiveOperationException {
        Object cache = builder();
        Method lookup = cache.getClass().getDeclaredMethod("lookup", int.class, int.class);
        lookup.setAccessible(true);
        return (byte[]) lookup.invoke(cache, index, id);
    }

    /** One archive of the stand-in, every group present. */
    static Archive archive(int index) throws ReflectiveOperationException {
        return fill(new Archive(false, false) {
        }, index);
    }

    /**
     * One archive of the stand-in as the loader opens it (UpdateStage.buildRegistry with the
     * options ResourceLoader passes for it), without a disk cache; every group is present.
     */
    static Registry registry(int index, boolean releaseGroups, boolean releaseFiles) throws ReflectiveOperationException {
        Registry registry = new Registry(null, null, new OnDemandRequester(), index, releaseGroups, releaseFiles, true, false, false);
        fill(registry, index);
        registry.prepareFlags(-2000674557);
        return registry;
    }

    private static <T extends Archive> T fill(T archive, int index) throws ReflectiveOperationException {
        // Registry passes this guard when it takes a downloaded table.
        archive.parseIndexChecked(lookup(255, index), (byte) -113);
        for (int group = 0; group < archive.groupObjects.length; group++) {
            archive.groupObjects[group] = lookup(index, group);
        }
        return archive;
    }

    /**
     * An archive holding one group of the given files (file ids 0..n-1), encoded by the
     * stand-in's own CacheBuilder, e.g. definitions laid out for one config group.
     */
    static Archive archiveOf(int group, java.util.List<byte[]> files) throws ReflectiveOperationException {
        Class<?> type = Class.forName("stubs.CacheBuilder");
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object cache = constructor.newInstance();
        Field indexes = type.getDeclaredField("indexes");
        indexes.setAccessible(true);
        Object index = ((Object[]) indexes.get(cache))[0];
        Method putFiles = index.getClass().getDeclaredMethod("putFiles", int.class, String.class, java.util.List.class);
        putFiles.setAccessible(true);
        putFiles.invoke(index, group, "", files);
        Method build = type.getDeclaredMethod("build");
        build.setAccessible(true);
        build.invoke(cache);
        Method lookup = type.getDeclaredMethod("lookup", int.class, int.class);
        lookup.setAccessible(true);
        Archive archive = new Archive(false, false) {
        };
        archive.parseIndexChecked((byte[]) lookup.invoke(cache, 255, 0), (byte) -113);
        for (int g = 0; g < archive.groupObjects.length; g++) {
            archive.groupObjects[g] = lookup.invoke(cache, 0, g);
        }
        return archive;
    }

    /** A static method of a stand-in class, e.g. Content.terrain(). */
    static Object call(String className, String method, Class<?>[] types, Object... args) throws ReflectiveOperationException {
        Method m = Class.forName("stubs." + className).getDeclaredMethod(method, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    /** The stand-in game server's player-update state for one logged-in player (GameServer.PlayerUpdate). */
    static Object playerUpdate(String name) throws ReflectiveOperationException {
        Constructor<?> constructor = Class.forName("stubs.GameServer$PlayerUpdate").getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(name);
    }

    /** The REBUILD_REGION payload the stand-in sends after login (player snapshot, then the region). */
    static byte[] rebuildRegion(Object players) throws ReflectiveOperationException {
        Method m = Class.forName("stubs.GameServer").getDeclaredMethod("rebuildRegion", players.getClass());
        m.setAccessible(true);
        return (byte[]) m.invoke(null, players);
    }

    /** The next PLAYER_INFO payload the stand-in sends. */
    static byte[] nextPlayerInfo(Object players) throws ReflectiveOperationException {
        Method m = players.getClass().getDeclaredMethod("next");
        m.setAccessible(true);
        return (byte[]) m.invoke(players);
    }

    /**
     * What the stand-in game server sends one logged-in player in answer to a client packet
     * (Session.handle), its keyed packets read as ISO-8859-1 text.
     */
    static String answer(int opcode, byte[] payload) throws ReflectiveOperationException {
        Class<?> isaac = Class.forName("stubs.GameServer$Isaac");
        Constructor<?> cipher = isaac.getDeclaredConstructor(int[].class);
        cipher.setAccessible(true);
        Object players = playerUpdate("examiner");
        Constructor<?> constructor = Class.forName("stubs.Session").getDeclaredConstructor(players.getClass(), isaac,
                java.io.OutputStream.class);
        constructor.setAccessible(true);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Object session = constructor.newInstance(players, cipher.newInstance(new int[4]), out);
        Class<?> packetType = Class.forName("stubs.GameServer$ClientPacket");
        Constructor<?> packet = packetType.getDeclaredConstructor(int.class, byte[].class);
        packet.setAccessible(true);
        Method handle = session.getClass().getDeclaredMethod("handle", packetType);
        handle.setAccessible(true);
        handle.invoke(session, packet.newInstance(opcode, payload));
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A packet buffer holding payload from offset 0, as the client's packet reader hands it on. */
    static PacketWriter packet(byte[] payload) {
        PacketWriter buffer = new PacketWriter(Math.max(payload.length, 16) + 8);
        System.arraycopy(payload, 0, buffer.data, 0, payload.length);
        buffer.position = 0;
        return buffer;
    }

    static int intField(String className, String field) throws ReflectiveOperationException {
        Field f = Class.forName("stubs." + className).getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(null);
    }
}
