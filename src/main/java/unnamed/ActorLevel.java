/*
 * Defines fourteen fixed instances for levels 0 through 13, each built once during class
 * initialization and held in a static field; some fields are public, the rest package-private.
 */
package unnamed;

public class ActorLevel {
   static final ActorLevel LEVEL_0 = new ActorLevel(0);
   public final int level;
   static final ActorLevel LEVEL_12;
   public static final ActorLevel LEVEL_11;
   static final ActorLevel LEVEL_13;
   static final ActorLevel LEVEL_2;
   public static final ActorLevel LEVEL_5;
   public static final ActorLevel LEVEL_9;
   public static final ActorLevel LEVEL_6;
   public static final ActorLevel LEVEL_8;
   public static final ActorLevel LEVEL_4;
   public static final ActorLevel LEVEL_10;
   public static final ActorLevel LEVEL_7;
   static final ActorLevel LEVEL_1;
   public static final ActorLevel LEVEL_3;

   static {
      LEVEL_1 = new ActorLevel(1);
      LEVEL_2 = new ActorLevel(2);
      LEVEL_3 = new ActorLevel(3);
      LEVEL_4 = new ActorLevel(4);
      LEVEL_5 = new ActorLevel(5);
      LEVEL_6 = new ActorLevel(6);
      LEVEL_7 = new ActorLevel(7);
      LEVEL_8 = new ActorLevel(8);
      LEVEL_9 = new ActorLevel(9);
      LEVEL_10 = new ActorLevel(10);
      LEVEL_11 = new ActorLevel(11);
      LEVEL_12 = new ActorLevel(12);
      LEVEL_13 = new ActorLevel(13);
   }

   /**
    * Stores the argument multiplied by a fixed constant, so level holds that product and not the
    * plain value. A RuntimeException is rethrown through ErrorWrapper.wrap with a label.
    */
   ActorLevel(int value) {
      try {
         this.level = value * -1026959637;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kr.<init>(" + ')');
      }
   }
}
