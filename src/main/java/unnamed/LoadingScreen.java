package unnamed;

/**
 * The start-up loading screen: the percentage and caption the frame draws. (The third font,
 * bold12, is SequencePlayer.defaultSink.)
 */
public class LoadingScreen {
	static int percent;
	static String text = "";

	/** The guard is not used. */
	static void setProgress(int percentDone, String caption, int guard) {
		percent = percentDone;
		text = caption;
		client.fullRedraw = true;
	}
}
