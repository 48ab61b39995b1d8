/*
 * Holds level constants and a shared Archive reference; its constructor throws an Error, so no
 * instance exists.
 */
package unnamed;

public abstract class ClientConstants {
   static final int LEVEL_COUNT = 5;
   public static final int DEFAULT_LEVEL = 5;
   static Archive cacheHandle;

   ClientConstants() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.<init>(" + ')');
      }
   }
}
