package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Per-slot tables for 128 slots, parsed once from one archive file. Clips are linked later by
 * linkClips.
 */
public class TextureDefinition extends BaseRegion {
	byte[] keyVolumes;
	byte[] keyPans;
	short[] rootPitches;
	byte[] exclusiveSlots;
	EnvelopeData[] keyEnvelopes;
	int volume;
	int[] clipIds;
	LazyNodeRef[] clips;

	ArrayList entries;

	static final int INITIAL_SIZE = 8;

	/**
	 * Returns null when the archive holds no data for id. loadFromCache and loadFromIndex behave
	 * the same way.
	 */
	static TextureDefinition loadFromArchive(Archive archive, int id) {
		byte[] data = archive.readFileOfGroup(id, -2086496811);
		if (data == null)
			return null;
		return new TextureDefinition(data);
	}

	static TextureDefinition loadFromCache(Archive archive, int id) {
		byte[] data = archive.readFileOfGroup(id, -1838887243);
		if(data == null)
			return null;
		else
			return new TextureDefinition(data);
	}

	static TextureDefinition loadFromIndex(Archive archive, int id) {
		byte[] data = archive.readFileOfGroup(id, -1966748844);
		if(data == null)
			return null;
		else
			return new TextureDefinition(data);
	}

	/**
	 * Resolves pending clipIds for slots whose bit is set in flags. Returns false if any needed
	 * entry is still detached, so the call can be repeated. Only linked slots have their id
	 * cleared to 0, so they are skipped next time. A set bit above 127 overruns the 128-slot
	 * arrays.
	 */
	boolean linkClips(ByteStore store, BitSet flags) {
		boolean ok = true;
		int lastClipId = 0;
		LazyNodeRef entry = new LazyNodeRef();
		int start = flags.nextSetBit(0);
		while (start != -1) {
			int end = flags.nextClearBit(start);
			for (int i = start; i < end; i++) {
				if (flags.get(i)) {
					int clipId = clipIds[i];
					if (0 != clipId) {
						// Consecutive slots with the same id reuse the entry just fetched, so each
						// run of equal ids is looked up and added to entries once.
						if (clipId != lastClipId) {
							lastClipId = clipId;
							// Bit 0 of id - 1 chooses a file load or an index entry, and id - 1 >>
							// 2 is the group passed on. Example: id 9 gives 8, which is even, so
							// group 2 is loaded as a file.
							if (0 == (clipId - 1 & 0x1))
								entry = new LazyNodeRef(store.loadFileWithDefaults(clipId - 1 >> 2, 1753878915));
							else
								entry = store.getIndexEntryById(clipId - 1 >> 2, 2081628013);
							if (entry.isDetached((byte) 94))
								ok = false;
							else
								entries.add(entries.size(), entry);
						}
						// A detached entry leaves the slot pending with its id intact.
						if (!entry.isDetached((byte) -56)) {
							clips[i] = entry;
							clipIds[i] = 0;
						}
					}
				}
			}
			start = flags.nextSetBit(end);
		}
		return ok;
	}

	/**
	 * Same as linkClips, but throws IllegalStateException when guard is at or below 723267888.
	 * Any RuntimeException is wrapped by ErrorReporter.
	 */
	boolean linkClipsChecked(ByteStore store, BitSet flags, int guard) {
		try {
			boolean ok = true;
			int lastClipId = 0;
			LazyNodeRef entry = new LazyNodeRef();
			int start = flags.nextSetBit(0);
			while (start != -1) {
				if (guard <= 723267888)
					throw new IllegalStateException();
				int end = flags.nextClearBit(start);
				for (int i = start; i < end; i++) {
					if (guard <= 723267888)
						throw new IllegalStateException();
					if (flags.get(i)) {
						int clipId = clipIds[i];
						if (0 != clipId) {
							if (guard <= 723267888)
								throw new IllegalStateException();
							if (clipId != lastClipId) {
								if (guard <= 723267888)
									throw new IllegalStateException();
								lastClipId = clipId;
								if (0 == (clipId - 1 & 1)) {
									if (guard <= 723267888)
										throw new IllegalStateException();
									entry = new LazyNodeRef(store.loadFileWithDefaults(clipId - 1 >> 2, 2051084819));
								} else
									entry = store.getIndexEntryById(clipId - 1 >> 2, 2081628013);
								if (entry.isDetached((byte) -39)) {
									if (guard <= 723267888)
										throw new IllegalStateException();
									ok = false;
								} else
									entries.add(entries.size(), entry);
							}
							if (!entry.isDetached((byte) -17)) {
								if (guard <= 723267888)
									throw new IllegalStateException();
								clips[i] = entry;
								clipIds[i] = 0;
							}
						}
					}
				}
				start = flags.nextSetBit(end);
			}
			return ok;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nb.ah(").append(')').toString());
		}
	}

	/**
	 * Forgets the entries linked so far, so the next prepareSounds queues none of them again for
	 * background decoding. The linked clips stay.
	 */
	void resetEntries() {
		entries.clear();
	}

	void dropGroupsQuiet() {
		clipIds = null;
	}

	/**
	 * After this, linkClips throws as soon as flags has a set bit with a nonzero slot to check,
	 * since clipIds is null.
	 */
	void dropGroups(int unused) {
		try {
			clipIds = null;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nb.az(").append(')').toString());
		}
	}

	/**
	 * Stream order: three zero-terminated run tables, group indices, per-group pair counts, curve
	 * counts, the type run table, two passes of 16-bit values, per-slot data, curve points, then
	 * trailing envelope fields. The values of the first two run tables stay in place and are read
	 * later by offset. Every read depends on the ones before it, so reads must keep this order.
	 */
	TextureDefinition(byte[] src) {
		try {
			entries = new ArrayList(INITIAL_SIZE);
			clips = new LazyNodeRef[128];
			rootPitches = new short[128];
			keyVolumes = new byte[128];
			keyPans = new byte[128];
			keyEnvelopes = new EnvelopeData[128];
			exclusiveSlots = new byte[128];
			clipIds = new int[128];
			ByteStream buff = new ByteStream(src);

			// zero-terminated run-length table
			int run = 0;
			while (buff.data[run + buff.position * -1399283481] != 0)
				run++;
			byte[] slotRuns = new byte[run];
			for (int z = 0; z < run; z++)
				slotRuns[z] = buff.readByteChecked(-2117081915);
			buff.position -= 1555664169;

			// remember where the values for this table start and skip them
			run++;
			// slotOffset marks where this table's values begin. The exclusiveSlots loop reads one of
			// them per run through this offset.
			int slotOffset = buff.position * -1399283481;
			buff.position += run * -1555664169;

			run = 0;
			while (buff.data[buff.position * -1399283481 + run] != 0)
				run++;
			byte[] panRuns = new byte[run];
			for (int z = 0; z < run; z++)
				panRuns[z] = buff.readByteChecked(-1895610151);
			buff.position -= 1555664169;

			run++;
			int panOffset = -1399283481 * buff.position;
			buff.position += -1555664169 * run;

			run = 0;
			while (buff.data[buff.position * -1399283481 + run] != 0)
				run++;
			byte[] groupRuns = new byte[run];
			for (int z = 0; z < run; z++)
				groupRuns[z] = buff.readByteChecked(-1407633619);
			buff.position -= 1555664169;
			run++;

			// Slot 0 is group 0 and slot 1 is group 1. Each later byte of 0 opens a new group. Any
			// other value names an earlier group, and because current is never named, values at or
			// below it step down by one. Example: bytes 0, 0, 2 give 0, 1, 2, 3, 1. With groupRuns empty
			// there is a single group.
			byte[] groupIndices = new byte[run];
			int groupCount;
			if (groupIndices.length > 1) {
				groupIndices[1] = (byte) 1;
				int current = 1;
				groupCount = 2;
				for (int n = 2; n < groupIndices.length; n++) {
					int value = buff.readUByte((byte) -1);
					if (value == 0)
						current = groupCount++;
					else {
						if (value <= current)
							value--;
						current = value;
					}
					groupIndices[n] = (byte) current;
				}
			} else
				groupCount = groupIndices.length;
			EnvelopeData[] envelopes = new EnvelopeData[groupCount];
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData envelope = new EnvelopeData();
				envelopes[n] = envelope;
				int attackPairs = buff.readUByte((byte) -91);
				if (attackPairs > 0)
					envelope.attackPoints = new byte[2 * attackPairs];
				int releasePairs = buff.readUByte((byte) -74);
				if (releasePairs > 0) {
					// The two extra bytes hold a fixed first point: position 0, value 64. Values
					// are later read only for inner odd indices, so the last point's value stays
					// 0.
					envelope.releasePoints = new byte[1 + 1 + 2 * releasePairs];
					envelope.releasePoints[1] = (byte) 64;
				}
			}
			int volumePairs = buff.readUByte((byte) -22);
			byte[] volumeCurve = null;
			if (volumePairs > 0)
				volumeCurve = new byte[2 * volumePairs];
			int panPairs = buff.readUByte((byte) -24);
			byte[] panCurve = null;
			if (panPairs > 0)
				panCurve = new byte[panPairs * 2];

			run = 0;
			while (0 != (buff.data[-1399283481 * buff.position + run]))
				run++;
			byte[] typeRuns = new byte[run];
			for (int z = 0; z < run; z++)
				typeRuns[z] = buff.readByteChecked(-1287829921);
			buff.position -= 1555664169;
			run++;

			// low and high bytes are stored as two delta-coded passes
			int sum = 0;
			for (int n = 0; n < 128; n++) {
				sum += buff.readUByte((byte) -6);
				rootPitches[n] = (short) (sum);
			}

			sum = 0;
			for (int n = 0; n < 128; n++) {
				sum += buff.readUByte((byte) -65);
				rootPitches[n] += (short) (sum << 8);
			}

			int i = 0;
			int j = 0;
			int k = 0;
			// Each run reads one value k and stores it as the slot's clip id. Bit 1 of k - 1
			// also sets bit 15 of rootPitches. Once the table is exhausted the run length is -1,
			// which never counts down to 0, so the last value fills all remaining slots.
			for (int p = 0; p < 128; p++) {
				if (j == 0) {
					if (i < typeRuns.length)
						j = typeRuns[i++];
					else
						j = -1;
					k = buff.readVarIntReverse((byte) -98);
				}
				rootPitches[p] += (short) ((k - 1 & 2) << 14);
				clipIds[p] = k;
				j--;
			}

			i = 0;
			j = 0;
			k = 0;
			// These runs count only slots with a nonzero clip id. Empty slots keep 0 and consume
			// no run.
			for (int p = 0; p < 128; p++)
				if (0 != clipIds[p]) {
					if (0 == j) {
						if (i < slotRuns.length)
							j = slotRuns[i++];
						else
							j = -1;
						k = buff.data[slotOffset++] - 1;
					}
					exclusiveSlots[p] = (byte) (k);
					j--;
				}

			i = 0;
			j = 0;
			k = 0;
			for (int p = 0; p < 128; p++)
				if (clipIds[p] != 0) {
					if (0 == j) {
						if (i < panRuns.length)
							j = panRuns[i++];
						else
							j = -1;
						// A stored signed byte b becomes (b + 16) * 4. A stored 0 gives 64, and
						// -16 gives 0.
						k = (buff.data[panOffset++] + 16) << 2;
					}
					keyPans[p] = (byte) (k);
					j--;
				}

			i = 0;
			j = 0;
			EnvelopeData currentEnvelope = null;
			for (int p = 0; p < 128; p++)
				if (0 != clipIds[p]) {
					if (0 == j) {
						// groupIndices has one more entry than groupRuns, so i stays in range even after
						// the table runs out.
						currentEnvelope = envelopes[groupIndices[i]];
						if (i < groupRuns.length)
							j = groupRuns[i++];
						else
							j = -1;
					}
					keyEnvelopes[p] = currentEnvelope;
					j--;
				}

			i = 0;
			j = 0;
			k = 0;
			// typeRuns is reused over all 128 slots. A byte is read only when a run starts on a
			// slot with a positive clip id; otherwise the previous value carries over.
			for (int p = 0; p < 128; p++) {
				if (0 == j) {
					if (i < typeRuns.length)
						j = typeRuns[i++];
					else
						j = -1;
					if (clipIds[p] > 0)
						k = buff.readUByte((byte) -126) + 1;
				}
				keyVolumes[p] = (byte) (k);
				j--;
			}

			int t = buff.readUByte((byte) -76) + 1;
			volume = -2016886161 * t;

			for (int z = 0; z < envelopes.length; z++) {
				EnvelopeData env = envelopes[z];
				// In the stream, curve values (odd indices) come before any positions (even
				// indices).
				if (env.attackPoints != null) {
					for (int n = 1; n < env.attackPoints.length; n += 2)
						env.attackPoints[n] = buff.readByteChecked(-1456523080);
				}
				if (null != env.releasePoints) {
					for (int n = 3; n < env.releasePoints.length - 2; n += 2)
						env.releasePoints[n] = buff.readByteChecked(-1062560304);
				}
			}
			if (volumeCurve != null) {
				for (int z = 1; z < volumeCurve.length; z += 2)
					volumeCurve[z] = buff.readByteChecked(-1723528789);
			}
			if (null != panCurve) {
				for (int n = 1; n < panCurve.length; n += 2)
					panCurve[n] = buff.readByteChecked(-1361741961);
			}
			int delta = 0;
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData env = envelopes[n];
				if (env.releasePoints != null) {
					delta = 0;
					for (int m = 2; m < env.releasePoints.length; m += 2) {
						// Positions are delta-coded with an implied +1, so they strictly increase.
						// Example: bytes 3, 0 give 4, 5.
						delta += 1 + buff.readUByte((byte) -98);
						env.releasePoints[m] = (byte) delta;
					}
				}
			}
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData env = envelopes[n];
				if (env.attackPoints != null) {
					delta = 0;
					for (int m = 2; m < env.attackPoints.length; m += 2) {
						delta++;
						delta += buff.readUByte((byte) -48);
						env.attackPoints[m] = (byte) delta;
					}
				}
			}
			if (volumeCurve != null) {
				delta = buff.readUByte((byte) -17);
				volumeCurve[0] = (byte) delta;
				for (int n = 2; n < volumeCurve.length; n += 2) {
					delta++;
					delta += buff.readUByte((byte) -100);
					volumeCurve[n] = (byte) delta;
				}
				// Factors are in 64ths with rounding: 64 leaves a value unchanged and 32 halves
				// it. Slots before the first point use its value, and slots after the last point
				// use the last value.
				int start = volumeCurve[0];
				int startValue = volumeCurve[1];
				int n;
				for (n = 0; n < start; n++)
					keyVolumes[n] = (byte) (startValue * keyVolumes[n] + 32 >> 6);
				for (n = 2; n < volumeCurve.length; n += 2) {
					int end = volumeCurve[n];
					int endValue = volumeCurve[n + 1];
					// linear interpolation between the two curve points, rounded
					int acc = (end - start) / 2 + startValue * (end - start);
					int m = start;
					while (m < end) {
						int span = end - start;
						int sign = acc >>> 31;
						// This is floor division even for a negative acc, and the span/2 bias in
						// acc makes it round to nearest. The loop runs only when end > start, so
						// span is never 0.
						int scale = (sign + acc) / span - sign;
						keyVolumes[m] = (byte) (keyVolumes[m] * scale + 32 >> 6);
						m++;
						acc += endValue - startValue;
					}
					start = end;
					startValue = endValue;
				}
				for (n = start; n < 128; n++)
					keyVolumes[n] = (byte) (startValue * keyVolumes[n] + 32 >> 6);
			}
			if (panCurve != null) {
				delta = buff.readUByte((byte) -54);
				panCurve[0] = (byte) delta;
				for (int n = 2; n < panCurve.length; n += 2) {
					delta++;
					delta += buff.readUByte((byte) -34);
					panCurve[n] = (byte) delta;
				}
				int start = panCurve[0];
				// Curve values are doubled and added as offsets, and results are clamped to
				// 0..128.
				int startValue = panCurve[1] << 1;
				int n;
				for (n = 0; n < start; n++) {
					int value = (keyPans[n] & 255) + startValue;
					if (value < 0)
						value = 0;
					if (value > 128)
						value = 128;
					keyPans[n] = (byte) value;
				}
				for (n = 2; n < panCurve.length; n += 2) {
					int end = panCurve[n];
					int endValue = panCurve[n + 1] << 1;
					// linear interpolation between the two curve points, rounded
					int acc = (end - start) / 2 + (end - start) * startValue;
					int m = start;
					while (m < end) {
						int span = end - start;
						int sign = acc >>> 31;
						int offset = (sign + acc) / span - sign;
						int value = (keyPans[m] & 255) + offset;
						if (value < 0)
							value = 0;
						if (value > 128)
							value = 128;
						keyPans[m] = (byte) value;
						m++;
						acc += endValue - startValue;
					}
					start = end;
					startValue = endValue;
				}
				for (n = start; n < 128; n++) {
					int value = (keyPans[n] & 255) + startValue;
					if (value < 0)
						value = 0;
					if (value > 128)
						value = 128;
					keyPans[n] = (byte) value;
				}
			}
			// Each later field is read only when the envelope has the matching attackPoints,
			// releasePoints or earlier field, so these loops must keep their order.
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData env = envelopes[n];
				env.decayRate = buff.readUByte((byte) -124) * 1718134987;
			}
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData env = envelopes[n];
				if (null != env.attackPoints)
					env.attackKeyScale = buff.readUByte((byte) -88) * 628425119;
				if (null != env.releasePoints)
					env.releaseKeyScale = buff.readUByte((byte) -33) * 769945879;
				if (env.decayRate * 1079016675 > 0)
					env.decayKeyScale = buff.readUByte((byte) -100) * -1754989207;
			}
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData env = envelopes[n];
				env.vibratoRate = buff.readUByte((byte) 6) * 679097709;
			}
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData env = envelopes[n];
				if (env.vibratoRate * 1746213989 > 0)
					env.vibratoDepth = buff.readUByte((byte) -47) * 96772165;
			}
			for (int n = 0; n < envelopes.length; n++) {
				EnvelopeData env = envelopes[n];
				if (-271486323 * env.vibratoDepth > 0)
					env.vibratoDelay = buff.readUByte((byte) -45) * -1832011035;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nb.<init>(").append(')').toString());
		}
	}
}
