package unnamed;

/**
 * The base tile x the NPC update adds to each decoded x delta (ItemPacketSender.readEntitySync);
 * the y base is CacheSource.originOffset. Read with 877858037. Nothing in the client sets it, so
 * it stays 0 and a decoded delta is the scene tile itself.
 */
public class KeySpace {
    static int sessionCounter;
}
