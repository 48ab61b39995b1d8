package unnamed;

/**
 * An indexed sprite: width x height bytes, each an index into palette (index 0 is transparent),
 * trimmed from a full image of originX x originY and placed in it at offsetX, offsetY. Drawn into
 * the current Canvas2 target.
 */
public class Factory {
    public byte[] pixels;
    public int[] palette;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int originX;
    public int originY;

    public Factory() {
    }

    /** Pad the pixels out to the full originX x originY image, so the offsets become 0. */
    public void flip() {
        if (width == originX && height == originY) return;
        byte[] full = new byte[originX * originY];
        for (int row = 0; row < height; row++) {
            System.arraycopy(pixels, row * width, full, (row + offsetY) * originX + offsetX, width);
        }
        pixels = full;
        width = originX;
        height = originY;
        offsetX = 0;
        offsetY = 0;
    }

    /** Draw with the image's top-left corner at (x, y). */
    public void drawAt(int x, int y) {
        x += offsetX;
        y += offsetY;
        int left = Math.max(x, Canvas2.clipLeft);
        int top = Math.max(y, Canvas2.clipTop);
        int right = Math.min(x + width, Canvas2.clipRight);
        int bottom = Math.min(y + height, Canvas2.clipBottom);
        for (int row = top; row < bottom; row++) {
            int src = (row - y) * width + (left - x);
            int dst = row * Canvas2.width + left;
            for (int col = left; col < right; col++, src++, dst++) {
                int index = pixels[src] & 255;
                if (index != 0) {
                    Canvas2.pixels[dst] = palette[index];
                }
            }
        }
    }

    /** Stretch the full image over the w x h area at (x, y). */
    public void drawScaled(int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) return;
        int left = Math.max(x, Canvas2.clipLeft);
        int top = Math.max(y, Canvas2.clipTop);
        int right = Math.min(x + w, Canvas2.clipRight);
        int bottom = Math.min(y + h, Canvas2.clipBottom);
        for (int row = top; row < bottom; row++) {
            int srcY = (row - y) * originY / h - offsetY;
            if (srcY < 0 || srcY >= height) continue;
            int dst = row * Canvas2.width + left;
            for (int col = left; col < right; col++, dst++) {
                int srcX = (col - x) * originX / w - offsetX;
                if (srcX < 0 || srcX >= width) continue;
                int index = pixels[srcY * width + srcX] & 255;
                if (index != 0) {
                    Canvas2.pixels[dst] = palette[index];
                }
            }
        }
    }

    /** Shift the red, green and blue of every palette colour, each kept within 0..255. */
    public void tint(int red, int green, int blue) {
        for (int i = 0; i < palette.length; i++) {
            int colour = palette[i];
            if (colour == 0) continue;
            int r = Math.max(0, Math.min(255, (colour >> 16 & 255) + red));
            int g = Math.max(0, Math.min(255, (colour >> 8 & 255) + green));
            int b = Math.max(0, Math.min(255, (colour & 255) + blue));
            palette[i] = r << 16 | g << 8 | b;
        }
    }
}
