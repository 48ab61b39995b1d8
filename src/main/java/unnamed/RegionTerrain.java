package unnamed;

/**
 * Loaded terrain file bytes of the regions around the player, one slot per region in region-id
 * order. A null slot is a file not loaded yet.
 */
public class RegionTerrain {
	static byte[][] data;
}
