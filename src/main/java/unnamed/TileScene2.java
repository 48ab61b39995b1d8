package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One 64 x 64 tile square of a world-map area: the tile data it shows (a whole square, or the
 * chunks placed on it), the map elements standing on it and the area labels inside it.
 * drawFrame renders its floors, walls and map scenes into an image of zoom pixels per tile,
 * renderSpriteAt stretches that image onto the map, drawOverlayArea and drawHighlights draw the
 * elements on top.
 *
 * originX and originY are the square's place in the area, in squares, kept encoded (written with
 * -1240484775 and 2069049501; TileGrid reads 64 * origin as -1491797440 * originX and
 * -1154126528 * originY).
 */
public class TileScene2 {
    /**
     * Rendered square images, by square, the least recently drawn first; emptied when an area
     * loads. Past 64 images the oldest square lets go of its image (rendered again when drawn).
     */
    static HashMap spriteCache = new LinkedHashMap(16, 0.75F, true) {
        protected boolean removeEldestEntry(Map.Entry eldest) {
            if (size() <= 64) return false;
            ((TileScene2) eldest.getKey()).image = null;
            return true;
        }
    };
    /** The geography archive holding the tile bodies (set by the world map). */
    static Archive bodies;
    int originX;
    int originY;
    final int plane;
    /** The fonts by FontName, for element labels. */
    final HashMap fonts;
    /** The tile data shown: a SceneObject, or the MapLocation chunks placed on this square. */
    final List sources = new ArrayList();
    /** The map elements (ArrayAllocator) on this square. */
    List elements = new ArrayList();
    /** The area labels (EntryRecord) inside this square. */
    final List labels = new ArrayList();
    Frame image;
    int imageZoom;
    /** Where drawOverlayArea last put the square on screen. */
    int screenX;
    int screenY;
    int screenSize;

    TileScene2(int originX, int originY, int plane, HashMap fonts) {
        this.originX = originX * -1240484775;
        this.originY = originY * 2069049501;
        this.plane = plane;
        this.fonts = fonts;
    }

    int squareX() {
        return -23309335 * originX;
    }

    int squareY() {
        return -18033227 * originY;
    }

    /** Show the square region; its elements come from its locs, its labels from entries. */
    void loadRegion(SceneObject region, List entries, byte unused) {
        int group = -1411211197 * region.bodyGroup;
        int file = -921447447 * region.bodyFile;
        byte[] data = bodies == null || group < 0 || file < 0 ? null : bodies.readFile(group, file, (byte) 0);
        if (data != null) {
            region.decodeTiles(new ByteStream(data));
            sources.add(region);
            addElements(region, -432409417 * region.plane, -1971140289 * region.gameX * 64, 1746108165 * region.gameY * 64, 0, 0, 64);
        }
        addLabels(entries);
    }

    /** A square without its own data: it shows the chunks of positions placed on it. */
    void loadEntities(HashSet positions, List entries, int unused) {
        for (Iterator iterator = positions.iterator(); iterator.hasNext(); ) {
            MapLocation chunk = (MapLocation) iterator.next();
            if (780184599 * chunk.regionX != squareX() || -950004071 * chunk.regionY != squareY()) {
                continue;
            }
            int group = -1411211197 * chunk.bodyGroup;
            int file = -921447447 * chunk.bodyFile;
            byte[] data = bodies == null || group < 0 || file < 0 ? null : bodies.readFile(group, file, (byte) 0);
            if (data == null) {
                continue;
            }
            chunk.readMapDataV3(new ByteStream(data));
            sources.add(chunk);
            int chunkX = -1757891955 * chunk.chunkX;
            int chunkY = -797559619 * chunk.chunkY;
            int gameX = -1971140289 * chunk.gameX * 64 + chunk.getDepthUnscaled() * 8 - chunkX * 8;
            int gameY = 1746108165 * chunk.gameY * 64 + chunk.getWidth() * 8 - chunkY * 8;
            addElements(chunk, -432409417 * chunk.plane, gameX, gameY, chunkX * 8, chunkY * 8, 8);
        }
        addLabels(entries);
    }

    /** The index of this square's plane in the tile arrays of source, or -1. */
    int levelOf(MapRegionBase source, int lowest) {
        int level = plane - lowest;
        return level >= 0 && level < -171903861 * source.planeCount ? level : -1;
    }

    /**
     * Make an element for every loc of the shown plane that has one, on the span x span tiles
     * from (fromX, fromY); game tile (x, y) of source is (gameX + x, gameY + y).
     */
    void addElements(MapRegionBase source, int lowest, int gameX, int gameY, int fromX, int fromY, int span) {
        int level = levelOf(source, lowest);
        if (level < 0) return;
        for (int x = fromX; x < fromX + span; x++) {
            for (int y = fromY; y < fromY + span; y++) {
                MapOrigin[] locs = source.tileLocs[level][x][y];
                if (locs == null) continue;
                for (int i = 0; i < locs.length; i++) {
                    int id = -814245525 * locs[i].id;
                    LocType def = ClientUtil.loadDefinition(id, 1251669781);
                    PackedString position = new PackedString(plane, squareX() * 64 + x, squareY() * 64 + y);
                    PackedString location = new PackedString(plane, gameX + x, gameY + y);
                    if (def.multiLocIds != null) {
                        elements.add(new LocationEntry(position, location, id, this));
                    } else if (381882989 * def.mapSceneId >= 0) {
                        elements.add(new Icon(position, location, 381882989 * def.mapSceneId, this));
                    }
                }
            }
        }
    }

    void addLabels(List entries) {
        if (entries == null) return;
        for (int i = 0; i < entries.size(); i++) {
            EntryRecord label = (EntryRecord) entries.get(i);
            if (PackedString.extractX(label.position, 0) >> 6 == squareX() && PackedString.extractY(label.position, 0) >> 6 == squareY()) {
                labels.add(label);
            }
        }
    }

    /** The RGB of underlay id + 1, or -1. */
    static int underlayColour(int underlay) {
        if (underlay <= 0) return -1;
        ColorHsl floor = InterfaceHelper.loadDefinition(underlay - 1, -512309802);
        int chroma = floor.chroma * -660163557;
        int hue = chroma == 0 ? 0 : floor.hue * 636115089 * 256 / chroma;
        int saturation = floor.saturation * -432148143;
        int lightness = -1778819099 * floor.lightness;
        int hsl = ColourMath.packHsl(hue & 255, Math.max(0, Math.min(255, saturation)), Math.max(0, Math.min(255, lightness)));
        return Rasterizer.colorPalette[ClientUtils.packHslColor(hsl, 96, 546395833)] & 0xffffff;
    }

    /** Render the square at zoom pixels per tile (kept until another zoom is asked for). */
    void drawFrame(int zoom, MaskTable masks, Factory[] mapScenes, Archive floors, Archive textures, double brightness) {
        if (zoom <= 0 || (image != null && imageZoom == zoom && spriteCache.get(this) != null)) {
            return;
        }
        int size = 64 * zoom;
        Frame frame = new Frame(size, size);
        Canvas2.setTarget(frame.pixels, size, size, null);
        for (int s = 0; s < sources.size(); s++) {
            MapRegionBase source = (MapRegionBase) sources.get(s);
            int lowest = source instanceof SceneObject ? -432409417 * ((SceneObject) source).plane : -432409417 * ((MapLocation) source).plane;
            int level = levelOf(source, lowest);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    int px = x * zoom;
                    int py = (63 - y) * zoom;
                    int under = underlayColour(source.underlays[0][x][y]);
                    int overlay = level < 0 ? 0 : source.overlays[level][x][y];
                    if (overlay <= 0) {
                        if (under != -1) Canvas2.fillRect(px, py, zoom, zoom, under == 0 ? 1 : under);
                        continue;
                    }
                    int over = ColourMath.getTextureColour(overlay - 1, -1);
                    over = over == -1 ? -1 : (over & 0xffffff) == 0 ? 1 : over & 0xffffff;
                    int shape = source.tileShapes[level][x][y];
                    if (shape == 0) {
                        if (over != -1) Canvas2.fillRect(px, py, zoom, zoom, over);
                        else if (under != -1) Canvas2.fillRect(px, py, zoom, zoom, under == 0 ? 1 : under);
                    } else {
                        masks.drawMasked(px, py, under == 0 ? 1 : under, over, zoom, zoom, shape, source.rotations[level][x][y], (byte) -1);
                    }
                }
            }
            if (level < 0) continue;
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    MapOrigin[] locs = source.tileLocs[level][x][y];
                    if (locs == null) continue;
                    int px = x * zoom;
                    int py = (63 - y) * zoom;
                    for (int i = 0; i < locs.length; i++) {
                        int type = -484641233 * locs[i].type;
                        int rotation = 2020167799 * locs[i].rotation;
                        if (type == 0 || type == 2) {
                            drawWall(px, py, zoom, rotation);
                            if (type == 2) drawWall(px, py, zoom, rotation + 1 & 3);
                        }
                        LocType def = ClientUtil.loadDefinition(-814245525 * locs[i].id, 1251669781);
                        int scene = 1336208653 * def.mapIcon;
                        if (scene >= 0 && mapScenes != null && scene < mapScenes.length && mapScenes[scene] != null) {
                            Factory sprite = mapScenes[scene];
                            sprite.drawAt(px + (zoom - sprite.originX) / 2, py + (zoom - sprite.originY) / 2);
                        }
                    }
                }
            }
        }
        image = frame;
        imageZoom = zoom;
        spriteCache.put(this, frame);
    }

    /** A wall on one edge of the tile at (px, py): rotation 0 west, 1 north, 2 east, 3 south. */
    static void drawWall(int px, int py, int zoom, int rotation) {
        int colour = 0xeeeeee;
        if (rotation == 0) Canvas2.drawVerticalLine(px, py, zoom, colour);
        else if (rotation == 1) Canvas2.drawHorizontalLine(px, py, zoom, colour);
        else if (rotation == 2) Canvas2.drawVerticalLine(px + zoom - 1, py, zoom, colour);
        else Canvas2.drawHorizontalLine(px, py + zoom - 1, zoom, colour);
    }

    /** Stretch the rendered square over size x size pixels at (x, y). */
    void renderSpriteAt(int x, int y, int size, int unused) {
        if (image != null) {
            image.drawScaled(x, y, size, size);
        }
    }

    /** Screen x of map tile x's centre, the square drawn at (x0, size). */
    int screenXOf(int tileX, int x0, int size) {
        return x0 + (2 * (tileX - squareX() * 64) + 1) * size / 128;
    }

    int screenYOf(int tileY, int y0, int size) {
        return y0 + size - (2 * (tileY - squareY() * 64) + 1) * size / 128;
    }

    /** The fonts by label size: 0 small, 1 medium, 2 large. */
    ClippedSprite fontFor(int size) {
        if (fonts == null) return SequencePlayer.defaultSink;
        Object font = fonts.get(size <= 0 ? FontName.PRIMARY : size == 1 ? FontName.SECONDARY : FontName.TERTIARY);
        return font != null ? (ClippedSprite) font : SequencePlayer.defaultSink;
    }

    /**
     * Draw the elements (those whose id is in layers, or all when layers is null) and the labels,
     * the square drawn at (x, y) with size pixels.
     */
    void drawOverlayArea(int x, int y, int size, HashSet layers, int unused) {
        screenX = x;
        screenY = y;
        screenSize = size;
        for (int i = 0; i < elements.size(); i++) {
            ArrayAllocator element = (ArrayAllocator) elements.get(i);
            int id = element.getIdAt(468922444);
            if (id < 0 || (layers != null && !layers.contains(id))) continue;
            int sx = screenXOf(-556958301 * element.mapPosition.x, x, size);
            int sy = screenYOf(1962491797 * element.mapPosition.y, y, size);
            ModelDefinition2 def = AppletBrowser.getCachedEntry(id, (byte) 0);
            Frame sprite = def.getModelByGender(false);
            int below = sy;
            if (sprite != null) {
                sprite.draw(sx - sprite.originX / 2, sy - sprite.originY / 2);
                below = sy + sprite.originY / 2;
            }
            Label label = element.getModel((byte) 0);
            ClippedSprite font = label == null ? null : fontFor(label.size);
            if (font != null && label.text != null) {
                int colour = -1169799285 * def.sizeX;
                font.drawCentered(label.text, sx, below + font.ascent, colour == 0 ? 0xffffff : colour, 0);
            }
        }
        ClippedSprite font = fontFor(1);
        if (font == null) return;
        for (int i = 0; i < labels.size(); i++) {
            EntryRecord label = (EntryRecord) labels.get(i);
            int sx = screenXOf(PackedString.extractX(label.position, 0), x, size);
            int sy = screenYOf(PackedString.extractY(label.position, 0), y, size);
            font.drawCentered(label.text, sx, sy, 0xffffff, 0);
        }
    }

    /**
     * Ring the elements whose id is in layers, where drawOverlayArea last put them: shown while
     * tick % period is in the first half of the period.
     */
    void drawHighlights(HashSet layers, int tick, int period, int unused) {
        if (layers == null || period <= 0 || tick % period >= (period + 1) / 2) return;
        for (int i = 0; i < elements.size(); i++) {
            ArrayAllocator element = (ArrayAllocator) elements.get(i);
            int id = element.getIdAt(468922444);
            if (!layers.contains(id)) continue;
            int sx = screenXOf(-556958301 * element.mapPosition.x, screenX, screenSize);
            int sy = screenYOf(1962491797 * element.mapPosition.y, screenY, screenSize);
            int radius = Math.max(element.getBaseX(0), element.getHeightBase(0)) / 2 + 4;
            Canvas2.drawMarker(sx, sy, radius, 0xffff00, 96);
        }
    }

    /** The loc elements follow their locs' varbits: pick the current variant again. */
    void updateAnimations(int unused) {
        for (int i = 0; i < elements.size(); i++) {
            Object element = elements.get(i);
            if (element instanceof LocationEntry) {
                ((LocationEntry) element).load((byte) -123);
            }
        }
    }

    List collectAllEntities(int unused) {
        return new ArrayList(elements);
    }

    /**
     * The elements whose sprite covers screen point (pointX, pointY), the square drawn at (x, y)
     * with size pixels.
     */
    List collectEntitiesInBounds(int x, int y, int size, int pointX, int pointY, int unused) {
        List found = new ArrayList();
        for (int i = 0; i < elements.size(); i++) {
            ArrayAllocator element = (ArrayAllocator) elements.get(i);
            if (!element.isEnabled(0)) continue;
            int sx = screenXOf(-556958301 * element.mapPosition.x, x, size);
            int sy = screenYOf(1962491797 * element.mapPosition.y, y, size);
            int halfWidth = Math.max(element.getBaseX(0), 4) / 2;
            int halfHeight = Math.max(element.getHeightBase(0), 4) / 2;
            if (pointX >= sx - halfWidth && pointX < sx + halfWidth && pointY >= sy - halfHeight && pointY < sy + halfHeight) {
                found.add(element);
            }
        }
        return found;
    }

    /** The label of an element whose definition is def: its name, in the size def gives. */
    Label buildLabelInfo(ModelDefinition2 def, byte unused) {
        return def == null || def.name == null ? null : new Label(def.name, Math.max(0, Math.min(2, 1570467255 * def.scale)));
    }

    /** The map element of a loc that always shows the same element. */
    static final class Icon extends ArrayAllocator {
        final int elementId;
        final Label label;
        final int width;
        final int height;

        Icon(PackedString position, PackedString location, int elementId, TileScene2 source) {
            super(position, location);
            this.elementId = elementId;
            ModelDefinition2 def = AppletBrowser.getCachedEntry(elementId, (byte) 0);
            this.label = source.buildLabelInfo(def, (byte) 0);
            Frame sprite = def.getModelByGender(false);
            this.width = sprite == null ? 0 : sprite.originX;
            this.height = sprite == null ? 0 : sprite.originY;
        }

        int getBaseX(int i) { return width; }
        int getBaseY() { return height; }
        Label getModel(byte unused) { return label; }
        int getHeightBase(int i) { return height; }
        int getBaseXAlt() { return width; }
        public int getId() { return elementId; }
        public int getIdChecked() { return elementId; }
        public int getIdRaw() { return elementId; }
        Label getModelData() { return label; }
        public int getIdAt(int i) { return elementId; }
        int getOffsetX() { return width; }
        int getOffsetY() { return height; }
    }
}
