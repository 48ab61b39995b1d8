/*
 * Keeps BaseRegion nodes in a circular doubly linked ring around a sentinel node that marks both
 * ends. append inserts a node just before the sentinel, at the tail. firstNode or startNode return
 * the head and park the cursor on its successor, and next, nextEntry or nextElement then return
 * the cursor and advance it. Each of these returns null and clears the cursor on reaching the
 * sentinel. One of the start methods must be called first, because a null cursor is dereferenced.
 */
package unnamed;

public class NodeRing {
	BaseRegion cursor;
	BaseRegion sentinel;

	public BaseRegion next() {
		BaseRegion node = this.cursor;

		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	public NodeRing()
	{
		// The sentinel links to itself, so sentinel.next == sentinel means the ring is empty, and
		// insertion needs no null checks.
		this.sentinel = new BaseRegion();
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public BaseRegion firstNode()
	{
		BaseRegion node = this.sentinel.next;

		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	public BaseRegion nextEntry()
	{
		BaseRegion node = this.cursor;

		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	public void append(BaseRegion entry)
	{
		// A non-null previous means the entry is already linked, so unlinking first keeps it from
		// sitting in two places.
		if (entry.previous != null)
		{
			entry.unlink();
		}

		// For example, with ring S<->A, appending B sets B.previous=A and B.next=S, then A.next=B
		// and S.previous=B. The first line must run before the last two, which go through
		// entry.previous.
		entry.previous = this.sentinel.previous;
		entry.next = this.sentinel;
		entry.previous.next = entry;
		entry.next.previous = entry;
	}

	public BaseRegion startNode()
	{
		BaseRegion node = this.sentinel.next;

		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	public BaseRegion nextElement()
	{
		BaseRegion node = this.cursor;

		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

}
