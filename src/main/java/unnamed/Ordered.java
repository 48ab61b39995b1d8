package unnamed;

/**
 * Marks a type whose constants form a fixed, numbered set.
 */
public interface Ordered {
}
