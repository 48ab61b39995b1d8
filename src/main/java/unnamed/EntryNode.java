/*
 * Holds one list entry's world, two flags and an order stamp, and defines how entries sort. Every
 * compare method casts its argument to EntryNode and hands it to compareNodes, so each of them
 * gives the same ordering, and an argument of another class fails the cast. WorldObjectList
 * creates these nodes and sets world, order, rank and both flags while decoding records. It reads
 * world back in its presence checks.
 */
package unnamed;

public class EntryNode extends SizedNode {

	/**
	 * Set from bit 2 of a record's flag byte in WorldObjectList. Once the world checks tie, a node
	 * with it set sorts before one without.
	 */
	boolean flagA;
	/**
	 * Set from bit 1 of the same flag byte, and compared only when flagA ties.
	 */
	boolean flagB;

	@Override
	public int compareWith(Object other) {
		return compareNodes((EntryNode) other, (short) -32656);
	}

	// Orders by own-world match, non-zero world, flagA, flagB, then by the order counter.
	int compareNodes(EntryNode other, short guard) {
		try {
			// Example: with client world 5, this node on world 5 and the other on world 3 returns
			// -1. If both are on world 5, neither own-world branch returns and the checks fall
			// through.
			if (world * -609922555 == -981379219 * client.worldNumber) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				if (-609922555 * other.world != client.worldNumber * -981379219) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			if (client.worldNumber * -981379219 == -609922555 * other.world) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				if (-981379219 * client.worldNumber != world * -609922555) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			// Next, a non-zero world sorts before a zero world, so world 3 precedes world 0.
			if (0 != -609922555 * world) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				if (other.world * -609922555 == 0) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			if (other.world * -609922555 != 0 && 0 == -609922555 * world) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				return 1;
			}
			if (flagA) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				if (!other.flagA) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			if (!flagA) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				if (other.flagA) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			if (flagB) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				if (!other.flagB) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			if (!flagB) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				if (other.flagB) {
					return 1;
				}
			}
			// For non-zero worlds the node with the smaller order sorts first. For zero worlds the
			// order is reversed.
			if (0 != world * -609922555) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}
				// Example: with this node at order 2 and the other at 7, this returns -5, so this
				// node sorts first. The zero-world branch below would return 5.
				return -1806970475 * order - -1806970475 * other.order;
			}
			return other.order * -1806970475 - order * -1806970475;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sk.ay(" + ')');
		}
	}

	/**
	 * Only factory is passed on; guard is not read.
	 */
	public static void applyDefaults(PacketFactory factory, int guard) {
		try {
			Codec.runScriptOp(factory, 500000, 475000, -2022231235);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sk.ay(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			return compareNodes((EntryNode) other, (short) -18687);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sk.compareTo(" + ')');
		}
	}

	@Override
	public int compareAsObject(Object other) {
		return compareNodes((EntryNode) other, (short) -17454);
	}

	@Override
	public int compareAs(Object other) {
		return compareNodes((EntryNode) other, (short) -5873);
	}

	@Override
	public int compareKeys(Bounds2 bounds, int guard) {
		try {
			return compareNodes((EntryNode) bounds, (short) -27093);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sk.ah(" + ')');
		}
	}

	@Override
	public int compareMin(Bounds2 bounds) {
		return compareNodes((EntryNode) bounds, (short) -29170);
	}

	@Override
	public int compareMax(Bounds2 bounds) {
		return compareNodes((EntryNode) bounds, (short) 134);
	}

	/**
	 * Sets no fields of its own, so flagA and flagB start false.
	 */
	EntryNode() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sk.<init>(" + ')');
		}
	}

}
