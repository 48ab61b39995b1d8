/*
 * Holds references to a patch, clip, envelope and playback buffer beside many int fields.
 * releaseState, resetState and clearState each null only the four references, so the int fields
 * keep their values after any of them.
 */
package unnamed;

public class SceneState extends BaseRegion {
	TextureDefinition patch;
	AudioBuffer playback;
	EnvelopeData envelope;

	int releasePoint;
	int attackPosition;

	int releasePosition;
	int glideRemaining;
	int glideOffset;
	int vibratoPhase;

	int samplesUntilStep;
	int stepCount;

	int channel;
	int restartPhase;
	int notePan;
	int noteGain;

	int exclusiveSlot;
	int note;

	int basePitch;
	int decayPosition;

	int attackPoint;
	static final int MAX_LAYERS = 5;
	AudioClip clip;

	SceneState() {
	}

	/**
	 * The byte argument is not read.
	 */
	void releaseState(byte unused) {
		try {
			patch = null;
			clip = null;
			envelope = null;
			playback = null;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.ay(").append(')').toString());
		}
	}

	void resetState() {
		patch = null;
		clip = null;
		envelope = null;
		playback = null;
	}

	void clearState() {
		patch = null;
		clip = null;
		envelope = null;
		playback = null;
	}
}
