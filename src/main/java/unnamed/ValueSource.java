package unnamed;

/**
 * Type of ValueAdapter, which looks values up by index.
 */
public interface ValueSource {
}
