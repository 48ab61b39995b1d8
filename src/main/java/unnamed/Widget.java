package unnamed;

/**
 * Holds an archive reference plus the cacheKey, hashSeed and flags ints; each int is kept
 * multiplied by a fixed constant rather than as the plain value.
 */
public class Widget {

	public int cacheKey = -1687462481;
	public Archive archive;
	public int hashSeed = -928025653;
	public int flags = 0;
	public float opacity = 0.0F;
	public boolean visible = false;
	public boolean locked;
	public boolean hovered;
	public WorkScheduler scheduler;
	public boolean enabled = false;
	boolean dirty = false;
	public ByteStore data;
	public Layout layout;

	public Widget(Archive archive, int cacheKey, int hashSeed, int flags, boolean state) {
		try {
			this.init(archive, cacheKey, hashSeed, flags, state, -205075161);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nh.<init>(" + ')');
		}
	}

	/**
	 * Resolves the group by name and the file by key within that group, then stores both.
	 */
	public Widget(Archive archive, String name, String key, int flags, boolean state) {
		try {
			this.cacheKey = archive.groupIndexOf(name, (byte)-60) * 1687462481;
			// cacheKey was just stored in its scaled form, so it is multiplied by 1278731953
			// before being passed to findFile.
			this.hashSeed = archive.fileIdByName(this.cacheKey * 1278731953, key, (byte)72) * 928025653;
			// Both stored fields are multiplied back before init, which scales them again, so the
			// stored values end up in the same form the other constructor produces.
			this.init(archive, 1278731953 * this.cacheKey, this.hashSeed * -967350755, flags, state, -205075161);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nh.<init>(" + ')');
		}
	}

	// The int fields are stored multiplied by fixed constants.
	void init(Archive archive, int cacheKey, int hashSeed, int flags, boolean state, int guard) {
		try {
			this.archive = archive;
			this.cacheKey = cacheKey * 1687462481;
			this.hashSeed = hashSeed * 928025653;
			this.flags = flags * -613656837;
			this.visible = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nh.ay(" + ')');
		}
	}

	void configure(Archive archive, int cacheKey, int hashSeed, int flags, boolean state) {
		this.archive = archive;
		this.cacheKey = cacheKey * 1687462481;
		this.hashSeed = hashSeed * 928025653;
		this.flags = flags * -613656837;
		this.visible = state;
	}

	/**
	 * Like init and configure, this scales cacheKey and hashSeed with the same multipliers.
	 * Values written here read back the same way as values written by init.
	 */
	void reconfigure(Archive archive, int cacheKey, int hashSeed, int flags, boolean state) {
		this.archive = archive;
		this.cacheKey = cacheKey * 1687462481;
		this.hashSeed = hashSeed * 928025653;
		this.flags = flags * -613656837;
		this.visible = state;
	}

	/**
	 * The result always lies in 128..383: 50 gives 128, 200 gives 200 and 1000 gives 383.
	 * guard is not read.
	 */
	static final int clampSize(int size, byte guard) {
		try {
			return Math.min(Math.max(size, 128), 383);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nh.hz(" + ')');
		}
	}
}
