package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shared state of the client-script interpreter (BufferPool2.runScript and the opcode handlers):
 * the int and string operand stacks, the int locals of the running script, the call frames, the
 * script arrays, and the bounding boxes queued while a script runs. The stack pointers live in
 * StackPointer.intStackSize (ints) and OperandStack.stringStackSize (strings).
 */
public class ScriptStack {

	/** Int operand stack. */
	static int[] intStack = new int[1000];

	/** String operand stack. */
	static String[] stringStack = new String[1000];

	/** Int locals of the running script; the string locals are StringLongSetting.stringLocals. */
	static int[] intLocals;

	/** Saved caller frames; a call beyond 50 frames fails the script. */
	static StackPointer[] frames = new StackPointer[50];

	/** Number of saved frames, kept scaled (read as 702679413 * frameCount). */
	static int frameCount = 0;

	/** Script arrays (op 44 defines one of up to 5000 elements) and their defined sizes. */
	static int[][] arrays = new int[5][5000];
	static int[] arraySizes = new int[5];

	/** Set by ops that need the pending interface updates sent when the script ends. */
	static boolean flushPending = false;

	/** Boxes queued by script ops; runScript sends and removes them when it ends. */
	static ArrayList pendingBoxes = new ArrayList();

	/**
	 * Nesting depth of the running script event, kept scaled (read as 1673138457 * eventDepth).
	 * Events queued by a script carry one more; the queuing ops refuse at depth 10.
	 */
	static int eventDepth = 0;

	/** True while Buffer.sendPendingUpdates closes the pending interfaces. */
	static boolean busy = false;

	/** Read by script op 3103: while not ready, the op only marks the request pending. */
	static boolean ready = false;
	static boolean pending = false;

	/** Calendar and month abbreviations used by script op 4104 to format a day count. */
	static final Calendar calendar = Calendar.getInstance();
	static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
}
