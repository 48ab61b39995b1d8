package unnamed;

/**
 * The three sizes an appearance slot can take.
 */
public class SlotKind {

	static final SlotKind NONE = new SlotKind(0);
	static final SlotKind SMALL = new SlotKind(1);
	static final SlotKind LARGE = new SlotKind(2);

	final int id;

	SlotKind(int id) {
		this.id = id;
	}
}
