package unnamed;

/**
 * Clan-settings update op: replaces the settings' label (Sink.label), read as a terminated string
 * like the label in the full settings state.
 */
public class LabelSetting extends Codec {
    String label;
    final Keyframes owner;

    LabelSetting(Keyframes owner) {
        this.owner = owner;
        this.label = null;
    }

    @Override
    void read(ByteStream reader, int guard) {
        label = reader.readCString((byte) -36);
    }

    @Override
    void readExtra(ByteStream reader) {
        label = reader.readCString((byte) 57);
    }

    @Override
    void readCompact(ByteStream reader) {
        label = reader.readCString((byte) -102);
    }

    @Override
    void readPacket(ByteStream reader) {
        label = reader.readCString((byte) 12);
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        sink.label = label;
    }

    @Override
    void writeState(Sink sink) {
        sink.label = label;
    }

    @Override
    void writeCompact(Sink sink) {
        sink.label = label;
    }
}
