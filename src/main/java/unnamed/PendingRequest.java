package unnamed;

/**
 * One disk-cache job of RequestWorker: type 0 writes data under key to cache, type 1 reads the
 * entry key from cache and hands it to registry. It declares no behavior.
 */
public class PendingRequest extends BaseRegion {

	/**
	 * Stored scaled; 0 is a write and 1 a read once decoded.
	 */
	int type;

	BlockCache cache;

	int length;

	byte[] data;

	Registry registry;

	PendingRequest(){
		super();
	}

}
