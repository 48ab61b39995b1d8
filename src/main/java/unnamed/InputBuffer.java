/*
 * A daemon thread, started by the constructor, copies bytes from an InputStream into a fixed byte
 * ring, while consumer threads poll for counts, read single bytes or ranges, and stop the reader.
 * After construction the positions change only under this object's monitor, and each side calls
 * notifyAll after moving its position. Only the writer loops ever call wait; consumers return
 * false, -1 or a short count instead of blocking. The error field is the shared stop signal: an
 * I/O failure or end of stream in the writer, or a stop request from a consumer, sets it, after
 * which the writer exits and consumers get an IOException once they run short of buffered bytes.
 * One slot is left unfilled, so equal positions mean empty rather than full.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ring buffer filled from an input stream by a background daemon thread.
 * Positions and capacity are stored scaled by multiplicative constants.
 */
public class InputBuffer implements Runnable {
	/**
	 * Ring storage; its length is the read-back capacity, one more than the size passed to the
	 * constructor.
	 */
	byte[] buffer;
	InputStream source;
	/**
	 * Next slot the writer fills; every read multiplies the field by -458040065 to get the index
	 * and every store multiplies the new index by -2088492289, so the raw field is not itself an
	 * index.
	 */
	int writePos;
	/**
	 * Daemon thread running run(); the stop methods join it so they return only after the writer
	 * has left its loop.
	 */
	Thread thread;
	/**
	 * Next slot consumers read; read back by multiplying by -620647127 and stored by multiplying
	 * by 126959385.
	 */
	int readPos;
	/**
	 * Ring length, stored as (requested + 1) * 832995813 and read back by multiplying by
	 * 671273965; every modulo and bound check uses the read-back value.
	 */
	int capacity;
	/**
	 * No shown code clears this once set; it makes the writer loop return and lets consumers throw
	 * its text after draining.
	 */
	IOException error;
	
	public static final int LIMIT = 101;

	// Reads from the source into the free part of the ring until an error occurs.
	public void fillBuffer() {
		while (true) {
			int writableCapacity;
			// The free-space check and wait() share the monitor, so a consumer's notifyAll after
			// advancing readPos cannot slip in between the check and the wait.
			synchronized (this) {
				while (true) {
					if (null != error) {
						return;
					}
					// With readPos at 0 the writer stops one short of the end, since filling the
					// last slot would wrap writePos to 0 and make the ring look empty; e.g. ring
					// length 5, writePos 3 gives 5 - 3 - 1 = 1.
					if (readPos * -620647127 == 0) {
						writableCapacity = 671273965 * capacity - -458040065 * writePos - 1;
					} else if (-620647127 * readPos <= writePos * -458040065) {
						writableCapacity = capacity * 671273965 - -458040065 * writePos;
					} else {
						writableCapacity = readPos * -620647127 - writePos * -458040065 - 1;
					}
					if (writableCapacity > 0) {
						break;
					}
					try {
						// Ring full: sleeps until a consumer frees space or a stop request sets
						// error; an interrupt is swallowed and the loop rechecks.
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			int bytesRead;
			try {
				// The read runs outside the monitor so consumers can drain meanwhile; it only
				// fills slots from writePos up to the limit computed above, which consumers do not
				// touch until writePos moves.
				bytesRead = source.read(buffer, -458040065 * writePos, writableCapacity);
				if (bytesRead == -1) {
					// End of stream becomes an EOFException so it is stored like any failure; once
					// the ring drains, reads then throw instead of returning -1.
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized (this) {
					error = e;
				}
				return;
			}
			synchronized (this) {
				// Advance and wrap; e.g. ring length 5, writePos 4 plus 1 byte gives (4 + 1) % 5 =
				// 0.
				writePos = -2088492289 * ((-458040065 * writePos + bytesRead) % (capacity * 671273965));
			}
		}
	}

	/**
	 * Non-blocking check that at least min bytes are buffered: true if so, otherwise throws if
	 * error is set, else wakes the writer and returns false for the caller to retry.
	 */
	boolean awaitAvailable(int min) throws IOException {
		int count;
		if (min == 0) {
			return true;
		}

		// Negative counts, and counts equal to or above the ring length, can never be met because
		// one slot stays free, so they fail at once.
		if (min <= 0 || min >= 671273965 * capacity) {
			throw new IOException();
		}

		synchronized (this) {
			// Buffered count is a plain difference when the writer is ahead or level, otherwise
			// the wrapped span; e.g. ring length 5, readPos 3, writePos 1 gives 1 + (5 - 3) = 3.
			if (-620647127 * readPos <= writePos * -458040065) {
				count = -458040065 * writePos - readPos * -620647127;
			} else {
				count = writePos * -458040065
						+ (671273965 * capacity - readPos * -620647127);
			}
			if (count >= min) {
				return true;
			} else if (null != error) {
				throw new IOException(error.toString());
			} else {
				notifyAll();
				return false;
			}
		}
	}

	/**
	 * Callers pass 0 for guard; any other value raises IllegalStateException, which is rethrown
	 * through ErrorWrapper.wrap.
	 */
	boolean awaitAvailableChecked(int min, byte guard) throws IOException {
		try {
			int count;
			if (min == 0) {
				return true;
			}
			// Same check as awaitAvailable plus guard tests; negative min, and min at or above the
			// ring length, fall through to the IOException at the end.
			if (min > 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (min < this.capacity * 671273965) {
					synchronized (this) {
						if (-620647127 * this.readPos <= this.writePos * -458040065) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							count = -458040065 * this.writePos - this.readPos * -620647127;
						} else {
							count = this.writePos * -458040065 + (this.capacity * 671273965 - this.readPos * -620647127);
						}
						if (count < min) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							if (null != this.error) {
								if (guard != 0) {
									throw new IllegalStateException();
								}
								throw new IOException(this.error.toString());
							}
							this.notifyAll();
							return false;
						}
						return true;
					}
				}
				if (guard != 0) {
					throw new IllegalStateException();
				}
			}
			throw new IOException();
		} catch (RuntimeException e) {
			// Runtime exceptions, including the guard's IllegalStateException, go through
			// ErrorWrapper.wrap with a label for this method; IOExceptions pass through unchanged.
			throw ErrorWrapper.wrap(e, "sd.ay(" + ')');
		}
	}

	/**
	 * Returns the buffered count; guard -25015307 throws IllegalStateException whenever readPos is
	 * at or before writePos, while the wrapped branch returns normally.
	 */
	int availableChecked(int guard) throws IOException {
		try {
			synchronized (this) {
				int available;
				if (-620647127 * readPos <= writePos * -458040065) {
					if (guard == -25015307) {
						throw new IllegalStateException();
					}
					available = -458040065 * writePos - readPos * -620647127;
				} else {
					available = capacity * 671273965 - readPos * -620647127
							+ writePos * -458040065;
				}

				// Zero buffered with error set means the stream is finished or stopped, so it
				// throws; zero without an error returns 0.
				if (available <= 0) {
					if (guard == -25015307) {
						throw new IllegalStateException();
					}
					if (null != error) {
						if (guard == -25015307) {
							throw new IllegalStateException();
						}
						throw new IOException(error.toString());
					}
				}

				// notifyAll runs on every call that returns, so polling also wakes a writer
				// waiting on a full ring.
				notifyAll();
				return available;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sd.ah(" + ')');
		}
	}

	/**
	 * Returns the next byte as 0..255, -1 if the ring is empty while error is unset, or throws
	 * once empty after error is set.
	 */
	int readByte() throws IOException {
		synchronized (this) {
			// Equal positions always mean empty, because the writer keeps one slot free.
			if (writePos * -458040065 == readPos * -620647127) {
				if (error != null)
					throw new IOException(error.toString());
				else
					return -1;
			} else {
				int value = buffer[readPos * -620647127] & 0xFF;
				// Wraps at the end; e.g. ring length 5, readPos 4 becomes 0.
				readPos = 126959385 * ((-620647127 * readPos + 1) % (capacity * 671273965));
				notifyAll();
				return value;
			}
		}
	}

	/**
	 * guard must be 1. Any other value fails once the ring is empty.
	 */
	int readByteChecked(byte guard) throws IOException {
		try {
			synchronized (this) {
				// A non-empty ring returns the byte whatever the guard is.
				if (this.writePos * -458040065 == this.readPos * -620647127) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					if (this.error != null) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						throw new IOException(this.error.toString());
					}
					return -1;
				}
				int value = this.buffer[this.readPos * -620647127] & 0xFF;
				this.readPos = 126959385 * ((-620647127 * this.readPos + 1) % (671273965 * this.capacity));
				this.notifyAll();
				return value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sd.az(" + ')');
		}
	}

	int readBytesChecked(byte[] destination, int offset, int length, int guard)
			throws IOException {
		try {
			int count;
			if (length >= 0) {
				// Guards of 1429102349 or more throw IllegalStateException at the first guard test
				// reached; smaller guards give readInto's behaviour.
				if (guard >= 1429102349) {
					throw new IllegalStateException();
				}
				if (offset >= 0) {
					if (guard >= 1429102349) {
						throw new IllegalStateException();
					}
					if (offset + length <= destination.length) {
						synchronized (this) {
							if (this.readPos * -620647127 <= -458040065 * this.writePos) {
								count = -458040065 * this.writePos - -620647127 * this.readPos;
							} else {
								count = -458040065 * this.writePos + (this.capacity * 671273965 - -620647127 * this.readPos);
							}
							if (length > count) {
								length = count;
							}
							if (length == 0 && null != this.error) {
								if (guard >= 1429102349) {
									throw new IllegalStateException();
								}
								throw new IOException(this.error.toString());
							}
							if (this.readPos * -620647127 + length <= this.capacity * 671273965) {
								if (guard >= 1429102349) {
									throw new IllegalStateException();
								}
								System.arraycopy(this.buffer, this.readPos * -620647127, destination, offset, length);
							} else {
								int tailLength = this.capacity * 671273965 - this.readPos * -620647127;
								System.arraycopy(this.buffer, this.readPos * -620647127, destination, offset, tailLength);
								System.arraycopy(this.buffer, 0, destination, tailLength + offset, length - tailLength);
							}
							this.readPos = 126959385 * ((length + -620647127 * this.readPos) % (this.capacity * 671273965));
							this.notifyAll();
							return length;
						}
					}
					if (guard >= 1429102349) {
						throw new IllegalStateException();
					}
				}
			}
			// Reached for negative length or offset, or when offset + length exceeds
			// destination.length.
			throw new IOException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sd.ao(" + ')');
		}
	}

	/**
	 * guard must be above 1149290321. Otherwise, while no error is set, this throws before the reader
	 * is stopped.
	 */
	void abort(int guard) {
		try {
			synchronized (this) {
				if (error == null) {
					if (guard <= 1149290321)
						throw new IllegalStateException();
					// A fresh IOException marks the requested stop; an existing error is kept so
					// its cause is still reported.
					error = new IOException("");
				}
				notifyAll();
			}
			try {
				// If the reader is blocked inside source.read, this waits until that read returns
				// and the loop sees the error.
				thread.join();
			} catch (InterruptedException e) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sd.ad(" + ')');
		}
	}

	// Same reader loop as fillBuffer.
	public void refill() {
		while (true) {
			int writableCapacity;
			synchronized (this) {
				while (true) {
					if (null != error) {
						return;
					}
					if (readPos * -620647127 == 0) {
						writableCapacity = 671273965 * capacity - -458040065 * writePos - 1;
					} else if (-620647127 * readPos <= writePos * -458040065) {
						writableCapacity = capacity * 671273965 - -458040065 * writePos;
					} else {
						writableCapacity = readPos * -620647127 - writePos * -458040065 - 1;
					}
					if (writableCapacity > 0) {
						break;
					}
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			int bytesRead;
			try {
				bytesRead = source.read(buffer, -458040065 * writePos, writableCapacity);
				if (bytesRead == -1) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized (this) {
					error = e;
				}
				return;
			}
			synchronized (this) {
				writePos = -2088492289 * ((-458040065 * writePos + bytesRead) % (capacity * 671273965));
			}
		}
	}

	/**
	 * Stops the writer: sets a stop error if none, wakes it from wait(), then joins it; bytes
	 * already buffered can still be read afterwards.
	 */
	void stopReader() {
		synchronized (this) {
			if (error == null) {
				error = new IOException("");
			}
			notifyAll();
		}
		try {
			// An interrupt ends the join early and is swallowed, so the reader may still be
			// running on return.
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Same contract and bounds as awaitAvailable.
	 */
	boolean waitForBytes(int requiredBytes) throws IOException {
		int availableBytes;

		if (requiredBytes == 0) {
			return true;
		}

		if (requiredBytes <= 0 || requiredBytes >= 671273965 * capacity) {
			throw new IOException();
		}

		synchronized (this) {
			if (-620647127 * readPos <= writePos * -458040065) {
				availableBytes = -458040065 * writePos - readPos * -620647127;
			} else {
				availableBytes = writePos * -458040065
						+ (671273965 * capacity - readPos * -620647127);
			}
			if (availableBytes < requiredBytes) {
				if (null != error) {
					throw new IOException(error.toString());
				} else {
					notifyAll();
					return false;
				}
			} else {
				return true;
			}
		}
	}

	/**
	 * Buffered count; throws only when none are buffered and error is set.
	 */
	int available() throws IOException {
		synchronized (this) {
			int available;
			if (-620647127 * readPos <= writePos * -458040065) {
				available = -458040065 * writePos - readPos * -620647127;
			} else {
				available = capacity * 671273965 - readPos * -620647127
						+ writePos * -458040065;
			}

			if (available <= 0 && null != error) {
				throw new IOException(error.toString());
			}

			// super.notifyAll is Object's notifyAll on this same monitor, waking a waiting writer.
			super.notifyAll();
			return available;
		}
	}

	/**
	 * Copies up to length buffered bytes without waiting and returns how many; 0 means nothing is
	 * buffered yet while error is unset.
	 */
	int readInto(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			int avail;

			synchronized (this) {
				if (readPos * -620647127 <= -458040065 * writePos) {
					avail = -458040065 * writePos - -620647127 * readPos;
				} else {
					avail = -458040065 * writePos + (capacity * 671273965 - -620647127 * readPos);
				}
				// Short reads are normal: the request is cut down to what is buffered.
				if (length > avail) {
					length = avail;
				}

				// The error surfaces only when nothing is copied, so earlier data is delivered
				// first; a zero-length request throws whenever error is set.
				if (length == 0 && null != error) {
					throw new IOException(error.toString());
				}

				// The copy splits at the physical end; e.g. ring length 5, readPos 3 and 4 bytes
				// copy slots 3-4 then 0-1, and readPos becomes (3 + 4) % 5 = 2.
				if (readPos * -620647127 + length <= 671273965 * capacity) {
					System.arraycopy(buffer, readPos * -620647127, dest,
							offset, length);
				} else {
					int tailLength = capacity * 671273965 - readPos * -620647127;
					System.arraycopy(buffer, readPos * -620647127, dest,
							offset, tailLength);
					System.arraycopy(buffer, 0, dest, offset + tailLength, length - tailLength);
				}

				readPos = 126959385 * ((length + -620647127 * readPos)
						% (671273965 * capacity));

				notifyAll();
			}

			return length;
			
		} else {
			// Thrown for negative length or offset, or a range past the end of dest.
			throw new IOException();
		}
	}

	InputBuffer(InputStream source, int capacity) {
		try {
			this.readPos = 0;
			this.writePos = 0;
			this.source = source;
			// One extra slot lets the requested number of bytes be buffered while one slot stays
			// free; e.g. 4 gives a ring of 5.
			this.capacity = (1 + capacity) * 832995813;
			this.buffer = new byte[671273965 * this.capacity];
			// The thread starts before the constructor returns, and as a daemon it does not keep
			// the JVM alive.
			this.thread = new Thread(this);
			this.thread.setDaemon(true);
			this.thread.start();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sd.<init>(" + ')');
		}
	}

	/**
	 * Same result and error rule as available().
	 */
	int availableCount() throws IOException {
		synchronized (this) {
			int available;
			if (-620647127 * readPos <= writePos * -458040065) {
				available = -458040065 * writePos - readPos * -620647127;
			} else {
				available = capacity * 671273965 - readPos * -620647127
						+ writePos * -458040065;
			}

			if (available <= 0 && null != error) {
				throw new IOException(error.toString());
			}

			notifyAll();
			return available;
		}
	}

	/**
	 * Same contract and bounds as awaitAvailable.
	 */
	boolean awaitCount(int count) throws IOException {
		if (count == 0) {
			return true;
		}

		if (count <= 0 || count >= 671273965 * capacity) {
			throw new IOException();
		}
		synchronized (this) {
			int avail;
			if (-620647127 * readPos <= writePos * -458040065) {
				avail = -458040065 * writePos - readPos * -620647127;
			} else {
				avail = writePos * -458040065
						+ (671273965 * capacity - readPos * -620647127);

			}

			if (avail >= count) {
				return true;
			}
			if (null != error) {
				throw new IOException(error.toString());
			} else {
				notifyAll();
				return false;
			}

		}
	}

	/**
	 * Same behaviour as readByte.
	 */
	int readSingle() throws IOException {
		synchronized (this) {
			int value;
			if (-458040065 * writePos == -620647127 * readPos) {
				if (error != null)
					throw new IOException(error.toString());
				else
					return -1;
			} else {
				value = buffer[readPos * -620647127] & 0xFF;
				readPos = 126959385 * ((-620647127 * readPos + 1) % (capacity * 671273965));
				notifyAll();
				return value;
			}
		}
	}

	/**
	 * Same clamping, error rule and split copy as readInto.
	 */
	int readRange(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int avail;
				if (readPos * -620647127 <= -458040065 * writePos) {
					avail = -458040065 * writePos - -620647127 * readPos;
				} else {
					avail = -458040065 * writePos
							+ (671273965 * capacity - -620647127 * readPos);
				}
				if (length > avail) {
					length = avail;
				}
				if (length == 0 && null != error) {
					throw new IOException(error.toString());
				}
				if (readPos * -620647127 + length <= 671273965 * capacity) {
					System.arraycopy(buffer, readPos * -620647127, dest,
							offset, length);
				} else {
					int tailLength = 671273965 * capacity - readPos * -620647127;
					System.arraycopy(buffer, readPos * -620647127, dest,
							offset, tailLength);
					System.arraycopy(buffer, 0, dest, tailLength + offset, length - tailLength);
				}
				readPos = 126959385 * ((length + -620647127 * readPos)
						% (capacity * 671273965));
				notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				int writableCapacity;
				synchronized (this) {
					while (true) {
						if (null != error) {
							return;
						}
						if (readPos * -620647127 == 0) {
							writableCapacity = 671273965 * capacity - -458040065 * writePos - 1;
						} else if (-620647127 * readPos <= writePos * -458040065) {
							writableCapacity = capacity * 671273965 - -458040065 * writePos;
						} else {
							writableCapacity = readPos * -620647127 - writePos * -458040065 - 1;
						}
						if (writableCapacity > 0) {
							break;
						}
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}
				int bytesRead;
				try {
					bytesRead = source.read(buffer, -458040065 * writePos, writableCapacity);
					if (bytesRead == -1) {
						throw new EOFException();
					}
				} catch (IOException e) {
					synchronized (this) {
						error = e;
					}
					return;
				}
				synchronized (this) {
					writePos = -2088492289 * ((-458040065 * writePos + bytesRead) % (capacity * 671273965));
				}
			}
		} catch (RuntimeException e) {
			// A runtime exception ends the thread through ErrorWrapper.wrap without setting error.
			throw ErrorWrapper.wrap(e, "sd.run(" + ')');
		}
	}

	/**
	 * Same clamping, error rule and split copy as readInto.
	 */
	int readArray(byte[] dest, int offset, int length) throws IOException {
		int avail;

		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				if (readPos * -620647127 <= -458040065 * writePos) {
					avail = -458040065 * writePos - -620647127 * readPos;
				} else {
					avail = -458040065 * writePos + (capacity * 671273965 - -620647127 * readPos);
				}

				if (length > avail) {
					length = avail;
				}

				if (length == 0 && null != error) {
					throw new IOException(error.toString());
				}

				if (readPos * -620647127 + length <= 671273965 * capacity) {
					System.arraycopy(buffer, readPos * -620647127, dest, offset, length);
				} else {
					// avail is reused here as the length of the part before the physical end.
					avail = 671273965 * capacity - readPos * -620647127;
					System.arraycopy(buffer, readPos * -620647127, dest, offset, avail);
					System.arraycopy(buffer, 0, dest, offset + avail, length - avail);
				}

				readPos = 126959385 * ((length + -620647127 * readPos) % (671273965 * capacity));

				notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same clamping, error rule and split copy as readInto.
	 */
	int readSpan(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int avail;
				if (readPos * -620647127 <= -458040065 * writePos) {
					avail = -458040065 * writePos - -620647127 * readPos;
				} else {
					avail = -458040065 * writePos + (capacity * 671273965 - -620647127 * readPos);
				}

				if (length > avail) {
					length = avail;
				}

				if (length == 0 && null != error) {
					throw new IOException(error.toString());
				}

				if (readPos * -620647127 + length <= 671273965 * capacity) {
					System.arraycopy(buffer, readPos * -620647127, dest,	offset, length);
				} else {
					avail = capacity * 671273965 - readPos * -620647127;
					System.arraycopy(buffer, readPos * -620647127, dest, offset, avail);
					System.arraycopy(buffer, 0, dest, avail + offset, length - avail);
				}

				readPos = 126959385 * ((length + -620647127 * readPos) % (671273965 * capacity));
				notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same clamping, error rule and split copy as readInto.
	 */
	int readBlock(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int avail;
				if (-620647127 * this.readPos <= -458040065 * this.writePos) {
					avail = -458040065 * this.writePos - -620647127 * this.readPos;
				} else {
					avail = -458040065 * this.writePos + (this.capacity * 671273965 - -620647127 * this.readPos);
				}
				if (length > avail) {
					length = avail;
				}
				if (length == 0 && null != this.error) {
					throw new IOException(this.error.toString());
				}
				if (this.readPos * -620647127 + length <= this.capacity * 671273965) {
					System.arraycopy(this.buffer, this.readPos * -620647127, dest, offset, length);
				} else {
					int firstPart = this.capacity * 671273965 - this.readPos * -620647127;
					System.arraycopy(this.buffer, this.readPos * -620647127, dest, offset, firstPart);
					System.arraycopy(this.buffer, 0, dest, offset + firstPart, length - firstPart);
				}
				this.readPos = 126959385 * ((length + -620647127 * this.readPos) % (this.capacity * 671273965));
				this.notifyAll();
				return length;
			}
		}
		throw new IOException();
	}

	/**
	 * Same stop sequence as stopReader.
	 */
	void closeQuietly() {
		synchronized (this) {
			if (error == null) {
				error = new IOException("");
			}
			notifyAll();
		}
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Same contract and bounds as awaitAvailable.
	 */
	boolean awaitBytesCount(int count) throws IOException {
		int avail;

		if (count == 0) {
			return true;
		}

		if (count <= 0 || count >= 671273965 * capacity) {
			throw new IOException();
		}

		synchronized (this) {
			if (-620647127 * readPos <= writePos * -458040065) {
				avail = -458040065 * writePos - readPos * -620647127;
			} else {
				avail = writePos * -458040065
						+ (671273965 * capacity - readPos * -620647127);
			}

			if (avail < count) {
				if (null != error) {
					throw new IOException(error.toString());
				} else {
					notifyAll();
					return false;
				}
			} else {
				return true;
			}
		}
	}

	/**
	 * Same stop sequence as stopReader.
	 */
	void shutdownNow() {
		synchronized (this) {
			if (error == null) {
				error = new IOException("");
			}
			notifyAll();
		}
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Same stop sequence as stopReader.
	 */
	void joinThread() {
		synchronized (this) {
			if (this.error == null) {
				this.error = new IOException("");
			}
			this.notifyAll();
		}
		try {
			this.thread.join();
		} catch (InterruptedException e) {
		}
	}
}
