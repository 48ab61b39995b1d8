package unnamed;

/** The fonts the loader fetches by name from the fonts archive. */
public class FontName {
	static final FontName PRIMARY = new FontName("plain11");
	static final FontName SECONDARY = new FontName("plain12");
	static final FontName TERTIARY = new FontName("bold12");
	static ClippedSprite primaryFont;

	final String name;

	FontName(String name) {
		this.name = name;
	}

	/** Every font name; a new array on each call. The guard is not used. */
	static FontName[] values(int guard) {
		return new FontName[] { PRIMARY, SECONDARY, TERTIARY };
	}
}
