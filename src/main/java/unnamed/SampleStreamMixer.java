/*
 * Mixes a tree of SampleStream sources in fixed 256-sample blocks and keeps a device buffer filled
 * to a target that retunes itself. The same class also holds unrelated static helpers: grid-point
 * hashing, placing map objects and ground items into a scene, and URL-encoding text. The pacing
 * methods (advance, updateBuffer, advanceScaled) run under the mixer's lock and measure how far
 * the device buffer has drained. They write blocks through flushBlock until a target is reached,
 * retune that target at most once per 2000 clock units, and put the mixer into a 2000-unit
 * back-off on failure. flushBlock clears the block, marks which streams in the tree take part by
 * walking eight priority buckets under a budget, then hands the block to the sink. createStream
 * places each mixer in one of two worker slots on a shared TaskRunner that a single-thread
 * executor runs every 10 ms, and the release methods empty that slot and stop the executor once
 * both slots are free.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The synchronized pacing, restart and release methods call the protected hooks while holding the
 * mixer's lock, so any override of those hooks runs under that lock too.
 */
public class SampleStreamMixer {
   // Integer hash of a 2D grid point, reduced to 0..255.
   static final int noiseHash(int x, int y, int guard) {
      try {
         // The factor 57 is the row stride, so (x, y) and (x + 57, y - 1) start from the same
         // value.
         int hash = x + y * 57;
         // Shift and xor spread the low bits upward before the polynomial step; << binds tighter
         // than ^, so this is (hash << 13) ^ hash.
         hash = hash << 13 ^ hash;
         // The product may wrap around; & Integer.MAX_VALUE clears the sign bit, so >> 19 leaves a
         // non-negative 12-bit value and & 255 keeps its low 8 bits.
         return (hash * (hash * hash * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE) >> 19 & 255;
      } catch (RuntimeException e) {
         // A runtime failure is rethrown through ErrorWrapper.wrap with a fixed label string, the
         // pattern the other wrapped methods here follow.
         throw ErrorWrapper.wrap(e, "bq.al(" + ')');
      }
   }
   
   /**
    * Clock time of the last flushBlock; the catch-up loop in the pacing methods also moves it
    * forward one block duration at a time.
    */
   long lastUpdateTime;
   /**
    * Single-thread scheduler running the shared TaskRunner; createStream creates it and the
    * release methods shut it down once neither worker slot is filled.
    */
   static ScheduledExecutorService executor;
   /**
    * Samples per mix block; the methods write the literal 256 wherever a block length is needed.
    */
   protected static final int blockSize = 256;
   /**
    * Shared rate that sets both the selection interval in flushBlock and the block duration in the
    * catch-up loop; createStream refuses to run while it reads 0.
    */
   public static int sampleRate;
   /**
    * Upper bound for the fill target plus one block and for the device capacity.
    */
   static final int maxBufferSize = 16384;
   /**
    * Largest drop in device buffer length seen since the last retune.
    */
   int pendingSamples;
   /**
    * Root stream: flushBlock starts each selection from it and passes every finished block to it.
    */
   SampleStream sink;
   /**
    * Limit on the summed getCapacity of the streams selected in one pass of flushBlock.
    */
   int byteBudget;
   /**
    * Scratch block reused for every flush; while it is null the pacing methods return at once.
    */
   protected int[] buffer;
   /**
    * Fixed part of the fill target, set from createStream's bufferSize.
    */
   int bufferOffset;
   /**
    * When true the cleared block length doubles, so each block holds two ints per sample.
    */
   public static boolean stereo;
   /**
    * Tuned part of the fill target, rewritten at each retune or when the target must shrink to fit
    * the capacity.
    */
   int writeOffset;
   /**
    * End time of a back-off; 0 means none is pending.
    */
   long deadline;
   /**
    * Device buffer size passed to onPosition at set-up, after a back-off and after a capacity
    * change.
    */
   int bufferCapacity;
   /**
    * Second measurement weighed against pendingSamples at retune time, then refilled from
    * pendingSamples.
    */
   int gapTicks;
   /**
    * Device buffer length recorded on the previous pacing call, used to measure the drain.
    */
   int lastPosition;
   /**
    * Clock time after which the next retune may run.
    */
   long nextTime;
   /**
    * Set by resets, back-off expiry and the flag methods; the next retune then only clears it
    * instead of using that window's measurements.
    */
   boolean needsReset;
   /**
    * Countdown of samples until flushBlock selects streams again; it is never left below 0.
    */
   int bufferedSamples;
   /**
    * First stream in each of the eight priority buckets, linked through next.
    */
   SampleStream[] bucketHeads;
   /**
    * Last stream in each bucket, kept so that appends need no walk.
    */
   SampleStream[] bucketTails;
   static int sharedCounter;
   static ResourceHandle resourceHandle;
   
   /**
    * Appends stream to bucket priority >> 5 and records priority in stream.position; priority must
    * lie in 0..255 so the slot indexes the eight-element arrays, e.g. priority 200 lands in slot
    * 6. stream.next is not cleared here, so a stream still linked brings its chain along;
    * flushBlock cuts next links when it removes streams and in its final sweep.
    */
   final void addToBucket(SampleStream stream, int priority) {
      int slot = priority >> 5;
      SampleStream tail = this.bucketTails[slot];
      if (null == tail) {
         this.bucketHeads[slot] = stream;
      } else {
         tail.next = stream;
      }
      this.bucketTails[slot] = stream;
      stream.position = priority;
   }
   
   /**
    * Paces the device one step under the mixer's lock. A guard of 1 or less makes the method
    * return or throw at the branch points, so only a guard of 2 or more runs every step below.
    */
   public final synchronized void advance(byte guard) {
      try {
         // A null buffer means createStream failed or a release method ran, so there is nothing to
         // pace.
         if (this.buffer == null) {
            return;
         }
         // now is compared with deadline, nextTime and lastUpdateTime below, so all three are kept
         // in Clock.monotonicTime units.
         long now = Clock.monotonicTime(-373546867);
         try {
            // A non-zero deadline marks a back-off after a failure or an idle window; until now
            // passes it, the method does nothing.
            if (0L != this.deadline * -3167251829314267789L) {
               if (now < this.deadline * -3167251829314267789L) {
                  if (guard <= 1) {
                     return;
                  }
                  return;
               }
               // When the back-off ends, the device is given its capacity again, and needsReset
               // makes the next retune skip that window's measurements.
               this.onPosition(this.bufferCapacity * -1048911801, 2008767536);
               this.deadline = 0L;
               this.needsReset = true;
            }
            // In this class getBufferLength returns the capacity, so a live fill level comes only
            // from a subclass override.
            int position = this.getBufferLength(1560665771);
            // A fall from the previous position to the current one is what the device consumed
            // since the last call; pendingSamples keeps the largest such fall in the window, e.g.
            // 3000 then 1200 records 1800 if that beats the earlier maximum.
            if (905456165 * this.lastPosition - position > 1007287475 * this.pendingSamples) {
               if (guard <= 1) {
                  return;
               }
               this.pendingSamples = 1146425979 * (905456165 * this.lastPosition - position);
            }
            // target is the fill level to reach: the tuned writeOffset plus the fixed
            // bufferOffset.
            int target = this.writeOffset * 1729245287 + this.bufferOffset * -474399613;
            // Capping target at 16128 keeps target plus one 256-sample block within 16384.
            if (256 + target > 16384) {
               target = 16128;
            }
            // When one more block would not fit the device capacity, the capacity is changed,
            // limited and sent to the device again. position then drops to 0 to match the onReset
            // just made.
            if (256 + target > this.bufferCapacity * -1048911801) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }
               this.bufferCapacity -= 1692017664;
               if (-1048911801 * this.bufferCapacity > 16384) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }
                  this.bufferCapacity = -1302478848;
               }
               this.onReset((byte)0);
               this.onPosition(-1048911801 * this.bufferCapacity, -1070921810);
               position = 0;
               this.needsReset = true;
               // If the target still does not fit, it becomes capacity minus one block, and
               // writeOffset is recomputed so writeOffset plus bufferOffset equals the new target.
               if (target + 256 > -1048911801 * this.bufferCapacity) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }
                  target = this.bufferCapacity * -1048911801 - 256;
                  this.writeOffset = -861541545 * (target - this.bufferOffset * -474399613);
               }
            }
            // Blocks of 256 are produced until position reaches target, e.g. position 300 and
            // target 1000 writes three blocks and ends at 1068, so the fill can pass target by up
            // to 255.
            while (position < target) {
               if (guard <= 1) {
                  return;
               }
               this.flushBlock(this.buffer, 256);
               this.onBlockWritten();
               position += 256;
            }
            // The lead is retuned at most once per 2000 clock units, from the measurements of the
            // window just ended.
            if (now > 205761756168129153L * this.nextTime) {
               // Right after a reset the window's measurements are not used; the flag is simply
               // cleared.
               if (!this.needsReset) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }
                  if (this.pendingSamples * 1007287475 == 0) {
                     if (guard <= 1) {
                        return;
                     }
                     // A window with no measured drain and gapTicks at 0 means the device consumed
                     // nothing, so the mixer resets it and backs off for 2000 units.
                     if (0 == 310071645 * this.gapTicks) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }
                        this.onReset((byte)0);
                        this.deadline = (now + 2000L) * -7387060456253892677L;
                        return;
                     }
                  }
                  // The new writeOffset is the smaller of the two measurements, and gapTicks is
                  // then refilled from pendingSamples for the next retune.
                  this.writeOffset = Math.min(this.gapTicks * 310071645, this.pendingSamples * 1007287475) * -861541545;
                  this.gapTicks = this.pendingSamples * 911758671;
               } else {
                  this.needsReset = false;
               }
               // A new window starts: the drain maximum is cleared and the next retune is set 2000
               // units ahead.
               this.pendingSamples = 0;
               this.nextTime = 6729610795946816897L * (now + 2000L);
            }
            // Stores this call's position for the next drain measurement.
            this.lastPosition = position * -286400083;
         } catch (Exception e) {
            this.onReset((byte)0);
            this.deadline = (now + 2000L) * -7387060456253892677L;
         }
         try {
            // When lastUpdateTime lags by more than 500000 units, now is pulled back to it, so the
            // catch-up loop does not run at all for so large a gap.
            if (now > 500000L + -9098802176499279333L * this.lastUpdateTime) {
               if (guard <= 1) {
                  return;
               }
               now = this.lastUpdateTime * -9098802176499279333L;
            }
            // If flushBlock has not run for over 5000 units, consume accounts for 256 samples at a
            // time and lastUpdateTime moves forward by 256000 / sampleRate. When sampleRate reads
            // 22050 that step is 11, so a lag of 5100 takes 10 steps.
            while (now > -9098802176499279333L * this.lastUpdateTime + 5000L) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }
               this.consume(256, -4852237);
               this.lastUpdateTime += 8167965424808996883L * (256000 / (sampleRate * 323263577));
            }
         } catch (Exception e) {
            // A failure here, including division by zero when sampleRate reads 0, resets
            // lastUpdateTime to now.
            this.lastUpdateTime = 8167965424808996883L * now;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ap(" + ')');
      }
   }
   
   /**
    * Only marks needsReset, so the next retune in the pacing methods is skipped once.
    */
   public final void requestReset(int guard) {
      try {
         this.needsReset = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ab(" + ')');
      }
   }
   
   /**
    * Marks a reset and calls the onPrepare hook under the mixer's lock; if onPrepare throws, the
    * device is reset and pacing backs off for 2000 units from the current time.
    */
   public final synchronized void restart(short guard) {
      try {
         this.needsReset = true;
         try {
            this.onPrepare(-376770394);
         } catch (Exception e) {
            this.onReset((byte)0);
            this.deadline = (Clock.monotonicTime(-373546867) + 2000L) * -7387060456253892677L;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.aj(" + ')');
      }
   }
   
   /**
    * Removes this mixer from the shared TaskRunner's worker slots, stops the executor once no slot
    * is filled, then resets the device and nulls buffer so the pacing methods return at once. A
    * guard of 16 or more makes the method throw or return before finishing.
    */
   public final synchronized void release(byte guard) {
      try {
         if (null != PriorityFlag.flagSource) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }
            boolean empty = true;
            // Both slots are checked in one pass: this mixer's slot is cleared, and any other
            // filled slot keeps the executor running.
            for (int index = 0; index < 2; ++index) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }
               if (this == PriorityFlag.flagSource.workers[index]) {
                  if (guard >= 16) {
                     return;
                  }
                  PriorityFlag.flagSource.workers[index] = null;
               }
               if (null != PriorityFlag.flagSource.workers[index]) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }
                  empty = false;
               }
            }
            if (empty) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }
               // shutdownNow stops the periodic task; executor and flagSource are nulled together
               // so a later createStream can make a fresh pair.
               executor.shutdownNow();
               executor = null;
               PriorityFlag.flagSource = null;
            }
         }
         // The device reset and the null buffer happen even when no TaskRunner exists.
         this.onReset((byte)0);
         this.buffer = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.bu(" + ')');
      }
   }
   
   /**
    * Accounts for count samples without selecting streams: the countdown drops by count and is
    * floored at 0, and the sink receives writeFallback(count) instead of a block. A guard other
    * than -4852237 throws when either branch is taken; every call in this class passes -4852237.
    */
   final void consume(int count, int guard) {
      try {
         this.bufferedSamples -= -764111419 * count;
         if (this.bufferedSamples * 940450061 < 0) {
            if (guard != -4852237) {
               throw new IllegalStateException();
            }
            this.bufferedSamples = 0;
         }
         if (this.sink != null) {
            if (guard != -4852237) {
               throw new IllegalStateException();
            }
            this.sink.writeFallback(count);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.bh(" + ')');
      }
   }
   
   /**
    * Returns the device capacity as last set by createStream or the pacing methods.
    */
   protected int getBufferCapacity() throws Exception {
      return -1048911801 * this.bufferCapacity;
   }
   
   /**
    * Same append as addToBucket. A guard of -174743140 returns early when the bucket is empty,
    * leaving the stream out, but no call in this class passes that value.
    */
   final void addToBucketChecked(SampleStream stream, int priority, int guard) {
      try {
         int slot = priority >> 5;
         SampleStream tail = this.bucketTails[slot];
         if (null == tail) {
            if (guard == -174743140) {
               return;
            }
            this.bucketHeads[slot] = stream;
         } else {
            tail.next = stream;
         }
         this.bucketTails[slot] = stream;
         stream.position = priority;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.bx(" + ')');
      }
   }
   
   /**
    * Same teardown as release, without the guard checks.
    */
   public final synchronized void detachFromRegistry() {
      if (null != PriorityFlag.flagSource) {
         boolean empty = true;
         for (int index = 0; index < 2; ++index) {
            if (this == PriorityFlag.flagSource.workers[index]) {
               PriorityFlag.flagSource.workers[index] = null;
            }
            if (null != PriorityFlag.flagSource.workers[index]) {
               empty = false;
            }
         }
         if (empty) {
            executor.shutdownNow();
            executor = null;
            PriorityFlag.flagSource = null;
         }
      }
      this.onReset((byte)0);
      this.buffer = null;
   }
   
   /**
    * Same append as addToBucket.
    */
   final void appendToBucket(SampleStream stream, int priority) {
      int slot = priority >> 5;
      SampleStream tail = this.bucketTails[slot];
      if (null == tail) {
         this.bucketHeads[slot] = stream;
      } else {
         tail.next = stream;
      }
      this.bucketTails[slot] = stream;
      stream.position = priority;
   }
   
   /**
    * Hook for how much the device buffer holds. Returning the capacity, as here, makes position at
    * least target, so the pacing methods write no blocks unless the capacity check first drops
    * position to 0.
    */
   protected int getBufferLength(int guard) throws Exception {
      try {
         return -1048911801 * this.bufferCapacity;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.az(" + ')');
      }
   }
   
   /**
    * Called after each block the pacing methods write; does nothing in this class.
    */
   protected void onBlockWritten() throws Exception {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ao(" + ')');
      }
   }
   
   /**
    * Called whenever the device must be emptied, after a failure and on release; does nothing in
    * this class.
    */
   protected void onReset(byte guard) {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ad(" + ')');
      }
   }
   
   /**
    * Called by restart and restartWithDelay; an Exception from an override leads to a reset and a
    * 2000-unit back-off.
    */
   protected void onPrepare(int guard) throws Exception {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.an(" + ')');
      }
   }
   
   protected void onStop(int guard) throws Exception {
   }
   
   protected void onClose() throws Exception {
   }
   
   /**
    * Undoes the marks flushBlock's selection leaves on one stream, clearing useBulkWrite and
    * zeroing its effect's order, then passes each child to NamedEntry.clearRecursive.
    */
   static final void unlinkNode(SampleStream stream) {
      stream.useBulkWrite = false;
      if (null != stream.buffer) {
         stream.buffer.order = 0;
      }
      // rewind gives the first child and advance the next, null at the end; flushBlock walks
      // children the same way.
      for (SampleStream child = stream.rewind(); null != child; child = stream.advance()) {
         NamedEntry.clearRecursive(child, -138737548);
      }
   }
   
   protected void onFlush() throws Exception {
   }
   
   /**
    * Loads the location definition, picks or builds its model by shape, adds it to the scene graph
    * at the tile's averaged ground height, and updates the collision map when clipType asks. The
    * method only runs to the end when guard is below -1907782706; higher values return or throw at
    * the guard checks.
    */
   static final void renderTileOverlay(TileScene scene, int level, int plane, int x, int y, int locId, int orientation, int shapeType, int overrideId, CollisionMap2 collision, int guard) {
      try {
         LocType loc = ClientUtil.loadDefinition(locId, 1324365037);
         int resolvedId;
         // A non-negative overrideId replaces the definition's sequenceId; a modelId of -1 later
         // selects getModelAt when multiLocIds is null.
         if (overrideId >= 0) {
            if (guard >= -1907782706) {
               throw new IllegalStateException();
            }
            resolvedId = overrideId;
         } else {
            resolvedId = 1102146793 * loc.sequenceId;
         }
         int modelId = resolvedId;
         int width;
         int length;
         // Orientations 1 and 3 turn the footprint a quarter, so sizeX and sizeZ swap: sizeX 2 and
         // sizeZ 3 cover 3 tiles wide and 2 long.
         if (1 != orientation) {
            if (orientation != 3) {
               width = -442152137 * loc.sizeX;
               length = loc.sizeZ * 64993453;
            } else {
               if (guard >= -1907782706) {
                  return;
               }
               width = 64993453 * loc.sizeZ;
               length = -442152137 * loc.sizeX;
            }
         } else {
            width = 64993453 * loc.sizeZ;
            length = -442152137 * loc.sizeX;
         }
         int minX;
         int maxX;
         // When the footprint fits inside the scene, the height is sampled at the footprint's
         // middle tiles: width 3 at x 10 uses columns 11 and 12, and width 2 uses column 11 twice.
         // Otherwise x and x + 1 are used.
         if (width + x <= -1436000011 * scene.sizeX) {
            minX = x + (width >> 1);
            maxX = x + (width + 1 >> 1);
         } else {
            minX = x;
            maxX = 1 + x;
         }
         int minY;
         int maxY;
         if (y + length <= 780525675 * scene.sizeY) {
            if (guard >= -1907782706) {
               throw new IllegalStateException();
            }
            minY = (length >> 1) + y;
            maxY = (length + 1 >> 1) + y;
         } else {
            minY = y;
            maxY = y + 1;
         }
         // heights is indexed [x][y] for the plane; the four samples are summed and then shifted
         // right by 2 to average them, since + binds tighter than >>.
         int[][] heights = scene.groundHeights[plane];
         int height = heights[maxX][maxY] + (heights[minX][maxY] + (heights[minX][minY] + heights[maxX][minY])) >> 2;
         // worldX and worldY place the model at the footprint centre at 128 units per tile: x 10
         // with width 2 gives 1280 + 128 = 1408.
         int worldX = (width << 6) + (x << 7);
         int worldY = (length << 6) + (y << 7);
         HeightMap sceneGraph = scene.sceneGraph;
         boolean isStatic;
         if (-1398883391 * loc.interactType == 0) {
            if (guard >= -1907782706) {
               throw new IllegalStateException();
            }
            isStatic = true;
         } else {
            isStatic = false;
         }
         // Tag kind 2, with the no-interaction bit set when interactType reads 0.
         long tag = Projectile.packLocation(x, y, 2, isStatic, locId, scene.id * -654168689, 959258606);
         // flags holds orientation from bit 6 up and shapeType below it, e.g. orientation 2 and
         // shape 10 give 138; 256 is added when ambient reads 1.
         int flags = (orientation << 6) + shapeType;
         if (1258426071 * loc.ambient == 1) {
            flags += 256;
         }
         EntityBase model;
         // Shape 22 is a floor decoration; it has no footprint size, and only clipType 1 marks its
         // one tile in the collision map.
         if (shapeType == 22) {
            if (guard >= -1907782706) {
               return;
            }
            // Every shape picks its model the same way: with modelId -1 and no multiLocIds, the
            // definition builds one on the terrain through getModelAt; otherwise a MapTileModel is
            // made from the scene, ids, shape, orientation and tile.
            if (-1 == modelId) {
               if (guard >= -1907782706) {
                  throw new IllegalStateException();
               }
               if (loc.multiLocIds == null) {
                  model = loc.getModelAt(22, orientation, heights, worldX, height, worldY, (byte)-92);
               } else {
                  model = new MapTileModel(scene, locId, 22, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
               }
            } else {
               model = new MapTileModel(scene, locId, 22, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
            }
            sceneGraph.addFloorDecoration(level, x, y, height, model, tag, flags);
            if (loc.clipType * 482809959 == 1) {
               if (guard >= -1907782706) {
                  throw new IllegalStateException();
               }
               if (collision != null) {
                  collision.setBlockedTileChecked(x, y, (byte) 48);
               }
            }
            return;
         }
         // Shape 10 skips this block, and shape 11 passes through it to the shared object path at
         // the end; every other shape is handled inside and returns.
         if (shapeType != 10) {
            if (guard >= -1907782706) {
               return;
            }
            if (11 != shapeType) {
               // Shapes 12 and up are placed as 1 by 1 objects but block the full width by length
               // rectangle in the collision map.
               if (shapeType >= 12) {
                  if (guard >= -1907782706) {
                     throw new IllegalStateException();
                  }
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (null == loc.multiLocIds) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        model = loc.getModelAt(shapeType, orientation, heights, worldX, height, worldY, (byte)-30);
                     } else {
                        model = new MapTileModel(scene, locId, shapeType, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                     }
                  } else {
                     model = new MapTileModel(scene, locId, shapeType, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  sceneGraph.addObject(level, x, y, height, 1, 1, model, 0, tag, flags);
                  if (loc.clipType * 482809959 != 0) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (null != collision) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        collision.markBlockedRectChecked(x, y, width, length, loc.blocksProjectiles, -1955629865);
                     }
                  }
                  return;
               }
               if (shapeType == 0) {
                  if (guard >= -1907782706) {
                     throw new IllegalStateException();
                  }
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (null == loc.multiLocIds) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        model = loc.getModelAt(0, orientation, heights, worldX, height, worldY, (byte)-49);
                     } else {
                        model = new MapTileModel(scene, locId, 0, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                     }
                  } else {
                     model = new MapTileModel(scene, locId, 0, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  // Shape 0 is a straight wall whose side comes from wallFlags[orientation];
                  // collision gets wall edges from addWallsPlain with the shape and orientation.
                  sceneGraph.addWall(level, x, y, height, model, null, CubicSolver.wallFlags[orientation], 0, tag, flags);
                  if (482809959 * loc.clipType != 0) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (collision != null) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        collision.addWallsPlain(x, y, shapeType, orientation, loc.blocksProjectiles, (byte) -116);
                     }
                  }
                  return;
               }
               if (1 == shapeType) {
                  if (guard >= -1907782706) {
                     throw new IllegalStateException();
                  }
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        return;
                     }
                     if (loc.multiLocIds == null) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        model = loc.getModelAt(1, orientation, heights, worldX, height, worldY, (byte)-49);
                     } else {
                        model = new MapTileModel(scene, locId, 1, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                     }
                  } else {
                     model = new MapTileModel(scene, locId, 1, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  // Shape 1 is added like shape 0 but takes its flags from cornerFlags.
                  sceneGraph.addWall(level, x, y, height, model, null, CubicSolver.cornerFlags[orientation], 0, tag, flags);
                  if (0 != 482809959 * loc.clipType) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (collision != null) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        collision.addWallsPlain(x, y, shapeType, orientation, loc.blocksProjectiles, (byte) -20);
                     }
                  }
                  return;
               }
               if (shapeType == 2) {
                  if (guard >= -1907782706) {
                     throw new IllegalStateException();
                  }
                  // Shape 2 is a two-part wall: the first part uses orientation + 4 and
                  // wallFlags[orientation], the second uses (orientation + 1) & 3, so orientation
                  // 3 pairs with 0.
                  int nextOrientation = 1 + orientation & 3;
                  EntityBase firstModel;
                  EntityBase secondModel;
                  if (-1 == modelId && loc.multiLocIds == null) {
                     firstModel = loc.getModelAt(2, 4 + orientation, heights, worldX, height, worldY, (byte)49);
                     secondModel = loc.getModelAt(2, nextOrientation, heights, worldX, height, worldY, (byte)-43);
                  } else {
                     firstModel = new MapTileModel(scene, locId, 2, 4 + orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                     secondModel = new MapTileModel(scene, locId, 2, nextOrientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  sceneGraph.addWall(level, x, y, height, firstModel, secondModel, CubicSolver.wallFlags[orientation], CubicSolver.wallFlags[nextOrientation], tag, flags);
                  if (482809959 * loc.clipType != 0) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (collision != null) {
                        collision.addWallsPlain(x, y, shapeType, orientation, loc.blocksProjectiles, (byte) -86);
                     }
                  }
                  return;
               }
               if (shapeType == 3) {
                  if (guard >= -1907782706) {
                     return;
                  }
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (loc.multiLocIds == null) {
                        model = loc.getModelAt(3, orientation, heights, worldX, height, worldY, (byte)67);
                     } else {
                        model = new MapTileModel(scene, locId, 3, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                     }
                  } else {
                     model = new MapTileModel(scene, locId, 3, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  // Shape 3 is added like shape 1, with cornerFlags.
                  sceneGraph.addWall(level, x, y, height, model, null, CubicSolver.cornerFlags[orientation], 0, tag, flags);
                  if (loc.clipType * 482809959 != 0) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (null != collision) {
                        if (guard >= -1907782706) {
                           return;
                        }
                        collision.addWallsPlain(x, y, shapeType, orientation, loc.blocksProjectiles, (byte) -7);
                     }
                  }
                  return;
               }
               if (9 == shapeType) {
                  if (guard >= -1907782706) {
                     throw new IllegalStateException();
                  }
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (loc.multiLocIds == null) {
                        if (guard >= -1907782706) {
                           return;
                        }
                        model = loc.getModelAt(shapeType, orientation, heights, worldX, height, worldY, (byte)58);
                     } else {
                        model = new MapTileModel(scene, locId, shapeType, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                     }
                  } else {
                     model = new MapTileModel(scene, locId, shapeType, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  // Shape 9 is placed as a 1 by 1 object like shapes 12 and up, with the full
                  // rectangle blocked.
                  sceneGraph.addObject(level, x, y, height, 1, 1, model, 0, tag, flags);
                  if (loc.clipType * 482809959 != 0) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (collision != null) {
                        collision.markBlockedRectChecked(x, y, width, length, loc.blocksProjectiles, -1958815195);
                     }
                  }
                  return;
               }
               // Shapes 4 to 8 are wall decorations and register nothing in the collision map.
               if (4 == shapeType) {
                  if (guard >= -1907782706) {
                     return;
                  }
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (null == loc.multiLocIds) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        model = loc.getModelAt(4, orientation, heights, worldX, height, worldY, (byte) -128);
                        sceneGraph.addWallDecoration(level, x, y, height, model, null, CubicSolver.wallFlags[orientation], 0, 0, 0, tag, flags);
                        return;
                     }
                  }
                  model = new MapTileModel(scene, locId, 4, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  sceneGraph.addWallDecoration(level, x, y, height, model, null, CubicSolver.wallFlags[orientation], 0, 0, 0, tag, flags);
                  return;
               }
               if (shapeType == 5) {
                  // Shape 5 shifts the decoration off the wall. The offset is 16, or the
                  // decorOffset of a wall already on this tile, found by unpacking its tag, and it
                  // is scaled by decorOffsetX and decorOffsetY for the orientation.
                  int offset = 16;
                  long wallTag = sceneGraph.getWallTag(level, x, y);
                  if (0L != wallTag) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     LocType wallLoc = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(wallTag), 962493557);
                     offset = wallLoc.decorOffset * 672593261;
                  }
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (loc.multiLocIds == null) {
                        model = loc.getModelAt(4, orientation, heights, worldX, height, worldY, (byte) -58);
                     } else {
                        model = new MapTileModel(scene, locId, 4, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                     }
                  } else {
                     model = new MapTileModel(scene, locId, 4, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  sceneGraph.addWallDecoration(level, x, y, height, model, null, CubicSolver.wallFlags[orientation], 0, offset * CubicSolver.decorOffsetX[orientation], offset * CubicSolver.decorOffsetY[orientation], tag, flags);
                  return;
               }
               if (6 == shapeType) {
                  // Shape 6 is a diagonal decoration: the offset is 8 or half the wall's
                  // decorOffset, the model uses orientation + 4, and 256 is passed where the wall
                  // flags go.
                  int offset = 8;
                  long wallTag = sceneGraph.getWallTag(level, x, y);
                  if (0L != wallTag) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     LocType wallLoc = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(wallTag), 1295775556);
                     offset = wallLoc.decorOffset * 672593261 / 2;
                  }
                  if (-1 == modelId) {
                     if (guard >= -1907782706) {
                        return;
                     }
                     if (null == loc.multiLocIds) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        model = loc.getModelAt(4, 4 + orientation, heights, worldX, height, worldY, (byte)33);
                     } else {
                        model = new MapTileModel(scene, locId, 4, orientation + 4, plane, x, y, modelId, loc.randomizeFrame, null);
                     }
                  } else {
                     model = new MapTileModel(scene, locId, 4, orientation + 4, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  sceneGraph.addWallDecoration(level, x, y, height, model, null, 256, orientation, CubicSolver.diagonalOffsetX[orientation] * offset, offset * CubicSolver.diagonalOffsetY[orientation], tag, flags);
                  return;
               }
               if (shapeType == 7) {
                  if (guard >= -1907782706) {
                     return;
                  }
                  // Shape 7 faces the opposite way, (orientation + 2) & 3, with no offset.
                  int oppositeOrientation = 2 + orientation & 3;
                  if (modelId == -1) {
                     if (guard >= -1907782706) {
                        throw new IllegalStateException();
                     }
                     if (null == loc.multiLocIds) {
                        if (guard >= -1907782706) {
                           throw new IllegalStateException();
                        }
                        model = loc.getModelAt(4, oppositeOrientation + 4, heights, worldX, height, worldY, (byte)-51);
                        sceneGraph.addWallDecoration(level, x, y, height, model, null, 256, oppositeOrientation, 0, 0, tag, flags);
                        return;
                     }
                  }
                  model = new MapTileModel(scene, locId, 4, 4 + oppositeOrientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  sceneGraph.addWallDecoration(level, x, y, height, model, null, 256, oppositeOrientation, 0, 0, tag, flags);
                  return;
               }
               if (8 == shapeType) {
                  if (guard >= -1907782706) {
                     throw new IllegalStateException();
                  }
                  // Shape 8 joins the offset decoration of shape 6 and the opposite-facing one of
                  // shape 7 as two models in one call.
                  int offset = 8;
                  long wallTag = sceneGraph.getWallTag(level, x, y);
                  if (wallTag != 0L) {
                     offset = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(wallTag), 1246429725).decorOffset * 672593261 / 2;
                  }
                  int oppositeOrientation = 2 + orientation & 3;
                  EntityBase firstModel;
                  EntityBase secondModel;
                  if (modelId == -1 && loc.multiLocIds == null) {
                     if (guard >= -1907782706) {
                        return;
                     }
                     firstModel = loc.getModelAt(4, 4 + orientation, heights, worldX, height, worldY, (byte)-77);
                     secondModel = loc.getModelAt(4, oppositeOrientation + 4, heights, worldX, height, worldY, (byte)-84);
                  } else {
                     firstModel = new MapTileModel(scene, locId, 4, orientation + 4, plane, x, y, modelId, loc.randomizeFrame, null);
                     secondModel = new MapTileModel(scene, locId, 4, 4 + oppositeOrientation, plane, x, y, modelId, loc.randomizeFrame, null);
                  }
                  sceneGraph.addWallDecoration(level, x, y, height, firstModel, secondModel, 256, orientation, CubicSolver.diagonalOffsetX[orientation] * offset, offset * CubicSolver.diagonalOffsetY[orientation], tag, flags);
                  return;
               }
               return;
            }
            if (guard >= -1907782706) {
               throw new IllegalStateException();
            }
         }
         if (modelId == -1) {
            if (guard >= -1907782706) {
               throw new IllegalStateException();
            }
            if (loc.multiLocIds == null) {
               model = loc.getModelAt(10, orientation, heights, worldX, height, worldY, (byte) -105);
            } else {
               model = new MapTileModel(scene, locId, 10, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
            }
         } else {
            model = new MapTileModel(scene, locId, 10, orientation, plane, x, y, modelId, loc.randomizeFrame, null);
         }
         // Only this shared path checks for a null model; it uses the full width by length
         // footprint, and shape 11 passes 256 where shape 10 passes 0.
         if (null != model) {
            if (guard >= -1907782706) {
               throw new IllegalStateException();
            }
            sceneGraph.addObject(level, x, y, height, width, length, model, 11 == shapeType ? 256 : 0, tag, flags);
         }
         // Collision is updated here even when the model was null and nothing was added.
         if (482809959 * loc.clipType != 0) {
            if (collision != null) {
               collision.markBlockedRectChecked(x, y, width, length, loc.blocksProjectiles, -2042285315);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ai(" + ')');
      }
   }
   
   protected void onFinish0() throws Exception {
   }
   
   /**
    * Installs the root stream that flushBlock selects from and writes to. It is synchronized like
    * the pacing methods, so the swap cannot land during their flush; a null sink makes flushBlock
    * only clear the block.
    */
   public final synchronized void setOutput(SampleStream sink) {
      this.sink = sink;
   }
   
   protected void onSkip() throws Exception {
   }
   
   /**
    * Picks the highest-scoring node on the tile, plus up to two more with different item ids, for the
    * scene graph. A missing list, or no node above the starting score, clears the tile.
    */
   static final void selectTileEvent(TileScene scene, int level, int x, int y, int guard) {
      try {
         // Ground items are kept per level, x and y; a null list means there is nothing to show.
         NodeList nodes = scene.groundItems[level][x][y];
         if (nodes == null) {
            scene.sceneGraph.clearTileNodes(level, x, y);
            return;
         }
         // A node only wins when its score is strictly higher, so on ties the earlier node in the
         // list stays best.
         long bestScore = -99999999L;
         TileNode best = null;
         // Any guard other than 218938967 makes the loops below throw or return.
         for (TileNode node = (TileNode) nodes.firstCursor(); null != node; node = (TileNode) nodes.nextCursor()) {
            if (guard != 218938967) {
               throw new IllegalStateException();
            }
            ActorDef def = ObjectLoader.loadActor(993264681 * node.itemId, (short) -9378);
            // The score is the definition's value; when stackMode reads 1 it is multiplied by
            // quantity + 1, e.g. value 100 and quantity 4 give 500.
            long score = def.value * -1439711833;
            if (def.stackMode * 553532525 == 1) {
               if (guard != 218938967) {
                  throw new IllegalStateException();
               }
               long baseScore = score;
               long multiplier;
               // The multiplier is quantity plus 1 worked out in int, so Integer.MAX_VALUE is used as
               // it is to keep it from wrapping negative.
               if (node.quantity * -1292745957 < Integer.MAX_VALUE) {
                  if (guard != 218938967) {
                     throw new IllegalStateException();
                  }
                  multiplier = 1 + node.quantity * -1292745957;
               } else {
                  multiplier = -1292745957 * node.quantity;
               }
               score = baseScore * multiplier;
            }
            if (score > bestScore) {
               if (guard != 218938967) {
                  throw new IllegalStateException();
               }
               bestScore = score;
               best = node;
            }
         }
         if (best == null) {
            if (guard != 218938967) {
               throw new IllegalStateException();
            }
            scene.sceneGraph.clearTileNodes(level, x, y);
            return;
         }
         nodes.addFirst(best);
         TileNode second = null;
         TileNode third = null;
         for (TileNode other = (TileNode) nodes.firstCursor(); null != other; other = (TileNode) nodes.nextCursor()) {
            if (guard != 218938967) {
               throw new IllegalStateException();
            }
            // second is the first node whose itemId differs from best's, and third is the first one
            // that differs from both.
            if (993264681 * other.itemId != best.itemId * 993264681) {
               if (guard != 218938967) {
                  throw new IllegalStateException();
               }
               if (second == null) {
                  if (guard != 218938967) {
                     return;
                  }
                  second = other;
               }
               // On the iteration that sets second, other is second itself, so third can never be
               // the same node; items A (best), B, B, C give second B and third C.
               if (other.itemId * 993264681 != 993264681 * second.itemId) {
                  if (guard != 218938967) {
                     return;
                  }
                  if (null == third) {
                     if (guard != 218938967) {
                        throw new IllegalStateException();
                     }
                     third = other;
                  }
               }
            }
         }
         // Tag kind 3 with location id 0 and the static flag off, unlike the kind 2 tags of placed
         // locations.
         long tag = Projectile.packLocation(x, y, 3, false, 0, -654168689 * scene.id, 959258606);
         // The height is sampled on this level at the points toChunkCenter gives for x and y.
         int height = ComponentCanvas.interpolateHeight(scene, PackedString.toChunkCenter(x, 1933951876), PackedString.toChunkCenter(y, 2043215288), level, (byte)46);
         scene.sceneGraph.setTileNodes(level, x, y, height, best, tag, second, third);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ku(" + ')');
      }
   }
   
   protected void onInit() {
   }
   
   protected void onDestroy() {
   }
   
   protected void onRecover() throws Exception {
   }
   
   protected void onDrain(int guard) throws Exception {
   }
   
   public final synchronized void assignOutput(SampleStream sink) {
      this.sink = sink;
   }
   
   /**
    * Builds and registers a mixer for worker slot index with at least one block of buffering; any
    * failure during set-up yields a bare mixer instead.
    */
   public static final SampleStreamMixer createStream(AppletHost host, int index, int bufferSize) {
      // sampleRate must be set before any mixer is made, since the pacing methods divide by it.
      if (0 == 323263577 * sampleRate) {
         throw new IllegalStateException();
      }
      // Only slots 0 and 1 exist; any other index throws below, outside the try.
      if (index >= 0 && index < 2) {
         // bufferSize below one block is raised to 256.
         if (bufferSize < 256) {
            bufferSize = 256;
         }
         try {
            SampleStreamMixer mixer = UiUtils.sessionHandle.getAt(-2010060051);
            // The block holds 256 ints, or 512 when stereo, matching the length flushBlock clears.
            mixer.buffer = new int[(stereo ? 2 : 1) * 256];
            mixer.bufferOffset = 392557099 * bufferSize;
            mixer.onFinish(398356356);
            // capacity rounded down to a multiple of 1024, plus 1024
            mixer.bufferCapacity = 988203383 * (1024 + (bufferSize & ~0x3ff));
            // bufferSize 2000 gives 1024 + 1024 = 2048 and 256 gives 1024; a result above 16384 is
            // replaced with a fixed stored value.
            if (mixer.bufferCapacity * -1048911801 > 16384) {
               mixer.bufferCapacity = -1302478848;
            }
            mixer.onPosition(mixer.bufferCapacity * -1048911801, 607988097);
            // The shared TaskRunner and its executor are created once, only after clientTick reads
            // above 0, and run every 10 ms from the start.
            if (656922949 * TimeZones.clientTick > 0 && PriorityFlag.flagSource == null) {
               PriorityFlag.flagSource = new TaskRunner();
               executor = Executors.newScheduledThreadPool(1);
               executor.scheduleAtFixedRate(PriorityFlag.flagSource, 0L, 10L, TimeUnit.MILLISECONDS);
            }
            if (null != PriorityFlag.flagSource) {
               // An occupied slot throws IllegalArgumentException, which the Throwable handler
               // below catches like any other set-up failure.
               if (null != PriorityFlag.flagSource.workers[index]) {
                  throw new IllegalArgumentException();
               }
               PriorityFlag.flagSource.workers[index] = mixer;
            }
            return mixer;
         } catch (Throwable e) {
            return new SampleStreamMixer();
         }
      }
      throw new IllegalArgumentException();
   }
   
   protected void onFinish(int guard) throws Exception {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ay(" + ')');
      }
   }
   
   /**
    * Same pacing steps as advance without the guard parameter: back-off check, drain measurement,
    * block writing, retune and catch-up.
    */
   public final synchronized void updateBuffer() {
      if (this.buffer == null) {
         return;
      }
      long now = Clock.monotonicTime(-373546867);
      try {
         if (0L != this.deadline * -3167251829314267789L) {
            if (now < this.deadline * -3167251829314267789L) {
               return;
            }
            this.onPosition(this.bufferCapacity * -1048911801, 1829088472);
            this.deadline = 0L;
            this.needsReset = true;
         }
         int position = this.getBufferLength(-1436595548);
         if (905456165 * this.lastPosition - position > 1007287475 * this.pendingSamples) {
            this.pendingSamples = 1146425979 * (905456165 * this.lastPosition - position);
         }
         int target = this.writeOffset * 1729245287 + this.bufferOffset * -474399613;
         if (256 + target > 16384) {
            target = 16128;
         }
         if (256 + target > this.bufferCapacity * -1048911801) {
            this.bufferCapacity -= 1692017664;
            if (-1048911801 * this.bufferCapacity > 16384) {
               this.bufferCapacity = -1302478848;
            }
            this.onReset((byte)0);
            this.onPosition(-1048911801 * this.bufferCapacity, 1712109823);
            position = 0;
            this.needsReset = true;
            if (target + 256 > -1048911801 * this.bufferCapacity) {
               target = this.bufferCapacity * -1048911801 - 256;
               this.writeOffset = -861541545 * (target - this.bufferOffset * -474399613);
            }
         }
         while (position < target) {
            this.flushBlock(this.buffer, 256);
            this.onBlockWritten();
            position += 256;
         }
         if (now > 205761756168129153L * this.nextTime) {
            if (!this.needsReset) {
               // Both zero checks share one condition here: only a window with no drain and
               // gapTicks at 0 resets and backs off.
               if (this.pendingSamples * 1007287475 == 0 && 0 == 310071645 * this.gapTicks) {
                  this.onReset((byte)0);
                  this.deadline = (now + 2000L) * -7387060456253892677L;
                  return;
               }
               this.writeOffset = Math.min(this.gapTicks * 310071645, this.pendingSamples * 1007287475) * -861541545;
               this.gapTicks = this.pendingSamples * 911758671;
            } else {
               this.needsReset = false;
            }
            this.pendingSamples = 0;
            this.nextTime = 6729610795946816897L * (now + 2000L);
         }
         this.lastPosition = position * -286400083;
      } catch (Exception e) {
         this.onReset((byte)0);
         this.deadline = (now + 2000L) * -7387060456253892677L;
      }
      try {
         if (now > 500000L + -9098802176499279333L * this.lastUpdateTime) {
            now = this.lastUpdateTime * -9098802176499279333L;
         }
         while (now > -9098802176499279333L * this.lastUpdateTime + 5000L) {
            this.consume(256, -4852237);
            this.lastUpdateTime += 8167965424808996883L * (256000 / (sampleRate * 323263577));
         }
      } catch (Exception e) {
         this.lastUpdateTime = 8167965424808996883L * now;
      }
   }
   
   /**
    * Like requestReset, only marks needsReset; flagRestart and flagDirty below do the same.
    */
   public final void flagReset() {
      this.needsReset = true;
   }
   
   public final void flagRestart() {
      this.needsReset = true;
   }
   
   public final void flagDirty() {
      this.needsReset = true;
   }
   
   /**
    * Same as restart without the guard parameter.
    */
   public final synchronized void restartWithDelay() {
      this.needsReset = true;
      try {
         this.onPrepare(-117419852);
      } catch (Exception e) {
         this.onReset((byte)0);
         this.deadline = (Clock.monotonicTime(-373546867) + 2000L) * -7387060456253892677L;
      }
   }
   
   /**
    * Same teardown as release, without the guard checks.
    */
   public final synchronized void disposeStream() {
      if (null != PriorityFlag.flagSource) {
         boolean empty = true;
         for (int index = 0; index < 2; ++index) {
            if (this == PriorityFlag.flagSource.workers[index]) {
               PriorityFlag.flagSource.workers[index] = null;
            }
            if (null != PriorityFlag.flagSource.workers[index]) {
               empty = false;
            }
         }
         if (empty) {
            executor.shutdownNow();
            executor = null;
            PriorityFlag.flagSource = null;
         }
      }
      this.onReset((byte)0);
      this.buffer = null;
   }
   
   /**
    * Follows updateBuffer's steps with its own constants in the arithmetic.
    */
   public final synchronized void advanceScaled() {
      if (this.buffer == null) {
         return;
      }
      long now = Clock.monotonicTime(-373546867);
      try {
         if (0L != this.deadline * -3167251829314267789L) {
            if (now < this.deadline * -3167251829314267789L) {
               return;
            }
            this.onPosition(this.bufferCapacity * -1412587626, -1389341446);
            this.deadline = 0L;
            this.needsReset = true;
         }
         int position = this.getBufferLength(-227787020);
         if (905456165 * this.lastPosition - position > -3418417 * this.pendingSamples) {
            this.pendingSamples = 2083251550 * (1364698308 * this.lastPosition - position);
         }
         int target = this.writeOffset * 1729245287 + this.bufferOffset * -474399613;
         if (1282588585 + target > 1328820546) {
            target = 16128;
         }
         if (256 + target > this.bufferCapacity * 1434441792) {
            this.bufferCapacity -= 1880272623;
            if (-1048911801 * this.bufferCapacity > 16384) {
               this.bufferCapacity = -255760855;
            }
            this.onReset((byte)0);
            this.onPosition(-1048911801 * this.bufferCapacity, -16661979);
            position = 0;
            this.needsReset = true;
            if (target + 256 > 339111168 * this.bufferCapacity) {
               target = this.bufferCapacity * -1048911801 - 896959875;
               this.writeOffset = -861541545 * (target - this.bufferOffset * -474399613);
            }
         }
         while (position < target) {
            this.flushBlock(this.buffer, -1072844066);
            this.onBlockWritten();
            position += 256;
         }
         if (now > 205761756168129153L * this.nextTime) {
            if (!this.needsReset) {
               if (this.pendingSamples * -765897903 == 0 && 0 == 310071645 * this.gapTicks) {
                  this.onReset((byte)0);
                  this.deadline = (now + 2000L) * -7387060456253892677L;
                  return;
               }
               this.writeOffset = Math.min(this.gapTicks * 310071645, this.pendingSamples * -86241912) * -861541545;
               this.gapTicks = this.pendingSamples * 660104579;
            } else {
               this.needsReset = false;
            }
            this.pendingSamples = 0;
            this.nextTime = 6729610795946816897L * (now + 2000L);
         }
         this.lastPosition = position * 579941238;
      } catch (Exception e) {
         this.onReset((byte)0);
         this.deadline = (now + 2000L) * -7387060456253892677L;
      }
      try {
         if (now > 500000L + -9098802176499279333L * this.lastUpdateTime) {
            now = this.lastUpdateTime * -9098802176499279333L;
         }
         while (now > -9098802176499279333L * this.lastUpdateTime + 5000L) {
            this.consume(789449290, -4852237);
            this.lastUpdateTime += 8167965424808996883L * (256000 / (sampleRate * 1311224976));
         }
      } catch (Exception e) {
         this.lastUpdateTime = 8167965424808996883L * now;
      }
   }
   
   // Clears the block, then lets the streams in the priority buckets mix into it until the budget is spent.
   final void flushBlock(int[] data, int count) {
      // The cleared length doubles when stereo: count 256 clears 512 ints.
      int length = count;
      if (stereo) {
         length <<= 1;
      }
      ArrayCopier.clear(data, 0, length);
      // bufferedSamples counts down the samples left until the next stream selection and drops by
      // count on every block.
      this.bufferedSamples -= -764111419 * count;
      // Selection runs only once the countdown is spent and a sink exists; it adds sampleRate >> 4
      // back. At a rate of 22050 that is 1378, so with 256-sample blocks selection recurs every
      // sixth block.
      if (this.sink != null && this.bufferedSamples * 940450061 <= 0) {
         this.bufferedSamples += -764111419 * (sampleRate * 323263577 >> 4);
         // Marks from the previous selection are cleared through the sink's tree, then the sink
         // enters the buckets with its getMaxValue as priority.
         NamedEntry.clearRecursive(this.sink, -2006610283);
         this.addToBucketChecked(this.sink, this.sink.getMaxValue(), 705422506);
         // used totals getCapacity of selected streams, pending has one bit per bucket that may
         // still hold work, and level walks down from bucket 7.
         int used = 0;
         int pending = 255;
         int level = 7;
         levels:
         while (0 != pending) {
            int slot;
            int depth;
            // Levels 7 to 0 visit one bucket each at depth 0; negative levels revisit buckets 3 to
            // 0 with depth rising every four levels, e.g. level -1 is slot 3 at depth 1 and level
            // -5 is slot 3 at depth 2.
            if (level < 0) {
               slot = level & 3;
               depth = -(level >> 2);
            } else {
               slot = level;
               depth = 0;
            }
            // 286331153 has every fourth bit set, so mask holds the pending bits for slot, slot +
            // 4 and so on, each visited at one more depth.
            int mask = pending >>> slot & 286331153;
            drain:
            while (true) {
               if (0 == mask) {
                  --level;
                  continue levels;
               }
               // Visiting a bucket clears its pending bit; any stream left waiting sets it again
               // so a deeper level comes back to it.
               if ((mask & 1) != 0) {
                  pending &= ~(1 << slot);
                  SampleStream previous = null;
                  SampleStream current = this.bucketHeads[slot];
                  while (current != null) {
                     SoundEffectBase effect = current.buffer;
                     // A stream whose effect order is above the current depth waits for a deeper
                     // level; the rest are selected.
                     if (effect != null && effect.order > depth) {
                        pending |= 1 << slot;
                        previous = current;
                        current = current.next;
                     } else {
                        // A selected stream is marked, and its getCapacity counts toward used and
                        // raises its effect's order for later comparisons.
                        current.useBulkWrite = true;
                        int size = current.getCapacity();
                        used += size;
                        if (effect != null) {
                           effect.order += size;
                        }
                        // Reaching byteBudget ends the whole selection: break drain falls to the
                        // break after this loop, and the stream that crossed the budget stays in
                        // its bucket for the sweep below.
                        if (used >= this.byteBudget * 1358623715) {
                           break drain;
                        }
                        // Children enter the buckets with their priority scaled by the parent's,
                        // position * getMaxValue >> 8, e.g. 200 and 128 give 100, bucket 3.
                        SampleStream child = current.rewind();
                        if (null != child) {
                           int position = current.position;
                           for (; child != null; child = current.advance()) {
                              this.addToBucketChecked(child, position * child.getMaxValue() >> 8, 378125247);
                           }
                        }
                        // The selected stream is unlinked; if it was the tail, the tail moves back
                        // to previous, or to null when the bucket empties.
                        SampleStream next = current.next;
                        current.next = null;
                        if (null == previous) {
                           this.bucketHeads[slot] = next;
                        } else {
                           previous.next = next;
                        }
                        if (null == next) {
                           this.bucketTails[slot] = previous;
                        }
                        current = next;
                     }
                  }
               }
               // Moves to the bucket four slots up, at one more depth.
               slot += 4;
               ++depth;
               mask >>>= 4;
            }
            // Reached only through break drain, so a spent budget also stops the level loop.
            break;
         }
         // All buckets are emptied and every next link cut, so leftover streams bring no links
         // into the next selection.
         for (int slot = 0; slot < 8; ++slot) {
            SampleStream node = this.bucketHeads[slot];
            SampleStream[] heads = this.bucketHeads;
            this.bucketTails[slot] = null;
            heads[slot] = null;
            while (node != null) {
               SampleStream next = node.next;
               node.next = null;
               node = next;
            }
         }
      }
      // The countdown is never left negative, so after blocks with no sink the next selection
      // comes on the first block that has one.
      if (940450061 * this.bufferedSamples < 0) {
         this.bufferedSamples = 0;
      }
      // The block goes to the sink on every call, including ones that ran no selection.
      if (null != this.sink) {
         this.sink.writeBulk(data, 0, count);
      }
      // Stamping lastUpdateTime here keeps the pacing catch-up loop from also calling consume for
      // the same span of time.
      this.lastUpdateTime = Clock.monotonicTime(-373546867) * 8167965424808996883L;
   }
   
   /**
    * Same accounting as consume, without the guard checks; consumeCount below does the same.
    */
   final void consumeBudget(int count) {
      this.bufferedSamples -= -764111419 * count;
      if (this.bufferedSamples * 940450061 < 0) {
         this.bufferedSamples = 0;
      }
      if (this.sink != null) {
         this.sink.writeFallback(count);
      }
   }
   
   final void consumeCount(int count) {
      this.bufferedSamples -= -764111419 * count;
      if (this.bufferedSamples * 940450061 < 0) {
         this.bufferedSamples = 0;
      }
      if (this.sink != null) {
         this.sink.writeFallback(count);
      }
   }
   
   /**
    * Follows flushBlock's steps with its own constants for the countdown, the starting pending
    * bits and the slot mask.
    */
   final void flushBlockScaled(int[] data, int count) {
      int length = count;
      if (stereo) {
         length <<= 1;
      }
      ArrayCopier.clear(data, 0, length);
      this.bufferedSamples -= 1391563815 * count;
      if (this.sink != null && this.bufferedSamples * 940450061 <= 0) {
         this.bufferedSamples += -764111419 * (sampleRate * -1930471883 >> 4);
         NamedEntry.clearRecursive(this.sink, -730627648);
         this.addToBucketChecked(this.sink, this.sink.getMaxValue(), 923725448);
         int used = 0;
         int pending = -342619043;
         int level = 7;
         levels:
         while (0 != pending) {
            int slot;
            int depth;
            if (level < 0) {
               slot = level & 3;
               depth = -(level >> 2);
            } else {
               slot = level;
               depth = 0;
            }
            int mask = pending >>> slot & 0x5ac03fd;
            drain:
            while (true) {
               if (0 == mask) {
                  --level;
                  continue levels;
               }
               if ((mask & 1) != 0) {
                  pending &= ~(1 << slot);
                  SampleStream previous = null;
                  SampleStream current = this.bucketHeads[slot];
                  while (current != null) {
                     SoundEffectBase effect = current.buffer;
                     if (effect != null && effect.order > depth) {
                        pending |= 1 << slot;
                        previous = current;
                        current = current.next;
                     } else {
                        current.useBulkWrite = true;
                        int size = current.getCapacity();
                        used += size;
                        if (effect != null) {
                           effect.order += size;
                        }
                        if (used >= this.byteBudget * 1358623715) {
                           break drain;
                        }
                        SampleStream child = current.rewind();
                        if (null != child) {
                           int position = current.position;
                           for (; child != null; child = current.advance()) {
                              this.addToBucketChecked(child, position * child.getMaxValue() >> 8, -936666206);
                           }
                        }
                        SampleStream next = current.next;
                        current.next = null;
                        if (null == previous) {
                           this.bucketHeads[slot] = next;
                        } else {
                           previous.next = next;
                        }
                        if (null == next) {
                           this.bucketTails[slot] = previous;
                        }
                        current = next;
                     }
                  }
               }
               slot += 4;
               ++depth;
               mask >>>= 4;
            }
            break;
         }
         for (int slot = 0; slot < 8; ++slot) {
            SampleStream node = this.bucketHeads[slot];
            SampleStream[] heads = this.bucketHeads;
            this.bucketTails[slot] = null;
            heads[slot] = null;
            while (node != null) {
               SampleStream next = node.next;
               node.next = null;
               node = next;
            }
         }
      }
      if (-1412031183 * this.bufferedSamples < 0) {
         this.bufferedSamples = 0;
      }
      if (null != this.sink) {
         this.sink.writeBulk(data, 0, count);
      }
      this.lastUpdateTime = Clock.monotonicTime(-373546867) * 8167965424808996883L;
   }
   
   /**
    * Same steps and constants as flushBlock.
    */
   final void flushBlockPlain(int[] data, int count) {
      int length = count;
      if (stereo) {
         length <<= 1;
      }
      ArrayCopier.clear(data, 0, length);
      this.bufferedSamples -= -764111419 * count;
      if (this.sink != null && this.bufferedSamples * 940450061 <= 0) {
         this.bufferedSamples += -764111419 * (sampleRate * 323263577 >> 4);
         NamedEntry.clearRecursive(this.sink, -1606862182);
         this.addToBucketChecked(this.sink, this.sink.getMaxValue(), -1413597246);
         int used = 0;
         int pending = 255;
         int level = 7;
         levels:
         while (0 != pending) {
            int slot;
            int depth;
            if (level < 0) {
               slot = level & 3;
               depth = -(level >> 2);
            } else {
               slot = level;
               depth = 0;
            }
            int mask = pending >>> slot & 286331153;
            drain:
            while (true) {
               if (0 == mask) {
                  --level;
                  continue levels;
               }
               if ((mask & 1) != 0) {
                  pending &= ~(1 << slot);
                  SampleStream previous = null;
                  SampleStream current = this.bucketHeads[slot];
                  while (current != null) {
                     SoundEffectBase effect = current.buffer;
                     if (effect != null && effect.order > depth) {
                        pending |= 1 << slot;
                        previous = current;
                        current = current.next;
                     } else {
                        current.useBulkWrite = true;
                        int size = current.getCapacity();
                        used += size;
                        if (effect != null) {
                           effect.order += size;
                        }
                        if (used >= this.byteBudget * 1358623715) {
                           break drain;
                        }
                        SampleStream child = current.rewind();
                        if (null != child) {
                           int position = current.position;
                           for (; child != null; child = current.advance()) {
                              this.addToBucketChecked(child, position * child.getMaxValue() >> 8, 537488817);
                           }
                        }
                        SampleStream next = current.next;
                        current.next = null;
                        if (null == previous) {
                           this.bucketHeads[slot] = next;
                        } else {
                           previous.next = next;
                        }
                        if (null == next) {
                           this.bucketTails[slot] = previous;
                        }
                        current = next;
                     }
                  }
               }
               slot += 4;
               ++depth;
               mask >>>= 4;
            }
            break;
         }
         for (int slot = 0; slot < 8; ++slot) {
            SampleStream node = this.bucketHeads[slot];
            SampleStream[] heads = this.bucketHeads;
            this.bucketTails[slot] = null;
            heads[slot] = null;
            while (node != null) {
               SampleStream next = node.next;
               node.next = null;
               node = next;
            }
         }
      }
      if (940450061 * this.bufferedSamples < 0) {
         this.bufferedSamples = 0;
      }
      if (null != this.sink) {
         this.sink.writeBulk(data, 0, count);
      }
      this.lastUpdateTime = Clock.monotonicTime(-373546867) * 8167965424808996883L;
   }
   
   /**
    * Same teardown as release, without the guard checks.
    */
   public final synchronized void shutdownStream() {
      if (null != PriorityFlag.flagSource) {
         boolean empty = true;
         for (int index = 0; index < 2; ++index) {
            if (this == PriorityFlag.flagSource.workers[index]) {
               PriorityFlag.flagSource.workers[index] = null;
            }
            if (null != PriorityFlag.flagSource.workers[index]) {
               empty = false;
            }
         }
         if (empty) {
            executor.shutdownNow();
            executor = null;
            PriorityFlag.flagSource = null;
         }
      }
      this.onReset((byte)0);
      this.buffer = null;
   }
   
   /**
    * Same reset as unlinkNode.
    */
   static final void clearNode(SampleStream stream) {
      stream.useBulkWrite = false;
      if (null != stream.buffer) {
         stream.buffer.order = 0;
      }
      for (SampleStream child = stream.rewind(); null != child; child = stream.advance()) {
         NamedEntry.clearRecursive(child, -793557056);
      }
   }
   
   /**
    * Starts with no back-off, empty measurements and needsReset set, so the first retune only
    * clears the flag; lastUpdateTime starts at the current time so the catch-up loop does not fire
    * at once.
    */
   protected SampleStreamMixer() {
      try {
         this.byteBudget = -239257248;
         this.lastUpdateTime = Clock.monotonicTime(-373546867) * 8167965424808996883L;
         this.deadline = 0L;
         this.pendingSamples = 0;
         this.gapTicks = 0;
         this.lastPosition = 0;
         this.nextTime = 0L;
         this.needsReset = true;
         this.bufferedSamples = 0;
         // Eight buckets, one for each 32-wide priority range from 0 to 255.
         this.bucketHeads = new SampleStream[8];
         this.bucketTails = new SampleStream[8];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.<init>(" + ')');
      }
   }
   
   /**
    * Same as setOutput; the guard is not checked.
    */
   public final synchronized void setOutputWithFlag(SampleStream sink, int guard) {
      try {
         this.sink = sink;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.am(" + ')');
      }
   }
   
   protected int onVolume() throws Exception {
      return 1266541598 * this.bufferCapacity;
   }
   
   protected void onMute() throws Exception {
   }
   
   protected void onBegin() throws Exception {
   }
   
   protected void onTick() throws Exception {
   }
   
   /**
    * Receives the device capacity at set-up, when a back-off ends and after a capacity change;
    * does nothing in this class.
    */
   protected void onPosition(int capacity, int guard) throws Exception {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ah(" + ')');
      }
   }
   
   protected void onVolume2(int guard) throws Exception {
   }
   
   /**
    * Follows flushBlock's steps with its own constants for the countdown test, the refill and the
    * slot mask.
    */
   final void flushBlockWide(int[] data, int count) {
      int length = count;
      if (stereo) {
         length <<= 1;
      }
      ArrayCopier.clear(data, 0, length);
      this.bufferedSamples -= -764111419 * count;
      if (this.sink != null && this.bufferedSamples * -633653570 <= 0) {
         this.bufferedSamples += 1918801344 * (sampleRate * 323263577 >> 4);
         NamedEntry.clearRecursive(this.sink, -1902153917);
         this.addToBucketChecked(this.sink, this.sink.getMaxValue(), -1545802062);
         int used = 0;
         int pending = 255;
         int level = 7;
         levels:
         while (0 != pending) {
            int slot;
            int depth;
            if (level < 0) {
               slot = level & 3;
               depth = -(level >> 2);
            } else {
               slot = level;
               depth = 0;
            }
            int mask = pending >>> slot & 0xa720e670;
            drain:
            while (true) {
               if (0 == mask) {
                  --level;
                  continue levels;
               }
               if ((mask & 1) != 0) {
                  pending &= ~(1 << slot);
                  SampleStream previous = null;
                  SampleStream current = this.bucketHeads[slot];
                  while (current != null) {
                     SoundEffectBase effect = current.buffer;
                     if (effect != null && effect.order > depth) {
                        pending |= 1 << slot;
                        previous = current;
                        current = current.next;
                     } else {
                        current.useBulkWrite = true;
                        int size = current.getCapacity();
                        used += size;
                        if (effect != null) {
                           effect.order += size;
                        }
                        if (used >= this.byteBudget * 1358623715) {
                           break drain;
                        }
                        SampleStream child = current.rewind();
                        if (null != child) {
                           int position = current.position;
                           for (; child != null; child = current.advance()) {
                              this.addToBucketChecked(child, position * child.getMaxValue() >> 8, -1972976666);
                           }
                        }
                        SampleStream next = current.next;
                        current.next = null;
                        if (null == previous) {
                           this.bucketHeads[slot] = next;
                        } else {
                           previous.next = next;
                        }
                        if (null == next) {
                           this.bucketTails[slot] = previous;
                        }
                        current = next;
                     }
                  }
               }
               slot += 4;
               ++depth;
               mask >>>= 4;
            }
            break;
         }
         for (int slot = 0; slot < 8; ++slot) {
            SampleStream node = this.bucketHeads[slot];
            SampleStream[] heads = this.bucketHeads;
            this.bucketTails[slot] = null;
            heads[slot] = null;
            while (node != null) {
               SampleStream next = node.next;
               node.next = null;
               node = next;
            }
         }
      }
      if (940450061 * this.bufferedSamples < 0) {
         this.bufferedSamples = 0;
      }
      if (null != this.sink) {
         this.sink.writeBulk(data, 0, count);
      }
      this.lastUpdateTime = Clock.monotonicTime(-373546867) * 8167965424808996883L;
   }
   
   /**
    * Form-encodes text: ASCII letters, digits and . - * _ are kept, a space becomes +, and any
    * other char becomes % plus two upper-case hex digits of its toCp1252 byte. Empty text returns
    * an empty string, and any guard other than 817321018 throws at the first checked branch.
    */
   public static String urlEncode(CharSequence text, int guard) {
      try {
         int length = text.length();
         StringBuilder builder = new StringBuilder(length);
         for (int i = 0; i < length; ++i) {
            if (guard != 817321018) {
               throw new IllegalStateException();
            }
            char c = text.charAt(i);
            // Chars above 'z', such as '{' or '~', fail every range test and fall through to
            // percent-encoding.
            if (c >= 'a') {
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
               if (c <= 'z') {
                  builder.append(c);
                  continue;
               }
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
            }
            if (c >= 'A') {
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
               if (c <= 'Z') {
                  builder.append(c);
                  continue;
               }
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
            }
            if (c >= '0') {
               if (c <= '9') {
                  builder.append(c);
                  continue;
               }
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
            }
            if ('.' == c || c == '-') {
               builder.append(c);
            } else if (c != '*') {
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
               if ('_' == c) {
                  if (guard != 817321018) {
                     throw new IllegalStateException();
                  }
                  builder.append(c);
               } else if (' ' == c) {
                  builder.append('+');
               } else {
                  // Each such char gives one byte and so exactly one %XX triple in the output.
                  byte encoded = TextCodec.toCp1252(c, 2072565317);
                  builder.append('%');
                  // Digits 10 to 15 add 55 to reach 'A' to 'F', and 0 to 9 add 48 for '0' to '9';
                  // & 15 drops sign extension, so byte 0x26 gives %26 and byte -23 gives %E9.
                  int digit = encoded >> 4 & 15;
                  if (digit >= 10) {
                     if (guard != 817321018) {
                        throw new IllegalStateException();
                     }
                     builder.append((char) (digit + 55));
                  } else {
                     builder.append((char) (48 + digit));
                  }
                  digit = encoded & 15;
                  if (digit >= 10) {
                     if (guard != 817321018) {
                        throw new IllegalStateException();
                     }
                     builder.append((char) (digit + 55));
                  } else {
                     builder.append((char) (48 + digit));
                  }
               }
            } else {
               if (guard != 817321018) {
                  throw new IllegalStateException();
               }
               builder.append(c);
            }
         }
         return builder.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bq.ay(" + ')');
      }
   }
}
