package unnamed;

/**
 * An unlit model as loaded from the model archive: vertices, triangles and their colours, ready
 * to be recoloured, retextured, turned, mirrored, scaled and moved, then lit into a Renderable by
 * toLitModel. As a scene entity (an animated loc keeps its model unlit) it lights itself with the
 * ambient and contrast kept in boundingRadius and boundingHeight.
 *
 * Model file format (group = model id, file 0), all numbers big-endian:
 * <pre>
 *   u16 vertexCount, u16 faceCount, u8 flags
 *   vertexCount x (s16 x, s16 y, s16 z)            y grows downwards
 *   faceCount x (u16 a, u16 b, u16 c, u16 colour)   colour is packed HSL (6 hue, 3 sat, 7 light)
 *   flags & 1:  faceCount x u8 shading   (0 smooth, 1 flat, 2 hidden)
 *   flags & 2:  faceCount x s16 texture  (-1 none; a textured face maps its own corners a, b, c)
 *   flags & 4:  faceCount x u8 priority  (0..11, drawn in order over depth)
 *   flags & 8:  faceCount x u8 alpha     (0 opaque .. 255 clear)
 *   flags & 16: vertexCount x u8 label   (animation groups)
 *   flags & 32: faceCount x u8 label     (alpha animation groups)
 * </pre>
 */
public class ModelGroup extends EntityBase {
    int vertexCount;
    int faceCount;
    int[] vertexX;
    int[] vertexY;
    int[] vertexZ;
    int[] faceA;
    int[] faceB;
    int[] faceC;
    short[] faceColor;
    /** 0 smooth, 1 flat, 2 hidden; null when all faces are smooth. */
    byte[] faceShading;
    short[] faceTexture;
    byte[] facePriority;
    byte[] faceAlpha;
    int[] vertexLabel;
    int[] faceLabel;
    byte priority;
    /** Ambient light kept for lighting later (locs with deferLighting). */
    public short boundingRadius;
    /** Light contrast kept for lighting later (locs with deferLighting). */
    public short boundingHeight;
    /** Vertex normals from computeVertexNormalsAlt, x, y, z per vertex, unit length 256. */
    int[] normals;

    ModelGroup() {
    }

    /** Decode a model file (see the class comment). */
    ModelGroup(byte[] data) {
        ByteStream stream = new ByteStream(data);
        vertexCount = stream.readUShort((byte) 0);
        faceCount = stream.readUShort((byte) 0);
        int flags = stream.readUByte((byte) 0);
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        for (int v = 0; v < vertexCount; v++) {
            vertexX[v] = (short) stream.readUShort((byte) 0);
            vertexY[v] = (short) stream.readUShort((byte) 0);
            vertexZ[v] = (short) stream.readUShort((byte) 0);
        }
        faceA = new int[faceCount];
        faceB = new int[faceCount];
        faceC = new int[faceCount];
        faceColor = new short[faceCount];
        for (int f = 0; f < faceCount; f++) {
            faceA[f] = stream.readUShort((byte) 0);
            faceB[f] = stream.readUShort((byte) 0);
            faceC[f] = stream.readUShort((byte) 0);
            faceColor[f] = (short) stream.readUShort((byte) 0);
        }
        if ((flags & 1) != 0) {
            faceShading = new byte[faceCount];
            for (int f = 0; f < faceCount; f++) faceShading[f] = (byte) stream.readUByte((byte) 0);
        }
        if ((flags & 2) != 0) {
            faceTexture = new short[faceCount];
            for (int f = 0; f < faceCount; f++) faceTexture[f] = (short) stream.readUShort((byte) 0);
        }
        if ((flags & 4) != 0) {
            facePriority = new byte[faceCount];
            for (int f = 0; f < faceCount; f++) facePriority[f] = (byte) stream.readUByte((byte) 0);
        }
        if ((flags & 8) != 0) {
            faceAlpha = new byte[faceCount];
            for (int f = 0; f < faceCount; f++) faceAlpha[f] = (byte) stream.readUByte((byte) 0);
        }
        if ((flags & 16) != 0) {
            vertexLabel = new int[vertexCount];
            for (int v = 0; v < vertexCount; v++) vertexLabel[v] = stream.readUByte((byte) 0);
        }
        if ((flags & 32) != 0) {
            faceLabel = new int[faceCount];
            for (int f = 0; f < faceCount; f++) faceLabel[f] = stream.readUByte((byte) 0);
        }
    }

    /** Load model id (group id, file 0), or null when the archive does not hold it yet. */
    public static ModelGroup load(Archive archive, int id, int unused) {
        byte[] data = archive.readFile(id, 0, (byte) 0);
        return data == null ? null : new ModelGroup(data);
    }

    public static ModelGroup loadModelFromArchive(Archive archive, int id, int unused) {
        return load(archive, id, unused);
    }

    /** Join count parts (null parts are skipped) into one model. */
    public ModelGroup(ModelGroup[] parts, int count) {
        boolean shading = false, textures = false, priorities = false, alphas = false, vertexLabels = false, faceLabels = false;
        priority = -1;
        for (int i = 0; i < count; i++) {
            ModelGroup part = parts[i];
            if (part == null) continue;
            vertexCount += part.vertexCount;
            faceCount += part.faceCount;
            shading |= part.faceShading != null;
            textures |= part.faceTexture != null;
            priorities |= part.facePriority != null;
            alphas |= part.faceAlpha != null;
            vertexLabels |= part.vertexLabel != null;
            faceLabels |= part.faceLabel != null;
            if (priority == -1) priority = part.priority;
        }
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        faceA = new int[faceCount];
        faceB = new int[faceCount];
        faceC = new int[faceCount];
        faceColor = new short[faceCount];
        if (shading) faceShading = new byte[faceCount];
        if (textures) faceTexture = new short[faceCount];
        if (priorities) facePriority = new byte[faceCount];
        if (alphas) faceAlpha = new byte[faceCount];
        if (vertexLabels) vertexLabel = new int[vertexCount];
        if (faceLabels) faceLabel = new int[faceCount];
        int v = 0;
        int f = 0;
        for (int i = 0; i < count; i++) {
            ModelGroup part = parts[i];
            if (part == null) continue;
            System.arraycopy(part.vertexX, 0, vertexX, v, part.vertexCount);
            System.arraycopy(part.vertexY, 0, vertexY, v, part.vertexCount);
            System.arraycopy(part.vertexZ, 0, vertexZ, v, part.vertexCount);
            if (part.vertexLabel != null) System.arraycopy(part.vertexLabel, 0, vertexLabel, v, part.vertexCount);
            for (int j = 0; j < part.faceCount; j++, f++) {
                faceA[f] = part.faceA[j] + v;
                faceB[f] = part.faceB[j] + v;
                faceC[f] = part.faceC[j] + v;
                faceColor[f] = part.faceColor[j];
                if (shading && part.faceShading != null) faceShading[f] = part.faceShading[j];
                if (textures) faceTexture[f] = part.faceTexture == null ? -1 : part.faceTexture[j];
                if (priorities) facePriority[f] = part.facePriority == null ? part.priority : part.facePriority[j];
                if (alphas && part.faceAlpha != null) faceAlpha[f] = part.faceAlpha[j];
                if (faceLabels && part.faceLabel != null) faceLabel[f] = part.faceLabel[j];
            }
            v += part.vertexCount;
        }
    }

    /**
     * A copy of base. Each true flag lets the copy share that data with base: the vertices (when
     * it will not be turned, scaled or moved), the colours, the textures, and the alphas.
     */
    public ModelGroup(ModelGroup base, boolean shareVertices, boolean shareColors, boolean shareTextures, boolean shareAlphas) {
        vertexCount = base.vertexCount;
        faceCount = base.faceCount;
        if (shareVertices) {
            vertexX = base.vertexX;
            vertexY = base.vertexY;
            vertexZ = base.vertexZ;
        } else {
            vertexX = base.vertexX.clone();
            vertexY = base.vertexY.clone();
            vertexZ = base.vertexZ.clone();
        }
        faceColor = shareColors ? base.faceColor : base.faceColor.clone();
        faceTexture = shareTextures || base.faceTexture == null ? base.faceTexture : base.faceTexture.clone();
        faceAlpha = shareAlphas || base.faceAlpha == null ? base.faceAlpha : base.faceAlpha.clone();
        faceA = base.faceA;
        faceB = base.faceB;
        faceC = base.faceC;
        faceShading = base.faceShading;
        facePriority = base.facePriority;
        vertexLabel = base.vertexLabel;
        faceLabel = base.faceLabel;
        priority = base.priority;
        boundingRadius = base.boundingRadius;
        boundingHeight = base.boundingHeight;
        normals = base.normals;
    }

    /** A copy whose vertices can be changed without touching this model. */
    public ModelGroup copy() {
        return new ModelGroup(this, false, true, true, true);
    }

    public void replaceColor(short from, short to) {
        for (int f = 0; f < faceCount; f++) {
            if (faceColor[f] == from) faceColor[f] = to;
        }
    }

    public void recolor(short from, short to) {
        replaceColor(from, to);
    }

    public void replaceFaceTextureIdsAlt(short from, short to) {
        if (faceTexture == null) return;
        for (int f = 0; f < faceCount; f++) {
            if (faceTexture[f] == from) faceTexture[f] = to;
        }
    }

    public void retexture(short from, short to) {
        replaceFaceTextureIdsAlt(from, to);
    }

    /** Mirror across the x = 0 plane; the faces are turned round so they still face outwards. */
    public void mirror() {
        for (int v = 0; v < vertexCount; v++) {
            vertexZ[v] = -vertexZ[v];
        }
        int[] swapped = faceB.clone();
        faceB = faceC.clone();
        faceC = swapped;
        normals = null;
    }

    public void translate(int dx, int dy, int dz) {
        for (int v = 0; v < vertexCount; v++) {
            vertexX[v] += dx;
            vertexY[v] += dy;
            vertexZ[v] += dz;
        }
    }

    /** Turn about the vertical axis by angle (2048 steps per turn). */
    public void rotateY(int angle) {
        int sin = TrigTable.SIN_TABLE[angle & 2047];
        int cos = TrigTable.COS_TABLE[angle & 2047];
        for (int v = 0; v < vertexCount; v++) {
            int x = vertexX[v];
            int z = vertexZ[v];
            vertexX[v] = x * cos + z * sin >> 16;
            vertexZ[v] = z * cos - x * sin >> 16;
        }
        normals = null;
    }

    /** One quarter turn: (x, z) becomes (z, -x). */
    public void rotateQuarterTurn() {
        for (int v = 0; v < vertexCount; v++) {
            int x = vertexX[v];
            vertexX[v] = vertexZ[v];
            vertexZ[v] = -x;
        }
        normals = null;
    }

    public void rotateHalfTurn() {
        for (int v = 0; v < vertexCount; v++) {
            vertexX[v] = -vertexX[v];
            vertexZ[v] = -vertexZ[v];
        }
        normals = null;
    }

    /** Three quarter turns: (x, z) becomes (-z, x). */
    public void rotateQuarter() {
        for (int v = 0; v < vertexCount; v++) {
            int x = vertexX[v];
            vertexX[v] = -vertexZ[v];
            vertexZ[v] = x;
        }
        normals = null;
    }

    /** Scale each axis by its factor out of 128. */
    public void scale(int sx, int sy, int sz) {
        for (int v = 0; v < vertexCount; v++) {
            vertexX[v] = vertexX[v] * sx / 128;
            vertexY[v] = vertexY[v] * sy / 128;
            vertexZ[v] = vertexZ[v] * sz / 128;
        }
        normals = null;
    }

    /** Work out the vertex normals now, so toLitModel can reuse them. */
    public void computeVertexNormalsAlt() {
        normals = new int[vertexCount * 3];
        for (int f = 0; f < faceCount; f++) {
            int[] n = faceNormal(f);
            int a = faceA[f] * 3, b = faceB[f] * 3, c = faceC[f] * 3;
            for (int k = 0; k < 3; k++) {
                normals[a + k] += n[k];
                normals[b + k] += n[k];
                normals[c + k] += n[k];
            }
        }
        for (int v = 0; v < vertexCount; v++) {
            int x = normals[v * 3], y = normals[v * 3 + 1], z = normals[v * 3 + 2];
            int length = (int) Math.sqrt((double) x * x + (double) y * y + (double) z * z);
            if (length == 0) length = 1;
            normals[v * 3] = x * 256 / length;
            normals[v * 3 + 1] = y * 256 / length;
            normals[v * 3 + 2] = z * 256 / length;
        }
    }

    /** Unit normal (length 256) of face f, from the cross product of its two edges. */
    private int[] faceNormal(int f) {
        int a = faceA[f], b = faceB[f], c = faceC[f];
        long ux = vertexX[b] - vertexX[a], uy = vertexY[b] - vertexY[a], uz = vertexZ[b] - vertexZ[a];
        long wx = vertexX[c] - vertexX[a], wy = vertexY[c] - vertexY[a], wz = vertexZ[c] - vertexZ[a];
        long x = uy * wz - uz * wy;
        long y = uz * wx - ux * wz;
        long z = ux * wy - uy * wx;
        double length = Math.sqrt((double) x * x + (double) y * y + (double) z * z);
        if (length == 0.0) return new int[3];
        return new int[] {(int) (x * 256 / length), (int) (y * 256 / length), (int) (z * 256 / length)};
    }

    /**
     * Light the model into a Renderable. A face (or, for smooth faces, each corner) gets the shade
     * ambient + contrast * d / 16, where d is the cosine (out of 1) between its normal and the
     * light direction (lightX, lightY, lightZ); the colour's lightness is scaled by shade / 64.
     * Textured faces keep only the light level, as the lightness of their colours.
     */
    public Renderable toLitModel(int ambient, int contrast, int lightX, int lightY, int lightZ) {
        if (normals == null) computeVertexNormalsAlt();
        double lightLength = Math.sqrt((double) lightX * lightX + (double) lightY * lightY + (double) lightZ * lightZ);
        if (lightLength == 0.0) lightLength = 1.0;
        int textured = 0;
        if (faceTexture != null) {
            for (int f = 0; f < faceCount; f++) {
                if (faceTexture[f] != -1) textured++;
            }
        }
        Renderable model = new Renderable(vertexCount, faceCount, textured, (byte) Math.max(0, priority));
        model.vertexCount = vertexCount;
        model.faceCount = faceCount;
        model.boundingSize = textured;
        System.arraycopy(vertexX, 0, model.vertexX, 0, vertexCount);
        System.arraycopy(vertexY, 0, model.vertexY, 0, vertexCount);
        System.arraycopy(vertexZ, 0, model.vertexZ, 0, vertexCount);
        if (textured > 0) {
            model.faceTexture = new short[faceCount];
            model.faceAltIndex = new byte[faceCount];
        }
        int mapping = 0;
        for (int f = 0; f < faceCount; f++) {
            model.faceVertexA[f] = faceA[f];
            model.faceVertexB[f] = faceB[f];
            model.faceVertexC[f] = faceC[f];
            int shading = faceShading == null ? 0 : faceShading[f];
            int texture = faceTexture == null ? -1 : faceTexture[f];
            int colour = faceColor[f] & 0xffff;
            if (textured > 0) {
                model.faceTexture[f] = (short) texture;
                model.faceAltIndex[f] = -1;
                if (texture != -1 && mapping < 256) {
                    model.altVertexA[mapping] = faceA[f];
                    model.altVertexB[mapping] = faceB[f];
                    model.altVertexC[mapping] = faceC[f];
                    model.faceAltIndex[f] = (byte) mapping++;
                }
            }
            if (shading == 2) {
                model.faceColor[f] = colour;
                model.faceType[f] = -2;
            } else if (shading == 1) {
                int lit = litColour(colour, texture != -1, shade(faceNormal(f), 0, ambient, contrast, lightX, lightY, lightZ, lightLength));
                model.faceColor[f] = lit;
                model.faceAlpha[f] = lit;
                model.faceType[f] = -1;
            } else {
                model.faceColor[f] = litColour(colour, texture != -1, shade(normals, faceA[f] * 3, ambient, contrast, lightX, lightY, lightZ, lightLength));
                model.faceAlpha[f] = litColour(colour, texture != -1, shade(normals, faceB[f] * 3, ambient, contrast, lightX, lightY, lightZ, lightLength));
                model.faceType[f] = litColour(colour, texture != -1, shade(normals, faceC[f] * 3, ambient, contrast, lightX, lightY, lightZ, lightLength));
            }
        }
        if (facePriority != null) {
            model.faceColorIndex = facePriority.clone();
        }
        if (faceAlpha != null) {
            model.faceAlpha2 = faceAlpha.clone();
        }
        model.vertexGroups = groups(vertexLabel, vertexCount);
        model.alphaGroups = groups(faceLabel, faceCount);
        return model;
    }

    private static int shade(int[] normal, int offset, int ambient, int contrast, int lightX, int lightY, int lightZ, double lightLength) {
        double cosine = (normal[offset] * lightX + normal[offset + 1] * lightY + normal[offset + 2] * lightZ) / (256.0 * lightLength);
        return ambient + (int) (contrast * cosine) / 16;
    }

    /** Scale the lightness of an HSL colour by shade / 64; textured faces get the level alone. */
    private static int litColour(int hsl, boolean textured, int shade) {
        if (textured) {
            return Math.max(2, Math.min(126, shade));
        }
        int lightness = (hsl & 127) * shade / 64;
        return hsl & ~127 | Math.max(2, Math.min(126, lightness));
    }

    /** Index lists per label: groups[label] holds every item with that label. */
    private static int[][] groups(int[] labels, int count) {
        if (labels == null) return null;
        int[] sizes = new int[256];
        int max = 0;
        for (int i = 0; i < count; i++) {
            sizes[labels[i]]++;
            max = Math.max(max, labels[i]);
        }
        int[][] groups = new int[max + 1][];
        for (int label = 0; label <= max; label++) {
            groups[label] = new int[sizes[label]];
            sizes[label] = 0;
        }
        for (int i = 0; i < count; i++) {
            groups[labels[i]][sizes[labels[i]]++] = i;
        }
        return groups;
    }

    /**
     * Fit the model to the ground under (x, z): each vertex is moved by the height of the ground
     * beneath it (bilinear over 128-unit tiles) less height. When fadeHeight is above 0 the shift
     * fades out for vertices that rise more than fadeHeight above the base. Returns a copy when
     * copy is set, or this model when its footprint leaves the height map.
     */
    public ModelGroup adjustToTerrain(int[][] heights, int x, int height, int z, boolean copy, int fadeHeight) {
        int radius = 0;
        for (int v = 0; v < vertexCount; v++) {
            radius = Math.max(radius, Math.abs(vertexX[v]));
            radius = Math.max(radius, Math.abs(vertexZ[v]));
        }
        if (x - radius < 0 || z - radius < 0 || (x + radius + 128 >> 7) >= heights.length || (z + radius + 128 >> 7) >= heights[0].length) {
            return this;
        }
        ModelGroup model = copy ? new ModelGroup(this, false, true, true, true) : this;
        for (int v = 0; v < vertexCount; v++) {
            int worldX = vertexX[v] + x;
            int worldZ = vertexZ[v] + z;
            int fracX = worldX & 127;
            int fracZ = worldZ & 127;
            int tileX = worldX >> 7;
            int tileZ = worldZ >> 7;
            int ground = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                    + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
            int rise = -vertexY[v];
            if (fadeHeight > 0 && rise >= fadeHeight) continue;
            int shift = ground - height;
            if (fadeHeight > 0) shift = shift * (fadeHeight - rise) / fadeHeight;
            model.vertexY[v] = vertexY[v] + shift;
        }
        model.normals = null;
        return model;
    }

    /** As a scene entity the model lights itself with its kept ambient and contrast. */
    @Override
    protected Renderable findChild(byte unused) {
        return toLitModel(boundingRadius, boundingHeight, -50, -10, -50);
    }
}
