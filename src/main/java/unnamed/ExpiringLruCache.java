/*
 * Maps keys to values through SortedEntry records, dropping entries older than an optional time to
 * live and, when bounded, evicting the entry with the smallest sort key once the map is full. Each
 * entry lives in up to three structures that change together: the entries map for lookup,
 * expiryQueue for age-based removal, and evictionQueue for capacity eviction. Each public get- or
 * put-style call takes the object lock, first purges stale entries through expireEntries when a
 * time to live is set, then calls relinkEntry so the entry gets a fresh timestamp and sort key and
 * is re-added to the queues. relinkEntry and expireEntries take no lock themselves, and are called
 * here only from inside those synchronized blocks.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public final class ExpiringLruCache {

	/**
	 * Key to SortedEntry map used for every lookup; each add, expiry or eviction updates it
	 * together with the queues.
	 */
	final Map entries;

	/**
	 * Ordered by timeComparator. Expiry code looks only at its head, so removal stops at the first
	 * entry that is not yet stale.
	 */
	final PriorityQueue expiryQueue;

	/**
	 * Natural SortedEntry order, so remove() takes the smallest sort key. It is null when the
	 * cache is unbounded, which is why every use sits behind isBounded.
	 */
	final PriorityQueue evictionQueue;

	/**
	 * Stored scaled by one constant and read multiplied by another. A read product of -1 means no
	 * expiry, and expireEntries throws if called then.
	 */
	final long timeToLive;

	/**
	 * Scaled the same way. A read product of -1 marks the cache as unbounded; any other product is
	 * the entry limit that put, store and insert check.
	 */
	final int maxSize;

	/**
	 * Built with this cache as its argument and used as the expiryQueue order.
	 */
	final Comparator timeComparator;

	/**
	 * Chooses how relinkEntry updates sortKey. The constructor rejects null only for a bounded
	 * cache.
	 */
	final OrderMode mode;

	/**
	 * True when the scaled maxSize is not -1. The argument is ignored; hasCapacity and
	 * hasCapacityLimit compute the same test.
	 */
	boolean isBounded(int guard) {
		return -1 != this.maxSize * 1227924963;
	}

	/**
	 * When a time to live is set, or when the key is missing, a guard of -905922497 or more ends
	 * in IllegalStateException, which the catch passes to ErrorWrapper.
	 */
	public Object get(Object key, int guard) {
		try {
			synchronized(this) {
				// Stale entries are dropped before the lookup, so an expired key reads as a miss.
				if(3203989653765037379L * this.timeToLive != -1L) {
					if(guard >= -905922497) {
						throw new IllegalStateException();
					}

					this.expireEntries(583766195);
				}

				SortedEntry entry = (SortedEntry)this.entries.get(key);
				if(entry == null) {
					if(guard >= -905922497) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					// Reading counts as use: the entry leaves both queues and is re-added with a
					// new timestamp and sort key.
					this.relinkEntry(entry, false, 2120275250);
					return entry.value;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.ah(" + ')');
		}
	}

	/**
	 * Returns the old value for an existing key, else null. On a bounded cache, a guard of
	 * 1137711599 or more throws before a new key is added.
	 */
	public Object put(Object key, Object value, int guard) {
		try {
			synchronized(this) {
				if(-1L != this.timeToLive * 3203989653765037379L) {
					this.expireEntries(77675744);
				}

				SortedEntry existing = (SortedEntry)this.entries.get(key);
				if(existing != null) {
					Object previous = existing.value;
					// The value is replaced in place, so the map and queues keep the same
					// SortedEntry object and relink only refreshes its position.
					existing.value = value;
					this.relinkEntry(existing, false, 2000716030);
					return previous;
				} else {
					if(this.isBounded(997028340)) {
						if(guard >= 1137711599) {
							throw new IllegalStateException();
						}

						// Equality is enough because entries arrive one at a time. With a limit of
						// 3 and three entries, a fourth new key first evicts one, leaving three.
						if(this.entries.size() == 1227924963 * this.maxSize) {
							if(guard >= 1137711599) {
								throw new IllegalStateException();
							}

							// Takes the queue head, which is the entry with the smallest sort key.
							SortedEntry evicted = (SortedEntry)this.evictionQueue.remove();
							this.entries.remove(evicted.key);
							// PriorityQueue.remove(Object) matches by SortedEntry.equals, which
							// compares keys, so the evicted entry is found in expiryQueue by its
							// key.
							this.expiryQueue.remove(evicted);
						}
					}

					SortedEntry created = new SortedEntry(value, key);
					this.entries.put(key, created);
					// isNew is true, so relinkEntry skips removing the entry from queues it was
					// never in.
					this.relinkEntry(created, true, 2101521311);
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.az(" + ')');
		}
	}

	/**
	 * Same purge as expireEntries, without the guard or error wrapping. The caller must hold the
	 * lock and must not call it when no time to live is set.
	 */
	void evictExpired() {
		if(this.timeToLive * 3203989653765037379L == -1L) {
			throw new IllegalStateException("");
		} else {
			// If the scaled time to live reads 60000 and the clock reads 1000000, the cutoff is
			// 940000, and entries whose scaled timestamp is below that go.
			long cutoff = System.currentTimeMillis() - this.timeToLive * 3203989653765037379L;

			while(true) {
				if(!this.expiryQueue.isEmpty()) {
					SortedEntry oldest = (SortedEntry)this.expiryQueue.peek();
					// Once the head is not older than the cutoff, the loop returns without looking
					// at later entries.
					if(oldest.timestamp * 7941363310758731965L < cutoff) {
						this.entries.remove(oldest.key);
						this.expiryQueue.remove(oldest);
						if(this.isBounded(1487569216)) {
							this.evictionQueue.remove(oldest);
						}
						continue;
					}
				}

				return;
			}
		}
	}

	/**
	 * Same as get, without the guard. A missing key, an expired key and a stored null value all
	 * return null.
	 */
	public Object find(Object key) {
		synchronized(this) {
			if(3203989653765037379L * this.timeToLive != -1L) {
				this.expireEntries(2088758594);
			}

			SortedEntry entry = (SortedEntry)this.entries.get(key);
			if(entry == null) {
				return null;
			} else {
				this.relinkEntry(entry, false, 2052212051);
				return entry.value;
			}
		}
	}

	/**
	 * Clears without expiring first. On a bounded cache, a guard of 1527147166 throws after the
	 * map and expiryQueue are already emptied.
	 */
	public void clearAll(int guard) {
		try {
			synchronized(this) {
				this.entries.clear();
				this.expiryQueue.clear();
				if(this.isBounded(1479259566)) {
					if(guard == 1527147166) {
						throw new IllegalStateException();
					} else {
						this.evictionQueue.clear();
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.an(" + ')');
		}
	}

	/**
	 * Clears all three structures under the lock. evictionQueue is skipped when unbounded, because
	 * it is null then.
	 */
	public void reset() {
		synchronized(this) {
			this.entries.clear();
			this.expiryQueue.clear();
			if(this.isBounded(-2000543411)) {
				this.evictionQueue.clear();
			}
		}
	}

	/**
	 * Same test as isBounded.
	 */
	boolean hasCapacity() {
		return -1 != this.maxSize * 1227924963;
	}

	/**
	 * Same steps as reset.
	 */
	public void clearEntries() {
		synchronized(this) {
			this.entries.clear();
			this.expiryQueue.clear();
			if(this.isBounded(-1588794995)) {
				this.evictionQueue.clear();
			}
		}
	}

	/**
	 * Same steps as find.
	 */
	public Object lookup(Object key) {
		synchronized(this) {
			if(3203989653765037379L * this.timeToLive != -1L) {
				this.expireEntries(-1294869238);
			}

			SortedEntry entry = (SortedEntry)this.entries.get(key);
			if(entry == null) {
				return null;
			} else {
				this.relinkEntry(entry, false, 1953476182);
				return entry.value;
			}
		}
	}

	/**
	 * Passes -1 as the time to live to the full constructor; capacity and orderMode follow its
	 * rules.
	 */
	public ExpiringLruCache(int capacity, OrderMode orderMode) {
		this(-1L, capacity, orderMode);
	}

	/**
	 * Same as put without the guard: an existing key gets its value replaced and the old value
	 * returned; otherwise a full bounded cache evicts first and null is returned.
	 */
	public Object store(Object key, Object value) {
		synchronized(this) {
			if(-1L != 3203989653765037379L * this.timeToLive) {
				this.expireEntries(-731503645);
			}

			SortedEntry existing = (SortedEntry)this.entries.get(key);
			if(existing != null) {
				Object previous = existing.value;
				existing.value = value;
				this.relinkEntry(existing, false, 2096594436);
				return previous;
			} else {
				// The && keeps evictionQueue untouched when the cache is unbounded and the queue
				// is null.
				if(this.isBounded(-396181962) && this.entries.size() == 1227924963 * this.maxSize) {
					SortedEntry evicted = (SortedEntry)this.evictionQueue.remove();
					this.entries.remove(evicted.key);
					this.expiryQueue.remove(evicted);
				}

				SortedEntry created = new SortedEntry(value, key);
				this.entries.put(key, created);
				this.relinkEntry(created, true, 2090772641);
				return null;
			}
		}
	}

	/**
	 * Same steps as store.
	 */
	public Object insert(Object key, Object value) {
		synchronized(this) {
			if(-1L != 3203989653765037379L * this.timeToLive) {
				this.expireEntries(349008907);
			}

			SortedEntry existing = (SortedEntry)this.entries.get(key);
			if(existing != null) {
				Object previous = existing.value;
				existing.value = value;
				this.relinkEntry(existing, false, 2040848976);
				return previous;
			} else {
				if(this.isBounded(-222016196) && this.entries.size() == 1227924963 * this.maxSize) {
					SortedEntry evicted = (SortedEntry)this.evictionQueue.remove();
					this.entries.remove(evicted.key);
					this.expiryQueue.remove(evicted);
				}

				SortedEntry created = new SortedEntry(value, key);
				this.entries.put(key, created);
				this.relinkEntry(created, true, 2121031682);
				return null;
			}
		}
	}

	/**
	 * An existing entry is first taken out of both queues, then re-added after its timestamp and
	 * sortKey change. Re-adding is needed because a PriorityQueue does not reorder an element
	 * whose key changes in place.
	 */
	void relinkEntry(SortedEntry entry, boolean isNew, int guard) {
		try {
			if(!isNew) {
				// guard must exceed 1901774620, and every caller here passes a larger value.
				if(guard <= 1901774620) {
					throw new IllegalStateException();
				}

				this.expiryQueue.remove(entry);
				if(this.isBounded(-9734634)) {
					if(guard <= 1901774620) {
						throw new IllegalStateException();
					}

					// An existing entry that is absent from evictionQueue means the structures are
					// out of step, so this throws and the catch wraps it.
					if(!this.evictionQueue.remove(entry)) {
						if(guard <= 1901774620) {
							throw new IllegalStateException();
						}

						throw new IllegalStateException("");
					}
				}
			}

			// The clock reading is stored scaled; readers multiply by another constant before
			// comparing it with a cutoff.
			entry.timestamp = System.currentTimeMillis() * -6914464757996791147L;
			if(this.isBounded(479057081)) {
				if(guard <= 1901774620) {
					return;
				}

				// mode 0 sorts by the last access time, mode 1 bumps the sort key on each access
				switch(this.mode.mode * -2066207141) {
				case 0:
					entry.sortKey = entry.timestamp * -4487912221850594669L;
					break;
				case 1:
					entry.sortKey += -1799347250796298865L;
				}

				// Added only after sortKey changes, so the heap places the entry by its new key.
				this.evictionQueue.add(entry);
			}

			// Every entry enters expiryQueue, whether the cache is bounded or not.
			this.expiryQueue.add(entry);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.ao(" + ')');
		}
	}

	/**
	 * Removes head entries of expiryQueue whose scaled timestamp is below now minus the time to
	 * live, taking them out of the map, expiryQueue and, if bounded, evictionQueue. With no time
	 * to live set it throws, so callers test timeToLive first.
	 */
	void expireEntries(int guard) {
		try {
			if(this.timeToLive * 3203989653765037379L == -1L) {
				if(guard == 117122308) {
					throw new IllegalStateException();
				} else {
					throw new IllegalStateException("");
				}
			} else {
				long cutoff = System.currentTimeMillis() - this.timeToLive * 3203989653765037379L;

				while(true) {
					if(!this.expiryQueue.isEmpty()) {
						if(guard == 117122308) {
							throw new IllegalStateException();
						}

						expired: {
							SortedEntry oldest = (SortedEntry)this.expiryQueue.peek();
							// Only the head is tested. Entries behind an entry that is not yet
							// stale stay until a later call.
							if(oldest.timestamp * 7941363310758731965L < cutoff) {
								this.entries.remove(oldest.key);
								this.expiryQueue.remove(oldest);
								if(this.isBounded(-864199604)) {
									if(guard == 117122308) {
										break expired;
									}

									this.evictionQueue.remove(oldest);
									continue;
								}
								continue;
							}
						}
					}

					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.ad(" + ')');
		}
	}

	/**
	 * Same purge as evictExpired, written with the queue test as the loop condition; the lock and
	 * time-to-live rules are the same.
	 */
	void purgeExpired() {
		if(this.timeToLive * 3203989653765037379L == -1L) {
			throw new IllegalStateException("");
		} else {
			long cutoff = System.currentTimeMillis() - this.timeToLive * 3203989653765037379L;

			while(!this.expiryQueue.isEmpty()) {
				SortedEntry oldest = (SortedEntry)this.expiryQueue.peek();
				if(oldest.timestamp * 7941363310758731965L >= cutoff) {
					return;
				}

				this.entries.remove(oldest.key);
				this.expiryQueue.remove(oldest);
				if(this.isBounded(-1869413886)) {
					this.evictionQueue.remove(oldest);
				}
			}
		}
	}

	/**
	 * Same steps as purgeExpired.
	 */
	void purgeStale() {
		if(this.timeToLive * 3203989653765037379L == -1L) {
			throw new IllegalStateException("");
		} else {
			long cutoff = System.currentTimeMillis() - this.timeToLive * 3203989653765037379L;

			while(!this.expiryQueue.isEmpty()) {
				SortedEntry oldest = (SortedEntry)this.expiryQueue.peek();
				if(oldest.timestamp * 7941363310758731965L >= cutoff) {
					return;
				}

				this.entries.remove(oldest.key);
				this.expiryQueue.remove(oldest);
				if(this.isBounded(404359233)) {
					this.evictionQueue.remove(oldest);
				}
			}
		}
	}

	/**
	 * Same steps as find.
	 */
	public Object retrieve(Object key) {
		synchronized(this) {
			if(3203989653765037379L * this.timeToLive != -1L) {
				this.expireEntries(-1773556139);
			}

			SortedEntry entry = (SortedEntry)this.entries.get(key);
			if(entry == null) {
				return null;
			} else {
				this.relinkEntry(entry, false, 2066461979);
				return entry.value;
			}
		}
	}

	/**
	 * Same test as isBounded.
	 */
	boolean hasCapacityLimit() {
		return -1 != this.maxSize * 1227924963;
	}

	/**
	 * Same steps as reset.
	 */
	public void removeAll() {
		synchronized(this) {
			this.entries.clear();
			this.expiryQueue.clear();
			if(this.isBounded(-1526135677)) {
				this.evictionQueue.clear();
			}
		}
	}

	/**
	 * Same refresh as relinkEntry, without the guard or error wrapping. The caller must hold the
	 * lock, and an existing entry that is missing from evictionQueue raises IllegalStateException.
	 */
	void touchEntry(SortedEntry entry, boolean isNew) {
		if(!isNew) {
			this.expiryQueue.remove(entry);
			if(this.isBounded(-1667636899) && !this.evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.timestamp = System.currentTimeMillis() * -6914464757996791147L;
		if(this.isBounded(-2106106214)) {
			switch(this.mode.mode * -2066207141) {
			case 0:
				entry.sortKey = entry.timestamp * -4487912221850594669L;
				break;
			case 1:
				entry.sortKey += -1799347250796298865L;
			}

			this.evictionQueue.add(entry);
		}

		this.expiryQueue.add(entry);
	}

	/**
	 * Stores ttl and capacity scaled by constants. An unbounded cache gets a 64-slot map and
	 * expiryQueue and no evictionQueue. A bounded one sizes all three to the limit and needs a
	 * non-null orderMode, and a limit below 1 makes the PriorityQueue constructor throw
	 * IllegalArgumentException.
	 */
	ExpiringLruCache(long ttl, int capacity, OrderMode orderMode) {
		try {
			// Built first because expiryQueue below takes it as its comparator.
			this.timeComparator = new TimeComparator(this);
			this.timeToLive = ttl * -1282861082743056533L;
			this.maxSize = capacity * -973879349;
			this.mode = orderMode;
			if(-1 == 1227924963 * this.maxSize) {
				this.entries = new HashMap(64);
				this.expiryQueue = new PriorityQueue(64, this.timeComparator);
				this.evictionQueue = null;
			} else {
				if(null == this.mode) {
					throw new IllegalArgumentException("");
				}

				this.entries = new HashMap(this.maxSize * 1227924963);
				this.expiryQueue = new PriorityQueue(this.maxSize * 1227924963, this.timeComparator);
				this.evictionQueue = new PriorityQueue(1227924963 * this.maxSize);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.<init>(" + ')');
		}
	}

	/**
	 * Same steps as touchEntry, but it scales mode by a different constant before the switch.
	 */
	void touchEntryAlt(SortedEntry entry, boolean isNew) {
		if(!isNew) {
			this.expiryQueue.remove(entry);
			if(this.isBounded(2023226204) && !this.evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.timestamp = System.currentTimeMillis() * -6914464757996791147L;
		if(this.isBounded(-1058146404)) {
			switch(this.mode.mode * 1536448395) {
			case 0:
				entry.sortKey = entry.timestamp * -4487912221850594669L;
				break;
			case 1:
				entry.sortKey += -1799347250796298865L;
			}

			this.evictionQueue.add(entry);
		}

		this.expiryQueue.add(entry);
	}

	/**
	 * Same steps as touchEntry, with the same scaling of mode.
	 */
	void touchEntryB(SortedEntry entry, boolean isNew) {
		if(!isNew) {
			this.expiryQueue.remove(entry);
			if(this.isBounded(1525415475) && !this.evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.timestamp = System.currentTimeMillis() * -6914464757996791147L;
		if(this.isBounded(-2070192766)) {
			switch(this.mode.mode * -2066207141) {
			case 0:
				entry.sortKey = entry.timestamp * -4487912221850594669L;
				break;
			case 1:
				entry.sortKey += -1799347250796298865L;
			}

			this.evictionQueue.add(entry);
		}

		this.expiryQueue.add(entry);
	}

	/**
	 * Same steps as touchEntry, but it scales mode by yet another constant before the switch.
	 */
	void touchEntryC(SortedEntry entry, boolean isNew) {
		if(!isNew) {
			this.expiryQueue.remove(entry);
			if(this.isBounded(1142938005) && !this.evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.timestamp = System.currentTimeMillis() * -6914464757996791147L;
		if(this.isBounded(-911345973)) {
			switch(this.mode.mode * -261299175) {
			case 0:
				entry.sortKey = entry.timestamp * -4487912221850594669L;
				break;
			case 1:
				entry.sortKey += -1799347250796298865L;
			}

			this.evictionQueue.add(entry);
		}

		this.expiryQueue.add(entry);
	}
}
