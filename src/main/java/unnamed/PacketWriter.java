package unnamed;

/**
 * Buffer whose byte accesses each consume one key from keyStream: reads subtract the key and keep
 * the low 8 bits, writes add it. Bytes must be read in the same order the peer keyed them, or
 * every later key is out of step. Bit reads use the raw data and the separate bitOffset, with no
 * keys.
 */
public class PacketWriter extends ByteStream {
   int bitOffset;
   InputBuffer2 keyStream;
   /**
    * Entry n has the low n bits set, for n from 0 to 32; entry 32 is -1, all bits.
    */
   static final int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};

   /**
    * Reads a one- or two-byte value in the range 0 to 32767. Each byte consumes one key.
    */
   public int readSmart() {
      int var1 = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(838515187) & 255;
      // A first byte of 128 or more means a second byte follows. For example, 0x81 then 0x05 gives
      // ((129 - 128) << 8) + 5 = 261.
      return var1 < 128?var1:(var1 - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(838685302) & 255);
   }

   /**
    * Bits left before byte var1, given the current bit offset. For example, var1 = 10 with 37 bits
    * consumed gives 80 - 37 = 43.
    */
   public int bitsRemaining(int var1) {
      return var1 * 8 - this.bitOffset * -458675841;
   }

   public PacketWriter(int var1) {
      super(var1);
   }

   /**
    * Adds the next key to var1; only the low 8 bits are stored. var2 is not used.
    */
   public void writeByte(int var1, int var2) {
      try {
         this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(var1 + this.keyStream.nextKey(-2058853670));
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vv.az(" + ')');
      }
   }

   public int readUnsignedByte(byte var1) {
      try {
         return this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-502833803) & 255;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "vv.ao(" + ')');
      }
   }

   /**
    * Replaces the key stream, so keying restarts from the new InputBuffer2.
    */
   public void setKeys(int[] var1, int var2) {
      try {
         this.keyStream = new InputBuffer2(var1);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vv.ay(" + ')');
      }
   }

   public boolean checkExtended(int var1) {
      try {
         // Uses peekKey, so neither the position nor the key stream advances. A byte below 128
         // returns false only when var1 is 699577370; any other var1 throws.
         if((this.data[-1399283481 * this.position] - this.keyStream.peekKey(-1664945185) & 255) < 128) {
            if(var1 != 699577370) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "vv.ad(" + ')');
      }
   }

   /**
    * Copies var3 keyed bytes into var1 from index var2 onward. var4 must exceed 343740073 or the
    * first iteration throws. A var3 of zero checks nothing.
    */
   public void readBytes(byte[] var1, int var2, int var3, int var4) {
      try {
         for(int var5 = 0; var5 < var3; ++var5) {
            if(var4 <= 343740073) {
               throw new IllegalStateException();
            }

            var1[var2 + var5] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1996445831));
         }

      } catch (RuntimeException var7) {
         throw ErrorWrapper.wrap(var7, "vv.ae(" + ')');
      }
   }

   /**
    * Starts bit access at the current byte position. Byte reads do not see bit reads until
    * alignBytes moves the position forward again.
    */
   public void beginBitAccess(byte var1) {
      try {
         this.bitOffset = -518429496 * this.position;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "vv.ax(" + ')');
      }
   }

   // Reads the given number of bits starting at the current bit offset
   public int readBits(int var1, byte var2) {
      try {
         // Index of the byte holding the next unread bit.
         int var3 = this.bitOffset * -458675841 >> 3;
         // Unread bits left in that byte, from 1 to 8. Bits are taken from the most significant
         // end first.
         int var4 = 8 - (-458675841 * this.bitOffset & 7);
         int var5 = 0;
         // The offset advances up front, so the loop below works only on local copies.
         this.bitOffset += var1 * 1211930239;

         int var6;
         // Takes all remaining bits of each byte while more are needed than the byte holds. Every
         // later byte offers a full 8 bits. The second argument must be 7, or this throws.
         for(var6 = var1; var6 > var4; var4 = 8) {
            if(var2 != 7) {
               throw new IllegalStateException();
            }

            // Shifts the taken bits left past the bits still to come.
            var5 += (this.data[var3++] & BIT_MASKS[var4]) << var6 - var4;
            var6 -= var4;
         }

         // Uses the remaining bits of the last byte exactly when they are all needed. Otherwise
         // only the top var6 of them are shifted down.
         if(var6 == var4) {
            if(var2 != 7) {
               throw new IllegalStateException();
            }

            var5 += this.data[var3] & BIT_MASKS[var4];
         } else {
            // For example, at bit 5 a 6-bit read takes the low 3 bits of one byte shifted left by
            // 3, then (next >> 5) & 7.
            var5 += this.data[var3] >> var4 - var6 & BIT_MASKS[var6];
         }

         return var5;
      } catch (RuntimeException var7) {
         throw ErrorWrapper.wrap(var7, "vv.at(" + ')');
      }
   }

   public void writeNegByte(int var1) {
      this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(var1 + this.keyStream.nextKey(-1398164645));
   }

   public int bitsFor(int var1, byte var2) {
      try {
         return var1 * 8 - this.bitOffset * -458675841;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vv.au(" + ')');
      }
   }

   /**
    * Bytes from the current position up to var1.
    */
   public int byteIndex(int var1, int var2) {
      try {
         return var1 - -1399283481 * this.position;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vv.as(" + ')');
      }
   }

   public void setKeysFromInts(int[] var1) {
      this.keyStream = new InputBuffer2(var1);
   }

   public void setKeysAlt(int[] var1) {
      this.keyStream = new InputBuffer2(var1);
   }

   public void setKeysAlt2(int[] var1) {
      this.keyStream = new InputBuffer2(var1);
   }

   public void setKeyStream(InputBuffer2 var1) {
      this.keyStream = var1;
   }

   public int readBigSmart() {
      int var1 = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1999486532) & 255;
      return var1 < 128?var1:(var1 - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(1069445465) & 255);
   }

   public void writeShortSmart(int var1) {
      this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(var1 + this.keyStream.nextKey(-136506738));
   }

   public void readBytesRaw(byte[] var1, int var2, int var3) {
      for(int var4 = 0; var4 < var3; ++var4) {
         var1[var2 + var4] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-358917026));
      }

   }

   /**
    * Rounds the bit offset up to whole bytes and moves the byte position there. For example, 37
    * bits gives 5 bytes, and 40 bits also gives 5.
    */
   public void seekByteOffset(int var1) {
      try {
         this.position = -1555664169 * ((7 + -458675841 * this.bitOffset) / 8);
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "vv.ac(" + ')');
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
    * Checks the next byte without consuming it or its key. True means readSmart would take two
    * bytes.
    */
   public boolean peekExtended() {
      return (this.data[-1399283481 * this.position] - this.keyStream.peekKey(-2093100172) & 255) >= 128;
   }

   public int readUnsignedByteC() {
      return this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1537250984) & 255;
   }

   public int readSmartSigned() {
      int var1 = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-2354403) & 255;
      return var1 < 128?var1:(var1 - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(1005939696) & 255);
   }

   public void readBytesC(byte[] var1, int var2, int var3) {
      for(int var4 = 0; var4 < var3; ++var4) {
         var1[var2 + var4] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(47083804));
      }

   }

   public void markBitsBegin() {
      this.bitOffset = -518429496 * this.position;
   }

   public void readBytesD(byte[] var1, int var2, int var3) {
      for(int var4 = 0; var4 < var3; ++var4) {
         var1[var2 + var4] = (byte)(this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-1902487931));
      }

   }

   public void setBuffer(InputBuffer2 var1, int var2) {
      try {
         this.keyStream = var1;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vv.ah(" + ')');
      }
   }

   public void markBitsEnd() {
      this.bitOffset = -518429496 * this.position;
   }

   public void alignBits() {
      this.position = -1555664169 * ((7 + -458675841 * this.bitOffset) / 8);
   }

   public int readBitsAlt(int var1) {
      int var2 = this.bitOffset * -458675841 >> 3;
      int var3 = 8 - (-458675841 * this.bitOffset & 7);
      int var4 = 0;
      this.bitOffset += var1 * 1211930239;

      int var5;
      for(var5 = var1; var5 > var3; var3 = 8) {
         var4 += (this.data[var2++] & BIT_MASKS[var3]) << var5 - var3;
         var5 -= var3;
      }

      if(var5 == var3) {
         var4 += this.data[var2] & BIT_MASKS[var3];
      } else {
         var4 += this.data[var2] >> var3 - var5 & BIT_MASKS[var5];
      }

      return var4;
   }

   public void writeByteInv(int var1) {
      this.data[(this.position -= 1555664169) * -1399283481 - 1] = (byte)(var1 + this.keyStream.nextKey(831900885));
   }

   public int readSmartChecked(byte var1) {
      try {
         int var2 = this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(-732968609) & 255;
         if(var2 < 128) {
            if(var1 <= 9) {
               throw new IllegalStateException();
            }

            return var2;
         }

         return (var2 - 128 << 8) + (this.data[(this.position -= 1555664169) * -1399283481 - 1] - this.keyStream.nextKey(556494011) & 255);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vv.an(" + ')');
      }
   }

   public int bitsLeftA(int var1) {
      return var1 * 8 - this.bitOffset * -458675841;
   }

   /**
    * Resets frameTime and applies the layout for var0. var1 must exceed 24: at 24 or below it
    * either returns early or throws.
    */
   static void applyClientLayout(int var0, byte var1) {
      try {
         client.frameTime = 0L;
         // A var0 of 2 or more selects the wide layout.
         if(var0 >= 2) {
            if(var1 <= 24) {
               return;
            }

            client.wideLayout = true;
         } else {
            client.wideLayout = false;
         }

         // Display mode 1 gets 765 by 503, and every other mode gets 7680 by 2160.
         if(ResourceLoader2.getDisplayMode(-1509989655) == 1) {
            if(var1 <= 24) {
               throw new IllegalStateException();
            }

            client.instance.setMaxSize(765, 503, 307314874);
         } else {
            client.instance.setMaxSize(7680, 2160, 540257920);
         }

         if(-599201185 * client.gameState >= 25) {
            if(var1 <= 24) {
               throw new IllegalStateException();
            }

            if(null != client.packetWriter) {
               if(var1 <= 24) {
                  return;
               }

               // The layout is reported only when an active widget with an input buffer exists. It
               // sends the display mode as a byte, then the screen width and maxSymbols as shorts,
               // in that order.
               if(null != client.packetWriter.writer) {
                  PooledBuffer item_view = PacketFactory.createReader(PacketType.ITEM_50, client.packetWriter.writer, (byte)18);
                  item_view.buffer.writeByte(ResourceLoader2.getDisplayMode(3180483), (short)-14184);
                  item_view.buffer.writeShort(139576529 * ScreenSize.screenWidth, 1680087208);
                  item_view.buffer.writeShort(-1493208141 * SymbolChecker.screenHeight, 1680087208);
                  client.packetWriter.enqueueWithFlag(item_view, 1268821956);
               }
            }
         }

      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "vv.is(" + ')');
      }
   }

   public int bitsLeftB(int var1) {
      return var1 * 8 - this.bitOffset * -458675841;
   }

   public int bitsLeftC(int var1) {
      return var1 * 8 - this.bitOffset * -458675841;
   }

   public int bytePosA(int var1) {
      return var1 - -1399283481 * this.position;
   }

   public int bytePosB(int var1) {
      return var1 - -1399283481 * this.position;
   }

   public int bytePosC(int var1) {
      return var1 - -1399283481 * this.position;
   }

   /**
    * Same rounding as seekByteOffset: the bit offset goes up to the next whole byte.
    */
   public void alignBytes() {
      this.position = -1555664169 * ((7 + -458675841 * this.bitOffset) / 8);
   }
}
