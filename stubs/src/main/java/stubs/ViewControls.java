package stubs;

import java.util.List;

/**
 * Stand-in: the root interface's window and view controls, laid over RootInterface's widgets: the
 * 3D view fills the screen at any size (size modes 1: the parent's size less 0); the chat box
 * stands in a layer pinned to the bottom left, the frames-per-second readout, the minimap and
 * SubInterfaces' host layer with its buttons in one pinned to the top right, the status panel and
 * the Logout and View buttons in one pinned to the bottom right (alignment modes 2: from the far
 * edge), so the interface follows the screen when the window is resized. The View button (scripted layout) has the option "Window mode" with
 * the sub-options "Fixed" and "Resizable" and the option "Zoom" with "Near", "Normal" and "Far"
 * (set by its load script, op 2311); its op listener switches the window mode (ops 5306/5307:
 * the option toggles, a sub-option picks) or sets the 3D view's zoom (op 6201).
 */
final class ViewControls {

	/** Script ids (archive 17). */
	static final int WINDOW_SETUP = 190;
	static final int WINDOW_MODE = 191;

	/** The interpreter replaces this argument by the event's op (sub-option << 16 | option). */
	static final int EVENT_OP = -2147483644;

	/** Child index of the first widget added here: the three layers, then the View button. */
	static int base;

	static int bottomLeft() {
		return base;
	}

	static int topRight() {
		return base + 1;
	}

	static int bottomRight() {
		return base + 2;
	}

	/** RootInterface's widgets with the controls above; file id = child index. */
	static List<byte[]> widgets(List<byte[]> files) {
		base = files.size();
		files.set(RootInterface.VIEWPORT, scripted(3, 1337, 0, 0, 0, 0, 65535, RootInterface.rect(0, false, 0), new int[] { 1, 1, 0, 0 },
				null, null, null));
		// The layers at their place on the 765 x 503 screen: bottom left (0, 367), top right
		// (481, 0), bottom right (510, 367).
		files.add(layer(0, 0, 508, 136, 0, 2));
		files.add(layer(0, 0, 284, 366, 2, 0));
		files.add(layer(0, 0, 255, 136, 2, 2));
		move(files, RootInterface.CHAT_BACKGROUND, bottomLeft(), 0, 367);
		move(files, RootInterface.CHAT_INPUT, bottomLeft(), 0, 367);
		move(files, RootInterface.CHAT_LAYER, bottomLeft(), 0, 367);
		move(files, RootInterface.FPS, topRight(), 481, 0);
		move(files, RootInterface.MINIMAP, topRight(), 481, 0);
		// SubInterfaces' host layer and its two buttons, between the minimap and the status panel, and
		// the World map button under the frames-per-second readout.
		for (int child : new int[] { SubInterfaces.host, SubInterfaces.inventoryButton, SubInterfaces.settingsButton, WorldMap.openButton - 1,
				WorldMap.openButton }) {
			move(files, child, topRight(), 481, 0);
		}
		move(files, RootInterface.STATUS_BACKGROUND, bottomRight(), 510, 367);
		for (int i = 0; i < RootInterface.STATUS_LINES; i++) {
			move(files, RootInterface.STATUS_FIRST_LINE + i, bottomRight(), 510, 367);
		}
		move(files, RootInterface.LOGOUT_BACKGROUND, bottomRight(), 510, 367);
		move(files, RootInterface.LOGOUT_BUTTON, bottomRight(), 510, 367);
		files.add(scripted(3, 0, 69, 106, 86, 24, bottomRight(), RootInterface.rect(0x403020, true, 0), new int[4], null, null, null));
		Object[] setup = { WINDOW_SETUP, Scripts.EVENT_WIDGET };
		Object[] mode = { WINDOW_MODE, EVENT_OP };
		files.add(scripted(4, 0, 69, 106, 86, 24, bottomRight(), RootInterface.text(1, "View", 0xffffff), new int[4],
				new String[] { "Window mode", "Zoom" }, setup, mode));
		return files;
	}

	/**
	 * Puts widget child into the given layer, whose top left on the 765 x 503 screen is (x, y):
	 * the position fields and the parent of the common fields, which start at byte 2 in both
	 * layouts (CacheEntry2.decodeCommon).
	 */
	static void move(List<byte[]> files, int child, int parent, int x, int y) {
		byte[] widget = files.get(child);
		putShort(widget, 4, (short) ((widget[4] & 0xff) << 8 | widget[5] & 0xff) - x);
		putShort(widget, 6, (short) ((widget[6] & 0xff) << 8 | widget[7] & 0xff) - y);
		putShort(widget, 12, parent);
	}

	static void putShort(byte[] bytes, int at, int value) {
		bytes[at] = (byte) (value >> 8);
		bytes[at + 1] = (byte) value;
	}

	/** A layer (type 0, no scrolling) of the scripted layout with the given alignment modes. */
	static byte[] layer(int x, int y, int width, int height, int xAlignment, int yAlignment) {
		Buf fields = new Buf(4);
		fields.writeShort(0);
		fields.writeShort(0);
		return scripted(0, 0, x, y, width, height, 65535, fields, new int[] { 0, 0, xAlignment, yAlignment }, null, null, null);
	}

	/**
	 * A widget of the scripted layout (CacheEntry2.decodeCompact): modes = width mode, height
	 * mode, x alignment, y alignment; an optional op (action) with its load and op listeners.
	 */
	static byte[] scripted(int type, int contentType, int x, int y, int width, int height, int parent, Buf typeFields, int[] modes,
			String[] actions, Object[] load, Object[] op) {
		Buf out = new Buf(96);
		out.writeByte(0xff);
		out.writeByte(type);
		RootInterface.common(out, contentType, x, y, width, height, parent);
		out.writeBytes(typeFields.toArray());
		for (int m : modes) {
			out.writeByte(m);
		}
		out.writeByte(0);
		out.writeInt(0);
		out.writeCString("");
		out.writeByte(actions == null ? 0 : actions.length);
		for (int i = 0; actions != null && i < actions.length; i++) {
			out.writeCString(actions[i]);
		}
		RootInterface.listener(out, load);
		RootInterface.listener(out, null);
		RootInterface.listener(out, null);
		RootInterface.listener(out, op);
		RootInterface.listener(out, null);
		RootInterface.listener(out, null);
		return out.toArray();
	}

	/**
	 * Load script of the View button (argument: its widget id): the sub-options of op 1 (Fixed,
	 * Resizable) and op 2 (Near, Normal, Far).
	 */
	static byte[] windowSetup() {
		Scripts.Asm a = new Scripts.Asm("window_setup", 1, 0, 1);
		a.push("Fixed").push(1).push(1).loadInt(0).op(2311);
		a.push("Resizable").push(1).push(2).loadInt(0).op(2311);
		String[] zooms = { "Near", "Normal", "Far" };
		for (int i = 0; i < zooms.length; i++) {
			a.push(zooms[i]).push(2).push(i + 1).loadInt(0).op(2311);
		}
		a.op(21);
		return a.build();
	}

	/**
	 * Op listener of the View button (argument: the op, sub-option << 16 | op): op 1's
	 * sub-options 1 fixed and 2 resizable window mode, op 1 itself the other mode (op 5306 reads
	 * the mode, op 5307 sets it); op 2's sub-options set the 3D view's zoom (op 6201: the zoom at
	 * a view 334 and 434 high), op 2 itself the normal zoom.
	 */
	static byte[] windowMode() {
		Scripts.Asm a = new Scripts.Asm("window_mode", 1, 0, 1);
		int[][] zooms = { { 384, 480 }, { 256, 320 }, { 160, 200 } };
		for (int i = 0; i < zooms.length; i++) {
			a.loadInt(0).push((i + 1) << 16 | 2).jump(8, "zoom" + i);
		}
		a.loadInt(0).push(2).jump(8, "zoom1");
		a.loadInt(0).push(1 << 16 | 1).jump(8, "fixed");
		a.loadInt(0).push(2 << 16 | 1).jump(8, "resizable");
		a.op(5306).push(1).jump(8, "resizable");
		a.label("fixed").push(1).op(5307).op(21);
		a.label("resizable").push(2).op(5307).op(21);
		for (int i = 0; i < zooms.length; i++) {
			a.label("zoom" + i).push(zooms[i][0]).push(zooms[i][1]).op(6201).op(21);
		}
		return a.build();
	}
}
