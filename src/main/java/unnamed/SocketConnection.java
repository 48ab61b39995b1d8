package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * SocketStream over a TCP socket. Reads block until the bytes asked for have arrived; writes go
 * out at once. setTimeout and discard close the socket, after which every call fails.
 */
public final class SocketConnection extends SocketStream {

	final Socket socket;

	final InputStream input;

	final OutputStream output;

	boolean closed;

	/**
	 * timeout is the read timeout in milliseconds, bufferSize the size of the read buffer.
	 */
	public SocketConnection(Socket socket, int timeout, int bufferSize) throws IOException {
		this.socket = socket;
		this.socket.setSoTimeout(timeout);
		this.socket.setTcpNoDelay(true);
		this.input = new BufferedInputStream(socket.getInputStream(), Math.max(1, bufferSize));
		this.output = socket.getOutputStream();
	}

	void checkOpen() throws IOException {
		if (this.closed) {
			throw new IOException("");
		}
	}

	int readOne() throws IOException {
		checkOpen();
		int value = this.input.read();
		if (value < 0) {
			throw new EOFException();
		}
		return value;
	}

	int readFully(byte[] buffer, int offset, int length) throws IOException {
		checkOpen();
		int done = 0;
		while (done < length) {
			int read = this.input.read(buffer, offset + done, length - done);
			if (read < 0) {
				throw new EOFException();
			}
			done += read;
		}
		return done;
	}

	void send(byte[] buffer, int offset, int length) throws IOException {
		checkOpen();
		this.output.write(buffer, offset, length);
		this.output.flush();
	}

	void closeSocket() {
		if (this.closed) {
			return;
		}
		this.closed = true;
		try {
			this.socket.close();
		} catch (IOException e) {
			/* already unusable */
		}
	}

	@Override
	public int readInto(byte[] buffer, int offset, int length, byte unused) throws IOException {
		return readFully(buffer, offset, length);
	}

	@Override
	public boolean hasData(int count, int unused) throws IOException {
		checkOpen();
		return this.input.available() >= count;
	}

	/**
	 * The bytes that can be read without waiting, or -1 once the peer has closed the stream:
	 * available() is 0 in both cases, so a read of at most a millisecond tells them apart.
	 */
	@Override
	public int readAvailable(int unused) throws IOException {
		checkOpen();
		int count = this.input.available();
		if (count > 0) {
			return count;
		}
		int timeout = this.socket.getSoTimeout();
		this.socket.setSoTimeout(1);
		this.input.mark(1);
		try {
			if (this.input.read() < 0) {
				return -1;
			}
			this.input.reset();
			return this.input.available();
		} catch (SocketTimeoutException e) {
			return 0;
		} finally {
			this.socket.setSoTimeout(timeout);
		}
	}

	@Override
	public int readBytes(byte[] buffer, int offset, int length) throws IOException {
		return readFully(buffer, offset, length);
	}

	@Override
	public void flush() {
		if (this.closed) {
			return;
		}
		try {
			this.output.flush();
		} catch (IOException e) {
			closeSocket();
		}
	}

	@Override
	public void writeBytes(byte[] buffer, int offset, int length, byte unused) throws IOException {
		send(buffer, offset, length);
	}

	/**
	 * Closes the connection; callers call it before they drop the stream.
	 */
	@Override
	public void setTimeout(int timeout) {
		closeSocket();
	}

	@Override
	public void writeFully(byte[] buffer, int offset, int length) throws IOException {
		send(buffer, offset, length);
	}

	@Override
	public int readUnsigned(int unused) throws IOException {
		return readOne();
	}

	@Override
	public int readInt() throws IOException {
		return readOne() << 24 | readOne() << 16 | readOne() << 8 | readOne();
	}

	@Override
	public int readShort() throws IOException {
		return (short) (readOne() << 8 | readOne());
	}

	/**
	 * Reads eight bytes and returns the low four as an int.
	 */
	@Override
	public int readLong() throws IOException {
		readInt();
		return readInt();
	}

	@Override
	public int readChar() throws IOException {
		return readOne() << 8 | readOne();
	}

	@Override
	public int readRange(byte[] buffer, int offset, int length) throws IOException {
		return readFully(buffer, offset, length);
	}

	@Override
	public int readBlock(byte[] buffer, int offset, int length) throws IOException {
		return readFully(buffer, offset, length);
	}

	/**
	 * Copies up to length bytes that have already arrived without consuming them.
	 */
	@Override
	public int peekBytes(byte[] buffer, int offset, int length) throws IOException {
		checkOpen();
		int count = Math.min(length, this.input.available());
		this.input.mark(count);
		int done = 0;
		while (done < count) {
			int read = this.input.read(buffer, offset + done, count - done);
			if (read < 0) {
				break;
			}
			done += read;
		}
		this.input.reset();
		return done;
	}

	/**
	 * Reads and drops length bytes, using buffer from offset as scratch space.
	 */
	@Override
	public int skipBytes(byte[] buffer, int offset, int length) throws IOException {
		return readFully(buffer, offset, length);
	}

	@Override
	public boolean isClosed(int unused) throws IOException {
		return this.closed || this.socket.isClosed();
	}

	@Override
	public boolean isReady(int unused) throws IOException {
		checkOpen();
		return this.input.available() > 0;
	}

	@Override
	public boolean isWaiting(int unused) throws IOException {
		checkOpen();
		return this.input.available() == 0;
	}

	@Override
	public void sendBytes(byte[] buffer, int offset, int length) throws IOException {
		send(buffer, offset, length);
	}

	@Override
	public void discard() {
		closeSocket();
	}

	@Override
	public int readRaw() throws IOException {
		return readOne();
	}

	@Override
	public boolean hasPending(int unused) throws IOException {
		checkOpen();
		return this.input.available() > 0;
	}
}
