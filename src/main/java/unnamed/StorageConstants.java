/*
 * Holds static storage constants; the constructor always throws, so no instance is ever created.
 */
package unnamed;

public class StorageConstants {
   static final int modeFlag = 1;
   public static final String versionFileName = "version.dat";

   // Never meant to be instantiated.
   StorageConstants() throws Throwable {
      try {
         // Error is not a RuntimeException, so this catch lets it through unwrapped.
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uk.<init>(" + ')');
      }
   }
}
