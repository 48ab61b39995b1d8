package unnamed;

import java.util.Iterator;

/**
 * A doubly linked ring with a sentinel header. The list is empty exactly when header.next is the
 * header itself. cursor holds the node that the next walk step will hand out.
 */
public class CircularList implements Iterable {

    public Base header;
    Base cursor;

    public Iterator forwardIterator() {
        return new RingIterator(this);
    }

    /**
     * A null argument starts at the first element. Reaching the header ends the walk and clears
     * cursor. The successor is saved before the node is returned, so the caller may unlink the
     * returned node without breaking the walk.
     */
    Base stepForward(Base from) {
        Base node;
        if (from == null) {
            node = header.next;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    /**
     * A node that is still linked (prev non-null) is unlinked first, so it sits in one ring at
     * most. Its own links are set before its neighbours are patched. Example: adding B to H<->A
     * gives H<->A<->B<->H.
     */
    public void addLast(Base node) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = header.prev;
        node.next = header;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * The anchor may be any linked node. Passing a list's header makes the node that list's first
     * element.
     */
    public static void insertAfter(Base node, Base anchor) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = anchor;
        node.next = anchor.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Each node is unlinked one at a time until only the header is left.
     */
    public void removeAll() {
        while (true) {
            Base node = header.next;
            if (node == header) {
                return;
            }
            node.unlink();
        }
    }

    /**
     * Returns null on an empty list and leaves it unchanged.
     */
    public Base pollFirst() {
        Base node = header.next;
        if (node == header) {
            return null;
        }
        node.unlink();
        return node;
    }

    @Override
    public Iterator iterator() {
        return new RingIterator(this);
    }

    /**
     * Call only after firstNode has started a walk and has not yet returned null. Once cursor is
     * null, reading node.next throws NullPointerException.
     */
    public Base nextNode() {
        Base node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public Base nextNodeAlt() {
        Base node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public Iterator elementIterator() {
        return new RingIterator(this);
    }

    public Iterator nodeIterator() {
        return new RingIterator(this);
    }

    public Base firstNode() {
        return stepForward(null);
    }

    public void drain() {
        while (true) {
            Base node = header.next;
            if (node == header) {
                return;
            }
            node.unlink();
        }
    }

    public void drainAll() {
        while (true) {
            Base node = header.next;
            if (node == header) {
                return;
            }
            node.unlink();
        }
    }

    public void flush() {
        while (true) {
            Base node = header.next;
            if (node == header) {
                return;
            }
            node.unlink();
        }
    }

    public void appendLink(Base node) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = header.prev;
        node.next = header;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void attachLast(Base node) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = header.prev;
        node.next = header;
        node.prev.next = node;
        node.next.prev = node;
    }

    public Base firstNodeAlt() {
        return stepForward(null);
    }

    public void linkLast(Base node) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = header.prev;
        node.next = header;
        node.prev.next = node;
        node.next.prev = node;
    }

    public Base removeFirst() {
        Base node = header.next;
        if (node == header) {
            return null;
        }
        node.unlink();
        return node;
    }

    public Base takeFirst() {
        Base node = header.next;
        if (node == header) {
            return null;
        }
        node.unlink();
        return node;
    }

    /**
     * The header points to itself both ways, so linking and unlinking never meet a null neighbour
     * at either end.
     */
    public CircularList() {
        header = new Base();
        header.next = header;
        header.prev = header;
    }

    Base stepForwardAlt(Base from) {
        Base node;
        if (from == null) {
            node = header.next;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    Base advanceFrom(Base from) {
        Base node;
        if (from == null) {
            node = header.next;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    Base startFrom(Base from) {
        Base node;
        if (from == null) {
            node = header.next;
        } else {
            node = from;
        }
        if (node == header) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    public Base advance() {
        Base node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public Base nextEntry() {
        Base node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public Base moveNext() {
        Base node = cursor;
        if (node == header) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public void linkTail(Base node) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = header.prev;
        node.next = header;
        node.prev.next = node;
        node.next.prev = node;
    }
}
