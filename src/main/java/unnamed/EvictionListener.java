package unnamed;

/**
 * Told by LruCache about each value it evicts to make room; a value already cleared from its soft
 * reference arrives as null.
 */
public interface EvictionListener {

	void onEvicted(Object value);
}
