/*
 * Holds three mode constants and a helper that stores a mode, multiplied by a fixed factor, into
 * client.lastMode.
 */
package unnamed;

public class ClientModes {
   public static final int MODE_SMALL = 0;
   public static final int MODE_MEDIUM = 5;
   public static final int MODE_LARGE = 14;

   /**
    * Always throws an Error, so the class is used only through its static members.
    */
   ClientModes() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.<init>(" + ')');
      }
   }

   static void setLastMode(int mode, byte check) {
      try {
         client.lastMode = mode * -521912969;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.ol(" + ')');
      }
   }
}
