package unnamed;

import java.util.Comparator;

/**
 * Orders ListEntry objects by the price of their offer, lowest first.
 */
final class ValueComparator implements Comparator {

	int comparePrices(ListEntry first, ListEntry second) {
		int price = first.offer.price * 708435427;
		int otherPrice = second.offer.price * 708435427;
		return price < otherPrice ? -1 : (price == otherPrice ? 0 : 1);
	}

	@Override
	public int compare(Object first, Object second) {
		return this.comparePrices((ListEntry) first, (ListEntry) second);
	}
}
