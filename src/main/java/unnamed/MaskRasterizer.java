package unnamed;

/**
 * Fills a w x h screen rectangle at (x, y) with a tile shape: a size x size mask (MaskTable)
 * stretched over it, covered cells (non-zero) taking the overlay colour and the rest the
 * underlay colour. A colour of -1 is left undrawn.
 */
public class MaskRasterizer {

    MaskRasterizer() {
    }

    static void drawMask(int x, int y, int w, int h, int underlay, int overlay, byte[] mask, int size, boolean stretch) {
        if (w <= 0 || h <= 0 || size <= 0) return;
        int left = Math.max(x, Canvas2.clipLeft);
        int top = Math.max(y, Canvas2.clipTop);
        int right = Math.min(x + w, Canvas2.clipRight);
        int bottom = Math.min(y + h, Canvas2.clipBottom);
        for (int py = top; py < bottom; py++) {
            int row = (py - y) * size / h;
            int index = py * Canvas2.width + left;
            for (int px = left; px < right; px++, index++) {
                int column = (px - x) * size / w;
                int colour = mask[row * size + column] != 0 ? overlay : underlay;
                if (colour != -1) {
                    Canvas2.pixels[index] = colour;
                }
            }
        }
    }
}
