package unnamed;

/** Holds the fonts archive, opened by the start-up loader, and the loader of its fonts. */
public class FontStore {
	static Registry fonts;
	static Pool fontLoader;
}
