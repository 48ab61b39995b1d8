package unnamed;

import java.util.BitSet;

public class BitBuffer extends BaseRegion {

	static final int MAX_SIZE = 10;
	BitSet bits;
	public static final int DEFAULT_SIZE = 10;
	int capacity;

	/**
	 * Acts only while the flag is set: it re-sorts the joined friends-chat channel before flushing
	 * the renderer, then clears the flag. A guard value of 80 or above throws.
	 */
	static final void clearSession(byte guard) {
		try {
			if(Globals.playing) {
				if(guard >= 80) {
					throw new IllegalStateException();
				}

				if(null != ActiveSong.styleCache) {
					if(guard >= 80) {
						throw new IllegalStateException();
					}

					ActiveSong.styleCache.sortNodes((byte)104);
				}

				ClientUtil3.refreshSlots(-1383475643);
				Globals.playing = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ns.hv(" + ')');
		}
	}

	/**
	 * capacity is stored scaled. The BitSet is always created with room for 128 bits, whatever
	 * capacity is given.
	 */
	BitBuffer(int capacity) {
		super();
		try {
			this.capacity = capacity * -361226043;
			this.bits = new BitSet(128);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ns.<init>(" + ')');
		}
	}
}
