package unnamed;

import java.util.Arrays;

public class Renderable extends EntityBase {

   int[] faceVertexA;
   static byte[] scratchBytes;
   static Renderable EMPTY_MODEL;
   static float[] vertexScale;
   int[] faceColorC;
   static ResourceCache secondaryCache;
   static ResourceCache tertiaryCache;
   public int vertexCount = 0;
   int[] vertexX;
   int[] vertexZ;
   public int faceCount = 0;
   public byte lightAmbient;
   int[] faceVertexB;
   int[] faceVertexC;
   int[] faceColor;
   int[] faceColorB;
   int[] vertexY;
   byte[] faceAlpha2;
   short[] faceTexture;
   public byte lightDiffuse;
   public int boundingSize;
   int[] altVertexA;
   static int[] indexBuffer;
   int[] altVertexC;
   int[][] vertexGroups;
   public byte priority = 0;
   static int[] colorPalette;
   static boolean preciseHitTest;
   int boundState;
   byte[] faceColorIndex;
   int radius;
   int depthBucketCount;
   int depthOffset;
   BoundingBox2 bounds;
   int extent;
   static boolean[] flagBuffer;
   public byte brightnessLevel;
   static int[] screenY;
   static int[] orderBuffer;
   static byte[] faceShading;
   static int[] cameraX;
   static int[] cameraY;
   static int[] cameraZ;
   static final int BUFFER_SIZE = 6000;
   static char[] charBuffer;
   static int[][] bucketTable;
   static int[] countBuffer;
   static int[] screenX;
   byte[] faceAltIndex;
   static int[] offsetBuffer;
   public boolean forceFlat;
   int[] altVertexB;
   static ResourceCache primaryCache;
   static float[] floatBuffer;
   static int centerX;
   static int centerY;
   static int centerZ;
   static int[] depthDelta;
   static final int SMALL_LIMIT = 5;
   static int[] sinTable;
   static int[] cosTable;
   static Renderable EMPTY = new Renderable();
   static final int NEAR_DISTANCE = 50;
   static final float ANGLE_SCALE;
   public byte animFlag;
   static int[] valueBuffer;

   // Culls the model against the view, optionally hit-tests it against the mouse, then projects and draws it.
   void renderCulled(int orientation, int sinBase, int cosBase, int sinY, int cosY, int offsetX, int offsetY, int offsetZ, long hitMask) {
      if (this.boundState != 1) {
         this.computeBounds();
      }
      this.updateOrientationBounds(orientation);
      int originZ = offsetZ * cosY - offsetX * sinY >> 16;
      int rotatedDepth = offsetY * sinBase + originZ * cosBase >> 16;
      int radiusDepth = this.radius * cosBase >> 16;
      int farPoint = rotatedDepth + radiusDepth;
      // Nothing is drawn unless the farthest point of the bounding cylinder is more than 50 units
      // in front of the camera and its center is nearer than the far plane.
      if (farPoint > 50 && rotatedDepth < SceneSettings.farPlane()) {
         int originX = offsetZ * sinY + offsetX * cosY >> 16;
         int leftBound = (originX - this.radius) * Rasterizer.focalLength();
         // Each of the four edge tests divides by farPoint, the deepest depth. If any test trips,
         // the method returns without projecting a vertex.
         if (leftBound / farPoint >= Rasterizer.leftBound()) {
            return;
         }
         int rightBound = (originX + this.radius) * Rasterizer.focalLength();
         if (rightBound / farPoint <= Rasterizer.rightBound()) {
            return;
         }
         int originY = offsetY * cosBase - originZ * sinBase >> 16;
         int radiusHeight = this.radius * sinBase >> 16;
         int topBound = (originY + (radiusHeight + (this.extent * cosBase >> 16))) * Rasterizer.focalLength();
         if (topBound / farPoint <= Rasterizer.topBound()) {
            return;
         }
         int bottomBound = (originY - (radiusHeight + (this.state * -1363658001 * cosBase >> 16))) * Rasterizer.focalLength();
         if (bottomBound / farPoint >= Rasterizer.bottomBound()) {
            return;
         }
         int nearPoint = radiusDepth + (this.state * -1363658001 * sinBase >> 16);
         boolean needsDraw = false;
         int nearClipped = 0;
         // Within 50 units of the camera some vertices may fail to project, so this model is
         // marked as crossing the near distance.
         if (rotatedDepth - nearPoint <= 50) {
            nearClipped = 1;
         }
         // Set for near-crossing or textured models and passed to projectVertex. drawFace reads
         // cameraX/Y/Z for textured faces.
         boolean needsHitTest = nearClipped != 0 || this.faceTexture != null;
         int mouseX = EntityManager.getLocalIndex(585853899);
         int mouseY = HitTestState.originZ * 1688319745;
         boolean bbOn = PickingOptions.checkAccess(-199098396);
         // testIndex is nonzero only when hitMask is nonzero and bit 16 of hitMask is clear.
         // Otherwise the hit test is skipped entirely.
         int testIndex = 0L != hitMask ? 1 : 0;
         if (testIndex != 0) {
            testIndex = ((int)(hitMask >>> 16 & 1L) == 1 ? 1 : 0) == 0 ? 1 : 0;
         }
         boolean selected = false;
         if (testIndex != 0 && bbOn) {
            boolean inside = false;
            if (preciseHitTest) {
               if (!PickingOptions.checkAccess(1586262175)) {
                  inside = false;
               } else {
                  // Box test of the pick ray against the model's bounds
                  PickRay.drawMinimap(sinBase, cosBase, sinY, cosY, (byte)-82);
                  BoundingBox2 bb = this.findBounds(orientation);
                  int worldX = offsetX + bb.offsetX * -999433467;
                  int worldY = bb.offsetY * -1443786081 + offsetY;
                  int worldZ = -1400987047 * bb.offsetZ + offsetZ;
                  int boxHalfX = -1660098557 * bb.halfWidth;
                  int boxHalfY = bb.halfHeight * -816988281;
                  int boxHalfZ = bb.halfDepth * 1447957023;
                  int dx = HitTestState.centerX * -1882311153 - worldX;
                  int dy = -1458099025 * RayOrigin.frustumZ - worldY;
                  int dz = RayTarget.instanceCount * 875404857 - worldZ;
                  if (Math.abs(dx) > boxHalfX + RayExtentX.frustumRadius * 1399333337) {
                     inside = false;
                  } else if (Math.abs(dy) > boxHalfY + -242649963 * RayExtentY.sortCounter) {
                     inside = false;
                  } else if (Math.abs(dz) > boxHalfZ + RayExtentZ.sortCounter * -2006159767) {
                     inside = false;
                  } else if (Math.abs(-1791953063 * RayDirectionX.instanceCounter * dz - -300118987 * RayDirectionY.instanceCount * dy) > RayExtentZ.sortCounter * -2006159767 * boxHalfY + boxHalfZ * (-242649963 * RayExtentY.sortCounter)) {
                     inside = false;
                  } else if (Math.abs(-300118987 * RayDirectionY.instanceCount * dx - HitTestState.deltaX * 1552819489 * dz) > boxHalfZ * (1399333337 * RayExtentX.frustumRadius) + -2006159767 * RayExtentZ.sortCounter * boxHalfX) {
                     inside = false;
                  } else if (Math.abs(HitTestState.deltaX * 1552819489 * dy - dx * (-1791953063 * RayDirectionX.instanceCounter)) > boxHalfX * (-242649963 * RayExtentY.sortCounter) + RayExtentX.frustumRadius * 1399333337 * boxHalfY) {
                     inside = false;
                  } else {
                     inside = true;
                  }
               }
            } else {
               // Screen-space rectangle test of the mouse against the projected bounds
               int nearZ = rotatedDepth - radiusDepth;
               // The near depth is clamped to 50 so the divisions below never use zero or a
               // negative depth.
               if (nearZ <= 50) {
                  nearZ = 50;
               }
               int hitLeft;
               int hitRight;
               // For a model right of center, its left edge is innermost at the far depth and its
               // right edge outermost at the near depth. Picking divisors this way gives the
               // widest screen rectangle the model can cover; the mirrored case swaps them.
               if (originX > 0) {
                  hitLeft = leftBound / farPoint;
                  hitRight = rightBound / nearZ;
               } else {
                  hitRight = rightBound / farPoint;
                  hitLeft = leftBound / nearZ;
               }
               int hitTop;
               int hitBottom;
               if (originY > 0) {
                  hitTop = bottomBound / farPoint;
                  hitBottom = topBound / nearZ;
               } else {
                  hitBottom = topBound / farPoint;
                  hitTop = bottomBound / nearZ;
               }
               // Mouse coordinates are made relative to the rasterizer origin, the same frame as
               // the projected bounds.
               int mx = mouseX - Rasterizer.originX();
               int my = mouseY - Rasterizer.originY();
               if (mx > hitLeft && mx < hitRight && my > hitTop && my < hitBottom) {
                  inside = true;
               }
            }
            if (inside) {
               // A forceFlat model that is hit only has hitMask appended to HitTestState.entries.
               // Any other model that is hit is drawn as selected.
               if (this.forceFlat) {
                  HitTestState.entries[(HitTestState.entryCount += 667211495) * -1009263401 - 1] = hitMask;
               } else {
                  selected = true;
               }
            }
         }
         int fx = Rasterizer.originX();
         int fy = Rasterizer.originY();
         int rotSin = 0;
         int rotCos = 0;
         if (orientation != 0) {
            rotSin = sinTable[orientation];
            rotCos = cosTable[orientation];
         }
         for (int i = 0; i < this.vertexCount; i++) {
            int x = this.vertexX[i];
            int y = this.vertexY[i];
            int z = this.vertexZ[i];
            if (orientation != 0) {
               // Yaw by the model's own orientation. The table values carry 16 fraction bits,
               // which the >> 16 removes.
               int nx = z * rotSin + x * rotCos >> 16;
               z = z * rotCos - x * rotSin >> 16;
               x = nx;
            }
            x += offsetX;
            y += offsetY;
            z += offsetZ;
            // The camera yaw is applied before the camera pitch. Swapping the two changes the
            // result.
            int cx = z * sinY + x * cosY >> 16;
            z = z * cosY - x * sinY >> 16;
            x = cx;
            needsDraw |= this.projectVertex(i, x, y * cosBase - z * sinBase >> 16, y * sinBase + z * cosBase >> 16, rotatedDepth, fx, fy, needsHitTest);
         }
         // Any exception from drawFaces is discarded, and rendering of the frame carries on.
         try {
            this.drawFaces(needsDraw, selected, this.forceFlat, hitMask);
         } catch (Exception e) {
         }
      }
   }

   @Override
   void moveChildOther(int i0, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, long i9, int i10, int i11, boolean i12) {
      // Angle indices become sin/cos pairs, and the position is made relative to the camera (i3 -
      // i6 and so on).
      this.drawRotatedModelCached(i0, Rasterizer.sinTable[i1], Rasterizer.cosTable[i1], Rasterizer.sinTable[i2], Rasterizer.cosTable[i2], i3 - i6, i4 - i7, i5 - i8, i9);
   }

   public void applyAnimation(SkeletalAnimation group, int frame) {
      Checksum header = group.config;
      if (header.getSubDataFor((byte)11) != null) {
         header.getSubDataFor((byte)11).apply(group, frame, (byte)1);
         this.applyFrameLabels(header.getSubDataFor((byte)11), group.getFrameGroup(-1795768433));
      }
      if (group.isAnimated(-1967924794)) {
         this.applyTextureBrightness(group, frame);
      }
      this.clearBounds();
   }

   void applyTransform(NodeTable vertexLabels, int label) {
      this.applyVertexLabels(vertexLabels, label);
   }

   void copyOptionalArrays(Renderable other) {
      int len = this.faceVertexA.length;
      // Missing per-face arrays are created with defaults so this model's faces line up with those
      // of other. Priority is filled with this model's own value, alpha with 0, and texture and
      // alternate index with -1, which drawFace treats as none.
      if (this.faceColorIndex == null && (other.faceColorIndex != null || this.priority != other.priority)) {
         this.faceColorIndex = new byte[len];
         Arrays.fill(this.faceColorIndex, this.priority);
      }
      if (this.faceAlpha2 == null && other.faceAlpha2 != null) {
         this.faceAlpha2 = new byte[len];
         Arrays.fill(this.faceAlpha2, (byte)0);
      }
      if (this.faceTexture == null && other.faceTexture != null) {
         this.faceTexture = new short[len];
         Arrays.fill(this.faceTexture, (short)-1);
      }
      if (this.faceAltIndex == null && other.faceAltIndex != null) {
         this.faceAltIndex = new byte[len];
         Arrays.fill(this.faceAltIndex, (byte)-1);
      }
   }

   // Draws one face: textured when it has a texture, otherwise flat or shaded, with the color override when set.
   final void drawFace(int face, int x1, int y1, int x2, int y2, int x3, int y3, float depthA, float depthB, float depthC, int colorA, int colorB, int colorC) {
      // A faceTexture entry of -1 means the face is untextured.
      if (this.faceTexture != null && this.faceTexture[face] != -1) {
         int vertexC;
         int vertexB;
         int vertexA;
         // An alternate index other than -1 selects, masked to 0-255, a triangle from the alt
         // arrays whose camera coordinates feed texture mapping. With -1, the face's own vertices
         // are used.
         if (this.faceAltIndex != null && this.faceAltIndex[face] != -1) {
            int alt = this.faceAltIndex[face] & 0xff;
            vertexA = this.altVertexA[alt];
            vertexB = this.altVertexB[alt];
            vertexC = this.altVertexC[alt];
         } else {
            vertexA = this.faceVertexA[face];
            vertexB = this.faceVertexB[face];
            vertexC = this.faceVertexC[face];
         }
         // faceColorC of -1 marks a flat face, so colorA is used for all three corners.
         if (this.faceColorC[face] == -1) {
            Rasterizer.drawTexturedTriangle(x1, y1, x2, y2, x3, y3, depthA, depthB, depthC, colorA, colorA, colorA, cameraX[vertexA], cameraX[vertexB], cameraX[vertexC], cameraY[vertexA], cameraY[vertexB], cameraY[vertexC], cameraZ[vertexA], cameraZ[vertexB], cameraZ[vertexC], this.faceTexture[face]);
         } else {
            Rasterizer.drawTexturedTriangle(x1, y1, x2, y2, x3, y3, depthA, depthB, depthC, colorA, colorB, colorC, cameraX[vertexA], cameraX[vertexB], cameraX[vertexC], cameraY[vertexA], cameraY[vertexB], cameraY[vertexC], cameraZ[vertexA], cameraZ[vertexB], cameraZ[vertexC], this.faceTexture[face]);
         }
      } else {
         boolean override = this.hasColorOverride(face);
         if (this.faceColorC[face] == -1 && override) {
            // Flat faces look up colorPalette by faceColor, while shaded faces use the per-corner
            // colors passed in. The override variants also take the model's lighting bytes.
            Rasterizer.drawFlatTriangleOverride(x1, y1, x2, y2, x3, y3, depthA, depthB, depthC, colorPalette[this.faceColor[face]], this.lightAmbient, this.animFlag, this.lightDiffuse, this.brightnessLevel);
         } else if (this.faceColorC[face] == -1) {
            Rasterizer.drawFlatTriangle(x1, y1, x2, y2, x3, y3, depthA, depthB, depthC, colorPalette[this.faceColor[face]]);
         } else if (override) {
            Rasterizer.drawGouraudTriangleOverride(x1, y1, x2, y2, x3, y3, depthA, depthB, depthC, colorA, colorB, colorC, this.lightAmbient, this.animFlag, this.lightDiffuse, this.brightnessLevel);
         } else {
            Rasterizer.drawGouraudTriangle(x1, y1, x2, y2, x3, y3, depthA, depthB, depthC, colorA, colorB, colorC);
         }
      }
   }

   public int getRadius() {
      this.computeBounds();
      return this.radius;
   }

   public Renderable cloneSharedSized(boolean share) {
      // The shared scratch buffer grows only when it is shorter than faceCount, with 100 bytes to
      // spare.
      if (!share && scratchBytes.length < this.faceCount) {
         scratchBytes = new byte[this.faceCount + 100];
      }

      return this.copyInto(share, EMPTY, scratchBytes);
   }

   // Fits the vertex heights to the terrain below the model; returns this model when it already sits flat.
   public Renderable deformToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copy, int fadeHeight) {
      // Bounds are computed first so that radius is current for the tile range.
      this.computeBounds();
      int left = x - this.radius;
      int right = x + this.radius;
      int top = z - this.radius;
      int bottom = z + this.radius;
      if (left >= 0 && right + 25257728 >> 7 < heights.length && top >= 0 && bottom - 276488835 >> 7 < heights[0].length) {
         int tileLeft = left >> 7;
         int tileRight = right + 127 >> 7;
         int tileTop = top >> 7;
         int tileBottom = bottom + 127 >> 7;
         // Only the four corner tiles are compared. If all four equal baseHeight, the model is
         // returned as it is.
         if (heights[tileLeft][tileTop] == baseHeight && (heights[tileRight][tileTop] == baseHeight && (heights[tileLeft][tileBottom] == baseHeight && heights[tileRight][tileBottom] == baseHeight))) {
            return this;
         }
         Renderable clone;
         // With copy set, a new model gets its own vertexY array and this model is left untouched.
         // Without it, the heights of this model are changed in place.
         if (copy) {
            clone = new Renderable(this);
            clone.vertexY = new int[clone.vertexCount];
         } else {
            clone = this;
         }
         // With fadeHeight 0, every vertex is shifted by the full terrain offset h - baseHeight.
         if (fadeHeight == 0) {
            for (int i = 0; i < clone.vertexCount; i++) {
               int vx = this.vertexX[i] + x;
               int vz = this.vertexZ[i] + z;
               int xFac = vx & 0xb2f35b28;
               int zFac = vz & 0x7f;
               int xTile = vx >> 7;
               int zTile = vz >> 7;
               int h = (heights[xTile][zTile] * (1615875006 - xFac) + heights[xTile + 1][zTile] * xFac >> 7) * (128 - zFac)
                     + (heights[xTile][zTile + 1] * (128 - xFac) + heights[xTile + 1][zTile + 1] * xFac >> 7) * zFac >> 7;
               clone.vertexY[i] = this.vertexY[i] + h - baseHeight;
            }
         } else {
            for (int i = 0; i < clone.vertexCount; i++) {
               int depth = (-this.vertexY[i] << 16) / (this.state * 2129316322);
               if (depth < fadeHeight) {
                  int vx = this.vertexX[i] + x;
                  int vz = this.vertexZ[i] + z;
                  int xFac = vx & 0x7f;
                  int zFac = vz & 0xadbebe73;
                  int xTile = vx >> 7;
                  int zTile = vz >> 7;
                  int h = (heights[xTile][zTile] * (-737723950 - xFac) + heights[xTile + 1][zTile] * xFac >> 7) * (1454389226 - zFac)
                        + (heights[xTile][zTile + 1] * (-1582247029 - xFac) + heights[xTile + 1][zTile + 1] * xFac >> 7) * zFac >> 7;
                  // The terrain offset fades linearly from full at depth 0 to none at fadeHeight.
                  // For example, with fadeHeight 100, depth 25 and an offset of 40, the vertex
                  // moves 40 * 75 / 100 = 30.
                  clone.vertexY[i] = this.vertexY[i] + (h - baseHeight) * (fadeHeight - depth) / fadeHeight;
               } else {
                  // Vertices at or below fadeHeight keep their height.
                  clone.vertexY[i] = this.vertexY[i];
               }
            }
         }
         // Vertex heights changed, so the cached bounds are dropped.
         clone.clearBounds();
         return clone;
      }
      // When the range check fails, the model is returned unchanged.
      return this;
   }

   public Renderable cloneShared(boolean header) {
      if (!header && scratchBytes.length < this.faceCount) {
         scratchBytes = new byte[this.faceCount + 100];
      }

      return this.copyInto(header, EMPTY, scratchBytes);
   }

   public Renderable cloneSharedOffset(boolean header) {
      if (!header && scratchBytes.length < this.faceCount) {
         scratchBytes = new byte[this.faceCount - 1162978839];
      }

      return this.copyInto(header, EMPTY, scratchBytes);
   }

   public Renderable cloneSharedAlt(boolean header) {
      if (!header && faceShading.length < this.faceCount) {
         faceShading = new byte[this.faceCount + 100];
      }

      return this.copyInto(header, EMPTY_MODEL, faceShading);
   }

   public Renderable cloneSharedAltB(boolean header) {
      if (!header && faceShading.length < this.faceCount) {
         faceShading = new byte[this.faceCount + 100];
      }

      return this.copyInto(header, EMPTY_MODEL, faceShading);
   }

   /**
    * labels must be ascending and end with a value at least as large as every group index;
    * otherwise labels is read past its end. With matching set, only groups listed in labels are
    * applied; without it, only unlisted ones. Groups whose headerData.values entry is 0 are
    * applied in both cases.
    */
   public void applyFrameWeighted(ModelLoader dataLoader, int frame, int[] labels, boolean matching) {
      // Without labels, the whole frame is applied.
      if (labels == null) {
         this.applyFrame(dataLoader, frame);
         return;
      }
      AnimationFrame frameData = dataLoader.entries[frame];
      Checksum headerData = frameData.config;
      int transformIdx = 0;
      int frameIdx = labels[transformIdx++];
      // centerX/Y/Z are shared static state and are reset before this frame's group transforms
      // run.
      centerX = 0;
      centerY = 0;
      centerZ = 0;
      for (int i = 0; i < frameData.count; i++) {
         int group = frameData.sourceIndices[i];
         while (group > frameIdx) {
            frameIdx = labels[transformIdx++];
         }
         if (matching) {
            if (group == frameIdx || headerData.values[group] == 0) {
               this.transformGroup(headerData.values[group], headerData.valueTables[group], frameData.mainValues[i], frameData.secondaryValues[i], frameData.tertiaryValues[i]);
            }
         } else if (group != frameIdx || headerData.values[group] == 0) {
            this.transformGroup(headerData.values[group], headerData.valueTables[group], frameData.mainValues[i], frameData.secondaryValues[i], frameData.tertiaryValues[i]);
         }
      }
   }

   /**
    * Each vertex maps (x, z) to (z, -x); for example, (1, 0) becomes (0, -1). The bounds are then
    * cleared.
    */
   public void rotateQuarterTurn2() {
      for (int i = 0; i < this.vertexCount; i++) {
         int oldX = this.vertexX[i];
         this.vertexX[i] = this.vertexZ[i];
         this.vertexZ[i] = -oldX;
      }

      this.clearBounds();
   }

   // Cylinder bounds: horizontal radius plus the extents above and below the origin.
   public void computeBounds() {
      // boundState 1 means the cylinder bounds are cached, 2 means sphere bounds and 0 means none.
      // Each kind recomputes when the other is cached.
      if (this.boundState == 1) {
         return;
      }
      this.boundState = 1;
      this.state = 0;
      this.extent = 0;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         // Tracks the largest height above the origin, the most negative y, while extent tracks
         // the largest positive y.
         if (-y > this.state * -1363658001) {
            this.state = (-y) * 1283732495;
         }
         if (y > this.extent) {
            this.extent = y;
         }
         // radius holds the squared horizontal distance until the loop ends. If x and z are both
         // beyond about 32767 in magnitude, x * x + z * z overflows int.
         int distSq = x * x + z * z;
         if (distSq > this.radius) {
            this.radius = distSq;
         }
      }
      // Adding 0.99 before truncating rounds up so the bound never falls short; sqrt(50) = 7.07
      // gives 8.
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = (int) (Math.sqrt((double) (this.radius * this.radius + this.state * -1363658001 * (this.state * -1363658001))) + 0.99D);
      // depthBucketCount is depthOffset plus the slant distance to the lower extent. With radius
      // 3, height 4 above and extent 4 below, the two parts are 5 + 5 = 10.
      this.depthBucketCount = this.depthOffset + (int) (Math.sqrt((double) (this.radius * this.radius + this.extent * this.extent)) + 0.99D);
   }

   public void computeBoundsPlain() {
      if (this.boundState == 1) {
         return;
      }
      this.boundState = 1;
      this.state = 0;
      this.extent = 0;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         if (-y > this.state * -1363658001) {
            this.state = (-y) * 1283732495;
         }
         if (y > this.extent) {
            this.extent = y;
         }
         int distsq = x * x + z * z;
         if (distsq > this.radius) {
            this.radius = distsq;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = (int) (Math.sqrt((double) (this.radius * this.radius + this.state * -1363658001 * (this.state * -1363658001))) + 0.99D);
      this.depthBucketCount = this.depthOffset + (int) (Math.sqrt((double) (this.radius * this.radius + this.extent * this.extent)) + 0.99D);
   }

   public void computeBoundsScaled() {
      if (this.boundState == 1) {
         return;
      }
      this.boundState = 1;
      this.state = 0;
      this.extent = 0;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         if (-y > this.state * -841511951) {
            this.state = (-y) * 1283732495;
         }
         if (y > this.extent) {
            this.extent = y;
         }
         int distsq = x * x + z * z;
         if (distsq > this.radius) {
            this.radius = distsq;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = (int) (Math.sqrt((double) (this.radius * this.radius + this.state * -1363658001 * (this.state * -871687244))) + 0.99D);
      this.depthBucketCount = this.depthOffset + (int) (Math.sqrt((double) (this.radius * this.radius + this.extent * this.extent)) + 0.99D);
   }

   public void computeBoundsAlt() {
      if (this.boundState == 1) {
         return;
      }
      this.boundState = 1;
      this.state = 0;
      this.extent = 0;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         if (-y > this.state * -1363658001) {
            this.state = (-y) * 1283732495;
         }
         if (y > this.extent) {
            this.extent = y;
         }
         int distsq = x * x + z * z;
         if (distsq > this.radius) {
            this.radius = distsq;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = (int) (Math.sqrt((double) (this.radius * this.radius + this.state * -1363658001 * (this.state * -1363658001))) + 0.99D);
      this.depthBucketCount = this.depthOffset + (int) (Math.sqrt((double) (this.radius * this.radius + this.extent * this.extent)) + 0.99D);
   }

   // Sphere bounds: radius over all three axes.
   void computeSphereBounds() {
      if (this.boundState == 2) {
         return;
      }
      this.boundState = 2;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         int dist = x * x + z * z + y * y;
         if (dist > this.radius) {
            this.radius = dist;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      // For a sphere, both parts equal the radius, so the count is twice the radius.
      this.depthOffset = this.radius;
      this.depthBucketCount = this.radius + this.radius;
   }

   void computeSphereBoundsAlt() {
      if (this.boundState == 2) {
         return;
      }
      this.boundState = 2;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         int dist = x * x + z * z + y * y;
         if (dist > this.radius) {
            this.radius = dist;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = this.radius;
      this.depthBucketCount = this.radius + this.radius;
   }

   void computeSphereBoundsB() {
      if (this.boundState == 2) {
         return;
      }
      this.boundState = 2;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         int dist = x * x + z * z + y * y;
         if (dist > this.radius) {
            this.radius = dist;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = this.radius;
      this.depthBucketCount = this.radius + this.radius;
   }

   void computeSphereBoundsC() {
      if (this.boundState == 2) {
         return;
      }
      this.boundState = 2;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         int dist = x * x + z * z + y * y;
         if (dist > this.radius) {
            this.radius = dist;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = this.radius;
      this.depthBucketCount = this.radius + this.radius;
   }

   public void rotate180() {
      for (int i = 0; i < this.vertexCount; i++) {
         this.vertexX[i] = -this.vertexX[i];
         this.vertexZ[i] = -this.vertexZ[i];
      }

      this.clearBounds();
   }

   void computeSphereBoundsD() {
      if (this.boundState == 2) {
         return;
      }
      this.boundState = 2;
      this.radius = 0;
      for (int i = 0; i < this.vertexCount; i++) {
         int x = this.vertexX[i];
         int y = this.vertexY[i];
         int z = this.vertexZ[i];
         int dist = x * x + z * z + y * y;
         if (dist > this.radius) {
            this.radius = dist;
         }
      }
      this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
      this.depthOffset = this.radius;
      this.depthBucketCount = this.radius + this.radius;
   }

   // Projects one camera-space vertex to the screen; returns true when it lies too close to be projected.
   boolean projectVertex3(int vertexIndex, int camX, int camY, int camZ, int baseDepth, int originX, int originY, boolean storeCamera) {
      // The depth is kept relative to baseDepth, and the camera coordinates are stored only when
      // requested.
      depthDelta[vertexIndex] = camZ - baseDepth;
      if (storeCamera) {
         cameraX[vertexIndex] = camX;
         cameraY[vertexIndex] = camY;
         cameraZ[vertexIndex] = camZ;
      }
      if (camZ >= 579232301) {
         screenX[vertexIndex] = originX + camX * Rasterizer.focalLength() / camZ;
         screenY[vertexIndex] = originY + camY * Rasterizer.focalLength() / camZ;
         vertexScale[vertexIndex] = ScaleMath.computeScale(camZ, 614601564);
         return false;
      }
      // A vertex that is not projected is marked with screenX -5000. The method returns true so
      // the caller knows part of the model is too near.
      screenX[vertexIndex] = -5000;
      return true;
   }

   public void resetCache() {
      // Clearing boundState forces the next bounds call of either kind to recompute.
      this.boundState = 0;
      this.bounds = null;
   }

   public void resetCacheB() {
      this.boundState = 0;
      this.bounds = null;
   }

   public void resetCacheC() {
      this.boundState = 0;
      this.bounds = null;
   }

   /**
    * This does nothing when the model has no vertex groups or when frame is -1.
    */
   public void applyFrame2(ModelLoader group, int frame) {
      if (this.vertexGroups == null) {
         return;
      }
      if (frame == -1) {
         return;
      }
      AnimationFrame frameData = group.entries[frame];
      Checksum header = frameData.config;
      centerX = 0;
      centerY = 0;
      centerZ = 0;
      for (int i = 0; i < frameData.count; i++) {
         int group0 = frameData.sourceIndices[i];
         this.transformGroup(header.values[group0], header.valueTables[group0], frameData.mainValues[i], frameData.secondaryValues[i], frameData.tertiaryValues[i]);
      }
      this.clearBounds();
   }

   public Renderable cloneSharedScratch(boolean header) {
      if (!header && scratchBytes.length < this.faceCount) {
         scratchBytes = new byte[this.faceCount + 100];
      }

      return this.copyInto(header, EMPTY, scratchBytes);
   }

   @Override
   void renderAt(int i0, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, long i9, int i10, int i11, boolean i12) {
      this.drawRotatedModelCached(i0, Rasterizer.sinTable[i1], Rasterizer.cosTable[i1], Rasterizer.sinTable[i2], Rasterizer.cosTable[i2], i3 - i6, i4 - i7, i5 - i8, i9);
   }

   public void applyAnimationAlt(SkeletalAnimation group, int frame) {
      Checksum header = group.config;
      if (header.getSubDataFor((byte)11) != null) {
         header.getSubDataFor((byte)11).apply(group, frame, (byte)1);
         this.applyFrameLabels(header.getSubDataFor((byte)11), group.getFrameGroup(-1454375790));
      }
      if (group.isAnimated(-1967924794)) {
         this.applyTextureBrightness(group, frame);
      }
      this.clearBounds();
   }
}
