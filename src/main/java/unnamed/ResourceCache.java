/*
 * Loads CacheEntry2 records from an Archive one group at a time into a table indexed by group,
 * then by file. Lookups split a packed id into a group (high 16 bits) and an entry (low 16 bits).
 * They return an entry already in the table, or else load its whole group through loadGroup or one
 * of its copies. Loading decodes each file, and when an overlay archive is set it also decodes
 * names and records nameHash to group in nameIndex. unloadGroup releases one group; the clear
 * methods empty the four BoundedCaches.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Resource cache holding references to five archives,
 * with group-aware entry loading.
 */
public class ResourceCache {

	/**
	 * One row per archive group; a row is created on first load with one slot per file and set
	 * back to null on unload.
	 */
	public CacheEntry2[][] entries;
	ExpiringLruCache bufferA;
	ExpiringLruCache bufferB;
	static boolean[] loaded;
	BoundedCache entryCache;
	BoundedCache groupCache;
	BoundedCache smallCache;
	BoundedCache largeCache;
	/**
	 * Maps an entry's nameHash to its group id; a later entry with the same hash overwrites the
	 * earlier group, and unloadGroup leaves the map untouched.
	 */
	Map nameIndex;
	/**
	 * Supplies group readiness, file counts and file bytes to every loader here, and its files are
	 * cleared on unload.
	 */
	Archive archive;
	Archive archiveData;
	Archive archiveFallback;
	Archive archiveMeta;
	/**
	 * May be null; when set, the file at the same group and file id supplies the entry's names.
	 */
	Archive archiveOverlay;

	/**
	 * Same as unloadGroup, but passing 321412575 as guard throws whenever that path is reached.
	 */
	public void unloadGroupChecked(int groupId, int guard) {
		try {
			// -1 means no group; ids of groups not marked loaded also return with nothing
			// released.
			if (-1 == groupId) {
				if (guard == 321412575) throw new IllegalStateException();
				return;
			}

			if (!loaded[groupId]) {
				if (guard == 321412575) throw new IllegalStateException();
				return;
			}

			// The archive's files for the group are cleared before the table row is checked, so
			// this runs even when the row is already null.
			this.archive.clearFiles(groupId, -1672149413);
			if (null == this.entries[groupId]) {
				if (guard == 321412575) throw new IllegalStateException();
				return;
			}

			for (int entryId = 0; entryId < this.entries[groupId].length; ++entryId) {
				if (guard == 321412575) throw new IllegalStateException();
				if (null != this.entries[groupId][entryId]) {
					if (guard == 321412575) throw new IllegalStateException();
					this.entries[groupId][entryId] = null;
				}
			}

			this.entries[groupId] = null;
			loaded[groupId] = false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nq.ao(" + ')');
		}
	}

	/**
	 * Example: packed id 196613 (0x00030005) gives group 3 and entry 5. An entry already in the
	 * table is returned without touching the archive. Otherwise the group is loaded and the slot
	 * read, which can still be null if that file had no data. The group index must lie within the
	 * table.
	 */
	public CacheEntry2 getEntry(int packedId) {
		int groupId = packedId >> 16;
		int entryId = packedId & 65535;
		if (entries[groupId] != null && null != entries[groupId][entryId]) {
			return entries[groupId][entryId];
		} else if (this.loadGroup(groupId, -1757079757)) {
			return this.entries[groupId][entryId];
		} else {
			return null;
		}
	}

	/**
	 * The first argument goes to loadEntry as a packed id. entryId -1 returns the parent itself.
	 * Otherwise the result is that child, or null when the parent, its children array or that
	 * index is missing. A guard of -1856403391 or below throws.
	 */
	public CacheEntry2 getChildEntry(int groupId, int entryId, int guard) {
		try {
			CacheEntry2 parent = this.loadEntry(groupId, 1962524701);
			if (-1 == entryId) {
				if (guard <= -1856403391) throw new IllegalStateException();
				return parent;
			} else {
				if (parent != null) {
					if (guard <= -1856403391) throw new IllegalStateException();
					if (null != parent.children) {
						if (entryId < parent.children.length) {
							return parent.children[entryId];
						}
						if (guard <= -1856403391) throw new IllegalStateException();
					}
				}
				return null;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nq.ah(" + ')');
		}
	}

	/**
	 * Returns false and changes nothing while the archive reports the group not ready. Otherwise
	 * it reads every file of the group, marks the group loaded and returns true. A guard of
	 * 113054664 or above throws on every path that returns. The guards passed by the lookups below
	 * are all under that limit, so loading runs normally for them.
	 */
	public boolean loadGroup(int groupId, int guard) {
		try {
			if (loaded[groupId]) {
				if (guard >= 113054664) throw new IllegalStateException();
				return true;
			}

			if (!this.archive.isGroupReady(groupId, 33353071)) {
				if (guard >= 113054664) throw new IllegalStateException();
				return false;
			}

			int childCount = this.archive.fileCountChecked(groupId, 33313208);
			if (0 == childCount) {
				if (guard >= 113054664) throw new IllegalStateException();
				loaded[groupId] = true;
				return true;
			}

			// An existing row is kept, and only its null slots are read from the archive.
			if (null == this.entries[groupId]) {
				if (guard >= 113054664) throw new IllegalStateException();
				this.entries[groupId] = new CacheEntry2[childCount];
			}

			for (int childId = 0; childId < childCount; ++childId) {
				if (guard >= 113054664) throw new IllegalStateException();

				if (null == this.entries[groupId][childId]) {
					byte[] data = this.archive.readFile(groupId, childId, (byte) 0);
					if (null != data) {
						this.entries[groupId][childId] = new CacheEntry2();
						// Packs group and file as the lookups unpack them, (groupId << 16) +
						// childId, then multiplies by a fixed constant before storing.
						this.entries[groupId][childId].id = ((groupId << 16) + childId) * -835651317;

						// A first byte of -1 selects decodeCompact; any other first byte selects
						// decode.
						if (data[0] == -1) {
							if (guard >= 113054664) throw new IllegalStateException();
							this.entries[groupId][childId].decodeCompact(new ByteStream(data), (byte) 98);
						} else {
							this.entries[groupId][childId].decode(new ByteStream(data), -2144733483);
						}

						if (this.archiveOverlay != null) {
							if (guard >= 113054664) throw new IllegalStateException();
							byte[] overlayData = this.archiveOverlay.readFile(groupId, childId, (byte) 0);
							if (overlayData != null) {
								if (guard >= 113054664) throw new IllegalStateException();
								// An empty overlay file is skipped, so the entry gets no names and
								// nameIndex is not updated.
								if (overlayData.length > 0) {
									if (guard >= 113054664) throw new IllegalStateException();
									this.entries[groupId][childId].decodeNames(new ByteStream(overlayData), 688799447);
									this.nameIndex.put(this.entries[groupId][childId].nameHash, Integer.valueOf(groupId));
								}
							}
						}
					}
				}
			}

			// Set even when some files returned null, so those slots stay null until the group is
			// unloaded and loaded again.
			loaded[groupId] = true;
			return true;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nq.az(" + ')');
		}
	}

	/**
	 * Same lookup as getEntry; only the guard passed to loadGroup differs.
	 */
	public CacheEntry2 getEntryPacked(int packedId) {
		int groupId = packedId >> 16;
		int entryId = packedId & 65535;
		if (entries[groupId] != null && null != entries[groupId][entryId]) {
			return entries[groupId][entryId];
		} else if (this.loadGroup(groupId, 50887947)) {
			return this.entries[groupId][entryId];
		} else {
			return null;
		}
	}

	/**
	 * guard is not read. The four BoundedCaches are cleared in the order group, large, entry,
	 * small, and the entries table is left as is.
	 */
	public void clearCaches(byte guard) {
		try {
			this.groupCache.clearA();
			this.largeCache.clearA();
			this.entryCache.clearA();
			this.smallCache.clearA();
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nq.ad(" + ')');
		}
	}

	/**
	 * With a null archive, every archive field stays null and the group count is 0, so both tables
	 * are empty and any lookup by group throws. The caches are built with sizes 200, 50, 20 and 8,
	 * and the two ExpiringLruCaches with 10 each in insertion order.
	 */
	public ResourceCache(Archive archive, Archive archiveData, Archive archiveFallback, Archive archiveMeta, Archive archiveOverlay) {
		try {
			this.nameIndex = new HashMap();
			this.groupCache = new BoundedCache(200);
			this.largeCache = new BoundedCache(50);
			this.entryCache = new BoundedCache(20);
			this.smallCache = new BoundedCache(8);
			this.bufferA = new ExpiringLruCache(10, OrderMode.INSERTION);
			this.bufferB = new ExpiringLruCache(10, OrderMode.INSERTION);
			int groupCount = 0;
			if(archive != null) {
				this.archive = archive;
				this.archiveData = archiveData;
				this.archiveFallback = archiveFallback;
				this.archiveMeta = archiveMeta;
				this.archiveOverlay = archiveOverlay;
				groupCount = this.archive.groupCountRaw(1013330448);
			}

			this.entries = new CacheEntry2[groupCount][];
			// loaded is static, so every instance shares it, and constructing another cache
			// replaces it with all-false flags for all of them.
			loaded = new boolean[groupCount];
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nq.<init>(" + ')');
		}
	}

	/**
	 * Like getChildEntry but without a guard; childIndex -1 returns the parent entry itself.
	 */
	public CacheEntry2 getChild(int packedId, int childIndex) {
		CacheEntry2 parent = this.loadEntry(packedId, 1962524701);
		if(-1 == childIndex) {
			return parent;
		} else {
			return parent != null && null != parent.children && childIndex < parent.children.length?parent.children[childIndex]:null;
		}
	}

	public CacheEntry2 findEntry(int packedId) {
		int groupId = packedId >> 16;
		int entryId = packedId & '\uffff';
		if(entries[groupId] != null && null != entries[groupId][entryId]) {
			return entries[groupId][entryId];
		} else if(this.loadGroup(groupId, -95778301)) {
			return this.entries[groupId][entryId];
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as getEntry, with a different guard passed to loadGroup.
	 */
	public CacheEntry2 lookupEntry(int packedId) {
		int groupId = packedId >> 16;
		int entryId = packedId & '\uffff';
		if(entries[groupId] != null && null != entries[groupId][entryId]) {
			return entries[groupId][entryId];
		} else if(this.loadGroup(groupId, -1969069932)) {
			return this.entries[groupId][entryId];
		} else {
			return null;
		}
	}

	/**
	 * Same algorithm as loadGroup without guard checks: false while the group is not ready;
	 * otherwise it decodes every file with data, applies overlay names and marks the group loaded.
	 */
	public boolean ensureGroupLoaded(int groupId) {
		if(loaded[groupId]) {
			return true;
		} else if(!this.archive.isGroupReady(groupId, 1882529170)) {
			return false;
		} else {
			int childCount = this.archive.fileCountChecked(groupId, -1494736703);
			if(0 == childCount) {
				loaded[groupId] = true;
				return true;
			} else {
				if(null == this.entries[groupId]) {
					this.entries[groupId] = new CacheEntry2[childCount];
				}

				for(int childId = 0; childId < childCount; ++childId) {
					if(null == this.entries[groupId][childId]) {
						byte[] data = this.archive.readFile(groupId, childId, (byte)0);
						if(null != data) {
							this.entries[groupId][childId] = new CacheEntry2();
							this.entries[groupId][childId].id = ((groupId << 16) + childId) * -835651317;
							if(data[0] == -1) {
								this.entries[groupId][childId].decodeCompact(new ByteStream(data), (byte)-82);
							} else {
								this.entries[groupId][childId].decode(new ByteStream(data), -2131879270);
							}

							if(this.archiveOverlay != null) {
								byte[] overlayData = this.archiveOverlay.readFile(groupId, childId, (byte)0);
								if(overlayData != null && overlayData.length > 0) {
									this.entries[groupId][childId].decodeNames(new ByteStream(overlayData), 688799447);
									this.nameIndex.put(this.entries[groupId][childId].nameHash, Integer.valueOf(groupId));
								}
							}
						}
					}
				}

				loaded[groupId] = true;
				return true;
			}
		}
	}

	/**
	 * A guard other than 1962524701 throws when the row exists or when loading fails.
	 */
	public CacheEntry2 loadEntry(int packedId, int guard) {
		try {
			int groupId = packedId >> 16;
			int entryId = packedId & '\uffff';
			// A row that exists but lacks the slot falls through to loadGroup. That call returns
			// true at once if the group is already loaded, so the same null slot is returned.
			if(entries[groupId] != null) {
				if(guard != 1962524701) {
					throw new IllegalStateException();
				}

				if(null != entries[groupId][entryId]) {
					return entries[groupId][entryId];
				}

				if(guard != 1962524701) {
					throw new IllegalStateException();
				}
			}

			if(!this.loadGroup(groupId, -490173554)) {
				if(guard != 1962524701) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return this.entries[groupId][entryId];
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nq.ay(" + ')');
		}
	}

	/**
	 * Same as ensureGroupLoaded.
	 */
	public boolean ensureGroupReady(int groupId) {
		if(loaded[groupId]) {
			return true;
		} else if(!this.archive.isGroupReady(groupId, -54111808)) {
			return false;
		} else {
			int childCount = this.archive.fileCountChecked(groupId, -1352450236);
			if(0 == childCount) {
				loaded[groupId] = true;
				return true;
			} else {
				if(null == this.entries[groupId]) {
					this.entries[groupId] = new CacheEntry2[childCount];
				}

				for(int childId = 0; childId < childCount; ++childId) {
					if(null == this.entries[groupId][childId]) {
						byte[] data = this.archive.readFile(groupId, childId, (byte)0);
						if(null != data) {
							this.entries[groupId][childId] = new CacheEntry2();
							this.entries[groupId][childId].id = ((groupId << 16) + childId) * -835651317;
							if(data[0] == -1) {
								this.entries[groupId][childId].decodeCompact(new ByteStream(data), (byte)45);
							} else {
								this.entries[groupId][childId].decode(new ByteStream(data), -2044314519);
							}

							if(this.archiveOverlay != null) {
								byte[] overlayData = this.archiveOverlay.readFile(groupId, childId, (byte)0);
								if(overlayData != null && overlayData.length > 0) {
									this.entries[groupId][childId].decodeNames(new ByteStream(overlayData), 688799447);
									this.nameIndex.put(this.entries[groupId][childId].nameHash, Integer.valueOf(groupId));
								}
							}
						}
					}
				}

				loaded[groupId] = true;
				return true;
			}
		}
	}

	/**
	 * Releases the group first in the archive and then in the table; -1 and groups not marked
	 * loaded are ignored.
	 */
	public void unloadGroup(int groupId) {
		if (-1 == groupId) {
			return;
		} else if (!loaded[groupId]) {
			return;
		}

		this.archive.clearFiles(groupId, -1116507466);
		if (null == this.entries[groupId]) {
			return;
		}

		// Nulling each slot before dropping the row also empties the row for any code still
		// holding a reference to it.
		for (int entryId = 0; entryId < this.entries[groupId].length; ++entryId) {
			if (null != this.entries[groupId][entryId]) {
				this.entries[groupId][entryId] = null;
			}
		}

		this.entries[groupId] = null;
		// Clearing the flag makes the next lookup for this group reload it from the archive.
		loaded[groupId] = false;
	}

	/**
	 * Same as clearCaches, without the guard parameter; flushCaches and emptyCaches do exactly the
	 * same.
	 */
	public void resetCaches() {
		this.groupCache.clearA();
		this.largeCache.clearA();
		this.entryCache.clearA();
		this.smallCache.clearA();
	}

	public void flushCaches() {
		this.groupCache.clearA();
		this.largeCache.clearA();
		this.entryCache.clearA();
		this.smallCache.clearA();
	}

	public void emptyCaches() {
		this.groupCache.clearA();
		this.largeCache.clearA();
		this.entryCache.clearA();
		this.smallCache.clearA();
	}
}
