package stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in state of one player's social side, kept by name for the stand-in's run: the friends
 * and ignores (changed by the client's add and remove packets, answered with the whole list),
 * the chat channel joined (channels are named after their owner; a join is answered with the
 * channel and its members, the other members get the new member, a channel message goes to every
 * member, the owner may kick a member) and the exchange: up to 8 offers ("::buy" / "::sell ITEM AMOUNT PRICE", sent by the
 * client as a command) that trade against the other offers of every player (the player's own
 * included) at the resting offer's price, each trade kept in both players' histories. Packets
 * for a player are queued and sent by its own session at its tick (flush). See stubs/PROTOCOL.md.
 */
final class Social {

	/** Server packets (client.handlePacket). */
	static final int EXCHANGE_OFFER = 28;
	static final int EXCHANGE_HISTORY = 110;
	static final int CHAT_CHANNEL = 111;
	static final int CHAT_CHANNEL_MEMBER = 53;
	static final int CHAT_CHANNEL_MESSAGE = 112;

	/** Client packets (PacketType). */
	static final int ADD_FRIEND = 58;
	static final int REMOVE_FRIEND = 87;
	static final int ADD_IGNORE = 14;
	static final int REMOVE_IGNORE = 83;
	static final int JOIN_CHANNEL = 18;
	static final int KICK = 34;
	static final int COMMAND = 28;

	/** Public chat mode of a channel message (op 5008). */
	static final int CHANNEL_MODE = 2;
	static final int OWNER_RANK = 7;
	static final int SLOTS = 8;
	static final int STATUS_TRADING = 2;
	static final int STATUS_COMPLETE = 5;

	/** Every player seen, by lower-case name; the lock for all social state. */
	static final Map<String, Social> PLAYERS = new HashMap<>();
	/** Open channels by lower-case owner name. */
	static final Map<String, List<Social>> CHANNELS = new HashMap<>();

	final String name;
	final List<String> friends = new ArrayList<>();
	final List<String> ignores = new ArrayList<>();
	String channel;
	final Offer[] offers = new Offer[SLOTS];
	final List<Trade> history = new ArrayList<>();
	final Queue<Object[]> outbox = new ConcurrentLinkedQueue<>();
	long lastSeen;
	boolean changed;

	static final class Offer {
		final Social owner;
		final int slot;
		final boolean sell;
		final int item;
		final int price;
		final int amount;
		int done;
		int spent;

		Offer(Social owner, int slot, boolean sell, int item, int amount, int price) {
			this.owner = owner;
			this.slot = slot;
			this.sell = sell;
			this.item = item;
			this.amount = amount;
			this.price = price;
		}
	}

	static final class Trade {
		final String buyer;
		final String seller;
		final int item;
		final int amount;
		final int price;
		final long time = System.currentTimeMillis();

		Trade(String buyer, String seller, int item, int amount, int price) {
			this.buyer = buyer;
			this.seller = seller;
			this.item = item;
			this.amount = amount;
			this.price = price;
		}
	}

	private Social(String name) {
		this.name = name;
		friends.add(Session.FRIEND);
		ignores.add(Session.IGNORED);
	}

	/**
	 * The player's state at login: out of any channel (the client's is empty), its offers and
	 * history sent again; the online players who have it as a friend get their lists again.
	 */
	static Social login(String name) {
		synchronized (PLAYERS) {
			Social social = PLAYERS.computeIfAbsent(name.toLowerCase(), n -> new Social(name));
			social.outbox.clear();
			social.leave();
			social.lastSeen = System.currentTimeMillis();
			for (int slot = 0; slot < SLOTS; slot++) {
				social.queueOffer(slot);
			}
			social.queueHistory();
			// The players who have it as a friend see it online.
			for (Social other : PLAYERS.values()) {
				if (other != social && online(other.name) && indexOf(other.friends, name) >= 0) {
					other.queue(Session.FRIEND_LIST, -2, other.friendList(Session.FRIEND_WORLD));
				}
			}
			return social;
		}
	}

	/** Online: its session ticked in the last 3 seconds. */
	static boolean online(String name) {
		Social social = PLAYERS.get(name.toLowerCase());
		return social != null && System.currentTimeMillis() - social.lastSeen < 3000;
	}

	void queue(int opcode, int sizeKind, byte[] payload) {
		outbox.add(new Object[] { opcode, sizeKind, payload });
		changed = true;
	}

	/** Called by the session each tick: sends what is queued; true when something was. */
	boolean flush(Session session) throws java.io.IOException {
		lastSeen = System.currentTimeMillis();
		for (Object[] p; (p = outbox.poll()) != null;) {
			session.send((Integer) p[0], (Integer) p[1], (byte[]) p[2]);
		}
		boolean was = changed;
		changed = false;
		return was;
	}

	static String string(byte[] p) {
		int end = 0;
		while (end < p.length && p[end] != 0) {
			end++;
		}
		return new String(p, 0, end, StandardCharsets.ISO_8859_1);
	}

	static int indexOf(List<String> names, String name) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/** Answers one of the social client packets; false for any other packet. */
	boolean handle(int opcode, byte[] p, Session session) throws java.io.IOException {
		String text = string(p);
		synchronized (PLAYERS) {
			switch (opcode) {
				case ADD_FRIEND:
				case REMOVE_FRIEND:
					if (opcode == ADD_FRIEND && indexOf(friends, text) < 0) {
						friends.add(text);
					} else if (opcode == REMOVE_FRIEND && indexOf(friends, text) >= 0) {
						friends.remove(indexOf(friends, text));
					}
					queue(Session.FRIEND_LIST, -2, friendList(session.friendOnlineTick >= 0 ? Session.FRIEND_WORLD : 0));
					return true;
				case ADD_IGNORE:
				case REMOVE_IGNORE:
					if (opcode == ADD_IGNORE && indexOf(ignores, text) < 0) {
						ignores.add(text);
					} else if (opcode == REMOVE_IGNORE && indexOf(ignores, text) >= 0) {
						ignores.remove(indexOf(ignores, text));
					}
					queue(Session.IGNORE_LIST, -2, ignoreList());
					return true;
				case JOIN_CHANNEL:
					leave();
					if (!text.isEmpty()) {
						join(text);
					}
					return true;
				case KICK:
					// Only the channel's owner takes a member out.
					for (Social member : channel != null && rank(channel) == OWNER_RANK
							? new ArrayList<>(CHANNELS.get(channel.toLowerCase())) : new ArrayList<Social>()) {
						if (member != this && member.name.equalsIgnoreCase(text)) {
							member.leave();
							member.queue(Session.MESSAGE, -1, cString("You have been kicked from the channel."));
						}
					}
					return true;
				case COMMAND:
					return exchange(text.trim().split(" +"));
				default:
					return false;
			}
		}
	}

	/**
	 * FRIEND_LIST (WorldObjectList.decodeEntries): the stand-in's own friend on the world given (0
	 * offline), every other friend on world 1 while online, else 0.
	 */
	byte[] friendList(int friendWorld) {
		Buf out = new Buf(64);
		for (String friend : friends) {
			int world = friend.equalsIgnoreCase(Session.FRIEND) ? friendWorld : online(friend) ? 1 : 0;
			out.writeByte(0);
			out.writeCString(friend);
			out.writeCString("");
			out.writeShort(world);
			out.writeByte(0);
			out.writeByte(0);
			if (world > 0) {
				out.writeCString("World " + world);
				out.writeByte(0);
				out.writeInt(0);
			}
			out.writeCString("");
		}
		return out.toArray();
	}

	/** IGNORE_LIST: per entry name, previous name. */
	byte[] ignoreList() {
		Buf out = new Buf(64);
		for (String ignored : ignores) {
			out.writeCString(ignored);
			out.writeCString("");
		}
		return out.toArray();
	}

	/** Joins the channel of the owner named, opening it; tells the members. */
	void join(String owner) {
		List<Social> members = CHANNELS.computeIfAbsent(owner.toLowerCase(), n -> new ArrayList<>());
		channel = owner;
		members.add(this);
		for (Social member : members) {
			if (member != this) {
				member.queue(CHAT_CHANNEL_MEMBER, -1, memberUpdate(this, false));
			}
		}
		queue(CHAT_CHANNEL, -2, channelState(owner, members));
		queue(Session.MESSAGE, -1, cString("Now talking in the channel of " + owner + "."));
	}

	/** Leaves the channel joined, if any: an empty CHAT_CHANNEL, the other members get the removal. */
	void leave() {
		if (channel == null) {
			return;
		}
		List<Social> members = CHANNELS.get(channel.toLowerCase());
		members.remove(this);
		for (Social member : members) {
			member.queue(CHAT_CHANNEL_MEMBER, -1, memberUpdate(this, true));
		}
		if (members.isEmpty()) {
			CHANNELS.remove(channel.toLowerCase());
		}
		channel = null;
		queue(CHAT_CHANNEL, -2, new byte[0]);
	}

	int rank(String owner) {
		return name.equalsIgnoreCase(owner) ? OWNER_RANK : 0;
	}

	/**
	 * CHAT_CHANNEL (SlotGroup.readChildrenCompact): owner name, the channel name as a base-37
	 * long, kick rank, member count + 1 (one byte), per member name, u16 world, s8 rank, world name.
	 */
	static byte[] channelState(String owner, List<Social> members) {
		Buf out = new Buf(64);
		out.writeCString(owner);
		out.writeLong(base37(owner));
		out.writeByte(OWNER_RANK);
		out.writeByte(members.size() + 1);
		for (Social member : members) {
			out.writeCString(member.name);
			out.writeShort(1);
			out.writeByte(member.rank(owner));
			out.writeCString("World 1");
		}
		return out.toArray();
	}

	/** CHAT_CHANNEL_MEMBER (SlotGroup.readEntry): name, u16 world, s8 rank (-128: gone), [world name]. */
	byte[] memberUpdate(Social member, boolean gone) {
		Buf out = new Buf(32);
		out.writeCString(member.name);
		out.writeShort(1);
		out.writeByte(gone ? -128 : member.rank(channel));
		if (!gone) {
			out.writeCString("World 1");
		}
		return out.toArray();
	}

	/**
	 * A channel message (public chat mode 2; the text as the client sent it): CHAT_CHANNEL_MESSAGE
	 * to every member (sender, channel, rights 0, the text). False when not in a channel.
	 */
	boolean say(byte[] text) {
		synchronized (PLAYERS) {
			if (channel == null) {
				queue(Session.MESSAGE, -1, cString("You are not in a channel."));
				return false;
			}
			Buf out = new Buf(32 + text.length);
			out.writeCString(name);
			out.writeCString(channel);
			out.writeByte(0);
			out.writeBytes(text);
			for (Social member : CHANNELS.get(channel.toLowerCase())) {
				member.queue(CHAT_CHANNEL_MESSAGE, -2, out.toArray());
			}
			return true;
		}
	}

	static byte[] cString(String text) {
		Buf out = new Buf(text.length() + 1);
		out.writeCString(text);
		return out.toArray();
	}

	/** The name as the client's base-37 long (a-z 1-26, 0-9 27-36, anything else 0), 12 characters at most. */
	static long base37(String name) {
		long l = 0;
		for (int i = 0; i < name.length() && i < 12; i++) {
			char c = Character.toLowerCase(name.charAt(i));
			l *= 37;
			if (c >= 'a' && c <= 'z') {
				l += c - 'a' + 1;
			} else if (c >= '0' && c <= '9') {
				l += c - '0' + 27;
			}
		}
		while (l % 37 == 0 && l != 0) {
			l /= 37;
		}
		return l;
	}

	/**
	 * "buy" or "sell" ITEM AMOUNT PRICE: a new offer in the first empty (else complete) slot, traded
	 * at once against the resting offers of the other side (sells at or below a buy's price,
	 * buys at or above a sell's price; best price first, then oldest), at their price.
	 */
	boolean exchange(String[] words) {
		boolean sell = words[0].equalsIgnoreCase("sell");
		if (!sell && !words[0].equalsIgnoreCase("buy")) {
			return false;
		}
		int item;
		int amount;
		int price;
		try {
			item = Integer.parseInt(words[1]);
			amount = Integer.parseInt(words[2]);
			price = Integer.parseInt(words[3]);
		} catch (RuntimeException e) {
			queue(Session.MESSAGE, -1, cString("Use ::" + words[0] + " ITEM AMOUNT PRICE."));
			return true;
		}
		// The first empty slot, else the first complete one.
		int slot = 0;
		while (slot < SLOTS && offers[slot] != null) {
			slot++;
		}
		for (int i = 0; slot == SLOTS && i < SLOTS; i++) {
			slot = offers[i].done < offers[i].amount ? SLOTS : i;
		}
		if (slot == SLOTS || item < 0 || item > 65535 || amount <= 0 || price < 0) {
			queue(Session.MESSAGE, -1, cString(slot == SLOTS ? "All exchange slots are in use." : "No such offer."));
			return true;
		}
		Offer offer = new Offer(this, slot, sell, item, amount, price);
		offers[slot] = offer;
		queueOffer(slot);
		while (offer.done < offer.amount) {
			Offer best = null;
			for (Social other : PLAYERS.values()) {
				for (Offer o : other.offers) {
					if (o != null && o != offer && o.sell != sell && o.item == item && o.done < o.amount
							&& (sell ? o.price >= price : o.price <= price)
							&& (best == null || (sell ? o.price > best.price : o.price < best.price))) {
						best = o;
					}
				}
			}
			if (best == null) {
				break;
			}
			int n = Math.min(offer.amount - offer.done, best.amount - best.done);
			for (Offer o : new Offer[] { offer, best }) {
				o.done += n;
				o.spent += n * best.price;
				o.owner.queueOffer(o.slot);
			}
			Trade trade = new Trade(sell ? best.owner.name : name, sell ? name : best.owner.name, item, n, best.price);
			history.add(trade);
			queueHistory();
			if (best.owner != this) {
				best.owner.history.add(trade);
				best.owner.queueHistory();
			}
		}
		return true;
	}

	/**
	 * EXCHANGE_OFFER (ActorState2): slot, flags (status in bits 0-2: 0 empty, 2 trading, 5
	 * complete; bit 3 a sell offer), u16 item, s32 price, s32 amount, s32 done, s32 spent.
	 */
	void queueOffer(int slot) {
		Offer o = offers[slot];
		Buf out = new Buf(20);
		out.writeByte(slot);
		out.writeByte(o == null ? 0 : (o.done < o.amount ? STATUS_TRADING : STATUS_COMPLETE) | (o.sell ? 8 : 0));
		out.writeShort(o == null ? 0 : o.item);
		out.writeInt(o == null ? 0 : o.price);
		out.writeInt(o == null ? 0 : o.amount);
		out.writeInt(o == null ? 0 : o.done);
		out.writeInt(o == null ? 0 : o.spent);
		queue(EXCHANGE_OFFER, 20, out.toArray());
	}

	/**
	 * EXCHANGE_HISTORY (EventType, ListEntry): the player's trades of the item of its latest
	 * trade: s32 item, u8 0, s32 count, per trade buyer, seller, u16 world 1, s64 time (ms), s32
	 * price, s32 amount. Empty: no trade yet.
	 */
	void queueHistory() {
		if (history.isEmpty()) {
			queue(EXCHANGE_HISTORY, -2, new byte[0]);
			return;
		}
		int item = history.get(history.size() - 1).item;
		List<Trade> trades = new ArrayList<>();
		for (Trade t : history) {
			if (t.item == item) {
				trades.add(t);
			}
		}
		Buf out = new Buf(64);
		out.writeInt(item);
		out.writeByte(0);
		out.writeInt(trades.size());
		for (Trade t : trades) {
			out.writeCString(t.buyer);
			out.writeCString(t.seller);
			out.writeShort(1);
			out.writeLong(t.time);
			out.writeInt(t.price);
			out.writeInt(t.amount);
		}
		queue(EXCHANGE_HISTORY, -2, out.toArray());
	}
}
