package unnamed;

/**
 * Tri-state value of a slot: not yet resolved, active or inactive.
 */
public class SlotState {
	/** Converts a 14-bit angle to radians. */
	public static float toAngle(int angle, int guard) {
		// This masks to the low 14 bits and scales by 2π/16384. For example, 4096 gives about
		// 1.5708, and -1 masks to 16383.
		return (float) (0.0003834951969714103D * (float) (angle & 0x3fff));
	}

	/** Slot state: resolved, not set. */
	public static final SlotState INACTIVE;

	/** Slot state: resolved, set. */
	public static final SlotState ACTIVE;

	/** Slot state: not yet resolved. */
	public static final SlotState UNSET = new SlotState();

	static Frame registry;

	static {
		ACTIVE = new SlotState();
		INACTIVE = new SlotState();
	}

	SlotState() {
	}
}
