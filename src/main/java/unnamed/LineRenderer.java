package unnamed;

/** Lines of more than one pixel width for line widgets (type 9). */
public class LineRenderer {

	/**
	 * Draws the line width times, each copy one pixel further across the line: down for lines
	 * that run mostly sideways, right for lines that run mostly up or down.
	 */
	static void drawThickLine(int x1, int y1, int x2, int y2, int colour, int width, byte guard) {
		boolean flat = Math.abs(x2 - x1) >= Math.abs(y2 - y1);
		for (int i = 0; i < Math.max(1, width); ++i) {
			int dx = flat ? 0 : i - width / 2;
			int dy = flat ? i - width / 2 : 0;
			Canvas2.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy, colour);
		}
	}
}
