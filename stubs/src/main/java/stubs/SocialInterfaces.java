package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's social panel: widgets added to the root interface (top left, over the 3D view)
 * and the client scripts behind them. A load script fills its lines with the client's own
 * reading ops: the friends (ops 3600-3602) and ignores (3621, 3622), the chat channel joined
 * (3611-3613, 3618), the exchange offers (3903-3913) and the trade history (3917-3926). Under
 * it a text field and six buttons (press listeners, op 2400) hand the field's text to the social
 * ops: add friend (3605), remove friend (3606), add ignore (3607), remove ignore (3608), join the
 * channel of (3619), leave (3620). Enter in the field does the same for "friend NAME",
 * "unfriend NAME", "ignore NAME", "unignore NAME", "join NAME" and "leave", and "kick NAME"
 * takes a member out of one's own channel (3617); any other text is said in the channel (op
 * 5008, chat mode 2).
 */
final class SocialInterfaces {

	/** Script ids (archive 17), apart from the root interface's own. */
	static final int PANEL = 160;
	static final int FIELD_SETUP = 161;
	static final int SUBMIT = 162;
	static final int BUTTON = 163;

	/** The buttons under the field: each runs BUTTON with its index (COMMAND_OPS, then leave). */
	static final String[] BUTTONS = { "Add friend", "Del friend", "Add ignore", "Del ignore", "Join", "Leave" };
	static final int BUTTON_WIDTH = 74;

	static final int LINES = 18;
	static final int OFFER_LINES = 6;
	static final int HISTORY_LINES = 5;
	static final int MEMBERS = 6;
	static final int X = 4;
	static final int Y = 4;
	static final int WIDTH = 470;

	/** Child index of the panel's background (its lines and field follow); set by widgets(). */
	static int first;

	/** The panel's widgets, to be added to the root interface from child index {@code first} on. */
	static List<byte[]> widgets(int firstChild) {
		first = firstChild;
		int h = RootInterface.LINE_HEIGHT;
		List<byte[]> files = new ArrayList<>();
		Object[] load = { PANEL };
		files.add(RootInterface.compact(3, 0, X, Y, WIDTH, 4 + LINES * h + 44, RootInterface.rect(0, true, 120), load));
		for (int i = 0; i < LINES; i++) {
			files.add(RootInterface.compact(4, 0, X + 6, Y + 4 + i * h, WIDTH - 12, h, RootInterface.text(0, "", 0xffffff), null));
		}
		Object[] setup = { FIELD_SETUP, Scripts.EVENT_WIDGET };
		files.add(RootInterface.compact(3, 0, X + 4, Y + 4 + LINES * h + 2, WIDTH - 8, 18, RootInterface.rect(0x303030, true, 0), null));
		files.add(RootInterface.compact(12, 0, X + 6, Y + 4 + LINES * h + 3, WIDTH - 12, 16, RootInterface.text(0, "", 0x80ff80), setup));
		for (int i = 0; i < BUTTONS.length; i++) {
			int x = X + 4 + i * (BUTTON_WIDTH + 4);
			int y = Y + 4 + LINES * h + 24;
			files.add(RootInterface.compact(3, 0, x, y, BUTTON_WIDTH, 18, RootInterface.rect(0x403020, true, 0), null));
			files.add(RootInterface.compact(4, 0, x + 4, y + 2, BUTTON_WIDTH - 8, 16, RootInterface.text(0, BUTTONS[i], 0xffffff), null));
		}
		return files;
	}

	/** Packed id of button i's background, which takes the press. */
	static int button(int i) {
		return RootInterface.ROOT << 16 | first + 1 + LINES + 2 + 2 * i;
	}

	static int line(int i) {
		return RootInterface.ROOT << 16 | first + 1 + i;
	}

	static void scripts(CacheBuilder.Index scripts) {
		scripts.put(PANEL, "", panel());
		scripts.put(FIELD_SETUP, "", fieldSetup());
		scripts.put(SUBMIT, "", submit());
		scripts.put(BUTTON, "", button());
	}

	/**
	 * As the chat field's set-up: Enter runs SUBMIT with the field's id, the field is editable;
	 * a press on button i (op 2400) runs BUTTON with i and the field's id.
	 */
	static byte[] fieldSetup() {
		Scripts.Asm a = new Scripts.Asm("social_field_setup", 1, 0, 1);
		a.push(SUBMIT).push(Scripts.EVENT_WIDGET).push("i").loadInt(0).op(2438);
		for (int i = 0; i < BUTTONS.length; i++) {
			a.push(BUTTON).push(i == BUTTONS.length - 1 ? COMMANDS.length : i).loadInt(0).push("ii").push(button(i)).op(2400);
		}
		a.push(1).loadInt(0).op(2124);
		a.push(1).loadInt(0).op(2130);
		a.op(21);
		return a.build();
	}

	static final String[] COMMANDS = { "friend ", "unfriend ", "ignore ", "unignore ", "join ", "kick " };
	static final int[] COMMAND_OPS = { 3605, 3606, 3607, 3608, 3619, 3617 };

	/**
	 * Enter in the panel's field (argument: its widget id): the text (op 2602) starting with one of
	 * COMMANDS goes, without the command, to its op; "leave" runs op 3620; any other text is sent
	 * as chat mode 2 (the channel); then the field is cleared and the panel drawn again.
	 */
	static byte[] submit() {
		Scripts.Asm a = new Scripts.Asm("social_submit", 1, 1, 1);
		a.loadInt(0).op(2602).storeString(0);
		a.loadString(0).op(4117).push(0).jump(8, "done");
		for (int i = 0; i < COMMANDS.length; i++) {
			a.loadString(0).push(COMMANDS[i]).push(0).op(4121).push(0).jump(7, "not" + i);
			a.push(COMMANDS[i].length()).loadString(0).op(4117).loadString(0).op(4118).op(COMMAND_OPS[i]).jump(6, "clear");
			a.label("not" + i);
		}
		a.loadString(0).push("leave").push(0).op(4121).push(0).jump(7, "say");
		a.loadString(0).op(4117).push(5).jump(7, "say");
		a.op(3620).jump(6, "clear");
		a.label("say").push(2).loadString(0).op(5008);
		a.label("clear").push("").loadInt(0).op(2102);
		a.op(40, PANEL);
		a.label("done").op(21);
		return a.build();
	}

	/**
	 * A press on a button (arguments: its index, the field's id): the field's text goes to the
	 * button's op (COMMAND_OPS; index COMMANDS.length: leave, op 3620, no text needed); then as
	 * SUBMIT.
	 */
	static byte[] button() {
		Scripts.Asm a = new Scripts.Asm("social_button", 2, 1, 2);
		a.loadInt(1).op(2602).storeString(0);
		a.loadInt(0).push(COMMANDS.length).jump(8, "leave");
		a.loadString(0).op(4117).push(0).jump(8, "done");
		for (int i = 0; i < COMMANDS.length; i++) {
			a.loadInt(0).push(i).jump(7, "not" + i);
			a.loadString(0).op(COMMAND_OPS[i]).jump(6, "clear");
			a.label("not" + i);
		}
		a.label("leave").op(3620);
		a.label("clear").push("").loadInt(1).op(2102);
		a.op(40, PANEL);
		a.label("done").op(21);
		return a.build();
	}

	/** Load script of the panel's background: fills the lines (see the class comment). */
	static byte[] panel() {
		Scripts.Asm a = new Scripts.Asm("social_panel", 2, 0, 0);
		int row = 0;
		// Friends: name (world), up to MEMBERS of them.
		a.push("Friends:").op(3600).storeInt(0);
		for (int i = 0; i < MEMBERS; i++) {
			a.push(i).loadInt(0).jump(32, "friendsDone");
			a.push(i == 0 ? " " : ", ").op(4101).push(i).op(3601).popString().op(4101);
			a.push(" (world ").op(4101).push(i).op(3602).op(4100).push(")").op(4101);
		}
		a.label("friendsDone").push(line(row++)).op(2102);
		a.push("Ignores:").op(3621).storeInt(0);
		for (int i = 0; i < MEMBERS; i++) {
			a.push(i).loadInt(0).jump(32, "ignoresDone");
			a.push(i == 0 ? " " : ", ").op(4101).push(i).op(3622).popString().op(4101);
		}
		a.label("ignoresDone").push(line(row++)).op(2102);
		// Channel: name, member count, own rank; then the members.
		int channel = line(row++);
		int members = line(row++);
		a.op(3611).op(4117).push(0).jump(7, "inChannel");
		a.push("Channel: none").push(channel).op(2102).push("").push(members).op(2102).jump(6, "channelDone");
		a.label("inChannel").push("Channel: ").op(3611).op(4101).push(", members: ").op(4101).op(3612).op(4100);
		a.push(", my rank: ").op(4101).op(3618).op(4100).push(channel).op(2102);
		a.push("Members:").op(3612).storeInt(0);
		for (int i = 0; i < MEMBERS; i++) {
			a.push(i).loadInt(0).jump(32, "membersDone");
			a.push(i == 0 ? " " : ", ").op(4101).push(i).op(3613).op(4101);
		}
		a.label("membersDone").push(members).op(2102);
		a.label("channelDone");
		a.push("Field: type a name, press a button; other text (Enter) is said in the channel")
				.push(line(row++)).op(2102);
		a.push("Exchange offers (in chat: ::buy or ::sell ITEM AMOUNT PRICE):").push(line(row++)).op(2102);
		for (int s = 0; s < OFFER_LINES; s++) {
			a.push("Slot " + s + ": ");
			a.push(s).op(3910).push(1).jump(8, "empty" + s);
			a.push(s).op(3903).push(1).jump(8, "sell" + s);
			a.push("buy").op(4101).jump(6, "kind" + s);
			a.label("sell" + s).push("sell").op(4101);
			a.label("kind" + s).push(" item ").op(4101).push(s).op(3904).op(4100);
			a.push(" x ").op(4101).push(s).op(3906).op(4100).push(" at ").op(4101).push(s).op(3905).op(4100);
			a.push(" gp, ").op(4101).push(s).op(3907).op(4100).push(" done for ").op(4101).push(s).op(3908).op(4100);
			a.push(" gp, ").op(4101);
			a.push(s).op(3912).push(1).jump(8, "complete" + s);
			a.push("trading").op(4101).jump(6, "set" + s);
			a.label("complete" + s).push("complete").op(4101).jump(6, "set" + s);
			a.label("empty" + s).push("empty").op(4101);
			a.label("set" + s).push(line(row++)).op(2102);
		}
		// History, newest first: item, count; per trade buyer, seller, amount, price, world, age.
		a.push(0).op(3917).op(3919).storeInt(0);
		int history = line(row++);
		a.loadInt(0).push(0).jump(10, "history");
		a.push("Trade history: none").push(history).op(2102).jump(6, "historyEnd");
		a.label("history").push("Trade history of item ").push(0).op(3926).op(4100);
		a.push(", ").op(4101).loadInt(0).op(4100).push(" trades:").op(4101).push(history).op(2102);
		a.label("historyEnd");
		for (int i = 0; i < HISTORY_LINES; i++) {
			a.push(i).loadInt(0).jump(32, "blank" + i);
			a.push(i).op(3921).push(" bought from ").op(4101).push(i).op(3922).op(4101);
			a.push(": ").op(4101).push(i).op(3924).op(4100).push(" x ").op(4101).push(i).op(3925).op(4100);
			a.push(" gp, world ").op(4101).push(i).op(3920).op(4100).push(", ").op(4101).push(i).op(3923).op(4101);
			a.push(" ago").op(4101).jump(6, "row" + i);
			a.label("blank" + i).push("");
			a.label("row" + i).push(line(row++)).op(2102);
		}
		a.op(21);
		if (row > LINES) {
			throw new IllegalStateException("social panel: " + row + " lines");
		}
		return a.build();
	}
}
