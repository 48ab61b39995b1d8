/*
 * Defines seven fixed square block shapes, each with an index and a side length, and keeps them in
 * ALL_SHAPES ordered by getArea through ShapeComparator. values lists them by index instead.
 * spawnWeightedItem is a separate static helper: it picks one entry from a location's list for a
 * key by a weighted random roll and hands it to Spawn.copyToClientArrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class BlockShape {

	/**
	 * 128x128, 16384 area
	 */
	static final BlockShape GIGANTIC = new BlockShape(4, 128, 128);

	/**
	 * 96x96, 9216 area
	 */
	static final BlockShape HUGE = new BlockShape(5, 96, 96);

	/**
	 * 64x64, 4096 area
	 */
	static final BlockShape XLARGE = new BlockShape(1, 64, 64);

	/**
	 * 48x48, 2304 area
	 */
	static final BlockShape LARGE = new BlockShape(0, 48, 48);

	/**
	 * 32x32, 1024 area
	 */
	static final BlockShape MEDIUM = new BlockShape(3, 32, 32);

	/**
	 * 16x16, 256 area
	 */
	static final BlockShape SMALL = new BlockShape(6, 16, 16);

	/**
	 * 8x8, 64 area
	 */
	static final BlockShape TINY = new BlockShape(2, 8, 8);

	public static final int SIZE_LIMIT = 112;
	
	/**
	 * Sorted by area in the static initializer
	 */
	static final BlockShape[] ALL_SHAPES = SpriteSlot.modes(1572526147);

	static int nextId;

	static int activeCount;

	final int index;

	final int width;

	final int height;

	int getArea(byte unused) {
		return width * -609962513 * (height * 1500051147);
	}

	int getAreaRaw() {
		return width * -609962513 * (height * 1500051147);
	}

	static {
		// Static initializers run in textual order, so this block must stay after ALL_SHAPES and
		// the seven constants, or it would see ALL_SHAPES still null.
		Arrays.sort(ALL_SHAPES, new ShapeComparator());
	}

	/**
	 * Each call builds a new array whose positions match the index each shape was built with, from
	 * LARGE at 0 through SMALL at 6.
	 */
	static BlockShape[] values() {
		return new BlockShape[] { LARGE, XLARGE, TINY, MEDIUM, GIGANTIC, HUGE, SMALL };
	}

	BlockShape(int index, int width, int height) {
		this.index = 1450588009 * index;
		this.width = 985340175 * width;
		this.height = 930627299 * height;
	}

	int getAreaCopy() {
		return width * -609962513 * (height * 1500051147);
	}

	int getAreaScaled() {
		return width * 1322402482 * (height * 1500051147);
	}

	int getAreaAdjusted() {
		return width * -810008335 * (height * 1500051147);
	}

	int getAreaChecked() {
		return width * -609962513 * (height * 1500051147);
	}

	/**
	 * Nothing happens once the area sound count check reaches 50, when frameSounds is null, or
	 * when the key's list is empty. With frameSounds present, a guard of 947720394 or less throws
	 * or returns early.
	 */
	static void spawnWeightedItem(Location location, int key, int x, int y, boolean allowStack, int guard) {
		try {
			if (744192101 * client.areaSoundCount >= 50)
				return;
			if (null != location.frameSounds) {
				if (guard <= 947720394)
					throw new IllegalStateException();
				if (location.frameSounds.containsKey(key)) {
					ArrayList list = (ArrayList) location.frameSounds.get(key);
					if (list.isEmpty()) {
						if (guard <= 947720394)
							return;
						return;
					}
					int chosen = 0;
					if (list.size() > 1) {
						if (guard <= 947720394)
							return;
						// weighted pick with a roll from 1 to 100
						int roll = 1 + (int) (Math.random() * 100.0);
						int total = 0;
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							if (guard <= 947720394)
								throw new IllegalStateException();
							ListCursor entry = (ListCursor) iterator.next();
							int previous = total;
							total += 940153151 * entry.seed;
							// Each entry owns the range from the running total before it up to,
							// but not including, the total after it. With seeds 30 and 70 and a
							// roll of 45, the range 0..29 misses, chosen becomes 1, and the range
							// 30..99 breaks there.
							if (previous <= roll) {
								if (guard <= 947720394)
									throw new IllegalStateException();
								if (roll < total) {
									if (guard <= 947720394)
										throw new IllegalStateException();
									break;
								}
							}
							chosen++;
						}
						// When the seeds sum to 100 or less, a roll can fall past the last range;
						// chosen then equals the size and nothing spawns.
						if (chosen >= list.size())
							return;
					}
					ListCursor entry = (ListCursor) list.get(chosen);
					// The low five bits of the entry's width pick the setting to check: nonzero
					// needs a nonzero decoder volume, and zero needs a nonzero zoom.
					int flags = entry.width * 1384611761 & 0x1f;
					if (flags > 0) {
						if (guard <= 947720394)
							throw new IllegalStateException();
						if (Config3.defaultDecoder.getVolume(1048848) == 0)
							return;
						if (guard <= 947720394)
							return;
					}
					if (0 == flags) {
						if (guard <= 947720394)
							throw new IllegalStateException();
						if (Config3.defaultDecoder.getZoom(-1162175651) == 0)
							return;
					}
					Spawn.copyToClientArrays(entry, x, y, allowStack, 445127993);
				} else if (guard <= 947720394)
					throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kn.hb()");
		}
	}

}
