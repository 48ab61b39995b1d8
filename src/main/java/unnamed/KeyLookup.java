package unnamed;

/**
 * Frame pacer on the millisecond clock, used when ClockTimer (nanoTime) cannot be made. Same
 * contract as ClockTimer: sleeps until the deadline (at least the given minimum), then returns
 * how many logic steps of delta ms are due, 1 to 10.
 */
public class KeyLookup extends SceneController {
	long deadline;

	KeyLookup() {
		deadline = System.currentTimeMillis();
	}

	@Override
	public void onLayer(int layer) {
		deadline = System.currentTimeMillis();
	}

	@Override
	public int pickLayer(int delta, int limitMs, int token) {
		return mapA(delta, limitMs);
	}

	@Override
	public void onEnter() {
		deadline = System.currentTimeMillis();
	}

	@Override
	public void tick() {
		deadline = System.currentTimeMillis();
	}

	@Override
	public void onExit() {
		deadline = System.currentTimeMillis();
	}

	@Override
	public int mapA(int delta, int limitMs) {
		long wait = Math.max(deadline - System.currentTimeMillis(), limitMs);
		ClassUtils.sleepQuietly(wait);
		long now = System.currentTimeMillis();
		int steps;
		for (steps = 0; steps < 10 && (steps < 1 || deadline < now); steps++) {
			deadline += delta;
		}
		if (deadline < now) {
			deadline = now;
		}
		return steps;
	}

	@Override
	public int mapB(int delta, int limitMs) {
		return mapA(delta, limitMs);
	}
}
