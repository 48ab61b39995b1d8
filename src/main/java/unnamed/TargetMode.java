package unnamed;

/** Ending of the spell target mode. */
public class TargetMode {

	/** Leaves target mode, if it is on, and redraws the widget that started it. */
	static void cancel(int guard) {
		if (client.spellSelected) {
			client.spellSelected = false;
			ClientDepthComparator.markRegionDirty(ScriptContext2.instanceCache.loadEntry(-1027343517 * SpellSelection.widgetId, 1962524701), 1034774525);
		}
	}
}
