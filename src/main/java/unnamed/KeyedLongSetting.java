package unnamed;

/**
 * Clan-settings update op: stores a long entry under a key in the sink's keyed side table
 * (Sink.setLongEntry). The stream holds the key as an int, then the long, as the full settings
 * state stores a long entry.
 */
public class KeyedLongSetting extends Codec {
    int key;
    long value;
    final Keyframes owner;

    KeyedLongSetting(Keyframes owner) {
        this.owner = owner;
    }

    @Override
    void read(ByteStream reader, int guard) {
        key = reader.readInt((short) -17203);
        value = reader.readLongChecked(1520348811);
    }

    @Override
    void readExtra(ByteStream reader) {
        key = reader.readInt((short) -2961);
        value = reader.readLongChecked(-730144027);
    }

    @Override
    void readCompact(ByteStream reader) {
        key = reader.readInt((short) -24408);
        value = reader.readLongChecked(2091736455);
    }

    @Override
    void readPacket(ByteStream reader) {
        key = reader.readInt((short) -10377);
        value = reader.readLongChecked(-1612890413);
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        sink.setLongEntry(key, value);
    }

    @Override
    void writeState(Sink sink) {
        sink.setLongEntry(key, value);
    }

    @Override
    void writeCompact(Sink sink) {
        sink.setLongEntry(key, value);
    }
}
