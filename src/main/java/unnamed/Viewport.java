package unnamed;

/** Depth range of the 3D view used by mouse picking. */
public class Viewport {

	/** Far end of the picking ray: the draw distance of the settings, in tiles of 128 units. */
	static int getFarDistance() {
		return Config3.defaultDecoder.getTimer(1470723063) * 128;
	}
}
