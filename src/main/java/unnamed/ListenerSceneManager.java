/*
 * Coordinates music slots held in static lists: activeSlots holds the widgets whose schedulers the
 * methods control, selectedSlots holds widgets waiting to be committed, and listeners get a
 * notifyEventWith call for each slot stopped at once. showSlots, the swap methods and the
 * resetLayout methods build chains of tasks in pendingActions, which processPendingActions drains.
 * commitSelection hands the selected widgets to DecodeTask.applyNodeUpdates. The timing values
 * offsetX, offsetY, transitionX and transitionY are stored multiplied by one constant and read
 * multiplied by another, and every writer sets all four. configure must run before showSlots,
 * because the load task that showSlots queues takes the archives that configure stores.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ListenerSceneManager {
    static final int SLOT_LIMIT = 4;
    static final int DEFAULT_DELAY = 20;

    /**
     * Widgets accepted by the last showSlots call that had a non-empty source; each such call
     * clears it first.
     */
    public static LinkedList actionQueue = new LinkedList();
    /**
     * Starts null and is set only through configure among the code here.
     */
    public static ArrayList pendingSlots = null;
    /**
     * Widgets under control. The slot timer methods change the volume only at index 0, and the
     * swap methods look at indices 0 and 1.
     */
    public static ArrayList activeSlots = new ArrayList(3);
    /**
     * Widgets chosen for the next commit. The swap methods expect at least two entries here.
     */
    public static ArrayList selectedSlots = new ArrayList(3);
    /**
     * Task queue drained from index 0 by processPendingActions. showSlots and the resetLayout
     * methods clear it before queuing, while the swap methods append to it.
     */
    public static ArrayList pendingActions = new ArrayList();
    /**
     * The add methods keep it free of duplicates, so a single remove detaches a listener fully.
     */
    public static final List listeners = new ArrayList();
    static int offsetX = 0;
    static int offsetY = 0;
    static int transitionX = 0;
    static int transitionY = 0;

    /**
     * Stored by configure and passed, together with ClientConstants.cacheHandle and sceneTarget,
     * to each MidiLoadTask that showSlots queues.
     */
    static Archive scenePosition;
    static Archive sceneTarget;

    /**
     * Runs the queued music tasks, one cycle of the head task at a time. A task whose chain is
     * done (or failed) leaves the queue and the next one runs in the same call, so the queue
     * waits only on tasks that are still busy. Called once per client cycle.
     */
    public static void processPendingActions() {
        while (!pendingActions.isEmpty()) {
            MidiTask task = (MidiTask) pendingActions.get(0);
            // A null head is skipped without running and then removed like a finished task. A
            // non-null task that returns false ends the call and stays at the head for the next
            // one.
            if (task != null && !task.update()) {
                return;
            }
            // A task may have cleared or refilled the queue while it ran.
            if (!pendingActions.isEmpty() && pendingActions.get(0) == task) {
                pendingActions.remove(0);
            }
        }
    }

    /**
     * Removes the first matching listener; one that is not registered leaves the list unchanged.
     */
    public static void detachListener(Notifier listener) {
        listeners.remove(listener);
    }

    /**
     * Always returns true. Each queued MidiLoadTask gets the archive references as arguments when
     * it is built, so storing new ones later does not change tasks already queued.
     */
    public static boolean configure(Archive scene, Archive handle, Archive target, ArrayList pending) {
        ListenerSceneManager.scenePosition = scene;
        ClientConstants.cacheHandle = handle;
        ListenerSceneManager.sceneTarget = target;
        ListenerSceneManager.pendingSlots = pending;
        return true;
    }

    /**
     * Adding a listener that is already present does nothing, so each listener is told once per
     * stopped slot.
     */
    public static void addListener(Notifier listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Writes the scaled value into flags of every non-null active widget. Volume and opacity
     * change only on the head widget, and only if it has a scheduler that reports playing and it
     * is not locked. An empty activeSlots makes this a no-op.
     */
    public static void updateSlotTimer(int value) {
        if (!activeSlots.isEmpty()) {
            Widget widget;
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.flags = value * -613656837;
            }

            // get(0) cannot throw here because the list was checked non-empty, though the entry
            // itself may be null.
            widget = (Widget) activeSlots.get(0);
            if (widget != null && widget.scheduler != null && widget.scheduler.isPlaying(-768370937) && !widget.locked) {
                widget.scheduler.setVolume(value, 1116409135);
                widget.opacity = value;
            }
        }
    }

    /**
     * Same steps as addListener.
     */
    public static void attachListener(Notifier listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Same steps as addListener.
     */
    public static void subscribeListener(Notifier listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Same steps as detachListener.
     */
    public static void dropListener(Notifier listener) {
        listeners.remove(listener);
    }

    /**
     * Acts only when there are at least two active widgets and the first two are non-null and
     * playing; otherwise nothing changes. Without clearing the queue, it appends a SwapSongTask
     * and then a pair run together: a fade-in delayed by transitionX and a fade-out delayed by
     * offsetX.
     */
    public static void layoutFirstTwo(int x, int y, int transX, int transY) {
        if (activeSlots.size() > 1 && activeSlots.get(0) != null && ((Widget) activeSlots.get(0)).scheduler.isPlaying(-1902681258) &&
                activeSlots.get(1) != null && ((Widget) activeSlots.get(1)).scheduler.isPlaying(-575904476)) {
            offsetX = 1013461669 * x;
            offsetY = y * -644593371;
            transitionX = transX * 646973757;
            transitionY = transY * -163402433;

            pendingActions.add(new SwapSongTask(null));

            ArrayList actions = new ArrayList();
            actions.add(new DelayFadeTask(new MidiFadeInTask(null, 1, false, transitionY * 709477055), transitionX * 959714837));
            actions.add(new DelayFadeTask(new FadeOutTask(null, 0, false, offsetY * 2077797037), 1151624493 * offsetX));

            pendingActions.add(new ConcurrentMidiTask(null, actions));

            // Expects selectedSlots to hold at least two entries, since ArrayList.get throws
            // IndexOutOfBoundsException on a shorter list. Slot 0 then takes the second active
            // widget and slot 1 takes the former first selection.
            if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
                Widget currentFirst = (Widget) selectedSlots.get(0);
                selectedSlots.set(0, activeSlots.get(1));
                selectedSlots.set(1, currentFirst);
            }
        }
    }

    /**
     * Same steps as detachListener.
     */
    public static void unregisterListener(Notifier listener) {
        listeners.remove(listener);
    }

    /**
     * An empty source returns before anything changes. Otherwise queued tasks and actionQueue are
     * dropped, and current slots are either stopped at once (immediate) or aged (not immediate).
     * Source widgets with valid keys are queued to start, while any widgets still active fade out.
     */
    public static void showSlots(ArrayList source, int x, int y, int transX, int transY, boolean immediate) {
        if (source.isEmpty()) {
            return;
        }

        actionQueue.clear();
        pendingActions.clear();

        if (immediate) {
            // The immediate path stops every non-null slot and resets its useCount. It tells each
            // listener the slot's group and index, and only then is activeSlots emptied.
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                Widget widget = (Widget) iterator.next();
                if (null == widget)
                    continue;
                widget.scheduler.resetChannels((byte) 0);
                widget.scheduler.cancelAllSounds(-813724880);
                widget.scheduler.setVolume(0, 620448467);
                widget.scheduler.useCount = 0;

                int groupId = 1278731953 * widget.cacheKey;
                int slotIndex = widget.hashSeed * -967350755;

                for (Iterator listenerIterator = listeners.iterator(); listenerIterator.hasNext(); ) {
                    Notifier listener = (Notifier) listenerIterator.next();
                    listener.notifyEventWith(groupId, slotIndex, (byte) -95);
                }
            }

            activeSlots.clear();
        } else {
            // Ages slots over two calls. A clean widget is marked dirty and kept, while one
            // already dirty is stopped and removed. So a widget survives one non-immediate call
            // and goes on the next, unless its dirty flag is cleared in between, as
            // commitSelection does for its widgets. Null entries are removed, and the i-- after
            // each removal keeps the next element from being skipped.
            for (int i = 0; i < activeSlots.size(); i++) {
                Widget widget = (Widget) activeSlots.get(i);
                if (null == widget) {
                    activeSlots.remove(i);
                    i--;
                } else if (widget.dirty) {
                    // useCount is lowered only while its scaled reading is above zero.
                    if (widget.scheduler.useCount * 1132771239 > 0) {
                        widget.scheduler.useCount -= 985694231;
                    }

                    widget.scheduler.resetChannels((byte) 0);
                    widget.scheduler.cancelAllSounds(459632890);
                    widget.scheduler.setVolume(0, 1458876657);
                    activeSlots.remove(i);
                    i--;
                } else {
                    widget.dirty = true;
                }
            }
        }

        // The immediate path keeps the existing selection; only the aging path rebuilds it from
        // source.
        if (!immediate) {
            selectedSlots.clear();
        }

        for (Iterator widgetIterator = source.iterator(); widgetIterator.hasNext(); ) {
            Widget widget = (Widget) widgetIterator.next();
            // A widget whose scaled cacheKey or hashSeed reads -1 is skipped and reaches neither
            // actionQueue nor selectedSlots.
            if (1278731953 * widget.cacheKey == -1 || -967350755 * widget.hashSeed == -1) {
                continue;
            }

            if (!immediate) {
                selectedSlots.add(widget);
            }

            actionQueue.add(widget);
        }

        // If every source widget was skipped, the call ends with pendingActions empty: earlier
        // tasks are still cancelled, but nothing new is queued.
        if (actionQueue.isEmpty()) {
            return;
        }

        offsetX = x * 1013461669;
        offsetY = -644593371 * y;
        transitionX = 646973757 * transX;
        transitionY = transY * -163402433;

        // The queue runs head first: AddRequestTask, then a MidiLoadTask over the archives from
        // configure, then the start and fade stage.
        pendingActions.add(new AddRequestTask(null));
        pendingActions.add(new MidiLoadTask(null, scenePosition, ClientConstants.cacheHandle, sceneTarget));

        ArrayList innerActions = new ArrayList();
        innerActions.add(new StartSongTask(new MidiFadeInTask(null, 0, true, 709477055 * transitionY)));

        if (!activeSlots.isEmpty()) {
            ArrayList outerActions = new ArrayList();
            outerActions.add(new DelayFadeTask(new ConcurrentMidiTask(null, innerActions), transitionX * 959714837));
            // activeSlots is copied now, so later changes to activeSlots do not change which
            // widgets the fade-out targets.
            ArrayList fadeOutCopy = new ArrayList();

            for (Iterator widgetIterator = activeSlots.iterator(); widgetIterator.hasNext(); ) {
                Widget widget = (Widget) widgetIterator.next();
                fadeOutCopy.add(widget);
            }

            outerActions.add(new DelayFadeTask(new FadeOutTask(new PixelDecoder(null, fadeOutCopy), 0, false, offsetY * 2077797037), offsetX * 1151624493));
            pendingActions.add(new ConcurrentMidiTask(null, outerActions));
        } else {
            // With no active widget to fade, the delay runs as its own queue step and the start
            // chain follows it.
            pendingActions.add(new DelayFadeTask(null, transitionX * 959714837));
            pendingActions.add(new ConcurrentMidiTask(null, innerActions));
        }
    }

    /**
     * Same steps as addListener.
     */
    public static void registerListener(Notifier listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Does nothing on an empty selection. Each selected widget is reset, given scene and flags,
     * and set to zero opacity. The widgets are collected into a new list that is passed on with
     * the stored timing values, and selectedSlots itself stays filled.
     */
    public static void commitSelection(Archive scene, int flags) {
        if (selectedSlots.isEmpty()) {
            return;
        }

        ArrayList snapshot = new ArrayList();
        for (Iterator widgetIterator = selectedSlots.iterator(); widgetIterator.hasNext(); ) {
            Widget widget = (Widget) widgetIterator.next();
            widget.hovered = false;
            widget.enabled = false;
            widget.locked = false;
            widget.dirty = false;
            widget.archive = scene;
            widget.flags = flags * -613656837;
            widget.opacity = 0.0F;
            snapshot.add(widget);
        }

        DecodeTask.applyNodeUpdates(snapshot, offsetX * 1151624493, offsetY * 2077797037, transitionX * 959714837, transitionY * 709477055, false, -1322829904);
    }

    public static void clearSelection() {
        selectedSlots.clear();
    }

    /**
     * Stores x and y, zeroes both transitions, and drops the selection and any queued tasks. If
     * widgets are active and x or y is nonzero, it queues a delay, a fade-out and a PixelDecoder
     * over a copy of activeSlots, and leaves activeSlots as it is. Otherwise every slot stops at
     * once, listeners are told, and activeSlots is emptied; for example, a call with (0, 0) always
     * takes this immediate branch.
     */
    public static void resetLayoutA(int x, int y) {
        offsetX = 1013461669 * x;
        offsetY = y * -644593371;
        transitionX = 0;
        transitionY = 0;
        selectedSlots.clear();
        pendingActions.clear();

        if (!activeSlots.isEmpty() && (0 != x || 0 != y)) {
            pendingActions.add(new DelayFadeTask(null, 1151624493 * offsetX));
            pendingActions.add(new FadeOutTask(null, 0, false, offsetY * 2077797037));

            ArrayList fadeTargets = new ArrayList();
            for (Iterator widgetIterator = activeSlots.iterator(); widgetIterator.hasNext(); ) {
                Widget widget = (Widget) widgetIterator.next();
                fadeTargets.add(widget);
            }

            pendingActions.add(new PixelDecoder(null, fadeTargets));
        } else {
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                Widget widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.scheduler.resetChannels((byte) 0);
                widget.scheduler.cancelAllSounds(1427109244);
                widget.scheduler.setVolume(0, -2065674236);
                widget.scheduler.useCount = 0;

                int groupId = 1278731953 * widget.cacheKey;
                int slotIndex = widget.hashSeed * -967350755;

                for (Iterator listenerIterator = listeners.iterator(); listenerIterator.hasNext(); ) {
                    Notifier listener = (Notifier) listenerIterator.next();
                    listener.notifyEventWith(groupId, slotIndex, (byte) -120);
                }
            }

            activeSlots.clear();
        }
    }

    /**
     * Same steps as resetLayoutA; only the constant arguments passed to the scheduler and the
     * listeners differ.
     */
    public static void resetLayoutB(int x, int y) {
        offsetX = 1013461669 * x;
        offsetY = y * -644593371;
        transitionX = 0;
        transitionY = 0;
        selectedSlots.clear();
        pendingActions.clear();

        if (!activeSlots.isEmpty() && (0 != x || 0 != y)) {
            pendingActions.add(new DelayFadeTask(null, 1151624493 * offsetX));
            pendingActions.add(new FadeOutTask(null, 0, false, offsetY * 2077797037));

            ArrayList entries = new ArrayList();
            for (Iterator widgetIterator = activeSlots.iterator(); widgetIterator.hasNext(); ) {
                Widget widget = (Widget) widgetIterator.next();
                entries.add(widget);
            }

            pendingActions.add(new PixelDecoder(null, entries));
        } else {
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                Widget widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.scheduler.resetChannels((byte) 0);
                widget.scheduler.cancelAllSounds(1232556511);
                widget.scheduler.setVolume(0, -190623136);
                widget.scheduler.useCount = 0;

                int groupId = 1278731953 * widget.cacheKey;
                int slotIndex = widget.hashSeed * -967350755;

                for (Iterator listenerIterator = listeners.iterator(); listenerIterator.hasNext(); ) {
                    Notifier listener = (Notifier) listenerIterator.next();
                    listener.notifyEventWith(groupId, slotIndex, (byte) -76);
                }
            }

            activeSlots.clear();
        }
    }

    /**
     * Same steps as resetLayoutA; only the constant arguments passed to the scheduler and the
     * listeners differ.
     */
    public static void resetLayoutC(int x, int y) {
        offsetX = 1013461669 * x;
        offsetY = y * -644593371;
        transitionX = 0;
        transitionY = 0;
        selectedSlots.clear();
        pendingActions.clear();

        if (!activeSlots.isEmpty() && (0 != x || 0 != y)) {
            pendingActions.add(new DelayFadeTask(null, 1151624493 * offsetX));
            pendingActions.add(new FadeOutTask(null, 0, false, offsetY * 2077797037));

            ArrayList migrated = new ArrayList();
            for (Iterator widgetIterator = activeSlots.iterator(); widgetIterator.hasNext(); ) {
                Widget widget = (Widget) widgetIterator.next();
                migrated.add(widget);
            }

            pendingActions.add(new PixelDecoder(null, migrated));
        } else {
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                Widget widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.scheduler.resetChannels((byte) 0);
                widget.scheduler.cancelAllSounds(2004116462);
                widget.scheduler.setVolume(0, 1103841100);
                widget.scheduler.useCount = 0;

                int groupId = 1278731953 * widget.cacheKey;
                int slotIndex = widget.hashSeed * -967350755;

                for (Iterator listenerIterator = listeners.iterator(); listenerIterator.hasNext(); ) {
                    Notifier listener = (Notifier) listenerIterator.next();
                    listener.notifyEventWith(groupId, slotIndex, (byte) 13);
                }
            }

            activeSlots.clear();
        }
    }

    /**
     * Like clearSelection, it clears only selectedSlots; pendingActions is not touched.
     */
    public static void clearPending() {
        selectedSlots.clear();
    }

    /**
     * Same steps as resetLayoutA; only the constant arguments passed to the scheduler and the
     * listeners differ.
     */
    public static void resetLayoutD(int x, int y) {
        offsetX = 1013461669 * x;
        offsetY = y * -644593371;
        transitionX = 0;
        transitionY = 0;
        selectedSlots.clear();
        pendingActions.clear();

        if (!activeSlots.isEmpty() && (0 != x || 0 != y)) {
            pendingActions.add(new DelayFadeTask(null, 1151624493 * offsetX));
            pendingActions.add(new FadeOutTask(null, 0, false, offsetY * 2077797037));

            ArrayList migrated = new ArrayList();
            for (Iterator widgetIterator = activeSlots.iterator(); widgetIterator.hasNext(); ) {
                Widget widget = (Widget) widgetIterator.next();
                migrated.add(widget);
            }

            pendingActions.add(new PixelDecoder(null, migrated));
        } else {
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                Widget widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.scheduler.resetChannels((byte) 0);
                widget.scheduler.cancelAllSounds(-225375862);
                widget.scheduler.setVolume(0, 1766720409);
                widget.scheduler.useCount = 0;

                int groupId = 1278731953 * widget.cacheKey;
                int slotIndex = widget.hashSeed * -967350755;

                for (Iterator listenerIterator = listeners.iterator(); listenerIterator.hasNext(); ) {
                    Notifier listener = (Notifier) listenerIterator.next();
                    listener.notifyEventWith(groupId, slotIndex, (byte) -17);
                }
            }

            activeSlots.clear();
        }
    }

    /**
     * Same steps as layoutFirstTwo.
     */
    public static void swapFirstTwoB(int x, int y, int transX, int transY) {
        if (activeSlots.size() > 1 && activeSlots.get(0) != null && ((Widget) activeSlots.get(0)).scheduler.isPlaying(-1102248968) &&
                activeSlots.get(1) != null && ((Widget) activeSlots.get(1)).scheduler.isPlaying(-2002623409)) {
            offsetX = x * 1013461669;
            offsetY = y * -644593371;
            transitionX = transX * 646973757;
            transitionY = transY * -163402433;

            pendingActions.add(new SwapSongTask(null));

            ArrayList actions = new ArrayList();
            actions.add(new DelayFadeTask(new MidiFadeInTask(null, 1, false, transitionY * 709477055), transitionX * 959714837));
            actions.add(new DelayFadeTask(new FadeOutTask(null, 0, false, offsetY * 2077797037), 1151624493 * offsetX));

            pendingActions.add(new ConcurrentMidiTask(null, actions));

            if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
                Widget oldFirst = (Widget) selectedSlots.get(0);
                selectedSlots.set(0, activeSlots.get(1));
                selectedSlots.set(1, oldFirst);
            }
        }
    }

    /**
     * Same steps as updateSlotTimer.
     */
    public static void setSlotTimerA(int value) {
        if (!activeSlots.isEmpty()) {
            Widget widget;
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.flags = value * -613656837;
            }

            widget = (Widget) activeSlots.get(0);
            if (widget != null && widget.scheduler != null && widget.scheduler.isPlaying(-223326748) && !widget.locked) {
                widget.scheduler.setVolume(value, -1349768636);
                widget.opacity = value;
            }
        }
    }

    /**
     * Same steps as layoutFirstTwo.
     */
    public static void swapFirstTwoC(int x, int y, int transX, int transY) {
        if (activeSlots.size() > 1 && activeSlots.get(0) != null && ((Widget) activeSlots.get(0)).scheduler.isPlaying(-1034159151) &&
                activeSlots.get(1) != null && ((Widget) activeSlots.get(1)).scheduler.isPlaying(-1409710940)) {
            offsetX = x * 1013461669;
            offsetY = y * -644593371;
            transitionX = transX * 646973757;
            transitionY = transY * -163402433;

            pendingActions.add(new SwapSongTask(null));

            ArrayList actions = new ArrayList();
            actions.add(new DelayFadeTask(new MidiFadeInTask(null, 1, false, transitionY * 709477055), transitionX * 959714837));
            actions.add(new DelayFadeTask(new FadeOutTask(null, 0, false, offsetY * 2077797037), 1151624493 * offsetX));

            pendingActions.add(new ConcurrentMidiTask(null, actions));

            if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
                Widget oldFirst = (Widget) selectedSlots.get(0);
                selectedSlots.set(0, activeSlots.get(1));
                selectedSlots.set(1, oldFirst);
            }
        }
    }

    public static boolean hasSelection() {
        return !selectedSlots.isEmpty();
    }

    /**
     * Same steps as resetLayoutA; only the constant arguments passed to the scheduler and the
     * listeners differ.
     */
    public static void resetLayoutE(int x, int y) {
        offsetX = 1013461669 * x;
        offsetY = y * -644593371;
        transitionX = 0;
        transitionY = 0;
        selectedSlots.clear();
        pendingActions.clear();

        if (!activeSlots.isEmpty() && (0 != x || 0 != y)) {
            pendingActions.add(new DelayFadeTask(null, 1151624493 * offsetX));
            pendingActions.add(new FadeOutTask(null, 0, false, offsetY * 2077797037));

            ArrayList migrated = new ArrayList();
            for (Iterator widgetIterator = activeSlots.iterator(); widgetIterator.hasNext(); ) {
                Widget widget = (Widget) widgetIterator.next();
                migrated.add(widget);
            }

            pendingActions.add(new PixelDecoder(null, migrated));
        } else {
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                Widget widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.scheduler.resetChannels((byte) 0);
                widget.scheduler.cancelAllSounds(109562502);
                widget.scheduler.setVolume(0, -2094780232);
                widget.scheduler.useCount = 0;

                int groupId = 1278731953 * widget.cacheKey;
                int slotIndex = widget.hashSeed * -967350755;

                for (Iterator listenerIterator = listeners.iterator(); listenerIterator.hasNext(); ) {
                    Notifier listener = (Notifier) listenerIterator.next();
                    listener.notifyEventWith(groupId, slotIndex, (byte) -69);
                }
            }

            activeSlots.clear();
        }
    }

    // Static holder; construction always fails.
    ListenerSceneManager() throws Throwable {
        try {
            // Error is not a RuntimeException, so the catch never takes it and construction always
            // ends with that Error.
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mh.<init>(" + ')');
        }
    }

    /**
     * Same steps as commitSelection.
     */
    public static void commitSelectionTimed(Archive scene, int flags) {
        if (selectedSlots.isEmpty()) {
            return;
        }

        ArrayList snapshot = new ArrayList();
        for (Iterator widgetIterator = selectedSlots.iterator(); widgetIterator.hasNext(); ) {
            Widget widget = (Widget) widgetIterator.next();
            widget.hovered = false;
            widget.enabled = false;
            widget.locked = false;
            widget.dirty = false;
            widget.archive = scene;
            widget.flags = flags * -613656837;
            widget.opacity = 0.0F;
            snapshot.add(widget);
        }

        DecodeTask.applyNodeUpdates(snapshot, offsetX * 1151624493, offsetY * 2077797037, transitionX * 959714837, transitionY * 709477055, false, -1322829904);
    }

    /**
     * Same steps as updateSlotTimer.
     */
    public static void setSlotTimerB(int value) {
        if (!activeSlots.isEmpty()) {
            Widget widget;
            for (Iterator iterator = activeSlots.iterator(); iterator.hasNext(); ) {
                widget = (Widget) iterator.next();
                if (widget == null)
                    continue;
                widget.flags = value * -613656837;
            }

            widget = (Widget) activeSlots.get(0);
            if (widget != null && widget.scheduler != null && widget.scheduler.isPlaying(-757055107) && !widget.locked) {
                widget.scheduler.setVolume(value, -564873523);
                widget.opacity = value;
            }
        }
    }

    /**
     * Replaces the selection, keeping the order of source, and sets the four timing values without
     * queuing any task. A later commitSelection passes these values on.
     */
    public static void setSelection(ArrayList source, int x, int y, int transX, int transY) {
        selectedSlots.clear();
        selectedSlots.addAll(source);
        offsetX = 1013461669 * x;
        offsetY = y * -644593371;
        transitionX = transX * 646973757;
        transitionY = transY * -163402433;
    }
}
