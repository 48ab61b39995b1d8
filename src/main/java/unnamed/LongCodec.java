/*
 * Reads and writes Long values through a ByteStream, writing with writeLong48Alt and reading with
 * readLongChecked. Every write entry point casts its Object to Long first, so a value of another
 * type fails with ClassCastException before anything is written.
 */
package unnamed;

final class LongCodec implements Codec2 {
	static final int LONG_BYTES = 8;

	public void writeValue(Object value, ByteStream buf) {
		Long longValue = (Long) value;
		writeLong(longValue, buf, 1635441932);
	}

	/**
	 * guard is not read. A RuntimeException from the buffer is rethrown wrapped with this method's
	 * tag; writeLongPlain writes the same value without wrapping.
	 */
	void writeLong(Long value, ByteStream buf, int guard) {
		try {
			buf.writeLong48Alt(value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ae(" + ')');
		}
	}

	void writeLongPlain(Long value, ByteStream buf) {
		buf.writeLong48Alt(value);
	}

	@Override
	public Object readValue(ByteStream buf, int guard) {
		try {
			return buf.readLongChecked(-454795398);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ah(" + ')');
		}
	}

	@Override
	public void writeValueChecked(Object value, ByteStream buf, int guard) {
		try {
			Long longValue = (Long) value;
			writeLong(longValue, buf, -196702427);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uu.ay(" + ')');
		}
	}

	/**
	 * Reads the same way as readValue, but exceptions pass through unwrapped; readRaw is
	 * identical.
	 */
	public Object readValueDefault(ByteStream buf) {
		return buf.readLongChecked(856438784);
	}

	public Object readRaw(ByteStream buf) {
		return buf.readLongChecked(-1111653761);
	}

	public void writeRawValue(Object value, ByteStream buf) {
		Long longValue = (Long) value;
		writeLong(longValue, buf, 1752514613);
	}
}
