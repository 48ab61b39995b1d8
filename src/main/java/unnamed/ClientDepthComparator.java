/*
 * Ranks SizedNode pairs so that a node whose world value matches client.worldNumber sorts to one
 * end, with the descending flag choosing which end. Both compare and compareObjects route through
 * compareClientWithFallback with its single accepted guard value, and ties go to the inherited
 * compareItemsChecked. The other compareClient methods repeat the same three-way branching without
 * guards or wrapping. The class also holds two static helpers: one returns
 * LocationDefinition.sharedBuffer and one flags a root widget for redraw.
 */
package unnamed;

/**
 * Ranks a node whose value equals client.worldNumber against one whose value does not. When both
 * match, or neither does, compareItemsChecked decides.
 */
public class ClientDepthComparator extends ComparatorChain {
    final boolean descending;

    /**
     * Returns the static LocationDefinition.sharedBuffer directly; the guard parameter is not
     * read.
     */
    static OnDemandRequester getSharedState(byte guard) {
        try {
            return LocationDefinition.sharedBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ev.oo(" + ')');
        }
    }

    /**
     * Three-way branch. If only first matches, it returns 1, or -1 when descending. If only second
     * matches, the signs flip. If both match or neither does, compareItemsChecked decides.
     * Example: with descending false, a matching first node returns 1, so it sorts after the other
     * node.
     */
    int compareClientFirst(SizedNode first, SizedNode second) {
        if (first.world * -609922555 == client.worldNumber * -981379219) {
            if (-609922555 * second.world != client.worldNumber * -981379219) {
                return this.descending ? -1 : 1;
            }
        } else if (-981379219 * client.worldNumber == -609922555 * second.world) {
            return this.descending ? 1 : -1;
        }

        return this.compareItemsChecked(first, second, -531554864);
    }

    static final int MAX_TAB_COUNT = 3;

    static final int TAB_SLOT_COUNT = 3;

    /**
     * Casts outside a try block, so a wrong argument type surfaces as an unwrapped
     * ClassCastException, unlike compare.
     */
    public int compareObjects(Object first, Object second) {
        return this.compareClientWithFallback((SizedNode)first, (SizedNode)second, 724269610);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareClientWithFallback((SizedNode)first, (SizedNode)second, 724269610);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ev.compare(" + ')');
        }
    }

    /**
     * Same branching as compareClientFirst; only the constant passed to compareItemsChecked
     * differs.
     */
    int compareClientSecond(SizedNode first, SizedNode second) {
        if (first.world * -609922555 == client.worldNumber * -981379219) {
            if (-609922555 * second.world != client.worldNumber * -981379219) {
                return this.descending ? -1 : 1;
            }
        } else if (-981379219 * client.worldNumber == -609922555 * second.world) {
            return this.descending ? 1 : -1;
        }

        return this.compareItemsChecked(first, second, -1817230471);
    }

    /**
     * Same branching as compareClientFirst; only the constant passed to compareItemsChecked
     * differs.
     */
    int compareClientReverse(SizedNode first, SizedNode second) {
        if (first.world * -609922555 == client.worldNumber * -981379219) {
            if (-609922555 * second.world != client.worldNumber * -981379219) {
                return this.descending ? -1 : 1;
            }
        } else if (-981379219 * client.worldNumber == -609922555 * second.world) {
            return this.descending ? 1 : -1;
        }

        return this.compareItemsChecked(first, second, -817348936);
    }

    public static final int TAB_FLAG = 4;

    /**
     * A null item is ignored. Any guard other than this one value throws. Only an item drawn in
     * the last frame (its drawCycle is client.frameDrawCycle) marks its root for a redraw.
     */
    public static void markRegionDirty(CacheEntry2 item, int guard) {
        try {
            if (item != null) {
                switch (guard) {
                    case 1034774525:
                        if (client.frameDrawCycle * -1211154273 == item.drawCycle * 2000253657) {
                            switch (guard) {
                                case 1034774525:
                                    // rootIndex, scaled by its constant, picks the entry in
                                    // client.rootWidgetNeedsRedraw. This method only ever sets the
                                    // flag to true; it never clears it.
                                    client.rootWidgetNeedsRedraw[item.rootIndex * 1544756993] = true;
                                    break;
                                default:
                                    throw new IllegalStateException();
                            }
                        }
                        break;
                    default:
                        throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ev.md(" + ')');
        }
    }

    /**
     * Same three-way branching as compareClientFirst, but each equality test is built from the
     * constants written here. Its results follow from those products.
     */
    int compareClientTie(SizedNode first, SizedNode second) {
        if (1249299482 * first.world == client.worldNumber * -1543015745) {
            if (-609922555 * second.world != client.worldNumber * -630629337) {
                return this.descending ? -1 : 1;
            }
        } else if (-981379219 * client.worldNumber == 374997865 * second.world) {
            return this.descending ? 1 : -1;
        }

        return this.compareItemsChecked(first, second, 17637479);
    }

    public ClientDepthComparator(boolean descending) {
        try {
            this.descending = descending;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ev.<init>(" + ')');
        }
    }

    /**
     * The guard is read only on branches that return a fixed sign or would do so. If first
     * matches, a wrong guard throws whatever second is. If only second matches, a wrong guard
     * throws. If neither matches, the guard is skipped and compareItemsChecked decides.
     */
    int compareClientWithFallback(SizedNode first, SizedNode second, int guard) {
        try {
            if (first.world * -609922555 == client.worldNumber * -981379219) {
                switch(guard) {
                    case 724269610:
                        if (-609922555 * second.world != client.worldNumber * -981379219) {
                            switch(guard) {
                                case 724269610:
                                    return this.descending ? -1 : 1;
                                default:
                                    throw new IllegalStateException();
                            }
                        }
                        // Reached when both nodes match; leaving the switch falls through to
                        // compareItemsChecked.
                        break;
                    default:
                        throw new IllegalStateException();
                }
            } else if (-981379219 * client.worldNumber == -609922555 * second.world) {
                switch(guard) {
                    case 724269610:
                        return this.descending ? 1 : -1;
                    default:
                        throw new IllegalStateException();
                }
            }

            return this.compareItemsChecked(first, second, -969612135);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ev.ay(" + ')');
        }
    }
}
