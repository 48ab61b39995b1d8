package unnamed;

import java.util.Comparator;

/**
 * Orders nodes by secondary * -1806970475, ascending or descending as set at construction.
 */
public class IndexComparator implements Comparator {

    final boolean ascending;

    /**
     * When ascending, var3 must be positive or IllegalStateException is thrown. The descending
     * branch never checks it.
     */
    int compareIndex(SizedNode var1, SizedNode var2, byte var3) {
        try {
            if (ascending) {
                if (var3 <= 0) {
                    throw new IllegalStateException();
                }

                return var1.secondary * -1806970475 - var2.secondary * -1806970475;
            } else {
                // Descending subtracts in the opposite order rather than negating the ascending
                // result.
                return -1806970475 * var2.secondary - var1.secondary * -1806970475;
            }
        } catch (RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("ee.ay(").append(')').toString());
        }
    }

    public IndexComparator(boolean var1) {
        try {
            this.ascending = var1;
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("ee.<init>(").append(')').toString());
        }
    }

    public int compareObjects(Object var1, Object var2) {
        return compareIndex((SizedNode) var1, (SizedNode) var2, (byte) 78);
    }

    int compareIndexReversed(SizedNode var1, SizedNode var2) {
        return ascending ? var1.secondary * -1806970475 - var2.secondary * -1806970475 : -1806970475 * var2.secondary - var1.secondary * -1806970475;
    }

    /**
     * compare passes 76 and compareObjects passes 78, both positive, so neither trips the guard.
     */
    @Override
    public int compare(Object var1, Object var2) {
        try {
            return compareIndex((SizedNode) var1, (SizedNode) var2, (byte) 76);
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("ee.compare(").append(')').toString());
        }
    }

    public boolean isSameObject(Object var1) {
        return super.equals(var1);
    }

    /**
     * Plain reference equality from Object. isSameObject and isSameRef give the same answer
     * without the wrapping.
     */
    @Override
    public boolean equals(Object var1) {
        try {
            return super.equals(var1);
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("ee.equals(").append(')').toString());
        }
    }

    int compareIndexB(SizedNode var1, SizedNode var2) {
        return this.ascending ? var1.secondary * -1806970475 - var2.secondary * -1806970475 : -1806970475 * var2.secondary - var1.secondary * -1806970475;
    }

    public boolean isSameRef(Object var1) {
        return super.equals(var1);
    }

    int compareIndexA(SizedNode var1, SizedNode var2) {
        return ascending ? var1.secondary * -1806970475 - var2.secondary * -1806970475 : -1806970475 * var2.secondary - var1.secondary * -1806970475;
    }

    static final int indexLimit = 25;
    static int indexCounter = 0;
    static final int bufferSize = 512;
    public static BufferedBlockStream[] typeTable;
    /** Number of index files in typeTable; read as 500335473 * typeCount. */
    static int typeCount;
    static final int maxLength = 71;

    /**
     * Sends the channel name as an ITEM_18 packet: its size byte, then the string. The same
     * packet with no payload (sendLogoutPacket, script op 3620) leaves the channel; this one
     * (script op 3619) joins the named channel.
     */
    static final void sendJoinChannel(String name, int guard) {
        PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_18, client.packetWriter.writer, (byte) 18);
        packet.buffer.writeByte(ByteMath.encodedLength(name, -1194165105), (short) -537);
        packet.buffer.writeCStringVar(name, (byte) -94);
        client.packetWriter.enqueueWithFlag(packet, 881576906);
    }

    /**
     * Builds an ITEM_18 packet with the writer's cipher, writes a single zero byte and queues it
     * on the client's packet writer.
     */
    static final void sendLogoutPacket(short var0) {
        try {
            PooledBuffer var1 = PacketFactory.createReader(PacketType.ITEM_18, client.packetWriter.writer, (byte) 18);
            var1.buffer.writeByte(0, (short) -537);
            client.packetWriter.enqueueWithFlag(var1, 881576906);
        } catch (RuntimeException var2) {
            throw ErrorWrapper.wrap(var2, new StringBuilder().append("ee.nr(").append(')').toString());
        }
    }
}
