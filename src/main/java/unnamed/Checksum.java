/*
 * Parses a byte blob into an entry count, one value per entry, a variable-length int table per
 * entry and an optional NodeTable, then exposes them through getters. Each count getter and loop
 * bound reads count multiplied by 771980369, the same product used to size both arrays. Two static
 * helpers read a shared client flag and copy 24 bytes into a shared key block.
 */
package unnamed;

public class Checksum extends BaseRegion {
	public static final int KIND_SMALL = 2;
	public static final int KIND_LARGE = 5;
	public static final int KIND_MEDIUM = 3;
	public static final int KIND_HUGE = 7;
	int groupId;
	int count;
	int[] values;
	int[][] valueTables;
	NodeTable subData;
	static final int LAYER_LIMIT = 2;
	public static final int MODE_DEFAULT = 1;

	public int getCount() {
		return this.count * 771980369;
	}

	public int getCountChecked(int unused) {
		try {
			return this.count * 771980369;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hu.ay(").append(')').toString());
		}
	}

	public int getLength() {
		return this.count * 771980369;
	}

	public NodeTable getSubData() {
		return this.subData;
	}

	public int getSize() {
		return this.count * 771980369;
	}

	public NodeTable getSubDataFor(byte unused) {
		try {
			return this.subData;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hu.ah(").append(')').toString());
		}
	}

	public int getId() {
		return this.count * -1987985177;
	}

	public NodeTable getSubDataCopy() {
		return this.subData;
	}

	/**
	 * Reads in this order: an unsigned byte giving the entry count, that many unsigned-byte
	 * values, that many unsigned-byte table lengths, then each table's unsigned-byte entries. A
	 * RuntimeException raised while reading, for example from a blob that is too short, is
	 * rethrown wrapped with a tag naming the constructor.
	 */
	public Checksum(int groupId, byte[] data) {
		try {
			this.groupId = groupId * -1808314185;
			ByteStream stream = new ByteStream(data);
			this.count = stream.readUByte((byte) -27) * -1291891535;
			this.values = new int[771980369 * this.count];
			this.valueTables = new int[771980369 * this.count][];

			for(int index = 0; index < this.count * 771980369; ++index) {
				this.values[index] = stream.readUByte((byte) -53);
			}

			for(int index = 0; index < this.count * 771980369; ++index) {
				this.valueTables[index] = new int[stream.readUByte((byte) -16)];
			}

			for(int index = 0; index < 771980369 * this.count; ++index) {
				for(int inner = 0; inner < this.valueTables[index].length; ++inner) {
					this.valueTables[index][inner] = stream.readUByte((byte) -121);
				}
			}

			// Trailing data is optional. A NodeTable is read only if bytes remain and the unsigned
			// short after the tables is above 0, so subData can stay null.
			if (-1399283481 * stream.position < stream.data.length) {
				int subLength = stream.readUShort((byte) 50);
				if (subLength > 0) {
					this.subData = new NodeTable(stream, subLength);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hu.<init>(").append(')').toString());
		}

	}

	static final boolean isFlagSet(short unused) {
		try {
			return client.stateFlag;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hu.kz(").append(')').toString());
		}
	}

	static void loadKeyBlock(byte[] source, int offset, int unused) {
		try {
			if (client.keyBlock == null) {
				client.keyBlock = new byte[24];
			}

			// client.keyBlock is allocated once and then overwritten in place, so any holder of
			// that array sees each new copy.
			ArrayCopier.copy(source, offset, client.keyBlock, 0, 24);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hu.ov(").append(')').toString());
		}
	}
}
