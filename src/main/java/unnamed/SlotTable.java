/*
 * Keeps tables of ids with matching counts in one static NodeHashTable, keyed by table id. Static
 * helpers read, sum, write, unlink and rebuild these tables. Readers return -1 for an id and 0 for
 * a count when the table or slot is missing, so unset data reads like an empty slot. Writers
 * create a table on first use and grow both arrays together, keeping them the same length. The
 * class also holds a cached StringDefinition loader, a three-field key packer and a parent lookup.
 */
package unnamed;

/**
 * Tables of slot ids and counts, keyed by table id in a shared cache. An id of -1 with count 0 marks
 * an empty slot.
 */
public class SlotTable extends BaseRegion {
   /**
    * Shared by every static helper. reset and resetAll replace it, dropping all tables at once.
    */
   static NodeHashTable cache = new NodeHashTable(32);
   int[] ids;
   int[] counts;
   public static final int DEFAULT_SIZE = 19;

   /**
    * Returns -1 when the table is missing or the slot is outside 0..length-1. getValueAlt and
    * getValueSafe behave the same.
    */
   static int getValue(int tableId, int slot) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (null == table) {
         return -1;
      } else {
         return slot >= 0 && slot < table.ids.length ? table.ids[slot] : -1;
      }
   }

   /**
    * A new table starts with one empty slot, so its length is 1 until a write to a higher slot.
    */
   SlotTable() {
      super();

      try {
         this.ids = new int[]{-1};
         this.counts = new int[]{0};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "do.<init>(" + ')');
      }
   }

   /**
    * Unlinks the whole table, not one slot. Later reads give -1 and 0, and the next write starts a
    * fresh one-slot table.
    */
   static void clearSlot(int tableId) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table != null) {
         table.unlink();
      }
   }

   static int getValueAlt(int tableId, int slot) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (null == table) {
         return -1;
      } else {
         return slot >= 0 && slot < table.ids.length ? table.ids[slot] : -1;
      }
   }

   /**
    * Keeps the table and its length but blanks every slot. A missing table stays missing.
    */
   static void resetSlot(int tableId) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
      } else {
         for(int i = 0; i < table.ids.length; ++i) {
            table.ids[i] = -1;
            table.counts[i] = 0;
         }

      }
   }

   /**
    * Returns 0 for a missing table or an out-of-range slot. getCountAlt behaves the same.
    */
   static int getCount(int tableId, int slot) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
         return 0;
      } else {
         return slot >= 0 && slot < table.counts.length ? table.counts[slot] : 0;
      }
   }

   static int getCountAlt(int tableId, int slot) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
         return 0;
      } else {
         return slot >= 0 && slot < table.counts.length ? table.counts[slot] : 0;
      }
   }

   /**
    * Adds the counts of every slot holding id. ids [5, -1, 5] with counts [2, 0, 7] give 9 for id
    * 5. sumCountAlt and countMatches behave the same.
    */
   static int sumCount(int tableId, int id) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
         return 0;
      } else {
         // An id of -1 returns 0 straight away, so empty slots are never summed.
         if (-1 == id) {
            return 0;
         }

         int total = 0;

         for(int i = 0; i < table.counts.length; ++i) {
            if (id == table.ids[i]) {
               total += table.counts[i];
            }
         }

         return total;
      }
   }

   static int sumCountAlt(int tableId, int id) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
         return 0;
      } else {
         if (-1 == id) {
            return 0;
         }

         int total = 0;

         for(int i = 0; i < table.counts.length; ++i) {
            if (id == table.ids[i]) {
               total += table.counts[i];
            }
         }

         return total;
      }
   }

   /**
    * Creating the table here means a write to an unknown tableId never fails on lookup.
    */
   static void setEntry(int tableId, int slot, int id, int count) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
         table = new SlotTable();
         cache.addNode(table, tableId);
      }

      // Grows both arrays to slot + 1 together, keeping them the same length. A negative slot
      // throws on the write below.
      if (table.ids.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newCounts = new int[slot + 1];

         for(int i = 0; i < table.ids.length; ++i) {
            newIds[i] = table.ids[i];
            newCounts[i] = table.counts[i];
         }

         // Only the gap is blanked, since that slot is written next. Growing length 1 to slot = 3
         // gives length 4 with slots 1 and 2 empty.
         for(int j = table.ids.length; j < slot; ++j) {
            newIds[j] = -1;
            newCounts[j] = 0;
         }

         table.ids = newIds;
         table.counts = newCounts;
      }

      table.ids[slot] = id;
      table.counts[slot] = count;
   }

   /**
    * Identical to setEntry.
    */
   static void setEntryAlt(int tableId, int slot, int id, int count) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
         table = new SlotTable();
         cache.addNode(table, tableId);
      }

      if (table.ids.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newCounts = new int[slot + 1];

         for(int i = 0; i < table.ids.length; ++i) {
            newIds[i] = table.ids[i];
            newCounts[i] = table.counts[i];
         }

         for(int j = table.ids.length; j < slot; ++j) {
            newIds[j] = -1;
            newCounts[j] = 0;
         }

         table.ids = newIds;
         table.counts = newCounts;
      }

      table.ids[slot] = id;
      table.counts[slot] = count;
   }

   /**
    * Drops every table. Tables unlinked earlier are not reused.
    */
   static void reset() {
      cache = new NodeHashTable(32);
   }

   static void clearEntry(int tableId) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table != null) {
         table.unlink();
      }
   }

   static void clearEntryAlt(int tableId) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table != null) {
         table.unlink();
      }
   }

   static int countMatches(int tableId, int id) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (table == null) {
         return 0;
      } else {
         if (-1 == id) {
            return 0;
         }

         int total = 0;

         for(int i = 0; i < table.counts.length; ++i) {
            if (id == table.ids[i]) {
               total += table.counts[i];
            }
         }

         return total;
      }
   }

   static int getValueSafe(int tableId, int slot) {
      SlotTable table = (SlotTable)cache.findNode(tableId);
      if (null == table) {
         return -1;
      } else {
         return slot >= 0 && slot < table.ids.length ? table.ids[slot] : -1;
      }
   }

   static void resetAll() {
      cache = new NodeHashTable(32);
   }

   /**
    * Returns the cached definition for id, or builds one. Archive data is decoded only when the
    * read returns bytes. reset runs either way, so an absent file still yields a cached default. A
    * guard of 709438628 or more throws.
    */
   public static StringDefinition loadFile(int id, int guard) {
      try {
         StringDefinition definition = (StringDefinition)StringDefinition.instanceCache.getNodeA(id);
         if (null != definition) {
            if (guard >= 709438628) {
               throw new IllegalStateException();
            } else {
               return definition;
            }
         } else {
            byte[] data = StringDefinition.archive.readFile(34, id, (byte)0);
            definition = new StringDefinition();
            if (null != data) {
               if (guard >= 709438628) {
                  throw new IllegalStateException();
               } else {
                  definition.decode(new ByteStream(data), (byte)5);
               }
            }

            definition.reset(1529643123);
            StringDefinition.instanceCache.putNodeA(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "do.ay(" + ')');
      }
   }

   /**
    * unused plays no part in the key.
    */
   static long packKey(int middle, int low, int high, int unused) {
      try {
         // Shifts are done in int before widening, and nothing is masked. For example, high = 1,
         // middle = 2, low = 3 gives 65536 + 512 + 3 = 66051. Values wider than 8 bits overlap the
         // next field.
         return high << 16 | middle << 8 | low;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "do.ay(" + ')');
      }
   }

   static CacheEntry2 resolveParent(CacheEntry2 entry, int guard) {
      try {
         CacheEntry2 result = ComparableOption.nextEntity(entry, (short)7849);
         // Falls back to entry.fallbackParent when no next entity is found.
         if (null == result) {
            // A guard of 1984445586 or less throws here instead of falling back.
            if (guard <= 1984445586) {
               throw new IllegalStateException();
            }

            result = entry.fallbackParent;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "do.mh(" + ')');
      }
   }
}
