/*
 * Abstract base for setting types with several read hooks that fill the setting from a ByteStream
 * and several write hooks that emit it to a Sink; PackedSetting is one implementation. Alongside
 * these sit static client helpers. They flush the cache files, store the three login message
 * lines, dispatch a script op taken from a packet to a looked-up handler, and mark regions dirty
 * for cached instances whose group is unlocked.
 */
package unnamed;

/**
 * These are the abstract read and write hooks that each setting type implements against ByteStream
 * and Sink.
 */
public abstract class Codec extends BaseRegion {

	abstract void writeState(Sink target);

	abstract void writeCompact(Sink target);

	abstract void writeWith(Sink target, byte flags);

	abstract void readExtra(ByteStream stream);

	/**
	 * Flushes dataFile, then the first typeCount tables of typeTable, then indexFile and
	 * randomFile, in that order. The inner catch takes any Exception, including the
	 * IllegalStateException for a wrong guard, so the first failure silently skips every later
	 * flush.
	 */
	public static void reinitAll(int guard) {
		try {
			try {
				Sound.dataFile.flushBlock(1326483255);

				int i;
				for (i = 0; i < 500335473 * IndexComparator.typeCount; ++i) {
					if (guard != 2034697086) {
						throw new IllegalStateException();
					}
					IndexComparator.typeTable[i].flushBlock(-1286197176);
				}

				Sound.indexFile.flushBlock(-926082653);
				Sound.randomFile.flushBlock(1896494114);
			} catch (Exception ignored2) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fp.an(").append(')').toString());
		}
	}

	abstract void readCompact(ByteStream stream);

	Codec() {
	}

	abstract void read(ByteStream stream, int pass);

	public static void setSessionInfo(String line1, String line2, String line3, byte guard) {
		try {
			// Every caller passes the three lines of the login-screen message, so they go to the
			// message lines and not to the entered username and password.
			LoginState.messageLine1 = line1;
			LoginState.messageLine2 = line2;
			LoginState.messageLine3 = line3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fp.ag(").append(')').toString());
		}
	}

	abstract void readPacket(ByteStream stream);

	/**
	 * The packet's first value holds the op argument. For a decor-type seed it is a MoveRequest,
	 * and the handler is found from the seed plus the cached entry's slot and brightness.
	 * Otherwise it is an Integer id for GameApplet.loadDefinition. When no handler is found,
	 * nothing runs.
	 */
	static void runScriptOp(PacketFactory packet, int x, int y, int guard) {
		try {
			Object[] opts = packet.values;
			ScriptContext frame;
			if (ObjectDefinition2.isDecorType(packet.seed * -212291339, (byte)16)) {
				if (guard == 947060514) {
					throw new IllegalStateException();
				}
				// Kept in a shared static field, so it stays set after this call returns.
				FlagComparator.ownerPanel = (MoveRequest)opts[0];
				ModelDefinition2 model = AppletBrowser.getCachedEntry(FlagComparator.ownerPanel.priority * 1192052067, (byte) -101);
				frame = Config3.lookupHandler(packet.seed * -212291339, model.slot * -418413189, model.brightness * -1379816205, (byte)1);
			} else {
				frame = GameApplet.loadDefinition(((Integer)opts[0]).intValue(), 1197299643);
			}

			if (null != frame) {
				if (guard == 947060514) {
					throw new IllegalStateException();
				}
				BufferPool2.runScript(packet, frame, x, y, -105147355);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fp.ah(").append(')').toString());
		}
	}

	/**
	 * Walks client.interfaceParents. For each parent whose instance group loads, the parent's key
	 * selects the entry to mark dirty, but only when the group is unlocked. A guard of -1000361688
	 * makes the first parent throw.
	 */
	static void processPendingRemovals(int guard) {
		try {
			GameInitializer remove;
			for (remove = (GameInitializer)client.interfaceParents.getFirst(); remove != null; remove = (GameInitializer)client.interfaceParents.advance()) {
				if (guard == -1000361688) {
					throw new IllegalStateException();
				}
				int index = remove.retryCount * 812877491;
				if (ScriptContext2.instanceCache.loadGroup(index, -207084140)) {
					if (guard == -1000361688) {
						throw new IllegalStateException();
					}
					// Starts true, so a group with no present entry counts as locked and is
					// skipped.
					boolean isLocked = true;
					CacheEntry2[] entries = ScriptContext2.instanceCache.entries[index];

					// the first present entry decides whether the instance is locked
					for (int slot = 0; slot < entries.length; ++slot) {
						if (guard == -1000361688) {
							throw new IllegalStateException();
						}
						if (entries[slot] != null) {
							if (guard == -1000361688) {
								return;
							}
							isLocked = entries[slot].locked;
							break;
						}
					}

					if (!isLocked) {
						if (guard == -1000361688) {
							return;
						}
						// The key is narrowed to int by the cast, so its high bits are dropped
						// before the lookup.
						int key = (int)remove.key;
						CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(key, 1962524701);
						if (entry != null) {
							if (guard == -1000361688) {
								return;
							}
							ClientDepthComparator.markRegionDirty(entry, 1034774525);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fp.mx(").append(')').toString());
		}
	}
}
