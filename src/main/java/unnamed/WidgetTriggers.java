package unnamed;

import java.util.BitSet;

/**
 * Runs the widget listeners that script ops 1400 to 1435 store (in CacheEntry2, named after
 * their triggers where known, args14xx otherwise) on their triggers, through the one queue of widget events (client.widgetEvents, run by
 * client.runWidgetEvents). Nothing in the code names the ops, so the triggers are read from what
 * the ops keep: 1407, 1414 and 1415 are the only listeners stored with a list of ids (the 'Y'
 * argument), the ids of the changes they watch; they are taken, in op order, for the three kinds
 * of change that carry an id (varps, inventories, skills). A listener stored with no ids watches
 * every change of its kind. 1400, the first listener op, runs on a left press over its widget
 * (ActorState.handleWidgetMouse), with the press within the widget as the event's first two
 * values. The others stay unnamed and are not run.
 */
final class WidgetTriggers {

	static final int VAR = 0;
	static final int INVENTORY = 1;
	static final int STAT = 2;

	/** Ids of each kind changed since the last tick's run. */
	static final BitSet[] changed = {new BitSet(), new BitSet(), new BitSet()};

	/** A change of a varp, inventory or skill (kind) with this id, for the next tick's run. */
	static void changed(int kind, int id) {
		if (id >= 0) {
			changed[kind].set(id);
		}
	}

	/**
	 * Once a tick: queues the listener of every widget of the loaded interfaces that watches a
	 * change since the last run, once per widget and kind.
	 */
	static void runChanges() {
		if (changed[VAR].isEmpty() && changed[INVENTORY].isEmpty() && changed[STAT].isEmpty()) {
			return;
		}
		CacheEntry2[][] groups = ScriptContext2.instanceCache.entries;
		for (int group = 0; group < groups.length; group++) {
			if (groups[group] != null) {
				visit(groups[group]);
			}
		}
		for (BitSet ids : changed) {
			ids.clear();
		}
	}

	private static void visit(CacheEntry2[] widgets) {
		for (CacheEntry2 widget : widgets) {
			if (widget == null) {
				continue;
			}
			watch(widget, widget.varChangeListener, widget.watchedVarps, changed[VAR]);
			watch(widget, widget.inventoryChangeListener, widget.watchedInventories, changed[INVENTORY]);
			watch(widget, widget.skillChangeListener, widget.watchedSkills, changed[STAT]);
			if (widget.children != null) {
				visit(widget.children);
			}
		}
	}

	private static void watch(CacheEntry2 widget, Object[] listener, int[] ids, BitSet changes) {
		if (listener == null || changes.isEmpty()) {
			return;
		}
		boolean hit = ids == null;
		for (int i = 0; !hit && i < ids.length; i++) {
			hit = ids[i] >= 0 && changes.get(ids[i]);
		}
		if (hit) {
			queue(widget, listener, 0, 0);
		}
	}

	/** A left press at (x, y) within the widget: its press listener (op 1400). */
	static void pressed(CacheEntry2 widget, int x, int y) {
		if (widget.pressListener != null) {
			queue(widget, widget.pressListener, x, y);
		}
	}

	private static void queue(CacheEntry2 widget, Object[] listener, int x, int y) {
		PacketFactory event = new PacketFactory();
		event.connectionState = widget;
		event.values = listener;
		event.index = x * -147451579;
		event.lastValue = y * 1208548883;
		client.widgetEvents.addLast(event);
	}
}
