/*
 * Runs a file-request protocol over one SocketStream. Callers queue keyed requests at high or low
 * priority, and a poll method sends them as 4-byte packets. The poll then rebuilds each reply from
 * an 8-byte header followed by 512-byte blocks, checks a finished reply with CRC32 and hands it to
 * the Registry that asked for it. The reply for key 0xFF00FF is kept as checksumTable instead, and
 * each Registry stored in requestTable takes its expected values from it. Queues, sent tables,
 * counters, parse state and xorKey are shared by the poll and attach methods, and a CRC mismatch
 * or I/O failure drops the connection until an attach method supplies a new one.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Fetches files on request over one SocketStream with two priority levels. It reassembles each
 * response from 512-byte blocks and checks it with CRC32 before handing it to the owning index.
 */
public class OnDemandRequester {

	/**
	 * Matches the first byte the send loops write for a high-priority request packet.
	 */
	static final int PRIORITY_HIGH = 1;

	/**
	 * Matches the first byte the send loops write for a low-priority request packet.
	 */
	static final int PRIORITY_LOW = 0;

	/**
	 * Matches the status byte writeHeader sends when loggedIn is false; the logged-in value is 2.
	 */
	static final int STATUS_LOGGED_OUT = 3;

	/**
	 * Matches the first byte of the packet the attach methods send to announce a nonzero xorKey.
	 */
	static final int XOR_KEY_MESSAGE = 4;
	/**
	 * The request whose reply is being received. Null means the next incoming bytes are an 8-byte
	 * reply header. Its key, padding, crc and owner drive buffer sizing, the CRC check and
	 * delivery.
	 */
	CharWeight currentRequest;
	/**
	 * Time summed by the poll methods since bytes last arrived. Any incoming byte or an attach
	 * resets it, and once it passes the 30000 limit the poll treats the link as dead.
	 */
	int idleMillis;
	/**
	 * High-priority requests already written to the socket, looked up by key when a reply header
	 * arrives and emptied back into highPriorityQueue on reconnect.
	 */
	NodeHashTable highPrioritySent;
	/**
	 * Ordered low-priority requests not yet sent. The send loop takes from the front and new
	 * requests go on the back, while prioritize and the attach methods put entries at the front.
	 */
	LinkedRing lowPriorityQueue;
	/**
	 * Low-priority requests written to the socket. A reply header is matched here only after
	 * highPrioritySent has no entry for its key.
	 */
	NodeHashTable lowPrioritySent;
	/**
	 * Keyed index of waiting low-priority requests. It lets callers spot a duplicate and find a
	 * request to move to the front or promote to high priority.
	 */
	NodeHashTable lowPriorityWaiting;
	/**
	 * The four counters track how many requests sit in each high and low queue and sent table. The
	 * send loops stop at 200 in flight per priority, and a poll with all four at zero returns true
	 * at once.
	 */
	int highSentCount;
	int highQueuedCount;
	int lowSentCount;
	int lowQueuedCount;
	/**
	 * The reply being assembled. The compression byte and length are written when it is allocated,
	 * then payload bytes follow, and request.padding spare bytes at the end are never filled or
	 * checksummed.
	 */
	ByteStream currentBuffer;
	/**
	 * Records which sent table matched the reply header. On completion it picks which counter to
	 * adjust, and it is passed on to the owner.
	 */
	boolean currentIsHighPriority;
	/**
	 * Bytes read into the current 512-byte block. When it is zero with a reply in progress, the
	 * next byte is a block marker rather than payload.
	 */
	int blockOffset;
	/**
	 * Gathers the 8-byte reply header or the 1-byte block marker across calls; position counts how
	 * many bytes have arrived so far.
	 */
	ByteStream headerBuffer;
	/**
	 * Null when not connected. Each I/O failure path sets it to null, and a poll with work pending
	 * returns false while it is.
	 */
	SocketStream connection;
	/**
	 * Reused for every reply; it is reset before each use.
	 */
	CRC32 crc;
	/**
	 * Zero means incoming bytes are used as received. Any other value is XORed into every incoming
	 * header and payload byte and announced to the peer by the attach methods. A CRC mismatch
	 * replaces it with a random nonzero value.
	 */
	byte xorKey;
	/**
	 * Registries by index, 256 slots, stored by addRequestByIndex while no checksum table was
	 * loaded. When the table arrives, each stored registry gets its entry.
	 */
	Registry[] requestTable;
	/**
	 * The whole reply for key 0xFF00FF. It stays null until that reply arrives, and whether it is
	 * set decides if addRequestByIndex applies an entry at once.
	 */
	ByteStream checksumTable;

	/**
	 * Builds empty queues and lookup tables, zeroes the counters and leaves xorKey at zero with no
	 * connection. requestTable gets 256 slots, the same count the loops walk when the checksum
	 * table arrives.
	 */
	public OnDemandRequester() {
		try {
			headerBuffer = new ByteStream(8);
			blockOffset = 0;
			crc = new CRC32();
			requestTable = new Registry[256];
			maxNonLazyIndex = 15769751;
			minLazyIndex = -1265555835;
			xorKey = 0;
			crcFailCount = 0;
			ioErrorCount = 0;
			idleMillis = 0;
			highPrioritySent = new NodeHashTable(32);
			highSentCount = 0;
			lowPriorityQueue = new LinkedRing();
			lowPriorityWaiting = new NodeHashTable(4096);
			lowQueuedCount = 0;
			lowPrioritySent = new NodeHashTable(4096);
			lowSentCount = 0;
			highPriorityQueue = new NodeHashTable(4096);
			highQueuedCount = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.<init>(")
					.append(')').toString());
		}
	}

	/**
	 * Returns 0 unless (index, file) is the reply now being received. In that case it returns 1
	 * plus a value computed from currentBuffer.position divided by the reply length without
	 * padding. That length is len plus 5 or 9 header bytes, so the divisor is never zero.
	 */
	int getRequestStatus(int index, int file) {
		// The index sits above a 16-bit file id, e.g. index=2, file=5 gives 131077. The int shift
		// needs index below 32768.
		long key = (index << 16) + file;
		if (null != currentRequest && key == currentRequest.key)
			return 1 + currentBuffer.position * -1090111147
					/ (currentBuffer.data.length - currentRequest.padding);
		return 0;
	}

	/**
	 * Applies the checksumTable entry for index i to support, and checksumTable must already be
	 * set. If the entry lies past the end of the table, a lazy registry gets resetArrays and a
	 * non-lazy one raises RuntimeException. Otherwise two ints are read in order and passed to
	 * setExpected.
	 */
	void writeBlockC(Registry support, int i) {
		// The read position is derived from i, and the length check that follows catches an index
		// beyond the table before any read.
		checksumTable.position = 439588536 * i + 811613747;
		if (checksumTable.position * -1399283481 >= checksumTable.data.length) {
			if (support.lazy)
				support.resetArrays((short) 17280);
			else {
				throw new RuntimeException("");
			}
		} else {
			support.setExpected(checksumTable.readInt((short) -14546),
					checksumTable.readInt((short) -12712), -2031418241);
		}
	}

	/**
	 * Same entry lookup and the same outcomes as writeBlockC, with different extra arguments.
	 */
	void loadIndexEntry(Registry support, int i) {
		checksumTable.position = 439588536 * i + 811613747;
		if (-1399283481 * checksumTable.position >= checksumTable.data.length) {
			if (support.lazy)
				support.resetArrays((short) 31382);
			else {
				throw new RuntimeException("");
			}
		} else {
			support.setExpected(checksumTable.readInt((short) -31700),
					checksumTable.readInt((short) -13519), -2083458145);
		}
	}

	/**
	 * Same entry lookup and the same outcomes as writeBlockC, with different extra arguments.
	 */
	void readIndexEntry(Registry support, int i) {
		checksumTable.position = 439588536 * i + 811613747;
		if (-1399283481 * checksumTable.position >= checksumTable.data.length) {
			if (support.lazy)
				support.resetArrays((short) 11888);
			else {
				throw new RuntimeException("");
			}
		} else {
			support.setExpected(checksumTable.readInt((short) -3794),
					checksumTable.readInt((short) -20487), -2051188838);
		}
	}

	/**
	 * Registers support for index and makes sure its checksum entry gets applied, either now or
	 * when the checksum table arrives. A guard of 0 is the plain path. A nonzero guard throws
	 * IllegalStateException for a lazy registry, and otherwise makes several checks return early
	 * or throw instead. Runtime failures are rethrown through ErrorWrapper.
	 */
	void addRequestByIndex(Registry support, int index, byte guard) {
		try {
			if (support.lazy) {
				if (guard != 0)
					throw new IllegalStateException();
			}
			// Lazy registries without the flag must sit above every non-lazy index, and all others
			// must sit below every lazy one. minLazyIndex and maxNonLazyIndex keep these bounds,
			// and an index that breaks them raises RuntimeException.
			if (support.lazy && !support.flagged) {
				if (guard != 0)
					return;
				if (index <= maxNonLazyIndex * 1230184665) {
					if (guard != 0)
						throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (index < -1123849549 * minLazyIndex) {
					if (guard != 0)
						throw new IllegalStateException();
					// Records this index as the new lowest lazy index.
					minLazyIndex = 247682171 * index;
				}
			} else {
				if (index >= -1123849549 * minLazyIndex) {
					if (guard != 0)
						throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (index > maxNonLazyIndex * 1230184665) {
					if (guard != 0)
						return;
					// Records this index as the new highest non-lazy index.
					maxNonLazyIndex = index * -15769751;
				}
			}
			// With the checksum table already loaded, the entry is applied at once and the method
			// returns without storing the registry in requestTable.
			if (null != checksumTable) {
				if (guard != 0)
					return;
				writePendingEntry(support, index, 353929039);
				return;
			}
			// Otherwise an urgent request with no owner is queued for file 255 under the type
			// derived from Category2.UNSET. Storing the registry afterwards lets the arrival of
			// the checksum table fill in its entry.
			requestResource(null, -1138452907 * Category2.UNSET.value, 255, 0,
					(byte) 0, true, -1116972936);
			requestTable[index] = support;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ao(")
					.append(')').toString());
		}
	}

	/**
	 * Same entry lookup as writeBlockC, with runtime failures rethrown through ErrorWrapper. A
	 * guard of -1337194509 returns without touching support when the entry is past the table end.
	 * The callers in this class pass other values.
	 */
	void writePendingEntry(Registry support, int id, int guard) {
		try {
			checksumTable.position = 439588536 * id + 811613747;
			if (checksumTable.position * -1399283481 >= checksumTable.data.length) {
				if (guard == -1337194509)
					return;
				if (support.lazy) {
					if (guard == -1337194509)
						throw new IllegalStateException();
					support.resetArrays((short) 9665);
				} else {
					throw new RuntimeException("");
				}
			} else {
				support.setExpected(checksumTable.readInt((short) -16605),
						checksumTable.readInt((short) -21677), -2080316251);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ad(")
					.append(')').toString());
		}
	}

	/**
	 * Same result as getRequestStatus, with a different scale applied to the position.
	 */
	int getBlockStatus(int type, int file) {
		long key = (type << 16) + file;
		if (null != currentRequest && key == currentRequest.key)
			return 1 + currentBuffer.position * -1272090780
					/ (currentBuffer.data.length - currentRequest.padding);
		return 0;
	}

	/**
	 * Same result as getRequestStatus, with a different scale applied to the position.
	 */
	int getTransferProgress(int type, int file) {
		long key = (type << 16) + file;
		if (null != currentRequest && key == currentRequest.key)
			return 1 + currentBuffer.position * -1998293640
					/ (currentBuffer.data.length - currentRequest.padding);
		return 0;
	}

	/**
	 * Adds the high-priority queued and sent counts when countFirstPair is set, and the
	 * low-priority sent and queued counts when countSecondPair is set. With both false it returns
	 * 0.
	 */
	public int countPending(boolean countFirstPair, boolean countSecondPair) {
		int i = 0;
		if (countFirstPair)
			i += -315141703 * highQueuedCount + highSentCount * -1574586861;
		if (countSecondPair)
			i += -150234431 * lowSentCount + lowQueuedCount * 578012545;
		return i;
	}

	/**
	 * Same sums as countPending.
	 */
	public int getQueuedCount(boolean countFirstPair, boolean countSecondPair) {
		int i = 0;
		if (countFirstPair)
			i += -315141703 * highQueuedCount + highSentCount * -1574586861;
		if (countSecondPair)
			i += -150234431 * lowSentCount + lowQueuedCount * 578012545;
		return i;
	}

	/**
	 * A poll tick with the same steps as pollNetwork. It adds the elapsed time, capped at 200, to
	 * idleMillis and returns true when nothing is queued or in flight. Otherwise it sends queued
	 * requests, then makes up to 100 read steps on reply data. It returns false when work is
	 * pending with no connection, or when an I/O error, the idle limit or a CRC mismatch dropped
	 * it.
	 */
	public boolean pollAll() {
		long now = Clock.monotonicTime(-373546867);
		int elapsed = (int) (now - 4500052521144206431L * lastTickTime);
		// lastTickTime is stored before any early return, so each call measures only the gap since
		// the one before.
		lastTickTime = now * 5964397824621189023L;
		if (elapsed > 200)
			elapsed = 200;
		idleMillis += elapsed * -1884011315;
		if (0 == -1129078863 * lowSentCount && 0 == highSentCount
				* -1574586861 && -1002792447 * lowQueuedCount == 0
				&& 0 == 747141302 * highQueuedCount)
			return true;
		// Work is pending but nothing is connected, so the caller learns it must attach a
		// connection.
		if (null == connection)
			return false;
		try {
			if (idleMillis * -1141860724 > 30000)
				throw new IOException();
			while (highSentCount * -1574586861 < 208922569
					&& highQueuedCount * 157688357 > 0) {
				CharWeight req = (CharWeight) highPriorityQueue.getFirst();
				ByteStream buf = new ByteStream(4);
				buf.writeByte(1, (short) -27290);
				buf.writeMedium((int) req.key, 1091542117);
				connection.writeBytes(buf.data, 0, 4, (byte) -51);
				highPrioritySent.addNode(req, req.key);
				highQueuedCount -= -37657463;
				highSentCount -= 808680421;
			}
			while (1205610526 * lowSentCount < -1399387140
					&& -638620493 * lowQueuedCount > 0) {
				// peekFirst leaves the request in lowPriorityQueue until unlinkFromQueue below,
				// which runs after the packet is written.
				CharWeight req = (CharWeight) lowPriorityQueue.peekFirst();
				ByteStream buf = new ByteStream(4);
				buf.writeByte(0, (short) -5879);
				buf.writeMedium((int) req.key, 1091542117);
				connection.writeBytes(buf.data, 0, 4, (byte) -85);
				req.unlinkFromQueue();
				lowPrioritySent.addNode(req, req.key);
				lowQueuedCount -= 9075329;
				lowSentCount += 1991505217;
			}
			// Bounds the work of one tick; each step reads a header, a marker byte or part of a
			// block.
			for (int iter = 0; iter < 100; iter++) {
				int available = connection.readAvailable(-1860228279);
				if (available < 0)
					throw new IOException();
				if (available == 0)
					return true;
				idleMillis = 0;
				int needed = 0;
				// needed selects what to read next: 8 for a new reply header, 1 for a block
				// marker, 0 for payload.
				if (null == currentRequest)
					needed = 8;
				else if (0 == 1583644273 * blockOffset)
					needed = 1;
				if (needed > 0) {
					int progress = needed - 451923373 * headerBuffer.position;
					if (progress > available)
						progress = available;
					connection.readInto(headerBuffer.data, -1399283481
							* headerBuffer.position, progress, (byte) 6);
					if (0 != xorKey)
						for (int j = 0; j < progress; j++)
							headerBuffer.data[(684685878 * headerBuffer.position) + j] ^= xorKey;
					headerBuffer.position += -1555664169 * progress;
					if (headerBuffer.position * -1069720299 < needed)
						return true;
					// A full header names the reply; it is matched against highPrioritySent first,
					// then lowPrioritySent.
					if (null == currentRequest) {
						headerBuffer.position = 0;
						int index = headerBuffer.readUByte((byte) -31);
						int id = headerBuffer.readUShort((byte) 104);
						int compression = headerBuffer.readUByte((byte) -64);
						int len = headerBuffer.readInt((short) -5209);
						long key = id + (index << 16);
						CharWeight request = (CharWeight) highPrioritySent
								.lookupNode(key);
						currentIsHighPriority = true;
						if (null == request) {
							request = (CharWeight) lowPrioritySent.lookupNode(key);
							currentIsHighPriority = false;
						}
						// A reply for a key that is not in flight goes through the IOException
						// handler and drops the connection.
						if (null == request)
							throw new IOException();
						// Reserves 5 header bytes, or 9 when the reply is compressed; only the
						// compression byte and length are written here.
						int headerLength = compression == 0 ? 5 : 9;
						if (len < 0 || (long) request.padding + len + headerLength > Integer.MAX_VALUE)
							throw new IOException();
						currentRequest = request;
						currentBuffer = new ByteStream(currentRequest.padding
								+ (len + headerLength));
						currentBuffer.writeByte(compression, (short) -5149);
						currentBuffer.writeInt(len, -1766975499);
						blockOffset = -1210960129;
						headerBuffer.position = 0;
					} else if (-545066602 * blockOffset == 0) {
						// Only a 0xFF marker continues the reply; any other byte abandons it.
						if (headerBuffer.data[0] == -1) {
							blockOffset = 239849449;
							headerBuffer.position = 0;
						} else {
							currentRequest = null;
						}
					}
				} else {
					// The padding bytes at the end of the buffer are left out of the length that
					// is read and checked.
					int fullLength = (currentBuffer.data.length - currentRequest.padding);
					int len = 512 - 1583644273 * blockOffset;
					if (len > fullLength - -1399283481 * currentBuffer.position)
						len = fullLength - -1399283481 * currentBuffer.position;
					if (len > available)
						len = available;
					connection.readInto(currentBuffer.data, -1399283481
							* currentBuffer.position, len, (byte) 94);
					if (xorKey != 0)
						for (int j = 0; j < len; j++)
							currentBuffer.data[(currentBuffer.position * 1974814079)
									+ j] ^= xorKey;
					currentBuffer.position += 1412075968 * len;
					blockOffset += 1011843729 * len;
					if (currentBuffer.position * -1387457526 == fullLength) {
						// archive 255, file 255 is the checksum table
						if (currentRequest.key == 16711935L) {
							checksumTable = currentBuffer;
							// Each registry stored in requestTable now takes its entry from the
							// new table.
							for (int j = 0; j < 256; j++) {
								Registry support = requestTable[j];
								if (null != support)
									writePendingEntry(support, j, -1248790471);
							}
						} else {
							// The CRC covers the compression byte, the length and the payload, up
							// to fullLength.
							crc.reset();
							crc.update(currentBuffer.data, 0, fullLength);
							int crcValue = (int) crc.getValue();
							if (crcValue != -1706779581
									* currentRequest.crc) {
								try {
									connection.setTimeout(-953782737);
								} catch (Exception e) {
									/* empty */
								}
								crcFailCount -= 344427272;
								connection = null;
								// A fresh nonzero key is picked, to be announced by the next
								// attach method.
								xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
								return false;
							}
							crcFailCount = 0;
							ioErrorCount = 0;
							// Hands the payload to the registry that queued it, with the file id
							// from the low 16 bits of the key and a flag for index 255.
							Registry support = currentRequest.owner;
							int type = (int) (currentRequest.key & 65535L);
							boolean isIndex255 = ((currentRequest.key & 0xff0000L) == 16711680L);
							support.onDataReceived(
									type,
									currentBuffer.data,
									isIndex255,
									currentIsHighPriority,
									-606839182);
						}
						// Clears the finished request from its sent table and adjusts the
						// in-flight counter for its priority before the parse state is reset.
						currentRequest.unlink();
						if (currentIsHighPriority)
							highSentCount -= -808680421;
						else
							lowSentCount -= 1991505217;
						blockOffset = 0;
						currentRequest = null;
						currentBuffer = null;
					} else if (1987378155 * blockOffset == 512)
						blockOffset = 0;
					else
						return true;
				}
			}
			return true;
		} catch (IOException exception) {
			// Any exception from setTimeout is ignored; the connection is dropped either way.
			try {
				connection.setTimeout(-993560152);
			} catch (Exception ex) {
				/* empty */
			}
			ioErrorCount -= 207505707;
			connection = null;
			return false;
		}
	}

	/**
	 * Another poll tick with the same steps: it sends queued requests at both priorities, then
	 * makes up to 100 read steps on reply data. It returns true when idle or waiting for more
	 * bytes. It returns false with no connection, or after an I/O error, the idle limit or a CRC
	 * mismatch drops it.
	 */
	public boolean pollQueues() {
		long now = Clock.monotonicTime(-373546867);
		int elapsed = (int) (now - 4500052521144206431L * lastTickTime);
		lastTickTime = now * 5964397824621189023L;
		if (elapsed > 200)
			elapsed = 200;
		idleMillis += elapsed * -1884011315;
		if (0 == -150234431 * lowSentCount && 0 == highSentCount
				* -1574586861 && lowQueuedCount * 578012545 == 0
				&& 0 == -315141703 * highQueuedCount)
			return true;
		// False here means work is pending but no connection is attached.
		if (null == connection)
			return false;
		try {
			if (idleMillis * -1632350624 > 30000)
				throw new IOException();
			while (highSentCount * -1574586861 < 200
					&& highQueuedCount * -315141703 > 0) {
				CharWeight req = (CharWeight) highPriorityQueue.getFirst();
				ByteStream buf = new ByteStream(4);
				buf.writeByte(1, (short) -19146);
				buf.writeMedium((int) req.key, 1091542117);
				connection.writeBytes(buf.data, 0, 4, (byte) -34);
				highPrioritySent.addNode(req, req.key);
				highQueuedCount -= -37657463;
				highSentCount -= 808680421;
			}
			while (-150234431 * lowSentCount < 200
					&& lowQueuedCount * 578012545 > 0) {
				CharWeight req = (CharWeight) lowPriorityQueue.peekFirst();
				ByteStream buf = new ByteStream(4);
				buf.writeByte(0, (short) -27524);
				buf.writeMedium((int) req.key, 1091542117);
				connection.writeBytes(buf.data, 0, 4, (byte) -8);
				req.unlinkFromQueue();
				lowPrioritySent.addNode(req, req.key);
				lowQueuedCount -= 9075329;
				lowSentCount += 1991505217;
			}
			// Stops after 100 read steps, or earlier when no bytes are waiting.
			for (int iter = 0; iter < 100; iter++) {
				int available = connection.readAvailable(-1946918083);
				if (available < 0)
					throw new IOException();
				if (available == 0)
					return true;
				idleMillis = 0;
				int needed = 0;
				if (null == currentRequest)
					needed = 8;
				else if (0 == 1583644273 * blockOffset)
					needed = 1;
				if (needed > 0) {
					int progress = needed - headerBuffer.position * -1399283481;
					if (progress > available)
						progress = available;
					connection.readInto(headerBuffer.data, headerBuffer.position
							* -1399283481, progress, (byte) 55);
					if (0 != xorKey)
						for (int j = 0; j < progress; j++)
							headerBuffer.data[j + -1399283481 * headerBuffer.position] ^= xorKey;
					headerBuffer.position += progress * 1281702798;
					if (headerBuffer.position * -1399283481 < needed)
						return true;
					// Parses the 8-byte header: index byte, 2-byte file id, compression byte,
					// 4-byte length.
					if (null == currentRequest) {
						headerBuffer.position = 0;
						int index = headerBuffer.readUByte((byte) -28);
						int id = headerBuffer.readUShort((byte) 97);
						int compression = headerBuffer.readUByte((byte) -29);
						int len = headerBuffer.readInt((short) -18312);
						long key = id + (index << 16);
						CharWeight request = (CharWeight) highPrioritySent
								.lookupNode(key);
						currentIsHighPriority = true;
						if (null == request) {
							request = (CharWeight) lowPrioritySent.lookupNode(key);
							currentIsHighPriority = false;
						}
						if (null == request)
							throw new IOException();
						int headerLength = compression == 0 ? 5 : 9;
						// A negative length, or a buffer size past Integer.MAX_VALUE, is refused
						// before anything is allocated.
						if (len < 0 || (long) request.padding + len + headerLength > Integer.MAX_VALUE)
							throw new IOException();
						currentRequest = request;
						currentBuffer = new ByteStream(currentRequest.padding
								+ (len + headerLength));
						currentBuffer.writeByte(compression, (short) -28575);
						currentBuffer.writeInt(len, -1043671892);
						blockOffset = -495184760;
						headerBuffer.position = 0;
					} else if (1583644273 * blockOffset == 0) {
						// A 0xFF marker starts the next block; anything else abandons the current
						// reply.
						if (headerBuffer.data[0] == -1) {
							blockOffset = -1270512302;
							headerBuffer.position = 0;
						} else {
							currentRequest = null;
						}
					}
				} else {
					int fullLength = (currentBuffer.data.length - currentRequest.padding);
					int len = -129466345 - 545144312 * blockOffset;
					if (len > fullLength - currentBuffer.position * -608932094)
						len = fullLength - 1326497188 * currentBuffer.position;
					if (len > available)
						len = available;
					connection.readInto(currentBuffer.data, -934422329
							* currentBuffer.position, len, (byte) 36);
					if (xorKey != 0)
						for (int j = 0; j < len; j++)
							currentBuffer.data[j + currentBuffer.position * -1399283481] ^= xorKey;
					currentBuffer.position += -1555664169 * len;
					blockOffset += 2009870836 * len;
					if (currentBuffer.position * -1240087078 == fullLength) {
						// The checksum table is stored without a CRC check, and each registered
						// index takes its entry from it.
						if (currentRequest.key == 16711935L) {
							checksumTable = currentBuffer;
							for (int j = 0; j < 256; j++) {
								Registry support = requestTable[j];
								if (null != support)
									writePendingEntry(support, j, -405411783);
							}
						} else {
							crc.reset();
							crc.update(currentBuffer.data, 0, fullLength);
							if ((int) crc.getValue() != currentRequest.crc * -1587477933) {
								try {
									connection.setTimeout(-1806578584);
								} catch (Exception e) {
									/* empty */
								}
								crcFailCount -= 1166391383;
								connection = null;
								// The new key is never zero: the value before the byte cast lies
								// in 1 to 255.
								xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
								return false;
							}
							crcFailCount = 0;
							ioErrorCount = 0;
							currentRequest.owner.onDataReceived(
									(int) (currentRequest.key & 0xffffL),
									currentBuffer.data,
									(currentRequest.key & 0xff0000L) == 16711680L,
									currentIsHighPriority,
									-448333380);
						}
						// Completion clears the request and the parse state so the next bytes
						// start a new header.
						currentRequest.unlink();
						if (currentIsHighPriority)
							highSentCount -= -423592413;
						else
							lowSentCount -= 180401369;
						blockOffset = 0;
						currentRequest = null;
						currentBuffer = null;
					} else if (1583644273 * blockOffset == 397925637)
						blockOffset = 0;
					else
						return true;
				}
			}
			return true;
		} catch (IOException exception) {
			try {
				connection.setTimeout(-1384202837);
			} catch (Exception ex) {
				/* empty */
			}
			ioErrorCount -= 1248396154;
			connection = null;
			return false;
		}
	}

	/**
	 * Replaces any current connection and restarts the transfer state on the new one. The status
	 * packet goes out first. Then the half-read header or reply is discarded, since its remaining
	 * bytes belonged to the old stream, and each request in flight is moved back to be sent again.
	 * A nonzero xorKey is announced with a 4-byte packet: 4, the key, then a zero short.
	 */
	public void attachConnection(SocketStream connection, boolean loggedIn) {
		if (null != this.connection) {
			try {
				this.connection.setTimeout(-1362542430);
			} catch (Exception e) {
				/* empty */
			}
			this.connection = null;
		}
		this.connection = connection;
		// The guard passed is below writeHeader's threshold, so its checks do not throw here.
		writeHeader(loggedIn, -2075974142);
		headerBuffer.position = 0;
		currentRequest = null;
		currentBuffer = null;
		blockOffset = 0;
		// High-priority requests in flight go back to highPriorityQueue, and the next poll
		// re-sends them.
		for (;;) {
			CharWeight req = (CharWeight) highPrioritySent.getFirst();
			if (null == req)
				break;
			highPriorityQueue.addNode(req, req.key);
			highQueuedCount -= 37657463;
			highSentCount -= -808680421;
		}
		// In-flight low-priority requests go to the front of lowPriorityQueue and back into
		// lowPriorityWaiting. They are re-sent ahead of newer ones and can still be promoted.
		for (;;) {
			CharWeight req = (CharWeight) lowPrioritySent.getFirst();
			if (null == req)
				break;
			lowPriorityQueue.addFirst(req);
			lowPriorityWaiting.addNode(req, req.key);
			lowQueuedCount += 9075329;
			lowSentCount -= 1991505217;
		}
		// The peer is told the current nonzero key before any new reply arrives, because each poll
		// XORs incoming bytes with it.
		if (xorKey != 0) {
			try {
				ByteStream buf = new ByteStream(4);
				buf.writeByte(4, (short) -6741);
				buf.writeByte(xorKey, (short) -15969);
				buf.writeShort(0, 1680087208);
				this.connection.writeBytes(buf.data, 0, 4, (byte) -40);
			} catch (IOException ex) {
				try {
					this.connection.setTimeout(-1087799268);
				} catch (Exception e) {
					/* empty */
				}
				ioErrorCount -= 207505707;
				this.connection = null;
			}
		}
		// Restarting the idle timer and lastTickTime keeps the time spent disconnected out of the
		// next poll's idle check.
		idleMillis = 0;
		lastTickTime = Clock.monotonicTime(-373546867) * 5964397824621189023L;
	}

	/**
	 * Same steps as attachConnection.
	 */
	public void attachConnectionAlt(SocketStream connection, boolean loggedIn) {
		if (null != this.connection) {
			try {
				this.connection.setTimeout(-1520912041);
			} catch (Exception e) {
				/* empty */
			}
			this.connection = null;
		}
		this.connection = connection;
		writeHeader(loggedIn, -1881816798);
		headerBuffer.position = 0;
		currentRequest = null;
		currentBuffer = null;
		blockOffset = 0;
		for (;;) {
			CharWeight req = (CharWeight) highPrioritySent.getFirst();
			if (null == req)
				break;
			highPriorityQueue.addNode(req, req.key);
			highQueuedCount -= 37657463;
			highSentCount -= -808680421;
		}
		for (;;) {
			CharWeight req = (CharWeight) lowPrioritySent.getFirst();
			if (null == req)
				break;
			lowPriorityQueue.addFirst(req);
			lowPriorityWaiting.addNode(req, req.key);
			lowQueuedCount += 9075329;
			lowSentCount -= 1991505217;
		}
		if (xorKey != 0) {
			try {
				ByteStream buf = new ByteStream(4);
				buf.writeByte(4, (short) -13320);
				buf.writeByte(xorKey, (short) -2527);
				buf.writeShort(0, 1680087208);
				this.connection.writeBytes(buf.data, 0, 4, (byte) -11);
			} catch (IOException ex) {
				try {
					this.connection.setTimeout(-894253622);
				} catch (Exception e) {
					/* empty */
				}
				ioErrorCount -= 207505707;
				this.connection = null;
			}
		}
		idleMillis = 0;
		lastTickTime = Clock.monotonicTime(-373546867) * 5964397824621189023L;
	}

	/**
	 * Same steps as attachConnection.
	 */
	public void attachConnectionLow(SocketStream connection, boolean loggedIn) {
		if (null != this.connection) {
			try {
				this.connection.setTimeout(-1841983159);
			} catch (Exception e) {
				/* empty */
			}
			this.connection = null;
		}
		this.connection = connection;
		writeHeader(loggedIn, -1930603138);
		headerBuffer.position = 0;
		currentRequest = null;
		currentBuffer = null;
		blockOffset = 0;
		for (;;) {
			CharWeight req = (CharWeight) highPrioritySent.getFirst();
			if (null == req)
				break;
			highPriorityQueue.addNode(req, req.key);
			highQueuedCount -= 37657463;
			highSentCount -= -808680421;
		}
		for (;;) {
			CharWeight req = (CharWeight) lowPrioritySent.getFirst();
			if (null == req)
				break;
			lowPriorityQueue.addFirst(req);
			lowPriorityWaiting.addNode(req, req.key);
			lowQueuedCount += 9075329;
			lowSentCount -= 1991505217;
		}
		if (xorKey != 0) {
			try {
				ByteStream buf = new ByteStream(4);
				buf.writeByte(4, (short) -16181);
				buf.writeByte(xorKey, (short) -5496);
				buf.writeShort(0, 1680087208);
				this.connection.writeBytes(buf.data, 0, 4, (byte) -101);
			} catch (IOException ex) {
				try {
					this.connection.setTimeout(-1081300839);
				} catch (Exception e) {
					/* empty */
				}
				ioErrorCount -= 1514665522;
				this.connection = null;
			}
		}
		idleMillis = 0;
		lastTickTime = Clock.monotonicTime(-373546867) * 5964397824621189023L;
	}

	/**
	 * Calls setTimeout on the current connection, ignores any exception from it, then drops the
	 * reference. Queues, sent tables and parse state stay as they are, so the next attach method
	 * re-queues the requests in flight.
	 */
	public void disconnect() {
		if (connection != null) {
			try {
				connection.setTimeout(-2117785063);
			} catch (Exception ignored) {}
			connection = null;
		}
	}

	/**
	 * Same steps as disconnect.
	 */
	public void close() {
		if (connection != null) {
			try {
				connection.setTimeout(-2083638586);
			} catch (Exception ignored) {}
			connection = null;
		}
	}

	/**
	 * Drops the connection like disconnect, except that a guard of 3318 returns and leaves it
	 * attached.
	 */
	public void closeConnection(short guard) {
		try {
			if (connection != null) {
				if (guard == 3318) {
					return;
				}
				try {
					connection.setTimeout(-1277528432);
				} catch (Exception ignored) {}
				connection = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ac(")
					.append(')').toString());
		}
	}

	/**
	 * Same result as getRequestStatus. When a different reply is in progress, a guard at or below
	 * -1659588655 throws IllegalStateException, which is rethrown through ErrorWrapper.
	 */
	int getChannelStatus(int type, int file, int guard) {
		try {
			long key = (type << 16) + file;
			if (currentRequest != null) {
				if (key == currentRequest.key) {
					return 1 + currentBuffer.position * -1090111147
							/ (currentBuffer.data.length - currentRequest.padding);
				}
				if (guard <= -1659588655) {
					throw new IllegalStateException();
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ax(")
					.append(')').toString());
		}
	}

	/**
	 * Same tick as pollNetwork. Every branch also throws IllegalStateException when guard is not
	 * positive.
	 */
	public boolean processQueues(byte guard) {
		try {
			long now = Clock.monotonicTime(-373546867);
			int elapsed = (int) (now - 4500052521144206431L * lastTickTime);
			lastTickTime = now * 5964397824621189023L;
			if (elapsed > 200) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				elapsed = 200;
			}
			idleMillis += elapsed * -1884011315;
			// Nested form of the check for all counters at zero: with nothing queued or in flight
			// it returns true before looking at the connection.
			if (0 == -150234431 * lowSentCount) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (0 == highSentCount * -1574586861) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (lowQueuedCount * 578012545 == 0
							&& 0 == -315141703 * highQueuedCount) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
			}
			if (null == connection) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return false;
			}
			try {
				// Past the idle limit the IOException handler drops the connection and returns
				// false.
				if (idleMillis * -1096464379 > 30000) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					throw new IOException();
				}
				while (highSentCount * -1574586861 < 200) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (highQueuedCount * -315141703 <= 0) {
						break;
					}
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					CharWeight req = (CharWeight) highPriorityQueue.getFirst();
					ByteStream buf = new ByteStream(4);
					buf.writeByte(1, (short) -4106);
					buf.writeMedium((int) req.key, 1091542117);
					connection.writeBytes(buf.data, 0, 4, (byte) -105);
					highPrioritySent.addNode(req, req.key);
					highQueuedCount -= -37657463;
					highSentCount -= 808680421;
				}
				while (-150234431 * lowSentCount < 200) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (578012545 * lowQueuedCount <= 0) {
						break;
					}
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					CharWeight req = (CharWeight) lowPriorityQueue.peekFirst();
					ByteStream buf = new ByteStream(4);
					buf.writeByte(0, (short) -5283);
					buf.writeMedium((int) req.key, 1091542117);
					connection.writeBytes(buf.data, 0, 4, (byte) 0);
					req.unlinkFromQueue();
					lowPrioritySent.addNode(req, req.key);
					lowQueuedCount -= 9075329;
					lowSentCount += 1991505217;
				}
				// Same bound of 100 read steps per tick as pollNetwork.
				for (int count = 0; count < 100; count++) {
					int available = connection.readAvailable(-1798690660);
					if (available < 0) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						throw new IOException();
					}
					if (available == 0) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						return true;
					}
					idleMillis = 0;
					int needed = 0;
					if (null == currentRequest) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						needed = 8;
					} else if (0 == 1583644273 * blockOffset) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						needed = 1;
					}
					if (needed > 0) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						int progress = needed - -1399283481 * headerBuffer.position;
						if (progress > available) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							progress = available;
						}
						connection.readInto(headerBuffer.data, -1399283481
								* headerBuffer.position, progress, (byte) 8);
						if (0 != xorKey) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							for (int index = 0; index < progress; index++) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								headerBuffer.data[(-1399283481 * headerBuffer.position)
										+ index] ^= xorKey;
							}
						}
						headerBuffer.position += -1555664169 * progress;
						if (headerBuffer.position * -1399283481 < needed) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							return true;
						}
						if (null == currentRequest) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							headerBuffer.position = 0;
							int index = headerBuffer.readUByte((byte) -91);
							int id = headerBuffer.readUShort((byte) 102);
							int compression = headerBuffer.readUByte((byte) 13);
							int len = headerBuffer.readInt((short) -28270);
							long key = id + (index << 16);
							CharWeight request = (CharWeight) highPrioritySent
									.lookupNode(key);
							currentIsHighPriority = true;
							if (null == request) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								request = (CharWeight) lowPrioritySent.lookupNode(key);
								currentIsHighPriority = false;
							}
							if (null == request) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								throw new IOException();
							}
							int headerLength = compression == 0 ? 5 : 9;
							// Refuses a negative length or one whose buffer would pass
							// Integer.MAX_VALUE, before allocating.
							if (len < 0 || (long) request.padding + len + headerLength > Integer.MAX_VALUE) {
								throw new IOException();
							}
							currentRequest = request;
							currentBuffer = new ByteStream(currentRequest.padding
									+ (len + headerLength));
							currentBuffer.writeByte(compression, (short) -21960);
							currentBuffer.writeInt(len, -1128280263);
							blockOffset = -495184760;
							headerBuffer.position = 0;
						} else if (1583644273 * blockOffset == 0) {
							// Only a 0xFF marker continues the reply; any other byte clears
							// currentRequest and the next bytes are read as a new header.
							if (headerBuffer.data[0] == -1) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								blockOffset = 1011843729;
								headerBuffer.position = 0;
							} else {
								currentRequest = null;
							}
						}
					} else {
						int fullLength = (currentBuffer.data.length - currentRequest.padding);
						int len = 512 - 1583644273 * blockOffset;
						if (len > fullLength - -1399283481 * currentBuffer.position) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							len = fullLength - -1399283481 * currentBuffer.position;
						}
						if (len > available) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							len = available;
						}
						connection.readInto(currentBuffer.data, -1399283481
								* currentBuffer.position, len, (byte) 10);
						if (xorKey != 0) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							for (int index = 0; index < len; index++) {
								currentBuffer.data[(-1399283481 * currentBuffer.position)
										+ index] ^= xorKey;
							}
						}
						currentBuffer.position += -1555664169 * len;
						blockOffset += 1011843729 * len;
						// The reply is complete once the position reaches its length without
						// padding.
						if (currentBuffer.position * -1399283481 == fullLength) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// archive 255, file 255 is the checksum table
							if (currentRequest.key == 16711935L) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}
								checksumTable = currentBuffer;
								for (int index = 0; index < 256; index++) {
									if (guard <= 0) {
										throw new IllegalStateException();
									}
									Registry support = requestTable[index];
									if (null != support) {
										writePendingEntry(support, index, 6968583);
									}
								}
							} else {
								crc.reset();
								crc.update(currentBuffer.data, 0, fullLength);
								int crcValue = (int) crc.getValue();
								if (crcValue != -1587477933 * currentRequest.crc) {
									if (guard <= 0) {
										throw new IllegalStateException();
									}
									try {
										connection.setTimeout(-1058831479);
									} catch (Exception e) {
										/* empty */
									}
									crcFailCount -= 1166391383;
									connection = null;
									// A new nonzero key replaces the old one, to be announced by
									// the next attach method.
									xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
									return false;
								}
								crcFailCount = 0;
								ioErrorCount = 0;
								Registry support = currentRequest.owner;
								int type = (int) (currentRequest.key & 65535L);
								boolean isIndex255;
								if ((currentRequest.key & 0xff0000L) == 16711680L) {
									if (guard <= 0) {
										throw new IllegalStateException();
									}
									isIndex255 = true;
								} else {
									isIndex255 = false;
								}
								support.onDataReceived(type, currentBuffer.data,
										isIndex255, currentIsHighPriority, -954013354);
							}
							currentRequest.unlink();
							if (currentIsHighPriority) {
								highSentCount -= -808680421;
							} else {
								lowSentCount -= 1991505217;
							}
							blockOffset = 0;
							currentRequest = null;
							currentBuffer = null;
						} else {
							// The block is not yet full and the available bytes are used up, so
							// the call returns and resumes next time. A full 512-byte block resets
							// the counter so a marker byte is read next.
							if (1583644273 * blockOffset != 512) {
								return true;
							}
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							blockOffset = 0;
						}
					}
				}
				return true;
			} catch (IOException e) {
				try {
					connection.setTimeout(-2053851391);
				} catch (Exception ignored) {
					/* empty */
				}
				ioErrorCount -= 207505707;
				connection = null;
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ay(")
					.append(')').toString());
		}
	}

	/**
	 * Sends the same 4-byte status packet as writeHeader, without the guard: 2 when loggedIn, 3
	 * otherwise, then three zero bytes. With no connection nothing happens, and a write failure
	 * drops the connection and counts an I/O error.
	 */
	public void sendPriorityHeader(boolean loggedIn) {
		if (null != connection) {
			try {
				ByteStream buf = new ByteStream(4);
				buf.writeByte(loggedIn ? 2 : 3, (short) -31516);
				buf.writeMedium(0, 1091542117);
				connection.writeBytes(buf.data, 0, 4, (byte) -107);
			} catch (IOException ex) {
				try {
					connection.setTimeout(-1632008151);
				} catch (Exception e) {
					/* empty */
				}
				ioErrorCount -= 1188646931;
				connection = null;
			}
		}
	}

	/**
	 * Same packet and failure handling as sendPriorityHeader.
	 */
	public void sendStatusHeader(boolean loggedIn) {
		if (null != connection) {
			try {
				ByteStream buf = new ByteStream(4);
				buf.writeByte(loggedIn ? 2 : 3, (short) -5485);
				buf.writeMedium(0, 1091542117);
				connection.writeBytes(buf.data, 0, 4, (byte) -93);
			} catch (IOException ex) {
				try {
					connection.setTimeout(-1332865166);
				} catch (Exception e) {
					/* empty */
				}
				ioErrorCount -= 207505707;
				connection = null;
			}
		}
	}

	/**
	 * Queues a file unless it is already wanted. If it is already queued or in flight at high
	 * priority, nothing changes. If it is waiting at low priority, an urgent call adds it to
	 * highPriorityQueue and it also stays in lowPriorityWaiting. A non-urgent call is skipped when the
	 * key is already in flight at low priority; an urgent call creates a new high-priority request
	 * even then.
	 */
	void requestResource(Registry support, int type, int file, int crc, byte flags,
			boolean urgent, int guard) {
		try {
			// Each guard check compares with -280088152. The one call in this class passes
			// -1116972936, which is below it, so none of the checks fire there.
			long key = (type << 16) + file;
			// A key already queued or sent at high priority needs nothing more.
			CharWeight req = (CharWeight) highPriorityQueue.lookupNode(key);
			if (null != req) {
				if (guard >= -280088152)
					throw new IllegalStateException();
				return;
			}
			req = (CharWeight) highPrioritySent.lookupNode(key);
			if (null != req)
				return;
			req = (CharWeight) lowPriorityWaiting.lookupNode(key);
			if (null != req) {
				if (guard >= -280088152)
					return;
				// Promotion unlinks the request from lowPriorityQueue and adds it to
				// highPriorityQueue, and both queued counters are adjusted to match.
				if (urgent) {
					if (guard >= -280088152)
						throw new IllegalStateException();
					req.unlinkFromQueue();
					highPriorityQueue.addNode(req, key);
					lowQueuedCount -= 9075329;
					highQueuedCount -= 37657463;
				}
				return;
			}
			if (!urgent) {
				if (guard >= -280088152)
					throw new IllegalStateException();
				if (null != (CharWeight) lowPrioritySent.lookupNode(key)) {
					if (guard >= -280088152)
						throw new IllegalStateException();
					return;
				}
			}
			// A new request records its owner, the expected CRC used when the reply completes, and
			// padding, which becomes the spare bytes at the end of currentBuffer.
			req = new CharWeight();
			req.owner = support;
			req.crc = -1891200549 * crc;
			req.padding = flags;
			if (urgent) {
				if (guard >= -280088152)
					throw new IllegalStateException();
				highPriorityQueue.addNode(req, key);
				highQueuedCount -= 37657463;
			} else {
				// Non-urgent requests join the back of lowPriorityQueue and are indexed in
				// lowPriorityWaiting, so later calls can find them and promote them.
				lowPriorityQueue.addLast(req);
				lowPriorityWaiting.addNode(req, key);
				lowQueuedCount += 9075329;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.an(")
					.append(')').toString());
		}
	}

	/**
	 * Puts a waiting low-priority request for (type, file) at the front of lowPriorityQueue, so
	 * the next send loop takes it before older ones. It stays low priority and no counter changes.
	 * An unknown key is ignored, except that a guard at or below -1901061318 throws
	 * IllegalStateException.
	 */
	void prioritize(int type, int file, int guard) {
		try {
			CharWeight req = (CharWeight) lowPriorityWaiting.lookupNode(file + (type << 16));
			if (req == null) {
				if (guard <= -1901061318) {
					throw new IllegalStateException();
				}
				return;
			}
			lowPriorityQueue.addFirst(req);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ae(")
					.append(')').toString());
		}
	}

	/**
	 * Same as prioritize without the guard.
	 */
	void promoteRequest(int type, int file) {
		CharWeight req = (CharWeight) lowPriorityWaiting.lookupNode(file + (type << 16));
		if (req == null) {
			return;
		}
		lowPriorityQueue.addFirst(req);
	}

	/**
	 * Same as prioritize without the guard.
	 */
	void raisePriority(int type, int file) {
		CharWeight req = (CharWeight) lowPriorityWaiting.lookupNode(file + (type << 16));
		if (req == null) {
			return;
		}
		lowPriorityQueue.addFirst(req);
	}

	/**
	 * Same steps as attachConnection. It throws IllegalStateException when guard equals the
	 * checked value.
	 */
	public void attachConnectionGated(SocketStream connection, boolean loggedIn, int guard) {
		try {
			if (null != this.connection) {
				if (guard == 1135865665) {
					throw new IllegalStateException();
				}
				try {
					this.connection.setTimeout(-2106140582);
				} catch (Exception e) {
					/* empty */
				}
				this.connection = null;
			}
			this.connection = connection;
			writeHeader(loggedIn, -2037569314);
			headerBuffer.position = 0;
			currentRequest = null;
			currentBuffer = null;
			blockOffset = 0;
			for (;;) {
				CharWeight req = (CharWeight) highPrioritySent.getFirst();
				if (null == req) {
					break;
				}
				highPriorityQueue.addNode(req, req.key);
				highQueuedCount -= 37657463;
				highSentCount -= -808680421;
			}
			// A guard of 1135865665 throws here after the high-priority requests have already
			// moved, which leaves the low-priority ones in lowPrioritySent.
			if (guard == 1135865665) {
				throw new IllegalStateException();
			}
			for (;;) {
				CharWeight req = (CharWeight) lowPrioritySent.getFirst();
				if (null == req) {
					break;
				}
				lowPriorityQueue.addFirst(req);
				lowPriorityWaiting.addNode(req, req.key);
				lowQueuedCount += 9075329;
				lowSentCount -= 1991505217;
			}
			if (guard == 1135865665) {
				throw new IllegalStateException();
			}
			if (xorKey != 0) {
				try {
					ByteStream buf = new ByteStream(4);
					buf.writeByte(4, (short) -19182);
					buf.writeByte(xorKey, (short) -29530);
					buf.writeShort(0, 1680087208);
					this.connection.writeBytes(buf.data, 0, 4, (byte) -38);
				} catch (IOException ex) {
					try {
						this.connection.setTimeout(-1896412131);
					} catch (Exception e) {
						/* empty */
					}
					ioErrorCount -= 207505707;
					this.connection = null;
				}
			}
			idleMillis = 0;
			lastTickTime = Clock.monotonicTime(-373546867) * 5964397824621189023L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.az(")
					.append(')').toString());
		}
	}

	/**
	 * Same packet and failure handling as sendPriorityHeader.
	 */
	public void sendUrgentHeader(boolean loggedIn) {
		if (null == connection) {
			return;
		}
		try {
			ByteStream header = new ByteStream(4);
			int type = loggedIn ? 2 : 3;
			header.writeByte(type, (short) -25804);
			header.writeMedium(0, 1091542117);
			connection.writeBytes(header.data, 0, 4, (byte) -73);
		} catch (IOException e) {
			try {
				connection.setTimeout(-702454664);
			} catch (Exception ignored) {
			}
			ioErrorCount -= 207505707;
			connection = null;
		}
	}

	/**
	 * Stores archive in the shared Sprite.archive, then sets Sprite.archiveHash from its
	 * fileCountChecked result for argument 16. guard is not read. Runtime failures are rethrown
	 * through ErrorWrapper.
	 */
	public static void setClient(Archive archive, int guard) {
		try {
			Sprite.archive = archive;
			Sprite.archiveHash = Sprite.archive.fileCountChecked(16, -1750448679) * 661876661;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ay(")
					.append(')').toString());
		}
	}

	/**
	 * Same steps as attachConnection.
	 */
	public void attachConnectionIdle(SocketStream conn, boolean loggedIn) {
		if (null != connection) {
			try {
				connection.setTimeout(-1609610906);
			} catch (Exception ignored) {}
			connection = null;
		}

		connection = conn;
		writeHeader(loggedIn, -1846550663);
		headerBuffer.position = 0;
		currentRequest = null;
		currentBuffer = null;
		blockOffset = 0;

		while (true) {
			CharWeight req = (CharWeight) highPrioritySent.getFirst();
			if (req == null) break;
			highPriorityQueue.addNode(req, req.key);
			highQueuedCount -= 37657463;
			highSentCount -= -808680421;
		}

		while (true) {
			CharWeight req = (CharWeight) lowPrioritySent.getFirst();
			if (req == null) break;
			lowPriorityQueue.addFirst(req);
			lowPriorityWaiting.addNode(req, req.key);
			lowQueuedCount += 9075329;
			lowSentCount -= 1991505217;
		}

		if (xorKey != 0) {
			try {
				ByteStream out = new ByteStream(4);
				out.writeByte(4, (short) -15039);
				out.writeByte(xorKey, (short) -14190);
				out.writeShort(0, 1680087208);
				connection.writeBytes(out.data, 0, 4, (byte) -104);
			} catch (IOException e) {
				try {
					connection.setTimeout(-952640498);
				} catch (Exception ignored) {}
				ioErrorCount -= 207505707;
				connection = null;
			}
		}

		idleMillis = 0;
		lastTickTime = Clock.monotonicTime(-373546867) * 5964397824621189023L;
	}

	/**
	 * The fullest form of the poll tick. It measures time, sends queued requests within the
	 * in-flight limits, then consumes reply bytes as a small state machine. The machine reads an
	 * 8-byte header, then payload in 512-byte blocks, each block after the first preceded by a
	 * marker byte. It returns true when there is nothing to do or it is waiting for bytes, and
	 * false when work is pending with no connection or the connection was dropped.
	 */
	public boolean pollNetwork() {
		long now = Clock.monotonicTime(-373546867);
		int elapsed = (int) (now - 4500052521144206431L * lastTickTime);
		lastTickTime = now * 5964397824621189023L;
		// The gap since the last call is capped at 200, so one long pause between calls cannot by
		// itself push idleMillis past the 30000 limit.
		if (elapsed > 200) {
			elapsed = 200;
		}

		idleMillis += elapsed * -1884011315;

		// With nothing queued or in flight the tick reports success without touching the
		// connection, so a missing connection only counts when work is pending.
		if (0 == -150234431 * lowSentCount &&
				0 == highSentCount * -1574586861 &&
				lowQueuedCount * 578012545 == 0 &&
				0 == -315141703 * highQueuedCount) {
			return true;
		}

		// Work is pending but nothing is connected, so the caller learns it must attach a
		// connection.
		if (null == connection) {
			return false;
		}

		try {
			// No incoming bytes for more than 30000 of idle time counts as a dead link, and the
			// IOException handler drops the connection.
			if (idleMillis * -1096464379 > 30000) {
				throw new IOException();
			}

			// Each request is 4 bytes: priority byte 1, then the key in the remaining three. The
			// key fits because it is an 8-bit index above a 16-bit file id, e.g. index 2 and file
			// 5 give 0x020005. The request is recorded in highPrioritySent so its response can be
			// matched.
			while (highSentCount * -1574586861 < 200 &&
					highQueuedCount * -315141703 > 0) {
				CharWeight req = (CharWeight) highPriorityQueue.getFirst();
				ByteStream out = new ByteStream(4);
				out.writeByte(1, (short) -18076);
				out.writeMedium((int) req.key, 1091542117);
				connection.writeBytes(out.data, 0, 4, (byte) -92);
				highPrioritySent.addNode(req, req.key);
				highQueuedCount -= -37657463;
				highSentCount -= 808680421;
			}

			// Low-priority sends come only after the high-priority loop and have their own limit
			// of 200 in flight.
			while (-150234431 * lowSentCount < 200 &&
					lowQueuedCount * 578012545 > 0) {
				CharWeight req = (CharWeight) lowPriorityQueue.peekFirst();
				ByteStream out = new ByteStream(4);
				out.writeByte(0, (short) -27571);
				out.writeMedium((int) req.key, 1091542117);
				connection.writeBytes(out.data, 0, 4, (byte) -39);
				// Unlinking from lowPriorityQueue keeps the loop from picking the same request
				// again.
				req.unlinkFromQueue();
				lowPrioritySent.addNode(req, req.key);
				lowQueuedCount -= 9075329;
				lowSentCount += 1991505217;
			}

			// At most 100 read steps per call bound the work done in one tick.
			for (int iter = 0; iter < 100; iter++) {
				int available = connection.readAvailable(-2074821185);

				if (available < 0) {
					throw new IOException();
				}

				// No bytes waiting: partial header or block data stays where it is and the next
				// call carries on from there.
				if (available == 0) {
					return true;
				}

				// Any incoming byte resets the idle timer.
				idleMillis = 0;
				int needed = 0;

				// With no reply in progress, the next 8 bytes are a header: index byte, 2-byte
				// file id, compression byte and 4-byte length. At a block boundary only the 1-byte
				// marker is read.
				if (null == currentRequest) {
					needed = 8;
				} else if (0 == 1583644273 * blockOffset) {
					needed = 1;
				}

				if (needed > 0) {
					// Header bytes can arrive over several calls. headerBuffer.position holds how
					// many are already in, so only the rest is requested.
					int toRead = needed - -1399283481 * headerBuffer.position;
					if (toRead > available) {
						toRead = available;
					}

					// Reads into headerBuffer at its current position. The XOR below uses that
					// same position, so position moves only afterwards.
					connection.readInto(headerBuffer.data,
							-1399283481 * headerBuffer.position,
							toRead, (byte) 30);

					if (0 != xorKey) {
						for (int i = 0; i < toRead; i++) {
							headerBuffer.data[i + -1399283481 * headerBuffer.position] ^= xorKey;
						}
					}

					headerBuffer.position += -1555664169 * toRead;

					// The header or marker is still incomplete; its bytes stay in headerBuffer
					// until the next call.
					if (headerBuffer.position * -1399283481 < needed) {
						return true;
					}

					if (null == currentRequest) {
						// Rewinds to parse the header from byte 0. It is rewound again below so
						// the next header or marker also fills from byte 0.
						headerBuffer.position = 0;
						int category = headerBuffer.readUByte((byte) -6);
						int fileIdx = headerBuffer.readUShort((byte) 22);
						int compression = headerBuffer.readUByte((byte) -26);
						int length = headerBuffer.readInt((short) -12729);

						// Rebuilds the request key, e.g. index 255 and file 7 give 0xFF0007, and
						// looks it up among sent requests, high priority first.
						long key = fileIdx + (category << 16);
						CharWeight req = (CharWeight) highPrioritySent.lookupNode(key);
						currentIsHighPriority = true;

						if (req == null) {
							req = (CharWeight) lowPrioritySent.lookupNode(key);
							currentIsHighPriority = false;
						}

						// A reply for a key not in flight breaks the exchange, so the connection
						// is dropped.
						if (null == req) {
							throw new IOException();
						}

						// Reserves 5 header bytes, or 9 when compressed. Only the compression byte
						// and the 4-byte length are written below, so for a compressed reply the
						// other 4 bytes arrive from the stream with the payload.
						int extra = compression == 0 ? 5 : 9;
						// Refuses a negative length or an overflowing size. For example, padding
						// 0, length 2147483643 and 5 header bytes give 2147483648, which is above
						// Integer.MAX_VALUE.
						if (length < 0 || (long) req.padding + length + extra > Integer.MAX_VALUE) {
							throw new IOException();
						}
						currentRequest = req;
						// Example: compression 0, length 1000 and padding 2 give a 1007-byte
						// buffer. After the 5 header bytes written next, 1000 more bytes complete
						// the 1005 that dataLen counts.
						currentBuffer = new ByteStream(currentRequest.padding + (length + extra));
						currentBuffer.writeByte(compression, (short) -2509);
						currentBuffer.writeInt(length, 978112102);
						blockOffset = -495184760;
						headerBuffer.position = 0;
					} else if (1583644273 * blockOffset == 0) {
						// A marker of 0xFF, which is -1 as a signed byte, starts the next block,
						// and headerBuffer is cleared for the next header or marker.
						if (headerBuffer.data[0] == -1) {
							blockOffset = 1011843729;
							headerBuffer.position = 0;
						} else {
							// Any other marker abandons the reply in progress, and the following
							// bytes are parsed as a new 8-byte header.
							currentRequest = null;
						}
					}
				} else {
					// dataLen leaves out the padding, so the spare bytes at the end are never read
					// into or checksummed.
					int dataLen = currentBuffer.data.length - currentRequest.padding;
					// Reads the rest of the current 512-byte block, capped by what the reply still
					// needs and by the bytes available. For example, 100 bytes already in the
					// block, 300 left in the reply and 50 available give 50.
					int toRead = 512 - 1583644273 * blockOffset;

					if (toRead > dataLen - -1399283481 * currentBuffer.position) {
						toRead = dataLen - -1399283481 * currentBuffer.position;
					}

					if (toRead > available) {
						toRead = available;
					}

					connection.readInto(currentBuffer.data,
							-1399283481 * currentBuffer.position,
							toRead, (byte) 105);

					// The key is applied only to the bytes just read, starting at the position
					// from before it advances.
					if (xorKey != 0) {
						for (int i = 0; i < toRead; i++) {
							currentBuffer.data[currentBuffer.position * -1399283481 + i] ^= xorKey;
						}
					}

					currentBuffer.position += -1555664169 * toRead;
					// The block counter advances with the payload, so a full 512 leads to the
					// marker read below.
					blockOffset += 1011843729 * toRead;

					if (currentBuffer.position * -1399283481 == dataLen) {
						// The checksum table is not CRC-checked itself. It is kept in
						// checksumTable, and every registered index reads its entry from it.
						if (currentRequest.key == 16711935L) {
							checksumTable = currentBuffer;

							for (int i = 0; i < 256; i++) {
								Registry support = requestTable[i];
								if (null != support) {
									writePendingEntry(support, i, -1067873017);
								}
							}
						} else {
							// The CRC32 covers the compression byte, the length and the payload,
							// everything up to dataLen.
							crc.reset();
							crc.update(currentBuffer.data, 0, dataLen);
							int crcValue = (int) crc.getValue();

							// On a mismatch the link is closed and a new XOR key is chosen for the
							// next attach to announce. The value before the byte cast lies in 1 to
							// 255, and the cast maps 128 to 255 onto -128 to -1, so the key is
							// never zero.
							if (crcValue != -1587477933 * currentRequest.crc) {
								try {
									connection.setTimeout(-1348135331);
								} catch (Exception ignored) {}

								crcFailCount -= 1166391383;
								connection = null;
								xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
								return false;
							}

							// A reply that passes clears both error counters.
							crcFailCount = 0;
							ioErrorCount = 0;

							// Delivers the reply to its owner with the file id from the low 16
							// bits and a flag for index 255. For example, key 0xFF0007 gives file
							// 7 and true.
							currentRequest.owner.onDataReceived(
									(int) (currentRequest.key & 0xFFFFL),
									currentBuffer.data,
									(currentRequest.key & 0xFF0000L) == 16711680L,
									currentIsHighPriority,
									-1292672301);
						}

						// Removes the finished request from its sent table and adjusts the
						// in-flight counter for its priority. Clearing the parse state then makes
						// the next bytes start a new header.
						currentRequest.unlink();

						if (currentIsHighPriority) {
							highSentCount -= -808680421;
						} else {
							lowSentCount -= 1991505217;
						}

						blockOffset = 0;
						currentRequest = null;
						currentBuffer = null;
					} else if (1583644273 * blockOffset == 512) {
						// A full block resets the counter, so the next step reads a marker byte.
						blockOffset = 0;
					} else {
						// The block is not yet full and the available bytes are used up, so
						// reading resumes on the next call.
						return true;
					}
				}
			}

			return true;
		} catch (IOException e) {
			// I/O failures, the idle limit and unmatched replies all end here: the connection is
			// dropped and false is returned. Queued and in-flight requests stay for the next
			// attach.
			try {
				connection.setTimeout(-706686515);
			} catch (Exception ignored) {}
			ioErrorCount -= 207505707;
			connection = null;
			return false;
		}
	}

	/**
	 * Same queueing rules as requestResource, without the guard checks or ErrorWrapper. The key is
	 * built from index and type, e.g. index 3 and type 10 give 196618.
	 */
	void queueRequest(Registry support, int index, int type, int crc, byte flags, boolean urgent) {
		long key = (index << 16) + type;

		if ((CharWeight) highPriorityQueue.lookupNode(key) != null) return;
		if ((CharWeight) highPrioritySent.lookupNode(key) != null) return;

		CharWeight req = (CharWeight) lowPriorityWaiting.lookupNode(key);

		if (req != null) {
			if (urgent) {
				req.unlinkFromQueue();
				highPriorityQueue.addNode(req, key);
				lowQueuedCount -= 9075329;
				highQueuedCount -= 37657463;
			}
			return;
		}

		if (!urgent && (CharWeight) lowPrioritySent.lookupNode(key) != null) return;

		req = new CharWeight();
		req.owner = support;
		req.crc = -1891200549 * crc;
		req.padding = flags;

		if (urgent) {
			highPriorityQueue.addNode(req, key);
			highQueuedCount -= 37657463;
		} else {
			lowPriorityQueue.addLast(req);
			lowPriorityWaiting.addNode(req, key);
			lowQueuedCount += 9075329;
		}
	}

	/**
	 * Same steps as queueRequest.
	 */
	void enqueueRequest(Registry support, int index, int type, int crc, byte flags, boolean urgent) {
		long key = (index << 16) + type;

		if ((CharWeight) highPriorityQueue.lookupNode(key) != null) return;
		if ((CharWeight) highPrioritySent.lookupNode(key) != null) return;

		CharWeight req = (CharWeight) lowPriorityWaiting.lookupNode(key);

		if (req != null) {
			if (urgent) {
				req.unlinkFromQueue();
				highPriorityQueue.addNode(req, key);
				lowQueuedCount -= 9075329;
				highQueuedCount -= 37657463;
			}
			return;
		}

		if (!urgent && (CharWeight) lowPrioritySent.lookupNode(key) != null) return;

		req = new CharWeight();
		req.owner = support;
		req.crc = -1891200549 * crc;
		req.padding = flags;

		if (urgent) {
			highPriorityQueue.addNode(req, key);
			highQueuedCount -= 37657463;
		} else {
			lowPriorityQueue.addLast(req);
			lowPriorityWaiting.addNode(req, key);
			lowQueuedCount += 9075329;
		}
	}

	/**
	 * Same result as getRequestStatus.
	 */
	int getBlockProgress(int type, int file) {
		long key = (type << 16) + file;
		if (null != currentRequest && key == currentRequest.key)
			return 1 + currentBuffer.position * -1090111147
					/ (currentBuffer.data.length - currentRequest.padding);
		return 0;
	}

	/**
	 * High-priority requests not yet sent, keyed by request key. The send loops take from it
	 * first, and urgent requests and reconnects add to it.
	 */
	NodeHashTable highPriorityQueue;
	/**
	 * Tracks CRC mismatches: a poll changes it on each mismatch and sets it to zero after any
	 * reply that passes.
	 */
	public int crcFailCount;
	/**
	 * Same sums as countPending, but asking for the low-priority counts with any guard other than
	 * 129 throws IllegalStateException, which is rethrown through ErrorWrapper.
	 */
	public int getPendingCount(boolean countFirstPair, boolean countSecondPair, short guard) {
		try {
			int i = 0;
			if (countFirstPair) {
				i += -315141703 * highQueuedCount + highSentCount * -1574586861;
			}
			if (countSecondPair) {
				if (guard != 129) {
					throw new IllegalStateException();
				}
				i += -150234431 * lowSentCount + lowQueuedCount * 578012545;
			}
			return i;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.at(")
					.append(')').toString());
		}
	}

	/**
	 * Bound kept by addRequestByIndex: the highest index recorded for a non-lazy or flagged
	 * registry. A lazy registry without the flag must have an index above it.
	 */
	int maxNonLazyIndex;
	
	/**
	 * Same steps as attachConnection.
	 */
	public void attachConnectionGatedAlt(SocketStream conn, boolean loggedIn) {
		if (null != connection) {
			try {
				connection.setTimeout(-1088638924);
			} catch (Exception ignored) {}
			connection = null;
		}

		connection = conn;
		writeHeader(loggedIn, -2092230313);
		headerBuffer.position = 0;
		currentRequest = null;
		currentBuffer = null;
		blockOffset = 0;

		while (true) {
			CharWeight req = (CharWeight) highPrioritySent.getFirst();
			if (req == null) break;
			highPriorityQueue.addNode(req, req.key);
			highQueuedCount -= 37657463;
			highSentCount -= -808680421;
		}

		while (true) {
			CharWeight lowReq = (CharWeight) lowPrioritySent.getFirst();
			if (lowReq == null) break;
			lowPriorityQueue.addFirst(lowReq);
			lowPriorityWaiting.addNode(lowReq, lowReq.key);
			lowQueuedCount += 9075329;
			lowSentCount -= 1991505217;
		}

		if (xorKey != 0) {
			try {
				ByteStream out = new ByteStream(4);
				out.writeByte(4, (short) -17260);
				out.writeByte(xorKey, (short) -6510);
				out.writeShort(0, 1680087208);
				connection.writeBytes(out.data, 0, 4, (byte) -110);
			} catch (IOException e) {
				try {
					connection.setTimeout(-1530384564);
				} catch (Exception ignored) {}
				ioErrorCount += 1955058510;
				connection = null;
			}
		}

		idleMillis = 0;
		lastTickTime = Clock.monotonicTime(-373546867) * 5964397824621189023L;
	}

	/**
	 * Time of the previous poll or attach, from Clock.monotonicTime. The next poll measures the
	 * elapsed time it adds to idleMillis from this value.
	 */
	long lastTickTime;
	/**
	 * Bound kept by addRequestByIndex: the lowest index recorded for a lazy registry without the
	 * flag. Non-lazy or flagged registries must have an index below it.
	 */
	int minLazyIndex;
	/**
	 * Sends a 4-byte status packet: 2 when loggedIn is set, 3 otherwise, then three zero bytes.
	 * With no connection nothing is sent.
	 */
	public void writeHeader(boolean loggedIn, int guard) {
		try {
			if (null == this.connection) {
				// Each caller in this class passes a guard below -1705898399, so neither check
				// throws for them.
				if (guard >= -1705898399) {
					throw new IllegalStateException();
				}
				return;
			}

			try {
				ByteStream waitable = new ByteStream(4);
				int status;
				if (loggedIn) {
					if (guard >= -1705898399) {
						throw new IllegalStateException();
					}
					status = 2;
				} else {
					status = 3;
				}
				waitable.writeByte(status, (short) -9307);
				waitable.writeMedium(0, 1091542117);
				this.connection.writeBytes(waitable.data, 0, 4, (byte) -113);
			} catch (IOException e) {
				// A failed write drops the connection and counts an I/O error.
				try {
					this.connection.setTimeout(-2040701618);
				} catch (Exception ignored) {
				}
				this.ioErrorCount -= 207505707;
				this.connection = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("pa.ah(")
					.append(')').toString());
		}
	}

	/**
	 * Changed on each I/O failure that drops the connection, and set to zero after a reply passes
	 * its CRC check.
	 */
	public int ioErrorCount;
}
