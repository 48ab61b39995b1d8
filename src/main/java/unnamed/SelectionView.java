/*
 * A span of a TextDocument, given by a start index and an exclusive end index into the document's
 * glyphs, with the offsets held in scaled form. Lookups by relative index add the start, and text
 * extraction walks every index from start to end. The end location is the last glyph's left plus
 * its advance width, taken at that glyph's top. Advance widths come from the document's metrics
 * table, and a document mask mode decides whether a glyph is drawn with a substitute width or may
 * break a line. The static helpers act outside any span: they open a URL in one of four ways, post
 * a message to ConfigRegistry, and drop a listener from ListenerSceneManager.
 */
package unnamed;

import java.net.URL;

import netscape.javascript.JSObject;

public class SelectionView {
    /**
     * The document is shared, not copied; every lookup reads its current glyphs, mask mode and
     * metrics.
     */
    TextDocument model;
    /**
     * startOffset is read back with one factor and endOffset with another; both are written only
     * in the constructor, so a span never moves once it is built.
     */
    int startOffset;
    int endOffset;
    static int[] sharedTable;

    /**
     * start and end are absolute glyph indices in the document, with end exclusive; an equal pair
     * gives an empty span.
     */
    SelectionView(TextDocument textDocument, int start, int end) {
        try {
            this.startOffset = 0;
            this.endOffset = 0;
            this.model = textDocument;
            this.startOffset = 1748489825 * start;
            this.endOffset = -1994976649 * end;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.<init>(").append(')').toString());
        }
    }

    /**
     * index is relative to the span: with start 5 and end 8, index 2 returns document glyph 7,
     * while index 3 or -1 returns null. A guard of 2061969773 or more throws once the index is
     * non-negative.
     */
    public Cell getCellAt(int index, int guard) {
        try {
            if (index >= 0) {
                if (guard >= 2061969773) {
                    throw new IllegalStateException();
                }
                if (index < length((byte) -40)) {
                    return this.model.glyphAt((this.startOffset * -2067313247) + index, (byte) 64);
                }
                if (guard >= 2061969773) {
                    throw new IllegalStateException();
                }
            }
            return null;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.ax(").append(')').toString());
        }
    }

    /**
     * An empty span reports 0, 0. Otherwise the result sits right after the last glyph, at that
     * glyph's left plus its measured width and at its top. getPointAt, getTailLocation and
     * getTrailingLocation compute the same point.
     */
    public IntPair getCaretLocation() {
        if (isEmpty(1710889521)) {
            return new IntPair(0, 0);
        }
        Cell glyph = this.model.glyphAt((506750791 * this.endOffset) - 1, (byte) -8);
        return new IntPair(glyph.left * 1702317789 + measureChar(900265244), glyph.top * -1974958435);
    }

    /**
     * The span is empty when start equals end; isCollapsed and isAtStart perform the same test.
     */
    public boolean isEmpty(int guard) {
        try {
            return this.startOffset * -2067313247 == this.endOffset * 506750791;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.az(").append(')').toString());
        }
    }

    public Cell peekCell(int index) {
        if (index < 0 || index >= length((byte) 25)) {
            return null;
        }
        return this.model.glyphAt((this.startOffset * -2067313247) + index, (byte) 5);
    }

    /**
     * Mask mode 2 blocks every glyph and mode 0 blocks none. Any other mode blocks each glyph
     * except the document's last glyph, compared by identity. On the paths that return true, a
     * guard other than 1163269871 throws instead.
     */
    boolean isBlockedAt(Cell glyphActionNode, int guard) {
        try {
            if (this.model.masked * 1973607425 == 2) {
                if (guard != 1163269871) {
                    throw new IllegalStateException();
                }
                return true;
            } else if (1973607425 * this.model.masked == 0) {
                return false;
            } else {
                if (this.model.lastGlyphOrNull((byte) 81) != glyphActionNode) {
                    if (guard != 1163269871) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
                return false;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.ad(").append(')').toString());
        }
    }

    public boolean isCollapsed() {
        return -2067313247 * this.startOffset == this.endOffset * 506750791;
    }

    public IntPair getPointAt(int guard) {
        try {
            if (isEmpty(1718640324)) {
                if (guard <= 688799447) {
                    throw new IllegalStateException();
                }
                return new IntPair(0, 0);
            }
            Cell glyph = this.model.glyphAt((506750791 * this.endOffset) - 1, (byte) -25);
            return new IntPair(glyph.left * 1702317789 + measureChar(931589017), glyph.top * -1974958435);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.ae(").append(')').toString());
        }
    }

    /**
     * True in mask mode 2. In mode 1 it is true unless the document is active and index is the
     * span's last index: with end 8 and an active document, index 7 gives false and index 6 gives
     * true. Other modes give false. isWrappable, isSpaceRun and isWrappableWithLimit apply the
     * same rule.
     */
    boolean isBreakable(int index) {
        return this.model.getMaskMode((byte) -34) == 2 || (this.model.getMaskMode((byte) -74) == 1 && (!this.model.active || (this.endOffset * 506750791) - 1 != index));
    }

    /**
     * Appends each glyph's character from start up to end; the builder is sized to the span
     * length, so it never has to grow.
     */
    public String getText() {
        if (isEmpty(980845300)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(length((byte) 57));
        for (int i = this.startOffset * -2067313247; i < this.endOffset * 506750791; i++) {
            stringBuilder.append(this.model.glyphAt(i, (byte) 28).ch);
        }
        return stringBuilder.toString();
    }

    boolean isWrappable(int index) {
        return this.model.getMaskMode((byte) -111) == 2 || (this.model.getMaskMode((byte) -93) == 1 && (!this.model.active || (this.endOffset * 506750791) - 1 != index));
    }

    boolean isSpaceRun(int index) {
        return this.model.getMaskMode((byte) -59) == 2 || (this.model.getMaskMode((byte) -89) == 1 && (!this.model.active || (this.endOffset * 506750791) - 1 != index));
    }

    boolean isWrappableWithLimit(int index) {
        return this.model.getMaskMode((byte) -88) == 2 || (this.model.getMaskMode((byte) -1) == 1 && (!this.model.active || (this.endOffset * 506750791) - 1 != index));
    }

    public IntPair getTailLocation() {
        if (isEmpty(569675894)) {
            return new IntPair(0, 0);
        }
        Cell glyph = this.model.glyphAt((506750791 * this.endOffset) - 1, (byte) -7);
        return new IntPair(glyph.left * 1702317789 + measureChar(1245574388), glyph.top * -1974958435);
    }

    public boolean isAtStart() {
        return this.startOffset * -2067313247 == this.endOffset * 506750791;
    }

    /**
     * Same rule as isBlockedAt without the guard check.
     */
    boolean isStopCell(Cell cell) {
        if (1973607425 * this.model.masked == 2) {
            return true;
        }
        if (1973607425 * this.model.masked == 0) {
            return false;
        }
        if (this.model.lastGlyphOrNull((byte) 39) != cell) {
            return true;
        }
        return false;
    }

    /**
     * End minus start, which is the number of glyphs in the span; getSpan, getExtent and length
     * return the same value.
     */
    public int getLength() {
        return (this.endOffset * 506750791) - (-2067313247 * this.startOffset);
    }

    public int getSpan() {
        return (this.endOffset * 506750791) - (-2067313247 * this.startOffset);
    }

    public int getExtent() {
        return (506750791 * this.endOffset) - (-2067313247 * this.startOffset);
    }

    /**
     * Relative lookup with the same null-outside-range rule as getCellAt, without a guard;
     * peekCell and fetchCell are identical.
     */
    public Cell lookupCell(int index) {
        if (index < 0 || index >= length((byte) 30)) {
            return null;
        }
        return this.model.glyphAt((this.startOffset * -2067313247) + index, (byte) -122);
    }

    /**
     * Measures the last glyph: an empty span or a newline gives 0. A blocked glyph uses one fixed
     * table entry, so all masked glyphs share one width. Otherwise the width is the glyph's own
     * table entry, and a zero entry falls back to the entry at 32, tripled for a tab; with that
     * entry at 4, a tab measures 12.
     */
    int getCharWidth() {
        if (isEmpty(1918843484)) {
            return 0;
        }
        Cell glyph = this.model.glyphAt((506750791 * this.endOffset) - 1, (byte) -65);
        if ('\n' == glyph.ch) {
            return 0;
        }
        if (isBlockedAt(glyph, 1163269871)) {
            return this.model.metrics.charWidths[42];
        }
        int charWidth = this.model.metrics.charWidths[glyph.ch];
        if (charWidth == 0) {
            if (glyph.ch == '\t') {
                return 3 * this.model.metrics.charWidths[32];
            }
            return this.model.metrics.charWidths[32];
        }
        return charWidth;
    }

    /**
     * Same measurement as getCharWidth, but the guard must exceed 693749281 or the call throws;
     * each caller in this class passes a larger value.
     */
    int measureChar(int guard) {
        try {
            if (isEmpty(2000273160)) {
                if (guard > 693749281) {
                    return 0;
                }
                throw new IllegalStateException();
            }
            Cell glyph = this.model.glyphAt((506750791 * this.endOffset) - 1, (byte) -4);
            if ('\n' == glyph.ch) {
                if (guard <= 693749281) {
                    throw new IllegalStateException();
                }
                return 0;
            } else if (isBlockedAt(glyph, 1163269871)) {
                if (guard <= 693749281) {
                    throw new IllegalStateException();
                }
                return this.model.metrics.charWidths[42];
            } else {
                int charWidth = this.model.metrics.charWidths[glyph.ch];
                if (charWidth == 0) {
                    if (guard > 693749281) {
                        if (glyph.ch == '\t') {
                            if (guard > 693749281) {
                                return this.model.metrics.charWidths[32] * 3;
                            }
                            throw new IllegalStateException();
                        }
                        return this.model.metrics.charWidths[32];
                    }
                    throw new IllegalStateException();
                }
                return charWidth;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.an(").append(')').toString());
        }
    }

    public IntPair getTrailingLocation() {
        if (isEmpty(1575722530)) {
            return new IntPair(0, 0);
        }
        Cell glyph = this.model.glyphAt((506750791 * this.endOffset) - 1, (byte) -15);
        return new IntPair(glyph.left * 1702317789 + measureChar(1852673504), glyph.top * -1974958435);
    }

    public int length(byte guard) {
        try {
            return (this.endOffset * 506750791) - (-2067313247 * this.startOffset);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.ao(").append(')').toString());
        }
    }

    /**
     * A guard of 1193233198 throws only when the span is non-empty, since the check sits inside
     * the loop.
     */
    public String getSubstring(int guard) {
        try {
            if (isEmpty(1552927293)) {
                return "";
            }
            StringBuilder stringBuilder = new StringBuilder(length((byte) 21));
            for (int i = -2067313247 * this.startOffset; i < this.endOffset * 506750791; i++) {
                if (guard == 1193233198) {
                    throw new IllegalStateException();
                }
                stringBuilder.append(this.model.glyphAt(i, (byte) -25).ch);
            }
            return stringBuilder.toString();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.ay(").append(')').toString());
        }
    }

    /**
     * Same rule as isBreakable. When mask mode is not 2, guard must be above 16 or the call throws
     * before deciding.
     */
    boolean canWrapAt(int index, byte guard) {
        try {
            if (this.model.getMaskMode((byte) -67) != 2) {
                if (guard <= 16) {
                    throw new IllegalStateException();
                }
                if (this.model.getMaskMode((byte) -94) == 1) {
                    if (this.model.active) {
                        if (guard <= 16) {
                            throw new IllegalStateException();
                        } else if ((this.endOffset * 506750791) - 1 == index) {
                            if (guard <= 16) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (guard <= 16) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    } else {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.ah(").append(')').toString());
        }
    }

    public Cell fetchCell(int index) {
        if (index < 0 || index >= length((byte) 11)) {
            return null;
        }
        return this.model.glyphAt((this.startOffset * -2067313247) + index, (byte) 55);
    }

    /**
     * Passes 30, an empty string and Constants2.defaultEntry to ConfigRegistry.addMessage; the
     * guard is not used.
     */
    static final void showStatusDialog(int guard) {
        try {
            Constants2 constants = null;
            ConfigRegistry.addMessage(30, "", Constants2.defaultEntry, 349546335);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.at(").append(')').toString());
        }
    }

    /**
     * Mode 0 launches the URL through the Windows shell. Mode 1 calls the script function named by
     * program with the URL resolved against the applet's code base. Mode 2 shows it in a new
     * window. Mode 3 calls the script's loggedout function and then shows the URL in the top
     * frame. Any other mode throws IllegalArgumentException, which is wrapped. A guard other than
     * -71588071 fails at its first check.
     */
    static boolean openUrl(String url, int mode, String program, int guard) {
        try {
            if (0 == mode) {
                if (guard != -71588071) {
                    throw new IllegalStateException();
                }
                try {
                    // Mode 0 accepts only a Windows OS name and an http or https URL; any other
                    // case throws an Exception, which the handler below turns into false.
                    if (AppletBrowser.osName.startsWith("win")) {
                        if (guard != -71588071) {
                            throw new IllegalStateException();
                        }
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            if (guard != -71588071) {
                                throw new IllegalStateException();
                            }
                            // Each URL character must appear in this list, checked with indexOf,
                            // so a space, quote or other unlisted character ends the attempt with
                            // false before any process starts.
                            String goodChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                            for (int i = 0; i < url.length(); i++) {
                                if (guard != -71588071) {
                                    throw new IllegalStateException();
                                }
                                if (goodChars.indexOf(url.charAt(i)) == -1) {
                                    throw new Exception();
                                }
                            }
                            Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
                            return true;
                        }
                        throw new Exception();
                    }
                    throw new Exception();
                } catch (Throwable t) {
                    return false;
                }
            }
            if (1 == mode) {
                if (guard != -71588071) {
                    throw new IllegalStateException();
                }
                try {
                    // A relative url is resolved against the applet's code base. A malformed URL,
                    // a script failure or a null result all yield false.
                    return JsBridge.callJsChecked(AppletBrowser.applet, program, new Object[] {new URL(AppletBrowser.applet.getCodeBase(), url).toString()}, -260622984) != null;
                } catch (Throwable t) {
                    return false;
                }
            }
            if (2 == mode) {
                if (guard != -71588071) {
                    throw new IllegalStateException();
                }
                try {
                    AppletBrowser.applet.getAppletContext().showDocument(new URL(AppletBrowser.applet.getCodeBase(), url), "_blank");
                    return true;
                } catch (Exception exception) {
                    return false;
                }
            } else if (mode == 3) {
                if (guard != -71588071) {
                    throw new IllegalStateException();
                }
                try {
                    // A failed logout call is ignored so that the navigation below still happens.
                    JsBridge.getWindow(AppletBrowser.applet).call("loggedout", null);
                } catch (Throwable t) {
                    // ignore
                }
                try {
                    AppletBrowser.applet.getAppletContext().showDocument(new URL(AppletBrowser.applet.getCodeBase(), url), "_top");
                    return true;
                } catch (Exception exception) {
                    return false;
                }
            } else {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.ao(").append(')').toString());
        }
    }

    /**
     * The guard is not used; the notifier is passed to remove on the shared listener collection.
     */
    public static void unregister(Notifier notifier, int guard) {
        try {
            ListenerSceneManager.listeners.remove(notifier);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("qk.az(").append(')').toString());
        }
    }
}
