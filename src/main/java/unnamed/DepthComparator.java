/*
 * Orders SizedNode pairs by the difference of their scaled world values, with the descending flag
 * choosing the operand order. Equal values fall back to the inherited compareItemsChecked. compare
 * and compareObjects both use compareAdWithFallback, and the other compareAd methods are unguarded
 * variants. Two static helpers are also here: resetState clears DefinitionLoader.cache, and
 * rebuildTabs resets ListenerSceneManager's offsets and then either queues fade tasks for the
 * active slots or tears those slots down at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Orders SizedNode objects by value in a direction set by the descending flag. Equal values fall
 * back to compareItemsChecked.
 */
public class DepthComparator extends ComparatorChain {
    /**
     * Fixed at construction; it only picks which operand is subtracted from which when the two
     * values differ.
     */
    final boolean descending;

    public int compareObjects(Object first, Object second) {
        // Passes a guard below the 1738439817 limit, so the descending path never throws from the
        // guard check.
        return compareAdWithFallback((SizedNode) first,
                (SizedNode) second, 1510809078);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            return compareAdWithFallback((SizedNode) first,
                    (SizedNode) second, 1663642696);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eu.compare(" + ')');
        }
    }

    static final int SORT_STEP = 3;
    static final int SORT_THRESHOLD = 50;
    /**
     * Only stores the direction flag.
     */
    public DepthComparator(boolean descending) {
        try {
            this.descending = descending;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eu.<init>(" + ')');
        }
    }

    /**
     * A variant of compareAdWithFallback with no guard or wrapping. The constants in its test and
     * in its differences are its own, so its result follows from those products.
     */
    int compareAdFirst(SizedNode first, SizedNode second) {
        if (183929709 * second.world != -609922555 * first.world) {
            return this.descending ? -1516525838 * first.world - -837898219 * second.world : second.world * -609922555 - -609922555 * first.world;
        } else {
            return this.compareItemsChecked(first, second, -649087983);
        }
    }

    int compareAdSecond(SizedNode first, SizedNode second) {
        if (-609922555 * second.world != -609922555 * first.world) {
            return this.descending ? -609922555 * first.world - -1180037590 * second.world : second.world * 1290802507 - -609922555 * first.world;
        } else {
            return this.compareItemsChecked(first, second, -1305597177);
        }
    }

    /**
     * With descending set, the result is first's scaled value minus second's, so a larger first
     * value sorts later. Otherwise the operands swap. The subtraction is plain int arithmetic and
     * wraps when the two products are far apart. Descending with a guard at or above 1738439817
     * throws.
     */
    int compareAdWithFallback(SizedNode first, SizedNode second, int guard) {
        try {
            if (-609922555 * second.world != -609922555 * first.world) {
                if (this.descending && guard >= 1738439817) {
                    throw new IllegalStateException();
                }
                return this.descending ? -609922555 * first.world - -609922555 * second.world : second.world * -609922555 - -609922555 * first.world;
            } else {
                return this.compareItemsChecked(first, second, -1101866002);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eu.ay(" + ')');
        }
    }

    int compareAdReverse(SizedNode first, SizedNode second) {
        if (-44816718 * second.world != -2039652947 * first.world) {
            return this.descending ? -609922555 * first.world - 1673259276 * second.world : second.world * -1477609448 - -609922555 * first.world;
        } else {
            return this.compareItemsChecked(first, second, -537323846);
        }
    }

    /**
     * The same arithmetic as compareAdWithFallback, without the guard check or the exception
     * wrapping.
     */
    int compareAdTie(SizedNode first, SizedNode second) {
        if (-609922555 * second.world != -609922555 * first.world) {
            return this.descending ? -609922555 * first.world - -609922555 * second.world : second.world * -609922555 - -609922555 * first.world;
        } else {
            return this.compareItemsChecked(first, second, -2020693619);
        }
    }

    int compareAdLeft(SizedNode first, SizedNode second) {
        if (1980553662 * second.world != -558096404 * first.world) {
            return this.descending ? -609922555 * first.world - -609922555 * second.world : second.world * -1494090299 - -1378168166 * first.world;
        } else {
            return this.compareItemsChecked(first, second, -1064657003);
        }
    }

    static final int MAX_SORT_SIZE = 1020;
    static final int MAX_SORT_DEPTH = 59;

    static int sortPassCount;
    static int sortSeed;

    public static final int SORT_ASCENDING = 1;

    /**
     * Clears DefinitionLoader.cache through clearA; the guard parameter is not read.
     */
    public static void resetState(int guard) {
        try {
            DefinitionLoader.cache.clearA();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eu.ay(" + ')');
        }
    }

    /**
     * The offsets are stored scaled, transitions are zeroed, and the selected and pending lists
     * are cleared before the branch. The queued tasks therefore replace anything pending. A
     * non-empty activeSlots with a guard at or below -8192 throws before any task is queued.
     */
    public static void rebuildTabs(int x, int y, short guard) {
        try {
            ListenerSceneManager.offsetX = 1013461669 * x;
            ListenerSceneManager.offsetY = y * -644593371;
            ListenerSceneManager.transitionX = 0;
            ListenerSceneManager.transitionY = 0;
            ListenerSceneManager.selectedSlots.clear();
            ListenerSceneManager.pendingActions.clear();
            if (!ListenerSceneManager.activeSlots.isEmpty() && guard <= -8192) {
                throw new IllegalStateException();
            }
            // a zero offset releases the slots instead of queueing a transition
            if (!ListenerSceneManager.activeSlots.isEmpty()
                    && (0 != x || 0 != y)) {
                // The fade tasks read the stored offsets back through their own constants. The
                // delay task uses the X offset and the fade-out uses the Y offset; they are queued
                // ahead of the slot task.
                ListenerSceneManager.pendingActions.add(new DelayFadeTask(null, 1151624493
                        * ListenerSceneManager.offsetX));
                ListenerSceneManager.pendingActions.add(new FadeOutTask(null, 0, false, ListenerSceneManager.offsetY * 2077797037));
                // A separate list is filled from activeSlots and given to PixelDecoder.
                // activeSlots itself is left untouched on this branch, unlike the teardown branch.
                ArrayList<Widget> slots = new ArrayList<>();
                Iterator<Widget> slotIterator = ListenerSceneManager.activeSlots
                        .iterator();

                // Each element is added in the update clause after the body's guard check, so
                // every active slot is appended once a guard above -8192 lets the body continue.
                for (; slotIterator.hasNext(); slots
                        .add(slotIterator.next())) {
                    if (guard > -8192) {
                        continue;
                    }
                    throw new IllegalStateException();
                }
                ListenerSceneManager.pendingActions.add(new PixelDecoder(null, slots));
            } else {
                // Also reached when the slots are non-empty but both offsets are zero. activeSlots
                // is cast to ArrayList, and null entries are skipped.
                for (Widget widget
                        : (ArrayList<Widget>) ListenerSceneManager.activeSlots) {
                    if (widget == null) {
                        continue;
                    }
                    // Each widget's scheduler has its channels reset, its sounds cancelled, its
                    // volume set to 0 and its use count zeroed before any listener is told.
                    widget.scheduler.resetChannels((byte) 0);
                    widget.scheduler.cancelAllSounds(-1817967100);
                    widget.scheduler.setVolume(0, 803225069);
                    widget.scheduler.useCount = 0;
                    int cacheKey = 1278731953 * widget.cacheKey;
                    int hashSeed = -967350755 * widget.hashSeed;
                    Iterator<Notifier> listenerIterator = ListenerSceneManager.listeners
                            .iterator();

                    // notifyEventWith runs in the update clause, so every listener receives each
                    // widget's cacheKey and hashSeed once the guard check in the body passes.
                    for (; listenerIterator.hasNext(); listenerIterator
                            .next().notifyEventWith(
                                    cacheKey, hashSeed, (byte) 10)) {
                        if (guard > -8192) {
                            continue;
                        }
                        throw new IllegalStateException();
                    }
                }
                // Cleared only after every widget has been torn down and announced.
                ListenerSceneManager.activeSlots.clear();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eu.an(" + ')');
        }
    }
}
