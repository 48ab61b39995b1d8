/*
 * Defines three fixed instances, ZERO, ONE and TWO, each keeping its code and rank multiplied by a
 * constant; getCode and getCodeFor multiply the stored rank by another constant.
 */
package unnamed;

public class Tier2 implements Encodable {
	
    public static final Tier2 ZERO = new Tier2(0, 0);
    static final Tier2 ONE;
    static final Tier2 TWO;
    public final int code;
    final int rank;
    
    
    @Override
    public int getCode() {
       return this.rank * -218930385;
    }

	public static Tier2[] values() {
		// The order is ONE, ZERO, TWO, not the order the constants are created in.
		return new Tier2[] { ONE, ZERO, TWO };
	}

	public static Tier2[] valuesCopy() {
		return new Tier2[] { ONE, ZERO, TWO };
	}

	@Override
	public int getCodeFor(byte unused) {
        try {
            return this.rank * -218930385;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ah(" + ')');
        }
    }
    
    


    Tier2(int code, int rank) {
		try {
			// Int multiplication wraps on overflow without throwing.
			this.code = code * 204269443;
			 this.rank = rank * 1346028495;
		} catch (RuntimeException e) {
			 throw ErrorWrapper.wrap(e, "vb.<init>(" + ')');
		}
	}

	static final int LIMIT = 100;
    final static int COUNT = 3;
    
    public static Tier2[] valuesList() {
		return new Tier2[] { ONE, ZERO, TWO };
	}

	static {
	       ONE = new Tier2(1, 1);
	       TWO = new Tier2(2, 2);
	    }
    
}
