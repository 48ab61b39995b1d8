/*
 * Three static helpers around client output: queuing an area sound entry into client's parallel
 * arrays, sending a text packet on the client connection, and loading frame groups from an archive
 * by group and file names. The constructor always throws, so the class is used only through its
 * statics.
 */
package unnamed;

public class PacketUtil {

   /**
    * Queues only when defaultDecoder.getZoom is non-zero, type is non-zero and fewer than 50
    * entries are already queued; otherwise the call does nothing. A guard of 765425234 or more
    * also returns early.
    */
   static void enqueueEntry(int id, int type, int value, int guard) {
      try {
         if(Config3.defaultDecoder.getZoom(-822587632) != 0) {
            if(guard >= 765425234) {
               return;
            }

            if(0 != type && 744192101 * client.areaSoundCount < 50) {
               // All six parallel arrays are written at the same slot so they stay aligned;
               // effect, coordinate and volume start empty, and the count is advanced last so the
               // slot is filled before it is counted.
               client.areaSoundIds[744192101 * client.areaSoundCount] = id;
               client.areaSoundLoops[744192101 * client.areaSoundCount] = type;
               client.areaSoundDelays[744192101 * client.areaSoundCount] = value;
               client.areaSoundEffects[744192101 * client.areaSoundCount] = null;
               client.areaSoundCoords[744192101 * client.areaSoundCount] = 0;
               client.areaSoundVolumes[744192101 * client.areaSoundCount] = 0;
               client.areaSoundCount -= 751928979;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ob.hy(" + ')');
      }
   }

   /**
    * Builds a packet that carries the encoded length of the text ahead of the text itself, then
    * sends it on the client connection.
    */
   static final void sendStringPacket(String text, int guard) {
      try {
         PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_14, client.packetWriter.outKeys, (byte)18);
         packet.buffer.writeByte(ByteMath.encodedLength(text, 383614358), (short)-17564);
         packet.buffer.writeCStringVar(text, (byte)-108);
         client.packetWriter.enqueueWithFlag(packet, 781839122);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ob.al(" + ')');
      }
   }

   PacketUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ob.<init>(" + ')');
      }
   }

   /**
    * Returns null when the archive lacks the named file; otherwise it resolves the group index,
    * then the file id inside that group, and loads the Frame array from both. A guard of 0 or less
    * throws on the missing-file path instead of returning null.
    */
   public static Frame[] findFileGroups(Archive archive, String groupName, String fileName, byte guard) {
      try {
         if(!archive.hasFileByNamesChecked(groupName, fileName, (short)-8087)) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }
            return null;
         } else {
            int groupId = archive.groupIndexOf(groupName, (byte)-124);
            return SocketStream.loadModels(archive, groupId, archive.fileIdByName(groupId, fileName, (byte)53), (byte)-114);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ob.an(" + ')');
      }
   }

   public static final int KIND_6 = 6;
   public static final int KIND_2 = 2;
   public static final int KIND_1 = 1;
   public static final int KIND_43 = 43;
   public static final int KIND_5 = 5;
}
