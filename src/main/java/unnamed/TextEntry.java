package unnamed;

/**
 * Holds a nullable channel name with two flag bytes that exist in the stream only when the name
 * is present.
 */
public class TextEntry extends ListenerRegistry {
	/**
	 * Other entries use FLAG_LIMIT - 1 (255) as their "value absent" marker byte.
	 */
	public static final int FLAG_LIMIT = 256;
	byte flagA;
	byte flagB;
	String channelName;
	static int counter;
	final DigitChecker outer;
	
	public static final int FLAG_SIZE = 12;

	@Override
	void sendSecondary(ScriptContext2 context) {
		// The name is always copied, even when null. The flags are copied only with a non-null
		// name, so a null name leaves the context's old flags in place.
		context.name = this.channelName;
		if (null != this.channelName) {
			context.valueByte = this.flagA;
			context.keyByte = this.flagB;
		}

	}

	@Override
	void readBodyChecked(ByteStream reader, int check) {
		try {
			this.channelName = reader.readSignedByteString((byte) 1);
			if (null != this.channelName) {
				if (check == 1441555445) {
					return;
				}

				// One byte between the name and the flags is skipped. Dropping this read would
				// shift both flags by one byte.
				reader.readUByte((byte) -61);
				this.flagA = reader.readByteChecked(-1092655709);
				this.flagB = reader.readByteChecked(-826775913);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gz.ay(" + ')');
		}
	}

	@Override
	void sendWithFlag(ScriptContext2 context, int check) {
		try {
			context.name = this.channelName;
			if (null != this.channelName) {
				context.valueByte = this.flagA;
				context.keyByte = this.flagB;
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
	void readBodyAlt(ByteStream reader) {
		this.channelName = reader.readSignedByteString((byte) 1);
		// With a null name nothing else is read, and the flags keep their previous values.
		if (null != this.channelName) {
			reader.readUByte((byte) -36);
			this.flagA = reader.readByteChecked(-1249730343);
			this.flagB = reader.readByteChecked(-1812139422);
		}

	}

	@Override
	void sendTertiary(ScriptContext2 context) {
		context.name = this.channelName;
		if (null != this.channelName) {
			context.valueByte = this.flagA;
			context.keyByte = this.flagB;
		}

	}

	@Override
	void readBody(ByteStream reader) {
		this.channelName = reader.readSignedByteString((byte) 1);
		if (null != this.channelName) {
			reader.readUByte((byte) -101);
			this.flagA = reader.readByteChecked(-1827200172);
			this.flagB = reader.readByteChecked(-1514477824);
		}

	}

	@Override
	void readBodyLegacy(ByteStream reader) {
		this.channelName = reader.readSignedByteString((byte) 1);
		if (null != this.channelName) {
			reader.readUByte((byte) -102);
			this.flagA = reader.readByteChecked(-704063641);
			this.flagB = reader.readByteChecked(-835341440);
		}

	}

	@Override
	void sendPrimary(ScriptContext2 context) {
		context.name = this.channelName;
		if (null != this.channelName) {
			context.valueByte = this.flagA;
			context.keyByte = this.flagB;
		}

	}

	@Override
	void sendQuaternary(ScriptContext2 context) {
		context.name = this.channelName;
		if (null != this.channelName) {
			context.valueByte = this.flagA;
			context.keyByte = this.flagB;
		}

	}

	@Override
	void readBodyShort(ByteStream reader) {
		this.channelName = reader.readSignedByteString((byte) 1);
		if (null != this.channelName) {
			reader.readUByte((byte) -66);
			this.flagA = reader.readByteChecked(-1930201997);
			this.flagB = reader.readByteChecked(-1005401571);
		}

	}
}
