/*
 * Static helpers around actor definitions and interface script state. loadActor builds an ActorDef
 * from a memory cache or the archive, merges up to three template/source pairs by recursive loads,
 * and strips restricted definitions before caching them. executeScriptCommand consumes values from
 * the shared ScriptStack.intStack, picks a target entry and either points its model at such a
 * definition or edits its player appearance. acquireBuffer takes a recycled BufferPool2 from the
 * shared pool under its lock or creates one, and the remaining methods compute a string hash and
 * clear a bit range. Every method rethrows runtime failures through ErrorWrapper with a method
 * label.
 */
package unnamed;

public class ObjectLoader {
	/** The sprite-id archive, opened by the start-up loader. */
	static Registry spriteIds;

    int pendingCount;
    int pendingMode;
    int pendingFlags;
    static Registry sharedCache;

    /**
     * Loads an actor definition by id, serving it from the definition cache when present and
     * otherwise decoding it from group 10 of the archive and caching the result. A guard of 128 or
     * more always throws, on a cache hit and on each branch that follows.
     */
    public static ActorDef loadActor(int id, short guard) {
        try {
            // The cache is read and later filled with the caller's unscaled id, so a hit returns
            // exactly the object stored by an earlier call, stripped or not.
            ActorDef cached = (ActorDef) ActorDef.definitionCache.getNodeA(id);
            if (cached != null) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            byte[] data = PixelBuffer.loader.readFile(10, id, (byte) 0);
            ActorDef actor = new ActorDef();
            actor.id = id * -1442549733;
            // A missing file leaves data null, yet the actor still runs postDecode and is cached,
            // so an absent id yields a default definition instead of null.
            if (null != data) {
                actor.decode(new ByteStream(data), -625177235);
            }
            actor.postDecode(164105098);
            if (-1 != -2102002821 * actor.firstTemplateId) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                // Each template pair is resolved by two recursive loads, the template id and its
                // source id, which fill the cache for those ids before this actor is merged;
                // inheritFirst, inheritSecond and inheritThird then run in that fixed order.
                actor.inheritFirst(loadActor(-2102002821 * actor.firstTemplateId, (short) -26090), loadActor(actor.firstSourceId * 324168927, (short) -8771), -931912257);
            }
            if (actor.secondTemplateId * 1482194655 != -1) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                actor.inheritSecond(loadActor(actor.secondTemplateId * 1482194655, (short) -8509), loadActor(actor.secondSourceId * -1385069669, (short) -20131), (short) -5411);
            }
            if (-1 != 1463720475 * actor.thirdTemplateId) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                actor.inheritThird(loadActor(actor.thirdTemplateId * 1463720475, (short) -14747), loadActor(actor.thirdSourceId * -181289213, (short) -22576), 786881847);
            }
            // Restricted definitions get stripped down when the loaded guard is off
            if (!MoveRequest.loaded) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                if (actor.restricted) {
                    if (guard >= 128) {
                        throw new IllegalStateException();
                    }
                    // The name suffix is added only when none of the three template ids is set,
                    // while the label, availability and option changes below apply to every
                    // restricted definition.
                    if (-1 == actor.firstTemplateId * -2102002821) {
                        if (guard >= 128) {
                            throw new IllegalStateException();
                        }
                        if (actor.secondTemplateId * 1482194655 == -1) {
                            if (guard >= 128) {
                                throw new IllegalStateException();
                            }
                            if (-1 == actor.thirdTemplateId * 1463720475) {
                                if (guard >= 128) {
                                    throw new IllegalStateException();
                                }
                                actor.name = actor.name + ActorDefaults.labelSuffix;
                            }
                        }
                    }
                    actor.altLabel = ActorDefaults.restrictedLabel;
                    actor.available = false;
                    // Every ground option is cleared, while the inventory options keep index 4
                    // and lose all others, together with their sub-options when present.
                    for (int index = 0; index < actor.groundOptions.length; index++) {
                        actor.groundOptions[index] = null;
                    }
                    for (int index = 0; index < actor.inventoryOptions.length; index++) {
                        if (guard >= 128) {
                            throw new IllegalStateException();
                        }
                        // Index 4 alone survives, so with five inventory options only the last
                        // stays non-null; sub-options are cleared at the same index and are
                        // skipped when that array is absent.
                        if (index != 4) {
                            if (guard >= 128) {
                                throw new IllegalStateException();
                            }
                            if (null != actor.inventorySubOptions) {
                                actor.inventorySubOptions[index] = null;
                            }
                            actor.inventoryOptions[index] = null;
                        }
                    }
                    actor.selectedOption = 220737106;
                    actor.groupId = 0;
                    if (null != actor.params) {
                        if (guard >= 128) {
                            throw new IllegalStateException();
                        }
                        int keep = 0;
                        // Each parameter whose model loads as enabled is unlinked from the list;
                        // keep records whether any remained, so an emptied table is replaced by
                        // null.
                        for (BaseRegion region = actor.params.firstNode(); region != null; region = actor.params.nextNode()) {
                            if (guard >= 128) {
                                throw new IllegalStateException();
                            }
                            if (Priority.loadModel((int) region.key, 801639333).enabled) {
                                region.unlink();
                            } else {
                                keep = 1;
                            }
                        }
                        if (keep == 0) {
                            if (guard >= 128) {
                                throw new IllegalStateException();
                            }
                            actor.params = null;
                        }
                    }
                }
            }
            // Caching happens after stripping, so later calls for this id get the stripped
            // definition.
            ActorDef.definitionCache.putNodeA(actor, id);
            return actor;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hi.ah(").append(')').toString());
        }
    }

    // Clears the bits from..to (inclusive) in value
    public static int clearBitRange(int value, int from, int to, int unused) {
        try {
            int mask;
            // With from=2 and to=4 the width passed is 3, and that mask is shifted left by 2,
            // inverted and ANDed into value; the fourth argument is never read.
            return mask = value & ~(ActorDef.lowBitMask(1 + (to - from), (byte) -79) << from);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hi.ao(").append(')').toString());
        }
    }

    ObjectLoader() {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hi.<init>(").append(')').toString());
        }
    }

    static int executeScriptCommand(int command, ScriptContext args, boolean local, int guard) {
        try {
            CacheEntry2 requirement;
            // Commands of 2000 and up act on a component looked up from a popped id, and the
            // command is shifted down by 1000 so that 2200 runs the 1200 branch on it; below 2000,
            // local chooses between two preset targets without touching the stack.
            if (command >= 2000) {
                if (guard == -2091447531) {
                    throw new IllegalStateException();
                }
                command -= 1000;
                requirement = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
            } else {
                requirement = local ? PriorityLevel.target : ArrayClamper.current;
            }
            // The target is marked dirty before the command is recognised, so an unhandled command
            // still marks it and, at 2000 and above, has still consumed the popped component id.
            ClientDepthComparator.markRegionDirty(requirement, 1034774525);
            if (1200 != command) {
                if (guard == -2091447531) {
                    throw new IllegalStateException();
                }
                if (1205 != command) {
                    if (1212 != command) {
                        if (command == 1201) {
                            if (guard == -2091447531) {
                                throw new IllegalStateException();
                            }
                            requirement.modelType = -1491421546;
                            // Each single pop lowers the stored stack size and reads the slot at
                            // the new scaled size, so the value read is the top of the stack.
                            requirement.modelId = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] * -1831927687;
                            return 1;
                        }
                        if (command == 1202) {
                            if (guard == -2091447531) {
                                throw new IllegalStateException();
                            }
                            requirement.modelType = -89648671;
                            requirement.modelId = PlayerState.sharedState.appearance.nextCacheId(-1731873935) * -1831927687;
                            return 1;
                        }
                        if (command == 1207) {
                            if (guard == -2091447531) {
                                throw new IllegalStateException();
                            }
                            boolean keep;
                            // Only a popped 1 keeps the items; 0 or any other value passes false.
                            if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
                                if (guard == -2091447531) {
                                    throw new IllegalStateException();
                                }
                                keep = true;
                            } else {
                                keep = false;
                            }
                            boolean keepItems = keep;
                            requirement.setAppearance(PlayerState.sharedState.appearance, keepItems, 134742024);
                            return 1;
                        }
                        if (command == 1208) {
                            if (guard == -2091447531) {
                                throw new IllegalStateException();
                            }
                            int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                            // The value is popped before the null check, so a target without
                            // player appearance still consumes its argument and then fails with an
                            // empty RuntimeException that the catch wraps.
                            if (null == requirement.playerAppearance) {
                                if (guard == -2091447531) {
                                    throw new IllegalStateException();
                                }
                                throw new RuntimeException("");
                            }
                            requirement.playerAppearance.setModeChecked(value, 1348447193);
                            return 1;
                        }
                        if (command == 1209) {
                            if (guard == -2091447531) {
                                throw new IllegalStateException();
                            }
                            // This larger decrement is followed by reads of two adjacent slots
                            // from the new size, the lower one as first and the next as second,
                            // the lower slot holding the value pushed earlier.
                            StackPointer.intStackSize -= 1664035278;
                            int first = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                            int second = ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447];
                            if (null == requirement.playerAppearance) {
                                throw new RuntimeException("");
                            }
                            requirement.playerAppearance.setFrame(first, second, (byte) 99);
                            return 1;
                        }
                        if (command == 1210) {
                            if (guard == -2091447531) {
                                throw new IllegalStateException();
                            }
                            int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                            if (null == requirement.playerAppearance) {
                                if (guard == -2091447531) {
                                    throw new IllegalStateException();
                                }
                                throw new RuntimeException("");
                            }
                            // The new state combines the shared player's current appearance mode
                            // with the popped value.
                            requirement.playerAppearance.setState(PlayerState.sharedState.appearance.mode * -1245891173, value, -423023912);
                            return 1;
                        }
                        // 2 signals that the command was not recognised here; every handled branch
                        // returns 1.
                        return 2;
                    }
                    if (guard == -2091447531) {
                        throw new IllegalStateException();
                    }
                }
            }
            // Commands 1200, 1205 and 1212 pop an id and an amount and show that definition's model
            StackPointer.intStackSize -= 1664035278;
            int first = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
            requirement.itemId = -1753939663 * first;
            requirement.itemQuantity = 2090807197 * second;
            // The definition loaded for the popped id supplies rotation, offset and zoom, so a
            // missing archive file still produces a model from the default definition values.
            ActorDef actor = loadActor(first, (short) -28665);
            requirement.modelAngleX = actor.rotationX * 1020588819;
            requirement.modelAngleY = actor.rotationY * 320301859;
            requirement.modelAngleZ = actor.rotationZ * 360246703;
            requirement.modelOffsetX = actor.offsetX * -1476656661;
            requirement.modelOffsetY = 357135717 * actor.offsetY;
            requirement.modelZoom = 157018673 * actor.zoom;
            // 1205 always uses mode 0; 1200 and 1212 choose between the two remaining modes, 1212
            // always taking the first and 1200 taking it only when the definition's scaled stack
            // mode equals 1.
            if (command == 1205) {
                if (guard == -2091447531) {
                    throw new IllegalStateException();
                }
                requirement.itemQuantityMode = 0;
            } else {
                int isCommand1212;
                if (command == 1212) {
                    if (guard == -2091447531) {
                        throw new IllegalStateException();
                    }
                    isCommand1212 = 1;
                } else {
                    isCommand1212 = 0;
                }
                int stacksItems;
                if (1 == actor.stackMode * 553532525) {
                    if (guard == -2091447531) {
                        throw new IllegalStateException();
                    }
                    stacksItems = 1;
                } else {
                    stacksItems = 0;
                }
                if ((isCommand1212 | stacksItems) != 0) {
                    if (guard == -2091447531) {
                        throw new IllegalStateException();
                    }
                    requirement.itemQuantityMode = -1596233657;
                } else {
                    requirement.itemQuantityMode = 1102499982;
                }
            }
            // The zoom is rescaled by the target's width, preferring originalWidth and falling
            // back to rawWidth; the > 0 tests rule out division by zero, and when neither width is
            // positive the definition's zoom stays as copied.
            if (-1126089181 * requirement.originalWidth > 0) {
                if (guard == -2091447531) {
                    throw new IllegalStateException();
                }
                requirement.modelZoom = -1571758177 * (requirement.modelZoom * 445615072 / (-1126089181 * requirement.originalWidth));
            } else if (-279349307 * requirement.rawWidth > 0) {
                if (guard == -2091447531) {
                    throw new IllegalStateException();
                }
                requirement.modelZoom = -1571758177 * (445615072 * requirement.modelZoom / (-279349307 * requirement.rawWidth));
            }
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hi.ax(").append(')').toString());
        }
    }

    public static BufferPool2 acquireBuffer(byte guard) {
        try {
            synchronized (BufferPool2.pool) {
                // An empty pool allocates a fresh buffer, unless guard is 0 or more, which throws
                // instead.
                if (0 == -457814417 * BufferPool2.poolCount) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    return new BufferPool2();
                }
                // The count is lowered first and the entry at the new top is reset and returned,
                // both inside the lock, so two callers of this method never take the same slot.
                BufferPool2.pool[(BufferPool2.poolCount -= 9490575) * -457814417].reset(428565358);
                return BufferPool2.pool[-457814417 * BufferPool2.poolCount];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hi.ay(").append(')').toString());
        }
    }

    // Polynomial hash (factor 31) over the character codes
    public static int hashString(CharSequence sequence, int guard) {
        try {
            int length = sequence.length();
            int hash = 0;
            for (int index = 0; index < length; index++) {
                if (guard == -844545813) {
                    throw new IllegalStateException();
                }
                // Each character is passed through TextCodec.toCp1252 first, and (hash << 5) -
                // hash is hash * 31, so codes c0 and c1 give 31 * c0 + c1; an empty sequence
                // returns 0 and long inputs wrap silently in int arithmetic.
                hash = (hash << 5) - hash + TextCodec.toCp1252(sequence.charAt(index), 2141499795);
            }
            return hash;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hi.ax(").append(')').toString());
        }
    }
}
