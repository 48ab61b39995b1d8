package unnamed;

/**
 * The envelopes one group of a patch's keys share (see TextureDefinition). attackPoints and
 * releasePoints hold (position, level) byte pairs, where a level of 64 leaves the gain unchanged.
 * The key-scale fields make the steps faster for keys above 60.
 */
public class EnvelopeData {

	byte[] releasePoints;

	byte[] attackPoints;

	int decayRate;

	int attackKeyScale;

	int vibratoDepth;

	int decayKeyScale;

	int releaseKeyScale;

	int vibratoRate;

	int vibratoDelay;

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
