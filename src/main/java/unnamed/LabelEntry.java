/*
 * Reads and writes a record of an optional long key, a nullable label and an unsigned-short count,
 * passing all three to a Sink on output. All four read variants consume the marker byte, the key
 * when present, the string and the short in that order. A static handler serves script opcodes
 * 1700 to 1709 by pushing details of the current or target component onto the shared int stack.
 * Another static method resets a shared cache.
 */
package unnamed;

public class LabelEntry extends Codec {
	public static final int MENU_ID = 1011;
	String label;
	static String defaultLabel;
	long key;
	int count;
	
	final Keyframes outer;

	@Override
	void readExtra(ByteStream reader) {
		int marker = reader.readUByte((byte) -98);
		// 255 marks an absent key; otherwise step back one byte and read the key
		if (marker != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			// When the marker is 255 the key is left untouched, so it keeps the constructor value
			// or whatever an earlier read stored.
			this.key = reader.readLongChecked(-1740752097) * -595349427961474109L;
		}

		// The label and count are read whether or not the key was present.
		this.label = reader.readSignedByteString((byte) 1);
		this.count = 301113107 * reader.readUShort((byte) 75);
	}

	@Override
	void read(ByteStream reader, int check) {
		// Same layout as readExtra. Keep all read variants identical, or records would be misread
		// depending on which path reads them.
		try {
			int marker = reader.readUByte((byte) -17);
			if (marker != TextEntry.FLAG_LIMIT - 1) {
				if (check == 1334537547) {
					throw new IllegalStateException();
				}

				reader.position -= -1555664169;
				this.key = reader.readLongChecked(1311449913) * -595349427961474109L;
			}

			this.label = reader.readSignedByteString((byte) 1);
			this.count = 301113107 * reader.readUShort((byte) 42);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gy.ay(" + ')');
		}
	}

	@Override
	void writeWith(Sink sink, byte check) {
		try {
			// All three write variants pass key, label and count in this order and differ only in
			// the last argument.
			sink.appendRecord(this.key * -2094426101884963605L, this.label, this.count * -1010564325, 1208001042);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gy.ah(" + ')');
		}
	}

	@Override
	void writeState(Sink sink) {
		sink.appendRecord(this.key * -2094426101884963605L, this.label, this.count * -1010564325, 2052356969);
	}

	@Override
	void readCompact(ByteStream reader) {
		int marker = reader.readUByte((byte) -37);
		if (marker != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			this.key = reader.readLongChecked(1944444863) * -595349427961474109L;
		}

		this.label = reader.readSignedByteString((byte) 1);
		this.count = 301113107 * reader.readUShort((byte) 68);
	}

	@Override
	void readPacket(ByteStream reader) {
		int marker = reader.readUByte((byte) -85);
		if (marker != TextEntry.FLAG_LIMIT - 1) {
			reader.position -= -1555664169;
			this.key = reader.readLongChecked(1178800889) * -595349427961474109L;
		}

		this.label = reader.readSignedByteString((byte) 1);
		this.count = 301113107 * reader.readUShort((byte) 2);
	}

	@Override
	void writeCompact(Sink sink) {
		sink.appendRecord(this.key * -2094426101884963605L, this.label, this.count * -1010564325, 1485073237);
	}

	LabelEntry(Keyframes outer) {
		super();
		try {
			this.outer = outer;
			// A record written before any read carries this initial key, a null label and a zero
			// count.
			this.key = 595349427961474109L;
			this.label = null;
			this.count = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gy.<init>(" + ')');
		}
	}

	/**
	 * The primary flag picks the target component, otherwise the current one. It returns 1 for
	 * each opcode it handles. Any other opcode, for example 1703 to 1706, returns 2 with the stack
	 * untouched.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean primary, int check) {
		try {
			CacheEntry2 widget = primary ? PriorityLevel.target : ArrayClamper.current;
			if (opcode == 1700) {
				if (check != 1147545767) {
					throw new IllegalStateException();
				}
				// Each push updates StackPointer.intStackSize first and then writes at the index
				// derived from the new size. Every opcode branch uses this same expression.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.itemId * -1482639407;
				return 1;
			} else if (1701 == opcode) {
				// When the item product is -1, the quantity is not read and 0 is pushed instead.
				if (widget.itemId * -1482639407 != -1) {
					if (check != 1147545767) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.itemQuantity * -910176587;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				}

				return 1;
			} else if (opcode == 1702) {
				if (check != 1147545767) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.childIndex * -1554046541;
				return 1;
			} else if (opcode == 1707) {
				if (check != 1147545767) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.isActive(-1771840635) ? 1 : 0;
				return 1;
			} else if (opcode == 1708) {
				// Opcodes 1708 and 1709 leave both the pushing and the return value to pushDetails
				// in other classes.
				return ComponentInfo.pushDetails(widget, (byte) -36);
			} else if (opcode == 1709) {
				if (check != 1147545767) {
					throw new IllegalStateException();
				}
				return ComponentExtras.pushDetails(widget, (byte) 8);
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gy.ak(" + ')');
		}
	}

	public static void resetShared(int check) {
		try {
			// Clears the cache shared through AppearanceState.
			AppearanceState.sharedCache.reset();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gy.ad(" + ')');
		}
	}
}
