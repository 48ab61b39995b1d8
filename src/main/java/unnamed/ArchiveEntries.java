package unnamed;

/**
 * The bounds of the "other link" drawn on the login box.
 */
public class ArchiveEntries {

	static Bounds3 otherLinkBounds;
}
