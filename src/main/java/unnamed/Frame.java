package unnamed;

/**
 * A true-colour sprite: width x height pixels, trimmed from a full image of originX x originY
 * and placed in it at offsetX, offsetY. A pixel value of 0 is transparent. Frames are drawn into
 * the current 2D target held by Canvas2 (pixels, width, and the clip rectangle clipLeft, clipTop,
 * clipRight, clipBottom, right and bottom exclusive). Frames are kept in node caches, hence the
 * CacheNode parent.
 */
public class Frame extends CacheNode {
    public int[] pixels;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int originX;
    public int originY;

    public Frame() {
    }

    public Frame(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = this.originX = width;
        this.height = this.originY = height;
        this.offsetX = this.offsetY = 0;
    }

    public Frame(int width, int height) {
        this(new int[width * height], width, height);
    }

    /** Draw at (x, y) plus the trim offsets; transparent (0) pixels are skipped. */
    public void draw(int x, int y) {
        drawBlended(x + offsetX, y + offsetY, 256);
    }

    /**
     * Draw blended with what is beneath: alpha 256 (or more) is opaque, 0 leaves the target
     * unchanged, 128 mixes both halves.
     */
    public void drawAlpha(int x, int y, int alpha) {
        drawBlended(x + offsetX, y + offsetY, alpha);
    }

    private void drawBlended(int x, int y, int alpha) {
        int left = Math.max(x, Canvas2.clipLeft);
        int top = Math.max(y, Canvas2.clipTop);
        int right = Math.min(x + width, Canvas2.clipRight);
        int bottom = Math.min(y + height, Canvas2.clipBottom);
        for (int row = top; row < bottom; row++) {
            int src = (row - y) * width + (left - x);
            int dst = row * Canvas2.width + left;
            for (int col = left; col < right; col++, src++, dst++) {
                int colour = pixels[src];
                if (colour != 0) {
                    Canvas2.pixels[dst] = blend(colour, Canvas2.pixels[dst], alpha);
                }
            }
        }
    }

    /** Mix colour over background by alpha out of 256, per RGB channel. */
    private static int blend(int colour, int background, int alpha) {
        if (alpha >= 256) return colour;
        int inverse = 256 - alpha;
        return ((colour & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
                + ((colour & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
    }

    /** Stretch the full image (originX x originY, offsets included) over the w x h area at (x, y). */
    public void drawScaled(int x, int y, int w, int h) {
        drawScaledTransparent(x, y, w, h, 256);
    }

    /** As drawScaled, blended by alpha out of 256. */
    public void drawScaledTransparent(int x, int y, int w, int h, int alpha) {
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
                int colour = pixels[srcY * width + srcX];
                if (colour != 0) {
                    Canvas2.pixels[dst] = blend(colour, Canvas2.pixels[dst], alpha);
                }
            }
        }
    }

    /**
     * Draw turned about its centre, with the centre at (centerX, centerY). angle counts 2048 steps
     * per turn; zoom 4096 is the unit scale.
     */
    public void drawRotated(int centerX, int centerY, int angle, int zoom) {
        int size = (int) Math.ceil(Math.sqrt(width * width + height * height) * zoom / 4096.0);
        drawRotated(centerX - size / 2, centerY - size / 2, size, size, width / 2, height / 2, angle * Math.PI / 1024.0, zoom / 16);
    }

    /**
     * Draw turned clockwise by angle (radians) into the w x h area at (x, y): sprite point
     * (anchorX, anchorY) lands on the area's centre. zoom 256 is the unit scale.
     */
    public void drawRotated(int x, int y, int w, int h, int anchorX, int anchorY, double angle, int zoom) {
        if (zoom <= 0) return;
        double scale = zoom / 256.0;
        double sin = Math.sin(angle) / scale;
        double cos = Math.cos(angle) / scale;
        int centerX = x + w / 2;
        int centerY = y + h / 2;
        int left = Math.max(x, Canvas2.clipLeft);
        int top = Math.max(y, Canvas2.clipTop);
        int right = Math.min(x + w, Canvas2.clipRight);
        int bottom = Math.min(y + h, Canvas2.clipBottom);
        for (int row = top; row < bottom; row++) {
            int dy = row - centerY;
            int dst = row * Canvas2.width + left;
            for (int col = left; col < right; col++, dst++) {
                int dx = col - centerX;
                int srcX = (int) Math.floor(anchorX + dx * cos + dy * sin);
                int srcY = (int) Math.floor(anchorY - dx * sin + dy * cos);
                if (srcX < 0 || srcY < 0 || srcX >= width || srcY >= height) continue;
                int colour = pixels[srcY * width + srcX];
                if (colour != 0) {
                    Canvas2.pixels[dst] = colour;
                }
            }
        }
    }

    /**
     * Outline: every transparent pixel with an opaque pixel left, right, above or below it takes
     * colour. Calling it twice grows the outline by one more pixel.
     */
    public void fill(int colour) {
        int[] result = new int[width * height];
        int index = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++, index++) {
                int value = pixels[index];
                if (value == 0) {
                    if (col > 0 && pixels[index - 1] != 0 || col < width - 1 && pixels[index + 1] != 0
                            || row > 0 && pixels[index - width] != 0 || row < height - 1 && pixels[index + width] != 0) {
                        value = colour;
                    }
                }
                result[index] = value;
            }
        }
        pixels = result;
    }

    /** Shadow: every transparent pixel whose upper-left neighbour is opaque takes colour. */
    public void tint(int colour) {
        // Walked from the last pixel back, so a pixel is read before any shadow is written there.
        for (int row = height - 1; row > 0; row--) {
            int index = row * width;
            for (int col = width - 1; col > 0; col--) {
                if (pixels[index + col] == 0 && pixels[index + col - 1 - width] != 0) {
                    pixels[index + col] = colour;
                }
            }
        }
    }

    /**
     * Undo the trim: the pixels become the full originX x originY image with the trimmed part at
     * (offsetX, offsetY), so anchors given in full-image coordinates (drawRotated) fit.
     */
    public void prepare() {
        if (width == originX && height == originY) {
            return;
        }
        int[] full = new int[originX * originY];
        for (int row = 0; row < height; row++) {
            System.arraycopy(pixels, row * width, full, (row + offsetY) * originX + offsetX, width);
        }
        pixels = full;
        width = originX;
        height = originY;
        offsetX = offsetY = 0;
    }

    /** Make this frame the Canvas2 drawing target (no depth buffer). */
    public void activate() {
        Canvas2.setTarget(pixels, width, height, null);
    }

    /** Copy every pixel, transparent ones included, with the top-left corner at (x, y). */
    public void blit(int x, int y) {
        int left = Math.max(x, Canvas2.clipLeft);
        int top = Math.max(y, Canvas2.clipTop);
        int right = Math.min(x + width, Canvas2.clipRight);
        int bottom = Math.min(y + height, Canvas2.clipBottom);
        if (left >= right) return;
        for (int row = top; row < bottom; row++) {
            System.arraycopy(pixels, (row - y) * width + (left - x), Canvas2.pixels, row * Canvas2.width + left, right - left);
        }
    }

    /** A mirrored (left to right) copy. */
    public Frame toSprite() {
        int[] mirrored = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                mirrored[row * width + col] = pixels[row * width + width - 1 - col];
            }
        }
        Frame frame = new Frame(mirrored, width, height);
        frame.originX = originX;
        frame.originY = originY;
        frame.offsetX = originX - width - offsetX;
        frame.offsetY = offsetY;
        return frame;
    }

    /**
     * drawRotated into the w x h area at (x, y) (angle counting 2048 steps per turn, zoom 256 the
     * unit scale), keeping to a shape: row i covers starts[i] .. starts[i] + widths[i] - 1.
     */
    public void drawScaled(int x, int y, int w, int h, int anchorX, int anchorY, int angle, int zoom, int[] starts, int[] widths) {
        if (zoom <= 0) return;
        double radians = (angle & 2047) * Math.PI / 1024.0;
        double sin = Math.sin(radians) * 256.0 / zoom;
        double cos = Math.cos(radians) * 256.0 / zoom;
        int centerX = x + w / 2;
        int centerY = y + h / 2;
        for (int row = 0; row < h && row < starts.length; row++) {
            int py = y + row;
            if (py < Canvas2.clipTop || py >= Canvas2.clipBottom) continue;
            int left = Math.max(x + starts[row], Canvas2.clipLeft);
            int right = Math.min(x + starts[row] + widths[row], Canvas2.clipRight);
            int dy = py - centerY;
            int dst = py * Canvas2.width + left;
            for (int px = left; px < right; px++, dst++) {
                int dx = px - centerX;
                int srcX = (int) Math.floor(anchorX + dx * cos + dy * sin);
                int srcY = (int) Math.floor(anchorY - dx * sin + dy * cos);
                if (srcX < 0 || srcY < 0 || srcX >= width || srcY >= height) continue;
                int colour = pixels[srcY * width + srcX];
                if (colour != 0) {
                    Canvas2.pixels[dst] = colour;
                }
            }
        }
    }
}
