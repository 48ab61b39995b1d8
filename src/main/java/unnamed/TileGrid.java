package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds a level's cells in a grid indexed from the loader's minimum chunk coordinates, with each
 * chunk 64 world pixels wide. It draws the block visible in a world-pixel rectangle at a zoom
 * between 1 and 8, and keeps an index of enabled entities by key for marker drawing.
 */
public final class TileGrid {

    Factory[] mapScenes;
    static final int TILE_SPAN = 10;
    SceneDataLoader loader;
    int widthInTiles;
    HashMap elementsById;
    Frame overview;
    boolean loaded;
    boolean loading;
    final Archive geography;
    final Archive ground;
    final HashMap fonts;
    int originX;
    int originY;
    HashMap masksByZoom;
    int heightInTiles;
    TileScene2[][] cells;
    public static final int DEFAULT_SIZE = 16;
    public int currentScale;

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Same clamp and snap as clampedRatio, without the guard check or wrapping. 6.4 stays 6.4, 3.02
     * becomes 3.0, anything below 1 becomes 1, and anything above 8 becomes 8.
     */
    float scaleRatio(int span, int length) {
        float ratio = (float) span / length;
        if (ratio > 8.0F) {
            return 8.0F;
        } else if (ratio < 1.0F) {
            return 1.0F;
        }
        int rounded = Math.round(ratio);
        return Math.abs(rounded - ratio) < 0.05F ? rounded : ratio;
    }

    /**
     * Drops the index so the next marker draw or getter builds a fresh map. Maps returned earlier
     * stay as they were.
     */
    public final void clearItemIndex(int guard) {
        try {
            elementsById = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.ah(" + ')');
        }
    }

    /**
     * Draws the visible cells in two passes. The first pass runs drawFrame for every cell at the
     * whole-number scale. The second places every cell'wholeScale sprite on screen. Only guard == 227 is
     * accepted; any other value throws IllegalStateException, wrapped, as soon as a mask table or
     * a cell would be used.
     */
    public final void drawTiles(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, short guard) {
        try {
            // The canvas pixels, size, depth buffer and clip are captured before the first pass.
            // This lets them be put back before the second pass, whatever drawFrame changed.
            int pixels[] = Canvas2.pixels;
            int canvasWidth = Canvas2.width;
            int canvasHeight = Canvas2.height;
            float depth[] = Canvas2.depths;
            int clipRect[] = new int[4];
            Canvas2.saveClip(clipRect);
            BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, -1071029834);
            float scale = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 1913413570);
            // Mask tables are cached per whole-number scale. A scale of 2.5 rounds up to 3, so
            // every scale in (2, 3] shares MaskTable(3). Since the scale lies in [1, 8], the cache
            // holds at most eight tables.
            int wholeScale = (int) Math.ceil(scale);
            currentScale = wholeScale * -688832159;

            if (!masksByZoom.containsKey(wholeScale)) {
                if (guard == 227) {
                    MaskTable mask = new MaskTable(wholeScale);
                    mask.initMasks((byte) 74);
                    masksByZoom.put(wholeScale, mask);
                } else {
                    throw new IllegalStateException();
                }
            }

            int maxX = 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn - 1;
            int maxY = viewBounds.firstRow * 1752729869 + -247160933 * viewBounds.rowCount - 1;
            for (int tx = viewBounds.firstColumn * -1455202723; tx <= maxX; tx++) {
                if (guard != 227) {
                    throw new IllegalStateException();
                }
                for (int ty = viewBounds.firstRow * 1752729869; ty <= maxY; ty++) {
                    if (guard != 227) {
                        return;
                    }
                    cells[tx][ty].drawFrame(wholeScale,
                            (MaskTable) masksByZoom.get(wholeScale),
                            mapScenes, geography, ground, 0.725);
                }
            }

            // This must run before renderSpriteAt so the sprites land on the caller'wholeScale buffer and
            // clip, not on whatever the first pass left active.
            Canvas2.setTarget(pixels, canvasWidth, canvasHeight, depth);
            Canvas2.restoreClip(clipRect);
            // This is the screen size of one 64-pixel chunk: a scale of 2.5 gives 160 pixels. The
            // cast truncates, so a scale of 1.99 gives 127.
            int tileSize = (int) (64.0F * scale);

            int ox = tileX1 + -245797833 * this.originX;
            int oy = originY * -716092027 + tileY1;
            for (int tx = viewBounds.firstColumn * -1455202723; tx < -1455202723 * viewBounds.firstColumn + viewBounds.columnCount * 969059261; tx++) {
                if (guard != 227) {
                    throw new IllegalStateException();
                }
                for (int ty = viewBounds.firstRow * 1752729869; ty < viewBounds.rowCount * -247160933 + 1752729869 * viewBounds.firstRow; ty++) {
                    if (guard != 227) {
                        throw new IllegalStateException();
                    }
                    // Multiplying before dividing keeps precision. With tileSize 128, a cell 64
                    // world pixels right of the view origin lands at pixelX + 128. Y is flipped,
                    // and the +64 moves to the cell'wholeScale top edge, so a cell at the view'wholeScale bottom
                    // spans from pixelHeight - 128 to pixelHeight.
                    cells[tx][ty].renderSpriteAt(
                            pixelX + tileSize * (cells[tx][ty].originX * -1491797440 - ox) / 64,
                            pixelHeight - tileSize * (64 + (cells[tx][ty].originY * -1154126528 - oy)) / 64,
                            tileSize,
                            -1466626269
                    );
                }
            }
        } catch (RuntimeException rex) {
            throw ErrorWrapper.wrap(rex, "ln.az(" + ')');
        }
    }

    /**
     * guard must be greater than 32. Otherwise this throws as soon as a cell is visited or a highlight
     * is requested. All overlays are drawn before any highlight, so highlights sit on top of
     * neighbouring cells' overlays as well as their own.
     */
    public final void drawTilesWithOverlay(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, HashSet visibleLayers, HashSet highlightLayers, int tick, int period, boolean animate, byte guard) {
        try {
            BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, -1025187048);
            float scale = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 1445464825);
            int renderTileSize = (int) (64.0F * scale);
            int origX = tileX1 + originX * -245797833;
            int origY = tileY1 + -716092027 * originY;

            for (int tx = viewBounds.firstColumn * -1455202723; tx < viewBounds.columnCount * 969059261 + viewBounds.firstColumn * -1455202723; tx++) {
                if (guard <= 32) {
                    throw new IllegalStateException();
                }
                for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                    // Only cells inside the visible block advance their animation. Cells outside
                    // it keep their state until they are drawn with animate set.
                    if (animate) {
                        if (guard <= 32) {
                            throw new IllegalStateException();
                        }
                        cells[tx][ty].updateAnimations(517557938);
                    }
                    cells[tx][ty].drawOverlayArea(
                            pixelX + renderTileSize * (cells[tx][ty].originX * -1491797440 - origX) / 64,
                            pixelHeight - renderTileSize * (cells[tx][ty].originY * -1154126528 - origY + 64) / 64,
                            renderTileSize,
                            visibleLayers,
                            2069696355
                    );
                }
            }

            // The highlight pass runs only for a non-null set and a positive tick. A tick of 0 or below
            // skips it even when layers are given.
            if (highlightLayers != null) {
                if (guard <= 32) {
                    throw new IllegalStateException();
                }
                if (tick > 0) {
                    if (guard <= 32) {
                        throw new IllegalStateException();
                    }
                    for (int tx = viewBounds.firstColumn * -1455202723; tx < 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn; tx++) {
                        for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                            if (guard <= 32) {
                                throw new IllegalStateException();
                            }
                            cells[tx][ty].drawHighlights(highlightLayers, tick, period, -1584571433);
                        }
                    }
                }
            }
        } catch (RuntimeException rex) {
            throw ErrorWrapper.wrap(rex, "ln.ao(" + ')');
        }
    }

    /**
     * Markers blink. With period 20, ticks 0–9 of each cycle draw and ticks 10–19 do not. A
     * tickCount of 0 or below never draws. A period of zero throws ArithmeticException, and a
     * period of 1 never draws because period / 2 is 0. The overview's viewport is set even on ticks
     * that draw nothing, and without an overview nothing happens at all.
     */
    public void drawItemMarkers(int tileX1, int tileY1, int tileX2, int tileY2, HashSet itemRows, int tickCount, int period, int guard) {
        try {
            if (null != overview) {
                overview.drawScaled(tileX1, tileY1, tileX2, tileY2);
                if (tickCount > 0) {
                    // When guard equals -1312447274 this throws once markers would be drawn.
                    if (guard == -1312447274) {
                        throw new IllegalStateException();
                    }
                    if (tickCount % period < period / 2) {
                        // The index is built only when absent. Later changes to cells are not
                        // reflected until a reset method sets elementsById to null or a getter
                        // rebuilds it.
                        if (elementsById == null) {
                            if (guard == -1312447274) {
                                throw new IllegalStateException();
                            }
                            buildItemIndex((byte) -36);
                        }
                        Iterator<Integer> itemRowIter = itemRows.iterator();
                        while (itemRowIter.hasNext()) {
                            // itemRows must hold Integer keys. A null element throws on unboxing,
                            // and keys with no indexed items are skipped.
                            int rowKey = itemRowIter.next();
                            List<ArrayAllocator> itemsInRow = (List) elementsById.get(rowKey);
                            if (itemsInRow == null) {
                                if (guard == -1312447274) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                Iterator itemIter = itemsInRow.iterator();
                                while (itemIter.hasNext()) {
                                    if (guard == -1312447274) {
                                        throw new IllegalStateException();
                                    }
                                    ArrayAllocator marker = (ArrayAllocator) itemIter.next();
                                    // Maps the marker's world position linearly onto the area
                                    // starting at (tileX1, tileY1), with width tileX2 and height
                                    // tileY2. For example, with tileX2 at 512, a marker whose
                                    // offset from the origin is half the view width lands at
                                    // tileX1 + 256. The vertical term is subtracted from tileY2,
                                    // so larger world y appears higher on screen.
                                    Canvas2.drawMarker(
                                            tileX2 * (-556958301 * marker.mapPosition.x - -245797833 * originX) / (widthInTiles * -1728469507) + tileX1,
                                            tileY1 + (tileY2 - tileY2 * (1962491797 * marker.mapPosition.y - originY * -716092027) / (heightInTiles * 2006955759)),
                                            2,
                                            0xFFFF00,
                                            256
                                    );
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException rex) {
            throw ErrorWrapper.wrap(rex, "ln.ad(" + ')');
        }
    }

    /**
     * Returns a new list of the entities each visible cell's collectEntitiesInBounds reports, in
     * column-major cell order. Before a load finishes it returns an empty list, unless guard equals
     * 1044338629, in which case it throws. Unlike the draw methods, the scale here uses pixelWidth
     * alone and the vertical position adds pixelY.
     */
    public List collectItemsInArea(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int layerFrom, int layerTo, int guard) {
        try {
            LinkedList result = new LinkedList();
            if (!loaded) {
                if (guard == 1044338629) {
                    throw new IllegalStateException();
                }
                return result;
            } else {
                BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, 1044915427);
                float ratio = clampedRatio(pixelWidth, tileX2 - tileX1, 1398040002);
                int px = (int) (64.0F * ratio);
                int ox = tileX1 + originX * -245797833;
                int oy = tileY1 + originY * -716092027;
                for (int tx = viewBounds.firstColumn * -1455202723; tx < 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn; tx++) {
                    if (guard == 1044338629) {
                        throw new IllegalStateException();
                    }
                    for (int ty = viewBounds.firstRow * 1752729869; ty < viewBounds.firstRow * 1752729869 + -247160933 * viewBounds.rowCount; ty++) {
                        if (guard == 1044338629) {
                            throw new IllegalStateException();
                        }
                        List found = cells[tx][ty].collectEntitiesInBounds(
                                pixelX + px * (cells[tx][ty].originX * -1491797440 - ox) / 64,
                                pixelHeight + pixelY - px * (cells[tx][ty].originY * -1154126528 - oy + 64) / 64,
                                px,
                                layerFrom,
                                layerTo, 1263967352
                        );
                        if (!found.isEmpty()) {
                            if (guard == 1044338629) {
                                throw new IllegalStateException();
                            }
                            result.addAll(found);
                        }
                    }
                }
                return result;
            }
        } catch (RuntimeException rex) {
            throw ErrorWrapper.wrap(rex, "ln.an(" + ')');
        }
    }

    /**
     * Same rebuild as buildItemIndex without the byte check. An existing map is cleared in place,
     * disabled entities are skipped, and entities with equal keys share one list.
     */
    void indexItemsByRow() {
        if (elementsById == null) {
            elementsById = new HashMap();
        }
        elementsById.clear();
        for (int tx = 0; tx < cells.length; tx++) {
            for (int ty = 0; ty < cells[tx].length; ty++) {
                List items = cells[tx][ty].collectAllEntities(2123073703);
                Iterator iter = items.iterator();
                while (iter.hasNext()) {
                    ArrayAllocator entity = (ArrayAllocator) iter.next();
                    if (!entity.isEnabled(-1389840343)) {
                        continue;
                    }
                    int rowKey = entity.getKey(468922444);
                    if (!elementsById.containsKey(rowKey)) {
                        List rowList = new LinkedList();
                        rowList.add(entity);
                        elementsById.put(rowKey, rowList);
                    } else {
                        List rowList = (List) elementsById.get(rowKey);
                        rowList.add(entity);
                    }
                }
            }
        }
    }

    /**
     * Returns loaded, which stays false during a load and after a failed one.
     */
    public boolean hasLoaded(int guard) {
        try {
            return loaded;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.ax(" + ')');
        }
    }

    /**
     * Needs the loader from an earlier load. Before one exists, this throws NullPointerException,
     * wrapped.
     */
    public int getMaxIndex(int guard) {
        try {
            return loader.loadLevelCount(-907957900);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.at(" + ')');
        }
    }

    /**
     * Always rebuilds before returning, unlike the marker methods, which build only when no index
     * exists. The returned map is the field itself.
     */
    public HashMap getItemsByRow(int guard) {
        try {
            buildItemIndex((byte) -111);
            return elementsById;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.ac(" + ')');
        }
    }

    /**
     * Same two passes as drawTiles, with no guard check and no error wrapping.
     */
    public final void drawTilesNoCheck(int tileX1, int tileY1, int tileX2, int tileY2,
            int pixelX, int pixelY, int pixelWidth, int pixelHeight) {
        int pixels[] = Canvas2.pixels;
        int canvasWidth = Canvas2.width;
        int canvasHeight = Canvas2.height;
        float depth[] = Canvas2.depths;
        int clipRect[] = new int[4];
        Canvas2.saveClip(clipRect);
        BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, 1487269116);
        float scale = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 1787833322);
        int wholeScale = (int) Math.ceil(scale);
        currentScale = wholeScale * -688832159;

        if (!masksByZoom.containsKey(wholeScale)) {
            MaskTable mask = new MaskTable(wholeScale);
            mask.initMasks((byte) -36);
            masksByZoom.put(wholeScale, mask);
        }

        int maxX = 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn - 1;
        int maxY = viewBounds.firstRow * 1752729869 + -247160933 * viewBounds.rowCount - 1;
        for (int tx = viewBounds.firstColumn * -1455202723; tx <= maxX; tx++) {
            for (int ty = viewBounds.firstRow * 1752729869; ty <= maxY; ty++) {
                cells[tx][ty].drawFrame(wholeScale,
                        (MaskTable) masksByZoom.get(wholeScale),
                        mapScenes, geography, ground, 0.725);
            }
        }

        Canvas2.setTarget(pixels, canvasWidth, canvasHeight, depth);
        Canvas2.restoreClip(clipRect);
        int tileSize = (int) (64.0F * scale);

        int rx = tileX1 + -245797833 * this.originX;
        int ry = originY * -716092027 + tileY1;
        for (int tx = viewBounds.firstColumn * -1455202723; tx < -1455202723 * viewBounds.firstColumn + viewBounds.columnCount * 969059261; tx++) {
            for (int ty = viewBounds.firstRow * 1752729869; ty < viewBounds.rowCount * -247160933 + 1752729869 * viewBounds.firstRow; ty++) {
                cells[tx][ty].renderSpriteAt(
                        pixelX + tileSize * (cells[tx][ty].originX * -1491797440 - rx) / 64,
                        pixelHeight - tileSize * (64 + (cells[tx][ty].originY * -1154126528 - ry)) / 64,
                        tileSize,
                        1462745771
                );
            }
        }
    }

    /**
     * Converts a pixel span over a world span into a zoom factor clamped to [1, 8], snapping to
     * the nearest whole number when it is within 0.05 of it. For example, 640/100 = 6.4 stays 6.4,
     * 302/100 = 3.02 snaps to 3.0, 50/100 = 0.5 becomes 1.0, and 1000/100 = 10 becomes 8.0. A zero
     * length with a positive span gives infinity and so 8.0. A 0/0 gives NaN, which fails every
     * comparison and is returned unchanged.
     */
    float clampedRatio(int span, int length, int guard) {
        try {
            float ratio = (float) span / length;
            if (ratio > 8.0F) {
                // The clamped values are returned only when guard is above 1341101421. At or below
                // that, any ratio outside [1, 8] throws IllegalStateException instead. Every
                // caller in this class passes a larger value.
                if (guard <= 1341101421) {
                    throw new IllegalStateException();
                } else {
                    return 8.0F;
                }
            } else if (ratio < 1.0F) {
                if (guard <= 1341101421) {
                    throw new IllegalStateException();
                } else {
                    return 1.0F;
                }
            } else {
                int rounded = Math.round(ratio);
                return Math.abs(rounded - ratio) < 0.05F ? rounded : ratio;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.as(" + ')');
        }
    }

    /**
     * Rebuilds and returns the field itself, like getItemsByRow, but without error wrapping.
     */
    public HashMap getItemIndex() {
        buildItemIndex((byte) -58);
        return elementsById;
    }

    /**
     * Loads a level's index, data and optional overview from archive and rebuilds cells. A call
     * made while loading is set returns at once without effect. loaded stays false from the start
     * until the last line, so a failure anywhere in between leaves the grid reported as not
     * loaded.
     */
    public void loadLevel(Archive archive, String levelName, boolean autoExpand) {
        if (loading) {
            return;
        }
        loaded = false;
        loading = true;
        System.nanoTime();
        // Resolve the level's file id within the index group
        int groupId = archive.groupIndexOf(MapDataFile.detailsFile.name, (byte) -80);
        int fileId = archive.fileIdByName(groupId, levelName, (byte) 44);

        // Load level data archives based on resolved identifiers
        ByteStream indexReader = new ByteStream(
                archive.readFileByNames(MapDataFile.detailsFile.name, levelName, -1106586425));
        ByteStream dataReader = new ByteStream(
                archive.readFileByNames(MapDataFile.squaresFile.name, levelName, -376094721));
        System.nanoTime();
        System.nanoTime();

        // Instantiate and parse level scene data into memory
        loader = new SceneDataLoader();
        try {
            // Only IllegalStateException from parsing is caught. It ends the load with loaded
            // false and cells still holding whatever an earlier load built. Other runtime
            // exceptions propagate.
            loader.readSceneDataChecked(indexReader, dataReader, fileId, autoExpand, -1315466009);
        } catch (IllegalStateException ex) {
            loading = false;
            return;
        }
        loader.prepare((byte) 44);

        // Decode header and footer
        loader.loadHeader(-1602552840);
        loader.loadFooter(-1028869615);

        // Extract spatial boundaries from parsed level data
        originX = loader.getMinX(647088542) * -1853726272;
        originY = loader.getMinY(1701617392) * 472437568;
        widthInTiles = (loader.getMaxX((byte) 65) - loader.getMinX(849976742) + 1) * 534238528;
        heightInTiles = (loader.getMaxY((byte) 79) - loader.getMinY(1701617392) + 1) * 403571648;

        // Compute grid dimensions from min/max coordinates
        int gridWidth = loader.getMaxX((byte) 73) - loader.getMinX(46393567) + 1;
        int gridHeight = loader.getMaxY((byte) 70) - loader.getMinY(1701617392) + 1;
        System.nanoTime();
        System.nanoTime();

        // Partition entries by chunk coordinates and build scene grid
        TileScene2.spriteCache.clear();
        cells = new TileScene2[gridWidth][gridHeight];
        for (Iterator regionIter = loader.squares.iterator(); regionIter.hasNext(); ) {
            SceneObject region = (SceneObject) regionIter.next();
            int chunkX = region.regionX * 780184599;
            int chunkY = region.regionY * -950004071;
            int localX = chunkX - loader.getMinX(-835633508);
            int localY = chunkY - loader.getMinY(1701617392);
            // A region outside the loader's min..max range throws ArrayIndexOutOfBoundsException.
            // When two regions have the same coordinates, only the later one is kept.
            cells[localX][localY] = new TileScene2(
                    chunkX, chunkY,
                    loader.planeFor(1961617326),
                    fonts
            );
            cells[localX][localY].loadRegion(region, loader.labels, (byte) -87);
        }

        // Fill gaps in grid with empty cells to prevent null-pointer iteration
        for (int cx = 0; cx < gridWidth; cx++) {
            for (int cy = 0; cy < gridHeight; cy++) {
                if (null == cells[cx][cy]) {
                    // Gap cells get the world coordinates min + index, matching what a region in
                    // that slot would have had. They take their entities from loader.chunks
                    // instead of from a region.
                    cells[cx][cy] = new TileScene2(loader.getMinX(471053709) + cx, loader.getMinY(1701617392) + cy, loader.planeFor(1485906978), fonts);
                    cells[cx][cy].loadEntities(loader.chunks, loader.labels, -619245278);
                }
            }
        }
        System.nanoTime();
        System.nanoTime();

        // Load the optional overview if the archive has one
        if (archive.hasFileByNamesChecked(MapDataFile.overviewFile.name, levelName, (short) -21279)) {
            overview = IndexFactory.decodeImage(
                    archive.readFileByNames(MapDataFile.overviewFile.name, levelName, -941479656), (byte) -46);
        }
        System.nanoTime();

        // Release intermediate decoding buffers once all regions are constructed
        archive.clearGroups((byte) 5);
        archive.clearAllFiles((byte) -114);
        // Set only after every cell exists and the overview step is done.
        loaded = true;
        loading = false;
    }

    /**
     * Same steps as loadLevel. Here loader.squares is iterated as a HashSet of SceneObject, so any
     * other set type throws ClassCastException.
     */
    public void loadLevelAlt(Archive archive, String levelName, boolean autoExpand) {
        if (loading) {
            return;
        }
        loaded = false;
        loading = true;
        System.nanoTime();
        // Resolve the level's file id within the index group
        int sectionId = archive.groupIndexOf(MapDataFile.detailsFile.name, (byte) -97);
        int entryId = archive.fileIdByName(sectionId, levelName, (byte) 95);

        // Load level data archives based on resolved identifiers
        ByteStream metaReader = new ByteStream(archive.readFileByNames(MapDataFile.detailsFile.name, levelName, -1714752720));
        ByteStream contentReader = new ByteStream(archive.readFileByNames(MapDataFile.squaresFile.name, levelName, -826580583));
        System.nanoTime();
        System.nanoTime();

        // Instantiate and parse level scene data into memory
        loader = new SceneDataLoader();
        try {
            loader.readSceneDataChecked(metaReader, contentReader, entryId, autoExpand, -1315466009);
        } catch (IllegalStateException ex) {
            loading = false;
            return;
        }
        loader.prepare((byte) -2);

        // Decode header and footer
        loader.loadHeader(-682847912);
        loader.loadFooter(-1028869615);

        // Extract spatial boundaries from parsed level data
        originX = loader.getMinX(441823508) * -1853726272;
        originY = loader.getMinY(1701617392) * 472437568;
        widthInTiles = (loader.getMaxX((byte) 79) - loader.getMinX(53929081) + 1) * 534238528;
        heightInTiles = (loader.getMaxY((byte) 86) - loader.getMinY(1701617392) + 1) * 403571648;

        // Compute grid dimensions from min/max coordinates
        int cellsHorizontal = loader.getMaxX((byte) 26) - loader.getMinX(609259353) + 1;
        int cellsVertical = loader.getMaxY((byte) 124) - loader.getMinY(1701617392) + 1;
        System.nanoTime();
        System.nanoTime();

        // Partition entries by chunk coordinates and build scene grid
        TileScene2.spriteCache.clear();
        cells = new TileScene2[cellsHorizontal][cellsVertical];
        for (SceneObject region : (HashSet<SceneObject>) loader.squares) {
            int chunkX = region.regionX * 780184599, chunkY = region.regionY * -950004071;
            int indexX = chunkX - loader.getMinX(-516716529), indexY = chunkY - loader.getMinY(1701617392);
            cells[indexX][indexY] = new TileScene2(chunkX, chunkY, loader.planeFor(-173894013), fonts);
            cells[indexX][indexY].loadRegion(region, loader.labels, (byte) -118);
        }
        // Fill gaps in grid with empty cells to prevent null-pointer iteration
        for (int gx = 0; gx < cellsHorizontal; gx++) {
            for (int gy = 0; gy < cellsVertical; gy++) {
                if (null == cells[gx][gy]) {
                    cells[gx][gy] = new TileScene2(loader.getMinX(-1824346727) + gx, loader.getMinY(1701617392) + gy, loader.planeFor(609428227), fonts);
                    cells[gx][gy].loadEntities(loader.chunks, loader.labels, 1637940438);
                }
            }
        }
        System.nanoTime();
        System.nanoTime();

        // Load the optional overview if the archive has one
        if (archive.hasFileByNamesChecked(MapDataFile.overviewFile.name, levelName, (short) -5373)) {
            overview = IndexFactory.decodeImage(archive.readFileByNames(MapDataFile.overviewFile.name, levelName, -1468961171), (byte) 18);
        }
        System.nanoTime();

        // Release intermediate decoding buffers once all regions are constructed
        archive.clearGroups((byte) -4);
        archive.clearAllFiles((byte) -71);
        loaded = true;
        loading = false;
    }

    /**
     * Same blinking marker drawing as drawItemMarkers, without the guard check or wrapping. A zero
     * period throws ArithmeticException straight to the caller.
     */
    public void drawItemMarkersLite(int tileX1, int tileY1, int tileX2, int tileY2, HashSet itemRows, int tickCount, int period) {
        if (null != overview) {
            overview.drawScaled(tileX1, tileY1, tileX2, tileY2);
            if (tickCount > 0 && tickCount % period < period / 2) {
                if (elementsById == null) {
                    buildItemIndex((byte) -28);
                }
                Iterator<Integer> itemRowIter = itemRows.iterator();
                while (itemRowIter.hasNext()) {
                    int rowKey = itemRowIter.next();
                    List<ArrayAllocator> itemsInRow = (List) elementsById.get(rowKey);
                    if (itemsInRow != null) {
                        Iterator itemIter = itemsInRow.iterator();
                        while (itemIter.hasNext()) {
                            ArrayAllocator marker = (ArrayAllocator) itemIter.next();
                            Canvas2.drawMarker(
                                    tileX2 * (-556958301 * marker.mapPosition.x - -245797833 * originX) / (widthInTiles * -1728469507) + tileX1,
                                    tileY1 + (tileY2 - tileY2 * (1962491797 * marker.mapPosition.y - originY * -716092027) / (heightInTiles * 2006955759)),
                                    2,
                                    0xFFFF00,
                                    256
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the index so the next marker draw or getter builds a fresh map.
     */
    public final void resetItemIndex() {
        elementsById = null;
    }

    public final void drawTilesScaled(int tileX1, int tileY1, int tileX2, int tileY2,
            int pixelX, int pixelY, int pixelWidth, int pixelHeight) {
        int pixels[] = Canvas2.pixels;
        int canvasWidth = Canvas2.width;
        int canvasHeight = Canvas2.height;
        float depth[] = Canvas2.depths;
        int clipRect[] = new int[4];
        Canvas2.saveClip(clipRect);
        BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, -34053797);
        float scale = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 2008778563);
        int wholeScale = (int) Math.ceil(scale);
        currentScale = wholeScale * -688832159;

        if (!masksByZoom.containsKey(wholeScale)) {
            MaskTable mask = new MaskTable(wholeScale);
            mask.initMasks((byte) -11);
            masksByZoom.put(wholeScale, mask);
        }

        int maxX = 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn - 1;
        int maxY = viewBounds.firstRow * 1752729869 + -247160933 * viewBounds.rowCount - 1;
        for (int tx = viewBounds.firstColumn * -1455202723; tx <= maxX; tx++) {
            for (int ty = viewBounds.firstRow * 1752729869; ty <= maxY; ty++) {
                cells[tx][ty].drawFrame(wholeScale,
                        (MaskTable) masksByZoom.get(wholeScale),
                        mapScenes, geography, ground, 0.725);
            }
        }

        Canvas2.setTarget(pixels, canvasWidth, canvasHeight, depth);
        Canvas2.restoreClip(clipRect);
        int tileSize = (int) (64.0F * scale);

        int rx = tileX1 + -245797833 * this.originX;
        int ry = originY * -716092027 + tileY1;
        for (int tx = viewBounds.firstColumn * -1455202723; tx < -1455202723 * viewBounds.firstColumn + viewBounds.columnCount * 969059261; tx++) {
            for (int ty = viewBounds.firstRow * 1752729869; ty < viewBounds.rowCount * -247160933 + 1752729869 * viewBounds.firstRow; ty++) {
                cells[tx][ty].renderSpriteAt(
                        pixelX + tileSize * (cells[tx][ty].originX * -1491797440 - rx) / 64,
                        pixelHeight - tileSize * (64 + (cells[tx][ty].originY * -1154126528 - ry)) / 64,
                        tileSize,
                        533222600
                );
            }
        }
    }

    /**
     * Same steps as loadLevel.
     */
    public void loadLevelAltTwo(Archive archive, String levelName, boolean autoExpand) {
        if (loading) {
            return;
        }
        loaded = false;
        loading = true;
        System.nanoTime();
        int groupId = archive.groupIndexOf(MapDataFile.detailsFile.name, (byte) -63);
        int fileId = archive.fileIdByName(groupId, levelName, (byte) 73);

        // Load index and object archives for the requested level
        ByteStream indexBuf = new ByteStream(archive.readFileByNames(MapDataFile.detailsFile.name, levelName, -334310481));
        ByteStream objBuf = new ByteStream(archive.readFileByNames(MapDataFile.squaresFile.name, levelName, -285215225));
        System.nanoTime();
        System.nanoTime();
        loader = new SceneDataLoader();
        try {
            loader.readSceneDataChecked(indexBuf, objBuf, fileId, autoExpand, -1315466009);
        } catch (IllegalStateException ioEx) {
            loading = false;
            return;
        }

        loader.prepare((byte) -69);
        loader.loadHeader(-563006339);
        loader.loadFooter(-1028869615);

        // Set origin and dimensions based on spatial extent of scene data
        originX = loader.getMinX(-1934879113) * -1853726272;
        originY = loader.getMinY(1701617392) * 472437568;
        widthInTiles = (loader.getMaxX((byte) 110) - loader.getMinX(-1440429998) + 1) * 534238528;
        heightInTiles = (loader.getMaxY((byte) 19) - loader.getMinY(1701617392) + 1) * 403571648;

        // Compute grid dimensions and initialize the cell array
        int totalCols = loader.getMaxX((byte) 35) - loader.getMinX(-1672545518) + 1;
        int totalRows = loader.getMaxY((byte) 125) - loader.getMinY(1701617392) + 1;
        System.nanoTime();
        System.nanoTime();

        // Organize scene objects into grid cells by their coordinates
        TileScene2.spriteCache.clear();
        cells = new TileScene2[totalCols][totalRows];
        Iterator<SceneObject> regionIter = loader.squares.iterator();
        while (regionIter.hasNext()) {
            SceneObject region = regionIter.next();
            int cellX = region.regionX * 780184599, cellY = region.regionY * -950004071;
            int col = cellX - loader.getMinX(-1530708054), row = cellY - loader.getMinY(1701617392);

            cells[col][row] = new TileScene2(cellX, cellY, loader.planeFor(-164802611), fonts);
            cells[col][row].loadRegion(region, loader.labels, (byte) -70);
        }

        // Fill any empty cells with position-only data from scene entries
        for (int col = 0; col < totalCols; col++) {
            for (int row = 0; row < totalRows; row++) {
                if (null == cells[col][row]) {
                    cells[col][row] = new TileScene2(loader.getMinX(150832640) + col, loader.getMinY(1701617392) + row, loader.planeFor(-109682217), fonts);
                    cells[col][row].loadEntities(loader.chunks, loader.labels, -514106026);
                }
            }
        }
        System.nanoTime();
        System.nanoTime();

        // Load the optional overview image if the archive has one
        if (archive.hasFileByNamesChecked(MapDataFile.overviewFile.name, levelName, (short) -4657)) {
            overview = IndexFactory.decodeImage(archive.readFileByNames(MapDataFile.overviewFile.name, levelName, -288135052), (byte) -23);
        }
        System.nanoTime();

        // Release intermediate buffers after all data is loaded into the grid
        archive.clearGroups((byte) 33);
        archive.clearAllFiles((byte) -39);
        loaded = true;
        loading = false;
    }

    /**
     * Same passes as drawTilesWithOverlay, with no guard check and no error wrapping. Overlays for all
     * cells are drawn before any highlight.
     */
    public final void drawTilesSelected(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, HashSet visibleLayers, HashSet highlightLayers, int tick, int period, boolean animate) {
        BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, -972884367);
        float ratio = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 1622191964);
        int px = (int) (64.0F * ratio);
        int ox = tileX1 + originX * -245797833;
        int oy = tileY1 + -716092027 * originY;
        for (int tx = viewBounds.firstColumn * -1455202723; tx < viewBounds.columnCount * 969059261 + viewBounds.firstColumn * -1455202723; tx++) {
            for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                if (animate) {
                    cells[tx][ty].updateAnimations(594418728);
                }
                cells[tx][ty].drawOverlayArea(
                        pixelX + px * (cells[tx][ty].originX * -1491797440 - ox) / 64,
                        pixelHeight - px * (cells[tx][ty].originY * -1154126528 - oy + 64) / 64,
                        px, visibleLayers, -64478455
                );
            }
        }
        if (highlightLayers != null && tick > 0) {
            for (int tx = viewBounds.firstColumn * -1455202723; tx < 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn; tx++) {
                for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                    cells[tx][ty].drawHighlights(highlightLayers, tick, period, 762210988);
                }
            }
        }
    }

    /**
     * Same passes as drawTilesWithOverlay, with no guard check and no error wrapping. Overlays for all
     * cells are drawn before any highlight.
     */
    public final void drawTilesHighlighted(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, HashSet visibleLayers, HashSet highlightLayers, int tick, int period, boolean animate) {
        BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, -1926749655);
        float ratio = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 1999863388);
        int px = (int) (64.0F * ratio);
        int ox = tileX1 + originX * -245797833;
        int oy = tileY1 + -716092027 * originY;
        for (int tx = viewBounds.firstColumn * -1455202723; tx < viewBounds.columnCount * 969059261 + viewBounds.firstColumn * -1455202723; tx++) {
            for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                if (animate) {
                    cells[tx][ty].updateAnimations(-2018864255);
                }
                cells[tx][ty].drawOverlayArea(
                        pixelX + px * (cells[tx][ty].originX * -1491797440 - ox) / 64,
                        pixelHeight - px * (cells[tx][ty].originY * -1154126528 - oy + 64) / 64,
                        px, visibleLayers, -1214364550
                );
            }
        }
        if (highlightLayers != null && tick > 0) {
            for (int tx = viewBounds.firstColumn * -1455202723; tx < 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn; tx++) {
                for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                    cells[tx][ty].drawHighlights(highlightLayers, tick, period, -204247333);
                }
            }
        }
    }

    public final void drawTilesTinted(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, HashSet visibleLayers, HashSet highlightLayers, int tick, int period, boolean animate) {
        BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, 706477470);
        float ratio = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 1393422973);
        int px = (int) (64.0F * ratio);
        int ox = tileX1 + originX * -245797833;
        int oy = tileY1 + -716092027 * originY;
        for (int tx = viewBounds.firstColumn * -1455202723; tx < viewBounds.columnCount * 969059261 + viewBounds.firstColumn * -1455202723; tx++) {
            for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                if (animate) {
                    cells[tx][ty].updateAnimations(182935367);
                }
                cells[tx][ty].drawOverlayArea(
                        pixelX + px * (cells[tx][ty].originX * -1491797440 - ox) / 64,
                        pixelHeight - px * (cells[tx][ty].originY * -1154126528 - oy + 64) / 64,
                        px, visibleLayers, -1523535225
                );
            }
        }
        if (highlightLayers != null && tick > 0) {
            for (int tx = viewBounds.firstColumn * -1455202723; tx < 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn; tx++) {
                for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                    cells[tx][ty].drawHighlights(highlightLayers, tick, period, 466931042);
                }
            }
        }
    }

    /**
     * Same passes as drawTilesWithOverlay, with no guard check and no error wrapping. Overlays for all
     * cells are drawn before any highlight.
     */
    public final void drawTilesMasked(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, HashSet visibleLayers, HashSet highlightLayers, int tick, int period, boolean animate) {
        BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, -1601047709);
        float ratio = clampedRatio(pixelWidth - pixelX, tileX2 - tileX1, 1509366060);
        int px = (int) (64.0F * ratio);
        int ox = tileX1 + originX * -245797833;
        int oy = tileY1 + -716092027 * originY;
        for (int tx = viewBounds.firstColumn * -1455202723; tx < viewBounds.columnCount * 969059261 + viewBounds.firstColumn * -1455202723; tx++) {
            for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                if (animate) {
                    cells[tx][ty].updateAnimations(446415924);
                }
                cells[tx][ty].drawOverlayArea(
                        pixelX + px * (cells[tx][ty].originX * -1491797440 - ox) / 64,
                        pixelHeight - px * (cells[tx][ty].originY * -1154126528 - oy + 64) / 64,
                        px, visibleLayers, -1293348885
                );
            }
        }
        if (highlightLayers != null && tick > 0) {
            for (int tx = viewBounds.firstColumn * -1455202723; tx < 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn; tx++) {
                for (int ty = 1752729869 * viewBounds.firstRow; ty < viewBounds.firstRow * 1752729869 + viewBounds.rowCount * -247160933; ty++) {
                    cells[tx][ty].drawHighlights(highlightLayers, tick, period, -1930227673);
                }
            }
        }
    }

    /**
     * Same blinking marker drawing as drawItemMarkers, without the guard check or wrapping. A zero
     * period throws ArithmeticException straight to the caller.
     */
    public void drawItemMarkersFast(int tileX1, int tileY1, int tileX2, int tileY2, HashSet itemRows, int tickCount, int period) {
        if (null != overview) {
            overview.drawScaled(tileX1, tileY1, tileX2, tileY2);
            if (tickCount > 0 && tickCount % period < period / 2) {
                if (elementsById == null) {
                    buildItemIndex((byte) -121);
                }
                Iterator<Integer> itemRowIter = itemRows.iterator();
                while (itemRowIter.hasNext()) {
                    int rowKey = itemRowIter.next();
                    List<ArrayAllocator> itemsInRow = (List) elementsById.get(rowKey);
                    if (itemsInRow != null) {
                        Iterator itemIter = itemsInRow.iterator();
                        while (itemIter.hasNext()) {
                            ArrayAllocator marker = (ArrayAllocator) itemIter.next();
                            Canvas2.drawMarker(
                                    tileX2 * (-556958301 * marker.mapPosition.x - -245797833 * originX) / (widthInTiles * -1728469507) + tileX1,
                                    tileY1 + (tileY2 - tileY2 * (1962491797 * marker.mapPosition.y - originY * -716092027) / (heightInTiles * 2006955759)),
                                    2,
                                    0xFFFF00,
                                    256
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Same blinking marker drawing as drawItemMarkers, without the guard check or wrapping. Period 20
     * draws on ticks 0–9 of each cycle.
     */
    public void drawItemMarkersPlain(int tileX1, int tileY1, int tileX2, int tileY2, HashSet itemRows, int tickCount, int period) {
        // Nothing to draw without an overview
        if (null != overview) {
            // Pass the viewport to the overview
            overview.drawScaled(tileX1, tileY1, tileX2, tileY2);
            // Skip marker drawing if tick count is disabled or outside visible blink phase
            if (tickCount > 0 && tickCount % period < period / 2) {
                // Lazily build item lookup table on first marker render request
                if (elementsById == null) {
                    buildItemIndex((byte) -51);
                }
                // Iterate all requested row indices to draw their entity markers
                Iterator<Integer> itemRowIter = itemRows.iterator();
                while (itemRowIter.hasNext()) {
                    int rowKey = itemRowIter.next();
                    // Retrieve entities registered in this row; skip if none found
                    List<ArrayAllocator> itemsInRow = (List)elementsById.get(rowKey);
                    if (itemsInRow != null) {
                        // Iterate each entity marker within the current row
                        Iterator itemIter = itemsInRow.iterator();
                        while (itemIter.hasNext()) {
                            ArrayAllocator marker = (ArrayAllocator)itemIter.next();
                            // Map entity world position to canvas pixel and draw a yellow marker
                            Canvas2.drawMarker(
                                    // X: viewport origin + normalized entity position scaled to viewport width
                                    tileX2 * (-556958301 * marker.mapPosition.x - -245797833 * originX) / (widthInTiles * -1728469507)
                                            + tileX1,
                                    // Y: same for vertical axis, Y is inverted (screen space starts from top)
                                    tileY1 + (tileY2 - tileY2 * (1962491797 * marker.mapPosition.y - originY * -716092027) / (heightInTiles * 2006955759)),
                                    2,
                                    0xFFFF00,    // yellow color RGB
                                    256
                            );
                        }
                    }
                }
            }
        }
    }

    public List collectItemsInRange(int tileX1, int tileY1, int tileX2, int tileY2, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int layerFrom, int layerTo) {
        LinkedList result = new LinkedList();
        // Before a load finishes, a new empty list is returned.
        if (!loaded) {
            return result;
        }
        BrowserLauncher viewBounds = regionForBounds(tileX1, tileY1, tileX2, tileY2, -1527423426);
        float ratio = clampedRatio(pixelWidth, tileX2 - tileX1, 1345254820);
        int px = (int) (64.0F * ratio);
        int ox = tileX1 + originX * -245797833;
        int oy = tileY1 + originY * -716092027;
        for (int tx = viewBounds.firstColumn * -1455202723; tx < 969059261 * viewBounds.columnCount + -1455202723 * viewBounds.firstColumn; tx++) {
            for (int ty = viewBounds.firstRow * 1752729869; ty < viewBounds.firstRow * 1752729869 + -247160933 * viewBounds.rowCount; ty++) {
                List found = cells[tx][ty].collectEntitiesInBounds(
                        pixelX + px * (cells[tx][ty].originX * -1491797440 - ox) / 64,
                        pixelHeight + pixelY - px * (64 + (cells[tx][ty].originY * -1154126528 - oy)) / 64,
                        px,
                        layerFrom,
                        layerTo, 1681057628
                );
                if (!found.isEmpty()) {
                    result.addAll(found);
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds the shared index in place, with the rule that guard must be negative. A non-negative guard
     * either throws when a map is created, a disabled entity is met or a new key appears, or
     * returns early leaving the map cleared. Every caller here passes a negative byte.
     */
    void buildItemIndex(byte guard) {
        try {
            if (elementsById == null) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                elementsById = new HashMap();
            }
            // An existing map is cleared rather than replaced, so a map returned earlier by a
            // getter empties and refills along with it.
            elementsById.clear();
            for (int tx = 0; tx < cells.length; tx++) {
                if (guard >= 0) {
                    return;
                }
                for (int ty = 0; ty < cells[tx].length; ty++) {
                    if (guard >= 0) {
                        return;
                    }
                    List items = cells[tx][ty].collectAllEntities(1286016129);
                    Iterator iter = items.iterator();
                    while (iter.hasNext()) {
                        if (guard >= 0) {
                            return;
                        }
                        ArrayAllocator entity = (ArrayAllocator) iter.next();
                        // Disabled entities are left out of the index entirely.
                        if (!entity.isEnabled(-2101519866)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                        int rowKey = entity.getKey(468922444);
                        // Entities sharing a key go into one list, in column-major cell order:
                        // column tx outer, row ty inner.
                        if (!elementsById.containsKey(rowKey)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            List rowList = new LinkedList();
                            rowList.add(entity);
                            elementsById.put(rowKey, rowList);
                        } else {
                            List rowList = (List) elementsById.get(rowKey);
                            rowList.add(entity);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.au(" + ')');
        }
    }

    BrowserLauncher regionAround(int tileX1, int tileY1, int tileX2, int tileY2) {
        BrowserLauncher scene = new BrowserLauncher(this);
        int widthTiles = (tileX1 + -245797833 * originX);
        int heightTiles = (tileY1 + -716092027 * originY);
        int secondTileX = (tileX2 + -245797833 * originX);
        int secondTileY = (tileY2 + -716092027 * originY);
        int viewWidth = secondTileX / 64; // TileGrid: 64px per tile
        int viewHeight = secondTileY / 64; // TileGrid: 64px per tile
        int viewLeft = widthTiles / 64; // TileGrid: 64px per tile
        int viewTop = heightTiles / 64; // TileGrid: 64px per tile
        scene.columnCount = (1 + (viewWidth - viewLeft)) * 235759509;
        scene.rowCount = (1 + (viewHeight - viewTop)) * -911757677;
        scene.firstColumn = (viewLeft - loader.getMinX(-1664742379)) * -1967364619;
        scene.firstRow = (viewTop - loader.getMinY(1701617392)) * 729050565;
        if (scene.firstColumn * -1455202723 < 0) {
            scene.columnCount += scene.firstColumn * 2145802017;
            scene.firstColumn = 0;
        }
        if (scene.firstColumn * -1455202723 > cells.length - scene.columnCount * 969059261) {
            scene.columnCount = (cells.length - scene.firstColumn * -1455202723) * 235759509;
        }
        if (scene.firstRow * 1752729869 < 0) {
            scene.rowCount += scene.firstRow * -2032629641;
            scene.firstRow = 0;
        }
        if (scene.firstRow * 1752729869 > cells[0].length - scene.rowCount * -247160933) {
            scene.rowCount = (cells[0].length - scene.firstRow * 1752729869) * -911757677;
        }
        scene.columnCount = Math.min(scene.columnCount * 969059261, cells.length) * 235759509;
        scene.rowCount = Math.min(scene.rowCount * -247160933, cells[0].length) * -911757677;
        return scene;
    }

    /**
     * Same block computation as regionForBounds, without the guard checks or error wrapping.
     */
    BrowserLauncher regionAroundRaw(int tileX1, int tileY1, int tileX2, int tileY2) {
        BrowserLauncher scene = new BrowserLauncher(this);
        int widthTiles = (tileX1 + -245797833 * originX);
        int heightTiles = (tileY1 + -716092027 * originY);
        int secondTileX = (tileX2 + -245797833 * originX);
        int secondTileY = (tileY2 + -716092027 * originY);
        int viewWidth = secondTileX / 64; // TileGrid: 64px per tile
        int viewHeight = secondTileY / 64; // TileGrid: 64px per tile
        int viewLeft = widthTiles / 64; // TileGrid: 64px per tile
        int viewTop = heightTiles / 64; // TileGrid: 64px per tile
        scene.columnCount = (1 + (viewWidth - viewLeft)) * 235759509;
        scene.rowCount = (1 + (viewHeight - viewTop)) * -911757677;
        scene.firstColumn = (viewLeft - loader.getMinX(7170901)) * -1967364619;
        scene.firstRow = (viewTop - loader.getMinY(1701617392)) * 729050565;
        if (scene.firstColumn * -1455202723 < 0) {
            scene.columnCount += scene.firstColumn * 2145802017;
            scene.firstColumn = 0;
        }
        if (scene.firstColumn * -1455202723 > cells.length - scene.columnCount * 969059261) {
            scene.columnCount = (cells.length - scene.firstColumn * -1455202723) * 235759509;
        }
        if (scene.firstRow * 1752729869 < 0) {
            scene.rowCount += scene.firstRow * -2032629641;
            scene.firstRow = 0;
        }
        if (scene.firstRow * 1752729869 > cells[0].length - scene.rowCount * -247160933) {
            scene.rowCount = (cells[0].length - scene.firstRow * 1752729869) * -911757677;
        }
        scene.columnCount = Math.min(scene.columnCount * 969059261, cells.length) * 235759509;
        scene.rowCount = Math.min(scene.rowCount * -247160933, cells[0].length) * -911757677;
        return scene;
    }

    /**
     * cells and loader stay null until a load builds them, so drawing, collecting or region
     * queries before that throw NullPointerException. fonts is handed to every cell a load
     * creates.
     */
    public TileGrid(Factory[] spriteSheet, HashMap tileCache, Archive spriteCache, Archive textureCache) {
        try {
            loaded = false;
            loading = false;
            masksByZoom = new HashMap();
            currentScale = 0;
            this.mapScenes = spriteSheet;
            this.fonts = tileCache;
            this.geography = spriteCache;
            this.ground = textureCache;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.<init>(" + ')');
        }
    }

    public boolean isReady() {
        return loaded;
    }

    /**
     * Returns the same loader.loadLevelCount value as getMaxIndex. The four getters here all give
     * identical results.
     */
    public int getTileWidth() {
        return loader.loadLevelCount(-1376846321);
    }

    public int getTileHeight() {
        return loader.loadLevelCount(-1081270558);
    }

    public int getPixelWidth() {
        return loader.loadLevelCount(-1590298103);
    }

    public int getPixelHeight() {
        return loader.loadLevelCount(-1636434444);
    }

    /**
     * Rebuilds and returns the field itself, like getItemsByRow, but without error wrapping.
     */
    public HashMap getItemLookup() {
        buildItemIndex((byte) -92);
        return elementsById;
    }

    /**
     * Rebuilds and returns the field itself, like getItemsByRow, but without error wrapping.
     */
    public HashMap getItemMap() {
        buildItemIndex((byte) -118);
        return elementsById;
    }

    /**
     * Drops the index so the next marker draw or getter builds a fresh map.
     */
    public final void discardItemIndex() {
        elementsById = null;
    }

    /**
     * Turns a world-pixel rectangle into the block of cells it covers: firstColumn, columnCount,
     * firstRow and rowCount, read back the way the draw loops read them. cells and loader must
     * already be built by a load, otherwise this throws NullPointerException, wrapped.
     */
    BrowserLauncher regionForBounds(int tileX1, int tileY1, int tileX2, int tileY2, int guard) {
        try {
            BrowserLauncher scene = new BrowserLauncher(this);
            int widthTiles = (tileX1 + -245797833 * originX);
            int heightTiles = (tileY1 + -716092027 * originY);
            int secondTileX = (tileX2 + -245797833 * originX);
            int secondTileY = (tileY2 + -716092027 * originY);
            // Each edge divided by 64 gives its chunk number, and both ends count. A left edge of
            // 130 and a right edge of 300 give chunks 2 and 4, so 3 columns. Integer division
            // truncates toward zero, so an edge of -10 lands in chunk 0, not -1.
            int viewWidth = secondTileX / 64; // TileGrid: 64px per tile
            int viewHeight = secondTileY / 64; // TileGrid: 64px per tile
            int viewLeft = widthTiles / 64; // TileGrid: 64px per tile
            int viewTop = heightTiles / 64; // TileGrid: 64px per tile
            scene.columnCount = (1 + (viewWidth - viewLeft)) * 235759509;
            scene.rowCount = (1 + (viewHeight - viewTop)) * -911757677;
            // The start is taken relative to the loader's minimum so it indexes cells directly.
            // With minX 3, the example above starts at -1.
            scene.firstColumn = (viewLeft - loader.getMinX(238845445)) * -1967364619;
            scene.firstRow = (viewTop - loader.getMinY(1701617392)) * 729050565;
            // A start before the grid moves to 0 and the count shrinks by the same amount. Start
            // -1 with 3 columns becomes start 0 with 2 columns.
            if (scene.firstColumn * -1455202723 < 0) {
                // When guard equals 2103123573 this throws IllegalStateException instead of clamping.
                // Callers pass other values.
                if (guard == 2103123573) {
                    throw new IllegalStateException();
                }
                scene.columnCount += scene.firstColumn * 2145802017;
                scene.firstColumn = 0;
            }
            // A block running past the right edge is cut so that start + count equals
            // cells.length. When the start itself is at or beyond cells.length, the count becomes
            // zero or negative and the draw loops run no iterations.
            if (scene.firstColumn * -1455202723 > cells.length - scene.columnCount * 969059261) {
                scene.columnCount = (cells.length - scene.firstColumn * -1455202723) * 235759509;
            }
            if (scene.firstRow * 1752729869 < 0) {
                if (guard == 2103123573) {
                    throw new IllegalStateException();
                }
                scene.rowCount += scene.firstRow * -2032629641;
                scene.firstRow = 0;
            }
            // Rows are measured with cells[0].length, so the grid needs at least one column. An
            // empty cells array throws here.
            if (scene.firstRow * 1752729869 > cells[0].length - scene.rowCount * -247160933) {
                if (guard == 2103123573) {
                    throw new IllegalStateException();
                }
                scene.rowCount = (cells[0].length - scene.firstRow * 1752729869) * -911757677;
            }
            // This final cap keeps both counts within the grid even when the view is larger than
            // the whole level. It does not raise a negative count back to zero.
            scene.columnCount = Math.min(scene.columnCount * 969059261, cells.length) * 235759509;
            scene.rowCount = Math.min(scene.rowCount * -247160933, cells[0].length) * -911757677;
            return scene;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.ae(" + ')');
        }
    }

    /**
     * Same rebuild as indexItemsByRow.
     */
    void indexItemsByRowFlagged() {
        if (elementsById == null) {
            elementsById = new HashMap();
        }
        elementsById.clear();
        for (int tx = 0; tx < cells.length; tx++) {
            for (int ty = 0; ty < cells[tx].length; ty++) {
                List items = cells[tx][ty].collectAllEntities(1080904372);
                Iterator iter = items.iterator();
                while (iter.hasNext()) {
                    ArrayAllocator entity = (ArrayAllocator) iter.next();
                    if (!entity.isEnabled(264687365)) {
                        continue;
                    }
                    int rowKey = entity.getKey(468922444);
                    if (!elementsById.containsKey(rowKey)) {
                        List rowList = new LinkedList();
                        rowList.add(entity);
                        elementsById.put(rowKey, rowList);
                    } else {
                        List rowList = (List) elementsById.get(rowKey);
                        rowList.add(entity);
                    }
                }
            }
        }
    }

    /**
     * Same rebuild as indexItemsByRow.
     */
    void indexItemsByRowSimple() {
        if (elementsById == null) {
            elementsById = new HashMap();
        }
        elementsById.clear();
        for (int tx = 0; tx < cells.length; tx++) {
            for (int ty = 0; ty < cells[tx].length; ty++) {
                List items = cells[tx][ty].collectAllEntities(665372875);
                Iterator iter = items.iterator();
                while (iter.hasNext()) {
                    ArrayAllocator entity = (ArrayAllocator) iter.next();
                    if (!entity.isEnabled(-1887141263)) {
                        continue;
                    }
                    int rowKey = entity.getKey(468922444);
                    if (!elementsById.containsKey(rowKey)) {
                        List rowList = new LinkedList();
                        rowList.add(entity);
                        elementsById.put(rowKey, rowList);
                    } else {
                        List rowList = (List) elementsById.get(rowKey);
                        rowList.add(entity);
                    }
                }
            }
        }
    }

    /**
     * Same steps as loadLevel, except that guard must be positive. An guard of 0 or below throws when a
     * load is already running, and otherwise throws inside the gap-filling loop after cells has
     * already been replaced. All exceptions are wrapped by ErrorWrapper.
     */
    public void loadLevelFlagged(Archive archive, String levelName, boolean autoExpand, byte guard) {
        try {
            if (loading) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                return;
            } else {
                loaded = false;
                loading = true;
                System.nanoTime();
                int groupId = archive.groupIndexOf(MapDataFile.detailsFile.name, (byte) -99);
                int fileId = archive.fileIdByName(groupId, levelName, (byte) 77);

                // Load level data archives based on resolved identifiers
                ByteStream indexReader = new ByteStream(
                        archive.readFileByNames(MapDataFile.detailsFile.name, levelName, -1324200381));
                ByteStream dataReader = new ByteStream(
                        archive.readFileByNames(MapDataFile.squaresFile.name, levelName, -198419939));
                System.nanoTime();
                System.nanoTime();

                // Instantiate and parse level scene data into memory
                loader = new SceneDataLoader();
                try {
                    loader.readSceneDataChecked(indexReader, dataReader, fileId, autoExpand, -1315466009);
                } catch (IllegalStateException ex) {
                    loading = false;
                    return;
                }
                loader.prepare((byte) -23);

                // Decode header and footer
                loader.loadHeader(2040086306);
                loader.loadFooter(-1028869615);

                // Extract spatial boundaries from parsed level data
                originX = loader.getMinX(1885021686) * -1853726272;
                originY = loader.getMinY(1701617392) * 472437568;
                widthInTiles = (loader.getMaxX((byte) 10) - loader.getMinX(-1534584375) + 1) * 534238528;
                heightInTiles = (loader.getMaxY((byte) 84) - loader.getMinY(1701617392) + 1) * 403571648;

                // Compute grid dimensions from min/max coordinates
                int gridWidth = loader.getMaxX((byte) 73) - loader.getMinX(2014295796) + 1;
                int gridHeight = loader.getMaxY((byte) 99) - loader.getMinY(1701617392) + 1;
                System.nanoTime();
                System.nanoTime();

                // Partition entries by chunk coordinates and build scene grid
                TileScene2.spriteCache.clear();
                cells = new TileScene2[gridWidth][gridHeight];
                for (Iterator regionIter = loader.squares.iterator(); regionIter.hasNext(); ) {
                    SceneObject region = (SceneObject) regionIter.next();
                    int chunkX = region.regionX * 780184599;
                    int chunkY = region.regionY * -950004071;
                    int localX = chunkX - loader.getMinX(1465937977);
                    int localY = chunkY - loader.getMinY(1701617392);
                    cells[localX][localY] = new TileScene2(
                            chunkX, chunkY,
                            loader.planeFor(-95461746),
                            fonts
                    );
                    cells[localX][localY].loadRegion(region, loader.labels, (byte) -60);
                }

                // Fill gaps in grid with empty cells to prevent null-pointer iteration
                for (int cx = 0; cx < gridWidth; cx++) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    for (int cy = 0; cy < gridHeight; cy++) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }
                        if (null == cells[cx][cy]) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }
                            cells[cx][cy] = new TileScene2(loader.getMinX(1609747189) + cx, loader.getMinY(1701617392) + cy, loader.planeFor(-583937679), fonts);
                            cells[cx][cy].loadEntities(loader.chunks, loader.labels, -588244452);
                        }
                    }
                }
                System.nanoTime();
                System.nanoTime();

                // Load the optional overview if the archive has one
                if (archive.hasFileByNamesChecked(MapDataFile.overviewFile.name, levelName, (short) -13308)) {
                    overview = IndexFactory.decodeImage(
                            archive.readFileByNames(MapDataFile.overviewFile.name, levelName, -559303991), (byte) 76);
                }
                System.nanoTime();

                // Release intermediate decoding buffers once all regions are constructed
                archive.clearGroups((byte) 36);
                archive.clearAllFiles((byte) -54);
                loaded = true;
                loading = false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ln.ay(" + ')');
        }
    }

    /**
     * Same clamp and snap as clampedRatio, without the guard check or wrapping. For example, 302/100
     * gives 3.0 and 1000/100 gives 8.0.
     */
    float scaleFactor(int span, int length) {
        float ratio = (float) span / length;
        if (ratio > 8.0F) {
            return 8.0F;
        } else if (ratio < 1.0F) {
            return 1.0F;
        }
        int rounded = Math.round(ratio);
        return Math.abs(rounded - ratio) < 0.05F ? rounded : ratio;
    }

    /**
     * Same clamp and snap as clampedRatio, without the guard check or wrapping. For example, 302/100
     * gives 3.0 and 50/100 gives 1.0.
     */
    float zoomRatio(int span, int length) {
        float ratio = (float) span / length;
        if (ratio > 8.0F) {
            return 8.0F;
        } else if (ratio < 1.0F) {
            return 1.0F;
        }
        int rounded = Math.round(ratio);
        return Math.abs(rounded - ratio) < 0.05F ? rounded : ratio;
    }
}
