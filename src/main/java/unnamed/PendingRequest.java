package unnamed;

/**
 * Plain holder of a stage, length, payload and channel; it declares no behavior.
 */
public class PendingRequest extends BaseRegion {

	BlockCache stage;

	int length;

	byte[] data;

	Registry channel;

	PendingRequest(){
		super();
	}

}
