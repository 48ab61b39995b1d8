/*
 * Plain record with three EntityBase references, counters, a stamp and a kind. Its empty
 * constructor only rethrows runtime failures through ErrorWrapper.
 */
package unnamed;

public final class RecordEntry {

    EntityBase first;

    int count;

    long stamp;

    int index;

    EntityBase second;

    EntityBase third;

    int lengthField;

    int kind;

    RecordEntry() {
        try {
        } catch (RuntimeException e) {
            // Wraps runtime failures with the call site
            throw ErrorWrapper.wrap(e, "gj.<init>(" + ')');
        }
    }

    static final int HEADER_SIZE = 9;
}
