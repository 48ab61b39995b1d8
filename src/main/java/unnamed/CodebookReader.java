/*
 * Parses one codebook from the shared AudioDecoder.bitReader in its constructor, then decodes
 * entries from any BitReader. The constructor reads the dimension and entry counts, the code
 * length of each entry and an optional value lookup, in a fixed order. buildCodeTree turns the
 * lengths into canonical prefix codes and packs them into the int array codeTree. decodeEntry
 * walks that array bit by bit to an entry index, and the decodeVector methods map the index to the
 * entry's precomputed float vector.
 */
package unnamed;

public class CodebookReader {

	int entryCount;
	/**
	 * Code length in bits for each entry, from 1 to 32; 0 marks an entry with no code, which
	 * buildCodeTree skips so it can never be decoded.
	 */
	int[] codeLengths;
	int dimensions;
	int[] multiplicands;
	/**
	 * One vector of dimensions floats per entry, filled only when the lookup type is above 0;
	 * otherwise it stays null.
	 */
	float[][] valueVectors;
	// huffman decode tree
	int[] codeTree;


	CodebookReader() {
		// Every read advances the shared bitReader, so the order of the reads below is the stream
		// layout and must not change.
		BitReader bitReader = AudioDecoder.bitReader;
		// sync pattern, read but not checked
		bitReader.readBitsChecked(24, (byte) 0);

		dimensions = bitReader.readBitsChecked(16, (byte) 0);
		entryCount = bitReader.readBitsChecked(24, (byte) 0);

		codeLengths = new int[entryCount];

		// In ordered mode the first group gets the 5-bit start length and each later group one bit
		// more; for example, with start length 3 and groups of 2 then 1, lengths are 3, 3, 4. A
		// group larger than the entries left throws IllegalStateException.
		boolean isOrdered = bitReader.readBit(-192149852) != 0;
		if (isOrdered) {
			int entryIdx = 0;
			int codeLen = bitReader.readBitsChecked(5, (byte) 0) + 1;

			while (entryIdx < entryCount) {
				int bitWidth = BitMath.floorLog2(entryCount - entryIdx, -1437294477);
				int group = bitReader.readBitsChecked(bitWidth, (byte) 0);
				if (group > entryCount - entryIdx) {
					throw new IllegalStateException();
				}
				for (int g = 0; g < group; g++) {
					codeLengths[entryIdx++] = codeLen;
				}
				codeLen++;
			}
		} else {
			// In sparse mode a flag bit precedes each entry and a clear flag leaves its length 0;
			// otherwise every entry gets a 5-bit length plus 1.
			boolean isSparse = bitReader.readBit(-786699670) != 0;
			for (int entryIdx = 0; entryIdx < entryCount; entryIdx++) {
				if (!isSparse || bitReader.readBit(-636378702) != 0) {
					codeLengths[entryIdx] = bitReader.readBitsChecked(5, (byte) 0) + 1;
				} else {
					codeLengths[entryIdx] = 0;
				}
			}
		}

		buildCodeTree();

		// Type 0 reads nothing more; type 1 shares one small value set across all components, and
		// any higher type reads one value per component of every entry.
		int lookupType = bitReader.readBitsChecked(4, (byte) 0);
		if (lookupType > 0) {
			float minValue = AudioDecoder.unpackFloatD(bitReader.readBitsChecked(32, (byte) 0));
			float deltaValue = AudioDecoder.unpackFloatD(bitReader.readBitsChecked(32, (byte) 0));
			int valueBits = bitReader.readBitsChecked(4, (byte) 0) + 1;
			boolean sequenceP = bitReader.readBit(-486344858) != 0;

			int lookupValsCount;
			if (lookupType == 1) {
				// For example, 9 entries of 2 dimensions give 3 values, since 3 * 3 is at most 9.
				lookupValsCount = floorRoot(entryCount, dimensions);
			} else {
				// multiplyExact throws ArithmeticException rather than letting a huge count wrap.
				lookupValsCount = Math.multiplyExact(entryCount, dimensions);
			}

			multiplicands = new int[lookupValsCount];
			for (int i = 0; i < lookupValsCount; i++) {
				multiplicands[i] = bitReader.readBitsChecked(valueBits, (byte) 0);
			}

			valueVectors = new float[entryCount][dimensions];

			if (lookupType == 1) {
				for (int lookupOffset = 0; lookupOffset < entryCount; lookupOffset++) {
					float last = 0;
					int indexDivisor = 1;
					for (int vectorIndex = 0; vectorIndex < dimensions; vectorIndex++) {
						// Component k uses digit k of the entry index in base lookupValsCount:
						// with 3 values and entry 5, component 0 takes value 5 % 3 = 2 and
						// component 1 takes (5 / 3) % 3 = 1.
						int multiplicandOffset = (lookupOffset / indexDivisor) % lookupValsCount;
						float newVal = multiplicands[multiplicandOffset] * deltaValue + minValue + last;
						valueVectors[lookupOffset][vectorIndex] = newVal;

						// With the sequence flag set each component is added on top of the
						// previous one, so the vector becomes a running sum.
						if (sequenceP) {
							last = newVal;
						}
						indexDivisor *= lookupValsCount;
					}
				}
			} else {
				for (int lookupOffset = 0; lookupOffset < entryCount; lookupOffset++) {
					float last = 0;
					// Type 2 stores each entry's components consecutively, so entry e starts at e
					// * dimensions.
					int multiplicandOffset = lookupOffset * dimensions;
					for (int vectorIndex = 0; vectorIndex < dimensions; vectorIndex++) {
						float newVal = multiplicands[multiplicandOffset] * deltaValue + minValue + last;
						valueVectors[lookupOffset][vectorIndex] = newVal;
						if (sequenceP) {
							last = newVal;
						}
						multiplicandOffset++;
					}
				}
			}
		}
	}

	/**
	 * Returns the largest i whose DateUnit.intPow(i, dimensions) does not exceed n, starting one
	 * above the floating-point root and stepping down to absorb rounding error in Math.pow.
	 */
	static int floorRoot(int n, int dimensions) {
		int i = 1 + (int)Math.pow(n, 1.0 / dimensions);
		while (DateUnit.intPow(i, dimensions, -1117049380) > n) {
			i--;
		}
		return i;
	}

	float[] decodeVector(BitReader bitReader) {
		int lookupOffset = decodeEntry(bitReader);
		return valueVectors[lookupOffset];
	}

	// walks the tree until a leaf; leaves hold the complement of the entry index
	int decodeEntry(BitReader bitReader) {
		// A value of 0 or more marks an internal node: bit 0 moves to the next slot, the left
		// child, and bit 1 jumps to the index stored there. With tree [2, -1, 4, -2, -3], bits 1,
		// 1 go 0 to 2 to 4 and return ~(-3) = 2.
		int offset = 0;
		while (codeTree[offset] >= 0) {
			if (bitReader.readBit(-1707795758) != 0) {
				offset = codeTree[offset]; // right node
			} else {
				offset++; // left node
			}
		}

		return ~codeTree[offset];
	}

	/**
	 * Gives the same result as decodeVector.
	 */
	float[] decodeVectorAlt(BitReader bitReader) {
		return valueVectors[decodeEntry(bitReader)];
	}

	static int floorRootAlt(int n, int dimensions) {
		int i = 1 + (int)Math.pow(n, 1.0 / dimensions);
		while (DateUnit.intPow(i, dimensions, -1117049380) > n) {
			--i;
		}
		return i;
	}

	/**
	 * First assigns each used entry a canonical code left-aligned in a 32-bit int, then inserts
	 * those codes into codeTree.
	 */
	void buildCodeTree() {

		int[] codes = new int[entryCount];
		// lastCodes[n] holds the next free code of length n, left-aligned, so its bit n from the
		// top is mask 1 << (32 - n).
		int[] lastCodes = new int[33];
		for (int i = 0; i < entryCount; i++) {
			int len = codeLengths[i];
			if (len == 0) {
				continue;
			}

			int mask = 1 << (32 - len);
			int code = lastCodes[len];
			codes[i] = code;

			int selectedCode;
			// For lengths 1, 2, 2: entry 0 gets 0 ("0"), entry 1 gets 0x80000000 ("10"), and entry
			// 2 gets 0xC0000000 ("11"), whose bit 2 is already set, so lastCodes[2] falls back to
			// lastCodes[1].
			if ((code & mask) == 0) {
				selectedCode = code | mask;
				// Shorter lengths whose next code equals the one just taken are moved past it, so
				// no shorter code can become a prefix of it.
				for (int j = len - 1; j >= 1; j--) {
					int codeWithLenJ = lastCodes[j];
					if (codeWithLenJ != code) {
						break;
					}

					mask = 1 << (32 - j);
					if ((codeWithLenJ & mask) != 0) {
						lastCodes[j] = lastCodes[j - 1];
						break;
					}
					lastCodes[j] = codeWithLenJ | mask;
				}
			} else {
				selectedCode = lastCodes[len - 1];
			}

			lastCodes[len] = selectedCode;
			// Longer lengths waiting on the same code move along with it, so no lastCodes entry
			// keeps a code already handed out.
			for (int j = len + 1; j <= 32; j++) {
				if (lastCodes[j] == code) {
					lastCodes[j] = selectedCode;
				}
			}
		}

		// The left child of node k is k + 1, and a node's value is the index of its right child; 0
		// means no right child yet, which is unambiguous because the root at 0 is never a child.
		codeTree = new int[8];
		int nextFreeNodeIdx = 0;

		for (int i = 0; i < entryCount; i++) {
			int len = codeLengths[i];
			if (len == 0) {
				continue;
			}

			int code = codes[i];
			int currentNodeIdx = 0;

			int mask = Integer.MIN_VALUE;
			for (int bitIdx = 0; bitIdx < len; bitIdx++, mask >>>= 1) {
				if ((code & mask) != 0) {
					if (codeTree[currentNodeIdx] == 0) {
						codeTree[currentNodeIdx] = nextFreeNodeIdx;
					}
					currentNodeIdx = codeTree[currentNodeIdx];
				} else {
					currentNodeIdx++;
				}

				// The new index is at most one past the end, so a single doubling makes room
				// before it is written.
				if (currentNodeIdx >= codeTree.length) {
					int[] largerCodeTree = new int[codeTree.length * 2];
					for (int j = 0; j < codeTree.length; j++) {
						largerCodeTree[j] = codeTree[j];
					}
					codeTree = largerCodeTree;
				}
			}

			// With codes 0, 10 and 11 this produces [2, -1, 4, -2, -3].
			codeTree[currentNodeIdx] = ~i;
			// Right children created later start after the highest slot used so far, so new
			// subtrees never overlap existing nodes.
			if (currentNodeIdx >= nextFreeNodeIdx) {
				nextFreeNodeIdx = currentNodeIdx + 1;
			}
		}
	}

	/**
	 * Inlines the decodeEntry walk and returns the vector directly.
	 */
	float[] decodeVectorB(BitReader bitReader) {
		int offset = 0;
		while (codeTree[offset] >= 0) {
			if (bitReader.readBit(-1707795758) != 0) {
				offset = codeTree[offset]; // right node
			} else {
				offset++; // left node
			}
		}

		return valueVectors[~codeTree[offset]];
	}

	/**
	 * Repeats the steps of buildCodeTree and replaces codeTree with the same tree for the current
	 * codeLengths.
	 */
	void buildLookupTree() {
		int[] codes = new int[entryCount];
		int[] lastCodes = new int[33];
		for (int i = 0; i < entryCount; i++) {
			int len = codeLengths[i];
			if (len == 0) {
				continue;
			}

			int mask = 1 << (32 - len);
			int code = lastCodes[len];
			codes[i] = code;

			int selectedCode;
			if ((code & mask) == 0) {
				selectedCode = code | mask;
				for (int j = len - 1; j >= 1; j--) {
					int codeWithLenJ = lastCodes[j];
					if (codeWithLenJ != code) {
						break;
					}

					mask = 1 << (32 - j);
					if ((codeWithLenJ & mask) != 0) {
						lastCodes[j] = lastCodes[j - 1];
						break;
					}
					lastCodes[j] = codeWithLenJ | mask;
				}
			} else {
				selectedCode = lastCodes[len - 1];
			}

			lastCodes[len] = selectedCode;
			for (int j = len + 1; j <= 32; j++) {
				if (lastCodes[j] == code) {
					lastCodes[j] = selectedCode;
				}
			}
		}

		codeTree = new int[8];
		int nextFreeNodeIdx = 0;

		for (int i = 0; i < entryCount; i++) {
			int len = codeLengths[i];
			if (len == 0) {
				continue;
			}

			int code = codes[i];
			int currentNodeIdx = 0;

			int mask = Integer.MIN_VALUE;
			for (int bitIdx = 0; bitIdx < len; bitIdx++, mask >>>= 1) {
				if ((code & mask) != 0) {
					if (codeTree[currentNodeIdx] == 0) {
						codeTree[currentNodeIdx] = nextFreeNodeIdx;
					}
					currentNodeIdx = codeTree[currentNodeIdx];
				} else {
					currentNodeIdx++;
				}

				if (currentNodeIdx >= codeTree.length) {
					int[] largerCodeTree = new int[codeTree.length * 2];
					for (int j = 0; j < codeTree.length; j++) {
						largerCodeTree[j] = codeTree[j];
					}
					codeTree = largerCodeTree;
				}
			}

			codeTree[currentNodeIdx] = ~i;
			if (currentNodeIdx >= nextFreeNodeIdx) {
				nextFreeNodeIdx = currentNodeIdx + 1;
			}
		}
	}

}
