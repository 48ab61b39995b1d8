/*
 * Static lookups for the client: a LocType definition served from LocType.locCache or decoded from
 * the config archive and then cached, an EnumeratedOption chosen by index with DEFAULT as
 * fallback, and a flag set on client when its camera mode matches. The class keeps no state of its
 * own that these helpers share.
 */
package unnamed;

public class ClientUtil {

	public static final int DEFAULT_MODE = 1;

	static int pendingStatus;

	static final int PANEL_WIDTH = 16;

	static final int PANEL_HEIGHT = 12;

	static final int PANEL_GAP = 3;

	/**
	 * Never completes: the Error is not a RuntimeException, so it passes the catch and leaves the
	 * constructor unwrapped.
	 */
	ClientUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fq.<init>(").append(')').toString());
		}
	}

	/**
	 * On a cache miss, file id of group 6 is read. If that file is absent the definition still
	 * gets defaults and is cached, so later calls skip the archive.
	 */
	public static LocType loadDefinition(int id, int guard) {
		try {
			LocType definition = (LocType)LocType.locCache.getNodeA(id);
			if (null != definition) {
				return definition;
			}

			byte[] data = LocType.configArchive.readFile(6, id, (byte)0);
			definition = new LocType();
			definition.locId = id * 1068190831;
			if (data != null) {
				if (guard <= 636977473) {
					throw new IllegalStateException();
				}
				definition.decodeLoop(new ByteStream(data), 355284563);
			}

			definition.applyDefaults((byte) -69);
			// Runs after applyDefaults, so the defaults cannot bring back clipping or projectile
			// blocking.
			if (definition.noClipping) {
				if (guard <= 636977473) {
					throw new IllegalStateException();
				}
				definition.clipType = 0;
				definition.blocksProjectiles = false;
			}

			LocType.locCache.putNodeA(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fq.ah(").append(')').toString());
		}
	}

	/**
	 * An index that findByKey does not match yields DEFAULT, so this never returns null.
	 */
	static EnumeratedOption fromIndex(int index, int guard) {
		try {
			EnumeratedOption defaultValue = (EnumeratedOption)StringDefinition.findByKey(new EnumeratedOption[] {EnumeratedOption.FIRST, EnumeratedOption.SECOND, EnumeratedOption.THIRD, EnumeratedOption.FOURTH, EnumeratedOption.FIFTH, EnumeratedOption.SIXTH, EnumeratedOption.SEVENTH, EnumeratedOption.EIGHTH, EnumeratedOption.DEFAULT}, index, -1816028175);
			if (null == defaultValue) {
				if (guard <= -1882996560) {
					throw new IllegalStateException();
				}
				defaultValue = EnumeratedOption.DEFAULT;
			}
			return defaultValue;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fq.ay(").append(')').toString());
		}
	}

	static void markLoaded(byte ignored) {
		try {
			// loaded is only set to true here; a non-matching mode leaves it as it was.
			if (26324039 * client.cameraMode == 1) {
				client.loaded = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fq.ot(").append(')').toString());
		}
	}
}
