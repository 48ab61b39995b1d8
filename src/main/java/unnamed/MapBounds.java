/*
 * Converts coordinates between a rectangle of game map squares and the rectangle of area squares
 * that shows it, and tests whether points fall in either rectangle. A square is a coordinate
 * shifted right by 6, and each bound is read from its field through a constant multiplier. The
 * translation methods run a containment test first and return null when it fails. Otherwise they
 * offset each coordinate by the gap between the two rectangles' origins. The three stream readers
 * fill all ten bounds in one order and then call applyBounds, and the methods that take a Bounds
 * widen it to cover the area rectangle.
 */
package unnamed;

/**
 * A MapSource covering a rectangle of 64 by 64 tile squares. Every containment test shifts
 * coordinates right by 6, so x = 3210 falls in square 50. The game squares gameMinX..gameMaxX,
 * gameMinY..gameMaxY on planeCount planes from plane are shown at area squares minX..maxX,
 * minY..maxY.
 */
public class MapBounds implements MapSource {

	/**
	 * The bounds fields hold values scaled by constants, and every use multiplies by a constant
	 * first, so any new write must scale the same way the stream readers do.
	 */
	int maxX;
	int plane;
	int gameMinY;
	static final int MAX_SIZE = 128;
	static final int FORMAT = 27;
	public static final int TYPE = 13;
	static Factory[] cachedEntries;
	int minY;
	int planeCount;
	int gameMaxX;
	int gameMinX;
	int gameMaxY;
	int minX;
	int maxY;

	/**
	 * Translates area to game: the point must lie in the area rectangle, then each coordinate
	 * gains the game origin and loses the area origin, both through fixed multipliers. No level is
	 * passed in, so plane becomes the level of the result.
	 */
	@Override
	public PackedString getTileRegion(int x, int y) {
		if (!isBlockedAt(x, y, -851194734))
			return null;
		else {
			int localX = (x + (gameMinX * 393741632)
					- (559008448 * minX));
			int localY = (y
					+ (gameMinY * -1597218752 - (-575468224 * minY)));
			return new PackedString(plane * 1440027847, localX,
					localY);
		}
	}

	/**
	 * Translates game to area, the reverse of getTileRegion: the point must pass setBlockedAt for
	 * level and game rectangle, then each coordinate gains the area origin and loses the game
	 * origin.
	 */
	@Override
	public int[] getFlagColumn(int level, int x, int y, byte guard) {
		try {
			if (!setBlockedAt(level, x, y, (byte) 49)) {
				// An out-of-range point yields null only when guard is 1; any other guard throws,
				// and the catch rethrows it wrapped by ErrorWrapper.
				if (guard != 1)
					throw new IllegalStateException();
				return null;
			}
			// A new two-element array, x then y, is built on each call.
			int coords[] = new int[2];
			coords[0] = 559008448 * minX - 393741632 * gameMinX + x;
			coords[1] = (y + (-575468224 * minY
					- -1597218752 * gameMinY));
			return coords;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.ao(" + ')');
		}
	}

	/**
	 * Grows bounds to take in this area rectangle by moving each side outward only, so a second
	 * call for the same block changes nothing.
	 */
	@Override
	public void applyObject(Bounds bounds, byte guard) {
		try {
			if (-706980989 * bounds.minX > minX * -2004531413) {
				// With a guard of 0 or less, the first of minX, maxX or minY that would move
				// throws instead; maxY has no guard check.
				if (guard <= 0)
					throw new IllegalStateException();
				bounds.minX = 1630299449 * minX;
			}
			if (1436587615 * bounds.maxX < -1409237689 * maxX) {
				if (guard <= 0)
					throw new IllegalStateException();
				bounds.maxX = 1740419609 * maxX;
			}
			if (-1400082121 * bounds.minY > minY * -1888039883) {
				if (guard <= 0)
					throw new IllegalStateException();
				bounds.minY = minY * 1499583475;
			}
			if (bounds.maxY * -1496544063 < 174576573 * maxY)
				bounds.maxY = maxY * -1634076163;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.ay(" + ')');
		}
	}

	void resetBounds() {
	}

	@Override
	public void resetFlags(ByteStream reader) {
		// Same field order as readFlags and writeFlags: plane and planeCount as unsigned bytes,
		// then eight unsigned shorts for the game rectangle and the area rectangle, 18 bytes in
		// all.
		plane = reader.readUByte((byte) -48) * -1590465289;
		planeCount = reader.readUByte((byte) 3) * 1185732513;
		gameMinX = reader.readUShort((byte) 114) * -2112165521;
		gameMinY = reader.readUShort((byte) 39) * 1152323201;
		gameMaxX = reader.readUShort((byte) 53) * 1297693756;
		gameMaxY = reader.readUShort((byte) 108) * -2129317383;
		minX = reader.readUShort((byte) 5) * -1587855485;
		minY = reader.readUShort((byte) 41) * -22762366;
		maxX = reader.readUShort((byte) 28) * -225846153;
		maxY = reader.readUShort((byte) 16) * -1492154304;
		applyBounds(1990877301);
	}

	@Override
	public void readFlags(ByteStream reader, int unused) {
		try {
			plane = (reader.readUByte((byte) -57) * -1590465289);
			planeCount = (reader.readUByte((byte) -40) * 1185732513);
			gameMinX = (reader.readUShort((byte) 9) * 1765207869);
			gameMinY = (reader.readUShort((byte) 22) * 1152323201);
			gameMaxX = (reader.readUShort((byte) 125) * 939866081);
			gameMaxY = (reader.readUShort((byte) 79) * -2129317383);
			minX = (reader.readUShort((byte) 122) * -1587855485);
			minY = (reader.readUShort((byte) 75) * 296691229);
			maxX = (reader.readUShort((byte) 63) * -225846153);
			maxY = (reader.readUShort((byte) 2) * -493650027);
			applyBounds(1998585367);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.an(" + ')');
		}
	}

	@Override
	public void writeFlags(ByteStream reader) {
		plane = reader.readUByte((byte) -112) * -1590465289;
		planeCount = reader.readUByte((byte) -105) * 1185732513;
		gameMinX = reader.readUShort((byte) 40) * 1765207869;
		gameMinY = reader.readUShort((byte) 2) * 1152323201;
		gameMaxX = reader.readUShort((byte) 23) * 939866081;
		gameMaxY = reader.readUShort((byte) 32) * -2129317383;
		minX = reader.readUShort((byte) 75) * -1587855485;
		minY = reader.readUShort((byte) 42) * 296691229;
		maxX = reader.readUShort((byte) 115) * -225846153;
		maxY = reader.readUShort((byte) 96) * -493650027;
		applyBounds(1711710323);
	}

	/**
	 * Same outward-only widening as applyObject, without guard checks.
	 */
	@Override
	public void addObject(Bounds bounds) {
		if (-706980989 * bounds.minX > minX * -2004531413) {
			bounds.minX = 1630299449 * minX;
		}
		if (1436587615 * bounds.maxX < -1409237689 * maxX) {
			bounds.maxX = 1740419609 * maxX;
		}
		if (-1400082121 * bounds.minY > minY * -1888039883) {
			bounds.minY = minY * 1499583475;
		}
		if (bounds.maxY * -1496544063 < 174576573 * maxY)
			bounds.maxY = maxY * -1634076163;
	}

	/**
	 * Same translation as getTileRegion.
	 */
	@Override
	public PackedString getLevelRegion(int x, int y) {
		if (!isBlockedAt(x, y, -1697870321))
			return null;
		else {
			int localX = (x + (gameMinX * 393741632)
					- (559008448 * minX));
			int localY = (y
					+ (gameMinY * -1597218752 - (-575468224 * minY)));
			return new PackedString(plane * 1440027847, localX,
					localY);
		}
	}

	/**
	 * Tests level first, then the x square, then the y square; the first failing test returns
	 * false.
	 */
	@Override
	public boolean isWalkable(int level, int x, int y) {
		if ((level >= plane * 286083063)
				&& (level < plane * 123628288 + planeCount * 166243775)) {
			if (((x >> 6) >= 626169754 * gameMinX)
					&& ((x >> 6) <= gameMaxX * 336209054)) {
				if (((y >> 6) >= gameMinY * 1988309377)
						&& ((y >> 6) <= 97173577 * gameMaxY)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same game-to-area translation as getFlagColumn, without a guard.
	 */
	@Override
	public int[] getFlagBlock(int level, int x, int y) {
		if (!setBlockedAt(level, x, y, (byte) -28))
			return null;
		else {
			int coords[] = new int[2];
			coords[0] = 559008448 * minX - 393741632 * gameMinX + x;
			coords[1] = (y + (-575468224 * minY
					- -1597218752 * gameMinY));
			return coords;
		}
	}

	void applyBounds(int guard) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.ae(" + ')');
		}
	}

	/**
	 * Same game-to-area translation as getFlagColumn, without a guard.
	 */
	@Override
	public int[] getFlagRow(int level, int x, int y) {
		if (!setBlockedAt(level, x, y, (byte) 23))
			return null;
		else {
			int coords[] = new int[2];
			coords[0] = 559008448 * minX - 393741632 * gameMinX + x;
			coords[1] = (y + (-575468224 * minY
					- -1597218752 * gameMinY));
			return coords;
		}
	}

	/**
	 * Moves the entity part of the way toward a target on each call.
	 */
	static final void updateNpcMovement(Entity entity, int guard) {
		try {
			// The divisor is clamped to at least 1, so a difference of zero or less never divides
			// by zero and instead makes the quotient the whole gap, finishing the move in this
			// call.
			int i_speed = Math
					.max(1, (-1481667593 * entity.exactMoveStartCycle - (-449024203 * client.gameCycle)));

			// Both targets combine entity size with exactMoveStartX or exactMoveStartY.
			int i_target_cur_hb = (936633408 * entity.size
					+ -1036960896 * entity.exactMoveStartX);
			int i_target_max_hb = (936633408 * entity.size
					+ 334713728 * entity.exactMoveStartY);
			// Integer division truncates toward zero, so a gap smaller than the divisor adds
			// nothing on this call.
			entity.worldX += (1146359565
					* ((i_target_cur_hb - 1044338629 * entity.worldX)
							/ i_speed));
			entity.worldY += ((i_target_max_hb
					- (-44433783 * entity.worldY))
					/ i_speed * -1893541959);
			// Every call resets stalledTicks and sets targetOrientation from exactMoveFacing.
			entity.stalledTicks = 0;
			entity.targetOrientation = -247695601 * entity.exactMoveFacing;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.iu(" + ')');
		}
	}

	void clearState() {
	}

	/**
	 * True only when level lies in a half-open range of planeCount levels starting at plane. The
	 * squares of x and y must also lie within gameMinX..gameMaxX and gameMinY..gameMaxY, both ends
	 * inclusive.
	 */
	@Override
	public boolean setBlockedAt(int level, int x, int y, byte guard) {
		try {
			if (level >= plane * 1440027847) {
				// Only a guard of 8 throws, at the first test that passes; any other guard leaves
				// the result unchanged.
				if (guard == 8)
					throw new IllegalStateException();
				if (level < (plane * 1440027847
						+ planeCount * -437334943)) {
					if ((x >> 6) >= 878567445 * gameMinX) {
						if (guard == 8)
							throw new IllegalStateException();
						if ((x >> 6) <= (-1369617375 * gameMaxX)) {
							if (guard == 8)
								throw new IllegalStateException();
							if ((y >> 6) >= 1988309377 * gameMinY) {
								if (guard == 8)
									throw new IllegalStateException();
								if ((y >> 6) <= 97173577 * gameMaxY) {
									if (guard == 8)
										throw new IllegalStateException();
									return true;
								}
							}
						}
					}
					return false;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.ah(" + ')');
		}
	}

	/**
	 * Same area-rectangle test as isBlockedAt, with no guard and no level.
	 */
	@Override
	public boolean isRoofTile(int x, int y) {
		return (x >> 6) >= -2004531413 * minX
				&& (x >> 6) <= -1409237689 * maxX
				&& ((y >> 6) >= minY * -1888039883
						&& (y >> 6) <= 174576573 * maxY);
	}

	/**
	 * Same translation as getTileRegion; an out-of-range point yields null only for guard
	 * -425070677, and any other guard throws, wrapped by ErrorWrapper.
	 */
	@Override
	public PackedString getRegion(int x, int y, int guard) {
		try {
			if (!isBlockedAt(x, y, -1297433892)) {
				if (guard != -425070677)
					throw new IllegalStateException();
				return null;
			} else {
				int localX = (x + (gameMinX * 393741632)
						- (559008448 * minX));
				int localY = (y
						+ (gameMinY * -1597218752 - (-575468224 * minY)));
				return new PackedString(plane * 1440027847, localX,
						localY);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.ad(" + ')');
		}
	}

	/**
	 * Same outward-only widening as applyObject, without guard checks.
	 */
	@Override
	public void removeObject(Bounds bounds) {
		if (-706980989 * bounds.minX > minX * -2004531413) {
			bounds.minX = 1630299449 * minX;
		}
		if (1436587615 * bounds.maxX < -1409237689 * maxX) {
			bounds.maxX = 1740419609 * maxX;
		}
		if (-1400082121 * bounds.minY > minY * -1888039883) {
			bounds.minY = minY * 1499583475;
		}
		if ((bounds.maxY * -1496544063) < 174576573 * maxY)
			bounds.maxY = maxY * -1634076163;
	}

	/**
	 * Tests only the x and y squares against minX..maxX and minY..maxY, both ends inclusive.
	 * The level plays no part.
	 */
	@Override
	public boolean isBlockedAt(int x, int y, int guard) {
		try {
			// If the bounds were 48 to 50, x = 3263 gives square 50 and passes, while x = 3264
			// gives 51 and fails; x = -1 shifts to -1, not 0.
			if ((x >> 6) >= -2004531413 * minX) {
				// Only guard 1809262351 throws, at the first test that passes.
				if (guard == 1809262351)
					throw new IllegalStateException();
				if ((x >> 6) <= -1409237689 * maxX) {
					if (guard == 1809262351)
						throw new IllegalStateException();
					if ((y >> 6) >= minY * -1888039883) {
						if (guard == 1809262351)
							throw new IllegalStateException();
						if ((y >> 6) <= 174576573 * maxY) {
							if (guard == 1809262351)
								throw new IllegalStateException();
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.az(" + ')');
		}
	}

	@Override
	public boolean isFloorBlocked(int x, int y) {
		return (x >> 6) >= -2004531413 * minX
				&& (x >> 6) <= -1486235358 * maxX
				&& ((y >> 6) >= -1000802230 * minY
						&& (y >> 6) <= 1607995260 * maxY);
	}

	/**
	 * Same test as isRoofTile and isBlockedAt.
	 */
	@Override
	public boolean isBridgeTile(int x, int y) {
		return (x >> 6) >= -2004531413 * minX
				&& (x >> 6) <= -1409237689 * maxX
				&& ((y >> 6) >= minY * -1888039883
						&& (y >> 6) <= 174576573 * maxY);
	}

	MapBounds() {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"kp.<init>(" + ')');
		}
	}
}
