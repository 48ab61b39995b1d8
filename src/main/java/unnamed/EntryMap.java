package unnamed;

import java.util.ArrayList;

/**
 * Slots kept by index. An index that holds no slot yet gets a new SortStage, which reads
 * nothing; EntryIterator walks the slots this way.
 */
public class EntryMap {

	final ArrayList nodes = new ArrayList();

	int size(int guard) {
		return this.nodes.size();
	}

	Object createEntry(int index, int guard) {
		return new SortStage(index);
	}
}
