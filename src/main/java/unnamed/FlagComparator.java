/*
 * Sorts SizedNode pairs by whether the value read as -609922555 * world is nonzero. Nonzero nodes
 * go first when ascending and last otherwise, and any pair that agrees on this is handed to
 * compareItemsChecked from ComparatorChain. compare and compareItems both route through
 * compareFlagsFirstOrdered. A RuntimeException from compare, the constructor or that method is
 * rethrown by ErrorWrapper.wrap with a short tag naming where it arose.
 */
package unnamed;

import java.awt.FontMetrics;

public class FlagComparator extends ComparatorChain {

    /**
     * Set once by the constructor; true places nodes with a nonzero world value before those with
     * zero, and false reverses that.
     */
    final boolean ascending;

    int compareFlagsFirst(SizedNode left, SizedNode right) {
        // Example: when ascending, a nonzero left and a zero right give -1, so left sorts first; a
        // zero left and a nonzero right give 1.
        if (0 != -609922555 * left.world) {
            if (0 == right.world * -609922555) {
                return ascending ? -1 : 1;
            }
        } else if (0 != right.world * -609922555) {
            return ascending ? 1 : -1;
        }

        // Reached when both values are zero or both are nonzero, so the flag alone cannot separate
        // the pair.
        return this.compareItemsChecked(left, right, -719263297);
    }

    public FlagComparator(boolean ascending) {
        try {
            this.ascending = ascending;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ea.<init>(").append(')').toString());
        }
    }

    int compareFlagsFirstC(SizedNode left, SizedNode right) {
        if (0 != -609922555 * left.world) {
            if (0 == right.world * -609922555) {
                return ascending ? -1 : 1;
            }
        } else if (0 != right.world * -609922555) {
            return ascending ? 1 : -1;
        }

        return this.compareItemsChecked(left, right, -1166935118);
    }

    public int compareItems(Object left, Object right) {
        // -1525785775 is below -927601088, so the guard check in compareFlagsFirstOrdered never
        // throws for this call.
        return compareFlagsFirstOrdered((SizedNode) left, (SizedNode) right, -1525785775);
    }

    @Override
    public int compare(Object left, Object right) {
        try {
            // Same path as compareItems; -1570181773 also clears the guard bound, so only failures
            // inside the comparison reach the catch.
            return compareFlagsFirstOrdered((SizedNode) left, (SizedNode) right, -1570181773);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ea.compare(").append(')').toString());
        }
    }

    static final int rowHeight = 19;
    static final int headerHeight = 22;
    static Frame[] cacheArray;
    static FontMetrics fontMetrics;
    static MoveRequest ownerPanel;
    static final int padding = 10;
    public static final int lineHeight = 98;

     int compareFlagsFirstB(SizedNode left, SizedNode right) {
        if (0 != -609922555 * left.world) {
            if (0 == right.world * -609922555) {
                return ascending ? -1 : 1;
            }
        } else if (0 != right.world * -609922555) {
            return ascending ? 1 : -1;
        }

        return this.compareItemsChecked(left, right, -1904112438);
    }

    /**
     * guard must be below -927601088. Otherwise IllegalStateException is thrown, but only when
     * exactly one node has a nonzero value.
     */
    int compareFlagsFirstOrdered(SizedNode left, SizedNode right, int guard) {
        try {
            if (0 != -609922555 * left.world) {
                if (guard >= -927601088) {
                    throw new IllegalStateException();
                }

                if (0 == right.world * -609922555) {
                    return ascending ? -1 : 1;
                }
            } else if (0 != right.world * -609922555) {
                if (guard >= -927601088) {
                    throw new IllegalStateException();
                }

                return ascending ? 1 : -1;
            }

            return this.compareItemsChecked(left, right, 1119995274);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ea.ay(").append(')').toString());
        }
    }

}
