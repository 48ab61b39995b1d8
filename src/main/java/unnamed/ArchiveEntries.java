package unnamed;

/**
 * The location files of the regions being loaded, decrypted with their keys, one per region of
 * the load; and the bounds of the "other link" drawn on the login box.
 */
public class ArchiveEntries {

	static byte[][] keyedData;
	static Bounds3 otherLinkBounds;
}
