package unnamed;

/**
 * Compares keys only when both nodes have a nonzero value. Any pair with a zero value goes to
 * compareItemsChecked, so its key is never read.
 */
public class KeyComparator extends ComparatorChain {

    final boolean ascending;

    /**
     * Same ordering as compareKeysOrdered, with no guard argument.
     */
    int compareKeys(SizedNode var1, SizedNode var2) {
        if (-609922555 * var1.value != 0 && 0 != var2.value * -609922555) {
            return ascending ? var1.getKey(237164464).compareKeys(var2.getKey(9121296), -802324254) : var2.getKey(117954847).compareKeys(var1.getKey(1517900945), 2132561921);
        }

        return this.compareItemsChecked(var1, var2, 1052855618);
    }

    public KeyComparator(boolean var1) {
        try {
            this.ascending = var1;
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("ed.<init>(").append(')').toString());
        }
    }

    public int compareObjects(Object var1, Object var2) {
        return compareKeysOrdered((SizedNode) var1, (SizedNode) var2, (byte) -12);
    }

    int compareKeysC(SizedNode var1, SizedNode var2) {
        if (-609922555 * var1.value != 0 && 0 != var2.value * -609922555) {
            return ascending ? var1.getKey(1851747327).compareKeys(var2.getKey(158160018), -602463620) : var2.getKey(1855367487).compareKeys(var1.getKey(1001496479), -730215747);
        }

        return this.compareItemsChecked(var1, var2, 527092018);
    }

    int compareKeysD(SizedNode var1, SizedNode var2) {
        if (-609922555 * var1.value != 0 && 0 != var2.value * -609922555) {
            return ascending ? var1.getKey(1705894167).compareKeys(var2.getKey(1236971596), -1282591171) : var2.getKey(1751591763).compareKeys(var1.getKey(1061047403), -1077078799);
        }

        return this.compareItemsChecked(var1, var2, -939279401);
    }

    /**
     * var3 must be below 1, or IllegalStateException is thrown. The check is reached only when
     * var1 has a nonzero value, so other pairs never test it.
     */
    int compareKeysOrdered(SizedNode var1, SizedNode var2, byte var3) {
        try {
            if (-609922555 * var1.value != 0) {
                if (var3 >= 1) {
                    throw new IllegalStateException();
                }

                if (0 != var2.value * -609922555) {
                    if (var3 >= 1) {
                        throw new IllegalStateException();
                    }

                    // Descending swaps the operands instead of negating the result.
                    return ascending ? var1.getKey(460489294).compareKeys(var2.getKey(809939370), -1862881408) : var2.getKey(1467780378).compareKeys(var1.getKey(1001964194), 1282150652);
                }
            }

            return this.compareItemsChecked(var1, var2, 391621367);
        } catch (RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("ed.ay(").append(')').toString());
        }
    }

    int compareKeysB(SizedNode var1, SizedNode var2) {
        if (-609922555 * var1.value != 0 && 0 != var2.value * -609922555) {
            return ascending ? var1.getKey(-21588151).compareKeys(var2.getKey(1497405937), -1982430190) : var2.getKey(1018910073).compareKeys(var1.getKey(852500696), -457742693);
        }

        return this.compareItemsChecked(var1, var2, 177121726);
    }

    /**
     * compare passes -45 and compareObjects passes -12; both satisfy the guard.
     */
    @Override
    public int compare(Object var1, Object var2) {
        try {
            return compareKeysOrdered((SizedNode) var1, (SizedNode) var2, (byte) -45);
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("ed.compare(").append(')').toString());
        }
    }

}
