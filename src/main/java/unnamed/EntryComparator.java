package unnamed;

import java.util.Comparator;

/**
 * Comparator over ListEntry objects that orders them by their scaled world value. compare casts
 * both arguments, so anything other than a ListEntry throws ClassCastException, which is wrapped.
 * runScriptOpcode sets clientFirst on the shared client.entryComparator immediately before sorting
 * with it, so the flag from one sort carries over until the next opcode 3916 changes it.
 */
public class EntryComparator implements Comparator
{

	public static final String DATE_OF_BIRTH_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";
	
	public static final int RETRY_LIMIT = 9;
	public static final int MAX_LEVEL = 15;
	/**
	 * When true, the comparators put the entry whose id matches client.worldNumber ahead of all
	 * others. Script opcode 3916 sets this just before sorting.
	 */
	boolean clientFirst;
	
	static final int BUFFER_SIZE = 1024;
	
	@Override
	public boolean equals(Object obj)
	{
		try
		{
			// Delegates to Object.equals, so two comparators are equal only when they are the same
			// instance.
			return super.equals(obj);
		}
		catch (RuntimeException rte)
		{
			// The tag passed to ErrorWrapper.wrap names this method, so a failure here can be told
			// apart from the other wrapped methods in this class.
			throw ErrorWrapper.wrap(rte, "cl.equals(" + ')');
		}
	}
	
	// Orders entries by id, optionally putting the current id first.
	int compareEntries(ListEntry e1, ListEntry e2, int guard)
	{
		try
		{
			// Equal ids are handled before clientFirst, so compare(a, a) is always 0 even when a
			// matches the client. Without this, the client-first branch would return -1 for an
			// entry compared with itself.
			if (e2.world * 38001761 == e1.world * 38001761)
			{
				// Every caller in this class passes a guard above this bound (1976626223 and
				// 2020585044). A smaller guard makes every outcome throw IllegalStateException.
				if (guard > 1884282831)
				{
					return 0;
				}
				else
					throw new IllegalStateException();
			}
			// With clientFirst set, an entry whose scaled id equals the client's scaled world
			// number sorts ahead of the other. For example, if the client's value and e2's value
			// are both 330 and e1's is 302, the result is 1, so 330 sorts first even though 302 is
			// smaller.
			if (this.clientFirst)
			{
				if (guard > 1884282831)
				{
					if (client.worldNumber * -981379219 == e1.world * 38001761)
					{
						if (guard > 1884282831)
							return -1;
						else
							throw new IllegalStateException();
					}
					else if (client.worldNumber * -981379219 == e2.world * 38001761)
					{
						if (guard > 1884282831)
							return 1;
						else
							throw new IllegalStateException();
					}
				}
				else
					throw new IllegalStateException();
			}
			// Without a client match, the order is ascending by scaled id.
			if (e1.world * 38001761 < e2.world * 38001761)
			{
				if (guard > 1884282831)
					return -1;
				else
					throw new IllegalStateException();
			}
			// Reached only when e1's value is greater, because equal values already returned 0.
			return 1;
		}
		catch (RuntimeException rte)
		{
			throw ErrorWrapper.wrap(rte, "cl.ay(" + ')');
		}
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		try
		{
			// Passes a guard above 1884282831, so none of the guard checks in compareEntries
			// throw.
			return this.compareEntries((ListEntry) o1, (ListEntry) o2, 1976626223);
		}
		catch (RuntimeException rte)
		{
			throw ErrorWrapper.wrap(rte, "cl.compare(" + ')');
		}
	}
	
	public boolean equalsIdentity(Object o)
	{
		// Plain reference identity with no error wrapping.
		return super.equals(o);
	}

	/**
	 * Gives the same ordering as compareEntries, with no guard argument and no exception wrapping.
	 */
	int compareEntriesPlain(ListEntry e1, ListEntry e2)
	{
		if (e2.world * 38001761 == e1.world * 38001761)
		{
			return 0;
		}
		
		if (this.clientFirst)
		{
			if (client.worldNumber * -981379219 == e1.world * 38001761)
				return -1;
			else if (client.worldNumber * -981379219 == e2.world * 38001761)
				return 1;
		}
		return e1.world * 38001761 < e2.world * 38001761 ? -1 : 1;
	}
	
	EntryComparator()
	{
		try
		{
		}
		catch (RuntimeException rte)
		{
			throw ErrorWrapper.wrap(rte, "cl.<init>(" + ')');
		}
	}

	int compareEntriesAlt(ListEntry e1, ListEntry e2)
	{
		if (e2.world * 38001761 == e1.world * 38001761)
		{
			return 0;
		}
		
		if (this.clientFirst)
		{
			// Equality and the final ordering scale world by the same constant used elsewhere in
			// this class. The two client-first tests scale e1 and e2 by their own constants, so
			// which entry is moved first depends on those products.
			if (client.worldNumber * -981379219 == e1.world * -1199883550)
				return -1;
			else if (client.worldNumber * -981379219 == e2.world * 1572399926)
				return 1;
		}
		return e1.world * 38001761 < e2.world * 38001761 ? -1 : 1;
	}
	
	public int compareWithSeed(Object o1, Object o2)
	{
		return compareEntries((ListEntry) o1, (ListEntry) o2, 2020585044);
	}
	
	public boolean equalsSameRef(Object obj)
	{
		return super.equals(obj);
	}
	
	int compareByRank(ListEntry e1, ListEntry e2)
	{
		if (e2.world * 38001761 == e1.world * 38001761)
		{
			return 0;
		}
		
		if (this.clientFirst)
		{
			// The two client-first tests scale the client number and each entry by different
			// constant pairs. The match for e1 and the match for e2 are therefore computed
			// independently.
			if (client.worldNumber * -1534900781 == e1.world * 38001761)
				return -1;
			else if (client.worldNumber * -981379219 == e2.world * -651108907)
				return 1;
		}
		// The final ordering compares e1 and e2 after scaling each by a different constant, unlike
		// the equality test above.
		return e1.world * -14873920 < e2.world * -963298437 ? -1 : 1;
	}
	
	// Handles the offer and history script opcodes; returns 1 when handled, 2 otherwise.
	static int runScriptOpcode(int opcode, ScriptContext context, boolean invert, int guard)
	{
		try
		{
			// Every integer opcode of this form reads its argument at the adjusted stack size and
			// then writes its result one slot below the size after the opposite adjustment. The
			// two adjustments cancel, so the argument slot is replaced by the result.
			if (3903 == opcode)
			{
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// The offer index x is not range-checked. An index outside client.offers throws,
				// and the catch block wraps the exception.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.offers[x].isFlagSet(-1473569240);
				return 1;
			}
			else if (opcode == 3904)
			{
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1143661643 * client.offers[x].item;
				return 1;
			}
			else if (opcode == 3905)
			{
				// Any guard at or above 238570419 makes this opcode throw IllegalStateException,
				// and cl.bi wraps it. Opcodes 3903, 3904, 3906 and 3916 do no such check at entry.
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.offers[x].price * 708435427;
				return 1;
			}
			else if (opcode == 3906)
			{
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -219996791 * client.offers[x].amount;
				return 1;
			}
			else if (3907 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.offers[x].done * -2134705951;
				return 1;
			}
			else if (3908 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.offers[x].spent * -2086438493;
				return 1;
			}
			else if (opcode == 3910)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// getLayerBits gives the offer's status. Opcodes 3910, 3911, 3912 and 3913 each
				// push 1 when it equals 0, 2, 5 and 1 respectively, and 0 otherwise.
				int status = client.offers[x].getLayerBits(305720230);
				int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				if (status == 0 && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				ScriptStack.intStack[index] = status == 0 ? 1 : 0;
				return 1;
			}
			else if (3911 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				int status = client.offers[x].getLayerBits(44852094);
				int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				if (status == 2 && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				ScriptStack.intStack[index] = status == 2 ? 1 : 0;
				return 1;
			}
			else if (3912 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				int status = client.offers[x].getLayerBits(1036549128);
				int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				if (status == 5 && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				ScriptStack.intStack[index] = status == 5 ? 1 : 0;
				return 1;
			}
			else if (3913 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				int status = client.offers[x].getLayerBits(-1405260781);
				int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				if (status == 1 && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				ScriptStack.intStack[index] = status == 1 ? 1 : 0;
				return 1;
			}
			else if (3914 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				// Pops only the flag and pushes nothing. The value is consumed even when the
				// archive is null and no sort happens.
				boolean enabled = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				if (enabled && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				if (null != ClientPreferences.archive)
				{
					if (guard >= 238570419)
					{
						throw new IllegalStateException();
					}
					// Sorts the archive's entries with the byName comparator, passing the popped
					// flag as the second argument.
					ClientPreferences.archive.sortEntries(EventType.byName, enabled, 449666140);
				}
				return 1;
			}
			else if (opcode == 3915)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				boolean enabled = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				if (enabled && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				if (ClientPreferences.archive != null)
				{
					if (guard >= 238570419)
					{
						throw new IllegalStateException();
					}
					ClientPreferences.archive.sortEntries(EventType.byPrice, enabled, -1060769989);
				}
				return 1;
			}
			else if (3916 == opcode)
			{
				// A single adjustment frees room for two arguments. The flag passed to sortEntries
				// is read at the new size, and the client-first switch is read one slot above it.
				StackPointer.intStackSize -= 1664035278;
				boolean enabled = 1 == ScriptStack.intStack[StackPointer.intStackSize * 688799447];
				if (enabled && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				boolean filtered = 1 == ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
				if (null != ClientPreferences.archive)
				{
					// Must precede the sort, because compareEntries reads clientFirst on every
					// comparison. When the archive is null the flag is left unchanged.
					client.entryComparator.clientFirst = filtered;
					ClientPreferences.archive.sortEntries(client.entryComparator, enabled, -651170670);
				}
				return 1;
			}
			else if (opcode == 3917)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				boolean enabled = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				if (null != ClientPreferences.archive)
				{
					if (guard >= 238570419)
					{
						throw new IllegalStateException();
					}
					ClientPreferences.archive.sortEntries(EventType.byAge, enabled, 227439238);
				}
				return 1;
			}
			else if (opcode == 3918)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				boolean enabled = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
				if (enabled && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				if (ClientPreferences.archive != null)
				{
					if (guard >= 238570419)
					{
						throw new IllegalStateException();
					}
					ClientPreferences.archive.sortEntries(EventType.byQuantity, enabled, -1326112610);
				}
				return 1;
			}
			else if (opcode == 3919)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				// Only pushes, with one adjustment and no pop. The pushed value is the number of
				// archive entries, or 0 when there is no archive.
				int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				if (ClientPreferences.archive == null && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				ScriptStack.intStack[index] = ClientPreferences.archive == null ? 0 : ClientPreferences.archive.entries.size();
				return 1;
			}
			else if (opcode == 3920)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// The archive is not null-checked here. A null archive or an index outside entries
				// throws, and the catch block wraps the exception.
				ListEntry e = (ListEntry) ClientPreferences.archive.entries.get(x);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = e.world * 38001761;
				return 1;
			}
			else if (3921 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ListEntry e = (ListEntry) ClientPreferences.archive.entries.get(x);
				// Consumes the integer index and pushes the entry's name onto the string stack
				// instead, so the integer stack shrinks and the string stack grows.
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = e.getNameAt(179592593);
				return 1;
			}
			else if (opcode == 3922)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ListEntry e = (ListEntry) ClientPreferences.archive.entries.get(x);
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = e.getLabelAt(1718272041);
				return 1;
			}
			else if (3923 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ListEntry e = (ListEntry) ClientPreferences.archive.entries.get(x);
				// Elapsed milliseconds are the monotonic clock minus the scaled time offset minus
				// the entry's scaled time.
				long elapsed = Clock.monotonicTime(-373546867) - CacheEntry2.timeOffset * -8429515795117627941l - e.time * 5386861718554422505l;
				int hours = (int) (elapsed / 3600000l);
				int minutes = (int) ((elapsed - hours * 3600000) / 60000l);
				int seconds = (int) ((elapsed - hours * 3600000 - minutes * 60000) / 1000l);
				// Minutes and seconds are zero-padded by writing their tens and units digits
				// separately, while hours are not padded. For example, 3723000 ms gives hours 1,
				// minutes (3723000 - 3600000) / 60000 = 2 and seconds 3, which produces "1:02:03".
				String timestamp = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = timestamp;
				return 1;
			}
			else if (3924 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ListEntry e = (ListEntry) ClientPreferences.archive.entries.get(x);
				// The amount comes from the offer attached to the entry, not from client.offers.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -219996791 * e.offer.amount;
				return 1;
			}
			else if (3925 == opcode)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ListEntry e = (ListEntry) ClientPreferences.archive.entries.get(x);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 708435427 * e.offer.price;
				return 1;
			}
			else if (opcode == 3926)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				ListEntry e = (ListEntry) ClientPreferences.archive.entries.get(x);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = e.offer.item * 1143661643;
				return 1;
			}
			else if (opcode == 3939)
			{
				if (guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				int x = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				// Loads the actor definition for the popped id, then replaces that id with 1 if
				// the definition is flagged and 0 otherwise.
				ActorDef actor = ObjectLoader.loadActor(x, (short) -24723);
				if (actor.flagged && guard >= 238570419)
				{
					throw new IllegalStateException();
				}
				ScriptStack.intStack[index] = actor.flagged ? 1 : 0;
				return 1;
			}
			else
			{
				// Any opcode not matched above returns 2 and leaves both stacks untouched.
				return 2;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cl.bi(" + ')');
		}
	}
	
}
