package unnamed;

/**
 * Archive group ids of the "m" (terrain) files of the regions around the player, one per region,
 * in the same order as the region ids the region-update readers fill.
 */
public class MapFileIds {
	static int[] mapFileIds;
}
