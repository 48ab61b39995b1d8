/*
 * Runs a set of item-definition script opcodes against shared int and string stacks, computes a
 * smoothed terrain height from nine noise samples, and eases three camera coordinates toward a
 * target each call. executeScriptOp reads arguments from ScriptStack.intStack or stringStack
 * through the counters in StackPointer and OperandStack, loads an ActorDef by id through
 * ObjectLoader, and writes one result back. Opcodes 4210 to 4212 share BlockShape.activeCount as a
 * read position into CollisionMap3.scratchShorts, so 4212 must run before 4211 to start from the
 * first entry. Every method rethrows a RuntimeException through ErrorWrapper.wrap with a short
 * location tag.
 */
package unnamed;

public class SceneUtil {

    final static int SMALL_SHIFT = 7;
    /**
     * Evaluates to 7 + 9 = 16.
     */
    final static int TILE_SHIFT = SMALL_SHIFT + 9;
    static int[][] collisionFlags;
    public static final int TILE_SIZE = 128;
    public static final int SHIFT_MASK = 31;
    static {
        Math.sqrt(8192.0);
    }

    /**
     * Always throws an Error, which the RuntimeException handler does not catch, so no instance
     * can be constructed.
     */
    SceneUtil() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "or.<init>(" + ')');
        }
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeScriptOp(int opcode, ScriptContext context, boolean op, int guard) {
        // Each branch tests one opcode, reads its arguments, and writes exactly one value to the
        // int or string stack before returning. Callers must pass a guard below 320367510: a
        // larger guard throws IllegalStateException inside a branch, sometimes after a stack
        // counter has already moved. The stack index is always the stored counter times a fixed
        // factor, so stack counters must only be changed with the same step constants used here.
        try {
            if (4200 == opcode) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                // Moves the int counter by one slot and reads the item id there. The item's name
                // then goes to the next string slot.
                StackPointer.intStackSize -= -1315466009;
                int uid = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -6764);
                ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = def.name;
                return 1;
            }
            if (opcode == 4201 ) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                // Uses the two-slot step, so the id and the option number come from adjacent
                // slots.
                StackPointer.intStackSize -= 1664035278;
                int uid = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                int op1 = ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -9437);
                // Only option numbers 1 to 5 are valid, mapped to array index op1 - 1. For
                // example, op1 = 3 reads groundOptions[2]. Out of range or null entries fall
                // through to the empty string below.
                if (op1 < 1) {
                } else if (guard >= 320367510) {
                    throw new IllegalStateException();
                } else if ( op1 > 5) {
                } else if (guard >= 320367510) {
                    throw new IllegalStateException();
                } else if (def.groundOptions[op1 - 1] == null) {
                } else {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] =
                            def.groundOptions[op1 - 1];
                    return 1;
                }
                // Scripts always receive a string, never null, so callers can test for "" instead.
                ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";
                return 1;
            }
            int op1;
            if (opcode == 4202) {
                // Same pattern as 4201, but reads inventoryOptions and skips the guard check
                // before loading the definition.
                StackPointer.intStackSize -= 1664035278;
                int uid = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                op1 = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -20325);
                if (op1 >= 1) {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    if (op1 <= 5) {
                        if (guard >= 320367510) {
                            throw new IllegalStateException();
                        }
                        if (def.inventoryOptions[op1 - 1] != null) {
                            if (guard >= 320367510) {
                                throw new IllegalStateException();
                            }
                            ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = def.inventoryOptions[op1 - 1];
                            return 1;
                        }
                    }
                }
                ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";

                return 1;
            }
            if (4222 == opcode) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                // The three-slot step reads id, option number and sub-option number from
                // consecutive slots.
                StackPointer.intStackSize -= 348569269;
                int uid = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                op1 = ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447];
                int op2 = ScriptStack.intStack[2 + StackPointer.intStackSize * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -16622);

                String option = null;
                // A string is taken only when op1 is 1 to 5, inventoryOptions[op1 - 1] and
                // inventorySubOptions[op1 - 1] are both non-null, and op2 lies between 1 and the
                // length of that row. Every other case pushes an empty string.
                if (op1 >= 1) {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    if (op1 <= 5) {
                        if (guard >= 320367510) {
                            throw new IllegalStateException();
                        }
                        if (null != def.inventoryOptions[op1 - 1]) {
                            if (guard >= 320367510) {
                                throw new IllegalStateException();
                            }
                            if (null != def.inventorySubOptions) {
                                if (guard >= 320367510) {
                                    throw new IllegalStateException();
                                }
                                if (null != def.inventorySubOptions[op1 - 1] && op2 >= 1) {
                                    if (guard >= 320367510) {
                                        throw new IllegalStateException();
                                    }
                                    if (op2 <= def.inventorySubOptions[op1 - 1].length) {
                                        if (guard >= 320367510) {
                                            throw new IllegalStateException();
                                        }
                                        option = def.inventorySubOptions[op1 - 1][op2 - 1];
                                    }
                                }
                            }
                        }
                    }
                }

                // The string counter moves only after every check, so exactly one string is
                // written whichever case applied.
                String[] stringStack = ScriptStack.stringStack;
                int pos = -899894429 * (OperandStack.stringStackSize -= 594909621) - 1;
                String result;
                if (option != null) {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    result = option;
                } else {
                    result = "";
                }

                stringStack[pos] = result;
                return 1;
            }
            if (opcode == 4203) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                // Reads the id and writes the item's value field into the int slot the push step
                // selects.
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -4730);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = def.value *
                        -1439711833;
                return 1;
            }
            if (opcode == 4204) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                int[] intStack = ScriptStack.intStack;
                int pos = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int value;
                // Pushes 1 only when the scaled stackMode equals exactly 1. Every other mode gives
                // 0.
                if (ObjectLoader.loadActor(uid, (short) -23704).stackMode * 553532525 == 1) {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                intStack[pos] = value;
                return 1;
            }
            if (4205 == opcode) {
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -6963);
                // Pushes firstSourceId only when firstTemplateId is -1 and firstSourceId is
                // non-negative. Otherwise the original id comes back. For example, template -1
                // with source 500 gives 500, and template 7 gives the id itself.
                if (-1 != -2102002821 * def.firstTemplateId || def.firstSourceId * 324168927 < 0) {
                    ScriptStack.intStack[
                            (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = uid;
                } else {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[
                            (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = def.firstSourceId * 324168927;
                }

                return 1;
            }

            if (opcode == 4206) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -22724);
                // The counterpart of 4205. It pushes firstSourceId only when both firstTemplateId
                // and firstSourceId are non-negative, and the input id in every other case.
                if (def.firstTemplateId * -2102002821 < 0) {
                } else if (guard >= 320367510) {
                    throw new IllegalStateException();
                } else if (def.firstSourceId * 324168927 < 0) {
                } else {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[
                            (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] =
                                def.firstSourceId * 324168927;
                    return 1;
                }
                ScriptStack.intStack[
                        (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = uid;
                return 1;
            }
            if (opcode == 4207) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                int[] intStack = ScriptStack.intStack;
                int pos = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int value;
                if (ObjectLoader.loadActor(uid, (short) -13024).restricted) {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                intStack[pos] = value;
                return 1;
            }
            if (4208 == opcode) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -30978);
                // Mirrors 4205 for the third pair. A template of -1 with a non-negative source
                // pushes the source, and anything else pushes the id.
                if (-1 == 1463720475 * def.thirdTemplateId) {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    if (-181289213 * def.thirdSourceId >= 0) {
                        if (guard >= 320367510) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[
                                (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] =
                                def.thirdSourceId * -181289213;
                    }  else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = uid;
                    }
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = uid;
                }
                return 1;
            } else if (opcode == 4209) {
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -22378);
                // Mirrors 4206 for the third pair. Both values must be non-negative for the source
                // to be pushed.
                if (def.thirdTemplateId * 1463720475 >= 0) {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    if (def.thirdSourceId * -181289213 >= 0) {
                        if (guard >= 320367510) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[
                                (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] =
                                def.thirdSourceId * -181289213;
                    }  else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = uid;
                    }
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = uid;
                }
                return 1;
            } else if (opcode == 4210) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                // The string and the flag are read before ClientInput.search runs. The flag is
                // true only for the int value 1. The pushed result is the count left in
                // HttpResponse.counter after the call.
                ClientInput.search(ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= -594909621)],
                        1 == ScriptStack.intStack[
                                (StackPointer.intStackSize -= -1315466009) * 688799447],
                        1224893635);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] =
                        HttpResponse.counter * -1716801803;
                return 1;
            } else if (4211 == opcode) {
                // Hands back one entry per call, masked to 0..65535, and advances
                // BlockShape.activeCount. It pushes -1 when scratchShorts is null or the position
                // has reached the HttpResponse.counter count. For example, with a count of 2,
                // three calls give entry 0, entry 1, then -1.
                if (null == CollisionMap3.scratchShorts) {
                    ScriptStack.intStack[
                            (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                } else if (guard >= 320367510) {
                    throw new IllegalStateException();
                } else if (1323148989 * BlockShape.activeCount >= -1716801803 * HttpResponse.counter) {
                    ScriptStack.intStack[
                            (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                }
                else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = CollisionMap3
                            .scratchShorts[-1 + (BlockShape.activeCount += 262079637) * 1323148989] & '\uffff';
                }
                return 1;
            } else if (4212 == opcode) {
                // Resets the read position used by 4211, so the next 4211 starts again at the
                // first entry.
                BlockShape.activeCount = 0;
                return 1;
            } else if (4213 == opcode) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -27259);
                // getSelectedOption is called with a fixed byte argument, and its result decides
                // the value pushed.
                int index = def.getSelectedOption((byte) 69);
                // A -1 from getSelectedOption is pushed as is. A found index is pushed 1-based, so
                // index 0 becomes 1.
                if (index != -1) {
                    ScriptStack.intStack[
                            (StackPointer.intStackSize -= 1315466009) * 688799447 - 1] =
                            index + 1;
                } else {
                    if (guard >= 320367510) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = index;
                }

                return 1;
            } else if (opcode == 4214) {
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -8856);
                // Opcodes 4214 to 4217 each read one id and push one scaled field of its
                // definition, with no range checks.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = def.equipSlot * -1905187571;
                return 1;
            } else if (4215 == opcode) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -15858);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = def.hiddenSlot * 1125129175;
                return 1;
            } else if (opcode == 4216) {
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -28594);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = def.hiddenSlotAlt * -1417048927;
                return 1;
            } else if (opcode == 4217) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -13197);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = def.countField * 796033429;
                return 1;
            } else if (4218 == opcode) {
                if (guard >= 320367510) {
                    throw new IllegalStateException();
                }
                int uid = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ActorDef def = ObjectLoader.loadActor(uid, (short) -26893);
                // Pushes altLabel as stored. Unlike 4201 and 4202, nothing here replaces a null
                // with "".
                ScriptStack.stringStack[
                        -899894429 * (OperandStack.stringStackSize -= 594909621) - 1] =
                        def.altLabel;
                return 1;
            }

            // Unhandled opcodes leave both stacks untouched, so the caller can try another
            // handler.
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "or.bf(" + ')');
        }
    }

    /**
     * Blends the noise value at (x, y) with its eight neighbours. Corners weigh 1/16 each, edges
     * 1/8 each and the centre 1/4, so the weights sum to 1. The guard argument is not read.
     */
    final static int computeSmoothedHeight(int x, int y, int guard) {
        try {
            int corners = 0;
            corners += NoiseSampler.noiseHash(x - 1, y - 1, -1488118055);
            corners += NoiseSampler.noiseHash(1 + x, y - 1, -1798000333);
            corners += NoiseSampler.noiseHash(x - 1, 1 + y, -1850975601);
            corners += NoiseSampler.noiseHash(1 + x, y + 1, -2117032869);
            int edges = 0;
            edges += NoiseSampler.noiseHash(x - 1, y, -2061634081);
            edges += NoiseSampler.noiseHash(1 + x, y, -1430908559);
            edges += NoiseSampler.noiseHash(x, y - 1, -1379202359);
            edges += NoiseSampler.noiseHash(x, y + 1, -1457580502);

            int center = NoiseSampler.noiseHash(x, y, -1609997259);
            // Each group is divided separately, so truncation happens three times. For example,
            // all nine samples at 100 give 400/16 + 400/8 + 100/4 = 25 + 50 + 25 = 100. Samples of
            // 5 give 1 + 2 + 1 = 4, not 5.
            return corners / 16 + edges / 8 + center / 4;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "or.ak(" + ')');
        }
    }

    /**
     * Moves three shared coordinates toward a target: SizedNode.counter toward targetX,
     * CacheEntry.counter toward targetY and AppletBrowser.sequence toward targetZ. The guard must
     * be below -1 for any axis to move. Otherwise the first axis needing movement throws
     * IllegalStateException, or, in some upward branches, returns early. Axes already at their
     * targets do nothing.
     */
    final static void clampCameraPosition(int targetX, int targetY, int targetZ, byte guard) {
        try {
            if (SizedNode.counter * 130611919 < targetX) {
                if (guard >= -1) {
                    throw new IllegalStateException();
                }
                // Each step is a fixed amount from LogoSprite.tickLength plus the remaining
                // distance times a rate from Config3.sequence divided by 1000. For example, with a
                // tick product of 4 and a rate product of 500, a current value of 1000 and a
                // target of 2000 give a step of 4 + 500 * 1000 / 1000 = 504, moving to 1504.
                SizedNode.counter += ((LogoSprite.tickLength * 58883679 + (targetX - 130611919 * SizedNode.counter) * (Config3.sequence
                        * 1101882757) / 1000) * 489933871);
                if (SizedNode.counter * 130611919 > targetX) {
                    if (guard >= -1) {
                        return;
                    }
                    // The fixed term can overshoot the target, so any overshoot snaps the value to
                    // the target exactly. The downward check that follows then sees no gap.
                    SizedNode.counter = 489933871 * targetX;
                }
            }
            // The downward case uses the same step formula with the distance reversed, and it also
            // clamps at the target.
            if (SizedNode.counter * 130611919 > targetX) {
                if (guard >= -1) {
                    throw new IllegalStateException();
                }
                SizedNode.counter -= ((LogoSprite.tickLength * 58883679 + (Config3.sequence * (1101882757
                        * (SizedNode.counter * 130611919 - targetX)) / 1000)) * 489933871);
                if (SizedNode.counter * 130611919 < targetX) {
                    if (guard >= -1) {
                        throw new IllegalStateException();
                    }
                    SizedNode.counter = 489933871 * targetX;
                }
            }
            // The Y axis repeats the X logic on CacheEntry.counter, with its own scale factor for
            // storing.
            if (CacheEntry.counter * -1531834981 < targetY) {
                if (guard >= -1) {
                    throw new IllegalStateException();
                }
                CacheEntry.counter += ((LogoSprite.tickLength * 58883679 + (Config3.sequence * 1101882757
                        * (targetY - -1531834981 * CacheEntry.counter) / 1000)) * 1904316563);
                if (CacheEntry.counter * -1531834981 > targetY) {
                    if (guard >= -1) {
                        throw new IllegalStateException();
                    }
                    CacheEntry.counter = 1904316563 * targetY;
                }
            }
            if (CacheEntry.counter * -1531834981 > targetY) {
                if (guard >= -1) {
                    throw new IllegalStateException();
                }
                CacheEntry.counter -= (((Config3.sequence * 1101882757
                        * (CacheEntry.counter * -1531834981 - targetY) / 1000) + LogoSprite.tickLength * 58883679) * 1904316563);
                if (CacheEntry.counter * -1531834981 < targetY) {
                    if (guard >= -1) {
                        throw new IllegalStateException();
                    }
                    CacheEntry.counter = 1904316563 * targetY;
                }
            }
            // On the Z axis a guard of -1 or more returns without moving any further, instead of
            // throwing as the X and Y branches do.
            if (AppletBrowser.sequence * -2011348113 < targetZ) {
                if (guard >= -1) {
                    return;
                }
                AppletBrowser.sequence
                        += (((LogoSprite.tickLength * 58883679) + ((targetZ
                        - (-2011348113 * AppletBrowser.sequence)) * (Config3.sequence * 1101882757) / 1000)) * -145785969);
                if (AppletBrowser.sequence * -2011348113 > targetZ) {
                    if (guard >= -1) {
                        throw new IllegalStateException();
                    }
                    AppletBrowser.sequence = -145785969 * targetZ;
                }
            }
            if (AppletBrowser.sequence * -2011348113 > targetZ) {
                if (guard >= -1) {
                    throw new IllegalStateException();
                }
                AppletBrowser.sequence
                        -= ((((Config3.sequence * 1101882757) * (AppletBrowser.sequence * -2011348113 - targetZ)) / 1000
                        + (LogoSprite.tickLength * 58883679)) * -145785969);
                if (AppletBrowser.sequence * -2011348113 < targetZ) {
                    if (guard >= -1) {
                        throw new IllegalStateException();
                    }
                    AppletBrowser.sequence = targetZ * -145785969;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "or.hk(" + ')');
        }
    }
}
