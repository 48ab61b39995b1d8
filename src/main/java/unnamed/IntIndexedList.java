/*
 * Declares an Iterable whose methods store objects or return ints by int arguments.
 */
package unnamed;

public interface IntIndexedList extends Iterable {

	int capacityOf(int i);

	void insertAt(int i, Object val);

	void setAt(int i, Object val, int reserve);

	int lengthOf(int mode);

	int countOf(int depth);

	int indexOf(int mode, int inverseMask);
}
