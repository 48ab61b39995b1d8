package unnamed;

/**
 * Holds one integer kept in scaled form: the read methods multiply the short by 130519249, and the
 * write methods multiply by 965396529 before handing it to the context.
 */
public class IntEntry extends ListenerRegistry {
	static final int DEFAULT_SLOT = 8;
	int value;
	final DigitChecker outer;

	@Override
	void read(ByteReader reader) {
		// A short, then a skipped byte, then an optional 8-byte value. The optional value is
		// consumed but not kept, so the stream stays aligned for the next entry.
		this.value = reader.readShort((byte) 75) * 130519249;
		reader.readUnsignedByte((byte) -78);
		int count = reader.readUnsignedByte((byte) -17);
		// 255 marks an absent value; otherwise step back one byte and skip the whole value
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			reader.readLong(-1934868816);
		}
	}

	@Override
	void decode(ByteReader reader, int check) {
		try {
			this.value = reader.readShort((byte) 46) * 130519249;
			reader.readUnsignedByte((byte) -120);
			int count = reader.readUnsignedByte((byte) 3);
			if (count != TextEntry.FLAG_LIMIT - 1) {
				if (check == 1441555445) {
					throw new IllegalStateException();
				}

				reader.position -= -1555664169;
				reader.readLong(1678720051);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.ay(" + ')');
		}
	}

	@Override
	void apply(ScriptContext2 context, int check) {
		try {
			context.setValue(965396529 * this.value, -561369554);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.ah(" + ')');
		}
	}

	@Override
	void applyTo(ScriptContext2 context) {
		context.setValue(965396529 * this.value, -2012732736);
	}

	@Override
	void readFrom(ByteReader reader) {
		this.value = reader.readShort((byte) 101) * 130519249;
		reader.readUnsignedByte((byte) -82);
		int count = reader.readUnsignedByte((byte) -84);
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			reader.readLong(-1144550643);
		}
	}

	@Override
	void parse(ByteReader reader) {
		this.value = reader.readShort((byte) 91) * 130519249;
		reader.readUnsignedByte((byte) -113);
		int count = reader.readUnsignedByte((byte) -91);
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -115082174;
			reader.readLong(547218776);
		}
	}

	@Override
	void load(ByteReader reader) {
		this.value = reader.readShort((byte) 92) * 130519249;
		reader.readUnsignedByte((byte) -59);
		int count = reader.readUnsignedByte((byte) -36);
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			reader.readLong(-255410920);
		}
	}

	@Override
	void writeTo(ScriptContext2 context) {
		context.setValue(965396529 * this.value, -1327332563);
	}

	@Override
	void copyTo(ScriptContext2 context) {
		context.setValue(1840163782 * this.value, 1976933121);
	}

	/**
	 * The starting value is set in the same scaled form as values read from the stream.
	 */
	IntEntry(DigitChecker outer) {
		super();
		try {
			this.outer = outer;
			this.value = -130519249;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.<init>(" + ')');
		}
	}

	@Override
	void storeIn(ScriptContext2 context) {
		context.setValue(965396529 * this.value, 817280298);
	}

	/**
	 * Cache lookups and stores both use the key objectID << 16, so the two must stay in step.
	 */
	static ScriptContext loadObject(int objectID, int ignored, int check) {
		try {
			ScriptContext ctx = (ScriptContext) ScriptContext.cache.get(objectID << 16);
			if (null != ctx) {
				if (check != 642980328) {
					throw new IllegalStateException();
				}
				return ctx;
			} else {
				String id = String.valueOf(objectID);
				int cacheID = DigitChecker.archive.getGroupId(id, (byte) -124);
				// An unknown group name returns null without caching, so a later call looks it up
				// again.
				if (cacheID == -1) {
					if (check != 642980328) {
						throw new IllegalStateException();
					}
					return null;
				} else {
					byte[] data = DigitChecker.archive.getGroupData(cacheID, -2146048718);
					if (null == data) {
						return null;
					} else {
						if (check != 642980328) {
							throw new IllegalStateException();
						}
						// Data of one byte or less counts as empty. It is not parsed and returns
						// null.
						if (data.length <= 1) {
							if (check != 642980328) {
								throw new IllegalStateException();
							}
							return null;
						}
						ScriptContext parsed = RecordComparator.parseFile(data, (byte) 13);
						if (null != parsed) {
							if (check != 642980328) {
								throw new IllegalStateException();
							}
							// Only successfully parsed contexts are cached. A failed parse is
							// retried on every call.
							ScriptContext.cache.put(parsed, objectID << 16);
							return parsed;
						} else {
							return null;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.az(" + ')');
		}
	}
}
