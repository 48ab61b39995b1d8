/*
 * Draws clipped glyph bitmaps and lines of text into the target pixel array inherited from
 * TextEdit. Each drawClipped variant takes a w by h bitmap meant for (x, y) and trims it to the
 * clipTop, clipBottom, clipLeft and clipRight rectangle. It then hands the start offsets and
 * per-row skips to blitClipped or, in the variants taking opacity, to blitClippedExt. Most text
 * methods funnel into drawMoving, which walks the string and handles the lt and gt tags. It
 * offsets each character for the chosen motion, draws it with drawGlyph and advances by
 * charWidths.
 */
package unnamed;

public final class ClippedSprite extends TextEdit {

	@Override
	final void drawClipped(byte[] src, int x, int y, int w, int h, int colour) {
		// destIndex is the row-major pixel index of (x, y); destStep is what to add after writing
		// a row of w pixels to reach the start of the next row.
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		// The top clip runs first, while w is still the full bitmap width, so clip * w skips
		// exactly the hidden source rows; after the horizontal clip it would skip too few.
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		// Bottom overflow only shortens h; the start offsets stay where they are.
		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		// Example with stride 100, clip edges 0 to 100, x = -3, y = 2 and w = 10: destIndex starts
		// at 197 and destStep at 90. This clip gives w = 7, srcIndex = 3, destIndex = 200, srcStep
		// = 3 and destStep = 93. Each row then copies 7 pixels, skips the 3 hidden source columns
		// and lands on the next row at column 0.
		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		// Hidden right-hand columns sit at the end of each row, so only the two steps grow, not
		// the start indices.
		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		// A bitmap wholly outside the clip ends with no width or height left, and nothing is
		// blitted.
		if (w <= 0 || h <= 0) {
			return;
		}

		blitClipped(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep);
	}

	@Override
	final void drawClippedMirror(byte[] src, int x, int y, int w, int h, int colour) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClipped(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep);
	}

	@Override
	final void drawClippedAlpha(byte[] src, int x, int y, int w, int h, int colour) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClipped(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep);
	}

	@Override
	final void drawClippedTinted(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}

	public ClippedSprite(byte[] data, int[] offsets, int[] widths, int[] heights, int[] xOffsets, int[] yOffsets, byte[][] pixelRows) {
		super(data, offsets, widths, heights, xOffsets, pixelRows);
	}

	public ClippedSprite(byte[] data) {
		super(data);
	}

	@Override
	final void drawClippedShaded(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}

	@Override
	final void drawClippedRotated(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}

	@Override
	final void drawClippedBlended(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}

	/** Centred at x, each character in colours[i] (or colour when colours is null). */
	public void drawCenteredColored(String text, int x, int y, int colour, int shadow, int[] colours) {
		// Half the string width moves the start left, e.g. a 40-pixel string at x = 100 starts at
		// 80.
		drawMoving(text, x - stringWidth(text) / 2, y, colour, shadow, colours, 0, 0, 0);
	}

	/** From x, each character in colours[i] (or colour when colours is null). */
	public void drawLeftAligned(String text, int x, int y, int colour, int shadow, int[] colours) {
		drawMoving(text, x, y, colour, shadow, colours, 0, 0, 0);
	}

	public void drawCenteredText(String text, int x, int y, int colour, int shadow) {
		drawCentered(text, x, y, colour, shadow);
	}

	/** Centred, the characters riding a vertical wave that moves with cycle. */
	public void drawWave(String text, int x, int y, int colour, int shadow, int cycle, int[] colours) {
		drawMoving(text, x - stringWidth(text) / 2, y, colour, shadow, colours, 1, cycle, 0);
	}

	/** Centred, the characters riding a wave in both directions. */
	public void drawWaveTwo(String text, int x, int y, int colour, int shadow, int cycle, int[] colours) {
		drawMoving(text, x - stringWidth(text) / 2, y, colour, shadow, colours, 2, cycle, 0);
	}

	/** Centred, the characters shaking up and down by an amount that dies away with strength. */
	public void drawShake(String text, int x, int y, int colour, int shadow, int cycle, int strength, int[] colours) {
		drawMoving(text, x - stringWidth(text) / 2, y, colour, shadow, colours, 3, cycle, strength);
	}

	/**
	 * Draws the characters one by one from x with the baseline at y, tags skipped; mode 1 and 2
	 * move each character on a wave, mode 3 shakes it by strength out of 150.
	 */
	void drawMoving(String text, int x, int y, int colour, int shadow, int[] colours, int mode, int cycle, int strength) {
		// Null text draws nothing and skips syncTarget.
		if (null == text) {
			return;
		}
		syncTarget();
		// Glyphs are placed from the top of their cell, so the baseline y is moved up by ascent.
		int top = y - this.ascent;
		int drawn = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if ('<' == c) {
				// With no '>' after the '<', indexOf gives -1 and the '<' is drawn as a character.
				// Tags other than lt and gt, including an empty one, are skipped whole and do not
				// count towards drawn.
				int end = text.indexOf('>', i);
				if (end > i) {
					String name = text.substring(i + 1, end);
					i = end;
					if (name.equals("lt")) {
						c = '<';
					} else if (name.equals("gt")) {
						c = '>';
					} else {
						continue;
					}
				}
			}
			int dx = 0;
			int dy = 0;
			if (mode == 1) {
				// Worked: drawn = 3 and cycle = 0 give sin(1.5) * 5 = 4.99, which the cast
				// truncates toward zero to 4, so the offset stays between -5 and 5.
				dy = (int) (Math.sin(drawn / 2.0 + cycle / 5.0) * 5.0);
			} else if (mode == 2) {
				dx = (int) (Math.sin(drawn / 5.0 + cycle / 5.0) * 5.0);
				dy = (int) (Math.sin(drawn / 3.0 + cycle / 5.0) * 5.0);
			} else if (mode == 3) {
				// cycle is not divided here, so the phase moves faster per step; strength 150
				// gives a swing of up to 7 pixels, and 75 gives up to 3.5 before truncation.
				dy = (int) (Math.sin(drawn / 1.5 + cycle) * 7.0 * strength / 150.0);
			}
			// Colours are indexed by drawn characters, not string positions, so tags do not shift
			// them; past the array's end or with null colours, colour is used.
			int own = colours != null && drawn < colours.length ? colours[drawn] : colour;
			// A shadow of -1 means none; the shadow goes first, one pixel right and down, so the
			// glyph drawn next covers it.
			if (-1 != shadow) {
				// c & 255 keeps the index within 0 to 255 by taking the char's low byte, e.g. 8364
				// becomes 172.
				drawGlyph(c & 255, x + dx + 1, top + dy + 1, shadow, 256);
			}
			drawGlyph(c & 255, x + dx, top + dy, own, 256);
			// The advance uses the undisplaced x, so dx never carries over from one character to
			// the next.
			x += charWidths[c & 255];
			drawn++;
		}
	}
}
