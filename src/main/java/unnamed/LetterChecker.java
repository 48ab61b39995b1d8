/*
 * Keeps a position in fine units, a level and an orientation, with many getters and setters that
 * repeat the same arithmetic. Fine and tile coordinates convert at 128 units per tile. Setting a
 * tile stores tile * 128 + 64, the middle of the tile, and the tile getters shift right by 7 to
 * get the tile back. Every field is multiplied by one fixed constant on write and by another on
 * read, so new code must go through these methods or use the same constants. A static test for
 * ASCII letters and digits sits alongside.
 */
package unnamed;

public class LetterChecker {
   /**
    * Used only as a multiplier, so the expressions it appears in keep their value.
    */
   public static final int DEFAULT_STEP = 1;
   /**
    * The tile methods use the literals 64 and << 7 rather than these constants, so editing the
    * constants alone changes none of them.
    */
   static final int HALF_TILE_SIZE = 64;
   int level;
   int x;
   static final int TILE_SIZE = 128;

   public void setOrientation(int orientation, int ignored) {
      try {
         this.orientation = orientation * -92101469;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.au(" + ')');
      }
   }

   public int getX3() {
      // The arithmetic shift floors: a fine x of 448 gives tile 3, and a fine x of -1 gives tile
      // -1, not 0.
      return 1846867525 * this.x >> 7;
   }

   public int getOrientation(byte ignored) {
      try {
         return this.orientation * 1220751115;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.ah(" + ')');
      }
   }

   int y;

   public int getY(int ignored) {
      try {
         return 1806402917 * this.y;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.az(" + ')');
      }
   }

   public int getX(byte ignored) {
      try {
         return this.x * 1846867525;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.ay(" + ')');
      }
   }

   public int getYTile(byte ignored) {
      try {
         return this.y * 1806402917 >> 7;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.ad(" + ')');
      }
   }

   int orientation;

   public int getLevel(byte ignored) {
      try {
         return -369415215 * this.level;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.an(" + ')');
      }
   }

   public void setPosition3(int x, int y) {
      this.x = -605639539 * x;
      this.y = y * -2080496531;
   }

   /**
    * Stored values are copied as they are. Both objects use the same scaling, so no decode is
    * needed, and multiplying by 1 changes nothing.
    */
   public void copyFrom(LetterChecker other, int ignored) {
      try {
         this.level = 1 * other.level;
         this.x = DEFAULT_STEP * other.x;
         this.orientation = DEFAULT_STEP * other.orientation;
         this.y = DEFAULT_STEP * other.y;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.ae(" + ')');
      }
   }

   public void setTilePosition(int tileX, int tileY, byte ignored) {
      try {
         // Tile 3 becomes (3 << 7) + 64 = 448, the centre of the tile; a tile getter reads it back
         // as 448 >> 7 = 3.
         this.x = (64 + (tileX << 7)) * -605639539;
         this.y = -2080496531 * ((tileY << 7) + 64);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.at(" + ')');
      }
   }

   public void setLevelMasked(int level, int ignored) {
      try {
         // Only the low 11 bits are kept: 2049 becomes 1 and -1 becomes 2047.
         this.level = -1639772879 * (level & 2047);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.ac(" + ')');
      }
   }

   public void setPosition(int x, int y, byte ignored) {
      try {
         this.x = -605639539 * x;
         this.y = y * -2080496531;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.ax(" + ')');
      }
   }

   public void addPosition(int dx, int dy, int ignored) {
      try {
         // Adding a scaled delta to a scaled field gives the same result as scaling the sum. Both
         // are plain int multiplication that wraps the same way, so no decode is needed.
         this.x += -605639539 * dx;
         this.y += dy * -2080496531;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.as(" + ')');
      }
   }

   public void setTilePosition2(int tileX, int tileY) {
      this.x = (64 + (tileX << 7)) * -605639539;
      this.y = -2080496531 * ((tileY << 7) + 64);
   }

   public int getX2() {
      return DEFAULT_STEP * this.x * 1846867525;
   }

   public int getX() {
      return DEFAULT_STEP * this.x * 1846867525;
   }

   public int getOrientation() {
      return DEFAULT_STEP * this.orientation * 1220751115;
   }

   public LetterChecker() {
      try {
         this.level = 0;
         this.x = 0;
         this.y = 0;
         this.orientation = 0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.<init>(" + ')');
      }
   }

   public int getY2() {
      return 1806402917 * this.y;
   }

   public int getXTile3() {
      return 1846867525 * this.x >> 7;
   }

   public int getY3() {
      return DEFAULT_STEP * this.y * 1806402917;
   }

   public int getXTile() {
      return DEFAULT_STEP * this.x * 1846867525 >> 7;
   }

   public int getOrientation2() {
      return this.orientation * 1220751115;
   }

   public void setLevel2(int level) {
      this.level = -1639772879 * (level & 2047);
   }

   public int getY() {
      return DEFAULT_STEP * this.y * 1806402917;
   }

   public int getYTile() {
      return DEFAULT_STEP * this.y * 1806402917 >> 7;
   }

   public int getYTile2() {
      return this.y * 1806402917 >> 7;
   }

   public int getLevel() {
      return -369415215 * this.level;
   }

   public void copyFrom(LetterChecker other) {
      this.level = 1 * other.level;
      this.x = 1 * other.x;
      this.orientation = 1 * other.orientation;
      this.y = 1 * other.y;
   }

   public void setPosition2(int x, int y) {
      this.x = -605639539 * x;
      this.y = y * -2080496531;
   }

   public void setPosition(int x, int y) {
      this.x = -605639539 * x;
      this.y = y * -2080496531;
   }

   /**
    * Argument order is x delta, orientation delta, y delta, level delta. Orientation is not
    * bounded. The level is decoded, summed and passed back through the 11-bit mask, so 2047 plus 1
    * wraps to 0.
    */
   void move(int dx, int dOrientation, int dy, int dLevel, byte ignored) {
      try {
         this.x += -605639539 * dx;
         this.orientation += -92101469 * dOrientation;
         this.y += -2080496531 * dy;
         this.setLevelMasked(dLevel + this.level * -369415215, -1314647051);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.aq(" + ')');
      }
   }

   public void setTilePosition(int tileX, int tileY) {
      this.x = (64 + (tileX << 7)) * -605639539;
      this.y = -2080496531 * ((tileY << 7) + 64);
   }

   public void setLevel(int level) {
      this.level = -1639772879 * (level & 2047);
   }

   public void setTilePosition3(int tileX, int tileY) {
      this.x = (64 + (tileX << 7)) * -605639539;
      this.y = -2080496531 * ((tileY << 7) + 64);
   }

   public int getXTile(int ignored) {
      try {
         return this.x * 1846867525 >> 7;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.ao(" + ')');
      }
   }

   public int getXTile2() {
      return this.x * 1846867525 >> 7;
   }

   public void setOrientation(int orientation) {
      this.orientation = orientation * -92101469;
   }

   public void translate(int dx, int dy) {
      this.x += -605639539 * dx;
      this.y += dy * -2080496531;
   }

   public void translate2(int dx, int dy) {
      this.x += -605639539 * dx;
      this.y += dy * -2080496531;
   }

   /**
    * Returns true only for the ASCII characters 0-9, A-Z and a-z. Any character from '0' upward
    * throws unless guard is below 1; characters below '0' return false without reaching that test.
    */
   public static boolean isAlphanumeric(char c, byte guard) {
      try {
         if (c >= '0') {
            if (guard >= 1) throw new IllegalStateException();

            if (c <= '9') return true;
         }

         // Characters between the ranges fall through. '_' is at least 'A' but above 'Z' and below
         // 'a', so it reaches the final false.
         if (c >= 'A') {
            if (guard >= 1) throw new IllegalStateException();

            if (c <= 'Z') return true;
            if (guard >= 1) throw new IllegalStateException();
         }

         if (c >= 'a') {
            if (guard >= 1) throw new IllegalStateException();

            if (c <= 'z') return true;
         }

         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ks.as(" + ')');
      }
   }
}
