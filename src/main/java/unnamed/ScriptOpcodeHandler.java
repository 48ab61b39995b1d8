/*
 * Runs script opcodes that change and query a cached tree of components, and pushes component
 * properties onto a shared int stack. Arguments come from ScriptStack.intStack at the position
 * given by StackPointer.intStackSize, and results are written back there. Parents are loaded from
 * ScriptContext2.instanceCache. The useTarget flag picks one of two shared selection slots,
 * PriorityLevel.target or ArrayClamper.current. Creating, copying or finding a component stores it
 * in that slot, and later removal and property opcodes read it from there. Any runtime error
 * leaves each method wrapped by ErrorWrapper with that method's tag.
 */
package unnamed;

/**
 * Instances hold int counters and a timestamp; none of the static methods here read or write them.
 */
public final class ScriptOpcodeHandler {

    /**
     * Runs component-tree opcodes 100, 101, 102, 105, 200 and 201. Returns 1 when the opcode is
     * handled, and 2 for any other opcode without touching the stack. useTarget picks
     * PriorityLevel.target instead of ArrayClamper.current as the component to read or replace.
     * Callers pass guard 7; other values throw IllegalStateException on most paths.
     */
    static int executeComponentOp (int opcode, ScriptContext context, boolean useTarget, byte guard) {
        try {
            // Creates a new child component of the given type in the given slot
            if (100 == opcode) {
                if(guard != 7){
                    throw new IllegalStateException();
                }
                // The pointer is moved down first, then the arguments are read at the scaled base
                // index and the two slots after it, in the order group id, type, slot.
                StackPointer.intStackSize -= 348569269;
                int groupId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int typeCode = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                int childSlot = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 2];
                // A type code of zero is refused before any lookup, so nothing is created or
                // changed.
                if (0 == typeCode) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }

                // This is the parent whose children array the rest of the branch edits.
                CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(groupId, 1962524701);

                // With no children yet, the new array is just large enough for the requested slot,
                // so slot 0 gives length 1.
                if (entry.children == null) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    entry.children = new CacheEntry2[childSlot + 1];
                }

                // Growing copies into an array of childSlot + 1. With length 2 and slot 3 the
                // result has 4 slots: the two old entries are kept and slots 2 and 3 are empty.
                if (entry.children.length <= childSlot) {
                    CacheEntry2[] grown = new CacheEntry2[1 + childSlot];
                    for (int i = 0; i < entry.children.length; i++) {
                        if(guard != 7){
                            throw new IllegalStateException();
                        }
                        grown[i] = entry.children[i];
                    }
                    entry.children = grown;
                }

                // Slots must be filled in order, so the slot just below the requested one must
                // already hold a child. In the example above slot 2 is empty, so this throws with
                // message "2". On a freshly made array only slot 0 can pass.
                if (childSlot > 0) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    if (entry.children[childSlot - 1] == null) {
                        if(guard != 7){
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("" + (childSlot - 1));
                    }
                }

                // The child copies the parent's id, derives its parent id from that id, and
                // records its slot index and the custom flag. Each multiplier is applied exactly
                // as written.
                CacheEntry2 child = new CacheEntry2();
                child.type = typeCode * -1527000181;
                child.id = entry.id * 1;
                child.parentId = child.id * -1018098717;
                child.childIndex = -2087946885 * childSlot;
                child.isCustom = true;

                // Type 12 gets extra setup through configureComponent before it is stored.
                if (12 == typeCode) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    CacheEntry2.configureComponent(child, (short) -32485);
                }

                // The child overwrites whatever was in the slot and then becomes the chosen
                // selection, which is what opcode 101 and pushComponentProperty read next.
                entry.children[childSlot] = child;
                if (useTarget) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    PriorityLevel.target = child;
                } else {
                    ArrayClamper.current = child;
                }

                // Each branch that changes the tree (100, 101, 102, 105) marks the parent dirty
                // before returning; the lookups 200 and 201 do not.
                ClientDepthComparator.markRegionDirty(entry, 1034774525);
                return 1;


                // Removes the current component from its parent's children
            } else if (101 == opcode) {
                if(guard != 7){
                    throw new IllegalStateException();
                }
                CacheEntry2 target;
                if (useTarget) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    target = PriorityLevel.target;
                } else {
                    target = ArrayClamper.current;
                }

                CacheEntry2 entry = target;
                // The parent is found from the id stored on the selected component. Its slot is
                // then cleared using the stored child index. Sibling slots are not shifted and the
                // selection itself is not cleared.
                CacheEntry2 parent = ScriptContext2.instanceCache.loadEntry(2074413731 * entry.id, 1962524701);
                parent.children[entry.childIndex * -1554046541] = null;
                ClientDepthComparator.markRegionDirty(parent, 1034774525);
                return 1;


                // Removes all children of the given component
            } else if (102 == opcode) {
                if(guard != 7){
                    throw new IllegalStateException();
                }
                // One stack value gives the group id. Setting children to null drops every child
                // at once, so a later opcode 100 starts again from a fresh array where only slot 0
                // is allowed.
                CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
                entry.children = null;
                ClientDepthComparator.markRegionDirty(entry, 1034774525);
                return 1;


                // Appends a copy of a template component as a new child
            } else if (105 == opcode) {
                if(guard != 7){
                    throw new IllegalStateException();
                }
                // Reads the group id and a child index. The template lookup runs before the checks
                // below, so both lookups happen even when the call then fails.
                StackPointer.intStackSize -= 1664035278;
                int groupId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int typeCode = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];

                CacheEntry2 entry = ScriptContext2.instanceCache.loadEntry(groupId, 1962524701);
                CacheEntry2 template = ScriptContext2.instanceCache.getChildEntry(groupId, typeCode, -713693415);

                // The four failures here all throw with an empty message, so the text cannot tell
                // them apart: missing parent, negative index, missing template, or a parent with
                // no children array.
                if (entry == null) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
                if (typeCode < 0) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                throw new RuntimeException("");
                }
                if (template == null) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                throw new RuntimeException("");
                }
                if (null == entry.children) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                throw new RuntimeException("");
                }

                // The copy is always appended one slot past the end. For example, three children
                // give a four-slot array with the copy at index 3, and that index is passed to the
                // copying constructor.
                int length = entry.children.length;
                CacheEntry2[] grown = new CacheEntry2[length + 1];
                System.arraycopy(entry.children, 0, grown, 0, entry.children.length);
                entry.children = grown;

                CacheEntry2 copy = new CacheEntry2(template, length);
                // The template's stored type is scaled before being compared with 12, the same
                // setup case as in opcode 100.
                if (12 == -307708893 * template.type) {
                    CacheEntry2.configureComponent(copy, (short) -29028);
                }

                entry.children[length] = copy;

                // As in opcode 100, the new copy becomes the chosen selection.
                if (useTarget) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    PriorityLevel.target = copy;
                } else {
                    ArrayClamper.current = copy;
                }

                ClientDepthComparator.markRegionDirty(entry, 1034774525);
                return 1;
            } else if (opcode == 200) {
                // Reads the group id and index as opcode 105 does, but only looks the entry up and
                // changes no tree.
                StackPointer.intStackSize -= 1664035278;
                int groupId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int typeCode = ScriptStack.intStack[1 + 688799447 * StackPointer.intStackSize];
                CacheEntry2 found = ScriptContext2.instanceCache.getChildEntry(groupId, typeCode, 198142468);
                if (found != null) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    // A match counts only when the index is not -1. The flag 1 is pushed before
                    // the selection is updated.
                    if (typeCode != -1) {
                        if(guard != 7){
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
                        if (useTarget) {
                            if(guard != 7){
                                throw new IllegalStateException();
                            }
                            PriorityLevel.target = found;
                            return 1;
                        }
                        ArrayClamper.current = found;
                        return 1;
                    }
                }
                // A missing entry or an index of -1 both push 0 and leave both selections as they
                // were.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                return 1;
            } else if (opcode == 201) {
                if(guard != 7){
                    throw new IllegalStateException();
                }
                // The lookup uses a single stack value as the group id; unlike opcode 200 there is
                // no index to check.
                CacheEntry2 found = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
                if (null != found) {
                    if(guard != 7){
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
                    if (useTarget) {
                        if(guard != 7){
                            throw new IllegalStateException();
                        }
                        PriorityLevel.target = found;
                    } else {
                        ArrayClamper.current = found;
                    }
                } else {
                    // On a miss the old selection stays in place, so pushComponentProperty would
                    // still read the previous component.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                }
                return 1;
            }
            // Reached only when no branch matched, so nothing was read from or written to the
            // stack.
            return 2;
        } catch (RuntimeException e) {
            // Every runtime error, including a failed guard, leaves wrapped with this
            // method's tag.
            throw ErrorWrapper.wrap(e, "ik.ad(" + ')');
        }
    }

    int pendingOpA;
    int pendingOpB;
    int pendingOpC;
    int pendingOpD;
    public EntityBase scriptState;
    int pendingOpE;
    int pendingOpF;
    int pendingOpG;
    int pendingOpH;
    int pendingOpI;
    int pendingOpJ;
    static final int MAX_DEPTH = 4;
    public long lastTimestamp;
    int frameCounter;
    static final int MAX_SLOTS = 4;
    public static final int DEFAULT_FLAGS = 66;

    int pendingOpK;


    /**
     * Starts with a zero timestamp and frame counter. The other int fields keep Java's default of
     * 0, and scriptState stays null.
     */
    ScriptOpcodeHandler() {
        try {
            lastTimestamp = 0L;
            frameCounter = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ik.<init>(" + ')');
        }
    }

    /**
     * Sets the widget id with fixed arguments, then stores the opcode, scaled by a fixed
     * multiplier, in LoginState.messageType.
     */
    static void setActiveOpcode(int opcode, byte guard) {
        try {
            Widgets.setCurrentId(14, (byte) 31);
            LoginState.messageType = -1730738571 * opcode;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ik.ar(" + ')');
        }
    }

    /**
     * For opcodes 1500 to 1505, pushes one property of the selected component and returns 1. Any
     * other opcode returns 2 without touching the stack. Callers pass guard 38006974. The selected
     * component is only dereferenced inside a matching branch.
     */
    static int pushComponentProperty(int opcode, ScriptContext context, boolean useTarget, int guard) {
        try {
            // The selection is read before the opcode is checked. With useTarget set, a wrong
            // guard throws here even for opcodes this method does not handle.
            CacheEntry2 target;
            if (useTarget) {
                if(guard != 38006974){
                    throw new IllegalStateException();
                }
                target = PriorityLevel.target;
            } else {
                target = ArrayClamper.current;
            }

            CacheEntry2 entry = target;
            if (1500 == opcode) {
                if(guard != 38006974){
                    throw new IllegalStateException();
                }
                // Each property branch moves the pointer and then writes one scaled field value
                // just below it, the same push pattern used by opcodes 200 and 201.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -448464889 * entry.x;
                return 1;
            } else if (opcode == 1501) {
                if(guard != 38006974){
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 424966339 * entry.y;
                return 1;
            } else if (opcode == 1502) {
                if(guard != 38006974){
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.width * 238570419;
                return 1;
            } else if (opcode == 1503) {
                if(guard != 38006974){
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.height * -1528330031;
                return 1;
            } else if (opcode == 1504) {
                if(guard != 38006974){
                    throw new IllegalStateException();
                }
                int[] stack = ScriptStack.intStack;
                int index = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int value;
                // Booleans are pushed as 1 for hidden and 0 for visible.
                if (entry.hidden) {
                    if(guard != 38006974){
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                stack[index] = value;
                return 1;
            } else if (1505 == opcode) {
                if(guard != 38006974){
                    throw new IllegalStateException();
                }
                // Pushes the parentId field, which opcode 100 sets on every child it creates.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 2112209473 * entry.parentId;
                return 1;
            }
            // Unmatched opcodes leave the stack alone, even though the selection was already read
            // above.
            return 2;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ik.af(" + ')');
        }
    }
}
