package unnamed;

/** Holds the fonts archive, opened by the start-up loader. */
public class FontStore {
	static Registry fonts;
}
