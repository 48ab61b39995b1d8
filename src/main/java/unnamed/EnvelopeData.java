package unnamed;

public class EnvelopeData {

	byte[] buffer;

	byte[] data;

	int offset;

	int length;

	int position;

	int mark;

	int limit;

	int capacity;

	int flags;

	/**
	 * The empty try leaves every field at its default: null arrays and zero counters.
	 */
	EnvelopeData() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mx.<init>(" + ')');
		}
	}
}
