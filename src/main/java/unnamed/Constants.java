/*
 * Holds fixed integer codes and the menu and loading-screen texts the client shows; its
 * constructor always throws, so the class is used only through its static fields.
 */
package unnamed;

public final class Constants {

   /**
    * Always throws an Error, which the RuntimeException handler does not catch, so construction
    * fails every time.
    */
   Constants() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "of.<init>(" + ')');
      }
   }

   /**
    * Compile-time constants are inlined into the classes that use them, so a changed value needs
    * those classes rebuilt too.
    */
   public static final int CODE_0 = 0;
   public static final int CODE_3 = 3;
   public static final int CODE_8 = 8;
   public static final int CODE_4 = 4;
   public static final int CODE_9 = 9;
   public static final int CODE_14 = 14;
   public static final int CODE_19 = 19;

   // Menu option and loading-screen texts (plain texts; the first commit holds no values for them).
   static String messageTypeA = "Walk here";
   static String messageTypeB = "Face here";
   /**
    * These texts are non-final statics, so any code in the package may replace one at run time,
    * and readers see whichever value was set last.
    */
   static String openingArchives = "Opening archives";
   static String checkingArchives = "Checking archives - ";
   static String archivesReady = "Archives ready";
   static String audioReady = "Audio ready";
   static String loadingFonts = "Loading fonts - ";
   static String fontsReady = "Fonts ready";
   static String loadingTitle = "Loading title screen - ";
   static String titleReady = "Title screen ready";
   static String sceneReady = "Scene ready";
   static String loadingConfig = "Loading config - ";
   static String configReady = "Config ready";
   static String loadingSprites = "Loading sprites - ";
   static String spritesReady = "Sprites ready";
   static String loadingTextures = "Loading textures - ";
   static String texturesReady = "Textures ready";
   static String taskStarted = "Background task started";
   static String loadingHuffman = "Loading text codec - ";
   static String huffmanReady = "Text codec ready";
   static String loadingInterfaces = "Loading interfaces - ";
   static String interfacesReady = "Interfaces ready";
   static String loadingWorldMap = "Loading world map - ";
   static String worldMapReady = "World map ready";
}
