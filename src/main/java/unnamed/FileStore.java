/*
 * Wraps a RandomAccessFile with a byte capacity and a tracked position, both kept multiplied by
 * constants and read back by multiplying again. The constructor deletes a file that is already
 * longer than the capacity, opens it, and in any mode other than "r" writes its first byte back in
 * place before seeking to 0. Writes compare position plus length with capacity; on overflow they
 * write one byte at the capacity offset and throw EOFException. Successful writes, reads and seeks
 * keep position in step with the file pointer. The close methods optionally sync the descriptor
 * and then set file to null, so a second close does nothing.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class FileStore {

	/**
	 * Null once closed; every close path and cleanup hook checks it first.
	 */
	RandomAccessFile file;

	// Stored scaled by a constant multiplier
	final long capacity;

	// Stored scaled by a constant multiplier
	long position;

	static byte[][] regionObjectFiles;

	/**
	 * The byte passed to close is not read, so each cleanup hook behaves the same.
	 */
	protected void release() throws Throwable {
		if (this.file != null) {
			this.close((byte) 112);
		}
	}

	final void seekChecked(long position) throws IOException {
		try {
			this.file.seek(position);
			// Kept in the same scaled form that the write and read methods add their lengths in.
			this.position = position * 200733971367049569L;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.ay(" + ')');
		}
	}

	/**
	 * Compares position plus length with capacity, both read back through their multipliers. On
	 * overflow none of data is written and position stays. Instead one byte goes at offset
	 * capacity, making the file one byte longer than capacity, so the next constructor with that
	 * capacity deletes it. guard is checked only on this path.
	 */
	public final void writeChecked(byte[] data, int offset, int length, int guard) throws IOException {
		try {
			if (this.position * 8596067630020995745L + length > -755532636098864675L * this.capacity) {
				if (guard != 833290154) {
					throw new IllegalStateException();
				}

				this.file.seek(this.capacity * -755532636098864675L);
				this.file.write(1);
				throw new EOFException();
			} else {
				this.file.write(data, offset, length);
				this.position += length * 200733971367049569L;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.ah(" + ')');
		}
	}

	/**
	 * Sync is best effort: a SyncFailedException is swallowed and the file is still closed.
	 */
	public final void syncAndClose(boolean sync) throws IOException {
		if (null != this.file) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException syncFailedException) {
				}
			}

			this.file.close();
			this.file = null;
		}
	}

	public final void closeWithFlag(boolean sync, int guard) throws IOException {
		try {
			if (null != this.file) {
				// Any guard at or below this bound throws before anything is closed; close passes a
				// value above it.
				if (guard <= -1567091011) {
					throw new IllegalStateException();
				}

				if (sync) {
					if (guard <= -1567091011) {
						throw new IllegalStateException();
					}

					try {
						this.file.getFD().sync();
					} catch (SyncFailedException syncFailedException) {
					}
				}

				// Reached even when sync failed, since that exception is swallowed above.
				this.file.close();
				this.file = null;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.ao(" + ')');
		}
	}

	/**
	 * Reports the real length on disk, independent of the tracked position; guard is not read.
	 */
	public final long length(int guard) throws IOException {
		try {
			return this.file.length();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.ad(" + ')');
		}
	}

	protected void dispose() throws Throwable {
		if (this.file != null) {
			this.close((byte) 102);
		}
	}

	/**
	 * Closes on collection only if still open; checked exceptions from close propagate out of
	 * finalize unwrapped.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (this.file != null) {
				this.close((byte) 110);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.finalize(" + ')');
		}
	}

	public final void closeAndSync(boolean sync) throws IOException {
		if (null != this.file) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException syncFailedException) {
				}
			}

			this.file.close();
			this.file = null;
		}
	}

	protected void shutdown() throws Throwable {
		if (this.file != null) {
			this.close((byte) 104);
		}
	}

	protected void terminate() throws Throwable {
		if (this.file != null) {
			this.close((byte) 107);
		}
	}

	/**
	 * A capacity of -1 means unlimited and becomes Long.MAX_VALUE. Example: a 120-byte file opened
	 * with capacity 100 is deleted before opening, so a writable mode starts with an empty file,
	 * while mode "r" then fails with FileNotFoundException.
	 */
	public FileStore(File file, String mode, long capacity) throws IOException {
		try {
			if (capacity == -1L) {
				capacity = Long.MAX_VALUE;
			}

			if (file.length() > capacity) {
				file.delete();
			}

			this.file = new RandomAccessFile(file, mode);
			this.capacity = -9129774878321916299L * capacity;
			this.position = 0L;
			// -1 means the file is empty, and nothing is written back.
			int identifier = this.file.read();

			// Writes the byte just read back unchanged at offset 0, so content is the same
			// afterwards.
			if (identifier != -1 && !mode.equals("r")) {
				this.file.seek(0L);
				this.file.write(identifier);
			}

			// Leaves the file pointer at 0, matching the zero position set above.
			this.file.seek(0L);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.<init>(" + ')');
		}
	}

	/**
	 * Same as seekChecked, but exceptions pass through unwrapped.
	 */
	final void seekUnchecked(long position) throws IOException {
		this.file.seek(position);
		this.position = position * 200733971367049569L;
	}

	public final void close(byte unused) throws IOException {
		try {
			// The guard passed here is above the bound closeWithFlag tests, so this never throws
			// IllegalStateException and never syncs.
			this.closeWithFlag(false, 1820290406);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.az(" + ')');
		}
	}

	/**
	 * Same capacity test and overflow handling as writeChecked, with no guard and no wrapping;
	 * writeRaw and writeBuffered have identical bodies.
	 */
	public final void writeBytes(byte[] data, int offset, int length) throws IOException {
		if (8596067630020995745L * this.position + length > -755532636098864675L * this.capacity) {
			this.file.seek(this.capacity * -755532636098864675L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += length * 200733971367049569L;
		}
	}

	public final void writeRaw(byte[] data, int offset, int length) throws IOException {
		if (8596067630020995745L * this.position + length > -755532636098864675L * this.capacity) {
			this.file.seek(this.capacity * -755532636098864675L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += length * 200733971367049569L;
		}
	}

	public final void writeBuffered(byte[] data, int offset, int length) throws IOException {
		if (8596067630020995745L * this.position + length > -755532636098864675L * this.capacity) {
			this.file.seek(this.capacity * -755532636098864675L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += length * 200733971367049569L;
		}
	}

	/**
	 * closeFast, closeQuick and closeLazy all pass guards above the closeWithFlag bound, so each
	 * closes without syncing and without throwing IllegalStateException.
	 */
	public final void closeFast() throws IOException {
		this.closeWithFlag(false, -225382653);
	}

	public final void closeQuick() throws IOException {
		this.closeWithFlag(false, 2048154863);
	}

	public final void closeLazy() throws IOException {
		this.closeWithFlag(false, 1762286535);
	}

	/**
	 * position advances only when bytes were read; -1 at end of file leaves it unchanged, and guard
	 * is checked only in that branch.
	 */
	public final int readBytes(byte[] target, int offset, int length, int guard) throws IOException {
		try {
			// May read fewer bytes than length; the count or -1 is returned as given by
			// RandomAccessFile.
			int bytesRead = this.file.read(target, offset, length);

			if (bytesRead > 0) {
				// A failing guard throws after the bytes were already taken from the file but
				// before position is advanced, so the two fall out of step.
				if (guard <= 1612906108) {
					throw new IllegalStateException();
				}

				this.position += bytesRead * 200733971367049569L;
			}

			return bytesRead;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uv.an(" + ')');
		}
	}

	final void seekInternal(long position) throws IOException {
		this.file.seek(position);
		this.position = position * 200733971367049569L;
	}

	public final long size() throws IOException {
		// Once closed, file is null and this throws NullPointerException; fileLength behaves the
		// same.
		return this.file.length();
	}

	public final long fileLength() throws IOException {
		return this.file.length();
	}
}
