/*
 * BaseRegion node carrying a long timestamp set at construction.
 */
package unnamed;

public class TimedLinkNode extends BaseRegion {
	public long timestamp;

	public TimedLinkNode(long ts) {
		this.timestamp = ts;
	}
}
