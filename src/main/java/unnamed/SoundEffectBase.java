/*
 * Abstract BaseRegion subtype that adds only an int order field.
 */
package unnamed;

public abstract class SoundEffectBase extends BaseRegion {
	int order;

	SoundEffectBase() {
	}
}
