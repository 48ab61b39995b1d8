/*
 * Holds an int mode, stored scaled by a constant, in two shared instances that ExpiringLruCache
 * switches on. fromId separately finds a Mode2 constant by id.
 */
package unnamed;

public class OrderMode {

	final int mode;
	static final OrderMode ACCESS;
	/**
	 * With id 0 the stored mode is 0, so every cache switch on it takes case 0.
	 */
	public static final OrderMode INSERTION = new OrderMode(0);

	static {
		ACCESS = new OrderMode(1);
	}

	OrderMode(int modeId) {
		try {
			this.mode = modeId * -1205513773;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rq.<init>(" + ')');
		}
	}

	/**
	 * Returns the first of the three Mode2 constants whose scaled value equals id, or null. A
	 * check of 1391175495 or less always throws.
	 */
	public static Mode2 fromId(int id, int check) {
		try {
			Mode2[] modes = new Mode2[]{Mode2.TYPE_ZERO, Mode2.TYPE_TWO, Mode2.TYPE_ONE};

			for(int i = 0; i < modes.length; ++i) {
				if(check <= 1391175495) {
					throw new IllegalStateException();
				}

				Mode2 candidate = modes[i];
				if(id == candidate.value * 1741787281) {
					if(check <= 1391175495) {
						throw new IllegalStateException();
					}

					return candidate;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rq.ay(" + ')');
		}
	}
}
