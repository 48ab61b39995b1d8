/*
 * Exposes a ValueStore, wrapped in an IntValueCache, as a ValueSource; each lookup forwards the
 * node reference to the delegate's indexOf with its own fixed constant.
 */
package unnamed;

/**
 * 值适配器。
 * @see IntValueCache
 * @see ValueStore
 */
public class ValueAdapter implements ValueSource {
	static int instanceCounter;
	public final IntIndexedList delegate;

	public int getIndex(int nodeRef) {
		return delegate.indexOf(nodeRef, -330127315);
	}

	/**
	 * The guard parameter is ignored; a fixed constant is passed instead.
	 */
	public int getIndexChecked(int nodeRef, int guard) {
		return delegate.indexOf(nodeRef, -195596197);
	}

	public int getIndexFast(int nodeRef) {
		return delegate.indexOf(nodeRef, -984723826);
	}

	public int getIndexSlow(int nodeRef) {
		return delegate.indexOf(nodeRef, -255429077);
	}

	ValueAdapter(IntValueCache store) {
		this.delegate = store;
	}

	// 构造重载方法
	public ValueAdapter(ValueStore store) {
		this(new IntValueCache(store));
	}

	public int getIndexOrDefault(int nodeRef) {
		return delegate.indexOf(nodeRef, 820271627);
	}
}
