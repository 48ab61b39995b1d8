/*
 * Keeps BaseRegion nodes in buckets chosen by masking a long key, each bucket being a circular
 * doubly linked list closed by a sentinel head. Adds splice a node at a bucket's tail; the four
 * lookup methods share one search that leaves searchCursor just past a match. Iteration state is
 * iterIndex plus pendingNode: getFirst or getFirstEntry resets it, then advance, advanceCursor or
 * iterateNext each return the next node. Since the cursors are fields, one instance supports only
 * one walk and one search at a time.
 */
package unnamed;

/**
 * 节点哈希表。
 * <pre>
 * 提供了一种基于包含长整型键值的 {@link BaseRegion} 节点的哈希表数据结构。
 * 该哈希表在内部使用哨兵 {@link BaseRegion} 节点作为桶（buckets）的头，通过键值的低位与桶数量减一的位与操作来计算桶的索引。
 * 它支持添加节点、查找节点和遍历等操作。
 */
public final class NodeHashTable {

	/**
	 * 桶数据。长度等于 {@link #bucketCount}。
	 */
	BaseRegion[] buckets;

	/**
	 * 游标：搜索节点
	 */
	BaseRegion searchCursor;

	/**
	 * 游标：待处理节点
	 */
	BaseRegion pendingNode;

	/**
	 * 桶数量。
	 */
	int bucketCount;

	/**
	 * 遍历索引。
	 */
	int iterIndex = 0;

	/**
	 * Takes the node out of any list it is in, then splices it before the sentinel, i.e. at the
	 * bucket's tail. Duplicate keys are not checked; both nodes stay, and lookups return the one
	 * added first.
	 */
	public void addNode(final BaseRegion node, final long key) {
		if (node.previous != null) node.unlink();

		// The mask keeps the index in range even for negative keys: with 16 buckets, key 0x123
		// lands in bucket 3 and key -1 in bucket 15. With a bucketCount that is not a power of
		// two, e.g. 10, mask 9 reaches only buckets 0, 1, 8 and 9.
		final BaseRegion head = buckets[(int) (key & bucketCount - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;

		node.key = key;
	}

	/**
	 * On a hit, searchCursor is left on the node after the match; on a miss it is set to null.
	 */
	public BaseRegion findNode(final long key) {
		final BaseRegion head = buckets[(int) (key & bucketCount - 1)];

		for (searchCursor = head.next; searchCursor != head; searchCursor = searchCursor.next) {
			if (searchCursor.key == key) {
				final BaseRegion curr = searchCursor;
				searchCursor = searchCursor.next;
				return curr;
			}
		}

		searchCursor = null;
		return null;
	}

	/**
	 * Obtain the next node in a sequential iteration.
	 * @return 节点；如果无更多节点，则返回{@code  null}。
	 */
	public BaseRegion advance() {
		// True at the start of a walk, or once pendingNode has come round to the previous bucket's
		// sentinel, meaning that bucket is used up; the loop then skips empty buckets.
		if (iterIndex <= 0 || pendingNode == buckets[iterIndex - 1]) {
			while (iterIndex < bucketCount) {
				final BaseRegion candidate = buckets[iterIndex++].next;

				if (candidate != buckets[iterIndex - 1]) {
					// The successor is saved before the node is handed out, so moving the returned
					// node with addNode does not derail the walk.
					pendingNode = candidate.next;
					return candidate;
				}
			}

			// Null means every remaining bucket was empty; getFirst or getFirstEntry restarts from
			// bucket 0.
			return null;
		}

		final BaseRegion node = pendingNode;
		pendingNode = pendingNode.next;
		return node;
	}

	public void addNodeChecked(final BaseRegion node, final long key) {
		if (node.previous != null) node.unlink();

		final BaseRegion head = buckets[(int) (key & bucketCount - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;

		node.key = key;
	}

	public BaseRegion getFirst() {
		iterIndex = 0;
		return iterateNext();
	}

	public BaseRegion advanceCursor() {
		if (iterIndex <= 0 || pendingNode == buckets[iterIndex - 1]) {
			while (iterIndex < bucketCount) {
				final BaseRegion candidate = buckets[iterIndex++].next;

				if (candidate != buckets[iterIndex - 1]) {
					pendingNode = candidate.next;
					return candidate;
				}
			}

			return null;
		}

		final BaseRegion node = pendingNode;
		pendingNode = pendingNode.next;
		return node;
	}

	public BaseRegion lookupNode(final long key) {
		final BaseRegion head = buckets[(int) (key & bucketCount - 1)];

		for (searchCursor = head.next; searchCursor != head; searchCursor = searchCursor.next) {
			if (searchCursor.key == key) {
				final BaseRegion curr = searchCursor;
				searchCursor = searchCursor.next;
				return curr;
			}
		}

		searchCursor = null;
		return null;
	}

	public BaseRegion getNode(final long key) {
		final BaseRegion head = buckets[(int) (key & bucketCount - 1)];

		for (searchCursor = head.next; searchCursor != head; searchCursor = searchCursor.next) {
			if (searchCursor.key == key) {
				final BaseRegion curr = searchCursor;
				searchCursor = searchCursor.next;
				return curr;
			}
		}

		searchCursor = null;
		return null;
	}

	public BaseRegion searchNode(final long key) {
		final BaseRegion head = buckets[(int) (key & bucketCount - 1)];

		for (searchCursor = head.next; searchCursor != head; searchCursor = searchCursor.next) {
			if (searchCursor.key == key) {
				final BaseRegion curr = searchCursor;
				searchCursor = searchCursor.next;
				return curr;
			}
		}

		searchCursor = null;
		return null;
	}

	/**
	 * Walks every bucket because no running total is kept, so the cost grows with bucketCount plus
	 * the number of nodes.
	 */
	public int count() {
		int count = 0;

		for (int i = 0; i < bucketCount; i++) {
			final BaseRegion head = buckets[i];

			for (BaseRegion curr = head.next; curr != head; curr = curr.next) {
				count++;
			}
		}

		return count;
	}

	public BaseRegion getFirstEntry() {
		iterIndex = 0;
		return iterateNext();
	}

	public NodeHashTable(final int bucketCount) {
		this.bucketCount = bucketCount;
		buckets = new BaseRegion[bucketCount];

		for (int i = 0; i < bucketCount; i++) {
			// Each sentinel starts linked to itself, which is how every other method recognises an
			// empty bucket.
			buckets[i] = new BaseRegion();
			buckets[i].next = buckets[i];
			buckets[i].previous = buckets[i];
		}
	}

	public int size() {
		int count = 0;

		for (int i = 0; i < bucketCount; i++) {
			final BaseRegion head = buckets[i];

			for (BaseRegion curr = head.next; curr != head; curr = curr.next) {
				count++;
			}
		}

		return count;
	}

	public BaseRegion iterateNext() {
		if (iterIndex <= 0 || pendingNode == buckets[iterIndex - 1]) {
			while (iterIndex < bucketCount) {
				final BaseRegion candidate = buckets[iterIndex++].next;
				if (candidate != buckets[iterIndex - 1]) {
					pendingNode = candidate.next;
					return candidate;
				}
			}
			return null;
		}
		final BaseRegion node = pendingNode;
		pendingNode = pendingNode.next;
		return node;
	}
}
