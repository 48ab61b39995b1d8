package unnamed;

/**
 * One flag of a world's type flags (the world list, Vector2) or of the login flags (the title
 * screen layout). Each flag owns one bit; the bits are laid out here in the order the flags are
 * declared, as the code gives no other order.
 */
public class LayoutFlags {

	static final LayoutFlags ALPHA = new LayoutFlags(0);
	static final LayoutFlags BETA = new LayoutFlags(1);
	static final LayoutFlags GAMMA = new LayoutFlags(2);
	static final LayoutFlags DELTA = new LayoutFlags(3);
	static final LayoutFlags EPSILON = new LayoutFlags(4);
	static final LayoutFlags ZETA = new LayoutFlags(5);
	static final LayoutFlags ETA = new LayoutFlags(6);
	static final LayoutFlags QUEST_ITEM = new LayoutFlags(7);
	static final LayoutFlags UNLISTED = new LayoutFlags(8);
	static final LayoutFlags DISABLED = new LayoutFlags(9);
	static final LayoutFlags deadmanLayout = new LayoutFlags(10);
	static final LayoutFlags seasonalLayout = new LayoutFlags(11);
	static final LayoutFlags speedrunLayout = new LayoutFlags(12);

	final int bit;

	LayoutFlags(int bit) {
		this.bit = bit;
	}

	int mask(byte guard) {
		return 1 << this.bit;
	}

	int getMask(byte guard) {
		return this.mask(guard);
	}
}
