/*
 * Identifies a resource by a group number, a file number and a text suffix, built from a
 * ByteStream or from given values. Each string method joins both numbers in lowercase hex, without
 * a separator, then the suffix.
 */
package unnamed;

public class ResourceKey {

	final String suffix;

	final int groupId;

	final int fileId;

	String toHexKey() {
		// For example, groupId 10, fileId 3 and suffix "x" give "a3x".
		return Integer.toHexString(groupId) + Integer.toHexString(fileId) + suffix;
	}

	ResourceKey(ByteStream buf) {
		// Java evaluates arguments left to right, so the group, file and suffix are read from the
		// stream in that order.
		this(buf.readUByte((byte) -21), buf.readUByte((byte) -15), buf.readCString((byte) -49));
	}

	String toKeyString() {
		return Integer.toHexString(groupId) + Integer.toHexString(fileId) + suffix;
	}

	ResourceKey(int groupId, int fileId, String suffix) {
		this.groupId = groupId;
		this.fileId = fileId;
		this.suffix = suffix;
	}

	int getFileId() {
		return fileId;
	}

	String toKey() {
		return Integer.toHexString(groupId) + Integer.toHexString(fileId) + suffix;
	}

	String toDisplayKey() {
		return Integer.toHexString(groupId) + Integer.toHexString(fileId) + suffix;
	}

	int getFileIdValue() {
		return fileId;
	}
}
