package unnamed;

import java.awt.FontMetrics;

/**
 * Puts nodes whose value is nonzero before those whose value is zero when ascending, and after
 * them otherwise. Pairs with the same zero-ness go to compareItemsChecked.
 */
public class FlagComparator extends ComparatorChain {

    final boolean ascending;

    /**
     * Same ordering as compareFlagsFirstOrdered, with no guard argument.
     */
    int compareFlagsFirst(SizedNode var1, SizedNode var2) {
        if (0 != -609922555 * var1.value) {
            if (0 == var2.value * -609922555) {
                return ascending ? -1 : 1;
            }
        } else if (0 != var2.value * -609922555) {
            return ascending ? 1 : -1;
        }

        return this.compareItemsChecked(var1, var2, -719263297);
    }

    public FlagComparator(boolean var1) {
        try {
            this.ascending = var1;
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("ea.<init>(").append(')').toString());
        }
    }

    /**
     * Same ordering as compareFlagsFirstOrdered, with no guard argument.
     */
    int compareFlagsFirstC(SizedNode var1, SizedNode var2) {
        if (0 != -609922555 * var1.value) {
            if (0 == var2.value * -609922555) {
                return ascending ? -1 : 1;
            }
        } else if (0 != var2.value * -609922555) {
            return ascending ? 1 : -1;
        }

        return this.compareItemsChecked(var1, var2, -1166935118);
    }

    public int compareItems(Object var1, Object var2) {
        return compareFlagsFirstOrdered((SizedNode) var1, (SizedNode) var2, -1525785775);
    }

    /**
     * compare and compareItems share one path, so both always give the same order.
     */
    @Override
    public int compare(Object var1, Object var2) {
        try {
            return compareFlagsFirstOrdered((SizedNode) var1, (SizedNode) var2, -1570181773);
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("ea.compare(").append(')').toString());
        }
    }

    static final int rowHeight = 19;
    static final int headerHeight = 22;
    static Frame[] cacheArray;
    static FontMetrics fontMetrics;
    static MoveRequest ownerPanel;
    static final int padding = 10;
    public static final int lineHeight = 98;

     /**
      * Same ordering as compareFlagsFirstOrdered, with no guard argument.
      */
     int compareFlagsFirstB(SizedNode var1, SizedNode var2) {
        if (0 != -609922555 * var1.value) {
            if (0 == var2.value * -609922555) {
                return ascending ? -1 : 1;
            }
        } else if (0 != var2.value * -609922555) {
            return ascending ? 1 : -1;
        }

        return this.compareItemsChecked(var1, var2, -1904112438);
    }

    /**
     * var3 must be below -927601088. Otherwise IllegalStateException is thrown, but only when
     * exactly one node has a nonzero value.
     */
    int compareFlagsFirstOrdered(SizedNode var1, SizedNode var2, int var3) {
        try {
            if (0 != -609922555 * var1.value) {
                if (var3 >= -927601088) {
                    throw new IllegalStateException();
                }

                if (0 == var2.value * -609922555) {
                    return ascending ? -1 : 1;
                }
            } else if (0 != var2.value * -609922555) {
                if (var3 >= -927601088) {
                    throw new IllegalStateException();
                }

                return ascending ? 1 : -1;
            }

            // Both values zero or both nonzero: the flag gives no order, so the chain decides.
            return this.compareItemsChecked(var1, var2, 1119995274);
        } catch (RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("ea.ay(").append(')').toString());
        }
    }

}
