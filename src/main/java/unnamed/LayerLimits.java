/*
 * Declares one shared int constant, the value 2, for implementers.
 */
package unnamed;

public interface LayerLimits {
    int DEFAULT_DEPTH = 2;
}
