/*
 * Models one placed map object whose 3D model is built on request and may carry an animation
 * sequence. The three render methods share the same steps: load the definition and resolve any
 * transform, size the footprint for the rotation, and average the ground height under it. They
 * then advance the animation from the cycles elapsed and ask the definition for a model at that
 * frame. Each render call rewrites frameIndex and frameStartCycle, and may clear sequence for
 * good. The constructor seeds these fields, and two static helpers move npcs per scene and apply
 * one music widget update.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class MapTileModel extends EntityBase {
   final int locId;
   final int tileX;
   final int shapeType;
   final int rotation;
   final int plane;
   /**
    * The animation being played, or null for a still model; the render methods set it to null once
    * the loop position falls outside the sequence's frames, and nothing after construction sets it
    * again.
    */
   Location sequence;
   final int tileY;
   final TileScene scene;
   /**
    * Current animation position: an index into frames and frameLengths for non-dynamic sequences,
    * or a position below getBoundsPlain for dynamic ones.
    */
   int frameIndex;
   /**
    * Game cycle from which elapsed time is counted; each render call that advances the animation
    * resets it to the current cycle minus the leftover time.
    */
   int frameStartCycle;
   static final int shapeTypeCount = 11;
   static final int modeSkip = 1;

   /**
    * Walks every scene and advances each present npc by its type's speed. npcIndices maps a
    * position in the scene's npc order to an npc index, and empty slots are skipped.
    */
   static final void updateEntities(short guard) {
      try {
         Iterator iterator = client.scenes.iterator();

         while(iterator.hasNext()) {
            // A guard other than 256 ends the walk before any scene is read, so no npc moves.
            if(guard != 256) {
               break;
            }

            TileScene scene = (TileScene)iterator.next();

            for(int i = 0; i < 1239693991 * scene.npcCount; ++i) {
               if(guard != 256) {
                  throw new IllegalStateException();
               }

               int slot = scene.npcIndices[i];
               Npc npc = scene.npcs[slot];
               if(npc != null) {
                  if(guard != 256) {
                     throw new IllegalStateException();
                  }

                  // Passes the scene and the npc together with its type's size.
                  Direction.advanceMovement(scene, npc, 544480039 * npc.type.size, -632815114);
               }
            }
         }

      } catch (RuntimeException e) {
         // Any runtime failure is rethrown wrapped with a tag naming this method.
         throw ErrorWrapper.wrap(e, "dj.ik(" + ')');
      }
   }

   /**
    * Builds the model at the current animation frame, first advancing frameIndex and
    * frameStartCycle by the cycles passed since the last render call; returns null when the
    * definition resolves to nothing, and a guard of 1 makes the checked branches throw instead.
    */
   @Override
   protected final Renderable findChild(byte guard) {
      try {
         // When the definition lists multiLocIds, resolveTransform picks the variant to draw; it
         // may yield null, which the next check turns into a null model.
         LocType def = ClientUtil.loadDefinition(-1150913177 * this.locId, 1391676805);
         if(def.multiLocIds != null) {
            def = def.resolveTransform(-1458429807);
         }

         if(null == def) {
            if(guard == 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int width;
            int length;
            // Rotations 1 and 3 turn the footprint a quarter, so width takes sizeZ and length
            // takes sizeX; any other rotation keeps them as defined. A 2 by 1 object at rotation 1
            // gets width 1 and length 2.
            if(this.rotation * -839326733 != 1) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               if(3 != this.rotation * -839326733) {
                  width = -442152137 * def.sizeX;
                  length = def.sizeZ * 64993453;
               } else {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  width = 64993453 * def.sizeZ;
                  length = -442152137 * def.sizeX;
               }
            } else {
               width = 64993453 * def.sizeZ;
               length = -442152137 * def.sizeX;
            }

            // minX and maxX are tileX plus width/2 and (width+1)/2, rounded down: width 3 at tileX
            // 10 gives 11 and 12, while width 2 gives 11 and 11, the middle tile twice. Y is
            // handled the same way with length.
            int minX = this.tileX * 1717963547 + (width >> 1);
            int maxX = (1 + width >> 1) + 1717963547 * this.tileX;
            int minY = (length >> 1) + -1479527589 * this.tileY;
            int maxY = -1479527589 * this.tileY + (1 + length >> 1);
            int[][] tileHeights = this.scene.groundHeights[-551069187 * this.plane];
            // Averages the four corner samples with a shift by 2, which rounds down; the heights
            // grid must reach maxX and maxY or this indexing throws.
            int averageHeight = (tileHeights[minX][minY] + tileHeights[maxX][minY] + tileHeights[minX][maxY] + tileHeights[maxX][maxY]) >> 2;
            // Scene coordinates of the footprint centre at 128 units per tile: tileX 10 with width
            // 3 gives 1280 + 192 = 1472.
            int sceneX = (this.tileX * 1717963547 << 7) + (width << 6);
            int sceneY = (this.tileY * -1479527589 << 7) + (length << 6);
            if(this.sequence != null) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               // Counts the ticks since the last frame update. When loopOffset and totalLength
               // are both positive, the count is wrapped by totalLength so a long gap does not
               // step through many whole cycles.
               int elapsed = client.gameCycle * -449024203 - -1354187807 * this.frameStartCycle;
               if(this.sequence.loopOffset * -1359646447 > 0) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  if(1098686809 * this.sequence.totalLength > 0) {
                     elapsed %= this.sequence.totalLength * 1098686809;
                  }
               }

               // Non-dynamic sequences advance frame by frame using frameLengths; dynamic ones, in
               // the else branch, move frameIndex by the whole elapsed count in one step.
               if(!this.sequence.isDynamic(1096225521)) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  // Steps through frames while the leftover time exceeds the current frame's
                  // length. Past the last frame it steps back loopOffset frames. If that lands
                  // outside the frame range, the sequence is dropped and the model is drawn
                  // without animation from then on.
                  while(elapsed > this.sequence.frameLengths[1151289759 * this.frameIndex]) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     // Example: three frames of length 5, frameIndex 2, loopOffset 2, elapsed 7.
                     // Since 7 exceeds 5, elapsed becomes 2 and the index reaches 3. It then steps
                     // back to 1, and the loop stops because 2 does not exceed 5.
                     elapsed -= this.sequence.frameLengths[this.frameIndex * 1151289759];
                     this.frameIndex += 1673106015;
                     if(1151289759 * this.frameIndex >= this.sequence.frames.length) {
                        this.frameIndex -= 802793295 * this.sequence.loopOffset;
                        if(1151289759 * this.frameIndex < 0) {
                           this.sequence = null;
                           break;
                        }

                        if(1151289759 * this.frameIndex >= this.sequence.frames.length) {
                           if(guard == 1) {
                              throw new IllegalStateException();
                           }

                           this.sequence = null;
                           break;
                        }
                     }

                     // Runs once per frame entered, after the range checks, so a dropped sequence
                     // never reaches it; it receives the new frame and the footprint centre.
                     BlockShape.spawnWeightedItem(this.sequence, 1151289759 * this.frameIndex, sceneX, sceneY, false, 1052510565);
                  }
               } else {
                  // Example: totalSize 100, loopOffset 30, frameIndex 95, elapsed 10. The position
                  // hits 105 and is reset to 70 however far it overshot. A loopOffset above 100
                  // makes it negative and a negative one pushes it above totalSize, and either
                  // case drops the sequence.
                  int totalSize = this.sequence.getBoundsPlain(-1756160387);
                  this.frameIndex += 1673106015 * elapsed;
                  elapsed = 0;
                  if(1151289759 * this.frameIndex >= totalSize) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     this.frameIndex = (totalSize - -1359646447 * this.sequence.loopOffset) * 1673106015;
                     if(this.frameIndex * 1151289759 >= 0) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        if(1151289759 * this.frameIndex > totalSize) {
                           this.sequence = null;
                        }
                     } else {
                        this.sequence = null;
                     }
                  }

                  if(this.sequence != null) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     BlockShape.spawnWeightedItem(this.sequence, 1151289759 * this.frameIndex, sceneX, sceneY, false, 1422532208);
                  }
               }

               // Restarts the clock at the current cycle less any leftover, so time already spent
               // inside the current frame carries into the next call; the dynamic branch leaves no
               // leftover.
               this.frameStartCycle = (-449024203 * client.gameCycle - elapsed) * -271005663;
            }

            // The sequence passed here may have just become null, in which case the definition
            // receives no animation along with the frame value.
            return def.getModelWithFrame(977106559 * this.shapeType, this.rotation * -839326733, tileHeights, sceneX, averageHeight, sceneY, this.sequence, this.frameIndex * 1151289759, 1968590300);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dj.as(" + ')');
      }
   }

   /**
    * Same steps and results as findChild without the guard checks; findChild's separate branches
    * are joined here with || and &&.
    */
   @Override
   protected final Renderable findDefaultChild() {
      LocType def = ClientUtil.loadDefinition(-1150913177 * this.locId, 1805045796);
      if(def.multiLocIds != null) {
         def = def.resolveTransform(-1458429807);
      }

      if(null == def) {
         return null;
      } else {
         int width;
         int length;
         if(this.rotation * -839326733 != 1 && 3 != this.rotation * -839326733) {
            width = -442152137 * def.sizeX;
            length = def.sizeZ * 64993453;
         } else {
            width = 64993453 * def.sizeZ;
            length = -442152137 * def.sizeX;
         }

         int minX = this.tileX * 1717963547 + (width >> 1);
         int maxX = (1 + width >> 1) + 1717963547 * this.tileX;
         int minY = (length >> 1) + -1479527589 * this.tileY;
         int maxY = -1479527589 * this.tileY + (1 + length >> 1);
         int[][] tileHeights = this.scene.groundHeights[-551069187 * this.plane];
         int averageHeight = (tileHeights[minX][minY] + tileHeights[maxX][minY] + tileHeights[minX][maxY] + tileHeights[maxX][maxY]) >> 2;
         int sceneX = (this.tileX * 1717963547 << 7) + (width << 6);
         int sceneY = (this.tileY * -1479527589 << 7) + (length << 6);
         // As in findChild, a non-null sequence is advanced and frameStartCycle rewritten, so
         // calling any of the three render methods moves the shared animation state forward.
         if(this.sequence != null) {
            int elapsed = client.gameCycle * -449024203 - -1354187807 * this.frameStartCycle;
            if(this.sequence.loopOffset * -1359646447 > 0 && 1098686809 * this.sequence.totalLength > 0) {
               elapsed %= this.sequence.totalLength * 1098686809;
            }

            if(!this.sequence.isDynamic(2091242426)) {
               while(elapsed > this.sequence.frameLengths[1151289759 * this.frameIndex]) {
                  elapsed -= this.sequence.frameLengths[this.frameIndex * 1151289759];
                  this.frameIndex += 1673106015;
                  if(1151289759 * this.frameIndex >= this.sequence.frames.length) {
                     this.frameIndex -= 802793295 * this.sequence.loopOffset;
                     // Drops the sequence when stepping back by loopOffset leaves the index
                     // negative or still at or past frames.length, for example with loopOffset 0,
                     // or one larger than the frame count.
                     if(1151289759 * this.frameIndex < 0 || 1151289759 * this.frameIndex >= this.sequence.frames.length) {
                        this.sequence = null;
                        break;
                     }
                  }

                  BlockShape.spawnWeightedItem(this.sequence, 1151289759 * this.frameIndex, sceneX, sceneY, false, 1883247096);
               }
            } else {
               int totalSize = this.sequence.getBoundsPlain(-4408855);
               this.frameIndex += 1673106015 * elapsed;
               elapsed = 0;
               if(1151289759 * this.frameIndex >= totalSize) {
                  this.frameIndex = (totalSize - -1359646447 * this.sequence.loopOffset) * 1673106015;
                  if(this.frameIndex * 1151289759 < 0 || 1151289759 * this.frameIndex > totalSize) {
                     this.sequence = null;
                  }
               }

               if(this.sequence != null) {
                  BlockShape.spawnWeightedItem(this.sequence, 1151289759 * this.frameIndex, sceneX, sceneY, false, 1669643591);
               }
            }

            this.frameStartCycle = (-449024203 * client.gameCycle - elapsed) * -271005663;
         }

         return def.getModelWithFrame(977106559 * this.shapeType, this.rotation * -839326733, tileHeights, sceneX, averageHeight, sceneY, this.sequence, this.frameIndex * 1151289759, 1836843705);
      }
   }

   /**
    * Stores the placement and, for a sequenceId other than -1, loads the sequence and picks the
    * starting frame; with -1 the object stays still and both frame fields keep their default 0.
    */
   MapTileModel(TileScene scene, int locId, int shapeType, int rotation, int plane, int tileX, int tileY, int sequenceId, boolean randomizeFrame, EntityBase previous) {
      try {
         this.scene = scene;
         this.locId = locId * 627496535;
         this.shapeType = 1061702015 * shapeType;
         this.rotation = rotation * 1297575227;
         this.plane = plane * -696628395;
         this.tileX = tileX * 1969575699;
         this.tileY = tileY * -1199782701;
         if(sequenceId != -1) {
            this.sequence = Location.loadDefinition(sequenceId);
            this.frameIndex = 0;
            // Seeds the frame clock from client.gameCycle, so the first render measures elapsed
            // time from construction.
            this.frameStartCycle = 325303765 * client.gameCycle - -271005663;
            // When replayMode is 0 and the replaced object ran the same sequence, its frame
            // position is copied and the random start below is skipped. As a result, swapping
            // the object does not restart its animation.
            if(this.sequence.replayMode * 94594965 == 0 && previous instanceof MapTileModel) {
               MapTileModel previousModel = (MapTileModel)previous;
               if(this.sequence == previousModel.sequence) {
                  this.frameIndex = 1 * previousModel.frameIndex;
                  this.frameStartCycle = 1 * previousModel.frameStartCycle;
                  return;
               }
            }

            // Picks a random start frame in [0, frames.length) and backdates the time by a
            // random part of that frame's length. This happens only when requested and when
            // loopOffset is not -1.
            if(randomizeFrame && -1 != -1359646447 * this.sequence.loopOffset) {
               // Dynamic sequences get only a random position below getBoundsPlain, with no
               // backdating of frameStartCycle.
               if(!this.sequence.isDynamic(-1094595489)) {
                  this.frameIndex = (int)(Math.random() * (double)this.sequence.frames.length) * 1673106015;
                  this.frameStartCycle -= (int)(Math.random() * (double)this.sequence.frameLengths[this.frameIndex * 1151289759]) * -271005663;
               } else {
                  this.frameIndex = (int)(Math.random() * (double)this.sequence.getBoundsPlain(1064813480)) * 1673106015;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dj.<init>(" + ')');
      }
   }

   static void sendInteraction(int id, int unusedFirst, int unusedSecond) {
      try {
         // Nothing is sent for id -1 or when decoder value 21 is zero. Otherwise one widget update
         // is applied, and the music is marked to resume once it has played.
         if(Config3.defaultDecoder.getBrightness((byte)21) != 0 && id != -1) {
            // The widget is built from musicJingles, the id and decoder value 19 read at call
            // time, and sent as the only element of the update list.
            ArrayList updates = new ArrayList();
            updates.add(new Widget(JingleStore.musicJingles, id, 0, Config3.defaultDecoder.getBrightness((byte)19), false));
            DecodeTask.applyNodeUpdates(updates, 0, 0, 0, 0, true, -1322829904);
            client.musicPending = true;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dj.ho(" + ')');
      }
   }

   /**
    * Same computation as findDefaultChild, including advancing the shared frame state and possibly
    * clearing sequence.
    */
   @Override
   protected final Renderable findFallbackChild() {
      LocType def = ClientUtil.loadDefinition(-1150913177 * this.locId, 1748505384);
      if(def.multiLocIds != null) {
         def = def.resolveTransform(-1458429807);
      }

      if(null == def) {
         return null;
      } else {
         int width;
         int length;
         if(this.rotation * -839326733 != 1 && 3 != this.rotation * -839326733) {
            width = -442152137 * def.sizeX;
            length = def.sizeZ * 64993453;
         } else {
            width = 64993453 * def.sizeZ;
            length = -442152137 * def.sizeX;
         }

         int minX = this.tileX * 1717963547 + (width >> 1);
         int maxX = (1 + width >> 1) + 1717963547 * this.tileX;
         int minY = (length >> 1) + -1479527589 * this.tileY;
         int maxY = -1479527589 * this.tileY + (1 + length >> 1);
         int[][] tileHeights = this.scene.groundHeights[-551069187 * this.plane];
         int averageHeight = (tileHeights[minX][minY] + tileHeights[maxX][minY] + tileHeights[minX][maxY] + tileHeights[maxX][maxY]) >> 2;
         int sceneX = (this.tileX * 1717963547 << 7) + (width << 6);
         int sceneY = (this.tileY * -1479527589 << 7) + (length << 6);
         if(this.sequence != null) {
            int elapsed = client.gameCycle * -449024203 - -1354187807 * this.frameStartCycle;
            if(this.sequence.loopOffset * -1359646447 > 0 && 1098686809 * this.sequence.totalLength > 0) {
               elapsed %= this.sequence.totalLength * 1098686809;
            }

            if(!this.sequence.isDynamic(326445290)) {
               while(elapsed > this.sequence.frameLengths[1151289759 * this.frameIndex]) {
                  elapsed -= this.sequence.frameLengths[this.frameIndex * 1151289759];
                  this.frameIndex += 1673106015;
                  if(1151289759 * this.frameIndex >= this.sequence.frames.length) {
                     this.frameIndex -= 802793295 * this.sequence.loopOffset;
                     if(1151289759 * this.frameIndex < 0 || 1151289759 * this.frameIndex >= this.sequence.frames.length) {
                        this.sequence = null;
                        break;
                     }
                  }

                  BlockShape.spawnWeightedItem(this.sequence, 1151289759 * this.frameIndex, sceneX, sceneY, false, 1188872816);
               }
            } else {
               int totalSize = this.sequence.getBoundsPlain(-1986058670);
               this.frameIndex += 1673106015 * elapsed;
               elapsed = 0;
               if(1151289759 * this.frameIndex >= totalSize) {
                  this.frameIndex = (totalSize - -1359646447 * this.sequence.loopOffset) * 1673106015;
                  // With totalSize 100 and loopOffset 0 the position becomes 100 and is kept,
                  // because only values above totalSize drop the sequence.
                  if(this.frameIndex * 1151289759 < 0 || 1151289759 * this.frameIndex > totalSize) {
                     this.sequence = null;
                  }
               }

               if(this.sequence != null) {
                  BlockShape.spawnWeightedItem(this.sequence, 1151289759 * this.frameIndex, sceneX, sceneY, false, 1052112709);
               }
            }

            this.frameStartCycle = (-449024203 * client.gameCycle - elapsed) * -271005663;
         }

         return def.getModelWithFrame(977106559 * this.shapeType, this.rotation * -839326733, tileHeights, sceneX, averageHeight, sceneY, this.sequence, this.frameIndex * 1151289759, 1872948549);
      }
   }
}
