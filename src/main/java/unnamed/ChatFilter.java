package unnamed;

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
    * Removes text between '<' and the next '>'. The tags lt, gt and br become '<', '>' and a
    * newline, and other tags are dropped. For example, "a<br>b" gives "a\nb" and "x<b>y" gives
    * "xy".
    */
   public static String decodeTags(String var0, byte var1) {
      try {
         StringBuilder var2 = new StringBuilder(var0.length());
         int var3 = 0;
         int var4 = -1;

         for(int var5 = 0; var5 < var0.length(); ++var5) {
            // var1 must be below 1, otherwise the first character throws.
            if(var1 >= 1) {
               throw new IllegalStateException();
            }

            char var6 = var0.charAt(var5);
            if('<' == var6) {
               if(var1 >= 1) {
                  throw new IllegalStateException();
               }

               var2.append(var0.substring(var3, var5));
               var3 = var5;
               var4 = var5;
            } else if('>' == var6 && var4 != -1) {
               if(var1 >= 1) {
                  throw new IllegalStateException();
               }

               String var7 = var0.substring(var4 + 1, var5);
               var4 = -1;
               if(var7.equals("lt")) {
                  if(var1 >= 1) {
                     throw new IllegalStateException();
                  }

                  var2.append("<");
               } else if(var7.equals("gt")) {
                  if(var1 >= 1) {
                     throw new IllegalStateException();
                  }

                  var2.append(">");
               } else if(var7.equals("br")) {
                  if(var1 >= 1) {
                     throw new IllegalStateException();
                  }

                  var2.append("\n");
               }

               // Copying resumes just after the closing '>'.
               var3 = 1 + var5;
            }
         }

         // Appends whatever follows the last closed tag.
         if(var3 < var0.length()) {
            if(var1 >= 1) {
               throw new IllegalStateException();
            }

            var2.append(var0.substring(var3, var0.length()));
         }

         return var2.toString();
      } catch (RuntimeException var8) {
         throw ErrorWrapper.wrap(var8, "vx.aq(" + ')');
      }
   }

   public int getCodeFor(byte var1) {
      try {
         return -2080132907 * this.value;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "vx.ah(" + ')');
      }
   }

   /**
    * Returns true for the shared OFF instance, which requires var1 to be 328272051, or else it
    * throws.
    */
   public boolean isOffMatch(int var1) {
      try {
         boolean var6;
         if(this == OFF) {
            if(var1 != 328272051) {
               throw new IllegalStateException();
            }

            var6 = true;
         } else {
            var6 = false;
         }

         return var6;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vx.ay(" + ')');
      }
   }

   public boolean isOff() {
      return this == OFF;
   }

   /**
    * Each filter pairs an index with a separate code. getCode returns the code, not the index.
    */
   ChatFilter(int var1, int var2) {
      try {
         this.index = var1 * 330440995;
         this.value = 1878788221 * var2;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "vx.<init>(" + ')');
      }
   }

   public boolean isOffAlt() {
      return this == OFF;
   }

   public boolean isOffAlt2() {
      return this == OFF;
   }

   public int getCode() {
      return -2080132907 * this.value;
   }
}
