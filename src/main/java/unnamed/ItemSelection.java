package unnamed;

/**
 * The inventory item selected for "use on": its widget, item id and slot, kept scaled (read as
 * 2005502141 * widgetId, 1078117213 * itemId, 1192369403 * slot). client.itemSelectionState tells
 * whether one is selected.
 */
public class ItemSelection {

	static int widgetId;
	static int itemId;
	static int slot;
}
