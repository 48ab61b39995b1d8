/*
 * Creates four SharedInstances when the class loads and declares a static int array, shared, that
 * nothing here assigns.
 */
package unnamed;

public class SharedInstances {

	static final SharedInstances primary;

	static final SharedInstances tertiary;

	static final SharedInstances quaternary = new SharedInstances();

	static final SharedInstances secondary;

	SharedInstances() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.<init>("
					+ ')');
		}
	}

	public static int[] shared;

	static {
		primary = new SharedInstances();
		tertiary = new SharedInstances();
		secondary = new SharedInstances();
	}

}
