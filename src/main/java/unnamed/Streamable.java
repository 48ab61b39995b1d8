package unnamed;

/**
 * Each callback receives the ByteStream it acts on; onUpdate also gets an int. ValueStore reads a
 * value of a Streamable class by making an instance and calling onUpdate on the stream (the int is
 * a guard value).
 */
public interface Streamable {

	void onStart(ByteStream stream);

	void onUpdate(ByteStream stream, int value);

	void onStop(ByteStream stream);

	void onPause(ByteStream stream);

	void onResume(ByteStream stream);
}
