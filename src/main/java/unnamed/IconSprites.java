package unnamed;

/** Sprites of one sprite group loaded at start-up. */
public class IconSprites {
	static Frame[] sprites;
}
