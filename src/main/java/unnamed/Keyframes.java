/*
 * Reads a record stream into frameList and replays it into a Sink. A read stores a long
 * sequenceKey and an int revision, then reads one-byte opcodes until it meets 0. For each opcode
 * it builds the record type that opcode selects, lets that record read its own bytes, and appends
 * it in stream order; an opcode above 15 throws. The apply methods first check that the sink's
 * pendingLong and revision agree with those stored here and throw if they do not, then have every
 * record write itself into the sink in list order, then advance the sink's revision. The static
 * helpers at the end work on other classes' shared state and never touch frameList.
 */
package unnamed;

public class Keyframes {
	/**
	 * Holds the parsed records in stream order; the apply methods walk it with its cursor and cast
	 * each node to Codec.
	 */
	NodeList frameList;
	static final int FRAME_LIMIT = 6;
	/**
	 * Stored multiplied by a fixed constant on read and multiplied again before each comparison,
	 * so it is never held in plain form.
	 */
	long sequenceKey;
	static final int KIND_TWO = 2;
	static final int KIND_FOUR = 4;
	/**
	 * Overwritten by every read method; the apply checks compare it with the sink's revision
	 * through multipliers.
	 */
	public int revision = 58534435;
	static final int KIND_ELEVEN = 11;
	static final int MAX_SIZE = 2097152;
	
	public void applyPrimary(Sink sink) {
		// Both sides are multiplied before comparing, so a sink matches only when its pendingLong
		// and revision correspond to those read here; a mismatch throws before any record is
		// written.
		if (sink.pendingLong * -3709235999232645775L != 8826564680902898909L * this.sequenceKey || 246819445 * this.revision != sink.revision * -661585717) throw new RuntimeException("");
		// Records write in the order they were read, each receiving the same sink.
		for (Codec codec = (Codec) this.frameList.firstCursor(); null != codec; codec = (Codec) this.frameList.nextCursor()) codec.writeWith(sink, (byte) 0);
		// Advancing the sink's revision makes the check above fail for a second replay of these
		// records into the same sink unless the revision is read again, because both multipliers
		// are odd and the comparison shifts by a nonzero amount.
		sink.revision += 112682211;
	}
	
	public void applyDelta(Sink sink) {
		// Same flow as applyPrimary, but the revision is compared through different multipliers
		// and advanced by a different step.
		if (sink.pendingLong * -3709235999232645775L != 8826564680902898909L * this.sequenceKey || 378582090 * this.revision != sink.revision * -803182892) throw new RuntimeException("");
		for (Codec codec = (Codec) this.frameList.firstCursor(); null != codec; codec = (Codec) this.frameList.nextCursor()) codec.writeWith(sink, (byte) 0);
		sink.revision += 1579635130;
	}
	
	public void applyChecked(Sink sink, byte guard) {
		try {
			if (sink.pendingLong * -3709235999232645775L != sequenceKey * 8826564680902898909L) throw new RuntimeException("");
			// Only a negative guard gets past this point; a zero or positive guard returns after
			// the key check, leaving the revision unchecked, nothing written and the sink
			// unchanged.
			if (guard >= 0) return;
			if (246819445 * revision != -661585717 * sink.revision) throw new RuntimeException("");
			for (Codec codec = (Codec) frameList.firstCursor(); null != codec; codec = (Codec) frameList.nextCursor()) {
				if (guard >= 0) return;
				codec.writeWith(sink, (byte) 0);
			}
			// Reached only after every record has written, so an exception from a record leaves
			// the sink's revision as it was.
			sink.revision += 112682211;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fv.ah(" + ')');
		}
	}
	
	void readFrames(ByteStream reader, byte guard) {
		try {
			// Key and revision come before any opcode, each stored multiplied by a fixed constant.
			sequenceKey = reader.readLongChecked(1406312431) * 7085763033857688437L;
			revision = reader.readInt((short) -24667) * -58534435;
			int opcode = reader.readUByte((byte) -121);
			while (0 != opcode) {
				// A guard of -1 or below throws at the first nonzero opcode, before any record is
				// built; the constructor passes 69, so this never fires from there.
				if (guard <= -1) throw new IllegalStateException();
				// Opcodes map to records: 1 StringLongSetting, 2 IntByteSetting, 3 TextRecord, 4
				// ValueRecord, 5 PackedSetting, 6 PositionData, 7 ObjectSpawnEffect, 8
				// KeyedBitsSetting, 9 KeyedLongSetting, 10 KeyedStringSetting, 11 CounterEffect,
				// 12 LabelSetting, 13 LabelEntry, 14 InfoEntry, 15 IntSetting.
				if (3 == opcode) {
					if (guard <= -1) throw new IllegalStateException();
					TextRecord record = new TextRecord(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (1 == opcode) {
					if (guard <= -1) throw new IllegalStateException();
					StringLongSetting record = new StringLongSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (opcode == 13) {
					if (guard <= -1) throw new IllegalStateException();
					LabelEntry record = new LabelEntry(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (opcode == 4) {
					if (guard <= -1) return;
					ValueRecord record = new ValueRecord(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (6 == opcode) {
					PositionData record = new PositionData(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (opcode == 5) {
					PackedSetting record = new PackedSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (2 == opcode) {
					if (guard <= -1) return;
					IntByteSetting record = new IntByteSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (7 == opcode) {
					if (guard <= -1) return;
					ObjectSpawnEffect record = new ObjectSpawnEffect(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (opcode == 14) {
					if (guard <= -1) throw new IllegalStateException();
					InfoEntry record = new InfoEntry(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (8 == opcode) {
					if (guard <= -1) throw new IllegalStateException();
					KeyedBitsSetting record = new KeyedBitsSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (9 == opcode) {
					if (guard <= -1) throw new IllegalStateException();
					KeyedLongSetting record = new KeyedLongSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (opcode == 10) {
					if (guard <= -1) throw new IllegalStateException();
					KeyedStringSetting record = new KeyedStringSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (opcode == 11) {
					CounterEffect record = new CounterEffect(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else if (opcode == 12) {
					if (guard <= -1) return;
					LabelSetting record = new LabelSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				} else {
					// An opcode above 15 throws, but records appended before it stay in frameList.
					if (15 != opcode) throw new RuntimeException("");
					if (guard <= -1) throw new IllegalStateException();
					IntSetting record = new IntSetting(this);
					record.read(reader, -1355269794);
					frameList.addLast(record);
				}
				// The next opcode is read only after the record has consumed its bytes, so a
				// record that reads too few or too many bytes shifts every later opcode.
				opcode = reader.readUByte((byte) -84);
			}
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fv.ay(" + ')');
		}
	}
	
	/**
	 * Same layout and opcode mapping as readFrames, with no guard checks, but the read revision is
	 * multiplied by a different constant than in readFrames and readSequence, so equal bytes leave
	 * a different stored revision.
	 */
	void readBody(ByteStream reader) {
		sequenceKey = reader.readLongChecked(1411231078) * 7085763033857688437L;
		revision = reader.readInt((short) -28942) * -1525840742;
		int opcode = reader.readUByte((byte) -8);
		while (0 != opcode) {
			if (3 == opcode) {
				TextRecord record = new TextRecord(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (1 == opcode) {
				StringLongSetting record = new StringLongSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (opcode == 13) {
				LabelEntry record = new LabelEntry(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (opcode == 4) {
				ValueRecord record = new ValueRecord(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (6 == opcode) {
				PositionData record = new PositionData(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (opcode == 5) {
				PackedSetting record = new PackedSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (2 == opcode) {
				IntByteSetting record = new IntByteSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (7 == opcode) {
				ObjectSpawnEffect record = new ObjectSpawnEffect(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (opcode == 14) {
				InfoEntry record = new InfoEntry(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (8 == opcode) {
				KeyedBitsSetting record = new KeyedBitsSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (9 == opcode) {
				KeyedLongSetting record = new KeyedLongSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (opcode == 10) {
				KeyedStringSetting record = new KeyedStringSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (opcode == 11) {
				CounterEffect record = new CounterEffect(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else if (opcode == 12) {
				LabelSetting record = new LabelSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			} else {
				// Opcodes above 15 throw here as well, keeping the records already appended.
				if (15 != opcode) throw new RuntimeException("");
				IntSetting record = new IntSetting(this);
				record.read(reader, -139300960);
				frameList.addLast(record);
			}
			opcode = reader.readUByte((byte) 0);
		}
	}
	
	public void applyFinal(Sink sink) {
		// Same key and revision check, replay order and revision step as applyPrimary.
		if (sink.pendingLong * -3709235999232645775L != 8826564680902898909L * this.sequenceKey || 246819445 * this.revision != sink.revision * -661585717) throw new RuntimeException("");
		for (Codec codec = (Codec) this.frameList.firstCursor(); null != codec; codec = (Codec) this.frameList.nextCursor()) codec.writeWith(sink, (byte) 0);
		sink.revision += 112682211;
	}
	
	/**
	 * Same stream layout, multipliers and opcode mapping as readFrames without its guard checks,
	 * so both store equal values for equal bytes.
	 */
	void readSequence(ByteStream reader) {
		sequenceKey = reader.readLongChecked(1975455331) * 7085763033857688437L;
		revision = reader.readInt((short) -22387) * -58534435;
		int opcode = reader.readUByte((byte) -101);
		while (0 != opcode) {
			if (3 == opcode) {
				TextRecord record = new TextRecord(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (1 == opcode) {
				StringLongSetting record = new StringLongSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (opcode == 13) {
				LabelEntry record = new LabelEntry(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (opcode == 4) {
				ValueRecord record = new ValueRecord(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (6 == opcode) {
				PositionData record = new PositionData(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (opcode == 5) {
				PackedSetting record = new PackedSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (2 == opcode) {
				IntByteSetting record = new IntByteSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (7 == opcode) {
				ObjectSpawnEffect record = new ObjectSpawnEffect(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (opcode == 14) {
				InfoEntry record = new InfoEntry(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (8 == opcode) {
				KeyedBitsSetting record = new KeyedBitsSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (9 == opcode) {
				KeyedLongSetting record = new KeyedLongSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (opcode == 10) {
				KeyedStringSetting record = new KeyedStringSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (opcode == 11) {
				CounterEffect record = new CounterEffect(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else if (opcode == 12) {
				LabelSetting record = new LabelSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			} else {
				if (15 != opcode) throw new RuntimeException("");
				IntSetting record = new IntSetting(this);
				record.read(reader, -1387680545);
				frameList.addLast(record);
			}
			opcode = reader.readUByte((byte) -117);
		}
	}
	
	public Keyframes(ByteStream reader) {
		try {
			// The list must exist before readFrames appends to it. A read failure leaves the
			// constructor wrapped, so no partly read Keyframes is returned.
			frameList = new NodeList();
			readFrames(reader, (byte) 69);
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fv.<init>(" + ')');
		}
	}
	
	static int alignmentFromName(String name, int guard) {
		try {
			// "centre" gives 1, "bottom" and "right" give 2 and anything else gives 0. Every path
			// except "bottom" needs guard below -1191580724 or throws IllegalStateException, and a
			// null name fails at equals.
			if (name.equals("centre")) {
				if (guard >= -1191580724) throw new IllegalStateException();
				return 1;
			}
			if (!name.equals("bottom")) {
				if (guard >= -1191580724) throw new IllegalStateException();
				if (!name.equals("right")) return 0;
			}
			return 2;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fv.as(" + ')');
		}
	}
	
	public static void flushAll(int guard) {
		try {
			// Calls resetCaches on the static ScriptContext2.instanceCache, which every reader of
			// that field shares.
			ScriptContext2.instanceCache.resetCaches();
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fv.ay(" + ')');
		}
	}
	
	public static void clearPending(byte guard) {
		try {
			// Empties the static selectedSlots, so hasPending returns false until something is
			// added again.
			ListenerSceneManager.selectedSlots.clear();
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fv.at(" + ')');
		}
	}
	
	public static boolean hasPending(int guard) {
		try {
			// A non-empty collection returns true only when guard is below -1014948952 and throws
			// otherwise; an empty one returns false with no guard check.
			if (!ListenerSceneManager.selectedSlots.isEmpty()) {
				if (guard >= -1014948952) throw new IllegalStateException();
				return true;
			}
			return false;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fv.ax(" + ')');
		}
	}
}
