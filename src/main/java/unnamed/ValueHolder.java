/*
 * Holds a cached value by plain strong reference: all four getters return the same field and every
 * flag method answers false, so the value stays reachable as long as this holder is.
 */
package unnamed;

public class ValueHolder extends CacheValue {

    /**
     * Not final, so package code may replace it, and every getter then returns the new value.
     */
    Object value;

    @Override
    boolean isPinned() {
        return false;
    }

    @Override
    Object peekValue() {
        return value;
    }

    @Override
    boolean isCollectable() {
        return false;
    }

    @Override
    Object getStrong() {
        return value;
    }

    ValueHolder(Object value, int estimatedSize) {
        super(estimatedSize);
        this.value = value;
    }

    @Override
    Object getReference() {
        return value;
    }

    @Override
    boolean isCached() {
        return false;
    }

    @Override
    boolean isSoft() {
        return false;
    }

    @Override
    Object getValue() {
        return value;
    }
}
