/*
 * Projects a height-mapped tile grid and model vertices to screen space through one Matrix4, and
 * adds static helpers that rebase the loaded region and manage shared game state. The tile methods
 * turn a tile's four corner heights into screen points and depths and pass them as a quad to
 * drawQuad. The model methods fill the static ModelData screen arrays per vertex and then call
 * finishProjection. All projection methods share the single projected scratch array, so each
 * transform's result is copied out before the next transform overwrites it. shiftScene moves
 * entities, ground items, loc changes and several coordinates by the region delta, and clears
 * projectiles, graphics and collision flags.
 */
package unnamed;

public class SceneRenderer extends TriangleRasterizer {

   /**
    * Scratch output for projector.transformInto, holding x, y and depth. Every call overwrites it,
    * which is why each method copies the three values into locals before transforming the next
    * point.
    */
   float[] projected = new float[3];
   /**
    * Transform applied to every tile corner and model vertex, and handed to entities in queueModel
    * and the blitSpan methods.
    */
   Matrix4 projector;
   static Registry viewport;
   /**
    * Matches the four height planes, ground-item planes and collision maps that shiftScene walks.
    */
   public static final int PLANE_COUNT = 4;
   static final int LEVEL_COUNT = 3;

   /**
    * Only stores the projector; the scratch array is created with the instance.
    */
   SceneRenderer(Matrix4 projector) {
      try {
         this.projector = projector;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.<init>(" + ')');
      }
   }

   @Override
   void queueModel(EntityBase entity, int level, int x, int y, int z, long tag) {
      try {
         // Does no projection itself: the entity gets this renderer's projector and draws with it.
         entity.applyEffect(level, this.projector, x, y, z, tag);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.ay(" + ')');
      }
   }

   /**
    * Projects the SW, SE, NE and NW corners of one tile and hands them to drawQuad in that order.
    */
   void drawSpriteFace(HeightMap heightMap, SceneBuffer tile, int plane, int tileX, int tileY, int flags) {
      try {
         // A tile spans 128 fine units, so << 7 scales tile to fine coordinates: tileX 3 gives
         // westX 384 and eastX 512.
         int westX = tileX << 7;
         int southZ = tileY << 7;
         int eastX = westX + 128;
         int northZ = southZ + 128;
         // Heights are indexed [plane][x][y], and the +1 reads need tileX + 1 and tileY + 1 to be
         // inside the arrays, so the map must be one cell wider than the tile range.
         int heightSw = heightMap.heights[plane][tileX][tileY];
         int heightSe = heightMap.heights[plane][tileX + 1][tileY];
         int heightNe = heightMap.heights[plane][tileX + 1][tileY + 1];
         int heightNw = heightMap.heights[plane][tileX][tileY + 1];
         this.projector.transformInto(westX, heightSw, southZ, this.projected, -1131230174);
         int screenX0 = (int)this.projected[0];
         int screenY0 = (int)this.projected[1];
         // OR with 1 makes the depth odd, so it can never be zero when later used as a divisor: 0
         // becomes 1, 4 becomes 5, and 5 stays 5.
         int depth0 = (int)this.projected[2] | 1;
         this.projector.transformInto(eastX, heightSe, southZ, this.projected, -655197138);
         int screenX1 = (int)this.projected[0];
         int screenY1 = (int)this.projected[1];
         int depth1 = (int)this.projected[2] | 1;
         this.projector.transformInto(eastX, heightNe, northZ, this.projected, -947306669);
         int screenX2 = (int)this.projected[0];
         int screenY2 = (int)this.projected[1];
         int depth2 = (int)this.projected[2] | 1;
         this.projector.transformInto(westX, heightNw, northZ, this.projected, -1359145277);
         int screenX3 = (int)this.projected[0];
         int screenY3 = (int)this.projected[1];
         int depth3 = (int)this.projected[2] | 1;
         // Corner order matters: screen and depth values are grouped by coordinate, each group in
         // SW, SE, NE, NW order.
         this.drawQuad(heightMap, tile, tileX, tileY, screenX0, screenX1, screenX2, screenX3, screenY0, screenY1, screenY2, screenY3, depth0, depth1, depth2, depth3, 1586001988);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.ah(" + ')');
      }
   }

   /**
    * Projects every vertex of the model into the static ModelData arrays, indexed by vertex, then
    * finishes the model against the height map at x, y.
    */
   void drawModelShaded(HeightMap heightMap, ModelData model, int x, int y, byte guard) {
      try {
         int vertexCount = model.vertexX.length;

         for(int vertex = 0; vertex < vertexCount; ++vertex) {
            int vertexX = model.vertexX[vertex];
            int vertexY = model.vertexY[vertex];
            int vertexZ = model.vertexZ[vertex];
            this.projector.transformInto(vertexX, vertexY, vertexZ, this.projected, -1627572034);
            int projectedX = (int)this.projected[0];
            int projectedY = (int)this.projected[1];
            int projectedZ = (int)this.projected[2];
            // Camera-space coordinates are stored only when the model has a projected buffer, and
            // they are stored before the depth is forced odd, so they hold the raw depth.
            if(null != model.projected) {
               if (guard >= 0) {
                  return;
               }

               ModelData.cameraX[vertex] = projectedX;
               ModelData.cameraY[vertex] = projectedY;
               ModelData.cameraZ[vertex] = projectedZ;
            }

            // keep the depth odd so it is never zero when dividing
            projectedZ |= 1;
            // Perspective divide with integer truncation: centre 256, zoom 512, x 100, depth 1001
            // gives 256 + 51200 / 1001 = 307. The multiply happens before the divide, which keeps
            // precision.
            ModelData.screenX[vertex] = Rasterizer.getCenterX() + Rasterizer.getZoom() * projectedX / projectedZ;
            ModelData.screenY[vertex] = Rasterizer.getCenterY() + projectedY * Rasterizer.getZoom() / projectedZ;
            // The scale comes from the odd depth, the same divisor the screen position uses.
            ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(projectedZ);
         }

         // Runs only after the loop has filled every vertex slot, because the finishing step reads
         // the shared static arrays.
         this.finishProjection(heightMap, model, x, y, -950087355);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.az(" + ')');
      }
   }

   /**
    * Same delegation as queueModel, without the error wrapping.
    */
   void blitSpan(EntityBase entity, int level, int x, int y, int z, long tag) {
      entity.applyEffect(level, this.projector, x, y, z, tag);
   }

   void blitSpanAlt(EntityBase entity, int level, int x, int y, int z, long tag) {
      entity.applyEffect(level, this.projector, x, y, z, tag);
   }

   /**
    * Walks the loc-change list. Entries whose seen count reads back as -1 get their last index
    * reset and are queried again against the cache holder. All other entries are removed from the
    * list.
    */
   static final void expireTimers(int guard) {
      try {
         // The cursor belongs to the list, so the walk must not be nested with another walk of
         // locChanges.
         for(StringListState state = (StringListState)GameApplet.cacheHolder.locChanges.firstCursor(); state != null; state = (StringListState)GameApplet.cacheHolder.locChanges.nextCursor()) {
            if (guard == 1712172427) {
               throw new IllegalStateException();
            }

            if(-1 == state.seenCount * 1548016443) {
               if (guard == 1712172427) {
                  return;
               }

               state.lastIndex = 0;
               LocType.queryTileObject(GameApplet.cacheHolder, state, 583421709);
            } else {
               state.unlink();
            }
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.kb(" + ')');
      }
   }

   @Override
   void drawTileEdge(HeightMap heightMap, SceneBuffer tile, int plane, int tileX, int tileY) {
      int westX = tileX << 7;
      int southZ = tileY << 7;
      int eastX = westX + 128;
      int northZ = southZ + 128;
      int heightSw = heightMap.heights[plane][tileX][tileY];
      int heightSe = heightMap.heights[plane][tileX + 1][tileY];
      int heightNe = heightMap.heights[plane][tileX + 1][tileY + 1];
      int heightNw = heightMap.heights[plane][tileX][tileY + 1];
      this.projector.transformInto(westX, heightSw, southZ, this.projected, -1723024480);
      int screenX0 = (int)this.projected[0];
      int screenY0 = (int)this.projected[1];
      int depth0 = (int)this.projected[2] | 1;
      this.projector.transformInto(eastX, heightSe, southZ, this.projected, -870654776);
      int screenX1 = (int)this.projected[0];
      int screenY1 = (int)this.projected[1];
      int depth1 = (int)this.projected[2] | 1;
      this.projector.transformInto(eastX, heightNe, northZ, this.projected, -135009284);
      int screenX2 = (int)this.projected[0];
      int screenY2 = (int)this.projected[1];
      int depth2 = (int)this.projected[2] | 1;
      this.projector.transformInto(westX, heightNw, northZ, this.projected, -183959501);
      int screenX3 = (int)this.projected[0];
      int screenY3 = (int)this.projected[1];
      int depth3 = (int)this.projected[2] | 1;
      this.drawQuad(heightMap, tile, tileX, tileY, screenX0, screenX1, screenX2, screenX3, screenY0, screenY1, screenY2, screenY3, depth0, depth1, depth2, depth3, 1732794912);
   }

   // Moves the loaded region to a new base and shifts every entity, tile and camera coordinate by the difference
   static final void shiftScene(int regionX, int regionY, boolean skipIfUnchanged, int guard) {
      try {
         // When the flag is set, the method returns early only if both region coordinates already
         // equal the stored ones.
         if(skipIfUnchanged) {
            if (guard >= 428809308) {
               return;
            }

            if(regionX == CoordState.regionChunkX * -934221379) {
               if (guard >= 428809308) {
                  throw new IllegalStateException();
               }

               if(regionY == VectorMath.instanceCount * 1178667793) {
                  if (guard >= 428809308) {
                     throw new IllegalStateException();
                  }

                  return;
               }
            }
         }

         // These fields are written and read through fixed multipliers, so any new access must use
         // the same constants as the existing reads and writes of that field.
         CoordState.regionChunkX = regionX * -160523883;
         VectorMath.instanceCount = -29800975 * regionY;
         // Switches the game state and requests a repaint before any coordinates move.
         client.setGameState(25, (byte)112);
         client.needsRepaint = true;
         TimeZones.drawTextTooltip(Constants2.resetMessage, true, 916555515);
         // The old base is read back before being overwritten, because the delta needs both
         // values.
         int oldBaseX = GameApplet.cacheHolder.baseTileX * -1670285575;
         int oldBaseY = GameApplet.cacheHolder.baseTileY * 1186505997;
         // The new base tile is six below the region coordinate on each axis.
         GameApplet.cacheHolder.baseTileX = (regionX - 6) * 270228040;
         GameApplet.cacheHolder.baseTileY = 566070824 * (regionY - 6);
         // Tile delta between bases: old base 40 and new base 44 gives deltaX 4. Subtracting it
         // moves everything into the new frame.
         int deltaX = -1670285575 * GameApplet.cacheHolder.baseTileX - oldBaseX;
         int deltaY = GameApplet.cacheHolder.baseTileY * 1186505997 - oldBaseY;
         // Fine delta at 128 per tile, the same scale as tileX << 7 in the drawing methods; a tile
         // delta of 4 gives 512.
         int fineDeltaX = deltaX * 128;
         int fineDeltaY = deltaY * 128;

         int index;
         Npc npc;
         // Walks all 65536 NPC slots and skips empty ones. Path steps are in tiles and world
         // positions in fine units, so each gets its own delta.
         for(index = 0; index < 65536; ++index) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            npc = GameApplet.cacheHolder.npcs[index];
            if(npc != null) {
               if (guard >= 428809308) {
                  throw new IllegalStateException();
               }

               // Each actor keeps ten path steps, and all ten are shifted even if fewer are in
               // use.
               for(int step = 0; step < 10; ++step) {
                  if (guard >= 428809308) {
                     throw new IllegalStateException();
                  }

                  npc.stepX[step] -= deltaX;
                  npc.stepY[step] -= deltaY;
               }

               npc.worldX -= fineDeltaX * 1146359565;
               npc.worldY -= -1893541959 * fineDeltaY;
               npc.exactMoveStartX -= deltaX * 1578112839;
               npc.exactMoveStartY -= deltaY * 1567842583;
               npc.exactMoveEndX -= 1175621809 * deltaX;
               npc.exactMoveEndY -= -1761603339 * deltaY;
            }
         }

         // The 2048 player slots get the same shift as NPCs.
         for(index = 0; index < 2048; ++index) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            ActorState actor = GameApplet.cacheHolder.players[index];
            if(null != actor) {
               if (guard >= 428809308) {
                  return;
               }

               for(int step = 0; step < 10; ++step) {
                  if (guard >= 428809308) {
                     throw new IllegalStateException();
                  }

                  actor.stepX[step] -= deltaX;
                  actor.stepY[step] -= deltaY;
               }

               actor.worldX -= 1146359565 * fineDeltaX;
               actor.worldY -= -1893541959 * fineDeltaY;
               actor.exactMoveStartX -= deltaX * 1578112839;
               actor.exactMoveStartY -= 1567842583 * deltaY;
               actor.exactMoveEndX -= deltaX * 1175621809;
               actor.exactMoveEndY -= deltaY * -1761603339;
            }
         }

         for(index = 0; index < 2048; ++index) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            Chat player = GameApplet.cacheHolder.worldEntities[index];
            if(player != null) {
               if (guard >= 428809308) {
                  return;
               }

               // World entities shift themselves; they get the negated fine delta.
               player.notifyPath(-fineDeltaX, -fineDeltaY, (byte)0);
            }
         }

         // The copy direction makes each source cell get read before it is overwritten. With
         // deltaX 4, the walk goes up from x = 0: x 0 reads 4, x 99 reads 103, and x 100 to 103
         // fall outside and are cleared. A negative delta walks down from 103 instead.
         byte startX = 0;
         short endX = 104;
         byte stepX = 1;
         if(deltaX < 0) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            startX = 103;
            endX = -1;
            stepX = -1;
         }

         short startY = 0;
         short endY = 104;
         byte stepY = 1;
         if(deltaY < 0) {
            if (guard >= 428809308) {
               return;
            }

            startY = 103;
            endY = -1;
            stepY = -1;
         }

         // The loop ends with != rather than <, because endX may be -1 when walking downward.
         for(int x = startX; endX != x; x += stepX) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            for(int y = startY; endY != y; y += stepY) {
               if (guard >= 428809308) {
                  throw new IllegalStateException();
               }

               int sourceX = x + deltaX;
               int sourceY = y + deltaY;

               for(int plane = 0; plane < 4; ++plane) {
                  if (guard >= 428809308) {
                     return;
                  }

                  // A source outside the 104 by 104 grid on either axis falls through to the clear
                  // below. Only fully in-range sources are copied and then skip the clear.
                  if(0 <= sourceX) {
                     if (guard >= 428809308) {
                        return;
                     }

                     if(sourceX < 104) {
                        if (guard >= 428809308) {
                           return;
                        }

                        if(0 <= sourceY) {
                           if (guard >= 428809308) {
                              throw new IllegalStateException();
                           }

                           if(sourceY < 104) {
                              GameApplet.cacheHolder.groundItems[plane][x][y] = GameApplet.cacheHolder.groundItems[plane][sourceX][sourceY];
                              continue;
                           }
                        }
                     }
                  }

                  GameApplet.cacheHolder.groundItems[plane][x][y] = null;
               }
            }
         }

         // Shifts every pending loc change by the tile delta and keeps only those still inside 0
         // to 103 on both axes. The rest are unlinked.
         for(StringListState state = (StringListState)GameApplet.cacheHolder.locChanges.firstCursor(); state != null; state = (StringListState)GameApplet.cacheHolder.locChanges.nextCursor()) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            state.hoverIndex -= deltaX * -623752115;
            state.selectedIndex -= 346613187 * deltaY;
            if(-1338651515 * state.hoverIndex >= 0) {
               if (guard >= 428809308) {
                  throw new IllegalStateException();
               }

               if(104 > -1338651515 * state.hoverIndex) {
                  if (guard >= 428809308) {
                     throw new IllegalStateException();
                  }

                  if(state.selectedIndex * 826749675 >= 0) {
                     if (guard >= 428809308) {
                        return;
                     }

                     if(104 > state.selectedIndex * 826749675) {
                        continue;
                     }

                     if (guard >= 428809308) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            state.unlink();
         }

         // A destination reading back as zero counts as unset and is left alone; any other value
         // is shifted.
         if(-494910763 * client.destinationX != 0) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            client.destinationX -= -1610291587 * deltaX;
            client.destinationY -= deltaY * 1753461001;
         }

         // Pending clicks and a held mouse button are dropped, because they refer to positions in
         // the old frame.
         client.clickCount = 0;
         client.mouseDown = false;
         // These four values are in fine units, so they shift by the tile delta << 7.
         SizedNode.counter -= (deltaX << 7) * 489933871;
         AppletBrowser.sequence -= -145785969 * (deltaY << 7);
         Sprite.lastId -= -252870509 * (deltaX << 7);
         QueryExecutor.counter -= 829669169 * (deltaY << 7);
         client.idleTicks = -523234343;
         // Projectiles and graphics are cleared rather than shifted.
         GameApplet.cacheHolder.projectiles.clear();
         GameApplet.cacheHolder.graphics.clear();

         // The collision flags of all four planes are reset, to be rebuilt for the new region.
         for(index = 0; index < 4; ++index) {
            if (guard >= 428809308) {
               throw new IllegalStateException();
            }

            GameApplet.cacheHolder.collisionMaps[index].resetFlags(1737805113);
         }

         return;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.jr(" + ')');
      }
   }

   /**
    * Same per-vertex projection as drawModelShaded, without the early return or error wrapping.
    */
   void drawModelShadow(HeightMap heightMap, ModelData model, int x, int y) {
      int vertexCount = model.vertexX.length;

      for(int vertex = 0; vertex < vertexCount; ++vertex) {
         int vertexX = model.vertexX[vertex];
         int vertexY = model.vertexY[vertex];
         int vertexZ = model.vertexZ[vertex];
         this.projector.transformInto(vertexX, vertexY, vertexZ, this.projected, -547397214);
         int projectedX = (int)this.projected[0];
         int projectedY = (int)this.projected[1];
         int projectedZ = (int)this.projected[2];
         if(null != model.projected) {
            ModelData.cameraX[vertex] = projectedX;
            ModelData.cameraY[vertex] = projectedY;
            ModelData.cameraZ[vertex] = projectedZ;
         }

         projectedZ |= 1;
         ModelData.screenX[vertex] = Rasterizer.getCenterX() + Rasterizer.getZoom() * projectedX / projectedZ;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + projectedY * Rasterizer.getZoom() / projectedZ;
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(projectedZ);
      }

      this.finishProjection(heightMap, model, x, y, -950087355);
   }

   /**
    * Same vertex projection and finishing step as drawModelShadow.
    */
   void drawModelOutline(HeightMap heightMap, ModelData model, int x, int y) {
      int vertexCount = model.vertexX.length;

      for(int vertex = 0; vertex < vertexCount; ++vertex) {
         int vertexX = model.vertexX[vertex];
         int vertexY = model.vertexY[vertex];
         int vertexZ = model.vertexZ[vertex];
         this.projector.transformInto(vertexX, vertexY, vertexZ, this.projected, -734814251);
         int projectedX = (int)this.projected[0];
         int projectedY = (int)this.projected[1];
         int projectedZ = (int)this.projected[2];
         if(null != model.projected) {
            ModelData.cameraX[vertex] = projectedX;
            ModelData.cameraY[vertex] = projectedY;
            ModelData.cameraZ[vertex] = projectedZ;
         }

         projectedZ |= 1;
         ModelData.screenX[vertex] = Rasterizer.getCenterX() + Rasterizer.getZoom() * projectedX / projectedZ;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + projectedY * Rasterizer.getZoom() / projectedZ;
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(projectedZ);
      }

      this.finishProjection(heightMap, model, x, y, -950087355);
   }

   /**
    * Same vertex projection and finishing step as drawModelShadow.
    */
   void drawModelEdges(HeightMap heightMap, ModelData model, int x, int y) {
      int vertexCount = model.vertexX.length;

      for(int vertex = 0; vertex < vertexCount; ++vertex) {
         int vertexX = model.vertexX[vertex];
         int vertexY = model.vertexY[vertex];
         int vertexZ = model.vertexZ[vertex];
         this.projector.transformInto(vertexX, vertexY, vertexZ, this.projected, -360009757);
         int projectedX = (int)this.projected[0];
         int projectedY = (int)this.projected[1];
         int projectedZ = (int)this.projected[2];
         if(null != model.projected) {
            ModelData.cameraX[vertex] = projectedX;
            ModelData.cameraY[vertex] = projectedY;
            ModelData.cameraZ[vertex] = projectedZ;
         }

         projectedZ |= 1;
         ModelData.screenX[vertex] = Rasterizer.getCenterX() + Rasterizer.getZoom() * projectedX / projectedZ;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + projectedY * Rasterizer.getZoom() / projectedZ;
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(projectedZ);
      }

      this.finishProjection(heightMap, model, x, y, -950087355);
   }

   /**
    * Moves the given sort key to the front of Vector2's four-key order with the given direction.
    * The other keys keep their relative order and directions. The entries are then re-sorted. For
    * example, order [2,0,1,3] with key 1 becomes [1,2,0,3].
    */
   static void removeEntry(int order, int direction, int guard) {
      try {
         int[] newOrder = new int[4];
         int[] newDirections = new int[4];
         newOrder[0] = order;
         newDirections[0] = direction;
         int count = 1;

         // The new arrays hold four keys, so order must appear exactly once in sortOrder to leave
         // room for the other three.
         for(int index = 0; index < 4; ++index) {
            if (guard == -2108455415) {
               throw new IllegalStateException();
            }

            if(Vector2.sortOrder[index] != order) {
               if (guard == -2108455415) {
                  throw new IllegalStateException();
               }

               newOrder[count] = Vector2.sortOrder[index];
               newDirections[count] = Vector2.sortDirections[index];
               ++count;
            }
         }

         // The arrays are replaced rather than edited in place, so any old references still see
         // the previous order.
         Vector2.sortOrder = newOrder;
         Vector2.sortDirections = newDirections;
         // Sorts the whole entries array, from index 0 to length - 1, by the new key order.
         ArraySorter2.sort(Vector2.entries, 0, Vector2.entries.length - 1, Vector2.sortOrder, Vector2.sortDirections, (byte)-55);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.ah(" + ')');
      }
   }

   /**
    * Same corner projection and drawQuad hand-off as drawTileEdge.
    */
   void drawSpriteOutline(HeightMap heightMap, SceneBuffer tile, int plane, int tileX, int tileY) {
      int westX = tileX << 7;
      int southZ = tileY << 7;
      int eastX = westX + 128;
      int farZ = southZ + 128;
      int heightSw = heightMap.heights[plane][tileX][tileY];
      int heightSe = heightMap.heights[plane][tileX + 1][tileY];
      int heightNe = heightMap.heights[plane][tileX + 1][tileY + 1];
      int heightNw = heightMap.heights[plane][tileX][tileY + 1];
      this.projector.transformInto(westX, heightSw, southZ, this.projected, -177738298);
      int screenX0 = (int)this.projected[0];
      int screenY0 = (int)this.projected[1];
      int depth0 = (int)this.projected[2] | 1;
      this.projector.transformInto(eastX, heightSe, southZ, this.projected, -302122238);
      int screenX1 = (int)this.projected[0];
      int screenY1 = (int)this.projected[1];
      int depth1 = (int)this.projected[2] | 1;
      this.projector.transformInto(eastX, heightNe, farZ, this.projected, -1330940818);
      int screenX2 = (int)this.projected[0];
      int screenY2 = (int)this.projected[1];
      int depth2 = (int)this.projected[2] | 1;
      this.projector.transformInto(westX, heightNw, farZ, this.projected, -737211408);
      int screenX3 = (int)this.projected[0];
      int screenY3 = (int)this.projected[1];
      int depth3 = (int)this.projected[2] | 1;
      this.drawQuad(heightMap, tile, tileX, tileY, screenX0, screenX1, screenX2, screenX3, screenY0, screenY1, screenY2, screenY3, depth0, depth1, depth2, depth3, -1064966111);
   }

   static void resetInputState(int guard) {
      try {
         // Clears the click state and unlocks input together.
         MouseHandler.clickState = 0;
         client.inputLocked = false;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hp.ko(" + ')');
      }
   }

   @Override
   void projectModel(HeightMap heightMap, ModelData model, int x, int y) {
      int vertexCount = model.vertexX.length;

      for(int vertex = 0; vertex < vertexCount; ++vertex) {
         int vertexX = model.vertexX[vertex];
         int vertexY = model.vertexY[vertex];
         int vertexZ = model.vertexZ[vertex];
         this.projector.transformInto(vertexX, vertexY, vertexZ, this.projected, -1447286374);
         int projectedX = (int)this.projected[0];
         int projectedY = (int)this.projected[1];
         int projectedZ = (int)this.projected[2];
         if(null != model.projected) {
            ModelData.cameraX[vertex] = projectedX;
            ModelData.cameraY[vertex] = projectedY;
            ModelData.cameraZ[vertex] = projectedZ;
         }

         // As in drawModelShaded, the depth is made odd only after the raw camera values are
         // stored.
         projectedZ |= 1;
         ModelData.screenX[vertex] = Rasterizer.getCenterX() + Rasterizer.getZoom() * projectedX / projectedZ;
         ModelData.screenY[vertex] = Rasterizer.getCenterY() + projectedY * Rasterizer.getZoom() / projectedZ;
         ModelData.screenScale[vertex] = GeometryUtil.perspectiveScale(projectedZ);
      }

      this.finishProjection(heightMap, model, x, y, -950087355);
   }
}
