/*
 * Defines five fixed update stages, each pairing a stage code with an index that getCode and
 * getCodeFor return, plus several static helpers. encodeBase37 turns a packed base-37 long back
 * into text using StringUtils.validChars. resetClientVariables calls the two camera helpers, then
 * zeroes a set of client state when five pairs of counters match. buildRegistry wraps an optional
 * block cache in a Registry. applyTileOverlay clears one collision bit over an 8x8 area and then
 * decodes a 64x64 tile stream for four levels, placing only the chosen source chunk, rotated.
 */
package unnamed;

public class UpdateStage implements Encodable {
	static final UpdateStage START;
	public static final int MAX_RETRIES = 64;

	public static final int DIALOG_ID = 14;

	static final UpdateStage FAILED;
	public static final String dateOfBirthMessage = "Updating date of birth...";

	static int[] stageData;
	public static final int TIMEOUT = 71;
	/**
	 * NONE carries index -1; the other stages use indices 1, 7, 8 and 9.
	 */
	static final UpdateStage NONE = new UpdateStage(0, -1);
	static final UpdateStage CRITICAL_STAGE;

	static final UpdateStage COMPLETE;
	final int stageCode;
	final int stageIndex;

	static {
		START = new UpdateStage(1, 1);
		COMPLETE = new UpdateStage(2, 7);
		FAILED = new UpdateStage(3, 8);
		CRITICAL_STAGE = new UpdateStage(4, 9);
	}

	UpdateStage(int code, int index) {
		this.stageCode = code * -1565311727;
		this.stageIndex = -1904330727 * index;
	}

	@Override
	public int getCode() {
		return this.stageIndex * 532784169;
	}

	@Override
	public int getCodeFor(byte guard) {
		return this.stageIndex * 532784169;
	}

	static UpdateStage[] valuesCopy() {
		return new UpdateStage[]{START, NONE, CRITICAL_STAGE, FAILED, COMPLETE};
	}

	static final void clearPendingState(int guard) {
		PendingState.first = null;
		PendingState.second = null;
		PendingState.count = 0;
	}

	// Decodes a base-37 packed name back into text
	public static String encodeBase37(long packed) {
		// Zero, negative values and values at or above the bound all return null.
		if (packed > 0L && packed < 6582952005840035281L) {
			// Rejects values whose lowest base-37 digit is 0.
			if (0L == packed % 37L) {
				return null;
			} else {
				int length = 0;

				// Counts the digits first so the builder is sized once.
				for (long remaining = packed; 0L != remaining; remaining /= 37L) {
					++length;
				}

				StringBuilder builder = new StringBuilder(length);

				// Digits come out least significant first, so the text is reversed at the end; 38
				// gives digits 1 and 1, so validChars[1] twice.
				while (0L != packed) {
					long previous = packed;
					packed /= 37L;
					builder.append(StringUtils.validChars[(int) (previous - packed * 37L)]);
				}

				return builder.reverse().toString();
			}
		} else {
			return null;
		}
	}

	static UpdateStage[] values() {
		return new UpdateStage[]{START, NONE, CRITICAL_STAGE, FAILED, COMPLETE};
	}

	static final void resetClientVariables(byte guard) {
		SceneUtil.clampCameraPosition(SessionTokenType.counter * -374291309, 1930587711 * SampleStreamMixer.sharedCounter, Buckets.sharedValue * 393762101, (byte) -38);
		SequencePlayer.adjustCamera(SocialManager.counter * -721230967, 2099192279 * QueueDrainer.totalCount, -846140912);
		// The flags, counters and buffers are reset only when every current value equals its
		// recorded counterpart.
		if (SizedNode.counter * 130611919 == -374291309 * SessionTokenType.counter && 1930587711 * SampleStreamMixer.sharedCounter == CacheEntry.counter * -1531834981 && Buckets.sharedValue * 393762101 == AppletBrowser.sequence * -2011348113 && SocialManager.counter * -721230967 == 340683139 * CameraPitch.value && 433204117 * ObjectRenderer.lastUpdateTick == QueueDrainer.totalCount * 2099192279) {
			client.resetFlagA = false;
			client.resetFlagB = false;
			client.resetFlagC = false;
			client.resetFlagD = false;
			TerrainLoader.mapLevel = 0;
			client.resetCounter = 0;
			StringBytes.state = 0;
			Mode.counter = 0;
			TurnConfig.turnCount = 0;
			Config3.sequence = 0;
			LogoSprite.logoTimer = 0;
			Session.sharedTick = 0;
			SceneDataLoader.instanceCount = 0;
			DateUnit.tickCount = 0;
			client.pendingBufferA = null;
			client.pendingBufferB = null;
			client.pendingBufferC = null;
		}

	}

	static Registry buildRegistry(int index, boolean firstOption, boolean secondOption, boolean thirdOption, boolean fourthOption, int guard) {
		BlockCache blockCache = null;
		// Without Sound.dataFile the Registry receives a null block cache; otherwise the cache
		// uses this index's typeTable entry.
		if (null != Sound.dataFile) {
			blockCache = new BlockCache(index, Sound.dataFile, IndexComparator.typeTable[index], 1000000);
		}

		return new Registry(blockCache, Clock.sharedState, LocationDefinition.sharedBuffer, index, firstOption, secondOption, thirdOption, fourthOption, false);
	}

	static final void applyTileOverlay(TileScene scene, byte[] data, int plane, int baseX, int baseY, int sourcePlane, int sourceX, int sourceY, int rotation, int offsetX, int offsetY, byte guard) {
		CollisionMap2[] maps = scene.collisionMaps;
		int col;
		int row;
		if (maps != null) {
			// Clears bit 30 on each in-bounds cell of the 8x8 area, since the mask keeps every
			// other bit; index 0 is skipped by the > 0 tests.
			for (col = 0; col < 8; ++col) {
				for (row = 0; row < 8; ++row) {
					if (baseX + col > 0 && baseX + col < maps[plane].flags.length && row + baseY > 0 && row + baseY < maps[plane].flags[col + baseX].length) {
						CollisionMap2 map = maps[plane];
						map.flags[baseX + col][row + baseY] &= -1073741825;
					}
				}
			}
		}

		ByteStream reader = new ByteStream(data);

		// Walks every tile of all four levels in stream order so the reader stays aligned; tiles
		// outside the source chunk are still read, with coordinates -1.
		for (int level = 0; level < 4; ++level) {
			for (col = 0; col < 64; ++col) {
				for (row = 0; row < 64; ++row) {
					if (level == sourcePlane && col >= sourceX && col < sourceX + 8 && row >= sourceY && row < sourceY + 8) {
						int localX = col & 7;
						int localY = row & 7;
						int rotatedX;
						int rotatedY;
						// Rotate the position inside the 8x8 chunk by quarter turns
						switch (rotation & 3) {
						case 0:
							rotatedX = localX;
							rotatedY = localY;
							break;
						// A quarter turn maps local (2,0) to (0,5).
						case 1:
							rotatedX = localY;
							rotatedY = 7 - localX;
							break;
						case 2:
							rotatedX = 7 - localX;
							rotatedY = 7 - localY;
							break;
						default:
							rotatedX = 7 - localY;
							rotatedY = localX;
						}

						// The destination uses the rotated position, while the last two
						// coordinates keep the unrotated local offset.
						Source2.decodeTile(scene, reader, plane, baseX + rotatedX, baseY + rotatedY, offsetX + baseX + localX, offsetY + baseY + localY, rotation, 1236041058);
					} else {
						Source2.decodeTile(scene, reader, 0, -1, -1, 0, 0, 0, 1236041058);
					}
				}
			}
		}

	}

	static UpdateStage[] valuesList() {
		return new UpdateStage[]{START, NONE, CRITICAL_STAGE, FAILED, COMPLETE};
	}

	static UpdateStage[] valuesArray() {
		return new UpdateStage[]{START, NONE, CRITICAL_STAGE, FAILED, COMPLETE};
	}
}
