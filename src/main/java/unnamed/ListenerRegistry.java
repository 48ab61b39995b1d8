/*
 * Abstract base for the handler records that DigitChecker reads from a stream and replays against
 * a ScriptContext2. Subclasses supply several body readers and several send methods; DigitChecker
 * uses readBodyChecked while parsing and sendWithFlag while applying. The class also holds
 * unrelated static helpers. One runs script opcodes: it pops arguments from ScriptStack.intStack
 * and queues either a BoundingBox or a widget event. The others pack three values into one int,
 * give an int's sign, filter names, look up a loader's state and clear a cache.
 */
package unnamed;

public abstract class ListenerRegistry extends BaseRegion {
    static Registry sharedStore;

    ListenerRegistry() {
    }

    abstract void sendPrimary(ScriptContext2 context);

    abstract void readBody(ByteStream buffer);

    abstract void readBodyAlt(ByteStream buffer);

    abstract void readBodyLegacy(ByteStream buffer);

    abstract void readBodyShort(ByteStream buffer);

    /**
     * Returns 1 when handled, 0 when the entry has no scriptTriggeredListener, and 2 for any
     * opcode other than 1927, 1928, 2927 or 2928. Most paths throw IllegalStateException when guard is 1544756993 or less.
     */
    static int processOpcode(int opcode, ScriptContext context, boolean useTarget, int guard) {
        try {
            // 1927 skips this block. 2927 passes the guard check at its end; both then fall
            // through to the event-queue path below.
            if (1927 != opcode) {
                if (guard <= 1544756993) {
                    throw new IllegalStateException();
                }
                if (opcode != 2927) {
                    if (1928 == opcode) {
                        if (guard <= 1544756993) {
                            throw new IllegalStateException();
                        }
                        CacheEntry2 entry;
                        if (useTarget) {
                            entry = PriorityLevel.target;
                        } else {
                            entry = ArrayClamper.current;
                        }
                        // Pops from the int stack: the scaled size is lowered first, then the
                        // element at the new size is read as boxType.
                        int boxType = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                        // boxType must be 1 to 10; zero, negative or larger values throw a
                        // RuntimeException that is rewrapped. The box takes its id, child index
                        // and item id from the chosen entry.
                        if (boxType >= 1) {
                            if (boxType <= 10) {
                                BoundingBox box = new BoundingBox(boxType, entry.id * 2074413731, -1554046541 * entry.childIndex, entry.itemId * -1482639407);
                                ScriptStack.pendingBoxes.add(box);
                                return 1;
                            }
                            if (guard <= 1544756993) {
                                throw new IllegalStateException();
                            }
                        }
                        throw new RuntimeException();
                    }
                    if (2928 == opcode) {
                        if (guard <= 1544756993) {
                            throw new IllegalStateException();
                        }
                        // Lowers the scaled size once, then reads three consecutive slots from the
                        // new size upward as x, y and boxType.
                        StackPointer.intStackSize -= 348569269;
                        int x = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                        int y = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                        int boxType = ScriptStack.intStack[2 + StackPointer.intStackSize * 688799447];
                        if (boxType >= 1) {
                            if (guard <= 1544756993) {
                                throw new IllegalStateException();
                            }
                            if (boxType <= 10) {
                                // x and y are passed to getChildEntry, as in
                                // TargetSelector.select. If no child is found, it throws instead
                                // of queueing a box.
                                CacheEntry2 entry = ScriptContext2.instanceCache.getChildEntry(x, y, 511542433);
                                if (entry == null) {
                                    if (guard <= 1544756993) {
                                        throw new IllegalStateException();
                                    }
                                    throw new RuntimeException();
                                }
                                BoundingBox box = new BoundingBox(boxType, x, y, -1482639407 * entry.itemId);
                                ScriptStack.pendingBoxes.add(box);
                                return 1;
                            }
                            if (guard <= 1544756993) {
                                throw new IllegalStateException();
                            }
                        }
                        throw new RuntimeException();
                    }
                    return 2;
                }
                if (guard <= 1544756993) {
                    throw new IllegalStateException();
                }
            }
            // Throws once the scaled ScriptStack.eventDepth is 10 or more, before anything is
            // popped or queued.
            if (1673138457 * ScriptStack.eventDepth >= 10) {
                if (guard <= 1544756993) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            CacheEntry2 entry;
            // 2927 pops an id and loads its entry from the instance cache; 1927 takes
            // PriorityLevel.target or ArrayClamper.current, chosen by useTarget.
            if (opcode >= 2000) {
                if (guard <= 1544756993) {
                    throw new IllegalStateException();
                }
                entry = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
            } else {
                if (useTarget) {
                    if (guard <= 1544756993) {
                        throw new IllegalStateException();
                    }
                    entry = PriorityLevel.target;
                } else {
                    entry = ArrayClamper.current;
                }
            }
            if (entry.scriptTriggeredListener == null) {
                if (guard <= 1544756993) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            // The event carries the entry, its listener arguments and a flags value derived from
            // the current event depth. It is appended to client.widgetEvents rather than run here.
            PacketFactory packet = new PacketFactory();
            packet.connectionState = entry;
            packet.values = entry.scriptTriggeredListener;
            packet.flags = -726340983 + 734527585 * ScriptStack.eventDepth;
            client.widgetEvents.addLast(packet);
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gt.aw(").append(')').toString());
        }
    }

    /**
     * DigitChecker's apply methods call this once per handler, in list order, each passing its own
     * fixed constant.
     */
    abstract void sendWithFlag(ScriptContext2 context, int guard);

    abstract void sendTertiary(ScriptContext2 context);

    /**
     * DigitChecker.readHandlers calls this right after the type byte, so it must consume exactly
     * the record's body.
     */
    abstract void readBodyChecked(ByteStream buffer, int guard);

    abstract void sendSecondary(ScriptContext2 context);

    // Halves the second value for each threshold the third one passes, then packs all three into one int.
    static int packCoordinates(int first, int second, int third, byte guard) {
        try {
            // A guard other than -1 throws on the 179, 217 and 243 thresholds; the 192 threshold
            // has no guard check.
            if (third > 179) {
                if (guard != -1) {
                    throw new IllegalStateException();
                }
                second /= 2;
            }

            if (third > 192) {
                second /= 2;
            }

            if (third > 217) {
                if (guard != -1) {
                    throw new IllegalStateException();
                }
                second /= 2;
            }

            if (third > 243) {
                if (guard != -1) {
                    throw new IllegalStateException();
                }
                second /= 2;
            }

            // Example: first 400, second 256, third 200. Since 200 passes 179 and 192, second
            // becomes 64, and the result is (100<<10)+(2<<7)+100 = 102756. third/2 stays within
            // the low 7 bits only while third is below 256; larger values spill into the second
            // field.
            return (first / 4 << 10) + (second / 32 << 7) + third / 2;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gt.az(").append(')').toString());
        }
    }

    abstract void sendQuaternary(ScriptContext2 context);

    /**
     * Delegates to ArchiveSetup.cache.clearA(); guard is not read.
     */
    public static void clearPending(byte guard) {
        try {
            ArchiveSetup.cache.clearA();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gt.ay(").append(')').toString());
        }
    }

    /**
     * Returns 2 when Tier.loadCached finds no loader for id, 0 when the loader reports complete,
     * and 1 while it does not. A guard other than 1 throws on the null and complete paths.
     */
    public static int resolveVisibility(int id, byte guard) {
        try {
            CurveLoader loader = Tier.loadCached(id, (byte) 122);
            if (null == loader) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return 2;
            } else {
                int visibility;
                if (loader.isComplete(1447380670)) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    visibility = 0;
                } else {
                    visibility = 1;
                }
                return visibility;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gt.aa(").append(')').toString());
        }
    }

    /**
     * Returns 1, -1 or 0 for positive, negative or zero input. A guard of 1 throws for any nonzero
     * value.
     */
    public static int signOf(int value, byte guard) {
        try {
            if (value > 0) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                return 1;
            } else if (value < 0) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                return -1;
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gt.al(").append(')').toString());
        }
    }

    // Names starting with '#' are treated as empty.
    public static String sanitizeName(String name, byte guard) {
        try {
            // null and empty names both give "". A non-empty name with a guard other than 7 throws
            // IllegalStateException before the '#' test.
            if (null != name && !name.isEmpty()) {
                if (guard != 7) {
                    throw new IllegalStateException();
                }
                if (name.charAt(0) == 35) {
                    return "";
                } else {
                    return name;
                }
            } else {
                return "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gt.az(").append(')').toString());
        }
    }
}
