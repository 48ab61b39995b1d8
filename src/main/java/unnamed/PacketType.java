/*
 * Builds a fixed table of packet kinds, each pairing a slot number with a size value, plus a
 * recursive sort over the shared Vector2.entries array. All hundred table constants are created
 * once by the static initializer, one per slot from 0 to 99, though they are declared in a
 * different order. Sizes are either fixed non-negative byte counts or the negative markers -1 and
 * -2. The sort is a quicksort that reorders the global array in place, using
 * MouseHandler.computeDelta to compare entries. Runtime errors from the constructor and the sort
 * are rethrown through ErrorWrapper.wrap with a label.
 */
package unnamed;

public class PacketType implements Ordered {
	/**
	 * Declared final without an initializer, so Java requires each constant to be assigned exactly
	 * once, which the static block below does.
	 */
	public static final PacketType ITEM_68;
	
	public static final PacketType ITEM_59;
	
	public static final PacketType ITEM_57;
	
	public static final PacketType ITEM_3;
	
	public static final PacketType ITEM_4;
	
	public static final PacketType ITEM_2;
	
	public static final PacketType ITEM_6;
	
	public static final PacketType ITEM_7;
	
	public static final PacketType ITEM_8;
	
	public static final PacketType ITEM_9;
	
	public static final PacketType ITEM_88;
	
	public static final PacketType ITEM_11;
	
	public static final PacketType ITEM_12;
	
	public static final PacketType ITEM_13;
	
	static int sequence;
	
	public static final PacketType ITEM_15;
	
	public static final PacketType ITEM_5;
	
	public static final PacketType ITEM_17;
	
	public static final PacketType ITEM_29;
	
	public static final PacketType ITEM_19;
	
	public static final PacketType ITEM_20;
	
	public static final PacketType ITEM_50;
	
	public static final PacketType ITEM_22;
	
	public static final PacketType ITEM_23;
	
	public static final PacketType ITEM_24;
	
	public static final PacketType ITEM_61;
	
	public static final PacketType ITEM_45;
	
	public static final PacketType ITEM_27;
	
	public static final PacketType ITEM_28;
	
	public static final PacketType ITEM_91;
	
	public static final PacketType ITEM_14;
	
	public static final PacketType ITEM_31;
	
	public static final PacketType ITEM_85;
	
	public static final PacketType ITEM_33;
	
	public static final PacketType ITEM_34;
	
	public static final PacketType ITEM_39;
	
	public static final PacketType ITEM_36;
	
	public static final PacketType ITEM_37;
	
	public static final PacketType ITEM_38;
	
	public static final PacketType ITEM_69;
	
	public static final PacketType ITEM_40;
	
	public static final PacketType ITEM_41;
	
	public static final PacketType ITEM_42;
	
	public static final PacketType ITEM_43;
	
	public static final PacketType ITEM_44;
	
	public static final PacketType ITEM_82;
	
	public static final PacketType ITEM_55;
	
	public static final PacketType ITEM_47;
	
	public static final PacketType ITEM_48;
	
	public static final PacketType ITEM_1;
	
	public static final PacketType ITEM_51;
	
	public static final PacketType ITEM_73;
	
	public static final PacketType ITEM_52;
	
	public static final PacketType ITEM_53;
	
	public static final PacketType ITEM_54;
	
	public static final PacketType ITEM_32;
	
	public static final PacketType ITEM_56;
	
	public static final PacketType ITEM_66;
	
	public static final PacketType ITEM_58;
	
	public static final PacketType ITEM_26;
	
	public static final PacketType ITEM_60;
	
	public static final PacketType ITEM_25;
	
	public static final PacketType ITEM_65;
	
	public static final PacketType ITEM_63;
	
	public static final PacketType ITEM_64;
	
	public static final PacketType ITEM_93;
	
	public static final PacketType ITEM_89;
	
	public static final PacketType ITEM_67;
	
	public static final PacketType ITEM_10;
	
	public static final PacketType ITEM_30;
	
	public static final PacketType ITEM_70;
	
	public static final PacketType ITEM_71;
	
	public static final PacketType ITEM_72;
	
	public static final PacketType ITEM_49;
	
	public static final PacketType ITEM_74;
	
	public static final PacketType ITEM_75;
	
	/**
	 * The constants declared without public can be reached only from code inside this package.
	 */
	static final PacketType ITEM_76;
	
	public static final PacketType ITEM_77;
	
	public static final PacketType ITEM_78;
	
	static final PacketType ITEM_79;
	
	public static final PacketType ITEM_80;
	
	public static final PacketType ITEM_81;
	
	public static final PacketType ITEM_62;
	
	public static final PacketType ITEM_83;
	
	public static final PacketType ITEM_16;
	
	public static final PacketType ITEM_92;
	
	public static final PacketType ITEM_86;
	
	public static final PacketType ITEM_87;
	
	public static final PacketType ITEM_0;
	
	public static final PacketType ITEM_18;
	
	public static final PacketType ITEM_90;
	
	public static final PacketType ITEM_84;
	
	public static final PacketType ITEM_21;
	
	static final PacketType ITEM_35;
	
	static final PacketType ITEM_94;
	
	public static final PacketType ITEM_95;
	
	public static final PacketType ITEM_96;
	
	public static final PacketType ITEM_97;
	
	public static final PacketType ITEM_98;
	
	static final PacketType ITEM_99;
	
	public static final PacketType ITEM_46;
	
	/**
	 * Set only in the constructor, and stored already multiplied by its constant rather than as
	 * the raw slot number.
	 */
	final int slot;
	/**
	 * Holds the scaled size value; the raw sizes run from -2 to 26.
	 */
	final int weight;
	
	static {
		// Static initializers run in textual order, and this block comes before the alias fields.
		// ITEM_16, ITEM_4 and the other aliased constants are therefore already built when the
		// aliases read them, so no alias is null.
		ITEM_68 = new PacketType(68, -2);
		ITEM_59 = new PacketType(59, 16);
		ITEM_57 = new PacketType(57, 11);
		ITEM_3 = new PacketType(3, -1);
		ITEM_4 = new PacketType(4, -1);
		ITEM_2 = new PacketType(2, 7);
		ITEM_6 = new PacketType(6, 11);
		ITEM_7 = new PacketType(7, 8);
		ITEM_8 = new PacketType(8, 4);
		ITEM_9 = new PacketType(9, 3);
		ITEM_88 = new PacketType(88, 15);
		ITEM_11 = new PacketType(11, 8);
		ITEM_12 = new PacketType(12, -1);
		ITEM_13 = new PacketType(13, 8);
		ITEM_15 = new PacketType(15, 8);
		ITEM_5 = new PacketType(5, 3);
		ITEM_17 = new PacketType(17, 2);
		ITEM_29 = new PacketType(29, 7);
		ITEM_19 = new PacketType(19, 6);
		ITEM_20 = new PacketType(20, -1);
		ITEM_50 = new PacketType(50, 5);
		ITEM_22 = new PacketType(22, 8);
		ITEM_23 = new PacketType(23, 3);
		ITEM_24 = new PacketType(24, 0);
		ITEM_61 = new PacketType(61, 6);
		ITEM_45 = new PacketType(45, 1);
		ITEM_27 = new PacketType(27, 7);
		ITEM_28 = new PacketType(28, -1);
		ITEM_91 = new PacketType(91, -1);
		ITEM_14 = new PacketType(14, -1);
		ITEM_31 = new PacketType(31, 3);
		ITEM_85 = new PacketType(85, 3);
		ITEM_33 = new PacketType(33, 8);
		ITEM_34 = new PacketType(34, -1);
		ITEM_39 = new PacketType(39, 3);
		ITEM_36 = new PacketType(36, 4);
		ITEM_37 = new PacketType(37, 3);
		ITEM_38 = new PacketType(38, -2);
		ITEM_69 = new PacketType(69, 1);
		ITEM_40 = new PacketType(40, 7);
		ITEM_41 = new PacketType(41, 4);
		ITEM_42 = new PacketType(42, 3);
		ITEM_43 = new PacketType(43, -1);
		ITEM_44 = new PacketType(44, 7);
		ITEM_82 = new PacketType(82, 0);
		ITEM_55 = new PacketType(55, 7);
		ITEM_47 = new PacketType(47, 7);
		// ITEM_48 has the largest fixed size in the table, at 26 bytes.
		ITEM_48 = new PacketType(48, 26);
		ITEM_1 = new PacketType(1, 0);
		ITEM_51 = new PacketType(51, -2);
		ITEM_73 = new PacketType(73, 4);
		ITEM_52 = new PacketType(52, 9);
		ITEM_53 = new PacketType(53, 4);
		ITEM_54 = new PacketType(54, 8);
		ITEM_32 = new PacketType(32, 1);
		ITEM_56 = new PacketType(56, 10);
		ITEM_66 = new PacketType(66, 3);
		ITEM_58 = new PacketType(58, -1);
		ITEM_26 = new PacketType(26, 7);
		ITEM_60 = new PacketType(60, 8);
		ITEM_25 = new PacketType(25, 11);
		ITEM_65 = new PacketType(65, 3);
		ITEM_63 = new PacketType(63, -1);
		ITEM_64 = new PacketType(64, 3);
		ITEM_93 = new PacketType(93, 4);
		ITEM_89 = new PacketType(89, 0);
		ITEM_67 = new PacketType(67, 2);
		ITEM_10 = new PacketType(10, 8);
		ITEM_30 = new PacketType(30, 8);
		ITEM_70 = new PacketType(70, -1);
		ITEM_71 = new PacketType(71, 15);
		ITEM_72 = new PacketType(72, 2);
		ITEM_49 = new PacketType(49, 3);
		ITEM_74 = new PacketType(74, 22);
		ITEM_75 = new PacketType(75, 7);
		ITEM_76 = new PacketType(76, -1);
		ITEM_77 = new PacketType(77, 15);
		ITEM_78 = new PacketType(78, 7);
		ITEM_79 = new PacketType(79, 7);
		ITEM_80 = new PacketType(80, -1);
		ITEM_81 = new PacketType(81, 3);
		ITEM_62 = new PacketType(62, -1);
		ITEM_83 = new PacketType(83, -1);
		ITEM_16 = new PacketType(16, 3);
		ITEM_92 = new PacketType(92, 0);
		ITEM_86 = new PacketType(86, 15);
		ITEM_87 = new PacketType(87, -1);
		ITEM_0 = new PacketType(0, 11);
		ITEM_18 = new PacketType(18, -1);
		ITEM_90 = new PacketType(90, -1);
		ITEM_84 = new PacketType(84, 2);
		ITEM_21 = new PacketType(21, -1);
		ITEM_35 = new PacketType(35, -1);
		ITEM_94 = new PacketType(94, 2);
		ITEM_95 = new PacketType(95, -1);
		ITEM_96 = new PacketType(96, 16);
		ITEM_97 = new PacketType(97, 10);
		ITEM_98 = new PacketType(98, 6);
		ITEM_99 = new PacketType(99, 1);
		ITEM_46 = new PacketType(46, 1);
	}

	// Packets named by what their callers send, as in ClientPacket: each is an otherwise unused
	// constant whose size matches what its caller writes (-1 a length byte, -2 a length short).
	/** 3 bytes: the three song settings (script op 5001). */
	static final PacketType SET_SONG = ITEM_16;
	/** Byte length: text and two ints (script op 5002). */
	static final PacketType SET_STRING = ITEM_4;
	/** Short length: two strings (script op 5009). */
	static final PacketType SET_TEXT = ITEM_38;
	/** Byte length: context byte, option short and the option text (SceneDataLoader). */
	static final PacketType OPTION_TEXT = ITEM_12;
	/** Empty: the map regions are loaded and the scene is built (MapRegionLoader). */
	static final PacketType REGION_LOADED = ITEM_82;
	/**
	 * The interface action MoveRequest sends writes 14 bytes and no length; no constant has size
	 * 14, so it takes the next free slot, 100.
	 */
	static final PacketType INTERFACE_ACTION = new PacketType(100, 14);
	
	/**
	 * Takes the raw slot and size and keeps only their scaled forms, so reading them back needs
	 * the matching inverse scale.
	 */
	PacketType(int slotValue, int weightValue) {
		try {
			// values are stored scaled by fixed multipliers
			this.slot = slotValue * 1875248773;
			// Java int multiplication wraps modulo 2^32 instead of throwing, so a large raw value
			// still produces some scaled int.
			this.weight = weightValue * 319368903;
		} catch (RuntimeException e) {
			// The wrapped exception is thrown from here, so the caller sees it in place of the
			// original RuntimeException.
			throw ErrorWrapper.wrap(e, "mm.<init>(" + ')');
		}
	}
	
	// Quicksort of Vector2.entries over the index range [low, high]
	static void sortRange(int low, int high, int calc, boolean calcFlag, int first, boolean firstFlag, int guard) {
		try {
			// A range with zero or one index (low >= high) is already sorted and returns without
			// touching the array.
			if (low < high) {
				// The recursive calls below pass other guard values, so this check and the ones
				// inside the loop cannot fire during recursion. Only an outside caller passing
				// this exact value can stop the sort.
				if (guard == -13547589) {
					throw new IllegalStateException();
				}
				
				// The middle element is the pivot, which avoids the worst case on input that is
				// already ordered.
				int mid = (high + low) / 2;
				int ix = low;
				Vector2 pivot = Vector2.entries[mid];
				// Moving the pivot to index high keeps it out of the scan, which only covers low
				// up to high - 1.
				Vector2.entries[mid] = Vector2.entries[high];
				Vector2.entries[high] = pivot;
				// This is a Lomuto partition: ix marks the end of the block of entries that
				// compare <= 0 against the pivot. Example with low=0 and high=4: the entry at
				// index 2 becomes the pivot at index 4. If only the entries at i=1 and i=3 compare
				// <= 0, they move to indices 0 and 1 and ix ends at 2. The pivot then lands at
				// index 2, and recursion covers [0,1] and [3,4].
				for (int i = low; i < high; ++i) {
					if (guard == -13547589) {
						return;
					}
					
					// Entries equal to the pivot (a delta of 0) go to the left block. The
					// comparison settings calc, calcFlag, first and firstFlag pass through
					// unchanged, so every level sorts by the same rule.
					if (MouseHandler.computeDelta(Vector2.entries[i], pivot, calc, calcFlag, first, firstFlag, -1698347438) <= 0) {
						if (guard == -13547589) {
							return;
						}
						
						Vector2 swap = Vector2.entries[i];
						Vector2.entries[i] = Vector2.entries[ix];
						// The post-increment grows the left block only after the swap has placed
						// the entry at its old end.
						Vector2.entries[ix++] = swap;
					}
				}
				
				// Index ix holds the first entry that compared greater, so it is moved to high and
				// the pivot is put at ix, between the two blocks.
				Vector2.entries[high] = Vector2.entries[ix];
				Vector2.entries[ix] = pivot;
				// The pivot's final index ix is left out of both halves, so each call shrinks the
				// range and the recursion ends.
				sortRange(low, ix - 1, calc, calcFlag, first, firstFlag, -307597513);
				sortRange(ix + 1, high, calc, calcFlag, first, firstFlag, 538835974);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException thrown at any depth, including one from computeDelta, is
			// wrapped with this label and thrown again.
			throw ErrorWrapper.wrap(e, "mm.ad(" + ')');
		}
	}
}
