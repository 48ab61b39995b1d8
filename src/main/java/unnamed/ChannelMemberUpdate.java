package unnamed;

/**
 * Clan-channel delta op: changes the world and rank of the member at an index of the channel's
 * entry list. The stream holds the index as an unsigned short, then the world as an unsigned
 * short and the rank as a signed byte, in the order StringRecord reads them for a new member.
 */
public class ChannelMemberUpdate extends ListenerRegistry {
    int index;
    int world;
    byte rank;
    final DigitChecker owner;

    ChannelMemberUpdate(DigitChecker owner) {
        this.owner = owner;
    }

    @Override
    void readBodyChecked(ByteStream buffer, int guard) {
        index = buffer.readUShort((byte) 53);
        world = buffer.readUShort((byte) 17);
        rank = buffer.readByteChecked(-1270934447);
    }

    @Override
    void readBody(ByteStream buffer) {
        index = buffer.readUShort((byte) 92);
        world = buffer.readUShort((byte) -40);
        rank = buffer.readByteChecked(-818624351);
    }

    @Override
    void readBodyAlt(ByteStream buffer) {
        index = buffer.readUShort((byte) 6);
        world = buffer.readUShort((byte) 115);
        rank = buffer.readByteChecked(-1915287602);
    }

    @Override
    void readBodyLegacy(ByteStream buffer) {
        index = buffer.readUShort((byte) -77);
        world = buffer.readUShort((byte) 38);
        rank = buffer.readByteChecked(-402917785);
    }

    @Override
    void readBodyShort(ByteStream buffer) {
        index = buffer.readUShort((byte) 81);
        world = buffer.readUShort((byte) -5);
        rank = buffer.readByteChecked(-1644391170);
    }

    /**
     * The member's world is stored in the scaled form ScriptContext2 reads it in.
     */
    void apply(ScriptContext2 context) {
        ClientCanvasHandler member = (ClientCanvasHandler) context.entries.get(index);
        member.world = world * 1264355911;
        member.rank = rank;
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
