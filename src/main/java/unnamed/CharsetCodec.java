/*
 * Converts between Java chars and Windows-1252 (CP1252) bytes. The decoders turn a byte range into
 * a String. They drop zero bytes and look up bytes 128 to 159 in emptyChars, using '?' where the
 * table holds 0. The encoders turn a char into a byte: 1 to 127 and 160 to 255 pass through by
 * cast, the 27 table characters get their byte, and anything else gets 63 ('?'). isPrintable
 * answers from the same ranges and table. The table is the only shared state, and these methods
 * read it without changing it.
 */
package unnamed;

public class CharsetCodec {

	static final int defaultLength = 24;
	/** The CP1252 characters of the bytes 128 to 159, 0 where a byte has none. */
	public static final char[] emptyChars = {
			'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
			'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0',
			'\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
			'\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'
	};

	public static String decodeWindows1252(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;

		for (int index = 0; index < length; index++) {
			int value = bytes[offset + index] & 0xFF;

			if (value != 0) {
				if (value >= 128 && value < 160) {
					char c = emptyChars[value - 128];

					if (c == 0) {
						c = '?';
					}

					value = c;
				}

				chars[count++] = (char) value;
			}
		}

		return new String(chars, 0, count);
	}

	/**
	 * Maps one char to its CP1252 byte. The test holds for 0, for 128 to 159 and for everything
	 * above 255, and those go through the lookup, so char 0 or an unmapped char such as 128 yields
	 * 63 ('?'). Chars 1 to 127 and 160 to 255 are cast, e.g. 233 becomes byte -23, which is 233
	 * unsigned.
	 */
	public static byte encodeCp1252Byte(char c) {
		int value;

		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c == 8364) {
				value = 128;
			} else if (c == 8218) {
				value = 130;
			} else if (c == 402) {
				value = 131;
			} else if (c == 8222) {
				value = 132;
			} else if (c == 8230) {
				value = 133;
			} else if (c == 8224) {
				value = 134;
			} else if (c == 8225) {
				value = 135;
			} else if (c == 710) {
				value = 136;
			} else if (c == 8240) {
				value = 137;
			} else if (c == 352) {
				value = 138;
			} else if (c == 8249) {
				value = 139;
			} else if (c == 338) {
				value = 140;
			} else if (c == 381) {
				value = 142;
			} else if (c == 8216) {
				value = 145;
			} else if (c == 8217) {
				value = 146;
			} else if (c == 8220) {
				value = 147;
			} else if (c == 8221) {
				value = 148;
			} else if (c == 8226) {
				value = 149;
			} else if (c == 8211) {
				value = 150;
			} else if (c == 8212) {
				value = 151;
			} else if (c == 732) {
				value = 152;
			} else if (c == 8482) {
				value = 153;
			} else if (c == 353) {
				value = 154;
			} else if (c == 8250) {
				value = 155;
			} else if (c == 339) {
				value = 156;
			} else if (c == 382) {
				value = 158;
			} else if (c == 376) {
				value = 159;
			} else {
				value = 63;
			}
		} else {
			value = (byte) c;
		}

		// The int values 128 to 159 narrow to the bytes -128 to -97, so every result equals that
		// of encodeCp1252Strict.
		return (byte) value;
	}

	/**
	 * Same mapping as encodeCp1252Byte, with each special byte written as its signed value, e.g.
	 * -128 for 0x80.
	 */
	public static byte encodeCp1252Strict(char c) {
		byte b;

		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c == 8364) {
				b = -128;
			} else if (c == 8218) {
				b = -126;
			} else if (c == 402) {
				b = -125;
			} else if (c == 8222) {
				b = -124;
			} else if (c == 8230) {
				b = -123;
			} else if (c == 8224) {
				b = -122;
			} else if (c == 8225) {
				b = -121;
			} else if (c == 710) {
				b = -120;
			} else if (c == 8240) {
				b = -119;
			} else if (c == 352) {
				b = -118;
			} else if (c == 8249) {
				b = -117;
			} else if (c == 338) {
				b = -116;
			} else if (c == 381) {
				b = -114;
			} else if (c == 8216) {
				b = -111;
			} else if (c == 8217) {
				b = -110;
			} else if (c == 8220) {
				b = -109;
			} else if (c == 8221) {
				b = -108;
			} else if (c == 8226) {
				b = -107;
			} else if (c == 8211) {
				b = -106;
			} else if (c == 8212) {
				b = -105;
			} else if (c == 732) {
				b = -104;
			} else if (c == 8482) {
				b = -103;
			} else if (c == 353) {
				b = -102;
			} else if (c == 8250) {
				b = -101;
			} else if (c == 339) {
				b = -100;
			} else if (c == 382) {
				b = -98;
			} else if (c == 376) {
				b = -97;
			} else {
				b = 63;
			}
		} else {
			b = (byte) c;
		}

		return b;
	}

	public static byte encodeCp1252Wide(char c) {
		int value;

		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c == 8364) {
				value = 128;
			} else if (c == 8218) {
				value = 130;
			} else if (c == 402) {
				// The int -125 here and 131 in the other encoders narrow to the same byte 0x83, so
				// the results agree.
				value = -125;
			} else if (c == 8222) {
				value = 132;
			} else if (c == 8230) {
				value = 133;
			} else if (c == 8224) {
				value = 134;
			} else if (c == 8225) {
				value = 135;
			} else if (c == 710) {
				value = 136;
			} else if (c == 8240) {
				value = 137;
			} else if (c == 352) {
				value = 138;
			} else if (c == 8249) {
				value = 139;
			} else if (c == 338) {
				value = 140;
			} else if (c == 381) {
				value = 142;
			} else if (c == 8216) {
				value = 145;
			} else if (c == 8217) {
				value = 146;
			} else if (c == 8220) {
				value = 147;
			} else if (c == 8221) {
				value = 148;
			} else if (c == 8226) {
				value = 149;
			} else if (c == 8211) {
				value = 150;
			} else if (c == 8212) {
				value = 151;
			} else if (c == 732) {
				value = 152;
			} else if (c == 8482) {
				value = 153;
			} else if (c == 353) {
				value = 154;
			} else if (c == 8250) {
				value = 155;
			} else if (c == 339) {
				value = 156;
			} else if (c == 382) {
				value = 158;
			} else if (c == 376) {
				value = 159;
			} else {
				value = 63;
			}
		} else {
			value = (byte) c;
		}

		return (byte) value;
	}

	/**
	 * True for 32 to 126, 128 to 159 and 161 to 255, and for any char found in emptyChars; false
	 * for 0, 1 to 31, 127, 160 and any char above 255 that the table lacks.
	 */
	public static boolean isPrintable(char c) {
		if ((c >= 32 && c < 127) || (c > 127 && c < 160) || (c > 160 && c <= 255)) {
			return true;
		} else if (c == 0) {
			return false;
		} else {
			char[] table = emptyChars;

			for (int index = 0; index < table.length; index++) {
				if (c == table[index]) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Writes end - start bytes, one per char, into dest from destOffset with the same mapping as
	 * encodeCp1252Byte, and returns that count. dest needs room for all of them, else
	 * ArrayIndexOutOfBoundsException is thrown part way with the earlier bytes already written. If
	 * end is below start, nothing is written and the negative difference is returned.
	 */
	public static int encodeCp1252Into(CharSequence sequence, int start, int end, byte[] dest, int destOffset) {
		int length = end - start;
		int count;

		for (count = length; count > 0; count--) {
			// start is a local copy, so advancing it per char leaves the caller's value alone.
			char c = sequence.charAt(start++);

			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == 8364) {
					dest[destOffset++] = -128;
				} else if (c == 8218) {
					dest[destOffset++] = -126;
				} else if (c == 402) {
					dest[destOffset++] = -125;
				} else if (c == 8222) {
					dest[destOffset++] = -124;
				} else if (c == 8230) {
					dest[destOffset++] = -123;
				} else if (c == 8224) {
					dest[destOffset++] = -122;
				} else if (c == 8225) {
					dest[destOffset++] = -121;
				} else if (c == 710) {
					dest[destOffset++] = -120;
				} else if (c == 8240) {
					dest[destOffset++] = -119;
				} else if (c == 352) {
					dest[destOffset++] = -118;
				} else if (c == 8249) {
					dest[destOffset++] = -117;
				} else if (c == 338) {
					dest[destOffset++] = -116;
				} else if (c == 381) {
					dest[destOffset++] = -114;
				} else if (c == 8216) {
					dest[destOffset++] = -111;
				} else if (c == 8217) {
					dest[destOffset++] = -110;
				} else if (c == 8220) {
					dest[destOffset++] = -109;
				} else if (c == 8221) {
					dest[destOffset++] = -108;
				} else if (c == 8226) {
					dest[destOffset++] = -107;
				} else if (c == 8211) {
					dest[destOffset++] = -106;
				} else if (c == 8212) {
					dest[destOffset++] = -105;
				} else if (c == 732) {
					dest[destOffset++] = -104;
				} else if (c == 8482) {
					dest[destOffset++] = -103;
				} else if (c == 353) {
					dest[destOffset++] = -102;
				} else if (c == 8250) {
					dest[destOffset++] = -101;
				} else if (c == 339) {
					dest[destOffset++] = -100;
				} else if (c == 382) {
					dest[destOffset++] = -98;
				} else if (c == 376) {
					dest[destOffset++] = -97;
				} else {
					dest[destOffset++] = 63;
				}
			} else {
				dest[destOffset++] = (byte) c;
			}
		}

		return length;
	}

	/**
	 * Same decoding as decodeWindows1252, with a while loop: zero bytes are dropped and 128 to 159
	 * go through emptyChars.
	 */
	public static String decodeCp1252Ranged(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int index = 0;

		while (index < length) {
			int byteValue = bytes[offset + index] & 0xFF;

			if (byteValue != 0) {
				if (byteValue >= 128 && byteValue < 160) {
					int code = emptyChars[byteValue - 128];

					if (code == 0) {
						code = '?';
					}

					byteValue = code;
				}

				chars[count++] = (char) byteValue;
			}

			index++;
		}

		return new String(chars, 0, count);
	}

	/**
	 * Same decoding as decodeWindows1252; & 255 is the same unsigned mask as & 0xFF.
	 */
	public static String decodeCp1252Table(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int index = 0;

		while (index < length) {
			int byteValue = bytes[offset + index] & 255;

			if (byteValue != 0) {
				if (byteValue >= 128 && byteValue < 160) {
					int code = emptyChars[byteValue - 128];

					if (code == 0) {
						code = '?';
					}

					byteValue = code;
				}

				chars[count++] = (char) byteValue;
			}

			index++;
		}

		return new String(chars, 0, count);
	}

	/**
	 * Same decoding as decodeWindows1252.
	 */
	public static String decodeCp1252Subset(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int index = 0;

		while (index < length) {
			int byteValue = bytes[offset + index] & 0xFF;

			if (byteValue != 0) {
				if (byteValue >= 128 && byteValue < 160) {
					char ch = emptyChars[byteValue - 128];

					if (ch == 0) {
						ch = '?';
					}

					byteValue = ch;
				}

				chars[count++] = (char) byteValue;
			}

			index++;
		}

		return new String(chars, 0, count);
	}

	// Static helpers only; construction always fails.
	CharsetCodec() throws Throwable {
		throw new Error();
	}
}
