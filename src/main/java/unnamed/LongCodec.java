package unnamed;

final class LongCodec implements Codec2 {
	static final int LONG_BYTES = 8;

	public void writeValue(Object obj, ByteStream buf) {
		// The cast throws ClassCastException for any non-Long value before anything is written.
		Long f = (Long) obj;
		writeLong(f, buf, 1635441932);
	}

	/**
	 * depth is not read. A RuntimeException from the buffer is rethrown wrapped with this method's
	 * tag; writeLongPlain writes the same value without wrapping.
	 */
	void writeLong(Long val, ByteStream buf, int depth) {
		try {
			buf.writeLong48Alt(val);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ae(" + ')');
		}
	}

	void writeLongPlain(Long val, ByteStream buf) {
		buf.writeLong48Alt(val);
	}

	@Override
	public Object readValue(ByteStream buf, int limit) {
		try {
			return buf.readLongChecked(-454795398);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ah(" + ')');
		}
	}

	@Override
	public void writeValueChecked(Object obj, ByteStream buf, int mode) {
		try {
			Long f = (Long) obj;
			writeLong(f, buf, -196702427);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ay(" + ')');
		}
	}

	public Object readValueDefault(ByteStream buf) {
		return buf.readLongChecked(856438784);
	}

	public Object readRaw(ByteStream buf) {
		return buf.readLongChecked(-1111653761);
	}

	public void writeRawValue(Object obj, ByteStream buf) {
		Long f = (Long) obj;
		writeLong(f, buf, 1752514613);
	}
}
