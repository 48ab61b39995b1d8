package unnamed;

/**
 * The static arrays are scratch space shared by every instance for projection, sorting and
 * clipping, so only one model can be rendered at a time.
 */
public class Renderable extends EntityBase {
    int[] faceVertexA;
    static byte[] auxFaceBytes;
    static Renderable sharedModel;
    static float[] vertexScale;
    int[] faceColorC;
    static ModelSource primarySource;
    static ModelSource secondarySource;
    public int vertexCount = 0;
    int[] vertexY;
    public short tintFaceLimit;
    int[] vertexZ;
    public int faceCount = 0;
    public byte tintHue;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColorA;
    int[] faceColorB;
    static char[][] depthFaces;
    int[] vertexX;
    byte[] faceAlpha2;
    static boolean[] faceOffscreen;
    short[] faceTexture;
    public byte tintLuminance;
    public int renderFlags;
    int[] texVertexP;
    static int[] priority10Depths;
    int[] texVertexN;
    int[][] vertexGroups;
    public byte defaultPriority = 0;
    static int[] colorPalette;
    int[][] boneWeights;
    byte[] facePriorities;
    int depthRange;
    int depthBias;
    ModelBounds bounds;
    static final int DEPTH_BUCKETS = 6500;
    static boolean[] faceCulled;
    public byte tintAmount;
    /**
     * This holds each vertex's projected vertical coordinate, while the horizontal one is in
     * cameraX.
     */
    static int[] screenX;
    static int[] clipColors;
    static byte[] sharedAlphaBuffer;
    static int[] viewX;
    static int[] viewY;
    static int[] viewZ;
    static char[] depthFaceCounts;
    static int[][] priorityFaces;
    static int[] priorityFaceCounts;
    static int[] cameraX;
    byte[] faceTextureMapping;
    static int[] priority11Depths;
    public boolean isLit;
    static int[] clipX;
    int[] texVertexM;
    static float[] clipDepth;
    static int[] vertexSortDepth;
    static int[] sine;
    static int[] cosine;
    int[][] faceGroups;
    static final float NEAR_PLANE_DEPTH;
    static int[] priorityDepthSums;
    public byte tintSaturation;
    static int[] clipY;
    static int[] reciprocal16;
    int[][] boneIds;

    // Returns true if the vertex lies in front of the near plane and was not projected.
    boolean project(int vertex, int x, int y, int z, int depthOffset, int centerX, int centerY, boolean storeView) {
        vertexSortDepth[vertex] = z - depthOffset;
        if (storeView) {
            viewX[vertex] = x;
            viewY[vertex] = y;
            viewZ[vertex] = z;
        }
        // Vertices with z below 50 are not projected, which also keeps the division by z away from
        // zero and negative values.
        if (z >= 50) {
            cameraX[vertex] = centerX + x * ViewportMath.getZoom() / z;
            screenX[vertex] = centerY + y * ViewportMath.getZoom() / z;
            vertexScale[vertex] = DepthMath.depthOf(z, -927684249);
            return false;
        }
        // A value of -5000 in cameraX marks a vertex behind the near plane, and render checks for
        // it. The clipping path that follows reads viewX, viewY and viewZ, so storeView must have
        // been true.
        cameraX[vertex] = -5000;
        return true;
    }

    public Renderable copyToShared(boolean shareAlphas) {
        // The buffer is grown only when alphas are not shared. It gets faceCount plus 100 spare
        // entries so slightly larger models can reuse it.
        if (!shareAlphas && sharedAlphaBuffer.length < faceCount) {
            sharedAlphaBuffer = new byte[faceCount + 100];
        }
        return copyInto(shareAlphas, sharedModel, sharedAlphaBuffer);
    }

    final void drawFace3(int index) {
        // render sets faceCulled for faces crossing the near plane. These faces must be clipped
        // rather than drawn from their projected points.
        if (faceCulled[index]) {
            drawClippedFace(index);
            return;
        }
        int a = faceVertexA[index];
        int b = faceVertexB[index];
        int c = faceVertexC[index];
        ViewportMath.rasterizer.clipEdges = faceOffscreen[index];
        // Without a per-face alpha array, every face is drawn with alpha 0. The & 0xff reads the
        // byte as 0 to 255.
        if (faceAlpha2 == null) {
            ViewportMath.rasterizer.alpha = 0;
        } else {
            ViewportMath.rasterizer.alpha = faceAlpha2[index] & 0xff;
        }
        // Screen y values are passed before x values.
        drawFaceTextured(index, screenX[a], screenX[b], screenX[c], cameraX[a], cameraX[b], cameraX[c], vertexScale[a], vertexScale[b], vertexScale[c], faceColorA[index], faceColorB[index], faceColorC[index]);
    }

    // Buckets visible faces by depth and draws them back to front, honouring face priorities when present.
    final void render(boolean clipped, boolean picking, boolean largeHitbox, long tag) {
        // Models spanning a depth range of 6000 or more are not drawn at all.
        if (depthRange >= 6000) {
            return;
        }
        // Only buckets below depthRange are reset, so counts in higher buckets are left stale.
        for (int depth = 0; depth < depthRange; depth++) {
            depthFaceCounts[depth] = '\0';
        }
        // This is the pick tolerance in pixels around the mouse.
        int margin = largeHitbox ? 20 : 5;
        // Face indices are stored as char in depthFaces, so they must fit in 16 bits.
        for (char face = '\0'; face < faceCount; face++) {
            // Faces whose third colour is -2 are never drawn or picked.
            if (faceColorC[face] != -2) {
                int a = faceVertexA[face];
                int b = this.faceVertexB[face];
                int c = faceVertexC[face];
                int xa = cameraX[a];
                int xb = cameraX[b];
                int xc = cameraX[c];
                // This path runs only when clipping is requested and at least one vertex is behind
                // the near plane. Without clipping, such faces go to the screen-space test below
                // with -5000 as their x.
                if (clipped && (xa == -5000 || (xb == -5000 || xc == -5000))) {
                    int vxa = viewX[a];
                    int vxb = viewX[b];
                    int vxc = viewX[c];
                    int vya = viewY[a];
                    int vyb = viewY[b];
                    int vyc = viewY[c];
                    int vza = viewZ[a];
                    int vzb = viewZ[b];
                    int vzc = viewZ[c];
                    int dx1 = vxa - vxb;
                    int dx2 = vxc - vxb;
                    int dy1 = vya - vyb;
                    int dy2 = vyc - vyb;
                    int dz1 = vza - vzb;
                    int dz2 = vzc - vzb;
                    // This is a back-face test in view space: vertex b dotted with the cross
                    // product of the two edges from b. Only faces that pass it are queued, with
                    // faceCulled true so they are later clipped at the near plane.
                    if (vxb * (dy1 * dz2 - dz1 * dy2) + vyb * (dz1 * dx2 - dx1 * dz2) + vzb * (dx1 * dy2 - dy1 * dx2) > 0) {
                        faceCulled[face] = true;
                        int depth = (vertexSortDepth[a] + vertexSortDepth[b] + vertexSortDepth[c]) / 3 + depthBias;
                        depthFaces[depth][depthFaceCounts[depth]++] = face;
                    }
                } else {
                    if (picking) {
                        int ya = screenX[a];
                        int yb = screenX[b];
                        int yc = screenX[c];
                        int yPlus = 1688319745 * MousePicker.mouseY + margin;
                        int hit;
                        // The face is rejected when all three vertices lie on one side of the box
                        // of mouse position plus or minus margin on either axis. Otherwise the
                        // face's bounding box overlaps that box.
                        if (yPlus < ya && yPlus < yb && yPlus < yc) {
                            hit = 0;
                        } else {
                            int yMinus = 1688319745 * MousePicker.mouseY - margin;
                            if (yMinus > ya && (yMinus > yb && yMinus > yc)) {
                                hit = 0;
                            } else {
                                int xPlus = margin + 817069503 * MousePicker.mouseX;
                                if (xPlus < xa && xPlus < xb && xPlus < xc) {
                                    hit = 0;
                                } else {
                                    int xMinus = MousePicker.mouseX * 817069503 - margin;
                                    if (xMinus > xa && xMinus > xb && xMinus > xc) {
                                        hit = 0;
                                    } else {
                                        hit = 1;
                                    }
                                }
                            }
                        }
                        // Clearing picking records the tag at most once per call, however many
                        // faces overlap the mouse.
                        if (hit != 0) {
                            MousePicker.pickedTags[(MousePicker.pickedCount += 667211495) * -1009263401 - 1] = tag;
                            picking = false;
                        }
                    }
                    // This is the screen-space back-face test. The 2D cross product of edges b->a
                    // and b->c must be positive, so faces wound the other way are dropped.
                    if ((xa - xb) * (screenX[c] - screenX[b]) - (screenX[a] - screenX[b]) * (xc - xb) > 0) {
                        faceCulled[face] = false;
                        int maxX = ViewportMath.getMaxX();
                        // Only x is checked against the viewport. faceOffscreen makes the
                        // rasterizer clip edges for faces that leave it horizontally.
                        if (xa >= 0 && (xb >= 0 && xc >= 0) && (xa <= maxX && xb <= maxX) && xc <= maxX) {
                            faceOffscreen[face] = false;
                        } else {
                            faceOffscreen[face] = true;
                        }
                        // The bucket is the mean of the three sort depths plus depthBias. For
                        // example, 100, 130 and 160 with a bias of 20 give bucket 150. It must
                        // stay below depthRange, since only those buckets were cleared.
                        int depth = (vertexSortDepth[a] + vertexSortDepth[b] + vertexSortDepth[c]) / 3 + depthBias;
                        depthFaces[depth][depthFaceCounts[depth]++] = face;
                    }
                }
            }
        }
        if (facePriorities == null) {
            for (int depth = depthRange - 1; depth >= 0; depth--) {
                char count = depthFaceCounts[depth];
                if (count > '\0') {
                    char[] faces = depthFaces[depth];
                    for (int n = 0; n < count; n++) {
                        renderFace(faces[n]);
                    }
                }
            }
            return;
        }
        for (int priority = 0; priority < 12; priority++) {
            priorityFaceCounts[priority] = 0;
            priorityDepthSums[priority] = 0;
        }
        // Buckets are walked from far to near, so each priority list also ends up ordered far to
        // near.
        for (int depth = depthRange - 1; depth >= 0; depth--) {
            char count = depthFaceCounts[depth];
            if (count > '\0') {
                char[] faces = depthFaces[depth];
                for (int n = 0; n < count; n++) {
                    char face = faces[n];
                    byte priority = facePriorities[face];
                    int slot = priorityFaceCounts[priority]++;
                    priorityFaces[priority][slot] = face;
                    // Priorities below 10 need only a depth sum for their group average.
                    // Priorities 10 and 11 keep each face's depth so they can be interleaved
                    // below.
                    if (priority < 10) {
                        priorityDepthSums[priority] += depth;
                    } else if (priority == 10) {
                        Renderable.priority10Depths[slot] = depth;
                    } else {
                        priority11Depths[slot] = depth;
                    }
                }
            }
        }
        // This is the average depth of priority 1 and 2 faces together, or 0 when both are empty,
        // and the guard prevents division by zero. For example, sums of 300 over 2 faces and 500
        // over 3 faces give 800 / 5 = 160.
        int depth12 = 0;
        if (priorityFaceCounts[1] > 0 || priorityFaceCounts[2] > 0) {
            depth12 = (priorityDepthSums[1] + priorityDepthSums[2]) / (priorityFaceCounts[1] + priorityFaceCounts[2]);
        }
        int depth34 = 0;
        if (priorityFaceCounts[3] > 0 || priorityFaceCounts[4] > 0) {
            depth34 = (priorityDepthSums[3] + priorityDepthSums[4]) / (priorityFaceCounts[3] + priorityFaceCounts[4]);
        }
        int depth68 = 0;
        if (priorityFaceCounts[6] > 0 || priorityFaceCounts[8] > 0) {
            depth68 = (priorityDepthSums[6] + priorityDepthSums[8]) / (priorityFaceCounts[6] + priorityFaceCounts[8]);
        }
        // All priority 10 faces are used before any priority 11 face. Each list is ordered far to
        // near, but the two lists are not merged with each other. A nextDepth of -1000 marks both
        // lists as exhausted.
        int next = 0;
        int limit = priorityFaceCounts[10];
        int[] faces = priorityFaces[10];
        int[] depths = Renderable.priority10Depths;
        // With no priority 10 faces, drawing starts directly on the priority 11 list.
        if (next == limit) {
            next = 0;
            limit = priorityFaceCounts[11];
            faces = priorityFaces[11];
            depths = priority11Depths;
        }
        int nextDepth;
        if (next < limit) {
            nextDepth = depths[next];
        } else {
            nextDepth = -1000;
        }
        // Priority 10 and 11 faces are interleaved with the fixed groups by depth. Before groups
        // 0, 3 and 5 are drawn, every pending 10/11 face farther than the average depth of groups
        // 1-2, 3-4 and 6-8 respectively is drawn first.
        for (int priority = 0; priority < 10; priority++) {
            while (priority == 0 && nextDepth > depth12) {
                renderFace(faces[next++]);
                // The faces check keeps the switch to the priority 11 list from happening a second
                // time once that list is current.
                if (next == limit && faces != priorityFaces[11]) {
                    next = 0;
                    limit = priorityFaceCounts[11];
                    faces = priorityFaces[11];
                    depths = priority11Depths;
                }
                if (next < limit) {
                    nextDepth = depths[next];
                    continue;
                }
                nextDepth = -1000;
            }
            while (priority == 3 && nextDepth > depth34) {
                renderFace(faces[next++]);
                if (next == limit && faces != priorityFaces[11]) {
                    next = 0;
                    limit = priorityFaceCounts[11];
                    faces = priorityFaces[11];
                    depths = priority11Depths;
                }
                if (next < limit) {
                    nextDepth = depths[next];
                    continue;
                }
                nextDepth = -1000;
            }
            while (priority == 5 && nextDepth > depth68) {
                renderFace(faces[next++]);
                if (next == limit && faces != priorityFaces[11]) {
                    next = 0;
                    limit = priorityFaceCounts[11];
                    faces = priorityFaces[11];
                    depths = priority11Depths;
                }
                if (next < limit) {
                    nextDepth = depths[next];
                    continue;
                }
                nextDepth = -1000;
            }
            int count = priorityFaceCounts[priority];
            int[] group = priorityFaces[priority];
            for (int n = 0; n < count; n++) {
                renderFace(group[n]);
            }
        }
        // Any 10/11 faces still left are nearer than all three averages, so they are drawn last,
        // over everything else.
        while (nextDepth != -1000) {
            renderFace(faces[next++]);
            if (next == limit && faces != priorityFaces[11]) {
                next = 0;
                faces = priorityFaces[11];
                limit = priorityFaceCounts[11];
                depths = priority11Depths;
            }
            if (next < limit) {
                nextDepth = depths[next];
                continue;
            }
            nextDepth = -1000;
        }
    }

    // Returns true if the vertex lies in front of the near plane and was not projected.
    boolean projectVertex(int vertex, int x, int y, int z, int depthOffset, int centerX, int centerY, boolean storeView) {
        vertexSortDepth[vertex] = z - depthOffset;
        if (storeView) {
            viewX[vertex] = x;
            viewY[vertex] = y;
            viewZ[vertex] = z;
        }
        if (z >= 50) {
            cameraX[vertex] = centerX + x * ViewportMath.getZoom() / z;
            screenX[vertex] = centerY + y * ViewportMath.getZoom() / z;
            vertexScale[vertex] = DepthMath.depthOf(z, 910185837);
            return false;
        }
        cameraX[vertex] = -5000;
        return true;
    }

    public void mirrorYZ() {
        for (int i = 0; i < vertexCount; i++) {
            // Negating two axes is a half turn about the x axis, not a reflection, so face winding
            // and back-face tests stay valid.
            vertexY[i] = -vertexY[i];
            vertexZ[i] = -vertexZ[i];
        }
        clearBounds();
    }

    // Clips the face against the near plane and draws the resulting triangle or quad.
    final void drawClippedFace(int face) {
        int centerX = ViewportMath.getCenterX();
        int centerY = ViewportMath.getCenterY();
        int count = 0;
        int a = faceVertexA[face];
        int b = this.faceVertexB[face];
        int c = faceVertexC[face];
        int za = viewZ[a];
        int zb = viewZ[b];
        int zc = viewZ[c];
        if (faceAlpha2 == null) {
            ViewportMath.rasterizer.alpha = 0;
        } else {
            ViewportMath.rasterizer.alpha = faceAlpha2[face] & 0xff;
        }
        // The edges are walked in the order a, b, c. A vertex at z 50 or more keeps its
        // projection. A vertex behind that is replaced by the points where its edges to front
        // vertices reach z = 50. One vertex behind gives 4 points, two behind give 3, and all
        // three behind give none, so nothing is drawn.
        if (za >= 50) {
            clipX[count] = cameraX[a];
            clipY[count] = screenX[a];
            clipDepth[count] = vertexScale[a];
            clipColors[count++] = faceColorA[face];
        } else {
            int vx = viewX[a];
            int vy = viewY[a];
            int color = faceColorA[face];
            if (zc >= 50) {
                // t is the fraction along the edge from a to c at which z reaches 50, with 16
                // fractional bits as the >> 16 below shows. For za = 20 and zc = 80 the fraction
                // is 30 / 60, one half.
                int t = (50 - za) * reciprocal16[zc - za];
                // A crossing point lies at z = 50, so it is projected by dividing by 50 and given
                // NEAR_PLANE_DEPTH.
                clipX[count] = centerX + (vx + ((viewX[c] - vx) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipY[count] = centerY + (vy + ((viewY[c] - vy) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipDepth[count] = NEAR_PLANE_DEPTH;
                clipColors[count++] = color + ((faceColorC[face] - color) * t >> 16);
            }
            if (zb >= 50) {
                int t = (50 - za) * reciprocal16[zb - za];
                clipX[count] = centerX + (vx + ((viewX[b] - vx) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipY[count] = centerY + (vy + ((viewY[b] - vy) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipDepth[count] = NEAR_PLANE_DEPTH;
                clipColors[count++] = color + ((faceColorB[face] - color) * t >> 16);
            }
        }
        if (zb >= 50) {
            clipX[count] = cameraX[b];
            clipY[count] = screenX[b];
            clipDepth[count] = vertexScale[b];
            clipColors[count++] = faceColorB[face];
        } else {
            int vx = viewX[b];
            int vy = viewY[b];
            int color = faceColorB[face];
            if (za >= 50) {
                int t = (50 - zb) * reciprocal16[za - zb];
                clipX[count] = centerX + (vx + ((viewX[a] - vx) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipY[count] = centerY + (vy + ((viewY[a] - vy) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipDepth[count] = NEAR_PLANE_DEPTH;
                clipColors[count++] = color + ((faceColorA[face] - color) * t >> 16);
            }
            if (zc >= 50) {
                int t = (50 - zb) * reciprocal16[zc - zb];
                clipX[count] = centerX + (vx + ((viewX[c] - vx) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipY[count] = centerY + (vy + ((viewY[c] - vy) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipDepth[count] = NEAR_PLANE_DEPTH;
                clipColors[count++] = color + ((faceColorC[face] - color) * t >> 16);
            }
        }
        if (zc >= 50) {
            clipX[count] = cameraX[c];
            clipY[count] = screenX[c];
            clipDepth[count] = vertexScale[c];
            clipColors[count++] = faceColorC[face];
        } else {
            int vx = viewX[c];
            int vy = viewY[c];
            int color = faceColorC[face];
            if (zb >= 50) {
                int t = (50 - zc) * reciprocal16[zb - zc];
                clipX[count] = centerX + (vx + ((viewX[b] - vx) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipY[count] = centerY + (vy + ((viewY[b] - vy) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipDepth[count] = NEAR_PLANE_DEPTH;
                clipColors[count++] = color + ((faceColorB[face] - color) * t >> 16);
            }
            if (za >= 50) {
                int t = (50 - zc) * reciprocal16[za - zc];
                clipX[count] = centerX + (vx + ((viewX[a] - vx) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipY[count] = centerY + (vy + ((viewY[a] - vy) * t >> 16)) * ViewportMath.getZoom() / 50;
                clipDepth[count] = NEAR_PLANE_DEPTH;
                clipColors[count++] = color + ((faceColorA[face] - color) * t >> 16);
            }
        }
        int x0 = clipX[0];
        int x1 = clipX[1];
        int x2 = clipX[2];
        int y0 = clipY[0];
        int y1 = clipY[1];
        int y2 = clipY[2];
        float d0 = clipDepth[0];
        float d1 = clipDepth[1];
        float d2 = clipDepth[2];
        ViewportMath.rasterizer.clipEdges = false;
        int maxX = ViewportMath.getMaxX();
        if (count == 3) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > maxX || (x1 > maxX || x2 > maxX)) {
                ViewportMath.rasterizer.clipEdges = true;
            }
            drawFaceTextured(face, y0, y1, y2, x0, x1, x2, d0, d1, d2, clipColors[0], clipColors[1], clipColors[2]);
        }
        // The four points keep the winding order of the walk, so the quad is drawn as the fan
        // (0,1,2) and (0,2,3).
        if (count == 4) {
            if (x0 < 0 || (x1 < 0 || x2 < 0 || x0 > maxX || x1 > maxX || x2 > maxX || (clipX[3] < 0 || clipX[3] > maxX))) {
                ViewportMath.rasterizer.clipEdges = true;
            }
            // Texture coordinates come from the view-space positions of the mapped texture
            // vertices. When no mapping is set, the face's own vertices are used.
            if (faceTexture != null && faceTexture[face] != -1) {
                int texN;
                int texP;
                int texM;
                if (faceTextureMapping != null && faceTextureMapping[face] != -1) {
                    int mapping = faceTextureMapping[face] & 0xff;
                    texP = texVertexP[mapping];
                    texM = texVertexM[mapping];
                    texN = texVertexN[mapping];
                } else {
                    texP = a;
                    texM = b;
                    texN = c;
                }
                short texture = faceTexture[face];
                // A third colour of -1 marks a flat face, so faceColorA is used at every corner.
                // Untextured flat faces look it up in colorPalette.
                if (faceColorC[face] == -1) {
                    ViewportMath.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, faceColorA[face], faceColorA[face], faceColorA[face], viewX[texP], viewX[texM], viewX[texN],
                            viewY[texP], viewY[texM], viewY[texN], viewZ[texP], viewZ[texM], viewZ[texN], texture);
                    ViewportMath.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], d0, d2, clipDepth[3], faceColorA[face], faceColorA[face], faceColorA[face], viewX[texP], viewX[texM], viewX[texN],
                            viewY[texP], viewY[texM], viewY[texN], viewZ[texP], viewZ[texM], viewZ[texN], texture);
                } else {
                    ViewportMath.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, clipColors[0], clipColors[1], clipColors[2], viewX[texP], viewX[texM], viewX[texN],
                            viewY[texP], viewY[texM], viewY[texN], viewZ[texP], viewZ[texM], viewZ[texN], texture);
                    ViewportMath.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], d0, d2, clipDepth[3], clipColors[0], clipColors[2], clipColors[3], viewX[texP], viewX[texM], viewX[texN],
                            viewY[texP], viewY[texM], viewY[texN], viewZ[texP], viewZ[texM], viewZ[texN], texture);
                }
            } else {
                boolean tinted = isFaceTinted(face);
                if (faceColorC[face] == -1 && tinted) {
                    int rgb = colorPalette[faceColorA[face]];
                    ViewportMath.drawFlatTintedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, rgb, tintHue, tintSaturation, tintLuminance, tintAmount);
                    ViewportMath.drawFlatTintedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], d0, d2, clipDepth[3], rgb, tintHue, tintSaturation, tintLuminance, tintAmount);
                } else if (faceColorC[face] == -1) {
                    int rgb = colorPalette[faceColorA[face]];
                    ViewportMath.drawFlatTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, rgb);
                    ViewportMath.drawFlatTriangle(y0, y2, clipY[3], x0, x2, clipX[3], d0, d2, clipDepth[3], rgb);
                } else if (tinted) {
                    ViewportMath.drawShadedTintedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, clipColors[0], clipColors[1], clipColors[2], tintHue, tintSaturation, tintLuminance, tintAmount);
                    ViewportMath.drawShadedTintedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], d0, d2, clipDepth[3], clipColors[0], clipColors[2], clipColors[3], tintHue, tintSaturation, tintLuminance, tintAmount);
                } else {
                    ViewportMath.drawShadedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, clipColors[0], clipColors[1], clipColors[2]);
                    ViewportMath.drawShadedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], d0, d2, clipDepth[3], clipColors[0], clipColors[2], clipColors[3]);
                }
            }
        }
    }

    /**
     * Vertex positions are copied, and the arrays are grown with 100 spare entries when too short.
     * Face, colour, texture, priority and bone arrays are shared by reference, so changing them in
     * one model changes the other. Tint is reset and bounds are cleared.
     */
    Renderable cloneInto(boolean shareAlphas, Renderable copy, byte[] alphaBuffer) {
        copy.vertexCount = vertexCount;
        copy.faceCount = faceCount;
        copy.renderFlags = renderFlags;
        // vertexX and vertexZ are always reallocated together with vertexY, so checking vertexY's
        // length covers all three.
        if (copy.vertexY == null || copy.vertexY.length < vertexCount) {
            copy.vertexY = new int[vertexCount + 100];
            copy.vertexX = new int[vertexCount + 100];
            copy.vertexZ = new int[vertexCount + 100];
        }
        for (int i = 0; i < vertexCount; i++) {
            copy.vertexY[i] = vertexY[i];
            copy.vertexX[i] = vertexX[i];
            copy.vertexZ[i] = vertexZ[i];
        }
        if (shareAlphas) {
            copy.faceAlpha2 = this.faceAlpha2;
        } else {
            copy.faceAlpha2 = alphaBuffer;
            if (this.faceAlpha2 == null) {
                for (int i = 0; i < faceCount; i++) {
                    copy.faceAlpha2[i] = 0;
                }
            } else {
                for (int i = 0; i < faceCount; i++) {
                    copy.faceAlpha2[i] = this.faceAlpha2[i];
                }
            }
        }
        copy.faceVertexA = faceVertexA;
        copy.faceVertexB = faceVertexB;
        copy.faceVertexC = faceVertexC;
        copy.faceColorA = faceColorA;
        copy.faceColorB = faceColorB;
        copy.faceColorC = faceColorC;
        copy.facePriorities = facePriorities;
        copy.faceTextureMapping = faceTextureMapping;
        copy.faceTexture = faceTexture;
        copy.defaultPriority = defaultPriority;
        copy.texVertexP = texVertexP;
        copy.texVertexM = texVertexM;
        copy.texVertexN = texVertexN;
        copy.vertexGroups = vertexGroups;
        copy.faceGroups = faceGroups;
        copy.boneIds = boneIds;
        copy.boneWeights = boneWeights;
        copy.isLit = isLit;
        copy.clearBounds();
        copy.tintAmount = 0;
        return copy;
    }

    boolean hasTintForFace(int face) {
        // tintAmount is a signed byte, so only values 1 to 127 enable the tint, and only for faces
        // below tintFaceLimit.
        return tintAmount > 0 && face < tintFaceLimit;
    }

    public void rotateY(int angle) {
        int sin = sine[angle];
        int cos = cosine[angle];
        for (int v = 0; v < vertexCount; v++) {
            // The new x is kept in a temporary because the z update below still needs the old x.
            // The >> 16 removes the sine and cosine scale. angle must be a valid index into both
            // tables.
            int newX = vertexX[v] * cos - vertexZ[v] * sin >> 16;
            vertexZ[v] = vertexX[v] * sin + vertexZ[v] * cos >> 16;
            vertexX[v] = newX;
        }
        clearBounds();
    }

    /**
     * This draws one projected face. It is textured when faceTexture has an entry other than -1,
     * and otherwise flat or shaded, tinted when isFaceTinted is true. Screen y values come before
     * x values.
     */
    final void rasterizeFace(int face, int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int c0, int c1,
            int c2) {
        if (faceTexture != null && faceTexture[face] != -1) {
            int texM;
            int texN;
            int texP;
            if (faceTextureMapping != null && faceTextureMapping[face] != -1) {
                int mapping = faceTextureMapping[face] & 0xff;
                texP = texVertexP[mapping];
                texM = texVertexM[mapping];
                texN = texVertexN[mapping];
            } else {
                texP = faceVertexA[face];
                texM = faceVertexB[face];
                texN = faceVertexC[face];
            }
            if (faceColorC[face] == -1) {
                ViewportMath.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, c0, c0, c0, viewX[texP], viewX[texM], viewX[texN], viewY[texP], viewY[texM],
                        viewY[texN], viewZ[texP], viewZ[texM], viewZ[texN], faceTexture[face]);
            } else {
                ViewportMath.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, c0, c1, c2, viewX[texP], viewX[texM], viewX[texN], viewY[texP], viewY[texM],
                        viewY[texN], viewZ[texP], viewZ[texM], viewZ[texN], faceTexture[face]);
            }
        } else {
            boolean tinted = isFaceTinted(face);
            if (faceColorC[face] == -1 && tinted) {
                ViewportMath.drawFlatTintedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, colorPalette[faceColorA[face]], tintHue, tintSaturation, tintLuminance, tintAmount);
            } else if (faceColorC[face] == -1) {
                ViewportMath.drawFlatTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, colorPalette[faceColorA[face]]);
            } else if (tinted) {
                ViewportMath.drawShadedTintedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, c0, c1, c2, tintHue, tintSaturation, tintLuminance, tintAmount);
            } else {
                ViewportMath.drawShadedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, c0, c1, c2);
            }
        }
    }
}
