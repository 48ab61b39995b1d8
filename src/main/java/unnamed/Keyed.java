package unnamed;

/**
 * Indexed lookups; idx and sub meaning is left to implementations.
 */
public interface Keyed {

	Object getItem(int idx);

	Object getItemAt(int idx, int sub);

	Object getEntry(int idx);
}
