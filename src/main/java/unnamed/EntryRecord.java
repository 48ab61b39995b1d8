package unnamed;

/**
 * A named entry of a world-map area (SceneDataLoader.entries): its id and text.
 */
public class EntryRecord {
    /** The id of the interface opened last (TypeKind). */
    static int lastOpened = -1;
    final Object owner;
    final String text;
    final int id;
    final Object extra;

    EntryRecord(Object owner, String text, int id, Object extra) {
        this.owner = owner;
        this.text = text;
        this.id = id;
        this.extra = extra;
    }

    /** An interface group just opened (TypeKind.buildPacket): its widgets' load scripts run. */
    static void markOpened(int id, int dummy) {
        lastOpened = id;
        client.runGroupScripts(id, 0, dummy);
    }
}
