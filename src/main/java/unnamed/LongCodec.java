package unnamed;

final class LongCodec implements Codec2 {
	static final int LONG_BYTES = 8;

	@Override
	public void writeValue(Object obj, ByteReader buf) {
		// The cast throws ClassCastException for any non-Long value before anything is written.
		Long f = (Long) obj;
		writeLong(f, buf, 1635441932);
	}

	/**
	 * depth is not read. A RuntimeException from the buffer is rethrown wrapped with this method's
	 * tag; writeLongPlain writes the same value without wrapping.
	 */
	void writeLong(Long val, ByteReader buf, int depth) {
		try {
			buf.writeLongChecked(val);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ae(" + ')');
		}
	}

	void writeLongPlain(Long val, ByteReader buf) {
		buf.writeLongChecked(val);
	}

	@Override
	public Object readValue(ByteReader buf, int limit) {
		try {
			return buf.readLongChecked(-454795398);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ah(" + ')');
		}
	}

	@Override
	public void writeValueChecked(Object obj, ByteReader buf, int mode) {
		try {
			Long f = (Long) obj;
			writeLong(f, buf, -196702427);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ay(" + ')');
		}
	}

	@Override
	public Object readValueDefault(ByteReader buf) {
		return buf.readLongChecked(856438784);
	}

	@Override
	public Object readRaw(ByteReader buf) {
		return buf.readLongChecked(-1111653761);
	}

	@Override
	public void writeRawValue(Object obj, ByteReader buf) {
		Long f = (Long) obj;
		writeLong(f, buf, 1752514613);
	}
}
