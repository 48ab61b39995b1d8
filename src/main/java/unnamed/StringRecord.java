/*
 * Handler record of type 1 in DigitChecker's list. It holds a string, an amount and a kind, read
 * from the stream in a layout shared by every read variant. Every send variant builds a
 * ClientCanvasHandler from those three fields and adds it to the ScriptContext2. The send variants
 * differ only in the constant passed to addEntry.
 */
package unnamed;

public class StringRecord extends ListenerRegistry {
    /**
     * null from construction until a body is read.
     */
    String text;
    final DigitChecker owner;
    byte kind;
    /**
     * Stored scaled; the send methods multiply it by -626227785 before putting it in world.
     */
    int amount;
    public static final int TYPE_SHORT = 2;
    static final int TYPE_LONG = 2;
    public static final int BUFFER_SIZE = 22;

    StringRecord(DigitChecker owner) {
        try {
            this.owner = owner;
            this.text = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gr.<init>(").append(')').toString());
        }
    }

    @Override
    void readBody(ByteStream buffer) {
        // Optional leading long. A first byte of 255 means it is absent; any other value rewinds
        // position so that a long is read from there and discarded.
        if (buffer.readUByte((byte) -62) != 255) {
            buffer.position -= -1555664169;
            buffer.readLongChecked(1549057197);
        }
        // Next come the text, the amount (an unsigned short, stored scaled) and the kind (one
        // byte).
        this.text = buffer.readSignedByteString((byte) 1);
        this.amount = buffer.readUShort((byte) 110) * 1732943857;
        this.kind = buffer.readByteChecked(-1363174124);
        // A trailing long is read and not kept. It still has to be consumed so that the next type
        // byte in DigitChecker's loop lines up.
        buffer.readLongChecked(-907406555);
    }

    /**
     * DigitChecker's apply methods reach this for each record; guard is not read. world gets the
     * amount taken back out of its stored scale, and rank gets the kind.
     */
    @Override
    void sendWithFlag(ScriptContext2 context, int guard) {
        try {
            ClientCanvasHandler handler = new ClientCanvasHandler();
            handler.nameKey = new CacheKey(this.text);
            handler.world = -626227785 * this.amount;
            handler.rank = this.kind;
            context.addEntry(handler, -564141182);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gr.ah(").append(')').toString());
        }
    }

    /**
     * Same layout and steps as readBody.
     */
    @Override
    void readBodyAlt(ByteStream buffer) {
        if (buffer.readUByte((byte) -69) != 255) {
            buffer.position -= -1555664169;
            buffer.readLongChecked(-1708176188);
        }
        this.text = buffer.readSignedByteString((byte) 1);
        this.amount = buffer.readUShort((byte) 107) * 1732943857;
        this.kind = buffer.readByteChecked(-1478804748);
        buffer.readLongChecked(-1248496263);
    }

    /**
     * Same layout and steps as readBody.
     */
    @Override
    void readBodyLegacy(ByteStream buffer) {
        if (buffer.readUByte((byte) -20) != 255) {
            buffer.position -= -1555664169;
            buffer.readLongChecked(937972804);
        }
        this.text = buffer.readSignedByteString((byte) 1);
        this.amount = buffer.readUShort((byte) 108) * 1732943857;
        this.kind = buffer.readByteChecked(-1782812448);
        buffer.readLongChecked(1379489677);
    }

    /**
     * Same layout and steps as readBody.
     */
    @Override
    void readBodyShort(ByteStream buffer) {
        if (buffer.readUByte((byte) -83) != 255) {
            buffer.position -= -1555664169;
            buffer.readLongChecked(2000463044);
        }
        this.text = buffer.readSignedByteString((byte) 1);
        this.amount = buffer.readUShort((byte) 22) * 1732943857;
        this.kind = buffer.readByteChecked(-1184551763);
        buffer.readLongChecked(-2095082135);
    }

    @Override
    void sendQuaternary(ScriptContext2 context) {
        ClientCanvasHandler handler = new ClientCanvasHandler();
        handler.nameKey = new CacheKey(this.text);
        handler.world = -626227785 * this.amount;
        handler.rank = this.kind;
        context.addEntry(handler, -661693271);
    }

    /**
     * The variant readHandlers uses. A guard of 1441555445 throws only when the optional long is
     * present.
     */
    @Override
    void readBodyChecked(ByteStream buffer, int guard) {
        try {
            if (buffer.readUByte((byte) -55) != 255) {
                if (guard == 1441555445) {
                    throw new IllegalStateException();
                }
                buffer.position -= -1555664169;
                buffer.readLongChecked(-1707567048);
            }
            this.text = buffer.readSignedByteString((byte) 1);
            this.amount = buffer.readUShort((byte) 29) * 1732943857;
            this.kind = buffer.readByteChecked(-1358877931);
            buffer.readLongChecked(484733330);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gr.ay(").append(')').toString());
        }
    }

    @Override
    void sendTertiary(ScriptContext2 context) {
        ClientCanvasHandler handler = new ClientCanvasHandler();
        handler.nameKey = new CacheKey(this.text);
        handler.world = -626227785 * this.amount;
        handler.rank = this.kind;
        context.addEntry(handler, -1102612564);
    }

    @Override
    void sendPrimary(ScriptContext2 context) {
        ClientCanvasHandler handler = new ClientCanvasHandler();
        handler.nameKey = new CacheKey(this.text);
        handler.world = -626227785 * this.amount;
        handler.rank = this.kind;
        context.addEntry(handler, -1444781069);
    }

    @Override
    void sendSecondary(ScriptContext2 context) {
        ClientCanvasHandler handler = new ClientCanvasHandler();
        handler.nameKey = new CacheKey(this.text);
        handler.world = -626227785 * this.amount;
        handler.rank = this.kind;
        context.addEntry(handler, -398421723);
    }
}
