package unnamed;

/** Updates that widgets with a content type get before they are laid out and drawn. */
public class ContentTypes {

	/**
	 * Marks the widget for a redraw, so a widget whose content the client draws itself (the 3D
	 * view, the minimap, the compass, the world map) is repainted every frame it is shown.
	 */
	static void update(CacheEntry2 widget, byte guard) {
		ClientDepthComparator.markRegionDirty(widget, 1034774525);
	}
}
