/*
 * Holds twenty-five distinct StateSentinel objects as static constants. The class declares no
 * instance fields, so the objects carry no state and differ only by identity.
 */
package unnamed;

public class StateSentinel {

	static final StateSentinel sentinelSeventh;
	static final StateSentinel sentinelSecond;
	static final StateSentinel sentinelThird;
	static final StateSentinel sentinelTwentyThird;
	static final StateSentinel sentinelSixth;
	static final StateSentinel sentinelTwentyFifth;
	static final StateSentinel sentinelTwentyFirst;
	static final StateSentinel sentinelEighth;
	static final StateSentinel sentinelNinth;
	static final StateSentinel sentinelFourth;
	/**
	 * Created by its field initializer, which runs before the static block because it is declared
	 * above it.
	 */
	static final StateSentinel sentinelFirst = new StateSentinel();
	static final StateSentinel sentinelTwelfth;
	static final StateSentinel sentinelThirteenth;
	static final StateSentinel sentinelFourteenth;
	static final StateSentinel sentinelFifteenth;
	static final StateSentinel sentinelSixteenth;
	/**
	 * A compile-time constant, so its value is copied into any code that reads it.
	 */
	static final int sentinelLimit = 1007;
	static final StateSentinel sentinelEighteenth;
	static final StateSentinel sentinelEleventh;
	static final StateSentinel sentinelTwentieth;
	static final StateSentinel sentinelTenth;
	static final StateSentinel sentinelTwentySecond;
	static final StateSentinel sentinelFifth;
	static final StateSentinel sentinelTwentyFourth;
	static final StateSentinel sentinelSeventeenth;
	static final StateSentinel sentinelNineteenth;

	static {
		// Creates the other twenty-four in name order, Second through TwentyFifth, independent of
		// the order the fields are declared in.
		sentinelSecond = new StateSentinel();
		sentinelThird = new StateSentinel();
		sentinelFourth = new StateSentinel();
		sentinelFifth = new StateSentinel();
		sentinelSixth = new StateSentinel();
		sentinelSeventh = new StateSentinel();
		sentinelEighth = new StateSentinel();
		sentinelNinth = new StateSentinel();
		sentinelTenth = new StateSentinel();
		sentinelEleventh = new StateSentinel();
		sentinelTwelfth = new StateSentinel();
		sentinelThirteenth = new StateSentinel();
		sentinelFourteenth = new StateSentinel();
		sentinelFifteenth = new StateSentinel();
		sentinelSixteenth = new StateSentinel();
		sentinelSeventeenth = new StateSentinel();
		sentinelEighteenth = new StateSentinel();
		sentinelNineteenth = new StateSentinel();
		sentinelTwentieth = new StateSentinel();
		sentinelTwentyFirst = new StateSentinel();
		sentinelTwentySecond = new StateSentinel();
		sentinelTwentyThird = new StateSentinel();
		sentinelTwentyFourth = new StateSentinel();
		sentinelTwentyFifth = new StateSentinel();
	}

	/**
	 * Package-private, so only classes in package unnamed can create further instances.
	 */
	StateSentinel() {
	}
}
