/*
 * Orders SizedNode pairs for sorting and runs one block of client script opcodes. When both nodes'
 * world value matches client.worldNumber, their keys from getKey are compared with compareKeys,
 * and the descending flag picks the operand order. Otherwise the pair goes to compareItemsChecked,
 * which is inherited from ComparatorChain. compare and compareObjects both go through
 * compareChildWithFallback, passing the one guard value its switches accept. The static
 * runClientScript pops its arguments from and pushes its results onto ScriptStack.intStack,
 * reading and writing camera and viewport fields on client.
 */
package unnamed;

/**
 * When both nodes' values equal client.worldNumber they are ordered by label. When only one
 * matches, or neither does, compareItemsChecked decides, unlike ClientDepthComparator.
 */
public class ChildDepthComparator extends ComparatorChain {
    /**
     * Set once by the constructor and used only when both nodes match the world number. When true,
     * first's key is compared against second's. When false, the operands swap, which reverses the
     * resulting order.
     */
    final boolean descending;

    /**
     * Makes the same decision as compareChildWithFallback as a single expression, with no guard
     * check and no exception wrapping. Both world tests must hold before keys are compared; if
     * either fails, compareItemsChecked decides.
     */
    int compareChildFirst(SizedNode first, SizedNode second) {
        return client.worldNumber * -981379219 == first.world * -609922555
                &&
                client.worldNumber * -981379219 == -609922555 * second.world ?
                this.descending ? first.getKey(854212190).compareKeys(second.getKey(1338915130), -742045047) :
                        second.getKey(1196169860).compareKeys(first.getKey(2088772775), 207231618) : this.compareItemsChecked(first, second, -1486701482);
    }

    /**
     * The guard is checked only after the first node matches the world number, and any value other
     * than -1948928075 then throws. If first does not match, the guard is never looked at and
     * compareItemsChecked decides. Example: first matches and second does not, so the inner if is
     * skipped, the break at the end of the case runs, and the method returns
     * compareItemsChecked(first, second, ...).
     */
    int compareChildWithFallback(SizedNode first, SizedNode second, int guard) {
        try {
            if (client.worldNumber * -981379219 == first.world * -609922555) {
                switch(guard) {
                    case -1948928075:
                        if (client.worldNumber * -981379219 == -609922555 * second.world) {
                            switch (guard) {
                                case -1948928075:
                                    return this.descending ? first.getKey(1358869311).compareKeys(second.getKey(-329241493), 1674750051) :
                                            second.getKey(275942926).compareKeys(first.getKey(1810947912), 527370342);
                                default:
                                    throw new IllegalStateException();
                            }
                        }
                        // Reached when only the first node matches; leaving the switch here sends
                        // the pair to compareItemsChecked instead of the key comparison.
                        break;
                    default:
                        throw new IllegalStateException();
                }
            }

            return this.compareItemsChecked(first, second, -1671199661);
        } catch (RuntimeException e) {
            // Every RuntimeException, including the guard's IllegalStateException and any failure
            // inside compareKeys or compareItemsChecked, is rethrown through ErrorWrapper.wrap
            // with a fixed label for this method.
            throw ErrorWrapper.wrap(e, "ey.ay(" + ')');
        }
    }

    /**
     * Same expression as compareChildFirst; only the integer arguments passed to getKey,
     * compareKeys and compareItemsChecked differ.
     */
    int compareChildSecond(SizedNode first, SizedNode second) {
        return client.worldNumber * -981379219 == first.world * -609922555
                &&
                client.worldNumber * -981379219 == -609922555 * second.world ?
                this.descending ? first.getKey(241404173).compareKeys(second.getKey(1072562996), 1109190722) :
                        second.getKey(1890133541).compareKeys(first.getKey(403399169), -331966162) : this.compareItemsChecked(first, second, -1237498266);
    }

    /**
     * The casts run outside any try block here. A non-SizedNode argument therefore raises a plain
     * ClassCastException, while compare wraps the same failure.
     */
    public int compareObjects(Object first, Object second) {
        return this.compareChildWithFallback((SizedNode)first, (SizedNode)second, -1948928075);
    }

    static final int MAX_CHILD_DEPTH = 24;

    /**
     * Only stores the direction flag. The comparison also depends on client.worldNumber, so the
     * order it gives can change whenever that static value changes.
     */
    public ChildDepthComparator(boolean descending) {
        try {
            this.descending = descending;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.<init>(" + ')');
        }
    }

    static final int CHILD_SLOT_COUNT = 11;

    /**
     * Same expression as compareChildFirst; only the integer arguments to getKey, compareKeys and
     * compareItemsChecked differ.
     */
    int compareChildReverse(SizedNode first, SizedNode second) {
        return client.worldNumber * -981379219 == first.world * -609922555
                &&
                client.worldNumber * -981379219 == -609922555 * second.world ?
                this.descending ? first.getKey(2012050221).compareKeys(second.getKey(275427674), -766297342) :
                        second.getKey(564990495).compareKeys(first.getKey(-399946503), -93123306) : this.compareItemsChecked(first, second, -1587681948);
    }

    /**
     * The Comparator entry point. The casts sit inside the try block, so a wrong argument type
     * comes out as an ErrorWrapper-wrapped exception.
     */
    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareChildWithFallback((SizedNode)first, (SizedNode)second, -1948928075);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.compare(" + ')');
        }
    }

    /**
     * Same expression as compareChildFirst, with its own integer arguments to getKey, compareKeys
     * and compareItemsChecked.
     */
    int compareChildTie(SizedNode first, SizedNode second) {
        return client.worldNumber * -981379219 == first.world * -609922555
                &&
                client.worldNumber * -981379219 == -609922555 * second.world ?
                this.descending ? first.getKey(892528130).compareKeys(second.getKey(332307828), -688857568) :
                        second.getKey(780203601).compareKeys(first.getKey(-212028130), -1248768350) : this.compareItemsChecked(first, second, 197031315);
    }

    public static final int CHILD_FLAG = 96;
    static final float CHILD_WEIGHT = 0.5F;

    static EntryMap cachedTheme;

    /**
     * Handles script opcodes 6200 to 6223. It returns 1 when the opcode was handled here and 2
     * when it belongs elsewhere. Many cases throw when guard is at or below 1239797625.
     */
    static int runClientScript(int opcodeBase, ScriptContext context, boolean isWorldScript, int guard) {
        try {
            switch(opcodeBase) {
                case 6200:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    // Lowers the stack size so that the slot at the new size and the slot after it
                    // hold this opcode's two arguments; both reads below index from that lowered
                    // size.
                    StackPointer.intStackSize -= 1664035278;
                    // The first argument passes through StringLongSetting.toExponentScale and is
                    // then cast to short. A result of zero or below, including one that wraps
                    // negative in the cast, is replaced by 256.
                    client.fovHigh = (short)StringLongSetting.toExponentScale(ScriptStack.intStack[StackPointer.intStackSize * 688799447], (byte)98);
                    if (client.fovHigh <= 0) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        client.fovHigh = 256;
                    }

                    // The second argument is converted the same way into fovLow. Here a
                    // non-positive result falls back to 256 with no guard check first.
                    client.fovLow = (short)StringLongSetting.toExponentScale(ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], (byte)63);
                    if (client.fovLow <= 0) {
                        client.fovLow = 256;
                    }

                    return 1;
                case 6201:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    StackPointer.intStackSize -= 1664035278;
                    // The raw argument is stored after a short cast with no scaling. Example:
                    // 40000 wraps to -25536 in the cast, fails the > 0 test, and becomes 256.
                    client.viewportZoomLow = (short)ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                    if (client.viewportZoomLow <= 0) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        client.viewportZoomLow = 256;
                    }

                    // The high zoom defaults to 320 rather than 256 when it is zero or below. No
                    // ordering against viewportZoomLow is enforced.
                    client.viewportZoomHigh = (short)ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                    if (client.viewportZoomHigh <= 0) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        client.viewportZoomHigh = 320;
                    }

                    return 1;
                case 6202:
                    // This opcode has no leading guard check. It lowers the stack by a different
                    // amount than 6200 and 6201 and reads four arguments, at offsets 0 to 3 from
                    // the new size.
                    StackPointer.intStackSize -= -966896740;
                    client.minWidthRatio = (short)ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                    if (client.minWidthRatio <= 0) {
                        client.minWidthRatio = 1;
                    }

                    // The maximum defaults to 32767 when non-positive and is raised to the minimum
                    // when smaller. Example: min 5 and max 3 give max 5; min 5 and max 0 give max
                    // 32767.
                    client.maxWidthRatio = (short)ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                    if (client.maxWidthRatio <= 0) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        client.maxWidthRatio = 32767;
                    } else if (client.maxWidthRatio < client.minWidthRatio) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        client.maxWidthRatio = client.minWidthRatio;
                    }

                    // The zoom bounds follow the same clamping as the width ratios: a non-positive
                    // min becomes 1, a non-positive max becomes 32767, and a max below min is
                    // raised to min.
                    client.minViewportZoom = (short)ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 2];
                    if (client.minViewportZoom <= 0) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        client.minViewportZoom = 1;
                    }

                    client.maxViewportZoom = (short)ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 3];
                    if (client.maxViewportZoom <= 0) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        client.maxViewportZoom = 32767;
                    } else if (client.maxViewportZoom < client.minViewportZoom) {
                        client.maxViewportZoom = client.minViewportZoom;
                    }

                    return 1;
                case 6203:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    // With a root component present, the viewport is laid out at origin 0,0 using
                    // the root's width and height, so the pushed size reflects that fresh layout.
                    // Without one, -1 is pushed for both values.
                    if (client.rootComponent != null) {
                        if (guard <= 1239797625) {
                            throw new IllegalStateException();
                        }

                        LayoutTask.layoutViewport(0, 0, 238570419 * client.rootComponent.width, -1528330031 * client.rootComponent.height, false, (byte)-98);
                        // Each store first adjusts the stack size and then writes just below the
                        // new size, so the two results land in consecutive slots with width before
                        // height.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1034761467 * client.viewportWidth;
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.viewportHeight * 2037360197;
                    } else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                    }

                    return 1;
                case 6204:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    // Pushes the two zoom fields in the same low-then-high order in which 6201
                    // reads them.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.viewportZoomLow;
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.viewportZoomHigh;
                    return 1;
                case 6205:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    // Returns the field-of-view values by passing them through
                    // HttpMethod.toLogScale, high first and then low. This is the counterpart of
                    // the toExponentScale step applied by 6200.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = HttpMethod.toLogScale(client.fovHigh
                            , -1946123852);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = HttpMethod.toLogScale(client.fovLow, -1862589652);
                    return 1;
                case 6220:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    // Opcodes 6220 and 6221 each push a constant 0; only 6220 checks the guard.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                    return 1;
                case 6221:
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                    return 1;
                case 6222:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    // Pushes ScreenSize.screenWidth scaled by its constant; 6223 does the same for
                    // SymbolChecker.screenHeight.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ScreenSize.screenWidth * 139576529;
                    return 1;
                case 6223:
                    if (guard <= 1239797625) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1493208141 * SymbolChecker.screenHeight;
                    return 1;
                default:
                    // Any opcode not matched above returns 2 without touching the stack, which
                    // tells the caller that another handler must process it.
                    return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.bq(" + ')');
        }
    }
}
