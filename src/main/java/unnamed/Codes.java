/*
 * Holds four int code constants; the constructor always throws an Error, which its
 * RuntimeException catch lets through.
 */
package unnamed;

public class Codes {

   public static final int CODE_13 = 13;
   public static final int CODE_12 = 12;
   public static final int CODE_10 = 10;
   public static final int CODE_11 = 11;

   
   Codes() throws Throwable {
try {
	   throw new Error();
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, "vt.<init>(" + ')');
}
   }
}
