package unnamed;

/**
 * Piecewise-linear envelope. levels hold breakpoint times out of 65536 and values hold amplitudes.
 * Sampling keeps values in fixed point shifted left by 15.
 */
public class Envelope {
    int index;
    int[] levels;
    int currentValue;
    int segmentEnd;
    int attack;
    int[] values;
    int increment;
    int pointCount = 2;
    int step;
    int sustain;
    int position;

    final void readHeader(ByteStream reader) {
        attack = reader.readUByte((byte) -89);
        step = reader.readInt((short) -5507);
        sustain = reader.readInt((short) -5940);
        readPoints(reader);
    }

    /**
     * Rewinds playback only; the points are kept.
     */
    final void reset() {
        segmentEnd = 0;
        index = 0;
        increment = 0;
        currentValue = 0;
        position = 0;
    }

    final void readPoints(ByteStream reader) {
        // A count of 0 leaves empty arrays, and the next sample call then throws on values[0].
        pointCount = reader.readUByte((byte) -1);
        levels = new int[pointCount];
        values = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            levels[i] = reader.readUShort((byte) 63);
            values[i] = reader.readUShort((byte) 20);
        }
    }

    /**
     * Returns the value before this step's increment; the first call returns values[0]. Example:
     * scale 1000 and levels[1] 32768 give segmentEnd 500. Values 0→65535 give an increment of
     * 2147450880/500 = 4294901 per sample.
     */
    final int nextSampleScaled(int scale) {
        if (position >= segmentEnd) {
            // A shift of 15 keeps 65535 within int range (65535 << 15 = 2147450880); a shift of 16
            // would overflow.
            currentValue = values[index++] << 15;
            // Past the last point the index stays on it, so output holds at the final value.
            if (index >= pointCount) {
                index = pointCount - 1;
            }

            segmentEnd = (int) (levels[index] / 65536.0 * scale);
            // The guard avoids division by zero; otherwise increment keeps its previous value.
            if (segmentEnd > position) {
                increment = ((values[index] << 15) - currentValue) / (segmentEnd - position);
            }
        }

        currentValue += increment;
        position++;
        return currentValue - increment >> 15;
    }

    final int nextSample(int scale) {
        if (position >= segmentEnd) {
            currentValue = values[index++] << 15;
            if (index >= pointCount) {
                index = pointCount - 1;
            }

            segmentEnd = (int) (levels[index] / 65536.0 * scale);
            if (segmentEnd > position) {
                increment = ((values[index] << 15) - currentValue) / (segmentEnd - position);
            }
        }

        currentValue += increment;
        position++;
        return currentValue - increment >> 15;
    }

    final void readSustain(ByteStream reader) {
        attack = reader.readUByte((byte) -111);
        step = reader.readInt((short) -183);
        sustain = reader.readInt((short) -15737);
        readPoints(reader);
    }

    final void readAttack(ByteStream reader) {
        attack = reader.readUByte((byte) -41);
        step = reader.readInt((short) -8648);
        sustain = reader.readInt((short) -27957);
        readPoints(reader);
    }

    final void readPointsInto(ByteStream reader) {
        pointCount = reader.readUByte((byte) -43);
        levels = new int[pointCount];
        values = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            levels[i] = reader.readUShort((byte) 117);
            values[i] = reader.readUShort((byte) 126);
        }

    }

    final void clear() {
        segmentEnd = 0;
        index = 0;
        increment = 0;
        currentValue = 0;
        position = 0;
    }

    final void resetState() {
        segmentEnd = 0;
        index = 0;
        increment = 0;
        currentValue = 0;
        position = 0;
    }

    final void readPointList(ByteStream reader) {
        pointCount = reader.readUByte((byte) -72);
        levels = new int[pointCount];
        values = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            levels[i] = reader.readUShort((byte) 9);
            values[i] = reader.readUShort((byte) 108);
        }

    }

    /**
     * The default is a single ramp from 0 to 65535 over the full duration.
     */
    Envelope() {
        levels = new int[2];
        values = new int[2];
        levels[0] = 0;
        levels[1] = 65535;
        values[0] = 0;
        values[1] = 65535;
    }
}
