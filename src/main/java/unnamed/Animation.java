/*
 * Holds one record of a timestamp, an int array, two short arrays and an active flag, plus a
 * static handler for one script opcode that pops a boolean from the script int stack into a client
 * flag. Both methods rethrow any RuntimeException wrapped with a short location tag.
 */
package unnamed;

public class Animation {

	public long timestamp;

	int[] ints;

	short[] primaryShorts;

	short[] secondaryShorts;

	public boolean active;

	public static final String DOB_ERROR_MESSAGE = "There was a problem updating your DOB.";

	public Animation(long time, int[] intValues, short[] primary, short[] secondary, boolean isActive) {
		try {
			this.active = false;
			this.timestamp = -8253029210495807213L * time;
			this.ints = intValues;
			this.primaryShorts = primary;
			this.secondaryShorts = secondary;
			this.active = isActive;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "js.<init>(" + ')');
		}
	}

	static int processFlag(int opcode, ScriptContext context, boolean flag, int guard) {
		try {
			// Only this opcode touches the stack. It returns 1 once handled, and any other opcode
			// returns 2 with the stack left as it was.
			if (opcode == 7463) {
				if (guard <= -1766738402) {
					throw new IllegalStateException();
				}

				// Pops one value off the int stack and treats 1 as true
				boolean popped;
				if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
					if (guard <= -1766738402) {
						throw new IllegalStateException();
					}

					popped = true;
				} else {
					popped = false;
				}

				boolean enabled = popped;
				StackPointer.setClientFlag(enabled, -1288710563);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "js.br(" + ')');
		}
	}

}
