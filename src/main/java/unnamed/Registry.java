/*
 * Registry is an Archive that keeps one slot's index and its groups in step with a local
 * BlockCache and a network OnDemandRequester. The index is asked for through setExpected or one of
 * its variants, read back from masterIndexStore or the network, and checked by CRC, format version
 * and size before parseIndexChecked reads it. After that, prepareFlags queues a disk read of every
 * group that has files on RequestWorker's shared pendingQueue. The disk and network answers come
 * back through onBlockData, onBlockReceived and their variants, which set groupStored and fill
 * groupObjects; the progress methods report from those two arrays, the requester and the state
 * field. The file also holds two static helpers: renderMinimap, which redraws the minimap pixels
 * and icon list, and executeScript, which runs world map and model script commands by id.
 */
package unnamed;

import java.util.zip.CRC32;

public class Registry extends Archive {

	/**
	 * Set only in the constructor, from the slot argument times a multiplier. Other methods
	 * multiply it again before passing it to the requester, RequestWorker or a request key.
	 */
	int archiveId;
	/**
	 * Scaled record of the last group that prepareFlags queued for a disk read. The block
	 * callbacks compare it with each returning group id to tell when the last queued read has come
	 * back.
	 */
	int lastQueuedGroup;
	BlockCache store;

	public static final int VERSION = 2;
	BlockCache masterIndexStore;
	static final int SIZE_LIMIT = 200;
	/**
	 * Volatile, so a write made on one thread is seen by readers on other threads. Every test
	 * multiplies it before comparing, so raw values are never compared directly.
	 */
	volatile int state;
	/**
	 * When true, a group whose disk copy is missing or fails its checks is requested from the
	 * network even when the caller did not ask for it to be decoded.
	 */
	boolean prefetch;
	/**
	 * Set by setExpected and its variants. After rescaling it is compared with the CRC of the
	 * index block read back from masterIndexStore.
	 */
	int expectedCrc;
	static CRC32 crc;
	static final int MAX_BLOCK = 200;
	/**
	 * Recorded together with expectedCrc. An index of format version 6 or 7 must carry this size,
	 * or it is requested again.
	 */
	int expectedSize;
	static final int STATE_READY = 1;
	/**
	 * Lets getProgress, getAvailable and getStatus report 100 in a second state value as well as
	 * in the complete one.
	 */
	boolean lazy;
	boolean flagged;
	/**
	 * Network side of the loading. The constructor registers this instance with it, and missing or
	 * failed blocks are requested through it.
	 */
	OnDemandRequester requester;

	/**
	 * Per-group flag: the local store holds a copy that passed its CRC and version checks, or one
	 * was just written there. Only the array reference is volatile; writes to its elements get no
	 * volatile visibility. It stays null until prepareFlags or initLoad allocates it.
	 */
	volatile boolean[] groupStored;

	static {
		// One CRC32 shared by every Registry. Each use calls reset before update, so a checksum
		// never mixes in data from an earlier block.
		crc = new CRC32();
	}

	/**
	 * Records the expected index CRC and size, then starts loading the index. With a
	 * masterIndexStore it goes through RequestWorker.fetchResource, so the answer arrives in the
	 * block callbacks with masterIndexStore as its source; otherwise it goes straight to the
	 * requester.
	 */
	void setExpected(int checksum, int size, int guard) {
		try {
			expectedCrc = checksum * 818607593;
			expectedSize = size * -754828633;
			if(null != this.masterIndexStore) {
				// With a local index store, the read is queued only when guard is below
				// -1962351099. Larger values return after recording the expectations, with nothing
				// fetched.
				if(guard >= -1962351099) {
					return;
				}

				RequestWorker.fetchResource(this.archiveId * 2139342699, this.masterIndexStore, this);
			} else {
				// Request type 0 with Category2.UNSET asks for the index itself. Group requests in
				// this class use type 2 with the slot and group id.
				this.requester.requestResource(this, Category2.UNSET.value * -1138452907, this.archiveId * 2139342699, this.expectedCrc * -1014943143, (byte)0, true, -431426375);
			}

		} catch (RuntimeException e) {
			// Each catch in this class rethrows through ErrorWrapper.wrap, tagging the exception
			// with a short label for the method.
			throw ErrorWrapper.wrap(e, "ok.an(" + ')');
		}
	}

	/**
	 * Same test as isReady; the guard argument is not read.
	 */
	public boolean isComplete(int guard) {
		try {
			return 1 == this.state * 1662195143;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.ay(" + ')');
		}
	}

	/**
	 * Same steps as setExpected without a guard: it stores checksum and size with their own
	 * multipliers, then starts the index load from masterIndexStore or the requester.
	 */
	void setPending(int checksum, int size) {
		this.expectedCrc = checksum * -2029154491;
		this.expectedSize = size * -758167339;
		if(null != this.masterIndexStore) {
			RequestWorker.fetchResource(386798957 * this.archiveId, this.masterIndexStore, this);
		} else {
			this.requester.requestResource(this, Category2.UNSET.value * -239318460, this.archiveId * -1269696335, this.expectedCrc * -451524176, (byte)0, true, -550938116);
		}

	}

	/**
	 * Only forwards the group to the requester's prioritize for this slot; the guard is not read.
	 */
	@Override
	void releaseGroupSlot(int groupId, int guard) {
		try {
			this.requester.prioritize(this.archiveId * 2139342699, groupId, 72025246);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.az(" + ')');
		}
	}

	/**
	 * Reads the group from the local store when one exists and its groupStored flag is set;
	 * otherwise it requests the group from the network with the checksum from the index. When a
	 * store exists, guard must be above 255 or this throws.
	 */
	@Override
	void requestGroup(int groupId, short guard) {
		try {
			if(this.store != null) {
				if(guard <= 255) {
					throw new IllegalStateException();
				}

				if(null != this.groupStored) {
					if(guard <= 255) {
						throw new IllegalStateException();
					}

					// groupId indexes groupStored here and groupChecksums below, so it must be a
					// valid group of the parsed index.
					if(this.groupStored[groupId]) {
						RequestWorker.fetchResource(groupId, this.store, this);
						return;
					}
				}
			}

			this.requester.requestResource(this, this.archiveId * 2139342699, groupId, this.groupChecksums[groupId], (byte)2, true, -2140838067);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.ao(" + ')');
		}
	}

	/**
	 * Drops the parsed index by replacing every per-group array with an empty one and resetting
	 * state. The progress loops then see zero groups and report 100.
	 */
	void resetArrays(short guard) {
		try {
			this.state = 281819118;
			this.groupIds = new int[0];
			this.groupChecksums = new int[0];
			this.groupVersions = new int[0];
			this.fileCounts = new int[0];
			this.fileIds = new int[0][];
			this.groupObjects = new Object[0];
			this.fileObjects = new Object[0][];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.ad(" + ')');
		}
	}

	public boolean isReady() {
		return 1 == this.state * 1662195143;
	}

	/**
	 * Reports progress of the index itself. Only the state tests give 100. Once groupObjects is
	 * non-null it reports 99; before that it reports the requester's channel status for the index,
	 * capped at 99. guard must be 0 on each path that reaches those checks.
	 */
	public int getProgress(byte guard) {
		try {
			if(1 != 1662195143 * this.state) {
				if(guard != 0) {
					throw new IllegalStateException();
				}

				if(this.lazy) {
					if(guard != 0) {
						throw new IllegalStateException();
					}

					if(2 == 1662195143 * this.state) {
						return 100;
					}
				}

				if(null != this.groupObjects) {
					if(guard != 0) {
						throw new IllegalStateException();
					}

					return 99;
				} else {
					int progress = this.requester.getChannelStatus(-1138452907 * Category2.UNSET.value, this.archiveId * 2139342699, 1504854630);
					// Caps the channel status so a finished download still reads 99 until the
					// state switches. A status of 100 becomes 99; 42 stays 42.
					if(progress >= 100) {
						if(guard != 0) {
							throw new IllegalStateException();
						}

						progress = 99;
					}

					return progress;
				}
			} else {
				return 100;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.ah(" + ')');
		}
	}

	/**
	 * Stores the two stores, the requester and the flags, then registers with the requester. store
	 * and masterIndexStore may be null; the other methods test both before use. Registration is
	 * the last step, after every field is set.
	 */
	public Registry(BlockCache store, BlockCache masterIndexStore, OnDemandRequester requester, int slot, boolean releaseGroups, boolean releaseFiles, boolean prefetch, boolean lazy, boolean flagged) {
		super(releaseGroups, releaseFiles);
		try {
			// These defaults are overwritten a few lines below by the arguments.
			this.state = 0;
			this.prefetch = false;
			// Same starting value that prepareFlags writes before queueing any group.
			this.lastQueuedGroup = -1880025627;
			this.lazy = false;
			this.flagged = false;
			this.store = store;
			this.masterIndexStore = masterIndexStore;
			this.archiveId = slot * -1851839165;
			this.prefetch = prefetch;
			this.lazy = lazy;
			this.flagged = flagged;
			this.requester = requester;
			this.requester.addRequestByIndex(this, 2139342699 * this.archiveId, (byte)0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.<init>(" + ')');
		}
	}

	/**
	 * Sizes groupStored to the group count with every entry false, then queues one disk read for each
	 * group that has files. With no local store, or with no group that has files, the state is set
	 * at once, because no read will come back.
	 */
	void prepareFlags(int guard) {
		try {
			// groupObjects must already exist, since the flag array is sized from it, and
			// fileCounts must be at least as long.
			this.groupStored = new boolean[this.groupObjects.length];

			for(int i = 0; i < this.groupStored.length; ++i) {
				// guard must be below 92727506; larger values throw or return early on the paths
				// that reach a check.
				if(guard >= 92727506) {
					throw new IllegalStateException();
				}

				this.groupStored[i] = false;
			}

			if(this.store == null) {
				if(guard >= 92727506) {
					throw new IllegalStateException();
				}

				this.state = -2006574089;
			} else {
				// lastQueuedGroup starts at the value tested against -1 below. Each queued group
				// overwrites it, so after the loop it names the highest group with files.
				this.lastQueuedGroup = -1880025627;

				for(int group = 0; group < this.groupStored.length; ++group) {
					if(guard >= 92727506) {
						throw new IllegalStateException();
					}

					// Groups with no files are never queued, so their flags stay false on this
					// path.
					if(this.fileCounts[group] > 0) {
						if(guard >= 92727506) {
							return;
						}

						// hand the read over to the disk worker thread, starting it when idle
						PendingRequest request = new PendingRequest();
						// A nonzero type asks the worker for a read, unlike the type 0 write
						// requests built in onBlockReceived. registry carries this instance with
						// the request.
						request.type = -1407160419;
						request.key = group;
						request.cache = this.store;
						request.registry = this;
						// The queue lock is released before RequestWorker.lock is taken, so this
						// code never holds both at once.
						synchronized(RequestWorker.pendingQueue) {
							RequestWorker.pendingQueue.addLast(request);
						}

						synchronized(RequestWorker.lock) {
							// A new worker thread is created only when idleTicksLeft reads zero. Every
							// enqueue then resets idleTicksLeft under the same lock.
							if(-900251729 * RequestWorker.idleTicksLeft == 0) {
								if(guard >= 92727506) {
									throw new IllegalStateException();
								}

								// The thread is a daemon, so it does not keep the JVM alive on its
								// own.
								RequestWorker.worker = new Thread(new RequestWorker());
								RequestWorker.worker.setDaemon(true);
								RequestWorker.worker.start();
								RequestWorker.worker.setPriority(5);
							}

							RequestWorker.idleTicksLeft = 754950440;
						}

						this.lastQueuedGroup = group * 1880025627;
					}
				}

				if(this.lastQueuedGroup * 1727520787 == -1) {
					if(guard >= 92727506) {
						throw new IllegalStateException();
					}

					this.state = -2006574089;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.at(" + ')');
		}
	}

	/**
	 * Returns 100 when the group is decoded in memory or flagged present in the local store.
	 * Otherwise it returns the requester's download percentage for this slot and group. groupStored
	 * must be allocated whenever groupObjects[groupId] is null.
	 */
	@Override
	int groupLoadedScoreByte(int groupId, byte guard) {
		try {
			if(null != this.groupObjects[groupId]) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				return 100;
			} else if(this.groupStored[groupId]) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				return 100;
			} else {
				return this.requester.getChannelStatus(2139342699 * this.archiveId, groupId, 1937824705);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.ac(" + ')');
		}
	}

	void clearState() {
		this.state = 281819118;
		this.groupIds = new int[0];
		this.groupChecksums = new int[0];
		this.groupVersions = new int[0];
		this.fileCounts = new int[0];
		this.fileIds = new int[0][];
		this.groupObjects = new Object[0];
		this.fileObjects = new Object[0][];
	}

	public boolean hasData(int hash, int guard) {
		try {
			boolean found;
			// When getCachedEntry finds an entry, guard must be -1818002973 or this throws. A miss
			// returns false for any guard.
			if(this.getCachedEntry(hash, 1362478626) != null) {
				if(guard != -1818002973) {
					throw new IllegalStateException();
				}

				found = true;
			} else {
				found = false;
			}

			return found;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.as(" + ')');
		}
	}

	/**
	 * groupStored must already be allocated; before prepareFlags or initLoad runs it is null and
	 * this throws.
	 */
	public boolean isLoaded(int groupId) {
		return this.groupStored[groupId];
	}

	/**
	 * Each group with files weighs 100, and done sums the per-group scores. For three such groups
	 * scoring 100, 100 and 50, done is 250 and total is 300, so the result is 25000 / 300 = 83
	 * after integer division. An index with no such groups gives 100.
	 */
	public int getOverallProgress() {
		int total = 0;
		int done = 0;

		for(int group = 0; group < this.groupObjects.length; ++group) {
			if(this.fileCounts[group] > 0) {
				total += 100;
				// groupLoadedScoreByte throws unless its guard is negative, so a negative byte is
				// passed.
				done += this.groupLoadedScoreByte(group, (byte)-21);
			}
		}

		if(0 == total) {
			return 100;
		} else {
			// done * 100 is int arithmetic and overflows once done passes about 21 million, which
			// takes more than about 214,000 fully loaded groups.
			return done * 100 / total;
		}
	}

	public boolean isDone() {
		return 1 == this.state * -813066541;
	}

	/**
	 * With verify set, data is a new copy of the index. It is rejected in the ready state, queued
	 * for masterIndexStore, then stored, and the flags are rebuilt. Otherwise data is one group from
	 * the network. It is stamped with its version, written to the local store and, when decode is
	 * set, kept in groupObjects.
	 */
	void onBlockReceived(int groupId, byte[] data, boolean verify, boolean decode) {
		if (verify) {
			// A new index is refused with a RuntimeException once the state test reads 1.
			if (1 == state * 1662195143) throw new RuntimeException();
			if (null != masterIndexStore) {
				PendingRequest request = new PendingRequest();
				// Request type 0 carries the data itself to masterIndexStore on the worker thread.
				// parseIndexChecked and prepareFlags below do not wait for that write.
				request.type = 0;
				request.key = archiveId * 2139342699;
				request.data = data;
				request.cache = masterIndexStore;
				synchronized (RequestWorker.pendingQueue) {
					RequestWorker.pendingQueue.addLast(request);
				}
				synchronized (RequestWorker.lock) {
					if (RequestWorker.idleTicksLeft * -90429245 == 0) {
						RequestWorker.worker = new Thread(new RequestWorker());
						RequestWorker.worker.setDaemon(true);
						RequestWorker.worker.start();
						RequestWorker.worker.setPriority(5);
					}
					RequestWorker.idleTicksLeft = -523364119;
				}
			}

			parseIndexChecked(data, (byte) -113);
			prepareFlags(-670192814);
		} else {
			// Writes the group version big-endian into the last two bytes, over whatever the
			// network left there, before the block is stored or kept. Version 258 gives bytes 1
			// and 2; the disk-read callbacks read that footer back.
			data[data.length - 2] = (byte) (groupVersions[groupId] >> 8);
			data[data.length - 1] = (byte) groupVersions[groupId];
			if (store != null) {
				RequestWorker.submitRequest(groupId, data, store);
				// The flag is set only when a local store exists. groupStored must already be allocated
				// by prepareFlags before this path runs.
				groupStored[groupId] = true;
			}

			if (decode) {
				Object entry;
				if (null == data) {
					entry = null;
				} else if (data.length > 136) {
					Buffer buffer = new DirectBuffer();
					buffer.loadBytes(data, 1657409385);
					entry = buffer;
				} else {
					entry = data;
				}
				// The new entry replaces whatever groupObjects held for that group.
				groupObjects[groupId] = entry;
			}
		}
	}

	/**
	 * Same rules as getProgress without the guard. It gives 100 in the complete state, or in the
	 * second state when lazy is set. Otherwise it gives 99 once groupObjects exists, or else the
	 * index channel status capped at 99.
	 */
	public int getAvailable() {
		if (1 != state * 1662195143 && (!lazy || 2 != state * 1662195143)) {
			if (null != groupObjects) return 99;

			int progress = requester.getChannelStatus(Category2.UNSET.value * -1138452907, archiveId * 2139342699, 677306733);
			if (progress >= 100) progress = 99;

			return progress;
		}
		return 100;
	}

	/**
	 * Like onGroupLoaded, this only asks the requester to prioritize the group for this slot.
	 */
	@Override
	void unloadHook(int groupId) {
		requester.prioritize(archiveId * 2139342699, groupId, 200736238);
	}

	@Override
	void onGroupLoaded(int groupId) {
		requester.prioritize(archiveId * 2139342699, groupId, 414676087);
	}

	/**
	 * Handles a block read back from a store. From masterIndexStore it is this slot's copy of the
	 * master index. It is checked against the CRC and size recorded by setExpected, and it is
	 * requested again from the network when it is missing or either check fails. From any other
	 * source it is a single group. It is accepted only when the CRC of its body and its two-byte
	 * version footer both match the index entry for that group.
	 */
	void onBlockData(BlockCache source, int groupId, byte[] data, boolean decode, byte guard) {
		try {
			if (source == masterIndexStore) {
				// guard must be below -50. At -50 or above, most paths throw or return before
				// doing any work.
				if (guard >= -50) throw new IllegalStateException();
				// A stored index is refused once the complete state is reached; with a valid guard
				// this throws.
				if (state * 1662195143 == 1) {
					if (guard >= -50) return;
					throw new RuntimeException();
				}

				// A missing disk copy of the index is fetched from the network with the expected
				// CRC.
				if (null == data) {
					if (guard >= -50) return;
					requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -433496223);
					return;
				}

				// The CRC covers the whole stored block, header included, and must equal
				// expectedCrc after rescaling.
				crc.reset();
				crc.update(data, 0, data.length);
				int crcVal = (int) crc.getValue();

				if (expectedCrc * -1014943143 != crcVal) {
					if (guard >= -50) return;
					requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -1392683393);
					return;
				}

				// decompressContainer unpacks the block, and its first byte is the index format
				// version. Only 5, 6 and 7 are accepted. Any other version throws with version,
				// slot and group in the message instead of asking again.
				ByteStream reader = new ByteStream(decompressContainer(data));
				int version = reader.readUByte((byte) -49);

				if (version < 5 || version > 7) {
					if (guard >= -50) return;
					throw new RuntimeException(version + "," + archiveId * 2139342699 + "," + groupId);
				}

				int size = 0;
				// Only versions 6 and 7 carry a size int, so a version 5 index is compared using a
				// size of 0.
				if (version >= 6) {
					if (guard >= -50) throw new IllegalStateException();
					size = reader.readInt((short) -6699);
				}

				// A size mismatch is handled like a bad CRC: the index is requested again and this
				// copy is dropped.
				if (size != expectedSize * 2065943831) {
					requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -1805513569);
					return;
				}

				// parseIndexChecked and prepareFlags run only after every check has passed. A block that
				// fails any check is fetched again and never stored.
				parseIndexChecked(data, (byte) -32);
				prepareFlags(-914427665);
				return;
			}

			if (!decode) {
				if (guard >= -50) throw new IllegalStateException();
				// With decode false, this is the answer to a disk read queued by prepareFlags.
				// When the group recorded there as lastQueuedGroup comes back, the state is switched.
				if (lastQueuedGroup * 1727520787 == groupId) {
					state = -2006574089;
				}
			}

			if (null != data) {
				if (guard >= -50) throw new IllegalStateException();
				// A block of two bytes or fewer cannot hold a footer, so it falls through to the
				// missing-block handling below.
				if (data.length > 2) {
					crc.reset();
					// The CRC leaves out the last two bytes, because they hold the version footer
					// written before the block was stored.
					crc.update(data, 0, data.length - 2);
					int crcVal = (int) crc.getValue();

					// The footer is read big-endian: bytes 0x01 then 0x02 give version 258.
					int version = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);

					// Both the CRC and the version must match the index entry. A block with the
					// right body but another version is treated as bad.
					if (crcVal == groupChecksums[groupId]) {
						if (guard >= -50) throw new IllegalStateException();
						if (version == groupVersions[groupId]) {
							groupStored[groupId] = true;

							// On a passing read with decode set, the block is kept in groupObjects
							// the same way network data is kept.
							if (decode) {
								if (guard >= -50) throw new IllegalStateException();
								Object entry;
								if (data == null) {
									entry = null;
								} else if (data.length > 136) {
									if (guard >= -50) throw new IllegalStateException();
									Buffer buffer = new DirectBuffer();
									buffer.loadBytes(data, 1288883946);
									entry = buffer;
								} else {
									entry = data;
								}
								groupObjects[groupId] = entry;
							}

							return;
						}

						if (guard >= -50) throw new IllegalStateException();
					}

					// A bad disk copy clears the flag, so groupLoadedScoreByte falls back to the
					// requester's status for this group.
					groupStored[groupId] = false;

					// Without prefetch, a bad copy is fetched again only when the caller asked for
					// decoding. With prefetch it is always fetched again.
					if (!prefetch) {
						if (guard >= -50) throw new IllegalStateException();
						if (!decode) return;
						if (guard >= -50) throw new IllegalStateException();
					}

					requester.requestResource(this, archiveId * 2139342699, groupId, groupChecksums[groupId], (byte) 2, decode, -482715296);
					return;
				}

				if (guard >= -50) throw new IllegalStateException();
			}

			// Null or too-short data takes the same path as a failed check.
			groupStored[groupId] = false;

			if (!prefetch) {
				if (guard >= -50) throw new IllegalStateException();
				if (!decode) return;
			}

			requester.requestResource(this, archiveId * 2139342699, groupId, groupChecksums[groupId], (byte) 2, decode, -1674923453);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.ax(" + ')');
		}
	}

	@Override
	void onGroupPrefetch(int groupId) {
		// The null check on groupStored lets this run before prepareFlags has allocated the array. In
		// that case the group is requested from the network.
		if (store != null && null != groupStored && groupStored[groupId]) {
			RequestWorker.fetchResource(groupId, store, this);
		} else {
			requester.requestResource(this, archiveId * 1196137203, groupId, groupChecksums[groupId], (byte) 2, true, -1661116279);
		}

	}

	/**
	 * Same weighted sum as getOverallProgress; guard must not be 402659352.
	 */
	public int getPercent(int guard) {
		try {
			int total = 0;
			int done = 0;

			for(int group = 0; group < this.groupObjects.length; ++group) {
				if(guard == 402659352) {
					throw new IllegalStateException();
				}

				if(this.fileCounts[group] > 0) {
					if(guard == 402659352) {
						throw new IllegalStateException();
					}

					total += 100;
					done += this.groupLoadedScoreByte(group, (byte)-78);
				}
			}

			if(0 == total) {
				if(guard == 402659352) {
					throw new IllegalStateException();
				} else {
					return 100;
				}
			} else {
				return done * 100 / total;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.aq(" + ')');
		}
	}

	/**
	 * Same reset as clearState and resetArrays.
	 */
	void clearStateAlt() {
		this.state = 281819118;
		this.groupIds = new int[0];
		this.groupChecksums = new int[0];
		this.groupVersions = new int[0];
		this.fileCounts = new int[0];
		this.fileIds = new int[0][];
		this.groupObjects = new Object[0];
		this.fileObjects = new Object[0][];
	}

	/**
	 * Same result as getAvailable.
	 */
	public int getStatus() {
		if(1 != this.state * 1662195143 && (!this.lazy || 2 != 1662195143 * this.state)) {
			if(null != this.groupObjects) {
				return 99;
			} else {
				int progress = this.requester.getChannelStatus(-1138452907 * Category2.UNSET.value, this.archiveId * 2139342699, -4938101);
				if(progress >= 100) {
					progress = 99;
				}

				return progress;
			}
		} else {
			return 100;
		}
	}

	/**
	 * Same weighted sum as getOverallProgress.
	 */
	public int getAverageProgress() {
		int total = 0;
		int done = 0;

		for(int group = 0; group < this.groupObjects.length; ++group) {
			if(this.fileCounts[group] > 0) {
				total += 100;
				done += this.groupLoadedScoreByte(group, (byte)-75);
			}
		}

		if(0 == total) {
			return 100;
		} else {
			return done * 100 / total;
		}
	}

	/**
	 * Same handling as onBlockReceived: modern selects the index path and load selects decoding.
	 * tag must be below -67436293; larger values throw or return early.
	 */
	void onDataReceived(int index, byte[] data, boolean modern, boolean load, int tag) {
		try {
			if(modern) {
				if(tag >= -67436293) {
					throw new IllegalStateException();
				}

				if(1 == this.state * 1662195143) {
					if(tag >= -67436293) {
						return;
					}

					throw new RuntimeException();
				}

				if(null != this.masterIndexStore) {
					if(tag >= -67436293) {
						throw new IllegalStateException();
					}

					PendingRequest request = new PendingRequest();
					request.type = 0;
					request.key = this.archiveId * 2139342699;
					request.data = data;
					request.cache = this.masterIndexStore;
					synchronized(RequestWorker.pendingQueue) {
						RequestWorker.pendingQueue.addLast(request);
					}

					synchronized(RequestWorker.lock) {
						if(RequestWorker.idleTicksLeft * -900251729 == 0) {
							RequestWorker.worker = new Thread(new RequestWorker());
							RequestWorker.worker.setDaemon(true);
							RequestWorker.worker.start();
							RequestWorker.worker.setPriority(5);
						}

						RequestWorker.idleTicksLeft = 754950440;
					}
				}

				this.parseIndexChecked(data, (byte)-70);
				this.prepareFlags(-2000674557);
			} else {
				// The version footer is written just as in onBlockReceived, before the write is
				// handed to the worker.
				data[data.length - 2] = (byte)(this.groupVersions[index] >> 8);
				data[data.length - 1] = (byte)this.groupVersions[index];
				if(this.store != null) {
					if(tag >= -67436293) {
						throw new IllegalStateException();
					}

					RequestWorker.submitRequest(index, data, this.store);
					this.groupStored[index] = true;
				}

				if(load) {
					if(tag >= -67436293) {
						throw new IllegalStateException();
					}

					Object entry;
					if(null == data) {
						if(tag >= -67436293) {
							throw new IllegalStateException();
						}

						entry = null;
					} else if(data.length > 136) {
						Buffer buffer = new DirectBuffer();
						buffer.loadBytes(data, 1357265283);
						entry = buffer;
					} else {
						entry = data;
					}

					this.groupObjects[index] = entry;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.ae(" + ')');
		}
	}

	/**
	 * Same handling as onBlockReceived, with verify choosing the index path and decode choosing
	 * whether the group is kept.
	 */
	void onBlockDataAlt(int groupId, byte[] data, boolean verify, boolean decode) {
		if(verify) {
			if(1 == 1662195143 * this.state) {
				throw new RuntimeException();
			}

			if(null != this.masterIndexStore) {
				PendingRequest request = new PendingRequest();
				request.type = 0;
				request.key = this.archiveId * 2139342699;
				request.data = data;
				request.cache = this.masterIndexStore;
				synchronized(RequestWorker.pendingQueue) {
					RequestWorker.pendingQueue.addLast(request);
				}

				synchronized(RequestWorker.lock) {
					if(RequestWorker.idleTicksLeft * -900251729 == 0) {
						RequestWorker.worker = new Thread(new RequestWorker());
						RequestWorker.worker.setDaemon(true);
						RequestWorker.worker.start();
						RequestWorker.worker.setPriority(5);
					}

					RequestWorker.idleTicksLeft = 754950440;
				}
			}

			this.parseIndexChecked(data, (byte)-52);
			this.prepareFlags(-370981244);
		} else {
			data[data.length - 2] = (byte)(this.groupVersions[groupId] >> 8);
			data[data.length - 1] = (byte)this.groupVersions[groupId];
			if(this.store != null) {
				RequestWorker.submitRequest(groupId, data, this.store);
				this.groupStored[groupId] = true;
			}

			if(decode) {
				Object entry;
				if(null == data) {
					entry = null;
				} else if(data.length > 136) {
					Buffer buffer = new DirectBuffer();
					buffer.loadBytes(data, 2065047097);
					entry = buffer;
				} else {
					entry = data;
				}

				this.groupObjects[groupId] = entry;
			}
		}

	}

	/**
	 * Same choice as onGroupPrefetch: a flagged disk copy is read back, and anything else is
	 * requested from the network.
	 */
	@Override
	void onGroupRequest(int groupId) {
		if(this.store != null && null != this.groupStored && this.groupStored[groupId]) {
			RequestWorker.fetchResource(groupId, this.store, this);
		} else {
			this.requester.requestResource(this, this.archiveId * 2139342699, groupId, this.groupChecksums[groupId], (byte)2, true, -1830948143);
		}

	}

	/**
	 * Redraws the minimap image for the given plane and collects the map icons
	 * of the objects in the loaded area.
	 */
	static final void renderMinimap(int plane, int guard) {
		try {
			// Clears every pixel to 0 first, so tiles skipped below stay 0.
			int[] pixels = ImageStore.buffer.pixels;
			int length = pixels.length;

			for(int i = 0; i < length; ++i) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}

				pixels[i] = 0;
			}

			// Rows and columns 1 to 102 are drawn, leaving the outer edge of the 104 by 104 area
			// blank.
			for(int y = 1; y < 103; ++y) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}

				// Consecutive tiles sit 4 pixels apart across and 2048 entries apart down, which
				// is four rows of the 512-wide image. y is flipped, so higher y lands nearer the
				// top. For x 1 and y 102 the offset is 24628 + 1 * 2048 = 26676.
				int offset = 24628 + (103 - y) * 2048;

				for(int x = 1; x < 103; ++x) {
					// A tile with either of the bits in 24 set in its settings is not drawn for
					// this plane.
					if(0 == (GameApplet.cacheHolder.tileSettings[plane][x][y] & 24)) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}

						GameApplet.cacheHolder.sceneGraph.drawMinimapTile(pixels, offset, 512, plane, x, y);
					}

					// For planes below 3, a tile of the plane above with bit 8 set is drawn over
					// the same spot. Plane 3 has no plane above to check.
					if(plane < 3) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}

						if((GameApplet.cacheHolder.tileSettings[1 + plane][x][y] & 8) != 0) {
							GameApplet.cacheHolder.sceneGraph.drawMinimapTile(pixels, offset, 512, 1 + plane, x, y);
						}
					}

					offset += 4;
				}
			}

			// Each channel is 238 plus a random whole number from 0 to 19, minus 10, so it falls
			// between 228 and 247. A random value of 0.5 gives 238 + 10 - 10 = 238. doorColor uses
			// the same range for the red channel only.
			int wallColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
			int doorColor = 238 + (int)(Math.random() * 20.0D) - 10 << 16;
			// The buffer is activated only after the direct pixel pass and before the decoration
			// calls.
			ImageStore.buffer.activate();

			for(int y = 1; y < 103; ++y) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}

				for(int x = 1; x < 103; ++x) {
					if(guard <= -1110919253) {
						throw new IllegalStateException();
					}

					if((GameApplet.cacheHolder.tileSettings[plane][x][y] & 24) == 0) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}

						SocialManager.drawTileDecorations(plane, x, y, wallColor, doorColor, (byte)10);
					}

					if(plane < 3) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}

						if((GameApplet.cacheHolder.tileSettings[plane + 1][x][y] & 8) != 0) {
							SocialManager.drawTileDecorations(1 + plane, x, y, wallColor, doorColor, (byte)10);
						}
					}
				}
			}

			// The icon list is rebuilt from an empty count on every call.
			client.minimapIconCount = 0;

			// Unlike the tile passes, this scan covers the full 0 to 103 range and reads
			// cacheHolder.plane, not the plane argument.
			for(int x = 0; x < 104; ++x) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}

				for(int y = 0; y < 104; ++y) {
					if(guard <= -1110919253) {
						throw new IllegalStateException();
					}

					long tag = GameApplet.cacheHolder.sceneGraph.getObjectTag(2049252501 * GameApplet.cacheHolder.plane, x, y);
					if(tag != 0L) {
						if(guard <= -1110919253) {
							return;
						}

						// A negative mapSceneId means the object adds no icon.
						int iconId = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(tag), 1580466574).mapSceneId * 381882989;
						if(iconId >= 0) {
							if(guard <= -1110919253) {
								throw new IllegalStateException();
							}

							// An object whose icon lookup gives null is skipped and adds no entry.
							if(null == AppletBrowser.getCachedEntry(iconId, (byte)-70).getModelByGenderChecked(false, (byte)-100)) {
								if(guard <= -1110919253) {
									return;
								}
							} else {
								// All three arrays are written at the same index, so minimapIcons,
								// minimapIconX and minimapIconY stay parallel.
								client.minimapIcons[client.minimapIconCount * 1472706269] = AppletBrowser.getCachedEntry(iconId, (byte)-4).getModelByGenderChecked(false, (byte)-100);
								client.minimapIconX[1472706269 * client.minimapIconCount] = x;
								client.minimapIconY[client.minimapIconCount * 1472706269] = y;
								client.minimapIconCount += 716951925;
							}
						}
					}
				}
			}

			TypeKind.surface.bindTarget(146587305);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.js(" + ')');
		}
	}

	/**
	 * Same checks as onBlockData without a guard, with modern in the role of decode. It decides
	 * whether a passing group is kept in groupObjects, and whether a bad copy is fetched again
	 * when prefetch is off.
	 */
	void onVerifiedBlock(BlockCache source, int groupId, byte[] data, boolean modern) {
		if (source == masterIndexStore) {
			if (state * 1662195143 == 1) throw new RuntimeException();

			if (null == data) {
				requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -304592112);
				return;
			}

			crc.reset();
			crc.update(data, 0, data.length);
			int expected = (int) crc.getValue();

			if (expectedCrc * -1014943143 != expected) {
				requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -671240457);
				return;
			}

			ByteStream reader = new ByteStream(decompressContainer(data));
			int version = reader.readUByte((byte) -46);

			if (version < 5 || version > 7) {
				throw new RuntimeException(version + "," + archiveId * 2139342699 + "," + groupId);
			}

			int size = 0;
			if (version >= 6) {
				size = reader.readInt((short) -15263);
			}

			if (size != expectedSize * 2065943831) {
				requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -795343065);
				return;
			}

			parseIndexChecked(data, (byte) -84);
			prepareFlags(-1952858631);
		} else {
			// A non-decoding read of the last queued group switches the state before its checks
			// run, so it switches even when that block turns out bad.
			if (!modern) {
				if (lastQueuedGroup * 1727520787 == groupId) state = -2006574089;
			}

			if (null != data && data.length > 2) {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int computed = (int) crc.getValue();
				int footerVersion = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);

				if (computed == groupChecksums[groupId] && footerVersion == groupVersions[groupId]) {
					groupStored[groupId] = true;

					if (modern) {
						Object entry;
						if (data == null) {
							entry = null;
						} else if (data.length > 136) {
							Buffer buffer = new DirectBuffer();
							buffer.loadBytes(data, 1868082260);
							entry = buffer;
						} else {
							entry = data;
						}
						groupObjects[groupId] = entry;
					}
				} else {
					groupStored[groupId] = false;

					if (prefetch || modern) {
						// modern is passed on as the decode flag of the request, so a fetch made
						// only because of prefetch does not ask for decoding.
						requester.requestResource(this, archiveId * 2139342699, groupId, groupChecksums[groupId], (byte) 2, modern, -1286152751);
					}
				}
			} else {
				groupStored[groupId] = false;

				if (prefetch || modern) {
					requester.requestResource(this, archiveId * 2139342699, groupId, groupChecksums[groupId], (byte) 2, modern, -1707929717);
				}
			}
		}
	}

	/**
	 * Same steps as onVerifiedBlock, with its own multipliers on the state, CRC and size
	 * comparisons.
	 */
	void onVerifiedBlockAlt(BlockCache source, int groupId, byte[] data, boolean modern) {
		if (source == masterIndexStore) {
			if (state * -823669142 == 1) throw new RuntimeException();

			if (null == data) {
				requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1859636789, (byte) 0, true, -285435587);
				return;
			}

			crc.reset();
			crc.update(data, 0, data.length);
			int expected = (int) crc.getValue();

			if (expectedCrc * 9820253 != expected) {
				requester.requestResource(this, Category2.UNSET.value * 792016358, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -430023018);
				return;
			}

			ByteStream reader = new ByteStream(decompressContainer(data));
			int version = reader.readUByte((byte) -6);

			if (version < 5 || version > 7) {
				throw new RuntimeException(version + "," + archiveId * 2139342699 + "," + groupId);
			}

			int size = 0;
			if (version >= 6) {
				size = reader.readInt((short) -7398);
			}

			if (size != expectedSize * -1804233941) {
				requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * 260047026, (byte) 0, true, -1717948448);
				return;
			}

			parseIndexChecked(data, (byte) -47);
			prepareFlags(-41825222);
		} else {
			if (!modern) {
				if (lastQueuedGroup * 1727520787 == groupId) state = -2006574089;
			}

			if (null != data && data.length > 2) {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int computed = (int) crc.getValue();
				int footerVersion = (data[data.length - 1] & 0xff) + ((data[data.length - 2] & 0xff) << 8);

				if (computed == groupChecksums[groupId] && footerVersion == groupVersions[groupId]) {
					groupStored[groupId] = true;

					if (modern) {
						Object entry;
						if (data == null) {
							entry = null;
						} else if (data.length > 136) {
							Buffer buffer = new DirectBuffer();
							buffer.loadBytes(data, 1848321422);
							entry = buffer;
						} else {
							entry = data;
						}
						groupObjects[groupId] = entry;
					}
				} else {
					groupStored[groupId] = false;

					if (prefetch || modern) {
						requester.requestResource(this, archiveId * 2139342699, groupId, groupChecksums[groupId], (byte) 2, modern, -1910595210);
					}
				}
			} else {
				groupStored[groupId] = false;

				if (prefetch || modern) {
					requester.requestResource(this, archiveId * -2131991318, groupId, groupChecksums[groupId], (byte) 2, modern, -671818573);
				}
			}
		}
	}

	/**
	 * Same as setExpected without the guard.
	 */
	void setExpectedAlt(int checksum, int size) {
		expectedCrc = checksum * 818607593;
		expectedSize = size * -754828633;
		if (null != masterIndexStore) {
			RequestWorker.fetchResource(archiveId * 2139342699, masterIndexStore, this);
		} else {
			requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -2132282445);
		}
	}

	/**
	 * Same steps as prepareFlags without a guard, using its own constants for the state, request
	 * type and lastQueuedGroup.
	 */
	void initLoad() {
		groupStored = new boolean[groupObjects.length];

		for (int i = 0; i < groupStored.length; ++i) {
			groupStored[i] = false;
		}

		if (store == null) {
			state = 1875779979;
		} else {
			lastQueuedGroup = 743481601;

			for (int i = 0; i < groupStored.length; ++i) {
				if (fileCounts[i] > 0) {
					PendingRequest request = new PendingRequest();
					request.type = -1393157802;
					request.key = i;
					request.cache = store;
					request.registry = this;
					synchronized (RequestWorker.pendingQueue) {
						RequestWorker.pendingQueue.addLast(request);
					}
					synchronized (RequestWorker.lock) {
						if (-900251729 * RequestWorker.idleTicksLeft == 0) {
							RequestWorker.worker = new Thread(new RequestWorker());
							RequestWorker.worker.setDaemon(true);
							RequestWorker.worker.start();
							RequestWorker.worker.setPriority(5);
						}
						RequestWorker.idleTicksLeft = 1867716678;
					}
					lastQueuedGroup = i * -586970568;
				}
			}

			if (lastQueuedGroup * 1727520787 == -1) {
				state = -2006574089;
			}
		}
	}

	/**
	 * Same steps and constants as prepareFlags, without a guard.
	 */
	void initLoadAll() {
		groupStored = new boolean[groupObjects.length];

		for (int i = 0; i < groupStored.length; ++i) {
			groupStored[i] = false;
		}

		if (store == null) {
			state = -2006574089;
		} else {
			lastQueuedGroup = -1880025627;

			for (int i = 0; i < groupStored.length; ++i) {
				if (fileCounts[i] > 0) {
					PendingRequest request = new PendingRequest();
					request.type = -1407160419;
					request.key = i;
					request.cache = store;
					request.registry = this;
					synchronized (RequestWorker.pendingQueue) {
						RequestWorker.pendingQueue.addLast(request);
					}
					synchronized (RequestWorker.lock) {
						if (-900251729 * RequestWorker.idleTicksLeft == 0) {
							RequestWorker.worker = new Thread(new RequestWorker());
							RequestWorker.worker.setDaemon(true);
							RequestWorker.worker.start();
							RequestWorker.worker.setPriority(5);
						}
						RequestWorker.idleTicksLeft = 754950440;
					}
					lastQueuedGroup = 1880025627 * i;
				}
			}

			if (lastQueuedGroup * 1727520787 == -1) {
				state = -2006574089;
			}
		}
	}

	/**
	 * Same rule as groupLoadedScoreByte: a decoded object or the groupStored flag counts as 100, and
	 * otherwise the download percentage is returned.
	 */
	@Override
	int groupReadyScore(int groupId) {
		if (null != groupObjects[groupId]) return 100;
		if (groupStored[groupId]) return 100;
		return requester.getChannelStatus(archiveId * 2139342699, groupId, 1823570297);
	}

	/**
	 * Same rule as groupReadyScore.
	 */
	@Override
	int groupLoadedScore(int groupId) {
		if (null != groupObjects[groupId]) return 100;
		if (groupStored[groupId]) return 100;
		return requester.getChannelStatus(archiveId * 2139342699, groupId, 20781615);
	}

	/**
	 * Same rule as groupReadyScore.
	 */
	@Override
	int groupCachedScore(int groupId) {
		if (null != groupObjects[groupId]) return 100;
		if (groupStored[groupId]) return 100;
		return requester.getChannelStatus(archiveId * 2139342699, groupId, 409121640);
	}

	/**
	 * groupStored must be allocated before this is called.
	 */
	public boolean isLoadedAt(int index) {
		return groupStored[index];
	}

	/**
	 * Same handling as onBlockReceived, with modern choosing the index path.
	 */
	void onBlock(int groupId, byte[] data, boolean modern, boolean decode) {
		if (modern) {
			if (1279491651 * state == 1) throw new RuntimeException();

			if (null != masterIndexStore) {
				PendingRequest request = new PendingRequest();
				request.type = 0;
				request.key = archiveId * 971300283;
				request.data = data;
				request.cache = masterIndexStore;
				synchronized (RequestWorker.pendingQueue) {
					RequestWorker.pendingQueue.addLast(request);
				}
				synchronized (RequestWorker.lock) {
					if (RequestWorker.idleTicksLeft * -900251729 == 0) {
						RequestWorker.worker = new Thread(new RequestWorker());
						RequestWorker.worker.setDaemon(true);
						RequestWorker.worker.start();
						RequestWorker.worker.setPriority(5);
					}
					RequestWorker.idleTicksLeft = -368060974;
				}
			}

			parseIndexChecked(data, (byte) 0);
			prepareFlags(-760352609);
		} else {
			// Footer written big-endian as in onBlockReceived, so the later disk read can check
			// it.
			data[data.length - 2] = (byte) (groupVersions[groupId] >> 8);
			data[data.length - 1] = (byte) groupVersions[groupId];

			if (store != null) {
				RequestWorker.submitRequest(groupId, data, store);
				groupStored[groupId] = true;
			}

			if (decode) {
				Object entry;
				if (null == data) {
					entry = null;
				} else if (data.length > 136) {
					Buffer buffer = new DirectBuffer();
					buffer.loadBytes(data, 1757721877);
					entry = buffer;
				} else {
					entry = data;
				}
				groupObjects[groupId] = entry;
			}
		}
	}

	/**
	 * Same lookup as isLoaded and isLoadedAt.
	 */
	public boolean isLoadedIndex(int index) {
		return groupStored[index];
	}

	/**
	 * True when getCachedEntry finds something for hash. The three hasEntry methods differ only in
	 * the second argument they pass.
	 */
	public boolean hasEntry(int hash) {
		return getCachedEntry(hash, 854793964) != null;
	}

	public boolean hasEntryAlt(int hash) {
		return getCachedEntry(hash, 591614358) != null;
	}

	public boolean hasEntryOther(int hash) {
		return getCachedEntry(hash, 721431178) != null;
	}

	/**
	 * Same choice as onGroupRequest between a flagged disk copy and a network request.
	 */
	@Override
	void onGroupEvict(int groupId) {
		if (store != null && null != groupStored && groupStored[groupId]) {
			RequestWorker.fetchResource(groupId, store, this);
		} else {
			requester.requestResource(this, archiveId * 353029968, groupId, groupChecksums[groupId], (byte) 2, true, -1840205756);
		}

	}

	/**
	 * Same handling as onBlockData without a guard.
	 */
	void onDataBlock(BlockCache source, int groupId, byte[] data, boolean decode) {
		if (source == masterIndexStore) {
			if (state * 1662195143 == 1) throw new RuntimeException();

			if (null == data) {
				requester.requestResource(this, 1749052484 * Category2.UNSET.value, archiveId * 1251137434, 1620724209 * expectedCrc, (byte) 0, true, -316325919);
				return;
			}

			crc.reset();
			crc.update(data, 0, data.length);
			int expected = (int) crc.getValue();

			if (expectedCrc * -87698186 != expected) {
				requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 2139342699, expectedCrc * -1014943143, (byte) 0, true, -582955484);
				return;
			}

			ByteStream reader = new ByteStream(decompressContainer(data));
			int version = reader.readUByte((byte) -32);

			if (version < 5 || version > 7) {
				throw new RuntimeException(version + "," + archiveId * 2139342699 + "," + groupId);
			}

			int size = 0;
			if (version >= 6) {
				size = reader.readInt((short) -30637);
			}

			if (size != expectedSize * 2065943831) {
				requester.requestResource(this, Category2.UNSET.value * -1138452907, archiveId * 498237508, expectedCrc * -1765618724, (byte) 0, true, -2051489419);
				return;
			}

			parseIndexChecked(data, (byte) -50);
			prepareFlags(-460693260);
		} else {
			if (!decode) {
				if (lastQueuedGroup * 1727520787 == groupId) state = -2006574089;
			}

			if (null != data && data.length > 2) {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int computed = (int) crc.getValue();
				int version = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);

				if (computed == groupChecksums[groupId] && version == groupVersions[groupId]) {
					groupStored[groupId] = true;

					if (decode) {
						Object entry;
						if (data == null) {
							entry = null;
						} else if (data.length > 136) {
							Buffer buffer = new DirectBuffer();
							buffer.loadBytes(data, 1623064199);
							entry = buffer;
						} else {
							entry = data;
						}
						groupObjects[groupId] = entry;
					}
				} else {
					groupStored[groupId] = false;

					if (prefetch || decode) {
						requester.requestResource(this, archiveId * -740419387, groupId, groupChecksums[groupId], (byte) 2, decode, -1551016888);
					}
				}
			} else {
				groupStored[groupId] = false;

				if (prefetch || decode) {
					requester.requestResource(this, archiveId * 2139342699, groupId, groupChecksums[groupId], (byte) 2, decode, -1077321395);
				}
			}
		}
	}

	/**
	 * Same weighted sum as getOverallProgress.
	 */
	public int getWeightedProgress() {
		int total = 0;
		int done = 0;

		for(int group = 0; group < this.groupObjects.length; ++group) {
			if(this.fileCounts[group] > 0) {
				total += 100;
				done += this.groupLoadedScoreByte(group, (byte)-74);
			}
		}

		if(0 == total) {
			return 100;
		} else {
			return done * 100 / total;
		}
	}

	/**
	 * Same weighted sum as getOverallProgress.
	 */
	public int getGroupWeight() {
		int total = 0;
		int done = 0;

		for(int group = 0; group < this.groupObjects.length; ++group) {
			if(this.fileCounts[group] > 0) {
				total += 100;
				done += this.groupLoadedScoreByte(group, (byte)-77);
			}
		}

		if(0 == total) {
			return 100;
		} else {
			return done * 100 / total;
		}
	}

	/**
	 * The guard is not read, and groupStored must be allocated.
	 */
	public boolean hasFlag(int groupId, int guard) {
		try {
			return this.groupStored[groupId];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.au(" + ')');
		}
	}

	/**
	 * Runs one world map or model script command chosen by id. Arguments are read from
	 * ScriptStack.intStack, and results are written back there or to stringStack. It returns 1 for
	 * an id handled here and 2 for any other id. Most ids require guard to be exactly 1 and throw
	 * otherwise.
	 */
	static int executeScript(int id, ScriptContext context, boolean invoked, byte guard) {
		try {
			if(id == 6600) {
				// Uses the current plane and the player's fine position converted to tile
				// coordinates.
				int plane = GameApplet.cacheHolder.plane * 2049252501;
				// The fine position is shifted right by 7, which is 128 units per tile, and added
				// to the area base. A fine x of 1280 is tile 10 past baseTileX.
				int x = GameApplet.cacheHolder.baseTileX * -1670285575 + (1044338629 * PlayerState.sharedState.worldX >> 7);
				int y = 1186505997 * GameApplet.cacheHolder.baseTileY + (-44433783 * PlayerState.sharedState.worldY >> 7);
				WorldMapHolder.worldMap.setTileCoords(plane, x, y, true, -1551494790);
				return 1;
			}

			if(6601 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// Reads a map id and writes the bounds' text, or an empty string when findBounds
				// finds none.
				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				String text = "";
				Bounds bounds = WorldMapHolder.worldMap.findBounds(mapId, 375796056);
				if(bounds != null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					text = bounds.getText(1516921793);
				}

				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = text;
				return 1;
			}

			if(id == 6602) {
				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				WorldMapHolder.worldMap.removeEntry(mapId, -1364107327);
				return 1;
			}

			if(6603 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.getCount((byte)-57);
				return 1;
			}

			if(6604 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				WorldMapHolder.worldMap.activate(mapId, (byte)36);
				return 1;
			}

			if(6605 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// This branch requires guard 1, so the result is 1 when hasItem is true and 0
				// otherwise.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.hasItem(1514325203)?(guard == 1?1:0):0;
				return 1;
			}

			if(6606 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// PackedString unpacks the int into plane, x and y fields, which are passed on
				// after scaling.
				PackedString position = new PackedString(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447]);
				WorldMapHolder.worldMap.setCell(-556958301 * position.x, 1962491797 * position.y, (byte)0);
				return 1;
			}

			if(id == 6607) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int packed = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				PackedString position = new PackedString(packed);
				WorldMapHolder.worldMap.markCell(-556958301 * position.x, 1962491797 * position.y, (byte)-18);
				return 1;
			}

			if(id == 6608) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int packed = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				PackedString position = new PackedString(packed);
				WorldMapHolder.worldMap.setFlagAt(position.plane * -1769372871, position.x * -556958301, 1962491797 * position.y, (byte)-86);
				return 1;
			}

			if(6609 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int packed = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				PackedString position = new PackedString(packed);
				WorldMapHolder.worldMap.clearFlagAt(position.plane * -1769372871, -556958301 * position.x, 1962491797 * position.y, -2053353057);
				return 1;
			}

			if(6610 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// Width is written before height, so they land on the stack in that order.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.getCanvasWidth(-679471745);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.getCanvasHeight((byte)-123);
				return 1;
			}

			if(6611 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				Bounds bounds = WorldMapHolder.worldMap.findBounds(mapId, -1604405794);
				if(null == bounds) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					// No bounds writes 0 in place of the packed rectangle.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.toRect((short)326).packedJ((byte)80);
				}

				return 1;
			}

			if(id == 6612) {
				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				Bounds bounds = WorldMapHolder.worldMap.findBounds(mapId, -1923389637);
				if(null == bounds) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				} else {
					// Sizes are 64 units per bounds step: minX 10 and maxX 12 give (12 - 10 + 1) *
					// 64 = 192. No bounds writes 0 for both.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = (bounds.getMaxX((byte)124) - bounds.getMinX(1683946586) + 1) * 64;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = (bounds.getMaxY((byte)45) - bounds.getMinY(1701617392) + 1) * 64;
				}

				return 1;
			}

			if(id == 6613) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				Bounds bounds = WorldMapHolder.worldMap.findBounds(mapId, -2024810231);
				if(bounds == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				} else {
					// Writes the min corner times 64 and the max corner times 64 plus 63, so the
					// range covers the whole last step. minX 10 and maxX 12 give 640 and 831.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.getMinX(1767202477) * 64;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.getMinY(1701617392) * 64;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.getMaxX((byte)57) * 64 + 64 - 1;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.getMaxY((byte)97) * 64 + 64 - 1;
				}

				return 1;
			}

			if(id == 6614) {
				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				Bounds bounds = WorldMapHolder.worldMap.findBounds(mapId, 1962698047);
				if(bounds == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					// -1 is written when no bounds are found for the map id.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.getFlags(-1892080025);
				}

				return 1;
			}

			if(id == 6615) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				PackedString position = WorldMapHolder.worldMap.getPlayerPosition(455688264);
				if(position == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					// -1 is written for both coordinates when there is no player position.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = position.x * -556958301;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = position.y * 1962491797;
				}

				return 1;
			}

			if(id == 6616) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.getFlagsAt(604187685);
				return 1;
			}

			if(id == 6617) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int packed = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				PackedString position = new PackedString(packed);
				// findBoundsAt does not take the unpacked position, which is used only for the
				// getTiles lookup. Two -1 values are written when either lookup fails.
				Bounds bounds = WorldMapHolder.worldMap.findBoundsAt((byte)1);
				if(bounds == null) {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					return 1;
				}

				int[] tiles = bounds.getTiles(position.plane * -1769372871, position.x * -556958301, 1962491797 * position.y, (byte)-95);
				if(null == tiles) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = tiles[0];
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = tiles[1];
				}

				return 1;
			}

			if(id == 6618) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int packed = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				PackedString position = new PackedString(packed);
				Bounds bounds = WorldMapHolder.worldMap.findBoundsAt((byte)1);
				if(bounds == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					return 1;
				}

				// Writes the tile's packed value, or one -1 when there is no tile; a missing
				// bounds writes two -1 values.
				PackedString tile = bounds.getTileAt(position.x * -556958301, position.y * 1962491797, (short)255);
				if(null == tile) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = tile.packedJ((byte)80);
				}

				return 1;
			}

			if(id == 6619) {
				// Reads two ints at once: the map id, then a packed position in the next slot.
				// 6620 does the same with true as the third argument.
				StackPointer.intStackSize -= 1664035278;
				WorldMapHolder.worldMap.jumpTo(ScriptStack.intStack[StackPointer.intStackSize * 688799447], new PackedString(ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447]), false, (byte)32);
				return 1;
			}

			if(id == 6620) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				WorldMapHolder.worldMap.jumpTo(ScriptStack.intStack[688799447 * StackPointer.intStackSize], new PackedString(ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447]), true, (byte)32);
				return 1;
			}

			if(id == 6621) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				int mapId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
				PackedString position = new PackedString(ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1]);
				Bounds bounds = WorldMapHolder.worldMap.findBounds(mapId, -1261681977);
				if(bounds == null) {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					return 1;
				}

				// Writes 1 when the bounds contain the tile, and 0 when they do not or when there
				// are no bounds.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.containsTile(position.plane * -1769372871, -556958301 * position.x, position.y * 1962491797, 1477683437)?1:0;
				return 1;
			}

			if(6622 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// Minimum plane first, then maximum.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.getMinPlane(499937463);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.getMaxPlane(-1999601051);
				return 1;
			}

			if(6623 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				PackedString position = new PackedString(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447]);
				// Writes -1 when no bounds contain the position, otherwise the bounds' index.
				Bounds bounds = WorldMapHolder.worldMap.findBoundsPos(position.plane * -1769372871, position.x * -556958301, position.y * 1962491797, (byte)2);
				if(bounds == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = bounds.getIndex((byte)4);
				}

				return 1;
			}

			if(6624 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				WorldMapHolder.worldMap.setSelected(mapId, (byte)52);
				return 1;
			}

			if(6625 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				WorldMapHolder.worldMap.clearSelection(1385461987);
				return 1;
			}

			if(id == 6626) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				WorldMapHolder.worldMap.setHighlight(mapId, (byte)78);
				return 1;
			}

			if(6627 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				WorldMapHolder.worldMap.resetHighlight((byte)-1);
				return 1;
			}

			if(6628 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// Only an argument of exactly 1 enables; 0, 2 or -1 all disable.
				boolean enabled = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				if(enabled) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				WorldMapHolder.worldMap.setFlagMode(enabled, (byte)20);
				return 1;
			}

			if(6629 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mode = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				WorldMapHolder.worldMap.setMode(mode, (byte)21);
				return 1;
			}

			if(id == 6630) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				WorldMapHolder.worldMap.setVisible(mapId, 2019182763);
				return 1;
			}

			if(6631 == id) {
				WorldMapHolder.worldMap.resetAll(65536);
				return 1;
			}

			if(6632 == id) {
				// Same rule: only 1 means locked.
				boolean locked = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				if(locked) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					locked = true;
				}

				WorldMapHolder.worldMap.setLocked(locked, 220507953);
				return 1;
			}

			if(6633 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// Reads the map id and a flag value from adjacent slots, and the flag counts as
				// set only when it is 1. 6634 reads the same pair for setSizeChecked.
				StackPointer.intStackSize -= 1664035278;
				int mapId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
				int flagValue = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
				boolean enabled = 1 == flagValue;
				if(enabled) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				WorldMapHolder.worldMap.setSize(mapId, enabled, -1807632120);
				return 1;
			}

			if(id == 6634) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				int mapId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
				int flagValue = ScriptStack.intStack[1 + 688799447 * StackPointer.intStackSize];
				boolean enabled = 1 == flagValue;
				if(enabled) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				WorldMapHolder.worldMap.setSizeChecked(mapId, enabled, 121136032);
				return 1;
			}

			if(6635 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// This branch requires guard 1, so the result is 1 or 0 from hasFlagSet.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.hasFlagSet(688799447)?(guard == 1?1:0):0;
				return 1;
			}

			if(6636 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapHolder.worldMap.isAvailable(mapId, 1897890849)?(guard == 1?1:0):0;
				return 1;
			}

			if(6637 == id) {
				int mapId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// The result slot is computed before the isEnabled call, and then 1 or 0 is
				// written there.
				int[] intStack = ScriptStack.intStack;
				int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if(WorldMapHolder.worldMap.isEnabled(mapId, -1555664169)) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				intStack[slot] = result;
				return 1;
			}

			if(6638 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				int mapId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
				PackedString position = new PackedString(ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1]);
				// Writes -1 when findCell finds no cell, otherwise the cell's packed value.
				PackedString found = WorldMapHolder.worldMap.findCell(mapId, position, 1968820504);
				if(null == found) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = found.packedJ((byte)80);
				}

				return 1;
			}

			if(id == 6639) {
				// Writes the cell's id and packed map position, or -1 for both when there is no
				// cell. 6640 does the same with getCellB.
				ArrayAllocator cell = WorldMapHolder.worldMap.getCellA(-206797207);
				if(null == cell) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = cell.getIdAt(468922444);
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = cell.mapPosition.packedJ((byte)80);
				}

				return 1;
			}

			if(6640 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				ArrayAllocator cell = WorldMapHolder.worldMap.getCellB((byte)32);
				if(cell == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = cell.getIdAt(468922444);
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = cell.mapPosition.packedJ((byte)80);
				}

				return 1;
			}

			if(id == 6693) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// An element without a name writes an empty string instead of null.
				ModelDefinition2 element = AppletBrowser.getCachedEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (byte)-73);
				if(null == element.name) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				} else {
					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = element.name;
				}

				return 1;
			}

			if(6694 == id) {
				ModelDefinition2 element = AppletBrowser.getCachedEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (byte)-40);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1570467255 * element.scale;
				return 1;
			}

			if(6695 == id) {
				ModelDefinition2 element = AppletBrowser.getCachedEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (byte)-8);
				if(element == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					// Writes -1 when no cached entry is found.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = element.brightness * -1379816205;
				}

				return 1;
			}

			if(id == 6696) {
				ModelDefinition2 element = AppletBrowser.getCachedEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (byte)-111);
				if(null == element) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					// Writes -1 when no cached entry is found, otherwise the default model id.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = element.defaultModelId * -1044903649;
				}

				return 1;
			}

			if(6697 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				// Ids 6697 to 6699 read FlagComparator.ownerPanel: its priority, then its packed
				// from and to positions.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1192052067 * FlagComparator.ownerPanel.priority;
				return 1;
			}

			if(id == 6698) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = FlagComparator.ownerPanel.from.packedJ((byte)80);
				return 1;
			}

			if(6699 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = FlagComparator.ownerPanel.to.packedJ((byte)80);
				return 1;
			} else {
				// Any id not handled above returns 2 and leaves both stacks untouched.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ok.bk(" + ')');
		}
	}
}
