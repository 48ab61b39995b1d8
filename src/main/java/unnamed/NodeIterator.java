/*
 * Walks a NodeList forward from the node after its sentinel, returning each BaseRegion once, and
 * can remove the node most recently returned. Several methods are duplicates under other names.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over a NodeList; next returns null at the end instead of throwing
 * NoSuchElementException.
 */
public class NodeIterator implements Iterator {

	/**
	 * Set by every next-style call, including to null at the end. Removal therefore works only
	 * right after a node was returned.
	 */
	BaseRegion lastReturned = null;

	NodeList list;

	/**
	 * Next node to return. It is null when no list is attached or after the end was reported.
	 */
	BaseRegion cursor;

	void attachList(NodeList list) {
		this.list = list;
		this.reset();
	}

	void setList(NodeList list) {
		this.list = list;
		this.reset();
	}

	/**
	 * Must follow any change of list, so the cursor starts at the new list's first node instead of
	 * the old list's.
	 */
	void reset() {
		this.cursor = list != null ? list.sentinel.next : null;
		this.lastReturned = null;
	}

	/**
	 * Unlinks the last returned node. The cursor has already moved past it, so the walk continues.
	 * A second call with no next in between throws IllegalStateException.
	 */
	public void removeLastReturned() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		this.lastReturned = null;
	}

	public void removeLastReturnedAlt() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		this.lastReturned = null;
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		this.lastReturned = null;
	}

	void switchList(NodeList list) {
		this.list = list;
		this.reset();
	}

	void rebindList(NodeList list) {
		this.list = list;
		this.reset();
	}

	public Object nextElement() {
		BaseRegion node = this.cursor;
		if (node == this.list.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}
		this.lastReturned = node;
		return node;
	}

	NodeIterator(NodeList list) {
		this.setList(list);
	}

	@Override
	public boolean hasNext() {
		// False at the sentinel or once the end has been reported. Check it before next, because
		// next on a null cursor dereferences null.
		return cursor != this.list.sentinel && this.cursor != null;
	}

	public Object nextEntry() {
		BaseRegion node = this.cursor;
		if (node == this.list.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}
		this.lastReturned = node;
		return node;
	}

	public Object nextItem() {
		BaseRegion node = this.cursor;
		if (node == this.list.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}
		this.lastReturned = node;
		return node;
	}

	@Override
	public Object next() {
		// At the sentinel it returns null and clears the cursor instead of throwing
		// NoSuchElementException.
		BaseRegion node = this.cursor;
		if (node == this.list.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}
		this.lastReturned = node;
		return node;
	}

	public void removeLastReturnedB() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		this.lastReturned = null;
	}

	public Object nextValue() {
		BaseRegion node = this.cursor;
		if (node == this.list.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}
		this.lastReturned = node;
		return node;
	}

	public void removeLastReturnedC() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		this.lastReturned = null;
	}

	public boolean hasMore() {
		return cursor != this.list.sentinel && this.cursor != null;
	}

}
