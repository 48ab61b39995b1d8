package unnamed;

/**
 * Script ops 2600 to 2699: the widget getters of ColorPalette.runWidgetGetter (1600 to 1699) for a
 * widget whose id is popped from the int stack, as the other 2000 bands repeat their 1000 bands.
 */
public class ScriptOps2600 {

	static int execute(int opcode, ScriptContext script, boolean flag, int guard) {
		CacheEntry2 widget = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
		CacheEntry2 saved = ArrayClamper.current;
		ArrayClamper.current = widget;
		try {
			return ColorPalette.runWidgetGetter(opcode - 1000, script, false, (byte) 17);
		} finally {
			ArrayClamper.current = saved;
		}
	}
}
