package unnamed;

/**
 * Clan-channel delta op: gives the member at an index of the channel's entry list a new name.
 * The stream holds the index as an unsigned short, then the name as a nullable string like
 * StringRecord's. The name order of the channel changes, so its cached sort is dropped.
 */
public class ChannelMemberRename extends ListenerRegistry {
    int index;
    String name;
    final DigitChecker owner;

    ChannelMemberRename(DigitChecker owner) {
        this.owner = owner;
        this.name = null;
    }

    @Override
    void readBodyChecked(ByteStream buffer, int guard) {
        index = buffer.readUShort((byte) 29);
        name = buffer.readSignedByteString((byte) 1);
    }

    @Override
    void readBody(ByteStream buffer) {
        index = buffer.readUShort((byte) -63);
        name = buffer.readSignedByteString((byte) 1);
    }

    @Override
    void readBodyAlt(ByteStream buffer) {
        index = buffer.readUShort((byte) 70);
        name = buffer.readSignedByteString((byte) 1);
    }

    @Override
    void readBodyLegacy(ByteStream buffer) {
        index = buffer.readUShort((byte) -118);
        name = buffer.readSignedByteString((byte) 1);
    }

    @Override
    void readBodyShort(ByteStream buffer) {
        index = buffer.readUShort((byte) 44);
        name = buffer.readSignedByteString((byte) 1);
    }

    void apply(ScriptContext2 context) {
        ClientCanvasHandler member = (ClientCanvasHandler) context.entries.get(index);
        member.nameKey = new CacheKey(name);
        context.sortedIndices = null;
    }

    @Override
    void sendWithFlag(ScriptContext2 context, int guard) {
        apply(context);
    }

    @Override
    void sendPrimary(ScriptContext2 context) {
        apply(context);
    }

    @Override
    void sendSecondary(ScriptContext2 context) {
        apply(context);
    }

    @Override
    void sendTertiary(ScriptContext2 context) {
        apply(context);
    }

    @Override
    void sendQuaternary(ScriptContext2 context) {
        apply(context);
    }
}
