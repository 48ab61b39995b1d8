/*
 * Two static terrain routines. smoothTileHeights copies neighbouring heights into the border cells
 * of a rectangle on level 0 and sets the shadow level of every cell inside it.
 * loadLocationDefinitions is polled: its first call starts a download, and later calls return
 * false until the data arrives. The call that finds it ready parses entries into Vector2.entries,
 * sorts them and clears the pending entry. The constructor always throws, so the class is used
 * only through its statics.
 */
package unnamed;

import java.net.URL;

public class TerrainLoader {
   static final int CONST_46 = 46;
   static final int CONST_0 = 0;
   static final int CONST_2 = 2;
   static int mapLevel;
   static final int CONST_3 = 3;
   static Fetcher archiveLoader;
   public static final int CONST_1024 = 1024;
   static final int CONST_25 = 25;
   static final int CONST_4 = 4;
   static final int CONST_1 = 1;

   // Copies the neighbouring heights into the border of the given area on level 0
   static final void smoothTileHeights(TileScene scene, int startX, int startY, int width, int length, int guard) {
      // Bounds are inclusive, so width 2 from startX 5 covers x 5, 6 and 7. Callers pass a guard
      // below -786527293, or the first test reached throws or returns.
      try {
         int[][][] heights = scene.groundHeights;
         int maxX = -1436000011 * scene.sizeX - 1;
         int maxY = 780525675 * scene.sizeY - 1;

         for (int y = startY; y <= startY + length; y++) {
            if (guard >= -786527293) throw new IllegalStateException();

            for (int x = startX; x <= width + startX; x++) {
               if (guard >= -786527293) return;

               if (x >= 0) {
                  if (guard >= -786527293) throw new IllegalStateException();

                  // Cells outside the array are skipped; the x + 1 and y + 1 reads below stay in
                  // bounds through maxX and maxY.
                  if (x < heights[0].length) {
                     if (guard >= -786527293) return;

                     if (y >= 0) {
                        if (guard >= -786527293) return;

                        if (y < heights[0][0].length) {
                           // Every in-array cell gets shadow level 127, whether on the border or
                           // not.
                           Tiles.shadowLevels[0][x][y] = 127;
                           // The four edge copies run in the order left, right, top, bottom, so at
                           // a corner the later one wins. At (startX, startY), the value copied
                           // from x - 1 is overwritten by the one from y - 1.
                           if (startX == x) {
                              if (guard >= -786527293) throw new IllegalStateException();

                              // At x = 0 there is no left neighbour, so that border cell keeps its
                              // own height.
                              if (x > 0) {
                                 if (guard >= -786527293) return;

                                 heights[0][x][y] = heights[0][x - 1][y];
                              }
                           }

                           if (x == startX + width) {
                              if (guard >= -786527293) throw new IllegalStateException();

                              if (x < maxX) {
                                 if (guard >= -786527293) throw new IllegalStateException();

                                 heights[0][x][y] = heights[0][x + 1][y];
                              }
                           }

                           if (startY == y) {
                              if (guard >= -786527293) throw new IllegalStateException();

                              if (y > 0) {
                                 if (guard >= -786527293) return;

                                 heights[0][x][y] = heights[0][x][y - 1];
                              }
                           }

                           if (y == startY + length) {
                              if (guard >= -786527293) throw new IllegalStateException();

                              if (y < maxY) {
                                 heights[0][x][y] = heights[0][x][y + 1];
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kw.az(" + ')');
      }
   }

   // Returns true once the list has been downloaded, parsed and sorted
   static boolean loadLocationDefinitions(int guard) {
      try {
         try {
            // No pending entry means no download yet: one is queued from the location URL, and the
            // caller must poll again.
            if (PackedSetting.cachedEntry == null) {
               if (guard == -1093599384) throw new IllegalStateException();

               PackedSetting.cachedEntry = archiveLoader.enqueueUrlChecked(new URL(TupleRegistry.locationUrl), (byte) -108);
               return false;
            } else if (!PackedSetting.cachedEntry.isModified(2064838121)) {
               return false;
            } else {
               if (guard == -1093599384) throw new IllegalStateException();

               byte[] data = PackedSetting.cachedEntry.getData((byte) 98);
               ByteStream buffer = new ByteStream(data);
               // The leading int is read and discarded before the count.
               buffer.readInt((short) -25883);

               // Each record is read in this order: ushort priority, int flags, two
               // null-terminated strings, a ubyte level and a signed short rank.
               Vector2.entryCount = -469340705 * buffer.readUShort((byte) 87);
               Vector2.entries = new Vector2[Vector2.entryCount * -661025249];

               for (int i = 0; i < Vector2.entryCount * -661025249; i++) {
                  if (guard == -1093599384) throw new IllegalStateException();

                  Vector2 entry = Vector2.entries[i] = new Vector2();
                  entry.priority = -85181071 * buffer.readUShort((byte) 63);
                  entry.flags = 650397117 * buffer.readInt((short) -4649);
                  entry.description = buffer.readCString((byte) 46);
                  entry.name = buffer.readCString((byte) -24);
                  entry.level = 176129495 * buffer.readUByte((byte) -32);
                  entry.rank = -1160371335 * buffer.readShortSigned(-1863322819);
                  // Records the read order, so each entry keeps its original index after sorting.
                  entry.position = -441351385 * i;
               }

               ArraySorter2.sort(Vector2.entries, 0, Vector2.entries.length - 1, Vector2.sortOrder, Vector2.sortDirections, (byte) -64);
               // Clearing the entry means a later call starts a fresh download rather than parsing
               // the same data again.
               PackedSetting.cachedEntry = null;
               return true;
            }
         } catch (Exception ex) {
            // Any failure, including a malformed URL or a short buffer, logs the trace and clears
            // the entry, so the next call starts over.
            ex.printStackTrace();
            PackedSetting.cachedEntry = null;
            return false;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kw.ay(" + ')');
      }
   }

   TerrainLoader() throws Throwable {
      try {
         // Error is not a RuntimeException, so it passes the catch unwrapped and construction
         // always fails.
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kw.<init>(" + ')');
      }
   }
}
