package unnamed;

/**
 * Raises the target widget's opacity by one step per call up to its flags level and pushes the new
 * level to the widget's scheduler: the counterpart of FadeOutTask. The task stops once the level
 * is reached or the scheduler is no longer active.
 */
public class MidiFadeInTask extends MidiTask {

	Widget target;
	int fadeTicks;

	/**
	 * global picks actionQueue, otherwise activeSlots, as in FadeOutTask. The target is taken when
	 * the task is built, before AddRequestTask moves the queued widgets on.
	 */
	public MidiFadeInTask(MidiTask next, int index, boolean global, int fadeTicks) {
		super(next);
		this.target = null;
		this.fadeTicks = 0;
		this.taskName = "FadeInTask";
		if (index < 0) {
			return;
		}
		if (global && index < ListenerSceneManager.actionQueue.size()) {
			this.target = (Widget) ListenerSceneManager.actionQueue.get(index);
		} else if (!global && index < ListenerSceneManager.activeSlots.size()) {
			this.target = (Widget) ListenerSceneManager.activeSlots.get(index);
		}
		// Same factor as FadeOutTask.fadeTicks.
		this.fadeTicks = fadeTicks * 1018869741;
	}

	@Override
	public boolean run(int guard) {
		if (null != this.target && null != this.target.scheduler) {
			this.target.locked = true;
			try {
				float level = (float) (this.target.flags * 904938547);
				if (this.target.opacity < level && this.target.scheduler.isPlaying(-1089402425)) {
					// A fade of 0 ticks reaches the level in one call.
					float step = 0 == this.fadeTicks * 989740517 ? 0.0F : level / (this.fadeTicks * 989740517);
					this.target.opacity += step == 0.0F ? level : step;
					if (this.target.opacity > level) {
						this.target.opacity = level;
					}
					this.target.scheduler.setVolume((int) this.target.opacity, -1318468306);
					return false;
				}
			} catch (Exception e) {
				this.fail(e.getMessage(), guard);
				return true;
			}
			this.target.locked = false;
		}
		return true;
	}
}
