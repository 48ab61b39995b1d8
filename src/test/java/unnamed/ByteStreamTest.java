package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.function.ObjIntConsumer;
import java.util.function.ToLongFunction;

import org.junit.jupiter.api.Test;

/**
 * Each encoding the packet code writes and reads goes through the writer and comes back unchanged
 * from the matching reader, with the cursor moved by the same number of bytes.
 */
class ByteStreamTest {

    // The cursor is kept encoded: offset = position * -1399283481, position = offset * -1555664169.
    static int offset(ByteStream stream) {
        return stream.position * -1399283481;
    }

    static void roundTrip(int[] values, ObjIntConsumer<ByteStream> writer, ToLongFunction<ByteStream> reader) {
        for (int value : values) {
            ByteStream stream = new ByteStream(new byte[16]);
            writer.accept(stream, value);
            int written = offset(stream);
            stream.position = 0;
            assertEquals(value, reader.applyAsLong(stream), "value " + value);
            assertEquals(written, offset(stream), "length for " + value);
        }
    }

    @Test
    void bytes() {
        int[] unsigned = {0, 1, 127, 128, 255};
        int[] signed = {-128, -1, 0, 1, 127};
        roundTrip(unsigned, (s, v) -> s.writeByte(v, (short) -9240), s -> s.readUByte((byte) -62));
        roundTrip(signed, (s, v) -> s.writeByte(v, (short) -9240), s -> s.readByteChecked(-1295091184));
        roundTrip(unsigned, (s, v) -> s.writeByteAdd128C(v, 1891519201), s -> s.readByteSub128(832683894));
        roundTrip(signed, (s, v) -> s.writeByteAdd128C(v, 1891519201), s -> s.readByteSub128Signed(1342197840));
        roundTrip(unsigned, (s, v) -> s.writeByteNegated(v, 1912839745), s -> s.writeByteNegatedA((byte) 62));
        roundTrip(signed, (s, v) -> s.writeByteNegated(v, 1912839745), s -> s.readByteNegated(306811796));
        roundTrip(unsigned, (s, v) -> s.writeByteComplement128(v, 1674345893), s -> s.readByteNeg128((byte) -7));
        roundTrip(signed, (s, v) -> s.writeByteComplement128(v, 1674345893), s -> s.readByteNeg128Alt((byte) 89));
        roundTrip(new int[] {0, 1}, (s, v) -> s.writeBooleanChecked(v == 1, -50064384), s -> s.readBoolean((byte) 15) ? 1 : 0);
    }

    @Test
    void shorts() {
        int[] unsigned = {0, 1, 255, 256, 32767, 32768, 65535};
        int[] signed = {-32768, -1, 0, 1, 32767};
        roundTrip(unsigned, (s, v) -> s.writeShort(v, 1680087208), s -> s.readUShort((byte) 20));
        roundTrip(signed, (s, v) -> s.writeShort(v, 1680087208), s -> s.readShortSigned(-1863322819));
        roundTrip(unsigned, (s, v) -> s.writeShortLE(v, (short) -1033), s -> s.readUShortLE((byte) 9));
        roundTrip(signed, (s, v) -> s.writeShortLE(v, (short) -1033), s -> s.readShortChecked(1450622479));
        roundTrip(unsigned, (s, v) -> s.writeShortAdd128(v, 1724201495), s -> s.readUShortOffset((byte) 1));
        roundTrip(signed, (s, v) -> s.writeShortAdd128(v, 1724201495), s -> s.readShortAlt(2048852371));
        roundTrip(unsigned, (s, v) -> s.writeMixedShort(v, (byte) -20), s -> s.readUShortOffset128((byte) 29));
        roundTrip(signed, (s, v) -> s.writeMixedShort(v, (byte) -20), s -> s.readShortAdd128((byte) 37));
    }

    @Test
    void mediums() {
        roundTrip(new int[] {0, 1, 0x123456, 0xFFFFFF}, (s, v) -> s.writeMedium(v, 1091542117), s -> s.readMediumUnsigned(1814892885));
    }

    @Test
    void ints() {
        int[] values = {Integer.MIN_VALUE, -1, 0, 1, 0x11223344, Integer.MAX_VALUE};
        roundTrip(values, (s, v) -> s.writeInt(v, -747252545), s -> s.readInt((short) -5209));
        roundTrip(values, (s, v) -> s.writeIntLE(v, (byte) -6), s -> s.readIntLE(171012571));
        roundTrip(values, (s, v) -> s.writeIntMixed(v, -1167485313), s -> s.readIntMixed(-1863322819));
        roundTrip(values, (s, v) -> s.writeIntMixed2(v, -1450143313), s -> s.readIntMixed2((byte) 5));
    }

    @Test
    void longs() {
        for (long value : new long[] {Long.MIN_VALUE, -1L, 0L, 1L, 0x0102030405060708L, Long.MAX_VALUE}) {
            ByteStream stream = new ByteStream(new byte[8]);
            stream.writeLong48Alt(value);
            stream.position = 0;
            assertEquals(value, stream.readLongChecked(-454795398));
            assertEquals(8, offset(stream));
        }
    }

    @Test
    void smarts() {
        roundTrip(new int[] {0, 1, 127, 128, 300, 32767}, (s, v) -> s.writeSmart(v, (byte) 0), s -> s.readSmartUnsigned((byte) 2));
        roundTrip(new int[] {0, 1, 127, 128, 300, 16384, Integer.MAX_VALUE, -1}, (s, v) -> s.writeVarIntChecked(v, 1327362968),
                s -> s.readVarIntReverse((byte) 4));
    }

    @Test
    void strings() {
        for (String text : new String[] {"", "abc", "caf\u00e9 \u00ff", "5 \u20ac"}) {
            ByteStream stream = new ByteStream(new byte[32]);
            stream.writeCStringVar(text, (byte) -108);
            int written = offset(stream);
            stream.position = 0;
            assertEquals(text, stream.readCString((byte) -67));
            assertEquals(written, offset(stream));
            stream.position = 0;
            // A lone terminator reads as null here.
            String nullable = stream.readSignedByteString((byte) 1);
            if (text.isEmpty()) {
                assertNull(nullable);
            } else {
                assertEquals(text, nullable);
            }

            stream = new ByteStream(new byte[32]);
            stream.writeCStringChecked(text, 0);
            written = offset(stream);
            stream.position = 0;
            assertEquals(text, stream.readStringChecked(1749812328));
            assertEquals(written, offset(stream));
        }
    }

    /** Every CP1252 decoder and encoder copy maps bytes 128-159 through the same table. */
    @Test
    void cp1252Copies() {
        byte[] bytes = {'A', (byte) 0x80, (byte) 0x81, (byte) 0x9f};
        String text = "A\u20ac?\u0178";
        assertEquals(text, CharsetCodec.decodeWindows1252(bytes, 0, 4));
        assertEquals(text, CharsetCodec.decodeCp1252Ranged(bytes, 0, 4));
        assertEquals(text, CharsetCodec.decodeCp1252Table(bytes, 0, 4));
        assertEquals(text, CharsetCodec.decodeCp1252Subset(bytes, 0, 4));
        for (char c : new char[] {'A', '\u00e9', '\u20ac', '\u0178', '\u4e00'}) {
            byte expected = CharsetCodec.encodeCp1252Strict(c);
            assertEquals(expected, CharsetCodec.encodeCp1252Byte(c));
            assertEquals(expected, CharsetCodec.encodeCp1252Wide(c));
        }
        assertEquals((byte) 'A', CharsetCodec.encodeCp1252Strict('A'));
        assertEquals((byte) 0x80, CharsetCodec.encodeCp1252Strict('\u20ac'));
        assertTrue(CharsetCodec.isPrintable('\u20ac'));
        assertTrue(TextUtils.isPrintableCp1252('\u20ac'));
        assertTrue(TextUtils.isInCharRange('5'));
        assertFalse(TextUtils.isInCharRange('a'));
    }

    @Test
    void xtea() {
        int[] keys = {0x01234567, 0x89abcdef, 0xfedcba98, 0x76543210};
        byte[] plain = new byte[21];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 37 + 5);
        }
        // Whole buffer up to the cursor: two blocks, the 5-byte tail stays plain.
        ByteStream stream = new ByteStream(plain.clone());
        stream.position = 21 * -1555664169;
        stream.xteaEncryptChecked(keys, (byte) 1);
        assertFalse(Arrays.equals(plain, stream.data));
        assertArrayEquals(Arrays.copyOfRange(plain, 16, 21), Arrays.copyOfRange(stream.data, 16, 21));
        stream.position = 21 * -1555664169;
        stream.xteaDecryptChecked(keys, (byte) 3);
        assertArrayEquals(plain, stream.data);
        // A range, with the cursor put back afterwards.
        stream = new ByteStream(plain.clone());
        stream.position = 3 * -1555664169;
        stream.xteaEncryptRange(keys, 2, 21);
        assertFalse(Arrays.equals(plain, stream.data));
        stream.xteaDecryptCheckedRange(keys, 2, 21, -367008219);
        assertArrayEquals(plain, stream.data);
        assertEquals(3, offset(stream));
    }

    @Test
    void checksum() {
        ByteStream stream = new ByteStream(new byte[16]);
        stream.writeInt(0x11223344, -747252545);
        stream.writeShort(7, 1680087208);
        stream.writeChecksum(0);
        assertTrue(stream.verifyChecksum((short) 0));
        stream.data[1] ^= 1;
        stream.position = 10 * -1555664169;
        assertFalse(stream.verifyChecksum((short) 0));
    }

    @Test
    void keyedBytes() {
        // Writer and reader draw keys from two streams with the same seed, as both ends of a
        // connection do.
        int[] seed = {1, 2, 3, 4};
        PacketWriter out = new PacketWriter(1);
        out.setKeyStream(new InputBuffer2(seed));
        PacketWriter in = new PacketWriter(1);
        in.setKeyStream(new InputBuffer2(seed));
        for (int i = 0; i < 600; i++) {
            out.position = 0;
            out.writeByte(i & 255, -478530350);
            in.data[0] = out.data[0];
            in.position = 0;
            assertEquals(i & 255, in.readUnsignedByte((byte) -23));
        }
    }
}
