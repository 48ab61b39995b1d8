/*
 * Routes keyboard and character events to one active widget, and opens and closes that widget
 * while queueing packets to the session returned by ModelDefinition2.getSession. The activeWidget
 * field is the shared state: showWidget, showWidgetChecked and openWidget first close any other
 * widget and then install the new one, while closeWidget and clearWidget null the field before
 * they notify the pool table. The press handlers set or clear the two modifier flags, or pass
 * other bound keys to handleInputKey, which drives the widget's TextEditor. The character handlers
 * pass chars to the editor and to the widget's Buckets. The static methods setFullscreen and
 * loadTitleScreen manage global caches and login-screen state, and many methods take a guard int
 * whose only effect is to decide whether some branches throw IllegalStateException.
 */
package unnamed;

/**
 * Holds at most one active widget at a time. Every press and character handler returns false
 * without touching the editor while activeWidget is null, but the release handlers still clear the
 * modifier flags.
 */
public class TitleScreenController implements KeyEventSink {
    static final int FLAG_NONE = 0;
    // held state of key codes 82 and 81
    boolean ctrlDown;
    /**
     * Set only when key 81 is pressed and bound in the widget's Buckets, and cleared by any
     * release handler. The editor calls read it as their boolean argument, and key 84 reads it to
     * choose between inserting value 10 and sending a packet.
     */
    boolean shiftDown;
    public static final int MAX_RETRIES = 50;
    static final int BUFFER_SIZE = 2048;
    public static final int FLAG_FULLSCREEN = 131072;
    /**
     * Starts null. Only showWidget, showWidgetChecked and openWidget assign a widget to it, and
     * only closeWidget and clearWidget reset it to null.
     */
    CacheEntry2 activeWidget = null;

    /**
     * A null argument just closes the current widget. Passing the widget that is already active
     * skips the close and reassignment, but the packet check and refreshSelection(true) still run
     * again, so repeated calls can queue repeated packets.
     */
    public void showWidget(CacheEntry2 widget) {
        if (null != widget) {
            if (this.activeWidget != widget) {
                // Must run before the assignment, because closeWidget reads activeWidget to find
                // the old widget's pool and sends that widget's close notification. Assigning
                // first would close the new widget instead. This guard value differs from
                // -1388331861, so closeWidget does not throw.
                this.closeWidget(-1169826723);
                this.activeWidget = widget;
            }

            // With no pool entry, only the widget swap happens, with no packet and no refresh.
            BufferPool entry = widget.getBufferPool((byte)-22);
            if (null != entry) {
                // The open packet goes out only when the table is not in its selecting state and
                // pooledArrays is present. closeWidget uses the opposite test, sending only when
                // isSelectingFlag is true. refreshSelection(true) runs either way once an entry
                // exists.
                if (!entry.table.isSelectingFlag((byte)127) && null != entry.pooledArrays) {
                    PacketFactory packet = new PacketFactory();
                    packet.setConnectionState(widget, (short)5892);
                    packet.setValuesWithCount(entry.pooledArrays, 1253152247);
                    // The packet is appended to the session queue before refreshSelection runs, so
                    // the queued packet reflects the pool state as it was before the refresh.
                    ModelDefinition2.getSession((byte)-49).addLast(packet);
                }

                entry.table.refreshSelection(true, (byte)16);
            }
        } else {
            this.closeWidget(1225526348);
        }

    }

    /**
     * Behaves like showWidget for guards below 5. With a non-null widget, any guard of 5 or more
     * throws at the first check, before the close, the assignment or any packet. A null widget
     * ignores the guard and only closes.
     */
    public void showWidgetChecked(CacheEntry2 widget, byte guard) {
        try {
            if (null != widget) {
                if (guard >= 5) {
                    throw new IllegalStateException();
                }

                if (this.activeWidget != widget) {
                    if (guard >= 5) {
                        throw new IllegalStateException();
                    }

                    this.closeWidget(319601799);
                    this.activeWidget = widget;
                }

                BufferPool entry = widget.getBufferPool((byte)19);
                if (null != entry) {
                    if (guard >= 5) {
                        throw new IllegalStateException();
                    }

                    if (!entry.table.isSelectingFlag((byte)127)) {
                        if (guard >= 5) {
                            throw new IllegalStateException();
                        }

                        if (null != entry.pooledArrays) {
                            if (guard >= 5) {
                                return;
                            }

                            PacketFactory packet = new PacketFactory();
                            packet.setConnectionState(widget, (short)-2780);
                            packet.setValuesWithCount(entry.pooledArrays, 411239642);
                            ModelDefinition2.getSession((byte)-58).addLast(packet);
                        }
                    }

                    entry.table.refreshSelection(true, (byte)16);
                }
            } else {
                this.closeWidget(-422652602);
            }

        } catch (RuntimeException e) {
            // Any RuntimeException from the steps above, including the guard's
            // IllegalStateException, reaches callers wrapped by ErrorWrapper.wrap with a fixed
            // context string.
            throw ErrorWrapper.wrap(e, "kt.aa(" + ')');
        }
    }

    /**
     * The guard is never read. The result is the active widget, or null when none is open.
     */
    public CacheEntry2 getWidgetAt(int guard) {
        try {
            return this.activeWidget;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.ak(" + ')');
        }
    }

    /**
     * activeWidget already starts null from its field initializer, so a new controller has no
     * widget and neither modifier held.
     */
    public TitleScreenController() {
        this.ctrlDown = false;
        this.shiftDown = false;
    }

    /**
     * The return value always comes from buckets.handleKey, not from the editor. The binding check
     * only decides whether the key first updates a modifier flag or reaches handleInputKey. For
     * example, a bound key 96 moves the caret there and returns true, so the region is marked
     * dirty, and handleKey still runs afterwards. The guard passed here is below handleInputKey's
     * throw threshold of 1942202573. buckets is held locally, so handleKey reaches the same
     * Buckets even if handleInputKey closed the widget.
     */
    @Override
    public boolean pressKeyCounted(int key) {
        if (this.activeWidget == null) {
            return false;
        }
        Buckets buckets = this.activeWidget.getBuckets(1194320693);
        if (null == buckets) {
            return false;
        } else {
            if (buckets.hasKeyBinding(key, -1272866882)) {
                if (key == 82) {
                    this.ctrlDown = true;
                } else if (key == 81) {
                    this.shiftDown = true;
                } else if (handleInputKey(key, -627502343)) {
                    ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
                }
            }

            return buckets.handleKey(key, (byte)-77);
        }
    }

    /**
     * Release is not gated by a widget or a key binding, so the flags clear even after the widget
     * is gone. The guard is ignored and the result is always false.
     */
    @Override
    public boolean releaseKey(int key, byte guard) {
        try {
            if (key == 82) {
                this.ctrlDown = false;
            } else if (key == 81) {
                this.shiftDown = false;
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.ah(" + ')');
        }
    }

    /**
     * Guards of -1650801486 or lower turn the no-widget, not-dirty-editor and no-buckets outcomes
     * into IllegalStateException. An unsafe char or a missing editor returns false without any
     * guard check. With guard 0, every failing path simply returns false.
     */
    @Override
    public boolean enqueueTyped(char keyChar, int guard) {
        try {
            if (this.activeWidget == null) {
                if (guard <= -1650801486) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else if (!SpectrumSorter.isSafeChar(keyChar, (byte)-82)) {
                return false;
            } else {
                TextEditor editor = this.activeWidget.getEditor((byte)-102);
                if (editor != null) {
                    if (editor.isDirtyFlag(-946540333)) {
                        Buckets buckets = this.activeWidget.getBuckets(142785443);
                        if (null == buckets) {
                            if (guard <= -1650801486) {
                                throw new IllegalStateException();
                            } else {
                                return false;
                            }
                        } else {
                            // && short-circuits, so editor.typeChar runs only for chars bound in
                            // the Buckets, and the region is marked dirty only when that insert
                            // reports true. handleChar runs whether or not the char was bound.
                            if (buckets.hasCharBinding(keyChar, 73484292) && editor.typeChar(keyChar, 801820776)) {
                                if (guard <= -1650801486) {
                                    throw new IllegalStateException();
                                }

                                ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
                            }

                            return buckets.handleChar(keyChar, -1204283468);
                        }
                    } else {
                        if (guard <= -1650801486) {
                            throw new IllegalStateException();
                        }

                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.az(" + ')');
        }
    }

    /**
     * Always returns false and ignores both arguments.
     */
    @Override
    public boolean handleFocus(boolean flag, int guard) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.ao(" + ')');
        }
    }

    /**
     * Same press logic as pressKeyCounted. The guard only decides whether the no-widget and no-buckets
     * cases throw or return false.
     */
    @Override
    public boolean pressKey(int key, int guard) {
        try {
            if (this.activeWidget == null) {
                // This threshold of 1479975648 is separate from the ones used by handleInputKey
                // and enqueueTyped.
                if (guard >= 1479975648) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                Buckets buckets = this.activeWidget.getBuckets(618602681);
                if (null == buckets) {
                    if (guard >= 1479975648) {
                        throw new IllegalStateException();
                    } else {
                        return false;
                    }
                } else {
                    if (buckets.hasKeyBinding(key, -1272866882)) {
                        if (key == 82) {
                            this.ctrlDown = true;
                        } else if (key == 81) {
                            this.shiftDown = true;
                        } else if (handleInputKey(key, 187447019)) {
                            ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
                        }
                    }

                    return buckets.handleKey(key, (byte)73);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.ay(" + ')');
        }
    }

    /**
     * Release handler, same as releaseKey.
     */
    @Override
    public boolean releaseKeyPlain(int key) {
        // Keys other than 82 and 81 leave both flags unchanged.
        if (key == 82) {
            this.ctrlDown = false;
        } else if (key == 81) {
            this.shiftDown = false;
        }

        return false;
    }

    /**
     * Press handler, same as pressKeyCounted.
     */
    @Override
    public boolean pressKeyTracked(int key) {
        // Same flow as pressKeyCounted. Only the constant arguments differ.
        if (this.activeWidget == null) {
            return false;
        }
        Buckets buckets = this.activeWidget.getBuckets(-1446299078);
        if (null == buckets) {
            return false;
        } else {
            if (buckets.hasKeyBinding(key, -1272866882)) {
                if (key == 82) {
                    this.ctrlDown = true;
                } else if (key == 81) {
                    this.shiftDown = true;
                } else if (handleInputKey(key, 227033516)) {
                    ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
                }
            }

            return buckets.handleKey(key, (byte)-26);
        }
    }

    /**
     * Press handler, same as pressKeyCounted.
     */
    @Override
    public boolean pressKeyLogged(int key) {
        // Same flow as pressKeyCounted. Only the constant arguments differ.
        if (this.activeWidget == null) {
            return false;
        }
        Buckets buckets = this.activeWidget.getBuckets(853479737);
        if (null == buckets) {
            return false;
        } else {
            if (buckets.hasKeyBinding(key, -1272866882)) {
                if (key == 82) {
                    this.ctrlDown = true;
                } else if (key == 81) {
                    this.shiftDown = true;
                } else if (handleInputKey(key, 78093972)) {
                    ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
                }
            }

            return buckets.handleKey(key, (byte)69);
        }
    }

    /**
     * Release handler, same as releaseKey.
     */
    @Override
    public boolean releaseKeyFast(int key) {
        // Always returns false, so no release is ever reported as consumed.
        if (key == 82) {
            this.ctrlDown = false;
        } else if (key == 81) {
            this.shiftDown = false;
        }

        return false;
    }

    /**
     * The field is set to null before any check that can throw, so after this method returns or
     * throws, activeWidget is null whenever a widget was open. Only guard -1388331861 throws, and
     * only after that detach.
     */
    public void closeWidget(int guard) {
        try {
            if (null == this.activeWidget) {
                return;
            }

            BufferPool entry = this.activeWidget.getBufferPool((byte)42);
            // The widget is copied to a local because the field is cleared next and the packet
            // below still needs the closing widget.
            CacheEntry2 widget = this.activeWidget;
            this.activeWidget = null;
            // Without a pool entry, the widget is detached with no packet and no refresh.
            if (entry == null) {
                if (guard == -1388331861) {
                    throw new IllegalStateException();
                }

                return;
            }

            // The close packet needs the table to be in its selecting state and pooledArrays to be
            // non-null. refreshSelection(false) below runs whenever an entry exists, even when no
            // packet was sent.
            if (entry.table.isSelectingFlag((byte)127)) {
                if (guard == -1388331861) {
                    throw new IllegalStateException();
                }

                if (null != entry.pooledArrays) {
                    if (guard == -1388331861) {
                        throw new IllegalStateException();
                    }

                    PacketFactory packet = new PacketFactory();
                    // This uses the local widget rather than the field, which is already null at
                    // this point.
                    packet.setConnectionState(widget, (short)-4216);
                    packet.setValuesWithCount(entry.pooledArrays, 1177676751);
                    ModelDefinition2.getSession((byte)-98).addLast(packet);
                }
            }

            entry.table.refreshSelection(false, (byte)16);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.al(" + ')');
        }
    }

    /**
     * Release handler, same as releaseKey.
     */
    @Override
    public boolean releaseKeyTracked(int key) {
        // Same as releaseKey, without the wrapping try block.
        if (key == 82) {
            this.ctrlDown = false;
        } else if (key == 81) {
            this.shiftDown = false;
        }

        return false;
    }

    @Override
    public boolean handleFocusLost(boolean flag) {
        // Always returns false and ignores its argument.
        return false;
    }

    /**
     * Same sequence as showWidget: close the previous widget, install the new one, send the open
     * packet if the table is not selecting, then call refreshSelection(true). Only the constant
     * arguments differ.
     */
    public void openWidget(CacheEntry2 widget) {
        if (null != widget) {
            if (this.activeWidget != widget) {
                this.closeWidget(499234537);
                this.activeWidget = widget;
            }

            BufferPool entry = widget.getBufferPool((byte)-50);
            if (null != entry) {
                if (!entry.table.isSelectingFlag((byte)127) && null != entry.pooledArrays) {
                    PacketFactory packet = new PacketFactory();
                    packet.setConnectionState(widget, (short)15375);
                    packet.setValuesWithCount(entry.pooledArrays, 2012875041);
                    ModelDefinition2.getSession((byte)6).addLast(packet);
                }

                entry.table.refreshSelection(true, (byte)16);
            }
        } else {
            this.closeWidget(746104455);
        }

    }

    /**
     * The same steps as closeWidget, with no guard, so this method never throws
     * IllegalStateException itself.
     */
    public void clearWidget() {
        if (null == this.activeWidget) {
            return;
        }

        BufferPool entry = this.activeWidget.getBufferPool((byte)-111);
        CacheEntry2 widget = this.activeWidget;
        this.activeWidget = null;
        if (entry == null) {
            return;
        }

        if (entry.table.isSelectingFlag((byte)127) && null != entry.pooledArrays) {
            PacketFactory packet = new PacketFactory();
            packet.setConnectionState(widget, (short)-23552);
            packet.setValuesWithCount(entry.pooledArrays, 816389386);
            ModelDefinition2.getSession((byte)-57).addLast(packet);
        }

        entry.table.refreshSelection(false, (byte)16);
    }

    /**
     * Returns the same field as getOpenWidget, getRootWidget and getWidgetAt.
     */
    public CacheEntry2 getActiveWidget() {
        return this.activeWidget;
    }

    public CacheEntry2 getOpenWidget() {
        return this.activeWidget;
    }

    public CacheEntry2 getRootWidget() {
        return this.activeWidget;
    }

    /**
     * Does nothing when the requested value equals MoveRequest.loaded, and the guard is not even
     * checked in that case. On a change, any guard other than -594909621 throws before any cache
     * is touched. Otherwise all three ActorDef caches are cleared before the flag flips, so
     * entries built under the old setting are not kept.
     */
    public static void setFullscreen(boolean fullscreen, int guard) {
        try {
            if (MoveRequest.loaded != fullscreen) {
                if (guard != -594909621) {
                    throw new IllegalStateException();
                }

                ActorDef.definitionCache.clearA();
                ActorDef.animationCache.clearA();
                ActorDef.spriteCache.clearA();
                MoveRequest.loaded = fullscreen;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.am(" + ')');
        }
    }

    /**
     * Character handler, same checks as enqueueTyped.
     */
    @Override
    public boolean typeCharAgain(char keyChar) {
        // Same checks and result as enqueueTyped, with no guard, so every failing case returns
        // false.
        if (this.activeWidget == null) {
            return false;
        }
        if (!SpectrumSorter.isSafeChar(keyChar, (byte)-12)) {
            return false;
        }
        TextEditor editor = this.activeWidget.getEditor((byte)-8);
        if (editor != null && editor.isDirtyFlag(-946540333)) {
            Buckets buckets = this.activeWidget.getBuckets(-363231348);
            if (null == buckets) {
                return false;
            }
            // typeChar is tried only for bound chars, and the region is marked dirty only when it
            // reports true.
            if (buckets.hasCharBinding(keyChar, 156401800) && editor.typeChar(keyChar, 1227645366)) {
                ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
            }
            return buckets.handleChar(keyChar, -1204283468);
        } else {
            return false;
        }
    }

    /**
     * Character handler, same checks as enqueueTyped.
     */
    @Override
    public boolean typeCharLast(char keyChar) {
        if (this.activeWidget == null) {
            return false;
        }
        // Same sequence as typeCharAgain. Only the constant arguments differ.
        if (!SpectrumSorter.isSafeChar(keyChar, (byte)-60)) {
            return false;
        }
        TextEditor editor = this.activeWidget.getEditor((byte)-58);
        if (editor != null && editor.isDirtyFlag(-946540333)) {
            Buckets buckets = this.activeWidget.getBuckets(1933749067);
            if (null == buckets) {
                return false;
            }
            if (buckets.hasCharBinding(keyChar, -28594385) && editor.typeChar(keyChar, 1580616214)) {
                ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
            }
            return buckets.handleChar(keyChar, -1204283468);
        } else {
            return false;
        }
    }

    /**
     * Character handler, same checks as enqueueTyped.
     */
    @Override
    public boolean typeChar(char keyChar) {
        if (this.activeWidget == null) {
            return false;
        }
        if (!SpectrumSorter.isSafeChar(keyChar, (byte)-50)) {
            return false;
        }
        TextEditor editor = this.activeWidget.getEditor((byte)-77);
        // Both a missing editor and an editor whose isDirtyFlag is false lead to the final return
        // false.
        if (editor != null && editor.isDirtyFlag(-946540333)) {
            Buckets buckets = this.activeWidget.getBuckets(228527306);
            if (null == buckets) {
                return false;
            }
            if (buckets.hasCharBinding(keyChar, -96225268) && editor.typeChar(keyChar, 722400790)) {
                ClientDepthComparator.markRegionDirty(this.activeWidget, 1034774525);
            }
            return buckets.handleChar(keyChar, -1204283468);
        } else {
            return false;
        }
    }

    /**
     * Has the same key table as handleInputKey but with no guard. It acts only when the active
     * widget has an editor whose isDirtyFlag is true. The result means consumed: every listed key
     * returns true even when ctrlDown is false and its action was skipped, and unlisted keys
     * return false.
     */
    boolean handleMenuKey(int key) {
        if (null == this.activeWidget) {
            return false;
        }
        TextEditor editor = this.activeWidget.getEditor((byte)-70);
        if (null != editor && editor.isDirtyFlag(-946540333)) {
            switch (key) {
                case 13:
                    // Closing detaches the widget, so later keys find activeWidget null and return
                    // false until a widget is shown again.
                    this.closeWidget(-1541036191);
                    return true;
                case 48:
                    if (this.ctrlDown) {
                        editor.moveCaretDocStart((byte)99);
                    }
                    return true;
                case 65:
                    if (this.ctrlDown) {
                        editor.cutSelection(StringUtils.getClipboard(-876723857), (byte)0);
                    }
                    return true;
                case 66:
                    if (this.ctrlDown) {
                        editor.copySelection(StringUtils.getClipboard(-1297927936), -669544265);
                    }
                    return true;
                case 67:
                    if (this.ctrlDown) {
                        editor.pasteFromClipboard(StringUtils.getClipboard(680632399), 290156297);
                    }
                    return true;
                case 84:
                    // Three outcomes. With zero pending edits, value 10 is typed. With pending
                    // edits, shift held and more than one row, value 10 is typed as well.
                    // Otherwise the text is sent and the widget closed. For example, with 2
                    // pending edits and shift not held, the packet is sent and the widget closed.
                    if (editor.getPendingEdits((byte)1) == 0) {
                        editor.typeChar(10, 1798688571);
                    } else if (this.shiftDown && editor.hasMultipleRows(1826252830)) {
                        editor.typeChar(10, 1665788231);
                    } else {
                        BufferPool entry = this.activeWidget.getBufferPool((byte)88);
                        PacketFactory packet = new PacketFactory();
                        packet.setConnectionState(this.activeWidget, (short)-21142);
                        // This branch sends freeArrays, whereas the open and close packets use
                        // pooledArrays.
                        packet.setValuesWithCount(entry.freeArrays, 414863955);
                        ModelDefinition2.getSession((byte)-25).addLast(packet);
                        // closeWidget may queue its own packet after this one if the table is
                        // selecting, so up to two packets can be added in that order.
                        this.closeWidget(19057626);
                    }
                    return true;
                case 85:
                    // In this case and keys 96 to 105, ctrlDown picks between two editor
                    // operations, and keys 96 to 99 and 102 to 105 pass shiftDown to the chosen
                    // call.
                    if (this.ctrlDown) {
                        editor.moveUpFirst(-1366873260);
                    } else {
                        editor.removeLinePrevChecked(1251186697);
                    }
                    return true;
                case 96:
                    if (this.ctrlDown) {
                        editor.moveUp(this.shiftDown, 1498241417);
                    } else {
                        editor.moveCaretUpSmart(this.shiftDown, (byte)-82);
                    }
                    return true;
                case 97:
                    if (this.ctrlDown) {
                        editor.moveDownSafe(this.shiftDown, -2122609902);
                    } else {
                        editor.moveCaretDownSmart(this.shiftDown, (short)-15855);
                    }
                    return true;
                case 98:
                    if (this.ctrlDown) {
                        editor.scrollUpPage((byte)97);
                    } else {
                        editor.moveUpLine(this.shiftDown, 1911660470);
                    }
                    return true;
                case 99:
                    if (this.ctrlDown) {
                        editor.clampScrollYAlt(920457238);
                    } else {
                        editor.moveDownLine(this.shiftDown, 1741633644);
                    }
                    return true;
                case 101:
                    if (this.ctrlDown) {
                        editor.removeLineAtAlt((byte)-79);
                    } else {
                        editor.removeLineAt((byte)-51);
                    }
                    return true;
                case 102:
                    if (this.ctrlDown) {
                        editor.moveToStartAlt(this.shiftDown, 860612221);
                    } else {
                        editor.moveCaretLineAlt(this.shiftDown, -137093062);
                    }
                    return true;
                case 103:
                    if (this.ctrlDown) {
                        editor.moveToDocEnd(this.shiftDown, (byte)8);
                    } else {
                        editor.moveCaretLineStart(this.shiftDown, -269979962);
                    }
                    return true;
                case 104:
                    if (this.ctrlDown) {
                        editor.moveToColumnX(this.shiftDown, -1384195626);
                    } else {
                        editor.moveUpColumn(this.shiftDown, 2108311455);
                    }
                    return true;
                case 105:
                    if (this.ctrlDown) {
                        editor.moveToColumnAlt(this.shiftDown, 830330005);
                    } else {
                        editor.moveDownColumn(this.shiftDown, -485621726);
                    }
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Identical in flow to handleMenuKey, including which keys return true. Only the constant
     * arguments differ.
     */
    boolean handleChatKey(int key) {
        if (null == this.activeWidget) {
            return false;
        }
        TextEditor editor = this.activeWidget.getEditor((byte)-61);
        if (null != editor && editor.isDirtyFlag(-946540333)) {
            switch (key) {
                case 13:
                    this.closeWidget(758581979);
                    return true;
                case 48:
                    if (this.ctrlDown) {
                        editor.moveCaretDocStart((byte)8);
                    }
                    return true;
                case 65:
                    if (this.ctrlDown) {
                        editor.cutSelection(StringUtils.getClipboard(-1243900115), (byte)0);
                    }
                    return true;
                case 66:
                    if (this.ctrlDown) {
                        editor.copySelection(StringUtils.getClipboard(-670656334), 819227598);
                    }
                    return true;
                case 67:
                    if (this.ctrlDown) {
                        editor.pasteFromClipboard(StringUtils.getClipboard(-1346743658), 290156297);
                    }
                    return true;
                case 84:
                    // The same three-way choice as in handleMenuKey: type value 10 when there are
                    // no pending edits, or when shift is held and there are multiple rows, and
                    // otherwise send freeArrays and close.
                    if (editor.getPendingEdits((byte)-80) == 0) {
                        editor.typeChar(10, 1072091954);
                    } else if (this.shiftDown && editor.hasMultipleRows(-1638804691)) {
                        editor.typeChar(10, 940549537);
                    } else {
                        BufferPool entry = this.activeWidget.getBufferPool((byte)82);
                        PacketFactory packet = new PacketFactory();
                        packet.setConnectionState(this.activeWidget, (short)-10550);
                        packet.setValuesWithCount(entry.freeArrays, 2096278301);
                        ModelDefinition2.getSession((byte)-80).addLast(packet);
                        this.closeWidget(173444139);
                    }
                    return true;
                case 85:
                    if (this.ctrlDown) {
                        editor.moveUpFirst(-1366873260);
                    } else {
                        editor.removeLinePrevChecked(544579559);
                    }
                    return true;
                case 96:
                    if (this.ctrlDown) {
                        editor.moveUp(this.shiftDown, -1215992631);
                    } else {
                        editor.moveCaretUpSmart(this.shiftDown, (byte)-74);
                    }
                    return true;
                case 97:
                    if (this.ctrlDown) {
                        editor.moveDownSafe(this.shiftDown, -1293614612);
                    } else {
                        editor.moveCaretDownSmart(this.shiftDown, (short)10492);
                    }
                    return true;
                case 98:
                    if (this.ctrlDown) {
                        editor.scrollUpPage((byte)63);
                    } else {
                        editor.moveUpLine(this.shiftDown, 1946895792);
                    }
                    return true;
                case 99:
                    if (this.ctrlDown) {
                        editor.clampScrollYAlt(957968536);
                    } else {
                        editor.moveDownLine(this.shiftDown, 1741633644);
                    }
                    return true;
                case 101:
                    if (this.ctrlDown) {
                        editor.removeLineAtAlt((byte)-15);
                    } else {
                        editor.removeLineAt((byte)6);
                    }
                    return true;
                case 102:
                    if (this.ctrlDown) {
                        editor.moveToStartAlt(this.shiftDown, 402469762);
                    } else {
                        editor.moveCaretLineAlt(this.shiftDown, -296417956);
                    }
                    return true;
                case 103:
                    if (this.ctrlDown) {
                        editor.moveToDocEnd(this.shiftDown, (byte)8);
                    } else {
                        editor.moveCaretLineStart(this.shiftDown, -1312524646);
                    }
                    return true;
                case 104:
                    if (this.ctrlDown) {
                        editor.moveToColumnX(this.shiftDown, 1336191734);
                    } else {
                        editor.moveUpColumn(this.shiftDown, 2137654078);
                    }
                    return true;
                case 105:
                    if (this.ctrlDown) {
                        editor.moveToColumnAlt(this.shiftDown, 830330005);
                    } else {
                        editor.moveDownColumn(this.shiftDown, -793549992);
                    }
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Guards of 1942202573 or more throw when there is no widget, when the editor's isDirtyFlag is
     * false, and before most ctrl-modified actions. Every in-class caller passes a smaller guard,
     * so from those callers this behaves like handleMenuKey. A missing editor returns false
     * without a guard check.
     */
    boolean handleInputKey(int key, int guard) {
        try {
            if (null == this.activeWidget) {
                if (guard >= 1942202573) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                TextEditor editor = this.activeWidget.getEditor((byte)-75);
                if (null != editor) {
                    if (editor.isDirtyFlag(-946540333)) {
                        switch (key) {
                            // Enter-style close. Once this returns true, the press handlers call
                            // markRegionDirty and handleKey with references they captured before
                            // the close.
                            case 13:
                                this.closeWidget(-81510418);
                                return true;
                            case 48:
                                if (this.ctrlDown) {
                                    editor.moveCaretDocStart((byte)107);
                                }

                                return true;
                            case 65:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.cutSelection(StringUtils.getClipboard(1286264344), (byte)0);
                                }

                                return true;
                            case 66:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.copySelection(StringUtils.getClipboard(2018115709), -579443652);
                                }

                                return true;
                            case 67:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.pasteFromClipboard(StringUtils.getClipboard(-1209013878), 290156297);
                                }

                                return true;
                            case 84:
                                if (editor.getPendingEdits((byte)-19) == 0) {
                                    editor.typeChar(10, 1767494690);
                                } else {
                                    // This differs in form from handleMenuKey but matches its
                                    // result. With shift held and multiple rows, value 10 is typed
                                    // and the method returns early. Shift held with a single row
                                    // falls through to the send-and-close path, as does shift not
                                    // held.
                                    if (this.shiftDown) {
                                        if (guard >= 1942202573) {
                                            throw new IllegalStateException();
                                        }

                                        if (editor.hasMultipleRows(932495240)) {
                                            if (guard >= 1942202573) {
                                                throw new IllegalStateException();
                                            }

                                            editor.typeChar(10, 1662424212);
                                            return true;
                                        }
                                    }

                                    // The pool entry is read again from the still-active widget,
                                    // since closeWidget runs only after the packet is queued.
                                    BufferPool entry = this.activeWidget.getBufferPool((byte)-27);
                                    PacketFactory packet = new PacketFactory();
                                    packet.setConnectionState(this.activeWidget, (short)-5261);
                                    packet.setValuesWithCount(entry.freeArrays, 1900284260);
                                    ModelDefinition2.getSession((byte)-1).addLast(packet);
                                    this.closeWidget(1844146748);
                                }

                                return true;
                            case 85:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.moveUpFirst(-1366873260);
                                } else {
                                    editor.removeLinePrevChecked(1533053203);
                                }

                                return true;
                            case 96:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.moveUp(this.shiftDown, 1318482631);
                                } else {
                                    editor.moveCaretUpSmart(this.shiftDown, (byte)-31);
                                }

                                return true;
                            case 97:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.moveDownSafe(this.shiftDown, -1104639542);
                                } else {
                                    editor.moveCaretDownSmart(this.shiftDown, (short)4651);
                                }

                                return true;
                            case 98:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.scrollUpPage((byte)97);
                                } else {
                                    editor.moveUpLine(this.shiftDown, 1651896224);
                                }

                                return true;
                            case 99:
                                // Unlike the neighbouring ctrl branches, this one has no guard
                                // check.
                                if (this.ctrlDown) {
                                    editor.clampScrollYAlt(1933317560);
                                } else {
                                    editor.moveDownLine(this.shiftDown, 1741633644);
                                }

                                return true;
                            case 101:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.removeLineAtAlt((byte)-106);
                                } else {
                                    editor.removeLineAt((byte)-118);
                                }

                                return true;
                            case 102:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.moveToStartAlt(this.shiftDown, -276372919);
                                } else {
                                    editor.moveCaretLineAlt(this.shiftDown, 130295381);
                                }

                                return true;
                            case 103:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.moveToDocEnd(this.shiftDown, (byte)8);
                                } else {
                                    editor.moveCaretLineStart(this.shiftDown, 1558820978);
                                }

                                return true;
                            case 104:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.moveToColumnX(this.shiftDown, 373836384);
                                } else {
                                    editor.moveUpColumn(this.shiftDown, 2113041042);
                                }

                                return true;
                            case 105:
                                if (this.ctrlDown) {
                                    if (guard >= 1942202573) {
                                        throw new IllegalStateException();
                                    }

                                    editor.moveToColumnAlt(this.shiftDown, 830330005);
                                } else {
                                    editor.moveDownColumn(this.shiftDown, -1616171133);
                                }

                                return true;
                            default:
                                return false;
                        }
                    } else {
                        // An editor whose isDirtyFlag is false means no key is handled. Small
                        // guards fall through to return false.
                        if (guard >= 1942202573) {
                            throw new IllegalStateException();
                        }
                    }
                }

                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.av(" + ')');
        }
    }

    // Loads the title screen images and resets the login screen state.
    static void loadTitleScreen(Archive titleArchive, Archive spriteArchive, LoadContext context, boolean clearCredentials, int screenId, int guard) {
        // The guard threshold is 593506500. At or above it, the already-loaded path and the
        // screenId 0 path return before doing anything, and some later branches throw.
        try {
            // Once the title screen has loaded, nothing is reloaded or redrawn. Only screenId 4
            // re-selects widget id 4, and any other id is ignored.
            if (LoginState.titleLoaded) {
                if (guard >= 593506500) {
                    return;
                } else {
                    if (4 == screenId) {
                        Widgets.setCurrentId(4, (byte)-68);
                    }

                }
            } else {
                // screenId 0 resets the login state, passing clearCredentials along. Any other id
                // is passed to Widgets.setCurrentId. Either way, the full load below follows.
                if (0 == screenId) {
                    if (guard >= 593506500) {
                        return;
                    }

                    SocketStream.resetLogin(clearCredentials, (byte)-121);
                } else {
                    Widgets.setCurrentId(screenId, (byte)42);
                }

                Canvas2.initCanvas();
                // The background is decoded from the title.jpg entry of titleArchive, and a sprite
                // copy is kept in SlotState.registry. Both are drawn at the end of this method.
                LogoSprite.background = IndexFactory.decodeImage(titleArchive.readFileByNames("title.jpg", "", 173586886), (byte)-35);
                SlotState.registry = LogoSprite.background.toSprite();
                // The logo masks are tested in order and the first match wins. For example, flags
                // carrying both the deadman and seasonal bits load the deadman logo. Flags
                // matching none of the three masks load the plain logo.
                int flags = client.loginFlags * 731808139;
                if ((flags & LayoutFlags.deadmanLayout.getMask((byte)94)) != 0) {
                    if (guard >= 593506500) {
                        throw new IllegalStateException();
                    }

                    LoginState.logoSprite = ConnectionState.tryLoadSession(spriteArchive, "logo_deadman_mode", "", -187850125);
                } else if ((flags & LayoutFlags.seasonalLayout.getMask((byte)102)) != 0) {
                    LoginState.logoSprite = ConnectionState.tryLoadSession(spriteArchive, "logo_seasonal_mode", "", -187850125);
                } else if ((flags & LayoutFlags.speedrunLayout.getMask((byte)100)) != 0) {
                    if (guard >= 593506500) {
                        throw new IllegalStateException();
                    }

                    LoginState.logoSprite = ConnectionState.tryLoadSession(spriteArchive, "logo_speedrunning", "", -187850125);
                } else {
                    LoginState.logoSprite = ConnectionState.tryLoadSession(spriteArchive, "logo", "", -187850125);
                }

                LoginState.titleBox = ConnectionState.tryLoadSession(spriteArchive, "titlebox", "", -187850125);
                ResultRegistry.titleButton = ConnectionState.tryLoadSession(spriteArchive, "titlebutton", "", -187850125);
                LoginState.titleButtonLarge = ConnectionState.tryLoadSession(spriteArchive, "titlebutton_large", "", -187850125);
                Base64.sink = ConnectionState.tryLoadSession(spriteArchive, "play_now_text", "", -187850125);
                ConnectionState.tryLoadSession(spriteArchive, "titlebutton_wide42,1", "", -187850125);
                // runes and title_mute are loaded as sprite groups through loadSprites, while the
                // other images are loaded singly through tryLoadSession.
                EntryIterator.cursors = WorldConstants.loadSprites(spriteArchive, "runes", "", -1850059826);
                CounterEffect.slotArray = WorldConstants.loadSprites(spriteArchive, "title_mute", "", -1254779015);
                LoginState.optionsRadio0 = ConnectionState.tryLoadSession(spriteArchive, "options_radio_buttons,0", "", -187850125);
                ValueRecord.cachedCodec = ConnectionState.tryLoadSession(spriteArchive, "options_radio_buttons,4", "", -187850125);
                TimedEntry.sharedTable = ConnectionState.tryLoadSession(spriteArchive, "options_radio_buttons,2", "", -187850125);
                EntityManager.dataBuffer = ConnectionState.tryLoadSession(spriteArchive, "options_radio_buttons,6", "", -187850125);
                // Both values are derived from the dimensions of options_radio_buttons,0, so that
                // sprite must be loaded first.
                Slot2.sharedValue = LoginState.optionsRadio0.width * -1858127393;
                Fetcher.instanceCount = -1995846727 * LoginState.optionsRadio0.height;
                // The Session is built from the rune sprites loaded above together with the
                // context's id, so the sprite loads must come first.
                RequestHeaders.state = new Session(EntryIterator.cursors, context.contextId);
                // Clearing credentials empties the username and password, replaces the input
                // fields with eight null slots and selects field 0. With a guard at or above the
                // threshold, this throws instead.
                if (clearCredentials) {
                    if (guard >= 593506500) {
                        throw new IllegalStateException();
                    }

                    LoginState.username = "";
                    LoginState.password = "";
                    LoginState.inputFields = new String[8];
                    LoginState.activeField = 0;
                }

                Category.counter = 0;
                Chat.tag = "";
                LoginState.screenReady = true;
                LoginState.loginPending = false;
                WidgetHolder.reset((byte)-50);
                Keyframes.clearPending((byte)-75);
                ClientDepthComparator.getSharedState((byte)100).writeHeader(false, -1932547567);
                // Set before drawing, so any later call takes the already-loaded branch, even if
                // one of the draw calls below throws.
                LoginState.titleLoaded = true;
                // Integer arithmetic halves how far the scaled screen width exceeds 765, and Java
                // division truncates toward zero. For example, 1025 gives (1025-765)/2 = 130, and
                // 764 gives -1/2 = 0, before the final multiply.
                LoginState.xPadding = (ScreenSize.screenWidth * 139576529 - 765) / 2 * 763750223;
                LoginState.boxX = -506106734 + -1750461605 * LoginState.xPadding;
                DepthComparator.sortSeed = -107422436 + -1573605769 * LoginState.boxX;
                // The background is drawn at the padding offset, and its sprite copy 382 pixels to
                // the right of it.
                LogoSprite.background.blit(842190767 * LoginState.xPadding, 0);
                SlotState.registry.blit(LoginState.xPadding * 842190767 + 382, 0);
                // The logo is centred horizontally on x = padding + 382 and drawn at y 18. For
                // example, a padding of 100 and a logo width of 200 put its left edge at 382 + 100
                // - 100 = 382.
                LoginState.logoSprite.drawAt(382 + LoginState.xPadding * 842190767 - LoginState.logoSprite.width / 2, 18);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kt.ay(" + ')');
        }
    }
}
