/*
 * Orders Bounds2 objects by the key each returns from getKey, comparing those keys with
 * compareKeys, ascending or descending by the flag fixed at construction. compare, compareItems
 * and compareWithOrder all cast both arguments to Bounds2, so any other argument type fails at the
 * cast.
 */
package unnamed;

import java.util.Comparator;

public class OrderComparator2 implements Comparator {

	final boolean ascending;
	static final int SIZE_LIMIT = 128;
	static final int DEPTH = 4;
	public static final int MODE = 5;

	public int compareItems(Object first, Object second) {
		return this.compareWithOrder((Bounds2) first, (Bounds2) second, 1635422235);
	}

	/**
	 * Ascending compares first's key against second's; descending swaps the operands to reverse
	 * the order. Only the ascending branch checks guard, throwing IllegalStateException unless it
	 * is 1635422235.
	 */
	int compareWithOrder(Bounds2 first, Bounds2 second, int guard) {
try {
	   if(this.ascending) {
		   if(guard != 1635422235) {
			   throw new IllegalStateException();
		   } else {
			   return first.getKey(1524810676).compareKeys(second.getKey(-375174079), 1701389885);
		   }
	   } else {
		   return second.getKey(897641609).compareKeys(first.getKey(105532586), 354127739);
	   }
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, "vs.ay(" + ')');
}
   }

@Override
public int compare(Object first, Object second) {
try {
	   return this.compareWithOrder((Bounds2) first, (Bounds2) second, 1635422235);
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, "vs.compare(" + ')');
}
   }

@Override
public boolean equals(Object other) {
try {
	   // Uses Object identity equality, so two comparators with the same ascending flag are still
	   // unequal.
	   return super.equals(other);
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, "vs.equals(" + ')');
}
   }
public boolean equalsCheck(Object other) {
	return super.equals(other);
}
public boolean equalsCheckAlt(Object other) {
	return super.equals(other);
}

public OrderComparator2(boolean ascending) {
try {
	   this.ascending = ascending;
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, "vs.<init>(" + ')');
}
   }
   /**
    * compareByPrimary and compareBySecondary apply the same operand swap as compareWithOrder,
    * without any guard check.
    */
   int compareByPrimary(Bounds2 first, Bounds2 second) {
		return ascending ? first.getKey(1712323292).compareKeys(second.getKey(-141658162), 666620256) : second.getKey(233547361).compareKeys(first.getKey(1209747030), -1507127357);
   }

   int compareBySecondary(Bounds2 first, Bounds2 second) {
	   return ascending ? first.getKey(1968302485).compareKeys(second.getKey(1332975532), -127181728) : second.getKey(1738787251).compareKeys(first.getKey(1411420009), 98168450);
   }
}
