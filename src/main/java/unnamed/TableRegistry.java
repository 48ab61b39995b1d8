package unnamed;

/**
 * Item container lookup for the script ops 3301 and 3313.
 */
public class TableRegistry {

	/**
	 * The item id in slot index of container id, or -1 for an unknown container or a slot outside
	 * it.
	 */
	static int lookupIntTableEntry(int id, int index, int guard) {
		SlotTable table = (SlotTable) SlotTable.cache.findNode((long) id);
		if (table == null || index < 0 || index >= table.ids.length) {
			return -1;
		}
		return table.ids[index];
	}
}
