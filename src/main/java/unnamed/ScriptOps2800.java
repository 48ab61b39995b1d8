package unnamed;

/**
 * Script ops 2800 to 2899: the widget ops of IndexUnpacker.executeNameOp (1800 to 1899) for a
 * widget whose id is popped from the int stack, as the other 2000 bands repeat their 1000 bands.
 */
public class ScriptOps2800 {

	static int execute(int opcode, ScriptContext script, boolean dotOp, int guard) {
		CacheEntry2 widget = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
		CacheEntry2 saved = ArrayClamper.current;
		ArrayClamper.current = widget;
		try {
			return IndexUnpacker.executeNameOp(opcode - 1000, script, false, -323063316);
		} finally {
			ArrayClamper.current = saved;
		}
	}
}
