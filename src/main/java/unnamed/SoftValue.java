/*
 * Holds a cached value through a SoftReference, which the garbage collector may clear when memory
 * runs low. Every getter returns reference.get(), which is null once the value is cleared, and
 * every boolean query returns true.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftValue extends CacheValue {

	SoftReference reference;

	@Override
	boolean isPinned() {
		return true;
	}

	@Override
	Object getValue() {
		return reference.get();
	}

	@Override
	boolean isCollectable() {
		return true;
	}

	@Override
	Object getStrong() {
		return reference.get();
	}

	@Override
	Object peekValue() {
		return reference.get();
	}

	@Override
	Object getReference() {
		return reference.get();
	}

	SoftValue(Object value, int size) {
		super(size);
		reference = new SoftReference(value);
	}

	@Override
	boolean isSoft() {
		return true;
	}

	@Override
	boolean isCached() {
		return true;
	}

}
