package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client scripts the stand-in's root interface runs, assembled into the layout
 * RecordComparator.parseFile reads: a name (zero-terminated), the instructions (u16 opcode, then
 * a string for opcode 3, one byte for 21, 38, 39 and every opcode from 100, else an int), then
 * the instruction count (int), int locals, string locals, int arguments, string arguments
 * (u16 each), the switch-table count (u8, 0 here) and the length of that table part (u16, 1).
 * Only opcodes the client's interpreter implements are used (BufferPool2.runScript and the op
 * bands of LazyNodeRef.dispatchByRange). Script ids are the group ids in archive 17.
 */
final class Scripts {

	/** Script ids. */
	static final int CHAT_LINES = 0;
	static final int CHAT_FIELD_SETUP = 1;
	static final int CHAT_SUBMIT = 2;
	static final int STATUS_PANEL = 3;

	/** The special event argument the interpreter replaces by the event's widget id. */
	static final int EVENT_WIDGET = -2147483645;

	/** One script being assembled; jumps name their target label. */
	static final class Asm {
		final String name;
		final List<int[]> ops = new ArrayList<>();
		final List<String> strings = new ArrayList<>();
		final List<String> jumpTargets = new ArrayList<>();
		final Map<String, Integer> labels = new HashMap<>();
		int intLocals;
		int stringLocals;
		int intArgs;

		Asm(String name, int intLocals, int stringLocals, int intArgs) {
			this.name = name;
			this.intLocals = intLocals;
			this.stringLocals = stringLocals;
			this.intArgs = intArgs;
		}

		Asm op(int opcode, int operand) {
			ops.add(new int[] { opcode, operand });
			strings.add(null);
			jumpTargets.add(null);
			return this;
		}

		Asm op(int opcode) {
			return op(opcode, 0);
		}

		Asm push(int value) {
			return op(0, value);
		}

		Asm push(String value) {
			op(3, 0);
			strings.set(strings.size() - 1, value);
			return this;
		}

		Asm loadInt(int local) {
			return op(33, local);
		}

		Asm storeInt(int local) {
			return op(34, local);
		}

		Asm loadString(int local) {
			return op(35, local);
		}

		Asm storeString(int local) {
			return op(36, local);
		}

		Asm popInt() {
			return op(38);
		}

		Asm popString() {
			return op(39);
		}

		/** Jump (6) or compare-and-jump (7 !=, 8 ==, 9 <, 10 >, 31 <=, 32 >=) to a label. */
		Asm jump(int opcode, String label) {
			op(opcode, 0);
			jumpTargets.set(jumpTargets.size() - 1, label);
			return this;
		}

		Asm label(String label) {
			labels.put(label, ops.size());
			return this;
		}

		byte[] build() {
			Buf out = new Buf(256);
			out.writeCString(name);
			for (int i = 0; i < ops.size(); i++) {
				int opcode = ops.get(i)[0];
				int operand = ops.get(i)[1];
				if (jumpTargets.get(i) != null) {
					// The interpreter adds the operand to the jump's own index, then steps on.
					operand = labels.get(jumpTargets.get(i)) - i - 1;
				}
				out.writeShort(opcode);
				if (opcode == 3) {
					out.writeCString(strings.get(i));
				} else if (opcode >= 100 || opcode == 21 || opcode == 38 || opcode == 39) {
					out.writeByte(operand);
				} else {
					out.writeInt(operand);
				}
			}
			out.writeInt(ops.size());
			out.writeShort(intLocals);
			out.writeShort(stringLocals);
			out.writeShort(intArgs);
			out.writeShort(0);
			out.writeByte(0);
			out.writeShort(1);
			return out.toArray();
		}
	}

	/**
	 * Fills the chat lines (the given children of the root interface, top to bottom, last = newest)
	 * from the chat history: from the newest server message (op 5003, type 30, index 0) forward to
	 * the newest entry (5019), then backwards (5018), each line "name: text", or the text alone
	 * when the entry has no name (op 5004 gives type, name, prefix and text), set with op 2102;
	 * then scrolls the lines' layer to the given offset (op 2101, the bottom: newest in view).
	 */
	static byte[] chatLines(int group, int[] children, int layer, int scrollY) {
		Asm a = new Asm("chat_lines", 3, 3, 0);
		a.push(30).push(0).op(5003).popInt().popInt().storeInt(0).popString().popString().popString();
		a.label("forward").loadInt(0).op(5019).storeInt(1);
		a.loadInt(1).push(-1).jump(8, "back");
		a.loadInt(1).storeInt(0).jump(6, "forward");
		a.label("back");
		for (int row = children.length - 1; row >= 0; row--) {
			int child = children[row];
			String n = Integer.toString(child);
			a.loadInt(0).push(-1).jump(8, "empty" + n);
			a.loadInt(0).op(5004).popInt().popInt().storeInt(2);
			a.storeString(2).popString().storeString(1);
			a.loadString(1).op(4117).push(0).jump(8, "plain" + n);
			a.loadString(1).push(": ").loadString(2).op(37, 3).storeString(0).jump(6, "set" + n);
			a.label("plain" + n).loadString(2).storeString(0).jump(6, "set" + n);
			a.label("empty" + n).push("").storeString(0);
			a.label("set" + n).loadString(0).push(group << 16 | child).op(2102);
			a.loadInt(0).push(-1).jump(8, "next" + n);
			a.loadInt(0).op(5018).storeInt(0);
			a.label("next" + n);
		}
		a.push(scrollY).push(group << 16 | layer).op(2101);
		a.op(21);
		return a.build();
	}

	/**
	 * Load script of the chat input field (argument: the field's widget id): its Enter listener
	 * (op 2438) runs CHAT_SUBMIT with the field's id, the field is made editable (op 2124) and
	 * Enter submits it instead of starting a new line (op 2130 with 1; with 0 the focused field's
	 * Enter, TitleScreenController.handleInputKey, types a line break).
	 */
	static byte[] chatFieldSetup() {
		Asm a = new Asm("chat_field_setup", 1, 0, 1);
		a.push(CHAT_SUBMIT).push(EVENT_WIDGET).push("i").loadInt(0).op(2438);
		a.push(1).loadInt(0).op(2124);
		a.push(1).loadInt(0).op(2130);
		a.op(21);
		return a.build();
	}

	/**
	 * Enter in the chat input field (argument: the field's widget id): its text (op 2602) is sent
	 * as public chat (op 5008, mode 0); starting with "::" it is run as a client command (op 5020
	 * with the text after "::"); "/name text" goes as a private message to name (op 5009 with the
	 * name and the text after the first space; no space: nothing is sent); then the field is
	 * cleared and the chat lines are drawn again.
	 */
	static byte[] chatSubmit() {
		Asm a = new Asm("chat_submit", 2, 2, 1);
		a.loadInt(0).op(2602).storeString(0);
		a.loadString(0).op(4117).push(0).jump(8, "done");
		a.loadString(0).push("::").push(0).op(4121).push(0).jump(8, "command");
		a.loadString(0).push("/").push(0).op(4121).push(0).jump(8, "private");
		a.push(0).loadString(0).op(5008).jump(6, "clear");
		// The space after the name (op 4121 from 1); name = [1, space); text = [space, end)
		// without its first character (op 4118 twice: the interpreter has no arithmetic).
		a.label("private").loadString(0).push(" ").push(1).op(4121).storeInt(1);
		a.loadInt(1).push(-1).jump(8, "clear");
		a.push(1).loadInt(1).loadString(0).op(4118);
		a.loadInt(1).loadString(0).op(4117).loadString(0).op(4118).storeString(1);
		a.push(1).loadString(1).op(4117).loadString(1).op(4118).op(5009).jump(6, "clear");
		a.label("command").push(2).loadString(0).op(4117).loadString(0).op(4118).op(5020);
		a.label("clear").push("").loadInt(0).op(2102);
		a.op(40, CHAT_LINES);
		a.label("done").op(21);
		return a.build();
	}

	/**
	 * Load script of the status panel: fills its text lines (children first..first+5) from the
	 * values the server sent, with the client's own reading ops: run energy (op 3321, percent),
	 * weight (3322, kg), three skills (3305 current level, 3306 base level, 3307 experience of
	 * the skill popped), the varps (op 1 with the varp id) and the slots of one inventory (op
	 * 3301 item id, 3302 amount, each popping inventory and slot); joined with op 4100 (string +
	 * int) and 4101 (string + string), set with op 2102.
	 */
	static byte[] statusPanel(int group, int first, int[] skills, String[] skillNames, int[] varps, int inventory, int slots) {
		Asm a = new Asm("status_panel", 0, 0, 0);
		// It runs again on a change of these varps, the inventory or these skills (ops 2407,
		// 2414, 2415 on the panel's background, the child before the lines: WidgetTriggers).
		int[][] watched = { varps, { inventory }, skills };
		int[] ops = { 2407, 2414, 2415 };
		for (int i = 0; i < ops.length; i++) {
			a.push(STATUS_PANEL);
			for (int id : watched[i]) {
				a.push(id);
			}
			a.push(watched[i].length).push("Y").push(group << 16 | first - 1).op(ops[i]);
		}
		int child = first;
		a.push("Energy: ").op(3321).op(4100).push("%").op(4101).push(group << 16 | child++).op(2102);
		a.push("Weight: ").op(3322).op(4100).push(" kg").op(4101).push(group << 16 | child++).op(2102);
		for (int i = 0; i < skills.length; i++) {
			a.push(skillNames[i] + ": ").push(skills[i]).op(3305).op(4100);
			a.push("/").op(4101).push(skills[i]).op(3306).op(4100);
			a.push(" (xp ").op(4101).push(skills[i]).op(3307).op(4100);
			a.push(")").op(4101).push(group << 16 | child++).op(2102);
		}
		a.push("Varps: ");
		for (int i = 0; i < varps.length; i++) {
			if (i > 0) {
				a.push(", ").op(4101);
			}
			a.push(varps[i] + "=").op(4101).op(1, varps[i]).op(4100);
		}
		a.push(group << 16 | child++).op(2102);
		a.push("Inventory: ");
		for (int slot = 0; slot < slots; slot++) {
			a.push((slot > 0 ? ", " : "") + "item ").op(4101);
			a.push(inventory).push(slot).op(3301).op(4100);
			a.push(" x ").op(4101).push(inventory).push(slot).op(3302).op(4100);
		}
		a.push(group << 16 | child).op(2102);
		a.op(21);
		return a.build();
	}
}
