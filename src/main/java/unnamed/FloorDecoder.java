package unnamed;

/**
 * A floor (type 1) of the Vorbis setup: its partition classes and codebooks, and the x positions
 * of its points. decode reads one packet's point values; SpectrumSorter then resolves them and
 * renders the curve with the helpers here.
 */
public class FloorDecoder {

	/**
	 * Value range of the points for each multiplier 1 to 4.
	 */
	static final int[] limits = {256, 128, 86, 64};
	/**
	 * Amplitude for each curve value 0 to 255: 140 dB in even steps, 1.0 at 255.
	 */
	static final float[] scales = new float[256];

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	/**
	 * The multiplier (1 to 4) the point values are scaled by.
	 */
	int stride;
	/**
	 * The x positions of the points, the two ends first.
	 */
	int[] points;

	static {
		for (int index = 0; index < 256; ++index) {
			scales[index] = (float) Math.pow(10.0D, 7.0D * (double) (index - 255) / 256.0D);
		}
	}

	/**
	 * Reads the floor's setup from the shared decoder reader, type field first.
	 */
	FloorDecoder() {
		BitReader reader = AudioDecoder.bitReader;
		reader.readBitsChecked(16, (byte) 0);
		int partitions = reader.readBitsChecked(5, (byte) 0);
		this.partitionClasses = new int[partitions];
		int classCount = 0;
		for (int partition = 0; partition < partitions; ++partition) {
			this.partitionClasses[partition] = reader.readBitsChecked(4, (byte) 0);
			if (this.partitionClasses[partition] + 1 > classCount) {
				classCount = this.partitionClasses[partition] + 1;
			}
		}
		this.classDimensions = new int[classCount];
		this.classSubclasses = new int[classCount];
		this.classMasterbooks = new int[classCount];
		this.subclassBooks = new int[classCount][];
		for (int index = 0; index < classCount; ++index) {
			this.classDimensions[index] = reader.readBitsChecked(3, (byte) 0) + 1;
			this.classSubclasses[index] = reader.readBitsChecked(2, (byte) 0);
			if (this.classSubclasses[index] != 0) {
				this.classMasterbooks[index] = reader.readBitsChecked(8, (byte) 0);
			}
			this.subclassBooks[index] = new int[1 << this.classSubclasses[index]];
			for (int book = 0; book < this.subclassBooks[index].length; ++book) {
				this.subclassBooks[index][book] = reader.readBitsChecked(8, (byte) 0) - 1;
			}
		}
		this.stride = reader.readBitsChecked(2, (byte) 0) + 1;
		int rangeBits = reader.readBitsChecked(4, (byte) 0);
		int count = 2;
		for (int partition = 0; partition < partitions; ++partition) {
			count += this.classDimensions[this.partitionClasses[partition]];
		}
		this.points = new int[count];
		this.points[0] = 0;
		this.points[1] = 1 << rangeBits;
		count = 2;
		for (int partition = 0; partition < partitions; ++partition) {
			int dimensions = this.classDimensions[this.partitionClasses[partition]];
			for (int index = 0; index < dimensions; ++index) {
				this.points[count++] = reader.readBitsChecked(rangeBits, (byte) 0);
			}
		}
	}

	/**
	 * Reads one packet's floor: a flag saying whether the channel sounds at all, then the value
	 * of every point. The x positions are handed over as a copy, because SpectrumSorter sorts
	 * them.
	 */
	SpectrumSorter decode(BitReader reader) {
		if (reader.readBit(-1183120425) == 0) {
			return new SpectrumSorter(this, false, null, null, null);
		}
		int pointCount = this.points.length;
		int[] values = new int[pointCount];
		int valueBits = BitMath.floorLog2(limits[this.stride - 1] - 1, -1437294477);
		values[0] = reader.readBitsChecked(valueBits, (byte) 0);
		values[1] = reader.readBitsChecked(valueBits, (byte) 0);
		int offset = 2;
		for (int partition = 0; partition < this.partitionClasses.length; ++partition) {
			int type = this.partitionClasses[partition];
			int dimensions = this.classDimensions[type];
			int subclassBits = this.classSubclasses[type];
			int subclassMask = (1 << subclassBits) - 1;
			int selector = 0;
			if (subclassBits > 0) {
				selector = AudioDecoder.codebooks[this.classMasterbooks[type]].decodeEntry(reader);
			}
			for (int index = 0; index < dimensions; ++index) {
				int book = this.subclassBooks[type][selector & subclassMask];
				selector >>>= subclassBits;
				values[offset + index] = book >= 0 ? AudioDecoder.codebooks[book].decodeEntry(reader) : 0;
			}
			offset += dimensions;
		}
		return new SpectrumSorter(this, true, (int[]) this.points.clone(), values, new boolean[pointCount]);
	}

	/**
	 * The earlier point (index below position) nearest below the point at position.
	 */
	int findLeftNeighbor(int[] xs, int position) {
		int x = xs[position];
		int best = -1;
		int bestX = Integer.MIN_VALUE;
		for (int index = 0; index < position; ++index) {
			if (xs[index] < x && xs[index] > bestX) {
				best = index;
				bestX = xs[index];
			}
		}
		return best;
	}

	/**
	 * The earlier point (index below position) nearest above the point at position.
	 */
	int findRightNeighbor(int[] xs, int position) {
		int x = xs[position];
		int best = -1;
		int bestX = Integer.MAX_VALUE;
		for (int index = 0; index < position; ++index) {
			if (xs[index] > x && xs[index] < bestX) {
				best = index;
				bestX = xs[index];
			}
		}
		return best;
	}

	/**
	 * The value at x on the straight line from (x0, y0) to (x1, y1), rounded toward y0.
	 */
	int computeSlope(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Scales output from x0 up to (not including) x1, and below count, by the amplitude of the
	 * line from (x0, y0) to (x1, y1), stepping y in whole units.
	 */
	void renderSegment(int x0, int y0, int x1, int y1, float[] output, int count) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int error = 0;
		int remainder = Math.abs(dy) - Math.abs(base) * dx;
		int y = y0;
		if (x0 < count) {
			output[x0] *= scales[y];
		}
		int end = x1 < count ? x1 : count;
		for (int x = x0 + 1; x < end; ++x) {
			error += remainder;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}
			output[x] *= scales[y];
		}
	}
}
