/*
 * A circular doubly linked ring of CacheNode around a head sentinel. Methods insert a node at
 * either end or return the first node, with null meaning the ring is empty. Several methods are
 * identical under different names.
 */
package unnamed;

public final class LinkedRing {

	/**
	 * Never holds data. An empty ring has head linked to itself, which the constructor sets up
	 * before any insert.
	 */
	CacheNode head = new CacheNode();

	public CacheNode peekFirst() {
		CacheNode node = this.head.successor;
		return node == this.head ? null : node;
	}

	/**
	 * A node with a non-null predecessor is unlinked first, so it sits in one ring at a time. It
	 * is then linked between the last node and head.
	 */
	public void addLast(CacheNode node) {
		if (node.predecessor != null) {
			node.unlinkFromQueue();
		}
		node.predecessor = head.predecessor;
		node.successor = head;
		node.predecessor.successor = node;
		node.successor.predecessor = node;
	}

	public LinkedRing() {
		this.head.successor = this.head;
		this.head.predecessor = this.head;
	}

	public CacheNode firstNode() {
		CacheNode node = this.head.successor;
		return node == this.head ? null : node;
	}

	public void appendNode(CacheNode node) {
		if (node.predecessor != null) {
			node.unlinkFromQueue();
		}
		node.predecessor = head.predecessor;
		node.successor = head;
		node.predecessor.successor = node;
		node.successor.predecessor = node;
	}

	/**
	 * Links the node right after head, so peekFirst and its twins return it next.
	 */
	public void addFirst(CacheNode node) {
		if (node.predecessor != null) {
			node.unlinkFromQueue();
		}
		node.predecessor = head;
		node.successor = head.successor;
		node.predecessor.successor = node;
		node.successor.predecessor = node;
	}

	public CacheNode headNode() {
		CacheNode node = this.head.successor;
		return node == this.head ? null : node;
	}

	public void insertLast(CacheNode node) {
		if (node.predecessor != null) {
			node.unlinkFromQueue();
		}
		node.predecessor = head.predecessor;
		node.successor = head;
		node.predecessor.successor = node;
		node.successor.predecessor = node;
	}

	public void pushBack(CacheNode node) {
		if (node.predecessor != null) {
			node.unlinkFromQueue();
		}
		node.predecessor = head.predecessor;
		node.successor = head;
		node.predecessor.successor = node;
		node.successor.predecessor = node;
	}

	public CacheNode firstOrNull() {
		CacheNode node = this.head.successor;
		return node == this.head ? null : node;
	}

	public void pushFront(CacheNode node) {
		if (node.predecessor != null) {
			node.unlinkFromQueue();
		}
		node.predecessor = head;
		node.successor = head.successor;
		node.predecessor.successor = node;
		node.successor.predecessor = node;
	}

}
