/*
 * Holds a set of stateless unit constants that differ only by identity, plus an integer power
 * helper. The power routine multiplies in int arithmetic, so large results wrap silently instead
 * of failing.
 */
package unnamed;

public class DateUnit
{
    public static final String DATE_INVALID_MESSAGE = "Date not valid.";
    
    /**
     * Each constant is a separate instance with no fields, so callers can only tell them apart by
     * reference comparison.
     */
    static final DateUnit DAY_OF_WEEK = new DateUnit();
    static final DateUnit SECOND = new DateUnit();
    static final DateUnit HOUR = new DateUnit();
    static final DateUnit MINUTE = new DateUnit();
    static final DateUnit YEAR = new DateUnit();
    static final DateUnit MILLIS = new DateUnit();
    static final DateUnit WEEK = new DateUnit();
    static final DateUnit MONTH = new DateUnit();
    static final DateUnit DAY = new DateUnit();
    static final DateUnit MONTH_DAY = new DateUnit();
    static final DateUnit WEEK_OF_YEAR = new DateUnit();
    static final DateUnit QUARTER = new DateUnit();
    static final DateUnit ERA = new DateUnit();
    static final DateUnit ZONE = new DateUnit();
    static final DateUnit OFFSET = new DateUnit();
    static final DateUnit DAY_OF_YEAR = new DateUnit();
    static final DateUnit FIELD_NONE = new DateUnit();
    static final DateUnit WEEK_OF_MONTH = new DateUnit();
    
    static int tickCount;
    
    DateUnit()
    {
    }
    
    /**
     * Computes base^exponent by repeated squaring: for base 3, exponent 5, the odd bit sets result
     * to 3, base squares to 9 then 81, exponent drops to 1, and 81 * 3 = 243 is returned. An
     * exponent of zero or below skips every branch and returns 1 without checking guard; otherwise
     * a guard other than -1117049380 throws IllegalStateException.
     */
    public static int intPow(int base, int exponent, int guard)
    {
        var result = 1;
        while (exponent > 1)
        {
            if (guard != -1117049380)
                throw new IllegalStateException();
            if(0 != (exponent & 1))
            {
                if (guard != -1117049380)
                    throw new IllegalStateException();
                result *= base;
            }
            base *= base;
            exponent >>= 1;
        }
        // The loop stops at exponent 1 rather than 0, so the last factor is applied here instead
        // of squaring base one extra time.
        if (exponent == 1)
        {
            if (guard != -1117049380)
                throw new IllegalStateException();
            return base * result;
        }
        return result;
    }
}
