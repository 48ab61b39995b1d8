package unnamed;

/**
 * A label of a world-map area (SceneDataLoader.labels): its packed map position and text.
 */
public class EntryRecord {
    /** The id of the interface opened last (TypeKind). */
    static int lastOpened = -1;
    final Object owner;
    final String text;
    final int position;
    final Object extra;

    EntryRecord(Object owner, String text, int id, Object extra) {
        this.owner = owner;
        this.text = text;
        this.position = id;
        this.extra = extra;
    }

    /** An interface group just opened (TypeKind.buildPacket): its widgets' load scripts run. */
    static void markOpened(int id, int dummy) {
        lastOpened = id;
        client.runGroupScripts(id, 0, dummy);
    }
}
