package unnamed;

/** Holds the archive opened from the preloaded index, opened by the start-up loader. */
public class PreloadedStore {
	static Registry archive;
}
