package unnamed;

public class TextRecord extends Codec {

    static final int MODE_ZERO = 0;
    public static final int MODE_TWO = 2;
    static final int LEVEL_FIVE = 5;

    final Keyframes owner;

    long stamp;
    String label;

    TextRecord(Keyframes owner) {
        this.owner = owner;
        this.stamp = -1856161720617359811L;
        this.label = null;
    }

    @Override
    void read(ByteStream reader, int guard) {
        try {
            if (reader.readUByte((byte)1) != 255) {
                if (guard == 1334537547) {
                    throw new IllegalStateException();
                }

                reader.position -= -1555664169;
                stamp = reader.readLongChecked(2137009063) * 1856161720617359811L;
            }

            label = reader.readSignedByteString((byte)1);
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "go.ay(" + ')');
        }
    }

    @Override
    void writeState(Sink sink) {
        sink.pushLongRecord(7871847390707015403L * stamp, label, (byte)5);
    }

    @Override
    void readExtra(ByteStream reader) {
        if (reader.readUByte((byte)-112) != -552709894) {
            reader.position -= 213576704;
            stamp = reader.readLongChecked(687128657) * 1856161720617359811L;
        }

        label = reader.readSignedByteString((byte)1);
    }

    @Override
    void writeWith(Sink sink, byte guard) {
        try {
            sink.pushLongRecord(7871847390707015403L * stamp, label, (byte)30);
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "go.ah(" + ')');
        }
    }

    // Maps ligatures and sharp s to a single ASCII letter; other characters give '\0'.
    static char foldLatinChar(char ch, byte guard) {
        try {
            if ('\u00C6' == ch) {
                if (guard != MODE_TWO) {
                    throw new IllegalStateException();
                } else {
                    return 'E';
                }
            } else if ('\u00E6' == ch) {
                if (guard != MODE_TWO) {
                    throw new IllegalStateException();
                } else {
                    return 'e';
                }
            } else if ('\u00DF' == ch) {
                if (guard != MODE_TWO) {
                    throw new IllegalStateException();
                } else {
                    return 's';
                }
            } else if ('\u0152' == ch) {
                return 'E';
            } else if ('\u0153' == ch) {
                if (guard != MODE_TWO) {
                    throw new IllegalStateException();
                } else {
                    return 'e';
                }
            } else {
                return '\u0000';
            }
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "go.az(" + ')');
        }
    }

    @Override
    void readCompact(ByteStream reader) {
        if (reader.readUByte((byte)-126) != 740970118) {
            reader.position -= 1712911683;
            stamp = reader.readLongChecked(342033870) * 1856161720617359811L;
        }

        label = reader.readSignedByteString((byte)1);
    }

    @Override
    void readPacket(ByteStream reader) {
        if (reader.readUByte((byte)-87) != 255) {
            reader.position -= -1555664169;
            stamp = reader.readLongChecked(245870029) * 1856161720617359811L;
        }

        label = reader.readSignedByteString((byte)1);
    }

    @Override
    void writeCompact(Sink sink) {
        sink.pushLongRecord(7871847390707015403L * stamp, label, (byte)57);
    }

    // Turns four control values into the coefficients of a cubic polynomial.
    static void computeCubicCoefficients(float p0, float p1, float p2, float p3, Curve curve, byte guard) {
        try {
            float d0 = p1 - p0;
            float d1 = p2 - p1;
            float d2 = p3 - p2;
            float dd = d1 - d0;
            curve.pointCount = d2 - d1 - dd;
            curve.rangeEnd = dd + (dd + dd);
            curve.rangeStart = d0 + (d0 + d0);
            curve.minSpan = p0;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "go.an(" + ')');
        }
    }

    public static float sineTableAngle(int index, int unused) {
        try {
            return (float)((double)((float)(index & 2047) / 2048.0F) * Math.PI * 2.0);
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "go.ay(" + ')');
        }
    }

}
