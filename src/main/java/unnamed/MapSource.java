package unnamed;

/**
 * Map tile queries and flag storage by coordinate; the byte guard parameters are part of the
 * signatures every implementation must accept.
 */
public interface MapSource {

   boolean isBlockedAt(int x, int y, int z);

   boolean setBlockedAt(int x, int y, int z, byte guard);

   void addObject(Bounds bounds);

   int[] getFlagRow(int x, int y, int z);

   PackedString getRegion(int x, int y, int z);

   void readFlags(ByteStream buffer, int value);

   PackedString getLevelRegion(int x, int y);

   void removeObject(Bounds bounds);

   boolean isWalkable(int x, int y, int z);

   PackedString getTileRegion(int x, int y);

   boolean isBridgeTile(int x, int y);

   boolean isRoofTile(int x, int y);

   int[] getFlagColumn(int x, int y, int z, byte guard);

   int[] getFlagBlock(int x, int y, int z);

   void writeFlags(ByteStream buffer);

   void applyObject(Bounds bounds, byte guard);

   void resetFlags(ByteStream buffer);

   boolean isFloorBlocked(int x, int y);
}
