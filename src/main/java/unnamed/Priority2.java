/*
 * Seventeen fixed priority constants each pair a code from 0 to 16 with a slot and two flags, and
 * getCode exposes the code through the Encodable interface. formatSigned turns an int into text,
 * adding a plus sign when asked to show the sign of a non-negative value. createPlacement builds a
 * custom CacheEntry2 placed and sized as fractions of its parent.
 */
package unnamed;

public class Priority2 implements Encodable {

   /**
    * All three value methods return a new array of the same seventeen constants in the same order,
    * which is not code order, so look constants up by getCode rather than by position.
    */
   public static Priority2[] valuesSnapshot() {
      return new Priority2[]{KIND_14_OF_PRIORITY, KIND_16_OF_PRIORITY, KIND_10_OF_PRIORITY, KIND_0_OF_PRIORITY, KIND_15_OF_PRIORITY, KIND_8_OF_PRIORITY, KIND_7_OF_PRIORITY, KIND_13_OF_PRIORITY, KIND_5_OF_PRIORITY, KIND_9_OF_PRIORITY, KIND_4_OF_PRIORITY, KIND_6_OF_PRIORITY, KIND_3_OF_PRIORITY, KIND_1_OF_PRIORITY, KIND_12_OF_PRIORITY, KIND_2_OF_PRIORITY, KIND_11_OF_PRIORITY};
   }

   public static Priority2[] valuesClone() {
      Priority2[] values = new Priority2[]{KIND_14_OF_PRIORITY, KIND_16_OF_PRIORITY, KIND_10_OF_PRIORITY, KIND_0_OF_PRIORITY, KIND_15_OF_PRIORITY, KIND_8_OF_PRIORITY, KIND_7_OF_PRIORITY, KIND_13_OF_PRIORITY, KIND_5_OF_PRIORITY, KIND_9_OF_PRIORITY, KIND_4_OF_PRIORITY, KIND_6_OF_PRIORITY, KIND_3_OF_PRIORITY, KIND_1_OF_PRIORITY, KIND_12_OF_PRIORITY, KIND_2_OF_PRIORITY, KIND_11_OF_PRIORITY};
      return values;
   }

   public static Priority2[] allValues() {
      return new Priority2[]{KIND_14_OF_PRIORITY, KIND_16_OF_PRIORITY, KIND_10_OF_PRIORITY, KIND_0_OF_PRIORITY, KIND_15_OF_PRIORITY, KIND_8_OF_PRIORITY, KIND_7_OF_PRIORITY, KIND_13_OF_PRIORITY, KIND_5_OF_PRIORITY, KIND_9_OF_PRIORITY, KIND_4_OF_PRIORITY, KIND_6_OF_PRIORITY, KIND_3_OF_PRIORITY, KIND_1_OF_PRIORITY, KIND_12_OF_PRIORITY, KIND_2_OF_PRIORITY, KIND_11_OF_PRIORITY};
   }

   /**
    * Returns the same value as getCode; the guard byte plays no part in the result.
    */
   @Override
   public int getCodeFor(byte guard) {
      try {
         return this.code * -143799401;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "od.ah(" + ')');
      }
   }

   @Override
   public int getCode() {
      return this.code * -143799401;
   }

   /**
    * code and slot are stored multiplied by fixed constants; getCode reads code back with its
    * paired multiplier.
    */
   Priority2(int code, int slot, boolean flag, boolean isEnabled, boolean isVisible) {
      try {
         this.code = -551984089 * code;
         this.slot = slot * -2053218059;
         this.isEnabled = isEnabled;
         this.isVisible = isVisible;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "od.<init>(" + ')');
      }
   }

   /**
    * Only signed true with a non-negative value takes the custom path; a negative value or signed
    * false falls through to Integer.toString. guard must exceed 420476925, or the signed path
    * throws.
    */
   public static String formatSigned(int value, boolean signed, int guard) {
      try {
         if(signed) {
            if(guard <= 420476925) {
               throw new IllegalStateException();
            }

            if(value >= 0) {
               int remaining = value;
               if(signed && remaining >= 0) {
                  // digitCount starts at 2 for the plus sign and the first digit, and each further
                  // division by 10 adds one, e.g. 305 gives rest 30, then 3, then 0, so digitCount
                  // is 4 and the result is "+305"; 0 gives "+0".
                  int digitCount = 2;

                  for(int rest = remaining / 10; 0 != rest; ++digitCount) {
                     if(guard <= 420476925) {
                        throw new IllegalStateException();
                     }

                     rest /= 10;
                  }

                  char[] chars = new char[digitCount];
                  // Slot 0 holds the plus sign (character code 43).
                  chars[0] = 43;

                  // Writes the digits from the right, behind the leading '+'
                  for(int position = digitCount - 1; position > 0; --position) {
                     if(guard <= 420476925) {
                        throw new IllegalStateException();
                     }

                     int digit = remaining % 10;
                     remaining /= 10;
                     if(digit >= 10) {
                        if(guard <= 420476925) {
                           throw new IllegalStateException();
                        }

                        chars[position] = (char)(digit + 87);
                     } else {
                        chars[position] = (char)('0' + digit);
                     }
                  }

                  return new String(chars);
               }

               if(guard <= 420476925) {
                  throw new IllegalStateException();
               }

               return Integer.toString(remaining, 10);
            }

            if(guard <= 420476925) {
               throw new IllegalStateException();
            }
         }

         return Integer.toString(value);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "od.ae(" + ')');
      }
   }

   /**
    * Builds a custom entry under parent: parent's id becomes parentId, variant becomes childIndex,
    * and the four clip values become the alignment and size modes. scales[0..3] are fractions of
    * the parent's width and height for x, y, width and height, e.g. scales[0] 0.25 of a width of
    * 400 gives x 100. The int cast truncates toward zero, and scales must hold at least four
    * values.
    */
   static CacheEntry2 createPlacement(int kind, CacheEntry2 parent, int variant, int clipX, int clipY, int clipWidth, int clipHeight, float[] scales, int guard) {
      try {
         CacheEntry2 entry = new CacheEntry2();
         entry.type = -1527000181 * kind;
         entry.parentId = -1018098717 * parent.id;
         entry.childIndex = -2087946885 * variant;
         entry.isCustom = true;
         entry.xAlignment = clipX * -1811080083;
         entry.yAlignment = clipY * -1430085051;
         entry.widthMode = clipWidth * -1334958937;
         entry.heightMode = clipHeight * 1874052907;
         entry.rawX = (int)(scales[0] * (parent.width * 238570419)) * 138555803;
         entry.rawY = (int)(scales[1] * (parent.height * -1528330031)) * -1158291755;
         entry.rawWidth = (int)(scales[2] * (parent.width * 238570419)) * 1096085261;
         entry.rawHeight = 1364948773 * (int)(scales[3] * (parent.height * -1528330031));
         return entry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "od.bf(" + ')');
      }
   }

   static final int DEFAULT_CAPACITY = 56;
   final int code;
   public final int slot;
   public final boolean isVisible;
   public final boolean isEnabled;
   /**
    * Only KIND_1 and KIND_2 are enabled, only KIND_2 is not visible, and only KIND_0 uses slot -1.
    */
   static final Priority2 KIND_12_OF_PRIORITY = new Priority2(12, 46, false, false, true);
   static final Priority2 KIND_11_OF_PRIORITY = new Priority2(11, 45, false, false, true);
   static final Priority2 KIND_2_OF_PRIORITY = new Priority2(2, 1, true, true, false);
   static final Priority2 KIND_13_OF_PRIORITY = new Priority2(13, 47, false, false, true);
   static final Priority2 KIND_5_OF_PRIORITY = new Priority2(5, 10, false, false, true);
   static final Priority2 KIND_3_OF_PRIORITY = new Priority2(3, 2, false, false, true);
   static final Priority2 KIND_10_OF_PRIORITY = new Priority2(10, 44, false, false, true);
   static final Priority2 KIND_4_OF_PRIORITY = new Priority2(4, 3, false, false, true);
   static final Priority2 KIND_1_OF_PRIORITY = new Priority2(1, 0, true, true, true);
   static final Priority2 KIND_9_OF_PRIORITY = new Priority2(9, 43, false, false, true);
   static final Priority2 KIND_15_OF_PRIORITY = new Priority2(15, 49, false, false, true);
   static final Priority2 KIND_14_OF_PRIORITY = new Priority2(14, 48, false, false, true);
   static final Priority2 KIND_0_OF_PRIORITY = new Priority2(0, -1, true, false, true);
   static final Priority2 KIND_7_OF_PRIORITY = new Priority2(7, 41, false, false, true);
   static final Priority2 KIND_6_OF_PRIORITY = new Priority2(6, 22, false, false, true);
   static final Priority2 KIND_16_OF_PRIORITY = new Priority2(16, 52, false, false, true);
   static final Priority2 KIND_8_OF_PRIORITY = new Priority2(8, 42, false, false, true);
}
