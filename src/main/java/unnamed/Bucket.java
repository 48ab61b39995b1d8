/*
 * Keeps nodes in a fixed array of hash buckets, each a circular doubly linked list headed by a
 * self-linked sentinel node, and finds them by a long key masked to a bucket index. Insertion
 * appends a node at the tail of its bucket, and lookups walk from the head and leave their
 * position in current. A separate walk over the whole table uses cursor and cursorNode, bucket by
 * bucket, and is started with firstNode or startNode before nextNode or advance is called.
 */
package unnamed;

import java.util.Iterator;

public final class Bucket implements Iterable {
	/**
	 * The bucket index is key & (bucketCount - 1), so this should be a power of two for every
	 * bucket to be reachable; with 6 the mask is 5 and only buckets 0, 1, 4 and 5 are ever used.
	 */
	int bucketCount;
	/**
	 * Index of the next bucket the walk will scan; bucket cursor - 1 is the one being walked.
	 */
	int cursor = 0;
	/**
	 * After a hit, the node following the match, which may be the bucket's sentinel; null after a
	 * miss.
	 */
	BaseRegion current;
	BaseRegion[] buckets;
	/**
	 * Node the walk returns next within bucket cursor - 1; reaching that bucket's sentinel means
	 * the bucket is done.
	 */
	BaseRegion cursorNode;

	/**
	 * Walks from the sentinel's next until it comes back to the sentinel and returns the first
	 * node with an equal key, so with duplicate keys the earliest inserted one wins. With 8
	 * buckets, key 13 maps to 13 & 7 = 5 and key -1 maps to 7.
	 */
	public BaseRegion findNode(long key) {
		BaseRegion cur = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		this.current = cur.next;

		while (cur != this.current) {
			if (this.current.key == key) {
				BaseRegion result = this.current;
				this.current = this.current.next;
				return result;
			}

			this.current = this.current.next;
		}

		this.current = null;
		return null;
	}

	/**
	 * Same walk and result as findNode.
	 */
	public BaseRegion lookupNode(long key) {
		BaseRegion cur = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		this.current = cur.next;

		while (cur != this.current) {
			if (this.current.key == key) {
				BaseRegion result = this.current;
				this.current = this.current.next;
				return result;
			}

			this.current = this.current.next;
		}

		this.current = null;
		return null;
	}

	/**
	 * Unlinks the first node of each bucket until its sentinel points at itself again. The walk's
	 * cursor index is left unchanged.
	 */
	public void clear() {
		for (int i = 0; i < this.bucketCount; ++i) {
			BaseRegion cur = this.buckets[i];

			while (cur.next != cur) {
				cur.next.unlink();
			}
		}

		this.current = null;
		this.cursorNode = null;
	}

	/**
	 * Each sentinel starts linked to itself, which is how an empty bucket looks.
	 */
	public Bucket(int size) {
		this.bucketCount = size;
		this.buckets = new BaseRegion[size];

		for (int i = 0; i < size; ++i) {
			BaseRegion bucket = this.buckets[i] = new BaseRegion();
			bucket.next = bucket;
			bucket.previous = bucket;
		}
	}

	/**
	 * Same walk and result as findNode.
	 */
	public BaseRegion getNode(long key) {
		BaseRegion cur = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		this.current = cur.next;

		while (cur != this.current) {
			if (this.current.key == key) {
				BaseRegion result = this.current;
				this.current = this.current.next;
				return result;
			}

			this.current = this.current.next;
		}

		this.current = null;
		return null;
	}

	/**
	 * A node with a non-null previous is first taken out of the list it is in, so reinserting
	 * moves it. It is then placed between the bucket's last node and the sentinel, at the tail,
	 * and its key is overwritten last.
	 */
	public void insert(BaseRegion node, long key) {
		if (node.previous != null) {
			node.unlink();
		}

		BaseRegion head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key;
	}

	@Override
	public Iterator iterator() {
		return new LinkedQueue(this);
	}

	public Iterator newIterator() {
		return new LinkedQueue(this);
	}

	public Iterator iterateNodes() {
		return new LinkedQueue(this);
	}

	public Iterator nodeIterator() {
		return new LinkedQueue(this);
	}

	/**
	 * Same as insert.
	 */
	public void addNode(BaseRegion node, long key) {
		if (node.previous != null) {
			node.unlink();
		}

		BaseRegion head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key;
	}

	/**
	 * Returns cursorNode while it is not the sentinel of the bucket being walked. Otherwise it
	 * scans forward to the next non-empty bucket and returns that bucket's first node. Once cursor
	 * reaches bucketCount, every call returns null until firstNode or startNode sets it back to 0.
	 */
	public BaseRegion nextNode() {
		if (this.cursor > 0 && this.cursorNode != this.buckets[this.cursor - 1]) {
			BaseRegion result = this.cursorNode;
			this.cursorNode = result.next;
			return result;
		} else {
			while (this.cursor < this.bucketCount) {
				BaseRegion next = this.buckets[this.cursor++].next;

				// cursor was already incremented, so cursor - 1 is the bucket just read, and next
				// equal to its sentinel means that bucket is empty.
				if (next != this.buckets[this.cursor - 1]) {
					this.cursorNode = next.next;
					return next;
				}
			}

			return null;
		}
	}

	/**
	 * Same as insert.
	 */
	public void putNode(BaseRegion node, long key) {
		if (node.previous != null) {
			node.unlink();
		}

		BaseRegion head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key;
	}

	/**
	 * Same as insert.
	 */
	public void storeNode(BaseRegion node, long key) {
		if (node.previous != null) {
			node.unlink();
		}

		BaseRegion head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key;
	}

	/**
	 * Restarts the walk at bucket 0 and returns the first node, or null when every bucket is
	 * empty.
	 */
	public BaseRegion firstNode() {
		this.cursor = 0;
		return this.nextNode();
	}

	/**
	 * Same as clear.
	 */
	public void clearNodes() {
		for (int i = 0; i < this.bucketCount; ++i) {
			BaseRegion cur = this.buckets[i];

			while (cur.next != cur) {
				cur.next.unlink();
			}
		}

		this.current = null;
		this.cursorNode = null;
	}

	/**
	 * Same as clear.
	 */
	public void clearAll() {
		for (int i = 0; i < this.bucketCount; ++i) {
			BaseRegion cur = this.buckets[i];

			while (cur.next != cur) {
				cur.next.unlink();
			}
		}

		this.current = null;
		this.cursorNode = null;
	}

	/**
	 * Same as clear.
	 */
	public void resetAll() {
		for (int i = 0; i < this.bucketCount; ++i) {
			BaseRegion cur = this.buckets[i];

			while (cur.next != cur) {
				cur.next.unlink();
			}
		}

		this.current = null;
		this.cursorNode = null;
	}

	/**
	 * Same as firstNode.
	 */
	public BaseRegion startNode() {
		this.cursor = 0;
		return this.nextNode();
	}

	/**
	 * Same as nextNode.
	 */
	public BaseRegion advance() {
		if (this.cursor > 0 && this.cursorNode != this.buckets[this.cursor - 1]) {
			BaseRegion result = this.cursorNode;
			this.cursorNode = result.next;
			return result;
		} else {
			while (this.cursor < this.bucketCount) {
				BaseRegion next = this.buckets[this.cursor++].next;

				if (next != this.buckets[this.cursor - 1]) {
					this.cursorNode = next.next;
					return next;
				}
			}

			return null;
		}
	}
}
