package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the game's login and world server: runs the login exchange of client.login /
 * client.sendLoginBlock (answered as Accounts says: an authenticator code check, a response chosen
 * by the name, else accepted), then places the player in
 * one region (REBUILD_REGION, with the player snapshot first) and sends a player update every
 * 600 ms so the client's game loop runs; every player logged in gets its own index and sees
 * the others. What the client sends once logged in is answered by Session. See stubs/PROTOCOL.md.
 */
final class GameServer implements Runnable {

	/** Server packet opcodes and the client's reading of them (client.handlePacket). */
	static final int REBUILD_REGION = 12;
	static final int PLAYER_INFO = 24;
	static final int MESSAGE = 36;

	final ServerSocket server;
	/** The logged-in players by index (1..2047, 0 unused); also the lock for reading them. */
	final PlayerUpdate[] world = new PlayerUpdate[2048];
	final BigInteger modulus;
	final BigInteger privateExponent;

	GameServer(ServerSocket server, BigInteger modulus, BigInteger privateExponent) {
		this.server = server;
		this.modulus = modulus;
		this.privateExponent = privateExponent;
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread thread = new Thread(() -> serve(socket), "game-client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				if (!server.isClosed()) {
					StandIn.log("game server: " + e);
				}
			}
		}
	}

	void serve(Socket socket) {
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			int request = in.readUnsignedByte();
			if (request != 14) {
				StandIn.log("game server: unknown request " + request);
				return;
			}
			// Handshake: status 0, the server seed, no proof-of-work challenge.
			long serverSeed = new SecureRandom().nextLong();
			Buf hello = new Buf(10);
			hello.writeByte(0);
			hello.writeLong(serverSeed);
			hello.writeByte(0);
			out.write(hello.toArray());
			out.flush();

			int type = in.readUnsignedByte();
			int size = in.readUnsignedShort();
			byte[] block = new byte[size];
			in.readFully(block);
			Login login = readLogin(block, serverSeed);
			if (login == null) {
				out.write(new byte[] { 3 });
				out.flush();
				return;
			}
			int answer = Accounts.answer(login.username, login.kind, login.code, type == 18);
			if (answer != Accounts.SUCCESS) {
				StandIn.log("game server: login " + (type == 18 ? "(reconnect) " : "") + "of '" + login.username + "' answered " + answer);
				out.write(new byte[] { (byte) answer });
				out.flush();
				return;
			}
			StandIn.log("game server: login " + (type == 18 ? "(reconnect) " : "") + "of '" + login.username + "', world " + login.world
					+ ", screen " + login.width + "x" + login.height + (login.lowMemory ? ", low detail" : ""));
			PlayerUpdate player;
			synchronized (world) {
				int index = 1;
				while (world[index] != null) {
					index++;
				}
				player = new PlayerUpdate(login.username, index, world);
				world[index] = player;
			}
			try {
				// Code 2, then rights, a byte, the player's index.
				Buf ok = new Buf(5);
				ok.writeByte(2);
				ok.writeByte(0);
				ok.writeByte(0);
				ok.writeShort(player.index);
				out.write(ok.toArray());
				out.flush();
				play(s, in, out, login, player);
			} finally {
				synchronized (world) {
					world[player.index] = null;
				}
			}
		} catch (IOException e) {
			// the client closed the connection
		}
	}

	static final class Login {
		int[] seeds = new int[4];
		String username = "";
		boolean lowMemory;
		int width;
		int height;
		int world;
		/** Authentication kind (client Axis code) and authenticator code from the secure part. */
		int kind;
		int code;
	}

	/**
	 * Reads the login block: revision int, proof-of-work length and bytes, the RSA part (length,
	 * block: 1, four seeds, server seed, authenticator kind, code, password) and the XTEA part
	 * (username, low-memory flag, screen width and height, 24 key bytes, world; zero bytes fill
	 * the last 8-byte block). Null if it does not decode.
	 */
	Login readLogin(byte[] block, long serverSeed) {
		try {
			Reader r = new Reader(block);
			r.readInt();
			int proof = r.readUByte();
			r.position += proof;
			int rsaLength = r.readUShort();
			byte[] rsa = new byte[rsaLength];
			System.arraycopy(block, r.position, rsa, 0, rsaLength);
			r.position += rsaLength;
			Reader secure = new Reader(new BigInteger(rsa).modPow(privateExponent, modulus).toByteArray());
			if (secure.readUByte() != 1) {
				StandIn.log("game server: login block does not decrypt (key mismatch?)");
				return null;
			}
			Login login = new Login();
			for (int i = 0; i < 4; i++) {
				login.seeds[i] = secure.readInt();
			}
			if (secure.readLong() != serverSeed) {
				StandIn.log("game server: login block carries another server seed");
				return null;
			}
			login.kind = secure.readUByte();
			login.code = secure.readInt();
			byte[] rest = new byte[block.length - r.position];
			System.arraycopy(block, r.position, rest, 0, rest.length);
			if (rest.length % 8 != 0) {
				StandIn.log("game server: XTEA part is not whole 8-byte blocks");
				return null;
			}
			xteaDecrypt(rest, login.seeds);
			Reader tail = new Reader(rest);
			login.username = tail.readCString();
			login.lowMemory = tail.readUByte() == 1;
			login.width = tail.readUShort();
			login.height = tail.readUShort();
			tail.position += 24;
			login.world = tail.readInt();
			return login;
		} catch (RuntimeException e) {
			StandIn.log("game server: bad login block: " + e);
			return null;
		}
	}

	static void xteaDecrypt(byte[] data, int[] key) {
		Reader r = new Reader(data);
		Buf w = new Buf(data.length);
		for (int block = 0; block < data.length / 8; block++) {
			int v0 = r.readInt();
			int v1 = r.readInt();
			int delta = 0x9e3779b9;
			int sum = delta * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			w.writeInt(v0);
			w.writeInt(v1);
		}
		System.arraycopy(w.toArray(), 0, data, 0, w.position);
	}

	/**
	 * Sizes of the client's packets by opcode (PacketType): a fixed length, -1 for a length byte,
	 * -2 for a length short.
	 */
	static final int[] CLIENT_SIZES = { 11, 0, 7, -1, -1, 3, 11, 8, 4, 3, 8, 8, -1, 8, -1, 8, 3, 2, -1, 6, -1, -1, 8, 3,
			0, 11, 7, 7, -1, 7, 8, 3, 1, 8, -1, -1, 4, 3, -2, 3, 7, 4, 3, -1, 7, 1, 1, 7, 26, 3, 5, -2, 9, 4, 8, 7, 10,
			11, -1, 16, 8, 6, -1, -1, 3, 3, 3, 2, -2, 1, -1, 15, 2, 4, 22, 7, -1, 15, 7, 7, -1, 3, 0, -1, 2, 3, 15, -1,
			15, 0, -1, -1, 0, 4, 2, -1, 16, 10, 6, 1, 14 };

	/** One packet the client sent: its opcode and payload. */
	static final class ClientPacket {
		final int opcode;
		final byte[] payload;

		ClientPacket(int opcode, byte[] payload) {
			this.opcode = opcode;
			this.payload = payload;
		}
	}

	/**
	 * Logged in: the region, a welcome line and the root interface, then one tick every 600 ms:
	 * the client's packets that arrived are answered (Session.handle), then the player update
	 * (with a walk step, chat or appearance) goes out.
	 */
	void play(Socket socket, InputStream in, OutputStream out, Login login, PlayerUpdate player) throws IOException {
		Queue<ClientPacket> incoming = new ConcurrentLinkedQueue<>();
		Isaac clientCipher = new Isaac(login.seeds);
		Thread reader = new Thread(() -> {
			DataInputStream data = new DataInputStream(in);
			try {
				while (true) {
					int opcode = data.readUnsignedByte() - clientCipher.next() & 0xff;
					int size = opcode < CLIENT_SIZES.length ? CLIENT_SIZES[opcode] : -3;
					if (size == -3) {
						StandIn.log("game server: unknown client packet " + opcode + "; input dropped from here on");
						while (data.read() >= 0) {
							/* dropped */
						}
						return;
					}
					if (size == -1) {
						size = data.readUnsignedByte();
					} else if (size == -2) {
						size = data.readUnsignedShort();
					}
					byte[] payload = new byte[size];
					data.readFully(payload);
					incoming.add(new ClientPacket(opcode, payload));
				}
			} catch (IOException e) {
				/* closed */
			}
		}, "game-client-input");
		reader.setDaemon(true);
		reader.start();

		int[] keys = new int[4];
		for (int i = 0; i < 4; i++) {
			keys[i] = login.seeds[i] + 50;
		}
		Isaac cipher = new Isaac(keys);
		Session session = new Session(player, cipher, out);
		session.start();
		long end = Accounts.sessionEnd(login.username);
		while (!socket.isClosed() && reader.isAlive() && System.currentTimeMillis() < end) {
			for (ClientPacket packet; (packet = incoming.poll()) != null;) {
				if (!session.handle(packet)) {
					out.flush();
					return;
				}
			}
			session.tick();
			out.flush();
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Opcode (keyed with the cipher), then a length byte (-1) or short (-2), then the payload. */
	static byte[] packet(Isaac cipher, int opcode, int sizeKind, byte[] payload) {
		Buf out = new Buf(payload.length + 3);
		out.writeByte(opcode + cipher.next());
		if (sizeKind == -1) {
			out.writeByte(payload.length);
		} else if (sizeKind == -2) {
			out.writeShort(payload.length);
		}
		out.writeBytes(payload);
		return out.toArray();
	}

	/**
	 * REBUILD_REGION: the player snapshot (EntityManager.initLocalPlayer: 30 bits of the local
	 * player's position, 18 bits for every other index), then the region fields
	 * (SocialManager.readRegionUpdate): chunk y (+128 low byte first), chunk x, a skipped short,
	 * the region count and four XTEA key ints per region (all 0: no region has an object file).
	 */
	static byte[] rebuildRegion(PlayerUpdate players) {
		Buf out = new Buf(512);
		players.snapshot(out);
		int chunkX = Content.PLAYER_X >> 3;
		int chunkY = Content.PLAYER_Y >> 3;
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

	/** Scene origin of the region rebuild: 6 chunks below the player's chunk, in tiles. */
	static int sceneBaseX() {
		return ((Content.PLAYER_X >> 3) - 6) * 8;
	}

	static int sceneBaseY() {
		return ((Content.PLAYER_Y >> 3) - 6) * 8;
	}

	/**
	 * One logged-in player (its tile, destination and last public chat) and the player updates
	 * EntityManager.readSmallBlock reads for its client, which shows every other player in
	 * `world` too. Each update has four bit sections (active ids not skipped last time, active
	 * ids skipped, inactive ids skipped, inactive not skipped; ids in rising order, as the client
	 * rebuilds its lists); each id present either gets a record or is covered by a skip run. An
	 * active id's record (EntityManager.readEntityUpdate): block flag, kind 0 (no move; removal
	 * when no block follows, then one 0 bit), 1 (3-bit walk direction), 2 (4-bit two-tile step)
	 * or 3 (1, then a 30-bit plane/x/y delta). An inactive id is added with kind 0
	 * (EntityManager.readMovement): 0 (no nested record), 13 bits x, 13 bits y, block flag. The
	 * blocks follow the bit sections in record order: mask byte(s) (0x04 in the first byte: a
	 * second byte follows), then 0x10 appearance (first update, every addition), 0x8000 public
	 * chat.
	 */
	static final class PlayerUpdate {
		final String name;
		final int index;
		/** Every logged-in player by index; the lock for what players read of each other. */
		final PlayerUpdate[] world;
		/** The player's tile and the tile it walks to. */
		int x = Content.PLAYER_X;
		int y = Content.PLAYER_Y;
		int destX = Content.PLAYER_X;
		int destY = Content.PLAYER_Y;
		/** The player's plane (WorldEvents' staircase changes it) and the plane each client shows. */
		int plane;
		final int[] shownPlane = new int[2048];
		/** Set by WorldEvents: the player's next own update carries a hit, its health bar, an animation and a spot animation. */
		boolean eventDue;
		int health = WorldEvents.BAR_WIDTH;
		/** The last public chat (colour << 8 | effect, the text as the client sent it) and how many. */
		int chatHeader;
		byte[] chatText;
		int chatCount;

		/** What this player's client holds per index: the player shown, its tile, chats seen. */
		final PlayerUpdate[] shown = new PlayerUpdate[2048];
		final int[] shownX = new int[2048];
		final int[] shownY = new int[2048];
		final int[] shownChat = new int[2048];
		/** Bit 0: the id was skipped or added in the last update (EntryGroup.flags as the client keeps it). */
		final int[] flags = new int[2048];
		boolean appearanceSent;
		/** Set by next() when it carried a public chat block. */
		boolean chatWritten;

		PlayerUpdate(String name, int index, PlayerUpdate[] world) {
			this.name = name;
			this.index = index;
			this.world = world;
		}

		/** A player alone in a world of its own, on index 1. */
		PlayerUpdate(String name) {
			this(name, 1, new PlayerUpdate[2048]);
			world[1] = this;
		}

		void snapshot(Buf out) {
			out.beginBits();
			out.writeBits(30, plane << 28 | x << 14 | y);
			for (int other = 1; other < 2048; other++) {
				if (other != index) {
					out.writeBits(18, 0);
				}
			}
			out.endBits();
			java.util.Arrays.fill(shown, null);
			java.util.Arrays.fill(flags, 0);
			shown[index] = this;
			shownX[index] = x;
			shownY[index] = y;
			shownPlane[index] = plane;
			shownChat[index] = chatCount;
			appearanceSent = false;
		}

		/** Walk toward a tile, kept inside the two regions the stand-in serves (on plane 1, its floor). */
		void walkTo(int tileX, int tileY) {
			int lowX = Content.REGION_X * 64;
			int lowY = Content.REGION_Y * 64;
			synchronized (world) {
				if (plane == 1) {
					destX = Math.max(lowX + WorldEvents.FLOOR_X0, Math.min(lowX + WorldEvents.FLOOR_X1, tileX));
					destY = Math.max(lowY + WorldEvents.FLOOR_Y0, Math.min(lowY + WorldEvents.FLOOR_Y1, tileY));
					return;
				}
				destX = Math.max(lowX, Math.min(lowX + 127, tileX));
				destY = Math.max(lowY, Math.min(lowY + 63, tileY));
			}
		}

		/** Onto the other plane beside the staircase: plane 1 on its floor east of it, plane 0 west of it. */
		void climb(int to) {
			synchronized (world) {
				plane = to;
				x = destX = WorldEvents.STAIRS_X + (to == 1 ? 1 : -1);
				y = destY = WorldEvents.STAIRS_Y;
			}
		}

		void chat(int header, byte[] text) {
			synchronized (world) {
				chatHeader = header;
				chatText = text;
				chatCount++;
			}
		}

		/** Walk direction codes by (dx + 1) + 3 * (dy + 1); -1 for no step. */
		static final int[] DIRECTIONS = { 0, 1, 2, 3, -1, 4, 5, 6, 7 };

		/** Moves a tile toward the destination, then the update for this player's client. */
		byte[] next() {
			synchronized (world) {
				x += Integer.signum(destX - x);
				y += Integer.signum(destY - y);
				chatWritten = false;
				Buf out = new Buf(256);
				Buf blocks = new Buf(256);
				int[] nextFlags = flags.clone();
				// Which ids the client holds as active, as the update starts (records change shown).
				boolean[] wasShown = new boolean[2048];
				for (int id = 1; id < 2048; id++) {
					wasShown[id] = shown[id] != null;
				}
				// Sections: active with flag 0, active with 1, inactive with 1, inactive with 0.
				for (int section = 0; section < 4; section++) {
					boolean active = section < 2;
					int flag = section == 1 || section == 2 ? 1 : 0;
					out.beginBits();
					int run = 0;
					for (int id = 1; id < 2048; id++) {
						if (wasShown[id] != active || (flags[id] & 1) != flag) {
							continue;
						}
						if (record(out, blocks, id, active, run)) {
							nextFlags[id] = active || shown[id] == null ? 0 : 1;
							run = 0;
						} else {
							nextFlags[id] = 1;
							run++;
						}
					}
					if (run > 0) {
						skip(out, run - 1);
					}
					out.endBits();
				}
				System.arraycopy(nextFlags, 0, flags, 0, 2048);
				out.writeBytes(blocks.toArray());
				return out.toArray();
			}
		}

		/**
		 * The record of one id (after closing the skip run of the `run` ids before it), its blocks
		 * into `blocks`; false when the id has nothing and joins the skip run.
		 */
		boolean record(Buf out, Buf blocks, int id, boolean active, int run) {
			PlayerUpdate player = world[id];
			if (!active) {
				if (player == null) {
					return false;
				}
				closeRun(out, run);
				out.writeBits(1, 1);
				out.writeBits(2, 0);
				out.writeBits(1, 0);
				out.writeBits(13, player.x & 8191);
				out.writeBits(13, player.y & 8191);
				out.writeBits(1, 1);
				shown[id] = player;
				shownX[id] = player.x;
				shownY[id] = player.y;
				shownPlane[id] = 0;
				shownChat[id] = player.chatCount;
				blocks.writeByte(0x10);
				writeAppearance(blocks, player);
				return true;
			}
			if (shown[id] != player) {
				// Logged out (or another player on the index): removed, added again next time.
				closeRun(out, run);
				out.writeBits(1, 1);
				out.writeBits(1, 0);
				out.writeBits(2, 0);
				out.writeBits(1, 0);
				shown[id] = null;
				return true;
			}
			int mask = 0;
			if (id == index && !appearanceSent) {
				mask |= 0x10;
			}
			if (player.chatCount != shownChat[id] && player.chatText != null) {
				mask |= 0x8000 | 0x04;
			}
			if (id == index && eventDue) {
				mask |= WorldEvents.PLAYER_EVENT_MASK;
			}
			int dx = player.x - shownX[id];
			int dy = player.y - shownY[id];
			int dz = player.plane - shownPlane[id];
			if (mask == 0 && dx == 0 && dy == 0 && dz == 0) {
				return false;
			}
			closeRun(out, run);
			out.writeBits(1, 1);
			out.writeBits(1, mask != 0 ? 1 : 0);
			if (dx == 0 && dy == 0 && dz == 0) {
				out.writeBits(2, 0);
			} else if (dz != 0) {
				out.writeBits(2, 3);
				out.writeBits(1, 1);
				out.writeBits(30, (dz & 3) << 28 | (dx & 0x3fff) << 14 | dy & 0x3fff);
			} else if (Math.abs(dx) <= 1 && Math.abs(dy) <= 1) {
				out.writeBits(2, 1);
				out.writeBits(3, DIRECTIONS[dx + 1 + 3 * (dy + 1)]);
			} else if (Math.abs(dx) <= 2 && Math.abs(dy) <= 2) {
				// Two-tile steps: the 5 x 5 ring from (-2, -2) row by row, the inner 3 x 3 left out.
				int code = 0;
				for (int ry = -2; ry <= 2; ry++) {
					for (int rx = -2; rx <= 2; rx++) {
						if (Math.abs(rx) == 2 || Math.abs(ry) == 2) {
							if (rx == dx && ry == dy) {
								out.writeBits(2, 2);
								out.writeBits(4, code);
							}
							code++;
						}
					}
				}
			} else {
				out.writeBits(2, 3);
				out.writeBits(1, 1);
				out.writeBits(30, (dx & 0x3fff) << 14 | dy & 0x3fff);
			}
			shownX[id] = player.x;
			shownY[id] = player.y;
			shownPlane[id] = player.plane;
			if (mask != 0) {
				blocks.writeByte(mask);
				if ((mask & 0x04) != 0) {
					blocks.writeByte(mask >> 8);
				}
				if ((mask & 0x100) != 0) {
					blocks.writeByte(mask >> 16);
				}
				if ((mask & 0x10) != 0) {
					writeAppearance(blocks, player);
					appearanceSent = true;
				}
				if ((mask & 0x02) != 0) {
					WorldEvents.playerHit(blocks, player);
				}
				if ((mask & 0x8000) != 0) {
					// EntityManager.readEntityFlags: header (high byte, low + 128), chat kind
					// (+128; 0: plain public chat), a flag (+128), length (128 - n), the text.
					blocks.writeByte(player.chatHeader >> 8);
					blocks.writeByte((player.chatHeader & 0xff) + 128);
					blocks.writeByte(128);
					blocks.writeByte(128);
					blocks.writeByte(128 - player.chatText.length);
					blocks.writeBytes(player.chatText);
					shownChat[id] = player.chatCount;
					chatWritten = true;
				}
				if ((mask & 0x01) != 0) {
					WorldEvents.playerAnimations(blocks);
					eventDue = false;
				}
			}
			return true;
		}

		/** The skip run of the `run` ids before a record. */
		static void closeRun(Buf out, int run) {
			if (run > 0) {
				skip(out, run - 1);
			}
		}

		/** A 0 bit, then the count of further ids the skip covers (EntityManager.readCount). */
		static void skip(Buf out, int count) {
			out.writeBits(1, 0);
			if (count == 0) {
				out.writeBits(2, 0);
			} else if (count < 32) {
				out.writeBits(2, 1);
				out.writeBits(5, count);
			} else if (count < 256) {
				out.writeBits(2, 2);
				out.writeBits(8, count);
			} else {
				out.writeBits(2, 3);
				out.writeBits(11, count);
			}
		}

		/** The appearance block: length byte, then the bytes + 128. */
		static void writeAppearance(Buf blocks, PlayerUpdate player) {
			byte[] appearance = player.appearance();
			blocks.writeByte(appearance.length);
			blocks.writeBytesAdd128(appearance);
		}

		/**
		 * Appearance (ActorState.readFrom): gender, two icons, 12 equipment slots (one byte 0 for
		 * an empty slot, else two bytes: 256 + identity kit; slot 4 wears kit 0), 5 colours,
		 * 8 animations (none), name, combat level, skill total, hidden flag.
		 */
		byte[] appearance() {
			Buf out = new Buf(64);
			out.writeByte(0);
			out.writeByte(-1);
			out.writeByte(-1);
			for (int slot = 0; slot < 12; slot++) {
				if (slot == 4) {
					out.writeShort(256 + Content.PLAYER_KIT);
				} else {
					out.writeByte(0);
				}
			}
			for (int i = 0; i < 5; i++) {
				out.writeByte(0);
			}
			for (int i = 0; i < 8; i++) {
				out.writeShort(65535);
			}
			out.writeCString(name.isEmpty() ? "Player" : name);
			out.writeByte(3);
			out.writeShort(0);
			out.writeByte(0);
			return out.toArray();
		}
	}

	/** Big-endian reader for the login block. */
	static final class Reader {
		final byte[] data;
		int position;

		Reader(byte[] data) {
			this.data = data;
		}

		int readUByte() {
			return data[position++] & 0xff;
		}

		int readUShort() {
			return readUByte() << 8 | readUByte();
		}

		int readInt() {
			return readUShort() << 16 | readUShort();
		}

		long readLong() {
			return (long) readInt() << 32 | readInt() & 0xffffffffL;
		}

		String readCString() {
			StringBuilder text = new StringBuilder();
			while (position < data.length && data[position] != 0) {
				text.append((char) (data[position++] & 0xff));
			}
			position++;
			return text.toString();
		}
	}

	/** The key stream both sides seed from the login seeds (the client's InputBuffer2). */
	static final class Isaac {
		private final int[] results = new int[256];
		private final int[] memory = new int[256];
		private int remaining;
		private int accumulator;
		private int lastResult;
		private int counter;

		Isaac(int[] seed) {
			System.arraycopy(seed, 0, results, 0, Math.min(seed.length, 256));
			int a, b, c, d, e, f, g, h;
			a = b = c = d = e = f = g = h = 0x9e3779b9;
			for (int i = 0; i < 4; i++) {
				a ^= b << 11; d += a; b += c;
				b ^= c >>> 2; e += b; c += d;
				c ^= d << 8; f += c; d += e;
				d ^= e >>> 16; g += d; e += f;
				e ^= f << 10; h += e; f += g;
				f ^= g >>> 4; a += f; g += h;
				g ^= h << 8; b += g; h += a;
				h ^= a >>> 9; c += h; a += b;
			}
			for (int pass = 0; pass < 2; pass++) {
				int[] source = pass == 0 ? results : memory;
				for (int i = 0; i < 256; i += 8) {
					a += source[i]; b += source[i + 1]; c += source[i + 2]; d += source[i + 3];
					e += source[i + 4]; f += source[i + 5]; g += source[i + 6]; h += source[i + 7];
					a ^= b << 11; d += a; b += c;
					b ^= c >>> 2; e += b; c += d;
					c ^= d << 8; f += c; d += e;
					d ^= e >>> 16; g += d; e += f;
					e ^= f << 10; h += e; f += g;
					f ^= g >>> 4; a += f; g += h;
					g ^= h << 8; b += g; h += a;
					h ^= a >>> 9; c += h; a += b;
					memory[i] = a; memory[i + 1] = b; memory[i + 2] = c; memory[i + 3] = d;
					memory[i + 4] = e; memory[i + 5] = f; memory[i + 6] = g; memory[i + 7] = h;
				}
			}
			generate();
			remaining = 256;
		}

		int next() {
			if (remaining-- == 0) {
				generate();
				remaining = 255;
			}
			return results[remaining];
		}

		private void generate() {
			lastResult += ++counter;
			for (int i = 0; i < 256; i++) {
				int x = memory[i];
				switch (i & 3) {
					case 0: accumulator ^= accumulator << 13; break;
					case 1: accumulator ^= accumulator >>> 6; break;
					case 2: accumulator ^= accumulator << 2; break;
					default: accumulator ^= accumulator >>> 16; break;
				}
				accumulator += memory[i + 128 & 255];
				int y = memory[x >>> 2 & 255] + accumulator + lastResult;
				memory[i] = y;
				lastResult = memory[y >>> 10 & 255] + x;
				results[i] = lastResult;
			}
		}
	}
}
