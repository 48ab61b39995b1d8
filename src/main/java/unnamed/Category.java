/*
 * Defines a fixed set of Category constants and a 32-slot BY_ID table that the static initializer
 * fills once. Each constant holds an id and flags, both stored after multiplying by fixed
 * constants. DEFAULT is built by its own field initializer, which runs before the static block
 * that creates the rest.
 */
package unnamed;

public class Category implements IdentifiedType {

    public static final Category PLAYER;
    public static final Category NPC;
    public static final Category OBJECT;
    public final int id;
    public final int flags;
    static final Category[] BY_ID;
    public static final Category GROUND;
    public static final Category WALL;
    public static final Category DOOR;
    static final Category ROOF;
    public static final Category DEFAULT = new Category(14, 0);
    static int counter;


    Category(int id, int i) {
        try {
            this.id = -1659789107 * id;
            this.flags = -1984154715 * i;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "me.<init>(" + ')');
        }

    }

    /**
     * Builds a fresh array of the eight constants on each call, so callers may change it;
     * allValues and listValues return the same contents.
     */
    static Category[] values() {
        return new Category[]{WALL, PLAYER, DEFAULT, OBJECT, DOOR, GROUND, ROOF, NPC};
    }

    static Category[] allValues() {
        return new Category[]{WALL, PLAYER, DEFAULT, OBJECT, DOOR, GROUND, ROOF, NPC};
    }

    static Category[] listValues() {
        return new Category[]{WALL, PLAYER, DEFAULT, OBJECT, DOOR, GROUND, ROOF, NPC};
    }

    static {
        NPC = new Category(15, 20);
        OBJECT = new Category(16, -2);
        PLAYER = new Category(18, -2);
        GROUND = new Category(19, -2);
        WALL = new Category(20, 58);
        DOOR = new Category(21, 37);
        ROOF = new Category(27, 0);
        BY_ID = new Category[32];
        final Category[] all = SceneController.allCategories(-2107103455);
        for (int i = 0; i < all.length; i++) {
            // Each id read back through the second constant must land in 0..31, or class
            // initialization fails with an index error. A later entry with the same index replaces
            // an earlier one.
            BY_ID[all[i].id * 1117211653] = all[i];
        }
    }
}
