package unnamed;

/** Answer to a "click here to continue" widget. */
public class InputFocus {

	/**
	 * Tells the server the continue widget (child childIndex of widget widgetId) was clicked. The
	 * packet is the free 6-byte PacketType: the widget id and the child index.
	 */
	static void focus(int widgetId, int childIndex, int guard) {
		PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_98, client.packetWriter.outKeys, (byte) 18);
		packet.buffer.writeInt(widgetId, 416094964);
		packet.buffer.writeShort(childIndex, 1680087208);
		client.packetWriter.enqueueWithFlag(packet, 1430231646);
	}
}
