package unnamed;

/**
 * The 3D triangle rasterizer. It draws into the current Canvas2 target, inside a viewport whose
 * top-left corner is (originX, originY) of that target and whose size, centre, zoom and per-face
 * alpha and edge flags are kept in state. Triangle corners are viewport coordinates (x right, y
 * down), each with a depth value from GeometryUtil.perspectiveScale (larger is nearer).
 *
 * Colours: flat triangles take an RGB colour; shaded ones take three packed HSL values (6 bits
 * hue, 3 saturation, 7 lightness) looked up through colorPalette; textured ones use the
 * lightness bits of their three colours to shade the texels of a texture from the texture
 * provider (state.loader), mapped through three camera-space points P, M and N (u runs from P to
 * M, v from P to N).
 */
public class Rasterizer {
    public static Camera state = new Camera();
    /** Top-left corner of the viewport in the 2D target. */
    public static int originX;
    public static int originY;
    /** Packed HSL to RGB, brightness applied (setBrightness). */
    public static int[] colorPalette = new int[65536];
    /** 65536 / i: lookupTable[d] * n is n / d with 16 fractional bits. */
    public static int[] lookupTable = new int[10000];
    /** Test and write the depth buffer (the "zbuf" command). */
    static boolean zBuffer;
    /** Draw textured faces in their texture's average colour instead of sampling it. */
    static boolean alternateMode;

    static {
        for (int i = 1; i < lookupTable.length; i++) {
            lookupTable[i] = 65536 / i;
        }
        setBrightness(0.8);
    }

    Rasterizer() {
    }

    public static int getZoom() {
        return state.zoom;
    }

    public static int getCenterX() {
        return state.deltaX;
    }

    public static int getCenterY() {
        return state.deltaY;
    }

    public static int getWidth() {
        return state.maxX;
    }

    /** Clip edges relative to the centre: left and top are negative. */
    public static int getClipLeft() {
        return state.negDeltaX;
    }

    public static int getClipRight() {
        return state.rightEdge;
    }

    public static int getClipTop() {
        return state.negDeltaY;
    }

    public static int getClipBottom() {
        return state.limitY;
    }

    /** Take the viewport from the current 2D clip, centred. */
    public static void reset() {
        originX = Canvas2.clipLeft;
        originY = Canvas2.clipTop;
        state.maxX = Canvas2.clipRight - Canvas2.clipLeft;
        state.maxY = Canvas2.clipBottom - Canvas2.clipTop;
        state.centerViewport();
    }

    /** Put the centre at (x, y) of the 2D target. */
    public static void setCenter(int x, int y) {
        state.setBoundsFromCorners(x, originX, y, originY);
    }

    /** Put the centre back in the middle of the viewport. */
    public static void restoreCenter() {
        state.centerViewport();
    }

    /** Flag the coming triangle for edge clipping when any of its x values leaves the viewport. */
    public static void setTriangleX(int xA, int xB, int xC) {
        state.checkBoundsTriple(xA, xB, xC);
    }

    public static void setZBuffer(boolean enabled) {
        zBuffer = enabled;
    }

    public static void setAlternateMode(boolean enabled) {
        alternateMode = enabled;
    }

    public static void setTextureProvider(ViewSource provider) {
        state.loader = provider;
    }

    /**
     * Rebuild colorPalette for a brightness (the exponent applied to each channel; below 1 is
     * brighter).
     */
    public static void setBrightness(double brightness) {
        for (int hsl = 0; hsl < 65536; hsl++) {
            double hue = (hsl >> 10 & 63) / 64.0 + 0.0078125;
            double saturation = (hsl >> 7 & 7) / 8.0 + 0.0625;
            double lightness = (hsl & 127) / 128.0;
            double upper = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
            double lower = 2.0 * lightness - upper;
            double red = hueChannel(lower, upper, hue + 1.0 / 3.0);
            double green = hueChannel(lower, upper, hue);
            double blue = hueChannel(lower, upper, hue - 1.0 / 3.0);
            int rgb = (int) (red * 256.0) << 16 | (int) (green * 256.0) << 8 | (int) (blue * 256.0);
            rgb = applyBrightness(rgb, brightness);
            // 0 stands for transparent in sprites and textures, so black becomes 1.
            colorPalette[hsl] = rgb == 0 ? 1 : rgb;
        }
    }

    private static double hueChannel(double lower, double upper, double hue) {
        if (hue < 0.0) hue += 1.0;
        if (hue > 1.0) hue -= 1.0;
        if (6.0 * hue < 1.0) return lower + (upper - lower) * 6.0 * hue;
        if (2.0 * hue < 1.0) return upper;
        if (3.0 * hue < 2.0) return lower + (upper - lower) * (2.0 / 3.0 - hue) * 6.0;
        return lower;
    }

    /** Raise each channel of rgb (0..255 read as 0..1) to the power brightness. */
    public static int applyBrightness(int rgb, double brightness) {
        double red = (rgb >> 16 & 255) / 256.0;
        double green = (rgb >> 8 & 255) / 256.0;
        double blue = (rgb & 255) / 256.0;
        red = Math.pow(red, brightness);
        green = Math.pow(green, brightness);
        blue = Math.pow(blue, brightness);
        return Math.min(255, (int) (red * 256.0)) << 16 | Math.min(255, (int) (green * 256.0)) << 8 | Math.min(255, (int) (blue * 256.0));
    }

    private static final int FLAT = 0;
    private static final int SHADED = 1;
    private static final int TEXTURED = 2;

    // Per-triangle settings read by the span loop.
    private static int tintColour;
    private static int tintAmount;
    private static int[] texels;
    private static int textureSize;
    private static boolean textureTransparent;
    private static float texU0, texUx, texUy, texV0, texVx, texVy, texD0, texDx, texDy;

    /** A flat triangle, y values first (as the thick-line drawer passes them). */
    public static void fillTriangle(int yA, int yB, int yC, int xA, int xB, int xC, float zA, float zB, float zC, int rgb) {
        drawFlatTriangle(xA, xB, xC, yA, yB, yC, zA, zB, zC, rgb);
    }

    public static void drawFlatTriangle(int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC, int rgb) {
        tintAmount = 0;
        rasterize(FLAT, xA, xB, xC, yA, yB, yC, zA, zB, zC, rgb, rgb, rgb);
    }

    public static void drawFlatTintedTriangle(int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC, int rgb,
            byte hue, byte saturation, byte luminance, byte amount) {
        setTint(hue, saturation, luminance, amount);
        rasterize(FLAT, xA, xB, xC, yA, yB, yC, zA, zB, zC, rgb, rgb, rgb);
        tintAmount = 0;
    }

    public static void drawShadedTriangle(int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC, int hslA, int hslB, int hslC) {
        tintAmount = 0;
        rasterize(SHADED, xA, xB, xC, yA, yB, yC, zA, zB, zC, hslA, hslB, hslC);
    }

    public static void drawShadedTintedTriangle(int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC, int hslA, int hslB, int hslC,
            byte hue, byte saturation, byte luminance, byte amount) {
        setTint(hue, saturation, luminance, amount);
        rasterize(SHADED, xA, xB, xC, yA, yB, yC, zA, zB, zC, hslA, hslB, hslC);
        tintAmount = 0;
    }

    /** The tint colour is mixed in by amount out of 128. */
    private static void setTint(byte hue, byte saturation, byte luminance, byte amount) {
        tintColour = colorPalette[(hue & 63) << 10 | (saturation & 7) << 7 | luminance & 127];
        tintAmount = Math.min(amount & 255, 128);
    }

    public static void drawTexturedTriangle(int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC, int hslA, int hslB, int hslC,
            int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, short texture) {
        tintAmount = 0;
        ViewSource provider = state.loader;
        int[] pixels = provider == null || alternateMode ? null : provider.getRowAt(texture);
        if (pixels == null) {
            // Without texels the face takes the texture's average colour, shaded by lightness.
            int average = provider == null ? 0 : provider.getCountAt(texture);
            rasterize(SHADED, xA, xB, xC, yA, yB, yC, zA, zB, zC, average & ~127 | hslA & 127, average & ~127 | hslB & 127,
                    average & ~127 | hslC & 127);
            return;
        }
        texels = pixels;
        textureSize = (int) Math.sqrt(pixels.length);
        textureTransparent = provider.isReady(texture);
        // Texture axes in camera space; a pixel's ray d = (sx - centreX, sy - centreY, zoom)
        // meets the P, M, N plane at u = d.(B x P) / d.(A x B), v = d.(P x A) / d.(A x B).
        float ax = mx - px, ay = my - py, az = mz - pz;
        float bx = nx - px, by = ny - py, bz = nz - pz;
        float[] un = cross(bx, by, bz, px, py, pz);
        float[] vn = cross(px, py, pz, ax, ay, az);
        float[] dn = cross(ax, ay, az, bx, by, bz);
        int zoom = getZoom();
        int cx = getCenterX();
        int cy = getCenterY();
        texUx = un[0];
        texUy = un[1];
        texU0 = un[2] * zoom - un[0] * cx - un[1] * cy;
        texVx = vn[0];
        texVy = vn[1];
        texV0 = vn[2] * zoom - vn[0] * cx - vn[1] * cy;
        texDx = dn[0];
        texDy = dn[1];
        texD0 = dn[2] * zoom - dn[0] * cx - dn[1] * cy;
        rasterize(TEXTURED, xA, xB, xC, yA, yB, yC, zA, zB, zC, hslA & 127, hslB & 127, hslC & 127);
        texels = null;
    }

    private static float[] cross(float ax, float ay, float az, float bx, float by, float bz) {
        return new float[] {ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx};
    }

    /**
     * Fill the triangle inside the viewport. Depth and the colour value c are interpolated as
     * planes over the screen; pixels are those whose centres lie inside.
     */
    private static void rasterize(int mode, int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC, int cA, int cB, int cC) {
        float det = (float) (xB - xA) * (yC - yA) - (float) (xC - xA) * (yB - yA);
        if (det == 0.0F) return;
        float zdx = ((zB - zA) * (yC - yA) - (zC - zA) * (yB - yA)) / det;
        float zdy = ((zC - zA) * (xB - xA) - (zB - zA) * (xC - xA)) / det;
        float cdx = ((float) (cB - cA) * (yC - yA) - (float) (cC - cA) * (yB - yA)) / det;
        float cdy = ((float) (cC - cA) * (xB - xA) - (float) (cB - cA) * (xC - xA)) / det;
        // Sort corners by y: (x0, y0) top, (x2, y2) bottom.
        int x0 = xA, y0 = yA, x1 = xB, y1 = yB, x2 = xC, y2 = yC, t;
        if (y1 < y0) { t = y0; y0 = y1; y1 = t; t = x0; x0 = x1; x1 = t; }
        if (y2 < y0) { t = y0; y0 = y2; y2 = t; t = x0; x0 = x2; x2 = t; }
        if (y2 < y1) { t = y1; y1 = y2; y2 = t; t = x1; x1 = x2; x2 = t; }
        if (y0 == y2) return;
        int top = Math.max(y0, 0);
        int bottom = Math.min(y2, state.maxY);
        int viewWidth = state.maxX;
        int[] pixels = Canvas2.pixels;
        float[] depths = zBuffer && state.enabled ? Canvas2.depths : null;
        int alpha = state.alpha;
        int stride = Canvas2.width;
        for (int y = top; y < bottom; y++) {
            float centerY = y + 0.5F;
            float longX = x0 + (x2 - x0) * (centerY - y0) / (y2 - y0);
            float shortX;
            if (centerY < y1) {
                shortX = x0 + (x1 - x0) * (centerY - y0) / (float) (y1 - y0);
            } else if (y2 != y1) {
                shortX = x1 + (x2 - x1) * (centerY - y1) / (float) (y2 - y1);
            } else {
                shortX = x1;
            }
            float left = Math.min(longX, shortX);
            float right = Math.max(longX, shortX);
            int from = Math.max((int) Math.ceil(left - 0.5F), 0);
            int to = Math.min((int) Math.ceil(right - 0.5F), viewWidth);
            if (from >= to) continue;
            int index = (originY + y) * stride + originX + from;
            if (index < 0 || originY + y >= Canvas2.height) continue;
            float relY = centerY - yA;
            for (int x = from; x < to; x++, index++) {
                float relX = x + 0.5F - xA;
                if (depths != null) {
                    float z = zA + relX * zdx + relY * zdy;
                    if (z <= depths[index]) continue;
                    depths[index] = z;
                }
                int colour;
                if (mode == FLAT) {
                    colour = cA;
                } else if (mode == SHADED) {
                    int hsl = (int) (cA + relX * cdx + relY * cdy);
                    colour = colorPalette[hsl & 0xffff];
                } else {
                    float d = texD0 + texDx * x + texDy * y;
                    if (d == 0.0F) continue;
                    int u = (int) ((texU0 + texUx * x + texUy * y) / d * textureSize) & textureSize - 1;
                    int v = (int) ((texV0 + texVx * x + texVy * y) / d * textureSize) & textureSize - 1;
                    int texel = texels[v * textureSize + u];
                    if (texel == 0 && textureTransparent) continue;
                    int light = Math.max(0, Math.min(255, (int) (cA + relX * cdx + relY * cdy) * 2));
                    colour = (texel >> 16 & 255) * light >> 8 << 16 | (texel >> 8 & 255) * light >> 8 << 8 | (texel & 255) * light >> 8;
                }
                if (tintAmount != 0) {
                    colour = mix(colour, tintColour, tintAmount * 2);
                }
                pixels[index] = alpha == 0 ? colour : mix(colour, pixels[index], alpha);
            }
        }
    }

    /** Mix b into a by amount out of 256. */
    private static int mix(int a, int b, int amount) {
        int keep = 256 - amount;
        return ((a & 0xff00ff) * keep + (b & 0xff00ff) * amount & 0xff00ff00)
                + ((a & 0xff00) * keep + (b & 0xff00) * amount & 0xff0000) >>> 8;
    }
}
