/*
 * Reads object definitions by id from file group 5 of a shared archive and decodes each as a
 * stream of opcodes ending at 0. Decoded definitions are kept in a 64-entry cache. Opcode 2 sets
 * variant from an unsigned short, and the decode methods differ only in the guard or read argument
 * they pass. setArchive must run before the first cache miss, since getDefinition reads from the
 * static archive. The class also holds separate static helpers that add a node to a tile of the
 * current scene, queue an outgoing text packet and test object types.
 */
package unnamed;

public class ObjectDefinition2 extends CacheNode {
   /**
    * Set only by opcode 2; it stays 0 when a definition's data is missing or contains no opcode 2.
    */
   public int variant;

   ObjectDefinition2() {
      try {
         this.variant = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.<init>(" + ')');
      }
   }

   /**
    * Appends a node to the spawn list of one tile, creating the list if needed, then dispatches
    * that tile. A guard at or above 1069397885 throws when the list is created.
    */
   static void addLocation(int plane, int x, int y, int mode, int frame, int flags, int startOffset, int endOffset, int count, boolean visible, int guard) {
      try {
         TileNode node = new TileNode();
         node.itemId = mode * -700327911;
         node.quantity = frame * -1489346797;
         node.setFlags(flags, -768696378);
         // startCycle and endCycle combine the given offsets with client.gameCycle as it is at the
         // time of the call.
         node.startCycle = -1710261947 * (startOffset + -974439007 * client.gameCycle);
         node.endCycle = 777307797 * (endOffset + -974439007 * client.gameCycle);
         node.count = count * -12548881;
         node.visible = visible;
         if(InfoEntry.currentScene.groundItems[plane][x][y] == null) {
            if(guard >= 1069397885) {
               throw new IllegalStateException();
            }

            InfoEntry.currentScene.groundItems[plane][x][y] = new NodeList();
         }

         InfoEntry.currentScene.groundItems[plane][x][y].addLast(node);
         // Dispatch comes after addLast, so the tile is dispatched with the new node already in
         // its list.
         Tiles.dispatch(plane, x, y, 408320626);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.kd(" + ')');
      }
   }

   /**
    * Same as decodeOpcode but with no guard check; like it, any opcode other than 2 reads nothing
    * further.
    */
   void decodeOpcode2(ByteStream buffer, int opcode) {
      if(opcode == 2) {
         this.variant = buffer.readUShort((byte)102) * 1395825293;
      }

   }

   /**
    * Same behaviour as decodeOpcode2, differing only in the argument passed to readUShort.
    */
   void decodeOpcode2Alt(ByteStream buffer, int opcode) {
      if(opcode == 2) {
         this.variant = buffer.readUShort((byte)55) * 1395825293;
      }

   }

   /**
    * Reads opcodes until 0 and hands each to decodeOpcode, whose guard argument here never throws;
    * an opcode other than 2 consumes only its own byte.
    */
   void decodeLoop(ByteStream buffer) {
      while(true) {
         int opcode = buffer.readUByte((byte)-77);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, -1273370469);
      }
   }

   /**
    * Same behaviour as decodeOpcode2, differing only in the argument passed to readUShort.
    */
   void decodeOpcode2Short(ByteStream buffer, int opcode) {
      if(opcode == 2) {
         this.variant = buffer.readUShort((byte)74) * 1395825293;
      }

   }

   /**
    * Builds an ITEM_63 packet with the packet writer's out keys. It writes a size byte equal to
    * the encoded length of text plus one, then value via writeByteAdd128C, then the text, and
    * finally enqueues the packet.
    */
   static final void sendCommand(String text, int value, int guard) {
      try {
         PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_63, client.packetWriter.outKeys, (byte)18);
         packet.buffer.writeByte(ByteMath.encodedLength(text, 273683458) + 1, (short)-27213);
         packet.buffer.writeByteAdd128C(value, 1891519201);
         packet.buffer.writeCStringVar(text, (byte)-49);
         client.packetWriter.enqueueWithFlag(packet, 852435549);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ai(" + ')');
      }
   }

   /**
    * Handles only opcode 2. A guard of -238204699 throws only when the opcode is 2, and any other
    * opcode returns without reading.
    */
   void decodeOpcode(ByteStream buffer, int opcode, int guard) {
      try {
         if(opcode == 2) {
            if(guard == -238204699) {
               throw new IllegalStateException();
            }

            this.variant = buffer.readUShort((byte)55) * 1395825293;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ao(" + ')');
      }
   }

   /**
    * Returns true only for types 10 through 17. A guard other than 16 throws for any type outside
    * 10 and 11.
    */
   public static boolean isDecorType(int type, byte guard) {
      try {
         if(type != 10 && type != 11) {
            if(guard != 16) {
               throw new IllegalStateException();
            } else if(12 != type && 13 != type) {
               if(guard != 16) {
                  throw new IllegalStateException();
               } else if(type != 14 && 15 != type && type != 16) {
                  if(guard != 16) {
                     throw new IllegalStateException();
                  } else if(17 != type) {
                     return false;
                  } else if(guard != 16) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else {
                  return true;
               }
            } else {
               return true;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ay(" + ')');
      }
   }

   static Archive archive;
   static BoundedCache cache;
   static int[] scratchBuffer;
   /** List GameUtils.resetGameState empties and replaces on a full reset. */
   static NodeList entries = new NodeList();
   static Sink sceneRef;

   static {
      cache = new BoundedCache(64);
   }

   /**
    * On a miss a definition is built even when the archive has no data for the id. An unknown id
    * is therefore cached as a default with variant 0, and later lookups for it skip the archive.
    */
   public static ObjectDefinition2 getDefinition(int id) {
      ObjectDefinition2 cached = (ObjectDefinition2) cache.getNodeA(id);
      if (cached != null) {
         return cached;
      }
      byte[] data = archive.readFile(5, id, (byte) 0);
      ObjectDefinition2 def = new ObjectDefinition2();
      if (null != data) {
         def.decode(new ByteStream(data), 723135485);
      }
      cache.putNodeC(def, id);
      return def;
   }

   /**
    * Stops at opcode 0. A guard at or below -173576570 throws at that point.
    */
   void decode(ByteStream buffer, int guard) {
      try {
         while(true) {
            int opcode = buffer.readUByte((byte)-82);
            if(opcode == 0) {
               if(guard <= -173576570) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buffer, opcode, -1952497567);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.az(" + ')');
      }
   }

   public static void setArchive(Archive archive) {
      ObjectDefinition2.archive = archive;
   }

   /**
    * Same lookup and caching as getDefinition, returning the cached object itself on a hit; the
    * guard it passes to decode also passes the check there.
    */
   public static ObjectDefinition2 getDefinitionCopy(int id) {
      ObjectDefinition2 cached = (ObjectDefinition2) cache.getNodeA(id);
      if (cached != null) {
         return cached;
      }
      byte[] data = archive.readFile(5, id, (byte) 0);
      ObjectDefinition2 def = new ObjectDefinition2();
      if (null != data) {
         def.decode(new ByteStream(data), 581584114);
      }
      cache.putNodeC(def, id);
      return def;
   }

   /**
    * clearCache, resetCache and flushCache each clear the same cache, so the next lookup for any
    * id reads the archive again.
    */
   public static void clearCache() {
      cache.clearA();
   }

   public static void resetCache() {
      cache.clearA();
   }

   public static void flushCache() {
      cache.clearA();
   }

   /**
    * Sets Definition.archive; ObjectDefinition2.archive is set through setArchive.
    */
   public static void setStore(Archive archive, int guard) {
      try {
         Definition.archive = archive;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ay(" + ')');
      }
   }
}
