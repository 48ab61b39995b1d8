package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * 2D sprites: the sprite groups of the stand-in's sprite archive decoded by the loaders the
 * program calls (ObjectList.loadTexture, SocketStream.loadModels, ConnectionState.tryLoadSession)
 * and drawn into Canvas2.
 */
class SpriteTest {

    static final int BACKGROUND = 0x102030;

    static int[] target(int width, int height) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, BACKGROUND);
        Canvas2.setTarget(pixels, width, height, null);
        return pixels;
    }

    @AfterEach
    void restore() {
        Canvas2.setTarget(null, 0, 0, null);
    }

    @Test
    void titleBoxDecodesAndDraws() throws Exception {
        Archive sprites = StandInCache.archive(StandInCache.SPRITES);
        int group = sprites.groupIndexOf("titlebox", (byte) -6);
        Frame frame = ObjectList.loadTexture(sprites, group, 0, 437889605);
        assertNotNull(frame);
        assertEquals(360, frame.width);
        assertEquals(200, frame.height);
        assertEquals(360, frame.originX);
        assertEquals(200, frame.originY);
        // The stand-in draws a 0x808080 border around a 0x202020 fill.
        assertEquals(0x808080, frame.pixels[0]);
        assertEquals(0x202020, frame.pixels[361]);

        int[] pixels = target(400, 240);
        Canvas2.setClip(0, 0, 400, 100);
        frame.draw(10, 20);
        assertEquals(BACKGROUND, pixels[19 * 400 + 10]);
        assertEquals(0x808080, pixels[20 * 400 + 10]);
        assertEquals(0x202020, pixels[21 * 400 + 11]);
        assertEquals(0x808080, pixels[50 * 400 + 369]);
        assertEquals(BACKGROUND, pixels[50 * 400 + 370]);
        // Rows from the clip bottom down stay as they were.
        assertEquals(0x202020, pixels[99 * 400 + 100]);
        assertEquals(BACKGROUND, pixels[100 * 400 + 100]);
    }

    @Test
    void framesOfAGroupAndTheirTransparency() throws Exception {
        Archive sprites = StandInCache.archive(StandInCache.SPRITES);
        int group = sprites.groupIndexOf("runes", (byte) -6);
        Frame[] frames = SocketStream.loadModels(sprites, group, 0, (byte) 29);
        assertEquals(12, frames.length);
        for (Frame frame : frames) {
            assertEquals(32, frame.width);
            assertEquals(32, frame.originX);
            assertEquals(32, frame.originY);
        }
        // The decoder leaves nothing behind for the next load.
        assertNull(SpriteDecoder.palette);
        assertNull(SpriteDecoder.frameWidths);

        // Each rune is a 0x606060 outline around transparent (0) pixels.
        int[] pixels = target(40, 40);
        frames[3].drawAlpha(4, 4, 128);
        assertEquals(Canvas2.blend(0x606060, BACKGROUND, 128), pixels[4 * 40 + 4]);
        assertEquals(BACKGROUND, pixels[10 * 40 + 10]);
        frames[3].drawAlpha(4, 4, 0);
        assertEquals(Canvas2.blend(0x606060, BACKGROUND, 128), pixels[4 * 40 + 4]);
        frames[3].draw(4, 4);
        assertEquals(0x606060, pixels[4 * 40 + 4]);
        assertEquals(BACKGROUND, pixels[10 * 40 + 10]);
    }

    @Test
    void indexedSpriteByName() throws Exception {
        Archive sprites = StandInCache.archive(StandInCache.SPRITES);
        Factory button = ConnectionState.tryLoadSession(sprites, "titlebutton", "", -187850125);
        assertNotNull(button);
        assertEquals(147, button.width);
        assertEquals(41, button.height);
        int[] pixels = target(200, 60);
        button.drawAt(-100, 5);
        assertEquals(0xa08040, pixels[5 * 200]);
        assertEquals(0x403020, pixels[6 * 200 + 1]);
        assertEquals(0xa08040, pixels[6 * 200 + 46]);
        assertEquals(BACKGROUND, pixels[6 * 200 + 47]);
        assertEquals(BACKGROUND, pixels[4 * 200]);
        // A name the archive lacks gives null.
        assertNull(ConnectionState.tryLoadSession(sprites, "no such sprite", "", -187850125));
    }
}
