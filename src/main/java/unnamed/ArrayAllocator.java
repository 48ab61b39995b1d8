package unnamed;

import java.util.HashMap;

/**
 * An element shown on the world map (a map icon, LocationEntry): where it is drawn on the map and
 * where it stands in the game world.
 */
public abstract class ArrayAllocator {
    /** Texts set by script op 3107, by id. */
    static final HashMap texts = new HashMap();
    /** Its place on the map. */
    final PackedString mapPosition;
    /** Its place in the game world. */
    final PackedString gamePosition;

    ArrayAllocator(PackedString position, PackedString location) {
        this.mapPosition = position;
        this.gamePosition = location;
    }

    static void setText(int id, String text, byte dummy) {
        texts.put(id, text);
    }

    abstract int getBaseX(int guard);

    abstract int getBaseY();

    abstract Label getModel(byte guard);

    abstract int getHeightBase(int guard);

    abstract int getBaseXAlt();

    public abstract int getId();

    public abstract int getIdChecked();

    public abstract int getIdRaw();

    abstract Label getModelData();

    public abstract int getIdAt(int guard);

    abstract int getOffsetX();

    abstract int getOffsetY();

    /** Shown unless its definition gives it no sprite and no label. */
    boolean isEnabled(int dummy) {
        return getModel((byte) 0) != null || getIdAt(468922444) >= 0;
    }

    /** The key it is grouped under: its element id. */
    int getKey(int dummy) {
        return getIdAt(468922444);
    }
}
