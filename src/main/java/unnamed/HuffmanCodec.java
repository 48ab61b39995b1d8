package unnamed;

/**
 * The Huffman code of chat text (PacketCodec.sink), built from the "huffman" file of the misc
 * archive: byte i of the file is the code length in bits of byte value i (0: not coded). Codes
 * are canonical: given out in order of length, then value, each the previous plus one, shifted
 * left when the length grows. Bits are packed from the high bit of each byte down; the last
 * byte is padded with zero bits.
 */
public class HuffmanCodec {

	final byte[] lengths;

	final int[] codes;

	/** Decode tree: entries 2n and 2n + 1 are the 0 and 1 children of node n; ~value marks a leaf. */
	int[] tree;

	HuffmanCodec(byte[] lengths) {
		this.lengths = lengths;
		this.codes = new int[lengths.length];
		int[] countOfLength = new int[33];
		for (int value = 0; value < lengths.length; value++) {
			countOfLength[lengths[value] & 255]++;
		}
		countOfLength[0] = 0;
		int[] nextCode = new int[33];
		int code = 0;
		for (int length = 1; length <= 32; length++) {
			code = code + countOfLength[length - 1] << 1;
			nextCode[length] = code;
		}
		this.tree = new int[8];
		int nodes = 1;
		for (int value = 0; value < lengths.length; value++) {
			int length = lengths[value] & 255;
			if (length == 0) {
				continue;
			}
			this.codes[value] = nextCode[length]++;
			int node = 0;
			for (int bit = length - 1; bit >= 0; bit--) {
				int slot = node * 2 + (this.codes[value] >>> bit & 1);
				if (bit == 0) {
					this.tree[slot] = ~value;
				} else {
					if (this.tree[slot] <= 0) {
						if (nodes * 2 + 2 > this.tree.length) {
							int[] grown = new int[this.tree.length * 2];
							System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
							this.tree = grown;
						}
						this.tree[slot] = nodes++;
					}
					node = this.tree[slot];
				}
			}
		}
	}

	/**
	 * Codes count bytes of src from srcOffset into dst from dstOffset; returns the number of bytes
	 * written. The guard is not used.
	 */
	int encode(byte[] src, int srcOffset, int count, byte[] dst, int dstOffset, byte guard) {
		int bitPosition = dstOffset << 3;
		for (int i = srcOffset; i < srcOffset + count; i++) {
			int value = src[i] & 255;
			int code = this.codes[value];
			for (int bit = (this.lengths[value] & 255) - 1; bit >= 0; bit--) {
				int index = bitPosition >> 3;
				if ((bitPosition & 7) == 0) {
					dst[index] = 0;
				}
				if ((code >>> bit & 1) != 0) {
					dst[index] = (byte) (dst[index] | 128 >>> (bitPosition & 7));
				}
				bitPosition++;
			}
		}
		return (bitPosition + 7 >> 3) - dstOffset;
	}

	/**
	 * Decodes count bytes from the code at srcOffset of src into dst from dstOffset; returns the
	 * number of coded bytes read. The guard is not used.
	 */
	int decode(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count, int guard) {
		if (count == 0) {
			return 0;
		}
		int out = dstOffset;
		int node = 0;
		int position = srcOffset;
		while (true) {
			int bits = src[position];
			for (int bit = 7; bit >= 0; bit--) {
				int next = this.tree[node * 2 + (bits >>> bit & 1)];
				if (next < 0) {
					dst[out++] = (byte) ~next;
					if (out >= dstOffset + count) {
						return position + 1 - srcOffset;
					}
					node = 0;
				} else {
					node = next;
				}
			}
			position++;
		}
	}

	/** Same as decode (ListCursor.readString). */
	int readBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count, int guard) {
		return decode(src, srcOffset, dst, dstOffset, count, guard);
	}
}
