/*
 * Keeps a short, time-ordered list of Ui events for one object and runs the script opcodes that
 * read and write client options. The insert methods put an event in the list by its start time,
 * either updating an event with the same start time or linking in a new one and trimming the list.
 * The poll and take methods drop events that a later start time has superseded and return the one
 * still active at a given time. The static executeOpcode reads its arguments from
 * ScriptStack.intStack at positions taken from StackPointer.intStackSize, calls out to settings
 * and UI helpers, and writes any results back to that stack. testFileAccess checks whether a file
 * can be written by rewriting its first byte in place.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Each instance owns one event list and the ObjectType whose height lengthens the active window of
 * every event it returns; the static members do not touch the instance state.
 */
public class OperandStack extends BaseRegion {

    /**
     * Set once by the constructor; the poll and take methods add its scaled height to an event's
     * start and length when they decide whether that event is still running.
     */
    ObjectType objectType;

    /**
     * Cap used by insertEvent and addTimedEvent; insertEventGuarded and insertEventAlt write the
     * same limit as the literal 4.
     */
    static final int MAX_PENDING = 4;

    /**
     * The iteration position lives inside this NodeList, because nextCursor takes no argument, so
     * two loops over it cannot be nested without the inner one moving the outer one's place.
     */
    NodeList events;

    static int stringStackSize = 0;

    static CacheEntry2 tooltipWidget;

    public static final int VALUE_LIMIT = 7;

    public static final int VALUE_OFFSET = 68;

    static Registry registry;

    static final int PERCENT_SCALE = 100;

    // Updates the event at the given time, or inserts a new one; the list holds at most MAX_PENDING events.
    void insertEvent(int time, int startFill, int targetFill, int duration) {
        // Ends up as the last event in list order whose start time is at or before time, which is
        // the node the new event is linked after.
        Ui current = null;
        // Counts every event visited; the loop only stops early on an exact match, so after a full
        // pass this is the list size before any insert.
        int pending = 0;

        for (Ui event = (Ui) this.events.firstCursor(); null != event; event = (Ui) this.events.nextCursor()) {
            ++pending;
            // An event that already starts at this time is rewritten in place, so the list never
            // holds two events with the same start time and its size does not change.
            if (event.originX * -1310527883 == time) {
                event.setBoundsRaw(time, startFill, targetFill, duration, (byte) -44);
                return;
            }
            if (event.originX * -1310527883 <= time) {
                current = event;
            }
        }

        // No event starts at or before time, either because the list is empty or because every
        // event starts later; the new event then goes to the tail, and only if there is room.
        if (current == null) {
            if (pending < MAX_PENDING) {
                this.events.addLast(new Ui(time, startFill, targetFill, duration));
            }
        } else {
            // Inserting ahead of current.next places the new event directly after current. If the
            // list was already full, the head is then unlinked to keep the count at the cap. For
            // example, with start times 10, 20, 30 and 40, inserting 25 gives 10, 20, 25, 30, 40,
            // and dropping the head leaves 20, 25, 30, 40. Inserting 5 into that full list finds
            // no current and adds nothing.
            NodeList.insertBefore(new Ui(time, startFill, targetFill, duration), current.next);
            if (pending >= MAX_PENDING) {
                this.events.firstCursor().unlink();
            }
        }
    }

    /**
     * Same placement rules as insertEvent, with every exception rethrown through
     * ErrorWrapper.wrap. When guard equals -2041316332 it throws IllegalStateException on an
     * exact-time match or when no current event is found, and it returns before the tail append or
     * the head drop.
     */
    void insertEventGuarded(int time, int startFill, int targetFill, int duration, int guard) {
        try {
            Ui current = null;
            int pending = 0;

            for (Ui event = (Ui) this.events.firstCursor(); null != event; event = (Ui) this.events.nextCursor()) {
                ++pending;
                if (event.originX * -1310527883 == time) {
                    if (guard == -2041316332) {
                        throw new IllegalStateException();
                    }

                    event.setBoundsRaw(time, startFill, targetFill, duration, (byte) -16);
                    return;
                }

                if (event.originX * -1310527883 <= time) {
                    current = event;
                }
            }

            if (current == null) {
                if (guard == -2041316332) {
                    throw new IllegalStateException();
                }

                // The literal 4 matches MAX_PENDING, so this method caps the list at the same size
                // as insertEvent.
                if (pending < 4) {
                    if (guard == -2041316332) {
                        return;
                    }

                    this.events.addLast(new Ui(time, startFill, targetFill, duration));
                }
            } else {
                NodeList.insertBefore(new Ui(time, startFill, targetFill, duration), current.next);
                if (pending >= 4) {
                    if (guard == -2041316332) {
                        return;
                    }

                    this.events.firstCursor().unlink();
                }
            }
        } catch (RuntimeException e) {
            // The fixed label passed to ErrorWrapper.wrap tags the rethrown exception with this
            // method, so a failure can be traced back here.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ex.ay(").append(')').toString());
        }
    }

    /**
     * Each instance starts with an empty event list of its own, so no events are shared between
     * instances.
     */
    OperandStack(ObjectType objectType) {
        try {
            this.events = new NodeList();
            this.objectType = objectType;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ex.<init>(").append(')').toString());
        }
    }

    // Handles the client option opcodes; returns 2 for an opcode it does not handle.
    static int executeOpcode(int opcode, ScriptContext context, boolean flag, int guard) {
        // Wherever this guard check appears, a guard at or above 1390751545 throws
        // IllegalStateException. The outer catch rewraps that and any other RuntimeException
        // through ErrorWrapper.wrap with the label ex.aj. A return of 1 means the opcode was
        // handled.
        try {
            if (opcode == 3200) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                // Opcode 3200 moves the stack position once, then reads three consecutive slots
                // starting at the scaled index and passes them to PacketUtil.enqueueEntry.
                StackPointer.intStackSize -= 348569269;
                PacketUtil.enqueueEntry(ScriptStack.intStack[StackPointer.intStackSize * 688799447], ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 2], 244415877);
                return 1;
            }

            if (3201 == opcode) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                // Opcode 3201 reads five consecutive slots: one id, then two offsets and two
                // transition values, all taken from the same scaled base index.
                StackPointer.intStackSize -= 2012604547;
                int id = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int offsetX = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                int offsetY = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 2];
                int transitionX = ScriptStack.intStack[3 + StackPointer.intStackSize * 688799447];
                int transitionY = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 4];
                ArrayList ids = new ArrayList();
                ids.add(id);
                // The single id is wrapped in a list because openActionMenu takes a list; opcode
                // 3221 below calls it with two ids.
                TextCollator.openActionMenu(ids, offsetX, offsetY, transitionX, transitionY, (byte) 15);
                return 1;
            }

            if (3202 == opcode) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                // Opcode 3202 reads two consecutive slots and hands them to
                // MapTileModel.sendInteraction.
                StackPointer.intStackSize -= 1664035278;
                MapTileModel.sendInteraction(ScriptStack.intStack[StackPointer.intStackSize * 688799447], ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], -78373186);
                return 1;
            }

            // The nested chain that follows routes each opcode to one of three places. 3212, 3213,
            // 3209, 3181, 3203, 3205 and 3207 skip every inner block and reach the setter code at
            // the end. 3214, 3215, 3210, 3182, 3204, 3206 and 3208 reach the getter block. Every
            // other opcode is tested one by one in the innermost block.
            if (opcode != 3212) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                if (3213 != opcode && opcode != 3209) {
                    if (guard >= 1390751545) {
                        throw new IllegalStateException();
                    }

                    if (3181 != opcode) {
                        if (guard >= 1390751545) {
                            throw new IllegalStateException();
                        }

                        if (3203 != opcode && 3205 != opcode) {
                            if (guard >= 1390751545) {
                                throw new IllegalStateException();
                            }

                            if (opcode != 3207) {
                                // 3214, 3215 and 3210 fail this test and jump straight to the
                                // getter block; 3182, 3204, 3206 and 3208 reach it by failing
                                // their own tests further in.
                                if (opcode != 3214 && (3215 != opcode && opcode != 3210)) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    if (3182 != opcode) {
                                        if (guard >= 1390751545) {
                                            throw new IllegalStateException();
                                        }

                                        if (opcode != 3204) {
                                            if (guard >= 1390751545) {
                                                throw new IllegalStateException();
                                            }

                                            if (opcode != 3206) {
                                                if (guard >= 1390751545) {
                                                    throw new IllegalStateException();
                                                }

                                                if (opcode != 3208) {
                                                    // Opcode 3211 is accepted and reports success
                                                    // without reading or writing the stack.
                                                    if (3211 == opcode) {
                                                        if (guard >= 1390751545) {
                                                            throw new IllegalStateException();
                                                        }

                                                        return 1;
                                                    }

                                                    if (3216 == opcode) {
                                                        if (guard >= 1390751545) {
                                                            throw new IllegalStateException();
                                                        }

                                                        // Opcode 3216 reads one key and looks it up among
                                                        // the device options. Reads and writes move
                                                        // intStackSize by the same constant in opposite
                                                        // directions, and the result is written one slot
                                                        // below the new position.
                                                        int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                                                        boolean known = false;
                                                        PriorityLevel2 deviceOption = (PriorityLevel2) StringDefinition.findByKey(PathFinder.directions((byte) 24), key, -1780795207);
                                                        if (deviceOption != null) {
                                                            // A lookup that returns PriorityLevel2.NONE counts
                                                            // as unknown, as does a null result, so the script
                                                            // gets 0 in both cases and 1 only for a real option.
                                                            known = PriorityLevel2.NONE != deviceOption;
                                                        }

                                                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = known ? 1 : 0;
                                                        return 1;
                                                    }

                                                    if (3218 == opcode) {
                                                        if (guard >= 1390751545) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                                                        boolean known = false;
                                                        // Opcode 3218 works like 3216 but looks the key up
                                                        // in UpdateStage.values(); a null result or
                                                        // UpdateStage.NONE gives 0.
                                                        UpdateStage gameOption = (UpdateStage) StringDefinition.findByKey(UpdateStage.values(), key, -2053744644);
                                                        if (gameOption != null) {
                                                            if (guard >= 1390751545) {
                                                                throw new IllegalStateException();
                                                            }

                                                            known = gameOption != UpdateStage.NONE;
                                                        }

                                                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = known ? 1 : 0;
                                                        return 1;
                                                    }

                                                    // Only 3217 and 3219 get past both of these tests
                                                    // and fall through to the range lookup below; every
                                                    // other opcode is handled or rejected inside them.
                                                    if (opcode != 3217) {
                                                        if (guard >= 1390751545) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (opcode != 3219) {
                                                            if (3220 == opcode) {
                                                                if (guard >= 1390751545) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                // Opcode 3220 reads two consecutive slots and passes
                                                                // them to DepthComparator.rebuildTabs.
                                                                StackPointer.intStackSize -= 1664035278;
                                                                DepthComparator.rebuildTabs(ScriptStack.intStack[StackPointer.intStackSize * 688799447], ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], (short) -4130);
                                                                return 1;
                                                            }

                                                            if (opcode == 3221) {
                                                                if (guard >= 1390751545) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                // Opcode 3221 reads six consecutive slots: two ids,
                                                                // then the same offset and transition values that
                                                                // 3201 reads.
                                                                StackPointer.intStackSize -= 697138538;
                                                                int first = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                                                                int second = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                                                                int offsetX = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 2];
                                                                int offsetY = ScriptStack.intStack[3 + StackPointer.intStackSize * 688799447];
                                                                int transitionX = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 4];
                                                                int transitionY = ScriptStack.intStack[5 + StackPointer.intStackSize * 688799447];
                                                                ArrayList ids = new ArrayList();
                                                                ids.add(first);
                                                                ids.add(second);
                                                                TextCollator.openActionMenu(ids, offsetX, offsetY, transitionX, transitionY, (byte) 4);
                                                                return 1;
                                                            }

                                                            if (3222 == opcode) {
                                                                // Opcode 3222 reads four consecutive slots for
                                                                // ListenerSceneManager.swapFirstTwoB and, unlike the
                                                                // other branches, has no guard check.
                                                                StackPointer.intStackSize -= -966896740;
                                                                ListenerSceneManager.swapFirstTwoB(ScriptStack.intStack[StackPointer.intStackSize * 688799447], ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1], ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 2], ScriptStack.intStack[3 + StackPointer.intStackSize * 688799447]);
                                                                return 1;
                                                            }

                                                            // Any opcode that none of the branches handles
                                                            // returns 2 without touching the stack, so the
                                                            // caller can look for it elsewhere.
                                                            return 2;
                                                        }
                                                    }

                                                    // Both options start as NONE. Opcode 3217 fills only
                                                    // the device option and 3219 fills only the game
                                                    // option, and the test below picks the table from
                                                    // whichever one is no longer NONE.
                                                    PriorityLevel2 deviceOption = PriorityLevel2.NONE;
                                                    UpdateStage gameOption = UpdateStage.NONE;
                                                    int max = -1;
                                                    int min = -1;
                                                    if (opcode == 3217) {
                                                        if (guard >= 1390751545) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                                                        deviceOption = (PriorityLevel2) StringDefinition.findByKey(PathFinder.directions((byte) 40), key, -1774510230);
                                                        if (deviceOption == null) {
                                                            throw new RuntimeException(String.format("Unrecognized device option %d", key));
                                                        }
                                                    }

                                                    if (3219 == opcode) {
                                                        if (guard >= 1390751545) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                                                        gameOption = (UpdateStage) StringDefinition.findByKey(UpdateStage.values(), key, -1948376299);
                                                        if (gameOption == null) {
                                                            if (guard >= 1390751545) {
                                                                throw new IllegalStateException();
                                                            }

                                                            throw new RuntimeException(String.format("Unrecognized game option %d", key));
                                                        }
                                                    }

                                                    // When the game option is still NONE the opcode was
                                                    // 3217, so the range comes from the device option's
                                                    // scaled level index.
                                                    if (UpdateStage.NONE == gameOption) {
                                                        if (guard >= 1390751545) {
                                                            throw new IllegalStateException();
                                                        }

                                                        // Device levels 1 to 3 are on/off values with range
                                                        // 0 to 1, level 4 is an open count from 0 to
                                                        // Integer.MAX_VALUE, and level 5 is a percentage
                                                        // from 0 to 100. Any other level throws.
                                                        switch (deviceOption.levelIndex * -203307499) {
                                                            case 1:
                                                            case 2:
                                                            case 3:
                                                                min = 0;
                                                                max = 1;
                                                                break;
                                                            case 4:
                                                                min = 0;
                                                                max = Integer.MAX_VALUE;
                                                                break;
                                                            case 5:
                                                                min = 0;
                                                                max = 100;
                                                                break;
                                                            default:
                                                                String message = String.format("Unkown device option: %s.", deviceOption.toString());
                                                                throw new RuntimeException(message);
                                                        }
                                                    } else {
                                                        // Game stage 1 is on/off with range 0 to 1, and
                                                        // stages 2 to 4 are percentages from 0 to 100, which
                                                        // matches the rescaling the setter branch applies to
                                                        // them.
                                                        switch (1023890417 * gameOption.stageCode) {
                                                            case 1:
                                                                min = 0;
                                                                max = 1;
                                                                break;
                                                            case 2:
                                                            case 3:
                                                            case 4:
                                                                min = 0;
                                                                max = 100;
                                                                break;
                                                            default:
                                                                throw new RuntimeException(String.format("Unkown game option: %s.", gameOption.toString()));
                                                        }
                                                    }

                                                    // Two writes in a row leave min in the lower slot
                                                    // and max in the one above it, so the script
                                                    // receives the pair in that order.
                                                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = min;
                                                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = max;
                                                    return 1;
                                                }

                                                if (guard >= 1390751545) {
                                                    throw new IllegalStateException();
                                                }
                                            }
                                        }
                                    }
                                }

                                // Getter block: it finds one option, reads its current value and
                                // writes that single number back. A device value is used when the
                                // game option stays NONE, and a game value is used otherwise.
                                PriorityLevel2 deviceOption = PriorityLevel2.NONE;
                                UpdateStage gameOption = UpdateStage.NONE;
                                int value = 0;
                                if (opcode == 3214) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                                    deviceOption = (PriorityLevel2) StringDefinition.findByKey(PathFinder.directions((byte) 110), key, -1867127430);
                                    if (deviceOption == null) {
                                        if (guard >= 1390751545) {
                                            throw new IllegalStateException();
                                        }

                                        throw new RuntimeException(String.format("Unrecognized device option %d", key));
                                    }
                                }

                                if (3215 == opcode) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                                    gameOption = (UpdateStage) StringDefinition.findByKey(UpdateStage.values(), key, -2037567517);
                                    if (gameOption == null) {
                                        if (guard >= 1390751545) {
                                            throw new IllegalStateException();
                                        }

                                        throw new RuntimeException(String.format("Unrecognized game option %d", key));
                                    }
                                }

                                if (3210 == opcode) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    // Opcode 3210 takes any client option. The key is tried as a
                                    // device option first, then as a game option, and only a miss
                                    // in both throws "Unrecognized client option".
                                    int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                                    deviceOption = (PriorityLevel2) StringDefinition.findByKey(PathFinder.directions((byte) 72), key, -1899122028);
                                    if (deviceOption == null) {
                                        if (guard >= 1390751545) {
                                            throw new IllegalStateException();
                                        }

                                        gameOption = (UpdateStage) StringDefinition.findByKey(UpdateStage.values(), key, -1803974197);
                                        if (gameOption == null) {
                                            if (guard >= 1390751545) {
                                                throw new IllegalStateException();
                                            }

                                            throw new RuntimeException(String.format("Unrecognized client option %d", key));
                                        }
                                    }
                                } else if (opcode == 3182) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    // Opcodes 3182, 3204, 3206 and 3208 take no key from the
                                    // stack; each is fixed to one option, so nothing is read
                                    // before the result is written.
                                    deviceOption = PriorityLevel2.LOW;
                                } else if (opcode == 3204) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    gameOption = UpdateStage.START;
                                } else if (opcode == 3206) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    gameOption = UpdateStage.COMPLETE;
                                } else if (3208 == opcode) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    gameOption = UpdateStage.FAILED;
                                }

                                if (gameOption == UpdateStage.NONE) {
                                    if (guard >= 1390751545) {
                                        throw new IllegalStateException();
                                    }

                                    switch (-203307499 * deviceOption.levelIndex) {
                                        case 1:
                                            // Device levels 1 to 3 report their boolean flags as 1
                                            // or 0; value keeps its initial 0 when the flag is
                                            // false.
                                            if (Config3.defaultDecoder.isEnabledD((byte) -26)) {
                                                value = 1;
                                            }
                                            break;
                                        case 2:
                                            boolean enabled;
                                            if (Config3.defaultDecoder.isTrialFlag((byte) 1)) {
                                                if (guard >= 1390751545) {
                                                    throw new IllegalStateException();
                                                }

                                                enabled = true;
                                            } else {
                                                enabled = false;
                                            }

                                            if (enabled) {
                                                value = 1;
                                            }
                                            break;
                                        case 3:
                                            if (Config3.defaultDecoder.isMutedE(1426224813)) {
                                                if (guard >= 1390751545) {
                                                    throw new IllegalStateException();
                                                }

                                                enabled = true;
                                            } else {
                                                enabled = false;
                                            }

                                            if (enabled) {
                                                value = 1;
                                            }
                                            break;
                                        case 4:
                                            // Level 4 returns the decoder's mode as it is, with no
                                            // scaling.
                                            value = Config3.defaultDecoder.getMode(653163305);
                                            break;
                                        case 5:
                                            // Level 5 is already a percentage, taken from
                                            // ByteStore.currentVolumePercent.
                                            value = ByteStore.currentVolumePercent((byte) 109);
                                            break;
                                        default:
                                            String message = String.format("Unkown device option: %s.", deviceOption.toString());
                                            throw new RuntimeException(message);
                                    }
                                } else {
                                    switch (gameOption.stageCode * 1023890417) {
                                        case 1:
                                            boolean members;
                                            if (Config3.defaultDecoder.isMembers(2001182471)) {
                                                if (guard >= 1390751545) {
                                                    throw new IllegalStateException();
                                                }

                                                members = true;
                                            } else {
                                                members = false;
                                            }

                                            if (members) {
                                                value = 1;
                                            }
                                            break;
                                        case 2:
                                            // Rescales a 0 to 255 brightness to a 0 to 100
                                            // percentage and rounds it. For example, 128 gives
                                            // 12800 / 255 = 50.2, which rounds to 50.
                                            value = Math.round((float) (Config3.defaultDecoder.getBrightness((byte) 23) * 100) / 255.0F);
                                            break;
                                        case 3:
                                            // Rescales a 0 to 127 value to a percentage. For
                                            // example, 64 gives 6400 / 127 = 50.4, which rounds to
                                            // 50.
                                            value = Math.round(100.0F * (float) Config3.defaultDecoder.getZoom(-1563440508) / 127.0F);
                                            break;
                                        case 4:
                                            // Same 0 to 127 scaling as stage 3; the setter's stage
                                            // 4 divides back by 100 and multiplies by 127, so a
                                            // round trip may shift the stored value by rounding.
                                            value = Math.round(100.0F * (float) Config3.defaultDecoder.getVolume(1048848) / 127.0F);
                                            break;
                                        default:
                                            String message = String.format("Unkown game option: %s.", gameOption.toString());
                                            throw new RuntimeException(message);
                                    }
                                }
                                // Writes the one result with the same adjustment used for every
                                // write, one slot below the new stack position.
                                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = value;
                                return 1;
                            }

                            if (guard >= 1390751545) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }
            }

            // Setter block for 3212, 3213, 3209, 3181, 3203, 3205 and 3207. The new value is
            // always read first; the opcodes that take a key then read it from the next slot.
            PriorityLevel2 deviceOption = PriorityLevel2.NONE;
            UpdateStage gameOption = UpdateStage.NONE;
            // Because the value is read before the key, with the same per-read adjustment, a
            // script must supply the key in the slot that is read second.
            int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
            if (opcode == 3212) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                deviceOption = (PriorityLevel2) StringDefinition.findByKey(PathFinder.directions((byte) 100), key, -1848449065);
                if (null == deviceOption) {
                    if (guard >= 1390751545) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException(String.format("Unrecognized device option %d", key));
                }
            }

            if (opcode == 3213) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                gameOption = (UpdateStage) StringDefinition.findByKey(UpdateStage.values(), key, -2063092045);
                if (gameOption == null) {
                    throw new RuntimeException(String.format("Unrecognized game option %d", key));
                }
            }

            // Opcode 3209 resolves its key the same way as the getter's 3210: device option first,
            // then game option, and it throws only when neither matches.
            if (3209 == opcode) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                deviceOption = (PriorityLevel2) StringDefinition.findByKey(PathFinder.directions((byte) 10), key, -2046250940);
                if (deviceOption == null) {
                    if (guard >= 1390751545) {
                        throw new IllegalStateException();
                    }

                    gameOption = (UpdateStage) StringDefinition.findByKey(UpdateStage.values(), key, -1923682408);
                    if (gameOption == null) {
                        if (guard >= 1390751545) {
                            throw new IllegalStateException();
                        }

                        throw new RuntimeException(String.format("Unrecognized client option %d", key));
                    }
                }
            } else if (3181 == opcode) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                // The fixed-option setters 3181, 3203, 3205 and 3207 read only the value,
                // mirroring the getters 3182, 3204, 3206 and 3208.
                deviceOption = PriorityLevel2.LOW;
            } else if (3203 == opcode) {
                gameOption = UpdateStage.START;
            } else if (opcode == 3205) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                gameOption = UpdateStage.COMPLETE;
            } else if (opcode == 3207) {
                gameOption = UpdateStage.FAILED;
            }

            if (gameOption == UpdateStage.NONE) {
                if (guard >= 1390751545) {
                    throw new IllegalStateException();
                }

                boolean enabled;
                switch (-203307499 * deviceOption.levelIndex) {
                    case 1: {
                        SettingsData settings = Config3.defaultDecoder;
                        // Only exactly 1 turns the flag on; 0, 2 or any negative number all store
                        // false.
                        if (value == 1) {
                            if (guard >= 1390751545) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.setEnabled(enabled, -417120502);
                        break;
                    }
                    case 2: {
                        SettingsData settings = Config3.defaultDecoder;
                        if (value == 1) {
                            if (guard >= 1390751545) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.setTrial(enabled, (byte) 117);
                        break;
                    }
                    case 3: {
                        SettingsData settings = Config3.defaultDecoder;
                        if (1 == value) {
                            if (guard >= 1390751545) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.setMutedAlt(enabled, -1833834664);
                        break;
                    }
                    case 4:
                        // A negative mode is raised to 0 before it is stored; there is no upper
                        // bound, which fits the 0 to Integer.MAX_VALUE range that 3217 reports.
                        if (value < 0) {
                            value = 0;
                        }

                        Config3.defaultDecoder.setMode(value, 1572518213);
                        break;
                    case 5:
                        // The level-5 value goes to ClientUtils.setBrightness unclamped; only the
                        // game-option percentages below are clamped.
                        ClientUtils.setBrightness(value, (byte) -56);
                        break;
                    default:
                        String message = String.format("Unkown device option: %s.", deviceOption.toString());
                        throw new RuntimeException(message);
                }
            } else {
                boolean enabled;
                switch (gameOption.stageCode * 1023890417) {
                    case 1: {
                        SettingsData settings = Config3.defaultDecoder;
                        if (1 == value) {
                            if (guard >= 1390751545) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.setMembersB(enabled, (byte) -70);
                        break;
                    }
                    case 2:
                        // The percentage is clamped to 0..100 and scaled to 0..255. For example,
                        // 50 gives 127.5, which rounds to 128, and 150 is clamped to 100 and gives
                        // 255.
                        PackedSetting.applyBrightness(Math.round((float) Math.min(Math.max(value, 0), 100) * 255.0F / 100.0F), -2024109351);
                        break;
                    case 3:
                        // Clamped to 0..100 and scaled to 0..127. For example, 50 gives 63.5,
                        // which rounds to 64, and reading that back through the getter gives 50
                        // again.
                        ScriptContext2.setVolume(Math.round((float) Math.min(Math.max(value, 0), 100) * 127.0F / 100.0F), 1166860317);
                        break;
                    case 4:
                        // Uses the same clamp and the same 0 to 127 scaling as stage 3, applied
                        // through PixelBuffer.setClampedLevel.
                        PixelBuffer.setClampedLevel(Math.round((float) Math.min(Math.max(value, 0), 100) * 127.0F / 100.0F), 1151364419);
                        break;
                    default:
                        String message = String.format("Unkown game option: %s.", gameOption.toString());
                        throw new RuntimeException(message);
                }
            }

            // Every setter path that gets here has applied its value; an unknown option throws
            // before this line instead of returning 2.
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ex.aj(").append(')').toString());
        }
    }

    /**
     * Same placement logic as insertEvent with the literal cap 4, and with no exception wrapping.
     */
    void insertEventAlt(int time, int startFill, int targetFill, int duration) {
        Ui current = null;
        int pending = 0;

        for (Ui event = (Ui) this.events.firstCursor(); null != event; event = (Ui) this.events.nextCursor()) {
            ++pending;
            if (event.originX * -1310527883 == time) {
                event.setBoundsRaw(time, startFill, targetFill, duration, (byte) 91);
                return;
            }

            if (event.originX * -1310527883 <= time) {
                current = event;
            }
        }

        if (current == null) {
            if (pending < 4) {
                this.events.addLast(new Ui(time, startFill, targetFill, duration));
            }
        } else {
            NodeList.insertBefore(new Ui(time, startFill, targetFill, duration), current.next);
            if (pending >= 4) {
                this.events.firstCursor().unlink();
            }
        }

    }

    // Drops events that have already started and returns the latest one if it is still running.
    Ui pollEvent(int time) {
        Ui event = (Ui) this.events.firstCursor();
        // An empty list, or one whose first event starts after time, returns null and leaves the
        // list unchanged.
        if (null != event && event.originX * -1310527883 <= time) {
            // The cursor is moved to next before event is unlinked, so iteration never stands on a
            // removed node. Each earlier event whose successor has also started is dropped. For
            // example, with start times 10, 20 and 50 at time 25, event 10 is unlinked and event
            // 20 stays at the head.
            for (Ui next = (Ui) this.events.nextCursor(); null != next && next.originX * -1310527883 <= time; next = (Ui) this.events.nextCursor()) {
                event.unlink();
                event = next;
            }

            // The event is active while its start plus its scaled sizeY plus the owner's scaled
            // height is still later than time; when the sum equals time, the event counts as
            // finished.
            if (event.originX * -1310527883 + event.sizeY * 1766608137 + this.objectType.height * 566914995 > time) {
                return event;
            } else {
                // A finished latest event is unlinked as well, so after this call the list holds
                // only events that start after time.
                event.unlink();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Another copy of insertEvent's placement rules, capped with MAX_PENDING; callers may use any
     * of the insert methods with the same result on the list.
     */
    void addTimedEvent(int time, int startFill, int targetFill, int duration) {
        Ui current = null;
        int pending = 0;

        for (Ui event = (Ui) this.events.firstCursor(); null != event; event = (Ui) this.events.nextCursor()) {
            ++pending;
            if (event.originX * -1310527883 == time) {
                event.setBoundsRaw(time, startFill, targetFill, duration, (byte) -35);
                return;
            }
            if (event.originX * -1310527883 <= time) {
                current = event;
            }
        }

        if (current == null) {
            if (pending < MAX_PENDING) {
                this.events.addLast(new Ui(time, startFill, targetFill, duration));
            }
        } else {
            NodeList.insertBefore(new Ui(time, startFill, targetFill, duration), current.next);
            if (pending >= MAX_PENDING) {
                this.events.firstCursor().unlink();
            }
        }
    }

    /**
     * Same pruning and active check as pollEvent: superseded events are removed, and the latest
     * started event is returned only while it is still active.
     */
    Ui pollReady(int time) {
        Ui event = (Ui) this.events.firstCursor();
        if (null != event && event.originX * -1310527883 <= time) {
            for (Ui next = (Ui) this.events.nextCursor(); null != next && next.originX * -1310527883 <= time; next = (Ui) this.events.nextCursor()) {
                event.unlink();
                event = next;
            }

            if (event.originX * -1310527883 + event.sizeY * 1766608137 + this.objectType.height * 566914995 > time) {
                return event;
            } else {
                event.unlink();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same result as pollEvent, but a guard at or below -340139867 throws IllegalStateException
     * once the list is non-empty, and failures are rewrapped with the label ex.ah.
     */
    Ui pollExpired(int time, int guard) {
        try {
            Ui event = (Ui) this.events.firstCursor();
            if (null != event) {
                if (guard <= -340139867) {
                    throw new IllegalStateException();
                }

                if (event.originX * -1310527883 <= time) {
                    for (Ui next = (Ui) this.events.nextCursor(); null != next && next.originX * -1310527883 <= time; next = (Ui) this.events.nextCursor()) {
                        if (guard <= -340139867) {
                            throw new IllegalStateException();
                        }

                        event.unlink();
                        event = next;
                    }

                    if (event.originX * -1310527883 + event.sizeY * 1766608137 + this.objectType.height * 566914995 > time) {
                        if (guard <= -340139867) {
                            throw new IllegalStateException();
                        } else {
                            return event;
                        }
                    } else {
                        event.unlink();
                        return null;
                    }
                } else {
                    if (guard <= -340139867) {
                        throw new IllegalStateException();
                    }

                    return null;
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ex.ah(").append(')').toString());
        }
    }

    /**
     * Identical logic to pollEvent; calling it changes the list in the same way, by unlinking
     * superseded and finished events.
     */
    Ui takeEvent(int time) {
        Ui event = (Ui) this.events.firstCursor();
        if (null != event && event.originX * -1310527883 <= time) {
            for (Ui next = (Ui) this.events.nextCursor(); null != next && next.originX * -1310527883 <= time; next = (Ui) this.events.nextCursor()) {
                event.unlink();
                event = next;
            }

            if (event.originX * -1310527883 + event.sizeY * 1766608137 + this.objectType.height * 566914995 > time) {
                return event;
            } else {
                event.unlink();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Identical logic to pollEvent despite the name: it returns the still-active latest event and
     * unlinks it only when it has finished.
     */
    Ui takeExpired(int time) {
        Ui event = (Ui) this.events.firstCursor();

        if (null != event && event.originX * -1310527883 <= time) {
            for (Ui next = (Ui) this.events.nextCursor(); null != next && next.originX * -1310527883 <= time; next = (Ui) this.events.nextCursor()) {
                event.unlink();
                event = next;
            }

            if (event.originX * -1310527883 + event.sizeY * 1766608137 + this.objectType.height * 566914995 > time) {
                return event;
            } else {
                event.unlink();
                return null;
            }
        } else {
            return null;
        }
    }

    // Checks that the file can be opened for writing by rewriting its first byte in place.
    static boolean testFileAccess(File file, boolean deleteAfter, byte guard) {
        try {
            try {
                // Mode "rw" creates the file when it does not exist, so a missing file in a
                // writable folder passes the check.
                RandomAccessFile access = new RandomAccessFile(file, "rw");
                // On an empty file read returns -1, and write then stores the low eight bits of
                // -1, so the file ends up one byte long.
                int firstByte = access.read();
                access.seek(0L);
                access.write(firstByte);
                access.seek(0L);
                access.close();
                // Deletion happens only after the file was opened, read, written and closed
                // without error.
                if (deleteAfter) {
                    // This exception is caught by the inner catch of every Exception, so a low
                    // guard makes the method return false and skip the delete; it never reaches
                    // the outer wrapper.
                    if (guard <= 10) {
                        throw new IllegalStateException();
                    }

                    // The boolean returned by delete is ignored, so true is returned even when the
                    // file could not be removed.
                    file.delete();
                }

                return true;
            } catch (Exception e) {
                // Any failure to open, read, write or close, including a SecurityException,
                // reports the file as not writable instead of propagating.
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ex.az(").append(')').toString());
        }
    }

    /**
     * Reports whether the event list holds anything; the guard argument is not consulted.
     */
    boolean hasEvents(int guard) {
        try {
            return this.events.hasEntries();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ex.az(").append(')').toString());
        }
    }

    /**
     * Reads the keyHandler field of client, with any RuntimeException rewrapped under the label
     * ex.gb.
     */
    public static KeyInputBuffer getClientState(int guard) {
        try {
            return client.keyHandler;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ex.gb(").append(')').toString());
        }
    }
}
