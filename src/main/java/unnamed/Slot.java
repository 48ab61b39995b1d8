package unnamed;

/**
 * One keyed slot of a typed store: definition names the Java class of its value (see Config3).
 * Subclasses read their data from a stream through apply, reset and finish. The CRC-32 of a byte
 * range is reached through here as well.
 */
public abstract class Slot {

	final int id;

	Config3 definition;

	Object value;

	Slot(int id) {
		this.id = id;
	}

	abstract void apply(ByteStream reader, int marker);

	abstract void reset(ByteStream reader, int marker);

	abstract void finish(ByteStream reader, int marker, byte chain);

	boolean hasValue(byte guard) {
		return this.value != null;
	}

	Object getValue(int guard) {
		return this.value;
	}

	/**
	 * CRC-32 of data[start..end).
	 */
	static int checksum(byte[] data, int start, int end, byte guard) {
		return ByteStream.crc32(data, start, end);
	}
}
