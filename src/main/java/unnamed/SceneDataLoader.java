package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the squares (SceneObject), chunks (MapLocation) and labels (EntryRecord) of one world-map
 * area, each rebuilt in full by its read methods.
 */
public class SceneDataLoader extends Bounds {

	HashSet squares;
	HashSet chunks;
	List labels;

	static int instanceCount = 0;
	static final int DEFAULT_FLAGS = 127;
	public static final int DEFAULT_MODE = 34;

	/**
	 * Reads a short count, then per entry an int id, a string and a flag byte. A byte of exactly 1
	 * counts as flagged; flagged entries are kept only when readFiltered is true. All bytes are
	 * consumed either way, so the reader stays aligned.
	 */
	void readEntries(ByteStream reader, boolean readFiltered) {
		// A new list replaces the old one, so entries from an earlier read never carry over; a
		// count of zero leaves it empty.
		labels = new LinkedList();
		int count = reader.readUShort((byte) 125);

		for (int index = 0; index < count; index++) {
			int id = reader.readInt((short) -1990130807);
			String text = reader.readCString((byte) -2017);
			boolean flagged = reader.readUByte((byte) -21) == 1;
			if (readFiltered || !flagged) {
				labels.add(new EntryRecord(null, text, id, null));
			}
		}
	}

	SceneDataLoader() {
	}

	/**
	 * Same wire layout as readEntries. Every scene reader ends with this call. A guard of
	 * 2114489770 or more throws, except when the count is zero or no entry is flagged while
	 * readFiltered is true.
	 */
	void readEntryList(ByteStream reader, boolean readFiltered, int guard) {
		try {
			labels = new LinkedList();
			int count = reader.readUShort((byte) 85);

			for (int index = 0; index < count; index++) {
				int id = reader.readInt((short) 1173110823);
				String text = reader.readCString((byte) -6139);
				boolean flagged;
				if (reader.readUByte((byte) -75) == 1) {
					if (guard >= 2114489770) {
						throw new IllegalStateException();
					}
					flagged = true;
				} else {
					flagged = false;
				}
				if (!readFiltered) {
					if (guard >= 2114489770) {
						throw new IllegalStateException();
					}
					if (flagged) {
						// The skipped entry's bytes have already been read, so the next iteration
						// starts at the next id.
						continue;
					}
					if (guard >= 2114489770) {
						throw new IllegalStateException();
					}
				}
				labels.add(new EntryRecord(null, text, id, null));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lv.cs(" + ')');
		}
	}

	void readEntriesFiltered(ByteStream reader, boolean readFiltered) {
		labels = new LinkedList();
		int count = reader.readUShort((byte) 50);

		for (int index = 0; index < count; index++) {
			int id = reader.readInt((short) 1302656961);
			String text = reader.readCString((byte) -11195);
			boolean flagged = reader.readUByte((byte) -5) == 1;
			if (readFiltered || !flagged) {
				labels.add(new EntryRecord(null, text, id, null));
			}
		}
	}

	/**
	 * Reads the bounds from packet, then from payload a counted set of objects, a counted set of
	 * locations and the entry list, in that order. The order must match the payload layout.
	 */
	void readSceneData(
			ByteStream packet, ByteStream payload, int actionType, boolean silentMode) {
		this.readBounds(packet, actionType, 1402899227);
		int objectCount = payload.readUShort((byte) 10);
		// The count only sizes the set. Fewer items can end up in it because unreadable items are
		// skipped and equal items merge.
		this.squares = new HashSet(objectCount);

		for (int index = 0; index < objectCount; index++) {
			SceneObject sceneObject = new SceneObject();

			try {
				sceneObject.readHeader(payload);
			} catch (IllegalStateException skipped) {
				continue;
			}
			this.squares.add(sceneObject);
		}

		int locationCount = payload.readUShort((byte) 105);
		this.chunks = new HashSet(locationCount);

		for (int index = 0; index < locationCount; index++) {
			MapLocation location = new MapLocation();

			try {
				// Fails with IllegalStateException when the leading byte does not match
				// RenderConfig.MODE_FULL's expected value. That location is then skipped.
				location.readHeaderFull(payload, (short) 9290);
			} catch (IllegalStateException skipped) {
				continue;
			}
			// MapLocation equality uses only regionX, regionY, chunkX and chunkY, so two locations
			// that share those values keep just one entry.
			this.chunks.add(location);
		}

		this.readEntryList(payload, silentMode, 1011942678);
	}

	/**
	 * Same steps and payload layout as readSceneData.
	 */
	void readSceneDataAlt(
			ByteStream packet, ByteStream payload, int actionType, boolean silentMode) {
		this.readBounds(packet, actionType, 1367200236);
		int objectCount = payload.readUShort((byte) 80);
		this.squares = new HashSet(objectCount);

		for (int index = 0; index < objectCount; index++) {
			SceneObject sceneObject = new SceneObject();
			try {
				sceneObject.readHeader(payload);
			} catch (IllegalStateException skipped) {
				continue;
			}
			this.squares.add(sceneObject);
		}

		int locationCount = payload.readUShort((byte) 104);
		this.chunks = new HashSet(locationCount);

		for (int index = 0; index < locationCount; index++) {
			MapLocation location = new MapLocation();
			try {
				location.readHeaderFull(payload, (short) 13699);
			} catch (IllegalStateException skipped) {
				continue;
			}
			this.chunks.add(location);
		}

		this.readEntryList(payload, silentMode, -1960654690);
	}

	/**
	 * Same layout as readSceneData. Any guard other than -1315466009 throws on the first object or
	 * location, but not when both counts are zero.
	 */
	void readSceneDataChecked(
			ByteStream packet,
			ByteStream payload,
			int actionType,
			boolean silentMode,
			int guard) {
		try {
			this.readBounds(packet, actionType, 1426766951);

			int countOne = payload.readUShort((byte) 38);

			this.squares = new HashSet(countOne);

			for (int idx = 0; idx < countOne; idx++) {
				if (guard != -1315466009) {
					throw new IllegalStateException();
				}

				SceneObject scObj = new SceneObject();

				try {
					scObj.readHeader(payload);
				} catch (IllegalStateException skipped) {
					continue;
				}
				this.squares.add(scObj);

			}

			int countTwo = payload.readUShort((byte) 3);

			this.chunks = new HashSet(countTwo);

			for (int idx = 0; idx < countTwo; idx++) {
				if (guard != -1315466009) {
					throw new IllegalStateException();
				}

				MapLocation mapLoc = new MapLocation();

				try {
					mapLoc.readHeaderFull(payload, (short) 17470);
				} catch (IllegalStateException skipped) {
					continue;
				}
				this.chunks.add(mapLoc);

			}

			this.readEntryList(payload, silentMode, 1912354326);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lv.ck(" + ')');
		}
	}

	/**
	 * Same steps as readSceneData, with packet supplying the bounds and payload the rest.
	 */
	void readSceneDataSafe(ByteStream packet, ByteStream payload, int actionType, boolean silentMode) {
		this.readBounds(packet, actionType, 2034991255);
		int objectCount = payload.readUShort((byte) 52);
		this.squares = new HashSet(objectCount);
		for (int i = 0; i < objectCount; ++i) {
			SceneObject sceneObject = new SceneObject();
			try {
				sceneObject.readHeader(payload);
			} catch (IllegalStateException skipped) {
				continue;
			}
			this.squares.add(sceneObject);
		}

		int locationCount = payload.readUShort((byte) 55);
		this.chunks = new HashSet(locationCount);
		for (int index = 0; index < locationCount; ++index) {
			MapLocation mapLoc = new MapLocation();
			try {
				mapLoc.readHeaderFull(payload, (short) 16004);
			} catch (IllegalStateException skipped) {
				continue;
			}
			this.chunks.add(mapLoc);
		}

		this.readEntryList(payload, silentMode, 771491103);
	}


	// Sends the text of one option to the server. Picks the context by index
	// (or the fallback context for a negative index), checks the option index,
	// and sends the option's text only when its mode is -1.
	static final void sendMenuAction(int contextIndex, int optionIndex, int guard) {
		try {
			// Choose whichever context is active.
			ScriptContext2 activeCtx = contextIndex >= 0
					? client.scriptContexts[contextIndex]
					: ContextDefaults.fallback;

			// Null-check the context.
			if (null == activeCtx) {
				return;
			}

			// A guard of 1960215989 or more stops the send on every path that gets this far.
			if (guard >= 1960215989) {
				throw new IllegalStateException();
			}

			// Bounds check on optionIndex.
			if (optionIndex < 0) {
				return;
			}

			if (guard >= 1960215989) {
				return;
			}

			// Check against the number of entries in the context.
			if (optionIndex >= activeCtx.getEntryCount(1054495790)) {
				if (guard >= 1960215989) {
					throw new IllegalStateException();
				}
				return;
			}

			// Pull the option off the context's list.
			ClientCanvasHandler hand = (ClientCanvasHandler) activeCtx.entries
					.get(optionIndex);

			// Only entries with rank -1 are sent.
			if (hand.rank != -1) {
				if (guard >= 1960215989) {
					throw new IllegalStateException();
				}
				return;
			}

			String actionVerb = hand.nameKey.getNameValue(1124633892);

			// Instantiate the packet and push it into the server stream.
			PooledBuffer netPacket = PacketFactory.createReader(PacketType.OPTION_TEXT,
					client.packetWriter.outKeys, (byte) 18);

			// The length byte covers 1 context byte, 2 option bytes and the encoded text. For
			// example, 5 encoded text bytes give 3 + 5 = 8.
			netPacket.buffer.writeByte(3 + ByteMath.encodedLength(actionVerb, -1910472811),
					(short) -13360);

			netPacket.buffer.writeByte(contextIndex, (short) -6507);
			netPacket.buffer.writeShort(optionIndex, 1680087208);
			netPacket.buffer.writeCStringVar(actionVerb, (byte) -82);

			client.packetWriter.enqueueWithFlag(netPacket, 986289857);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lv.na(" + ')');
		}
	}

	/**
	 * Same wire layout and keep rule as readEntries, with filterModifiers in the readFiltered
	 * role.
	 */
	void readEntriesOptional(final ByteStream reader, final boolean filterModifiers) {
		this.labels = new LinkedList();
		final int count = reader.readUShort(( byte) 106);
		for (int index = 0; index < count; ++index) {
			final int id = reader.readInt((short) 123676667);
			final String text = reader.readCString((byte) -11021);
			final boolean flagged = reader.readUByte((byte)5) == 1;
			if (filterModifiers || !flagged) {
				this.labels.add(new EntryRecord(null, text, id, null));
			}
		}
	}

}
