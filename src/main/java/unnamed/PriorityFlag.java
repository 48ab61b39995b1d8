/*
 * Two fixed priority levels, LOW built from 1 and HIGH built from 3, each keeping a value derived
 * from its argument.
 */
package unnamed;

public class PriorityFlag {

	static TaskRunner flagSource;
	final static PriorityFlag HIGH;
	final static PriorityFlag LOW = new PriorityFlag(1);
	final int value;

	static {
		HIGH = new PriorityFlag(3);
	}

	PriorityFlag(int i) {
		try {
			this.value = -276101085 * i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "sj.<init>(" + ')');
		}
	}

}
