package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the two sub-interfaces the stand-in opens into a layer of its root interface the way
 * a server does (IF_OPENSUB, IF_CLOSESUB), their cache content and one session's answers.
 * - Inventory (interface group INVENTORY): an item grid (type 2, 6 x 4 slots) that the
 *   inventory Session sends (UPDATE_INV_FULL naming the grid) fills, with item types (config
 *   group 10) and their models; buttons "Add coins" (10 more coins: an inventory change),
 *   "Train" (50 Attack experience: a stat change) and "Close".
 * - Settings (group SETTINGS): buttons that set varps (VARP_SMALL) whose varp types (config
 *   group 16) make them settings: brightness 1 to 4 (type 1) and overhead chat on or off (type 6,
 *   0 shown, 2 hidden); and "Close".
 * The root interface gets the host layer and the "Inventory" and "Settings" buttons (addRoot);
 * the "::inventory", "::settings" and "::close" commands do the same as the buttons. The status
 * panel's load script watches the varps, the inventory and the skills (ops 2407, 2414, 2415), so it
 * redraws itself on each change. See stubs/PROTOCOL.md.
 */
final class SubInterfaces {

	static final int INVENTORY = 1;
	static final int SETTINGS = 2;

	/** Root interface children, set by addRoot: the host layer and the two open buttons. */
	static int host = -1;
	static int inventoryButton = -1;
	static int settingsButton = -1;

	/** Host layer placement (right column, between the minimap and the status panel). */
	static final int HOST_X = RootInterface.STATUS_X;
	static final int HOST_Y = 186;
	static final int HOST_WIDTH = 765 - 8 - HOST_X;
	static final int HOST_HEIGHT = 176;

	/** Inventory group children. */
	static final int GRID = 2;
	static final int ADD_COINS = 3;
	static final int TRAIN = 4;
	static final int INVENTORY_CLOSE = 5;
	static final int GRID_COLUMNS = 6;
	static final int GRID_ROWS = 4;

	/** Settings group children: brightness 1..4 at 2..5, overhead chat on, off, close. */
	static final int BRIGHTNESS_FIRST = 2;
	static final int CHAT_ON = 6;
	static final int CHAT_OFF = 7;
	static final int SETTINGS_CLOSE = 8;

	/** The settings varps and their varp types (ActionHandler.applyPlayerSettings). */
	static final int BRIGHTNESS_VARP = 3;
	static final int OVERHEAD_CHAT_VARP = 4;

	/** Item types: a box and coins (stackable); their models. */
	static final int BOX = 0;
	static final int COINS = 1;
	static final int BOX_MODEL = 3;
	static final int COINS_MODEL = 4;
	static final int TRAINED_SKILL = 0;

	/** Item types, their models and the varp types, then the two interfaces. */
	static void addContent(CacheBuilder cache) {
		CacheBuilder.Index config = cache.indexes[Content.CONFIG];
		List<byte[]> items = new ArrayList<>();
		items.add(item(BOX_MODEL, "Stand-in box", false));
		items.add(item(COINS_MODEL, "Stand-in coins", true));
		config.putFiles(10, "", items);
		List<byte[]> varps = new ArrayList<>();
		for (int id = 0; id <= OVERHEAD_CHAT_VARP; id++) {
			int type = id == BRIGHTNESS_VARP ? 1 : id == OVERHEAD_CHAT_VARP ? 6 : 0;
			varps.add(type == 0 ? new byte[] { 0 } : new byte[] { 5, 0, (byte) type, 0 });
		}
		config.putFiles(16, "", varps);
		// The reference table takes the groups in rising order.
		config.groups.sort(java.util.Comparator.comparingInt(group -> group.id));
		Content.Model box = new Content.Model();
		box.box(-32, 32, -32, 32, -32, 32, Content.hsl(5, 3, 30));
		cache.indexes[Content.MODELS].put(BOX_MODEL, "", box.encode());
		Content.Model coins = new Content.Model();
		coins.box(-40, 40, -8, 8, -40, 40, Content.hsl(8, 7, 55));
		cache.indexes[Content.MODELS].put(COINS_MODEL, "", coins.encode());
		cache.indexes[Content.INTERFACES].putFiles(INVENTORY, "", inventory());
		cache.indexes[Content.INTERFACES].putFiles(SETTINGS, "", settings());
	}

	/** An item type (ActorDef.decode): 1 model, 2 name, 5/6 icon angles, 11 stackable. */
	static byte[] item(int model, String name, boolean stackable) {
		Buf out = new Buf(32);
		out.writeByte(1);
		out.writeShort(model);
		out.writeByte(2);
		out.writeCString(name);
		out.writeByte(5);
		out.writeShort(300);
		out.writeByte(6);
		out.writeShort(300);
		if (stackable) {
			out.writeByte(11);
		}
		out.writeByte(0);
		return out.toArray();
	}

	/** The root interface's part: the host layer and the two buttons that open the interfaces. */
	static void addRoot(List<byte[]> files) {
		host = files.size();
		files.add(RootInterface.layer(HOST_X, HOST_Y, HOST_WIDTH, HOST_HEIGHT, 0));
		inventoryButton = files.size();
		files.add(RootInterface.button(HOST_X, HOST_Y - 26, HOST_WIDTH / 2 - 2, 22, "Inventory"));
		settingsButton = files.size();
		files.add(RootInterface.button(HOST_X + HOST_WIDTH / 2 + 2, HOST_Y - 26, HOST_WIDTH / 2 - 2, 22, "Settings"));
	}

	/** A background and a title, the first two children of each interface. */
	static void frame(List<byte[]> files, String title) {
		files.add(RootInterface.compact(3, 0, 0, 0, HOST_WIDTH, HOST_HEIGHT, RootInterface.rect(0x2a2218, true, 40), null));
		files.add(RootInterface.compact(4, 0, 6, 2, HOST_WIDTH - 12, 16, RootInterface.text(1, title, 0xff9040), null));
	}

	static List<byte[]> inventory() {
		List<byte[]> files = new ArrayList<>();
		frame(files, "Inventory");
		files.add(grid(8, 20, GRID_COLUMNS * 36, GRID_ROWS * 32, GRID_COLUMNS * GRID_ROWS));
		int y = HOST_HEIGHT - 24;
		files.add(RootInterface.button(6, y, 76, 20, "Add coins"));
		files.add(RootInterface.button(86, y, 76, 20, "Train"));
		files.add(RootInterface.button(166, y, 70, 20, "Close"));
		return files;
	}

	static List<byte[]> settings() {
		List<byte[]> files = new ArrayList<>();
		frame(files, "Settings");
		for (int level = 1; level <= 4; level++) {
			files.add(RootInterface.button(6 + (level - 1) * 58, 28, 54, 22, "Bright " + level));
		}
		files.add(RootInterface.button(6, 60, 114, 22, "Overhead chat on"));
		files.add(RootInterface.button(124, 60, 114, 22, "Overhead chat off"));
		files.add(RootInterface.button(166, HOST_HEIGHT - 24, 70, 20, "Close"));
		return files;
	}

	/**
	 * An item grid of the original layout (CacheEntry2.decode): type 2, no action, the common
	 * fields, three colours, no conditions or scripts, the slot count, then target name, name and
	 * the has-target flag.
	 */
	static byte[] grid(int x, int y, int width, int height, int slots) {
		Buf out = new Buf(64);
		out.writeByte(2);
		out.writeByte(0);
		RootInterface.common(out, 0, x, y, width, height);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(slots);
		out.writeCString("");
		out.writeCString("");
		out.writeByte(0);
		return out.toArray();
	}

	/** Server packets: opcodes and sizes (client.handlePacket, Token). */
	static final int IF_OPENSUB = 1;
	static final int IF_CLOSESUB = 7;
	static final int UPDATE_INV_PARTIAL = 63;
	static final int CLIENT_COMMAND = 28;

	final Session session;
	int open = -1;
	int coins = Session.INV_AMOUNTS[COINS];
	int xp = Session.SKILL_XP[TRAINED_SKILL];

	SubInterfaces(Session session) {
		this.session = session;
	}

	/** A WIDGET_CLICK: true when it was one of these buttons. */
	boolean click(int id) throws IOException {
		int group = id >> 16;
		int child = id & 0xffff;
		if (group == RootInterface.ROOT && child == inventoryButton) {
			open(INVENTORY);
		} else if (group == RootInterface.ROOT && child == settingsButton) {
			open(SETTINGS);
		} else if (group == INVENTORY && child == ADD_COINS) {
			coins += 10;
			Buf inv = new Buf(16);
			inv.writeInt(INVENTORY << 16 | GRID);
			inv.writeShort(Session.INVENTORY);
			inv.writeShort(COINS);
			inv.writeShort(COINS + 1);
			inv.writeInt(coins);
			session.send(UPDATE_INV_PARTIAL, -2, inv.toArray());
		} else if (group == INVENTORY && child == TRAIN) {
			xp += 50;
			Buf skill = new Buf(6);
			skill.writeByte(Session.SKILLS[TRAINED_SKILL]);
			skill.writeByte(Session.SKILL_LEVELS[TRAINED_SKILL]);
			skill.writeInt(xp);
			session.send(Session.SKILL, 6, skill.toArray());
		} else if (group == SETTINGS && child >= BRIGHTNESS_FIRST && child < BRIGHTNESS_FIRST + 4) {
			varp(BRIGHTNESS_VARP, child - BRIGHTNESS_FIRST + 1);
		} else if (group == SETTINGS && (child == CHAT_ON || child == CHAT_OFF)) {
			varp(OVERHEAD_CHAT_VARP, child == CHAT_ON ? 0 : 2);
		} else if (group == INVENTORY && child == INVENTORY_CLOSE || group == SETTINGS && child == SETTINGS_CLOSE) {
			close();
		} else {
			return false;
		}
		return true;
	}

	/** The "::" command the client sends (packet 28: command\0). */
	void command(byte[] payload) throws IOException {
		int end = 0;
		while (end < payload.length && payload[end] != 0) {
			end++;
		}
		String command = new String(payload, 0, end, java.nio.charset.StandardCharsets.ISO_8859_1);
		if (command.equals("inventory")) {
			open(INVENTORY);
		} else if (command.equals("settings")) {
			open(SETTINGS);
		} else if (command.equals("close")) {
			close();
		}
	}

	/**
	 * IF_OPENSUB (s32 host component, u16 group, u8 type 0) into the host layer (the client closes
	 * what was open there first); the inventory is sent with its grid.
	 */
	void open(int group) throws IOException {
		Buf sub = new Buf(7);
		sub.writeInt(RootInterface.ROOT << 16 | host);
		sub.writeShort(group);
		sub.writeByte(0);
		session.send(IF_OPENSUB, 7, sub.toArray());
		open = group;
		if (group == INVENTORY) {
			Buf inv = new Buf(32);
			inv.writeInt(INVENTORY << 16 | GRID);
			inv.writeShort(Session.INVENTORY);
			inv.writeShort(Session.INV_ITEMS.length);
			for (int i = 0; i < Session.INV_ITEMS.length; i++) {
				inv.writeShort(Session.INV_ITEMS[i] + 1);
				inv.writeInt(Session.INV_ITEMS[i] == COINS ? coins : Session.INV_AMOUNTS[i]);
			}
			session.send(Session.UPDATE_INV_FULL, -2, inv.toArray());
		}
	}

	/** IF_CLOSESUB (s32 host component). */
	void close() throws IOException {
		if (open == -1) {
			return;
		}
		Buf sub = new Buf(4);
		sub.writeInt(RootInterface.ROOT << 16 | host);
		session.send(IF_CLOSESUB, 4, sub.toArray());
		open = -1;
	}

	void varp(int id, int value) throws IOException {
		Buf varp = new Buf(3);
		varp.writeShort(id);
		varp.writeByte(value);
		session.send(Session.VARP_SMALL, 3, varp.toArray());
	}
}
