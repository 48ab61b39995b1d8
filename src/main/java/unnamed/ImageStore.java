package unnamed;

/**
 * The 512 x 512 minimap image, created when the start-up loader builds the scene and drawn by
 * Registry.renderMinimap.
 */
public class ImageStore {
	static Frame buffer;
}
