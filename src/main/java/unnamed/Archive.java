package unnamed;

import java.util.Arrays;

public abstract class Archive {
	int groupCount;
	int[] groupIds;
	int groupEntryCount;
	int[] groupChecksums;
	int[] groupVersions;
	int[] fileCounts;
	int[][] fileIds;
	int[][] fileNameSlots;
	Object[] groupObjects;
	Object[][] fileObjects;

	IntHashTable groupNameIndex;

	boolean discardAfterRead;
	boolean keepEncoded;

	public int revision;

	int[] groupNameHashes;

	IntHashTable[] fileNameIndexes;

	static GzipDecoder gzipDecoder = new GzipDecoder();
	static int maxDecompressedSize = 0;

	/**
	 * discardAfterRead drops a group's raw data once it is split. keepEncoded stores files as
	 * plain byte arrays and lets keyed reads clear a slot after copying it.
	 */
	Archive(boolean bl, boolean bl2) {
		this.discardAfterRead = bl;
		this.keepEncoded = bl2;
	}

	/**
	 * This hook and the ones below are empty here and do nothing in this class.
	 */
	void onGroupEvict(int i){
	}

	void unloadHook(int group) {
	}

	void onGroupPrefetch(int i) {
	}

	void onGroupLoaded(int i) {
	}

	void onGroupRequest(int i) {
	}

	void releaseGroupSlot(int i, int n2) {
	}

	// Reads the index: group ids, name hashes, checksums, versions and the file ids of each group.
	void parseIndex(byte[] is) {
		// The revision is a hash of the raw index bytes, so any change to the index changes it.
		this.revision = Matrix4.hashBytes(is, is.length, -345714325) * 1571149943;
		ByteStream buffer = new ByteStream(decompressContainer(is));
		// Only format versions 5 to 7 are accepted. From 6 on, an extra int follows. Version 7
		// reads counts and ids with readIntSmart instead of unsigned shorts.
		int j = buffer.readUByte((byte) -65);
		if (j < 5 || j > 7) {
			throw new RuntimeException("");
		}
		if (j >= 6) {
			// This value is read only to move past it.
			buffer.readInt((short) -1951);
		}
		int k = buffer.readUByte((byte) -35);
		// Bit 0 says name hashes are present. Bits 1 to 3 mark layouts this reader rejects.
		boolean bl = (k & 0x1) != 0;
		boolean bl2 = (k & 0x2) != 0;
		boolean bl3 = (k & 0x4) != 0;
		boolean bl4 = (k & 0x8) != 0;
		if (bl2) {
			throw new UnsupportedOperationException("");
		}
		if (bl3) {
			throw new UnsupportedOperationException("");
		}
		if (bl4) {
			throw new UnsupportedOperationException("");
		}
		if (j >= 7) {
			this.groupEntryCount = buffer.readIntSmart((byte) 97) * -1118606743;
		} else {
			this.groupEntryCount = buffer.readUShort((byte) 42) * -1118606743;
		}
		int l = 0;
		int n = -1;
		this.groupIds = new int[-1154955815 * this.groupEntryCount];
		int m;
		int i2;
		if (j >= 7) {
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				// Group ids are delta-coded, so each value read adds to the previous id. Deltas 0,
				// 3, 1 give ids 0, 3, 4, and n ends as 4.
				this.groupIds[m] = l += buffer.readIntSmart((byte) 78);
				if (this.groupIds[m] > n)
					n = this.groupIds[m];
			}
		} else
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				this.groupIds[m] = l += buffer.readUShort((byte) 6);
				if (this.groupIds[m] > n)
					n = this.groupIds[m];
			}
		// Per-group arrays are indexed by group id and sized highest id + 1, so sparse ids leave
		// unused slots. Ids 0, 3, 4 give 5 slots, of which 1 and 2 stay empty.
		this.groupCount = (n + 1) * -1003056223;
		this.groupChecksums = new int[119017569 * this.groupCount];
		this.groupVersions = new int[this.groupCount * 119017569];
		this.fileCounts = new int[this.groupCount * 119017569];
		this.fileIds = new int[119017569 * this.groupCount][];
		this.groupObjects = new Object[119017569 * this.groupCount];
		this.fileObjects = new Object[119017569 * this.groupCount][];
		// The sections must be read in this order: name hashes (when flagged), checksums,
		// versions, file counts, file ids, then file name hashes. Reading them in another order
		// desynchronizes the buffer.
		if (bl) {
			this.groupNameHashes = new int[this.groupCount * 119017569];
			// -1 marks slots with no name hash, such as group ids absent from the index.
			Arrays.fill(this.groupNameHashes, -1);
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
				this.groupNameHashes[this.groupIds[m]] = buffer.readInt((short) -7849);
			this.groupNameIndex = new IntHashTable(this.groupNameHashes);
		}
		for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
			this.groupChecksums[this.groupIds[m]] = buffer.readInt((short) -24568);
		for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
			this.groupVersions[this.groupIds[m]] = buffer.readInt((short) -7744);
		if (j >= 7) {
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
				this.fileCounts[this.groupIds[m]] = buffer.readIntSmart((byte) 4);
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				i2 = this.groupIds[m];
				l = this.fileCounts[i2];
				int i3 = 0;
				int i4 = -1;
				this.fileIds[i2] = new int[l];
				for (int i5 = 0; i5 < l; ++i5) {
					// File ids are delta-coded too, restarting from 0 for each group. The slot
					// array is sized highest file id + 1, so a group listing no files gets a
					// zero-length array.
					this.fileIds[i2][i5] = i3 += buffer.readIntSmart((byte) -65);
					if (this.fileIds[i2][i5] > i4)
						i4 = this.fileIds[i2][i5];
				}
				this.fileObjects[i2] = new Object[i4 + 1];
			}
		} else {
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
				this.fileCounts[this.groupIds[m]] = buffer.readUShort((byte) 60);
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				i2 = this.groupIds[m];
				l = this.fileCounts[i2];
				int i3 = 0;
				int i4 = -1;
				this.fileIds[i2] = new int[l];
				for (int i5 = 0; i5 < l; ++i5) {
					this.fileIds[i2][i5] = i3 += buffer.readUShort((byte) 27);
					if (this.fileIds[i2][i5] > i4)
						i4 = this.fileIds[i2][i5];
				}
				this.fileObjects[i2] = new Object[i4 + 1];
			}
		}
		if (bl) {
			// These are indexed by group id and sized n + 1, the same as the other per-group
			// arrays.
			this.fileNameSlots = new int[1 + n][];
			this.fileNameIndexes = new IntHashTable[1 + n];
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				i2 = this.groupIds[m];
				l = this.fileCounts[i2];
				// Name hashes are indexed by file id, parallel to fileObjects, with -1 for ids
				// that are not listed.
				this.fileNameSlots[i2] = new int[this.fileObjects[i2].length];
				Arrays.fill(this.fileNameSlots[i2], -1);
				for (int i5 = 0; i5 < l; ++i5) {
					int i6 = (null != this.fileIds[i2]) ? this.fileIds[i2][i5] : i5;
					this.fileNameSlots[i2][i6] = buffer.readInt((short) -32358);
				}
				this.fileNameIndexes[i2] = new IntHashTable(this.fileNameSlots[i2]);
			}
		}
	}

	/**
	 * This parses the same layout as parseIndex. b must be below 1; otherwise the method throws or
	 * returns partway, leaving fields partly set. Every RuntimeException is wrapped.
	 */
	void parseIndexChecked(byte[] is, byte b) {
		try {
			this.revision = Matrix4.hashBytes(is, is.length, -180058422) * 1571149943;
			ByteStream buffer = new ByteStream(decompressContainer(is));
			int j = buffer.readUByte((byte) -105);
			if (j >= 5) {
				if (b >= 1) {
					throw new IllegalStateException();
				}
				if (j <= 7) {
					if (j >= 6) {
						buffer.readInt((short) -21860);
					}
					int k = buffer.readUByte((byte) -69);
					boolean bl;
					if ((k & 0x1) != 0) {
						if (b >= 1) {
							return;
						}
						bl = true;
					} else {
						bl = false;
					}
					boolean bl2;
					if ((k & 0x2) != 0) {
						if (b >= 1) {
							return;
						}
						bl2 = true;
					} else {
						bl2 = false;
					}
					boolean bl3;
					if ((k & 0x4) != 0) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						bl3 = true;
					} else {
						bl3 = false;
					}
					boolean bl4;
					if ((k & 0x8) != 0) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						bl4 = true;
					} else {
						bl4 = false;
					}
					if (bl2) {
						if (b >= 1) {
							return;
						}
						throw new UnsupportedOperationException("");
					}
					if (bl3) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						throw new UnsupportedOperationException("");
					}
					if (bl4) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						throw new UnsupportedOperationException("");
					}
					if (j >= 7) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						this.groupEntryCount = buffer.readIntSmart((byte) 99) * -1118606743;
					} else {
						this.groupEntryCount = buffer.readUShort((byte) 54) * -1118606743;
					}
					int l = 0;
					int n = -1;
					this.groupIds = new int[this.groupEntryCount * -1154955815];
					int m;
					int i2;
					if (j >= 7) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m) {
							if (b >= 1) {
								throw new IllegalStateException();
							}
							this.groupIds[m] = l += buffer.readIntSmart((byte) -10);
							if (this.groupIds[m] > n) {
								if (b >= 1) {
									return;
								}
								n = this.groupIds[m];
							}
						}
					} else {
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (b >= 1) {
								throw new IllegalStateException();
							}
							this.groupIds[m] = l += buffer.readUShort((byte) 45);
							if (this.groupIds[m] > n) {
								if (b >= 1) {
									return;
								}
								n = this.groupIds[m];
							}
						}
					}
					this.groupCount = (n + 1) * -1003056223;
					this.groupChecksums = new int[119017569 * this.groupCount];
					this.groupVersions = new int[this.groupCount * 119017569];
					this.fileCounts = new int[this.groupCount * 119017569];
					this.fileIds = new int[119017569 * this.groupCount][];
					this.groupObjects = new Object[119017569 * this.groupCount];
					this.fileObjects = new Object[this.groupCount * 119017569][];
					if (bl) {
						if (b >= 1) {
							return;
						}
						this.groupNameHashes = new int[this.groupCount * 119017569];
						Arrays.fill(this.groupNameHashes, -1);
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m)
							this.groupNameHashes[this.groupIds[m]] = buffer.readInt((short) -30098);
						this.groupNameIndex = new IntHashTable(this.groupNameHashes);
					}
					for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
						if (b >= 1) {
							return;
						}
						this.groupChecksums[this.groupIds[m]] = buffer.readInt((short) -10531);
					}
					for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						this.groupVersions[this.groupIds[m]] = buffer.readInt((short) -20356);
					}
					if (j >= 7) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m)
							this.fileCounts[this.groupIds[m]] = buffer.readIntSmart((byte) 17);
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (b >= 1) {
								throw new IllegalStateException();
							}
							i2 = this.groupIds[m];
							l = this.fileCounts[i2];
							int i3 = 0;
							int i4 = -1;
							this.fileIds[i2] = new int[l];
							for (int i5 = 0; i5 < l; ++i5) {
								if (b >= 1) {
									return;
								}
								this.fileIds[i2][i5] = i3 += buffer.readIntSmart((byte) 39);
								if (this.fileIds[i2][i5] > i4) {
									if (b >= 1) {
										throw new IllegalStateException();
									}
									i4 = this.fileIds[i2][i5];
								}
							}
							this.fileObjects[i2] = new Object[i4 + 1];
						}
					} else {
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (b >= 1) {
								throw new IllegalStateException();
							}
							this.fileCounts[this.groupIds[m]] = buffer.readUShort((byte) 102);
						}
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (b >= 1) {
								throw new IllegalStateException();
							}
							i2 = this.groupIds[m];
							l = this.fileCounts[i2];
							int i3 = 0;
							int i4 = -1;
							this.fileIds[i2] = new int[l];
							for (int i5 = 0; i5 < l; ++i5) {
								if (b >= 1) {
									return;
								}
								this.fileIds[i2][i5] = i3 += buffer.readUShort((byte) 22);
								if (this.fileIds[i2][i5] > i4) {
									if (b >= 1) {
										return;
									}
									i4 = this.fileIds[i2][i5];
								}
							}
							this.fileObjects[i2] = new Object[i4 + 1];
						}
					}
					if (bl) {
						if (b >= 1) {
							throw new IllegalStateException();
						}
						this.fileNameSlots = new int[n + 1][];
						this.fileNameIndexes = new IntHashTable[1 + n];
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m) {
							if (b >= 1) {
								return;
							}
							i2 = this.groupIds[m];
							l = this.fileCounts[i2];
							this.fileNameSlots[i2] = new int[this.fileObjects[i2].length];
							Arrays.fill(this.fileNameSlots[i2], -1);
							for (int i5 = 0; i5 < l; ++i5) {
								if (b >= 1) {
									return;
								}
								int i6;
								if (null != this.fileIds[i2]) {
									if (b >= 1) {
										throw new IllegalStateException();
									}
									i6 = this.fileIds[i2][i5];
								} else {
									i6 = i5;
								}
								this.fileNameSlots[i2][i6] = buffer.readInt((short) -12995);
							}
							this.fileNameIndexes[i2] = new IntHashTable(this.fileNameSlots[i2]);
						}
					}
					return;
				}
				if (b >= 1) {
					return;
				}
			}
			// Reached for versions below 5 or above 7.
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.bo(" + ')');
		}
	}

	// Decrypts and decompresses the group's data and splits it into its files.
	boolean decodeGroup(int i, int[] is, int z) {
		try {
			// A false return means no raw data is present; callers then request the group and try
			// once more.
			if (null == this.groupObjects[i]) {
				return false;
			}
			int j = 1;
			int m = this.fileCounts[i];
			int[] is2 = this.fileIds[i];
			Object[] js = this.fileObjects[i];
			// Decoding is skipped when every listed file is already cached. The scan stops at the
			// first empty slot.
			for (int i2 = 0; i2 < m; ++i2) {
				if (z == -1399543305) {
					throw new IllegalStateException();
				}
				if (null == js[is2[i2]]) {
					j = 0;
					break;
				}
			}
			if (j != 0) {
				if (z == -1399543305) {
					throw new IllegalStateException();
				}
				return true;
			}
			byte[] ds;
			// The copy is decrypted only when a key is given and one of its first four words is
			// nonzero. A non-null key must have at least four entries.
			if (null != is && (is[0] != 0 || 0 != is[1] || is[2] != 0 || is[3] != 0)) {
				ds = GameApplet.copyBytes(this.groupObjects[i], true, 1795609525);
				ByteStream buffer = new ByteStream(ds);
				// Decryption starts at offset 5, so bytes 0-4 stay readable. In the layout
				// decompressContainer reads, these are the type byte and the four-byte length.
				buffer.xteaDecryptCheckedRange(is, 5, buffer.data.length, -367008219);
			} else {
				ds = GameApplet.copyBytes(this.groupObjects[i], false, 1857744086);
			}
			byte[] ds2;
			try {
				ds2 = decompressContainer(ds);
			} catch (RuntimeException e) {
				// The wrapped error records whether a key was used, the group, its length, two
				// hashes and the expected checksum. These help tell a corrupt group from one with
				// the wrong key.
				throw ErrorWrapper.wrap(e, "" + (is != null) + "," + i + "," + ds.length + "," + Matrix4.hashBytes(ds, ds.length, -1033242361) + "," + Matrix4.hashBytes(ds, ds.length - 2, 285820387) + "," + this.groupChecksums[i] + "," + this.revision * -625245881);
			}
			// With discardAfterRead the raw group is dropped once split, so decoding this group
			// again needs a new request.
			if (this.discardAfterRead) {
				this.groupObjects[i] = null;
			}
			// A group with several files ends in a trailer. The last byte is the chunk count, and
			// before it sit chunkCount × fileCount ints of chunk sizes. For example, 2 files in 1
			// chunk with 10 bytes of data give a length of 10 + 2*4 + 1 = 19, and the size table
			// starts at offset 19 - 1 - 8 = 10.
			if (m > 1) {
				int n = ds2.length;
				int i2 = ds2[--n] & 0xFF;
				// n now marks both the start of the size table and the end of the file data, which
				// begins at offset 0.
				n -= i2 * m * 4;
				ByteStream buffer = new ByteStream(ds2);
				int[] is3 = new int[m];
				buffer.position = n * -1555664169;
				int i4;
				int i3;
				// This first pass adds up each file's total size over all chunks. Within a chunk,
				// each int is a delta on the previous file's chunk size: deltas 4 and 2 give sizes
				// 4 and 6.
				for (i3 = 0; i3 < i2; ++i3) {
					i4 = 0;
					for (int i5 = 0; i5 < m; ++i5) {
						i4 += buffer.readInt((short) -8687);
						is3[i5] += i4;
					}
				}
				byte[][] ds3 = new byte[m][];
				for (i3 = 0; i3 < m; ++i3) {
					ds3[i3] = new byte[is3[i3]];
					// is3 is reused as each file's write offset for the copy pass, so it must
					// restart at 0.
					is3[i3] = 0;
				}
				// Rewind to the size table so the same deltas can be read again for the copy.
				buffer.position = -1555664169 * n;
				i3 = 0;
				for (i4 = 0; i4 < i2; ++i4) {
					int i5 = 0;
					for (int i6 = 0; i6 < m; ++i6) {
						i5 += buffer.readInt((short) -31179);
						// Data is stored chunk by chunk and, inside a chunk, file by file. i3 is
						// the read offset into the payload and only ever moves forward.
						System.arraycopy(ds2, i3, ds3[i6], is3[i6], i5);
						is3[i6] += i5;
						i3 += i5;
					}
				}
				// Each part is stored under its file id, not its position, so slots between listed
				// ids stay null.
				for (i4 = 0; i4 < m; ++i4) {
					if (!this.keepEncoded) {
						js[is2[i4]] = Buffer.wrapBytes(ds3[i4], false);
					} else {
						js[is2[i4]] = ds3[i4];
					}
				}
			} else if (!this.keepEncoded) {
				js[is2[0]] = Buffer.wrapBytes(ds2, false);
			} else {
				js[is2[0]] = ds2;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cf(" + ')');
		}
	}

	/**
	 * This does nothing here, so a read that finds no raw data fails after its retry unless this
	 * is overridden.
	 */
	void requestGroup(int i, short s){
	}

	/**
	 * Also returns null for ids below the slot count that the index did not list.
	 */
	public int[] fileIdsForGroup(int i) {
		if (i < 0 || i >= this.fileIds.length) {
			return null;
		}
		return this.fileIds[i];
	}

	/**
	 * Requests every listed group that has no raw data. Returns true only if all groups have data
	 * afterwards.
	 */
	public boolean fetchAllGroupsOrFail() {
		boolean bl = true;
		for (int i = 0; i < this.groupIds.length; ++i) {
			int group = this.groupIds[i];
			if (this.groupObjects[group] == null) {
				this.requestGroup(group, (short) 21574);
				if (this.groupObjects[group] == null) {
					bl = false;
				}
			}
		}
		return bl;
	}

	/**
	 * Returns the slot count, highest file id + 1, not the number of listed files. File ids 0 and
	 * 5 give 6.
	 */
	public int fileCountOf(int i) {
		if (null == this.fileObjects || i >= this.fileObjects.length || null == this.fileObjects[i]) {
			return 0;
		}
		return this.fileObjects[i].length;
	}

	/**
	 * n2 must be below 785509492, or it throws.
	 */
	public int fileCountChecked(int i, int n2) {
		try {
			if (null != this.fileObjects) {
				if (n2 >= 785509492) {
					throw new IllegalStateException();
				}
				if (i < this.fileObjects.length) {
					if (n2 >= 785509492) {
						throw new IllegalStateException();
					}
					if (null != this.fileObjects[i]) {
						return this.fileObjects[i].length;
					}
					if (n2 >= 785509492) {
						throw new IllegalStateException();
					}
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cp(" + ')');
		}
	}

	/**
	 * In a single-group archive, i is a file id in group 0. Otherwise i is a group whose only slot
	 * is file 0. Any other shape throws.
	 */
	public byte[] readSingleGroupFile(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFile(0, i, (byte) 0);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFile(i, 0, (byte) 0);
		}
		throw new RuntimeException();
	}

	/**
	 * Names are lowercased before hashing, so lookups ignore case.
	 */
	public int groupIdByName(String string) {
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 496702134), -806928561);
		return groupLoadedScoreByte(i, (byte) -79);
	}

	public void releaseGroupByKey(String string){
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, -487586283), -206703585);
		if (i < 0) {
			return;
		}
		this.releaseGroupSlot(i, 1455866633);
	}

	public boolean hasSingleItem(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 1823718218);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 1770899977);
		}
		throw new RuntimeException();
	}

	public byte[] readFile(int n, int n2, byte b){
		try {
			return this.readFileKeyed(n, n2, null,505728430 );
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.be(" + ')');
		}
	}

	public int fileIdByNameIn(int n, String string){
		string = string.toLowerCase();
		int n2 = this.fileNameIndexes[n].lookupChecked(ObjectLoader.hashString(string, -2123169024), -457208449);
		return n2;
	}

	/**
	 * Returns the raw data held for the group, or null when none is held.
	 */
	Object getCachedEntry(int group, int guard) {
		return this.groupObjects[group];
	}

	int groupCachedScore(int i){
		if (null != this.groupObjects[i]) {
			return 100;
		}
		return 0;
	}

	/**
	 * Returns the slot count, highest group id + 1, which can be larger than the number of indexed
	 * groups.
	 */
	public int groupsReserved(){
		return 119017569 * this.groupCount;
	}

	/**
	 * Drops raw group data only. Files already decoded can still be read, and the others need a
	 * new request.
	 */
	public void clearGroupObjects(){
		for (int i = 0; i < this.groupObjects.length; ++i) {
			this.groupObjects[i] = null;
		}
	}

	/**
	 * Drops decoded files but keeps the slot arrays, so sizes and ids stay the same. Cached raw
	 * data lets files be decoded again without a request.
	 */
	public void purgeFileEntries(){
		for (int i = 0; i < this.fileObjects.length; ++i) {
			if (this.fileObjects[i] == null) {
				continue;
			}
			for (int j = 0; j < this.fileObjects[i].length; ++j) {
				this.fileObjects[i][j] = null;
			}
		}
	}

	/**
	 * Layout: a type byte, then length j. Type 0 means j stored bytes follow. Any other type means
	 * j is the compressed size and is followed by the uncompressed size k. A negative length
	 * throws, and so does any length over the limit when the limit is nonzero.
	 */
	static final byte[] decompressContainer(byte[] is) {
		ByteStream buffer = new ByteStream(is);
		int i = buffer.readUByte((byte) -3);
		int j = buffer.readInt((short) -4260);
		if (j < 0 || 0 != maxDecompressedSize * -391705417 && j > maxDecompressedSize * -391705417) 
			throw new RuntimeException();
		if (i == 0) {
			byte[] ds = new byte[j];
			buffer.readBytesChecked(ds, 0, j, (short) -25195);
			return ds;
		}
		int k = buffer.readInt((short) -27961);
		if (k < 0 || 0 != maxDecompressedSize * -391705417 && k > -391705417 * maxDecompressedSize)
			throw new RuntimeException();
		byte[] ds = new byte[k];
		if (i == 1)
			GzipDecoder2.decompress(ds, k, is, j, 9);
		else 
			gzipDecoder.gunzipChecked(buffer, ds, -1975776928);
		return ds;
	}

	/**
	 * This reads the same container layout as decompressContainer.
	 */
	static final byte[] unpackContainer(byte[] is) {
		ByteStream buffer = new ByteStream(is);
		int i = buffer.readUByte((byte) -41);
		int j = buffer.readInt((short) -26418);
		if (j < 0 || 0 != maxDecompressedSize * -391705417 && j > maxDecompressedSize * -391705417)
			throw new RuntimeException();
		if (i == 0) {
			byte[] ds = new byte[j];
			buffer.readBytesChecked(ds, 0, j, (short) -10871);
			return ds;
		}
		int k = buffer.readInt((short) -6920);
		if (k < 0 || 0 != maxDecompressedSize * -391705417 && k > -391705417 * maxDecompressedSize)
			throw new RuntimeException();
		byte[] ds = new byte[k];
		if (i == 1)
			GzipDecoder2.decompress(ds, k, is, j, 9);
		else
			gzipDecoder.gunzipChecked(buffer, ds, -1818830436);
		return ds;
	}

	/**
	 * n2 must be below -554681029, or it throws.
	 */
	public void clearFiles(int i, int n2){
		try {
			for (int j = 0; j < this.fileObjects[i].length; ++j) {
				if (n2 >= -554681029) {
					throw new IllegalStateException();
				}
				this.fileObjects[i][j] = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cu(" + ')');
		}
	}

	public int fileIndexByName(int n, String string){
		string = string.toLowerCase();
		int n2 = this.fileNameIndexes[n].lookupChecked(ObjectLoader.hashString(string, -228866807), -918405393);
		return n2;
	}

	public void clearFilesOfGroup(int i){
		for (int j = 0; j < this.fileObjects[i].length; ++j) {
			this.fileObjects[i][j] = null;
		}
	}

	public void resetFilesOfGroup(int i){
		for (int j = 0; j < this.fileObjects[i].length; ++j) {
			this.fileObjects[i][j] = null;
		}
	}

	public void releaseGroupNamed(String string){
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 1226994352), -34783423);
		if (i < 0) {
			return;
		}
		this.releaseGroupSlot(i, 1455866633);
	}

	/**
	 * Returns 100 when the group's raw data is present and 0 otherwise. b must be negative.
	 */
	int groupLoadedScoreByte(int i, byte b) {
		try {
			if (null != this.groupObjects[i]) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				return 100;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.ac(" + ')');
		}
	}

	public byte[] readFileOfGroupAlt(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFileOrNull(0, i, 360301092);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFileOrNull(i, 0, 360301092);
		}
		throw new RuntimeException();
	}

	public void clearFileEntries(){
		for (int i = 0; i < this.fileObjects.length; ++i) {
			if (this.fileObjects[i] == null) {
				continue;
			}
			for (int j = 0; j < this.fileObjects[i].length; ++j) {
				this.fileObjects[i][j] = null;
			}
		}
	}

	/**
	 * n must be above 264347078, or it throws.
	 */
	public byte[] readFileStrict(int group, int n){
		try {
			if (this.fileObjects.length == 1) {
				if (n <= 264347078) {
					throw new IllegalStateException();
				} else {
					return this.readFileOrNull(0, group, 360301092);
				}
			} else if (1 == this.fileObjects[group].length) {
				if (n <= 264347078) {
					throw new IllegalStateException();
				} else {
					return this.readFileOrNull(group, 0, 360301092);
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.ca(" + ')');
		}
	}

	public boolean hasSingleEntry(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 312504803);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 452680628);
		}
		throw new RuntimeException();
	}

	public boolean hasSingleFileEntry(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 2025601686);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 110679206);
		}
		throw new RuntimeException();
	}

	public boolean hasSingleRecord(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, -850069298);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 1209238870);
		}
		throw new RuntimeException();
	}

	public boolean isGroupReadyNamed(String string){
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 2102491717), 1467135434);
		return this.isGroupReady(i, -1304281585);
	}

	public boolean isGroupReadyByName(String string, int n) {
		try {
			string = string.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 1142754538), -1202283134);
			return this.isGroupReady(i, 1231570039);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cx(" + ')');
		}
	}

	public int groupsSized() {
		return this.groupCount * 119017569;
	}

	/**
	 * Returns true when raw data is present, if need be after one request. n2 must not be
	 * -1856175058.
	 */
	public boolean isGroupReady(int group,int n2) {
		try {
			if (null != this.groupObjects[group]) {
				if (n2 == -1856175058) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				this.requestGroup(group, (short) 22053);
				if (null != this.groupObjects[group]) {
					return true;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cb(" + ')');
		}
	}

	public byte[] readFileAuto(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFile(0, i, (byte) 0);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFile(i, 0, (byte) 0);
		}
		throw new RuntimeException();
	}

	public boolean ensureGroupReady(int i) {
		if (null != this.groupObjects[i]) {
			return true;
		}
		this.requestGroup(i, (short) 7934);
		if (null != this.groupObjects[i]) {
			return true;
		}
		return false;
	}

	public void releaseGroupByName(String string, byte b){
		try {
			string = string.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, -1155306384), -564511773);
			if (i < 0) {
				if (b != 1) {
					return;
				}
				return;
			}
			this.releaseGroupSlot(i, 1455866633);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cd(" + ')');
		}
	}

	public boolean fetchAllGroups(){
		boolean bl = true;
		for (int i = 0; i < this.groupIds.length; ++i) {
			int group = this.groupIds[i];
			if (this.groupObjects[group] == null) {
				this.requestGroup(group, (short) 26050);
				if (this.groupObjects[group] == null) {
					bl = false;
				}
			}
		}
		return bl;
	}

	public byte[] readFileBySingle(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFile(0, i, (byte) 0);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFile(i, 0, (byte) 0);
		}
		throw new RuntimeException();
	}

	public byte[] readFileFast(int n, int n2){
		byte[] ret = this.readFileKeyed(n,n2,null,505728430);
		return ret;
	}

	public int fileCount(int i){
		if (null == this.fileObjects || i >= this.fileObjects.length || null == this.fileObjects[i]) {
			return 0;
		}
		return this.fileObjects[i].length;
	}

	public void dropFileEntries(){
		for (int i = 0; i < this.fileObjects.length; ++i) {
			if (this.fileObjects[i] == null) {
				continue;
			}
			for (int j = 0; j < this.fileObjects[i].length; ++j) {
				this.fileObjects[i][j] = null;
			}
		}
	}

	/**
	 * Reads with no key. Unlike the keyed reads, the decoded file stays cached after it is copied.
	 */
	public byte[] readFileDefault(int i, int j) {
		if (i >= 0 && i < this.fileObjects.length && null != this.fileObjects[i]
				&& j >= 0 && j < this.fileObjects[i].length) {
			if (null == this.fileObjects[i][j] && !this.decodeGroup(i, null, -52173399)) {
				this.requestGroup(i, (short) 28479);
				if (!this.decodeGroup(i, null, 1070803164)) {
					return null;
				}
			}
			return GameApplet.copyBytes(this.fileObjects[i][j], false, 2116140611);
		}
		return null;
	}

	public boolean hasFileNamedChecked(String n, String string2){
		n = n.toLowerCase();
		string2 = string2.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(n, 1039731816), -1786790204);
		int j = this.fileNameIndexes[i].lookupChecked(ObjectLoader.hashString(string2, -1180514873), -1114575106);
		return this.hasFile(i, j,649476808);
	}

	public int groupCountRaw(int n) {
		try {
			return this.groupCount * 119017569;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cz(" + ')');
		}
	}

	public int[] groupFileIds(int group){
		if (group >= 0 && group < this.fileIds.length) {
			return this.fileIds[group];
		}
		return null;
	}

	public int[] fileIdsOf(int group){
		if (group >= 0 && group < this.fileIds.length) {
			return this.fileIds[group];
		}
		return null;
	}

	public int groupLoadedScoreByName(String string, byte b) {
		try {
			string = string.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 181225620), 825746375);
			return groupLoadedScoreByte(i, (byte) -44);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cv(" + ')');
		}
	}

	/**
	 * This only checks that both names resolve; it neither loads nor decodes anything.
	 */
	public boolean isFileLoadable(String string, String string2){
		string = string.toLowerCase();
		string2 = string2.toLowerCase();
		int n = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, -1884280700), 1028912437);
		if (n < 0) {
			return false;
		}
		int n2 = this.fileNameIndexes[n].lookupChecked(ObjectLoader.hashString(string2, 2053985668), 1344238029);
		if (n2 < 0) {
			return false;
		}
		return true;
	}

	/**
	 * i must be below 92960139, or it throws.
	 */
	public boolean fetchGroupsChecked(int i){
		try {
			boolean bl = true;
			for (int j = 0; j < this.groupIds.length; ++j) {
				if (i >= 92960139) {
					throw new IllegalStateException();
				}
				int k = this.groupIds[j];
				if (this.groupObjects[k] == null) {
					if (i >= 92960139) {
						throw new IllegalStateException();
					}
					this.requestGroup(k, (short) 21124);
					if (null == this.groupObjects[k]) {
						if (i >= 92960139) {
							throw new IllegalStateException();
						}
						bl = false;
					}
				}
			}
			return bl;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cn(" + ')');
		}
	}

	public boolean hasFileNamed(String string, String string2){
		string = string.toLowerCase();
		string2 = string2.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 1705278790), 32575222);
		if (i < 0) {
			return false;
		}
		int j = this.fileNameIndexes[i].lookupChecked(ObjectLoader.hashString(string2, -1820576484), -389561961);
		if (j < 0) {
			return false;
		}
		return true;
	}

	public byte[] readFileOfGroupPacked(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFileOrNull(0, i, 360301092);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFileOrNull(i, 0, 360301092);
		}
		throw new RuntimeException();
	}

	public int fileIdByName(int n, String string2, byte b) {
		try {
			string2 = string2.toLowerCase();
			int n2 = this.fileNameIndexes[n].lookupChecked(ObjectLoader.hashString(string2, 1242800045), 1071441937);
			return n2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.ci(" + ')');
		}
	}

	public boolean isFileReady(String string, String string2){
		string = string.toLowerCase();
		string2 = string2.toLowerCase();
		int n = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, -1166678933), 1435884292);
		if (n < 0) {
			return false;
		}
		int n2 = this.fileNameIndexes[n].lookupChecked(ObjectLoader.hashString(string2, -963166273), -571964194);
		if (n2 < 0) {
			return false;
		}
		return true;
	}

	public int groupIndexOfName(String string){
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, -1211204000), -312998107);
		return i;
	}

	public boolean fetchAllGroupsSafe(){
		boolean bl = true;
		for (int i = 0; i < this.groupIds.length; ++i) {
			int group = this.groupIds[i];
			if (this.groupObjects[group] == null) {
				this.requestGroup(group, (short) 32295);
				if (this.groupObjects[group] == null) {
					bl = false;
				}
			}
		}
		return bl;
	}

	public byte[] readFileKeyedChecked(int group, int i, int[] is){
		if (group >= 0 && group < this.fileObjects.length && null != this.fileObjects[group]
				&& i >= 0 && i < this.fileObjects[group].length) {
			if (this.fileObjects[group][i] == null && !this.decodeGroup(group, is, 305756184)) {
				this.requestGroup(group, (short) 20308);
				if (!this.decodeGroup(group, is, -1822052851)) {
					return null;
				}
			}
			byte[] ds = GameApplet.copyBytes(this.fileObjects[group][i], false, 1791108291);
			if (this.keepEncoded) {
				this.fileObjects[group][i] = null;
			}
			return ds;
		}
		return null;
	}

	/**
	 * n2 must be -907088043, or it throws.
	 */
	public boolean hasFileOfGroup(int i, int n2){
		try {
			if (this.fileObjects.length == 1) {
				if (n2 != -907088043) {
					throw new IllegalStateException();
				}
				return this.hasFile(0, i, 1190585640);
			}
			if (1 == this.fileObjects[i].length) {
				if (n2 != -907088043) {
					throw new IllegalStateException();
				}
				return this.hasFile(i, 0, 1694406770);
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.bl(" + ')');
		}
	}

	public byte[] readFileSafe(int i, int j) {
		if (i >= 0 && i < this.fileObjects.length && null != this.fileObjects[i]
			&& j >= 0 && j < this.fileObjects[i].length) {
			if (null == this.fileObjects[i][j]
				&& !this.decodeGroup(i, null, 2105575673)) {
				this.requestGroup(i, (short) 6300);
				if (!this.decodeGroup(i, null, -1407824799)) {
					return null;
				}
			}
			return GameApplet.copyBytes(this.fileObjects[i][j], false, 2118752497);
		}
		return null;
	}

	int groupReadyScore(int i){
		if (null != this.groupObjects[i]) {
			return 100;
		}
		return 0;
	}

	int groupLoadedScore(int i){
		if (null != this.groupObjects[i]) {
			return 100;
		}
		return 0;
	}

	/**
	 * Returns a copy of one file and decodes its group on demand. It first decodes from cached raw
	 * data; if that fails, it requests the group once and retries. It returns null for ids out of
	 * range or when the data is still missing. n2 must be 505728430, or it throws.
	 */
	public byte[] readFileKeyed(int group, int file, int[] keys, int n2) {
		try {
			if (group >= 0) {
				if (n2 != 505728430) {
					throw new IllegalStateException();
				}
				if (group < this.fileObjects.length) {
					if (n2 != 505728430) {
						throw new IllegalStateException();
					}
					if (null != this.fileObjects[group]) {
						if (n2 != 505728430) {
							throw new IllegalStateException();
						}
						if (file >= 0) {
							if (n2 != 505728430) {
								throw new IllegalStateException();
							}
							if (file < this.fileObjects[group].length) {
								// decodeGroup is tried only when the slot is empty; a cached file
								// is copied directly.
								if (this.fileObjects[group][file] == null && !this.decodeGroup(group, keys, -660532610)) {
									this.requestGroup(group, (short) 20201);
									if (!this.decodeGroup(group, keys, -706386614)) {
										if (n2 != 505728430) {
											throw new IllegalStateException();
										}
										return null;
									}
								}
								byte[] ds = GameApplet.copyBytes(this.fileObjects[group][file], false, 2006237067);
								// With keepEncoded the cached file is cleared after each read, so
								// reading it again decodes the whole group again.
								if (this.keepEncoded) {
									if (n2 != 505728430) {
										throw new IllegalStateException();
									}
									this.fileObjects[group][file] = null;
								}
								return ds;
							}
						}
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.bn(" + ')');
		}
	}

	/**
	 * n2 must be above 313611491, or it throws.
	 */
	public int[] groupFileIdsChecked(int group, int n2) {
		try {
			if (group >= 0) {
				if (n2 <= 313611491) {
					throw new IllegalStateException();
				}
				if (group < this.fileIds.length) {
					return this.fileIds[group];
				}
				if (n2 <= 313611491) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cg(" + ')');
		}
	}

	public boolean hasFileByNames(String string, String string2, int n2) {
		try {
			string = string.toLowerCase();
			string2 = string2.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, -1714037177), 2141418339);
			int fileIdx = this.fileNameIndexes[i].lookupChecked(ObjectLoader.hashString(string2, 828658902), -801617632);
			return this.hasFile(i,fileIdx, 469868881);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cj(" + ')');
		}
	}

	public void clearGroups(byte b) {
		try {
			for (int i = 0; i < this.groupObjects.length; ++i) {
				this.groupObjects[i] = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cy(" + ')');
		}
	}

	public int groupIndexOf(String string, byte b) {
		try {
			string = string.toLowerCase();
			int index = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, -1492372372), -352983909);
			return index;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.ct(" + ')');
		}
	}

	/**
	 * n2 must be below -1816480463, or it throws.
	 */
	public byte[] readFileOfGroup(int group, int n2) {
		try {
			if (this.fileObjects.length == 1) {
				if (n2 >= -1816480463) {
					throw new IllegalStateException();
				}
				return this.readFile(0, group, (byte) 0);
			}

			if (1 == this.fileObjects[group].length) {
				if (n2 >= -1816480463) {
					throw new IllegalStateException();
				}
				return this.readFile(group, 0, (byte) 0);
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cc(" + ')');
		}
	}

	/**
	 * Reads with no key and keeps the decoded file cached. n2 must be 360301092.
	 */
	public byte[] readFileOrNull(int group, int n, int n2){
		try {
			if (group >= 0) {
				if (n2 != 360301092) {
					throw new IllegalStateException();
				}
				if (group < this.fileObjects.length) {
					if (n2 != 360301092) {
						throw new IllegalStateException();
					}
					if (null != this.fileObjects[group]) {
						if (n2 != 360301092) {
							throw new IllegalStateException();
						}
						if (n >= 0) {
							if (n < this.fileObjects[group].length) {
								if (null == this.fileObjects[group][n] && !this.decodeGroup(group, null, 267057836)) {
									if (n2 != 360301092) {
										throw new IllegalStateException();
									}
									this.requestGroup(group, (short) 15418);
									if (!this.decodeGroup(group, null, -1647277426)) {
										return null;
									}
								}
								return GameApplet.copyBytes(this.fileObjects[group][n], false, 1956624092);
							}
							if (n2 != 360301092) {
								throw new IllegalStateException();
							}
						}
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.co(" + ')');
		}
	}

	public boolean hasSingleFile(int i) {
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 276188122);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 875390895);
		}
		throw new RuntimeException();
	}

	public void resetGroupObjects(){
		for (int i = 0; i < this.groupObjects.length; ++i) {
			this.groupObjects[i] = null;
		}
	}

	/**
	 * b must be below 32, or it throws.
	 */
	public void clearAllFiles(byte b) {
		try {
			for (int h = 0; h < this.fileObjects.length; ++h) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				if (this.fileObjects[h] == null) {
					continue;
				}
				for (int l = 0; l < this.fileObjects[h].length; ++l) {
					if (b >= 32) {
						throw new IllegalStateException();
					}
					this.fileObjects[h][l] = null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cq(" + ')');
		}
	}

	/**
	 * True when the file is cached or the group's raw data is present, if need be after one
	 * request. It does not decode, so decryption or decompression can still fail later. n2 must be
	 * above -1242970935.
	 */
	public boolean hasFile(int group, int file, int n2) {
		try {
			if (group >= 0 && group < this.fileObjects.length) {
				if (n2 <= -1242970935) {
					throw new IllegalStateException();
				}
				if (null != this.fileObjects[group]) {
					if (n2 <= -1242970935) {
						throw new IllegalStateException();
					}
					if (file >= 0) {
						if (file < this.fileObjects[group].length) {
							if (null != this.fileObjects[group][file]) {
								if (n2 <= -1242970935) {
									throw new IllegalStateException();
								}
								return true;
							} else if (null != this.groupObjects[group]) {
								return true;
							} else {
								this.requestGroup(group, (short) 1255);
								if (null != this.groupObjects[group]) {
									if (n2 <= -1242970935) {
										throw new IllegalStateException();
									}
									return true;
								} else
									return false;
							}
						}
						if (n2 <= -1242970935) {
							throw new IllegalStateException();
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.br(" + ')');
		}
	}

	/**
	 * Same as the four-argument readFileKeyed, but with no check value and no error wrapping.
	 */
	public byte[] readFileKeyed(int group, int n, int[] is){
		if (group >= 0 && group < this.fileObjects.length && null != this.fileObjects[group]
				&& n >= 0 && n < this.fileObjects[group].length) {
			if (this.fileObjects[group][n] == null
					&& !this.decodeGroup(group, is, -1584496370)) {
				this.requestGroup(group, (short) 26583);
				if (!this.decodeGroup(group, is, -631764940)) {
					return null;
				}
			}
			byte[] ds = GameApplet.copyBytes(this.fileObjects[group][n], false, 1986519991);
			if (this.keepEncoded) {
				this.fileObjects[group][n] = null;
			}
			return ds;
		}
		return null;
	}

	public byte[] readFileLenient(int i, int j) {
		if (i >= 0 && i < this.fileObjects.length && null != this.fileObjects[i] 
			&& j >= 0 && j < this.fileObjects[i].length) {
			if (null == this.fileObjects[i][j] && !this.decodeGroup(i, null, 981912487)) {
				this.requestGroup(i, (short) 7357);
				if (!this.decodeGroup(i, null, 1632624475)) {
					return null;
				}
			}
			return GameApplet.copyBytes(this.fileObjects[i][j], false, 1960190740);
		}
		return null;
	}

	public byte[] readFileByNames(String n, String string2, int n2){
		try {
			n = n.toLowerCase();
			string2 = string2.toLowerCase();
			int n3 = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(n, 29591425), -1042276888);
			int n4 = this.fileNameIndexes[n3].lookupChecked(ObjectLoader.hashString(string2, 1822282829), 1942874042);
			byte[] ds = this.readFile(n3, n4,(byte)0 );
			return ds;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cw(" + ')');
		}
	}

	public void emptyFileEntries(){
		for (int i = 0; i < this.fileObjects.length; ++i) {
			if (this.fileObjects[i] == null) {
				continue;
			}
			for (int j = 0; j < this.fileObjects[i].length; ++j) {
				this.fileObjects[i][j] = null;
			}
		}
	}

	public int groupIndexByName(String string) {
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 687924837), 1282266315);
		return i;
	}

	public byte[] readFileKeyedSafe(int i, int j, int[] is) {
		if (i >= 0 && i < this.fileObjects.length && null != this.fileObjects[i] 
			&& j >= 0 && j < this.fileObjects[i].length) {
			if (this.fileObjects[i][j] == null
					&& !this.decodeGroup(i, is, 180767840)) {
				this.requestGroup(i, (short) 18367);
				if (!this.decodeGroup(i, is, 1704185203)) {
					return null;
				}
			}
			byte[] ds = GameApplet.copyBytes(this.fileObjects[i][j], false, 2059425855);
			if (this.keepEncoded) {
				this.fileObjects[i][j] = null;
			}
			return ds;
		}
		return null;
	}

	public int groupsCountAlt(){
		return 119017569 * this.groupCount;
	}

	/**
	 * s must be below 128, or it throws.
	 */
	public boolean hasFileByNamesChecked(String string, String string2, short s) {
		try {
			string = string.toLowerCase();
			string2 = string2.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 324457946), -313453341);
			if (i < 0) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				return false;
			}
			int j = this.fileNameIndexes[i].lookupChecked(ObjectLoader.hashString(string2, 956472997), -1762637532);
			if (j < 0) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cl(" + ')');
		}
	}

	public void clearObjects(){
		for (int i = 0; i < this.groupObjects.length; ++i) {
			this.groupObjects[i] = null;
		}
	}

	public void wipeFileEntries(){
		for (int i = 0; i < this.fileObjects.length; ++i) {
			if (this.fileObjects[i] == null) {
				continue;
			}
			for (int j = 0; j < this.fileObjects[i].length; ++j) {
				this.fileObjects[i][j] = null;
			}
		}
	}

	public int groupLoadedScoreByKey(String string){
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 1907480292), 711025398);
		return groupLoadedScoreByte(i,(byte)-110);
	}

	public int groupLoadedScoreByHash(String string){
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 604621524), -639568919);
		return groupLoadedScoreByte(i,(byte)-64);
	}

	public int groupLoadedScoreOfName(String string){
		string = string.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(string, 1334442324), -319152386);
		return groupLoadedScoreByte(i,(byte)-109);
	}

	/**
	 * Decodes the same way as decodeGroup, without the check argument or error wrapping.
	 */
	boolean decodeGroupKeyed(int group, int[] is){
		if (null == this.groupObjects[group]) {
			return false;
		}
		int m = this.fileCounts[group];
		int[] is2 = this.fileIds[group];
		Object[] js = this.fileObjects[group];
		int allLoaded = 1;//true
		for (int i2 = 0; i2 < m; ++i2) {
			if (null == js[is2[i2]]) {
				allLoaded = 0;//false
				break;
			}
		}
		if (allLoaded != 0) {
			return true;
		}
		byte[] ds;
		if (null != is && (is[0] != 0 || 0 != is[1] || is[2] != 0 || is[3] != 0)){
			ds = GameApplet.copyBytes(this.groupObjects[group], true, 1921948219);
			ByteStream buffer = new ByteStream(ds);
			buffer.xteaDecryptCheckedRange(is, 5, buffer.data.length, -1768353202);
		}else {
			ds = GameApplet.copyBytes(this.groupObjects[group], false, 1925410180);
		}
		byte[] ds2;
		try {
			ds2 = decompressContainer(ds);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "" + (is != null) + "," + group + "," + ds.length + "," + Matrix4.hashBytes(ds, ds.length, 244049757) + "," + Matrix4.hashBytes(ds, ds.length - 2, 1005304652) + "," + this.groupChecksums[group] + "," + this.revision * -625245881);
		}
		if (this.discardAfterRead) {
			this.groupObjects[group] = null;
		}
		if (m > 1) {
			int n = ds2.length;
			int i2 = ds2[--n] & 0xFF;
			n -= i2 * m * 4;
			ByteStream buffer = new ByteStream(ds2);
			int[] is3 = new int[m];
			buffer.position = n * -1555664169;
			int i4;
			int i3;
			for (i3 = 0; i3 < i2; ++i3) {
				i4 = 0;
				for (int i5 = 0; i5 < m; ++i5) {
					i4 += buffer.readInt((short) -4792);
					is3[i5] += i4;
				}
			}
			byte[][] ds3 = new byte[m][];
			for (i3 = 0; i3 < m; ++i3) {
				ds3[i3] = new byte[is3[i3]];
				is3[i3] = 0;
			}
			buffer.position = -1555664169 * n;
			i3 = 0;
			for (i4 = 0; i4 < i2; ++i4) {
				int i5 = 0;
				for (int i6 = 0; i6 < m; ++i6) {
					i5 += buffer.readInt((short) -17633);
					System.arraycopy(ds2, i3, ds3[i6], is3[i6], i5);
					is3[i6] += i5;
					i3 += i5;
				}
			}
			for (i4 = 0; i4 < m; ++i4) {
				if (this.keepEncoded) {
					js[is2[i4]] = ds3[i4];
				} else {
					js[is2[i4]] = Buffer.wrapBytes(ds3[i4], false);
				}
			}
		} else if (this.keepEncoded) {
			js[is2[0]] = ds2;
		} else {
			js[is2[0]] = Buffer.wrapBytes(ds2, false);
		}
		return true;
	}

	public int fileIndexByNameIn(int n, String string){
		string = string.toLowerCase();
		int fileIdx = this.fileNameIndexes[n].lookupChecked(ObjectLoader.hashString(string, -1128021493), -1108640999);
		return fileIdx;
	}

	// Resets the packet stream and sends the current window mode and size.
	static void resetPacketState(byte b) {
		try {
			client.packetWriter.flushAndReset(-754954511);
			client.packetWriter.pendingBytes = 0;
			client.packetWriter.buffer.position = 0;
			client.packetWriter.queueA = null;
			client.packetWriter.queueB = null;
			client.packetWriter.queueC = null;
			client.packetWriter.queueD = null;
			client.packetWriter.offset = 0;
			client.packetWriter.sequence = 0;
			client.rebootTimer = 0;
			SceneRenderer.resetInputState(544538834);
			client.destinationX = 0;
			client.destinationY = 0;
			client.keyHandler.resetState(1597512398);
			SlotTable.cache = new NodeHashTable(32);
			client.setGameState(30, (byte) 40);
			for (int i = 0; i < 100; i++) {
				client.rootWidgetNeedsRedraw[i] = true;
			}
			if (client.packetWriter != null) {
				if (b != 4) {
					throw new IllegalStateException();
				}
				// The window status is queued only when the writer has a cipher.
				if (null == client.packetWriter.writer) {
					if (b != 4) {
						throw new IllegalStateException();
					}
				} else {
					// Payload: a window-mode byte, then canvas width and height as shorts.
					PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_50, client.packetWriter.writer, (byte) 18);
					packet.buffer.writeByte(ResourceLoader2.getDisplayMode(-453195588), (short) -26820);
					packet.buffer.writeShort(139576529 * ScreenSize.screenWidth, 1680087208);
					packet.buffer.writeShort(SymbolChecker.screenHeight * -1493208141, 1680087208);
					client.packetWriter.enqueueWithFlag(packet, 974257564);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.gf(" + ')');
		}
	}
}
