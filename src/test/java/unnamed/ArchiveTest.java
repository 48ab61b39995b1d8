package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Archives as the update server fills them: a reference table and group containers arrive through
 * Registry.onDataReceived (the call OnDemandRequester makes), then files are read by group and
 * file id, by name, and from XTEA-keyed groups. Tables and containers are laid out the way the
 * stand-in's CacheBuilder lays them out.
 */
class ArchiveTest {

	/** The request tag OnDemandRequester passes to onDataReceived. */
	static final int TAG = -1292672301;

	static final class Group {
		final int id;
		final String name;
		final List<String> fileNames = new ArrayList<>();
		final List<byte[]> files = new ArrayList<>();
		int[] fileIds;

		Group(int id, String name) {
			this.id = id;
			this.name = name;
		}

		Group file(String name, byte[] data) {
			fileNames.add(name);
			files.add(data);
			return this;
		}
	}

	static int nameHash(String name) {
		int hash = 0;
		for (char c : name.toLowerCase().toCharArray()) {
			hash = (hash << 5) - hash + (byte) c;
		}
		return hash;
	}

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	static byte[] bytes(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = (byte) (i * 31 + seed);
		}
		return data;
	}

	static void smart(DataOutputStream out, int format, int value) throws IOException {
		if (format >= 7 && value > 32767) {
			out.writeInt(value | 0x80000000);
		} else {
			out.writeShort(value);
		}
	}

	/** Reference table: format (6 or 7), revision, name flag, ids, names, CRCs, versions, files. */
	static byte[] table(int format, int[] crcs, Group... groups) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(format);
		out.writeInt(1);
		out.writeByte(1);
		smart(out, format, groups.length);
		int previous = 0;
		for (Group group : groups) {
			smart(out, format, group.id - previous);
			previous = group.id;
		}
		for (Group group : groups) {
			out.writeInt(nameHash(group.name));
		}
		for (int crc : crcs) {
			out.writeInt(crc);
		}
		for (int g = 0; g < groups.length; g++) {
			out.writeInt(g + 1);
		}
		for (Group group : groups) {
			smart(out, format, group.files.size());
		}
		for (Group group : groups) {
			int prev = 0;
			for (int f = 0; f < group.files.size(); f++) {
				int id = group.fileIds == null ? f : group.fileIds[f];
				smart(out, format, id - prev);
				prev = id;
			}
		}
		for (Group group : groups) {
			for (String name : group.fileNames) {
				out.writeInt(nameHash(name));
			}
		}
		return bytes.toByteArray();
	}

	/** A group's data: the files cut into the given number of chunks, then the size deltas. */
	static byte[] join(List<byte[]> files, int chunks) throws IOException {
		if (files.size() == 1) {
			return files.get(0);
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		ByteArrayOutputStream sizes = new ByteArrayOutputStream();
		DataOutputStream sizeOut = new DataOutputStream(sizes);
		for (int c = 0; c < chunks; c++) {
			int previous = 0;
			for (byte[] file : files) {
				int from = file.length * c / chunks;
				int to = file.length * (c + 1) / chunks;
				data.write(file, from, to - from);
				sizeOut.writeInt(to - from - previous);
				previous = to - from;
			}
		}
		sizeOut.writeByte(chunks);
		data.write(sizes.toByteArray());
		return data.toByteArray();
	}

	/** Container type 0: type, length, data. */
	static byte[] plain(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeInt(data.length);
		out.write(data);
		return bytes.toByteArray();
	}

	/** Container type 2: type, compressed length, plain length, gzip stream. */
	static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
			gz.write(data);
		}
		byte[] stream = zipped.toByteArray();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.writeInt(stream.length);
		out.writeInt(data.length);
		out.write(stream);
		return bytes.toByteArray();
	}

	/** The plain text of BZIP2_BODY. */
	static final byte[] BZIP2_TEXT = text("bzip2 container, bzip2 container, bzip2 container!");

	/** bz2.compress(BZIP2_TEXT) from python3, less its 4-byte "BZh9" stream header. */
	static final byte[] BZIP2_BODY = {49, 65, 89, 38, 83, 89, 99, 57, 82, 62, 0, 0, 8, 25, -128, 96, 4,
			16, 0, 58, 33, -44, 16, 32, 0, 34, 61, 83, 67, 64, -51, 66, -104, 0, 7, 107, -110, 73, 70,
			90, 44, 73, -79, 20, 34, -121, 17, 2, 62, 46, -28, -118, 112, -95, 32, -58, 114, -92, 124};

	/** Container type 1: type, compressed length, plain length, bzip2 blocks. */
	static byte[] bzip2() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeInt(BZIP2_BODY.length);
		out.writeInt(BZIP2_TEXT.length);
		out.write(BZIP2_BODY);
		return bytes.toByteArray();
	}

	static int crc(byte[] data) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	/** Standard XTEA over the 8-byte blocks from offset 5; a shorter tail stays plain. */
	static byte[] xteaEncrypt(byte[] container, int[] key) {
		byte[] out = container.clone();
		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(out);
		for (int at = 5; at + 8 <= out.length; at += 8) {
			int v0 = buf.getInt(at);
			int v1 = buf.getInt(at + 4);
			int sum = 0;
			for (int round = 0; round < 32; round++) {
				v0 += ((v1 << 4 ^ v1 >>> 5) + v1) ^ (sum + key[sum & 3]);
				sum += 0x9E3779B9;
				v1 += ((v0 << 4 ^ v0 >>> 5) + v0) ^ (sum + key[sum >>> 11 & 3]);
			}
			buf.putInt(at, v0);
			buf.putInt(at + 4, v1);
		}
		return out;
	}

	/** Two spare bytes at the end, as the requester allocates them for the version footer. */
	static byte[] padded(byte[] container) {
		return Arrays.copyOf(container, container.length + 2);
	}

	/**
	 * An archive as the loader builds it for most indexes (no local store here), with its table
	 * delivered and the given group containers after it.
	 */
	static Registry archive(boolean discardAfterRead, byte[] table, Group[] groups, byte[][] containers) {
		Registry archive = new Registry(null, null, new OnDemandRequester(), 2, discardAfterRead, true, true, false, false);
		archive.onDataReceived(2, table, true, true, TAG);
		for (int g = 0; g < groups.length; g++) {
			if (containers[g] != null) {
				archive.onDataReceived(groups[g].id, padded(containers[g]), false, true, TAG);
			}
		}
		return archive;
	}

	static Registry archive(int format, int chunks, Group... groups) throws IOException {
		byte[][] containers = new byte[groups.length][];
		int[] crcs = new int[groups.length];
		for (int g = 0; g < groups.length; g++) {
			containers[g] = plain(join(groups[g].files, chunks));
			crcs[g] = crc(containers[g]);
		}
		return archive(false, plain(table(format, crcs, groups)), groups, containers);
	}

	@Test
	void filesAreReadByGroupAndFileAndByName() throws IOException {
		byte[] big = bytes(300, 7);
		Group single = new Group(0, "title").file("", text("one file"));
		Group several = new Group(3, "m50_50").file("l0", text("first")).file("l1", big).file("l2", new byte[0]);
		Registry archive = archive(6, 1, single, several);

		assertArrayEquals(text("one file"), archive.readFile(0, 0, (byte) 0));
		assertArrayEquals(big, archive.readFile(3, 1, (byte) 0));
		assertArrayEquals(text("first"), archive.readFile(3, 0, (byte) 0));
		assertArrayEquals(new byte[0], archive.readFile(3, 2, (byte) 0));
		// Names are looked up without regard to case.
		assertEquals(3, archive.groupIndexOf("M50_50", (byte) -80));
		assertEquals(1, archive.fileIdByName(3, "L1", (byte) 44));
		assertArrayEquals(big, archive.readFileByNames("m50_50", "l1", -1106586425));
		assertEquals(-1, archive.groupIndexOf("m51_50", (byte) -80));
		// Ids outside the table give null; so does a listed group whose data is not there yet.
		assertNull(archive.readFile(1, 0, (byte) 0));
		assertNull(archive.readFile(3, 3, (byte) 0));
		Registry waiting = archive(false, plain(table(6, new int[] {0}, single)), new Group[] {single}, new byte[1][]);
		assertNull(waiting.readFile(0, 0, (byte) 0));
	}

	@Test
	void containersAreStoredPlainGzippedOrBzipped() throws IOException {
		byte[] data = bytes(2000, 3);
		assertArrayEquals(data, Archive.decompressContainer(plain(data)));
		assertArrayEquals(data, Archive.decompressContainer(gzip(data)));
		assertArrayEquals(BZIP2_TEXT, Archive.decompressContainer(bzip2()));
		// A container read from the network carries two spare bytes at its end.
		assertArrayEquals(data, Archive.decompressContainer(padded(gzip(data))));
		assertArrayEquals(BZIP2_TEXT, Archive.decompressContainer(padded(bzip2())));

		byte[] negative = plain(data);
		negative[1] = (byte) 0x80;
		assertThrows(RuntimeException.class, () -> Archive.decompressContainer(negative));
		byte[] notGzip = gzip(data);
		notGzip[9] = 0;
		assertThrows(RuntimeException.class, () -> Archive.decompressContainer(notGzip));
		byte[] notBzip2 = bzip2();
		notBzip2[9] ^= 1;
		assertThrows(RuntimeException.class, () -> Archive.decompressContainer(notBzip2));
	}

	@Test
	void keyedGroupsAreDecryptedWithTheirRegionKey() throws IOException {
		int[] key = {0x1234567, -0x7654321, 42, -1};
		byte[] objects = bytes(777, 11);
		Group group = new Group(5, "l50_50").file("", objects);
		byte[] container = xteaEncrypt(gzip(objects), key);
		Group[] groups = {group};
		// The map archive drops a group's raw data once split (first loader option).
		Registry maps = archive(true, plain(table(6, new int[] {crc(container)}, group)), groups, new byte[][] {container});

		assertArrayEquals(objects, maps.readFileKeyed(5, 0, key, 505728430));

		Registry unkeyed = archive(true, plain(table(6, new int[] {crc(container)}, group)), groups, new byte[][] {container});
		assertThrows(RuntimeException.class, () -> unkeyed.readFile(5, 0, (byte) 0));
		Registry zeroKey = archive(true, plain(table(6, new int[] {crc(container)}, group)), groups, new byte[][] {container});
		assertThrows(RuntimeException.class, () -> zeroKey.readFileKeyed(5, 0, new int[4], 505728430));
	}

	@Test
	void referenceTableFormats() throws IOException {
		// Format 7 reads counts and ids as int smarts, so group ids can pass 32767; file ids may
		// leave gaps.
		Group far = new Group(40000, "far").file("a", text("A")).file("c", text("CC"));
		far.fileIds = new int[] {0, 2};
		Registry archive = archive(7, 1, new Group(1, "near").file("", text("N")), far);
		assertArrayEquals(text("CC"), archive.readFile(40000, 2, (byte) 0));
		assertNull(archive.readFile(40000, 1, (byte) 0));
		assertArrayEquals(text("N"), archive.readFile(1, 0, (byte) 0));

		// Formats outside 5..7 and the layouts flagged in bits 1 to 3 are refused.
		Group group = new Group(0, "x").file("", text("x"));
		byte[] format4 = table(6, new int[] {0}, group);
		format4[0] = 4;
		assertThrows(RuntimeException.class, () -> archive(false, plain(format4), new Group[0], new byte[0][]));
		byte[] flagged = table(6, new int[] {0}, group);
		flagged[5] |= 2;
		assertThrows(RuntimeException.class, () -> archive(false, plain(flagged), new Group[0], new byte[0][]));
	}

	@Test
	void groupsStoredInSeveralChunksAreJoined() throws IOException {
		byte[] first = bytes(101, 1);
		byte[] second = bytes(64, 2);
		Group group = new Group(0, "chunked").file("one", first).file("two", second);
		Registry archive = archive(6, 3, group);
		assertArrayEquals(first, archive.readFile(0, 0, (byte) 0));
		assertArrayEquals(second, archive.readFile(0, 1, (byte) 0));
	}
}
