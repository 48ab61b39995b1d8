package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * Stand-in for the game's login and world server: runs the login exchange of client.login /
 * client.sendLoginBlock (every username and password is accepted), then places the player in
 * one region (REBUILD_REGION, with the player snapshot first) and sends a player update every
 * 600 ms so the client's game loop runs. What the client sends once logged in is read and
 * dropped. See stubs/PROTOCOL.md.
 */
final class GameServer implements Runnable {

	/** Server packet opcodes and the client's reading of them (client.handlePacket). */
	static final int REBUILD_REGION = 12;
	static final int PLAYER_INFO = 24;
	static final int MESSAGE = 36;

	static final int LOCAL_INDEX = 1;

	final ServerSocket server;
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
			StandIn.log("game server: login " + (type == 18 ? "(reconnect) " : "") + "of '" + login.username + "', world " + login.world
					+ ", screen " + login.width + "x" + login.height);
			// Code 2, then rights, a byte, the player's index.
			Buf ok = new Buf(5);
			ok.writeByte(2);
			ok.writeByte(0);
			ok.writeByte(0);
			ok.writeShort(LOCAL_INDEX);
			out.write(ok.toArray());
			out.flush();
			play(s, in, out, login);
		} catch (IOException e) {
			// the client closed the connection
		}
	}

	static final class Login {
		int[] seeds = new int[4];
		String username = "";
		int width;
		int height;
		int world;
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
			byte[] rest = new byte[block.length - r.position];
			System.arraycopy(block, r.position, rest, 0, rest.length);
			if (rest.length % 8 != 0) {
				StandIn.log("game server: XTEA part is not whole 8-byte blocks");
				return null;
			}
			xteaDecrypt(rest, login.seeds);
			Reader tail = new Reader(rest);
			login.username = tail.readCString();
			tail.readUByte();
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

	/** Logged in: region, then a player update every 600 ms; client packets are dropped. */
	void play(Socket socket, InputStream in, OutputStream out, Login login) throws IOException {
		Thread drain = new Thread(() -> {
			byte[] sink = new byte[4096];
			try {
				while (in.read(sink) >= 0) {
					/* dropped */
				}
			} catch (IOException e) {
				/* closed */
			}
		}, "game-client-input");
		drain.setDaemon(true);
		drain.start();

		int[] keys = new int[4];
		for (int i = 0; i < 4; i++) {
			keys[i] = login.seeds[i] + 50;
		}
		Isaac cipher = new Isaac(keys);
		PlayerUpdate players = new PlayerUpdate(login.username);

		out.write(packet(cipher, REBUILD_REGION, -2, rebuildRegion(players)));
		Buf welcome = new Buf(64);
		welcome.writeCString("Welcome to the stand-in server.");
		out.write(packet(cipher, MESSAGE, -1, welcome.toArray()));
		out.flush();
		while (!socket.isClosed() && drain.isAlive()) {
			out.write(packet(cipher, PLAYER_INFO, -2, players.next()));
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

	/**
	 * The player updates EntityManager.readSmallBlock reads. The local player is the only
	 * active index; all others stay inactive. Each update has four bit sections (active ids not
	 * skipped last time, active ids skipped, inactive ids skipped, inactive not skipped); each
	 * id present either gets a record or is covered by a skip run. The first update gives the
	 * local player its appearance block; later ones skip everybody.
	 */
	static final class PlayerUpdate {
		final String name;
		/** Bit 0: the id was skipped in the last update (EntryGroup.flags as the client keeps it). */
		int localFlags;
		int othersFlags;
		boolean appearanceSent;

		PlayerUpdate(String name) {
			this.name = name;
		}

		void snapshot(Buf out) {
			out.beginBits();
			out.writeBits(30, Content.PLAYER_X << 14 | Content.PLAYER_Y);
			for (int index = 1; index < 2048; index++) {
				if (index != LOCAL_INDEX) {
					out.writeBits(18, 0);
				}
			}
			out.endBits();
			localFlags = 0;
			othersFlags = 0;
			appearanceSent = false;
		}

		byte[] next() {
			Buf out = new Buf(64);
			boolean localUpdate = !appearanceSent;
			// Sections 1 and 2: the local player (active).
			for (int section = 0; section < 2; section++) {
				out.beginBits();
				if ((localFlags & 1) == section) {
					if (localUpdate) {
						// Update record: a block follows, kind 0 (no move).
						out.writeBits(1, 1);
						out.writeBits(1, 1);
						out.writeBits(2, 0);
					} else {
						skip(out, 0);
					}
				}
				out.endBits();
			}
			// Sections 3 and 4: the other 2046 ids (inactive), all skipped.
			for (int section = 1; section >= 0; section--) {
				out.beginBits();
				if ((othersFlags & 1) == section) {
					skip(out, 2046 - 1);
				}
				out.endBits();
			}
			int localAfter = localUpdate ? 0 : 2;
			localFlags = (localFlags | localAfter) >> 1;
			othersFlags = (othersFlags | 2) >> 1;
			if (localUpdate) {
				byte[] appearance = appearance();
				out.writeByte(0x10);
				out.writeByte(appearance.length);
				out.writeBytesAdd128(appearance);
				appearanceSent = true;
			}
			return out.toArray();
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

		/**
		 * Appearance (ActorState.readFrom): gender, two icons, 12 empty equipment slots, 5
		 * colours, 8 animations (none), name, combat level, skill total, hidden flag.
		 */
		byte[] appearance() {
			Buf out = new Buf(64);
			out.writeByte(0);
			out.writeByte(-1);
			out.writeByte(-1);
			for (int slot = 0; slot < 12; slot++) {
				out.writeByte(0);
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
