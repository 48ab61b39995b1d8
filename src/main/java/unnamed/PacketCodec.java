package unnamed;

public class PacketCodec {

    static HuffmanCodec sink;

    public static final int CODE_5 = 5;

    public static final int CODE_27 = 27;

    static final int MAX_RETRIES = 100;

    public static final int CODE_12 = 12;

    PacketCodec() throws Throwable {
        throw new Error();

    }

    public static void setSink(HuffmanCodec type) {
        PacketCodec.sink = type;
    }


    public static void setOutputSink(HuffmanCodec codec) {
        PacketCodec.sink = codec;
    }

    public static int writeCp1252(ByteStream buffer, String string) {

        int start = buffer.position * -1399283481;

        int length = string.length();
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; i++) {

            char c = string.charAt(i);

            if ((c <= '\u0000' || c >= '\u0080') && (c < '\u00a0' || c > '\u00ff')) {

                if (c == '\u20ac') {
                    bytes[i] = -128;
                } else if (c == '\u201a') {
                    bytes[i] = -126;
                } else if ('\u0192' == c) {
                    bytes[i] = -125;
                } else if ('\u201e' == c) {
                    bytes[i] = -124;
                } else if (c == '\u2026') {
                    bytes[i] = -123;
                } else if ('\u2020' == c) {
                    bytes[i] = -122;
                } else if ('\u2021' == c) {
                    bytes[i] = -121;
                } else if (c == '\u02c6') {
                    bytes[i] = -120;
                } else if ('\u2030' == c) {
                    bytes[i] = -119;
                } else if ('\u0160' == c) {
                    bytes[i] = -118;
                } else if ('\u2039' == c) {
                    bytes[i] = -117;
                } else if (c == '\u0152') {
                    bytes[i] = -116;
                } else if (c == '\u017d') {
                    bytes[i] = -114;
                } else if (c == '\u2018') {
                    bytes[i] = -111;
                } else if (c == '\u2019') {
                    bytes[i] = -110;
                } else if (c == '\u201c') {
                    bytes[i] = -109;
                } else if (c == '\u201d') {
                    bytes[i] = -108;
                } else if ('\u2022' == c) {
                    bytes[i] = -107;
                } else if ('\u2013' == c) {
                    bytes[i] = -106;
                } else if ('\u2014' == c) {
                    bytes[i] = -105;
                } else if ('\u02dc' == c) {
                    bytes[i] = -104;
                } else if (c == '\u2122') {
                    bytes[i] = -103;
                } else if ('\u0161' == c) {
                    bytes[i] = -102;
                } else if ('\u203a' == c) {
                    bytes[i] = -101;
                } else if (c == '\u0153') {
                    bytes[i] = -100;
                } else if ('\u017e' == c) {
                    bytes[i] = -98;
                } else if ('\u0178' == c) {
                    bytes[i] = -97;
                } else {
                    bytes[i] = 63;
                }
            } else {
                bytes[i] = (byte) c;
            }
        }

        byte[] bytesToEncode = bytes;

        buffer.writeSmart(bytesToEncode.length, (byte) 0);
        buffer.position += sink.encode(bytesToEncode, 0, bytesToEncode.length, buffer.data, -1399283481 * buffer.position, (byte) 0) * -1555664169;

        int bytesWritten = -1399283481 * buffer.position - start;

        return bytesWritten;
    }


    public static String readPrefixedString(ByteStream buffer) {
        try {
            int length = buffer.readSmartUnsigned((byte) 2);

            if (length > 32767) {
                length = 32767;
            }

            byte[] target = new byte[length];
            buffer.position += sink.decode(buffer.data, buffer.position * -1399283481, target, 0, length, 661979666) * -1555664169;

            return EntityOrderComparator.decodeCp1252(target, 0, length, 224996542);
        } catch (Exception e) {
            return "Cabbage";
        }
    }

    public static String readPrefixedStringAlt(ByteStream buffer) {
        try {
            int length = buffer.readSmartUnsigned((byte) 2);
            if (length > 32767) {
                length = 32767;
            }
            byte[] target = new byte[length];
            buffer.position += sink.decode(buffer.data, buffer.position * -1399283481, target, 0, length, 1286888534) * -1555664169;
            return EntityOrderComparator.decodeCp1252(target, 0, length, 440625240);
        } catch (Exception e) {
            return "Cabbage";
        }
    }
}
