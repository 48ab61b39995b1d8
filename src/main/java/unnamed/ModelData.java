package unnamed;

/**
 * A shaped scene tile (a tile whose overlay covers only part of it): vertices in scene units,
 * triangles with three lit colours each (packed HSL) and optional per-face textures.
 * The static arrays are the projection scratch shared by every tile model: the projector
 * (ObjectRenderer or SceneRenderer) fills screenX, screenY and screenScale for each vertex, and
 * also cameraX, cameraY and cameraZ when the model is textured, then calls
 * TriangleRasterizer.finishProjection, which draws the faces from them.
 */
public final class ModelData {
    static int[] screenX = new int[6500];
    static int[] screenY = new int[6500];
    static float[] screenScale = new float[6500];
    static int[] cameraX = new int[6500];
    static int[] cameraY = new int[6500];
    static int[] cameraZ = new int[6500];

    int[] vertexX;
    int[] vertexY;
    int[] vertexZ;
    int[] faceA;
    int[] faceB;
    int[] faceC;
    int[] faceColorA;
    int[] faceColorB;
    int[] faceColorC;
    /**
     * Texture of each face (-1 for none); null when no face is textured, in which case the
     * projectors keep no camera coordinates.
     */
    int[] projected;
    /** Minimap colours (RGB) of the underlay and overlay parts. */
    int underlayRgb;
    int overlayRgb;
    /** True when all vertices lie at one height. */
    boolean flat;

    /**
     * A face whose first colour is -1 is not drawn. faceTextures may be null when the tile has
     * no texture.
     */
    ModelData(int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] faceColorA, int[] faceColorB,
            int[] faceColorC, int[] faceTextures, int underlayRgb, int overlayRgb, boolean flat) {
        this.vertexX = vertexX;
        this.vertexY = vertexY;
        this.vertexZ = vertexZ;
        this.faceA = faceA;
        this.faceB = faceB;
        this.faceC = faceC;
        this.faceColorA = faceColorA;
        this.faceColorB = faceColorB;
        this.faceColorC = faceColorC;
        this.projected = faceTextures;
        this.underlayRgb = underlayRgb;
        this.overlayRgb = overlayRgb;
        this.flat = flat;
    }
}
