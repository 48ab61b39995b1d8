package stubs;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One logged-in client: what the stand-in sends at the start and each 600 ms tick, and its
 * answers to the client's packets. No game rules: a walk request moves the player a tile a tick
 * toward the tile asked for, public chat comes back as the player's chat (also to the other
 * players' clients), the NPC's, the loc's and other players' menu options and the examine of a
 * loc or ground item are answered with a game message, the logout button is answered with LOGOUT.
 * See stubs/PROTOCOL.md.
 */
final class Session {

	/** Server packets (client.handlePacket) with their sizes (Token): -1 byte, -2 short length. */
	static final int REBUILD_REGION = 12;
	static final int LOGOUT = 16;
	static final int ZONE_UPDATES = 17;
	static final int PLAYER_INFO = 24;
	static final int NPC_INFO = 31;
	static final int MESSAGE = 36;
	static final int ROOT_INTERFACE = 62;
	static final int ZONE_BASE = 73;
	static final int MIDI_SONG = 9;
	static final int SYNTH_SOUND = 40;
	static final int MESSAGE_PRIVATE = 68;
	static final int MESSAGE_PRIVATE_ECHO = 76;
	static final int FRIEND_LIST = 58;
	static final int IGNORE_LIST = 60;
	static final int SKILL = 80;
	static final int RUN_ENERGY = 22;
	static final int WEIGHT = 8;
	static final int VARP_SMALL = 101;
	static final int VARP_LARGE = 108;
	static final int UPDATE_INV_FULL = 37;

	/**
	 * What the stand-in sends at login for the status panel (RootInterface): skills 0, 2, 3 with
	 * their levels and experience, run energy (percent), weight (kg), varp 1 (small) and varp 2
	 * (large).
	 */
	static final int[] SKILLS = { 0, 2, 3 };
	static final String[] SKILL_NAMES = { "Attack", "Strength", "Hitpoints" };
	static final int[] SKILL_LEVELS = { 5, 3, 10 };
	static final int[] SKILL_XP = { 388, 174, 1154 };
	static final int ENERGY = 100;
	static final int WEIGHT_KG = 3;
	static final int[] VARPS = { 1, 2, SubInterfaces.BRIGHTNESS_VARP, SubInterfaces.OVERHEAD_CHAT_VARP };
	static final int[] VARP_VALUES = { 7, 123456 };
	/** The one item container sent at login (UPDATE_INV_FULL): item id and amount per slot. */
	static final int INVENTORY = 93;
	static final int[] INV_ITEMS = { 0, 1 };
	static final int[] INV_AMOUNTS = { 1, 25 };

	/**
	 * The one friend and the one ignored name the lists hold. The friend is offline at login and
	 * online on world 1 from the root interface on (the client posts "... has logged in." 5
	 * seconds later).
	 */
	static final String FRIEND = "Friend";
	static final int FRIEND_WORLD = 1;
	static final String IGNORED = "Pest";
	/** Ticks after the friend comes online until the chat lines are drawn again (over 6 s). */
	static final int FRIEND_NOTICE_TICKS = 12;

	/** Client packets (PacketType). */
	static final int CLIENT_WALK = 20;
	static final int CLIENT_WIDGET_CLICK = 36;
	static final int CLIENT_PRIVATE_MESSAGE = 38;
	static final int CLIENT_PUBLIC_CHAT = 80;
	static final int CLIENT_KEEPALIVE = 89;
	static final int CLIENT_PLAYER_OP1 = 9;
	static final int CLIENT_LOC_OP1 = 2;
	static final int CLIENT_LOC_EXAMINE = 17;
	static final int CLIENT_NPC_OP1 = 66;
	static final int CLIENT_NPC_EXAMINE = 67;
	static final int CLIENT_GROUND_ITEM_EXAMINE = 61;
	/** Window status (PacketWriter.applyClientLayout): u8 mode (1 fixed, 2 resizable), u16 width, u16 height. */
	static final int CLIENT_WINDOW_STATUS = 50;
	/** The last window status answered (a repeat is not). */
	String windowStatus;
	static final int SET_PLAYER_OP = 42;
	/** The right-click option on other players (slot 1: menu action 44, client packet 9). */
	static final String PLAYER_OPTION = "Follow";

	/** Zone-update kinds: index into the client's list (client.zoneUpdateKinds). */
	static final int ZONE_LOC_ADD = 2;
	static final int ZONE_AREA_SOUND = 10;

	/** The NPC's slot and its offset from the player's start tile; the loc's offset. */
	static final int NPC_SLOT = 0;
	static final int NPC_DX = 2;
	static final int NPC_DY = 3;
	static final int LOC_DX = -3;
	static final int LOC_DY = 2;
	/** Sound effect id (archive 0) played once, at the player's tile. */
	static final int SOUND = 0;

	final GameServer.Isaac cipher;
	final OutputStream out;
	final GameServer.PlayerUpdate players;
	boolean npcAdded;
	final AudioSettings audioSettings = new AudioSettings(this);
	/** The world's events past the first region (WorldEvents). */
	final WorldEvents world = new WorldEvents(this);
	boolean[] unknownLogged = new boolean[256];
	final SubInterfaces subInterfaces = new SubInterfaces(this);
	/** Friends, ignores, chat channel and exchange of this player (Social). */
	final Social social;

	Session(GameServer.PlayerUpdate player, GameServer.Isaac cipher, OutputStream out) {
		this.cipher = cipher;
		this.out = out;
		this.players = player;
		this.social = Social.login(player.name);
	}

	void send(int opcode, int sizeKind, byte[] payload) throws IOException {
		out.write(GameServer.packet(cipher, opcode, sizeKind, payload));
	}

	/** Client packet 8: the client has loaded the region (MapRegionLoader, ActiveSession). */
	static final int CLIENT_REGION_LOADED = 8;

	/** Set once the region is loaded; the root interface and the zone updates wait for it. */
	boolean regionLoaded;
	boolean rootSent;
	int ticks;
	int friendOnlineTick = -1000;

	/** Region (with the player), a welcome line, the friend list (friend offline), the ignore list, the stats. */
	void start() throws IOException {
		send(REBUILD_REGION, -2, GameServer.rebuildRegion(players));
		playerOption();
		Buf welcome = new Buf(64);
		welcome.writeCString("Welcome to the stand-in server.");
		send(MESSAGE, -1, welcome.toArray());
		friendList(0);
		// IGNORE_LIST (client.handlePacket): per entry name, previous name.
		send(IGNORE_LIST, -2, social.ignoreList());
		stats();
		audioSettings.start();
	}

	/**
	 * SKILL (u8 skill, u8 level, s32 experience) per skill, RUN_ENERGY (u8 percent), WEIGHT (s16
	 * kg), VARP_SMALL (u16 id, s8 value) and VARP_LARGE (u16 id, s32 value); UPDATE_INV_FULL
	 * (s32 item grid component, -1 none, u16 inventory, u16 slot count, per slot u16 item id + 1,
	 * s32 amount).
	 */
	void stats() throws IOException {
		for (int i = 0; i < SKILLS.length; i++) {
			Buf skill = new Buf(6);
			skill.writeByte(SKILLS[i]);
			skill.writeByte(SKILL_LEVELS[i]);
			skill.writeInt(SKILL_XP[i]);
			send(SKILL, 6, skill.toArray());
		}
		send(RUN_ENERGY, 1, new byte[] { (byte) ENERGY });
		send(WEIGHT, 2, new byte[] { (byte) (WEIGHT_KG >> 8), (byte) WEIGHT_KG });
		Buf small = new Buf(3);
		small.writeShort(VARPS[0]);
		small.writeByte(VARP_VALUES[0]);
		send(VARP_SMALL, 3, small.toArray());
		Buf large = new Buf(6);
		large.writeShort(VARPS[1]);
		large.writeInt(VARP_VALUES[1]);
		send(VARP_LARGE, 6, large.toArray());
		Buf inv = new Buf(8 + 6 * INV_ITEMS.length);
		inv.writeInt(-1);
		inv.writeShort(INVENTORY);
		inv.writeShort(INV_ITEMS.length);
		for (int i = 0; i < INV_ITEMS.length; i++) {
			inv.writeShort(INV_ITEMS[i] + 1);
			inv.writeInt(INV_AMOUNTS[i]);
		}
		send(UPDATE_INV_FULL, -2, inv.toArray());
	}

	/**
	 * FRIEND_LIST (WorldObjectList.decodeEntries) with the friend on the world given (0 offline):
	 * alt flag, name, previous name, u16 world, u8 rank, u8 flags; world > 0: world name, a byte,
	 * an int; then one more string.
	 */
	void friendList(int world) throws IOException {
		send(FRIEND_LIST, -2, social.friendList(world));
	}

	/** A private message as MESSAGE_PRIVATE: sender, rights 0, the text (smart length + huffman bytes). */
	void privateMessage(String sender, byte[] text) throws IOException {
		Buf message = new Buf(32 + text.length);
		message.writeCString(sender);
		message.writeByte(0);
		message.writeBytes(text);
		send(MESSAGE_PRIVATE, -2, message.toArray());
	}

	/**
	 * Text as the client reads it (PacketCodec.readPrefixedString): smart length (one byte below
	 * 128), then the huffman bytes; with the served code lengths (all 8) each byte codes itself.
	 */
	static byte[] huffmanText(String text) {
		byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		byte[] out = new byte[1 + bytes.length];
		out[0] = (byte) bytes.length;
		System.arraycopy(bytes, 0, out, 1, bytes.length);
		return out;
	}

	/** A game message line (MESSAGE), then ROOT_INTERFACE again so the chat lines show it. */
	void gameMessage(String text) throws IOException {
		Buf message = new Buf(64);
		message.writeCString(text);
		send(MESSAGE, -1, message.toArray());
		rootInterface();
	}

	/** SET_PLAYER_OP: slot 1, not deprioritized, the option shown on other players. */
	void playerOption() throws IOException {
		Buf option = new Buf(16);
		option.writeByte(1);
		option.writeByte(0);
		option.writeCString(PLAYER_OPTION);
		send(SET_PLAYER_OP, -1, option.toArray());
	}

	void rootInterface() throws IOException {
		Buf root = new Buf(2);
		root.writeShort(RootInterface.ROOT);
		send(ROOT_INTERFACE, 2, root.toArray());
	}

	/**
	 * ZONE_BASE, then one ZONE_UPDATES packet: the loc (LOCATION_ADD: position byte + 128,
	 * negated option mask (31: all five of the type's options shown), loc id as high byte then
	 * low + 128, negated shape << 2 | rotation) and the sound (AREA_SOUND: volume 128 - v,
	 * position + 128, sound id, loops + 128, delay + 128, negated radius), each position packed
	 * x << 4 | y inside the 8 x 8 zone.
	 */
	void zoneUpdates() throws IOException {
		int sceneX = Content.PLAYER_X - GameServer.sceneBaseX();
		int sceneY = Content.PLAYER_Y - GameServer.sceneBaseY();
		int locX = sceneX + LOC_DX;
		int locY = sceneY + LOC_DY;
		int zoneX = locX & ~7;
		int zoneY = locY & ~7;
		Buf base = new Buf(2);
		base.writeByte(zoneX);
		base.writeByte(zoneY);
		send(ZONE_BASE, 2, base.toArray());
		Buf zone = new Buf(32);
		zone.writeByte(ZONE_LOC_ADD);
		zone.writeByte((locX - zoneX << 4 | locY - zoneY) + 128);
		zone.writeByte(-31);
		zone.writeByte(Content.LOC_TYPE >> 8);
		zone.writeByte((Content.LOC_TYPE & 0xff) + 128);
		zone.writeByte(-(10 << 2));
		send(ZONE_UPDATES, -2, zone.toArray());
		areaSound();
	}

	/** ZONE_BASE and ZONE_UPDATES with the AREA_SOUND of sound 0 at the player's tile. */
	void areaSound() throws IOException {
		int sceneX = players.x - GameServer.sceneBaseX();
		int sceneY = players.y - GameServer.sceneBaseY();
		int zoneX = sceneX & ~7;
		int zoneY = sceneY & ~7;
		Buf base = new Buf(2);
		base.writeByte(zoneX);
		base.writeByte(zoneY);
		send(ZONE_BASE, 2, base.toArray());
		Buf zone = new Buf(16);
		zone.writeByte(ZONE_AREA_SOUND);
		zone.writeByte(128 - 255);
		zone.writeByte((sceneX - zoneX << 4 | sceneY - zoneY) + 128);
		zone.writeShort(SOUND);
		zone.writeByte(1 + 128);
		zone.writeByte(0 + 128);
		zone.writeByte(-5);
		send(ZONE_UPDATES, -2, zone.toArray());
	}

	/**
	 * Song 0 (MIDI_SONG: u16 song, then the four values script op 3201 passes on, all 0) and
	 * sound effect 0 once more as SYNTH_SOUND (u16 sound, u8 loops, u16 delay).
	 */
	void audio() throws IOException {
		song();
		effect();
	}

	void song() throws IOException {
		Buf song = new Buf(10);
		song.writeShort(0);
		for (int i = 0; i < 4; i++) {
			song.writeShort(0);
		}
		send(MIDI_SONG, 10, song.toArray());
	}

	void effect() throws IOException {
		Buf sound = new Buf(5);
		sound.writeShort(SOUND);
		sound.writeByte(1);
		sound.writeShort(0);
		send(SYNTH_SOUND, 5, sound.toArray());
	}

	/** Answers one client packet; false when the session ends (logout). */
	boolean handle(GameServer.ClientPacket packet) throws IOException {
		byte[] p = packet.payload;
		switch (packet.opcode) {
			case CLIENT_KEEPALIVE:
				return true;
			case CLIENT_REGION_LOADED:
				regionLoaded = true;
				return true;
			case CLIENT_WALK: {
				// TargetSelector.sendTargetSelection (PROTOCOL.md): length byte 18 is already
				// taken off; modifier byte, world y (u16), world x (high byte, low + 128), ...
				int y = (p[1] & 0xff) << 8 | p[2] & 0xff;
				int x = (p[3] & 0xff) << 8 | (p[4] - 128 & 0xff);
				StandIn.log("game server: walk to " + x + "," + y);
				players.walkTo(x, y);
				return true;
			}
			case CLIENT_PUBLIC_CHAT: {
				// Curve2.createMessage: mode, colour, effect, colour - 12 pattern bytes when colour
				// is above 12, then the text (smart length + huffman bytes).
				int colour = p[1] & 0xff;
				int effect = p[2] & 0xff;
				int start = 3 + (colour > 12 ? colour - 12 : 0);
				int length = p[start] & 0xff;
				int lengthBytes = 1;
				if (length >= 128) {
					length = ((p[start] & 0xff) << 8 | p[start + 1] & 0xff) - 32768;
					lengthBytes = 2;
				}
				int end = Math.min(p.length, start + lengthBytes + length);
				byte[] text = java.util.Arrays.copyOfRange(p, start, end);
				StandIn.log("game server: public chat, " + length + " characters");
				if (p[0] == Social.CHANNEL_MODE) {
					social.say(text);
					return true;
				}
				players.chat(colour << 8 | effect, text);
				return true;
			}
			case CLIENT_PRIVATE_MESSAGE: {
				// Script op 5009: recipient name (zero-terminated), then the text (smart length +
				// huffman bytes). It comes back as sent (MESSAGE_PRIVATE_ECHO); sent to oneself it
				// comes as received (MESSAGE_PRIVATE, rights 0), sent to the friend a reply from the
				// friend comes.
				int end = 0;
				while (end < p.length && p[end] != 0) {
					end++;
				}
				String recipient = new String(p, 0, end, java.nio.charset.StandardCharsets.ISO_8859_1);
				byte[] text = java.util.Arrays.copyOfRange(p, Math.min(p.length, end + 1), p.length);
				StandIn.log("game server: private message to '" + recipient + "'");
				Buf echo = new Buf(32 + text.length);
				echo.writeCString(recipient);
				echo.writeBytes(text);
				send(MESSAGE_PRIVATE_ECHO, -2, echo.toArray());
				if (recipient.equalsIgnoreCase(players.name)) {
					privateMessage(players.name, text);
				} else if (recipient.equalsIgnoreCase(FRIEND)) {
					privateMessage(FRIEND, huffmanText("Hello, " + players.name + "."));
				}
				rootInterface();
				return true;
			}
			case CLIENT_NPC_OP1:
				gameMessage("The stand-in has nothing to say.");
				return true;
			case CLIENT_NPC_EXAMINE:
				gameMessage("A stand-in figure.");
				return true;
			case CLIENT_LOC_OP1:
				if (!world.locOption(p)) {
					gameMessage("Nothing interesting happens.");
				}
				return true;
			case CLIENT_LOC_EXAMINE:
				// Mixed u16 loc type id: low byte + 128, then the high byte.
				gameMessage(WorldEvents.examine(true, (p[0] - 128 & 0xff) | (p[1] & 0xff) << 8));
				return true;
			case CLIENT_GROUND_ITEM_EXAMINE:
				// u16 item id little-endian, u16 absolute y, u16 absolute x.
				gameMessage(WorldEvents.examine(false, p[0] & 0xff | (p[1] & 0xff) << 8));
				return true;
			case CLIENT_PLAYER_OP1: {
				// ColorPalette.sendActionPacket, action 44: key flag (128 - v), player index (LE).
				int index = (p[1] & 0xff | (p[2] & 0xff) << 8) & 2047;
				GameServer.PlayerUpdate other;
				synchronized (players.world) {
					other = players.world[index];
				}
				gameMessage(other == null ? "That player has gone." : "You can't follow " + other.name + " here.");
				return true;
			}
			case CLIENT_WIDGET_CLICK: {
				int id = (p[0] & 0xff) << 24 | (p[1] & 0xff) << 16 | (p[2] & 0xff) << 8 | p[3] & 0xff;
				StandIn.log("game server: widget click " + (id >> 16) + ":" + (id & 0xffff));
				if (id == RootInterface.LOGOUT_ID) {
					send(LOGOUT, 0, new byte[0]);
					return false;
				}
				if (id == WorldMap.CLOSE_ID) {
					rootInterface();
				}
				if (id == (RootInterface.ROOT << 16 | WorldMap.openButton)) {
					world.openWorldMap();
				}
				subInterfaces.click(id);
				audioSettings.click(id);
				return true;
			}
			case SubInterfaces.CLIENT_COMMAND: {
				subInterfaces.command(p);
				world.command(p);
				social.handle(packet.opcode, p, this);
				return true;
			}
			case CLIENT_WINDOW_STATUS: {
				String status = "Window: " + (p[0] == 2 ? "resizable" : "fixed") + ", " + ((p[1] & 0xff) << 8 | p[2] & 0xff) + " x "
						+ ((p[3] & 0xff) << 8 | p[4] & 0xff) + ".";
				if (!status.equals(windowStatus)) {
					windowStatus = status;
					gameMessage(status);
				}
				return true;
			}
			default:
				if (social.handle(packet.opcode, p, this)) {
					return true;
				}
				if (!unknownLogged[packet.opcode]) {
					unknownLogged[packet.opcode] = true;
					StandIn.log("game server: client packet " + packet.opcode + " (" + p.length + " bytes) not answered");
				}
				return true;
		}
	}

	/**
	 * One tick: the player update, the NPC update. The tick after the region is loaded (so the
	 * game has drawn a frame: a script's widget change marks the widget's root for a redraw only
	 * once it was drawn) the root interface, the loc, the sound and the friend coming online
	 * follow. After chat the root
	 * interface is sent again, so the chat box's load script draws the lines anew.
	 */
	void tick() throws IOException {
		ticks++;
		if (social.flush(this) && rootSent) {
			// Friends, ignores, channel or exchange changed: the social panel's load script draws them.
			rootInterface();
		}
		if ((regionLoaded || ticks >= 8) && !rootSent) {
			rootSent = true;
			rootInterface();
			zoneUpdates();
			audio();
			friendList(FRIEND_WORLD);
			friendOnlineTick = ticks;
		}
		if (ticks == friendOnlineTick + FRIEND_NOTICE_TICKS) {
			// The client's "has logged in." line is in the chat history now; draw the lines anew.
			rootInterface();
		}
		audioSettings.tick(ticks, rootSent && regionLoaded);
		send(PLAYER_INFO, -2, players.next());
		boolean chatted = players.chatWritten;
		send(NPC_INFO, -2, npcInfo());
		if (chatted) {
			// The chat box's load script draws the lines; opening the root again runs it.
			rootInterface();
		}
		if (rootSent) {
			world.tick();
		}
	}

	/**
	 * NPC_INFO (ItemPacketSender.readEntitySync): 8 bits count of known NPCs and a 1-bit "no
	 * change" for each; the first time one NPC is added: 16 bits slot, 6 bits y and 6 bits x
	 * offset from the local player, a 0 bit, 14 bits type, 1 bit (placed at once), 3 bits
	 * direction, 0 bit (no block). The client stops reading additions when fewer than 28 bits
	 * are left, so no end marker follows.
	 */
	byte[] npcInfo() {
		Buf out = new Buf(16);
		out.beginBits();
		if (!npcAdded) {
			out.writeBits(8, 0);
			int dx = Content.PLAYER_X + NPC_DX - players.x;
			int dy = Content.PLAYER_Y + NPC_DY - players.y;
			out.writeBits(16, NPC_SLOT);
			out.writeBits(6, dy & 63);
			out.writeBits(6, dx & 63);
			out.writeBits(1, 0);
			out.writeBits(14, Content.NPC_TYPE);
			out.writeBits(1, 1);
			out.writeBits(3, 0);
			out.writeBits(1, 0);
			npcAdded = true;
		} else {
			out.writeBits(8, 1);
			if (!world.npcRecord(out)) {
				out.writeBits(1, 0);
			} else {
				out.endBits();
				world.npcBlocks(out);
				return out.toArray();
			}
		}
		out.endBits();
		return out.toArray();
	}
}
