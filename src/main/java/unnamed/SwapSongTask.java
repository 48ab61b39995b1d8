/*
 * Swaps the first two entries of the shared static ListenerSceneManager.activeSlots list. It does
 * so only when the list has at least two entries, both are non-null, and both Widgets' schedulers
 * report isPlaying. run, step, advance, tick and process all apply this rule and always return
 * true; run also checks its argument and wraps runtime errors with ErrorWrapper. Entries past the
 * second are never touched. The list is changed in place, so any other code holding it sees the
 * new order.
 */
package unnamed;

/**
 * Task that puts the second song ahead of the first in ListenerSceneManager.activeSlots.
 */
public class SwapSongTask extends MidiTask {

	static final int FIRST_SLOT = 0;

	/**
	 * check must exceed 1228964320 whenever the list has two or more entries, or
	 * IllegalStateException is thrown before anything changes. The result is true whether or not a
	 * swap happens.
	 */
	@Override
	public boolean run(int check) {
		try {
			if(ListenerSceneManager.activeSlots.size() > 1) {
				if(check <= 1228964320) {
					throw new IllegalStateException();
				}

				// Ends with return true unless both slots pass the tests, in which case the break
				// jumps to the swap below.
				bothActive: {
					// The null test comes first so isPlaying is never called on an empty slot.
					if(ListenerSceneManager.activeSlots.get(0) != null && ((Widget)ListenerSceneManager.activeSlots.get(0)).scheduler.isPlaying(-697656511)) {
						if(check <= 1228964320) {
							throw new IllegalStateException();
						}

						if(ListenerSceneManager.activeSlots.get(1) != null && ((Widget)ListenerSceneManager.activeSlots.get(1)).scheduler.isPlaying(-1632745865)) {
							if(check <= 1228964320) {
								throw new IllegalStateException();
							}
							break bothActive;
						}
					}

					return true;
				}

				// The first Widget is saved before set(0) overwrites it; without that, both slots
				// would hold the second Widget. For example, [A, B, C] becomes [B, A, C].
				Widget first = (Widget)ListenerSceneManager.activeSlots.get(0);
				ListenerSceneManager.activeSlots.set(0, ListenerSceneManager.activeSlots.get(1));
				ListenerSceneManager.activeSlots.set(1, first);
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rp.ay(" + ')');
		}
	}

	/**
	 * Same rule as run, without the check argument or error wrapping. A list of zero or one
	 * entries is left unchanged.
	 */
	@Override
	public boolean step() {
		if(ListenerSceneManager.activeSlots.size() > 1 && null != ListenerSceneManager.activeSlots.get(0) && ((Widget)ListenerSceneManager.activeSlots.get(0)).scheduler.isPlaying(56815646) && null != ListenerSceneManager.activeSlots.get(1) && ((Widget)ListenerSceneManager.activeSlots.get(1)).scheduler.isPlaying(-912676105)) {
			Widget first = (Widget)ListenerSceneManager.activeSlots.get(0);
			ListenerSceneManager.activeSlots.set(0, ListenerSceneManager.activeSlots.get(1));
			ListenerSceneManager.activeSlots.set(1, first);
		}

		return true;
	}

	/**
	 * Same as step.
	 */
	@Override
	public boolean advance() {
		if(ListenerSceneManager.activeSlots.size() > 1 && null != ListenerSceneManager.activeSlots.get(0) && ((Widget)ListenerSceneManager.activeSlots.get(0)).scheduler.isPlaying(-431421433) && null != ListenerSceneManager.activeSlots.get(1) && ((Widget)ListenerSceneManager.activeSlots.get(1)).scheduler.isPlaying(-189088166)) {
			Widget first = (Widget)ListenerSceneManager.activeSlots.get(0);
			ListenerSceneManager.activeSlots.set(0, ListenerSceneManager.activeSlots.get(1));
			ListenerSceneManager.activeSlots.set(1, first);
		}

		return true;
	}

	/**
	 * Same as step.
	 */
	@Override
	public boolean tick() {
		if(ListenerSceneManager.activeSlots.size() > 1 && null != ListenerSceneManager.activeSlots.get(0) && ((Widget)ListenerSceneManager.activeSlots.get(0)).scheduler.isPlaying(-1343126264) && null != ListenerSceneManager.activeSlots.get(1) && ((Widget)ListenerSceneManager.activeSlots.get(1)).scheduler.isPlaying(-602567649)) {
			Widget first = (Widget)ListenerSceneManager.activeSlots.get(0);
			ListenerSceneManager.activeSlots.set(0, ListenerSceneManager.activeSlots.get(1));
			ListenerSceneManager.activeSlots.set(1, first);
		}

		return true;
	}

	/**
	 * Same as step.
	 */
	@Override
	public boolean process() {
		if(ListenerSceneManager.activeSlots.size() > 1 && null != ListenerSceneManager.activeSlots.get(0) && ((Widget)ListenerSceneManager.activeSlots.get(0)).scheduler.isPlaying(-1594252092) && null != ListenerSceneManager.activeSlots.get(1) && ((Widget)ListenerSceneManager.activeSlots.get(1)).scheduler.isPlaying(-413853698)) {
			Widget first = (Widget)ListenerSceneManager.activeSlots.get(0);
			ListenerSceneManager.activeSlots.set(0, ListenerSceneManager.activeSlots.get(1));
			ListenerSceneManager.activeSlots.set(1, first);
		}

		return true;
	}

	/**
	 * Hands parent to MidiTask, then sets taskName to the class name.
	 */
	public SwapSongTask(MidiTask parent) {
		super(parent);

		try {
			this.taskName = "SwapSongTask";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rp.<init>(" + ')');
		}
	}
}
