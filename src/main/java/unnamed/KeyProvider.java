package unnamed;

/**
 * Supplies a CacheKey, the key type used for node lookups.
 */
public interface KeyProvider {
    CacheKey getKeyFor(byte b);

    CacheKey getKey();
}
