/*
 * Declares three int-indexed lookups returning Object; one takes a second int.
 */
package unnamed;

public interface Keyed {

	Object getOptionalValue(int idx);

	Object lookupValueChecked(int idx, int sub);

	Object lookupValue(int idx);
}
