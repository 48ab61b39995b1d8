package unnamed;

/** Natural logarithm of 2, the base HttpMethod.toLogScale divides by. */
public class ScriptStacks {

	static final double logBase = Math.log(2.0D);
}
