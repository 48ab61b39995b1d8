package unnamed;

/** The panel sprites in use. */
public class ActiveSprites {
	static Factory[] sprites;
}
