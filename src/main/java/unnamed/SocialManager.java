/*
 * Keeps the client's friend list and ignore list, and turns name-based commands into local chat
 * lines or outgoing packets. A name operation builds a CacheKey from the name and the shared
 * context and drops names that fail hasHashFlag. It then tests list capacity, the local player's
 * own key and list membership in a fixed order, and either posts a ConfigRegistry message or
 * queues a length-prefixed string packet on client.packetWriter. Removing a friend-list name, or
 * decoding a new friend list, is followed by clearing the friend and team checks of active players
 * in every scene, marking ConfigRegistry updated and resetting the style cache. Friend status
 * changes expire by timestamp and post online or offline lines. Static helpers plot tile markers
 * into the overlay pixel buffer and parse the region layout packet into shared per-region arrays.
 */
package unnamed;

import java.util.Iterator;

/**
 * Instance methods work on friendList, ignoreList and state. The static methods touch only
 * client-wide objects, the packet writer and the chat log.
 */
public class SocialManager {

	/**
	 * The client's one social manager, read by the script ops and the friends-chat entries.
	 */
	static SocialManager instance;

	/**
	 * The resolver given to the constructor. Every CacheKey built from a name in this class uses
	 * it, and both lists were constructed with it.
	 */
	final NodeResolver context;

	/**
	 * Friend list. Its statusChanges queue is what the expire methods walk, decodeEntries fills
	 * it, and the capacity checks treat 200 entries as its cap.
	 */
	public final WorldObjectList friendList;

	static final int SPACING;

	static final int ENTRY_LIMIT;

	/**
	 * Not compared directly. isActive and its copies test state * 1560136083 against
	 * STATE_LOADING. The constructor and the reset methods store STATE_EMPTY unscaled, while the
	 * other setters store literals or STATE_IDLE * 314992423.
	 */
	int state;

	static final int STATE_EMPTY;

	static final int STATE_IDLE;

	/**
	 * Ignore list. The capacity checks treat 100 entries as its cap, and the setFriendNote, Online
	 * and Muted methods remove names from it.
	 */
	public final NodeLinkReader ignoreList;

	static Factory[] sprites;

	static int counter;

	static final int STATE_LOADING;

	static final int PACKED_FLAGS;

	static final int MESSAGE_TYPE;

	final boolean hasFriendEntry(CacheKey nameKey) {
		// A name with no entry yields false rather than an exception. A found entry still has to
		// pass isPositive. hasSpecialEntry and isSpecialFlag run this same lookup.
		EntryNode entry = (EntryNode) friendList.find(nameKey, (byte) 1);
		return entry != null && entry.isPositive((byte) -42);
	}

	/**
	 * Same test as isActive, except that when the state matches, guard must exceed 1589081876 or the
	 * call throws.
	 */
	boolean isActiveChecked(int guard) {
		try {
			boolean result;
			if (state * 1560136083 == STATE_LOADING) {
				if (guard <= 1589081876) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			// Any RuntimeException raised here, including the guard's IllegalStateException, is
			// rethrown through ErrorWrapper.wrap with this method's tag string.
			throw ErrorWrapper.wrap(e, "cd.ay(" + ')');
		}
	}

	/**
	 * Null names and keys that fail hasHashFlag are dropped silently. The ITEM_87 packet goes out
	 * only when the name was removed from the friend list, and the refresh below runs either way.
	 */
	final void addFriend(String name) {
		if (name == null) {
			return;
		}

		// The key is built from the raw name. hasHashFlag on that key decides whether the name is
		// acted on at all.
		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -10589)) {
			return;
		}

		if (friendList.removeByKey(nameKey, -1197176717)) {
			// copyPendingFlag runs before the packet is built, and only when removeByKey reported
			// a removal.
			GameConstants2.copyPendingFlag((byte) -25);
			// The packet is framed with the writer's outKeys. Its body is a length byte followed
			// by the name as a variable C string, and enqueueWithFlag queues it on
			// client.packetWriter.
			PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_87, client.packetWriter.outKeys, (byte) 18);
			// The leading byte carries stringLength(name), so the encoded name has to fit in one
			// byte.
			packet.buffer.writeByte(ByteMath.encodedLength(name, 1792506790), (short) -9618);
			packet.buffer.writeCStringVar(name, (byte) (-48));
			client.packetWriter.enqueueWithFlag(packet, 1686037038);
		}

		// The refresh runs whether or not anything was removed. For each scene it visits the first
		// activeCount ids in activeIds and clears checks only on slots that hold a player.
		Iterator iterator = client.scenes.iterator();

		while (iterator.hasNext()) {
			TileScene scene = (TileScene) iterator.next();

			// The loop bound is activeCount * -424710833, not the raw field. activeIds maps a loop
			// index to a slot in scene.players.
			for (int i = 0; i < client.playerList.activeCount * -424710833; i++) {
				ActorState player = scene.players[client.playerList.activeIds[i]];
				if (player != null) {
					player.clearFriendAndTeamChecks((byte) 103);
				}
			}
		}

		// markAllUpdated runs once, after every scene has been walked. The styleCache reset is
		// skipped when styleCache is null.
		ConfigRegistry.markAllUpdated();
		if (ActiveSong.styleCache != null) {
			ActiveSong.styleCache.resetChildren((byte) 111);
		}
	}

	/**
	 * Decodes friend entries from reader first, then updates state and clears the cached actor
	 * state. guard must exceed -599499236 or the call throws.
	 */
	final void redrawWidgets(ByteStream reader, int end, int guard) {
		try {
			// Decoding comes first, so friendList holds the new entries before state changes and
			// before any player's checks are cleared.
			friendList.decodeEntries(reader, end, (short) 4608);
			// This stores a literal rather than one of the STATE_ constants. isActive reads it
			// back through the scaled compare with STATE_LOADING.
			state = -1280607946;
			Iterator iterator = client.scenes.iterator();

			while (iterator.hasNext()) {
				// The guard is tested only inside loop bodies and at the styleCache step. With no
				// scenes and a null styleCache, a bad guard never throws, and the decode and state
				// change still take effect.
				if (guard <= -599499236) {
					throw new IllegalStateException();
				}

				TileScene scene = (TileScene) iterator.next();
				for (int index = 0; index < client.playerList.activeCount * -424710833; index++) {
					if (guard <= -599499236) {
						throw new IllegalStateException();
					}

					ActorState player = scene.players[client.playerList.activeIds[index]];
					if (player != null) {
						player.clearFriendAndTeamChecks((byte) 92);
					}
				}
			}

			ConfigRegistry.markAllUpdated();
			if (null != ActiveSong.styleCache) {
				if (guard <= -599499236) {
					throw new IllegalStateException();
				}

				ActiveSong.styleCache.resetChildren((byte) 95);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.az(" + ')');
		}
	}

	/**
	 * An entry expires once its timestamp falls below the clock divided by 1000, minus 5. For
	 * example, a clock reading of 120000 gives a cutoff of 115. A positive world posts the online
	 * line, world 0 the offline line, and a negative world expires with no message. Passing guard ==
	 * -596920653 returns at the first stale entry without expiring it.
	 */
	final void expireEntries(int guard) {
		try {
			// The walk starts at firstNode and advances with next(). The current entry is unlinked
			// before next() is called for the following one.
			for (TimedEntry entry = (TimedEntry) friendList.statusChanges
					.firstNode(); null != entry; entry = (TimedEntry) friendList.statusChanges.next()) {
				// The clock is read again for every entry, so the cutoff can move forward during a
				// single walk. The timestamp is multiplied by 932590219 before the compare.
				if (932590219 * entry.timestamp < Clock.monotonicTime(-373546867) / 1000L - 5L) {
					if (guard == -596920653) {
						return;
					}

					if (entry.world > 0) {
						if (guard == -596920653) {
							throw new IllegalStateException();
						}

						// Message type 5 with an empty sender. The text is the entry's nameKey,
						// converted to a string by concatenation, followed by MSG_ONLINE.
						ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_ONLINE, -1931393022);
					}

					if (entry.world == 0) {
						if (guard == -596920653) {
							throw new IllegalStateException();
						}

						ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_OFFLINE, -1351874930);
					}

					// Unlinking happens for every expired entry, including those with a negative
					// world that posted nothing.
					entry.unlink();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ao(" + ')');
		}
	}

	final void resetState(byte guard) {
		// Sets state to STATE_EMPTY, then resets friendList and ignoreList. resetFriends,
		// resetIgnores and resetAll perform the same three steps.
		try {
			state = STATE_EMPTY;
			friendList.reset(1394017379);
			ignoreList.reset(300651944);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ad(" + ')');
		}
	}

	/**
	 * The local player's own name counts as listed. guard must be 0 or the call throws.
	 */
	final boolean isOnList(CacheKey nameKey, boolean requireValue, byte guard) {
		try {
			if (null == nameKey) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				return false;
			}

			// The own-key test precedes the list lookup, so the local player's key returns true
			// whatever requireValue is.
			if (nameKey.equals(PlayerState.sharedState.key)) {
				return true;
			}

			// requireValue goes straight to isEntryPresent. Every caller shown in this class
			// passes false.
			if (friendList.isEntryPresent(nameKey, requireValue, -1389788629)) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.an(" + ')');
		}
	}

	/**
	 * guard must not be -1904294072 or the call throws.
	 */
	final boolean isOnIgnoreList(CacheKey nameKey, int guard) {
		try {
			// A null key returns false without touching ignoreList. Unlike isOnList, there is no
			// own-key shortcut, so the local name counts as ignored only if it is actually in the
			// list.
			if (null == nameKey) {
				if (guard == -1904294072) {
					throw new IllegalStateException();
				}

				return false;
			}

			if (ignoreList.containsKey(nameKey, (byte) -71)) {
				if (guard == -1904294072) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ae(" + ')');
		}
	}

	final boolean canSendMessage() {
		// Returns true when friendList is full, or when it holds 200 or more entries and
		// renderMode * -1787460219 is not 1. For example, 150 entries and not full gives false,
		// and 200 entries with that renderMode test not equal to 1 gives true. canSendAny and
		// canSendFriend repeat this rule.
		if (!friendList.isFull(653055413)
				&& (friendList.getCount(-1657712133) < 200 || client.renderMode * -1787460219 == 1)) {
			return false;
		}

		return true;
	}

	/**
	 * Same rule as canSendMessage, but guard must not be 407956219.
	 */
	final boolean canSendPrivate(int guard) {
		try {
			if (!friendList.isFull(653055413)) {
				if (guard == 407956219) {
					throw new IllegalStateException();
				}

				// Past the isFull check, 200 entries counts as capacity. When renderMode *
				// -1787460219 equals 1, the count cap is ignored and only isFull can make the
				// result true.
				if (friendList.getCount(-1657712133) >= 200) {
					if (guard == 407956219) {
						throw new IllegalStateException();
					}

					if (client.renderMode * -1787460219 != 1) {
						if (guard == 407956219) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.aq(" + ')');
		}
	}

	/**
	 * Order matters here. The ignore-list busy/full check runs first, then the self check, which
	 * must precede isOnList because isOnList also answers true for the local name. A name already
	 * ignored goes to ChatUtils.addSuffixedMessage, a friend gets the prefixed notice, and anyone
	 * else goes through PacketUtil. guard must be above -1245008550.
	 */
	final void handleChatInput(String name, int guard) {
		try {
			if (null == name) {
				if (guard <= -1245008550) {
					throw new IllegalStateException();
				}

				return;
			}

			CacheKey nameKey = new CacheKey(name, context);
			if (!nameKey.hasHashFlag((short) -9105)) {
				if (guard <= -1245008550) {
					throw new IllegalStateException();
				}

				return;
			}

			// hasFullAccess is true when the ignore list is full or past its 100-entry cap.
			// RestQueryTask.sendMessage handles that case, and no further check runs.
			if (hasFullAccess(78734807)) {
				if (guard <= -1245008550) {
					throw new IllegalStateException();
				}

				RestQueryTask.sendMessage(116531498);
				return;
			}

			if (PlayerState.sharedState.key.equals(nameKey)) {
				if (guard <= -1245008550) {
					throw new IllegalStateException();
				}

				Constants2 constants = (Constants2) null;
				ConfigRegistry.addMessage(30, "", Constants2.MSG_SELF, -677662218);
			} else if (isOnIgnoreList(nameKey, 150909458)) {
				// In this branch a guard at or below the threshold returns silently instead of
				// throwing, so no ignore message is posted.
				if (guard <= -1245008550) {
					return;
				}

				ChatUtils.addSuffixedMessage(name, -1071217045);
			} else if (isOnList(nameKey, false, (byte) 0)) {
				// A friend who is not ignored gets a local type 30 line built from
				// MSG_FRIEND_PREFIX, the name and MSG_FRIEND_SUFFIX. Nothing is sent to the packet
				// writer.
				StringBuilder builder = new StringBuilder();
				Constants2 prefixConstants = (Constants2) null;
				builder = builder.append(Constants2.MSG_FRIEND_PREFIX).append(name);
				Constants2 suffixConstants = (Constants2) null;
				ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_FRIEND_SUFFIX).toString(), -543474074);
			} else {
				PacketUtil.sendStringPacket(name, 175783721);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.af(" + ')');
		}
	}

	/**
	 * Ignore-list counterpart of canSendPrivate, with a cap of 100 instead of 200. guard must be below
	 * 973100439.
	 */
	final boolean hasFullAccess(int guard) {
		try {
			if (!ignoreList.isFull(653055413)) {
				if (guard >= 973100439) {
					throw new IllegalStateException();
				}

				// Example: with 120 entries, the list not full and the renderMode test not equal
				// to 1, the result is true. The same count with the test equal to 1 gives false.
				if (ignoreList.getCount(-1657712133) >= 100) {
					if (guard >= 973100439) {
						throw new IllegalStateException();
					}

					if (-1787460219 * client.renderMode != 1) {
						if (guard >= 973100439) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.av(" + ')');
		}
	}

	/**
	 * Same flow as addFriend, but guard must be 866716320.
	 */
	final void removeFriend(String name, int guard) {
		try {
			if (name == null) {
				if (guard != 866716320) {
					throw new IllegalStateException();
				}

				return;
			}

			CacheKey nameKey = new CacheKey(name, context);
			if (!nameKey.hasHashFlag((short) -19591)) {
				if (guard != 866716320) {
					throw new IllegalStateException();
				}

				return;
			}

			// As in addFriend, success here decides only whether copyPendingFlag runs and ITEM_87
			// is queued. The refresh below runs either way.
			if (friendList.removeByKey(nameKey, -2073961097)) {
				if (guard != 866716320) {
					throw new IllegalStateException();
				}

				GameConstants2.copyPendingFlag((byte) -59);
				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_87, client.packetWriter.outKeys, (byte) 18);
				packet.buffer.writeByte(ByteMath.encodedLength(name, 1910573257), (short) -20366);
				packet.buffer.writeCStringVar(name, (byte) (-28));
				client.packetWriter.enqueueWithFlag(packet, 1436203988);
			}

			Iterator iterator = client.scenes.iterator();

			while (iterator.hasNext()) {
				if (guard != 866716320) {
					throw new IllegalStateException();
				}

				TileScene scene = (TileScene) iterator.next();
				for (int index = 0; index < client.playerList.activeCount * -424710833; index++) {
					if (guard != 866716320) {
						throw new IllegalStateException();
					}

					ActorState player = scene.players[client.playerList.activeIds[index]];
					if (player != null) {
						// A bad guard that reaches this point returns after the packet may already
						// have been queued, with only some players' checks cleared and
						// markAllUpdated not run.
						if (guard != 866716320) {
							return;
						}

						player.clearFriendAndTeamChecks((byte) 108);
					}
				}
			}

			ConfigRegistry.markAllUpdated();
			if (ActiveSong.styleCache != null) {
				ActiveSong.styleCache.resetChildren((byte) 40);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ag(" + ')');
		}
	}

	/**
	 * Acts only on names it removes from the ignore list: it marks the pending flag and sends
	 * ITEM_83 only when sendPacket is true. flushPending runs for every name that passes hasHashFlag,
	 * whether listed or not.
	 */
	public final void setFriendNote(String name, boolean sendPacket, byte guard) {
		try {
			if (name == null) {
				if (guard >= 0) {
					return;
				}

				return;
			}

			CacheKey nameKey = new CacheKey(name, context);
			if (!nameKey.hasHashFlag((short) -24479)) {
				if (guard >= 0) {
					return;
				}

				return;
			}

			if (ignoreList.removeByKey(nameKey, -605591244)) {
				GameConstants2.copyPendingFlag((byte) -63);
				// With sendPacket false, the name still leaves the ignore list locally and the
				// pending flag is still copied, but no ITEM_83 packet is queued.
				if (sendPacket) {
					PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_83, client.packetWriter.outKeys, (byte) 18);
					packet.buffer.writeByte(ByteMath.encodedLength(name, -24096883), (short) -23182);
					packet.buffer.writeCStringVar(name, (byte) (-123));
					client.packetWriter.enqueueWithFlag(packet, 1107519430);
				}
			}

			TimeZones.flushPending((short) -12210);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.aw(" + ')');
		}
	}

	/**
	 * Removes the name from friendList, not ignoreList. On success it queues ITEM_87, then runs
	 * the same scene refresh and styleCache reset as addFriend.
	 */
	final void removeIgnore(String name) {
		if (name == null) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -23751)) {
			return;
		}

		if (friendList.removeByKey(nameKey, -701624000)) {
			GameConstants2.copyPendingFlag((byte) -31);
			PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_87, client.packetWriter.outKeys, (byte) 18);
			packet.buffer.writeByte(ByteMath.encodedLength(name, -1190471470), (short) -18160);
			packet.buffer.writeCStringVar(name, (byte) (-9));
			client.packetWriter.enqueueWithFlag(packet, 1268480998);
		}

		Iterator iterator = client.scenes.iterator();

		while (iterator.hasNext()) {
			TileScene scene = (TileScene) iterator.next();
			for (int i = 0; i < client.playerList.activeCount * -424710833; i++) {
				ActorState player = scene.players[client.playerList.activeIds[i]];
				if (player != null) {
					player.clearFriendAndTeamChecks((byte) 54);
				}
			}
		}

		ConfigRegistry.markAllUpdated();
		if (ActiveSong.styleCache != null) {
			ActiveSong.styleCache.resetChildren((byte) 53);
		}
	}

	/**
	 * True when the scaled state equals STATE_LOADING. isStateActive and isActiveChecked use the
	 * same test.
	 */
	boolean isActive() {
		return state * 1560136083 == STATE_LOADING;
	}

	boolean isStateActive() {
		return state * 1560136083 == STATE_LOADING;
	}

	/**
	 * Stores the same literal as setStateDormant and setStateClosed.
	 */
	final void setStateDisconnected() {
		state = -640303973;
	}

	final void setStateDormant() {
		state = -640303973;
	}

	/**
	 * The stored value is STATE_IDLE * 314992423, while readers compare state * 1560136083.
	 */
	final void setStateReady() {
		state = STATE_IDLE * 314992423;
	}

	/**
	 * Posts a type 30 line with an empty sender: MSG_IGNORE_PREFIX, the name, then
	 * MSG_IGNORE_SUFFIX. StringBuilder appends a null name as the text null. sendIgnoreNotice
	 * builds the same text.
	 */
	static final void sendPrefixedChat(String name) {
		StringBuilder builder = new StringBuilder();
		Constants2 prefixConstants = (Constants2) null;
		builder = builder.append(Constants2.MSG_IGNORE_PREFIX).append(name);
		Constants2 suffixConstants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_IGNORE_SUFFIX).toString(), -89654806);
	}

	/**
	 * Same steps as setFriendNote without a guard. It removes the name from ignoreList and queues
	 * ITEM_83 only when sendPacket is true, and flushPending runs for every name that passes
	 * hasHashFlag. setIgnoreOnline, setFriendMuted and setIgnoreMuted match it.
	 */
	public final void setFriendOnline(String name, boolean sendPacket) {
		if (name == null) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -31905)) {
			return;
		}

		if (ignoreList.removeByKey(nameKey, -1749466645)) {
			GameConstants2.copyPendingFlag((byte) -29);
			if (sendPacket) {
				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_83, client.packetWriter.outKeys, (byte) 18);
				packet.buffer.writeByte(ByteMath.encodedLength(name, 1868332631), (short) -5074);
				packet.buffer.writeCStringVar(name, (byte) (-128));
				client.packetWriter.enqueueWithFlag(packet, 1409808333);
			}
		}

		TimeZones.flushPending((short) -29062);
	}

	final boolean hasSpecialEntry(CacheKey nameKey) {
		// Same lookup as hasFriendEntry. Only the byte passed to isPositive differs.
		EntryNode entry = (EntryNode) friendList.find(nameKey, (byte) 1);
		return entry != null && entry.isPositive((byte) 17);
	}

	final void expireStaleEntries() {
		// Same timestamp expiry as expireEntries, without a guard. For example, a clock of 10000
		// gives a cutoff of 5, so an entry whose scaled timestamp is 4 is posted and unlinked.
		// expireTimedEntries and expireEntriesByCount repeat it.
		for (TimedEntry entry = (TimedEntry) friendList.statusChanges
				.firstNode(); null != entry; entry = (TimedEntry) friendList.statusChanges.next()) {
			if (932590219 * entry.timestamp < Clock.monotonicTime(-373546867) / 1000L - 5L) {
				if (entry.world > 0) {
					ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_ONLINE, -2034394739);
				}

				if (entry.world == 0) {
					ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_OFFLINE, -512536954);
				}

				entry.unlink();
			}
		}
	}

	static final void sendSetting(String text, int settingID) {
		// Builds an ITEM_63 packet. The length byte is the encoded text length plus 1, matching
		// the one-byte settingID written before the text, so a text of encoded length 5 gives 6.
		// sendSettingValue and sendSettingUpdate follow the same steps.
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_63, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeByte(ByteMath.encodedLength(text, -1268598524) + 1, (short) -5005);
		packet.buffer.writeByteAdd128C(settingID, 76701742);
		packet.buffer.writeCStringVar(text, (byte) (-108));
		client.packetWriter.enqueueWithFlag(packet, 1434398945);
	}

	final void expireTimedEntries() {
		for (TimedEntry entry = (TimedEntry) friendList.statusChanges
				.firstNode(); null != entry; entry = (TimedEntry) friendList.statusChanges.next()) {
			if (932590219 * entry.timestamp < Clock.monotonicTime(-373546867) / 1000L - 5L) {
				if (entry.world > 0) {
					ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_ONLINE, -2024559272);
				}

				if (entry.world == 0) {
					ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_OFFLINE, 1956803551);
				}

				entry.unlink();
			}
		}
	}

	final void resetFriends() {
		// Resets both lists as well as state, the same three steps as resetIgnores, resetAll and
		// resetState.
		state = STATE_EMPTY;
		friendList.reset(485163327);
		ignoreList.reset(403611331);
	}

	final void resetIgnores() {
		state = STATE_EMPTY;
		friendList.reset(311160869);
		ignoreList.reset(1185556237);
	}

	// Plots the markers of a tile's locations into the overlay pixel buffer
	static final void drawTileDecorations(int x, int z, int y, int color, int altColor, byte guard) {
		// Draws up to three layers of one tile in order: the getLocLow key, the getLocHigh key,
		// then the getLocTop key. A zero key skips only that layer.
		try {
			HeightMap heightMap = GameApplet.cacheHolder.sceneGraph;
			long locKey = heightMap.getLocLow(x, z, y);
			if (0L != locKey) {
				// guard must be 10. Any other value makes this method throw or return partway through,
				// leaving the tile partly drawn.
				if (guard != 10) {
					throw new IllegalStateException();
				}

				int locData = heightMap.getLocData(x, z, y, locKey);
				// The low 5 bits of locData give the shape and bits 6 and 7 give the rotation. For
				// example, locData 0x45 gives rotation 1 and shape 5.
				int rotation = locData >> 6 & 3;
				int shape = locData & 31;
				int drawColor = color;
				boolean hidden = false;
				// Inside this branch locKey is nonzero, so the deciding value is the inverse of
				// bit 16 of locKey. Bit 16 clear selects altColor, and bit 16 set keeps color.
				if (locKey != 0L) {
					hidden = true;
				}

				if (hidden) {
					hidden = (int) (locKey >>> 16 & 1L) == 1;
					hidden = !hidden;
				}

				if (hidden) {
					if (guard != 10) {
						return;
					}

					drawColor = altColor;
				}

				int[] pixels = ImageStore.buffer.pixels;
				// The offset is the tile's top-left pixel in rows of 512. Each tile column z adds
				// 4 pixels and each tile row adds 2048, which is four rows. y is flipped through
				// 103 - y, and 24624 is 48 rows plus 48. For example, z = 0 and y = 103 gives
				// 24624, matching the 48 + 4 * z origin used for sprites.
				int offset = 24624 + z * 4 + 2048 * (103 - y);
				LocType locType = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(locKey), 1251669781);
				// A map-scene id other than -1 draws that sprite centred on the loc's footprint
				// instead of lines. A null sprite draws nothing for this layer. mapSceneId, sizeX
				// and sizeZ are read through multipliers.
				if (381882989 * locType.mapSceneId != -1) {
					if (guard != 10) {
						throw new IllegalStateException();
					}

					Factory sprite = TintedSprites.sprites[381882989 * locType.mapSceneId];
					if (sprite != null) {
						if (guard != 10) {
							throw new IllegalStateException();
						}

						int offsetX = (-1768608548 * locType.sizeX - sprite.width) / 2;
						int offsetY = (locType.sizeZ * 259973812 - sprite.height) / 2;
						sprite.drawAt(offsetX + (48 + 4 * z), 48 + 4 * (104 - y - locType.sizeZ * 64993453) + offsetY);
					}
				} else {
					// Shapes 0 and 2 draw a 4-pixel wall line. Rotation 0 draws the left column, 1
					// the top row, 2 the right column and 3 the bottom row.
					if (shape == 0 || 2 == shape) {
						if (guard != 10) {
							throw new IllegalStateException();
						}

						if (rotation == 0) {
							if (guard != 10) {
								throw new IllegalStateException();
							}

							pixels[offset] = drawColor;
							pixels[offset + 512] = drawColor;
							pixels[offset + 1024] = drawColor;
							pixels[offset + 1536] = drawColor;
						} else if (rotation == 1) {
							if (guard != 10) {
								return;
							}

							pixels[offset] = drawColor;
							pixels[1 + offset] = drawColor;
							pixels[2 + offset] = drawColor;
							pixels[offset + 3] = drawColor;
						} else if (2 == rotation) {
							pixels[3 + offset] = drawColor;
							pixels[512 + (offset + 3)] = drawColor;
							pixels[1024 + (offset + 3)] = drawColor;
							pixels[offset + 3 + 1536] = drawColor;
						} else if (rotation == 3) {
							if (guard != 10) {
								throw new IllegalStateException();
							}

							pixels[offset + 1536] = drawColor;
							pixels[1 + (1536 + offset)] = drawColor;
							pixels[2 + (offset + 1536)] = drawColor;
							pixels[1536 + offset + 3] = drawColor;
						}
					}

					// Shape 3 marks one corner pixel. Rotation 0 marks top-left, 1 top-right, 2
					// bottom-right and 3 bottom-left.
					if (shape == 3) {
						if (guard != 10) {
							throw new IllegalStateException();
						}

						if (0 == rotation) {
							if (guard != 10) {
								return;
							}

							pixels[offset] = drawColor;
						} else if (1 == rotation) {
							if (guard != 10) {
								return;
							}

							pixels[3 + offset] = drawColor;
						} else if (2 == rotation) {
							if (guard != 10) {
								throw new IllegalStateException();
							}

							pixels[3 + offset + 1536] = drawColor;
						} else if (3 == rotation) {
							if (guard != 10) {
								throw new IllegalStateException();
							}

							pixels[1536 + offset] = drawColor;
						}
					}

					// Shape 2 also gets a second line one rotation step later, so it draws two
					// lines meeting at a corner. For example, rotation 0 gives the left column
					// from the block above plus the top row here.
					if (2 == shape) {
						if (rotation == 3) {
							if (guard != 10) {
								throw new IllegalStateException();
							}

							pixels[offset] = drawColor;
							pixels[offset + 512] = drawColor;
							pixels[offset + 1024] = drawColor;
							pixels[offset + 1536] = drawColor;
						} else if (rotation == 0) {
							pixels[offset] = drawColor;
							pixels[1 + offset] = drawColor;
							pixels[2 + offset] = drawColor;
							pixels[offset + 3] = drawColor;
						} else if (rotation == 1) {
							if (guard != 10) {
								return;
							}

							pixels[offset + 3] = drawColor;
							pixels[512 + (offset + 3)] = drawColor;
							pixels[offset + 3 + 1024] = drawColor;
							pixels[1536 + (offset + 3)] = drawColor;
						} else if (rotation == 2) {
							if (guard != 10) {
								throw new IllegalStateException();
							}

							pixels[offset + 1536] = drawColor;
							pixels[1 + (1536 + offset)] = drawColor;
							pixels[2 + (offset + 1536)] = drawColor;
							pixels[1536 + offset + 3] = drawColor;
						}
					}
				}
			}

			// The high layer draws either a map-scene sprite or, for shape 9, a diagonal. Any
			// other shape draws nothing here.
			long otherKey = heightMap.getLocHigh(x, z, y);
			if (0L != otherKey) {
				if (guard != 10) {
					throw new IllegalStateException();
				}

				int locData = heightMap.getLocData(x, z, y, otherKey);
				int rotation = locData >> 6 & 3;
				int shape = locData & 31;
				LocType locType = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(otherKey), 927509273);
				if (-1 != 381882989 * locType.mapSceneId) {
					Factory sprite = TintedSprites.sprites[381882989 * locType.mapSceneId];
					if (null != sprite) {
						int offsetX = (locType.sizeX * -1768608548 - sprite.width) / 2;
						int offsetY = (locType.sizeZ * 259973812 - sprite.height) / 2;
						sprite.drawAt(offsetX + (48 + 4 * z), offsetY + (48 + (104 - y - locType.sizeZ * 64993453) * 4));
					}
				} else if (9 == shape) {
					// Shape 9 draws a 4-pixel diagonal in 15658734, or in 15597568 when bit 16 of
					// the key is clear. Rotations 0 and 2 run from bottom-left to top-right, and 1
					// and 3 from top-left to bottom-right.
					int drawColor = 15658734;
					boolean hidden = false;
					if (otherKey != 0L) {
						hidden = true;
					}

					if (hidden) {
						hidden = 1 == (int) (otherKey >>> 16 & 1L);
						hidden = !hidden;
					}

					if (hidden) {
						drawColor = 15597568;
					}

					int[] pixels = ImageStore.buffer.pixels;
					int offset = 2048 * (103 - y) + (z * 4 + 24624);
					if (0 == rotation || rotation == 2) {
						pixels[offset + 1536] = drawColor;
						pixels[1 + (1024 + offset)] = drawColor;
						pixels[2 + (512 + offset)] = drawColor;
						pixels[offset + 3] = drawColor;
					} else {
						pixels[offset] = drawColor;
						pixels[512 + offset + 1] = drawColor;
						pixels[1024 + offset + 2] = drawColor;
						pixels[3 + (1536 + offset)] = drawColor;
					}
				}
			}

			// The top layer reuses otherKey and draws only a map-scene sprite. A loc without one
			// leaves the tile unchanged.
			otherKey = heightMap.getLocTop(x, z, y);
			if (0L != otherKey) {
				if (guard != 10) {
					return;
				}

				LocType locType = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(otherKey), 1853115130);
				if (locType.mapSceneId * 381882989 != -1) {
					if (guard != 10) {
						throw new IllegalStateException();
					}

					Factory sprite = TintedSprites.sprites[locType.mapSceneId * 381882989];
					if (null != sprite) {
						if (guard != 10) {
							return;
						}

						sprite.drawAt(
								z * 4 + 48 + (locType.sizeX * -1768608548 - sprite.width) / 2,
								(259973812 * locType.sizeZ - sprite.height) / 2
										+ ((104 - y - 64993453 * locType.sizeZ) * 4 + 48));
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.jz(" + ')');
		}
	}

	final boolean isFriendListed(CacheKey nameKey, boolean requireValue) {
		// Same checks as isOnList without a guard: a null key gives false, the own key gives true,
		// then isEntryPresent decides. isFriendListedLoose, isFriendMatch and isFriendFound are
		// line-for-line the same.
		if (null == nameKey) {
			return false;
		}

		if (nameKey.equals(PlayerState.sharedState.key)) {
			return true;
		}

		if (friendList.isEntryPresent(nameKey, requireValue, -1389788629)) {
			return true;
		}

		return false;
	}

	final boolean isFriendListedLoose(CacheKey nameKey, boolean requireValue) {
		if (null == nameKey) {
			return false;
		}

		if (nameKey.equals(PlayerState.sharedState.key)) {
			return true;
		}

		if (friendList.isEntryPresent(nameKey, requireValue, -1389788629)) {
			return true;
		}

		return false;
	}

	final boolean isFriendMatch(CacheKey nameKey, boolean requireValue) {
		if (null == nameKey) {
			return false;
		}

		if (nameKey.equals(PlayerState.sharedState.key)) {
			return true;
		}

		if (friendList.isEntryPresent(nameKey, requireValue, -1389788629)) {
			return true;
		}

		return false;
	}

	final boolean isFriendFound(CacheKey nameKey, boolean requireValue) {
		if (null == nameKey) {
			return false;
		}

		if (nameKey.equals(PlayerState.sharedState.key)) {
			return true;
		}

		if (friendList.isEntryPresent(nameKey, requireValue, -1389788629)) {
			return true;
		}

		return false;
	}

	final boolean isIgnored(CacheKey nameKey) {
		// Ignore-list test without a guard. A null key gives false, otherwise containsKey decides.
		// isIgnoredMatch and isFriendOrBlock do the same.
		if (null == nameKey) {
			return false;
		}

		if (ignoreList.containsKey(nameKey, (byte) -43)) {
			return true;
		}

		return false;
	}

	final boolean isIgnoredMatch(CacheKey nameKey) {
		if (null == nameKey) {
			return false;
		}

		if (ignoreList.containsKey(nameKey, (byte) -71)) {
			return true;
		}

		return false;
	}

	final boolean canSendAny() {
		// Same capacity rule as canSendMessage: the friend list is full, or it holds 200 or more
		// entries while the renderMode test is not 1.
		if (!friendList.isFull(653055413)
				&& (friendList.getCount(-1657712133) < 200 || client.renderMode * -1787460219 == 1)) {
			return false;
		}

		return true;
	}

	final void handleFriendRequest(String name) {
		// Checks run in a fixed order. A full friend list shows the status dialog, the own name
		// logs a warning, an existing friend is reported, and an ignored name goes to
		// ByteStore.sendMessage. Only a name that passes all four gets an ITEM_58 packet. The
		// capacity check comes first, so a full list reports as full even for the own name.
		if (null == name) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) 151)) {
			return;
		}

		if (canSendPrivate(227702433)) {
			SelectionView.showStatusDialog(244777010);
		} else if (PlayerState.sharedState.key.equals(nameKey)) {
			QueryExecutor.logWarning(1908195796);
		} else if (isOnList(nameKey, false, (byte) 0)) {
			AppConstants.reportMessage(name, (byte) -16);
		} else if (isOnIgnoreList(nameKey, 691153569)) {
			ByteStore.sendMessage(name, (byte) -3);
		} else {
			PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_58, client.packetWriter.outKeys, (byte) 18);
			packet.buffer.writeByte(ByteMath.encodedLength(name, 1211293189), (short) -28262);
			packet.buffer.writeCStringVar(name, (byte) (-84));
			client.packetWriter.enqueueWithFlag(packet, 1757500691);
		}
	}

	final void handleFriendRequestAlt(String name) {
		// Same flow and packet as handleFriendRequest. Only the guard and byte arguments passed to
		// the helpers differ.
		if (null == name) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -10429)) {
			return;
		}

		if (canSendPrivate(-875262844)) {
			SelectionView.showStatusDialog(244777010);
		} else if (PlayerState.sharedState.key.equals(nameKey)) {
			QueryExecutor.logWarning(1908195796);
		} else if (isOnList(nameKey, false, (byte) 0)) {
			AppConstants.reportMessage(name, (byte) -128);
		} else if (isOnIgnoreList(nameKey, -105755988)) {
			ByteStore.sendMessage(name, (byte) -17);
		} else {
			PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_58, client.packetWriter.outKeys, (byte) 18);
			packet.buffer.writeByte(ByteMath.encodedLength(name, 849784425), (short) -30757);
			packet.buffer.writeCStringVar(name, (byte) (-73));
			client.packetWriter.enqueueWithFlag(packet, 1844344009);
		}
	}

	static final void notifyRed(String name) {
		// Posts the name followed by MSG_SUFFIX as a type 30 line. notifyGreen, notifyBlue and
		// notifyYellow build identical text and differ only in addMessage's last argument.
		StringBuilder builder = new StringBuilder().append(name);
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_SUFFIX).toString(), -610310207);
	}

	static final void notifyGreen(String name) {
		StringBuilder builder = new StringBuilder().append(name);
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_SUFFIX).toString(), -612800118);
	}

	static final void notifyBlue(String name) {
		StringBuilder builder = new StringBuilder().append(name);
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_SUFFIX).toString(), 384271805);
	}

	static final void notifyYellow(String name) {
		StringBuilder builder = new StringBuilder().append(name);
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_SUFFIX).toString(), -324328765);
	}

	final boolean canSendPublic() {
		// Same rule as hasFullAccess without a guard: ignoreList is full, or it holds 100 or more
		// entries while renderMode * -1787460219 is not 1. canSendExtended repeats it.
		if (!ignoreList.isFull(653055413)
				&& (ignoreList.getCount(-1657712133) < 100 || -1787460219 * client.renderMode == 1)) {
			return false;
		}

		return true;
	}

	final void expireEntriesByCount() {
		// Expiry is by timestamp, exactly as in expireStaleEntries.
		for (TimedEntry entry = (TimedEntry) friendList.statusChanges
				.firstNode(); null != entry; entry = (TimedEntry) friendList.statusChanges.next()) {
			if (932590219 * entry.timestamp < Clock.monotonicTime(-373546867) / 1000L - 5L) {
				if (entry.world > 0) {
					ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_ONLINE, 1885565731);
				}

				if (entry.world == 0) {
					ConfigRegistry.addMessage(5, "", entry.nameKey + Constants2.MSG_OFFLINE, -960548071);
				}

				entry.unlink();
			}
		}
	}

	static final void sendHelpMessage() {
		// Posts MSG_HELP as a type 30 line with an empty sender. Nothing goes to the packet
		// writer.
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", Constants2.MSG_HELP, 913398373);
	}

	public final void setIgnoreOnline(String name, boolean sendPacket) {
		// Same steps as setFriendOnline. An ignoreList removal triggers copyPendingFlag and, if
		// sendPacket, ITEM_83. flushPending follows every valid name.
		if (name == null) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -17211)) {
			return;
		}

		if (ignoreList.removeByKey(nameKey, -821041818)) {
			GameConstants2.copyPendingFlag((byte) 12);
			if (sendPacket) {
				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_83, client.packetWriter.outKeys, (byte) 18);
				packet.buffer.writeByte(ByteMath.encodedLength(name, 1790299769), (short) -14011);
				packet.buffer.writeCStringVar(name, (byte) (-81));
				client.packetWriter.enqueueWithFlag(packet, 1184282069);
			}
		}

		TimeZones.flushPending((short) -18499);
	}

	final boolean canSendFriend() {
		// Same capacity rule as canSendMessage.
		if (!friendList.isFull(653055413)
				&& (friendList.getCount(-1657712133) < 200 || client.renderMode * -1787460219 == 1)) {
			return false;
		}

		return true;
	}

	public final void setFriendMuted(String name, boolean sendPacket) {
		// Same steps as setFriendOnline, removing from ignoreList.
		if (name == null) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -32306)) {
			return;
		}

		if (ignoreList.removeByKey(nameKey, -754424716)) {
			GameConstants2.copyPendingFlag((byte) -7);
			if (sendPacket) {
				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_83, client.packetWriter.outKeys, (byte) 18);
				packet.buffer.writeByte(ByteMath.encodedLength(name, 521270012), (short) -9259);
				packet.buffer.writeCStringVar(name, (byte) (-117));
				client.packetWriter.enqueueWithFlag(packet, 1596701146);
			}
		}

		TimeZones.flushPending((short) -23989);
	}

	final void setStateClosed(int guard) {
		try {
			// Stores the same literal as setStateDisconnected and setStateDormant.
			state = -640303973;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ah(" + ')');
		}
	}

	final void handleChatCommand(String name) {
		// Same order as handleChatInput without guard checks. It tests ignore-list capacity, then
		// the own name, an already ignored name and a friend, and otherwise falls through to
		// PacketUtil.sendStringPacket. Each branch returns early, so at most one action happens.
		// processChatCommand matches it.
		if (null == name) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -11339)) {
			return;
		}

		if (hasFullAccess(-1922374247)) {
			RestQueryTask.sendMessage(32305584);
			return;
		}

		if (PlayerState.sharedState.key.equals(nameKey)) {
			Constants2 constants = (Constants2) null;
			ConfigRegistry.addMessage(30, "", Constants2.MSG_SELF, 172792361);
			return;
		}

		if (isOnIgnoreList(nameKey, -911391813)) {
			ChatUtils.addSuffixedMessage(name, -1773916410);
			return;
		}

		if (isOnList(nameKey, false, (byte) 0)) {
			StringBuilder builder = new StringBuilder();
			Constants2 prefixConstants = (Constants2) null;
			builder = builder.append(Constants2.MSG_FRIEND_PREFIX).append(name);
			Constants2 suffixConstants = (Constants2) null;
			ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_FRIEND_SUFFIX).toString(), -1685789917);
			return;
		}

		PacketUtil.sendStringPacket(name, -1226088950);
	}

	static final void notifyHintA() {
		// Posts MSG_ERROR as a type 30 line. notifyHintB and notifyHintC are identical apart from
		// addMessage's last argument.
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", Constants2.MSG_ERROR, 50027699);
	}

	static final void notifyHintB() {
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", Constants2.MSG_ERROR, -231285388);
	}

	static final void notifyHintC() {
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", Constants2.MSG_ERROR, -671734559);
	}

	final void resetWidgetsAndState(ByteStream reader, int end) {
		// Same sequence as redrawWidgets without the guard. It decodes into friendList, sets
		// state, clears active players' friend and team checks in every scene, runs markAllUpdated
		// and resets styleCache when present. resetWidgetsAlt repeats it.
		friendList.decodeEntries(reader, end, (short) 4608);
		state = -1280607946;
		Iterator iterator = client.scenes.iterator();

		while (iterator.hasNext()) {
			TileScene scene = (TileScene) iterator.next();
			for (int index = 0; index < client.playerList.activeCount * -424710833; index++) {
				ActorState player = scene.players[client.playerList.activeIds[index]];
				if (player != null) {
					player.clearFriendAndTeamChecks((byte) 59);
				}
			}
		}

		ConfigRegistry.markAllUpdated();
		if (null != ActiveSong.styleCache) {
			ActiveSong.styleCache.resetChildren((byte) 59);
		}
	}

	static final void notifyWarning(String name) {
		// The name followed by MSG_PLAIN as a type 30 line. notifyPlain builds the same text.
		StringBuilder builder = new StringBuilder().append(name);
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_PLAIN).toString(), -2055917337);
	}

	static final void sendRawMessage(String text) {
		// Builds an ITEM_14 packet with a length byte from encodedLength followed by the text as a
		// variable C string. sendRawMessageAlt, B and C follow the same steps.
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_14, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeByte(ByteMath.encodedLength(text, 30647477), (short) -1640);
		packet.buffer.writeCStringVar(text, (byte) (-109));
		client.packetWriter.enqueueWithFlag(packet, 1304066230);
	}

	static final void sendRawMessageAlt(String text) {
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_14, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeByte(ByteMath.encodedLength(text, -681413846), (short) -18380);
		packet.buffer.writeCStringVar(text, (byte) (-125));
		client.packetWriter.enqueueWithFlag(packet, 1847425563);
	}

	static final void sendRawMessageB(String text) {
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_14, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeByte(ByteMath.encodedLength(text, -1017439668), (short) -5256);
		packet.buffer.writeCStringVar(text, (byte) (-41));
		client.packetWriter.enqueueWithFlag(packet, 1635360326);
	}

	static final void sendRawMessageC(String text) {
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_14, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeByte(ByteMath.encodedLength(text, -1700771137), (short) -19293);
		packet.buffer.writeCStringVar(text, (byte) (-67));
		client.packetWriter.enqueueWithFlag(packet, 798472465);
	}

	/**
	 * Same flow as handleFriendRequest, but guard must be below 8.
	 */
	final void handleFriendCommand(String name, byte guard) {
		try {
			if (null == name) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				return;
			}

			CacheKey nameKey = new CacheKey(name, context);
			if (!nameKey.hasHashFlag((short) -20694)) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				return;
			}

			if (canSendPrivate(-752792445)) {
				// On a full list with a bad guard, this branch returns without showing the dialog,
				// while the self and ignore branches throw.
				if (guard >= 8) {
					return;
				}

				SelectionView.showStatusDialog(244777010);
			} else if (PlayerState.sharedState.key.equals(nameKey)) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				QueryExecutor.logWarning(1908195796);
			} else if (isOnList(nameKey, false, (byte) 0)) {
				// The friend branch has no guard check, so a bad guard still reports an existing
				// friend.
				AppConstants.reportMessage(name, (byte) -118);
			} else if (isOnIgnoreList(nameKey, -2028396118)) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				ByteStore.sendMessage(name, (byte) -84);
			} else {
				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_58, client.packetWriter.outKeys, (byte) 18);
				packet.buffer.writeByte(ByteMath.encodedLength(name, -988168828), (short) -1870);
				packet.buffer.writeCStringVar(name, (byte) (-128));
				client.packetWriter.enqueueWithFlag(packet, 1182360943);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ax(" + ')');
		}
	}

	final boolean canSendExtended() {
		// Same ignore-list capacity rule as canSendPublic.
		if (!ignoreList.isFull(653055413)
				&& (ignoreList.getCount(-1657712133) < 100 || -1787460219 * client.renderMode == 1)) {
			return false;
		}

		return true;
	}

	final void handleIgnoreCommand(String name) {
		// Runs the handleFriendRequest flow. It checks friend-list capacity through canSendPrivate
		// and ends with an ITEM_58 packet for an unlisted name.
		if (null == name) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) 983)) {
			return;
		}

		if (canSendPrivate(-733987092)) {
			SelectionView.showStatusDialog(244777010);
		} else if (PlayerState.sharedState.key.equals(nameKey)) {
			QueryExecutor.logWarning(1908195796);
		} else if (isOnList(nameKey, false, (byte) 0)) {
			AppConstants.reportMessage(name, (byte) (-50));
		} else if (isOnIgnoreList(nameKey, -1432823383)) {
			ByteStore.sendMessage(name, (byte) (-15));
		} else {
			PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_58, client.packetWriter.outKeys, (byte) 18);
			packet.buffer.writeByte(ByteMath.encodedLength(name, -1269999036), (short) -11384);
			packet.buffer.writeCStringVar(name, (byte) (-2));
			client.packetWriter.enqueueWithFlag(packet, 1834562411);
		}
	}

	final void resetWidgetsAlt(ByteStream reader, int end) {
		friendList.decodeEntries(reader, end, (short) 4608);
		state = -1280607946;
		Iterator iterator = client.scenes.iterator();

		while (iterator.hasNext()) {
			TileScene scene = (TileScene) iterator.next();
			for (int index = 0; index < client.playerList.activeCount * -424710833; index++) {
				ActorState player = scene.players[client.playerList.activeIds[index]];
				if (player != null) {
					player.clearFriendAndTeamChecks((byte) 20);
				}
			}
		}

		ConfigRegistry.markAllUpdated();
		if (null != ActiveSong.styleCache) {
			ActiveSong.styleCache.resetChildren((byte) 13);
		}
	}

	/**
	 * When an entry is found, guard must exceed -1855463874 or the call throws.
	 */
	final boolean isSpecialFlag(CacheKey nameKey, int guard) {
		try {
			// Same lookup as hasFriendEntry. An absent entry returns false before any guard check
			// runs.
			EntryNode entry = (EntryNode) friendList.find(nameKey, (byte) 1);
			if (entry != null) {
				if (guard <= -1855463874) {
					throw new IllegalStateException();
				}

				if (entry.isPositive((byte) 11)) {
					if (guard <= -1855463874) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ar(" + ')');
		}
	}

	final boolean isFriendOrBlock(CacheKey nameKey) {
		// Checks only ignoreList, the same containsKey test as isIgnored.
		if (null == nameKey) {
			return false;
		}

		if (ignoreList.containsKey(nameKey, (byte) (-122))) {
			return true;
		}

		return false;
	}

	public final void setIgnoreMuted(String name, boolean sendPacket) {
		// Same steps as setFriendOnline.
		if (name == null) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -1180)) {
			return;
		}

		if (ignoreList.removeByKey(nameKey, -916798619)) {
			GameConstants2.copyPendingFlag((byte) -63);
			if (sendPacket) {
				PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_83, client.packetWriter.outKeys, (byte) 18);
				packet.buffer.writeByte(ByteMath.encodedLength(name, -1258611638), (short) -31000);
				packet.buffer.writeCStringVar(name, (byte) (-93));
				client.packetWriter.enqueueWithFlag(packet, 1397086132);
			}
		}

		TimeZones.flushPending((short) -16457);
	}

	SocialManager(NodeResolver resolver) {
		try {
			// The state starts at STATE_EMPTY, the same value the reset methods restore. Both
			// lists get the resolver that is also kept in context for building keys from names.
			state = STATE_EMPTY;
			context = resolver;
			friendList = new WorldObjectList(resolver);
			ignoreList = new NodeLinkReader(resolver);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.<init>(" + ')');
		}
	}

	static final void sendSettingValue(String text, int settingID) {
		// Same ITEM_63 layout as sendSetting: a length byte of the encoded length plus 1, the
		// settingID byte, then the text.
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_63, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeByte(ByteMath.encodedLength(text, -1025175300) + 1, (short) -22078);
		packet.buffer.writeByteAdd128C(settingID, -1742449496);
		packet.buffer.writeCStringVar(text, (byte) (-19));
		client.packetWriter.enqueueWithFlag(packet, 1790434005);
	}

	static final void notifyPlain(String name) {
		// Same text as notifyWarning: the name followed by MSG_PLAIN.
		StringBuilder builder = new StringBuilder().append(name);
		Constants2 constants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_PLAIN).toString(), 394090705);
	}

	static final void sendSettingUpdate(String text, int settingID) {
		// Same ITEM_63 layout as sendSetting.
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_63, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeByte(ByteMath.encodedLength(text, 1535447744) + 1, (short) -2730);
		packet.buffer.writeByteAdd128C(settingID, 1417233235);
		packet.buffer.writeCStringVar(text, (byte) (-69));
		client.packetWriter.enqueueWithFlag(packet, 1881271380);
	}

	static final void sendIgnoreNotice(String name) {
		// Same prefixed ignore line as sendPrefixedChat.
		StringBuilder builder = new StringBuilder();
		Constants2 prefixConstants = (Constants2) null;
		builder = builder.append(Constants2.MSG_IGNORE_PREFIX).append(name);
		Constants2 suffixConstants = (Constants2) null;
		ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_IGNORE_SUFFIX).toString(), 1298199283);
	}

	final void resetAll() {
		// Same three steps as resetState.
		state = STATE_EMPTY;
		friendList.reset(2013501410);
		ignoreList.reset(1283776856);
	}

	// 16.16 fixed-point dot product
	static final int fixedPointDot(int x1, int y1, int x2, int y2, int guard) {
		try {
			// Both products are summed before the arithmetic right shift, so the result rounds
			// toward negative infinity. For example, (2, 3) and (32768, 65536) give 65536 + 196608
			// = 262144, and shifting by 16 gives 4. A sum beyond the int range wraps before the
			// shift.
			return y1 * y2 + x1 * x2 >> 16;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ah(" + ')');
		}
	}

	final void processChatCommand(String name) {
		// Same flow as handleChatCommand.
		if (null == name) {
			return;
		}

		CacheKey nameKey = new CacheKey(name, context);
		if (!nameKey.hasHashFlag((short) -31646)) {
			return;
		}

		if (hasFullAccess(685767023)) {
			RestQueryTask.sendMessage(89569608);
			return;
		}

		if (PlayerState.sharedState.key.equals(nameKey)) {
			Constants2 constants = (Constants2) null;
			ConfigRegistry.addMessage(30, "", Constants2.MSG_SELF, -1684823843);
			return;
		}

		if (isOnIgnoreList(nameKey, 804718927)) {
			ChatUtils.addSuffixedMessage(name, -1924530267);
			return;
		}

		if (isOnList(nameKey, false, (byte) 0)) {
			StringBuilder builder = new StringBuilder();
			Constants2 prefixConstants = (Constants2) null;
			builder = builder.append(Constants2.MSG_FRIEND_PREFIX).append(name);
			Constants2 suffixConstants = (Constants2) null;
			ConfigRegistry.addMessage(30, "", builder.append(Constants2.MSG_FRIEND_SUFFIX).toString(), 714002027);
			return;
		}

		PacketUtil.sendStringPacket(name, 1276952591);
	}

	// Reads the region layout: either a plain area around a chunk, or a grid of bit-packed chunk references
	static final void readRegionUpdate(boolean customRegion, PacketWriter buffer, int guard) {
		// Every per-region array is reallocated from the packet's regionCount. guard must be
		// 1634524342, or the method throws or returns with the arrays only partly filled.
		try {
			// The mode flag is stored before any read, so it holds the new value even if parsing
			// later throws.
			client.dynamicRegion = customRegion;
			if (!client.dynamicRegion) {
				// Static layout. It reads chunkY, chunkX, a short that is discarded, then
				// regionCount, followed by four ints per region into collisionFlags.
				int chunkY = buffer.readUShortOffset128((byte) -4);
				int chunkX = buffer.readUShort((byte) 104);
				buffer.readShortAdd128((byte) 37);
				int regionCount = buffer.readUShort((byte) 61);
				SceneUtil.collisionFlags = new int[regionCount][4];
				for (int region = 0; region < regionCount; region++) {
					for (int part = 0; part < 4; part++) {
						SceneUtil.collisionFlags[region][part] = buffer.readInt((short) -1790);
					}
				}

				StringDefinition.lookupTable = new int[regionCount];
				MapFileIds.mapFileIds = new int[regionCount];
				ObjectType.tempArray = new int[regionCount];
				RegionTerrain.data = new byte[regionCount][];
				FileStore.regionObjectFiles = new byte[regionCount][];
				int index = 0;
				// Regions span the chunk coordinates minus 6 to plus 6, divided by 8, and each id
				// packs x in the high byte and y in the low byte. For example, chunkX = chunkY =
				// 3200 gives x and y from 399 to 400, which is four ids. regionCount must be at
				// least that many, or index runs past the arrays.
				for (int x = (chunkX - 6) / 8; x <= (6 + chunkX) / 8; x++) {
					if (guard != 1634524342) {
						throw new IllegalStateException();
					}

					for (int y = (chunkY - 6) / 8; y <= (chunkY + 6) / 8; y++) {
						if (guard != 1634524342) {
							throw new IllegalStateException();
						}

						StringDefinition.lookupTable[index] = y + (x << 8);
						// File group ids are looked up by the names m and l followed by x_y.
						// groupIndexOf's result is stored as returned, including any not-found
						// value.
						MapFileIds.mapFileIds[index] = MapStore.maps.groupIndexOf("m" + x + "_" + y, (byte) -41);
						ObjectType.tempArray[index] = MapStore.maps.groupIndexOf("l" + x + "_" + y, (byte) -107);
						index++;
					}
				}

				// The static path always passes true to shiftScene.
				SceneRenderer.shiftScene(chunkX, chunkY, true, -947724231);
			} else {
				int chunkY = buffer.readUShortOffset128((byte) -85);
				int chunkX = buffer.readUShort((byte) 110);
				boolean flagSet;
				if (buffer.readByteSub128(2143280892) == 1) {
					if (guard != 1634524342) {
						throw new IllegalStateException();
					}

					flagSet = true;
				} else {
					flagSet = false;
				}

				int regionCount = buffer.readUShort((byte) 66);
				// For each of 4 planes, a 13 by 13 chunk grid is read in bit mode. A 1 flag bit is
				// followed by a 26-bit packed chunk reference, and a 0 bit stores -1 for an empty
				// slot.
				buffer.beginBitAccess((byte) 92);
				for (int plane = 0; plane < 4; plane++) {
					if (guard != 1634524342) {
						return;
					}

					for (int x = 0; x < 13; x++) {
						if (guard != 1634524342) {
							throw new IllegalStateException();
						}

						for (int y = 0; y < 13; y++) {
							if (1 == buffer.readBits(1, (byte) 7)) {
								if (guard != 1634524342) {
									throw new IllegalStateException();
								}

								client.instanceChunks[plane][x][y] = buffer.readBits(26, (byte) 7);
							} else {
								client.instanceChunks[plane][x][y] = -1;
							}
						}
					}
				}

				// seekByteOffset leaves bit mode so the four ints per region are read
				// byte-aligned.
				buffer.seekByteOffset(-905653401);
				SceneUtil.collisionFlags = new int[regionCount][4];
				for (int region = 0; region < regionCount; region++) {
					if (guard != 1634524342) {
						throw new IllegalStateException();
					}

					for (int part = 0; part < 4; part++) {
						if (guard != 1634524342) {
							return;
						}

						SceneUtil.collisionFlags[region][part] = buffer.readInt((short) -19440);
					}
				}

				StringDefinition.lookupTable = new int[regionCount];
				MapFileIds.mapFileIds = new int[regionCount];
				ObjectType.tempArray = new int[regionCount];
				RegionTerrain.data = new byte[regionCount][];
				FileStore.regionObjectFiles = new byte[regionCount][];
				int index = 0;
				for (int plane = 0; plane < 4; plane++) {
					if (guard != 1634524342) {
						throw new IllegalStateException();
					}

					for (int x = 0; x < 13; x++) {
						if (guard != 1634524342) {
							return;
						}

						for (int y = 0; y < 13; y++) {
							int chunk = client.instanceChunks[plane][x][y];
							if (chunk != -1) {
								if (guard != 1634524342) {
									throw new IllegalStateException();
								}

								// The x field comes from bits 14 to 23 and the y field from bits 3
								// to 13, each divided by 8 and packed as (x << 8) + y. For
								// example, x field 800 and y field 808 give (100 << 8) + 101.
								int regionId = (chunk >> 3 & 0x7ff) / 8 + ((chunk >> 14 & 0x3ff) / 8 << 8);
								// A linear scan over the ids already written drops duplicates.
								// Chunks from the same region therefore load it once, and index
								// counts distinct regions only.
								for (int previous = 0; previous < index; previous++) {
									if (guard != 1634524342) {
										return;
									}

									if (regionId == StringDefinition.lookupTable[previous]) {
										regionId = -1;
										break;
									}
								}

								if (-1 != regionId) {
									if (guard != 1634524342) {
										throw new IllegalStateException();
									}

									StringDefinition.lookupTable[index] = regionId;
									// regionX comes back from the high byte and regionY from the
									// low byte to name the map and loc files.
									int regionX = regionId >> 8 & 0xff;
									int regionY = regionId & 0xff;
									MapFileIds.mapFileIds[index] = MapStore.maps.groupIndexOf("m" + regionX + "_" + regionY, (byte) -111);
									ObjectType.tempArray[index] = MapStore.maps.groupIndexOf("l" + regionX + "_" + regionY, (byte) -24);
									index++;
								}
							}
						}
					}
				}

				boolean rebuild;
				// rebuild is the inverse of the flag byte, so a flag of 1 passes false to
				// shiftScene.
				if (!flagSet) {
					if (guard != 1634524342) {
						throw new IllegalStateException();
					}

					rebuild = true;
				} else {
					rebuild = false;
				}

				SceneRenderer.shiftScene(chunkY, chunkX, rebuild, 301765734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.jp(" + ')');
		}
	}

	static {
		// STATE_EMPTY is the value the constructor and reset methods store. isActive compares the
		// scaled state against STATE_LOADING.
		STATE_IDLE = 1;
		PACKED_FLAGS = 1076101504;
		STATE_EMPTY = 0;
		STATE_LOADING = 2;
		SPACING = 6;
		ENTRY_LIMIT = 91;
		MESSAGE_TYPE = 5;
	}

}
