/*
 * Holds a plane, x and y coordinate and converts them to and from one packed int: y in bits 0 to
 * 13, x in bits 14 to 27, plane from bit 28 up. None of the three fields is ever used raw. Every
 * write multiplies by one fixed factor, and every read multiplies by another. Equality, hashing
 * and the text forms all read the fields through the same factors, so any new code must use the
 * same pairs. Many members are duplicates of one another. The static helpers are plain shifts and
 * masks on packed values or block indices.
 */
package unnamed;

public class PackedString {
   /**
    * Every write stores plane as plane times 638483209, and every read multiplies the stored value
    * by -1769372871. x and y use their own factor pairs.
    */
   public int plane;
   public int x;
   public int y;

   /**
    * The shift is arithmetic and nothing is masked, so a packed value whose top bit is set gives a
    * negative plane.
    */
   public static int extractPlane(int packed, int unused) {
      try {
         return packed >> 28;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.ao(" + ')');
      }
   }

   public static int chunkOf(int packed) {
      return packed >> 3;
   }

   /**
    * Copies the stored fields unchanged. A factor of 1 leaves each value as it is, so no decoding
    * happens.
    */
   public PackedString(PackedString other) {
      try {
         this.plane = other.plane * 1;
         this.x = other.x * 1;
         this.y = other.y * 1;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.<init>(" + ')');
      }
   }

   /**
    * -1 is a sentinel: plane is stored as -1 through the normal factor, and x and y keep their
    * default 0. Any other value has plane masked to 2 bits and x and y to 14 bits each.
    */
   public PackedString(int packed) {
      try {
         if (packed == -1) {
            this.plane = -638483209;
         } else {
            this.plane = (packed >> 28 & 3) * 638483209;
            this.x = -135553525 * (packed >> 14 & 16383);
            this.y = -768339011 * (packed & 16383);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.<init>(" + ')');
      }
   }

   public void setPacked(int packed, int unused) {
      try {
         if (packed == -1) {
            this.plane = -638483209;
         } else {
            this.plane = (packed >> 28 & 3) * 638483209;
            this.x = -135553525 * (packed >> 14 & 16383);
            this.y = -768339011 * (packed & 16383);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.ay(" + ')');
      }
   }

   /**
    * Nothing is masked, so an x or y above 16383 spills into the field above it. Example: pack(1,
    * 3200, 3200) = 320867456, and extractX of that gives 3200 again.
    */
   public static int pack(int plane, int x, int y) {
      return y | x << 14 | plane << 28;
   }

   public static int packChecked(int plane, int x, int y, byte unused) {
      try {
         return y | x << 14 | plane << 28;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.az(" + ')');
      }
   }

   public static int toChunkShift(int value, byte unused) {
      try {
         return value << 3;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.as(" + ')');
      }
   }

   public static int extractX(int packed, int unused) {
      try {
         return packed >> 14 & 16383;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.ad(" + ')');
      }
   }

   public static int extractY(int packed, int unused) {
      try {
         return packed & 16383;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.an(" + ')');
      }
   }

   /**
    * Packs x and y shifted right by 13 instead of the coordinates themselves, so every coordinate
    * in the same 8192-wide block gives the same result.
    */
   public int packedHash(short unused) {
      try {
         return packChecked(this.plane * -1769372871,
                 this.x * -556958301 >> 13,
                 1962491797 * this.y >> 13,
                 (byte) -13);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.ae(" + ')');
      }
   }

   public PackedString() {
      try {
         this.plane = -638483209;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.<init>(" + ')');
      }
   }

   public boolean equals(Object other) {
      try {
         if (this == other) {
            return true;
         } else if (!(other instanceof PackedString)) {
            return false;
         } else {
            return this.equalsInternal((PackedString)other, 1423613074);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.equals(" + ')');
      }
   }

   boolean equalsInternal(PackedString other, int marker) {
      try {
         // The marker is checked only once a field differs. With any marker other than 1423613074,
         // a mismatch throws IllegalStateException instead of returning false. All the callers
         // shown pass that value.
         if (this.plane * -1769372871 != -1769372871 * other.plane) {
            if (marker != 1423613074) {
               throw new IllegalStateException();
            }

            return false;
         }

         if(-556958301 * other.x != -556958301 * this.x) {
            if(marker != 1423613074) {
               throw new IllegalStateException();
            }

            return false;
         }

         if(other.y * 1962491797 != 1962491797 * this.y) {
            if(marker != 1423613074) {
               throw new IllegalStateException();
            }

            return false;
         }

         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.at(" + ')');
      }
   }

   /**
    * Uses the full packed coordinate, so points that compare equal also give the same hash.
    */
   public int hashCode() {
      try {
         return this.packedJ((byte) 80);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.hashCode(" + ')');
      }
   }

   public String toString() {
      try {
         return this.formatWith(",", (byte) -112);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.toString(" + ')');
      }
   }

   /**
    * Produces plane, x and y divided by 64, then x and y modulo 64. Example: plane 0, x 3200, y
    * 100 gives "0,50,1,0,36".
    */
   String formatWith(String sep, byte unused) {
      try {
         return -1769372871 * this.plane + sep
                 + (-556958301 * this.x >> 6) + sep
                 + (this.y * 1962491797 >> 6) + sep
                 + (-556958301 * this.x & 0b111111) + sep
                 + (this.y * 1962491797 & 0b111111);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.ac(" + ')');
      }
   }

   public static int shiftChunk(int value, int unused) {
      try {
         return value >> 3;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.au(" + ')');
      }
   }

   /**
    * Same decoding as the int constructor, but there is no wrapping of runtime exceptions.
    */
   public void unpack(int packed) {
      if(packed == -1) {
         this.plane = -638483209;
      } else {
         this.plane = (packed >> 28 & 3) * 638483209;
         this.x = (packed >> 14 & 16383) * -135553525;
         this.y = (packed & 16383) * -768339011;
      }

   }

   public static int shiftLeft6(int value, int unused) {
      try {
         return value << 6;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.aq(" + ')');
      }
   }

   public static int shiftLeft3(int value, int unused) {
      try {
         return value << 3;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.af(" + ')');
      }
   }

   /**
    * Shifts by 7 and adds 64. Example: 3 gives 448.
    */
   public static int toChunkCenter(int value, int unused) {
      try {
         return (value << 7) + 64;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.aa(" + ')');
      }
   }

   public boolean sameAs(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PackedString)) {
         return false;
      } else {
         return this.equalsInternal((PackedString)other, 1423613074);
      }
   }

   public int packedValue() {
      return packChecked(this.plane * -1769372871, this.x * -556958301 >> 13, 1962491797 * this.y >> 13, (byte) 72);
   }

   public int packedA() {
      return this.packedJ((byte) 80);
   }

   public int packedB() {
      return this.packedJ((byte) 80);
   }

   public int packedC() {
      return this.packedJ((byte) 80);
   }

   public boolean matches(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PackedString)) {
         return false;
      } else {
         return this.equalsInternal((PackedString)other, 1423613074);
      }
   }

   public int packedD() {
      return this.packedJ((byte) 80);
   }

   public int packedE() {
      return packChecked(-1769372871 * this.plane, -556958301 * this.x, this.y * 1962491797, (byte) -6);
   }

   public static int maskBits(int value) {
      return value & 0x736ca74;
   }

   public int packedF() {
      return packChecked(-1769372871 * this.plane, -556958301 * this.x, this.y * 1962491797, (byte) -3);
   }

   public int packedG() {
      return packChecked(-1769372871 * this.plane, -556958301 * this.x, this.y * 1962491797, (byte) -75);
   }

   public static int readX(int packed) {
      return packed >> 14 & 16383;
   }

   public String formatDefault() {
      return this.formatWith(",", (byte) -124);
   }

   public int packedH() {
      return packChecked(-1769372871 * this.plane, -556958301 * this.x, this.y * 1962491797, (byte) 36);
   }

   public static int planeOf(int packed) {
      return packed >> 28;
   }

   public static int packedPlane(int packed) {
      return packed >> 28;
   }

   public static int getPlaneBits(int packed) {
      return packed >> 28;
   }

   public int packedI() {
      return this.packedJ((byte) 80);
   }

   public static int chunkIndex(int value) {
      return value >> 3;
   }

   public static int xBits(int packed) {
      return packed >> 14 & 16383;
   }

   public static int yBits(int packed) {
      return packed & 16383;
   }

   public static int yMask(int packed) {
      return packed & 16383;
   }

   /**
    * Stores each argument through its field's write factor without any range check.
    */
   public PackedString(int plane, int x, int y) {
      try {
         this.plane = 638483209 * plane;
         this.x = -135553525 * x;
         this.y = y * -768339011;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.<init>(" + ')');
      }
   }

   public int packedJ(byte unused) {
      try {
         return packChecked(-1769372871 * this.plane, -556958301 * this.x, this.y * 1962491797, (byte) 53);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.ah(" + ')');
      }
   }

   public int packedK() {
      return packChecked(this.plane * -1769372871, this.x * -556958301 >> 13, 1962491797 * this.y >> 13, (byte) 4);
   }

   /**
    * Takes 8-bit block indices from bits 14 to 21 and bits 0 to 7, scales them by 8192 and adds
    * the offsets. Example: block x 50 with offsetX 100 gives x 409700. plane is not masked, so it
    * keeps every bit above bit 27.
    */
   public void setFromParts(int packed, int offsetX, int offsetY) {
      int offX = packed >> 14 & 255;
      int offY = packed & 255;
      this.plane = 638483209 * (packed >> 28);
      this.x = -135553525 * ((offX << 13) + offsetX);
      this.y = ((offY << 13) + offsetY) * -768339011;
   }

   public void setFromPartsAlt(int packed, int offsetX, int offsetY) {
      int offX = packed >> 14 & 255;
      int offY = packed & 255;
      this.plane = 638483209 * (packed >> 28);
      this.x = -135553525 * ((offX << 13) + offsetX);
      this.y = ((offY << 13) + offsetY) * -768339011;
   }

   boolean sameCoords(PackedString other) {
      if(this.plane * -1769372871 != -1769372871 * other.plane) {
         return false;
      } else if(-556958301 * other.x != -556958301 * this.x) {
         return false;
      } else if(other.y * 1962491797 != 1962491797 * this.y) {
         return false;
      } else {
         return true;
      }
   }

   boolean sameCoordsAlt(PackedString other) {
      if(this.plane * -1769372871 != -1769372871 * other.plane) {
         return false;
      } else if(-556958301 * other.x != -556958301 * this.x) {
         return false;
      } else if(other.y * 1962491797 != 1962491797 * this.y) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same result as setFromParts, with runtime exceptions wrapped.
    */
   public void setFromPacked(int packed, int offsetX, int offsetY, int unused) {
      try {
         int offX = packed >> 14 & 255;
         int offY = packed & 255;
         this.plane = 638483209 * (packed >> 28);
         this.x = -135553525 * ((offX << 13) + offsetX);
         this.y = ((offY << 13) + offsetY) * -768339011;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "nz.ax(" + ')');
      }
   }

   public String formatA() {
      return this.formatWith(",", (byte) -67);
   }

   public String formatB() {
      return this.formatWith(",", (byte) -90);
   }

   /**
    * Same output as formatWith, without the exception wrapper.
    */
   String formatExtended(String sep) {
      return -1769372871 * this.plane + sep
              + (-556958301 * this.x >> 6) + sep
              + (this.y * 1962491797 >> 6) + sep
              + (-556958301 * this.x & 0b111111) + sep
              + (this.y * 1962491797 & 0b111111);
   }

   public static int chunkOfAlt(int value) {
      return value >> 3;
   }

   public static int planeOfAlt(int packed) {
      return packed >> 28;
   }

   public static int packAlt(int plane, int x, int y) {
      return y | x << 14 | plane << 28;
   }

   public static int shiftLeft6Alt(int value) {
      return value << 6;
   }

   public static int shiftLeft3Alt(int value) {
      return value << 3;
   }

   public static int toChunkCenterAlt(int value) {
      return (value << 7) + 64;
   }
}
