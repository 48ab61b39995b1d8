package unnamed;

import java.util.ArrayList;

/**
 * Runs every task chain of its list side by side, one cycle each per run, and is done once all of
 * them are. A chain that failed passes its message on.
 */
public class ConcurrentMidiTask extends MidiTask {

	ArrayList tasks;

	public ConcurrentMidiTask(MidiTask next, ArrayList tasks) {
		super(next);
		this.taskName = "ConcurrentTask";
		this.tasks = tasks;
	}

	@Override
	public boolean run(int guard) {
		boolean done = true;
		for (int index = 0; index < this.tasks.size(); ++index) {
			MidiTask task = (MidiTask) this.tasks.get(index);
			if (task != null && !task.update()) {
				done = false;
			}
		}
		if (done) {
			for (int index = 0; index < this.tasks.size(); ++index) {
				MidiTask task = (MidiTask) this.tasks.get(index);
				if (task != null && task.error != null) {
					this.fail(task.error, guard);
				}
			}
		}
		return done;
	}
}
