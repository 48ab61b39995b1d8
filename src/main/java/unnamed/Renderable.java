package unnamed;

import java.util.Arrays;

/**
 * Animated mesh model.
 * Stores vertices, triangle faces, cached bounds and frame-based animation transforms.
 */
public class Renderable extends EntityBase {
    int[] faceVertexA;
    static byte[] scratchBytes;
    static Renderable EMPTY;
    static float[] projectedZ;
    int[] faceType;
    static Matrix4 cacheA;
    static Matrix4 cacheB;
    public int vertexCount = 0;
    int[] vertexX;
    public short levelLimit;
    int[] vertexZ;
    public int faceCount = 0;
    public byte tintHue;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColor;
    int[] faceAlpha;
    static char[][] depthBuckets;
    int[] vertexY;
    byte[] faceAlpha2;
    static boolean[] faceNeedsEdgeClip;
    short[] faceTexture;
    public byte tintLuminance;
    public int boundingSize;
    int[] altVertexA;
    static int[] priorityDepths;
    int[] altVertexC;
    int[][] vertexGroups;
    public byte priority = 0;
    static int[] colorPalette;
    int[][] boneWeights;
    static boolean sortEnabled;
    int boundState;
    byte[] faceColorIndex;
    int radius;
    int depthBucketCount;
    int depthOffset;
    BoundingBox2 bounds;
    static final int MAX_ELEMENTS = 6500;
    int extent;
    static boolean[] faceNeedsNearClip;
    public byte animFlag;
    static int[] projectedX;
    static int[] clippedColor;
    static byte[] scratchBytesAlt;
    static int[] viewX;
    static int[] viewY;
    static int[] viewZ;
    static final int MAX_DEPTH = 6000;
    static char[] depthBucketSizes;
    static int[][] priorityFaces;
    static int[] priorityCounts;
    static int[] projectedY;
    byte[] faceAltIndex;
    static int[] priorityOrder;
    public boolean forceFlat;
    static int[] clippedX;
    int[] altVertexB;
    static Matrix4 cacheC;
    static float[] clippedZ;
    static int centerX;
    static int centerY;
    static int centerZ;
    static int[] vertexDepth;
    static final int SMALL_OFFSET = 5;
    static final int MEDIUM_OFFSET = 20;
    static int[] sineTable;
    static int[] cosineTable;
    static Renderable EMPTY_MODEL = new Renderable();
    int[][] alphaGroups;
    static final int NEAR_PLANE = 50;
    static final float NEAR_PLANE_SCALE;
    static int[] priorityDepthTotals;
    public byte tintSaturation;
    static int[] clippedY;
    static int[] lookupTable;
    int[][] boneIds;
    static float[] tempVector;

    static {
        scratchBytes = new byte[1];
        EMPTY = new Renderable();
        scratchBytesAlt = new byte[1];
        cacheC = new Matrix4();
        cacheA = new Matrix4();
        cacheB = new Matrix4();
        faceNeedsEdgeClip = new boolean[6500];
        faceNeedsNearClip = new boolean[6500];
        projectedY = new int[6500];
        projectedX = new int[6500];
        projectedZ = new float[6500];
        vertexDepth = new int[6500];
        // Every vertex index is used directly in these 6500-entry buffers, so a model with more
        // vertices would overrun them.
        viewX = new int[6500];
        viewY = new int[6500];
        viewZ = new int[6500];
        depthBucketSizes = new char[6000];
        // 6000 depth buckets of up to 512 entries each.
        depthBuckets = new char[6000][512];
        priorityCounts = new int[12];
        // 12 priority levels of up to 2000 faces each.
        priorityFaces = new int[12][2000];
        priorityDepths = new int[2000];
        priorityOrder = new int[2000];
        priorityDepthTotals = new int[12];
        clippedX = new int[10];
        clippedY = new int[10];
        clippedColor = new int[10];
        clippedZ = new float[10];
        sortEnabled = true;
        sineTable = Rasterizer.sine;
        cosineTable = Rasterizer.cosine;
        colorPalette = Rasterizer.colorPalette;
        lookupTable = Rasterizer.lookupTable;
        NEAR_PLANE_SCALE = MathUtil.toFloat(50, 1253392583);
        tempVector = new float[3];
    }

    /** Compute radius from all vertex positions (container-based bounds). */
    void computeRadius() {
        // Once boundState is 2 the cached radius is reused without rescanning.
        if (boundState == 2) return;
        boundState = 2;
        radius = 0;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            // The sum of squares fits an int only while coordinates stay within about ±26,754 per
            // axis.
            int dist = x * x + z * z + y * y;
            if (dist > radius) radius = dist;
        }
        // Adding 0.99 rounds up, so the radius is never below the true distance. A maximum squared
        // length of 50 gives 8, while 49 gives 7.
        radius = (int) (Math.sqrt(radius) + 0.99);
        depthOffset = radius;
        // Depth buckets span -radius..+radius.
        depthBucketCount = radius + radius;
    }

    /** Draw one face from the projected vertex buffers, near-clipping it first if needed. */
    final void drawFace(int face) {
        // Faces crossing the near plane take the clipped path instead.
        if (faceNeedsNearClip[face]) {
            drawClippedFace(face);
            return;
        }
        int a = faceVertexA[face];
        int b = faceVertexB[face];
        int c = faceVertexC[face];
        Rasterizer.state.clipEdges = faceNeedsEdgeClip[face];
        if (faceAlpha2 == null) {
            Rasterizer.state.alpha = 0;
        } else {
            // A stored -1 is drawn as alpha 253; every other value is read as unsigned 0..255.
            Rasterizer.state.alpha = (faceAlpha2[face] == -1 ? 253 : (int) faceAlpha2[face]) & 0xff;
        }
        drawTriangle(face, projectedX[a], projectedX[b], projectedX[c], projectedY[a], projectedY[b], projectedY[c],
                projectedZ[a], projectedZ[b], projectedZ[c], faceColor[face], faceAlpha[face], faceType[face]);
    }

    /** Blend multiple renderables into a single merged model. */
    public Renderable(Renderable[] parts, int count) {
        // First pass sums the sizes so the buffers are allocated once. Priority is taken from the
        // first non-null part, and null parts are skipped.
        boundingSize = 0;
        forceFlat = false;
        vertexCount = 0;
        faceCount = 0;
        boundingSize = 0;
        priority = -1;
        for (int i = 0; i < count; i++) {
            Renderable part = parts[i];
            if (part != null) {
                vertexCount += part.vertexCount;
                faceCount += part.faceCount;
                boundingSize += part.boundingSize;
                if (priority == -1) {
                    priority = part.priority;
                }
            }
        }
        allocateBuffers(vertexCount, faceCount, boundingSize);
        // The counters go back to 0 because mergeFrom uses them as write cursors.
        vertexCount = 0;
        faceCount = 0;
        boundingSize = 0;
        for (int i = 0; i < count; i++) {
            mergeFrom(parts[i]);
        }
    }

    /** Moves child by the given transform (local coordinate override). */
    @Override
    void moveChildBy(int codegenFrame, int dx, int dy, int dz, int x, int y, int z, int localX, int localY, long logicTag, int centerX, int centerY, boolean isMesh) {
        // dx and dy are angles used as trig-table indices and must lie within the table.
        int sinVal = Rasterizer.sine[dx];
        int cosVal = Rasterizer.cosine[dx];
        int sinParent = Rasterizer.sine[dy];
        int cosParent = Rasterizer.cosine[dy];
        int relX = dz - z;
        int relY = x - localX;
        int relZ = y - localY;
        drawRotatedModelCached(codegenFrame, sinVal, cosVal, sinParent, cosParent, relX, relY, relZ, logicTag);
    }

    /** Allocate all arrays. */
    void allocateBuffers(int vc, int fc, int bc) {
        vertexX = new int[vc];
        vertexY = new int[vc];
        vertexZ = new int[vc];
        faceVertexA = new int[fc];
        faceVertexB = new int[fc];
        faceVertexC = new int[fc];
        faceColor = new int[fc];
        faceAlpha = new int[fc];
        faceType = new int[fc];
        if (bc > 0) {
            altVertexA = new int[bc];
            altVertexB = new int[bc];
            altVertexC = new int[bc];
        }
    }

    /** Ensure all attribute arrays exist, allocating from prototype if needed. */
    void ensureAttributes(Renderable prototype) {
        int faceCount = faceVertexA.length;
        // A per-face priority array is needed once any part has one, or has a priority different
        // from ours. The array is sized to capacity, not faceCount, so later merges can write into
        // it.
        if (faceColorIndex == null && (prototype.faceColorIndex != null || priority != prototype.priority)) {
            faceColorIndex = new byte[faceCount];
            // Filled with our own priority so faces merged before this point keep it.
            Arrays.fill(faceColorIndex, priority);
        }
        if (faceAlpha2 == null && prototype.faceAlpha2 != null) {
            faceAlpha2 = new byte[faceCount];
            Arrays.fill(faceAlpha2, (byte) 0);
        }
        if (faceTexture == null && prototype.faceTexture != null) {
            faceTexture = new short[faceCount];
            // -1 marks an untextured face; drawTriangle checks for it.
            Arrays.fill(faceTexture, (short) -1);
        }
        if (faceAltIndex == null && prototype.faceAltIndex != null) {
            faceAltIndex = new byte[faceCount];
            // -1 means the face has no alt-vertex mapping.
            Arrays.fill(faceAltIndex, (byte) -1);
        }
    }

    /** Apply alpha curves from the animation to the affected face groups. */
    void applyTextureBrightness(CurveLoader skeleton, int frame) {
        Checksum rig = skeleton.rig;
        for (int i = 0; i < rig.entryCount * 771980369; i++) {
            // Only rig entries of type 5 carry alpha curves.
            if (rig.values[i] != 5) continue;
            if (skeleton.curves == null || skeleton.curves[i] == null) continue;
            if (skeleton.curves[i][0] == null) continue;
            if (alphaGroups == null || faceAlpha2 == null) continue;

            Curve curve = skeleton.curves[i][0];
            for (int group : rig.valueTables[i]) {
                // Group indices past alphaGroups are ignored.
                if (group >= alphaGroups.length) continue;
                int[] faceIndices = alphaGroups[group];
                for (int fi = 0; fi < faceIndices.length; fi++) {
                    int faceIndex = faceIndices[fi];
                    // The curve value is scaled by 255 and added to the current alpha, then
                    // clamped. For example, alpha 100 with a curve value of 0.2 gives 151. Because
                    // it adds, applying the same frame twice accumulates.
                    int newAlpha = (int) ((faceAlpha2[faceIndex] & 0xFF) + curve.getValue(frame, (byte) -6) * 255.0f);
                    if (newAlpha < 0) newAlpha = 0;
                    else if (newAlpha > 255) newAlpha = 255;
                    faceAlpha2[faceIndex] = (byte) newAlpha;
                }
            }
        }
    }

    /** Apply weighted bone transforms to each vertex. */
    void applyVertexLabels(NodeTable table, int frame) {
        if (boneIds == null) return;
        for (int i = 0; i < vertexCount; i++) {
            int[] tags = boneIds[i];
            if (tags == null || tags.length == 0) continue;

            int[] weights = boneWeights[i];
            // The static matrices are shared, so calls must not interleave. cacheC gathers the
            // weighted sum of every bone's matrix.
            cacheC.setZero((byte) 89);
            for (int bone = 0; bone < tags.length; bone++) {
                VectorMath node = table.getNodeChecked(tags[bone], -2084598540);
                // A missing node contributes nothing, so its weight is simply dropped.
                if (node == null) continue;
                // Weights are 0..255 scaled to 0..1; a vertex whose weights total 255 gets the
                // full transform.
                cacheA.setScale(weights[bone] / 255.0f, -1865066324);
                cacheB.setFrom(node.getMatrix(frame, 370449324), (byte) 49);
                cacheB.multiplyBy(cacheA, 1178667793);
                cacheC.add(cacheB, -1609335368);
            }
            applyMatrix(i, cacheC);
        }
    }

    /** Apply a transformation matrix to a single vertex (Y and Z axes are flipped). */
    void applyMatrixToVertex(int vertexIndex, Matrix4 matrix) {
        float rotX = vertexX[vertexIndex];
        // Y and Z are negated into matrix space and negated back on write. Results are truncated
        // toward zero.
        float rotY = -vertexY[vertexIndex];
        float rotZ = -vertexZ[vertexIndex];
        float w = 1.0f;
        vertexX[vertexIndex] = (int) (matrix.elements[0] * rotX + matrix.elements[4] * rotY + matrix.elements[8] * rotZ + matrix.elements[12] * w);
        vertexY[vertexIndex] = -(int) (matrix.elements[1] * rotX + matrix.elements[5] * rotY + matrix.elements[9] * rotZ + matrix.elements[13] * w);
        vertexZ[vertexIndex] = -(int) (matrix.elements[2] * rotX + matrix.elements[6] * rotY + matrix.elements[10] * rotZ + matrix.elements[14] * w);
    }

    /** Allocate all arrays. */
    void allocateArrays(int vc, int fc, int bc) {
        vertexX = new int[vc];
        vertexY = new int[vc];
        vertexZ = new int[vc];
        faceVertexA = new int[fc];
        faceVertexB = new int[fc];
        faceVertexC = new int[fc];
        faceColor = new int[fc];
        faceAlpha = new int[fc];
        faceType = new int[fc];
        if (bc > 0) {
            altVertexA = new int[bc];
            altVertexB = new int[bc];
            altVertexC = new int[bc];
        }
    }

    /** Copy this renderable's data into a target. */
    Renderable copyInto(boolean shared, Renderable target, byte[] faceColors) {
        target.vertexCount = vertexCount;
        target.faceCount = faceCount;
        target.boundingSize = boundingSize;
        // Position arrays are regrown with 100 spare slots only when too small, so a reused target
        // keeps its buffers. Positions are copied per vertex; the face arrays below are shared by
        // reference.
        if (target.vertexX == null || target.vertexX.length < vertexCount) {
            target.vertexX = new int[vertexCount + 100];
            target.vertexY = new int[vertexCount + 100];
            target.vertexZ = new int[vertexCount + 100];
        }
        for (int i = 0; i < vertexCount; i++) {
            target.vertexX[i] = vertexX[i];
            target.vertexY[i] = vertexY[i];
            target.vertexZ[i] = vertexZ[i];
        }
        if (shared) {
            target.faceAlpha2 = faceAlpha2;
        } else {
            // faceColors must hold at least faceCount entries.
            target.faceAlpha2 = faceColors;
            if (faceAlpha2 == null) {
                for (int i = 0; i < faceCount; i++) {
                    target.faceAlpha2[i] = 0;
                }
            } else {
                for (int i = 0; i < faceCount; i++) {
                    target.faceAlpha2[i] = faceAlpha2[i];
                }
            }
        }
        target.faceVertexA = faceVertexA;
        target.faceVertexB = faceVertexB;
        target.faceVertexC = faceVertexC;
        target.faceColor = faceColor;
        target.faceAlpha = faceAlpha;
        target.faceType = faceType;
        target.faceColorIndex = faceColorIndex;
        target.faceAltIndex = faceAltIndex;
        target.faceTexture = faceTexture;
        target.priority = priority;
        target.altVertexA = altVertexA;
        target.altVertexB = altVertexB;
        target.altVertexC = altVertexC;
        target.vertexGroups = vertexGroups;
        target.alphaGroups = alphaGroups;
        target.boneIds = boneIds;
        target.boneWeights = boneWeights;
        target.forceFlat = forceFlat;
        target.clearBounds();
        target.animFlag = 0;
        return target;
    }

    /** Compute and cache the bounding box for a given rotation angle. */
    void computeBounds2(int angle) {
        if (findBounds(angle) != null) return;

        // Limits start at 0, so the box always contains the model origin.
        int minX = 0;
        int minY = 0;
        int minZ = 0;
        int maxX = 0;
        int maxY = 0;
        int maxZ = 0;
        int cosA = cosineTable[angle];
        int sinA = sineTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            // The trig tables are scaled so that >> 16 restores model units.
            int rotX = vertexX[i] * cosA + sinA * vertexZ[i] >> 16;
            int rotY = vertexY[i];
            int rotZ = Slot.rotateDepth(vertexX[i], vertexZ[i], cosA, sinA, (byte) -126);
            if (rotX < minX) minX = rotX;
            if (rotX > maxX) maxX = rotX;
            if (rotY < minY) minY = rotY;
            if (rotY > maxY) maxY = rotY;
            if (rotZ < minZ) minZ = rotZ;
            if (rotZ > maxZ) maxZ = rotZ;
        }
        // Centre is the midpoint; the half size rounds up. For example, minX -10 and maxX 21 give
        // centre 5 and half width 16.
        BoundingBox2 box = new BoundingBox2(angle, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2,
                (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
        int minSize = 32;
        // Enforce a minimum half-size of 32 (the stored values are encoded).
        if (box.halfWidth * -1660098557 < 32) box.halfWidth = -1688185504;
        if (box.halfDepth * 1447957023 < 32) box.halfDepth = -1877132320;
        if (forceFlat) {
            int padding = 8;
            box.halfWidth += 1725437272;
            box.halfDepth += 1678200568;
        }
        // New boxes go on the front of the list that findBounds walks, one entry per angle.
        box.next = bounds;
        bounds = box;
    }

    /** Find cached bounding box for the given angle. */
    BoundingBox2 findBounds(int angle) {
        BoundingBox2 cursor = bounds;
        while (cursor != null) {
            if (cursor.angle * 1086242221 == angle) return cursor;
            cursor = cursor.next;
        }
        return null;
    }

    /** Create an empty renderable with pre-allocated buffers. */
    public Renderable(int vertexCount, int faceCount, int boundingSize, byte priority) {
        // Buffers are sized to capacity, and the counts start at 0 so mergeFrom can append.
        this.boundingSize = 0;
        forceFlat = false;
        allocateBuffers(vertexCount, faceCount, boundingSize);
        this.priority = priority;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.boundingSize = 0;
    }

    /** Compute radius from all vertex positions (lazy bounds). */
    void computeRadiusLazy() {
        if (boundState == 2) return;
        boundState = 2;
        radius = 0;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            int dist = x * x + z * z + y * y;
            if (dist > radius) radius = dist;
        }
        radius = (int) (Math.sqrt(radius) + 0.99);
        depthOffset = radius;
        depthBucketCount = radius + radius;
    }

    /** Rotate the model by a quarter turn around the vertical axis. */
    public void rotate90() {
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            // Maps (x, z) to (z, -x); four calls restore the original positions.
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        // Cached bounds no longer match the rotated positions.
        clearBounds();
    }

    /** Rasterize one triangle, choosing textured, flat, shaded or tinted drawing. */
    final void drawTriangle(int face, int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC,
            int colorA, int colorB, int colorC) {
        if (faceTexture != null && faceTexture[face] != -1) {
            int texA;
            int texB;
            int texC;
            // The mapping index is read as unsigned 0..255. Without a mapping, the face's own
            // vertices give the texture space.
            if (faceAltIndex != null && faceAltIndex[face] != -1) {
                int mapping = faceAltIndex[face] & 0xff;
                texA = altVertexA[mapping];
                texB = altVertexB[mapping];
                texC = altVertexC[mapping];
            } else {
                texA = faceVertexA[face];
                texB = faceVertexB[face];
                texC = faceVertexC[face];
            }
            // faceType -1 marks a flat face, drawn with the single colour colorA. drawFace passes
            // faceColor, faceAlpha and faceType as the three colours.
            if (faceType[face] == -1) {
                Rasterizer.drawTexturedTriangle(xA, xB, xC, yA, yB, yC, zA, zB, zC, colorA, colorA, colorA,
                        viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC],
                        viewZ[texA], viewZ[texB], viewZ[texC], faceTexture[face]);
            } else {
                Rasterizer.drawTexturedTriangle(xA, xB, xC, yA, yB, yC, zA, zB, zC, colorA, colorB, colorC,
                        viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC],
                        viewZ[texA], viewZ[texB], viewZ[texC], faceTexture[face]);
            }
        } else {
            boolean tinted = hasTint(face);
            if (faceType[face] == -1 && tinted) {
                // Flat faces look up faceColor in the palette; shaded faces use the three
                // per-vertex colours.
                Rasterizer.drawFlatTintedTriangle(xA, xB, xC, yA, yB, yC, zA, zB, zC, colorPalette[faceColor[face]],
                        tintHue, tintSaturation, tintLuminance, animFlag);
            } else if (faceType[face] == -1) {
                Rasterizer.drawFlatTriangle(xA, xB, xC, yA, yB, yC, zA, zB, zC, colorPalette[faceColor[face]]);
            } else if (tinted) {
                Rasterizer.drawShadedTintedTriangle(xA, xB, xC, yA, yB, yC, zA, zB, zC, colorA, colorB, colorC,
                        tintHue, tintSaturation, tintLuminance, animFlag);
            } else {
                Rasterizer.drawShadedTriangle(xA, xB, xC, yA, yB, yC, zA, zB, zC, colorA, colorB, colorC);
            }
        }
    }

    /** Apply a single frame animation to this model. */
    public void applyAnimation(ModelLoader wrapper, int frame) {
        // No-op for models without vertex groups or for frame -1.
        if (vertexGroups == null) return;
        if (frame == -1) return;
        FrameData anim = wrapper.entries[frame];
        Checksum rig = anim.config;
        // The centre is reset per frame before its groups are transformed.
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        for (int i = 0; i < anim.count; i++) {
            int group = anim.sourceIndices[i];
            transformGroup(rig.values[group], rig.valueTables[group], anim.mainValues[i], anim.secondaryValues[i], anim.tertiaryValues[i]);
        }
        clearBounds();
    }

    /** Apply a frame animation to this model directly. */
    public void applyFrame(CurveLoader source, int frame) {
        Checksum rig = source.rig;
        if (rig.getSubDataFor((byte) 11) != null) {
            rig.getSubDataFor((byte) 11).writeAllNodes(source, frame, (byte) 1);
            applyFrameLabels(rig.getSubDataFor((byte) 11), source.getFrame(-1662996219));
        }
        if (source.hasAlphaTransforms(-1967924794)) {
            applyTextureBrightness(source, frame);
        }
        clearBounds();
    }

    /** Apply a transformation matrix to a single vertex (Y and Z axes are flipped). */
    void multiplyVertex(int vertexIndex, Matrix4 matrix) {
        float rotX = vertexX[vertexIndex];
        float rotY = -vertexY[vertexIndex];
        float rotZ = -vertexZ[vertexIndex];
        float w = 1.0f;
        vertexX[vertexIndex] = (int) (matrix.elements[0] * rotX + matrix.elements[4] * rotY + matrix.elements[8] * rotZ + matrix.elements[12] * w);
        vertexY[vertexIndex] = -(int) (matrix.elements[1] * rotX + matrix.elements[5] * rotY + matrix.elements[9] * rotZ + matrix.elements[13] * w);
        vertexZ[vertexIndex] = -(int) (matrix.elements[2] * rotX + matrix.elements[6] * rotY + matrix.elements[10] * rotZ + matrix.elements[14] * w);
    }

    /** Apply frame label transforms. */
    void applyFrameLabels(NodeTable table, int frame) {
        applyVertexLabels(table, frame);
    }

    /**
     * Apply two frames: groups listed in secondaryGroups take the secondary frame,
     * the rest take the primary one.
     */
    public void applyBlendedAnimation(ModelLoader primary, int frame, ModelLoader secondary, int secondaryFrame, int[] secondaryGroups) {
        if (frame == -1) return;
        if (secondaryGroups != null && secondaryFrame != -1) {
            FrameData anim = primary.entries[frame];
            FrameData overlay = secondary.entries[secondaryFrame];
            Checksum rig = anim.config;
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            int listIndex = 0;
            // secondaryGroups must be sorted ascending and end with a value above every group
            // index in both frames. Otherwise this scan runs past the end of the array.
            int listed = secondaryGroups[listIndex++];
            for (int i = 0; i < anim.count; i++) {
                int group = anim.sourceIndices[i];
                while (group > listed) listed = secondaryGroups[listIndex++];
                // First pass: the primary frame moves every group not listed. Groups whose rig
                // type is 0 run in both passes whatever the list says.
                if (group != listed || rig.values[group] == 0) {
                    transformGroup(rig.values[group], rig.valueTables[group], anim.mainValues[i], anim.secondaryValues[i], anim.tertiaryValues[i]);
                }
            }
            // The centre is reset again so the overlay pass does not start from the centre left by
            // the primary pass.
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            listIndex = 0;
            listed = secondaryGroups[listIndex++];
            for (int i = 0; i < overlay.count; i++) {
                int group = overlay.sourceIndices[i];
                while (group > listed) listed = secondaryGroups[listIndex++];
                if (group == listed || rig.values[group] == 0) {
                    transformGroup(rig.values[group], rig.valueTables[group], overlay.mainValues[i], overlay.secondaryValues[i], overlay.tertiaryValues[i]);
                }
            }
            clearBounds();
            return;
        }
        applyAnimation(primary, frame);
    }

    /** Apply a filtered frame animation to this model. */
    public void applyFrameFiltered(Checksum rig, CurveLoader skeleton, int frame, boolean[] skipTypes, boolean updateLabels, boolean applyVertexLabels) {
        NodeTable curveTable = rig.getSubDataFor((byte) 11);
        if (curveTable != null) {
            curveTable.writeFilteredNodes(skeleton, frame, skipTypes, updateLabels, 528946643);
            if (applyVertexLabels) {
                applyFrameLabels(curveTable, skeleton.getFrame(-699319094));
            }
        }
        // Alpha curves apply only when updateLabels is false.
        if (!updateLabels && skeleton.hasAlphaTransforms(-1967924794)) {
            applyTextureBrightness(skeleton, frame);
        }
    }

    /** Merge another renderable's geometry into this one. */
    public void mergeFrom(Renderable other) {
        if (other == null) return;
        ensureAttributes(other);
        for (int i = 0; i < other.faceCount; i++) {
            // Face indices are shifted by the current vertexCount because the other model's
            // vertices are appended after ours. This loop and the alt-vertex loop must run before
            // the vertex copy below, which is what advances vertexCount.
            faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
            faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
            faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
            faceColor[faceCount] = other.faceColor[i];
            faceAlpha[faceCount] = other.faceAlpha[i];
            faceType[faceCount] = other.faceType[i];
            if (faceColorIndex != null) {
                // Parts without per-face priorities fall back to their model priority, so each
                // part keeps its own ordering.
                faceColorIndex[faceCount] = other.faceColorIndex != null
                        ? other.faceColorIndex[i]
                        : other.priority;
            }
            // If the other model has no alpha, the slot keeps the 0 it was filled with on
            // allocation.
            if (faceAlpha2 != null && other.faceAlpha2 != null) {
                faceAlpha2[faceCount] = other.faceAlpha2[i];
            }
            if (faceTexture != null) {
                faceTexture[faceCount] = other.faceTexture != null
                        ? other.faceTexture[i]
                        : (short) -1;
            }
            if (faceAltIndex != null) {
                if (other.faceAltIndex != null && other.faceAltIndex[i] != -1) {
                    // Offset by boundingSize before the alt loop below advances it. The byte cast
                    // wraps above 127; drawTriangle reads it back with & 0xff, so merged indices
                    // up to 255 stay valid.
                    faceAltIndex[faceCount] = (byte) (other.faceAltIndex[i] + boundingSize);
                } else {
                    faceAltIndex[faceCount] = -1;
                }
            }
            faceCount++;
        }
        for (int i = 0; i < other.boundingSize; i++) {
            altVertexA[boundingSize] = other.altVertexA[i] + vertexCount;
            altVertexB[boundingSize] = other.altVertexB[i] + vertexCount;
            altVertexC[boundingSize] = other.altVertexC[i] + vertexCount;
            boundingSize++;
        }
        for (int i = 0; i < other.vertexCount; i++) {
            vertexX[vertexCount] = other.vertexX[i];
            vertexY[vertexCount] = other.vertexY[i];
            vertexZ[vertexCount] = other.vertexZ[i];
            vertexCount++;
        }
    }
}
