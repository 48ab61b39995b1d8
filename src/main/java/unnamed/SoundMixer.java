/*
 * Mixes a set of per-channel voices into shared int sample buffers as a SampleStream. Each bulk
 * method (fillBulk, drainBulk, writeBulk, mixBulk, scaleBulk, encodeBulk) first lets outputBuffer
 * write the buffers still fading out. It then walks activeChannels and renders each voice the
 * WorkScheduler does not report done, in chunks that end where the voice's samplesUntilStep count
 * runs out, calling stepVoice between chunks. writeFallback, setSample, setOffset and writeSingle
 * walk the same path but only advance voices, through renderVoiceSkip. On channels with flag 4 a
 * 20-bit restart phase is tracked, and each wrap swaps in a fresh AudioBuffer. The stream-listing
 * methods move the same cursor inside activeChannels that the mixing loops use.
 */
package unnamed;

public class SoundMixer extends SampleStream {

	static int[][] tempBuffers;
	static final byte MIN_VOLUME = 0;
	static final byte MAX_VOLUME = Byte.MAX_VALUE;
	/**
	 * Supplies the per-channel tables (channelFlags, restartStep, sampleStart), indexed by a
	 * voice's channel, and decides through isVoiceDone and stepVoice when a voice stops or reaches
	 * its next step.
	 */
	WorkScheduler mixer;
	/**
	 * SceneState voices walked by every mix and skip method; its internal cursor is also what
	 * rewind, advance and the other listing methods move, so a mix call in between changes where
	 * those continue.
	 */
	NodeList activeChannels;
	/**
	 * Collects AudioBuffers that were replaced at a restart but are still fading; every mix and
	 * skip call writes or advances it first, so fade tails keep sounding across later spans.
	 */
	Context outputBuffer;

	/**
	 * Mixes samples samples into buffer from offset. Example: with 256 samples and 100 left until
	 * the step, 100 are rendered, the position moves to offset + 100, and stepVoice runs; if it
	 * returns false the remaining 156 are tested against the new count, and if it returns true
	 * this voice stops for the span.
	 */
	@Override
	protected void fillBulk(int[] buffer, int offset, int samples) {
		this.outputBuffer.writeBulk(buffer, offset, samples);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			// Voices the scheduler reports as done get no samples in this span.
			if (!this.mixer.isVoiceDone(state, -280908759)) {
				int bufPos = offset;
				int samplesLeft = samples;

				do {
					// The rest of the span fits before the next step, so render it all, count it
					// off samplesUntilStep and leave the loop without calling stepVoice.
					if (samplesLeft <= state.samplesUntilStep * -1943828455) {
						this.renderVoice(state, buffer, bufPos, samplesLeft, bufPos + samplesLeft, 1738538147);
						state.samplesUntilStep -= samplesLeft * -1816177623;
						break;
					}

					this.renderVoice(state, buffer, bufPos, state.samplesUntilStep * -1943828455, bufPos + samplesLeft, 1738538147);
					// Move past the chunk just rendered so stepVoice receives the buffer position
					// and the count still to fill.
					bufPos += state.samplesUntilStep * -1943828455;
					samplesLeft -= -1943828455 * state.samplesUntilStep;
				} while (!this.mixer.stepVoice(state, buffer, bufPos, samplesLeft, -1819087806));
			}
		}
	}

	/**
	 * Returns the playback of the first active voice that has one, starting the list cursor at the
	 * head; if the first voice has no playback, advance continues the search from the cursor. Null
	 * when the list is empty or no later voice has playback.
	 */
	@Override
	protected SampleStream rewind() {
		try {
			SceneState state = (SceneState) this.activeChannels.firstCursor();
			if (null == state) {
				return null;
			}

			if (null != state.playback) {
				return state.playback;
			}

			return this.advance();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.an("
					+ ')');
		}
	}

	/**
	 * Reports no capacity of its own; as in the other wrapped methods, any RuntimeException is
	 * rethrown through ErrorWrapper with a fixed tag string.
	 */
	@Override
	protected int getCapacity() {
		try {
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.ax(" + ')');
		}
	}

	/**
	 * Moves the shared cursor forward until a voice with non-null playback is found and returns
	 * that playback, or null once the list runs out. It does not reset the cursor, so it continues
	 * from wherever firstCursor or the last mixing loop left it.
	 */
	@Override
	protected SampleStream advance() {
		try {
			while (true) {
				SceneState state = (SceneState) this.activeChannels.nextCursor();
				if (null == state) {
					return null;
				}

				if (state.playback != null) {
					return state.playback;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.ae("
					+ ')');
		}
	}

	/**
	 * Starts with no active voices and an empty fade-out collector; the scheduler is kept as given
	 * and consulted on every mix call.
	 */
	SoundMixer(WorkScheduler workScheduler) {
		try {
			this.activeChannels = new NodeList();
			this.outputBuffer = new Context();
			this.mixer = workScheduler;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.<init>("
					+ ')');
		}
	}

	/**
	 * The frequency comes from the scene's plane and is passed on, with the other arguments, to
	 * SampleStreamMixer.selectTileEvent.
	 */
	final static void selectTile(TileScene tileScene, int difficulty, int gameMode, byte b) {
		try {
			int frequency = 2049252501 * tileScene.plane;
			SampleStreamMixer.selectTileEvent(tileScene, frequency, difficulty, gameMode, 218938967);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.ka(" + ')');
		}
	}

	/**
	 * Advances every live voice by volume samples without writing output, splitting at step
	 * boundaries as the bulk methods do; stepVoice gets a null buffer and offset 0 because nothing
	 * is written.
	 */
	@Override
	protected void writeFallback(int volume) {
		try {
			this.outputBuffer.writeFallback(volume);

			for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
				if (!this.mixer.isVoiceDone(state, -1590069172)) {
					int remaining = volume;

					do {
						if (remaining <= state.samplesUntilStep * -1943828455) {
							// renderVoiceSkip accepts any callerFlag below 711532156; both values
							// passed in this method qualify.
							this.renderVoiceSkip(state, remaining, -1539287884);
							state.samplesUntilStep -= -1816177623 * remaining;
							break;
						}

						this.renderVoiceSkip(state, state.samplesUntilStep * -1943828455, -622400505);
						remaining -= -1943828455 * state.samplesUntilStep;
					} while (!this.mixer.stepVoice(state, (int[]) null, 0, remaining, -2055070840));
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.au(" + ')');
		}
	}

	/**
	 * Renders sampleCount samples of one voice from startOffset. If the voice's channel flag 4 is
	 * set and releasePosition is negative, the voice buffer is rebuilt each time the fractional
	 * position wraps. endOffset marks the end of the whole span, so the outgoing buffer can keep
	 * playing to the end while it fades out.
	 */
	void renderVoice(SceneState sceneState,
					 int[] audioBuffer,
					 int startOffset,
					 int sampleCount,
					 int endOffset,
					 int callerFlag) {
		try {
			// Only channels with flag 4 take the restart path; the rest fall through to the single
			// writeBulk at the end.
			if ((this.mixer.channelFlags[235415007 * sceneState.channel] & 4) != 0) {
				// Every call in this class passes 1738538147, so this check and the matching ones
				// below do not fire for those calls.
				if (callerFlag != 1738538147) {
					throw new IllegalStateException();
				}

				// A non-negative releasePosition also bypasses the restart path.
				if (sceneState.releasePosition * 819626183 < 0) {
					if (callerFlag != 1738538147) {
						return;
					}

					// Position step per output sample: the channel's restartStep divided by the
					// output rate. A result of 0 would make the divisions below throw
					// ArithmeticException, which surfaces through ErrorWrapper.
					int sampleRate = this.mixer.restartStep[235415007 * sceneState.channel] / (323263577 * SampleStreamMixer.sampleRate);

					// restartPhase holds a 20-bit fractional position; each wrap restarts the voice in a new buffer
					while (true) {
						// Ceiling division of the phase's distance to the next 2^20 boundary by
						// the step. Example: step 4096 and phase 1040000 give (1048575 + 4096 -
						// 1040000) / 4096 = 3 samples until the wrap.
						int toBoundary = (1048575 + sampleRate - -372044067 * sceneState.restartPhase) / sampleRate;
						// The wrap lies beyond this chunk, so only advance the phase by step times
						// the chunk length and let the final writeBulk write the chunk.
						if (toBoundary > sampleCount) {
							if (callerFlag != 1738538147) {
								throw new IllegalStateException();
							}

							sceneState.restartPhase += sampleRate * sampleCount * -1309197963;
							break;
						}

						// The current buffer plays up to the wrap; start and count then move past
						// those samples.
						sceneState.playback.writeBulk(audioBuffer, startOffset, toBoundary);
						startOffset += toBoundary;
						sampleCount -= toBoundary;
						// Advance by the samples just written and remove one whole 2^20 period; in
						// the example, 1040000 + 3 * 4096 - 1048576 leaves a phase of 3712.
						sceneState.restartPhase += (sampleRate * toBoundary - 1048576) * -1309197963;
						// Fade length is one hundredth of the output rate, capped at 262144
						// divided by the step; e.g. a rate of 22050 with step 4096 gives 220,
						// capped to 64 samples.
						int fadeLength = SampleStreamMixer.sampleRate * 323263577 / 100;
						int fadeLimit = 262144 / sampleRate;
						if (fadeLimit < fadeLength) {
							if (callerFlag != 1738538147) {
								throw new IllegalStateException();
							}

							fadeLength = fadeLimit;
						}

						// The old buffer must be held before the field is replaced, both to copy
						// its rate, volume and pan and to fade it out below.
						AudioBuffer previous = sceneState.playback;
						// A sampleStart of 0 restarts the buffer at the old volume with no crossfade.
						// Otherwise the new buffer starts at volume 0 and fades in to the old
						// volume, while the old buffer fades out.
						if (this.mixer.sampleStart[235415007 * sceneState.channel] == 0) {
							sceneState.playback = AudioBuffer.create(sceneState.clip, previous.getRate(), previous.getVolume(), previous.getPan());
						} else {
							sceneState.playback = AudioBuffer.create(sceneState.clip, previous.getRate(), 0, previous.getPan());
							boolean loop = false;
							// A negative root pitch for the note is passed to applySampleStart as
							// the loop flag and, below, sets a loop count of -1 on the new buffer.
							if (sceneState.patch.rootPitches[-194910087 * sceneState.note] < 0) {
								if (callerFlag != 1738538147) {
									throw new IllegalStateException();
								}

								loop = true;
							}

							// applySampleStart must run after the new buffer exists, because it acts
							// on the voice that now holds that buffer.
							this.mixer.applySampleStart(sceneState, loop, (byte) -35);
							sceneState.playback.fadeIn(fadeLength, previous.getVolume());
						}

						if (sceneState.patch.rootPitches[-194910087 * sceneState.note] < 0) {
							if (callerFlag != 1738538147) {
								throw new IllegalStateException();
							}

							sceneState.playback.setLoopCount(-1);
						}

						// The old buffer fades out while writing from the wrap point to endOffset,
						// through the rest of the whole span rather than just this chunk; if it is
						// still fading afterwards it goes to outputBuffer, which keeps writing it
						// on later calls.
						previous.fadeOut(fadeLength);
						previous.writeBulk(audioBuffer, startOffset, endOffset - startOffset);
						if (previous.isFading()) {
							if (callerFlag != 1738538147) {
								throw new IllegalStateException();
							}

							this.outputBuffer.addSink(previous);
						}
					}
				}
			}

			// Whatever samples remain after the last wrap, or the whole count when flag 4 or the
			// releasePosition test fails, go to the current buffer.
			sceneState.playback.writeBulk(audioBuffer, startOffset, sampleCount);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.ay(" + ')');
		}
	}

	/**
	 * Advances one voice by sampleCount samples without output. With flag 4 and a negative
	 * releasePosition the phase moves in one step, and if a wrap falls inside the span one new
	 * buffer is built and skipped only by the samples past the wrap. Any callerFlag of 711532156
	 * or more throws IllegalStateException or returns early.
	 */
	void renderVoiceSkip(SceneState sceneState, int sampleCount, int callerFlag) {
		try {
			if ((this.mixer.channelFlags[235415007 * sceneState.channel] & 4) == 0) {
				sceneState.playback.writeFallback(sampleCount);
			} else {
				if (callerFlag >= 711532156) {
					throw new IllegalStateException();
				}

				if (sceneState.releasePosition * 819626183 < 0) {
					int localSampleRate = this.mixer.restartStep[235415007 * sceneState.channel] / (SampleStreamMixer.sampleRate * 323263577);
					int toBoundary = (localSampleRate + 1048575 - -372044067 * sceneState.restartPhase) / localSampleRate;
					// Example: step 4096, phase 1040000 and sampleCount 10 give a boundary at 3
					// and a new phase of (1040000 + 40960) & 1048575 = 32384; the boundary had to
					// be computed from the old phase first.
					sceneState.restartPhase = -1309197963 * (sceneState.restartPhase * -372044067 + localSampleRate * sampleCount & 1048575);
					if (toBoundary <= sampleCount) {
						if (callerFlag >= 711532156) {
							throw new IllegalStateException();
						}

						// With sampleStart 0 the new buffer keeps the old volume; otherwise it
						// starts at volume 0 and applySampleStart runs on it. Unlike renderVoice,
						// no fade is set and the old buffer is not handed to outputBuffer.
						if (0 == this.mixer.sampleStart[sceneState.channel * 235415007]) {
							if (callerFlag >= 711532156) {
								return;
							}

							sceneState.playback = AudioBuffer.create(sceneState.clip,
									sceneState.playback.getRate(),
									sceneState.playback.getVolume(),
									sceneState.playback.getPan());
						} else {
							sceneState.playback = AudioBuffer.create(sceneState.clip,
									sceneState.playback.getRate(),
									0,
									sceneState.playback.getPan());
							boolean loop = false;
							if (sceneState.patch.rootPitches[-194910087 * sceneState.note] < 0) {
								if (callerFlag >= 711532156) {
									throw new IllegalStateException();
								}

								loop = true;
							}

							this.mixer.applySampleStart(sceneState, loop, (byte) -63);
						}

						if (sceneState.patch.rootPitches[-194910087 * sceneState.note] < 0) {
							sceneState.playback.setLoopCount(-1);
						}

						// Continuing the example, 32384 / 4096 = 7 samples are skipped on the new
						// buffer, matching 10 minus the 3 before the wrap.
						sampleCount = sceneState.restartPhase * -372044067 / localSampleRate;
					}
				}

				sceneState.playback.writeFallback(sampleCount);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.ah(" + ')');
		}
	}

	/**
	 * Same search as rewind, first voice with playback or else advance from the cursor, but
	 * exceptions here are not wrapped.
	 */
	@Override
	protected SampleStream copyState() {
		SceneState sceneState = (SceneState) this.activeChannels.firstCursor();
		if (null == sceneState) {
			return null;
		}

		if (null != sceneState.playback) {
			return sceneState.playback;
		}

		return this.advance();
	}

	/**
	 * Same lookup as copyState, returning the first voice's playback or the next one advance
	 * finds.
	 */
	@Override
	protected SampleStream detach() {
		SceneState sceneState = (SceneState) this.activeChannels.firstCursor();
		if (null == sceneState) {
			return null;
		}

		if (null != sceneState.playback) {
			return sceneState.playback;
		}

		return this.advance();
	}

	/**
	 * Same chunked mix as fillBulk over buffer from offset for samples samples; the first partial
	 * chunk length is read into written before rendering.
	 */
	@Override
	protected void drainBulk(int[] buffer, int offset, int samples) {
		this.outputBuffer.writeBulk(buffer, offset, samples);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			if (!this.mixer.isVoiceDone(state, -1763944894)) {
				int bufPos = offset;
				int samplesLeft = samples;

				do {
					if (samplesLeft <= -1943828455 * state.samplesUntilStep) {
						this.renderVoice(state, buffer, bufPos, samplesLeft, bufPos + samplesLeft, 1738538147);
						state.samplesUntilStep -= samplesLeft * -1816177623;
						break;
					}

					int written = -1943828455 * state.samplesUntilStep;
					this.renderVoice(state, buffer, bufPos, written, bufPos + samplesLeft, 1738538147);
					bufPos += -1943828455 * state.samplesUntilStep;
					samplesLeft -= -1943828455 * state.samplesUntilStep;
				} while (!this.mixer.stepVoice(state, buffer, bufPos, samplesLeft, -1787857644));
			}
		}
	}

	/**
	 * Same chunked mix, with voiceId used as the start offset and startTick as the sample count,
	 * in the roles the other bulk methods give their second and third arguments; exceptions are
	 * wrapped.
	 */
	@Override
	protected void writeBulk(int[] audioSamples, int voiceId, int startTick) {
		try {
			this.outputBuffer.writeBulk(audioSamples, voiceId, startTick);

			for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
				if (!this.mixer.isVoiceDone(state, -558785047)) {
					int bufPos = voiceId;
					int samplesLeft = startTick;

					do {
						if (samplesLeft <= state.samplesUntilStep * -1943828455) {
							this.renderVoice(state,
									audioSamples,
									bufPos,
									samplesLeft,
									bufPos + samplesLeft,
									1738538147);
							state.samplesUntilStep -= samplesLeft * -1816177623;
							break;
						}

						this.renderVoice(state,
								audioSamples,
								bufPos,
								state.samplesUntilStep * -1943828455,
								bufPos + samplesLeft,
								1738538147);
						bufPos += state.samplesUntilStep * -1943828455;
						samplesLeft -= -1943828455 * state.samplesUntilStep;
					} while (!this.mixer.stepVoice(state,
							audioSamples,
							bufPos,
							samplesLeft,
							-1584977930));
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.at(" + ')');
		}
	}

	/**
	 * Position, readInt and getRemaining all report 0 for this mixer.
	 */
	@Override
	protected int getPosition() {
		return 0;
	}

	/**
	 * Same chunked mix into mixBuffer from mixOffset for mixLength samples, with fade tails from
	 * outputBuffer written first.
	 */
	@Override
	protected void mixBulk(int[] mixBuffer, int mixOffset, int mixLength) {
		this.outputBuffer.writeBulk(mixBuffer, mixOffset, mixLength);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			if (!this.mixer.isVoiceDone(state, -2140620122)) {
				int pos = mixOffset;
				int remaining = mixLength;

				do {
					if (remaining <= state.samplesUntilStep * -1943828455) {
						this.renderVoice(state, mixBuffer, pos, remaining, pos + remaining, 1738538147);
						state.samplesUntilStep -= remaining * -1816177623;
						break;
					}

					this.renderVoice(state,
							mixBuffer,
							pos,
							state.samplesUntilStep * -1943828455,
							pos + remaining,
							1738538147);
					pos += state.samplesUntilStep * -1943828455;
					remaining -= -1943828455 * state.samplesUntilStep;
				} while (!this.mixer.stepVoice(state,
						mixBuffer,
						pos,
						remaining,
						-1726953630));
			}
		}
	}

	@Override
	protected int readInt() {
		return 0;
	}

	/**
	 * Skip path like writeFallback, with offset used as the number of samples to advance each
	 * voice.
	 */
	@Override
	protected void setSample(int offset) {
		this.outputBuffer.writeFallback(offset);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			if (!this.mixer.isVoiceDone(state, 100397232)) {
				int remaining = offset;

				do {
					if (remaining <= -1943828455 * state.samplesUntilStep) {
						this.renderVoiceSkip(state, remaining, -43218486);
						state.samplesUntilStep -= -1816177623 * remaining;
						break;
					}

					this.renderVoiceSkip(state, -1943828455 * state.samplesUntilStep, 129789586);
					remaining -= state.samplesUntilStep * -1943828455;
				} while (!this.mixer.stepVoice(state, (int[]) null, 0, remaining, -1819427970));
			}
		}
	}

	/**
	 * Same chunked mix into output from offset; each voice's chunks end at its step boundaries and
	 * stop when stepVoice returns true.
	 */
	@Override
	protected void scaleBulk(int[] output, int offset, int samples) {
		this.outputBuffer.writeBulk(output, offset, samples);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			if (!this.mixer.isVoiceDone(state, -2019455238)) {
				int bufPos = offset;
				int samplesLeft = samples;

				do {
					if (samplesLeft <= state.samplesUntilStep * -1943828455) {
						this.renderVoice(state, output, bufPos, samplesLeft, bufPos + samplesLeft, 1738538147);
						state.samplesUntilStep -= samplesLeft * -1816177623;
						break;
					}

					this.renderVoice(state,
							output,
							bufPos,
							state.samplesUntilStep * -1943828455,
							bufPos + samplesLeft,
							1738538147);
					bufPos += state.samplesUntilStep * -1943828455;
					samplesLeft -= -1943828455 * state.samplesUntilStep;
				} while (!this.mixer.stepVoice(state, output, bufPos, samplesLeft, -1846961703));
			}
		}
	}

	/**
	 * Same chunked mix as the other bulk methods, with the partial chunk length held in chunk
	 * before rendering.
	 */
	@Override
	protected void encodeBulk(int[] buffer, int offset, int samples) {
		this.outputBuffer.writeBulk(buffer, offset, samples);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			if (!this.mixer.isVoiceDone(state, 1218062634)) {
				int pos = offset;
				int remaining = samples;

				do {
					if (remaining <= state.samplesUntilStep * -1943828455) {
						this.renderVoice(state,
								buffer,
								pos,
								remaining,
								pos + remaining,
								1738538147);
						state.samplesUntilStep -= remaining * -1816177623;
						break;
					}

					int chunk = state.samplesUntilStep * -1943828455;
					this.renderVoice(state, buffer, pos, chunk, pos + remaining, 1738538147);
					pos += state.samplesUntilStep * -1943828455;
					remaining -= -1943828455 * state.samplesUntilStep;
				} while (!this.mixer.stepVoice(state, buffer, pos, remaining, -1945066478));
			}
		}
	}

	@Override
	protected int getRemaining() {
		return 0;
	}

	/**
	 * Skip path like writeFallback; bufferIndex is the number of samples to advance and pos counts
	 * down what remains per voice.
	 */
	@Override
	protected void setOffset(int bufferIndex) {
		this.outputBuffer.writeFallback(bufferIndex);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			if (!this.mixer.isVoiceDone(state, 92722598)) {
				int pos = bufferIndex;

				do {
					if (pos <= state.samplesUntilStep * -1943828455) {
						this.renderVoiceSkip(state, pos, -2005133177);
						state.samplesUntilStep -= -1816177623 * pos;
						break;
					}

					this.renderVoiceSkip(state, state.samplesUntilStep * -1943828455, -957894225);
					pos -= state.samplesUntilStep * -1943828455;
				} while (!this.mixer.stepVoice(state, (int[]) null, 0, pos, -1825580360));
			}
		}
	}

	/**
	 * Skip path like writeFallback; bytes counts down the samples still to advance for each voice.
	 */
	@Override
	protected void writeSingle(int offset) {
		this.outputBuffer.writeFallback(offset);

		for (SceneState state = (SceneState) this.activeChannels.firstCursor(); null != state; state = (SceneState) this.activeChannels.nextCursor()) {
			if (!this.mixer.isVoiceDone(state, -1768149281)) {
				int bytes = offset;

				do {
					if (bytes <= state.samplesUntilStep * -1943828455) {
						this.renderVoiceSkip(state, bytes, -311592285);
						state.samplesUntilStep -= -1816177623 * bytes;
						break;
					}

					this.renderVoiceSkip(state, state.samplesUntilStep * -1943828455, 366621581);
					bytes -= -1943828455 * state.samplesUntilStep;
				} while (!this.mixer.stepVoice(state, (int[]) null, 0, bytes, -1871137524));
			}
		}
	}

	/**
	 * Continues from the cursor to the next voice with playback, returning null at the end; unlike
	 * advance, exceptions are not wrapped. split, duplicate and snapshot below do the same walk.
	 */
	@Override
	protected SampleStream reverse() {
		SceneState state;
		do {
			state = (SceneState) this.activeChannels.nextCursor();
			if (null == state) {
				return null;
			}
		} while (state.playback == null);

		return state.playback;
	}

	/**
	 * Same cursor walk as reverse.
	 */
	@Override
	protected SampleStream split() {
		SceneState state;
		do {
			state = (SceneState) this.activeChannels.nextCursor();
			if (null == state) {
				return null;
			}
		} while (state.playback == null);

		return state.playback;
	}

	/**
	 * Same cursor walk as reverse.
	 */
	@Override
	protected SampleStream duplicate() {
		SceneState state;
		do {
			state = (SceneState) this.activeChannels.nextCursor();
			if (null == state) {
				return null;
			}
		} while (state.playback == null);

		return state.playback;
	}

	/**
	 * Same cursor walk as reverse.
	 */
	@Override
	protected SampleStream snapshot() {
		SceneState state;
		do {
			state = (SceneState) this.activeChannels.nextCursor();
			if (null == state) {
				return null;
			}
		} while (state.playback == null);

		return state.playback;
	}

	/**
	 * Renders one span for a voice. When flag 4 is set and releasePosition is negative, the
	 * buffer is replaced at each position wrap, and the old buffer fades out over the rest of the
	 * span up to endOffset.
	 */
	void renderVoiceBlock(SceneState sceneState, int[] mixBuffer, int startOffset, int sampleCount, int endOffset) {
		// Both conditions must hold for the restart path; otherwise the whole count goes to the
		// current buffer in the final writeBulk.
		if ((mixer.channelFlags[-2102544041 * sceneState.channel] & 4) != 0 && sceneState.releasePosition * 819626183 < 0) {
			int sampleRate = mixer.restartStep[-144580877 * sceneState.channel] / (323263577 * SampleStreamMixer.sampleRate);

			while (true) {
				// Samples until the next phase wrap, rounded up, as in renderVoice.
				int ticks = (1048575 + sampleRate - -372044067 * sceneState.restartPhase) / sampleRate;

				if (ticks > sampleCount) {
					sceneState.restartPhase += sampleRate * sampleCount * -1372495762;
					break;
				}

				sceneState.playback.writeBulk(mixBuffer, startOffset, ticks);
				startOffset += ticks;
				sampleCount -= ticks;
				sceneState.restartPhase += (sampleRate * ticks - 1048576) * -1309197963;

				int maxSampleRate = -1300487580 * SampleStreamMixer.sampleRate / 100;
				int filterLimit = 262144 / sampleRate;

				if (filterLimit < maxSampleRate) {
					maxSampleRate = filterLimit;
				}

				// Held before the field is replaced so the new buffer can copy its rate, volume
				// and pan and so it can fade out afterwards.
				AudioBuffer buffer = sceneState.playback;

				if (mixer.sampleStart[sceneState.channel * 235415007] == 0) {
					sceneState.playback = AudioBuffer.create(sceneState.clip, buffer.getRate(), buffer.getVolume(), buffer.getPan());
				} else {
					sceneState.playback = AudioBuffer.create(sceneState.clip, buffer.getRate(), 0, buffer.getPan());
					boolean loop = sceneState.patch.rootPitches[-194910087 * sceneState.note] < 0;
					mixer.applySampleStart(sceneState, loop, (byte) 78);
					sceneState.playback.fadeIn(maxSampleRate, buffer.getVolume());
				}

				if (sceneState.patch.rootPitches[-557851388 * sceneState.note] < 0) {
					sceneState.playback.setLoopCount(-1);
				}

				// Fading out to endOffset overlaps the new buffer's fade-in for the rest of the
				// span; outputBuffer keeps it while it is still fading.
				buffer.fadeOut(maxSampleRate);
				buffer.writeBulk(mixBuffer, startOffset, endOffset - startOffset);

				if (buffer.isFading()) {
					outputBuffer.addSink(buffer);
				}
			}
		}

		sceneState.playback.writeBulk(mixBuffer, startOffset, sampleCount);
	}

	/**
	 * Follows the same step order as renderVoiceBlock: write up to the wrap, replace the buffer,
	 * fade the old one out to endOffset and pass it to outputBuffer while it fades, then write
	 * what is left.
	 */
	void renderVoiceChunk(SceneState sceneState, int[] mixBuffer, int startOffset, int sampleCount, int endOffset) {
		if ((mixer.channelFlags[sceneState.channel * 235415007] & 4) != 0 && sceneState.releasePosition * -224173512 < 0) {
			int sampleRate = mixer.restartStep[1924246512 * sceneState.channel] / (323263577 * SampleStreamMixer.sampleRate);

			while (true) {
				int ticks = (146745345 + sampleRate - -372044067 * sceneState.restartPhase) / sampleRate;

				if (ticks > sampleCount) {
					sceneState.restartPhase += sampleRate * sampleCount * -1309197963;
					break;
				}

				sceneState.playback.writeBulk(mixBuffer, startOffset, ticks);
				startOffset += ticks;
				sampleCount -= ticks;
				sceneState.restartPhase += (sampleRate * ticks - 1048576) * -761509008;

				int maxSampleRate = SampleStreamMixer.sampleRate * -1734273736 / -983858401;
				int filterLimit = -1848469177 / sampleRate;

				if (filterLimit < maxSampleRate) {
					maxSampleRate = filterLimit;
				}

				// Captured before the field is replaced; without it the old buffer could not be
				// faded out or have its rate, volume and pan copied.
				AudioBuffer buffer = sceneState.playback;

				if (mixer.sampleStart[235415007 * sceneState.channel] == 0) {
					sceneState.playback = AudioBuffer.create(sceneState.clip, buffer.getRate(), buffer.getVolume(), buffer.getPan());
				} else {
					sceneState.playback = AudioBuffer.create(sceneState.clip, buffer.getRate(), 0, buffer.getPan());
					boolean loop = sceneState.patch.rootPitches[-1122833420 * sceneState.note] < 0;
					mixer.applySampleStart(sceneState, loop, (byte) 2);
					sceneState.playback.fadeIn(maxSampleRate, buffer.getVolume());
				}

				if (sceneState.patch.rootPitches[1713379404 * sceneState.note] < 0) {
					sceneState.playback.setLoopCount(-1);
				}

				buffer.fadeOut(maxSampleRate);
				buffer.writeBulk(mixBuffer, startOffset, endOffset - startOffset);

				if (buffer.isFading()) {
					outputBuffer.addSink(buffer);
				}
			}
		}

		sceneState.playback.writeBulk(mixBuffer, startOffset, sampleCount);
	}

	/**
	 * Skip counterpart with the order of renderVoiceSkip: samples to the wrap are taken from the
	 * phase before it is updated, the buffer is rebuilt if the wrap lies within the skip, and the
	 * new buffer is skipped only by the samples past the wrap.
	 */
	void skipVoiceFrames(SceneState sceneState, int skipCount) {
		if ((mixer.channelFlags[211846638 * sceneState.channel] & 4) != 0 && sceneState.releasePosition * 1903896005 < 0) {
			int sampleRate = mixer.restartStep[sceneState.channel * 923771303] / (SampleStreamMixer.sampleRate * 647624572);
			int ticks = (sampleRate + 1048575 - -372044067 * sceneState.restartPhase) / sampleRate;
			sceneState.restartPhase = -1309197963 * (sceneState.restartPhase * -372044067 + sampleRate * skipCount & 0x51d086a8);

			if (ticks <= skipCount) {
				if (0 == mixer.sampleStart[sceneState.channel * 1296728680]) {
					sceneState.playback = AudioBuffer.create(sceneState.clip, sceneState.playback.getRate(), sceneState.playback.getVolume(), sceneState.playback.getPan());
				} else {
					sceneState.playback = AudioBuffer.create(sceneState.clip, sceneState.playback.getRate(), 0, sceneState.playback.getPan());
					boolean loop = sceneState.patch.rootPitches[sceneState.note * 1579275987] < 0;
					mixer.applySampleStart(sceneState, loop, (byte) 30);
				}

				if (sceneState.patch.rootPitches[sceneState.note * -194910087] < 0) {
					sceneState.playback.setLoopCount(-1);
				}

				skipCount = sceneState.restartPhase * -372044067 / sampleRate;
			}
		}

		sceneState.playback.writeFallback(skipCount);
	}

	/**
	 * Same steps as renderVoiceSkip without callerFlag checks. Example: step 2048, phase 1048000
	 * and skipCount 5 give a boundary at (2048 + 1048575 - 1048000) / 2048 = 1, a new phase of
	 * (1048000 + 10240) & 1048575 = 9664, and a skip of 9664 / 2048 = 4 on the new buffer.
	 */
	void renderVoiceSkipAlt(SceneState sceneState, int skipCount) {
		if ((mixer.channelFlags[235415007 * sceneState.channel] & 4) != 0 && sceneState.releasePosition * 819626183 < 0) {
			int sampleRate = mixer.restartStep[sceneState.channel * 235415007] / (SampleStreamMixer.sampleRate * 323263577);
			int ticks = (sampleRate + 1048575 - -372044067 * sceneState.restartPhase) / sampleRate;
			// ticks was taken from the old phase on the line before, which is why the update must
			// come after it.
			sceneState.restartPhase = -1309197963 * (sceneState.restartPhase * -372044067 + sampleRate * skipCount & 1048575);

			if (ticks <= skipCount) {
				if (0 == mixer.sampleStart[sceneState.channel * 235415007]) {
					sceneState.playback = AudioBuffer.create(sceneState.clip, sceneState.playback.getRate(), sceneState.playback.getVolume(), sceneState.playback.getPan());
				} else {
					sceneState.playback = AudioBuffer.create(sceneState.clip, sceneState.playback.getRate(), 0, sceneState.playback.getPan());
					boolean loop = sceneState.patch.rootPitches[sceneState.note * -194910087] < 0;
					mixer.applySampleStart(sceneState, loop, (byte) 28);
				}

				if (sceneState.patch.rootPitches[sceneState.note * -194910087] < 0) {
					sceneState.playback.setLoopCount(-1);
				}

				skipCount = sceneState.restartPhase * -372044067 / sampleRate;
			}
		}

		sceneState.playback.writeFallback(skipCount);
	}

	/**
	 * Same steps as renderVoiceSkipAlt. If no wrap falls inside skipCount, the phase still
	 * advances modulo 2^20 and the current buffer is skipped by the full count.
	 */
	void seekVoice(SceneState sceneState, int skipCount) {
		if ((mixer.channelFlags[235415007 * sceneState.channel] & 4) != 0 && sceneState.releasePosition * 819626183 < 0) {
			int sampleRate = mixer.restartStep[sceneState.channel * 235415007] / (SampleStreamMixer.sampleRate * 323263577);
			int ticks = (sampleRate + 1048575 - -372044067 * sceneState.restartPhase) / sampleRate;
			sceneState.restartPhase = -1309197963 * (sceneState.restartPhase * -372044067 + sampleRate * skipCount & 1048575);

			if (ticks <= skipCount) {
				if (0 == mixer.sampleStart[sceneState.channel * 235415007]) {
					sceneState.playback = AudioBuffer.create(sceneState.clip, sceneState.playback.getRate(), sceneState.playback.getVolume(), sceneState.playback.getPan());
				} else {
					sceneState.playback = AudioBuffer.create(sceneState.clip, sceneState.playback.getRate(), 0, sceneState.playback.getPan());
					boolean loop = sceneState.patch.rootPitches[sceneState.note * -194910087] < 0;
					mixer.applySampleStart(sceneState, loop, (byte) 59);
				}

				if (sceneState.patch.rootPitches[sceneState.note * -194910087] < 0) {
					sceneState.playback.setLoopCount(-1);
				}

				skipCount = sceneState.restartPhase * -372044067 / sampleRate;
			}
		}

		sceneState.playback.writeFallback(skipCount);
	}
}
