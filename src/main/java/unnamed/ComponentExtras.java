package unnamed;

/** Script op 1709 (2709 for a popped widget id). */
public class ComponentExtras {

	/**
	 * Pushes the secondary details script ops 1308, 1304 and 1306 set on the widget: the flag (1
	 * or 0) and the value on the int stack, the text on the string stack. Returns 1 (handled). The
	 * guard is not used.
	 */
	static int pushDetails(CacheEntry2 widget, byte guard) {
		ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.secondaryFlag ? 1 : 0;
		ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.secondaryValue * -1300260515;
		ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = widget.secondaryText;
		return 1;
	}
}
