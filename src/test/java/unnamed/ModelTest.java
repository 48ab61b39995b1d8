package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Models: a model file in ModelGroup's documented format decoded, lit into a Renderable by
 * toLitModel, transformed, and drawn through the scene graph (HeightMap.draw, the path the 3D
 * view takes) into Canvas2.
 */
class ModelTest {

    /** Packed HSL: hue 10, saturation 5, lightness 40. */
    static final int COLOUR = 10 << 10 | 5 << 7 | 40;
    /** Hue 40, saturation 2, lightness 40. */
    static final int BACK = 40 << 10 | 2 << 7 | 40;

    /**
     * A model file: vertex and face counts, flags, the vertices, the faces with their colours,
     * then one byte per face for each of the flag bits 1 (shading) and 4 (priority) when set.
     */
    static byte[] modelFile(int[][] vertices, int[][] faces, int flags, int[] shading, int[] priorities) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(vertices.length);
        out.writeShort(faces.length);
        out.writeByte(flags);
        for (int[] v : vertices) {
            out.writeShort(v[0]);
            out.writeShort(v[1]);
            out.writeShort(v[2]);
        }
        for (int[] f : faces) {
            out.writeShort(f[0]);
            out.writeShort(f[1]);
            out.writeShort(f[2]);
            out.writeShort(f[3]);
        }
        if ((flags & 1) != 0) {
            for (int s : shading) out.writeByte(s);
        }
        if ((flags & 4) != 0) {
            for (int p : priorities) out.writeByte(p);
        }
        return bytes.toByteArray();
    }

    /** Two triangles in the z = 0 plane: face 0, and face 1 (colour BACK) the same corners wound back. */
    static ModelGroup twoFaces(int shadingA, int shadingB) throws IOException {
        int[][] vertices = {{-100, -100, 0}, {0, 100, 0}, {100, -100, 0}};
        int[][] faces = {{0, 1, 2, COLOUR}, {0, 2, 1, BACK}};
        return new ModelGroup(modelFile(vertices, faces, 1, new int[] {shadingA, shadingB}, null));
    }

    @AfterEach
    void restore() {
        Canvas2.setTarget(null, 0, 0, null);
        Rasterizer.reset();
    }

    @Test
    void decodesTheModelFormat() throws IOException {
        int[][] vertices = {{-300, 20, 7}, {32767, -32768, 0}, {1, 2, 3}};
        int[][] faces = {{0, 1, 2, 0xffff}, {2, 1, 0, COLOUR}};
        ModelGroup model = new ModelGroup(modelFile(vertices, faces, 1 | 4, new int[] {1, 2}, new int[] {3, 11}));
        assertEquals(3, model.vertexCount);
        assertEquals(2, model.faceCount);
        assertArrayEquals(new int[] {-300, 32767, 1}, model.vertexX);
        assertArrayEquals(new int[] {20, -32768, 2}, model.vertexY);
        assertArrayEquals(new int[] {7, 0, 3}, model.vertexZ);
        assertArrayEquals(new int[] {0, 2}, model.faceA);
        assertArrayEquals(new int[] {2, 0}, model.faceC);
        assertEquals(0xffff, model.faceColor[0] & 0xffff);
        assertArrayEquals(new byte[] {1, 2}, model.faceShading);
        assertArrayEquals(new byte[] {3, 11}, model.facePriority);
        assertEquals(null, model.faceTexture);
    }

    @Test
    void lightingShadesFacesByTheirNormal() throws IOException {
        // Contrast 0 keeps the lightness: ambient 64 is shade 1.0.
        Renderable plain = twoFaces(1, 2).toLitModel(64, 0, -50, -10, -50);
        assertEquals(3, plain.vertexCount);
        assertEquals(2, plain.faceCount);
        assertEquals(-1, plain.faceType[0]);
        assertEquals(COLOUR, plain.faceColor[0]);
        // A hidden face keeps its colour and is marked so it is never drawn.
        assertEquals(-2, plain.faceType[1]);

        // The face turned towards the light comes out lighter; hue and saturation stay.
        Renderable lit = twoFaces(1, 1).toLitModel(64, 768, 0, 0, -1);
        int front = lit.faceColor[0];
        int back = lit.faceColor[1];
        assertEquals(COLOUR & ~127, front & ~127);
        assertEquals(BACK & ~127, back & ~127);
        // Face 0's normal points along the light (cosine 1): shade 64 + 768 / 16 = 112, so
        // lightness 40 * 112 / 64; face 1 points away: shade 16.
        assertEquals(70, front & 127);
        assertEquals(10, back & 127);

        // Smooth faces get one shade per corner, in faceColor, faceAlpha and faceType.
        Renderable smooth = twoFaces(0, 0).toLitModel(64, 0, -50, -10, -50);
        assertEquals(COLOUR, smooth.faceColor[0]);
        assertEquals(COLOUR, smooth.faceAlpha[0]);
        assertEquals(COLOUR, smooth.faceType[0]);
    }

    @Test
    void transformsMoveTheVertices() throws IOException {
        ModelGroup model = twoFaces(1, 1);
        ModelGroup turned = model.copy();
        turned.rotateY(512);
        ModelGroup quarter = model.copy();
        quarter.rotateQuarterTurn();
        assertArrayEquals(quarter.vertexX, turned.vertexX);
        assertArrayEquals(quarter.vertexZ, turned.vertexZ);
        // The copy does not touch the original.
        assertArrayEquals(new int[] {-100, 0, 100}, model.vertexX);

        model.translate(10, 20, 30);
        assertArrayEquals(new int[] {-90, 10, 110}, model.vertexX);
        assertArrayEquals(new int[] {-80, 120, -80}, model.vertexY);
        assertArrayEquals(new int[] {30, 30, 30}, model.vertexZ);
        model.scale(256, 128, 64);
        assertArrayEquals(new int[] {-180, 20, 220}, model.vertexX);
        assertArrayEquals(new int[] {15, 15, 15}, model.vertexZ);

        // Joined parts keep their faces on their own vertices.
        ModelGroup joined = new ModelGroup(new ModelGroup[] {twoFaces(1, 1), null, twoFaces(1, 2)}, 3);
        assertEquals(6, joined.vertexCount);
        assertEquals(4, joined.faceCount);
        assertArrayEquals(new int[] {0, 0, 3, 3}, joined.faceA);
        assertArrayEquals(new int[] {1, 2, 4, 5}, joined.faceB);
        assertArrayEquals(new byte[] {1, 1, 1, 2}, joined.faceShading);

        // The lit model turns as well: four quarter turns bring it back.
        Renderable lit = twoFaces(1, 1).toLitModel(64, 0, -50, -10, -50);
        lit.rotate90();
        assertArrayEquals(new int[] {0, 0, 0}, Arrays.copyOf(lit.vertexX, 3));
        assertArrayEquals(new int[] {100, 0, -100}, Arrays.copyOf(lit.vertexZ, 3));
        lit.rotate90();
        lit.rotate90();
        lit.rotate90();
        assertArrayEquals(new int[] {-100, 0, 100}, Arrays.copyOf(lit.vertexX, 3));
        lit.translate(5, -5, 0);
        assertArrayEquals(new int[] {-95, 5, 105}, Arrays.copyOf(lit.vertexX, 3));
        assertArrayEquals(new int[] {-105, 95, -105}, Arrays.copyOf(lit.vertexY, 3));
    }

    @Test
    void sceneGraphDrawsTheModel() throws IOException {
        SettingsData settings = Config3.defaultDecoder;
        Config3.defaultDecoder = new SettingsData();
        try {
            int[] pixels = new int[128 * 128];
            Canvas2.setTarget(pixels, 128, 128, new float[128 * 128]);
            Rasterizer.reset();
            // Only face 0 faces the camera: face 1 is its back.
            Renderable model = twoFaces(1, 1).toLitModel(64, 0, -50, -10, -50);
            HeightMap scene = new HeightMap(0, 1, 8, 8, 0, Mode3.LOCAL, new int[1][8][8]);
            scene.addEntity(0, 512, 512, 0, 64, model, 0, 0L, false);
            // Camera 1000 units south of the model, level with it, looking north.
            scene.draw(512, 0, 512 - 1000, 0, 0, 0, 0, 0, false);

            int colour = Rasterizer.colorPalette[COLOUR];
            int centre = 64 * 128 + 64;
            assertEquals(colour, pixels[centre]);
            int drawn = 0;
            for (int pixel : pixels) {
                if (pixel == colour) drawn++;
            }
            // The triangle spans about 102 x 102 pixels at zoom 512 and distance 1000.
            assertTrue(drawn > 4000 && drawn < 6000, "drawn " + drawn);
            assertEquals(0, pixels[0]);
            assertEquals(0, pixels[127 * 128 + 64]);
            // The back face is culled.
            int back = Rasterizer.colorPalette[BACK];
            assertTrue(Arrays.stream(pixels).noneMatch(p -> p == back));
        } finally {
            Config3.defaultDecoder = settings;
        }
    }

    @Test
    void sceneGraphDrawsNearerEntitiesOverFartherOnes() throws IOException {
        SettingsData settings = Config3.defaultDecoder;
        Config3.defaultDecoder = new SettingsData();
        try {
            int[] pixels = new int[128 * 128];
            Canvas2.setTarget(pixels, 128, 128, new float[128 * 128]);
            Rasterizer.reset();
            Renderable model = twoFaces(1, 1).toLitModel(64, 0, -50, -10, -50);
            HeightMap scene = new HeightMap(0, 1, 8, 8, 0, Mode3.LOCAL, new int[1][8][8]);
            // The nearer one (face 0 to the camera) is added first, the farther one turned round.
            scene.addEntity(0, 512, 320, 0, 64, model, 0, 0L, false);
            scene.addEntity(0, 512, 576, 0, 64, model, 1024, 0L, false);
            scene.draw(512, 0, 512 - 1000, 0, 0, 0, 0, 0, false);
            assertEquals(Rasterizer.colorPalette[COLOUR], pixels[64 * 128 + 64]);
        } finally {
            Config3.defaultDecoder = settings;
        }
    }
}
