/*
 * Counts polls and reports completion once a scaled tick count reaches a threshold derived from
 * the delay given to the constructor. Each polling method runs the same check: if the threshold is
 * met it returns true; otherwise it advances the count by one scaled step and returns false.
 * Callers therefore keep polling until it returns true.
 */
package unnamed;

public class DelayFadeTask extends MidiTask {

	// both values are stored multiplied by constant factors
	long ticks;
	int delay;

	@Override
	public boolean step() {
		if (ticks * 575910451997902603L >= 818332835 * delay)
			return true;
		ticks += 8158829743239072931L;
		return false;
	}

	@Override
	public boolean run(int guard) {
		try {
			if (ticks * 575910451997902603L >= -591086789 * delay)
				return true;
			ticks += 8158829743239072931L;
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.ay(" + ')');
		}
	}

	@Override
	public boolean advance() {
		if (ticks * 575910451997902603L >= -591086789 * delay)
			return true;
		ticks += 8158829743239072931L;
		return false;
	}

	@Override
	public boolean tick() {
		if (ticks * 575910451997902603L >= -591086789 * delay)
			return true;
		ticks += 8158829743239072931L;
		return false;
	}

	public DelayFadeTask(MidiTask parent, int delayTicks) {
		super(parent);
		try {
			// The delay is stored only in scaled form, and each polling method scales it again
			// before comparing.
			delay = delayTicks * 468477427;
			taskName = "DelayFadeTask";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.<init>(" + ')');
		}
	}

	@Override
	public boolean process() {
		if (ticks * 575910451997902603L >= -718280062 * delay)
			return true;
		ticks += 8158829743239072931L;
		return false;
	}
}
