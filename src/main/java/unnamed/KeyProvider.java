package unnamed;

/**
 * Supplies a CacheKey, the key type used for node lookups, or an index.
 */
public interface KeyProvider {
    CacheKey getKeyFor(byte guard);

    CacheKey getKey();

    int getIndex(int guard);
}
