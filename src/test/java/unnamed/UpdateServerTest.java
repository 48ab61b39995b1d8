package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/**
 * The update-server download: OnDemandRequester over a loopback socket the test answers the way
 * the stand-in update server does (8-byte header, then the container body in 512-byte blocks,
 * each block after the first opened by 0xFF, all XORed with the announced mask).
 */
class UpdateServerTest {

	/** The test's end of one update-server connection. */
	static final class Peer implements AutoCloseable {
		final ServerSocket server;
		final Socket client;
		final Socket socket;
		final DataInputStream in;

		Peer() throws IOException {
			server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			client = new Socket(server.getInetAddress(), server.getLocalPort());
			socket = server.accept();
			socket.setSoTimeout(5000);
			in = new DataInputStream(socket.getInputStream());
		}

		/** Attaches the connection as client.connectUpdateServer does. */
		Peer attach(OnDemandRequester requester) throws IOException {
			requester.attachConnection(SocketStream.open(client, 10000, 5000), true);
			return this;
		}

		/** Polls the requester until it has sent the next 4-byte message, which must be this. */
		void expect(OnDemandRequester requester, int... message) throws Exception {
			pollUntil(requester, () -> available() >= 4);
			byte[] got = new byte[4];
			in.readFully(got);
			assertEquals(Arrays.toString(message), Arrays.toString(unsigned(got)));
		}

		int available() {
			try {
				return in.available();
			} catch (IOException e) {
				return -1;
			}
		}

		void send(byte[] bytes, int from, int to) throws IOException {
			socket.getOutputStream().write(bytes, from, to - from);
			socket.getOutputStream().flush();
		}

		void send(byte[] bytes) throws IOException {
			send(bytes, 0, bytes.length);
		}

		@Override
		public void close() throws IOException {
			socket.close();
			client.close();
			server.close();
		}
	}

	static int[] unsigned(byte[] bytes) {
		int[] out = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			out[i] = bytes[i] & 0xff;
		}
		return out;
	}

	static void pollUntil(OnDemandRequester requester, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			requester.pollNetwork();
			Thread.sleep(1);
		}
	}

	/** The answer for index/group: header, then the container body cut into 512-byte blocks. */
	static byte[] answer(int index, int group, byte[] container, int mask) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(index);
		out.write(group >> 8);
		out.write(group);
		out.write(container, 0, 5);
		int inBlock = 8;
		for (int i = 5; i < container.length; i++) {
			if (inBlock == 512) {
				out.write(0xff);
				inBlock = 1;
			}
			out.write(container[i]);
			inBlock++;
		}
		byte[] bytes = out.toByteArray();
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= mask;
		}
		return bytes;
	}

	/** The checksum table: CRC and revision of each index's reference table (here 0 to slot). */
	static byte[] checksumTable(int slot, byte[] table) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i <= slot; i++) {
			out.writeInt(i == slot ? ArchiveTest.crc(table) : 0);
			out.writeInt(1);
		}
		return ArchiveTest.plain(bytes.toByteArray());
	}

	static final int SLOT = 2;
	static final byte[] FILE = ArchiveTest.bytes(1300, 5);
	static final byte[] GROUP;
	static final byte[] TABLE;

	static {
		try {
			GROUP = ArchiveTest.plain(FILE);
			TABLE = ArchiveTest.plain(ArchiveTest.table(6, new int[] {0, ArchiveTest.crc(GROUP)},
					new ArchiveTest.Group(0, "other").file("", new byte[1]),
					new ArchiveTest.Group(7, "big").file("", FILE)));
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * A new archive of slot 2 on a fresh connection: the login state goes out, then the checksum
	 * table the archive asked for, then its reference table named there (group 7 holds FILE).
	 */
	static Registry connect(OnDemandRequester requester, Peer peer) throws Exception {
		Registry archive = new Registry(null, null, requester, SLOT, false, true, true, false, false);
		peer.attach(requester);
		peer.expect(requester, 2, 0, 0, 0);
		peer.expect(requester, 1, 255, 0, 255);
		peer.send(answer(255, 255, checksumTable(SLOT, TABLE), 0));
		peer.expect(requester, 1, 255, 0, SLOT);
		peer.send(answer(255, SLOT, TABLE, 0));
		pollUntil(requester, archive::isReady);
		return archive;
	}

	@Test
	void filesArriveFromTheUpdateServer() throws Exception {
		OnDemandRequester requester = new OnDemandRequester();
		try (Peer peer = new Peer()) {
			Registry archive = connect(requester, peer);
			assertNull(archive.readFile(7, 0, (byte) 0));
			peer.expect(requester, 1, SLOT, 0, 7);
			peer.send(answer(SLOT, 7, GROUP, 0));
			pollUntil(requester, () -> archive.readFile(7, 0, (byte) 0) != null);
			assertArrayEquals(FILE, archive.readFile(7, 0, (byte) 0));
			assertEquals(0, peer.available());
			assertEquals(0, requester.countPending(true, true));
		}
	}

	@Test
	void headerAndBlocksMayArriveInPieces() throws Exception {
		OnDemandRequester requester = new OnDemandRequester();
		try (Peer peer = new Peer()) {
			Registry archive = connect(requester, peer);
			assertNull(archive.readFile(7, 0, (byte) 0));
			peer.expect(requester, 1, SLOT, 0, 7);
			byte[] answer = answer(SLOT, 7, GROUP, 0);
			// Part of the header, the rest of the first block, the separator alone, then the rest
			// in uneven pieces. Asking again while the file is in flight sends nothing new.
			int[] cuts = {5, 300, 512, 513, 900, 1030, answer.length};
			int from = 0;
			for (int cut : cuts) {
				assertNull(archive.readFile(7, 0, (byte) 0));
				peer.send(answer, from, cut);
				from = cut;
				Thread.sleep(20);
				assertTrue(requester.pollNetwork());
			}
			assertArrayEquals(FILE, archive.readFile(7, 0, (byte) 0));
			assertEquals(0, peer.available());
		}
	}

	@Test
	void aBadChecksumDropsTheConnectionAndTheNextOneIsMasked() throws Exception {
		OnDemandRequester requester = new OnDemandRequester();
		Registry archive;
		try (Peer first = new Peer()) {
			archive = connect(requester, first);
			assertNull(archive.readFile(7, 0, (byte) 0));
			first.expect(requester, 1, SLOT, 0, 7);
			byte[] corrupt = answer(SLOT, 7, GROUP, 0);
			corrupt[700] ^= 1;
			first.send(corrupt);
			long end = System.currentTimeMillis() + 5000;
			while (requester.pollNetwork()) {
				assertTrue(System.currentTimeMillis() < end, "the bad file was accepted");
				Thread.sleep(1);
			}
			assertNull(archive.readFile(7, 0, (byte) 0));
		}
		int mask = requester.xorKey & 0xff;
		assertNotEquals(0, mask);
		// The next connection announces the mask, asks again and reads the masked answer.
		try (Peer second = new Peer().attach(requester)) {
			second.expect(requester, 2, 0, 0, 0);
			second.expect(requester, 4, mask, 0, 0);
			second.expect(requester, 1, SLOT, 0, 7);
			second.send(answer(SLOT, 7, GROUP, mask));
			pollUntil(requester, () -> archive.readFile(7, 0, (byte) 0) != null);
			assertArrayEquals(FILE, archive.readFile(7, 0, (byte) 0));
		}
	}

	@Test
	void aClosedUpdateServerIsNoticedAtOnce() throws Exception {
		OnDemandRequester requester = new OnDemandRequester();
		try (Peer peer = new Peer()) {
			Registry archive = connect(requester, peer);
			assertNull(archive.readFile(7, 0, (byte) 0));
			peer.expect(requester, 1, SLOT, 0, 7);
			peer.socket.close();
			// Well before the 30 s idle limit.
			long end = System.currentTimeMillis() + 2000;
			while (requester.pollNetwork()) {
				assertTrue(System.currentTimeMillis() < end, "the end of the stream went unnoticed");
				Thread.sleep(1);
			}
		}
	}

	@Test
	void anAnswerNobodyAskedForDropsTheConnection() throws Exception {
		OnDemandRequester requester = new OnDemandRequester();
		try (Peer peer = new Peer()) {
			Registry archive = connect(requester, peer);
			assertNull(archive.readFile(7, 0, (byte) 0));
			peer.expect(requester, 1, SLOT, 0, 7);
			peer.send(answer(SLOT, 0, ArchiveTest.plain(new byte[1]), 0));
			long end = System.currentTimeMillis() + 5000;
			while (requester.pollNetwork()) {
				assertTrue(System.currentTimeMillis() < end, "the stray answer was accepted");
				Thread.sleep(1);
			}
			assertFalse(requester.pollNetwork());
		}
	}

	@Test
	void prefetchesGoOutAtLowPriorityUnlessAnArchiveNeedsThemFirst() throws Exception {
		OnDemandRequester requester = new OnDemandRequester();
		try (Peer peer = new Peer()) {
			Registry archive = connect(requester, peer);
			// Requests as Registry.onBlockData queues them for groups missing on disk.
			requester.requestResource(archive, SLOT, 7, ArchiveTest.crc(GROUP), (byte) 2, false, -482715296);
			requester.requestResource(archive, SLOT, 0, 0, (byte) 2, false, -482715296);
			// The archive then needs group 7: the waiting request is promoted, not sent twice.
			assertNull(archive.readFile(7, 0, (byte) 0));
			peer.expect(requester, 1, SLOT, 0, 7);
			peer.expect(requester, 0, SLOT, 0, 0);
			peer.send(answer(SLOT, 7, GROUP, 0));
			pollUntil(requester, () -> archive.readFile(7, 0, (byte) 0) != null);
			assertEquals(1, requester.countPending(true, true));
			assertEquals(0, peer.available());
		}
	}
}
