package unnamed;

/**
 * The running hue-weight sums of the underlay blend, one per row of a scene build.
 */
public class Resolver {

	static int[] sumChroma;
}
