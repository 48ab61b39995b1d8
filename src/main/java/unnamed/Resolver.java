package unnamed;

/**
 * The running hue-weight sums of the underlay blend, one per row of a scene build.
 */
public class Resolver {

	static int[] sumChroma;

	/**
	 * Projects the scene point (x, y), raised heightOffset above the ground height at (groundX,
	 * groundY) on the scene's current plane, through the camera the scene is drawn with, and
	 * stores the viewport position in client.screenX and client.screenY. Both become -1 when the
	 * point lies outside the scene or not in front of the camera.
	 */
	static final void projectToScreen(TileScene scene, int x, int y, int groundX, int groundY, int heightOffset, int guard) {
		int sizeX = scene.sizeX * -1436000011 << 7;
		int sizeY = scene.sizeY * 780525675 << 7;
		if (x >= 0 && y >= 0 && x < sizeX && y < sizeY) {
			int plane = scene.plane * 2049252501;
			int height = ComponentCanvas.interpolateHeight(scene, groundX, groundY, plane, (byte) 6) - heightOffset;
			int dx = x - SizedNode.counter * 130611919;
			int dy = height - CacheEntry.counter * -1531834981;
			int dz = y - AppletBrowser.sequence * -2011348113;
			int pitch = CameraPitch.value * 340683139;
			int yaw = ObjectRenderer.lastUpdateTick * 433204117;
			int sinPitch = TrigTable.SIN_TABLE[pitch];
			int cosPitch = TrigTable.COS_TABLE[pitch];
			int sinYaw = TrigTable.SIN_TABLE[yaw];
			int cosYaw = TrigTable.COS_TABLE[yaw];
			// The same rotations the scene's models go through (Renderable.drawRotatedModelCached).
			int rotZ = dz * cosYaw - dx * sinYaw >> 16;
			int sideX = dz * sinYaw + dx * cosYaw >> 16;
			int depth = dy * sinPitch + rotZ * cosPitch >> 16;
			int sideY = dy * cosPitch - rotZ * sinPitch >> 16;
			if (depth >= 50) {
				// The zoom the scene is drawn with (RenderLayer), not the one restored after it.
				int zoom = client.viewportZoom * -1463071545;
				client.screenX = (Rasterizer.getCenterX() + sideX * zoom / depth) * 1733643147;
				client.screenY = (Rasterizer.getCenterY() + sideY * zoom / depth) * -1245390869;
				return;
			}
		}

		client.screenX = -1733643147;
		client.screenY = 1245390869;
	}
}
