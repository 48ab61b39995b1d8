/*
 * Orders SizedNode pairs by their keys, but only when both have a nonzero value read as -609922555
 * * world; any other pair is passed to compareItemsChecked from ComparatorChain. For a keyed pair,
 * the ascending order asks the first node's key to compare itself with the second's, and the
 * descending order swaps the two. compare and compareObjects cast their arguments and go through
 * compareKeysOrdered. The four unguarded variants compute the same result directly.
 */
package unnamed;

public class KeyComparator extends ComparatorChain {

    /**
     * Set once by the constructor; it decides which node's key is the receiver of compareKeys.
     */
    final boolean ascending;

    int compareKeys(SizedNode first, SizedNode second) {
        // Both values must be nonzero; a node with zero world skips the key comparison even when
        // the other node is nonzero.
        if (-609922555 * first.world != 0 && 0 != second.world * -609922555) {
            return ascending ? first.getKey(237164464).compareKeys(second.getKey(9121296), -802324254) : second.getKey(117954847).compareKeys(first.getKey(1517900945), 2132561921);
        }

        return this.compareItemsChecked(first, second, 1052855618);
    }

    public KeyComparator(boolean ascending) {
        try {
            this.ascending = ascending;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ed.<init>(").append(')').toString());
        }
    }

    public int compareObjects(Object first, Object second) {
        return compareKeysOrdered((SizedNode) first, (SizedNode) second, (byte) -12);
    }

    int compareKeysC(SizedNode first, SizedNode second) {
        if (-609922555 * first.world != 0 && 0 != second.world * -609922555) {
            return ascending ? first.getKey(1851747327).compareKeys(second.getKey(158160018), -602463620) : second.getKey(1855367487).compareKeys(first.getKey(1001496479), -730215747);
        }

        return this.compareItemsChecked(first, second, 527092018);
    }

    int compareKeysD(SizedNode first, SizedNode second) {
        if (-609922555 * first.world != 0 && 0 != second.world * -609922555) {
            return ascending ? first.getKey(1705894167).compareKeys(second.getKey(1236971596), -1282591171) : second.getKey(1751591763).compareKeys(first.getKey(1061047403), -1077078799);
        }

        return this.compareItemsChecked(first, second, -939279401);
    }

    /**
     * guard must be below 1, or IllegalStateException is thrown. The check is reached only when
     * first has a nonzero value, so other pairs never test it.
     */
    int compareKeysOrdered(SizedNode first, SizedNode second, byte guard) {
        try {
            if (-609922555 * first.world != 0) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                if (0 != second.world * -609922555) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }

                    // When ascending is false, the second node's key becomes the receiver and the
                    // first node's key the argument, the reverse of the ascending call.
                    return ascending ? first.getKey(460489294).compareKeys(second.getKey(809939370), -1862881408) : second.getKey(1467780378).compareKeys(first.getKey(1001964194), 1282150652);
                }
            }

            return this.compareItemsChecked(first, second, 391621367);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ed.ay(").append(')').toString());
        }
    }

    int compareKeysB(SizedNode first, SizedNode second) {
        if (-609922555 * first.world != 0 && 0 != second.world * -609922555) {
            return ascending ? first.getKey(-21588151).compareKeys(second.getKey(1497405937), -1982430190) : second.getKey(1018910073).compareKeys(first.getKey(852500696), -457742693);
        }

        return this.compareItemsChecked(first, second, 177121726);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // -45 is below 1, so the guard in compareKeysOrdered never throws from here; any other
            // RuntimeException comes back tagged ed.compare.
            return compareKeysOrdered((SizedNode) first, (SizedNode) second, (byte) -45);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ed.compare(").append(')').toString());
        }
    }

}
