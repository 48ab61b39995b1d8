/*
 * Writes Integer values to a ByteStream as ints and reads them back as boxed ints; every write
 * method casts its argument and goes through writeInteger.
 */
package unnamed;

final class IntegerCodec implements Codec2 {

	/**
	 * Java unboxes value here, inside the try, so a null fails there and is wrapped.
	 */
	void writeInteger(Integer value, ByteStream stream, short unused) {
		try {
			stream.writeInt(value, 889536930);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uy.ae(" + ')');
		}
	}

	public Object readFromAlt(ByteStream buffer) {
		return buffer.readInt((short) -11440);
	}

	public Object readFrom(ByteStream buffer) {
		return buffer.readInt((short) -32406);
	}

	@Override
	public void writeValueChecked(Object value, ByteStream buffer, int guard) {
		 try {
			// A non-Integer value fails the cast here and is wrapped with this method's tag.
			this.writeInteger((Integer)value, buffer, (short)16384);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uy.ay(" + ')');
		}	
	}

	public void writeValue(Object value, ByteStream buffer) {
		// Unlike writeValueChecked, a failed cast here propagates unwrapped.
		writeInteger((Integer) value, buffer, (short) 16384);
	}

	public void writeDirect(Object value, ByteStream buffer) {
		writeInteger((Integer) value, buffer, (short) 16384);
	}
	
	@Override
	public Object readValue(ByteStream buffer, int unused) {
        try {
			return buffer.readInt((short) -13266);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uy.ah(" + ')');
        }
    }

}
