/*
 * Sorts Map.Entry objects by their Float values, largest first, as a raw Comparator. compare casts
 * both arguments and hands them to compareEntries, which calls compareTo on the second entry's
 * value with the first entry's value. The other compare-style methods repeat that reversed
 * comparison, and the equals variants use Object identity.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class EntryValueComparator implements Comparator {
    final RequestHeaders this$0;
    
    /**
     * Swapping the operands gives descending order: for values 0.9 and 0.5, compareEntries(e0.5,
     * e0.9) returns a positive value, so e0.5 sorts after e0.9. A null or non-Float value throws,
     * and compare rethrows it wrapped.
     */
    int compareEntries(Map.Entry entry1, Map.Entry entry2, int guard) {
	try {
	    return ((Float) entry2.getValue()).compareTo(((Float)entry1.getValue()));
	} catch (RuntimeException e) {
	    throw ErrorWrapper.wrap(e, ("rx.ay(" + ')'));
	}
    }
    
    int compareFloatValues(Map.Entry entry1, Map.Entry entry2) {
	return ((Float) entry2.getValue()).compareTo(((Float)entry1.getValue()));
    }
    
    @Override
    public int compare(Object first, Object second) {
	try {
	    return compareEntries((Map.Entry) first, (Map.Entry) second, -2064664022);
	} catch (RuntimeException e) {
	    throw ErrorWrapper.wrap(e, ("rx.compare(" + ')'));
	}
    }
    
    @Override
    public boolean equals(Object obj) {
	try {
	    return super.equals(obj);
	} catch (RuntimeException e) {
	    throw ErrorWrapper.wrap(e, ("rx.equals(" + ')'));
	}
    }
    
    public int compareEntryObjects(Object first, Object second) {
	return compareEntries((Map.Entry) first, (Map.Entry) second, 1068262827);
    }
    
    int compareScores(Map.Entry entry1, Map.Entry entry2) {
	return ((Float) entry2.getValue()).compareTo(((Float)entry1.getValue()));
    }
    
    public boolean matchesObject(Object other) {
	return super.equals(other);
    }
    
    EntryValueComparator(RequestHeaders headers) {
	this$0 = headers;
    }
    
    int compareWeights(Map.Entry entry1, Map.Entry entry2) {
	return ((Float) entry2.getValue()).compareTo(((Float)entry1.getValue()));
    }
    
    public boolean equalsRaw(Object other) {
	return super.equals(other);
    }
    
    int compareRanks(Map.Entry entry1, Map.Entry entry2) {
	return ((Float) entry2.getValue()).compareTo(((Float)entry1.getValue()));
    }
}
