package unnamed;

/**
 * Where an in-app message (ConnectionHandler) takes its content from: configure records the
 * message label and the device and user it is fetched for.
 */
public class CacheSource {
    /** The source every message uses (LayoutTask.getMode). */
    static CacheSource defaultSource = new CacheSource();
    /** Base added to decoded NPC position indices; read with 1772774201. */
    static int originOffset;
    String label;
    String deviceId;
    String userId;

    CacheSource() {
    }

    void configure(String label, String deviceId, String userId, int guard) {
        this.label = label;
        this.deviceId = deviceId;
        this.userId = userId;
    }
}
