/*
 * Holds a keyframe curve read from a byte stream and turns it into a table of samples. A read
 * method fills the header fields and the points array, linking each keyframe to the one after it.
 * A prepare method then evaluates PackedSetting.evaluateCurve at every integer index from the
 * first to the last keyframe time, clears the points and records the values just outside that
 * range. The sample lookups clamp to those outside values. The segment searches read the points
 * array and a cached cursor, so they need to run before the points are cleared. A static setter
 * also stores archive settings in LocType.
 */
package unnamed;

public class Curve {
    /**
     * Last keyframe time, stored encoded as the comment above getLastIndex describes; with
     * firstIndex it bounds the sample table.
     */
    int lastIndex;
    /**
     * Value returned for any index below the table, evaluated one index before the first keyframe
     * time.
     */
    float startValue;
    float sampleScale;
    /**
     * Frame type looked up from the second level byte of the header; startCurve holds the one from
     * the first.
     */
    PriorityLevel endCurve;
    /**
     * Encoded index of the point whose segment was found last; the searches test it first and
     * replace it when the position lies elsewhere.
     */
    int cursor;
    float rangeStart;
    /**
     * Set from the loop flag byte of the header, where any non-zero byte means true.
     */
    boolean looping;
    float cacheKey;
    boolean wrapping;
    /**
     * Set by the constructor and whenever a search moves the cursor to a different point.
     */
    boolean dirty;
    int firstIndex;
    float scaleFactor;
    /**
     * One value per integer index from firstIndex to lastIndex inclusive, filled by the prepare
     * methods.
     */
    float[] samples;
    /**
     * Keyframes in stream order, each linked to the next through its next field; set to null once
     * the samples are built.
     */
    Keyframe[] points;
    float rangeEnd;
    /**
     * Value returned for any index above the table, evaluated one index after the last keyframe
     * time.
     */
    float endValue;
    PriorityLevel startCurve;
    // True for a curve that holds its first value throughout.
    boolean constant;
    // The segment the evaluators cached last: its start and end time, and the cubic
    // coefficients pointCount (highest order), minSpan, rangeStart and rangeEnd (lowest); the
    // value cubic of a looping curve is scaleFactor, sampleScale, sampleOffset and cacheKey.
    float lastHitIndex;
    float maxSpan;
    float minSpan;
    float pointCount;
    float sampleOffset;
    static SharedContext sharedContext;

    // Int fields are stored encoded; each read multiplies by the matching decode constant.
    int getLastIndex() {
        return lastIndex * -1830532937;
    }

    /**
     * Reads the header and the keyframes: a ushort count, then bytes for version, start level, end
     * level and loop flag, then count decoded keyframes each chained to the one before. The
     * version only passes through Tier.fromIndex, whose result is not kept. Returns the count, so
     * a count of zero leaves an empty array. Runtime failures are rethrown through ErrorWrapper
     * with a method tag.
     */
    int readFrom(ByteStream stream, int byteCount, int guard) {
        try {
            boolean loops = false;
            int count = stream.readUShort((byte) 91);
            int version = stream.readUByte((byte) -123);
            Tier.fromIndex(version);
            int startLevel = stream.readUByte((byte) -107);
            startCurve = Buffer.lookupFrameType(startLevel, -1650010421);
            int endLevel = stream.readUByte((byte) -69);
            endCurve = Buffer.lookupFrameType(endLevel, -1474137531);
            int loopFlag = stream.readUByte((byte) -104);
            if (loopFlag != 0) {
                // Only reachable when the guard argument is at or above this bound; normal
                // callers pass a smaller value so the loop flag is simply set.
                if (guard >= 139393811) throw new IllegalStateException();
                loops = true;
            }
            looping = loops;
            // The array is replaced on every read, and the next links let findSegmentIndex test
            // the following point's time without an index.
            points = new Keyframe[count];
            Keyframe prevPoint = null;
            for (int i = 0; i < count; i++) {
                if (guard >= 139393811) throw new IllegalStateException();
                Keyframe p = new Keyframe();
                p.decode(stream, byteCount, 740982673);
                points[i] = p;
                if (prevPoint != null) {
                    prevPoint.next = p;
                }
                prevPoint = p;
            }
            return count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.ay(" + ')');
        }
    }

    /**
     * Builds the sample table from the points. firstIndex and lastIndex take the first and last
     * keyframe times, the table gets one slot per index in that range, and each slot holds the
     * curve evaluated at its index. For keyframes at 10 and 14 the table has 14 - 10 + 1 = 5
     * slots, and index 12 lands in slot 2. The priority byte must be positive or the loop throws.
     * Needs at least one point, since points[0] is read first.
     */
    void prepareSamples(byte priority) {
        try {
            firstIndex = points[0].time * 918983587;
            lastIndex = points[getPointCount((byte) 124) - 1].time * -366082061;
            // The + 1 keeps both end indices, because getSampleCount is last minus first.
            samples = new float[getSampleCount(989125341) + 1];
            int idx = getFirstIndexAt(1105216544);
            while (idx <= getLastIndexAt(1110077187)) {
                if (priority <= 0) throw new IllegalStateException();
                samples[idx - getFirstIndexAt(1510348806)] = PackedSetting.evaluateCurve(this, idx, -597744766);
                idx++;
            }
            points = null;
            // The edge values are evaluated after the points are cleared, one index outside each
            // end of the table.
            startValue = PackedSetting.evaluateCurve(this, getFirstIndexAt(2033710307) - 1, 527168225);
            endValue = PackedSetting.evaluateCurve(this, getLastIndexAt(-1789590290) + 1, -1292248969);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.ah(" + ')');
        }
    }

    /**
     * Same steps as prepareSamples, without the priority check or the error wrapping.
     */
    void buildSamples() {
        firstIndex = points[0].time * 918983587;
        lastIndex = points[getPointCount((byte) 74) - 1].time * -366082061;
        samples = new float[getSampleCount(989125341) + 1];
        int idx = getFirstIndexAt(1753501346);
        while (idx <= getLastIndexAt(-565658124)) {
            samples[idx - getFirstIndexAt(1982302762)] = PackedSetting.evaluateCurve(this, idx, 2048088670);
            idx++;
        }
        points = null;
        startValue = PackedSetting.evaluateCurve(this, getFirstIndexAt(1559038737) - 1, 1418853736);
        endValue = PackedSetting.evaluateCurve(this, getLastIndexAt(420469962) + 1, 1989767338);
    }

    /**
     * Last minus first index, one less than the number of samples.
     */
    int getSampleSpan() {
        return getLastIndexAt(938045641) - getFirstIndexAt(1632509109);
    }

    /**
     * Decodes lastIndex; the argument is not read.
     */
    int getLastIndexAt(int dummy) {
        try {
            return lastIndex * -1830532937;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.ad(" + ')');
        }
    }

    /**
     * Last minus first index; for keyframes at 10 and 14 this is 4, and the prepare methods add 1
     * to size the table.
     */
    int getSampleCount(int dummy) {
        try {
            return getLastIndexAt(665414386) - getFirstIndexAt(1504546944);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.an(" + ')');
        }
    }

    /**
     * Returns the index of the point whose segment holds the position, meaning the point at or
     * before it whose next point, if there is one, lies after it. Returns -1 when the position is
     * below getFirstIndexAt or above getLastIndexAt. The offset checks only throw for offsets at
     * or above their bound, and both callers in this class pass lower values.
     */
    int findSegmentIndex(float position, int offset) {
        try {
            // Fast path: the cached cursor still covers the position.
            if (cursor * 412565635 >= 0) {
                if (offset >= -1439604310) throw new IllegalStateException();
                if (points[cursor * 412565635].time * 59770549 <= position) {
                    if (null == points[412565635 * cursor].next) {
                        return 412565635 * cursor;
                    }
                    if (offset >= -1439604310) throw new IllegalStateException();
                    if (59770549 * points[cursor * 412565635].next.time > position) {
                        if (offset >= -1439604310) throw new IllegalStateException();
                        return 412565635 * cursor;
                    }
                }
            }
            // Outside the first-to-last range no search runs and the method falls through to -1.
            if (!(position < getFirstIndexAt(1386177158))) {
                if (offset >= -1439604310) throw new IllegalStateException();
                if (!(position > getLastIndexAt(345904902))) {
                    int totalPoints = getPointCount((byte) 105);
                    // Starts as the old cursor, so a search that ends without a match leaves the
                    // cursor unchanged.
                    int foundIdx = cursor * 412565635;
                    // Binary search over the points for the segment containing the position.
                    search:
                    {
                        if (totalPoints > 0) {
                            int low = 0;
                            int high = totalPoints - 1;
                            do {
                                // Trace with decoded times 0, 10, 20, 30 and position 15: mid is
                                // 1, 15 is above 10 and below points[2] at 20, so the result is 1.
                                // A position equal to a point's time returns that point.
                                int mid = low + high >> 1;
                                if (position < 59770549 * points[mid].time) {
                                    if (offset >= -1439604310) throw new IllegalStateException();
                                    // A position strictly between the point before mid and mid
                                    // belongs to the earlier point's segment.
                                    if (position > points[mid - 1].time * 59770549) {
                                        foundIdx = mid - 1;
                                        break search;
                                    }
                                    high = mid - 1;
                                } else if (position > 59770549 * points[mid].time) {
                                    if (offset >= -1439604310) throw new IllegalStateException();
                                    // A position strictly between mid and the next point belongs
                                    // to mid's segment.
                                    if (position < points[1 + mid].time * 59770549) {
                                        if (offset >= -1439604310) throw new IllegalStateException();
                                        foundIdx = mid;
                                        break search;
                                    }
                                    low = 1 + mid;
                                } else {
                                    foundIdx = mid;
                                    break search;
                                }
                            } while (low <= high);
                            if (offset >= -1439604310) throw new IllegalStateException();
                        }
                    }
                    // The cursor is stored encoded, and dirty is set only when the segment
                    // changes; repeated lookups in one segment leave both alone.
                    if (foundIdx != cursor * 412565635) {
                        cursor = foundIdx * -1545925077;
                        dirty = true;
                    }
                    return 412565635 * cursor;
                }
                if (offset >= -1439604310) throw new IllegalStateException();
            }
            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.ae(" + ')');
        }
    }

    /**
     * Looks up a prebuilt sample. Indices below the table give startValue, indices above give
     * endValue, and the rest read the slot at index minus first. With a table from 10 to 14, index
     * 9 gives startValue, 12 reads slot 2 and 20 gives endValue. A dummy of 5 makes the
     * out-of-range branches throw.
     */
    public float sampleAt(int index, byte dummy) {
        try {
            if (index < getFirstIndexAt(2097361256)) {
                if (dummy == 5) throw new IllegalStateException();
                return startValue;
            }
            if (index > getLastIndexAt(-295479367)) {
                if (dummy == 5) throw new IllegalStateException();
                return endValue;
            }
            return samples[index - getFirstIndexAt(1966780309)];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.az(" + ')');
        }
    }

    /**
     * Counts the points, giving 0 once the prepare methods have cleared them; with a null array an
     * argument of 4 or less throws instead. The callers in this class pass values above 4.
     */
    int getPointCount(byte dummy) {
        try {
            if (null == points) {
                if (dummy <= 4) throw new IllegalStateException();
                return 0;
            }
            return points.length;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.at(" + ')');
        }
    }

    /**
     * Same stream format and result as readFrom, without the guard checks or the error wrapping.
     */
    int readPoints(ByteStream stream, int byteCount) {
        boolean loops = false;
        int count = stream.readUShort((byte) 126);
        int version = stream.readUByte((byte) -44);
        Tier.fromIndex(version);
        int startLevel = stream.readUByte((byte) -33);
        startCurve = Buffer.lookupFrameType(startLevel, -2081065021);
        int endLevel = stream.readUByte((byte) -15);
        endCurve = Buffer.lookupFrameType(endLevel, -1094657941);
        int loopFlag = stream.readUByte((byte) -6);
        if (loopFlag != 0) loops = true;
        looping = loops;
        points = new Keyframe[count];
        Keyframe prevPoint = null;
        for (int i = 0; i < count; i++) {
            Keyframe p = new Keyframe();
            p.decode(stream, byteCount, 107509545);
            points[i] = p;
            if (prevPoint != null) {
                prevPoint.next = p;
            }
            prevPoint = p;
        }
        return count;
    }

    /**
     * Same stream format and result as readFrom, without the guard checks or the error wrapping.
     */
    int readCurves(ByteStream stream, int byteCount) {
        boolean loops = false;
        int count = stream.readUShort((byte) 60);
        int version = stream.readUByte((byte) -1);
        Tier.fromIndex(version);
        int startLevel = stream.readUByte((byte) -128);
        startCurve = Buffer.lookupFrameType(startLevel, -1628716313);
        int endLevel = stream.readUByte((byte) -86);
        endCurve = Buffer.lookupFrameType(endLevel, -84891548);
        int loopFlag = stream.readUByte((byte) -24);
        if (loopFlag != 0) loops = true;
        looping = loops;
        points = new Keyframe[count];
        Keyframe prevPoint = null;
        for (int i = 0; i < count; i++) {
            Keyframe p = new Keyframe();
            p.decode(stream, byteCount, 297393847);
            points[i] = p;
            if (prevPoint != null) {
                prevPoint.next = p;
            }
            prevPoint = p;
        }
        return count;
    }

    /**
     * Same stream format and result as readFrom, without the guard checks or the error wrapping.
     */
    int readSegments(ByteStream stream, int byteCount) {
        boolean isLooping = false;
        int count = stream.readUShort((byte) 30);
        int version = stream.readUByte((byte) -55);
        Tier.fromIndex(version);
        int startLevel = stream.readUByte((byte) -85);
        startCurve = Buffer.lookupFrameType(startLevel, -1361803724);
        int endLevel = stream.readUByte((byte) -118);
        endCurve = Buffer.lookupFrameType(endLevel, -365467706);
        int loopFlag = stream.readUByte((byte) -59);
        if (loopFlag != 0) isLooping = true;
        looping = isLooping;
        points = new Keyframe[count];
        Keyframe prevPoint = null;
        for (int i = 0; i < count; i++) {
            Keyframe p = new Keyframe();
            p.decode(stream, byteCount, 1130571372);
            points[i] = p;
            if (prevPoint != null) {
                prevPoint.next = p;
            }
            prevPoint = p;
        }
        return count;
    }

    /**
     * Same steps as prepareSamples, without the priority check or the error wrapping.
     */
    void rebuildSamples() {
        firstIndex = points[0].time * 918983587;
        lastIndex = points[getPointCount((byte) 51) - 1].time * -366082061;
        samples = new float[getSampleCount(989125341) + 1];
        int idx = getFirstIndexAt(1815036304);
        while (idx <= getLastIndexAt(1206392334)) {
            samples[idx - getFirstIndexAt(1355379979)] = PackedSetting.evaluateCurve(this, idx, 903594221);
            idx++;
        }
        points = null;
        startValue = PackedSetting.evaluateCurve(this, getFirstIndexAt(1144144821) - 1, 2005625135);
        endValue = PackedSetting.evaluateCurve(this, getLastIndexAt(-1574404311) + 1, 1994941455);
    }

    /**
     * Returns the point that starts the segment holding the position, or null when
     * findSegmentIndex gives -1 or an index past the array. Offsets at or above the bound throw
     * once a segment is found.
     */
    Keyframe getPointAt(float position, int offset) {
        try {
            int index = findSegmentIndex(position, -1666062473);
            if (index >= 0) {
                if (offset >= 99153964) throw new IllegalStateException();
                if (index < points.length) {
                    if (offset >= 99153964) throw new IllegalStateException();
                    return points[index];
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.ax(" + ')');
        }
    }

    /**
     * Same cursor test and binary search as findSegmentIndex, without the offset checks or the
     * error wrapping. It returns -1 outside the index range, and when the segment changes it moves
     * the cursor and sets dirty.
     */
    int locateSegment(float position) {
        if (cursor * 412565635 >= 0 &&
                points[cursor * 412565635].time * 59770549 <= position &&
                (null == points[412565635 * cursor].next || 59770549 * points[cursor * 412565635].next.time > position)) {
            return 412565635 * cursor;
        }
        if (position < getFirstIndexAt(1810405022) || position > getLastIndexAt(818071551)) {
            return -1;
        }
        int totalPoints = getPointCount((byte) 23);
        int foundIdx = cursor * 412565635;
        if (totalPoints > 0) {
            int low = 0;
            int high = totalPoints - 1;
            do {
                int mid = low + high >> 1;
                if (position < 59770549 * points[mid].time) {
                    if (position > points[mid - 1].time * 59770549) {
                        foundIdx = mid - 1;
                        break;
                    }
                    high = mid - 1;
                } else if (position > 59770549 * points[mid].time) {
                    if (position < points[1 + mid].time * 59770549) {
                        foundIdx = mid;
                        break;
                    }
                    low = 1 + mid;
                } else {
                    foundIdx = mid;
                    break;
                }
            } while (low <= high);
        }
        if (foundIdx != cursor * 412565635) {
            cursor = foundIdx * -1545925077;
            dirty = true;
        }
        return 412565635 * cursor;
    }

    /**
     * Same clamped table lookup as sampleAt, without the dummy check.
     */
    public float sampleScaled(int index) {
        if (index < getFirstIndexAt(1433609237)) {
            return startValue;
        }
        if (index > getLastIndexAt(-1013869428)) {
            return endValue;
        }
        return samples[index - getFirstIndexAt(1890276529)];
    }

    /**
     * Same clamped table lookup as sampleAt, without the dummy check.
     */
    public float sampleOffsetAt(int index) {
        if (index < getFirstIndexAt(2087534448)) {
            return startValue;
        }
        if (index > getLastIndexAt(-14832053)) {
            return endValue;
        }
        return samples[index - getFirstIndexAt(1535576818)];
    }

    /**
     * Same clamped table lookup as sampleAt, without the dummy check.
     */
    public float sampleCursorAt(int index) {
        if (index < getFirstIndexAt(1469482280)) {
            return startValue;
        }
        if (index > getLastIndexAt(-305264231)) {
            return endValue;
        }
        return samples[index - getFirstIndexAt(901583326)];
    }

    /**
     * Last minus first index, one less than the number of samples.
     */
    int getSpanLength() {
        return getLastIndexAt(-1891086594) - getFirstIndexAt(1256173421);
    }

    /**
     * Decodes firstIndex; the argument is not read.
     */
    int getFirstIndexAt(int dummy) {
        try {
            return firstIndex * -1445207609;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.ao(" + ')');
        }
    }

    /**
     * Decoded last index, the same value getLastIndexAt returns.
     */
    int getLastKey() {
        return lastIndex * -1830532937;
    }

    /**
     * Decoded last index, the same value getLastIndexAt returns.
     */
    int getLastKeyCopy() {
        return lastIndex * -1830532937;
    }

    /**
     * Last minus first index, one less than the number of samples.
     */
    int getRangeWidth() {
        return getLastIndexAt(1390600887) - getFirstIndexAt(1282262591);
    }

    int getRangeHeight() {
        return getLastIndexAt(-1359389389) - getFirstIndexAt(2141394939);
    }

    int getRangeDepth() {
        return getLastIndexAt(963549000) - getFirstIndexAt(910336226);
    }

    /**
     * Starts with dirty set and the cursor on point 0, so the first search tests the first
     * segment.
     */
    Curve() {
        try {
            dirty = true;
            cursor = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.<init>(" + ')');
        }
    }

    /**
     * Decoded first index, the same value getFirstIndexAt returns.
     */
    int getFirstIndex() {
        return firstIndex * -1445207609;
    }

    /**
     * Same clamped table lookup as sampleAt, without the dummy check.
     */
    public float sampleAtIndex(int index) {
        if (index < getFirstIndexAt(1807519313)) {
            return startValue;
        }
        if (index > getLastIndexAt(196372839)) {
            return endValue;
        }
        return samples[index - getFirstIndexAt(1960836582)];
    }

    /**
     * Like getPointAt without the offset checks: returns the point whose segment holds the
     * position, or null.
     */
    Keyframe getPointForValue(float position) {
        int slot = findSegmentIndex(position, -1670006870);
        if (slot >= 0 && slot < points.length) {
            return points[slot];
        }
        return null;
    }

    /**
     * Point count, or 0 once the points are cleared, with no argument check.
     */
    int getPointTotal() {
        if (null == points) {
            return 0;
        }
        return points.length;
    }

    /**
     * Stores the two archives and the low-memory flag in static fields of LocType; the last
     * argument is not read.
     */
    public static void setGlobals(Archive configArchive, Archive spriteArchive, boolean lowMemory, int unused) {
        try {
            LocType.configArchive = configArchive;
            LocType.spriteArchive = spriteArchive;
            LocType.lowMemory = lowMemory;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ff.ay(" + ')');
        }
    }
}
