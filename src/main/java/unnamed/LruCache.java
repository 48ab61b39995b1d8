/*
 * Caches values under long keys within a size budget. table finds entries by key and queue keeps
 * recency: new or touched entries go to the tail and eviction takes from the front. Reads swap
 * entries that report isCollectable for a new ValueHolder. Writes evict from the front until the
 * new size fits, telling the listener. The expire methods age the other entries and swap them for
 * SoftValue copies. spaceLeft is the shared counter that every path keeps in step with the sizes
 * held. Many methods are identical copies of get, putWithSize, expire, clear and evict.
 */
package unnamed;

public final class LruCache {

    /**
     * Total size budget; the put methods reject any single entry larger than this.
     */
    int capacity;
    /**
     * Lookup by key; its bucket count is a power of two fixed by the constructor.
     */
    Bucket table;
    /**
     * Capacity minus the sizes of all held entries; it drops below zero only inside a put, until
     * eviction restores it.
     */
    int spaceLeft;
    /**
     * Optional callback given the value of each entry evicted to make room; null means no call.
     * Removal by key, clearing and expiry do not call it.
     */
    EvictionListener listener;
    /**
     * Recency order of entries: the front is the next to be evicted.
     */
    CircularList queue = new CircularList();


    /**
     * Same as removeKey: a missing key does nothing because evict ignores null.
     */
    void removeByKey(long key) {
        final CacheValue entry = ((CacheValue) (table.lookupNode(key)));
        this.evict(entry);
    }

    /**
     * With capacity = 100 and maxBuckets = 100 the bucket count grows 1, 2, 4 and so on up to 64,
     * stopping there because 128 is not below 100.
     */
    public LruCache(int capacity, int maxBuckets) {
        this.capacity = capacity;
        this.spaceLeft = capacity;
        int buckets;
        // doubles the bucket count while it stays below both limits
        for (buckets = 1; buckets + buckets < capacity && buckets < maxBuckets; buckets += buckets) {
            /* empty */
        }
        // With capacity 1 or 2 the loop never runs and one bucket is used; with capacity 3 it
        // stops at 2.
        this.table = new Bucket(buckets);
    }

    /**
     * Returns null when the key is absent. It also returns null when the entry's value is gone, in
     * which case the entry is dropped and its size returned to spaceLeft. On a hit the entry
     * becomes the most recent and its age restarts at 0.
     */
    public Object get(long key) {
        final CacheValue entry = ((CacheValue) (this.table.lookupNode(key)));
        if (entry == null) {
            return null;
        }
        final Object value = entry.getValue();
        if (value == null) {
            entry.unlink();
            entry.unlinkFromQueue();
            this.spaceLeft += entry.size;
            return null;
        }
        // A collectable entry is swapped for a new ValueHolder of the same size under the same
        // key, so spaceLeft needs no change. The new node is inserted and queued before the old
        // one is unlinked.
        if (entry.isCollectable()) {
            CacheValue strong = new ValueHolder(value,
                                                entry.size);
            this.table.insert(strong, entry.key);
            this.queue.addLast(strong);
            strong.age = 0L;
            entry.unlink();
            entry.unlinkFromQueue();
        } else {
            // Appending to the tail makes this entry the last candidate for eviction.
            this.queue.addLast(entry);
            entry.age = 0L;
        }
        return value;
    }

    /**
     * Removes the entry for key and frees its space without notifying the listener; an absent key
     * is ignored.
     */
    void removeKey(long key) {
        final CacheValue entry = ((CacheValue) (table.lookupNode(key)));
        this.evict(entry);
    }

    /**
     * Same as evict.
     */
    void releaseEntry(CacheValue entry) {
        if (entry != null) {
            entry.unlink();
            entry.unlinkFromQueue();
            spaceLeft += entry.size;
        }
    }

    /**
     * Same steps as get.
     */
    public Object take(long key) {
        final CacheValue entry = ((CacheValue) (this.table.lookupNode(key)));
        if (entry == null) {
            return null;
        }
        final Object value = entry.getValue();
        if (value == null) {
            entry.unlink();
            entry.unlinkFromQueue();
            this.spaceLeft += entry.size;
            return null;
        }
        if (entry.isCollectable()) {
            CacheValue strong = new ValueHolder(value,
                                                entry.size);
            this.table.insert(strong, entry.key);
            this.queue.addLast(strong);
            strong.age = 0L;
            entry.unlink();
            entry.unlinkFromQueue();
        } else {
            this.queue.addLast(entry);
            entry.age = 0L;
        }
        return value;
    }

    /**
     * Stores value with size 1 through putWithSize.
     */
    public void put(Object value, long key) {
        this.putWithSize(value, key, 1);
    }

    /**
     * Rejects sizes above capacity before changing anything. The old entry for key is removed
     * first, so its space counts toward the new value and it is never reported to the listener.
     * Example: capacity 10 with spaceLeft 3 and size 5 gives -2; evicting a front entry of size 4
     * brings it to 2 and the loop stops. An empty queue while still negative throws
     * RuntimeException.
     */
    public void putSized(Object value, long key, int size) {
        if (size > this.capacity) {
            throw new IllegalStateException();
        }
        this.removeKey(key);
        this.spaceLeft -= size;
        while (this.spaceLeft < 0) {
            final CacheValue entry = ((CacheValue) (this.queue.pollFirst()));
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isCollectable()) {
                /* empty */
            }
            this.evict(entry);
            if (this.listener != null) {
                this.listener.onEvicted(entry.getValue());
            }
        }
        final CacheValue entry = new ValueHolder(value, size);
        this.table.insert(entry, key);
        this.queue.addLast(entry);
        entry.age = 0L;
    }

    /**
     * Drops every entry and restores the full budget; the listener is not told.
     */
    public void clear() {
        this.queue.removeAll();
        this.table.clear();
        this.spaceLeft = this.capacity;
    }

    /**
     * Same as evict.
     */
    void releaseEntryA(CacheValue entry) {
        if (entry != null) {
            entry.unlink();
            entry.unlinkFromQueue();
            spaceLeft += entry.size;
        }
    }

    /**
     * Call once per tick. A strong entry whose age passes maxAge is replaced by a soft copy at the same
     * queue position, which keeps the LRU order. Soft entries whose values were cleared are
     * dropped and their space returned.
     */
    public void expire(int maxAge) {
        CacheValue entry = ((CacheValue) queue.firstNode());
        while (entry != null) {
            if (entry.isCollectable()) {
                if (entry.getValue() == null) {
                    entry.unlink();
                    entry.unlinkFromQueue();
                    this.spaceLeft += entry.size;
                }
            } else if ((entry.age += 1L) > maxAge) {
                final SoftValue soft = new SoftValue(entry.getValue(),
                                                     entry.size);
                this.table.insert(soft, entry.key);
                // Placing the copy after the old entry's predecessor puts it in the old entry's
                // queue slot before that entry is unlinked.
                CircularList.insertAfter(soft, entry.predecessor);
                entry.unlink();
                entry.unlinkFromQueue();
            }
            // Continues through the queue from the front, using the walk that firstNode started.
            entry = ((CacheValue) queue.nextNode());
        }
    }

    /**
     * Null-tolerant removal that frees the entry's size; the removal and release methods use this
     * or repeat its three steps.
     */
    void evict(CacheValue entry) {
        if (entry != null) {
            entry.unlink();
            entry.unlinkFromQueue();
            this.spaceLeft += entry.size;
        }
    }

    /**
     * Same as removeKey.
     */
    void removeByKeyA(long key) {
        final CacheValue entry = ((CacheValue) (table.lookupNode(key)));
        this.evict(entry);
    }

    /**
     * Same steps as get.
     */
    public Object find(long key) {
        final CacheValue entry = ((CacheValue) (this.table.lookupNode(key)));
        if (entry == null) {
            return null;
        }
        final Object value = entry.getValue();
        if (value == null) {
            entry.unlink();
            entry.unlinkFromQueue();
            this.spaceLeft += entry.size;
            return null;
        }
        if (entry.isCollectable()) {
            CacheValue strong = new ValueHolder(value,
                                                entry.size);
            this.table.insert(strong, entry.key);
            this.queue.addLast(strong);
            strong.age = 0L;
            entry.unlink();
            entry.unlinkFromQueue();
        } else {
            this.queue.addLast(entry);
            entry.age = 0L;
        }
        return value;
    }

    /**
     * Same as removeKey.
     */
    void removeByKeyB(long key) {
        final CacheValue entry = ((CacheValue) (table.lookupNode(key)));
        this.evict(entry);
    }

    /**
     * Identical to putSized; put, putDefault and putAlt delegate here with size 1.
     */
    public void putWithSize(Object value, long key, int size) {
        if (size > this.capacity) {
            throw new IllegalStateException();
        }
        this.removeKey(key);
        this.spaceLeft -= size;
        while (this.spaceLeft < 0) {
            final CacheValue entry = ((CacheValue) (this.queue.pollFirst()));
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isCollectable()) {
                /* empty */
            }
            this.evict(entry);
            if (this.listener != null) {
                this.listener.onEvicted(entry.getValue());
            }
        }
        final CacheValue entry = new ValueHolder(value, size);
        this.table.insert(entry, key);
        this.queue.addLast(entry);
        entry.age = 0L;
    }

    /**
     * Same as evict.
     */
    void releaseEntryB(CacheValue entry) {
        if (entry != null) {
            entry.unlink();
            entry.unlinkFromQueue();
            spaceLeft += entry.size;
        }
    }

    /**
     * Same as evict.
     */
    void releaseEntryC(CacheValue entry) {
        if (entry != null) {
            entry.unlink();
            entry.unlinkFromQueue();
            spaceLeft += entry.size;
        }
    }

    /**
     * Same steps as get.
     */
    public Object getAndTouch(long key) {
        final CacheValue entry = ((CacheValue) (this.table.lookupNode(key)));
        if (entry == null) {
            return null;
        }
        final Object value = entry.getValue();
        if (value == null) {
            entry.unlink();
            entry.unlinkFromQueue();
            this.spaceLeft += entry.size;
            return null;
        }
        if (entry.isCollectable()) {
            CacheValue strong = new ValueHolder(value,
                                                entry.size);
            this.table.insert(strong, entry.key);
            this.queue.addLast(strong);
            strong.age = 0L;
            entry.unlink();
            entry.unlinkFromQueue();
        } else {
            this.queue.addLast(entry);
            entry.age = 0L;
        }
        return value;
    }

    /**
     * Same as put: size 1.
     */
    public void putDefault(Object value, long key) {
        this.putWithSize(value, key, 1);
    }

    /**
     * Same as put: size 1.
     */
    public void putAlt(Object value, long key) {
        this.putWithSize(value, key, 1);
    }

    /**
     * Same checks, eviction and insertion as putSized.
     */
    public void putSizedAlt(Object value, long key, int size) {
        if (size > this.capacity) {
            throw new IllegalStateException();
        }
        this.removeKey(key);
        this.spaceLeft -= size;
        while (this.spaceLeft < 0) {
            final CacheValue entry = ((CacheValue) (this.queue.pollFirst()));
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isCollectable()) {
                /* empty */
            }
            this.evict(entry);
            if (this.listener != null) {
                this.listener.onEvicted(entry.getValue());
            }
        }
        final CacheValue entry = new ValueHolder(value, size);
        this.table.insert(entry, key);
        this.queue.addLast(entry);
        entry.age = 0L;
    }

    /**
     * Uses capacity as the bucket limit too, so the bucket count is the largest power of two below
     * capacity, but at least 1.
     */
    public LruCache(int capacity) {
        this(capacity, capacity);
    }

    /**
     * Same steps as expire.
     */
    public void expireAlt(int maxAge) {
        CacheValue entry = ((CacheValue) queue.firstNode());
        while (entry != null) {
            if (entry.isCollectable()) {
                if (entry.getValue() == null) {
                    entry.unlink();
                    entry.unlinkFromQueue();
                    this.spaceLeft += entry.size;
                }
            } else if ((entry.age += 1L) > maxAge) {
                final SoftValue soft = new SoftValue(entry.getValue(),
                                                     entry.size);
                this.table.insert(soft, entry.key);
                CircularList.insertAfter(soft, entry.predecessor);
                entry.unlink();
                entry.unlinkFromQueue();
            }
            entry = ((CacheValue) queue.nextNode());
        }
    }

    /**
     * Same steps as expire.
     */
    public void expireAll(int maxAge) {
        CacheValue entry = ((CacheValue) queue.firstNode());
        while (entry != null) {
            if (entry.isCollectable()) {
                if (entry.getValue() == null) {
                    entry.unlink();
                    entry.unlinkFromQueue();
                    this.spaceLeft += entry.size;
                }
            } else if ((entry.age += 1L) > maxAge) {
                final SoftValue soft = new SoftValue(entry.getValue(),
                                                     entry.size);
                this.table.insert(soft, entry.key);
                CircularList.insertAfter(soft, entry.predecessor);
                entry.unlink();
                entry.unlinkFromQueue();
            }
            entry = ((CacheValue) queue.nextNode());
        }
    }

    /**
     * Same as clear.
     */
    public void reset() {
        this.queue.removeAll();
        this.table.clear();
        this.spaceLeft = this.capacity;
    }

    /**
     * Same as clear.
     */
    public void resetAll() {
        this.queue.removeAll();
        this.table.clear();
        this.spaceLeft = this.capacity;
    }
}
