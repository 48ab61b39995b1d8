/*
 * One integer setting owned by a Keyframes instance. Each read variant takes an unsigned short
 * from a ByteStream and keeps it in scaled form. Each write variant multiplies it by a second
 * constant before passing it to Sink.removeLongSlot.
 */
package unnamed;

public class IntSetting extends Codec {
    static final int LEVEL_CAP = 70;
    static final int DEFAULT_LEVEL = 28;
    /**
     * Stored scaled: reads multiply the unsigned short by 529230499, and writes multiply the field
     * by -133326581 before use.
     */
    int value;
    static Sprite templates;
    static final int SCALE = 2;
    final Keyframes owner;
    public static final byte NONE = -1;

    @Override
    void readCompact(ByteStream buffer) {
        this.value = buffer.readUShort((byte) 87) * 529230499;
    }

    IntSetting(Keyframes owner) {
        try {
            this.owner = owner;
            // Starting value until one of the read methods runs.
            this.value = -529230499;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gp.<init>(").append(')').toString());
        }
    }

    /**
     * guard is not read; the constant passed to removeLongSlot is the only difference from
     * writeCompact and writeState.
     */
    @Override
    void writeWith(Sink sink, byte guard) {
        try {
            sink.removeLongSlot(this.value * -133326581, 1842806052);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gp.ah(").append(')').toString());
        }
    }

    @Override
    void readExtra(ByteStream buffer) {
        this.value = buffer.readUShort((byte) 66) * 529230499;
    }

    @Override
    void read(ByteStream buffer, int guard) {
        try {
            this.value = buffer.readUShort((byte) 94) * 529230499;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gp.ay(").append(')').toString());
        }
    }

    @Override
    void readPacket(ByteStream buffer) {
        this.value = buffer.readUShort((byte) 121) * 529230499;
    }

    @Override
    void writeCompact(Sink sink) {
        sink.removeLongSlot(this.value * -133326581, 2127500900);
    }

    @Override
    void writeState(Sink sink) {
        sink.removeLongSlot(this.value * -133326581, 1861365303);
    }
}
