package unnamed;

/**
 * A language the text rules differ by: under an, Ñ and ñ are letters of their own and are not
 * folded into N; under az, text is compared from its end. current is the language in use.
 */
public class Source2 {

	static final Source2 an = new Source2(1);
	static final Source2 az = new Source2(2);
	static final Source2 KEEP_ENYE = an;
	static final Source2 REVERSED = az;

	static Source2 current;

	/** Partner id added to the server address, when set. */
	static String partnerId;

	final int id;

	Source2(int id) {
		this.id = id;
	}

	/** The id, as the server address carries it. */
	public String toString() {
		return Integer.toString(this.id);
	}
}
