package unnamed;

/**
 * The target mask in a widget's flags (TextCodec.getEntityValue): the six bits above the ten
 * action bits, saying what a spell of the widget may target (1 ground items, 2 NPCs, 4 objects,
 * 8 players, 16 the local player, 32 widgets).
 */
public class TargetMask {

	static int fromFlags(int flags, int guard) {
		return flags >> 11 & 63;
	}
}
