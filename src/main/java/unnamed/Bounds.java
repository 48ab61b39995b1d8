package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A world-map area: its names, origin, background colour and zoom, and the sections (MapSource)
 * that place parts of the game map into it. Its bounds, in 64-tile squares of the area, are the
 * union of the sections (prepare, then loadHeader and loadFooter); each is kept encoded (minX
 * read with -706980989, maxX with 1436587615, minY with -1400082121, maxY with -1496544063).
 *
 * Area definition format read by readBounds, big-endian:
 * <pre>
 *   string internal name, string name, s32 packed origin (plane, x, y), s32 background colour,
 *   u8 main area flag (1: the area shown first), u8 zoom (default pixels per tile, 0 none),
 *   u8 section count,
 *   sections x (u8 kind: 0 single square (CollisionMap3), 1 rectangle of squares (MapBounds),
 *               2 8x8 chunks (CollisionMap); then that section's readFlags data)
 * </pre>
 */
public class Bounds {
    int id;
    String internalName;
    String name;
    PackedString origin;
    int background;
    int mainFlag;
    int zoom;
    List sections = new ArrayList();
    int minX;
    int maxX;
    int minY;
    int maxY;

    Bounds() {
    }

    void readBounds(ByteStream stream, int id, int unused) {
        this.id = id;
        internalName = stream.readString();
        name = stream.readString();
        origin = new PackedString(stream.readInt((short) 0));
        background = stream.readInt((short) 0);
        mainFlag = stream.readUByte((byte) 0);
        zoom = stream.readUByte((byte) 0);
        int count = stream.readUByte((byte) 0);
        sections = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            int kind = stream.readUByte((byte) 0);
            MapSource section;
            if (kind == 0) {
                section = new CollisionMap3();
            } else if (kind == 1) {
                section = new MapBounds();
            } else {
                section = new CollisionMap();
            }
            section.readFlags(stream, 0);
            sections.add(section);
        }
    }

    /** Empty the bounds so the sections can widen them. */
    void prepare(byte unused) {
        minX = 2061751083 * (Integer.MAX_VALUE / 2);
        maxX = 1394951583 * 0;
        minY = -1415048057 * (Integer.MAX_VALUE / 2);
        maxY = -1729494207 * 0;
    }

    /** Widen the bounds to every section. */
    void loadHeader(int unused) {
        for (int i = 0; i < sections.size(); i++) {
            ((MapSource) sections.get(i)).addObject(this);
        }
    }

    /** An area without sections covers just the square of its origin. */
    void loadFooter(int unused) {
        if (getMinX(0) > getMaxX((byte) 0)) {
            minX = 2061751083 * ((-556958301 * origin.x) >> 6);
            maxX = 1394951583 * ((-556958301 * origin.x) >> 6);
            minY = -1415048057 * ((1962491797 * origin.y) >> 6);
            maxY = -1729494207 * ((1962491797 * origin.y) >> 6);
        }
    }

    public int getMinX(int unused) {
        return -706980989 * minX;
    }

    public int getMaxX(byte unused) {
        return 1436587615 * maxX;
    }

    public int getMinY(int unused) {
        return -1400082121 * minY;
    }

    public int getMaxY(byte unused) {
        return -1496544063 * maxY;
    }

    /** The plane the area is shown on. */
    int planeFor(int unused) {
        return -1769372871 * origin.plane;
    }

    /** The area's zoom. */
    int loadLevelCount(int unused) {
        return zoom;
    }

    public String getText(int unused) {
        return name;
    }

    public PackedString toRect(short unused) {
        return origin;
    }

    public int getFlags(int unused) {
        return background;
    }

    /** The area's id (script op 6623). */
    public int getIndex(byte unused) {
        return id;
    }

    /** The area position (x, y) of game tile (plane, x, y), or null when no section maps it. */
    int[] getTiles(int plane, int x, int y, byte unused) {
        for (int i = 0; i < sections.size(); i++) {
            MapSource section = (MapSource) sections.get(i);
            if (section.isWalkable(plane, x, y)) {
                return section.getFlagRow(plane, x, y);
            }
        }
        return null;
    }

    /** The game tile shown at area position (x, y), or null when no section shows one there. */
    PackedString getTileAt(int x, int y, short unused) {
        for (int i = 0; i < sections.size(); i++) {
            MapSource section = (MapSource) sections.get(i);
            if (section.isRoofTile(x, y)) {
                return section.getTileRegion(x, y);
            }
        }
        return null;
    }

    /** Whether a section of the area maps game tile (plane, x, y). */
    boolean containsTile(int plane, int x, int y, int unused) {
        for (int i = 0; i < sections.size(); i++) {
            if (((MapSource) sections.get(i)).isWalkable(plane, x, y)) {
                return true;
            }
        }
        return false;
    }
}
