package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in world content past the first region: what a session sends of the world besides the
 * player and NPC movement, from its own state and the client's packets (see stubs/PROTOCOL.md):
 * the NPC's hits, health bar, animation and spot animation (NPC_INFO blocks), a projectile from
 * the player at the NPC, a spot animation on a tile, two items on one tile with a hint arrow over
 * them, a camera shake, the pillar's animation, removal and return, a staircase whose option
 * takes the player to plane 1 and back, a second region east of the first (a new REBUILD_REGION
 * when the player nears the scene's edge), an instance ("::instance", REBUILD_REGION_INSTANCE) and
 * the world map ("::worldmap", WorldMap). addContent adds the cache files these need.
 */
final class WorldEvents {

	static final int REBUILD_REGION_INSTANCE = 118;
	static final int HINT_ARROW = 39;
	static final int CAMERA_SHAKE = 23;
	static final int CAMERA_RESET = 45;
	static final int CLIENT_COMMAND = 28;

	/** Zone-update kinds (client.zoneUpdateKinds order). */
	static final int ZONE_SPOT_ANIM = 0;
	static final int ZONE_LOC_ANIM = 1;
	static final int ZONE_LOC_ADD = 2;
	static final int ZONE_LOC_CLEAR = 5;
	static final int ZONE_PROJECTILE = 9;
	static final int ZONE_ITEM_ADD = 12;

	/** Item ids, above those other stand-in content may define (the ids below stay empty when unused). */
	static final int COINS = 10;
	static final int GEM = 11;
	static final int COINS_MODEL = 20;
	static final int GEM_MODEL = 21;
	static final int SPOT_MODEL = 22;
	static final int PROJECTILE_MODEL = 23;
	static final int STAIRS_MODEL = 24;
	static final int SPOT_ANIM = 0;
	static final int PROJECTILE_GFX = 1;
	static final int STAIRS = 1;
	/** The names addContent gives the staircase and the two ground items. */
	static final String STAIRS_NAME = "Staircase";
	static final String COINS_NAME = "Coins";
	static final String GEM_NAME = "Gem";
	/** Sequence 1: two frames of frame set 1, moving the parts labelled 1 (skeleton 1) upward. */
	static final int RISE = 1;
	static final int SAND = 2;
	static final int BAR_WIDTH = 30;
	/** Player blocks (EntityManager.readEntityFlags): 0x01 animation, 0x02 hits and bars, 0x10000 spot animations (0x04 and 0x100: a second and a third mask byte). */
	static final int PLAYER_EVENT_MASK = 0x01 | 0x02 | 0x04 | 0x100 | 0x10000;

	/** The staircase and the plane-1 floor beside it (region-local tiles of region 50,50). */
	static final int STAIRS_X = Content.PLAYER_X + 3;
	static final int STAIRS_Y = Content.PLAYER_Y;
	static final int FLOOR_X0 = 36;
	static final int FLOOR_X1 = 40;
	static final int FLOOR_Y0 = 30;
	static final int FLOOR_Y1 = 34;

	final Session session;
	/** Ticks since the root interface was sent. */
	int ticks = -1;
	int baseX = GameServer.sceneBaseX();
	int baseY = GameServer.sceneBaseY();
	boolean instance;
	int npcHealth = BAR_WIDTH;
	boolean npcEvent;
	int stairsPlane = -1;
	final java.util.Random random = new java.util.Random();

	WorldEvents(Session session) {
		this.session = session;
	}

	/** One tick after the root interface went out: the events, in a 24-tick round. */
	void tick() throws IOException {
		GameServer.PlayerUpdate player = session.players;
		ticks++;
		if (ticks == 1) {
			items(player.x + 2, player.y - 2);
			locAdd(STAIRS_X, STAIRS_Y, STAIRS);
			stairsPlane = 0;
		}
		if (stairsPlane != player.plane && ticks > 1) {
			// The staircase on the plane the player is on now (zone updates go to the scene's plane).
			locAdd(STAIRS_X, STAIRS_Y, STAIRS);
			stairsPlane = player.plane;
		}
		int npcX = Content.PLAYER_X + Session.NPC_DX;
		int npcY = Content.PLAYER_Y + Session.NPC_DY;
		int pillarX = Content.PLAYER_X + Session.LOC_DX;
		int pillarY = Content.PLAYER_Y + Session.LOC_DY;
		switch (ticks % 24) {
			case 3:
				npcEvent = true;
				break;
			case 6:
				projectile(player.x, player.y, npcX, npcY, Session.NPC_SLOT + 1);
				break;
			case 9:
				spotAnim(player.x + 1, player.y + 1);
				break;
			case 21:
				player.eventDue = true;
				break;
			case 12:
				send(CAMERA_SHAKE, 4, new byte[] { 0, 2, 12, 30 });
				break;
			case 14:
				locAnim(pillarX, pillarY);
				break;
			case 16:
				send(CAMERA_RESET, 0, new byte[0]);
				break;
			case 18:
				if (ticks % 48 == 18) {
					locClear(pillarX, pillarY);
				} else {
					locAdd(pillarX, pillarY, Content.LOC_TYPE);
				}
				break;
			default:
				break;
		}
		// A new scene round the player when it nears the edge of the one it is in.
		int localX = player.x - baseX;
		int localY = player.y - baseY;
		if (!instance && (localX < 16 || localX >= 88 || localY < 16 || localY >= 88)) {
			baseX = ((player.x >> 3) - 6) * 8;
			baseY = ((player.y >> 3) - 6) * 8;
			session.send(Session.REBUILD_REGION, -2, region(player.x >> 3, player.y >> 3));
		}
	}

	/**
	 * REBUILD_REGION after the first (SocialManager.readRegionUpdate(false)): chunk y (+128 low
	 * byte first), chunk x, a skipped short, the region count and four key ints per region.
	 */
	static byte[] region(int chunkX, int chunkY) {
		Buf out = new Buf(256);
		out.writeShortLEAdd128(chunkY);
		out.writeShort(chunkX);
		out.writeShortAdd128(0);
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		out.writeShort(regions);
		for (int i = 0; i < regions * 4; i++) {
			out.writeInt(0);
		}
		return out.toArray();
	}

	/**
	 * REBUILD_REGION_INSTANCE (SocialManager.readRegionUpdate(true)): the centre chunk x (+128
	 * low byte first), chunk y, u8 + 128 (0: rebuilt), the region count, then in bits per plane,
	 * x, y of the 13 x 13 chunks a 1 and 26 bits of template (source plane << 24 | chunk x << 14
	 * | chunk y << 3 | rotation << 1) or a 0; then four key ints per region. Plane 0 of every
	 * chunk is a chunk of region 50,50, turned a quarter each.
	 */
	byte[] instance(int chunkX, int chunkY) {
		Buf out = new Buf(1024);
		out.writeShortLEAdd128(chunkX);
		out.writeShort(chunkY);
		out.writeByte(128);
		out.writeShort(1);
		out.beginBits();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 13; x++) {
				for (int y = 0; y < 13; y++) {
					if (plane == 0) {
						int sourceX = Content.REGION_X * 8 + (x & 7);
						int sourceY = Content.REGION_Y * 8 + (y & 7);
						out.writeBits(1, 1);
						out.writeBits(26, sourceX << 14 | sourceY << 3 | (x + y & 3) << 1);
					} else {
						out.writeBits(1, 0);
					}
				}
			}
		}
		out.endBits();
		for (int i = 0; i < 4; i++) {
			out.writeInt(0);
		}
		return out.toArray();
	}

	/**
	 * The NPC's record in NPC_INFO when an event is due: updated, kind 0 (blocks only), then the
	 * end marker (16 bits 65535) and its blocks (ComparatorChain.decodeUpdate). False when the
	 * NPC has nothing.
	 */
	boolean npcRecord(Buf out) {
		if (!npcEvent) {
			return false;
		}
		out.writeBits(1, 1);
		out.writeBits(2, 0);
		out.writeBits(16, 65535);
		return true;
	}

	/**
	 * The NPC's blocks: mask 0x10 | 0x800 | 0x10000 (spot animation: three mask bytes), 0x08
	 * (hit marks and health bars), 0x40 (animation), in the order the client reads them.
	 */
	void npcBlocks(Buf out) {
		npcEvent = false;
		int damage = 1 + random.nextInt(6);
		int before = npcHealth;
		npcHealth = Math.max(0, npcHealth - damage);
		int mask = 0x10 | 0x800 | 0x10000 | 0x08 | 0x40;
		out.writeByte(mask);
		out.writeByte(mask >> 8);
		out.writeByte(mask >> 16);
		// Spot animation: count (128 - n), slot + 128, id, then height << 16 | delay as
		// readIntMixed2 takes it (bits 16-23, 24-31, 0-7, 8-15).
		int position = 0 << 16 | 0;
		out.writeByte(128 - 1);
		out.writeByte(0 + 128);
		out.writeShort(SPOT_ANIM);
		out.writeByte(position >> 16);
		out.writeByte(position >> 24);
		out.writeByte(position);
		out.writeByte(position >> 8);
		// One hit mark (type 0, the damage, no delay) and one health-bar update (type 0, from
		// the old to the new fill over 20 cycles, no delay); counts as 128 - n, smarts < 128.
		out.writeByte(128 - 1);
		out.writeByte(0);
		out.writeByte(damage);
		out.writeByte(0);
		out.writeByte(128 - 1);
		out.writeByte(0);
		out.writeByte(20);
		out.writeByte(0);
		out.writeByte(npcHealth + 128);
		out.writeByte(before + 128);
		// Animation: sequence, delay (128 - d).
		out.writeShort(RISE);
		out.writeByte(128);
		if (npcHealth == 0) {
			npcHealth = BAR_WIDTH;
		}
	}

	/**
	 * The player's hit block: u8 count, a hit (type 0, the damage, no delay), then the bar count
	 * (negated), a bar update (type 0, 20 cycles, no delay, new fill + 128, old fill negated).
	 */
	static void playerHit(Buf out, GameServer.PlayerUpdate player) {
		int damage = 1 + (int) (Math.random() * 4);
		int before = player.health;
		player.health = Math.max(0, player.health - damage);
		out.writeByte(1);
		out.writeByte(0);
		out.writeByte(damage);
		out.writeByte(0);
		out.writeByte(-1);
		out.writeByte(0);
		out.writeByte(20);
		out.writeByte(0);
		out.writeByte(player.health + 128);
		out.writeByte(-before);
		if (player.health == 0) {
			player.health = BAR_WIDTH;
		}
	}

	/**
	 * The player's animation block (u16 LE sequence, delay + 128) and spot animation block
	 * (128 - count, then per one 128 - slot, u16 id (+128 low byte first), s32 height << 16 | delay).
	 */
	static void playerAnimations(Buf out) {
		out.writeByte(RISE);
		out.writeByte(RISE >> 8);
		out.writeByte(128);
		out.writeByte(128 - 1);
		out.writeByte(128 - 0);
		out.writeShortLEAdd128(SPOT_ANIM);
		out.writeInt(0);
	}

	/** Loc option 1 (`mixed u16 y, u8 ctrl, mixed u16 loc id, mixed u16 x`): the staircase. */
	boolean locOption(byte[] p) {
		int loc = (p[3] - 128 & 0xff) | (p[4] & 0xff) << 8;
		if (loc != STAIRS) {
			return false;
		}
		session.players.climb(session.players.plane == 0 ? 1 : 0);
		return true;
	}

	/**
	 * The answer to loc examine (17) or ground item examine (61): the name the stand-in's content
	 * gives the id sent (the pillar, the staircase; the coins, the gem), else a plain line.
	 */
	static String examine(boolean loc, int id) {
		String name;
		if (loc) {
			name = id == Content.LOC_TYPE ? Content.LOC_NAME : id == STAIRS ? STAIRS_NAME : null;
		} else {
			name = id == COINS ? COINS_NAME : id == GEM ? GEM_NAME : null;
		}
		String kind = loc ? "loc " : "item ";
		return name == null ? "Nothing is known of " + kind + id + "." : name + " (" + kind + id + ").";
	}

	/** "::instance" toggles between an instance and the regions round the player. */
	void command(byte[] p) throws IOException {
		String command = new String(p, 0, Math.max(0, p.length - 1), java.nio.charset.StandardCharsets.ISO_8859_1);
		if (command.equals("worldmap")) {
			openWorldMap();
		}
		if (!command.equals("instance")) {
			return;
		}
		GameServer.PlayerUpdate player = session.players;
		instance = !instance;
		if (instance) {
			session.send(REBUILD_REGION_INSTANCE, -2, instance(player.x >> 3, player.y >> 3));
		} else {
			session.send(Session.REBUILD_REGION, -2, region(player.x >> 3, player.y >> 3));
		}
		baseX = ((player.x >> 3) - 6) * 8;
		baseY = ((player.y >> 3) - 6) * 8;
	}

	/** The world map's interface as the root interface. */
	void openWorldMap() throws IOException {
		Buf root = new Buf(2);
		root.writeShort(WorldMap.INTERFACE);
		session.send(Session.ROOT_INTERFACE, 2, root.toArray());
	}

	void send(int opcode, int size, byte[] payload) throws IOException {
		session.send(opcode, size, payload);
	}

	/** ZONE_BASE for the zone of absolute tile (x, y), then one update of the given kind. */
	Buf zone(int x, int y, int kind) throws IOException {
		int sceneX = x - baseX;
		int sceneY = y - baseY;
		Buf base = new Buf(2);
		base.writeByte(sceneX & ~7);
		base.writeByte(sceneY & ~7);
		session.send(Session.ZONE_BASE, 2, base.toArray());
		Buf update = new Buf(32);
		update.writeByte(kind);
		return update;
	}

	static int packed(int x, int y) {
		return (x & 7) << 4 | y & 7;
	}

	/** Two items on one tile (TILE_NODE_ADD: u16 LE item, position, s32 LE amount), a hint arrow over them. */
	void items(int x, int y) throws IOException {
		int[][] items = { { COINS, 250 }, { GEM, 1 } };
		for (int[] item : items) {
			Buf update = zone(x, y, ZONE_ITEM_ADD);
			update.writeByte(item[0]);
			update.writeByte(item[0] >> 8);
			update.writeByte(packed(x, y));
			update.writeByte(item[1]);
			update.writeByte(item[1] >> 8);
			update.writeByte(item[1] >> 16);
			update.writeByte(item[1] >> 24);
			session.send(Session.ZONE_UPDATES, -2, update.toArray());
		}
		Buf arrow = new Buf(5);
		arrow.writeByte(2);
		arrow.writeShort(x);
		arrow.writeShort(y);
		send(HINT_ARROW, 5, arrow.toArray());
	}

	/** LOCATION_ADD: position + 128, negated option mask, id high then low + 128, negated shape << 2. */
	void locAdd(int x, int y, int loc) throws IOException {
		Buf update = zone(x, y, ZONE_LOC_ADD);
		update.writeByte(packed(x, y) + 128);
		update.writeByte(-31);
		update.writeByte(loc >> 8);
		update.writeByte((loc & 0xff) + 128);
		update.writeByte(-(10 << 2));
		session.send(Session.ZONE_UPDATES, -2, update.toArray());
	}

	/** LOCATION_CLEAR: position, shape << 2 | rotation + 128. */
	void locClear(int x, int y) throws IOException {
		Buf update = zone(x, y, ZONE_LOC_CLEAR);
		update.writeByte(packed(x, y));
		update.writeByte((10 << 2) + 128);
		session.send(Session.ZONE_UPDATES, -2, update.toArray());
	}

	/** LOCATION_ANIMATION: shape << 2 | rotation + 128, position + 128, sequence (high, low + 128). */
	void locAnim(int x, int y) throws IOException {
		Buf update = zone(x, y, ZONE_LOC_ANIM);
		update.writeByte((10 << 2) + 128);
		update.writeByte(packed(x, y) + 128);
		update.writeByte(RISE >> 8);
		update.writeByte((RISE & 0xff) + 128);
		session.send(Session.ZONE_UPDATES, -2, update.toArray());
	}

	/** SPAWN_GRAPHIC: u16 LE id, negated height, position, u16 LE delay. */
	void spotAnim(int x, int y) throws IOException {
		Buf update = zone(x, y, ZONE_SPOT_ANIM);
		update.writeByte(SPOT_ANIM);
		update.writeByte(SPOT_ANIM >> 8);
		update.writeByte(0);
		update.writeByte(packed(x, y));
		update.writeByte(0);
		update.writeByte(0);
		session.send(Session.ZONE_UPDATES, -2, update.toArray());
	}

	/**
	 * PROJECTILE (SceneActionHandler): -(end height / 4), 128 - slope, u16 start offset, u16
	 * target (NPC slot + 1), 128 - start height / 4, 128 - position, -dx, u16 graphic (high, low
	 * + 128), u16 LE end cycle, u16 LE start cycle, dy, u16 spread.
	 */
	void projectile(int fromX, int fromY, int toX, int toY, int target) throws IOException {
		Buf update = zone(fromX, fromY, ZONE_PROJECTILE);
		update.writeByte(-(40 / 4));
		update.writeByte(128 - 16);
		update.writeShort(64);
		update.writeShort(target);
		update.writeByte(128 - 40 / 4);
		update.writeByte(128 - packed(fromX, fromY));
		update.writeByte(-(toX - fromX));
		update.writeByte(PROJECTILE_GFX >> 8);
		update.writeByte((PROJECTILE_GFX & 0xff) + 128);
		update.writeByte(60);
		update.writeByte(0);
		update.writeByte(0);
		update.writeByte(0);
		update.writeByte(toY - fromY);
		update.writeShort(0);
		session.send(Session.ZONE_UPDATES, -2, update.toArray());
	}

	/** The cache files of these events (added after Content's own). */
	static void addContent(CacheBuilder cache) {
		CacheBuilder.Index config = cache.indexes[Content.CONFIG];
		// Underlay 2: sand, the second region's floor.
		Buf sand = new Buf(5);
		sand.writeByte(1);
		sand.writeMedium(0xc8b070);
		sand.writeByte(0);
		files(config, 1).add(sand.toArray());
		// Loc 1: the staircase, option "Climb".
		Buf stairs = new Buf(32);
		stairs.writeByte(5);
		stairs.writeByte(1);
		stairs.writeShort(STAIRS_MODEL);
		stairs.writeByte(2);
		stairs.writeCString(STAIRS_NAME);
		stairs.writeByte(30);
		stairs.writeCString("Climb");
		stairs.writeByte(0);
		files(config, 6).add(stairs.toArray());
		// Items (ActorDef): 10 coins, 11 a gem (model, name, value).
		List<byte[]> items = files(config, 10);
		while (items.size() < COINS) {
			items.add(new byte[] { 0 });
		}
		items.add(item(COINS_MODEL, COINS_NAME, 1));
		items.add(item(GEM_MODEL, GEM_NAME, 500));
		// Sequence 1 (Location): frames 0 and 1 of frame set 1, 20 cycles each.
		Buf rise = new Buf(32);
		rise.writeByte(1);
		rise.writeShort(2);
		rise.writeShort(20);
		rise.writeShort(20);
		rise.writeShort(0);
		rise.writeShort(1);
		rise.writeShort(1);
		rise.writeShort(1);
		rise.writeByte(0);
		files(config, 12).add(rise.toArray());
		// Spot animations (ObjectDefinition3): 0 a rising box (sequence 1), 1 the projectile.
		files(config, 13).add(new byte[] { 1, 0, SPOT_MODEL, 2, 0, RISE, 0 });
		files(config, 13).add(new byte[] { 1, 0, PROJECTILE_MODEL, 0 });
		// Hit mark 0 (LocationDefinition): white (opcode 2), text "%1" (8: the damage), no sprites.
		files(config, 32).add(new byte[] { 2, 0, (byte) 255, (byte) 255, (byte) 255, 8, 0, '%', '1', 0, 0 });
		// Health bar 0 (ObjectType): no sprites, 30 pixels wide (green filled, red the rest).
		files(config, 33).add(new byte[] { 14, BAR_WIDTH, 0 });

		// Frame set 1 on skeleton 1 (one translate group over label 1): up 40, then up 80.
		List<byte[]> frames = new ArrayList<>();
		for (int lift : new int[] { -40, -80 }) {
			Buf frame = new Buf(16);
			frame.writeShort(1);
			frame.writeByte(1);
			frame.writeByte(0);
			frame.writeShort(0);
			frame.writeShort(lift);
			frame.writeShort(0);
			frames.add(frame.toArray());
		}
		files(cache.indexes[Content.ANIMATIONS], 1).addAll(frames);
		files(cache.indexes[Content.SKELETONS], 1).add(new byte[] { 1, 1, 1, 1 });

		CacheBuilder.Index models = cache.indexes[Content.MODELS];
		Content.Model coins = new Content.Model();
		coins.box(-24, 24, -10, 0, -24, 24, Content.hsl(8, 7, 60));
		files(models, COINS_MODEL).add(coins.encode());
		Content.Model gem = new Content.Model();
		gem.box(-12, 12, -40, -10, -12, 12, Content.hsl(0, 7, 45));
		files(models, GEM_MODEL).add(gem.encode());
		Content.Model spot = new Content.Model();
		spot.box(-30, 30, -60, 0, -30, 30, Content.hsl(40, 7, 70));
		files(models, SPOT_MODEL).add(labelled(spot, 1, 0));
		Content.Model shot = new Content.Model();
		shot.box(-12, 12, -12, 12, -30, 30, Content.hsl(6, 7, 55));
		files(models, PROJECTILE_MODEL).add(shot.encode());
		Content.Model steps = new Content.Model();
		steps.box(-64, 64, -60, 0, -64, 64, Content.hsl(6, 2, 55));
		steps.box(-64, 64, -120, -60, 0, 64, Content.hsl(6, 2, 65));
		files(models, STAIRS_MODEL).add(steps.encode());
		// The player's and the NPC's heads and the pillar's top are labelled 1, so sequence 1
		// moves them.
		Content.Model body = new Content.Model();
		body.box(-28, 28, -150, 0, -16, 16, Content.hsl(40, 5, 50));
		body.box(-18, 18, -190, -150, -18, 18, Content.hsl(8, 4, 70));
		files(models, Content.PLAYER_MODEL).set(0, labelled(body, 1, 8));
		Content.Model figure = new Content.Model();
		figure.box(-32, 32, -140, 0, -20, 20, Content.hsl(0, 6, 45));
		figure.box(-20, 20, -180, -140, -20, 20, Content.hsl(10, 3, 75));
		files(models, Content.NPC_MODEL).set(0, labelled(figure, 1, 8));
		Content.Model pillar = new Content.Model();
		pillar.box(-40, 40, -300, 0, -40, 40, Content.hsl(8, 2, 40));
		byte[] top = labelled(pillar, 0, 8);
		for (int v = 0; v < 8; v++) {
			top[top.length - 8 + v] = (byte) ((v & 2) == 0 ? 1 : 0);
		}
		files(models, Content.LOC_MODEL).set(0, top);

		// Maps: region 50,50 again with a floor on plane 1 by the staircase; region 51,50 of sand.
		CacheBuilder.Index maps = cache.indexes[Content.MAPS];
		for (CacheBuilder.Group group : maps.groups) {
			if (group.name.equals("m" + Content.REGION_X + "_" + Content.REGION_Y)) {
				group.files.set(0, terrain(1, true));
			}
		}
		maps.add("m" + (Content.REGION_X + 1) + "_" + Content.REGION_Y, terrain(SAND + 1, false));
		WorldMap.addContent(cache);
	}

	/** An item: model, name, value. */
	static byte[] item(int model, String name, int value) {
		Buf out = new Buf(32);
		out.writeByte(1);
		out.writeShort(model);
		out.writeByte(2);
		out.writeCString(name);
		out.writeByte(12);
		out.writeInt(value);
		out.writeByte(0);
		return out.toArray();
	}

	/** A model with vertex labels (flags 16): vertices from `from` on get `label`, the others 0. */
	static byte[] labelled(Content.Model model, int label, int from) {
		byte[] plain = model.encode();
		byte[] out = java.util.Arrays.copyOf(plain, plain.length + model.vertices.size());
		out[4] = 16;
		for (int v = 0; v < model.vertices.size(); v++) {
			out[plain.length + v] = (byte) (v >= from ? label : 0);
		}
		return out;
	}

	/**
	 * Terrain (Source2.loadTerrain): plane 0 all of one underlay; with `floor`, plane 1 1.5
	 * tiles up (height -240) and a sand floor on FLOOR_X0..X1, FLOOR_Y0..Y1.
	 */
	static byte[] terrain(int underlay, boolean floor) {
		Buf out = new Buf(4 * 64 * 64 * 9);
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					boolean upper = floor && plane == 1;
					boolean onFloor = upper && x >= FLOOR_X0 && x <= FLOOR_X1 && y >= FLOOR_Y0 && y <= FLOOR_Y1;
					out.writeShort(upper ? -240 : 0);
					out.writeByte(0);
					out.writeShort(plane == 0 ? underlay : onFloor ? SAND + 1 : 0);
					out.writeShort(0);
					out.writeByte(0);
					out.writeByte(0);
				}
			}
		}
		return out.toArray();
	}

	/** The files of group `id` of an archive, the group added (ids kept rising) when missing. */
	static List<byte[]> files(CacheBuilder.Index index, int id) {
		int at = 0;
		for (CacheBuilder.Group group : index.groups) {
			if (group.id == id) {
				return group.files;
			}
			if (group.id < id) {
				at++;
			}
		}
		CacheBuilder.Group group = new CacheBuilder.Group(id, "");
		index.groups.add(at, group);
		return group.files;
	}
}
