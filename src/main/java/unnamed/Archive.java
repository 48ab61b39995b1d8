/*
 * Turns a packed index into tables of groups and files, and decodes a group's files only when one
 * of them is first read. parseIndex or parseIndexChecked must run before anything else, because
 * every other method reads the arrays they allocate. Every per-group array is sized by the largest
 * group id, so a group id indexes all of them directly. Raw group data is expected in
 * groupObjects, which this class only reads and clears. A read that finds its file slot empty
 * calls decodeGroup; if that fails it calls requestGroup once and tries again. Name lookups
 * lowercase and hash a string, then consult IntHashTables built from the index's name hashes.
 */
package unnamed;

import java.util.Arrays;

public abstract class Archive {
	/**
	 * Holds (maxGroupId + 1) times -1003056223, and every use multiplies it by 119017569. Assign
	 * and read it only through these same two constants.
	 */
	int groupCount;
	/**
	 * Group ids listed by the index, in index order. Ids missing from this list leave gaps in
	 * every per-group array.
	 */
	int[] groupIds;
	/**
	 * Number of groups the index lists, stored with a multiplier like groupCount. Every loop bound
	 * reads it back as -1154955815 * groupEntryCount, the same product that allocated groupIds, so
	 * each loop covers every listed group.
	 */
	int groupEntryCount;
	/**
	 * Indexed by group id; gap slots stay 0. The value goes into decode error messages.
	 */
	int[] groupChecksums;
	int[] groupVersions;
	/**
	 * Per group id, the number of files listed. This can be smaller than fileObjects[group].length
	 * when file ids skip values.
	 */
	int[] fileCounts;
	/**
	 * Per group id, the file ids in index order; null for gap groups.
	 */
	int[][] fileIds;
	/**
	 * Per group id, one name hash per file slot, indexed by file id; -1 marks slots with no file.
	 */
	int[][] fileNameHashes;
	/**
	 * Per group id, the raw data from which decodeGroup extracts files. It is null until supplied,
	 * and with discardAfterRead it is cleared after a successful decode.
	 */
	Object[] groupObjects;
	/**
	 * Per group id, decoded files indexed by file id. The inner array has maxFileId + 1 slots, and
	 * each slot stays null until its group is decoded or after it is cleared.
	 */
	Object[][] fileObjects;

	/**
	 * Built only when the index carries names. On an unnamed archive it stays null, and every
	 * name-based method then throws NullPointerException.
	 */
	IntHashTable groupNameIndex;

	/**
	 * When true, decodeGroup drops the raw group data after decompressing. Decoding the same group
	 * again then needs the data supplied anew.
	 */
	boolean discardAfterRead;
	/**
	 * When true, decoded files are cached as plain byte arrays, and the keyed reads empty the slot
	 * after copying it. When false, files are wrapped through Buffer.wrapBytes and stay cached.
	 */
	boolean keepEncoded;

	/**
	 * Derived from a hash of the whole index data, taken before decompression. It also appears in
	 * decode error messages.
	 */
	public int revision;

	/**
	 * Indexed by group id; -1 marks ids the index does not list.
	 */
	int[] groupNameHashes;

	/**
	 * Per group id, a lookup table built from that group's fileNameHashes; null when the index has
	 * no names.
	 */
	IntHashTable[] fileNameIndexes;

	/**
	 * One decoder shared by every archive, used for compression types other than 0 and 1.
	 */
	static GzipDecoder gzipDecoder = new GzipDecoder();
	/**
	 * While this is 0 the size test in decompressContainer multiplies it to 0, so no limit
	 * applies.
	 */
	static int maxDecompressedSize = 0;

	Archive(boolean discardAfterRead, boolean keepEncoded) {
		this.discardAfterRead = discardAfterRead;
		this.keepEncoded = keepEncoded;
	}

	/**
	 * This hook and the others down to releaseGroupSlot are empty in this class. Subclasses may
	 * override them.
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

	/**
	 * The release-by-name methods call this with the group id they found; here it does nothing.
	 */
	void releaseGroupSlot(int i, int guard) {
	}

	// Reads the index: group ids, name hashes, checksums, versions and the file ids of each group.
	void parseIndex(byte[] data) {
		// Computed from the bytes exactly as passed in, before the container header is stripped.
		this.revision = Matrix4.hashBytes(data, data.length, -345714325) * 1571149943;
		// The index is itself a container, so the type byte and length header are removed before
		// parsing.
		ByteStream buffer = new ByteStream(decompressContainer(data));
		// Only format versions 5, 6 and 7 pass. Any other version throws before the group tables
		// change, although revision has already been set.
		int formatVersion = buffer.readUByte((byte) -65);
		if (formatVersion < 5 || formatVersion > 7) {
			throw new RuntimeException("");
		}
		// Versions 6 and 7 carry one extra int; it is read only to keep the stream aligned.
		if (formatVersion >= 6) {
			buffer.readInt((short) -1951);
		}
		// Bit 0 enables the name hash sections below.
		int flags = buffer.readUByte((byte) -35);
		boolean hasNames = (flags & 0x1) != 0;
		boolean flagBit1 = (flags & 0x2) != 0;
		boolean flagBit2 = (flags & 0x4) != 0;
		boolean flagBit3 = (flags & 0x8) != 0;
		// Bits 1, 2 and 3 each abort with UnsupportedOperationException. Bits above 3 are ignored.
		if (flagBit1) {
			throw new UnsupportedOperationException("");
		}
		if (flagBit2) {
			throw new UnsupportedOperationException("");
		}
		if (flagBit3) {
			throw new UnsupportedOperationException("");
		}
		// Version 7 reads counts and deltas with readIntSmart, and versions 5 and 6 read them with
		// readUShort. The same split recurs for file counts and file ids.
		if (formatVersion >= 7) {
			this.groupEntryCount = buffer.readIntSmart((byte) 97) * -1118606743;
		} else {
			this.groupEntryCount = buffer.readUShort((byte) 42) * -1118606743;
		}
		// Running sum for the delta-coded group ids. It is reused below to hold each group's file
		// count.
		int l = 0;
		// Starting at -1 makes groupCount 0 for an index that lists no groups, so every per-group
		// array is empty.
		int maxGroupId = -1;
		this.groupIds = new int[-1154955815 * this.groupEntryCount];
		int m;
		int group;
		if (formatVersion >= 7) {
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				// Group ids are delta-coded, so each value read adds to the previous id. Deltas 0,
				// 3, 1 give ids 0, 3, 4, and maxGroupId ends as 4.
				this.groupIds[m] = l += buffer.readIntSmart((byte) 78);
				if (this.groupIds[m] > maxGroupId)
					maxGroupId = this.groupIds[m];
			}
		} else
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				this.groupIds[m] = l += buffer.readUShort((byte) 6);
				if (this.groupIds[m] > maxGroupId)
					maxGroupId = this.groupIds[m];
			}
		// Slots run from 0 to the largest id. For ids 0, 3 and 4 there are five slots, and slots 1
		// and 2 keep a zero checksum, a zero version, null fileIds and null fileObjects.
		this.groupCount = (maxGroupId + 1) * -1003056223;
		this.groupChecksums = new int[119017569 * this.groupCount];
		this.groupVersions = new int[this.groupCount * 119017569];
		this.fileCounts = new int[this.groupCount * 119017569];
		this.fileIds = new int[119017569 * this.groupCount][];
		this.groupObjects = new Object[119017569 * this.groupCount];
		this.fileObjects = new Object[119017569 * this.groupCount][];
		// Group name hashes are present in the stream only when bit 0 is set. Filling with -1
		// first marks the gap slots that the loop never writes.
		if (hasNames) {
			this.groupNameHashes = new int[this.groupCount * 119017569];
			Arrays.fill(this.groupNameHashes, -1);
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
				this.groupNameHashes[this.groupIds[m]] = buffer.readInt((short) -7849);
			this.groupNameIndex = new IntHashTable(this.groupNameHashes);
		}
		// The sections follow in a fixed order: names, checksums, versions, file counts, file ids,
		// file names. Reordering these loops would misread every field after the change.
		for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
			this.groupChecksums[this.groupIds[m]] = buffer.readInt((short) -24568);
		for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
			this.groupVersions[this.groupIds[m]] = buffer.readInt((short) -7744);
		// All groups' file counts come first, then each group's delta-coded file ids, in the same
		// group order.
		if (formatVersion >= 7) {
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
				this.fileCounts[this.groupIds[m]] = buffer.readIntSmart((byte) 4);
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				group = this.groupIds[m];
				l = this.fileCounts[group];
				int fileId = 0;
				int maxFileId = -1;
				this.fileIds[group] = new int[l];
				for (int f = 0; f < l; ++f) {
					this.fileIds[group][f] = fileId += buffer.readIntSmart((byte) -65);
					if (this.fileIds[group][f] > maxFileId)
						maxFileId = this.fileIds[group][f];
				}
				// Sized by the largest file id, not by the file count, so file ids index it
				// directly. Ids 0 and 5 give six slots, four of which stay null. A group with no
				// files gets a zero-length array.
				this.fileObjects[group] = new Object[maxFileId + 1];
			}
		} else {
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m)
				this.fileCounts[this.groupIds[m]] = buffer.readUShort((byte) 60);
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				group = this.groupIds[m];
				l = this.fileCounts[group];
				int fileId = 0;
				int maxFileId = -1;
				this.fileIds[group] = new int[l];
				for (int f = 0; f < l; ++f) {
					this.fileIds[group][f] = fileId += buffer.readUShort((byte) 27);
					if (this.fileIds[group][f] > maxFileId)
						maxFileId = this.fileIds[group][f];
				}
				this.fileObjects[group] = new Object[maxFileId + 1];
			}
		}
		if (hasNames) {
			// These are indexed by group id and sized maxGroupId + 1, the same as the other per-group
			// arrays.
			this.fileNameHashes = new int[1 + maxGroupId][];
			this.fileNameIndexes = new IntHashTable[1 + maxGroupId];
			for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
				group = this.groupIds[m];
				l = this.fileCounts[group];
				// Each group's hash array matches its fileObjects length, and every hash lands at
				// its file id's slot. Lookups in the table built next therefore yield file ids.
				this.fileNameHashes[group] = new int[this.fileObjects[group].length];
				Arrays.fill(this.fileNameHashes[group], -1);
				for (int f = 0; f < l; ++f) {
					int fileSlot = (null != this.fileIds[group]) ? this.fileIds[group][f] : f;
					this.fileNameHashes[group][fileSlot] = buffer.readInt((short) -32358);
				}
				this.fileNameIndexes[group] = new IntHashTable(this.fileNameHashes[group]);
			}
		}
	}

	/**
	 * This parses the same layout as parseIndex. guard must be below 1; otherwise the method throws or
	 * returns partway, leaving fields partly set. Every RuntimeException is wrapped.
	 */
	void parseIndexChecked(byte[] data, byte guard) {
		try {
			this.revision = Matrix4.hashBytes(data, data.length, -180058422) * 1571149943;
			ByteStream buffer = new ByteStream(decompressContainer(data));
			int formatVersion = buffer.readUByte((byte) -105);
			// The version checks are nested here. A version below 5, or one above 7 with guard
			// below 1, falls through to the plain RuntimeException at the end.
			if (formatVersion >= 5) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				if (formatVersion <= 7) {
					if (formatVersion >= 6) {
						buffer.readInt((short) -21860);
					}
					int flags = buffer.readUByte((byte) -69);
					boolean hasNames;
					if ((flags & 0x1) != 0) {
						if (guard >= 1) {
							return;
						}
						hasNames = true;
					} else {
						hasNames = false;
					}
					boolean flagBit1;
					if ((flags & 0x2) != 0) {
						if (guard >= 1) {
							return;
						}
						flagBit1 = true;
					} else {
						flagBit1 = false;
					}
					boolean flagBit2;
					if ((flags & 0x4) != 0) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						flagBit2 = true;
					} else {
						flagBit2 = false;
					}
					boolean flagBit3;
					if ((flags & 0x8) != 0) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						flagBit3 = true;
					} else {
						flagBit3 = false;
					}
					if (flagBit1) {
						if (guard >= 1) {
							return;
						}
						throw new UnsupportedOperationException("");
					}
					if (flagBit2) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						throw new UnsupportedOperationException("");
					}
					if (flagBit3) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						throw new UnsupportedOperationException("");
					}
					if (formatVersion >= 7) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						// As in parseIndex, version 7 reads the count with readIntSmart, and the
						// else branch uses readUShort.
						this.groupEntryCount = buffer.readIntSmart((byte) 99) * -1118606743;
					} else {
						this.groupEntryCount = buffer.readUShort((byte) 54) * -1118606743;
					}
					int l = 0;
					int maxGroupId = -1;
					this.groupIds = new int[this.groupEntryCount * -1154955815];
					int m;
					int group;
					if (formatVersion >= 7) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							this.groupIds[m] = l += buffer.readIntSmart((byte) -10);
							if (this.groupIds[m] > maxGroupId) {
								if (guard >= 1) {
									return;
								}
								maxGroupId = this.groupIds[m];
							}
						}
					} else {
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							this.groupIds[m] = l += buffer.readUShort((byte) 45);
							if (this.groupIds[m] > maxGroupId) {
								if (guard >= 1) {
									return;
								}
								maxGroupId = this.groupIds[m];
							}
						}
					}
					// Same slot sizing as parseIndex: largest group id plus one, gaps included.
					this.groupCount = (maxGroupId + 1) * -1003056223;
					this.groupChecksums = new int[119017569 * this.groupCount];
					this.groupVersions = new int[this.groupCount * 119017569];
					this.fileCounts = new int[this.groupCount * 119017569];
					this.fileIds = new int[119017569 * this.groupCount][];
					this.groupObjects = new Object[119017569 * this.groupCount];
					this.fileObjects = new Object[this.groupCount * 119017569][];
					if (hasNames) {
						if (guard >= 1) {
							return;
						}
						this.groupNameHashes = new int[this.groupCount * 119017569];
						Arrays.fill(this.groupNameHashes, -1);
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m)
							this.groupNameHashes[this.groupIds[m]] = buffer.readInt((short) -30098);
						this.groupNameIndex = new IntHashTable(this.groupNameHashes);
					}
					for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
						if (guard >= 1) {
							return;
						}
						this.groupChecksums[this.groupIds[m]] = buffer.readInt((short) -10531);
					}
					for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						this.groupVersions[this.groupIds[m]] = buffer.readInt((short) -20356);
					}
					if (formatVersion >= 7) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m)
							this.fileCounts[this.groupIds[m]] = buffer.readIntSmart((byte) 17);
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							group = this.groupIds[m];
							l = this.fileCounts[group];
							int fileId = 0;
							int maxFileId = -1;
							this.fileIds[group] = new int[l];
							for (int f = 0; f < l; ++f) {
								if (guard >= 1) {
									return;
								}
								this.fileIds[group][f] = fileId += buffer.readIntSmart((byte) 39);
								if (this.fileIds[group][f] > maxFileId) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}
									maxFileId = this.fileIds[group][f];
								}
							}
							// As in parseIndex, sized by the largest file id so that ids index the
							// slots.
							this.fileObjects[group] = new Object[maxFileId + 1];
						}
					} else {
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							this.fileCounts[this.groupIds[m]] = buffer.readUShort((byte) 102);
						}
						for (m = 0; m < -1154955815 * this.groupEntryCount; ++m) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							group = this.groupIds[m];
							l = this.fileCounts[group];
							int fileId = 0;
							int maxFileId = -1;
							this.fileIds[group] = new int[l];
							for (int f = 0; f < l; ++f) {
								if (guard >= 1) {
									return;
								}
								this.fileIds[group][f] = fileId += buffer.readUShort((byte) 22);
								if (this.fileIds[group][f] > maxFileId) {
									if (guard >= 1) {
										return;
									}
									maxFileId = this.fileIds[group][f];
								}
							}
							this.fileObjects[group] = new Object[maxFileId + 1];
						}
					}
					if (hasNames) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						this.fileNameHashes = new int[maxGroupId + 1][];
						this.fileNameIndexes = new IntHashTable[1 + maxGroupId];
						for (m = 0; m < this.groupEntryCount * -1154955815; ++m) {
							if (guard >= 1) {
								return;
							}
							group = this.groupIds[m];
							l = this.fileCounts[group];
							this.fileNameHashes[group] = new int[this.fileObjects[group].length];
							Arrays.fill(this.fileNameHashes[group], -1);
							for (int f = 0; f < l; ++f) {
								if (guard >= 1) {
									return;
								}
								int fileSlot;
								if (null != this.fileIds[group]) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}
									fileSlot = this.fileIds[group][f];
								} else {
									fileSlot = f;
								}
								this.fileNameHashes[group][fileSlot] = buffer.readInt((short) -12995);
							}
							this.fileNameIndexes[group] = new IntHashTable(this.fileNameHashes[group]);
						}
					}
					return;
				}
				if (guard >= 1) {
					return;
				}
			}
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.bo(" + ')');
		}
	}

	// Decrypts and decompresses the group's data and splits it into its files.
	boolean decodeGroup(int group, int[] keys, int guard) {
		try {
			// With no raw data the group cannot be decoded. False tells the readers to call
			// requestGroup and try again.
			if (null == this.groupObjects[group]) {
				return false;
			}
			// If every listed file is already cached, nothing is decoded and the method returns
			// true. A single missing file triggers a full decode that rewrites all of the group's
			// slots.
			int allCached = 1;
			int fileCount = this.fileCounts[group];
			int[] ids = this.fileIds[group];
			Object[] files = this.fileObjects[group];
			for (int f = 0; f < fileCount; ++f) {
				if (guard == -1399543305) {
					throw new IllegalStateException();
				}
				if (null == files[ids[f]]) {
					allCached = 0;
					break;
				}
			}
			if (allCached != 0) {
				if (guard == -1399543305) {
					throw new IllegalStateException();
				}
				return true;
			}
			byte[] packed;
			// Keys that are null, or whose first four ints are all 0, skip the keyed step, so a
			// non-null array needs at least four elements. Otherwise the copy is transformed from
			// offset 5 to its end, leaving the leading type byte and length int that
			// decompressContainer reads as stored.
			if (null != keys && (keys[0] != 0 || 0 != keys[1] || keys[2] != 0 || keys[3] != 0)) {
				packed = GameApplet.copyBytes(this.groupObjects[group], true, 1795609525);
				ByteStream buffer = new ByteStream(packed);
				buffer.xteaDecryptCheckedRange(keys, 5, buffer.data.length, -367008219);
			} else {
				packed = GameApplet.copyBytes(this.groupObjects[group], false, 1857744086);
			}
			byte[] unpacked;
			try {
				unpacked = decompressContainer(packed);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "" + (keys != null) + "," + group + "," + packed.length + "," + Matrix4.hashBytes(packed, packed.length, -1033242361) + "," + Matrix4.hashBytes(packed, packed.length - 2, 285820387) + "," + this.groupChecksums[group] + "," + this.revision * -625245881);
			}
			// Dropped only after decompression succeeded, so a failed decode keeps the raw data
			// for another try.
			if (this.discardAfterRead) {
				this.groupObjects[group] = null;
			}
			// A multi-file group ends with one byte, chunkCount. Before it sit chunkCount *
			// fileCount size ints, and the file data fills everything before that table, chunk by
			// chunk. Example: files of 3 and 5 bytes in one chunk give 8 data bytes, the ints 3
			// and 2, and the byte 1, 17 bytes in all. n then goes 17, 16, and 16 - 8 = 8, the
			// start of the table.
			if (fileCount > 1) {
				int n = unpacked.length;
				int chunkCount = unpacked[--n] & 0xFF;
				n -= chunkCount * fileCount * 4;
				ByteStream buffer = new ByteStream(unpacked);
				int[] fileSizes = new int[fileCount];
				// Points the reader at the size table starting at offset n.
				buffer.position = n * -1555664169;
				int i4;
				int i3;
				// Sizes are delta-coded within a chunk and restart at 0 for each chunk. Reading 3
				// then 2 gives sizes 3 and 5, which are added to each file's total across all
				// chunks.
				for (i3 = 0; i3 < chunkCount; ++i3) {
					i4 = 0;
					for (int f = 0; f < fileCount; ++f) {
						i4 += buffer.readInt((short) -8687);
						fileSizes[f] += i4;
					}
				}
				byte[][] parts = new byte[fileCount][];
				for (i3 = 0; i3 < fileCount; ++i3) {
					parts[i3] = new byte[fileSizes[i3]];
					// fileSizes is reused as each file's write offset for the copy pass, so it must
					// restart at 0.
					fileSizes[i3] = 0;
				}
				// The second pass rereads the same table while i3 walks the data from offset 0,
				// appending each chunk at its file's current offset. In the example, bytes 0 to 2
				// go to file 0 and bytes 3 to 7 go to file 1.
				buffer.position = -1555664169 * n;
				i3 = 0;
				for (i4 = 0; i4 < chunkCount; ++i4) {
					int chunkSize = 0;
					for (int f = 0; f < fileCount; ++f) {
						chunkSize += buffer.readInt((short) -31179);
						System.arraycopy(unpacked, i3, parts[f], fileSizes[f], chunkSize);
						fileSizes[f] += chunkSize;
						i3 += chunkSize;
					}
				}
				// Parts are stored at their file ids, so which slot a part lands in follows
				// fileIds, not the order inside the group.
				for (i4 = 0; i4 < fileCount; ++i4) {
					if (!this.keepEncoded) {
						files[ids[i4]] = Buffer.wrapBytes(parts[i4], false);
					} else {
						files[ids[i4]] = parts[i4];
					}
				}
			} else if (!this.keepEncoded) {
				files[ids[0]] = Buffer.wrapBytes(unpacked, false);
			} else {
				files[ids[0]] = unpacked;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cf(" + ')');
		}
	}

	void requestGroup(int group, short guard){
	}

	/**
	 * Returns the group's file ids in index order, or null for an out-of-range id or a gap group.
	 * The array returned is the field itself, not a copy.
	 */
	public int[] fileIdsForGroup(int i) {
		if (i < 0 || i >= this.fileIds.length) {
			return null;
		}
		return this.fileIds[i];
	}

	/**
	 * Walks only listed groups and calls requestGroup once for each group lacking raw data. It
	 * keeps going past misses so every missing group gets a request, then returns true only if all
	 * of them have data afterwards.
	 */
	public boolean fetchAllGroupsOrFail() {
		boolean allPresent = true;
		for (int i = 0; i < this.groupIds.length; ++i) {
			int group = this.groupIds[i];
			if (this.groupObjects[group] == null) {
				this.requestGroup(group, (short) 21574);
				if (this.groupObjects[group] == null) {
					allPresent = false;
				}
			}
		}
		return allPresent;
	}

	/**
	 * Returns the number of file slots (largest file id plus one), not the listed file count, so
	 * ids 0 and 5 give 6. A null table, a gap group or too large an id gives 0; a negative id
	 * throws.
	 */
	public int fileCountOf(int i) {
		if (null == this.fileObjects || i >= this.fileObjects.length || null == this.fileObjects[i]) {
			return 0;
		}
		return this.fileObjects[i].length;
	}

	/**
	 * guard must be below 785509492, or it throws.
	 */
	public int fileCountChecked(int i, int guard) {
		try {
			if (null != this.fileObjects) {
				if (guard >= 785509492) {
					throw new IllegalStateException();
				}
				if (i < this.fileObjects.length) {
					if (guard >= 785509492) {
						throw new IllegalStateException();
					}
					if (null != this.fileObjects[i]) {
						return this.fileObjects[i].length;
					}
					if (guard >= 785509492) {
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
	 * For archives that either have one group or hold one file per group. With a single group
	 * slot, i is a file id in group 0. Otherwise i is a group whose slot count must be exactly 1,
	 * meaning its only file id is 0. A group holding one file with id 3 has four slots and throws.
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
	 * Returns the named group's presence score, 100 or 0, as computed by groupLoadedScoreByte, not
	 * its id. The name is lowercased before hashing, so case does not matter.
	 */
	public int groupIdByName(String name) {
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 496702134), -806928561);
		return groupLoadedScoreByte(i, (byte) -79);
	}

	/**
	 * Hands the named group's id to releaseGroupSlot. A negative lookup result, which the code
	 * treats as not found, does nothing.
	 */
	public void releaseGroupByKey(String name){
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, -487586283), -206703585);
		if (i < 0) {
			return;
		}
		this.releaseGroupSlot(i, 1455866633);
	}

	/**
	 * Makes the same group-or-file choice as readSingleGroupFile, but answers through hasFile
	 * without decoding anything.
	 */
	public boolean hasSingleItem(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 1823718218);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 1770899977);
		}
		throw new RuntimeException();
	}

	/**
	 * An unkeyed read through readFileKeyed, which receives the guard value it requires. With
	 * keepEncoded set, the cached file is dropped after the copy.
	 */
	public byte[] readFile(int group, int file, byte guard){
		try {
			return this.readFileKeyed(group, file, null,505728430 );
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.be(" + ')');
		}
	}

	/**
	 * Looks the lowercased name up in the group's own table. The index must carry names and the
	 * group must be listed, or the table is null.
	 */
	public int fileIdByNameIn(int group, String name){
		name = name.toLowerCase();
		int fileId = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(name, -2123169024), -457208449);
		return fileId;
	}

	/**
	 * Returns the raw data held for the group, or null when none is held.
	 */
	Object getCachedEntry(int group, int guard) {
		return this.groupObjects[group];
	}

	/**
	 * Counts only raw data, not decoded files. This method and the other score methods return 100
	 * when raw data is present and 0 otherwise.
	 */
	int groupCachedScore(int i){
		if (null != this.groupObjects[i]) {
			return 100;
		}
		return 0;
	}

	/**
	 * Returns the same product that allocated every per-group array, so it equals
	 * groupObjects.length: the number of slots, gaps included, not the number of listed groups.
	 */
	public int groupsReserved(){
		return 119017569 * this.groupCount;
	}

	/**
	 * Drops all raw group data while decoded files stay cached. Any file cleared later needs its
	 * group's data supplied again before it can be decoded.
	 */
	public void clearGroupObjects(){
		for (int i = 0; i < this.groupObjects.length; ++i) {
			this.groupObjects[i] = null;
		}
	}

	/**
	 * Empties every decoded file slot but keeps the slot arrays, so later reads decode again from
	 * any raw data still held. Gap groups, whose arrays are null, are skipped.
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
	 * Reads a type byte and a length j. Type 0 means j stored bytes follow and are returned as
	 * they are. Any other type adds a second length k, the output size, and the payload begins at
	 * offset 9. Type 1 goes to GzipDecoder2 with j and that offset; every other type goes to the
	 * shared gzipDecoder, reading from the buffer just past the header.
	 */
	static final byte[] decompressContainer(byte[] data) {
		ByteStream buffer = new ByteStream(data);
		int compression = buffer.readUByte((byte) -3);
		int j = buffer.readInt((short) -4260);
		// A negative length always throws. A nonzero limit also rejects any length above it; the
		// zero test and the comparison use the same product, so a stored 0 means no limit.
		if (j < 0 || 0 != maxDecompressedSize * -391705417 && j > maxDecompressedSize * -391705417) 
			throw new RuntimeException();
		if (compression == 0) {
			byte[] unpacked = new byte[j];
			buffer.readBytesChecked(unpacked, 0, j, (short) -25195);
			return unpacked;
		}
		// Checked the same way as j before the output array is allocated, so an oversized k throws
		// without allocating.
		int k = buffer.readInt((short) -27961);
		if (k < 0 || 0 != maxDecompressedSize * -391705417 && k > -391705417 * maxDecompressedSize)
			throw new RuntimeException();
		byte[] unpacked = new byte[k];
		if (compression == 1)
			GzipDecoder2.decompress(unpacked, k, data, j, 9);
		else 
			gzipDecoder.gunzipChecked(buffer, unpacked, -1975776928);
		return unpacked;
	}

	/**
	 * Same layout, limits and branches as decompressContainer, step by step.
	 */
	static final byte[] unpackContainer(byte[] data) {
		ByteStream buffer = new ByteStream(data);
		int compression = buffer.readUByte((byte) -41);
		int j = buffer.readInt((short) -26418);
		if (j < 0 || 0 != maxDecompressedSize * -391705417 && j > maxDecompressedSize * -391705417)
			throw new RuntimeException();
		if (compression == 0) {
			byte[] unpacked = new byte[j];
			buffer.readBytesChecked(unpacked, 0, j, (short) -10871);
			return unpacked;
		}
		int k = buffer.readInt((short) -6920);
		if (k < 0 || 0 != maxDecompressedSize * -391705417 && k > -391705417 * maxDecompressedSize)
			throw new RuntimeException();
		byte[] unpacked = new byte[k];
		if (compression == 1)
			GzipDecoder2.decompress(unpacked, k, data, j, 9);
		else
			gzipDecoder.gunzipChecked(buffer, unpacked, -1818830436);
		return unpacked;
	}

	/**
	 * guard must be below -554681029, or it throws.
	 */
	public void clearFiles(int i, int guard){
		try {
			for (int j = 0; j < this.fileObjects[i].length; ++j) {
				if (guard >= -554681029) {
					throw new IllegalStateException();
				}
				this.fileObjects[i][j] = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cu(" + ')');
		}
	}

	/**
	 * Same lookup as fileIdByNameIn: lowercased, hashed, and resolved in the group's own table.
	 */
	public int fileIndexByName(int group, String name){
		name = name.toLowerCase();
		int fileId = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(name, -228866807), -918405393);
		return fileId;
	}

	/**
	 * Empties one group's decoded slots. i must be a listed group, because gap slots hold null
	 * arrays and throw here.
	 */
	public void clearFilesOfGroup(int i){
		for (int j = 0; j < this.fileObjects[i].length; ++j) {
			this.fileObjects[i][j] = null;
		}
	}

	/**
	 * Does exactly what clearFilesOfGroup does.
	 */
	public void resetFilesOfGroup(int i){
		for (int j = 0; j < this.fileObjects[i].length; ++j) {
			this.fileObjects[i][j] = null;
		}
	}

	/**
	 * Same as releaseGroupByKey: a name not found does nothing, and a found one goes to
	 * releaseGroupSlot.
	 */
	public void releaseGroupNamed(String name){
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 1226994352), -34783423);
		if (i < 0) {
			return;
		}
		this.releaseGroupSlot(i, 1455866633);
	}

	/**
	 * Returns 100 when the group's raw data is present and 0 otherwise. guard must be negative.
	 */
	int groupLoadedScoreByte(int i, byte guard) {
		try {
			if (null != this.groupObjects[i]) {
				if (guard >= 0) {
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

	/**
	 * Same group-or-file choice as readSingleGroupFile, but reads through readFileOrNull, which
	 * never empties the cached slot.
	 */
	public byte[] readFileOfGroupAlt(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFileOrNull(0, i, 360301092);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFileOrNull(i, 0, 360301092);
		}
		throw new RuntimeException();
	}

	/**
	 * Same effect as purgeFileEntries.
	 */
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
	 * guard must be above 264347078, or it throws.
	 */
	public byte[] readFileStrict(int group, int guard){
		try {
			if (this.fileObjects.length == 1) {
				if (guard <= 264347078) {
					throw new IllegalStateException();
				} else {
					return this.readFileOrNull(0, group, 360301092);
				}
			} else if (1 == this.fileObjects[group].length) {
				if (guard <= 264347078) {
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

	/**
	 * Same as hasSingleItem.
	 */
	public boolean hasSingleEntry(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 312504803);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 452680628);
		}
		throw new RuntimeException();
	}

	/**
	 * Same as hasSingleItem.
	 */
	public boolean hasSingleFileEntry(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 2025601686);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 110679206);
		}
		throw new RuntimeException();
	}

	/**
	 * Same as hasSingleItem.
	 */
	public boolean hasSingleRecord(int i){
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, -850069298);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 1209238870);
		}
		throw new RuntimeException();
	}

	/**
	 * Lowercases and hashes the name, then returns isGroupReady for the id found, which may call
	 * requestGroup once.
	 */
	public boolean isGroupReadyNamed(String name){
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 2102491717), 1467135434);
		return this.isGroupReady(i, -1304281585);
	}

	/**
	 * Same as isGroupReadyNamed, with errors rethrown wrapped.
	 */
	public boolean isGroupReadyByName(String name, int guard) {
		try {
			name = name.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 1142754538), -1202283134);
			return this.isGroupReady(i, 1231570039);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cx(" + ')');
		}
	}

	/**
	 * Same value as groupsReserved.
	 */
	public int groupsSized() {
		return this.groupCount * 119017569;
	}

	/**
	 * Returns true when raw data is present, if need be after one request. guard must not be
	 * -1856175058.
	 */
	public boolean isGroupReady(int group,int guard) {
		try {
			if (null != this.groupObjects[group]) {
				if (guard == -1856175058) {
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

	/**
	 * Same as readSingleGroupFile.
	 */
	public byte[] readFileAuto(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFile(0, i, (byte) 0);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFile(i, 0, (byte) 0);
		}
		throw new RuntimeException();
	}

	/**
	 * Unguarded form of isGroupReady: true when raw data is present now or after one requestGroup
	 * call.
	 */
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

	/**
	 * Like releaseGroupNamed. Both paths for a name that is not found simply return.
	 */
	public void releaseGroupByName(String name, byte guard){
		try {
			name = name.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, -1155306384), -564511773);
			if (i < 0) {
				if (guard != 1) {
					return;
				}
				return;
			}
			this.releaseGroupSlot(i, 1455866633);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cd(" + ')');
		}
	}

	/**
	 * Same walk as fetchAllGroupsOrFail.
	 */
	public boolean fetchAllGroups(){
		boolean allPresent = true;
		for (int i = 0; i < this.groupIds.length; ++i) {
			int group = this.groupIds[i];
			if (this.groupObjects[group] == null) {
				this.requestGroup(group, (short) 26050);
				if (this.groupObjects[group] == null) {
					allPresent = false;
				}
			}
		}
		return allPresent;
	}

	/**
	 * Same as readSingleGroupFile.
	 */
	public byte[] readFileBySingle(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFile(0, i, (byte) 0);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFile(i, 0, (byte) 0);
		}
		throw new RuntimeException();
	}

	/**
	 * Calls readFileKeyed directly, without readFile's extra wrapping. With keepEncoded set, the
	 * cached file is dropped after the copy.
	 */
	public byte[] readFileFast(int group, int file){
		byte[] data = this.readFileKeyed(group,file,null,505728430);
		return data;
	}

	/**
	 * Same as fileCountOf: returns the slot count, not the listed file count.
	 */
	public int fileCount(int i){
		if (null == this.fileObjects || i >= this.fileObjects.length || null == this.fileObjects[i]) {
			return 0;
		}
		return this.fileObjects[i].length;
	}

	/**
	 * Same effect as purgeFileEntries.
	 */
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
	 * An unkeyed read that leaves the decoded file cached even when keepEncoded is set. It first
	 * decodes from any raw data held, then requests the group once and decodes again. It returns
	 * null when ids are out of range or the data is still missing.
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

	/**
	 * Resolves both names, then asks hasFile. A file name not in the group's table yields a
	 * negative id, for which hasFile returns false.
	 */
	public boolean hasFileNamedChecked(String groupName, String fileName){
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int group = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(groupName, 1039731816), -1786790204);
		int file = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(fileName, -1180514873), -1114575106);
		return this.hasFile(group, file,649476808);
	}

	/**
	 * Same value as groupsReserved.
	 */
	public int groupCountRaw(int guard) {
		try {
			return this.groupCount * 119017569;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cz(" + ')');
		}
	}

	/**
	 * Same as fileIdsForGroup.
	 */
	public int[] groupFileIds(int group){
		if (group >= 0 && group < this.fileIds.length) {
			return this.fileIds[group];
		}
		return null;
	}

	/**
	 * Same as fileIdsForGroup.
	 */
	public int[] fileIdsOf(int group){
		if (group >= 0 && group < this.fileIds.length) {
			return this.fileIds[group];
		}
		return null;
	}

	/**
	 * Presence score of the named group, computed by groupLoadedScoreByte.
	 */
	public int groupLoadedScoreByName(String name, byte guard) {
		try {
			name = name.toLowerCase();
			int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 181225620), 825746375);
			return groupLoadedScoreByte(i, (byte) -44);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cv(" + ')');
		}
	}

	/**
	 * True when both names appear in the index; no data is checked, requested or decoded. An
	 * unknown group name returns false before the file table is touched.
	 */
	public boolean isFileLoadable(String groupName, String fileName){
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int group = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(groupName, -1884280700), 1028912437);
		if (group < 0) {
			return false;
		}
		int file = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(fileName, 2053985668), 1344238029);
		if (file < 0) {
			return false;
		}
		return true;
	}

	/**
	 * guard must be below 92960139, or it throws.
	 */
	public boolean fetchGroupsChecked(int guard){
		try {
			boolean allPresent = true;
			for (int j = 0; j < this.groupIds.length; ++j) {
				if (guard >= 92960139) {
					throw new IllegalStateException();
				}
				int group = this.groupIds[j];
				if (this.groupObjects[group] == null) {
					if (guard >= 92960139) {
						throw new IllegalStateException();
					}
					this.requestGroup(group, (short) 21124);
					if (null == this.groupObjects[group]) {
						if (guard >= 92960139) {
							throw new IllegalStateException();
						}
						allPresent = false;
					}
				}
			}
			return allPresent;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cn(" + ')');
		}
	}

	/**
	 * Same check as isFileLoadable: names only, no data.
	 */
	public boolean hasFileNamed(String groupName, String fileName){
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int group = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(groupName, 1705278790), 32575222);
		if (group < 0) {
			return false;
		}
		int file = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(fileName, -1820576484), -389561961);
		if (file < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Same as readFileOfGroupAlt.
	 */
	public byte[] readFileOfGroupPacked(int i) {
		if (this.fileObjects.length == 1) {
			return this.readFileOrNull(0, i, 360301092);
		}
		if (1 == this.fileObjects[i].length) {
			return this.readFileOrNull(i, 0, 360301092);
		}
		throw new RuntimeException();
	}

	/**
	 * Same lookup as fileIdByNameIn, with errors rethrown wrapped.
	 */
	public int fileIdByName(int group, String name, byte guard) {
		try {
			name = name.toLowerCase();
			int fileId = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(name, 1242800045), 1071441937);
			return fileId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.ci(" + ')');
		}
	}

	/**
	 * Same check as isFileLoadable: names only, no data.
	 */
	public boolean isFileReady(String groupName, String fileName){
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int group = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(groupName, -1166678933), 1435884292);
		if (group < 0) {
			return false;
		}
		int file = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(fileName, -963166273), -571964194);
		if (file < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the lookup result unchanged. Other methods in this class treat a negative value as
	 * not found.
	 */
	public int groupIndexOfName(String name){
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, -1211204000), -312998107);
		return i;
	}

	/**
	 * Same walk as fetchAllGroupsOrFail.
	 */
	public boolean fetchAllGroupsSafe(){
		boolean allPresent = true;
		for (int i = 0; i < this.groupIds.length; ++i) {
			int group = this.groupIds[i];
			if (this.groupObjects[group] == null) {
				this.requestGroup(group, (short) 32295);
				if (this.groupObjects[group] == null) {
					allPresent = false;
				}
			}
		}
		return allPresent;
	}

	/**
	 * Same as the three-argument readFileKeyed: decode with the keys, request once, retry, copy,
	 * and empty the slot when keepEncoded is set. The retry decrypts again from raw data, so it is
	 * given the same keys.
	 */
	public byte[] readFileKeyedChecked(int group, int file, int[] keys){
		if (group >= 0 && group < this.fileObjects.length && null != this.fileObjects[group]
				&& file >= 0 && file < this.fileObjects[group].length) {
			if (this.fileObjects[group][file] == null && !this.decodeGroup(group, keys, 305756184)) {
				this.requestGroup(group, (short) 20308);
				if (!this.decodeGroup(group, keys, -1822052851)) {
					return null;
				}
			}
			byte[] data = GameApplet.copyBytes(this.fileObjects[group][file], false, 1791108291);
			if (this.keepEncoded) {
				this.fileObjects[group][file] = null;
			}
			return data;
		}
		return null;
	}

	/**
	 * guard must be -907088043, or it throws.
	 */
	public boolean hasFileOfGroup(int i, int guard){
		try {
			if (this.fileObjects.length == 1) {
				if (guard != -907088043) {
					throw new IllegalStateException();
				}
				return this.hasFile(0, i, 1190585640);
			}
			if (1 == this.fileObjects[i].length) {
				if (guard != -907088043) {
					throw new IllegalStateException();
				}
				return this.hasFile(i, 0, 1694406770);
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.bl(" + ')');
		}
	}

	/**
	 * Same as readFileDefault.
	 */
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

	/**
	 * Same as groupCachedScore.
	 */
	int groupReadyScore(int i){
		if (null != this.groupObjects[i]) {
			return 100;
		}
		return 0;
	}

	/**
	 * Same as groupCachedScore.
	 */
	int groupLoadedScore(int i){
		if (null != this.groupObjects[i]) {
			return 100;
		}
		return 0;
	}

	/**
	 * Returns a copy of one file and decodes its group on demand. It first decodes from cached raw
	 * data; if that fails, it requests the group once and retries. It returns null for ids out of
	 * range or when the data is still missing. guard must be 505728430, or it throws.
	 */
	public byte[] readFileKeyed(int group, int file, int[] keys, int guard) {
		try {
			if (group >= 0) {
				if (guard != 505728430) {
					throw new IllegalStateException();
				}
				if (group < this.fileObjects.length) {
					if (guard != 505728430) {
						throw new IllegalStateException();
					}
					if (null != this.fileObjects[group]) {
						if (guard != 505728430) {
							throw new IllegalStateException();
						}
						if (file >= 0) {
							if (guard != 505728430) {
								throw new IllegalStateException();
							}
							if (file < this.fileObjects[group].length) {
								if (this.fileObjects[group][file] == null && !this.decodeGroup(group, keys, -660532610)) {
									this.requestGroup(group, (short) 20201);
									if (!this.decodeGroup(group, keys, -706386614)) {
										if (guard != 505728430) {
											throw new IllegalStateException();
										}
										return null;
									}
								}
								byte[] data = GameApplet.copyBytes(this.fileObjects[group][file], false, 2006237067);
								// Once emptied, the next read of this file must decode the whole
								// group again, which needs the raw data still held or supplied
								// anew.
								if (this.keepEncoded) {
									if (guard != 505728430) {
										throw new IllegalStateException();
									}
									this.fileObjects[group][file] = null;
								}
								return data;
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
	 * guard must be above 313611491, or it throws.
	 */
	public int[] groupFileIdsChecked(int group, int guard) {
		try {
			if (group >= 0) {
				if (guard <= 313611491) {
					throw new IllegalStateException();
				}
				if (group < this.fileIds.length) {
					return this.fileIds[group];
				}
				if (guard <= 313611491) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cg(" + ')');
		}
	}

	/**
	 * Same steps as hasFileNamedChecked, with errors rethrown wrapped.
	 */
	public boolean hasFileByNames(String groupName, String fileName, int guard) {
		try {
			groupName = groupName.toLowerCase();
			fileName = fileName.toLowerCase();
			int group = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(groupName, -1714037177), 2141418339);
			int file = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(fileName, 828658902), -801617632);
			return this.hasFile(group,file, 469868881);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cj(" + ')');
		}
	}

	/**
	 * Same effect as clearGroupObjects.
	 */
	public void clearGroups(byte guard) {
		try {
			for (int i = 0; i < this.groupObjects.length; ++i) {
				this.groupObjects[i] = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cy(" + ')');
		}
	}

	/**
	 * Same as groupIndexOfName, with errors rethrown wrapped.
	 */
	public int groupIndexOf(String name, byte guard) {
		try {
			name = name.toLowerCase();
			int index = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, -1492372372), -352983909);
			return index;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.ct(" + ')');
		}
	}

	/**
	 * guard must be below -1816480463, or it throws.
	 */
	public byte[] readFileOfGroup(int group, int guard) {
		try {
			if (this.fileObjects.length == 1) {
				if (guard >= -1816480463) {
					throw new IllegalStateException();
				}
				return this.readFile(0, group, (byte) 0);
			}

			if (1 == this.fileObjects[group].length) {
				if (guard >= -1816480463) {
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
	 * Reads with no key and keeps the decoded file cached. guard must be 360301092.
	 */
	public byte[] readFileOrNull(int group, int file, int guard){
		try {
			if (group >= 0) {
				if (guard != 360301092) {
					throw new IllegalStateException();
				}
				if (group < this.fileObjects.length) {
					if (guard != 360301092) {
						throw new IllegalStateException();
					}
					if (null != this.fileObjects[group]) {
						if (guard != 360301092) {
							throw new IllegalStateException();
						}
						if (file >= 0) {
							if (file < this.fileObjects[group].length) {
								if (null == this.fileObjects[group][file] && !this.decodeGroup(group, null, 267057836)) {
									if (guard != 360301092) {
										throw new IllegalStateException();
									}
									this.requestGroup(group, (short) 15418);
									if (!this.decodeGroup(group, null, -1647277426)) {
										return null;
									}
								}
								return GameApplet.copyBytes(this.fileObjects[group][file], false, 1956624092);
							}
							if (guard != 360301092) {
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

	/**
	 * Same as hasSingleItem.
	 */
	public boolean hasSingleFile(int i) {
		if (this.fileObjects.length == 1) {
			return this.hasFile(0, i, 276188122);
		}
		if (1 == this.fileObjects[i].length) {
			return this.hasFile(i, 0, 875390895);
		}
		throw new RuntimeException();
	}

	/**
	 * Same effect as clearGroupObjects.
	 */
	public void resetGroupObjects(){
		for (int i = 0; i < this.groupObjects.length; ++i) {
			this.groupObjects[i] = null;
		}
	}

	/**
	 * guard must be below 32, or it throws.
	 */
	public void clearAllFiles(byte guard) {
		try {
			for (int h = 0; h < this.fileObjects.length; ++h) {
				if (guard >= 32) {
					throw new IllegalStateException();
				}
				if (this.fileObjects[h] == null) {
					continue;
				}
				for (int l = 0; l < this.fileObjects[h].length; ++l) {
					if (guard >= 32) {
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
	 * request. It does not decode, so decryption or decompression can still fail later. guard must be
	 * above -1242970935.
	 */
	public boolean hasFile(int group, int file, int guard) {
		try {
			if (group >= 0 && group < this.fileObjects.length) {
				if (guard <= -1242970935) {
					throw new IllegalStateException();
				}
				if (null != this.fileObjects[group]) {
					if (guard <= -1242970935) {
						throw new IllegalStateException();
					}
					if (file >= 0) {
						if (file < this.fileObjects[group].length) {
							if (null != this.fileObjects[group][file]) {
								if (guard <= -1242970935) {
									throw new IllegalStateException();
								}
								return true;
							} else if (null != this.groupObjects[group]) {
								return true;
							} else {
								this.requestGroup(group, (short) 1255);
								if (null != this.groupObjects[group]) {
									if (guard <= -1242970935) {
										throw new IllegalStateException();
									}
									return true;
								} else
									return false;
							}
						}
						if (guard <= -1242970935) {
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
	 * Unguarded form of the four-argument readFileKeyed, with the same steps and results.
	 */
	public byte[] readFileKeyed(int group, int file, int[] keys){
		if (group >= 0 && group < this.fileObjects.length && null != this.fileObjects[group]
				&& file >= 0 && file < this.fileObjects[group].length) {
			if (this.fileObjects[group][file] == null
					&& !this.decodeGroup(group, keys, -1584496370)) {
				this.requestGroup(group, (short) 26583);
				if (!this.decodeGroup(group, keys, -631764940)) {
					return null;
				}
			}
			byte[] data = GameApplet.copyBytes(this.fileObjects[group][file], false, 1986519991);
			if (this.keepEncoded) {
				this.fileObjects[group][file] = null;
			}
			return data;
		}
		return null;
	}

	/**
	 * Same as readFileDefault.
	 */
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

	/**
	 * Resolves both names, then reads through readFile, so with keepEncoded set the cached file is
	 * dropped. A file name that is not found reaches readFileKeyed as a negative id and returns
	 * null.
	 */
	public byte[] readFileByNames(String groupName, String fileName, int guard){
		try {
			groupName = groupName.toLowerCase();
			fileName = fileName.toLowerCase();
			int group = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(groupName, 29591425), -1042276888);
			int file = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(fileName, 1822282829), 1942874042);
			byte[] data = this.readFile(group, file,(byte)0 );
			return data;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cw(" + ')');
		}
	}

	/**
	 * Same effect as purgeFileEntries.
	 */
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

	/**
	 * Same as groupIndexOfName.
	 */
	public int groupIndexByName(String name) {
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 687924837), 1282266315);
		return i;
	}

	/**
	 * Same as the three-argument readFileKeyed.
	 */
	public byte[] readFileKeyedSafe(int i, int j, int[] keys) {
		if (i >= 0 && i < this.fileObjects.length && null != this.fileObjects[i] 
			&& j >= 0 && j < this.fileObjects[i].length) {
			if (this.fileObjects[i][j] == null
					&& !this.decodeGroup(i, keys, 180767840)) {
				this.requestGroup(i, (short) 18367);
				if (!this.decodeGroup(i, keys, 1704185203)) {
					return null;
				}
			}
			byte[] data = GameApplet.copyBytes(this.fileObjects[i][j], false, 2059425855);
			if (this.keepEncoded) {
				this.fileObjects[i][j] = null;
			}
			return data;
		}
		return null;
	}

	/**
	 * Same value as groupsReserved.
	 */
	public int groupsCountAlt(){
		return 119017569 * this.groupCount;
	}

	/**
	 * guard must be below 128, or it throws.
	 */
	public boolean hasFileByNamesChecked(String groupName, String fileName, short guard) {
		try {
			groupName = groupName.toLowerCase();
			fileName = fileName.toLowerCase();
			int group = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(groupName, 324457946), -313453341);
			if (group < 0) {
				if (guard >= 128) {
					throw new IllegalStateException();
				}
				return false;
			}
			int file = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(fileName, 956472997), -1762637532);
			if (file < 0) {
				if (guard >= 128) {
					throw new IllegalStateException();
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pq.cl(" + ')');
		}
	}

	/**
	 * Same effect as clearGroupObjects.
	 */
	public void clearObjects(){
		for (int i = 0; i < this.groupObjects.length; ++i) {
			this.groupObjects[i] = null;
		}
	}

	/**
	 * Same effect as purgeFileEntries.
	 */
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

	/**
	 * Presence score of the named group, computed by groupLoadedScoreByte.
	 */
	public int groupLoadedScoreByKey(String name){
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 1907480292), 711025398);
		return groupLoadedScoreByte(i,(byte)-110);
	}

	/**
	 * Presence score of the named group, computed by groupLoadedScoreByte.
	 */
	public int groupLoadedScoreByHash(String name){
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 604621524), -639568919);
		return groupLoadedScoreByte(i,(byte)-64);
	}

	/**
	 * Presence score of the named group, computed by groupLoadedScoreByte.
	 */
	public int groupLoadedScoreOfName(String name){
		name = name.toLowerCase();
		int i = this.groupNameIndex.lookupChecked(ObjectLoader.hashString(name, 1334442324), -319152386);
		return groupLoadedScoreByte(i,(byte)-109);
	}

	/**
	 * Same decoding as decodeGroup, step by step, but with no guard check and no wrapping of
	 * errors other than decompression failures.
	 */
	boolean decodeGroupKeyed(int group, int[] keys){
		if (null == this.groupObjects[group]) {
			return false;
		}
		int fileCount = this.fileCounts[group];
		int[] ids = this.fileIds[group];
		Object[] files = this.fileObjects[group];
		int allLoaded = 1;//true
		for (int f = 0; f < fileCount; ++f) {
			if (null == files[ids[f]]) {
				allLoaded = 0;//false
				break;
			}
		}
		if (allLoaded != 0) {
			return true;
		}
		byte[] packed;
		if (null != keys && (keys[0] != 0 || 0 != keys[1] || keys[2] != 0 || keys[3] != 0)){
			packed = GameApplet.copyBytes(this.groupObjects[group], true, 1921948219);
			ByteStream buffer = new ByteStream(packed);
			buffer.xteaDecryptCheckedRange(keys, 5, buffer.data.length, -1768353202);
		}else {
			packed = GameApplet.copyBytes(this.groupObjects[group], false, 1925410180);
		}
		byte[] unpacked;
		try {
			unpacked = decompressContainer(packed);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "" + (keys != null) + "," + group + "," + packed.length + "," + Matrix4.hashBytes(packed, packed.length, 244049757) + "," + Matrix4.hashBytes(packed, packed.length - 2, 1005304652) + "," + this.groupChecksums[group] + "," + this.revision * -625245881);
		}
		if (this.discardAfterRead) {
			this.groupObjects[group] = null;
		}
		if (fileCount > 1) {
			int n = unpacked.length;
			int chunkCount = unpacked[--n] & 0xFF;
			n -= chunkCount * fileCount * 4;
			ByteStream buffer = new ByteStream(unpacked);
			int[] fileSizes = new int[fileCount];
			buffer.position = n * -1555664169;
			int i4;
			int i3;
			for (i3 = 0; i3 < chunkCount; ++i3) {
				i4 = 0;
				for (int f = 0; f < fileCount; ++f) {
					i4 += buffer.readInt((short) -4792);
					fileSizes[f] += i4;
				}
			}
			byte[][] parts = new byte[fileCount][];
			for (i3 = 0; i3 < fileCount; ++i3) {
				parts[i3] = new byte[fileSizes[i3]];
				fileSizes[i3] = 0;
			}
			buffer.position = -1555664169 * n;
			i3 = 0;
			for (i4 = 0; i4 < chunkCount; ++i4) {
				int chunkSize = 0;
				for (int f = 0; f < fileCount; ++f) {
					chunkSize += buffer.readInt((short) -17633);
					System.arraycopy(unpacked, i3, parts[f], fileSizes[f], chunkSize);
					fileSizes[f] += chunkSize;
					i3 += chunkSize;
				}
			}
			for (i4 = 0; i4 < fileCount; ++i4) {
				if (this.keepEncoded) {
					files[ids[i4]] = parts[i4];
				} else {
					files[ids[i4]] = Buffer.wrapBytes(parts[i4], false);
				}
			}
		} else if (this.keepEncoded) {
			files[ids[0]] = unpacked;
		} else {
			files[ids[0]] = Buffer.wrapBytes(unpacked, false);
		}
		return true;
	}

	/**
	 * Same lookup as fileIdByNameIn.
	 */
	public int fileIndexByNameIn(int group, String name){
		name = name.toLowerCase();
		int fileIdx = this.fileNameIndexes[group].lookupChecked(ObjectLoader.hashString(name, -1128021493), -1108640999);
		return fileIdx;
	}

	// Resets the packet stream and sends the current window mode and size.
	static void resetPacketState(byte guard) {
		try {
			// flushAndReset is called first; only after it are the writer's counters, input
			// position and recent packet types cleared.
			client.packetWriter.flushAndReset(-754954511);
			client.packetWriter.pendingBytes = 0;
			client.packetWriter.inBuffer.position = 0;
			client.packetWriter.packetType = null;
			client.packetWriter.lastType = null;
			client.packetWriter.secondLastType = null;
			client.packetWriter.thirdLastType = null;
			client.packetWriter.packetLength = 0;
			client.packetWriter.idleTicks = 0;
			client.rebootTimer = 0;
			SceneRenderer.resetInputState(544538834);
			client.destinationX = 0;
			client.destinationY = 0;
			client.keyHandler.resetState(1597512398);
			// Replaces SlotTable.cache with a new NodeHashTable built with 32, so earlier entries
			// are no longer reachable through it.
			SlotTable.cache = new NodeHashTable(32);
			client.setGameState(30, (byte) 40);
			// Marks the first 100 root widget slots for redraw, so rootWidgetNeedsRedraw must hold
			// at least 100 entries.
			for (int i = 0; i < 100; i++) {
				client.rootWidgetNeedsRedraw[i] = true;
			}
			// Once a writer exists, guard must be 4 or this throws. The report packet is queued
			// only when outKeys is set.
			if (client.packetWriter != null) {
				if (guard != 4) {
					throw new IllegalStateException();
				}
				if (null == client.packetWriter.outKeys) {
					if (guard != 4) {
						throw new IllegalStateException();
					}
				} else {
					// Body: one byte from getDisplayMode, then two shorts from the screen width
					// and height fields, queued through enqueueWithFlag.
					PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_50, client.packetWriter.outKeys, (byte) 18);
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
