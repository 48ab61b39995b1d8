package unnamed;

/** The item name search of script op 4210. */
public class ClientInput {

	/**
	 * Finds the items whose name holds text, ignoring case; with onlyFlagged, only flagged items.
	 * The ids go to CollisionMap3.scratchShorts, their count to HttpResponse.counter (kept scaled),
	 * and the reading position of op 4211 goes back to the start.
	 */
	static void search(String text, boolean onlyFlagged, int guard) {
		String wanted = text.toLowerCase();
		short[] found = new short[16];
		int count = 0;
		int items = PixelBuffer.loader.fileCount(10);
		for (int id = 0; id < items; ++id) {
			ActorDef item = ObjectLoader.loadActor(id, (short) 0);
			if (onlyFlagged && !item.flagged) {
				continue;
			}

			if (null != item.name && item.name.toLowerCase().indexOf(wanted) != -1) {
				if (count == found.length) {
					short[] grown = new short[count * 2];
					System.arraycopy(found, 0, grown, 0, count);
					found = grown;
				}

				found[count++] = (short) id;
			}
		}

		CollisionMap3.scratchShorts = found;
		HttpResponse.counter = 476253533 * count;
		BlockShape.activeCount = 0;
	}
}
