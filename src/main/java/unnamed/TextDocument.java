/*
 * Keeps a piece of editable text as an ordered list of Cell glyphs and lays them out into rows,
 * storing each glyph's left and top so the text can be measured, hit-tested and navigated. Edits
 * (the insert, append, set-text and delete methods) change the list and then call reflowRange.
 * reflowRange asks computeLineRange which whole rows to redo, then places their glyphs using
 * widths from the TextEdit metrics, wrapping at wrapWidth when maxLines exceeds 1 and honouring
 * newlines, word wrap, justification and vertical alignment. The setters for width, spacing, wrap
 * mode, alignment, line limit, mask and metrics store a changed value and relay out the whole
 * text. Queries such as lineCount, getMaxLineWidth, indexAtPoint and the vertical caret moves read
 * the stored positions, so they reflect only the last layout, and layout is skipped while metrics
 * is null.
 */
package unnamed;

import java.util.ArrayList;

public class TextDocument {
   public static final int DEFAULT_ALIGN = 0;
   public static final int DEFAULT_MODE = 2;
   /**
    * Mode values 0, 1 and 2 are the cases alignOffset and alignOffsetBy handle: 0 shifts by
    * nothing, 1 by half the slack and 2 by all of it; any other value acts like 0.
    */
   public static final int MODE_CENTER = 1;
   public static final int MODE_FULL = 2;
   static final int MODE_NONE = 0;
   /**
    * Char code whose entry in metrics.charWidths glyphWidth uses as the fallback width for
    * characters whose own entry is 0; a tab takes three times this width.
    */
   static final int SPACE_CODE = 32;
   static final int DEFAULT_LIMIT = 600;
   boolean active;
   /**
    * Raw list of Cell objects, one per character in text order; a position in this class is an
    * index into it, from 0 up to size(), where size() means after the last glyph.
    */
   ArrayList glyphs;
   /**
    * Horizontal justification: the setters store it times -1017590253 and alignOffset reads it
    * times 265104411, so keep any new access on that pair. It sets the x offset of each row and,
    * together with alignMode, how many rows computeLineRange redoes.
    */
   int justifyMode;
   /**
    * Vertical alignment, stored times 351214963 and read times 1208307643; when nonzero, a
    * whole-text layout lowers every top by alignOffsetBy of the total height, and computeLineRange
    * widens edits to start at position 0.
    */
   int alignMode;
   /**
    * Wrap mode, stored times -564970725 and read times 1024239379; the value 1 makes overflowing
    * rows break at the last space or newline and makes deleteRange start its reflow at the
    * previous space or tab.
    */
   int wrapMode;
   /**
    * Maximum row width for wrapping, stored times 37088023 and read times -578814809; it only
    * matters while isMultiLine is true.
    */
   int wrapWidth;
   /**
    * Source of lineHeight and of the charWidths table indexed by char code; while it is null
    * reflowRange does nothing.
    */
   TextEdit metrics;
   /**
    * Line limit, stored times 302003799 and read times -753724057; a value above 1 enables
    * wrapping at wrapWidth, and any nonzero value makes insertions trim glyphs until lineCount
    * fits.
    */
   int maxLines;
   /**
    * Vertical step between row tops, stored times 496386127 and read times 553178799; setMetrics
    * seeds it with lineHeight while it is 0.
    */
   int lineSpacing;
   /**
    * Mask flag, stored times -143842303 and read times 1973607425; when nonzero every glyph except
    * a newline is measured as the width at charWidths[42].
    */
   int masked;
   static boolean dirty;

   /**
    * Width of the last glyph as glyphWidth measures it, mask included, or 0 for an empty document;
    * it is lastGlyphWidth without the guard check, and trailingGlyphWidth is the same.
    */
   int lastCharWidth() {
      return this.isEmptyText((byte)6)?0:this.glyphWidth((Cell)this.glyphs.get(this.glyphs.size() - 1), false, (byte)75);
   }

   /**
    * Returns the glyph at index with no bounds check of its own: an index outside 0..size()-1
    * makes ArrayList throw, and the exception is rethrown wrapped by ErrorWrapper.wrap; guard is
    * ignored.
    */
   public Cell glyphAt(int index, byte guard) {
      try {
         return (Cell)this.glyphs.get(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ay(" + ')');
      }
   }

   /**
    * With an empty list it throws IllegalStateException when guard is 19 or less and returns null
    * above that; lastGlyph, tailGlyph, endGlyph, finalGlyph and topGlyph give the same
    * null-or-last result with no guard.
    */
   Cell lastGlyphOrNull(byte guard) {
      try {
         if(this.glyphs.size() == 0) {
            if(guard <= 19) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return (Cell)this.glyphs.get(this.glyphs.size() - 1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ah(" + ')');
      }
   }

   /**
    * Derives the count from height: contentHeight is lineHeight plus the last glyph's top, so
    * lineHeight 10 and a last top of 20 give 30 / 10 = 3. The quotient counts rows only while
    * lineSpacing equals lineHeight, the value setMetrics seeds; empty text gives 0 once metrics is
    * set.
    */
   public int lineCount(int guard) {
      try {
         return this.contentHeight((byte)81) / this.metrics.lineHeight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bu(" + ')');
      }
   }

   /**
    * True when the line limit exceeds 1; reflowRange only wraps at wrapWidth, and deleteRange only
    * looks back for a word break, in that case. hasMultiLines and hasMultiLinesMode compute the
    * same.
    */
   boolean isMultiLine(int guard) {
      try {
         return this.maxLines * -753724057 > 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ao(" + ')');
      }
   }

   /**
    * Number of glyphs, which is also the largest valid caret position; getSize, getCharCount,
    * getGlyphCount and getCharCountAlt return the same.
    */
   public int getLength(int guard) {
      try {
         return this.glyphs.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ad(" + ')');
      }
   }

   public String getText(int guard) {
      try {
         // Empty text throws IllegalStateException for a guard of 32768 or less and gives an empty
         // string above that.
         if(this.isEmptyText((byte)63)) {
            if(guard <= 32768) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else {
            // Each glyph contributes exactly one char, so the builder is sized to the glyph count;
            // the stored characters are returned even when masking is on.
            StringBuilder builder = new StringBuilder(this.getLength(1761879997));

            for(int i = 0; i < this.getLength(1391439985); ++i) {
               builder.append(this.glyphAt(i, (byte) -47).ch);
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.an(" + ')');
      }
   }

   /**
    * Sets the wrap width and relays out all text only when the value actually changes. A guard of
    * 1572399926 or less never changes anything: it returns early on each path that would store a
    * new width.
    */
   public void setWrapWidth(int width, int guard) {
      try {
         if(this.metrics != null) {
            if(guard <= 1572399926) {
               return;
            }

            // Widths under two line heights are replaced by Integer.MAX_VALUE, which turns
            // wrapping off rather than breaking after nearly every glyph; for example lineHeight
            // 12 and width 20 gives no wrapping.
            if(width < 2 * this.metrics.lineHeight) {
               if(guard <= 1572399926) {
                  throw new IllegalStateException();
               }

               width = Integer.MAX_VALUE;
            }
         }

         // Comparing with the current width read back first avoids a full relayout when nothing
         // changed.
         if(this.wrapWidth * -578814809 != width) {
            if(guard <= 1572399926) {
               return;
            }

            this.wrapWidth = width * 37088023;
            this.relayoutAll((byte)55);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ae(" + ')');
      }
   }

   /**
    * Returns the right edge of the widest row; when the text is not empty, any guard other than
    * 724823986 throws IllegalStateException. Empty text skips the loop and gives 0.
    */
   public int getMaxLineWidth(int guard) {
      try {
         if(!this.glyphs.isEmpty()) {
            if(guard != 724823986) {
               throw new IllegalStateException();
            }

            // A single row needs no scan: its width is the left of the final glyph plus that
            // glyph's width.
            if(this.lineCount(1236872747) == 1) {
               return this.glyphs.isEmpty()?0:((Cell)this.glyphs.get(this.glyphs.size() - 1)).left * 1702317789 + this.lastGlyphWidth(1095380755);
            }
         }

         int lastTop = -1;
         int widest = 0;

         // Walking from the end, the first glyph met with a new top is the last glyph of its row,
         // so its left plus width is that row's right edge. Example: tops 0,0,10,10, lefts 0,5,0,6
         // and widths 5: index 3 gives 11, index 1 gives 10, result 11.
         for(int i = this.glyphs.size() - 1; i >= 0; --i) {
            if(guard != 724823986) {
               throw new IllegalStateException();
            }

            Cell cell = (Cell)this.glyphs.get(i);
            if(-1974958435 * cell.top != lastTop) {
               if(guard != 724823986) {
                  throw new IllegalStateException();
               }

               widest = Math.max(this.glyphWidth(cell, false, (byte) 95) + cell.left * 1702317789, widest);
               lastTop = cell.top * -1974958435;
            }
         }

         return widest;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ap(" + ')');
      }
   }

   /**
    * Current mask value, 0 meaning unmasked; getMaskValue reads it the same way.
    */
   public int getMaskMode(byte guard) {
      try {
         return 1973607425 * this.masked;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bd(" + ')');
      }
   }

   /**
    * Inserts one character at index through insertStringRaw, so limit caps the glyph count (0
    * means no cap) and maxLines trimming applies; insertCharSafe and insertCharacter do the same.
    */
   public TextRange insertCharFull(char ch, int index, int limit) {
      return this.insertStringRaw(Character.toString(ch), index, limit, 688799447);
   }

   /**
    * Appends text after the last glyph through insertStringRaw with the given glyph cap;
    * appendText, appendFragment, appendChars and appendSequence are identical.
    */
   TextRange appendString(String text, int limit) {
      return this.insertStringRaw(text, this.glyphs.size(), limit, 688799447);
   }

   /**
    * Returns true at once when both modes already match. When only align differs, a guard of
    * -788959192 or more throws IllegalStateException; otherwise both values are stored, the whole
    * text is relaid out and true is returned.
    */
   public boolean setAlignment(int justify, int align, int guard) {
      try {
         if(265104411 * this.justifyMode == justify) {
            if(align == this.alignMode * 1208307643) {
               return true;
            }

            if(guard >= -788959192) {
               throw new IllegalStateException();
            }
         }

         this.justifyMode = -1017590253 * justify;
         this.alignMode = 351214963 * align;
         this.relayoutAll((byte)81);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.as(" + ')');
      }
   }

   /**
    * A changed spacing moves every row below the first, so the whole text is relaid out; a changed
    * value with a guard of 1869522060 or less throws IllegalStateException instead.
    */
   public void setLineSpacing(int spacing, int guard) {
      try {
         if(spacing != this.lineSpacing * 553178799) {
            if(guard <= 1869522060) {
               throw new IllegalStateException();
            }

            this.lineSpacing = 496386127 * spacing;
            this.relayoutAll((byte) -59);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aq(" + ')');
      }
   }

   /**
    * Inserts text at index with the same steps as insertStringRaw: a glyph-count cap, one reflow
    * of the inserted span, then trimming inserted glyphs from the end while lineCount exceeds the
    * line limit.
    */
   public TextRange insertBounded(String text, int index, int limit) {
      if(0 == limit) {
         limit = 1190945417;
      }

      int end = index;
      if(this.glyphs.size() >= limit) {
         this.reflowRange(index, end, 2118672732);
         return new TextRange(end, true);
      } else {
         this.glyphs.ensureCapacity(this.glyphs.size() + text.length());

         for(int i = 0; i < text.length() && this.glyphs.size() < limit; ++i) {
            Cell cell = new Cell();
            cell.ch = text.charAt(i);
            this.glyphs.add(end, cell);
            ++end;
         }

         this.reflowRange(index, end, 1993502576);
         if(-753724057 * this.maxLines != 0 && this.lineCount(-329080866) > 1467911546 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeAt(end, 65091108);
               if(this.lineCount(-307230472) <= this.maxLines * 1228802864) {
                  break;
               }
            }

            return new TextRange(end, true);
         } else {
            return new TextRange(end, false);
         }
      }
   }

   /**
    * Removes the single glyph at index via deleteRange and returns index, the caret position after
    * removal; removeAt and removeGlyph do the same.
    */
   public int deleteAt(int index) {
      return this.deleteRange(index, index + 1, 952340134);
   }

   public TextRange insertCharSafe(char ch, int index, int limit, byte guard) {
      try {
         return this.insertStringRaw(Character.toString(ch), index, limit, 688799447);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aa(" + ')');
      }
   }

   /**
    * Stores a changed line limit and relays out all text, as values above 1 switch wrapping on;
    * text already present is not trimmed to the new limit. setLineLimit is the same.
    */
   public void setMaxLines(int lines) {
      if(lines != -753724057 * this.maxLines) {
         this.maxLines = 302003799 * lines;
         this.relayoutAll((byte) 19);
      }

   }

   /**
    * Replaces all text: clears the list, then appends with limit 0, so only maxLines trimming can
    * shorten the string and the returned TextRange tells whether it did. assignText and
    * replaceText are the same without the error wrapping.
    */
   public TextRange setText(String text, int guard) {
      try {
         // Clearing does not relay out on its own; the append that follows reflows the new text.
         this.clearGlyphs(-272166622);
         return this.insertTextAt(text, 0, 1179216185);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.av(" + ')');
      }
   }

   void clearGlyphs(int guard) {
      try {
         this.glyphs.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ag(" + ')');
      }
   }

   public int removeAt(int index, int guard) {
      try {
         return this.deleteRange(index, index + 1, 1604063985);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aw(" + ')');
      }
   }

   /**
    * Removes glyphs in the half-open range start..end, given in either order, relays out the
    * affected rows and returns the lower bound as the new caret position.
    */
   public int deleteRange(int start, int end, int guard) {
      try {
         // Reversed bounds are swapped, so (7, 3) removes indices 3 to 6; a guard of -180980415 or
         // less throws IllegalStateException here and at each check below.
         if(end < start) {
            if(guard <= -180980415) {
               throw new IllegalStateException();
            }

            int swap = end;
            end = start;
            start = swap;
         }

         // subList(...).clear() removes the glyphs in one call; bounds outside 0..size() make it
         // throw, and the exception is wrapped by ErrorWrapper.wrap.
         this.glyphs.subList(start, end).clear();
         int reflowStart = start;
         // Only when wrapping is on and wrapMode is 1 does the reflow start move back; otherwise
         // it starts at the removal point.
         if(this.isMultiLine(-710679131)) {
            if(guard <= -180980415) {
               throw new IllegalStateException();
            }

            if(1024239379 * this.wrapMode == 1) {
               if(guard <= -180980415) {
                  throw new IllegalStateException();
               }

               // reflow from the previous word break
               while(reflowStart > 0) {
                  // Example: removing index 4 from ab cd leaves ab c; the scan passes c at 3 and
                  // stops on the space at 2, so reflow starts at 2.
                  --reflowStart;
                  char ch = ((Cell)this.glyphs.get(reflowStart)).ch;
                  if(' ' == ch) {
                     break;
                  }

                  if(guard <= -180980415) {
                     throw new IllegalStateException();
                  }

                  if('\t' == ch) {
                     if(guard <= -180980415) {
                        throw new IllegalStateException();
                     }
                     break;
                  }
               }
            }
         }

         // end still counts positions from before the removal, so it may exceed size();
         // findLineEnd treats any index at or past the end as size(), so the rows after the gap
         // are covered.
         this.reflowRange(reflowStart, end, 2124016740);
         return start;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ai(" + ')');
      }
   }

   /**
    * Maps a point to a caret index by scanning glyphs in order against their stored left and top.
    * Returns 0 without metrics and size() when nothing matches; any guard of 1840261032 or more
    * throws IllegalStateException at the first check it reaches.
    */
   public int indexAtPoint(int x, int y, int guard) {
      try {
         if(null == this.metrics) {
            if(guard >= 1840261032) {
               throw new IllegalStateException();
            }

            return 0;
         }

         // In a wrapping document, a point right of wrapWidth is treated as being after all text.
         if(this.isMultiLine(-710679131)) {
            if(guard >= 1840261032) {
               throw new IllegalStateException();
            }

            if(x > this.wrapWidth * -578814809) {
               if(guard >= 1840261032) {
                  throw new IllegalStateException();
               }

               return this.glyphs.size();
            }
         }

         if(!this.glyphs.isEmpty()) {
            if(guard >= 1840261032) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < this.glyphs.size(); ++i) {
               if(guard >= 1840261032) {
                  throw new IllegalStateException();
               }

               Cell cell = (Cell)this.glyphs.get(i);
               // A glyph is on the point's row when y is at most its top plus the line spacing;
               // glyphs on rows above the point fail this and are skipped.
               if(y <= -1974958435 * cell.top + this.getLineSpacing(1893689420)) {
                  if(guard >= 1840261032) {
                     throw new IllegalStateException();
                  }

                  // Rows are met in order of increasing top, so a glyph whose top already exceeds
                  // y means the point lies in no row; the scan stops and only the last-glyph check
                  // remains.
                  if(y < -1974958435 * cell.top) {
                     break;
                  }

                  // x left of this glyph's left edge selects the glyph before it, clamped to 0.
                  // Example: lefts 0, 6, 12 on one row and x = 8: indices 0 and 1 pass, index 2
                  // has 8 < 12, result 1.
                  if(x < 1702317789 * cell.left) {
                     if(guard >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     int result;
                     if(i > 0) {
                        if(guard >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        result = i - 1;
                     } else {
                        result = 0;
                     }

                     return result;
                  }

                  // At the last glyph of a row (the next glyph has a different top), x inside that
                  // glyph returns its index and x beyond it returns i + 1, the position after the
                  // row.
                  if(i + 1 != this.glyphs.size()) {
                     if(guard >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     if(((Cell)this.glyphs.get(i + 1)).top * -1974958435 != -1974958435 * cell.top) {
                        if(guard >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        int width = this.glyphWidth((Cell)this.glyphs.get(i), false, (byte) 98);
                        if(x < cell.left * 1702317789 + width) {
                           if(guard >= 1840261032) {
                              throw new IllegalStateException();
                           }

                           return i;
                        }

                        if(y <= cell.top * -1974958435 + this.getLineSpacing(439423214)) {
                           if(guard >= 1840261032) {
                              throw new IllegalStateException();
                           }

                           return 1 + i;
                        }
                     }
                  }
               }
            }

            // After the scan, a point inside the final glyph's box returns that glyph's index; any
            // other point gives size(), which is also the result for empty text.
            Cell last = (Cell)this.glyphs.get(this.glyphs.size() - 1);
            if(x >= last.left * 1702317789) {
               if(guard >= 1840261032) {
                  throw new IllegalStateException();
               }

               if(x <= last.left * 1702317789 + this.lastGlyphWidth(2022140878)) {
                  if(guard >= 1840261032) {
                     throw new IllegalStateException();
                  }

                  if(y >= last.top * -1974958435) {
                     if(guard >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     if(y <= -1974958435 * last.top + this.getLineSpacing(-1091620000)) {
                        if(guard >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        return this.glyphs.size() - 1;
                     }
                  }
               }
            }
         }

         return this.glyphs.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ar(" + ')');
      }
   }

   /**
    * Starts with no glyphs, no metrics, zero justify, align, wrap mode, spacing and mask, and
    * active set to true; layout waits for metrics.
    */
   public TextDocument() {
      try {
         // wrapWidth and maxLines are assigned in stored form; read them through getWrapWidth and
         // getMaxLines rather than comparing with these constants.
         this.wrapWidth = 2110395625;
         this.maxLines = 1845479849;
         this.justifyMode = 0;
         this.alignMode = 0;
         // A zero spacing is what lets setMetrics fill in lineHeight later.
         this.lineSpacing = 0;
         this.active = true;
         this.glyphs = new ArrayList();
         this.wrapMode = 0;
         this.masked = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.<init>(" + ')');
      }
   }

   TextRange appendText(String text, int limit) {
      return this.insertStringRaw(text, this.glyphs.size(), limit, 688799447);
   }

   /**
    * Right edge of the widest row, computed as in getMaxLineWidth but without guard checks;
    * computeExtent is the same.
    */
   public int computeWidth() {
      if(!this.glyphs.isEmpty() && this.lineCount(1676437589) == 1) {
         return this.glyphs.isEmpty()?0:((Cell)this.glyphs.get(this.glyphs.size() - 1)).left * 1702317789 + this.lastGlyphWidth(733801906);
      } else {
         int lastTop = -1;
         int widest = 0;

         for(int i = this.glyphs.size() - 1; i >= 0; --i) {
            Cell cell = (Cell)this.glyphs.get(i);
            if(-1974958435 * cell.top != lastTop) {
               widest = Math.max(this.glyphWidth(cell, false, (byte) 112) + cell.left * 1702317789, widest);
               lastTop = cell.top * -1974958435;
            }
         }

         return widest;
      }
   }

   /**
    * Vertical distance between consecutive row tops; getSpacing returns the same.
    */
   public int getLineSpacing(int guard) {
      try {
         return 553178799 * this.lineSpacing;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aj(" + ')');
      }
   }

   /**
    * Wrap mode value, where 1 means word wrap; getWrapFlag, getWrapValue and getWrapCode return
    * the same.
    */
   public int getWrapMode(int guard) {
      try {
         return 1024239379 * this.wrapMode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bx(" + ')');
      }
   }

   /**
    * Width of the last glyph; with empty text a guard of 688799447 or less throws
    * IllegalStateException and larger guards give 0.
    */
   int lastGlyphWidth(int guard) {
      try {
         int width;
         if(this.isEmptyText((byte) 78)) {
            if(guard <= 688799447) {
               throw new IllegalStateException();
            }

            width = 0;
         } else {
            width = this.glyphWidth((Cell)this.glyphs.get(this.glyphs.size() - 1), false, (byte) 64);
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bh(" + ')');
      }
   }

   /**
    * Height of the laid-out text: one lineHeight below the last glyph's top, which is on the
    * bottom row because reflowRange places rows at increasing tops. Empty text throws
    * IllegalStateException for a guard of 14 or less and gives 0 above that.
    */
   public int contentHeight(byte guard) {
      try {
         int height;
         if(this.isEmptyText((byte) 83)) {
            if(guard <= 14) {
               throw new IllegalStateException();
            }

            height = 0;
         } else {
            height = this.metrics.lineHeight + ((Cell)this.glyphs.get(this.glyphs.size() - 1)).top * -1974958435;
         }

         return height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ab(" + ')');
      }
   }

   /**
    * Line limit; 0 means inserts are not trimmed and 1 means no wrapping. getLineLimit returns the
    * same.
    */
   public int getMaxLines(int guard) {
      try {
         return -753724057 * this.maxLines;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bb(" + ')');
      }
   }

   /**
    * Replaces the metrics when a different object is given. A zero spacing is seeded with the new
    * lineHeight, keeping any spacing set earlier, and nonempty text is relaid out since every
    * width may change. Passing null stores null and skips layout; applyMetrics, updateMetrics and
    * changeMetrics do the same.
    */
   public void setMetrics(TextEdit metrics) {
      if(metrics != this.metrics) {
         this.metrics = metrics;
         if(null != this.metrics) {
            if(0 == 553178799 * this.lineSpacing) {
               this.lineSpacing = this.metrics.lineHeight * 496386127;
            }

            if(!this.isEmptyText((byte) -41)) {
               this.relayoutAll((byte) -6);
            }
         }
      }

   }

   /**
    * Current wrap width; getWidthLimit and getWidthBound return the same.
    */
   public int getWrapWidth() {
      return this.wrapWidth * -578814809;
   }

   /**
    * Offset for a row of the given width under justifyMode: 0 for mode 0, half for mode 1 (integer
    * division, so 7 gives 3), the full width for mode 2 and 0 for any other mode. justifyOffset,
    * justifyShift and justifyAdjust behave the same.
    */
   public int alignOffset(int slack, byte guard) {
      try {
         switch(265104411 * this.justifyMode) {
         case 0:
            return 0;
         case 1:
            return slack / 2;
         case 2:
            return slack;
         default:
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bi(" + ')');
      }
   }

   /**
    * Same mapping as alignOffset but driven by alignMode; reflowRange feeds it the total height of
    * all rows. alignShift and alignAmount behave the same.
    */
   public int alignOffsetBy(int slack, int guard) {
      try {
         switch(this.alignMode * 1208307643) {
         case 0:
            return 0;
         case 1:
            return slack / 2;
         case 2:
            return slack;
         default:
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bz(" + ')');
      }
   }

   /**
    * Concatenates the glyph characters like getText, returning an empty string for empty text with
    * no guard; getContents and getRawText are the same.
    */
   public String getPlainText() {
      if(this.isEmptyText((byte) -17)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getLength(-1962696754));

         for(int i = 0; i < this.getLength(309139385); ++i) {
            builder.append(this.glyphAt(i, (byte)59).ch);
         }

         return builder.toString();
      }
   }

   // Lays out the positions of the glyphs on the lines touched by the given range.
   void reflowRange(int start, int end, int guard) {
      // With empty text or no metrics nothing is moved, so positions stay as the last layout left
      // them.
      try {
         if(!this.isEmptyText((byte) -39) && this.metrics != null) {
            // computeLineRange turns the edit span into a span of whole rows, widened further by
            // the alignment modes; layout then runs over that span.
            IntPair range = this.computeLineRange(start, end, -2008755486);
            boolean wholeText;
            if(((Integer)range.first).intValue() == 0) {
               // Each caller in this class passes a guard above 1885626960, so the guard checks in
               // this method never return early or throw for them; a smaller guard aborts layout
               // at the first check reached.
               if(guard <= 1885626960) {
                  return;
               }

               if(((Integer)range.second).intValue() == this.glyphs.size()) {
                  if(guard <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  // wholeText holds when the span covers every glyph; layout then restarts at top
                  // 0, and only then is the vertical alignment shift applied.
                  wholeText = true;
               } else {
                  wholeText = false;
               }
            } else {
               wholeText = false;
            }

            int lineStart = ((Integer)range.first).intValue();
            int lineWidth = 0;
            int lineY;
            if(wholeText) {
               if(guard <= 1885626960) {
                  throw new IllegalStateException();
               }

               lineY = 0;
            } else {
               // A partial span keeps the first row at its existing top, so rows above the span do
               // not move.
               lineY = ((Cell)this.glyphs.get(((Integer)range.first).intValue())).top * -1974958435;
            }

            int lines = 0;

            // The loop runs through index range.second inclusive; when that equals size(), the
            // extra step past the last glyph flushes the final row even with no trailing newline.
            for(int index = ((Integer)range.first).intValue(); index <= ((Integer)range.second).intValue(); ++index) {
               boolean pastEnd = index >= this.glyphs.size();
               int cellIndex;
               if(!pastEnd) {
                  if(guard <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  cellIndex = index;
               } else {
                  // Past the end a real Cell is still fetched so the code below has one, but its
                  // width, newline flag and overflow are all forced to zero or false.
                  cellIndex = this.glyphs.size() - 1;
               }

               Cell cell = (Cell)this.glyphs.get(cellIndex);
               int width;
               if(!pastEnd) {
                  if(guard <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  width = this.glyphWidth(cell, false, (byte) 66);
               } else {
                  width = 0;
               }

               boolean newline;
               if(!pastEnd) {
                  if(guard <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  // A newline ends the row before it: glyphs up to but not including it are
                  // placed, and the newline itself, with width 0, becomes the first glyph of the
                  // next row.
                  newline = '\n' == cell.ch;
               } else {
                  newline = false;
               }

               boolean overflow;
               if(!pastEnd) {
                  if(guard <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  // A row overflows only in wrapping mode, when this glyph would push it past
                  // wrapWidth. Example: wrapWidth 30, row width 28 and glyph width 5 give 33 > 30,
                  // so the row breaks before this glyph.
                  if(this.isMultiLine(-710679131) && lineWidth + width > this.wrapWidth * -578814809) {
                     if(guard <= 1885626960) {
                        throw new IllegalStateException();
                     }

                     overflow = true;
                  } else {
                     overflow = false;
                  }
               } else {
                  overflow = false;
               }

               lineBreak: {
                  if(!newline) {
                     if(guard <= 1885626960) {
                        throw new IllegalStateException();
                     }

                     if(!overflow) {
                        if(guard <= 1885626960) {
                           return;
                        }

                        // A glyph that neither ends nor overflows the row skips the flush block
                        // and only adds its width below.
                        if(!pastEnd) {
                           break lineBreak;
                        }
                     }
                  }

                  // By default the break is at the current glyph, which then starts the next row;
                  // carried is the width of glyphs moved onto that next row.
                  int breakAt = index;
                  int carried = 0;
                  if(overflow) {
                     int trailing = 0;
                     if(1024239379 * this.wrapMode == 1) {
                        if(guard <= 1885626960) {
                           return;
                        }

                        // move the break back to the last space or newline of the line
                        int back = breakAt;
                        // The search starts at the overflowing glyph and stops before the row's
                        // first glyph, which is never a break point; with no space or newline
                        // found the row breaks at the overflowing glyph. Example: glyphs a b space
                        // c d, width 5 each, wrapWidth 22: d overflows at 25, the scan meets c
                        // then the space at 2, trailing becomes 10, row a b is placed and the next
                        // row starts with the space and c at width 10.
                        while(back > lineStart) {
                           if(guard <= 1885626960) {
                              throw new IllegalStateException();
                           }

                           Cell previous = (Cell)this.glyphs.get(back);
                           trailing += back < breakAt ? this.glyphWidth(previous, false, (byte) 117) : 0;
                           if(' ' != previous.ch) {
                              if(guard <= 1885626960) {
                                 return;
                              }

                              if(previous.ch != '\n') {
                                 --back;
                                 continue;
                              }

                              if(guard <= 1885626960) {
                                 throw new IllegalStateException();
                              }
                           }

                           breakAt = back;
                           // lineWidth now covers only the glyphs that stay on this row, which is
                           // what the justification offset needs; carried seeds the next row.
                           lineWidth -= trailing;
                           carried = trailing;
                           break;
                        }
                     }
                  }

                  // Rows are placed relative to x 0 by justification: for a row 40 wide, mode 0
                  // starts at 0, mode 1 at -20 and mode 2 at -40, so the row ends at 0.
                  int x = -this.alignOffset(lineWidth, (byte) -90);

                  for(int j = lineStart; j < breakAt; ++j) {
                     Cell placed = (Cell)this.glyphs.get(j);
                     int placedWidth = this.glyphWidth(placed, false, (byte) 44);
                     // left and top are written through these factors and read back through
                     // 1702317789 and -1974958435 elsewhere in this class; keep each write and
                     // read pair together when changing either side.
                     placed.left = x * -1584072331;
                     placed.top = lineY * -781570123;
                     x += placedWidth;
                  }

                  // The next row starts at the break, one spacing lower, and lines counts flushed
                  // rows for the alignment shift.
                  lineStart = breakAt;
                  lineWidth = carried;
                  lineY += this.getLineSpacing(753030830);
                  ++lines;
               }

               int added;
               if(!pastEnd) {
                  if(guard <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  added = width;
               } else {
                  added = 0;
               }

               // Past the end nothing is added, so the row width only grows by real glyphs.
               lineWidth += added;
            }

            // Vertical alignment moves every glyph, so it only runs after a whole-text layout.
            // Example: 3 rows, spacing 12 and alignMode 1 give a shift of 36 / 2 = 18, taken off
            // every top.
            if(this.alignMode * 1208307643 != 0) {
               if(guard <= 1885626960) {
                  throw new IllegalStateException();
               }

               if(wholeText) {
                  int shift = this.alignOffsetBy(lines * this.getLineSpacing(1975856378), 1537845664);

                  for(int i = 0; i < this.glyphs.size(); ++i) {
                     ((Cell)this.glyphs.get(i)).top -= shift * -781570123;
                  }
               }
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bf(" + ')');
      }
   }

   /**
    * Width of the glyph at index, or 0 at or past the end, so callers may pass size();
    * widthAtIndex, measureGlyph and measureChar are the same.
    */
   int glyphWidthAt(int index, int guard) {
      try {
         return index < this.glyphs.size()?this.glyphWidth((Cell)this.glyphs.get(index), false, (byte) 55):0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.by(" + ')');
      }
   }

   public int getSpacing() {
      return 553178799 * this.lineSpacing;
   }

   /**
    * Chooses the span of glyphs reflowRange must redo for an edit between from and to. A span
    * covering all text returns (0, size) at once; a guard of -1001777162 or more throws
    * IllegalStateException first, but both callers here pass smaller values.
    */
   IntPair computeLineRange(int from, int to, int guard) {
      try {
         int low = Math.min(from, to);
         int high = Math.max(from, to);
         int size = this.glyphs.size();
         if(low == 0) {
            if(guard >= -1001777162) {
               throw new IllegalStateException();
            }

            if(size == high) {
               if(guard >= -1001777162) {
                  throw new IllegalStateException();
               }

               return new IntPair(0, size);
            }
         }

         // start is the first glyph of low's row and end the last glyph of high's row, both found
         // by comparing stored tops.
         int start = this.findLineStart(low, false, (byte) 52);
         int end = this.findLineEnd(high, false, (byte) 5);
         // alignMode 0 with justifyMode 0 keeps rows before low's row untouched; any other justify
         // mode starts one row earlier via skipOne. The end is size(), so every row after the edit
         // is redone.
         switch(1208307643 * this.alignMode) {
         case 0:
            if(0 == this.justifyMode * 265104411) {
               if(guard >= -1001777162) {
                  throw new IllegalStateException();
               }

               return new IntPair(start, size);
            }

            return new IntPair(this.findLineStart(low, true, (byte) 44), size);
         // alignMode 1 always redoes the whole text, so reflowRange sees wholeText and applies its
         // vertical shift.
         case 1:
            return new IntPair(0, size);
         // alignMode 2 always starts at 0; with justifyMode 2 it ends at high's row, otherwise at
         // the end of the row after it.
         case 2:
            if(2 == this.justifyMode * 265104411) {
               if(guard >= -1001777162) {
                  throw new IllegalStateException();
               }

               return new IntPair(0, end);
            }

            int nextEnd = this.findLineEnd(high, true, (byte) -18);
            return new IntPair(0, nextEnd);
         default:
            return new IntPair(0, size);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bp(" + ')');
      }
   }

   public String getContents() {
      if(this.isEmptyText((byte) 99)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getLength(-1726037585));

         for(int i = 0; i < this.getLength(-303078703); ++i) {
            builder.append(this.glyphAt(i, (byte) -65).ch);
         }

         return builder.toString();
      }
   }

   /**
    * Returns the index of the last glyph on index's row by scanning forward until the next glyph's
    * top is larger; skipOne passes one row change and returns the last index of the following row.
    * An index at or past the end, or no later row, gives size(). Example with tops 0,0,10,10,20:
    * index 0 gives 1, or 3 with skipOne.
    */
   int findLineEnd(int index, boolean skipOne, byte guard) {
      try {
         if(index < this.glyphs.size()) {
            if(guard >= 127) {
               throw new IllegalStateException();
            }

            int top = ((Cell)this.glyphs.get(index)).top * -1974958435;

            for(int i = index; i < this.glyphs.size() - 1; ++i) {
               if(((Cell)this.glyphs.get(i + 1)).top * -1974958435 > top) {
                  if(guard >= 127) {
                     throw new IllegalStateException();
                  }

                  if(!skipOne) {
                     if(guard >= 127) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skipOne = false;
                  top = ((Cell)this.glyphs.get(i + 1)).top * -1974958435;
               }
            }
         }

         return this.glyphs.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bc(" + ')');
      }
   }

   /**
    * Direct list access with no bounds handling; getGlyph is the same.
    */
   public Cell fetchGlyph(int index) {
      return (Cell)this.glyphs.get(index);
   }

   public Cell getGlyph(int index) {
      return (Cell)this.glyphs.get(index);
   }

   public int getWrapFlag() {
      return 1024239379 * this.wrapMode;
   }

   Cell lastGlyph() {
      return this.glyphs.size() == 0?null:(Cell)this.glyphs.get(this.glyphs.size() - 1);
   }

   Cell tailGlyph() {
      return this.glyphs.size() == 0?null:(Cell)this.glyphs.get(this.glyphs.size() - 1);
   }

   Cell endGlyph() {
      return this.glyphs.size() == 0?null:(Cell)this.glyphs.get(this.glyphs.size() - 1);
   }

   Cell finalGlyph() {
      return this.glyphs.size() == 0?null:(Cell)this.glyphs.get(this.glyphs.size() - 1);
   }

   /**
    * True for a document with no glyphs; hasNoGlyphs is the same.
    */
   public boolean isEmpty() {
      return this.glyphs.size() == 0;
   }

   // Masked text measures every glyph as '*'; tabs are three spaces wide.
   int glyphWidth(Cell cell, boolean ignoreMask, byte guard) {
      try {
         // A newline has width 0, so it never widens or overflows a row; every caller here passes
         // a guard above 11, so the guard branches do not throw for them.
         if('\n' == cell.ch) {
            if(guard <= 11) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         }

         // Every call in this class passes ignoreMask false, so the mask flag always applies here.
         if(!ignoreMask) {
            if(guard <= 11) {
               throw new IllegalStateException();
            }

            if(0 != 1973607425 * this.masked) {
               return this.metrics.charWidths[42];
            }

            if(guard <= 11) {
               throw new IllegalStateException();
            }
         }

         // charWidths is indexed by the char code, so a char at or beyond the table's length
         // throws, and the exception is wrapped by ErrorWrapper.wrap.
         int width = this.metrics.charWidths[cell.ch];
         // A zero entry falls back to the space width, and a tab gets three of them, so a space
         // width of 4 gives a tab 12.
         if(width == 0) {
            if(cell.ch == '\t') {
               if(guard <= 11) {
                  throw new IllegalStateException();
               } else {
                  return this.metrics.charWidths[this.SPACE_CODE] * 3;
               }
            } else {
               return this.metrics.charWidths[this.SPACE_CODE];
            }
         } else {
            return width;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bm(" + ')');
      }
   }

   /**
    * Empties the glyph list without relayout, like clearGlyphs but without error wrapping.
    */
   void clear2() {
      this.glyphs.clear();
   }

   boolean hasMultiLines() {
      return this.maxLines * -753724057 > 1;
   }

   /**
    * Reports an empty list; a guard of 0 on empty text throws IllegalStateException, and every
    * caller here passes a nonzero value.
    */
   public boolean isEmptyText(byte guard) {
      try {
         boolean empty;
         if(this.glyphs.size() == 0) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            empty = true;
         } else {
            empty = false;
         }

         return empty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.az(" + ')');
      }
   }

   public int getSize() {
      return this.glyphs.size();
   }

   /**
    * A changed mask alters every measured width, so the whole text is relaid out; a guard of 1 or
    * less returns without storing. setMaskState does the same without a guard.
    */
   public void setMasked(int mask, byte guard) {
      try {
         if(this.masked * 1973607425 != mask) {
            if(guard <= 1) {
               return;
            }

            this.masked = -143842303 * mask;
            this.relayoutAll((byte) 20);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.at(" + ')');
      }
   }

   public int getCharCount() {
      return this.glyphs.size();
   }

   public String getRawText() {
      if(this.isEmptyText((byte) -51)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getLength(-297975179));

         for(int i = 0; i < this.getLength(-423463643); ++i) {
            builder.append(this.glyphAt(i, (byte) -73).ch);
         }

         return builder.toString();
      }
   }

   /**
    * Relays out every glyph from position 0 to the end; refreshAll and reflowAll do the same.
    */
   void relayoutAll(byte guard) {
      try {
         this.reflowRange(0, this.glyphs.size(), 2082921504);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bt(" + ')');
      }
   }

   TextRange appendFragment(String text, int limit) {
      return this.insertStringRaw(text, this.glyphs.size(), limit, 688799447);
   }

   public void setMaxWidth(int width) {
      if(this.metrics != null && width < 2 * this.metrics.lineHeight) {
         width = -1692844281;
      }

      if(this.wrapWidth * -1463045882 != width) {
         this.wrapWidth = width * 37088023;
         this.relayoutAll((byte) -48);
      }

   }

   /**
    * Sets the wrap width like setWrapWidth without guard checks: widths under two line heights
    * become Integer.MAX_VALUE, and only a changed value triggers a full relayout. setBoundWidth is
    * the same.
    */
   public void setPreferredWidth(int width) {
      if(this.metrics != null && width < 2 * this.metrics.lineHeight) {
         width = Integer.MAX_VALUE;
      }

      if(this.wrapWidth * -578814809 != width) {
         this.wrapWidth = width * 37088023;
         this.relayoutAll((byte) 60);
      }

   }

   public void setMinWidth(int width) {
      if(this.metrics != null && width < 2 * this.metrics.lineHeight) {
         width = 1850572764;
      }

      if(this.wrapWidth * -578814809 != width) {
         this.wrapWidth = width * 37088023;
         this.relayoutAll((byte) 31);
      }

   }

   public void setBoundWidth(int width) {
      if(this.metrics != null && width < 2 * this.metrics.lineHeight) {
         width = Integer.MAX_VALUE;
      }

      if(this.wrapWidth * -578814809 != width) {
         this.wrapWidth = width * 37088023;
         this.relayoutAll((byte) -29);
      }

   }

   /**
    * Appends text at the end with the given glyph cap; the second parameter is the cap, not a
    * position, so the 0 passed by setText means no cap.
    */
   TextRange insertTextAt(String text, int limit, int guard) {
      try {
         return this.insertStringRaw(text, this.glyphs.size(), limit, 688799447);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.al(" + ')');
      }
   }

   /**
    * Hit-tests a point the same way as indexAtPoint without guard checks: 0 without metrics,
    * size() right of the wrap width or when nothing matches.
    */
   public int indexAtOffset(int x, int y) {
      if(null == this.metrics) {
         return 0;
      } else if(this.isMultiLine(-710679131) && x > this.wrapWidth * -578814809) {
         return this.glyphs.size();
      } else {
         if(!this.glyphs.isEmpty()) {
            for(int i = 0; i < this.glyphs.size(); ++i) {
               Cell cell = (Cell)this.glyphs.get(i);
               if(y <= -1974958435 * cell.top + this.getLineSpacing(9098337)) {
                  if(y < -1974958435 * cell.top) {
                     break;
                  }

                  if(x < 1702317789 * cell.left) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if(i + 1 != this.glyphs.size() && ((Cell)this.glyphs.get(i + 1)).top * -1974958435 != -1974958435 * cell.top) {
                     int width = this.glyphWidth((Cell)this.glyphs.get(i), false, (byte) 89);
                     if(x < cell.left * 1702317789 + width) {
                        return i;
                     }

                     if(y <= cell.top * -1974958435 + this.getLineSpacing(1995386901)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)this.glyphs.get(this.glyphs.size() - 1);
            if(x >= last.left * 1702317789 && x <= last.left * 1702317789 + this.lastGlyphWidth(797438034) && y >= last.top * -1974958435 && y <= -1974958435 * last.top + this.getLineSpacing(-319539280)) {
               return this.glyphs.size() - 1;
            }
         }

         return this.glyphs.size();
      }
   }

   public void setMaskState(int mask) {
      if(this.masked * 1973607425 != mask) {
         this.masked = -143842303 * mask;
         this.relayoutAll((byte) 49);
      }

   }

   public int getMaskSetting() {
      return 1157303885 * this.masked;
   }

   /**
    * Content height like contentHeight without a guard: last top plus lineHeight, or 0 when empty;
    * lastEndPosition and trailingEnd are the same.
    */
   public int endPosition() {
      return this.isEmptyText((byte) 71)?0:this.metrics.lineHeight + ((Cell)this.glyphs.get(this.glyphs.size() - 1)).top * -1974958435;
   }

   public void applyMetrics(TextEdit metrics) {
      if(metrics != this.metrics) {
         this.metrics = metrics;
         if(null != this.metrics) {
            if(0 == 553178799 * this.lineSpacing) {
               this.lineSpacing = this.metrics.lineHeight * 496386127;
            }

            if(!this.isEmptyText((byte) 73)) {
               this.relayoutAll((byte) 42);
            }
         }
      }

   }

   public void updateMetrics(TextEdit metrics) {
      if(metrics != this.metrics) {
         this.metrics = metrics;
         if(null != this.metrics) {
            if(0 == 553178799 * this.lineSpacing) {
               this.lineSpacing = this.metrics.lineHeight * 496386127;
            }

            if(!this.isEmptyText((byte) -84)) {
               this.relayoutAll((byte) 19);
            }
         }
      }

   }

   /**
    * Stores a changed wrap mode and relays out the whole text, since word wrap changes where rows
    * break.
    */
   public void setWrapMode(int mode) {
      if(mode != this.wrapMode * 1024239379) {
         this.wrapMode = -564970725 * mode;
         this.relayoutAll((byte) -95);
      }

   }

   /**
    * Unlike setAlignment, relays out whenever either mode changes and has no guard; it always
    * returns true.
    */
   public boolean updateAlignment(int justify, int align) {
      if(265104411 * this.justifyMode != justify || align != this.alignMode * 1208307643) {
         this.justifyMode = -1017590253 * justify;
         this.alignMode = 351214963 * align;
         this.relayoutAll((byte) 6);
      }

      return true;
   }

   /**
    * Stores a changed spacing and relays out the whole text.
    */
   public void setSpacing(int spacing) {
      if(spacing != this.lineSpacing * 553178799) {
         this.lineSpacing = 496386127 * spacing;
         this.relayoutAll((byte) -103);
      }

   }

   /**
    * Builds a SelectionView over this document with start not above end, so (5, 2) becomes (2, 5).
    * Equal bounds or a bound past size() give the empty selection (0, 0). makeRange and
    * createRange are the same.
    */
   public SelectionView newRange(int start, int end) {
      if(start == end) {
         return new SelectionView(this, 0, 0);
      } else if(start <= this.glyphs.size() && end <= this.glyphs.size()) {
         return end < start?new SelectionView(this, end, start):new SelectionView(this, start, end);
      } else {
         return new SelectionView(this, 0, 0);
      }
   }

   /**
    * Inserts text at index, capped at limit glyphs in total, and keeps the row count within
    * maxLines by removing inserted glyphs from the end. Returns a TextRange with the position
    * after the last kept glyph and a flag that is true when the document was already full or the
    * rows exceeded the line limit after insertion.
    */
   public TextRange insertStringRaw(String text, int index, int limit, int guard) {
      try {
         // A limit of 0 means no cap.
         if(0 == limit) {
            limit = Integer.MAX_VALUE;
         }

         int end = index;
         // Already at the cap: nothing is inserted, a zero-length reflow still runs, and the
         // result is (index, true).
         if(this.glyphs.size() >= limit) {
            // Each caller in this class passes 688799447; any other guard throws
            // IllegalStateException at the first check reached, wrapped by ErrorWrapper.wrap.
            if(guard != 688799447) {
               throw new IllegalStateException();
            }

            this.reflowRange(index, end, 2034973918);
            return new TextRange(end, true);
         }

         // Room for every char is reserved up front so the adds below do not regrow the list.
         this.glyphs.ensureCapacity(this.glyphs.size() + text.length());

         for(int i = 0; i < text.length(); ++i) {
            if(guard != 688799447) {
               throw new IllegalStateException();
            }

            // Stops once the document holds limit glyphs: with 8 glyphs, limit 10 and text hello,
            // only he is inserted and end is index + 2. This cut alone does not set the TextRange
            // flag.
            if(this.glyphs.size() >= limit) {
               break;
            }

            if(guard != 688799447) {
               throw new IllegalStateException();
            }

            Cell cell = new Cell();
            cell.ch = text.charAt(i);
            // Each char goes at end, just after the previously inserted char, so the text keeps
            // its order.
            this.glyphs.add(end, cell);
            ++end;
         }

         // One reflow covers the whole inserted span; computeLineRange widens it to whole rows.
         this.reflowRange(index, end, 1946201213);
         // A line limit of 0 skips trimming.
         if(-753724057 * this.maxLines != 0) {
            if(guard != 688799447) {
               throw new IllegalStateException();
            }

            if(this.lineCount(846890584) > -753724057 * this.maxLines) {
               // drop inserted glyphs until the text fits the line limit again
               while(index != end) {
                  --end;
                  // removeAt reflows after each removal, so n trimmed glyphs cost n reflows. The
                  // loop stops at index, so glyphs present before the call are never removed.
                  this.removeAt(end, -1148058630);
                  if(this.lineCount(1563180348) <= this.maxLines * -753724057) {
                     if(guard != 688799447) {
                        throw new IllegalStateException();
                     }
                     break;
                  }
               }

               // end is now the position after the last kept glyph, and true marks the cut.
               return new TextRange(end, true);
            }
         }

         return new TextRange(end, false);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ak(" + ')');
      }
   }

   /**
    * Stores a changed wrap mode and relays out all text; a guard of -348901581 returns without
    * storing.
    */
   public void setWrapState(int mode, int guard) {
      try {
         if(mode != this.wrapMode * 1024239379) {
            if(guard == -348901581) {
               return;
            }

            this.wrapMode = -564970725 * mode;
            this.relayoutAll((byte) -20);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.au(" + ')');
      }
   }

   /**
    * Moves a caret position by lineDelta rows, down for positive values and up otherwise, landing
    * where the right edge of the preceding glyph is closest to the caret's x. Returns 0 without
    * metrics, for empty text or for a position past size(); that last case throws
    * IllegalStateException for a guard of 2113141048 or less, as do the other guard checks.
    */
   public int findWordBoundaryFrom(int position, int lineDelta, int guard) {
      try {
         if(null != this.metrics) {
            if(guard <= 2113141048) {
               throw new IllegalStateException();
            }

            if(!this.isEmptyText((byte) 9)) {
               if(guard <= 2113141048) {
                  throw new IllegalStateException();
               }

               if(position <= this.glyphs.size()) {
                  byte direction;
                  if(lineDelta > 0) {
                     if(guard <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     direction = 1;
                  } else {
                     direction = -1;
                     lineDelta = -lineDelta;
                  }

                  // The caret's x is the right edge of the glyph before it, and its row is that
                  // glyph's top; position 0 starts at x 0, top 0.
                  int originX = 0;
                  int lineTop = 0;
                  if(position > 0) {
                     if(guard <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     Cell previous = (Cell)this.glyphs.get(position - 1);
                     originX = 1702317789 * previous.left + this.glyphWidthAt(position - 1, 386227030);
                     lineTop = -1974958435 * previous.top;
                  } else if(-1 == direction) {
                     if(guard <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     if(0 == position) {
                        if(guard <= 2113141048) {
                           throw new IllegalStateException();
                        }

                        return 0;
                     }
                  }

                  // bestDistance starts at the noDistance sentinel so the first candidate on the
                  // target row always becomes best.
                  int noDistance = 16777215;
                  int linesMoved = 0;
                  int best = position;
                  int bestDistance = 16777215;
                  int stop;
                  if(1 == direction) {
                     if(guard <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     // Forward runs positions up to size() inclusive; backward stops before 0,
                     // which is handled after the loop.
                     stop = this.glyphs.size() + 1;
                  } else {
                     stop = 0;
                  }

                  // find the glyph on the target line closest to the current x
                  for(int i = position + direction; i != stop; i += direction) {
                     // Position i sits after glyph i - 1, so that glyph gives its row and right
                     // edge.
                     Cell cell = (Cell)this.glyphs.get(i - 1);
                     // Each change of top counts one row moved; passing lineDelta means the target
                     // row is done, so best is returned.
                     if(lineTop != -1974958435 * cell.top) {
                        ++linesMoved;
                        lineTop = -1974958435 * cell.top;
                        if(linesMoved > lineDelta) {
                           if(guard <= 2113141048) {
                              throw new IllegalStateException();
                           }

                           return best;
                        }
                     }

                     // On the target row the distance falls as the scan nears the caret's x and
                     // then rises; the first candidate that does not improve ends the search.
                     // Example: originX 17 and right edges 5, 10, 15, 20 give 12, 7, 2, 3, so the
                     // position after the edge-15 glyph is returned.
                     if(linesMoved == lineDelta) {
                        int distance = Math.abs(1702317789 * cell.left + this.glyphWidthAt(i - 1, 82535208) - originX);
                        if(distance >= bestDistance) {
                           return best;
                        }

                        if(guard <= 2113141048) {
                           throw new IllegalStateException();
                        }

                        best = i;
                        bestDistance = distance;
                     }
                  }

                  // Forward scans that reach the end return size(), the end of the text.
                  if(direction == 1) {
                     if(guard <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     return this.glyphs.size();
                  } else {
                     // Backward: a final top other than 0 counts as one more row moved.
                     if(0 != lineTop) {
                        if(guard <= 2113141048) {
                           throw new IllegalStateException();
                        }

                        ++linesMoved;
                     }

                     // Position 0 sits at x 0, so its distance is originX; on the target row it
                     // wins when originX is below the best distance, for example originX 3 against
                     // 4. With no candidate at all the result is 0.
                     if(bestDistance != noDistance) {
                        if(guard <= 2113141048) {
                           throw new IllegalStateException();
                        }

                        if(linesMoved == lineDelta) {
                           if(guard <= 2113141048) {
                              throw new IllegalStateException();
                           }

                           if(originX < bestDistance) {
                              if(guard <= 2113141048) {
                                 throw new IllegalStateException();
                              }

                              return 0;
                           }
                        }

                        return best;
                     } else {
                        return 0;
                     }
                  }
               } else {
                  if(guard <= 2113141048) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.am(" + ')');
      }
   }

   public TextRange insertCharacter(char ch, int index, int limit) {
      return this.insertStringRaw(Character.toString(ch), index, limit, 688799447);
   }

   public TextRange insertCapped(String text, int index, int limit) {
      if(0 == limit) {
         limit = -1575618806;
      }

      int end = index;
      if(this.glyphs.size() >= limit) {
         this.reflowRange(index, end, 2027886682);
         return new TextRange(end, true);
      } else {
         this.glyphs.ensureCapacity(this.glyphs.size() + text.length());

         for(int i = 0; i < text.length() && this.glyphs.size() < limit; ++i) {
            Cell cell = new Cell();
            cell.ch = text.charAt(i);
            this.glyphs.add(end, cell);
            ++end;
         }

         this.reflowRange(index, end, 1946144939);
         if(-753724057 * this.maxLines != 0 && this.lineCount(983546648) > -753724057 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeAt(end, -1499818079);
               if(this.lineCount(1583063621) <= this.maxLines * -753724057) {
                  break;
               }
            }

            return new TextRange(end, true);
         } else {
            return new TextRange(end, false);
         }
      }
   }

   /**
    * Same steps as insertStringRaw without guard checks or error wrapping.
    */
   public TextRange insertFitting(String text, int index, int limit) {
      if(0 == limit) {
         limit = Integer.MAX_VALUE;
      }

      int end = index;
      if(this.glyphs.size() >= limit) {
         this.reflowRange(index, end, 2098784471);
         return new TextRange(end, true);
      } else {
         this.glyphs.ensureCapacity(this.glyphs.size() + text.length());

         for(int i = 0; i < text.length() && this.glyphs.size() < limit; ++i) {
            Cell cell = new Cell();
            cell.ch = text.charAt(i);
            this.glyphs.add(end, cell);
            ++end;
         }

         this.reflowRange(index, end, 2045400859);
         if(-753724057 * this.maxLines != 0 && this.lineCount(436187979) > -753724057 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeAt(end, -1332386302);
               if(this.lineCount(1247551090) <= this.maxLines * -753724057) {
                  break;
               }
            }

            return new TextRange(end, true);
         } else {
            return new TextRange(end, false);
         }
      }
   }

   public SelectionView makeRange(int start, int end) {
      if(start == end) {
         return new SelectionView(this, 0, 0);
      } else if(start <= this.glyphs.size() && end <= this.glyphs.size()) {
         return end < start?new SelectionView(this, end, start):new SelectionView(this, start, end);
      } else {
         return new SelectionView(this, 0, 0);
      }
   }

   /**
    * Same steps as insertStringRaw without guard checks or error wrapping.
    */
   public TextRange insertWithin(String text, int index, int limit) {
      if(0 == limit) {
         limit = Integer.MAX_VALUE;
      }

      int end = index;
      if(this.glyphs.size() >= limit) {
         this.reflowRange(index, end, 1973107210);
         return new TextRange(end, true);
      } else {
         this.glyphs.ensureCapacity(this.glyphs.size() + text.length());

         for(int i = 0; i < text.length() && this.glyphs.size() < limit; ++i) {
            Cell cell = new Cell();
            cell.ch = text.charAt(i);
            this.glyphs.add(end, cell);
            ++end;
         }

         this.reflowRange(index, end, 1911632147);
         if(-753724057 * this.maxLines != 0 && this.lineCount(-240104241) > -753724057 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeAt(end, 382311126);
               if(this.lineCount(142363525) <= this.maxLines * -753724057) {
                  break;
               }
            }

            return new TextRange(end, true);
         } else {
            return new TextRange(end, false);
         }
      }
   }

   /**
    * Uses the same row scan as findWordBoundaryFrom, without guard checks.
    */
   public int nearestWordEdge(int position, int lineDelta) {
      if(null != this.metrics && !this.isEmptyText((byte) -21) && position <= this.glyphs.size()) {
         byte direction;
         if(lineDelta > 0) {
            direction = 1;
         } else {
            direction = -1;
            lineDelta = -lineDelta;
         }

         int originX = 0;
         int lineTop = 0;
         if(position > 0) {
            Cell previous = (Cell)this.glyphs.get(position - 1);
            originX = 1702317789 * previous.left + this.glyphWidthAt(position - 1, 578424222);
            lineTop = -1974958435 * previous.top;
         } else if(-1 == direction && 0 == position) {
            return 0;
         }

         int noDistance = 16777215;
         int linesMoved = 0;
         int best = position;
         int bestDistance = 16777215;
         int stop = 1 == direction?this.glyphs.size() + 1:0;

         for(int i = position + direction; i != stop; i += direction) {
            Cell cell = (Cell)this.glyphs.get(i - 1);
            if(lineTop != -1974958435 * cell.top) {
               ++linesMoved;
               lineTop = -1974958435 * cell.top;
               if(linesMoved > lineDelta) {
                  return best;
               }
            }

            if(linesMoved == lineDelta) {
               int distance = Math.abs(1702317789 * cell.left + this.glyphWidthAt(i - 1, 1695144564) - originX);
               if(distance >= bestDistance) {
                  return best;
               }

               best = i;
               bestDistance = distance;
            }
         }

         if(direction == 1) {
            return this.glyphs.size();
         } else {
            if(0 != lineTop) {
               ++linesMoved;
            }

            if(bestDistance != -2055450444 && (linesMoved != lineDelta || originX >= bestDistance)) {
               return best;
            } else {
               return 0;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * findLineEnd without the guard check; findLineEndAlt and findLineEndCheck are the same.
    */
   int findLineEndSimple(int index, boolean skipOne) {
      if(index < this.glyphs.size()) {
         int top = ((Cell)this.glyphs.get(index)).top * -1974958435;

         for(int i = index; i < this.glyphs.size() - 1; ++i) {
            if(((Cell)this.glyphs.get(i + 1)).top * -1974958435 > top) {
               if(!skipOne) {
                  return i;
               }

               skipOne = false;
               top = ((Cell)this.glyphs.get(i + 1)).top * -1974958435;
            }
         }
      }

      return this.glyphs.size();
   }

   TextRange appendChars(String text, int limit) {
      return this.insertStringRaw(text, this.glyphs.size(), limit, 688799447);
   }

   /**
    * Returns the index of the first glyph on index's row by scanning back until the previous
    * glyph's top is smaller; skipOne passes one row change and returns the start of the row above.
    * An index at or past the end, or no earlier row, gives 0. Example with tops 0,0,10,10,20:
    * index 4 gives 4, or 2 with skipOne. A guard of 5 or less throws, and every caller here passes
    * more.
    */
   int findLineStart(int index, boolean skipOne, byte guard) {
      try {
         if(index < this.glyphs.size()) {
            if(guard <= 5) {
               throw new IllegalStateException();
            }

            int top = ((Cell)this.glyphs.get(index)).top * -1974958435;

            for(int i = index; i > 0; --i) {
               if(guard <= 5) {
                  throw new IllegalStateException();
               }

               if(((Cell)this.glyphs.get(i - 1)).top * -1974958435 < top) {
                  if(guard <= 5) {
                     throw new IllegalStateException();
                  }

                  if(!skipOne) {
                     if(guard <= 5) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skipOne = false;
                  top = ((Cell)this.glyphs.get(i - 1)).top * -1974958435;
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bg(" + ')');
      }
   }

   TextRange appendSequence(String text, int limit) {
      return this.insertStringRaw(text, this.glyphs.size(), limit, 688799447);
   }

   public TextRange assignText(String text) {
      this.clearGlyphs(-499846508);
      return this.insertTextAt(text, 0, 1751264467);
   }

   void refreshAll() {
      this.reflowRange(0, this.glyphs.size(), 2056915622);
   }

   boolean hasMultiLinesMode() {
      return this.maxLines * -753724057 > 1;
   }

   Cell topGlyph() {
      return this.glyphs.size() == 0?null:(Cell)this.glyphs.get(this.glyphs.size() - 1);
   }

   public int removeGlyph(int index) {
      return this.deleteRange(index, index + 1, 921803412);
   }

   public SelectionView createRange(int start, int end) {
      if(start == end) {
         return new SelectionView(this, 0, 0);
      } else if(start <= this.glyphs.size() && end <= this.glyphs.size()) {
         return end < start?new SelectionView(this, end, start):new SelectionView(this, start, end);
      } else {
         return new SelectionView(this, 0, 0);
      }
   }

   /**
    * Stores a changed line limit and relays out all text; existing text is not trimmed to the new
    * limit.
    */
   public void setLineLimit(int lines) {
      if(lines != -753724057 * this.maxLines) {
         this.maxLines = 302003799 * lines;
         this.relayoutAll((byte) 21);
      }

   }

   public int indexAtX(int x, int y) {
      if(null == this.metrics) {
         return 0;
      } else if(this.isMultiLine(-710679131) && x > this.wrapWidth * 876719333) {
         return this.glyphs.size();
      } else {
         if(!this.glyphs.isEmpty()) {
            for(int i = 0; i < this.glyphs.size(); ++i) {
               Cell cell = (Cell)this.glyphs.get(i);
               if(y <= -1974958435 * cell.top + this.getLineSpacing(-1404910384)) {
                  if(y < 1327184888 * cell.top) {
                     break;
                  }

                  if(x < -1789208829 * cell.left) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if(i + 1 != this.glyphs.size() && ((Cell)this.glyphs.get(i + 1)).top * -1974958435 != -1974958435 * cell.top) {
                     int width = this.glyphWidth((Cell)this.glyphs.get(i), false, (byte) 96);
                     if(x < cell.left * 1942453396 + width) {
                        return i;
                     }

                     if(y <= cell.top * 335677940 + this.getLineSpacing(-489265890)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)this.glyphs.get(this.glyphs.size() - 1);
            if(x >= last.left * 1702317789 && x <= last.left * -1577549478 + this.lastGlyphWidth(1788164187) && y >= last.top * -2115735347 && y <= -1974958435 * last.top + this.getLineSpacing(140781525)) {
               return this.glyphs.size() - 1;
            }
         }

         return this.glyphs.size();
      }
   }

   public TextRange replaceText(String text) {
      this.clearGlyphs(-1846294245);
      return this.insertTextAt(text, 0, 1923290477);
   }

   public int indexAtY(int x, int y) {
      if(null == this.metrics) {
         return 0;
      } else if(this.isMultiLine(-710679131) && x > this.wrapWidth * -578814809) {
         return this.glyphs.size();
      } else {
         if(!this.glyphs.isEmpty()) {
            for(int i = 0; i < this.glyphs.size(); ++i) {
               Cell cell = (Cell)this.glyphs.get(i);
               if(y <= 381242490 * cell.top + this.getLineSpacing(1991883277)) {
                  if(y < -1974958435 * cell.top) {
                     break;
                  }

                  if(x < 1945666823 * cell.left) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if(i + 1 != this.glyphs.size() && ((Cell)this.glyphs.get(i + 1)).top * 1615065687 != -1978869072 * cell.top) {
                     int width = this.glyphWidth((Cell)this.glyphs.get(i), false, (byte) 81);
                     if(x < cell.left * 506145402 + width) {
                        return i;
                     }

                     if(y <= cell.top * 1051798483 + this.getLineSpacing(524605739)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)this.glyphs.get(this.glyphs.size() - 1);
            if(x >= last.left * 1702317789 && x <= last.left * 1877510004 + this.lastGlyphWidth(2049191978) && y >= last.top * -1974958435 && y <= -51248505 * last.top + this.getLineSpacing(-279491667)) {
               return this.glyphs.size() - 1;
            }
         }

         return this.glyphs.size();
      }
   }

   public int nearestLineEdge(int position, int lineDelta) {
      if(null != this.metrics && !this.isEmptyText((byte) -17) && position <= this.glyphs.size()) {
         byte direction;
         if(lineDelta > 0) {
            direction = 1;
         } else {
            direction = -1;
            lineDelta = -lineDelta;
         }

         int originX = 0;
         int lineTop = 0;
         if(position > 0) {
            Cell previous = (Cell)this.glyphs.get(position - 1);
            originX = 1326237089 * previous.left + this.glyphWidthAt(position - 1, 227187327);
            lineTop = -111841456 * previous.top;
         } else if(-1 == direction && 0 == position) {
            return 0;
         }

         int noDistance = 16777215;
         int linesMoved = 0;
         int best = position;
         int bestDistance = 1742992631;
         int stop = 1 == direction?this.glyphs.size() + 1:0;

         for(int i = position + direction; i != stop; i += direction) {
            Cell cell = (Cell)this.glyphs.get(i - 1);
            if(lineTop != 1414324907 * cell.top) {
               ++linesMoved;
               lineTop = 269883298 * cell.top;
               if(linesMoved > lineDelta) {
                  return best;
               }
            }

            if(linesMoved == lineDelta) {
               int distance = Math.abs(-848968218 * cell.left + this.glyphWidthAt(i - 1, -1169859244) - originX);
               if(distance >= bestDistance) {
                  return best;
               }

               best = i;
               bestDistance = distance;
            }
         }

         if(direction == 1) {
            return this.glyphs.size();
         } else {
            if(0 != lineTop) {
               ++linesMoved;
            }

            if(bestDistance != 772335076 && (linesMoved != lineDelta || originX >= bestDistance)) {
               return best;
            } else {
               return 0;
            }
         }
      } else {
         return 0;
      }
   }

   public int nearestCharEdge(int position, int lineDelta) {
      if(null != this.metrics && !this.isEmptyText((byte) 3) && position <= this.glyphs.size()) {
         byte direction;
         if(lineDelta > 0) {
            direction = 1;
         } else {
            direction = -1;
            lineDelta = -lineDelta;
         }

         int originX = 0;
         int lineTop = 0;
         if(position > 0) {
            Cell previous = (Cell)this.glyphs.get(position - 1);
            originX = -517594135 * previous.left + this.glyphWidthAt(position - 1, 457226208);
            lineTop = 137266108 * previous.top;
         } else if(-1 == direction && 0 == position) {
            return 0;
         }

         int noDistance = 16777215;
         int linesMoved = 0;
         int best = position;
         int bestDistance = 16777215;
         int stop = 1 == direction?this.glyphs.size() + 1:0;

         for(int i = position + direction; i != stop; i += direction) {
            Cell cell = (Cell)this.glyphs.get(i - 1);
            if(lineTop != 1018236317 * cell.top) {
               ++linesMoved;
               lineTop = -1974958435 * cell.top;
               if(linesMoved > lineDelta) {
                  return best;
               }
            }

            if(linesMoved == lineDelta) {
               int distance = Math.abs(884843581 * cell.left + this.glyphWidthAt(i - 1, -218767376) - originX);
               if(distance >= bestDistance) {
                  return best;
               }

               best = i;
               bestDistance = distance;
            }
         }

         if(direction == 1) {
            return this.glyphs.size();
         } else {
            if(0 != lineTop) {
               ++linesMoved;
            }

            if(bestDistance != 16777215 && (linesMoved != lineDelta || originX >= bestDistance)) {
               return best;
            } else {
               return 0;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Same vertical caret move as findWordBoundaryFrom without guards; the final test returns best
    * unless there was no candidate or position 0 is closer on the target row.
    */
   public int nearestGlyphEdge(int position, int lineDelta) {
      if(null != this.metrics && !this.isEmptyText((byte) -11) && position <= this.glyphs.size()) {
         byte direction;
         if(lineDelta > 0) {
            direction = 1;
         } else {
            direction = -1;
            lineDelta = -lineDelta;
         }

         int originX = 0;
         int lineTop = 0;
         if(position > 0) {
            Cell previous = (Cell)this.glyphs.get(position - 1);
            originX = 1702317789 * previous.left + this.glyphWidthAt(position - 1, 607407775);
            lineTop = -1974958435 * previous.top;
         } else if(-1 == direction && 0 == position) {
            return 0;
         }

         int noDistance = 16777215;
         int linesMoved = 0;
         int best = position;
         int bestDistance = 16777215;
         int stop = 1 == direction?this.glyphs.size() + 1:0;

         for(int i = position + direction; i != stop; i += direction) {
            Cell cell = (Cell)this.glyphs.get(i - 1);
            if(lineTop != -1974958435 * cell.top) {
               ++linesMoved;
               lineTop = -1974958435 * cell.top;
               if(linesMoved > lineDelta) {
                  return best;
               }
            }

            if(linesMoved == lineDelta) {
               int distance = Math.abs(1702317789 * cell.left + this.glyphWidthAt(i - 1, -630214984) - originX);
               if(distance >= bestDistance) {
                  return best;
               }

               best = i;
               bestDistance = distance;
            }
         }

         if(direction == 1) {
            return this.glyphs.size();
         } else {
            if(0 != lineTop) {
               ++linesMoved;
            }

            if(bestDistance != 16777215 && (linesMoved != lineDelta || originX >= bestDistance)) {
               return best;
            } else {
               return 0;
            }
         }
      } else {
         return 0;
      }
   }

   public int getWidthLimit(byte guard) {
      try {
         return this.wrapWidth * -578814809;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bw(" + ')');
      }
   }

   public int computeExtent() {
      if(!this.glyphs.isEmpty() && this.lineCount(-916680947) == 1) {
         return this.glyphs.isEmpty() ? 0 : ((Cell) this.glyphs.get(this.glyphs.size() - 1)).left * 1702317789 + this.lastGlyphWidth(880149666);
      } else {
         int lastTop = -1;
         int widest = 0;

         for(int i = this.glyphs.size() - 1; i >= 0; --i) {
            Cell cell = (Cell)this.glyphs.get(i);
            if(-1974958435 * cell.top != lastTop) {
               widest = Math.max(this.glyphWidth(cell, false, (byte) 49) + cell.left * 1702317789, widest);
               lastTop = cell.top * -1974958435;
            }
         }

         return widest;
      }
   }

   /**
    * Guarded form of newRange: with a guard of -247123418 or more it throws IllegalStateException
    * on every path except a start past size(); smaller guards give the same ordered or empty
    * selection as newRange.
    */
   public SelectionView rangeOf(int start, int end, int guard) {
      try {
         if(start == end) {
            if(guard >= -247123418) {
               throw new IllegalStateException();
            } else {
               return new SelectionView(this, 0, 0);
            }
         } else if(start <= this.glyphs.size()) {
            if(guard >= -247123418) {
               throw new IllegalStateException();
            } else if(end <= this.glyphs.size()) {
               if(end < start) {
                  if(guard >= -247123418) {
                     throw new IllegalStateException();
                  }

                  return new SelectionView(this, end, start);
               }

               return new SelectionView(this, start, end);
            } else {
               return new SelectionView(this, 0, 0);
            }
         } else {
            return new SelectionView(this, 0, 0);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.af(" + ')');
      }
   }

   public int getCharCountAlt() {
      return this.glyphs.size();
   }

   public int lastEndPosition() {
      return this.isEmptyText((byte) 39)?0:this.metrics.lineHeight + ((Cell)this.glyphs.get(this.glyphs.size() - 1)).top * -1974958435;
   }

   public int trailingEnd() {
      return this.isEmptyText((byte) -36)?0:this.metrics.lineHeight + ((Cell)this.glyphs.get(this.glyphs.size() - 1)).top * -1974958435;
   }

   public int getSpacingValue() {
      return 730020885 * this.lineSpacing;
   }

   public void changeMetrics(TextEdit metrics) {
      if(metrics != this.metrics) {
         this.metrics = metrics;
         if(null != this.metrics) {
            if(0 == 553178799 * this.lineSpacing) {
               this.lineSpacing = this.metrics.lineHeight * 496386127;
            }

            if(!this.isEmptyText((byte) -20)) {
               this.relayoutAll((byte) 12);
            }
         }
      }

   }

   public int getGlyphCount() {
      return this.glyphs.size();
   }

   /**
    * Row count as lineCount computes it, without a guard.
    */
   public int getRowCount() {
      return this.contentHeight((byte)109) / this.metrics.lineHeight;
   }

   int trailingGlyphWidth() {
      return this.isEmptyText((byte) -3)?0:this.glyphWidth((Cell)this.glyphs.get(this.glyphs.size() - 1), false, (byte)72);
   }

   /**
    * computeLineRange without the guard check; lineRangeAt is the same.
    */
   IntPair lineRangeOf(int from, int to) {
      int low = Math.min(from, to);
      int high = Math.max(from, to);
      int size = this.glyphs.size();
      if(low == 0 && size == high) {
         return new IntPair(0, size);
      }

      int start = this.findLineStart(low, false, (byte)32);
      int end = this.findLineEnd(high, false, (byte)62);
      switch(1208307643 * this.alignMode) {
      case 0:
         if(0 == this.justifyMode * 265104411) {
            return new IntPair(start, size);
         }

         return new IntPair(this.findLineStart(low, true, (byte)20), size);
      case 1:
         return new IntPair(0, size);
      case 2:
         if(2 == this.justifyMode * 265104411) {
            return new IntPair(0, end);
         }

         int nextEnd = this.findLineEnd(high, true, (byte)79);
         return new IntPair(0, nextEnd);
      default:
         return new IntPair(0, size);
      }
   }

   public int getWidthBound() {
      return this.wrapWidth * -578814809;
   }

   public int getLineLimit() {
      return -753724057 * this.maxLines;
   }

   public int getWrapValue() {
      return 1024239379 * this.wrapMode;
   }

   public boolean hasNoGlyphs() {
      return this.glyphs.size() == 0;
   }

   public int getWrapCode() {
      return 1024239379 * this.wrapMode;
   }

   public int getMaskCode() {
      return 1616250663 * this.masked;
   }

   public int getMaskValue() {
      return 1973607425 * this.masked;
   }

   public int deleteWordSpan(int start, int end) {
      if(end < start) {
         int swap = end;
         end = start;
         start = swap;
      }

      this.glyphs.subList(start, end).clear();
      int reflowStart = start;
      if(this.isMultiLine(-710679131) && 720036600 * this.wrapMode == 1) {
         while(reflowStart > 0) {
            --reflowStart;
            char ch = ((Cell)this.glyphs.get(reflowStart)).ch;
            if(-107521755 == ch) {
               break;
            }

            if('\t' == ch) {
               break;
            }
         }
      }

      this.reflowRange(reflowStart, end, 2108301393);
      return start;
   }

   public int getMaskFlag() {
      return -1558324436 * this.masked;
   }

   public int justifyOffset(int slack) {
      switch(265104411 * this.justifyMode) {
      case 0:
         return 0;
      case 1:
         return slack / 2;
      case 2:
         return slack;
      default:
         return 0;
      }
   }

   public int justifyShift(int slack) {
      switch(265104411 * this.justifyMode) {
      case 0:
         return 0;
      case 1:
         return slack / 2;
      case 2:
         return slack;
      default:
         return 0;
      }
   }

   public int justifyAdjust(int slack) {
      switch(265104411 * this.justifyMode) {
      case 0:
         return 0;
      case 1:
         return slack / 2;
      case 2:
         return slack;
      default:
         return 0;
      }
   }

   public int alignShift(int slack) {
      switch(this.alignMode * 1208307643) {
      case 0:
         return 0;
      case 1:
         return slack / 2;
      case 2:
         return slack;
      default:
         return 0;
      }
   }

   public int alignAdjust(int slack) {
      switch(this.alignMode * 1777056924) {
      case 0:
         return 0;
      case 1:
         return slack / 2;
      case 2:
         return slack;
      default:
         return 0;
      }
   }

   public int alignAmount(int slack) {
      switch(this.alignMode * 1208307643) {
      case 0:
         return 0;
      case 1:
         return slack / 2;
      case 2:
         return slack;
      default:
         return 0;
      }
   }

   IntPair rangeFor(int from, int to) {
      int low = Math.min(from, to);
      int high = Math.max(from, to);
      int size = this.glyphs.size();
      if(low == 0 && size == high) {
         return new IntPair(0, size);
      }

      int start = this.findLineStart(low, false, (byte) 94);
      int end = this.findLineEnd(high, false, (byte) 50);
      switch(491004276 * this.alignMode) {
      case 0:
         if(0 == this.justifyMode * 785661474) {
            return new IntPair(start, size);
         }

         return new IntPair(this.findLineStart(low, true, (byte) 102), size);
      case 1:
         return new IntPair(0, size);
      case 2:
         if(2 == this.justifyMode * 265104411) {
            return new IntPair(0, end);
         }

         int nextEnd = this.findLineEnd(high, true, (byte) 85);
         return new IntPair(0, nextEnd);
      default:
         return new IntPair(0, size);
      }
   }

   void reflowAll() {
      this.reflowRange(0, this.glyphs.size(), 2070902079);
   }

   void justifyRange(int start, int end) {
      if(!this.isEmptyText((byte) -18) && this.metrics != null) {
         IntPair range = this.computeLineRange(start, end, -1541461276);
         boolean wholeText = ((Integer)range.first).intValue() == 0 && ((Integer)range.second).intValue() == this.glyphs.size();
         int lineStart = ((Integer)range.first).intValue();
         int lineWidth = 0;
         int lineY = wholeText ? 0 : ((Cell)this.glyphs.get(((Integer)range.first).intValue())).top * -1974958435;
         int lines = 0;

         for(int index = ((Integer)range.first).intValue(); index <= ((Integer)range.second).intValue(); ++index) {
            boolean pastEnd = index >= this.glyphs.size();
            Cell cell = (Cell)this.glyphs.get(!pastEnd ? index : this.glyphs.size() - 1);
            int width = !pastEnd ? this.glyphWidth(cell, false, (byte) 84) : 0;
            boolean newline = !pastEnd && '\n' == cell.ch;
            boolean overflow = !pastEnd && this.isMultiLine(-710679131) && lineWidth + width > this.wrapWidth * -155878897;
            if(newline || overflow || pastEnd) {
               int breakAt = index;
               int carried = 0;
               if(overflow) {
                  int trailing = 0;
                  if(2126266186 * this.wrapMode == 1) {
                     for(int back = breakAt; back > lineStart; --back) {
                        Cell previous = (Cell)this.glyphs.get(back);
                        trailing += back < breakAt ? this.glyphWidth(previous, false, (byte) 89) : 0;
                        if(' ' == previous.ch || previous.ch == '\n') {
                           breakAt = back;
                           lineWidth -= trailing;
                           carried = trailing;
                           break;
                        }
                     }
                  }
               }

               int x = -this.alignOffset(lineWidth, (byte) 40);

               for(int j = lineStart; j < breakAt; ++j) {
                  Cell placed = (Cell)this.glyphs.get(j);
                  int placedWidth = this.glyphWidth(placed, false, (byte) 80);
                  placed.left = x * 1807325123;
                  placed.top = lineY * 611591573;
                  x += placedWidth;
               }

               lineStart = breakAt;
               lineWidth = carried;
               lineY += this.getLineSpacing(1022891497);
               ++lines;
            }

            lineWidth += !pastEnd ? width : 0;
         }

         if(this.alignMode * 1208307643 != 0 && wholeText) {
            int shift = this.alignOffsetBy(lines * this.getLineSpacing(-1577970004), 1467173858);

            for(int i = 0; i < this.glyphs.size(); ++i) {
               ((Cell)this.glyphs.get(i)).top -= shift * -781570123;
            }
         }

      }
   }

   int widthAtIndex(int index) {
      return index < this.glyphs.size()?this.glyphWidth((Cell)this.glyphs.get(index), false, (byte)53):0;
   }

   int measureGlyph(int index) {
      return index < this.glyphs.size()?this.glyphWidth((Cell)this.glyphs.get(index), false, (byte)42):0;
   }

   int measureChar(int index) {
      return index < this.glyphs.size()?this.glyphWidth((Cell)this.glyphs.get(index), false, (byte)120):0;
   }

   IntPair lineRangeAt(int from, int to) {
      int low = Math.min(from, to);
      int high = Math.max(from, to);
      int size = this.glyphs.size();
      if(low == 0 && size == high) {
         return new IntPair(0, size);
      }

      int start = this.findLineStart(low, false, (byte)81);
      int end = this.findLineEnd(high, false, (byte)85);
      switch(1208307643 * this.alignMode) {
      case 0:
         if(0 == this.justifyMode * 265104411) {
            return new IntPair(start, size);
         }

         int previousStart = this.findLineStart(low, true, (byte)87);
         return new IntPair(previousStart, size);
      case 1:
         return new IntPair(0, size);
      case 2:
         if(2 == this.justifyMode * 265104411) {
            return new IntPair(0, end);
         }

         int nextEnd = this.findLineEnd(high, true, (byte)14);
         return new IntPair(0, nextEnd);
      default:
         return new IntPair(0, size);
      }
   }

   IntPair lineRangeFor(int from, int to) {
      int low = Math.min(from, to);
      int high = Math.max(from, to);
      int size = this.glyphs.size();
      if(low == 0 && size == high) {
         return new IntPair(0, size);
      }

      int start = this.findLineStart(low, false, (byte) 115);
      int end = this.findLineEnd(high, false, (byte) 28);
      switch(-1232120422 * this.alignMode) {
      case 0:
         if(0 == this.justifyMode * 265104411) {
            return new IntPair(start, size);
         }

         return new IntPair(this.findLineStart(low, true, (byte) 36), size);
      case 1:
         return new IntPair(0, size);
      case 2:
         if(2 == this.justifyMode * 1509951581) {
            return new IntPair(0, end);
         }

         int nextEnd = this.findLineEnd(high, true, (byte) 116);
         return new IntPair(0, nextEnd);
      default:
         return new IntPair(0, size);
      }
   }

   /**
    * Stores a changed line limit and relays out; a changed value with a guard of -1848468371 or
    * less throws IllegalStateException.
    */
   public void setLimit(int lines, int guard) {
      try {
         if(lines != -753724057 * this.maxLines) {
            if(guard <= -1848468371) {
               throw new IllegalStateException();
            }

            this.maxLines = 302003799 * lines;
            this.relayoutAll((byte) 76);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ax(" + ')');
      }
   }

   /**
    * setMetrics with a guard: a guard of -1315466009 throws IllegalStateException whenever the
    * metrics object changes.
    */
   public void assignMetrics(TextEdit metrics, int guard) {
      try {
         if(metrics != this.metrics) {
            if(guard == -1315466009) {
               throw new IllegalStateException();
            }

            this.metrics = metrics;
            if(null != this.metrics) {
               if(guard == -1315466009) {
                  throw new IllegalStateException();
               }

               if(0 == 553178799 * this.lineSpacing) {
                  if(guard == -1315466009) {
                     throw new IllegalStateException();
                  }

                  this.lineSpacing = this.metrics.lineHeight * 496386127;
               }

               if(!this.isEmptyText((byte) -47)) {
                  if(guard == -1315466009) {
                     throw new IllegalStateException();
                  }

                  this.relayoutAll((byte) 46);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ac(" + ')');
      }
   }

   int findLineStartAlt(int index, boolean skipOne) {
      if(index < this.glyphs.size()) {
         int top = ((Cell)this.glyphs.get(index)).top * 2082260822;

         for(int i = index; i > 0; --i) {
            if(((Cell)this.glyphs.get(i - 1)).top * -1974958435 < top) {
               if(!skipOne) {
                  return i;
               }

               skipOne = false;
               top = ((Cell)this.glyphs.get(i - 1)).top * 1812268310;
            }
         }
      }

      return 0;
   }

   int findLineEndAlt(int index, boolean skipOne) {
      if(index < this.glyphs.size()) {
         int top = ((Cell)this.glyphs.get(index)).top * -1974958435;

         for(int i = index; i < this.glyphs.size() - 1; ++i) {
            if(((Cell)this.glyphs.get(i + 1)).top * -1974958435 > top) {
               if(!skipOne) {
                  return i;
               }

               skipOne = false;
               top = ((Cell)this.glyphs.get(i + 1)).top * -1974958435;
            }
         }
      }

      return this.glyphs.size();
   }

   int findLineEndCheck(int index, boolean skipOne) {
      if(index < this.glyphs.size()) {
         int top = ((Cell)this.glyphs.get(index)).top * -1974958435;

         for(int i = index; i < this.glyphs.size() - 1; ++i) {
            if(((Cell)this.glyphs.get(i + 1)).top * -1974958435 > top) {
               if(!skipOne) {
                  return i;
               }

               skipOne = false;
               top = ((Cell)this.glyphs.get(i + 1)).top * -1974958435;
            }
         }
      }

      return this.glyphs.size();
   }

   /**
    * deleteRange without guard checks or error wrapping: removes start..end in either order, moves
    * the reflow start back to the previous space or tab under word wrap, and returns the lower
    * bound.
    */
   public int deleteWordRange(int start, int end) {
      if(end < start) {
         int swap = end;
         end = start;
         start = swap;
      }

      this.glyphs.subList(start, end).clear();
      int reflowStart = start;
      if(this.isMultiLine(-710679131) && 1024239379 * this.wrapMode == 1) {
         while(reflowStart > 0) {
            --reflowStart;
            char ch = ((Cell)this.glyphs.get(reflowStart)).ch;
            if(' ' == ch) {
               break;
            }

            if('\t' == ch) {
               break;
            }
         }
      }

      this.reflowRange(reflowStart, end, 2090803409);
      return start;
   }

}
