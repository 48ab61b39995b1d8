package unnamed;

public class ClientUtil {

	public static final int DEFAULT_MODE = 1;

	static int pendingStatus;

	static final int PANEL_WIDTH = 16;

	static final int PANEL_HEIGHT = 12;

	static final int PANEL_GAP = 3;

	/**
	 * This constructor always throws an Error, which is not caught by the RuntimeException
	 * handler, so the class is used only through its static members.
	 */
	ClientUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fq.<init>(").append(')').toString());
		}
	}

	/**
	 * A definition with no archive file still gets defaults and is cached, so later calls never
	 * retry the archive for that id.
	 */
	public static LocType loadDefinition(int id, int ignored) {
		try {
			LocType def = (LocType)LocType.locCache.getNodeA(id);
			if (null != def) {
				return def;
			}

			byte[] src = LocType.configArchive.readFile(6, id, (byte)0);
			def = new LocType();
			def.locId = id * 1068190831;
			if (src != null) {
				if (ignored <= 636977473) {
					throw new IllegalStateException();
				}
				def.decodeLoop(new ByteStream(src), 355284563);
			}

			def.applyDefaults((byte) -69);
			// This runs after applyDefaults, so it overrides whatever clip settings the defaults
			// chose.
			if (def.blocksRoute) {
				if (ignored <= 636977473) {
					throw new IllegalStateException();
				}
				def.clipType = 0;
				def.clipped = false;
			}

			LocType.locCache.putNodeA(def, id);
			return def;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fq.ah(").append(')').toString());
		}
	}

	/**
	 * An index that matches no option yields DEFAULT and never null.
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

	/**
	 * This only ever sets loaded and never clears it.
	 */
	static void markLoaded(byte ignored) {
		try {
			if (26324039 * client.cameraMode == 1) {
				client.loaded = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fq.ot(").append(')').toString());
		}
	}
}
