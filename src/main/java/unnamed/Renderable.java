/*
 * Holds a triangle mesh as parallel per-vertex and per-face arrays, reshapes it in place (fixed
 * turns, scaling, keyframe group transforms, skinning by weighted joint matrices, fitting to a
 * heightmap) and draws it through the Rasterizer. A draw starts in a projection method, which
 * computes bounds, moves every vertex into camera space and fills the static projected, view and
 * depth buffers. drawFaces then culls and depth-sorts the faces and hands each one to drawFace or
 * drawClippedFace, both of which end in drawTriangle. Bounds are cached in radius, extent,
 * depthOffset, depthBucketCount and the bounds list, so clearBounds must run after vertices move
 * and before the next draw. The copy constructor shares every array with its template, while
 * copyInto gives the target its own vertex positions and shares the rest.
 */
package unnamed;

import java.util.Arrays;

/**
 * Animated mesh model.
 * Stores vertices, triangle faces, cached bounds and frame-based animation transforms.
 * The static arrays are scratch space shared by every instance for projection, sorting and
 * clipping, and the pivot (centerX/Y/Z) is shared too, so only one model can be animated or
 * drawn at a time, on one thread.
 */
public class Renderable extends EntityBase {
    /**
     * First corner of each face, as an index into the vertex arrays and into the static per-vertex
     * projection buffers. faceVertexB and faceVertexC hold the other two corners in the same
     * order, and that order sets the winding used for back-face culling.
     */
    int[] faceVertexA;
    /**
     * Alpha buffer that cloneShared lends to EMPTY_MODEL when alpha is not shared. It starts at
     * length 1 and is replaced by a larger array (faceCount + 100) whenever a model has more
     * faces.
     */
    static byte[] scratchBytes;
    /**
     * Second reusable copy target, filled by cloneSharedAlt. Each call overwrites whatever an
     * earlier call put there.
     */
    static Renderable EMPTY;
    /**
     * Per-vertex value from GeometryUtil.perspectiveScale of the camera depth, passed to the
     * rasterizer as the third coordinate of each corner.
     */
    static float[] projectedZ;
    /**
     * Used as the third corner's colour by drawFace and drawClippedFace. The value -1 marks a flat
     * face drawn with faceColor alone, and -2 makes drawFaces skip the face entirely.
     */
    int[] faceType;
    /**
     * cacheA and cacheB are scratch matrices reused for every bone of every vertex in
     * applyVertexLabels; they hold no state between calls.
     */
    static Matrix4 cacheA;
    static Matrix4 cacheB;
    /**
     * Number of vertices in use. The vertex arrays can be longer: copyInto allocates 100 extra
     * slots, and the merge constructor allocates first and fills up to this count later.
     */
    public int vertexCount = 0;
    int[] vertexX;
    /**
     * Faces whose index is below this value are tinted while animFlag is positive; see hasTint.
     */
    public short levelLimit;
    int[] vertexZ;
    /**
     * Number of faces in use; the per-face arrays may be longer.
     */
    public int faceCount = 0;
    public byte tintHue;
    int[] faceVertexB;
    int[] faceVertexC;
    /**
     * Corner A's colour for shaded faces. For flat faces (faceType -1) it is instead an index into
     * colorPalette.
     */
    int[] faceColor;
    /**
     * Used as the second corner's colour by drawFace and drawClippedFace.
     */
    int[] faceAlpha;
    /**
     * Depth buckets for drawFaces, indexed by a face's average vertexDepth plus depthOffset. Each
     * bucket holds at most 512 face indices, and the indices are chars.
     */
    static char[][] depthBuckets;
    int[] vertexY;
    /**
     * Per-face transparency, read as an unsigned byte into Rasterizer.state.alpha. transformGroup
     * type 5 and applyTextureBrightness change it and clamp it to 0..255. When null, every face is
     * drawn with alpha 0.
     */
    byte[] faceAlpha2;
    /**
     * Set per face by drawFaces when any projected x falls outside 0..width; drawFace copies it
     * into Rasterizer.state.clipEdges.
     */
    static boolean[] faceNeedsEdgeClip;
    /**
     * Texture id per face, where -1 means untextured. When the array is null, no face is textured
     * and the projection methods skip filling viewX, viewY and viewZ for texturing.
     */
    short[] faceTexture;
    public byte tintLuminance;
    /**
     * Number of alternate corner triples in altVertexA, altVertexB and altVertexC. mergeFrom uses
     * it as the write position and as the offset for faceAltIndex.
     */
    public int boundingSize;
    /**
     * Alternate vertex triples chosen through faceAltIndex. Their camera-space positions, rather
     * than the face's own corners, supply the texture mapping in drawTriangle and drawClippedFace.
     */
    int[] altVertexA;
    /**
     * Bucket index for each priority-10 face, in the same slot order as priorityFaces[10].
     */
    static int[] priorityDepths;
    int[] altVertexC;
    /**
     * For each group id, the vertex indices that transformGroup moves. applyAnimation returns at
     * once when this is null.
     */
    int[][] vertexGroups;
    /**
     * Default face priority. ensureAttributes fills a new faceColorIndex with it, and mergeFrom
     * uses another model's value for faces that have no per-face priority.
     */
    public byte priority = 0;
    /**
     * Shared with the Rasterizer. It maps a flat face's faceColor to the RGB value that is drawn.
     */
    static int[] colorPalette;
    /**
     * Per-vertex weights, parallel to boneIds and divided by 255 in applyVertexLabels. Any vertex
     * with bone ids must also have a weights array of at least the same length.
     */
    int[][] boneWeights;
    /**
     * Selects how drawRotatedModelCached hit-tests the mouse: a ray-segment test against the
     * rotated box when set, or a projected screen rectangle otherwise. It is set to true in the
     * static block.
     */
    static boolean sortEnabled;
    /**
     * Shows which bounds are cached: 0 means none, 1 means the cylinder from computeBounds, and 2
     * means the sphere from computeRadius or computeRadiusLazy. Both kinds write radius,
     * depthOffset and depthBucketCount, so switching kinds recomputes all three.
     */
    int boundState;
    /**
     * Per-face priority in 0..11 used by drawFaces to order drawing. When null, faces are drawn in
     * plain depth order.
     */
    byte[] faceColorIndex;
    int radius;
    /**
     * Number of depth buckets that drawFaces clears and scans. A model needing 6000 or more is not
     * drawn at all.
     */
    int depthBucketCount;
    /**
     * Added to a face's average vertexDepth to get its bucket, so a face as near as the bounds
     * allow lands in bucket 0.
     */
    int depthOffset;
    /**
     * Cached boxes for each yaw angle, kept as a singly linked list with the newest first.
     */
    BoundingBox2 bounds;
    /**
     * Capacity of the static per-vertex and per-face buffers; vertexCount and faceCount must not
     * exceed it when drawing.
     */
    static final int MAX_ELEMENTS = 6500;
    /**
     * Largest positive y among the vertices, found by computeBounds; it is the cylinder's reach
     * below the origin.
     */
    int extent;
    static boolean[] faceNeedsNearClip;
    /**
     * Tint switch and value passed to the tinted rasterizer calls. copyInto resets it to 0 on the
     * target.
     */
    public byte animFlag;
    /**
     * Screen x per vertex. The value -5000 marks a vertex nearer than 50 that was not projected.
     */
    static int[] projectedX;
    /**
     * clippedX, clippedY, clippedZ and clippedColor hold the polygon drawClippedFace builds.
     * Clipping one triangle against one plane yields 3 or 4 points.
     */
    static int[] clippedColor;
    static byte[] scratchBytesAlt;
    /**
     * viewX, viewY and viewZ hold camera-space positions per vertex. Near clipping and texture
     * mapping read them, so they must be filled whenever either is needed.
     */
    static int[] viewX;
    static int[] viewY;
    static int[] viewZ;
    /**
     * Upper limit for depthBucketCount and the number of depth buckets allocated.
     */
    static final int MAX_DEPTH = 6000;
    /**
     * Number of faces in each depth bucket; drawFaces resets only the first depthBucketCount
     * entries.
     */
    static char[] depthBucketSizes;
    /**
     * Face lists for the 12 priority levels, each with room for 2000 faces.
     */
    static int[][] priorityFaces;
    static int[] priorityCounts;
    static int[] projectedY;
    byte[] faceAltIndex;
    /**
     * Bucket index for each priority-11 face, in the same slot order as priorityFaces[11].
     */
    static int[] priorityOrder;
    /**
     * When set, drawRotatedModelCached records a picked model's id at once instead of testing its
     * faces, and drawFaces widens the mouse margin from 5 to 20.
     */
    public boolean forceFlat;
    static int[] clippedX;
    int[] altVertexB;
    static Matrix4 cacheC;
    static float[] clippedZ;
    /**
     * centerX, centerY and centerZ are the pivot shared by successive transformGroup calls. Type 0
     * sets it and types 2 and 3 rotate or scale about it. The animation methods reset it to 0
     * first, so a pivot never leaks in from an earlier frame.
     */
    static int centerX;
    static int centerY;
    static int centerZ;
    /**
     * Per-vertex depth relative to the depth of the model's origin. drawFaces averages it over a
     * face's three corners to choose the face's bucket.
     */
    static int[] vertexDepth;
    /**
     * The same values as the two mouse margins that drawFaces picks between.
     */
    static final int SMALL_OFFSET = 5;
    static final int MEDIUM_OFFSET = 20;
    /**
     * Sine and cosine in fixed point with 16 fractional bits: every product taken with them is
     * shifted right by 16. Angles are used directly as indices.
     */
    static int[] sineTable;
    static int[] cosineTable;
    /**
     * Reusable target for cloneShared.
     */
    static Renderable EMPTY_MODEL = new Renderable();
    /**
     * For each group id, the face indices whose faceAlpha2 is changed by type-5 transforms and
     * alpha curves.
     */
    int[][] alphaGroups;
    static final int NEAR_PLANE = 50;
    /**
     * Depth value given to every point that drawClippedFace creates on the z = 50 plane.
     */
    static final float NEAR_PLANE_SCALE;
    /**
     * Sum of the bucket indices of the faces at priorities 0..9, used for the averages in
     * drawFaces.
     */
    static int[] priorityDepthTotals;
    public byte tintSaturation;
    static int[] clippedY;
    /**
     * Shared with the Rasterizer. drawClippedFace indexes it by the depth difference along an edge
     * to get the crossing fraction without a division.
     */
    static int[] lookupTable;
    /**
     * Per-vertex node ids that applyVertexLabels looks up in a NodeTable.
     */
    int[][] boneIds;
    /**
     * Output of Matrix4.transformInto in applyEffect; it is overwritten by every vertex.
     */
    static float[] tempVector;

    static {
        // The two borrowed alpha buffers start tiny and grow on demand in cloneShared and
        // cloneSharedAlt.
        scratchBytes = new byte[1];
        EMPTY = new Renderable();
        scratchBytesAlt = new byte[1];
        cacheC = new Matrix4();
        cacheA = new Matrix4();
        cacheB = new Matrix4();
        // All per-face and per-vertex scratch arrays are sized to MAX_ELEMENTS, so their contents
        // are valid only for the model most recently projected.
        faceNeedsEdgeClip = new boolean[MAX_ELEMENTS];
        faceNeedsNearClip = new boolean[MAX_ELEMENTS];
        projectedY = new int[MAX_ELEMENTS];
        projectedX = new int[MAX_ELEMENTS];
        projectedZ = new float[MAX_ELEMENTS];
        vertexDepth = new int[MAX_ELEMENTS];
        viewX = new int[MAX_ELEMENTS];
        viewY = new int[MAX_ELEMENTS];
        viewZ = new int[MAX_ELEMENTS];
        depthBucketSizes = new char[MAX_DEPTH];
        // The 6000 buckets of 512 chars each are allocated once and reused by every drawFaces
        // call.
        depthBuckets = new char[MAX_DEPTH][512];
        // Twelve priority levels, 0..11, matching the values faceColorIndex may hold.
        priorityCounts = new int[12];
        priorityFaces = new int[12][2000];
        priorityDepths = new int[2000];
        priorityOrder = new int[2000];
        priorityDepthTotals = new int[12];
        // Room for the clipped polygon; only the first 3 or 4 entries are written per face.
        clippedX = new int[10];
        clippedY = new int[10];
        clippedColor = new int[10];
        clippedZ = new float[10];
        sortEnabled = true;
        // The tables are shared by reference, not copied.
        sineTable = TrigTable.SIN_TABLE;
        cosineTable = TrigTable.COS_TABLE;
        colorPalette = Rasterizer.colorPalette;
        lookupTable = Rasterizer.lookupTable;
        // A point clipped to the near plane always has depth 50, so its perspective value is
        // computed once here.
        NEAR_PLANE_SCALE = GeometryUtil.perspectiveScale(50);
        tempVector = new float[3];
    }

    /** Compute radius from all vertex positions (container-based bounds). */
    void computeRadius() {
        // Sphere bounds are already cached; any vertex change must have gone through clearBounds
        // for this to be recomputed.
        if (boundState == 2) return;
        boundState = 2;
        radius = 0;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            // This is the squared distance from the origin, and radius holds the largest square
            // until the root is taken below. The squares are ints, so coordinates must stay small
            // enough for their sum to fit.
            int dist = x * x + z * z + y * y;
            if (dist > radius) radius = dist;
        }
        // Adding 0.99 before truncating rounds up: a largest square of 50 gives sqrt 7.07, which
        // becomes 8.
        radius = (int) (Math.sqrt(radius) + 0.99);
        // A sphere's depth after any rotation lies within plus or minus radius of the origin, so
        // the buckets start radius in front and span twice the radius.
        depthOffset = radius;
        depthBucketCount = radius + radius;
    }

    /** Draw one face from the projected vertex buffers, near-clipping it first if needed. */
    final void drawFace(int face) {
        // drawFaces marks a face this way when one of its corners lies nearer than 50; its
        // projected corners are then unusable and it must be rebuilt from camera space.
        if (faceNeedsNearClip[face]) {
            drawClippedFace(face);
            return;
        }
        int a = faceVertexA[face];
        int b = faceVertexB[face];
        int c = faceVertexC[face];
        // The edge-clip flag was decided in drawFaces from the projected x range.
        Rasterizer.state.clipEdges = faceNeedsEdgeClip[face];
        if (faceAlpha2 == null) {
            Rasterizer.state.alpha = 0;
        } else {
            // A stored -1 becomes 253; other bytes are read unsigned, so a stored -56 gives alpha
            // 200.
            Rasterizer.state.alpha = (faceAlpha2[face] == -1 ? 253 : (int) faceAlpha2[face]) & 0xff;
        }
        // faceColor, faceAlpha and faceType serve as the colours of corners A, B and C.
        drawTriangle(face, projectedX[a], projectedX[b], projectedX[c], projectedY[a], projectedY[b], projectedY[c],
                projectedZ[a], projectedZ[b], projectedZ[c], faceColor[face], faceAlpha[face], faceType[face]);
    }

    /** Blend multiple renderables into a single merged model. */
    public Renderable(Renderable[] parts, int count) {
        boundingSize = 0;
        forceFlat = false;
        vertexCount = 0;
        faceCount = 0;
        boundingSize = 0;
        // The sentinel -1 lets the first non-null part supply the priority; later parts keep their
        // own through faceColorIndex.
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
        // mergeFrom uses the counts as write positions and index offsets, so they must restart at
        // 0 after allocation.
        vertexCount = 0;
        faceCount = 0;
        boundingSize = 0;
        for (int i = 0; i < count; i++) {
            // Null parts are skipped inside mergeFrom, so the same array can be passed for both
            // passes.
            mergeFrom(parts[i]);
        }
    }

    /** Moves child by the given transform (local coordinate override). */
    @Override
    void moveChildBy(int codegenFrame, int dx, int dy, int dz, int x, int y, int z, int localX, int localY, long logicTag, int centerX, int centerY, boolean isMesh) {
        // dx and dy are trig-table indices; their sine and cosine become the camera pitch and
        // camera yaw pairs that drawRotatedModelCached takes, while codegenFrame becomes the
        // model's own yaw.
        int sinVal = TrigTable.SIN_TABLE[dx];
        int cosVal = TrigTable.COS_TABLE[dx];
        int sinParent = TrigTable.SIN_TABLE[dy];
        int cosParent = TrigTable.COS_TABLE[dy];
        // The camera-relative offset is built from parameter differences: dz minus z for x, x
        // minus localX for y, and y minus localY for z.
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
        // With no alternate triples, the alt arrays are left as they were, which is null for a new
        // instance.
        if (bc > 0) {
            altVertexA = new int[bc];
            altVertexB = new int[bc];
            altVertexC = new int[bc];
        }
    }

    /** Ensure all attribute arrays exist, allocating from prototype if needed. */
    void ensureAttributes(Renderable prototype) {
        // Sizes come from the allocated capacity, not faceCount, so faces appended later by
        // mergeFrom already have slots.
        int faceCount = faceVertexA.length;
        // The array is also created when the priorities differ, so each face keeps its own
        // priority. For example, this model at priority 3 merging a part at priority 5 fills the
        // array with 3, and mergeFrom then writes 5 for the part's faces.
        if (faceColorIndex == null && (prototype.faceColorIndex != null || priority != prototype.priority)) {
            faceColorIndex = new byte[faceCount];
            // Faces merged before the array existed get neutral values: this model's priority
            // here, alpha 0 and -1 (no texture, no alternate triple) below.
            Arrays.fill(faceColorIndex, priority);
        }
        if (faceAlpha2 == null && prototype.faceAlpha2 != null) {
            faceAlpha2 = new byte[faceCount];
            Arrays.fill(faceAlpha2, (byte) 0);
        }
        if (faceTexture == null && prototype.faceTexture != null) {
            faceTexture = new short[faceCount];
            Arrays.fill(faceTexture, (short) -1);
        }
        if (faceAltIndex == null && prototype.faceAltIndex != null) {
            faceAltIndex = new byte[faceCount];
            Arrays.fill(faceAltIndex, (byte) -1);
        }
    }

    /** Apply alpha curves from the animation to the affected face groups. */
    void applyTextureBrightness(CurveLoader skeleton, int frame) {
        // Applies alpha curves from the skeleton for rig entries of type 5, the same type that
        // transformGroup treats as an alpha change.
        Checksum rig = skeleton.rig;
        for (int i = 0; i < rig.count * 771980369; i++) {
            if (rig.values[i] != 5) continue;
            if (skeleton.secondary == null || skeleton.secondary[i] == null) continue;
            if (skeleton.secondary[i][0] == null) continue;
            // Models without alpha groups or per-face alpha leave every entry untouched.
            if (alphaGroups == null || faceAlpha2 == null) continue;

            Curve curve = skeleton.secondary[i][0];
            for (int group : rig.valueTables[i]) {
                // Group ids beyond alphaGroups are ignored rather than read.
                if (group >= alphaGroups.length) continue;
                int[] faceIndices = alphaGroups[group];
                for (int fi = 0; fi < faceIndices.length; fi++) {
                    int faceIndex = faceIndices[fi];
                    // The curve's value is scaled by 255 and added to the current unsigned alpha,
                    // then clamped: alpha 100 with a sample of 0.2 becomes 151.
                    int newAlpha = (int) ((faceAlpha2[faceIndex] & 0xFF) + curve.sampleAt(frame, (byte) -6) * 255.0f);
                    if (newAlpha < 0) newAlpha = 0;
                    else if (newAlpha > 255) newAlpha = 255;
                    faceAlpha2[faceIndex] = (byte) newAlpha;
                }
            }
        }
    }

    /** Apply weighted bone transforms to each vertex. */
    void applyVertexLabels(NodeTable table, int frame) {
        // For each vertex with bone ids, this sums the weight-scaled joint matrices into cacheC
        // and then transforms the vertex once by the sum.
        if (boneIds == null) return;
        for (int i = 0; i < vertexCount; i++) {
            int[] tags = boneIds[i];
            if (tags == null || tags.length == 0) continue;

            int[] weights = boneWeights[i];
            // The accumulator must be cleared per vertex, or the previous vertex's sum would be
            // added in.
            cacheC.setZero((byte) 89);
            for (int bone = 0; bone < tags.length; bone++) {
                VectorMath node = table.getNodeChecked(tags[bone], -2084598540);
                // A missing node adds nothing, and the weights of the remaining nodes are not
                // rescaled.
                if (node == null) continue;
                // Weights are fractions of 255: weights 128 and 127 give about 0.502 and 0.498.
                cacheA.setScale(weights[bone] / 255.0f, -1865066324);
                cacheB.set(node.getBlendedJoint(frame, 370449324), (byte) 49);
                // cacheB becomes the joint matrix scaled by this bone's weight before being added
                // to the sum.
                cacheB.multiplyBy(cacheA, 1178667793);
                cacheC.add(cacheB, -1609335368);
            }
            applyMatrixToVertex(i, cacheC);
        }
    }

    /** Apply a transformation matrix to a single vertex (Y and Z axes are flipped). */
    void applyMatrixToVertex(int vertexIndex, Matrix4 matrix) {
        // The matrix is read column-major: elements 0, 1 and 2 multiply x, and 12, 13 and 14 are
        // the translation. y and z are negated going in and coming out.
        float rotX = vertexX[vertexIndex];
        float rotY = -vertexY[vertexIndex];
        float rotZ = -vertexZ[vertexIndex];
        float w = 1.0f;
        // The int casts truncate toward zero, so small fractional moves are lost each time a
        // vertex is transformed.
        vertexX[vertexIndex] = (int) (matrix.elements[0] * rotX + matrix.elements[4] * rotY + matrix.elements[8] * rotZ + matrix.elements[12] * w);
        vertexY[vertexIndex] = -(int) (matrix.elements[1] * rotX + matrix.elements[5] * rotY + matrix.elements[9] * rotZ + matrix.elements[13] * w);
        vertexZ[vertexIndex] = -(int) (matrix.elements[2] * rotX + matrix.elements[6] * rotY + matrix.elements[10] * rotZ + matrix.elements[14] * w);
    }

    /** Allocate all arrays. */
    void allocateArrays(int vc, int fc, int bc) {
        // Performs the same allocation as allocateBuffers.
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
        // Gives the target its own vertex positions and shares the face, group and bone arrays by
        // reference, so the target can be deformed without changing this model's vertices.
        target.vertexCount = vertexCount;
        target.faceCount = faceCount;
        target.boundingSize = boundingSize;
        // The arrays are reused when they are large enough; otherwise 100 spare slots are added so
        // slightly larger models also fit.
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
        // When sharing, alpha changes on the target also change this model; otherwise faceColors
        // is used and must hold at least faceCount entries.
        if (shared) {
            target.faceAlpha2 = faceAlpha2;
        } else {
            target.faceAlpha2 = faceColors;
            if (faceAlpha2 == null) {
                // Without per-face alpha the borrowed buffer is zeroed, because it may still hold
                // another model's values.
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
        // The target's cached bounds belong to whatever it held before, so they are dropped.
        target.clearBounds();
        target.animFlag = 0;
        return target;
    }

    /** Compute and cache the bounding box for a given rotation angle. */
    void computeBounds2(int angle) {
        // Boxes are cached per angle, so a repeat call for the same angle does nothing.
        if (findBounds(angle) != null) return;

        // The ranges start at 0, so every box includes the model's origin.
        int minX = 0;
        int minY = 0;
        int minZ = 0;
        int maxX = 0;
        int maxY = 0;
        int maxZ = 0;
        int cosA = cosineTable[angle];
        int sinA = sineTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            // x is rotated by the yaw in fixed point, while y is unaffected by rotation about the
            // vertical axis.
            int rotX = vertexX[i] * cosA + sinA * vertexZ[i] >> 16;
            int rotY = vertexY[i];
            int rotZ = PriorityLevel2.interpolate(vertexX[i], vertexZ[i], cosA, sinA, (byte) -126);
            if (rotX < minX) minX = rotX;
            if (rotX > maxX) maxX = rotX;
            if (rotY < minY) minY = rotY;
            if (rotY > maxY) maxY = rotY;
            if (rotZ < minZ) minZ = rotZ;
            if (rotZ > maxZ) maxZ = rotZ;
        }
        // Stores the centre and half-size of each axis; x from -10 to 30 gives centre 10 and
        // half-size (30 + 10 + 1) / 2 = 20.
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
        // New boxes go at the head of the list, which clearBounds empties.
        box.next = bounds;
        bounds = box;
    }

    /** Find cached bounding box for the given angle. */
    BoundingBox2 findBounds(int angle) {
        // A linear walk over the cached boxes; null means the angle has no box yet.
        BoundingBox2 cursor = bounds;
        while (cursor != null) {
            if (cursor.angle * 1086242221 == angle) return cursor;
            cursor = cursor.next;
        }
        return null;
    }

    /** Create an empty renderable with pre-allocated buffers. */
    public Renderable(int vertexCount, int faceCount, int boundingSize, byte priority) {
        this.boundingSize = 0;
        forceFlat = false;
        // Arrays get the requested capacity while the counts stay 0, so callers fill the model
        // through mergeFrom or by writing and counting themselves.
        allocateBuffers(vertexCount, faceCount, boundingSize);
        this.priority = priority;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.boundingSize = 0;
    }

    /** Compute radius from all vertex positions (lazy bounds). */
    void computeRadiusLazy() {
        // Same sphere bounds as computeRadius: the full 3D distance keeps any rotated depth within
        // plus or minus radius, which the projection methods with free rotation need.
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
        // A vertex (x, z) becomes (z, -x), so (1, 0, 0) moves to (0, 0, -1).
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        clearBounds();
    }

    /** Rasterize one triangle, choosing textured, flat, shaded or tinted drawing. */
    final void drawTriangle(int face, int xA, int xB, int xC, int yA, int yB, int yC, float zA, float zB, float zC,
            int colorA, int colorB, int colorC) {
        // Textured path; the texture placement comes from camera-space positions, so viewX, viewY
        // and viewZ must already hold this model's vertices.
        if (faceTexture != null && faceTexture[face] != -1) {
            int texA;
            int texB;
            int texC;
            if (faceAltIndex != null && faceAltIndex[face] != -1) {
                // Masking makes the alternate index unsigned, 0..255; -1 was excluded just above.
                int mapping = faceAltIndex[face] & 0xff;
                texA = altVertexA[mapping];
                texB = altVertexB[mapping];
                texC = altVertexC[mapping];
            } else {
                texA = faceVertexA[face];
                texB = faceVertexB[face];
                texC = faceVertexC[face];
            }
            // A flat textured face repeats colorA at all three corners.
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
            // Untextured faces choose among four rasterizer calls by flat or shaded and by tint.
            boolean tinted = hasTint(face);
            if (faceType[face] == -1 && tinted) {
                // Flat faces look their colour up in colorPalette instead of using per-corner
                // shades.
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
        // Without vertex groups or with frame -1, the model is left unchanged and its bounds kept.
        if (vertexGroups == null) return;
        if (frame == -1) return;
        FrameData anim = wrapper.entries[frame];
        Checksum rig = anim.config;
        // The pivot is reset so a rotation or scale that comes before any type-0 entry turns about
        // the origin.
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        // Entries must be applied in order, because a type-0 entry sets the pivot that the
        // following entries use.
        for (int i = 0; i < anim.count; i++) {
            int group = anim.sourceIndices[i];
            transformGroup(rig.values[group], rig.valueTables[group], anim.mainValues[i], anim.secondaryValues[i], anim.tertiaryValues[i]);
        }
        clearBounds();
    }

    /** Apply a frame animation to this model directly. */
    public void applyFrame(CurveLoader source, int frame) {
        // Node-based frame: when the rig has a node table, the frame's node poses are written and
        // each vertex is skinned from them.
        Checksum rig = source.rig;
        if (rig.getSubDataFor((byte) 11) != null) {
            rig.getSubDataFor((byte) 11).writeAllNodes(source, frame, (byte) 1);
            applyFrameLabels(rig.getSubDataFor((byte) 11), source.getFrame(-1662996219));
        }
        // Alpha curves are applied after skinning and are independent of it.
        if (source.hasAlphaTransforms(-1967924794)) {
            applyTextureBrightness(source, frame);
        }
        clearBounds();
    }

    /** Apply a transformation matrix to a single vertex (Y and Z axes are flipped). */
    void multiplyVertex(int vertexIndex, Matrix4 matrix) {
        // Performs the same column-major transform, with y and z flipped, as applyMatrixToVertex.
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
        // Skins the vertices by the node table's joints for the given frame.
        applyVertexLabels(table, frame);
    }

    /**
     * Apply two frames: groups listed in secondaryGroups take the secondary frame,
     * the rest take the primary one.
     */
    public void applyBlendedAnimation(ModelLoader primary, int frame, ModelLoader secondary, int secondaryFrame, int[] secondaryGroups) {
        // Both frames are read through the primary frame's rig, so the two frames must use the
        // same rig.
        if (frame == -1) return;
        if (secondaryGroups != null && secondaryFrame != -1) {
            FrameData anim = primary.entries[frame];
            FrameData overlay = secondary.entries[secondaryFrame];
            Checksum rig = anim.config;
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            int listIndex = 0;
            // secondaryGroups must be ascending and end with a value at least as large as every
            // group index; the cursor only moves forward as groups rise, so source indices must
            // also ascend.
            int listed = secondaryGroups[listIndex++];
            for (int i = 0; i < anim.count; i++) {
                int group = anim.sourceIndices[i];
                while (group > listed) listed = secondaryGroups[listIndex++];
                // The first pass applies the primary frame to unlisted groups. Type-0 entries run
                // in both passes so that each pass has its own pivots.
                if (group != listed || rig.values[group] == 0) {
                    transformGroup(rig.values[group], rig.valueTables[group], anim.mainValues[i], anim.secondaryValues[i], anim.tertiaryValues[i]);
                }
            }
            // The pivot is reset again so the overlay's transforms do not use a pivot left by the
            // primary pass.
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            listIndex = 0;
            listed = secondaryGroups[listIndex++];
            for (int i = 0; i < overlay.count; i++) {
                int group = overlay.sourceIndices[i];
                while (group > listed) listed = secondaryGroups[listIndex++];
                // The second pass applies the overlay frame only to listed groups, plus every
                // type-0 entry.
                if (group == listed || rig.values[group] == 0) {
                    transformGroup(rig.values[group], rig.valueTables[group], overlay.mainValues[i], overlay.secondaryValues[i], overlay.tertiaryValues[i]);
                }
            }
            // One clearBounds covers both passes.
            clearBounds();
            return;
        }
        applyAnimation(primary, frame);
    }

    /** Apply a filtered frame animation to this model. */
    public void applyFrameFiltered(Checksum rig, CurveLoader skeleton, int frame, boolean[] skipTypes, boolean updateLabels, boolean applyVertexLabels) {
        // The node table, when present, is written for the frame with filtering; the vertices are
        // skinned only when applyVertexLabels is set.
        NodeTable curveTable = rig.getSubDataFor((byte) 11);
        if (curveTable != null) {
            curveTable.writeFilteredNodes(skeleton, frame, skipTypes, updateLabels, 528946643);
            if (applyVertexLabels) {
                applyFrameLabels(curveTable, skeleton.getFrame(-699319094));
            }
        }
        // Alpha curves are applied only when updateLabels is false.
        if (!updateLabels && skeleton.hasAlphaTransforms(-1967924794)) {
            applyTextureBrightness(skeleton, frame);
        }
    }

    /** Merge another renderable's geometry into this one. */
    public void mergeFrom(Renderable other) {
        // Appends other after this model's current contents; the arrays must already have room,
        // because nothing grows here.
        if (other == null) return;
        // Optional per-face arrays are created first, so other's texture, priority and mapping
        // values have somewhere to go.
        ensureAttributes(other);
        for (int i = 0; i < other.faceCount; i++) {
            // Corner indices are shifted by the current vertexCount: with 10 vertices already
            // present, other's face (0, 1, 2) becomes (10, 11, 12).
            faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
            faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
            faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
            faceColor[faceCount] = other.faceColor[i];
            faceAlpha[faceCount] = other.faceAlpha[i];
            faceType[faceCount] = other.faceType[i];
            if (faceColorIndex != null) {
                faceColorIndex[faceCount] = other.faceColorIndex != null
                        ? other.faceColorIndex[i]
                        : other.priority;
            }
            // Alpha is copied only when both models have it; otherwise the slot keeps its existing
            // value, 0 from ensureAttributes.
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
                    // The shifted index is stored as a byte and read back unsigned, so the sum
                    // must stay below 255, since 255 would read as -1 (no mapping).
                    faceAltIndex[faceCount] = (byte) (other.faceAltIndex[i] + boundingSize);
                } else {
                    faceAltIndex[faceCount] = -1;
                }
            }
            faceCount++;
        }
        // Faces and alternate triples are copied before the vertices, because both offset their
        // indices by vertexCount, which advances only in the vertex loop.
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

    Renderable() {
        // Leaves every array null and every count 0.
        boundingSize = 0;
        forceFlat = false;
    }

    Renderable(Renderable template) {
        boundingSize = 0;
        forceFlat = false;
        vertexCount = template.vertexCount;
        faceCount = template.faceCount;
        boundingSize = template.boundingSize;
        // Every array is shared by reference, so in-place vertex edits on either model move both;
        // shadeFromHeightmap gives a copy its own vertexY for that reason. boneIds and boneWeights
        // are not taken over.
        vertexX = template.vertexX;
        vertexY = template.vertexY;
        vertexZ = template.vertexZ;
        faceVertexA = template.faceVertexA;
        faceVertexB = template.faceVertexB;
        faceVertexC = template.faceVertexC;
        faceColor = template.faceColor;
        faceAlpha = template.faceAlpha;
        faceType = template.faceType;
        faceColorIndex = template.faceColorIndex;
        faceAlpha2 = template.faceAlpha2;
        faceAltIndex = template.faceAltIndex;
        faceTexture = template.faceTexture;
        priority = template.priority;
        altVertexA = template.altVertexA;
        altVertexB = template.altVertexB;
        altVertexC = template.altVertexC;
        vertexGroups = template.vertexGroups;
        alphaGroups = template.alphaGroups;
        forceFlat = template.forceFlat;
    }

    /** Drop every cached bound; any change to vertex positions requires it. */
    public void clearBounds() {
        // State 0 forces computeBounds or computeRadius to run again, and the empty list makes
        // computeBounds2 rebuild its box.
        boundState = 0;
        bounds = null;
    }

    /**
     * Apply one group transform: type 0 computes the pivot, 1 translates, 2 rotates about the
     * pivot, 3 scales about the pivot, 5 changes face alpha.
     */
    void transformGroup(int type, int[] groups, int delX, int delY, int delZ) {
        // Group ids beyond vertexGroups, or beyond alphaGroups for type 5, are ignored. A vertex
        // listed in several groups is moved once per listing, and types other than 0, 1, 2, 3 and
        // 5 do nothing.
        int groupCount = groups.length;
        if (type == 0) {
            // Type 0 sets the pivot to the mean of the group vertices plus the delta.
            int verticesUsed = 0;
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            for (int i = 0; i < groupCount; i++) {
                int group = groups[i];
                if (group < vertexGroups.length) {
                    int[] vertices = vertexGroups[group];
                    for (int k = 0; k < vertices.length; k++) {
                        int vertex = vertices[k];
                        centerX += vertexX[vertex];
                        centerY += vertexY[vertex];
                        centerZ += vertexZ[vertex];
                        verticesUsed++;
                    }
                }
            }
            if (verticesUsed > 0) {
                // Integer division truncates: x values 10, 20 and 31 sum to 61, which gives 20,
                // and a delX of 5 makes the pivot 25.
                centerX = centerX / verticesUsed + delX;
                centerY = centerY / verticesUsed + delY;
                centerZ = centerZ / verticesUsed + delZ;
            } else {
                // With no vertices in range, the delta itself becomes the pivot.
                centerX = delX;
                centerY = delY;
                centerZ = delZ;
            }
        } else if (type == 1) {
            for (int i = 0; i < groupCount; i++) {
                int group = groups[i];
                if (group < vertexGroups.length) {
                    int[] vertices = vertexGroups[group];
                    for (int k = 0; k < vertices.length; k++) {
                        int vertex = vertices[k];
                        vertexX[vertex] += delX;
                        vertexY[vertex] += delY;
                        vertexZ[vertex] += delZ;
                    }
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < groupCount; i++) {
                int group = groups[i];
                if (group < vertexGroups.length) {
                    int[] vertices = vertexGroups[group];
                    for (int k = 0; k < vertices.length; k++) {
                        int vertex = vertices[k];
                        vertexX[vertex] -= centerX;
                        vertexY[vertex] -= centerY;
                        vertexZ[vertex] -= centerZ;
                        // Only the low 8 bits of each delta count, times 8, so the angle indices
                        // run from 0 to 2040 in steps of 8: a delta of 64 becomes 512.
                        int angleX = (delX & 0xff) * 8;
                        int angleY = (delY & 0xff) * 8;
                        int angleZ = (delZ & 0xff) * 8;
                        // Rotations are applied about Z, then X, then Y, each relative to the
                        // pivot and skipped at angle 0.
                        if (angleZ != 0) {
                            int sin = sineTable[angleZ];
                            int cos = cosineTable[angleZ];
                            int newX = vertexY[vertex] * sin + vertexX[vertex] * cos >> 16;
                            vertexY[vertex] = vertexY[vertex] * cos - vertexX[vertex] * sin >> 16;
                            vertexX[vertex] = newX;
                        }
                        if (angleX != 0) {
                            int sin = sineTable[angleX];
                            int cos = cosineTable[angleX];
                            int newY = vertexY[vertex] * cos - vertexZ[vertex] * sin >> 16;
                            vertexZ[vertex] = vertexY[vertex] * sin + vertexZ[vertex] * cos >> 16;
                            vertexY[vertex] = newY;
                        }
                        if (angleY != 0) {
                            int sin = sineTable[angleY];
                            int cos = cosineTable[angleY];
                            int newX = vertexZ[vertex] * sin + vertexX[vertex] * cos >> 16;
                            vertexZ[vertex] = vertexZ[vertex] * cos - vertexX[vertex] * sin >> 16;
                            vertexX[vertex] = newX;
                        }
                        vertexX[vertex] += centerX;
                        vertexY[vertex] += centerY;
                        vertexZ[vertex] += centerZ;
                    }
                }
            }
        } else if (type == 3) {
            for (int i = 0; i < groupCount; i++) {
                int group = groups[i];
                if (group < vertexGroups.length) {
                    int[] vertices = vertexGroups[group];
                    for (int k = 0; k < vertices.length; k++) {
                        int vertex = vertices[k];
                        vertexX[vertex] -= centerX;
                        vertexY[vertex] -= centerY;
                        vertexZ[vertex] -= centerZ;
                        // Scale factors are in 128ths of the size: 128 keeps it, 256 doubles it,
                        // and an offset of 40 from the pivot with a factor of 192 becomes 60.
                        vertexX[vertex] = vertexX[vertex] * delX / 128;
                        vertexY[vertex] = vertexY[vertex] * delY / 128;
                        vertexZ[vertex] = vertexZ[vertex] * delZ / 128;
                        vertexX[vertex] += centerX;
                        vertexY[vertex] += centerY;
                        vertexZ[vertex] += centerZ;
                    }
                }
            }
        } else if (type == 5) {
            // Type 5 needs both face groups and per-face alpha; without them it does nothing.
            if (alphaGroups == null || faceAlpha2 == null) return;
            for (int i = 0; i < groupCount; i++) {
                int group = groups[i];
                if (group < alphaGroups.length) {
                    int[] faces = alphaGroups[group];
                    for (int k = 0; k < faces.length; k++) {
                        int face = faces[k];
                        // Each delta step is worth 8 alpha units, clamped to 0..255: alpha 200
                        // with delX -10 becomes 120.
                        int alpha = (faceAlpha2[face] & 0xff) + delX * 8;
                        if (alpha < 0) alpha = 0;
                        else if (alpha > 255) alpha = 255;
                        faceAlpha2[face] = (byte) alpha;
                    }
                }
            }
        }
    }

    /**
     * Apply a frame with a group list: with matching set, only groups listed in labels are
     * applied; without it, only unlisted ones. Groups whose rig type is 0 are applied in both
     * cases. labels must be ascending and end with a value at least as large as every group
     * index; otherwise labels is read past its end.
     */
    public void applyFrameWeighted(ModelLoader loader, int frame, int[] labels, boolean matching) {
        // Without a list, the whole frame is applied through applyAnimation, which also clears the
        // bounds.
        if (labels == null) {
            applyAnimation(loader, frame);
            return;
        }
        FrameData anim = loader.entries[frame];
        Checksum rig = anim.config;
        int listIndex = 0;
        // The first list value is taken before the loop, so labels must hold at least one entry.
        int listed = labels[listIndex++];
        // The pivot is reset so that transforms before the first type-0 entry turn about the
        // origin.
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        for (int i = 0; i < anim.count; i++) {
            int group = anim.sourceIndices[i];
            while (group > listed) listed = labels[listIndex++];
            if (matching) {
                if (group == listed || rig.values[group] == 0) {
                    transformGroup(rig.values[group], rig.valueTables[group], anim.mainValues[i], anim.secondaryValues[i], anim.tertiaryValues[i]);
                }
            } else if (group != listed || rig.values[group] == 0) {
                transformGroup(rig.values[group], rig.valueTables[group], anim.mainValues[i], anim.secondaryValues[i], anim.tertiaryValues[i]);
            }
        }
    }

    /** Cylinder bounds: horizontal radius plus the extents above and below the origin. */
    public void computeBounds() {
        // Cylinder bounds are already cached; a cached sphere (state 2) is replaced by this
        // cylinder.
        if (boundState == 1) return;
        boundState = 1;
        maxHeight = 0;
        extent = 0;
        radius = 0;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            // maxHeight tracks the largest height above the origin, the most negative y,
            // while extent tracks the largest positive y.
            if (-y > maxHeight * -1363658001) maxHeight = -y * 1283732495;
            if (y > extent) extent = y;
            // Only the horizontal distance counts, so the radius is the same for any yaw.
            int distSq = x * x + z * z;
            if (distSq > radius) radius = distSq;
        }
        // Rounded up as in computeRadius.
        radius = (int) (Math.sqrt(radius) + 0.99);
        // depthOffset is the distance to the cylinder's top rim and the bucket count adds the
        // distance to its bottom rim. For example, radius 3, height 4 above the origin and nothing
        // below give depthOffset 5 and a count of 5 + 3 = 8.
        depthOffset = (int) (Math.sqrt(radius * radius + maxHeight * -1363658001 * (maxHeight * -1363658001)) + 0.99);
        depthBucketCount = depthOffset + (int) (Math.sqrt(radius * radius + extent * extent) + 0.99);
    }

    public int getRadius() {
        // Ensures the horizontal cylinder radius is current; a cached sphere is recomputed as a
        // cylinder first.
        computeBounds();
        return radius;
    }

    /** Copy into the shared EMPTY_MODEL target (see copyInto). */
    public Renderable cloneShared(boolean shareAlpha) {
        // Every call overwrites EMPTY_MODEL, so an earlier result changes when this is called
        // again.
        if (!shareAlpha && scratchBytes.length < faceCount) {
            scratchBytes = new byte[faceCount + 100];
        }
        // When shareAlpha is set, the copy's alpha array is this model's own, so alpha animation
        // on it changes this model.
        return copyInto(shareAlpha, EMPTY_MODEL, scratchBytes);
    }

    /**
     * Copy into the second shared target, EMPTY, with its own alpha buffer, so that it can be held
     * at the same time as a cloneShared copy.
     */
    public Renderable cloneSharedAlt(boolean shareAlpha) {
        if (!shareAlpha && scratchBytesAlt.length < faceCount) {
            // Grows separately from scratchBytes, so the two clones never share an alpha buffer.
            scratchBytesAlt = new byte[faceCount + 100];
        }
        return copyInto(shareAlpha, EMPTY, scratchBytesAlt);
    }

    public void rotate270() {
        // A vertex (x, z) becomes (-z, x), so (1, 0, 0) moves to (0, 0, 1); this undoes rotate90.
        for (int i = 0; i < vertexCount; i++) {
            int oldZ = vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -oldZ;
        }
        clearBounds();
    }

    public void rotate180() {
        // Negating x and z is a half turn about the vertical axis.
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -vertexX[i];
            vertexZ[i] = -vertexZ[i];
        }
        clearBounds();
    }

    public void mirrorYZ() {
        // Negating y and z is a half turn about the x axis, so face winding is kept.
        for (int i = 0; i < vertexCount; i++) {
            vertexY[i] = -vertexY[i];
            vertexZ[i] = -vertexZ[i];
        }
        clearBounds();
    }

    /** Rotate in the X/Z plane; angle must be a valid index into both trig tables. */
    public void rotateY(int angle) {
        // With sin 0 and cos 65536 every vertex stays where it is.
        int sin = sineTable[angle];
        int cos = cosineTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            // The new x is kept in a temporary because the z update below still needs the old x.
            int newX = vertexX[i] * cos - vertexZ[i] * sin >> 16;
            vertexZ[i] = vertexX[i] * sin + vertexZ[i] * cos >> 16;
            vertexX[i] = newX;
        }
        clearBounds();
    }

    /** Rotate in the Y/Z plane; angle indexes the trig tables directly. */
    public void rotateByAngle(int angle) {
        // Rotates each (y, z) pair in 16.16 fixed point; y is computed into a temporary because z
        // still needs the old y.
        int sin = sineTable[angle];
        int cos = cosineTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            int newY = vertexY[i] * cos - vertexZ[i] * sin >> 16;
            vertexZ[i] = vertexY[i] * sin + vertexZ[i] * cos >> 16;
            vertexY[i] = newY;
        }
        clearBounds();
    }

    public void translate(int dx, int dy, int dz) {
        // Moves every vertex by the same offset.
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] += dx;
            vertexY[i] += dy;
            vertexZ[i] += dz;
        }
        clearBounds();
    }

    public void scale(int scaleX, int scaleY, int scaleZ) {
        // Factors are in 128ths and the division truncates toward zero: -3 with factor 64 gives
        // -192 / 128 = -1.
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = vertexX[i] * scaleX / 128;
            vertexY[i] = vertexY[i] * scaleY / 128;
            vertexZ[i] = vertexZ[i] * scaleZ / 128;
        }
        clearBounds();
    }

    /** Tinting applies only while animFlag is positive, and only to faces below levelLimit. */
    boolean hasTint(int face) {
        // animFlag is a signed byte, so only values 1 to 127 enable the tint.
        return animFlag > 0 && face < levelLimit;
    }

    /** Fit the model's vertex heights to the interpolated heightmap under it. */
    public Renderable shadeFromHeightmap(int[][] heightmap, int x, int height, int z, boolean copy, int fadeHeight) {
        // Cylinder bounds give the horizontal radius, which sets the footprint to check.
        computeBounds();
        int xLow = x - radius;
        int xHigh = x + radius;
        int zLow = z - radius;
        int zHigh = z + radius;
        // The footprint must lie on the map with one tile to spare at the high end, because
        // interpolation reads tile + 1; off the map, the model is returned unchanged.
        if (xLow >= 0 && xHigh + 128 >> 7 < heightmap.length && zLow >= 0 && zHigh + 128 >> 7 < heightmap[0].length) {
            int tileXLow = xLow >> 7;
            // Tiles are 128 units wide, and the high corners are rounded up to whole tiles.
            int tileXHigh = xHigh + 127 >> 7;
            int tileZLow = zLow >> 7;
            int tileZHigh = zHigh + 127 >> 7;
            // When all four corner tiles are at the model's own height, the ground is taken as
            // flat and the model is returned as is.
            if (heightmap[tileXLow][tileZLow] == height && heightmap[tileXHigh][tileZLow] == height
                    && heightmap[tileXLow][tileZHigh] == height && heightmap[tileXHigh][tileZHigh] == height) {
                return this;
            }
            Renderable model;
            if (copy) {
                // The copy shares every array except vertexY, which gets its own array, so this
                // model's heights are untouched.
                model = new Renderable(this);
                model.vertexY = new int[model.vertexCount];
            } else {
                model = this;
            }
            if (fadeHeight == 0) {
                for (int i = 0; i < model.vertexCount; i++) {
                    int worldX = vertexX[i] + x;
                    int worldZ = vertexZ[i] + z;
                    int fracX = worldX & 0x7f;
                    int fracZ = worldZ & 0x7f;
                    int tileX = worldX >> 7;
                    int tileZ = worldZ >> 7;
                    // Bilinear interpolation in 7-bit fractions: heights 0 and 128 at fracX 64
                    // along one row give 64.
                    int ground = (heightmap[tileX][tileZ] * (128 - fracX) + heightmap[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                            + (heightmap[tileX][tileZ + 1] * (128 - fracX) + heightmap[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                    // Every vertex is moved by how far the ground under it differs from the
                    // model's base height.
                    model.vertexY[i] = vertexY[i] + ground - height;
                }
            } else {
                for (int i = 0; i < model.vertexCount; i++) {
                    // rise is the vertex's height as a 16.16 fraction of the model's height above
                    // its origin: a vertex a quarter of the way up gives 16384.
                    int rise = (-vertexY[i] << 16) / (maxHeight * -1363658001);
                    if (rise < fadeHeight) {
                        int worldX = vertexX[i] + x;
                        int worldZ = vertexZ[i] + z;
                        int fracX = worldX & 0x7f;
                        int fracZ = worldZ & 0x7f;
                        int tileX = worldX >> 7;
                        int tileZ = worldZ >> 7;
                        int ground = (heightmap[tileX][tileZ] * (128 - fracX) + heightmap[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                                + (heightmap[tileX][tileZ + 1] * (128 - fracX) + heightmap[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                        // The ground offset fades linearly to nothing at fadeHeight: with
                        // fadeHeight 32768, a vertex at rise 16384 gets half the offset.
                        model.vertexY[i] = vertexY[i] + (ground - height) * (fadeHeight - rise) / fadeHeight;
                    } else {
                        // Vertices at or above fadeHeight keep their height; this is still written
                        // because a copy's vertexY starts empty.
                        model.vertexY[i] = vertexY[i];
                    }
                }
            }
            // Heights changed, so any cached bounds of the result are dropped.
            model.clearBounds();
            return model;
        }
        return this;
    }

    /**
     * Project with rotations about Z, then X, then Y, then the offset, then pitch about X, and
     * draw. The sphere bounds are computed first unless boundState is already 2.
     */
    public final void projectWithRotation(int axisX, int axisY, int axisZ, int pitch, int offsetX, int offsetY, int offsetZ) {
        // The sphere bounds set depthOffset and depthBucketCount for any rotation.
        if (boundState != 2) computeRadiusLazy();
        int centerScreenX = Rasterizer.getCenterX();
        int centerScreenY = Rasterizer.getCenterY();
        int sinX = sineTable[axisX];
        int cosX = cosineTable[axisX];
        int sinY = sineTable[axisY];
        int cosY = cosineTable[axisY];
        int sinZ = sineTable[axisZ];
        int cosZ = cosineTable[axisZ];
        int sinPitch = sineTable[pitch];
        int cosPitch = cosineTable[pitch];
        // The depth of the offset point after pitch, so depth values are relative to the model's
        // origin.
        int originDepth = offsetY * sinPitch + offsetZ * cosPitch >> 16;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            // Rotations with angle 0 are skipped; the pitch below is always applied.
            if (axisZ != 0) {
                int newX = y * sinZ + x * cosZ >> 16;
                y = y * cosZ - x * sinZ >> 16;
                x = newX;
            }
            if (axisX != 0) {
                int newY = y * cosX - z * sinX >> 16;
                z = y * sinX + z * cosX >> 16;
                y = newY;
            }
            if (axisY != 0) {
                int newX = z * sinY + x * cosY >> 16;
                z = z * cosY - x * sinY >> 16;
                x = newX;
            }
            x += offsetX;
            y += offsetY;
            z += offsetZ;
            int newY = y * cosPitch - z * sinPitch >> 16;
            z = y * sinPitch + z * cosPitch >> 16;
            y = newY;
            vertexDepth[i] = z - originDepth;
            // Projection divides by the vertex depth with no near check, so every vertex must end
            // up in front of the camera.
            projectedX[i] = centerScreenX + x * Rasterizer.getZoom() / z;
            projectedY[i] = centerScreenY + y * Rasterizer.getZoom() / z;
            projectedZ[i] = GeometryUtil.perspectiveScale(z);
            // Camera positions are kept only for texture mapping, since near clipping is off for
            // this path.
            if (faceTexture != null) {
                viewX[i] = x;
                viewY[i] = y;
                viewZ[i] = z;
            }
        }
        try {
            // Called without near clipping or picking. An exception while drawing ends this
            // model's draw and is not passed on.
            drawFaces(false, false, false, 0L);
        } catch (Exception e) {
        }
    }

    /** Same as projectWithRotation, but divides by a fixed distance instead of each vertex's depth. */
    public final void projectWithRotationAlt(int axisX, int axisY, int axisZ, int pitch, int offsetX, int offsetY, int offsetZ, int distance) {
        if (boundState != 2) computeRadiusLazy();
        int centerScreenX = Rasterizer.getCenterX();
        int centerScreenY = Rasterizer.getCenterY();
        int sinX = sineTable[axisX];
        int cosX = cosineTable[axisX];
        int sinY = sineTable[axisY];
        int cosY = cosineTable[axisY];
        int sinZ = sineTable[axisZ];
        int cosZ = cosineTable[axisZ];
        int sinPitch = sineTable[pitch];
        int cosPitch = cosineTable[pitch];
        int originDepth = offsetY * sinPitch + offsetZ * cosPitch >> 16;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            if (axisZ != 0) {
                int newX = y * sinZ + x * cosZ >> 16;
                y = y * cosZ - x * sinZ >> 16;
                x = newX;
            }
            if (axisX != 0) {
                int newY = y * cosX - z * sinX >> 16;
                z = y * sinX + z * cosX >> 16;
                y = newY;
            }
            if (axisY != 0) {
                int newX = z * sinY + x * cosY >> 16;
                z = z * cosY - x * sinY >> 16;
                x = newX;
            }
            x += offsetX;
            y += offsetY;
            z += offsetZ;
            int newY = y * cosPitch - z * sinPitch >> 16;
            z = y * sinPitch + z * cosPitch >> 16;
            y = newY;
            vertexDepth[i] = z - originDepth;
            // Every vertex is scaled by zoom over the same distance, so the picture has no
            // perspective.
            projectedX[i] = centerScreenX + x * Rasterizer.getZoom() / distance;
            projectedY[i] = centerScreenY + y * Rasterizer.getZoom() / distance;
            // All vertices get the same perspective value, while vertexDepth still follows z, so
            // depth sorting still works.
            projectedZ[i] = GeometryUtil.perspectiveScale(distance);
            if (faceTexture != null) {
                viewX[i] = x;
                viewY[i] = y;
                viewZ[i] = z;
            }
        }
        try {
            drawFaces(false, false, false, 0L);
        } catch (Exception e) {
        }
    }

    /**
     * Project one camera-space vertex. Returns true when it lies nearer than 50 and so was not
     * projected.
     */
    boolean projectVertex(int v, int x, int y, int z, int depth, int centerScreenX, int centerScreenY, boolean keepView) {
        // Depth is taken relative to the origin's depth, so a face's average plus depthOffset
        // stays within the buckets.
        vertexDepth[v] = z - depth;
        if (keepView) {
            viewX[v] = x;
            viewY[v] = y;
            viewZ[v] = z;
        }
        // A vertex nearer than 50 is not projected. projectedX gets the sentinel -5000, and the
        // true return makes drawFaces take the camera-space near-clip path for faces that touch it.
        if (z >= 50) {
            projectedX[v] = centerScreenX + x * Rasterizer.getZoom() / z;
            projectedY[v] = centerScreenY + y * Rasterizer.getZoom() / z;
            projectedZ[v] = GeometryUtil.perspectiveScale(z);
            return false;
        }
        projectedX[v] = -5000;
        return true;
    }

    /**
     * Sort the projected faces into depth buckets and draw them back to front, honouring face
     * priorities when present. needsRecord records id in ViewMatrix.entries for the first face
     * under the mouse.
     */
    final void drawFaces(boolean anyNear, boolean needsRecord, boolean largeMargin, long id) {
        // Models that need too many buckets are skipped entirely.
        if (depthBucketCount >= MAX_DEPTH) return;
        // Only the buckets this model uses are cleared.
        for (int i = 0; i < depthBucketCount; i++) {
            depthBucketSizes[i] = 0;
        }
        // The hit margin is 20 pixels for forceFlat models and 5 otherwise.
        int margin = largeMargin ? 20 : 5;
        int bucket;
        // Face indices are chars because the buckets store chars.
        for (char face = 0; face < faceCount; face++) {
            // Faces whose type is -2 are never drawn or picked.
            if (faceType[face] == -2) continue;
            int a = faceVertexA[face];
            int b = faceVertexB[face];
            int c = faceVertexC[face];
            int xA = projectedX[a];
            int xB = projectedX[b];
            int xC = projectedX[c];
            // This branch reads viewX, viewY and viewZ, which projectVertex fills only when
            // keepView was set.
            if (anyNear && (xA == -5000 || xB == -5000 || xC == -5000)) {
                int vxA = viewX[a];
                int vxB = viewX[b];
                int vxC = viewX[c];
                int vyA = viewY[a];
                int vyB = viewY[b];
                int vyC = viewY[c];
                int vzA = viewZ[a];
                int vzB = viewZ[b];
                int vzC = viewZ[c];
                int dX1 = vxA - vxB;
                int dX2 = vxC - vxB;
                int dY1 = vyA - vyB;
                int dY2 = vyC - vyB;
                int dZ1 = vzA - vzB;
                int dZ2 = vzC - vzB;
                int normalX = dY1 * dZ2 - dZ1 * dY2;
                int normalY = dZ1 * dX2 - dX1 * dZ2;
                int normalZ = dX1 * dY2 - dY1 * dX2;
                // This is a back-face test on the camera-space normal (cross product of the two
                // edges from B), dotted with B's position. Faces that pass are marked
                // faceNeedsNearClip, so drawFace routes them to drawClippedFace.
                if (vxB * normalX + vyB * normalY + vzB * normalZ > 0) {
                    faceNeedsNearClip[face] = true;
                    // Near faces are bucketed by their camera-space depth average, as visible
                    // faces are.
                    bucket = (vertexDepth[a] + vertexDepth[b] + vertexDepth[c]) / 3 + depthOffset;
                    depthBuckets[bucket][depthBucketSizes[bucket]++] = face;
                }
            } else {
                if (needsRecord) {
                    int yA = projectedY[a];
                    int yB = projectedY[b];
                    int yC = projectedY[c];
                    // The mouse position is read from the ViewMatrix state.
                    int mouseY = 1688319745 * ViewMatrix.originZ;
                    int mouseX = 817069503 * ViewMatrix.originX;
                    // A face is rejected when all three vertices lie on the same side of the band
                    // of plus or minus margin around the mouse position.
                    boolean underMouse = true;
                    if (mouseY + margin < yA && mouseY + margin < yB && mouseY + margin < yC) {
                        underMouse = false;
                    } else if (mouseY - margin > yA && mouseY - margin > yB && mouseY - margin > yC) {
                        underMouse = false;
                    } else if (mouseX + margin < xA && mouseX + margin < xB && mouseX + margin < xC) {
                        underMouse = false;
                    } else if (mouseX - margin > xA && mouseX - margin > xB && mouseX - margin > xC) {
                        underMouse = false;
                    }
                    if (underMouse) {
                        // Only the first face found under the mouse records the id; clearing
                        // needsRecord stops further tests for this model.
                        ViewMatrix.entries[(ViewMatrix.entryCount += 667211495) * -1009263401 - 1] = id;
                        needsRecord = false;
                    }
                }
                // Screen-space winding test: faces with a positive result are kept and the rest
                // are culled. For A(0,0), B(10,0), C(10,10) the result is -10*10 - 0*0 = -100, so
                // that face is culled.
                if ((xA - xB) * (projectedY[c] - projectedY[b]) - (projectedY[a] - projectedY[b]) * (xC - xB) > 0) {
                    faceNeedsNearClip[face] = false;
                    int width = Rasterizer.getWidth();
                    // Only x is checked against the viewport; faceNeedsEdgeClip makes the
                    // rasterizer clip edges for faces that leave it horizontally.
                    if (xA >= 0 && xB >= 0 && xC >= 0 && xA <= width && xB <= width && xC <= width) {
                        faceNeedsEdgeClip[face] = false;
                    } else {
                        faceNeedsEdgeClip[face] = true;
                    }
                    // The bucket is the average vertexDepth plus depthOffset; a higher bucket is
                    // farther away.
                    bucket = (vertexDepth[a] + vertexDepth[b] + vertexDepth[c]) / 3 + depthOffset;
                    depthBuckets[bucket][depthBucketSizes[bucket]++] = face;
                }
            }
        }

        // Without priorities, buckets are drawn from the highest (farthest) down, a painter's
        // ordering.
        if (faceColorIndex == null) {
            for (bucket = depthBucketCount - 1; bucket >= 0; bucket--) {
                char size = depthBucketSizes[bucket];
                if (size > 0) {
                    char[] faces = depthBuckets[bucket];
                    for (int n = 0; n < size; n++) {
                        drawFace(faces[n]);
                    }
                }
            }
            return;
        }

        // The counters from the previous model are reset.
        for (int level = 0; level < 12; level++) {
            priorityCounts[level] = 0;
            priorityDepthTotals[level] = 0;
        }
        // The buckets are walked far to near, so each priority list ends up ordered far to near.
        for (bucket = depthBucketCount - 1; bucket >= 0; bucket--) {
            char size = depthBucketSizes[bucket];
            if (size > 0) {
                char[] faces = depthBuckets[bucket];
                for (int n = 0; n < size; n++) {
                    char face = faces[n];
                    // Priorities must stay within 0..11. Priorities 0..9 only add up their bucket
                    // depth, while 10 and 11 keep each face's own bucket in order so they can be
                    // merged by depth.
                    byte level = faceColorIndex[face];
                    int slot = priorityCounts[level]++;
                    priorityFaces[level][slot] = face;
                    if (level < 10) {
                        priorityDepthTotals[level] += bucket;
                    } else if (level == 10) {
                        priorityDepths[slot] = bucket;
                    } else {
                        priorityOrder[slot] = bucket;
                    }
                }
            }
        }

        // Each average is guarded against a zero count. For example, priorities 1 and 2 with
        // counts 2 and 1 and depth sums 30 and 12 give (30+12)/3 = 14.
        int avgDepth12 = 0;
        if (priorityCounts[1] > 0 || priorityCounts[2] > 0) {
            avgDepth12 = (priorityDepthTotals[1] + priorityDepthTotals[2]) / (priorityCounts[1] + priorityCounts[2]);
        }
        int avgDepth34 = 0;
        if (priorityCounts[3] > 0 || priorityCounts[4] > 0) {
            avgDepth34 = (priorityDepthTotals[3] + priorityDepthTotals[4]) / (priorityCounts[3] + priorityCounts[4]);
        }
        int avgDepth68 = 0;
        if (priorityCounts[6] > 0 || priorityCounts[8] > 0) {
            avgDepth68 = (priorityDepthTotals[6] + priorityDepthTotals[8]) / (priorityCounts[6] + priorityCounts[8]);
        }

        // Faces of priorities 10 and 11 are interleaved with the others by depth. Priority 10
        // faces are consumed before priority 11; if there are none, this switches straight to 11.
        int next = 0;
        // pending, pendingDepth, next and count form a cursor over priority 10 and then priority
        // 11 faces; nextDepth of -1000 means nothing is left.
        int count = priorityCounts[10];
        int[] pending = priorityFaces[10];
        int[] pendingDepth = priorityDepths;
        if (next == count) {
            next = 0;
            count = priorityCounts[11];
            pending = priorityFaces[11];
            pendingDepth = priorityOrder;
        }
        int nextDepth;
        if (next < count) {
            nextDepth = pendingDepth[next];
        } else {
            nextDepth = -1000;
        }

        // Levels 0..9 are drawn in level order, whatever their depth, each far to near.
        for (int level = 0; level < 10; level++) {
            // Pending priority 10 and 11 faces deeper than the priority 1 and 2 average are drawn
            // before priority 0. The same rule applies before 3 against 3 and 4, and before 5
            // against 6 and 8.
            while (level == 0 && nextDepth > avgDepth12 || level == 3 && nextDepth > avgDepth34
                    || level == 5 && nextDepth > avgDepth68) {
                drawFace(pending[next++]);
                // When priority 10 runs out, the cursor moves to priority 11; the pending check
                // stops it from restarting 11 once 11 itself is done.
                if (next == count && pending != priorityFaces[11]) {
                    next = 0;
                    count = priorityCounts[11];
                    pending = priorityFaces[11];
                    pendingDepth = priorityOrder;
                }
                if (next < count) {
                    nextDepth = pendingDepth[next];
                } else {
                    nextDepth = -1000;
                }
            }
            int levelCount = priorityCounts[level];
            int[] levelFaces = priorityFaces[level];
            for (int n = 0; n < levelCount; n++) {
                drawFace(levelFaces[n]);
            }
        }

        // Whatever remains of priorities 10 and 11 is drawn after priorities 0..9.
        while (nextDepth != -1000) {
            drawFace(pending[next++]);
            if (next == count && pending != priorityFaces[11]) {
                next = 0;
                pending = priorityFaces[11];
                count = priorityCounts[11];
                pendingDepth = priorityOrder;
            }
            if (next < count) {
                nextDepth = pendingDepth[next];
            } else {
                nextDepth = -1000;
            }
        }
    }

    /**
     * Cull the model against the view, optionally hit-test it against the mouse, then project and
     * draw it. pitch is the model's own yaw; the sin/cos pairs are the camera's pitch and yaw.
     */
    void drawRotatedModelCached(int pitch, int sinPitch, int cosPitch, int sinYaw, int cosYaw, int offsetX, int offsetY, int offsetZ, long id) {
        // Culling uses the cylinder bounds, and picking needs the box for this yaw.
        if (boundState != 1) computeBounds();
        computeBounds2(pitch);
        // The offset is rotated by the camera yaw to get its depth, then by the camera pitch to
        // get its depth after pitch.
        int rotZ = offsetZ * cosYaw - offsetX * sinYaw >> 16;
        int depth = offsetY * sinPitch + rotZ * cosPitch >> 16;
        // The radius's contribution to depth after pitch.
        int pitchRadius = radius * cosPitch >> 16;
        int depthFar = depth + pitchRadius;
        // Nothing is drawn unless the farthest point of the bounding cylinder is more than 50 units
        // in front of the camera and its centre is nearer than the far plane.
        if (depthFar <= 50 || depth >= Viewport.getFarDistance()) return;
        // Horizontal screen offset of the model centre after camera yaw.
        int sideX = offsetZ * sinYaw + offsetX * cosYaw >> 16;
        // Each of the four edge tests divides by depthFar, the deepest depth. If any test trips,
        // the method returns without projecting a vertex.
        int leftNum = (sideX - radius) * Rasterizer.getZoom();
        if (leftNum / depthFar >= Rasterizer.getClipRight()) return;
        int rightNum = (sideX + radius) * Rasterizer.getZoom();
        if (rightNum / depthFar <= Rasterizer.getClipLeft()) return;
        // Vertical offset after pitch; the bottom and top bounds add the cylinder's reach below
        // and above the origin.
        int sideY = offsetY * cosPitch - rotZ * sinPitch >> 16;
        int radiusY = radius * sinPitch >> 16;
        int bottomNum = (sideY + (radiusY + (extent * cosPitch >> 16))) * Rasterizer.getZoom();
        if (bottomNum / depthFar <= Rasterizer.getClipTop()) return;
        int topNum = (sideY - (radiusY + (maxHeight * -1363658001 * cosPitch >> 16))) * Rasterizer.getZoom();
        if (topNum / depthFar >= Rasterizer.getClipBottom()) return;
        // How far the nearest part of the model may be in front of its centre.
        int depthSpread = pitchRadius + (maxHeight * -1363658001 * sinPitch >> 16);
        boolean anyNear = false;
        // When the nearest part may be within 50, camera positions are kept so near faces can be
        // clipped; textured models also need them for mapping.
        boolean keepView = depth - depthSpread <= 50 || faceTexture != null;
        int mouseX = EntityManager.getLocalIndex(585853899);
        int mouseY = ViewMatrix.originZ * 1688319745;
        boolean hovered = ViewMatrix.isActive();
        // A model is pickable only with a nonzero id whose bit 16 is clear.
        boolean pickable = 0L != id && (int) (id >>> 16 & 1L) != 1;
        boolean recordFlag = false;
        if (pickable && hovered) {
            boolean picked = false;
            // With sortEnabled set, picking tests the mouse ray segment against the rotated box.
            // Otherwise it tests the mouse point against a projected screen rectangle.
            if (sortEnabled) {
                if (ViewMatrix.isActive()) {
                    ItemListener.drawMinimap(sinPitch, cosPitch, sinYaw, cosYaw, (byte) -82);
                    BoundingBox2 box = findBounds(pitch);
                    int boxX = offsetX + box.offsetX * -999433467;
                    int boxY = box.offsetY * -1443786081 + offsetY;
                    int boxZ = -1400987047 * box.offsetZ + offsetZ;
                    int halfX = -1660098557 * box.halfWidth;
                    int halfY = box.halfHeight * -816988281;
                    int halfZ = box.halfDepth * 1447957023;
                    int deltaX = ViewMatrix.centerX * -1882311153 - boxX;
                    int deltaY = -1458099025 * ViewMatrix.centerY - boxY;
                    int deltaZ = CounterEffect.instanceCount * 875404857 - boxZ;
                    // Separating-axis test of the mouse ray segment against the box.
                    if (Math.abs(deltaX) > halfX + RegionLoader.absDeltaX * 1399333337) {
                        picked = false;
                    } else if (Math.abs(deltaY) > halfY + -242649963 * TimeComparator.sortCounter) {
                        picked = false;
                    } else if (Math.abs(deltaZ) > halfZ + ActorComparator.sortCounter * -2006159767) {
                        picked = false;
                    } else if (Math.abs(-1791953063 * ValueAdapter.instanceCounter * deltaZ - -300118987 * CollisionMap2.instanceCount * deltaY)
                            > ActorComparator.sortCounter * -2006159767 * halfY + halfZ * (-242649963 * TimeComparator.sortCounter)) {
                        picked = false;
                    } else if (Math.abs(-300118987 * CollisionMap2.instanceCount * deltaX - ViewMatrix.deltaX * 1552819489 * deltaZ)
                            > halfZ * (1399333337 * RegionLoader.absDeltaX) + -2006159767 * ActorComparator.sortCounter * halfX) {
                        picked = false;
                    } else if (Math.abs(ViewMatrix.deltaX * 1552819489 * deltaY - deltaX * (-1791953063 * ValueAdapter.instanceCounter))
                            > halfX * (-242649963 * TimeComparator.sortCounter) + RegionLoader.absDeltaX * 1399333337 * halfY) {
                        picked = false;
                    } else {
                        picked = true;
                    }
                }
            } else {
                // The near depth is clamped at 50 so the rectangle's divisions stay bounded.
                int nearDepth = depth - pitchRadius;
                if (nearDepth <= 50) nearDepth = 50;
                int minX;
                int maxX;
                // The widest screen extent comes from dividing each side by the near or far depth,
                // whichever pushes it farther from the centre.
                if (sideX > 0) {
                    minX = leftNum / depthFar;
                    maxX = rightNum / nearDepth;
                } else {
                    maxX = rightNum / depthFar;
                    minX = leftNum / nearDepth;
                }
                int minY;
                int maxY;
                if (sideY > 0) {
                    minY = topNum / depthFar;
                    maxY = bottomNum / nearDepth;
                } else {
                    maxY = bottomNum / depthFar;
                    minY = topNum / nearDepth;
                }
                int relX = mouseX - Rasterizer.getCenterX();
                int relY = mouseY - Rasterizer.getCenterY();
                // The mouse must lie strictly inside the rectangle, measured from the screen
                // centre.
                if (relX > minX && relX < maxX && relY > minY && relY < maxY) {
                    picked = true;
                }
            }
            if (picked) {
                // forceFlat models record the id from the bounds test alone; others pass
                // recordFlag so drawFaces records it only if a face lies under the mouse.
                if (forceFlat) {
                    ViewMatrix.entries[(ViewMatrix.entryCount += 667211495) * -1009263401 - 1] = id;
                } else {
                    recordFlag = true;
                }
            }
        }
        int centerScreenX = Rasterizer.getCenterX();
        int centerScreenY = Rasterizer.getCenterY();
        int sinSelf = 0;
        int cosSelf = 0;
        // This extra rotation in the x/z plane is skipped at 0.
        if (pitch != 0) {
            sinSelf = sineTable[pitch];
            cosSelf = cosineTable[pitch];
        }
        for (int v = 0; v < vertexCount; v++) {
            int x = vertexX[v];
            int y = vertexY[v];
            int z = vertexZ[v];
            int tmp;
            if (pitch != 0) {
                tmp = z * sinSelf + x * cosSelf >> 16;
                z = z * cosSelf - x * sinSelf >> 16;
                x = tmp;
            }
            x += offsetX;
            y += offsetY;
            z += offsetZ;
            // The camera yaw is applied before the camera pitch. The trig values are 16-bit fixed
            // point, so each product is shifted right by 16.
            tmp = z * sinYaw + x * cosYaw >> 16;
            z = z * cosYaw - x * sinYaw >> 16;
            x = tmp;
            tmp = y * cosPitch - z * sinPitch >> 16;
            z = y * sinPitch + z * cosPitch >> 16;
            y = tmp;
            // Any vertex nearer than 50 turns on near-face handling in drawFaces.
            anyNear |= projectVertex(v, x, y, z, depth, centerScreenX, centerScreenY, keepView);
        }
        try {
            // forceFlat also selects the wider 20-pixel hit margin.
            drawFaces(anyNear, recordFlag, forceFlat, id);
        } catch (Exception e) {
        }
    }

    /** Draw the model through a full transform matrix at the given yaw and position. */
    @Override
    void applyEffect(int pitch, Matrix4 base, int x, int y, int z, long id) {
        // Cylinder bounds set depthOffset and the bucket count, and the box for this yaw is cached
        // as in drawRotatedModelCached.
        if (boundState != 1) computeBounds();
        computeBounds2(pitch);
        Triplet pose = new Triplet();
        pose.head.setEuler(pitch * 0.0030679614F, 0.0F, 0.0F, 1013631898);
        pose.tail.set(1.0F, 1.0F, 1.0F, -223304683);
        pose.body.set(x, y, z, 232916155);
        // The matrix comes from a pool and is released after the vertices are transformed.
        Matrix4 transform = MapRegionBase.acquireFromPool(1672891412);
        transform.setFromTransform(pose, 1871949262);
        // The model's own pose is combined with the base transform, so one matrix takes each
        // vertex to camera space.
        transform.multiplyBy(base, 1178667793);
        // The depth of the model origin, from which every vertexDepth is measured.
        int depth = (int) transform.transformedZ(0.0F, 0.0F, 0.0F);
        boolean anyNear = false;
        // Here near clipping is judged with depthOffset instead of the rotated radius used by
        // drawRotatedModelCached.
        boolean keepView = depth - depthOffset <= 50 || faceTexture != null;
        int centerScreenX = Rasterizer.getCenterX();
        int centerScreenY = Rasterizer.getCenterY();
        for (int v = 0; v < vertexCount; v++) {
            // tempVector is a shared static buffer, so it is read at once, before the next vertex
            // overwrites it.
            transform.transformInto(vertexX[v], vertexY[v], vertexZ[v], tempVector, -2004997863);
            anyNear |= projectVertex(v, (int) tempVector[0], (int) tempVector[1], (int) tempVector[2], depth, centerScreenX, centerScreenY, keepView);
        }
        // No bounds test is done here; any pickable id with an active view lets drawFaces test the
        // faces against the mouse.
        boolean recordFlag = ViewMatrix.isActive() && id != 0L && (int) (id >>> 16 & 1L) != 1;
        pose.resetAll(-841889556);
        transform.release(-161623806);
        try {
            drawFaces(anyNear, recordFlag, forceFlat, id);
        } catch (Exception e) {
        }
    }

    /** Clip the face against the near plane and draw the resulting triangle or quad. */
    final void drawClippedFace(int face) {
        int centerScreenX = Rasterizer.getCenterX();
        int centerScreenY = Rasterizer.getCenterY();
        // count reaches 3 when one corner is in front (the corner plus two crossings) and 4 when
        // two are; a face with no corner in front gets none and is not drawn.
        int count = 0;
        int a = faceVertexA[face];
        int b = faceVertexB[face];
        int c = faceVertexC[face];
        int za = viewZ[a];
        int zb = viewZ[b];
        int zc = viewZ[c];
        if (faceAlpha2 == null) {
            Rasterizer.state.alpha = 0;
        } else {
            // Here alpha is the raw unsigned byte, so -1 gives 255.
            Rasterizer.state.alpha = faceAlpha2[face] & 0xff;
        }
        // Corners are visited a, b, c, and each emits itself when in front or the crossings toward
        // its in-front neighbours, keeping the face's winding.
        if (za >= 50) {
            clippedX[count] = projectedX[a];
            clippedY[count] = projectedY[a];
            clippedZ[count] = projectedZ[a];
            clippedColor[count++] = faceColor[face];
        } else {
            int vx = viewX[a];
            int vy = viewY[a];
            int color = faceColor[face];
            if (zc >= 50) {
                // t is the fraction along the edge from a to c at which z reaches 50, with 16
                // fractional bits. For za = 20 and zc = 80 the fraction is 30 / 60, one half.
                int t = (50 - za) * lookupTable[zc - za];
                // A crossing point lies at z = 50, so it is projected by dividing by 50 and given
                // NEAR_PLANE_SCALE.
                clippedX[count] = centerScreenX + (vx + ((viewX[c] - vx) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedY[count] = centerScreenY + (vy + ((viewY[c] - vy) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedZ[count] = NEAR_PLANE_SCALE;
                // The colour is blended with the same fraction as the position, from this corner's
                // colour toward the neighbour's.
                clippedColor[count++] = color + ((faceType[face] - color) * t >> 16);
            }
            if (zb >= 50) {
                int t = (50 - za) * lookupTable[zb - za];
                clippedX[count] = centerScreenX + (vx + ((viewX[b] - vx) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedY[count] = centerScreenY + (vy + ((viewY[b] - vy) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedZ[count] = NEAR_PLANE_SCALE;
                clippedColor[count++] = color + ((faceAlpha[face] - color) * t >> 16);
            }
        }
        if (zb >= 50) {
            clippedX[count] = projectedX[b];
            clippedY[count] = projectedY[b];
            clippedZ[count] = projectedZ[b];
            clippedColor[count++] = faceAlpha[face];
        } else {
            int vx = viewX[b];
            int vy = viewY[b];
            int color = faceAlpha[face];
            if (za >= 50) {
                // As for corner a, with b as the near corner and a then c as the far ones.
                int t = (50 - zb) * lookupTable[za - zb];
                clippedX[count] = centerScreenX + (vx + ((viewX[a] - vx) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedY[count] = centerScreenY + (vy + ((viewY[a] - vy) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedZ[count] = NEAR_PLANE_SCALE;
                clippedColor[count++] = color + ((faceColor[face] - color) * t >> 16);
            }
            if (zc >= 50) {
                int t = (50 - zb) * lookupTable[zc - zb];
                clippedX[count] = centerScreenX + (vx + ((viewX[c] - vx) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedY[count] = centerScreenY + (vy + ((viewY[c] - vy) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedZ[count] = NEAR_PLANE_SCALE;
                clippedColor[count++] = color + ((faceType[face] - color) * t >> 16);
            }
        }
        if (zc >= 50) {
            clippedX[count] = projectedX[c];
            clippedY[count] = projectedY[c];
            clippedZ[count] = projectedZ[c];
            clippedColor[count++] = faceType[face];
        } else {
            int vx = viewX[c];
            int vy = viewY[c];
            int color = faceType[face];
            if (zb >= 50) {
                // As before, with c as the near corner and b then a as the far ones.
                int t = (50 - zc) * lookupTable[zb - zc];
                clippedX[count] = centerScreenX + (vx + ((viewX[b] - vx) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedY[count] = centerScreenY + (vy + ((viewY[b] - vy) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedZ[count] = NEAR_PLANE_SCALE;
                clippedColor[count++] = color + ((faceAlpha[face] - color) * t >> 16);
            }
            if (za >= 50) {
                int t = (50 - zc) * lookupTable[za - zc];
                clippedX[count] = centerScreenX + (vx + ((viewX[a] - vx) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedY[count] = centerScreenY + (vy + ((viewY[a] - vy) * t >> 16)) * Rasterizer.getZoom() / 50;
                clippedZ[count] = NEAR_PLANE_SCALE;
                clippedColor[count++] = color + ((faceColor[face] - color) * t >> 16);
            }
        }
        int x0 = clippedX[0];
        int x1 = clippedX[1];
        int x2 = clippedX[2];
        int y0 = clippedY[0];
        int y1 = clippedY[1];
        int y2 = clippedY[2];
        float d0 = clippedZ[0];
        float d1 = clippedZ[1];
        float d2 = clippedZ[2];
        // The rasterizer state is shared by all faces, so the flag is reset here.
        Rasterizer.state.clipEdges = false;
        int width = Rasterizer.getWidth();
        // A triangle after clipping goes through the normal drawTriangle path.
        if (count == 3) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > width || x1 > width || x2 > width) {
                Rasterizer.state.clipEdges = true;
            }
            drawTriangle(face, x0, x1, x2, y0, y1, y2, d0, d1, d2, clippedColor[0], clippedColor[1], clippedColor[2]);
        }
        // A quad is split into the triangles (0, 1, 2) and (0, 2, 3).
        if (count == 4) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > width || x1 > width || x2 > width || clippedX[3] < 0 || clippedX[3] > width) {
                Rasterizer.state.clipEdges = true;
            }
            // Texture placement uses the unclipped corners' camera positions, so both halves map
            // the same texture plane.
            if (faceTexture != null && faceTexture[face] != -1) {
                int texA;
                int texB;
                int texC;
                if (faceAltIndex != null && faceAltIndex[face] != -1) {
                    int mapping = faceAltIndex[face] & 0xff;
                    texA = altVertexA[mapping];
                    texB = altVertexB[mapping];
                    texC = altVertexC[mapping];
                } else {
                    texA = a;
                    texB = b;
                    texC = c;
                }
                short texture = faceTexture[face];
                // A faceType of -1 marks a flat face, so faceColor is used at every corner.
                if (faceType[face] == -1) {
                    Rasterizer.drawTexturedTriangle(x0, x1, x2, y0, y1, y2, d0, d1, d2, faceColor[face], faceColor[face], faceColor[face],
                            viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], texture);
                    Rasterizer.drawTexturedTriangle(x0, x2, clippedX[3], y0, y2, clippedY[3], d0, d2, clippedZ[3], faceColor[face], faceColor[face], faceColor[face],
                            viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], texture);
                } else {
                    Rasterizer.drawTexturedTriangle(x0, x1, x2, y0, y1, y2, d0, d1, d2, clippedColor[0], clippedColor[1], clippedColor[2],
                            viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], texture);
                    Rasterizer.drawTexturedTriangle(x0, x2, clippedX[3], y0, y2, clippedY[3], d0, d2, clippedZ[3], clippedColor[0], clippedColor[2], clippedColor[3],
                            viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], texture);
                }
            } else {
                boolean tinted = hasTint(face);
                // Untextured flat faces look faceColor up in colorPalette.
                if (faceType[face] == -1 && tinted) {
                    int rgb = colorPalette[faceColor[face]];
                    Rasterizer.drawFlatTintedTriangle(x0, x1, x2, y0, y1, y2, d0, d1, d2, rgb, tintHue, tintSaturation, tintLuminance, animFlag);
                    Rasterizer.drawFlatTintedTriangle(x0, x2, clippedX[3], y0, y2, clippedY[3], d0, d2, clippedZ[3], rgb, tintHue, tintSaturation, tintLuminance, animFlag);
                } else if (faceType[face] == -1) {
                    int rgb = colorPalette[faceColor[face]];
                    Rasterizer.drawFlatTriangle(x0, x1, x2, y0, y1, y2, d0, d1, d2, rgb);
                    Rasterizer.drawFlatTriangle(x0, x2, clippedX[3], y0, y2, clippedY[3], d0, d2, clippedZ[3], rgb);
                } else if (tinted) {
                    Rasterizer.drawShadedTintedTriangle(x0, x1, x2, y0, y1, y2, d0, d1, d2, clippedColor[0], clippedColor[1], clippedColor[2], tintHue, tintSaturation, tintLuminance, animFlag);
                    Rasterizer.drawShadedTintedTriangle(x0, x2, clippedX[3], y0, y2, clippedY[3], d0, d2, clippedZ[3], clippedColor[0], clippedColor[2], clippedColor[3], tintHue, tintSaturation, tintLuminance, animFlag);
                } else {
                    Rasterizer.drawShadedTriangle(x0, x1, x2, y0, y1, y2, d0, d1, d2, clippedColor[0], clippedColor[1], clippedColor[2]);
                    Rasterizer.drawShadedTriangle(x0, x2, clippedX[3], y0, y2, clippedY[3], d0, d2, clippedZ[3], clippedColor[0], clippedColor[2], clippedColor[3]);
                }
            }
        }
    }
}
