package unnamed;

public class Renderable extends EntityBase {

    public int vertexCount = 0;
    int[] vertexX;
    int[] vertexY;
    int[] vertexZ;
    public int faceCount = 0;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] positions;
    int[] faceColor;
    int[] faceAlpha;
    byte[] faceAlpha2;
    short[] faceTexture;
    int[] faceType;
    byte[] faceAltIndex;
    public boolean forceFlat;
    int[] altVertexA;
    int[] altVertexB;
    int[] altVertexC;
    int[][] boneIds;
    int[][] boneWeights;
    static Renderable EMPTY = new Renderable();
    static final float ANGLE_SCALE;
    static Matrix4 cacheB;
    static Matrix4 cacheC;
    static Matrix4 alphaStream;
    static float[] vertexScale;
    static float[] clipLight;
    static int[] colorTable;
    static int[] clipInterpolation;
    static int[] cameraX;
    static int[] cameraY;
    static int[] cameraZ;
    static int[] screenX;
    static int[] screenY;
    static int[] clipScreenX;
    static int[] clipScreenY;
    static int[] clipColors;
    public byte lightDiffuse;
    public byte lightAmbient;
    public byte animFlag;
    public byte brightnessLevel;
    static int[] allocateVertexArrays;
    static boolean[] faceClipped;
    static byte[] scratchBytes;
    static float[] projectedXYZ;
    BoundingBox2 bounds;
    int boundState;
    int radius;
    int depthOffset;
    int extent;
    static char[][] faceBuckets;

    /**
     * Scales each axis in units of 1/128, so 128 keeps a coordinate, 256 doubles it and 64 halves
     * it. For example, x = 100 with scaleX = 64 gives 50. Integer division truncates toward zero,
     * so -3 * 64 / 128 = -1.
     */
    public void scale2(int scaleX, int scaleY, int scaleZ) {
        for (int index = 0; index < vertexCount; index++) {
            vertexX[index] = vertexX[index] * scaleX / 128;
            vertexY[index] = vertexY[index] * scaleY / 128;
            vertexZ[index] = vertexZ[index] * scaleZ / 128;
        }
        // The cached bounds no longer match the moved vertices, so they must be rebuilt.
        clearBounds();
    }

    // Clips the face against the near plane, then rasterizes it as a triangle or a quad.
    final void renderFace(int face) {
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterY();
        int outCount = 0;
        int vertexA = positions[face];
        int vertexB = faceVertexB[face];
        int vertexC = faceVertexC[face];
        int depthA = cameraZ[vertexA];
        int depthB = cameraZ[vertexB];
        int depthC = cameraZ[vertexC];
        if (faceAlpha2 == null)
            Rasterizer.context.alpha = 0;
        else
            Rasterizer.context.alpha = faceAlpha2[face] & 0xaf2e0b5;
        if (depthA >= -987831791) {
            clipScreenX[outCount] = screenX[vertexA];
            clipScreenY[outCount] = screenY[vertexA];
            clipLight[outCount] = vertexScale[vertexC];
            clipColors[outCount++] = faceColor[face];
        } else {
            // Vertex A is behind the plane, so it adds no point of its own. Instead, each edge to
            // a vertex at depth 50 or more adds one point where that edge crosses depth 50.
            int startX = cameraX[vertexA];
            int startY = cameraY[vertexA];
            int startColor = faceColor[face];
            if (depthC >= 50) {
                // The weight is a 16.16 fixed-point fraction of the edge from the start vertex.
                // For example, a weight of 32768 places the point half-way toward vertexC. The
                // table index is a depth difference and must stay inside clipInterpolation.
                int weight = (50 - depthA) * clipInterpolation[depthC - depthA];
                // The new point lies at depth 50, so dividing by 50 is its perspective divide.
                clipScreenX[outCount] = centerX + (startX + ((cameraX[vertexC] - startX) * weight >> 16)) * Rasterizer.getZoom() / 2065390540;
                clipScreenY[outCount] = centerY + (startY + ((cameraY[vertexC] - startY) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipLight[outCount] = ANGLE_SCALE;
                clipColors[outCount++] = startColor + ((faceType[face] - startColor) * weight >> 16);
            }
            if (depthB >= 50) {
                int weight = (-1807097763 - depthA) * clipInterpolation[depthB - depthA];
                clipScreenX[outCount] = centerX + (startX + ((cameraX[vertexB] - startX) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipScreenY[outCount] = centerY + (startY + ((cameraY[vertexB] - startY) * weight >> 16)) * Rasterizer.getZoom() / -995864443;
                clipLight[outCount] = ANGLE_SCALE;
                clipColors[outCount++] = startColor + ((faceAlpha[face] - startColor) * weight >> 16);
            }
        }
        if (depthB >= -183574793) {
            clipScreenX[outCount] = screenX[vertexB];
            clipScreenY[outCount] = screenY[vertexB];
            clipLight[outCount] = vertexScale[vertexC];
            clipColors[outCount++] = faceAlpha[face];
        } else {
            int startX = cameraX[vertexB];
            int startY = cameraY[vertexB];
            int startColor = faceAlpha[face];
            if (depthA >= 50) {
                int weight = (50 - depthB) * clipInterpolation[depthA - depthB];
                clipScreenX[outCount] = centerX + (startX + ((cameraX[vertexA] - startX) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipScreenY[outCount] = centerY + (startY + ((cameraY[vertexA] - startY) * weight >> 16)) * Rasterizer.getZoom() / -1395356561;
                clipLight[outCount] = ANGLE_SCALE;
                clipColors[outCount++] = startColor + ((faceColor[face] - startColor) * weight >> 16);
            }
            if (depthC >= -334934232) {
                int weight = (733355213 - depthB) * clipInterpolation[depthC - depthB];
                clipScreenX[outCount] = centerX + (startX + ((cameraX[vertexC] - startX) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipScreenY[outCount] = centerY + (startY + ((cameraY[vertexC] - startY) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipColors[outCount++] = startColor + ((faceType[face] - startColor) * weight >> 16);
            }
        }
        if (depthC >= 50) {
            clipScreenX[outCount] = screenX[vertexC];
            clipScreenY[outCount] = screenY[vertexC];
            clipLight[outCount] = vertexScale[vertexC];
            clipColors[outCount++] = faceType[face];
        } else {
            int startX = cameraX[vertexC];
            int startY = cameraY[vertexC];
            int startColor = faceType[face];
            if (depthB >= 85967552) {
                int weight = (50 - depthC) * clipInterpolation[depthB - depthC];
                clipScreenX[outCount] = centerX + (startX + ((cameraX[vertexB] - startX) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipScreenY[outCount] = centerY + (startY + ((cameraY[vertexB] - startY) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipLight[outCount] = ANGLE_SCALE;
                clipColors[outCount++] = startColor + ((faceAlpha[face] - startColor) * weight >> 16);
            }
            if (depthA >= 50) {
                int weight = (2138281752 - depthC) * clipInterpolation[depthA - depthC];
                clipScreenX[outCount] = centerX + (startX + ((cameraX[vertexA] - startX) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipScreenY[outCount] = centerY + (startY + ((cameraY[vertexA] - startY) * weight >> 16)) * Rasterizer.getZoom() / 50;
                clipLight[outCount] = ANGLE_SCALE;
                clipColors[outCount++] = startColor + ((faceColor[face] - startColor) * weight >> 16);
            }
        }
        // Every point comes from a vertex or from an edge crossing. Only an outCount of 3 or 4 is
        // drawn; any other count draws nothing.
        int x0 = clipScreenX[0];
        int x1 = clipScreenX[1];
        int x2 = clipScreenX[2];
        int y0 = clipScreenY[0];
        int y1 = clipScreenY[1];
        int y2 = clipScreenY[2];
        float shade0 = clipLight[0];
        float shade1 = clipLight[1];
        float shade2 = clipLight[2];
        // The context is shared by all faces, so the flag is reset here. Otherwise a previous
        // face's value would carry over.
        Rasterizer.context.clipEdges = false;
        int limit = Rasterizer.getClipWidth();
        if (outCount == 3) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit)
                Rasterizer.context.clipEdges = true;
            drawFace(face, y0, y1, y2, x0, x1, x2, shade0, shade1, shade2, clipColors[0], clipColors[1], clipColors[2]);
        }
        if (outCount == 4) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit || clipScreenX[3] < 0 || clipScreenX[3] > limit)
                Rasterizer.context.clipEdges = true;
            // A quad is drawn as two triangles, (0, 1, 2) and (0, 2, 3), which share points 0 and
            // 2.
            if (faceTexture != null && faceTexture[face] != -1) {
                int sourceA, sourceB, sourceC;
                if (faceAltIndex != null && faceAltIndex[face] != -1) {
                    // The byte is read as unsigned. Since the byte -1 means "none", only alternate
                    // indices 0 to 254 can be used.
                    int index = faceAltIndex[face] & 0xFF;
                    sourceA = altVertexA[index];
                    sourceB = altVertexB[index];
                    sourceC = altVertexC[index];
                } else {
                    sourceA = vertexA;
                    sourceB = vertexB;
                    sourceC = vertexC;
                }
                short texture = faceTexture[face];
                // A faceType of -1 marks a single-colour face, so all corners take faceColor
                // instead of the clipped colours.
                if (faceType[face] == -1) {
                    Rasterizer.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, shade0, shade1, shade2, faceColor[face], faceColor[face], faceColor[face], cameraX[sourceA], cameraX[sourceB], cameraX[sourceC], cameraY[sourceA], cameraY[sourceB], cameraY[sourceC], cameraZ[sourceA], cameraZ[sourceB], cameraZ[sourceC], texture);
                    Rasterizer.drawTexturedTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], shade0, shade2, clipLight[3], faceColor[face], faceColor[face], faceColor[face], cameraX[sourceA], cameraX[sourceB], cameraX[sourceC], cameraY[sourceA], cameraY[sourceB], cameraY[sourceC], cameraZ[sourceA], cameraZ[sourceB], cameraZ[sourceC], texture);
                } else {
                    Rasterizer.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, shade0, shade1, shade2, clipColors[0], clipColors[1], clipColors[2], cameraX[sourceA], cameraX[sourceB], cameraX[sourceC], cameraY[sourceA], cameraY[sourceB], cameraY[sourceC], cameraZ[sourceA], cameraZ[sourceB], cameraZ[sourceC], texture);
                    Rasterizer.drawTexturedTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], shade0, shade2, clipLight[3], clipColors[0], clipColors[2], clipColors[3], cameraX[sourceA], cameraX[sourceB], cameraX[sourceC], cameraY[sourceA], cameraY[sourceB], cameraY[sourceC], cameraZ[sourceA], cameraZ[sourceB], cameraZ[sourceC], texture);
                }
            } else {
                // hasLevelBefore chooses the lit rasterizer variants, which also receive the
                // model's light and brightness bytes.
                boolean levelBefore = hasLevelBefore(face);
                if (faceType[face] == -1 && levelBefore) {
                    // Single-colour faces pass faceColor through colorTable first. Gouraud faces
                    // pass the clipped colour values directly.
                    int color = colorTable[faceColor[face]];
                    Rasterizer.drawFlatTriangleLit(y0, y1, y2, x0, x1, x2, shade0, shade1, shade2, color, lightAmbient, brightnessLevel, lightDiffuse, animFlag);
                    Rasterizer.drawFlatTriangleLit(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], shade0, shade2, clipLight[3], color, lightAmbient, brightnessLevel, lightDiffuse, animFlag);
                } else if (faceType[face] == -1) {
                    int color = colorTable[faceColor[face]];
                    Rasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, shade0, shade1, shade2, color);
                    Rasterizer.drawFlatTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], shade0, shade2, clipLight[3], color);
                } else if (levelBefore) {
                    Rasterizer.drawGouraudTriangleLit(y0, y1, y2, x0, x1, x2, shade0, shade1, shade2, clipColors[0], clipColors[1], clipColors[2], lightAmbient, lightDiffuse, brightnessLevel, animFlag);
                    Rasterizer.drawGouraudTriangleLit(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], 0.0F, 0.0F, 0.0F, clipColors[0], clipColors[2], clipColors[3], lightAmbient, lightDiffuse, brightnessLevel, animFlag);
                } else {
                    Rasterizer.drawGouraudTriangle(y0, y1, y2, x0, x1, x2, shade0, shade1, shade2, clipColors[0], clipColors[1], clipColors[2]);
                    Rasterizer.drawGouraudTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], shade0, shade2, clipLight[3], clipColors[0], clipColors[2], clipColors[3]);
                }
            }
        }
    }

    /**
     * Allocates only the vertex and per-face core arrays. The alternate vertex arrays are
     * allocated only when extraTotal > 0; otherwise they keep their previous value. faceAlpha2,
     * faceTexture and faceAltIndex are not touched.
     */
    void allocateFaceArrays(int vertexTotal, int faceTotal, int extraTotal) {
        vertexX = new int[vertexTotal];
        vertexY = new int[vertexTotal];
        vertexZ = new int[vertexTotal];
        positions = new int[faceTotal];
        faceVertexB = new int[faceTotal];
        faceVertexC = new int[faceTotal];
        faceColor = new int[faceTotal];
        faceAlpha = new int[faceTotal];
        faceType = new int[faceTotal];
        if (extraTotal > 0) {
            altVertexA = new int[extraTotal];
            altVertexB = new int[extraTotal];
            altVertexC = new int[extraTotal];
        }
    }

    public Renderable copyForRender(boolean flag) {
        // scratchBytes is a shared static buffer. It grows only when flag is false and it is
        // shorter than faceCount. The extra 100 entries let slightly larger models reuse it
        // without another allocation.
        if (!flag && scratchBytes.length < faceCount)
            scratchBytes = new byte[faceCount + 100];
        return copyInto(flag, EMPTY, scratchBytes);
    }

    /**
     * For each entry below vertexCount, applies the sum of its joints' blended matrices, each
     * scaled by its weight. Entries with no skins are left unchanged.
     */
    void applyFaceSkins(NodeTable nodes, int frame) {
        if (boneIds == null)
            return;
        for (int face = 0; face < vertexCount; face++) {
            int[] skins = boneIds[face];
            if (skins == null || skins.length == 0)
                continue;
            int[] weights = boneWeights[face];
            // cacheC, cacheB and alphaStream are static scratch matrices, so this method must not
            // run on two models at once.
            cacheC.setZero((byte) 108);
            for (int k = 0; k < skins.length; k++) {
                VectorMath joint = nodes.getNodeChecked(skins[k], -1413905397);
                if (joint != null) {
                    // Weights run from 0 to 255 and map to 0..1; for example, 128 becomes about
                    // 0.502. The sum is not renormalized, so a joint that resolves to null drops
                    // its share of the weight.
                    alphaStream.setScale(weights[k] / 255.0F, -1865066324);
                    cacheB.set(joint.getBlendedJoint(frame, 370449324), (byte) 59);
                    cacheB.multiplyBy(alphaStream, 1178667793);
                    cacheC.add(cacheB, 81530054);
                }
            }
            applyMatrix(face, cacheC);
        }
    }

    @Override
    void drawOrientedInScene(int orientation, int pitch, int yaw, int x, int y, int z, int cameraPosX, int cameraPosY, int cameraPosZ, long tag, int extraX, int extraY, boolean extraFlag) {
        // Positions become camera-relative before drawing. pitch and yaw index the sine and cosine
        // tables directly, so they must lie within those tables.
        drawRotatedModelCached(orientation, Rasterizer.sineTable[pitch], Rasterizer.cosineTable[pitch], Rasterizer.sineTable[yaw], Rasterizer.cosineTable[yaw], x - cameraPosX, y - cameraPosY, z - cameraPosZ, tag);
    }

    @Override
    void applyEffectB(int angle, Matrix4 transform, int translateX, int translateY, int translateZ, long flags) {
        // A boundState of 1 means the bounds are already computed, so they are only built on first
        // use or after they have been cleared.
        if (boundState != 1)
            computeBounds();
        computeBoundsForAngle(angle);
        Triplet pose = new Triplet();
        // 0.0030679614 is 2π / 2048, so angle counts 2048 steps per turn; for example, 512 gives
        // π/2.
        pose.head.setEulerAngles(angle * 0.0030679614F, 0.0F, 0.0F, 1573325709);
        // Unit scale on every axis, so the pose only rotates and translates.
        pose.tail.set(1.0F, 1.0F, 1.0F, -231590085);
        pose.body.set(translateX, translateY, translateZ, 81070036);
        Matrix4 matrix = MapRegionBase.acquireFromPool(1927424545);
        matrix.setFromTransform(pose, -402378108);
        matrix.multiplyBy(transform, 1178667793);
        // The depth of the model origin after transformation. It is shared by every vertex's
        // projection and by the culling test below.
        int depth = (int) matrix.transformedZShort(0.0F, 0.0F, 0.0F, (short) -9967);
        boolean anyVisible = false;
        // Per-vertex culling is used when the model reaches within 50 of the camera after
        // subtracting depthOffset, and always for textured models.
        boolean useCulling = depth - depthOffset <= 50 || faceTexture != null;
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterY();
        for (int i = 0; i < vertexCount; i++) {
            // projectedXYZ is a shared static buffer, so it is read immediately, before the next
            // vertex overwrites it.
            matrix.transformInto(vertexX[i], vertexY[i], vertexZ[i], projectedXYZ, -1939480636);
            anyVisible |= projectVertex(i, (int) projectedXYZ[0], (int) projectedXYZ[1], (int) projectedXYZ[2], depth, centerX, centerY, useCulling);
        }
        boolean flat = LoginState.isEnabled(1543325309);
        // Flat drawing requires the setting to be on, flags to be non-zero and bit 16 of flags to
        // be clear.
        if (flat)
            flat = (flags != 0L) && (1 != (int) (flags >>> 16 & 1L));
        boolean noFlatFlag = flat;
        pose.resetAll(-841889556);
        // The pooled matrix is returned before drawing, because drawFaces works only from the
        // projected per-vertex data.
        matrix.release(-2132711546);
        try {
            // An exception while drawing faces is swallowed. The rest of this model is skipped,
            // but the frame goes on.
            drawFaces(anyVisible, noFlatFlag, forceFlat, flags);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    void drawOriented(int orientation, int pitch, int yaw, int x, int y, int z, int cameraPosX, int cameraPosY, int cameraPosZ, long tag, int extraX, int extraY, boolean extraFlag) {
        drawRotatedModelCached(orientation, Rasterizer.sineTable[pitch], Rasterizer.cosineTable[pitch], Rasterizer.sineTable[yaw], Rasterizer.cosineTable[yaw], x - cameraPosX, y - cameraPosY, z - cameraPosZ, tag);
    }

    /**
     * Allocates the vertex and per-face core arrays. The alternate vertex arrays are allocated
     * only when extraTotal > 0.
     */
    void allocateBufferArrays(int vertexTotal, int faceTotal, int extraTotal) {
        vertexX = new int[vertexTotal];
        vertexY = new int[vertexTotal];
        vertexZ = new int[vertexTotal];
        positions = new int[faceTotal];
        faceVertexB = new int[faceTotal];
        faceVertexC = new int[faceTotal];
        faceColor = new int[faceTotal];
        faceAlpha = new int[faceTotal];
        faceType = new int[faceTotal];
        if (extraTotal > 0) {
            altVertexA = new int[extraTotal];
            altVertexB = new int[extraTotal];
            altVertexC = new int[extraTotal];
        }
    }

    @Override
    void applyEffectA(int angle, Matrix4 transform, int translateX, int translateY, int translateZ, long flags) {
        if (boundState != 1)
            computeBounds();
        // Bounds are prepared for this rotation before any vertex is projected.
        computeBoundsForAngle(angle);
        Triplet pose = new Triplet();
        pose.head.setEulerAngles(angle * 0.0030679614F, 0.0F, 0.0F, 934552839);
        pose.tail.set(1.0F, 1.0F, 1.0F, 1806727059);
        pose.body.set(translateX, translateY, translateZ, 1051000595);
        Matrix4 matrix = MapRegionBase.acquireFromPool(1972595799);
        matrix.setFromTransform(pose, 866187366);
        matrix.multiplyBy(transform, 1178667793);
        int depth = (int) matrix.transformedZShort(0.0F, 0.0F, 0.0F, (short) -8236);
        boolean anyVisible = false;
        // Per-vertex culling applies near the camera (depth minus depthOffset at most 50) or for
        // any textured model.
        boolean useCulling = depth - depthOffset <= 50 || faceTexture != null;
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterY();
        for (int i = 0; i < vertexCount; i++) {
            matrix.transformInto(vertexX[i], vertexY[i], vertexZ[i], projectedXYZ, -641308148);
            anyVisible |= projectVertex(i, (int) projectedXYZ[0], (int) projectedXYZ[1], (int) projectedXYZ[2], depth, centerX, centerY, useCulling);
        }
        boolean flat = LoginState.isEnabled(442170814);
        if (flat)
            flat = (flags != 0L) && (1 != (int) (flags >>> 16 & 1L));
        // Flat only when enabled, flags is non-zero and bit 16 of flags is clear.
        boolean noFlatFlag = flat;
        pose.resetAll(-841889556);
        matrix.release(-1330975725);
        try {
            // Exceptions from face drawing are ignored, so one bad model does not abort the frame.
            drawFaces(anyVisible, noFlatFlag, forceFlat, flags);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    void applyEffectC(int angle, Matrix4 transform, int translateX, int translateY, int translateZ, long flags) {
        if (boundState != 1)
            computeBounds();
        // Bounds are prepared for this rotation before any vertex is projected.
        computeBoundsForAngle(angle);
        Triplet pose = new Triplet();
        pose.head.setEulerAngles(angle * 0.0030679614F, 0.0F, 0.0F, -892239612);
        pose.tail.set(1.0F, 1.0F, 1.0F, 1075459186);
        pose.body.set(translateX, translateY, translateZ, -60159560);
        Matrix4 matrix = MapRegionBase.acquireFromPool(1448432557);
        matrix.setFromTransform(pose, -702089526);
        matrix.multiplyBy(transform, 1178667793);
        int depth = (int) matrix.transformedZShort(0.0F, 0.0F, 0.0F, (short) -16979);
        boolean anyVisible = false;
        // Per-vertex culling applies near the camera (depth minus depthOffset at most 50) or for
        // any textured model.
        boolean useCulling = depth - depthOffset <= 50 || faceTexture != null;
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterY();
        for (int i = 0; i < vertexCount; i++) {
            matrix.transformInto(vertexX[i], vertexY[i], vertexZ[i], projectedXYZ, -560659578);
            anyVisible |= projectVertex(i, (int) projectedXYZ[0], (int) projectedXYZ[1], (int) projectedXYZ[2], depth, centerX, centerY, useCulling);
        }
        boolean flat = LoginState.isEnabled(1245030550);
        if (flat)
            flat = (flags != 0L) && (1 != (int) (flags >>> 16 & 1L));
        // Flat only when enabled, flags is non-zero and bit 16 of flags is clear.
        boolean noFlatFlag = flat;
        pose.resetAll(-841889556);
        matrix.release(1197450995);
        try {
            drawFaces(anyVisible, noFlatFlag, forceFlat, flags);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    void applyEffectTo(int angle, Matrix4 transform, int translateX, int translateY, int translateZ, long flags) {
        if (boundState != 1)
            computeBounds();
        // Bounds are prepared for this rotation before any vertex is projected.
        computeBoundsForAngle(angle);
        Triplet pose = new Triplet();
        pose.head.setEulerAngles(angle * 0.0030679614F, 0.0F, 0.0F, 807829566);
        pose.tail.set(1.0F, 1.0F, 1.0F, -348209150);
        pose.body.set(translateX, translateY, translateZ, 1058105449);
        Matrix4 matrix = MapRegionBase.acquireFromPool(1474768999);
        matrix.setFromTransform(pose, 879091907);
        matrix.multiplyBy(transform, 1178667793);
        int depth = (int) matrix.transformedZShort(0.0F, 0.0F, 0.0F, (short) -21738);
        boolean anyVisible = false;
        // Per-vertex culling applies near the camera (depth minus depthOffset at most 50) or for
        // any textured model.
        boolean useCulling = depth - depthOffset <= 50 || faceTexture != null;
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterY();
        for (int i = 0; i < vertexCount; i++) {
            matrix.transformInto(vertexX[i], vertexY[i], vertexZ[i], projectedXYZ, -301390184);
            anyVisible |= projectVertex(i, (int) projectedXYZ[0], (int) projectedXYZ[1], (int) projectedXYZ[2], depth, centerX, centerY, useCulling);
        }
        boolean flat = LoginState.isEnabled(541027621);
        if (flat)
            flat = (flags != 0L) && (1 != (int) (flags >>> 16 & 1L));
        // Flat only when enabled, flags is non-zero and bit 16 of flags is clear.
        boolean noFlatFlag = flat;
        pose.resetAll(-841889556);
        matrix.release(-132559408);
        try {
            drawFaces(anyVisible, noFlatFlag, forceFlat, flags);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Allocates the vertex and per-face core arrays. The alternate vertex arrays are allocated
     * only when extraTotal > 0.
     */
    void allocateModelArrays(int vertexTotal, int faceTotal, int extraTotal) {
        vertexX = new int[vertexTotal];
        vertexY = new int[vertexTotal];
        vertexZ = new int[vertexTotal];
        positions = new int[faceTotal];
        faceVertexB = new int[faceTotal];
        faceVertexC = new int[faceTotal];
        faceColor = new int[faceTotal];
        faceAlpha = new int[faceTotal];
        faceType = new int[faceTotal];
        if (extraTotal > 0) {
            altVertexA = new int[extraTotal];
            altVertexB = new int[extraTotal];
            altVertexC = new int[extraTotal];
        }
    }
}
