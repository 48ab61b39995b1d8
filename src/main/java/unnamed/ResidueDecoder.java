package unnamed;

// residue section: reads its setup from the shared bit reader and
// decodes partitioned vectors with the shared codebooks
public class ResidueDecoder {

	/**
	 * bookMap holds eight entries per class, indexed class * 8 + pass, with -1 where no book is
	 * read.
	 */
	int type, begin, end, partitionSize, classCount, classbook, bookMap[];

	//-------------------------------------//

	// clears the first size entries of pcm, then adds the decoded
	// residue vectors into it in eight passes

	void decodeFirst(float[] pcm, int size, boolean nullFlag, BitReader bitReader) {
		// clear the output
		for (int i = 0; i < size; i++) pcm[i] = 0f;
		// The output is cleared first, so a null or skipped channel still yields zeros.
		if (nullFlag) return; // if it's already known to be null then we're done
		// An out-of-range classbook leaves zeros and reads no bits.
		if (classbook >= AudioDecoder.codebooks.length) return;
		int classbookDim = AudioDecoder.codebooks[classbook].dimensions;
		int limitEnd = Math.min(end, size);
		// Only whole partitions below both end and size are decoded. For example begin 0, end 100,
		// size 64 and partitionSize 16 give 4 partitions; a remainder is left at zero.
		int nPartitions = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		// Classes are filled in pass 0 only and reused by passes 1 to 7, so the passes must run in
		// order.
		int[] classifications = new int[nPartitions];

		for (int pass = 0; pass < 8; pass++) {
			int partitionNumber = 0;

			while (partitionNumber < nPartitions) {

				// read in the array of partition classes
				if (pass == 0) {
					int currentEntry = AudioDecoder.codebooks[classbook].decodeEntry(bitReader);
					// the entry holds one class per partition, last partition in the lowest digit
					for (int i = classbookDim - 1; i >= 0; i--) {
						if ((partitionNumber + i) < nPartitions)
							classifications[partitionNumber + i] = currentEntry % classCount;
						currentEntry /= classCount;
					}
				}

				// decode the partitions covered by this entry
				for (int i = 0; i < classbookDim; i++) {
					// this is one subpartition
					int currentClass = classifications[partitionNumber];
					int[] currentBlock = bookMap;
					// A -1 book, or one past the codebook table, skips the partition without
					// reading bits.
					int bookIndex = currentBlock[currentClass * 8 + pass];

					if (bookIndex >= 0 && bookIndex < AudioDecoder.codebooks.length) {
						CodebookReader vq = AudioDecoder.codebooks[bookIndex];
						float[] vec = pcm;
						int currentOffset = begin + partitionNumber * partitionSize;

						// read some vectors into the vector
						if (type == 0) {
							// these vectors are interleaved
							int step = partitionSize / vq.dimensions;
							for (int j = 0; j < step; j++) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) vec[currentOffset + j + k * step] += entr[k];
							}
						} else {
							// these vectors are flat
							int dim = 0;
							while (dim < partitionSize) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) {
									int index = currentOffset + dim++;
									// Values at or past size are dropped, but their bits are still
									// read.
									if (index < size) vec[index] += entr[k];
								}
							}
						}
					}

					// Leaving here also ends the while loop for this pass.
					if (++partitionNumber >= nPartitions) break;
				}
			}
		}
	}

	ResidueDecoder() {
		BitReader bitReader = AudioDecoder.bitReader;
		// The setup is read in bitstream order; reordering these reads shifts every later field.
		type = bitReader.readBitsChecked(16, (byte)0);
		begin = bitReader.readBitsChecked(24, (byte)0);
		end = bitReader.readBitsChecked(24, (byte)0);
		// The +1 keeps partitionSize at least 1, so the partition count never divides by zero.
		partitionSize = bitReader.readBitsChecked(24, (byte)0) + 1;
		// The +1 keeps classCount at least 1, so the class digits never take a modulo by zero.
		classCount = bitReader.readBitsChecked(6, (byte)0) + 1;
		classbook = bitReader.readBitsChecked( 8, (byte)0);
		int[] classCascades = new int[classCount];

		// read the cascading book map
		for (int i = 0; i < classCount; i++) {
			int high_bits = 0;
			int low_bits = bitReader.readBitsChecked( 3, (byte)0);
			boolean bitFlag = bitReader.readBit(-1273587442) != 0;
			if (bitFlag) high_bits = bitReader.readBitsChecked( 5, (byte)0);
			// Each class gets an 8-bit pass mask. For example low bits 5 with high bits 2 give 21,
			// which selects passes 0, 2 and 4.
			classCascades[i] = (high_bits << 3) | low_bits;
		}

		// read the book of each class and pass, -1 where the cascade bit is clear
		bookMap = new int[classCount * 8];
		// The class is j >> 3 and the pass is j & 7. One 8-bit book index is read per set mask
		// bit, class by class.
		for (int j = 0; j < classCount * 8; j++)
			bookMap[j] = ((classCascades[j >> 3] & (1 << (j & 7))) != 0) ?
				bitReader.readBitsChecked( 8, (byte)0) : -1;
	}

	//-------------------------------------//

	void decodeSecond(float[] pcm, int size, boolean nullFlag, BitReader bitReader) {
		// clear the output
		for (int i = 0; i < size; i++) pcm[i] = 0f;
		// Same steps as decodeFirst; a change to one decode method should be made in each.
		if (nullFlag) return; // if it's already known to be null then we're done
		if (classbook >= AudioDecoder.codebooks.length) return;
		int classbookDim = AudioDecoder.codebooks[classbook].dimensions;
		int limitEnd = Math.min(end, size);
		int nPartitions = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		int[] classifications = new int[nPartitions];

		for (int pass = 0; pass < 8; pass++) {
			int partitionNumber = 0;

			while (partitionNumber < nPartitions) {

				// read in the array of partition classes
				if (pass == 0) {
					int currentEntry = AudioDecoder.codebooks[classbook].decodeEntry(bitReader);
					// the entry holds one class per partition, last partition in the lowest digit
					for (int i = classbookDim - 1; i >= 0; i--) {
						if ((partitionNumber + i) < nPartitions)
							classifications[partitionNumber + i] = currentEntry % classCount;
						currentEntry /= classCount;
					}
				}

				// decode the partitions covered by this entry
				for (int i = 0; i < classbookDim; i++) {
					// this is one subpartition
					int currentClass = classifications[partitionNumber];
					int[] currentBlock = bookMap;
					int bookIndex = currentBlock[currentClass * 8 + pass];

					if (bookIndex >= 0 && bookIndex < AudioDecoder.codebooks.length) {
						CodebookReader vq = AudioDecoder.codebooks[bookIndex];
						float[] vec = pcm;
						int currentOffset = begin + partitionNumber * partitionSize;

						// read some vectors into the vector
						if (type == 0) {
							// these vectors are interleaved
							int step = partitionSize / vq.dimensions;
							for (int j = 0; j < step; j++) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) vec[currentOffset + j + k * step] += entr[k];
							}
						} else {
							// these vectors are flat
							int dim = 0;
							while (dim < partitionSize) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) {
									int index = currentOffset + dim++;
									if (index < size) vec[index] += entr[k];
								}
							}
						}
					}

					if (++partitionNumber >= nPartitions) break;
				}
			}
		}
	}

	//-------------------------------------//

	void decodeThird(float[] pcm, int size, boolean nullFlag, BitReader bitReader) {
		// clear the output
		for (int i = 0; i < size; i++) pcm[i] = 0f;
		// Same steps as decodeFirst; a change to one decode method should be made in each.
		if (nullFlag) return; // if it's already known to be null then we're done
		if (classbook >= AudioDecoder.codebooks.length) return;
		int classbookDim = AudioDecoder.codebooks[classbook].dimensions;
		int limitEnd = Math.min(end, size);
		int nPartitions = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		int[] classifications = new int[nPartitions];

		for (int pass = 0; pass < 8; pass++) {
			int partitionNumber = 0;

			while (partitionNumber < nPartitions) {

				// read in the array of partition classes
				if (pass == 0) {
					int currentEntry = AudioDecoder.codebooks[classbook].decodeEntry(bitReader);
					// the entry holds one class per partition, last partition in the lowest digit
					for (int i = classbookDim - 1; i >= 0; i--) {
						if ((partitionNumber + i) < nPartitions)
							classifications[partitionNumber + i] = currentEntry % classCount;
						currentEntry /= classCount;
					}
				}

				// decode the partitions covered by this entry
				for (int i = 0; i < classbookDim; i++) {
					// this is one subpartition
					int currentClass = classifications[partitionNumber];
					int[] currentBlock = bookMap;
					int bookIndex = currentBlock[currentClass * 8 + pass];

					if (bookIndex >= 0 && bookIndex < AudioDecoder.codebooks.length) {
						CodebookReader vq = AudioDecoder.codebooks[bookIndex];
						float[] vec = pcm;
						int currentOffset = begin + partitionNumber * partitionSize;

						// read some vectors into the vector
						if (type == 0) {
							// these vectors are interleaved
							int step = partitionSize / vq.dimensions;
							for (int j = 0; j < step; j++) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) vec[currentOffset + j + k * step] += entr[k];
							}
						} else {
							// these vectors are flat
							int dim = 0;
							while (dim < partitionSize) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) {
									int index = currentOffset + dim++;
									if (index < size) vec[index] += entr[k];
								}
							}
						}
					}

					if (++partitionNumber >= nPartitions) break;
				}
			}
		}
	}

	//-------------------------------------//

	void decodeFourth(float[] pcm, int size, boolean nullFlag, BitReader bitReader) {
		// clear the output
		for (int i = 0; i < size; i++) pcm[i] = 0f;
		// Same steps as decodeFirst; a change to one decode method should be made in each.
		if (nullFlag) return; // if it's already known to be null then we're done
		if (classbook >= AudioDecoder.codebooks.length) return;
		int classbookDim = AudioDecoder.codebooks[classbook].dimensions;
		int limitEnd = Math.min(end, size);
		int nPartitions = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		int[] classifications = new int[nPartitions];

		for (int pass = 0; pass < 8; pass++) {
			int partitionNumber = 0;

			while (partitionNumber < nPartitions) {

				// read in the array of partition classes
				if (pass == 0) {
					int currentEntry = AudioDecoder.codebooks[classbook].decodeEntry(bitReader);
					// the entry holds one class per partition, last partition in the lowest digit
					for (int i = classbookDim - 1; i >= 0; i--) {
						if ((partitionNumber + i) < nPartitions)
							classifications[partitionNumber + i] = currentEntry % classCount;
						currentEntry /= classCount;
					}
				}

				// decode the partitions covered by this entry
				for (int i = 0; i < classbookDim; i++) {
					// this is one subpartition
					int currentClass = classifications[partitionNumber];
					int[] currentBlock = bookMap;
					int bookIndex = currentBlock[currentClass * 8 + pass];

					if (bookIndex >= 0 && bookIndex < AudioDecoder.codebooks.length) {
						CodebookReader vq = AudioDecoder.codebooks[bookIndex];
						float[] vec = pcm;
						int currentOffset = begin + partitionNumber * partitionSize;

						// read some vectors into the vector
						if (type == 0) {
							// these vectors are interleaved
							int step = partitionSize / vq.dimensions;
							for (int j = 0; j < step; j++) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) vec[currentOffset + j + k * step] += entr[k];
							}
						} else {
							// these vectors are flat
							int dim = 0;
							while (dim < partitionSize) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) {
									int index = currentOffset + dim++;
									if (index < size) vec[index] += entr[k];
								}
							}
						}
					}

					if (++partitionNumber >= nPartitions) break;
				}
			}
		}
	}

	//-------------------------------------//

	void decodeFifth(float[] pcm, int size, boolean nullFlag, BitReader bitReader) {
		// clear the output
		for (int i = 0; i < size; i++) pcm[i] = 0f;
		// Same steps as decodeFirst; a change to one decode method should be made in each.
		if (nullFlag) return; // if it's already known to be null then we're done
		if (classbook >= AudioDecoder.codebooks.length) return;
		int classbookDim = AudioDecoder.codebooks[classbook].dimensions;
		int limitEnd = Math.min(end, size);
		int nPartitions = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		int[] classifications = new int[nPartitions];

		for (int pass = 0; pass < 8; pass++) {
			int partitionNumber = 0;

			while (partitionNumber < nPartitions) {

				// read in the array of partition classes
				if (pass == 0) {
					int currentEntry = AudioDecoder.codebooks[classbook].decodeEntry(bitReader);
					// the entry holds one class per partition, last partition in the lowest digit
					for (int i = classbookDim - 1; i >= 0; i--) {
						if ((partitionNumber + i) < nPartitions)
							classifications[partitionNumber + i] = currentEntry % classCount;
						currentEntry /= classCount;
					}
				}

				// decode the partitions covered by this entry
				for (int i = 0; i < classbookDim; i++) {
					// this is one subpartition
					int currentClass = classifications[partitionNumber];
					int[] currentBlock = bookMap;
					int bookIndex = currentBlock[currentClass * 8 + pass];

					if (bookIndex >= 0 && bookIndex < AudioDecoder.codebooks.length) {
						CodebookReader vq = AudioDecoder.codebooks[bookIndex];
						float[] vec = pcm;
						int currentOffset = begin + partitionNumber * partitionSize;

						// read some vectors into the vector
						if (type == 0) {
							// these vectors are interleaved
							int step = partitionSize / vq.dimensions;
							for (int j = 0; j < step; j++) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) vec[currentOffset + j + k * step] += entr[k];
							}
						} else {
							// these vectors are flat
							int dim = 0;
							while (dim < partitionSize) {
								float[] entr = vq.decodeVectorAlt(bitReader);
								for (int k = 0; k < vq.dimensions; k++) {
									int index = currentOffset + dim++;
									if (index < size) vec[index] += entr[k];
								}
							}
						}
					}

					if (++partitionNumber >= nPartitions) break;
				}
			}
		}
	}

}
