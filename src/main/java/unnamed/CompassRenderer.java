package unnamed;

/** The compass widget (content type 1339). */
public class CompassRenderer {

	/**
	 * Draws the widget's sprite turned by the camera yaw about the widget's centre, and marks the
	 * widget's root as drawn.
	 */
	static void draw(CacheEntry2 widget, int x, int y, int rootIndex, int guard) {
		Frame sprite = widget.getSprite(ScriptContext2.instanceCache, false, null, 0);
		if (null != sprite) {
			sprite.drawRotated(x + 238570419 * widget.width / 2, y + -1528330031 * widget.height / 2, -975398401 * client.cameraYaw & 2047, 4096);
		}

		if (rootIndex >= 0) {
			client.rootWidgetDrawn[rootIndex] = true;
		}
	}
}
