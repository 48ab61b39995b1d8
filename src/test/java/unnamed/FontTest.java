package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Fonts as the start-up loader builds them (Pool.loadAllGuarded over the stand-in's sprite and
 * font archives) drawing and measuring text in Canvas2.
 */
class FontTest {

    static final int BACKGROUND = 0x000001;
    static final int W = 200;
    static final int H = 40;

    static ClippedSprite font;
    static byte[] metrics;

    @BeforeAll
    static void load() throws Exception {
        Archive sprites = StandInCache.archive(StandInCache.SPRITES);
        Archive fonts = StandInCache.archive(StandInCache.FONTS);
        HashMap loaded = new Pool(sprites, fonts).loadAllGuarded(FontName.values(-576578484), -455222829);
        assertEquals(3, loaded.size());
        font = (ClippedSprite) loaded.get(FontName.SECONDARY);
        metrics = fonts.readFile(fonts.groupIndexOf("plain12", (byte) -6), 0, (byte) 0);
    }

    static int[] target() {
        int[] pixels = new int[W * H];
        Arrays.fill(pixels, BACKGROUND);
        Canvas2.setTarget(pixels, W, H, null);
        return pixels;
    }

    static int count(int[] pixels, int colour) {
        int n = 0;
        for (int pixel : pixels) {
            if (pixel == colour) n++;
        }
        return n;
    }

    /** Ink pixels of a glyph, from the same sprite group the font was built from. */
    static int ink(char c) {
        int n = 0;
        for (byte b : font.glyphs[c]) {
            if (b != 0) n++;
        }
        return n;
    }

    @AfterEach
    void restore() {
        Canvas2.setTarget(null, 0, 0, null);
    }

    @Test
    void measuresWithTheMetricsFile() {
        int expected = (metrics['W'] & 255) + (metrics['i'] & 255) + (metrics['d'] & 255);
        assertEquals(expected, font.stringWidth("Wid"));
        // Colour tags take no room; <lt> and <gt> count as the characters they stand for.
        assertEquals(expected, font.stringWidth("<col=ff0000>Wi</col>d"));
        assertEquals(font.charWidth('<') + font.charWidth('>'), font.stringWidth("<lt><gt>"));
        // Breaking: each word alone fits, two do not.
        int word = font.stringWidth("Wid");
        assertEquals(3, font.stringWidth("Wid Wid Wid", word + 2));
        assertEquals(1, font.stringWidth("Wid Wid Wid", 0));
        assertEquals(2, font.stringWidth("Wid<br>Wid", 1000));
    }

    @Test
    void drawsGlyphsAboveTheBaseline() {
        int[] pixels = target();
        font.drawString("H", 10, 20, 0xffffff, -1);
        assertEquals(ink('H'), count(pixels, 0xffffff));
        assertTrue(ink('H') > 0);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                if (pixels[y * W + x] == 0xffffff) {
                    assertTrue(y < 20 && y >= 20 - font.ascent && x >= 10 && x < 10 + font.charWidth('H'), x + "," + y);
                }
            }
        }

        // A shadow lands one pixel right and down; colour tags switch the colour of what follows.
        pixels = target();
        font.drawString("<col=ff0000>H</col>H", 10, 20, 0x00ff00, 0);
        assertEquals(ink('H'), count(pixels, 0xff0000));
        assertEquals(ink('H'), count(pixels, 0x00ff00));
        assertTrue(count(pixels, 0) > 0);
    }

    @Test
    void keepsToTheClip() {
        int[] pixels = target();
        Canvas2.setClip(0, 0, W, 15);
        font.drawString("HHHH", 10, 20, 0xffffff, -1);
        int drawn = count(pixels, 0xffffff);
        assertTrue(drawn > 0 && drawn < 4 * ink('H'), "drawn " + drawn);
        for (int i = 15 * W; i < pixels.length; i++) {
            assertEquals(BACKGROUND, pixels[i]);
        }
        // Left of the clip as well.
        pixels = target();
        int left = 10 + font.xOffsets['H'] + 1;
        Canvas2.setClip(left, 0, W, H);
        font.drawString("H", 10, 20, 0xffffff, -1);
        drawn = count(pixels, 0xffffff);
        assertTrue(drawn > 0 && drawn < ink('H'), "drawn " + drawn);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < left; x++) {
                assertEquals(BACKGROUND, pixels[y * W + x]);
            }
        }
    }
}
