/*
 * Holds a grid of per-cell stamp and cost values, two companion int arrays sized from the cell
 * count, and a stored cursor, and also carries a static script-opcode handler. The constructor
 * fixes all array sizes. resetAll, resetAllCopy and clearGrid refill stamp with 0 and cost with
 * 99999999, while most other members hand out the live arrays or return decoded cursor and mask
 * values. executeOpcode pops operands from the shared ScriptStack int and string stacks, whose
 * sizes live in StackPointer and OperandStack, and writes them into a CacheEntry2 chosen by the
 * opcode's range.
 */
package unnamed;

// Field values are stored multiplied by constants; the accessors decode them.
public class PathGrid {

   int cursorX;

   int cursorY;

   final int mask;

   /**
    * Same rows-by-columns shape as stamp; the reset methods fill it with 99999999.
    */
   final int[][] cost;

   /**
    * bits and tags always share the length computed in the constructor.
    */
   final int[] bits;

   final int[] tags;

   final int[][] stamp;

   public static final int MAX_LEVEL = 10;

   public static final int DEFAULT_SIZE = 33;

   static final long MAX_VALUE = 2047L;

   static boolean debugEnabled;

   int[] getTags() {
      return this.tags;
   }

   /**
    * If guard is 1044338629 or lower, the first pass breaks out at once and nothing is cleared.
    */
   void clearGrid(int guard) {
      try {
         // When guard passes, each cell is cleared exactly as in resetAll.
         for (int row = 0; row < this.stamp.length; ++row) {
            if(guard <= 1044338629) {
               break;
            }

            for (int column = 0; column < this.stamp[row].length; ++column) {
               if(guard <= 1044338629) {
                  throw new IllegalStateException();
               }

               this.stamp[row][column] = 0;
               this.cost[row][column] = 99999999;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.ay(" + ')');
      }
   }

   void setCursorWithFlag(int x, int y, int guard) {
      try {
         this.cursorX = x * 1644531411;
         this.cursorY = y * -735292217;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.ah(" + ')');
      }
   }

   int getCursorX(byte guard) {
      try {
         return this.cursorX * -1936066213;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.az(" + ')');
      }
   }

   int[][] getStamp() {
      // Returns the live array, so writes through it change this grid.
      return this.stamp;
   }

   int getCursorY() {
      return -2011681545 * this.cursorY;
   }

   int getStampWidth(short guard) {
      try {
         // With zero rows, stamp[0] throws, and the exception is wrapped like any other.
         return this.stamp[0].length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.an(" + ')');
      }
   }

   int[][] getStampView(int guard) {
      try {
         return this.stamp;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.ae(" + ')');
      }
   }

   int[][] getCost(int guard) {
      try {
         return this.cost;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.ax(" + ')');
      }
   }

   int[] getBits(byte guard) {
      try {
         return this.bits;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.at(" + ')');
      }
   }

   int getColumnCount() {
      return this.stamp[0].length;
   }

   int getMask(int guard) {
      try {
         return this.mask * 298514173;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.au(" + ')');
      }
   }

   /**
    * With rows or columns of zero, the grids are empty and the column-count getters that read
    * stamp[0] fail.
    */
   PathGrid(int rows, int columns) {
      try {
         this.stamp = new int[rows][columns];
         this.cost = new int[rows][columns];
         // Integer division drops any remainder, so a 33 by 33 grid passes 1089 / 4 = 272 to
         // BufferPool.roundUpPowerOfTwo.
         int size = BufferPool.roundUpPowerOfTwo(columns * rows / 4, -1707696842);
         this.bits = new int[size];
         this.tags = new int[size];
         // size - 1 serves as an index mask over bits and tags only when size is a power of two.
         this.mask = 2053717 * (size - 1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.<init>(" + ')');
      }
   }

   int getGridWidth() {
      return this.stamp[0].length;
   }

   int[][] getStampGrid() {
      return this.stamp;
   }

   int[] getTagsIndexed(int guard) {
      try {
         return this.tags;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.ac(" + ')');
      }
   }

   int[][] getStampTable() {
      return this.stamp;
   }

   int getGridRows() {
      return this.stamp.length;
   }

   int[][] getCostTable() {
      return this.cost;
   }

   int[][] getCostGrid() {
      return this.cost;
   }

   void setCursorAlt(int x, int y) {
      // Uses the same multipliers as setCursor and setCursorWithFlag, so any of the three setters
      // pairs with the cursor getters.
      this.cursorX = x * 1644531411;
      this.cursorY = y * -735292217;
   }

   int getMaskValue() {
      return this.mask * 298514173;
   }

   int[] getBitBuffer() {
      return this.bits;
   }

   int[] getBitData() {
      return this.bits;
   }

   int getRowTotal(int guard) {
      try {
         return this.stamp.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.ad(" + ')');
      }
   }

   int[] getTagValues() {
      return this.tags;
   }

   void resetAll() {
      // stamp and cost share one shape, so indexing cost with stamp's bounds stays in range.
      for (int row = 0; row < this.stamp.length; ++row) {
         for (int column = 0; column < this.stamp[row].length; ++column) {
            this.stamp[row][column] = 0;
            this.cost[row][column] = 99999999;
         }
      }

   }

   int getRowLength() {
      return this.stamp[0].length;
   }

   int getCursorYRaw(byte guard) {
      try {
         return this.cursorY * -2011681545;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.ao(" + ')');
      }
   }

   void setCursor(int x, int y) {
      this.cursorX = x * 1644531411;
      this.cursorY = y * -735292217;
   }

   int getCursorXRaw() {
      return this.cursorX * -1936066213;
   }

   int[] getBitSlots() {
      return this.bits;
   }

   int getRowCapacity() {
      return this.stamp[0].length;
   }

   int getCursorYSnap() {
      return this.cursorY * -2011681545;
   }

   int[] getBitMask() {
      return this.bits;
   }

   void resetAllCopy() {
      for (int row = 0; row < this.stamp.length; ++row) {
         for (int column = 0; column < this.stamp[row].length; ++column) {
            this.stamp[row][column] = 0;
            this.cost[row][column] = 99999999;
         }
      }

   }

   int getGridHeight() {
      return this.stamp.length;
   }

   int[][] getCostView() {
      return this.cost;
   }

   int getCursorYView() {
      return this.cursorY * -2011681545;
   }

   int getCursorYPeek() {
      return this.cursorY * -2011681545;
   }

   int getCursorYCopy() {
      return this.cursorY * -2011681545;
   }

   int getMaskCopy() {
      return this.mask * 298514173;
   }

   // Opcodes of 2000 and above act on an entry popped from the stack; lower ones on a preset entry.
   static int executeOpcode(int opcode, ScriptContext context, boolean useTarget, int guard) {
      try {
         // Stays 1 for a preset entry and becomes 0 for a popped one; only opcode 1350 reads it,
         // to pick between a pair list and a single pair.
         int readPairList = 1;
         CacheEntry2 entry;
         if(opcode >= 2000) {
            // Any guard other than this value throws IllegalStateException, which the outer catch
            // wraps.
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // Subtracting 1000 maps, for example, 2300 onto 1300, so both ranges share the same
            // handlers below.
            opcode -= 1000;
            // The entry id is popped from the int stack before any operand the opcode itself
            // needs.
            entry = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
            readPairList = 0;
         } else {
            entry = useTarget ? PriorityLevel.target : ArrayClamper.current;
         }

         if(1300 == opcode) {
            // Script slots are 1-based, so 1 to 10 become 0 to 9.
            int slot = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] - 1;
            if(slot >= 0) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               if(slot <= 9) {
                  entry.setOption(slot, ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429], (byte) 63);
                  return 1;
               }

               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }
            }

            // An out-of-range slot still pops the string, so the string stack stays balanced.
            OperandStack.stringStackSize -= -594909621;
            return 1;
         } else if(1301 == opcode) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // Both ints are taken in one step: first comes from the new stack top, second from the
            // position just above it.
            int first = ScriptStack.intStack[(StackPointer.intStackSize -= 1664035278) * 688799447];
            int second = ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447];
            entry.linkedEntry = ScriptContext2.instanceCache.getChildEntry(first, second, 1693685415);
            return 1;
         } else if(opcode == 1302) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // Only a popped value of exactly 1 sets the flag; every other value clears it.
            entry.primaryFlag = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
            return 1;
         } else if(opcode == 1303) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // The popped value is stored multiplied, like the other encoded fields.
            entry.primaryValue = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] * 1893536023;
            return 1;
         } else if(opcode == 1304) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            entry.secondaryValue = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] * 1660257013;
            return 1;
         } else if(opcode == 1305) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            entry.primaryText = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
            return 1;
         } else if(opcode == 1306) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            entry.secondaryText = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
            return 1;
         } else if(opcode == 1307) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // Clears both the top-level actions and every sub-action row at once.
            entry.actions = null;
            entry.subActions = (String[][]) null;
            return 1;
         } else if(1308 == opcode) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            CacheEntry2 entryRef = entry;
            boolean flag;
            // Same rule as 1302: only exactly 1 sets the flag.
            if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            entryRef.secondaryFlag = flag;
            return 1;
         } else if(1309 == opcode) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // Drops one int without using it.
            StackPointer.intStackSize -= -1315466009;
            return 1;
         } else if(opcode == 1310) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            int slot = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] - 1;
            if(slot >= 0) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               if(slot <= 9) {
                  if(entry.subActions != null) {
                     // subActions is replaced by a shallow copy before the row is nulled, so any
                     // other holder of the old array keeps its row.
                     entry.subActions = (String[][]) entry.subActions.clone();
                     entry.subActions[slot] = null;
                     return 1;
                  }

                  if(guard != -1711907147) {
                     throw new IllegalStateException();
                  }
               }
            }

            // A null subActions or an out-of-range slot changes nothing, but the slot int has
            // still been popped.
            return 1;
         } else if(opcode == 1311) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // column is popped before slot, so the script pushes slot first.
            int column = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] - 1;
            int slot = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] - 1;
            if(slot >= 0) {
               if(slot <= 9) {
                  if(guard != -1711907147) {
                     throw new IllegalStateException();
                  }

                  if(column >= 0) {
                     entry.setSubOption(slot, column, ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429], -138100882);
                     return 1;
                  }
               }
            }

            // Reached for any out-of-range slot or negative column; the string operand is then
            // left on its stack.
            throw new RuntimeException();
         } else if(1312 == opcode) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
            // -1 stores a fixed value, 1 to 10 store the 0-based slot, and any other value leaves
            // targetEntrySlot unchanged.
            if(value == -1) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               // This stored constant is used only for -1 and is not produced by the 1-to-10
               // branch.
               entry.targetEntrySlot = 319558396;
            } else if(value >= 1) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               if(value <= 10) {
                  if(guard != -1711907147) {
                     throw new IllegalStateException();
                  }

                  // For example, a value of 3 stores slot 2, multiplied.
                  entry.targetEntrySlot = 79889599 * (value - 1);
               }
            }

            return 1;
         } else if(opcode == 1350) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            byte[] firstBytes = null;
            byte[] secondBytes = null;
            int index;
            if(readPairList != 0) {
               // Up to five pairs, ended early by a negative value
               StackPointer.intStackSize -= -269758202;
               index = 0;

               // Only the first int of each pair is checked, and the scan covers at most ten ints.
               while(index < 10) {
                  if(guard != -1711907147) {
                     throw new IllegalStateException();
                  }

                  if(ScriptStack.intStack[index + 688799447 * StackPointer.intStackSize] < 0) {
                     if(guard != -1711907147) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  index += 2;
               }

               // When the very first value is negative, index stays 0 and both arrays stay null.
               if(index > 0) {
                  if(guard != -1711907147) {
                     throw new IllegalStateException();
                  }

                  // With ints 4, 7, 2, 9, -1 the scan stops at index 4, giving firstBytes {4, 2}
                  // and secondBytes {7, 9}; the byte cast turns 300 into 44.
                  firstBytes = new byte[index / 2];
                  secondBytes = new byte[index / 2];

                  for (index -= 2; index >= 0; index -= 2) {
                     firstBytes[index / 2] = (byte) ScriptStack.intStack[index + 688799447 * StackPointer.intStackSize];
                     secondBytes[index / 2] = (byte) ScriptStack.intStack[index + 688799447 * StackPointer.intStackSize + 1];
                  }
               }
            } else {
               // A popped entry takes exactly one pair, read from the new top and the position
               // above it.
               StackPointer.intStackSize -= 1664035278;
               firstBytes = new byte[]{(byte) ScriptStack.intStack[StackPointer.intStackSize * 688799447]};
               secondBytes = new byte[]{(byte) ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1]};
            }

            // The slot is popped after the pair data, so the script pushes it last.
            index = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] - 1;
            if(index >= 0) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               if(index <= 9) {
                  Clock.setChunk(entry, index, firstBytes, secondBytes, 1806582189);
                  return 1;
               }

               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }
            }

            // A slot outside 1 to 10 throws after the pair data has already been consumed.
            throw new RuntimeException();
         } else if(1351 == opcode) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            StackPointer.intStackSize -= 1664035278;
            // Slot 10 is fixed here, one past the 0-to-9 range that 1350 accepts.
            Clock.setChunk(entry, 10, new byte[]{(byte) ScriptStack.intStack[StackPointer.intStackSize * 688799447]}, new byte[]{(byte) ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447]}, 1806582189);
            return 1;
         } else if(opcode == 1352) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            StackPointer.intStackSize -= 348569269;
            // Three ints are read from one step: slot at the base, then first and second above it.
            int slot = ScriptStack.intStack[StackPointer.intStackSize * 688799447] - 1;
            int first = ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447];
            int second = ScriptStack.intStack[2 + StackPointer.intStackSize * 688799447];
            if(slot >= 0) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               if(slot <= 9) {
                  Clock.setIntPair(entry, slot, first, second, (short) 9736);
                  return 1;
               }

               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }
            }

            throw new RuntimeException();
         } else if(opcode == 1353) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            // Java evaluates arguments left to right, so the first int popped becomes the first
            // value passed and the next pop the second.
            Clock.setIntPair(entry, 10, ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (short) 30618);
            return 1;
         } else if(1354 == opcode) {
            if(guard != -1711907147) {
               throw new IllegalStateException();
            }

            StackPointer.intStackSize -= -1315466009;
            // 1354 checks the same 0-to-9 slot range as 1352 and throws a RuntimeException outside
            // it.
            int slot = ScriptStack.intStack[StackPointer.intStackSize * 688799447] - 1;
            if(slot >= 0) {
               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }

               if(slot <= 9) {
                  MinimapMarkers.markUnreachable(entry, slot, -1626286422);
                  return 1;
               }

               if(guard != -1711907147) {
                  throw new IllegalStateException();
               }
            }

            throw new RuntimeException();
         } else if(opcode == 1355) {
            // Uses fixed slot 10 and reads no operands.
            MinimapMarkers.markUnreachable(entry, 10, -1626286422);
            return 1;
         } else {
            // 1 means the opcode was handled here; 2 means it is not one of these opcodes.
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ky.at(" + ')');
      }
   }
}
