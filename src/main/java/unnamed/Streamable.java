package unnamed;

/**
 * Each callback receives the ByteStream it acts on; onUpdate also gets an int.
 */
public interface Streamable {

	void onStart(ByteStream stream);

	void onUpdate(ByteStream stream, int value);

	void onStop(ByteStream stream);

	void onPause(ByteStream stream);

	void onResume(ByteStream stream);
}
