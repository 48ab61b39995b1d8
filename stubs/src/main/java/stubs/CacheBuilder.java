package stubs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Stand-in for the game's file store (the update server's side of it): holds the archives the
 * stand-in serves and encodes them the way the client decodes them (Archive.parseIndexChecked,
 * Archive.decompressContainer, Archive.decodeGroup, OnDemandRequester's checksum table). All
 * containers are stored uncompressed (type 0). Every archive carries name hashes, so the
 * client's by-name lookups work on each of them (an empty name hashes to 0).
 */
final class CacheBuilder {

	/** One group: its id, name and files (file ids 0..n-1, all named ""). */
	static final class Group {
		final int id;
		final String name;
		final List<byte[]> files = new ArrayList<>();

		Group(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** One archive: its groups in id order. */
	static final class Index {
		final int id;
		final List<Group> groups = new ArrayList<>();

		Index(int id) {
			this.id = id;
		}

		/** Adds a one-file group under the next free id and returns that id. */
		int add(String name, byte[] file) {
			Group group = new Group(groups.size(), name);
			group.files.add(file);
			groups.add(group);
			return group.id;
		}

		/** Adds a one-file group under the given id (ids must rise). */
		void put(int id, String name, byte[] file) {
			Group group = new Group(id, name);
			group.files.add(file);
			groups.add(group);
		}

		/** Adds a group of several files (ids 0..n-1) under the given id. */
		void putFiles(int id, String name, List<byte[]> files) {
			Group group = new Group(id, name);
			group.files.addAll(files);
			groups.add(group);
		}
	}

	/** Number of archive slots in the checksum table (0..22, as the client opens them). */
	static final int INDEX_COUNT = 23;

	/** Group versions (the client keeps them in a two-byte footer, so under 65536). */
	static final int GROUP_VERSION = 1;

	/** Revision of every reference table; the checksum table names it beside the table's CRC. */
	static final int REVISION = 1;

	final Index[] indexes = new Index[INDEX_COUNT];

	/** Encoded answers: [archive][group] containers, reference tables and the checksum table. */
	byte[][][] groupData = new byte[INDEX_COUNT][][];
	byte[][] tables = new byte[INDEX_COUNT][];
	byte[] checksumTable;

	CacheBuilder() {
		for (int i = 0; i < INDEX_COUNT; i++) {
			indexes[i] = new Index(i);
		}
	}

	/** The client's name hash (ObjectLoader.hashString on the lower-cased name). */
	static int nameHash(String name) {
		int hash = 0;
		for (char c : name.toLowerCase().toCharArray()) {
			hash = (hash << 5) - hash + (byte) c;
		}
		return hash;
	}

	/** Encodes every archive; called once after the content is added. */
	void build() {
		Buf checksums = new Buf(INDEX_COUNT * 8);
		for (int i = 0; i < INDEX_COUNT; i++) {
			Index index = indexes[i];
			// The reference table gives ids as rising differences: groups added out of order are sorted.
			index.groups.sort(java.util.Comparator.comparingInt(group -> group.id));
			int highest = -1;
			for (Group group : index.groups) {
				highest = Math.max(highest, group.id);
			}
			groupData[i] = new byte[highest + 1][];
			int[] crcs = new int[index.groups.size()];
			for (int g = 0; g < index.groups.size(); g++) {
				Group group = index.groups.get(g);
				byte[] container = container(joinFiles(group.files));
				groupData[i][group.id] = container;
				crcs[g] = crc(container);
			}
			byte[] table = referenceTable(index, crcs);
			tables[i] = container(table);
			checksums.writeInt(crc(tables[i]));
			checksums.writeInt(REVISION);
		}
		checksumTable = container(checksums.toArray());
	}

	/** Reference table, format 6: revision, name flag, ids, names, CRCs, versions, files. */
	static byte[] referenceTable(Index index, int[] crcs) {
		Buf out = new Buf(64 + index.groups.size() * 32);
		out.writeByte(6);
		out.writeInt(REVISION);
		out.writeByte(1);
		out.writeShort(index.groups.size());
		int previous = 0;
		for (Group group : index.groups) {
			out.writeShort(group.id - previous);
			previous = group.id;
		}
		for (Group group : index.groups) {
			out.writeInt(nameHash(group.name));
		}
		for (int crc : crcs) {
			out.writeInt(crc);
		}
		for (int g = 0; g < index.groups.size(); g++) {
			out.writeInt(GROUP_VERSION);
		}
		for (Group group : index.groups) {
			out.writeShort(group.files.size());
		}
		for (Group group : index.groups) {
			for (int f = 0; f < group.files.size(); f++) {
				out.writeShort(f == 0 ? 0 : 1);
			}
		}
		for (Group group : index.groups) {
			for (int f = 0; f < group.files.size(); f++) {
				out.writeInt(0);
			}
		}
		return out.toArray();
	}

	/**
	 * A group's data: one file as it is; several files one after another, then one chunk of
	 * size deltas (one int per file) and the chunk count byte 1.
	 */
	static byte[] joinFiles(List<byte[]> files) {
		if (files.size() == 1) {
			return files.get(0);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] file : files) {
			out.write(file, 0, file.length);
		}
		Buf sizes = new Buf(files.size() * 4 + 1);
		int previous = 0;
		for (byte[] file : files) {
			sizes.writeInt(file.length - previous);
			previous = file.length;
		}
		sizes.writeByte(1);
		byte[] tail = sizes.toArray();
		out.write(tail, 0, tail.length);
		return out.toByteArray();
	}

	/** Uncompressed container: type 0, length, data. */
	static byte[] container(byte[] data) {
		Buf out = new Buf(data.length + 5);
		out.writeByte(0);
		out.writeInt(data.length);
		out.writeBytes(data);
		return out.toArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	/**
	 * The answer to a request for archive index / group id: the checksum table (255/255), a
	 * reference table (255/archive) or a group container; null when there is none.
	 */
	byte[] lookup(int index, int id) {
		if (index == 255) {
			if (id == 255) {
				return checksumTable;
			}
			return id < INDEX_COUNT ? tables[id] : null;
		}
		if (index < INDEX_COUNT && id < groupData[index].length) {
			return groupData[index][id];
		}
		return null;
	}
}
