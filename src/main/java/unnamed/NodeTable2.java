/*
 * Keeps up to a fixed number of nodes in a packed array in insertion order, and maps each node's
 * nameKey and previousNameKey to that node through two HashMaps that must stay in step with the
 * array. The add methods check for a duplicate nameKey, create a node with createNode, set its
 * keys, append it and index it. Removal finds the node's slot by identity, shifts the tail left
 * and then drops its index entries. Rekeying unindexes, calls setKeys and reindexes, leaving the
 * array slot alone. Sorting reorders only the array, so the maps stay valid. Every method with a
 * try block rethrows any RuntimeException, including its own guard IllegalStateExceptions, through
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Fixed-capacity node table kept in insertion order in nodes[0..size()), with two hash indexes:
 * nameKey to node and previousNameKey to node. Subclasses supply node and array creation.
 */
public abstract class NodeTable2 {
    /**
     * Supplies the backing array for the requested size; the constructor is its only caller here,
     * so the subclass decides nodes.length.
     */
    abstract Bounds2[] allocateNodes(int count, int i);

    /**
     * Primary index from nameKey to node; every lookup consults it before indexByPreviousName.
     */
    HashMap indexByName;
    /**
     * Alternate index from previousNameKey to node; each key maps to at most one node, because the
     * indexing methods clear the displaced node's previousNameKey.
     */
    HashMap indexByPreviousName;
    // Stored scaled by an encoding multiplier; the real count is count * -1595213487.
    int count;

    static Context sharedRegistry;

    /**
     * Stored scaled like count but with its own multiplier; isFull decodes it with -1177259493
     * before comparing it with the decoded count.
     */
    final int capacity;
    /**
     * Only slots below the decoded count hold live nodes; getAt, getNodeAt and getNode refuse any
     * higher index.
     */
    Bounds2[] nodes;
    /**
     * Null makes the sort methods use natural ordering; the setters either install the first
     * comparator or append to a ComparatorChain.
     */
    Comparator comparator;

    NodeTable2(int size) {
        try {
            count = 0;
            comparator = null;
            // Capacity stays scaled, so it must only be read through its decoding multiplier, as
            // isFull does.
            capacity = 1613436947 * size;
            nodes = allocateNodes(size, -1808909632);
            // Both maps start at one eighth of the size and grow on demand; a size of 0 to 7 gives
            // an initial capacity of 0, which HashMap accepts.
            indexByName = new HashMap(size / 8);
            indexByPreviousName = new HashMap(size / 8);
        } catch (RuntimeException e) {
            // If nothing earlier fails, a negative size makes new HashMap throw
            // IllegalArgumentException, which reaches the caller wrapped with this tag.
            throw ErrorWrapper.wrap(e, "sr.<init>(" + ')');
        }
    }

    public void reset(int unused) {
        try {
            // Zero is zero under any scaling, so no multiplier is needed to empty the count.
            count = 0;
            // Nulls every slot, not just the live ones, so the table holds no node references
            // afterwards.
            Arrays.fill(nodes, null);
            indexByName.clear();
            indexByPreviousName.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bi(" + ')');
        }
    }

    public int getCount(int unused) {
        try {
            // Decodes the stored count into the number of live nodes, the same value size() and
            // count() return.
            return count * -1595213487;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bz(" + ')');
        }
    }

    /**
     * A table with count equal to capacity reports full. Any other guard than 653055413 makes the full
     * case throw.
     */
    public boolean isFull(int guard) {
        try {
            if (count * -1595213487 == capacity * -1177259493) {
                if (guard != 653055413) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bt(" + ')');
        }
    }

    /**
     * Checks the primary index first, then the alternate one. A key failing hasHashFlag is never
     * looked up.
     */
    public boolean containsKey(CacheKey key, byte guard) {
        try {
            if (!key.hasHashFlag((short) -13100)) {
                return false;
            }

            // A primary hit is reported before the alternate index is checked; with guard 1 or
            // more that hit throws instead.
            if (indexByName.containsKey(key)) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return indexByPreviousName.containsKey(key);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bf(" + ')');
        }
    }

    final void append2(Bounds2 node, int unused) {
        try {
            // Adding the encoding step raises the decoded count by one, and the node goes into the
            // new last live slot; for example, a decoded count of 3 becomes 4 and the node lands
            // in nodes[3].
            count += 1352134577;
            nodes[count * -1595213487 - 1] = node;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.be(" + ')');
        }
    }

    Bounds2 findByKey(CacheKey key, int guard) {
        try {
            // A key failing hasHashFlag is treated as absent; the guard only throws for
            // -650613019, which no caller in this class passes.
            if (!key.hasHashFlag((short) -1374)) {
                if (guard == -650613019) {
                    throw new IllegalStateException();
                }

                return null;
            }

            // The cast holds because every put in this class stores a Bounds2 value.
            return (Bounds2) indexByName.get(key);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bm(" + ')');
        }
    }

    /**
     * A previousNameKey can belong to only one node in indexByPreviousName. When another node
     * already held it, that node's previousNameKey is cleared so a later removal cannot drop the
     * new owner's entry.
     */
    final void registerNode(Bounds2 node) {
        // Overwrites any earlier entry under the same nameKey; the add methods reject such
        // duplicates before indexing.
        indexByName.put(node.nameKey, node);

        if (null != node.previousNameKey) {
            Bounds2 previous = (Bounds2) indexByPreviousName.put(node.previousNameKey, node);

            if (previous != null && node != previous) {
                previous.previousNameKey = null;
            }
        }
    }

    /**
     * Removes by primary key only. A key present solely as some node's previousNameKey returns
     * false.
     */
    public final boolean removeByKey(CacheKey key, int guard) {
        try {
            // Searches only the primary index, the same way removeKey, removeEntry and deleteKey
            // do without a guard.
            Bounds2 node = findByKey(key, -728553515);

            if (node == null) {
                if (guard >= 242637186) {
                    throw new IllegalStateException();
                }

                return false;
            }

            // dropNode takes the node out of the array first and out of both maps after, so no
            // lookup finds it on return.
            dropNode(node, -1907086989);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bg(" + ')');
        }
    }

    Bounds2 getByAltKey(CacheKey key) {
        // Same gate and alternate lookup as getFromAltIndex, without the guard or the wrapping.
        if (!key.hasHashFlag((short) -7486)) {
            return null;
        }

        return (Bounds2) indexByPreviousName.get(key);
    }

    /**
     * Primary keys are unique: adding a nameKey that is already indexed throws
     * IllegalStateException. The node is appended before indexing, so a full array fails before
     * any index changes.
     */
    Bounds2 addNode(CacheKey keyA, CacheKey keyB, int unused) {
        try {
            // The duplicate check runs before createNode, so a rejected key creates no node.
            if (findByKey(keyA, 218446283) != null) {
                throw new IllegalStateException();
            }

            Bounds2 node = createNode((byte) 35);
            // setKeys must run before putNode, which reads nameKey and previousNameKey to build
            // both index entries.
            node.setKeys(keyA, keyB, -1893783857);
            append2(node, 1325537687);
            putNode(node, (byte) -18);
            return node;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bq(" + ')');
        }
    }

    public final Bounds2 getNode(int index, int guard) {
        try {
            // A negative index goes straight to ArrayIndexOutOfBoundsException; for any other
            // index, a guard other than -194587924 throws IllegalStateException even when the
            // index is valid.
            if (index >= 0) {
                if (guard != -194587924) {
                    throw new IllegalStateException();
                }

                // Bounded by the decoded count, so slots past the live nodes are never returned;
                // with 4 live nodes, index 4 falls through to the exception.
                if (index < -1595213487 * count) {
                    return nodes[index];
                }

                if (guard != -194587924) {
                    throw new IllegalStateException();
                }
            }

            throw new ArrayIndexOutOfBoundsException(index);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.ba(" + ')');
        }
    }

    public final void sortNodes(byte guard) {
        try {
            // With no comparator, guard 104 is required and the nodes are sorted by natural
            // ordering, which throws ClassCastException unless they are Comparable.
            if (null == comparator) {
                if (guard != 104) {
                    throw new IllegalStateException();
                }

                // Only the live range is sorted, so the null slots past it never reach the sort.
                Arrays.sort(nodes, 0, count * -1595213487);
            } else {
                Arrays.sort(nodes, 0, -1595213487 * count, comparator);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bk(" + ')');
        }
    }

    final void replaceNode(Bounds2 node, CacheKey keyA, CacheKey keyB, int unused) {
        try {
            // Unindexing must use the old keys before setKeys replaces them, or stale entries
            // would stay in both maps; removeNode throws if the node is not indexed under its
            // nameKey.
            removeNode(node, (short) 13065);
            node.setKeys(keyA, keyB, -1893783857);
            // Reindexes under the new keys; the node keeps its array slot.
            putNode(node, (byte) -60);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bs(" + ')');
        }
    }

    final int indexOfNode(Bounds2 node, int guard) {
        try {
            // Linear scan by reference, so an equal but distinct node does not match; with an
            // empty table the body never runs and any guard returns -1.
            for (int k = 0; k < count * -1595213487; k++) {
                if (guard != 715861802) {
                    throw new IllegalStateException();
                }

                if (node == nodes[k]) {
                    if (guard != 715861802) {
                        throw new IllegalStateException();
                    }

                    return k;
                }
            }

            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bj(" + ')');
        }
    }

    Bounds2 getByKey(CacheKey key) {
        // Same gate as findByKey, without the guard or the wrapping.
        if (!key.hasHashFlag((short) -15786)) {
            return null;
        }

        return (Bounds2) indexByName.get(key);
    }

    /**
     * Throws if nameKey was not indexed, which catches removing a node twice. A previousNameKey
     * cleared by a newer owner is skipped, so that owner's entry is kept.
     */
    final void removeNode(Bounds2 node, short guard) {
        try {
            if (indexByName.remove(node.nameKey) == null) {
                throw new IllegalStateException();
            }

            if (null != node.previousNameKey) {
                // Any guard of 255 or less throws when the node has a previousNameKey; every
                // caller in this class passes a larger value.
                if (guard <= 255) {
                    throw new IllegalStateException();
                }

                indexByPreviousName.remove(node.previousNameKey);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bo(" + ')');
        }
    }

    final void appendNode(Bounds2 node) {
        // Same stepping and slot choice as append2, without the wrapping.
        count += 1352134577;
        nodes[count * -1595213487 - 1] = node;
    }

    final void removeAt(int index, byte guard) {
        try {
            // The count drops first, so the test and the copy length use the new size; with 5 live
            // nodes, removing index 1 makes the count 4 and copies 3 references from nodes[2..5)
            // down to nodes[1..4).
            count -= 1352134577;

            // Removing the last live node needs no shift, because its index equals the new count.
            if (index < count * -1595213487) {
                // Both callers pass a negative guard, so this throw never fires from within the
                // class.
                if (guard >= 16) {
                    throw new IllegalStateException();
                }

                System.arraycopy(nodes, 1 + index, nodes, index, count * -1595213487 - index);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.br(" + ')');
        }
    }

    /**
     * Supplies the fresh node that the add methods key, append and index; the byte argument is not
     * read in this class.
     */
    abstract Bounds2 createNode(byte unused);

    public boolean hasKey(CacheKey key) {
        // Same two-index check as containsKey without the guard, and the same as hasEntry,
        // hasKeyEntry and hasMatch.
        if (!key.hasHashFlag((short) -24068)) {
            return false;
        }

        if (indexByName.containsKey(key)) {
            return true;
        } else {
            return indexByPreviousName.containsKey(key);
        }
    }

    public final void clearComparator(int unused) {
        try {
            // Only clears the setting; the nodes keep their current order until the next sort.
            comparator = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bl(" + ')');
        }
    }

    public void clear() {
        // Same steps as reset and clearAll, without the wrapping.
        count = 0;
        Arrays.fill(nodes, null);
        indexByName.clear();
        indexByPreviousName.clear();
    }

    abstract Bounds2 newNode();

    /**
     * Same ownership rule as registerNode: a displaced alt-key owner loses its previousNameKey. The
     * callers pass negative b so the guards do not fire.
     */
    final void putNode(Bounds2 node, byte guard) {
        try {
            // Overwrites any node under this nameKey; the add methods reject duplicates first, and
            // the rekey methods unindex first.
            indexByName.put(node.nameKey, node);

            if (null != node.previousNameKey) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }

                Bounds2 existing = (Bounds2) indexByPreviousName.put(node.previousNameKey, node);

                if (existing != null) {
                    if (guard >= 0) {
                        return;
                    }

                    if (node != existing) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }

                        existing.previousNameKey = null;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bn(" + ')');
        }
    }

    abstract Bounds2[] newNodeArray(int size);

    Bounds2 findByAltKey(CacheKey key) {
        // Same gate and alternate lookup as getFromAltIndex, without the guard.
        if (!key.hasHashFlag((short) 702)) {
            return null;
        }

        return (Bounds2) indexByPreviousName.get(key);
    }

    public void clearAll() {
        // Same steps as clear.
        count = 0;
        Arrays.fill(nodes, null);
        indexByName.clear();
        indexByPreviousName.clear();
    }

    public Bounds2 find(CacheKey key, byte guard) {
        try {
            // Primary index first; a node found there is returned only for guard 1, and any other
            // guard throws.
            Bounds2 node = findByKey(key, 1360353565);

            if (null != node) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                return node;
            }

            // -996360738 is below getFromAltIndex's throw threshold, so a key failing hasHashFlag
            // yields null here.
            node = getFromAltIndex(key, -996360738);
            return node;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.by(" + ')');
        }
    }

    public int size() {
        // Decoded count of live nodes.
        return count * -1595213487;
    }

    final void updateNode(Bounds2 node, CacheKey keyA, CacheKey keyB) {
        // Same unindex, setKeys and reindex sequence as replaceNode, without the wrapping.
        removeNode(node, (short) 12878);
        node.setKeys(keyA, keyB, -1893783857);
        putNode(node, (byte) -58);
    }

    public boolean hasEntry(CacheKey key) {
        if (!key.hasHashFlag((short) -27658)) {
            return false;
        }

        if (indexByName.containsKey(key)) {
            return true;
        } else {
            return indexByPreviousName.containsKey(key);
        }
    }

    /**
     * Scales count by -1595213487, so this bound is the decoded size.
     */
    public final Bounds2 getAt(int index) {
        if (index < 0 || index >= -1595213487 * count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }

        return nodes[index];
    }

    public int count() {
        // Same decoded value as size().
        return count * -1595213487;
    }

    public boolean hasKeyEntry(CacheKey key) {
        if (!key.hasHashFlag((short) -29512)) {
            return false;
        }

        if (indexByName.containsKey(key)) {
            return true;
        } else {
            return indexByPreviousName.containsKey(key);
        }
    }

    public Bounds2 lookup(CacheKey key) {
        // Same primary-then-alternate order as find, without a guard; a nameKey match wins over
        // another node whose previousNameKey equals the same key.
        Bounds2 node = findByKey(key, -1027492456);

        if (null != node) {
            return node;
        }

        node = getFromAltIndex(key, -1167355133);
        return node;
    }

    public Bounds2 lookupNode(CacheKey key) {
        // Same lookup order as lookup.
        Bounds2 node = findByKey(key, 152124491);

        if (null != node) {
            return node;
        }

        node = getFromAltIndex(key, -1615508885);
        return node;
    }

    public final void setComparator(Comparator comp) {
        // The first comparator is stored as is; later ones are appended only when the stored one
        // is a ComparatorChain, otherwise comp is dropped.
        if (null == comparator) {
            comparator = comp;
            return;
        }

        if (comparator instanceof ComparatorChain) {
            ((ComparatorChain) comparator).appendComparator(comp, 155708506);
        }
    }

    public Bounds2 resolve(CacheKey key) {
        // Same lookup order as lookup.
        Bounds2 node = findByKey(key, 1387085890);

        if (null != node) {
            return node;
        }

        node = getFromAltIndex(key, -1152065639);
        return node;
    }

    public final boolean removeKey(CacheKey key) {
        // Primary-only removal, as in removeByKey without the guard.
        Bounds2 node = findByKey(key, -697955018);

        if (node == null) {
            return false;
        }

        dropNode(node, -1907086989);
        return true;
    }

    Bounds2 addDefault(CacheKey key, byte unused) {
        try {
            // Passes null as the second key, so only the first key is checked for a duplicate.
            Bounds2 result = addNode(key, null, 1401945672);
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bv(" + ')');
        }
    }

    Bounds2 findNodeByKey(CacheKey key) {
        if (!key.hasHashFlag((short) -21363)) {
            return null;
        }

        return (Bounds2) indexByName.get(key);
    }

    Bounds2 insertNode(CacheKey keyA, CacheKey keyB) {
        // Same duplicate check, creation, append and indexing as addNode, without the wrapping.
        if (findByKey(keyA, 1851685454) != null) {
            throw new IllegalStateException();
        }

        Bounds2 node = createNode((byte) -71);
        node.setKeys(keyA, keyB, -1893783857);
        append2(node, -1248546419);
        putNode(node, (byte) -51);
        return node;
    }

    public boolean hasMatch(CacheKey key) {
        if (!key.hasHashFlag((short) -209)) {
            return false;
        }

        if (indexByName.containsKey(key)) {
            return true;
        } else {
            return indexByPreviousName.containsKey(key);
        }
    }

    public final boolean removeEntry(CacheKey key) {
        // Same primary-only removal as removeKey.
        Bounds2 node = findByKey(key, 750039820);

        if (node == null) {
            return false;
        }

        dropNode(node, -1907086989);
        return true;
    }

    public final boolean deleteKey(CacheKey key) {
        // Same primary-only removal as removeKey.
        Bounds2 node = findByKey(key, -1176123661);

        if (node == null) {
            return false;
        }

        dropNode(node, -1907086989);
        return true;
    }

    Bounds2 getFromAltIndex(CacheKey key, int guard) {
        try {
            if (!key.hasHashFlag((short) -29305)) {
                // Only a guard of -613085964 or higher throws; every lookup caller here passes a
                // lower value, so a failing key gives null.
                if (guard >= -613085964) {
                    throw new IllegalStateException();
                }

                return null;
            }

            return (Bounds2) indexByPreviousName.get(key);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bp(" + ')');
        }
    }

    final void removeFromArray(Bounds2 node) {
        // Same array-then-index removal as dropNode, unwrapped; a node missing from the array
        // leaves both maps untouched.
        int index = indexOfNode(node, 715861802);

        if (-1 == index) {
            return;
        }

        removeAt(index, (byte) -119);
        removeNode(node, (short) 20905);
    }

    Bounds2 addNodeWithKeys(CacheKey keyA, CacheKey keyB) {
        // Same steps as addNode, unwrapped.
        if (findByKey(keyA, 1625247759) != null) {
            throw new IllegalStateException();
        }

        Bounds2 node = createNode((byte) 43);
        node.setKeys(keyA, keyB, -1893783857);
        append2(node, -1453818748);
        putNode(node, (byte) -56);
        return node;
    }

    Bounds2 findByPrimary(CacheKey key) {
        // Same gate and primary lookup as findByKey, without a guard.
        if (!key.hasHashFlag((short) -23217)) {
            return null;
        }

        return (Bounds2) indexByName.get(key);
    }

    /**
     * A node not in the array is silently ignored and its index entries stay. guard has no effect.
     */
    final void dropNode(Bounds2 node, int guard) {
        try {
            // The position is found by reference through the guarded scan; its guard value is the
            // one that scan requires.
            int idx = indexOfNode(node, 715861802);

            if (-1 == idx) {
                if (guard != -1907086989) {
                }

                return;
            }

            // The array shift runs before removeNode, so the tail is already packed when the index
            // entries go.
            removeAt(idx, (byte) -62);
            removeNode(node, (short) 12018);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bc(" + ')');
        }
    }

    public final Bounds2 getNodeAt(int index) {
        // Same bound on the decoded count as getAt.
        if (index < 0 || index >= -1595213487 * count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }

        return nodes[index];
    }

    public final void sortAll() {
        // Same sort as sortNodes, without the guard.
        if (null == comparator) {
            Arrays.sort(nodes, 0, count * -1595213487);
        } else {
            Arrays.sort(nodes, 0, -1595213487 * count, comparator);
        }
    }

    public final void sortNodesAgain() {
        // Same sort as sortNodes, without the guard.
        if (null == comparator) {
            Arrays.sort(nodes, 0, count * -1595213487);
        } else {
            Arrays.sort(nodes, 0, -1595213487 * count, comparator);
        }
    }

    final void updateNodeKeys(Bounds2 node, CacheKey keyA, CacheKey keyB) {
        // Same rekey sequence as replaceNode.
        removeNode(node, (short) 19222);
        node.setKeys(keyA, keyB, -1893783857);
        putNode(node, (byte) -52);
    }

    public final void resetComparator() {
        // Same as clearComparator, unwrapped.
        comparator = null;
    }

    final void rebindNode(Bounds2 node, CacheKey keyA, CacheKey keyB) {
        // Same rekey sequence as replaceNode.
        removeNode(node, (short) 1911);
        node.setKeys(keyA, keyB, -1893783857);
        putNode(node, (byte) -98);
    }

    final int indexOf(Bounds2 node) {
        // Same reference scan as indexOfNode, without the guard.
        for (int k = 0; k < count * -1595213487; k++) {
            if (node == nodes[k]) {
                return k;
            }
        }

        return -1;
    }

    final int locateNode(Bounds2 node) {
        // Same reference scan as indexOfNode, without the guard.
        for (int k = 0; k < count * -1595213487; k++) {
            if (node == nodes[k]) {
                return k;
            }
        }

        return -1;
    }

    final void unlinkNode(Bounds2 node) {
        // Same as removeNode without the guard; a missing nameKey throws an unwrapped
        // IllegalStateException.
        if (indexByName.remove(node.nameKey) == null) {
            throw new IllegalStateException();
        }

        if (null != node.previousNameKey) {
            indexByPreviousName.remove(node.previousNameKey);
        }
    }

    public final void setComparatorA(Comparator comp) {
        // Same install-or-append rule as setComparator.
        if (null == comparator) {
            comparator = comp;
            return;
        }

        if (comparator instanceof ComparatorChain) {
            ((ComparatorChain) comparator).appendComparator(comp, -828167052);
        }
    }

    final void indexNode(Bounds2 node) {
        // Same indexing and ownership rule as registerNode.
        indexByName.put(node.nameKey, node);

        if (null != node.previousNameKey) {
            Bounds2 existing = (Bounds2) indexByPreviousName.put(node.previousNameKey, node);

            if (existing != null && node != existing) {
                existing.previousNameKey = null;
            }
        }
    }

    public final void setSortOrder(Comparator comp, int guard) {
        try {
            // The guard matters only when installing the first comparator; appending to a chain
            // ignores it.
            if (null == comparator) {
                if (guard != -589206410) {
                    throw new IllegalStateException();
                }

                comparator = comp;
                return;
            }

            if (comparator instanceof ComparatorChain) {
                ((ComparatorChain) comparator).appendComparator(comp, 1210153578);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.cb(" + ')');
        }
    }

    final void storeNode(Bounds2 node) {
        // Same indexing and ownership rule as registerNode.
        indexByName.put(node.nameKey, node);

        if (null != node.previousNameKey) {
            Bounds2 existing = (Bounds2) indexByPreviousName.put(node.previousNameKey, node);

            if (existing != null && node != existing) {
                existing.previousNameKey = null;
            }
        }
    }

    final void addToIndex(Bounds2 node) {
        // Same indexing and ownership rule as registerNode.
        indexByName.put(node.nameKey, node);

        if (null != node.previousNameKey) {
            Bounds2 existing = (Bounds2) indexByPreviousName.put(node.previousNameKey, node);

            if (existing != null && node != existing) {
                existing.previousNameKey = null;
            }
        }
    }

    /**
     * The copy length uses the decoding multiplier, so the copied span is the decoded tail.
     */
    final void removeAtSlot(int index) {
        count -= 1352134577;

        if (index < count * -1595213487) {
            System.arraycopy(nodes, 1 + index, nodes, index, count * -1595213487 - index);
        }
    }

    final void removeAtIndex(int index) {
        // Same shift as removeAt, without the guard or the wrapping.
        count -= 1352134577;

        if (index < count * -1595213487) {
            System.arraycopy(nodes, 1 + index, nodes, index, count * -1595213487 - index);
        }
    }

    /**
     * Steps count and decodes it with the same constants as the rest of the class, so the
     * resulting decoded count falls by one.
     */
    final void removeAtOffset(int index) {
        count -= 1352134577;

        if (index < count * -1595213487) {
            System.arraycopy(nodes, 1 + index, nodes, index, count * -1595213487 - index);
        }
    }

    public final void clearSortOrder() {
        // Same as clearComparator, unwrapped.
        comparator = null;
    }

    abstract Bounds2 createDefaultNode();

    public final void applyComparator(Comparator comp) {
        // Same install-or-append rule as setComparator.
        if (null == comparator) {
            comparator = comp;
            return;
        }

        if (comparator instanceof ComparatorChain) {
            ((ComparatorChain) comparator).appendComparator(comp, 273857697);
        }
    }

    public final void setSorter(Comparator comp) {
        // Same install-or-append rule as setComparator.
        if (null == comparator) {
            comparator = comp;
            return;
        }

        if (comparator instanceof ComparatorChain) {
            ((ComparatorChain) comparator).appendComparator(comp, 1386758190);
        }
    }

    abstract Bounds2[] allocateArray(int size);

    public Bounds2 lookupKey(CacheKey key) {
        // Same lookup order as lookup.
        Bounds2 node = findByKey(key, -825809882);

        if (null != node) {
            return node;
        }

        node = getFromAltIndex(key, -1150940814);
        return node;
    }
}
