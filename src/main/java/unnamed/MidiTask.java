package unnamed;

/**
 * One step of a music transition. A task is run once per cycle until run reports it done; then
 * the task it was built with (next) takes over. The four copies of run stand in for it; the chain
 * always calls run. fail records why a task gave up, and the chain stops there.
 */
public abstract class MidiTask {

	/**
	 * The guard every task checks: it must be above 1228964320.
	 */
	static final int RUN_GUARD = 1473542135;

	MidiTask next;
	String taskName;
	boolean finished;
	String error;

	MidiTask(MidiTask next) {
		this.next = next;
	}

	public abstract boolean run(int guard);

	public boolean step() {
		return this.run(RUN_GUARD);
	}

	public boolean advance() {
		return this.run(RUN_GUARD);
	}

	public boolean tick() {
		return this.run(RUN_GUARD);
	}

	public boolean process() {
		return this.run(RUN_GUARD);
	}

	/**
	 * Keeps the first message; a task calls this just before it returns true.
	 */
	void fail(String message, int guard) {
		if (this.error == null) {
			this.error = message == null ? taskName : message;
		}
	}

	/**
	 * Runs this task one cycle, then, once it is done, its follow-up. Returns true once the whole
	 * chain is done, or once a task of it failed.
	 */
	boolean update() {
		if (!this.finished) {
			if (!this.run(RUN_GUARD)) {
				return false;
			}
			this.finished = true;
		}
		if (this.error != null) {
			return true;
		}
		if (this.next == null) {
			return true;
		}
		boolean done = this.next.update();
		if (this.next.error != null) {
			this.fail(this.next.error, 0);
		}
		return done;
	}
}
