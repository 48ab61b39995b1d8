package unnamed;

/**
 * One file request of OnDemandRequester. The key (index << 16 | file) files it in the request
 * tables; the queue links put it in the low-priority queue. The response is read into a buffer
 * padding bytes longer than the file, and its CRC32 must match crc.
 */
public class CharWeight extends CacheNode {

	/**
	 * The index the data is handed to; null for the checksum table.
	 */
	Registry owner;

	/**
	 * Expected CRC32 of the response, stored scaled like the other encoded fields.
	 */
	int crc;

	/**
	 * Spare bytes after the file (the version trailer of a group).
	 */
	int padding;

	/**
	 * The world list drawn over the title screen while LoginState.worldListOpen: a black field
	 * the width of the 765-wide title area, a header, then the worlds of the downloaded list
	 * (Vector2.entries) in rows of three columns: number, player count and activity. The guard
	 * is not used.
	 */
	static void drawOverlay(ClippedSprite boldFont, ClippedSprite smallFont, byte guard) {
		int left = LoginState.xPadding * 842190767;
		Canvas2.fillRect(left, 0, 765, 503, 0);
		boldFont.drawCentered(Constants2.worldLabel, left + 382, 24, 16776960, 0);
		if (null == Vector2.entries) {
			return;
		}

		int count = Vector2.entryCount * -661025249;
		for (int i = 0; i < count; i++) {
			Vector2 world = Vector2.entries[i];
			int x = left + 10 + i % 3 * 250;
			int y = 48 + i / 3 * 15;
			if (y > 495) {
				break;
			}

			smallFont.drawString(Constants2.worldLabel + " " + world.priority * -32054383, x, y, 16777215, 0);
			smallFont.drawString(Integer.toString(world.rank * -785393975), x + 70, y, 16776960, 0);
			smallFont.drawString(world.name, x + 110, y, 16777215, 0);
		}
	}
}
