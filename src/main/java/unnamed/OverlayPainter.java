package unnamed;

/**
 * Draws a run of glyphs from a TextDocument in three parts: before a range, inside it, and after it. It
 * can also draw a vertical marker at the end index. Every field is stored multiplied by a constant
 * and read back multiplied by another. A setter and every read of a field must keep using the same
 * pair, or the value read changes.
 */
public class OverlayPainter {

   /**
    * Horizontal inset subtracted from the text anchor; the clip box ignores it, so a positive
    * inset shifts text left inside an unmoved box.
    */
   int insetX;

   /**
    * Width of the clip box; drawing also passes it to alignOffset to get the document's horizontal
    * offset.
    */
   int cellWidth;

   /**
    * End of the range and the index the vertical marker is placed at; drawing reads it back with
    * factor -362394515.
    */
   int endIndex = 0;

   /**
    * Start of the range; it may exceed endIndex, because drawing swaps the two before splitting
    * the text.
    */
   int startIndex = 0;

   /**
    * Text color for the glyphs inside the range.
    */
   int hoverColor;

   /**
    * Vertical inset subtracted from the text anchor; like insetX, it does not move the clip box.
    */
   int insetY;

   /**
    * Height of the clip box, and also the upper bound on the marker's length.
    */
   int cellHeight;

   /**
    * Left edge of the clip box and base of the horizontal text anchor.
    */
   int originX;

   /**
    * When true, each draw ends with the vertical marker at endIndex.
    */
   boolean outlined;

   /**
    * Text color before and after the range, and the color of the marker line.
    */
   int fillColor;

   /**
    * Top edge of the clip box and base of the vertical text anchor.
    */
   int originY;

   /**
    * Value passed as the last fillRect argument for each box behind a selected glyph.
    */
   int alpha;

   /**
    * Second color in every drawGlyphs call and the color of the marker's shadow line; a read-back
    * value of -1 suppresses that shadow line.
    */
   int outlineColor;

   /**
    * Stores the three colors and the box alpha. Each is scaled by the same
    * factors as in setPaletteExtended and its siblings.
    */
   public void setPalette(int fill, int outline, int hover, int alpha) {
      // No argument is checked, so any int is stored, including one that makes the outline read
      // back as -1.
      this.fillColor = -116378023 * fill;
      this.outlineColor = outline * -1780587979;
      this.hoverColor = 1557188705 * hover;
      this.alpha = -1687400429 * alpha;
   }

   /**
    * Stores the clip box, insets, range ends and marker flag with the same factors as setBounds
    * and setBoundsFull; a RuntimeException is rethrown through ErrorWrapper.wrap tagged ww.ay().
    */
   public void configure(int x, int y, int width, int height, int insetX, int insetY,
         int end, int start, boolean outlined, byte dummy) {
      try {
         this.originX = 1792293639 * x;
         this.originY = 1555799729 * y;
         this.cellWidth = width * 1102892203;
         this.cellHeight = height * -1038073903;
         this.insetX = insetX * -1765123895;
         this.insetY = 1497741483 * insetY;
         // The argument order puts end before start; swapping them at a call site is harmless for
         // the range split but moves the marker.
         this.endIndex = end * 112827749;
         this.startIndex = start * -1080206147;
         this.outlined = outlined;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ww.ay(" + ')');
      }
   }

   /**
    * Same four stores as setPalette; a RuntimeException is rethrown through ErrorWrapper.wrap
    * tagged ww.ah().
    */
   public void setPaletteExtended(int fill, int outline, int hover, int alpha, int dummy) {
      try {
         this.fillColor = -116378023 * fill;
         this.outlineColor = -1780587979 * outline;
         this.hoverColor = 1557188705 * hover;
         this.alpha = -1687400429 * alpha;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ww.ah(" + ')');
      }
   }

   /**
    * Same drawing as paint. The difference is that guard 133 makes it throw IllegalStateException:
    * on a null canvas, or at any step that would draw. Any other guard returns quietly on a null
    * canvas.
    */
   public void render(TextDocument tileMap, ClippedSprite c, short guard) {
      try {
         if (null == c) {
            if (guard == 133) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            int typeHeight = c.lineHeight;
            // The marker is at most 90% of a text line and never taller than the box, e.g.
            // cellHeight 20 and lineHeight 16 give min(20, 14) = 14.
            int height = Math.min(-1014335183 * this.cellHeight, (int) (0.9F * typeHeight));
            // The document turns the box width and height into offsets, which are added to the
            // origin to place the text inside the box.
            int tileX = tileMap.alignOffset(977849859 * this.cellWidth, (byte) -17);
            int tileY = tileMap.alignOffsetBy(this.cellHeight * -1014335183, 1957123623);
            // Example: originX 100, tileX 4 and insetX 2 give an anchor x of 102.
            int x = -1377942857 * this.originX + tileX - -2067185287 * this.insetX;
            // Adding the line height puts y one line below the anchor; the glyph boxes subtract it
            // again, so a cell with top 0 gets a box that starts at the anchor row.
            int y = this.originY * 1512434257 + tileY - this.insetY * 1966637571 + typeHeight;
            // The last two arguments are the right and bottom edges (origin plus size), not a
            // width and height; anything drawn past them is cut off.
            Canvas2.setClip(this.originX * -1377942857, this.originY * 1512434257, this.originX * -1377942857
                  + 977849859 * this.cellWidth, this.originY * 1512434257 + -1014335183 * this.cellHeight);
            // The swap makes start <= end, e.g. startIndex 7 and endIndex 3 give start 3 and end
            // 7.
            int start = -753631595 * this.startIndex;
            int end = -362394515 * this.endIndex;
            if (start > end) {
               int mid = start;
               start = end;
               end = mid;
            }

            // The text is split at start and end into the part before the range, the range itself,
            // and the part up to the document's length.
            SelectionView before = tileMap.rangeOf(0, start, -1123277917);
            SelectionView selected = tileMap.rangeOf(start, end, -428801141);
            SelectionView after = tileMap.rangeOf(end, tileMap.getLength(-665880787), -290461918);
            // This view uses the unswapped endIndex, so with startIndex 7 and endIndex 3 the
            // marker sits at index 3, the lower end.
            SelectionView whole = tileMap.rangeOf(0, -362394515 * this.endIndex, -499674523);
            // The boxes are filled before any glyphs are drawn, so the selected text is painted
            // over its background.
            if (!selected.isEmpty(706203165)) {
               if (guard == 133) {
                  throw new IllegalStateException();
               }

               // background box behind each selected glyph
               int rgb = c.ascent + c.descent;

               // There is one box per cell, as wide as charWidth of that cell's character and as
               // tall as ascent plus descent.
               for (int i = 0; i < selected.length((byte) 25); ++i) {
                  if (guard == 133) {
                     throw new IllegalStateException();
                  }

                  Cell glyph = selected.getCellAt(i, -2064956229);
                  int gx = x + 1702317789 * glyph.left;
                  int gy = y + -1974958435 * glyph.top - typeHeight;
                  int fstr = c.charWidth(glyph.ch);
                  Canvas2.fillRect(gx, gy, fstr, rgb, 993786395 * alpha);
               }
            }

            if (!before.isEmpty(623493387)) {
               if (guard == 133) {
                  throw new IllegalStateException();
               }

               // Text before the range uses fillColor, the same color as the text after it.
               c.drawGlyphs(before, x, y, -2136755735 * this.fillColor, 1550802973 * this.outlineColor, -1);
            }

            if (!selected.isEmpty(1093543193)) {
               if (guard == 133) {
                  throw new IllegalStateException();
               }

               // Only the selected part uses hoverColor, which distinguishes it from the
               // surrounding text.
               c.drawGlyphs(selected, x, y, -267529311 * this.hoverColor, 1550802973 * this.outlineColor, -1);
            }

            if (!after.isEmpty(1154287024)) {
               if (guard == 133) {
                  throw new IllegalStateException();
               }

               c.drawGlyphs(after, x, y, -2136755735 * this.fillColor, 1550802973 * this.outlineColor, -1);
            }

            if (this.outlined) {
               if (guard == 133) {
                  throw new IllegalStateException();
               }

               // vertical line at the end of the range, with an optional shadow line
               IntPair extents = whole.getPointAt(2031855998);
               // The view's point is an offset from the text anchor, so adding it to x and y gives
               // the marker's bottom point.
               int fx1 = x + (Integer) extents.first;
               int fy1 = y + (Integer) extents.second;
               int fx2 = fx1;
               // The line runs upward, e.g. fy1 50 and height 14 end it at 36.
               int fy2 = fy1 - height;
               Canvas2.drawLine(fx1, fy1, fx2, fy2, -2136755735 * this.fillColor);
               // The shadow line is offset by one pixel right and down, and it is drawn only when
               // the outline does not read back as -1.
               if (-1 != 1550802973 * this.outlineColor) {
                  Canvas2.drawLine(fx1 + 1, fy1 + 1, fx2 + 1, fy2 + 1,
                        1550802973 * this.outlineColor);
               }
            }

         }
      } catch (RuntimeException e) {
         // Any RuntimeException from layout or drawing is rethrown through ErrorWrapper.wrap
         // tagged ww.az().
         throw ErrorWrapper.wrap(e, "ww.az(" + ')');
      }
   }

   /**
    * Same layout and drawing order as render, without the guard check. It returns without drawing
    * when the canvas is null.
    */
   public void paint(TextDocument tileMap, ClippedSprite c) {
      // Only the canvas is null-checked; tileMap is dereferenced at alignOffset, so it must be
      // non-null.
      if (null == c) {
         return;
      } else {
         int typeHeight = c.lineHeight;
         int height = Math.min(-1014335183 * this.cellHeight, (int) (0.9F * typeHeight));
         int tileX = tileMap.alignOffset(977849859 * this.cellWidth, (byte) 10);
         int tileY = tileMap.alignOffsetBy(this.cellHeight * -1014335183, 1642006417);
         int x = -1377942857 * this.originX + tileX - -2067185287 * this.insetX;
         int y = this.originY * 1512434257 + tileY - this.insetY * 1966637571 + typeHeight;
         Canvas2.setClip(this.originX * -1377942857, this.originY * 1512434257, this.originX * -1377942857
               + 977849859 * this.cellWidth, this.originY * 1512434257 + -1014335183 * this.cellHeight);
         // start and end are read with the same factors that render uses, so the three setters
         // that store range ends stay compatible with both.
         int start = -753631595 * this.startIndex;
         int end = -362394515 * this.endIndex;
         if (start > end) {
            int mid = start;
            start = end;
            end = mid;
         }

         SelectionView before = tileMap.rangeOf(0, start, -1557864658);
         SelectionView selected = tileMap.rangeOf(start, end, -1055749175);
         SelectionView after = tileMap.rangeOf(end, tileMap.getLength(1299213418), -683603949);
         // As in render, the marker follows the stored endIndex even when the swap made it the
         // lower bound.
         SelectionView whole = tileMap.rangeOf(0, -362394515 * this.endIndex, -1761638504);
         // An empty range skips the boxes and its glyph call, leaving only the before and after
         // parts in fillColor.
         if (!selected.isEmpty(1496594432)) {
            int rgb = c.ascent + c.descent;

            for (int i = 0; i < selected.length((byte) -51); ++i) {
               Cell glyph = selected.getCellAt(i, 152105910);
               int gx = x + 1702317789 * glyph.left;
               int gy = y + -1974958435 * glyph.top - typeHeight;
               int fstr = c.charWidth(glyph.ch);
               Canvas2.fillRect(gx, gy, fstr, rgb, 993786395 * alpha);
            }
         }

         if (!before.isEmpty(1297737001)) {
            c.drawGlyphs(before, x, y, -2136755735 * this.fillColor, 1550802973 * this.outlineColor, -1);
         }

         if (!selected.isEmpty(1827961978)) {
            c.drawGlyphs(selected, x, y, -267529311 * this.hoverColor, 1550802973 * this.outlineColor, -1);
         }

         if (!after.isEmpty(1807857707)) {
            c.drawGlyphs(after, x, y, -2136755735 * this.fillColor, 1550802973 * this.outlineColor, -1);
         }

         // The marker is drawn last, on top of the glyphs and boxes.
         if (this.outlined) {
            IntPair extents = whole.getPointAt(856514736);
            int fx1 = x + (Integer) extents.first;
            int fy1 = y + (Integer) extents.second;
            int fx2 = fx1;
            int fy2 = fy1 - height;
            Canvas2.drawLine(fx1, fy1, fx2, fy2, -2136755735 * this.fillColor);
            if (-1 != 1550802973 * this.outlineColor) {
               Canvas2.drawLine(fx1 + 1, fy1 + 1, fx2 + 1, fy2 + 1,
                     1550802973 * this.outlineColor);
            }
         }

      }
   }

   /**
    * Same stores as configure, without the exception wrapping; the draw methods only read these
    * fields, so set them before drawing.
    */
   public void setBounds(int x, int y, int width, int height, int insetX, int insetY,
         int end, int start, boolean outlined) {
      this.originX = 1792293639 * x;
      this.originY = 1555799729 * y;
      this.cellWidth = width * 1102892203;
      this.cellHeight = height * -1038073903;
      this.insetX = insetX * -1765123895;
      this.insetY = 1497741483 * insetY;
      this.endIndex = end * 112827749;
      this.startIndex = start * -1080206147;
      this.outlined = outlined;
   }

   /**
    * Same factors as setPalette, so colors set here read back unchanged in paint, render and
    * paintOutlined.
    */
   public void setHighlightPalette(int fill, int outline, int hover, int alpha) {
      this.fillColor = -116378023 * fill;
      this.outlineColor = -1780587979 * outline;
      this.hoverColor = 1557188705 * hover;
      this.alpha = -1687400429 * alpha;
   }

   /**
    * Stores the same fields as setPaletteExtended. The hover color uses the same factor here
    * as in setPaletteExtended.
    */
   public void setShadowPalette(int fill, int outline, int hover, int alpha) {
      this.fillColor = -116378023 * fill;
      this.outlineColor = -1780587979 * outline;
      this.hoverColor = 1557188705 * hover;
      this.alpha = -1687400429 * alpha;
   }

   /**
    * A fourth copy of the palette stores; all four palette setters write the same four fields, so
    * whichever ran last wins.
    */
   public void setAltPalette(int fill, int outline, int hover, int alpha) {
      this.fillColor = -116378023 * fill;
      this.outlineColor = -1780587979 * outline;
      this.hoverColor = 1557188705 * hover;
      this.alpha = -1687400429 * alpha;
   }

   /**
    * Same steps as paint. Its fields are read back with the same factors as the
    * ones paint uses.
    */
   public void paintOutlined(TextDocument tileMap, ClippedSprite c) {
      // As in paint, a null canvas draws nothing and tileMap must be non-null.
      if (null == c) {
         return;
      } else {
         int typeHeight = c.lineHeight;
         int height = Math.min(-1014335183 * this.cellHeight, (int) (0.9F * typeHeight));
         int tileX = tileMap.alignOffset(977849859 * this.cellWidth, (byte) 86);
         int tileY = tileMap.alignOffsetBy(-1014335183 * this.cellHeight, 1827085133);
         int x = -1377942857 * this.originX + tileX - -2067185287 * this.insetX;
         int y = this.originY * 1512434257 + tileY - this.insetY * 1966637571 + typeHeight;
         Canvas2.setClip(this.originX * -1377942857, this.originY * 1512434257, this.originX * -1377942857
               + 977849859 * this.cellWidth, this.originY * 1512434257 + -1014335183 * this.cellHeight);
         int start = -753631595 * this.startIndex;
         int end = -362394515 * this.endIndex;
         if (start > end) {
            int mid = start;
            start = end;
            end = mid;
         }

         SelectionView before = tileMap.rangeOf(0, start, -812521685);
         SelectionView selected = tileMap.rangeOf(start, end, -1910030085);
         SelectionView after = tileMap.rangeOf(end, tileMap.getLength(1121673121), -269774342);
         // The view from index 0 to the stored endIndex supplies the marker point, independent of
         // the swap above.
         SelectionView whole = tileMap.rangeOf(0, -362394515 * this.endIndex, -804796523);
         if (!selected.isEmpty(728998518)) {
            int rgb = c.ascent + c.descent;

            for (int i = 0; i < selected.length((byte) 50); ++i) {
               Cell glyph = selected.getCellAt(i, -378302615);
               int gx = x + 1702317789 * glyph.left;
               int gy = -1974958435 * glyph.top + y - typeHeight;
               int fstr = c.charWidth(glyph.ch);
               Canvas2.fillRect(gx, gy, fstr, rgb, 993786395 * alpha);
            }
         }

         if (!before.isEmpty(859979178)) {
            c.drawGlyphs(before, x, y, -2136755735 * this.fillColor, 1550802973 * this.outlineColor, -1);
         }

         if (!selected.isEmpty(2142819096)) {
            c.drawGlyphs(selected, x, y, -267529311 * this.hoverColor, 1550802973 * this.outlineColor, -1);
         }

         if (!after.isEmpty(1218594270)) {
            c.drawGlyphs(after, x, y, -2136755735 * this.fillColor, 1550802973 * this.outlineColor, -1);
         }

         // Despite this method's name, the marker still depends on the outlined field, exactly as
         // in paint.
         if (this.outlined) {
            IntPair extents = whole.getPointAt(1440376921);
            int fx1 = x + (Integer) extents.first;
            int fy1 = y + (Integer) extents.second;
            int fx2 = fx1;
            int fy2 = fy1 - height;
            Canvas2.drawLine(fx1, fy1, fx2, fy2, -2136755735 * this.fillColor);
            if (-1 != 1550802973 * this.outlineColor) {
               Canvas2.drawLine(fx1 + 1, fy1 + 1, fx2 + 1, fy2 + 1,
                     1550802973 * this.outlineColor);
            }
         }

      }
   }

   /**
    * Same stores as setBounds; each call replaces every layout field, including the outlined flag.
    */
   public void setBoundsFull(int x, int y, int width, int height, int insetX, int insetY,
         int end, int start, boolean outlined) {
      this.originX = 1792293639 * x;
      this.originY = 1555799729 * y;
      this.cellWidth = width * 1102892203;
      this.cellHeight = height * -1038073903;
      this.insetX = insetX * -1765123895;
      this.insetY = 1497741483 * insetY;
      this.endIndex = end * 112827749;
      this.startIndex = start * -1080206147;
      this.outlined = outlined;
   }
}
