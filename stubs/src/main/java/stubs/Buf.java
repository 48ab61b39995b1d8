package stubs;

import java.util.Arrays;

/**
 * Stand-in helper: a growing big-endian byte writer with the bit and "+128" forms the client's
 * packet reader (PacketWriter / ByteStream) reads back.
 */
final class Buf {
	byte[] data;
	int position;
	private int bitPosition;

	Buf(int capacity) {
		data = new byte[Math.max(16, capacity)];
	}

	private void ensure(int more) {
		if (position + more > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, position + more));
		}
	}

	void writeByte(int value) {
		ensure(1);
		data[position++] = (byte) value;
	}

	void writeShort(int value) {
		writeByte(value >> 8);
		writeByte(value);
	}

	void writeMedium(int value) {
		writeByte(value >> 16);
		writeShort(value);
	}

	void writeInt(int value) {
		writeShort(value >> 16);
		writeShort(value);
	}

	void writeLong(long value) {
		writeInt((int) (value >> 32));
		writeInt((int) value);
	}

	void writeBytes(byte[] bytes) {
		ensure(bytes.length);
		System.arraycopy(bytes, 0, data, position, bytes.length);
		position += bytes.length;
	}

	/** Zero-terminated string, one byte per (ASCII) character. */
	void writeCString(String text) {
		for (int i = 0; i < text.length(); i++) {
			writeByte(text.charAt(i));
		}
		writeByte(0);
	}

	/** Low byte + 128, then high byte (readUShortOffset128). */
	void writeShortLEAdd128(int value) {
		writeByte(value + 128);
		writeByte(value >> 8);
	}

	/** Low byte + 128, then high byte (readShortAdd128). */
	void writeShortAdd128(int value) {
		writeShortLEAdd128(value);
	}

	/** Bytes each + 128 (readBytesSub128). */
	void writeBytesAdd128(byte[] bytes) {
		for (byte b : bytes) {
			writeByte(b + 128);
		}
	}

	void beginBits() {
		bitPosition = position * 8;
	}

	/** Most significant bit first (PacketWriter.readBits). */
	void writeBits(int count, int value) {
		for (int i = count - 1; i >= 0; i--) {
			int byteIndex = bitPosition >> 3;
			ensure(byteIndex - position + 1);
			if (byteIndex >= position) {
				data[byteIndex] = 0;
				position = byteIndex + 1;
			}
			if ((value >>> i & 1) != 0) {
				data[byteIndex] |= (byte) (0x80 >>> (bitPosition & 7));
			}
			bitPosition++;
		}
	}

	/** Ends bit access: the byte position moves to the next whole byte. */
	void endBits() {
		position = (bitPosition + 7) / 8;
	}

	byte[] toArray() {
		return Arrays.copyOf(data, position);
	}
}
