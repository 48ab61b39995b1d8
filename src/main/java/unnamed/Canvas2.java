package unnamed;

/**
 * The current 2D drawing target: an int RGB pixel array of width x height, an optional float depth
 * buffer of the same size for the 3D rasterizer, and a clip rectangle (left and top inclusive,
 * right and bottom exclusive) that every drawing routine here keeps to. Colours are 0xRRGGBB;
 * alphas count 256 (or 255 where noted) as opaque.
 */
public class Canvas2 {
    public static int[] pixels;
    public static int width;
    public static int height;
    public static float[] depths;
    public static int clipLeft;
    public static int clipTop;
    public static int clipRight;
    public static int clipBottom;

    Canvas2() {
    }

    /** Draw into pixels (width x height) from now on, with the whole target as clip. */
    public static void setTarget(int[] pixels, int width, int height, float[] depths) {
        Canvas2.pixels = pixels;
        Canvas2.width = width;
        Canvas2.height = height;
        Canvas2.depths = depths;
        setClip(0, 0, width, height);
    }

    /** The clip becomes the whole target. */
    public static void resetClip() {
        clipLeft = 0;
        clipTop = 0;
        clipRight = width;
        clipBottom = height;
    }

    /** Set the clip, kept within the target. */
    public static void setClip(int left, int top, int right, int bottom) {
        if (left < 0) left = 0;
        if (top < 0) top = 0;
        if (right > width) right = width;
        if (bottom > height) bottom = height;
        clipLeft = left;
        clipTop = top;
        clipRight = right;
        clipBottom = bottom;
    }

    /** Narrow the clip to its overlap with the given rectangle. */
    public static void setClipIntersect(int left, int top, int right, int bottom) {
        if (clipLeft < left) clipLeft = left;
        if (clipTop < top) clipTop = top;
        if (clipRight > right) clipRight = right;
        if (clipBottom > bottom) clipBottom = bottom;
    }

    /** Store the clip as left, top, right, bottom in clip[0..3]. */
    public static void saveClip(int[] clip) {
        clip[0] = clipLeft;
        clip[1] = clipTop;
        clip[2] = clipRight;
        clip[3] = clipBottom;
    }

    /** Put back a clip stored by saveClip. */
    public static void restoreClip(int[] clip) {
        clipLeft = clip[0];
        clipTop = clip[1];
        clipRight = clip[2];
        clipBottom = clip[3];
    }

    /** Black out the whole target. */
    public static void initCanvas() {
        if (pixels == null) return;
        java.util.Arrays.fill(pixels, 0, Math.min(pixels.length, width * height), 0);
    }

    /** Empty the depth buffer (0 is farther than anything drawn). */
    public static void clear() {
        if (depths != null) {
            java.util.Arrays.fill(depths, 0.0F);
        }
    }

    /** Show the depth buffer inside the clip as grey levels, nearer being brighter. */
    public static void drawOverlay() {
        if (depths == null) return;
        for (int y = clipTop; y < clipBottom; y++) {
            int index = y * width + clipLeft;
            for (int x = clipLeft; x < clipRight; x++, index++) {
                float depth = depths[index];
                if (depth > 0.0F) {
                    int level = (int) (Math.min(depth, 1.0F) * 255.0F);
                    pixels[index] = level << 16 | level << 8 | level;
                }
            }
        }
    }

    /** Mix colour over background by alpha out of 256. */
    static int blend(int colour, int background, int alpha) {
        int inverse = 256 - alpha;
        return ((colour & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
                + ((colour & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
    }

    public static void fillRect(int x, int y, int w, int h, int colour) {
        if (x < clipLeft) {
            w -= clipLeft - x;
            x = clipLeft;
        }
        if (y < clipTop) {
            h -= clipTop - y;
            y = clipTop;
        }
        if (x + w > clipRight) w = clipRight - x;
        if (y + h > clipBottom) h = clipBottom - y;
        for (int row = 0; row < h; row++) {
            int index = (y + row) * width + x;
            for (int col = 0; col < w; col++) {
                pixels[index++] = colour;
            }
        }
    }

    /** Fill blended by alpha out of 256. */
    public static void fillRectAlpha(int x, int y, int w, int h, int colour, int alpha) {
        if (alpha >= 256) {
            fillRect(x, y, w, h, colour);
            return;
        }
        if (alpha <= 0) return;
        if (x < clipLeft) {
            w -= clipLeft - x;
            x = clipLeft;
        }
        if (y < clipTop) {
            h -= clipTop - y;
            y = clipTop;
        }
        if (x + w > clipRight) w = clipRight - x;
        if (y + h > clipBottom) h = clipBottom - y;
        for (int row = 0; row < h; row++) {
            int index = (y + row) * width + x;
            for (int col = 0; col < w; col++, index++) {
                pixels[index] = blend(colour, pixels[index], alpha);
            }
        }
    }

    /** Vertical gradient from top colour on the first row to bottom colour on the last. */
    public static void fillGradient(int x, int y, int w, int h, int top, int bottom) {
        fillGradientAlpha(x, y, w, h, top, bottom, 255, 255);
    }

    /**
     * Vertical gradient of colour and alpha (alphas out of 255) from the first row to the last.
     */
    public static void fillGradientAlpha(int x, int y, int w, int h, int top, int bottom, int alphaTop, int alphaBottom) {
        if (w <= 0 || h <= 0) return;
        for (int row = 0; row < h; row++) {
            int py = y + row;
            if (py < clipTop || py >= clipBottom) continue;
            int r = interpolate(top >> 16 & 0xff, bottom >> 16 & 0xff, row, h);
            int g = interpolate(top >> 8 & 0xff, bottom >> 8 & 0xff, row, h);
            int b = interpolate(top & 0xff, bottom & 0xff, row, h);
            int a = interpolate(alphaTop, alphaBottom, row, h);
            int colour = r << 16 | g << 8 | b;
            int alpha = a >= 255 ? 256 : a;
            int left = Math.max(x, clipLeft);
            int right = Math.min(x + w, clipRight);
            int index = py * width + left;
            for (int px = left; px < right; px++, index++) {
                pixels[index] = alpha == 256 ? colour : blend(colour, pixels[index], alpha);
            }
        }
    }

    private static int interpolate(int from, int to, int step, int steps) {
        return steps <= 1 ? from : from + (to - from) * step / (steps - 1);
    }

    /** One-pixel outline of the w x h rectangle at (x, y). */
    public static void drawRect(int x, int y, int w, int h, int colour) {
        drawHorizontal(x, y, w, colour, 256);
        drawHorizontal(x, y + h - 1, w, colour, 256);
        drawVertical(x, y, h, colour, 256);
        drawVertical(x + w - 1, y, h, colour, 256);
    }

    /** drawRect blended by alpha out of 256. */
    public static void drawRectAlpha(int x, int y, int w, int h, int colour, int alpha) {
        drawHorizontal(x, y, w, colour, alpha);
        drawHorizontal(x, y + h - 1, w, colour, alpha);
        drawVertical(x, y + 1, h - 2, colour, alpha);
        drawVertical(x + w - 1, y + 1, h - 2, colour, alpha);
    }

    /** Horizontal line of length pixels rightwards from (x, y). */
    public static void drawHorizontalLine(int x, int y, int length, int colour) {
        drawHorizontal(x, y, length, colour, 256);
    }

    /** Vertical line of length pixels downwards from (x, y). */
    public static void drawVerticalLine(int x, int y, int length, int colour) {
        drawVertical(x, y, length, colour, 256);
    }

    private static void drawHorizontal(int x, int y, int length, int colour, int alpha) {
        if (y < clipTop || y >= clipBottom) return;
        int left = Math.max(x, clipLeft);
        int right = Math.min(x + length, clipRight);
        int index = y * width + left;
        for (int px = left; px < right; px++, index++) {
            pixels[index] = alpha >= 256 ? colour : blend(colour, pixels[index], alpha);
        }
    }

    private static void drawVertical(int x, int y, int length, int colour, int alpha) {
        if (x < clipLeft || x >= clipRight) return;
        int top = Math.max(y, clipTop);
        int bottom = Math.min(y + length, clipBottom);
        for (int py = top; py < bottom; py++) {
            int index = py * width + x;
            pixels[index] = alpha >= 256 ? colour : blend(colour, pixels[index], alpha);
        }
    }

    /** Line from (x1, y1) to (x2, y2), both ends drawn. */
    public static void drawLine(int x1, int y1, int x2, int y2, int colour) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        if (steps == 0) {
            plot(x1, y1, colour);
            return;
        }
        // 16.16 fixed point steps along the longer axis.
        int stepX = (dx << 16) / steps;
        int stepY = (dy << 16) / steps;
        int fx = (x1 << 16) + 32768;
        int fy = (y1 << 16) + 32768;
        for (int i = 0; i <= steps; i++) {
            plot(fx >> 16, fy >> 16, colour);
            fx += stepX;
            fy += stepY;
        }
    }

    private static void plot(int x, int y, int colour) {
        if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
            pixels[x + y * width] = colour;
        }
    }

    /**
     * Fill a shape given as one span per row: row i covers starts[i] .. starts[i] + widths[i] - 1
     * to the right of x, on line y + i.
     */
    public static void drawImage(int x, int y, int colour, int[] starts, int[] widths) {
        for (int row = 0; row < starts.length; row++) {
            int py = y + row;
            if (py < clipTop || py >= clipBottom) continue;
            int left = Math.max(x + starts[row], clipLeft);
            int right = Math.min(x + starts[row] + widths[row], clipRight);
            int index = py * width + left;
            for (int px = left; px < right; px++) {
                pixels[index++] = colour;
            }
        }
    }

    /** Filled circle of the given radius about (x, y), blended by alpha out of 256. */
    public static void drawMarker(int x, int y, int radius, int colour, int alpha) {
        int top = Math.max(y - radius, clipTop);
        int bottom = Math.min(y + radius + 1, clipBottom);
        int squared = radius * radius;
        for (int py = top; py < bottom; py++) {
            int dy = py - y;
            int half = (int) Math.sqrt(squared - dy * dy);
            int left = Math.max(x - half, clipLeft);
            int right = Math.min(x + half + 1, clipRight);
            int index = py * width + left;
            for (int px = left; px < right; px++, index++) {
                pixels[index] = alpha >= 256 ? colour : blend(colour, pixels[index], alpha);
            }
        }
    }
}
