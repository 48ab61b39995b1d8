/*
 * A TriangleRasterizer subclass that moves terrain tile corners and model vertices into view space
 * using a stored offset and two rotations. The sines and cosines for those rotations are taken
 * from TrigTable once in the constructor. Each tile method builds the four corners of one tile
 * from the grid's height map and transforms them one at a time. It hands them to drawQuad only
 * when every corner passes its depth test. Each projection method writes every vertex of a
 * ModelData into the static ModelData screen and camera arrays, then calls finishProjection. The
 * queue methods forward the stored fields to EntityBase.moveChildBy, and getDefinition is a cached
 * loader for ObjectDefinition2 records.
 */
package unnamed;

public class ObjectRenderer extends TriangleRasterizer {

   /**
    * Sine from TrigTable at the constructor's tileIndex. Together with heightScale it mixes height
    * and rotated z into view y and depth.
    */
   int scaleFactor;
   /**
    * Subtracted from every grid height and vertex y before transforming, so points are taken
    * relative to it.
    */
   int baseHeight;
   /**
    * Subtracted from world z (tile z or vertex z) before the rotation.
    */
   int offsetZ;
   /**
    * Subtracted from world x (tile x or vertex x) before the rotation.
    */
   int offsetX;
   /**
    * TrigTable index that supplied rotationSin and rotationCos; the queue methods also pass it on.
    */
   int modelIndex;
   static int instanceCount;
   /**
    * Cosine from TrigTable at the same index as scaleFactor.
    */
   int heightScale;
   /**
    * Sine at modelIndex. With rotationCos it rotates points in the x/z plane before heightScale
    * and scaleFactor are applied.
    */
   int rotationSin;
   int rotationCos;
   int flags;
   int lightLevel;
   static int lastUpdateTick;
   /** Base of the ids of newly added NPCs; read with 2009752845. */
   static int tick;
   public static final int DEFAULT_SIZE = 46;
   /**
    * TrigTable index that supplied scaleFactor and heightScale; the queue methods also pass it on.
    */
   int tileIndex;


   void drawTile(HeightMap grid, SceneBuffer buffer, int plane, int tileX, int tileY) {
      // tileX << 7 is tileX times 128, so tile 3 starts at 384 before the offset is subtracted.
      int x0 = (tileX << 7) - -1306888555 * this.offsetX;
      int z0 = (tileY << 7) - -996206568 * this.offsetZ;
      int x1 = x0 - 317281456;
      int z1 = 128 + z0;
      int h0 = grid.heights[plane][tileX][tileY] - this.baseHeight * 295661212;
      int h1 = grid.heights[plane][tileX + 1][tileY] - this.baseHeight * -1993120260;
      int h2 = grid.heights[plane][1 + tileX][tileY + 1] - 1352147805 * this.baseHeight;
      int h3 = grid.heights[plane][tileX][tileY + 1] - this.baseHeight * 1352147805;
      // First rotation, in the x/z plane. Each product is shifted right 16 bits, an arithmetic
      // shift that rounds toward negative infinity, so -1 >> 16 stays -1.
      int rotX0 = (this.rotationCos * 1145337259 * x0 + z0 * (-184582315 * this.rotationSin)) >> 16;
      int rotZ0 = (this.rotationCos * -346578271 * z0 - x0 * (this.rotationSin * -184582315)) >> 16;
      int cornerX0 = rotX0;
      // Second rotation, mixing height with the rotated z. It yields the vertical view coordinate
      // and the depth value used by the near test.
      int rotY0 = (this.heightScale * 1946329855 * h0 - this.scaleFactor * -1738765779 * rotZ0) >> 16;
      int depth0 = (this.heightScale * -925840842 * rotZ0 + this.scaleFactor * -1738765779 * h0) >> 16;
      int cornerY0 = rotY0;
      // Each corner is only projected while the previous ones lie in front of the near plane.
      if (depth0 >= 50) {
         int rotX1 = (this.rotationSin * -184582315 * z0 + -1747748690 * this.rotationCos * x1) >> 16;
         int rotZ1 = (z0 * (738437265 * this.rotationCos) - x1 * (this.rotationSin * -184582315)) >> 16;
         int cornerX1 = rotX1;
         int rotY1 = (1098689198 * this.heightScale * h1 - rotZ1 * (-296384149 * this.scaleFactor)) >> 16;
         int depth1 = (rotZ1 * (1946329855 * this.heightScale) + this.scaleFactor * 1315692771 * h1) >> 16;
         int cornerY1 = rotY1;
         if (depth1 >= 50) {
            int rotX2 = (x1 * (this.rotationCos * 311126100) + z1 * (this.rotationSin * -184582315)) >> 16;
            int rotZ2 = (-2010532350 * this.rotationCos * z1 - x1 * (this.rotationSin * -184582315)) >> 16;
            int cornerX2 = rotX2;
            int rotY2 = (this.heightScale * -489947868 * h2 - rotZ2 * (-1738765779 * this.scaleFactor)) >> 16;
            int depth2 = (this.scaleFactor * -1647328701 * h2 + rotZ2 * (1946329855 * this.heightScale)) >> 16;
            int cornerY2 = rotY2;
            if (depth2 >= 822678237) {
               int rotX3 = (x0 * (-391044364 * this.rotationCos) + z1 * (this.rotationSin * -184582315)) >> 16;
               int rotZ3 = (z1 * (-346578271 * this.rotationCos) - x0 * (this.rotationSin * 1586591865)) >> 16;
               int cornerX3 = rotX3;
               int rotY3 = (this.heightScale * -1187881054 * h3 - rotZ3 * (this.scaleFactor * -1738765779)) >> 16;
               int depth3 = (rotZ3 * (-1275629274 * this.heightScale) + this.scaleFactor * 754636282 * h3) >> 16;
               int cornerY3 = rotY3;
               if (depth3 >= 669645343) {
                  drawQuad(grid, buffer, tileX, tileY, cornerX0, cornerX1, cornerX2, cornerX3, cornerY0, cornerY1, cornerY2, cornerY3, depth0, depth1, depth2, depth3, -720463865);
               }
            }
         }
      }
   }


   /**
    * Forwards level, position and tag to queue.moveChildBy, together with this renderer's two
    * indices, both offsets, base height, flags and light level. The final argument is always false
    * here.
    */
   @Override
   void queueModel(EntityBase queue, int level, int x, int y, int z, long tag) {
      try {
         queue.moveChildBy(level, this.tileIndex * 1144738481, this.modelIndex * 1079699413, x, y, z, this.offsetX * -353137283, 1352147805 * this.baseHeight, this.offsetZ * -2132346569, tag, this.flags * -531791061, 1754429917 * this.lightLevel, false);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hg.ay(" + ')');
      }
   }


   /**
    * Same corner transform as drawTileEdge, but inside a try that wraps RuntimeExceptions. A guard
    * equal to 490887511 makes a corner that fails the depth test throw instead of ending the call
    * quietly.
    */
   void drawTileFlat(HeightMap grid, SceneBuffer buffer, int plane, int tileX, int tileY, int guard) {
      try {
         int x0 = (tileX << 7) - this.offsetX * -353137283;
         int z0 = (tileY << 7) - this.offsetZ * -2132346569;
         // x1 and z1 are the far edges of the tile, 128 units past x0 and z0.
         int x1 = x0 + 128;
         int z1 = z0 + 128;
         // Corners run 0 at (tileX, tileY), 1 at (tileX+1, tileY), 2 at (tileX+1, tileY+1) and 3
         // at (tileX, tileY+1). grid.heights must therefore hold entries up to tileX+1 and tileY+1
         // on this plane.
         int h0 = grid.heights[plane][tileX][tileY] - this.baseHeight * 1352147805;
         int h1 = grid.heights[plane][tileX + 1][tileY] - this.baseHeight * 1352147805;
         int h2 = grid.heights[plane][1 + tileX][tileY + 1] - 1352147805 * this.baseHeight;
         int h3 = grid.heights[plane][tileX][tileY + 1] - 1352147805 * this.baseHeight;
         int rotX0 = (this.rotationCos * -346578271 * x0 + z0 * (this.rotationSin * -184582315)) >> 16;
         int rotZ0 = (this.rotationCos * -346578271 * z0 - x0 * (this.rotationSin * -184582315)) >> 16;
         int cornerX0 = rotX0;
         int rotY0 = (1946329855 * this.heightScale * h0 - rotZ0 * (-1738765779 * this.scaleFactor)) >> 16;
         int depth0 = (this.heightScale * 1946329855 * rotZ0 + this.scaleFactor * -1738765779 * h0) >> 16;
         int cornerY0 = rotY0;
         // A tile with any corner below depth 50 draws nothing at all, so tiles that cross the
         // near limit are dropped whole rather than clipped.
         if (depth0 >= 50) {
            int rotX1 = (z0 * (this.rotationSin * -184582315) + this.rotationCos * -346578271 * x1) >> 16;
            int rotZ1 = (z0 * (this.rotationCos * -346578271) - x1 * (this.rotationSin * -184582315)) >> 16;
            int cornerX1 = rotX1;
            int rotY1 = (this.heightScale * 1946329855 * h1 - rotZ1 * (-1738765779 * this.scaleFactor)) >> 16;
            int depth1 = (rotZ1 * (1946329855 * this.heightScale) + -1738765779 * this.scaleFactor * h1) >> 16;
            int cornerY1 = rotY1;
            if (depth1 < 50) {
               if (guard == 490887511) {
                  throw new IllegalStateException();
               }
            } else {
               int rotX2 = (x1 * (-346578271 * this.rotationCos) + -184582315 * this.rotationSin * z1) >> 16;
               int rotZ2 = (z1 * (this.rotationCos * -346578271) - x1 * (this.rotationSin * -184582315)) >> 16;
               int cornerX2 = rotX2;
               int rotY2 = (this.heightScale * 1946329855 * h2 - rotZ2 * (this.scaleFactor * -1738765779)) >> 16;
               int depth2 = (-1738765779 * this.scaleFactor * h2 + rotZ2 * (this.heightScale * 1946329855)) >> 16;
               int cornerY2 = rotY2;
               if (depth2 < 50) {
                  if (guard == 490887511) {
                     throw new IllegalStateException();
                  }
               } else {
                  int rotX3 = (x0 * (this.rotationCos * -346578271) + z1 * (this.rotationSin * -184582315)) >> 16;
                  int rotZ3 = (z1 * (this.rotationCos * -346578271) - x0 * (this.rotationSin * -184582315)) >> 16;
                  int cornerX3 = rotX3;
                  int rotY3 = (this.heightScale * 1946329855 * h3 - rotZ3 * (this.scaleFactor * -1738765779)) >> 16;
                  int depth3 = (rotZ3 * (this.heightScale * 1946329855) + this.scaleFactor * -1738765779 * h3) >> 16;
                  int cornerY3 = rotY3;
                  if (depth3 >= 50) {
                     // drawQuad receives grid, buffer and the tile position, then the view x, view
                     // y and depth of the four corners, each group in corner order 0 to 3.
                     drawQuad(grid, buffer, tileX, tileY, cornerX0, cornerX1, cornerX2, cornerX3, cornerY0, cornerY1, cornerY2, cornerY3, depth0, depth1, depth2, depth3, 101446402);
                  }
               }
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hg.ah(" + ')');
      }
   }


   /**
    * Transforms each vertex the same way the tile methods transform corners, then projects it to
    * screen space. For each vertex, screen x is the rasterizer centre plus viewX times zoom
    * divided by depth, and screen y follows the same pattern.
    */
   @Override
   void projectModel(HeightMap grid, ModelData model, int sceneX, int sceneY) {
      // count is taken from vertexX alone, so vertexY, vertexZ and the static ModelData screen and
      // camera arrays must hold at least that many entries.
      int count = model.vertexX.length;
      for(int vertex = 0; vertex < count; ++vertex) {
         int dx = model.vertexX[vertex] - this.offsetX * -353137283;
         int dy = model.vertexY[vertex] - 1352147805 * this.baseHeight;
         int dz = model.vertexZ[vertex] - this.offsetZ * -2132346569;
         int rotX = (-346578271 * this.rotationCos * dx + dz * (this.rotationSin * -184582315)) >> 16;
         int rotZ = (dz * (this.rotationCos * -346578271) - dx * (this.rotationSin * -184582315)) >> 16;
         int viewX = rotX;
         int rotY = (this.heightScale * 1946329855 * dy - rotZ * (this.scaleFactor * -1738765779)) >> 16;
         int depth = (rotZ * (1946329855 * this.heightScale) + this.scaleFactor * -1738765779 * dy) >> 16;
         int viewY = rotY;
         // One vertex with depth below 50 ends the whole call. Earlier vertices keep their new
         // screen values, later ones keep whatever was there, and finishProjection is not called.
         if (depth < 50) {
            return;
         }

         // Camera-space values are only stored for models that have a projected array; the screen
         // arrays are written for every vertex reached.
         if(null != model.projected) {
            ModelData.cameraX[vertex] = viewX;
            ModelData.cameraY[vertex] = viewY;
            ModelData.cameraZ[vertex] = depth;
         }

         // Example: with viewX 100, zoom 512 and depth 256, screen x is centerX + 200. The
         // division truncates toward zero, and the depth check above keeps the divisor at 50 or
         // more.
         ModelData.screenX[vertex] = Rasterizer.getCenterX() + viewX * Rasterizer.getZoom() / depth;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + viewY * Rasterizer.getZoom() / depth;
         // The per-vertex scale depends on depth alone.
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(depth);
      }

      // Reached only when every vertex passed the depth check.
      finishProjection(grid, model, sceneX, sceneY, -950087355);
   }

   /**
    * Runs the same vertex loop and the same finishProjection call as projectModel.
    */
   void projectModelShaded(HeightMap grid, ModelData model, int sceneX, int sceneY) {
      int count = model.vertexX.length;
      for(int vertex = 0; vertex < count; ++vertex) {
         int dx = model.vertexX[vertex] - this.offsetX * -353137283;
         int dy = model.vertexY[vertex] - 1352147805 * this.baseHeight;
         int dz = model.vertexZ[vertex] - this.offsetZ * -2132346569;
         int rotX = (-346578271 * this.rotationCos * dx + dz * (this.rotationSin * -184582315)) >> 16;
         int rotZ = (dz * (this.rotationCos * -346578271) - dx * (this.rotationSin * -184582315)) >> 16;
         int viewX = rotX;
         int rotY = (this.heightScale * 1946329855 * dy - rotZ * (this.scaleFactor * -1738765779)) >> 16;
         int depth = (rotZ * (1946329855 * this.heightScale) + this.scaleFactor * -1738765779 * dy) >> 16;
         int viewY = rotY;
         if (depth < 50) {
            return;
         }

         if(null != model.projected) {
            ModelData.cameraX[vertex] = viewX;
            ModelData.cameraY[vertex] = viewY;
            ModelData.cameraZ[vertex] = depth;
         }

         ModelData.screenX[vertex] = Rasterizer.getCenterX() + viewX * Rasterizer.getZoom() / depth;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + viewY * Rasterizer.getZoom() / depth;
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(depth);
      }

      finishProjection(grid, model, sceneX, sceneY, -950087355);
   }

   /**
    * Forwards the same set of fields as queueModel, each read with its own multiplier, with no
    * exception wrapping.
    */
   void queueModelFlat(EntityBase queue, int level, int x, int y, int z, long tag) {
      queue.moveChildBy(level, this.tileIndex * -1323968512, this.modelIndex * 1079699413, x, y, z, 2006743475 * this.offsetX, 1352147805 * this.baseHeight, -2132346569 * this.offsetZ, tag, this.flags * -531791061, -242801815 * this.lightLevel, false);
   }

   /**
    * Same steps as projectModel, inside a try that wraps any RuntimeException.
    */
   void projectModelChecked(HeightMap grid, ModelData model, int sceneX, int sceneY, byte guard) {
      try {
         int count = model.vertexX.length;
         for(int vertex = 0; vertex < count; ++vertex) {
            int dx = model.vertexX[vertex] - this.offsetX * -353137283;
            int dy = model.vertexY[vertex] - 1352147805 * this.baseHeight;
            int dz = model.vertexZ[vertex] - this.offsetZ * -2132346569;
            int rotX = (-346578271 * this.rotationCos * dx + dz * (this.rotationSin * -184582315)) >> 16;
            int rotZ = (dz * (this.rotationCos * -346578271) - dx * (this.rotationSin * -184582315)) >> 16;
            int viewX = rotX;
            int rotY = (this.heightScale * 1946329855 * dy - rotZ * (this.scaleFactor * -1738765779)) >> 16;
            int depth = (rotZ * (1946329855 * this.heightScale) + this.scaleFactor * -1738765779 * dy) >> 16;
            int viewY = rotY;
            if (depth < 50) {
               return;
            }

            if(null != model.projected) {
               ModelData.cameraX[vertex] = viewX;
               ModelData.cameraY[vertex] = viewY;
               ModelData.cameraZ[vertex] = depth;
            }

            ModelData.screenX[vertex] = Rasterizer.getCenterX() + viewX * Rasterizer.getZoom() / depth;
            ModelData.screenY[vertex] = Rasterizer.getCenterY() + viewY * Rasterizer.getZoom() / depth;
            ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(depth);
         }

         finishProjection(grid, model, sceneX, sceneY, -950087355);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hg.az(" + ')');
      }
   }


   /**
    * Same corner construction and depth-50 tests as drawTileFlat, without the guard checks or the
    * exception wrapping.
    */
   @Override
   void drawTileEdge(HeightMap grid, SceneBuffer buffer, int plane, int tileX, int tileY) {
      int x0 = (tileX << 7) - -353137283 * this.offsetX;
      int z0 = (tileY << 7) - -2132346569 * this.offsetZ;
      int x1 = x0 + 128;
      int z1 = z0 + 128;
      int h0 = grid.heights[plane][tileX][tileY] - 1352147805 * this.baseHeight;
      int h1 = grid.heights[plane][tileX + 1][tileY] - this.baseHeight * 1352147805;
      int h2 = grid.heights[plane][1 + tileX][tileY + 1] - 1352147805 * this.baseHeight;
      int h3 = grid.heights[plane][tileX][tileY + 1] - this.baseHeight * 1352147805;
      int rotX0 = (this.rotationCos * -346578271 * x0 + z0 * (this.rotationSin * -184582315)) >> 16;
      int rotZ0 = (this.rotationCos * -346578271 * z0 - x0 * (this.rotationSin * -184582315)) >> 16;
      int cornerX0 = rotX0;
      int rotY0 = (this.heightScale * 1946329855 * h0 - rotZ0 * (this.scaleFactor * -1738765779)) >> 16;
      int depth0 = (this.heightScale * 1946329855 * rotZ0 + this.scaleFactor * -1738765779 * h0) >> 16;
      int cornerY0 = rotY0;
      if (depth0 >= 50) {
         int rotX1 = (this.rotationSin * -184582315 * z0 + this.rotationCos * -346578271 * x1) >> 16;
         int rotZ1 = (z0 * (this.rotationCos * -346578271) - x1 * (this.rotationSin * -184582315)) >> 16;
         int cornerX1 = rotX1;
         int rotY1 = (1946329855 * this.heightScale * h1 - rotZ1 * (this.scaleFactor * -1738765779)) >> 16;
         int depth1 = (rotZ1 * (1946329855 * this.heightScale) + this.scaleFactor * -1738765779 * h1) >> 16;
         int cornerY1 = rotY1;
         if (depth1 >= 50) {
            int rotX2 = (x1 * (this.rotationCos * -346578271) + z1 * (this.rotationSin * -184582315)) >> 16;
            int rotZ2 = (-346578271 * this.rotationCos * z1 - x1 * (this.rotationSin * -184582315)) >> 16;
            int cornerX2 = rotX2;
            int rotY2 = (1946329855 * this.heightScale * h2 - rotZ2 * (this.scaleFactor * -1738765779)) >> 16;
            int depth2 = (rotZ2 * (1946329855 * this.heightScale) + -1738765779 * this.scaleFactor * h2) >> 16;
            int cornerY2 = rotY2;
            if (depth2 >= 50) {
               int rotX3 = (x0 * (this.rotationCos * -346578271) + z1 * (this.rotationSin * -184582315)) >> 16;
               int rotZ3 = (z1 * (this.rotationCos * -346578271) - x0 * (this.rotationSin * -184582315)) >> 16;
               int cornerX3 = rotX3;
               int rotY3 = (this.heightScale * 1946329855 * h3 - rotZ3 * (this.scaleFactor * -1738765779)) >> 16;
               int depth3 = (this.heightScale * 1946329855 * rotZ3 + this.scaleFactor * -1738765779 * h3) >> 16;
               int cornerY3 = rotY3;
               if (depth3 >= 50) {
                  drawQuad(grid, buffer, tileX, tileY, cornerX0, cornerX1, cornerX2, cornerX3, cornerY0, cornerY1, cornerY2, cornerY3, depth0, depth1, depth2, depth3, -984524977);
               }
            }
         }
      }
   }


   /**
    * Same vertex loop as projectModel, but with its own multipliers on offsetZ and heightScale and
    * its own depth cutoff.
    */
   void projectModelFar(HeightMap grid, ModelData model, int sceneX, int sceneY) {
      int count = model.vertexX.length;
      for(int vertex = 0; vertex < count; ++vertex) {
         int dx = model.vertexX[vertex] - this.offsetX * -353137283;
         int dy = model.vertexY[vertex] - 1352147805 * this.baseHeight;
         int dz = model.vertexZ[vertex] - this.offsetZ * 847539226;
         int rotX = (-346578271 * this.rotationCos * dx + dz * (this.rotationSin * -184582315)) >> 16;
         int rotZ = (dz * (this.rotationCos * -346578271) - dx * (this.rotationSin * -184582315)) >> 16;
         int viewX = rotX;
         int rotY = (-1457934063 * this.heightScale * dy - rotZ * (this.scaleFactor * -1738765779)) >> 16;
         int depth = (846087839 * this.heightScale * rotZ + this.scaleFactor * -1738765779 * dy) >> 16;
         int viewY = rotY;
         if (depth < 686975802) {
            return;
         }

         if(null != model.projected) {
            ModelData.cameraX[vertex] = viewX;
            ModelData.cameraY[vertex] = viewY;
            ModelData.cameraZ[vertex] = depth;
         }

         ModelData.screenX[vertex] = Rasterizer.getCenterX() + viewX * Rasterizer.getZoom() / depth;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + viewY * Rasterizer.getZoom() / depth;
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(depth);
      }

      finishProjection(grid, model, sceneX, sceneY, -950087355);
   }


   /**
    * Stores each argument after multiplying it by a constant. TrigTable.SIN_TABLE and COS_TABLE
    * are read here, once at tileIndex and once at modelIndex, so the transform methods need no
    * table lookups. Both indices must lie inside the tables; otherwise the lookup throws and is
    * wrapped.
    */
   ObjectRenderer(int offsetX, int baseHeight, int offsetZ, int tileIndex, int modelIndex, int flags, int lightLevel) {
      try {
         this.offsetX = offsetX * 1379341269;
         this.baseHeight = 855918837 * baseHeight;
         this.offsetZ = offsetZ * -744747897;
         this.tileIndex = 1975629393 * tileIndex;
         this.modelIndex = modelIndex * -1265297027;
         this.scaleFactor = 1789023653 * TrigTable.SIN_TABLE[tileIndex];
         this.heightScale = TrigTable.COS_TABLE[tileIndex] * -1657512705;
         this.rotationSin = -1460107779 * TrigTable.SIN_TABLE[modelIndex];
         this.rotationCos = TrigTable.COS_TABLE[modelIndex] * -1003437727;
         this.flags = flags * -1498078333;
         this.lightLevel = lightLevel * 1545447029;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hg.<init>(" + ')');
      }
   }


   /**
    * Same vertex loop as projectModel, but with its own multipliers on offsetX, the rotation and
    * heightScale, and its own depth cutoff.
    */
   void projectModelNear(HeightMap grid, ModelData model, int sceneX, int sceneY) {
      int count = model.vertexX.length;
      for(int vertex = 0; vertex < count; ++vertex) {
         int dx = model.vertexX[vertex] - this.offsetX * -975012965;
         int dy = model.vertexY[vertex] - 1352147805 * this.baseHeight;
         int dz = model.vertexZ[vertex] - this.offsetZ * -2132346569;
         int rotX = (-346578271 * this.rotationCos * dx + dz * (this.rotationSin * -359060832)) >> 16;
         int rotZ = (dz * (-1383649079 * this.rotationCos) - dx * (this.rotationSin * 1888296801)) >> 16;
         int viewX = rotX;
         int rotY = (this.heightScale * 605838955 * dy - rotZ * (this.scaleFactor * -1738765779)) >> 16;
         int depth = (rotZ * (this.heightScale * -1076821656) + this.scaleFactor * -1738765779 * dy) >> 16;
         int viewY = rotY;
         if (depth < 1121218017) {
            return;
         }

         if(null != model.projected) {
            ModelData.cameraX[vertex] = viewX;
            ModelData.cameraY[vertex] = viewY;
            ModelData.cameraZ[vertex] = depth;
         }

         ModelData.screenX[vertex] = Rasterizer.getCenterX() + viewX * Rasterizer.getZoom() / depth;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + viewY * Rasterizer.getZoom() / depth;
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(depth);
      }

      finishProjection(grid, model, sceneX, sceneY, -950087355);
   }

   /**
    * Forwards the same set of fields as queueModel, each read with its own multiplier, with no
    * exception wrapping.
    */
   void queueModelBright(EntityBase queue, int level, int x, int y, int z, long tag) {
      queue.moveChildBy(level, this.tileIndex * -1556276374, this.modelIndex * 1079699413, x, y, z, this.offsetX * -1971030632, 1352147805 * this.baseHeight, this.offsetZ * 1364057332, tag, this.flags * -531791061, 1754429917 * this.lightLevel, false);
   }


   /**
    * Cache-first loader for ObjectDefinition2. A hit is returned directly. A miss calls readFile
    * on ObjectDefinition2.archive with 32 and id, decodes the data if any was found, and caches
    * the result with putNodeA. A missing file is therefore cached as a default instance. A guard
    * not above 1786303389 throws on a hit or when a file is found.
    */
   public static ObjectDefinition2 getDefinition(int id, int guard) {
      try {
         ObjectDefinition2 definition = (ObjectDefinition2)ObjectDefinition2.cache.getNodeA(id);
         if(definition != null) {
            if(guard <= 1786303389) {
               throw new IllegalStateException();
            }

            return definition;
         } else {
            byte[] data = ObjectDefinition2.archive.readFile(32, id, (byte)0);
            definition = new ObjectDefinition2();
            if(null != data) {
               if(guard <= 1786303389) {
                  throw new IllegalStateException();
               }

               definition.decode(new ByteStream(data), -239192483);
            }

            ObjectDefinition2.cache.putNodeA(definition, id);
            return definition;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hg.ah(" + ')');
      }
   }
}
