package unnamed;

/**
 * Timed slot handler of a Context, kept in its slot list sorted by flags, the sample position it
 * is due at.
 */
public abstract class PacketHandler extends BaseRegion {

	int flags;

	/**
	 * Runs the handler; returns the samples until it is due again, or a negative value to drop it.
	 */
	abstract int nextInterval(Context context);

	/**
	 * Called once the handler has been taken out of the slot list.
	 */
	abstract void onReset();
}
