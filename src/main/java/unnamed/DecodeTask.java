/*
 * DecodeTask pairs a stream reader with a mapper so the mapping can run later through call(), and
 * also carries two static helpers. decodeEntries reads a counted list of keyed string or int
 * entries into a Bucket. applyNodeUpdates rebuilds the shared queues in ListenerSceneManager from
 * a list of widgets. It empties actionQueue and pendingActions, then either releases every active
 * slot or ages each one, then queues widgets whose keys are set, and finally appends a chain of
 * start and fade tasks to pendingActions. Each method except compute and computeResult rethrows a
 * RuntimeException wrapped by ErrorWrapper with a short tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * call, compute and computeResult all return source.mapNormalized on the same reader, so whichever
 * runs reads from that one shared stream.
 */
public class DecodeTask implements Callable {

    static final int BUFFER_SIZE = 25;

    /**
     * Underlay ids of the loaded area, per level and tile; set by EntityBase.allocateMapArrays.
     */
    static short[][][] underlayIds;

    final ByteStream reader;

    /**
     * The stream holds an unsigned byte count and then, for each entry, a flag byte, a key and a
     * value. When bucket is null a new one is made, with its capacity taken from
     * BufferPool.roundUpPowerOfTwo of the count. A bucket passed in is filled further rather than
     * replaced. A count of 0 returns the bucket with nothing inserted. check must stay below 255,
     * or IllegalStateException is thrown.
     */
    static final Bucket decodeEntries(final ByteStream input, Bucket bucket, short check) {
        try {
            final int count = input.readUByte((byte) -45);
            if (null == bucket) {
                if (check >= 255) {
                    throw new IllegalStateException();
                }

                int capacity = BufferPool.roundUpPowerOfTwo(count, -1641134784);
                bucket = new Bucket(capacity);
            }

            for (int index = 0; index < count; ++index) {
                if (check >= 255) {
                    throw new IllegalStateException();
                }

                boolean isString;
                // Only a flag of exactly 1 marks a string entry; any other byte value, 0 or 2 to
                // 255, makes an int entry.
                if (input.readUByte((byte) 2) == 1) {
                    if (check >= 255) {
                        throw new IllegalStateException();
                    }

                    isString = true;
                } else {
                    isString = false;
                }

                // The key is read after the flag and before the value, so the order on the stream
                // must be flag, key, value.
                final int key = input.readMediumUnsigned(1980505523);
                BaseRegion entry;
                if (isString) {
                    entry = new ObjectNode(input.readCString((byte) 19));
                } else {
                    entry = new IndexRef(input.readInt((short) -85));
                }

                bucket.insert(entry, key);
            }

            return bucket;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ah.ay(").append(')').toString());
        }
    }

    final ValueMapper source;

    @Override
    public Object call() {
        try {
            return source.mapNormalized(reader);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ah.call(").append(')').toString());
        }
    }

    static final char MAX_CHAR = '\u00c0';

    public Object compute() {
        return source.mapNormalized(reader);
    }

    final QueryExecutor outer;

    public Object computeResult() {
        return source.mapNormalized(reader);
    }

    DecodeTask(QueryExecutor outer, ByteStream reader, ValueMapper source) {
        try {
            this.outer = outer;
            this.reader = reader;
            this.source = source;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ah.<init>(").append(')').toString());
        }
    }

    /**
     * dummy must equal -1322829904; any other value throws or returns partway, leaving the shared
     * lists half rebuilt. An empty list returns before anything shared is touched.
     */
    public static void applyNodeUpdates(ArrayList list, int offsetX, int offsetY, int transitionX, int transitionY, boolean replace, int dummy) {
        try {
            if (list.isEmpty()) {
                if (dummy != -1322829904) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Both queues are cleared here so they hold only what this call adds.
            ListenerSceneManager.actionQueue.clear();
            ListenerSceneManager.pendingActions.clear();
            Iterator i;
            // With replace set, each non-null active widget gets its scheduler silenced and its
            // useCount zeroed. Every listener is told the widget's decoded cacheKey and hashSeed,
            // and then all slots are dropped.
            if (replace) {
                if (dummy != -1322829904) {
                    return;
                }
                i = ListenerSceneManager.activeSlots.iterator();

                while (i.hasNext()) {
                    if (dummy != -1322829904) {
                        throw new IllegalStateException();
                    }
                    final Widget widget = (Widget) i.next();
                    if (null == widget) {
                        if (dummy != -1322829904) {
                            return;
                        }
                        continue;
                    }

                    widget.scheduler.resetChannels((byte) 0);
                    widget.scheduler.cancelAllSounds(-1573786794);
                    widget.scheduler.setVolume(0, 218820434);
                    widget.scheduler.useCount = 0;
                    final int cacheIndex = widget.cacheKey * 1278731953;
                    final int gridIndex = widget.hashSeed * -967350755;
                    Iterator j = ListenerSceneManager.listeners.iterator();
                    while (j.hasNext()) {
                        if (dummy != -1322829904) {
                            return;
                        }
                        Notifier listener = (Notifier) j.next();
                        listener.notifyEventWith(cacheIndex, gridIndex, (byte) -67);
                    }
                }

                ListenerSceneManager.activeSlots.clear();
            } else {
                // Without replace, null slots are removed. A slot already marked dirty is
                // released: its useCount is decremented while positive, its scheduler is reset and
                // the slot is removed. A clean slot is only marked dirty, so it stays for this
                // call and is released by the next call that still finds it dirty.
                for (int index = 0; index < ListenerSceneManager.activeSlots.size(); ++index) {
                    if (dummy != -1322829904) {
                        throw new IllegalStateException();
                    }
                    Widget widget = (Widget) ListenerSceneManager.activeSlots.get(index);
                    if (null == widget) {
                        if (dummy != -1322829904) {
                            throw new IllegalStateException();
                        }
                        ListenerSceneManager.activeSlots.remove(index);
                        // Stepping back after the removal stops the shifted element from being
                        // skipped. For example, removing index 2 of 5 moves the old index 3 to 2,
                        // and the --index and ++index together revisit 2.
                        --index;
                    } else if (widget.dirty) {
                        if (dummy != -1322829904) {
                            return;
                        }
                        if (widget.scheduler.useCount * 1132771239 > 0) {
                            if (dummy != -1322829904) {
                                throw new IllegalStateException();
                            }
                            widget.scheduler.useCount -= 985694231;
                        }

                        widget.scheduler.resetChannels((byte) 0);
                        widget.scheduler.cancelAllSounds(-770946014);
                        widget.scheduler.setVolume(0, 857495132);
                        ListenerSceneManager.activeSlots.remove(index);
                        --index;
                    } else {
                        widget.dirty = true;
                    }
                }
            }
            if (!replace) {
                if (dummy != -1322829904) {
                    throw new IllegalStateException();
                }
                // selectedSlots is reset only in non-replace mode, and the loop below refills it
                // with the widgets that get queued.
                ListenerSceneManager.selectedSlots.clear();
            }
            i = list.iterator();
            while (i.hasNext()) {
                if (dummy != -1322829904) {
                    return;
                }
                Widget widget = (Widget) i.next();
                // A widget is queued only when neither its decoded cacheKey nor its decoded
                // hashSeed equals -1.
                if (widget.cacheKey * 1278731953 != -1) {
                    if (dummy != -1322829904) {
                        throw new IllegalStateException();
                    }
                    if (widget.hashSeed * -967350755 == -1) {
                        if (dummy != -1322829904) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    if (!replace) {
                        if (dummy != -1322829904) {
                            throw new IllegalStateException();
                        }
                        ListenerSceneManager.selectedSlots.add(widget);
                    }
                    ListenerSceneManager.actionQueue.add(widget);
                }
            }

            // When no widget qualifies, the method returns with both queues empty and the stored
            // offsets unchanged.
            if (ListenerSceneManager.actionQueue.isEmpty()) {
                if (dummy != -1322829904) {
                    throw new IllegalStateException();
                }
                return;
            }

            // The four values are stored multiplied by constants, and later reads multiply them by
            // other constants, as with transitionX * 959714837 below. Any new read or write must
            // use the same paired constants.
            ListenerSceneManager.offsetX = offsetX * 1013461669;
            ListenerSceneManager.offsetY = -644593371 * offsetY;
            ListenerSceneManager.transitionX = 646973757 * transitionX;
            ListenerSceneManager.transitionY = transitionY * -163402433;
            // pendingActions gets AddRequestTask, then a MidiLoadTask for scenePosition and
            // sceneTarget, then the timed start or fade tasks that follow.
            ListenerSceneManager.pendingActions.add(new AddRequestTask(null));
            ListenerSceneManager.pendingActions.add(new MidiLoadTask(null, ListenerSceneManager.scenePosition, ClientConstants.cacheHandle, ListenerSceneManager.sceneTarget));
            ArrayList startTasks = new ArrayList();
            startTasks.add(new StartSongTask(new MidiFadeInTask(null, 0, true, 709477055 * ListenerSceneManager.transitionY)));
            // Slots can remain active only in non-replace mode, because replace mode has cleared
            // them. In that case a delayed start and a delayed fade-out of the remaining slots are
            // grouped in one ConcurrentMidiTask. Otherwise a plain delay is queued before the
            // start group.
            if (!ListenerSceneManager.activeSlots.isEmpty()) {
                ArrayList fadeTasks = new ArrayList();
                fadeTasks.add(new DelayFadeTask(new ConcurrentMidiTask(null, startTasks), ListenerSceneManager.transitionX * 959714837));
                ArrayList releasedSlots = new ArrayList();
                // The slots are copied into a separate ArrayList, so later changes to activeSlots
                // do not alter the list given to PixelDecoder.
                Iterator slotIterator = ListenerSceneManager.activeSlots.iterator();

                while (slotIterator.hasNext()) {
                    if (dummy != -1322829904) {
                        throw new IllegalStateException();
                    }
                    Widget slot = (Widget) slotIterator.next();
                    releasedSlots.add(slot);
                }

                fadeTasks.add(new DelayFadeTask(new FadeOutTask(new PixelDecoder(null, releasedSlots), 0, false, ListenerSceneManager.offsetY * 2077797037), 1151624493 * ListenerSceneManager.offsetX));
                ListenerSceneManager.pendingActions.add(new ConcurrentMidiTask(null, fadeTasks));
            } else {
                ListenerSceneManager.pendingActions.add(new DelayFadeTask(null, ListenerSceneManager.transitionX * 959714837));
                ListenerSceneManager.pendingActions.add(new ConcurrentMidiTask(null, startTasks));
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ah.ao(").append(')').toString());
        }
    }

    static final int MAX_DEPTH = 14;
}
