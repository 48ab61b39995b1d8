package unnamed;

public class Bounds2 implements Comparable {

	static final int KEY_WIDTH = 3;
	/**
	 * Every setter rejects a null minKey, but it stays null until a setter runs.
	 */
	CacheKey minKey;
	CacheKey maxKey;

	public String getTitle() {
		// A missing minKey yields an empty string rather than an exception.
		return null == this.minKey ? "" : this.minKey.getNameValue(-1572061483);
	}

	public CacheKey getKey(int guard) {
		try {
			return this.minKey;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.ab(" + ')');
		}
	}

	public String getLabel(int guard) {
		try {
			if (this.minKey == null) {
				// With a null minKey, only this exact guard value yields the empty string; any
				// other value throws.
				if (guard != -1878291951) {
					throw new IllegalStateException();
				}
				return "";
			}
			return this.minKey.getNameValue(-1591813137);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.aj(" + ')');
		}
	}

	public String getAltName(byte guard) {
		try {
			if (null == this.maxKey) {
				// With a null maxKey, a negative guard yields the empty string and a non-negative
				// one throws.
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				return "";
			}
			return this.maxKey.getNameValue(1705251285);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.bu(" + ')');
		}
	}

	/**
	 * maxKey may be null; a null minKey throws and leaves both fields unchanged.
	 */
	void setKeys(CacheKey minKey, CacheKey maxKey, int guard) {
		try {
			if(null == minKey) {
				if (guard != -1893783857) {
					throw new IllegalStateException();
				}
				throw new NullPointerException();
			} else {
				this.minKey = minKey;
				this.maxKey = maxKey;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.bh(" + ')');
		}
	}

	/**
	 * Throws, wrapped, if either side's minKey is null, because ordering depends only on minKey.
	 */
	public int compareKeys(Bounds2 other, int guard) {
		try {
			return this.minKey.compareKeys(other.minKey, -1281716233);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.ah(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			// A non-Bounds2 argument raises ClassCastException, which is wrapped like any other
			// runtime failure.
			return this.compareKeys((Bounds2) other, 1212702091);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.compareTo(" + ')');
		}
	}

	public int compareWith(Object other) {
		return this.compareKeys((Bounds2) other, 1076993884);
	}

	public int compareMin(Bounds2 other) {
		return this.minKey.compareKeys(other.minKey, 480056069);
	}

	public String getDisplayName() {
		return this.minKey == null?"":this.minKey.getNameValue(-303296453);
	}

	public int compareAsObject(Object other) {
		return this.compareKeys((Bounds2)other, 2126374420);
	}

	public int compareMax(Bounds2 other) {
		return this.minKey.compareKeys(other.minKey, 1028592174);
	}

	public CacheKey getMinKey() {
		return this.minKey;
	}

	public int compareAs(Object other) {
		return this.compareKeys((Bounds2)other, 2100090649);
	}

	public CacheKey getMaxKey() {
		return this.maxKey;
	}

	public String getName() {
		return null == this.minKey ? "" : this.minKey.getNameValue(618220660);
	}

	Bounds2() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.<init>(" + ')');
		}
	}

	public String getAltTitle() {
		return null == this.maxKey ? "" : this.maxKey.getNameValue(-614960270);
	}

	public CacheKey getKey() {
		return this.minKey;
	}

	void replaceKeys(CacheKey minKey, CacheKey maxKey) {
		if(null == minKey) {
			throw new NullPointerException();
		} else {
			this.minKey = minKey;
			this.maxKey = maxKey;
		}
	}

	void updateKeys(CacheKey minKey, CacheKey maxKey) {
		if(null == minKey) {
			throw new NullPointerException();
		} else {
			this.minKey = minKey;
			this.maxKey = maxKey;
		}
	}

	void assignKeys(CacheKey minKey, CacheKey maxKey) {
		if(null == minKey) {
			throw new NullPointerException();
		} else {
			this.minKey = minKey;
			this.maxKey = maxKey;
		}
	}
}
