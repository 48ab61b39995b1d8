package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the game's update server: answers the file requests OnDemandRequester sends.
 * The client sends 4-byte messages: 0 or 1 (priority) then archive and group (3 bytes) asks for
 * a file; 2 and 3 report the login state; 4 sets the XOR mask for all bytes sent after it. Each
 * answer is an 8-byte header (archive, group as a short, container type, container length)
 * and the container's body; the header and body fill 512-byte blocks, each block after the
 * first starting with a 0xFF byte. Requests are answered in the order they come.
 */
final class UpdateServer implements Runnable {

	final ServerSocket server;
	final CacheBuilder cache;

	UpdateServer(ServerSocket server, CacheBuilder cache) {
		this.server = server;
		this.cache = cache;
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread thread = new Thread(() -> serve(socket), "update-client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				if (!server.isClosed()) {
					StandIn.log("update server: " + e);
				}
			}
		}
	}

	void serve(Socket socket) {
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte mask = 0;
			byte[] message = new byte[4];
			while (true) {
				in.readFully(message);
				int kind = message[0] & 0xff;
				if (kind == 0 || kind == 1) {
					int index = message[1] & 0xff;
					int group = (message[2] & 0xff) << 8 | message[3] & 0xff;
					byte[] container = cache.lookup(index, group);
					if (container == null) {
						StandIn.log("update server: no file " + index + "/" + group);
						continue;
					}
					out.write(answer(index, group, container, mask));
					out.flush();
				} else if (kind == 4) {
					mask = message[1];
				}
			}
		} catch (IOException e) {
			// the client closed or dropped the connection; it reconnects on its own
		}
	}

	/** Header and container body split into 512-byte blocks, XORed with the mask. */
	static byte[] answer(int index, int group, byte[] container, byte mask) {
		int bodyLength = container.length - 5;
		Buf out = new Buf(bodyLength + 8 + bodyLength / 511 + 1);
		out.writeByte(index);
		out.writeShort(group);
		for (int i = 0; i < 5; i++) {
			out.writeByte(container[i]);
		}
		int inBlock = 8;
		for (int i = 5; i < container.length; i++) {
			if (inBlock == 512) {
				out.writeByte(0xff);
				inBlock = 1;
			}
			out.writeByte(container[i]);
			inBlock++;
		}
		byte[] bytes = out.toArray();
		if (mask != 0) {
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] ^= mask;
			}
		}
		return bytes;
	}
}
