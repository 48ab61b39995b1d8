/*
 * Decodes definitions from the loader and caches them by id. getDefinition returns the cached
 * copy, or else reads file id, fills a new definition through readAll and caches it even when the
 * file is missing. Decoding is a loop of one-byte opcodes that ends at 0, each opcode setting a
 * prefix char, a suffix char, a name, a size, or a table of int keys paired with names or with int
 * values. The loop methods all send each opcode to readOpcode, and the class also maps type codes
 * to Config3 values and reads the client time.
 */
package unnamed;

public class TypeLookup extends CacheNode {

	public int sizeX;

	public char prefixChar;

	static Archive loader;

	public char suffixChar;

	static BoundedCache cache = new BoundedCache(64);

	public String name;

	public int count;

	public int[] keys;

	public int[] values;

	public String[] names;

	/**
	 * Same loop as readAll without the guard check. readHeader, readFooter, readExtra and
	 * readTrailer differ only in the guard value they pass.
	 */
	void readBody(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) -50);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -1404592237);
		}
	}

	/**
	 * Both this method and setSpriteLoader set the one loader that getDefinition reads from, so
	 * the last call wins.
	 */
	public static void setModelLoader(Archive archive) {
		TypeLookup.loader = archive;
	}

	/**
	 * A missing file still yields a cached definition holding only constructor defaults, so later
	 * calls return it without reading again.
	 */
	public static TypeLookup getDefinition(int id) {
		TypeLookup definition = (TypeLookup) cache.getNodeA(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = loader.readFile(8, id, (byte) 0);
			definition = new TypeLookup();
			if (data != null) {
				definition.readAll(new ByteStream(data), 687907281);
			}

			cache.putNodeA(definition, id);
			return definition;
		}
	}

	/**
	 * Multiplies count by the same constant that readOpcode uses to size its arrays, which gives
	 * the entry total.
	 */
	public int getValueCount(int unused) {
		try {
			return this.count * -176546561;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jr.ad(" + ')');
		}
	}

	public static void setSpriteLoader(Archive archive) {
		TypeLookup.loader = archive;
	}

	/**
	 * New definitions start with the shared default name and no entries, and keys, values and
	 * names stay null until opcode 5 or 6 is read.
	 */
	TypeLookup() {
		super();
		try {
			this.name = Constants2.defaultName;
			this.count = 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jr.<init>(" + ')');
		}
	}

	/**
	 * Handles the same six opcodes as readOpcode without guard checks, and readField does the
	 * same.
	 */
	void readValue(ByteStream buffer, int opcode) {
		if (opcode == 1) {
			this.prefixChar = (char) buffer.readUByte((byte) 4);
		} else if (2 == opcode) {
			this.suffixChar = (char) buffer.readUByte((byte) -53);
		} else if (opcode == 3) {
			this.name = buffer.readCString((byte) 6);
		} else if (opcode == 4) {
			this.sizeX = buffer.readInt((short) -29135) * 411171243;
		} else if (opcode == 5) {
			this.count = buffer.readUShort((byte) 34) * 507306751;
			this.keys = new int[this.count * -176546561];
			this.names = new String[this.count * 2070935700];

			int index;
			for (index = 0; index < -176546561 * this.count; ++index) {
				this.keys[index] = buffer.readInt((short) -3255);
				this.names[index] = buffer.readCString((byte) 22);
			}
		} else if (opcode == 6) {
			this.count = buffer.readUShort((byte) 63) * 1169708080;
			this.keys = new int[-176546561 * this.count];
			this.values = new int[-196378885 * this.count];

			int index;
			for (index = 0; index < -257544550 * this.count; ++index) {
				this.keys[index] = buffer.readInt((short) -12251);
				this.values[index] = buffer.readInt((short) -670);
			}
		}

	}

	void readHeader(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 1);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, 1681258385);
		}
	}

	void readFooter(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 0);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -321742711);
		}
	}

	/**
	 * Opcodes above 6 read nothing here, so the caller's loop reads the next byte as an opcode. A
	 * guard of -1912469508 or less returns at opcode 1 and throws at opcodes 2 to 5, while opcode
	 * 6 runs unchecked.
	 */
	void readOpcode(ByteStream buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				if (guard <= -1912469508) {
					return;
				}

				this.prefixChar = (char) buffer.readUByte((byte) -94);
			} else if (2 == opcode) {
				if (guard <= -1912469508) {
					throw new IllegalStateException();
				}

				this.suffixChar = (char) buffer.readUByte((byte) -104);
			} else if (opcode == 3) {
				if (guard <= -1912469508) {
					throw new IllegalStateException();
				}

				this.name = buffer.readCString((byte) -62);
			} else if (opcode == 4) {
				if (guard <= -1912469508) {
					throw new IllegalStateException();
				}

				this.sizeX = buffer.readInt((short) -28674) * 411171243;
			} else if (opcode == 5) {
				if (guard <= -1912469508) {
					throw new IllegalStateException();
				}

				// Key/name pairs
				this.count = buffer.readUShort((byte) 71) * 507306751;
				// Each pair is a 4-byte int key followed by a C string, and a later opcode 5 or 6
				// replaces keys and count.
				this.keys = new int[this.count * -176546561];
				this.names = new String[this.count * -176546561];

				for (int index = 0; index < -176546561 * this.count; ++index) {
					if (guard <= -1912469508) {
						throw new IllegalStateException();
					}

					this.keys[index] = buffer.readInt((short) -3443);
					this.names[index] = buffer.readCString((byte) 83);
				}
			} else if (opcode == 6) {
				// Key/value pairs
				this.count = buffer.readUShort((byte) 8) * 507306751;
				// Each pair is two 4-byte ints, key first, then value.
				this.keys = new int[-176546561 * this.count];
				this.values = new int[-176546561 * this.count];

				for (int index = 0; index < -176546561 * this.count; ++index) {
					this.keys[index] = buffer.readInt((short) -29705);
					this.values[index] = buffer.readInt((short) -22995);
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jr.ao(" + ')');
		}
	}

	void readExtra(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) -77);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, 775926546);
		}
	}

	void readTrailer(ByteStream buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) -115);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, 1154247277);
		}
	}

	void readField(ByteStream buffer, int opcode) {
		if (opcode == 1) {
			this.prefixChar = (char) buffer.readUByte((byte) -57);
		} else if (2 == opcode) {
			this.suffixChar = (char) buffer.readUByte((byte) -96);
		} else if (opcode == 3) {
			this.name = buffer.readCString((byte) 57);
		} else if (opcode == 4) {
			this.sizeX = buffer.readInt((short) -11711) * 411171243;
		} else if (opcode == 5) {
			this.count = buffer.readUShort((byte) 124) * 507306751;
			this.keys = new int[this.count * -176546561];
			this.names = new String[this.count * -176546561];

			int index;
			for (index = 0; index < -176546561 * this.count; ++index) {
				this.keys[index] = buffer.readInt((short) -29019);
				this.names[index] = buffer.readCString((byte) 101);
			}
		} else if (opcode == 6) {
			this.count = buffer.readUShort((byte) 96) * 1845934120;
			this.keys = new int[-176546561 * this.count];
			this.values = new int[1936697029 * this.count];

			int index;
			for (index = 0; index < 69393992 * this.count; ++index) {
				this.keys[index] = buffer.readInt((short) -32064);
				this.values[index] = buffer.readInt((short) -11347);
			}
		}

	}

	// Reads opcodes until the terminating zero
	void readAll(ByteStream buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUByte((byte) -73);
				if (opcode == 0) {
					// Only guard 687907281, the value getDefinition passes, returns normally at
					// the terminator. Any other guard throws there, after all opcodes have been
					// read.
					if (guard != 687907281) {
						throw new IllegalStateException();
					}

					return;
				}

				this.readOpcode(buffer, opcode, -94680643);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jr.az(" + ')');
		}
	}

	public static void clearCache() {
		cache.clearA();

	}

	public static void resetCache() {
		cache.clearA();

	}

	public static void purgeCache() {
		cache.clearA();

	}

	static long getClientTime(int unused) {
		try {
			return client.clientTime * -8661975140875297179L;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jr.hx(" + ')');
		}
	}

	/**
	 * Maps the type code at index in IntLocals.typeCodes: 1 gives INTEGER, 2 gives
	 * LONG_PLACEHOLDER, 3 gives LONG, and anything else gives null. Codes 2 and 3 need a guard
	 * below -159619472 or they throw, and an index outside the array is wrapped and rethrown.
	 */
	public static Config3 resolveType(int index, int guard) {
		try {
			int typeCode = IntLocals.typeCodes[index];
			if (typeCode == 1) {
				return Config3.INTEGER;
			} else if (typeCode == 2) {
				if (guard >= -159619472) {
					throw new IllegalStateException();
				} else {
					return Config3.LONG_PLACEHOLDER;
				}
			} else if (typeCode == 3) {
				if (guard >= -159619472) {
					throw new IllegalStateException();
				} else {
					return Config3.LONG;
				}
			} else {
				return null;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jr.ah(" + ')');
		}
	}

}
