/*
 * Builds and caches a table of square byte masks, eight groups of four orientations each, and
 * draws with one of them through MaskRasterizer.drawMask. Each mask is n by n bytes in row-major
 * order, where n is the stored size decoded with 972907447; cells are -1 inside a shape (a corner
 * triangle, a half-slope wedge, a half, or a small corner) and 0 elsewhere. One of the init
 * methods must run first: it assigns masks and then fills the groups in order 0 to 7, and the draw
 * methods return without drawing while masks is null. A draw maps its shape type to a group with
 * mapSlot and its slot to an orientation with rotateSlot, then passes that mask and n on. Many
 * methods check a guard argument and either return early or throw; any RuntimeException inside
 * them is rethrown through ErrorWrapper.wrap with a fixed label.
 */
package unnamed;

public class MaskTable {

	// Stored multiplied by 1014753799; reads multiply by 972907447 to recover the value.
	int size;

	/**
	 * Indexed as masks[group][orientation], 8 by 4, each entry n*n bytes laid out row by row. It
	 * stays null until an init method runs, and every init method returns at once when it is
	 * non-null, so the table is built at most once per instance.
	 */
	byte[][][] masks;

	static final int BUFFER_LENGTH = 256;
	static final int SPRITE_HEIGHT = 24;
	static final int SPRITE_COUNT = 10;

	/**
	 * Fills group 4, whose four masks are the complements of group 2's built with the same loop
	 * directions, each test flipped so cells on the shared edge are set in both groups. guard must
	 * be below 688799447: any other value throws here, except at the check inside the second mask,
	 * which returns and leaves [4][1] to [4][3] unset.
	 */
	void buildMaskGroup4(int guard) {
		try {
			// i walks the array in visiting order, so a descending j puts row j = n-1 first and a
			// descending k puts column k = n-1 first; loop direction alone decides which way the
			// shape faces.
			byte[] mask = new byte[size * 972907447 * (972907447 * size)];
			int i = 0;
			for (int j = size * 972907447 - 1; j >= 0; --j) {
				if (guard >= 688799447) {
					throw new IllegalStateException();
				}
				for (int k = 972907447 * size - 1; k >= 0; --k) {
					if (guard >= 688799447) {
						throw new IllegalStateException();
					}
					// With n = 4 the rows, in array order, are j = 3, 2, 1, 0 and need k >= 1, 1,
					// 0, 0; since k also runs downward, row 0 sets its first three cells and row 2
					// sets all four, 14 of 16 cells in all.
					if (k >= j >> 1) {
						if (guard >= 688799447) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			// Each mask is stored as soon as it is complete, so an early return later in the
			// method keeps the slots filled before it.
			masks[4][0] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = size * 972907447 - 1; j >= 0; --j) {
				if (guard >= 688799447) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < 972907447 * size; ++k) {
					// For n = 4, row j = 1 (array row 2) sets k <= 2, and rows j = 2 and 3 set
					// every cell because 2j is at least n - 1.
					if (k <= j << 1) {
						if (guard >= 688799447) {
							// This check returns instead of throwing, so with a rejected guard
							// [4][0] is kept and the remaining slots of group 4 stay null.
							return;
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[4][1] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard >= 688799447) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (k >= j >> 1) {
						if (guard >= 688799447) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[4][2] = mask;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard >= 688799447) {
					throw new IllegalStateException();
				}
				for (int k = 972907447 * size - 1; k >= 0; --k) {
					if (k <= j << 1) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[4][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.at(" + ')');
		}
	}

	/**
	 * Draws only when rotation is non-zero, the decoded size is non-zero and masks has been built;
	 * otherwise it does nothing. guard must be negative, or the call throws once rotation is
	 * non-zero. Here rotation acts as the shape type and y as the orientation slot.
	 */
	void drawMasked(final int x, final int binaryShape, final int offsetX, final int offsetY, final int dx,
			final int dy, final int rotation, final int y, byte guard) {
		try {
			if (rotation != 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (972907447 * size != 0) {
					if (guard >= 0) {
						return;
					}
					if (masks != null) {
						// Example: rotation 9 and y 3 give orientation (3 + 1) & 3 = 0 and group
						// mapSlot(9) = 1, so masks[0][0] is drawn. Types 1 to 8 pick groups 0 to 7
						// and types 9, 10 and 11 pick groups 0, 0 and 7; other types fall outside
						// the eight groups.
						final int orientation = rotateSlot(y, rotation, -786773792);
						final int group = mapSlot(rotation, 1764879216);
						// dx and dy are passed ahead of offsetX and offsetY, and the decoded size
						// goes along as the mask's width.
						MaskRasterizer.drawMask(x, binaryShape, dx, dy, offsetX, offsetY, this.masks[group - 1][orientation], 972907447 * size, true);
					} else if (guard >= 0) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.ay(" + ')');
		}
	}

	/**
	 * Turns slot to a new orientation for types 9, 10 and 11 and returns it unchanged for every
	 * other type. For those three types the result is always in 0 to 3, because of the & 3; other
	 * types return even out-of-range slots as they are.
	 */
	int rotateSlot(final int slot, final int type, final int guard) {
		try {
			int rotation = slot;
			if (9 == type) {
				// Type 9 moves one step forward and wraps: slot 3 gives (3 + 1) & 3 = 0.
				rotation = rotation + 1 & 3;
			}
			if (10 == type) {
				// Adding 3 before masking steps back by one without going negative: slot 0 gives 3
				// & 3 = 3, slot 2 gives 5 & 3 = 1.
				rotation = 3 + rotation & 3;
			}
			if (type == 11) {
				// Only type 11 checks guard, and only the value -1858435029 is rejected; the draw
				// methods pass other values.
				if (guard == -1858435029) {
					throw new IllegalStateException();
				}
				rotation = 3 + rotation & 3;
			}
			return rotation;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.ah(" + ')');
		}
	}

	/**
	 * Maps a shape type to a 1-based group number: 9 and 10 give 1, 11 gives 8, and any other type
	 * is returned unchanged, so callers subtract 1 to index masks. For every type except 9, guard
	 * must equal 1764879216, which all the shown callers pass.
	 */
	int mapSlot(final int type, final int guard) {
		try {
			if (type != 9) {
				if (guard != 1764879216) {
					throw new IllegalStateException();
				}
				if (10 != type) {
					if (type == 11) {
						return 8;
					}
					return type;
				} else if (guard != 1764879216) {
					throw new IllegalStateException();
				}
			}
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.az(" + ')');
		}
	}

	/**
	 * Fills group 2 with half-slope wedges: [0] and [2] test k <= j >> 1, [1] and [3] test k >= j
	 * << 1. For n = 4, [2][0] has rows j = 3, 2, 1, 0 setting k <= 1, 1, 0, 0, and with k
	 * descending these are the last two, two, one and one cells of each row, 6 cells in all.
	 */
	void buildMaskGroup2() {
		byte[] mask = new byte[972907447 * size * (size * 972907447)];
		int i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][0] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				// For n = 4 only rows j = 1 and j = 0 have any k >= 2j, giving two cells and then
				// four at the bottom of the mask.
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][1] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][2] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][3] = mask;
	}

	/**
	 * Fills group 1 with the same four tests as group 2 but with one loop reversed in each mask,
	 * so each mask mirrors its group 2 counterpart: left to right for [0] and [2], top to bottom
	 * for [1] and [3]. For n = 4, [1][0] sets the first two cells of the top two rows and the
	 * first cell of the bottom two.
	 */
	void buildMaskGroup1() {
		byte[] mask = new byte[972907447 * size * (972907447 * size)];
		int i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[1][0] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				// Both branches advance i, so the write position keeps stepping by one for each
				// (j, k) pair in visiting order.
				if (i >= 0 && i < mask.length) {
					if (k >= j << 1) {
						mask[i] = -1;
					}
					++i;
				} else {
					++i;
				}
			}
		}
		masks[1][1] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[1][2] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[1][3] = mask;
	}

	/**
	 * Builds the same four masks as buildMaskGroup1, checking that guard is 5 as it goes. A wrong
	 * guard returns before [1][0] is stored, or before [1][2] once the first two are stored, and
	 * throws at the other checks; either way the later slots stay null.
	 */
	void buildMaskGroup1Checked(final byte guard) {
		try {
			byte[] mask = new byte[972907447 * size * (972907447 * size)];
			int i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				if (guard != 5) {
					return;
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard != 5) {
						return;
					}
					if (k <= j >> 1) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[1][0] = mask;
			mask = new byte[size * 972907447 * (972907447 * size)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (i >= 0 && i < mask.length) {
						if (k >= j << 1) {
							if (guard != 5) {
								throw new IllegalStateException();
							}
							mask[i] = -1;
						}
						++i;
					} else {
						++i;
					}
				}
			}
			masks[1][1] = mask;
			mask = new byte[972907447 * size * (972907447 * size)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				if (guard != 5) {
					return;
				}
				for (int k = size * 972907447 - 1; k >= 0; --k) {
					if (guard != 5) {
						throw new IllegalStateException();
					}
					if (k <= j >> 1) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[1][2] = mask;
			mask = new byte[972907447 * size * (972907447 * size)];
			i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				for (int k = 972907447 * size - 1; k >= 0; --k) {
					if (k >= j << 1) {
						if (guard != 5) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[1][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.an(" + ')');
		}
	}

	/**
	 * Builds the same masks as buildMaskGroup2, provided guard is below -1931639491; the init
	 * methods all pass values under it, such as -1971376771. Rejected values return during the
	 * first and third masks and throw elsewhere.
	 */
	void buildMaskGroup2Checked(final int guard) {
		try {
			byte[] mask = new byte[972907447 * size * (size * 972907447)];
			int i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				if (guard >= -1931639491) {
					return;
				}
				for (int k = size * 972907447 - 1; k >= 0; --k) {
					if (guard >= -1931639491) {
						throw new IllegalStateException();
					}
					if (k <= j >> 1) {
						if (guard >= -1931639491) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[2][0] = mask;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				if (guard >= -1931639491) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < 972907447 * size; ++k) {
					if (k >= j << 1) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[2][1] = mask;
			mask = new byte[size * 972907447 * (972907447 * size)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				for (int k = 0; k < 972907447 * size; ++k) {
					if (guard >= -1931639491) {
						throw new IllegalStateException();
					}
					if (k <= j >> 1) {
						if (guard >= -1931639491) {
							return;
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[2][2] = mask;
			mask = new byte[size * 972907447 * (972907447 * size)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				if (guard >= -1931639491) {
					throw new IllegalStateException();
				}
				for (int k = 972907447 * size - 1; k >= 0; --k) {
					if (guard >= -1931639491) {
						throw new IllegalStateException();
					}
					if (k >= j << 1) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[2][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.ae(" + ')');
		}
	}

	/**
	 * Group 3 covers k >= j >> 1 and k <= j << 1, the other side of group 1's edges. Pixels on
	 * the edge belong to both groups. guard must equal 416964119.
	 */
	void buildMaskGroup3Checked(final int guard) {
		try {
			byte[] mask = new byte[972907447 * size * (972907447 * size)];
			int i = 0;
			// A mismatch returns at some checks and throws at others; after a return, the slots of
			// group 3 not yet stored stay null.
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				if (guard != 416964119) {
					return;
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard != 416964119) {
						throw new IllegalStateException();
					}
					if (k >= j >> 1) {
						if (guard != 416964119) {
							return;
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[3][0] = mask;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard != 416964119) {
					return;
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard != 416964119) {
						throw new IllegalStateException();
					}
					if (k <= j << 1) {
						if (guard != 416964119) {
							return;
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[3][1] = mask;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard != 416964119) {
					throw new IllegalStateException();
				}
				for (int k = size * 972907447 - 1; k >= 0; --k) {
					if (guard != 416964119) {
						throw new IllegalStateException();
					}
					if (k >= j >> 1) {
						if (guard != 416964119) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[3][2] = mask;
			mask = new byte[972907447 * size * (972907447 * size)];
			i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				if (guard != 416964119) {
					return;
				}
				for (int k = size * 972907447 - 1; k >= 0; --k) {
					if (guard != 416964119) {
						return;
					}
					if (k <= j << 1) {
						if (guard != 416964119) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[3][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.ax(" + ')');
		}
	}

	/**
	 * Builds the whole table on first use. Once masks exists, guard 1 throws and any other value
	 * returns, so a repeated call never rebuilds. masks is assigned before the builders run
	 * because they write into it; if one returns early, masks is left non-null with null slots,
	 * and no init method will fill them later.
	 */
	void initMasks(final byte guard) {
		try {
			if (masks != null) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				return;
			} else {
				// Only the outer two levels are allocated here; each inner array is created by its
				// builder.
				masks = new byte[8][4][];
				buildMaskGroup0Checked(1317891984);
				buildMaskGroup1Checked((byte) 5);
				buildMaskGroup2Checked(-1971376771);
				buildMaskGroup3Checked(416964119);
				buildMaskGroup4(-442549138);
				buildMaskGroup5((byte) 104);
				buildMaskGroup6((byte) 5);
				buildMaskGroup7((byte) 117);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.ao(" + ')');
		}
	}

	/**
	 * Fills group 5 with half masks, in order left, top, right and bottom. All loops run upward,
	 * so j is the array row and k the column. The first array made is replaced straight away,
	 * before anything is written to it.
	 */
	void buildMaskGroup5(final byte guard) {
		try {
			byte[] mask = new byte[size * 972907447 * (972907447 * size)];
			int i = 0;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				if (guard != 104) {
					return;
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard != 104) {
						throw new IllegalStateException();
					}
					// k <= n / 2 keeps the middle column: for n = 4 it sets columns 0 to 2 (12
					// cells) and for n = 5 also columns 0 to 2, so [5][0] and [5][2] always share
					// column n / 2.
					if (k <= 972907447 * size / 2) {
						if (guard != 104) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[5][0] = mask;
			mask = new byte[972907447 * size * (972907447 * size)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard != 104) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < 972907447 * size; ++k) {
					if (guard != 104) {
						return;
					}
					// Same split by row: j <= n / 2 keeps the top rows, including the row at n /
					// 2.
					if (j <= size * 972907447 / 2) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[5][1] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard != 104) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < 972907447 * size; ++k) {
					if (guard != 104) {
						return;
					}
					// k >= n / 2 sets columns 2 and 3 for n = 4, 8 cells in all.
					if (k >= size * 972907447 / 2) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[5][2] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				for (int k = 0; k < 972907447 * size; ++k) {
					if (guard != 104) {
						throw new IllegalStateException();
					}
					if (j >= 972907447 * size / 2) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[5][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.ac(" + ')');
		}
	}

	/**
	 * Fills group 6 with small corner triangles: a cell is set when k <= j - n / 2, so only rows
	 * past the middle take part. For n = 4, [6][0] sets one cell in row 2 and two in row 3, 3
	 * cells in all; for n = 1, n / 2 is 0 and the single cell is set. The loop directions of [1]
	 * to [3] move that corner the same way as group 0's.
	 */
	void buildMaskGroup6(final byte guard) {
		try {
			byte[] mask = new byte[972907447 * size * (972907447 * size)];
			int i = 0;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				for (int k = 0; k < 972907447 * size; ++k) {
					// guard is checked only when a cell is about to be set; if it is not 5 the
					// method returns and no group 6 slot is stored.
					if (k <= j - size * 972907447 / 2) {
						if (guard != 5) {
							return;
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[6][0] = mask;
			mask = new byte[972907447 * size * (972907447 * size)];
			i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard != 5) {
						return;
					}
					if (k <= j - size * 972907447 / 2) {
						if (guard != 5) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[6][1] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = size * 972907447 - 1; j >= 0; --j) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				for (int k = size * 972907447 - 1; k >= 0; --k) {
					if (guard != 5) {
						throw new IllegalStateException();
					}
					if (k <= j - size * 972907447 / 2) {
						if (guard != 5) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[6][2] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				for (int k = 972907447 * size - 1; k >= 0; --k) {
					if (guard != 5) {
						return;
					}
					if (k <= j - 972907447 * size / 2) {
						if (guard != 5) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[6][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.au(" + ')');
		}
	}

	/**
	 * Fills group 7 with the complements of group 6, same loop directions and the test flipped to
	 * k >= j - n / 2, so cells on the edge belong to both. For n = 4, [7][0] sets 15 cells against
	 * [6][0]'s 3, and the two share the 2 cells where k = j - 2. guard must be positive; rejected
	 * values throw, or return during [7][2] and [7][3].
	 */
	void buildMaskGroup7(final byte guard) {
		try {
			byte[] mask = new byte[972907447 * size * (size * 972907447)];
			int i = 0;
			mask = new byte[972907447 * size * (972907447 * size)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < 972907447 * size; ++k) {
					if (k >= j - size * 972907447 / 2) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[7][0] = mask;
			mask = new byte[size * 972907447 * (972907447 * size)];
			i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (k >= j - size * 972907447 / 2) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[7][1] = mask;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 972907447 * size - 1; j >= 0; --j) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				for (int k = size * 972907447 - 1; k >= 0; --k) {
					if (guard <= 0) {
						return;
					}
					if (k >= j - 972907447 * size / 2) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[7][2] = mask;
			mask = new byte[972907447 * size * (size * 972907447)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				for (int k = 972907447 * size - 1; k >= 0; --k) {
					if (guard <= 0) {
						return;
					}
					if (k >= j - size * 972907447 / 2) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[7][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.as(" + ')');
		}
	}

	/**
	 * Draws like drawMasked without a guard check: it returns when rotation is 0, when the shown
	 * product with size is 0, or when masks is null, and otherwise picks the mask through
	 * rotateSlot and mapSlot. Its guard to rotateSlot is not the rejected value, so type 11 works.
	 */
	void drawRotatedA(final int x, final int binaryShape, final int offsetX, final int offsetY, final int dx,
			final int dy, final int rotation, final int y) {
		if (rotation == 0 || -737617217 * size == 0 || this.masks == null) {
			return;
		}
		final int rotationA = rotateSlot(y, rotation, 751329128);
		final int binaryShapeA = mapSlot(rotation, 1764879216);
		MaskRasterizer.drawMask(x, binaryShape, dx, dy, offsetX, offsetY, this.masks[binaryShapeA - 1][rotationA], 972907447 * size, true);
	}

	/**
	 * Same as drawRotatedA apart from the factor in the early-return test and the guard passed to
	 * rotateSlot.
	 */
	void drawRotatedB(final int x, final int binaryShape, final int offsetX, final int offsetY, final int dx,
			final int dy, final int rotation, final int y) {
		if (rotation == 0 || 1588886290 * size == 0 || this.masks == null) {
			return;
		}
		final int rotationA = rotateSlot(y, rotation, -983762820);
		final int binaryShapeA = mapSlot(rotation, 1764879216);
		MaskRasterizer.drawMask(x, binaryShape, dx, dy, offsetX, offsetY, this.masks[binaryShapeA - 1][rotationA], 972907447 * size, true);
	}

	/**
	 * Same slot arithmetic as rotateSlot, without a guard: 9 steps forward, 10 and 11 step back,
	 * and each of those three wraps into 0 to 3.
	 */
	int rotateSlotFast(final int slot, final int type) {
		int rotation = slot;
		if (9 == type) {
			rotation = rotation + 1 & 3;
		}
		if (10 == type) {
			rotation = 3 + rotation & 3;
		}
		if (type == 11) {
			rotation = 3 + rotation & 3;
		}
		return rotation;
	}

	/**
	 * Builds the table once, with the same builders and order as initMasks; each guard passed here
	 * is accepted by its builder.
	 */
	void ensureMasks() {
		if (masks != null) {
			return;
		} else {
			masks = new byte[8][4][];
			buildMaskGroup0Checked(-1154200740);
			buildMaskGroup1Checked((byte) 5);
			buildMaskGroup2Checked(-1972288701);
			buildMaskGroup3Checked(416964119);
			buildMaskGroup4(-2121171695);
			buildMaskGroup5((byte) 104);
			buildMaskGroup6((byte) 5);
			buildMaskGroup7((byte) 40);
		}
	}

	/**
	 * Uses the same tests and loop directions as buildMaskGroup4, but several array lengths and
	 * loop bounds multiply size by factors other than 972907447, so only the predicates and loop
	 * order match.
	 */
	void buildMaskGroup4Alt() {
		byte[] mask = new byte[size * -1947579249 * (-2130273259 * size)];
		int i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][0] = mask;
		mask = new byte[size * 972907447 * (size * -1091264288)];
		i = 0;
		for (int j = size * -1192600998 - 1; j >= 0; --j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][1] = mask;
		mask = new byte[size * -639219217 * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 1262653266; ++j) {
			for (int k = 0; k < size * 1849647969; ++k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][2] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 1334256864 * size - 1; k >= 0; --k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][3] = mask;
	}

	/**
	 * Same mapping as mapSlot without a guard: 9 and 10 give 1, 11 gives 8, and 5 gives 5.
	 */
	int mapSlotAlt(final int type) {
		if (type != 9 && 10 != type) {
			if (type == 11) {
				return 8;
			}
			return type;
		} else {
			return 1;
		}
	}

	/**
	 * Same mapping as mapSlotAlt.
	 */
	int mapSlotAlt2(final int type) {
		if (type != 9 && 10 != type) {
			if (type == 11) {
				return 8;
			}
			return type;
		} else {
			return 1;
		}
	}

	/**
	 * Uses the four corner-triangle tests of group 0, k <= j for [0] and [1] and k >= j for [2]
	 * and [3]. Several lengths and bounds here multiply size by factors other than 972907447.
	 */
	void buildMaskGroup0() {
		byte[] mask = new byte[972907447 * size * (size * 301394697)];
		int i = 0;
		for (int j = 0; j < size * -382120187; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][0] = mask;
		mask = new byte[size * 1789127676 * (size * 2006665509)];
		i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = 0; k < -573819524 * size; ++k) {
				if (k <= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][1] = mask;
		mask = new byte[-1486408314 * size * (972907447 * size)];
		i = 0;
		for (int j = 0; j < 728927257 * size; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k >= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][2] = mask;
		mask = new byte[size * -748430251 * (size * 972907447)];
		i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = 0; k < size * 760180508; ++k) {
				if (k >= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][3] = mask;
	}

	/**
	 * Same arithmetic as rotateSlotFast: for example slot 1 with type 10 gives (3 + 1) & 3 = 0.
	 */
	int rotateSlotAlt(final int slot, final int type) {
		int rotation = slot;
		if (9 == type) {
			rotation = rotation + 1 & 3;
		}
		if (10 == type) {
			rotation = 3 + rotation & 3;
		}
		if (type == 11) {
			rotation = 3 + rotation & 3;
		}
		return rotation;
	}

	/**
	 * Same tests and loop directions as buildMaskGroup2; several lengths and bounds use other
	 * multipliers of size.
	 */
	void buildMaskGroup2Alt() {
		byte[] mask = new byte[-1570527665 * size * (size * 972907447)];
		int i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = size * -1644700845 - 1; k >= 0; --k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][0] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = -2592708 * size - 1; j >= 0; --j) {
			for (int k = 0; k < 898357275 * size; ++k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][1] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][2] = mask;
		mask = new byte[size * 972907447 * (1758914207 * size)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][3] = mask;
	}

	/**
	 * Builds the table once in the same order as initMasks; every guard passed here passes its
	 * builder's check.
	 */
	void ensureMasksChecked() {
		if (masks != null) {
			return;
		} else {
			masks = new byte[8][4][];
			buildMaskGroup0Checked(-1898071804);
			buildMaskGroup1Checked((byte) 5);
			buildMaskGroup2Checked(-2110119119);
			buildMaskGroup3Checked(416964119);
			buildMaskGroup4(-507165601);
			buildMaskGroup5((byte) 104);
			buildMaskGroup6((byte) 5);
			buildMaskGroup7((byte) 127);
		}
	}

	/**
	 * Builds the same four corner masks as buildMaskGroup6, without guard checks.
	 */
	void buildMaskGroup6Alt() {
		byte[] mask = new byte[972907447 * size * (972907447 * size)];
		int i = 0;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j - size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][0] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j - size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][1] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k <= j - size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][2] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k <= j - 972907447 * size / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][3] = mask;
	}

	/**
	 * Builds group 0's corner triangles, diagonal included. With row 0 first in the array, the set
	 * corner moves from lower left [0] to upper left [1], upper right [2] and lower right [3]. For
	 * n = 4, [0][0] sets 1, 2, 3 and 4 cells in rows 0 to 3, which is n(n + 1) / 2 = 10.
	 */
	void buildMaskGroup0Alt() {
		byte[] mask = new byte[972907447 * size * (size * 972907447)];
		int i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][0] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				// Because j descends, array row r has j = n - 1 - r, so the top row is full and
				// the bottom row has one cell.
				if (k <= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][1] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k >= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][2] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k >= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][3] = mask;
	}

	/**
	 * Same tests and loop directions as buildMaskGroup0Alt; two lengths or bounds use other
	 * multipliers of size.
	 */
	void buildMaskGroup0Alt2() {
		byte[] mask = new byte[972907447 * size * (size * 972907447)];
		int i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][0] = mask;
		mask = new byte[size * 972907447 * (size * -513433220)];
		i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][1] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k >= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][2] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = size * 1710812278 - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k >= j) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[0][3] = mask;
	}

	/**
	 * Same masks as buildMaskGroup6Alt.
	 */
	void buildMaskGroup6Alt2() {
		byte[] mask = new byte[972907447 * size * (972907447 * size)];
		int i = 0;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j - size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][0] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j - size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][1] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = size * 972907447 - 1; j >= 0; --j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k <= j - size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][2] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k <= j - 972907447 * size / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[6][3] = mask;
	}

	/**
	 * Same tests and loop directions as buildMaskGroup2, with most lengths and bounds using other
	 * multipliers of size.
	 */
	void buildMaskGroup2Alt2() {
		byte[] mask = new byte[-1347720167 * size * (size * -1543395396)];
		int i = 0;
		for (int j = 1979241088 * size - 1; j >= 0; --j) {
			for (int k = size * 700662305 - 1; k >= 0; --k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][0] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = -880841094 * size - 1; j >= 0; --j) {
			for (int k = 0; k < -1252682728 * size; ++k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][1] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < -355148517 * size; ++k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][2] = mask;
		mask = new byte[size * -251107670 * (-224909640 * size)];
		i = 0;
		for (int j = 0; j < -1306443981 * size; ++j) {
			for (int k = 1797433323 * size - 1; k >= 0; --k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][3] = mask;
	}

	/**
	 * Same masks as buildMaskGroup2, built with the 972907447 decode throughout.
	 */
	void buildMaskGroup2Alt3() {
		byte[] mask = new byte[972907447 * size * (size * 972907447)];
		int i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][0] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][1] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][2] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][3] = mask;
	}

	/**
	 * Stores value multiplied as the field comment describes; every builder and draw decodes it
	 * again before use.
	 */
	MaskTable(final int value) {
		try {
			this.size = value * 1014753799;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.<init>(" + ')');
		}
	}

	/**
	 * Same tests and loop directions as buildMaskGroup2; several lengths and bounds use other
	 * multipliers of size.
	 */
	void buildMaskGroup2Alt4() {
		byte[] mask = new byte[972907447 * size * (size * 972907447)];
		int i = 0;
		for (int j = 290427782 * size - 1; j >= 0; --j) {
			for (int k = size * 1228193616 - 1; k >= 0; --k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][0] = mask;
		mask = new byte[104717084 * size * (size * 972907447)];
		i = 0;
		for (int j = -233176897 * size - 1; j >= 0; --j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][1] = mask;
		mask = new byte[size * -954879665 * (-1312148725 * size)];
		i = 0;
		for (int j = 0; j < size * 594999519; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k <= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][2] = mask;
		mask = new byte[size * 972907447 * (972907447 * size)];
		i = 0;
		for (int j = 0; j < 1396772266 * size; ++j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k >= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[2][3] = mask;
	}

	/**
	 * Same mapping as mapSlotAlt.
	 */
	int mapSlotAlt3(final int type) {
		if (type != 9 && 10 != type) {
			if (type == 11) {
				return 8;
			}
			return type;
		} else {
			return 1;
		}
	}

	/**
	 * Same tests and loop directions as group 3's builders, k >= j >> 1 and k <= j << 1, but
	 * several lengths and bounds use other multipliers of size.
	 */
	void buildMaskGroup3() {
		byte[] mask = new byte[-289206313 * size * (1350825084 * size)];
		int i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][0] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * -1872640224; ++j) {
			for (int k = 0; k < size * 1617011528; ++k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][1] = mask;
		mask = new byte[528422386 * size * (size * 323976286)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][2] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = size * 2091439179 - 1; k >= 0; --k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][3] = mask;
	}

	/**
	 * Same masks as buildMaskGroup3Checked, without guard checks. For n = 4, [3][1] sets row j = 0
	 * at k = 0 only and row j = 1 at k <= 2, while rows 2 and 3 are full.
	 */
	void buildMaskGroup3Alt() {
		byte[] mask = new byte[972907447 * size * (972907447 * size)];
		int i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][0] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][1] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][2] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][3] = mask;
	}

	/**
	 * Same masks as buildMaskGroup3Alt.
	 */
	void buildMaskGroup3Alt2() {
		byte[] mask = new byte[972907447 * size * (972907447 * size)];
		int i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][0] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][1] = mask;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][2] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 972907447 * size - 1; j >= 0; --j) {
			for (int k = size * 972907447 - 1; k >= 0; --k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[3][3] = mask;
	}

	/**
	 * Builds the table once, in the same order and with accepted guards, as the other init
	 * methods.
	 */
	void ensureMasksAlt() {
		if (masks != null) {
			return;
		} else {
			masks = new byte[8][4][];
			buildMaskGroup0Checked(-480433312);
			buildMaskGroup1Checked((byte) 5);
			buildMaskGroup2Checked(-2133054197);
			buildMaskGroup3Checked(416964119);
			buildMaskGroup4(-891479972);
			buildMaskGroup5((byte) 104);
			buildMaskGroup6((byte) 5);
			buildMaskGroup7((byte) 9);
		}
	}

	/**
	 * Same tests and loop directions as buildMaskGroup4; several lengths and bounds use other
	 * multipliers of size.
	 */
	void buildMaskGroup4Alt2() {
		byte[] mask = new byte[size * 972907447 * (972907447 * size)];
		int i = 0;
		for (int j = size * 1036132214 - 1; j >= 0; --j) {
			for (int k = 1589311650 * size - 1; k >= 0; --k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][0] = mask;
		mask = new byte[size * 1345743525 * (size * 972907447)];
		i = 0;
		for (int j = size * 279938724 - 1; j >= 0; --j) {
			for (int k = 0; k < -331390286 * size; ++k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][1] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k >= j >> 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][2] = mask;
		mask = new byte[1874019835 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 972907447 * size - 1; k >= 0; --k) {
				if (k <= j << 1) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[4][3] = mask;
	}

	/**
	 * Same four half tests as buildMaskGroup5, but most lengths, bounds and the last threshold use
	 * other multipliers of size.
	 */
	void buildMaskGroup5Alt() {
		byte[] mask = new byte[size * -49243523 * (-135158697 * size)];
		int i = 0;
		mask = new byte[563040332 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 0; k < size * 1582213761; ++k) {
				if (k <= 972907447 * size / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][0] = mask;
		mask = new byte[-1776501543 * size * (-600506984 * size)];
		i = 0;
		for (int j = 0; j < size * -1024236943; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (j <= size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][1] = mask;
		mask = new byte[size * 972907447 * (size * -1119729073)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < -985341936 * size; ++k) {
				if (k >= size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][2] = mask;
		mask = new byte[size * -1762056761 * (size * 972907447)];
		i = 0;
		for (int j = 0; j < -1765065411 * size; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (j >= 423521921 * size / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][3] = mask;
	}

	/**
	 * Fills group 0 with the same corner triangles as buildMaskGroup0Alt. Any guard except
	 * 688799447 is accepted. That value throws at most checks but returns during [0][2], keeping
	 * [0][0] and [0][1] and leaving [0][2] and [0][3] null.
	 */
	void buildMaskGroup0Checked(final int guard) {
		try {
			byte[] mask = new byte[972907447 * size * (size * 972907447)];
			int i = 0;
			for (int j = 0; j < size * 972907447; ++j) {
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard == 688799447) {
						throw new IllegalStateException();
					}
					if (k <= j) {
						if (guard == 688799447) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[0][0] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = size * 972907447 - 1; j >= 0; --j) {
				if (guard == 688799447) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < 972907447 * size; ++k) {
					if (guard == 688799447) {
						throw new IllegalStateException();
					}
					if (k <= j) {
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[0][1] = mask;
			mask = new byte[972907447 * size * (972907447 * size)];
			i = 0;
			for (int j = 0; j < 972907447 * size; ++j) {
				if (guard == 688799447) {
					return;
				}
				for (int k = 0; k < 972907447 * size; ++k) {
					if (k >= j) {
						if (guard == 688799447) {
							return;
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[0][2] = mask;
			mask = new byte[size * 972907447 * (size * 972907447)];
			i = 0;
			for (int j = size * 972907447 - 1; j >= 0; --j) {
				if (guard == 688799447) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < size * 972907447; ++k) {
					if (guard == 688799447) {
						throw new IllegalStateException();
					}
					if (k >= j) {
						if (guard == 688799447) {
							throw new IllegalStateException();
						}
						mask[i] = -1;
					}
					++i;
				}
			}
			masks[0][3] = mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lr.ad(" + ')');
		}
	}

	/**
	 * Same four half masks as buildMaskGroup5, without guard checks. For n = 4, [5][1] sets rows 0
	 * to 2 (12 cells) and [5][3] rows 2 and 3 (8 cells), so they share row 2.
	 */
	void buildMaskGroup5Alt2() {
		byte[] mask = new byte[size * 972907447 * (972907447 * size)];
		int i = 0;
		mask = new byte[972907447 * size * (size * 972907447)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 0; k < size * 972907447; ++k) {
				if (k <= 972907447 * size / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][0] = mask;
		mask = new byte[972907447 * size * (972907447 * size)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (j <= size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][1] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = 0; j < size * 972907447; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (k >= size * 972907447 / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][2] = mask;
		mask = new byte[size * 972907447 * (size * 972907447)];
		i = 0;
		for (int j = 0; j < 972907447 * size; ++j) {
			for (int k = 0; k < 972907447 * size; ++k) {
				if (j >= 972907447 * size / 2) {
					mask[i] = -1;
				}
				++i;
			}
		}
		masks[5][3] = mask;
	}

	/**
	 * Same arithmetic as rotateSlotFast; types other than 9, 10 and 11 leave slot as it is.
	 */
	int rotateSlotAlt2(final int slot, final int type) {
		int rotation = slot;
		if (9 == type) {
			rotation = rotation + 1 & 3;
		}
		if (10 == type) {
			rotation = 3 + rotation & 3;
		}
		if (type == 11) {
			rotation = 3 + rotation & 3;
		}
		return rotation;
	}

}
