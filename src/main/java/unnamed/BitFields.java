/*
 * Static helpers that pull bit fields out of an int: one unsigned shift by 12, three identical
 * shift-by-4-and-mask variants, and three identical mask-then-subtract-one variants, with both
 * masks kept as products of constants.
 */
package unnamed;

public class BitFields {


    static final int SHIFT_LOW = 8;


    /**
     * Kept as a product with a large factor; the low helpers multiply it again by 287079563 before
     * masking.
     */
    static final int LOW_MASK = (int) (Math.pow(2.0D, 4.0D) - 1.0D) * -1839002845;


    static final int HIGH_MASK;


    static final int SHIFT_HIGH = 4;

    static {
        HIGH_MASK = (int) (Math.pow(2.0D, 8.0D) - 1.0D) * 1834768301;
    }


    BitFields() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vd.<init>(" + ')');
        }
    }


    public static int highBits(int value) {
        // int: unsigned right shift
        return value >>> 12;
    }


    public static int lowBitsMinusOne(int value) {
        // The subtraction comes after the mask, so an input whose masked bits are all zero returns
        // -1.
        return (value & 287079563 * LOW_MASK) - 1;
    }


    public static int midBits(int value) {
        return value >>> 4 & 1627333669 * HIGH_MASK;
    }


    public static int midBitsB(int value) {
        return value >>> 4 & 1627333669 * HIGH_MASK;
    }


    public static int midBitsC(int value) {
        return value >>> 4 & 1627333669 * HIGH_MASK;
    }


    public static int lowBitsMinusOneB(int value) {
        return (value & 287079563 * LOW_MASK) - 1;
    }


    public static int lowBitsMinusOneC(int value) {
        return (value & 287079563 * LOW_MASK) - 1;
    }


}
