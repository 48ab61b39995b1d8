/*
 * A circular doubly linked list of BaseRegion nodes around a sentinel, with one cursor for walking
 * forward or backward. Insert methods first unlink a node that is already linked elsewhere; poll
 * and remove methods unlink and return an end node, or null when the list is empty. A walk begins
 * with a start method such as firstCursor or peekLast, which returns an end node and points cursor
 * at its neighbour. It continues with nextCursor or previousCursor until they return null at the
 * sentinel. Many methods are copies under other names.
 */
package unnamed;

// Circular doubly linked list around a sentinel node.
public class NodeList {

	/**
	 * One cursor per list: starting a second walk discards the position of the first.
	 */
	BaseRegion cursor;

	/**
	 * Never returned by any method. In an empty list its next and previous both point to itself.
	 */
	public BaseRegion sentinel = new BaseRegion();

	/**
	 * Starts a forward walk: returns the first node and points cursor at the node after it. For
	 * list A, B it returns A with cursor at B; an empty list gives null and a cleared cursor.
	 */
	public BaseRegion nextFirst() {
		BaseRegion node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Places node just before target; passing the sentinel as target appends. target must already
	 * be linked, since its previous is read.
	 */
	public static void insertBefore(
			BaseRegion node,
			BaseRegion target) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Appends by linking between the current last node and the sentinel. A node taken from another
	 * list is moved, not copied.
	 */
	public void addLast(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Links between the sentinel and the current first node, so the node becomes the first.
	 */
	public void addFirst(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void insertBeforeNode(
			BaseRegion node,
			BaseRegion target) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same as nextFirst.
	 */
	public BaseRegion advanceFirst() {
		BaseRegion node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Removes and returns the last node, or null when the list is empty.
	 */
	public BaseRegion pollLast() {
		BaseRegion node = this.sentinel.previous;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	public BaseRegion removeLast() {
		BaseRegion node = this.sentinel.previous;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	/**
	 * Starts a backward walk: cursor moves toward the sentinel through previous.
	 */
	public BaseRegion peekLast() {
		BaseRegion node = this.sentinel.previous;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Returns cursor and steps forward; reaching the sentinel ends the walk with null. Cursor must
	 * have been set by a start method first.
	 */
	public BaseRegion nextCursor() {
		BaseRegion node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Backward counterpart of nextCursor: returns cursor, then moves it to cursor's previous,
	 * ending with null at the sentinel.
	 */
	public BaseRegion previousCursor() {
		BaseRegion node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Unlinks nodes one at a time from the front until the sentinel points to itself, then clears
	 * cursor.
	 */
	public void clear() {
		while (true) {
			BaseRegion node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}
			node.unlink();
		}
	}

	public void appendNode(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void pushBack(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * True when the sentinel's next is a real node.
	 */
	public boolean hasEntries() {
		return this.sentinel.next != this.sentinel;
	}

	/**
	 * The sentinel is linked to itself before any insert, because appending reads
	 * sentinel.previous.
	 */
	public NodeList() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public void pushFront(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same as pollLast.
	 */
	public BaseRegion popLast() {
		BaseRegion node = this.sentinel.previous;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	public void prependNode(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same as clear.
	 */
	public void clearAll() {
		while (true) {
			BaseRegion node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}
			node.unlink();
		}
	}

	public static void insertBeforeOther(
			BaseRegion node,
			BaseRegion target) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same as peekLast: starts a backward walk.
	 */
	public BaseRegion lastCursor() {
		BaseRegion node = this.sentinel.previous;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Removes and returns the first node, or null when the list is empty.
	 */
	public BaseRegion pollFirst() {
		BaseRegion node = this.sentinel.next;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	public void pushFirst(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same as nextFirst.
	 */
	public BaseRegion firstCursor() {
		BaseRegion node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public BaseRegion headCursor() {
		BaseRegion node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public BaseRegion removeFirst() {
		BaseRegion node = this.sentinel.next;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	/**
	 * Same as nextCursor.
	 */
	public BaseRegion advanceCursor() {
		BaseRegion node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public BaseRegion advanceCursorAlt() {
		BaseRegion node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public void insertFirst(BaseRegion node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public BaseRegion stepCursor() {
		BaseRegion node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Same as previousCursor.
	 */
	public BaseRegion retreatCursor() {
		BaseRegion node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	public BaseRegion retreatCursorAlt() {
		BaseRegion node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

}
