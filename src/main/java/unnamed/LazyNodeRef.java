/*
 * Holds a lazily decoded AudioClip and also gathers static client helpers. Each instance keeps an
 * EntryLookup holder carrying either a decoder or an already decoded clip. The first access
 * decodes to PCM and drops the decoder, so every later access returns the same clip. Public
 * accessors either block on holder.lock or try it without waiting, and all of them route through
 * getNodeOrThrow. The static helpers copy a menu row into MenuState.renderer, route script opcodes
 * to range handlers, check integer text against a radix, add player entries to client.menu and
 * draw minimap markers. Most methods catch RuntimeException and rethrow it through
 * ErrorWrapper.wrap with a short tag string.
 */
package unnamed;

public class LazyNodeRef extends BaseRegion {
    static final int INITIAL_LEVEL = 1;
    static Renderable sessionCache;
    /**
     * Null means the reference is detached and every accessor returns null. Otherwise the holder's
     * lock serializes decoding, and its decoder is set to null once its clip has been filled in.
     */
    EntryLookup holder;
    static Positionable activeLoader;

    /**
     * Decodes on first use and caches the result in the holder. It takes no lock and needs a
     * non-null holder, with a decoder present while clip is still null.
     */
    AudioClip resolveLazily() {
        if (null == this.holder.clip) {
            this.holder.clip = this.holder.decoder.decodeToPcm(null);
            // Dropping the decoder after decoding lets the null-clip test above skip any second
            // decode.
            this.holder.decoder = null;
        }
        return this.holder.clip;
    }

    /**
     * A null decoder leaves holder unset, so the new reference reports itself detached.
     */
    LazyNodeRef(AudioDecoder decoder) {
        try {
            if (null != decoder) {
                this.holder = new EntryLookup(decoder, null);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.<init>(").append(')').toString());
        }
    }

    /**
     * Stores an already decoded clip, so an access with a clip present returns it without calling
     * any decoder.
     */
    public LazyNodeRef(AudioClip clip) {
        try {
            this.holder = new EntryLookup(null, clip);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.<init>(").append(')').toString());
        }
    }

    /**
     * True only when no holder exists, that is after the no-argument constructor or a null
     * decoder. The byte argument is not read.
     */
    public boolean isDetached(byte guard) {
        try {
            return null == this.holder;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.ay(").append(')').toString());
        }
    }

    /**
     * Never waits on the lock. Null is returned both when the reference is detached and when
     * another thread holds the lock, so a null result does not prove detachment.
     */
    public AudioClip tryGetNode() {
        if (this.holder != null && this.holder.lock.tryLock()) {
            try {
                return this.getNodeOrThrow(-1017880637);
            } finally {
                // Unlocking in finally releases the lock even when decoding throws.
                this.holder.lock.unlock();
            }
        }
        return null;
    }
    /**
     * Blocks until the holder's lock is free, so concurrent callers see at most one decode. The
     * guard argument is not read.
     */
    public AudioClip getNodeLocked(short guard) {
        try {
            if (this.holder != null) {
                this.holder.lock.lock();
                try {
                    return this.getNodeOrThrow(-153543142);
                } finally {
                    this.holder.lock.unlock();
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.az(").append(')').toString());
        }
    }

    /**
     * Creates a detached reference whose accessors all return null.
     */
    public LazyNodeRef() {
        try {
            this.holder = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.<init>(").append(')').toString());
        }
    }

    /**
     * Same test as isDetached, without a parameter.
     */
    public boolean isDetachedFlag() {
        return null == this.holder;
    }

    public boolean isUnlinked() {
        return null == this.holder;
    }

    public boolean isNullState() {
        return null == this.holder;
    }

    /**
     * Same non-blocking path as tryGetNode: null when detached or when the lock is busy.
     */
    public AudioClip tryGetNodeAgain() {
        if (this.holder != null && this.holder.lock.tryLock()) {
            try {
                return this.getNodeOrThrow(1191672149);
            } finally {
                this.holder.lock.unlock();
            }
        }
        return null;
    }

    /**
     * Reads row dest from the top-level client menu. The slot argument is passed through
     * unchanged.
     */
    static void copyNavEntry(int dest, int slot) {
        copyNavEntry(client.menu, dest, slot);
    }

    /** As copyNavEntry, for a row of the given menu (the top menu or an open sub-menu). */
    static void copyNavEntry(MenuWidget menu, int dest, int slot) {
        try {
            // Each call replaces MenuState.renderer with a fresh helper filled from row dest of
            // every parallel menu array. A dest outside the arrays' bounds throws an index
            // exception, which the catch below wraps.
            MenuState.renderer = new InterfaceHelper();
            MenuState.renderer.count = menu.itemCounts[dest] * 1949374927;
            MenuState.renderer.index = -1463908857 * menu.itemTypes[dest];
            MenuState.renderer.levelB = menu.itemIds[dest] * -1001080709;
            MenuState.renderer.levelA = menu.itemSubTypes[dest] * 161076719;
            MenuState.renderer.sizeA = menu.itemFlags[dest] * 805295501;
            MenuState.renderer.nameB = menu.itemNames[dest];
            MenuState.renderer.nameA = menu.itemOptions[dest];
            MenuState.renderer.sizeB = menu.itemLevels[dest] * 42286221;
            MenuState.renderer.enabled = menu.itemEnabled[dest];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.mg(").append(')').toString());
        }
    }

    /**
     * Blocking accessor with the same behaviour as getNodeNow: null when detached, otherwise the
     * clip, decoded under the lock if needed.
     */
    public AudioClip getNode() {
        if (this.holder != null) {
            this.holder.lock.lock();
            AudioClip clip;
            try {
                clip = this.getNodeOrThrow(-662713754);
                return clip;
            } finally {
                this.holder.lock.unlock();
            }
        } else {
            return null;
        }
    }

    /**
     * Waits for the lock, unlike tryGetNode, so it returns null only for a detached reference.
     */
    public AudioClip getNodeNow() {
        if (this.holder != null) {
            this.holder.lock.lock();
            AudioClip clip;
            try {
                clip = this.getNodeOrThrow(-1179009341);
                return clip;
            } finally {
                this.holder.lock.unlock();
            }
        } else {
            return null;
        }
    }

    /**
     * Identical to resolveLazily: decodes once without locking and needs a non-null holder.
     */
    AudioClip resolveLazilyOnce() {
        if (null == this.holder.clip) {
            this.holder.clip = this.holder.decoder.decodeToPcm(null);
            this.holder.decoder = null;
        }

        return this.holder.clip;
    }

    /**
     * Shared by all public accessors, which call it while holding holder.lock. It needs a non-null
     * holder.
     */
    AudioClip getNodeOrThrow(int guard) {
        try {
            if (null == this.holder.clip) {
                // The guard value is checked only before the first decode. Once a clip is cached,
                // that value returns normally.
                if (guard == 1943045167) {
                    throw new IllegalStateException();
                }

                this.holder.clip = this.holder.decoder.decodeToPcm(null);
                // Releasing the decoder marks the clip as final, so later calls return the cached
                // clip.
                this.holder.decoder = null;
            }

            return this.holder.clip;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.ao(").append(')').toString());
        }
    }

    // Routes a script opcode to the handler for its range; opcodes from 8100 up yield 2.
    static int dispatchByRange(int opcode, ScriptContext context, boolean dotOp, int guard) {
        // Bounds are tested in ascending order, so each branch covers the half-open range from the
        // previous bound up to its own. For example, 1150 fails the tests against 1000 and 1100
        // and reaches ScriptOps1100.execute. Any negative opcode takes the first branch. The guard
        // value 406074880 makes many branches throw IllegalStateException instead of dispatching.
        try {
            if(opcode < 1000) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOpcodeHandler.executeComponentOp(opcode, context, dotOp, (byte)7);
                }
            } else if(opcode < 1100) {
                // RestQueryTask.executeScriptOp also serves 2000–2099. Several other handlers
                // likewise appear for one range in the 1000s and a matching range in the 2000s.
                return RestQueryTask.executeScriptOp(opcode, context, dotOp, (byte)32);
            } else if(opcode < 1200) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps1100.execute(opcode, context, dotOp, -166948006);
                }
            } else if(opcode < 1300) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ObjectLoader.executeScriptCommand(opcode, context, dotOp, 688939989);
                }
            } else if(opcode < 1400) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return PathGrid.executeOpcode(opcode, context, dotOp, -1711907147);
                }
            } else if(opcode < 1500) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ActorComparator.runScript(opcode, context, dotOp, -1749241599);
                }
            } else if(opcode < 1600) {
                return ScriptOpcodeHandler.pushComponentProperty(opcode, context, dotOp, 38006974);
            } else if(opcode < 1700) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ColorPalette.runWidgetGetter(opcode, context, dotOp, (byte)17);
                }
            } else if(opcode < 1800) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return LabelEntry.runScriptOp(opcode, context, dotOp, 1147545767);
                }
            } else if(opcode < 1900) {
                return IndexUnpacker.executeNameOp(opcode, context, dotOp, -323063316);
            } else if(opcode < 2000) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ListenerRegistry.processOpcode(opcode, context, dotOp, 2103059388);
                }
            } else if(opcode < 2100) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return RestQueryTask.executeScriptOp(opcode, context, dotOp, (byte)40);
                }
            } else if(opcode < 2200) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps1100.execute(opcode, context, dotOp, -166948006);
                }
            } else if(opcode < 2300) {
                return ObjectLoader.executeScriptCommand(opcode, context, dotOp, -1030926661);
            } else if(opcode < 2400) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return PathGrid.executeOpcode(opcode, context, dotOp, -1711907147);
                }
            } else if(opcode < 2500) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ActorComparator.runScript(opcode, context, dotOp, -1749241599);
                }
            } else if(opcode < 2600) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return SceneObject.runRegionOp(opcode, context, dotOp, -1281370951);
                }
            } else if(opcode < 2700) {
                return ScriptOps2600.execute(opcode, context, dotOp, -1394724390);
            } else if(opcode < 2800) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ByteStore.executeComponentScript(opcode, context, dotOp, (short)19493);
                }
            } else if(opcode < 2900) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps2800.execute(opcode, context, dotOp, -647715500);
                }
            } else if(opcode < 3000) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ListenerRegistry.processOpcode(opcode, context, dotOp, 2124950852);
                }
            } else if(opcode < 3200) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ByteStore.executeScript(opcode, context, dotOp, 601935983);
                }
            } else if(opcode < 3300) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return OperandStack.executeOpcode(opcode, context, dotOp, 1139670283);
                }
            } else if(opcode < 3400) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return TaskRunner.executeScriptOp(opcode, context, dotOp, 250513281);
                }
            } else if(opcode < 3500) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return Clock.executeLookupOp(opcode, context, dotOp, -236178595);
                }
            } else if(opcode < 3600) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps3500.execute(opcode, context, dotOp, (byte)-56);
                }
            } else if(opcode < 3700) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptCommands.runScriptOp(opcode, context, dotOp, (byte)8);
                }
            } else if(opcode < 3800) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return Sink.probe(opcode, context, dotOp, -591640412);
                }
            } else if(opcode < 3900) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps3800.execute(opcode, context, dotOp, -1346583378);
                }
            } else if(opcode < 4000) {
                return EntryComparator.runScriptOpcode(opcode, context, dotOp, -1234038462);
            } else if(opcode < 4100) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps4000.execute(opcode, context, dotOp, -140887058);
                }
            } else if(opcode < 4200) {
                return ClientUtils.executeScriptOp(opcode, context, dotOp, 1156609576);
            } else if(opcode < 4300) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return SceneUtil.executeScriptOp(opcode, context, dotOp, -574847449);
                }
            } else if(opcode < 5100) {
                // This branch and several below cover wider spans, here 4300 through 5099.
                return ValueRecord.runScriptOp(opcode, context, dotOp, -141301278);
            } else if(opcode < 5400) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ComponentCanvas.handleScriptOp(opcode, context, dotOp, (short)13847);
                }
            } else if(opcode < 5600) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps5400.execute(opcode, context, dotOp, 936346055);
                }
            } else if(opcode < 5700) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return CubicSolver.runScriptOp(opcode, context, dotOp, (byte)-95);
                }
            } else if(opcode < 6300) {
                return ChildDepthComparator.runClientScript(opcode, context, dotOp, 1358990506);
            } else if(opcode < 6600) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return BrowserLauncher.runScriptOp(opcode, context, dotOp, 2120766497);
                }
            } else if(opcode < 6700) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return Registry.executeScript(opcode, context, dotOp, (byte)1);
                }
            } else if(opcode < 6800) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return StringListState.executeScriptOp(opcode, context, dotOp, 2111659122);
                }
            } else if(opcode < 6900) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return FileCache.pushStringResult(opcode, context, dotOp, (byte)74);
                }
            } else if(opcode < 7000) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return AppletBrowser.getStatusCode(opcode, context, dotOp, -2143778245);
                }
            } else if(opcode < 7100) {
                return Priority.computeMode(opcode, context, dotOp, -445996510);
            } else if(opcode < 7200) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ObjectDefinition3.executeScriptOp(opcode, context, dotOp, (byte)-13);
                }
            } else if(opcode < 7500) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return Animation.processFlag(opcode, context, dotOp, -170561838);
                }
            } else if(opcode < 7600) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOp.execute(opcode, context, dotOp, (byte)61);
                }
            } else if(opcode < 7700) {
                return GameApplet.probeVersion(opcode, context, dotOp, (short)128);
            } else if(opcode < 8000) {
                if(guard == 406074880) {
                    throw new IllegalStateException();
                } else {
                    return ScriptOps7700.execute(opcode, context, dotOp, (byte)6);
                }
            } else {
                // 8000–8099 goes to ObjectType. Every larger opcode returns 2 without calling any
                // handler.
                return opcode < 8100 ? ObjectType.runScriptOp(opcode, context, dotOp, (byte)63) : 2;
            }
        } catch (RuntimeException e) {
            // Exceptions from any handler come back wrapped with this tag.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.ao(").append(')').toString());
        }
    }

    /**
     * Non-blocking like tryGetNode. The value 1489285663 throws before the lock is tried, and any
     * other value proceeds.
     */
    public AudioClip getNodeChecked(int guard) {
        try {
            if (this.holder != null) {
                if (guard == 1489285663) {
                    throw new IllegalStateException();
                }

                // If the lock is busy the method falls through to null instead of waiting.
                if (this.holder.lock.tryLock()) {
                    if (guard == 1489285663) {
                        throw new IllegalStateException();
                    }

                    AudioClip clip;
                    try {
                        clip = this.getNodeOrThrow(-1373017010);
                        return clip;
                    } finally {
                        this.holder.lock.unlock();
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.ah(").append(')').toString());
        }
    }

    // Checks that the text is a non-empty integer in the given radix that does not overflow an int.
    static boolean isValidRadixNumber(CharSequence text, int radix, boolean allowPlus, byte guard) {
        try {
            // Any guard of 7 or more throws immediately for every radix of 2 or more.
            if (radix >= 2 && guard >= 7) {
                throw new IllegalStateException();
            }
            // Radix 2 through 36 is accepted, because digits run from 0–9 then letters for 10–35.
            // Any other radix throws IllegalArgumentException carrying the radix as its message,
            // which the catch then wraps.
            if (radix >= 2 && radix <= 36) {
                boolean negative = false;
                boolean hasDigits = false;
                int value = 0;
                int length = text.length();

                // The value is built only to detect overflow and is discarded. An empty text never
                // enters the loop and yields false through hasDigits.
                for (int index = 0; index < length; ++index) {
                    if (guard >= 7) {
                        throw new IllegalStateException();
                    }

                    int digit = text.charAt(index);
                    if (index == 0) {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        // A sign is recognised only at index 0. A sign anywhere else reaches the
                        // digit tests and fails them.
                        if ('-' == digit) {
                            negative = true;
                            continue;
                        }

                        // With allowPlus false, a leading '+' falls through to the digit tests,
                        // where it lies below 'a' and so returns false.
                        if (digit == '+') {
                            if (guard >= 7) {
                                throw new IllegalStateException();
                            }

                            if (allowPlus) {
                                if (guard >= 7) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }
                        }
                    }

                    // Characters between '9' and 'A', such as ':', fail both range tests and are
                    // rejected in the final branch because they sit below 'a'.
                    if (digit >= '0' && guard < 7 && digit <= '9') {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        digit -= '0';
                    } else if (digit >= 'A' && guard < 7 && digit <= 'Z') {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        // Subtracting '7' maps 'A'..'Z' to 10..35, since 'A' minus '7' is 10.
                        digit -= '7';
                    } else {
                        if (digit < 'a') {
                            return false;
                        }

                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        if (digit > 'z') {
                            return false;
                        }

                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        // Subtracting 'W' maps 'a'..'z' to the same 10..35 as the upper-case
                        // letters.
                        digit -= 'W';
                    }

                    // A letter beyond the radix is rejected, for example 'g' (16) in radix 16.
                    if (digit >= radix) {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        return false;
                    }

                    // A negative number accumulates toward negative values, so Integer.MIN_VALUE
                    // fits even though its magnitude exceeds Integer.MAX_VALUE.
                    if (negative) {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        digit = -digit;
                    }

                    // Overflow is caught by checking that dividing by the radix recovers the
                    // previous value. For "2147483648" in radix 10, value 214748364 gives next =
                    // 2147483640 + 8, which wraps to -2147483648. Dividing that by 10 gives
                    // -214748364, not 214748364, so the result is false. For "-2147483648", next
                    // is exactly -2147483648 and the check passes.
                    int next = digit + radix * value;
                    if (value != next / radix) {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        return false;
                    }

                    value = next;
                    hasDigits = true;
                }

                // A text holding only "-" or an allowed "+" ends with no digits and is rejected.
                return hasDigits;
            } else {
                throw new IllegalArgumentException("" + radix);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.az(").append(')').toString());
        }
    }

    /**
     * Builds the menu label for another player's actor and adds the matching entries to
     * client.menu. Which entries are added depends on whether an item is selected, targeting is
     * active, or neither.
     */
    static final void buildInteractionMenu(ActorState actor, int actorIndex, int sceneX, int sceneY, int viewIndex, int guard) {
        try {
            // Nothing is added when the actor is the local player, or once the menu already holds
            // 400 or more entries.
            if (actor.index * -1870889557 == client.localPlayerIndex * -574230191) {
                if (guard >= 827619138) {
                    throw new IllegalStateException();
                }
            } else if (-851609407 * client.menu.entryCount >= 400) {
            } else {
                String label;
                // With a zero skill level, the label shows the actor's level, colored through
                // ResourceLoader.getLevelColor by comparison with the local player's level.
                // Otherwise it shows the skill level with the skill label.
                if (0 == -1826513691 * actor.skillLevel) {
                    if (guard >= 827619138) {
                        throw new IllegalStateException();
                    }

                    label = actor.nameParts[0] + actor.name + actor.nameParts[1] + ResourceLoader.getLevelColor(-1450184417 * actor.level, -1450184417 * PlayerState.sharedState.level, 589124194) + " " + WidgetHolder.levelPrefix + Constants2.levelLabel + -1450184417 * actor.level + WidgetHolder.levelSuffix + actor.nameParts[2];
                } else {
                    label = actor.nameParts[0] + actor.name + actor.nameParts[1] + " " + WidgetHolder.levelPrefix + Constants2.skillLabel + -1826513691 * actor.skillLevel + WidgetHolder.levelSuffix + actor.nameParts[2];
                }

                // Item-selection state 1 adds a single entry with opcode 14 that combines the
                // selected item's name and the label.
                if (client.itemSelectionState * -1064135721 == 1) {
                    if (guard >= 827619138) {
                        throw new IllegalStateException();
                    }

                    ClientUtil2.addWorldRequest(Constants2.useLabel, client.selectedName + " " + WidgetHolder.separator + " " + LayoutManager.colorTag(16777215, (byte) 54) + label, 14, actorIndex, sceneX, sceneY, -1, false, viewIndex, -1077367821);
                } else if (client.targeting) {
                    // While targeting, an entry with opcode 15 is added only when bit 8 of the
                    // target flags is set. Otherwise targeting adds nothing.
                    if ((1925365391 * WidgetHolder.targetFlags & 8) == 8) {
                        if (guard >= 827619138) {
                            throw new IllegalStateException();
                        }

                        ClientUtil2.addWorldRequest(client.targetAction, client.targetName + " " + WidgetHolder.separator + " " + LayoutManager.colorTag(16777215, (byte) 83) + label, 15, actorIndex, sceneX, sceneY, -1, false, viewIndex, 1353128667);
                    }
                } else {
                    // Slots are walked from 7 down to 0, and each non-null action adds one entry.
                    for (int slot = 7; slot >= 0; --slot) {
                        if (guard >= 827619138) {
                            throw new IllegalStateException();
                        }

                        if (client.playerActions[slot] != null) {
                            if (guard >= 827619138) {
                                throw new IllegalStateException();
                            }

                            int priority = 0;
                            // For the priority action, priority ends at 0 or 2000. AUTHENTICATING
                            // skips the action entirely. CONNECTING always gives 2000.
                            // DISCONNECTED gives 2000 only when the actor's level exceeds the
                            // local player's. When both players have a non-zero team, the team
                            // comparison alone decides, overriding the earlier result. Otherwise
                            // READY gives 2000 for a friendly actor.
                            ranking:
                            if (client.playerActions[slot].equalsIgnoreCase(Constants2.priorityAction)) {
                                if (guard >= 827619138) {
                                    throw new IllegalStateException();
                                }

                                // The continue here also skips the addWorldRequest call below, so
                                // this action gets no entry at all.
                                if (ConnectionState.AUTHENTICATING == client.playerAttackOption) {
                                    if (guard >= 827619138) {
                                        return;
                                    }
                                    continue;
                                }

                                if (client.playerAttackOption != ConnectionState.CONNECTING) {
                                    if (guard >= 827619138) {
                                        throw new IllegalStateException();
                                    }

                                    if (ConnectionState.DISCONNECTED == client.playerAttackOption) {
                                        if (-1450184417 * actor.level > -1450184417 * PlayerState.sharedState.level) {
                                            if (guard >= 827619138) {
                                                throw new IllegalStateException();
                                            }

                                            priority = 2000;
                                        }
                                    }
                                } else {
                                    priority = 2000;
                                }

                                // A team value of 0 on either side means the team rule does not
                                // apply, and the READY check below runs instead.
                                if (PlayerState.sharedState.team * 1299238349 != 0) {
                                    if (guard >= 827619138) {
                                        throw new IllegalStateException();
                                    }

                                    if (0 != actor.team * 1299238349) {
                                        if (guard >= 827619138) {
                                            throw new IllegalStateException();
                                        }

                                        if (PlayerState.sharedState.team * 1299238349 == actor.team * 1299238349) {
                                            if (guard >= 827619138) {
                                                throw new IllegalStateException();
                                            }

                                            priority = 2000;
                                        } else {
                                            priority = 0;
                                        }
                                        // Leaving the labelled block skips the READY check, so the
                                        // team result stands.
                                        break ranking;
                                    }
                                }

                                if (client.playerAttackOption == ConnectionState.READY) {
                                    if (guard >= 827619138) {
                                        return;
                                    }

                                    if (actor.isFriendly(-265620121)) {
                                        if (guard >= 827619138) {
                                            throw new IllegalStateException();
                                        }

                                        priority = 2000;
                                    }
                                }
                            } else if (client.actionDeprioritized[slot]) {
                                if (guard >= 827619138) {
                                    return;
                                }

                                // Actions other than the priority action get the 2000 offset only
                                // when flagged in actionDeprioritized.
                                priority = 2000;
                            }

                            // The offset is added to the slot's opcode. For example, slot opcode 5
                            // with the offset applied passes 2005 to addWorldRequest.
                            priority += client.actionOpcodes[slot];
                            ClientUtil2.addWorldRequest(client.playerActions[slot], LayoutManager.colorTag(16777215, (byte) 4) + label, priority, actorIndex, sceneX, sceneY, -1, false, viewIndex, 1729681012);
                        }
                    }
                }

                // After the entries are added, the option text of the first menu entry whose id is
                // 23 is replaced with the colored label. Only that one entry changes.
                for (int entry = 0; entry < client.menu.entryCount * -851609407; ++entry) {
                    if (23 == client.menu.itemIds[entry]) {
                        if (guard >= 827619138) {
                            return;
                        }

                        client.menu.itemOptions[entry] = LayoutManager.colorTag(16777215, (byte) 93) + label;
                        break;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.ly(").append(')').toString());
        }
    }

    // Targets between the inner and outer radius get a rotated arrow at the map edge; others are drawn directly.
    static final void drawMinimapMarker(int x, int y, int dx, int dy, Frame frame, RangeList area, int guard) {
        try {
            // Squared distance is compared, so the bounds 4225 and 90000 stand for distances of 65
            // and 300. For example, dx 60 and dy 30 give 4500, which falls in range and draws an
            // arrow. dx 300 and dy 0 give exactly 90000, which goes to the direct marker.
            int distSq = dx * dx + dy * dy;
            if (distSq > 4225 && guard == 270046625) {
                return;
            }
            // The guard value 270046625 returns early above for any target beyond 65 units, so
            // this throw is never reached.
            if (distSq > 4225 && distSq < 90000) {
                if (guard == 270046625) {
                    throw new IllegalStateException();
                }

                // Masking with 2047 keeps the camera yaw index inside the 2048-entry sine and
                // cosine tables.
                int angleIndex = (-975398401 * client.cameraYaw & 2047);
                int sin = TrigTable.SIN_TABLE[angleIndex];
                int cos = TrigTable.COS_TABLE[angleIndex];
                // Rotates the offset by the camera yaw. The 16-bit shift scales the fixed-point
                // table products back to plain units.
                int rotatedX = sin * dy + cos * dx >> 16;
                int rotatedY = cos * dy - sin * dx >> 16;
                // atan2 with x as the first argument measures the angle from the y axis, which is
                // why sin gives the horizontal offset below and cos the vertical one.
                double angle = Math.atan2(rotatedX, rotatedY);
                // The arrow sits on a circle whose radius is half the area's column count minus
                // 25.
                int radius = area.columnCount * 1573085963 / 2 - 25;
                int offsetX = (int) (Math.sin(angle) * radius);
                int offsetY = (int) (Math.cos(angle) * radius);
                int size = 20;
                // The 20-by-20 arrow is centered on the area's midpoint plus the offset. offsetY
                // is subtracted because screen y grows downward, and the whole arrow sits 10
                // pixels higher.
                MapRegionLoader.sharedCache.drawRotated(x + 1573085963 * area.columnCount / 2 - size / 2 + offsetX, y + -1656732957 * area.rowCount / 2 - size / 2 - offsetY - 10, size, size, 15, 15, angle, 256);
            } else {
                // Targets within 65 units, or at 300 or more, are drawn directly by
                // MinimapRenderer.drawMarker.
                MinimapRenderer.drawMarker(x, y, dx, dy, frame, area, (byte) 1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("cn.nd(").append(')').toString());
        }

    }
}
