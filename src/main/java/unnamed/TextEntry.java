package unnamed;

/**
 * Holds nullable text with two flag bytes that exist in the stream only when the text is present.
 */
public class TextEntry extends ListenerRegistry {
	/**
	 * Other entries use FLAG_LIMIT - 1 (255) as their "value absent" marker byte.
	 */
	public static final int FLAG_LIMIT = 256;
	byte flagA;
	byte flagB;
	String text;
	static int counter;
	final DigitChecker outer;
	
	public static final int FLAG_SIZE = 12;

	@Override
	void writeTo(ScriptContext2 context) {
		// The text is always copied, even when null. The flags are copied only with non-null text,
		// so a null text leaves the context's old flags in place.
		context.text = this.text;
		if (null != this.text) {
			context.flagA = this.flagA;
			context.flagB = this.flagB;
		}

	}

	@Override
	void decode(ByteReader reader, int check) {
		try {
			this.text = reader.readNullableString((byte) 1);
			if (null != this.text) {
				if (check == 1441555445) {
					return;
				}

				// One byte between the text and the flags is skipped. Dropping this read would
				// shift both flags by one byte.
				reader.readUnsignedByte((byte) -61);
				this.flagA = reader.readByte(-1092655709);
				this.flagB = reader.readByte(-826775913);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gz.ay(" + ')');
		}
	}

	@Override
	void apply(ScriptContext2 context, int check) {
		try {
			context.text = this.text;
			if (null != this.text) {
				context.flagA = this.flagA;
				context.flagB = this.flagB;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gz.ah(" + ')');
		}
	}

	TextEntry(DigitChecker outer) {
		super();
		try {
			this.outer = outer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gz.<init>(" + ')');
		}
	}

	@Override
	void readFrom(ByteReader reader) {
		this.text = reader.readNullableString((byte) 1);
		// With null text nothing else is read, and the flags keep their previous values.
		if (null != this.text) {
			reader.readUnsignedByte((byte) -36);
			this.flagA = reader.readByte(-1249730343);
			this.flagB = reader.readByte(-1812139422);
		}

	}

	@Override
	void copyTo(ScriptContext2 context) {
		context.text = this.text;
		if (null != this.text) {
			context.flagA = this.flagA;
			context.flagB = this.flagB;
		}

	}

	@Override
	void read(ByteReader reader) {
		this.text = reader.readNullableString((byte) 1);
		if (null != this.text) {
			reader.readUnsignedByte((byte) -101);
			this.flagA = reader.readByte(-1827200172);
			this.flagB = reader.readByte(-1514477824);
		}

	}

	@Override
	void parse(ByteReader reader) {
		this.text = reader.readNullableString((byte) 1);
		if (null != this.text) {
			reader.readUnsignedByte((byte) -102);
			this.flagA = reader.readByte(-704063641);
			this.flagB = reader.readByte(-835341440);
		}

	}

	@Override
	void applyTo(ScriptContext2 context) {
		context.text = this.text;
		if (null != this.text) {
			context.flagA = this.flagA;
			context.flagB = this.flagB;
		}

	}

	@Override
	void storeIn(ScriptContext2 context) {
		context.text = this.text;
		if (null != this.text) {
			context.flagA = this.flagA;
			context.flagB = this.flagB;
		}

	}

	@Override
	void load(ByteReader reader) {
		this.text = reader.readNullableString((byte) 1);
		if (null != this.text) {
			reader.readUnsignedByte((byte) -66);
			this.flagA = reader.readByte(-1930201997);
			this.flagB = reader.readByte(-1005401571);
		}

	}
}
