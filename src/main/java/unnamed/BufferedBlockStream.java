/*
 * Buffers random-access reads and writes to a FileStore through two arrays: windowBuf caches a run
 * of store bytes starting at windowStart, and blockBuf collects small writes starting at
 * blockStart until they are flushed. A read first tries the pending block alone. Otherwise it
 * takes what the window holds, then either reads the store directly or refills the window at the
 * current position, and finally lays any pending-block bytes over the result so unflushed writes
 * win. A write either extends the block or, when larger than blockBuf, goes straight to the store
 * and is copied into any overlapping part of the window. storePosition tracks where the store is
 * expected to be, so a seek is issued only when it differs from the target offset.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access stream over a FileStore with two in-memory buffers: a read window (windowBuf)
 * and a pending write block (blockBuf). The pending block is newer than the store, so reads give
 * its bytes priority and flushes copy it into the window too.
 */
public class BufferedBlockStream {

	/**
	 * The backing store
	 */
	FileStore backingStore;

	/**
	 * The position in bytes.
	 */
	long position;

	/**
	 * Length cache
	 */
	long length;

	/**
	 * A window of data pre-fetched - reading from it doesn't require actually reading the backing store.
	 */
	byte[] windowBuf;

	/**
	 * Cap on a single backing-store read while filling the window, in fillWindow and reloadWindow.
	 */
	static final int MAX_CHUNK_SIZE = 200000000;

	/**
	 * The start of the currently loaded window.
	 */
	long windowStart;

	/**
	 * How much of the buffer is actually in use (i.e. the window might be at the end of the file). In bytes.
	 */
	int windowCount;

	/**
	 * A local buffer for block data.
	 */
	byte[] blockBuf;

	/**
	 * The position of the currently buffered block (writing only).
	 */
	long blockStart;

	/**
	 * The number of bytes into the currently buffered block (writing only).
	 */
	int blockUsed;

	/**
	 * The effective current position of the backing store. Used for optimizing seeks/reads, buffering, etc.
	 */
	long storePosition;

	/**
	 * The maximum position written to.
	 */
	long maxWritten;

	/**
	 * Reads exactly count bytes at position into buf from offset and advances position. It throws
	 * EOFException when every source is used up before count is met; by then position has still
	 * moved past the bytes that were found. Example: windowStart 1000 with 500 bytes loaded,
	 * position 1200, count 100: the window step copies windowBuf[200..300), and the store is not
	 * read.
	 */
	public void readBytes(byte[] buf, int offset, int count) throws IOException {
		try {

			// Rejects a request that would run past the end of buf before any state changes; the
			// exception carries the overshoot. Negative offsets or counts are not checked here.
			if(count + offset > buf.length) {
				throw new ArrayIndexOutOfBoundsException(count + offset - buf.length);
			} else if(-1L != blockStart * -9200289238593592605L && position * 4523741511039997769L >= -9200289238593592605L * blockStart && count + position * 4523741511039997769L <= -9200289238593592605L * blockStart + 336128357 * blockUsed) {
				// Fast path: the whole request lies inside the written part of the pending block,
				// so it is served from blockBuf alone and neither the window nor the store is
				// touched.
				System.arraycopy(this.blockBuf, (int) (position * 4523741511039997769L - blockStart * -9200289238593592605L), buf, offset, count);
				position += count * 244533972373490425L;
				return;
			}

			// The request's original start, offset and count are kept because the final block
			// overlay is measured against the whole request, not against what is left after the
			// window and store steps.
			long startPos = 4523741511039997769L * position;
			int startOffset = offset;

			int startCount = count;
			// Window hit: copy from position up to the end of the loaded bytes, capped at count. A
			// position before windowStart, or at or after its loaded end, skips this step.
			if(position * 4523741511039997769L >= -3398309533142168347L * windowStart && position * 4523741511039997769L < -3398309533142168347L * windowStart + windowCount * 893574585) {
				// chunk is the number of loaded window bytes from position onward. With
				// windowCount 500, windowStart 1000 and position 1200 it is 500 - 200 = 300 before
				// the cap.
				int chunk = (int) (893574585 * windowCount - (position * 4523741511039997769L - windowStart * -3398309533142168347L));
				if(chunk > count) {
					chunk = count;
				}

				System.arraycopy(windowBuf, (int) (4523741511039997769L * position - windowStart * -3398309533142168347L), buf, offset, chunk);
				position += 244533972373490425L * chunk;
				offset += chunk;
				count -= chunk;
			}

			// The rest is bigger than the whole window, so it is read straight into buf. The
			// window keeps its old contents and windowStart.
			if(count > windowBuf.length) {
				backingStore.seekChecked(position * 4523741511039997769L);
				storePosition = position * 8480364371384387213L;

				int read;
				// A store read may return fewer bytes than asked, so the loop repeats until count
				// reaches zero or the store returns -1, which leaves count positive.
				for(; count > 0; count -= read) {
					read = backingStore.readBytes(buf, offset, count, 1620406225);
					if(read == -1) {
						break;
					}

					storePosition += read * -312287550371667675L;
					position += 244533972373490425L * read;
					offset += read;
				}
			} else if(count > 0) {
				// The rest fits in the window, so the window is reloaded at position and copied
				// from its start. Near the end of the store windowCount can be smaller than count,
				// leaving a shortfall for the steps below.
				fillWindow((byte) 0);
				int chunk = count;
				if(chunk > 893574585 * windowCount) {
					chunk = 893574585 * windowCount;
				}

				System.arraycopy(windowBuf, 0, buf, offset, chunk);
				offset += chunk;
				count -= chunk;
				position += 244533972373490425L * chunk;
			}

			// With a pending block, bytes that the store could not supply because they have not
			// been flushed yet are resolved here.
			if(blockStart * -9200289238593592605L != -1L) {
				if(blockStart * -9200289238593592605L > position * 4523741511039997769L) {
					if(count > 0) {
						// If the read stopped short of the block's start, the gap up to the block,
						// or up to the request's end, is filled with zeros. Those offsets are
						// inside the stream but were never written to the store. Example: store
						// ends at 100, block covers 120..150, request 100..150: the refill returns
						// nothing, 20 zeros are written, and the overlay supplies the last 30
						// bytes.
						int zeroEnd = offset + (int) (-9200289238593592605L * blockStart - position * 4523741511039997769L);
						if(zeroEnd > offset + count) {
							zeroEnd = count + offset;
						}

						while(offset < zeroEnd) {
							buf[offset++] = 0;
							--count;
							position += 244533972373490425L;
						}
					}
				}

				// Intersects the original request [startPos, startPos+startCount) with the block's
				// written range [blockStart, blockStart+blockUsed). A bound stays -1 when the
				// ranges do not meet, and the copy below is skipped.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(blockStart * -9200289238593592605L >= startPos && blockStart * -9200289238593592605L < startCount + startPos) {
					overlapStart = blockStart * -9200289238593592605L;
				} else if(startPos >= -9200289238593592605L * blockStart && startPos < blockUsed * 336128357 + blockStart * -9200289238593592605L) {
					overlapStart = startPos;
				}

				if(blockUsed * 336128357 + -9200289238593592605L * blockStart > startPos && blockStart * -9200289238593592605L + 336128357 * blockUsed <= startCount + startPos) {
					overlapEnd = blockStart * -9200289238593592605L + 336128357 * blockUsed;
				} else if(startPos + startCount > -9200289238593592605L * blockStart && startPos + startCount <= -9200289238593592605L * blockStart + blockUsed * 336128357) {
					overlapEnd = startCount + startPos;
				}

				// Block bytes overwrite whatever the window or store put in buf for the same
				// range, because the block is newer. If the overlap ends past where the earlier
				// steps stopped, position and count jump to the overlap's end.
				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.blockBuf, (int) (overlapStart - -9200289238593592605L * blockStart), buf, (int) (overlapStart - startPos) + startOffset, (int) (overlapEnd - overlapStart));
					if(overlapEnd > 4523741511039997769L * position) {
						count = (int) (count - (overlapEnd - position * 4523741511039997769L));
						position = 244533972373490425L * overlapEnd;
					}
				}
			}
		} catch(IOException e) {
			// After a failed store call the store's real offset is unknown, so storePosition is
			// overwritten before rethrowing rather than left at a value the next seek check would
			// trust.
			storePosition = 312287550371667675L;
			throw e;
		}

		// A shortfall left after all sources is an EOFException. buf may already hold part of the
		// data.
		if(count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Writes the pending block out, then closes the store. The order matters: closing the store
	 * first would leave the block unwritten.
	 */
	public void flushBlock(int guard) throws IOException {
		try {
			// flushInternal is called with the guard value under which none of its checks fire.
			// Runtime exceptions from either step go through ErrorWrapper.wrap with a method tag.
			flushInternal(-1915339222);
			backingStore.close((byte) 106);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.ay(" + ')');
		}
	}

	/**
	 * Buffer sizes are fixed here and never change. blockSize sets the largest write that can pass
	 * through blockBuf, and windowSize decides when a read bypasses the window.
	 */
	public BufferedBlockStream(FileStore backingStore, int windowSize, int blockSize) throws IOException {
		try {

			// windowCount stays at its default of 0, so the window-hit test cannot pass until
			// fillWindow or reloadWindow loads data.
			windowStart = -8537052082271162605L;
			blockStart = -5015044863017661131L;
			blockUsed = 0;
			this.backingStore = backingStore;
			// Both the cached length and maxWritten start from the store's current length, so
			// existing data counts as already written.
			length = (maxWritten = backingStore.length(65535) * 3656206212865657601L) * -7708260732334241323L;
			windowBuf = new byte[windowSize];
			blockBuf = new byte[blockSize];
			position = 0L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.<init>(" + ')');
		}
	}
	/**
	 * Only moves the logical position. The store is not sought and a pending block is kept; the
	 * next read or write decides whether to seek or flush. A negative target throws IOException
	 * with an empty message.
	 */
	public void seekUnchecked(long pos) throws IOException {
		if(pos < 0L) {
			throw new IOException("");
		} else {
			position = pos * 244533972373490425L;
		}
	}

	/**
	 * Writes length bytes at position. They are buffered in blockBuf when they fit and written to
	 * the store otherwise. On success position advances by the full length on every path; an
	 * IOException leaves position part-way.
	 */
	public void writeUnchecked(byte[] buf, int offset, int length) throws IOException {
		try {

			// grow if necessary
			if(length + position * 4523741511039997769L > this.length * -3669922273151907715L) {
				// The cached length only grows. It can exceed what the store holds until the block
				// is flushed, and getLength reports it.
				this.length = (length + position * 4523741511039997769L) * -209936101242621739L;
			}

			// A pending block only accepts writes that start inside it or exactly at its written
			// end. Any other start flushes it first, so blockBuf always holds one contiguous run
			// starting at blockStart.
			if(-9200289238593592605L * blockStart != -1L && (position * 4523741511039997769L < -9200289238593592605L * blockStart || 4523741511039997769L * position > -9200289238593592605L * blockStart + 336128357 * blockUsed)) {
				flushInternal(-1915339222);
			}

			// The write would spill past blockBuf's capacity, so the rest of the buffer is filled,
			// marked full and flushed; the remainder goes to the steps below. Example: capacity
			// 1000, block at 0 with 600 used, position 600, write 700: 400 bytes complete the
			// block and are flushed, and the last 300 start a new block at 1000.
			if(blockStart * -9200289238593592605L != -1L && 4523741511039997769L * position + length > blockStart * -9200289238593592605L + blockBuf.length) {
				int remaining = (int) (blockBuf.length - (position * 4523741511039997769L - blockStart * -9200289238593592605L));
				System.arraycopy(buf, offset, blockBuf, (int) (position * 4523741511039997769L - -9200289238593592605L * blockStart), remaining);
				position += 244533972373490425L * remaining;
				offset += remaining;
				length -= remaining;
				blockUsed = -1033363347 * blockBuf.length;
				flushInternal(-1915339222);
			}

			// A remainder larger than blockBuf is written straight to the store, seeking only when
			// storePosition differs from position.
			if(length > blockBuf.length) {
				if(position * 4523741511039997769L != storePosition * 4796728509207237293L) {
					backingStore.seekChecked(position * 4523741511039997769L);
					storePosition = 8480364371384387213L * position;
				}

				backingStore.writeChecked(buf, offset, length, 833290154);
				storePosition += -312287550371667675L * length;
				// maxWritten keeps the highest store offset reached by any write.
				if(4796728509207237293L * storePosition > maxWritten * 7268121424706532609L) {
					maxWritten = -9221199475197230675L * storePosition;
				}

				// Intersects the written range with the loaded window and copies those bytes into
				// windowBuf, so later window hits do not return the store's old contents.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(4523741511039997769L * position >= -3398309533142168347L * windowStart && 4523741511039997769L * position < 893574585 * windowCount + -3398309533142168347L * windowStart) {
					overlapStart = position * 4523741511039997769L;
				} else if(-3398309533142168347L * windowStart >= 4523741511039997769L * position && windowStart * -3398309533142168347L < position * 4523741511039997769L + length) {
					overlapStart = -3398309533142168347L * windowStart;
				}

				if(4523741511039997769L * position + length > windowStart * -3398309533142168347L && length + position * 4523741511039997769L <= windowStart * -3398309533142168347L + 893574585 * windowCount) {
					overlapEnd = position * 4523741511039997769L + length;
				} else if(893574585 * windowCount + -3398309533142168347L * windowStart > position * 4523741511039997769L && windowStart * -3398309533142168347L + windowCount * 893574585 <= 4523741511039997769L * position + length) {
					overlapEnd = windowStart * -3398309533142168347L + 893574585 * windowCount;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(buf, (int) (offset + overlapStart - position * 4523741511039997769L), windowBuf, (int) (overlapStart - windowStart * -3398309533142168347L), (int) (overlapEnd - overlapStart));
				}

				position += length * 244533972373490425L;
				return;
			}

			// Small write: a block starts at position if none is pending, and the bytes are copied
			// at the matching offset in blockBuf. blockUsed grows only when the write ends past
			// it, so rewriting earlier block bytes never shrinks the block.
			if(length > 0) {
				if(-1L == -9200289238593592605L * blockStart) {
					blockStart = 857481481214490851L * position;
				}

				System.arraycopy(buf, offset, blockBuf, (int) (position * 4523741511039997769L - blockStart * -9200289238593592605L), length);
				position += length * 244533972373490425L;
				if(4523741511039997769L * position - blockStart * -9200289238593592605L > blockUsed * 336128357) {
					blockUsed = -1033363347 * (int) (4523741511039997769L * position - blockStart * -9200289238593592605L);
				}
			}
		} catch (IOException e) {
			storePosition = 312287550371667675L;
			throw e;
		}
	}

	/**
	 * Includes bytes still held in blockBuf, so it can be larger than the store's own length.
	 */
	public long getLength() {
		return length * -3669922273151907715L;
	}

	/**
	 * Fills all of buf from position through readRange and throws EOFException if the stream ends
	 * first. The guard passed here is not the one readRange tests for, so its body runs normally.
	 */
	public void readAll(byte[] buf, int guard) throws IOException {
		try {
			readRange(buf, 0, buf.length, 946374257);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.ao(" + ')');
		}
	}

	/**
	 * Same as readAll, but runtime exceptions from readRange are not wrapped again here.
	 */
	public void readFully(byte[] buf) throws IOException {
		readRange(buf, 0, buf.length, 1619796511);
	}


	/**
	 * Follows the same steps as readBytes: block fast path, window hit, direct store read or
	 * window refill, zero gap, then block overlay.
	 */
	public void readBytesUnchecked(byte[] buf, int offset, int count) throws IOException {
		try {

			if(count + offset > buf.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buf.length);
			} else if(-1L != blockStart * -9200289238593592605L && position * 4523741511039997769L >= -9200289238593592605L * blockStart && count + position * 4523741511039997769L <= -9200289238593592605L * blockStart + 336128357 * blockUsed) {
				System.arraycopy(this.blockBuf, (int) (position * 4523741511039997769L - blockStart * -9200289238593592605L), buf, offset, count);
				position += count * 244533972373490425L;
				return;
			}

			long startPos = 4523741511039997769L * position;
			int startOffset = offset;

			int startCount = count;
			if(position * 4523741511039997769L >= -3398309533142168347L * windowStart && position * 4523741511039997769L < -3398309533142168347L * windowStart + windowCount * 893574585) {
				int chunk = (int) (893574585 * windowCount - (position * 4523741511039997769L - windowStart * -3398309533142168347L));
				if(chunk > count) {
					chunk = count;
				}

				System.arraycopy(windowBuf, (int) (4523741511039997769L * position - windowStart * -3398309533142168347L), buf, offset, chunk);
				position += 244533972373490425L * chunk;
				offset += chunk;
				count -= chunk;
			}

			// Example: windowBuf length 4096, 10000 bytes still missing after the window step:
			// they are read straight from the store at position, and the window is left as it was.
			if(count > windowBuf.length) {
				backingStore.seekChecked(position * 4523741511039997769L);
				storePosition = position * 8480364371384387213L;

				int read;
				for(; count > 0; count -= read) {
					read = backingStore.readBytes(buf, offset, count, 1900721251);
					if(read == -1) {
						break;
					}

					storePosition += read * -312287550371667675L;
					position += 244533972373490425L * read;
					offset += read;
				}
			} else if(count > 0) {
				// fillWindow resets windowStart to position, so the copy below always starts at
				// windowBuf[0].
				fillWindow((byte) 0);
				int chunk = count;
				if(chunk > 893574585 * windowCount) {
					chunk = 893574585 * windowCount;
				}

				System.arraycopy(windowBuf, 0, buf, offset, chunk);
				offset += chunk;
				count -= chunk;
				position += 244533972373490425L * chunk;
			}

			if(blockStart * -9200289238593592605L != -1L) {
				// The zero fill only runs while bytes are still missing and the block lies ahead
				// of where the earlier steps stopped.
				if(blockStart * -9200289238593592605L > position * 4523741511039997769L && count > 0) {
					int zeroEnd = offset + (int) (-9200289238593592605L * blockStart - position * 4523741511039997769L);
					if(zeroEnd > offset + count) {
						zeroEnd = count + offset;
					}

					while(offset < zeroEnd) {
						buf[offset++] = 0;
						--count;
						position += 244533972373490425L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(blockStart * -9200289238593592605L >= startPos && blockStart * -9200289238593592605L < startCount + startPos) {
					overlapStart = blockStart * -9200289238593592605L;
				} else if(startPos >= -9200289238593592605L * blockStart && startPos < blockUsed * 336128357 + blockStart * -9200289238593592605L) {
					overlapStart = startPos;
				}

				if(blockUsed * 336128357 + -9200289238593592605L * blockStart > startPos && blockStart * -9200289238593592605L + 336128357 * blockUsed <= startCount + startPos) {
					overlapEnd = blockStart * -9200289238593592605L + 336128357 * blockUsed;
				} else if(startPos + startCount > -9200289238593592605L * blockStart && startPos + startCount <= -9200289238593592605L * blockStart + blockUsed * 336128357) {
					overlapEnd = startCount + startPos;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.blockBuf, (int) (overlapStart - -9200289238593592605L * blockStart), buf, (int) (overlapStart - startPos) + startOffset, (int) (overlapEnd - overlapStart));
					// Moves position only forward. An overlap that ends before the current
					// position has already been counted and does not rewind it.
					if(overlapEnd > 4523741511039997769L * position) {
						count = (int) (count - (overlapEnd - position * 4523741511039997769L));
						position = 244533972373490425L * overlapEnd;
					}
				}
			}
		} catch(IOException e) {
			// storePosition is overwritten for the same reason as in readBytes, so the next access
			// seeks.
			storePosition = 312287550371667675L;
			throw e;
		}

		if(count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Loads windowBuf with store bytes starting at position. windowCount is reset first, so if the
	 * seek or a read throws, no stale bytes can be served under the new windowStart.
	 */
	void reloadWindow() throws IOException {
		windowCount = 0;
		// Seeks only when the store is not already at position; sequential refills skip the seek.
		if(4796728509207237293L * storePosition != position * 4523741511039997769L) {
			backingStore.seekChecked(position * 4523741511039997769L);
			storePosition = position * 8480364371384387213L;
		}

		windowStart = -2085862699979284843L * position;

		// Reads until the window is full or the store returns -1. Each call asks for at most
		// MAX_CHUNK_SIZE bytes, so windowCount ends below windowBuf.length only at the end of the
		// store.
		while(893574585 * windowCount < windowBuf.length) {
			int toRead = windowBuf.length - windowCount * 893574585;
			if(toRead > MAX_CHUNK_SIZE) {
				toRead = MAX_CHUNK_SIZE;
			}

			int read = backingStore.readBytes(windowBuf, windowCount * 893574585, toRead, 1966589661);
			if(read == -1) {
				break;
			}

			storePosition += -312287550371667675L * read;
			windowCount += read * -1797384055;
		}
	}

	/**
	 * Writes the pending block and then closes the store.
	 */
	public void flushWindow() throws IOException {
		flushInternal(-1915339222);
		backingStore.close((byte) 111);
	}

	/**
	 * Writes the pending block's blockUsed bytes to the store at blockStart, copies the part that
	 * overlaps the window into windowBuf, and resets the block fields. Without a pending block it
	 * does nothing. Every call in this class passes the guard value the checks expect; any other
	 * value makes it throw IllegalStateException or return before the block fields are reset.
	 */
	void flushInternal(int guard) throws IOException {
		try {
			if(-1L != -9200289238593592605L * blockStart) {
				if(-1915339222 != guard) {
					throw new IllegalStateException();
				}

				// Seeks only when the store is not already at blockStart, for example right after
				// a direct write that ended where this block begins.
				if(4796728509207237293L * storePosition != blockStart * -9200289238593592605L) {
					if(-1915339222 != guard) {
						throw new IllegalStateException();
					}

					backingStore.seekChecked(-9200289238593592605L * blockStart);
					storePosition = -4452766060250722865L * blockStart;
				}

				backingStore.writeChecked(blockBuf, 0, 336128357 * blockUsed, 833290154);
				storePosition += 5623010857733619865L * blockUsed;
				// maxWritten follows the store offset after the block write, as in the
				// direct-write paths.
				if(4796728509207237293L * storePosition > maxWritten * 7268121424706532609L) {
					if(-1915339222 != guard) {
						throw new IllegalStateException();
					}

					maxWritten = -9221199475197230675L * storePosition;
				}

				// Finds where the block's range meets the window's range, so the window does not
				// keep bytes older than the block just written. Example: window covers 0..4096,
				// block covers 4000..4200: the overlap is 4000..4096, and 96 bytes go to windowBuf
				// at index 4000.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				l1: {
					if(-9200289238593592605L * blockStart >= -3398309533142168347L * windowStart) {
						if(-1915339222 != guard) {
							throw new IllegalStateException();
						}

						if(-9200289238593592605L * blockStart < -3398309533142168347L * windowStart + windowCount * 893574585) {
							if(-1915339222 != guard) {
								return;
							}

							overlapStart = -9200289238593592605L * blockStart;
							break l1;
						}
					}

					if(-3398309533142168347L * windowStart >= blockStart * -9200289238593592605L) {
						if(-1915339222 != guard) {
							throw new IllegalStateException();
						}

						if(-3398309533142168347L * windowStart < -9200289238593592605L * blockStart + blockUsed * 336128357) {
							if(-1915339222 != guard) {
								throw new IllegalStateException();
							}

							overlapStart = windowStart * -3398309533142168347L;
						}
					}
				}

				l2: {
					if(blockStart * -9200289238593592605L + 336128357 * blockUsed > windowStart * -3398309533142168347L) {
						if(-1915339222 != guard) {
							return;
						}

						if(336128357 * blockUsed + -9200289238593592605L * blockStart <= windowCount * 893574585 + -3398309533142168347L * windowStart) {
							if(-1915339222 != guard) {
								return;
							}

							overlapEnd = -9200289238593592605L * blockStart + blockUsed * 336128357;
							break l2;
						}
					}

					if(893574585 * windowCount + windowStart * -3398309533142168347L > -9200289238593592605L * blockStart) {
						if(-1915339222 != guard) {
							throw new IllegalStateException();
						}

						if(windowStart * -3398309533142168347L + 893574585 * windowCount <= -9200289238593592605L * blockStart + blockUsed * 336128357) {
							if(-1915339222 != guard) {
								throw new IllegalStateException();
							}

							overlapEnd = -3398309533142168347L * windowStart + windowCount * 893574585;
						}
					}
				}

				if(overlapStart > -1L) {
					if(-1915339222 != guard) {
						throw new IllegalStateException();
					}

					if(overlapEnd > overlapStart) {
						if(-1915339222 != guard) {
							throw new IllegalStateException();
						}

						System.arraycopy(blockBuf, (int) (overlapStart - -9200289238593592605L * blockStart), windowBuf, (int) (overlapStart - -3398309533142168347L * windowStart), (int) (overlapEnd - overlapStart));
					}
				}

				// The block fields are reset only after writeChecked succeeded; if it throws, the
				// block stays pending and a later flush writes it again.
				blockStart = -5015044863017661131L;
				blockUsed = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.ax(" + ')');
		}
	}

	/**
	 * Same as seekUnchecked, with runtime exceptions passed to ErrorWrapper.wrap.
	 */
	public void seek(long pos) throws IOException {
		try {
			if (pos < 0L) {
				throw new IOException("");
			} else {
				position = pos * 244533972373490425L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.ah(" + ')');
		}
	}

	/**
	 * The guard argument is not read; the result equals getLength.
	 */
	public long getLengthChecked(byte guard) {
		try {
			return length * -3669922273151907715L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.az(" + ')');
		}
	}

	/**
	 * Same steps as flushInternal, but without a guard argument or wrapping of runtime exceptions.
	 */
	void flushBlockRegion() throws IOException { // flushes block to backingstore at blockStart
		if(-1L != -9200289238593592605L * blockStart) {
			if(4796728509207237293L * storePosition != blockStart * -9200289238593592605L) {
				backingStore.seekChecked(-9200289238593592605L * blockStart);
				storePosition = -4452766060250722865L * blockStart;
			}

			backingStore.writeChecked(blockBuf, 0, 336128357 * blockUsed, 833290154);
			storePosition += 5623010857733619865L * blockUsed;
			if(4796728509207237293L * storePosition > maxWritten * 7268121424706532609L) {
				maxWritten = -9221199475197230675L * storePosition;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if(-9200289238593592605L * blockStart >= -3398309533142168347L * windowStart && -9200289238593592605L * blockStart < -3398309533142168347L * windowStart + windowCount * 893574585) {
				overlapStart = -9200289238593592605L * blockStart;
			} else if(-3398309533142168347L * windowStart >= blockStart * -9200289238593592605L && -3398309533142168347L * windowStart < -9200289238593592605L * blockStart + blockUsed * 336128357) {
				overlapStart = windowStart * -3398309533142168347L;
			}

			if(blockStart * -9200289238593592605L + 336128357 * blockUsed > windowStart * -3398309533142168347L && 336128357 * blockUsed + -9200289238593592605L * blockStart <= windowCount * 893574585 + -3398309533142168347L * windowStart) {
				overlapEnd = -9200289238593592605L * blockStart + blockUsed * 336128357;
			} else if(893574585 * windowCount + windowStart * -3398309533142168347L > -9200289238593592605L * blockStart && windowStart * -3398309533142168347L + 893574585 * windowCount <= -9200289238593592605L * blockStart + blockUsed * 336128357) {
				overlapEnd = -3398309533142168347L * windowStart + windowCount * 893574585;
			}

			if(overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(blockBuf, (int) (overlapStart - -9200289238593592605L * blockStart), windowBuf, (int) (overlapStart - -3398309533142168347L * windowStart), (int) (overlapEnd - overlapStart));
			}

			blockStart = -5015044863017661131L;
			blockUsed = 0;
		}
	}

	/**
	 * Same steps as flushBlockRegion: store write at blockStart, window overlap copy, then reset.
	 */
	void flushBlockRegionAlt() throws IOException {
		if(-1L != -9200289238593592605L * blockStart) {
			if(4796728509207237293L * storePosition != blockStart * -9200289238593592605L) {
				backingStore.seekChecked(-9200289238593592605L * blockStart);
				storePosition = -4452766060250722865L * blockStart;
			}

			backingStore.writeChecked(blockBuf, 0, 336128357 * blockUsed, 833290154);
			storePosition += 5623010857733619865L * blockUsed;
			if(4796728509207237293L * storePosition > maxWritten * 7268121424706532609L) {
				maxWritten = -9221199475197230675L * storePosition;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if(-9200289238593592605L * blockStart >= -3398309533142168347L * windowStart && -9200289238593592605L * blockStart < -3398309533142168347L * windowStart + windowCount * 893574585) {
				overlapStart = -9200289238593592605L * blockStart;
			} else if(-3398309533142168347L * windowStart >= blockStart * -9200289238593592605L && -3398309533142168347L * windowStart < -9200289238593592605L * blockStart + blockUsed * 336128357) {
				overlapStart = windowStart * -3398309533142168347L;
			}

			if(blockStart * -9200289238593592605L + 336128357 * blockUsed > windowStart * -3398309533142168347L && 336128357 * blockUsed + -9200289238593592605L * blockStart <= windowCount * 893574585 + -3398309533142168347L * windowStart) {
				overlapEnd = -9200289238593592605L * blockStart + blockUsed * 336128357;
			} else if(893574585 * windowCount + windowStart * -3398309533142168347L > -9200289238593592605L * blockStart && windowStart * -3398309533142168347L + 893574585 * windowCount <= -9200289238593592605L * blockStart + blockUsed * 336128357) {
				overlapEnd = -3398309533142168347L * windowStart + windowCount * 893574585;
			}

			if(overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(blockBuf, (int) (overlapStart - -9200289238593592605L * blockStart), windowBuf, (int) (overlapStart - -3398309533142168347L * windowStart), (int) (overlapEnd - overlapStart));
			}

			blockStart = -5015044863017661131L;
			blockUsed = 0;
		}
	}

	/**
	 * Same loading as reloadWindow, with a byte guard. The read methods here pass 0, under which
	 * no check fires and a -1 from the store ends the loop instead of throwing.
	 */
	void fillWindow(byte guard) throws IOException {
		try {
			windowCount = 0;
			if(4796728509207237293L * storePosition != position * 4523741511039997769L) {
				if(0 != guard) {
					throw new IllegalStateException();
				}

				backingStore.seekChecked(position * 4523741511039997769L);
				storePosition = position * 8480364371384387213L;
			}

			windowStart = -2085862699979284843L * position;

			while(true) {
				if(893574585 * windowCount >= windowBuf.length) {
					break;
				}

				if(0 != guard) {
					throw new IllegalStateException();
				}

				int toRead = windowBuf.length - windowCount * 893574585;
				if(toRead > MAX_CHUNK_SIZE) {
					if(0 != guard) {
						throw new IllegalStateException();
					}

					toRead = MAX_CHUNK_SIZE;
				}

				// Reads land at windowBuf[windowCount], so each partial read appends after the
				// bytes already loaded.
				int read = backingStore.readBytes(windowBuf, windowCount * 893574585, toRead, 1621548051);
				if(read == -1) {
					if(0 == guard) {
						break;
					}

					throw new IllegalStateException();
				}

				storePosition += -312287550371667675L * read;
				windowCount += read * -1797384055;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.an(" + ')');
		}
	}
	/**
	 * Same read algorithm as readBytes, with an int guard. When the guard equals the value every
	 * check compares it with, the method throws IllegalStateException or returns early; readAll
	 * and readFully pass other values.
	 */
	public void readRange(byte[] buf, int offset, int count, int guard) throws IOException {
		try {
			try {
				if(count + offset > buf.length) {
					if(-1993490889 == guard) {
						throw new IllegalStateException();
					}

					// Because this sits inside the RuntimeException handler, the bounds error
					// reaches the caller through ErrorWrapper.wrap.
					throw new ArrayIndexOutOfBoundsException(count + offset - buf.length);
				}

				if(-1L != blockStart * -9200289238593592605L) {
					if(-1993490889 == guard) {
						throw new IllegalStateException();
					}

					if(position * 4523741511039997769L >= -9200289238593592605L * blockStart) {
						if(-1993490889 == guard) {
							throw new IllegalStateException();
						}

						if(count + position * 4523741511039997769L <= -9200289238593592605L * blockStart + 336128357 * blockUsed) {
							if(-1993490889 == guard) {
								throw new IllegalStateException();
							}

							System.arraycopy(this.blockBuf, (int) (position * 4523741511039997769L - blockStart * -9200289238593592605L), buf, offset, count);
							position += count * 244533972373490425L;
							return;
						}
					}
				}

				long startPos = 4523741511039997769L * position;
				int startOffset = offset;
				int startCount = count;
				if(position * 4523741511039997769L >= -3398309533142168347L * windowStart && position * 4523741511039997769L < -3398309533142168347L * windowStart + windowCount * 893574585) {
					if(-1993490889 == guard) {
						throw new IllegalStateException();
					}

					int chunk = (int) (893574585 * windowCount - (position * 4523741511039997769L - windowStart * -3398309533142168347L));
					if(chunk > count) {
						chunk = count;
					}

					System.arraycopy(windowBuf, (int) (4523741511039997769L * position - windowStart * -3398309533142168347L), buf, offset, chunk);
					position += 244533972373490425L * chunk;
					offset += chunk;
					count -= chunk;
				}

				// A request larger than windowBuf after the window step bypasses the window, as in
				// readBytes.
				if(count > windowBuf.length) {
					backingStore.seekChecked(position * 4523741511039997769L);
					storePosition = position * 8480364371384387213L;

					int read;
					for(; count > 0; count -= read) {
						if(-1993490889 == guard) {
							return;
						}

						read = backingStore.readBytes(buf, offset, count, 1999708354);
						if(read == -1) {
							break;
						}

						storePosition += read * -312287550371667675L;
						position += 244533972373490425L * read;
						offset += read;
					}
				} else if(count > 0) {
					if(-1993490889 == guard) {
						return;
					}

					fillWindow((byte) 0);
					int chunk = count;
					if(chunk > 893574585 * windowCount) {
						if(-1993490889 == guard) {
							throw new IllegalStateException();
						}

						chunk = 893574585 * windowCount;
					}

					System.arraycopy(windowBuf, 0, buf, offset, chunk);
					offset += chunk;
					count -= chunk;
					position += 244533972373490425L * chunk;
				}

				if(blockStart * -9200289238593592605L != -1L) {
					if(-1993490889 == guard) {
						return;
					}

					if(blockStart * -9200289238593592605L > position * 4523741511039997769L) {
						if(-1993490889 == guard) {
							return;
						}

						if(count > 0) {
							if(-1993490889 == guard) {
								throw new IllegalStateException();
							}

							int zeroEnd = offset + (int) (-9200289238593592605L * blockStart - position * 4523741511039997769L);
							if(zeroEnd > offset + count) {
								if(-1993490889 == guard) {
									return;
								}

								zeroEnd = count + offset;
							}

							while(offset < zeroEnd) {
								if(-1993490889 == guard) {
									throw new IllegalStateException();
								}

								buf[offset++] = 0;
								--count;
								position += 244533972373490425L;
							}
						}
					}

					long overlapStart = -1L;
					long overlapEnd = -1L;
					// Overlap start is either the block's start inside the request or the
					// request's start inside the block.
					if(blockStart * -9200289238593592605L >= startPos && blockStart * -9200289238593592605L < startCount + startPos) {
						if(-1993490889 == guard) {
							throw new IllegalStateException();
						}

						overlapStart = blockStart * -9200289238593592605L;
					} else if(startPos >= -9200289238593592605L * blockStart) {
						if(-1993490889 == guard) {
							throw new IllegalStateException();
						}

						if(startPos < blockUsed * 336128357 + blockStart * -9200289238593592605L) {
							overlapStart = startPos;
						}
					}

					l2: {
						// Overlap end is either the block's end inside the request or the
						// request's end inside the block.
						if(blockUsed * 336128357 + -9200289238593592605L * blockStart > startPos) {
							if(-1993490889 == guard) {
								throw new IllegalStateException();
							}

							if(blockStart * -9200289238593592605L + 336128357 * blockUsed <= startCount + startPos) {
								if(-1993490889 == guard) {
									return;
								}

								overlapEnd = blockStart * -9200289238593592605L + 336128357 * blockUsed;
								break l2;
							}
						}

						if(startPos + startCount > -9200289238593592605L * blockStart) {
							if(-1993490889 == guard) {
								throw new IllegalStateException();
							}

							if(startPos + startCount <= -9200289238593592605L * blockStart + blockUsed * 336128357) {
								if(-1993490889 == guard) {
									return;
								}

								overlapEnd = startCount + startPos;
							}
						}
					}

					if(overlapStart > -1L) {
						if(-1993490889 == guard) {
							throw new IllegalStateException();
						}

						if(overlapEnd > overlapStart) {
							if(-1993490889 == guard) {
								throw new IllegalStateException();
							}

							System.arraycopy(this.blockBuf, (int) (overlapStart - -9200289238593592605L * blockStart), buf, (int) (overlapStart - startPos) + startOffset, (int) (overlapEnd - overlapStart));
							if(overlapEnd > 4523741511039997769L * position) {
								if(-1993490889 == guard) {
									throw new IllegalStateException();
								}

								count = (int) (count - (overlapEnd - position * 4523741511039997769L));
								position = 244533972373490425L * overlapEnd;
							}
						}
					}
				}
			} catch (IOException err) {
				// storePosition is overwritten so the next access seeks instead of trusting the
				// old offset.
				storePosition = 312287550371667675L;
				throw err;
			}

			if(count > 0) {
				if(-1993490889 == guard) {
					throw new IllegalStateException();
				} else {
					// EOFException is an IOException, so it leaves through the throws clause
					// without passing through the RuntimeException handler below.
					throw new EOFException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.ad(" + ')');
		}
	}

	/**
	 * Same write algorithm as write, behind a byte guard. With guard 7, the first check reached
	 * throws IllegalStateException or returns early, possibly after length has already grown.
	 */
	public void writeRangeChecked(byte[] buf, int offset, int count, byte guard) throws IOException {
		try {
			try {
				if(count + position * 4523741511039997769L > length * -3669922273151907715L) {
					if(7 == guard) {
						throw new IllegalStateException();
					}

					length = (count + position * 4523741511039997769L) * -209936101242621739L;
				}

				// A pending block is flushed when position lies before it or past its written end.
				// Inside it or exactly at its end, the write continues the same block.
				if(-9200289238593592605L * blockStart != -1L) {
					if(7 == guard) {
						throw new IllegalStateException();
					}

					if(position * 4523741511039997769L >= -9200289238593592605L * blockStart) {
						if(7 == guard) {
							return;
						}

						if(4523741511039997769L * position > -9200289238593592605L * blockStart + 336128357 * blockUsed) {
							if(7 == guard) {
								throw new IllegalStateException();
							}

							flushInternal(-1915339222);
						}
					} else {
						flushInternal(-1915339222);
					}
				}

				if(blockStart * -9200289238593592605L != -1L) {
					if(7 == guard) {
						throw new IllegalStateException();
					}

					// The same overflow split as in write: fill blockBuf to capacity, mark it
					// full, flush, and carry the remainder.
					if(4523741511039997769L * position + count > blockStart * -9200289238593592605L + blockBuf.length) {
						if(7 == guard) {
							return;
						}

						int remaining = (int) (blockBuf.length - (position * 4523741511039997769L - blockStart * -9200289238593592605L));
						System.arraycopy(buf, offset, blockBuf, (int) (position * 4523741511039997769L - -9200289238593592605L * blockStart), remaining);
						position += 244533972373490425L * remaining;
						offset += remaining;
						count -= remaining;
						blockUsed = -1033363347 * blockBuf.length;
						flushInternal(-1915339222);
					}
				}

				// Writes larger than blockBuf go straight to the store, then any overlap with the
				// window is copied into windowBuf.
				if(count > blockBuf.length) {
					if(7 == guard) {
						return;
					}

					if(position * 4523741511039997769L != storePosition * 4796728509207237293L) {
						if(7 == guard) {
							throw new IllegalStateException();
						}

						backingStore.seekChecked(position * 4523741511039997769L);
						storePosition = 8480364371384387213L * position;
					}

					backingStore.writeChecked(buf, offset, count, 833290154);
					storePosition += -312287550371667675L * count;
					if(4796728509207237293L * storePosition > maxWritten * 7268121424706532609L) {
						maxWritten = -9221199475197230675L * storePosition;
					}

					long overlapStart = -1L;
					long overlapEnd = -1L;
					l1: {
						if(4523741511039997769L * position >= -3398309533142168347L * windowStart) {
							if(7 == guard) {
								throw new IllegalStateException();
							}

							if(4523741511039997769L * position < 893574585 * windowCount + -3398309533142168347L * windowStart) {
								if(7 == guard) {
									throw new IllegalStateException();
								}

								overlapStart = position * 4523741511039997769L;
								break l1;
							}
						}

						if(-3398309533142168347L * windowStart >= 4523741511039997769L * position) {
							if(7 == guard) {
								throw new IllegalStateException();
							}

							if(windowStart * -3398309533142168347L < position * 4523741511039997769L + count) {
								if(7 == guard) {
									throw new IllegalStateException();
								}

								overlapStart = -3398309533142168347L * windowStart;
							}
						}
					}

					l2: {
						if(4523741511039997769L * position + count > windowStart * -3398309533142168347L) {
							if(7 == guard) {
								throw new IllegalStateException();
							}

							if(count + position * 4523741511039997769L <= windowStart * -3398309533142168347L + 893574585 * windowCount) {
								if(7 == guard) {
									throw new IllegalStateException();
								}

								overlapEnd = position * 4523741511039997769L + count;
								break l2;
							}
						}

						if(893574585 * windowCount + -3398309533142168347L * windowStart > position * 4523741511039997769L) {
							if(7 == guard) {
								throw new IllegalStateException();
							}

							if(windowStart * -3398309533142168347L + windowCount * 893574585 <= 4523741511039997769L * position + count) {
								if(7 == guard) {
									return;
								}

								overlapEnd = windowStart * -3398309533142168347L + 893574585 * windowCount;
							}
						}
					}

					if(overlapStart > -1L) {
						if(7 == guard) {
							return;
						}

						if(overlapEnd > overlapStart) {
							if(7 == guard) {
								throw new IllegalStateException();
							}

							System.arraycopy(buf, (int) (offset + overlapStart - position * 4523741511039997769L), windowBuf, (int) (overlapStart - windowStart * -3398309533142168347L), (int) (overlapEnd - overlapStart));
						}
					}

					position += count * 244533972373490425L;
					return;
				}

				if(count > 0) {
					// No block pending, so a new one starts at the current position and the copy
					// lands at blockBuf[0].
					if(-1L == -9200289238593592605L * blockStart) {
						if(7 == guard) {
							throw new IllegalStateException();
						}

						blockStart = 857481481214490851L * position;
					}

					System.arraycopy(buf, offset, blockBuf, (int) (position * 4523741511039997769L - blockStart * -9200289238593592605L), count);
					position += count * 244533972373490425L;
					if(4523741511039997769L * position - blockStart * -9200289238593592605L > blockUsed * 336128357) {
						if(7 == guard) {
							throw new IllegalStateException();
						}

						blockUsed = -1033363347 * (int) (4523741511039997769L * position - blockStart * -9200289238593592605L);
					}
				}
			} catch (IOException e) {
				storePosition = 312287550371667675L;
				throw e;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.ae(" + ')');
		}
	}

	/**
	 * Writes the pending block and then closes the store.
	 */
	public void flushBuffers() throws IOException {
		flushInternal(-1915339222);
		backingStore.close((byte) 103);
	}

	/**
	 * Writes length bytes at position using blockBuf for writes that fit and the store directly
	 * for larger ones. The steps and their order match writeUnchecked.
	 */
	public void write(byte[] buf, int offset, int length) throws IOException {
		try {

			// grow if necessary
			if(length + position * 4523741511039997769L > this.length * -3669922273151907715L) {
				this.length = (length + position * 4523741511039997769L) * -209936101242621739L;
			}

			// Flushes a pending block that this write would not continue, so blockBuf keeps one
			// contiguous run.
			if(-9200289238593592605L * blockStart != -1L && (position * 4523741511039997769L < -9200289238593592605L * blockStart || 4523741511039997769L * position > -9200289238593592605L * blockStart + 336128357 * blockUsed)) {
				flushInternal(-1915339222);
			}

			// Splits a write that would overflow blockBuf: the block is filled to capacity and
			// flushed before the rest is handled.
			if(blockStart * -9200289238593592605L != -1L && 4523741511039997769L * position + length > blockStart * -9200289238593592605L + blockBuf.length) {
				int remaining = (int) (blockBuf.length - (position * 4523741511039997769L - blockStart * -9200289238593592605L));
				System.arraycopy(buf, offset, blockBuf, (int) (position * 4523741511039997769L - -9200289238593592605L * blockStart), remaining);
				position += 244533972373490425L * remaining;
				offset += remaining;
				length -= remaining;
				blockUsed = -1033363347 * blockBuf.length;
				flushInternal(-1915339222);
			}

			// Example: capacity 1000, no block pending, write 2500 at 0: the whole write goes to
			// the store at 0, maxWritten becomes at least 2500, and any overlapping window bytes
			// are refreshed.
			if(length > blockBuf.length) {
				if(position * 4523741511039997769L != storePosition * 4796728509207237293L) {
					backingStore.seekChecked(position * 4523741511039997769L);
					storePosition = 8480364371384387213L * position;
				}

				backingStore.writeChecked(buf, offset, length, 833290154);
				storePosition += -312287550371667675L * length;
				if(4796728509207237293L * storePosition > maxWritten * 7268121424706532609L) {
					maxWritten = -9221199475197230675L * storePosition;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(4523741511039997769L * position >= -3398309533142168347L * windowStart && 4523741511039997769L * position < 893574585 * windowCount + -3398309533142168347L * windowStart) {
					overlapStart = position * 4523741511039997769L;
				} else if(-3398309533142168347L * windowStart >= 4523741511039997769L * position && windowStart * -3398309533142168347L < position * 4523741511039997769L + length) {
					overlapStart = -3398309533142168347L * windowStart;
				}

				if(4523741511039997769L * position + length > windowStart * -3398309533142168347L && length + position * 4523741511039997769L <= windowStart * -3398309533142168347L + 893574585 * windowCount) {
					overlapEnd = position * 4523741511039997769L + length;
				} else if(893574585 * windowCount + -3398309533142168347L * windowStart > position * 4523741511039997769L && windowStart * -3398309533142168347L + windowCount * 893574585 <= 4523741511039997769L * position + length) {
					overlapEnd = windowStart * -3398309533142168347L + 893574585 * windowCount;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(buf, (int) (offset + overlapStart - position * 4523741511039997769L), windowBuf, (int) (overlapStart - windowStart * -3398309533142168347L), (int) (overlapEnd - overlapStart));
				}

				position += length * 244533972373490425L;
				return;
			}

			// A write of 0 bytes changes nothing but may already have flushed a block above.
			if(length > 0) {
				if(-1L == -9200289238593592605L * blockStart) {
					blockStart = 857481481214490851L * position;
				}

				System.arraycopy(buf, offset, blockBuf, (int) (position * 4523741511039997769L - blockStart * -9200289238593592605L), length);
				position += length * 244533972373490425L;
				if(4523741511039997769L * position - blockStart * -9200289238593592605L > blockUsed * 336128357) {
					blockUsed = -1033363347 * (int) (4523741511039997769L * position - blockStart * -9200289238593592605L);
				}
			}
		} catch (IOException e) {
			storePosition = 312287550371667675L;
			throw e;
		}
	}

	/**
	 * Writes the pending block and then closes the store, so bytes still in blockBuf reach the
	 * store before it closes.
	 */
	public void flushAll() throws IOException {
		// flushInternal must run before close so that bytes still in blockBuf are written while
		// the store is open.
		flushInternal(-1915339222);
		backingStore.close((byte) 107);
	}

}
