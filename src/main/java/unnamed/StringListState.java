/*
 * Holds list state: a flag word whose bits 0 to 4 are tested, with several equivalent setters and
 * testers, and an options array with bounds-checked getters. The static executeScriptOp handles
 * three script opcodes. Each pops an object definition id from the int stack and pushes that
 * definition's name, two icon values or its ambientBias. It returns 1 when handled and 2 for any
 * other opcode.
 */
package unnamed;

final public class StringListState extends BaseRegion {
	StringListState() {
		this.flagBits = 36047787;
		this.lastIndex = 0;
		this.seenCount = -1742161395;
	}

	int flagBits;

	int pageIndex;
	int pageSize;
	int pageCount;
	int selectedIndex;
	int lastIndex;
	int totalCount;
	int scrollPosition;
	int seenCount;
	int hoverIndex;
	int focusIndex;
	int anchorIndex;
	int mode;
	String[] options;
	int maxOptions;
	static final int HASH_SEED = 31;

	void setFlagBits(int value) {
		this.flagBits = value * 1248088821;
	}

	void setFlagState(int value) {
		this.flagBits = value * 1248088821;
	}

	boolean isBitSet(int bit) {
		// Bits outside 0..4 always report true; bit 7 returns true whatever flagBits holds, while
		// bit 2 tests mask 4.
		return bit >= 0 && bit <= 4 ? (this.flagBits * -1299297955 & 1 << bit) != 0 : true;
	}

	void setOptions(String[] options) {
		this.options = options;
	}

	boolean isFlagBitSet(int bit) {
		return bit >= 0 && bit <= 4 ? (this.flagBits * -1299297955 & 1 << bit) != 0 : true;
	}

	void resetFlags(int value) {
		this.flagBits = value * 1248088821;
	}

	String getOption(int index) {
		// A null array, a negative index or an index at or past the length all give null, as does
		// a null element.
		return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
	}

	boolean hasOptionAt(int index) {
		// Unlike getOption, a null element yields false here rather than null.
		return this.options != null && index >= 0 && index < this.options.length && this.options[index] != null;
	}

	void setFlagMask(int value) {
		this.flagBits = value * 1248088821;
	}

	boolean hasNonNullOption(int index) {
		return this.options != null && index >= 0 && index < this.options.length && this.options[index] != null;
	}

	String getOptionValue(int index) {
		return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
	}

	boolean isFlagEnabled(int bit) {
		return bit >= 0 && bit <= 4 ? (this.flagBits * -1299297955 & 1 << bit) != 0 : true;
	}

	void setFlagsChecked(int value, int guard) {
		this.flagBits = value * 1248088821;
	}

	void setOptionsChecked(String[] options, int guard) {
		this.options = options;
	}

	boolean hasOption(int index, int guard) {
		return this.options != null && index >= 0 && index < this.options.length ? this.options[index] != null : false;
	}

	String getOptionAt(int index, int guard) {
		return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
	}

	boolean isFlagEnabledChecked(int bit, int guard) {
		if (bit >= 0 && bit <= 4) {
			return (this.flagBits * -1299297955 & 1 << bit) != 0;
		} else {
			return true;
		}
	}

	String getOptionLabel(int index) {
		return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
	}

	String getOptionText(int index) {
		return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
	}

	static int executeScriptOp(int opcode, ScriptContext script, boolean instant, int guard) {
		int value;
		if (opcode == 6754) {
			// Pops the definition id; an unknown id yields the empty string in the string stack
			// slot.
			ObjectDefinition definition = FadeOutTask.loadObjectDef(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (byte) -95);
			String[] strings = ScriptStack.stringStack;
			int index = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
			String name;
			if (definition != null) {
				name = definition.name;
			} else {
				name = "";
			}

			strings[index] = name;
			return 1;
		} else if (6764 == opcode) {
			// Drops two int stack entries at once: the definition id and the argument stored in
			// the slot above it.
			StackPointer.intStackSize -= 1664035278;
			ObjectDefinition definition = FadeOutTask.loadObjectDef(ScriptStack.intStack[688799447 * StackPointer.intStackSize], (byte) -61);
			value = ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447];
			// Pushes the icon archive id first, then the icon index, both chosen by the same
			// argument.
			ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = definition.getIconArchiveId(value, (byte) 7);
			ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = definition.getIconIndex(value, -2033521077);
			return 1;
		} else if (opcode == 6765) {
			ObjectDefinition definition = FadeOutTask.loadObjectDef(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (byte) -92);
			int[] ints = ScriptStack.intStack;
			int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
			// A missing definition pushes 0 instead of the bias.
			if (definition != null) {
				value = definition.ambientBias * -1351731847;
			} else {
				value = 0;
			}

			ints[index] = value;
			return 1;
		} else {
			// Any other opcode returns 2 without touching either stack.
			return 2;
		}
	}
}
