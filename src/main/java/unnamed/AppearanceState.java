/*
 * Holds one character look as twelve slot values, five frame indexes and a mode, and turns that
 * look into renderable models. Mutators such as setSlots, the setSlotState family, cycleSlot,
 * stepFrame and the linkSlot family edit slotIds or frameIndexes and then rehash, either directly
 * through updateHash or through refresh, which reruns setSlots on the current fields. The
 * getCombinedModel family uses that hash as its key into the static modelCache. It builds and
 * lights a new ModelGroup only on a miss, and shows the last model it built while definitions are
 * still loading. The buildRenderable family assembles an unlit ModelGroup from the same slots
 * without caching, and the getCacheId family maps the hash to a small integer id through
 * sharedCache. A linkedId other than -1 bypasses the slots and hands all model building to the
 * object definition it names.
 */
package unnamed;

import java.util.Arrays;

/**
 * Appearance built from 12 slots, 5 frame indexes and a mode. Slot values: 0 is empty, 256 to 2047
 * is a body part definition (ModelDefinition) id plus 256, and 2048 and up is an item definition
 * (ActorDef) id plus 2048. Values 1 to 255 count as non-empty but build no model. The hash covers slots, overlays, frames and mode,
 * and it keys modelCache, so every mutation must end in updateHash, refresh or another rehash, or
 * a stale model keeps being served.
 */
public class AppearanceState {
   /**
    * One short table per frame group, five groups in all. The entry
    * frameTables[group][frameIndexes[group]] is passed to replaceColor together with
    * MinimapRenderer.originalColors[group]. The table length is also where stepFrame and the
    * rotateFrame methods wrap, so an empty or short table limits which frame indexes can be
    * reached.
    */
   public static short[][] frameTables;
   public static int idCounter = 0;
   /**
    * Static, so every instance shares it, and two looks that hash alike reuse one lit model. Keys
    * are the appearance hash, XORed with sequence override bits when a sequence replaces slot 5 or
    * slot 3.
    */
   public static BoundedCache modelCache = new BoundedCache(260);
   /**
    * One index per frame group into frameTables and QueryExecutor.lookupTable. Only the low 8 bits
    * of each index reach the hash, so indexes 44 and 300 give the same hash. An index past a
    * table's end silently skips that table's color replacement.
    */
   int[] frameIndexes;
   /**
    * Read as linkedId * 1334537547 and written as newLinkedId * 1664398435. Any read value other
    * than -1 makes every model method ignore the slots and delegate to FadeOutTask.loadObjectDef.
    * It also makes the getCacheId methods key on the linked id instead of the hash.
    */
   public int linkedId;
   /**
    * Read as mode * -1245891173 and written as newMode * -2003949421 everywhere in this class. The
    * read value is the one compared with newMode and defaultMode, handed to definition lookups and
    * item model builders, folded into the hash and written by writeSlots.
    */
   public int mode;
   /**
    * Twelve slot values using the encoding on the class comment. Index 0 is the slot tested for a
    * worn item by the slot0ItemShowsSlot11 methods, indexes 3 and 5 take sequence overrides, and
    * partSlot gives the seven body-part positions.
    */
   int[] slotIds;
   public int version;
   /**
    * Restored into item slots when setSlotState returns to its defaultMode.
    */
   int[] defaultSlots;
   /**
    * Current appearance hash, read everywhere as hash * 1607323497860284279L. It is the modelCache
    * key for the unoverridden look and the sharedCache key for unlinked looks. A read value of 0
    * is treated by the rehash methods as no earlier hash to evict.
    */
   long hash;
   /**
    * Key of the model most recently built and cached by this instance, read as lastCachedHash *
    * 3880144033939998849L. While parts are loading, the getCombinedModel methods serve the model
    * under this key instead of returning null. A read value of -1 turns that fallback off.
    */
   long lastCachedHash;
   /**
    * Optional per-slot TileFlags indexed like slotIds. Each entry is passed to the item readiness
    * checks and model builders for the same slot, and its primaryData and secondaryData are folded
    * into the hash, so changing them needs a rehash. A null array means no overlay for any slot.
    */
   TileFlags[] overlays;
   static int reserved;
   /**
    * Maps a hash key, or a linked-id key, to the small id handed out by the getCacheId family. All
    * instances share the single cache made in the static block below.
    */
   static ExpiringLruCache sharedCache;
   /**
    * When true, every rehash evicts the previous modelCache entry even if the hash did not change,
    * so the next model request rebuilds and relights the model instead of reusing the cached one.
    */
   boolean locked;

   static {
      // Created once with a size argument of 16 and INSERTION ordering. Every cache-id method in
      // this class reads and writes this one instance.
      sharedCache = new ExpiringLruCache(16, OrderMode.INSERTION);
   }

   // Lazily fills the table that maps each of the seven body parts to its slot index.
   // Part 1 goes to slot 11; parts 0 and 2 to 6 take slots 4 and 6 to 10 in ascending order
   // (slots 0, 3 and 5 hold worn items and the hand items a sequence overrides).
   static int partSlot(int part) {
      // The table is static and built only on the first call. writeSlots and setStateAlt build the
      // same table inline, so the three builds must stay identical or parts would land in
      // different slots depending on which ran first.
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

      // No range check: part must be 0 to 6, or the array access throws
      // ArrayIndexOutOfBoundsException.
      return ShapeKind.table[part];
   }

   /**
    * Returns the lit, cached model for the current look. Slot 5 and 3 overrides from sequence
    * are applied, then sequence and secondarySequence transform the result.
    */
   public Renderable getCombinedModel(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      // A linked object replaces the whole slot model. Its animated model is returned directly,
      // without touching modelCache or lastCachedHash and without the loading fallback.
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -20).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 91);
      } else {
         // Starts from the plain appearance hash. It changes below only when the sequence
         // overrides slot 5 or slot 3, so an overridden look gets its own cache entry and does not
         // replace the plain one.
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;

         Renderable result;
         label124: {
            // An override value of 0 or more is active, and a negative one leaves its slot alone.
            // The override path works on a fresh copy of the slots, so this.slotIds and the stored
            // hash stay untouched and the override lasts only for this call.
            if(sequence != null && (sequence.slot5ItemOverride * 200620891 >= 0 || sequence.slot3ItemOverride * 1447383493 >= 0)) {
               slots = new int[12];
               System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
               if(200620891 * sequence.slot5ItemOverride >= 0) {
                  // XORs the difference between the override and the stored slot value into bits
                  // 40 and up. For override 600 over a stored 2053, the term is (600 - 2053) <<
                  // 40, that is -1453 << 40, so the key moves away from the unoverridden hash.
                  cacheKey ^= (long)(sequence.slot5ItemOverride * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
                  // encodeSlot adds 1536, so override 600 is stored as 2136, and getEntry then
                  // reads it as item id 88 when the model is built.
                  slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.slot5ItemOverride * 200620891, 688799447);
               }

               if(1447383493 * sequence.slot3ItemOverride >= 0) {
                  // Same as the slot 5 override, but shifted into bits 48 and up so the two
                  // overrides do not cancel each other.
                  cacheKey ^= (long)(sequence.slot3ItemOverride * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
                  slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.slot3ItemOverride * 1447383493, 688799447);
               }
            }

            // A hit skips every readiness check and all model assembly. Only the sequence
            // transform at the end runs, which is what makes repeated frames of the same look
            // cheap.
            Renderable model = (Renderable)modelCache.getNodeA(cacheKey);
            boolean loading;
            int index;
            if(model == null) {
               loading = false;

               // First pass only checks readiness. One part still loading is enough to stop a new
               // model being built on this call.
               for(index = 0; index < 12; ++index) {
                  int slotValue = slots[index];
                  if(isBodyPartSlot(slotValue, -495908993)) {
                     ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                     // A null definition, from a cache miss with no resolver, does not count as
                     // loading. It simply adds nothing when the model is assembled.
                     if(null != partDef && !partDef.isEachResolved(182221784)) {
                        loading = true;
                     }
                  }

                  if(isItemSlot(slotValue, (byte) -18)) {
                     // A null overlays array means no overlay for any slot. Otherwise the overlay
                     // at the same index as the slot is used.
                     TileFlags overlay = null == this.overlays ? null : this.overlays[index];
                     // Item readiness depends on the current mode and the slot's overlay, the same
                     // pair later passed to buildWornModel. The readiness pass and the build
                     // therefore agree on which model they mean.
                     if(!getEntry(slotValue, (byte) 4).isWornModelReady(this.mode * -1245891173, overlay, 736285885)) {
                        loading = true;
                     }
                  }
               }

               // While loading, this instance's last built model is shown instead, so the
               // character keeps its previous look until every part is ready. If that model is no
               // longer in modelCache, the method returns null.
               if(loading) {
                  if(this.lastCachedHash * 3880144033939998849L != -1L) {
                     model = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
                  }

                  if(model == null) {
                     result = null;
                     break label124;
                  }
               }

               // Reached on a cache miss with every part ready, or while loading with a fallback
               // found. In the second case model is already non-null, so nothing is rebuilt or
               // cached.
               if(null == model) {
                  // Slots with no model add nothing, so only the first index entries of parts
                  // are filled.
                  ModelGroup[] parts = new ModelGroup[12];
                  index = 0;

                  // Slots are visited in index order, so models join the group in slot order. A
                  // slot value from 1 to 255, such as the marker 1, matches neither range test and
                  // adds nothing.
                  for(int slot = 0; slot < 12; ++slot) {
                     int slotValue = slots[slot];
                     if(isBodyPartSlot(slotValue, -1077591800)) {
                        ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                        ModelGroup partModel = null;
                        if(null != partDef) {
                           // buildComposite may return null. The part is then left out and index
                           // does not advance, so gaps never appear in parts.
                           partModel = partDef.buildComposite(82417257);
                        }

                        if(null != partModel) {
                           parts[index++] = partModel;
                        }
                     }

                     if(isItemSlot(slotValue, (byte) 11)) {
                        ActorDef actorDef = getEntry(slotValue, (byte) 4);
                        TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                        // Built with the same mode and overlay that isWornModelReady checked, so a
                        // model reported ready is the one built here.
                        ModelGroup actorModel = actorDef.buildWornModel(this.mode * -1245891173, overlay, 72061347);
                        if(null != actorModel) {
                           parts[index++] = actorModel;
                        }
                     }
                  }

                  ModelGroup combined = new ModelGroup(parts, index);

                  // Each of the five groups is handled separately, and each table is
                  // bounds-checked on its own. An index outside one table skips only that table's
                  // replacement instead of throwing, while the other may still apply.
                  for(int group = 0; group < 5; ++group) {
                     if(this.frameIndexes[group] < frameTables[group].length) {
                        combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
                     }

                     if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                        combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
                     }
                  }

                  // Lighting happens once per key. The lit model is cached under cacheKey, which
                  // includes any override bits, and that key is recorded as lastCachedHash for the
                  // loading fallback.
                  model = combined.toLitModel(64, 850, -30, -50, -30);
                  modelCache.putNodeC(model, cacheKey);
                  // Written through * -1605317975444818047L. The fallback lookup above reads it
                  // back through * 3880144033939998849L.
                  this.lastCachedHash = cacheKey * -1605317975444818047L;
               }
            }

            // With no sequence, the result is what cloneShared(true) gives for the cached model.
            // With both sequences, the primary one combines them through buildPlainBindingAlt.
            // With one sequence, it is applied with its own frame.
            if(null == sequence && secondarySequence == null) {
               result = model.cloneShared(true);
            } else if(sequence != null && secondarySequence != null) {
               // frame belongs to sequence and secondaryFrame to secondarySequence, and both pairs
               // are passed in that order.
               result = sequence.buildPlainBindingAlt(model, frame, secondarySequence, secondaryFrame, (byte) 0);
            } else if(sequence != null) {
               result = sequence.buildFallbackBinding(model, frame, 638240262);
            } else {
               // Only the secondary sequence is present here, so it is applied alone with
               // secondaryFrame.
               result = secondarySequence.buildFallbackBinding(model, secondaryFrame, 638240262);
            }
         }

         return result;
      }
   }

    AppearanceState(AppearanceState source) {
      // version, mode and locked are set before the null test, so even a null source leaves them
      // at their starting values.
      try {
         this.version = -1035974727;
         this.mode = 0;
         this.locked = false;
         // A null source leaves slotIds, defaultSlots and frameIndexes null. init, initState or
         // setSlots must run before any model, hash or serialization method is called.
         if(source == null) {
            return;
         }

         // slotIds, defaultSlots and frameIndexes are copied with Arrays.copyOf, so the new look
         // can change without touching source. The overlay array copy still refers to the same
         // TileFlags objects.
         int[] slots = Arrays.copyOf(source.slotIds, source.slotIds.length);
         // mode, linkedId and version are passed as read values, and initState writes them back in
         // stored form. locked is not taken from source, so it stays false.
         this.initState(Arrays.copyOf(source.defaultSlots, source.defaultSlots.length), slots, null != source.overlays?Arrays.copyOf(source.overlays, source.overlays.length):null, false, Arrays.copyOf(source.frameIndexes, source.frameIndexes.length), source.mode * -1245891173, source.linkedId * 1334537547, source.version * -1490652809, -1392352981);
      } catch (RuntimeException e) {
         // The exception and a short tag string go to ErrorWrapper.wrap, and callers see whatever
         // wrap returns, not the original exception.
         throw ErrorWrapper.wrap(e, "ny.<init>(" + ')');
      }
   }

   public int getCacheId() {
      long key = this.hash * 1607323497860284279L;
      // A linked look keys on 0xffffffffffff0000L OR'd with the linked id instead of the hash, so
      // every look linked to the same object shares one id. For linked id 42 the key is
      // 0xffffffffffff002AL.
      if(-1 != this.linkedId * 1334537547) {
         key = 0xffffffffffff0000L | this.linkedId * 1334537547;
      }

      Integer id = (Integer)sharedCache.get(key, -2037002915);
      // On a miss, a new id is taken from the shared idCounter and stored in sharedCache. Later
      // calls for the same key return that id for as long as the entry stays cached.
      if(null == id) {
         idCounter += 288295889;
         id = idCounter * -335860431 - 1;
         sharedCache.put(key, id, 243526950);
         // Reduces the counter's read value modulo 65535 and stores it back in the same written
         // form as the increment above.
         idCounter = 288295889 * (idCounter * -335860431 % '\uffff');
      }

      return id.intValue();
   }

    /**
     * Item-range test, 2048 and up, the same as isItemSlot without the guard.
     */
    boolean isItemSlotAlt(int slotValue) {
      return slotValue >= 2048;
   }

    /**
     * For each of the 7 body parts, picks the lowest-numbered definition that is loaded, not
     * flagged, and matches the part and the given mode. It is stored as id + 256. Parts with no
     * match stay 0, and the five slots partSlot never maps to always stay 0. guard must be below
     * 4032 or this throws IllegalStateException.
     */
    int[] buildSlotMap(int mode, short guard) {
      try {
         int[] slots = new int[12];

         for(int part = 0; part < 7; ++part) {
            // ModelDefinition.counter * -596329219 is the number of definition ids scanned. Ids
            // are tried in ascending order for each part, so the whole id range may be read up to
            // seven times. With no definitions the inner loop never runs, the guard is never
            // checked, and an all-zero array comes back.
            for(int id = 0; id < ModelDefinition.counter * -596329219; ++id) {
               if(guard >= 4032) {
                  throw new IllegalStateException();
               }

               // Looks in the cache first. On a miss the definition is read through
               // secondaryResolver and cached even when readFile returns no data, so a missing id
               // becomes an empty ModelDefinition that is still tested below.
               ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
               Object result;
               if(null != cachedDef) {
                  if(guard >= 4032) {
                     throw new IllegalStateException();
                  }

                  result = cachedDef;
               } else {
                  if(null == ModelDefinition.secondaryResolver) {
                     if(guard >= 4032) {
                        throw new IllegalStateException();
                     }

                     result = null;
                  } else {
                     byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
                     ModelDefinition loadedDef = new ModelDefinition();
                     if(null != data) {
                        if(guard >= 4032) {
                           throw new IllegalStateException();
                        }

                        loadedDef.readAllRecords(new ByteStream(data), -1035753839);
                     }

                     ModelDefinition.cache.putNodeC(loadedDef, id);
                     result = loadedDef;
                  }
               }

               ModelDefinition def = (ModelDefinition)result;
               if(null != def) {
                  if(guard >= 4032) {
                     throw new IllegalStateException();
                  }

                  // flagged definitions are never picked. matchesHashChecked(part, mode, ...)
                  // alone decides whether an unflagged definition fits this part and mode.
                  if(!def.flagged && def.matchesHashChecked(part, mode, 692089559)) {
                     if(guard >= 4032) {
                        throw new IllegalStateException();
                     }

                     // Example: if part 1 first matches at id 40, partSlot(1) gives slot 11, and
                     // slot 11 gets 296.
                     slots[partSlot(part)] = id + 256;
                     // Ends the id scan for this part only. The outer loop then moves on to the
                     // next part.
                     break;
                  }
               }
            }
         }

         return slots;
      } catch (RuntimeException e) {
         // Any RuntimeException, including the guard's IllegalStateException, is rethrown wrapped,
         // so callers never see a bare IllegalStateException from this method.
         throw ErrorWrapper.wrap(e, "ny.az(" + ')');
      }
   }

   /**
    * Mode is written before the comparison below, so defaultMode is compared with the new mode.
    * Returning to defaultMode restores the default item slots. Any other mode re-picks each item
    * slot's definition for that mode. Actor slots (2048 and up) and empty slots are kept, and
    * refresh runs even when the mode did not change.
    */
   public void setSlotState(int defaultMode, int newMode) {
      // changed is computed before mode is overwritten. It gates all slot rewriting, but refresh
      // at the end runs either way.
      boolean changed = this.mode * -1245891173 != newMode;
      this.mode = newMode * -2003949421;
      if(changed) {
         int part;
         if(this.mode * -1245891173 == defaultMode) {
            for(part = 0; part < 7; ++part) {
               int slotValue = this.slotIds[partSlot(part)];
               // Only values 1 to 2047 are rewritten. Empty slots stay empty, and worn items (2048
               // and up) keep their place.
               if(slotValue > 0 && slotValue < 2048) {
                  // The default value may itself be 0, which empties the slot on the way back to
                  // the default mode.
                  this.slotIds[partSlot(part)] = this.defaultSlots[partSlot(part)];
               }
            }
         } else {
            // A marker value of 1 is set on slot 11 when slot 0 holds no item, or holds an item
            // whose hidden slots are not slot 11 (slot0ItemShowsSlot11). The loop below then
            // gives the part a definition for the new mode. If nothing matches, 1 stays and builds
            // nothing.
            if(this.slotIds[0] < 2048 || this.slot0ItemShowsSlot11(2137468264)) {
               this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
            }

            for(part = 0; part < 7; ++part) {
               int slotValue = this.slotIds[partSlot(part)];
               if(slotValue > 0 && slotValue < 2048) {
                  // Alias of this.slotIds, so the pick is written into the live array, not a copy.
                  int[] slots = this.slotIds;

                  // Same lowest-id scan as buildSlotMap, but against newMode. If no definition
                  // matches, the previous value stays, and so does the marker 1 on slot 11.
                  for(int id = 0; id < ModelDefinition.counter * -596329219; ++id) {
                     Object result;
                     ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
                     if(cachedDef != null) {
                        result = cachedDef;
                     } else if(null == ModelDefinition.secondaryResolver) {
                        result = null;
                     } else {
                        byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
                        ModelDefinition loadedDef = new ModelDefinition();
                        if(data != null) {
                           loadedDef.readAllRecords(new ByteStream(data), -1460942074);
                        }

                        ModelDefinition.cache.putNodeC(loadedDef, id);
                        result = loadedDef;
                     }

                     ModelDefinition def = (ModelDefinition)result;
                     if(def != null && !def.flagged && def.matchesHashChecked(part, newMode, 1803806893)) {
                        slots[partSlot(part)] = id + 256;
                        break;
                     }
                  }
               }
            }
         }
      }

      // refresh reruns setSlots on the current arrays. That rehashes the look and, when the hash
      // changed, evicts the old model entry.
      this.refresh(-581605434);
   }

   /**
    * Moves the given frame group one step down, or up when up is set, wrapping at the table ends.
    * Group 4 only accepts indexes 0 to 7. guard must be above 33.
    */
   public void stepFrame(int group, boolean up, byte guard) {
      try {
         int index = this.frameIndexes[group];
         if(!up) {
            if(guard <= 33) {
               throw new IllegalStateException();
            }

            // Example for group 4 with a 12-entry table: stepping down from 0 wraps to 11, steps
            // past 10, 9 and 8, and stops at 7. Stepping up from 7 passes 8 to 11, wraps to 0 and
            // stops there.
            do {
               --index;
               if(index < 0) {
                  if(guard <= 33) {
                     throw new IllegalStateException();
                  }

                  // length - 1: with a 12-entry table, index -1 becomes 11.
                  index = frameTables[group].length - 1;
               }
            } while(4 == group && index >= 8);

            if(guard <= 33) {
               throw new IllegalStateException();
            }
         } else {
            do {
               ++index;
               if(index >= frameTables[group].length) {
                  if(guard <= 33) {
                     throw new IllegalStateException();
                  }

                  index = 0;
               }

               // With group 4 and a guard of 33 or less, stepping up returns after the first step,
               // before anything is stored.
               if(group == 4 && guard <= 33) {
                  return;
               }
            } while(group == 4 && index >= 8);
         }

         // The index is stored only here, after the loop, so the early return above leaves both
         // the frame index and the hash unchanged.
         this.frameIndexes[group] = index;
         this.updateHash((byte) 118);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ad(" + ')');
      }
   }

   /**
    * Leaves every array null. init, initState or setSlots must be called before the look is
    * hashed, serialized or rendered.
    */
   public AppearanceState() {
      try {
         this.version = -1035974727;
         this.mode = 0;
         this.locked = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.<init>(" + ')');
      }
   }

   /**
    * Null default or current slots are rebuilt from newMode. The arrays are stored, not copied,
    * so callers keep aliases, and later edits through them reach the hash only after a refresh.
    * newLinkedId is the linked id, -1 for none. guard must be -1 whenever an array is null.
    */
   public void setSlots(int[] defaults, int[] slots, int[] frames, int newMode, int newLinkedId, byte guard) {
      try {
         if(null == defaults) {
            // A guard other than -1 throws only when an array would have to be rebuilt. When both
            // arrays are given, any guard passes.
            if(guard != -1) {
               throw new IllegalStateException();
            }

            // Both guard values passed to buildSlotMap here are below 4032, so it accepts them.
            // Each call returns a new array, so defaults and slots never share storage and later
            // edits to slotIds leave the defaults alone.
            defaults = this.buildSlotMap(newMode, (short) -23811);
         }

         if(slots == null) {
            if(guard != -1) {
               throw new IllegalStateException();
            }

            slots = this.buildSlotMap(newMode, (short) -11047);
         }

         // All fields are assigned before updateHash, because the hash reads slotIds, frameIndexes
         // and mode from this object, not from the arguments.
         this.defaultSlots = defaults;
         this.slotIds = slots;
         // frames must not be null. updateHash indexes it for all five groups right after.
         this.frameIndexes = frames;
         this.mode = newMode * -2003949421;
         // Written in stored form. Passing -1 clears the link, as the applyMode methods do.
         this.linkedId = newLinkedId * 1664398435;
         this.updateHash((byte) 20);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ah(" + ')');
      }
   }

    void updateHash(byte guard) {
      try {
         // The hash's read value before this call. It is the key evicted from modelCache when the
         // new hash differs.
         long previousHash = this.hash * 1607323497860284279L;
         long[] table = ByteStream.crc64Table;
         // The hash restarts from a fixed value on every call. previousHash is kept only so the
         // old cache entry can be evicted.
         this.hash = 4598297711618766265L;

         int i;
         for(i = 0; i < 12; ++i) {
            // A guard of 1 or below returns here on the first slot. The hash is left at the fixed
            // start value and nothing is evicted, so callers pass values above 1.
            if(guard <= 1) {
               return;
            }

            // Each of these four lines is one table-driven CRC-style step over one byte of the
            // slot value, highest byte first. The table is indexed by (hash XOR byte) & 255, and
            // the entry is XORed with hash shifted right by 8. Slot value 2053 (0x805) feeds the
            // bytes 0x00, 0x00, 0x08, 0x05.
            this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 24) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
            this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 16) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
            this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
            this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         }

         // Overlays are folded in array order, so moving the same overlay data to another slot
         // changes the hash.
         if(this.overlays != null) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // Each data entry adds two bytes, bits 8 to 15 then bits 0 to 7. Null overlays and
            // null data arrays add nothing, so a null overlay and an overlay with empty data hash
            // alike.
            for(i = 0; i < this.overlays.length; ++i) {
               if(this.overlays[i] != null) {
                  int j;
                  if(null != this.overlays[i].primaryData) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     for(j = 0; j < this.overlays[i].primaryData.length; ++j) {
                        if(guard <= 1) {
                           throw new IllegalStateException();
                        }

                        this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].primaryData[j] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                        this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].primaryData[j]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     }
                  }

                  if(this.overlays[i].secondaryData != null) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     for(j = 0; j < this.overlays[i].secondaryData.length; ++j) {
                        if(guard <= 1) {
                           throw new IllegalStateException();
                        }

                        this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].secondaryData[j] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                        this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].secondaryData[j]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     }
                  }
               }
            }
         }

         // Frame indexes and mode add one byte each, and only their low 8 bits count.
         for(i = 0; i < 5; ++i) {
            this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.frameIndexes[i]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         }

         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.mode * -1245891173) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         // A changed hash evicts the old entry and returns at once, skipping the locked check. An
         // unchanged hash falls through to the locked check. A previous read value of 0 means no
         // hash was set before, so nothing is evicted unless locked is set.
         if(0L != previousHash) {
            if(1607323497860284279L * this.hash != previousHash) {
               modelCache.removeNodeB(previousHash);
               return;
            }

            if(guard <= 1) {
               throw new IllegalStateException();
            }
         }

         // Reached when the hash is unchanged or no earlier hash existed. locked then evicts the
         // current key itself, so the next model request rebuilds instead of reusing it.
         if(this.locked) {
            modelCache.removeNodeB(previousHash);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ax(" + ')');
      }
   }

   /**
    * Same flow as getCombinedModel. guard must not be -1291909141, or every check throws
    * IllegalStateException.
    */
   public Renderable getCombinedModelChecked(Location sequence, int frame, Location secondarySequence, int secondaryFrame, int guard) {
      try {
         // Same linked-object shortcut as getCombinedModel, before any guard is checked.
         if(this.linkedId * 1334537547 != -1) {
            return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -109).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 125);
         }

         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;

         label146: {
            if(sequence != null) {
               if(guard == -1291909141) {
                  throw new IllegalStateException();
               }

               if(sequence.slot5ItemOverride * 200620891 < 0) {
                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }

                  if(sequence.slot3ItemOverride * 1447383493 < 0) {
                     // Neither override is active, so this leaves label146 with the original slots
                     // and the plain hash key.
                     break label146;
                  }

                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }
               }

               // The slots are copied only when an override is active, so the common path reads
               // the live array directly.
               slots = new int[12];
               System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
               if(200620891 * sequence.slot5ItemOverride >= 0) {
                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }

                  cacheKey ^= (long)(sequence.slot5ItemOverride * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
                  slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.slot5ItemOverride * 200620891, 688799447);
               }

               if(1447383493 * sequence.slot3ItemOverride >= 0) {
                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }

                  cacheKey ^= (long)(sequence.slot3ItemOverride * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
                  slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.slot3ItemOverride * 1447383493, 688799447);
               }
            }
         }

         // From here the steps match getCombinedModel: cache lookup, readiness pass, fallback,
         // build, recolor, light and cache.
         Renderable model = (Renderable)modelCache.getNodeA(cacheKey);
         boolean loading;
         int index;
         if(model == null) {
            if(guard == -1291909141) {
               throw new IllegalStateException();
            }

            loading = false;

            for(index = 0; index < 12; ++index) {
               if(guard == -1291909141) {
                  throw new IllegalStateException();
               }

               int slotValue = slots[index];
               if(isBodyPartSlot(slotValue, 126025052)) {
                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }

                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  if(null != partDef && !partDef.isEachResolved(182221784)) {
                     if(guard == -1291909141) {
                        throw new IllegalStateException();
                     }

                     loading = true;
                  }
               }

               if(isItemSlot(slotValue, (byte) -79)) {
                  TileFlags overlay;
                  if(null == this.overlays) {
                     if(guard == -1291909141) {
                        throw new IllegalStateException();
                     }

                     overlay = null;
                  } else {
                     overlay = this.overlays[index];
                  }

                  if(!getEntry(slotValue, (byte) 4).isWornModelReady(this.mode * -1245891173, overlay, 403119401)) {
                     if(guard == -1291909141) {
                        throw new IllegalStateException();
                     }

                     loading = true;
                  }
               }
            }

            if(loading) {
               if(guard == -1291909141) {
                  throw new IllegalStateException();
               }

               if(this.lastCachedHash * 3880144033939998849L != -1L) {
                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }

                  model = (Renderable)modelCache.getNodeA(this.lastCachedHash * 3880144033939998849L);
               }

               if(model == null) {
                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }

                  // No fallback model: returns null early, before any sequence transform.
                  return null;
               }
            }

            if(null == model) {
               if(guard == -1291909141) {
                  throw new IllegalStateException();
               }

               ModelGroup[] parts = new ModelGroup[12];
               index = 0;

               for(int slot = 0; slot < 12; ++slot) {
                  if(guard == -1291909141) {
                     throw new IllegalStateException();
                  }

                  int slotValue = slots[slot];
                  if(isBodyPartSlot(slotValue, -1831173994)) {
                     ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                     ModelGroup partModel = null;
                     if(null != partDef) {
                        partModel = partDef.buildComposite(-364982580);
                     }

                     if(null != partModel) {
                        parts[index++] = partModel;
                     }
                  }

                  if(isItemSlot(slotValue, (byte) -16)) {
                     if(guard == -1291909141) {
                        throw new IllegalStateException();
                     }

                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay;
                     if(null == this.overlays) {
                        if(guard == -1291909141) {
                           throw new IllegalStateException();
                        }

                        overlay = null;
                     } else {
                        overlay = this.overlays[slot];
                     }

                     ModelGroup actorModel = actorDef.buildWornModel(this.mode * -1245891173, overlay, 811824866);
                     if(null != actorModel) {
                        parts[index++] = actorModel;
                     }
                  }
               }

               ModelGroup combined = new ModelGroup(parts, index);

               for(int group = 0; group < 5; ++group) {
                  if(this.frameIndexes[group] < frameTables[group].length) {
                     if(guard == -1291909141) {
                        throw new IllegalStateException();
                     }

                     combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
                  }

                  if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                     if(guard == -1291909141) {
                        throw new IllegalStateException();
                     }

                     combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
                  }
               }

               model = combined.toLitModel(64, 850, -30, -50, -30);
               // Cached under the same key rule as getCombinedModel, so a model built here is
               // reused by the other model getters and the other way round.
               modelCache.putNodeC(model, cacheKey);
               this.lastCachedHash = cacheKey * -1605317975444818047L;
            }
         }

         // The branches below give the same results as the else-if chain in getCombinedModel. No
         // sequence returns the cached model through cloneShared(true), two sequences are
         // combined, and one sequence is applied alone.
         if(null == sequence) {
            if(guard == -1291909141) {
               throw new IllegalStateException();
            }

            if(secondarySequence == null) {
               if(guard == -1291909141) {
                  throw new IllegalStateException();
               }

               return model.cloneShared(true);
            }
         }

         if(sequence != null) {
            if(guard == -1291909141) {
               throw new IllegalStateException();
            }

            if(secondarySequence != null) {
               if(guard == -1291909141) {
                  throw new IllegalStateException();
               }

               return sequence.buildPlainBindingAlt(model, frame, secondarySequence, secondaryFrame, (byte) 0);
            }
         }

         Renderable result;
         if(sequence != null) {
            if(guard == -1291909141) {
               throw new IllegalStateException();
            }

            result = sequence.buildFallbackBinding(model, frame, 638240262);
         } else {
            // Reached only with sequence null and secondarySequence set, since the both-null and
            // both-set cases return above.
            result = secondarySequence.buildFallbackBinding(model, secondaryFrame, 638240262);
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.at(" + ')');
      }
   }

    /**
     * Builds the unlit base model. The assembly matches getCombinedModel but uses the base
     * variants, with no caching, overrides or last-model fallback, and returns null while any part
     * is loading. guard must be below -416121685.
     */
    ModelGroup buildRenderable(int guard) {
      try {
         if(-1 != this.linkedId * 1334537547) {

            if(guard >= -416121685) {
               throw new IllegalStateException();
            }

            // A linked object supplies its own model through buildHeadModelAlt with a null
            // argument, and the slots are ignored.
            return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -1).buildHeadModelAlt(null, (byte) 7);
         } else {
            boolean loading = false;

            for(int slot = 0; slot < 12; ++slot) {
               if(guard >= -416121685) {
                  throw new IllegalStateException();
               }

               int slotValue = this.slotIds[slot];
               if(isBodyPartSlot(slotValue, -125132036)) {
                  if(guard >= -416121685) {
                     throw new IllegalStateException();
                  }

                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  if(null != partDef) {

                     if(guard >= -416121685) {
                        throw new IllegalStateException();
                     }

                     // Readiness here uses isSlotsResolved and isHeadModelReady. These are the
                     // checks that match buildSlotComposite and buildHeadModel below, not the
                     // worn-model checks of getCombinedModel.
                     if(!partDef.isSlotsResolved((byte) -115)) {

                        if(guard >= -416121685) {
                           throw new IllegalStateException();
                        }

                        loading = true;
                     }
                  }
               }

               if(isItemSlot(slotValue, (byte) 3)) {

                  if(guard >= -416121685) {
                     throw new IllegalStateException();
                  }

                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  if(!getEntry(slotValue, (byte) 4).isHeadModelReady(this.mode * -1245891173, overlay, (byte) 42)) {

                     if(guard >= -416121685) {
                        throw new IllegalStateException();
                     }

                     loading = true;
                  }
               }
            }

            if(loading) {

               if(guard >= -416121685) {
                  throw new IllegalStateException();
               }

               // Returns null with no fallback. A caller keeps getting null until every definition
               // reports ready.
               return null;
            } else {
               // Sized for all twelve slots. No slot value is in both the body-part and the item
               // range, so each slot adds at most one model and twelve entries are enough.
               ModelGroup[] parts = new ModelGroup[12];
               int count = 0;

               for(int slot = 0; slot < 12; ++slot) {
                  int slotValue = this.slotIds[slot];
                  if(isBodyPartSlot(slotValue, -1205908151)) {

                     if(guard >= -416121685) {
                        throw new IllegalStateException();
                     }

                     ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                     ModelGroup partModel = null;
                     if(partDef != null) {

                        if(guard >= -416121685) {
                           throw new IllegalStateException();
                        }

                        partModel = partDef.buildSlotComposite(-1755493310);
                     }

                     if(partModel != null) {

                        if(guard >= -416121685) {
                           throw new IllegalStateException();
                        }

                        parts[count++] = partModel;
                     }
                  }

                  if(isItemSlot(slotValue, (byte) 8)) {
                     TileFlags overlay;
                     if(null == this.overlays) {
                        if(guard >= -416121685) {
                           throw new IllegalStateException();
                        }

                        overlay = null;
                     } else {
                        overlay = this.overlays[slot];
                     }

                     ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildHeadModel(this.mode * -1245891173, overlay, 1783399362);
                     if(null != actorModel) {

                        if(guard >= -416121685) {
                           throw new IllegalStateException();
                        }

                        parts[count++] = actorModel;
                     }
                  }
               }

               // Gets the same five frame-group replacements as the lit path, and is returned
               // without lighting.
               ModelGroup combined = new ModelGroup(parts, count);

               for(int group = 0; group < 5; ++group) {

                  if(guard >= -416121685) {
                     throw new IllegalStateException();
                  }

                  if(this.frameIndexes[group] < frameTables[group].length) {

                     if(guard >= -416121685) {
                        throw new IllegalStateException();
                     }

                     combined.replaceColor(MinimapRenderer.originalColors[group], frameTables[group][this.frameIndexes[group]]);
                  }

                  if(this.frameIndexes[group] < QueryExecutor.lookupTable[group].length) {
                     combined.replaceColor(CounterEffect.shortTable[group], QueryExecutor.lookupTable[group][this.frameIndexes[group]]);
                  }
               }

               return combined;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ac(" + ')');
      }
   }

   /**
    * Same key rule as getCacheId. On a miss, the stored counter is reduced modulo 65535 after use,
    * so ids repeat once it wraps. guard must be below 839192413 on a miss.
    */
   public int nextCacheId(int guard) {
      try {
         long key = this.hash * 1607323497860284279L;
         if(-1 != this.linkedId * 1334537547) {
            key = 0xffffffffffff0000L | this.linkedId * 1334537547;
         }

         Integer id = (Integer)sharedCache.get(key, -2061781268);
         if(null == id) {
            if(guard >= 839192413) {
               throw new IllegalStateException();
            }

            idCounter += 288295889;
            id = idCounter * -335860431 - 1;
            sharedCache.put(key, id, 607857320);
            idCounter = 288295889 * (idCounter * -335860431 % '\uffff');
         }

         return id.intValue();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.au(" + ')');
      }
   }

   void refresh(int guard) {
      try {
         // Feeds the current fields back into setSlots, which recomputes the hash and evicts the
         // stale model. A null defaultSlots or slotIds would be rebuilt here from the current
         // mode, because the guard passed is -1.
         this.setSlots(this.defaultSlots, this.slotIds, this.frameIndexes, this.mode * -1245891173, 1334537547 * this.linkedId, (byte) -1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.as(" + ')');
      }
   }

   /**
    * Same rule as setSlotState. guard at or above 1523184348 returns at the first check before the
    * mode changes, and later checks return or throw part-way, so callers pass a smaller value.
    */
   public void setState(int defaultMode, int newMode, int guard) {
      try {
         boolean changed;
         if(this.mode * -1245891173 != newMode) {
            if(guard >= 1523184348) {
               return;
            }

            changed = true;
         } else {
            changed = false;
         }

         this.mode = newMode * -2003949421;
         if(changed) {
            if(guard >= 1523184348) {
               throw new IllegalStateException();
            }

            int slot;

            int part;
            if(this.mode * -1245891173 == defaultMode) {
               if(guard >= 1523184348) {
                  throw new IllegalStateException();
               }

               for(part = 0; part < 7; ++part) {
                  if(guard >= 1523184348) {

                     throw new IllegalStateException();
                  }

                  slot = partSlot(part);
                  if(this.slotIds[slot] > 0) {
                     if(guard >= 1523184348) {
                        throw new IllegalStateException();
                     }

                     if(this.slotIds[slot] < 2048) {
                        if(guard >= 1523184348) {
                           return;
                        }

                        this.slotIds[slot] = this.defaultSlots[slot];
                     }
                  }
               }
            } else {
               // Slot 11 gets the marker 1 when slot 0 holds no item, or holds one that
               // slot0ItemShowsSlot11 accepts. The guard passed to that method, 1944383974, is
               // above its own limit, so it does not throw.
               if(this.slotIds[0] >= 2048) {

                  if(guard >= 1523184348) {
                     throw new IllegalStateException();
                  }

                  if(this.slot0ItemShowsSlot11(1944383974)) {

                     if(guard >= 1523184348) {
                        return;
                     }

                     this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
                  }
               } else {
                  // A slot 0 value below 2048, either empty or a body part, always marks slot 11.
                  this.slotIds[ActorLevel.LEVEL_11.level * -1452858941] = 1;
               }

               for(part = 0; part < 7; ++part) {

                  if(guard >= 1523184348) {
                     throw new IllegalStateException();
                  }

                  slot = partSlot(part);
                  if(this.slotIds[slot] > 0) {

                     if(guard >= 1523184348) {
                        return;
                     }

                     if(this.slotIds[slot] < 2048) {

                        if(guard >= 1523184348) {
                           throw new IllegalStateException();
                        }

                        // Alias of this.slotIds, so the match below is written into the live
                        // array.
                        int[] slots = this.slotIds;

                        for(int id = 0; id < ModelDefinition.counter * -596329219; ++id) {

                           if(guard >= 1523184348) {

                              throw new IllegalStateException();
                           }

                           Object result;
                           ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
                           if(cachedDef != null) {

                              if(guard >= 1523184348) {
                                 return;
                              }

                              result = cachedDef;
                           } else if(ModelDefinition.secondaryResolver == null) {

                              if(guard >= 1523184348) {

                                 throw new IllegalStateException();
                              }

                              result = null;
                           } else {
                              byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
                              ModelDefinition loadedDef = new ModelDefinition();
                              if(data != null) {

                                 if(guard >= 1523184348) {

                                    throw new IllegalStateException();
                                 }

                                 loadedDef.readAllRecords(new ByteStream(data), -1489503012);
                              }

                              ModelDefinition.cache.putNodeC(loadedDef, id);
                              result = loadedDef;
                           }

                           ModelDefinition def = (ModelDefinition)result;
                           if(def != null) {

                              if(guard >= 1523184348) {
                                 return;
                              }

                              if(!def.flagged) {

                                 if(guard >= 1523184348) {

                                    throw new IllegalStateException();
                                 }

                                 if(def.matchesHashChecked(part, newMode, 1606136182)) {

                                    if(guard >= 1523184348) {

                                       throw new IllegalStateException();
                                    }

                                    // Example: a match at id 12 for part 0 stores 268 in
                                    // partSlot(0).
                                    slots[partSlot(part)] = id + 256;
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

         // Runs whether or not the mode changed, so calling with the current mode still rehashes.
         this.refresh(-1708263509);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.aq(" + ')');
      }
   }

   public void writeSlots(ByteStream buffer) {
      // Layout: the mode's read value, then one short per body part in part order 0 to 6, then the
      // five frame indexes. Slots 0, 3 and 5, which hold worn and hand items, are not written.
      buffer.writeByte(this.mode * -1245891173, (short) -1343);

      int i;
      for(i = 0; i < 7; ++i) {
         // Builds the part-to-slot table inline when partSlot has not run yet, with the same
         // mapping.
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

         int slotValue = this.slotIds[ShapeKind.table[i]];
         // An empty slot is written as -1 and anything else as value minus 256. Body part 300
         // becomes 44, and the marker 1 becomes -255.
         if(slotValue == 0) {
            buffer.writeShort(-1, 1680087208);
         } else {
            buffer.writeShort(slotValue - 256, 1680087208);
         }
      }

      for(i = 0; i < 5; ++i) {
         buffer.writeByte(this.frameIndexes[i], (short) -26981);
      }

   }

   public void setFrame(int group, int index, byte guard) {
      try {
         // No range check on group or index. An index past a table skips that group's recolor, and
         // only its low 8 bits reach the hash.
         this.frameIndexes[group] = index;
         this.refresh(-1512233347);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.aa(" + ')');
      }
   }

    /**
     * Same test as slot0ItemShowsSlot11 without a guard. It is false unless slot 0 holds an item
     * whose hiddenSlot and hiddenSlotAlt both differ from the slot index of LEVEL_11.
     */
    boolean slot0ItemShowsSlot11Alt() {
      if(this.isItemSlot(this.slotIds[0], (byte) 33)) {
         ActorDef actorDef = this.getEntry(this.slotIds[0], (byte) 4);
         return ActorLevel.LEVEL_11.level * -1452858941 != actorDef.hiddenSlot * 1125129175 && -1417048927 * actorDef.hiddenSlotAlt != ActorLevel.LEVEL_11.level * -1452858941;
      } else {
         return false;
      }
   }

    /**
     * True for 256 to 2047, the body part range. guard must be below 546581245 when slotValue is at
     * least 256.
     */
    boolean isBodyPartSlot(int slotValue, int guard) {
      try {
         if(slotValue >= 256) {
            if(guard >= 546581245) {
               throw new IllegalStateException();
            }

            if(slotValue < 2048) {
               if(guard >= 546581245) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.al(" + ')');
      }
   }

    /**
     * Takes a slot value, not a definition id, so 256 is subtracted first. Returns null only on a
     * cache miss with no resolver. guard must be 0.
     */
    ModelDefinition getBodyPartDef(int slotValue, byte guard) {
      try {
         // Callers test isBodyPartSlot first, so id here runs from 0 to 1791. Slot value 300 looks
         // up definition id 44.
         int id = slotValue - 256;
         ModelDefinition def = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
         if(null != def) {
            return def;
         } else if(null == ModelDefinition.secondaryResolver) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
            def = new ModelDefinition();
            if(null != data) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               def.readAllRecords(new ByteStream(data), -1446459284);
            }

            // Caching the new definition even when data is null means later lookups of the same id
            // find it in the cache instead of calling readFile again.
            ModelDefinition.cache.putNodeC(def, id);
            return def;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.av(" + ')');
      }
   }

    /**
     * True for 2048 and up, the item (ActorDef) range. guard must be nonzero for such values.
     */
    boolean isItemSlot(int slotValue, byte guard) {
      try {
         if(slotValue >= 2048) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ag(" + ')');
      }
   }

    /**
     * Turns a slot value into an item definition id by removing 2048 and loads it through
     * ObjectLoader.loadActor, so slot value 2053 loads id 5.
     */
    ActorDef getEntry(int slotValue, byte guard) {
      try {
         return ObjectLoader.loadActor(slotValue - 2048, (short) -4279);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.aw(" + ')');
      }
   }

   void hashState() {
      // Same fold as updateHash, without guards.
      long previousHash = this.hash * 1607323497860284279L;
      long[] table = ByteStream.crc64Table;
      this.hash = 4598297711618766265L;

      int i;
      for(i = 0; i < 12; ++i) {
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 24) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 16) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      if(this.overlays != null) {
         for(i = 0; i < this.overlays.length; ++i) {
            if(this.overlays[i] != null) {
               int j;
               if(null != this.overlays[i].primaryData) {
                  for(j = 0; j < this.overlays[i].primaryData.length; ++j) {
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].primaryData[j] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].primaryData[j]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }

               if(this.overlays[i].secondaryData != null) {
                  for(j = 0; j < this.overlays[i].secondaryData.length; ++j) {
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].secondaryData[j] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].secondaryData[j]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.frameIndexes[i]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.mode * -1245891173) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      // Evicts the old entry when the hash changed from a non-zero value, or whenever locked is
      // set. Unlike updateHash, it has no early return.
      if(0L != previousHash && 1607323497860284279L * this.hash != previousHash || this.locked) {
         modelCache.removeNodeB(previousHash);
      }

   }

   public void init(int[] defaults, int[] slots, TileFlags[] newOverlays, boolean newLocked, int[] frames, int newMode, int newLinkedId, int newVersion) {
      // overlays and locked are set before setSlots because the rehash inside it reads both. In
      // the other order, the first hash would cover the old overlays.
      this.overlays = newOverlays;
      this.locked = newLocked;
      // version is only stored, and it is not part of the hash.
      this.version = 1035974727 * newVersion;
      this.setSlots(defaults, slots, frames, newMode, newLinkedId, (byte) -1);
   }

   public void setSlotsChecked(int[] defaults, int[] slots, int[] frames, int newMode, int newLinkedId) {
      // Same as setSlots without the null guard. Both buildSlotMap guard values passed here are
      // below 4032, so map building cannot throw on them.
      if(null == defaults) {
         defaults = this.buildSlotMap(newMode, (short) 3829);
      }

      if(slots == null) {
         slots = this.buildSlotMap(newMode, (short) -16453);
      }

      this.defaultSlots = defaults;
      this.slotIds = slots;
      this.frameIndexes = frames;
      this.mode = -2003949421 * newMode;
      this.linkedId = newLinkedId * 1664398435;
      this.updateHash((byte) 28);
   }

   public void applyMode(int newMode) {
      if(this.mode * -1245891173 != newMode) {
         // Both arrays are passed as null, so setSlots rebuilds defaults and current slots from
         // scratch for newMode. Worn items in slotIds are dropped, the link is cleared to -1, and
         // frames and overlays are kept. When the mode is already newMode, nothing happens and
         // there is no rehash.
         this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
      }
   }

    int[] buildSlotMapAlt(int mode) {
      // Same lowest-id scan as buildSlotMap, without the guard.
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
                  loadedDef.readAllRecords(new ByteStream(data), -1556306709);
               }

               ModelDefinition.cache.putNodeC(loadedDef, id);
               result = loadedDef;
            }

            ModelDefinition def = (ModelDefinition)result;
            if(null != def && !def.flagged && def.matchesHashChecked(part, mode, 812347194)) {
               slots[partSlot(part)] = id + 256;
               break;
            }
         }
      }

      return slots;
   }

   /**
    * Steps the given body part to the previous or next definition that is loaded, not flagged and
    * matches the current mode, wrapping around the id range. The slot value is treated as an item
    * slot, so 256 is removed before stepping. An empty slot (0) is left unchanged. If the current
    * definition still matches, the scan returns to it after one full turn.
    */
   public void cycleSlot(int part, boolean next) {
      int id = this.slotIds[partSlot(part)];
      if(0 != id) {
         id -= 256;

         ModelDefinition def;
         do {
            if(!next) {
               // Wraps at both ends of the id range. With 10 definitions, stepping back from id 0
               // goes to 9, and stepping forward from 9 goes to 0.
               --id;
               if(id < 0) {
                  id = ModelDefinition.counter * -596329219 - 1;
               }
            } else {
               ++id;
               if(id >= ModelDefinition.counter * -596329219) {
                  id = 0;
               }
            }

            ModelDefinition cachedDef = (ModelDefinition)ModelDefinition.cache.getNodeA(id);
            Object result;
            if(null != cachedDef) {
               result = cachedDef;
            } else if(ModelDefinition.secondaryResolver == null) {
               result = null;
            } else {
               byte[] data = ModelDefinition.secondaryResolver.readFile(3, id, (byte) 0);
               ModelDefinition loadedDef = new ModelDefinition();
               if(null != data) {
                  loadedDef.readAllRecords(new ByteStream(data), -1075650026);
               }

               ModelDefinition.cache.putNodeC(loadedDef, id);
               result = loadedDef;
            }

            def = (ModelDefinition)result;
         } while(null == def || def.flagged || !def.matchesHashChecked(part, this.mode * -1245891173, 861711802));

         // Only the current slot changes. defaultSlots keeps its value, so returning to the
         // default mode through setSlotState restores the earlier pick.
         this.slotIds[partSlot(part)] = id + 256;
         this.updateHash((byte) 104);
      }

   }

   public void rotateFrame(int group, boolean up) {
      // Same stepping as stepFrame without the guard, including the group 4 limit to indexes 0 to
      // 7, and rehashed through updateHash.
      int index = this.frameIndexes[group];
      if(!up) {
         do {
            --index;
            if(index < 0) {
               index = frameTables[group].length - 1;
            }
         } while(4 == group && index >= 8);
      } else {
         do {
            ++index;
            if(index >= frameTables[group].length) {
               index = 0;
            }
         } while(group == 4 && index >= 8);
      }

      this.frameIndexes[group] = index;
      this.updateHash((byte) 117);
   }

   public void rotateFrameAlt(int group, boolean up) {
      // Same stepping and rehash as rotateFrame.
      int index = this.frameIndexes[group];
      if(!up) {
         do {
            --index;
            if(index < 0) {
               index = frameTables[group].length - 1;
            }
         } while(4 == group && index >= 8);
      } else {
         do {
            ++index;
            if(index >= frameTables[group].length) {
               index = 0;
            }
         } while(group == 4 && index >= 8);
      }

      this.frameIndexes[group] = index;
      this.updateHash((byte) 122);
   }

   public void rotateFrameWrap(int group, boolean up) {
      // Same stepping and rehash as rotateFrame.
      int index = this.frameIndexes[group];
      if(!up) {
         do {
            --index;
            if(index < 0) {
               index = frameTables[group].length - 1;
            }
         } while(4 == group && index >= 8);
      } else {
         do {
            ++index;
            if(index >= frameTables[group].length) {
               index = 0;
            }
         } while(group == 4 && index >= 8);
      }

      this.frameIndexes[group] = index;
      this.updateHash((byte) 75);
   }

   public void applyModeAlt(int newMode) {
      // Same as applyMode.
      if(this.mode * -1245891173 != newMode) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
      }
   }

   /**
    * Puts actor actorId into its equip slot, stored as actorId + 2048, and empties its hidden
    * slots; -1 means no hidden slot. guard equal to 661831591 returns or throws before the hidden
    * slots are cleared, which also skips the refresh.
    */
   public void loadLinkedSlot(int actorId, int guard) {
      try {
         ActorDef actorDef = ObjectLoader.loadActor(actorId, (short) -18445);
         // The equip slot is written before the hidden slots are cleared. Example: item 5 with an
         // equip slot of 3 sets slot 3 to 2053.
         this.slotIds[actorDef.equipSlot * -1905187571] = actorId + 2048;
         if(-1 != 1125129175 * actorDef.hiddenSlot) {

            if(guard == 661831591) {
               return;
            }

            this.slotIds[actorDef.hiddenSlot * 1125129175] = 0;
         }

         if(actorDef.hiddenSlotAlt * -1417048927 != -1) {

            if(guard == 661831591) {
               throw new IllegalStateException();
            }

            this.slotIds[-1417048927 * actorDef.hiddenSlotAlt] = 0;
         }

         // Runs only when neither guard check fired, so an early exit leaves the new item in its
         // slot without a rehash.
         this.refresh(1103442003);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ak(" + ')');
      }
   }

    ActorDef getEntryAt(int slotValue) {
      // Same lookup as getEntry.
      ActorDef actorDef = ObjectLoader.loadActor(slotValue - 2048, (short) -11535);
      return actorDef;
   }

    /**
     * Same test as slot0ItemShowsSlot11, without the guard.
     */
    boolean slot0ItemShowsSlot11B() {
      if(this.isItemSlot(this.slotIds[0], (byte) 52)) {
         ActorDef actorDef = this.getEntry(this.slotIds[0], (byte) 4);
         return ActorLevel.LEVEL_11.level * -1452858941 != actorDef.hiddenSlot * 1125129175 && -1417048927 * actorDef.hiddenSlotAlt != ActorLevel.LEVEL_11.level * -1452858941;
      } else {
         return false;
      }
   }

   public void applyModeIfChanged(int newMode) {
      // Same as applyMode.
      if(this.mode * -1245891173 != newMode) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
      }
   }

    int encodeSlot(int overrideValue, int guard) {
      try {
         // Adds 1536 in total. Override 600 becomes 2136, which getEntry reads as item id 88.
         // Overrides below 512 land below 2048 and are then tested as body-part values.
         return overrideValue - 512 + 2048;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ai(" + ')');
      }
   }

    void recomputeHash() {
      // Same fold and eviction rule as hashState.
      long previousHash = this.hash * 1607323497860284279L;
      long[] table = ByteStream.crc64Table;
      this.hash = 4598297711618766265L;

      int i;
      for(i = 0; i < 12; ++i) {
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 24) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 16) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.slotIds[i]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      if(this.overlays != null) {
         for(i = 0; i < this.overlays.length; ++i) {
            if(this.overlays[i] != null) {
               int j;
               if(null != this.overlays[i].primaryData) {
                  for(j = 0; j < this.overlays[i].primaryData.length; ++j) {
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].primaryData[j] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].primaryData[j]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }

               if(this.overlays[i].secondaryData != null) {
                  for(j = 0; j < this.overlays[i].secondaryData.length; ++j) {
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].secondaryData[j] >> 8) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                     this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.overlays[i].secondaryData[j]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.frameIndexes[i]) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      }

      this.hash = -4598297711618766265L * (table[(int)((this.hash * 1607323497860284279L ^ this.mode * -1245891173) & 255L)] ^ 1607323497860284279L * this.hash >>> 8);
      if(0L != previousHash && 1607323497860284279L * this.hash != previousHash || this.locked) {
         modelCache.removeNodeB(previousHash);
      }

   }

   public Renderable getCombinedModelAlt(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      // Same steps as getCombinedModel, except that it returns null directly, instead of through a
      // labelled break, when parts are loading and no fallback model is cached.
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -13).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 51);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.slot5ItemOverride * 200620891 >= 0 || sequence.slot3ItemOverride * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.slot5ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot5ItemOverride * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.slot5ItemOverride * 200620891, 688799447);
            }

            if(1447383493 * sequence.slot3ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot3ItemOverride * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.slot3ItemOverride * 1447383493, 688799447);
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
               if(isBodyPartSlot(slotValue, -2071853427)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  if(null != partDef && !partDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isItemSlot(slotValue, (byte) -14)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isWornModelReady(this.mode * -1245891173, overlay, 1792485736)) {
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
                  if(isBodyPartSlot(slotValue, 521141873)) {
                     ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                     ModelGroup partModel = null;
                     if(null != partDef) {
                        partModel = partDef.buildComposite(-1289534768);
                     }

                     if(null != partModel) {
                        parts[index++] = partModel;
                     }
                  }

                  if(isItemSlot(slotValue, (byte) -33)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildWornModel(this.mode * -1245891173, overlay, -198453603);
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

            // The guard is checked for every part, after the mode has been written to buffer. Any
            // value other than 31055392 therefore throws with the buffer already partly written.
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
     * Item-range test, 2048 and up, the same as isItemSlot without the guard.
     */
    boolean isItemSlotB(int slotValue) {
      return slotValue >= 2048;
   }

   public Renderable getCombinedModelScaled(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      // Same steps as getCombinedModel. Only the fourth toLitModel argument differs, and results
      // go into the same modelCache under the same keys, so a model lit here can be served by the
      // other getters and the other way round.
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -14).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 86);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.slot5ItemOverride * 200620891 >= 0 || sequence.slot3ItemOverride * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.slot5ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot5ItemOverride * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.slot5ItemOverride * 200620891, 688799447);
            }

            if(1447383493 * sequence.slot3ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot3ItemOverride * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.slot3ItemOverride * 1447383493, 688799447);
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
               if(isBodyPartSlot(slotValue, -1827349350)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  if(null != partDef && !partDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isItemSlot(slotValue, (byte) 7)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isWornModelReady(this.mode * -1245891173, overlay, 1866168876)) {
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
                  if(isBodyPartSlot(slotValue, -1340901855)) {
                     ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                     ModelGroup partModel = null;
                     if(null != partDef) {
                        partModel = partDef.buildComposite(-1555927463);
                     }

                     if(null != partModel) {
                        parts[index++] = partModel;
                     }
                  }

                  if(isItemSlot(slotValue, (byte) 56)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildWornModel(this.mode * -1245891173, overlay, 961251319);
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
      // Same steps as getCombinedModel. Only the third and fifth toLitModel arguments differ, and
      // it shares modelCache keys with the other getters.
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -117).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 91);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.slot5ItemOverride * 200620891 >= 0 || sequence.slot3ItemOverride * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.slot5ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot5ItemOverride * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.slot5ItemOverride * 200620891, 688799447);
            }

            if(1447383493 * sequence.slot3ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot3ItemOverride * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.slot3ItemOverride * 1447383493, 688799447);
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
               if(isBodyPartSlot(slotValue, 269427887)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  if(null != partDef && !partDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isItemSlot(slotValue, (byte) -101)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isWornModelReady(this.mode * -1245891173, overlay, -820594490)) {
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
                  if(isBodyPartSlot(slotValue, 213747275)) {
                     ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                     ModelGroup partModel = null;
                     if(null != partDef) {
                        partModel = partDef.buildComposite(-1107763929);
                     }

                     if(null != partModel) {
                        parts[index++] = partModel;
                     }
                  }

                  if(isItemSlot(slotValue, (byte) 18)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildWornModel(this.mode * -1245891173, overlay, 878447587);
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

    ModelGroup buildRenderableFourth() {
      // Same steps as buildRenderable without the guard.
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -75).buildHeadModelAlt(null, (byte) 89);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isBodyPartSlot(slotValue, 97864177)) {
               ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
               if(null != partDef && !partDef.isSlotsResolved((byte) -14)) {
                  loading = true;
               }
            }

            if(isItemSlot(slotValue, (byte) 61)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isHeadModelReady(this.mode * -1245891173, overlay, (byte) 73)) {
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
               if(isBodyPartSlot(slotValue, -729348059)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  ModelGroup partModel = null;
                  if(partDef != null) {
                     partModel = partDef.buildSlotComposite(-1789344002);
                  }

                  if(partModel != null) {
                     parts[count++] = partModel;
                  }
               }

               if(isItemSlot(slotValue, (byte) -51)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildHeadModel(this.mode * -1245891173, overlay, 1927248895);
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

   public void applyModeThird(int newMode) {
      // Same as applyMode.
      if(this.mode * -1245891173 != newMode) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
      }
   }

    /**
     * True only when slot 0 holds an item and neither of its hidden slots is the part slot used
     * for LEVEL_11 (slot 11). guard must be above 1941540162 when slot 0 holds an item.
     */
    boolean slot0ItemShowsSlot11(int guard) {
      try {
         if(this.isItemSlot(this.slotIds[0], (byte) 67)) {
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
         // Assigned before setSlots, whose rehash reads overlays and locked.
         this.overlays = newOverlays;
         this.locked = newLocked;
         this.version = 1035974727 * newVersion;
         this.setSlots(defaults, slots, frames, newMode, newLinkedId, (byte) -1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ay(" + ')');
      }
   }

   public Renderable getCombinedModelBase(Location sequence, int frame, Location secondarySequence, int secondaryFrame) {
      // Same steps as getCombinedModel.
      if(this.linkedId * 1334537547 != -1) {
         return FadeOutTask.loadObjectDef(this.linkedId * 1334537547, (byte) -92).getModelAnimated(sequence, frame, secondarySequence, secondaryFrame, null, (byte) 94);
      } else {
         long cacheKey = this.hash * 1607323497860284279L;
         int[] slots = this.slotIds;
         if(sequence != null && (sequence.slot5ItemOverride * 200620891 >= 0 || sequence.slot3ItemOverride * 1447383493 >= 0)) {
            slots = new int[12];
            System.arraycopy(this.slotIds, 0, slots, 0, slots.length);
            if(200620891 * sequence.slot5ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot5ItemOverride * 200620891 - this.slotIds[-1452858941 * ActorLevel.LEVEL_5.level]) << 40;
               slots[-1452858941 * ActorLevel.LEVEL_5.level] = encodeSlot(sequence.slot5ItemOverride * 200620891, 688799447);
            }

            if(1447383493 * sequence.slot3ItemOverride >= 0) {
               cacheKey ^= (long)(sequence.slot3ItemOverride * 1447383493 - this.slotIds[ActorLevel.LEVEL_3.level * -1452858941]) << 48;
               slots[ActorLevel.LEVEL_3.level * -1452858941] = encodeSlot(sequence.slot3ItemOverride * 1447383493, 688799447);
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
               if(isBodyPartSlot(slotValue, -2073271470)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  if(null != partDef && !partDef.isEachResolved(182221784)) {
                     loading = true;
                  }
               }

               if(isItemSlot(slotValue, (byte) 29)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[index];
                  if(!getEntry(slotValue, (byte) 4).isWornModelReady(this.mode * -1245891173, overlay, 582745596)) {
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
                  if(isBodyPartSlot(slotValue, -82356655)) {
                     ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                     ModelGroup partModel = null;
                     if(null != partDef) {
                        partModel = partDef.buildComposite(-2116375884);
                     }

                     if(null != partModel) {
                        parts[index++] = partModel;
                     }
                  }

                  if(isItemSlot(slotValue, (byte) 31)) {
                     ActorDef actorDef = getEntry(slotValue, (byte) 4);
                     TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                     ModelGroup actorModel = actorDef.buildWornModel(this.mode * -1245891173, overlay, 436463403);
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
     * Same as slot0ItemShowsSlot11B.
     */
    boolean slot0ItemShowsSlot11C() {
      if(this.isItemSlot(this.slotIds[0], (byte) 13)) {
         ActorDef actorDef = this.getEntry(this.slotIds[0], (byte) 4);
         return ActorLevel.LEVEL_11.level * -1452858941 != actorDef.hiddenSlot * 1125129175 && -1417048927 * actorDef.hiddenSlotAlt != ActorLevel.LEVEL_11.level * -1452858941;
      } else {
         return false;
      }
   }

    ModelGroup buildRenderableBase() {
      // Same steps as buildRenderable without the guard.
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -33).buildHeadModelAlt(null, (byte) 99);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isBodyPartSlot(slotValue, -1771129404)) {
               ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
               if(null != partDef && !partDef.isSlotsResolved((byte) -80)) {
                  loading = true;
               }
            }

            if(isItemSlot(slotValue, (byte) 35)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isHeadModelReady(this.mode * -1245891173, overlay, (byte) 18)) {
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
               if(isBodyPartSlot(slotValue, -1267593707)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  ModelGroup partModel = null;
                  if(partDef != null) {
                     partModel = partDef.buildSlotComposite(-812199522);
                  }

                  if(partModel != null) {
                     parts[count++] = partModel;
                  }
               }

               if(isItemSlot(slotValue, (byte) -17)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildHeadModel(this.mode * -1245891173, overlay, 1737579585);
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

    void reapplySlots() {
      // Same as refresh, without the exception wrapping.
      this.setSlots(this.defaultSlots, this.slotIds, this.frameIndexes, this.mode * -1245891173, 1334537547 * this.linkedId, (byte) -1);
   }

    void reapplySlotsAlt() {
      // Same as refresh, without the exception wrapping.
      this.setSlots(this.defaultSlots, this.slotIds, this.frameIndexes, this.mode * -1245891173, 1334537547 * this.linkedId, (byte) -1);
   }

   public int getCacheIdAlt() {
      // Same key rule and id allocation as getCacheId.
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

    ActorDef getEntryAlt(int slotValue) {
      // Same lookup as getEntry.
      ActorDef actorDef = ObjectLoader.loadActor(slotValue - 2048, (short) -21031);
      return actorDef;
   }

   public void setStateChecked(int defaultMode, int newMode) {
      // Same as setSlotState.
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
            if(this.slotIds[0] < 2048 || this.slot0ItemShowsSlot11(1997277050)) {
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
      // Same steps as buildRenderable without the guard.
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -67).buildHeadModelAlt(null, (byte) 4);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isBodyPartSlot(slotValue, 130009952)) {
               ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
               if(null != partDef && !partDef.isSlotsResolved((byte) -83)) {
                  loading = true;
               }
            }

            if(isItemSlot(slotValue, (byte) -4)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isHeadModelReady(this.mode * -1245891173, overlay, (byte) 31)) {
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
               if(isBodyPartSlot(slotValue, -310017654)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  ModelGroup partModel = null;
                  if(partDef != null) {
                     partModel = partDef.buildSlotComposite(-700221166);
                  }

                  if(partModel != null) {
                     parts[count++] = partModel;
                  }
               }

               if(isItemSlot(slotValue, (byte) -6)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildHeadModel(this.mode * -1245891173, overlay, 309236146);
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

   public void applyModeFourth(int newMode) {
      // Same as applyMode.
      if(this.mode * -1245891173 != newMode) {
         this.setSlots((int[])null, (int[])null, this.frameIndexes, newMode, -1, (byte) -1);
      }
   }

   public int getCacheIdBase() {
      // Same key rule and id allocation as getCacheId.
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

   public void setFrameValue(int group, int index) {
      // Same as setFrame.
      this.frameIndexes[group] = index;
      this.refresh(-1136000403);
   }

   public void setFrameValueAlt(int group, int index) {
      // Same as setFrame.
      this.frameIndexes[group] = index;
      this.refresh(-1029226401);
   }

    ActorDef getEntryCached(int slotValue) {
      // Same lookup as getEntry.
      ActorDef actorDef = ObjectLoader.loadActor(slotValue - 2048, (short) -4678);
      return actorDef;
   }

   public void linkSlot(int actorId) {
      // Same as loadLinkedSlot without the guard. A hidden slot whose read value is -1 is left
      // alone.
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
      // Same steps as buildRenderable without the guard.
      if(-1 != this.linkedId * 1334537547) {
         return FadeOutTask.loadObjectDef(1334537547 * this.linkedId, (byte) -66).buildHeadModelAlt(null, (byte) 31);
      } else {
         boolean loading = false;

         int slotValue;
         for(int slot = 0; slot < 12; ++slot) {
            slotValue = this.slotIds[slot];
            if(isBodyPartSlot(slotValue, -772146590)) {
               ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
               if(null != partDef && !partDef.isSlotsResolved((byte) -120)) {
                  loading = true;
               }
            }

            if(isItemSlot(slotValue, (byte) -16)) {
               TileFlags overlay = null == this.overlays?null:this.overlays[slot];
               if(!getEntry(slotValue, (byte) 4).isHeadModelReady(this.mode * -1245891173, overlay, (byte) 86)) {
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
               if(isBodyPartSlot(slotValue, -932065748)) {
                  ModelDefinition partDef = getBodyPartDef(slotValue, (byte) 0);
                  ModelGroup partModel = null;
                  if(partDef != null) {
                     partModel = partDef.buildSlotComposite(-1099892739);
                  }

                  if(partModel != null) {
                     parts[count++] = partModel;
                  }
               }

               if(isItemSlot(slotValue, (byte) 21)) {
                  TileFlags overlay = null == this.overlays?null:this.overlays[slot];
                  ModelGroup actorModel = getEntry(slotValue, (byte) 4).buildHeadModel(this.mode * -1245891173, overlay, 158669315);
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

   public void linkSlotAlt(int actorId) {
      // Same as linkSlot.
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
     * Body-part-range test, 256 to 2047, the same as isBodyPartSlot without the guard.
     */
    boolean isBodyPartSlotAlt(int slotValue) {
      return slotValue >= 256 && slotValue < 2048;
   }

   public static SlotKind[] getSlotTypes(byte guard) {
      try {
         // Builds a new three-element array on every call, in the order NONE, SMALL, LARGE.
         return new SlotKind[]{SlotKind.NONE, SlotKind.SMALL, SlotKind.LARGE};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ny.ay(" + ')');
      }
   }

    ModelDefinition getBodyPartDefAlt(int value) {
      // Looks in the cache first and then goes through secondaryResolver, in the same shape as
      // getBodyPartDef.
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

    ModelDefinition getBodyPartDefB(int value) {
      // Looks in the cache first and then goes through secondaryResolver, in the same shape as
      // getBodyPartDef.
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

    int[] buildSlotMapThird(int mode) {
      // Same lowest-id scan as buildSlotMapAlt.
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
     * Same as getBodyPartDef, without the guard.
     */
    ModelDefinition getBodyPartDefC(int slotValue) {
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
     * Item-range test, 2048 and up, the same as isItemSlot without the guard.
     */
    boolean isItemSlotC(int slotValue) {
      return slotValue >= 2048;
   }

   public void setFrameAlt(int group, int index) {
      // Same as setFrame.
      this.frameIndexes[group] = index;
      this.refresh(868832153);
   }

   /**
    * Same as cycleSlot. guard must be above -599201185; with a smaller value, some checks return
    * without any change and others throw.
    */
   public void findNextSlot(int part, boolean next, int guard) {
      try {
         // With a guard of -599201185 or less, this throws before any work if the part-to-slot
         // table has not been built yet.
         if(null == ShapeKind.table && guard <= -599201185) {
            throw new IllegalStateException();
         }

         int id = this.slotIds[partSlot(part)];
         if(0 != id) {
            // Steps from the definition id, the slot value minus 256, as cycleSlot does.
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

                        // Stores the pick, rehashes through updateHash and returns. Apart from the
                        // guard exits, this is the only way out of the loop.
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
      // Same as linkSlot.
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

    int offsetSlotB(int overrideValue) {
      // Same mapping as encodeSlot: override 600 becomes 2136.
      return overrideValue - 512 + 2048;
   }

   /**
    * True for 7 through 13 inclusive. For any code other than 7, guard must be 180 or this throws
    * IllegalStateException.
    */
   final static boolean isSpecialSize(int code, short guard) {
      try {
         // Examples with guard 180: codes 7, 8 and 10 give true, and code 14 gives false. Code 7
         // returns before any guard check, so it is true for any guard.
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
      // Same as setSlotState, except that the part-to-slot table is built inline in three places
      // instead of through partSlot.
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

               // Same mapping partSlot would give, read straight from the shared table.
               int slot = ShapeKind.table[part];
               if(this.slotIds[slot] > 0 && this.slotIds[slot] < 2048) {
                  this.slotIds[slot] = this.defaultSlots[slot];
               }
            }
         } else {
            // Same marker rule as setSlotState. The guard passed is above the limit of
            // slot0ItemShowsSlot11, so that call does not throw.
            if(this.slotIds[0] < 2048 || this.slot0ItemShowsSlot11(2017267602)) {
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

                        // slots aliases this.slotIds, so the pick lands in the live array.
                        slots[ShapeKind.table[part]] = id + 256;
                        break;
                     }
                  }
               }
            }
         }
      }

      // Runs whether or not the mode changed, so the look is always rehashed.
      this.refresh(1106736469);
   }
}
