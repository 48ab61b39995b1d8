/*
 * Maps an array of FontName keys to ClippedSprites, reusing cached sprites and loading the rest
 * from two archives. For an uncached key it checks the primary archive for a file under the key's
 * name, resolves a group id and then a file id there, and calls SpriteDecoder.prefetchDecode. If
 * that succeeds, it reads bytes from the fallback archive and builds a sprite from them plus six
 * static arrays held on other classes, then nulls those arrays so they don't carry over to the
 * next key. A key that fails any step is left out of the result and not cached, so a later call
 * tries it again. Every loadAll variant runs this same path.
 */
package unnamed;

import java.util.HashMap;

/**
 * Caches decoded sprites per FontName. Entries are only ever added here, never removed.
 */
public class Pool {

	/**
	 * Keyed by FontName, so hits depend on its equals and hashCode; shared by every loadAll
	 * variant, so a sprite loaded by one is returned from the cache by the others.
	 */
	HashMap cache;

	/**
	 * Checked for a file named after the key and used to turn that name into group and file ids.
	 */
	Archive primarySource;

	/**
	 * Supplies the sprite bytes, read with ids resolved in the primary source, so both archives
	 * must agree on those ids.
	 */
	Archive fallbackSource;

	/**
	 * Returns a new map on each call holding only keys that resolved to a sprite. An empty array
	 * gives an empty map, a duplicate key maps once to the same sprite, and a null array or an
	 * uncached null element throws NullPointerException. Example: for three keys where the second
	 * has no file in the primary source, the map and the cache gain two entries.
	 */
	public HashMap loadAll(FontName[] units) {
		HashMap map = new HashMap();
		FontName[] unitsArray = units;

		for (int unitIndex = 0; unitIndex < unitsArray.length; unitIndex++) {
			FontName modelClass = unitsArray[unitIndex];

			// A hit is copied across without touching either archive.
			if (this.cache.containsKey(modelClass)) {
				map.put(modelClass, this.cache.get(modelClass));
			} else {
				Archive archive = this.primarySource;
				Archive fallback = this.fallbackSource;
				String identifier = modelClass.name;
				ClippedSprite loadedSprite;

				// A name the primary source lacks leaves the key out and uncached.
				if (!archive.hasFileByNamesChecked(identifier, "", (short) -10384)) {
					loadedSprite = null;
				} else {
					int fileId = archive.groupIndexOf(identifier, (byte) -6);

					int entryId = archive.fileIdByName(fileId, "", (byte) 6);

					// When prefetchDecode reports false, the key is skipped for this call only;
					// nothing is cached, so the next call repeats the whole lookup.
					if (!SpriteDecoder.prefetchDecode(archive, fileId, entryId)) {
						loadedSprite = null;
					} else {
						byte[] archiveData = fallback.readFile(fileId, entryId, (byte) 0);

						// No bytes from the fallback source also skips the key without caching it.
						if (archiveData == null) {
							loadedSprite = null;
						} else {
							// Built from the bytes read here together with the six static arrays
							// named in the arguments.
							ClippedSprite baseSprite = new ClippedSprite(archiveData, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
							// The shared decode buffers are consumed by the sprite
							FrameOffsetsBuffer.sharedBuffer = null;
							SpriteDecoder.offsetsX = null;
							SpriteDecoder.frameWidths = null;
							SharedInstances.shared = null;
							SpriteDecoder.palette = null;
							PixelBuffer.cachedBytes = null;
							loadedSprite = baseSprite;
						}
					}
				}

				ClippedSprite sprite = loadedSprite;

				// Only a non-null sprite enters the cache and the result, so a failed key never
				// shadows a later successful load.
				if (null != sprite) {
					this.cache.put(modelClass, sprite);
					map.put(modelClass, sprite);
				}
			}
		}

		return map;
	}

	/**
	 * Follows the loadAll path, but a cache hit, an empty fallback read or a successful load each
	 * require the exact guard value, else IllegalStateException, which is rethrown wrapped like
	 * any other RuntimeException. Keys that fail before those points never test guard, so with a
	 * wrong guard and only missing names the call still returns an empty map.
	 */
	public HashMap loadAllGuarded(FontName[] units, int guard) {
		try {
			HashMap map = new HashMap();
			FontName[] unitsArray = units;

			for (int unitIndex = 0; unitIndex < unitsArray.length; unitIndex++) {
				FontName modelClass = unitsArray[unitIndex];

				if (this.cache.containsKey(modelClass)) {
					// The test comes before the copy, so a wrong guard on a hit aborts the call;
					// sprites cached for earlier keys stay cached.
					if (guard != -455222829) {
						throw new IllegalStateException();
					}

					map.put(modelClass, this.cache.get(modelClass));
				} else {
					Archive archive = this.primarySource;
					Archive fallback = this.fallbackSource;
					String identifier = modelClass.name;
					ClippedSprite loadedSprite;

					if (!archive.hasFileByNamesChecked(identifier, "", (short) -19804)) {
						loadedSprite = null;
					} else {
						int fileId = archive.groupIndexOf(identifier, (byte) -25);

						int entryId = archive.fileIdByName(fileId, "", (byte) 116);

						if (!SpriteDecoder.prefetchDecode(archive, fileId, entryId)) {
							loadedSprite = null;
						} else {
							byte[] archiveData = fallback.readFile(fileId, entryId, (byte) 0);

							if (archiveData == null) {
								// Tested only in this branch; a false prefetch skips the key
								// without reaching it.
								if (guard != -455222829) {
									throw new IllegalStateException();
								}

								loadedSprite = null;
							} else {
								ClippedSprite baseSprite = new ClippedSprite(archiveData, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
								FrameOffsetsBuffer.sharedBuffer = null;
								SpriteDecoder.offsetsX = null;
								SpriteDecoder.frameWidths = null;
								SharedInstances.shared = null;
								SpriteDecoder.palette = null;
								PixelBuffer.cachedBytes = null;
								loadedSprite = baseSprite;
							}
						}
					}

					ClippedSprite sprite = loadedSprite;

					if (null != sprite) {
						// Tested after the static arrays were already cleared, so a wrong guard
						// here discards the decoded sprite and leaves nothing cached for the key.
						if (guard != -455222829) {
							throw new IllegalStateException();
						}

						this.cache.put(modelClass, sprite);
						map.put(modelClass, sprite);
					}
				}
			}

			return map;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "us.ay(" + ')');
		}
	}

	/**
	 * Same flow as loadAll, including its cache reads and writes; only the constant arguments to
	 * the archive calls differ.
	 */
	public HashMap loadAllSkipCache(FontName[] units) {
		HashMap map = new HashMap();
		FontName[] unitsArray = units;

		for (int unitIndex = 0; unitIndex < unitsArray.length; unitIndex++) {
			FontName modelClass = unitsArray[unitIndex];

			if (this.cache.containsKey(modelClass)) {
				map.put(modelClass, this.cache.get(modelClass));
			} else {
				Archive archive = this.primarySource;
				Archive fallback = this.fallbackSource;
				String identifier = modelClass.name;
				ClippedSprite loadedSprite;

				if (!archive.hasFileByNamesChecked(identifier, "", (short) -14206)) {
					loadedSprite = null;
				} else {
					int fileId = archive.groupIndexOf(identifier, (byte) -40);

					int entryId = archive.fileIdByName(fileId, "", (byte) 70);

					if (!SpriteDecoder.prefetchDecode(archive, fileId, entryId)) {
						loadedSprite = null;
					} else {
						byte[] archiveData = fallback.readFile(fileId, entryId, (byte) 0);

						if (archiveData == null) {
							loadedSprite = null;
						} else {
							ClippedSprite baseSprite = new ClippedSprite(archiveData, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
							FrameOffsetsBuffer.sharedBuffer = null;
							SpriteDecoder.offsetsX = null;
							SpriteDecoder.frameWidths = null;
							SharedInstances.shared = null;
							SpriteDecoder.palette = null;
							PixelBuffer.cachedBytes = null;
							loadedSprite = baseSprite;
						}
					}
				}

				ClippedSprite sprite = loadedSprite;

				if (null != sprite) {
					this.cache.put(modelClass, sprite);
					map.put(modelClass, sprite);
				}
			}
		}

		return map;
	}

	/**
	 * Same flow as loadAll apart from the constant arguments to the archive calls.
	 */
	public HashMap loadAllReturning(FontName[] units) {
		HashMap map = new HashMap();
		FontName[] unitsArray = units;

		for (int unitIndex = 0; unitIndex < unitsArray.length; unitIndex++) {
			FontName modelClass = unitsArray[unitIndex];

			if (this.cache.containsKey(modelClass)) {
				map.put(modelClass, this.cache.get(modelClass));
			} else {
				Archive archive = this.primarySource;
				Archive fallback = this.fallbackSource;
				String identifier = modelClass.name;
				ClippedSprite loadedSprite;

				if (!archive.hasFileByNamesChecked(identifier, "", (short) -13663)) {
					loadedSprite = null;
				} else {
					int fileId = archive.groupIndexOf(identifier, (byte) -5);

					int entryId = archive.fileIdByName(fileId, "", (byte) 59);

					if (!SpriteDecoder.prefetchDecode(archive, fileId, entryId)) {
						loadedSprite = null;
					} else {
						byte[] archiveData = fallback.readFile(fileId, entryId, (byte) 0);

						if (archiveData == null) {
							loadedSprite = null;
						} else {
							ClippedSprite baseSprite = new ClippedSprite(archiveData, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
							FrameOffsetsBuffer.sharedBuffer = null;
							SpriteDecoder.offsetsX = null;
							SpriteDecoder.frameWidths = null;
							SharedInstances.shared = null;
							SpriteDecoder.palette = null;
							PixelBuffer.cachedBytes = null;
							loadedSprite = baseSprite;
						}
					}
				}

				ClippedSprite sprite = loadedSprite;

				if (null != sprite) {
					this.cache.put(modelClass, sprite);
					map.put(modelClass, sprite);
				}
			}
		}

		return map;
	}

	/**
	 * Starts with an empty cache; both sources are stored as given.
	 */
	public Pool(Archive primarySource, Archive fallbackSource) {
		try {
			this.primarySource = primarySource;
			this.fallbackSource = fallbackSource;
			this.cache = new HashMap();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "us.<init>(" + ')');
		}
	}

	/**
	 * Same flow as loadAll apart from the constant arguments to the archive calls.
	 */
	public HashMap loadAllPlain(FontName[] units) {
		HashMap map = new HashMap();
		FontName[] unitsArray = units;

		for (int unitIndex = 0; unitIndex < unitsArray.length; unitIndex++) {
			FontName modelClass = unitsArray[unitIndex];

			if (this.cache.containsKey(modelClass)) {
				map.put(modelClass, this.cache.get(modelClass));
			} else {
				Archive archive = this.primarySource;
				Archive fallback = this.fallbackSource;
				String identifier = modelClass.name;
				ClippedSprite loadedSprite;

				if (!archive.hasFileByNamesChecked(identifier, "", (short) -24658)) {
					loadedSprite = null;
				} else {
					int fileId = archive.groupIndexOf(identifier, (byte) -21);

					int entryId = archive.fileIdByName(fileId, "", (byte) 66);

					if (!SpriteDecoder.prefetchDecode(archive, fileId, entryId)) {
						loadedSprite = null;
					} else {
						byte[] archiveData = fallback.readFile(fileId, entryId, (byte) 0);

						if (archiveData == null) {
							loadedSprite = null;
						} else {
							ClippedSprite baseSprite = new ClippedSprite(archiveData, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
							FrameOffsetsBuffer.sharedBuffer = null;
							SpriteDecoder.offsetsX = null;
							SpriteDecoder.frameWidths = null;
							SharedInstances.shared = null;
							SpriteDecoder.palette = null;
							PixelBuffer.cachedBytes = null;
							loadedSprite = baseSprite;
						}
					}
				}

				ClippedSprite sprite = loadedSprite;

				if (null != sprite) {
					this.cache.put(modelClass, sprite);
					map.put(modelClass, sprite);
				}
			}
		}

		return map;
	}

	/**
	 * Same flow as loadAll apart from the constant arguments to the archive calls.
	 */
	public HashMap loadAllQuiet(FontName[] units) {
		HashMap map = new HashMap();
		FontName[] unitsArray = units;

		for (int unitIndex = 0; unitIndex < unitsArray.length; unitIndex++) {
			FontName modelClass = unitsArray[unitIndex];

			if (this.cache.containsKey(modelClass)) {
				map.put(modelClass, this.cache.get(modelClass));
			} else {
				Archive archive = this.primarySource;
				Archive fallback = this.fallbackSource;
				String identifier = modelClass.name;
				ClippedSprite loadedSprite;

				if (!archive.hasFileByNamesChecked(identifier, "", (short) -6328)) {
					loadedSprite = null;
				} else {
					int fileId = archive.groupIndexOf(identifier, (byte) -7);

					int entryId = archive.fileIdByName(fileId, "", (byte) 76);

					if (!SpriteDecoder.prefetchDecode(archive, fileId, entryId)) {
						loadedSprite = null;
					} else {
						byte[] archiveData = fallback.readFile(fileId, entryId, (byte) 0);

						if (archiveData == null) {
							loadedSprite = null;
						} else {
							ClippedSprite baseSprite = new ClippedSprite(archiveData, FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, SpriteDecoder.frameWidths, SharedInstances.shared, SpriteDecoder.palette, PixelBuffer.cachedBytes);
							FrameOffsetsBuffer.sharedBuffer = null;
							SpriteDecoder.offsetsX = null;
							SpriteDecoder.frameWidths = null;
							SharedInstances.shared = null;
							SpriteDecoder.palette = null;
							PixelBuffer.cachedBytes = null;
							loadedSprite = baseSprite;
						}
					}
				}

				ClippedSprite sprite = loadedSprite;

				if (null != sprite) {
					this.cache.put(modelClass, sprite);
					map.put(modelClass, sprite);
				}
			}
		}

		return map;
	}
}
