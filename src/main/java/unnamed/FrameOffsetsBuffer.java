/*
 * Builds and registers audio sample mixers, clears four LocType caches together and packs two ints
 * into one index. createBuffer fetches a mixer through UiUtils.sessionHandle, sizes its buffer
 * from the requested size and the stereo setting, starts one shared worker on a fixed-rate
 * executor the first time it is needed, and records the mixer in that worker's slot table.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FrameOffsetsBuffer extends CacheNode {

	static final int PRIORITY_LEVEL = 5;

	static BoundedCache cache = new BoundedCache(64);

	static final int MODE_ACTIVE = 1;

	public static int[] sharedBuffer;

	public static void flushAllCaches(int guard) {
		try {
			LocType.locCache.clearA();
			LocType.gxCache.clearA();
			LocType.hsCache.clearA();
			LocType.hvCache.clearA();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.aa(" + ')');
		}
	}

	public static void resetCache() {
		cache.clearA();

	}

	public static void purgeCache() {
		cache.clearA();

	}

	public static void clearCache() {
		cache.clearA();

	}

	/**
	 * high is shifted left 8 bits and low is added unmasked, so 3 and 5 give 773, and a low of 256
	 * or more carries into the high part.
	 */
	public static int packIndex(int high, int low, int guard) {
		try {
			return (high << 8) + low;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.ay(" + ')');
		}
	}

	FrameOffsetsBuffer() throws Throwable {
		super();
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.<init>(" + ')');
		}
	}

	/**
	 * slot must be 0 or 1 and guard must be 0. Otherwise an IllegalArgumentException or
	 * IllegalStateException is thrown, wrapped.
	 */
	public static final SampleStreamMixer createBuffer(AppletHost host, int slot, int size, byte guard) {
		try {
			if (0 == 323263577 * SampleStreamMixer.sampleRate) {
				throw new IllegalStateException();
			}

			if (slot >= 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (slot < 2) {
					if (size < 256) {
						size = 256;
					}

					try {
						SampleStreamMixer mixer = UiUtils.sessionHandle.getAt(70280008);
						int channels;
						if (SampleStreamMixer.stereo) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							channels = 2;
						} else {
							channels = 1;
						}

						mixer.buffer = new int[channels * 256];
						mixer.bufferOffset = 392557099 * size;
						mixer.onFinish(-934813238);
						// Capacity is the size rounded down to a multiple of 1024, plus 1024, capped at 16384
						mixer.bufferCapacity = 988203383 * (1024 + (size & -1024));
						// Example: size 3000 gives 2048 + 1024 = 3072, which is below the cap,
						// while size 20000 gives 19456 + 1024 = 20480, which takes the cap branch.
						if (mixer.bufferCapacity * -1048911801 > 16384) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							mixer.bufferCapacity = -1302478848;
						}

						mixer.onPosition(mixer.bufferCapacity * -1048911801, 1312433174);
						if (656922949 * TimeZones.clientTick > 0) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							// The worker and its single-thread executor are created once, only
							// after client ticks have begun, and the worker then runs every 10 ms
							// starting at once.
							if (PriorityFlag.flagSource == null) {
								PriorityFlag.flagSource = new TaskRunner();
								SampleStreamMixer.executor = Executors.newScheduledThreadPool(1);
								SampleStreamMixer.executor.scheduleAtFixedRate(PriorityFlag.flagSource, 0L, 10L, TimeUnit.MILLISECONDS);
							}
						}

						if (null != PriorityFlag.flagSource) {
							if (null != PriorityFlag.flagSource.workers[slot]) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								throw new IllegalArgumentException();
							}

							PriorityFlag.flagSource.workers[slot] = mixer;
						}

						return mixer;
					} catch (Throwable failure) {
						return new SampleStreamMixer();
					}
				}

				if (guard != 0) {
					throw new IllegalStateException();
				}
			}

			throw new IllegalArgumentException();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.ar(" + ')');
		}
	}

}
