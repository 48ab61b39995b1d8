/*
 * Keeps CacheNode objects in a ring around a sentinel header and offers tail appends, insertion
 * after an anchor, removal from the front, clearing and a forward walk. The walk runs on the
 * single cursor field: firstNode or a stepForward variant hands out the first node and parks
 * cursor on its successor, then nextNode and its twins hand out cursor and advance until they meet
 * the header. Several public methods run the same code under different names, so a change to one
 * behaviour must be made in each. Detaching a node is left to CacheNode.unlinkFromQueue.
 */
package unnamed;

import java.util.Iterator;

/**
 * A doubly linked ring with a sentinel header. The list is empty exactly when header.successor is the
 * header itself. cursor holds the node that the next walk step will hand out.
 */
public class CircularList implements Iterable {

    /**
     * Sentinel that holds no data: its successor is the first node and its predecessor the last,
     * so appends and front removals need no empty-list special case.
     */
    public CacheNode header;
    /**
     * There is one cursor per list, so two walks interleaved on the same list disturb each other;
     * it is null before any walk and after a walk ends.
     */
    CacheNode cursor;

    /**
     * forwardIterator, iterator, elementIterator and nodeIterator each build a fresh RingIterator
     * over this list.
     */
    public Iterator forwardIterator() {
        return new RingIterator(this);
    }

    /**
     * Starts at from, or at the first node when from is null, returns that node and moves cursor
     * to its successor; starting on the header returns null and clears cursor. Example: in
     * H<->A<->B, stepForward(null) returns A and leaves cursor on B. stepForwardAlt, advanceFrom
     * and startFrom run the same code.
     */
    CacheNode stepForward(CacheNode from) {
        CacheNode node;
        if (from == null) {
            node = header.successor;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.successor;
            return node;
        }
    }

    /**
     * A node that is still linked (predecessor non-null) is unlinked first, so it sits in one ring at
     * most. Its own links are set before its neighbours are patched. Example: adding B to H<->A
     * gives H<->A<->B<->H.
     */
    public void addLast(CacheNode node) {
        if (node.predecessor != null) {
            node.unlinkFromQueue();
        }
        node.predecessor = header.predecessor;
        node.successor = header;
        // node.predecessor now holds the old tail, so this patches the old tail and the next line
        // patches the header; on an empty ring both are the header, giving H<->node<->H.
        node.predecessor.successor = node;
        node.successor.predecessor = node;
    }

    /**
     * The anchor must already be linked, since its successor is read and patched. Example:
     * insertAfter(X, A) on H<->A<->B gives H<->A<->X<->B.
     */
    public static void insertAfter(CacheNode node, CacheNode anchor) {
        if (node.predecessor != null) {
            node.unlinkFromQueue();
        }
        node.predecessor = anchor;
        node.successor = anchor.successor;
        node.predecessor.successor = node;
        node.successor.predecessor = node;
    }

    /**
     * The loop ends only when the header links back to itself, so each unlinkFromQueue call must
     * take the front node out of the ring; an empty list returns at once. drain, drainAll and
     * flush run this same loop.
     */
    public void removeAll() {
        while (true) {
            CacheNode node = header.successor;
            if (node == header) {
                return;
            }
            node.unlinkFromQueue();
        }
    }

    /**
     * Returns null on an empty list, otherwise the detached former first node; removeFirst and
     * takeFirst behave identically.
     */
    public CacheNode pollFirst() {
        CacheNode node = header.successor;
        if (node == header) {
            return null;
        }
        node.unlinkFromQueue();
        return node;
    }

    @Override
    public Iterator iterator() {
        return new RingIterator(this);
    }

    /**
     * Call only after firstNode has started a walk and has not yet returned null. Once cursor is
     * null, reading node.successor throws NullPointerException.
     */
    public CacheNode nextNode() {
        // Example: in H<->A, firstNode returns A and leaves cursor on H, so this call returns null
        // and clears cursor. nextNodeAlt, advance, nextEntry and moveNext share these steps.
        CacheNode node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.successor;
        return node;
    }

    public CacheNode nextNodeAlt() {
        CacheNode node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.successor;
        return node;
    }

    public Iterator elementIterator() {
        return new RingIterator(this);
    }

    public Iterator nodeIterator() {
        return new RingIterator(this);
    }

    /**
     * Begins a walk; on an empty list it returns null and leaves cursor null. firstNodeAlt does
     * the same.
     */
    public CacheNode firstNode() {
        return stepForward(null);
    }

    public void drain() {
        while (true) {
            CacheNode node = header.successor;
            if (node == header) {
                return;
            }
            node.unlinkFromQueue();
        }
    }

    public void drainAll() {
        while (true) {
            CacheNode node = header.successor;
            if (node == header) {
                return;
            }
            node.unlinkFromQueue();
        }
    }

    public void flush() {
        while (true) {
            CacheNode node = header.successor;
            if (node == header) {
                return;
            }
            node.unlinkFromQueue();
        }
    }

    /**
     * Same tail append as addLast, as are attachLast, linkLast and linkTail.
     */
    public void appendLink(CacheNode node) {
        if (node.predecessor != null) {
            node.unlinkFromQueue();
        }
        node.predecessor = header.predecessor;
        node.successor = header;
        node.predecessor.successor = node;
        node.successor.predecessor = node;
    }

    public void attachLast(CacheNode node) {
        if (node.predecessor != null) {
            node.unlinkFromQueue();
        }
        node.predecessor = header.predecessor;
        node.successor = header;
        node.predecessor.successor = node;
        node.successor.predecessor = node;
    }

    public CacheNode firstNodeAlt() {
        return stepForward(null);
    }

    public void linkLast(CacheNode node) {
        if (node.predecessor != null) {
            node.unlinkFromQueue();
        }
        node.predecessor = header.predecessor;
        node.successor = header;
        node.predecessor.successor = node;
        node.successor.predecessor = node;
    }

    public CacheNode removeFirst() {
        CacheNode node = header.successor;
        if (node == header) {
            return null;
        }
        node.unlinkFromQueue();
        return node;
    }

    public CacheNode takeFirst() {
        CacheNode node = header.successor;
        if (node == header) {
            return null;
        }
        node.unlinkFromQueue();
        return node;
    }

    /**
     * Self-linking the header creates the empty state that every header.successor == header check
     * relies on; without it the first append would read a null predecessor.
     */
    public CircularList() {
        header = new CacheNode();
        header.successor = header;
        header.predecessor = header;
    }

    CacheNode stepForwardAlt(CacheNode from) {
        CacheNode node;
        if (from == null) {
            node = header.successor;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.successor;
            return node;
        }
    }

    CacheNode advanceFrom(CacheNode from) {
        CacheNode node;
        if (from == null) {
            node = header.successor;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.successor;
            return node;
        }
    }

    CacheNode startFrom(CacheNode from) {
        CacheNode node;
        if (from == null) {
            node = header.successor;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.successor;
            return node;
        }
    }

    public CacheNode advance() {
        CacheNode node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.successor;
        return node;
    }

    public CacheNode nextEntry() {
        CacheNode node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.successor;
        return node;
    }

    public CacheNode moveNext() {
        CacheNode node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.successor;
        return node;
    }

    public void linkTail(CacheNode node) {
        if (node.predecessor != null) {
            node.unlinkFromQueue();
        }
        node.predecessor = header.predecessor;
        node.successor = header;
        node.predecessor.successor = node;
        node.successor.predecessor = node;
    }
}
