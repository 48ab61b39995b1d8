package unnamed;

/** The overlay sprite loaded at start-up. */
public class OverlaySprite {
	static Frame sprite;
}
