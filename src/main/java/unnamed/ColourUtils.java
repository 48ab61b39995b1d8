/*
 * Holds two static helpers: an HSL to packed RGB conversion, and a synchronized take from the
 * PooledItem pool. The class cannot be instantiated, because its constructor always throws.
 */
package unnamed;

public class ColourUtils {
    static final int upperLimit = 87;
    static final int lowerLimit = 5;
    
    ColourUtils() throws Throwable
    {
        try
        {
            // Error is not a RuntimeException, so the catch below does not wrap it and
            // construction always fails.
            throw new Error();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lp.<init>(" + ')');
        }
    }
    
    public static final int hslToRgb(double hue, double saturation, double lightness)
    {
        double r = lightness;
        double g = lightness;
        double b = lightness;
        
        // Zero saturation skips this block, leaving r, g and b all equal to lightness, which is a
        // grey.
        if (0.0 != saturation) {
            double intermediateA;
            if (lightness < 0.5) {
                intermediateA = lightness * (1.0 + saturation);
            } else {
                intermediateA = lightness + saturation - lightness * saturation;
            }
            
            double intermediateB = lightness * 2.0 - intermediateA;
            // Each channel samples the same hue curve at a shifted hue: +1/3 for red, 0 for green
            // and -1/3 for blue, each wrapped back into 0..1.
            double tmpR = hue + 0.3333333333333333;
            if (tmpR > 1.0) {
                --tmpR;
            }
            
            double tmpG = hue;
            double tmpB = hue - 0.3333333333333333;
            if (tmpB < 0.0) {
                ++tmpB;
            }
            
            if (6.0 * tmpR < 1.0) {
                r = tmpR * (6.0 * (intermediateA - intermediateB)) + intermediateB;
            } else if (tmpR * 2.0 < 1.0) {
                r = intermediateA;
            } else if (tmpR * 3.0 < 2.0) {
                r = (0.6666666666666666 - tmpR) * (intermediateA - intermediateB) * 6.0 + intermediateB;
            } else {
                r = intermediateB;
            }
            
            if (6.0 * tmpG < 1.0) {
                g = 6.0 * (intermediateA - intermediateB) * tmpG + intermediateB;
            } else if (tmpG * 2.0 < 1.0) {
                g = intermediateA;
            } else if (tmpG * 3.0 < 2.0) {
                g = intermediateB + (intermediateA - intermediateB) * (0.6666666666666666 - tmpG) * 6.0;
            } else {
                g = intermediateB;
            }
            
            if (6.0 * tmpB < 1.0) {
                b = intermediateB + tmpB * (6.0 * (intermediateA - intermediateB));
            } else if (2.0 * tmpB < 1.0) {
                b = intermediateA;
            } else if (tmpB * 3.0 < 2.0) {
                b = 6.0 * ((intermediateA - intermediateB) * (0.6666666666666666 - tmpB)) + intermediateB;
            } else {
                b = intermediateB;
            }
        }
        
        // Each channel, in the range 0..1, is scaled by 256 and packed with red from bit 16, green
        // from bit 8 and blue in the low bits. For example, hue 0, saturation 1 and lightness 0.25
        // give intermediateA 0.5 and intermediateB 0, so red is 0.5, which becomes 128, and green
        // and blue are 0, packing to 0x800000.
        return ((int) (256.0 * g) << 8) + ((int) (b * 256.0) + ((int) (256.0 * r) << 16));
    }
    
    static PooledItem acquire(int dummy)
    {
        try
        {
            // Every read and write of poolSize and pool below happens while holding the pool lock.
            synchronized (PooledItem.pool) {
                if (-311402611 * PooledItem.poolSize == 0) {
                    // An empty pool yields a fresh item, unless dummy is at or below -993555969,
                    // in which case the call throws.
                    if (dummy <= -993555969) {
                        throw new IllegalStateException();
                    } else {
                        return new PooledItem();
                    }
                } else {
                    // poolSize is updated first; the slot indexed by the updated decoded size is
                    // then reset and returned.
                    PooledItem.pool[(PooledItem.poolSize -= -1109132475) * -311402611].reset((byte) 1);
                    return PooledItem.pool[-311402611 * PooledItem.poolSize];
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lp.ay(" + ')');
        }
    }
}
