package unnamed;

/**
 * Decoder for type-1 containers, which hold bzip2 data without the "BZh" stream header: the input
 * starts at the first block header. Blocks are decoded into the output until it is full or the
 * end-of-stream marker is read. Block CRCs are not checked here; the archive checks the CRC of the
 * whole container.
 */
final class GzipDecoder2 {

	static final Bzip2State state = new Bzip2State();

	/**
	 * Largest block the format allows.
	 */
	static final int MAX_BLOCK = 900000;

	/**
	 * Decodes inLength bytes of in, starting at inOffset, into the first outLength bytes of out.
	 */
	static void decompress(byte[] out, int outLength, byte[] in, int inLength, int inOffset) {
		synchronized (state) {
			state.input = in;
			state.nextIn = inOffset;
			state.output = out;
			state.nextOut = 0;
			state.bsBuff = 0;
			state.bsLive = 0;
			try {
				while (state.nextOut < outLength) {
					int magic1 = readBits(state, 24);
					int magic2 = readBits(state, 24);
					if (magic1 == 0x177245 && magic2 == 0x385090) {
						break;
					}
					if (magic1 != 0x314159 || magic2 != 0x265359) {
						throw new RuntimeException("");
					}
					decodeBlock(state, outLength);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new RuntimeException("");
			} finally {
				state.input = null;
				state.output = null;
			}
		}
	}

	static int readBits(Bzip2State s, int count) {
		while (s.bsLive < count) {
			s.bsBuff = s.bsBuff << 8 | s.input[s.nextIn++] & 0xff;
			s.bsLive += 8;
		}
		int value = s.bsBuff >> s.bsLive - count & (1 << count) - 1;
		s.bsLive -= count;
		return value;
	}

	static boolean readBit(Bzip2State s) {
		return readBits(s, 1) != 0;
	}

	static void decodeBlock(Bzip2State s, int outLength) {
		// Block CRC, two halves.
		readBits(s, 16);
		readBits(s, 16);
		if (readBit(s)) {
			// Randomised blocks are an obsolete encoder option.
			throw new RuntimeException("");
		}
		s.origPtr = readBits(s, 24);

		// Which byte values occur, in 16 ranges of 16.
		int ranges = readBits(s, 16);
		for (int i = 0; i < 16; i++) {
			s.inUse16[i] = (ranges & 0x8000 >> i) != 0;
		}
		for (int i = 0; i < 256; i++) {
			s.inUse[i] = false;
		}
		for (int i = 0; i < 16; i++) {
			if (s.inUse16[i]) {
				for (int j = 0; j < 16; j++) {
					if (readBit(s)) {
						s.inUse[i * 16 + j] = true;
					}
				}
			}
		}
		s.nInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (s.inUse[i]) {
				s.seqToUnseq[s.nInUse++] = (byte) i;
			}
		}
		if (s.nInUse == 0) {
			throw new RuntimeException("");
		}
		int alphabet = s.nInUse + 2;

		// Huffman table selectors, move-to-front coded in unary.
		int groups = readBits(s, 3);
		if (groups < 2 || groups > s.nGroups) {
			throw new RuntimeException("");
		}
		s.nSelectors = readBits(s, 15);
		if (s.nSelectors < 1) {
			throw new RuntimeException("");
		}
		s.nSelectorsUsed = Math.min(s.nSelectors, s.maxSelectors);
		for (int i = 0; i < s.nSelectors; i++) {
			int j = 0;
			while (readBit(s)) {
				if (++j >= groups) {
					throw new RuntimeException("");
				}
			}
			if (i < s.nSelectorsUsed) {
				s.selectorMtf[i] = (byte) j;
			}
		}
		byte[] order = new byte[s.nGroups];
		for (int i = 0; i < groups; i++) {
			order[i] = (byte) i;
		}
		for (int i = 0; i < s.nSelectorsUsed; i++) {
			int v = s.selectorMtf[i];
			byte front = order[v];
			for (; v > 0; v--) {
				order[v] = order[v - 1];
			}
			order[0] = front;
			s.selector[i] = front;
		}

		// Code lengths, delta coded, then the decode tables of each group.
		for (int t = 0; t < groups; t++) {
			int length = readBits(s, 5);
			for (int i = 0; i < alphabet; i++) {
				for (;;) {
					if (length < 1 || length > 20) {
						throw new RuntimeException("");
					}
					if (!readBit(s)) {
						break;
					}
					if (!readBit(s)) {
						length++;
					} else {
						length--;
					}
				}
				s.lengthTable[t][i] = (byte) length;
			}
		}
		for (int t = 0; t < groups; t++) {
			int min = 32;
			int max = 0;
			for (int i = 0; i < alphabet; i++) {
				int length = s.lengthTable[t][i];
				if (length > max) {
					max = length;
				}
				if (length < min) {
					min = length;
				}
			}
			createDecodeTables(s.limitTable[t], s.baseTable[t], s.permTable[t], s.lengthTable[t], min, max, alphabet);
			s.minLengths[t] = min;
		}

		// Symbols: runs of the front byte (RUNA, RUNB), move-to-front indexes, end of block.
		int endOfBlock = s.nInUse + 1;
		for (int i = 0; i < 256; i++) {
			s.unzftab[i] = 0;
		}
		byte[] mtf = new byte[256];
		for (int i = 0; i < 256; i++) {
			mtf[i] = (byte) i;
		}
		if (Bzip2State.scratch == null) {
			Bzip2State.scratch = new int[100000];
		}
		int[] tt = Bzip2State.scratch;
		s.nblock = 0;
		s.lastSelector = -1;
		s.nMTF = 0;
		int symbol = nextSymbol(s);
		while (symbol != endOfBlock) {
			if (symbol == 0 || symbol == 1) {
				int run = -1;
				int weight = 1;
				do {
					run += symbol == 0 ? weight : 2 * weight;
					weight <<= 1;
					symbol = nextSymbol(s);
				} while (symbol == 0 || symbol == 1);
				run++;
				int value = s.seqToUnseq[mtf[0] & 0xff] & 0xff;
				s.unzftab[value] += run;
				while (run-- > 0) {
					tt = ensureCapacity(s, tt);
					tt[s.nblock++] = value;
				}
			} else {
				int index = symbol - 1;
				byte front = mtf[index];
				System.arraycopy(mtf, 0, mtf, 1, index);
				mtf[0] = front;
				int value = s.seqToUnseq[front & 0xff] & 0xff;
				s.unzftab[value]++;
				tt = ensureCapacity(s, tt);
				tt[s.nblock++] = value;
				symbol = nextSymbol(s);
			}
		}
		if (s.origPtr < 0 || s.origPtr >= s.nblock) {
			throw new RuntimeException("");
		}

		// Inverse Burrows-Wheeler: the high 24 bits of each slot link to the next one.
		s.cftab[0] = 0;
		for (int i = 1; i <= 256; i++) {
			s.cftab[i] = s.cftab[i - 1] + s.unzftab[i - 1];
		}
		for (int i = 0; i < s.nblock; i++) {
			int value = tt[i] & 0xff;
			tt[s.cftab[value]] |= i << 8;
			s.cftab[value]++;
		}

		// Output, undoing the run-length step: four equal bytes are followed by a repeat count.
		int position = tt[s.origPtr] >>> 8;
		int last = -1;
		int run = 0;
		for (int i = 0; i < s.nblock; i++) {
			position = tt[position];
			int value = position & 0xff;
			position >>>= 8;
			if (run == 4) {
				for (int n = 0; n < value; n++) {
					if (s.nextOut >= outLength) {
						return;
					}
					s.output[s.nextOut++] = (byte) last;
				}
				run = 0;
				continue;
			}
			if (value == last) {
				run++;
			} else {
				last = value;
				run = 1;
			}
			if (s.nextOut >= outLength) {
				return;
			}
			s.output[s.nextOut++] = (byte) value;
		}
	}

	static int[] ensureCapacity(Bzip2State s, int[] tt) {
		if (s.nblock < tt.length) {
			return tt;
		}
		if (tt.length >= MAX_BLOCK) {
			throw new RuntimeException("");
		}
		int[] grown = new int[Math.min(MAX_BLOCK, tt.length * 2)];
		System.arraycopy(tt, 0, grown, 0, s.nblock);
		Bzip2State.scratch = grown;
		return grown;
	}

	/**
	 * Reads one Huffman symbol; the table changes every groupSize symbols as the selectors say.
	 */
	static int nextSymbol(Bzip2State s) {
		if (s.nMTF == 0) {
			if (++s.lastSelector >= s.nSelectorsUsed) {
				throw new RuntimeException("");
			}
			s.nMTF = s.groupSize;
			s.currentTable = s.selector[s.lastSelector];
		}
		s.nMTF--;
		int t = s.currentTable;
		int length = s.minLengths[t];
		int code = readBits(s, length);
		while (code > s.limitTable[t][length]) {
			if (++length > 20) {
				throw new RuntimeException("");
			}
			code = code << 1 | readBits(s, 1);
		}
		int index = code - s.baseTable[t][length];
		if (index < 0 || index >= s.alphaSize) {
			throw new RuntimeException("");
		}
		return s.permTable[t][index];
	}

	static void createDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int min, int max, int alphabet) {
		int p = 0;
		for (int i = min; i <= max; i++) {
			for (int j = 0; j < alphabet; j++) {
				if (lengths[j] == i) {
					perm[p++] = j;
				}
			}
		}
		for (int i = 0; i < 23; i++) {
			base[i] = 0;
		}
		for (int i = 0; i < alphabet; i++) {
			base[lengths[i] + 1]++;
		}
		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}
		for (int i = 0; i < 23; i++) {
			limit[i] = 0;
		}
		int code = 0;
		for (int i = min; i <= max; i++) {
			code += base[i + 1] - base[i];
			limit[i] = code - 1;
			code <<= 1;
		}
		for (int i = min + 1; i <= max; i++) {
			base[i] = (limit[i - 1] + 1 << 1) - base[i];
		}
	}
}
