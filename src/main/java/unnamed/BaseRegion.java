package unnamed;

/**
 * Node of the intrusive lists and hash tables (NodeList, NodeRing, NodeHashTable, Bucket). A node
 * is linked while previous is non-null; key is the hash key the tables file it under.
 */
public class BaseRegion {

	public long key;

	public BaseRegion previous;

	public BaseRegion next;

	/**
	 * Takes the node out of the ring it is in and clears both links; an unlinked node is left as
	 * it is.
	 */
	public void unlink() {
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}
}
