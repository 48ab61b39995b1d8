/*
 * Interpolates linearly between fixed pairs of integers by the progress fraction that Curve2
 * reports, rounding the blend to an int. Three pairs are used: minValue toward lastValue,
 * startValue toward maxValue, and endValue toward midValue, and several samplers share each pair.
 * Every sampler asks progress for p, decodes both fields, and computes a + (b - a) * p.
 */
package unnamed;

public class Interpolator extends Curve2 {

	// Values are stored multiplied by a constant and decoded on read.
	int startValue;
	int endValue;
	int minValue;
	int maxValue;
	int midValue;
	int lastValue;

	public Interpolator(int start, int end, int min, int max, int mid, int last, int rangeStart, int rangeEnd) {
		// Only the two range bounds go to Curve2; the six values are kept in this class.
		super(rangeStart, rangeEnd);
		this.startValue = 0;
		this.endValue = 0;
		this.minValue = 0;
		this.maxValue = 0;
		this.midValue = 0;
		this.lastValue = 0;
		this.startValue = start * -1786789085;
		this.endValue = end * -1106340033;
		this.minValue = min * 1784765897;
		this.maxValue = max * -1743213699;
		this.midValue = mid * 1189211771;
		this.lastValue = last * -1836496167;
	}

	@Override
	public int sampleLowest() {
		double p = this.progress(-891954064);
		// With p = 0 this gives the decoded minValue and with p = 1 the decoded lastValue; for
		// example a = 10, b = 20, p = 0.25 gives 12.5, which Math.round turns into 13.
		return (int) Math.round(this.minValue * -997503879 + (this.lastValue * 1914738025 - this.minValue * -997503879) * p);
	}

	@Override
	public int sampleRange() {
		double p = this.progress(1949402369);
		return (int) Math.round((this.maxValue * 1709532629 - this.startValue * 2124514443) * p + this.startValue * 2124514443);
	}

	@Override
	public int sampleHigh() {
		double p = this.progress(1137839250);
		// Same blend for the endValue/midValue pair, written with the difference first; the order
		// does not change the result.
		return (int) Math.round((this.midValue * -2074165069 - (-1132406593) * this.endValue) * p + this.endValue * -1132406593);
	}

	@Override
	public int sampleMinFast() {
		double p = this.progress(2031439172);
		return (int) Math.round(this.minValue * -997503879 + (this.lastValue * 1914738025 - this.minValue * -997503879) * p);
	}

	@Override
	public int sampleValue(int guard) {
		try {
			double p = this.progress(-189468620);
			return (int) Math.round((this.maxValue * 1709532629 - this.startValue * 2124514443) * p + this.startValue * 2124514443);
		} catch (RuntimeException e) {
			// Failures are rethrown through ErrorWrapper with a short tag naming this sampler.
			throw ErrorWrapper.wrap(e, "tq.ay(" + ')');
		}
	}

	@Override
	public int sampleMin(byte guard) {
		try {
			double p = this.progress(1615299276);
			return (int) Math.round(this.minValue * -997503879 + (this.lastValue * 1914738025 - this.minValue * -997503879) * p);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tq.az(" + ')');
		}
	}

	@Override
	public int sampleMid(int guard) {
		try {
			double p = this.progress(1452932359);
			return (int) Math.round(p * (this.midValue * -2074165069 - (-1132406593) * this.endValue) + this.endValue * -1132406593);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tq.ah(" + ')');
		}
	}

	@Override
	public int sampleMaxBlend() {
		double p = this.progress(-568961629);
		return (int) Math.round((this.maxValue * 1709532629 - this.startValue * 2124514443) * p + this.startValue * 2124514443);
	}

}
