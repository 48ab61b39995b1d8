package unnamed;

/**
 * The title-screen button sprite, the fallback key of the script triggers, and a table
 * HttpMethod.resetState drops.
 */
public class ResultRegistry {

	/** Button sprite of the title screen, also used for its input boxes. */
	static Factory titleButton;

	static Object entries;

	/**
	 * Key of the trigger script that applies to id whatever its group: group -2 in the packing of
	 * FrameOffsetsBuffer.packIndex (group << 8) + id, after the per-group keys and the level keys
	 * (-3 - level) the callers try first.
	 */
	static int lookup(int id, byte guard) {
		return (-2 << 8) + id;
	}
}
