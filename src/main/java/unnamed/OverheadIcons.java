package unnamed;

/**
 * The overhead icon sprites EntityRenderer draws above an actor whose overheadIconId is set, 25
 * pixels above its head icon (IntMath.pools). PixelBuffer.clearStaticCaches drops them with the
 * other sprite arrays.
 */
public class OverheadIcons {
	static Frame[] sprites;
}
