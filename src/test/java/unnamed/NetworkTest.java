package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/**
 * Sockets over loopback (SocketConnection, as SocketStream.open gives it to the requester and the
 * game connection) and the outgoing packet queue (OutputBuffer2) with its keyed opcodes.
 */
class NetworkTest {

	/** A connected pair: the program's end and the test's peer socket. */
	static final class Pair implements AutoCloseable {
		final ServerSocket server;
		final Socket client;
		final Socket peer;

		Pair() throws IOException {
			server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			client = new Socket(server.getInetAddress(), server.getLocalPort());
			peer = server.accept();
			peer.setSoTimeout(5000);
		}

		SocketStream open() throws IOException {
			return SocketStream.open(client, 5000, 5000);
		}

		@Override
		public void close() throws IOException {
			peer.close();
			client.close();
			server.close();
		}
	}

	static void waitForAvailable(SocketStream stream, int count) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (stream.readAvailable(-2074821185) < count) {
			assertTrue(System.currentTimeMillis() < end, "bytes did not arrive");
			Thread.sleep(2);
		}
	}

	@Test
	void socketWritesReadsAndCloses() throws Exception {
		try (Pair pair = new Pair()) {
			SocketStream stream = pair.open();
			stream.writeBytes(new byte[] {9, 1, 2, 3, 4}, 1, 3, (byte) -92);
			byte[] got = new byte[3];
			new DataInputStream(pair.peer.getInputStream()).readFully(got);
			assertArrayEquals(new byte[] {1, 2, 3}, got);

			OutputStream out = pair.peer.getOutputStream();
			out.write(new byte[] {10, 20, 30, 40, 50});
			out.flush();
			waitForAvailable(stream, 5);
			assertEquals(5, stream.readAvailable(-2074821185));
			// A peek leaves the bytes for the next read.
			byte[] peeked = new byte[2];
			assertEquals(2, stream.peekBytes(peeked, 0, 2));
			assertArrayEquals(new byte[] {10, 20}, peeked);
			byte[] read = new byte[6];
			stream.readInto(read, 1, 4, (byte) 30);
			assertArrayEquals(new byte[] {0, 10, 20, 30, 40, 0}, read);
			assertEquals(1, stream.readAvailable(-2074821185));
			assertEquals(50, stream.readUnsigned(0));

			// The peer closing ends the stream: a read that wants more bytes fails.
			pair.peer.shutdownOutput();
			assertThrows(EOFException.class, () -> stream.readInto(new byte[1], 0, 1, (byte) 30));

			// setTimeout is how every caller closes a stream; afterwards each call fails.
			stream.setTimeout(-1362542430);
			assertTrue(pair.client.isClosed());
			assertThrows(IOException.class, () -> stream.readAvailable(-2074821185));
			assertThrows(IOException.class, () -> stream.writeBytes(new byte[1], 0, 1, (byte) -92));
		}
	}

	/** A packet as the game builds it: pooled buffer, keyed opcode, then the payload. */
	static PooledBuffer packet(OutputBuffer2 queue, PacketType type, int payloadInts) {
		PooledBuffer packet = PacketFactory.createReader(type, queue.outKeys, (byte) 18);
		for (int i = 0; i < payloadInts; i++) {
			packet.buffer.writeInt(0x01020304 * (i + 1), -1157028498);
		}
		return packet;
	}

	@Test
	void queuedPacketsReachTheSocketWithKeyedOpcodes() throws Exception {
		int[] seed = {11, 22, 33, 44};
		try (Pair pair = new Pair()) {
			OutputBuffer2 queue = new OutputBuffer2();
			queue.outKeys = new InputBuffer2(seed);
			queue.setCurrent(pair.open());
			queue.enqueueWithFlag(packet(queue, PacketType.ITEM_89, 0), 1090801846);
			PooledBuffer withPayload = PacketFactory.createReader(PacketType.ITEM_7, queue.outKeys, (byte) 18);
			withPayload.buffer.writeInt(123456789, -1157028498);
			withPayload.buffer.writeShort(7, 1680087208);
			withPayload.buffer.writeShort(65535, 1680087208);
			queue.enqueueWithFlag(withPayload, 791314772);

			queue.flushQueue(911985798);

			// The server's key stream, seeded the same, takes the keys off the opcodes only.
			InputBuffer2 keys = new InputBuffer2(seed);
			DataInputStream in = new DataInputStream(pair.peer.getInputStream());
			assertEquals(89, in.readUnsignedByte() - keys.nextKey(0) & 255);
			assertEquals(7, in.readUnsignedByte() - keys.nextKey(0) & 255);
			assertEquals(123456789, in.readInt());
			assertEquals(7, in.readUnsignedShort());
			assertEquals(65535, in.readUnsignedShort());
			assertEquals(0, in.available());
			assertEquals(0, queue.bytesQueued * -1527394769);
		}
	}

	@Test
	void aFlushSendsWhatFitsInOneBatchAndKeepsTheRestInOrder() throws Exception {
		int[] seed = {5, 6, 7, 8};
		try (Pair pair = new Pair()) {
			OutputBuffer2 queue = new OutputBuffer2();
			queue.outKeys = new InputBuffer2(seed);
			queue.setCurrent(pair.open());
			// Three packets of 1 + 2000 bytes (a var-short type): the batch holds 5000, so the third waits.
			for (int i = 0; i < 3; i++) {
				queue.enqueueWithFlag(packet(queue, PacketType.ITEM_68, 500), 1443122012);
			}
			assertEquals(3 * 2001, queue.bytesQueued * -1527394769);

			queue.flushQueue(911985798);
			assertEquals(2001, queue.bytesQueued * -1527394769);
			queue.flushQueue(911985798);
			assertEquals(0, queue.bytesQueued * -1527394769);

			InputBuffer2 keys = new InputBuffer2(seed);
			DataInputStream in = new DataInputStream(pair.peer.getInputStream());
			for (int p = 0; p < 3; p++) {
				assertEquals(68, in.readUnsignedByte() - keys.nextKey(0) & 255, "packet " + p);
				for (int i = 0; i < 500; i++) {
					assertEquals(0x01020304 * (i + 1), in.readInt());
				}
			}
		}
	}
}
