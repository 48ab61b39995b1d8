package unnamed;

/**
 * Widgets held back from the first drawing pass because they are being dragged, with the origin
 * of their parent (kept scaled, read as 886392145 * parentX and -1003000535 * parentY);
 * EntityBase.processSelection draws them in a second pass on top.
 */
public class DragContext {

	static CacheEntry2[] draggedWidgets;
	static int parentX;
	static int parentY;
}
