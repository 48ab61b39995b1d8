package unnamed;

/**
 * The label of a world-map element: its text and the size of the font it is drawn in.
 */
public class Label {
    final String text;
    /** 0 small, 1 medium, 2 large. */
    final int size;

    Label(String text, int size) {
        this.text = text;
        this.size = size;
    }

    /** Scroll the widget's content to (x, y) (script ops 3108 and 3109). */
    static void applyAt(CacheEntry2 widget, int x, int y, byte dummy) {
        if (widget == null) return;
        widget.scrollX = x * -878095283;
        widget.scrollY = y * 762926903;
    }
}
