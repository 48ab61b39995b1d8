/*
 * Extends ByteStream with keyed byte reads and writes, plus bit-level reads over the same data
 * buffer. Each keyed read subtracts the next key from keyStream from a stored byte, and each keyed
 * write adds it, so the keys drawn must match the ones the bytes were produced with. keyStream
 * starts unset and must be set through setKeys or one of its siblings before any keyed call.
 * readBits works from bitOffset and reads data with no keys; beginBitAccess derives bitOffset from
 * position, and alignBits sets position back from it. The static applyClientLayout sends the
 * display layout through the writer held by client.
 */
package unnamed;

public class PacketWriter extends ByteStream {
   /**
    * Bit cursor used by readBits; the methods here use its product with -458675841 as the bit
    * index.
    */
   int bitOffset;
   /**
    * Supplies the key that is added on each keyed write and subtracted on each keyed read.
    */
   InputBuffer2 keyStream;
   /**
    * BIT_MASKS[n] has the low n bits set, from 0 for n = 0 up to -1 (all 32 bits) for n = 32, so
    * readBits can mask any width from 0 to 32.
    */
   static final int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};

   /**
    * Reads a one- or two-byte value. A first byte below 128 is returned as is; otherwise its low 7
    * bits become the high byte of a 15-bit value, so bytes that read 0x81 and 0x05 after key
    * subtraction give (1 << 8) + 5 = 261. Each byte read takes its own key. readBigSmart and
    * readSmartSigned work the same way.
    */
   public int readSmart() {
      int firstByte = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(838515187) & 255;
      return firstByte < 128?firstByte:(firstByte - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(838685302) & 255);
   }

   /**
    * Bits left before byte byteIndex, given the current bit offset. For example, byteIndex = 10 with 37 bits
    * consumed gives 80 - 37 = 43.
    */
   public int bitsRemaining(int byteIndex) {
      return byteIndex * 8 - this.bitOffset * -458675841;
   }

   public PacketWriter(int initialCapacity) {
      super(initialCapacity);
   }

   /**
    * Adds the next key to value; only the low 8 bits are stored. guard is not used.
    */
   public void writeByte(int value, int guard) {
      try {
         this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(value + this.keyStream.nextKey(-2058853670));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.az(" + ')');
      }
   }

   /**
    * Subtracts the next key from the stored byte and masks with 255, giving 0 to 255 whatever the
    * byte's sign; readUnsignedByteAlt, readUnsignedByteB and readUnsignedByteC do the same.
    */
   public int readUnsignedByte(byte guard) {
      try {
         return this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-502833803) & 255;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ao(" + ')');
      }
   }

   /**
    * Replaces keyStream with a new InputBuffer2 built from keys, and later keyed calls draw from
    * it; setKeysFromInts, setKeysAlt and setKeysAlt2 do the same without the guard.
    */
   public void setKeys(int[] keys, int guard) {
      try {
         this.keyStream = new InputBuffer2(keys);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ay(" + ')');
      }
   }

   public boolean checkExtended(int guard) {
      try {
         // Uses peekKey, so neither the position nor the key stream advances. A byte below 128
         // returns false only when guard is 699577370; any other guard throws.
         if((this.data[-1399283481 * this.position] - this.keyStream.peekKey(-1664945185) & 255) < 128) {
            if(guard != 699577370) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ad(" + ')');
      }
   }

   /**
    * Copies length keyed bytes into dest from index offset onward. guard must exceed 343740073 or the
    * first iteration throws. A length of zero checks nothing.
    */
   public void readBytes(byte[] dest, int offset, int length, int guard) {
      try {
         for(int i = 0; i < length; ++i) {
            if(guard <= 343740073) {
               throw new IllegalStateException();
            }

            dest[offset + i] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1996445831));
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ae(" + ')');
      }
   }

   /**
    * Sets bitOffset from the current position so that readBits starts there; beginBitsMark,
    * markBitsBegin and markBitsEnd use the same expression.
    */
   public void beginBitAccess(byte guard) {
      try {
         this.bitOffset = -518429496 * this.position;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ax(" + ')');
      }
   }

   // Reads the given number of bits starting at the current bit offset
   public int readBits(int count, byte guard) {
      try {
         // byteIndex is the byte that holds the next bit, and bitsInByte counts its unread low
         // bits; for example, bit index 13 gives byte 1 with 3 bits left. bitOffset is advanced by
         // count before any byte is read.
         int byteIndex = this.bitOffset * -458675841 >> 3;
         int bitsInByte = 8 - (-458675841 * this.bitOffset & 7);
         int value = 0;
         this.bitOffset += count * 1211930239;

         int bitsLeft;
         // Each pass puts all the remaining bits of the current byte at the high end of value and
         // then moves on to a full byte. Continuing the example with count 5, 3 bits from byte 1
         // are shifted left by 2, leaving bitsLeft at 2. guard must be 7 whenever the loop body
         // runs.
         for(bitsLeft = count; bitsLeft > bitsInByte; bitsInByte = 8) {
            if(guard != 7) {
               throw new IllegalStateException();
            }

            value += (this.data[byteIndex++] & BIT_MASKS[bitsInByte]) << bitsLeft - bitsInByte;
            bitsLeft -= bitsInByte;
         }

         // Uses the remaining bits of the last byte exactly when they are all needed. Otherwise
         // only the top bitsLeft of them are shifted down.
         if(bitsLeft == bitsInByte) {
            if(guard != 7) {
               throw new IllegalStateException();
            }

            value += this.data[byteIndex] & BIT_MASKS[bitsInByte];
         } else {
            // In the example, the top 2 bits of byte 2 are taken by shifting right by 6 and
            // masking with 3, giving a 5-bit result. The mask also clears the sign bits that the
            // shift copies in from a negative byte.
            value += this.data[byteIndex] >> bitsInByte - bitsLeft & BIT_MASKS[bitsLeft];
         }

         return value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.at(" + ')');
      }
   }

   /**
    * Same keyed store of one byte as writeByte; writeShortSmart and writeByteInv are identical.
    */
   public void writeNegByte(int value) {
      this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(value + this.keyStream.nextKey(-1398164645));
   }

   /**
    * Same formula as bitsRemaining, with exception wrapping; bitsLeftA, bitsLeftB and bitsLeftC
    * repeat it without the wrapping.
    */
   public int bitsFor(int byteIndex, byte guard) {
      try {
         return byteIndex * 8 - this.bitOffset * -458675841;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.au(" + ')');
      }
   }

   /**
    * Bytes from the current position up to end.
    */
   public int byteIndex(int end, int guard) {
      try {
         return end - -1399283481 * this.position;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.as(" + ')');
      }
   }

   public void setKeysFromInts(int[] keys) {
      this.keyStream = new InputBuffer2(keys);
   }

   public void setKeysAlt(int[] keys) {
      this.keyStream = new InputBuffer2(keys);
   }

   public void setKeysAlt2(int[] keys) {
      this.keyStream = new InputBuffer2(keys);
   }

   public void setKeyStream(InputBuffer2 stream) {
      this.keyStream = stream;
   }

   public int readBigSmart() {
      int firstByte = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1999486532) & 255;
      return firstByte < 128?firstByte:(firstByte - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(1069445465) & 255);
   }

   public void writeShortSmart(int value) {
      this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(value + this.keyStream.nextKey(-136506738));
   }

   /**
    * Same keyed copy as readBytes without the guard check; readBytesC and readBytesD are
    * identical.
    */
   public void readBytesRaw(byte[] dest, int offset, int length) {
      for(int i = 0; i < length; ++i) {
         dest[offset + i] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-358917026));
      }

   }

   /**
    * Sets position from the bit index rounded up to whole bytes: 13 bits give (13 + 7) / 8 = 2,
    * which skips the rest of a partly read byte. alignBits and alignBytes do the same.
    */
   public void seekByteOffset(int guard) {
      try {
         this.position = -1555664169 * ((7 + -458675841 * this.bitOffset) / 8);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ac(" + ')');
      }
   }

   public int readUnsignedByteAlt() {
      return this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1195763584) & 255;
   }

   public int readUnsignedByteB() {
      return this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-899429119) & 255;
   }

   public void beginBitsMark() {
      this.bitOffset = -518429496 * this.position;
   }

   /**
    * Unguarded form of checkExtended: true when the next byte, less the peeked key, is 128 or
    * more.
    */
   public boolean peekExtended() {
      return (this.data[-1399283481 * this.position] - this.keyStream.peekKey(-2093100172) & 255) >= 128;
   }

   public int readUnsignedByteC() {
      return this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1537250984) & 255;
   }

   public int readSmartSigned() {
      int firstByte = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-2354403) & 255;
      return firstByte < 128?firstByte:(firstByte - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(1005939696) & 255);
   }

   public void readBytesC(byte[] dest, int offset, int length) {
      for(int i = 0; i < length; ++i) {
         dest[offset + i] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(47083804));
      }

   }

   public void markBitsBegin() {
      this.bitOffset = -518429496 * this.position;
   }

   public void readBytesD(byte[] dest, int offset, int length) {
      for(int i = 0; i < length; ++i) {
         dest[offset + i] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1902487931));
      }

   }

   /**
    * Same as setKeyStream. The stream object is stored by reference, so any other holder of it
    * shares the same key sequence.
    */
   public void setBuffer(InputBuffer2 stream, int guard) {
      try {
         this.keyStream = stream;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ah(" + ')');
      }
   }

   public void markBitsEnd() {
      this.bitOffset = -518429496 * this.position;
   }

   public void alignBits() {
      this.position = -1555664169 * ((7 + -458675841 * this.bitOffset) / 8);
   }

   /**
    * Same bit reading as readBits, without the guard checks.
    */
   public int readBitsAlt(int count) {
      int byteIndex = this.bitOffset * -458675841 >> 3;
      int bitsInByte = 8 - (-458675841 * this.bitOffset & 7);
      int value = 0;
      this.bitOffset += count * 1211930239;

      int bitsLeft;
      for(bitsLeft = count; bitsLeft > bitsInByte; bitsInByte = 8) {
         value += (this.data[byteIndex++] & BIT_MASKS[bitsInByte]) << bitsLeft - bitsInByte;
         bitsLeft -= bitsInByte;
      }

      if(bitsLeft == bitsInByte) {
         value += this.data[byteIndex] & BIT_MASKS[bitsInByte];
      } else {
         value += this.data[byteIndex] >> bitsInByte - bitsLeft & BIT_MASKS[bitsLeft];
      }

      return value;
   }

   public void writeByteInv(int value) {
      this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(value + this.keyStream.nextKey(831900885));
   }

   /**
    * Same decoding as readSmart. The one-byte case throws when guard is 9 or below, and the
    * two-byte case never checks guard.
    */
   public int readSmartChecked(byte guard) {
      try {
         int firstByte = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-732968609) & 255;
         if(firstByte < 128) {
            if(guard <= 9) {
               throw new IllegalStateException();
            }

            return firstByte;
         }

         return (firstByte - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(556494011) & 255);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.an(" + ')');
      }
   }

   public int bitsLeftA(int byteIndex) {
      return byteIndex * 8 - this.bitOffset * -458675841;
   }

   /**
    * Resets frameTime and applies the layout for layoutMode. guard must exceed 24: at 24 or below it
    * either returns early or throws.
    */
   static void applyClientLayout(int layoutMode, byte guard) {
      try {
         // frameTime is cleared first, so it is reset even when a low guard ends the call early.
         client.frameTime = 0L;
         // A layoutMode of 2 or more selects the wide layout.
         if(layoutMode >= 2) {
            if(guard <= 24) {
               return;
            }

            client.wideLayout = true;
         } else {
            client.wideLayout = false;
         }

         // Display mode 1 caps the window at 765 by 503; any other mode allows up to 7680 by 2160.
         if(ResourceLoader2.getDisplayMode(-1509989655) == 1) {
            if(guard <= 24) {
               throw new IllegalStateException();
            }

            client.instance.setMaxSize(765, 503, 307314874);
         } else {
            client.instance.setMaxSize(7680, 2160, 540257920);
         }

         // The layout is sent only when gameState reaches this threshold and both packetWriter and
         // its outKeys exist; otherwise the change stays local.
         if(-599201185 * client.gameState >= 25) {
            if(guard <= 24) {
               throw new IllegalStateException();
            }

            if(null != client.packetWriter) {
               if(guard <= 24) {
                  return;
               }

               if(null != client.packetWriter.outKeys) {
                  // The ITEM_50 packet carries the display mode as a byte, then the screen width
                  // and height as shorts, in that order, and enqueueWithFlag queues it on the
                  // client's writer.
                  PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_50, client.packetWriter.outKeys, (byte)18);
                  packet.buffer.writeByte(ResourceLoader2.getDisplayMode(3180483), (short)-14184);
                  packet.buffer.writeShort(139576529 * ScreenSize.screenWidth, 1680087208);
                  packet.buffer.writeShort(-1493208141 * SymbolChecker.screenHeight, 1680087208);
                  client.packetWriter.enqueueWithFlag(packet, 1268821956);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.is(" + ')');
      }
   }

   public int bitsLeftB(int byteIndex) {
      return byteIndex * 8 - this.bitOffset * -458675841;
   }

   public int bitsLeftC(int byteIndex) {
      return byteIndex * 8 - this.bitOffset * -458675841;
   }

   /**
    * Same as byteIndex without the wrapping; bytePosB and bytePosC repeat it.
    */
   public int bytePosA(int end) {
      return end - -1399283481 * this.position;
   }

   public int bytePosB(int end) {
      return end - -1399283481 * this.position;
   }

   public int bytePosC(int end) {
      return end - -1399283481 * this.position;
   }

   public void alignBytes() {
      this.position = -1555664169 * ((7 + -458675841 * this.bitOffset) / 8);
   }
}
