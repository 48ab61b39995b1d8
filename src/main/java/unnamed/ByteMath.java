package unnamed;

/**
 * Byte sizes of strings as the packet writers put them out, for the length fields written ahead
 * of them.
 */
public class ByteMath {

	/**
	 * Count held by the one shared instance (ObjectSpawnEffect.byteMath); logging out sets it back
	 * to 0.
	 */
	int count;

	/**
	 * Size of text written as a zero-terminated one-byte-per-character string: its length plus the
	 * closing 0. For example, "abc" gives 4. guard is the callers' fixed value and is not read.
	 */
	static int encodedLength(String text, int guard) {
		return text.length() + 1;
	}

	/**
	 * Number of bytes text takes in UTF-8, without any terminator: 1 for chars below 0x80, 2
	 * below 0x800, and 3 otherwise. For example, "abc" gives 3. guard is not read.
	 */
	static int utf8Length(String text, int guard) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x80) {
				length++;
			} else if (c < 0x800) {
				length += 2;
			} else {
				length += 3;
			}
		}
		return length;
	}
}
