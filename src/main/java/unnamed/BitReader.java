/*
 * Reads bit fields from a byte array, lowest bit of each byte first. A buffer and a starting byte
 * offset are installed by reset or one of the four set methods, and each read then takes bits
 * upward from the current bit until the byte is used up, then moves to the next byte. The byte and
 * bit positions are the only state the reads share, and every read method moves them the same way,
 * so calls can be mixed freely. Only the methods with try blocks pass runtime failures through
 * ErrorWrapper.wrap.
 */
package unnamed;

public class BitReader {
   static final int SENTINEL = -117;

   // Positions are kept multiplied by fixed keys; reads multiply them back.
   int bytePos;
   /**
    * Bit offset within the current byte, ranging 0 to 7 once decoded; any step that would reach 8
    * moves to the next byte and sets this back to 0.
    */
   int bitPos;
   byte[] buffer;

   static final int BIT_WIDTH = 5;

   /**
    * Restarts reading at the start of byte offset, discarding any partial bit position. The guard
    * argument is not used here.
    */
   void reset(byte[] buffer, int offset, byte guard) {
      try {
         this.buffer = buffer;
         // Stores the offset in encoded form; reads later subtract 190488755, which is one encoded
         // byte step.
         this.bytePos = offset * -190488755;
         this.bitPos = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cy.az(" + ')');
      }
   }

   // Reads count bits, lowest bits first.
   int readBitsChecked(int count, byte guard) {
      try {
         int value = 0;
         int shift = 0;

         // Each pass takes the rest of the current byte. The >= makes an exact fit also move to
         // the next byte, so the bit position never decodes as 8.
         while (count >= 8 - this.bitPos * 957315661) {
            // Any nonzero guard throws before anything is read, so callers must pass 0.
            if (guard != 0) {
               throw new IllegalStateException();
            }

            int chunk = 8 - 957315661 * this.bitPos;
            // The mask keeps only chunk bits, dropping the sign bits that a negative byte brings
            // in through >>. Example: at bit 5 with count 6, this takes bits 5 to 7 (chunk 3),
            // then the tail takes bits 0 to 2 of the next byte shifted left by 3, leaving bit
            // position 3.
            value += (this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & (1 << chunk) - 1) << shift;
            this.bitPos = 0;
            this.bytePos -= 190488755;
            shift += chunk;
            count -= chunk;
         }

         if (count > 0) {
            if (guard != 0) {
               throw new IllegalStateException();
            }

            // Fewer bits are left than the byte still holds, so the byte index stays and only the
            // bit position grows.
            value += (this.buffer[this.bytePos * 1104605573] >> 957315661 * this.bitPos & (1 << count) - 1) << shift;
            this.bitPos += count * 1199197829;
         }

         return value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cy.ay(" + ')');
      }
   }

   BitReader() {
      try {
         // Any read before a buffer is installed fails on this null array.
         this.buffer = null;
         this.bytePos = 0;
         this.bitPos = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cy.<init>(" + ')');
      }
   }

   int readBits(int count) {
      int value = 0;
      int shift = 0;

      while (count >= 8 - this.bitPos * 957315661) {
         int chunk = 8 - 957315661 * this.bitPos;
         value += (this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & (1 << chunk) - 1) << shift;
         this.bitPos = 0;
         this.bytePos -= 190488755;
         shift += chunk;
         count -= chunk;
      }

      if (count > 0) {
         value += (this.buffer[this.bytePos * 1104605573] >> 957315661 * this.bitPos & (1 << count) - 1) << shift;
         this.bitPos += count * 1199197829;
      }

      return value;
   }

   int readBit(int unused) {
      try {
         int bit = this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & 1;
         this.bitPos += 1199197829;
         // bitPos >> 3 is 1 only when the bit just read was bit 7, so the byte index advances
         // then. The & 7 on the next line wraps the position to 0.
         this.bytePos += -190488755 * (this.bitPos * 957315661 >> 3);
         this.bitPos = (this.bitPos * 957315661 & 7) * 1199197829;
         return bit;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cy.ah(" + ')');
      }
   }

   /**
    * Takes the same steps and gives the same result as readBits, with no guard and no exception
    * wrapping.
    */
   int readBitsUnchecked(int count) {
      int value = 0;
      int shift = 0;

      while (count >= 8 - this.bitPos * 957315661) {
         int chunk = 8 - 957315661 * this.bitPos;
         value += (this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & (1 << chunk) - 1) << shift;
         this.bitPos = 0;
         this.bytePos -= 190488755;
         shift += chunk;
         count -= chunk;
      }

      if (count > 0) {
         value += (this.buffer[this.bytePos * 1104605573] >> 957315661 * this.bitPos & (1 << count) - 1) << shift;
         this.bitPos += count * 1199197829;
      }

      return value;
   }

   /**
    * Also the same steps as readBits.
    */
   int readBitsPlain(int count) {
      int value = 0;
      int shift = 0;

      while (count >= 8 - this.bitPos * 957315661) {
         int chunk = 8 - 957315661 * this.bitPos;
         value += (this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & (1 << chunk) - 1) << shift;
         this.bitPos = 0;
         this.bytePos -= 190488755;
         shift += chunk;
         count -= chunk;
      }

      if (count > 0) {
         value += (this.buffer[this.bytePos * 1104605573] >> 957315661 * this.bitPos & (1 << count) - 1) << shift;
         this.bitPos += count * 1199197829;
      }

      return value;
   }

   /**
    * Same steps as readBits; the result is an int, so it holds at most 32 bits whatever count is.
    */
   int readBitsWide(int count) {
      int value = 0;
      int shift = 0;

      while (count >= 8 - this.bitPos * 957315661) {
         int chunk = 8 - 957315661 * this.bitPos;
         value += (this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & (1 << chunk) - 1) << shift;
         this.bitPos = 0;
         this.bytePos -= 190488755;
         shift += chunk;
         count -= chunk;
      }

      if (count > 0) {
         value += (this.buffer[this.bytePos * 1104605573] >> 957315661 * this.bitPos & (1 << count) - 1) << shift;
         this.bitPos += count * 1199197829;
      }

      return value;
   }

   /**
    * Same steps as readBits.
    */
   int readBitsSimple(int count) {
      int value = 0;
      int shift = 0;

      while (count >= 8 - this.bitPos * 957315661) {
         int chunk = 8 - 957315661 * this.bitPos;
         value += (this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & (1 << chunk) - 1) << shift;
         this.bitPos = 0;
         this.bytePos -= 190488755;
         shift += chunk;
         count -= chunk;
      }

      if (count > 0) {
         value += (this.buffer[this.bytePos * 1104605573] >> 957315661 * this.bitPos & (1 << count) - 1) << shift;
         this.bitPos += count * 1199197829;
      }

      return value;
   }

   /**
    * Same bit step as readBit, without exception wrapping.
    */
   int readBitFast() {
      int bit = this.buffer[1104605573 * this.bytePos] >> this.bitPos * 957315661 & 1;
      this.bitPos += 1199197829;
      this.bytePos += -190488755 * (this.bitPos * 957315661 >> 3);
      this.bitPos = (this.bitPos * 957315661 & 7) * 1199197829;
      return bit;
   }

   /**
    * Works like reset without the wrapping; any bit position left from the previous buffer is
    * lost.
    */
   void setBuffer(byte[] buffer, int offset) {
      this.buffer = buffer;
      this.bytePos = offset * -190488755;
      this.bitPos = 0;
   }

   /**
    * Same as setBuffer.
    */
   void resetBuffer(byte[] buffer, int offset) {
      this.buffer = buffer;
      this.bytePos = offset * -190488755;
      this.bitPos = 0;
   }

   /**
    * Same as setBuffer.
    */
   void initBuffer(byte[] buffer, int offset) {
      this.buffer = buffer;
      this.bytePos = offset * -190488755;
      this.bitPos = 0;
   }

   /**
    * Same as setBuffer.
    */
   void loadBuffer(byte[] buffer, int offset) {
      this.buffer = buffer;
      this.bytePos = offset * -190488755;
      this.bitPos = 0;
   }
}
