/*
 * Defines three fixed PageMode constants whose flags value is exposed as their Encodable code. It
 * also has a static hook that installs two archives into ObjectDefinition3.
 */
package unnamed;

public class PageMode implements Encodable {

	final int groupId;
	public final static PageMode NONE;
	public final static PageMode READ;
	public final static PageMode WRITE;
	final int flags;

	static {
		NONE = new PageMode(0, 0);
		READ = new PageMode(1, 1);
		WRITE = new PageMode(2, 2);
	}

	@Override
	public int getCodeFor(byte guard) {
		try {
			return -1464190671 * flags;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "sl.ah(" + ')');
		}
	}

	/**
	 * Each call builds a new array in the order NONE, READ, WRITE, so a caller may change it
	 * without touching the constants. valuesCopy and valuesAlt do the same.
	 */
	public static PageMode[] values() {
		return new PageMode[] { NONE, READ, WRITE };
	}

	PageMode(int id, int mask) {
		try {
			this.groupId = id * 1340026321;
			this.flags = mask * 1360560081;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sl.<init>(" + ')');
		}
	}

	@Override
	public int getCode() {
		return -1464190671 * flags;
	}

	public static PageMode[] valuesCopy() {
		return new PageMode[] { NONE, READ, WRITE };
	}

	public static PageMode[] valuesAlt() {
		return new PageMode[] { NONE, READ, WRITE };
	}

	/**
	 * Overwrites both shared archive fields on every call; i is not read.
	 */
	public static void setHandlers(Archive definitionArchive, Archive modelArchive, int i) {
		try {
			ObjectDefinition3.definitionArchive = definitionArchive;
			ObjectDefinition3.modelArchive = modelArchive;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sl.ay(" + ')');
		}
	}

}
