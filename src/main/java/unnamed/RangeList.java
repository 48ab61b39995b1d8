package unnamed;

public class RangeList extends CacheNode {
	public static final int MAX_SPAN = 20;
	public static final String RETRY_MESSAGE = "Please try again later. If the problem ";

	/**
	 * These arrays are stored by reference as given. widths must be at least as long as starts,
	 * since only starts.length is checked.
	 */
	public final int[] widths;
	public final int columnCount;
	public final int rowCount;
	public final int[] starts;

	static final int BUFFER_SIZE = 39;
	static Frame sharedBuffer;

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
	 * True when mode lies in starts[index]..starts[index] + widths[index], both ends inclusive;
	 * start 10 with width 5 accepts 10 through 15. An out-of-range index returns false. col equal
	 * to 1 throws IllegalStateException once index is non-negative.
	 */
	public boolean containsAt(int mode, int index, byte col) {
		try {
			if (index >= 0) {
				if (col == 1) {
					throw new IllegalStateException();
				}
				if (index < starts.length) {
					if (col == 1) {
						throw new IllegalStateException();
					}
					int start = starts[index];
					if (mode >= start) {
						if (col == 1) {
							throw new IllegalStateException();
						}
						if (mode <= start + widths[index]) {
							if (col == 1) {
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
	 * Same inclusive test as containsAt without the col check. isInSpanCheck, isInSpanSafe and
	 * isInSpanOk are identical.
	 */
	public boolean isInSpan(int mode, int index) {
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (mode >= col && mode <= col + widths[index]) {
			return true;
		}
		return false;
	}

	public boolean isInSpanCheck(int mode, int index) {
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (mode >= col && mode <= col + widths[index]) {
			return true;
		}
		return false;
	}

	public boolean isInSpanSafe(int mode, int index) {
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (mode >= col && mode <= col + widths[index]) {
			return true;
		}
		return false;
	}

	public boolean isInSpanOk(int mode, int index) {
		if (index < 0 || index >= starts.length) {
			return false;
		}
		int col = starts[index];
		if (mode >= col && mode <= col + widths[index]) {
			return true;
		}
		return false;
	}
}
