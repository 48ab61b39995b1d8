package unnamed;

/**
 * When deferred, the title screen is shown as soon as its own files are in and the game
 * archives load after the login button (ResourceLoader); otherwise everything loads first.
 */
public class LoadOptions {
	static boolean deferred;
}
