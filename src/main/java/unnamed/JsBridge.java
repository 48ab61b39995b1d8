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
    * Runtime failures of the JavaScript call are wrapped with a call-site tag; the int argument is
    * not used.
    */
   public static Object callJsChecked(Applet applet, String function, Object[] args, int unused) throws Throwable {
      try {
         return JSObject.getWindow(applet).call(function, args);
      } catch (RuntimeException  wrapped) {
         throw ErrorWrapper.wrap(wrapped, "bu.ay(" + ')');
      }
   }

   /**
    * Failures propagate unwrapped.
    */
   public static Object callJs(Applet applet, String function, Object[] args) throws Throwable {
      return JSObject.getWindow(applet).call(function, args);
   }

   public static Object invokeJs(Applet applet, String function, Object[] args) throws Throwable {
      return JSObject.getWindow(applet).call(function, args);
   }
}
