package unnamed;

/**
 * Item container total for the script ops 3303 and 3315.
 */
public class FileSaver {

	/**
	 * The summed count of every slot of container id that holds item itemId; 0 for an unknown
	 * container.
	 */
	static int saveFile(int id, int itemId, short guard) {
		SlotTable table = (SlotTable) SlotTable.cache.findNode((long) id);
		if (table == null) {
			return 0;
		}
		int total = 0;
		for (int index = 0; index < table.ids.length; ++index) {
			if (table.ids[index] == itemId) {
				total += table.counts[index];
			}
		}
		return total;
	}
}
