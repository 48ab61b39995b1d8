/*
 * Walks every node of a Bucket table, bucket by bucket in index order; each bucket is a circular
 * chain headed by a sentinel node. nextNode and index form the cursor: a chain is exhausted once
 * nextNode comes back round to the sentinel at buckets[index - 1], and the walk then moves on to
 * the next non-empty bucket. lastReturned lets the node just handed out be unlinked once, and
 * every reset method puts the cursor back at bucket 0.
 */
package unnamed;

import java.util.Iterator;

public class LinkedQueue implements Iterator{

	/**
	 * The next node to return; equals the current bucket's sentinel once that chain is exhausted.
	 */
	BaseRegion nextNode;
	/**
	 * One past the index of the bucket being iterated.
	 */
	int index;
	
	BaseRegion lastReturned = null;
	/**
	 * Its buckets array must hold at least one sentinel, since every reset reads buckets[0].
	 */
	Bucket table;

	void rewind() {
		// Starting with index 1 makes buckets[index - 1] bucket 0's sentinel; if bucket 0 is
		// empty, nextNode equals that sentinel and the first next() skips ahead.
		nextNode = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	public BaseRegion restartAndNext() {
		rewind();
		return (BaseRegion)next();
	}
	
	public BaseRegion restartAndNextAlt() {
		rewind();
		return (BaseRegion)next();
	}
	
	@Override
	public boolean hasNext() {
		if(nextNode != table.buckets[index - 1]) {
			return true;
		}
		while(index < table.bucketCount) {
			// index++ runs before the right side is read, so both sides name the same bucket; with
			// index 1 and bucket 1 empty, buckets[1].next is buckets[1], nextNode becomes that
			// sentinel and index becomes 2.
			if(table.buckets[index++].next != table.buckets[index - 1]) {
				nextNode = table.buckets[index - 1].next;
				return true;
			}
			nextNode = table.buckets[index - 1];
		}
		return false;
	}
	
	@Override
	public Object next() {
		if(nextNode != table.buckets[index - 1]) {
			BaseRegion node = nextNode;
			// The successor is captured before the node is handed out, so unlinking the returned
			// node afterwards leaves nextNode pointing at its successor.
			nextNode = node.next;
			lastReturned = node;
			return node;
		}
		
		while(index < table.bucketCount) {
			BaseRegion cand = table.buckets[index++].next;
			if(cand != table.buckets[index - 1]) {
				nextNode = cand.next;
				lastReturned = cand;
				return cand;
			}		
		}
		// When every bucket is spent this returns null rather than throwing.
		return null;
	}

	public void deleteCurrent() {
		if(lastReturned == null){
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		// Clearing lastReturned after the unlink means a second removal without another next()
		// throws.
		lastReturned = null;
	}

	
	@Override
	public void remove() {
		if(lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		lastReturned = null;
	}

	/**
	 * Same steps and result as next().
	 */
	public Object moveNext() {
		if(nextNode != table.buckets[index - 1]) {
			BaseRegion node = nextNode;
			nextNode = node.next;
			lastReturned = node;
			return node;
		}
		
		while(index < table.bucketCount) {
			BaseRegion cand = table.buckets[index++].next;
			if(cand != table.buckets[index - 1]) {
				nextNode = cand.next;
				lastReturned = cand;
				return cand;
			}		
		}
		return null;
	}

	public void discardCurrent() {
		if(lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		lastReturned = null;
	}

	public Object advanceEntry() {
		if(nextNode != table.buckets[index - 1]) {
			BaseRegion node = nextNode;
			nextNode = node.next;
			lastReturned = node;
			return node;
		}
		
		while(index < table.bucketCount) {
			BaseRegion cand = table.buckets[index++].next;
			if(cand != table.buckets[index - 1]) {
				nextNode = cand.next;
				lastReturned = cand;
				return cand;
			}		
		}
		return null;
	}

	public void removeLast() {
		if(lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		lastReturned = null;
	}

	public Object advanceNode() {
		if(nextNode != table.buckets[index - 1]) {
			BaseRegion node = nextNode;
			nextNode = node.next;
			lastReturned = node;
			return node;
		}
		
		while(index < table.bucketCount) {
			BaseRegion cand = table.buckets[index++].next;
			if(cand != table.buckets[index - 1]) {
				nextNode = cand.next;
				lastReturned = cand;
				return cand;
			}		
		}
		return null;
	}

	public void removeCurrent() {
		if(lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		lastReturned = null;
	}

	public Object stepNode() {
		if(nextNode != table.buckets[index - 1]) {
			BaseRegion node = nextNode;
			nextNode = node.next;
			lastReturned = node;
			return node;
		}
		
		while(index < table.bucketCount) {
			BaseRegion cand = table.buckets[index++].next;
			if(cand != table.buckets[index - 1]) {
				nextNode = cand.next;
				lastReturned = cand;
				return cand;
			}		
		}
		return null;
	}

	void restartAt() {
		nextNode = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	public LinkedQueue(Bucket table) {
		this.table = table;
		rewind();
	}

	/**
	 * Same as hasNext(): it may advance index and nextNode to the next non-empty bucket.
	 */
	public boolean hasMore() {
		if(nextNode != table.buckets[index - 1]) {
			return true;
		}
		while(index < table.bucketCount) {
			if(table.buckets[index++].next != table.buckets[index - 1]) {
				nextNode = table.buckets[index - 1].next;
				return true;
			}
			nextNode = table.buckets[index - 1];
		}
		return false;
	}

	void restart() {
		nextNode = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	void resetPosition() {
		nextNode = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	void resetState() {
		nextNode = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	void resetHead() {
		nextNode = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

}
