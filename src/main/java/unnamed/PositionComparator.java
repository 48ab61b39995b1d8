/*
 * Orders ListEntry objects by comparing 38001761 times each entry's time field, via compareKeys
 * and several guard-free variants, and uses identity-based equality. compare routes through
 * compareKeys, whose guard matters only on a tie. A static helper also resets GameApplet's timing
 * state.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders ListEntry objects by their time expression, ascending. Any other argument type fails the
 * cast.
 */
final class PositionComparator implements Comparator {
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("py.equals(" + ')'));
      }
   }

   /**
    * Returns -1, 0 or 1 from the two products; a tie throws only when guard is 1806461195, and
    * compare and compareLoose pass other values, so their ties yield 0.
    */
   int compareKeys(ListEntry first, ListEntry second, int guard) {
      try {
         int result;
         if(38001761 * first.time < 38001761 * second.time) {
            result = -1;
         } else if(38001761 * second.time == first.time * 38001761) {
            if(guard == 1806461195) {
               throw new IllegalStateException();
            }

            result = 0;
         } else {
            result = 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("py.ay(" + ')'));
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareKeys((ListEntry)first, (ListEntry)second, 1702190653);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("py.compare(" + ')'));
      }
   }

   public int compareLoose(Object first, Object second) {
      return this.compareKeys((ListEntry)first, (ListEntry)second, 1378977068);
   }

   /**
    * identityEquals and identityMatches both defer to Object.equals, so only the same instance
    * counts as equal.
    */
   public boolean identityEquals(Object other) {
      return super.equals(other);
   }

   public boolean identityMatches(Object other) {
      return super.equals(other);
   }

   /**
    * compareFirst, compareSecond and compareFourth give the same result as compareKeys, without a
    * guard.
    */
   int compareFirst(ListEntry first, ListEntry second) {
      return 38001761 * first.time < 38001761 * second.time?-1:(38001761 * second.time == first.time * 38001761?0:1);
   }

   int compareSecond(ListEntry first, ListEntry second) {
      return 38001761 * first.time < 38001761 * second.time?-1:(38001761 * second.time == first.time * 38001761?0:1);
   }

   int compareThird(ListEntry first, ListEntry second) {
      return 38001761 * first.time < -136491844 * second.time?-1:(38001761 * second.time == first.time * 38001761?0:1);
   }

   int compareFourth(ListEntry first, ListEntry second) {
      return 38001761 * first.time < 38001761 * second.time?-1:(38001761 * second.time == first.time * 38001761?0:1);
   }

   /**
    * Restarts the frame pacer's deadline and clears both 32-slot timing arrays and the frame cycle
    * count (the same as GameApplet.resetTimers).
    */
   protected static final void resetBuffers(byte guard) {
      try {
         SpriteSetLoader.pool.onLayer(1922091569);

         int i;
         for(i = 0; i < 32; ++i) {
            GameApplet.frameTimes[i] = 0L;
         }

         for(i = 0; i < 32; ++i) {
            // Guard 7 throws after frameTimes is already zeroed, leaving pollTimes and frameCycles
            // untouched.
            if(guard == 7) {
               throw new IllegalStateException();
            }

            GameApplet.pollTimes[i] = 0L;
         }

         GameApplet.frameCycles = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("py.bb(" + ')'));
      }
   }
}
