/*
 * Builds a table of XP thresholds for levels when the class loads, and provides a sentence
 * capitalizer, a factory that wraps a socket in a SocketConnection, and a sender that queues a
 * name packet.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class TextUtil {

    public static final int MAX_LEVEL = 25;

    public static final boolean[] CHAR_VALID_FLAGS = new boolean[]{true, true, true, true, true, true,
            true, true, true, true, true, true,
            true, true, true, true, true, true,
            true, true, true, true, true, false,
            false};

    public static int[] XP_TABLE = new int[99];

    static {

        int xp = 0;

        for (int level = 0; level < 99; level++) {
            // The running total keeps full precision and is divided by 4 only when stored, so
            // rounding does not pile up. Level 0 adds (int)(1 + 300 * 2^(1/7)) = 332 and stores
            // 83; level 1 adds 367, making 699, and stores 174.
            xp += (int) ((double) (1 + level) + 300.0D * Math.pow(2.0D, (double) (1 + level) / 7.0D));
            XP_TABLE[level] = xp / 4;
        }
    }

    public static SocketStream openStream(Socket socket, int reconnect, int request, int dummy) throws IOException {
        return new SocketConnection(socket, reconnect, request);
    }

    TextUtil() throws Throwable {
        throw new Error();
    }

    public static String capitalizeSentences(String text, int guard) {
        int length = text.length();
        char[] chars = new char[length];
        // 0 = inside a word, 1 = after a word, 2 = start of a sentence
        int state = 2;

        for (int index = 0; index < length; index++) {
            char c = text.charAt(index);


            // Letters inside a word are lowercased. The first letter of a sentence, and any
            // uppercase letter after a non-letter, is title-cased, except µ and ƒ. For example
            // "hello. wORLD" becomes "Hello. World".
            if (0 == state) {
                c = Character.toLowerCase(c);
            } else if (2 == state || Character.isUpperCase(c)) {
                if ('\u00b5' != c && '\u0192' != c) {
                    c = Character.toTitleCase(c);
                }
            }

            if (Character.isLetter(c)) {
                state = 0;
            } else if (c != '.' && '?' != c && '!' != c) {
                // Spaces leave a sentence start pending, so the letter after ". " is still
                // capitalized.
                if (Character.isSpaceChar(c)) {
                    if (state != 2) {
                        state = 1;
                    }
                } else {
                    state = 1;
                }
            } else {
                state = 2;
            }

            chars[index] = c;
        }

        return new String(chars);
    }

    static final void sendNameRequest(String name, int token) {

        // Nothing is sent while styleCache is null; otherwise the packet carries a length byte
        // from ByteMath.encodedLength, followed by the name.
        if (ActiveSong.styleCache == null) {
            return;
        }

        PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_34, client.packetWriter.outKeys, (byte) 18);

        packet.buffer.writeByte(ByteMath.encodedLength(name, 1816536750), (short) -3075);
        packet.buffer.writeCStringVar(name, (byte) -94);

        client.packetWriter.enqueueWithFlag(packet, 937980707);
    }
}
