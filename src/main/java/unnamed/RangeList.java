/*
 * Answers whether an int value falls inside one of several indexed spans, each given by a start
 * and a width held in the parallel arrays starts and widths. containsAt adds guard checks and
 * error wrapping around the same inclusive test that the four isInSpan variants run directly. The
 * constructor keeps the arrays it receives and stores its two counts multiplied by fixed constants
 * with int wrap-around, so those fields do not equal the arguments.
 */
package unnamed;

public class RangeList extends CacheNode {
	public static final int MAX_SPAN = 20;
	public static final String RETRY_MESSAGE = "Please try again later. If the problem ";

	/**
	 * Parallel to starts; every lookup bounds the index by starts.length only, so widths must be
	 * at least as long.
	 */
	public final int[] widths;
	public final int columnCount;
	public final int rowCount;
	public final int[] starts;

	static final int BUFFER_SIZE = 39;
	static Frame sharedBuffer;

	/**
	 * guard is not read; the array arguments are stored by reference, so later changes to them
	 * show through.
	 */
	RangeList(int columnCount, int rowCount, int[] widths, int[] starts, int guard) {
		try {
			this.columnCount = columnCount * 1740492963;
			this.rowCount = rowCount * -973270325;
			this.widths = widths;
			this.starts = starts;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nf.<init>(").append(')').toString());
		}
	}

	/**
	 * True when value lies in starts[index]..starts[index] + widths[index], both ends inclusive;
	 * start 10 with width 5 accepts 10 through 15. An out-of-range index returns false. guard equal
	 * to 1 throws IllegalStateException once index is non-negative.
	 */
	public boolean containsAt(int value, int index, byte guard) {
		try {
			if (index >= 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				if (index < starts.length) {
					if (guard == 1) {
						throw new IllegalStateException();
					}
					int start = starts[index];
					if (value >= start) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						// start + widths[index] is computed in int, so a sum past
						// Integer.MAX_VALUE wraps negative and the test then fails.
						if (value <= start + widths[index]) {
							if (guard == 1) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nf.ay(").append(')').toString());
		}
	}

	/**
	 * Same inclusive test as containsAt without the guard check. isInSpanCheck, isInSpanSafe and
	 * isInSpanOk are identical.
	 */
	public boolean isInSpan(int value, int index) {
		// The index is checked before starts is read, so a bad index yields false rather than an
		// exception.
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (value >= col && value <= col + widths[index]) {
			return true;
		}
		return false;
	}

	public boolean isInSpanCheck(int value, int index) {
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (value >= col && value <= col + widths[index]) {
			return true;
		}
		return false;
	}

	public boolean isInSpanSafe(int value, int index) {
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (value >= col && value <= col + widths[index]) {
			return true;
		}
		return false;
	}

	public boolean isInSpanOk(int value, int index) {
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (value >= col && value <= col + widths[index]) {
			return true;
		}
		return false;
	}
}
