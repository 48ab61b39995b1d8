/*
 * Builds three 64-character Base64 alphabets and a decode table at class load, and encodes byte
 * ranges into padded Base64 text. The four encodeChunks variants run the same loop over
 * STANDARD_ALPHABET. Each group of three bytes becomes four characters, and a short final group is
 * padded with '=' signs. The three public encodeBytes methods instead encode a whole array through
 * TextCodec.base64Encode. The class cannot be instantiated because its constructor always throws
 * Error.
 */
package unnamed;

public class Base64 {

	static final int DEFAULT_MODE = 2;
	static boolean enabled;
	static Factory sink;
	/**
	 * Filled below: A to Z at 0 to 25, a to z at 26 to 51, 0 to 9 at 52 to 61, then '+' and '/'.
	 */
	static char[] STANDARD_ALPHABET = new char[64];

	static {
		for (int i = 0; i < 26; ++i) {
			STANDARD_ALPHABET[i] = (char) (i + 65);
		}

		for (int i = 26; i < 52; ++i) {
			STANDARD_ALPHABET[i] = (char) (i + 97 - 26);
		}

		for (int i = 52; i < 62; ++i) {
			STANDARD_ALPHABET[i] = (char) (i + 48 - 52);
		}

		STANDARD_ALPHABET[62] = 43;
		STANDARD_ALPHABET[63] = 47;
	}

	/**
	 * Same first 62 characters as STANDARD_ALPHABET; only entries 62 and 63 differ, set to '*' and
	 * '-'.
	 */
	static char[] ALT_ALPHABET = new char[64];

	static {
		for (int i = 0; i < 26; ++i) {
			ALT_ALPHABET[i] = (char) (i + 65);
		}

		for (int i = 26; i < 52; ++i) {
			ALT_ALPHABET[i] = (char) (i + 97 - 26);
		}

		for (int i = 52; i < 62; ++i) {
			ALT_ALPHABET[i] = (char) (i + 48 - 52);
		}

		ALT_ALPHABET[62] = 42;
		ALT_ALPHABET[63] = 45;
	}

	/**
	 * Same first 62 characters; entries 62 and 63 are '-' and '_'.
	 */
	static char[] URL_ALPHABET = new char[64];

	static {
		for (int i = 0; i < 26; ++i) {
			URL_ALPHABET[i] = (char) (i + 65);
		}

		for (int i = 26; i < 52; ++i) {
			URL_ALPHABET[i] = (char) (i + 97 - 26);
		}

		for (int i = 52; i < 62; ++i) {
			URL_ALPHABET[i] = (char) (i + 48 - 52);
		}

		URL_ALPHABET[62] = 45;
		URL_ALPHABET[63] = 95;
	}

	/**
	 * Indexed by character code 0 to 127; -1 marks a character outside the alphabet.
	 */
	static int[] DECODE_TABLE;

	static {
		DECODE_TABLE = new int[128];

		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 65; i <= 90; i++) {
			DECODE_TABLE[i] = i - 65;
		}

		for (int i = 97; i <= 122; i++) {
			DECODE_TABLE[i] = i - 97 + 26;
		}

		for (int i = 48; i <= 57; i++) {
			DECODE_TABLE[i] = 52 + (i - 48);
		}

		// Both '+' and '*' decode to 62, and both '/' and '-' decode to 63, so text from
		// STANDARD_ALPHABET or ALT_ALPHABET decodes through this one table.
		DECODE_TABLE[43] = DECODE_TABLE[42] = 62;
		DECODE_TABLE[47] = DECODE_TABLE[45] = 63;
	}

	static String encodeChunks(byte[] data, int offset, int length) {
		StringBuilder builder = new StringBuilder();

		// Worked example with offset 0 and the single byte 77: 77 >>> 2 = 19 gives 'T', (77 & 3)
		// << 4 = 16 gives 'Q', and the two missing bytes add "==", so the result is "TQ==".
		for (int pos = offset; pos < offset + length; pos += 3) {
			int b0 = data[pos] & 255;
			builder.append(STANDARD_ALPHABET[b0 >>> 2]);
			// With offset 0, this test asks whether a second byte exists at pos + 1. The test
			// below asks the same for a third byte at pos + 2.
			if (pos < length - 1) {
				int b1 = data[1 + pos] & 255;
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < length - 2) {
					int b2 = data[2 + pos] & 255;
					// For a full group, the 24 bits are split into four 6-bit indices, high bits
					// first.
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2 | b2 >>> 6]).append(STANDARD_ALPHABET[b2 & 63]);
				} else {
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2]).append("=");
				}
			} else {
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4]).append("==");
			}
		}

		return builder.toString();
	}

	/**
	 * Error is not a RuntimeException, so the handler does not catch it and every construction
	 * attempt throws Error.
	 */
	Base64() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "qs.<init>(" + ')');
		}
	}

	/**
	 * Encodes the whole array by handing offset 0 and data.length to TextCodec.base64Encode.
	 */
	public static String encodeBytesA(byte[] data) {
		return TextCodec.base64Encode(data, 0, data.length, (short) -17501);
	}

	public static String encodeBytesB(byte[] data) {
		return TextCodec.base64Encode(data, 0, data.length, (short) -8351);
	}

	static String encodeChunksMasked(byte[] data, int offset, int length) {
		StringBuilder builder = new StringBuilder();

		for (int pos = offset; pos < offset + length; pos += 3) {
			int b0 = data[pos] & 255;
			builder.append(STANDARD_ALPHABET[b0 >>> 2]);
			if (pos < length - 1) {
				int b1 = data[1 + pos] & 255;
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < length - 2) {
					int b2 = data[2 + pos] & 255;
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2 | b2 >>> 6]).append(STANDARD_ALPHABET[b2 & 63]);
				} else {
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2]).append("=");
				}
			} else {
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4]).append("==");
			}
		}

		return builder.toString();
	}

	/**
	 * Output matches encodeChunks for the same input, since both index STANDARD_ALPHABET.
	 */
	static String encodeChunksAlt(byte[] data, int offset, int length) {
		StringBuilder builder = new StringBuilder();

		for (int pos = offset; pos < offset + length; pos += 3) {
			int b0 = data[pos] & 255;
			builder.append(STANDARD_ALPHABET[b0 >>> 2]);
			if (pos < length - 1) {
				int b1 = data[1 + pos] & 255;
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < length - 2) {
					int b2 = data[2 + pos] & 255;
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2 | b2 >>> 6]).append(STANDARD_ALPHABET[b2 & 63]);
				} else {
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2]).append("=");
				}
			} else {
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4]).append("==");
			}
		}

		return builder.toString();
	}

	public static String encodeBytesC(byte[] data) {
		return TextCodec.base64Encode(data, 0, data.length, (short) -29577);
	}

	static String encodeChunksPlain(byte[] data, int offset, int length) {
		StringBuilder builder = new StringBuilder();

		for (int pos = offset; pos < offset + length; pos += 3) {
			int b0 = data[pos] & 255;
			builder.append(STANDARD_ALPHABET[b0 >>> 2]);
			if (pos < length - 1) {
				int b1 = data[1 + pos] & 255;
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < length - 2) {
					int b2 = data[2 + pos] & 255;
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2 | b2 >>> 6]).append(STANDARD_ALPHABET[b2 & 63]);
				} else {
					builder.append(STANDARD_ALPHABET[(b1 & 15) << 2]).append("=");
				}
			} else {
				builder.append(STANDARD_ALPHABET[(b0 & 3) << 4]).append("==");
			}
		}

		return builder.toString();
	}

}
