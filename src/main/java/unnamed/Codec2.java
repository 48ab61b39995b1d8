package unnamed;

/**
 * Writes and reads values of one Java class to and from a buffer (see Config3).
 */
public interface Codec2 {

	void writeValueChecked(Object value, ByteStream stream, int guard);

	Object readValue(ByteStream stream, int guard);
}
