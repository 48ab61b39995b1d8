/*
 * Drains the scheduler's pendingDecodes priority queue on a worker. Each pass removes the head
 * item while holding the queue's monitor, then calls getNodeChecked on the item's owner after
 * releasing it. The shared AtomicBoolean lets another thread stop the drain between items, but an
 * item already removed still runs. call, drainQueue and drainQueueAlt run this same loop;
 * countSteps is a separate static helper.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class QueueDrainer implements Callable {

    public static final int BATCH_LIMIT = 100;
    final WorkScheduler scheduler;
    static int activeCount = 0;
    static int totalCount = 0;
    static final int MAX_BATCH = 4;
    /**
     * Shared with the creator of this drainer; it is read only under the queue lock, just before
     * each removal.
     */
    final AtomicBoolean cancelled;

    /**
     * Polls and executes items from the scheduler's priority queue until empty or cancelled.
     */
    public Object drainQueue() {
        PriorityQueue queue = this.scheduler.pendingDecodes;

        while (true) {
            QueueItem item = null;
            // Testing for emptiness and removing the head inside one synchronized block keeps
            // drainers that lock the same queue from taking the same item.
            synchronized (queue) {
                if (queue.isEmpty() || this.cancelled.get()) {
                    return null;
                }
                item = (QueueItem) queue.remove();
            }
            // Called after the lock is released, so the queue is not held while the owner works.
            item.owner.getNodeChecked(1998853952);
        }
    }

    QueueDrainer(WorkScheduler scheduler, AtomicBoolean cancelled) {
        this.scheduler = scheduler;
        this.cancelled = cancelled;
    }

    public Object drainQueueAlt() {
        PriorityQueue queue = this.scheduler.pendingDecodes;

        while (true) {
            QueueItem item = null;
            synchronized (queue) {
                if (queue.isEmpty() || this.cancelled.get()) {
                    return null;
                }
                item = (QueueItem) queue.remove();
            }
            item.owner.getNodeChecked(-1653805179);
        }
    }

    @Override
    public Object call() {
        try {
            PriorityQueue queue = this.scheduler.pendingDecodes;
            while (true) {
                QueueItem item = null;
                synchronized (queue) {
                    if (queue.isEmpty() || this.cancelled.get()) return null;
                    item = (QueueItem) queue.remove();
                }
                item.owner.getNodeChecked(1940326458);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "no.call(" + ')');
        }
    }

    /**
     * Raises value step by step until target is within 30 of it, and returns the number of steps
     * taken. Each step adds 30, then 20 more after steps 1 and 3 and 5 more after the others.
     * Example: value 0, target 100. Step 0 checks 30 and moves to 35; step 1 checks 65 and moves
     * to 85; step 2 checks 115, so 2 is returned. The result is 0 both when target starts within
     * 30 and after eight steps without reaching it. A guard other than 1320044401 throws.
     */
    static int countSteps(int value, int target, int guard) {
        try {
            for (int i = 0; i < 8; ++i) {
                if (guard != 1320044401) throw new IllegalStateException();
                if (target <= value + 30) {
                    if (guard != 1320044401) throw new IllegalStateException();
                    return i;
                }
                value += 30;
                int inc;
                if (1 != i) {
                    if (guard != 1320044401) throw new IllegalStateException();
                    if (3 != i) {
                        inc = 5;
                    } else {
                        if (guard != 1320044401) throw new IllegalStateException();
                        inc = 20;
                    }
                } else {
                    inc = 20;
                }
                value += inc;
            }
            return 0;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "no.as(" + ')');
        }
    }
}
