/*
 * Overlays integer values on a Keyed source: values written by key are kept in a lazily created
 * map, and each lookup returns the stored value for that key if one exists, otherwise asks the
 * source. insertAt and setAt both add or replace, and the four lookup methods differ only in the
 * number they pass to the source. The three iterate methods and iterator return the stored
 * overrides only, never the source's values.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IntValueCache implements IntIndexedList {
   /**
    * Backing lookup used whenever a key has no stored override; set once in the constructor.
    */
   final Keyed source;
   /**
    * Key to TaggedValue; stays null until the first write, so every read checks for null before
    * using it.
    */
   Map entries;
   static final int DEFAULT_VALUE = 0;

   @Override
   public void insertAt(int key, Object value) {
      if (null == this.entries) {
         this.entries = new HashMap();
         this.entries.put(key, new TaggedValue(key, value));
      } else {
         TaggedValue entry = (TaggedValue)this.entries.get(key);
         if (null == entry) {
            this.entries.put(key, new TaggedValue(key, value));
         } else {
            entry.value = value;
         }
      }
   }

   @Override
   public Iterator iterator() {
      try {
         // With no writes yet, an empty iterator is returned without creating the map.
         if (this.entries == null) {
            return Collections.emptyList().iterator();
         } else {
            return this.entries.values().iterator();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "up.iterator(" + ')');
      }
   }

   @Override
   public int indexOf(int key, int guard) {
      try {
         if (null != this.entries) {
            // At or above this guard value the call throws; below it the guard does not change the
            // lookup.
            if (guard >= 1201509540) {
               throw new IllegalStateException();
            }

            TaggedValue entry = (TaggedValue)this.entries.get(key);
            if (entry != null) {
               if (guard >= 1201509540) {
                  throw new IllegalStateException();
               }

               // Stored values must be non-null Integers, since anything else fails the cast or
               // the unboxing here.
               return (Integer)entry.value;
            }
         }

         // Fall back to the backing source when no override is stored.
         return (Integer)this.source.lookupValueChecked(key, -2107940388);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "up.ay(" + ')');
      }
   }

   public IntValueCache(Keyed source) {
      try {
         this.source = source;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "up.<init>(" + ')');
      }
   }

   /**
    * Same result as iterator() but without the exception wrapping; iterateValues and iterateAll
    * below behave identically.
    */
   public Iterator iterateEntries() {
      return (Iterator)(this.entries == null ? Collections.emptyList().iterator() : this.entries.values().iterator());
   }

   public Iterator iterateValues() {
      return (Iterator)(this.entries == null ? Collections.emptyList().iterator() : this.entries.values().iterator());
   }

   public Iterator iterateAll() {
      return (Iterator)(this.entries == null ? Collections.emptyList().iterator() : this.entries.values().iterator());
   }

   @Override
   public int lengthOf(int key) {
      if (null != this.entries) {
         TaggedValue entry = (TaggedValue)this.entries.get(key);
         if (entry != null) {
            return (Integer)entry.value;
         }
      }

      // Example: after insertAt(5, 7), lengthOf(5) returns 7 from the map, while lengthOf(6) falls
      // through to the source.
      return (Integer)this.source.lookupValueChecked(key, -238365455);
   }

   @Override
   public int capacityOf(int key) {
      if (null != this.entries) {
         TaggedValue entry = (TaggedValue)this.entries.get(key);
         if (entry != null) {
            return (Integer)entry.value;
         }
      }

      return (Integer)this.source.lookupValueChecked(key, -1976658798);
   }

   @Override
   public int countOf(int key) {
      if (null != this.entries) {
         TaggedValue entry = (TaggedValue)this.entries.get(key);
         if (entry != null) {
            return (Integer)entry.value;
         }
      }

      return (Integer)this.source.lookupValueChecked(key, 677408584);
   }

   @Override
   public void setAt(int key, Object value, int guard) {
      try {
         if (null == this.entries) {
            // The guard is checked only on paths that create a new entry; updating an existing
            // entry does not check it.
            if (guard <= -1713153379) {
               throw new IllegalStateException();
            }

            this.entries = new HashMap();
            this.entries.put(key, new TaggedValue(key, value));
         } else {
            TaggedValue entry = (TaggedValue)this.entries.get(key);
            if (null == entry) {
               if (guard <= -1713153379) {
                  throw new IllegalStateException();
               }

               this.entries.put(key, new TaggedValue(key, value));
            } else {
               entry.value = value;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "up.ah(" + ')');
      }
   }
}
