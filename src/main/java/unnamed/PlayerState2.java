/*
 * Tracks two timed measurements, a dirty flag and several int counters for one state record, and
 * writes them to a ByteStream as seven shorts. setStateCode or setTimerAndState starts the first
 * timer, and the markDirty and refresh methods stop it, store the elapsed time in widthValue,
 * advance frameCounter and set dirty. The resetPending methods start a second timer, and the
 * updatePending methods stop it into heightValue. Fields are stored as products with constants and
 * read back through different constants, so any new reader or writer must use the same constants
 * as the existing code. The static members are separate helpers: one installs archives into shared
 * static fields, one pops typed values off the script stacks, and one adds nearby NPCs to a scene
 * graph.
 */
package unnamed;

import java.util.ArrayList;

public class PlayerState2 {
   public static final int SLOT_LIMIT = 21;
   /**
    * Start of the first timer as stored by setStateCode and setTimerAndState. Readers multiply it
    * by 6644330373994654651L and skip the elapsed step when that product is -1; the constructor
    * and each stop step store -744919308295856499L back.
    */
   long timerStart;
   /**
    * Set by the markDirty and refresh methods, and cleared by the constructor, clearDirtyState and
    * clearDirtyAndSlot.
    */
   public boolean dirty;
   /**
    * Elapsed time of the last completed first-timer run, written when a markDirty or refresh call
    * finds the timer running.
    */
   long widthValue;
   /**
    * Elapsed time of the last completed pending-timer run. The updatePendingDepth methods and
    * updatePendingTime write this field, even though three of those names say depth.
    */
   long heightValue;
   long depthValue;
   int stateCode;
   int slotIndex;
   int frameCounter;
   int slotCount;
   /**
    * Starts at the same value the updatePending methods store after a measurement, so a fresh
    * object is in the same state as one whose pending timer has just been stopped.
    */
   long pendingTime = 5877764871109089469L;

   /**
    * If the timer is running, the elapsed clock time since timerStart goes into widthValue and
    * timerStart returns to the constructor's value. After that, frameCounter advances by a fixed
    * step and dirty is set, whether or not the timer was running.
    */
   public void markDirtyTimed() {
      if(6644330373994654651L * this.timerStart != -1L) {
         this.widthValue = (Clock.monotonicTime(-373546867) - this.timerStart * 6644330373994654651L) * -269631576565797841L;
         this.timerStart = -744919308295856499L;
      }

      this.frameCounter += 1783458585;
      this.dirty = true;
   }

   /**
    * Same steps and constants as markDirtyTimed.
    */
   public void markDirtyAlt() {
      if(6644330373994654651L * this.timerStart != -1L) {
         this.widthValue = (Clock.monotonicTime(-373546867) - this.timerStart * 6644330373994654651L) * -269631576565797841L;
         this.timerStart = -744919308295856499L;
      }

      this.frameCounter += 1783458585;
      this.dirty = true;
   }

   /**
    * Same steps and constants as markDirtyTimed.
    */
   public void markDirtyAlt2() {
      if(6644330373994654651L * this.timerStart != -1L) {
         this.widthValue = (Clock.monotonicTime(-373546867) - this.timerStart * 6644330373994654651L) * -269631576565797841L;
         this.timerStart = -744919308295856499L;
      }

      this.frameCounter += 1783458585;
      this.dirty = true;
   }

   /**
    * Same as markDirtyTimed, except that frameCounter advances by a different constant,
    * 1466748735.
    */
   public void markDirtyShort() {
      if(6644330373994654651L * this.timerStart != -1L) {
         this.widthValue = (Clock.monotonicTime(-373546867) - this.timerStart * 6644330373994654651L) * -269631576565797841L;
         this.timerStart = -744919308295856499L;
      }

      this.frameCounter += 1466748735;
      this.dirty = true;
   }

   public PlayerState2() {
      // This is the same value a stop step stores, so a new object starts with the first timer in
      // its stopped state.
      this.timerStart = -744919308295856499L;
      this.dirty = false;
      this.widthValue = 0L;
      this.heightValue = 0L;
      this.depthValue = 0L;
      this.stateCode = 0;
      this.slotIndex = 0;
      this.frameCounter = 0;
      this.slotCount = 0;
   }

   /**
    * Starts the first timer from the current clock reading and stores the new code scaled by
    * 782955111. The writers multiply stateCode by -900855465 before sending it.
    */
   public void setStateCode(int newCode) {
      this.timerStart = Clock.monotonicTime(-373546867) * 744919308295856499L;
      this.stateCode = 782955111 * newCode;
   }

   /**
    * Writes seven shorts in a fixed order: height, width, depth, stateCode, slotIndex,
    * frameCounter, slotCount. A reader must consume them in this order.
    */
   public void writeStateA(ByteStream buffer) {
      // Each measured long is read through its constant, divided by 10 and clamped to 0..65535.
      // For example, a product of 123456 writes 12345; 700000 gives 70000, which is clamped to
      // 65535; and any negative product writes 0.
      long heightScaled = heightValue * 2576810478100689245L / 10L;
      if(heightScaled < 0L) {
         heightScaled = 0L;
      } else if(heightScaled > 65535L) {
         heightScaled = 65535L;
      }

      buffer.writeShort((int)heightScaled, 1680087208);
      long widthScaled = widthValue * -8356337548988540209L / 10L;
      if(widthScaled < 0L) {
         widthScaled = 0L;
      } else if(widthScaled > 65535L) {
         widthScaled = 65535L;
      }

      buffer.writeShort((int)widthScaled, 1680087208);
      long depthScaled = depthValue * -6467865585511420701L / 10L;
      if(depthScaled < 0L) {
         depthScaled = 0L;
      } else if(depthScaled > 65535L) {
         depthScaled = 65535L;
      }

      buffer.writeShort((int)depthScaled, 1680087208);
      // The four int fields are written without clamping, each multiplied by its own read
      // constant.
      buffer.writeShort(stateCode * -900855465, 1680087208);
      // The slotIndex and frameCounter constants here differ from those used by writeStateB,
      // writeStateD, writeStateE and writeStateTo.
      buffer.writeShort(slotIndex * -1823119980, 1680087208);
      buffer.writeShort(frameCounter * -850981376, 1680087208);
      buffer.writeShort(2066281717 * slotCount, 1680087208);
   }

   /**
    * Same layout as writeStateA; its slotIndex and frameCounter constants match writeStateD,
    * writeStateE and writeStateTo.
    */
   public void writeStateB(ByteStream buffer) {
      long heightScaled = heightValue * 2576810478100689245L / 10L;
      if(heightScaled < 0L) {
         heightScaled = 0L;
      } else if(heightScaled > 65535L) {
         heightScaled = 65535L;
      }

      buffer.writeShort((int)heightScaled, 1680087208);
      long widthScaled = widthValue * -8356337548988540209L / 10L;
      if(widthScaled < 0L) {
         widthScaled = 0L;
      } else if(widthScaled > 65535L) {
         widthScaled = 65535L;
      }

      buffer.writeShort((int)widthScaled, 1680087208);
      long depthScaled = depthValue * -6467865585511420701L / 10L;
      if(depthScaled < 0L) {
         depthScaled = 0L;
      } else if(depthScaled > 65535L) {
         depthScaled = 65535L;
      }

      buffer.writeShort((int)depthScaled, 1680087208);
      buffer.writeShort(stateCode * -900855465, 1680087208);
      buffer.writeShort(slotIndex * 1473568515, 1680087208);
      buffer.writeShort(frameCounter * -767770327, 1680087208);
      buffer.writeShort(2066281717 * slotCount, 1680087208);
   }

   /**
    * Same layout as writeStateA, but slotIndex and frameCounter use a pair of constants that no
    * other writer uses.
    */
   public void writeStateC(ByteStream buffer) {
      long heightScaled = heightValue * 2576810478100689245L / 10L;
      if(heightScaled < 0L) {
         heightScaled = 0L;
      } else if(heightScaled > 65535L) {
         heightScaled = 65535L;
      }

      buffer.writeShort((int)heightScaled, 1680087208);
      long widthScaled = widthValue * -8356337548988540209L / 10L;
      if(widthScaled < 0L) {
         widthScaled = 0L;
      } else if(widthScaled > 65535L) {
         widthScaled = 65535L;
      }

      buffer.writeShort((int)widthScaled, 1680087208);
      long depthScaled = depthValue * -6467865585511420701L / 10L;
      if(depthScaled < 0L) {
         depthScaled = 0L;
      } else if(depthScaled > 65535L) {
         depthScaled = 65535L;
      }

      buffer.writeShort((int)depthScaled, 1680087208);
      buffer.writeShort(stateCode * -900855465, 1680087208);
      buffer.writeShort(slotIndex * 544529240, 1680087208);
      buffer.writeShort(frameCounter * -1057808085, 1680087208);
      buffer.writeShort(2066281717 * slotCount, 1680087208);
   }

   /**
    * Identical to writeStateB.
    */
   public void writeStateD(ByteStream buffer) {
      long heightScaled = heightValue * 2576810478100689245L / 10L;
      if(heightScaled < 0L) {
         heightScaled = 0L;
      } else if(heightScaled > 65535L) {
         heightScaled = 65535L;
      }

      buffer.writeShort((int)heightScaled, 1680087208);
      long widthScaled = widthValue * -8356337548988540209L / 10L;
      if(widthScaled < 0L) {
         widthScaled = 0L;
      } else if(widthScaled > 65535L) {
         widthScaled = 65535L;
      }

      buffer.writeShort((int)widthScaled, 1680087208);
      long depthScaled = depthValue * -6467865585511420701L / 10L;
      if(depthScaled < 0L) {
         depthScaled = 0L;
      } else if(depthScaled > 65535L) {
         depthScaled = 65535L;
      }

      buffer.writeShort((int)depthScaled, 1680087208);
      buffer.writeShort(stateCode * -900855465, 1680087208);
      buffer.writeShort(slotIndex * 1473568515, 1680087208);
      buffer.writeShort(frameCounter * -767770327, 1680087208);
      buffer.writeShort(2066281717 * slotCount, 1680087208);
   }

   /**
    * Identical to writeStateB.
    */
   public void writeStateE(ByteStream buffer) {
      long heightScaled = heightValue * 2576810478100689245L / 10L;
      if(heightScaled < 0L) {
         heightScaled = 0L;
      } else if(heightScaled > 65535L) {
         heightScaled = 65535L;
      }

      buffer.writeShort((int)heightScaled, 1680087208);
      long widthScaled = widthValue * -8356337548988540209L / 10L;
      if(widthScaled < 0L) {
         widthScaled = 0L;
      } else if(widthScaled > 65535L) {
         widthScaled = 65535L;
      }

      buffer.writeShort((int)widthScaled, 1680087208);
      long depthScaled = depthValue * -6467865585511420701L / 10L;
      if(depthScaled < 0L) {
         depthScaled = 0L;
      } else if(depthScaled > 65535L) {
         depthScaled = 65535L;
      }

      buffer.writeShort((int)depthScaled, 1680087208);
      buffer.writeShort(stateCode * -900855465, 1680087208);
      buffer.writeShort(slotIndex * 1473568515, 1680087208);
      buffer.writeShort(frameCounter * -767770327, 1680087208);
      buffer.writeShort(2066281717 * slotCount, 1680087208);
   }

   /**
    * If the timer is running and guard is at or below -769248034, returns before frameCounter and
    * dirty change. refreshStateDefault, refreshDefault and refreshSafe all pass values above that
    * threshold, so they always complete.
    */
   public void refreshState(int guard) {
      try {
         // The guard is checked only while the timer is running; when the timer is stopped, every
         // guard value reaches the frameCounter and dirty updates.
         if(6644330373994654651L * this.timerStart != -1L) {
            if(guard <= -769248034) {
               return;
            }

            this.widthValue = (Clock.monotonicTime(-373546867) - this.timerStart * 6644330373994654651L) * -269631576565797841L;
            this.timerStart = -744919308295856499L;
         }

         this.frameCounter += 1783458585;
         this.dirty = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ao(" + ')');
      }
   }

   public void refreshStateDefault() {
      this.refreshState(208707377);
   }

   public void refreshDefault() {
      this.refreshState(-584920506);
   }

   /**
    * The guard argument is not read.
    */
   public void refreshSafe(int guard) {
      try {
         this.refreshState(713403659);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.an(" + ')');
      }
   }

   public void setTimerAndState(int code, int guard) {
      try {
         this.timerStart = Clock.monotonicTime(-373546867) * 744919308295856499L;
         // Same as setStateCode.
         this.stateCode = 782955111 * code;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.az(" + ')');
      }
   }

   /**
    * Resets only dirty and slotIndex; the timers, measured values and other counters keep their
    * values, and the guard is not read.
    */
   public void clearDirtyState(int guard) {
      try {
         this.dirty = false;
         this.slotIndex = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ad(" + ')');
      }
   }

   /**
    * Same two assignments as clearDirtyState, without the exception wrapping.
    */
   public void clearDirtyAndSlot() {
      this.dirty = false;
      this.slotIndex = 0;
   }

   /**
    * Starts the pending timer from the current clock reading scaled by -5877764871109089469L; the
    * updatePending methods read it back through -4641101876541563541L.
    */
   public void resetPendingFromTime() {
      this.pendingTime = Clock.monotonicTime(-373546867) * -5877764871109089469L;
   }

   /**
    * Same as resetPendingFromTime.
    */
   public void resetPendingTimeAlt() {
      this.pendingTime = Clock.monotonicTime(-373546867) * -5877764871109089469L;
   }

   /**
    * Same as resetPendingFromTime.
    */
   public void resetPendingAlt() {
      this.pendingTime = Clock.monotonicTime(-373546867) * -5877764871109089469L;
   }

   /**
    * Same as resetPendingFromTime; the guard is not read.
    */
   public void resetPendingTime(int guard) {
      try {
         this.pendingTime = Clock.monotonicTime(-373546867) * -5877764871109089469L;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ay(" + ')');
      }
   }

   /**
    * If the pending timer is running, the elapsed clock time since pendingTime goes into
    * heightValue and pendingTime returns to its initial value. When the scaled pendingTime is -1,
    * nothing changes.
    */
   public void updatePendingDepth() {
      if(-1L != this.pendingTime * -4641101876541563541L) {
         this.heightValue = (Clock.monotonicTime(-373546867) - this.pendingTime * -4641101876541563541L) * -3839837350410867979L;
         this.pendingTime = 5877764871109089469L;
      }

   }

   /**
    * Same steps and constants as updatePendingDepth.
    */
   public void updatePendingDepthAlt() {
      if(-1L != this.pendingTime * -4641101876541563541L) {
         this.heightValue = (Clock.monotonicTime(-373546867) - this.pendingTime * -4641101876541563541L) * -3839837350410867979L;
         this.pendingTime = 5877764871109089469L;
      }

   }

   /**
    * Same steps and constants as updatePendingDepth.
    */
   public void updatePendingDepthB() {
      if(-1L != this.pendingTime * -4641101876541563541L) {
         this.heightValue = (Clock.monotonicTime(-373546867) - this.pendingTime * -4641101876541563541L) * -3839837350410867979L;
         this.pendingTime = 5877764871109089469L;
      }

   }

   /**
    * When the timer is running and guard is at or below 394156037, throws before heightValue
    * changes. The catch below wraps that exception too.
    */
   public void updatePendingTime(int guard) {
      try {
         if(-1L != this.pendingTime * -4641101876541563541L) {
            if(guard <= 394156037) {
               throw new IllegalStateException();
            }

            this.heightValue = (Clock.monotonicTime(-373546867) - this.pendingTime * -4641101876541563541L) * -3839837350410867979L;
            // Reset after storing the elapsed time, to the same value the field starts with.
            this.pendingTime = 5877764871109089469L;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ah(" + ')');
      }
   }

   // Each long value is divided by 10 and clamped to the unsigned 16-bit range before writing.
   public void writeStateTo(ByteStream buffer, int guard) {
      try {
         long heightScaled = this.heightValue * 2576810478100689245L / 10L;
         if(heightScaled < 0L) {
            // With a low guard, a height outside 0..65535 throws before anything is written, and
            // the catch below wraps that exception.
            if(guard <= -812457647) {
               throw new IllegalStateException();
            }

            heightScaled = 0L;
         } else if(heightScaled > 65535L) {
            if(guard <= -812457647) {
               throw new IllegalStateException();
            }

            heightScaled = 65535L;
         }

         buffer.writeShort((int)heightScaled, 1680087208);
         long widthScaled = widthValue * -8356337548988540209L / 10L;
         if(widthScaled < 0L) {
            // Unlike the other checks, this one returns. With a low guard and a negative width,
            // only the height short has been written when the method ends.
            if(guard <= -812457647) {
               return;
            }

            widthScaled = 0L;
         } else if(widthScaled > 65535L) {
            // An over-range width is clamped whatever the guard.
            widthScaled = 65535L;
         }

         buffer.writeShort((int)widthScaled, 1680087208);
         long depthScaled = depthValue * -6467865585511420701L / 10L;
         if(depthScaled < 0L) {
            // Depth follows the height rule, but an out-of-range value with a low guard throws
            // after height and width have already been written.
            if(guard <= -812457647) {
               throw new IllegalStateException();
            }

            depthScaled = 0L;
         } else if(depthScaled > 65535L) {
            if(guard <= -812457647) {
               throw new IllegalStateException();
            }

            depthScaled = 65535L;
         }

         buffer.writeShort((int)depthScaled, 1680087208);
         buffer.writeShort(stateCode * -900855465, 1680087208);
         buffer.writeShort(slotIndex * 1473568515, 1680087208);
         buffer.writeShort(frameCounter * -767770327, 1680087208);
         buffer.writeShort(2066281717 * slotCount, 1680087208);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ae(" + ')');
      }
   }

   /**
    * Stores the three archives and the list into static fields of ListenerSceneManager and
    * ClientConstants without checks, so null arguments are stored as given. It returns true once
    * the four assignments are done, and the guard is not read.
    */
   public static boolean setArchives(Archive primary, Archive secondary, Archive tertiary, ArrayList entries, int guard) {
      try {
         ListenerSceneManager.scenePosition = primary;
         ClientConstants.cacheHandle = secondary;
         ListenerSceneManager.sceneTarget = tertiary;
         ListenerSceneManager.pendingSlots = entries;
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ay(" + ')');
      }
   }

   /**
    * A null baseType always throws. A wrong guard throws without a message. Only tags 0 and 2 are
    * handled; every other tag throws.
    */
   static Object popValueOfType2(Config3 baseType, int guard) {
      try {
         if(null == baseType) {
            if(guard != 1496692321) {
               throw new IllegalStateException();
            }
            throw new IllegalStateException("popValueOfType() failure - null baseVarType");
         } else {
            // The tag is read through its constant before the switch, so the case labels compare
            // against the read value.
            switch(baseType.tag * -1468080595) {
            case 0:
               // The compound assignment updates stringStackSize first, and that updated value,
               // read through its constant, becomes the index. Adjusting the size and reading the
               // value therefore happen in one expression.
               return ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
            case 2:
               // Same pattern on the int stack, with its own size field and constants.
               return ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
            default:
               throw new IllegalStateException("popValueOfType() failure - unsupported type");
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.cg(" + ')');
      }
   }

   /**
    * Visits the first npcCount entries through npcIndices. Skips null slots, tiles without type
    * 3, tiles whose type's addedBeforePlayers differs from matchFlag, and tiles whose type is
    * disabled. A guard at or above -1520132459 makes any step throw or return.
    */
   static final void updateNearbyEntities(TileScene scene, boolean matchFlag, int guard) {
      try {
         for(int index = 0; index < 1239693991 * scene.npcCount; ++index) {
            if(guard >= -1520132459) {
               throw new IllegalStateException();
            }

            // npcIndices maps the loop position to a slot in npcs, and that slot can be null.
            Npc tile = scene.npcs[scene.npcIndices[index]];
            if(tile != null) {
               if(guard >= -1520132459) {
                  return;
               }

               if(tile.hasType((byte) 3)) {
                  if(guard >= -1520132459) {
                     throw new IllegalStateException();
                  }

                  if(tile.type.addedBeforePlayers == matchFlag) {
                     if(guard >= -1520132459) {
                        throw new IllegalStateException();
                     }

                     if(tile.type.resolvesToType((byte) -96)) {
                        if(guard >= -1520132459) {
                           throw new IllegalStateException();
                        }

                        int plane = 2049252501 * scene.plane;
                        // Shifting by 7 gives 128 position units per tile: a read worldX of 1344
                        // gives tileX 10.
                        int tileX = tile.worldX * 1044338629 >> 7;
                        int tileY = tile.worldY * -44433783 >> 7;
                        // Tiles outside 0..sizeX-1 or 0..sizeY-1 are skipped, which keeps the
                        // npcDrawMarks index in range.
                        if(tileX >= 0) {
                           if(guard >= -1520132459) {
                              return;
                           }

                           if(tileX < -1436000011 * scene.sizeX) {
                              if(guard >= -1520132459) {
                                 throw new IllegalStateException();
                              }

                              if(tileY >= 0) {
                                 if(guard >= -1520132459) {
                                    throw new IllegalStateException();
                                 }

                                 if(tileY < 780525675 * scene.sizeY) {
                                    if(guard >= -1520132459) {
                                       throw new IllegalStateException();
                                    }

                                    // For size-1 tiles whose low 7 position bits are 64 on both
                                    // axes, the npcDrawMarks cell marks the current sceneCycle. A
                                    // second such tile on the same cell in the same cycle is
                                    // skipped. Other in-bounds tiles reach addEntity without this
                                    // check.
                                    if(1 == -2132848751 * tile.size) {
                                       if(guard >= -1520132459) {
                                          throw new IllegalStateException();
                                       }

                                       // The low 7 bits are the offset inside the tile; 1344 has
                                       // offset 64, halfway across its 128-unit tile.
                                       if (64 == (0x7F & 1044338629 * tile.worldX)) {
                                          if (guard >= -1520132459) {
                                             throw new IllegalStateException();
                                          }

                                          if (64 == (0x7F & tile.worldY * -44433783)) {
                                             if (guard >= -1520132459) {
                                                return;
                                             }

                                             if (scene.npcDrawMarks[tileX][tileY] == 706602237 * client.sceneCycle) {
                                                if (guard >= -1520132459)
                                                   throw new IllegalStateException();
                                                continue;

                                             }

                                             scene.npcDrawMarks[tileX][tileY]
                                                   = client.sceneCycle * 706602237;
                                          }
                                       }
                                    }

                                    boolean flagValue;
                                    // flagValue is the inverse of the type's interactable flag (clickable).
                                    if(!tile.type.clickable) {
                                       if(guard >= -1520132459) {
                                          throw new IllegalStateException();
                                       }

                                       flagValue = true;
                                    } else {
                                       flagValue = false;
                                    }

                                    // The key is built by Projectile.packLocation from the npcs
                                    // slot index, the scene id, flagValue and the fixed arguments
                                    // 0, 0 and 1.
                                    long packedKey = Projectile.packLocation(0, 0, 1, flagValue, scene.npcIndices[index], -654168689 * scene.id, 959258606);
                                    // lastDrawCycle is stamped with the current gameCycle before
                                    // the entity is added.
                                    tile.lastDrawCycle = 1946898923 * client.gameCycle;
                                    // Ground height is sampled on the scene plane at the position
                                    // moved on both axes by an offset derived from tile.size,
                                    // minus 64.
                                    int height = ComponentCanvas.interpolateHeight(scene, tile.worldX * 1044338629 + 936633408 * tile.size - 64, tile.worldY * -44433783 + 936633408 * tile.size - 64, plane, (byte)10);
                                    // addEntity receives the plain position, that height, a
                                    // size-derived extent plus 60, the read orientation, the
                                    // packed key and the moving flag.
                                    scene.sceneGraph.addEntity(plane, tile.worldX * 1044338629, tile.worldY * -44433783, height, tile.size * 936633408 - 64 + 60, tile, tile.orientation * 1109153491, packedKey, tile.moving);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ir(" + ')');
      }
   }

}
