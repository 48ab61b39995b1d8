package unnamed;

public class RequestBuilder {
    public static final int[] palette = {16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472};
    public static final int SIZE_SMALL = 12;
    static int[] lastBuffer;
    static final int SIZE_MEDIUM = 8;
    public static final int SIZE_LARGE = 20;
    public static final int SIZE_XLARGE = 13;

    RequestBuilder() throws Throwable {
        throw new Error();
    }

    /**
     * Writes a request packet: mode, URL mode, palette index, any preset digits, the URL text and,
     * for the current platform's kind only, palIndex, then back-fills the length.
     */
    public static PooledBuffer createRequest(int mode, String url, Source2 platform, int palIndex) {
        PooledBuffer buf = PacketFactory.create(PacketType.REQUEST, client.requestContext.packetId, (byte) 18);
        buf.buffer.writeValue(0, (short) -31557);
        // Position after the leading zero is kept so the length written at the end covers only
        // what follows it.
        int start = buf.buffer.position * -1399283481;
        buf.buffer.writeValue(mode, (short) -22060);
        String lower = url.toLowerCase();
        int urlMode;
        byte[] preset;
        // Prefixes are tried in this order and the first match wins, so a prefix that begins with
        // another must be listed before it.
        if (lower.startsWith(Strings.urlModePrefix0)) {
            preset = null;
            urlMode = 0;
            url = url.substring(Strings.urlModePrefix0.length());
        } else if (lower.startsWith(Strings.urlModePrefix1)) {
            preset = null;
            urlMode = 1;
            url = url.substring(Strings.urlModePrefix1.length());
        } else if (lower.startsWith(Strings.urlModePrefix2)) {
            preset = null;
            urlMode = 2;
            url = url.substring(Strings.urlModePrefix2.length());
        } else if (lower.startsWith(Strings.urlModePrefix3)) {
            preset = null;
            urlMode = 3;
            url = url.substring(Strings.urlModePrefix3.length());
        } else if (lower.startsWith(Strings.urlModePrefix4)) {
            preset = null;
            urlMode = 4;
            url = url.substring(Strings.urlModePrefix4.length());
        } else if (lower.startsWith(Strings.urlModePrefix5)) {
            preset = null;
            urlMode = 5;
            url = url.substring(Strings.urlModePrefix5.length());
        } else if (lower.startsWith(Strings.urlModePrefix6)) {
            preset = null;
            urlMode = 6;
            url = url.substring(Strings.urlModePrefix6.length());
        } else if (lower.startsWith(Strings.urlModePrefix7)) {
            preset = null;
            urlMode = 7;
            url = url.substring(Strings.urlModePrefix7.length());
        } else if (lower.startsWith(Strings.urlModePrefix8)) {
            preset = null;
            urlMode = 8;
            url = url.substring(Strings.urlModePrefix8.length());
        } else if (lower.startsWith(Strings.urlModePrefix9)) {
            preset = null;
            urlMode = 9;
            url = url.substring(Strings.urlModePrefix9.length());
        } else if (lower.startsWith(Strings.urlModePrefix10)) {
            preset = null;
            urlMode = 10;
            url = url.substring(Strings.urlModePrefix10.length());
        } else if (lower.startsWith(Strings.urlModePrefix11)) {
            preset = null;
            urlMode = 11;
            url = url.substring(Strings.urlModePrefix11.length());
        } else if (lower.startsWith(Strings.urlModePrefix12)) {
            preset = null;
            urlMode = 12;
            url = url.substring(Strings.urlModePrefix12.length());
        } else if (lower.startsWith(Strings.urlModeBytesPrefix)) {
            preset = LazyIndex.parseHexBytes(lower, (byte) 8);
            if (preset != null) {
                urlMode = 12 + preset.length;
                // Drops the prefix, one character per digit and the ':' separator; with 2 digits
                // that is prefix length + 3.
                url = url.substring(Strings.urlModeBytesPrefix.length() + preset.length + 1);
            } else {
                // An unreadable digit list falls back to mode 0 and leaves the URL text
                // unstripped.
                urlMode = 0;
            }
        } else {
            preset = null;
            urlMode = 0;
        }
        // Palette prefixes are checked on what is left after the URL-mode prefix, so both may
        // appear, in that order.
        String lower2 = url.toLowerCase();
        int palIdx;
        if (lower2.startsWith(Strings.palettePrefix1)) {
            palIdx = 1;
            url = url.substring(Strings.palettePrefix1.length());
        } else if (lower2.startsWith(Strings.palettePrefix2)) {
            palIdx = 2;
            url = url.substring(Strings.palettePrefix2.length());
        } else if (lower2.startsWith(Strings.palettePrefix3)) {
            palIdx = 3;
            url = url.substring(Strings.palettePrefix3.length());
        } else if (lower2.startsWith(Strings.palettePrefix4)) {
            palIdx = 4;
            url = url.substring(Strings.palettePrefix4.length());
        } else if (lower2.startsWith(Strings.palettePrefix5)) {
            palIdx = 5;
            url = url.substring(Strings.palettePrefix5.length());
        } else {
            palIdx = 0;
        }
        buf.buffer.writeValue(urlMode, (short) -7254);
        buf.buffer.writeValue(palIdx, (short) -18683);
        // Digits go out after both mode bytes and before the URL, one value each.
        if (preset != null) {
            for (int i = 0; i < preset.length; ++i) {
                buf.buffer.writeValue(preset[i], (short) -32087);
            }
        }
        PacketText.write(buf.buffer, url, 2067668994);
        // palIndex is sent only when mode matches the running platform's kind; otherwise that
        // field is absent.
        if (mode == Platform.current.getKind((byte) 85)) {
            buf.buffer.writeValue(palIndex, (short) -8722);
        }
        // Length is measured from the saved start, so it excludes the leading zero.
        buf.buffer.writeLength(buf.buffer.position * -1399283481 - start, 2021530055);
        return buf;
    }

    // Reads the characters between the prefix and ':' as digits (0-9, then a-z as 10-35), at most 8.
    static byte[] decodeHexBytes(String form) {
        byte[] bytes = new byte[8];
        int length = 0;
        int idx = Strings.urlModeBytesPrefix.length();
        while (true) {
            char c;
            if (idx + length >= form.length()) {
                return null;
            }
            c = form.charAt(idx + length);
            if (':' == c) {
                break;
            }
            if (length == bytes.length) {
                return null;
            }
            if (c >= '0' && c <= '9') {
                c = (char) (c - '0');
            } else if (c >= 'a' && c <= 'z') {
                // 'a' - 'W' is 10, so 'a'..'z' map to 10..35; "3f:" gives {3, 15}.
                c = (char) (c - 'W');
            } else {
                return null;
            }
            bytes[length++] = (byte) c;
        }
        if (length == 0) {
            return null;
        }
        byte[] result = new byte[length];
        System.arraycopy(bytes, 0, result, 0, length);
        return result;
    }
}
