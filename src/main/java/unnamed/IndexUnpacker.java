/*
 * Instances carry counters, flag words, a timestamp and two EntityBase references. Two static
 * helpers share the class. executeNameOp reads a widget's values for three script opcodes and
 * pushes results onto the shared int and string stacks, and maskedIndex turns a masked bit field
 * into an index.
 */
package unnamed;

public final class IndexUnpacker {

	int flagsA;
	int flagsE;
	int flagsC;
	int flagsD;
	public long timestamp;
	public EntityBase targetA;
	public EntityBase targetB;
	int countA;
	int countB;
	int flagsB;
	int stateCounter;
	static final int MAX_SCRIPT_LEVEL = 90;

	/**
	 * When serverSide is true the widget is PriorityLevel.target, otherwise ArrayClamper.current.
	 * Opcodes 1800 to 1802 return 1 after pushing exactly one value, and any other opcode returns
	 * 2.
	 */
	static int executeNameOp(int opcode, ScriptContext context, boolean serverSide,
			int guard) {
		try {
			CacheEntry2 widget = serverSide ? PriorityLevel.target
					: ArrayClamper.current;
			if (1800 == opcode) {
				if (guard > -1545925077)
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009)
							* 688799447 - 1] = TargetMask.fromFlags(
							TextCodec.getEntityValue(widget, 1665381331),
							-1463983379);
				else
					throw new IllegalStateException();
				return 1;
			}
			if (1801 == opcode) {
				// The popped number counts from one, so 1 selects actions[0] after the decrement.
				// A null array, an index past the end, or a null slot each push an empty string.
				int i = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
						* 688799447];
				i--;
				if (null != widget.actions) {
					if (guard <= -1545925077)
						throw new IllegalStateException();
					if (i < widget.actions.length) {
						if (guard <= -1545925077)
							throw new IllegalStateException();
						if (null != widget.actions[i]) {
							ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621)
									* -899894429 - 1] = widget.actions[i];
							return 1;
						}
						if (guard <= -1545925077)
							throw new IllegalStateException();
					}
				}
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621)
						* -899894429 - 1] = "";
				return 1;
			}
			if (opcode == 1802) {
				if (guard <= -1545925077)
					throw new IllegalStateException();
				// A null displayName is pushed as an empty string, so this opcode never puts null
				// on the string stack.
				if (null == widget.displayName) {
					if (guard <= -1545925077)
						throw new IllegalStateException();
					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621)
							* -899894429 - 1] = "";
				} else {
					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621)
							* -899894429 - 1] = widget.displayName;
				}
				return 1;
			}
			return 2;
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException,
					"ie.ag(" + ')');
		}
	}

	/**
	 * timestamp and stateCounter are zeroed explicitly, and the other fields keep their Java
	 * defaults.
	 */
	IndexUnpacker() {
		try {
			this.timestamp = 0L;
			this.stateCounter = 0;
			return;
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException,
					"ie.<init>(" + ')');
		}
	}

	/**
	 * guard is not read. A value whose masked bits are all zero gives -1.
	 */
	public static int maskedIndex(int value, int guard) {
		try {
			// The mask is rebuilt on every call from BitFields.LOW_MASK. A value whose masked bits
			// equal 5 returns 4.
			int mask = 287079563 * BitFields.LOW_MASK;
			return (value & mask) - 1;
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException,
					"ie.az(" + ')');
		}
	}
}
