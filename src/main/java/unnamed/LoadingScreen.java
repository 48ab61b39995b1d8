package unnamed;

/**
 * The start-up loading screen: the percentage and caption the frame draws, and the third font
 * once the fonts are loaded.
 */
public class LoadingScreen {
	static int percent;
	static String text = "";
	static ClippedSprite tertiaryFont;

	/** The guard is not used. */
	static void setProgress(int percentDone, String caption, int guard) {
		percent = percentDone;
		text = caption;
		client.fullRedraw = true;
	}
}
