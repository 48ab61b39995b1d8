package unnamed;

/**
 * Cacheable node: besides the table links of BaseRegion it has a second pair of links,
 * predecessor and successor, for the recency queue of a cache (CircularList, LinkedRing), so it
 * can sit in a hash table and in a queue at once.
 */
public class CacheNode extends BaseRegion {

	public CacheNode predecessor;

	public CacheNode successor;

	/**
	 * Takes the node out of its queue and clears the queue links; the table links are untouched.
	 */
	public void unlinkFromQueue() {
		if (this.predecessor != null) {
			this.predecessor.successor = this.successor;
			this.successor.predecessor = this.predecessor;
			this.successor = null;
			this.predecessor = null;
		}
	}
}
