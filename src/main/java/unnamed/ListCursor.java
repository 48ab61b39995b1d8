/*
 * Stores five scaled integers, set once in the constructor. A static reader takes a
 * length-prefixed string from a ByteStream and decodes its bytes as CP1252.
 */
package unnamed;

import java.util.Iterator;

public class ListCursor {
   public static final int SHIFT = 7;
   public int seed;
   public int y;
   public int width;
   public int height;
   static Iterator entryIterator;
   public int x;
   static final int MAX_NAME_LENGTH = 32;
   static final int MAX_SIZE = 40;

   ListCursor(int x, int seed, int y, int width, int height) {
      try {
         this.x = 0;
         this.seed = 172283583;
         this.y = 0;
         this.width = 0;
         this.height = 0;
         this.x = -1588096063 * x;
         this.seed = 172283583 * seed;
         this.y = -1709251651 * y;
         this.width = width * 1695639889;
         this.height = height * 650970101;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kx.<init>(" + ')');
      }
   }

   // Reads a length-prefixed string; falls back to a fixed text if decoding fails
   public static String readString(ByteStream buffer, int guard) {
      try {
         String result;
         try {
            // The length is capped at Short.MAX_VALUE so the array allocated below stays bounded;
            // taking the cap throws if guard equals -300118987.
            int length = buffer.readSmartUnsigned((byte) 2);
            if (length > Short.MAX_VALUE) {
               if (guard == -300118987) throw new IllegalStateException();

               length = Short.MAX_VALUE;
            }

            byte[] bytes = new byte[length];
            // The position advances by however many bytes the sink reports, in the buffer's scaled
            // form.
            buffer.position += -1555664169 * PacketCodec.sink.readBytes(buffer.data, buffer.position * -1399283481, bytes, 0, length, -668999189);
            String decoded = EntityOrderComparator.decodeCp1252(bytes, 0, length, 80082759);
            return decoded;
         } catch (Exception ex) {
            // Any exception, such as a short buffer or a failed decode, yields this fixed text
            // instead. The buffer position is not restored here.
            result = "Cabbage";
         }

         return result;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kx.az(" + ')');
      }
   }
}
