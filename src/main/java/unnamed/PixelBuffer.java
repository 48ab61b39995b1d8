/*
 * Reads keyed parameter tables from a ByteStream into a Bucket and looks values up with a caller
 * default. It also clamps a level before passing it to the default decoder and drops a set of
 * static sprite and region references. The three read methods share one wire format, and the
 * lookups read back what they stored: IndexRef entries for ints and ObjectNode entries for
 * strings.
 */
package unnamed;

public class PixelBuffer {

	public static byte[][] cachedBytes;

	static Archive loader;

	/**
	 * A null table or a missing key gives defaultValue, and a present key gives its stored int.
	 * getIntParam and getIntParamDefault follow the same steps.
	 */
	static int getIntParamValue(Bucket params, int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		} else {
			IndexRef entry = (IndexRef) params.lookupNode(key);
			if (null == entry) {
				return defaultValue;
			} else {
				return entry.value;
			}
		}
	}

	/**
	 * Sets eleven static references to null, so the objects they held are no longer reachable
	 * through them.
	 */
	static void clearStaticCaches(int unused) {
		try {
			RangeList.sharedBuffer = null;
			MapRegionLoader.sharedCache = null;
			TintedSprites.sprites = null;
			IntMath.pools = null;
			OverheadIcons.sprites = null;
			TaskRunner.handlers = null;
			ClientUtils.regions = null;
			ResourceLoader.glyphSprites = null;
			TimeComparator.frameSets = null;
			MapBounds.cachedEntries = null;
			SocialManager.sprites = null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jw.gr(" + ')');
		}
	}

	/**
	 * Format: an unsigned count byte, then for each entry a flag byte, a 3-byte unsigned key, and
	 * either a C string when the flag is 1 or a 4-byte int for any other flag. A passed-in table
	 * is filled in place and keeps its size, and only a null one gets a new Bucket sized from
	 * count.
	 */
	static final Bucket readTypedParams(ByteStream buffer, Bucket params) {
		int count = buffer.readUByte((byte) -33);
		if (null == params) {
			int capacity = BufferPool.roundUpPowerOfTwo(count, -1878955901);
			params = new Bucket(capacity);
		}

		for (int index = 0; index < count; ++index) {
			boolean isString = buffer.readUByte((byte) -43) == 1;
			int key = buffer.readMediumUnsigned(1865259369);
			BaseRegion entry;
			if (isString) {
				entry = new ObjectNode(buffer.readCString((byte) 31));
			} else {
				entry = new IndexRef(buffer.readInt((short) -29998));
			}

			params.insert(entry, key);
		}

		return params;
	}

	/**
	 * Same wire format and steps as readTypedParams.
	 */
	static final Bucket readIntParams(ByteStream buffer, Bucket params) {
		int count = buffer.readUByte((byte) -81);
		if (null == params) {
			int capacity = BufferPool.roundUpPowerOfTwo(count, -1897502578);
			params = new Bucket(capacity);
		}

		for (int index = 0; index < count; ++index) {
			boolean isString = buffer.readUByte((byte) -6) == 1;
			int key = buffer.readMediumUnsigned(2074787349);
			BaseRegion entry;
			if (isString) {
				entry = new ObjectNode(buffer.readCString((byte) 3));
			} else {
				entry = new IndexRef(buffer.readInt((short) -15556));
			}

			params.insert(entry, key);
		}

		return params;
	}

	static void setClampedLevel(int level, int unused) {
		try {
			// Keeps the level within 0 to 127, so 200 becomes 127 and -5 becomes 0.
			int clamped = Math.min(Math.max(level, 0), 127);
			Config3.defaultDecoder.setVolumeD(clamped, -1972871382);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jw.nx(" + ')');
		}
	}

	static int getIntParam(Bucket params, int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		} else {
			IndexRef entry = (IndexRef) params.lookupNode(key);
			if (null == entry) {
				return defaultValue;
			} else {
				return entry.value;
			}
		}
	}

	static int getIntParamDefault(Bucket params, int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		} else {
			IndexRef entry = (IndexRef) params.lookupNode(key);
			if (null == entry) {
				return defaultValue;
			} else {
				return entry.value;
			}
		}
	}

	/**
	 * Expects the key to hold an ObjectNode whose value is a String. A null table or a missing key
	 * gives defaultValue.
	 */
	static String getStringParam(Bucket params, int key, String defaultValue) {
		if (null == params) {
			return defaultValue;
		} else {
			ObjectNode entry = (ObjectNode) params.lookupNode(key);
			if (null == entry) {
				return defaultValue;
			} else {
				return (String) entry.value;
			}
		}
	}

	PixelBuffer() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jw.<init>(" + ')');
		}
	}

	/**
	 * Same wire format and steps as readTypedParams.
	 */
	static final Bucket readStringParams(ByteStream buffer, Bucket params) {
		int count = buffer.readUByte((byte) 9);
		if (null == params) {
			int capacity = BufferPool.roundUpPowerOfTwo(count, -1699281792);
			params = new Bucket(capacity);
		}

		for (int index = 0; index < count; ++index) {
			boolean isString = buffer.readUByte((byte) -23) == 1;
			int key = buffer.readMediumUnsigned(2018830703);
			BaseRegion entry;
			if (isString) {
				entry = new ObjectNode(buffer.readCString((byte) 77));
			} else {
				entry = new IndexRef(buffer.readInt((short) -16576));
			}

			params.insert(entry, key);
		}

		return params;
	}

}
