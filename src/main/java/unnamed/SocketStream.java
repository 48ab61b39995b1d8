/*
 * Declares an abstract byte stream over a socket, leaving reads, writes, readiness checks and the
 * timeout to subclasses, while both static factories build the same SocketConnection from a
 * socket, timeout and buffer size. The class also holds two static helpers: one picks the login
 * screen state and fills in the username, and one loads frames from an archive group and file.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class SocketStream {

	public static final int BUFFER_TAG = 7;

	public abstract int readInto(byte[] buffer, int offset, int length, byte check) throws IOException;

	public abstract boolean hasData(int count, int check) throws IOException;

	public abstract int readAvailable(int check) throws IOException;

	public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract void flush();

	public abstract void writeBytes(byte[] buffer, int offset, int length, byte check) throws IOException;

	public abstract void setTimeout(int timeout);

	public abstract void writeFully(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readUnsigned(int check) throws IOException;

	public abstract int readInt() throws IOException;

	/**
	 * open and connect are interchangeable: each passes its arguments straight to a new
	 * SocketConnection.
	 */
	public static SocketStream open(Socket socket, int timeout, int bufferSize) throws IOException {
		return new SocketConnection(socket, timeout, bufferSize);
	}

	public abstract int readShort() throws IOException;

	public abstract int readLong() throws IOException;

	public abstract int readChar() throws IOException;

	public abstract int readRange(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readBlock(byte[] buffer, int offset, int length) throws IOException;

	public abstract int peekBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract int skipBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract boolean isClosed(int check) throws IOException;

	public static SocketStream connect(Socket socket, int timeout, int bufferSize) throws IOException {
		return new SocketConnection(socket, timeout, bufferSize);
	}

	SocketStream() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.<init>(" + ')');
		}
	}

	public abstract boolean isReady(int check) throws IOException;

	public abstract boolean isWaiting(int check) throws IOException;

	/**
	 * The state becomes 12 until the terms are accepted (Session.shouldRender), 10 when a session
	 * login is at hand or the shell runs in a frame of its own (client.isLoading, isDead,
	 * hasFrame), and 0 otherwise.
	 */
	static void resetLogin(boolean clearCredentials, byte check) {
		try {
			int state = 0;
			if(!Session.shouldRender(545969286)) {
				// With check at 23 or more this returns before any state is applied; the later
				// check branches likewise return or throw.
				if(check >= 23) {
					return;
				}

				state = 12;
			} else if(!client.instance.isLoading(167724786) && !client.instance.isDead(-1810219588)) {
				if(check >= 23) {
					throw new IllegalStateException();
				}

				if(client.instance.hasFrame((byte) 28)) {
					if(check >= 23) {
						throw new IllegalStateException();
					}

					state = 10;
				}
			} else {
				state = 10;
			}

			// The state is applied before credentials are touched, so clearing them below cannot
			// change which screen is chosen.
			Widgets.setCurrentId(state, (byte) -77);
			if(clearCredentials) {
				if(check >= 23) {
					return;
				}

				// Clearing empties username and password and resets Category.counter and Chat.tag,
				// which also forces the saved-name lookup below.
				LoginState.username = "";
				LoginState.password = "";
				Category.counter = 0;
				Chat.tag = "";
			}

			if(LoginState.username != null) {
				if(check >= 23) {
					throw new IllegalStateException();
				}

				// A username that is already non-empty is kept, and the saved-name lookup is
				// skipped.
				if(LoginState.username.length() > 0) {
					if(check >= 23) {
						throw new IllegalStateException();
					}

					Ui.refreshSessionFlag((byte) 15);
					return;
				}
			}

			// The saved name is fetched twice from Config3.defaultDecoder; rememberLogin ends true
			// only when a saved name exists, and false otherwise.
			if(Config3.defaultDecoder.getName(-1521571253) != null) {
				if(check >= 23) {
					throw new IllegalStateException();
				}

				LoginState.username = Config3.defaultDecoder.getName(-1521571253);
				client.rememberLogin = true;
			} else {
				client.rememberLogin = false;
			}

			Ui.refreshSessionFlag((byte) 15);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ak(" + ')');
		}
	}

	public abstract void sendBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract void discard();

	public abstract int readRaw() throws IOException;

	public static Frame[] loadModels(Archive archive, int group, int file, byte check) {
		try {
			// Returns null when the archive group and file cannot be prefetched for decoding,
			// unless check is 1, which throws instead; otherwise the frames come from
			// buildFramesAlt.
			if(!SpriteDecoder.prefetchDecode(archive, group, file)) {
				if(check == 1) {
					throw new IllegalStateException();
				}
				return null;
			}
			return SpriteDecoder.buildFramesAlt();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ah(" + ')');
		}
	}

	public abstract boolean hasPending(int check) throws IOException;
}
