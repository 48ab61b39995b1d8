/*
 * Orders SizedNode entries for sorting, and also applies script opcodes that attach argument
 * arrays to cache entries. Every comparison first checks whether both entries' world equals
 * client.worldNumber. If so, it returns a difference of their order values, with the direction set
 * by the reversed flag given at construction; otherwise it defers to the inherited
 * compareItemsChecked. compare and compareSprites route through compareWithFlag, while the four
 * compareBy methods repeat the same logic without a guard. runScript is static and independent of
 * the comparator: it pops a descriptor and its values from the shared ScriptStack arrays and
 * stores the result on a CacheEntry2 or its BufferPool.
 */
package unnamed;

/**
 * Comparator for SizedNode entries; entries whose world matches the client's
 * current world are ordered by their order field.
 */
public class ActorComparator extends ComparatorChain {
    /**
     * This only flips the order of entries that both match the client's current world. Other pairs
     * go to compareItemsChecked unchanged.
     */
    final boolean reversed;
    static final int minKey = 0;
    static final int maxKey = 4;
    static final int maxSize = 23;
    /**
     * Static value written by ItemListener.drawMinimap: the absolute half-difference of its
     * rotated far and near Z values, stored multiplied by a constant like the other scaled fields
     * in these files.
     */
    static int sortCounter;

    /**
     * A RuntimeException during construction is rethrown through ErrorWrapper.wrap with a tag
     * naming the constructor, the same pattern every wrapped method in these files follows.
     */
    public ActorComparator(boolean reversed) {
        try {
            this.reversed = reversed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eh.<init>(" + ')');
        }
    }

    /**
     * Entries are compared by order only when both match the client's current world. The
     * order is ascending when reversed and descending otherwise. The result is a plain int
     * difference, so it wraps if the scaled keys differ by more than the int range.
     */
    int compareByPosition(SizedNode a, SizedNode b) {
        // Stored and current world values are each multiplied by their own constant so that both
        // sides of the test are on the same scale. Example with decoded orders a=3 and b=7:
        // reversed returns 3-7=-4, so a sorts first; not reversed returns 7-3=4, so b sorts first.
        if (-609922555 * a.world == -981379219 * client.worldNumber && -981379219 * client.worldNumber == b.world * -609922555) {
            return this.reversed
                ? -1806970475 * a.order - -1806970475 * b.order
                : b.order * -1806970475 - a.order * -1806970475;
        } else {
            // A pair where either entry is in another world falls to the inherited comparison; the
            // third argument differs in each comparison method and is passed through unchanged.
            return compareItemsChecked(a, b, -692090444);
        }
    }

    /**
     * Despite its name this compares the order field exactly as compareByPosition does; only the
     * value handed to compareItemsChecked differs, so a change to the world or order logic has to
     * be repeated in all five comparison methods.
     */
    int compareByX(SizedNode a, SizedNode b) {
        if (-609922555 * a.world == -981379219 * client.worldNumber && -981379219 * client.worldNumber == b.world * -609922555) {
            return this.reversed
                ? -1806970475 * a.order - -1806970475 * b.order
                : b.order * -1806970475 - a.order * -1806970475;
        } else {
            return compareItemsChecked(a, b, -690166989);
        }
    }

    /**
     * Same world test and order difference as compareByPosition; only the value passed to
     * compareItemsChecked differs.
     */
    int compareByY(SizedNode a, SizedNode b) {
        if (-609922555 * a.world == -981379219 * client.worldNumber && -981379219 * client.worldNumber == b.world * -609922555) {
            return this.reversed
                ? -1806970475 * a.order - -1806970475 * b.order
                : b.order * -1806970475 - a.order * -1806970475;
        } else {
            return compareItemsChecked(a, b, 1027719015);
        }
    }

    /**
     * Same world test and order difference as compareByPosition; only the value passed to
     * compareItemsChecked differs.
     */
    int compareByZ(SizedNode a, SizedNode b) {
        if (-609922555 * a.world == -981379219 * client.worldNumber && -981379219 * client.worldNumber == b.world * -609922555) {
            return this.reversed
                ? -1806970475 * a.order - -1806970475 * b.order
                : b.order * -1806970475 - a.order * -1806970475;
        } else {
            return compareItemsChecked(a, b, -1154860623);
        }
    }

    /**
     * Pops the argument arrays for the given opcode from the script stacks and stores them
     * on the entry. Returns 1 when the opcode was handled, 2 otherwise.
     */
    static int runScript(int opcode, ScriptContext ctx, boolean poolMode, int rootId) {
        // Opcodes of 2000 and above pop an entry id from the int stack, and the opcode is then
        // lowered by 1000, so 2400 is handled as 1400. Below 2000, the entry comes from
        // PriorityLevel.target in pool mode and from ArrayClamper.current otherwise.
        try {
            CacheEntry2 entry;
            if (opcode >= 2000) {
                // Each rootId check throws IllegalStateException unless rootId equals the one
                // expected value, and the outer catch then wraps it like any other
                // RuntimeException, so callers have to pass that value.
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                opcode -= 1000;
                // Each (size -= ...) * ... index expression removes one value from the top of its
                // stack and reads it, so the order of these expressions is the reverse of the
                // order the values were pushed.
                entry = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
            } else {
                entry = poolMode ? PriorityLevel.target : ArrayClamper.current;
            }

            // The descriptor is the top string and is popped before any argument strings, so it
            // must have been pushed last.
            String descriptor = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
            int[] extraData = null;

            if (descriptor.length() > 0) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                // A trailing 'Y' marks a counted list of ints lying above the other int arguments:
                // after any entry id, the int stack top holds the count, then that many list
                // values, then the ordinary int arguments.
                if (descriptor.charAt(descriptor.length() - 1) == 'Y') {
                    if (rootId != -1749241599) {
                        throw new IllegalStateException();
                    }
                    int count = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                    if (count > 0) {
                        // A count of zero or less leaves extraData null, so the watched arrays
                        // stored below become null; the 'Y' is still removed.
                        extraData = new int[count];
                        while (count-- > 0) {
                            if (rootId != -1749241599) {
                                throw new IllegalStateException();
                            }
                            // Filling from the last index down puts the first value pushed at
                            // index 0; pushing 4, then 9, then count 2 gives {4, 9}.
                            extraData[count] = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                        }
                    }
                    // Removing the marker keeps it from being read as an argument character in the
                    // loop below.
                    descriptor = descriptor.substring(0, descriptor.length() - 1);
                }
            }

            // Slot 0 is kept for the leading int popped after the loop; slots 1 onward follow the
            // descriptor, one per character.
            Object[] args = new Object[descriptor.length() + 1];
            for (int i = args.length - 1; i >= 1; i--) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                // Only 's' selects a string; any other character pops an int. Walking backwards
                // matches the last character to the top of each stack, so for "is" args[2] is the
                // top string and args[1] is the top int.
                if (descriptor.charAt(i - 1) == 's') {
                    if (rootId != -1749241599) {
                        throw new IllegalStateException();
                    }
                    args[i] = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                } else {
                    args[i] = new Integer(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447]);
                }
            }

            int first = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
            // A leading value of -1 replaces the whole array with null, so the field chosen below
            // is cleared instead of given an array.
            if (-1 != first) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                args[0] = new Integer(first);
            } else {
                args = null;
            }

            // Opcodes 1400 to 1435 each store args in one field of the entry; 1413, 1432 and 1433
            // have no branch here and fall to the final else.
            if (1400 == opcode) {
                entry.pressListener = args;
            } else if (opcode == 1401) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1401 = args;
            } else if (1402 == opcode) {
                entry.args1402 = args;
            } else if (opcode == 1403) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1403 = args;
            } else if (opcode == 1404) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1404 = args;
            } else if (1405 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1405 = args;
            } else if (1406 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1406 = args;
            } else if (1407 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.varChangeListener = args;
                // Opcodes 1407, 1414 and 1415 also store the counted list, which is null when the
                // descriptor had no 'Y' or the count was zero or less.
                entry.watchedVarps = extraData;
            } else if (opcode == 1408) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1408 = args;
            } else if (opcode == 1409) {
                entry.args1409 = args;
            } else if (opcode == 1410) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1410 = args;
            } else if (1411 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1411 = args;
            } else if (1412 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1412 = args;
            } else if (1414 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.inventoryChangeListener = args;
                entry.watchedInventories = extraData;
            } else if (1415 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.skillChangeListener = args;
                entry.watchedSkills = extraData;
            } else if (opcode == 1416) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1416 = args;
            } else if (1417 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1417 = args;
            } else if (1418 == opcode) {
                entry.args1418 = args;
            } else if (1419 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1419 = args;
            } else if (1420 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1420 = args;
            } else if (1421 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1421 = args;
            } else if (opcode == 1422) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1422 = args;
            } else if (opcode == 1423) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1423 = args;
            } else if (opcode == 1424) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1424 = args;
            } else if (opcode == 1425) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1425 = args;
            } else if (opcode == 1426) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1426 = args;
            } else if (1427 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1427 = args;
            } else if (1428 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1428 = args;
            } else if (1429 == opcode) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1429 = args;
            } else if (opcode == 1430) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1430 = args;
            } else if (opcode == 1431) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1431 = args;
            } else if (opcode == 1434) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1434 = args;
            } else if (opcode == 1435) {
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                entry.args1435 = args;
            } else {
                // Codes below 1436 that reach this point, and codes above 1439, return 2 without
                // touching the entry; their descriptor and values have already been popped by
                // then.
                if (opcode < 1436) {
                    return 2;
                }
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                if (opcode > 1439) {
                    return 2;
                }
                if (rootId != -1749241599) {
                    throw new IllegalStateException();
                }
                // Opcodes 1436 to 1439 write to the entry's BufferPool instead. When getBufferPool
                // returns null nothing is stored, yet the method still marks the entry changed and
                // returns 1.
                BufferPool bufferPool = entry.getBufferPool((byte) 80);
                if (bufferPool != null) {
                    if (opcode == 1436) {
                        if (rootId != -1749241599) {
                            throw new IllegalStateException();
                        }
                        bufferPool.pooledArrays = args;
                    } else if (opcode == 1437) {
                        if (rootId != -1749241599) {
                            throw new IllegalStateException();
                        }
                        // The freeObjects array set here is what ItemListener checks and sends in
                        // onSelect and onReset.
                        bufferPool.freeObjects = args;
                    } else if (1438 == opcode) {
                        if (rootId != -1749241599) {
                            throw new IllegalStateException();
                        }
                        bufferPool.freeArrays = args;
                    } else if (opcode == 1439) {
                        if (rootId != -1749241599) {
                            throw new IllegalStateException();
                        }
                        bufferPool.pooledObjects = args;
                    }
                }
            }

            // Set after every handled opcode, including when args is null, so the entry is flagged
            // whether a field was filled or cleared.
            entry.argsChanged = true;
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eh.aq(" + ')');
        }
    }

    /**
     * The casts throw ClassCastException for other types, which is wrapped like any other runtime
     * error; the constant passed is the only guard value compareWithFlag accepts.
     */
    @Override
    public int compare(Object objA, Object objB) {
        try {
            return compareWithFlag((SizedNode) objA, (SizedNode) objB, -1639266255);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eh.compare(" + ')');
        }
    }

    /**
     * Gives the same result as compareByPosition. The guard is checked only once a's world
     * matches, so a wrong guard throws IllegalStateException for such pairs but goes unnoticed
     * when a is in another world.
     */
    int compareWithFlag(SizedNode a, SizedNode b, int guard) {
        try {
            if (-609922555 * a.world == -981379219 * client.worldNumber) {
                if (guard != -1639266255) {
                    throw new IllegalStateException();
                }
                if (-981379219 * client.worldNumber == b.world * -609922555) {
                    if (this.reversed) {
                        if (guard != -1639266255) {
                            throw new IllegalStateException();
                        }
                        return -1806970475 * a.order - -1806970475 * b.order;
                    } else {
                        return b.order * -1806970475 - a.order * -1806970475;
                    }
                } else {
                    return compareItemsChecked(a, b, -1933223710);
                }
            } else {
                return compareItemsChecked(a, b, -1933223710);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eh.ay(" + ')');
        }
    }

    /**
     * Same as compare but without ErrorWrapper wrapping, so exceptions reach the caller unchanged.
     */
    public int compareSprites(Object objA, Object objB) {
        return compareWithFlag((SizedNode) objA, (SizedNode) objB, -1639266255);
    }
}
