package unnamed;

/**
 * A bitmap font: one glyph per character code 0-255, each a mask of width x height bytes (0
 * transparent) placed at its x and y offset in the character cell, plus the advance width of every
 * character. Text may carry tags: <col=rrggbb> and </col> change the colour, <br> breaks the line,
 * <lt> and <gt> stand for '<' and '>'; other tags are skipped.
 *
 * Text is drawn into the 2D target of Canvas2 (its pixels, width and clip rectangle), which is
 * copied into the static fields below before each draw; the subclass blits the glyph masks.
 */
public abstract class TextEdit extends CacheNode {

	static int[] target;
	static int stride;
	static int clipLeft;
	static int clipTop;
	static int clipRight;
	static int clipBottom;

	/** Glyph masks and their placement, by character code; null for a metrics-only font. */
	byte[][] glyphs;
	int[] glyphWidths;
	int[] glyphHeights;
	int[] xOffsets;
	int[] yOffsets;

	/** Advance width of every character code. */
	int[] charWidths = new int[256];
	/** Height of capitals above the baseline, depth below it, and their sum. */
	int ascent;
	int descent;
	int lineHeight;
	String name = "";

	/**
	 * Builds a font from its metrics data and its glyph sprites. The data holds the advance width
	 * of each of the 256 codes, one byte each; where it is shorter, a glyph advances by its width
	 * plus one.
	 */
	TextEdit(byte[] data, int[] yOffsets, int[] xOffsets, int[] widths, int[] heights, byte[][] pixels) {
		this.glyphs = pixels;
		this.glyphWidths = widths;
		this.glyphHeights = heights;
		this.xOffsets = xOffsets;
		this.yOffsets = yOffsets;
		int bottom = 0;
		int capitals = 0;
		for (int c = 0; c < 256 && c < pixels.length; ++c) {
			int end = yOffsets[c] + heights[c];
			if (heights[c] > 0) {
				bottom = Math.max(bottom, end);
				if (c >= 'A' && c <= 'Z') {
					capitals = Math.max(capitals, end);
				}
			}

			this.charWidths[c] = widths[c] + 1;
		}

		this.readWidths(data);
		this.ascent = capitals > 0 ? capitals : bottom;
		this.descent = bottom - this.ascent;
		this.lineHeight = bottom;
	}

	/** A metrics-only font: widths from data, with the cell height in the byte after them. */
	TextEdit(byte[] data) {
		this.readWidths(data);
		if (null != data && data.length > 256) {
			this.ascent = data[256] & 255;
			this.lineHeight = this.ascent;
		}
	}

	void readWidths(byte[] data) {
		if (null != data && data.length >= 256) {
			for (int c = 0; c < 256; ++c) {
				this.charWidths[c] = data[c] & 255;
			}
		}
	}

	abstract void drawClipped(byte[] src, int x, int y, int w, int h, int colour);

	abstract void drawClippedMirror(byte[] src, int x, int y, int w, int h, int colour);

	abstract void drawClippedAlpha(byte[] src, int x, int y, int w, int h, int colour);

	abstract void drawClippedTinted(byte[] src, int x, int y, int w, int h, int colour, int opacity);

	abstract void drawClippedShaded(byte[] src, int x, int y, int w, int h, int colour, int opacity);

	abstract void drawClippedRotated(byte[] src, int x, int y, int w, int h, int colour, int opacity);

	abstract void drawClippedBlended(byte[] src, int x, int y, int w, int h, int colour, int opacity);

	/** Sets every target pixel under a non-zero mask byte to colour. */
	static void blitClipped(int[] target, byte[] src, int colour, int srcIndex, int destIndex, int w, int h, int destStep, int srcStep) {
		for (int row = 0; row < h; ++row) {
			for (int col = 0; col < w; ++col) {
				if (0 != src[srcIndex++]) {
					target[destIndex] = colour;
				}

				++destIndex;
			}

			srcIndex += srcStep;
			destIndex += destStep;
		}
	}

	/** Like blitClipped, mixing colour into the target with opacity 0 (none) to 256 (full). */
	static void blitClippedExt(int[] target, byte[] src, int colour, int srcIndex, int destIndex, int w, int h, int destStep, int srcStep, int opacity) {
		int keep = 256 - opacity;
		int red = (colour >> 16 & 255) * opacity;
		int green = (colour >> 8 & 255) * opacity;
		int blue = (colour & 255) * opacity;
		for (int row = 0; row < h; ++row) {
			for (int col = 0; col < w; ++col) {
				if (0 != src[srcIndex++]) {
					int old = target[destIndex];
					target[destIndex] = ((old >> 16 & 255) * keep + red >> 8) << 16 | ((old >> 8 & 255) * keep + green >> 8) << 8 | (old & 255) * keep + blue >> 8;
				}

				++destIndex;
			}

			srcIndex += srcStep;
			destIndex += destStep;
		}
	}

	/** Takes over the current target and clip of Canvas2. */
	static void syncTarget() {
		target = Canvas2.pixels;
		stride = Canvas2.width;
		clipLeft = Canvas2.clipLeft;
		clipTop = Canvas2.clipTop;
		clipRight = Canvas2.clipRight;
		clipBottom = Canvas2.clipBottom;
	}

	/** Replaces '<' and '>' by their tags, so the text is drawn as written. */
	static String escape(String text) {
		int length = text.length();
		StringBuilder builder = null;
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if ('<' == c || '>' == c) {
				if (null == builder) {
					builder = new StringBuilder(length + 16);
					builder.append(text, 0, i);
				}

				builder.append('<' == c ? "<lt>" : "<gt>");
			} else if (null != builder) {
				builder.append(c);
			}
		}

		return null == builder ? text : builder.toString();
	}

	public String getName(int guard) {
		return this.name;
	}

	public int charWidth(char c) {
		return this.charWidths[c & 255];
	}

	/** Width of the text as drawn, tags excluded. */
	public int stringWidth(String text) {
		if (null == text) {
			return 0;
		}

		int width = 0;
		int tag = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if ('<' == c) {
				tag = i;
			} else if ('>' == c && -1 != tag) {
				String name = text.substring(tag + 1, i);
				tag = -1;
				if (name.equals("lt")) {
					width += this.charWidth('<');
				} else if (name.equals("gt")) {
					width += this.charWidth('>');
				}
			} else if (-1 == tag) {
				width += this.charWidth(c);
			}
		}

		return width;
	}

	/** Number of lines the text breaks into at the given width. */
	public int stringWidth(String text, int width) {
		return this.breakLines(text, width).length;
	}

	/** Width of the widest line when the text breaks at the given width. */
	public int stringWidthAlt(String text, int width) {
		String[] lines = this.breakLines(text, width);
		int widest = 0;
		for (int i = 0; i < lines.length; ++i) {
			widest = Math.max(widest, this.stringWidth(lines[i]));
		}

		return widest;
	}

	/**
	 * Splits the text at <br> tags and, for a positive width, before words that would run past it.
	 * A single word wider than the width keeps a line of its own.
	 */
	String[] breakLines(String text, int width) {
		java.util.ArrayList lines = new java.util.ArrayList();
		String[] parts = text.split("<br>", -1);
		for (int p = 0; p < parts.length; ++p) {
			String part = parts[p];
			if (width <= 0 || this.stringWidth(part) <= width) {
				lines.add(part);
				continue;
			}

			String[] words = part.split(" ", -1);
			StringBuilder line = new StringBuilder();
			for (int w = 0; w < words.length; ++w) {
				String candidate = 0 == line.length() ? words[w] : line + " " + words[w];
				if (line.length() > 0 && this.stringWidth(candidate) > width) {
					lines.add(line.toString());
					line.setLength(0);
					line.append(words[w]);
				} else {
					line.setLength(0);
					line.append(candidate);
				}
			}

			lines.add(line.toString());
		}

		return (String[]) lines.toArray(new String[lines.size()]);
	}

	/** Draws one glyph with its cell's top left at x, y. */
	void drawGlyph(int c, int x, int y, int colour, int opacity) {
		if (null == this.glyphs || c >= this.glyphs.length || null == this.glyphs[c]) {
			return;
		}

		int gx = x + this.xOffsets[c];
		int gy = y + this.yOffsets[c];
		if (opacity >= 256) {
			this.drawClipped(this.glyphs[c], gx, gy, this.glyphWidths[c], this.glyphHeights[c], colour);
		} else {
			this.drawClippedTinted(this.glyphs[c], gx, gy, this.glyphWidths[c], this.glyphHeights[c], colour, opacity);
		}
	}

	/**
	 * Draws the text from x with its baseline at y; shadow -1 draws no shadow, any other colour a
	 * shadow one pixel right and down.
	 */
	void drawRun(String text, int x, int y, int colour, int shadow, int opacity) {
		if (null == text) {
			return;
		}

		syncTarget();
		int top = y - this.ascent;
		int current = colour;
		int tag = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if ('<' == c) {
				tag = i;
				continue;
			}

			if ('>' == c && -1 != tag) {
				String name = text.substring(tag + 1, i);
				tag = -1;
				if (name.equals("lt")) {
					c = '<';
				} else if (name.equals("gt")) {
					c = '>';
				} else {
					if (name.startsWith("col=")) {
						try {
							current = Integer.parseInt(name.substring(4), 16);
						} catch (NumberFormatException e) {
							current = colour;
						}
					} else if (name.equals("/col")) {
						current = colour;
					}

					continue;
				}
			} else if (-1 != tag) {
				continue;
			}

			if (-1 != shadow) {
				this.drawGlyph(c, x + 1, top + 1, shadow, opacity);
			}

			this.drawGlyph(c, x, top, current, opacity);
			x += this.charWidth(c);
		}
	}

	/** Draws the single character code with its baseline at y. */
	public void drawChar(int code, int x, int y, int colour) {
		syncTarget();
		this.drawGlyph(code & 255, x, y - this.ascent, colour, 256);
	}

	public void drawString(String text, int x, int y, int colour, int shadow) {
		this.drawRun(text, x, y, colour, shadow, 256);
	}

	/** Same as drawString with an opacity from 0 (invisible) to 256 (opaque). */
	public void drawStringAlpha(String text, int x, int y, int colour, int shadow, int alpha) {
		this.drawRun(text, x, y, colour, shadow, alpha);
	}

	public void drawCentered(String text, int x, int y, int colour, int shadow) {
		this.drawRun(text, x - this.stringWidth(text) / 2, y, colour, shadow, 256);
	}

	public void drawRightAligned(String text, int x, int y, int colour, int shadow) {
		this.drawRun(text, x - this.stringWidth(text), y, colour, shadow, 256);
	}

	/** Draws the text broken into lines inside the box; returns the number of lines. */
	public int drawInBox(String text, int x, int y, int width, int height, int colour, int shadow, int xAlignment, int yAlignment, int lineHeight) {
		return this.drawInBox(text, x, y, width, height, colour, shadow, 256, xAlignment, yAlignment, lineHeight);
	}

	/**
	 * Draws the text broken into lines inside the box, aligned left, centre or right (0, 1, 2)
	 * across and top, middle or bottom (0, 1, 2) down; a lineHeight of 0 uses the font's own.
	 */
	public int drawInBox(String text, int x, int y, int width, int height, int colour, int shadow, int alpha, int xAlignment, int yAlignment, int lineHeight) {
		if (null == text) {
			return 0;
		}

		if (0 == lineHeight) {
			lineHeight = this.lineHeight;
		}

		String[] lines = this.breakLines(text, width);
		int total = lines.length * lineHeight;
		int lineY = y + this.ascent;
		if (1 == yAlignment) {
			lineY += (height - total) / 2;
		} else if (2 == yAlignment) {
			lineY += height - total;
		}

		for (int i = 0; i < lines.length; ++i) {
			int lineX = x;
			if (1 == xAlignment) {
				lineX += (width - this.stringWidth(lines[i])) / 2;
			} else if (2 == xAlignment) {
				lineX += width - this.stringWidth(lines[i]);
			}

			this.drawRun(lines[i], lineX, lineY, colour, shadow, alpha);
			lineY += lineHeight;
		}

		return lines.length;
	}

	/**
	 * Draws the cells of a laid-out text range at their positions (cell left and top, top being the
	 * baseline offset from y); shadow -1 draws no shadow.
	 */
	public void drawGlyphs(SelectionView range, int x, int y, int colour, int shadow, int alpha) {
		syncTarget();
		int opacity = -1 == alpha ? 256 : alpha;
		for (int i = 0; i < range.length((byte) 0); ++i) {
			Cell cell = range.getCellAt(i, 0);
			int cx = x + 1702317789 * cell.left;
			int cy = y + -1974958435 * cell.top - this.ascent;
			if (-1 != shadow) {
				this.drawGlyph(cell.ch, cx + 1, cy + 1, shadow, opacity);
			}

			this.drawGlyph(cell.ch, cx, cy, colour, opacity);
		}
	}
}
