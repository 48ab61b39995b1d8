/*
 * Builds an ITEM_80 packet from a mode and a text whose leading markers are cut off and sent as
 * numbers. createRequest writes a zero byte, the mode, a colour code, an effect code, any pattern
 * bytes, the remaining text in CP-1252 and, for one phase, an extra byte, then passes the byte
 * count after the zero byte to patchByteLength. decodeHexBytes turns the characters after the
 * pattern prefix into small numbers.
 */
package unnamed;

public class RequestBuilder {
    public static final int[] palette = {16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472};
    public static final int SIZE_SMALL = 12;
    static int[] lastBuffer;
    static final int SIZE_MEDIUM = 8;
    public static final int SIZE_LARGE = 20;
    public static final int SIZE_XLARGE = 13;

    /**
     * Always throws, so the class is used only through its static members.
     */
    RequestBuilder() throws Throwable {
        throw new Error();
    }

    public static PooledBuffer createRequest(int mode, String url, Source2 platform, int palIndex) {
        PooledBuffer buf = PacketFactory.createReader(PacketType.ITEM_80, client.packetWriter.outKeys, (byte) 18);
        buf.buffer.writeByte(0, (short) -31557);
        // start is taken after the zero byte, so the count passed at the end covers the mode byte
        // onward.
        int start = buf.buffer.position * -1399283481;
        buf.buffer.writeByte(mode, (short) -22060);
        // Prefixes are matched on a lowercased copy but cut from url itself, so the sent text
        // keeps its case; the first match in this order wins and at most one colour marker is
        // taken.
        String lower = url.toLowerCase();
        int urlMode;
        byte[] preset;
        if (lower.startsWith(GameStrings.colourPrefix0)) {
            preset = null;
            urlMode = 0;
            url = url.substring(GameStrings.colourPrefix0.length());
        } else if (lower.startsWith(GameStrings.colourPrefix1)) {
            preset = null;
            urlMode = 1;
            url = url.substring(GameStrings.colourPrefix1.length());
        } else if (lower.startsWith(GameStrings.colourPrefix2)) {
            preset = null;
            urlMode = 2;
            url = url.substring(GameStrings.colourPrefix2.length());
        } else if (lower.startsWith(GameStrings.colourPrefix3)) {
            preset = null;
            urlMode = 3;
            url = url.substring(GameStrings.colourPrefix3.length());
        } else if (lower.startsWith(GameStrings.colourPrefix4)) {
            preset = null;
            urlMode = 4;
            url = url.substring(GameStrings.colourPrefix4.length());
        } else if (lower.startsWith(GameStrings.colourPrefix5)) {
            preset = null;
            urlMode = 5;
            url = url.substring(GameStrings.colourPrefix5.length());
        } else if (lower.startsWith(GameStrings.colourPrefix6)) {
            preset = null;
            urlMode = 6;
            url = url.substring(GameStrings.colourPrefix6.length());
        } else if (lower.startsWith(GameStrings.colourPrefix7)) {
            preset = null;
            urlMode = 7;
            url = url.substring(GameStrings.colourPrefix7.length());
        } else if (lower.startsWith(GameStrings.colourPrefix8)) {
            preset = null;
            urlMode = 8;
            url = url.substring(GameStrings.colourPrefix8.length());
        } else if (lower.startsWith(GameStrings.colourPrefix9)) {
            preset = null;
            urlMode = 9;
            url = url.substring(GameStrings.colourPrefix9.length());
        } else if (lower.startsWith(GameStrings.colourPrefix10)) {
            preset = null;
            urlMode = 10;
            url = url.substring(GameStrings.colourPrefix10.length());
        } else if (lower.startsWith(GameStrings.colourPrefix11)) {
            preset = null;
            urlMode = 11;
            url = url.substring(GameStrings.colourPrefix11.length());
        } else if (lower.startsWith(GameStrings.colourPrefix12)) {
            preset = null;
            urlMode = 12;
            url = url.substring(GameStrings.colourPrefix12.length());
        } else if (lower.startsWith(GameStrings.patternPrefix)) {
            // Pattern bytes come from LazyIndex.parseHexBytes on the lowercased text; urlMode
            // becomes 12 plus their count, e.g. 3 bytes give 15, above colour codes 0 to 12.
            preset = LazyIndex.parseHexBytes(lower, (byte) 8);
            if (preset != null) {
                urlMode = 12 + preset.length;
                // Cuts the prefix, one character per byte and one separator; on null the text
                // stays whole and goes out with urlMode 0.
                url = url.substring(GameStrings.patternPrefix.length() + preset.length + 1);
            } else {
                urlMode = 0;
            }
        } else {
            preset = null;
            urlMode = 0;
        }
        // Effect markers are sought only after any colour or pattern marker is cut, so the colour
        // marker must come first; colourPrefix3 then effectPrefix2 yields urlMode 3 and palIdx 2.
        String lowerRest = url.toLowerCase();
        int palIdx;
        if (lowerRest.startsWith(GameStrings.effectPrefix1)) {
            palIdx = 1;
            url = url.substring(GameStrings.effectPrefix1.length());
        } else if (lowerRest.startsWith(GameStrings.effectPrefix2)) {
            palIdx = 2;
            url = url.substring(GameStrings.effectPrefix2.length());
        } else if (lowerRest.startsWith(GameStrings.effectPrefix3)) {
            palIdx = 3;
            url = url.substring(GameStrings.effectPrefix3.length());
        } else if (lowerRest.startsWith(GameStrings.effectPrefix4)) {
            palIdx = 4;
            url = url.substring(GameStrings.effectPrefix4.length());
        } else if (lowerRest.startsWith(GameStrings.effectPrefix5)) {
            palIdx = 5;
            url = url.substring(GameStrings.effectPrefix5.length());
        } else {
            palIdx = 0;
        }
        // A urlMode above 12 is the only written sign of how many pattern bytes follow.
        buf.buffer.writeByte(urlMode, (short) -7254);
        buf.buffer.writeByte(palIdx, (short) -18683);
        if (preset != null) {
            for (int i = 0; i < preset.length; ++i) {
                buf.buffer.writeByte(preset[i], (short) -32087);
            }
        }
        PacketCodec.writeCp1252(buf.buffer, url);
        // palIndex is written only when mode equals the code Phase.PHASE_THREE gives; otherwise
        // that argument is ignored.
        if (mode == Phase.PHASE_THREE.getCodeFor((byte) 85)) {
            buf.buffer.writeByte(palIndex, (short) -8722);
        }
        buf.buffer.patchByteLength(buf.buffer.position * -1399283481 - start, 2021530055);
        return buf;
    }

    // Reads the characters between the prefix and ':' as digits (0-9, then a-z as 10-35), at most 8.
    static byte[] decodeHexBytes(String form) {
        byte[] bytes = new byte[8];
        int length = 0;
        // Reading starts just past the pattern prefix's length; the prefix itself is not checked
        // here.
        int idx = GameStrings.patternPrefix.length();
        while (true) {
            char c;
            // Running off the end without a ':' gives null.
            if (idx + length >= form.length()) {
                return null;
            }
            c = form.charAt(idx + length);
            if (':' == c) {
                break;
            }
            // A ninth character before ':' gives null, checked before that character is validated.
            if (length == bytes.length) {
                return null;
            }
            if (c >= '0' && c <= '9') {
                c = (char) (c - '0');
            } else if (c >= 'a' && c <= 'z') {
                // 'W' is 'a' minus 10; uppercase letters are rejected. E.g. "1z:" after the prefix
                // yields {1, 35}.
                c = (char) (c - 'W');
            } else {
                return null;
            }
            bytes[length++] = (byte) c;
        }
        // The prefix followed directly by ':' gives null.
        if (length == 0) {
            return null;
        }
        byte[] result = new byte[length];
        System.arraycopy(bytes, 0, result, 0, length);
        return result;
    }
}
