/*
 * Keeps one int of bit flags per tile of a rectangular region and offers many near-identical entry
 * points that set or clear those bits for single tiles, clipped rectangles and edge walls. A world
 * coordinate becomes an array index by subtracting the base offset, scaled by a constant, from x
 * and y, after which each method ORs bits in through addFlags or clears them through removeFlags.
 * The constructor sizes the flags array from the scaled width and height fields and then fills it
 * through resetFlags, so every other method relies on that fill having run. Walls are written on
 * both sides: the tile gets one bit and the neighbour across the wall gets the mirrored bit. Most
 * wrapped variants take a guard argument that throws or returns early when it crosses a fixed
 * bound. notifyMatching is a static helper that works on a shared list rather than on the flags
 * array.
 */
package unnamed;

/**
 * Collision flags for a rectangular region of tiles. World coordinates are
 * turned into local ones by subtracting baseX/baseY before indexing flags.
 * The int fields are stored scaled and multiplied back on every read.
 */
public class CollisionMap2 {

	/**
	 * Set on a tile whose +y edge holds a wall; the wall code always pairs it with bit 32 on the
	 * tile at y+1 (or sets 32 on the tile itself and WALL_NORTH on y-1 for direction 3).
	 */
	static final int WALL_NORTH = 2;

	/**
	 * Mirror of WALL_WEST: a direction-0 straight wall on tile x puts WALL_EAST on tile x-1, and a
	 * direction-2 wall puts it on tile x itself with WALL_WEST on x+1.
	 */
	static final int WALL_EAST = 8;

	/**
	 * Equals 4 * 512. In addWallsSimple and removeWalls each projectile bit is the wall bit in the
	 * same position times 512, so this pairs with wall bit 4 on the same tile.
	 */
	static final int PROJECTILE_NORTH_EAST = 2048;

	/**
	 * Equals 64 * 512; the diagonal code sets it on the (x+1, y+1) neighbour of a direction-1
	 * diagonal and on the tile itself for direction 3, always opposite PROJECTILE_NORTH_EAST.
	 */
	static final int PROJECTILE_SOUTH_WEST = 32768;

	/**
	 * Equals WALL_NORTH * 512 and, like it, pairs with a mirrored bit (16384 = 32 * 512) on the
	 * tile at y+1.
	 */
	static final int PROJECTILE_NORTH = 1024;

	/**
	 * Diagonal-wall bit for direction 0; its partner bit 16 goes on the tile at (x-1, y+1), and
	 * direction 2 sets the two the other way round.
	 */
	static final int WALL_NORTH_WEST = 1;

	static final int CHECK_VALUE = 1076101390;

	/**
	 * Straight-wall bit for direction 0, paired with WALL_EAST on tile x-1; corner shape 2 ORs it
	 * with WALL_NORTH as 130 = 128 + 2.
	 */
	static final int WALL_WEST = 128;

	static int counter;
	// Z half-extent of the mouse pick ray, written by ItemListener.drawMinimap and read by
	// Renderable's picking test; both use the factor -300118987.
	static int instanceCount;

	/**
	 * Stored scaled; the shown code reads the real size back as width * -1403464625 and height *
	 * 1481826841 for loop bounds and rectangle clipping.
	 */
	public int width;

	public int height;

	/**
	 * Indexed [x][y] in local coordinates, one bit set per tile; the first index is the column, so
	 * flags.length is the real width.
	 */
	public int[][] flags;

	/**
	 * This class only ever assigns 0 to baseX and baseY, so for objects built here the subtraction
	 * of baseX * -282336855 leaves x unchanged.
	 */
	int baseX;

	int baseY;

	/**
	 * The real size is wide by tall; the scaled copies are what the fields hold, and the array is
	 * allocated from their read-back values.
	 */
	public CollisionMap2(int wide, int tall) {
		try {
			this.baseX = 0;
			this.baseY = 0;
			this.width = wide * 195936943;
			this.height = tall * -893035991;
			// The array must exist before resetFlags runs, since resetFlags writes every element
			// it bounds by the same read-back size.
			this.flags = new int[width * -1403464625][height * 1481826841];
			// This guard value differs from the one resetFlags throws on (-1302722243), so the
			// full border-and-interior fill runs.
			this.resetFlags(-1499444123);
		} catch (RuntimeException exception) {
			// Any RuntimeException from allocation or the fill, such as NegativeArraySizeException
			// for a negative size, is rethrown as whatever ErrorWrapper.wrap returns for it with
			// this tag.
			throw ErrorWrapper.wrap(exception, "ku.<init>(" + ')');
		}
	}

	/**
	 * Clears the given bits at an already local index with no offset and no wrapping; an index
	 * outside the array throws ArrayIndexOutOfBoundsException straight to the caller.
	 */
	void clearFlagsAt(int x, int y, int flag) {
		flags[x][y] &= ~flag;
	}

	/**
	 * Clears the object bits over a width by length block of tiles whose lower corner is (x, y) in
	 * world coordinates, skipping tiles that fall outside the region.
	 */
	public void removeRectFlags(int x, int y, int width, int length, int direction, boolean blockProjectile) {
		// 33554688 is 256 + 33554432, so both bits are cleared together; adding 131072 also clears
		// that bit when blockProjectile is true.
		int flag = 33554688;
		if (blockProjectile) {
			flag += 131072;
		}
		int x0 = x - baseX * -282336855;
		int y0 = y - baseY * -2013653011;
		// Directions 1 and 3 turn the footprint a quarter turn, so the extents trade places: a 2
		// by 3 object at direction 1 clears 3 columns by 2 rows.
		if (direction == 1 || direction == 3) {
			int temp = width;
			width = length;
			length = temp;
		}
		// Each column and row is clipped on its own: with x0 = -1 and width 3 only columns 0 and 1
		// are touched, and a block wholly outside changes nothing.
		for (int x1 = x0; x1 < x0 + width; x1++) {
			if (x1 >= 0 && x1 < this.width * -1403464625) {
				for (int y1 = y0; y1 < y0 + length; y1++) {
					if (y1 >= 0 && y1 < height * 1481826841) {
						removeFlags(x1, y1, flag, (byte) 52);
					}
				}
			}
		}
	}

	/**
	 * Same clearing as removeRectFlags, but any guard at or below -445214257 throws
	 * IllegalStateException at the first check reached, and every RuntimeException leaves through
	 * ErrorWrapper.wrap.
	 */
	public void removeRectFlagsChecked(int x, int y, int width, int length, int direction, boolean blockProjectile, int guard) {
		try {
			int flag = 33554688;
			if (blockProjectile) {
				if (guard <= -445214257) {
					throw new IllegalStateException();
				}
				flag += 131072;
			}
			int x0 = x - -282336855 * baseX;
			int y0 = y - baseY * -2013653011;
			int temp;
			// Direction 1 swaps straight away; any other direction passes the guard check, and
			// only direction 3 then swaps, so 0, 2 and out-of-range values keep width and length
			// as given.
			if (direction != 1) {
				if (guard <= -445214257) {
					throw new IllegalStateException();
				}
				if (direction == 3) {
					if (guard <= -445214257) {
						throw new IllegalStateException();
					}
					temp = width;
					width = length;
					length = temp;
				}
			} else {
				temp = width;
				width = length;
				length = temp;
			}
			// The guard is rechecked on every column and row; with a passing guard these checks
			// change nothing and the loops match removeRectFlags.
			for (int x1 = x0; x1 < x0 + width; x1++) {
				if (guard <= -445214257) {
					throw new IllegalStateException();
				}
				if (x1 >= 0) {
					if (guard <= -445214257) {
						throw new IllegalStateException();
					}
					if (x1 < this.width * -1403464625) {
						for (int y1 = y0; y1 < y0 + length; y1++) {
							if (guard <= -445214257) {
								throw new IllegalStateException();
							}
							if (y1 >= 0 && y1 < 1481826841 * height) {
								removeFlags(x1, y1, flag, (byte) 93);
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ax(" + ')');
		}
	}

	/**
	 * ORs bit 0x40000 (262144) onto one tile with no range check; a coordinate outside the region
	 * throws ArrayIndexOutOfBoundsException, which the catch wraps.
	 */
	public void setBlockedTileChecked(int x, int y, byte guard) {
		try {
			int normX = x - baseX * -282336855;
			int normY = y - baseY * -2013653011;
			flags[normX][normY] |= 0x40000;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ad(" + ')');
		}
	}

	/**
	 * Despite its name this clears wall bits through removeFlags, tile by tile, in the same
	 * pattern that addWallsPlain sets them; a guard at or below -1313826149 ends the call at the
	 * first check it meets, by throwing (wrapped) or by returning.
	 */
	public void addWallsChecked(int x, int y, int shape, int direction, boolean blockProjectile, int guard) {
		try {
			int normX = x - baseX * -282336855;
			int normY = y - baseY * -2013653011;
			// Shape 0 is a straight wall on one edge; each direction clears one bit on the tile
			// and the mirrored bit on the neighbour across that edge, for example direction 2
			// clears WALL_EAST here and WALL_WEST on x+1.
			if (0 == shape) {
				if (guard <= -1313826149) {
					throw new IllegalStateException();
				}
				if (0 == direction) {
					if (guard <= -1313826149) {
						return;
					}
					removeFlags(normX, normY, WALL_WEST, (byte) 93);
					removeFlags(normX - 1, normY, WALL_EAST, (byte) -74);
				}
				if (direction == 1) {
					removeFlags(normX, normY, WALL_NORTH, (byte) 31);
					removeFlags(normX, normY + 1, 32, (byte) 7);
				}
				if (direction == 2) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					removeFlags(normX, normY, WALL_EAST, (byte) -12);
					removeFlags(normX + 1, normY, WALL_WEST, (byte) -37);
				}
				if (direction == 3) {
					if (guard <= -1313826149) {
						return;
					}
					removeFlags(normX, normY, 32, (byte) -9);
					removeFlags(normX, normY - 1, WALL_NORTH, (byte) 10);
				}
			}
			// The labelled block lets shapes 1 and 3 share one diagonal path: shape 1 skips the
			// test, shape 3 passes it, and any other shape leaves through break diagonal.
			diagonal: {
				if (shape != 1) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					if (shape != 3) {
						break diagonal;
					}
					if (guard <= -1313826149) {
						return;
					}
				}
				// Diagonal walls touch the tile and its corner neighbour, for example direction 1
				// clears 4 here and 64 on (x+1, y+1).
				if (0 == direction) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					removeFlags(normX, normY, WALL_NORTH_WEST, (byte) 10);
					removeFlags(normX - 1, normY + 1, 16, (byte) 56);
				}
				if (direction == 1) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					removeFlags(normX, normY, 4, (byte) 38);
					removeFlags(normX + 1, normY + 1, 64, (byte) -70);
				}
				if (direction == 2) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					removeFlags(normX, normY, 16, (byte) 45);
					removeFlags(normX + 1, normY - 1, WALL_NORTH_WEST, (byte) -43);
				}
				if (direction == 3) {
					if (guard <= -1313826149) {
						return;
					}
					removeFlags(normX, normY, 64, (byte) -13);
					removeFlags(normX - 1, normY - 1, 4, (byte) -19);
				}
			}
			// Shape 2 is a corner made of two straight walls, so the tile clears two bits at once
			// (130 = WALL_WEST + WALL_NORTH for direction 0) and two neighbours each clear their
			// mirrored bit.
			if (2 == shape) {
				if (guard <= -1313826149) {
					throw new IllegalStateException();
				}
				if (direction == 0) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					removeFlags(normX, normY, 130, (byte) 45);
					removeFlags(normX - 1, normY, WALL_EAST, (byte) -1);
					removeFlags(normX, normY + 1, 32, (byte) 2);
				}
				if (direction == 1) {
					if (guard <= -1313826149) {
						return;
					}
					removeFlags(normX, normY, 10, (byte) 35);
					removeFlags(normX, normY + 1, 32, (byte) -52);
					removeFlags(normX + 1, normY, WALL_WEST, (byte) -66);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 40, (byte) 30);
					removeFlags(normX + 1, normY, WALL_WEST, (byte) 20);
					removeFlags(normX, normY - 1, WALL_NORTH, (byte) 51);
				}
				if (direction == 3) {
					removeFlags(normX, normY, 160, (byte) -99);
					removeFlags(normX, normY - 1, WALL_NORTH, (byte) 8);
					removeFlags(normX - 1, normY, WALL_EAST, (byte) 10);
				}
			}
			// The projectile block repeats the three shape cases with every bit times 512, for
			// example 65536 = 128 * 512 on the tile and 4096 = 8 * 512 on x-1 for shape 0
			// direction 0.
			if (blockProjectile) {
				if (guard <= -1313826149) {
					throw new IllegalStateException();
				}
				if (0 == shape) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					if (direction == 0) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, 65536, (byte) -84);
						removeFlags(normX - 1, normY, 4096, (byte) 46);
					}
					if (direction == 1) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, PROJECTILE_NORTH, (byte) -53);
						removeFlags(normX, normY + 1, 16384, (byte) 88);
					}
					if (direction == 2) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, 4096, (byte) 56);
						removeFlags(normX + 1, normY, 65536, (byte) 19);
					}
					if (direction == 3) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, 16384, (byte) -85);
						removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) -10);
					}
				}
				// Same labelled-block trick as the wall pass: shapes 1 and 3 run the diagonal
				// projectile case and everything else breaks out.
				diagonalProjectile: {
					if (shape != 1) {
						if (3 != shape) {
							break diagonalProjectile;
						}
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
					}
					if (direction == 0) {
						if (guard <= -1313826149) {
							return;
						}
						removeFlags(normX, normY, 512, (byte) 44);
						removeFlags(normX - 1, normY + 1, 8192, (byte) -35);
					}
					if (direction == 1) {
						removeFlags(normX, normY, PROJECTILE_NORTH_EAST, (byte) -56);
						removeFlags(normX + 1, normY + 1, PROJECTILE_SOUTH_WEST, (byte) 59);
					}
					if (direction == 2) {
						removeFlags(normX, normY, 8192, (byte) 96);
						removeFlags(normX + 1, normY - 1, 512, (byte) -24);
					}
					if (direction == 3) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, PROJECTILE_SOUTH_WEST, (byte) -35);
						removeFlags(normX - 1, normY - 1, PROJECTILE_NORTH_EAST, (byte) -102);
					}
				}
				// 66560 = 65536 + 1024, the projectile versions of the two corner edges cleared at
				// 229 for the same direction.
				if (shape == 2) {
					if (guard <= -1313826149) {
						throw new IllegalStateException();
					}
					if (direction == 0) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, 66560, (byte) 11);
						removeFlags(normX - 1, normY, 4096, (byte) 57);
						removeFlags(normX, normY + 1, 16384, (byte) 14);
					}
					if (direction == 1) {
						removeFlags(normX, normY, 5120, (byte) 47);
						removeFlags(normX, normY + 1, 16384, (byte) 37);
						removeFlags(normX + 1, normY, 65536, (byte) -102);
					}
					if (direction == 2) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, 20480, (byte) 27);
						removeFlags(normX + 1, normY, 65536, (byte) 40);
						removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 59);
					}
					if (direction == 3) {
						if (guard <= -1313826149) {
							throw new IllegalStateException();
						}
						removeFlags(normX, normY, 81920, (byte) 51);
						removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) -19);
						removeFlags(normX - 1, normY, 4096, (byte) -68);
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ae(" + ')');
		}
	}

	/**
	 * ORs bit 256 (and 131072 when blockProjectile) over a width by length block whose lower
	 * corner is (x, y); unlike the removal variants it has no direction, so the extents are used
	 * exactly as passed.
	 */
	public void markBlockedRect(int x, int y, int width, int length, boolean blockProjectile) {
		int flag = 256;
		if (blockProjectile) {
			flag += 131072;
		}
		int x0 = x - baseX * -282336855;
		int y0 = y - baseY * -2013653011;
		// Tiles outside 0..width-1 and 0..height-1 are skipped, so a block at x0 = 98 with width
		// 10 in a 100-wide region marks only columns 98 and 99.
		for (int x1 = x0; x1 < x0 + width; x1++) {
			if (x1 >= 0 && x1 < this.width * -1403464625) {
				for (int y1 = y0; y1 < y0 + length; y1++) {
					if (y1 >= 0 && y1 < height * 1481826841) {
						addFlags(x1, y1, flag, 995299979);
					}
				}
			}
		}
	}

	/**
	 * Same marking as markBlockedRect, but here the guard check runs the other way: any guard at
	 * or above -1896163001 throws or returns at the first check.
	 */
	public void markBlockedRectChecked(int x, int y, int width, int length, boolean blockProjectile, int guard) {
		try {
			int flag = 256;
			if (blockProjectile) {
				if (guard >= -1896163001) {
					throw new IllegalStateException();
				}
				flag += 131072;
			}
			int x0 = x - baseX * -282336855;
			int y0 = y - baseY * -2013653011;
			for (int x1 = x0; x1 < x0 + width; x1++) {
				if (guard >= -1896163001) {
					throw new IllegalStateException();
				}
				if (x1 >= 0) {
					if (guard >= -1896163001) {
						return;
					}
					if (x1 < this.width * -1403464625) {
						for (int y1 = y0; y1 < y0 + length; y1++) {
							if (guard >= -1896163001) {
								throw new IllegalStateException();
							}
							if (y1 >= 0) {
								if (guard >= -1896163001) {
									throw new IllegalStateException();
								}
								if (y1 < height * 1481826841) {
									if (guard >= -1896163001) {
										throw new IllegalStateException();
									}
									addFlags(x1, y1, flag, 884769403);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.az(" + ')');
		}
	}

	/**
	 * Clears the bits of the mask 1819982659, plus 131072 added to it when blockProjectile, over a
	 * footprint that swaps extents for directions 1 and 3 like removeRectFlags.
	 */
	public void clearRectFlags(int x, int y, int width, int length, int direction, boolean blockProjectile) {
		int flag = 1819982659;
		if (blockProjectile) {
			flag += 131072;
		}
		int x0 = x - 1913630549 * baseX;
		int y0 = y - baseY * -2013653011;
		if (direction == 1 || direction == 3) {
			int temp = width;
			width = length;
			length = temp;
		}
		for (int x1 = x0; x1 < x0 + width; x1++) {
			if (x1 >= 0 && x1 < this.width * -1403464625) {
				for (int y1 = y0; y1 < y0 + length; y1++) {
					if (y1 >= 0 && y1 < -847054028 * height) {
						removeFlags(x1, y1, flag, (byte) 29);
					}
				}
			}
		}
	}

	/**
	 * Sets wall bits through addFlags in the same tile-and-neighbour pattern as addWallsSimple; a
	 * guard of 5 or more ends the call at the first check it meets, by throwing (wrapped) or
	 * returning.
	 */
	public void addWallsPlain(int x, int y, int shape, int direction, boolean blockProjectile, byte guard) {
		try {
			int normX = x - -282336855 * baseX;
			int normY = y - baseY * -2013653011;
			if (0 == shape) {
				if (guard >= 5) {
					throw new IllegalStateException();
				}
				if (0 == direction) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					// The west wall of this tile is also the east wall of tile x-1, so both sides
					// are marked and a test from either tile sees it.
					addFlags(normX, normY, WALL_WEST, -51226455);
					addFlags(normX - 1, normY, WALL_EAST, -784992420);
				}
				if (direction == 1) {
					addFlags(normX, normY, WALL_NORTH, 920547825);
					addFlags(normX, normY + 1, 32, 1093080548);
				}
				if (direction == 2) {
					if (guard >= 5) {
						return;
					}
					addFlags(normX, normY, WALL_EAST, 14367160);
					addFlags(normX + 1, normY, WALL_WEST, 652880191);
				}
				if (direction == 3) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					addFlags(normX, normY, 32, 2017327402);
					addFlags(normX, normY - 1, WALL_NORTH, 1015799168);
				}
			}
			// Shapes 1 and 3 fall into the diagonal case; any other shape breaks out, but only
			// after the guard check, so a bad guard returns here for shape 0 or 2.
			diagonal: {
				if (shape != 1) {
					if (guard >= 5) {
						return;
					}
					if (shape != 3) {
						break diagonal;
					}
					if (guard >= 5) {
						throw new IllegalStateException();
					}
				}
				if (0 == direction) {
					addFlags(normX, normY, WALL_NORTH_WEST, -1038608501);
					addFlags(normX - 1, normY + 1, 16, -1630654211);
				}
				if (direction == 1) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					addFlags(normX, normY, 4, 561005255);
					addFlags(normX + 1, normY + 1, 64, -1674594466);
				}
				if (direction == 2) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					addFlags(normX, normY, 16, -1881435901);
					addFlags(normX + 1, normY - 1, WALL_NORTH_WEST, 487194027);
				}
				if (direction == 3) {
					if (guard >= 5) {
						return;
					}
					addFlags(normX, normY, 64, 1742547758);
					addFlags(normX - 1, normY - 1, 4, 2004361053);
				}
			}
			// Shape 2 marks two edges of the tile at once, so three tiles change: the tile itself
			// and the two neighbours across those edges.
			if (2 == shape) {
				if (guard >= 5) {
					throw new IllegalStateException();
				}
				if (direction == 0) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					addFlags(normX, normY, 130, 1984696464);
					addFlags(normX - 1, normY, WALL_EAST, 565681260);
					addFlags(normX, normY + 1, 32, 1919386457);
				}
				if (direction == 1) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					addFlags(normX, normY, 10, -1262059418);
					addFlags(normX, normY + 1, 32, 607890995);
					addFlags(normX + 1, normY, WALL_WEST, -266147210);
				}
				if (direction == 2) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					addFlags(normX, normY, 40, -1350495536);
					addFlags(normX + 1, normY, WALL_WEST, -540998023);
					addFlags(normX, normY - 1, WALL_NORTH, 1731875195);
				}
				if (direction == 3) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					addFlags(normX, normY, 160, -410155252);
					addFlags(normX, normY - 1, WALL_NORTH, -1526933078);
					addFlags(normX - 1, normY, WALL_EAST, 1562620065);
				}
			}
			// Projectile bits are only written when blockProjectile is true, so a wall that allows
			// projectiles sets only the lower wall bits.
			if (blockProjectile) {
				if (shape == 0) {
					if (direction == 0) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, 65536, 1460278155);
						addFlags(normX - 1, normY, 4096, -1581316732);
					}
					if (direction == 1) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, PROJECTILE_NORTH, -618163565);
						addFlags(normX, normY + 1, 16384, -1931369735);
					}
					if (direction == 2) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, 4096, 1652416786);
						addFlags(normX + 1, normY, 65536, -1398186174);
					}
					if (direction == 3) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, 16384, 766407872);
						addFlags(normX, normY - 1, PROJECTILE_NORTH, -1134643023);
					}
				}
				diagonalProjectile: {
					if (shape != 1) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						if (3 != shape) {
							break diagonalProjectile;
						}
						if (guard >= 5) {
							throw new IllegalStateException();
						}
					}
					if (direction == 0) {
						addFlags(normX, normY, 512, -1463133104);
						addFlags(normX - 1, normY + 1, 8192, 359245241);
					}
					if (direction == 1) {
						addFlags(normX, normY, PROJECTILE_NORTH_EAST, -1780730373);
						addFlags(normX + 1, normY + 1, PROJECTILE_SOUTH_WEST, 998856195);
					}
					if (direction == 2) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, 8192, 1666252566);
						addFlags(normX + 1, normY - 1, 512, 2079126641);
					}
					if (direction == 3) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, PROJECTILE_SOUTH_WEST, 1790200989);
						addFlags(normX - 1, normY - 1, PROJECTILE_NORTH_EAST, 2023520827);
					}
				}
				if (shape == 2) {
					if (guard >= 5) {
						throw new IllegalStateException();
					}
					if (0 == direction) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, 66560, -1662157627);
						addFlags(normX - 1, normY, 4096, 125936378);
						addFlags(normX, normY + 1, 16384, 477393293);
					}
					if (direction == 1) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, 5120, -1219358281);
						addFlags(normX, normY + 1, 16384, 214787149);
						addFlags(normX + 1, normY, 65536, 1436333820);
					}
					if (direction == 2) {
						if (guard >= 5) {
							throw new IllegalStateException();
						}
						addFlags(normX, normY, 20480, -1710988730);
						addFlags(normX + 1, normY, 65536, -917665821);
						addFlags(normX, normY - 1, PROJECTILE_NORTH, -1545993681);
					}
					if (direction == 3) {
						if (guard >= 5) {
							return;
						}
						addFlags(normX, normY, 81920, 1562089002);
						addFlags(normX, normY - 1, PROJECTILE_NORTH, -673455411);
						addFlags(normX - 1, normY, 4096, 512137532);
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ah(" + ')');
		}
	}

	/**
	 * Runs the same shape and direction cases as addWallsSimple without a try block, so
	 * out-of-range neighbours throw ArrayIndexOutOfBoundsException unwrapped; it uses its own
	 * constants for the base offset and for some of the masks.
	 */
	public void addWallsAlt(int x, int y, int shape, int direction, boolean blockProjectile) {
		int normX = x - -1100397698 * baseX;
		int normY = y - baseY * 2105827367;
		if (0 == shape) {
			if (0 == direction) {
				addFlags(normX, normY, WALL_WEST, -1104650649);
				addFlags(normX - 1, normY, WALL_EAST, -1895570130);
			}
			if (direction == 1) {
				addFlags(normX, normY, WALL_NORTH, 1400978040);
				addFlags(normX, normY + 1, 1584431599, -1150798169);
			}
			if (direction == 2) {
				addFlags(normX, normY, WALL_EAST, 410791842);
				addFlags(normX + 1, normY, WALL_WEST, -1598805629);
			}
			if (direction == 3) {
				addFlags(normX, normY, 32, -1130520787);
				addFlags(normX, normY - 1, WALL_NORTH, 1118207835);
			}
		}
		if (shape == 1 || shape == 3) {
			if (0 == direction) {
				addFlags(normX, normY, WALL_NORTH_WEST, 1724439523);
				addFlags(normX - 1, normY + 1, 16, -1799482961);
			}
			if (direction == 1) {
				addFlags(normX, normY, 4, -537255647);
				addFlags(normX + 1, normY + 1, 64, 707184506);
			}
			if (direction == 2) {
				addFlags(normX, normY, 16, 1393486562);
				addFlags(normX + 1, normY - 1, WALL_NORTH_WEST, -128560197);
			}
			if (direction == 3) {
				addFlags(normX, normY, 64, -192823597);
				addFlags(normX - 1, normY - 1, 4, 518802706);
			}
		}
		if (2 == shape) {
			if (direction == 0) {
				addFlags(normX, normY, 130, -734038431);
				addFlags(normX - 1, normY, WALL_EAST, 1393700416);
				addFlags(normX, normY + 1, 32, 504175053);
			}
			if (direction == 1) {
				addFlags(normX, normY, 10, -1445933115);
				addFlags(normX, normY + 1, 32, 1129733173);
				addFlags(normX + 1, normY, WALL_WEST, -1801852314);
			}
			if (direction == 2) {
				addFlags(normX, normY, -701079571, 615368877);
				addFlags(normX + 1, normY, -363508119, 245183171);
				addFlags(normX, normY - 1, WALL_NORTH, -1832341436);
			}
			if (direction == 3) {
				addFlags(normX, normY, 1601335623, -513171995);
				addFlags(normX, normY - 1, WALL_NORTH, -1219368674);
				addFlags(normX - 1, normY, WALL_EAST, -992715059);
			}
		}
		if (blockProjectile) {
			if (shape == 0) {
				if (direction == 0) {
					addFlags(normX, normY, 65536, -2037420417);
					addFlags(normX - 1, normY, 459023314, -1171772154);
				}
				if (direction == 1) {
					addFlags(normX, normY, PROJECTILE_NORTH, -1266159138);
					addFlags(normX, normY + 1, 16384, -1237818317);
				}
				if (direction == 2) {
					addFlags(normX, normY, 1691336634, 1276538095);
					addFlags(normX + 1, normY, 65536, 1646038177);
				}
				if (direction == 3) {
					addFlags(normX, normY, 16384, -2060794694);
					addFlags(normX, normY - 1, PROJECTILE_NORTH, -401482538);
				}
			}
			if (shape == 1 || 3 == shape) {
				if (direction == 0) {
					addFlags(normX, normY, -537638852, 1918340518);
					addFlags(normX - 1, normY + 1, 8192, 1917404191);
				}
				if (direction == 1) {
					addFlags(normX, normY, -1948499209, 1170079884);
					addFlags(normX + 1, normY + 1, PROJECTILE_SOUTH_WEST, -851341787);
				}
				if (direction == 2) {
					addFlags(normX, normY, 2093784806, 57290952);
					addFlags(normX + 1, normY - 1, 383061776, -1347014792);
				}
				if (direction == 3) {
					addFlags(normX, normY, 556172850, 1279431491);
					addFlags(normX - 1, normY - 1, PROJECTILE_NORTH_EAST, 941902626);
				}
			}
			if (shape == 2) {
				if (0 == direction) {
					addFlags(normX, normY, 66560, 1640949386);
					addFlags(normX - 1, normY, 4096, -2073001674);
					addFlags(normX, normY + 1, -1665305939, -1991537702);
				}
				if (direction == 1) {
					addFlags(normX, normY, -871655647, -1135536545);
					addFlags(normX, normY + 1, 1625596743, -1933614798);
					addFlags(normX + 1, normY, 65536, -473365393);
				}
				if (direction == 2) {
					addFlags(normX, normY, 20480, 1411066975);
					addFlags(normX + 1, normY, 65536, 1228506104);
					addFlags(normX, normY - 1, 2005518077, -1882544365);
				}
				if (direction == 3) {
					addFlags(normX, normY, 81920, -346513714);
					addFlags(normX, normY - 1, PROJECTILE_NORTH, 1653619693);
					addFlags(normX - 1, normY, -1057135223, -541828190);
				}
			}
		}
	}

	/**
	 * ORs 0x200000 (2097152) onto one tile, offsetting by baseX * 1758642504 and baseY *
	 * 1832021928; with base 0 that is the tile (x, y).
	 */
	public void setOccupiedAlt(int x, int y) {
		int normX = x - 1758642504 * baseX;
		int normY = y - baseY * 1832021928;
		flags[normX][normY] |= 0x200000;
	}

	/**
	 * Same clipped OR of 256 (plus 131072 when blockProjectile) as markBlockedRect, again with no
	 * direction swap.
	 */
	public void markRect(int x, int y, int width, int length, boolean blockProjectile) {
		int flag = 256;
		if (blockProjectile) {
			flag += 131072;
		}
		int x0 = x - baseX * -282336855;
		int y0 = y - baseY * -2013653011;
		for (int x1 = x0; x1 < x0 + width; x1++) {
			if (x1 >= 0 && x1 < this.width * -1403464625) {
				for (int y1 = y0; y1 < y0 + length; y1++) {
					if (y1 >= 0 && y1 < height * 1481826841) {
						addFlags(x1, y1, flag, 587564176);
					}
				}
			}
		}
	}

	/**
	 * Behaves the same as markRect; only the argument passed through to addFlags differs.
	 */
	public void markRectAlt(int x, int y, int width, int length, boolean blockProjectile) {
		int flag = 256;
		if (blockProjectile) {
			flag += 131072;
		}
		int x0 = x - baseX * -282336855;
		int y0 = y - baseY * -2013653011;
		for (int x1 = x0; x1 < x0 + width; x1++) {
			if (x1 >= 0 && x1 < this.width * -1403464625) {
				for (int y1 = y0; y1 < y0 + length; y1++) {
					if (y1 >= 0 && y1 < height * 1481826841) {
						addFlags(x1, y1, flag, -22308687);
					}
				}
			}
		}
	}

	/**
	 * The single wrapped OR used by every wall and rectangle setter: bits already set stay set, so
	 * adding the same wall twice leaves the tile unchanged.
	 */
	void addFlags(int normX, int normY, int flags, int guard) {
		try {
			this.flags[normX][normY] |= flags;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.an(" + ')');
		}
	}

	/**
	 * Wrapped form of setOccupiedAlt using the offset constants most other methods use; a tile
	 * outside the region throws and is wrapped.
	 */
	public void setOccupied(int x, int y, byte guard) {
		try {
			int normX = x - -282336855 * baseX;
			int normY = y - baseY * -2013653011;
			flags[normX][normY] |= 0x200000;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ao(" + ')');
		}
	}

	/**
	 * Clears 0x40000, the bit setBlockedTile sets, leaving every other bit of the tile as it was.
	 */
	public void clearBlockedTile(int x, int y) {
		int normX = x - 382627200 * baseX;
		int normY = y - baseY * -2013653011;
		flags[normX][normY] &= ~0x40000;
	}

	/**
	 * ORs bits at an already local index with no offset, clipping or wrapping, so the caller must
	 * keep the index inside the array.
	 */
	void orFlagsDirect(int normX, int normY, int flags) {
		this.flags[normX][normY] |= flags;
	}

	/**
	 * Same operation as orFlagsDirect.
	 */
	void orFlagsRaw(int normX, int normY, int flags) {
		this.flags[normX][normY] |= flags;
	}

	/**
	 * Clears the given bits with AND NOT; bits not set are left alone. Bits are not counted, so if
	 * two walls share a bit, removing one clears it for both.
	 */
	void removeFlags(int x, int y, int flags, byte guard) {
		try {
			this.flags[x][y] &= ~flags;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.at(" + ')');
		}
	}

	/**
	 * Mirrors removeWalls case by case with no try block; several masks and the baseX constant
	 * here are its own values, so the bits it clears are those masks, not always the named ones.
	 */
	public void removeWallsPlain(int x, int y, int shape, int direction, boolean blockProjectile) {
		int normX = x - baseX * -1307729202;
		int normY = y - baseY * -2013653011;
		if (0 == shape) {
			if (0 == direction) {
				removeFlags(normX, normY, -560600565, (byte) -76);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) -36);
			}
			if (direction == 1) {
				removeFlags(normX, normY, WALL_NORTH, (byte) -56);
				removeFlags(normX, normY + 1, -1203575531, (byte) 68);
			}
			if (direction == 2) {
				removeFlags(normX, normY, WALL_EAST, (byte) 6);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) -7);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 32, (byte) -73);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) 76);
			}
		}
		if (shape == 1 || shape == 3) {
			if (0 == direction) {
				removeFlags(normX, normY, WALL_NORTH_WEST, (byte) -48);
				removeFlags(normX - 1, normY + 1, 16, (byte) 2);
			}
			if (direction == 1) {
				removeFlags(normX, normY, 4, (byte) -3);
				removeFlags(normX + 1, normY + 1, 1400661295, (byte) -41);
			}
			if (direction == 2) {
				removeFlags(normX, normY, 16, (byte) 6);
				removeFlags(normX + 1, normY - 1, WALL_NORTH_WEST, (byte) 35);
			}
			if (direction == 3) {
				removeFlags(normX, normY, -1674649478, (byte) -37);
				removeFlags(normX - 1, normY - 1, 4, (byte) 53);
			}
		}
		if (2 == shape) {
			if (direction == 0) {
				removeFlags(normX, normY, 130, (byte) -24);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) 40);
				removeFlags(normX, normY + 1, 32, (byte) -28);
			}
			if (direction == 1) {
				removeFlags(normX, normY, 10, (byte) -64);
				removeFlags(normX, normY + 1, 32, (byte) 53);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) 24);
			}
			if (direction == 2) {
				removeFlags(normX, normY, 40, (byte) -13);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) -12);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) 29);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 160, (byte) -106);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) -17);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) -109);
			}
		}
		if (blockProjectile) {
			if (0 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 65536, (byte) -8);
					removeFlags(normX - 1, normY, 4096, (byte) -29);
				}
				if (direction == 1) {
					removeFlags(normX, normY, 403391573, (byte) -11);
					removeFlags(normX, normY + 1, 679977888, (byte) -40);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 4096, (byte) 1);
					removeFlags(normX + 1, normY, 331709995, (byte) 19);
				}
				if (direction == 3) {
					removeFlags(normX, normY, 16384, (byte) -9);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 66);
				}
			}
			if (shape == 1 || 3 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 512, (byte) 29);
					removeFlags(normX - 1, normY + 1, 172398557, (byte) 8);
				}
				if (direction == 1) {
					removeFlags(normX, normY, PROJECTILE_NORTH_EAST, (byte) 54);
					removeFlags(normX + 1, normY + 1, PROJECTILE_SOUTH_WEST, (byte) 15);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 8192, (byte) 8);
					removeFlags(normX + 1, normY - 1, 512, (byte) 89);
				}
				if (direction == 3) {
					removeFlags(normX, normY, 213761646, (byte) 47);
					removeFlags(normX - 1, normY - 1, -357559025, (byte) 124);
				}
			}
			if (shape == 2) {
				if (direction == 0) {
					removeFlags(normX, normY, 66560, (byte) 37);
					removeFlags(normX - 1, normY, -1858342026, (byte) 70);
					removeFlags(normX, normY + 1, -372441434, (byte) -26);
				}
				if (direction == 1) {
					removeFlags(normX, normY, 5120, (byte) 18);
					removeFlags(normX, normY + 1, 16384, (byte) 57);
					removeFlags(normX + 1, normY, 1788251890, (byte) -32);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 20480, (byte) -67);
					removeFlags(normX + 1, normY, -1875933229, (byte) -70);
					removeFlags(normX, normY - 1, -797037188, (byte) -14);
				}
				if (direction == 3) {
					removeFlags(normX, normY, -319717396, (byte) -10);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 60);
					removeFlags(normX - 1, normY, 1670767261, (byte) -14);
				}
			}
		}
	}

	/**
	 * Exact inverse of addWallsSimple: for each shape, direction and blockProjectile it clears the
	 * same bits on the same tiles that addWallsSimple sets, so a wall added then removed with the
	 * same arguments leaves both tiles as before, unless another wall set the same bit.
	 */
	public void removeWalls(int x, int y, int shape, int direction, boolean blockProjectile) {
		int normX = x - baseX * -282336855;
		int normY = y - baseY * -2013653011;
		if (0 == shape) {
			// Worked case: shape 0, direction 0 at (10, 20) with base 0 clears WALL_WEST (128) on
			// (10, 20) and WALL_EAST (8) on (9, 20).
			if (0 == direction) {
				removeFlags(normX, normY, WALL_WEST, (byte) -50);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) -62);
			}
			if (direction == 1) {
				removeFlags(normX, normY, WALL_NORTH, (byte) -8);
				removeFlags(normX, normY + 1, 32, (byte) -5);
			}
			if (direction == 2) {
				removeFlags(normX, normY, WALL_EAST, (byte) 74);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) 18);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 32, (byte) -3);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) -118);
			}
		}
		if (shape == 1 || shape == 3) {
			if (0 == direction) {
				removeFlags(normX, normY, WALL_NORTH_WEST, (byte) -101);
				removeFlags(normX - 1, normY + 1, 16, (byte) -10);
			}
			if (direction == 1) {
				removeFlags(normX, normY, 4, (byte) 66);
				removeFlags(normX + 1, normY + 1, 64, (byte) -11);
			}
			if (direction == 2) {
				removeFlags(normX, normY, 16, (byte) 34);
				removeFlags(normX + 1, normY - 1, WALL_NORTH_WEST, (byte) -108);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 64, (byte) -94);
				removeFlags(normX - 1, normY - 1, 4, (byte) 34);
			}
		}
		// Corner removal, for example direction 3 clears 160 = WALL_WEST + 32 on the tile,
		// WALL_NORTH on y-1 and WALL_EAST on x-1.
		if (2 == shape) {
			if (direction == 0) {
				removeFlags(normX, normY, 130, (byte) -41);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) -60);
				removeFlags(normX, normY + 1, 32, (byte) 2);
			}
			if (direction == 1) {
				removeFlags(normX, normY, 10, (byte) -77);
				removeFlags(normX, normY + 1, 32, (byte) -32);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) 75);
			}
			if (direction == 2) {
				removeFlags(normX, normY, 40, (byte) -4);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) 68);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) -53);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 160, (byte) -33);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) 20);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) -18);
			}
		}
		// Projectile bits are cleared only when blockProjectile matches the call that set them;
		// removing with false leaves the 512-times bits in place.
		if (blockProjectile) {
			if (0 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 65536, (byte) 52);
					removeFlags(normX - 1, normY, 4096, (byte) -33);
				}
				if (direction == 1) {
					removeFlags(normX, normY, PROJECTILE_NORTH, (byte) -14);
					removeFlags(normX, normY + 1, 16384, (byte) 101);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 4096, (byte) -72);
					removeFlags(normX + 1, normY, 65536, (byte) -32);
				}
				if (direction == 3) {
					removeFlags(normX, normY, 16384, (byte) 28);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 97);
				}
			}
			if (shape == 1 || 3 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 512, (byte) -22);
					removeFlags(normX - 1, normY + 1, 8192, (byte) 45);
				}
				if (direction == 1) {
					removeFlags(normX, normY, PROJECTILE_NORTH_EAST, (byte) -27);
					removeFlags(normX + 1, normY + 1, PROJECTILE_SOUTH_WEST, (byte) -2);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 8192, (byte) 19);
					removeFlags(normX + 1, normY - 1, 512, (byte) -92);
				}
				if (direction == 3) {
					removeFlags(normX, normY, PROJECTILE_SOUTH_WEST, (byte) -23);
					removeFlags(normX - 1, normY - 1, PROJECTILE_NORTH_EAST, (byte) 13);
				}
			}
			if (2 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 66560, (byte) 17);
					removeFlags(normX - 1, normY, 4096, (byte) -10);
					removeFlags(normX, normY + 1, 16384, (byte) -31);
				}
				if (direction == 1) {
					removeFlags(normX, normY, 5120, (byte) 13);
					removeFlags(normX, normY + 1, 16384, (byte) -57);
					removeFlags(normX + 1, normY, 65536, (byte) -44);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 20480, (byte) 7);
					removeFlags(normX + 1, normY, 65536, (byte) 83);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 33);
				}
				if (direction == 3) {
					removeFlags(normX, normY, 81920, (byte) -23);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 5);
					removeFlags(normX - 1, normY, 4096, (byte) 4);
				}
			}
		}
	}

	/**
	 * Clears the same bits on the same tiles as removeWalls, case for case; only the argument
	 * passed to removeFlags differs.
	 */
	public void removeWallsAlt(int x, int y, int shape, int direction, boolean blockProjectile) {
		int normX = x - baseX * -282336855;
		int normY = y - baseY * -2013653011;
		if (0 == shape) {
			if (0 == direction) {
				removeFlags(normX, normY, WALL_WEST, (byte) -3);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) 53);
			}
			if (direction == 1) {
				removeFlags(normX, normY, WALL_NORTH, (byte) -69);
				removeFlags(normX, normY + 1, 32, (byte) 75);
			}
			if (direction == 2) {
				removeFlags(normX, normY, WALL_EAST, (byte) 82);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) 9);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 32, (byte) -17);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) 54);
			}
		}
		if (shape == 1 || shape == 3) {
			if (0 == direction) {
				removeFlags(normX, normY, WALL_NORTH_WEST, (byte) 68);
				removeFlags(normX - 1, normY + 1, 16, (byte) -17);
			}
			if (direction == 1) {
				removeFlags(normX, normY, 4, (byte) -58);
				removeFlags(normX + 1, normY + 1, 64, (byte) 54);
			}
			if (direction == 2) {
				removeFlags(normX, normY, 16, (byte) 6);
				removeFlags(normX + 1, normY - 1, WALL_NORTH_WEST, (byte) 95);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 64, (byte) 13);
				removeFlags(normX - 1, normY - 1, 4, (byte) -65);
			}
		}
		if (2 == shape) {
			if (direction == 0) {
				removeFlags(normX, normY, 130, (byte) 4);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) -15);
				removeFlags(normX, normY + 1, 32, (byte) 57);
			}
			if (direction == 1) {
				removeFlags(normX, normY, 10, (byte) 60);
				removeFlags(normX, normY + 1, 32, (byte) 51);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) 3);
			}
			if (direction == 2) {
				removeFlags(normX, normY, 40, (byte) -96);
				removeFlags(normX + 1, normY, WALL_WEST, (byte) -38);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) -36);
			}
			if (direction == 3) {
				removeFlags(normX, normY, 160, (byte) -51);
				removeFlags(normX, normY - 1, WALL_NORTH, (byte) -74);
				removeFlags(normX - 1, normY, WALL_EAST, (byte) 25);
			}
		}
		if (blockProjectile) {
			if (0 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 65536, (byte) 36);
					removeFlags(normX - 1, normY, 4096, (byte) 101);
				}
				if (direction == 1) {
					removeFlags(normX, normY, PROJECTILE_NORTH, (byte) -26);
					removeFlags(normX, normY + 1, 16384, (byte) 21);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 4096, (byte) 78);
					removeFlags(normX + 1, normY, 65536, (byte) -28);
				}
				if (direction == 3) {
					removeFlags(normX, normY, 16384, (byte) -65);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 23);
				}
			}
			if (shape == 1 || 3 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 512, (byte) 98);
					removeFlags(normX - 1, normY + 1, 8192, (byte) 31);
				}
				if (direction == 1) {
					removeFlags(normX, normY, PROJECTILE_NORTH_EAST, (byte) -33);
					removeFlags(normX + 1, normY + 1, PROJECTILE_SOUTH_WEST, (byte) -10);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 8192, (byte) -88);
					removeFlags(normX + 1, normY - 1, 512, (byte) 69);
				}
				if (direction == 3) {
					removeFlags(normX, normY, PROJECTILE_SOUTH_WEST, (byte) -3);
					removeFlags(normX - 1, normY - 1, PROJECTILE_NORTH_EAST, (byte) 7);
				}
			}
			if (2 == shape) {
				if (direction == 0) {
					removeFlags(normX, normY, 66560, (byte) 12);
					removeFlags(normX - 1, normY, 4096, (byte) 82);
					removeFlags(normX, normY + 1, 16384, (byte) -10);
				}
				if (direction == 1) {
					removeFlags(normX, normY, 5120, (byte) 7);
					removeFlags(normX, normY + 1, 16384, (byte) 34);
					removeFlags(normX + 1, normY, 65536, (byte) 6);
				}
				if (direction == 2) {
					removeFlags(normX, normY, 20480, (byte) 8);
					removeFlags(normX + 1, normY, 65536, (byte) -69);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) -12);
				}
				if (direction == 3) {
					removeFlags(normX, normY, 81920, (byte) 46);
					removeFlags(normX, normY - 1, PROJECTILE_NORTH, (byte) 13);
					removeFlags(normX - 1, normY, 4096, (byte) -4);
				}
			}
		}
	}

	/**
	 * Clears 0x40000 on one tile, with 1854026704 as its own base constant.
	 */
	public void clearBlockedAlt(int x, int y) {
		int normX = x - 1854026704 * baseX;
		int normY = y - baseY * -2013653011;
		flags[normX][normY] &= ~0x40000;
	}

	/**
	 * Encodes the whole array, offset 0 through data.length, with TextCodec.base64Encode; a null
	 * array throws NullPointerException on data.length, which the catch wraps.
	 */
	public static String bytesToString(byte[] data, int guard) {
		try {
			return TextCodec.base64Encode(data, 0, data.length, (short) -29647);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ay(" + ')');
		}
	}

	/**
	 * Same footprint swap, clipping and mask (33554688, plus 131072 when blockProjectile) as
	 * removeRectFlags.
	 */
	public void removeRectFlagsAlt(int x, int y, int width, int length, int direction, boolean blockProjectile) {
		int flag = 33554688;
		if (blockProjectile) {
			flag += 131072;
		}
		int x0 = x - -282336855 * baseX;
		int y0 = y - baseY * -2013653011;
		if (direction == 1 || direction == 3) {
			int temp = width;
			width = length;
			length = temp;
		}
		for (int x1 = x0; x1 < x0 + width; x1++) {
			if (x1 >= 0 && x1 < this.width * -1403464625) {
				for (int y1 = y0; y1 < y0 + length; y1++) {
					if (y1 >= 0 && y1 < 1481826841 * height) {
						removeFlags(x1, y1, flag, (byte) 23);
					}
				}
			}
		}
	}

	/**
	 * ORs the fixed mask 0xf37acc3 onto one tile, so every bit of that mask is set there afterward
	 * whatever was set before.
	 */
	public void setMaskedFlagsAlt(int x, int y) {
		int normX = x - baseX * -282336855;
		int normY = y - baseY * -2013653011;
		flags[normX][normY] |= 0xf37acc3;
	}

	/**
	 * Fills the whole array in one pass: tiles on the first row or column, or within 5 of the far
	 * edges, get 16777215 (the low 24 bits set), and all others get 1073741824 (bit 30 alone).
	 */
	public void resetFlags(int guard) {
		try {
			for (int x = 0; x < width * -1403464625; x++) {
				// A guard equal to -1302722243 throws on the first column, before any tile is
				// written, and is wrapped by the catch.
				if (guard == -1302722243) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < 1481826841 * height; y++) {
					// The nested tests fall through to the border assignment whenever one fails,
					// and continue skips it only when x and y both lie in the interior.
					if (x != 0) {
						if (guard == -1302722243) {
							throw new IllegalStateException();
						}
						if (0 != y) {
							if (guard == -1302722243) {
								throw new IllegalStateException();
							}
							// For a region 104 wide and 104 high, the interior is x and y in
							// 1..98, while columns and rows 0 and 99..103 become border.
							if (x < width * -1403464625 - 5) {
								if (guard == -1302722243) {
									throw new IllegalStateException();
								}
								if (y < height * 1481826841 - 5) {
									// Interior tiles are overwritten, not ORed, so any earlier
									// walls or blocked bits are gone after a reset.
									flags[x][y] = 1073741824;
									continue;
								}
								if (guard == -1302722243) {
									return;
								}
							}
						}
					}
					// border tiles
					flags[x][y] = 16777215;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ay(" + ')');
		}
	}

	/**
	 * Follows the addWallsSimple case layout with its own base constants and its own masks at
	 * several points, so the bits it sets are the literal masks shown, not always the named ones.
	 */
	public void addWallsFull(int x, int y, int shape, int direction, boolean blockProjectile) {
		int normX = x - 1996453160 * baseX;
		int normY = y - baseY * 1565734954;
		if (0 == shape) {
			if (0 == direction) {
				addFlags(normX, normY, 715841412, 905930062);
				addFlags(normX - 1, normY, WALL_EAST, -1549544439);
			}
			if (direction == 1) {
				addFlags(normX, normY, WALL_NORTH, 322539585);
				addFlags(normX, normY + 1, 1266942903, -352333374);
			}
			if (direction == 2) {
				addFlags(normX, normY, WALL_EAST, -1487259100);
				addFlags(normX + 1, normY, 265689776, 1348708626);
			}
			if (direction == 3) {
				addFlags(normX, normY, 32, 1055023493);
				addFlags(normX, normY - 1, WALL_NORTH, -489733004);
			}
		}
		if (shape == 1 || shape == 3) {
			if (0 == direction) {
				addFlags(normX, normY, WALL_NORTH_WEST, -813168973);
				addFlags(normX - 1, normY + 1, 16, -2039361395);
			}
			if (direction == 1) {
				addFlags(normX, normY, 4, 995681995);
				addFlags(normX + 1, normY + 1, 64, 1060574649);
			}
			if (direction == 2) {
				addFlags(normX, normY, 16, 1077139407);
				addFlags(normX + 1, normY - 1, WALL_NORTH_WEST, -316220768);
			}
			if (direction == 3) {
				addFlags(normX, normY, 2144454580, -1430137425);
				addFlags(normX - 1, normY - 1, 4, 353230785);
			}
		}
		if (2 == shape) {
			if (direction == 0) {
				addFlags(normX, normY, 1352242971, -744959907);
				addFlags(normX - 1, normY, WALL_EAST, 366019589);
				addFlags(normX, normY + 1, 1229387415, -1279046948);
			}
			if (direction == 1) {
				addFlags(normX, normY, 10, -968613300);
				addFlags(normX, normY + 1, 32, 1552472913);
				addFlags(normX + 1, normY, -178179827, -1318635517);
			}
			if (direction == 2) {
				addFlags(normX, normY, 40, -972776432);
				addFlags(normX + 1, normY, -1485579382, 1485137069);
				addFlags(normX, normY - 1, WALL_NORTH, 970431920);
			}
			if (direction == 3) {
				addFlags(normX, normY, -1228883527, -187018636);
				addFlags(normX, normY - 1, WALL_NORTH, -1407817193);
				addFlags(normX - 1, normY, WALL_EAST, -1642358847);
			}
		}
		if (blockProjectile) {
			if (shape == 0) {
				if (direction == 0) {
					addFlags(normX, normY, 65536, -1116624754);
					addFlags(normX - 1, normY, 4096, -1987272256);
				}
				if (direction == 1) {
					addFlags(normX, normY, 1568708854, -1752501555);
					addFlags(normX, normY + 1, 16384, -551766022);
				}
				if (direction == 2) {
					addFlags(normX, normY, 4096, 409463568);
					addFlags(normX + 1, normY, 1723825356, -1871206176);
				}
				if (direction == 3) {
					addFlags(normX, normY, 141495494, -1526291679);
					addFlags(normX, normY - 1, 400783323, 1776987993);
				}
			}
			if (shape == 1 || 3 == shape) {
				if (direction == 0) {
					addFlags(normX, normY, 512, 1580688491);
					addFlags(normX - 1, normY + 1, -1303302685, -2021121702);
				}
				if (direction == 1) {
					addFlags(normX, normY, PROJECTILE_NORTH_EAST, 1192290572);
					addFlags(normX + 1, normY + 1, -449832048, 1259173742);
				}
				if (direction == 2) {
					addFlags(normX, normY, 8192, 848631265);
					addFlags(normX + 1, normY - 1, -158858793, 1236811082);
				}
				if (direction == 3) {
					addFlags(normX, normY, PROJECTILE_SOUTH_WEST, 393037212);
					addFlags(normX - 1, normY - 1, PROJECTILE_NORTH_EAST, 1701804891);
				}
			}
			if (shape == 2) {
				if (0 == direction) {
					addFlags(normX, normY, 66560, -704236343);
					addFlags(normX - 1, normY, 4096, -344970921);
					addFlags(normX, normY + 1, 16384, -1077633299);
				}
				if (direction == 1) {
					addFlags(normX, normY, 5120, 1023687117);
					addFlags(normX, normY + 1, 16384, -2037605241);
					addFlags(normX + 1, normY, 196573116, -575353160);
				}
				if (direction == 2) {
					addFlags(normX, normY, 20480, -77147603);
					addFlags(normX + 1, normY, 65536, -18798840);
					addFlags(normX, normY - 1, PROJECTILE_NORTH, -1968209776);
				}
				if (direction == 3) {
					addFlags(normX, normY, 81920, -1951607496);
					addFlags(normX, normY - 1, PROJECTILE_NORTH, 619480470);
					addFlags(normX - 1, normY, 4096, -1429156132);
				}
			}
		}
	}

	/**
	 * Wrapped clear of 0x40000 using the usual offset constants; the inverse of setBlockedTile for
	 * the same (x, y).
	 */
	public void clearBlocked(int x, int y, byte guard) {
		try {
			int normX = x - -282336855 * baseX;
			int normY = y - baseY * -2013653011;
			flags[normX][normY] &= ~0x40000;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.ac(" + ')');
		}
	}

	/**
	 * Uses the same border test as initBorderFlags, first or last-5 columns and rows, but with its
	 * own size constants and its own fill values 595809300 and -1693750581.
	 */
	public void resetBorderFlags() {
		for (int x = 0; x < width * 938785020; x++) {
			for (int y = 0; y < 1226922095 * height; y++) {
				if (x == 0 || 0 == y || x >= width * 62619867 - 5 || y >= height * 1481826841 - 5) {
					flags[x][y] = 595809300;
				} else {
					flags[x][y] = -1693750581;
				}
			}
		}
	}

	/**
	 * Same fill as resetFlags with no guard: border tiles get 16777215 and interior tiles
	 * 1073741824, replacing all earlier contents.
	 */
	public void initBorderFlags() {
		for (int x = 0; x < width * -1403464625; x++) {
			for (int y = 0; y < 1481826841 * height; y++) {
				if (x == 0 || 0 == y || x >= width * -1403464625 - 5 || y >= height * 1481826841 - 5) {
					flags[x][y] = 16777215;
				} else {
					flags[x][y] = 1073741824;
				}
			}
		}
	}

	/**
	 * ORs 0x40000 onto one tile, offsetting x by baseX * 946181119.
	 */
	public void setBlockedTileAlt(int x, int y) {
		int normX = x - baseX * 946181119;
		int normY = y - baseY * -2013653011;
		flags[normX][normY] |= 0x40000;
	}

	/**
	 * ORs 0x40000 onto one tile, with 8109194 and 1076996181 as its base constants.
	 */
	public void markBlockedTile(int x, int y) {
		int normX = x - baseX * 8109194;
		int normY = y - baseY * 1076996181;
		flags[normX][normY] |= 0x40000;
	}

	/**
	 * Sets the wall bits for one wall object: shape 0 a straight edge, 1 or 3 a diagonal, 2 a
	 * corner of two edges, each turned by direction 0..3; shapes or directions outside these sets
	 * change nothing. Example: shape 2, direction 1 at (10, 20) ORs 10 (WALL_EAST + WALL_NORTH) on
	 * (10, 20), 32 on (10, 21) and WALL_WEST on (11, 20).
	 */
	public void addWallsSimple(int x, int y, int shape, int direction, boolean blockProjectile) {
		int normX = x - -282336855 * baseX;
		int normY = y - baseY * -2013653011;
		if (0 == shape) {
			if (0 == direction) {
				addFlags(normX, normY, WALL_WEST, 1095366728);
				addFlags(normX - 1, normY, WALL_EAST, 1491533757);
			}
			if (direction == 1) {
				addFlags(normX, normY, WALL_NORTH, -1787009714);
				addFlags(normX, normY + 1, 32, -1752935727);
			}
			if (direction == 2) {
				addFlags(normX, normY, WALL_EAST, 821303596);
				addFlags(normX + 1, normY, WALL_WEST, 586190911);
			}
			if (direction == 3) {
				addFlags(normX, normY, 32, -1543978827);
				addFlags(normX, normY - 1, WALL_NORTH, -1023949725);
			}
		}
		// Diagonal walls block between the tile and its corner neighbour, so the partner bit goes
		// on a diagonal tile such as (x-1, y+1) for direction 0.
		if (shape == 1 || shape == 3) {
			if (0 == direction) {
				addFlags(normX, normY, WALL_NORTH_WEST, -1362285894);
				addFlags(normX - 1, normY + 1, 16, 823851017);
			}
			if (direction == 1) {
				addFlags(normX, normY, 4, -1037318369);
				addFlags(normX + 1, normY + 1, 64, -1902711311);
			}
			if (direction == 2) {
				addFlags(normX, normY, 16, 24250086);
				addFlags(normX + 1, normY - 1, WALL_NORTH_WEST, 1072638309);
			}
			if (direction == 3) {
				addFlags(normX, normY, 64, 1927785797);
				addFlags(normX - 1, normY - 1, 4, 693685706);
			}
		}
		if (2 == shape) {
			if (direction == 0) {
				addFlags(normX, normY, 130, 173023669);
				addFlags(normX - 1, normY, WALL_EAST, -1215699156);
				addFlags(normX, normY + 1, 32, -725298439);
			}
			if (direction == 1) {
				addFlags(normX, normY, 10, -903173168);
				addFlags(normX, normY + 1, 32, 1673050938);
				addFlags(normX + 1, normY, WALL_WEST, -2123413819);
			}
			if (direction == 2) {
				addFlags(normX, normY, 40, 1492522259);
				addFlags(normX + 1, normY, WALL_WEST, -1204176013);
				addFlags(normX, normY - 1, WALL_NORTH, 1734889885);
			}
			if (direction == 3) {
				addFlags(normX, normY, 160, -1064537558);
				addFlags(normX, normY - 1, WALL_NORTH, 227893122);
				addFlags(normX - 1, normY, WALL_EAST, -2112946764);
			}
		}
		// With blockProjectile the same tiles also get the 512-times bits; in the example above
		// that adds 5120 on (10, 20), 16384 on (10, 21) and 65536 on (11, 20).
		if (blockProjectile) {
			if (shape == 0) {
				if (direction == 0) {
					addFlags(normX, normY, 65536, -1614130418);
					addFlags(normX - 1, normY, 4096, -1427133980);
				}
				if (direction == 1) {
					addFlags(normX, normY, PROJECTILE_NORTH, -634355904);
					addFlags(normX, normY + 1, 16384, 327508771);
				}
				if (direction == 2) {
					addFlags(normX, normY, 4096, 658575317);
					addFlags(normX + 1, normY, 65536, 767461128);
				}
				if (direction == 3) {
					addFlags(normX, normY, 16384, 509490268);
					addFlags(normX, normY - 1, PROJECTILE_NORTH, 1403137505);
				}
			}
			if (shape == 1 || 3 == shape) {
				if (direction == 0) {
					addFlags(normX, normY, 512, -1715868603);
					addFlags(normX - 1, normY + 1, 8192, -1930265278);
				}
				if (direction == 1) {
					addFlags(normX, normY, PROJECTILE_NORTH_EAST, 1394836465);
					addFlags(normX + 1, normY + 1, PROJECTILE_SOUTH_WEST, 207066013);
				}
				if (direction == 2) {
					addFlags(normX, normY, 8192, 2111165122);
					addFlags(normX + 1, normY - 1, 512, -647783222);
				}
				if (direction == 3) {
					addFlags(normX, normY, PROJECTILE_SOUTH_WEST, -1594799571);
					addFlags(normX - 1, normY - 1, PROJECTILE_NORTH_EAST, 389652378);
				}
			}
			if (shape == 2) {
				if (0 == direction) {
					addFlags(normX, normY, 66560, 1810752963);
					addFlags(normX - 1, normY, 4096, -525757336);
					addFlags(normX, normY + 1, 16384, -855503797);
				}
				if (direction == 1) {
					addFlags(normX, normY, 5120, 590173350);
					addFlags(normX, normY + 1, 16384, -1170443830);
					addFlags(normX + 1, normY, 65536, 593163123);
				}
				if (direction == 2) {
					addFlags(normX, normY, 20480, 1910508184);
					addFlags(normX + 1, normY, 65536, -535163100);
					addFlags(normX, normY - 1, PROJECTILE_NORTH, 376577900);
				}
				if (direction == 3) {
					addFlags(normX, normY, 81920, 1731374038);
					addFlags(normX, normY - 1, PROJECTILE_NORTH, 668701296);
					addFlags(normX - 1, normY, 4096, -156948734);
				}
			}
		}
	}

	/**
	 * Plain form of setBlockedTileChecked: ORs 0x40000 with no wrapping, so an out-of-range tile
	 * throws ArrayIndexOutOfBoundsException directly.
	 */
	public void setBlockedTile(int x, int y) {
		int normX = x - baseX * -282336855;
		int normY = y - baseY * -2013653011;
		flags[normX][normY] |= 0x40000;
	}

	/**
	 * ORs the fixed mask 0x55f5d30e onto one tile; earlier bits stay and every bit of the mask
	 * ends up set.
	 */
	public void setMaskedFlags(int x, int y) {
		int normX = x - baseX * -282336855;
		int normY = y - baseY * -2013653011;
		flags[normX][normY] |= 0x55f5d30e;
	}

	/**
	 * Unlinks every entry of client.entityFlags whose key holds id in its top 16 bits. The & 0xffff
	 * drops the sign bits that >> copies in, so a key with bit 63 set yields 32768..65535 rather
	 * than a negative value. An id outside 0..65535 never matches. For example, key
	 * 0x0005000000000001 yields 5. A guard of 1632107704 throws.
	 */
	static void notifyMatching(int id, int guard) {
		try {
			// Walks client.entityFlags with its own cursor, getFirst then advance until it returns
			// null, so the scan covers the list from its first element.
			for (IndexRef indexRef = (IndexRef) client.entityFlags.getFirst(); null != indexRef; indexRef = (IndexRef) client.entityFlags.advance()) {
				if (guard == 1632107704) {
					throw new IllegalStateException();
				}
				// the id sits in the top 16 bits of the key
				if (id == (indexRef.key >> 48 & 0xffffL)) {
					if (guard == 1632107704) {
						throw new IllegalStateException();
					}
					// Only entries whose id matches are unlinked; the loop then asks the list for
					// the next entry and keeps scanning, so every match in the list is removed in
					// one call.
					indexRef.unlink();
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ku.op(" + ')');
		}
	}

}
