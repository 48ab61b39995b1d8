package unnamed;

/** Script op 1708 (2708 for a popped widget id). */
public class ComponentInfo {

	/**
	 * Pushes the primary details script ops 1302, 1303 and 1305 set on the widget: the flag (1 or
	 * 0) and the value on the int stack, the text on the string stack. Returns 1 (handled). The
	 * guard is not used.
	 */
	static int pushDetails(CacheEntry2 widget, byte guard) {
		ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.primaryFlag ? 1 : 0;
		ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.primaryValue * -89573721;
		ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = widget.primaryText;
		return 1;
	}
}
