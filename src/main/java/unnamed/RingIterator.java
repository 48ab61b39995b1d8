/*
 * Walks the nodes of a CircularList by their successor links, starting just after the header node
 * and stopping when it comes back to it. At the end it returns null and clears next instead of
 * throwing. The remove-style methods unlink the node returned last and then clear it. Several
 * methods are aliases of next or remove.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over a CircularList.
 */
public class RingIterator implements Iterator {

    /**
     * This does the same as next and nextNode. It records the returned node so the remove methods
     * know what to unlink.
     */
    public Object nextEntry() {
        // the header node marks the end of the ring
        CacheNode node = next;
        if (node == owner.header) {
            node = null;
            next = null;
        } else {
            next = node.successor;
        }
        lastReturned = node;
        return node;
    }

    @Override
    public Object next() {
        CacheNode node = next;
        if (node == owner.header) {
            node = null;
            next = null;
        } else {
            next = node.successor;
        }
        lastReturned = node;
        return node;
    }

    public void discardLast() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        // next was already moved past this node, so unlinking it does not break the walk.
        lastReturned.unlinkFromQueue();
        // Clearing this makes a second remove without a new next throw IllegalStateException.
        lastReturned = null;
    }

    @Override
    public void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.unlinkFromQueue();
        lastReturned = null;
    }

    public Object nextNode() {
        CacheNode node = next;
        if (node == owner.header) {
            node = null;
            next = null;
        } else {
            next = node.successor;
        }
        lastReturned = node;
        return node;
    }

    /**
     * advance and nextItem only delegate to nextNode.
     */
    public Object advance() {
        final Object rc = nextNode();
        return rc;
    }

    public void unlinkLast() {
        remove();
    }

    public Object nextItem() {
        final Object rc = nextNode();
        return rc;
    }

    public boolean hasMoreNodes() {
		return (next != owner.header);
	}

    CacheNode next, lastReturned;

    CircularList owner;

    RingIterator(CircularList owner) {
        this.owner = owner;
        // If header.successor is the header itself, hasNext is false straight away.
        next = this.owner.header.successor;
        lastReturned = null;
    }

    @Override
    public boolean hasNext() {
        return (next != owner.header);
    }

    /**
     * dropLast, eraseLast and unlinkLast all delegate to remove.
     */
    public void dropLast() {
        remove();
    }

    public void eraseLast() {
        remove();
    }
}
