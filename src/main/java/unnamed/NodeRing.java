package unnamed;

/**
 * Circular doubly linked list around a sentinel that marks both the head and the tail of the ring.
 */
public class NodeRing {
	BaseEntry cursor;
	BaseEntry sentinel;

	public BaseEntry next() {
		BaseEntry node = this.cursor;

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
		this.sentinel = new BaseEntry();
		// A self-linked sentinel is the empty ring, so append needs no null checks.
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	/**
	 * Sets the cursor, which next, nextEntry and nextElement then advance, each returning null
	 * once it reaches the sentinel.
	 */
	public BaseEntry firstNode()
	{
		BaseEntry node = this.sentinel.next;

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

	public BaseEntry nextEntry()
	{
		BaseEntry node = this.cursor;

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

	public void append(BaseEntry entry)
	{
		// A non-null prev means the entry is already linked, so unlinking first keeps it from
		// sitting in two places.
		if (entry.prev != null)
		{
			entry.unlink();
		}

		// Inserts just before the sentinel, so entries stay in append order.
		entry.prev = this.sentinel.prev;
		entry.next = this.sentinel;
		entry.prev.next = entry;
		entry.next.prev = entry;
	}

	public BaseEntry startNode()
	{
		BaseEntry node = this.sentinel.next;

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

	public BaseEntry nextElement()
	{
		BaseEntry node = this.cursor;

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
