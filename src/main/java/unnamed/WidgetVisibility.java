package unnamed;

/** Whether a widget is hidden from drawing, layout and animation. */
public class WidgetVisibility {

	static boolean isHidden(CacheEntry2 widget, int guard) {
		return widget.hidden;
	}
}
