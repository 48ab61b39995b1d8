package unnamed;

/**
 * The base tile x the NPC update adds to each decoded x delta (ItemPacketSender.readEntitySync):
 * the local player's tile, set by client.handlePacket before each NPC update; the y base is
 * CacheSource.originOffset. Read with 877858037.
 */
public class KeySpace {
    static int sessionCounter;
}
