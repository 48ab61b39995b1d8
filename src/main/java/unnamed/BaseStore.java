package unnamed;

/**
 * Base of the slot stores (ValueStore): keeps the number of slots, encoded (read with
 * 1974898491). Also holds the colour ramp PointSplatRenderer maps heat levels through.
 */
public abstract class BaseStore {
    /** Heat level - 1 to colour, built by PointSplatRenderer. */
    static int[] palette;
    int count;

    protected BaseStore(Config2 definition, Player player, int count) {
        this.count = count * -844664333;
    }
}
