package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The world map (WorldMapHolder.worldMap): the areas read from the world-map archive (Bounds, by
 * area id; see MapDataFile for the cache layout), the area shown and its loaded squares
 * (TileGrid), the view (centre in map tiles of the area, zoom in pixels per tile, 1 to 8) and the
 * element settings the scripts change. It draws the map widget (content type 1400), the overview
 * (1401) and the loading state (1402), answers script ops 6600 to 6640 and runs the element ops
 * of menu actions 1008 to 1012.
 *
 * Map coordinates are those of the area's squares: square (sx, sy) covers map tiles sx * 64 to
 * sx * 64 + 63. Game coordinates are those of the game world; an area's sections map one to the
 * other (Bounds.getTiles, Bounds.getTileAt).
 */
public class WorldMapLoader {
    /** Default blink period of flashing elements, in client cycles, and default blink count. */
    static final int FLASH_PERIOD = 50;
    static final int FLASH_COUNT = 3;

    Registry mapArchive;
    Registry geography;
    Registry ground;
    ClippedSprite font;
    HashMap fonts;
    Factory[] mapScenes;
    /** The areas by id. */
    final HashMap areas = new HashMap();
    Bounds mainArea;
    Bounds currentArea;
    /** The loaded squares of gridArea. */
    TileGrid grid;
    Bounds gridArea;
    /** View centre in map tiles, and where it is moving to (targetX -1: nowhere). */
    float centreX;
    float centreY;
    float targetX = -1.0F;
    float targetY = -1.0F;
    float zoom = 4.0F;
    float targetZoom = 4.0F;
    int lastCycle = -1;
    /** The last map widget drawn. */
    int viewX;
    int viewY;
    int viewWidth;
    int viewHeight;
    /** Flashing elements (ids) and element categories; loop, blink count, start cycle. */
    final HashSet flashIds = new HashSet();
    final HashSet flashCategories = new HashSet();
    boolean flashLoop;
    int flashCount = FLASH_COUNT;
    int flashStart = -1;
    /** Elements hidden: all, by id, by category. */
    boolean elementsDisabled;
    final HashSet disabledIds = new HashSet();
    final HashSet disabledCategories = new HashSet();
    /** The element under the mouse, and the element whose op was chosen last. */
    ArrayAllocator hovered;
    ArrayAllocator used;

    WorldMapLoader() {
    }

    /** Read every area definition and show the main area. */
    void init(Registry mapArchive, Registry geography, Registry ground, ClippedSprite font, HashMap fonts, Factory[] mapScenes, int guard) {
        this.mapArchive = mapArchive;
        this.geography = geography;
        this.ground = ground;
        this.font = font;
        this.fonts = fonts;
        this.mapScenes = mapScenes;
        TileScene2.bodies = geography;
        int group = mapArchive.groupCountRaw(0) > 0 ? mapArchive.groupIndexOf(MapDataFile.detailsFile.name, (byte) 0) : -1;
        int[] files = group < 0 ? null : mapArchive.groupFileIdsChecked(group, 313611492);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                byte[] data = mapArchive.readFile(group, files[i], (byte) 0);
                if (data == null) continue;
                Bounds area = new Bounds();
                area.readBounds(new ByteStream(data), files[i], 0);
                area.prepare((byte) 0);
                area.loadHeader(0);
                area.loadFooter(0);
                areas.put(files[i], area);
                if (mainArea == null || (area.mainFlag == 1 && mainArea.mainFlag != 1)) {
                    mainArea = area;
                }
            }
        }
        if (mainArea != null) {
            open(mainArea, true);
        }
    }

    /** Show area; with resetZoom the view goes to its origin at its own zoom. */
    void open(Bounds area, boolean resetZoom) {
        if (area != currentArea || resetZoom) {
            currentArea = area;
            centreX = -556958301 * area.origin.x;
            centreY = 1962491797 * area.origin.y;
            targetX = -1.0F;
            hovered = null;
        }
        if (resetZoom && area.loadLevelCount(0) > 0) {
            zoom = targetZoom = Math.max(1, Math.min(8, area.loadLevelCount(0)));
        }
    }

    /** Load the current area's squares once its files are here; true when they are loaded. */
    boolean updateLoading() {
        if (currentArea == null) return false;
        if (gridArea == currentArea) return grid.isLoaded();
        boolean ready = true;
        int data = mapArchive.groupIndexOf(MapDataFile.squaresFile.name, (byte) 0);
        if (data < 0 || !mapArchive.isGroupReady(data, 0)) ready = false;
        int overview = mapArchive.groupIndexOf(MapDataFile.overviewFile.name, (byte) 0);
        if (overview >= 0 && !mapArchive.isGroupReady(overview, 0)) ready = false;
        if (!geography.fetchAllGroups()) ready = false;
        if (!ready) return false;
        grid = new TileGrid(mapScenes, fonts, geography, ground);
        gridArea = currentArea;
        hovered = null;
        grid.loadLevelAltTwo(mapArchive, currentArea.internalName, true);
        return grid.isLoaded();
    }

    /** Move the view towards its target and zoom, a step per client cycle. */
    void advance(int cycle) {
        int steps = lastCycle < 0 ? 1 : Math.min(10, Math.max(0, cycle - lastCycle));
        lastCycle = cycle;
        for (int i = 0; i < steps; i++) {
            if (targetX >= 0.0F) {
                centreX += (targetX - centreX) / 4.0F;
                centreY += (targetY - centreY) / 4.0F;
                if (Math.abs(targetX - centreX) < 1.0F && Math.abs(targetY - centreY) < 1.0F) {
                    centreX = targetX;
                    centreY = targetY;
                    targetX = -1.0F;
                }
            }
            if (zoom != targetZoom) {
                zoom += (targetZoom - zoom) / 4.0F;
                if (Math.abs(targetZoom - zoom) < 0.01F) zoom = targetZoom;
            }
        }
    }

    /** The element ids shown, or null for all. */
    HashSet visibleIds() {
        if (!elementsDisabled && disabledIds.isEmpty() && disabledCategories.isEmpty()) return null;
        HashSet visible = new HashSet();
        if (elementsDisabled) return visible;
        for (int id = 0; id < 1187381095 * ModelDefinition2.count; id++) {
            ModelDefinition2 def = AppletBrowser.getCachedEntry(id, (byte) 0);
            if (!disabledIds.contains(id) && !disabledCategories.contains(-1379816205 * def.brightness)) {
                visible.add(id);
            }
        }
        return visible;
    }

    /** The element ids flashing now (flashing by id or by category), or null. */
    HashSet flashingIds(int cycle) {
        if (flashStart < 0 || (flashIds.isEmpty() && flashCategories.isEmpty())) return null;
        if (!flashLoop && cycle - flashStart >= flashCount * FLASH_PERIOD) {
            flashStart = -1;
            return null;
        }
        HashSet ids = new HashSet(flashIds);
        if (!flashCategories.isEmpty()) {
            for (int id = 0; id < 1187381095 * ModelDefinition2.count; id++) {
                if (flashCategories.contains(-1379816205 * AppletBrowser.getCachedEntry(id, (byte) 0).brightness)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** Draw the map of the current area into the widget at (x, y), width x height pixels. */
    void draw(int x, int y, int width, int height, int cycle, int option) {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
        Canvas2.fillRect(x, y, width, height, currentArea == null ? 0 : currentArea.getFlags(0) & 0xffffff);
        if (!updateLoading()) {
            drawLoading(x, cycle, 0);
            return;
        }
        if (option > 0 && targetZoom == zoom && lastCycle < 0) {
            zoom = targetZoom = Math.max(1.0F, Math.min(8.0F, option / 100.0F));
        }
        advance(cycle);
        int originX = currentArea.getMinX(0) * 64;
        int originY = currentArea.getMinY(0) * 64;
        int spanX = Math.max(1, (int) (width / zoom));
        int spanY = Math.max(1, (int) (height / zoom));
        int tileX1 = (int) centreX - spanX / 2 - originX;
        int tileY1 = (int) centreY - spanY / 2 - originY;
        int tileX2 = tileX1 + spanX;
        int tileY2 = tileY1 + spanY;
        int[] clip = new int[4];
        Canvas2.saveClip(clip);
        Canvas2.setClipIntersect(x, y, x + width, y + height);
        grid.drawTiles(tileX1, tileY1, tileX2, tileY2, x, y, x + width, y + height, (short) 227);
        HashSet flashing = flashingIds(cycle);
        grid.drawTilesWithOverlay(tileX1, tileY1, tileX2, tileY2, x, y, x + width, y + height, visibleIds(), flashing,
                flashing == null ? 0 : cycle - flashStart + FLASH_PERIOD, FLASH_PERIOD, true, (byte) 64);
        Canvas2.restoreClip(clip);
        int mouseX = 1010925675 * MouseHandler.savedMouseX;
        int mouseY = -1325943563 * MouseHandler.savedMouseY;
        hovered = null;
        if (mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            List found = grid.collectItemsInArea(tileX1, tileY1, tileX2, tileY2, x, y, width, height, mouseX, mouseY, 0);
            if (!found.isEmpty()) {
                hovered = (ArrayAllocator) found.get(0);
            }
        }
    }

    /** Draw the current area's overview image over the widget, its flashing elements and the view. */
    void drawOverview(int x, int y, int width, int height, byte guard) {
        if (!updateLoading()) return;
        HashSet flashing = flashingIds(lastCycle);
        grid.drawItemMarkers(x, y, width, height, flashing == null ? new HashSet() : flashing,
                flashing == null ? 0 : lastCycle - flashStart + FLASH_PERIOD, FLASH_PERIOD, 0);
        int areaWidth = (currentArea.getMaxX((byte) 0) - currentArea.getMinX(0) + 1) * 64;
        int areaHeight = (currentArea.getMaxY((byte) 0) - currentArea.getMinY(0) + 1) * 64;
        if (viewWidth > 0 && areaWidth > 0 && areaHeight > 0) {
            int left = (int) (centreX - viewWidth / (2.0F * zoom)) - currentArea.getMinX(0) * 64;
            int bottom = (int) (centreY - viewHeight / (2.0F * zoom)) - currentArea.getMinY(0) * 64;
            int w = (int) (viewWidth / zoom) * width / areaWidth;
            int h = (int) (viewHeight / zoom) * height / areaHeight;
            Canvas2.drawRect(x + left * width / areaWidth, y + height - bottom * height / areaHeight - h, w, h, 0xff0000);
        }
    }

    /** While the current area loads: its loading percentage in the middle of the map widget. */
    void drawLoading(int x, int cycle, int guard) {
        if (currentArea == null || (gridArea == currentArea && grid.isLoaded()) || font == null) return;
        int percent = gridArea == currentArea ? 100 : geography.getOverallProgress();
        String dots = cycle / 20 % 4 == 0 ? "" : cycle / 20 % 4 == 1 ? "." : cycle / 20 % 4 == 2 ? ".." : "...";
        font.drawCentered(Constants.loadingWorldMap + percent + "%" + dots, x + viewWidth / 2, viewY + viewHeight / 2, 0xffffff, 0);
    }

    /** Menu actions 1008 to 1012: op 1 to 5 of the element index shown at position. */
    void handleMenuAction(int action, int index, PackedString position, PackedString location, int guard) {
        used = findElement(index, position);
        PacketFactory event = new PacketFactory();
        event.setSeed(10 + action - 1008);
        event.setValuesWithFlag(new Object[] {new MoveRequest(index, position, location)});
        EntryNode.applyDefaults(event, 0);
    }

    /** The loaded element with this id at this map position, or null. */
    ArrayAllocator findElement(int id, PackedString position) {
        if (grid == null || grid.cells == null) return null;
        for (int x = 0; x < grid.cells.length; x++) {
            for (int y = 0; y < grid.cells[x].length; y++) {
                List elements = grid.cells[x][y].elements;
                for (int i = 0; i < elements.size(); i++) {
                    ArrayAllocator element = (ArrayAllocator) elements.get(i);
                    if (element.getIdAt(468922444) == id && element.mapPosition.sameCoords(position)) {
                        return element;
                    }
                }
            }
        }
        return null;
    }

    /** The map position of game tile (plane, x, y) in area, or null. */
    static PackedString toMap(Bounds area, int plane, int x, int y) {
        int[] tile = area == null ? null : area.getTiles(plane, x, y, (byte) 0);
        return tile == null ? null : new PackedString(plane, tile[0], tile[1]);
    }

    /** Centre on map tile (x, y), at once or moving there. */
    void centreOn(int x, int y, boolean immediate) {
        if (immediate) {
            centreX = x;
            centreY = y;
            targetX = -1.0F;
        } else {
            targetX = x;
            targetY = y;
        }
    }

    /** Centre on game tile (plane, x, y); with change the area may change to one showing it. */
    void setTileCoords(int plane, int x, int y, boolean change, int guard) {
        PackedString tile = toMap(currentArea, plane, x, y);
        if (tile == null && change) {
            Bounds area = findBoundsPos(plane, x, y, (byte) 2);
            if (area != null) {
                open(area, false);
                tile = toMap(area, plane, x, y);
            }
        }
        if (tile != null) {
            centreOn(-556958301 * tile.x, 1962491797 * tile.y, true);
        }
    }

    Bounds findBounds(int id, int guard) {
        return (Bounds) areas.get(id);
    }

    /** Show area id (op 6602), keeping the zoom. */
    void removeEntry(int id, int guard) {
        Bounds area = findBounds(id, guard);
        if (area != null) open(area, false);
    }

    /** The id of the area shown, or -1. */
    int getCount(byte guard) {
        return currentArea == null ? -1 : currentArea.id;
    }

    /** Show area id at its own origin and zoom (op 6604). */
    void activate(int id, byte guard) {
        Bounds area = findBounds(id, 0);
        if (area != null) open(area, true);
    }

    /** Whether the shown area's squares are loaded. */
    boolean hasItem(int guard) {
        return currentArea != null && gridArea == currentArea && grid.isLoaded();
    }

    void setCell(int x, int y, byte guard) {
        centreOn(x, y, true);
    }

    void markCell(int x, int y, byte guard) {
        centreOn(x, y, false);
    }

    /** Centre on game tile (plane, x, y) of the shown area at once. */
    void setFlagAt(int plane, int x, int y, byte guard) {
        PackedString tile = toMap(currentArea, plane, x, y);
        if (tile != null) centreOn(-556958301 * tile.x, 1962491797 * tile.y, true);
    }

    /** Move the view to game tile (plane, x, y) of the shown area. */
    void clearFlagAt(int plane, int x, int y, int guard) {
        PackedString tile = toMap(currentArea, plane, x, y);
        if (tile != null) centreOn(-556958301 * tile.x, 1962491797 * tile.y, false);
    }

    int getCanvasWidth(int guard) {
        return viewWidth;
    }

    int getCanvasHeight(byte guard) {
        return viewHeight;
    }

    /** The local player's map position in the shown area, or null. */
    PackedString getPlayerPosition(int guard) {
        if (PlayerState.sharedState == null) return null;
        int plane = GameApplet.cacheHolder.plane * 2049252501;
        int x = GameApplet.cacheHolder.baseTileX * -1670285575 + (1044338629 * PlayerState.sharedState.worldX >> 7);
        int y = 1186505997 * GameApplet.cacheHolder.baseTileY + (-44433783 * PlayerState.sharedState.worldY >> 7);
        return toMap(currentArea, plane, x, y);
    }

    /** The zoom in percent (100 is a pixel per tile). */
    int getFlagsAt(int guard) {
        return (int) (targetZoom * 100.0F);
    }

    /** The area shown. */
    Bounds findBoundsAt(byte guard) {
        return currentArea;
    }

    /** The lowest and highest plane the shown area's squares hold. */
    int getMinPlane(int guard) {
        int min = 0;
        boolean first = true;
        if (hasItem(0) && grid.loader.squares != null) {
            for (Iterator iterator = grid.loader.squares.iterator(); iterator.hasNext(); ) {
                SceneObject square = (SceneObject) iterator.next();
                int plane = -432409417 * square.plane;
                if (first || plane < min) min = plane;
                first = false;
            }
        }
        return min;
    }

    int getMaxPlane(int guard) {
        int max = 0;
        if (hasItem(0) && grid.loader.squares != null) {
            for (Iterator iterator = grid.loader.squares.iterator(); iterator.hasNext(); ) {
                SceneObject square = (SceneObject) iterator.next();
                max = Math.max(max, -432409417 * square.plane + -171903861 * square.planeCount - 1);
            }
        }
        return max;
    }

    /** The area showing game tile (plane, x, y): the shown area first, then the main one. */
    Bounds findBoundsPos(int plane, int x, int y, byte guard) {
        if (currentArea != null && currentArea.containsTile(plane, x, y, 0)) return currentArea;
        if (mainArea != null && mainArea.containsTile(plane, x, y, 0)) return mainArea;
        for (Iterator iterator = areas.values().iterator(); iterator.hasNext(); ) {
            Bounds area = (Bounds) iterator.next();
            if (area.containsTile(plane, x, y, 0)) return area;
        }
        return null;
    }

    /** Flash the elements with this id. */
    void setSelected(int id, byte guard) {
        flashIds.clear();
        flashIds.add(id);
        flashStart = lastCycle < 0 ? 0 : lastCycle;
    }

    void clearSelection(int guard) {
        flashIds.clear();
    }

    /** Flash the elements of this category. */
    void setHighlight(int category, byte guard) {
        flashCategories.clear();
        flashCategories.add(category);
        flashStart = lastCycle < 0 ? 0 : lastCycle;
    }

    void resetHighlight(byte guard) {
        flashCategories.clear();
    }

    /** Flash until cleared instead of flashCount times. */
    void setFlagMode(boolean loop, byte guard) {
        flashLoop = loop;
    }

    /** Zoom to percent (100 to 800). */
    void setMode(int percent, byte guard) {
        targetZoom = Math.max(1.0F, Math.min(8.0F, percent / 100.0F));
    }

    /** How many times elements flash. */
    void setVisible(int count, int guard) {
        flashCount = count;
    }

    /** Flash settings back to their defaults. */
    void resetAll(int guard) {
        flashLoop = false;
        flashCount = FLASH_COUNT;
    }

    /** Hide every element, or show them again. */
    void setLocked(boolean disabled, int guard) {
        elementsDisabled = disabled;
    }

    /** Show or hide the elements with this id. */
    void setSize(int id, boolean enabled, int guard) {
        if (enabled) disabledIds.remove(id);
        else disabledIds.add(id);
    }

    /** Show or hide the elements of this category. */
    void setSizeChecked(int category, boolean enabled, int guard) {
        if (enabled) disabledCategories.remove(category);
        else disabledCategories.add(category);
    }

    /** Whether every element is hidden. */
    boolean hasFlagSet(int guard) {
        return elementsDisabled;
    }

    boolean isAvailable(int id, int guard) {
        return !disabledIds.contains(id);
    }

    boolean isEnabled(int category, int guard) {
        return !disabledCategories.contains(category);
    }

    /** The map position of game tile position in area id, or null. */
    PackedString findCell(int id, PackedString position, int guard) {
        return toMap(findBounds(id, 0), -1769372871 * position.plane, -556958301 * position.x, 1962491797 * position.y);
    }

    ArrayAllocator getCellA(int guard) {
        return hovered;
    }

    ArrayAllocator getCellB(byte guard) {
        return used;
    }

    /**
     * Show area (GamePlayUtil.sendPlayRequest) centred on the map position of game position
     * (plane, x, y), or on map position fallback when area does not hold that tile.
     */
    void dispatchPlay(Bounds area, PackedString position, PackedString fallback, boolean immediate, int guard) {
        if (area == null) return;
        PackedString tile = toMap(area, -1769372871 * position.plane, -556958301 * position.x, 1962491797 * position.y);
        if (tile == null) tile = fallback;
        boolean other = area != currentArea;
        open(area, false);
        if (tile != null) centreOn(-556958301 * tile.x, 1962491797 * tile.y, immediate || other);
    }

    /** Show area id at map position (ops 6619, 6620: immediate). */
    void jumpTo(int id, PackedString position, boolean immediate, byte guard) {
        Bounds area = findBounds(id, 0);
        if (area == null) return;
        boolean other = area != currentArea;
        open(area, false);
        centreOn(-556958301 * position.x, 1962491797 * position.y, immediate || other);
    }
}
