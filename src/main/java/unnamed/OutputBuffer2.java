/*
 * Queued packets are sent in batches over a SocketStream. Callers fill a PooledBuffer and pass it
 * to one of the enqueue methods, which move its write position into its length field and add that
 * length to the running total. A flush drains pending from the head into batchBuffer until the
 * list is empty or the next packet does not fit, then writes the batch to the socket. Packets that
 * do not fit stay queued for a later flush. Other methods read, replace or drop the current
 * socket; releaseCurrent and discardCurrent call setTimeout on it before dropping it.
 */
package unnamed;

import java.io.IOException;

/**
 * Queues outgoing packets in pending and keeps their unsent byte total in bytesQueued. A flush
 * copies them in order into batchBuffer, which holds 5000 bytes, and sends that batch through
 * socket.
 */
public class OutputBuffer2 {

	/**
	 * Null means no connection: every flush then returns at once, and the drop methods skip
	 * setTimeout.
	 */
	SocketStream socket;
	NodeList pending;
	/**
	 * Raised by each enqueue, lowered as each packet is copied into a batch, and zeroed by reset,
	 * resetBuffer and flushAndReset. A flush runs only while the scaled total is positive.
	 */
	int bytesQueued;
	PacketWriter inBuffer;
	int packetLength;
	Token packetType;
	Token lastType;
	boolean active;
	Token secondLastType;
	public InputBuffer2 outKeys;
	Token thirdLastType;
	int queuedBytes;
	/**
	 * Set to 0 after every socket write made by a flush.
	 */
	int pendingBytes;
	int idleTicks;
	/**
	 * Reused by every flush. Its position is the size of the batch being built.
	 */
	ByteStream batchBuffer;
	int keepAliveTicks;

	SocketStream getCurrent() {
		return this.socket;
	}

	/**
	 * Sends nothing. It drops every queued packet and zeroes the total, the same as reset and
	 * resetBuffer.
	 */
	final void flushAndReset(int unused) {
		try {
			this.pending.clear();
			this.bytesQueued = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.ay(").append(')').toString());
		}
	}

	SocketStream peekCurrent() {
		return this.socket;
	}

	void clearSocket() {
		this.socket = null;
	}

	/**
	 * Sends at most one batch per call, so a backlog larger than batchBuffer needs repeated calls.
	 */
	final void flushQueue(int guard) throws IOException {
		try {
			if(this.socket != null) {
				// Any other guard value returns without sending anything.
				if(guard != 911985798) {
					return;
				}

				if(this.bytesQueued * -1527394769 > 0) {
					if(guard != 911985798) {
						throw new IllegalStateException();
					}

					// Each flush starts a fresh batch at the front of batchBuffer.
					this.batchBuffer.position = 0;

					while(true) {
						PooledBuffer packet = (PooledBuffer)this.pending.firstCursor();
						if(null == packet) {
							if(guard != 911985798) {
								throw new IllegalStateException();
							}
							break;
						}

						// The loop stops at the first packet that does not fit, which keeps the
						// send order. With 4800 bytes already used, a 300-byte packet ends the
						// batch even if the packet after it is 100 bytes.
						if(1763756621 * packet.length > this.batchBuffer.data.length - this.batchBuffer.position * -1399283481) {
							break;
						}

						// The bytes are copied before the buffer is released and the node
						// recycled, so nothing is read from a released buffer.
						this.batchBuffer.writeBytes(packet.buffer.data, 0, 1763756621 * packet.length, 1129823667);
						this.bytesQueued -= packet.length * -282039229;
						packet.unlink();
						packet.buffer.releaseChecked(-638620493);
						packet.recycle(1974751955);
					}

					// Runs even when the head packet did not fit, in which case it writes 0 bytes.
					this.socket.writeBytes(this.batchBuffer.data, 0, -1399283481 * this.batchBuffer.position, (byte)-47);
					this.pendingBytes = 0;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.ah(").append(')').toString());
		}
	}

	/**
	 * A guard of 0 throws before the socket is touched. Any other value calls setTimeout on the
	 * socket, then drops the reference. With no socket set, nothing happens.
	 */
	void releaseCurrent(byte guard) {
		try {
			if(this.socket != null) {
				if(guard == 0) {
					throw new IllegalStateException();
				}

				this.socket.setTimeout(-1993900607);
				this.socket = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.ad(").append(')').toString());
		}
	}

	void clearCurrent(short unused) {
		try {
			this.socket = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.an(").append(')').toString());
		}
	}

	SocketStream getCurrentOrNull(int unused) {
		try {
			return this.socket;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.ae(").append(')').toString());
		}
	}

	final void reset() {
		this.pending.clear();
		this.bytesQueued = 0;
	}

	/**
	 * Returns whatever Tiles.takeBuffer gives for this size with the flag false. The second
	 * argument is unused.
	 */
	public static byte[] readResource(int size, int unused) {
		try {
			byte[] bytes = Tiles.takeBuffer(size, false);
			return bytes;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.az(").append(')').toString());
		}
	}

	/**
	 * Same batching steps as flushQueue, without the guard argument.
	 */
	final void flushPartial() throws IOException {
		if(this.socket != null) {
			if(this.bytesQueued * -1341909703 > 0) {
				this.batchBuffer.position = 0;

				while(true) {
					PooledBuffer packet = (PooledBuffer)this.pending.firstCursor();
					if(null == packet) {
						break;
					}

					if(1763756621 * packet.length > this.batchBuffer.data.length - this.batchBuffer.position * -161633330) {
						break;
					}

					this.batchBuffer.writeBytes(packet.buffer.data, 0, 2036381043 * packet.length, -1181190602);
					this.bytesQueued -= packet.length * -1294879068;
					packet.unlink();
					packet.buffer.releaseChecked(-638620493);
					packet.recycle(1476061098);
				}

				this.socket.writeBytes(this.batchBuffer.data, 0, -1399283481 * this.batchBuffer.position, (byte)-47);
				this.pendingBytes = 0;
			}
		}
	}

	/**
	 * Same draining loop and single batch write as flushQueue, without the guard argument.
	 */
	final void flushPartialTwo() throws IOException {
		if(this.socket != null) {
			if(this.bytesQueued * -1527394769 > 0) {
				this.batchBuffer.position = 0;

				while(true) {
					PooledBuffer packet = (PooledBuffer)this.pending.firstCursor();
					if(null == packet) {
						break;
					}

					if(-1330080938 * packet.length > this.batchBuffer.data.length - this.batchBuffer.position * -1399283481) {
						break;
					}

					this.batchBuffer.writeBytes(packet.buffer.data, 0, 244651526 * packet.length, 1551304330);
					this.bytesQueued -= packet.length * -282039229;
					packet.unlink();
					packet.buffer.releaseChecked(-638620493);
					packet.recycle(1599826844);
				}

				this.socket.writeBytes(this.batchBuffer.data, 0, -1399283481 * this.batchBuffer.position, (byte)-11);
				this.pendingBytes = 0;
			}
		}
	}

	/**
	 * Same draining loop and single batch write as flushQueue, without the guard argument.
	 */
	final void flushPartialThree() throws IOException {
		if(this.socket != null) {
			if(this.bytesQueued * -94318615 > 0) {
				this.batchBuffer.position = 0;

				while(true) {
					PooledBuffer packet = (PooledBuffer)this.pending.firstCursor();
					if(null == packet) {
						break;
					}

					if(1763756621 * packet.length > this.batchBuffer.data.length - this.batchBuffer.position * 1302880874) {
						break;
					}

					this.batchBuffer.writeBytes(packet.buffer.data, 0, -11609772 * packet.length, 1141692475);
					this.bytesQueued -= packet.length * -282039229;
					packet.unlink();
					packet.buffer.releaseChecked(-638620493);
					packet.recycle(938883583);
				}

				this.socket.writeBytes(this.batchBuffer.data, 0, -1321318485 * this.batchBuffer.position, (byte)-43);
				this.pendingBytes = 0;
			}
		}
	}

	/**
	 * Same draining loop and single batch write as flushQueue, without the guard argument.
	 */
	final void flushPartialFour() throws IOException {
		if(null != this.socket) {
			if(this.bytesQueued * -1527394769 > 0) {
				this.batchBuffer.position = 0;

				while(true) {
					PooledBuffer packet = (PooledBuffer)this.pending.firstCursor();
					if(null == packet) {
						break;
					}

					if(packet.length * 1763756621 > this.batchBuffer.data.length - this.batchBuffer.position * -1399283481) {
						break;
					}

					this.batchBuffer.writeBytes(packet.buffer.data, 0, 1763756621 * packet.length, 1166768096);
					this.bytesQueued -= packet.length * -282039229;
					packet.unlink();
					packet.buffer.releaseChecked(-638620493);
					packet.recycle(1631110926);
				}

				this.socket.writeBytes(this.batchBuffer.data, 0, -1399283481 * this.batchBuffer.position, (byte)-51);
				this.pendingBytes = 0;
			}
		}
	}

	/**
	 * The buffer's write position is the packet length. It is saved in length before the buffer is
	 * rewound to 0, so after this call the length exists only in the length field.
	 */
	public final void enqueue(PooledBuffer packet) {
		this.pending.addLast(packet);
		packet.length = -515566720 * packet.buffer.position;
		packet.buffer.position = 0;
		this.bytesQueued += -282039229 * packet.length;
	}

	/**
	 * Same steps as enqueue, with errors wrapped. Call it only after the packet's bytes are
	 * written, because the write position at this moment becomes the packet's length.
	 */
	public final void enqueueWithFlag(PooledBuffer pending, int unused) {
		try {
			this.pending.addLast(pending);
			pending.length = -1213445629 * pending.buffer.position;
			pending.buffer.position = 0;
			this.bytesQueued += -282039229 * pending.length;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.az(").append(')').toString());
		}
	}

	/**
	 * The 5000-byte batch buffer limits how much one flush can send. The 40000-byte inBuffer is
	 * separate from it.
	 */
	OutputBuffer2() {
		try {
			this.pending = new NodeList();
			this.bytesQueued = 0;
			this.batchBuffer = new ByteStream(5000);
			this.inBuffer = new PacketWriter(40000);
			this.lastType = null;
			this.packetLength = 0;
			this.active = true;
			this.queuedBytes = 0;
			this.pendingBytes = 0;
			this.idleTicks = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.<init>(").append(')').toString());
		}
	}

	/**
	 * Same steps as enqueue: the write position becomes the length and the buffer is rewound to 0.
	 */
	public final void enqueueBuffer(PooledBuffer packet) {
		this.pending.addLast(packet);
		packet.length = packet.buffer.position * -1213445629;
		packet.buffer.position = 0;
		this.bytesQueued += 402279971 * packet.length;
	}

	/**
	 * Replaces the socket without calling setTimeout on the old one; discardCurrent does call it.
	 * assignCurrent, setCurrentWithFlag and replaceCurrent behave the same way.
	 */
	void setCurrent(SocketStream socket) {
		this.socket = socket;
	}

	void assignCurrent(SocketStream socket) {
		this.socket = socket;
	}

	public final void enqueueOutput(PooledBuffer packet) {
		this.pending.addLast(packet);
		packet.length = packet.buffer.position * 1368290918;
		packet.buffer.position = 0;
		this.bytesQueued += -1456645918 * packet.length;
	}

	void clearCurrentSlot() {
		this.socket = null;
	}

	void setCurrentWithFlag(SocketStream current, int unused) {
		try {
			this.socket = current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ep.ao(").append(')').toString());
		}
	}

	SocketStream fetchCurrent() {
		return this.socket;
	}

	void replaceCurrent(SocketStream socket) {
		this.socket = socket;
	}

	final void resetBuffer() {
		this.pending.clear();
		this.bytesQueued = 0;
	}

	/**
	 * Same as releaseCurrent without the guard check.
	 */
	void discardCurrent() {
		if(this.socket != null) {
			this.socket.setTimeout(-2063063633);
			this.socket = null;
		}
	}

	SocketStream currentSequence() {
		return this.socket;
	}
}
