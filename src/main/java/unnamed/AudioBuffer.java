package unnamed;

/**
 * Plays one AudioClip: steps through its 8-bit samples at a fixed-point rate (256 is one source
 * sample per output frame), loops between the clip's start and end (back and forth when the clip
 * is wrapped) and mixes into the output with a volume and a pan that can ramp over a number of
 * frames. Volume 65536 takes an 8-bit sample to full 24-bit scale; pan runs from 0 (left) to
 * 16384 (right). Once the clip has played out, or a fade out has reached silence, the buffer
 * unlinks itself from the list that mixes it.
 */
public class AudioBuffer extends SampleStream {

	AudioClip clip;
	/**
	 * Read position in 256ths of a sample.
	 */
	int cursor;
	int rate;
	boolean reversed;
	/**
	 * Loops left: 0 plays on to the end, -1 loops for ever.
	 */
	int loopCount;
	int volume;
	int pan;
	/**
	 * Current left and right (or mono) levels, and their steps while a ramp runs.
	 */
	int leftLevel;
	int rightLevel;
	int leftStep;
	int rightStep;
	int rampFrames;
	/**
	 * Set by fadeOut: the buffer ends when its ramp does.
	 */
	boolean stopAfterRamp;
	boolean ended;

	AudioBuffer(AudioClip clip, int rate, int volume, int pan) {
		this.clip = clip;
		this.buffer = clip;
		this.rate = rate;
		this.volume = volume;
		this.pan = pan;
		this.cursor = 0;
		this.loopCount = 0;
		this.applyLevels();
	}

	/**
	 * A clip with no samples gives null.
	 */
	static AudioBuffer create(AudioClip clip, int rate, int volume, int pan) {
		if (clip == null || clip.data == null || clip.data.length == 0) {
			return null;
		}
		return new AudioBuffer(clip, rate, volume, pan);
	}

	/**
	 * Plays a clip at ratePercent of its own speed, centred, at volume 0 to 256 (256 being full).
	 */
	static AudioBuffer fromSample(AudioClip clip, int ratePercent, int volume) {
		if (clip == null || clip.data == null || clip.data.length == 0) {
			return null;
		}
		int rate = (int) ((long) clip.offset * 256L * (long) ratePercent / (100L * (long) (SampleStreamMixer.sampleRate * 323263577)));
		return new AudioBuffer(clip, rate < 1 ? 1 : rate, volume << 8, 8192);
	}

	int getRate() {
		return this.rate;
	}

	int getVolume() {
		return this.volume;
	}

	int getPan() {
		return this.pan;
	}

	synchronized void setFrequency(int rate) {
		this.rate = rate;
	}

	synchronized void setLoopCount(int loops) {
		this.loopCount = loops;
	}

	/**
	 * Moves the read position, in 256ths of a sample.
	 */
	synchronized void setPosition(int position) {
		int limit = this.clip.data.length << 8;
		if (position < 0) {
			position = 0;
		}
		if (position >= limit) {
			position = limit - 1;
		}
		this.cursor = position;
	}

	synchronized void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Ramps volume and pan to the new values over frames output frames; 0 sets them at once.
	 */
	synchronized void setEnvelope(int frames, int volume, int pan) {
		this.volume = volume;
		this.pan = pan;
		this.stopAfterRamp = false;
		this.rampTo(frames, volume, pan);
	}

	/**
	 * Starts from silence and ramps up to volume over frames output frames.
	 */
	synchronized void fadeIn(int frames, int volume) {
		this.volume = volume;
		this.leftLevel = 0;
		this.rightLevel = 0;
		this.stopAfterRamp = false;
		this.rampTo(frames, volume, this.pan);
	}

	/**
	 * Ramps down to silence over frames output frames, after which the buffer ends.
	 */
	synchronized void fadeOut(int frames) {
		if (frames <= 0) {
			this.end();
			this.leftLevel = 0;
			this.rightLevel = 0;
			this.rampFrames = 0;
			return;
		}
		this.volume = 0;
		this.stopAfterRamp = true;
		this.rampTo(frames, 0, this.pan);
	}

	/**
	 * True while a ramp is still under way on a buffer that is still playing; a fading buffer has
	 * to go on being mixed until its ramp ends.
	 */
	synchronized boolean isFading() {
		return !this.ended && this.rampFrames > 0;
	}

	synchronized boolean hasEnded() {
		return this.ended;
	}

	void rampTo(int frames, int volume, int pan) {
		int left = this.levelLeft(volume, pan);
		int right = this.levelRight(volume, pan);
		if (frames <= 0) {
			this.leftLevel = left;
			this.rightLevel = right;
			this.rampFrames = 0;
			this.leftStep = 0;
			this.rightStep = 0;
			return;
		}
		this.rampFrames = frames;
		this.leftStep = (left - this.leftLevel) / frames;
		this.rightStep = (right - this.rightLevel) / frames;
	}

	void applyLevels() {
		this.leftLevel = this.levelLeft(this.volume, this.pan);
		this.rightLevel = this.levelRight(this.volume, this.pan);
		this.rampFrames = 0;
	}

	/**
	 * In mono the left level carries the whole, halved so that a centred sound is as loud as in
	 * stereo.
	 */
	int levelLeft(int volume, int pan) {
		if (!SampleStreamMixer.stereo) {
			return volume >> 1;
		}
		return (int) ((long) volume * (long) (16384 - pan) >> 14);
	}

	int levelRight(int volume, int pan) {
		return (int) ((long) volume * (long) pan >> 14);
	}

	/**
	 * Ends the ramp on its target, and ends the buffer when it was a fade out.
	 */
	void finishRamp() {
		this.leftLevel = this.levelLeft(this.volume, this.pan);
		this.rightLevel = this.levelRight(this.volume, this.pan);
		this.leftStep = 0;
		this.rightStep = 0;
		if (this.stopAfterRamp) {
			this.end();
		}
	}

	void end() {
		this.ended = true;
		this.unlink();
	}

	/**
	 * Moves the read position one frame on and handles the loop points. Returns false once the
	 * clip has played out.
	 */
	boolean step() {
		int length = this.clip.data.length << 8;
		int start = this.clip.start << 8;
		int end = this.clip.end << 8;
		boolean looping = this.loopCount != 0 && start < end && end <= length;
		if (!this.reversed) {
			this.cursor += this.rate;
			if (looping && this.cursor >= end) {
				if (this.clip.wrapped) {
					this.cursor = end + end - 1 - this.cursor;
					this.reversed = true;
				} else {
					this.cursor -= end - start;
					if (this.loopCount > 0) {
						--this.loopCount;
					}
				}
			}
			return this.cursor < length;
		}
		this.cursor -= this.rate;
		if (looping && this.cursor < start) {
			if (this.clip.wrapped) {
				this.cursor = start + start - this.cursor;
				this.reversed = false;
			} else {
				this.cursor += end - start;
			}
			if (this.loopCount > 0) {
				--this.loopCount;
			}
		}
		return this.cursor >= 0;
	}

	@Override
	protected synchronized void writeBulk(int[] samples, int offset, int length) {
		if (this.ended) {
			return;
		}
		byte[] data = this.clip.data;
		int last = data.length - 1;
		boolean stereo = SampleStreamMixer.stereo;
		for (int frame = offset; frame < offset + length; ++frame) {
			int index = this.cursor >> 8;
			int fraction = this.cursor & 255;
			int next = this.reversed ? (index > 0 ? index - 1 : 0) : (index < last ? index + 1 : last);
			// Linear interpolation between the sample under the cursor and the one it moves to.
			int sample = data[index] * (256 - fraction) + data[next] * fraction >> 8;
			if (stereo) {
				samples[frame << 1] += sample * this.leftLevel;
				samples[(frame << 1) + 1] += sample * this.rightLevel;
			} else {
				samples[frame] += sample * this.leftLevel;
			}
			if (this.rampFrames > 0) {
				this.leftLevel += this.leftStep;
				this.rightLevel += this.rightStep;
				if (--this.rampFrames == 0) {
					this.finishRamp();
					if (this.ended) {
						return;
					}
				}
			}
			if (!this.step()) {
				this.end();
				return;
			}
		}
	}

	/**
	 * Skips count frames: the position and any ramp move on as if they had been mixed.
	 */
	@Override
	protected synchronized void writeFallback(int count) {
		if (this.ended) {
			return;
		}
		if (this.rampFrames > 0) {
			int frames = Math.min(count, this.rampFrames);
			this.leftLevel += this.leftStep * frames;
			this.rightLevel += this.rightStep * frames;
			this.rampFrames -= frames;
			if (this.rampFrames == 0) {
				this.finishRamp();
				if (this.ended) {
					return;
				}
			}
		}
		for (int frame = 0; frame < count; ++frame) {
			if (!this.step()) {
				this.end();
				return;
			}
		}
	}

	@Override
	protected SampleStream rewind() {
		return null;
	}

	@Override
	protected SampleStream advance() {
		return null;
	}

	/**
	 * Each playing buffer counts once against the mixer's budget.
	 */
	@Override
	protected int getCapacity() {
		return 1;
	}

	@Override
	protected int getPosition() {
		return this.getCapacity();
	}

	@Override
	protected int readInt() {
		return this.getCapacity();
	}

	@Override
	protected int getRemaining() {
		return this.getCapacity();
	}

	@Override
	protected void encodeBulk(int[] samples, int offset, int length) {
		this.writeBulk(samples, offset, length);
	}

	@Override
	protected void fillBulk(int[] samples, int offset, int length) {
		this.writeBulk(samples, offset, length);
	}

	@Override
	protected void scaleBulk(int[] samples, int offset, int length) {
		this.writeBulk(samples, offset, length);
	}

	@Override
	protected void mixBulk(int[] samples, int offset, int length) {
		this.writeBulk(samples, offset, length);
	}

	@Override
	protected void drainBulk(int[] samples, int offset, int length) {
		this.writeBulk(samples, offset, length);
	}

	@Override
	protected void setOffset(int count) {
		this.writeFallback(count);
	}

	@Override
	protected void setSample(int count) {
		this.writeFallback(count);
	}

	@Override
	protected void writeSingle(int count) {
		this.writeFallback(count);
	}

	@Override
	protected SampleStream detach() {
		return null;
	}

	@Override
	protected SampleStream snapshot() {
		return null;
	}

	@Override
	protected SampleStream reverse() {
		return null;
	}

	@Override
	protected SampleStream split() {
		return null;
	}

	@Override
	protected SampleStream copyState() {
		return null;
	}

	@Override
	protected SampleStream duplicate() {
		return null;
	}
}
