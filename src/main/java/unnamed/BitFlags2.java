/*
 * Declares single-bit int mask constants, two pairs of which share a value, and a static helper
 * that ORs a contiguous run of bits into an existing mask. The constructor always throws, so no
 * instance can be created.
 */
package unnamed;

public class BitFlags2 {
   public static final int FLAG_BIT_15 = 32768;
   public static final int FLAG_BIT_14 = 16384;
   public static final int FLAG_BIT_12 = 4096;
   public static final int FLAG_BIT_6 = 64;
   public static final int FLAG_BIT_5_ALT = 32;
   public static final int FLAG_BIT_8 = 256;
   public static final int FLAG_BIT_5 = 32;
   public static final int FLAG_BIT_4 = 16;
   public static final int FLAG_BIT_3 = 8;
   public static final int FLAG_BIT_1 = 2;
   public static final int FLAG_BIT_0 = 1;
   public static final int FLAG_BIT_14_ALT = 16384;

   /**
    * The thrown Error is not a RuntimeException, so the catch is bypassed and the Error reaches
    * the caller.
    */
   BitFlags2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.<init>(" + ')');
      }
   }

   // Sets the bits startBit..endBit (inclusive) in existingMask.
   public static int setBitRange(int existingMask, int startBit, int endBit, short unused) {
      try {
         // The count is inclusive: startBit 2 and endBit 4 give numBits 3, and that mask is
         // shifted up by 2 before the OR, so bits already set in existingMask stay set.
         int numBits = endBit - startBit + 1;
         int rangeMask = BitMath.lowMask(numBits, (byte)-89);
         return existingMask | rangeMask << startBit;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.ad(" + ')');
      }
   }

}
