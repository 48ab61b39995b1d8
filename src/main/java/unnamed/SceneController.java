/*
 * Abstract controller in which subclasses supply enter, exit and tick hooks, a per-layer hook, a
 * layer picker and two int mappings. Static helpers search client.trackedIds, list categories and
 * switch client.activeFrame.
 */
package unnamed;

public abstract class SceneController {
   public static final int MAX_LAYERS = 18;
   static final int LAYER_BASE = 7;
   static final int LAYER_NONE = 0;

   /**
    * Scans the first trackedIdCount entries of client.trackedIds, with the count multiplied by a
    * fixed factor, and returns true at the first equal id. The guard is checked only on a match,
    * so a wrong guard throws only when the id is present.
    */
   static boolean containsId(int id, int guard) {
      try {
         for (int index = 0; index < client.trackedIdCount * -2066543529; index++) {
            if (id == client.trackedIds[index]) {
               if (guard != 1664298343) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "it.mn(" + ')');
      }
   }

   SceneController() {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "it.<init>(" + ')');
      }
   }

   /**
    * Builds a new eight-element array on each call, so changing the returned array leaves other
    * callers unaffected.
    */
   static Category[] allCategories(int unused) {
      try {
         return new Category[]{Category.WALL, Category.PLAYER, Category.DEFAULT, Category.OBJECT, Category.DOOR,
               Category.GROUND, Category.ROOF, Category.NPC};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "it.ay(" + ')');
      }
   }
   public abstract int mapB(int first, int second);

   public abstract int mapA(int first, int second);

   public abstract void onExit();

   public abstract void onEnter();

   public abstract void tick();

   public abstract void onLayer(int layer);

   public abstract int pickLayer(int first, int second, int third);

   /**
    * Setting the frame that is already active changes nothing, whatever the guard.
    */
   static void setActiveFrame(DateUnit frame, byte guard) {
      try {
         if (frame == client.activeFrame) {
            if (guard <= 0) {
               return;
            }

            return;
         }

         client.activeFrame = frame;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "it.go(" + ')');
      }
   }
}
