/*
 * Rebuilds a byte stream of framed, status-prefixed events from an input that stores each field of
 * the events in its own column. The input has opcode bytes, then variable-length deltas, then
 * controller numbers, then per-kind value streams, and a three-byte trailer. The constructor makes
 * two passes. The first pass counts each event kind so it can compute the exact output size and
 * the start offset of every value stream. The second pass walks all the streams in step and writes
 * the output into data. While it decodes, it also records in cache which note values were sounded
 * under each program key.
 */
package unnamed;

public class Layout
   extends BaseRegion {

	/**
	 * fetch, read and load have identical bodies: each returns null when the archive has no bytes
	 * for the pair, and otherwise decodes the bytes into a new Layout.
	 */
	public static Layout fetch(Archive arc, int name, int grid) {
		byte[] body = arc.readFile(name, grid, (byte) 0);
		return body == null ? null : new Layout(new ByteStream(body));
	}

	public static Layout read(Archive arc, int name, int grid) {
		byte[] body = arc.readFile(name, grid, (byte) 0);
		return body == null ? null : new Layout(new ByteStream(body));
	}

	public static Layout load(Archive arc, int slot, int file) {
		byte[] body = arc.readFile(slot, file, (byte) 0);
		return body == null ? null : new Layout(new ByteStream(body));
	}

   /**
    * Output buffer, allocated at exactly the size the first pass computes, so every write in the
    * second pass must be counted there first.
    */
   byte[] data;
   /**
    * Maps a program key (programs[layer] at the time of the event) to a BitBuffer whose bits mark
    * each op0 x value written with a nonzero y.
    */
   NodeHashTable cache = new NodeHashTable(16);

   Layout(ByteStream reader) {
      // Sets the position to (length - 3) times the same multiplier used for every position write
      // here, so the next two reads take the last three bytes: one frame count byte and one
      // unsigned short that is copied into the header.
      reader.position = reader.data.length * -1555664169 - 3 * -1555664169;
      int frameCount = reader.readUByte((byte) -28);
      int headerInt = reader.readUShort((byte) 98);
      // Starts the size estimate at 14 header bytes plus 10 per frame: 8 bytes of frame header and
      // the two trailing bytes 47 and 0 written at each frame end.
      int totalBytesRough = 14 + frameCount * 10;
      reader.position = 0;
      int escapeCount = 0;
      int op2Count = 0;
      int op0Count = 0;
      int op1Count = 0;
      int op3Count = 0;
      int op4Count = 0;
      int op5Count = 0;
      int op6Count = 0;

      // First pass: count the events of each kind
      for(int frame = 0; frame < frameCount; ++frame) {
         int prevOp = -1;

         while(true) {
            int rawOp = reader.readUByte((byte) 13);
            int operand = rawOp & 15;
            // A status byte is written only when the opcode differs from the previous one, so one
            // byte is counted here per change. For example, two op0 events in a row add only one
            // byte between them.
            if(rawOp != prevOp) {
               ++totalBytesRough;
            }

            prevOp = operand;
            // Opcode 7 ends the current frame. It is checked before the kind tests, so it is never
            // counted as an event.
            if(rawOp == 7) {
               break;
            }

            // Opcode 23 is an escape event whose three value bytes come from a separate stream.
            // Any other opcode whose low nibble is above 6 makes the input invalid and throws.
            if(rawOp == 23) {
               ++escapeCount;
            } else if(operand == 0) {
               ++op0Count;
            } else if(operand == 1) {
               ++op1Count;
            } else if(operand == 2) {
               ++op2Count;
            } else if(operand == 3) {
               ++op3Count;
            } else if(operand == 4) {
               ++op4Count;
            } else if(operand == 5) {
               ++op5Count;
            } else {
               if(operand != 6) {
                  throw new RuntimeException();
               }

               ++op6Count;
            }
         }
      }

      // Adds the data bytes per kind: 5 per escape (81, 3 and three values), 1 each for op4 and
      // op6, and 2 for the others. Example: one frame holding a single op0 event gives 24 + 2
      // status bytes + 2 = 28, before the delta bytes are added.
      int totalBytesBytes = totalBytesRough + escapeCount * 5 + (op4Count + op6Count) + (op1Count + op0Count + op5Count + op2Count + op3Count) * 2;
      // Deltas follow the opcode bytes directly. Their start is kept so the second pass can rewind
      // to it.
      int startOfVariants = reader.position * -1399283481;
      int deltaCount = frameCount + escapeCount + op2Count + op0Count + op1Count + op3Count + op4Count + op5Count + op6Count;

      // The deltas are read only to find how many bytes they span. That span is added to the
      // output size because each delta is written back as a variable-length integer.
      for(int n = 0; n < deltaCount; ++n) {
         reader.readVarIntReverse((byte) -49);
      }

      int outputSize = totalBytesBytes + (reader.position * -1399283481 - startOfVariants);
      // Despite its name, this holds the offset of the controller-number stream, which begins
      // right after the deltas. The second pass uses it as a read pointer.
      int _2Count = reader.position * -1399283481;
      int _1Count = 0;
      int _33Count = 0;
      int _7Count = 0;
      int _39Count = 0;
      int _10Count = 0;
      int _42Count = 0;
      int _99Count = 0;
      int _98Count = 0;
      int _101Count = 0;
      int _100Count = 0;
      int varGroupACount = 0;
      int varOtherCount = 0;
      int val = 0;

      for(int i = 0; i < op2Count; ++i) {
         // Controller numbers are stored as deltas from the previous one and kept to 7 bits. For
         // example, stored bytes 7 then 3 give numbers 7 and 10.
         val = val + reader.readUByte((byte) -2) & 127;
         if(val != 0 && val != 32) {
            if(val == 1) {
               ++_1Count;
            } else if(val == 33) {
               ++_33Count;
            } else if(val == 7) {
               ++_7Count;
            } else if(val == 39) {
               ++_39Count;
            } else if(val == 10) {
               ++_10Count;
            } else if(val == 42) {
               ++_42Count;
            } else if(val == 99) {
               ++_99Count;
            } else if(val == 98) {
               ++_98Count;
            } else if(val == 101) {
               ++_101Count;
            } else if(val == 100) {
               ++_100Count;
            } else if(val == 64 || val == 65 || val == 120 || val == 121 || val == 123) {
               ++varGroupACount;
            } else {
               ++varOtherCount;
            }
         } else {
            // Controllers 0 and 32 take their values from the op6 stream, so their count is added
            // to op6Count. That makes the op6 stream large enough for both uses.
            ++op6Count;
         }
      }

      // Start offsets of the separate value streams that follow
      int ptrOpcode = 0;
      // The value streams are laid out in exactly this order. Each pointer is the current
      // position, and the position then skips that stream's byte count. Reordering these steps
      // would shift every later stream.
      int ptrGroupA = reader.position * -1399283481;
      reader.position += varGroupACount * -1555664169;
      int ptrOp5 = reader.position * -1399283481;
      reader.position += op5Count * -1555664169;
      int ptrOp4 = reader.position * -1399283481;
      reader.position += op4Count * -1555664169;
      int ptrOp3Hi = reader.position * -1399283481;
      reader.position += op3Count * -1555664169;
      int ptrOne = reader.position * -1399283481;
      reader.position += _1Count * -1555664169;
      int ptrSeven = reader.position * -1399283481;
      reader.position += _7Count * -1555664169;
      int ptrTen = reader.position * -1399283481;
      reader.position += _10Count * -1555664169;
      int ptrOp0Op1Op5 = reader.position * -1399283481;
      reader.position += (op0Count + op1Count + op5Count) * -1555664169;
      int ptrOp0 = reader.position * -1399283481;
      reader.position += op0Count * -1555664169;
      int ptrOther = reader.position * -1399283481;
      reader.position += varOtherCount * -1555664169;
      int ptrOp1 = reader.position * -1399283481;
      reader.position += op1Count * -1555664169;
      int ptrThirtyThree = reader.position * -1399283481;
      reader.position += _33Count * -1555664169;
      int ptrThirtyNine = reader.position * -1399283481;
      reader.position += _39Count * -1555664169;
      int ptrFortyTwo = reader.position * -1399283481;
      reader.position += _42Count * -1555664169;
      int ptrOp6 = reader.position * -1399283481;
      reader.position += op6Count * -1555664169;
      int ptrOp3Lo = reader.position * -1399283481;
      reader.position += op3Count * -1555664169;
      int ptrNinetyNine = reader.position * -1399283481;
      reader.position += _99Count * -1555664169;
      int ptrNinetyEight = reader.position * -1399283481;
      reader.position += _98Count * -1555664169;
      int ptrOneOhOne = reader.position * -1399283481;
      reader.position += _101Count * -1555664169;
      int ptrHundred = reader.position * -1399283481;
      reader.position += _100Count * -1555664169;
      int ptrEscape = reader.position * -1399283481;
      // The escape stream comes last and holds three bytes per escape event.
      reader.position += escapeCount * -372025211;
      this.data = new byte[outputSize];
      ByteStream writer = new ByteStream(this.data);
      // Writes the 14-byte header: a fixed int, the value 6, a flag that is 1 only when there is
      // more than one frame, the frame count, and the value taken from the trailer.
      writer.writeInt(1297377380, -482780216);
      writer.writeInt(6, -1026354228);
      writer.writeShort(frameCount > 1?1:0, 1680087208);
      writer.writeShort(frameCount, 1680087208);
      writer.writeShort(headerInt, 1680087208);
      // Rewinds to the deltas. The opcode bytes are read through ptrOpcode instead, which starts
      // at 0 because the opcode stream opens the input.
      reader.position = startOfVariants * -1555664169;
      int layer = 0;
      int x = 0;
      int y = 0;
      int z = 0;
      int w = 0;
      int u = 0;
      int v = 0;
      // Last value of each controller number. Stored controller values are deltas from this value,
      // kept in full before being masked to 7 bits on output.
      int[] controllerValues = new int[128];
      val = 0;
      int[] bankBase = new int[16];
      int[] programs = new int[16];
      // Layer 9 starts at program and bank base 128. Every other layer starts at 0.
      programs[9] = 128;
      bankBase[9] = 128;

      // Second pass: rebuild the output from the value streams
      for(int frame = 0; frame < frameCount; ++frame) {
         writer.writeInt(1297379947, -454683359);
         writer.position -= 1927689380;
         // Marks where this frame's body begins. patchIntLength is later given the number of bytes
         // written after this point.
         int lastLen = writer.position * -1399283481;
         int opcode = lastLen;
         int prevOp = -1;

         while(true) {
            // Copies each delta straight through. opcode holds the running sum of the deltas read
            // so far in this frame and becomes the value given to a new BitBuffer.
            int operand = reader.readVarIntReverse((byte) 4);
            writer.writeVarIntChecked(operand, 1327362968);
            opcode += operand;
            operand = reader.data[ptrOpcode++] & 255;
            // Compares the raw byte with the previous low nibble. When they differ, a fresh status
            // byte (or 255 for 7 and 23) is emitted. When they match, no status byte is written
            // and the previous one stays in effect.
            boolean changed = operand != prevOp;
            prevOp = operand & 15;
            if(operand == 7) {
               if(changed) {
                  writer.writeByte(255, (short) -5770);
               }

               writer.writeByte(47, (short) -26429);
               writer.writeByte(0, (short) -29647);
               // The frame ends with 47, 0, and then its body length is patched in. This must
               // happen before the next frame starts writing.
               writer.patchIntLength(writer.position * -1399283481 - lastLen, (byte) -46);
               break;
            }

            // Escape events are written as 81, 3 and three bytes taken in order from the escape
            // stream.
            if(operand == 23) {
               if(changed) {
                  writer.writeByte(255, (short) -8524);
               }

               writer.writeByte(81, (short) -13989);
               writer.writeByte(3, (short) -1440);
               writer.writeByte(reader.data[ptrEscape++], (short) -2654);
               writer.writeByte(reader.data[ptrEscape++], (short) -21586);
               writer.writeByte(reader.data[ptrEscape++], (short) -422);
            } else {
               // The high nibble of the opcode toggles bits of the current layer. For example,
               // 0x30 while layer is 1 gives layer 2. Layer persists across events and frames.
               layer ^= operand >> 4;
               byte value;
               if(prevOp == 0) {
                  if(changed) {
                     writer.writeByte(144 + layer, (short) -18389);
                  }

                  x += reader.data[ptrOp0Op1Op5++];
                  y += reader.data[ptrOp0++];
                  operand = x & 127;
                  int yValue = y & 127;
                  writer.writeByte(operand, (short) -19025);
                  writer.writeByte(yValue, (short) -13327);
                  // Only op0 events with a nonzero second byte are recorded, under the layer's
                  // current program key.
                  if(yValue > 0) {
                     int key = programs[layer];
                     BitBuffer node = (BitBuffer)this.cache.findNode(key);
                     if(node == null) {
                        // The first event seen for a key creates its node, seeded with the running
                        // delta sum at that point.
                        node = new BitBuffer(opcode);
                        this.cache.addNode(node, key);
                     }

                     node.bits.set(operand);
                  }
               } else if(prevOp == 1) {
                  if(changed) {
                     writer.writeByte(128 + layer, (short) -2653);
                  }

                  x += reader.data[ptrOp0Op1Op5++];
                  z += reader.data[ptrOp1++];
                  writer.writeByte(x & 127, (short) -8889);
                  writer.writeByte(z & 127, (short) -5034);
               } else if(prevOp == 2) {
                  if(changed) {
                     writer.writeByte(176 + layer, (short) -17849);
                  }

                  val = val + reader.data[_2Count++] & 127;
                  writer.writeByte(val, (short) -19539);
                  // Picks the value stream by controller number. These branches must match the
                  // counting in the first pass exactly, or a pointer will run into a neighbouring
                  // stream.
                  if(val != 0 && val != 32) {
                     if(val == 1) {
                        value = reader.data[ptrOne++];
                     } else if(val == 33) {
                        value = reader.data[ptrThirtyThree++];
                     } else if(val == 7) {
                        value = reader.data[ptrSeven++];
                     } else if(val == 39) {
                        value = reader.data[ptrThirtyNine++];
                     } else if(val == 10) {
                        value = reader.data[ptrTen++];
                     } else if(val == 42) {
                        value = reader.data[ptrFortyTwo++];
                     } else if(val == 99) {
                        value = reader.data[ptrNinetyNine++];
                     } else if(val == 98) {
                        value = reader.data[ptrNinetyEight++];
                     } else if(val == 101) {
                        value = reader.data[ptrOneOhOne++];
                     } else if(val == 100) {
                        value = reader.data[ptrHundred++];
                     } else if(val == 64 || val == 65 || val == 120 || val == 121 || val == 123) {
                        value = reader.data[ptrGroupA++];
                     } else {
                        value = reader.data[ptrOther++];
                     }
                  } else {
                     value = reader.data[ptrOp6++];
                  }

                  // The stored byte is signed, so a delta can lower the controller value as well
                  // as raise it.
                  operand = value + controllerValues[val];
                  controllerValues[val] = operand;
                  operand &= 127;
                  writer.writeByte(operand, (short) -20272);
                  // Controller 0 sets bits 14 to 20 of the layer's bank base, and controller 32
                  // sets bits 7 to 13. Example: controller 0 with value 1 makes the base 16384,
                  // and a later op6 value 5 gives program 16389.
                  if(val == 0) {
                     bankBase[layer] = (bankBase[layer] & ~0x1fc000) + (operand << 14);
                  }

                  if(val == 32) {
                     bankBase[layer] = (bankBase[layer] & ~0x3f80) + (operand << 7);
                  }
               } else if(prevOp == 3) {
                  if(changed) {
                     writer.writeByte(224 + layer, (short) -10753);
                  }

                  // Builds a 14-bit running value from a low stream and a high stream shifted by
                  // 7, then writes it as two 7-bit bytes, low byte first.
                  w = w + reader.data[ptrOp3Lo++] + (reader.data[ptrOp3Hi++] << 7);
                  writer.writeByte(w & 127, (short) -4973);
                  writer.writeByte(w >> 7 & 127, (short) -21250);
               } else if(prevOp == 4) {
                  if(changed) {
                     writer.writeByte(208 + layer, (short) -29080);
                  }

                  u += reader.data[ptrOp4++];
                  writer.writeByte(u & 127, (short) -1026);
               } else if(prevOp == 5) {
                  if(changed) {
                     writer.writeByte(160 + layer, (short) -16579);
                  }

                  x += reader.data[ptrOp0Op1Op5++];
                  v += reader.data[ptrOp5++];
                  writer.writeByte(x & 127, (short) -11436);
                  writer.writeByte(v & 127, (short) -17223);
               } else {
                  if(prevOp != 6) {
                     throw new RuntimeException();
                  }

                  if(changed) {
                     writer.writeByte(192 + layer, (short) -7890);
                  }

                  value = reader.data[ptrOp6++];
                  // Sets the layer's program key that later op0 events use to look up cache nodes.
                  programs[layer] = bankBase[layer] + value;
                  writer.writeByte(value, (short) -395);
               }
            }
         }
      }

   }
}
