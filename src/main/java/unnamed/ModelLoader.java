/*
 * Builds one FrameData for each file in an archive group. Frames whose first two bytes name the
 * same key share a single Checksum loaded from a second archive. The three index queries all
 * return the chosen entry's hasType5 flag. Static helpers clamp a float into a range and map a raw
 * setting onto the client's scale range.
 */
package unnamed;

public class ModelLoader extends CacheNode {
	static final int BUFFER_COUNT = 2;
	FrameData[] entries;
	static final float SCALE_FACTOR = 200.0F;
	static final int SEED = 1076101519;
	static final int LIMIT = 202;

	public boolean isReady(int index) {
		// The index must be a file id of the group. A slot no file filled is null, and reading it
		// throws NullPointerException.
		return this.entries[index].hasType5;
	}

	/**
	 * Frames that name the same checksum key share one Checksum object, which is loaded from
	 * checksumArchive only once per key.
	 */
	public ModelLoader(Archive frameArchive, Archive checksumArchive, int groupId, boolean flipped) {
		super();
		try {
			NodeList list = new NodeList();
			// The array is sized by file count but indexed by file id at the end of the loop, so
			// every id must be below that count.
			this.entries = new FrameData[frameArchive.fileCountChecked(groupId, 61640764)];
			int[] ids = frameArchive.groupFileIdsChecked(groupId, 1638969764);
			for (int index = 0; index < ids.length; ++index) {
				byte[] data = frameArchive.readFile(groupId, ids[index], (byte) 0);
				Checksum checksum = null;
				// The first two bytes hold the big-endian id of the shared checksum entry
				int key = (data[0] & 255) << 8 | data[1] & 255;
				// The list is local to this constructor, so checksums are shared only among this
				// loader's frames and searched linearly.
				for (checksum = (Checksum) list.firstCursor(); null != checksum; checksum = (Checksum) list.nextCursor()) {
					if (-986149625 * checksum.groupId == key) {
						break;
					}
				}
				if (null == checksum) {
					byte[] payload;
					// The flipped flag swaps which argument the key is passed as when loading from
					// checksumArchive.
					if (flipped) {
						payload = checksumArchive.readFileOrNull(0, key, 360301092);
					} else {
						payload = checksumArchive.readFileOrNull(key, 0, 360301092);
					}
					// The payload may be null. The Checksum is kept anyway, so later frames with
					// the same key reuse it instead of reading the archive again.
					checksum = new Checksum(key, payload);
					list.addLast(checksum);
				}
				this.entries[ids[index]] = new FrameData(data, checksum);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hb.<init>(" + ')');
		}
	}

	public boolean isVisible(int index) {
		return this.entries[index].hasType5;
	}

	public boolean isLoaded(int index, byte check) {
		try {
			return this.entries[index].hasType5;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hb.ay(" + ')');
		}
	}

	/**
	 * For example, clamp(0, 10, 15) returns 10 and clamp(0, 10, -3) returns 0. Equal bounds return
	 * that bound, and max below min throws.
	 */
	public static float clamp(float min, float max, float value, byte check) {
		try {
			if (max < min) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
			} else {
				return Math.max(min, Math.min(value, max));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hb.at(" + ')');
		}
	}

	/**
	 * The raw value minus 334, clamped to 0..100, picks a percentage between client.minScale and
	 * client.maxScale, which is then scaled by scale/256 with integer division. For example, raw
	 * 384 gives 50; with minScale 100 and maxScale 300 that is 200, and scale 128 gives 100.
	 */
	static int scaleToViewport(int scale, int raw, int check) {
		try {
			int percent = raw - 334;
			if (percent < 0) {
				if (check != -1182838659) {
					throw new IllegalStateException();
				}

				percent = 0;
			} else if (percent > 100) {
				if (check != -1182838659) {
					throw new IllegalStateException();
				}

				percent = 100;
			}

			return (client.minScale + percent * (client.maxScale - client.minScale) / 100) * scale / 256;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hb.jw(" + ')');
		}
	}
}
