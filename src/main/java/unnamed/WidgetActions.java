package unnamed;

/** Widget options chosen from the menu (actions 57 and 1007). */
public class WidgetActions {

	/**
	 * Runs the option listener of child childIndex of widget widgetId, with the option number
	 * (1 to 10), the item id and the menu target as the event's values.
	 */
	static void invokeOp(int option, int widgetId, int childIndex, int itemId, String target, byte guard) {
		CacheEntry2 widget = ScriptContext2.instanceCache.getChildEntry(widgetId, childIndex, 0);
		if (null != widget && null != widget.actionHandler) {
			PacketFactory event = new PacketFactory();
			event.connectionState = widget;
			event.count = 667022915 * option;
			event.label = target;
			event.values = widget.actionHandler;
			EntryNode.applyDefaults(event, 0);
		}
	}
}
