package unnamed;

public class ByteStore {

	static ClientHook hook;

	public static final int CACHE_CAPACITY = 512;

	// Cache for loaded audio entries keyed by packed group/file ID
	NodeHashTable entryCache;

	// Archive of synthesised sound effects, read by SoundEffect.loadClip
	Archive soundEffectArchive;

	// Archive of recorded samples, read by AudioDecoder.openDecoderAt
	Archive sampleArchive;

	public AudioClip loadFileDefault(int group) {
		// A null budget loads without a limit.
		return this.loadFileById(group, null, (byte) 5);
	}

	public AudioClip loadFileSimple(int group) {
		return loadFileById(group, null, (byte) 5);
	}

	/**
	 * Loads an audio clip for the given group ID using the sound effect archive.
	 *
	 * @param group group ID to load
	 * @return AudioClip, or null if not found
	 */
	public AudioClip loadFileWithDefaults(int group, int guard) {
		try {
			// The second argument is not used.
			return this.loadFileById(group, null, (byte) 5);
		} catch (RuntimeException e) {
			// The tag string names this method in the wrapped exception. Every wrapper in this
			// class follows the same pattern.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.ad(").append(')').toString());
		}
	}

	/**
	 * Returns the index entry for the given group using the sample archive.
	 *
	 * @param group group ID
	 * @return LazyNodeRef for the index entry
	 */
	public LazyNodeRef getEntryByIndex(int group) {
		// This follows the same single-group or single-file dispatch as loadFileById, but against
		// the sample archive, and it returns index entries.
		if (sampleArchive.groupCountRaw(1013330448) == 1) {
			return this.getIndexEntry(0, group, -1744294390);
		} else if (sampleArchive.fileCountChecked(group,-1652792653) == 1) {
			return this.getIndexEntry(group, 0, 491290814);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Returns the index file ref for a given group using the sample archive.
	 *
	 * @param group group ID
	 * @param guard check value
	 * @return LazyNodeRef for the index entry
	 */
	public LazyNodeRef getIndexEntryById(int group, int guard) {
		try {
			if (sampleArchive.groupCountRaw(1013330448) == 1) {
				// guard must equal 2081628013 on both successful paths.
				if (guard != 2081628013) {
					throw new IllegalStateException();
				}
				return this.getIndexEntry(0, group, -1812904405);
			} else if (sampleArchive.fileCountChecked(group,697333154) == 1) {
				if (guard != 2081628013) {
					throw new IllegalStateException();
				}
				return this.getIndexEntry(group,0, -89108978);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.ao(").append(')').toString());
		}
	}

	/**
	 * Loads and caches the audio clip for the given group and file from the sound effect archive.
	 *
	 * @param group  group ID
	 * @param file   file ID
	 * @param budget memory budget tracker
	 * @return AudioClip, or null when the clip is missing or the budget is exhausted
	 */
	AudioClip loadFile(int group, int file, int[] budget, int guard) {
		try {
			long key = this.buildKey(group, file, false, -1206850709);
			LazyNodeRef entry = (LazyNodeRef) this.entryCache.findNode(key);
			if (entry != null) {
				// guard must be exactly -1288138879 on every path, or the call fails with
				// IllegalStateException.
				if (guard == -1288138879) {
					return entry.getNodeLocked((short) 21094);
				} else {
					throw new IllegalStateException();
				}
			} else if (null == budget || budget[0] > 0) {
				SoundEffect soundEffect = SoundEffect.loadClip(this.soundEffectArchive, group, file);
				// A missing clip is not cached, so every later call goes back to the archive.
				if (soundEffect == null) {
					if (guard == -1288138879) {
						return null;
					} else {
						throw new IllegalStateException();
					}
				} else {
					AudioClip clip = soundEffect.toSoundClip();
					entry = new LazyNodeRef(clip);
					this.entryCache.addNode(entry, key);
					if (null != budget) {
						if (guard == -1288138879) {
							budget[0] -= clip.data.length;
						} else {
							throw new IllegalStateException();
						}
					}

					return clip;
				}
			} else {
				if (guard == -1288138879) {
					return null;
				} else {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.ay(").append(')').toString());
		}
	}

	/**
	 * Loads and caches the index (metadata) entry for an audio file from the sample archive.
	 *
	 * @param group the ID of the group containing the audio.
	 * @param file  the ID of the file within the group.
	 */
	LazyNodeRef getIndexEntry(int group, int file, int guard) {
		try {
			long key = this.buildKey(group, file, true, -1650709308);

			LazyNodeRef indexEntry = (LazyNodeRef) this.entryCache.findNode(key);
			if (null != indexEntry) {
				// Any guard except 942539894 is accepted.
				if (guard != 942539894) {
					return indexEntry;
				} else {
					throw new IllegalStateException();
				}
			} else {
				AudioDecoder audioFile = AudioDecoder.openDecoderAt(this.sampleArchive, group, file);
				// When no decoder opens, a fresh empty LazyNodeRef is returned and not cached.
				// Callers therefore get a new object each time, and the archive is asked again on
				// the next call.
				if (audioFile == null) {
					if (guard != 942539894) {
						return new LazyNodeRef();
					} else {
						throw new IllegalStateException();
					}
				} else {
					indexEntry = new LazyNodeRef(audioFile);
					this.entryCache.addNode(indexEntry, key);
					return indexEntry;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.ah(").append(')').toString());
		}
	}

	/**
	 * Loads an audio clip by its ID. If the archive has a single group, the file with this ID in group 0 is loaded.
	 * If the group with this ID has a single file, that file is loaded. Otherwise an exception is thrown.
	 *
	 * @param id  the ID of the group (or the file ID when the archive has a single group)
	 * @param budget optional array for tracking decoded memory usage. If provided, the size of the loaded data is
	 *            subtracted from index 0.
	 * @return an AudioClip representing the loaded audio clip
	 */
	AudioClip loadFileById(int id, int[] budget, byte guard) {
		try {
			// With exactly one group in the archive, id is a file in group 0. Otherwise id must
			// name a group holding exactly one file, and that file is loaded. Any other layout
			// throws.
			if (this.soundEffectArchive.groupCountRaw(1013330448) == 1) {
				// guard must be 5. Every caller shown here passes (byte) 5.
				if (guard != 5) {
					throw new IllegalStateException();
				}
				return this.loadFile(0, id, budget, -1288138879);
			} else if (this.soundEffectArchive.fileCountChecked(id,-2084546553) == 1) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				return this.loadFile(id, 0, budget, -1288138879);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.az(").append(')').toString());
		}
	}

	/**
	 * Creates a new ByteStore
	 */
	public ByteStore(Archive soundEffectArchive, Archive sampleArchive) {
		try {
			// The cache is created with 256 as its size argument. Clips and index entries share
			// it, separated by bit 32 of the key.
			this.entryCache = new NodeHashTable(256);
			this.entryCache = new NodeHashTable(256);
			this.soundEffectArchive = soundEffectArchive;
			this.sampleArchive = sampleArchive;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.<init>(").append(')').toString());
		}
	}

	/**
	 * Constructs a cache/hash key from the given group and file IDs. If the key represents an index entry, bit 32
	 * is toggled.
	 *
	 * @param group       the group ID.
	 * @param file        the file ID.
	 * @param mixKeyWithA whether this is for an index entry rather than an audio clip.
	 * @param guard
	 * @return a long representing the combined key.
	 */
	long buildKey(int group, int file, boolean mixKeyWithA, int guard) {
		try {
			// Mix rotated group bits into the file ID and place the group in the upper 16 bits
			int key = file ^ (group << 4 & 0xffff | group >> 12) | group << 16;

			// Toggle bit 32 if key represents an index
			if (mixKeyWithA) {
				// When the index flag is set, guard must be below -1135640948. A clip key is
				// built without this check.
				if (guard >= -1135640948) {
					throw new IllegalStateException();
				}
				// The int key is sign-extended before the XOR. For a non-negative key this sets
				// bit 32, so 65554 becomes 4295032850. For a negative key (group 32768 or above)
				// it clears bit 32. Either way an index entry never shares a cache key with the
				// clip for the same group and file, so both kinds can live in entryCache.
				return key ^ 0x100000000L;
			}

			return key;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.an(").append(')').toString());
		}
	}

	public LazyNodeRef getEntryByCursor(int group) {
		if (this.sampleArchive.groupCountRaw(1013330448) == 1) {
			return this.getIndexEntry(0, group, -2057721579);
		} else if (this.sampleArchive.fileCountChecked(group,-971528452) == 1) {
			return this.getIndexEntry(group,0, 1053242426);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Loads and caches an audio clip from the sound effect archive. Returns {@code null} when the requested audio data is
	 * not present or the budget is exhausted.
	 *
	 * @param id    the ID of the group
	 * @param group the ID of the file within the group
	 * @param budget   optional array for tracking decoded memory usage. If provided, the size of the loaded data is
	 *              subtracted from index 0.
	 * @return an AudioClip representing the loaded audio clip
	 */
	AudioClip loadFileAlt(int id, int group, int[] budget) {
		// Build a cache key using the provided ID and group values. Note: In this
		// alternative loader, 'group' is effectively treated as the file ID
		long key = this.buildKey(id, group, false, -1425406272);

		// Attempt to locate a cached LazyNodeRef for the computed key
		LazyNodeRef entry = (LazyNodeRef) this.entryCache.findNode(key);

		if (entry != null) {
			// Cache hit - unwrap and return the previously loaded AudioClip
			return entry.getNodeLocked((short) 4390);
		} else if (null == budget || budget[0] > 0) {
			// No cache entry found, but we're still allowed to load more data (budget available
			// or no budget tracking enabled). Load the SoundEffect from the sound effect archive
			SoundEffect soundEffect = SoundEffect.loadClip(this.soundEffectArchive, id, group);

			if (soundEffect == null) {
				// The requested entry could not be loaded - return null to indicate failure
				return null;
			} else {
				// Convert the decoded SoundEffect into a playable AudioClip
				AudioClip clip = soundEffect.toSoundClip();

				// Store the newly loaded clip into the cache for future reuse
				entry = new LazyNodeRef(clip);
				this.entryCache.addNode(entry, key);

				// Update the decoded data budget tracker if one was supplied Note: This
				// duplicates logic from loadFile()
				if (null != budget) {
					budget[0] -= clip.data.length;
				}

				// Return the freshly loaded AudioClip
				return clip;
			}
		} else {
			// No cache entry found and we've exhausted our memory budget - cannot load
			// This can happen when:
			// - budget != null (budget is enabled)
			// - budget[0] <= 0 (budget has been consumed)
			return null;
		}
	}

	AudioClip loadFileDirect(int group, int file, int[] budget) {
		// Build a unique key from the group and file IDs
		long key = this.buildKey(group, file, false, -1576396976);

		// Try to find an existing entry in the cache using the constructed key
		LazyNodeRef entry = (LazyNodeRef) this.entryCache.findNode(key);

		// If the entry is already loaded and cached
		if (entry != null) {
			// Return the cached AudioClip directly
			return entry.getNodeLocked((short) -1666);
		} else if (null == budget || budget[0] > 0) {
			// If not cached, but there is still available memory, attempt to load it

			// Load the audio data from the sound effect archive
			SoundEffect soundEffect = SoundEffect.loadClip(this.soundEffectArchive, group, file);

			// If the sound effect could not be loaded, return null
			if (soundEffect == null) {
				return null;
			} else {
				// Convert the sound effect into an AudioClip object
				AudioClip clip = soundEffect.toSoundClip();

				// Create a new LazyNodeRef and cache it
				entry = new LazyNodeRef(clip);
				this.entryCache.addNode(entry, key);

				// If the budget array is provided, subtract the size of the audio data
				if (null != budget) {
					budget[0] -= clip.data.length;
				}

				// Return the newly loaded AudioClip
				return clip;
			}
		} else {
			// If no more memory is available in the budget, return null
			return null;
		}
	}

	/**
	 * Same dispatch as loadFileById, without the guard check.
	 */
	AudioClip loadFileFallback(int group, int[] budget) {
		if (this.soundEffectArchive.groupCountRaw(1013330448) == 1) {
			return this.loadFile(0, group, budget, -1288138879);
		} else if (this.soundEffectArchive.fileCountChecked(group,747892160) == 1) {
			return this.loadFile(group, 0, budget, -1288138879);
		} else {
			throw new RuntimeException();
		}
	}

	LazyNodeRef getEntryCached(int group, int file) {
		long key = this.buildKey(group, file, true, -1553901457);
		LazyNodeRef entry = (LazyNodeRef) this.entryCache.findNode(key);
		if (null != entry) {
			return entry;
		} else {
			AudioDecoder decoder = AudioDecoder.openDecoderAt(this.sampleArchive, group, file);
			if (decoder == null) {
				// Alternate caching path: return a placeholder reference when no decoder is available
				return new LazyNodeRef();
			} else {
				entry = new LazyNodeRef(decoder);
				this.entryCache.addNode(entry, key);
				return entry;
			}
		}
	}

	long packKey(int group, int file, boolean isIndex) {
		// This must produce exactly the same value as buildKey. Otherwise entries stored under one
		// key are never found under the other.
		int key = file ^ (group << 4 & 0xffff | group >> 12) | group << 16;

		if (isIndex) {
			return key ^ 0x100000000L;
		}

		return key;
	}

	/**
	 * Same flow as loadFileDirect: only a new load is charged to the budget, and a failed load is
	 * not cached.
	 */
	AudioClip loadFileSlot(int group, int file, int[] budget) {
		long key = this.buildKey(group, file, false, -1302802623);
		LazyNodeRef entry = (LazyNodeRef) this.entryCache.findNode(key);

		if (entry != null) {
			return entry.getNodeLocked((short) 190);
		} else if (null == budget || budget[0] > 0) {
			SoundEffect soundEffect = SoundEffect.loadClip(this.soundEffectArchive, group, file);

			if (soundEffect == null) {
				return null;
			} else {
				AudioClip clip = soundEffect.toSoundClip();
				entry = new LazyNodeRef(clip);
				this.entryCache.addNode(entry, key);

				if (null != budget) {
					budget[0] -= clip.data.length;
				}

				return clip;
			}
		} else {
			return null;
		}
	}


	/**
	 * Same dispatch as loadFileById, without the guard check.
	 */
	AudioClip loadFirstFile(int group, int[] budget) {
		if (this.soundEffectArchive.groupCountRaw(1013330448) == 1) {
			return this.loadFile(0, group, budget, -1288138879);
		} else if (this.soundEffectArchive.fileCountChecked(group,-1953799037) == 1) {
			return this.loadFile(group, 0, budget, -1288138879);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * This behaves the same as getIndexEntry without the guard rule.
	 */
	LazyNodeRef getEntryFresh(int group, int file) {
		long key = this.buildKey(group, file, true, -1168090714);
		LazyNodeRef entry = (LazyNodeRef) this.entryCache.findNode(key);
		if (null != entry) {
			return entry;
		}

		AudioDecoder decoder = AudioDecoder.openDecoderAt(this.sampleArchive, group, file);
		if (decoder == null) {
			return new LazyNodeRef();
		}

		entry = new LazyNodeRef(decoder);
		this.entryCache.addNode(entry, key);
		return entry;
	}

	long packKeyAlt(int group, int file, boolean isIndex) {
		// This must match buildKey and packKey bit for bit, or cache lookups miss.
		int key = file ^ (group << 4 & 0xffff | group >> 12) | group << 16;

		if (isIndex) {
			return key ^ 0x100000000L;
		}

		return key;
	}

	/**
	 * This behaves the same as getIndexEntry without the guard rule.
	 */
	LazyNodeRef getEntryRaw(int group, int file) {
		long key = this.buildKey(group, file, true, -1762519221);
		LazyNodeRef entry = (LazyNodeRef) this.entryCache.findNode(key);
		if (null != entry) {
			return entry;
		}

		AudioDecoder decoder = AudioDecoder.openDecoderAt(this.sampleArchive, group, file);
		if (decoder == null) {
			return new LazyNodeRef();
		}

		entry = new LazyNodeRef(decoder);
		this.entryCache.addNode(entry, key);
		return entry;
	}

	static void processRequests(int guard) {
		try {
			for (Segment task = (Segment) client.taskQueue.firstCursor(); null != task; task = (Segment) client.taskQueue
					.nextCursor()) {
				// The check runs once per task. An empty queue never throws, whatever guard holds.
				if (guard >= 1331518880) {
					throw new IllegalStateException();
				}
				task.run();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.if(").append(')').toString());
		}
	}

	static ResultList getSpriteFor(int subGroup, byte guard) {
		try {
			ResultList sprite = (ResultList) client.spriteCache.getNodeA(subGroup);
			// On a miss, the list is built once and stored under subGroup, so later calls return
			// that same object.
			if (null == sprite) {
				sprite = new ResultList(LocationDefinition.modelIndex, GroupUnpacker.getChunkIndex(subGroup, 1308022467),
						SubIdUnpacker.unpack(subGroup, 130353676));
				client.spriteCache.putNodeA(sprite, subGroup);
			}

			return sprite;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.od(").append(')').toString());
		}
	}

	// Converts the decoder's scale value into an inverted percentage centred on 100
	static final int currentVolumePercent(byte guard) {
		try {
			// The scale maps linearly onto a percentage: 0.5 gives 100, 0.75 gives 50, 0.0 gives
			// 200 and 1.0 gives 0.
			return 100 - Math.round(200.0F * ((float) Config3.defaultDecoder.getScaleB((byte) -20) - 0.5F));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.nb(").append(')').toString());
		}
	}

	/**
	 * @param curve     the animation curve to be evaluated.
	 * @param time      the time at which to evaluate the curve.
	 * @param isPlayer  true to extrapolate before the curve using its start mode, false to extrapolate after it
	 *                  using its end mode.
	 * @param guard check value, must be 92.
	 * @return the evaluated value of the curve at the given time, modified based on curve type and player flag.
	 */
	static float interpolateCurve(Curve curve, float time, boolean isPlayer, byte guard) {
		try {
			if (null == curve) {
				return 0.0F;
			}

			if (guard != 92) {
				throw new IllegalStateException();
			}

			// A curve with no points evaluates to 0, the same as a null curve.
			if (curve.getPointCount((byte) 53) == 0) {
				return 0.0F;
			} else {
				float startTime = 59770549 * curve.points[0].time;
				float endTime = curve.points[curve.getPointCount((byte) 119) - 1].time * 59770549;
				float durationTime = endTime - startTime;

				// When the first and last points share a position, there is no span to divide by,
				// so the first point's value is the answer.
				if (durationTime == 0.0F) {
					return curve.points[0].value;
				} else {
					// Time is measured from the end when it lies past the curve and from the start
					// otherwise. The result is counted in whole durations.
					float adjustedTime = time > endTime
							? (time - endTime) / durationTime
							: (time - startTime) / durationTime;

					// The cast truncates toward zero. The line below keeps only the leftover part
					// of one duration, converted back to time units.
					float wholePortion = (int) adjustedTime;
					float fractionalPortion = durationTime * Math.abs(adjustedTime - wholePortion);

					// The cycle count is 1 + whole durations. Halving it leaves an offset of 0.5
					// for odd counts and 0 for even ones: a whole of 2 gives 3, then 1.5, then an
					// offset of 0.5. The FOUR mode uses this to run alternate cycles backwards.
					float oscillationField = Math.abs(1.0F + wholePortion);
					float halfOscillation = oscillationField / 2.0F;
					float oscillationOffset = halfOscillation - (int) halfOscillation;

					if (isPlayer) {
						// Before the curve: FOUR mirrors direction on alternate cycles, while TWO
						// and THREE wrap the time back from the end. ONE returns early with a
						// straight-line extrapolation from the first point.
						if (PriorityLevel.FOUR == curve.startCurve) {
							if (oscillationOffset != 0.0F) {
								fractionalPortion += startTime;
							} else {
								fractionalPortion = endTime - fractionalPortion;
							}
						} else if (curve.startCurve == PriorityLevel.TWO) {
							fractionalPortion = endTime - fractionalPortion;
						} else if (PriorityLevel.THREE == curve.startCurve) {
							fractionalPortion = endTime - fractionalPortion;
						} else if (PriorityLevel.ONE == curve.startCurve) {
							// The line from the first point uses tangentOut over tangentIn as its
							// slope. A zero tangentIn leaves the first point's value unchanged
							// instead of dividing by zero.
							float sigmaDifference = startTime - time;
							float blendTime = curve.points[0].tangentIn;
							float blendRate = curve.points[0].tangentOut;
							float baseValue = curve.points[0].value;

							if (blendTime != 0.0F) {
								baseValue -= blendRate * sigmaDifference / blendTime;
							}

							return baseValue;
						}
					} else if (PriorityLevel.FOUR == curve.endCurve) {
						if (0.0F != oscillationOffset) {
							fractionalPortion = endTime - fractionalPortion;
						} else {
							fractionalPortion += startTime;
						}
					} else if (PriorityLevel.TWO == curve.endCurve) {
						fractionalPortion += startTime;
					} else if (PriorityLevel.THREE == curve.endCurve) {
						fractionalPortion += startTime;
					} else if (curve.endCurve == PriorityLevel.ONE) {
						// The straight line past the end uses the last point's weight over its
						// slope. A zero slope returns the last value unchanged.
						float sigmaDifference = time - endTime;
						float blendTime = curve.points[curve.getPointCount((byte) 55) - 1].slopeIn;
						float blendRate = curve.points[curve.getPointCount((byte) 8) - 1].slopeOut;
						float baseValue = curve.points[curve.getPointCount((byte) 81) - 1].value;

						if (0.0F != blendTime) {
							baseValue += blendRate * sigmaDifference / blendTime;
						}

						return baseValue;
					}

					float result = PackedSetting.evaluateCurve(curve, fractionalPortion, 605335524);

					// In THREE mode the wrapped value is shifted by the whole first-to-last value
					// change once per cycle. Repeated cycles therefore keep climbing or falling
					// instead of repeating.
					if (isPlayer && PriorityLevel.THREE == curve.startCurve) {
						result -= (curve.points[curve.getPointCount((byte) 105) - 1].value - curve.points[0].value)
								* oscillationField;
					} else if (!isPlayer && curve.endCurve == PriorityLevel.THREE) {
						result += oscillationField
								* (curve.points[curve.getPointCount((byte) 115) - 1].value - curve.points[0].value);
					}

					return result;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.az(").append(')').toString());
		}
	}

	static int executeScript(int opcode, ScriptContext script, boolean dotOp, int guard) {
		try {
			// The return value is 1 when this method handles the opcode and 2 for any other
			// opcode, so callers can try other handlers. Most branches require guard above
			// 256387703 and throw IllegalStateException otherwise.
			if (3100 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ConfigRegistry.addMessage(
						0, "", ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429],
						-371850485);
				return 1;
			}

			if (opcode == 3101) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				AudioResampler.applyMoveState(PlayerState.sharedState, ScriptStack.intStack[StackPointer.intStackSize * 688799447],
						ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], 1776691299);
				return 1;
			}

			if (opcode == 3103) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				if (!ScriptStack.ready) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					ScriptStack.pending = true;
				}

				return 1;
			}

			if (3104 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				String string = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621)
						* -899894429];
				// A string that is not numeric sends 0.
				int value = 0;
				if (TextUtils.isDecimalNumber(string)) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					value = ShapeComparator.parseDecimal(string, (short) -2388);
				}

				PooledBuffer trivantFrame = PacketFactory.createReader(PacketType.ITEM_41,
						client.packetWriter.outKeys, (byte) 18);
				trivantFrame.buffer.writeInt(value, 1010102594);
				client.packetWriter.enqueueWithFlag(trivantFrame, 1243370087);
				return 1;
			}

			if (3105 == opcode) {
				String string = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621)
						* -899894429];
				PooledBuffer trivantFrame = PacketFactory.createReader(PacketType.ITEM_43,
						client.packetWriter.outKeys, (byte) 18);
				trivantFrame.buffer.writeByte(string.length() + 1, (short) -23324);
				trivantFrame.buffer.writeCStringVar(string, (byte) -108);
				client.packetWriter.enqueueWithFlag(trivantFrame, 1371277152);
				return 1;
			}

			if (3106 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				String string = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621)
						* -899894429];
				PooledBuffer trivantFrame = PacketFactory.createReader(PacketType.ITEM_90,
						client.packetWriter.outKeys, (byte) 18);
				trivantFrame.buffer.writeByte(string.length() + 1, (short) -15008);
				trivantFrame.buffer.writeCStringVar(string, (byte) -37);
				client.packetWriter.enqueueWithFlag(trivantFrame, 2125597973);
				return 1;
			}

			if (3107 == opcode) {
				ArrayAllocator.setText(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447],
						ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429],
						(byte) -7);
				return 1;
			}

			if (opcode == 3108) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 348569269;
				int scrollX = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
				int scrollY = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1];
				int entryId = ScriptStack.intStack[2 + StackPointer.intStackSize * 688799447];
				Label.applyAt(ScriptContext2.instanceCache.loadEntry(entryId,
						1962524701), scrollX, scrollY, (byte) -35);
				return 1;
			}

			if (opcode == 3109) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				int scrollX = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
				int scrollY = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1];
				CacheEntry2 entry;
				// dotOp selects which of the two entries the values apply to.
				if (dotOp) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					entry = PriorityLevel.target;
				} else {
					entry = ArrayClamper.current;
				}

				Label.applyAt(entry, scrollX, scrollY, (byte) -101);
				return 1;
			}

			if (3110 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				PaletteBuffer.mouseCameraEnabled = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				return 1;
			}

			if (opcode == 3111) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				int[] intStack = ScriptStack.intStack;
				int id = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				int members;
				if (Config3.defaultDecoder.isMembers(-1634029595)) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					members = 1;
				} else {
					members = 0;
				}

				intStack[id] = members;
				return 1;
			}

			if (3112 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				SettingsData settings = Config3.defaultDecoder;
				boolean enabled = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				settings.setMembersB(enabled, (byte) -65);
				return 1;
			}

			if (opcode == 3113) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				String url = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621)
						* -899894429];
				boolean allowDesktop = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
						* 688799447] == 1;
				BrowserLauncher.openUrl(url, allowDesktop, false, -1654093091);
				return 1;
			}

			if (3115 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_84, client.packetWriter.outKeys,
						(byte) 18);
				packet.buffer.writeShort(value, 1680087208);
				client.packetWriter.enqueueWithFlag(packet, 819673010);
				return 1;
			}

			if (opcode == 3116) {
				int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				OperandStack.stringStackSize -= -1189819242;
				String password = ScriptStack.stringStack[-899894429 * OperandStack.stringStackSize];
				String contact = ScriptStack.stringStack[1 + -899894429 * OperandStack.stringStackSize];
				// Both strings are taken from the stack before this length check. A rejected call
				// has still consumed its operands and sends nothing.
				if (password.length() > 500) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					return 1;
				}

				// A contact longer than 500 characters is dropped the same way.
				if (contact.length() > 500) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					return 1;
				}

				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_68,
						client.packetWriter.outKeys, (byte) 18);
				packet.buffer.writeInt(
						1 + ByteMath.encodedLength(password, 1362635811)
								+ ByteMath.encodedLength(contact, -293528238), 1680087208);
				packet.buffer.writeShort(value, -105872369);
				packet.buffer.writeCStringVar(password, (byte) -38);
				packet.buffer.writeCStringVar(contact, (byte) -74);
				client.packetWriter.enqueueWithFlag(packet, 1735236385);
				return 1;
			}

			if (opcode == 3117) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				return 1;
			}

			if (3118 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				client.showDebug = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				return 1;
			}

			if (3119 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				client.showNet = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				return 1;
			}

			if (3120 == opcode) {
				if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					// The popped value 1 sets bit 1, and anything else clears it: -2 is the mask
					// with only bit 1 clear.
					client.optionBits = -1562817249 * (-845287713 * client.optionBits | 1);
				} else {
					client.optionBits = -1562817249 * (-845287713 * client.optionBits & -2);
				}

				return 1;
			}

			if (3121 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
					// The same rule for bit 2, where -3 clears it.
					client.optionBits = -1562817249 * (-845287713 * client.optionBits | 2);
				} else {
					client.optionBits = -1562817249 * (-845287713 * client.optionBits & -3);
				}

				return 1;
			}

			if (opcode == 3122) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
					// The same rule for bit 4, where -5 clears it.
					client.optionBits = -1562817249 * (-845287713 * client.optionBits | 4);
				} else {
					client.optionBits = -1562817249 * (-845287713 * client.optionBits & -5);
				}

				return 1;
			}

			if (3123 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
					// The same rule for bit 8, where -9 clears it.
					client.optionBits = -1562817249 * (-845287713 * client.optionBits | 8);
				} else {
					client.optionBits = -1562817249 * (-845287713 * client.optionBits & -9);
				}

				return 1;
			}

			if (3124 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				// This clears all four bits that 3120 to 3123 control, and any others.
				client.optionBits = 0;
				return 1;
			}

			if (3125 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				client.showFps = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				return 1;
			}

			if (3126 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				client.showMinimap = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				return 1;
			}

			if (opcode == 3127) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				SecureRandomProvider.setClientOption(
						ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1,
						901914060);
				return 1;
			}

			if (3128 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				int[] stack = ScriptStack.intStack;
				int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				int value;
				if (Config3.isEnabled((byte) 109)) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				stack[index] = value;
				return 1;
			}

			if (opcode == 3129) {
				StackPointer.intStackSize -= 1664035278;
				client.mouseX = 1422288077 * ScriptStack.intStack[StackPointer.intStackSize * 688799447];
				client.mouseY = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1] * 360824159;
				return 1;
			}

			if (opcode == 3130) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				return 1;
			}

			if (opcode == 3131) {
				StackPointer.intStackSize -= -1315466009;
				return 1;
			}

			if (3132 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009)
						* 688799447 - 1] = 139576529 * ScreenSize.screenWidth;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009)
						* 688799447 - 1] = SymbolChecker.screenHeight * -1493208141;
				return 1;
			}

			if (opcode == 3133) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				return 1;
			}

			if (3134 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				return 1;
			}

			if (opcode == 3135) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				return 1;
			}

			if (3136 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				client.sceneMode = 292781891;
				client.sceneTarget = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447]
						* -61852781;
				return 1;
			}

			if (3137 == opcode) {
				client.sceneMode = -1236467838;
				client.sceneTarget = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447]
						* -61852781;
				return 1;
			}

			if (3138 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				client.sceneMode = 0;
				return 1;
			}

			if (3139 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				client.sceneMode = 1529249729;
				return 1;
			}

			if (opcode == 3140) {
				client.sceneMode = 292781891;
				int size;
				// The size comes from PriorityLevel.target when dotOp is set and from the
				// default entry otherwise, as in 3109.
				if (dotOp) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					size = PriorityLevel.target.id * 2074413731;
				} else {
					size = ArrayClamper.current.id * 2074413731;
				}

				client.sceneTarget = size * -61852781;
				return 1;
			}

			if (3141 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				boolean ischecked = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
						* 688799447]
						== 1;
				Config3.defaultDecoder.setEnabled(ischecked, -417120502);
				return 1;
			}

			if (3142 == opcode) {
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = Config3.defaultDecoder.isEnabledD((byte) -74)
						? 1
						: 0;
				return 1;
			}

			if (3143 == opcode) {
				boolean active;
				if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					active = true;
				} else {
					active = false;
				}

				client.promptActive = active;
				// Turning the prompt off also resets the stored name to an empty string.
				if (!active) {
					if (guard <= 256387703) {
						throw new IllegalStateException();
					}

					Config3.defaultDecoder.setNameAlt("", (byte) 0);
				}

				return 1;
			}

			if (3144 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = client.promptActive ? 1 : 0;
				return 1;
			}

			if (opcode == 3145) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				return 1;
			}

			if (3146 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1 ? 1 : 0;
				SettingsData settings = Config3.defaultDecoder;
				// The value is stored inverted: 1 calls setTrial(false).
				settings.setTrial(value == 0, (byte) 26);
				return 1;
			}

			if (3147 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				// This reads the flag back inverted as well, so a value written by 3146 comes back
				// as the same 1 or 0.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = Config3.defaultDecoder.isTrialFlag((byte) 1)
						? 0
						: 1;
				return 1;
			}

			if (3148 == opcode) {
				return 1;
			}

			if (opcode == 3149) {
				// This always pushes 0, whatever the client state.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3150 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3151 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3152 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3153) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = LoginState.sessionId * 1956762505;
				return 1;
			}

			if (opcode == 3154) {
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = DefinitionLoader.computeProgressPercent((byte) 50);
				return 1;
			}

			if (3155 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				OperandStack.stringStackSize -= -594909621;
				return 1;
			}

			if (opcode == 3156) {
				return 1;
			}

			if (opcode == 3157) {
				StackPointer.intStackSize -= 1664035278;
				return 1;
			}

			if (3158 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3159) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3160) {
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3161) {
				StackPointer.intStackSize -= -1315466009;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3162) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3163 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				OperandStack.stringStackSize -= -594909621;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3164 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				return 1;
			}

			if (opcode == 3165) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3166 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3167 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= 1664035278;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3168) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				// All nine string results are pushed as empty strings.
				StackPointer.intStackSize -= 1664035278;
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				return 1;
			}

			if (3169 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				return 1;
			}

			if (opcode == 3170) {
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (3171 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3172) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				return 1;
			}

			if (3173 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3174) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				StackPointer.intStackSize -= -1315466009;
				return 1;
			}

			if (opcode == 3175) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			}

			if (opcode == 3176) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				return 1;
			}

			if (3177 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				return 1;
			}

			if (opcode == 3178) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				OperandStack.stringStackSize -= -594909621;
				return 1;
			}

			if (opcode == 3179) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				return 1;
			}

			if (3180 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				OperandStack.stringStackSize -= -594909621;
				return 1;
			}

			if (3181 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				ClientUtils.setBrightness(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447],
						(byte) -95);
				return 1;
			}

			if (3182 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				// This pushes the percentage computed by currentVolumePercent, where 100
				// corresponds to a scale of 0.5.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = currentVolumePercent(
						(byte) 18);
				return 1;
			}

			if (3185 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				int level = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				Config3.defaultDecoder.setVolumeD(level, -480240068);
				return 1;
			}

			if (3186 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				int level = Config3.defaultDecoder.getVolume(1810295424);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = level;
				return 1;
			}

			if (3189 == opcode) {
				if (guard <= 256387703) {
					throw new IllegalStateException();
				}

				PixelBuffer.setClampedLevel(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447],
						492656019);
				return 1;
			}

			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.ab(").append(')').toString());
		}
	}

	/**
	 * This returns 1 for a handled opcode and 2 for any other. Handled branches require guard
	 * above 255.
	 */
	static int executeComponentScript(int opcode, ScriptContext script, boolean dotOp, short guard) {
		try {
			if (opcode == 2700) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(
						ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.itemId
						* -1482639407;
				return 1;
			}

			if (2701 == opcode) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(
						ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
				// An entry whose itemId reads as -1 reports a count of 0 instead of its stored
				// count.
				if (entry.itemId * -1482639407 != -1) {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -910176587
							* entry.itemQuantity;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				}

				return 1;
			}

			if (opcode == 2702) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				int id = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// This pushes 1 when a sub-component is linked under id and 0 otherwise.
				if (null != (GameInitializer) client.interfaceParents.lookupNode(id)) {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				}

				return 1;
			}

			if (opcode == 2706) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.rootInterfaceId
						* 313611491;
				return 1;
			}

			if (2707 == opcode) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(
						ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.isActive(283337321)
						? 1
						: 0;
				return 1;
			}

			if (opcode == 2708) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				// This opcode returns the delegate's result instead of 1.
				return ComponentInfo.pushDetails(ScriptContext2.instanceCache.loadEntry(
						ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701), (byte) 3);
			}

			if (2709 == opcode) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				// As with 2708, the delegate's result is returned.
				return ComponentExtras.pushDetails(ScriptContext2.instanceCache.loadEntry(
						ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701), (byte) 8);
			}

			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.am(").append(')').toString());
		}
	}

	static final void sendMessage(String message, byte guard) {
		try {
			// The message is wrapped in the fixed prefix and suffix and sent as command 30.
			ConfigRegistry.addMessage(30, "", Constants2.MESSAGE_PREFIX + message + Constants2.MESSAGE_SUFFIX, 1385428104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bs.au(").append(')').toString());
		}
	}
}
