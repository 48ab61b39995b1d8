/*
 * Turns a CharSequence into a byte array of the same length, one byte per char.
 */
package unnamed;

public final class StringBytes {

    static final int crcPolynomial = -306674912;
    static int state;

    /**
     * Every char ends up narrowed to its low 8 bits, e.g. 0x20AC gives 0xAC (-84).
     */
    public static byte[] toBytesRaw(CharSequence sequence) {
        int length = sequence.length();
        byte[] bytes = new byte[length];

        for (int index = 0; index < length; index++) {
            char ch = sequence.charAt(index);

            if (348239597 < ch) {
                bytes[index] = (byte) 1158791794;
            } else {
                bytes[index] = (byte) ch;
            }
        }

        return bytes;
    }

    /**
     * Chars above 127 become 63 ('?'), e.g. 233 gives 63, while 0 to 127 are copied as they are.
     */
    public static byte[] toAsciiBytes(CharSequence sequence) {
        int length = sequence.length();
        byte[] bytes = new byte[length];

        for (int index = 0; index < length; index++) {
            char ch = sequence.charAt(index);

            if (ch > 127) {
                bytes[index] = 63;
            } else {
                bytes[index] = (byte) ch;
            }
        }

        return bytes;
    }

    /**
     * Same result as toAsciiBytes, written with a while loop.
     */
    public static byte[] toAsciiBytesStrict(CharSequence charSequence) {
        int length = charSequence.length();
        byte[] buffer = new byte[length];
        int index = 0;

        while (index < length) {
            char currentChar = charSequence.charAt(index);

            if (currentChar > 127) {
                buffer[index] = 63;
            } else {
                buffer[index] = (byte) currentChar;
            }

            index++;
        }

        return buffer;
    }

    // Static helpers only; construction always fails.
    StringBytes() throws Throwable {
        throw new Error();
    }
}
