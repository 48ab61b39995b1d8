package unnamed;

import java.util.Comparator;

/**
 * Orders the scheduler's decode queue: the sample needed earliest in the song comes first.
 */
class QueueItemComparator implements Comparator<QueueItem> {

	@Override
	public int compare(QueueItem first, QueueItem second) {
		return Integer.compare(first.drawOffset * 381161101, second.drawOffset * 381161101);
	}
}
