/*
 * Keeps a list of actor entries and a shared clock object, and applies each update to every entry
 * in the list: hit marks, health bars, spot animations, tints, forced moves, overhead text, names,
 * layer and orientation. createEntry and newEntry build an entry from the group's current fields
 * (count, layer, moveMode, names, the clock's plane and position, and the owner stream when one is
 * set), but neither adds it; addEntry or appendEntry does that. An entry's position is the clock's
 * x and y minus its scene's base tile, so the clock must already hold the wanted position before
 * an entry is created or moved. loadState, refreshState and readState fill state from the clock's
 * packed hash, and the commit methods push it back into the clock and then overwrite it. Methods
 * with a trailing guard argument catch RuntimeException and rethrow it through ErrorWrapper.wrap
 * with a short tag.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Each instance is tied to the world id given at construction. The entries list is final, so it is
 * only cleared or edited in place, never replaced.
 */
public class EntryGroup
{

	public static final int DEFAULT_MODE = 1;
	static final int defaultCapacity = 20;
	static int tileCounter;

	int count;
	int layer;
	int level;
	int state;
	int worldId;
	/**
	 * When set, each new entry reads from this stream, and setOwner also has every listed entry
	 * read from it. clear, clearEntries, clearAll, resetAll and reset all set it back to null.
	 */
	ByteStream owner;
	byte flags;
	/**
	 * Copied into stepSpeed[0] of each built entry. reset sets it to Direction.SPEED_ONE; the
	 * constructor leaves it null.
	 */
	Direction moveMode;

	/**
	 * A raw list whose elements are cast to ActorState in most loops and to Entity in others.
	 * Anything added must fit the cast each loop uses, or that loop throws ClassCastException.
	 */
	final ArrayList entries;
	/**
	 * New entries share this array by reference. The setNames and setAllNames methods replace it
	 * with a copy and give each listed entry its own copy.
	 */
	String[] names;
	/**
	 * Supplies the x, y and plane used to place entries. Its packedHash fills state, and its
	 * setFromPacked takes state back in the commit methods.
	 */
	PackedString clock;
	static Sprite[] tiles;


	EntryGroup(int world)
	{
		try
		{
			this.entries = new ArrayList(1);
			this.worldId = -51297153;
			this.state = 0;
			this.clock = new PackedString();
			this.count = 0;
			this.level = 360390877;
			this.layer = -1935195427;
			// There are three empty name parts, so entries built before any names call get
			// non-null strings.
			this.names = new String[3];
			// Kept scaled. setEntryText, setNameB and setName compare it, after a second
			// multiplier, with the scaled local player index to decide whether unaliased text is
			// logged.
			this.worldId = 51297153 * world;

			for (int i = 0; i < 3; ++i)
			{
				this.names[i] = "";
			}
		}
		catch (RuntimeException exception)
		{
			// A failure while building the PackedString or the arrays is rethrown wrapped with a
			// tag string.
			throw ErrorWrapper.wrap(exception, "cs.<init>(" + ')');
		}
	}

	/**
	 * Stores the clock's packed hash, scaled, in state. refreshState and readState do the same
	 * with a different short argument.
	 */
	void loadState()
	{
		state = clock.packedHash((short) 27655) * -1166415687;
	}

	/**
	 * guard is not read. The scaled value lands in clock.plane, which getTick, getStep, getCounter
	 * and getPhase read back with one shared multiplier.
	 */
	void setTickValue(int value, int guard)
	{
		try
		{
			clock.plane = value * 638483209;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ac(" + ')');
		}
	}

	/**
	 * Every entity gets the same bar data, with the scaled current game cycle as its time. An
	 * empty list does nothing.
	 */
	void addHealthBarUpdateB(int barType, int duration, int delay, int targetFill, int startFill)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).addHealthBarUpdate(barType, -962947004 * client.gameCycle, duration, delay, targetFill, startFill, -892172376);

	}

	/**
	 * Overwrites clock.plane. Entries built or moved afterwards copy it into their own plane.
	 */
	void setCounter(int value)
	{
		clock.plane = 960007905 * value;
	}

	/**
	 * guard is not read, so only a failure inside an entity's own call reaches the catch.
	 */
	void setSpotAnimation(int slot, int spotAnimId, int height, int delay, byte guard)
	{
		try
		{
			for (int i = 0; i < this.entries.size(); ++i)
			{
				Entity entity = (Entity) this.entries.get(i);
				entity.setSpotAnimation(slot, spotAnimId, height, delay, -594909621);
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ap(" + ')');
		}
	}

	/**
	 * Each entity gets the same hit data, stamped with the scaled current game cycle.
	 */
	void addHitMarkB(int type, int value, int secondaryType, int secondaryValue, int delay)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).addHitMark(type, value, secondaryType, secondaryValue, client.gameCycle * -449024203, delay, 1553318557);

	}

	/**
	 * Sets the tint window and colour on every entry: start and end cycles are stored scaled, and
	 * hue, saturation, luminance and amount are stored as given.
	 */
	void setEntryPosition(int startCycle, int endCycle, byte hue, byte saturation, byte luminance, byte amount, int guard)
	{
		try
		{
			for (int i = 0; i < entries.size(); ++i)
			{
				// A guard at or below -1253668414 returns on the first pass, before any entry is
				// changed.
				if (guard <= -1253668414)
				{
					return;
				}

				ActorState entry = (ActorState) entries.get(i);
				entry.tintStartCycle = startCycle * -1766113997;
				entry.tintEndCycle = endCycle * 1015806535;
				entry.tintHue = hue;
				entry.tintSaturation = saturation;
				entry.tintLuminance = luminance;
				entry.tintAmount = amount;
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.am(" + ')');
		}
	}

	/**
	 * Returns true only when state scales to -1, the same test that hasNoState and isUnset make
	 * without a guard.
	 */
	boolean isIdle(int guard)
	{
		try
		{
			// State counts as unset when it scales to -1. In that case a guard of 1102146793 throws
			// instead of returning true.
			if (-1 == 47291785 * this.state)
			{
				if (guard == 1102146793)
				{
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.an(" + ')');
		}
	}

	/**
	 * Pushes state, scaled, into the clock with the two offsets, then overwrites state with a
	 * fixed value. A second commit without a fresh load therefore passes that fixed value instead.
	 */
	void commitStateB(int offsetX, int offsetY)
	{
		clock.setFromPacked(1085881604 * state, offsetX, offsetY, 10072221);
		state = 1166415687;
	}

	/**
	 * Joins LoginState.inputFields in order, appends "12" and parses the result strictly against
	 * ddMMyyyyHH. For example, fields of two, two and four digits make ten characters, whose last
	 * two, 12, fill the hour.
	 */
	static Date parseDate(int guard) throws ParseException
	{
		try
		{
			// With lenient parsing off, an out-of-range field such as month 13 raises
			// ParseException instead of rolling into the next year.
			SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
			format.setLenient(false);
			StringBuilder builder = new StringBuilder();
			String[] parts = LoginState.inputFields;

			for (int i = 0; i < parts.length; ++i)
			{
				// This is checked only when parts is non-empty. A guard at or below 964637215 then
				// throws on the first part.
				if (guard <= 964637215)
				{
					throw new IllegalStateException();
				}

				String part = parts[i];
				// A null field stops parsing, shows the two-line message through
				// Codec.setSessionInfo and returns null. Callers must handle null as well as
				// ParseException.
				if (null == part)
				{
					Codec.setSessionInfo("Date not valid.", "Please ensure all characters are populated.", "", (byte) -360358901);
					return null;
				}

				builder.append(part);
			}

			builder.append("12");
			// ParseException is checked rather than a RuntimeException, so it leaves the method
			// unwrapped.
			return format.parse(builder.toString());
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.au(" + ')');
		}
	}

	/**
	 * Sets each entry's exact-move start and end points, cycles and facing, then shifts both
	 * points. With useTarget they shift by the clock position relative to the entry's scene base
	 * tile; otherwise they shift by the entry's first step coordinates.
	 */
	void setEntryDeltas(int startX, int startY, int endX, int endY, int startCycle, int endCycle,
	                    int facing, boolean useTarget, byte check)
	{
		try
		{
			for (int i = 0; i < entries.size(); ++i)
			{
				// A check at or below 2 throws on the first entry, so a non-empty list needs a
				// check above 2.
				if (check <= 2)
				{
					throw new IllegalStateException();
				}

				ActorState entry = (ActorState) entries.get(i);
				entry.exactMoveStartX = startX * 1578112839;
				entry.exactMoveStartY = 1567842583 * startY;
				entry.exactMoveEndX = endX * 1175621809;
				entry.exactMoveEndY = endY * -1761603339;
				entry.exactMoveStartCycle = startCycle * -1404262969;
				entry.exactMoveEndCycle = 1870389691 * endCycle;
				entry.exactMoveFacing = facing * 1732933697;
				if (useTarget)
				{
					if (check <= 2)
					{
						return;
					}

					TileScene scene = entry.scene;
					// The same offset formula as createEntry, so the move is measured from where a
					// newly created entry would be placed.
					int deltaX = -556958301 * clock.x - -1670285575 * scene.baseTileX;
					int deltaY = clock.y * 1962491797 - 1186505997 * scene.baseTileY;
					entry.exactMoveStartX += deltaX * 1578112839;
					entry.exactMoveStartY += 1567842583 * deltaY;
					entry.exactMoveEndX += 1175621809 * deltaX;
					entry.exactMoveEndY += -1761603339 * deltaY;
					// stepCount is 0 on this path and a fixed non-zero raw value on the other. The
					// setEntryLevel methods update targetOrientation only for entries whose scaled
					// stepCount is zero.
					entry.stepCount = 0;
				} else
				{
					// Only index 0 of stepX and stepY is read, so each entry needs at least one
					// step recorded.
					entry.exactMoveStartX += (1578112839 * entry.stepX[0]);
					entry.exactMoveStartY += 1567842583 * entry.stepY[0];
					entry.exactMoveEndX += (entry.stepX[0] * 1175621809);
					entry.exactMoveEndY += (entry.stepY[0] * -1761603339);
					entry.stepCount = 372157733;
				}

				// Cleared on both paths.
				entry.stepsBeforeSequence = 0;
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ai(" + ')');
		}
	}

	/**
	 * Same flow as setEntryDeltas without the check or try block. Here the target path subtracts
	 * the scene's id and plane rather than its base tile, and several multipliers differ, so the
	 * two methods store different values.
	 */
	void setEntryDeltasB(int startX, int startY, int endX, int endY, int startCycle, int endCycle,
	                     int facing, boolean useTarget)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState entry = (ActorState) entries.get(i);
			entry.exactMoveStartX = startX * -1082563274;
			entry.exactMoveStartY = 206752355 * startY;
			entry.exactMoveEndX = endX * 1175621809;
			entry.exactMoveEndY = endY * 559394727;
			entry.exactMoveStartCycle = startCycle * -1224434882;
			entry.exactMoveEndCycle = 1870389691 * endCycle;
			entry.exactMoveFacing = facing * 1732933697;
			if (useTarget)
			{
				TileScene scene = entry.scene;
				int deltaX = -556958301 * clock.x - -953117738 * scene.id;
				int deltaY = clock.y * 1962491797 - -1583543136 * scene.plane;
				entry.exactMoveStartX += deltaX * -1801695520;
				entry.exactMoveStartY += 1567842583 * deltaY;
				entry.exactMoveEndX += 1175621809 * deltaX;
				entry.exactMoveEndY += -1999844935 * deltaY;
				entry.stepCount = 0;
			} else
			{
				entry.exactMoveStartX += (1730946610 * entry.stepX[0]);
				entry.exactMoveStartY += -285642596 * entry.stepY[0];
				entry.exactMoveEndX += (entry.stepX[0] * 1175621809);
				entry.exactMoveEndY += (entry.stepY[0] * 926806824);
				entry.stepCount = -226098825;
			}

			entry.stepsBeforeSequence = 0;
		}
	}

	/**
	 * Builds an ActorState from the group's current fields and places it at the clock position
	 * relative to the scene's base tile. It does not add the entry to the list.
	 */
	ActorState createEntry(int entityId, TileScene scene, int guard)
	{
		try
		{
			ActorState entry = new ActorState();
			entry.index = entityId * -365783805;
			// The owner stream is read only when one is attached, and then guard must be -905733026
			// or the call throws.
			if (this.owner != null)
			{
				if (guard != -905733026)
				{
					throw new IllegalStateException();
				}
				entry.readFrom(this.owner, (byte) 3);
			}

			// Both count and layer stay at their constructor or reset values unless setLayer-style
			// methods change layer first.
			entry.targetOrientation = -83452597 * this.count;
			entry.targetIndex = this.layer * 901849491;
			// Only slot 0 of stepSpeed is set. moveMode is still null if reset has not run since
			// construction.
			entry.stepSpeed[0] = this.moveMode;
			entry.plane = clock.plane * 1373287869;
			entry.scene = scene;
			// Shared by reference with the group, not copied.
			entry.nameParts = this.names;
			// Position is the clock's x and y, each scaled, minus the scene's scaled base tile x
			// and y. Plane and scene are already set when setPosition runs.
			entry.setPosition(-556958301 * clock.x - -1670285575 * scene.baseTileX,
					clock.y * 1962491797 - 1186505997 * scene.baseTileY, 1461697436);
			return entry;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ad(" + ')');
		}
	}

	/**
	 * No check for duplicates or null, so an entry added twice gets every update twice.
	 */
	void addEntry(ActorState entry)
	{
		entries.add(entry);
	}

	/**
	 * guard is not read. clearEntries, clearAll and resetAll do the same work without the try
	 * block.
	 */
	void clear(int guard)
	{
		try
		{
			this.owner = null;
			this.entries.clear();
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ay(" + ')');
		}
	}

	/**
	 * Moves each entry to the clock position relative to its scene's base tile. It places the
	 * entry directly when the direction is SPEED_NONE and otherwise calls moveTo with that
	 * direction.
	 */
	void updateModes(Direction direction, int guard)
	{
		try
		{
			for (int i = 0; i < entries.size(); ++i)
			{
				// Any guard other than -1396544331 throws, but only once the list has at least one
				// entry.
				if (guard != -1396544331)
				{
					throw new IllegalStateException();
				}

				ActorState entry = (ActorState) entries.get(i);
				TileScene scene = entry.scene;
				int x = -556958301 * clock.x - scene.baseTileX * -1670285575;
				int y = clock.y * 1962491797 - 1186505997 * scene.baseTileY;
				Direction override = direction;
				// Only the active loader entry is bounded. For example, a scaled worldX of 1535 or
				// 11776 forces SPEED_NONE, while 1536 and 11775 keep the given direction.
				if (entry == LazyNodeRef.activeLoader &&
						(1044338629 * entry.worldX < 1536 ||
								-44433783 * entry.worldY < 1536 ||
								1044338629 * entry.worldX >= 11776 ||
								-44433783 * entry.worldY >= 11776))
				{
					override = Direction.SPEED_NONE;
				}

				// plane is copied before setPosition or moveTo, so either one sees the new plane.
				entry.plane = 1373287869 * clock.plane;
				if (Direction.SPEED_NONE == override)
				{
					entry.setPosition(x, y, 1528166638);
				} else
				{
					entry.moveTo(scene, x, y, override, -1857557654);
				}
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.au(" + ')');
		}
	}

	/**
	 * A null array throws NullPointerException at names.length before anything changes. Each entry
	 * gets a fresh copy, so editing one entry's nameParts affects neither the group nor other
	 * entries.
	 */
	void setAllNames(String[] names)
	{
		this.names = (String[]) Arrays.copyOf(names, names.length);

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.nameParts = (String[]) Arrays.copyOf(names, names.length);
		}

	}

	/**
	 * Writes the same tint fields as setEntryExtents but scales the two cycles with other
	 * multipliers.
	 */
	void applyEntryOffsets(int startCycle, int endCycle, byte hue, byte saturation, byte luminance, byte amount)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState entry = (ActorState) entries.get(i);
			entry.tintStartCycle = startCycle * -228285698;
			entry.tintEndCycle = endCycle * -796427748;
			entry.tintHue = hue;
			entry.tintSaturation = saturation;
			entry.tintLuminance = luminance;
			entry.tintAmount = amount;
		}

	}

	/**
	 * A guard of -877517708 throws on the first entry; any other value lets applyMoveState run for
	 * every entry.
	 */
	void applyMapping(int x, int y, int guard)
	{
		try
		{
			for (int i = 0; i < this.entries.size(); ++i)
			{
				if (guard == -877517708)
				{
					throw new IllegalStateException();
				}

				ActorState entry = (ActorState) this.entries.get(i);
				AudioResampler.applyMoveState(entry, x, y, 1847065324);
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.aq(" + ')');
		}
	}

	/**
	 * ArrayList.remove(Object) removes only the first equal element and does nothing when the
	 * entry is absent. discardEntry, dropEntry and removeEntry behave the same.
	 */
	void detachEntry(ActorState entry)
	{
		entries.remove(entry);
	}

	void addHitMarkC(int type, int value, int secondaryType, int secondaryValue, int delay)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).addHitMark(type, value, secondaryType, secondaryValue, client.gameCycle * -449024203, delay, 1904117971);

	}

	/**
	 * Empty text throws StringIndexOutOfBoundsException at charAt(0). A leading '~' is stripped,
	 * so "~hi" shows "hi" and also forces the chat log.
	 */
	void setEntryText(String text)
	{
		boolean aliased = text.charAt(0) == '~';
		if (aliased)
		{
			text = text.substring(1);
		}

		CacheKey key = null;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			// Colour and effect go back to 0, clearing any values left by sendChatMessage.
			entry.isDead = false;
			entry.overheadTextColor = 0;
			entry.overheadTextEffect = 0;
			entry.overheadTextCycles = 1626422434;
			entry.overheadText = text;
			// key ends as the last entry's key. An empty list, or a null key on that entry, skips
			// logging even though the text was set.
			key = entry.key;
		}

		if (key == null)
		{
			return;
		}

		// Logged as message type 2 under the last entry's name.
		if (aliased || 1667597441 * this.worldId == client.localPlayerIndex * -574230191)
		{
			ConfigRegistry.addMessage(2, key.getNameValue(2105005274), text, -747707412);
		}
	}

	/**
	 * A guard at or below 63 throws on the first entity. An empty list never checks it.
	 */
	void removeHealthBar(int barType, byte guard)
	{
		try
		{
			for (int i = 0; i < this.entries.size(); ++i)
			{
				if (guard <= 63)
				{
					throw new IllegalStateException();
				}

				Entity entity = (Entity) this.entries.get(i);
				entity.removeHealthBar(barType, -120031092);
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.av(" + ')');
		}
	}

	/**
	 * Same as applyMapping without the guard check.
	 */
	void applyMapA(int x, int y)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState actor = (ActorState) entries.get(i);
			AudioResampler.applyMoveState(actor, x, y, 1711825732);
		}

	}

	void discardEntry(ActorState entry)
	{
		entries.remove(entry);
	}

	/**
	 * Same as loadState with a different short argument to packedHash.
	 */
	void refreshState()
	{
		this.state = clock.packedHash((short) 28622) * -1166415687;
	}

	boolean hasNoState()
	{
		return -1 == 47291785 * this.state;
	}

	/**
	 * Sets the message as overhead text on each listed actor that has a key and an appearance and
	 * is not hidden, while public chat is not muted. When prio.isVisible, actors on the ignore
	 * list are also skipped. The message is then logged once.
	 */
	void sendChatMessage(int code, Priority2 prio, boolean useStage, String message, byte[] overlays, byte guard)
	{
		try
		{
			boolean sent = false;
			String name = null;

			for (int i = 0; i < this.entries.size(); ++i)
			{
				// A guard of 55 returns before any actor is touched or anything is pushed.
				if (guard == 55)
				{
					return;
				}

				ActorState actor = (ActorState) this.entries.get(i);
				if (null != actor.key && actor.appearance != null)
				{
					boolean ignored = false;
					// The ignore list is consulted only when the priority is visible, so invisible
					// priorities reach ignored actors too.
					if (prio.isVisible && SocialManager.instance.isOnIgnoreList(actor.key, -277067679))
					{
						ignored = true;
					}

					if (!ignored && 0 == -726804691 * client.publicChatMuted && !actor.hidden)
					{
						sent = true;
						name = actor.key.getNameValue(-559840134);
						actor.overheadText = message.trim();
						// Two values are packed into code: the bits above the low eight go to
						// overheadTextColor, and the low eight go to overheadTextEffect. For
						// example, 0x0203 gives 2 and 3.
						actor.overheadTextColor = (code >> 8) * 1222653221;
						actor.overheadTextEffect = 1304606121 * (code & 255);
						actor.overheadTextCycles = 1626422434;
						int[] colors = null;
						// Colours are looked up only for 1 to 8 overlay indices. Any index outside
						// the palette drops the whole array to null, so the text shows without
						// per-character colours. For example, {0, 2} gives palette[0] and
						// palette[2].
						if (null != overlays && 0 != overlays.length && overlays.length <= 8)
						{
							colors = new int[overlays.length];

							for (int j = 0; j < overlays.length; ++j)
							{
								if (overlays[j] < 0 || overlays[j] >= RequestBuilder.palette.length)
								{
									colors = null;
									break;
								}

								colors[j] = RequestBuilder.palette[overlays[j]];
							}
						}

						actor.overheadTextCharColors = colors;
						// useStage is stored on the same field that the text setters reset to
						// false.
						actor.isDead = useStage;
						// The text is filtered only if the actor is not the shared state, the
						// priority is visible, a filter is set, and the lowercased message does not
						// contain the filter text.
						actor.overheadTextFiltered = PlayerState.sharedState != actor && prio.isVisible &&
								!client.filterText.isEmpty() &&
								message.toLowerCase().indexOf(client.filterText) == -1;
					}
				}
			}

			// name holds the last actor that was shown the text. If no actor qualified, nothing is
			// logged.
			if (sent && null != name)
			{
				// For example, isEnabled true with useStage false gives type 1, and both false
				// give type 2.
				int chatType = prio.isEnabled ? (useStage ? 91 : 1) : (useStage ? 90 : 2);
				// A slot other than -1 prefixes the name with an image tag before logging.
				if (prio.slot * -579646627 != -1)
				{
					name = ModelDefinition2.formatImgTag(prio.slot * -579646627, -1832901313) + name;
					ConfigRegistry.addMessage(chatType, name, message, -1228306620);
				} else
				{
					ConfigRegistry.addMessage(chatType, name, message, -1674720132);
				}
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.aw(" + ')');
		}
	}

	/**
	 * Same as commitState with a different tag argument to setFromPacked.
	 */
	void commitStateC(int offsetX, int offsetY)
	{
		clock.setFromPacked(47291785 * state, offsetX, offsetY, -451579786);
		state = 1166415687;
	}

	/**
	 * Same as addHealthBarUpdateB except for the game-cycle multiplier.
	 */
	void addHealthBarUpdateC(int barType, int duration, int delay, int targetFill, int startFill)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).addHealthBarUpdate(barType, client.gameCycle * -449024203, duration, delay, targetFill, startFill, 135395804);

	}

	/**
	 * Identical stores to setEntryPosition, without the guard.
	 */
	void setEntryExtents(int startCycle, int endCycle, byte hue, byte saturation, byte luminance, byte amount)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState entry = (ActorState) entries.get(i);
			entry.tintStartCycle = startCycle * -1766113997;
			entry.tintEndCycle = endCycle * 1015806535;
			entry.tintHue = hue;
			entry.tintSaturation = saturation;
			entry.tintLuminance = luminance;
			entry.tintAmount = amount;
		}

	}

	/**
	 * Same as setEntryText, including the throw on empty text.
	 */
	void setNameB(String text)
	{
		boolean aliased = text.charAt(0) == '~';
		if (aliased)
		{
			text = text.substring(1);
		}

		CacheKey key = null;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.isDead = false;
			entry.overheadTextColor = 0;
			entry.overheadTextEffect = 0;
			entry.overheadTextCycles = 1626422434;
			entry.overheadText = text;
			key = entry.key;
		}

		if (key == null)
		{
			return;
		}

		if (aliased || 1667597441 * this.worldId == client.localPlayerIndex * -574230191)
		{
			ConfigRegistry.addMessage(2, key.getNameValue(433207646), text, 1741504875);
		}
	}

	/**
	 * Same as setSpotAnimation without the try block.
	 */
	void setSpotAnimationB(int slot, int spotAnimId, int height, int delay)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).setSpotAnimation(slot, spotAnimId, height, delay, -594909621);

	}

	/**
	 * Same store as setTickValue.
	 */
	void setTick(int value)
	{
		clock.plane = 638483209 * value;
	}

	/**
	 * Reads back the value that setTick, setStep and setTickValue store.
	 */
	int getTick()
	{
		return clock.plane * -1769372871;
	}

	/**
	 * Same loop as updateModes, but the position subtracts scene.id and scene.plane, and the bound
	 * tests scale worldX and worldY with other multipliers.
	 */
	void updateAll(Direction direction)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState entry = (ActorState) entries.get(i);
			TileScene scene = entry.scene;
			int x = -1834269364 * clock.x - scene.id * 1696928464;
			int y = clock.y * 1962491797 - -1214967331 * scene.plane;
			Direction override = direction;
			if (entry == LazyNodeRef.activeLoader &&
					(1044338629 * entry.worldX < 1536 ||
							-1984124618 * entry.worldY < 1536 ||
							-1247175369 * entry.worldX >= 11776 ||
							-1855052760 * entry.worldY >= 11776))
			{
				override = Direction.SPEED_NONE;
			}

			entry.plane = 1373287869 * clock.plane;
			if (Direction.SPEED_NONE == override)
			{
				entry.setPosition(x, y, 1602034827);
			} else
			{
				entry.moveTo(scene, x, y, override, -1857557654);
			}
		}

	}

	/**
	 * Same store as setTick.
	 */
	void setStep(int value)
	{
		clock.plane = 638483209 * value;
	}

	/**
	 * guard is not read. The body matches commitState.
	 */
	void commitStateD(int offsetX, int offsetY, byte guard)
	{
		try
		{
			clock.setFromPacked(47291785 * state, offsetX, offsetY, -331645768);
			state = 1166415687;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ax(" + ')');
		}
	}

	/**
	 * Same test as hasNoState and isIdle.
	 */
	boolean isUnset()
	{
		return -1 == 47291785 * state;
	}

	/**
	 * After this call, state holds a fixed value until one of the load methods refills it from the
	 * clock.
	 */
	void commitState(int offsetX, int offsetY)
	{
		clock.setFromPacked(47291785 * state, offsetX, offsetY, -851516030);
		state = 1166415687;
	}

	/**
	 * Same result as setEntryText, but with non-empty text every path checks the guard. Any value
	 * other than -1038905866 throws before any message is logged.
	 */
	void setName(String text, int guard)
	{
		try
		{
			boolean aliased = text.charAt(0) == '~';
			if (aliased)
			{
				if (guard != -1038905866)
				{
					throw new IllegalStateException();
				}

				text = text.substring(1);
			}

			CacheKey key = null;

			for (int i = 0; i < this.entries.size(); ++i)
			{
				if (guard != -1038905866)
				{
					throw new IllegalStateException();
				}

				ActorState entry = (ActorState) this.entries.get(i);
				entry.isDead = false;
				entry.overheadTextColor = 0;
				entry.overheadTextEffect = 0;
				entry.overheadTextCycles = 1626422434;
				entry.overheadText = text;
				key = entry.key;
			}

			if (key == null)
			{
				if (guard != -1038905866)
				{
					throw new IllegalStateException();
				}

				return;
			}

			if (!aliased)
			{
				if (guard != -1038905866)
				{
					throw new IllegalStateException();
				}

				if (1667597441 * this.worldId != client.localPlayerIndex * -574230191)
				{
					return;
				}
			}

			ConfigRegistry.addMessage(2, key.getNameValue(-1261564824), text, 2111809791);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.aa(" + ')');
		}
	}

	/**
	 * guard is not read. Returns the same value as getTick.
	 */
	int getPhase(byte guard)
	{
		try
		{
			return clock.plane * -1769372871;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.at(" + ')');
		}
	}

	/**
	 * Same as removeHealthBar without the guard check.
	 */
	void removeHealthBarB(int barType)
	{
		for (int i = 0; i < this.entries.size(); ++i)
		{
			Entity entity = (Entity) this.entries.get(i);
			entity.removeHealthBar(barType, 71400329);
		}

	}

	/**
	 * Same as detachEntry.
	 */
	void dropEntry(ActorState entry)
	{
		entries.remove(entry);
	}

	/**
	 * this.names is replaced before the loop. A guard at or below 8 then throws on the first
	 * entry, leaving the group with the new names and the entries with their old ones.
	 */
	void setNames(String[] names, byte guard)
	{
		try
		{
			this.names = (String[]) Arrays.copyOf(names, names.length);

			for (int i = 0; i < this.entries.size(); ++i)
			{
				if (guard <= 8)
				{
					throw new IllegalStateException();
				}

				ActorState entry = (ActorState) this.entries.get(i);
				entry.nameParts = (String[]) Arrays.copyOf(names, names.length);
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ar(" + ')');
		}
	}

	/**
	 * Same logic as updateModes without the guard check.
	 */
	void updateAllB(Direction direction)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState actor = (ActorState) entries.get(i);
			TileScene scene = actor.scene;
			int x = -556958301 * clock.x - scene.baseTileX * -1670285575;
			int y = clock.y * 1962491797 - 1186505997 * scene.baseTileY;
			Direction override = direction;
			if (actor == LazyNodeRef.activeLoader &&
					(1044338629 * actor.worldX < 1536 ||
							-44433783 * actor.worldY < 1536 ||
							actor.worldX * 1044338629 >= 11776 ||
							-44433783 * actor.worldY >= 11776))
			{
				override = Direction.SPEED_NONE;
			}

			actor.plane = clock.plane * 1373287869;
			if (Direction.SPEED_NONE == override)
			{
				actor.setPosition(x, y, 1433332831);
			} else
			{
				actor.moveTo(scene, x, y, override, -1857557654);
			}
		}

	}

	/**
	 * A guard other than 1042863806 throws on the first entity, after this.layer has already been
	 * changed.
	 */
	void setLayer(int layer, int guard)
	{
		try
		{
			// The group keeps the scaled layer for entries created later. Existing entities get
			// targetIndex from the raw argument.
			this.layer = layer * 1935195427;

			for (int i = 0; i < this.entries.size(); ++i)
			{
				if (guard != 1042863806)
				{
					throw new IllegalStateException();
				}

				Entity entity = (Entity) this.entries.get(i);
				entity.targetIndex = layer * -2101797351;
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.af(" + ')');
		}
	}

	/**
	 * Same as addHealthBarUpdate without the guard check.
	 */
	void addHealthBarUpdateD(int barType, int duration, int delay, int targetFill, int startFill)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).addHealthBarUpdate(barType, client.gameCycle * -449024203, duration, delay, targetFill, startFill, -1341010341);

	}

	/**
	 * Same as setAllNames.
	 */
	void setNamesB(String[] names)
	{
		this.names = (String[]) Arrays.copyOf(names, names.length);

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.nameParts = (String[]) Arrays.copyOf(names, names.length);
		}

	}

	/**
	 * Same value as getTick.
	 */
	int getCounter()
	{
		return clock.plane * -1769372871;
	}

	/**
	 * Same stores as setEntryExtents.
	 */
	void applyEntryOffsetsD(int startCycle, int endCycle, byte hue, byte saturation, byte luminance, byte amount)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState entry = (ActorState) entries.get(i);
			entry.tintStartCycle = startCycle * -1766113997;
			entry.tintEndCycle = endCycle * 1015806535;
			entry.tintHue = hue;
			entry.tintSaturation = saturation;
			entry.tintLuminance = luminance;
			entry.tintAmount = amount;
		}

	}

	/**
	 * Same as applyMapA.
	 */
	void applyMapB(int x, int y)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState actor = (ActorState) entries.get(i);
			AudioResampler.applyMoveState(actor, x, y, 2026023326);
		}

	}

	/**
	 * Entities get targetIndex through a different multiplier from setLayer and setLayerC, so the
	 * stored values differ for the same layer.
	 */
	void setLayerB(int layer)
	{
		this.layer = layer * 1935195427;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			Entity entity = (Entity) this.entries.get(i);
			entity.targetIndex = layer * -758723639;
		}

	}

	/**
	 * Same as setLayer without the guard check.
	 */
	void setLayerC(int layer)
	{
		this.layer = layer * 1935195427;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			Entity entity = (Entity) this.entries.get(i);
			entity.targetIndex = layer * -2101797351;
		}

	}

	/**
	 * guard is not read; behaves like detachEntry.
	 */
	void removeEntry(ActorState actor, int guard)
	{
		try
		{
			this.entries.remove(actor);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ao(" + ')');
		}
	}

	/**
	 * Same as applyMapA.
	 */
	void applyMapC(int x, int y)
	{
		for (int i = 0; i < entries.size(); ++i)
		{
			ActorState actor = (ActorState) entries.get(i);
			AudioResampler.applyMoveState(actor, x, y, 1654131453);
		}

	}

	/**
	 * Same fan-out as addHitMarkB.
	 */
	void addHitMarkD(int type, int value, int secondaryType, int secondaryValue, int delay)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).addHitMark(type, value, secondaryType, secondaryValue, client.gameCycle * -449024203, delay, 883891521);

	}

	/**
	 * Stores level scaled, then derives each entry's faceOrientation from the stored value rather
	 * than the argument. Its multiplier differs from the one setEntryLevelC to setEntryLevelF use.
	 */
	void setEntryLevelB(int level)
	{
		this.level = level * 1070986501;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.faceOrientation = this.level * -728125397;
			// Only entries whose scaled animCycle is zero also take targetOrientation from the level and have
			// their pending facing cleared.
			if (-3955027 * entry.stepCount == 0)
			{
				entry.targetOrientation = this.level * -138379675;
				entry.clearPendingFacing(-1826488822);
			}
		}

	}

	/**
	 * guard is not read. Like addEntry, it does not check for duplicates.
	 */
	void appendEntry(ActorState entry, int guard)
	{
		try
		{
			this.entries.add(entry);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.az(" + ')');
		}
	}

	/**
	 * Same as setEntryText, except the world id is scaled by another multiplier before the
	 * comparison.
	 */
	void setEntryTextC(String text)
	{
		boolean aliased = text.charAt(0) == '~';
		if (aliased)
		{
			text = text.substring(1);
		}

		CacheKey key = null;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.isDead = false;
			entry.overheadTextColor = 0;
			entry.overheadTextEffect = 0;
			entry.overheadTextCycles = 1626422434;
			entry.overheadText = text;
			key = entry.key;
		}

		if (key == null)
		{
			return;
		}

		if (aliased || -472737716 * this.worldId == client.localPlayerIndex * -574230191)
		{
			ConfigRegistry.addMessage(2, key.getNameValue(1176898053), text, 1624944885);
		}
	}

	/**
	 * Same stores as setEntryLevelD and setEntryLevelE, each with its own tag argument to
	 * clearPendingFacing.
	 */
	void setEntryLevelC(int level)
	{
		this.level = level * -360390877;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.faceOrientation = this.level * -279977279;
			if (-3955027 * entry.stepCount == 0)
			{
				entry.targetOrientation = this.level * -138379675;
				entry.clearPendingFacing(-1680568285);
			}
		}

	}

	/**
	 * Same value as getTick.
	 */
	int getCounterB()
	{
		return clock.plane * -1769372871;
	}

	/**
	 * Leaves names, state, clock and the scalar fields as they are; only the owner and the list
	 * are dropped.
	 */
	void clearEntries()
	{
		this.owner = null;
		this.entries.clear();
	}

	/**
	 * Same as loadState with a different short argument to packedHash.
	 */
	void readState(int guard)
	{
		try
		{
			state = clock.packedHash((short) 30362) * -1166415687;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ae(" + ')');
		}
	}

	/**
	 * A guard other than 31 lets every entity receive the same hit data and game cycle.
	 */
	void addHitMark(int type, int value, int secondaryType, int secondaryValue, int delay, byte guard)
	{
		try
		{
			for (int i = 0; i < entries.size(); ++i)
			{
				// A guard of 31 returns before any entity is notified.
				if (guard == 31)
				{
					return;
				}

				((Entity) entries.get(i)).addHitMark(type, value, secondaryType, secondaryValue, client.gameCycle * -449024203, delay, 1674324539);
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ak(" + ')');
		}
	}

	/**
	 * Same as setAllNames.
	 */
	void setNamesC(String[] names)
	{
		this.names = (String[]) Arrays.copyOf(names, names.length);

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.nameParts = (String[]) Arrays.copyOf(names, names.length);
		}

	}

	/**
	 * Stores the stream, then has each listed entry call readFrom on it in list order. A flags
	 * value at or below 115 throws on the first entry, after owner is already set.
	 */
	void setOwner(ByteStream streamVal, byte flags)
	{
		try
		{
			this.owner = streamVal;

			for (int i = 0; i < this.entries.size(); ++i)
			{
				if (flags <= 115)
				{
					throw new IllegalStateException();
				}

				ActorState entry = (ActorState) this.entries.get(i);
				entry.readFrom(this.owner, (byte) 40);
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.as(" + ')');
		}
	}

	/**
	 * Same fan-out as addHitMarkB.
	 */
	void addHitMarkE(int type, int value, int secondaryType, int secondaryValue, int delay)
	{
		for (int i = 0; i < entries.size(); ++i)
			((Entity) entries.get(i)).addHitMark(type, value, secondaryType, secondaryValue, client.gameCycle * -449024203, delay, 1503560954);

	}

	/**
	 * Same as setEntryLevelC.
	 */
	void setEntryLevelD(int level)
	{
		this.level = level * -360390877;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.faceOrientation = this.level * -279977279;
			if (-3955027 * entry.stepCount == 0)
			{
				entry.targetOrientation = this.level * -138379675;
				entry.clearPendingFacing(-2064326062);
			}
		}

	}

	/**
	 * Same as setEntryLevelC.
	 */
	void setEntryLevelE(int level)
	{
		this.level = level * -360390877;

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.faceOrientation = this.level * -279977279;
			if (-3955027 * entry.stepCount == 0)
			{
				entry.targetOrientation = this.level * -138379675;
				entry.clearPendingFacing(-1803373290);
			}
		}

	}

	/**
	 * Any non-zero guard lets every entity receive the bar update stamped with the scaled game
	 * cycle.
	 */
	void addHealthBarUpdate(int barType, int duration, int delay, int targetFill, int startFill, byte guard)
	{
		try
		{
			for (int i = 0; i < entries.size(); ++i)
			{
				// A guard of 0 throws on the first entity. An empty list never checks it.
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				((Entity) entries.get(i)).addHealthBarUpdate(barType, client.gameCycle * -449024203, duration, delay, targetFill, startFill, 25085568);
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.al(" + ')');
		}
	}

	/**
	 * A guard of 1 throws on the first entry, after this.level has already been stored.
	 */
	void setEntryLevelF(int level, byte guard)
	{
		try
		{
			this.level = level * -360390877;

			for (int i = 0; i < this.entries.size(); ++i)
			{
				if (guard == 1)
				{
					throw new IllegalStateException();
				}

				ActorState entry = (ActorState) this.entries.get(i);
				entry.faceOrientation = this.level * -279977279;
				if (-3955027 * entry.stepCount == 0)
				{
					entry.targetOrientation = this.level * -138379675;
					entry.clearPendingFacing(-1694378504);
				}
			}

		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ag(" + ')');
		}
	}

	/**
	 * Same as setAllNames.
	 */
	void setNamesD(String[] names)
	{
		this.names = (String[]) Arrays.copyOf(names, names.length);

		for (int i = 0; i < this.entries.size(); ++i)
		{
			ActorState entry = (ActorState) this.entries.get(i);
			entry.nameParts = (String[]) Arrays.copyOf(names, names.length);
		}

	}

	/**
	 * Same as createEntry without a guard, so an attached owner is always read. The clock.x term
	 * uses a different multiplier.
	 */
	ActorState newEntry(int entityId, TileScene scene)
	{
		ActorState entry = new ActorState();
		entry.index = -365783805 * entityId;
		if (this.owner != null)
		{
			entry.readFrom(this.owner, (byte) -104);
		}

		entry.targetOrientation = -83452597 * this.count;
		entry.targetIndex = this.layer * 901849491;
		entry.stepSpeed[0] = this.moveMode;
		entry.plane = clock.plane * 1373287869;
		entry.scene = scene;
		entry.nameParts = this.names;
		entry.setPosition(-26588832 * clock.x - -1670285575 * scene.baseTileX,
				clock.y * 1962491797 - 1186505997 * scene.baseTileY, 1616657539);
		return entry;
	}

	/**
	 * Sets state from initialState and restores count, level, layer, flags, moveMode and owner to
	 * their defaults. It leaves the entry list, names and clock alone; guard is not read.
	 */
	void reset(int initialState, int guard)
	{
		try
		{
			state = -1166415687 * initialState;
			count = 0;
			level = 360390877;
			layer = -1935195427;
			flags = 0;
			moveMode = Direction.SPEED_ONE;
			owner = null;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "cs.ah(" + ')');
		}
	}

	/**
	 * Same value as getTick.
	 */
	int getStep()
	{
		return this.clock.plane * -1769372871;
	}

	/**
	 * Same as clearEntries.
	 */
	void clearAll()
	{
		this.owner = null;
		this.entries.clear();
	}

	/**
	 * Same as clearEntries.
	 */
	void resetAll()
	{
		this.owner = null;
		this.entries.clear();
	}
}
