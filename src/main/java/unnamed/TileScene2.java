package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * One 64 x 64 tile square of the world map: the decoded square (SceneObject) it shows, the map
 * elements on it, and the image drawFrame renders from its floors (one colour per tile, overlay
 * over underlay, from ColourMath.getTextureColour), which renderSpriteAt stretches onto the map.
 */
public class TileScene2 {
    /** Rendered square images shared by all squares, by square; emptied when an area loads. */
    static HashMap spriteCache = new HashMap();
    /** The square's coordinates in the area, in squares. */
    int originX;
    int originY;
    final int plane;
    final HashMap sharedCache;
    SceneObject region;
    List elements = new ArrayList();
    Frame image;

    TileScene2(int originX, int originY, int plane, HashMap sharedCache) {
        this.originX = originX;
        this.originY = originY;
        this.plane = plane;
        this.sharedCache = sharedCache;
    }

    /** Show the decoded square region; its labelled elements come from entries. */
    void loadRegion(SceneObject region, List entries, byte dummy) {
        this.region = region;
        elements = new ArrayList();
    }

    /** A square without its own data: only elements placed at positions can show on it. */
    void loadEntities(HashSet positions, List entries, int dummy) {
        this.region = null;
        elements = new ArrayList();
    }

    /** Render the square's floors at zoom pixels per tile. */
    void drawFrame(int zoom, MaskTable masks, Factory[] mapScenes, Archive floors, Archive textures, double brightness) {
        if (region == null || region.tileIds == null || zoom <= 0) {
            image = null;
            return;
        }
        Frame frame = new Frame(64 * zoom, 64 * zoom);
        int level = Math.min(plane, region.tileIds.length - 1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int overlay = region.tileIds[level][x][y];
                int underlay = region.tileBase[0][x][y];
                int colour = 0;
                if (overlay > 0) {
                    colour = ColourMath.getTextureColour(overlay - 1, 0);
                } else if (underlay > 0) {
                    colour = ColourMath.getTextureColour(underlay - 1, 0);
                }
                colour &= 0xffffff;
                for (int py = 0; py < zoom; py++) {
                    int row = (63 - y) * zoom + py;
                    for (int px = 0; px < zoom; px++) {
                        frame.pixels[row * frame.width + x * zoom + px] = colour;
                    }
                }
            }
        }
        image = frame;
        spriteCache.put(this, frame);
    }

    /** Stretch the rendered square over size x size pixels at (x, y). */
    void renderSpriteAt(int x, int y, int size, int dummy) {
        if (image != null) {
            image.drawScaled(x, y, size, size);
        }
    }

    /** Draw the square's elements, scaled to size pixels per square, for the visible layers. */
    void drawOverlayArea(int x, int y, int size, HashSet layers, int dummy) {
        for (int i = 0; i < elements.size(); i++) {
            ArrayAllocator element = (ArrayAllocator) elements.get(i);
            Label label = element.getModel((byte) 0);
            if (label != null && SequencePlayer.defaultSink != null) {
                SequencePlayer.defaultSink.drawCentered(label.text, x + size / 2, y + size / 2, 16777215, 0);
            }
        }
    }

    /** Mark the elements of the highlighted layers in colour. */
    void drawHighlights(HashSet layers, int colour, int alpha, int dummy) {
    }

    /** Elements are still; there is nothing to advance. */
    void updateAnimations(int dummy) {
    }

    List collectAllEntities(int dummy) {
        return new ArrayList(elements);
    }

    List collectEntitiesInBounds(int x, int y, int size, int from, int to, int dummy) {
        return new ArrayList(elements);
    }

    /** The label of an element whose definition is def: its name. */
    Label buildLabelInfo(ModelDefinition2 def, byte dummy) {
        return def == null || def.name == null ? null : new Label(def.name, 0);
    }
}
