package unnamed;

/**
 * Defines six fixed filter levels, OFF, LOW, MEDIUM, NORMAL, HIGH and MAX, each built with an
 * index and a code that the constructor stores multiplied by constants. getCode and getCodeFor
 * multiply value by another constant to produce the code they return. isOff and its variants test
 * identity against the shared OFF object, so only that exact instance counts as off. decodeTags is
 * a separate static helper that turns a small set of angle-bracket tags in text into characters.
 */
public class ChatFilter implements Encodable {
   static final ChatFilter HIGH = new ChatFilter(4, 7);
   static final ChatFilter MAX = new ChatFilter(5, 8);
   public static final ChatFilter NORMAL = new ChatFilter(3, 0);
   public static final ChatFilter OFF = new ChatFilter(0, 2);
   final int index;
   final int value;
   static final ChatFilter LOW = new ChatFilter(1, 5);
   static final ChatFilter MEDIUM = new ChatFilter(2, 6);
   static int instanceCount = 0;

   /**
    * Replaces the tags lt, gt and br in angle brackets with '<', '>' and a newline, and drops any
    * other complete tag, so "a<br>b<i>c" becomes "a\nbc". Text outside tags is copied in runs from
    * copyStart up to the current index.
    */
   public static String decodeTags(String text, byte guard) {
      try {
         StringBuilder out = new StringBuilder(text.length());
         int copyStart = 0;
         int tagStart = -1;

         for(int i = 0; i < text.length(); ++i) {
            // guard must be below 1, otherwise the first character throws.
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            char c = text.charAt(i);
            // A new '<' first flushes the pending text, including an earlier '<' that was never
            // closed, and then starts a new tag. A '>' with no open tag is kept as plain text.
            if('<' == c) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               out.append(text.substring(copyStart, i));
               copyStart = i;
               tagStart = i;
            } else if('>' == c && tagStart != -1) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               String tag = text.substring(tagStart + 1, i);
               tagStart = -1;
               if(tag.equals("lt")) {
                  if(guard >= 1) {
                     throw new IllegalStateException();
                  }

                  out.append("<");
               } else if(tag.equals("gt")) {
                  if(guard >= 1) {
                     throw new IllegalStateException();
                  }

                  out.append(">");
               } else if(tag.equals("br")) {
                  if(guard >= 1) {
                     throw new IllegalStateException();
                  }

                  out.append("\n");
               }

               // Moves past the '>' so the tag text itself is never copied, whether or not it was
               // recognised.
               copyStart = 1 + i;
            }
         }

         // Flushes whatever follows the last tag, including a trailing '<' that was never closed,
         // so "a<b" comes out unchanged.
         if(copyStart < text.length()) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            out.append(text.substring(copyStart, text.length()));
         }

         return out.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vx.aq(" + ')');
      }
   }

   public int getCodeFor(byte unused) {
      try {
         return -2080132907 * this.value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vx.ah(" + ')');
      }
   }

   /**
    * Returns true for the shared OFF instance, which requires guard to be 328272051, or else it
    * throws.
    */
   public boolean isOffMatch(int guard) {
      try {
         boolean result;
         if(this == OFF) {
            if(guard != 328272051) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vx.ay(" + ')');
      }
   }

   /**
    * Identity test against the shared OFF object; isOffAlt and isOffAlt2 repeat it.
    */
   public boolean isOff() {
      return this == OFF;
   }

   /**
    * Both arguments are stored multiplied by fixed constants; getCode multiplies value by its own
    * constant before returning it.
    */
   ChatFilter(int index, int code) {
      try {
         this.index = index * 330440995;
         this.value = 1878788221 * code;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vx.<init>(" + ')');
      }
   }

   public boolean isOffAlt() {
      return this == OFF;
   }

   public boolean isOffAlt2() {
      return this == OFF;
   }

   /**
    * Same result as getCodeFor, without the exception wrapping.
    */
   public int getCode() {
      return -2080132907 * this.value;
   }
}
