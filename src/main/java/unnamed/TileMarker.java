package unnamed;

/**
 * The "Walk here" marker of a scene (TileScene.tileMarker), set and dropped by menu action 23
 * (ColorPalette.sendActionPacket) without any packet.
 */
public class TileMarker {
	boolean active;

	void reset() {
		this.active = false;
	}

	void activate(boolean active) {
		this.active = active;
	}
}
