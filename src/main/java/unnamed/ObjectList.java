/*
 * Keeps up to 100 CacheEntry objects newest-first in a fixed array, with count giving how many
 * leading slots hold entries. pushFront and pushEntry shift every entry down one slot and place
 * the new one at index 0; once the array is full, the entry pushed out of slot 99 is reset and
 * reused instead of allocating a new one. The index getters return null outside 0 to count minus
 * one. Static helpers also parse a tagged optional integer, look up a BuildStatus by ordinal, and
 * turn the decoder's shared first sprite into a Frame.
 */
package unnamed;

public class ObjectList {
   int count;
   /**
    * Always 100 slots, allocated in the constructor; the getters expose only the first count of
    * them.
    */
   CacheEntry[] entries;
   static final int capacity = 100;
   public static final int bufferSize = 65;

   int getCount() {
      return count * 2144686969;
   }

   int getSize() {
      return 2144686969 * this.count;
   }

   /**
    * Returns the entry for 0 <= index < count, otherwise null; for a non-negative index, a guard
    * other than -1427940988 throws instead.
    */
   CacheEntry getEntry(int index, int guard) {
      try {
         if(index >= 0) {
            if(guard != -1427940988) {
               throw new IllegalStateException();
            }

            if(index < 2144686969 * this.count) {
               return this.entries[index];
            }

            if(guard != -1427940988) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dk.ah(" + ')');
      }
   }

   int getLength(int guard) {
      try {
         return this.count * 2144686969;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dk.az(" + ')');
      }
   }

   CacheEntry pushFront(int type, String name, String message, String prefix) {
      // Saved before the shift because, with a full list, the loop overwrites slot 99 with slot
      // 98; while the list is not full this slot is still null and a fresh entry is made below.
      CacheEntry entry = this.entries[99];

      for(int i = 2144686969 * this.count; i > 0; --i) {
         // Slot 100 does not exist, so with a full list that first step is skipped. With count 3
         // holding A, B, C, the loop leaves A, A, B, C and slot 0 is then replaced.
         if(100 != i) {
            this.entries[i] = this.entries[i - 1];
         }
      }

      if(entry == null) {
         entry = new CacheEntry(type, name, prefix, message);
      } else {
         // A recycled entry is detached from its links and its queue before being filled with the
         // new values.
         entry.unlink();
         entry.unlinkFromQueue();
         entry.reset(type, name, prefix, message, (byte)-1);
      }

      this.entries[0] = entry;
      // count changes only while below 100, so once the array fills, each push replaces the oldest
      // entry and the size stays at 100.
      if(2144686969 * this.count < 100) {
         this.count -= 1490442551;
      }

      return entry;
   }

   /**
    * getEntryOrNull, findEntry, peekEntry and lookupEntry share this bounds test and result.
    */
   CacheEntry getEntryOrNull(int index) {
      return index >= 0 && index < 2144686969 * this.count?this.entries[index]:null;
   }

   CacheEntry findEntry(int index) {
      return index >= 0 && index < this.count * 2144686969?this.entries[index]:null;
   }

   CacheEntry peekEntry(int index) {
      return index >= 0 && index < 2144686969 * this.count?this.entries[index]:null;
   }

   CacheEntry lookupEntry(int index) {
      return index >= 0 && index < this.count * 2144686969?this.entries[index]:null;
   }

   int countEntries() {
      return this.count * 2144686969;
   }

   /**
    * Same push as pushFront, but a guard of -899134747 or lower throws at the first check reached.
    */
   CacheEntry pushEntry(int type, String name, String message, String prefix, int guard) {
      try {
         CacheEntry entry = this.entries[99];

         for(int i = 2144686969 * this.count; i > 0; --i) {
            if(guard <= -899134747) {
               throw new IllegalStateException();
            }

            if(100 == i) {
               if(guard <= -899134747) {
                  throw new IllegalStateException();
               }
            } else {
               this.entries[i] = this.entries[i - 1];
            }
         }

         if(entry == null) {
            if(guard <= -899134747) {
               throw new IllegalStateException();
            }

            entry = new CacheEntry(type, name, prefix, message);
         } else {
            entry.unlink();
            entry.unlinkFromQueue();
            entry.reset(type, name, prefix, message, (byte)-94);
         }

         this.entries[0] = entry;
         if(2144686969 * this.count < 100) {
            if(guard <= -899134747) {
               throw new IllegalStateException();
            }

            this.count -= 1490442551;
         }

         return entry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dk.ay(" + ')');
      }
   }

   /**
    * Reads opcode bytes until 255. Opcode 0 opens a group of records ended by a 255 byte, and any
    * other opcode throws. Returns the single value found, or null if there is none.
    */
   static Integer readOptionalInt(ByteStream buffer, byte guard) {
      try {
         int value = 0;
         boolean found = false;

         while(true) {
            int opcode = buffer.readUByte((byte)-121);
            if(255 == opcode) {
               if(guard <= 115) {
                  throw new IllegalStateException();
               }

               return found?Integer.valueOf(value):null;
            }

            if(0 != opcode) {
               if(guard <= 115) {
                  throw new IllegalStateException();
               }

               throw new IllegalStateException("");
            }

            // Each non-255 byte starts a record: buffer.position is adjusted, an unsigned short
            // key that must be 0 is read, then a 4-byte value; a second record anywhere in the
            // stream throws.
            while(255 != buffer.readUByte((byte)-29)) {
               buffer.position -= -1555664169;
               if(buffer.readUShort((byte)21) != 0) {
                  if(guard <= 115) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException("");
               }

               if(found) {
                  if(guard <= 115) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException("");
               }

               value = buffer.readInt((short)-17574);
               found = true;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dk.ay(" + ')');
      }
   }

   ObjectList() {
      try {
         this.entries = new CacheEntry[100];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dk.<init>(" + ')');
      }
   }

   public static BuildStatus findObjectDef(int id, int guard) {
      try {
         BuildStatus[] values = ConfigRegistry.getValueTypes((byte)-2);

         // Linear search returning the first status whose ordinal equals id; null when none
         // matches, including for an empty array.
         for(int i = 0; i < values.length; ++i) {
            BuildStatus status = values[i];
            if(185232069 * status.ordinal == id) {
               if(guard <= -2116659638) {
                  throw new IllegalStateException();
               }

               return status;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dk.ah(" + ')');
      }
   }

   public static Frame loadTexture(Archive archive, int group, int file, int guard) {
      try {
         // The shared static arrays are read only after prefetchDecode succeeds; on failure null
         // is returned with nothing read.
         if(!SpriteDecoder.prefetchDecode(archive, group, file)) {
            if(guard != 437889605) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            Frame frame = new Frame();
            // Only the first image, index 0, of each shared array is used.
            frame.originX = 632319681 * SpriteDecoder.originX;
            frame.originY = SpriteDecoder.originY * -1718739607;
            frame.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
            frame.offsetX = SpriteDecoder.offsetsX[0];
            frame.height = SharedInstances.shared[0];
            frame.width = SpriteDecoder.frameWidths[0];
            int size = frame.height * frame.width;
            byte[] indices = PixelBuffer.cachedBytes[0];
            frame.pixels = new int[size];

            for(int i = 0; i < size; ++i) {
               if(guard != 437889605) {
                  throw new IllegalStateException();
               }

               // Each byte is a palette index; masking with 255 keeps it in 0 to 255, so byte -1
               // selects palette[255].
               frame.pixels[i] = SpriteDecoder.palette[indices[i] & 255];
            }

            // Clears the shared decoder arrays after the copy, so the decoded data is not held
            // once the Frame owns its pixels, and any later reader finds them null.
            FrameOffsetsBuffer.sharedBuffer = null;
            SpriteDecoder.offsetsX = null;
            SpriteDecoder.frameWidths = null;
            SharedInstances.shared = null;
            SpriteDecoder.palette = null;
            PixelBuffer.cachedBytes = (byte[][])null;
            return frame;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dk.az(" + ')');
      }
   }
}
