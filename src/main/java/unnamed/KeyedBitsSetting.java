package unnamed;

/**
 * Clan-settings update op: sets a bit field of the int entry stored under a key in the sink's
 * keyed side table (Sink.putBitsChecked). The stream holds the key and the value as ints, then
 * the lowest and highest bit of the field as unsigned bytes, in the order PositionData reads a
 * row's bit field.
 */
public class KeyedBitsSetting extends Codec {
    int key;
    int value;
    int lowBit;
    int highBit;
    final Keyframes owner;

    KeyedBitsSetting(Keyframes owner) {
        this.owner = owner;
    }

    @Override
    void read(ByteStream reader, int guard) {
        key = reader.readInt((short) -21075);
        value = reader.readInt((short) -8834);
        lowBit = reader.readUByte((byte) -47);
        highBit = reader.readUByte((byte) -112);
    }

    @Override
    void readExtra(ByteStream reader) {
        key = reader.readInt((short) -3306);
        value = reader.readInt((short) -16472);
        lowBit = reader.readUByte((byte) 61);
        highBit = reader.readUByte((byte) -9);
    }

    @Override
    void readCompact(ByteStream reader) {
        key = reader.readInt((short) -27518);
        value = reader.readInt((short) -12741);
        lowBit = reader.readUByte((byte) -88);
        highBit = reader.readUByte((byte) 30);
    }

    @Override
    void readPacket(ByteStream reader) {
        key = reader.readInt((short) -5120);
        value = reader.readInt((short) -19904);
        lowBit = reader.readUByte((byte) -66);
        highBit = reader.readUByte((byte) 104);
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        sink.putBitsChecked(key, value, lowBit, highBit, (byte) 17);
    }

    @Override
    void writeState(Sink sink) {
        sink.putBitsChecked(key, value, lowBit, highBit, (byte) 17);
    }

    @Override
    void writeCompact(Sink sink) {
        sink.putBitsChecked(key, value, lowBit, highBit, (byte) 17);
    }
}
