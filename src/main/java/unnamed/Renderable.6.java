package unnamed;

/**
 * Renderable keeps per-vertex coordinates and per-face data that the animation methods below edit
 * in place. The pivot (centerX/Y/Z) and the trig tables are static, so every instance shares them.
 * Animation must therefore run for one model at a time, on one thread.
 */
public class Renderable extends EntityBase {

    public int boundingSize;
    int[] vertexX;
    int[] vertexY;
    int[] vertexZ;

    int[] faceColor;
    int[] faceAlpha;

    byte[] faceColorIndex;
    byte[] faceAlpha2;

    int[][] alphaGroups;
    int[][] vertexGroups;
    int[][] boneIds;
    /**
     * vertexCount bounds the loop in scaleVertices, so the vertex arrays need at least this many
     * entries.
     */
    public int vertexCount = 0;
    public byte animFlag;
    static float[] projectedXYZ;

    int depthOffset;
    /**
     * This is the pivot for rotations and scales. A type 0 step sets it and types 2 and 3 read it,
     * so a type 0 step must come before them. The frame and blend methods zero it before each pass
     * so that no pivot carries over from earlier work.
     */
    static int centerX;
    static int centerY;
    static int centerZ;
    public short levelLimit;
    /**
     * This is true only when animFlag is positive and level is below levelLimit. animFlag is a
     * signed byte, so any negative stored value counts as off.
     */
    boolean hasLevel(int level){
        return (animFlag > 0 && level < levelLimit);
    }
    void applyFrameOverlay(NodeTable animData, int frame) {
        applyVertexLabels(animData, frame);
    }

    void applyFrame(NodeTable animData, int frame) {
        applyVertexLabels(animData, frame);
    }

    boolean hasLevelBefore(int level){
        return (animFlag > 0 && level < levelLimit);
    }

    /**
     * 128 is unit scale. A factor of 192 turns a coordinate of 10 into 15, and 64 turns -3 into
     * -1, because integer division truncates toward zero. A coordinate times the factor must fit
     * in an int.
     */
    public void scaleVertices(final int x, final int y, final int z) {
        for (int i = 0; i < this.vertexCount; ++i) {
            this.vertexX[i] = this.vertexX[i] * x / 128;
            this.vertexY[i] = this.vertexY[i] * y / 128;
            this.vertexZ[i] = this.vertexZ[i] * z / 128;
        }
        // Bounds are cleared after the loop, once every coordinate has its new value.
        clearBounds();
    }

    public void applySkeletonAnimation(final Checksum anim_base, final CurveLoader skelly, final int frame, final boolean[] labelsToApply, final boolean isSame, final boolean doIt) {
        // Key 11 selects the transform groups. When they are absent the skeletal step is skipped,
        // but the brightness step below still runs.
        final NodeTable transformGroups = anim_base.getSubDataFor((byte) 11);
        if (transformGroups != null) {
            transformGroups.writeFilteredNodes(skelly, frame, labelsToApply, isSame, -730605101);
            // doIt reapplies the labels at the frame index reported by skelly, which need not
            // equal frame.
            if (doIt) {
                int orig_frame = skelly.getFrameIndex(-1341845728);
                this.applyFrameLabels(transformGroups, orig_frame);
            }
        }
        // Brightness is applied only when isSame is false.
        if (!isSame && skelly.isBrightnessEnabled(-1967924794)) {
            this.applyTextureBrightness(skelly, frame);
        }
    }

    /**
     * This follows the same steps as applySkeletonAnimation. Only the integer arguments passed to
     * writeFilteredNodes and getFrameIndex differ.
     */
    public void applySkeletonAnimationAlt(final Checksum anim_base, final CurveLoader skelly, final int frame, final boolean[] labelsToApply, final boolean isSame, final boolean doIt) {
        final NodeTable transformGroups = anim_base.getSubDataFor((byte) 11);
        if (transformGroups != null) {
            transformGroups.writeFilteredNodes(skelly, frame, labelsToApply, isSame, -151353350);
            if (doIt) {
                int orig_frame = skelly.getFrameIndex(-1838586859);
                this.applyFrameLabels(transformGroups, orig_frame);
            }
        }
        if (!isSame && skelly.isBrightnessEnabled(-1967924794)) {
            this.applyTextureBrightness(skelly, frame);
        }
    }

    // type 0 computes the pivot, 1 translates, 2 rotates around the pivot,
    // 3 scales around the pivot, 5 shifts the face alpha
    void transformGroups(int type, int[] transformGroups, int tX, int tY, int tZ) {
        // A label at or beyond vertexGroups.length is skipped, not rejected, while a negative
        // label throws. Any type other than 0, 1, 2, 3 or 5, including 4, returns without changing
        // anything.
        int len = transformGroups.length;
        if (type == 0) {
            int count = 0;
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            for (int i = 0; i < len; ++i) {
                int label = transformGroups[i];
                if (label < vertexGroups.length) {
                    int[] vs = vertexGroups[label];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        centerX += vertexX[v];
                        centerY += vertexY[v];
                        centerZ += vertexZ[v];
                        ++count;
                    }
                }
            }
            // The pivot is the mean of every listed vertex plus the offset. Vertices at x = 10 and
            // x = 20 with tX = 5 give centerX = 20. The division truncates toward zero, so a sum
            // of -7 over 2 vertices gives -3. Sums are ints and can overflow for many distant
            // vertices.
            if (count > 0) {
                centerX = centerX / count + tX;
                centerY = centerY / count + tY;
                centerZ = centerZ / count + tZ;
            }
            else {
                // With no vertices counted, the pivot is the offset alone and no division by zero
                // happens.
                centerX = tX;
                centerY = tY;
                centerZ = tZ;
            }
            return;
        }
        if (type == 1) {
            for (int i = 0; i < len; ++i) {
                int l = transformGroups[i];
                if (l < vertexGroups.length) {
                    int[] vs = vertexGroups[l];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        vertexX[v] += tX;
                        vertexY[v] += tY;
                        vertexZ[v] += tZ;
                    }
                }
            }
            return;
        }
        if (type == 2) {
            for (int i = 0; i < len; ++i) {
                int group = transformGroups[i];
                if (group < vertexGroups.length) {
                    int[] vs = vertexGroups[group];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        // Coordinates are made pivot-relative so the rotation turns about the
                        // pivot. The pivot is added back once all three rotations are done.
                        vertexX[v] -= centerX;
                        vertexY[v] -= centerY;
                        vertexZ[v] -= centerZ;
                        // Only the low 8 bits of each angle are used, times 8, giving table
                        // indices 0 to 2040 in steps of 8. For example, tX = 0x1FF yields 255 * 8
                        // = 2040. Both tables therefore need at least 2041 entries.
                        int xyz = (tX & 0xFF) * 8;
                        int hpr = (tY & 0xFF) * 8;
                        int pry = (tZ & 0xFF) * 8;
                        // The order is fixed: tZ turns the X/Y plane first, then tX turns Y/Z,
                        // then tY turns X/Z. Rotations do not commute, so reordering these blocks
                        // changes the result. A zero angle skips its block entirely.
                        if (pry != 0) {
                            int sine = sinTable[pry];
                            int cosine = cosTable[pry];
                            // The shift by 16 removes a 2^16 fixed-point scale from the table
                            // values. temp holds the new X so that the Y line still reads the old
                            // X. A coordinate times a table value must fit in an int.
                            int temp = (vertexY[v] * sine + vertexX[v] * cosine) >> 16;
                            vertexY[v] = (vertexY[v] * cosine - vertexX[v] * sine) >> 16;
                            vertexX[v] = temp;
                        }
                        if (xyz != 0) {
                            int sine = sinTable[xyz];
                            int cosine = cosTable[xyz];
                            int temp = (vertexY[v] * cosine - vertexZ[v] * sine) >> 16;
                            vertexZ[v] = (vertexY[v] * sine + vertexZ[v] * cosine) >> 16;
                            vertexY[v] = temp;
                        }
                        if (hpr != 0) {
                            int sine = sinTable[hpr];
                            int cosine = cosTable[hpr];
                            int temp = (vertexZ[v] * sine + vertexX[v] * cosine) >> 16;
                            vertexZ[v] = (vertexZ[v] * cosine - vertexX[v] * sine) >> 16;
                            vertexX[v] = temp;
                        }
                        vertexX[v] += centerX;
                        vertexY[v] += centerY;
                        vertexZ[v] += centerZ;
                    }
                }
            }
            return;
        }
        if (type == 3) {
            for (int i = 0; i < len; ++i) {
                int group = transformGroups[i];
                if (group < vertexGroups.length) {
                    int[] vs = vertexGroups[group];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        // Scaling is about the pivot. A factor of 128 keeps the offset, 256
                        // doubles it, and 64 halves it with truncation toward zero, so an offset
                        // of -3 becomes -1.
                        vertexX[v] -= centerX;
                        vertexY[v] -= centerY;
                        vertexZ[v] -= centerZ;
                        vertexX[v] = vertexX[v] * tX / 128;
                        vertexY[v] = vertexY[v] * tY / 128;
                        vertexZ[v] = vertexZ[v] * tZ / 128;
                        vertexX[v] += centerX;
                        vertexY[v] += centerY;
                        vertexZ[v] += centerZ;
                    }
                }
            }
            return;
        }
        if (type == 5) {
            // This step is a no-op unless both alphaGroups and faceAlpha2 exist.
            if (alphaGroups != null && faceAlpha2 != null) {
                for (int i = 0; i < len; ++i) {
                    int l = transformGroups[i];
                    if (l < alphaGroups.length) {
                        // Entries of alphaGroups index faceAlpha2 directly.
                        int[] vertices = alphaGroups[l];
                        for (int k = 0; k < vertices.length; ++k) {
                            int v = vertices[k];
                            // The stored byte is read as 0 to 255 and moved by 8 per unit of tX. A
                            // stored 250 with tX = 1 gives 258, which is stored as 255. A stored
                            // 10 with tX = -2 gives -6, which is stored as 0. Clamping before the
                            // byte cast keeps 256 from wrapping to 0.
                            int n = (faceAlpha2[v] & 0xFF) + 8 * tX;
                            if (n < 0) {
                                n = 0;
                            } else if (n > 255) {
                                n = 255;
                            }
                            faceAlpha2[v] = (byte) n;
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Types 0, 1 and 3 behave as in transformGroups.
     */
    void transformGroupsShifted(int type, int[] groups, int tX, int tY, int tZ) {
        int n = groups.length;
        if (type == 0) {
            int k = 0;
            centerX = 0;
            centerY = 0;
            centerZ = 0;

            for (int ii = 0; ii < n; ii++) {
                int j = groups[ii];

                if (j < vertexGroups.length) {
                    int[] verticesGroup = vertexGroups[j];

                    for (int vx = 0; vx < verticesGroup.length; vx++) {
                        int i = verticesGroup[vx];
                        centerX += vertexX[i];
                        centerY += vertexY[i];
                        centerZ += vertexZ[i];
                        k++;
                    }
                }
            }
            if (k > 0)
            {
                centerX = centerX / k + tX;
                centerY = centerY / k + tY;
                centerZ = centerZ / k + tZ;
            }
            else
            {
                centerX = tX;
                centerY = tY;
                centerZ = tZ;
            }
            return;
        }


        if (type == 1) {
            for (int ii = 0; ii < n; ii++) {
                int k = groups[ii];

                if (k < vertexGroups.length)
                {
                    int[] verticesGroup = vertexGroups[k];
                    for (int v1 = 0; v1 < verticesGroup.length; v1++)
                    {
                        int i = verticesGroup[v1];
                        vertexX[i] += tX;
                        vertexY[i] += tY;
                        vertexZ[i] += tZ;
                    }

                }
            }
            return;
        }

        if (type == 2) {
            for (int nidx = 0; nidx < n; nidx++) {
                int iii = groups[nidx];

                if (iii < vertexGroups.length) {
                    int[] verticesGroup = vertexGroups[iii];
                    for (int nxx = 0; nxx < verticesGroup.length; nxx++) {
                        int vertex = verticesGroup[nxx];
                        vertexX[vertex] -= centerX;
                        vertexY[vertex] -= centerY;
                        vertexZ[vertex] -= centerZ;

                        int xyza = (tX & 0x586d5fb7) * 8;
                        int hpra = (tY & 0xFF) * 8;
                        int pryv = (tZ & 0x69f33698) * 8;
                        if (pryv != 0) {
                            int sine = sinTable[pryv];
                            int cosine = cosTable[pryv];
                            int temp = vertexY[vertex] * sine + vertexX[vertex] * cosine >> 16;
                            vertexY[vertex] = vertexY[vertex] * cosine - vertexX[vertex] * sine >> 16;
                            vertexX[vertex] = temp;
                        }

                        if (xyza != 0) {
                            int sine = sinTable[xyza];
                            int cosine = cosTable[xyza];
                            int temp = vertexY[vertex] * cosine - vertexZ[vertex] * sine >> 16;
                            vertexZ[vertex] = vertexY[vertex] * sine + vertexZ[vertex] * cosine >> 16;
                            vertexY[vertex] = temp;
                        }

                        if (hpra != 0) {
                            int sine = sinTable[hpra];
                            int cosine = cosTable[hpra];
                            int temp = vertexZ[vertex] * sine + vertexX[vertex] * cosine >> 16;
                            vertexZ[vertex] = vertexZ[vertex] * cosine - vertexX[vertex] * sine >> 16;
                            vertexX[vertex] = temp;
                        }

                        vertexX[vertex] += centerX;
                        vertexY[vertex] += centerY;
                        vertexZ[vertex] += centerZ;
                    }
                }
            }

            return;
        }




        if (type == 3) {

            for (int ii = 0; ii < n; ii++) {
                int iii = groups[ii];

                if (iii < vertexGroups.length) {
                    int[] verticesGroup = vertexGroups[iii];
                    for (int nxx = 0; nxx < verticesGroup.length; nxx++) {
                        int vertexxxx = verticesGroup[nxx];
                        vertexX[vertexxxx] -= centerX;
                        vertexY[vertexxxx] -= centerY;
                        vertexZ[vertexxxx] -= centerZ;
                        vertexX[vertexxxx] = vertexX[vertexxxx] * tX / 128;
                        vertexY[vertexxxx] = vertexY[vertexxxx] * tY / 128;
                        vertexZ[vertexxxx] = vertexZ[vertexxxx] * tZ / 128;
                        vertexX[vertexxxx] += centerX;
                        vertexY[vertexxxx] += centerY;
                        vertexZ[vertexxxx] += centerZ;
                    }
                }
            }

            return;
        }


        if (type == 5) {
            if ((alphaGroups != null) && (faceAlpha2 != null)) {
                for (int g = 0; g < n; g++) {
                    int ai_label = groups[g];

                    if (ai_label < alphaGroups.length) {
                        int[] verticesGroup = alphaGroups[ai_label];
                        for (int v1 = 0; v1 < verticesGroup.length; v1++) {
                            int faceInVert = verticesGroup[v1];

                            int transparency = (faceAlpha2[faceInVert] & 0xFF) + tX * 8;
                            if (transparency < 0)
                                transparency = 0;
                            else if (transparency > -1607445714) {
                                transparency = -279793657;
                            }
                            faceAlpha2[faceInVert] = ((byte) transparency);
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Each case matches transformGroups step for step.
     */
    void transformGroupsCopy(int type, int[] transformGroups, int tX, int tY, int tZ) {
        int len = transformGroups.length;
        if (type == 0) {
            int count = 0;
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            for (int i = 0; i < len; ++i) {
                int label = transformGroups[i];
                if (label < vertexGroups.length) {
                    int[] vs = vertexGroups[label];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        centerX += vertexX[v];
                        centerY += vertexY[v];
                        centerZ += vertexZ[v];
                        ++count;
                    }
                }
            }
            if (count > 0) {
                centerX = centerX / count + tX;
                centerY = centerY / count + tY;
                centerZ = centerZ / count + tZ;
            }
            else {
                centerX = tX;
                centerY = tY;
                centerZ = tZ;
            }
            return;
        }
        if (type == 1) {
            for (int i = 0; i < len; ++i) {
                int l = transformGroups[i];
                if (l < vertexGroups.length) {
                    int[] vs = vertexGroups[l];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        vertexX[v] += tX;
                        vertexY[v] += tY;
                        vertexZ[v] += tZ;
                    }
                }
            }
            return;
        }
        if (type == 2) {
            for (int i = 0; i < len; ++i) {
                int group = transformGroups[i];
                if (group < vertexGroups.length) {
                    int[] vs = vertexGroups[group];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        vertexX[v] -= centerX;
                        vertexY[v] -= centerY;
                        vertexZ[v] -= centerZ;
                        int xyz = (tX & 0xFF) * 8;
                        int hpr = (tY & 0xFF) * 8;
                        int pry = (tZ & 0xFF) * 8;
                        if (pry != 0) {
                            int sine = sinTable[pry];
                            int cosine = cosTable[pry];
                            int temp = (vertexY[v] * sine + vertexX[v] * cosine) >> 16;
                            vertexY[v] = (vertexY[v] * cosine - vertexX[v] * sine) >> 16;
                            vertexX[v] = temp;
                        }
                        if (xyz != 0) {
                            int sine = sinTable[xyz];
                            int cosine = cosTable[xyz];
                            int temp = (vertexY[v] * cosine - vertexZ[v] * sine) >> 16;
                            vertexZ[v] = (vertexY[v] * sine + vertexZ[v] * cosine) >> 16;
                            vertexY[v] = temp;
                        }
                        if (hpr != 0) {
                            int sine = sinTable[hpr];
                            int cosine = cosTable[hpr];
                            int temp = (vertexZ[v] * sine + vertexX[v] * cosine) >> 16;
                            vertexZ[v] = (vertexZ[v] * cosine - vertexX[v] * sine) >> 16;
                            vertexX[v] = temp;
                        }
                        vertexX[v] += centerX;
                        vertexY[v] += centerY;
                        vertexZ[v] += centerZ;
                    }
                }
            }
            return;
        }
        if (type == 3) {
            for (int i = 0; i < len; ++i) {
                int group = transformGroups[i];
                if (group < vertexGroups.length) {
                    int[] vs = vertexGroups[group];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        vertexX[v] -= centerX;
                        vertexY[v] -= centerY;
                        vertexZ[v] -= centerZ;
                        vertexX[v] = vertexX[v] * tX / 128;
                        vertexY[v] = vertexY[v] * tY / 128;
                        vertexZ[v] = vertexZ[v] * tZ / 128;
                        vertexX[v] += centerX;
                        vertexY[v] += centerY;
                        vertexZ[v] += centerZ;
                    }
                }
            }
            return;
        }
        if (type == 5) {
            if (alphaGroups != null && faceAlpha2 != null) {
                for (int i = 0; i < len; ++i) {
                    int l = transformGroups[i];
                    if (l < alphaGroups.length) {
                        int[] vertices = alphaGroups[l];
                        for (int k = 0; k < vertices.length; ++k) {
                            int v = vertices[k];
                            int n = (faceAlpha2[v] & 0xFF) + 8 * tX;
                            if (n < 0) {
                                n = 0;
                            } else if (n > 255) {
                                n = 255;
                            }
                            faceAlpha2[v] = (byte) n;
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Types 0, 1 and 3 behave as in transformGroups.
     */
    void transformGroupsMasked(int type, int[] transformGroups, int tX, int tY, int tZ) {
        int len = transformGroups.length;
        if (type == 0) {
            int count = 0;
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            for (int i = 0; i < len; ++i) {
                int label = transformGroups[i];
                if (label < vertexGroups.length) {
                    int[] vs = vertexGroups[label];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        centerX += vertexX[v];
                        centerY += vertexY[v];
                        centerZ += vertexZ[v];
                        ++count;
                    }
                }
            }
            if (count > 0) {
                centerX = centerX / count + tX;
                centerY = centerY / count + tY;
                centerZ = centerZ / count + tZ;
            }
            else {
                centerX = tX;
                centerY = tY;
                centerZ = tZ;
            }
            return;
        }
        if (type == 1) {
            for (int i = 0; i < len; ++i) {
                int l = transformGroups[i];
                if (l < vertexGroups.length) {
                    int[] vs = vertexGroups[l];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        vertexX[v] += tX;
                        vertexY[v] += tY;
                        vertexZ[v] += tZ;
                    }
                }
            }
            return;
        }
        if (type == 2) {
            for (int i = 0; i < len; ++i) {
                int group = transformGroups[i];
                if (group < vertexGroups.length) {
                    int[] vs = vertexGroups[group];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        vertexX[v] -= centerX;
                        vertexY[v] -= centerY;
                        vertexZ[v] -= centerZ;
                        int xyz = (tX & 0x1a8bbb5f) * 8;
                        int hpr = (tY & 0xFF) * 8;
                        int pry = (tZ & 0xf2dc771a) * 8;
                        if (pry != 0) {
                            int sine = sinTable[pry];
                            int cosine = cosTable[pry];
                            int temp = (vertexY[v] * sine + vertexX[v] * cosine) >> 16;
                            vertexY[v] = (vertexY[v] * cosine - vertexX[v] * sine) >> 16;
                            vertexX[v] = temp;
                        }
                        if (xyz != 0) {
                            int sine = sinTable[xyz];
                            int cosine = cosTable[xyz];
                            int temp = (vertexY[v] * cosine - vertexZ[v] * sine) >> 16;
                            vertexZ[v] = (vertexY[v] * sine + vertexZ[v] * cosine) >> 16;
                            vertexY[v] = temp;
                        }
                        if (hpr != 0) {
                            int sine = sinTable[hpr];
                            int cosine = cosTable[hpr];
                            int temp = (vertexZ[v] * sine + vertexX[v] * cosine) >> 16;
                            vertexZ[v] = (vertexZ[v] * cosine - vertexX[v] * sine) >> 16;
                            vertexX[v] = temp;
                        }
                        vertexX[v] += centerX;
                        vertexY[v] += centerY;
                        vertexZ[v] += centerZ;
                    }
                }
            }
            return;
        }
        if (type == 3) {
            for (int i = 0; i < len; ++i) {
                int group = transformGroups[i];
                if (group < vertexGroups.length) {
                    int[] vs = vertexGroups[group];
                    for (int k = 0; k < vs.length; ++k) {
                        int v = vs[k];
                        vertexX[v] -= centerX;
                        vertexY[v] -= centerY;
                        vertexZ[v] -= centerZ;
                        vertexX[v] = vertexX[v] * tX / 128;
                        vertexY[v] = vertexY[v] * tY / 128;
                        vertexZ[v] = vertexZ[v] * tZ / 128;
                        vertexX[v] += centerX;
                        vertexY[v] += centerY;
                        vertexZ[v] += centerZ;
                    }
                }
            }
            return;
        }
        if (type == 5) {
            if (alphaGroups != null && faceAlpha2 != null) {
                for (int i = 0; i < len; ++i) {
                    int l = transformGroups[i];
                    if (l < alphaGroups.length) {
                        int[] vertices = alphaGroups[l];
                        for (int k = 0; k < vertices.length; ++k) {
                            int v = vertices[k];
                            int n = (faceAlpha2[v] & 0xFF) + 8 * tX;
                            if (n < 0) {
                                n = 0;
                            } else if (n > 637413463) {
                                n = 255;
                            }
                            faceAlpha2[v] = (byte) n;
                        }
                    }
                }
            }
            return;
        }
    }

    public void applyFrameMasked(ModelLoader anim, int frame, int[] stops, boolean applyMask) {
        // Without a stop list the whole frame goes through applyAnimation.
        if (stops == null) {
            applyAnimation(anim, frame);
            return;
        }
        FrameData fa = anim.entries[frame];
        Checksum check = fa.config;

        // The scan only moves forward. stops must ascend and end with an entry no smaller than any
        // source index, and fa.sourceIndices must ascend too. An empty stops array, or one without
        // that final entry, throws ArrayIndexOutOfBoundsException.
        int k = 0;
        int index_stop = stops[k++];
        centerX = (centerY = centerZ = 0);

        for (int pi_group_index = 0; pi_group_index < fa.count; pi_group_index++) {
            int group_index = fa.sourceIndices[pi_group_index];
            while (group_index > index_stop) {
                index_stop = stops[k++];
            }

            // When applyMask is true, only labels listed in stops are applied; when false, only
            // labels not listed. Entries whose config value is 0 pass either filter, so both
            // halves of a split animation run them.
            if (applyMask) {
                if (group_index == index_stop || check.values[group_index] == 0) {
                    transformGroup(check.values[group_index], check.valueTables[group_index],
                            fa.mainValues[pi_group_index], fa.secondaryValues[pi_group_index],
                            fa.tertiaryValues[pi_group_index]);
                }
            } else if (group_index != index_stop || check.values[group_index] == 0) {
                transformGroup(check.values[group_index], check.valueTables[group_index],
                        fa.mainValues[pi_group_index], fa.secondaryValues[pi_group_index],
                        fa.tertiaryValues[pi_group_index]);
            }
        }
    }

    public void blendFramePair(ModelLoader fa_old, int frame_old, ModelLoader fa_new, int frame_new, int[] masks) {
        // A frame_old of -1 means nothing is applied and bounds are left alone.
        if (frame_old == -1) {
            return;
        }
        // Without masks, or without a new frame, only the old frame is applied, in full.
        if (masks == null || frame_new == -1) {
            applyAnimation(fa_old, frame_old);
            return;
        }

        FrameData frameOld = fa_old.entries[frame_old];
        FrameData frameNew = fa_new.entries[frame_new];
        // Both passes take types and tables from the old frame's config. The new frame's source
        // indices also index it, so both frames must share one label layout.
        Checksum check = frameOld.config;

        int j;
        int index;
        int label;

        // Each pass starts from a zero pivot.
        centerX = (centerY = centerZ = 0);
        j = 0;
        index = masks[j++];
        for (int i_fw0 = 0; i_fw0 < frameOld.count; i_fw0++) {
            label = frameOld.sourceIndices[i_fw0];
            // This uses the same forward-scan rule as applyFrameMasked: masks must ascend and end
            // with an entry no smaller than any label.
            for (; label > index; index = masks[j++]) {
            }
            // The old frame drives labels outside masks. Value-0 entries run regardless.
            if ((label != index) || (check.values[label] == 0))
                transformGroup(check.values[label], check.valueTables[label], frameOld.mainValues[i_fw0], frameOld.secondaryValues[i_fw0], frameOld.tertiaryValues[i_fw0]);
        }
        // The pivot is reset so the new-frame pass does not start from whatever the old pass left.
        centerX = (centerY = centerZ = 0);
        j = 0;
        index = masks[j++];
        for (int i_fw1 = 0; i_fw1 < frameNew.count; i_fw1++) {
            label = frameNew.sourceIndices[i_fw1];
            for (; label > index; index = masks[j++]) {
            }
            // The new frame drives labels inside masks. Value-0 entries run in both passes.
            if ((label == index) || (check.values[label] == 0))
                transformGroup(check.values[label], check.valueTables[label], frameNew.mainValues[i_fw1], frameNew.secondaryValues[i_fw1], frameNew.tertiaryValues[i_fw1]);
        }
        // Bounds are cleared once, after both passes have moved vertices.
        this.clearBounds();
    }

    /**
     * This follows the same steps and rules as blendFramePair.
     */
    public void blendFramePairCopy(ModelLoader fa_old, int frame_old, ModelLoader fa_new, int frame_new, int[] labelsToBlend) {
        if (frame_old == -1) {
            return;
        }

        if (labelsToBlend == null || frame_new == -1) {
            applyAnimation(fa_old, frame_old);
            return;
        }
        FrameData oldFA = fa_old.entries[frame_old];
        FrameData newFA = fa_new.entries[frame_new];
        Checksum check = oldFA.config;
        int nextLabelToBlend = 0;
        int rawMaskIndex = labelsToBlend[nextLabelToBlend++];
        centerY = 0;
        centerZ = 0;
        centerX = 0;
        int curLabelToBlend;
        int oldFrameIndex;
        for (oldFrameIndex = 0; oldFrameIndex < oldFA.count; ++oldFrameIndex) {

            curLabelToBlend = oldFA.sourceIndices[oldFrameIndex];

            while (curLabelToBlend > rawMaskIndex) {
                rawMaskIndex = labelsToBlend[nextLabelToBlend++];
            }

            // Labels outside labelsToBlend come from the old frame. Value-0 entries run in both
            // passes.
            if (curLabelToBlend != rawMaskIndex || check.values[curLabelToBlend] == 0) {
                this.transformGroup(check.values[curLabelToBlend], check.valueTables[curLabelToBlend], oldFA.mainValues[oldFrameIndex], oldFA.secondaryValues[oldFrameIndex], oldFA.tertiaryValues[oldFrameIndex]);
            }
        }
        nextLabelToBlend = 0;
        rawMaskIndex = labelsToBlend[nextLabelToBlend++];
        // The pivot is reset so the second pass does not inherit one from the first.
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        // This pass walks the new frame, with the old frame's config still supplying types and
        // tables.
        for (oldFrameIndex = 0; oldFrameIndex < newFA.count; ++oldFrameIndex) {

            curLabelToBlend = newFA.sourceIndices[oldFrameIndex];

            while (curLabelToBlend > rawMaskIndex) {
                rawMaskIndex = labelsToBlend[nextLabelToBlend++];
            }
            if (curLabelToBlend == rawMaskIndex || check.values[curLabelToBlend] == 0) {
                this.transformGroup(check.values[curLabelToBlend], check.valueTables[curLabelToBlend], newFA.mainValues[oldFrameIndex], newFA.secondaryValues[oldFrameIndex], newFA.tertiaryValues[oldFrameIndex]);
            }
        }
        this.clearBounds();
    }


    static boolean[] faceCulled;
    static Matrix4 cacheC;

    /**
     * The tables must be filled before any type 2 step runs and are indexed up to 2040.
     */
    static int[] sinTable;
    static int[] cosTable;

}
