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

   // Menu option and loading-screen texts. Their values are not part of this code.
   static String messageTypeA;
   static String messageTypeB;
   static String openingArchives;
   static String checkingArchives;
   static String archivesReady;
   static String audioReady;
   static String loadingFonts;
   static String fontsReady;
   static String loadingTitle;
   static String titleReady;
   static String sceneReady;
   static String loadingConfig;
   static String configReady;
   static String loadingSprites;
   static String spritesReady;
   static String loadingTextures;
   static String texturesReady;
   static String taskStarted;
   static String loadingHuffman;
   static String huffmanReady;
   static String loadingInterfaces;
   static String interfacesReady;
   static String loadingWorldMap;
   static String worldMapReady;
}
