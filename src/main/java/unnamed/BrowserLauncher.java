/*
 * Opens a URL in a browser, runs one block of script opcodes against the shared int and string
 * stacks, and turns a base-37 long back into a string. openUrl tries java.awt.Desktop first. It
 * falls back to ShellBrowser or SelectionView depending on its two flags and on
 * AppletBrowser.osName. runScriptOp reads operands from ScriptStack.intStack and
 * ScriptStack.stringStack and writes results back to them. StackPointer.intStackSize and
 * OperandStack.stringStackSize are the shared positions its branches move. Every method here
 * rethrows a RuntimeException wrapped by ErrorWrapper with its own tag.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserLauncher {

   int firstColumn;
   int rowCount;
   /**
    * Set once by the constructor; the four int fields keep Java's default of 0 until other code
    * assigns them.
    */
   final TileGrid tileGrid;
   int firstRow;
   int columnCount;


   BrowserLauncher(TileGrid tileGrid) {
      try {
         this.tileGrid = tileGrid;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.<init>(" + ')');
      }
   }

   /**
    * Picks a launcher in a fixed order: Desktop.browse when allowed, then ShellBrowser mode 0 on
    * Windows, then SelectionView when osName starts with "mac", otherwise ShellBrowser mode 2.
    * With allowDesktop false it goes straight to ShellBrowser mode 3.
    */
   public static void openUrl(String url, boolean allowDesktop, boolean avoidDesktop, int guard) {
      try {
         if(allowDesktop) {
            // avoidDesktop skips the Desktop attempt and also the Windows launch below, so on
            // Windows with avoidDesktop set the call ends in ShellBrowser mode 2.
            if(!avoidDesktop && Desktop.isDesktopSupported()) {
               // Every guard test in this method throws IllegalStateException unless guard is exactly
               // -1654093091. Paths that never reach a guard test do not test it.
               if(guard != -1654093091) {
                  throw new IllegalStateException();
               }

               if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                  if(guard != -1654093091) {
                     throw new IllegalStateException();
                  }

                  try {
                     // new URI throws URISyntaxException on a malformed string, and browse throws
                     // IOException when it cannot launch. Both are caught, so the OS-specific
                     // launchers below still get a try.
                     Desktop.getDesktop().browse(new URI(url));
                     return;
                  } catch (Exception e) {
                     ;
                  }
               }
            }

            // The prefix tests are case-sensitive, so they match only when osName holds a
            // lower-case name.
            if(AppletBrowser.osName.startsWith("win")) {
               if(guard != -1654093091) {
                  throw new IllegalStateException();
               }

               if(!avoidDesktop) {
                  if(guard != -1654093091) {
                     throw new IllegalStateException();
                  }

                  ShellBrowser.launch(url, 0, 1669839859);
                  return;
               }
            }

            if(AppletBrowser.osName.startsWith("mac")) {
               if(guard != -1654093091) {
                  throw new IllegalStateException();
               }

               // Reached only when osName does not start with "win", or when it does and
               // avoidDesktop skipped the Windows launch.
               SelectionView.openUrl(url, 1, "openjs", -71588071);
            } else {
               ShellBrowser.launch(url, 2, 1669839859);
            }
         } else {
            // With allowDesktop false, neither Desktop nor osName is consulted.
            ShellBrowser.launch(url, 3, 1669839859);
         }

      } catch (RuntimeException e) {
         // Only RuntimeExceptions are wrapped; the checked exceptions from the Desktop attempt are
         // already handled by the inner catch.
         throw ErrorWrapper.wrap(e, "la.ah(" + ')');
      }
   }

   // Runs script opcodes 6500-6527; returns 2 when the opcode is not handled here.
   static int runScriptOp(int opcode, ScriptContext script, boolean secondary, int guard) {
      // Handled opcodes return 1. Unlisted values, such as 6503-6505, 6508-6510 and 6517, return 2
      // without touching either stack. Most branches throw IllegalStateException unless guard is
      // above 1868696169. 6512, 6519 and 6522 never test it, and 6511 tests it only on a valid
      // index.
      try {
         // Scratch locals shared across branches: arg holds the first operand or a computed slot
         // index, secondArg holds a second operand or the loop counter, and flag holds a decoded
         // boolean.
         boolean flag;
         int arg;
         int secondArg;
         // 6500 writes 1 once TerrainLoader.loadLocationDefinitions reports the world list loaded,
         // otherwise 0.
         if(6500 == opcode) {
            if(guard <= 1868696169) {
               throw new IllegalStateException();
            } else {
               // The slot index is computed and kept in arg before loadLocationDefinitions runs,
               // and is filled with 1 or 0 only after that call returns.
               int[] stack = ScriptStack.intStack;
               arg = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
               int result;
               if(TerrainLoader.loadLocationDefinitions(841240678)) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               stack[arg] = result;
               return 1;
            }
         } else if(6501 == opcode) {
            if(guard <= 1868696169) {
               throw new IllegalStateException();
            } else {
               // newContext may return null. The else branch then writes -1, 0, "", 0, 0, "" to
               // the same six slots, so the script receives four ints and two strings either way.
               Vector2 entry = ActiveSong.newContext((byte)-86);
               if(null != entry) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  }

                  // Values are written in the order priority, flags, name, level, rank,
                  // description, alternating between the int and string stacks, and each field is
                  // read through its own multiplier. 6502, 6506 and 6511 use the same order.
                  ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = entry.priority * -32054383;
                  ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 950082965 * entry.flags;
                  ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = entry.name;
                  ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = -419021337 * entry.level;
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.rank * -785393975;
                  ScriptStack.stringStack[(-899894429 * (OperandStack.stringStackSize -= 594909621) - 1)] = entry.description;
               } else {
                  // -1 goes where the priority would be; the other slots get zeros and empty
                  // strings.
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                  ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 0;
                  ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                  ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";
               }

               return 1;
            }
         } else {
            Vector2 entry;
            if(opcode == 6502) {
               if(guard <= 1868696169) {
                  throw new IllegalStateException();
               } else {
                  // Writes the same six-value result as 6501, but takes the entry from
                  // TimeSync.popStackEntry.
                  entry = TimeSync.popStackEntry(461656985);
                  if(entry != null) {
                     if(guard <= 1868696169) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = entry.priority * -32054383;
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 950082965 * entry.flags;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = entry.name;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -419021337 * entry.level;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -785393975 * entry.rank;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = entry.description;
                  } else {
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = -1;
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 0;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 0;
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 0;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";
                  }

                  return 1;
               }
            } else if(opcode == 6506) {
               if(guard <= 1868696169) {
                  throw new IllegalStateException();
               } else {
                  // Reads one int: the priority to look for. The search is linear over the first
                  // entryCount entries and stops at the first match, so when priorities are
                  // duplicated the lowest index wins.
                  arg = ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= -1315466009)];
                  entry = null;

                  for(secondArg = 0; secondArg < -661025249 * Vector2.entryCount; ++secondArg) {
                     if(arg == Vector2.entries[secondArg].priority * -32054383) {
                        if(guard <= 1868696169) {
                           throw new IllegalStateException();
                        }

                        entry = Vector2.entries[secondArg];
                        break;
                     }
                  }

                  // When no entry matches, entry stays null and the fallback record from 6501 is
                  // written instead.
                  if(entry != null) {
                     if(guard <= 1868696169) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = entry.priority * -32054383;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 950082965 * entry.flags;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = entry.name;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -419021337 * entry.level;
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = entry.rank * -785393975;
                     ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = entry.description;
                  } else {
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                     ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
                  }

                  return 1;
               }
            } else if(6507 == opcode) {
               if(guard <= 1868696169) {
                  throw new IllegalStateException();
               } else {
                  // Moves the int stack position once for all four operands, which are then read
                  // at offsets 0 to 3 from the new position.
                  StackPointer.intStackSize -= -966896740;
                  arg = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                  // Only a value of exactly 1 counts as true; 0, 2 or -1 all give false. The
                  // fourth operand follows the same rule.
                  if(ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1] == 1) {
                     if(guard <= 1868696169) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  int thirdArg = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 2];
                  boolean fourthFlag = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 3] == 1;
                  // The four operands go to VectorMath.sortEntries in stack order; nothing is
                  // written back.
                  VectorMath.sortEntries(arg, flag, thirdArg, fourthFlag, -400726809);
                  return 1;
               }
            } else {
               Definition model;
               if(opcode == 6511) {
                  // The operand is used as an index into Vector2.entries. A negative value, or one
                  // at or past entryCount, writes the fallback record instead of indexing. For
                  // example, with 5 entries, index 5 does not throw.
                  arg = ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= -1315466009)];
                  if(arg >= 0 && arg < Vector2.entryCount * -661025249) {
                     if(guard <= 1868696169) {
                        throw new IllegalStateException();
                     }

                     Vector2 entryAtIndex = Vector2.entries[arg];
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -32054383 * entryAtIndex.priority;
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 950082965 * entryAtIndex.flags;
                     ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = entryAtIndex.name;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -419021337 * entryAtIndex.level;
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -785393975 * entryAtIndex.rank;
                     ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = entryAtIndex.description;
                  } else {
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = -1;
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 0;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                     ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 0;
                     ScriptStack.stringStack[-899894429 * (OperandStack.stringStackSize -= 594909621) - 1] = "";
                  }

                  return 1;
               } else if(opcode == 6512) {
                  // Only 1 turns client.statusBoxEnabled on; any other value, 2 included, turns it
                  // off.
                  client.statusBoxEnabled = ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= -1315466009)] == 1;
                  return 1;
               } else if(6513 == opcode) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     // Two operands. arg selects the definition from FadeOutTask.loadObjectDef,
                     // and secondArg is the param id whose Definition from Priority.loadModel
                     // decides the result type.
                     StackPointer.intStackSize -= 1664035278;
                     arg = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                     secondArg = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                     model = Priority.loadModel(secondArg, 801639333);
                     // When isSolidChecked is true, the param is read as a string (passing
                     // model.name) and goes to the string stack. Otherwise it is read as an int
                     // (passing model.level) and goes to the int stack. Each call therefore writes
                     // exactly one value to one of the two stacks.
                     if(model.isSolidChecked(-218803820)) {
                        if(guard <= 1868696169) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = FadeOutTask.loadObjectDef(arg, (byte)-113).getStringParam(secondArg, model.name, 2072668217);
                     } else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = FadeOutTask.loadObjectDef(arg, (byte)-124).getIntParam(secondArg, model.level * -1211806913, -2059003076);
                     }

                     return 1;
                  }
               } else if(6514 == opcode) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     // Same pattern as 6513, but the definition comes from
                     // ClientUtil.loadDefinition.
                     StackPointer.intStackSize -= 1664035278;
                     arg = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                     secondArg = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1];
                     model = Priority.loadModel(secondArg, 801639333);
                     if(model.isSolidChecked(-976665168)) {
                        if(guard <= 1868696169) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = ClientUtil.loadDefinition(arg, 767039996).getParamStringOr(secondArg, model.name, -1407726908);
                     } else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ClientUtil.loadDefinition(arg, 918337099).getParamInt(secondArg, model.level * -1211806913, 724984041);
                     }

                     return 1;
                  }
               } else if(opcode == 6515) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     // Same pattern as 6513, but the definition comes from ObjectLoader.loadActor.
                     StackPointer.intStackSize -= 1664035278;
                     arg = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                     secondArg = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1];
                     model = Priority.loadModel(secondArg, 801639333);
                     if(model.isSolidChecked(205466154)) {
                        if(guard <= 1868696169) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = ObjectLoader.loadActor(arg, (short) -31546).getStringParam(secondArg, model.name, 181061069);
                     } else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ObjectLoader.loadActor(arg, (short) -15148).getIntParam(secondArg, model.level * -1211806913, -1636243841);
                     }

                     return 1;
                  }
               } else if(6516 == opcode) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     // Same pattern as 6513, but it uses StringDefinition.loadInstance with
                     // getText for strings and getValue for ints.
                     StackPointer.intStackSize -= 1664035278;
                     arg = ScriptStack.intStack[StackPointer.intStackSize * 688799447];
                     secondArg = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1];
                     model = Priority.loadModel(secondArg, 801639333);
                     if(model.isSolidChecked(-238585682)) {
                        if(guard <= 1868696169) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = StringDefinition.loadInstance(arg).getText(secondArg, model.name, -634217919);
                     } else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = StringDefinition.loadInstance(arg).getValue(secondArg, model.level * -1211806913, (byte)7);
                     }

                     return 1;
                  }
               } else if(opcode == 6518) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     // Writes 1 or 0 from client.optionEnabled, using the same slot handling as
                     // 6500.
                     int[] stack = ScriptStack.intStack;
                     arg = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                     int result;
                     if(client.optionEnabled) {
                        if(guard <= 1868696169) {
                           throw new IllegalStateException();
                        }

                        result = 1;
                     } else {
                        result = 0;
                     }

                     stack[arg] = result;
                     return 1;
                  }
               } else if(6519 == opcode) {
                  // Writes client.optionValue, read through its multiplier, as one int and reads
                  // nothing.
                  ScriptStack.intStack[688799447 * (StackPointer.intStackSize -= 1315466009) - 1] = 204884787 * client.optionValue;
                  return 1;
               } else if(opcode == 6520) {
                  // Consumes and produces nothing. Only the guard test runs.
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     return 1;
                  }
               } else if(opcode == 6521) {
                  // Like 6520, it neither reads nor writes a stack.
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     return 1;
                  }
               } else if(opcode == 6522) {
                  // Moves the int position the same way as the one-int reads in 6506 and 6511, and
                  // moves the string position too, without reading either value. 6523 does the
                  // same after its guard test.
                  OperandStack.stringStackSize -= -594909621;
                  StackPointer.intStackSize -= -1315466009;
                  return 1;
               } else if(6523 == opcode) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     OperandStack.stringStackSize -= -594909621;
                     StackPointer.intStackSize -= -1315466009;
                     return 1;
                  }
               } else if(opcode == 6524) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     // Fixed results with no operands: 6524 writes -1, while 6525 and 6526 each
                     // write 1.
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                     return 1;
                  }
               } else if(opcode == 6525) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
                     return 1;
                  }
               } else if(opcode == 6526) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
                     return 1;
                  }
               } else if(6527 == opcode) {
                  if(guard <= 1868696169) {
                     throw new IllegalStateException();
                  } else {
                     // Writes client.settingValue, read through its multiplier.
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -65984007 * client.settingValue;
                     return 1;
                  }
               } else {
                  return 2;
               }
            }
         }
      } catch (RuntimeException e) {
         // Failures during lookups, such as an index past the end of either stack array, surface
         // here and are wrapped with this method's tag.
         throw ErrorWrapper.wrap(e, "la.ba(" + ')');
      }
   }

   // Decodes a base-37 packed name; '_' capitalises the previous character and becomes a non-breaking space.
   public static String decodeBase37(long encoded) {
      try {
         // Zero, negative values and values at or above the upper bound return null before any
         // digit is read.
         if(encoded > 0L && encoded < 6582952005840035281L) {
            // A zero lowest digit would make index 0 of validChars the last character of the
            // result, so such values are rejected.
            if(encoded % 37L == 0L) {
               return null;
            } else {
               int length = 0;

               // Counts base-37 digits only to size the StringBuilder. For example, 38 gives two
               // digits (38, then 1, then 0).
               for(long remaining = encoded; 0L != remaining; remaining /= 37L) {
                  ++length;
               }

               StringBuilder builder = new StringBuilder(length);

               while(encoded != 0L) {
                  long previous = encoded;
                  encoded /= 37L;
                  // previous - encoded * 37 equals previous % 37 without a second division, and
                  // digits come out least significant first. With 38, the first index is 1 and
                  // encoded becomes 1; then index 1 is taken again and encoded becomes 0.
                  char c = StringUtils.validChars[(int)(previous - encoded * 37L)];
                  // 95 is '_'. The character it uppercases was appended just before, so once the
                  // builder is reversed it is the character that follows the space.
                  if(c == 95) {
                     int last = builder.length() - 1;
                     builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                     c = 160;
                  }

                  builder.append(c);
               }

               // Reversing restores most-significant-first order. The leading character is then
               // uppercased whenever it has an upper-case form.
               builder.reverse();
               builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
               return builder.toString();
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "la.az(" + ')');
      }
   }
}
