/*
 * Keeps a static list of entries parsed from a binary payload fetched from a URL, sorts it by a
 * four-key order, and tests bit flags on each entry. Loading is polled: the first call of a load
 * method queues the download, later calls return false until the queued entry reports isModified,
 * and then one call parses the data, sorts it and clears the pending download. The order in
 * sortOrder/sortDirections is shared by the load methods and the setPrimarySort family, so a
 * chosen order is reapplied after every reload. The comparators pick a field by key number and
 * call the guarded flag tests with guard values those tests accept. A cursor walks the sorted
 * array and returns null once it reaches the entry count.
 */
package unnamed;

import java.net.URL;

public class Vector2 {


	/**
	 * Set from the payload's unsigned short count; every use in this class multiplies it by
	 * -661025249 before treating it as a length or bound.
	 */
	static int entryCount = 0;

	/**
	 * Replaced as a whole by each successful load and then sorted in place; it stays null until
	 * the first load completes.
	 */
	static Vector2[] entries;

	/**
	 * Read as a signed short; the comparators treat a rank of -1 specially under key 1.
	 */
	int rank;

	/**
	 * Holds the entry's index in payload order, so the original order can still be recovered after
	 * sorting.
	 */
	int position;

	/** The world's host address (world list). */
	String description;

	/**
	 * Read from a single unsigned byte and compared under key 2.
	 */
	int level;

	/** The world's activity, "-" for none (world list; sorted on by key 3). */
	String name;

	/**
	 * Read as an unsigned short; it is the fallback comparison for key 0 and for any key outside 1
	 * to 7.
	 */
	int priority;

	/**
	 * Read as a 32-bit int; every flag test masks it against one LayoutFlags bit.
	 */
	int flags;

	String label;

	/**
	 * Four sort keys in precedence order, with the first compared first; sortDirections holds the
	 * matching direction at the same index.
	 */
	static int[] sortOrder;

	static int[] sortDirections;

	/**
	 * Key 0 falls to the comparators' final branch, which compares priority.
	 */
	static final int SORT_PRIORITY = 0;

	/**
	 * Matches the comparators' key 2 branch, which compares level.
	 */
	static final int SORT_LEVEL = 2;

	/**
	 * Matches the comparators' key 3 branch, which compares name.
	 */
	static final int SORT_NAME = 3;

	/**
	 * The reset methods set this cursor to 0; the pop methods compare it with the entry count and
	 * move it before each read.
	 */
	static int varpCache_stackCursor = 0;

	Vector2() {
	}

	/**
	 * Goes through every pooled slot, closes each non-null buffer through the shared registry and
	 * then empties the pool; a guard of 1755676369 throws, and any RuntimeException is rethrown
	 * wrapped with a tag.
	 */
	static void clearLinks(int guard) {
		try {
			for (SpriteSlot slot = (SpriteSlot) SpriteSlot.pool.firstCursor(); slot != null; slot = (SpriteSlot) SpriteSlot.pool.nextCursor()) {
				if (guard == 1755676369)
					throw new IllegalStateException();

				if (slot.bufferB != null) {
					NodeTable2.sharedRegistry.closeSink(slot.bufferB);
					// The reference is dropped after closing, so the slot no longer holds a sink
					// that has already been closed.
					slot.bufferB = null;
				}

				if (slot.bufferA != null) {
					if (guard == 1755676369)
						throw new IllegalStateException();

					NodeTable2.sharedRegistry.closeSink(slot.bufferA);
					slot.bufferA = null;
				}
			}

			// The pool is cleared only after the loop; clearing it first would leave no slots to
			// walk, and their buffers would never be closed.
			SpriteSlot.pool.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.ay(" + ')');
		}
	}

	/**
	 * When the alpha bit is set, guard must be -646232155 or an IllegalStateException is raised
	 * and wrapped. When the bit is clear, guard is ignored and false is returned.
	 */
	boolean hasAlphaFlag(int guard) {
		try {
			boolean result;
			// Each flag test in this class multiplies flags by 950082965 before masking it.
			if ((LayoutFlags.ALPHA.mask((byte) 87) & 950082965 * flags) != 0) {
				if (guard != -646232155) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.ac(" + ')');
		}
	}

	/**
	 * When the beta bit is clear, the method returns false whatever the guard is.
	 */
	boolean hasBetaFlag(int guard) {
		try {
			boolean result;
			if ((LayoutFlags.BETA.mask((byte) 87) & 950082965 * flags) != 0) {
				// With the bit set, only a guard below -1187183205 yields true; any other value
				// throws.
				if (guard >= -1187183205) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.au(" + ')');
		}
	}

	/**
	 * The argument is ignored; the method clears the model cache and wraps any runtime failure
	 * with a tag.
	 */
	public static void clearCaches_client(int unused) {
		try {
			ModelDefinition2.modelCache.clearA();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.at(" + ')');
		}
	}

	/**
	 * With the gamma bit set, the guard must equal -726478743 exactly, and that is the value every
	 * comparator passes.
	 */
	boolean hasGammaFlag(int guard) {
		try {
			boolean result;
			if ((LayoutFlags.GAMMA.mask((byte) 77) & 950082965 * flags) != 0) {
				if (guard != -726478743) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.aq(" + ')');
		}
	}

	/**
	 * Does nothing while entries is null; for an empty array it passes the range 0 to -1.
	 */
	static void sortEntries(int sortKey, boolean reversed, int secondaryKey, boolean secondaryReversed) {
		if (null != entries) {
			PacketType.sortRange(0, entries.length - 1, sortKey, reversed, secondaryKey, secondaryReversed, -1859160256);
		}
	}

	boolean hasDeltaFlag(byte guard) {
		try {
			boolean result;
			if ((LayoutFlags.DELTA.mask((byte) 65) & 950082965 * flags) != 0) {
				// When the delta bit is set, only guard == 1 gets through.
				if (guard != 1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.aa(" + ')');
		}
	}

	/**
	 * Unlike the has...Flag methods, this test takes no guard and never throws.
	 */
	boolean isEpsilon() {
		return (LayoutFlags.EPSILON.mask((byte) 122) & flags * 950082965) != 0;
	}

	boolean isDisabledAt(int guard) {
		try {
			boolean result;
			if ((LayoutFlags.DISABLED.mask((byte) 126) & 950082965 * flags) != 0) {
				// With the bit set, guard must be above -1337906366. Every value the comparators
				// pass meets this.
				if (guard <= -1337906366) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.as(" + ')');
		}
	}

	boolean hasZetaFlag(int guard) {
		try {
			boolean result;
			if ((LayoutFlags.ZETA.mask((byte) 73) & flags * 950082965) != 0) {
				// With the bit set, guard must be below 904938547.
				if (guard >= 904938547) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.av(" + ')');
		}
	}

	boolean isZeta() {
		return (LayoutFlags.ZETA.mask((byte) 119) & flags * 950082965) != 0;
	}

	// Starts the download on the first call; parses and sorts the entries once the data has arrived.
	static boolean refreshFromUrl() {
		try {
			if (PackedSetting.cachedEntry == null) {
				// The first call only queues the download and reports false, so callers must keep
				// calling until true comes back.
				PackedSetting.cachedEntry = TerrainLoader.archiveLoader.enqueueUrlChecked(new URL(TupleRegistry.locationUrl), (byte) -84);
				return false;
			} else if (!PackedSetting.cachedEntry.isModified(2064838121)) {
				return false;
			} else {
				byte[] data = PackedSetting.cachedEntry.getData((byte) 55);
				ByteStream reader = new ByteStream(data);
				// The leading int is read and discarded; only the unsigned short after it gives
				// the entry count.
				reader.readInt((short) -4546);
				entryCount = (reader.readUShort((byte) 17) * -469340705);
				entries = new Vector2[entryCount * -661025249];

				for (int index = 0; index < entryCount * -661025249; ++index) {
					entries[index] = new Vector2();
					// Each record is laid out in this order: unsigned short priority, int flags,
					// two C strings, unsigned byte level and signed short rank.
					entries[index].priority = reader.readUShort((byte) 31) * -85181071;
					entries[index].flags = reader.readInt((short) -31434) * 650397117;
					entries[index].description = reader.readCString((byte) -9);
					entries[index].name = reader.readCString((byte) 73);
					entries[index].level = reader.readUByte((byte) 4) * 176129495;
					entries[index].rank = reader.readShortSigned(-1863322819) * -1160371335;
					// The loop index is stored before sorting, so each entry keeps its payload
					// position.
					entries[index].position = index * -441351385;
				}

				// The new array is sorted by the current sortOrder, so a primary key chosen
				// earlier still applies after the reload.
				ArraySorter2.sort(entries, 0, entries.length - 1, sortOrder, sortDirections, (byte) 0);
				// Clearing the pending entry makes the next call start a new download instead of
				// parsing the same data again.
				PackedSetting.cachedEntry = null;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PackedSetting.cachedEntry = null;
			return false;
		}
	}

	boolean questItemSet() {
		return (LayoutFlags.QUEST_ITEM.mask((byte) 119) & flags * 950082965) != 0;
	}

	/**
	 * Follows the same polling and parsing as refreshFromUrl, but stores position with the
	 * multiplier 1505483909 instead of -441351385.
	 */
	static boolean reloadFromUrl() {
		try {
			if (PackedSetting.cachedEntry == null) {
				PackedSetting.cachedEntry = TerrainLoader.archiveLoader.enqueueUrlChecked(new URL(TupleRegistry.locationUrl), (byte) -56);
				return false;
			} else if (!PackedSetting.cachedEntry.isModified(2064838121)) {
				return false;
			} else {
				byte[] data = PackedSetting.cachedEntry.getData((byte) 35);
				ByteStream reader = new ByteStream(data);
				reader.readInt((short) -4409);
				entryCount = (reader.readUShort((byte) 112) * -469340705);
				entries = new Vector2[entryCount * -661025249];

				for (int index = 0; index < entryCount * -661025249; ++index) {
					entries[index] = new Vector2();
					entries[index].priority = reader.readUShort((byte) 86) * -85181071;
					entries[index].flags = reader.readInt((short) -13190) * 650397117;
					entries[index].description = reader.readCString((byte) 93);
					entries[index].name = reader.readCString((byte) -76);
					entries[index].level = reader.readUByte((byte) -50) * 176129495;
					entries[index].rank = reader.readShortSigned(-1863322819) * -1160371335;
					entries[index].position = index * 1505483909;
				}

				ArraySorter2.sort(entries, 0, entries.length - 1, sortOrder, sortDirections, (byte) -71);
				PackedSetting.cachedEntry = null;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PackedSetting.cachedEntry = null;
			return false;
		}
	}

	// Moves the given sort key to the front of the sort order, then re-sorts the entries.
	static void setPrimarySort(int key, int direction) {
		int[] order = new int[4];
		int[] directions = new int[4];
		order[0] = key;
		directions[0] = direction;
		int next = 1;
		for (int index = 0; index < 4; index++) {
			if (sortOrder[index] != key) {
				order[next] = sortOrder[index];
				directions[next] = sortDirections[index];
				next++;
			}
		}
		sortOrder = order;
		sortDirections = directions;
		ArraySorter2.sort(entries, 0, entries.length - 1, sortOrder, sortDirections, (byte) -81);
	}

	/**
	 * Does the same reordering and sort as setPrimarySort; only the last argument to
	 * ArraySorter2.sort differs.
	 */
	static void setPrimarySortKey(int key, int direction) {
		int[] order = new int[4];
		int[] directions = new int[4];
		order[0] = key;
		directions[0] = direction;
		int next = 1;
		for (int index = 0; index < 4; index++) {
			if (sortOrder[index] != key) {
				order[next] = sortOrder[index];
				directions[next] = sortDirections[index];
				next++;
			}
		}
		sortOrder = order;
		sortDirections = directions;
		ArraySorter2.sort(entries, 0, entries.length - 1, sortOrder, sortDirections, (byte) -74);
	}

	/**
	 * Same as setPrimarySort, again differing only in the last argument to ArraySorter2.sort.
	 */
	static void moveSortKeyToFront(int key, int direction) {
		int[] order = new int[4];
		int[] directions = new int[4];
		order[0] = key;
		directions[0] = direction;
		int next = 1;
		for (int index = 0; index < 4; index++) {
			if (sortOrder[index] != key) {
				order[next] = sortOrder[index];
				directions[next] = sortDirections[index];
				next++;
			}
		}
		sortOrder = order;
		sortDirections = directions;
		ArraySorter2.sort(entries, 0, entries.length - 1, sortOrder, sortDirections, (byte) -22);
	}

	boolean unlistedSet() {
		return (LayoutFlags.UNLISTED.mask((byte) 112) & 950082965 * flags) != 0;
	}

	/**
	 * Same as sortEntries, including the null check, except for the last int passed to
	 * PacketType.sortRange.
	 */
	static void sortEntriesDescending(int sortKey, boolean reversed, int secondaryKey, boolean secondaryReversed) {
		if (null != entries) {
			PacketType.sortRange(0, entries.length - 1, sortKey, reversed, secondaryKey, secondaryReversed, 746903429);
		}
	}

	// Compares by the primary key; on a tie falls back to the secondary key unless it is -1.
	static int compareWithFallback(Vector2 first, Vector2 second, int key, boolean reversed, int fallbackKey, boolean fallbackReversed) {
		// reversed is passed to compareEntries, and a nonzero result is also negated here; for
		// example, a primary result of 3 with reversed set gives -3.
		int result = VectorMath.compareEntries(first, second, key, reversed, -1376899254);
		if (result != 0) {
			return reversed ? -result : result;
		} else if (-1 == fallbackKey) {
			return 0;
		} else {
			result = VectorMath.compareEntries(first, second, fallbackKey, fallbackReversed, -1376899254);
			return fallbackReversed ? -result : result;
		}
	}

	boolean hasQuestItemFlag(byte guard) {
		try {
			boolean result;
			if ((LayoutFlags.QUEST_ITEM.mask((byte) 112) & flags * 950082965) != 0) {
				// With the bit set, guard must be negative; the comparators pass negative bytes.
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.af(" + ')');
		}
	}

	boolean zetaSet() {
		return (LayoutFlags.ZETA.mask((byte) 117) & flags * 950082965) != 0;
	}

	boolean questItemEnabled() {
		return (LayoutFlags.QUEST_ITEM.mask((byte) 79) & flags * 950082965) != 0;
	}

	// Key 1: rank (-1 counts as 2001 unless reversed), 2: level, 3: name ("-" sorts last), 4-7: flags, else priority.
	static int compareByKey(Vector2 first, Vector2 second, int key, boolean reversed) {
		int rankA;
		if (key == 1) {
			rankA = first.rank * -785393975;
			int rankB = second.rank * -785393975;
			if (!reversed) {
				if (-1 == rankA) {
					rankA = 2001;
				}

				if (-1 == rankB) {
					rankB = 2001;
				}
			}

			return rankA - rankB;
		} else if (key == 2) {
			return -419021337 * first.level - -419021337 * second.level;
		} else if (key == 3) {
			if (first.name.equals("-")) {
				if (second.name.equals("-")) {
					return 0;
				} else {
					return reversed ? -1 : 1;
				}
			} else if (second.name.equals("-")) {
				return reversed ? 1 : -1;
			} else {
				return first.name.compareTo(second.name);
			}
		} else if (4 == key) {
			// These guards are all negative, which is what hasQuestItemFlag needs to avoid
			// throwing when the bit is set.
			return first.hasQuestItemFlag((byte) -85) ? (second.hasQuestItemFlag((byte) -35) ? 0 : 1) : (second.hasQuestItemFlag((byte) -37) ? -1 : 0);
		} else if (5 == key) {
			// Each guard here is above -1337906366, so isDisabledAt returns instead of throwing.
			return first.isDisabledAt(1974573890) ? (second.isDisabledAt(108357028) ? 0 : 1) : (second.isDisabledAt(1161017440) ? -1 : 0);
		} else if (key == 6) {
			return first.hasGammaFlag(-726478743) ? (second.hasGammaFlag(-726478743) ? 0 : 1) : (second.hasGammaFlag(-726478743) ? -1 : 0);
		} else if (key == 7) {
			return first.hasAlphaFlag(-646232155) ? (second.hasAlphaFlag(-646232155) ? 0 : 1) : (second.hasAlphaFlag(-646232155) ? -1 : 0);
		} else {
			return -32054383 * first.priority - -32054383 * second.priority;
		}
	}

	/**
	 * Gives the same results as compareByKey; only the guard constants passed to the flag tests
	 * differ, and they stay within the ranges those tests accept.
	 */
	static int compareByField(Vector2 first, Vector2 second, int key, boolean reversed) {
		int rankA;
		if (key == 1) {
			rankA = first.rank * -785393975;
			int rankB = second.rank * -785393975;
			if (!reversed) {
				if (-1 == rankA) {
					rankA = 2001;
				}

				if (-1 == rankB) {
					rankB = 2001;
				}
			}

			return rankA - rankB;
		} else if (key == 2) {
			return -419021337 * first.level - -419021337 * second.level;
		} else if (key == 3) {
			if (first.name.equals("-")) {
				if (second.name.equals("-")) {
					return 0;
				} else {
					return reversed ? -1 : 1;
				}
			} else if (second.name.equals("-")) {
				return reversed ? 1 : -1;
			} else {
				return first.name.compareTo(second.name);
			}
		} else if (4 == key) {
			return first.hasQuestItemFlag((byte) -104) ? (second.hasQuestItemFlag((byte) -68) ? 0 : 1) : (second.hasQuestItemFlag((byte) -60) ? -1 : 0);
		} else if (5 == key) {
			return first.isDisabledAt(-347267392) ? (second.isDisabledAt(1090513171) ? 0 : 1) : (second.isDisabledAt(-1264604400) ? -1 : 0);
		} else if (key == 6) {
			return first.hasGammaFlag(-726478743) ? (second.hasGammaFlag(-726478743) ? 0 : 1) : (second.hasGammaFlag(-726478743) ? -1 : 0);
		} else if (key == 7) {
			return first.hasAlphaFlag(-646232155) ? (second.hasAlphaFlag(-646232155) ? 0 : 1) : (second.hasAlphaFlag(-646232155) ? -1 : 0);
		} else {
			return -32054383 * first.priority - -32054383 * second.priority;
		}
	}

	/**
	 * The cursor is reset to 0 before asking TimeSync.popStackEntry for the entry.
	 */
	static Vector2 resetAndGetHead() {
		varpCache_stackCursor = 0;
		return TimeSync.popStackEntry(461656985);
	}

	/**
	 * Another copy of compareByKey whose guard values still satisfy hasQuestItemFlag (negative)
	 * and isDisabledAt (above -1337906366).
	 */
	static int compareByColumn(Vector2 first, Vector2 second, int key, boolean reversed) {
		int rankA;
		if (key == 1) {
			rankA = first.rank * -785393975;
			int rankB = second.rank * -785393975;
			if (!reversed) {
				if (-1 == rankA) {
					rankA = 2001;
				}

				if (-1 == rankB) {
					rankB = 2001;
				}
			}

			return rankA - rankB;
		} else if (key == 2) {
			return -419021337 * first.level - -419021337 * second.level;
		} else if (key == 3) {
			if (first.name.equals("-")) {
				if (second.name.equals("-")) {
					return 0;
				} else {
					return reversed ? -1 : 1;
				}
			} else if (second.name.equals("-")) {
				return reversed ? 1 : -1;
			} else {
				return first.name.compareTo(second.name);
			}
		} else if (4 == key) {
			return first.hasQuestItemFlag((byte) -123) ? (second.hasQuestItemFlag((byte) -27) ? 0 : 1) : (second.hasQuestItemFlag((byte) -8) ? -1 : 0);
		} else if (5 == key) {
			return first.isDisabledAt(201437164) ? (second.isDisabledAt(1349451372) ? 0 : 1) : (second.isDisabledAt(1302446739) ? -1 : 0);
		} else if (key == 6) {
			return first.hasGammaFlag(-726478743) ? (second.hasGammaFlag(-726478743) ? 0 : 1) : (second.hasGammaFlag(-726478743) ? -1 : 0);
		} else if (key == 7) {
			return first.hasAlphaFlag(-646232155) ? (second.hasAlphaFlag(-646232155) ? 0 : 1) : (second.hasAlphaFlag(-646232155) ? -1 : 0);
		} else {
			return -32054383 * first.priority - -32054383 * second.priority;
		}
	}

	boolean hasEtaFlag(byte guard) {
		try {
			boolean result;
			if ((LayoutFlags.ETA.mask((byte) 78) & 950082965 * flags) != 0) {
				// With the bit set, guard must be positive.
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.ag(" + ')');
		}
	}

	static Vector2 popEntry() {
		// Returns null once the scaled cursor is no longer below the scaled entry count; otherwise
		// the cursor is moved and the entry at the scaled cursor minus one is returned.
		if (varpCache_stackCursor * 972925949 < -661025249 * entryCount) {
			return entries[(varpCache_stackCursor -= 691926699) * 972925949 - 1];
		} else {
			return null;
		}
	}

	/**
	 * Same body as popEntry.
	 */
	static Vector2 popEntryFromEnd() {
		if (varpCache_stackCursor * 972925949 < -661025249 * entryCount) {
			return entries[(varpCache_stackCursor -= 691926699) * 972925949 - 1];
		} else {
			return null;
		}
	}

	boolean isAlpha() {
		return (LayoutFlags.ALPHA.mask((byte) 104) & 950082965 * flags) != 0;
	}

	boolean alphaSet() {
		return (LayoutFlags.ALPHA.mask((byte) 81) & 950082965 * flags) != 0;
	}

	boolean isBeta() {
		return (LayoutFlags.BETA.mask((byte) 103) & 950082965 * flags) != 0;
	}

	boolean betaSet() {
		return (LayoutFlags.BETA.mask((byte) 118) & 950082965 * flags) != 0;
	}

	boolean betaEnabled() {
		return (LayoutFlags.BETA.mask((byte) 74) & 950082965 * flags) != 0;
	}

	boolean isDisabled() {
		return (LayoutFlags.DISABLED.mask((byte) 73) & 950082965 * flags) != 0;
	}

	boolean disabledSet() {
		return (LayoutFlags.DISABLED.mask((byte) 71) & 950082965 * flags) != 0;
	}

	/**
	 * The argument is ignored; the method clears TypeLookup.cache and wraps any runtime failure
	 * with a tag.
	 */
	public static void flushPending(int unused) {
		try {
			TypeLookup.cache.clearA();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.an(" + ')');
		}
	}

	boolean isGamma() {
		return (LayoutFlags.GAMMA.mask((byte) 125) & 950082965 * flags) != 0;
	}

	boolean gammaSet() {
		return (LayoutFlags.GAMMA.mask((byte) 78) & 950082965 * flags) != 0;
	}

	boolean gammaEnabled() {
		return (LayoutFlags.GAMMA.mask((byte) 81) & 950082965 * flags) != 0;
	}

	boolean questItemActive() {
		return (LayoutFlags.QUEST_ITEM.mask((byte) 91) & flags * 950082965) != 0;
	}

	boolean hasEpsilonFlag(int guard) {
		try {
			boolean result;
			if ((LayoutFlags.EPSILON.mask((byte) 103) & flags * 950082965) != 0) {
				// With the bit set, guard must exceed 1052672.
				if (guard <= 1052672) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.ak(" + ')');
		}
	}

	/**
	 * Same as resetAndGetHead: it resets the cursor, then delegates.
	 */
	static Vector2 resetAndGetFirst() {
		varpCache_stackCursor = 0;
		return TimeSync.popStackEntry(461656985);
	}

	/**
	 * Same as resetAndGetHead.
	 */
	static Vector2 resetAndGetStart() {
		varpCache_stackCursor = 0;
		return TimeSync.popStackEntry(461656985);
	}

	boolean questItemMarked() {
		return (LayoutFlags.QUEST_ITEM.mask((byte) 75) & flags * 950082965) != 0;
	}

	boolean isDelta() {
		return (LayoutFlags.DELTA.mask((byte) 104) & 950082965 * flags) != 0;
	}

	boolean deltaSet() {
		return (LayoutFlags.DELTA.mask((byte) 87) & 950082965 * flags) != 0;
	}

	/**
	 * Uses the same protocol as refreshFromUrl, including the position multiplier -441351385; only
	 * the byte arguments differ.
	 */
	static boolean loadFromUrl() {
		try {
			if (PackedSetting.cachedEntry == null) {
				PackedSetting.cachedEntry = TerrainLoader.archiveLoader.enqueueUrlChecked(new URL(TupleRegistry.locationUrl), (byte) -20);
				return false;
			} else if (!PackedSetting.cachedEntry.isModified(2064838121)) {
				return false;
			} else {
				byte[] data = PackedSetting.cachedEntry.getData((byte) 54);
				ByteStream reader = new ByteStream(data);
				reader.readInt((short) -19546);
				entryCount = (reader.readUShort((byte) 10) * -469340705);
				entries = new Vector2[entryCount * -661025249];

				for (int index = 0; index < entryCount * -661025249; ++index) {
					entries[index] = new Vector2();
					entries[index].priority = reader.readUShort((byte) 69) * -85181071;
					entries[index].flags = reader.readInt((short) -15962) * 650397117;
					entries[index].description = reader.readCString((byte) 85);
					entries[index].name = reader.readCString((byte) 45);
					entries[index].level = reader.readUByte((byte) -75) * 176129495;
					entries[index].rank = reader.readShortSigned(-1863322819) * -1160371335;
					entries[index].position = index * -441351385;
				}

				// Sorting here, before the pending entry is cleared, means a caller that sees true
				// gets an already ordered array.
				ArraySorter2.sort(entries, 0, entries.length - 1, sortOrder, sortDirections, (byte) -124);
				PackedSetting.cachedEntry = null;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PackedSetting.cachedEntry = null;
			return false;
		}
	}

	boolean epsilonSet() {
		return (LayoutFlags.EPSILON.mask((byte) 66) & flags * 950082965) != 0;
	}

	boolean gammaActive() {
		return (LayoutFlags.GAMMA.mask((byte) 106) & 950082965 * flags) != 0;
	}

	boolean epsilonEnabled() {
		return (LayoutFlags.EPSILON.mask((byte) 109) & flags * 950082965) != 0;
	}

	boolean unlistedEnabled() {
		return (LayoutFlags.UNLISTED.mask((byte) 97) & 950082965 * flags) != 0;
	}

	boolean isUnlisted() {
		return (LayoutFlags.UNLISTED.mask((byte) 119) & 950082965 * flags) != 0;
	}

	boolean epsilonActive() {
		return (LayoutFlags.EPSILON.mask((byte) 64) & flags * 950082965) != 0;
	}

	boolean unlistedActive() {
		return (LayoutFlags.UNLISTED.mask((byte) 100) & 950082965 * flags) != 0;
	}

	/**
	 * Same logic as compareWithFallback; a fallbackKey of -1 turns a primary tie into 0.
	 */
	static int compareWithFallbackAlt(Vector2 first, Vector2 second, int key, boolean reversed, int fallbackKey, boolean fallbackReversed) {
		int result = VectorMath.compareEntries(first, second, key, reversed, -1376899254);
		if (result != 0) {
			return reversed ? -result : result;
		} else if (-1 == fallbackKey) {
			return 0;
		} else {
			result = VectorMath.compareEntries(first, second, fallbackKey, fallbackReversed, -1376899254);
			return fallbackReversed ? -result : result;
		}
	}

	boolean isEta() {
		return (LayoutFlags.ETA.mask((byte) 84) & 950082965 * flags) != 0;
	}

	/**
	 * Same body as popEntry.
	 */
	static Vector2 popEntryAlt() {
		if (varpCache_stackCursor * 972925949 < -661025249 * entryCount) {
			return entries[(varpCache_stackCursor -= 691926699) * 972925949 - 1];
		} else {
			return null;
		}
	}

	boolean hasUnlistedFlag(int guard) {
		try {
			boolean result;
			if ((LayoutFlags.UNLISTED.mask((byte) 68) & 950082965 * flags) != 0) {
				// With the bit set, only 412502591 is rejected; any other guard returns true.
				if (guard == 412502591) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cx.al(" + ')');
		}
	}

	boolean isQuestItem() {
		return (LayoutFlags.QUEST_ITEM.mask((byte) 114) & flags * 950082965) != 0;
	}

	static {
		// The default order is keys 0 to 3 with direction 1 each; the setPrimarySort methods
		// expect exactly four slots here.
		sortOrder = new int[]{0, 1, 2, 3};
		sortDirections = new int[]{1, 1, 1, 1};
	}
}
