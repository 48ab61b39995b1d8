package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's root interface (archive 11, group ROOT; one file per widget), in the two widget
 * layouts CacheEntry2 reads: the scripted one (decodeCompact, first byte 0xFF) and the original
 * one (decode). The widgets are placed absolutely on the 765 x 503 screen, all top-level but the
 * chat lines, which stand in the chat box's scrollable layer (original layout, type 0; the last
 * child, so every earlier id stays): the 3D view (content type 1337), the chat box with its
 * lines and its input field, the
 * minimap (content type 1338, shaped by a sprite), a logout button, the frames-per-second
 * readout (content type 1336, shown while the ::displayfps setting is on) and a status panel right
 * of the chat box (run energy, weight, skills, varps, inventory, filled by its load script).
 */
final class RootInterface {

	static final int ROOT = 0;

	static final int VIEWPORT = 0;
	static final int CHAT_BACKGROUND = 1;
	static final int CHAT_FIRST_LINE = 2;
	static final int CHAT_LINES = 8;
	static final int CHAT_INPUT = CHAT_FIRST_LINE + CHAT_LINES;
	static final int MINIMAP = CHAT_INPUT + 1;
	static final int LOGOUT_BACKGROUND = MINIMAP + 1;
	static final int LOGOUT_BUTTON = LOGOUT_BACKGROUND + 1;
	static final int FPS = LOGOUT_BUTTON + 1;
	/** The status panel: its background (whose load listener fills the lines), then the lines. */
	static final int STATUS_BACKGROUND = FPS + 1;
	static final int STATUS_FIRST_LINE = STATUS_BACKGROUND + 1;
	static final int STATUS_LINES = 7;
	/**
	 * The chat lines' scrollable layer, then the older lines it holds above children 2..9: the
	 * layer shows CHAT_LINES of CHAT_HISTORY lines, top to bottom CHAT_OLDER_LINE.., then 2..9.
	 */
	static final int CHAT_LAYER = STATUS_FIRST_LINE + STATUS_LINES;
	static final int CHAT_OLDER_LINE = CHAT_LAYER + 1;
	static final int CHAT_HISTORY = 20;

	/** Packed widget id (group << 16 | child) of the logout button, as WIDGET_CLICK carries it. */
	static final int LOGOUT_ID = ROOT << 16 | LOGOUT_BUTTON;

	static final int CHAT_X = 4;
	static final int CHAT_Y = 503 - 4 - 132;
	static final int LINE_HEIGHT = 14;
	static final int STATUS_X = CHAT_X + 500 + 6;
	static final int STATUS_Y = CHAT_Y;
	/** The layer's size; its scrollbar stands right of it (16 wide), inside the chat box. */
	static final int CHAT_LAYER_WIDTH = 488 - 16;
	static final int CHAT_LAYER_HEIGHT = CHAT_LINES * LINE_HEIGHT;
	static final int CHAT_SCROLL_HEIGHT = CHAT_HISTORY * LINE_HEIGHT;

	/** The chat line children top to bottom (the last the newest). */
	static int[] chatLines() {
		int[] children = new int[CHAT_HISTORY];
		for (int i = 0; i < CHAT_HISTORY; i++) {
			int older = CHAT_HISTORY - CHAT_LINES;
			children[i] = i < older ? CHAT_OLDER_LINE + i : CHAT_FIRST_LINE + i - older;
		}
		return children;
	}

	/** The widgets, file id = child index. */
	static List<byte[]> widgets(int minimapSprite) {
		List<byte[]> files = new ArrayList<>();
		files.add(compact(3, 1337, 0, 0, 765, 503, rect(0, false, 0), null));
		Object[] lines = { Scripts.CHAT_LINES };
		files.add(compact(3, 0, CHAT_X, CHAT_Y, 500, 132, rect(0x000000, true, 120), lines));
		int older = CHAT_HISTORY - CHAT_LINES;
		for (int i = 0; i < CHAT_LINES; i++) {
			files.add(chatLine(older + i));
		}
		Object[] setup = { Scripts.CHAT_FIELD_SETUP, Scripts.EVENT_WIDGET };
		files.add(compact(12, 0, CHAT_X + 6, CHAT_Y + 6 + CHAT_LINES * LINE_HEIGHT, 488, 16, text(0, "", 0xffffff), setup));
		files.add(minimap(765 - 160, 4, 152, 152, minimapSprite));
		files.add(compact(3, 0, 765 - 94, 503 - 30, 86, 24, rect(0x403020, true, 0), null));
		files.add(button(765 - 94, 503 - 30, 86, 24, "Logout"));
		files.add(compact(3, 1336, 765 - 164 - 120, 4, 120, 45, rect(0, false, 0), null));
		Object[] status = { Scripts.STATUS_PANEL };
		files.add(compact(3, 0, STATUS_X, STATUS_Y, 765 - 8 - STATUS_X, 4 + STATUS_LINES * LINE_HEIGHT + 4, rect(0x000000, true, 120), status));
		for (int i = 0; i < STATUS_LINES; i++) {
			files.add(compact(4, 0, STATUS_X + 6, STATUS_Y + 4 + i * LINE_HEIGHT, 765 - 8 - STATUS_X - 12, LINE_HEIGHT, text(0, "", 0xffffff), null));
		}
		files.add(layer(CHAT_X + 6, CHAT_Y + 4, CHAT_LAYER_WIDTH, CHAT_LAYER_HEIGHT, CHAT_SCROLL_HEIGHT));
		for (int i = 0; i < older; i++) {
			files.add(chatLine(i));
		}
		SubInterfaces.addRoot(files);
		return files;
	}

	/** Chat line row (0 = top) of the layer, placed relative to it. */
	static byte[] chatLine(int row) {
		return compact(4, 0, 0, row * LINE_HEIGHT, CHAT_LAYER_WIDTH, LINE_HEIGHT, CHAT_LAYER, text(0, "", 0xffff00), null);
	}

	/** The fields after the type that both layouts share (CacheEntry2.decodeCommon). */
	static void common(Buf out, int contentType, int x, int y, int width, int height) {
		common(out, contentType, x, y, width, height, 65535);
	}

	/** The same with a parent: a child index of this interface (65535: none). */
	static void common(Buf out, int contentType, int x, int y, int width, int height, int parent) {
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeShort(parent);
		out.writeByte(0);
	}

	/**
	 * A scrollable layer of the original layout: type 0, no action, scroll width 0 and the given
	 * scroll height (content taller than the layer gives it a scrollbar), no colours, conditions
	 * or scripts.
	 */
	static byte[] layer(int x, int y, int width, int height, int scrollHeight) {
		Buf out = new Buf(64);
		out.writeByte(0);
		out.writeByte(0);
		common(out, 0, x, y, width, height);
		out.writeShort(0);
		out.writeShort(scrollHeight);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(0);
		out.writeByte(0);
		return out.toArray();
	}

	static Buf rect(int colour, boolean filled, int transparency) {
		Buf out = new Buf(6);
		out.writeInt(colour);
		out.writeByte(filled ? 1 : 0);
		out.writeByte(transparency);
		return out;
	}

	static Buf text(int font, String text, int colour) {
		Buf out = new Buf(16 + text.length());
		out.writeShort(font);
		out.writeCString(text);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(1);
		out.writeInt(colour);
		return out;
	}

	/**
	 * A widget of the scripted layout: 0xFF, type, the common fields, the type's own fields, four
	 * layout modes (0: absolute), no-click-through flag, flags, name, no actions, and the six
	 * listeners (load, resize, target, action, payload, data) of which only load may be given.
	 */
	static byte[] compact(int type, int contentType, int x, int y, int width, int height, Buf typeFields, Object[] load) {
		return compact(type, contentType, x, y, width, height, 65535, typeFields, load);
	}

	/** The same with a parent (a child index of this interface, 65535: none). */
	static byte[] compact(int type, int contentType, int x, int y, int width, int height, int parent, Buf typeFields, Object[] load) {
		Buf out = new Buf(64);
		out.writeByte(0xff);
		out.writeByte(type);
		common(out, contentType, x, y, width, height, parent);
		out.writeBytes(typeFields.toArray());
		for (int i = 0; i < 4; i++) {
			out.writeByte(0);
		}
		out.writeByte(0);
		out.writeInt(0);
		out.writeCString("");
		out.writeByte(0);
		listener(out, load);
		for (int i = 0; i < 5; i++) {
			listener(out, null);
		}
		return out.toArray();
	}

	/** A listener: element count (0: none), then per element 0 + int or 1 + string. */
	static void listener(Buf out, Object[] values) {
		if (values == null) {
			out.writeByte(0);
			return;
		}
		out.writeByte(values.length);
		for (Object value : values) {
			if (value instanceof Integer) {
				out.writeByte(0);
				out.writeInt((Integer) value);
			} else {
				out.writeByte(1);
				out.writeCString((String) value);
			}
		}
	}

	/**
	 * The minimap, original layout, type 5: its sprite (and the same as the active sprite, which
	 * the minimap click reads) gives the shape the map is drawn in.
	 */
	static byte[] minimap(int x, int y, int width, int height, int sprite) {
		Buf out = new Buf(64);
		out.writeByte(5);
		out.writeByte(0);
		common(out, 1338, x, y, width, height);
		out.writeInt(sprite);
		out.writeShort(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(sprite);
		out.writeByte(0);
		out.writeByte(0);
		return out.toArray();
	}

	/**
	 * A button of the original layout: type 4 (text), action type 1, whose menu entry (action
	 * 24) sends WIDGET_CLICK with the widget's packed id.
	 */
	static byte[] button(int x, int y, int width, int height, String label) {
		Buf out = new Buf(64);
		out.writeByte(4);
		out.writeByte(1);
		common(out, 0, x, y, width, height);
		Buf fields = text(1, label, 0xffffff);
		out.writeBytes(fields.toArray());
		out.writeInt(0xffff00);
		out.writeInt(0xffffff);
		out.writeInt(0xffff00);
		out.writeCString(label);
		out.writeByte(0);
		out.writeByte(0);
		out.writeCString(label);
		return out.toArray();
	}
}
