package unnamed;

/** The block cache of the master index (index 255), opened with the cache files. */
public class Frames {
	static BlockCache blockCache;
}
