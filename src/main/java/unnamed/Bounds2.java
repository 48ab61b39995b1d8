package unnamed;

public class Bounds2 implements Comparable {

	static final int KEY_WIDTH = 3;
	/**
	 * Every setter rejects a null nameKey, but it stays null until a setter runs.
	 */
	CacheKey nameKey;
	CacheKey previousNameKey;

	public String getTitle() {
		// A missing nameKey yields an empty string rather than an exception.
		return null == this.nameKey ? "" : this.nameKey.getNameValue(-1572061483);
	}

	public CacheKey getKey(int guard) {
		try {
			return this.nameKey;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.ab(" + ')');
		}
	}

	public String getLabel(int guard) {
		try {
			if (this.nameKey == null) {
				// With a null nameKey, only this exact guard value yields the empty string; any
				// other value throws.
				if (guard != -1878291951) {
					throw new IllegalStateException();
				}
				return "";
			}
			return this.nameKey.getNameValue(-1591813137);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.aj(" + ')');
		}
	}

	public String getAltName(byte guard) {
		try {
			if (null == this.previousNameKey) {
				// With a null previousNameKey, a negative guard yields the empty string and a
				// non-negative one throws.
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				return "";
			}
			return this.previousNameKey.getNameValue(1705251285);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.bu(" + ')');
		}
	}

	/**
	 * previousNameKey may be null; a null nameKey throws and leaves both fields unchanged.
	 */
	void setKeys(CacheKey nameKey, CacheKey previousNameKey, int guard) {
		try {
			if(null == nameKey) {
				if (guard != -1893783857) {
					throw new IllegalStateException();
				}
				throw new NullPointerException();
			} else {
				this.nameKey = nameKey;
				this.previousNameKey = previousNameKey;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.bh(" + ')');
		}
	}

	/**
	 * Throws, wrapped, if either side's nameKey is null, because ordering depends only on nameKey.
	 */
	public int compareKeys(Bounds2 other, int guard) {
		try {
			return this.nameKey.compareKeys(other.nameKey, -1281716233);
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
		return this.nameKey.compareKeys(other.nameKey, 480056069);
	}

	public String getDisplayName() {
		return this.nameKey == null?"":this.nameKey.getNameValue(-303296453);
	}

	public int compareAsObject(Object other) {
		return this.compareKeys((Bounds2)other, 2126374420);
	}

	public int compareMax(Bounds2 other) {
		return this.nameKey.compareKeys(other.nameKey, 1028592174);
	}

	public CacheKey getMinKey() {
		return this.nameKey;
	}

	public int compareAs(Object other) {
		return this.compareKeys((Bounds2)other, 2100090649);
	}

	public CacheKey getMaxKey() {
		return this.previousNameKey;
	}

	public String getName() {
		return null == this.nameKey ? "" : this.nameKey.getNameValue(618220660);
	}

	Bounds2() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "so.<init>(" + ')');
		}
	}

	public String getAltTitle() {
		return null == this.previousNameKey ? "" : this.previousNameKey.getNameValue(-614960270);
	}

	public CacheKey getKey() {
		return this.nameKey;
	}

	void replaceKeys(CacheKey nameKey, CacheKey previousNameKey) {
		if(null == nameKey) {
			throw new NullPointerException();
		} else {
			this.nameKey = nameKey;
			this.previousNameKey = previousNameKey;
		}
	}

	void updateKeys(CacheKey nameKey, CacheKey previousNameKey) {
		if(null == nameKey) {
			throw new NullPointerException();
		} else {
			this.nameKey = nameKey;
			this.previousNameKey = previousNameKey;
		}
	}

	void assignKeys(CacheKey nameKey, CacheKey previousNameKey) {
		if(null == nameKey) {
			throw new NullPointerException();
		} else {
			this.nameKey = nameKey;
			this.previousNameKey = previousNameKey;
		}
	}
}
