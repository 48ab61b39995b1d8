package unnamed;

import java.util.concurrent.Future;

/**
 * A curve animation: per bone and per rig entry, curves of the animated values over time. The
 * rig (skeleton, and for alpha animation the face groups) comes from the linked file named in
 * the header; the curves are decoded on RenderConfig.executor while the client goes on, and
 * isComplete reports when that is done.
 *
 * File format (after the header of OrderComparator.openPair: u8 version, u16 linked rig id),
 * big-endian:
 * <pre>
 *   u8 pose        the pose slot of the bones' joints this animation is blended with
 *   u16 curveCount
 *   curveCount x (u8 target, u16 index, u8 channel, curve)
 *       target 0: bone index of the rig's skeleton, channel 0-2 rotation x/y/z (radians),
 *                 3-5 translation x/y/z, 6-8 scale x/y/z
 *       target 1: rig entry index, channel 0 (alpha of a type-5 entry, a change out of 1)
 *       curve: as Curve.readFrom
 * </pre>
 */
public class CurveLoader extends CacheNode {
    /** The rig the curves animate. */
    Checksum rig;
    /** Bone curves: primary[bone][channel]. */
    Curve[][] primary;
    /** Rig entry curves: secondary[entry][channel]. */
    Curve[][] secondary;
    int pose;
    boolean hasAlpha;
    Future pending;

    CurveLoader(Archive primaryArchive, Archive secondaryArchive, int fileKey, boolean swapIds) {
        byte[] header = primaryArchive.readFileOrNull(fileKey >> 16 & 0xffff, fileKey & 0xffff, 360301092);
        ByteStream stream = new ByteStream(header);
        int version = stream.readUByte((byte) 0);
        int rigId = stream.readUShort((byte) 0);
        byte[] rigData = swapIds ? secondaryArchive.readFileOrNull(0, rigId, 360301092) : secondaryArchive.readFileOrNull(rigId, 0, 360301092);
        rig = new Checksum(rigId, rigData);
        int bones = rig.getSubDataFor((byte) 11) == null ? 0 : rig.getSubDataFor((byte) 11).getSize();
        primary = new Curve[bones][9];
        secondary = new Curve[771980369 * rig.count][1];
        pending = RenderConfig.executor.submit(new LayoutTask(this, stream, version));
    }

    /** Decode the curves that follow the header (see the class comment). */
    void load(ByteStream stream, int version, short guard) {
        pose = stream.readUByte((byte) 0);
        int count = stream.readUShort((byte) 0);
        for (int i = 0; i < count; i++) {
            int target = stream.readUByte((byte) 0);
            int index = stream.readUShort((byte) 0);
            int channel = stream.readUByte((byte) 0);
            Curve curve = new Curve();
            curve.readFrom(stream, version, 0);
            curve.prepareSamples((byte) 0);
            if (target == 0) {
                primary[index][channel] = curve;
            } else {
                secondary[index][channel] = curve;
                if (rig.values[index] == 5) hasAlpha = true;
            }
        }
    }

    public boolean isComplete(int guard) {
        return pending == null || pending.isDone();
    }

    public boolean hasAlphaTransforms(int guard) {
        return hasAlpha;
    }

    /** The pose slot of the joints this animation is blended with. */
    public int getFrame(int guard) {
        return pose;
    }

    /** Number of animated bones. */
    public int size(int guard) {
        return primary.length;
    }

    /**
     * Pose the bone at position (of total) for frame: its rotation, translation and scale curves
     * at that frame become the bone's root transform. A bone without curves is left as it is.
     */
    public void write(int frame, VectorMath bone, int position, int total, int guard) {
        if (position >= primary.length) return;
        Curve[] curves = primary[position];
        boolean any = false;
        for (Curve curve : curves) any |= curve != null;
        if (!any) return;
        Triplet pose = new Triplet();
        pose.head.setEuler(value(curves, 0, frame, 0.0F), value(curves, 1, frame, 0.0F), value(curves, 2, frame, 0.0F), 1013631898);
        pose.body.set(value(curves, 3, frame, 0.0F), value(curves, 4, frame, 0.0F), value(curves, 5, frame, 0.0F), 232916155);
        pose.tail.set(value(curves, 6, frame, 1.0F), value(curves, 7, frame, 1.0F), value(curves, 8, frame, 1.0F), -223304683);
        Matrix4 transform = MapRegionBase.acquireFromPool(1672891412);
        transform.setFromTransform(pose, 1871949262);
        bone.setRootTransform(transform, 0);
        transform.release(-161623806);
        pose.resetAll(-841889556);
    }

    private static float value(Curve[] curves, int channel, int frame, float fallback) {
        return curves[channel] == null ? fallback : curves[channel].sampleAt(frame, (byte) -6);
    }

    /**
     * Fit the cubic of one curve segment from its start (t0, v0), its end (t3, v3) and the two
     * handles (t1, v1) and (t2, v2): the slopes at the ends are the handles' slopes, and the
     * coefficients a3..a0 of the cubic in (time - t0) are kept in the curve (pointCount, minSpan,
     * rangeStart, rangeEnd), with lastHitIndex the segment start.
     */
    static void fitSegment(Curve curve, float t0, float t1, float t2, float t3, float v0, float v1, float v2, float v3, byte guard) {
        float span = t3 - t0;
        float rise = v3 - v0;
        float outSlope = t1 - t0 != 0.0F ? (v1 - v0) / (t1 - t0) : 0.0F;
        float inSlope = t3 - t2 != 0.0F ? (v3 - v2) / (t3 - t2) : 0.0F;
        float invSpanSq = 1.0F / (span * span);
        float outTerm = outSlope * span;
        float inTerm = inSlope * span;
        curve.lastHitIndex = t0;
        curve.pointCount = invSpanSq * (outTerm + inTerm - rise - rise) / span;
        curve.minSpan = (rise + rise + rise - outTerm - outTerm - inTerm) * invSpanSq;
        curve.rangeStart = outSlope;
        curve.rangeEnd = v0;
    }

    static void fitBezier(Curve curve, float t0, float t1, float t2, float t3, float v0, float v1, float v2, float v3, byte guard) {
        fitSegment(curve, t0, t1, t2, t3, v0, v1, v2, v3, guard);
    }
}
