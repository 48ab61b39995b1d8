package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.EOFException;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The disk cache: main_file_cache.dat2 with its index files, opened by Download.request in the
 * data directory, written and read through BlockCache as the disk worker does, and read back
 * after the client's reload path has closed and reopened them.
 */
class DiskCacheTest {

	@TempDir
	Path dir;

	/** Opens the cache files as the client's reset does (GameUtils.resetGameState). */
	void open() throws Exception {
		DataDirectory.location = dir.toFile();
		DataDirectory.available = true;
		Download.request("test", "", 0, 0, 3, (byte) 1);
	}

	/** The reload path: the disk worker is stopped, the files flushed and closed, then reopened. */
	void reopen() throws Exception {
		RequestWorker.awaitIdle();
		Codec.reinitAll(2034697086);
		Download.request("test", "", 0, 0, 3, (byte) 1);
	}

	/** Closes the files before the directory goes, and leaves no data directory behind. */
	@AfterEach
	void close() {
		RequestWorker.awaitIdle();
		Codec.reinitAll(2034697086);
		DataDirectory.available = false;
	}

	static BlockCache index(int id) {
		return new BlockCache(id, Sound.dataFile, IndexComparator.typeTable[id], 1000000);
	}

	static BlockCache master() {
		return new BlockCache(255, Sound.dataFile, Sound.indexFile, 500000);
	}

	static void write(BlockCache cache, int id, byte[] data) {
		assertTrue(cache.writeEntry(id, data, data.length, 88936568));
	}

	static byte[] read(BlockCache cache, int id) {
		return cache.readEntry(id, -399191126);
	}

	@Test
	void entriesAreReadBackAfterAReopen() throws Exception {
		open();
		byte[] small = ArchiveTest.bytes(100, 1);
		byte[] chained = ArchiveTest.bytes(1300, 2);
		byte[] bigId = ArchiveTest.bytes(1100, 3);
		byte[] table = ArchiveTest.bytes(40, 4);
		write(index(2), 1, small);
		write(index(2), 2, chained);
		write(index(1), 70000, bigId);
		write(master(), 2, table);

		reopen();
		assertArrayEquals(small, read(index(2), 1));
		assertArrayEquals(chained, read(index(2), 2));
		assertArrayEquals(bigId, read(index(1), 70000));
		assertArrayEquals(table, read(master(), 2));
		assertTrue(new File(Sound.directory, "main_file_cache.idx255").length() >= 18);
		// Other indexes and ids have nothing.
		assertNull(read(index(1), 1));
		assertNull(read(index(2), 3));
		assertNull(read(index(2), 100000));
	}

	/** Groups the update server brings are queued as Registry.onBlockData does and all written. */
	@Test
	void everyQueuedWriteReachesTheDisk() throws Exception {
		open();
		// Queued back to back: the worker may not end while writes wait behind the first.
		synchronized (RequestWorker.lock) {
			for (int id = 0; id < 3; id++) {
				RequestWorker.submitRequest(id, ArchiveTest.bytes(600, id), index(2));
			}
		}
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			synchronized (RequestWorker.pendingQueue) {
				if (RequestWorker.pendingQueue.firstCursor() == null) {
					break;
				}
			}
			assertTrue(System.currentTimeMillis() < end, "writes left queued");
			Thread.sleep(5);
		}
		reopen();
		for (int id = 0; id < 3; id++) {
			assertArrayEquals(ArchiveTest.bytes(600, id), read(index(2), id));
		}
	}

	@Test
	void sectorChainRules() throws Exception {
		open();
		BlockCache cache = index(2);
		write(cache, 1, ArchiveTest.bytes(1300, 1));
		write(cache, 2, ArchiveTest.bytes(10, 2));
		long length = Sound.dataFile.getLengthChecked((byte) 27);
		// Rewriting an entry uses its own sectors again, so the file does not grow.
		byte[] again = ArchiveTest.bytes(1300, 3);
		write(cache, 1, again);
		assertEquals(length, Sound.dataFile.getLengthChecked((byte) 27));
		assertArrayEquals(again, read(cache, 1));
		// A longer rewrite keeps the old chain and appends the rest; a shorter one ends early.
		byte[] longer = ArchiveTest.bytes(2000, 4);
		write(cache, 1, longer);
		assertArrayEquals(longer, read(cache, 1));
		byte[] shorter = ArchiveTest.bytes(30, 5);
		write(cache, 1, shorter);
		assertArrayEquals(shorter, read(cache, 1));
		assertArrayEquals(ArchiveTest.bytes(10, 2), read(cache, 2));

		// The same id in another index is kept apart by the index byte in each sector header.
		write(index(1), 2, ArchiveTest.bytes(50, 6));
		assertArrayEquals(ArchiveTest.bytes(10, 2), read(cache, 2));
		// An index record whose first sector belongs to another entry reads as missing.
		byte[] record = new byte[6];
		IndexComparator.typeTable[2].seek(2 * 6);
		IndexComparator.typeTable[2].readRange(record, 0, 6, 1664120562);
		IndexComparator.typeTable[2].seek(9 * 6);
		IndexComparator.typeTable[2].writeRangeChecked(record, 0, 6, (byte) -33);
		assertNull(read(cache, 9));
		// Entries above the limit are refused.
		BlockCache limited = new BlockCache(2, Sound.dataFile, IndexComparator.typeTable[2], 1000);
		assertThrows(RuntimeException.class, () -> limited.writeEntry(3, new byte[1001], 1001, 88936568));
	}

	@Test
	void aFileStoreRefusesWritesPastItsCapacity() throws Exception {
		File file = dir.resolve("capped.dat").toFile();
		FileStore store = new FileStore(file, "rw", 100L);
		store.writeChecked(new byte[60], 0, 60, 833290154);
		assertThrows(EOFException.class, () -> store.writeChecked(new byte[50], 0, 50, 833290154));
		store.closeWithFlag(true, 816692856);
		// The refused write marks the file as too long, so the next open starts it empty.
		assertEquals(101, file.length());
		FileStore reopened = new FileStore(file, "rw", 100L);
		assertEquals(0, reopened.length(65535));
		reopened.closeWithFlag(true, 816692856);
	}

	/** A client tick's cache steps: the update-server transfer, then finished disk reads. */
	static void tickUntil(OnDemandRequester requester, java.util.function.BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			requester.pollNetwork();
			RequestWorker.drainCompletedA();
			Thread.sleep(2);
		}
	}

	@Test
	void anArchiveReadsItsTableAndGroupsBackFromDisk() throws Exception {
		open();
		int slot = UpdateServerTest.SLOT;
		// An earlier run left the reference table in idx255 and the groups with their version
		// footers in the slot's index; the copy of group 0 does not match its table entry.
		write(master(), slot, UpdateServerTest.TABLE);
		byte[] group7 = ArchiveTest.padded(UpdateServerTest.GROUP);
		group7[group7.length - 1] = 2;
		write(index(slot), 7, group7);
		byte[] group0 = ArchiveTest.padded(ArchiveTest.plain(new byte[1]));
		group0[group0.length - 1] = 9;
		write(index(slot), 0, group0);

		OnDemandRequester requester = new OnDemandRequester();
		Registry archive = new Registry(index(slot), master(), requester, slot, false, true, true, false, false);
		try (UpdateServerTest.Peer peer = new UpdateServerTest.Peer().attach(requester)) {
			peer.expect(requester, 2, 0, 0, 0);
			// Only the checksum table comes from the server.
			peer.expect(requester, 1, 255, 0, 255);
			peer.send(UpdateServerTest.answer(255, 255, UpdateServerTest.checksumTable(slot, UpdateServerTest.TABLE), 0));
			tickUntil(requester, archive::isReady);
			assertArrayEquals(UpdateServerTest.FILE, archive.readFile(7, 0, (byte) 0));
			// The stale group is fetched again in the background.
			peer.expect(requester, 0, slot, 0, 0);
			assertEquals(0, peer.available());
		}
	}
}
