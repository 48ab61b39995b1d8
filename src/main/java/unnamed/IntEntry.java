/*
 * Reads an entry whose body is an unsigned short, a skipped byte and an optional long, and passes
 * the stored value to a script context's removeEntry. Each read variant consumes the same bytes in
 * the same order, and each send variant makes the same call. A static loader resolves a
 * ScriptContext by id, first through a shared cache and then by parsing an archive file, and
 * caches only successful parses.
 */
package unnamed;

public class IntEntry extends ListenerRegistry {
	static final int DEFAULT_SLOT = 8;
	int value;
	final DigitChecker outer;

	@Override
	void readBody(ByteStream reader) {
		this.value = reader.readUShort((byte) 75) * 130519249;
		// This byte is read only to advance the stream. Dropping it would make the marker read
		// come from the wrong byte.
		reader.readUByte((byte) -78);
		int count = reader.readUByte((byte) -17);
		// 255 marks an absent value; otherwise step back one byte and skip the whole value
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			// The long is read only to move past it, and its result is not kept. Only value
			// survives a read.
			reader.readLongChecked(-1934868816);
		}
	}

	@Override
	void readBodyChecked(ByteStream reader, int guard) {
		try {
			// Same layout as readBody. If one read variant changes, the others must change with
			// it, or entries read through different paths would disagree.
			this.value = reader.readUShort((byte) 46) * 130519249;
			reader.readUByte((byte) -120);
			int count = reader.readUByte((byte) 3);
			if (count != TextEntry.FLAG_LIMIT - 1) {
				if (guard == 1441555445) {
					throw new IllegalStateException();
				}

				reader.position -= -1555664169;
				reader.readLongChecked(1678720051);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.ay(" + ')');
		}
	}

	@Override
	void sendWithFlag(ScriptContext2 context, int guard) {
		try {
			// Every send variant passes this same product of value to removeEntry and differs only
			// in the second argument.
			context.removeEntry(965396529 * this.value, -561369554);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.ah(" + ')');
		}
	}

	@Override
	void sendPrimary(ScriptContext2 context) {
		context.removeEntry(965396529 * this.value, -2012732736);
	}

	@Override
	void readBodyAlt(ByteStream reader) {
		this.value = reader.readUShort((byte) 101) * 130519249;
		reader.readUByte((byte) -82);
		int count = reader.readUByte((byte) -84);
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			reader.readLongChecked(-1144550643);
		}
	}

	@Override
	void readBodyLegacy(ByteStream reader) {
		this.value = reader.readUShort((byte) 91) * 130519249;
		reader.readUByte((byte) -113);
		int count = reader.readUByte((byte) -91);
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			reader.readLongChecked(547218776);
		}
	}

	@Override
	void readBodyShort(ByteStream reader) {
		this.value = reader.readUShort((byte) 92) * 130519249;
		reader.readUByte((byte) -59);
		int count = reader.readUByte((byte) -36);
		if (count != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			reader.readLongChecked(-255410920);
		}
	}

	@Override
	void sendSecondary(ScriptContext2 context) {
		context.removeEntry(965396529 * this.value, -1327332563);
	}

	@Override
	void sendTertiary(ScriptContext2 context) {
		context.removeEntry(965396529 * this.value, 1976933121);
	}

	IntEntry(DigitChecker outer) {
		super();
		try {
			this.outer = outer;
			// Sends made before any read use the product of this initial value.
			this.value = -130519249;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.<init>(" + ')');
		}
	}

	@Override
	void sendQuaternary(ScriptContext2 context) {
		context.removeEntry(965396529 * this.value, 817280298);
	}

	/**
	 * Returns the cached context when present. Otherwise it finds the archive group named by the
	 * id, reads its file, parses it and caches the result. It returns null when the group is
	 * missing, the file is null or has one byte or fewer, or parsing fails.
	 */
	static ScriptContext loadObject(int objectID, int ignored, int guard) {
		try {
			// The cache key is the id shifted left 16 bits, so ids 1 and 2 become 65536 and
			// 131072. putNodeA below must use the same key or later lookups miss.
			ScriptContext context = (ScriptContext) ScriptContext.cache.getNodeA(objectID << 16);
			if (null != context) {
				if (guard != 642980328) {
					throw new IllegalStateException();
				}
				return context;
			} else {
				// The group is looked up by the decimal text of the id, so 42 becomes "42".
				String groupName = String.valueOf(objectID);
				int groupId = VersionStore.versionData.groupIndexOf(groupName, (byte) -124);
				if (groupId == -1) {
					if (guard != 642980328) {
						throw new IllegalStateException();
					}
					return null;
				} else {
					byte[] data = VersionStore.versionData.readFileOfGroup(groupId, -2146048718);
					if (null == data) {
						return null;
					} else {
						if (guard != 642980328) {
							throw new IllegalStateException();
						}
						// Files of zero or one byte are not parsed, so the parser never sees them.
						if (data.length <= 1) {
							if (guard != 642980328) {
								throw new IllegalStateException();
							}
							return null;
						}
						ScriptContext parsed = RecordComparator.parseFile(data, (byte) 13);
						if (null != parsed) {
							if (guard != 642980328) {
								throw new IllegalStateException();
							}
							// Null results are never cached, so each of those calls goes back to
							// the archive.
							ScriptContext.cache.putNodeA(parsed, objectID << 16);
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
