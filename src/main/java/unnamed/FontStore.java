package unnamed;

/** Holds the fonts archive, opened by the start-up loader (its loader is Priority.pool). */
public class FontStore {
	static Registry fonts;
}
