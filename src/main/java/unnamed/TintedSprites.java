package unnamed;

/** The indexed sprites given a random tint at start-up. */
public class TintedSprites {
	static Factory[] sprites;
}
