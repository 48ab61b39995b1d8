package unnamed;

/**
 * The sprite archive, and the audio settings the start-up loader picks: the sample rate (stored
 * encoded, read * 323263577) and whether output is stereo.
 */
public class Cache {
	static Registry sprites;
	static int sampleRate;
	static boolean stereo;
}
