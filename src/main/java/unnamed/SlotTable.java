package unnamed;

/**
 * Tables of slot ids and counts, keyed by var0 in a shared cache. An id of -1 with count 0 marks
 * an empty slot.
 */
public class SlotTable extends BaseRegion {
   static NodeHashTable cache = new NodeHashTable(32);
   int[] ids;
   int[] counts;
   public static final int DEFAULT_SIZE = 19;

   static int getValue(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (null == var2) {
         return -1;
      } else {
         // Both a missing table and an out-of-range index read as -1, the empty id.
         return var1 >= 0 && var1 < var2.ids.length ? var2.ids[var1] : -1;
      }
   }

   SlotTable() {
      super();

      try {
         this.ids = new int[]{-1};
         this.counts = new int[]{0};
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "do.<init>(" + ')');
      }
   }

   static void clearSlot(int var0) {
      SlotTable var1 = (SlotTable)cache.findNode(var0);
      if (var1 != null) {
         // Removes the whole table, so later reads return the empty defaults.
         var1.unlink();
      }
   }

   static int getValueAlt(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (null == var2) {
         return -1;
      } else {
         return var1 >= 0 && var1 < var2.ids.length ? var2.ids[var1] : -1;
      }
   }

   static void resetSlot(int var0) {
      SlotTable var1 = (SlotTable)cache.findNode(var0);
      if (var1 == null) {
      } else {
         // Keeps the table and its length but blanks every slot.
         for(int var2 = 0; var2 < var1.ids.length; ++var2) {
            var1.ids[var2] = -1;
            var1.counts[var2] = 0;
         }

      }
   }

   static int getCount(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (var2 == null) {
         return 0;
      } else {
         return var1 >= 0 && var1 < var2.counts.length ? var2.counts[var1] : 0;
      }
   }

   static int getCountAlt(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (var2 == null) {
         return 0;
      } else {
         return var1 >= 0 && var1 < var2.counts.length ? var2.counts[var1] : 0;
      }
   }

   static int sumCount(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (var2 == null) {
         return 0;
      } else {
         // -1 marks empty slots, so it is never summed.
         if (-1 == var1) {
            return 0;
         }

         int var3 = 0;

         // Counts of every slot holding this id are added, so duplicate ids accumulate.
         for(int var4 = 0; var4 < var2.counts.length; ++var4) {
            if (var1 == var2.ids[var4]) {
               var3 += var2.counts[var4];
            }
         }

         return var3;
      }
   }

   static int sumCountAlt(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (var2 == null) {
         return 0;
      } else {
         if (-1 == var1) {
            return 0;
         }

         int var3 = 0;

         for(int var4 = 0; var4 < var2.counts.length; ++var4) {
            if (var1 == var2.ids[var4]) {
               var3 += var2.counts[var4];
            }
         }

         return var3;
      }
   }

   static void setEntry(int var0, int var1, int var2, int var3) {
      SlotTable var4 = (SlotTable)cache.findNode(var0);
      // Writing creates the table on first use. Reads never create one.
      if (var4 == null) {
         var4 = new SlotTable();
         cache.addNode(var4, var0);
      }

      // Grows both arrays to var1 + 1 together, keeping them the same length. A negative var1
      // throws on the write below.
      if (var4.ids.length <= var1) {
         int[] var5 = new int[var1 + 1];
         int[] var6 = new int[var1 + 1];

         for(int var7 = 0; var7 < var4.ids.length; ++var7) {
            var5[var7] = var4.ids[var7];
            var6[var7] = var4.counts[var7];
         }

         // Only the gap is blanked, since slot var1 is written next. Growing length 1 to var1 = 3
         // gives length 4 with slots 1 and 2 empty.
         for(int var8 = var4.ids.length; var8 < var1; ++var8) {
            var5[var8] = -1;
            var6[var8] = 0;
         }

         var4.ids = var5;
         var4.counts = var6;
      }

      var4.ids[var1] = var2;
      var4.counts[var1] = var3;
   }

   static void setEntryAlt(int var0, int var1, int var2, int var3) {
      SlotTable var4 = (SlotTable)cache.findNode(var0);
      if (var4 == null) {
         var4 = new SlotTable();
         cache.addNode(var4, var0);
      }

      if (var4.ids.length <= var1) {
         int[] var5 = new int[var1 + 1];
         int[] var6 = new int[var1 + 1];

         for(int var7 = 0; var7 < var4.ids.length; ++var7) {
            var5[var7] = var4.ids[var7];
            var6[var7] = var4.counts[var7];
         }

         for(int var8 = var4.ids.length; var8 < var1; ++var8) {
            var5[var8] = -1;
            var6[var8] = 0;
         }

         var4.ids = var5;
         var4.counts = var6;
      }

      var4.ids[var1] = var2;
      var4.counts[var1] = var3;
   }

   static void reset() {
      // Drops every table at once. References taken before this point keep the old cache.
      cache = new NodeHashTable(32);
   }

   static void clearEntry(int var0) {
      SlotTable var1 = (SlotTable)cache.findNode(var0);
      if (var1 != null) {
         var1.unlink();
      }
   }

   static void clearEntryAlt(int var0) {
      SlotTable var1 = (SlotTable)cache.findNode(var0);
      if (var1 != null) {
         var1.unlink();
      }
   }

   static int countMatches(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (var2 == null) {
         return 0;
      } else {
         if (-1 == var1) {
            return 0;
         }

         int var3 = 0;

         for(int var4 = 0; var4 < var2.counts.length; ++var4) {
            if (var1 == var2.ids[var4]) {
               var3 += var2.counts[var4];
            }
         }

         return var3;
      }
   }

   static int getValueSafe(int var0, int var1) {
      SlotTable var2 = (SlotTable)cache.findNode(var0);
      if (null == var2) {
         return -1;
      } else {
         return var1 >= 0 && var1 < var2.ids.length ? var2.ids[var1] : -1;
      }
   }

   static void resetAll() {
      cache = new NodeHashTable(32);
   }

   public static StringDefinition loadFile(int var0, int var1) {
      try {
         // Instances are cached by id, so each file is decoded at most once.
         StringDefinition var2 = (StringDefinition)StringDefinition.instanceCache.getNodeA(var0);
         if (null != var2) {
            if (var1 >= 709438628) {
               throw new IllegalStateException();
            } else {
               return var2;
            }
         } else {
            byte[] var3 = StringDefinition.archive.readFile(34, var0, (byte)0);
            var2 = new StringDefinition();
            // With no data for the id, an undecoded default is still reset and cached, so the
            // archive is not asked again.
            if (null != var3) {
               if (var1 >= 709438628) {
                  throw new IllegalStateException();
               } else {
                  var2.decode(new ByteStream(var3), (byte)5);
               }
            }

            var2.reset(1529643123);
            StringDefinition.instanceCache.putNodeA(var2, var0);
            return var2;
         }
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "do.ay(" + ')');
      }
   }

   static long packKey(int var0, int var1, int var2, int var3) {
      try {
         // Shifts are done in int before widening, and nothing is masked. For example, var2 = 1,
         // var0 = 2, var1 = 3 gives 65536 + 512 + 3 = 66051. Values wider than 8 bits overlap the
         // next field.
         return var2 << 16 | var0 << 8 | var1;
      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "do.ay(" + ')');
      }
   }

   static CacheEntry2 resolveParent(CacheEntry2 var0, int var1) {
      try {
         CacheEntry2 var2 = ComparableOption.nextEntity(var0, (short)7849);
         // Falls back to var0.ev when no next entity is found.
         if (null == var2) {
            if (var1 <= 1984445586) {
               throw new IllegalStateException();
            }

            var2 = var0.ev;
         }

         return var2;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "do.mh(" + ')');
      }
   }
}
