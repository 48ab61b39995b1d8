/*
 * Ui keeps a rectangle given by an origin and a size, and each coordinate is stored multiplied by
 * its own fixed constant. The constructor and three setters all apply the same per-field
 * constants. Static helpers reduce accented characters to base letters, set the login focused
 * field from the session flag and token, and check whether a render-mode id is allowed. Each try
 * block rethrows any RuntimeException through ErrorWrapper with a short label.
 */
package unnamed;

import unnamed.Source2;

public class Ui extends BaseRegion {
	static ClippedSprite secondaryFont;

   // Field values are stored scaled by fixed multipliers.
   int originX;
   int originY;
   int sizeX;
   int sizeY;
   static final int LETTER_COUNT = 26;
   static final int RAW_FLAGS = 24624;
   static Frame sprite;

   // Maps accented Latin-1 letters and a few other characters to their plain base letter.
   static char stripAccent(char c, Source2 source, int guard) {
      try {
         // Throws only for c of 192 or more when guard is not the expected value, so characters
         // below 192 never depend on guard.
         if (c >= 192 && guard != -2022951409) {
            throw new IllegalStateException();
         }
         if (c >= 192 && c <= 255) {
            if (c >= 192 && c <= 198) {
               return 'A';
            } else if (c == 199) {
               return 'C';
            } else if (c >= 200 && c <= 203) {
               return 'E';
            } else if (c >= 204 && c <= 207) {
               return 'I';
            } else if ('\u00d1' == c && source != Source2.KEEP_ENYE) {
               return 'N';
            } else if (c >= 210 && c <= 214) {
               return 'O';
            } else if (c >= 217 && c <= 220) {
               return 'U';
            } else if (c == 221) {
               return 'Y';
            } else if (c == 223) {
               return 's';
            } else if (c >= 224 && c <= 230) {
               return 'a';
            } else if (c == 231) {
               return 'c';
            } else if (c >= 232 && c <= 235) {
               return 'e';
            } else if (c >= 236 && c <= 239) {
               return 'i';
            } else if ('\u00f1' == c && Source2.KEEP_ENYE != source) {
               return 'n';
            } else if (c >= 242 && c <= 246) {
               return 'o';
            } else if (c >= 249 && c <= 252) {
               return 'u';
            } else if (c == 253) {
               return 'y';
            } else {
               // Gaps in the ranges above, such as 208, 215, 216, 222, 240, 247, 248 and 254, are
               // returned unchanged, while 255 maps to 'y'.
               return (char)(255 == c ? 'y' : c);
            }
         } else if ('\u0152' == c) {
            return 'O';
         } else if (c == 339) {
            return 'o';
         } else {
            return (char)('\u0178' == c ? 'Y' : c);
         }
      } catch (RuntimeException e) {
         // The guard's IllegalStateException is wrapped here as well, along with any other runtime
         // failure.
         throw ErrorWrapper.wrap(e, "dp.ah(" + ')');
      }
   }

   void setBounds(int x, int y, int width, int height) {
      // Each field uses the same multiplier as the constructor and the other setters, so changing
      // one constant means changing all four places.
      this.originX = x * 2125263325;
      this.originY = y * 1890163683;
      this.sizeX = -1959328881 * width;
      this.sizeY = height * 407589177;
   }

   void setBoundsFast(int x, int y, int width, int height) {
      this.originX = x * 2125263325;
      this.originY = y * 1890163683;
      this.sizeX = -1959328881 * width;
      this.sizeY = height * 407589177;
   }

   static void refreshSessionFlag(byte guard) {
      try {
         // Throws only when sessions are enabled and guard is 14 or less.
         if (client.sessionEnabled && guard <= 14) {
            throw new IllegalStateException();
         }
         // A disabled session, a null token or an empty token each set focusedField to 0, and
         // otherwise it gets the fixed nonzero value.
         if (!client.sessionEnabled || null == LoginState.token || LoginState.token.length() <= 0) {
            LoginState.focusedField = 0;
         } else {
            LoginState.focusedField = 2024420415;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dp.az(" + ')');
      }

   }

   public static boolean isValidRenderMode(int id, int guard) {
      try {
         // Throws only for an id that is out of range, equals SPECIAL_NINE and comes with an
         // unexpected guard.
         if ((id < -1012690403 * EntityRenderer.NONE.id || id > EntityRenderer.THIRD.id * -1012690403) && id == EntityRenderer.SPECIAL_NINE.id * -1012690403 && guard != 1035165513) {
            throw new IllegalStateException();
         }
         // The allowed ids are an inclusive range from NONE to THIRD plus SPECIAL_NINE, and every
         // bound is first multiplied by -1012690403.
         return id >= -1012690403 * EntityRenderer.NONE.id && id <= EntityRenderer.THIRD.id * -1012690403 || id == EntityRenderer.SPECIAL_NINE.id * -1012690403;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dp.ay(" + ')');
      }
   }

   Ui(int x, int y, int width, int height) {
      try {
         // Stores the given rectangle with the same per-field scaling as setBounds.
         this.originX = 2125263325 * x;
         this.originY = y * 1890163683;
         this.sizeX = -1959328881 * width;
         this.sizeY = 407589177 * height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dp.<init>(" + ')');
      }
   }

   void setBoundsRaw(int x, int y, int width, int height, byte guard) {
      try {
         // Writes the same scaled values as setBounds, and guard does not change the result.
         this.originX = x * 2125263325;
         this.originY = y * 1890163683;
         this.sizeX = -1959328881 * width;
         this.sizeY = height * 407589177;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dp.ay(" + ')');
      }
   }
}
