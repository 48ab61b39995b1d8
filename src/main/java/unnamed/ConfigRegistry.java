/*
 * Stores registered entries per group and lets callers find them by uid or by their place in
 * registration order. The three register methods do the same steps: get or create the group's
 * ObjectList, push a new entry, index it in messagesById under its decoded id, append it to
 * allMessages and record the current logic tick in client.flagTick. The neighbour queries look a
 * uid up in messagesById and then follow the entry's predecessor or successor link. The bulk
 * methods walk messagesById and reset hover or visibility on each entry. clearAll empties the
 * three structures and restarts idCounter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of CacheEntry objects. Each entry is kept in three places at once: its group's
 * ObjectList in listsByType, messagesById, and the circular list behind allMessages. All state
 * is shared across the process.
 */
public class ConfigRegistry {
    static final int STATE_BITS = 14;
    /**
     * Raw map from group id to that group's ObjectList. A group's list exists only after its first
     * register call, so the lookups by group see null before that.
     */
    static final Map listsByType = new HashMap();
    /**
     * Entries in registration order across all groups. The header sentinel marks both ends, and
     * the neighbour queries compare against it.
     */
    static final CircularList allMessages = new CircularList();
    /**
     * Advanced by nextId and set back to 0 only by clearAll.
     */
    static int idCounter = 0;
    static final int hashTableSize = 503;
    /**
     * Index from decoded entry id to entry. The bulk reset loops iterate it.
     */
    static final Bucket messagesById = new Bucket(1024);
    static final int GROUP_BITS = 27;

    /**
     * Forwards to ScriptContext.registerEntry with a null source, not to this class's
     * registerEntry.
     */
    static void addEntry(int groupId, String name, String value) {
        ScriptContext.registerEntry(groupId, name, value, null, 596246859);
    }

    /**
     * Adds a chat message of the given type (the group), sender name and text, as addEntry does;
     * the last argument is the callers' guard value and is not read.
     */
    static void addMessage(int type, String name, String text, int guard) {
        addEntry(type, name, text);
    }

    /**
     * Returns -1 when the uid is not cached, or when the entry's predecessor is the list header, so
     * no real entry precedes it. Otherwise it returns a value derived from the parent's id.
     */
    static int getParentId(int uid) {
        // lookupNode yields null for a uid that was never registered or was removed by clearAll.
        CacheEntry cacheEntry = (CacheEntry) messagesById.lookupNode(uid);
        if (null == cacheEntry) {
            return -1;
        }
        if (allMessages.header == cacheEntry.predecessor) {
            return -1;
        }
        return -45791165 * ((CacheEntry) cacheEntry.predecessor).id;
    }

    /**
     * The other way from getParentId: the uid of the entry added after this one, or -1 when the
     * uid is not cached or the entry is the last one. The guard is not read.
     */
    static int getNextId(int uid, short guard) {
        // Mirrors getParentId but follows the successor link. The last entry's successor is the
        // header.
        CacheEntry cacheEntry = (CacheEntry) messagesById.lookupNode(uid);
        if (null == cacheEntry) {
            return -1;
        }
        if (allMessages.header == cacheEntry.successor) {
            return -1;
        }
        return -45791165 * ((CacheEntry) cacheEntry.successor).id;
    }

    /**
     * Does no null check, unlike getChildCount. An unregistered group id gives a null list, and
     * the call throws NullPointerException.
     */
    static CacheEntry getChild(int groupId, int index) {
        ObjectList list = (ObjectList) listsByType.get(groupId);
        return list.getEntry(index, -1427940988);
    }

    /**
     * Same lookup as getChild, with the same failure for an unknown group.
     */
    static CacheEntry getChildEntry(int parentId, int position) {
        ObjectList childList = (ObjectList) listsByType.get(parentId);
        return childList.getEntry(position, -1427940988);
    }

    /**
     * A group that was never registered, or was dropped by clearAll, counts as empty instead of
     * failing.
     */
    static int getChildCount(int groupId) {
        ObjectList list = (ObjectList) listsByType.get(groupId);
        if (list == null) {
            return 0;
        }
        return list.getLength(483157270);
    }

    /**
     * Visits every cached entry in whatever order messagesById iterates.
     */
    static void invalidateAll() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetHover(-1454984799);
        }
    }

    /**
     * The list is created on first use, so the group lookups find this group from now on.
     */
    static void registerEntry(int groupId, String name, String value, String source) {
        ObjectList list = (ObjectList) listsByType.get(groupId);
        if (list == null) {
            list = new ObjectList();
            listsByType.put(groupId, list);
        }
        // pushEntry creates the entry and assigns its id. The decoded form of that id becomes the
        // key on the next line.
        CacheEntry entry = list.pushEntry(groupId, name, value, source, 1652071455);
        // Indexed under the decoded id, so getCachedNode and the neighbour queries find it by the
        // uid that callers hold.
        messagesById.insert(entry, entry.id * -45791165);
        // Appended last, so its predecessor is the entry registered just before it in any group.
        // getParentId returns that entry.
        allMessages.addLast(entry);
        // Records the tick of the latest registration, multiplied by a constant.
        client.flagTick = client.logicTickCount * -1674168485;
    }

    static CacheEntry findChild(int groupId, int childId) {
        ObjectList list = (ObjectList) listsByType.get(groupId);
        return list.getEntry(childId, -1427940988);
    }

    static CacheEntry lookupChild(int groupId, int childId) {
        ObjectList childList = (ObjectList) listsByType.get(groupId);
        return childList.getEntry(childId, -1427940988);
    }

    /**
     * Same steps as registerEntry. Only the pushEntry argument and the flagTick multiplier differ.
     */
    static void registerNamedEntry(int groupId, String name, String value, String source) {
        ObjectList list = (ObjectList) listsByType.get(groupId);
        if (list == null) {
            list = new ObjectList();
            listsByType.put(groupId, list);
        }
        CacheEntry entry = list.pushEntry(groupId, name, value, source, 1170553396);
        messagesById.insert(entry, entry.id * -45791165);
        allMessages.addLast(entry);
        client.flagTick = client.logicTickCount * -2054220305;
    }

    /**
     * Same steps again. The fourth string goes into pushEntry in the same position as source.
     */
    static void registerTextEntry(int groupId, String name, String value, String tooltip) {
        ObjectList list = (ObjectList) listsByType.get(groupId);
        if (list == null) {
            list = new ObjectList();
            listsByType.put(groupId, list);
        }
        CacheEntry entry = list.pushEntry(groupId, name, value, tooltip, 1377067542);
        messagesById.insert(entry, entry.id * -45791165);
        allMessages.addLast(entry);
        client.flagTick = client.logicTickCount * -1677269894;
    }

    /**
     * Same lookup as getChild; an unknown group throws.
     */
    static CacheEntry fetchChild(int parentId, int index) {
        ObjectList list = (ObjectList) listsByType.get(parentId);
        return list.getEntry(index, -1427940988);
    }

    /**
     * Despite the parameter name, the key is an entry uid. Null when it is not cached.
     */
    static CacheEntry getCachedEntry(int groupId) {
        CacheEntry entry = (CacheEntry) messagesById.lookupNode(groupId);
        return entry;
    }

    static CacheEntry getCachedNode(int uid) {
        return (CacheEntry) messagesById.lookupNode(uid);
    }

    static CacheEntry getCachedItem(int uid) {
        return (CacheEntry) messagesById.lookupNode(uid);
    }

    static void resetAllFlags() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetHover(-265800002);
        }
    }

    /**
     * All three structures are cleared together, so none still references a removed entry. Ids
     * restart from a counter of 0.
     */
    static void clearAll() {
        listsByType.clear();
        messagesById.clear();
        allMessages.removeAll();
        idCounter = 0;
    }

    /**
     * Uses resetVisibility, whereas invalidateAll and its copies use resetHover. markAllChanged
     * and markAllDirty repeat this loop.
     */
    static void markAllUpdated() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetVisibility(1891487348);
        }
    }

    static void markAllChanged() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetVisibility(2110187063);
        }
    }

    static void markAllDirty() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetVisibility(1279424873);
        }
    }

    static void clearAllFlags() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetHover(398069538);
        }
    }

    /**
     * Always throws. The Error raised in the try is not a RuntimeException, so the catch never
     * runs and the Error propagates. All use of the class is static.
     */
    ConfigRegistry() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("er.<init>(").append(')').toString());
        }
    }

    static void refreshAll() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetHover(-2037882951);
        }
    }

    static void releaseAll() {
        for (CacheEntry entry : (Iterable<CacheEntry>) messagesById) {
            entry.resetHover(-430862530);
        }
    }

    /**
     * getSlotIndex, getGroupIndexAlt and getParentIdB below compute the same result in the same
     * way.
     */
    static int getGroupIndex(int uid) {
        CacheEntry cacheEntry = (CacheEntry) messagesById.lookupNode(uid);
        if (null == cacheEntry) {
            return -1;
        }
        // Same -1 rules as getParentId.
        if (cacheEntry.predecessor == allMessages.header) {
            return -1;
        }
        return ((CacheEntry) cacheEntry.predecessor).id * -45791165;
    }

    static int getSlotIndex(int groupId) {
        CacheEntry entry = (CacheEntry) messagesById.lookupNode(groupId);
        if (null == entry) {
            return -1;
        }
        if (entry.predecessor == allMessages.header) {
            return -1;
        }
        return ((CacheEntry) entry.predecessor).id * -45791165;
    }

    static int getGroupIndexAlt(int uid) {
        CacheEntry entry = (CacheEntry) messagesById.lookupNode(uid);
        if (null == entry) {
            return -1;
        }
        if (entry.predecessor == allMessages.header) {
            return -1;
        }
        return ((CacheEntry) entry.predecessor).id * -45791165;
    }

    /**
     * Adds a fixed step to idCounter and returns a value derived from the new counter, minus 1.
     */
    static int nextId() {
        return (idCounter += 1818053003) * 1013388835 - 1;
    }

    static int getParentIdB(int groupId) {
        CacheEntry entry = (CacheEntry) messagesById.lookupNode(groupId);
        if (null == entry) {
            return -1;
        }
        if (allMessages.header == entry.predecessor) {
            return -1;
        }
        return -45791165 * ((CacheEntry) entry.predecessor).id;
    }

    /**
     * Builds a new four-element array on each call, in the order WIP, RC, BUILDLIVE, LIVE. The
     * byte argument is not read.
     */
    static BuildStatus[] getValueTypes(byte unused) {
        try {
            return (new BuildStatus[]{BuildStatus.WIP, BuildStatus.RC, BuildStatus.BUILDLIVE, BuildStatus.LIVE});
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("er.ay(").append(')').toString());
        }
    }
}
