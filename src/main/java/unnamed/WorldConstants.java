/*
 * Holds world-related constants, the clock correction that TimeSync adds to, and two loading
 * helpers. allReady walks client.loadingSteps from client.loadingStepIndex and reports whether
 * every remaining loader has finished. loadSprites resolves a group and a file by name in an
 * Archive and passes both ids to SpriteSetLoader.collectRecords.
 */
package unnamed;

public class WorldConstants {

	public static final int MAX_WORLDS = 256;

	static final String characterIdKey = "JX_CHARACTER_ID";

	public static final int ACTION_LIMIT = 54;

	public static final int PAGE_SHIFT = 12;

	/**
	 * Accumulated correction for backward jumps of the system clock.
	 */
	static long lastUpdateTime;

	public static int getWorldIndex(int guard) {
		try {
			return -1009263401 * ViewMatrix.entryCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.ay(" + ')');
		}
	}

	/**
	 * Returns whether every pending loader in {@code client.loadingSteps} is
	 * available, moving the index past those that are.
	 */
	static boolean allReady(int guard) {
		try {
			if (null != client.loadingSteps) {
				if (guard >= 1335694537) {
					throw new IllegalStateException();
				}

				// The index stops on the first loader that is not yet loaded, so the next call
				// resumes there instead of checking finished ones again. A null list counts as
				// ready.
				if (1988557135 * client.loadingStepIndex < client.loadingSteps.size()) {
					while (1988557135
							* client.loadingStepIndex < client.loadingSteps.size()) {
						if (guard >= 1335694537) {
							throw new IllegalStateException();
						}

						if (!((ResourceLoader) client.loadingSteps.get(client.loadingStepIndex
								* 1988557135)).isLoaded(-1114413689)) {
							if (guard >= 1335694537) {
								throw new IllegalStateException();
							}

							return false;
						}

						client.loadingStepIndex += 1308655023;
					}

					return true;
				}

				if (guard >= 1335694537) {
					throw new IllegalStateException();
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.gl(" + ')');
		}
	}

	/**
	 * Not instantiable.
	 */
	WorldConstants() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.<init>(" + ')');
		}
	}

	public static Factory[] loadSprites(Archive archive, String groupName, String fileName,
			int guard) {
		try {
			// When the names are missing, the result is null only for guards below -1073977614.
			// Any other guard throws IllegalStateException, which is then wrapped.
			if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -31671)) {
				if (guard >= -1073977614) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int groupId = archive.groupIndexOf(groupName, (byte) -56);
				int fileId = archive.fileIdByName(groupId, fileName, (byte) 90);
				return SpriteSetLoader.collectRecords(archive, groupId, fileId, -836520258);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.ao(" + ')');
		}
	}

}
