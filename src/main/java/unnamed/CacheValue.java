package unnamed;

public abstract class CacheValue extends CacheNode {

	/**
	 * Fixed when built; subclasses decide how the value is held.
	 */
	final int size;

	/**
	 * Ticks since the value was last used; the cache demotes it once this passes its limit.
	 */
	long age;

	abstract Object getStrong();

	abstract Object getValue();

	abstract boolean isCollectable();

	abstract Object peekValue();

	abstract boolean isSoft();

	abstract Object getReference();

	abstract boolean isPinned();

	CacheValue(int size) {
		this.size = size;
	}

	abstract boolean isCached();
}
