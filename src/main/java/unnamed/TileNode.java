/*
 * Wraps a ground item for rendering. Its three find methods all build the same model from the
 * item's definition, and the rest of the class tests five flag bits or gets and sets the target.
 * Id and flag fields are stored multiplied by constants and decoded when read.
 */
package unnamed;

/**
 * A ground item on a tile: the item id, the quantity, an optional target and a set of flag bits.
 */
public final class TileNode extends EntityBase {
    public static final int maxSlots = 73;

    boolean visible;
    int quantity;
    int startCycle;

    int endCycle;
    TileFlags target;
    int itemId;
    int count;
    int flags;

    @Override
    protected final Renderable findDefaultChild() {
        // Uses the quantity when target is null and the target otherwise. findFallbackChild and
        // findChild make the identical choice, so a change to one belongs in all three.
        ActorDef def = ObjectLoader.loadActor(this.itemId * 993264681, (short) -3815);
        return this.target == null ? def.getGroundModel(-1292745957 * this.quantity, (byte) -7) : def.getGroundModelFor(this.target, 2135324652);
    }

    @Override
    protected final Renderable findFallbackChild() {
        ActorDef def = ObjectLoader.loadActor(this.itemId * 993264681, (short) -11023);
        return this.target == null ? def.getGroundModel(this.quantity * -1292745957, (byte) -110) : def.getGroundModelFor(this.target, 2090366802);
    }

    TileNode() {
        // The starting flags value is written already scaled, the same way setFlags stores its
        // argument.
        this.flags = -573128701;
    }

    @Override
    protected final Renderable findChild(byte guard) {
        try {
            ActorDef def = ObjectLoader.loadActor(this.itemId * 993264681, (short) -7121);
            return this.target == null ? def.getGroundModel(-1292745957 * this.quantity, (byte) -62) : def.getGroundModelFor(this.target, -1284864010);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eg.as(" + ')');
        }
    }

    boolean isFlagSet(int bitIndex) {
        // Only bits 0 to 4 are tested, and any index outside that range counts as set. Example:
        // decoded flags 5 (binary 101) give true for bit 0, false for bit 1, true for bit 2, and
        // true for index 7.
        if (bitIndex < 0 || bitIndex > 4) {
            return true;
        }
        return (1407412917 * this.flags & 1 << bitIndex) != 0;
    }

    /**
     * Gives the same result as isFlagSet, but throws IllegalStateException for a guard of zero or
     * less whenever bitIndex is not negative; a negative index returns true without checking the
     * guard.
     */
    boolean isFlagSetChecked(int bitIndex, byte guard) {
        try {
            if (bitIndex >= 0) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                if (bitIndex <= 4) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    if ((1407412917 * this.flags & 1 << bitIndex) != 0) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eg.ah(" + ')');
        }
    }

    /**
     * Gives the same result as isFlagSet.
     */
    boolean isFlagSetAlt(int bitIndex) {
        if (bitIndex < 0 || bitIndex > 4) {
            return true;
        }
        return (1407412917 * this.flags & 1 << bitIndex) != 0;
    }

    void setFlags(int newFlags, int guard) {
        try {
        // The flags are stored scaled, and the bit tests apply their own multiplier when reading.
        // The guard argument is not used.
        this.flags = newFlags * -434130019;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eg.ay(" + ')');
        }
    }

    /**
     * Does the same store as setFlags, without ErrorWrapper wrapping.
     */
    void setFlagBits(int newFlags) {
        this.flags = newFlags * -434130019;
    }

    /**
     * Every target getter returns the same field, and every setter assigns it without checks.
     */
    TileFlags getTargetAt(int unused) {
        try {
            return this.target;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eg.ao(" + ')');
        }
    }

    TileFlags getTarget() {
        return this.target;
    }

    TileFlags getTargetCopy() {
        return this.target;
    }

    /**
     * Assigning null here, or through one of the clear methods, switches the find methods to the
     * quantity-based model.
     */
    void setTarget(TileFlags newTarget) {
        this.target = newTarget;
    }

    void assignTarget(TileFlags newTarget) {
        this.target = newTarget;
    }

    void setTargetIndexed(TileFlags newTarget, int unused) {
        try {
            this.target = newTarget;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eg.az(" + ')');
        }
    }

    void replaceTarget(TileFlags newTarget) {
        this.target = newTarget;
    }

    void clearTargetAt(int unused) {
        try {
            this.target = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eg.ad(" + ')');
        }
    }

    void resetTarget() {
        this.target = null;
    }

    void clearTargetSafe() {
        this.target = null;
    }

    /**
     * This replaces the single shared SymbolCheckerHolder instance for all callers. The guard
     * argument is not used.
     */
    public static void setActiveSource(SymbolChecker checker, byte guard) {
        try {
        SymbolCheckerHolder.instance = checker;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eg.ay(" + ')');
        }
    }
}
