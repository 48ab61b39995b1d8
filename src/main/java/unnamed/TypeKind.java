/*
 * Pairs an encoded code with an encoded size as an Encodable kind; both Encodable getters return
 * the decoded size field, not the code. EMPTY is the only instance built here, and all and allCopy
 * each return a new one-element array holding it. buildPacket opens an interface record and
 * refreshes the scene around it. lookup forwards a menu entry to the client's menu.
 */
package unnamed;

public class TypeKind implements Encodable {
   public static Registry current;
   /** The drawing surface the game frame is drawn into and blitted from (GameApplet). */
   static Rasterizer2 surface;
   final int code;
   final int size;
   static final int SPECIAL_KIND = 5;
   public static final int BASE_KIND = 0;
   public static final int LAST_KIND = 6;
   static final TypeKind EMPTY = new TypeKind(0, 0);
   public static final int FIRST_KIND = 1;

   TypeKind(int code, int size) {
      try {
         // Both fields are stored multiplied and read back only through the decoding getters.
         this.code = code * -1969303441;
         this.size = size * 1123807981;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ae.<init>(" + ')');
      }
   }

   @Override
   public int getCodeFor(byte check) {
      try {
         return -1657914651 * this.size;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ae.ah(" + ')');
      }
   }

   public static TypeKind[] all() {
      // A new array is made on each call, so replacing an element affects only that caller's
      // array.
      TypeKind[] kinds = new TypeKind[]{EMPTY};
      return kinds;
   }

   static final GameInitializer buildPacket(int key, int id, int mode, int check) {
      try {
         GameInitializer packet = new GameInitializer();
         packet.retryCount = id * -9660293;
         packet.loadedCount = mode * 2091747953;
         // The packet is registered under key before the entry is loaded and rendered.
         client.interfaceParents.addNode(packet, key);
         SpriteSetLoader.resetStates(id, 1734456775);
         CacheEntry2 requirement = ScriptContext2.instanceCache.loadEntry(key, 1962524701);
         ClientDepthComparator.markRegionDirty(requirement, 1034774525);
         // A pending requirement left from an earlier call is marked dirty once and then cleared,
         // so it is not marked again.
         if(client.pendingRequirement != null) {
            ClientDepthComparator.markRegionDirty(client.pendingRequirement, 1034774525);
            client.pendingRequirement = null;
         }

         // The group index is the top 16 bits of key, so key 0x00030005 uses entries[3].
         GroupUnpacker.renderLocation(ScriptContext2.instanceCache.entries[key >> 16], requirement, false, -784010567);
         EntryRecord.markOpened(id, -1542786504);
         // -1 means there is no root interface, so group scripts run only when one is set.
         if(-1 != 313611491 * client.rootInterfaceId) {
            client.runGroupScripts(client.rootInterfaceId * 313611491, 1, 192777517);
         }

         return packet;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ae.ns(" + ')');
      }
   }

   @Override
   public int getCode() {
      return -1657914651 * this.size;
   }

   public static TypeKind[] allCopy() {
      TypeKind[] kinds = new TypeKind[]{EMPTY};
      return kinds;
   }

   public static final int lookup(String text, String label, int x, int y, int width, int height, int check) {
      try {
         // The remaining arguments are fixed at -1, false, -1 and -1, and check is not used.
         return client.menu.insertItem(text, label, x, y, width, height, -1, false, -1, -1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ae.la(" + ')');
      }
   }
}
