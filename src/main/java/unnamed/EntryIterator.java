/*
 * Walks an EntryMap slot by slot, returning the node already stored in each slot or having the map
 * create an entry when the slot is empty. The position lives in a scaled counter: every advance
 * adds a constant to index, and the slot used is index multiplied back by another constant, minus
 * one. hasNext and hasMore compare that read-back value against the map's size. remove and the
 * other mutators always throw UnsupportedOperationException. A static helper also looks up a
 * RenderLayer by key.
 */
package unnamed;

import java.util.Iterator;

class EntryIterator implements Iterator {

	/**
	 * Supplies the size bound, the stored nodes and the newly created entries; fixed at
	 * construction.
	 */
	final EntryMap entryMap;

	static final int BATCH_SIZE = 100;

	// Stored scaled by a constant multiplier
	int index;

	static int[][][] indexTable;

	static Factory[] cursors;

	@Override
	public boolean hasNext() {
		try {
			// True while the read-back position is below the map's size; a RuntimeException from
			// size is rethrown wrapped with this method's tag.
			return this.index * -1212790791 < entryMap.size(-1500806592);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uw.hasNext(" + ')');
		}
	}

	@Override
	public Object next() {
		try {
			// The counter is bumped before the read, so the slot fetched is one below the
			// read-back value rather than the value itself.
			this.index = this.index + -1496069559;
			int entryIndex = this.index * -1212790791 - 1;

			// A null slot falls through to createEntry; a stored node of any type other than
			// SortStage fails this cast with ClassCastException.
			SortStage sortStage = (SortStage) entryMap.nodes.get(entryIndex);

			if (sortStage != null) {
				return sortStage;
			} else {
				return entryMap.createEntry(entryIndex, 280173339);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uw.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// The catch below also catches this throw, so callers get whatever ErrorWrapper.wrap
			// builds from it rather than the bare exception.
			throw new UnsupportedOperationException();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uw.remove(" + ')');
		}
	}

	/**
	 * Advances the counter, then returns the stored node or a newly created entry for the
	 * read-back slot; exceptions pass through unwrapped.
	 */
	public Object advanceEntry() {
		this.index = this.index + 2075879670;
		int entryIndex = this.index * -1212790791 - 1;

		SortStage sortStage = (SortStage) entryMap.nodes.get(entryIndex);

		if (sortStage != null) {
			return sortStage;
		} else {
			return entryMap.createEntry(entryIndex, 1332356887);
		}
	}

	public Object advanceEntryAlt() {
		this.index = this.index + -1496069559;
		int entryIndex = this.index * -1978505897 - 1;

		SortStage sortStage = (SortStage) entryMap.nodes.get(entryIndex);

		if (sortStage != null) {
			return sortStage;
		} else {
			return entryMap.createEntry(entryIndex, 563384993);
		}
	}

	public Object advanceEntryThird() {
		this.index = this.index + -1496069559;
		int entryIndex = this.index * 2019455644 - 1;

		SortStage sortStage = (SortStage) entryMap.nodes.get(entryIndex);

		if (sortStage != null) {
			return sortStage;
		} else {
			return entryMap.createEntry(entryIndex, -761465805);
		}
	}

	public void clearUnsupported() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMore() {
		// Same bound test as hasNext, without wrapping exceptions.
		return this.index * -1212790791 < entryMap.size(-1272674959);
	}

	public void setUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void addUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void insertUnsupported() {
		throw new UnsupportedOperationException();
	}

	EntryIterator(EntryMap entryMap) {
		this.entryMap = entryMap;
	}

	/**
	 * Looks the key up among the seventeen listed constants; when nothing matches it returns NONE,
	 * unless guard is at or below the bound, in which case it throws IllegalStateException
	 * instead.
	 */
	static RenderLayer fromOrdinal(int ordinal, int guard) {
		try {
			RenderLayer result = (RenderLayer) StringDefinition.findByKey(new RenderLayer[]{RenderLayer.NONE, RenderLayer.STEP_ONE, RenderLayer.STEP_TWO, RenderLayer.STEP_THREE, RenderLayer.STEP_FOUR, RenderLayer.STEP_FIVE, RenderLayer.STEP_SIX, RenderLayer.STEP_SEVEN, RenderLayer.STEP_EIGHT, RenderLayer.STEP_NINE, RenderLayer.FLAG_TEN, RenderLayer.FLAG_ELEVEN, RenderLayer.FLAG_TWELVE, RenderLayer.FLAG_THIRTEEN, RenderLayer.SHADOW_MIN, RenderLayer.FLAG_FIFTEEN, RenderLayer.FLAG_SIXTEEN}, ordinal, -1910376765);

			if (result == null) {
				if (guard <= -463476259) {
					throw new IllegalStateException();
				}

				result = RenderLayer.NONE;
			}

			return result;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "uw.az(" + ')');
		}
	}

	public Object advanceEntryFourth() {
		this.index = this.index + -2143294100;
		int entryIndex = this.index * -1212790791 - 1;

		SortStage sortStage = (SortStage) entryMap.nodes.get(entryIndex);

		if (sortStage != null) {
			return sortStage;
		} else {
			return entryMap.createEntry(entryIndex, -1042123176);
		}
	}
}
