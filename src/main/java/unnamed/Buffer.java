/*
 * Moves byte data between two forms: a plain byte[] and a Buffer subclass that holds the bytes
 * elsewhere. The wrap methods keep an array at or below a size limit as a byte[], copied on
 * request, and load a longer one into a new DirectBuffer. The toBytes, asBytes, asByteArray and
 * coerceBytes methods turn either form back into a byte[]. Subclasses supply the storage through
 * the abstract load, store, fill, replace, read and copy methods, and the class also picks a
 * PriorityLevel by key and sends a queued update packet.
 */
package unnamed;

import java.util.Arrays;

public abstract class Buffer {

	static ScriptContext2 cache;

	static final int SIZE_TAG = 3;


	/**
	 * Null gives null. A byte[] comes back as itself, or as a new array with the same contents
	 * when clone is set. A Buffer is read out through readBytes whatever clone says, and any other
	 * type throws IllegalArgumentException.
	 */
	public static byte[] toBytes(Object buffer, boolean clone) {
		if (null == buffer) {
			return null;
		} else {
			if (buffer instanceof byte[]) {
				byte[] bytes = (byte[]) buffer;
				if (clone) {
					int len = bytes.length;
					byte[] newArray = new byte[len];
					System.arraycopy(bytes, 0, newArray, 0, len);
					return newArray;
				} else {
					return bytes;
				}
			}
			if (buffer instanceof Buffer) {
				return ((Buffer) buffer).readBytes((byte) 14);
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Only the five listed PriorityLevel constants are searched, with priority as the key; when
	 * findByKey returns null the result falls back to ZERO, so callers never get null.
	 */
	static PriorityLevel lookupFrameType(int priority, int guard) {
		PriorityLevel result = (PriorityLevel) StringDefinition.findByKey(new PriorityLevel[] {
				PriorityLevel.ZERO,
				PriorityLevel.ONE,
				PriorityLevel.TWO,
				PriorityLevel.THREE,
				PriorityLevel.FOUR
		}, priority, -1980104601);
		if (result == null) {
			result = PriorityLevel.ZERO;
		}
		return result;
	}

	public abstract void loadBytes(byte[] bytes, int guard);

	static final void sendPendingUpdates(byte guard) {

		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_24, client.packetWriter.outKeys, (byte) 18);

		client.packetWriter.enqueueWithFlag(packet, 1848299593);

		// busy stays true through the close loop and the region step below, and is cleared only at
		// the end.
		ScriptStack.busy = true;

		for (GameInitializer board = (GameInitializer) client.interfaceParents.getFirst(); board != null; board = (GameInitializer) client.interfaceParents.advance()) {
			// Only boards whose decoded loaded count is 0 or 3 go to closeSubInterface; every
			// other count is skipped.
			if (0 == 661452433 * board.loadedCount) {
				ObjectDefinition.closeSubInterface(board, true, (byte) 0);
				continue;
			}
			if (3 == 661452433 * board.loadedCount) {
				ObjectDefinition.closeSubInterface(board, true, (byte) 0);
			}
		}

		// The pending region is marked dirty and then cleared, so a later call does not mark it a
		// second time.
		if (null != client.pendingRegion) {
			ClientDepthComparator.markRegionDirty(client.pendingRegion, 1034774525);
			client.pendingRegion = null;
		}

		ScriptStack.busy = false;
	}

	/**
	 * Reads the buffer contents into a byte array.
	 *
	 * @return the buffered bytes.
	 */
	abstract byte[] readBytes(byte guard);


	/**
	 * Arrays longer than 136 bytes go into a new DirectBuffer, and shorter ones stay a byte[]. For
	 * example, a 200-byte array is wrapped, while a 100-byte array with clone false comes back as
	 * the same array object.
	 */
	public static Object wrapBytes(byte[] buffer, boolean clone) {
		if (null == buffer) {
			return null;
		} else if (buffer.length > 136) {
			Buffer wrapped = new DirectBuffer();
			wrapped.loadBytes(buffer, 1702168978);
			return wrapped;
		} else {
			return clone ? Arrays.copyOf(buffer, buffer.length) : buffer;
		}
	}

	/**
	 * Follows the same rules as toBytes: a copy is made only for a byte[] with clone set.
	 */
	public static byte[] asBytes(Object buffer, boolean clone) {
		if (null == buffer) {
			return null;
		} else {
			if (buffer instanceof byte[]) {
				byte[] bytes = (byte[]) buffer;
				if (clone) {
					int len = bytes.length;
					byte[] copy = new byte[len];
					System.arraycopy(bytes, 0, copy, 0, len);
					return copy;
				} else {
					return bytes;
				}
			}
			if (buffer instanceof Buffer) {
				return ((Buffer) buffer).readBytes((byte) 14);
			}
			throw new IllegalArgumentException();
		}
	}

	public static byte[] asByteArray(Object buffer, boolean clone) {
		if (null == buffer) {
			return null;
		} else {
			if (buffer instanceof byte[]) {
				byte[] input = (byte[]) buffer;
				if (clone) {
					int len = input.length;
					byte[] copy = new byte[len];
					System.arraycopy(input, 0, copy, 0, len);
					return copy;
				} else {
					return input;
				}
			}
			if (buffer instanceof Buffer) {
				return ((Buffer) buffer).readBytes((byte) 14);
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Splits at 136 bytes like wrapBytes; only the value passed to loadBytes differs.
	 */
	public static Object wrapBytesChecked(byte[] buffer, boolean clone) {
		if (null == buffer) {
			return null;
		} else if (buffer.length > 136) {
			Buffer wrapped = new DirectBuffer();
			wrapped.loadBytes(buffer, 1373996350);
			return wrapped;
		} else {
			return clone ? Arrays.copyOf(buffer, buffer.length) : buffer;
		}
	}

	public static byte[] coerceBytes(Object buffer, boolean clone) {
		if (null == buffer) {
			return null;
		} else {
			if (buffer instanceof byte[]) {
				byte[] bytes = (byte[]) buffer;
				if (clone) {
					int len = bytes.length;
					byte[] copy = new byte[len];
					System.arraycopy(bytes, 0, copy, 0, len);
					return copy;
				} else {
					return bytes;
				}
			}
			if (buffer instanceof Buffer) {
				return ((Buffer) buffer).readBytes((byte) 14);
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * The limit here is 2139010808 bytes, so almost every array stays a byte[], copied only when
	 * clone is set; only a longer one is moved into a DirectBuffer.
	 */
	public static Object wrapBytesLarge(byte[] buffer, boolean clone) {
		if (null == buffer) {
			return null;
		} else if (buffer.length > 2139010808) {
			Buffer wrapped = new DirectBuffer();
			wrapped.loadBytes(buffer, 2118256665);
			return wrapped;
		} else {
			return clone ? Arrays.copyOf(buffer, buffer.length) : buffer;
		}
	}

	/**
	 * Stores the buffer byte array.
	 *
	 * @param bufferBytes the buffer.
	 */
	public abstract void storeBytes(byte[] bufferBytes);

	/**
	 * Fills the buffer with the given byte array. Note that the given byte array will be copied before being assigned as a buffer.
	 *
	 * @param buffer the bytes to copy into the buffer.
	 */
	public abstract void fillBytes(byte[] buffer);


	public abstract void replaceBytes(byte[] buffer);

	/**
	 * Returns a copy of the current buffered elements.
	 *
	 * @return a copy of the current buffered elements.
	 */
	abstract byte[] copyBytes();

	Buffer() {
	}

}
