/*
 * Reads a channel record from a ByteStream and later replays it against a ScriptContext2. The
 * record is a channel id and a checksum, followed by a list of typed handler records that ends
 * with a zero type byte. Each record is parsed into a ListenerRegistry subclass and appended to
 * handlers in stream order. The apply methods replay that list only when the context's uniqueId
 * matches the scaled channelId and the scaled checksums agree; otherwise they throw before any
 * handler runs. Each successful replay then moves the context's checksum on by a fixed step. Small
 * static helpers for ASCII letters and digits and for setting TypeLookup.loader sit alongside.
 */
package unnamed;

/**
 * Holds a channel id, a checksum and a handler list. It applies the handlers to a channel
 * (ScriptContext2) only when its uniqueId and checksum both match.
 */
public class DigitChecker {
    /**
     * Handlers in wire order. The constructor creates this list before readHandlers fills it, and
     * each apply method walks it with the list's firstCursor/nextCursor.
     */
    NodeList handlers;
    /**
     * Kept in scaled form. The apply methods multiply it by a second constant before comparing it
     * with context.uniqueId.
     */
    long channelId;
    static final int MODE_A = 3;
    static final int MODE_B = 2;
    static final int MAGIC = 1076101507;
    /**
     * Compared with context.checksum only after both sides are multiplied by their own constants,
     * so the raw values are never compared directly.
     */
    public long checksum;
    public static final int MODE_C = 5;

    /**
     * Stores loader into the static TypeLookup.loader; guard is not read.
     */
    public static void setSink(Archive loader, byte guard) {
        try {
            TypeLookup.loader = loader;
        } catch (RuntimeException e) {
            // The rethrown exception is wrapped with a fixed tag naming this method. Each
            // try/catch in this class follows the same pattern.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gv.ay(").append(')').toString());
        }
    }

    /**
     * Parses the header, then the records, appending one handler per record. A guard of
     * -1954058134 makes it throw IllegalStateException, or, on a type 4 record, return with the
     * list only partly filled. The constructor passes 1996451817, which skips those branches.
     */
    void readHandlers(ByteStream buffer, int guard) {
        try {
            // channelId and checksum are stored multiplied by constants, and every check compares
            // them in that scaled form.
            this.channelId = buffer.readLongChecked(-597462850) * 7965444192654989119L;
            this.checksum = buffer.readLongChecked(-1051221110) * 6177340049485012931L;

            // each record starts with a type byte; 0 ends the list
            for (int type = buffer.readUByte((byte) -53); type != 0; type = buffer.readUByte((byte) -123)) {
                if (guard == -1954058134) {
                    throw new IllegalStateException();
                }

                ListenerRegistry handler;
                // Types map as 1 StringRecord, 2 ChannelMemberUpdate, 3 IntEntry, 4 TextEntry, 5
                // ChannelMemberRename. Any other nonzero type throws.
                if (1 == type) {
                    handler = new StringRecord(this);
                } else if (type == 4) {
                    if (guard == -1954058134) {
                        return;
                    }

                    handler = new TextEntry(this);
                } else if (3 == type) {
                    handler = new IntEntry(this);
                } else if (2 == type) {
                    if (guard == -1954058134) {
                        throw new IllegalStateException();
                    }

                    handler = new ChannelMemberUpdate(this);
                } else {
                    if (type != 5) {
                        // An unknown type aborts the whole read. The exception is rewrapped below
                        // and propagates out of the constructor, so no DigitChecker is produced.
                        throw new RuntimeException("");
                    }

                    if (guard == -1954058134) {
                        throw new IllegalStateException();
                    }

                    handler = new ChannelMemberRename(this);
                }

                // Each handler consumes its own body before the next type byte is read, so a body
                // reader that takes too few or too many bytes shifts every record after it.
                handler.readBodyChecked(buffer, 1969161379);
                this.handlers.addLast(handler);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gv.ay(").append(')').toString());
        }
    }

    /**
     * Checks that this record belongs to context, by matching id and then checksum, and then
     * passes context to every handler in order through sendWithFlag. Either mismatch throws before
     * any handler runs, so a rejected context is left untouched.
     */
    public void applyFrameA(ScriptContext2 context) {
        if (this.channelId * 5893049423313328319L == context.uniqueId) {
            if (context.checksum * 5804263768996706621L != 1230870611193710827L * this.checksum) {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }

        for (ListenerRegistry handler = (ListenerRegistry) this.handlers.firstCursor(); handler != null; handler = (ListenerRegistry) this.handlers.nextCursor()) {
            handler.sendWithFlag(context, -1506640694);
        }

        // Runs only after every handler returned: if a handler throws, the checksum is not
        // advanced.
        context.checksum += -8096317156059797995L;
    }

    /**
     * Same check, replay and checksum step as applyFrameA; only the constant passed to
     * sendWithFlag differs.
     */
    public void applyFrameB(ScriptContext2 context) {
        if (this.channelId * 5893049423313328319L == context.uniqueId) {
            if (context.checksum * 5804263768996706621L != 1230870611193710827L * this.checksum) {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }

        for (ListenerRegistry handler = (ListenerRegistry) this.handlers.firstCursor(); handler != null; handler = (ListenerRegistry) this.handlers.nextCursor()) {
            handler.sendWithFlag(context, -1624167192);
        }

        context.checksum += -8096317156059797995L;
    }

    /**
     * Builds the record straight from buffer. Any parse failure propagates, wrapped with a
     * constructor tag.
     */
    public DigitChecker(ByteStream buffer) {
        try {
            // handlers must exist before readHandlers, which adds to it. checksum is overwritten by
            // the read.
            this.checksum = -6177340049485012931L;
            this.handlers = new NodeList();
            this.readHandlers(buffer, 1996451817);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gv.<init>(").append(')').toString());
        }
    }

    /**
     * ASCII digits '0' to '9' only. guard is the callers' fixed value and is not read.
     */
    public static boolean isDigit(char c, int guard) {
        return c >= '0' && c <= '9';
    }

    /**
     * True for 'A'..'Z' or 'a'..'z'. Characters between the ranges fail both tests: '_' (95) is at
     * least 'A' but above 'Z', and below 'a', so it gives false. A guard of -364832405 throws on
     * most paths.
     */
    public static boolean isLetter(char c, int guard) {
        try {
            if (c >= 'A') {
                if (guard == -364832405) {
                    throw new IllegalStateException();
                }
                if (c <= 'Z') {
                    return true;
                }
                if (guard == -364832405) {
                    throw new IllegalStateException();
                }
            }
            if (c >= 'a') {
                if (guard == -364832405) {
                    throw new IllegalStateException();
                }
                if (c <= 'z') {
                    if (guard == -364832405) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gv.ac(").append(')').toString());
        }
    }

    /**
     * Same check, replay and checksum step as applyFrameA, with its own constant passed to
     * sendWithFlag.
     */
    public void applyFrameC(ScriptContext2 context) {
        if (this.channelId * 5893049423313328319L == context.uniqueId) {
            if (context.checksum * 5804263768996706621L != 1230870611193710827L * this.checksum) {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }

        for (ListenerRegistry handler = (ListenerRegistry) this.handlers.firstCursor(); handler != null; handler = (ListenerRegistry) this.handlers.nextCursor()) {
            handler.sendWithFlag(context, -2015248902);
        }

        context.checksum += -8096317156059797995L;
    }

    /**
     * When the ids match and guard is 3 or more, it returns without checking the checksum or
     * running any handler. Otherwise it works like the other apply methods: it replays and
     * advances the checksum on a full match, and throws on a mismatch, here rewrapped with a
     * method tag.
     */
    public void applyFrame(ScriptContext2 context, byte guard) {
        try {
            if (this.channelId * 5893049423313328319L == context.uniqueId) {
                if (guard >= 3) {
                    return;
                }

                if (context.checksum * 5804263768996706621L == 1230870611193710827L * this.checksum) {
                    for (ListenerRegistry handler = (ListenerRegistry) this.handlers.firstCursor(); handler != null; handler = (ListenerRegistry) this.handlers.nextCursor()) {
                        handler.sendWithFlag(context, -1263140647);
                    }

                    context.checksum += -8096317156059797995L;
                    return;
                }

                if (guard >= 3) {
                    throw new IllegalStateException();
                }
            }
            // Reached on an id mismatch, or on a checksum mismatch when the ids matched.
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gv.ah(").append(')').toString());
        }
    }
}
