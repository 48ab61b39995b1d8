package unnamed;

public class SceneState extends BaseRegion {
	TextureDefinition textures;
	AudioBuffer tileSource;
	EnvelopeData model;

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
	AudioClip effect;

	SceneState() {
	}

	/**
	 * releaseState, resetState and clearState all drop the same four references. Numeric fields
	 * keep their values.
	 */
	void releaseState(byte unused) {
		try {
			textures = null;
			effect = null;
			model = null;
			tileSource = null;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.ay(").append(')').toString());
		}
	}

	void resetState() {
		textures = null;
		effect = null;
		model = null;
		tileSource = null;
	}

	void clearState() {
		textures = null;
		effect = null;
		model = null;
		tileSource = null;
	}
}
