/*
 * Orders BlockShape values by the difference of their getArea results, so smaller results sort
 * first. compare and compareValues go through compareByHash, which ignores its salt, and
 * BlockShape sorts ALL_SHAPES with this comparator. The class also holds two static helpers:
 * finishLogout ends spell selection, and parseDecimal parses base 10 through
 * AnimThreadFactory.parseRadix.
 */
package unnamed;

import java.util.Comparator;

public class ShapeComparator implements Comparator {

	public static final int ORDER_ASC = 1;

	static final int DEFAULT_LIMIT = 10;

	int compareShapes(BlockShape first, BlockShape second) {
		return first.getArea((byte) -78) - second.getArea((byte) -95);
	}

	int compareByHash(BlockShape first, BlockShape second, int salt) {
		try {
			return first.getArea((byte) -19) - second.getArea((byte) -14);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ay()");
		}
	}

	/**
	 * A non-BlockShape argument fails the cast and is rethrown wrapped.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareByHash((BlockShape) first, (BlockShape) second, -1085068041);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.compare()");
		}
	}

	/**
	 * Equality is the inherited object identity.
	 */
	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	public int compareValues(Object first, Object second) {
		return compareByHash((BlockShape) first, (BlockShape) second, -1085068041);
	}

	/**
	 * Ends the spell target mode (TargetMode.cancel); does nothing unless it is on. The widget
	 * that started it runs its payload listener when it has one; the mode and its item are then
	 * reset and the widget redrawn.
	 */
	static void finishLogout(int guard) {
		try {
			if (!client.spellSelected) {
				if (guard <= -650395389)
					throw new IllegalStateException();
				return;
			}
			// entry may be null. The payload listener is then skipped, but the selection is still
			// reset and markRegionDirty still receives the null entry.
			CacheEntry2 entry = ScriptContext2.instanceCache.getChildEntry(SpellSelection.widgetId * -1027343517, -1656983683 * client.selectedSpellChildIndex, -822915125);
			if (null != entry && null != entry.payload) {
				PacketFactory packet = new PacketFactory();
				packet.connectionState = entry;
				packet.values = entry.payload;
				EntryNode.applyDefaults(packet, -1467045209);
			}
			client.selectedSpellItemId = 855231659;
			client.spellSelected = false;
			ClientDepthComparator.markRegionDirty(entry, 1034774525);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.lj()");
		}
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	public boolean identityEqualsAlt(Object other) {
		return super.equals(other);
	}

	ShapeComparator() {
	}

	/**
	 * The short argument is ignored.
	 */
	public static int parseDecimal(CharSequence sequence, short unused) {
		try {
			return AnimThreadFactory.parseRadix(sequence, 10, true, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ao()");
		}
	}

	/**
	 * Same comparison as compareShapes.
	 */
	int compareShapesAlt(BlockShape first, BlockShape second) {
		return first.getArea((byte) -68) - second.getArea((byte) -70);
	}

}
