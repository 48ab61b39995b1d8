/*
 * Serves a block of script opcodes that read client state, and runs as a Runnable that advances up
 * to two SampleStreamMixer workers. executeScriptOp tests the opcode against each handled value in
 * turn and takes its operands from ScriptStack.intStack. It computes one value from client fields,
 * tables, definitions or packed coordinates, pushes it and returns 1; for any other opcode it
 * returns 2 with the stacks untouched. run, stepWorkers and drainWorkers walk the two-slot workers
 * array, skip null slots and call advance with different byte arguments. They log any exception
 * through ErrorLogger instead of letting it escape.
 */
package unnamed;

public class TaskRunner implements Runnable {

    static Frame[] handlers;
    /**
     * Volatile, so an array assigned on one thread is seen by the thread running the loops; the
     * slots themselves are ordinary array elements.
     */
    volatile SampleStreamMixer[] workers;

    static final int magic = 1076101624;

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeScriptOp(int opcode, ScriptContext context, boolean flag, int guard) {
        try {
            // A guard mismatch throws IllegalStateException, which the catch wraps like any
            // RuntimeException. Opcodes 3302, 3307, 3309, 3321 and 3332 do not check the guard.
            if (opcode == 3300) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                // Opcode 3300 pushes the client's game cycle, rescaled by its multiplier.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.gameCycle * -449024203;
                return 1;
            } else if (opcode == 3301) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                // Opcode 3301 takes two ids, pushes the TableRegistry int entry for them, and
                // leaves one result in place of the two operands.
                StackPointer.intStackSize -= 1664035278;
                int groupA = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int groupB = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = TableRegistry.lookupIntTableEntry(groupA, groupB, 554766994);
                return 1;
            } else if (opcode == 3302) {
                // Opcode 3302 reads the same two operands as 3301 but takes its value from
                // BuildStatus.getTableValue.
                StackPointer.intStackSize -= 1664035278;
                int groupA = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int groupB = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = BuildStatus.getTableValue(groupA, groupB, -1767959900);
                return 1;
            } else if (3303 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 1664035278;
                int containerId = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int itemId = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                // Opcode 3303 pushes the int that FileSaver.saveFile returns for the container and
                // item ids.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = FileSaver.saveFile(containerId, itemId, (short) 4804);
                return 1;
            } else if (3304 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                // Opcode 3304 pushes the rescaled variant field of the definition loaded for key.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = Phase.loadDefinition(key, 1429932229).variant * 522434629;
                return 1;
            } else if (opcode == 3305) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                // Opcodes 3305, 3306 and 3307 index currentLevels, baseLevels and experience
                // directly by key. An out-of-range key throws ArrayIndexOutOfBoundsException,
                // which the catch wraps.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.currentLevels[key];
                return 1;
            } else if (3306 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.baseLevels[key];
                return 1;
            } else if (opcode == 3307) {
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.experience[key];
                return 1;
            } else if (opcode == 3308) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                // Opcode 3308 packs the player's plane and tile position. World coordinates are
                // shifted right by 7 (floor division by 128) into tiles and added to the base
                // tile. Example: worldX 3200 gives 25, and a baseTileX of 3200 gives x = 3225.
                int plane = GameApplet.cacheHolder.plane * 2049252501;
                int x = GameApplet.cacheHolder.baseTileX * -1670285575 + (PlayerState.sharedState.worldX * 1044338629 >> 7);
                int y = (PlayerState.sharedState.worldY * -44433783 >> 7) + GameApplet.cacheHolder.baseTileY * 1186505997;
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = PackedString.packChecked(plane, x, y, (byte) 70);
                return 1;
            } else if (3309 == opcode) {
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                // Opcodes 3309 to 3311 each take a packed value from the stack and push one
                // component from PackedString: x, plane or y.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = PackedString.extractX(key, -820910170);
                return 1;
            } else if (opcode == 3310) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = PackedString.extractPlane(key, -624360218);
                return 1;
            } else if (3311 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = PackedString.extractY(key, 873630020);
                return 1;
            } else if (opcode == 3312) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                // The boolean is pushed as 1 or 0, because the int stack holds no booleans.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.op3312Flag ? 1 : 0;
                return 1;
            } else if (opcode == 3313) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 1664035278;
                // Opcodes 3313 to 3315 repeat 3301, 3302 and 3303 with 32768 added to the first
                // operand; for example, 12 becomes 32780.
                int groupA = ScriptStack.intStack[StackPointer.intStackSize * 688799447] + 32768;
                int groupB = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = TableRegistry.lookupIntTableEntry(groupA, groupB, 830516765);
                return 1;
            } else if (opcode == 3314) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 1664035278;
                int groupA = 32768 + ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int groupB = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = BuildStatus.getTableValue(groupA, groupB, -2118123822);
                return 1;
            } else if (opcode == 3315) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                StackPointer.intStackSize -= 1664035278;
                int containerId = ScriptStack.intStack[StackPointer.intStackSize * 688799447] + 32768;
                int itemId = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = FileSaver.saveFile(containerId, itemId, (short) 23441);
                return 1;
            } else if (opcode == 3316) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                // Opcode 3316 pushes the admin level only when it is 2 or more and 0 otherwise, so
                // level 1 reads as 0 and level 2 as 2.
                if (client.adminLevel * 262182137 >= 2) {
                    if (guard != 250513281) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.adminLevel * 262182137;
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                }
                return 1;
            } else if (3317 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -529860643 * client.op3317Value;
                return 1;
            } else if (3318 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.worldNumber * -981379219;
                return 1;
            } else if (opcode == 3321) {
                // Opcode 3321 integer-divides run energy by 100 and truncates, so 9950 gives 99;
                // opcode 3331 pushes the undivided value.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.runEnergy * 1873060579 / 100;
                return 1;
            } else if (3322 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 448837437 * client.weight;
                return 1;
            } else if (3323 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                if (client.op3323Flag) {
                    if (guard != 250513281) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                }
                return 1;
            } else if (3324 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 731808139 * client.loginFlags;
                return 1;
            } else if (opcode == 3325) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                // Opcode 3325 reads four operands in stack order: offset, x, plane, y. It passes
                // them to packChecked as plane, x, y and adds offset to the packed result, with
                // normal int wraparound on overflow.
                StackPointer.intStackSize -= -966896740;
                int offset = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                int x = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                int plane = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 2];
                int y = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 3];
                int packed = PackedString.packChecked(plane, x, y, (byte) -51);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = offset + packed;
                return 1;
            } else if (opcode == 3326) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1900697591 * client.op3326Value;
                return 1;
            } else if (3327 == opcode) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.op3327Value * -13547589;
                return 1;
            } else if (opcode == 3331) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.runEnergy * 1873060579;
                return 1;
            } else if (opcode == 3332) {
                int key = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                // Like 3305, this indexes op3332Values directly by key, with no range check before
                // the access.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = client.op3332Values[key];
                return 1;
            } else if (opcode == 3333) {
                if (guard != 250513281) {
                    throw new IllegalStateException();
                }
                // Opcode 3333 pushes onto the string stack, so the int stack is left unchanged.
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = client.op3333Text;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bk.bu(").append(')').toString());
        }
    }

    @Override
    public void run() {
        try {
            try {
                // The catch encloses the whole loop, so an exception from slot 0 skips slot 1 for
                // this call. workers is read again on each pass, so a newly assigned array is
                // picked up mid-loop.
                for (int i = 0; i < 2; i++) {
                    SampleStreamMixer worker = workers[i];
                    if (null != worker) {
                        worker.advance((byte) 61);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(null, e, -1037629999);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bk.run(").append(')').toString());
        }
    }

    TaskRunner() {
        try {
            // Both slots start null, so the loops do nothing until a worker is stored.
            this.workers = new SampleStreamMixer[2];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bk.<init>(").append(')').toString());
        }
    }

    /**
     * Same loop as run, with a different byte passed to advance and a different log code. It has
     * no outer wrapping catch, so nothing is rethrown.
     */
    public void stepWorkers() {
        try {
            for (int i = 0; i < 2; i++) {
                SampleStreamMixer worker = this.workers[i];
                if (null != worker) {
                    worker.advance((byte) 39);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(null, e, 1719801698);
        }
    }

    /**
     * Same loop again, passing byte 31 to advance and logging with its own code.
     */
    public void drainWorkers() {
        try {
            for (int i = 0; i < 2; i++) {
                SampleStreamMixer worker = this.workers[i];
                if (null != worker) {
                    worker.advance((byte) 31);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(null, e, 1310670940);
        }
    }
}
