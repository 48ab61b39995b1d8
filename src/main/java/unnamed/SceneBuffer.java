package unnamed;

/**
 * The paint of one flat scene tile: the lit colours of its four corners (packed HSL, in the order
 * south-west, south-east, north-east, north-west), an optional texture and the RGB colour the
 * minimap shows for it. TriangleRasterizer.drawQuad draws it.
 */
public final class SceneBuffer {
    final int swColor;
    final int seColor;
    final int neColor;
    final int nwColor;
    /** Texture id, or -1 for a shaded tile. */
    final int texture;
    /** The minimap colour (RGB). */
    final int rgb;
    /** True when the four corners lie in one plane (all of the same height). */
    final boolean flat;

    SceneBuffer(int swColor, int seColor, int neColor, int nwColor, int texture, int rgb, boolean flat) {
        this.swColor = swColor;
        this.seColor = seColor;
        this.neColor = neColor;
        this.nwColor = nwColor;
        this.texture = texture;
        this.rgb = rgb;
        this.flat = flat;
    }
}
