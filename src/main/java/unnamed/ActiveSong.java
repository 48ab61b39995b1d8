/*
 * Three fixed ActiveSong constants (START, CENTER and END) each hold an index, a code and a
 * threshold. findByCode looks a constant up by its code, and isAtLeastThreshold compares a float
 * against a constant's threshold. newContext resets Vector2's stack cursor before asking TimeSync
 * for an entry.
 */
package unnamed;

public class ActiveSong {

   static Mode2 worldCache;

   public static final ActiveSong START = new ActiveSong(0, 0, 4);

   public static final ActiveSong END;

   final int index;

   final int threshold;

   static SlotGroup styleCache;

   final int code;

   static Sink layoutCache;

   public static final int DEFAULT_SIZE = 768;

   public static final ActiveSong CENTER = new ActiveSong(1, 1, 2);

   static {
      // END is built here, after START and CENTER have been set by their own initializers in
      // textual order.
      END = new ActiveSong(2, 2, 0);
   }

   /**
    * Each of the three arguments is stored multiplied by its own constant, so raw field reads
    * never give the passed value.
    */
   ActiveSong(int index, int code, int threshold) {
      try {
         this.index = 289208155 * index;
         this.code = code * 924371461;
         this.threshold = threshold * 198039197;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kz.<init>(" + ')');
      }
   }

   boolean isAtLeastThreshold(float value, int check) {
      try {
         return value >= -164667467 * this.threshold;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kz.ay(" + ')');
      }
   }

   static ActiveSong findByCode(int code, int check) {
      try {
         ActiveSong[] songs = new ActiveSong[]{CENTER, END, START};

         for (int i = 0; i < songs.length; ++i) {
            ActiveSong song = songs[i];
            // The scan order is CENTER, END, START, and the first constant whose decoded code
            // equals the argument wins; null means no constant matched.
            if(-1318030643 * song.code == code) {
               // On a match, a check value at or above this bound throws instead of returning the
               // constant.
               if(check >= -1913495217) {
                  throw new IllegalStateException();
               }

               return song;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kz.ah(" + ')');
      }
   }

   static Vector2 newContext(byte check) {
      try {
         // The cursor must be zeroed before the pop so that TimeSync reads from the start of the
         // stack.
         Vector2.varpCache_stackCursor = 0;
         return TimeSync.popStackEntry(461656985);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kz.ax(" + ')');
      }
   }
}
