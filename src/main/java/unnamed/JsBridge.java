package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsBridge {
   /**
    * Always throws an Error, which the RuntimeException handler does not catch.
    */
   JsBridge() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException  wrapped) {
         throw ErrorWrapper.wrap(wrapped, "bu.<init>(" + ')');
      }
   }

   /**
    * The page's window object. This Java has no JSObject.getWindow(Applet), and the stand-alone
    * applet has no page, so it always throws JSException; every caller catches it.
    */
   static JSObject getWindow(Applet applet) {
      throw new netscape.javascript.JSException("no page");
   }

   /**
    * Runtime failures of the JavaScript call are wrapped with a call-site tag; the int argument is
    * not used.
    */
   public static Object callJsChecked(Applet applet, String function, Object[] args, int unused) throws Throwable {
      try {
         return getWindow(applet).call(function, args);
      } catch (RuntimeException  wrapped) {
         throw ErrorWrapper.wrap(wrapped, "bu.ay(" + ')');
      }
   }

   /**
    * Failures propagate unwrapped.
    */
   public static Object callJs(Applet applet, String function, Object[] args) throws Throwable {
      return getWindow(applet).call(function, args);
   }

   public static Object invokeJs(Applet applet, String function, Object[] args) throws Throwable {
      return getWindow(applet).call(function, args);
   }
}
