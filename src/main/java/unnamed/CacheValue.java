package unnamed;

public abstract class CacheValue extends Base {

	/**
	 * Fixed when built; subclasses decide how the value is held.
	 */
	final int size;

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
