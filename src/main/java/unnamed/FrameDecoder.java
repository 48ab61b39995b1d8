/*
 * Reads an optional rectangle from a byte stream. A mode byte of zero means none and returns
 * false; otherwise four values are each read at a size chosen by two bits of the mode and passed
 * to target.move.
 */
package unnamed;

public class FrameDecoder {

	public static boolean decodeRect(ByteStream reader, LetterChecker target) {
		byte mode = reader.readByteChecked(-1695725959);
		if (0 == mode)
			return false;
		// The values take bit pairs 0-1, 2-3, 4-5 and 6-7 of the mode, in the order they are read.
		int originX = HttpMethod.readSized(reader, mode, 0, -1931819133);
		int originY = HttpMethod.readSized(reader, mode, 2, -1898189391);
		int width   = HttpMethod.readSized(reader, mode, 4, -1859662579);
		int height  = HttpMethod.readSized(reader, mode, 6, -1432656086);
		target.move(originX, originY, width, height, (byte) -90);
		return true;
	}

	FrameDecoder() throws Throwable {
		throw new Error();
	}

	public static boolean decodeRectAlt(ByteStream reader, LetterChecker target) {
		byte mode = reader.readByteChecked(-767476573);
		if (0 == mode)
			return false;
		int originX = HttpMethod.readSized(reader, mode, 0, -860399858);
		int originY = HttpMethod.readSized(reader, mode, 2, -1488991287);
		int width   = HttpMethod.readSized(reader, mode, 4, -1060184468);
		int height  = HttpMethod.readSized(reader, mode, 6, -1285778021);
		target.move(originX, originY, width, height, (byte) -115);
		return true;
	}

	// the two mode bits at the given shift select how many bytes are read
	static int readSized(ByteStream reader, byte mode, int shift) {
		// With mode 0x1B, shifts 0, 2, 4 and 6 give 3, 2, 1 and 0: an int, a signed short, one
		// byte, then 0 with nothing read.
		int sel = mode >> shift & 3;
		if (sel == 3)
			return reader.readInt((short) -29989);
		if (sel == 2)
			return reader.readShortSigned(-1863322819);
		if (sel == 1)
			return reader.readByteChecked(-1672663518);
		return 0;
	}

}
