package unnamed;

import java.util.Comparator;

/**
 * Orders Bounds2 values through their compareKeys method, and the reversed flag chooses which
 * argument is compared against which. compare and compareObjects both go through compareOriented
 * with guards that never equal its throwing value.
 */
public class ReverseComparator implements Comparator {
   final boolean reversed;

   /**
    * Object identity equality, so two comparators with the same flag are still unequal; equalsBase
    * and equalsObject behave the same.
    */
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vz.equals(" + ')');
      }
   }

   /**
    * When reversed is true, guard must not be -1242030176, or this throws.
    */
   int compareOriented(Bounds2 first, Bounds2 second, int guard) {
      try {
         int result;
         // With reversed set, the result is first.compareKeys(second); without it the arguments
         // swap, which inverts the order that compareKeys gives.
         if(this.reversed) {
            if(guard == -1242030176) {
               throw new IllegalStateException();
            }

            result = first.compareKeys(second, 1790084905);
         } else {
            result = second.compareKeys(first, 2058200457);
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vz.ay(" + ')');
      }
   }

   /**
    * Same choice of order as compareOriented, without the guard check or the wrapping.
    */
   int compareDirect(Bounds2 first, Bounds2 second) {
      return this.reversed?first.compareKeys(second, 1483731639):second.compareKeys(first, 1713452088);
   }

   public int compare(Object first, Object second) {
      try {
         return this.compareOriented((Bounds2) first, (Bounds2) second, -1279298974);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vz.compare(" + ')');
      }
   }

   public int compareObjects(Object first, Object second) {
      return this.compareOriented((Bounds2)first, (Bounds2)second, 253735427);
   }

   public boolean equalsBase(Object other) {
      return super.equals(other);
   }

   public boolean equalsObject(Object other) {
      return super.equals(other);
   }

   public ReverseComparator(boolean reversed) {
      try {
         this.reversed = reversed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vz.<init>(" + ')');
      }
   }
}
