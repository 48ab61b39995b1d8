/*
 * Holds a decoded list of ClientCanvasHandler entries, along with header fields read from a
 * ByteStream, and answers size, name lookup and sorted-order queries over them. The constructor
 * turns hasDisplayNames on and decodes at once. The flags byte can only switch hasMemberIds and
 * hasDisplayNames on, never off. Every add or remove clears sortedIndices, so the next sorted
 * query rebuilds the order from the current entries. A static helper also reads an instanced
 * region layout from a PacketWriter into shared client tables and then switches the client to a
 * dynamic scene.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class ScriptContext2 extends BaseRegion {
	boolean hasDisplayNames;
	static ResourceCache instanceCache;
	/**
	 * When a decode reads a count of 0, this is never assigned, so it keeps whatever it held
	 * before, which is null on a fresh object.
	 */
	public List entries;
	/**
	 * A null value means the cached order is stale; it is rebuilt on the next call to any of the
	 * sorted getters, which all share this one field.
	 */
	int[] sortedIndices;
	/**
	 * Stored as the long read from the stream multiplied by a constant, not as the raw value.
	 */
	public long checksum;
	/**
	 * The channel's id, read as a plain long; update records must carry the same id to apply.
	 */
	public long uniqueId;
	public String name;
	public byte keyByte;
	public byte valueByte;
	/**
	 * When set, each entry in the stream carries an extra long that is read and discarded.
	 */
	boolean hasMemberIds;

	public int size() {
		return entries.size();
	}

	/**
	 * Builds an index permutation of entries ordered by each nameKey's hash string, once, and
	 * returns the same array until entries change. An empty list yields an empty array. Callers
	 * get the cached array itself, so writing into it changes later results.
	 */
	public int[] getSortedIndices(int guard) {
		try {
			if (null == sortedIndices) {
				// Calls with guard at or above 1753461001 throw instead of building the order.
				if (guard >= 1753461001) {
					throw new IllegalStateException();
				}
				String[] names = new String[entries.size()];
				sortedIndices = new int[entries.size()];
				for (int index = 0; index < entries.size(); index++) {
					if (guard >= 1753461001) {
						throw new IllegalStateException();
					}
					names[index] = ((ClientCanvasHandler) entries.get(index)).nameKey.getHash(920847303);
					sortedIndices[index] = index;
				}
				EntityBase.sortStrings(names, sortedIndices, (byte) 67);
			}
			return sortedIndices;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.ay(").append(')').toString());
		}
	}

	/**
	 * Clearing the cache means arrays returned earlier keep their old contents, while the next
	 * sorted query builds a new array.
	 */
	void addEntry(ClientCanvasHandler entry, int unused) {
		try {
			entries.add(entry);
			sortedIndices = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.ah(").append(')').toString());
		}
	}

	/**
	 * Later entries shift down by one, so an index saved from an earlier lookup or sorted array
	 * that points past this position is off by one afterward.
	 */
	void removeEntry(int index, int unused) {
		try {
			entries.remove(index);
			sortedIndices = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.az(").append(')').toString());
		}
	}

	public int getEntryCount(int unused) {
		try {
			return entries.size();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.ao(").append(')').toString());
		}
	}

	/**
	 * Returns the first entry whose nameKey name matches ignoring case, or -1 when none does.
	 * Throws when display names are not available, because entries then carry no nameKey.
	 */
	public int indexOfDisplayName(String displayName) {
		if (!hasDisplayNames) {
			throw new RuntimeException("Displaynames not available");
		}
		for (int index = 0; index < entries.size(); index++) {
			if (((ClientCanvasHandler) entries.get(index)).nameKey.getNameValue(353080525).equalsIgnoreCase(displayName)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Clamps into 0..127 before passing the value on; for example, -5 becomes 0 and 200 becomes
	 * 127.
	 */
	static final void setVolume(int volume, int unused) {
		try {
			int clamped = Math.min(Math.max(volume, 0), 127);
			Config3.defaultDecoder.setZoom(clamped, (byte) -87);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.nv(").append(')').toString());
		}
	}

	public int getCount() {
		return entries.size();
	}

	/**
	 * Builds the order the same way as getSortedIndices, without the guard, and shares its cache.
	 * Whichever sorted getter runs first builds the array that all of them return.
	 */
	public int[] getSortedNameIndices() {
		if (null == sortedIndices) {
			String[] names = new String[entries.size()];
			sortedIndices = new int[entries.size()];
			for (int index = 0; index < entries.size(); index++) {
				names[index] = ((ClientCanvasHandler) entries.get(index)).nameKey.getHash(-1642846934);
				sortedIndices[index] = index;
			}
			EntityBase.sortStrings(names, sortedIndices, (byte) 6);
		}
		return sortedIndices;
	}

	public int[] getSortedValueIndices() {
		if (null == sortedIndices) {
			String[] names = new String[entries.size()];
			sortedIndices = new int[entries.size()];
			for (int index = 0; index < entries.size(); index++) {
				names[index] = ((ClientCanvasHandler) entries.get(index)).nameKey.getHash(892835582);
				sortedIndices[index] = index;
			}
			EntityBase.sortStrings(names, sortedIndices, (byte) 56);
		}
		return sortedIndices;
	}

	void appendEntry(ClientCanvasHandler entry) {
		entries.add(entry);
		sortedIndices = null;
	}

	/**
	 * Appends at the end, exactly like appendEntry, and drops the cached order.
	 */
	void insertEntry(ClientCanvasHandler entry) {
		entries.add(entry);
		sortedIndices = null;
	}

	/**
	 * Removes by position, shifting later entries down. An index outside the list fails inside
	 * List.remove with IndexOutOfBoundsException.
	 */
	void deleteEntry(int index) {
		entries.remove(index);
		sortedIndices = null;
	}

	void dropEntry(int index) {
		entries.remove(index);
		sortedIndices = null;
	}

	public int entryTotal() {
		return entries.size();
	}

	/**
	 * A linear scan returning the lowest matching index, so when names are duplicated, the first
	 * one wins.
	 */
	public int indexOfName(String displayName) {
		if (!hasDisplayNames) {
			throw new RuntimeException("Displaynames not available");
		}
		for (int index = 0; index < entries.size(); index++) {
			if (((ClientCanvasHandler) entries.get(index)).nameKey.getNameValue(21839358).equalsIgnoreCase(displayName)) {
				return index;
			}
		}
		return -1;
	}

	public int countEntries() {
		return entries.size();
	}

	/**
	 * Works like indexOfName, except that every failure, including the display-name error, comes
	 * back wrapped by ErrorWrapper.
	 */
	public int findIndexOfName(String displayName, byte unused) {
		try {
			if (!hasDisplayNames) {
				throw new RuntimeException("Displaynames not available");
			}
			for (int index = 0; index < entries.size(); index++) {
				if (((ClientCanvasHandler) entries.get(index)).nameKey.getNameValue(-1211131501)
						.equalsIgnoreCase(displayName)) {
					return index;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.ad(").append(')').toString());
		}
	}

	/**
	 * Reads in order: a flags byte, a version byte when flag 0x4 is set, uniqueId, checksum, name,
	 * a skipped boolean, valueByte, keyByte, an unsigned short count, and then that many entries.
	 */
	void decodeEntries(ByteStream reader, int guard) {
		try {
			int flags = reader.readUByte((byte) 9);
			if (0 != (flags & 0x1)) {
				// With guard at or below -594909621, decoding throws or returns early, leaving a
				// partly filled list.
				if (guard <= -594909621) {
					throw new IllegalStateException();
				}
				hasMemberIds = true;
			}
			if (0 != (flags & 0x2)) {
				if (guard <= -594909621) {
					throw new IllegalStateException();
				}
				hasDisplayNames = true;
			}
			// Without flag 0x4, version stays 2, so the per-entry boolean below is absent; it is
			// present only for version 3 or above.
			int version = 2;
			if ((flags & 0x4) != 0) {
				version = reader.readUByte((byte) -50);
			}
			uniqueId = reader.readLongChecked(-1506040015);
			checksum = reader.readLongChecked(-1971357762) * -8096317156059797995L;
			name = reader.readCString((byte) 18);
			// The boolean is read only to advance past it; its value is dropped.
			reader.readBoolean((byte) -42);
			valueByte = reader.readByteChecked(-1852986484);
			keyByte = reader.readByteChecked(-791088311);
			int numEntries = reader.readUShort((byte) 40);
			if (numEntries > 0) {
				if (guard <= -594909621) {
					throw new IllegalStateException();
				}
				// A new list replaces any earlier entries rather than adding to them.
				entries = new ArrayList<ClientCanvasHandler>(numEntries);
				for (int index = 0; index < numEntries; index++) {
					if (guard <= -594909621) {
						return;
					}
					ClientCanvasHandler entry = new ClientCanvasHandler();
					if (hasMemberIds) {
						if (guard <= -594909621) {
							return;
						}
						// The member id is consumed to keep later fields aligned but is not
						// stored.
						reader.readLongChecked(2144528828);
					}
					if (hasDisplayNames) {
						if (guard <= -594909621) {
							throw new IllegalStateException();
						}
						// The constructor turns hasDisplayNames on before decoding, so entries
						// built through it always read a name string here.
						entry.nameKey = new CacheKey(reader.readCString((byte) 20));
					}
					entry.rank = reader.readByteChecked(-944842173);
					// world is stored as the unsigned short multiplied by a constant.
					entry.world = reader.readUShort((byte) 62) * 1264355911;
					if (version >= 3) {
						reader.readBoolean((byte) 15);
					}
					// Adding at index acts as an append, because index counts up from 0 on a
					// freshly created list.
					entries.add(index, entry);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.an(").append(')').toString());
		}
	}

	/**
	 * The guard passed is above -594909621, so none of decodeEntries' guard checks fire and the
	 * full record is read.
	 */
	public ScriptContext2(ByteStream reader) {
		try {
			hasDisplayNames = true;
			name = null;
			decodeEntries(reader, 2119647539);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.<init>(").append(')').toString());
		}
	}

	static {
		new BitSet(65536);
	}

	public int lookupIndex(String displayName) {
		if (!hasDisplayNames) {
			throw new RuntimeException("Displaynames not available");
		}
		for (int index = 0; index < entries.size(); index++) {
			if (((ClientCanvasHandler) entries.get(index)).nameKey.getNameValue(267118229).equalsIgnoreCase(displayName)) {
				return index;
			}
		}
		return -1;
	}

	public int getSize() {
		return entries.size();
	}

	/**
	 * Same layout and order as decodeEntries, without the guard checks.
	 */
	void readHeader(ByteStream reader) {
		int flags = reader.readUByte((byte) -3);
		if (0 != (flags & 0x1)) {
			hasMemberIds = true;
		}
		if (0 != (flags & 0x2)) {
			hasDisplayNames = true;
		}
		int version = 2;
		if ((flags & 0x4) != 0) {
			version = reader.readUByte((byte) -94);
		}
		uniqueId = reader.readLongChecked(-1797923756);
		checksum = reader.readLongChecked(1391598494) * -8096317156059797995L;
		name = reader.readCString((byte) -54);
		reader.readBoolean((byte) 38);
		valueByte = reader.readByteChecked(-807886239);
		keyByte = reader.readByteChecked(-1461436084);
		int numEntries = reader.readUShort((byte) 49);
		if (numEntries > 0) {
			entries = new ArrayList<ClientCanvasHandler>(numEntries);
			for (int index = 0; index < numEntries; index++) {
				ClientCanvasHandler entry = new ClientCanvasHandler();
				if (hasMemberIds) {
					reader.readLongChecked(1175134726);
				}
				if (hasDisplayNames) {
					entry.nameKey = new CacheKey(reader.readCString((byte) -41));
				}
				entry.rank = reader.readByteChecked(-980861461);
				entry.world = reader.readUShort((byte) 102) * 1264355911;
				if (version >= 3) {
					reader.readBoolean((byte) 37);
				}
				entries.add(index, entry);
			}
		}
	}

	/**
	 * Same layout and order as decodeEntries, without the guard checks.
	 */
	void readDefinition(ByteStream reader) {
		int flags = reader.readUByte((byte) 5);
		if (0 != (flags & 0x1)) {
			hasMemberIds = true;
		}
		if (0 != (flags & 0x2)) {
			hasDisplayNames = true;
		}
		int version = 2;
		if ((flags & 0x4) != 0) {
			version = reader.readUByte((byte) -35);
		}
		uniqueId = reader.readLongChecked(1989286155);
		checksum = reader.readLongChecked(1320272393) * -8096317156059797995L;
		name = reader.readCString((byte) -29);
		reader.readBoolean((byte) 61);
		valueByte = reader.readByteChecked(-1465656490);
		keyByte = reader.readByteChecked(-696031479);
		int numEntries = reader.readUShort((byte) 64);
		if (numEntries > 0) {
			entries = new ArrayList<ClientCanvasHandler>(numEntries);
			for (int index = 0; index < numEntries; index++) {
				ClientCanvasHandler entry = new ClientCanvasHandler();
				if (hasMemberIds) {
					reader.readLongChecked(752398494);
				}
				if (hasDisplayNames) {
					entry.nameKey = new CacheKey(reader.readCString((byte) -7));
				}
				entry.rank = reader.readByteChecked(-891529682);
				entry.world = reader.readUShort((byte) 16) * 1264355911;
				if (version >= 3) {
					reader.readBoolean((byte) -47);
				}
				entries.add(index, entry);
			}
		}
	}

	public int[] getSortedKeyIndices() {
		if (null == sortedIndices) {
			String[] names = new String[entries.size()];
			sortedIndices = new int[entries.size()];
			for (int index = 0; index < entries.size(); index++) {
				names[index] = ((ClientCanvasHandler) entries.get(index)).nameKey.getHash(359511068);
				sortedIndices[index] = index;
			}
			EntityBase.sortStrings(names, sortedIndices, (byte) 54);
		}
		return sortedIndices;
	}

	/**
	 * Reads an actor index, that scene's base tile x and y, a region count, a bit-packed chunk
	 * grid for 4 planes, and 4 ints per region. It then fills the shared region tables and moves
	 * the client to game state 25.
	 */
	static void loadMapRegions(TileScene scene, PacketWriter buf, int guard) {
		try {
			int actorIndex = buf.readUShort((byte) 20);
			TileScene actorScene = scene.worldEntities[actorIndex].context;
			actorScene.baseTileX = buf.readUShort((byte) 77) * -1576834231;
			actorScene.baseTileY = buf.readUShort((byte) 20) * 1144500677;
			// The grid is counted in blocks of 8 tiles; for example, a scene 104 tiles wide gives
			// 13 columns.
			int blocksX = actorScene.sizeX * -1436000011 / 8;
			int blocksY = 780525675 * actorScene.sizeY / 8;
			int entryCount = buf.readUShort((byte) 46);
			buf.beginBitAccess((byte) 77);
			for (int plane = 0; plane < 4; plane++) {
				if (guard >= 774019319) {
					return;
				}
				for (int x = 0; x < blocksX; x++) {
					for (int y = 0; y < blocksY; y++) {
						if (guard >= 774019319) {
							throw new IllegalStateException();
						}
						// A set bit means a 26-bit packed reference follows; an unset bit marks
						// the block as empty with -1.
						if (1 == buf.readBits(1, (byte) 7)) {
							client.instanceChunks[plane][x][y] = buf.readBits(26, (byte) 7);
						} else {
							client.instanceChunks[plane][x][y] = -1;
						}
					}
				}
			}
			buf.seekByteOffset(-647127291);
			// Each region gets four ints, stored by region position in the order they are read.
			SceneUtil.collisionFlags = (new int[entryCount][4]);
			for (int index = 0; index < entryCount; index++) {
				if (guard >= 774019319) {
					return;
				}
				for (int part = 0; part < 4; part++) {
					if (guard >= 774019319) {
						throw new IllegalStateException();
					}
					SceneUtil.collisionFlags[index][part] = buf.readInt((short) -14539);
				}
			}
			// All five per-region tables are sized by the count that was sent. Only the distinct
			// regions found in the grid are filled, so any slots past the final regionIndex stay 0
			// or null.
			StringDefinition.lookupTable = new int[entryCount];
			MapFileIds.mapFileIds = new int[entryCount];
			ObjectType.tempArray = new int[entryCount];
			RegionTerrain.data = new byte[entryCount][];
			FileStore.regionObjectFiles = new byte[entryCount][];
			int regionIndex = 0;
			for (int plane = 0; plane < 4; plane++) {
				if (guard >= 774019319) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < blocksX; x++) {
					if (guard >= 774019319) {
						throw new IllegalStateException();
					}
					for (int y = 0; y < blocksY; y++) {
						int packedTile = client.instanceChunks[plane][x][y];
						if (packedTile != -1) {
							// The key puts bits 14-23 divided by 8 in the high byte and bits 3-13
							// divided by 8 in the low byte. For example, fields 400 and 410 give
							// 50 shifted left by 8, plus 51, which is 12851.
							int regionKey = (packedTile >> 3 & 0x7ff) / 8
									+ ((packedTile >> 14 & 0x3ff) / 8 << 8);
							// The linear scan drops a key that is already recorded, so each region
							// appears once, in first-seen order.
							int scan = 0;
							while (scan < regionIndex) {
								if (guard >= 774019319) {
									throw new IllegalStateException();
								}
								if (StringDefinition.lookupTable[scan] != regionKey) {
									scan++;
								} else {
									if (guard >= 774019319) {
										return;
									}
									regionKey = -1;
									break;
								}
							}
							if (regionKey != -1) {
								if (guard >= 774019319) {
									throw new IllegalStateException();
								}
								StringDefinition.lookupTable[regionIndex] = regionKey;
								int tileX = regionKey >> 8 & 0xff;
								int tileY = regionKey & 0xff;
								// Group ids are looked up by names built from the key; for
								// example, key 12851 looks up "m50_51" and "l50_51".
								MapFileIds.mapFileIds[regionIndex] = MapStore.maps
										.groupIndexOf("m" + tileX + "_" + tileY, (byte) 0);
								ObjectType.tempArray[regionIndex] = MapStore.maps
										.groupIndexOf("l" + tileX + "_" + tileY, (byte) -59);
								regionIndex++;
							}
						}
					}
				}
			}
			// The game state, dynamicRegion, the current scene and scene preparation are set last,
			// only after every table has been filled.
			client.setGameState(25, (byte) 112);
			client.dynamicRegion = true;
			InfoEntry.currentScene = actorScene;
			EventType.prepareScene(actorScene, 1500148000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.kv(").append(')').toString());
		}
	}

	final static int bufferSize = 29;
}
