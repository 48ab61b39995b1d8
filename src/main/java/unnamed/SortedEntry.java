/*
 * Cache record that pairs a key and a value with a scaled timestamp and sort key. Equality and
 * hashing use only the key, so HashMap lookups and PriorityQueue.remove(Object) find an entry by
 * its key. Ordering uses only the scaled sortKey, so a natural-order PriorityQueue yields the
 * smallest sort key first. The two rules are independent: entries with different keys can still
 * compare as 0.
 */
package unnamed;

public final class SortedEntry implements Comparable {

	Object value;

	Object key;

	/**
	 * Written scaled by ExpiringLruCache and multiplied by another constant whenever it is read.
	 */
	long timestamp;

	/**
	 * Compared only after both sides are multiplied by the same constant, so order follows the
	 * products, not the raw fields.
	 */
	long sortKey;

	static Clock2 clock;

	static Archive monitor;

	SortedEntry(Object value, Object key) {
		try {
			this.value = value;
			this.key = key;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.<init>(" + ')');
		}
	}

	/**
	 * Any argument that is not a SortedEntry, null included, throws IllegalArgumentException
	 * instead of returning false. A null key throws NullPointerException; ErrorWrapper wraps both.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if(other instanceof SortedEntry) {
				SortedEntry entry = (SortedEntry)other;
				return this.key.equals(entry.key);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.equals(" + ')');
		}
	}

	/**
	 * Key hash, the same value as hashCode.
	 */
	public int keyHashCode() {
		return this.key.hashCode();
	}

	/**
	 * Hashes only the key, to match equals.
	 */
	@Override
	public int hashCode() {
		try {
			return this.key.hashCode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.hashCode(" + ')');
		}
	}

	/**
	 * This method, compareToAny and compareToObject cast to SortedEntry, so any other type throws
	 * ClassCastException.
	 */
	public int compareAnother(Object other) {
		return this.compareKeys((SortedEntry)other, -1075640087);
	}

	public int compareToAny(Object other) {
		return this.compareKeys((SortedEntry)other, -1075640087);
	}

	/**
	 * Same test as equals, without the error wrapping.
	 */
	public boolean matchesKey(Object other) {
		if(other instanceof SortedEntry) {
			SortedEntry entry = (SortedEntry)other;
			return this.key.equals(entry.key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int compareToObject(Object other) {
		return this.compareKeys((SortedEntry)other, -1075640087);
	}

	/**
	 * Orders by the decoded sortKey, smallest first, so a PriorityQueue gives back the lowest key
	 * first; equal keys compare as 0 even if the entries' keys differ.
	 */
	int compareKeys(SortedEntry other, int guard) {
		try {
			// If the products are 5 and 9 the result is -1; 9 and 5 gives 1; equal products give
			// 0.
			if(this.sortKey * -8628826825301261969L < other.sortKey * -8628826825301261969L) {
				// guard must be -1075640087 when the key is smaller, and every caller in this
				// class passes exactly that.
				if(guard != -1075640087) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return -8628826825301261969L * this.sortKey > -8628826825301261969L * other.sortKey?1:0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ay(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			return this.compareKeys((SortedEntry)other, -1075640087);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.compareTo(" + ')');
		}
	}

	public int keyHashOf() {
		return this.key.hashCode();
	}

	public boolean hasSameKey(Object other) {
		if(other instanceof SortedEntry) {
			SortedEntry entry = (SortedEntry)other;
			return this.key.equals(entry.key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int keyHashValue() {
		return this.key.hashCode();
	}

	public int hashKey() {
		return this.key.hashCode();
	}

	public int keyHashCache() {
		return this.key.hashCode();
	}

	/**
	 * Same three-way result as compareKeys, without the guard.
	 */
	int compareSortKey(SortedEntry other) {
		return this.sortKey * -8628826825301261969L < other.sortKey * -8628826825301261969L?-1:(this.sortKey * -8628826825301261969L > other.sortKey * -8628826825301261969L?1:0);
	}

	/**
	 * Same as compareSortKey.
	 */
	int compareOrder(SortedEntry other) {
		return this.sortKey * -8628826825301261969L < other.sortKey * -8628826825301261969L?-1:(this.sortKey * -8628826825301261969L > other.sortKey * -8628826825301261969L?1:0);
	}

	/**
	 * Same as compareSortKey.
	 */
	int compareRecency(SortedEntry other) {
		return this.sortKey * -8628826825301261969L < other.sortKey * -8628826825301261969L?-1:(this.sortKey * -8628826825301261969L > other.sortKey * -8628826825301261969L?1:0);
	}
}
