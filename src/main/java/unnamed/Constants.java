package unnamed;

public final class Constants {

   /**
    * Always throws Error, so the class holds only its constants.
    */
   Constants() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "of.<init>(" + ')');
      }
   }

   public static final int CODE_0 = 0;
   public static final int CODE_3 = 3;
   public static final int CODE_8 = 8;
   public static final int CODE_4 = 4;
   public static final int CODE_9 = 9;
   public static final int CODE_14 = 14;
   public static final int CODE_19 = 19;
}
