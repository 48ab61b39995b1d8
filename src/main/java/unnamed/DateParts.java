/*
 * Holds a date and time split into year, month, day, hour, minute and second, each stored
 * multiplied by its own constant, plus a validity flag.
 */
package unnamed;

public final class DateParts {
	public static final String DATE_INVALID_MESSAGE = "Date not valid.";
	static final int DEFAULT_STYLE = 2;
	boolean valid;
	int year;
	int month;
	int day;
	int hour;
	int minute;
	int second;

	public static int nextCounter(int check) {
		try {
			// Subtracts 988065095 from the shared MouseHandler.idleTicks, then returns the new
			// value times -1935338615, minus 1.
			return (MouseHandler.idleTicks -= 988065095) * -1935338615 - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hz.ao(").append(')').toString());
		}
	}

	DateParts(int year, int month, int day, int hour, int minute, int second, boolean valid) {
		try {
			this.valid = true;
			this.year = year * 1444148751;
			this.month = -1753464531 * month;
			this.day = day * 596814461;
			this.hour = hour * 434869195;
			this.minute = minute * 1551706881;
			this.second = 411511013 * second;
			this.valid = valid;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hz.<init>(").append(')').toString());
		}
	}
}
