package unnamed;

/**
 * The symbol checker in use, shared by all callers.
 */
public class SymbolCheckerHolder {

	static SymbolChecker instance;
}
