/*
 * Maps each of the classes Integer, Long and String to one Config3 entry holding a codec, and
 * writes or reads values through that codec. The write methods find the entry by the value's exact
 * runtime class, searching in the order String, Integer, Long. They reject an unmatched class,
 * then hand the value and stream to writeValueChecked; decode and read pass the stream to the
 * entry's readValue. Many methods catch RuntimeException and throw what ErrorWrapper.wrap returns
 * for a short label. lookupHandler is a separate lookup of ScriptContext handlers that tries three
 * keys in turn.
 */
package unnamed;

public class Config3 implements Encodable {
	/** The music track archive, opened by the start-up loader. */
	static Registry musicTracks;


	/**
	 * The first two arguments of each entry are a tag index and a size index; the three entries
	 * use 2/0, 1/1 and 0/2.
	 */
	public static final Config3 INTEGER = new Config3(2, 0, Integer.class, new IntegerCodec());
	public static final Config3 LONG = new Config3(1, 1, Long.class, new LongCodec());
	public static final Config3 LONG_PLACEHOLDER = new Config3(0, 2, String.class, new StringValueWriter());
	/**
	 * Size index times the constructor's constant; getCode and getCodeFor multiply it again by a
	 * second constant.
	 */
	public final int size;
	public static final int FLAG_MASK = 21;
	public static final int FLAG_SIZE = 32;
	public final int tag;
	public final Class type;
	static String label;
	static int sequence;
	static SettingsData defaultDecoder;
	final Codec2 codec;

	/**
	 * Builds a new array on each call, so changing the returned array does not affect later
	 * lookups.
	 */
	public static Config3[] values() {
		return new Config3[] {LONG_PLACEHOLDER, INTEGER, LONG};
	}

	public static void writeObject(Object value, ByteStream stream) {
		// A null value fails here in getClass. A class with no entry is rejected before anything
		// is written.
		Config3 type = forClass(value.getClass(), (byte) 110);
		if (null == type) throw new IllegalArgumentException();
		type.codec.writeValueChecked(value, stream, 43167235);
	}

	@Override
	public int getCodeFor(byte guard) {
		try {
			// Same product as getCode; the guard is not used.
			return this.size * -1822348369;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.ah(").append(')').toString());
		}
	}

	public Object decode(ByteStream stream, byte guard) {
		try {
			// Reads one value with this entry's codec; read does the same with a different third
			// argument.
			return this.codec.readValue(stream, -95091658);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.an(").append(')').toString());
		}
	}

	/**
	 * True for 16, 17 and 18 through 22, false for anything else. Except for 16, guard must be
	 * above 1 or IllegalStateException is thrown.
	 */
	static final boolean isSpecialTag(int value, byte guard) {
		try {
			if (16 != value) {
				if (guard <= 1) throw new IllegalStateException();
				if (17 != value) {
					if (guard <= 1) throw new IllegalStateException();
					if (value >= 18) {
						if (guard <= 1) throw new IllegalStateException();
						if (value <= 22) {
							if (guard <= 1) throw new IllegalStateException();
							return true;
						}
					}
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			// Any RuntimeException, including the guard IllegalStateExceptions above, is rethrown
			// as what ErrorWrapper.wrap returns.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.az(").append(')').toString());
		}
	}

	static boolean isEnabled(byte guard) {
		try {
			// Returns the shared client.op3128Flag; the guard is not used.
			return client.op3128Flag;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.mm(").append(')').toString());
		}
	}

	public static void writeValue(Object value, ByteStream stream) {
		// Same as writeObject apart from the constant passed to writeValueChecked.
		Config3 type = forClass(value.getClass(), (byte) 12);
		if (null == type) throw new IllegalArgumentException();
		type.codec.writeValueChecked(value, stream, -1307132940);
	}

	public static Config3 forClass(Class valueClass, byte guard) {
		try {
			// Classes are compared with ==, so only an entry's exact class matches, never a
			// subclass or interface. The first match in allTypes order is returned, and null means
			// no entry.
			Config3[] array = allTypes(583849502);

			for (int i = 0; i < array.length; ++i) {
				Config3 type = array[i];
				if (valueClass == type.type) {
					// Every caller in this class passes a guard above 4, so a match is returned
					// rather than rejected.
					if (guard <= 4) throw new IllegalStateException();
					return type;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.az(").append(')').toString());
		}
	}

	// tag and size are stored multiplied by fixed constants
	Config3(int tagIndex, int sizeIndex, Class type, Codec2 codec) {
		try {
			this.tag = tagIndex * -279764571;
			this.size = -1278407857 * sizeIndex;
			this.type = type;
			this.codec = codec;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.<init>(").append(')').toString());
		}
	}

	/**
	 * Tries three keys in turn and returns the first non-null handler. A hit on the second or
	 * third key needs guard 1.
	 */
	static ScriptContext lookupHandler(int index, int group, int offset, byte guard) {
		try {
			// The first key comes from FrameOffsetsBuffer.packIndex of group and index, and a hit
			// on it is returned whatever the guard.
			ScriptContext handler = IntEntry.loadObject(FrameOffsetsBuffer.packIndex(group, index, 1218941172), index, 642980328);
			if (handler != null) {
				return handler;
			} else {
				// Subtraction binds tighter than the shift, so the key is ((-3 - offset) << 8) +
				// index; offset 0 with index 5 gives -768 + 5 = -763, and offset 2 gives -1280 + 5
				// = -1275.
				handler = IntEntry.loadObject((-3 - offset << 8) + index, index, 642980328);
				if (null != handler) {
					if (guard != 1) throw new IllegalStateException();
					return handler;
				} else {
					// The last key is ResultRegistry.lookup of index, and null from all three keys
					// means no handler.
					handler = IntEntry.loadObject(ResultRegistry.lookup(index, (byte) 17), index, 642980328);
					if (handler != null) {
						if (guard != 1) throw new IllegalStateException();
						return handler;
					} else {
						return null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.ah(").append(')').toString());
		}
	}

	public static void writeRaw(Object value, ByteStream stream) {
		// Same as writeObject apart from the constant passed to writeValueChecked.
		Config3 type = forClass(value.getClass(), (byte) 24);
		if (null == type) throw new IllegalArgumentException();
		type.codec.writeValueChecked(value, stream, 1833257965);
	}

	public static void writeTo(Object value, ByteStream stream, byte guard) {
		try {
			// Unlike the other write methods, the unknown-class exception is raised inside the
			// try, so it reaches the caller through ErrorWrapper.wrap.
			Config3 type = forClass(value.getClass(), (byte) 86);
			if (null == type) {
				// With guard 1 an unknown class raises IllegalArgumentException. Any other guard
				// raises IllegalStateException. Both go through ErrorReporter.
				if (guard != 1) throw new IllegalStateException();
				throw new IllegalArgumentException();
			} else {
				type.codec.writeValueChecked(value, stream, -1394480464);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.ao(").append(')').toString());
		}
	}

	public static void writeDefault(Object value, ByteStream stream) {
		// Same as writeObject apart from the constant passed to writeValueChecked.
		Config3 type = forClass(value.getClass(), (byte) 120);
		if (null == type) throw new IllegalArgumentException();
		type.codec.writeValueChecked(value, stream, 838397649);
	}

	public Object read(ByteStream stream) {
		return this.codec.readValue(stream, 1236880227);
	}

	@Override
	public int getCode() {
		// Uses only the scaled size; neither tag nor type takes part.
		return this.size * -1822348369;
	}

	public static Config3[] allTypes(int guard) {
		try {
			// The guard is not used, and the array order sets the match order for forClass and
			// fromClass, with String first.
			return new Config3[] {LONG_PLACEHOLDER, INTEGER, LONG};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ud.ay(").append(')').toString());
		}
	}

	public static Config3[] typeList() {
		// Same fresh three-entry array as values.
		return new Config3[] {LONG_PLACEHOLDER, INTEGER, LONG};
	}

	public static Config3[] typeArray() {
		// Same fresh three-entry array as values.
		return new Config3[] {LONG_PLACEHOLDER, INTEGER, LONG};
	}

	public static Config3 fromClass(Class valueClass) {
		// Same exact-class search as forClass, but a match is returned without any guard check.
		Config3[] array = allTypes(1861532475);

		for (int i = 0; i < array.length; ++i) {
			Config3 type = array[i];
			if (valueClass == type.type) {
				return type;
			}
		}

		return null;
	}

	public static Config3[] constants() {
		// Same fresh three-entry array as values.
		return new Config3[] {LONG_PLACEHOLDER, INTEGER, LONG};
	}
}
