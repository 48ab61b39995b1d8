/*
 * Produces a SecureRandom that has already seeded itself, either from the static factories or as
 * the result of call() when submitted to an executor.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Callable so it can be handed to an executor. Every entry point delegates to
 * SecureRandomTask.newSeedRandom.
 */
public class SecureRandomTask implements Callable {
	public static final int TILE_SIZE = 32768;
	static final int DIMENSIONS = 6;
	public static final int GRID_SIZE = 6;
	static final int SEGMENT_LENGTH = 100;
	static short[][][] tiles;
	public static final int LAYER_COUNT = 3;

	public Object runAsync() {
		return SecureRandomTask.newSeedRandom();
	}

	/**
	 * Only call() wraps a runtime failure with a tag before rethrowing; runAsync and runSync let
	 * it propagate unchanged.
	 */
	@Override
	public Object call() {
		try {
			return SecureRandomTask.newSeedRandom();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dr.call(" + ')');
		}
	}

	SecureRandomTask() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dr.<init>(" + ')');
		}
	}

	/**
	 * Drawing one int forces the generator to seed itself now, so the first real caller does not
	 * pay that cost; the drawn value is discarded.
	 */
	static SecureRandom newSeedRandom() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	/**
	 * Identical to newSeedRandom, as is newSeedRandomC.
	 */
	static SecureRandom newSeedRandomB() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	static SecureRandom newSeedRandomC() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	public Object runSync() {
		return SecureRandomTask.newSeedRandom();
	}
}
