/*
 * Orders SizedNode objects by the number read as order * -1806970475, smallest first when
 * ascending and largest first otherwise. The result is the difference of the two values, not just
 * its sign. compare and compareObjects cast their arguments and call compareIndex with a positive
 * guard. compareIndexA, compareIndexB and compareIndexReversed compute the same result without the
 * guard or the wrapping. The class also carries two static methods that queue an ITEM_18 packet on
 * client.packetWriter, one carrying a channel name and one carrying only a zero size byte.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders nodes by order * -1806970475, ascending or descending as set at construction.
 */
public class IndexComparator implements Comparator {

    /**
     * Chosen at construction and never changed; it selects which operand is subtracted from which.
     */
    final boolean ascending;

    /**
     * When ascending, guard must be positive or IllegalStateException is thrown. The descending
     * branch never checks it.
     */
    int compareIndex(SizedNode a, SizedNode b, byte guard) {
        try {
            if (ascending) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                // Example: orders reading 3 and 7 give 3 - 7 = -4 here, so a comes first; the
                // descending branch gives 7 - 3 = 4, so b comes first.
                return a.order * -1806970475 - b.order * -1806970475;
            } else {
                return -1806970475 * b.order - a.order * -1806970475;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.ay(").append(')').toString());
        }
    }

    public IndexComparator(boolean ascending) {
        try {
            this.ascending = ascending;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.<init>(").append(')').toString());
        }
    }

    public int compareObjects(Object a, Object b) {
        return compareIndex((SizedNode) a, (SizedNode) b, (byte) 78);
    }

    int compareIndexReversed(SizedNode a, SizedNode b) {
        return ascending ? a.order * -1806970475 - b.order * -1806970475 : -1806970475 * b.order - a.order * -1806970475;
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            // 76 is positive, so the ascending guard never throws from here; a failed cast or
            // other RuntimeException is rethrown tagged ee.compare.
            return compareIndex((SizedNode) a, (SizedNode) b, (byte) 76);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.compare(").append(')').toString());
        }
    }

    public boolean isSameObject(Object other) {
        // This is Object.equals, so it is true only when other is this same instance; isSameRef
        // and equals give the same answer.
        return super.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.equals(").append(')').toString());
        }
    }

    int compareIndexB(SizedNode a, SizedNode b) {
        return this.ascending ? a.order * -1806970475 - b.order * -1806970475 : -1806970475 * b.order - a.order * -1806970475;
    }

    public boolean isSameRef(Object other) {
        return super.equals(other);
    }

    int compareIndexA(SizedNode a, SizedNode b) {
        return ascending ? a.order * -1806970475 - b.order * -1806970475 : -1806970475 * b.order - a.order * -1806970475;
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
        PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_18, client.packetWriter.outKeys, (byte) 18);
        // The size byte comes from ByteMath.encodedLength of the name and is written ahead of the
        // string itself.
        packet.buffer.writeByte(ByteMath.encodedLength(name, -1194165105), (short) -537);
        packet.buffer.writeCStringVar(name, (byte) -94);
        client.packetWriter.enqueueWithFlag(packet, 881576906);
    }

    static final void sendLogoutPacket(short unused) {
        try {
            PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_18, client.packetWriter.outKeys, (byte) 18);
            packet.buffer.writeByte(0, (short) -537);
            client.packetWriter.enqueueWithFlag(packet, 881576906);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.nr(").append(')').toString());
        }
    }
}
