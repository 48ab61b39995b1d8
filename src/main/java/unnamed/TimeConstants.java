/*
 * Holds a history size and a time limit; its constructor throws an Error, so no instance exists.
 */
package unnamed;

public class TimeConstants {
   static final int MAX_HISTORY = 50;
   public static final long TIME_LIMIT = 94608000L;

   TimeConstants() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wc.<init>(" + ')');
      }
   }
}
