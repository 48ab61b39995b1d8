/*
 * Decodes records from a ByteStream into EntryNode entries keyed by CacheKey, then re-sorts the
 * table. A record's node found under its alternate key is merged into the one found under its main
 * key. decodeEntries, decodeEntriesSimple and decodeEntriesAlt share the same record layout and
 * update rules. The presence checks look nodes up with find and test their world. The
 * node-creating overrides make the base table hold only EntryNode, which the casts throughout rely
 * on. handleSpecialOp is a separate static dispatcher that maps numbered operations to appearance
 * changes and one outgoing packet.
 */
package unnamed;

/**
 * Table of EntryNode values keyed by CacheKey, capped at 400 nodes (see the constructor and the
 * getCount checks). World changes are also logged as TimedEntry records in statusChanges.
 */
public class WorldObjectList extends NodeTable2 {

	static final int sizeLimit = 69;
	public static final int capacity2 = 200;
	static final int threshold = 11;
	/**
	 * Created once in the constructor. The decoders append to it and unlink from it but never
	 * replace it.
	 */
	public NodeRing statusChanges;
	/**
	 * Passed to every CacheKey built while decoding.
	 */
	final NodeResolver loader;
	/**
	 * Advanced on each world change to stamp a new EntryNode.order. It starts at the fixed value
	 * set in the constructor.
	 */
	int counter;

	/**
	 * True when the key has a node. When requireNonZero is set, the node's value must also be non-zero.
	 */
	public boolean hasActiveEntry(CacheKey key, boolean requireNonZero) {
		// find returns null for an unknown key, which gives false whatever requireNonZero is.
		EntryNode node = (EntryNode) find(key, (byte) 1);
		if (node == null) {
			return false;
		}
		if (requireNonZero && 0 == node.world * -609922555) {
			return false;
		}
		return true;
	}

	@Override
	Bounds2 createNode(byte guard) {
		try {
			// Each node-making override returns EntryNode, so the casts on the results of find,
			// findByKey and addNode hold.
			return new EntryNode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.ay(" + ')');
		}
	}

	@Override
	Bounds2[] allocateNodes(int count, int guard) {
		try {
			return new EntryNode[count];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.ah(" + ')');
		}
	}

	/**
	 * Same test as hasActiveEntry, but guard must be -1389788629. Any other value throws, unless
	 * the node exists and requireNonZero is false.
	 */
	public boolean isEntryPresent(CacheKey key, boolean requireNonZero, int guard) {
		try {
			EntryNode node = (EntryNode) find(key, (byte) 1);
			if (node == null) {
				if (guard != -1389788629) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (requireNonZero) {
				if (guard != -1389788629) {
					throw new IllegalStateException();
				}
				if (0 == node.world * -609922555) {
					if (guard != -1389788629) {
						throw new IllegalStateException();
					}
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.az(" + ')');
		}
	}

	// Reads entries until the reader reaches the end offset, then re-sorts the table.
	public void decodeEntries(ByteStream reader, int end, short guard) {
		// guard must be 4608. Any other value throws or returns partway through, and an early return
		// skips sortNodes.
		try {
			// Record layout: a byte (1 means also look up the alternate key), a name string, an
			// alternate-name string, a ushort world value, a rank byte and a flags byte. When the
			// value is positive, a string, a byte and an int follow and are dropped. One more
			// string at the end is also dropped.
			while (reader.position * -1399283481 < end) {
				if (guard != 4608) {
					throw new IllegalStateException();
				}
				int bit;
				if (reader.readUByte((byte) -53) == 1) {
					if (guard != 4608) {
						throw new IllegalStateException();
					}
					bit = 1;
				} else {
					bit = 0;
				}
				int hasAlt = bit;
				CacheKey key = new CacheKey(reader.readCString((byte) 33), loader);
				CacheKey altKey = new CacheKey(reader.readCString((byte) 36), loader);
				// This value becomes the node's world. A world of 0 is what the presence checks
				// treat as absent when requireNonZero is set.
				int value = reader.readUShort((byte) 99);
				int byteA = reader.readUByte((byte) 0);
				int flagByte = reader.readUByte((byte) -19);
				boolean hasBitTwo;
				// Bit 2 becomes flagA and bit 1 becomes flagB. Example: a flag byte of 3 sets
				// both, and 2 sets only flagA.
				if ((flagByte & 2) != 0) {
					if (guard != 4608) {
						throw new IllegalStateException();
					}
					hasBitTwo = true;
				} else {
					hasBitTwo = false;
				}
				boolean bitTwo = hasBitTwo;
				boolean hasBitOne;
				if (0 != (flagByte & 1)) {
					if (guard != 4608) {
						return;
					}
					hasBitOne = true;
				} else {
					hasBitOne = false;
				}
				boolean bitOne = hasBitOne;
				if (value > 0) {
					if (guard != 4608) {
						throw new IllegalStateException();
					}
					// These fields are read only to keep the reader aligned with the next record.
					reader.readCString((byte) 15);
					reader.readUByte((byte) -50);
					reader.readInt((short) -31152);
				}
				reader.readCString((byte) -12);
				if (key != null) {
					// A key failing hasHashFlag ends the whole decode with an exception. sortNodes
					// is then skipped, and the table keeps the changes from earlier records.
					if (key.hasHashFlag((short) -7583)) {
						EntryNode node = (EntryNode) findByKey(key, 1339038320);
						if (hasAlt != 0) {
							if (guard != 4608) {
								throw new IllegalStateException();
							}
							EntryNode otherNode = (EntryNode) findByKey(altKey, -1211752234);
							if (otherNode != null) {
								if (guard != 4608) {
									throw new IllegalStateException();
								}
								// When both keys have nodes, the alternate-key node is dropped as
								// a duplicate. When only the alternate-key node exists, it is
								// reused and passed to replaceNode with both keys.
								if (node != otherNode) {
									if (guard != 4608) {
										throw new IllegalStateException();
									}
									if (null != node) {
										if (guard != 4608) {
											throw new IllegalStateException();
										}
										dropNode(otherNode, -1907086989);
									} else {
										node = otherNode;
									}
								}
							}
						}
						if (node != null) {
							if (guard != 4608) {
								throw new IllegalStateException();
							}
							replaceNode(node, key, altKey, -1662599861);
							// A changed world is logged. If a logged entry for the same key has
							// the opposite kind (world zero while the new value is non-zero, or the
							// reverse), that entry is touched and nothing new is appended.
							if (value != node.world * -609922555) {
								if (guard != 4608) {
									throw new IllegalStateException();
								}
								int inserted = 1;
								for (TimedEntry timed = (TimedEntry) statusChanges
										.firstNode(); timed != null; timed = (TimedEntry) statusChanges.nextEntry()) {
									if (guard != 4608) {
										throw new IllegalStateException();
									}
									if (timed.nameKey.equals(key)) {
										if (guard != 4608) {
											return;
										}
										if (0 != value) {
											if (guard != 4608) {
												throw new IllegalStateException();
											}
											if (0 == timed.world) {
												if (guard != 4608) {
													return;
												}
												// After an unlink the loop goes on, so every logged
												// entry for this key is checked.
												timed.unlink();
												inserted = 0;
												continue;
											}
										}
										if (value == 0) {
											if (guard != 4608) {
												throw new IllegalStateException();
											}
											if (0 != timed.world) {
												if (guard != 4608) {
													throw new IllegalStateException();
												}
												timed.unlink();
												inserted = 0;
											}
										}
									}
								}
								if (inserted != 0) {
									statusChanges.append(new TimedEntry(key, value));
								}
							}
						} else {
							// At 400 nodes a new key is skipped. Its bytes are already read, so
							// the next record still parses from the right place.
							if (getCount(-1657712133) >= 400) {
								continue;
							}
							if (guard != 4608) {
								throw new IllegalStateException();
							}
							// A new node gets its world, order, rank and flags from the steps that
							// follow.
							node = (EntryNode) addNode(key, altKey, 247466070);
						}
						if (-609922555 * node.world != value) {
							if (guard != 4608) {
								throw new IllegalStateException();
							}
							// Each world change advances counter and stamps a fresh order.
							// EntryNode.compareNodes uses it as the final tie-break.
							node.order = ((counter += 122382149) * -1250552947 - 1) * -2003439171;
							// A node going from world -1 to 0 gets a negated stamp. compareNodes
							// subtracts orders the other way round for zero worlds.
							if (-609922555 * node.world == -1 && value == 0) {
								node.order = -(1 * node.order);
							}
							node.world = -1636914483 * value;
						}
						// Rank and both flags are rewritten on every record, even when the world
						// is unchanged.
						node.rank = byteA * 2109942657;
						node.flagA = bitTwo;
						node.flagB = bitOne;
						continue;
					}
					if (guard != 4608) {
						return;
					}
				}
				throw new IllegalStateException();
			}
			// Sorting runs once per call, after all records, rather than after each insertion.
			sortNodes((byte) 104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.ax(" + ')');
		}
	}

	public WorldObjectList(NodeResolver loader) {
		// The base table is sized for 400 nodes, the same limit the decoders enforce through
		// getCount.
		super(400);
		try {
			counter = 122382149;
			statusChanges = new NodeRing();
			this.loader = loader;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.<init>(" + ')');
		}
	}

	/**
	 * guard must be below 647230267. Otherwise the first guarded branch reached throws.
	 */
	static final boolean handleSpecialOp(CacheEntry2 entry, int guard) {
		try {
			// Only 205 and 326 return true. Operations 300 to 325 act on client.appearance but
			// still return false, and any other value does nothing.
			int opcode = -1863322819 * entry.contentType;
			if (205 == opcode) {
				client.pendingFlag = -1323581522;
				return true;
			}
			if (opcode >= 300) {
				if (guard >= 647230267) {
					throw new IllegalStateException();
				}
				if (opcode <= 313) {
					// The slot index is the offset halved and odd opcodes set forward. For example, 307
					// gives index 3 with forward true, and 316 gives index 1 with forward false.
					int index = (opcode - 300) / 2;
					int parity = opcode & 1;
					AppearanceState appearance = client.appearance;
					boolean forward;
					if (parity == 1) {
						if (guard >= 647230267) {
							throw new IllegalStateException();
						}
						forward = true;
					} else {
						forward = false;
					}
					// Operations 300 to 313 cover slot indexes 0 to 6 for findNextSlot.
					appearance.findNextSlot(index, forward, 879068555);
				}
			}
			if (opcode >= 314) {
				if (guard >= 647230267) {
					throw new IllegalStateException();
				}
				if (opcode <= 323) {
					if (guard >= 647230267) {
						throw new IllegalStateException();
					}
					// Example: 322 gives index 4 with forward false, and 323 gives index 4 with
					// forward true. Indexes here run from 0 to 4.
					int index = (opcode - 314) / 2;
					int parity = opcode & 1;
					AppearanceState appearance = client.appearance;
					boolean forward;
					if (1 == parity) {
						if (guard >= 647230267) {
							throw new IllegalStateException();
						}
						forward = true;
					} else {
						forward = false;
					}
					appearance.stepFrame(index, forward, (byte) 109);
				}
			}
			if (324 == opcode) {
				if (guard >= 647230267) {
					throw new IllegalStateException();
				}
				client.appearance.setModeChecked(0, -471744688);
			}
			if (325 == opcode) {
				if (guard >= 647230267) {
					throw new IllegalStateException();
				}
				client.appearance.setModeChecked(1, 745113627);
			}
			if (326 == opcode) {
				if (guard >= 647230267) {
					throw new IllegalStateException();
				}
				// Operation 326 encodes the appearance slots into a new ITEM_48 buffer built with
				// the writer's outKeys and queues it for sending.
				PooledBuffer buffer = PacketFactory
						.createReader(PacketType.ITEM_48, client.packetWriter.outKeys, (byte) 18);
				client.appearance.encodeSlots(buffer.buffer, 31055392);
				client.packetWriter.enqueueWithFlag(buffer, 1667204941);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.nf(" + ')');
		}
	}

	@Override
	Bounds2[] newNodeArray(int count) {
		return new EntryNode[count];
	}

	@Override
	Bounds2[] allocateArray(int count) {
		return new EntryNode[count];
	}

	public boolean hasEntryAtKey(CacheKey key, boolean requireNonZero) {
		EntryNode node = (EntryNode) find(key, (byte) 1);
		if (node == null) {
			return false;
		}
		if (requireNonZero && 0 == node.world * -579704267) {
			return false;
		}
		return true;
	}

	public boolean hasEntryAtSlot(CacheKey key, boolean requireNonZero) {
		EntryNode node = (EntryNode) find(key, (byte) 1);
		if (node == null) {
			return false;
		}
		if (requireNonZero && 0 == node.world * 1079764161) {
			return false;
		}
		return true;
	}

	/**
	 * Same record handling as decodeEntries but without guard checks. A key failing hasHashFlag
	 * throws an exception that is not wrapped, and the table is left unsorted.
	 */
	public void decodeEntriesSimple(ByteStream reader, int end) {
		while (reader.position * -1399283481 < end) {
			int useAlt = (reader.readUByte((byte) -2) == 1) ? 1 : 0;
			CacheKey key = new CacheKey(reader.readCString((byte) -72), loader);
			CacheKey altKey = new CacheKey(reader.readCString((byte) -40), loader);
			int value = reader.readUShort((byte) 66);
			int byteA = reader.readUByte((byte) -98);
			int flagByte = reader.readUByte((byte) -65);
			boolean bitTwo = (flagByte & 2) != 0;
			boolean bitOne = 0 != (flagByte & 1);
			if (value > 0) {
				reader.readCString((byte) -27);
				reader.readUByte((byte) -40);
				reader.readInt((short) -16549);
			}
			reader.readCString((byte) -4);
			if (key == null || !key.hasHashFlag((short) -19380)) {
				throw new IllegalStateException();
			}
			EntryNode node = (EntryNode) findByKey(key, -1561937557);
			if (useAlt != 0) {
				EntryNode otherNode = (EntryNode) findByKey(altKey, -1184095409);
				if (otherNode != null && node != otherNode) {
					if (null != node) {
						dropNode(otherNode, -1907086989);
					} else {
						node = otherNode;
					}
				}
			}
			if (node != null) {
				replaceNode(node, key, altKey, -1662599861);
				if (value != node.world * -609922555) {
					int inserted = 1;
					for (TimedEntry timed = (TimedEntry) statusChanges
							.firstNode(); timed != null; timed = (TimedEntry) statusChanges.nextEntry()) {
						if (timed.nameKey.equals(key)) {
							// Example: if the log holds a zero-world entry for this key and value
							// 12 arrives, that entry is unlinked and nothing is appended. A key
							// not in the log gets a new TimedEntry.
							if (0 != value && 0 == timed.world) {
								timed.unlink();
								inserted = 0;
							} else if (value == 0 && 0 != timed.world) {
								timed.unlink();
								inserted = 0;
							}
						}
					}
					if (inserted != 0) {
						statusChanges.append(new TimedEntry(key, value));
					}
				}
			} else {
				if (getCount(-1657712133) >= 400) {
					continue;
				}
				node = (EntryNode) addNode(key, altKey, -1250583365);
			}
			if (-609922555 * node.world != value) {
				node.order = ((counter += 122382149) * -1250552947 - 1) * -2003439171;
				if (-609922555 * node.world == -1 && value == 0) {
					node.order = -(1 * node.order);
				}
				node.world = -1636914483 * value;
			}
			node.rank = byteA * 2109942657;
			node.flagA = bitTwo;
			node.flagB = bitOne;
		}
		sortNodes((byte) 104);
	}

	@Override
	Bounds2 newNode() {
		return new EntryNode();
	}

	/**
	 * Same as decodeEntriesSimple in layout, merging, logging and the 400-node cap.
	 */
	public void decodeEntriesAlt(ByteStream reader, int end) {
		while (reader.position * -1399283481 < end) {
			int useAlt = (reader.readUByte((byte) -2) == 1) ? 1 : 0;
			CacheKey key = new CacheKey(reader.readCString((byte) 31), loader);
			CacheKey altKey = new CacheKey(reader.readCString((byte) 92), loader);
			int value = reader.readUShort((byte) 6);
			int byteA = reader.readUByte((byte) -60);
			int flagByte = reader.readUByte((byte) -101);
			boolean bitTwo = (flagByte & 2) != 0;
			boolean bitOne = 0 != (flagByte & 1);
			if (value > 0) {
				reader.readCString((byte) 23);
				reader.readUByte((byte) -90);
				reader.readInt((short) -16966);
			}
			reader.readCString((byte) 81);
			if (key == null || !key.hasHashFlag((short) -23608)) {
				throw new IllegalStateException();
			}
			EntryNode node = (EntryNode) findByKey(key, -1597109504);
			if (useAlt != 0) {
				EntryNode otherNode = (EntryNode) findByKey(altKey, -1598654844);
				if (otherNode != null && node != otherNode) {
					if (null != node) {
						dropNode(otherNode, -1907086989);
					} else {
						node = otherNode;
					}
				}
			}
			if (node != null) {
				replaceNode(node, key, altKey, -1662599861);
				if (value != node.world * -609922555) {
					int inserted = 1;
					for (TimedEntry timed = (TimedEntry) statusChanges
							.firstNode(); timed != null; timed = (TimedEntry) statusChanges.nextEntry()) {
						if (timed.nameKey.equals(key)) {
							if (0 != value && 0 == timed.world) {
								timed.unlink();
								inserted = 0;
							} else if (value == 0 && 0 != timed.world) {
								timed.unlink();
								inserted = 0;
							}
						}
					}
					if (inserted != 0) {
						statusChanges.append(new TimedEntry(key, value));
					}
				}
			} else {
				if (getCount(-1657712133) >= 400) {
					continue;
				}
				node = (EntryNode) addNode(key, altKey, -100914631);
			}
			if (-609922555 * node.world != value) {
				node.order = ((counter += 122382149) * -1250552947 - 1) * -2003439171;
				if (-609922555 * node.world == -1 && value == 0) {
					node.order = -(1 * node.order);
				}
				node.world = -1636914483 * value;
			}
			node.rank = byteA * 2109942657;
			node.flagA = bitTwo;
			node.flagB = bitOne;
		}
		sortNodes((byte) 104);
	}

	@Override
	Bounds2 createDefaultNode() {
		return new EntryNode();
	}

	/**
	 * Same check as hasActiveEntry.
	 */
	public boolean hasEntryAtIndex(CacheKey key, boolean requireNonZero) {
		EntryNode node = (EntryNode) find(key, (byte) 1);
		if (node == null) {
			return false;
		}
		if (requireNonZero && 0 == node.world * -609922555) {
			return false;
		}
		return true;
	}
}
