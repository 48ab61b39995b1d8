/*
 * Drains ListenerSceneManager.actionQueue, pairing each non-null Widget with a WorkScheduler
 * picked from ListenerSceneManager.pendingSlots and moving the widget into
 * ListenerSceneManager.activeSlots. The five overridden entry points (step, run, process, tick,
 * advance) run the same drain loop and return true. run also fails when the queue is non-empty and
 * guard is 1228964320 or less. Null queue entries are popped and dropped. Choosing a scheduler,
 * and what that choice does to it, happens in pickNextEntry, which each loop calls once per
 * non-null widget.
 */
package unnamed;

import java.util.Iterator;

public class AddRequestTask extends MidiTask {

	static final int PRIORITY = 2;
	static final String DISABLE_BOUNCY_CASTLE_PROPERTY = "security.disableBouncyCastle";

	@Override
	public boolean step() {
		// Loops until the queue is empty. The pop comes after the scheduler assignment and the add
		// to activeSlots, so an exception from pickNextEntry escapes before the head is popped.
		while (!ListenerSceneManager.actionQueue.isEmpty()) {
			Widget slot = (Widget) ListenerSceneManager.actionQueue.peek();
			if (slot == null) {
				ListenerSceneManager.actionQueue.pop();
			} else {
				// May be null when pendingSlots holds no non-null scheduler; the widget is still
				// added to activeSlots.
				slot.scheduler = pickNextEntry(870644470);
				ListenerSceneManager.activeSlots.add(slot);
				ListenerSceneManager.actionQueue.pop();
			}
		}
		return true;
	}

	@Override
	public boolean run(int guard) {
		try {
			while (!ListenerSceneManager.actionQueue.isEmpty()) {
				// The check runs before each item, so an empty queue returns true whatever the
				// guard.
				if (guard <= 1228964320) {
					throw new IllegalStateException();
				}
				Widget slot = (Widget) ListenerSceneManager.actionQueue.peek();
				if (slot == null) {
					if (guard <= 1228964320) {
						throw new IllegalStateException();
					}
					ListenerSceneManager.actionQueue.pop();
				} else {
					slot.scheduler = pickNextEntry(-1744048906);
					ListenerSceneManager.activeSlots.add(slot);
					ListenerSceneManager.actionQueue.pop();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qt.ay(" + ')');
		}
	}

	// Picks the entry with the lowest useCount; an entry that is not lower is taken only when silent and playing
	WorkScheduler pickNextEntry(int guard) {
		try {
			WorkScheduler best = null;
			Iterator iterator = ListenerSceneManager.pendingSlots.iterator();
			while (iterator.hasNext()) {
				if (guard == -2011348113) {
					throw new IllegalStateException();
				}
				WorkScheduler cand = (WorkScheduler) iterator.next();
				if (cand != null) {
					if (guard == -2011348113) {
						throw new IllegalStateException();
					}
					// The first non-null candidate becomes best. Later candidates are compared
					// only against the current best, so a silent, playing candidate replaces best
					// even when its useCount is not lower.
					if (best == null) {
						best = cand;
					} else {
						if (guard == -2011348113) {
							throw new IllegalStateException();
						}
						// Both useCount values are multiplied by the same constant before
						// comparing. Only a strictly greater best is replaced, so on a tie the
						// earlier candidate stays unless the silent-and-playing test below takes
						// the later one.
						if (1132771239 * best.useCount > cand.useCount * 1132771239) {
							best = cand;
						} else {
							if (guard == -2011348113) {
								throw new IllegalStateException();
							}
							if (cand.getMasterVolume(-1455965430) == 0) {
								if (guard == -2011348113) {
									throw new IllegalStateException();
								}
								if (cand.isPlaying(-1443829619)) {
									if (guard == -2011348113) {
										throw new IllegalStateException();
									}
									best = cand;
								}
							}
						}
					}
				}
			}
			// The picked scheduler's useCount is raised before it is returned, so it compares
			// differently in the next pick.
			if (best != null) {
				if (guard == -2011348113) {
					throw new IllegalStateException();
				}
				best.useCount += 985694231;
				// A picked scheduler that is silent but still playing has resetChannels,
				// cancelAllSounds and setVolume(0, ...) called on it before it is handed to the
				// widget.
				if (best.getMasterVolume(-275624452) == 0) {
					if (guard == -2011348113) {
						throw new IllegalStateException();
					}
					if (best.isPlaying(-1800087085)) {
						if (guard == -2011348113) {
							throw new IllegalStateException();
						}
						best.resetChannels((byte) 0);
						best.cancelAllSounds(1217920457);
						best.setVolume(0, 1869519718);
					}
				}
			}
			// Null when pendingSlots is empty or holds only nulls.
			return best;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qt.ah(" + ')');
		}
	}

	/**
	 * Passes parent to MidiTask, then sets taskName.
	 */
	public AddRequestTask(MidiTask parent) {
		super(parent);
		try {
			this.taskName = "AddRequestTask";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qt.<init>(" + ')');
		}
	}

	@Override
	public boolean process() {
		while (!ListenerSceneManager.actionQueue.isEmpty()) {
			Widget slot = (Widget) ListenerSceneManager.actionQueue.peek();
			if (slot == null) {
				ListenerSceneManager.actionQueue.pop();
			} else {
				slot.scheduler = pickNextEntry(1801151751);
				ListenerSceneManager.activeSlots.add(slot);
				ListenerSceneManager.actionQueue.pop();
			}
		}
		return true;
	}

	@Override
	public boolean tick() {
		while (!ListenerSceneManager.actionQueue.isEmpty()) {
			Widget slot = (Widget) ListenerSceneManager.actionQueue.peek();
			if (slot == null) {
				ListenerSceneManager.actionQueue.pop();
			} else {
				slot.scheduler = pickNextEntry(2104753945);
				ListenerSceneManager.activeSlots.add(slot);
				ListenerSceneManager.actionQueue.pop();
			}
		}
		return true;
	}

	@Override
	public boolean advance() {
		while (!ListenerSceneManager.actionQueue.isEmpty()) {
			Widget slot = (Widget) ListenerSceneManager.actionQueue.peek();
			if (slot == null) {
				ListenerSceneManager.actionQueue.pop();
			} else {
				slot.scheduler = pickNextEntry(35375367);
				ListenerSceneManager.activeSlots.add(slot);
				ListenerSceneManager.actionQueue.pop();
			}
		}
		return true;
	}

}
