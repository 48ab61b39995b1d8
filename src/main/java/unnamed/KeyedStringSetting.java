package unnamed;

/**
 * Clan-settings update op: stores a string entry under a key in the sink's keyed side table
 * (Sink.setStringEntry). The stream holds the key as an int, then the text as a terminated
 * string, as the full settings state stores a string entry.
 */
public class KeyedStringSetting extends Codec {
    int key;
    String value;
    final Keyframes owner;

    KeyedStringSetting(Keyframes owner) {
        this.owner = owner;
        this.value = null;
    }

    @Override
    void read(ByteStream reader, int guard) {
        key = reader.readInt((short) -9514);
        value = reader.readCString((byte) -23);
    }

    @Override
    void readExtra(ByteStream reader) {
        key = reader.readInt((short) -30117);
        value = reader.readCString((byte) 44);
    }

    @Override
    void readCompact(ByteStream reader) {
        key = reader.readInt((short) -14550);
        value = reader.readCString((byte) -71);
    }

    @Override
    void readPacket(ByteStream reader) {
        key = reader.readInt((short) -6602);
        value = reader.readCString((byte) 93);
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        sink.setStringEntry(key, value, 1807453369);
    }

    @Override
    void writeState(Sink sink) {
        sink.setStringEntry(key, value, 1807453369);
    }

    @Override
    void writeCompact(Sink sink) {
        sink.setStringEntry(key, value, 1807453369);
    }
}
