package unnamed;

/**
 * Keyed table of {@link Slot2} entries with a name, an owner name and a kick rank byte,
 * filled from a byte stream.
 */
public class SlotGroup extends NodeTable2 {

	// --- Instance fields ---
	/** Passed to every entry key built while parsing. */
	final NodeResolver pool;
	/** Supplies the key that entries are compared against in linkSlot. */
	final KeyProvider localPlayer;
	/** Group name. */
	public String name;
	/** Name of the channel's owner. */
	public String ownerName;
	/** Kick rank byte from the channel header, pushed by op 3616. */
	public byte kickRank;

	// --- Rank of the entry whose key matches the local player's key ---
	public int localRank;
	// --- Running counter handed to each entry as it is read by readChildren* / readEntry* ---
	int counter;

	// --- Default child-list capacity for this group's internal table. ---
	static final int DEFAULT_CAPACITY = 500;

	/**
	 * The counter starts from a fixed seed and is advanced before each use, so no entry is given
	 * the seed value itself.
	 */
	public SlotGroup(NodeResolver dispatcher, KeyProvider localPlayer) {
		// Every group starts with the same capacity. The single-entry readers stop adding new keys
		// once the count passes the bound derived from it.
		super(DEFAULT_CAPACITY);
		name = null;
		ownerName = null;
		counter = 1111087401;
		this.pool = dispatcher;
		this.localPlayer = localPlayer;
	}

	/** Sets the owner name, normalised; empty when it cannot be decoded. */
	final void setTitle(String value, int dummy) {
		// Round-tripping the text through the base-37 codec normalises it. A null result becomes
		// an empty name, so this call never leaves ownerName null.
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (decoded == null) {
			if (dummy == -556300368)
				throw new IllegalStateException();
			decoded = "";
		}
		this.ownerName = decoded;
	}

	/** Sets the group name, normalised; empty when it cannot be decoded. */
	final void setName(String value, int dummy) {
		// This uses the same round trip as the owner name setters. A null result becomes an empty
		// name.
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (null == decoded)
			decoded = "";
		this.name = decoded;
	}

	/** Sets the owner name, normalised; empty when it cannot be decoded. */
	final void updateTitle(String value) {
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (decoded == null)
			decoded = "";
		this.ownerName = decoded;
	}

	/** Sets the group name, normalised; empty when it cannot be decoded. */
	final void updateName(String value) {
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (null == decoded)
			decoded = "";
		this.name = decoded;
	}

	/** Sets the group name, normalised; empty when it cannot be decoded. */
	final void assignName(String value) {
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (null == decoded)
			decoded = "";
		this.name = decoded;
	}

	/** Sets the group name, normalised; empty when it cannot be decoded. */
	final void storeName(String value) {
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (null == decoded)
			decoded = "";
		this.name = decoded;
	}

	/** Sets the owner name, normalised; empty when it cannot be decoded. */
	final void assignTitle(String value) {
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (decoded == null)
			decoded = "";
		this.ownerName = decoded;
	}

	/** Sets the owner name, normalised; empty when it cannot be decoded. */
	final void storeTitle(String value) {
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (decoded == null)
			decoded = "";
		this.ownerName = decoded;
	}

	/** Sets the owner name, normalised; empty when it cannot be decoded. */
	final void applyTitle(String value) {
		String decoded = BrowserLauncher.decodeBase37(Transform.encodeBase37(value, 502696532));
		if (decoded == null)
			decoded = "";
		this.ownerName = decoded;
	}

	/**
	 * These overrides make the base table create Slot2 nodes and arrays. The readers depend on
	 * this when they cast results back to Slot2.
	 */
	@Override
	Bounds2[] allocateArray(int size) {
		return new Slot2[size];
	}

	@Override
	Bounds2 createNode(byte guard) {
		return new Slot2();
	}

	@Override
	Bounds2[] allocateNodes(int size, int dummy) {
		return new Slot2[size];
	}

	@Override
	Bounds2 newNode() {
		return new Slot2();
	}

	@Override
	Bounds2 createDefaultNode() {
		return new Slot2();
	}

	@Override
	Bounds2[] newNodeArray(int size) {
		return new Slot2[size];
	}

	/* ------------------------------------------------------------------------
	 * Full readers. Each reads the owner name string, the name as a long, the kick rank
	 * byte and an entry count (-1 leaves the table as it is). Otherwise the
	 * table is reset and every entry is read as a key string, an unsigned
	 * short, a byte and a skipped string, then passed to linkSlot.
	 * ---------------------------------------------------------------------- */

	/** Reads the group header and all its entries. */
	public final void readChildren(ByteStream buffer) {
		// The header fields are stored before the count is checked. A count of -1 therefore still
		// updates the owner name, name and kick rank but leaves the entries as they are.
		setTitle(buffer.readCString((byte) -60), 825684306);
		// The name arrives as a long and is turned into text before the same normalisation as the
		// owner name.
		setName(UpdateStage.encodeBase37(buffer.readLongChecked(2030878340)), -1789720811);
		this.kickRank = buffer.readByteChecked(-1512468990);
		int count = buffer.readNegSmartMinus1(-969735255);
		if (-1 == count)
			return;

		// The table is cleared only after a real count has been read. Every listed entry is then
		// added afresh, so an entry missing from the stream is gone afterwards.
		reset(1638267487);
		for (int i = 0; i < count; i++) {
			// The key string is the first field of each entry record, and every key is built with
			// the group's resolver.
			CacheKey key = new CacheKey(buffer.readCString((byte) -52), pool);
			Slot2 slot = ((Slot2) this.addDefault(key, (byte) 1));
			// The counter is advanced before use, so each entry gets a new sequence value. Int
			// overflow simply wraps.
			slot.setValues(buffer.readUShort((byte) 27), (this.counter += 1111087401) * -99232999 - 1, -719389660);
			slot.rank = buffer.readByteChecked(-1426915273) * 2109942657;
			// This string is read only to keep the stream aligned with the next record. Its text
			// is discarded.
			buffer.readCString((byte) 5);
			// This must come after rank is set, because linkSlot derives localRank from rank.
			linkSlot(slot, 1219520794);
		}
	}

	/** Reads the group header and all its entries. */
	public final void readChildrenFull(ByteStream buffer) {
		setTitle(buffer.readCString((byte) 53), 1966348024);
		setName(UpdateStage.encodeBase37(buffer.readLongChecked(1786573895)), -1856330381);
		this.kickRank = buffer.readByteChecked(-1422174646);
		int count = buffer.readNegSmartMinus1(-1536471020);
		if (-1 == count)
			return;

		reset(173411178);
		for (int i = 0; i < count; i++) {
			CacheKey key = new CacheKey(buffer.readCString((byte) 5), pool);
			Slot2 slot = ((Slot2) this.addDefault(key, (byte) 1));
			slot.setValues(buffer.readUShort((byte) 101), (this.counter += 1111087401) * -99232999 - 1, -841885682);
			slot.rank = buffer.readByteChecked(-2052286114) * 2109942657;
			buffer.readCString((byte) 65);
			linkSlot(slot, 1219520794);
		}
	}

	/** Reads the group header and all its entries. */
	public final void readChildrenDelta(ByteStream buffer) {
		setTitle(buffer.readCString((byte) 73), 166177281);
		setName(UpdateStage.encodeBase37(buffer.readLongChecked(699570588)), -1384492358);
		this.kickRank = buffer.readByteChecked(-1484806285);
		int count = buffer.readNegSmartMinus1(-1187777759);
		if (-1 == count)
			return;

		reset(378385437);
		for (int i = 0; i < count; i++) {
			CacheKey key = new CacheKey(buffer.readCString((byte) -5), pool);
			Slot2 slot = ((Slot2) this.addDefault(key, (byte) 1));
			slot.setValues(buffer.readUShort((byte) 99), (this.counter += 1111087401) * -99232999 - 1, -1370057233);
			slot.rank = buffer.readByteChecked(-1376417062) * 2109942657;
			buffer.readCString((byte) -23);
			linkSlot(slot, 1219520794);
		}
	}

	/** Reads the group header and all its entries. */
	public final void readChildrenSparse(ByteStream buffer) {
		setTitle(buffer.readCString((byte) -60), -1470368647);
		setName(UpdateStage.encodeBase37(buffer.readLongChecked(1107588629)), -2116503908);
		this.kickRank = buffer.readByteChecked(-1796221821);
		int count = buffer.readNegSmartMinus1(-1185610407);
		if (-1 == count)
			return;

		reset(-247959804);
		for (int i = 0; i < count; i++) {
			CacheKey key = new CacheKey(buffer.readCString((byte) 25), pool);
			Slot2 slot = ((Slot2) this.addDefault(key, (byte) 1));
			slot.setValues(buffer.readUShort((byte) 14), (this.counter += 1111087401) * -99232999 - 1, 754116113);
			slot.rank = buffer.readByteChecked(-2089783323) * 2109942657;
			buffer.readCString((byte) -19);
			linkSlot(slot, 1219520794);
		}
	}

	/** Reads the group header and all its entries, throwing on an invalid check value. */
	public final void readChildrenChecked(ByteStream buffer, int guard) {
		setTitle(buffer.readCString((byte) -105), -549241957);
		setName(UpdateStage.encodeBase37(buffer.readLongChecked(-26941752)), -1660520999);
		this.kickRank = buffer.readByteChecked(-1837359577);
		int count = buffer.readNegSmartMinus1(-552389585);
		if (-1 == count) {
			if (guard <= 84754296)
				throw new IllegalStateException();
			return;
		}

		reset(1181686857);
		for (int i = 0; i < count; i++) {
			if (guard <= 84754296)
				throw new IllegalStateException();
			CacheKey key = new CacheKey(buffer.readCString((byte) 28), pool);
			Slot2 slot = ((Slot2) this.addDefault(key, (byte) 1));
			slot.setValues(buffer.readUShort((byte) 46), (this.counter += 1111087401) * -99232999 - 1, 391643508);
			slot.rank = buffer.readByteChecked(-1168888217) * 2109942657;
			buffer.readCString((byte) -29);
			linkSlot(slot, 1219520794);
		}
	}

	/** Reads the group header and all its entries. */
	public final void readChildrenCompact(ByteStream buffer) {
		setTitle(buffer.readCString((byte) 19), 1637597291);
		setName(UpdateStage.encodeBase37(buffer.readLongChecked(2085266371)), -1543276991);
		this.kickRank = buffer.readByteChecked(-1195834738);
		int count = buffer.readNegSmartMinus1(-2012114878);
		if (-1 == count)
			return;

		reset(-123676774);
		for (int i = 0; i < count; i++) {
			CacheKey key = new CacheKey(buffer.readCString((byte) 23), pool);
			Slot2 slot = ((Slot2) this.addDefault(key, (byte) 1));
			slot.setValues(buffer.readUShort((byte) 47), (this.counter += 1111087401) * -99232999 - 1, 635398413);
			slot.rank = buffer.readByteChecked(-1018946395) * 2109942657;
			buffer.readCString((byte) -17);
			linkSlot(slot, 1219520794);
		}
	}

	/* ------------------------------------------------------------------------
	 * Single-entry readers. Each reads one key, an unsigned short and a byte.
	 * A byte of -128 removes the matching entry when its value equals the
	 * short; otherwise a further string is skipped and the entry is updated,
	 * or added while the table is not over capacity.
	 * ---------------------------------------------------------------------- */

	public final void readEntry(ByteStream opStream, int guard) {
		// The record is a key string, an unsigned short and a flag byte. A second string follows
		// only when the flag is not -128.
		CacheKey key = new CacheKey(opStream.readCString((byte) -4), pool);
		int id = opStream.readUShort((byte) 52);
		byte flag = opStream.readByteChecked(-2006007430);
		boolean removal = false;
		// A flag of -128 marks a removal. Any other value is stored as the entry's rank.
		if (flag == -128) {
			if (guard >= 2147120772)
				throw new IllegalStateException();
			removal = true;
		}
		if (removal) {
			if (guard >= 2147120772)
				throw new IllegalStateException();
			// An empty table has nothing to remove, so the lookup is skipped.
			if (this.getCount(-1657712133) == 0) {
				if (guard >= 2147120772)
					return;
				return;
			}
			Slot2 slot = (Slot2) findByKey(key, 2007310934);
			if (slot != null) {
				if (guard >= 2147120772)
					throw new IllegalStateException();
				int storedValue = slot.getValue((byte) 29);
				// The entry is removed only when its stored value equals the id sent with it. On a
				// mismatch it stays in place.
				if (storedValue == id) {
					if (guard >= 2147120772)
						throw new IllegalStateException();
					dropNode(slot, -1907086989);
					return;
				}
			}
			return;
		} else {
			// This string is consumed even when the entry ends up not being stored, so the stream
			// stays aligned.
			opStream.readCString((byte) -6); // second string
			Slot2 slot = (Slot2) findByKey(key, 1762992670);
			if (slot == null) {
				if (guard >= 2147120772)
					throw new IllegalStateException();
				// A key not yet present is dropped once the count exceeds the capacity bound. Keys
				// already present are still updated below.
				if (this.getCount(-1657712133) > this.capacity * -1177259493) {
					if (guard >= 2147120772)
						throw new IllegalStateException();
					return;
				}
				slot = (Slot2) this.addDefault(key, (byte) 1);
			}
			// Updated entries get a fresh sequence value too, not only new ones.
			slot.setValues(id, (this.counter += 1111087401) * -99232999 - 1, -1372613429);
			slot.rank = flag * 2109942657;
			// This runs on every update, so localRank follows the latest rank of the local player's entry.
			linkSlot(slot, 1219520794);
		}
	}

	/** Reads a single entry update or removal. */
	public final void readEntryAlt(ByteStream packet) {
		// Same record layout and rules as readEntry: removal on -128 with a matching id, otherwise
		// update or bounded add.
		CacheKey key = new CacheKey(packet.readCString((byte) -64), pool);
		int id = packet.readUShort((byte) 4);
		byte flag = packet.readByteChecked(-1675400955);
		boolean removal = false;
		if (flag == -128)
			removal = true;
		if (removal) {
			if (this.getCount(-1657712133) == 0)
				return;
			Slot2 slot = (Slot2) findByKey(key, -139446338);
			if (slot != null) {
				int storedValue = slot.getValue((byte) 73);
				if (storedValue == id) {
					dropNode(slot, -1907086989);
					return;
				}
			}
			return;
		} else {
			packet.readCString((byte) 0);
			Slot2 slot = (Slot2) findByKey(key, -1345539331);
			if (slot == null) {
				if (this.getCount(-1657712133) > this.capacity * -1177259493)
					return;
				slot = (Slot2) this.addDefault(key, (byte) 1);
			}
			slot.setValues(id, (this.counter += 1111087401) * -99232999 - 1, -1808058138);
			slot.rank = flag * 2109942657;
			linkSlot(slot, 1219520794);
		}
	}

	/**
	 * Same record layout and rules as readEntry: removal on -128 with a matching id, otherwise
	 * update or bounded add.
	 */
	public final void readEntryDelta(ByteStream packet) {
		CacheKey key = new CacheKey(packet.readCString((byte) -34), pool);
		int id = packet.readUShort((byte) 44);
		byte flag = packet.readByteChecked(-1333682365);
		boolean removal = false;
		if (flag == -128)
			removal = true;
		if (removal) {
			if (this.getCount(-1657712133) == 0)
				return;
			Slot2 slot = (Slot2) findByKey(key, -342640173);
			if (slot != null) {
				int storedValue = slot.getValue((byte) 63);
				if (storedValue == id) {
					dropNode(slot, -1907086989);
					return;
				}
			}
			return;
		} else {
			packet.readCString((byte) 65);
			Slot2 slot = (Slot2) findByKey(key, -680236945);
			if (slot == null) {
				if (this.getCount(-1657712133) > this.capacity * -1177259493)
					return;
				slot = (Slot2) this.addDefault(key, (byte) 1);
			}
			slot.setValues(id, (this.counter += 1111087401) * -99232999 - 1, -1906504004);
			slot.rank = flag * 2109942657;
			linkSlot(slot, 1219520794);
		}
	}

	/* ------------------------------------------------------------------------
	 * Iteration helpers. They reset either the state or the mode of every
	 * entry so that it is resolved again on its next read.
	 * ---------------------------------------------------------------------- */

	/** Resets the state of every entry. */
	public final void resetChildren(byte guard) {
		// This only clears the cached state. The next state read resolves it against the primary
		// list again.
		for (int i = 0; i < this.getCount(-1657712133); i++) {
			if (guard <= 0)
				throw new IllegalStateException();
			Slot2 node = (Slot2) this.getNode(i, -194587924);
			node.resetState(1646421790);
		}
	}

	/** Resets the state of every entry. */
	public final void resetAllChildren() {
		for (int i = 0; i < this.getCount(-1657712133); i++) {
			Slot2 node = (Slot2) this.getNode(i, -194587924);
			node.resetState(-2114471226);
		}
	}

	/** Resets the mode of every entry. */
	public final void refreshChildren(int guard) {
		// This only clears the cached mode. The next mode read resolves it against the secondary
		// list again.
		for (int i = 0; i < this.getCount(-1657712133); i++) {
			if (guard >= -1170402852)
				throw new IllegalStateException();
			Slot2 node = (Slot2) this.getNode(i, -194587924);
			node.clearMode(-2126139789);
		}
	}

	/** Resets the mode of every entry. */
	public final void refreshAllChildren() {
		for (int i = 0; i < this.getCount(-1657712133); i++) {
			Slot2 node = (Slot2) this.getNode(i, -194587924);
			node.clearMode(-2126139789);
		}
	}

	/** Resets the mode of every entry. */
	public final void detachChildren() {
		for (int i = 0; i < this.getCount(-1657712133); i++) {
			Slot2 node = (Slot2) this.getNode(i, -194587924);
			node.clearMode(-2126139789);
		}
	}

	/** Takes the slot's rank as localRank when its key matches the local player's key. */
	final void linkSlot(Slot2 slot, int dummy) {
		// childKey must be non-null, since equals is called on it. When no entry matches, localRank
		// keeps its previous value.
		CacheKey childKey = slot.getKey(1114789010);
		CacheKey playerKey = localPlayer.getKeyFor((byte) -23);
		if (childKey.equals(playerKey)) {
			// localRank is recomputed from the matching entry's rank each time that entry is read or
			// updated.
			if (dummy == 1219520794)
				localRank = -1392408941 * slot.rank;
			else
				throw new IllegalStateException();
		}
	}

	/**
	 * Same match rule as linkSlot, without the check on the extra argument.
	 */
	final void linkIfMatch(Slot2 slot) {
		CacheKey childKey = slot.getKey(1612741222);
		CacheKey playerKey = localPlayer.getKeyFor((byte) -58);
		if (childKey.equals(playerKey))
			localRank = -1392408941 * slot.rank;
	}

	/**
	 * Same match rule as linkSlot, without the check on the extra argument.
	 */
	final void linkIfMatchAlt(Slot2 slot) {
		CacheKey childKey = slot.getKey(-68557601);
		CacheKey playerKey = localPlayer.getKeyFor((byte) 20);
		if (childKey.equals(playerKey))
			localRank = -1392408941 * slot.rank;
	}
}
