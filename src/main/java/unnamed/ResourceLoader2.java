/*
 * Keeps one PixelSprite per file of group 0 in a definitions archive, renders a sprite's pixels on
 * request from a second archive, and caches the rendered pixels under a slot budget. A row request
 * returns cached pixels or renders them with the current rate and flags. Each returned sprite is
 * appended to pendingQueue and marked visible, and once the budget reads zero the front sprite's
 * pixels are cleared to make room. Changing the rate clears all cached pixels through reset, since
 * they were rendered with the old rate. Percentage methods count frame files present in the
 * archive, and release methods scroll visible sprites.
 */
package unnamed;

public class ResourceLoader2 implements ViewSource {
	/**
	 * Checked for each frame file id in the percentage methods, and passed to renderFramesAlt when
	 * pixels are missing.
	 */
	Archive archive;
	/**
	 * Sprites in the order their pixels were handed out; eviction clears the front one first. Each
	 * reset variant replaces it with an empty list.
	 */
	NodeList pendingQueue;
	int capacity;
	/**
	 * Slot budget for rendered sprites. It is restored from capacity on reset and reduced by a
	 * fixed amount per new render; when its scaled value reads 0, a render evicts instead.
	 */
	int remaining;
	/**
	 * Passed to renderFramesAlt. Each setter that changes it also calls reset.
	 */
	double rate;
	static final int SLOT_COUNT = 27;
	/**
	 * Indexed by file id within group 0, so ids missing from the group leave null slots. The array
	 * is empty when the group lists no ids.
	 */
	PixelSprite[] entries;
	public static final int MAX_LEVEL = 51;
	public static final int STATE_IDLE = 1;
	public static final int MAX_BYTES = 2048;
	/**
	 * Read as flags * -1652188377. isMatch and isEnabled test that product for 64, and getRowRange
	 * passes it to renderFramesAlt.
	 */
	int flags;
	static int[] buffer;

	/**
	 * Percentage of frame files present across all sprites. With no entries it returns 100; with
	 * entries but no frame ids it returns 0. Division floors, so 2 of 3 gives 66. guard must be
	 * below -1, or IllegalStateException is thrown.
	 */
	public int getLoadedPercent(byte guard) {
		try {
			if (this.entries.length == 0) {
				if (guard >= -1) {
					throw new IllegalStateException();
				} else {
					return 100;
				}
			} else {
				int total = 0;
				int loaded = 0;
				PixelSprite[] sprites = this.entries;

				for(int index = 0; index < sprites.length; ++index) {
					if (guard >= -1) {
						throw new IllegalStateException();
					}

					PixelSprite sprite = sprites[index];
					if (sprite != null) {
						if (null == sprite.frameIds) {
							if (guard >= -1) {
								throw new IllegalStateException();
							}
						} else {
							total += sprite.frameIds.length;
							int[] ids = sprite.frameIds;

							for(int position = 0; position < ids.length; ++position) {
								if (guard >= -1) {
									throw new IllegalStateException();
								}

								int fileId = ids[position];
								// A frame counts as loaded when the archive has that file id.
								// Repeated ids in frameIds are counted each time.
								if (this.archive.hasFileOfGroup(fileId, -907088043)) {
									if (guard >= -1) {
										throw new IllegalStateException();
									}

									++loaded;
								}
							}
						}
					}
				}

				if (total == 0) {
					if (guard >= -1) {
						throw new IllegalStateException();
					} else {
						return 0;
					}
				} else {
					// loaded * 100 is computed in int, so it overflows once loaded exceeds about
					// 21 million.
					return loaded * 100 / total;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.ay(").append(')').toString());
		}
	}

	/**
	 * Clears ObjectDefinition's definition and model caches through clearA.
	 */
	public static void clearCaches(int guard) {
		try {
			ObjectDefinition.definitionCache.clearA();
			ObjectDefinition.modelCache.clearA();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.aq(").append(')').toString());
		}
	}

	public ResourceLoader2(Archive definitions, Archive archive, int capacity, double rate, int flags) {
		try {
			this.pendingQueue = new NodeList();
			this.remaining = 0;
			this.rate = 1.0;
			this.flags = 1343376256;
			this.archive = archive;
			this.capacity = capacity * -2144784615;
			this.remaining = this.capacity * -238506269;
			this.rate = rate;
			this.flags = -1935661929 * flags;
			// These are the file ids of group 0. The entries array is sized by the group's file
			// count rather than by ids.length, and any id at or beyond that count throws and is
			// rethrown wrapped.
			int[] ids = definitions.groupFileIdsChecked(0, 1073037891);
			if (ids != null) {
				int count = ids.length;
				this.entries = new PixelSprite[definitions.fileCountChecked(0, -544822818)];

				for(int index = 0; index < count; ++index) {
					ByteStream stream = new ByteStream(definitions.readFile(0, ids[index], (byte) 0));
					this.entries[ids[index]] = new PixelSprite(stream);
				}
			} else {
				// With no ids the array is empty, so getLoadedPercent and getLoadPercent report
				// 100 and any index lookup throws.
				this.entries = new PixelSprite[0];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.<init>(").append(')').toString());
		}

	}

	public void setRate(double rate) {
		this.rate = rate;
		// The guard passed is not reset's throwing value. reset clears all cached pixels, so later
		// requests re-render at the new rate.
		this.reset(-2060271172);
	}

	@Override
	public int getEntryAt(int index, int guard) {
		try {
			if (this.entries[index] != null) {
				if (guard == -644255107) {
					throw new IllegalStateException();
				}

				return this.entries[index].frameCount;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.ao(").append(')').toString());
		}
	}

	@Override
	public boolean hasEntryAt(int index, int guard) {
		try {
			return this.entries[index].flagged;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.ad(").append(')').toString());
		}
	}

	@Override
	public boolean isMatch(int index, int guard) {
		try {
			// Only a flags value of 64 matches. A guard at or below -269958559 throws.
			if (-1652188377 * this.flags == 64) {
				if (guard <= -269958559) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.an(").append(')').toString());
		}
	}

	public void setSpeed(double rate) {
		try {
			this.rate = rate;
			// Same as setRate, but a RuntimeException from reset is rethrown wrapped.
			this.reset(-1574012703);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.ah(").append(')').toString());
		}
	}

	/**
	 * Each sprite with a nonzero scrollMode that was handed out since the last call is scrolled
	 * once by amount. Its visible flag is then cleared, so repeated requests still scroll it only
	 * once. guard must equal -1451779619.
	 */
	public void releaseFlagged(int amount, int guard) {
		try {
			for(int index = 0; index < this.entries.length; ++index) {
				if (guard != -1451779619) {
					throw new IllegalStateException();
				}

				PixelSprite sprite = this.entries[index];
				if (sprite != null) {
					if (guard != -1451779619) {
						throw new IllegalStateException();
					}

					if (sprite.scrollMode != 0) {
						if (guard != -1451779619) {
							break;
						}

						if (sprite.visible) {
							if (guard != -1451779619) {
								return;
							}

							sprite.scrollPixels(amount);
							sprite.visible = false;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.ax(").append(')').toString());
		}

	}

	/**
	 * Same count as getLoadedPercent, without guard checks. For sprites with 3 and 1 frame ids
	 * where 2 files exist, 2 * 100 / 4 gives 50.
	 */
	public int getLoadPercent() {
		if (this.entries.length == 0) {
			return 100;
		} else {
			int total = 0;
			int loaded = 0;
			PixelSprite[] sprites = this.entries;

			for(int index = 0; index < sprites.length; ++index) {
				PixelSprite sprite = sprites[index];
				if (sprite != null && null != sprite.frameIds) {
					total += sprite.frameIds.length;
					int[] ids = sprite.frameIds;

					for(int position = 0; position < ids.length; ++position) {
						int fileId = ids[position];
						if (this.archive.hasFileOfGroup(fileId, -907088043)) {
							++loaded;
						}
					}
				}
			}

			if (total == 0) {
				return 0;
			} else {
				return loaded * 100 / total;
			}
		}
	}

	/**
	 * Counts like getLoadPercent, but returns -472231374 for no entries and scales loaded by
	 * -1890861849 rather than 100.
	 */
	public int getLoadRatio() {
		if (this.entries.length == 0) {
			return -472231374;
		} else {
			int total = 0;
			int loaded = 0;
			PixelSprite[] sprites = this.entries;

			for(int index = 0; index < sprites.length; ++index) {
				PixelSprite sprite = sprites[index];
				if (sprite != null && null != sprite.frameIds) {
					total += sprite.frameIds.length;
					int[] ids = sprite.frameIds;

					for(int position = 0; position < ids.length; ++position) {
						int fileId = ids[position];
						if (this.archive.hasFileOfGroup(fileId, -907088043)) {
							++loaded;
						}
					}
				}
			}

			if (total == 0) {
				return 0;
			} else {
				return loaded * -1890861849 / total;
			}
		}
	}

	/**
	 * Like hasEntryAt, but a NullPointerException from an empty slot propagates unwrapped.
	 */
	@Override
	public boolean isReady(int index) {
		return this.entries[index].flagged;
	}

	@Override
	public boolean isEnabled(int index) {
		return -1652188377 * this.flags == 64;
	}

	public void setVolume(double rate) {
		this.rate = rate;
		this.reset(-1775068587);
	}

	public void setPitch(double rate) {
		this.rate = rate;
		this.reset(-613100862);
	}

	@Override
	public int getCountAt(int index) {
		// Unwrapped form of getEntryAt, without its guard.
		if (this.entries[index] != null) {
			return this.entries[index].frameCount;
		} else {
			return 0;
		}
	}

	/**
	 * Clears every sprite's pixels and starts an empty queue, so no stale sprite is evicted later.
	 * The slot budget is restored from capacity. A guard of -455473958 throws.
	 */
	public void reset(int guard) {
		try {
			for(int index = 0; index < this.entries.length; ++index) {
				if (guard == -455473958) {
					throw new IllegalStateException();
				}

				if (null != this.entries[index]) {
					if (guard == -455473958) {
						throw new IllegalStateException();
					}

					this.entries[index].clearPixels();
				}
			}

			this.pendingQueue = new NodeList();
			this.remaining = -238506269 * this.capacity;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.ae(").append(')').toString());
		}
	}

	/**
	 * Same clearing as reset, without the guard. remaining is restored as capacity * -1430254774
	 * instead of with reset's multiplier.
	 */
	public void resetEntries() {
		for(int index = 0; index < this.entries.length; ++index) {
			if (null != this.entries[index]) {
				this.entries[index].clearPixels();
			}
		}

		this.pendingQueue = new NodeList();
		this.remaining = -1430254774 * this.capacity;
	}

	@Override
	public int[] getRowRange(int index, int guard) {
		try {
			PixelSprite sprite = this.entries[index];
			if (null != sprite) {
				if (guard <= -2124931144) {
					throw new IllegalStateException();
				}

				// Already rendered: no budget is spent, the sprite is appended to the queue again,
				// and it is marked visible for the release methods.
				if (null != sprite.pixels) {
					this.pendingQueue.addLast(sprite);
					sprite.visible = true;
					return sprite.pixels;
				}

				// Renders from archive with the current rate and the flags product. A false result
				// falls through to return null.
				if (sprite.renderFramesAlt(this.rate, this.flags * -1652188377, this.archive)) {
					if (guard <= -2124931144) {
						throw new IllegalStateException();
					}

					// cache full: evict the oldest sprite's pixels
					if (0 == 1077343619 * this.remaining) {
						if (guard <= -2124931144) {
							throw new IllegalStateException();
						}

						((PixelSprite) this.pendingQueue.pollFirst()).clearPixels();
					} else {
						// A free slot is spent instead of evicting.
						this.remaining -= -149962453;
					}

					this.pendingQueue.addLast(sprite);
					sprite.visible = true;
					return sprite.pixels;
				}
			}

			// Reached for an empty slot or a failed render. An index outside entries throws and is
			// rethrown wrapped.
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.az(").append(')').toString());
		}
	}

	@Override
	public int[] getRowAt(int index) {
		PixelSprite sprite = this.entries[index];
		if (null != sprite) {
			if (null != sprite.pixels) {
				this.pendingQueue.addLast(sprite);
				sprite.visible = true;
				return sprite.pixels;
			}

			if (sprite.renderFramesAlt(this.rate, this.flags * -1220834724, this.archive)) {
				if (0 == 836961693 * this.remaining) {
					((PixelSprite) this.pendingQueue.pollFirst()).clearPixels();
				} else {
					this.remaining -= -149962453;
				}

				this.pendingQueue.addLast(sprite);
				sprite.visible = true;
				return sprite.pixels;
			}
		}

		return null;
	}

	@Override
	public boolean isVisible(int index) {
		return this.entries[index].flagged;
	}

	/**
	 * Identical to getLoadPercent.
	 */
	public int getPercentAlt() {
		if (this.entries.length == 0) {
			return 100;
		} else {
			int total = 0;
			int loaded = 0;
			PixelSprite[] sprites = this.entries;

			for(int index = 0; index < sprites.length; ++index) {
				PixelSprite sprite = sprites[index];
				if (sprite != null && null != sprite.frameIds) {
					total += sprite.frameIds.length;
					int[] ids = sprite.frameIds;

					for(int position = 0; position < ids.length; ++position) {
						int fileId = ids[position];
						if (this.archive.hasFileOfGroup(fileId, -907088043)) {
							++loaded;
						}
					}
				}
			}

			if (total == 0) {
				return 0;
			} else {
				return loaded * 100 / total;
			}
		}
	}

	/**
	 * Like resetEntries, but restores remaining as capacity * -1246150393.
	 */
	public void resetQueue() {
		for(int index = 0; index < this.entries.length; ++index) {
			if (null != this.entries[index]) {
				this.entries[index].clearPixels();
			}
		}

		this.pendingQueue = new NodeList();
		this.remaining = -1246150393 * this.capacity;
	}

	/**
	 * resetAll and clearEntries repeat reset exactly, without the guard and the wrapping.
	 */
	public void resetAll() {
		for(int index = 0; index < this.entries.length; ++index) {
			if (null != this.entries[index]) {
				this.entries[index].clearPixels();
			}
		}

		this.pendingQueue = new NodeList();
		this.remaining = -238506269 * this.capacity;
	}

	public void clearEntries() {
		for(int index = 0; index < this.entries.length; ++index) {
			if (null != this.entries[index]) {
				this.entries[index].clearPixels();
			}
		}

		this.pendingQueue = new NodeList();
		this.remaining = -238506269 * this.capacity;
	}

	public void setTempo(double rate) {
		this.rate = rate;
		this.reset(8490809);
	}

	/**
	 * Counts like getLoadPercent, but returns -1101448275 for no entries and scales loaded by
	 * -557456409.
	 */
	public int getReadyPercent() {
		if (this.entries.length == 0) {
			return -1101448275;
		} else {
			int total = 0;
			int loaded = 0;
			PixelSprite[] sprites = this.entries;

			for(int index = 0; index < sprites.length; ++index) {
				PixelSprite sprite = sprites[index];
				if (sprite != null && null != sprite.frameIds) {
					total += sprite.frameIds.length;
					int[] ids = sprite.frameIds;

					for(int position = 0; position < ids.length; ++position) {
						int fileId = ids[position];
						if (this.archive.hasFileOfGroup(fileId, -907088043)) {
							++loaded;
						}
					}
				}
			}

			if (total == 0) {
				return 0;
			} else {
				return loaded * -557456409 / total;
			}
		}
	}

	/**
	 * Unguarded copy of releaseFlagged's loop, as are releaseUnused and releaseFlaggedEntries.
	 */
	public void releaseReady(int amount) {
		for(int index = 0; index < this.entries.length; ++index) {
			PixelSprite sprite = this.entries[index];
			if (sprite != null) {
				if (sprite.scrollMode != 0) {
					if (sprite.visible) {
						sprite.scrollPixels(amount);
						sprite.visible = false;
					}
				}
			}
		}

	}

	public void releaseUnused(int amount) {
		for(int index = 0; index < this.entries.length; ++index) {
			PixelSprite sprite = this.entries[index];
			if (sprite != null) {
				if (sprite.scrollMode != 0) {
					if (sprite.visible) {
						sprite.scrollPixels(amount);
						sprite.visible = false;
					}
				}
			}
		}

	}

	public void releaseFlaggedEntries(int amount) {
		for(int index = 0; index < this.entries.length; ++index) {
			PixelSprite sprite = this.entries[index];
			if (sprite != null) {
				if (sprite.scrollMode != 0) {
					if (sprite.visible) {
						sprite.scrollPixels(amount);
						sprite.visible = false;
					}
				}
			}
		}

	}

	/**
	 * Returns 2 in resized mode and 1 otherwise. A guard of -293818019 throws in resized mode.
	 */
	static int getDisplayMode(int guard) {
		try {
			if (client.wideLayout) {
				if (guard == -293818019) {
					throw new IllegalStateException();
				}

				return 2;
			} else {
				return 1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.in(").append(')').toString());
		}
	}
}
