/*
 * Keeps a caret, a selection and a scroll position over a TextDocument, and turns cursor moves,
 * mouse clicks and drags, typing and clipboard actions into edits of that document. Most editing
 * paths follow the same order: change the document, re-apply the caret through setCaretSelection,
 * let adjustViewport cut text beyond maxWidth or the row limit, then fire changeListener through
 * notifyChange. setCaretSelection clamps both ends to the document length, restarts the blink
 * counter, scrolls the caret into view through ensureCaretInView and setScroll, and fires
 * caretListener when an end moved. The dirty flag gates this work: until an applyEdit-family
 * method copies metrics into both documents, scroll and selection values are stored as given and
 * adjustViewport does nothing. A RuntimeException escaping a method's outer try block is rethrown
 * through ErrorWrapper.wrap with a short per-method label.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

// Most int fields are stored multiplied by a constant and decoded by multiplying with another one.
public class TextEditor {

   /**
    * View width, stored in multiplied form like the other int fields; it lowers setScroll's
    * horizontal bound, sets ensureCaretInView's right edge and feeds getCaretPoint, and only the
    * setViewSize methods write it.
    */
   int viewCols;
   /**
    * Vertical scroll offset; setScroll keeps it between 0 and contentHeight minus viewRows plus 1
    * while dirty, and the mouse handlers add it to the pointer's y before mapping it to a text
    * index.
    */
   int scrollTop;
   static final int LINE_GAP = 3;
   public static final int MODE_NONE = 0;
   static final int FLAG_OFF = 0;
   static final int FLAG_ON = 1;
   /**
    * Second document that receives the same edit metrics and wrap width as document, but whose
    * text is set only through appendToShadow; no caret, scroll or limit logic here reads it.
    */
   TextDocument shadowDoc;
   static final int BLINK_PERIOD = 30;
   static final int SCROLL_MARGIN = 3;
   static final int TAB_WIDTH = 4;
   /**
    * Only stored and read back through the pending-edit setters and getters; no other method here
    * uses it.
    */
   int pendingEdits;
   /**
    * Starts false and is set true only by applyEdit, applyEditAlt, applyEditAlt2 and insertEdit
    * after they assign metrics; while it is false, setScroll, setCaretSelection and
    * setCaretPosition store values unclamped, adjustViewport does nothing, and clicks map to index
    * 0.
    */
   boolean dirty;
   /**
    * The selecting flag may only be true while this is true; setEditable, refreshSelection and
    * toggleSelecting all recompute selecting against it.
    */
   boolean editable;
   /**
    * Blink counter advanced by the advanceBlink methods and reset to 0 whenever the caret moves,
    * so the caret shows during the first half of each cycle right after a move.
    */
   int blinkTick;
   static final int HALF_PERIOD = 30;
   /**
    * Repeat-click window: each plain click in handleClick resets it, the advanceBlink methods
    * count it down while positive, and a second plain click at the same index counts as a repeat
    * only while it is still positive.
    */
   int dragCountdown;
   /**
    * Chosen by the handleClick methods and read by handleMouseDrag to pick character, word or line
    * extension of the selection during a drag.
    */
   int dragMode;
   /**
    * Selects the character filter in acceptsChar; the constructor leaves it 0, which falls to
    * acceptsChar's default and accepts every character.
    */
   int wordMode;
   /**
    * The caret position, passed to the document as a character index for inserts, deletes and word
    * or line lookups.
    */
   int caretLine;
   /**
    * The fixed end of the selection; when it equals caretLine there is no selection, and
    * hasSelection tests exactly that.
    */
   int anchorLine;
   /**
    * Index of the last plain click, or the word end after a shift click; handleClick compares it
    * to detect repeat clicks and uses it as the fixed end for ctrl clicks, and handleMouseDrag
    * uses it for word and line drags.
    */
   int savedColumn;
   /**
    * Gates mouse drags in handleMouseDrag and caret visibility in isCaretVisible; it can only be
    * true while editable is true.
    */
   boolean selecting;
   /**
    * Passed alongside the caret to insertCharSafe and insertStringRaw; no other method here reads
    * it.
    */
   int marginColumn;
   /**
    * Upper limit on the document's getLength value; adjustViewport deletes everything at or beyond
    * it.
    */
   int maxWidth;
   static final int STATE_IDLE = 0;
   /**
    * View height, used by setScroll's vertical bound, the page-step size in getViewportPages and
    * the bottom-edge moves.
    */
   int viewRows;
   /**
    * Horizontal scroll offset, clamped by setScroll and added to the pointer's x in the mouse
    * handlers.
    */
   int scrollLeft;
   /**
    * The edited text; every caret, selection and limit operation here works on this document.
    */
   TextDocument document;
   /**
    * Single listener told through onSelect after text-changing operations; notifyChange skips it
    * when null.
    */
   ChangeListener changeListener;
   /**
    * Single listener told through onSelect when setCaretSelection or setCaretPosition changes
    * either selection end while dirty.
    */
   ChangeListener caretListener;
   public static final int MAX_CHARS = 65536;

   /**
    * Moves to the start of the word that contains the character after the caret, via
    * wordBounds(caret + 1). Example: in "ab cd" with the caret at 2, wordBounds(3) stops at the
    * space at index 2, so the word starts at 3 and the caret lands there. Nothing happens once the
    * caret has reached the document's getLength value.
    */
   public void moveDown(boolean extend) {
      if(this.caretLine * -455222829 < this.document.getLength(1720905801)) {
         this.moveCaretTo(((Integer)this.wordBounds(-455222829 * this.caretLine + 1, (byte)16).first).intValue(), extend, -1767877734);
      }

   }

   /**
    * Stores the editable flag first, so it changes even on the early return below; selecting then
    * survives only when editing stays on and it was already set. Turning editing off therefore
    * clears selecting, but unlike refreshSelection it leaves the selection ends where they are.
    */
   public void setEditable(boolean editable, int guard) {
      try {
         this.editable = editable;
         boolean keep;
         if(editable) {
            // With this guard the method returns before selecting is recomputed, leaving it as it
            // was.
            if(guard == 1607448911) {
               return;
            }

            if(this.selecting) {
               if(guard == 1607448911) {
                  throw new IllegalStateException();
               }

               keep = true;
            } else {
               keep = false;
            }
         } else {
            keep = false;
         }

         this.selecting = keep;
      } catch (RuntimeException e) {
         // Every RuntimeException, including the IllegalStateException raised for a rejected
         // guard, leaves through ErrorWrapper.wrap tagged with this method's label; each outer try
         // below follows the same pattern.
         throw ErrorWrapper.wrap(e, "nn.az(" + ')');
      }
   }

   /**
    * Recomputes selecting as enable && editable and reports whether it flipped. When selecting
    * ends up false the anchor is moved onto the caret, collapsing any selection while the caret
    * stays put. Guard 16 is the only value that passes every check; any other value throws on the
    * first checked branch.
    */
   public boolean refreshSelection(boolean enable, byte guard) {
      try {
         boolean allowed;
         if(enable) {
            if(guard != 16) {
               throw new IllegalStateException();
            }

            if(this.editable) {
               allowed = true;
            } else {
               allowed = false;
            }
         } else {
            allowed = false;
         }

         boolean newSelecting = allowed;
         boolean differs;
         if(this.selecting != newSelecting) {
            if(guard != 16) {
               throw new IllegalStateException();
            }

            differs = true;
         } else {
            differs = false;
         }

         boolean changed = differs;
         this.selecting = newSelecting;
         if(!this.selecting) {
            if(guard != 16) {
               throw new IllegalStateException();
            }

            // Collapsing goes through setCaretSelection, so while dirty it also fires
            // caretListener when the anchor actually moved.
            this.setCaretSelection(this.caretLine * -455222829, -455222829 * this.caretLine, (short)-14268);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ah(" + ')');
      }
   }

   /**
    * Scrolls down by one getLineSpacing step, capped at contentHeight minus viewRows (and that cap
    * floored at 0). Example: contentHeight 500, viewRows 200, spacing 16 and scrollTop 290 give
    * min(300, 306) = 300. The value is written directly, so setScroll's dirty check and its extra
    * row of slack are not applied.
    */
   public void clampScrollY() {
      this.scrollTop = Math.min(Math.max(0, this.document.contentHeight((byte)65) - -682041293 * this.viewRows), this.document.getLineSpacing(-833762259) + 2005463583 * this.scrollTop) * -24245793;
   }

   /**
    * Replaces the whole document text when the argument differs from the current text. The
    * comparison uses the unfiltered argument, so text that differs only in characters acceptsChar
    * rejects still counts as a change: if the current text is "12" and the filter rejects 'a', the
    * argument "1a2" stores "12" again and returns true.
    */
   public boolean insertText(String text, int guard) {
      try {
         if(!this.document.getText(1887284918).equals(text)) {
            String filtered = this.filterText(text, 2112494512);
            this.document.setText(filtered, -1801082095);
            // Re-applying the current anchor and caret lets setCaretSelection clamp them to the
            // new length while dirty; re-applying the scroll does the same for setScroll's bounds,
            // and adjustViewport then trims text beyond the width and row limits.
            this.setCaretSelection(this.anchorLine * 1797435683, -455222829 * this.caretLine, (short)-14411);
            this.setScroll(this.scrollLeft * -170108995, this.scrollTop * 2005463583, (byte)61);
            this.adjustViewport(-2141699507);
            this.notifyChange(47537739);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ao(" + ')');
      }
   }

   /**
    * Writes the value through document.setLineSpacing; scroll and caret are not re-clamped
    * afterwards.
    */
   public void setDocOffset(int line) {
      this.document.setLineSpacing(line, 2109597252);
   }

   /**
    * Builds a selection from two (first, second) ranges, such as word or line bounds. When the
    * second range's second value is below the first range's second value, the anchor is the first
    * range's first value and the caret the second range's second value; otherwise the anchor is
    * the first range's second value and the caret the second range's first value.
    */
   void selectRange(IntPair anchor, IntPair caret, byte guard) {
      try {
         if(((Integer)caret.second).intValue() < ((Integer)anchor.second).intValue()) {
            this.setCaretSelection(((Integer)anchor.first).intValue(), ((Integer)caret.second).intValue(), (short)-22542);
         } else {
            this.setCaretSelection(((Integer)anchor.second).intValue(), ((Integer)caret.first).intValue(), (short)-28270);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cd(" + ')');
      }
   }

   /**
    * Stores new view dimensions and reports true if either differed or if the re-clamped scroll
    * moved. setScroll runs after the size is stored because its bounds subtract viewCols and
    * viewRows, so a larger view can pull the scroll back toward 0. A guard of 16 or more throws
    * when cols is unchanged.
    */
   public boolean setViewSize(int cols, int rows, byte guard) {
      try {
         boolean differs;
         if(-2091447531 * this.viewCols == cols) {
            if(guard >= 16) {
               throw new IllegalStateException();
            }

            if(rows == this.viewRows * -682041293) {
               differs = false;
            } else {
               if(guard >= 16) {
                  throw new IllegalStateException();
               }

               differs = true;
            }
         } else {
            differs = true;
         }

         boolean changed = differs;
         this.viewCols = 1151331389 * cols;
         this.viewRows = 1133320955 * rows;
         // The non-short-circuit | makes setScroll run even when the size already changed.
         return changed | this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)99);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ae(" + ')');
      }
   }

   /**
    * Enforces the same limits as adjustViewport without guard checks: text past maxWidth is cut,
    * then text past the getRowCount line limit, and if either cut happened the anchor and caret
    * are clamped to the new length and re-applied. While dirty is false it returns false and
    * changes nothing.
    */
   boolean adjustScrollToCaret() {
      if(!this.isDirtyFlag(-946540333)) {
         return false;
      } else {
         boolean changed = false;
         if(this.document.getLength(-21386455) > 181061069 * this.maxWidth) {
            this.document.deleteRange(this.maxWidth * 181061069, this.document.getLength(-1530317200), 1610434617);
            changed = true;
         }

         int rows = this.getRowCount(1772037167);
         if(this.document.lineCount(1557043205) > rows) {
            // The cut starts one position before the offset findWordBoundaryFrom reports for start
            // 0 and count rows, and runs to the end of the text.
            int caretOffset = this.document.findWordBoundaryFrom(0, rows, 2121414075) - 1;
            this.document.deleteRange(caretOffset, this.document.getLength(-760860217), -97884538);
            changed = true;
         }

         if(changed) {
            int caretPos = -455222829 * this.caretLine;
            int anchorOffset = 1797435683 * this.anchorLine;
            int lineCount = this.document.getLength(1204581919);
            if(this.caretLine * -455222829 > lineCount) {
               caretPos = lineCount;
            }

            if(1797435683 * this.anchorLine > lineCount) {
               anchorOffset = lineCount;
            }

            this.setCaretSelection(anchorOffset, caretPos, (short)-5885);
         }

         return changed;
      }
   }

   /**
    * Sets the document's wrap state, then lets adjustViewport trim text against the limits; the
    * return value and the notification reflect only that trimming, not the wrap change.
    */
   public boolean scrollBy(int col, int guard) {
      try {
         this.document.setWrapState(col, 649876821);
         if(this.adjustViewport(-2145024198)) {
            this.notifyChange(2767041);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.at(" + ')');
      }
   }

   /**
    * Moves the caret, or with extend stretches the selection, to the document's getLength value,
    * the largest position setCaretSelection accepts while dirty.
    */
   public void moveToDocEnd(boolean extend, byte guard) {
      try {
         this.moveCaretTo(this.document.getLength(-703071135), extend, -1767877734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bb(" + ')');
      }
   }

   /**
    * Central scroll setter. While dirty is false the values are stored unclamped and false is
    * returned. Otherwise left is limited to 0..getMaxLineWidth - viewCols + 2 and top to
    * 0..contentHeight - viewRows + 1, and true is returned only if a stored value changed.
    * Example: line width 100, viewCols 40 and left 70 give maxLeft 62, so scrollLeft becomes 62.
    * Every call in this class passes a guard above 8, the bound at or below which it throws.
    */
   public boolean setScroll(int left, int top, byte guard) {
      try {
         if(!this.isDirtyFlag(-946540333)) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            this.scrollLeft = left * 662707093;
            this.scrollTop = top * -24245793;
            return false;
         } else {
            int oldLeft = this.scrollLeft * -170108995;
            int oldTop = this.scrollTop * 2005463583;
            // Both bounds fall to 0 when the content fits the view, so a small document always
            // scrolls back to the origin.
            int maxLeft = Math.max(0, this.document.getMaxLineWidth(724823986) - this.viewCols * -2091447531 + 2);
            int maxTop = Math.max(0, this.document.contentHeight((byte)112) - -682041293 * this.viewRows + 1);
            this.scrollLeft = Math.max(0, Math.min(maxLeft, left)) * 662707093;
            this.scrollTop = Math.max(0, Math.min(maxTop, top)) * -24245793;
            if(this.scrollLeft * -170108995 == oldLeft) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               if(oldTop == this.scrollTop * 2005463583) {
                  return false;
               }

               if(guard <= 8) {
                  throw new IllegalStateException();
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.au(" + ')');
      }
   }

   /**
    * Word-based backspace when no selection was deleted and the caret is past 0: the span from the
    * second bound of wordBounds(caret - 1) to the caret goes to deleteRange, and the caret
    * collapses at the offset deleteRange returns. Example: in "ab cd" with the caret at 3,
    * wordBounds(2) is (0, 2) because index 2 is the space, so the range 2..3, the space, is
    * passed.
    */
   public void removeLineBreak() {
      if(!this.deleteSelection(2055699314) && -455222829 * this.caretLine > 0) {
         IntPair bounds = this.wordBounds(-455222829 * this.caretLine - 1, (byte)16);
         // notifyChange fires before the caret moves, so changeListener runs while the caret still
         // holds its old position.
         int offset = this.document.deleteRange(((Integer)bounds.second).intValue(), -455222829 * this.caretLine, -43460085);
         this.notifyChange(1357089625);
         this.setCaretSelection(offset, offset, (short)-3829);
      }

   }

   /**
    * Returns the document's range from anchor to caret in stored order, so a backward selection
    * passes the larger value first.
    */
   public SelectionView getSelectionView() {
      return this.document.rangeOf(1797435683 * this.anchorLine, -455222829 * this.caretLine, -1005778176);
   }

   /**
    * pendingEdits is kept in stored form and read back by getPendingEdits; nothing else here uses
    * it.
    */
   public void setPendingEdits(int count, int guard) {
      try {
         this.pendingEdits = -1924961063 * count;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.af(" + ')');
      }
   }

   /**
    * Forwards to document.setLimit, the call the constructor makes with FLAG_ON for both
    * documents; only the main document is changed here.
    */
   public void setTextIndex(int offset, byte guard) {
      try {
         this.document.setLimit(offset, -282735397);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.aa(" + ')');
      }
   }

   /**
    * Forwards to document.setMasked; the caret fields are not touched.
    */
   public void setCaretOffset(int offset, int guard) {
      try {
         this.document.setMasked(offset, (byte)112);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ak(" + ')');
      }
   }

   /**
    * Switches the character filter to charCode and re-filters the existing text. If nothing is
    * dropped the text is left alone and false is returned, although wordMode has already changed.
    * Otherwise the filtered text replaces the old, the scroll is re-clamped, the limits enforced
    * and changeListener notified. A guard other than 1302974713 throws only after wordMode was
    * changed.
    */
   public boolean pasteFiltered(int charCode, int guard) {
      try {
         this.wordMode = 184693085 * charCode;
         String text = this.document.getText(1450368063);
         int oldLen = text.length();
         String filtered = this.filterText(text, 666021569);
         if(filtered.length() == oldLen) {
            return false;
         } else if(guard != 1302974713) {
            throw new IllegalStateException();
         } else {
            this.document.setText(filtered, 1065588541);
            this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)12);
            this.adjustViewport(-2137740455);
            this.notifyChange(1416976925);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.al(" + ')');
      }
   }

   /**
    * Clears dirty, so later setScroll, setCaretSelection and adjustViewport calls stop clamping
    * until an applyEdit-family call sets it again.
    */
   public void clearDirty(int guard) {
      try {
         this.dirty = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.av(" + ')');
      }
   }

   /**
    * Inserts one character at the caret if acceptsChar allows it under the current wordMode: any
    * selection is deleted, insertCharSafe places the character, and the caret collapses at the
    * position the returned TextRange reports. Returns true whether or not the character was
    * accepted. Accepted characters throw for a guard of 23829179 or less.
    */
   public boolean typeChar(int charCode, int guard) {
      try {
         if(this.acceptsChar(charCode, (byte)-93)) {
            if(guard <= 23829179) {
               throw new IllegalStateException();
            }

            // Deleting first makes typing replace a selection; deleteSelection leaves the caret at
            // the deletion point, which the insert then reads.
            this.deleteSelection(1917012645);
            TextRange inserted = this.document.insertCharSafe((char)charCode, -455222829 * this.caretLine, -1889856721 * this.marginColumn, (byte)6);
            this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-2419);
            // adjustViewport runs after the caret update so a trim can pull the new caret back
            // inside the text.
            this.adjustViewport(-2135983083);
            this.notifyChange(540972933);
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ag(" + ')');
      }
   }

   /**
    * Same insertion steps as typeChar, without guard checks or exception wrapper.
    */
   public boolean typeCharSimple(int charCode) {
      if(this.acceptsChar(charCode, (byte)72)) {
         this.deleteSelection(2058319768);
         TextRange inserted = this.document.insertCharSafe((char)charCode, -455222829 * this.caretLine, -1889856721 * this.marginColumn, (byte)-36);
         this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-31941);
         this.adjustViewport(-2138178477);
         this.notifyChange(618962488);
      }

      return true;
   }

   /**
    * Sets the anchor to 0 and the caret to getLength, which selects the whole text.
    */
   public void moveCaretHome() {
      this.setCaretSelection(0, this.document.getLength(-1510990136), (short)-5693);
   }

   /**
    * Same end-picking rule as selectRange, without the exception wrapper.
    */
   void orderSpan(IntPair anchor, IntPair caret) {
      if(((Integer)caret.second).intValue() < ((Integer)anchor.second).intValue()) {
         this.setCaretSelection(((Integer)anchor.first).intValue(), ((Integer)caret.second).intValue(), (short)-17157);
      } else {
         this.setCaretSelection(((Integer)anchor.second).intValue(), ((Integer)caret.first).intValue(), (short)-19815);
      }

   }

   /**
    * Forward deletion when no selection was deleted and the caret is before getLength: the caret
    * and the first bound of wordBounds(caret) go to deleteRange, and the caret collapses at its
    * result. A guard of 8 or more throws once there was no selection to delete.
    */
   public void removeLineAt(byte guard) {
      try {
         if(!this.deleteSelection(1856240815)) {
            if(guard >= 8) {
               throw new IllegalStateException();
            }

            if(-455222829 * this.caretLine < this.document.getLength(-1947345168)) {
               if(guard >= 8) {
                  throw new IllegalStateException();
               }

               IntPair bounds = this.wordBounds(-455222829 * this.caretLine, (byte)16);
               // bounds.first is at or before the caret, so the arguments can arrive in decreasing
               // order; the offset deleteRange returns, not either argument, sets the new caret.
               int offset = this.document.deleteRange(-455222829 * this.caretLine, ((Integer)bounds.first).intValue(), 602996026);
               this.notifyChange(827318796);
               this.setCaretSelection(offset, offset, (short)-4054);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.am(" + ')');
      }
   }

   /**
    * Removes the text between anchor and caret when they differ and reports whether it did; the
    * deletion methods fall back to single-character or word deletion on false. The caret collapses
    * at deleteRange's offset after changeListener has been notified.
    */
   boolean deleteSelection(int guard) {
      try {
         if(!this.hasSelection(1112340712)) {
            return false;
         } else {
            int offset = this.document.deleteRange(1797435683 * this.anchorLine, -455222829 * this.caretLine, -173373350);
            this.notifyChange(1751913984);
            this.setCaretSelection(offset, offset, (short)-1503);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ap(" + ')');
      }
   }

   /**
    * Like moveCaretHome, selects everything from 0 to getLength.
    */
   public void moveCaretDocStart(byte guard) {
      try {
         this.setCaretSelection(0, this.document.getLength(-2030405965), (short)-10784);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ab(" + ')');
      }
   }

   /**
    * Same effect as setEditable without a guard: selecting is cleared when editing is switched off
    * and left as it was otherwise.
    */
   public void setEditableFlag(boolean editable) {
      this.editable = editable;
      this.selecting = editable && this.selecting;
   }

   public void setPendingIndex(int index) {
      this.pendingEdits = -1924961063 * index;
   }

   /**
    * Moves to the first position after the preceding '\n', or to 0, using lineBounds at the caret.
    * Example: in "ab\ncd" with the caret at 4, the scan finds '\n' at index 2 and returns start 3.
    */
   public void moveCaretLineStart(boolean extend, int guard) {
      try {
         this.moveCaretTo(((Integer)this.lineBounds(-455222829 * this.caretLine, (byte)36).first).intValue(), extend, -1767877734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bh(" + ')');
      }
   }

   /**
    * Same as refreshSelection without a guard: selecting becomes enable && editable, a false
    * result collapses the anchor onto the caret, and the return value says whether selecting
    * flipped.
    */
   public boolean toggleSelecting(boolean enable) {
      boolean newSelecting = enable && this.editable;
      boolean changed = this.selecting != newSelecting;
      this.selecting = newSelecting;
      if(!this.selecting) {
         this.setCaretSelection(-455222829 * this.caretLine, -455222829 * this.caretLine, (short)-24063);
      }

      return changed;
   }

   /**
    * Returns document.lineCount, the value adjustViewport compares against getRowCount.
    */
   public int getLineCount(int guard) {
      try {
         return this.document.lineCount(-349187962);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ct(" + ')');
      }
   }

   public boolean isDirty() {
      return this.dirty;
   }

   public boolean isSelecting() {
      return this.selecting;
   }

   /**
    * Moves to the second bound of wordBounds(caret - 1); with the caret at 3 in "ab cd",
    * wordBounds(2) is (0, 2) and the caret moves to 2. Nothing happens at position 0, and guard
    * -1335429706 returns without moving.
    */
   public void moveUp(boolean extend, int guard) {
      try {
         if(-455222829 * this.caretLine <= 0) {
            return;
         }

         if(guard == -1335429706) {
            return;
         }

         this.moveCaretTo(((Integer)this.wordBounds(-455222829 * this.caretLine - 1, (byte)16).second).intValue(), extend, -1767877734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bi(" + ')');
      }
   }

   /**
    * moveDown with a guard: a guard of -976039507 or more throws whenever a move would happen.
    */
   public void moveDownSafe(boolean extend, int guard) {
      try {
         if(-455222829 * this.caretLine < this.document.getLength(-401003341)) {
            if(guard >= -976039507) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(((Integer)this.wordBounds(-455222829 * this.caretLine + 1, (byte)16).first).intValue(), extend, -1767877734);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bz(" + ')');
      }
   }

   /**
    * Steps backward with document.findWordBoundaryFrom(caret, -1); does nothing at 0, and a guard
    * of 1594040484 or less throws when a move is possible.
    */
   public void moveUpLine(boolean extend, int guard) {
      try {
         if(-455222829 * this.caretLine > 0) {
            if(guard <= 1594040484) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, -1, 2147290376), extend, -1767877734);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bt(" + ')');
      }
   }

   /**
    * Forward counterpart with count 1; only guard 1741633644 avoids the exception when the caret
    * is before getLength.
    */
   public void moveDownLine(boolean extend, int guard) {
      try {
         if(-455222829 * this.caretLine < this.document.getLength(-39472562)) {
            if(guard != 1741633644) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, 1, 2116781569), extend, -1767877734);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bf(" + ')');
      }
   }

   /**
    * Page-style move backward: the step count from getViewportPages, the number of whole line
    * spacings in viewRows, is passed negated to findWordBoundaryFrom. Example: viewRows 200 and
    * spacing 16 give 12, so the count is -12.
    */
   public void moveUpColumn(boolean extend, int guard) {
      try {
         if(-455222829 * this.caretLine > 0) {
            if(guard <= 2107078183) {
               throw new IllegalStateException();
            }

            int pages = this.getViewportPages(-1247723734);
            this.moveCaretTo(this.document.findWordBoundaryFrom(-455222829 * this.caretLine, -pages, 2134048098), extend, -1767877734);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.by(" + ')');
      }
   }

   /**
    * Forward page-style move with the positive step count; guard 366642394 throws when a move is
    * possible.
    */
   public void moveDownColumn(boolean extend, int guard) {
      try {
         if(-455222829 * this.caretLine < this.document.getLength(1520523537)) {
            if(guard == 366642394) {
               throw new IllegalStateException();
            }

            int pages = this.getViewportPages(-1247723734);
            this.moveCaretTo(this.document.findWordBoundaryFrom(-455222829 * this.caretLine, pages, 2137790726), extend, -1767877734);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bm(" + ')');
      }
   }

   /**
    * Takes the caret's point from rangeOf(0, caret).getPointAt, then asks indexAtPoint for the
    * index at that point's horizontal coordinate and the current scrollTop, moving the caret to
    * the same horizontal place on the top edge of the view.
    */
   public void moveToColumnX(boolean extend, int guard) {
      try {
         IntPair anchor = this.document.rangeOf(0, -455222829 * this.caretLine, -1754265218).getPointAt(1982250947);
         this.moveCaretTo(this.document.indexAtPoint(((Integer)anchor.second).intValue(), this.scrollTop * 2005463583, -382267026), extend, -1767877734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bp(" + ')');
      }
   }

   public int getScrollLeftAlt4(byte guard) {
      try {
         return -170108995 * this.scrollLeft;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cp(" + ')');
      }
   }

   /**
    * Same forward page-style move as moveDownColumn, without a guard.
    */
   public void moveDownPage3(boolean extend) {
      if(-455222829 * this.caretLine < this.document.getLength(1157822702)) {
         int pages = this.getViewportPages(-1247723734);
         this.moveCaretTo(this.document.findWordBoundaryFrom(-455222829 * this.caretLine, pages, 2141057842), extend, -1767877734);
      }

   }

   /**
    * Extends the selection while the pointer moves, but only when dirty and selecting are both
    * true. The pointer offset is shifted by the scroll position and the getCaretPoint pair, then
    * indexAtPoint gives a text index. The decoded dragMode from the last click picks the rule: 0
    * moves only the caret against the fixed anchor, 1 spans whole words from savedColumn to the
    * pointer, 2 spans whole lines; other values change nothing. A non-negative guard throws once
    * both checks pass.
    */
   public void handleMouseDrag(int offsetX, int offsetY, byte guard) {
      try {
         if(this.dirty) {
            if(!this.isSelectingFlag((byte)127)) {
               return;
            }

            if(guard >= 0) {
               throw new IllegalStateException();
            }

            int localX = offsetX + -170108995 * this.scrollLeft;
            int localY = offsetY + 2005463583 * this.scrollTop;
            IntPair pos = this.getCaretPoint(2048253248);
            int pointerIndex = this.document.indexAtPoint(localX - ((Integer)pos.second).intValue(), localY - ((Integer)pos.first).intValue(), 38521042);
            switch(this.dragMode * 425299993) {
            case 0:
               this.setCaretSelection(this.anchorLine * 1797435683, pointerIndex, (short)-18140);
               break;
            case 1:
               IntPair savedWord = this.wordBounds(1357046699 * this.savedColumn, (byte)16);
               IntPair pointerWord = this.wordBounds(pointerIndex, (byte)16);
               this.selectRange(savedWord, pointerWord, (byte)-113);
               break;
            case 2:
               IntPair savedLineBounds = this.lineBounds(1357046699 * this.savedColumn, (byte)-86);
               IntPair pointerLineBounds = this.lineBounds(pointerIndex, (byte)18);
               this.selectRange(savedLineBounds, pointerLineBounds, (byte)11);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bv(" + ')');
      }
   }

   /**
    * Puts the selected text on the clipboard as a StringSelection with no owner; an empty range or
    * empty substring leaves the clipboard untouched. Guard 1516576429 returns without copying.
    */
   public void copySelection(Clipboard clipboard, int guard) {
      try {
         SelectionView sel = this.document.rangeOf(1797435683 * this.anchorLine, -455222829 * this.caretLine, -721064389);
         if(!sel.isEmpty(1594088517)) {
            if(guard == 1516576429) {
               return;
            }

            String text = sel.getSubstring(2096882874);
            if(!text.isEmpty()) {
               if(guard == 1516576429) {
                  return;
               }

               clipboard.setContents(new StringSelection(text), null);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bq(" + ')');
      }
   }

   /**
    * Copies before deleting so the text is still in the document when it is read; with no
    * selection nothing happens, and any guard other than 0 throws when there is one.
    */
   public void cutSelection(Clipboard clipboard, byte guard) {
      try {
         if(this.hasSelection(1394085711)) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            this.copySelection(clipboard, 617092240);
            this.deleteSelection(1881219550);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ba(" + ')');
      }
   }

   /**
    * Inserts clipboard text at the caret: the string flavor is read, filtered through acceptsChar,
    * any selection is deleted and insertStringRaw places the text, after which the caret collapses
    * at the position the returned TextRange reports. Null contents or contents without the string
    * flavor are ignored.
    */
   public void pasteFromClipboard(Clipboard clipboard, int guard) {
      try {
         Transferable transfer = clipboard.getContents((Object)null);
         if(null != transfer && transfer.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            // Only guard 290156297 proceeds; any other value throws before the data is read.
            if(guard != 290156297) {
               throw new IllegalStateException();
            }

            // getTransferData can throw UnsupportedFlavorException or IOException, and this block
            // swallows every Exception: a failed read changes nothing, while a failure after
            // deleteSelection leaves the selection deleted with no insert.
            try {
               String text = filterText((String)transfer.getTransferData(DataFlavor.stringFlavor), -826053742);
               this.deleteSelection(2128169777);
               TextRange inserted = this.document.insertStringRaw(text, -455222829 * this.caretLine, this.marginColumn * -1889856721, 688799447);
               this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-4558);
               this.adjustViewport(-2140302621);
               this.notifyChange(472414212);
            } catch (Exception ignored) {
               ;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bk(" + ')');
      }
   }

   /**
    * Scrolls up by one line spacing, floored at 0; scrollTop 10 with spacing 16 becomes 0. The
    * value is written directly, without setScroll's dirty check.
    */
   public void scrollUpPage(byte guard) {
      try {
         this.scrollTop = Math.max(0, this.scrollTop * 2005463583 - this.document.getLineSpacing(386069994)) * -24245793;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bs(" + ')');
      }
   }

   /**
    * Same one-step downward scroll and cap as clampScrollY, inside the exception wrapper.
    */
   public void clampScrollYAlt(int guard) {
      try {
         this.scrollTop = Math.min(Math.max(0, this.document.contentHeight((byte)24) - -682041293 * this.viewRows), this.scrollTop * 2005463583 + this.document.getLineSpacing(-164859745)) * -24245793;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bj(" + ')');
      }
   }

   /**
    * Replaces rather than adds: there is one changeListener, and null turns notifications off
    * because notifyChange checks for it.
    */
   public void setChangeListener(ChangeListener listener, byte guard) {
      try {
         this.changeListener = listener;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bo(" + ')');
      }
   }

   /**
    * The caretListener set here hears from setCaretSelection and setCaretPosition whenever an end
    * changes while dirty; null turns that off.
    */
   public void setCaretListener(ChangeListener listener, byte guard) {
      try {
         this.caretListener = listener;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.be(" + ')');
      }
   }

   /**
    * Same clamping as setScroll without guard checks; returns true only when a stored scroll value
    * changed.
    */
   public boolean scrollIfChanged(int left, int top) {
      if(!this.isDirtyFlag(-946540333)) {
         this.scrollLeft = left * 662707093;
         this.scrollTop = top * -24245793;
         return false;
      } else {
         int oldLeft = this.scrollLeft * -170108995;
         int oldTop = this.scrollTop * 2005463583;
         int maxLeft = Math.max(0, this.document.getMaxLineWidth(724823986) - this.viewCols * -2091447531 + 2);
         int maxTop = Math.max(0, this.document.contentHeight((byte)109) - -682041293 * this.viewRows + 1);
         this.scrollLeft = Math.max(0, Math.min(maxLeft, left)) * 662707093;
         this.scrollTop = Math.max(0, Math.min(maxTop, top)) * -24245793;
         return this.scrollLeft * -170108995 != oldLeft || oldTop != this.scrollTop * 2005463583;
      }
   }

   /**
    * Same as setEditableFlag: selecting is kept only while editing stays on.
    */
   public void setEditableState(boolean editable) {
      this.editable = editable;
      this.selecting = editable && this.selecting;
   }

   /**
    * Returns the same anchor-to-caret range as getSelectionView.
    */
   public SelectionView getLineView(int guard) {
      try {
         return this.document.rangeOf(this.anchorLine * 1797435683, -455222829 * this.caretLine, -568282244);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bl(" + ')');
      }
   }

   /**
    * Same word-start move as moveDown.
    */
   public void moveDownPage(boolean extend) {
      if(-455222829 * this.caretLine < this.document.getLength(133395384)) {
         this.moveCaretTo(((Integer)this.wordBounds(-455222829 * this.caretLine + 1, (byte)16).first).intValue(), extend, -1767877734);
      }

   }

   public boolean isEditable(int guard) {
      try {
         return this.editable;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cn(" + ')');
      }
   }

   /**
    * The caret shows only while selecting is true, during the first half of each 60-tick cycle: a
    * decoded blinkTick of 0 to 29 is visible, 30 to 59 hidden. Because setCaretSelection resets
    * blinkTick to 0 on a caret move, a moved caret shows at once. While selecting, any guard other
    * than -1666922979 throws.
    */
   public boolean isCaretVisible(int guard) {
      try {
         if(this.isSelectingFlag((byte)127)) {
            if(guard != -1666922979) {
               throw new IllegalStateException();
            }

            if(-741942325 * this.blinkTick % 60 < 30) {
               if(guard != -1666922979) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cc(" + ')');
      }
   }

   public void setListener(ChangeListener listener) {
      this.changeListener = listener;
   }

   public int getAnchorRow(byte guard) {
      try {
         return 1797435683 * this.anchorLine;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ca(" + ')');
      }
   }

   public int getScrollLeft() {
      return -170108995 * this.scrollLeft;
   }

   public void setLineIndex(int idx) {
      this.document.setLineSpacing(idx, 2129819774);
   }

   public int getScrollTop(byte guard) {
      try {
         return 2005463583 * this.scrollTop;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cz(" + ')');
      }
   }

   /**
    * Returns document.getWidthLimit, the value the setDocumentPos methods compare the new width
    * against before setWrapWidth.
    */
   public int getDocLength(byte guard) {
      try {
         return this.document.getWidthLimit((byte)108);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cy(" + ')');
      }
   }

   /**
    * Returns document.getMaxLines, the line limit adjustViewport enforces against lineCount.
    */
   public int getRowCount(int guard) {
      try {
         return this.document.getMaxLines(1613567763);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cu(" + ')');
      }
   }

   /**
    * The length limit adjustViewport enforces, in plain form.
    */
   public int getMaxWidth(int guard) {
      try {
         return 181061069 * this.maxWidth;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cq(" + ')');
      }
   }

   public int getPendingEdits(byte guard) {
      try {
         return 2059293545 * this.pendingEdits;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cf(" + ')');
      }
   }

   /**
    * Returns document.lineCount, the same value as getLineCount.
    */
   public int getColumnCount() {
      return this.document.lineCount(973189095);
   }

   public int getWordMode(short guard) {
      try {
         return -1649693963 * this.wordMode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ci(" + ')');
      }
   }

   /**
    * With a selection and no extend, the caret collapses to the larger end; otherwise it steps
    * forward one position unless already at getLength. Example: anchor 7 and caret 3 without
    * extend leave both at 7. With extend and a selection it falls through to the one-step move.
    * Guard 512 throws when a selection exists.
    */
   public void moveCaretDownSmart(boolean extend, short guard) {
      try {
         if(this.hasSelection(1564131488)) {
            if(guard == 512) {
               throw new IllegalStateException();
            }

            if(!extend) {
               if(guard == 512) {
                  return;
               }

               this.moveCaretTo(Math.max(1797435683 * this.anchorLine, -455222829 * this.caretLine), extend, -1767877734);
               return;
            }
         }

         if(-455222829 * this.caretLine < this.document.getLength(-521523741)) {
            this.moveCaretTo(this.caretLine * -455222829 + 1, extend, -1767877734);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bd(" + ')');
      }
   }

   /**
    * True when getRowCount exceeds 1; a guard of 1895342764 or more throws in that case.
    */
   public boolean hasMultipleRows(int guard) {
      try {
         boolean result;
         if(this.getRowCount(773127273) > 1) {
            if(guard >= 1895342764) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cw(" + ')');
      }
   }

   /**
    * A selection exists whenever caret and anchor differ, in either order. Every call in this
    * class passes a guard above 412093937, the bound at or below which a selection throws.
    */
   boolean hasSelection(int guard) {
      try {
         boolean result;
         if(-455222829 * this.caretLine != 1797435683 * this.anchorLine) {
            if(guard <= 412093937) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cj(" + ')');
      }
   }

   /**
    * Builds a copy that keeps, in order, only the characters acceptsChar allows under the current
    * wordMode; empty input gives an empty string, and with the default mode the text comes back
    * unchanged.
    */
   String filterText(String in, int guard) {
      try {
         StringBuilder buf = new StringBuilder(in.length());

         for(int i = 0; i < in.length(); ++i) {
            if(guard == -1330104184) {
               throw new IllegalStateException();
            }

            char c = in.charAt(i);
            if(this.acceptsChar(c, (byte)13)) {
               buf.append(c);
            }
         }

         return buf.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cx(" + ')');
      }
   }

   /**
    * Applies an edit's metrics to both documents and sets dirty; the result is true the first time
    * (dirty was false) or when the scroll, the selection or the limits changed. dirty must be set
    * before setScroll and setCaretSelection run, because both skip clamping and return false while
    * it is false. changeListener is notified here only when adjustViewport trimmed text.
    */
   boolean applyEdit(TextEdit edit) {
      boolean changed = !this.dirty;
      this.document.assignMetrics(edit, -920404622);
      this.shadowDoc.assignMetrics(edit, -1725671458);
      this.dirty = true;
      changed |= this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)11);
      changed |= this.setCaretSelection(this.anchorLine * 1797435683, -455222829 * this.caretLine, (short)-9827);
      if(this.adjustViewport(-2139762219)) {
         this.notifyChange(2107612204);
         changed = true;
      }

      return changed;
   }

   /**
    * Finds the word around pos, where words are runs between the characters isSeparator accepts.
    * The backward scan stops just after the nearest separator before pos, or at 0; the forward
    * scan stops at the first separator at or after pos, or at getLength. Example: "ab cd" with pos
    * 4 gives (3, 5); pos 2, on the space, gives (0, 2). An empty document gives (0, 0). Every
    * caller passes guard 16, the only value that does not throw once a scan runs.
    */
   IntPair wordBounds(int pos, byte guard) {
      try {
         int lineCount = this.document.getLength(2031152779);
         int wordStart = 0;
         int wordEnd = lineCount;
         int index = pos;

         while(index > 0) {
            if(guard != 16) {
               throw new IllegalStateException();
            }

            if(!this.isSeparator(this.document.glyphAt(index - 1, (byte)17).ch, -1592153882)) {
               --index;
            } else {
               if(guard != 16) {
                  throw new IllegalStateException();
               }

               wordStart = index;
               break;
            }
         }

         for(index = pos; index < lineCount; ++index) {
            if(guard != 16) {
               throw new IllegalStateException();
            }

            if(!this.isSeparator(this.document.glyphAt(index, (byte)13).ch, 1736843932)) {
               continue;
            }

            if(guard != 16) {
               throw new IllegalStateException();
            }

            wordEnd = index;
            break;
         }

         return new IntPair(wordStart, wordEnd);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cv(" + ')');
      }
   }

   /**
    * Same scans as wordBounds with only '\n' as the break, giving the line start and the index of
    * its '\n', or getLength on the last line. Example: "ab\ncd" with pos 1 gives (0, 2). Guard 0
    * throws as soon as a scan step runs; every caller passes a nonzero value.
    */
   IntPair lineBounds(int pos, byte guard) {
      try {
         int lineCount = this.document.getLength(1579616308);
         int lineStart = 0;
         int lineEnd = lineCount;
         int index = pos;

         while(index > 0) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            if(this.document.glyphAt(index - 1, (byte)53).ch != '\n') {
               --index;
            } else {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               lineStart = index;
               break;
            }
         }

         for(index = pos; index < lineCount; ++index) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            if(this.document.glyphAt(index, (byte)-21).ch == '\n') {
               lineEnd = index;
               break;
            }
         }

         return new IntPair(lineStart, lineEnd);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ck(" + ')');
      }
   }

   /**
    * Same word-based backspace as removeLineBreak, but any guard other than -1366873260 returns
    * after deleteSelection without the fallback deletion.
    */
   public void moveUpFirst(int guard) {
      try {
         if(!this.deleteSelection(1846806923)) {
            if(guard != -1366873260) {
               return;
            }

            if(-455222829 * this.caretLine > 0) {
               if(guard != -1366873260) {
                  return;
               }

               IntPair bounds = this.wordBounds(-455222829 * this.caretLine - 1, (byte)16);
               int offset = this.document.deleteRange(((Integer)bounds.second).intValue(), -455222829 * this.caretLine, 1298716202);
               this.notifyChange(1878880891);
               this.setCaretSelection(offset, offset, (short)-21530);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ar(" + ')');
      }
   }

   /**
    * Shared end point of the move methods: with extend the anchor stays and only the caret moves;
    * without it both ends go to dest, dropping any selection. Every call passes -1767877734, the
    * only guard that does not throw when extending.
    */
   void moveCaretTo(int dest, boolean extend, int guard) {
      try {
         if(extend) {
            if(guard != -1767877734) {
               throw new IllegalStateException();
            }

            this.setCaretSelection(1797435683 * this.anchorLine, dest, (short)74);
         } else {
            this.setCaretSelection(dest, dest, (short)-26440);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cm(" + ')');
      }
   }

   /**
    * Number of whole line spacings that fit in viewRows, rounded down by integer division; a zero
    * spacing raises ArithmeticException, which the catch wraps.
    */
   int getViewportPages(int guard) {
      try {
         return -682041293 * this.viewRows / this.document.getLineSpacing(-579146322);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ce(" + ')');
      }
   }

   /**
    * Scrolls just enough to keep a box around the caret visible: 10 units either side of its x,
    * from 3 above its y to 3 below y plus one line spacing. A box poking out on the left or top
    * moves that view edge to it; poking out on the right or bottom aligns the far edge instead.
    * Example: caret x 150, scrollLeft 0 and viewCols 100 give box 140..160, so the new left is 60.
    * setScroll clamps the result. Every caller passes a guard above 1323525351.
    */
   void ensureCaretInView(int guard) {
      try {
         IntPair pos = this.document.rangeOf(0, -455222829 * this.caretLine, -2035217623).getPointAt(2065277479);
         int pageSize = this.document.getLineSpacing(-483923730);
         int left = ((Integer)pos.second).intValue() - 10;
         int right = 20 + left;
         int top = ((Integer)pos.first).intValue() - 3;
         int bottom = pageSize + top + 6;
         int leftEdge = -170108995 * this.scrollLeft;
         int rightEdge = leftEdge + -2091447531 * this.viewCols;
         int topEdge = this.scrollTop * 2005463583;
         int bottomEdge = topEdge + -682041293 * this.viewRows;
         int newLeft = -170108995 * this.scrollLeft;
         int newTop = 2005463583 * this.scrollTop;
         if(left < leftEdge) {
            // At or below 1323525351 a needed left or top move returns without scrolling at all.
            if(guard <= 1323525351) {
               return;
            }

            newLeft = left;
         } else if(right > rightEdge) {
            if(guard <= 1323525351) {
               throw new IllegalStateException();
            }

            newLeft = right - this.viewCols * -2091447531;
         }

         if(top < topEdge) {
            if(guard <= 1323525351) {
               return;
            }

            newTop = top;
         } else if(bottom > bottomEdge) {
            newTop = bottom - -682041293 * this.viewRows;
         }

         this.setScroll(newLeft, newTop, (byte)94);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cr(" + ')');
      }
   }

   /**
    * Separators are exactly space (32), newline (10) and tab (9); any other code returns false.
    */
   boolean isSeparator(int c, int guard) {
      try {
         if(32 != c) {
            if(guard == -653994166) {
               throw new IllegalStateException();
            }

            if(10 != c) {
               if(guard == -653994166) {
                  throw new IllegalStateException();
               }

               if(c != 9) {
                  return false;
               }

               if(guard == -653994166) {
                  throw new IllegalStateException();
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ch(" + ')');
      }
   }

   /**
    * Fires changeListener.onSelect when a listener is set. A guard at or below -30834196 skips the
    * call; every call in this class passes a positive value.
    */
   void notifyChange(int guard) {
      try {
         if(null != this.changeListener) {
            if(guard <= -30834196) {
               return;
            }

            this.changeListener.onSelect(1894647927);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.dh(" + ')');
      }
   }

   /**
    * Decides by the decoded wordMode: 1 defers to DigitChecker.isLetter, 2 to
    * DigitChecker.isDigit, 3 to SymbolChecker.isSymbol, 4 accepts what isSymbol accepts plus k, K,
    * m, M, b and B, and any other mode, including the constructor's 0, accepts everything.
    * Example: in mode 4, 'M' passes even when isSymbol rejects it. Guard 0 throws in mode 4 for
    * characters outside that set; callers pass nonzero values.
    */
   boolean acceptsChar(int charCode, byte guard) {
      try {
         switch(-1649693963 * this.wordMode) {
         case 1:
            return DigitChecker.isLetter((char)charCode, (byte)-19);
         case 2:
            return DigitChecker.isDigit((char)charCode, -87648385);
         case 3:
            return SymbolChecker.isSymbol((char)charCode, 52983746);
         case 4:
            char c = (char)charCode;
            if(SymbolChecker.isSymbol(c, -1369320009)) {
               return true;
            } else if('k' != c) {
               if(guard == 0) {
                  throw new IllegalStateException();
               } else if('K' != c) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  } else if('m' != c) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     } else if(c != 'M') {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        } else if('b' != c) {
                           if(guard == 0) {
                              throw new IllegalStateException();
                           } else if(c != 'B') {
                              return false;
                           } else if(guard == 0) {
                              throw new IllegalStateException();
                           } else {
                              return true;
                           }
                        } else {
                           return true;
                        }
                     } else {
                        return true;
                     }
                  } else {
                     return true;
                  }
               } else {
                  return true;
               }
            } else {
               return true;
            }
         default:
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.dn(" + ')');
      }
   }

   /**
    * Pairs document.alignOffset of the view width with document.alignOffsetBy of the view height;
    * the mouse handlers subtract this pair from the scrolled pointer position before calling
    * indexAtPoint.
    */
   IntPair getCaretPoint(int guard) {
      try {
         int col = this.document.alignOffset(this.viewCols * -2091447531, (byte)-43);
         int row = this.document.alignOffsetBy(-682041293 * this.viewRows, 1889382726);
         return new IntPair(col, row);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.dc(" + ')');
      }
   }

   /**
    * Starts with two new documents, editing allowed, selecting off, dirty false, and positions,
    * modes, counters and scroll at zero, so caret and anchor both sit at 0 and acceptsChar uses
    * its default. marginColumn and maxWidth receive starting values in stored form, and both
    * documents get setLimit(FLAG_ON).
    */
   TextEditor() {
      try {
         this.document = new TextDocument();
         this.shadowDoc = new TextDocument();
         this.selecting = false;
         this.editable = true;
         this.blinkTick = 0;
         this.dirty = false;
         this.pendingEdits = STATE_IDLE;
         this.dragMode = STATE_IDLE;
         this.wordMode = STATE_IDLE;
         this.caretLine = STATE_IDLE;
         this.anchorLine = STATE_IDLE;
         this.savedColumn = STATE_IDLE;
         this.dragCountdown = STATE_IDLE;
         this.marginColumn = -1279333327;
         this.maxWidth = 1658867963;
         this.viewCols = 0;
         this.viewRows = 0;
         this.scrollLeft = STATE_IDLE;
         this.scrollTop = STATE_IDLE;
         this.document.setLimit(FLAG_ON, 904890376);
         this.shadowDoc.setLimit(FLAG_ON, 692767839);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.<init>(" + ')');
      }
   }

   /**
    * Per-tick update: advances blinkTick and counts dragCountdown down while it is positive,
    * closing the repeat-click window that handleClick opens.
    */
   void advanceBlink() {
      this.blinkTick = (this.blinkTick * -741942325 + 1) % -1547856764 * 1059320291;
      if(-699182233 * this.dragCountdown > 0) {
         this.dragCountdown -= 1109071959;
      }

   }

   /**
    * Same logic as setCaretSelection without guard checks: while dirty, values above getLength are
    * clamped, the anchor is stored, a caret move resets the blink and scrolls into view, and
    * caretListener hears about any change.
    */
   public boolean setCaretPosition(int line, int top) {
      if(!this.isDirtyFlag(-946540333)) {
         this.anchorLine = line * 1067517579;
         this.caretLine = top * 1221650011;
         return false;
      } else {
         if(line > this.document.getLength(1135945300)) {
            line = this.document.getLength(601399590);
         }

         if(top > this.document.getLength(73262656)) {
            top = this.document.getLength(-581868268);
         }

         boolean changed = line != 1797435683 * this.anchorLine || top != -455222829 * this.caretLine;
         this.anchorLine = line * 1067517579;
         if(-455222829 * this.caretLine != top) {
            this.caretLine = top * 1221650011;
            this.blinkTick = STATE_IDLE;
            this.ensureCaretInView(1566458809);
         }

         if(changed && this.caretListener != null) {
            this.caretListener.onSelect(1894647927);
         }

         return changed;
      }
   }

   public void moveToStart(boolean extend) {
      this.moveCaretTo(0, extend, -1767877734);
   }

   /**
    * Applies a wrap width to both documents, with a negative argument becoming Integer.MAX_VALUE,
    * then re-enforces the limits and notifies changeListener when text was trimmed. Guard
    * -665719459 throws for negative input or for a width equal to getWidthLimit.
    */
   public boolean setDocumentPos(int line, int guard) {
      try {
         if(line < 0) {
            if(guard == -665719459) {
               throw new IllegalStateException();
            }

            line = Integer.MAX_VALUE;
         }

         boolean same;
         if(line == this.document.getWidthLimit((byte)108)) {
            if(guard == -665719459) {
               throw new IllegalStateException();
            }

            same = true;
         } else {
            same = false;
         }

         boolean result = same;
         this.document.setWrapWidth(line, 1824847702);
         this.shadowDoc.setWrapWidth(line, 1961988312);
         if(this.adjustViewport(-2144886956)) {
            this.notifyChange(1586367446);
            result = true;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ax(" + ')');
      }
   }

   /**
    * Same move as moveUp without a guard.
    */
   public void moveUpBounded(boolean extend) {
      if(-455222829 * this.caretLine > 0) {
         this.moveCaretTo(((Integer)this.wordBounds(-455222829 * this.caretLine - 1, (byte)16).second).intValue(), extend, -1767877734);
      }

   }

   /**
    * Same sequence as insertText without the exception wrapper.
    */
   public boolean replaceText(String text) {
      if(!this.document.getText(35834554).equals(text)) {
         String filtered = this.filterText(text, -1992030104);
         this.document.setText(filtered, 1599527414);
         this.setCaretSelection(this.anchorLine * 1797435683, -455222829 * this.caretLine, (short)-21806);
         this.setScroll(this.scrollLeft * -170108995, this.scrollTop * 2005463583, (byte)74);
         this.adjustViewport(-2142411745);
         this.notifyChange(1129028628);
         return true;
      } else {
         return false;
      }
   }

   public boolean replaceTextAlt(String text) {
      if(!this.document.getText(1749454242).equals(text)) {
         String filtered = this.filterText(text, -1133795977);
         this.document.setText(filtered, 1194652895);
         this.setCaretSelection(this.anchorLine * 1012538167, -455222829 * this.caretLine, (short)-13945);
         this.setScroll(this.scrollLeft * -363087658, this.scrollTop * 2005463583, (byte)96);
         this.adjustViewport(-2141138859);
         this.notifyChange(1556748268);
         return true;
      } else {
         return false;
      }
   }

   public void moveToColumnAlt4(boolean extend) {
      IntPair anchor = this.document.rangeOf(0, -58272014 * this.caretLine, -953842550).getPointAt(1843186678);
      int dest = this.document.indexAtPoint(((Integer)anchor.second).intValue(), 1722621997 * this.viewRows + this.scrollTop * 2005463583, 970379600);
      this.moveCaretTo(dest, extend, -1767877734);
   }

   /**
    * Sets the shadow document's text to the argument, replacing what it held; the main document,
    * caret and listeners are untouched, and the result is always true.
    */
   boolean appendToShadow(String text) {
      this.shadowDoc.setText(text, 1406947418);
      return true;
   }

   /**
    * Same steps and result as applyEdit.
    */
   boolean applyEditAlt2(TextEdit edit) {
      boolean changed = !this.dirty;
      this.document.assignMetrics(edit, -155773471);
      this.shadowDoc.assignMetrics(edit, 272957165);
      this.dirty = true;
      changed |= this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)50);
      changed |= this.setCaretSelection(this.anchorLine * 1797435683, -455222829 * this.caretLine, (short)-15580);
      if(this.adjustViewport(-2137484448)) {
         this.notifyChange(1529925458);
         changed = true;
      }

      return changed;
   }

   public void setCaretListenerAlt(ChangeListener listener) {
      this.caretListener = listener;
   }

   /**
    * With a selection and no extend, the caret collapses to the smaller end; otherwise it steps
    * back one position unless at 0. Example: anchor 7 and caret 3 without extend leave both at 3.
    * A guard of 10 or more throws with a selection and returns before a one-step move.
    */
   public void moveCaretUpSmart(boolean extend, byte guard) {
      try {
         if(this.hasSelection(1585976905)) {
            if(guard >= 10) {
               throw new IllegalStateException();
            }

            if(!extend) {
               if(guard >= 10) {
                  throw new IllegalStateException();
               }

               this.moveCaretTo(Math.min(this.anchorLine * 1797435683, -455222829 * this.caretLine), extend, -1767877734);
               return;
            }
         }

         if(-455222829 * this.caretLine > 0) {
            if(guard >= 10) {
               return;
            }

            this.moveCaretTo(this.caretLine * -455222829 - 1, extend, -1767877734);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bx(" + ')');
      }
   }

   public boolean isSelectingFlag(byte guard) {
      try {
         return this.selecting;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cb(" + ')');
      }
   }

   /**
    * Same as setViewSize without a guard; the | again keeps setScroll running when the size
    * changed.
    */
   public boolean setViewSizeChecked(int cols, int rows) {
      boolean changed = -2091447531 * this.viewCols != cols || rows != this.viewRows * -682041293;
      this.viewCols = 1151331389 * cols;
      this.viewRows = 1133320955 * rows;
      return changed | this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)48);
   }

   /**
    * Same as setDocumentPos without guard checks.
    */
   public boolean setDocumentPosAlt(int line) {
      if(line < 0) {
         line = Integer.MAX_VALUE;
      }

      boolean result = line == this.document.getWidthLimit((byte)119);
      this.document.setWrapWidth(line, 1612937763);
      this.shadowDoc.setWrapWidth(line, 2071968975);
      if(this.adjustViewport(-2143514229)) {
         this.notifyChange(1026995513);
         result = true;
      }

      return result;
   }

   public boolean setDocumentPosAlt2(int line) {
      if(line < 0) {
         line = Integer.MAX_VALUE;
      }

      boolean result = line == this.document.getWidthLimit((byte)116);
      this.document.setWrapWidth(line, 1842100196);
      this.shadowDoc.setWrapWidth(line, 1883112351);
      if(this.adjustViewport(-2144103073)) {
         this.notifyChange(135624982);
         result = true;
      }

      return result;
   }

   public boolean setDocumentPosAlt3(int line) {
      if(line < 0) {
         line = 455429637;
      }

      boolean result = line == this.document.getWidthLimit((byte)120);
      this.document.setWrapWidth(line, 1943976563);
      this.shadowDoc.setWrapWidth(line, 1739345084);
      if(this.adjustViewport(-2141492150)) {
         this.notifyChange(974838816);
         result = true;
      }

      return result;
   }

   public boolean setDocumentPosAlt4(int line) {
      if(line < 0) {
         line = Integer.MAX_VALUE;
      }

      boolean result = line == this.document.getWidthLimit((byte)93);
      this.document.setWrapWidth(line, 1898841830);
      this.shadowDoc.setWrapWidth(line, 1828452196);
      if(this.adjustViewport(-2136759299)) {
         this.notifyChange(168035620);
         result = true;
      }

      return result;
   }

   /**
    * Same as scrollBy without the exception wrapper.
    */
   public boolean scrollByAlt2(int col) {
      this.document.setWrapState(col, -811579284);
      if(this.adjustViewport(-2143907949)) {
         this.notifyChange(967206986);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Deletes the single character before the caret through document.removeAt when no selection was
    * deleted and the caret is past 0; the caret collapses at removeAt's result. Guard 367635579
    * returns without this fallback.
    */
   public void removeLinePrevChecked(int guard) {
      try {
         if(!this.deleteSelection(2036525135)) {
            if(guard == 367635579) {
               return;
            }

            if(-455222829 * this.caretLine > 0) {
               if(guard == 367635579) {
                  return;
               }

               int offset = this.document.removeAt(this.caretLine * -455222829 - 1, 1441021426);
               this.notifyChange(1537158065);
               this.setCaretSelection(offset, offset, (short)-31395);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.aw(" + ')');
      }
   }

   public void moveCaretHomeAlt2() {
      this.setCaretSelection(0, this.document.getLength(1936401646), (short)-15490);
   }

   /**
    * Stores a new length limit and enforces it at once: adjustViewport cuts text beyond it,
    * clamping the ends, and changeListener hears about it. Example: limit 100 on text of length
    * 120 removes positions 100 onward. Returns false when nothing was cut, including whenever
    * dirty is false.
    */
   public boolean setMaxWidth(int width) {
      this.maxWidth = 1869560085 * width;
      if(this.adjustViewport(-2138132892)) {
         this.notifyChange(153682766);
         return true;
      } else {
         return false;
      }
   }

   public boolean setMaxWidthAlt(int width) {
      this.maxWidth = 488615685 * width;
      if(this.adjustViewport(-2143681980)) {
         this.notifyChange(2057001956);
         return true;
      } else {
         return false;
      }
   }

   public boolean setMaxWidthAlt2(int width) {
      this.maxWidth = 488615685 * width;
      if(this.adjustViewport(-2139823778)) {
         this.notifyChange(1779415709);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Line-start move, as moveCaretLineStart.
    */
   public void moveCaretStart(boolean extend) {
      this.moveCaretTo(((Integer)this.lineBounds(this.caretLine * -455222829, (byte)-7).first).intValue(), extend, -1767877734);
   }

   /**
    * Calls document.setAlignment only when both arguments lie in 0..2 and returns its result;
    * anything else returns false without a call. Example: (1, 3) returns false.
    */
   public boolean isValidPosition(int x, int y) {
      int valid = 1;
      if(x < 0 || x > 2) {
         valid = 0;
      }

      if(y < 0 || y > 2) {
         valid = 0;
      }

      if(valid != 0) {
         return this.document.setAlignment(x, y, -1848605247);
      } else {
         return false;
      }
   }

   /**
    * Moves to the document index at the caret's horizontal coordinate on the view's bottom edge,
    * scrollTop plus viewRows.
    */
   public void moveToColumnAlt5(boolean extend) {
      IntPair anchor = this.document.rangeOf(0, -455222829 * this.caretLine, -2128199683).getPointAt(1904904800);
      int dest = this.document.indexAtPoint(((Integer)anchor.second).intValue(), -682041293 * this.viewRows + this.scrollTop * 2005463583, 1481768877);
      this.moveCaretTo(dest, extend, -1767877734);
   }

   /**
    * Enforces the text limits while dirty, in two steps: if getLength exceeds maxWidth, everything
    * from maxWidth on is deleted; then if lineCount exceeds getRowCount, text is cut from one
    * before the offset findWordBoundaryFrom(0, rows) reports. If either cut happened, anchor and
    * caret are clamped to the new length and re-applied, which can scroll and fire caretListener.
    * Returns whether text was cut. Every caller passes a guard below -2135067107, at or above
    * which any taken step throws.
    */
   boolean adjustViewport(int guard) {
      try {
         if(!this.isDirtyFlag(-946540333)) {
            if(guard >= -2135067107) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            boolean changed = false;
            // Example: getLength 120 and maxWidth 100 delete 100 to the end, and a caret at 115 is
            // pulled back to the new getLength.
            if(this.document.getLength(-1496686146) > this.maxWidth * 181061069) {
               if(guard >= -2135067107) {
                  throw new IllegalStateException();
               }

               this.document.deleteRange(this.maxWidth * 181061069, this.document.getLength(-493768421), 932588271);
               changed = true;
            }

            int rows = this.getRowCount(697888080);
            // The length check runs first, so the row check sees the already shortened text.
            if(this.document.lineCount(-240461513) > rows) {
               if(guard >= -2135067107) {
                  throw new IllegalStateException();
               }

               int cutOffset = this.document.findWordBoundaryFrom(0, rows, 2132496805) - 1;
               this.document.deleteRange(cutOffset, this.document.getLength(1728432468), 310776216);
               changed = true;
            }

            if(changed) {
               int caretOffset = -455222829 * this.caretLine;
               int anchorOffset = this.anchorLine * 1797435683;
               int lineCount = this.document.getLength(-699508135);
               if(this.caretLine * -455222829 > lineCount) {
                  caretOffset = lineCount;
               }

               if(this.anchorLine * 1797435683 > lineCount) {
                  if(guard >= -2135067107) {
                     throw new IllegalStateException();
                  }

                  anchorOffset = lineCount;
               }

               this.setCaretSelection(anchorOffset, caretOffset, (short)-17465);
            }

            return changed;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cs(" + ')');
      }
   }

   /**
    * Same one-step downward scroll and cap as clampScrollY.
    */
   public void clampScrollYBottom() {
      this.scrollTop = Math.min(Math.max(0, this.document.contentHeight((byte)35) - -682041293 * this.viewRows), this.scrollTop * 2005463583 + this.document.getLineSpacing(-573324762)) * -24245793;
   }

   /**
    * Same as setDocOffset: writes the document's line spacing without re-clamping.
    */
   public void setViewTop(int idx) {
      this.document.setLineSpacing(idx, 1905986930);
   }

   public void setPendingCount(int count) {
      this.pendingEdits = -1898967443 * count;
   }

   public boolean isModified() {
      return this.dirty;
   }

   /**
    * Same insertion steps as typeCharSimple.
    */
   public boolean typeCharByCode(int charCode) {
      if(this.acceptsChar(charCode, (byte)-26)) {
         this.deleteSelection(1855565675);
         TextRange inserted = this.document.insertCharSafe((char)charCode, -455222829 * this.caretLine, -621479920 * this.marginColumn, (byte)-23);
         this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-8650);
         this.adjustViewport(-2141538263);
         this.notifyChange(1988473711);
      }

      return true;
   }

   /**
    * applyEdit with a guard; a guard of 1126099323 or less throws when the editor was clean or
    * when the limits trimmed text.
    */
   boolean insertEdit(TextEdit edit, int guard) {
      try {
         boolean wasClean;
         if(!this.dirty) {
            if(guard <= 1126099323) {
               throw new IllegalStateException();
            }

            wasClean = true;
         } else {
            wasClean = false;
         }

         boolean changed = wasClean;
         this.document.assignMetrics(edit, 1479030546);
         this.shadowDoc.assignMetrics(edit, -1573627146);
         this.dirty = true;
         changed |= this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)18);
         changed |= this.setCaretSelection(this.anchorLine * 1797435683, -455222829 * this.caretLine, (short)-9413);
         if(this.adjustViewport(-2135834265)) {
            if(guard <= 1126099323) {
               throw new IllegalStateException();
            }

            this.notifyChange(790580868);
            changed = true;
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.an(" + ')');
      }
   }

   public void setLineOffset(int offset) {
      this.document.setMasked(offset, (byte)110);
   }

   /**
    * Same as pasteFiltered without a guard: changes the filter mode, re-filters the current text
    * and reports whether any character was dropped.
    */
   public boolean tryInsertWord(int charCode) {
      this.wordMode = 184693085 * charCode;
      String text = this.document.getText(168516342);
      int oldLen = text.length();
      String filtered = this.filterText(text, 901074086);
      if(filtered.length() == oldLen) {
         return false;
      } else {
         this.document.setText(filtered, 148509072);
         this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)115);
         this.adjustViewport(-2142030733);
         this.notifyChange(1738841677);
         return true;
      }
   }

   public boolean tryInsertWordAlt(int charCode) {
      this.wordMode = 184693085 * charCode;
      String text = this.document.getText(221070706);
      int oldLen = text.length();
      String filtered = this.filterText(text, 93143444);
      if(filtered.length() == oldLen) {
         return false;
      } else {
         this.document.setText(filtered, -1233068477);
         this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)32);
         this.adjustViewport(-2144550845);
         this.notifyChange(1531642536);
         return true;
      }
   }

   public boolean tryInsertWordAlt2(int charCode) {
      this.wordMode = 184693085 * charCode;
      String text = this.document.getText(1956150353);
      int oldLen = text.length();
      String filtered = this.filterText(text, 1539592076);
      if(filtered.length() == oldLen) {
         return false;
      } else {
         this.document.setText(filtered, 512756494);
         this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)117);
         this.adjustViewport(-2136577191);
         this.notifyChange(901590251);
         return true;
      }
   }

   public boolean tryInsertWordAlt3(int charCode) {
      this.wordMode = 184693085 * charCode;
      String text = this.document.getText(412759656);
      int oldLen = text.length();
      String filtered = this.filterText(text, 1017563142);
      if(filtered.length() == oldLen) {
         return false;
      } else {
         this.document.setText(filtered, -2127614606);
         this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)25);
         this.adjustViewport(-2135903916);
         this.notifyChange(143296099);
         return true;
      }
   }

   public void clearDirtyFlag() {
      this.dirty = false;
   }

   public void clearDirtyFlag2() {
      this.dirty = false;
   }

   /**
    * Unguarded copy of lineBounds with the same '\n' scans.
    */
   IntPair lineBoundsAt(int pos) {
      int lineCount = this.document.getLength(1904193817);
      int lineStart = 0;
      int lineEnd = lineCount;

      int index;
      for(index = pos; index > 0; --index) {
         if(this.document.glyphAt(index - 1, (byte)-4).ch == 10) {
            lineStart = index;
            break;
         }
      }

      for(index = pos; index < lineCount; ++index) {
         if(this.document.glyphAt(index, (byte)-58).ch == 10) {
            lineEnd = index;
            break;
         }
      }

      return new IntPair(lineStart, lineEnd);
   }

   /**
    * Unguarded copy of wordBounds with the same separator scans.
    */
   IntPair wordBoundsAt(int pos) {
      int lineCount = this.document.getLength(-459849881);
      int wordStart = 0;
      int wordEnd = lineCount;

      int index;
      for(index = pos; index > 0; --index) {
         if(this.isSeparator(this.document.glyphAt(index - 1, (byte)0).ch, 549266980)) {
            wordStart = index;
            break;
         }
      }

      for(index = pos; index < lineCount; ++index) {
         if(this.isSeparator(this.document.glyphAt(index, (byte)84).ch, -1253561951)) {
            wordEnd = index;
            break;
         }
      }

      return new IntPair(wordStart, wordEnd);
   }

   /**
    * Backspace by one character: with no selection deleted and the caret past 0, removeAt(caret -
    * 1) removes the previous character and the caret collapses where removeAt reports.
    */
   public void removeLinePrev() {
      if(!this.deleteSelection(1924986489) && -455222829 * this.caretLine > 0) {
         int offset = this.document.removeAt(this.caretLine * -455222829 - 1, 611276613);
         this.notifyChange(1691906365);
         this.setCaretSelection(offset, offset, (short)-28065);
      }

   }

   /**
    * Performs the same removeAt(caret - 1) deletion as removeLinePrev.
    */
   public void removeLineNext() {
      if(!this.deleteSelection(2129299165) && -455222829 * this.caretLine > 0) {
         int offset = this.document.removeAt(this.caretLine * -455222829 - 1, -1812758328);
         this.notifyChange(1609011840);
         this.setCaretSelection(offset, offset, (short)-23417);
      }

   }

   public void setChangeListenerAlt(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * moveCaretUpSmart without a guard.
    */
   public void moveCaretSmart(boolean extend) {
      if(this.hasSelection(475737106) && !extend) {
         this.moveCaretTo(Math.min(this.anchorLine * 1797435683, -455222829 * this.caretLine), extend, -1767877734);
      } else if(-455222829 * this.caretLine > 0) {
         this.moveCaretTo(this.caretLine * -455222829 - 1, extend, -1767877734);
      }

   }

   /**
    * Same word-based backspace as removeLineBreak.
    */
   public void deleteCurrentLineAlt() {
      if(!this.deleteSelection(2116105280) && this.caretLine * -455222829 > 0) {
         IntPair bounds = this.wordBounds(-455222829 * this.caretLine - 1, (byte)16);
         int offset = this.document.deleteRange(((Integer)bounds.second).intValue(), -455222829 * this.caretLine, 815799326);
         this.notifyChange(1177085845);
         this.setCaretSelection(offset, offset, (short)-11519);
      }

   }

   /**
    * Same word-based backspace as removeLineBreak.
    */
   public void deleteCurrentLineAlt2() {
      if(!this.deleteSelection(2013076699) && this.caretLine * -455222829 > 0) {
         IntPair bounds = this.wordBounds(-455222829 * this.caretLine - 1, (byte)16);
         int offset = this.document.deleteRange(((Integer)bounds.second).intValue(), -455222829 * this.caretLine, 779529760);
         this.notifyChange(1289890734);
         this.setCaretSelection(offset, offset, (short)-22259);
      }

   }

   public void clampScrollYAlt2() {
      this.scrollTop = Math.max(0, this.scrollTop * 2005463583 - this.document.getLineSpacing(38054422)) * 495417937;
   }

   public int getCaretRow(int guard) {
      try {
         return -455222829 * this.caretLine;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.co(" + ')');
      }
   }

   /**
    * Same bottom-edge move as moveToColumnAlt5, inside the exception wrapper.
    */
   public void moveToColumnAlt(boolean extend, int guard) {
      try {
         IntPair anchor = this.document.rangeOf(0, -455222829 * this.caretLine, -599062024).getPointAt(936031524);
         int dest = this.document.indexAtPoint(((Integer)anchor.second).intValue(), -682041293 * this.viewRows + this.scrollTop * 2005463583, 648044686);
         this.moveCaretTo(dest, extend, -1767877734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bg(" + ')');
      }
   }

   public void moveToColumnAlt2(boolean extend) {
      IntPair anchor = this.document.rangeOf(0, -455222829 * this.caretLine, -1875317723).getPointAt(1508411004);
      int dest = this.document.indexAtPoint(((Integer)anchor.second).intValue(), -1050104628 * this.viewRows + this.scrollTop * 2005463583, -403206421);
      this.moveCaretTo(dest, extend, -1767877734);
   }

   /**
    * Same sequence as replaceText.
    */
   public boolean replaceTextAlt2(String text) {
      if(!this.document.getText(1312926211).equals(text)) {
         String filtered = this.filterText(text, -1536861981);
         this.document.setText(filtered, -858490934);
         this.setCaretSelection(this.anchorLine * 1797435683, -455222829 * this.caretLine, (short)-5996);
         this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)26);
         this.adjustViewport(-2141738548);
         this.notifyChange(2090206367);
         return true;
      } else {
         return false;
      }
   }

   public boolean setCaretPositionAlt(int line, int top) {
      if(!this.isDirtyFlag(-946540333)) {
         this.anchorLine = line * -1812994553;
         this.caretLine = top * 1221650011;
         return false;
      } else {
         if(line > this.document.getLength(1988103341)) {
            line = this.document.getLength(-1640687132);
         }

         if(top > this.document.getLength(1154594792)) {
            top = this.document.getLength(-411882183);
         }

         boolean changed = line != 688896934 * this.anchorLine || top != -455222829 * this.caretLine;
         this.anchorLine = line * 1067517579;
         if(-43070475 * this.caretLine != top) {
            this.caretLine = top * 1221650011;
            this.blinkTick = STATE_IDLE;
            this.ensureCaretInView(1620363636);
         }

         if(changed && this.caretListener != null) {
            this.caretListener.onSelect(1894647927);
         }

         return changed;
      }
   }

   /**
    * Same as setCaretPosition.
    */
   public boolean setCaretPositionAlt2(int line, int top) {
      if(!this.isDirtyFlag(-946540333)) {
         this.anchorLine = line * 1067517579;
         this.caretLine = top * 1221650011;
         return false;
      } else {
         if(line > this.document.getLength(881667129)) {
            line = this.document.getLength(1720353655);
         }

         if(top > this.document.getLength(-95938886)) {
            top = this.document.getLength(-126877925);
         }

         boolean changed = line != 1797435683 * this.anchorLine || top != -455222829 * this.caretLine;
         this.anchorLine = line * 1067517579;
         if(-455222829 * this.caretLine != top) {
            this.caretLine = top * 1221650011;
            this.blinkTick = STATE_IDLE;
            this.ensureCaretInView(1805627595);
         }

         if(changed && this.caretListener != null) {
            this.caretListener.onSelect(1894647927);
         }

         return changed;
      }
   }

   /**
    * Same as setCaretPosition.
    */
   public boolean setCaretPositionAlt3(int line, int top) {
      if(!this.isDirtyFlag(-946540333)) {
         this.anchorLine = line * 1067517579;
         this.caretLine = top * 1221650011;
         return false;
      } else {
         if(line > this.document.getLength(1774857499)) {
            line = this.document.getLength(-657183484);
         }

         if(top > this.document.getLength(1885076096)) {
            top = this.document.getLength(1853187527);
         }

         boolean changed = line != 1797435683 * this.anchorLine || top != -455222829 * this.caretLine;
         this.anchorLine = line * 1067517579;
         if(-455222829 * this.caretLine != top) {
            this.caretLine = top * 1221650011;
            this.blinkTick = STATE_IDLE;
            this.ensureCaretInView(2018407464);
         }

         if(changed && this.caretListener != null) {
            this.caretListener.onSelect(1894647927);
         }

         return changed;
      }
   }

   /**
    * deleteSelection without the guard or exception wrapper.
    */
   boolean deleteSelectionAlt() {
      if(!this.hasSelection(1625606359)) {
         return false;
      } else {
         int offset = this.document.deleteRange(1797435683 * this.anchorLine, -455222829 * this.caretLine, 1258979002);
         this.notifyChange(1500011570);
         this.setCaretSelection(offset, offset, (short)-12328);
         return true;
      }
   }

   public void moveCaretStart2(boolean extend) {
      this.moveCaretTo(((Integer)this.lineBounds(this.caretLine * -455222829, (byte)-33).first).intValue(), extend, -1767877734);
   }

   public void moveCaretStart3(boolean extend) {
      this.moveCaretTo(((Integer)this.lineBounds(this.caretLine * -455222829, (byte)-3).first).intValue(), extend, -1767877734);
   }

   public void moveCaretStart4(boolean extend) {
      this.moveCaretTo(((Integer)this.lineBounds(this.caretLine * 1598644505, (byte)-48).first).intValue(), extend, -1767877734);
   }

   public int getRowCountAlt() {
      return this.document.lineCount(-603780288);
   }

   /**
    * Moves the caret to getLength, the end of the text.
    */
   public void moveToLastLine(boolean extend) {
      this.moveCaretTo(this.document.getLength(-708597435), extend, -1767877734);
   }

   public void moveToLastLine2(boolean extend) {
      this.moveCaretTo(this.document.getLength(1085322241), extend, -1767877734);
   }

   /**
    * getCaretPoint without the exception wrapper.
    */
   IntPair getCaretPointAlt4() {
      int col = this.document.alignOffset(this.viewCols * -2091447531, (byte)37);
      int row = this.document.alignOffsetBy(-682041293 * this.viewRows, 1615407745);
      return new IntPair(col, row);
   }

   public void moveToLastLine3(boolean extend) {
      this.moveCaretTo(this.document.getLength(-782708833), extend, -1767877734);
   }

   public void moveCaretSmart2(boolean extend) {
      if(this.hasSelection(1483302121) && !extend) {
         this.moveCaretTo(Math.min(this.anchorLine * 1797435683, -455222829 * this.caretLine), extend, -1767877734);
      } else if(-455222829 * this.caretLine > 0) {
         this.moveCaretTo(this.caretLine * -455222829 - 1, extend, -1767877734);
      }

   }

   /**
    * dirty behind a guard-taking reader; setScroll, setCaretSelection, setCaretPosition and
    * adjustViewport use it to decide whether to clamp.
    */
   public boolean isDirtyFlag(int guard) {
      try {
         return this.dirty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cg(" + ')');
      }
   }

   /**
    * moveCaretDownSmart without a guard.
    */
   public void moveCaretDownAlt(boolean extend) {
      if(this.hasSelection(821398584) && !extend) {
         this.moveCaretTo(Math.max(1797435683 * this.anchorLine, -455222829 * this.caretLine), extend, -1767877734);
      } else if(-455222829 * this.caretLine < this.document.getLength(1522767480)) {
         this.moveCaretTo(this.caretLine * -455222829 + 1, extend, -1767877734);
      }

   }

   public void moveCaretDownAlt2(boolean extend) {
      if(this.hasSelection(1928247151) && !extend) {
         this.moveCaretTo(Math.max(-697286512 * this.anchorLine, -455222829 * this.caretLine), extend, -1767877734);
      } else if(-455222829 * this.caretLine < this.document.getLength(1023376949)) {
         this.moveCaretTo(this.caretLine * -455222829 + 1, extend, -1767877734);
      }

   }

   /**
    * blinkTick counts 0 to 59 and wraps, matching the 60-tick cycle isCaretVisible tests;
    * dragCountdown is decremented only while positive.
    */
   void advanceBlinkAlt() {
      this.blinkTick = (this.blinkTick * -741942325 + 1) % 60 * 1059320291;
      if(-699182233 * this.dragCountdown > 0) {
         this.dragCountdown -= 1109071959;
      }

   }

   /**
    * Same as moveUp without a guard.
    */
   public void moveUpSafe(boolean extend) {
      if(-455222829 * this.caretLine > 0) {
         this.moveCaretTo(((Integer)this.wordBounds(-455222829 * this.caretLine - 1, (byte)16).second).intValue(), extend, -1767877734);
      }

   }

   /**
    * Deletes the character at the caret through removeAt when no selection was deleted and the
    * caret is before getLength; a guard of 16 or more returns without deleting.
    */
   public void removeLineAtAlt(byte guard) {
      try {
         if(!this.deleteSelection(2067971116) && -455222829 * this.caretLine < this.document.getLength(1050210006)) {
            if(guard >= 16) {
               return;
            }

            int offset = this.document.removeAt(this.caretLine * -455222829, 1726480290);
            this.notifyChange(1315341286);
            this.setCaretSelection(offset, offset, (short)-6429);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ai(" + ')');
      }
   }

   public void moveUpSafe2(boolean extend) {
      if(-455222829 * this.caretLine > 0) {
         this.moveCaretTo(((Integer)this.wordBounds(-455222829 * this.caretLine - 1, (byte)16).second).intValue(), extend, -1767877734);
      }

   }

   public void moveDownBounded2(boolean extend) {
      if(this.caretLine * 1983792205 < this.document.getLength(-665671601)) {
         this.moveCaretTo(((Integer)this.wordBounds(2015849468 * this.caretLine + 1, (byte)16).first).intValue(), extend, -1767877734);
      }

   }

   public int getMaxWidthAlt() {
      return 181061069 * this.maxWidth;
   }

   /**
    * Sets both selection ends. While dirty is false they are stored as given and false is
    * returned, with no scrolling or listener. Otherwise only an upper clamp to getLength applies,
    * so negative values pass through; the anchor is stored, the caret only when it moved, and
    * caretListener fires if either end changed. Example: length 10, anchor 4, caret 9 and a call
    * (4, 15) store caret 10 and return true. Every caller passes a guard below 128.
    */
   public boolean setCaretSelection(int anchor, int caret, short guard) {
      try {
         if(!this.isDirtyFlag(-946540333)) {
            if(guard >= 128) {
               throw new IllegalStateException();
            }

            this.anchorLine = anchor * 1067517579;
            this.caretLine = caret * 1221650011;
            return false;
         } else {
            if(anchor > this.document.getLength(-1601671820)) {
               if(guard >= 128) {
                  throw new IllegalStateException();
               }

               anchor = this.document.getLength(1871836063);
            }

            if(caret > this.document.getLength(-1449400490)) {
               if(guard >= 128) {
                  throw new IllegalStateException();
               }

               caret = this.document.getLength(1249084838);
            }

            boolean differs;
            if(anchor == 1797435683 * this.anchorLine) {
               if(guard >= 128) {
                  throw new IllegalStateException();
               }

               if(caret == -455222829 * this.caretLine) {
                  differs = false;
               } else {
                  if(guard >= 128) {
                     throw new IllegalStateException();
                  }

                  differs = true;
               }
            } else {
               differs = true;
            }

            boolean changed = differs;
            this.anchorLine = anchor * 1067517579;
            if(-455222829 * this.caretLine != caret) {
               if(guard >= 128) {
                  throw new IllegalStateException();
               }

               this.caretLine = caret * 1221650011;
               this.blinkTick = STATE_IDLE;
               // Scrolling follows caret moves only; a change of the anchor alone never scrolls
               // the view.
               this.ensureCaretInView(1584174140);
            }

            if(changed) {
               if(guard >= 128) {
                  throw new IllegalStateException();
               }

               if(this.caretListener != null) {
                  if(guard >= 128) {
                     throw new IllegalStateException();
                  }

                  this.caretListener.onSelect(1894647927);
               }
            }

            return changed;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.aj(" + ')');
      }
   }

   /**
    * Moves to getLength, the same target as moveToDocEnd.
    */
   public void moveToFirstLine(boolean extend) {
      this.moveCaretTo(this.document.getLength(1001560533), extend, -1767877734);
   }

   public boolean setViewSizeChecked2(int cols, int rows) {
      boolean changed = -2091447531 * this.viewCols != cols || rows != this.viewRows * -682041293;
      this.viewCols = 1151331389 * cols;
      this.viewRows = 1133320955 * rows;
      return changed | this.setScroll(-170108995 * this.scrollLeft, this.scrollTop * 2005463583, (byte)20);
   }

   public void moveDownPage2(boolean extend) {
      if(this.caretLine * -1656958345 > 0) {
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * 886111105, -1, 2114868812), extend, -1767877734);
      }

   }

   /**
    * One findWordBoundaryFrom step forward, as moveDownLine without a guard.
    */
   public void moveUpPage(boolean extend) {
      if(-455222829 * this.caretLine < this.document.getLength(1755945895)) {
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, 1, 2127313055), extend, -1767877734);
      }

   }

   public void moveToStartAlt(boolean extend, int guard) {
      try {
         this.moveCaretTo(0, extend, -1767877734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bw(" + ')');
      }
   }

   /**
    * One findWordBoundaryFrom step forward, as moveUpPage.
    */
   public void moveDownPage5(boolean extend) {
      if(-455222829 * this.caretLine < this.document.getLength(1309057561)) {
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, 1, 2147241910), extend, -1767877734);
      }

   }

   /**
    * moveUpColumn without a guard.
    */
   public void moveUpLine2(boolean extend) {
      if(-455222829 * this.caretLine > 0) {
         int pages = this.getViewportPages(-1247723734);
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, -pages, 2119378285), extend, -1767877734);
      }

   }

   public void moveUpLine3(boolean extend) {
      if(-455222829 * this.caretLine > 0) {
         int pages = this.getViewportPages(-1247723734);
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -1759050422, -pages, 2129753568), extend, -1767877734);
      }

   }

   public void moveUpLine4(boolean extend) {
      if(-988507660 * this.caretLine > 0) {
         int pages = this.getViewportPages(-1247723734);
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * 1121397368, -pages, 2130012201), extend, -1767877734);
      }

   }

   /**
    * Same as toggleSelecting.
    */
   public boolean setSelectingFlag(boolean enable) {
      boolean newSelecting = enable && this.editable;
      boolean changed = this.selecting != newSelecting;
      this.selecting = newSelecting;
      if(!this.selecting) {
         this.setCaretSelection(-455222829 * this.caretLine, -455222829 * this.caretLine, (short)-8004);
      }

      return changed;
   }

   /**
    * Same bottom-edge move as moveToColumnAlt5.
    */
   public void moveToColumnAlt3(boolean extend) {
      IntPair anchor = this.document.rangeOf(0, -455222829 * this.caretLine, -1794013869).getPointAt(928317883);
      int dest = this.document.indexAtPoint(((Integer)anchor.second).intValue(), -682041293 * this.viewRows + this.scrollTop * 2005463583, -1448458501);
      this.moveCaretTo(dest, extend, -1767877734);
   }

   public void handleMouseDrag2(int offsetX, int offsetY) {
      if(this.dirty && this.isSelectingFlag((byte)127)) {
         int localX = offsetX + -670430448 * this.scrollLeft;
         int localY = offsetY + 2005463583 * this.scrollTop;
         IntPair pos = this.getCaretPoint(1886939752);
         int dragCol = this.document.indexAtPoint(localX - ((Integer)pos.second).intValue(), localY - ((Integer)pos.first).intValue(), -1110209686);
         switch(this.dragMode * 425299993) {
         case 0:
            this.setCaretSelection(this.anchorLine * 1151757057, dragCol, (short)-8844);
            break;
         case 1:
            IntPair anchor = this.wordBounds(654101843 * this.savedColumn, (byte)16);
            IntPair caret = this.wordBounds(dragCol, (byte)16);
            this.selectRange(anchor, caret, (byte)-64);
            break;
         case 2:
            IntPair startLine = this.lineBounds(1292893869 * this.savedColumn, (byte)-17);
            IntPair endLine = this.lineBounds(dragCol, (byte)-113);
            this.selectRange(startLine, endLine, (byte)-13);
         }
      }

   }

   /**
    * appendToShadow inside the exception wrapper.
    */
   boolean appendToShadowAlt(String text, int guard) {
      try {
         this.shadowDoc.setText(text, 1878243945);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ad(" + ')');
      }
   }

   /**
    * notifyChange without a guard.
    */
   void notifyChangeAlt() {
      if(null != this.changeListener) {
         this.changeListener.onSelect(1894647927);
      }

   }

   /**
    * Turns a click into a selection. The point maps to a text index as in handleMouseDrag, or to 0
    * while dirty is false. Shift+ctrl spans words from savedColumn's word to the clicked word;
    * shift alone selects the clicked word and saves its end; ctrl alone selects from savedColumn
    * to the click. A plain repeat click selects the word when nothing is selected and the whole
    * line otherwise, so three clicks give caret, word, line; other plain clicks collapse the caret
    * there.
    */
   public void handleClick(int offsetX, int offsetY, boolean shiftDown, boolean ctrlDown) {
      int unusedColumn = 0;
      int col;
      if(!this.dirty) {
         col = 0;
      } else {
         int localX = offsetX + -170108995 * this.scrollLeft;
         int localY = offsetY + this.scrollTop * 2005463583;
         IntPair mark = this.getCaretPoint(1785883917);
         col = this.document.indexAtPoint(localX - ((Integer)mark.second).intValue(), localY - ((Integer)mark.first).intValue(), 1044953708);
      }

      IntPair bounds;
      IntPair savedBounds;
      if(shiftDown && ctrlDown) {
         this.dragMode = 1257557033;
         bounds = this.wordBounds(col, (byte)16);
         savedBounds = this.wordBounds(1357046699 * this.savedColumn, (byte)16);
         this.selectRange(savedBounds, bounds, (byte)-77);
      } else if(shiftDown) {
         this.dragMode = 1257557033;
         bounds = this.wordBounds(col, (byte)16);
         // Anchor at the word's end and caret at its start, so the caret sits at the word's
         // beginning.
         this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-17237);
         this.savedColumn = -1783562493 * ((Integer)bounds.second).intValue();
      } else if(ctrlDown) {
         this.setCaretSelection(this.savedColumn * 1357046699, col, (short)-718);
      } else {
         // A repeat needs dragCountdown still positive and the same index as the last plain click;
         // savedColumn is not updated on a repeat, so a third click at that spot still matches.
         if(-699182233 * this.dragCountdown > 0 && 1357046699 * this.savedColumn == col) {
            if(1797435683 * this.anchorLine == -455222829 * this.caretLine) {
               this.dragMode = 1257557033;
               bounds = this.wordBounds(col, (byte)16);
               this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-19682);
            } else {
               this.dragMode = -1779853230;
               bounds = this.lineBounds(col, (byte)68);
               this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-20045);
            }
         } else {
            this.dragMode = 0;
            this.setCaretSelection(col, col, (short)-31687);
            this.savedColumn = col * -1783562493;
         }

         // Every plain click restarts the repeat window; shift and ctrl clicks leave it running
         // down.
         this.dragCountdown = 1956995199;
      }

   }

   /**
    * Same click handling as handleClick.
    */
   public void handleClickAlt(int offsetX, int offsetY, boolean shiftDown, boolean ctrlDown) {
      int unusedColumn = 0;
      int col;
      if(!this.dirty) {
         col = 0;
      } else {
         int localX = offsetX + -170108995 * this.scrollLeft;
         int localY = offsetY + this.scrollTop * 2005463583;
         IntPair mark = this.getCaretPoint(1794056627);
         col = this.document.indexAtPoint(localX - ((Integer)mark.second).intValue(), localY - ((Integer)mark.first).intValue(), -1746486718);
      }

      IntPair bounds;
      IntPair savedBounds;
      if(shiftDown && ctrlDown) {
         this.dragMode = 1257557033;
         bounds = this.wordBounds(col, (byte)16);
         savedBounds = this.wordBounds(1357046699 * this.savedColumn, (byte)16);
         this.selectRange(savedBounds, bounds, (byte)-80);
      } else if(shiftDown) {
         this.dragMode = 1257557033;
         bounds = this.wordBounds(col, (byte)16);
         this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-26001);
         this.savedColumn = -1783562493 * ((Integer)bounds.second).intValue();
      } else if(ctrlDown) {
         this.setCaretSelection(this.savedColumn * 1357046699, col, (short)-18531);
      } else {
         if(-699182233 * this.dragCountdown > 0 && 1357046699 * this.savedColumn == col) {
            if(1797435683 * this.anchorLine == -455222829 * this.caretLine) {
               this.dragMode = 1257557033;
               bounds = this.wordBounds(col, (byte)16);
               this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-6551);
            } else {
               this.dragMode = -1779853230;
               bounds = this.lineBounds(col, (byte)-16);
               this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-3026);
            }
         } else {
            this.dragMode = 0;
            this.setCaretSelection(col, col, (short)-29058);
            this.savedColumn = col * -1783562493;
         }

         this.dragCountdown = 1956995199;
      }

   }

   public void handleClickAlt2(int offsetX, int offsetY, boolean shiftDown, boolean ctrlDown) {
      int unusedColumn = 0;
      int col;
      if(!this.dirty) {
         col = 0;
      } else {
         int localX = offsetX + -170108995 * this.scrollLeft;
         int localY = offsetY + this.scrollTop * 2005463583;
         IntPair mark = this.getCaretPoint(1861568441);
         col = this.document.indexAtPoint(localX - ((Integer)mark.second).intValue(), localY - ((Integer)mark.first).intValue(), -2092185676);
      }

      IntPair bounds;
      IntPair savedBounds;
      if(shiftDown && ctrlDown) {
         this.dragMode = 1257557033;
         bounds = this.wordBounds(col, (byte)16);
         savedBounds = this.wordBounds(1357046699 * this.savedColumn, (byte)16);
         this.selectRange(savedBounds, bounds, (byte)-92);
      } else if(shiftDown) {
         this.dragMode = -254570409;
         bounds = this.wordBounds(col, (byte)16);
         this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-17244);
         this.savedColumn = -1657511100 * ((Integer)bounds.second).intValue();
      } else if(ctrlDown) {
         this.setCaretSelection(this.savedColumn * 1357046699, col, (short)-22523);
      } else {
         if(-699182233 * this.dragCountdown > 0 && 1357046699 * this.savedColumn == col) {
            if(1797435683 * this.anchorLine == -455222829 * this.caretLine) {
               this.dragMode = -961718059;
               bounds = this.wordBounds(col, (byte)16);
               this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-871);
            } else {
               this.dragMode = -1779853230;
               bounds = this.lineBounds(col, (byte)-15);
               this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-23053);
            }
         } else {
            this.dragMode = 0;
            this.setCaretSelection(col, col, (short)-1640);
            this.savedColumn = col * -278699530;
         }

         this.dragCountdown = 1752881809;
      }

   }

   /**
    * Same as scrollBy without the exception wrapper.
    */
   public boolean scrollByAlt(int col) {
      this.document.setWrapState(col, 1200473175);
      if(this.adjustViewport(-2140664550)) {
         this.notifyChange(1791957723);
         return true;
      } else {
         return false;
      }
   }

   /**
    * copySelection without a guard.
    */
   public void copySelectionAlt(Clipboard clipboard) {
      SelectionView sel = this.document.rangeOf(1797435683 * this.anchorLine, -455222829 * this.caretLine, -616926553);
      if(!sel.isEmpty(1625651765)) {
         String text = sel.getSubstring(-261727818);
         if(!text.isEmpty()) {
            clipboard.setContents(new StringSelection(text), null);
         }
      }

   }

   /**
    * Copy then delete, as cutSelection.
    */
   public void cutSelectionAlt(Clipboard clipboard) {
      if(this.hasSelection(428792391)) {
         this.copySelection(clipboard, -2074959411);
         this.deleteSelection(1935406374);
      }

   }

   /**
    * Copy then delete, as cutSelection.
    */
   public void cutSelectionAlt2(Clipboard clipboard) {
      if(this.hasSelection(757935855)) {
         this.copySelection(clipboard, -2042540559);
         this.deleteSelection(1903838471);
      }

   }

   /**
    * pasteFromClipboard without a guard; exceptions inside the insert block are swallowed the same
    * way.
    */
   public void pasteAlt(Clipboard clipboard) {
      Transferable transfer = clipboard.getContents((Object)null);
      if(null != transfer && transfer.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = filterText((String)transfer.getTransferData(DataFlavor.stringFlavor), 2068018442);
            this.deleteSelection(1887231107);
            TextRange inserted = this.document.insertStringRaw(text, -455222829 * this.caretLine, this.marginColumn * -1889856721, 688799447);
            this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-10563);
            this.adjustViewport(-2145524828);
            this.notifyChange(859436682);
         } catch (Exception ignored) {
            ;
         }
      }

   }

   /**
    * Same as pasteAlt.
    */
   public void pasteAlt2(Clipboard clipboard) {
      Transferable transfer = clipboard.getContents((Object)null);
      if(null != transfer && transfer.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = filterText((String)transfer.getTransferData(DataFlavor.stringFlavor), 1749044163);
            this.deleteSelection(1987456993);
            TextRange inserted = this.document.insertStringRaw(text, -455222829 * this.caretLine, this.marginColumn * -1889856721, 688799447);
            this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-22640);
            this.adjustViewport(-2145460547);
            this.notifyChange(1761107046);
         } catch (Exception ignored) {
            ;
         }
      }

   }

   /**
    * Deletes the character at the caret with removeAt when no selection was deleted and the caret
    * is before getLength, as removeLineAtAlt does without its guard.
    */
   public void moveToLineStartAlt() {
      if(!this.deleteSelection(1981339197) && -455222829 * this.caretLine < this.document.getLength(-767911718)) {
         int offset = this.document.removeAt(-455222829 * this.caretLine, 965551029);
         this.notifyChange(320643894);
         this.setCaretSelection(offset, offset, (short)-13409);
      }

   }

   public void pasteAlt3(Clipboard clipboard) {
      Transferable transfer = clipboard.getContents((Object)null);
      if(null != transfer && transfer.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = filterText((String)transfer.getTransferData(DataFlavor.stringFlavor), -794687198);
            this.deleteSelection(1983434099);
            TextRange inserted = this.document.insertStringRaw(text, -455222829 * this.caretLine, this.marginColumn * -150675477, 688799447);
            this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-26194);
            this.adjustViewport(-2140004253);
            this.notifyChange(299796298);
         } catch (Exception ignored) {
            ;
         }
      }

   }

   public void setLineIndexAlt(int idx, byte guard) {
      try {
         this.document.setLineSpacing(idx, 2029561408);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.aq(" + ')');
      }
   }

   /**
    * Scrolls up one line spacing, floored at 0, as scrollUpPage.
    */
   public void clampScrollYAlt3() {
      this.scrollTop = Math.max(0, this.scrollTop * 2005463583 - this.document.getLineSpacing(1653545985)) * -24245793;
   }

   public void setDocIndexAlt(int idx) {
      this.document.setLineSpacing(idx, 2045247055);
   }

   public void clampScrollYAlt4() {
      this.scrollTop = Math.max(0, this.scrollTop * 2005463583 - this.document.getLineSpacing(902900465)) * -497870537;
   }

   /**
    * advanceBlinkAlt with a guard; a guard of -1555664169 or more leaves dragCountdown untouched
    * after the blink step.
    */
   void advanceBlinkTimer(int guard) {
      try {
         this.blinkTick = (this.blinkTick * -741942325 + 1) % 60 * 1059320291;
         if(-699182233 * this.dragCountdown > 0) {
            if(guard >= -1555664169) {
               return;
            }

            this.dragCountdown -= 1109071959;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ay(" + ')');
      }
   }

   /**
    * One findWordBoundaryFrom step backward, as moveUpLine without a guard.
    */
   public void moveDownPage4(boolean extend) {
      if(-455222829 * this.caretLine > 0) {
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, -1, 2114162070), extend, -1767877734);
      }

   }

   /**
    * handleClick with guard checks; a guard of 0 or below returns or throws in several branches
    * before anything is selected, and after the first branch when dirty is false.
    */
   public void handleClickAlt3(int offsetX, int offsetY, boolean shiftDown, boolean ctrlDown, byte guard) {
      try {
         int unusedColumn = 0;
         int col;
         if(!this.dirty) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            col = 0;
         } else {
            int localX = offsetX + -170108995 * this.scrollLeft;
            int localY = offsetY + this.scrollTop * 2005463583;
            IntPair mark = this.getCaretPoint(2041424888);
            col = this.document.indexAtPoint(localX - ((Integer)mark.second).intValue(), localY - ((Integer)mark.first).intValue(), 1371865968);
         }

         IntPair bounds;
         IntPair savedBounds;
         if(shiftDown && ctrlDown) {
            if(guard <= 0) {
               return;
            }

            this.dragMode = 1257557033;
            bounds = this.wordBounds(col, (byte)16);
            savedBounds = this.wordBounds(1357046699 * this.savedColumn, (byte)16);
            this.selectRange(savedBounds, bounds, (byte)-6);
         } else if(shiftDown) {
            this.dragMode = 1257557033;
            bounds = this.wordBounds(col, (byte)16);
            this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-7213);
            this.savedColumn = -1783562493 * ((Integer)bounds.second).intValue();
         } else if(ctrlDown) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            this.setCaretSelection(this.savedColumn * 1357046699, col, (short)-7182);
         } else {
            if(-699182233 * this.dragCountdown > 0) {
               if(guard <= 0) {
                  return;
               }

               if(1357046699 * this.savedColumn == col) {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  if(1797435683 * this.anchorLine == -455222829 * this.caretLine) {
                     if(guard <= 0) {
                        throw new IllegalStateException();
                     }

                     this.dragMode = 1257557033;
                     bounds = this.wordBounds(col, (byte)16);
                     this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-28702);
                  } else {
                     this.dragMode = -1779853230;
                     bounds = this.lineBounds(col, (byte)-109);
                     this.setCaretSelection(((Integer)bounds.second).intValue(), ((Integer)bounds.first).intValue(), (short)-16585);
                  }
               } else {
                  this.dragMode = 0;
                  this.setCaretSelection(col, col, (short)-25655);
                  this.savedColumn = col * -1783562493;
               }
            } else {
               this.dragMode = 0;
               this.setCaretSelection(col, col, (short)-25655);
               this.savedColumn = col * -1783562493;
            }

            this.dragCountdown = 1956995199;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bc(" + ')');
      }
   }

   boolean applyEditAlt(TextEdit edit) {
      boolean changed = !this.dirty;
      this.document.assignMetrics(edit, 1103880081);
      this.shadowDoc.assignMetrics(edit, -558585289);
      this.dirty = true;
      changed |= this.setScroll(693307663 * this.scrollLeft, this.scrollTop * 258788975, (byte)22);
      changed |= this.setCaretSelection(this.anchorLine * 1013450072, -455222829 * this.caretLine, (short)-23444);
      if(this.adjustViewport(-2140417424)) {
         this.notifyChange(1953776619);
         changed = true;
      }

      return changed;
   }

   /**
    * isCaretVisible without a guard.
    */
   public boolean isCaretVisibleNow() {
      return this.isSelectingFlag((byte)127) && -741942325 * this.blinkTick % 60 < 30;
   }

   public void setListenerAlt(ChangeListener listener) {
      this.changeListener = listener;
   }

   public boolean isSelectingAlt() {
      return this.selecting;
   }

   public int getScrollLeftAlt() {
      return 805763264 * this.scrollLeft;
   }

   /**
    * Returns the document object itself, so changes made through it skip the limits and listeners
    * until adjustViewport next runs.
    */
   public TextDocument getDocument() {
      return this.document;
   }

   public TextDocument getDocumentAlt() {
      return this.document;
   }

   /**
    * Returns the shadow document object itself.
    */
   public TextDocument getShadowDocument() {
      return this.shadowDoc;
   }

   public SelectionView getSelectionViewAlt() {
      return this.document.rangeOf(-1142111558 * this.anchorLine, -455222829 * this.caretLine, -334790825);
   }

   IntPair lineBoundsAlt(int pos) {
      int lineCount = this.document.getLength(-1246988991);
      int lineStart = 0;
      int lineEnd = lineCount;

      int index;
      for(index = pos; index > 0; --index) {
         if(this.document.glyphAt(index - 1, (byte)72).ch == '\n') {
            lineStart = index;
            break;
         }
      }

      for(index = pos; index < lineCount; ++index) {
         if(this.document.glyphAt(index, (byte)-59).ch == '\n') {
            lineEnd = index;
            break;
         }
      }

      return new IntPair(lineStart, lineEnd);
   }

   public SelectionView getSelectionViewAlt2() {
      return this.document.rangeOf(-1758831540 * this.anchorLine, -1855020443 * this.caretLine, -1625290552);
   }

   public boolean isSelectingAlt2() {
      return this.selecting;
   }

   boolean hasSelectionAlt() {
      return -455222829 * this.caretLine != 415605727 * this.anchorLine;
   }

   public TextDocument getDocumentAlt2(byte guard) {
      try {
         return this.document;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bn(" + ')');
      }
   }

   /**
    * Moves to the end of the caret's line: the index of its '\n', or getLength on the last line.
    */
   public void moveCaretLineAlt(boolean extend, int guard) {
      try {
         this.moveCaretTo(((Integer)this.lineBounds(-455222829 * this.caretLine, (byte)49).second).intValue(), extend, -1767877734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.bu(" + ')');
      }
   }

   public boolean isEditableAlt() {
      return this.editable;
   }

   public boolean isEditableAlt2() {
      return this.editable;
   }

   /**
    * Same visibility test as isCaretVisible.
    */
   public boolean isCaretVisibleAlt() {
      return this.isSelectingFlag((byte)127) && -741942325 * this.blinkTick % 60 < 30;
   }

   public boolean isCaretVisibleAlt2() {
      return this.isSelectingFlag((byte)127) && -2143865639 * this.blinkTick % 2017371362 < 30;
   }

   public boolean isCaretVisibleAlt3() {
      return this.isSelectingFlag((byte)127) && -874076910 * this.blinkTick % 60 < 30;
   }

   public int getWordModeAlt() {
      return -1649693963 * this.wordMode;
   }

   public int getAnchorRowAlt() {
      return 1797435683 * this.anchorLine;
   }

   public int getAnchorRowAlt2() {
      return 359902257 * this.anchorLine;
   }

   public int getAnchorRowAlt3() {
      return 1797435683 * this.anchorLine;
   }

   public int getScrollLeftAlt2() {
      return -170108995 * this.scrollLeft;
   }

   /**
    * Moves the caret to the given position, keeping the anchor when enableSelect is true and
    * collapsing onto it otherwise, as moveCaretTo does.
    */
   void setSelectionAlt(int caret, boolean enableSelect) {
      if(enableSelect) {
         this.setCaretSelection(1797435683 * this.anchorLine, caret, (short)-22410);
      } else {
         this.setCaretSelection(caret, caret, (short)-7764);
      }

   }

   public boolean isDirtyAlt() {
      return this.dirty;
   }

   /**
    * isValidPosition with guard checks; only guard 0 can reach setAlignment, since any other value
    * throws as soon as y is non-negative.
    */
   public boolean isValidPositionAlt(int x, int y, byte guard) {
      try {
         boolean valid = true;
         if(x >= 0) {
            if(x > 2) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               valid = false;
            }
         } else {
            valid = false;
         }

         if(y >= 0) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            if(y > 2) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               valid = false;
            }
         } else {
            valid = false;
         }

         if(valid) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            return this.document.setAlignment(x, y, -842892656);
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.as(" + ')');
      }
   }

   /**
    * One findWordBoundaryFrom step forward, as moveDownLine without a guard.
    */
   public void moveRowAlt(boolean extend) {
      if(-455222829 * this.caretLine < this.document.getLength(507687637)) {
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, 1, 2137394408), extend, -1767877734);
      }

   }

   public void clampScrollYAlt5() {
      this.scrollTop = Math.max(0, this.scrollTop * 2005463583 - this.document.getLineSpacing(-277725154)) * -24245793;
   }

   public int getScrollLeftAlt3() {
      return -170108995 * this.scrollLeft;
   }

   public int getScrollTopAlt() {
      return 1333973431 * this.scrollTop;
   }

   public int getScrollTopAlt2() {
      return 2005463583 * this.scrollTop;
   }

   public int getDocLengthAlt() {
      return this.document.getWidthLimit((byte)119);
   }

   public int getDocLengthAlt2() {
      return this.document.getWidthLimit((byte)106);
   }

   public int getDocLengthAlt3() {
      return this.document.getWidthLimit((byte)95);
   }

   public void setTextAt(int offset) {
      this.document.setMasked(offset, (byte)78);
   }

   public int getRowCountAlt2() {
      return this.document.getMaxLines(207324227);
   }

   public int getColumnCountAlt3() {
      return this.document.getMaskMode((byte)-87);
   }

   public int getMaxWidthAlt2() {
      return 181061069 * this.maxWidth;
   }

   public void setTextAt2(int offset) {
      this.document.setMasked(offset, (byte)3);
   }

   public int getMaxWidthAlt3() {
      return 181061069 * this.maxWidth;
   }

   public int getMaxWidthAlt4() {
      return 181061069 * this.maxWidth;
   }

   public boolean hasMultipleRowsAlt() {
      return this.getRowCount(1857304942) > 1;
   }

   public int getPendingEditsAlt() {
      return 2059293545 * this.pendingEdits;
   }

   public TextDocument getShadowDocument2(byte guard) {
      try {
         return this.shadowDoc;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.br(" + ')');
      }
   }

   public int getRowCountAlt3() {
      return this.document.getMaxLines(154990214);
   }

   public int getWordModeAlt2() {
      return -1649693963 * this.wordMode;
   }

   public void moveCaretAlt(boolean extend) {
      if(this.hasSelection(2072790488) && !extend) {
         this.moveCaretTo(Math.max(-441232812 * this.anchorLine, -455222829 * this.caretLine), extend, -1767877734);
      } else if(-455222829 * this.caretLine < this.document.getLength(-61443036)) {
         this.moveCaretTo(1654160884 * this.caretLine + 1, extend, -1767877734);
      }

   }

   public int getPendingEditsAlt2() {
      return 2059293545 * this.pendingEdits;
   }

   public int getColumnCountAlt() {
      return this.document.getMaskMode((byte)-22);
   }

   public boolean hasMultipleRowsAlt2() {
      return this.getRowCount(1634954947) > 1;
   }

   public boolean hasMultipleRowsAlt3() {
      return this.getRowCount(1354167470) > 1;
   }

   public int getColumnCountAlt2(int guard) {
      try {
         return this.document.getMaskMode((byte)-63);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.cl(" + ')');
      }
   }

   boolean hasSelectionAlt2() {
      return -455222829 * this.caretLine != 1797435683 * this.anchorLine;
   }

   boolean hasSelectionAlt3() {
      return -455222829 * this.caretLine != 1797435683 * this.anchorLine;
   }

   /**
    * Same as scrollIfChanged.
    */
   public boolean scrollIfChangedAlt(int left, int top) {
      if(!this.isDirtyFlag(-946540333)) {
         this.scrollLeft = 662707093 * left;
         this.scrollTop = -24245793 * top;
         return false;
      } else {
         int oldLeft = this.scrollLeft * -170108995;
         int oldTop = this.scrollTop * 2005463583;
         int maxLeft = Math.max(0, this.document.getMaxLineWidth(724823986) - this.viewCols * -2091447531 + 2);
         int maxTop = Math.max(0, this.document.contentHeight((byte)57) - -682041293 * this.viewRows + 1);
         this.scrollLeft = Math.max(0, Math.min(maxLeft, left)) * 662707093;
         this.scrollTop = Math.max(0, Math.min(maxTop, top)) * -24245793;
         return this.scrollLeft * -170108995 != oldLeft || oldTop != this.scrollTop * 2005463583;
      }
   }

   boolean hasSelectionAlt4() {
      return -455222829 * this.caretLine != 1082274532 * this.anchorLine;
   }

   boolean hasSelectionAlt5() {
      return -2072135778 * this.caretLine != 1992747076 * this.anchorLine;
   }

   /**
    * filterText without a guard.
    */
   String filterTextAlt(String text) {
      StringBuilder buf = new StringBuilder(text.length());

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(this.acceptsChar(c, (byte)57)) {
            buf.append(c);
         }
      }

      return buf.toString();
   }

   /**
    * Same end-picking rule as selectRange.
    */
   void orderSpanAlt(IntPair anchor, IntPair caret) {
      if(((Integer)caret.second).intValue() < ((Integer)anchor.second).intValue()) {
         this.setCaretSelection(((Integer)anchor.first).intValue(), ((Integer)caret.second).intValue(), (short)-9823);
      } else {
         this.setCaretSelection(((Integer)anchor.second).intValue(), ((Integer)caret.first).intValue(), (short)-17101);
      }

   }

   public boolean setMaxWidthAlt3(int width, int guard) {
      try {
         this.maxWidth = 488615685 * width;
         if(this.adjustViewport(-2138286190)) {
            if(guard != 119134741) {
               throw new IllegalStateException();
            }

            this.notifyChange(1792713583);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nn.ac(" + ')');
      }
   }

   public void clampScrollYAlt6() {
      this.scrollTop = Math.max(0, this.scrollTop * 2005463583 - this.document.getLineSpacing(-1376795008)) * -24245793;
   }

   /**
    * Unguarded copy of wordBounds.
    */
   IntPair wordBoundsAlt(int pos) {
      int lineCount = this.document.getLength(-731536510);
      int wordStart = 0;
      int wordEnd = lineCount;

      int index;
      for(index = pos; index > 0; --index) {
         if(this.isSeparator(this.document.glyphAt(index - 1, (byte)47).ch, 1459922465)) {
            wordStart = index;
            break;
         }
      }

      for(index = pos; index < lineCount; ++index) {
         if(this.isSeparator(this.document.glyphAt(index, (byte)-40).ch, -245325316)) {
            wordEnd = index;
            break;
         }
      }

      return new IntPair(wordStart, wordEnd);
   }

   public void setListenerAlt2(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Unguarded copy of lineBounds.
    */
   IntPair lineBoundsAlt2(int pos) {
      int lineCount = this.document.getLength(-1155716976);
      int lineStart = 0;
      int lineEnd = lineCount;

      int index;
      for(index = pos; index > 0; --index) {
         if(this.document.glyphAt(index - 1, (byte)91).ch == '\n') {
            lineStart = index;
            break;
         }
      }

      for(index = pos; index < lineCount; ++index) {
         if(this.document.glyphAt(index, (byte)70).ch == '\n') {
            lineEnd = index;
            break;
         }
      }

      return new IntPair(lineStart, lineEnd);
   }

   /**
    * Selects the whole text, as moveCaretHome.
    */
   public void moveCaretHomeAlt() {
      this.setCaretSelection(0, this.document.getLength(-1886593435), (short)-14436);
   }

   boolean adjustScrollToCaretAlt() {
      if(!this.isDirtyFlag(-946540333)) {
         return false;
      } else {
         boolean changed = false;
         if(this.document.getLength(-664536590) > 181061069 * this.maxWidth) {
            this.document.deleteRange(this.maxWidth * 125870317, this.document.getLength(-1652119985), 1043592911);
            changed = true;
         }

         int rows = this.getRowCount(1120766571);
         if(this.document.lineCount(-881136587) > rows) {
            int caretOffset = this.document.findWordBoundaryFrom(0, rows, 2141494684) - 1;
            this.document.deleteRange(caretOffset, this.document.getLength(-963883613), 685738632);
            changed = true;
         }

         if(changed) {
            int caretPos = 1617863823 * this.caretLine;
            int anchorOffset = -1293616226 * this.anchorLine;
            int lineCount = this.document.getLength(1371554783);
            if(this.caretLine * 1097696893 > lineCount) {
               caretPos = lineCount;
            }

            if(this.anchorLine * 1797435683 > lineCount) {
               anchorOffset = lineCount;
            }

            this.setCaretSelection(anchorOffset, caretPos, (short)-5476);
         }

         return changed;
      }
   }

   /**
    * Same limit enforcement as adjustViewport, without guard checks.
    */
   boolean adjustScrollToCaretAlt2() {
      if(!this.isDirtyFlag(-946540333)) {
         return false;
      } else {
         boolean changed = false;
         if(this.document.getLength(1201806101) > 181061069 * this.maxWidth) {
            this.document.deleteRange(this.maxWidth * -570126187, this.document.getLength(1470773387), 669261839);
            changed = true;
         }

         int rows = this.getRowCount(1830873787);
         if(this.document.lineCount(2038321090) > rows) {
            int caretOffset = this.document.findWordBoundaryFrom(0, rows, 2141216497) - 1;
            this.document.deleteRange(caretOffset, this.document.getLength(1391304062), 2080992549);
            changed = true;
         }

         if(changed) {
            int caretPos = -455222829 * this.caretLine;
            int anchorOffset = 1797435683 * this.anchorLine;
            int lineCount = this.document.getLength(1389554874);
            if(this.caretLine * -455222829 > lineCount) {
               caretPos = lineCount;
            }

            if(this.anchorLine * 1797435683 > lineCount) {
               anchorOffset = lineCount;
            }

            this.setCaretSelection(anchorOffset, caretPos, (short)-18543);
         }

         return changed;
      }
   }

   public boolean isEditableAlt3() {
      return this.editable;
   }

   void setSelectionAlt2(int caret, boolean enableSelect) {
      if(enableSelect) {
         this.setCaretSelection(1084569555 * this.anchorLine, caret, (short)-25279);
      } else {
         this.setCaretSelection(caret, caret, (short)-30701);
      }

   }

   /**
    * Same as pasteAlt.
    */
   public void pasteAlt4(Clipboard clipboard) {
      Transferable transfer = clipboard.getContents((Object)null);
      if(null != transfer && transfer.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = filterText((String)transfer.getTransferData(DataFlavor.stringFlavor), 1715556037);
            this.deleteSelection(1808063667);
            TextRange inserted = this.document.insertStringRaw(text, -455222829 * this.caretLine, this.marginColumn * -1889856721, 688799447);
            this.setCaretSelection(inserted.getScaledValue(1186505997), inserted.getScaledValue(1186505997), (short)-31873);
            this.adjustViewport(-2136397943);
            this.notifyChange(362871174);
         } catch (Exception ignored) {
            ;
         }
      }

   }

   /**
    * Same as setSelectionAlt.
    */
   void setSelectionAlt3(int caret, boolean enableSelect) {
      if(enableSelect) {
         this.setCaretSelection(this.anchorLine * 1797435683, caret, (short)-12436);
      } else {
         this.setCaretSelection(caret, caret, (short)-30979);
      }

   }

   public int getRowCountAlt4() {
      return this.document.getMaxLines(-1764511930);
   }

   int getPagesAlt() {
      return -103049689 * this.viewRows / this.document.getLineSpacing(1744403579);
   }

   /**
    * Same as getViewportPages, but a zero spacing raises ArithmeticException unwrapped.
    */
   int getPagesAlt2() {
      return -682041293 * this.viewRows / this.document.getLineSpacing(528711890);
   }

   void scrollToCaretAlt() {
      IntPair anchor = this.document.rangeOf(0, -1380368091 * this.caretLine, -761523600).getPointAt(1691066819);
      int pageSize = this.document.getLineSpacing(1923605875);
      int left = ((Integer)anchor.second).intValue() - 10;
      int right = 20 + left;
      int top = ((Integer)anchor.first).intValue() - 3;
      int bottom = pageSize + top + 6;
      int leftEdge = 1456254044 * this.scrollLeft;
      int rightEdge = leftEdge + -2091447531 * this.viewCols;
      int topEdge = this.scrollTop * 2005463583;
      int bottomEdge = topEdge + 1991407820 * this.viewRows;
      int newLeft = -170108995 * this.scrollLeft;
      int newTop = 2005463583 * this.scrollTop;
      if(left < leftEdge) {
         newLeft = left;
      } else if(right > rightEdge) {
         newLeft = right - this.viewCols * -2091447531;
      }

      if(top < topEdge) {
         newTop = top;
      } else if(bottom > bottomEdge) {
         newTop = bottom - -1073610583 * this.viewRows;
      }

      this.setScroll(newLeft, newTop, (byte)26);
   }

   /**
    * ensureCaretInView without guard checks, with the same box and edge rules.
    */
   void scrollToCaretAlt2() {
      IntPair anchor = this.document.rangeOf(0, -455222829 * this.caretLine, -390946005).getPointAt(2062427531);
      int pageSize = this.document.getLineSpacing(1645127570);
      int left = ((Integer)anchor.second).intValue() - 10;
      int right = 20 + left;
      int top = ((Integer)anchor.first).intValue() - 3;
      int bottom = pageSize + top + 6;
      int leftEdge = -170108995 * this.scrollLeft;
      int rightEdge = leftEdge + -2091447531 * this.viewCols;
      int topEdge = this.scrollTop * 2005463583;
      int bottomEdge = topEdge + -682041293 * this.viewRows;
      int newLeft = -170108995 * this.scrollLeft;
      int newTop = 2005463583 * this.scrollTop;
      if(left < leftEdge) {
         newLeft = left;
      } else if(right > rightEdge) {
         newLeft = right - this.viewCols * -2091447531;
      }

      if(top < topEdge) {
         newTop = top;
      } else if(bottom > bottomEdge) {
         newTop = bottom - -682041293 * this.viewRows;
      }

      this.setScroll(newLeft, newTop, (byte)22);
   }

   int getPagesAlt3() {
      return -682041293 * this.viewRows / this.document.getLineSpacing(-1050334261);
   }

   void notifyChangeAlt2() {
      if(null != this.changeListener) {
         this.changeListener.onSelect(1894647927);
      }

   }

   void notifyChangeAlt3() {
      if(null != this.changeListener) {
         this.changeListener.onSelect(1894647927);
      }

   }

   boolean isWordChar(int charCode) {
      switch(1879633543 * this.wordMode) {
      case 1:
         return DigitChecker.isLetter((char)charCode, (byte)-13);
      case 2:
         return DigitChecker.isDigit((char)charCode, 1171515083);
      case 3:
         return SymbolChecker.isSymbol((char)charCode, 1084359701);
      case 4:
         char c = (char)charCode;
         return SymbolChecker.isSymbol(c, -671047672)?true:(-130230998 != c && 'K' != c && 'm' != c && c != -1893255449 && 'b' != c && c != -522783122?false:true);
      default:
         return true;
      }
   }

   /**
    * Same filter rule as acceptsChar, without guard checks.
    */
   boolean isWordCharAlt(int charCode) {
      switch(-1649693963 * this.wordMode) {
      case 1:
         return DigitChecker.isLetter((char)charCode, (byte)-54);
      case 2:
         return DigitChecker.isDigit((char)charCode, -1233260843);
      case 3:
         return SymbolChecker.isSymbol((char)charCode, 2054217007);
      case 4:
         char c = (char)charCode;
         return SymbolChecker.isSymbol(c, -103465162)?true:('k' != c && 'K' != c && ('m' != c && c != 'M' && 'b' != c && c != 'B')?false:true);
      default:
         return true;
      }
   }

   IntPair getCaretPointAlt() {
      int col = this.document.alignOffset(this.viewCols * -2091447531, (byte)-12);
      int row = this.document.alignOffsetBy(-682041293 * this.viewRows, 1668700541);
      return new IntPair(col, row);
   }

   /**
    * One findWordBoundaryFrom step backward, as moveUpLine without a guard.
    */
   public void moveDownBounded(boolean extend) {
      if(-455222829 * this.caretLine > 0) {
         this.moveCaretTo(this.document.findWordBoundaryFrom(this.caretLine * -455222829, -1, 2113181109), extend, -1767877734);
      }

   }

   IntPair getCaretPointAlt2() {
      int col = this.document.alignOffset(this.viewCols * -2091447531, (byte)12);
      int row = this.document.alignOffsetBy(-682041293 * this.viewRows, 2041885813);
      return new IntPair(col, row);
   }

   /** Step between line tops of the text. */
   public int getLineHeight(int guard) {
      return this.document.getLineSpacing(guard);
   }

   /** Horizontal alignment of the text: 0 left, 1 centre, 2 right. */
   public int getAlignment(int guard) {
      return 265104411 * this.document.justifyMode;
   }

   /** Font the text is measured with. */
   public TextEdit getFont(int guard) {
      return this.document.metrics;
   }
}
