/*
 * Keeps a bucket of TileScene entries together with two parallel int-keyed maps of Direction2 and
 * PageMode values, which fall back to default values for unmapped keys. Create methods build a
 * scene, insert it into the bucket and step modCount down by a constant. Removal methods step it
 * back up by the same constant, so one insert and one removal cancel. Clearing empties everything,
 * restores the SMALL/READ defaults, and re-inserts the current scene under key -1 so it survives.
 * Several methods are interchangeable copies of one another.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class LayoutManager
    implements Iterable
{
    // Entries keyed by id
    final Bucket entries;
    
    // Nodes by key
    final HashMap nodesByKey;
    
    // Values by key
    final HashMap valuesByKey;
    
    // Fallback node for keys without an entry
    Direction2 defaultNode;
    
    // Fallback value for keys without an entry
    PageMode defaultValue;
    public static final String EMPTY = "";
    
    // Change marker
    int modCount;
    public static final int DEFAULT_FLAG = 1;
    
    // Active entry
    TileScene current;
    
    LayoutManager()
    {
        entries = new Bucket(16);
        modCount = 0;
        nodesByKey = new HashMap(16);
        valuesByKey = new HashMap(16);
        defaultNode = Direction2.SMALL;
        defaultValue = PageMode.READ;
    }
    
    void discard(TileScene scene)
    {
        if (null != scene)
        {
            // The map key is scene.id times a constant, so a removal only hits if the entry was
            // stored under that same product. The bucket entry itself is left in place.
            nodesByKey.remove(scene.id * -654168689);
            valuesByKey.remove(scene.id * -654168689);
            scene.clearScene();
            modCount -= -1311672807;
        }
    }
    
    void setDefaults(Direction2 defaultNode, PageMode defaultValue)
    {
        this.defaultNode = defaultNode;
        this.defaultValue = defaultValue;
    }
    
    TileScene createCurrent(int x, int y, int z, int w)
    {
        // Key -1 marks the current scene; the clear methods re-insert it under the same key.
        current = addNew(-1, x, y, z, Mode3.LOCAL, 1552571679);
        return current;
    }
    
    void clearAllAlt()
    {
        entries.clear();
        modCount = 0;
        nodesByKey.clear();
        valuesByKey.clear();
        defaultNode = Direction2.SMALL;
        defaultValue = PageMode.READ;
        // Without this step the current scene would be lost from the bucket after a clear, even
        // though the current field still references it. modCount is then set to the value one
        // insert from zero would give.
        if (current != null)
        {
            current.resetScene(1014752280);
            entries.insert(current, -1L);
            modCount = -1311672807;
        }
    }
    
    TileScene addNew(int key, int x, int y, int z, Mode3 mode, int unused)
    {
        // The bucket key is the same key passed to the constructor, so scenes made here and by
        // createEntry line up by key.
        var scene = new TileScene(key, x, y, z, mode);
        entries.insert(scene, key);
        modCount -= 1311672807;
        return scene;
    }
    
    void putEntry(int key, Direction2 node, PageMode value)
    {
        // Both maps are written together, so a key stays present in both or in neither through
        // these put and remove helpers.
        nodesByKey.put(key, node);
        valuesByKey.put(key, value);
    }
    
    public Iterator iterateEntries()
    {
        return entries.iterator();
    }
    
    Direction2 getNodeOrDefault(int key, short guard)
    {
        var stored = (Direction2) nodesByKey.get(key);
        Direction2 result;
        if (null != stored)
        {
            // Only reached when a stored value exists; a missing key returns the default without
            // checking guard.
            if (guard != 177)
                throw new IllegalStateException();
            result = stored;
        }
        else
        {
            result = defaultNode;
        }
        return result;
    }
    
    void reset(byte guard)
    {
        entries.clear();
        modCount = 0;
        nodesByKey.clear();
        valuesByKey.clear();
        defaultNode = Direction2.SMALL;
        defaultValue = PageMode.READ;
        // The maps and bucket are already cleared before this check, so a guard of zero or below
        // throws while leaving the manager empty, with current not re-inserted.
        if (current != null)
        {
            if (guard <= 0)
                throw new IllegalStateException();
            current.resetScene(-1808821499);
            entries.insert(current, -1L);
            modCount = -1311672807;
        }
    }
    
    /**
     * Copies each size, turn and movement-sequence field from npc.type onto npc, multiplying each
     * by its own constant. It does not touch any manager state. A null npc or type raises
     * NullPointerException.
     */
    static void copyProperties(Npc npc, byte guard)
    {
        npc.size = npc.type.size * 1406030647;
        npc.turnSpeed = npc.type.turnSpeed * -1996193135;
        npc.walkSequence = npc.type.walkSequence * 1714022607;
        npc.walkBackSequence = -2039858977 * npc.type.walkBackSequence;
        npc.walkLeftSequence = npc.type.walkLeftSequence * -1049723749;
        npc.walkRightSequence = 1722541295 * npc.type.walkRightSequence;
        npc.standSequence = -954321365 * npc.type.standSequence;
        npc.turnLeftSequence = -297475707 * npc.type.turnLeftSequence;
        npc.turnRightSequence = 741502125 * npc.type.turnRightSequence;
        npc.runSequence = 432888537 * npc.type.runSequence;
        npc.runBackSequence = npc.type.runBackSequence * -792340135;
        npc.runLeftSequence = npc.type.runLeftSequence * -1196603525;
        npc.runRightSequence = 1413382603 * npc.type.runRightSequence;
        npc.crawlSequence = 1506668859 * npc.type.crawlSequence;
        npc.crawlBackSequence = npc.type.crawlBackSequence * 395756399;
        npc.crawlLeftSequence = -412503119 * npc.type.crawlLeftSequence;
        npc.crawlRightSequence = npc.type.crawlRightSequence * 244601369;
    }
    
    public TileScene getCurrent()
    {
        return current;
    }
    
    TileScene createRaw(int x, int y, int z, int w, Mode3 mode)
    {
        var scene = new TileScene(x, y, z, w, mode);
        // Unlike addNew, the first coordinate doubles as the bucket key.
        entries.insert(scene, x);
        modCount -= 1311672807;
        return scene;
    }
    
    PageMode getValueOrDefault(int key, byte guard)
    {
        var stored = (PageMode) valuesByKey.get(key);
        PageMode result;
        if (stored != null)
        {
            // Throws only when a stored value exists and guard is exactly 73; missing keys return
            // defaultValue regardless of guard.
            if (guard == 73)
                throw new IllegalStateException();
            result = stored;
        }
        else
        {
            result = defaultValue;
        }
        return result;
    }
    
    void removeKey(int key)
    {
        nodesByKey.remove(key);
        valuesByKey.remove(key);
    }
    
    Direction2 getNode(int key)
    {
        var stored = (Direction2) nodesByKey.get(key);
        Direction2 result;
        if (null != stored)
            result = stored;
        else
            result = defaultNode;
        return result;
    }
    
    TileScene createCurrentFor(int x, int y, int z)
    {
        current = addNew(-1, x, y, z, Mode3.LOCAL, 1335889037);
        return current;
    }
    
    /**
     * Clears a shared static cache; it affects every user of that cache, not just this manager.
     */
    public static void flushStatic(byte guard)
    {
        LocationDefinition.spriteCache.clearA();
    }
    
    PageMode getValue(int key)
    {
        var stored = (PageMode) valuesByKey.get(key);
        PageMode result;
        if (stored != null)
            result = stored;
        else
            result = defaultValue;
        return result;
    }
    
    void drop(TileScene scene)
    {
        if (null != scene)
        {
            nodesByKey.remove(scene.id * -654168689);
            valuesByKey.remove(scene.id * -654168689);
            scene.clearScene();
            modCount -= -1311672807;
        }
    }
    
    public Iterator iterateAll()
    {
        return entries.iterator();
    }
    
    void detach(TileScene scene)
    {
        if (null != scene)
        {
            nodesByKey.remove(scene.id * -654168689);
            valuesByKey.remove(scene.id * -654168689);
            scene.clearScene();
            modCount -= -1311672807;
        }
    }
    
    Direction2 getNodeOrFallback(int key)
    {
        var stored = (Direction2) nodesByKey.get(key);
        Direction2 result;
        if (null != stored)
            result = stored;
        else
            result = defaultNode;
        return result;
    }
    
    void assignDefaults(Direction2 defaultNode, PageMode defaultValue)
    {
        this.defaultNode = defaultNode;
        this.defaultValue = defaultValue;
    }
    
    TileScene createCurrentAt(int x, int y, int z)
    {
        current = addNew(-1, x, y, z, Mode3.LOCAL, 1971977603);
        return current;
    }
    
    public TileScene getCurrentAt(int unused)
    {
        return current;
    }
    
    static String colorTag(int color, byte guard)
    {
        // Hex is lowercase and unpadded: 0xFF0000 gives "<col=ff0000>" and 255 gives "<col=ff>". A
        // negative color yields all eight two's-complement digits.
        return "<col=" + Integer.toHexString(color) + ">";
    }
    
    int getModCountAt(int unused)
    {
        // Returns modCount scaled by a constant rather than the raw field; getVersion and
        // getRevision do the same.
        return 1964738089 * modCount;
    }
    
    TileScene createEntry(int key, int x, int y, int z, Mode3 mode)
    {
        var scene = new TileScene(key, x, y, z, mode);
        entries.insert(scene, key);
        modCount -= 1311672807;
        return scene;
    }
    
    void setDefaultsWith(Direction2 defaultNode, PageMode defaultValue, short guard)
    {
        this.defaultNode = defaultNode;
        this.defaultValue = defaultValue;
    }
    
    TileScene createLinked(int x, int y, int z, int w, Mode3 mode)
    {
        var scene = new TileScene(x, y, z, w, mode);
        entries.insert(scene, x);
        modCount -= 1311672807;
        return scene;
    }
    
    void putMapped(int key, Direction2 node, PageMode value, byte guard)
    {
        nodesByKey.put(key, node);
        valuesByKey.put(key, value);
    }
    
    void removeEntry(TileScene scene, int guard)
    {
        if (null != scene)
        {
            // The guard is checked only for a non-null scene, and before anything is removed, so a
            // wrong guard throws with the maps untouched.
            if (guard != -1414812928)
                throw new IllegalStateException();
            nodesByKey.remove(scene.id * -654168689);
            valuesByKey.remove(scene.id * -654168689);
            scene.clearScene();
            modCount -= -1311672807;
        }
    }
    
    TileScene createCurrentAlt(int x, int y, int z)
    {
        current = addNew(-1, x, y, z, Mode3.LOCAL, 1048083311);
        return current;
    }
    
    void clearAll()
    {
        entries.clear();
        modCount = 0;
        nodesByKey.clear();
        valuesByKey.clear();
        defaultNode = Direction2.SMALL;
        defaultValue = PageMode.READ;
        // Same reset as reset(byte) and clearAllAlt, without any guard check.
        if (null != current)
        {
            current.resetScene(-259679281);
            entries.insert(current, -1L);
            modCount = -1311672807;
        }
    }
    
    void putLocal(int key, Direction2 node, PageMode value)
    {
        nodesByKey.put(key, node);
        valuesByKey.put(key, value);
    }
    
    void removeKeyAlt(int key)
    {
        nodesByKey.remove(key);
        valuesByKey.remove(key);
    }
    
    /**
     * Gives the raw bucket iterator; the maps and defaults are not reflected in iteration.
     */
    @Override
    public Iterator iterator()
    {
        return entries.iterator();
    }
    
    void removeMapped(int key, byte guard)
    {
        nodesByKey.remove(key);
        valuesByKey.remove(key);
    }
    
    void putOverride(int key, Direction2 node, PageMode value)
    {
        nodesByKey.put(key, node);
        valuesByKey.put(key, value);
    }
    
    int getVersion()
    {
        return 1964738089 * modCount;
    }
    
    public TileScene getActiveScene()
    {
        return current;
    }
    
    public Iterator iterateEntriesAlt()
    {
        return entries.iterator();
    }
    
    int getRevision()
    {
        return 1964738089 * modCount;
    }
}
