package unnamed;

/**
 * Reads a standard MIDI file (as Layout rebuilds it) track by track for WorkScheduler. Each track
 * keeps its read position, its running status and, in links, the tick of its next event. Times
 * are kept in microseconds times rate (the file's ticks per quarter note): one tick lasts tempo
 * such units, so no division is needed. WorkScheduler selects a track with prepare, reads one
 * event with peekCommand, reads the following delta with advanceTrack and stores the position
 * back with rewindTrack.
 */
public class Sequence {

	static final int DEFAULT_TEMPO = 500000;

	/**
	 * The file, or null when no sequence is loaded.
	 */
	byte[] data;
	/**
	 * Ticks per quarter note.
	 */
	int rate;
	/**
	 * Microseconds per quarter note.
	 */
	int tempo;
	int[] starts;
	/**
	 * Read position of each track; -1 once the track has ended.
	 */
	int[] positions;
	/**
	 * Tick of each track's next event.
	 */
	int[] links;
	int[] statuses;
	/**
	 * The tick and time of the last tempo change, from which timeOf counts.
	 */
	int baseTick;
	long baseTime;
	/**
	 * The track chosen by prepare and the read position within it.
	 */
	int current;
	int offset;

	Sequence() {
	}

	/**
	 * Parses the header and finds the tracks; every track starts at tick 0, before its first
	 * delta.
	 */
	void init(byte[] file) {
		this.data = file;
		this.offset = 10;
		int trackCount = this.readShort();
		this.rate = this.readShort();
		this.offset = 8 + (this.data[4] << 24 | (this.data[5] & 255) << 16 | (this.data[6] & 255) << 8 | this.data[7] & 255);
		this.starts = new int[trackCount];
		for (int track = 0; track < trackCount; ++track) {
			// Every chunk has a 4-byte tag and a 4-byte length; only the track chunks are kept.
			while (true) {
				int tag = this.readInt();
				int length = this.readInt();
				if (tag == 1297379947) {
					this.starts[track] = this.offset;
					this.offset += length;
					break;
				}
				this.offset += length;
			}
		}
		this.positions = new int[trackCount];
		this.links = new int[trackCount];
		this.statuses = new int[trackCount];
		this.restart(0L);
	}

	/**
	 * Puts every track back at its start with tick 0 and reads each first delta, so links holds
	 * every track's first event tick.
	 */
	void restart(long time) {
		this.tempo = DEFAULT_TEMPO;
		this.baseTick = 0;
		this.baseTime = time;
		for (int track = 0; track < this.starts.length; ++track) {
			this.positions[track] = this.starts[track];
			this.links[track] = 0;
			this.statuses[track] = 0;
		}
	}

	/**
	 * Loops: the tracks start over, and tick 0 of the new pass falls at time.
	 */
	void setTime(long time) {
		this.restart(time);
		for (int track = 0; track < this.starts.length; ++track) {
			this.prepare(track);
			this.advanceTrack(track);
			this.rewindTrack(track);
		}
	}

	void reset() {
		this.data = null;
		this.starts = null;
		this.positions = null;
		this.links = null;
		this.statuses = null;
	}

	boolean isActive() {
		return this.data != null;
	}

	int count() {
		return this.starts.length;
	}

	void prepare(int track) {
		this.current = track;
		this.offset = this.positions[track];
	}

	void rewindTrack(int track) {
		this.positions[track] = this.offset;
	}

	/**
	 * Reads the delta before the track's next event.
	 */
	void advanceTrack(int track) {
		this.links[track] += this.readVarInt();
	}

	/**
	 * Reads the event at the read position. A channel message comes back packed: status in the
	 * low byte, then the data bytes in bits 8..15 and 16..23. A track's end comes back as 1. Any
	 * other meta or system event comes back as 0; a tempo change takes effect at this event's
	 * tick.
	 */
	int peekCommand(int track) {
		int status = this.data[this.offset] & 255;
		if (status >= 128) {
			++this.offset;
		} else {
			// Running status, which Layout also uses for meta events.
			status = this.statuses[track];
		}
		this.statuses[track] = status;
		if (status == 255) {
			int type = this.data[this.offset++] & 255;
			int length = this.readVarInt();
			if (type == 47) {
				this.offset += length;
				return 1;
			}
			if (type == 81) {
				int tick = this.links[track];
				this.baseTime = this.timeOf(tick);
				this.baseTick = tick;
				this.tempo = (this.data[this.offset] & 255) << 16 | (this.data[this.offset + 1] & 255) << 8 | this.data[this.offset + 2] & 255;
			}
			this.offset += length;
			return 0;
		}
		if (status == 240 || status == 247) {
			this.offset += this.readVarInt();
			return 0;
		}
		int message = status | (this.data[this.offset++] & 255) << 8;
		int kind = status & 240;
		if (kind != 192 && kind != 208) {
			message |= (this.data[this.offset++] & 255) << 16;
		}
		return message;
	}

	/**
	 * Ends the track chosen by prepare, after its end marker.
	 */
	void consume() {
		this.offset = -1;
	}

	boolean hasEnded() {
		for (int track = 0; track < this.positions.length; ++track) {
			if (this.positions[track] >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The track whose next event comes first; ties go to the lower track.
	 */
	int getHead() {
		int head = -1;
		for (int track = 0; track < this.positions.length; ++track) {
			if (this.positions[track] >= 0 && (head < 0 || this.links[track] < this.links[head])) {
				head = track;
			}
		}
		return head;
	}

	long timeOf(int tick) {
		return this.baseTime + (long) (tick - this.baseTick) * (long) this.tempo;
	}

	int readVarInt() {
		int value = 0;
		int b;
		do {
			b = this.data[this.offset++];
			value = value << 7 | b & 127;
		} while (b < 0);
		return value;
	}

	int readShort() {
		this.offset += 2;
		return (this.data[this.offset - 2] & 255) << 8 | this.data[this.offset - 1] & 255;
	}

	int readInt() {
		this.offset += 4;
		return (this.data[this.offset - 4] & 255) << 24 | (this.data[this.offset - 3] & 255) << 16 | (this.data[this.offset - 2] & 255) << 8 | this.data[this.offset - 1] & 255;
	}
}
