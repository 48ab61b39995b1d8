/*
 * Holds at most capacity nodes keyed by long values. Each put adds the node to nodeTable and
 * appends it to recentQueue. When freeSlots is zero, the put first polls the head of recentQueue
 * and unlinks that node from both structures. Lookups return the node from nodeTable and append it
 * again at the tail of recentQueue. Removals unlink a found node and give its slot back, and the
 * clear methods reset everything to an empty state.
 */
package unnamed;

/**
 * Fixed-capacity cache: nodes are found by key in nodeTable, and recentQueue gives the eviction
 * order. freeSlots counts the free slots left.
 */
public final class BoundedCache {
    int freeSlots;
    Bucket nodeTable;
    int capacity;
    /**
     * Compared by identity during eviction: if the polled head is this node, one more head is
     * polled and evicted. Each clear replaces it with a fresh node.
     */
    CacheNode sentinelNode = new CacheNode();
    CircularList recentQueue;

    public BoundedCache(int size) {
        this.recentQueue = new CircularList();
        this.capacity = size;
        this.freeSlots = size;

        // Smallest power of two not below half the capacity.
        int tableSize;
        // Doubles tableSize while twice its value is still below size. For size 10 it goes 1, 2,
        // 4, 8 and stops because 16 is not below 10; any size of 2 or less leaves 1.
        for (tableSize = 1; tableSize + tableSize < size; tableSize += tableSize) {
        }

        this.nodeTable = new Bucket(tableSize);
    }

    public void putNodeA(CacheNode node, long key) {
        // At zero free slots the evicted node's slot is reused, so freeSlots stays at zero;
        // otherwise one free slot is taken.
        if (freeSlots == 0) {
            CacheNode lruNode = (CacheNode) recentQueue.pollFirst();
            lruNode.unlink();
            lruNode.unlinkFromQueue();
            // If the polled head was sentinelNode, a second head is polled and unlinked, so two
            // nodes leave the queue in this case.
            if (lruNode == sentinelNode) {
                lruNode = (CacheNode) recentQueue.pollFirst();
                lruNode.unlink();
                lruNode.unlinkFromQueue();
            }
        } else {
            freeSlots--;
        }

        // The new node enters both structures only after any eviction, so it is never the node
        // this call evicts.
        nodeTable.insert(node, key);
        recentQueue.addLast(node);
    }

    /**
     * A key with no node is a no-op and leaves freeSlots unchanged; a found node is unlinked from
     * the table and the queue and its slot is returned.
     */
    public void removeNodeA(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            node.unlink();
            node.unlinkFromQueue();
            freeSlots++;
        }
    }

    /**
     * Returns null for a missing key and leaves recentQueue untouched; a hit is appended again at
     * the tail, away from the head that eviction polls.
     */
    public CacheNode getNodeA(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            recentQueue.addLast(node);
        }
        return node;
    }

    /**
     * Same steps as removeNodeA.
     */
    public void removeNodeB(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            node.unlink();
            node.unlinkFromQueue();
            freeSlots++;
        }
    }

    /**
     * Same steps as getNodeA.
     */
    public CacheNode getNodeB(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            recentQueue.addLast(node);
        }
        return node;
    }

    /**
     * Empties the queue and the table, swaps in a new sentinel and restores freeSlots to capacity,
     * so the next capacity puts evict nothing.
     */
    public void clearA() {
        recentQueue.removeAll();
        nodeTable.clear();
        sentinelNode = new CacheNode();
        freeSlots = capacity;
    }

    /**
     * Same steps as getNodeA.
     */
    public CacheNode getNodeC(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            recentQueue.addLast(node);
        }
        return node;
    }

    /**
     * Same steps as getNodeA.
     */
    public CacheNode getNodeD(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            recentQueue.addLast(node);
        }
        return node;
    }

    /**
     * Same steps as putNodeA.
     */
    public void putNodeB(CacheNode node, long key) {
        if (freeSlots == 0) {
            CacheNode lruNode = (CacheNode) recentQueue.pollFirst();
            lruNode.unlink();
            lruNode.unlinkFromQueue();
            if (lruNode == sentinelNode) {
                lruNode = (CacheNode) recentQueue.pollFirst();
                lruNode.unlink();
                lruNode.unlinkFromQueue();
            }
        } else {
            freeSlots--;
        }

        nodeTable.insert(node, key);
        recentQueue.addLast(node);
    }

    /**
     * Same steps as removeNodeA.
     */
    public void removeNodeC(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            node.unlink();
            node.unlinkFromQueue();
            freeSlots++;
        }
    }

    /**
     * Same steps as putNodeA.
     */
    public void putNodeC(CacheNode node, long key) {
        if (freeSlots == 0) {
            CacheNode lruNode = (CacheNode) recentQueue.pollFirst();
            lruNode.unlink();
            lruNode.unlinkFromQueue();
            if (lruNode == sentinelNode) {
                lruNode = (CacheNode) recentQueue.pollFirst();
                lruNode.unlink();
                lruNode.unlinkFromQueue();
            }
        } else {
            freeSlots--;
        }

        nodeTable.insert(node, key);
        recentQueue.addLast(node);
    }

    /**
     * Same steps as removeNodeA.
     */
    public void removeNodeD(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            node.unlink();
            node.unlinkFromQueue();
            freeSlots++;
        }
    }

    /**
     * Same steps as removeNodeA.
     */
    public void removeNodeE(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            node.unlink();
            node.unlinkFromQueue();
            freeSlots++;
        }
    }

    /**
     * Same steps as removeNodeA.
     */
    public void removeNodeF(long key) {
        CacheNode node = (CacheNode) nodeTable.lookupNode(key);
        if (node != null) {
            node.unlink();
            node.unlinkFromQueue();
            freeSlots++;
        }
    }

    /**
     * Same steps as clearA.
     */
    public void clearB() {
        recentQueue.removeAll();
        nodeTable.clear();
        sentinelNode = new CacheNode();
        freeSlots = capacity;
    }

    /**
     * Same steps as clearA.
     */
    public void clearC() {
        recentQueue.removeAll();
        nodeTable.clear();
        sentinelNode = new CacheNode();
        freeSlots = capacity;
    }
}
