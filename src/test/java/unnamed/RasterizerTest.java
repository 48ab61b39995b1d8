package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The 3D triangle rasterizer drawing into Canvas2's pixel array inside the viewport it takes from
 * the 2D clip (Rasterizer.reset, as RenderLayer.drawScene and the widget model draw do).
 */
class RasterizerTest {

    static final int SIZE = 64;
    static final int BACKGROUND = 0x123456;

    static int[] target(int clipLeft, int clipTop, int clipRight, int clipBottom) {
        int[] pixels = new int[SIZE * SIZE];
        java.util.Arrays.fill(pixels, BACKGROUND);
        Canvas2.setTarget(pixels, SIZE, SIZE, new float[SIZE * SIZE]);
        Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
        Rasterizer.reset();
        return pixels;
    }

    @AfterEach
    void restore() {
        Rasterizer.setZBuffer(false);
        Canvas2.setTarget(null, 0, 0, null);
        Rasterizer.reset();
    }

    @Test
    void flatTriangleFillsInsideOnly() {
        int[] pixels = target(0, 0, SIZE, SIZE);
        // Right triangle with the right angle at (10, 10), legs of 30.
        Rasterizer.drawFlatTriangle(10, 40, 10, 10, 10, 40, 1.0F, 1.0F, 1.0F, 0xff0000);
        assertEquals(0xff0000, pixels[12 * SIZE + 12]);
        assertEquals(0xff0000, pixels[36 * SIZE + 11]);
        assertEquals(0xff0000, pixels[11 * SIZE + 36]);
        // Beyond the hypotenuse, left of and above the legs.
        assertEquals(BACKGROUND, pixels[35 * SIZE + 35]);
        assertEquals(BACKGROUND, pixels[20 * SIZE + 9]);
        assertEquals(BACKGROUND, pixels[9 * SIZE + 20]);
        int filled = 0;
        for (int pixel : pixels) {
            if (pixel == 0xff0000) filled++;
        }
        // Half of the 30 x 30 square, give or take the diagonal.
        assertTrue(Math.abs(filled - 450) <= 30, "filled " + filled);
    }

    @Test
    void gouraudTriangleInterpolatesColours() {
        int[] pixels = target(0, 0, SIZE, SIZE);
        // Grey HSL values (hue 0, saturation 0): lightness 10 along the top edge, 110 at the bottom.
        int dark = 10;
        int light = 110;
        Rasterizer.drawShadedTriangle(0, 40, 0, 0, 0, 40, 1.0F, 1.0F, 1.0F, dark, dark, light);
        for (int y = 0; y < 30; y += 7) {
            int hsl = (int) (dark + (y + 0.5F) * (light - dark) / 40.0F);
            assertEquals(Rasterizer.colorPalette[hsl], pixels[y * SIZE + 2], "row " + y);
        }
        assertTrue((pixels[30 * SIZE + 2] & 0xff) > (pixels[2 * SIZE + 2] & 0xff));
        assertEquals(BACKGROUND, pixels[39 * SIZE + 39]);
    }

    @Test
    void trianglesKeepToTheClipRectangle() {
        int[] pixels = target(8, 16, 40, 48);
        // Viewport coordinates start at the clip's corner; this triangle overhangs every side.
        Rasterizer.drawFlatTriangle(-20, 200, -20, -20, -20, 200, 1.0F, 1.0F, 1.0F, 0x00ff00);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                boolean inside = x >= 8 && x < 40 && y >= 16 && y < 48;
                assertEquals(inside ? 0x00ff00 : BACKGROUND, pixels[y * SIZE + x], x + "," + y);
            }
        }
    }

    @Test
    void depthBufferKeepsTheNearerFace() {
        int[] pixels = target(0, 0, SIZE, SIZE);
        Rasterizer.setZBuffer(true);
        // Larger depth values are nearer: the near face drawn first stays in front.
        Rasterizer.drawFlatTriangle(0, 60, 0, 0, 0, 60, 0.5F, 0.5F, 0.5F, 0x0000ff);
        Rasterizer.drawFlatTriangle(0, 60, 0, 0, 0, 60, 0.25F, 0.25F, 0.25F, 0xff0000);
        assertEquals(0x0000ff, pixels[5 * SIZE + 5]);
        Rasterizer.drawFlatTriangle(0, 60, 0, 0, 0, 60, 0.75F, 0.75F, 0.75F, 0xffffff);
        assertEquals(0xffffff, pixels[5 * SIZE + 5]);
    }
}
