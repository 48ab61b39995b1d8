/*
 * Per-instance overrides taken from an actor descriptor: two copied short arrays, a size value,
 * and four index fields held in scaled form. Many small predicates ask whether the index for axis
 * 0 or axis 1 is set, and getters return that index. Each reads yIndex and wIndex, or zIndex and
 * xIndex, through its own multiplier, and the multipliers are not the same across methods. Static
 * helpers test an opcode against EntityRenderer.SENTINEL, fill a thick line as two triangles, and
 * turn transparency into alpha.
 */
package unnamed;

public class TileFlags {

	public int xIndex;
	public int zIndex;
	public int yIndex;
	public int wIndex;

	/**
	 * Axis 0 tests yIndex and axis 1 tests wIndex, and any other axis gives false.
	 */
	boolean hasYPending(int axis) {
		return axis == 0 && yIndex * -1920045582 != -1 || 1 == axis && -1 != wIndex * -48824308;
	}

	/**
	 * Axis 0 reads yIndex, and every other axis value, not only 1, reads wIndex.
	 */
	int selectIndex(int axis) {
		return 0 == axis ? -1797823235 * yIndex : wIndex * -547761083;
	}

	/**
	 * Works like selectIndex, except that axis 0 throws IllegalStateException when guard is zero
	 * or more.
	 */
	int indexFor(int axis, byte guard) {
		try {
			if (0 == axis) {
				if (guard >= 0)
					throw new IllegalStateException();
				return -1797823235 * yIndex;
			} else
				return wIndex * -547761083;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.an(" + ')');
		}
	}

	int indexOrientation(int axis) {
		return 0 == axis ? -1797823235 * yIndex : wIndex * -547761083;
	}

	/**
	 * axis is not read, so the result depends on secondaryData alone.
	 */
	public boolean hasSecondaryData(int axis) {
		try {
			return secondaryData != null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.ay(" + ')');
		}
	}

	/**
	 * When primaryData is present, a guard of 1 or less throws IllegalStateException, so only a
	 * guard above 1 can return true.
	 */
	public boolean hasPrimaryData(byte guard) {
		try {
			if (primaryData != null) {
				if (guard <= 1)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.ah(" + ')');
		}
	}

	public short[] secondaryData;
	public int sizeStamp;
	/** The model built from these overrides, dropped when they change. */
	public Renderable attachment;
	/** The override shape; read with 1223269621. */
	int shape;

	/**
	 * Pairs zIndex with axis 0 and xIndex with axis 1, the reverse of the yIndex and wIndex
	 * pairing in hasYPending.
	 */
	boolean hasPendingFlag(int axis) {
		return 0 == axis && -1 != -82315899 * zIndex || axis == 1
				&& -1 != 702854472 * xIndex;
	}

	/**
	 * Any axis other than 0 returns the xIndex value.
	 */
	int zIndexOf(int axis) {
		return 0 == axis ? -82315899 * zIndex : xIndex * -625907211;
	}

	boolean hasPendingAxis(int axis) {
		return 0 == axis && -1 != -82315899 * zIndex || axis == 1
				&& -1 != -625907211 * xIndex;
	}

	public boolean isSecondaryCached() {
		return secondaryData != null;
	}

	/**
	 * Uses the same axis mapping as hasPendingAxis(int), but reads both fields through different
	 * multipliers.
	 */
	boolean hasPendingAny(int axis) {
		return 0 == axis && -1 != 1169937803 * zIndex || axis == 1
				&& -1 != 956756338 * xIndex;
	}

	public boolean isSecondaryPresent() {
		return secondaryData != null;
	}

	/**
	 * On axis 0, a guard of 1 or less throws IllegalStateException before zIndex is read.
	 */
	int indexForAxis(int axis, byte guard) {
		try {
			if (0 == axis) {
				if (guard <= 1)
					throw new IllegalStateException();
				return -82315899 * zIndex;
			} else
				return xIndex * -625907211;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.ad(" + ')');
		}
	}

	int yIndexOf(int axis) {
		return 0 == axis ? -862613970 * zIndex : xIndex * -1422287803;
	}

	public boolean isSecondaryLoaded() {
		return secondaryData != null;
	}

	/**
	 * For axis 0 or 1, guard must be above -1107444422 or IllegalStateException is thrown. Any
	 * other axis returns false without checking guard.
	 */
	boolean hasPendingIndex(int axis, int guard) {
		try {
			if (axis == 0) {
				if (guard <= -1107444422)
					throw new IllegalStateException();
				if (-1797823235 * yIndex != -1)
					return true;
				if (guard <= -1107444422)
					throw new IllegalStateException();
			}
			if (1 == axis) {
				if (guard <= -1107444422)
					throw new IllegalStateException();
				if (-1 != wIndex * -547761083)
					return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.ao(" + ')');
		}
	}

	boolean hasWPending(int axis) {
		return axis == 0 && yIndex * -1117523613 != -1 || 1 == axis
				&& -1 != 381066874 * wIndex;
	}

	int indexValue(int axis) {
		return 0 == axis ? -1797823235 * yIndex : wIndex * -547761083;
	}

	public short[] primaryData;

	/**
	 * The four index fields start from fixed scaled constants. The descriptor for id i then
	 * supplies the arrays and sizeStamp.
	 */
	public TileFlags(int i) {
		try {
			zIndex = -144161613;
			xIndex = 1082181027;
			yIndex = 1975592875;
			wIndex = 1284628851;
			// loadActor must return a descriptor, because a null result makes the next call throw,
			// and ErrorWrapper wraps that.
			ActorDef desc = ObjectLoader.loadActor(i, (short) -205);
			// The names cross: secondaryData copies desc.recolorTo, and primaryData copies
			// desc.retextureTo. Each stays null when the descriptor lacks that array.
			if (desc.hasRecolors(-1865588074)) {
				secondaryData = new short[desc.recolorTo.length];
				// Fresh arrays are filled with System.arraycopy, so later edits to these overrides
				// leave the descriptor's arrays unchanged.
				System.arraycopy(desc.recolorTo, 0, secondaryData, 0,
						secondaryData.length);
			}
			if (desc.hasRetextures((byte) 101)) {
				primaryData = new short[desc.retextureTo.length];
				System.arraycopy(desc.retextureTo, 0, primaryData, 0,
						primaryData.length);
			}
			sizeStamp = 1878948595 * desc.sizeStamp;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.<init>("
					+ ')');
		}
	}

	/**
	 * hasPendingSelection, hasPendingCheck and hasPendingEntry use identical expressions, so they
	 * always agree.
	 */
	boolean hasPendingSelection(int axis) {
		return axis == 0 && -1797823235 * yIndex != -1 || 1 == axis
				&& -1 != wIndex * -547761083;
	}

	public boolean isPrimaryPresent() {
		return primaryData != null;
	}

	/**
	 * Makes the same field tests as hasPendingAxis(int), but throws IllegalStateException whenever
	 * guard is 2 on axis 0 or 1.
	 */
	boolean hasPendingAxis(int axis, byte guard) {
		try {
			if (0 == axis) {
				if (guard == 2)
					throw new IllegalStateException();
				if (-1 != -82315899 * zIndex)
					return true;
				if (guard == 2)
					throw new IllegalStateException();
			}
			if (axis == 1) {
				if (guard == 2)
					throw new IllegalStateException();
				if (-1 != -625907211 * xIndex) {
					if (guard == 2)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.az(" + ')');
		}
	}

	public boolean isPrimaryLoaded() {
		return primaryData != null;
	}

	public boolean isPrimaryReady() {
		return primaryData != null;
	}

	public boolean isSecondaryReady() {
		return secondaryData != null;
	}

	boolean hasPendingCheck(int axis) {
		return axis == 0 && -1797823235 * yIndex != -1 || 1 == axis
				&& -1 != wIndex * -547761083;
	}

	boolean hasPendingEntry(int axis) {
		return axis == 0 && -1797823235 * yIndex != -1 || 1 == axis
				&& -1 != wIndex * -547761083;
	}

	public static final int FLAG_TWO = 2;
	public static final int FLAG_EIGHT = 8;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_ONE = 1;

	/**
	 * A match returns true only when guard is above -1323162717, and a match with a lower guard
	 * throws. Any mismatch returns false.
	 */
	public static boolean matchesGroup(int opcode, int guard) {
		try {
			if (opcode == EntityRenderer.SENTINEL.id * -1012690403) {
				if (guard <= -1323162717)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.az(" + ')');
		}
	}

	// Draws a thick line as two filled triangles.
	static final void drawLine(int x1, int y1, int x2, int y2, int colour,
			int thickness, byte guard) {
		try {
			// With guard 1, a non-negative dx returns without drawing, and a negative dx followed
			// by a non-negative dy throws IllegalStateException.
			int _dx = x2 - x1;
			int _dy = y2 - y1;
			int _adx;
			if (_dx >= 0) {
				if (guard == 1)
					return;
				_adx = _dx;
			} else
				_adx = -_dx;
			int _ady;
			if (_dy >= 0) {
				if (guard == 1)
					throw new IllegalStateException();
				_ady = _dy;
			} else
				_ady = -_dy;
			// k is the larger of |dx| and |dy|. A zero-length line draws nothing, which also keeps
			// the divisions below from dividing by zero.
			int k = _adx;
			if (k < _ady)
				k = _ady;
			if (0 == k)
				return;
			// sx and sy are the step per unit of k in 16.16 fixed point. For a line from (0,0) to
			// (10,5), k is 10, sx is 65536 and sy is 32768.
			int sx = (_dx << 16) / k;
			int sy = (_dy << 16) / k;
			// Negating one component turns the direction into a perpendicular. In the example sy
			// <= sx, so sx becomes -65536.
			if (sy <= sx) {
				sx = -sx;
			} else {
				sy = -sy;
			}
			// Shifting by 17 drops the 16 fraction bits and halves the result, giving half the
			// thickness on each side. With thickness 4, ux is 1 and uy is -2. vx and vy add 1
			// before the shift, so the opposite edge can round differently.
			int ux = sy * thickness >> 17;
			int uy = sx * thickness >> 17;
			int vx = sy * thickness + 1 >> 17;
			int vy = sx * thickness + 1 >> 17;
			// The endpoints are moved into the rasterizer's origin-relative space before the
			// corners are built.
			x1 -= Rasterizer.originX;
			y1 -= Rasterizer.originY;
			// The four corners are the start and end points pushed out by +u and by -v. The quad
			// is split along the diagonal from the start+u corner to the end-v corner.
			int x0 = x1 + ux;
			int x0alt = x1 - vx;
			int x0tri = x1 + _dx - vx;
			int x1tri = x1 + _dx + ux;
			int y0 = y1 + uy;
			int y0alt = y1 - vy;
			int y0tri = y1 + _dy - vy;
			int y1tri = y1 + _dy + uy;
			// Each fillTriangle is preceded by setTriangleX with the same three x values, and
			// fillTriangle takes the y values before the x values.
			Rasterizer.setTriangleX(x0, x0alt, x0tri);
			Rasterizer.fillTriangle(y0, y0alt, y0tri, x0, x0alt, x0tri, 0.0F,
					0.0F, 0.0F, colour);
			Rasterizer.setTriangleX(x0, x0tri, x1tri);
			Rasterizer.fillTriangle(y0, y0tri, y1tri, x0, x0tri, x1tri, 0.0F,
					0.0F, 0.0F, colour);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ia.lr(" + ')');
		}
	}

	/** Opacity out of 256 for a widget transparency (0 opaque .. 255 clear). */
	static int toAlpha(int transparency, byte guard) {
		// Only the low 8 bits count: transparency 0 gives 256 and 255 gives 1, while 256 wraps to
		// 0 and gives 256. guard is not read.
		return 256 - (transparency & 255);
	}
}
