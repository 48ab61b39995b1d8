package unnamed;

/**
 * Fixed-point sine and cosine tables over a circle of 2048 angle units. ANGLE_MASK wraps angles
 * only because TABLE_SIZE is a power of two.
 */
public class TrigTable {
	
	/** Number of entries in the sine and cosine lookup tables. */
	public static final int TABLE_SIZE = 2048;
	
	/** Bit mask for angle index wrapping. */
	public static final int ANGLE_MASK = TABLE_SIZE - 1;
	
	/** Number of angle units in a full circle (equivalent to TABLE_SIZE). */
	public static final int FULL_CIRCLE = TABLE_SIZE;
	
	/** Number of angle units in a quarter circle (90 degrees). */
	public static final int QUARTER_CIRCLE = FULL_CIRCLE / 4;
	
	/** Five eighths of a full circle, in angle units. */
	public static final int ANGLE_THRESHOLD = (FULL_CIRCLE * 10) / 16;

	
	/**
	 * Entries are scaled by 65536, so index 512 (a quarter turn) holds about 65536 in SIN_TABLE.
	 */
	static final int[] SIN_TABLE;
	static final int[] COS_TABLE;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	TrigTable() throws Throwable {
		throw new Error();
	}

	public static float angleToRadians(int angleIndex) {
		// Masking maps any int, negatives included, into 0..2047. For example, -1 becomes 2047.
		angleIndex &= ANGLE_MASK;
		return (float) ((Math.PI * 2) * ((float) angleIndex / FULL_CIRCLE));
	}
	
	public static float angleToRadiansFloat(int angleIndex) {
		angleIndex &= ANGLE_MASK;
		return (float) ((Math.PI * 2) * ((float) angleIndex / FULL_CIRCLE));
	}

	public static int wrappedAngleDelta(int from, int to) {
		int diff = (to - from) & ANGLE_MASK;
		if (diff > FULL_CIRCLE / 2) {
			diff -= FULL_CIRCLE;
		}
		return diff;
	}

	static {
		SIN_TABLE = new int[TABLE_SIZE];
		COS_TABLE = new int[TABLE_SIZE];
		final double unit = Math.PI * 2 / TABLE_SIZE;
		for (int i = 0; i < TABLE_SIZE; i++) {
			// The cast truncates toward zero rather than rounding.
			SIN_TABLE[i] = (int) (Math.sin(unit * i) * 65536);
			COS_TABLE[i] = (int) (Math.cos(unit * i) * 65536);
		}
	}

	public static float angleToRadiansSigned(int angleIndex) {
		angleIndex &= ANGLE_MASK;
		return (float) ((Math.PI * 2) * ((float) angleIndex / FULL_CIRCLE));
	}

	public static double sin(int angle) {
		// Masking makes any int a valid index, and dividing by 65536 undoes the table scaling.
		return SIN_TABLE[angle & ANGLE_MASK] / 65536.;
	}

	public static double sinLookup(int angle) {
		return SIN_TABLE[angle & ANGLE_MASK] / 65536.;
	}

	/**
	 * @param angle the angle, in table units
	 * @return the cosine value
	 */
	public static double cos(int angle) {
		return COS_TABLE[angle & ANGLE_MASK] / 65536.;
	}

	public static double cosLookup(int angle) {
		return COS_TABLE[angle & ANGLE_MASK] / 65536.;
	}

	public static double cosFixed(int angle) {
		return COS_TABLE[angle & ANGLE_MASK] / 65536.;
	}

	/**
	 * Signed shortest turn from 'from' to 'to', in -1023..1024. From 10 to 2040 gives 2030, which
	 * is over 1024, so the result is -18.
	 */
	public static int angleDifference(int from, int to) {
		int diff = (to - from) & ANGLE_MASK;
		if (diff > FULL_CIRCLE / 2) {
			diff -= FULL_CIRCLE;
		}
		return diff;
	}

	public static double sinFixed(int angle) {
		return SIN_TABLE[angle & ANGLE_MASK] / 65536.;
	}

}
