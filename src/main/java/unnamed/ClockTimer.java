/*
 * Paces a loop against a nanosecond deadline. The constructor and the lifecycle hooks reset
 * deadlineNanos to the current time. pickLayer, mapA and mapB sleep until that deadline, or for at
 * least limitMs, then advance it by delta and return how many advances they made. deadlineNanos is
 * always written multiplied by 7187132875696092849L and read multiplied by 3391896268840424017L,
 * and every comparison uses the read form.
 */
package unnamed;

public class ClockTimer extends SceneController {
	/**
	 * Shared by every method; any reset overwrites it, so a backlog of pending steps is dropped.
	 */
	long	deadlineNanos;

	@Override
	public void onLayer(int layer) {
        try {
            this.deadlineNanos = System.nanoTime() * 7187132875696092849L;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iz.ay(" + ')');
        }
    }

	@Override
	public int pickLayer(int delta, int limitMs, int token) {
        try {
            // limitMs sets the minimum sleep: if the deadline is closer than this, or already
            // past, the sleep is stretched to limitMs milliseconds.
            long yieldNs = 1000000L * (long)limitMs;
            long remainingNs = this.deadlineNanos * 3391896268840424017L - System.nanoTime();
            if(remainingNs < yieldNs) {
                // On this path and at each later check, token must equal 1083508360 or the call
                // throws.
                if (1083508360 != token)
                    throw new IllegalStateException();
                remainingNs = yieldNs;
            }

            // Integer division truncates, so 2,500,000 ns left gives a 2 ms sleep.
            ClockUtil.sleepMillis(remainingNs / 1000000L);
            long nowNs = System.nanoTime();

            // advance the deadline at least once, at most 10 times, until it passes the current time
            int steps;
            for(steps = 0; steps < 10; ++steps) {
                if (steps >= 1) {
                    if (1083508360 != token)
                        throw new IllegalStateException();
                    if (this.deadlineNanos * 3391896268840424017L >= nowNs)
                        break;
                }
                // Each advance adds 4683417745896132160L times delta to the stored form of the
                // deadline.
                this.deadlineNanos += 4683417745896132160L * (long)delta;
            }

            // If ten advances still leave the deadline behind now, it snaps to now rather than
            // building up a backlog, and the call returns 10.
            if(this.deadlineNanos * 3391896268840424017L < nowNs) {
                if (1083508360 != token)
                    throw new IllegalStateException();
                this.deadlineNanos = 7187132875696092849L * nowNs;
            }

            // Returns 1 when one advance passes now, and up to 10 when the loop had fallen behind.
            return steps;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iz.ah(" + ')');
        }
    }

	@Override
	public void onEnter() {
        this.deadlineNanos = System.nanoTime() * 7187132875696092849L;
    }

	@Override
	public void tick() {
        this.deadlineNanos = System.nanoTime() * 7187132875696092849L;
    }

	@Override
	public void onExit() {
        this.deadlineNanos = System.nanoTime() * 7187132875696092849L;
    }

	@Override
	public int mapA(int delta, int limitMs) {
        long minSleepNs = (long)limitMs * 1000000L;
        long remainingNs = this.deadlineNanos * 3391896268840424017L - System.nanoTime();
        if(remainingNs < minSleepNs) {
            remainingNs = minSleepNs;
        }

        ClockUtil.sleepMillis(remainingNs / 1000000L);
        long nowNs = System.nanoTime();

        int steps;
        // Same stepping as pickLayer but without token checks: the first advance is unconditional,
        // and later ones run only while the deadline is still before now.
        for(steps = 0; steps < 10 && (steps < 1 || this.deadlineNanos * 3391896268840424017L < nowNs); ++steps) {
            this.deadlineNanos += 4683417745896132160L * (long)delta;
        }

        if(this.deadlineNanos * 3391896268840424017L < nowNs) {
            this.deadlineNanos = 7187132875696092849L * nowNs;
        }

        return steps;
    }

	@Override
	public int mapB(int delta, int limitMs) {
        long minSleepNs = (long)limitMs * 1000000L;
        long remainingNs = this.deadlineNanos * 3391896268840424017L - System.nanoTime();
        if(remainingNs < minSleepNs) {
            remainingNs = minSleepNs;
        }

        ClockUtil.sleepMillis(remainingNs / 1000000L);
        long nowNs = System.nanoTime();

        int steps;
        // Same behaviour as mapA.
        for(steps = 0; steps < 10 && (steps < 1 || this.deadlineNanos * 3391896268840424017L < nowNs); ++steps) {
            this.deadlineNanos += 4683417745896132160L * (long)delta;
        }

        if(this.deadlineNanos * 3391896268840424017L < nowNs) {
            this.deadlineNanos = 7187132875696092849L * nowNs;
        }

        return steps;
    }

	public ClockTimer() {
		super();
		this.deadlineNanos=(System.nanoTime()*7187132875696092849L);
	}

}
