package unnamed;

/**
 * Eight numbered options and a default, found by code with StringDefinition.findByKey.
 */
public class EnumeratedOption implements Encodable {

	static final EnumeratedOption FIRST = new EnumeratedOption(0);
	static final EnumeratedOption SECOND = new EnumeratedOption(1);
	static final EnumeratedOption THIRD = new EnumeratedOption(2);
	static final EnumeratedOption FOURTH = new EnumeratedOption(3);
	static final EnumeratedOption FIFTH = new EnumeratedOption(4);
	static final EnumeratedOption SIXTH = new EnumeratedOption(5);
	static final EnumeratedOption SEVENTH = new EnumeratedOption(6);
	static final EnumeratedOption EIGHTH = new EnumeratedOption(7);
	static final EnumeratedOption DEFAULT = new EnumeratedOption(-1);

	final int code;

	EnumeratedOption(int code) {
		this.code = code;
	}

	@Override
	public int getCodeFor(byte guard) {
		return this.code;
	}

	@Override
	public int getCode() {
		return this.code;
	}
}
