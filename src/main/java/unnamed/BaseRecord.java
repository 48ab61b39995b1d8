package unnamed;

/**
 * A span of client cycles from startCycle to endCycle; progress tells how far the current cycle
 * (client.gameCycle) is through it. Interpolator blends its values by that fraction.
 */
public abstract class BaseRecord {
	final int startCycle;
	final int endCycle;

	BaseRecord(int startCycle, int endCycle) {
		this.startCycle = startCycle;
		this.endCycle = endCycle;
	}

	/** 0 up to startCycle, 1 from endCycle on, linear between. The guard is not used. */
	double progress(int guard) {
		int now = client.gameCycle * -449024203;
		if (now <= this.startCycle) {
			return 0.0;
		}

		if (now >= this.endCycle) {
			return 1.0;
		}

		return (double) (now - this.startCycle) / (double) (this.endCycle - this.startCycle);
	}
}
