package unnamed;

import java.util.Arrays;

/**
 * Appearance built from 12 slots, 5 frame indexes and a mode. Slot values: 0 is empty, 256 to 2047
 * is an item definition id plus 256, and 2048 and up is an actor definition id plus 2048. Values 1
 * to 255 count as non-empty but build no model. The hash covers slots, overlays, frames and mode,
 * and it keys modelCache, so every mutation must end in updateHash, refresh or another rehash, or
 * a stale model keeps being served.
 */
public class AppearanceState {
   public static short[][] frameTables;
   public static int idCounter = 0;
   /**
    * Shared by all instances and keyed by hash or override-adjusted hash; 260 is the capacity
    * passed.
    */
   public static BoundedCache modelCache = new BoundedCache(260);
   /**
    * Five entries, one per recolor group, always read by index 0 to 4.
    */
   int[] frameIndexes;
   public int linkedId;
   public int mode;
   /**
    * Twelve entries; see the class comment for value ranges.
    */
   int[] slotIds;
   public int version;
   /**
    * Restored into item slots when setSlotState returns to mode var1.
    */
   int[] defaultSlots;
   /**
    * Zero until the first hash. updateHash treats zero as nothing cached and skips eviction.
    */
   long hash;
   /**
    * Key of the last model built, used as the fallback while parts still load.
    */
   long lastCachedHash;
   /**
    * Indexed by slot number, so when non-null it needs at least 12 entries.
    */
   TileFlags[] overlays;
   static int reserved;
   static ExpiringLruCache sharedCache;
   /**
    * When set, every rehash evicts the previous model even if the hash is unchanged.
    */
   boolean locked;

   static {
      sharedCache = new ExpiringLruCache(16, OrderMode.INSERTION);
   }

   // Lazily fills the table that maps each of the seven body parts to its slot index.
   // Part 1 goes to slot 11; parts 0 and 2 to 6 take slots 4 and 6 to 10 in ascending order
   // (slots 0, 3 and 5 hold worn items and the hand items a sequence overrides).
   static int partSlot(int var0) {
      if(null == ShapeKind.table) {
         ShapeKind.table = new int[7];
         ShapeKind.table[-2028366493 * ShapeKind.KIND_0.value] = -1452858941 * ActorLevel.LEVEL_4.level;
         ShapeKind.table[-2028366493 * ShapeKind.KIND_1.value] = ActorLevel.LEVEL_11.level * -1452858941;
         ShapeKind.table[ShapeKind.KIND_2.value * -2028366493] = ActorLevel.LEVEL_6.level * -1452858941;
         ShapeKind.table[-2028366493 * ShapeKind.KIND_3.value] = ActorLevel.LEVEL_7.level * -1452858941;
         ShapeKind.table[-2028366493 * ShapeKind.KIND_4.value] = -1452858941 * ActorLevel.LEVEL_8.level;
         ShapeKind.table[ShapeKind.KIND_5.value * -2028366493] = ActorLevel.LEVEL_9.level * -1452858941;
         ShapeKind.table[ShapeKind.KIND_6.value * -2028366493] = -1452858941 * ActorLevel.LEVEL_10.level;
      }

      return ShapeKind.table[var0];
   }

   /**
    * Returns the lit, cached model for the current look. Height and scale overrides from var1 are
    * applied, then var1 and var3 transform the result.
    */
   public Renderable getCombinedModel(Location var1, int var2, Location var3, int var4) {
      // A linked id replaces the whole look with that object's model. Slots, frames, overlays and
      // overrides are ignored.
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -20).getModelAnimated(var1, var2, var3, var4, null, (byte) 91);
      } else {
         long var9 = this.hash * 1607323497860284279L;
         int[] var11 = this.slotIds;

         Renderable var18;
         label124: {
            // A negative field means no override. When both fields are negative, slotIds is used
            // directly and the key stays the plain hash.
            if(var1 != null && (var1.heightOffset * 200620891 >= 0 || var1.scaleX * 1447383493 >= 0)) {
               // The copy keeps overrides out of this.slotIds, so the stored look and its hash
               // stay unchanged.
               var11 = new int[12];
               System.arraycopy(this.slotIds, 0, var11, 0, var11.length);
               if(200620891 * var1.heightOffset >= 0) {
                  // Folding the difference into bits 40 and up gives an overridden look its own
                  // cache key and leaves the low 40 bits of the base hash as they are. Example: an
                  // override of 600 over slot value 2100 XORs -1500 << 40 into the key; the
                  // negative difference also flips every bit above 40.
                  var9 ^= (long)(var1.heightOffset * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
                  var11[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(var1.heightOffset * 200620891, 688799447);
               }

               if(1447383493 * var1.scaleX >= 0) {
                  // Same as the height override, but shifted into bits 48 and up so the two
                  // overrides do not cancel each other.
                  var9 ^= (long)(var1.scaleX * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
                  var11[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(var1.scaleX * 1447383493, 688799447);
               }
            }

            Renderable var12 = (Renderable)modelCache.getNodeA(var9);
            boolean var13;
            int var14;
            if(var12 == null) {
               var13 = false;

               // Checks all 12 slots for readiness before building anything, so a model is never
               // assembled from a partly loaded set.
               for(var14 = 0; var14 < 12; ++var14) {
                  int var15 = var11[var14];
                  if(isItemSlot(var15, -495908993)) {
                     ModelDefinition var16 = getItemDef(var15, (byte) 0);
                     // A null definition (cache miss with no resolver) counts as ready and
                     // contributes nothing later.
                     if(null != var16 && !var16.isEachResolved(182221784)) {
                        var13 = true;
                     }
                  }

                  if(isNpcSlot(var15, (byte) -18)) {
                     TileFlags var26 = null == this.overlays ? null : this.overlays[var14];
                     if(!getEntry(var15, (byte) 4).isModelReady(this.mode * -1245891173, var26, 736285885)) {
                        var13 = true;
                     }
                  }
               }

               // While any part is still loading, the last complete model is reused instead of a
               // partial one. With no such model, the caller gets null and must try again later.
               if(var13) {
                  if(this.lastCachedHash * 3880144033939998849L != -1L) {
                     var12 = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
                  }

                  if(var12 == null) {
                     var18 = null;
                     break label124;
                  }
               }

               if(null == var12) {
                  // Slots with no model add nothing, so only the first var14 entries of the array
                  // are filled.
                  ModelGroup[] var17 = new ModelGroup[12];
                  var14 = 0;

                  for(int var19 = 0; var19 < 12; ++var19) {
                     int var20 = var11[var19];
                     if(isItemSlot(var20, -1077591800)) {
                        ModelDefinition var21 = getItemDef(var20, (byte) 0);
                        ModelGroup var22 = null;
                        if(null != var21) {
                           var22 = var21.buildComposite(82417257);
                        }

                        if(null != var22) {
                           var17[var14++] = var22;
                        }
                     }

                     if(isNpcSlot(var20, (byte) 11)) {
                        ActorDef var23 = getEntry(var20, (byte) 4);
                        TileFlags var24 = null == this.overlays?null:this.overlays[var19];
                        ModelGroup var25 = var23.buildModel(this.mode * -1245891173, var24, 72061347);
                        if(null != var25) {
                           var17[var14++] = var25;
                        }
                     }
                  }

                  ModelGroup var28 = new ModelGroup(var17, var14);

                  // Each of the five frame groups recolors only when its index lies inside the
                  // table. An index out of range keeps the source color. The two tables are
                  // bounds-checked separately because their lengths can differ.
                  for(int var29 = 0; var29 < 5; ++var29) {
                     if(this.frameIndexes[var29] < frameTables[var29].length) {
                        var28.replaceColor(MinimapRenderer.originalColors[var29], frameTables[var29][this.frameIndexes[var29]]);
                     }

                     if(this.frameIndexes[var29] < QueryExecutor.lookupTable[var29].length) {
                        var28.replaceColor(CounterEffect.shortTable[var29], QueryExecutor.lookupTable[var29][this.frameIndexes[var29]]);
                     }
                  }

                  // The lit model is stored under the override-adjusted key, not under this.hash.
                  var12 = var28.toLitModel(64, 850, -30, -50, -30);
                  modelCache.putNodeC(var12, var9);
                  // Records this key as the fallback for later calls whose parts are not ready
                  // yet.
                  this.lastCachedHash = var9 * -1605317975444818047L;
               }
            }

            // With no transform, the caller gets a clone made by cloneShared(true) rather than the
            // cached instance itself.
            if(null == var1 && var3 == null) {
               var18 = var12.cloneShared(true);
            } else if(var1 != null && var3 != null) {
               var18 = var1.buildPlainBindingAlt(var12, var2, var3, var4, (byte) 0);
            } else if(var1 != null) {
               var18 = var1.buildFallbackBinding(var12, var2, 638240262);
            } else {
               var18 = var3.buildFallbackBinding(var12, var4, 638240262);
            }
         }

         return var18;
      }
   }

    /**
     * Copies each array so edits to the new state do not reach the source. The overlays array is
     * copied, but its TileFlags elements are shared. A null source leaves every array null, so
     * init, initState or setSlots must run before use. The source's defaultSlots, slotIds and
     * frameIndexes must be non-null.
     */
    AppearanceState(AppearanceState var1) {
      try {
         this.version = -1035974727;
         this.mode = 0;
         this.locked = false;
         if(var1 == null) {
            return;
         }

         int[] var2 = Arrays.copyOf(var1.slotIds, var1.slotIds.length);
         this.initState(Arrays.copyOf(var1.defaultSlots, var1.defaultSlots.length), var2, null != var1.overlays?Arrays.copyOf(var1.overlays, var1.overlays.length):null, false, Arrays.copyOf(var1.frameIndexes, var1.frameIndexes.length), var1.mode * -1245891173, var1.linkedId * 1334537547, var1.version * -1490652809, -1392352981);
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "ny.<init>(" + ')');
      }
   }

   /**
    * Returns a small id for the current look. A linked id uses a key with the upper 48 bits set:
    * linked id 5 gives 0xffffffffffff0005, and a negative id sign-extends to all ones above bit 15
    * anyway.
    */
   public int getCacheId() {
      long var2 = this.hash * 1607323497860284279L;
      if(-1 != this.linkedId * 1334537547) {
         var2 = 0xffffffffffff0000L | this.linkedId * 1334537547;
      }

      // On a miss, the next counter value is assigned and stored, so a key keeps its id for as
      // long as sharedCache holds the entry.
      Integer var4 = (Integer)sharedCache.get(var2, -2037002915);
      if(null == var4) {
         idCounter += 288295889;
         var4 = idCounter * -335860431 - 1;
         sharedCache.put(var2, var4, 243526950);
         idCounter = 288295889 * (idCounter * -335860431 % '\uffff');
      }

      return var4.intValue();
   }

    /**
     * Actor-range test, the same as isNpcSlot without the guard.
     */
    boolean isLinkedSlot(int var1) {
      return var1 >= 2048;
   }

    /**
     * For each of the 7 body parts, picks the lowest-numbered definition that is loaded, not
     * flagged, and matches the part and mode var1. It is stored as id + 256. Parts with no match
     * stay 0, and the five slots partSlot never maps to always stay 0. var2 must be below 4032 or
     * this throws IllegalStateException.
     */
    int[] buildSlotMap(int var1, short var2) {
      try {
         int[] var3 = new int[12];

         for(int var4 = 0; var4 < 7; ++var4) {
            for(int var5 = 0; var5 < ModelDefinition.counter * -596329219; ++var5) {
               if(var2 >= 4032) {
                  throw new IllegalStateException();
               }

               ModelDefinition var6 = (ModelDefinition)ModelDefinition.cache.getNodeA(var5);
               Object var7;
               if(null != var6) {
                  if(var2 >= 4032) {
                     throw new IllegalStateException();
                  }

                  var7 = var6;
               } else {
                  if(null == ModelDefinition.secondaryResolver) {
                     if(var2 >= 4032) {
                        throw new IllegalStateException();
                     }

                     var7 = null;
                  } else {
                     // On a cache miss the definition is read from group 3 of the resolver.
                     byte[] var8 = ModelDefinition.secondaryResolver.readFile(3, var5, (byte) 0);
                     ModelDefinition var9 = new ModelDefinition();
                     if(null != var8) {
                        if(var2 >= 4032) {
                           throw new IllegalStateException();
                        }

                        var9.readAllRecords(new ByteStream(var8), -1035753839);
                     }

                     // The definition is cached even when the file is absent, so a missing file is
                     // not fetched again and yields a default-constructed definition.
                     ModelDefinition.cache.putNodeC(var9, var5);
                     var7 = var9;
                  }
               }

               ModelDefinition var10 = (ModelDefinition)var7;
               if(null != var10) {
                  if(var2 >= 4032) {
                     throw new IllegalStateException();
                  }

                  if(!var10.flagged && var10.matchesHashChecked(var4, var1, 692089559)) {
                     if(var2 >= 4032) {
                        throw new IllegalStateException();
                     }

                     var3[partSlot(var4)] = var5 + 256;
                     // The first match wins, so definition order decides which one a part gets.
                     break;
                  }
               }
            }
         }

         return var3;
      } catch (RuntimeException var11) {
         throw ErrorWrapper.wrap(var11, "ny.az(" + ')');
      }
   }

   /**
    * Mode is written before the comparison below, so var1 is compared with the new mode. Returning
    * to mode var1 restores the default item slots. Any other mode re-picks each item slot's
    * definition for that mode. Actor slots (2048 and up) and empty slots are kept, and refresh
    * runs even when the mode did not change.
    */
   public void setSlotState(int var1, int var2) {
      boolean var36 = this.mode * -1245891173 != var2;
      this.mode = var2 * -2003949421;
      if(var36) {
         int var4;
         if(this.mode * -1245891173 == var1) {
            for(var4 = 0; var4 < 7; ++var4) {
               int var5 = this.slotIds[partSlot(var4)];
               if(var5 > 0 && var5 < 2048) {
                  this.slotIds[partSlot(var4)] = this.defaultSlots[partSlot(var4)];
               }
            }
         } else {
            // A marker value of 1 is set on this part when slot 0 holds no actor, or holds an
            // actor that hides neither of the slots checked by isOverlaySlot. The loop below then
            // gives the part a definition for the new mode. If nothing matches, 1 stays and builds
            // nothing.
            if(this.slotIds[0] < 2048 || this.isOverlaySlot(2137468264)) {
               this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
            }

            for(var4 = 0; var4 < 7; ++var4) {
               int var7 = this.slotIds[partSlot(var4)];
               // Only item-range and marker values are remapped. A part with no match for the new
               // mode keeps its old value.
               if(var7 > 0 && var7 < 2048) {
                  int[] var8 = this.slotIds;

                  for(int var9 = 0; var9 < ModelDefinition.counter * -596329219; ++var9) {
                     Object var10;
                     ModelDefinition var11 = (ModelDefinition)ModelDefinition.cache.getNodeA(var9);
                     if(var11 != null) {
                        var10 = var11;
                     } else if(null == ModelDefinition.secondaryResolver) {
                        var10 = null;
                     } else {
                        byte[] var37 = ModelDefinition.secondaryResolver.readFile(3, var9, (byte) 0);
                        ModelDefinition var38 = new ModelDefinition();
                        if(var37 != null) {
                           var38.readAllRecords(new ByteStream(var37), -1460942074);
                        }

                        ModelDefinition.cache.putNodeC(var38, var9);
                        var10 = var38;
                     }

                     ModelDefinition var13 = (ModelDefinition)var10;
                     if(var13 != null && !var13.flagged && var13.matchesHashChecked(var4, var2, 1803806893)) {
                        var8[partSlot(var4)] = var9 + 256;
                        break;
                     }
                  }
               }
            }
         }
      }

      this.refresh(-581605434);
   }

   /**
    * Moves frame group var1 one step down, or up when var2 is set, wrapping at the table ends.
    * Group 4 only accepts indexes 0 to 7. var3 must be above 33.
    */
   public void stepFrame(int var1, boolean var2, byte var3) {
      try {
         int var35 = this.frameIndexes[var1];
         if(!var2) {
            if(var3 <= 33) {
               throw new IllegalStateException();
            }

            // Example for group 4 with a 12-entry table: stepping down from 0 wraps to 11, then
            // skips 11 to 8 and stops at 7.
            do {
               --var35;
               if(var35 < 0) {
                  if(var3 <= 33) {
                     throw new IllegalStateException();
                  }

                  var35 = frameTables[var1].length - 1;
               }
            } while(4 == var1 && var35 >= 8);

            if(var3 <= 33) {
               throw new IllegalStateException();
            }
         } else {
            do {
               ++var35;
               if(var35 >= frameTables[var1].length) {
                  if(var3 <= 33) {
                     throw new IllegalStateException();
                  }

                  var35 = 0;
               }

               if(var1 == 4 && var3 <= 33) {
                  return;
               }
            } while(var1 == 4 && var35 >= 8);
         }

         this.frameIndexes[var1] = var35;
         this.updateHash((byte) 118);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "ny.ad(" + ')');
      }
   }

   /**
    * Leaves slots and frames null. Call init, initState or setSlots before any other method.
    */
   public AppearanceState() {
      try {
         this.version = -1035974727;
         this.mode = 0;
         this.locked = false;
      } catch (RuntimeException var1) {
         throw ErrorWrapper.wrap(var1, "ny.<init>(" + ')');
      }
   }

   /**
    * Null default or current slots are rebuilt from mode var4. The arrays are stored, not copied,
    * so callers keep aliases, and later edits through them reach the hash only after a refresh.
    * var5 is the linked id, -1 for none. var6 must be -1 whenever an array is null.
    */
   public void setSlots(int[] var1, int[] var2, int[] var3, int var4, int var5, byte var6) {
      try {
         if(null == var1) {
            if(var6 != -1) {
               throw new IllegalStateException();
            }

            var1 = this.buildSlotMap(var4, (short) -23811);
         }

         if(var2 == null) {
            if(var6 != -1) {
               throw new IllegalStateException();
            }

            var2 = this.buildSlotMap(var4, (short) -11047);
         }

         this.defaultSlots = var1;
         this.slotIds = var2;
         this.frameIndexes = var3;
         this.mode = var4 * -2003949421;
         this.linkedId = var5 * 1664398435;
         this.updateHash((byte) 20);
      } catch (RuntimeException var7) {
         throw ErrorWrapper.wrap(var7, "ny.ah(" + ')');
      }
   }

    /**
     * Table-driven CRC-style update, one byte per step: hash = table[(hash ^ byte) & 0xFF] ^ (hash
     * >>> 8). Each slot feeds 4 bytes, high byte first. Each override feeds 2 bytes. Frame indexes
     * and mode feed only their low byte, so frame index 3 and frame index 259 hash alike.
     */
    void updateHash(byte var1) {
      try {
         long var5 = this.hash * 1607323497860284279L;
         long[] var2 = ByteStream.crc64Table;
         // The hash restarts from a fixed value on every call. The previous hash is held in var5
         // only so its cache entry can be evicted.
         this.hash = 4598297711618766265L;

         int var3;
         for(var3 = 0; var3 < 12; ++var3) {
            if(var1 <= 1) {
               return;
            }

            // Example: slot value 300 (0x12C) feeds the bytes 0x00, 0x00, 0x01, 0x2C in that
            // order.
            this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var3] >> 24) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
            this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var3] >> 16) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
            this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var3] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
            this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var3]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         }

         if(this.overlays != null) {
            if(var1 <= 1) {
               throw new IllegalStateException();
            }

            for(var3 = 0; var3 < this.overlays.length; ++var3) {
               if(this.overlays[var3] != null) {
                  int var4;
                  if(null != this.overlays[var3].primaryData) {
                     if(var1 <= 1) {
                        throw new IllegalStateException();
                     }

                     for(var4 = 0; var4 < this.overlays[var3].primaryData.length; ++var4) {
                        if(var1 <= 1) {
                           throw new IllegalStateException();
                        }

                        this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var3].primaryData[var4] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                        this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var3].primaryData[var4]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     }
                  }

                  if(this.overlays[var3].secondaryData != null) {
                     if(var1 <= 1) {
                        throw new IllegalStateException();
                     }

                     for(var4 = 0; var4 < this.overlays[var3].secondaryData.length; ++var4) {
                        if(var1 <= 1) {
                           throw new IllegalStateException();
                        }

                        this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var3].secondaryData[var4] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                        this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var3].secondaryData[var4]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     }
                  }
               }
            }
         }

         for(var3 = 0; var3 < 5; ++var3) {
            this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.frameIndexes[var3]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         }

         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.mode * -1245891173) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         // A previous hash of zero means nothing was cached yet, so the first call evicts nothing.
         // A changed hash evicts the old model and returns. A locked state also evicts when the
         // hash is unchanged, which forces a rebuild on the next lookup.
         if(0L != var5) {
            if(1607323497860284279L * this.hash != var5) {
               modelCache.removeNodeB(var5);
               return;
            }

            if(var1 <= 1) {
               throw new IllegalStateException();
            }
         }

         if(this.locked) {
            modelCache.removeNodeB(var5);
         }
      } catch (RuntimeException var7) {
         throw ErrorWrapper.wrap(var7, "ny.ax(" + ')');
      }
   }

   /**
    * Same flow as getCombinedModel. var5 must not be -1291909141, or every check throws
    * IllegalStateException.
    */
   public Renderable getCombinedModelChecked(Location var1, int var2, Location var3, int var4, int var5) {
      try {
         if(this.linkedId * 1334537547 != -1) {
            return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -109).getModelAnimated(var1, var2, var3, var4, null, (byte) 125);
         }

         long var9 = this.hash * 1607323497860284279L;
         int[] var11 = this.slotIds;

         label146: {
            if(var1 != null) {
               if(var5 == -1291909141) {
                  throw new IllegalStateException();
               }

               if(var1.heightOffset * 200620891 < 0) {
                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }

                  if(var1.scaleX * 1447383493 < 0) {
                     break label146;
                  }

                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }
               }

               var11 = new int[12];
               System.arraycopy(this.slotIds, 0, var11, 0, var11.length);
               if(200620891 * var1.heightOffset >= 0) {
                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }

                  var9 ^= (long)(var1.heightOffset * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
                  var11[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(var1.heightOffset * 200620891, 688799447);
               }

               if(1447383493 * var1.scaleX >= 0) {
                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }

                  var9 ^= (long)(var1.scaleX * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
                  var11[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(var1.scaleX * 1447383493, 688799447);
               }
            }
         }

         Renderable var12 = (Renderable)modelCache.getNodeA(var9);
         boolean var13;
         int var14;
         if(var12 == null) {
            if(var5 == -1291909141) {
               throw new IllegalStateException();
            }

            var13 = false;

            for(var14 = 0; var14 < 12; ++var14) {
               if(var5 == -1291909141) {
                  throw new IllegalStateException();
               }

               int var15 = var11[var14];
               if(isItemSlot(var15, 126025052)) {
                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }

                  ModelDefinition var16 = getItemDef(var15, (byte) 0);
                  if(null != var16 && !var16.isEachResolved(182221784)) {
                     if(var5 == -1291909141) {
                        throw new IllegalStateException();
                     }

                     var13 = true;
                  }
               }

               if(isNpcSlot(var15, (byte) -79)) {
                  TileFlags var26;
                  if(null == this.overlays) {
                     if(var5 == -1291909141) {
                        throw new IllegalStateException();
                     }

                     var26 = null;
                  } else {
                     var26 = this.overlays[var14];
                  }

                  if(!getEntry(var15, (byte) 4).isModelReady(this.mode * -1245891173, var26, 403119401)) {
                     if(var5 == -1291909141) {
                        throw new IllegalStateException();
                     }

                     var13 = true;
                  }
               }
            }

            if(var13) {
               if(var5 == -1291909141) {
                  throw new IllegalStateException();
               }

               if(this.lastCachedHash * 3880144033939998849L != -1L) {
                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }

                  var12 = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
               }

               if(var12 == null) {
                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            }

            if(null == var12) {
               if(var5 == -1291909141) {
                  throw new IllegalStateException();
               }

               ModelGroup[] var17 = new ModelGroup[12];
               var14 = 0;

               for(int var19 = 0; var19 < 12; ++var19) {
                  if(var5 == -1291909141) {
                     throw new IllegalStateException();
                  }

                  int var20 = var11[var19];
                  if(isItemSlot(var20, -1831173994)) {
                     ModelDefinition var21 = getItemDef(var20, (byte) 0);
                     ModelGroup var22 = null;
                     if(null != var21) {
                        var22 = var21.buildComposite(-364982580);
                     }

                     if(null != var22) {
                        var17[var14++] = var22;
                     }
                  }

                  if(isNpcSlot(var20, (byte) -16)) {
                     if(var5 == -1291909141) {
                        throw new IllegalStateException();
                     }

                     ActorDef var23 = getEntry(var20, (byte) 4);
                     TileFlags var24;
                     if(null == this.overlays) {
                        if(var5 == -1291909141) {
                           throw new IllegalStateException();
                        }

                        var24 = null;
                     } else {
                        var24 = this.overlays[var19];
                     }

                     ModelGroup var25 = var23.buildModel(this.mode * -1245891173, var24, 811824866);
                     if(null != var25) {
                        var17[var14++] = var25;
                     }
                  }
               }

               ModelGroup var28 = new ModelGroup(var17, var14);

               for(int var29 = 0; var29 < 5; ++var29) {
                  if(this.frameIndexes[var29] < frameTables[var29].length) {
                     if(var5 == -1291909141) {
                        throw new IllegalStateException();
                     }

                     var28.replaceColor(MinimapRenderer.originalColors[var29], frameTables[var29][this.frameIndexes[var29]]);
                  }

                  if(this.frameIndexes[var29] < QueryExecutor.lookupTable[var29].length) {
                     if(var5 == -1291909141) {
                        throw new IllegalStateException();
                     }

                     var28.replaceColor(CounterEffect.shortTable[var29], QueryExecutor.lookupTable[var29][this.frameIndexes[var29]]);
                  }
               }

               var12 = var28.toLitModel(64, 850, -30, -50, -30);
               modelCache.putNodeC(var12, var9);
               this.lastCachedHash = var9 * -1605317975444818047L;
            }
         }

         if(null == var1) {
            if(var5 == -1291909141) {
               throw new IllegalStateException();
            }

            if(var3 == null) {
               if(var5 == -1291909141) {
                  throw new IllegalStateException();
               }

               return var12.cloneShared(true);
            }
         }

         if(var1 != null) {
            if(var5 == -1291909141) {
               throw new IllegalStateException();
            }

            if(var3 != null) {
               if(var5 == -1291909141) {
                  throw new IllegalStateException();
               }

               return var1.buildPlainBindingAlt(var12, var2, var3, var4, (byte) 0);
            }
         }

         Renderable var18;
         if(var1 != null) {
            if(var5 == -1291909141) {
               throw new IllegalStateException();
            }

            var18 = var1.buildFallbackBinding(var12, var2, 638240262);
         } else {
            var18 = var3.buildFallbackBinding(var12, var4, 638240262);
         }

         return var18;
      } catch (RuntimeException var30) {
         throw ErrorWrapper.wrap(var30, "ny.at(" + ')');
      }
   }

    /**
     * Builds the unlit base model. The assembly matches getCombinedModel but uses the base
     * variants, with no caching, overrides or last-model fallback, and returns null while any part
     * is loading. var1 must be below -416121685.
     */
    ModelGroup buildRenderable(int var1) {
      try {
         if(-1 != this.linkedId * 1334537547) {

            if(var1 >= -416121685) {
               throw new IllegalStateException();
            }

            return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -1).getModelForLocationAlt(null, (byte) 7);
         } else {
            boolean var2 = false;

            for(int var3 = 0; var3 < 12; ++var3) {
               if(var1 >= -416121685) {
                  throw new IllegalStateException();
               }

               int var4 = this.slotIds[var3];
               if(isItemSlot(var4, -125132036)) {
                  if(var1 >= -416121685) {
                     throw new IllegalStateException();
                  }

                  ModelDefinition var5 = getItemDef(var4, (byte) 0);
                  if(null != var5) {

                     if(var1 >= -416121685) {
                        throw new IllegalStateException();
                     }

                     if(!var5.isSlotsResolved((byte) -115)) {

                        if(var1 >= -416121685) {
                           throw new IllegalStateException();
                        }

                        var2 = true;
                     }
                  }
               }

               if(isNpcSlot(var4, (byte) 3)) {

                  if(var1 >= -416121685) {
                     throw new IllegalStateException();
                  }

                  TileFlags var6 = null == this.overlays?null:this.overlays[var3];
                  if(!getEntry(var4, (byte) 4).isBaseModelReady(this.mode * -1245891173, var6, (byte) 42)) {

                     if(var1 >= -416121685) {
                        throw new IllegalStateException();
                     }

                     var2 = true;
                  }
               }
            }

            if(var2) {

               if(var1 >= -416121685) {
                  throw new IllegalStateException();
               }

               return null;
            } else {
               ModelGroup[] var9 = new ModelGroup[12];
               int var10 = 0;

               for(int var11 = 0; var11 < 12; ++var11) {
                  int var12 = this.slotIds[var11];
                  if(isItemSlot(var12, -1205908151)) {

                     if(var1 >= -416121685) {
                        throw new IllegalStateException();
                     }

                     ModelDefinition var7 = getItemDef(var12, (byte) 0);
                     ModelGroup var8 = null;
                     if(var7 != null) {

                        if(var1 >= -416121685) {
                           throw new IllegalStateException();
                        }

                        var8 = var7.buildSlotComposite(-1755493310);
                     }

                     if(var8 != null) {

                        if(var1 >= -416121685) {
                           throw new IllegalStateException();
                        }

                        var9[var10++] = var8;
                     }
                  }

                  if(isNpcSlot(var12, (byte) 8)) {
                     TileFlags var13;
                     if(null == this.overlays) {
                        if(var1 >= -416121685) {
                           throw new IllegalStateException();
                        }

                        var13 = null;
                     } else {
                        var13 = this.overlays[var11];
                     }

                     ModelGroup var14 = getEntry(var12, (byte) 4).buildBaseModel(this.mode * -1245891173, var13, 1783399362);
                     if(null != var14) {

                        if(var1 >= -416121685) {
                           throw new IllegalStateException();
                        }

                        var9[var10++] = var14;
                     }
                  }
               }

               ModelGroup var15 = new ModelGroup(var9, var10);

               for(int var16 = 0; var16 < 5; ++var16) {

                  if(var1 >= -416121685) {
                     throw new IllegalStateException();
                  }

                  if(this.frameIndexes[var16] < frameTables[var16].length) {

                     if(var1 >= -416121685) {
                        throw new IllegalStateException();
                     }

                     var15.replaceColor(MinimapRenderer.originalColors[var16], frameTables[var16][this.frameIndexes[var16]]);
                  }

                  if(this.frameIndexes[var16] < QueryExecutor.lookupTable[var16].length) {
                     var15.replaceColor(CounterEffect.shortTable[var16], QueryExecutor.lookupTable[var16][this.frameIndexes[var16]]);
                  }
               }

               return var15;
            }
         }
      } catch (RuntimeException var17) {
         throw ErrorWrapper.wrap(var17, "ny.ac(" + ')');
      }
   }

   /**
    * Same key rule as getCacheId. On a miss, the stored counter is reduced modulo 65535 after use,
    * so ids repeat once it wraps. var1 must be below 839192413 on a miss.
    */
   public int nextCacheId(int var1) {
      try {
         long var5 = this.hash * 1607323497860284279L;
         if(-1 != this.linkedId * 1334537547) {
            var5 = 0xffffffffffff0000L | this.linkedId * 1334537547;
         }

         Integer var7 = (Integer)sharedCache.get(var5, -2061781268);
         if(null == var7) {
            if(var1 >= 839192413) {
               throw new IllegalStateException();
            }

            idCounter += 288295889;
            var7 = idCounter * -335860431 - 1;
            sharedCache.put(var5, var7, 607857320);
            idCounter = 288295889 * (idCounter * -335860431 % '\uffff');
         }

         return var7.intValue();
      } catch (RuntimeException var8) {
         throw ErrorWrapper.wrap(var8, "ny.au(" + ')');
      }
   }

   /**
    * Re-runs setSlots with the current arrays only to recompute the hash and evict a stale model.
    * Both slot arrays are non-null, so nothing is rebuilt.
    */
   void refresh(int var1) {
      try {
         this.setSlots(this.defaultSlots, this.slotIds, this.frameIndexes, this.mode * -1245891173, 1334537547 * this.linkedId, (byte) -1);
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "ny.as(" + ')');
      }
   }

   /**
    * Same rule as setSlotState. var3 at or above 1523184348 returns at the first check before the
    * mode changes, and later checks return or throw part-way, so callers pass a smaller value.
    */
   public void setState(int var1, int var2, int var3) {
      try {
         boolean var4;
         if(this.mode * -1245891173 != var2) {
            if(var3 >= 1523184348) {
               return;
            }

            var4 = true;
         } else {
            var4 = false;
         }

         this.mode = var2 * -2003949421;
         if(var4) {
            if(var3 >= 1523184348) {
               throw new IllegalStateException();
            }

            int var39;

            int var5;
            if(this.mode * -1245891173 == var1) {
               if(var3 >= 1523184348) {
                  throw new IllegalStateException();
               }

               for(var5 = 0; var5 < 7; ++var5) {
                  if(var3 >= 1523184348) {

                     throw new IllegalStateException();
                  }

                  var39 = partSlot(var5);
                  if(this.slotIds[var39] > 0) {
                     if(var3 >= 1523184348) {
                        throw new IllegalStateException();
                     }

                     if(this.slotIds[var39] < 2048) {
                        if(var3 >= 1523184348) {
                           return;
                        }

                        this.slotIds[var39] = this.defaultSlots[var39];
                     }
                  }
               }
            } else {
               if(this.slotIds[0] >= 2048) {

                  if(var3 >= 1523184348) {
                     throw new IllegalStateException();
                  }

                  if(this.isOverlaySlot(1944383974)) {

                     if(var3 >= 1523184348) {
                        return;
                     }

                     this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
                  }
               } else {
                  this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
               }

               for(var5 = 0; var5 < 7; ++var5) {

                  if(var3 >= 1523184348) {
                     throw new IllegalStateException();
                  }

                  var39 = partSlot(var5);
                  if(this.slotIds[var39] > 0) {

                     if(var3 >= 1523184348) {
                        return;
                     }

                     if(this.slotIds[var39] < 2048) {

                        if(var3 >= 1523184348) {
                           throw new IllegalStateException();
                        }

                        int[] var6 = this.slotIds;

                        for(int var7 = 0; var7 < ModelDefinition.counter * -596329219; ++var7) {

                           if(var3 >= 1523184348) {

                              throw new IllegalStateException();
                           }

                           Object var8;
                           ModelDefinition var9 = (ModelDefinition)ModelDefinition.cache.getNodeA(var7);
                           if(var9 != null) {

                              if(var3 >= 1523184348) {
                                 return;
                              }

                              var8 = var9;
                           } else if(ModelDefinition.secondaryResolver == null) {

                              if(var3 >= 1523184348) {

                                 throw new IllegalStateException();
                              }

                              var8 = null;
                           } else {
                              byte[] var37 = ModelDefinition.secondaryResolver.readFile(3, var7, (byte) 0);
                              ModelDefinition var38 = new ModelDefinition();
                              if(var37 != null) {

                                 if(var3 >= 1523184348) {

                                    throw new IllegalStateException();
                                 }

                                 var38.readAllRecords(new ByteStream(var37), -1489503012);
                              }

                              ModelDefinition.cache.putNodeC(var38, var7);
                              var8 = var38;
                           }

                           ModelDefinition var10 = (ModelDefinition)var8;
                           if(var10 != null) {

                              if(var3 >= 1523184348) {
                                 return;
                              }

                              if(!var10.flagged) {

                                 if(var3 >= 1523184348) {

                                    throw new IllegalStateException();
                                 }

                                 if(var10.matchesHashChecked(var5, var2, 1606136182)) {

                                    if(var3 >= 1523184348) {

                                       throw new IllegalStateException();
                                    }

                                    var6[partSlot(var5)] = var7 + 256;
                                    break;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         this.refresh(-1708263509);
      } catch (RuntimeException var40) {
         throw ErrorWrapper.wrap(var40, "ny.aq(" + ')');
      }
   }

   /**
    * Writes the mode byte, then seven shorts in partSlot order, then five frame index bytes. A
    * reader must follow this same order and these same widths.
    */
   public void writeSlots(ByteStream var1) {
      var1.writeByte(this.mode * -1245891173, (short) -1343);

      int var2;
      for(var2 = 0; var2 < 7; ++var2) {
         if(ShapeKind.table == null) {
            ShapeKind.table = new int[7];
            ShapeKind.table[-2028366493 * ShapeKind.KIND_0.value] = -1452858941 * ActorLevel.LEVEL_4.level;
            ShapeKind.table[-2028366493 * ShapeKind.KIND_1.value] = ActorLevel.LEVEL_11.level * -1452858941;
            ShapeKind.table[-2028366493 * ShapeKind.KIND_2.value] = ActorLevel.LEVEL_6.level * -1452858941;
            ShapeKind.table[ShapeKind.KIND_3.value * -2028366493] = -1452858941 * ActorLevel.LEVEL_7.level;
            ShapeKind.table[ShapeKind.KIND_4.value * -2028366493] = -1452858941 * ActorLevel.LEVEL_8.level;
            ShapeKind.table[-2028366493 * ShapeKind.KIND_5.value] = -1452858941 * ActorLevel.LEVEL_9.level;
            ShapeKind.table[ShapeKind.KIND_6.value * -2028366493] = ActorLevel.LEVEL_10.level * -1452858941;
         }

         int var3 = this.slotIds[ShapeKind.table[var2]];
         // An empty slot is written as -1 so it stays distinct from definition 0.
         if(var3 == 0) {
            var1.writeShort(-1, 1680087208);
         } else {
            var1.writeShort(var3 - 256, 1680087208);
         }
      }

      for(var2 = 0; var2 < 5; ++var2) {
         var1.writeByte(this.frameIndexes[var2], (short) -26981);
      }

   }

   /**
    * No range check is made. An index past the end of the table changes the hash but keeps the
    * source color when the model is built.
    */
   public void setFrame(int var1, int var2, byte var3) {
      try {
         this.frameIndexes[var1] = var2;
         this.refresh(-1512233347);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "ny.aa(" + ')');
      }
   }

    boolean isSlotLinked() {
      if(this.isNpcSlot(this.slotIds[0], (byte) 33)) {
         ActorDef var1 = this.getEntry(this.slotIds[0], (byte) 4);
         return ActorLevel.LEVEL_11.level * -1452858941 != var1.hiddenSlot * 1125129175 && -1417048927 * var1.hiddenSlotAlt != ActorLevel.LEVEL_11.level * -1452858941;
      } else {
         return false;
      }
   }

    /**
     * True for 256 to 2047, the item range. var2 must be below 546581245 when var1 is at least
     * 256.
     */
    boolean isItemSlot(int var1, int var2) {
      try {
         if(var1 >= 256) {
            if(var2 >= 546581245) {
               throw new IllegalStateException();
            }

            if(var1 < 2048) {
               if(var2 >= 546581245) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "ny.al(" + ')');
      }
   }

    /**
     * var1 is a slot value, not a definition id, so 256 is subtracted first. Returns null only on
     * a cache miss with no resolver. var2 must be 0.
     */
    ModelDefinition getItemDef(int var1, byte var2) {
      try {
         int var3 = var1 - 256;
         ModelDefinition var4 = (ModelDefinition)ModelDefinition.cache.getNodeA(var3);
         if(null != var4) {
            return var4;
         } else if(null == ModelDefinition.secondaryResolver) {
            if(var2 != 0) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            byte[] var5 = ModelDefinition.secondaryResolver.readFile(3, var3, (byte) 0);
            var4 = new ModelDefinition();
            if(null != var5) {
               if(var2 != 0) {
                  throw new IllegalStateException();
               }

               var4.readAllRecords(new ByteStream(var5), -1446459284);
            }

            ModelDefinition.cache.putNodeC(var4, var3);
            return var4;
         }
      } catch (RuntimeException var6) {
         throw ErrorWrapper.wrap(var6, "ny.av(" + ')');
      }
   }

    /**
     * True for 2048 and up, the actor range. var2 must be nonzero for such values.
     */
    boolean isNpcSlot(int var1, byte var2) {
      try {
         if(var1 >= 2048) {
            if(var2 == 0) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "ny.ag(" + ')');
      }
   }

    /**
     * Converts a slot value to an actor id by subtracting 2048, so slot value 2053 loads actor 5.
     */
    ActorDef getEntry(int var1, byte var2) {
      try {
         return ObjectLoader.loadActor(var1 - 2048, (short) -4279);
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "ny.aw(" + ')');
      }
   }

   /**
    * Same hash as updateHash, without the guards. It evicts the old model when the hash changed,
    * or whenever the state is locked.
    */
   void hashState() {
      long var3 = this.hash * 1607323497860284279L;
      long[] var2 = ByteStream.crc64Table;
      this.hash = 4598297711618766265L;

      int var1;
      for(var1 = 0; var1 < 12; ++var1) {
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1] >> 24) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1] >> 16) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      if(this.overlays != null) {
         for(var1 = 0; var1 < this.overlays.length; ++var1) {
            if(this.overlays[var1] != null) {
               int var5;
               if(null != this.overlays[var1].primaryData) {
                  for(var5 = 0; var5 < this.overlays[var1].primaryData.length; ++var5) {
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].primaryData[var5] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].primaryData[var5]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }

               if(this.overlays[var1].secondaryData != null) {
                  for(var5 = 0; var5 < this.overlays[var1].secondaryData.length; ++var5) {
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].secondaryData[var5] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].secondaryData[var5]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }
            }
         }
      }

      for(var1 = 0; var1 < 5; ++var1) {
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.frameIndexes[var1]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.mode * -1245891173) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      if(0L != var3 && 1607323497860284279L * this.hash != var3 || this.locked) {
         modelCache.removeNodeB(var3);
      }

   }

   /**
    * Overlays and the lock are set before setSlots, so the first hash includes the overlays and
    * the lock already applies to that rehash.
    */
   public void init(int[] var1, int[] var2, TileFlags[] var3, boolean var4, int[] var5, int var6, int var7, int var8) {
      this.overlays = var3;
      this.locked = var4;
      this.version = 1035974727 * var8;
      this.setSlots(var1, var2, var5, var6, var7, (byte) -1);
   }

   public void setSlotsChecked(int[] var1, int[] var2, int[] var3, int var4, int var5) {
      if(null == var1) {
         var1 = this.buildSlotMap(var4, (short) 3829);
      }

      if(var2 == null) {
         var2 = this.buildSlotMap(var4, (short) -16453);
      }

      this.defaultSlots = var1;
      this.slotIds = var2;
      this.frameIndexes = var3;
      this.mode = -2003949421 * var4;
      this.linkedId = var5 * 1664398435;
      this.updateHash((byte) 28);
   }

   /**
    * A mode change rebuilds both default and current slots for the new mode and clears the linked
    * id. Actor slots are dropped because a fresh slot map holds only item values. Frame indexes
    * are kept, and the same mode is a no-op.
    */
   public void applyMode(int var1) {
      if(this.mode * -1245891173 != var1) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, var1, -1, (byte) -1);
      }
   }

    /**
     * Same as buildSlotMap, without the guard.
     */
    int[] buildSlotMapAlt(int var1) {
      int[] var2 = new int[12];

      for(int var3 = 0; var3 < 7; ++var3) {
         for(int var4 = 0; var4 < ModelDefinition.counter * -596329219; ++var4) {
            ModelDefinition var5 = (ModelDefinition)ModelDefinition.cache.getNodeA(var4);
            Object var6;
            if(var5 != null) {
               var6 = var5;
            } else if(null == ModelDefinition.secondaryResolver) {
               var6 = null;
            } else {
               byte[] var7 = ModelDefinition.secondaryResolver.readFile(3, var4, (byte) 0);
               ModelDefinition var8 = new ModelDefinition();
               if(null != var7) {
                  var8.readAllRecords(new ByteStream(var7), -1556306709);
               }

               ModelDefinition.cache.putNodeC(var8, var4);
               var6 = var8;
            }

            ModelDefinition var9 = (ModelDefinition)var6;
            if(null != var9 && !var9.flagged && var9.matchesHashChecked(var3, var1, 812347194)) {
               var2[partSlot(var3)] = var4 + 256;
               break;
            }
         }
      }

      return var2;
   }

   /**
    * Steps body part var1 to the previous or next definition that is loaded, not flagged and
    * matches the current mode, wrapping around the id range. The slot value is treated as an item
    * slot, so 256 is removed before stepping. An empty slot (0) is left unchanged. If the current
    * definition still matches, the scan returns to it after one full turn.
    */
   public void cycleSlot(int var1, boolean var2) {
      int var10 = this.slotIds[partSlot(var1)];
      if(0 != var10) {
         var10 -= 256;

         ModelDefinition var3;
         do {
            if(!var2) {
               --var10;
               if(var10 < 0) {
                  var10 = ModelDefinition.counter * -596329219 - 1;
               }
            } else {
               ++var10;
               if(var10 >= ModelDefinition.counter * -596329219) {
                  var10 = 0;
               }
            }

            ModelDefinition var4 = (ModelDefinition)ModelDefinition.cache.getNodeA(var10);
            Object var5;
            if(null != var4) {
               var5 = var4;
            } else if(ModelDefinition.secondaryResolver == null) {
               var5 = null;
            } else {
               byte[] var6 = ModelDefinition.secondaryResolver.readFile(3, var10, (byte) 0);
               ModelDefinition var7 = new ModelDefinition();
               if(null != var6) {
                  var7.readAllRecords(new ByteStream(var6), -1075650026);
               }

               ModelDefinition.cache.putNodeC(var7, var10);
               var5 = var7;
            }

            var3 = (ModelDefinition)var5;
         } while(null == var3 || var3.flagged || !var3.matchesHashChecked(var1, this.mode * -1245891173, 861711802));

         this.slotIds[partSlot(var1)] = var10 + 256;
         this.updateHash((byte) 104);
      }

   }

   /**
    * Same stepping rule as stepFrame, without the guard. The group 4 limit needs a table of at
    * least one entry, or the loop never ends at index 0 to 7.
    */
   public void rotateFrame(int var1, boolean var2) {
      int var3 = this.frameIndexes[var1];
      if(!var2) {
         do {
            --var3;
            if(var3 < 0) {
               var3 = frameTables[var1].length - 1;
            }
         } while(4 == var1 && var3 >= 8);
      } else {
         do {
            ++var3;
            if(var3 >= frameTables[var1].length) {
               var3 = 0;
            }
         } while(var1 == 4 && var3 >= 8);
      }

      this.frameIndexes[var1] = var3;
      this.updateHash((byte) 117);
   }

   /**
    * Same as rotateFrame.
    */
   public void rotateFrameAlt(int var1, boolean var2) {
      int var3 = this.frameIndexes[var1];
      if(!var2) {
         do {
            --var3;
            if(var3 < 0) {
               var3 = frameTables[var1].length - 1;
            }
         } while(4 == var1 && var3 >= 8);
      } else {
         do {
            ++var3;
            if(var3 >= frameTables[var1].length) {
               var3 = 0;
            }
         } while(var1 == 4 && var3 >= 8);
      }

      this.frameIndexes[var1] = var3;
      this.updateHash((byte) 122);
   }

   /**
    * Same as rotateFrame.
    */
   public void rotateFrameWrap(int var1, boolean var2) {
      int var3 = this.frameIndexes[var1];
      if(!var2) {
         do {
            --var3;
            if(var3 < 0) {
               var3 = frameTables[var1].length - 1;
            }
         } while(4 == var1 && var3 >= 8);
      } else {
         do {
            ++var3;
            if(var3 >= frameTables[var1].length) {
               var3 = 0;
            }
         } while(var1 == 4 && var3 >= 8);
      }

      this.frameIndexes[var1] = var3;
      this.updateHash((byte) 75);
   }

   public void applyModeAlt(int var1) {
      if(this.mode * -1245891173 != var1) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, var1, -1, (byte) -1);
      }
   }

   /**
    * Puts actor var1 into its equip slot, stored as var1 + 2048, and empties its hidden slots; -1
    * means no hidden slot. var2 equal to 661831591 returns or throws before the hidden slots are
    * cleared, which also skips the refresh.
    */
   public void loadLinkedSlot(int var1, int var2) {
      try {
         ActorDef var3 = ObjectLoader.loadActor(var1, (short) -18445);
         this.slotIds[var3.equipSlot * -1905187571] = var1 + 2048;
         if(-1 != 1125129175 * var3.hiddenSlot) {

            if(var2 == 661831591) {
               return;
            }

            this.slotIds[var3.hiddenSlot * 1125129175] = 0;
         }

         if(var3.hiddenSlotAlt * -1417048927 != -1) {

            if(var2 == 661831591) {
               throw new IllegalStateException();
            }

            this.slotIds[-1417048927 * var3.hiddenSlotAlt] = 0;
         }

         this.refresh(1103442003);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "ny.ak(" + ')');
      }
   }

    /**
     * Same as getEntry.
     */
    ActorDef getEntryAt(int var1) {
      ActorDef var2 = ObjectLoader.loadActor(var1 - 2048, (short) -11535);
      return var2;
   }

    /**
     * Same test as isOverlaySlot, without the guard.
     */
    boolean isSlotLinkedAlt() {
      if(this.isNpcSlot(this.slotIds[0], (byte) 52)) {
         ActorDef var1 = this.getEntry(this.slotIds[0], (byte) 4);
         return ActorLevel.LEVEL_11.level * -1452858941 != var1.hiddenSlot * 1125129175 && -1417048927 * var1.hiddenSlotAlt != ActorLevel.LEVEL_11.level * -1452858941;
      } else {
         return false;
      }
   }

   /**
    * Same as applyMode.
    */
   public void applyModeIfChanged(int var1) {
      if(this.mode * -1245891173 != var1) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, var1, -1, (byte) -1);
      }
   }

    /**
     * Maps an override value to a slot value by adding 1536. Values 0 to 511 land in the item
     * range: 0 gives 1536, which is item definition 1280. Values from 512 land in the actor range:
     * 520 gives 2056, which is actor 8.
     */
    int encodeSlot(int var1, int var2) {
      try {
         return var1 - 512 + 2048;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "ny.ai(" + ')');
      }
   }

    /**
     * Same as hashState.
     */
    void recomputeHash() {
      long var3 = this.hash * 1607323497860284279L;
      long[] var2 = ByteStream.crc64Table;
      this.hash = 4598297711618766265L;

      int var1;
      for(var1 = 0; var1 < 12; ++var1) {
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1] >> 24) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1] >> 16) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.slotIds[var1]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      if(this.overlays != null) {
         for(var1 = 0; var1 < this.overlays.length; ++var1) {
            if(this.overlays[var1] != null) {
               int var5;
               if(null != this.overlays[var1].primaryData) {
                  for(var5 = 0; var5 < this.overlays[var1].primaryData.length; ++var5) {
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].primaryData[var5] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].primaryData[var5]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }

               if(this.overlays[var1].secondaryData != null) {
                  for(var5 = 0; var5 < this.overlays[var1].secondaryData.length; ++var5) {
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].secondaryData[var5] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.overlays[var1].secondaryData[var5]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }
            }
         }
      }

      for(var1 = 0; var1 < 5; ++var1) {
         this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.frameIndexes[var1]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      this.hash = -4598297711618766265L * (var2[(int)((this.hash * 1607323497860284279L ^ this.mode * -1245891173) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      if(0L != var3 && 1607323497860284279L * this.hash != var3 || this.locked) {
         modelCache.removeNodeB(var3);
      }

   }

   /**
    * Same flow as getCombinedModel, with early returns in place of the labelled block.
    */
   public Renderable getCombinedModelAlt(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -13).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 51);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.heightOffset * 200620891 >= 0 || sequence.scaleX * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.heightOffset >= 0) {
               cacheKey ^= (long)(sequence.heightOffset * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.heightOffset * 200620891, 688799447);
            }

            if(1447383493 * sequence.scaleX >= 0) {
               cacheKey ^= (long)(sequence.scaleX * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.scaleX * 1447383493, 688799447);
            }
         }

         Renderable model = (Renderable)modelCache.getNodeA(cacheKey);
         boolean loading;
         int index;
         Renderable result;
         if(model == null) {
            loading = false;

            for(index = 0; index < 12; ++index) {
               int slotValue = slots[index];
               if(isItemSlot(slotValue, -2071853427)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  if(null != itemDef && !itemDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isNpcSlot(slotValue, (byte) -14)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isModelReady(this.mode * -1245891173, overlay, 1792485736)) {
                     loading = true;
                  }
               }
            }

            if(loading) {
               if(this.lastCachedHash * 3880144033939998849L != -1L) {
                  model = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
               }

               if(model == null) {
                  result = null;
                  return result;
               }
            }

            if(null == model) {
               ModelGroup[] parts = new ModelGroup[12];
               index = 0;

               for(int slot = 0; slot < 12; ++slot) {
                  int slotValue = slots[slot];
                  if(isItemSlot(slotValue, 521141873)) {
                     ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                     ModelGroup itemModel = null;
                     if(null != itemDef) {
                        itemModel = itemDef.buildComposite(-1289534768);
                     }

                     if(null != itemModel) {
                        parts[index++] = itemModel;
                     }
                  }

                  if(isNpcSlot(slotValue, (byte) -33)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildModel(this.mode * -1245891173, overlay, -198453603);
                     if(null != actorModel) {
                        parts[index++] = actorModel;
                     }
                  }
               }

               ModelGroup combined = new ModelGroup(parts, index);

               for(int group = 0; group < 5; ++group) {
                  if(this.frameIndexes[group] < frameTables[group].length) {
                     combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
                  }

                  if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                     combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
                  }
               }

               model = combined.toLitModel(64, 850, -30, -50, -30);
               modelCache.putNodeC(model, cacheKey);
               this.lastCachedHash = cacheKey * -1605317975444818047L;
            }
         }

         if(null == sequence && secondarySequence == null) {
            result = model.cloneShared(true);
         } else if(sequence != null && secondarySequence != null) {
            result = sequence.buildPlainBindingAlt(model, frame, secondarySequence, secondaryFrame, (byte) 0);
         } else if(sequence != null) {
            result = sequence.buildFallbackBinding(model, frame, 638240262);
         } else {
            result = secondarySequence.buildFallbackBinding(model, secondaryFrame, 638240262);
         }

         return result;
      }
   }

   /**
    * Same as applyMode. When the mode is unchanged, guard must be below 1962491797 or this throws.
    */
   public void setModeChecked(int newMode, int guard) {
      try {
         if(this.mode * -1245891173 == newMode) {

            if(guard >= 1962491797) {
               throw new IllegalStateException();
            }

         } else {
            this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.an(" + ')');
      }
   }

   /**
    * Same layout as writeSlots. A slot value is written minus 256, so an item slot comes out as
    * its definition id and an empty slot as -1. guard must be 31055392.
    */
   public void encodeSlots(ByteStream buffer, int guard) {
      try {
         buffer.writeByte(this.mode * -1245891173, (short) -6850);

         int i;
         for(i = 0; i < 7; ++i) {

            if(guard != 31055392) {
               throw new IllegalStateException();
            }

            int slotValue = this.slotIds[partSlot(i)];
            if(slotValue == 0) {

               if(guard != 31055392) {
                  throw new IllegalStateException();
               }

               buffer.writeShort(-1, 1680087208);
            } else {
               buffer.writeShort(slotValue - 256, 1680087208);
            }
         }

         for(i = 0; i < 5; ++i) {
            buffer.writeByte(this.frameIndexes[i], (short) -24478);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ae(" + ')');
      }
   }

    /**
     * Actor-range test, the same as isNpcSlot without the guard.
     */
    boolean isLinkedValue(int slotValue) {
      return slotValue >= 2048;
   }

   public Renderable getCombinedModelScaled(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -14).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 86);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.heightOffset * 200620891 >= 0 || sequence.scaleX * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.heightOffset >= 0) {
               cacheKey ^= (long)(sequence.heightOffset * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.heightOffset * 200620891, 688799447);
            }

            if(1447383493 * sequence.scaleX >= 0) {
               cacheKey ^= (long)(sequence.scaleX * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.scaleX * 1447383493, 688799447);
            }
         }

         Renderable model = (Renderable)modelCache.getNodeA(cacheKey);
         boolean loading;
         int index;
         Renderable result;
         if(model == null) {
            loading = false;

            for(index = 0; index < 12; ++index) {
               int slotValue = slots[index];
               if(isItemSlot(slotValue, -1827349350)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  if(null != itemDef && !itemDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isNpcSlot(slotValue, (byte) 7)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isModelReady(this.mode * -1245891173, overlay, 1866168876)) {
                     loading = true;
                  }
               }
            }

            if(loading) {
               if(this.lastCachedHash * 3880144033939998849L != -1L) {
                  model = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
               }

               if(model == null) {
                  result = null;
                  return result;
               }
            }

            if(null == model) {
               ModelGroup[] parts = new ModelGroup[12];
               index = 0;

               for(int slot = 0; slot < 12; ++slot) {
                  int slotValue = slots[slot];
                  if(isItemSlot(slotValue, -1340901855)) {
                     ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                     ModelGroup itemModel = null;
                     if(null != itemDef) {
                        itemModel = itemDef.buildComposite(-1555927463);
                     }

                     if(null != itemModel) {
                        parts[index++] = itemModel;
                     }
                  }

                  if(isNpcSlot(slotValue, (byte) 56)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildModel(this.mode * -1245891173, overlay, 961251319);
                     if(null != actorModel) {
                        parts[index++] = actorModel;
                     }
                  }
               }

               ModelGroup combined = new ModelGroup(parts, index);

               for(int group = 0; group < 5; ++group) {
                  if(this.frameIndexes[group] < frameTables[group].length) {
                     combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
                  }

                  if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                     combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
                  }
               }

               model = combined.toLitModel(64, 850, -30, 354148207, -30);
               modelCache.putNodeC(model, cacheKey);
               this.lastCachedHash = cacheKey * -1605317975444818047L;
            }
         }

         if(null == sequence && secondarySequence == null) {
            result = model.cloneShared(true);
         } else if(sequence != null && secondarySequence != null) {
            result = sequence.buildPlainBindingAlt(model, frame, secondarySequence, secondaryFrame, (byte) 0);
         } else if(sequence != null) {
            result = sequence.buildFallbackBinding(model, frame, 638240262);
         } else {
            result = secondarySequence.buildFallbackBinding(model, secondaryFrame, 638240262);
         }

         return result;
      }
   }

   public Renderable getCombinedModelTinted(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -117).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 91);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.heightOffset * 200620891 >= 0 || sequence.scaleX * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.heightOffset >= 0) {
               cacheKey ^= (long)(sequence.heightOffset * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.heightOffset * 200620891, 688799447);
            }

            if(1447383493 * sequence.scaleX >= 0) {
               cacheKey ^= (long)(sequence.scaleX * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.scaleX * 1447383493, 688799447);
            }
         }

         Renderable model = (Renderable)modelCache.getNodeA(cacheKey);
         boolean loading;
         int index;
         Renderable result;
         if(model == null) {
            loading = false;

            for(index = 0; index < 12; ++index) {
               int slotValue = slots[index];
               if(isItemSlot(slotValue, 269427887)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  if(null != itemDef && !itemDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isNpcSlot(slotValue, (byte) -101)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isModelReady(this.mode * -1245891173, overlay, -820594490)) {
                     loading = true;
                  }
               }
            }

            if(loading) {
               if(this.lastCachedHash * 3880144033939998849L != -1L) {
                  model = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
               }

               if(model == null) {
                  result = null;
                  return result;
               }
            }

            if(null == model) {
               ModelGroup[] parts = new ModelGroup[12];
               index = 0;

               for(int slot = 0; slot < 12; ++slot) {
                  int slotValue = slots[slot];
                  if(isItemSlot(slotValue, 213747275)) {
                     ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                     ModelGroup itemModel = null;
                     if(null != itemDef) {
                        itemModel = itemDef.buildComposite(-1107763929);
                     }

                     if(null != itemModel) {
                        parts[index++] = itemModel;
                     }
                  }

                  if(isNpcSlot(slotValue, (byte) 18)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildModel(this.mode * -1245891173, overlay, 878447587);
                     if(null != actorModel) {
                        parts[index++] = actorModel;
                     }
                  }
               }

               ModelGroup combined = new ModelGroup(parts, index);

               for(int group = 0; group < 5; ++group) {
                  if(this.frameIndexes[group] < frameTables[group].length) {
                     combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
                  }

                  if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                     combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
                  }
               }

               model = combined.toLitModel(64, 850, -371932912, -50, -1516606915);
               modelCache.putNodeC(model, cacheKey);
               this.lastCachedHash = cacheKey * -1605317975444818047L;
            }
         }

         if(null == sequence && secondarySequence == null) {
            result = model.cloneShared(true);
         } else if(sequence != null && secondarySequence != null) {
            result = sequence.buildPlainBindingAlt(model, frame, secondarySequence, secondaryFrame, (byte) 0);
         } else if(sequence != null) {
            result = sequence.buildFallbackBinding(model, frame, 638240262);
         } else {
            result = secondarySequence.buildFallbackBinding(model, secondaryFrame, 638240262);
         }

         return result;
      }
   }

    /**
     * Same as buildRenderable, without the guard.
     */
    ModelGroup buildRenderableFourth() {
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -75).getModelForLocationAlt(null, (byte) 89);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isItemSlot(slotValue, 97864177)) {
               ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
               if(null != itemDef && !itemDef.isSlotsResolved((byte) -14)) {
                  loading = true;
               }
            }

            if(isNpcSlot(slotValue, (byte) 61)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isBaseModelReady(this.mode * -1245891173, overlay, (byte) 73)) {
                  loading = true;
               }
            }
         }

         if(loading) {
            return null;
         } else {
            ModelGroup[] parts = new ModelGroup[12];
            int count = 0;

            for(int slot = 0; slot < 12; ++slot) {
               slotValue = this.slotIds[slot];
               if(isItemSlot(slotValue, -729348059)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  ModelGroup itemModel = null;
                  if(itemDef != null) {
                     itemModel = itemDef.buildSlotComposite(-1789344002);
                  }

                  if(itemModel != null) {
                     parts[count++] = itemModel;
                  }
               }

               if(isNpcSlot(slotValue, (byte) -51)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildBaseModel(this.mode * -1245891173, overlay, 1927248895);
                  if(null != actorModel) {
                     parts[count++] = actorModel;
                  }
               }
            }

            ModelGroup combined = new ModelGroup(parts, count);

            for(int group = 0; group < 5; ++group) {
               if(this.frameIndexes[group] < frameTables[group].length) {
                  combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
               }

               if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                  combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
               }
            }

            return combined;
         }
      }
   }

   /**
    * Same as applyMode.
    */
   public void applyModeThird(int newMode) {
      if(this.mode * -1245891173 != newMode) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
      }
   }

    /**
     * True only when slot 0 holds an actor and neither of its hidden slots is the part slot used
     * for LEVEL_11. guard must be above 1941540162 when slot 0 holds an actor.
     */
    boolean isOverlaySlot(int guard) {
      try {
         if(this.isNpcSlot(this.slotIds[0], (byte) 67)) {
            if(guard <= 1941540162) {
               throw new IllegalStateException();
            } else {
               ActorDef actorDef = this.getEntry(this.slotIds[0], (byte) 4);
               if(ActorLevel.LEVEL_11.level * -1452858941 != actorDef.hiddenSlot * 1125129175) {

                  if(guard <= 1941540162) {
                     throw new IllegalStateException();
                  }

                  if(-1417048927 * actorDef.hiddenSlotAlt != ActorLevel.LEVEL_11.level * -1452858941) {

                     if(guard <= 1941540162) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }

               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.af(" + ')');
      }
   }

   /**
    * Same as init. version is taken from newVersion.
    */
   public void initState(int[] defaults, int[] slots, TileFlags[] newOverlays, boolean newLocked, int[] frames, int newMode, int newLinkedId, int newVersion, int guard) {
      try {
         this.overlays = newOverlays;
         this.locked = newLocked;
         this.version = 1035974727 * newVersion;
         this.setSlots(defaults, slots, frames, newMode, newLinkedId, (byte) -1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ay(" + ')');
      }
   }

   /**
    * Same flow as getCombinedModel.
    */
   public Renderable getCombinedModelBase(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -92).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 94);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.heightOffset * 200620891 >= 0 || sequence.scaleX * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.heightOffset >= 0) {
               cacheKey ^= (long)(sequence.heightOffset * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.heightOffset * 200620891, 688799447);
            }

            if(1447383493 * sequence.scaleX >= 0) {
               cacheKey ^= (long)(sequence.scaleX * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.scaleX * 1447383493, 688799447);
            }
         }

         Renderable model = (Renderable)modelCache.getNodeA(cacheKey);
         boolean loading;
         int index;
         Renderable result;
         if(model == null) {
            loading = false;

            for(index = 0; index < 12; ++index) {
               int slotValue = slots[index];
               if(isItemSlot(slotValue, -2073271470)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  if(null != itemDef && !itemDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isNpcSlot(slotValue, (byte) 29)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isModelReady(this.mode * -1245891173, overlay, 582745596)) {
                     loading = true;
                  }
               }
            }

            if(loading) {
               if(this.lastCachedHash * 3880144033939998849L != -1L) {
                  model = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
               }

               if(model == null) {
                  result = null;
                  return result;
               }
            }

            if(null == model) {
               ModelGroup[] parts = new ModelGroup[12];
               index = 0;

               for(int slot = 0; slot < 12; ++slot) {
                  int slotValue = slots[slot];
                  if(isItemSlot(slotValue, -82356655)) {
                     ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                     ModelGroup itemModel = null;
                     if(null != itemDef) {
                        itemModel = itemDef.buildComposite(-2116375884);
                     }

                     if(null != itemModel) {
                        parts[index++] = itemModel;
                     }
                  }

                  if(isNpcSlot(slotValue, (byte) 31)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildModel(this.mode * -1245891173, overlay, 436463403);
                     if(null != actorModel) {
                        parts[index++] = actorModel;
                     }
                  }
               }

               ModelGroup combined = new ModelGroup(parts, index);

               for(int group = 0; group < 5; ++group) {
                  if(this.frameIndexes[group] < frameTables[group].length) {
                     combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
                  }

                  if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                     combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
                  }
               }

               model = combined.toLitModel(64, 850, -30, -50, -30);
               modelCache.putNodeC(model, cacheKey);
               this.lastCachedHash = cacheKey * -1605317975444818047L;
            }
         }

         if(null == sequence && secondarySequence == null) {
            result = model.cloneShared(true);
         } else if(sequence != null && secondarySequence != null) {
            result = sequence.buildPlainBindingAlt(model, frame, secondarySequence, secondaryFrame, (byte) 0);
         } else if(sequence != null) {
            result = sequence.buildFallbackBinding(model, frame, 638240262);
         } else {
            result = secondarySequence.buildFallbackBinding(model, secondaryFrame, 638240262);
         }

         return result;
      }
   }

    /**
     * Same as isSlotLinkedAlt.
     */
    boolean isSlotLinkedThird() {
      if(this.isNpcSlot(this.slotIds[0], (byte) 13)) {
         ActorDef actorDef = this.getEntry(this.slotIds[0], (byte) 4);
         return ActorLevel.LEVEL_11.level * -1452858941 != actorDef.hiddenSlot * 1125129175 && -1417048927 * actorDef.hiddenSlotAlt != ActorLevel.LEVEL_11.level * -1452858941;
      } else {
         return false;
      }
   }

    ModelGroup buildRenderableBase() {
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -33).getModelForLocationAlt(null, (byte) 99);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isItemSlot(slotValue, -1771129404)) {
               ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
               if(null != itemDef && !itemDef.isSlotsResolved((byte) -80)) {
                  loading = true;
               }
            }

            if(isNpcSlot(slotValue, (byte) 35)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isBaseModelReady(this.mode * -1245891173, overlay, (byte) 18)) {
                  loading = true;
               }
            }
         }

         if(loading) {
            return null;
         } else {
            ModelGroup[] parts = new ModelGroup[12];
            int count = 0;

            for(int slot = 0; slot < 12; ++slot) {
               slotValue = this.slotIds[slot];
               if(isItemSlot(slotValue, -1267593707)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  ModelGroup itemModel = null;
                  if(itemDef != null) {
                     itemModel = itemDef.buildSlotComposite(-812199522);
                  }

                  if(itemModel != null) {
                     parts[count++] = itemModel;
                  }
               }

               if(isNpcSlot(slotValue, (byte) -17)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildBaseModel(this.mode * -1245891173, overlay, 1737579585);
                  if(null != actorModel) {
                     parts[count++] = actorModel;
                  }
               }
            }

            ModelGroup combined = new ModelGroup(parts, count);

            for(int group = 0; group < 5; ++group) {
               if(this.frameIndexes[group] < frameTables[group].length) {
                  combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
               }

               if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                  combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
               }
            }

            return combined;
         }
      }
   }

    /**
     * Same as refresh, without the exception wrapping.
     */
    void reapplySlots() {
      this.setSlots(this.defaultSlots, this.slotIds, this.frameIndexes, this.mode * -1245891173, 1334537547 * this.linkedId, (byte) -1);
   }

    /**
     * Same as refresh, without the exception wrapping.
     */
    void reapplySlotsAlt() {
      this.setSlots(this.defaultSlots, this.slotIds, this.frameIndexes, this.mode * -1245891173, 1334537547 * this.linkedId, (byte) -1);
   }

   /**
    * Same as nextCacheId, without the guard.
    */
   public int getCacheIdAlt() {
      long key = this.hash * 1607323497860284279L;
      if(-1 != this.linkedId * 1334537547) {
         key = 0xffffffffffff0000L | this.linkedId * 1334537547;
      }

      Integer id = (Integer)sharedCache.get(key, -1539947043);
      if(null == id) {
         idCounter += 288295889;
         id = idCounter * -335860431 - 1;
         sharedCache.put(key, id, -1304496615);
         idCounter = 288295889 * (idCounter * -335860431 % '\uffff');
      }

      return id.intValue();
   }

    /**
     * Same as getEntry.
     */
    ActorDef getEntryAlt(int slotValue) {
      ActorDef actorDef = ObjectLoader.loadActor(slotValue - 2048, (short) -21031);
      return actorDef;
   }

   /**
    * Same as setSlotState.
    */
   public void setStateChecked(int defaultMode, int newMode) {
      boolean changed = this.mode * -1245891173 != newMode;
      this.mode = newMode * -2003949421;
      if(changed) {
         int part;
         if(this.mode * -1245891173 == defaultMode) {
            for(part = 0; part < 7; ++part) {
               int slotValue = this.slotIds[partSlot(part)];
               if(slotValue > 0 && slotValue < 2048) {
                  this.slotIds[partSlot(part)] = this.defaultSlots[partSlot(part)];
               }
            }
         } else {
            if(this.slotIds[0] < 2048 || this.isOverlaySlot(1997277050)) {
               this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
            }

            for(part = 0; part < 7; ++part) {
               int slotValue = this.slotIds[partSlot(part)];
               if(slotValue > 0 && slotValue < 2048) {
                  int[] slots = this.slotIds;

                  for(int id = 0; id < ModelDefinition.counter * -596329219; ++id) {
                     ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
                     Object result;
                     if(cachedDef != null) {
                        result = cachedDef;
                     } else if(null == ModelDefinition.secondaryResolver) {
                        result = null;
                     } else {
                        byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
                        ModelDefinition loadedDef = new ModelDefinition();
                        if(null != data) {
                           loadedDef.readAllRecords(new ByteStream(data), -1236732275);
                        }

                        ModelDefinition.cache.putNodeC(loadedDef, id);
                        result = loadedDef;
                     }

                     ModelDefinition def = (ModelDefinition)result;
                     if(def != null && !def.flagged && def.matchesHashChecked(part, newMode, 807251261)) {
                        slots[partSlot(part)] = id + 256;
                        break;
                     }
                  }
               }
            }
         }
      }

      this.refresh(1515925937);
   }

    ModelGroup buildRenderableAlt() {
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -67).getModelForLocationAlt(null, (byte) 4);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isItemSlot(slotValue, 130009952)) {
               ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
               if(null != itemDef && !itemDef.isSlotsResolved((byte) -83)) {
                  loading = true;
               }
            }

            if(isNpcSlot(slotValue, (byte) -4)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isBaseModelReady(this.mode * -1245891173, overlay, (byte) 31)) {
                  loading = true;
               }
            }
         }

         if(loading) {
            return null;
         } else {
            ModelGroup[] parts = new ModelGroup[12];
            int count = 0;

            for(int slot = 0; slot < 12; ++slot) {
               slotValue = this.slotIds[slot];
               if(isItemSlot(slotValue, -310017654)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  ModelGroup itemModel = null;
                  if(itemDef != null) {
                     itemModel = itemDef.buildSlotComposite(-700221166);
                  }

                  if(itemModel != null) {
                     parts[count++] = itemModel;
                  }
               }

               if(isNpcSlot(slotValue, (byte) -6)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildBaseModel(this.mode * -1245891173, overlay, 309236146);
                  if(null != actorModel) {
                     parts[count++] = actorModel;
                  }
               }
            }

            ModelGroup combined = new ModelGroup(parts, count);

            for(int group = 0; group < 5; ++group) {
               if(this.frameIndexes[group] < frameTables[group].length) {
                  combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
               }

               if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                  combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
               }
            }

            return combined;
         }
      }
   }

   /**
    * Same as applyMode.
    */
   public void applyModeFourth(int newMode) {
      if(this.mode * -1245891173 != newMode) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
      }
   }

   /**
    * Same as nextCacheId, without the guard.
    */
   public int getCacheIdBase() {
      long key = this.hash * 1607323497860284279L;
      if(-1 != this.linkedId * 1334537547) {
         key = 0xffffffffffff0000L | this.linkedId * 1334537547;
      }

      Integer id = (Integer)sharedCache.get(key, -970632457);
      if(null == id) {
         idCounter += 288295889;
         id = idCounter * -335860431 - 1;
         sharedCache.put(key, id, -339096749);
         idCounter = 288295889 * (idCounter * -335860431 % '\uffff');
      }

      return id.intValue();
   }

   /**
    * Same as setFrame, without the exception wrapping.
    */
   public void setFrameValue(int group, int index) {
      this.frameIndexes[group] = index;
      this.refresh(-1136000403);
   }

   /**
    * Same as setFrame, without the exception wrapping.
    */
   public void setFrameValueAlt(int group, int index) {
      this.frameIndexes[group] = index;
      this.refresh(-1029226401);
   }

    /**
     * Same as getEntry.
     */
    ActorDef getEntryCached(int slotValue) {
      ActorDef actorDef = ObjectLoader.loadActor(slotValue - 2048, (short) -4678);
      return actorDef;
   }

   public void linkSlot(int actorId) {
      ActorDef actorDef = ObjectLoader.loadActor(actorId, (short) -29927);
      this.slotIds[actorDef.equipSlot * -1905187571] = actorId + 2048;
      if(-1 != 1125129175 * actorDef.hiddenSlot) {
         this.slotIds[actorDef.hiddenSlot * 1125129175] = 0;
      }

      if(actorDef.hiddenSlotAlt * -1417048927 != -1) {
         this.slotIds[-1417048927 * actorDef.hiddenSlotAlt] = 0;
      }

      this.refresh(-1563533757);
   }

    ModelGroup buildRenderableThird() {
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -66).getModelForLocationAlt(null, (byte) 31);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isItemSlot(slotValue, -772146590)) {
               ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
               if(null != itemDef && !itemDef.isSlotsResolved((byte) -120)) {
                  loading = true;
               }
            }

            if(isNpcSlot(slotValue, (byte) -16)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isBaseModelReady(this.mode * -1245891173, overlay, (byte) 86)) {
                  loading = true;
               }
            }
         }

         if(loading) {
            return null;
         } else {
            ModelGroup[] parts = new ModelGroup[12];
            int count = 0;

            for(int slot = 0; slot < 12; ++slot) {
               slotValue = this.slotIds[slot];
               if(isItemSlot(slotValue, -932065748)) {
                  ModelDefinition itemDef = getItemDef(slotValue, (byte) 0);
                  ModelGroup itemModel = null;
                  if(itemDef != null) {
                     itemModel = itemDef.buildSlotComposite(-1099892739);
                  }

                  if(itemModel != null) {
                     parts[count++] = itemModel;
                  }
               }

               if(isNpcSlot(slotValue, (byte) 21)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildBaseModel(this.mode * -1245891173, overlay, 158669315);
                  if(null != actorModel) {
                     parts[count++] = actorModel;
                  }
               }
            }

            ModelGroup combined = new ModelGroup(parts, count);

            for(int group = 0; group < 5; ++group) {
               if(this.frameIndexes[group] < frameTables[group].length) {
                  combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
               }

               if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                  combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
               }
            }

            return combined;
         }
      }
   }

   /**
    * Same as loadLinkedSlot, without the guard.
    */
   public void linkSlotAlt(int actorId) {
      ActorDef actorDef = ObjectLoader.loadActor(actorId, (short) -15233);
      this.slotIds[actorDef.equipSlot * -1905187571] = actorId + 2048;
      if(-1 != 1125129175 * actorDef.hiddenSlot) {
         this.slotIds[actorDef.hiddenSlot * 1125129175] = 0;
      }

      if(actorDef.hiddenSlotAlt * -1417048927 != -1) {
         this.slotIds[-1417048927 * actorDef.hiddenSlotAlt] = 0;
      }

      this.refresh(-980624410);
   }

    /**
     * Item-range test, 256 to 2047, the same as isItemSlot without the guard.
     */
    boolean isOverlaySlotAlt(int slotValue) {
      return slotValue >= 256 && slotValue < 2048;
   }

   /**
    * Returns a new array on each call, in the order NONE, SMALL, LARGE, so callers may change it
    * freely.
    */
   public static SlotKind[] getSlotTypes(byte guard) {
      try {
         return new SlotKind[]{SlotKind.NONE, SlotKind.SMALL, SlotKind.LARGE};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ay(" + ')');
      }
   }

    ModelDefinition getItemDefAlt(int value) {
      int id = value - 1781867826;
      ModelDefinition def = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
      if(null != def) {
         return def;
      } else if(null == ModelDefinition.secondaryResolver) {
         return null;
      } else {
         byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
         def = new ModelDefinition();
         if(null != data) {
            def.readAllRecords(new ByteStream(data), -1214801545);
         }

         ModelDefinition.cache.putNodeC(def, id);
         return def;
      }
   }

    ModelDefinition getItemDefOffset(int value) {
      int id = value - -459053489;
      ModelDefinition def = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
      if(null != def) {
         return def;
      } else if(null == ModelDefinition.secondaryResolver) {
         return null;
      } else {
         byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
         def = new ModelDefinition();
         if(null != data) {
            def.readAllRecords(new ByteStream(data), -1200398635);
         }

         ModelDefinition.cache.putNodeC(def, id);
         return def;
      }
   }

    /**
     * Same as buildSlotMap, without the guard.
     */
    int[] buildSlotMapThird(int mode) {
      int[] slots = new int[12];

      for(int part = 0; part < 7; ++part) {
         for(int id = 0; id < ModelDefinition.counter * -596329219; ++id) {
            ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
            Object result;
            if(cachedDef != null) {
               result = cachedDef;
            } else if(null == ModelDefinition.secondaryResolver) {
               result = null;
            } else {
               byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
               ModelDefinition loadedDef = new ModelDefinition();
               if(null != data) {
                  loadedDef.readAllRecords(new ByteStream(data), -1415514757);
               }

               ModelDefinition.cache.putNodeC(loadedDef, id);
               result = loadedDef;
            }

            ModelDefinition def = (ModelDefinition)result;
            if(null != def && !def.flagged && def.matchesHashChecked(part, mode, 2146292942)) {
               slots[partSlot(part)] = id + 256;
               break;
            }
         }
      }

      return slots;
   }

    /**
     * Same as getItemDef, without the guard.
     */
    ModelDefinition getItemDefDirect(int slotValue) {
      int id = slotValue - 256;
      ModelDefinition def = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
      if(null != def) {
         return def;
      } else if(null == ModelDefinition.secondaryResolver) {
         return null;
      } else {
         byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
         def = new ModelDefinition();
         if(null != data) {
            def.readAllRecords(new ByteStream(data), -1137971938);
         }

         ModelDefinition.cache.putNodeC(def, id);
         return def;
      }
   }

    /**
     * Actor-range test, the same as isNpcSlot without the guard.
     */
    boolean isLinkedIndex(int slotValue) {
      return slotValue >= 2048;
   }

   /**
    * Same as setFrame, without the exception wrapping.
    */
   public void setFrameAlt(int group, int index) {
      this.frameIndexes[group] = index;
      this.refresh(868832153);
   }

   /**
    * Same as cycleSlot. guard must be above -599201185; with a smaller value, some checks return
    * without any change and others throw.
    */
   public void findNextSlot(int part, boolean next, int guard) {
      try {
         if(null == ShapeKind.table && guard <= -599201185) {
            throw new IllegalStateException();
         }

         int id = this.slotIds[partSlot(part)];
         if(0 != id) {
            id -= 256;

            while(true) {
               if(!next) {

                  if(guard <= -599201185) {
                     throw new IllegalStateException();
                  }

                  --id;
                  if(id < 0) {

                     if(guard <= -599201185) {
                        return;
                     }

                     id = ModelDefinition.counter * -596329219 - 1;
                  }
               } else {
                  ++id;
                  if(id >= ModelDefinition.counter * -596329219) {

                     if(guard <= -599201185) {
                        throw new IllegalStateException();
                     }

                     id = 0;
                  }
               }

               ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
               Object result;
               if(null != cachedDef) {

                  if(guard <= -599201185) {
                     throw new IllegalStateException();
                  }

                  result = cachedDef;
               } else if(ModelDefinition.secondaryResolver == null) {

                  if(guard <= -599201185) {
                     throw new IllegalStateException();
                  }

                  result = null;
               } else {
                  byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
                  ModelDefinition loadedDef = new ModelDefinition();
                  if(null != data) {

                     if(guard <= -599201185) {
                        return;
                     }

                     loadedDef.readAllRecords(new ByteStream(data), -1334569402);
                  }

                  ModelDefinition.cache.putNodeC(loadedDef, id);
                  result = loadedDef;
               }

               ModelDefinition def = (ModelDefinition)result;
               if(def != null) {

                  if(guard <= -599201185) {
                     throw new IllegalStateException();
                  }

                  if(!def.flagged) {

                     if(guard <= -599201185) {
                        throw new IllegalStateException();
                     }

                     if(def.matchesHashChecked(part, this.mode * -1245891173, 1978820722)) {

                        if(guard <= -599201185) {
                           throw new IllegalStateException();
                        }

                        this.slotIds[partSlot(part)] = id + 256;
                        this.updateHash((byte) 16);
                        return;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ao(" + ')');
      }
   }

   public void linkSlotSecond(int actorId) {
      ActorDef actorDef = ObjectLoader.loadActor(actorId, (short) -8844);
      this.slotIds[actorDef.equipSlot * -1905187571] = actorId + 2048;
      if(-1 != 1125129175 * actorDef.hiddenSlot) {
         this.slotIds[actorDef.hiddenSlot * 1125129175] = 0;
      }

      if(actorDef.hiddenSlotAlt * -1417048927 != -1) {
         this.slotIds[-1417048927 * actorDef.hiddenSlotAlt] = 0;
      }

      this.refresh(-181222292);
   }

    int offsetSlotA(int value) {
      return value - -1733917837 + 1976265948;
   }

    /**
     * Same mapping as encodeSlot: value + 1536.
     */
    int offsetSlotB(int overrideValue) {
      return overrideValue - 512 + 2048;
   }

   /**
    * True for 7 through 13 inclusive. For any code other than 7, guard must be 180 or this throws
    * IllegalStateException.
    */
   final static boolean isSpecialSize(int code, short guard) {
      try {
         if(code != 7) {
            if(guard != 180) {
               throw new IllegalStateException();
            }

            if(8 != code) {
               if(guard != 180) {
                  throw new IllegalStateException();
               }

               if(code >= 9) {
                  if(guard != 180) {
                     throw new IllegalStateException();
                  }

                  if(code <= 13) {
                     return true;
                  }
               }

               return false;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ah(" + ')');
      }
   }

   public void setStateAlt(int defaultMode, int newMode) {
      boolean changed = this.mode * -1245891173 != newMode;
      this.mode = newMode * -2003949421;
      if(changed) {
         int part;
         if(this.mode * -1245891173 == defaultMode) {
            for(part = 0; part < 7; ++part) {
               if(ShapeKind.table == null) {
                  ShapeKind.table = new int[7];
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_0.value] = ActorLevel.LEVEL_4.level * -1452858941;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_1.value] = -1452858941 * ActorLevel.LEVEL_11.level;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_2.value] = ActorLevel.LEVEL_6.level * -1452858941;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_3.value] = ActorLevel.LEVEL_7.level * -1452858941;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_4.value] = -1452858941 * ActorLevel.LEVEL_8.level;
                  ShapeKind.table[ShapeKind.KIND_5.value * -2028366493] = ActorLevel.LEVEL_9.level * -1452858941;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_6.value] = -1452858941 * ActorLevel.LEVEL_10.level;
               }

               int slot = ShapeKind.table[part];
               if(this.slotIds[slot] > 0 && this.slotIds[slot] < 2048) {
                  this.slotIds[slot] = this.defaultSlots[slot];
               }
            }
         } else {
            if(this.slotIds[0] < 2048 || this.isOverlaySlot(2017267602)) {
               this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
            }

            for(part = 0; part < 7; ++part) {
               if(null == ShapeKind.table) {
                  ShapeKind.table = new int[7];
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_0.value] = -1452858941 * ActorLevel.LEVEL_4.level;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_1.value] = ActorLevel.LEVEL_11.level * -1452858941;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_2.value] = ActorLevel.LEVEL_6.level * -1452858941;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_3.value] = ActorLevel.LEVEL_7.level * -1452858941;
                  ShapeKind.table[-2028366493 * ShapeKind.KIND_4.value] = ActorLevel.LEVEL_8.level * -1452858941;
                  ShapeKind.table[ShapeKind.KIND_5.value * -2028366493] = -1452858941 * ActorLevel.LEVEL_9.level;
                  ShapeKind.table[ShapeKind.KIND_6.value * -2028366493] = -1452858941 * ActorLevel.LEVEL_10.level;
               }

               int slot = ShapeKind.table[part];
               if(this.slotIds[slot] > 0 && this.slotIds[slot] < 2048) {
                  int[] slots = this.slotIds;

                  for(int id = 0; id < ModelDefinition.counter * -596329219; ++id) {
                     ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
                     Object result;
                     if(cachedDef != null) {
                        result = cachedDef;
                     } else if(ModelDefinition.secondaryResolver == null) {
                        result = null;
                     } else {
                        byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
                        ModelDefinition loadedDef = new ModelDefinition();
                        if(data != null) {
                           loadedDef.readAllRecords(new ByteStream(data), -1728786920);
                        }

                        ModelDefinition.cache.putNodeC(loadedDef, id);
                        result = loadedDef;
                     }

                     ModelDefinition def = (ModelDefinition)result;
                     if(def != null && !def.flagged && def.matchesHashChecked(part, newMode, 85867606)) {
                        if(null == ShapeKind.table) {
                           ShapeKind.table = new int[7];
                           ShapeKind.table[ShapeKind.KIND_0.value * -2028366493] = -1452858941 * ActorLevel.LEVEL_4.level;
                           ShapeKind.table[-2028366493 * ShapeKind.KIND_1.value] = -1452858941 * ActorLevel.LEVEL_11.level;
                           ShapeKind.table[-2028366493 * ShapeKind.KIND_2.value] = ActorLevel.LEVEL_6.level * -1452858941;
                           ShapeKind.table[-2028366493 * ShapeKind.KIND_3.value] = -1452858941 * ActorLevel.LEVEL_7.level;
                           ShapeKind.table[-2028366493 * ShapeKind.KIND_4.value] = ActorLevel.LEVEL_8.level * -1452858941;
                           ShapeKind.table[ShapeKind.KIND_5.value * -2028366493] = ActorLevel.LEVEL_9.level * -1452858941;
                           ShapeKind.table[-2028366493 * ShapeKind.KIND_6.value] = -1452858941 * ActorLevel.LEVEL_10.level;
                        }

                        slots[ShapeKind.table[part]] = id + 256;
                        break;
                     }
                  }
               }
            }
         }
      }

      this.refresh(1106736469);
   }
}
