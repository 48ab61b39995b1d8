package unnamed;

/**
 * The local player's ignore list: a {@link NodeTable2} of plain {@link Bounds2} users keyed by
 * current and previous name.
 */
public class NodeLinkReader extends NodeTable2 {

	/**
	 * Same 400-node table as the friend list; the 100-name limit for non-members is checked by
	 * SocialManager before an add is sent.
	 */
	public NodeLinkReader(NodeResolver loader) {
		super(400);
	}

	@Override
	Bounds2[] allocateNodes(int count, int unused) {
		return new Bounds2[count];
	}

	@Override
	Bounds2 createNode(byte unused) {
		return new Bounds2();
	}

	@Override
	Bounds2 newNode() {
		return new Bounds2();
	}

	@Override
	Bounds2[] newNodeArray(int size) {
		return new Bounds2[size];
	}

	@Override
	Bounds2 createDefaultNode() {
		return new Bounds2();
	}

	@Override
	Bounds2[] allocateArray(int size) {
		return new Bounds2[size];
	}
}
