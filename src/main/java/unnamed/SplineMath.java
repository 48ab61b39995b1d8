/*
 * Evaluates keyframe curves held in Curve objects at a given time, and keeps Bezier handle pairs
 * inside a region bounded by a quadratic. The evaluateCurve family first handles null or empty
 * curves and times outside the key range. It then finds the active key and treats it as a step or
 * as a cubic segment. For a cubic segment it rebuilds the polynomial coefficients on the Curve
 * whenever its dirty flag is set, and evaluates them by Horner's rule. The evaluateExtrapolated
 * pair folds an outside time back into the key range by the edge mode in startCurve or endCurve,
 * then evaluates the folded time through PackedSetting. initSegment fills a Curve with a
 * normalized time cubic and a value cubic, which evaluateSegment and its copies read by solving
 * for the parameter; Curve fields are the only state these steps share.
 */
package unnamed;

public class SplineMath {
    static final int HASH_SALT = 72;
    static final String VARIANT_NAME = "security";
    /**
     * Math.ulp(1.0f) is the gap between 1.0f and the next larger float, 2^-23. The handle limiters
     * use it as a margin so a corrected handle lands just inside its boundary instead of exactly
     * on it.
     */
    public static final float EPSILON = Math.ulp(1.0f);
    /**
     * clampHandles only ever uses this value halved, so its margin is the same as EPSILON.
     */
    public static final float TWICE_EPSILON = 2.0f * EPSILON;
    static final float TWO_THIRDS = 0.6666667f;
    static final int MAX_DEPTH = 15;
    /**
     * The nearest float to 1/3. initSegment compares a normalized handle against this exact
     * literal, so a handle even one ulp away does not count as a third.
     */
    static final float ONE_THIRD = 0.33333334f;

    // Limits the handle pair so the segment keeps a single value per x.
    static void clampHandlesAlt(float[] handles) {
        // The second coordinate is handled mirrored as 1 minus itself, so both handles are
        // measured from their own end of the unit span. The last statement mirrors it back, so the
        // caller gets the same convention it passed in.
        handles[1] = 1.0f - handles[1];

        // A negative first coordinate is pulled to 0. So is a negative mirrored second one, which
        // means an original second value above 1 becomes exactly 1.
        if (handles[0] < 0.0f) {
            handles[0] = 0.0f;
        }

        if (handles[1] < 0.0f) {
            handles[1] = 0.0f;
        }

        // If both coordinates are within 0..1 after these clamps, nothing more changes. The
        // boundary test runs only when one of them exceeds 1.
        if (handles[0] > 1.0f || handles[1] > 1.0f) {
            // With x the first coordinate and y the mirrored second, curvature is x² + y² + xy −
            // 2x − 2y + 1, that is y² + (x−2)y + (x−1)². It is zero on the boundary and negative
            // inside it. For x = 1.2, y = 0.5 it is 1 + (−0.75 − 0.36) = −0.11, so that pair is
            // left alone.
            float curvature = 1.0f + ((handles[1] - 2.0f) * handles[1] + (handles[0] - 2.0f + handles[1]) * handles[0]);

            // Adding EPSILON also counts points less than one ulp inside the boundary as outside,
            // so they get moved clear of it too.
            if (EPSILON + curvature > 0.0f) {
                // Below x = 4/3 the quadratic in y has real roots. Its discriminant (x−2)² −
                // 4(x−1)² reduces to x(4−3x), which is positive between 0 and 4/3 and zero at 4/3.
                if (EPSILON + handles[0] < 1.3333334f) {
                    float b = handles[0] - 2.0f;
                    float discriminant = b * b - 4.0f * (handles[0] - 1.0f) * (handles[0] - 1.0f);
                    float upperRoot = 0.5f * (-b + (float) Math.sqrt(discriminant));

                    // A y above the upper root is pulled just under it; otherwise a y below the
                    // lower root is pushed just over it. Example: x = 1.2, y = 1.0 gives b = −0.8,
                    // discriminant 0.48 and roots of about 0.7464 and 0.0536. So y becomes about
                    // 0.7464 − EPSILON, and the returned second coordinate is about 0.2536.
                    if (EPSILON + handles[1] > upperRoot) {
                        handles[1] = upperRoot - EPSILON;
                    } else {
                        float lowerRoot = 0.5f * (-b - (float) Math.sqrt(discriminant));

                        if (handles[1] < EPSILON + lowerRoot) {
                            handles[1] = EPSILON + lowerRoot;
                        }
                    }
                } else {
                    // At or past x = 4/3 the two roots meet at y = 1/3, the far tip of the region.
                    // The pair is therefore set just inside that tip.
                    handles[0] = 1.3333334f - EPSILON;
                    handles[1] = ONE_THIRD - EPSILON;
                }
            }
        }

        // Undoes the mirroring from the first step, so a second coordinate that was left unchanged
        // comes back as it was given.
        handles[1] = 1.0f - handles[1];
    }

    // Solves the x cubic for the segment parameter, then evaluates the value cubic.
    static float evaluateSegment(Curve curve, float value) {
        if (curve == null) {
            return 0.0f;
        }
        float tTemp;

        // The exact end times map straight to 0 and 1, so the division adds no rounding there. Any
        // other time is normalized into the span lastHitIndex..maxSpan that initSegment stored.
        if (value == curve.lastHitIndex) {
            tTemp = 0.0f;
        } else if (value == curve.maxSpan) {
            tTemp = 1.0f;
        } else {
            tTemp = (value - curve.lastHitIndex) / (curve.maxSpan - curve.lastHitIndex);
        }

        float tResult;

        // initSegment sets wrapping only when the normalized handles are exactly ONE_THIRD and the
        // float 0.6666667f. In that case the time cubic is t itself, so no root search is needed.
        if (curve.wrapping) {
            tResult = tTemp;
        } else {
            // The slots hold the time cubic's coefficients indexed by power of t, in the layout
            // setCoefficients writes: pointCount is the constant, minSpan the linear term,
            // rangeStart the square and rangeEnd the cube. Subtracting tTemp from the constant
            // makes the root the parameter whose time equals tTemp.
            float[] coefficients = new float[4];
            coefficients[3] = curve.rangeEnd;
            coefficients[2] = curve.rangeStart;
            coefficients[1] = curve.minSpan;
            coefficients[0] = curve.pointCount - tTemp;

            float[] roots = new float[5];

            // The search is bounded to 0..1 with both ends flagged true. The result is used only
            // when findRoots reports exactly one root; any other count falls back to the segment
            // start, t = 0.
            int rootCount = PolynomialRootFinder.findRoots(coefficients, 3, 0.0f, true, 1.0f, true,
                    roots);

            if (rootCount == 1) {
                tResult = roots[0];
            } else {
                tResult = 0.0f;
            }
        }

        // Horner form of the value cubic initSegment stored: cacheKey + sampleOffset·t +
        // sampleScale·t² + scaleFactor·t³. For segment values 0, 1, 2, 3 the stored terms are 0,
        // 3, 0 and 0, so the result is 3t.
        return curve.cacheKey + tResult * (curve.sampleOffset + tResult * (curve.sampleScale + curve.scaleFactor * tResult));
    }

    /**
     * Evaluates the curve at time v. It returns 0 for a null or empty curve, applies edge handling
     * outside the key times, and otherwise uses the active key's step or cubic segment.
     */
    static float evaluateCurve(Curve curve, float v) {
        if (curve == null) {
            return 0.0f;
        }

        // An empty key list returns 0 here, before points[0] is ever read.
        if (curve.getPointCount((byte) 21) == 0) {
            return 0.0f;
        }

        // Key times are multiplied by this literal before every comparison with v, so v must be in
        // the multiplied units. The same product rebuilds startTime and endTime below.
        if (v < 59770549 * curve.points[0].time) {
            // With startCurve ZERO, the first value is held before the first key. Any other mode
            // is handed to ByteStore.interpolateCurve with true for the start side.
            if (PriorityLevel.ZERO == curve.startCurve) {
                return curve.points[0].value;
            }

            return ByteStore.interpolateCurve(curve, v, true,
                    (byte) 92);
        }

        // The last key gets the same test on the other side, with false passed for the end side.
        if (v > curve.points[curve.getPointCount((byte) 67) - 1].time * 59770549) {
            if (PriorityLevel.ZERO == curve.endCurve) {
                return curve.points[curve.getPointCount((byte) 6) - 1].value;
            }

            return ByteStore.interpolateCurve(curve, v, false,
                    (byte) 92);
        }

        // A curve flagged constant returns its first value without looking up a key.
        if (curve.constant) {
            return curve.points[0].value;
        }

        // keyframe is whatever getPointAt returns for v. A null result skips everything below and
        // ends in the final return of 0.
        Keyframe keyframe = curve.getPointAt(v, -1400716294);

        boolean isFlat = false;
        boolean isLinear = false;

        if (null != keyframe) {
            // If both tangents are zero, or there is no following key, the key's value is held
            // across the whole segment.
            if (0.0f == keyframe.tangentIn && keyframe.tangentOut == 0.0f) {
                isFlat = true;
            } else if (keyframe.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == keyframe.tangentOut) {
                isLinear = true;
            } else if (keyframe.next != null) {
                // Rebuilds the cached segment coefficients from the key and its successor.
                if (curve.dirty) {
                    // Control points sit one third of each tangent away from their key. The
                    // outgoing one uses this key's tangentIn and tangentOut; the incoming one uses
                    // the next key's slopeIn and slopeOut.
                    float startTime = 59770549 * keyframe.time;
                    float startValue = keyframe.value;
                    float outTime = keyframe.tangentIn * 0.33333334f + startTime;
                    float outValue = keyframe.tangentOut * 0.33333334f + startValue;
                    float endTime = 59770549 * keyframe.next.time;
                    float endValue = keyframe.next.value;
                    float inTime = endTime - keyframe.next.slopeIn * 0.33333334f;
                    float inValue = endValue - 0.33333334f * keyframe.next.slopeOut;

                    // Looping curves have their segment fitted by CurveLoader.fitSegment and are
                    // evaluated later by AnimThreadFactory. The branch below builds the inline
                    // polynomial that every other curve uses.
                    if (curve.looping) {
                        CurveLoader.fitSegment(curve, startTime, outTime, inTime, endTime,
                                startValue, outValue, inValue, endValue, (byte) -118);
                    } else if (null != curve) {
                        // lastHitIndex keeps the segment start time, the origin from which the
                        // final evaluation measures dx.
                        curve.lastHitIndex = startTime;
                        float span = endTime - startTime;
                        float rise = endValue - startValue;
                        float outDx = outTime - startTime;
                        float outSlope = 0.0f;
                        float inSlope = 0.0f;

                        // A zero-length handle leaves that slope at 0 instead of dividing by zero.
                        // The same guard protects the incoming slope below.
                        if (outDx != 0.0f) {
                            outSlope = (outValue - startValue) / outDx;
                        }

                        float inDx = endTime - inTime;

                        if (inDx != 0.0f) {
                            inSlope = (endValue - inValue) / inDx;
                        }

                        float invSpanSq = 1.0f / (span * span);
                        float outTerm = outSlope * span;
                        float inTerm = span * inSlope;
                        // These are cubic Hermite coefficients in dx, with m0 the outgoing slope,
                        // m1 the incoming slope, Δ the rise and h the span. The cube (m0·h + m1·h
                        // − 2Δ)/h³ goes into pointCount and the square (3Δ − 2m0·h − m1·h)/h² into
                        // minSpan. Example: h = 2, Δ = 4, m0 = m1 = 2 give a cube and square of 0,
                        // a straight line of slope 2.
                        curve.pointCount = invSpanSq * (outTerm + inTerm - rise - rise) / span;
                        curve.minSpan = (rise + rise + rise - outTerm - outTerm - inTerm) * invSpanSq;
                        curve.rangeStart = outSlope;
                        curve.rangeEnd = startValue;
                    }

                    // Once dirty is cleared, later calls reuse these fields without checking which
                    // segment built them. The value is therefore only right for the segment the
                    // fields were last rebuilt from.
                    curve.dirty = false;
                }
            } else {
                isFlat = true;
            }

            if (isFlat) {
                return keyframe.value;
            }

            if (isLinear) {
                if (59770549 * keyframe.time == v || null == keyframe.next) {
                    return keyframe.value;
                }

                return keyframe.next.value;
            }

            if (curve.looping) {
                return AnimThreadFactory.evaluateCurve(curve, v,
                        (byte) 66);
            }

            float dx;

            if (null == curve) {
                dx = 0.0f;
            } else {
                dx = v - curve.lastHitIndex;
                // Horner evaluation of the cached cubic at dx past the segment start. With the
                // example above, a v one unit past the start yields startValue + 2.
                dx = dx * ((curve.minSpan + dx * curve.pointCount) * dx + curve.rangeStart) + curve.rangeEnd;
            }

            return dx;
        }

        // Reached only when getPointAt found no key.
        return 0.0f;
    }

    /**
     * Computes the same limit as clampHandlesAlt and limitHandles. Wherever those use EPSILON this
     * method writes TWICE_EPSILON/2, which is the same float, so the margin matches.
     */
    static void clampHandles(float[] xy) {
        xy[1] = 1.0f - xy[1];

        if (xy[0] < 0.0f) {
            xy[0] = 0.0f;
        }
        if (xy[1] < 0.0f) {
            xy[1] = 0.0f;
        }
        if ((xy[0] > 1.0f) || (xy[1] > 1.0f)) {
            // p is the same boundary quadratic as in clampHandlesAlt: negative strictly inside the
            // region, zero on its edge.
            float p = 1.0f + (xy[1] * (xy[1] - 2.0f) + xy[0] * (xy[0] - 2.0f + xy[1]));

            if (TWICE_EPSILON/2 + p > 0.0f) {
                if ((xy[0] + TWICE_EPSILON/2) < 1.3333334f) {
                    float pb = xy[0] - 2.0f;
                    // q is x(4 − 3x) written out in full. The 4/3 test just above keeps it
                    // nonnegative, so the square root stays real.
                    float q = pb * pb - (xy[0] - 1.0f) * (4.0f * (xy[0] - 1.0f));
                    float r1 = ((float) Math.sqrt(q));
                    float x1 = 0.5f * (-pb + r1);

                    if ((xy[1] + TWICE_EPSILON/2) > x1) {
                        // The new value sits one margin below the upper root, so a second pass
                        // through this method finds the pair inside and leaves it unchanged.
                        xy[1] = x1 - TWICE_EPSILON/2;
                    } else {
                        float x2 = 0.5f * (-pb - r1);

                        if (xy[1] < TWICE_EPSILON/2 + x2) {
                            xy[1] = TWICE_EPSILON/2 + x2;
                        }
                    }
                }
                else {
                    xy[0] = 1.3333334f - TWICE_EPSILON/2;
                    // (1.0f / 3.0f) rounds to the same float as ONE_THIRD, so this tip matches the
                    // one the other two limiters set.
                    xy[1] = (1.0f / 3.0f) - TWICE_EPSILON/2;
                }
            }
        }
        xy[1] = 1.0f - xy[1];
    }

    /**
     * Runs the same steps as clampHandlesAlt, using EPSILON as the margin. Only the two leading
     * entries of xy change, in place; an array shorter than 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    static void limitHandles(float[] xy) {
        xy[1] = 1.0f - xy[1];

        if (xy[0] < 0.0f) {
            xy[0] = 0.0f;
        }
        if (xy[1] < 0.0f) {
            xy[1] = 0.0f;
        }
        // Pairs already inside 0..1 on both coordinates skip the boundary work entirely.
        if ((xy[0] > 1.0f) || (xy[1] > 1.0f)) {
            float p = 1.0f + (xy[1] * (xy[1] - 2.0f) + xy[0] * (xy[0] - 2.0f + xy[1]));

            if (EPSILON + p > 0.0f) {
                if ((xy[0] + EPSILON) < 1.3333334f) {
                    float pb = xy[0] - 2.0f;
                    float q = pb * pb - (xy[0] - 1.0f) * (4.0f * (xy[0] - 1.0f));
                    float r1 = ((float) Math.sqrt(q));
                    float x1 = 0.5f * (-pb + r1);

                    // Upper bound first: a second coordinate above the upper root is lowered, and
                    // only otherwise is it checked against the lower root.
                    if ((xy[1] + EPSILON) > x1) {
                        xy[1] = x1 - EPSILON;
                    } else {
                        float x2 = 0.5f * (-pb - r1);

                        if (xy[1] < EPSILON + x2) {
                            xy[1] = EPSILON + x2;
                        }
                    }
                }
                else {
                    // Sets the pair just inside the single point where the two roots meet.
                    xy[0] = 1.3333334f - EPSILON;
                    xy[1] = ONE_THIRD - EPSILON;
                }
            }
        }
        xy[1] = 1.0f - xy[1];
    }

    /**
     * Converts four Bezier control values into power-basis cubic coefficients, in the slot order
     * evaluateSegment reads. start goes into pointCount, 3(h1 − start) into minSpan, 3(h2 − 2h1 +
     * start) into rangeStart, and end − 3h2 + 3h1 − start into rangeEnd. Example: 0, 1/3, 2/3, 1
     * give 0, 1, 0, 0, so the cubic is just t.
     */
    static void setCoefficients(float start, float h1, float h2, float end,
                                Curve curveData) {
        float v1 = (h1 - start);
        float v2 = (h2 - h1);
        float v3 = (end - h2);
        float v4 = (v2 - v1);
        // Simplifies to end − 3·h2 + 3·h1 − start, the cubic term of the Bezier expansion.
        float u2 = v3 - v2 - v4;
        float u1 = v4 + (v4 + v4);
        float u0 = v1 + (v1 + v1);
        curveData.rangeEnd = u2;
        curveData.rangeStart = u1;
        curveData.minSpan = u0;
        curveData.pointCount = start;
    }

    /**
     * Fills curveData for one Bezier segment. The handle times are normalized to fractions of end
     * − start, kept within the span, and passed to TextRecord.computeCubicCoefficients with 0 and
     * 1 as the ends. The four values become the value cubic that evaluateSegment reads.
     */
    static void initSegment(Curve curveData,
                            float start, float h1, float h2, float end,
                            float startValue, float h1Value, float h2Value, float endValue) {
        if (null == curveData) {
            return;
        }

        float dy = end - start;

        // A zero-length segment returns before any field is written, leaving the earlier contents
        // of curveData in place.
        if (dy == 0.0f) {
            return;
        }

        float group = h1 - start;
        float tempH2 = h2 - start;
        float[] indices = new float[2];
        // Example: start 10, end 20, h1 8 and h2 16 give fractions −0.2 and 0.6.
        indices[0] = group / dy;
        indices[1] = tempH2 / dy;
        // wrapping depends on exact float equality and is decided before any clamping. So a pair
        // that only reaches the thirds after being clamped does not set it.
        curveData.wrapping = 0.33333334f == indices[0] && 0.6666667f == indices[1];
        float savedHighIndices = indices[0];
        float savedLowIndices = indices[1];
        // A first handle before the start is pulled to 0 and a second handle past the end is
        // pulled to 1. In the example, −0.2 becomes 0.
        if (indices[0] < 0.0f) {
            indices[0] = 0.0f;
        }
        if (indices[1] > 1.0f) {
            indices[1] = 1.0f;
        }
        // Pairs the two clamps above leave out of range go to HttpMethod.clampCoords: a first
        // fraction over 1, or a second under −1.
        if (indices[0] > 1.0f || indices[1] < -1.0f) {
            HttpMethod.clampCoords(indices, (byte) -109);
        }
        // When a fraction changed, its handle value is moved along the line to its own key by the
        // same ratio, which keeps the handle's direction. In the example the first fraction went
        // from −0.2 to 0, so h1Value becomes startValue.
        if (indices[0] != savedHighIndices) {
            h1 = start + indices[0] * dy;
            // An old fraction of 0 would divide by zero, so the value is left as given. The second
            // handle's guard against an old fraction of 1 does the same.
            if (0.0f != savedHighIndices) {
                h1Value = startValue + indices[0] * (h1Value - startValue) / savedHighIndices;
            }
        }
        if (savedLowIndices != indices[1]) {
            h2 = start + indices[1] * dy;
            if (savedLowIndices != 1.0f) {
                // Scales the second handle from endValue by (1 − new)/(1 − old), mirroring how the
                // first is scaled from startValue.
                h2Value = endValue - (1.0f - indices[1]) * (endValue - h2Value) / (1.0f - savedLowIndices);
            }
        }
        // The segment ends are stored so evaluateSegment can normalize times against them.
        curveData.lastHitIndex = start;
        curveData.maxSpan = end;
        TextRecord.computeCubicCoefficients(0.0f, indices[0], indices[1], 1.0f, curveData, (byte) 5);

        // The value coefficients follow the same expansion as setCoefficients: cacheKey is the
        // constant, sampleOffset the linear term, sampleScale the square and scaleFactor the cube.
        float u0 = h1Value - startValue;
        float u1 = h2Value - h1Value;
        float u2 = endValue - h2Value;
        float u3 = u1 - u0;
        float u4 = u2 - u1 - u3;
        float u5 = u3 + (u3 + u3);
        float u6 = u0 + (u0 + u0);
        curveData.scaleFactor = u4;
        curveData.sampleScale = u5;
        curveData.sampleOffset = u6;
        curveData.cacheKey = startValue;
    }

    // Maps a time outside the key range back into it according to the curve's edge mode.
    static float evaluateExtrapolated(Curve curve, float value, boolean outside) {
        if (null == curve) {
            return 0.0f;
        }

        if (curve.getPointCount((byte) 55) == 0) {
            return 0.0f;
        }

        // The key range is the first and last key times under the same multiplier that
        // evaluateCurve uses.
        float axis0Limit = 59770549 * curve.points[0].time;
        float axis1Limit = curve.points[curve.getPointCount((byte) 77) - 1].time * 59770549;
        float dr = axis1Limit - axis0Limit;

        // When the first and last key times coincide there is no span to fold over, so the first
        // value is returned.
        if (dr == 0.0f) {
            return curve.points[0].value;
        }

        float deltaR;

        // deltaR counts spans past the edge that was crossed; it is negative before the first key.
        if (value > axis1Limit) {
            deltaR = (value - axis1Limit) / dr;
        } else {
            deltaR = (value - axis0Limit) / dr;
        }

        // The int cast truncates toward zero. remainder is how far into its span the time lies,
        // cycleCount is the absolute value of the truncated count plus one, and halfCycleOdd is
        // 0.5 when cycleCount is odd and 0 when even. With keys at 0 and 10: 15 gives remainder 5
        // and count 1, while 23 gives remainder 3 and count 2.
        float tc = (int) deltaR;
        float remainder = dr * Math.abs(deltaR - tc);
        float cycleCount = Math.abs(tc + 1.0f);
        float halfCycleNum = cycleCount / 2.0f;
        float halfCycleOdd = halfCycleNum - (int) halfCycleNum;

        // outside selects the startCurve mode and the first key; otherwise the endCurve mode and
        // the last key apply.
        if (outside) {
            // FOUR alternates direction each span: an odd cycleCount counts forward from the first
            // key, an even one counts back from the last.
            if (PriorityLevel.FOUR == curve.startCurve) {
                if (halfCycleOdd != 0.0f) {
                    remainder += axis0Limit;
                } else {
                    remainder = axis1Limit - remainder;
                }
            } else if ((curve.startCurve == PriorityLevel.TWO) || (PriorityLevel.THREE == curve.startCurve)) {
                remainder = axis1Limit - remainder;
            } else if (PriorityLevel.ONE == curve.startCurve) {
                float deltaValue = axis0Limit - value;
                float firstSlope = curve.points[0].slopeIn;
                float secondSlope = curve.points[0].slopeOut;
                float initValue = curve.points[0].value;

                if (firstSlope != 0.0f) {
                    initValue -= secondSlope * deltaValue / firstSlope;
                }

                return initValue;
            }
        } else if (PriorityLevel.FOUR == curve.endCurve) {
            if (0.0f != halfCycleOdd) {
                remainder = axis1Limit - remainder;
            } else {
                remainder += axis0Limit;
            }
        } else if ((PriorityLevel.TWO == curve.endCurve) || (PriorityLevel.THREE == curve.endCurve)) {
            // Counting forward from the first key, 23 maps to 3 and 15 maps to 5.
            remainder = axis0Limit + remainder;
        } else if (PriorityLevel.ONE == curve.endCurve) {
            // ONE after the end extends a line through the last key with slope tangentOut /
            // tangentIn, skipping the slope when tangentIn is 0.
            float deltaValue = value - axis1Limit;

            int lastSlot = curve.getPointCount((byte) 96) - 1;

            float lastIn = curve.points[lastSlot].tangentIn;
            lastSlot = curve.getPointCount((byte) 30) - 1;
            float lastOut = curve.points[lastSlot].tangentOut;
            lastSlot = curve.getPointCount((byte) 51) - 1;
            float lastValue = curve.points[lastSlot].value;

            if (0.0f != lastIn) {
                lastValue += lastOut * deltaValue / lastIn;
            }

            return lastValue;
        }

        // The folded time is evaluated by PackedSetting.evaluateCurve, with the int argument
        // passed as written. No other mode changes remainder before this call.
        float result = PackedSetting.evaluateCurve(curve,
                remainder,
                1147950875);

        // THREE also shifts the result by the change from first to last value, once per counted
        // span. For 23, cycleCount 2 adds that change twice; before the start it is subtracted
        // instead.
        if (outside && PriorityLevel.THREE == curve.startCurve) {
            result -= (curve.points[curve.getPointCount((byte) 125) - 1].value - curve.points[0].value) * cycleCount;
        } else if (!outside && curve.endCurve == PriorityLevel.THREE) {
            result += cycleCount * (curve.points[curve.getPointCount((byte) 5) - 1].value - curve.points[0].value);
        }

        return result;
    }

    /**
     * Follows the same flow as evaluateCurve: empty and edge checks, key lookup, step cases, a
     * lazily rebuilt Hermite cubic, then Horner evaluation.
     */
    static float evaluateCurveSmooth(Curve curve, float value) {
        if (curve == null) {
            return 0.0f;
        }

        if (curve.getPointCount((byte) 60) == 0) {
            return 0.0f;
        }

        // Before the first key, ZERO holds the first value; other modes go to
        // ByteStore.interpolateCurve with true for the start side.
        if (value < 59770549 * curve.points[0].time) {
            if (PriorityLevel.ZERO == curve.startCurve) {
                return curve.points[0].value;
            } else {
                return ByteStore.interpolateCurve(curve, value, true,
                        (byte) 92);
            }
        }

        if (value > curve.points[curve.getPointCount((byte) 57) - 1].time * 59770549) {
            if (PriorityLevel.ZERO == curve.endCurve) {
                return curve.points[curve.getPointCount((byte) 104) - 1].value;
            } else {
                return ByteStore.interpolateCurve(curve, value, false,
                        (byte) 92);
            }
        }

        if (curve.constant) {
            return curve.points[0].value;
        }

        Keyframe keyframe = curve.getPointAt(value, -1684611770);

        boolean isFlat = false;
        boolean isLinear = false;

        if (null != keyframe) {
            if (0.0f == keyframe.tangentIn && keyframe.tangentOut == 0.0f) {
                isFlat = true;
            } else if (keyframe.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == keyframe.tangentOut) {
                isLinear = true;
            } else if (keyframe.next != null) {
                // Coefficients are rebuilt only while dirty is set. Otherwise the cubic last
                // stored on the Curve is evaluated as it stands.
                if (curve.dirty) {
                    float startTime = 59770549 * keyframe.time;
                    float startValue = keyframe.value;
                    float outTime = keyframe.tangentIn * 0.33333334f + startTime;
                    float outValue = keyframe.tangentOut * 0.33333334f + startValue;
                    float endTime = 548930456 * keyframe.next.time;
                    float endValue = keyframe.next.value;
                    float inTime = endTime - keyframe.next.slopeIn * 0.33333334f;
                    float inValue = endValue - 0.33333334f * keyframe.next.slopeOut;

                    if (curve.looping) {
                        CurveLoader.fitSegment(curve, startTime, outTime, inTime, endTime,
                                startValue, outValue, inValue, endValue, (byte) -16);
                    } else if (null != curve) {
                        curve.lastHitIndex = startTime;
                        float span = endTime - startTime;
                        float rise = endValue - startValue;
                        float outDx = outTime - startTime;
                        float outSlope = 0.0f;
                        float inSlope = 0.0f;

                        if (outDx != 0.0f) {
                            outSlope = (outValue - startValue) / outDx;
                        }

                        float inDx = endTime - inTime;

                        if (inDx != 0.0f) {
                            inSlope = (endValue - inValue) / inDx;
                        }

                        float invSpanSq = 1.0f / (span * span);
                        float outTerm = outSlope * span;
                        float inTerm = span * inSlope;
                        // Same Hermite cube and square terms as in evaluateCurve, stored in
                        // pointCount and minSpan.
                        curve.pointCount = invSpanSq * (outTerm + inTerm - rise - rise) / span;
                        curve.minSpan = (rise + rise + rise - outTerm - outTerm - inTerm) * invSpanSq;
                        curve.rangeStart = outSlope;
                        curve.rangeEnd = startValue;
                    }

                    curve.dirty = false;
                }
            } else {
                isFlat = true;
            }

            if (isFlat) {
                return keyframe.value;
            } else if (isLinear) {
                // The step case returns the key's own value only at exactly the time computed
                // here, or on the last key.
                if (2086278191 * keyframe.time == value || null == keyframe.next) {
                    return keyframe.value;
                } else {
                    return keyframe.next.value;
                }
            } else if (curve.looping) {
                return AnimThreadFactory.evaluateCurve(curve, value,
                        (byte) -69);
            } else {
                float evaluated;

                if (null == curve) {
                    evaluated = 0.0f;
                } else {
                    evaluated = value - curve.lastHitIndex;
                    // Cubic in the offset from lastHitIndex, evaluated by Horner's rule.
                    evaluated = evaluated * ((curve.minSpan + evaluated * curve.pointCount) * evaluated + curve.rangeStart)
                            + curve.rangeEnd;
                }

                return evaluated;
            }
        } else {
            return 0.0f;
        }
    }

    /**
     * Repeats evaluateSegment step for step, reading the fields initSegment writes: normalize the
     * time, solve the time cubic unless wrapping, then evaluate the value cubic.
     */
    static float evaluateSegmentCopy(Curve curve, float value) {
        if (curve == null) {
            return 0.0f;
        }

        float tTemp;

        if (value == curve.lastHitIndex) {
            tTemp = 0.0f;
        } else {
            if (value == curve.maxSpan) {
                tTemp = 1.0f;
            } else {
                tTemp = (value - curve.lastHitIndex) / (curve.maxSpan - curve.lastHitIndex);
            }
        }

        float t;

        if (curve.wrapping) {
            t = tTemp;
        } else {
            float[] coefficients = new float[4];
            coefficients[3] = curve.rangeEnd;
            coefficients[2] = curve.rangeStart;
            coefficients[1] = curve.minSpan;
            // Moving tTemp into the constant term turns the lookup into a root search for the
            // parameter whose time equals tTemp.
            coefficients[0] = curve.pointCount - tTemp;
            float[] roots = new float[5];

            if (PolynomialRootFinder.findRoots(coefficients, 3, 0.0f, true, 1.0f, true, roots) == 1) {
                t = roots[0];
            } else {
                t = 0.0f;
            }
        }

        // Example: with value terms 0, 3, 0, 0 and t = 0.5, the result is 1.5.
        return curve.cacheKey + t * (curve.sampleOffset + t * (curve.sampleScale + curve.scaleFactor * t));
    }

    /**
     * Another copy of evaluateSegment with identical steps and fallbacks: 0 for a null curve, and
     * t = 0 when the root search does not report exactly one root.
     */
    static float sampleSegment(Curve curve, float value) {
        if (curve == null) {
            return 0.0f;
        }

        float tTemp;

        if (value == curve.lastHitIndex) {
            tTemp = 0.0f;
        } else if (value == curve.maxSpan) {
            tTemp = 1.0f;
        } else {
            // Dividing by maxSpan − lastHitIndex relies on initSegment having returned early for
            // zero-length segments before storing them.
            tTemp = (value - curve.lastHitIndex) / (curve.maxSpan - curve.lastHitIndex);
        }

        float t;

        if (curve.wrapping) {
            t = tTemp;
        } else {
            float[] coefficients = new float[4];
            coefficients[3] = curve.rangeEnd;
            coefficients[2] = curve.rangeStart;
            coefficients[1] = curve.minSpan;
            coefficients[0] = curve.pointCount - tTemp;
            float[] roots = new float[5];

            // Only a count of exactly one is accepted, so a time cubic with several roots in 0..1
            // is read at its start.
            if (PolynomialRootFinder.findRoots(coefficients, 3, 0.0f, true, 1.0f, true, roots) == 1) {
                t = roots[0];
            } else {
                t = 0.0f;
            }
        }

        return curve.cacheKey + t * (curve.sampleOffset + t * (curve.sampleScale + curve.scaleFactor * t));
    }

    /**
     * Folds an outside time back into the key range exactly as evaluateExtrapolated does, except
     * that the range ends come from the first and last key times under the multipliers written on
     * those two lines.
     */
    static float evaluateExtrapolatedScaled(Curve curve, float value, boolean outside) {
        float rtResult;

        if (null == curve) {
            return 0.0f;
        }

        if (curve.getPointCount(( byte) 70) == 0) {
            return 0.0f;
        }

        float startVal = 1014269686 * curve.points[0].time;
        float endVal = curve.points[curve.getPointCount((byte) 25) - 1].time * 2143586687;
        float rangeVal = endVal - startVal;

        if (rangeVal == 0.0f) {
            return curve.points[0].value;
        }

        float rangeRatio;

        if (value > endVal) {
            rangeRatio = (value - endVal) / rangeVal;
        } else {
            rangeRatio = (value - startVal) / rangeVal;
        }

        // Example with ends 0 and 10 and value 23: ratio 1.3, whole 1, frac 3, rangeAbsPart 2 and
        // parity 0.
        float rangeWhole = (int) rangeRatio;
        float rangeFrac = rangeVal * Math.abs(rangeRatio - rangeWhole);
        float rangeAbsPart = Math.abs(rangeWhole + 1.0f);
        float halfRange = rangeAbsPart / 2.0f;
        float rangeParity = halfRange - (int) halfRange;

        if (outside) {
            if (PriorityLevel.FOUR == curve.startCurve) {
                if (rangeParity != 0.0f) {
                    rangeFrac += startVal;
                } else {
                    rangeFrac = endVal - rangeFrac;
                }
            } else if ((curve.startCurve == PriorityLevel.TWO) || (PriorityLevel.THREE == curve.startCurve)) {
                rangeFrac = endVal - rangeFrac;
            } else if (PriorityLevel.ONE == curve.startCurve) {
                float deltaValue = startVal - value;
                float firstSlope = curve.points[0].slopeIn;
                float firstSecond = curve.points[0].slopeOut;
                float initValue = curve.points[0].value;

                if (firstSlope != 0.0f) {
                    initValue -= firstSecond * deltaValue / firstSlope;
                }

                return initValue;
            }
        } else {
            if (PriorityLevel.FOUR == curve.endCurve) {
                if (0.0f != rangeParity) {
                    rangeFrac = endVal - rangeFrac;
                } else {
                    rangeFrac += startVal;
                }
            } else if ((PriorityLevel.TWO == curve.endCurve) || (PriorityLevel.THREE == curve.endCurve)) {
                // TWO and THREE count forward from startVal after the end.
                rangeFrac = startVal + rangeFrac;
            } else if (PriorityLevel.ONE == curve.endCurve) {
                float deltaValue = value - endVal;
                float lastIn = curve.points[curve.getPointCount((byte) 70) - 1].tangentIn;

                float lastOut = curve.points[curve.getPointCount((byte) 103) - 1].tangentOut;
                float lastValue = curve.points[curve.getPointCount((byte) 95) - 1].value;

                if (0.0f != lastIn) {
                    lastValue += lastOut * deltaValue / lastIn;
                }

                return lastValue;
            }
        }

        rtResult = PackedSetting.evaluateCurve(curve,
                rangeFrac,
                1296550873);

        // THREE adds or subtracts the first-to-last value change once per counted span.
        if (outside && PriorityLevel.THREE == curve.startCurve) {
            rtResult -= (curve.points[curve.getPointCount((byte) 31) - 1].value - curve.points[0].value) * rangeAbsPart;
        } else if (!outside && curve.endCurve == PriorityLevel.THREE) {
            rtResult += rangeAbsPart * (curve.points[curve.getPointCount((byte) 121) - 1].value - curve.points[0].value);
        }

        return rtResult;
    }

    /**
     * Construction never completes. An Error is not a RuntimeException, so the catch does not take
     * it and the Error propagates out of the constructor.
     */
    SplineMath() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("fd.<init>(").append(')').toString());
        }
    }

    /**
     * Same flow as evaluateCurve, with the time parameter named tangent: edge handling, key
     * lookup, step cases, then the cached Hermite cubic.
     */
    static float evaluateCurveScaled(Curve curve, float tangent) {
        if (curve == null) {
            return 0.0f;
        }

        if (curve.getPointCount((byte) 23) == 0) {
            return 0.0f;
        }

        if (tangent < -1261609294 * curve.points[0].time) {
            if (PriorityLevel.ZERO == curve.startCurve) {
                return curve.points[0].value;
            } else {
                return ByteStore.interpolateCurve(curve, tangent, true,
                        (byte) 92);
            }
        }

        if (tangent > curve.points[curve.getPointCount((byte) 116) - 1].time * 59770549) {
            if (PriorityLevel.ZERO == curve.endCurve) {
                return curve.points[curve.getPointCount((byte) 75) - 1].value;
            } else {
                return ByteStore.interpolateCurve(curve, tangent, false,
                        (byte) 92);
            }
        }

        // A constant curve returns its first value for any time inside the range.
        if (curve.constant) {
            return curve.points[0].value;
        }

        Keyframe keyframe = curve.getPointAt(tangent, -469532540);

        boolean isFlat = false;
        boolean isLinear = false;

        if (null != keyframe) {
            // Flat keys and keys with no successor return their own value; see evaluateCurve for
            // the step case.
            if (0.0f == keyframe.tangentIn && keyframe.tangentOut == 0.0f) {
                isFlat = true;
            } else if (keyframe.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == keyframe.tangentOut) {
                isLinear = true;
            } else if (keyframe.next != null) {
                if (curve.dirty) {
                    float startTime = 59770549 * keyframe.time;
                    float startValue = keyframe.value;
                    float outTime = keyframe.tangentIn * 0.33333334f + startTime;
                    float outValue = keyframe.tangentOut * 0.33333334f + startValue;
                    float endTime = -1969918477 * keyframe.next.time;
                    float endValue = keyframe.next.value;
                    float inTime = endTime - keyframe.next.slopeIn * 0.33333334f;
                    float inValue = endValue - 0.33333334f * keyframe.next.slopeOut;

                    if (curve.looping) {
                        CurveLoader.fitSegment(curve, startTime, outTime, inTime, endTime,
                                startValue, outValue, inValue, endValue, (byte) -104);
                    } else if (null != curve) {
                        curve.lastHitIndex = startTime;
                        float span = endTime - startTime;
                        float rise = endValue - startValue;
                        float outDx = outTime - startTime;
                        float outSlope = 0.0f;
                        float inSlope = 0.0f;

                        if (outDx != 0.0f) {
                            outSlope = (outValue - startValue) / outDx;
                        }

                        float inDx = endTime - inTime;

                        if (inDx != 0.0f) {
                            inSlope = (endValue - inValue) / inDx;
                        }

                        float invSpanSq = 1.0f / (span * span);
                        float outTerm = outSlope * span;
                        float inTerm = span * inSlope;
                        // Same coefficient layout as evaluateCurve: the cube in pointCount, the
                        // square in minSpan, the slope in rangeStart and the start value in
                        // rangeEnd.
                        curve.pointCount = invSpanSq * (outTerm + inTerm - rise - rise) / span;
                        curve.minSpan = (rise + rise + rise - outTerm - outTerm - inTerm) * invSpanSq;
                        curve.rangeStart = outSlope;
                        curve.rangeEnd = startValue;
                    }

                    curve.dirty = false;
                }
            } else {
                isFlat = true;
            }

            if (isFlat) {
                return keyframe.value;
            } else if (isLinear) {
                if (-75622525 * keyframe.time == tangent || null == keyframe.next) {
                    return keyframe.value;
                } else {
                    return keyframe.next.value;
                }
            } else if (curve.looping) {
                return AnimThreadFactory.evaluateCurve(curve, tangent,
                        (byte) 39);
            } else {
                float stupidField;
                if (null == curve) {
                    stupidField = 0.0f;
                } else {
                    stupidField = tangent - curve.lastHitIndex;
                    // Horner evaluation from the segment start stored in lastHitIndex.
                    stupidField = stupidField * ((curve.minSpan + stupidField * curve.pointCount) * stupidField + curve.rangeStart)
                            + curve.rangeEnd;
                }

                return stupidField;
            }
        } else {
            return 0.0f;
        }
    }

    /**
     * Same flow as evaluateCurve, using one multiplier for every key time: range checks, key
     * lookup, step cases, lazily rebuilt cubic.
     */
    static float evaluateCurveUnscaled(Curve curve, float tangent) {
        if (curve == null) {
            return 0.0f;
        }

        if (curve.getPointCount((byte) 26) == 0) {
            return 0.0f;
        }

        if (tangent < 59770549 * curve.points[0].time) {
            if (PriorityLevel.ZERO == curve.startCurve) {
                return curve.points[0].value;
            } else {
                return ByteStore.interpolateCurve(curve, tangent, true,
                        (byte) 92);
            }
        }

        if (tangent > curve.points[curve.getPointCount((byte) 66) - 1].time * 59770549) {
            if (PriorityLevel.ZERO == curve.endCurve) {
                return curve.points[curve.getPointCount((byte) 57) - 1].value;
            } else {
                return ByteStore.interpolateCurve(curve, tangent, false,
                        (byte) 92);
            }
        }

        if (curve.constant) {
            return curve.points[0].value;
        }

        Keyframe keyframe = curve.getPointAt(tangent, -212411966);

        boolean isFlat = false;
        boolean isLinear = false;

        if (null != keyframe) {
            if (0.0f == keyframe.tangentIn && keyframe.tangentOut == 0.0f) {
                isFlat = true;
            } else if (keyframe.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == keyframe.tangentOut) {
                isLinear = true;
            } else if (keyframe.next != null) {
                // A rebuild happens only when dirty is set, and it clears the flag afterwards, so
                // later calls evaluate the stored cubic unchanged.
                if (curve.dirty) {
                    float startTime = 59770549 * keyframe.time;
                    float startValue = keyframe.value;
                    float outTime = keyframe.tangentIn * 0.33333334f + startTime;
                    float outValue = keyframe.tangentOut * 0.33333334f + startValue;
                    float endTime = 59770549 * keyframe.next.time;
                    float endValue = keyframe.next.value;
                    float inTime = endTime - keyframe.next.slopeIn * 0.33333334f;
                    float inValue = endValue - 0.33333334f * keyframe.next.slopeOut;

                    if (curve.looping) {
                        CurveLoader.fitSegment(curve, startTime, outTime, inTime, endTime,
                                startValue, outValue, inValue, endValue, (byte) -108);
                    } else if (null != curve) {
                        curve.lastHitIndex = startTime;
                        float span = endTime - startTime;
                        float rise = endValue - startValue;
                        float outDx = outTime - startTime;
                        float outSlope = 0.0f;
                        float inSlope = 0.0f;

                        if (outDx != 0.0f) {
                            outSlope = (outValue - startValue) / outDx;
                        }

                        float inDx = endTime - inTime;

                        if (inDx != 0.0f) {
                            inSlope = (endValue - inValue) / inDx;
                        }

                        float invSpanSq = 1.0f / (span * span);
                        float outTerm = outSlope * span;
                        float inTerm = span * inSlope;
                        // Example: span 2, rise 4 and both slopes 2 give zero cube and square
                        // terms, so the segment is the line startValue + 2·dx.
                        curve.pointCount = invSpanSq * (outTerm + inTerm - rise - rise) / span;
                        curve.minSpan = (rise + rise + rise - outTerm - outTerm - inTerm) * invSpanSq;
                        curve.rangeStart = outSlope;
                        curve.rangeEnd = startValue;
                    }

                    curve.dirty = false;
                }
            } else {
                isFlat = true;
            }

            if (isFlat) {
                return keyframe.value;
            } else if (isLinear) {
                if (59770549 * keyframe.time == tangent || null == keyframe.next) {
                    return keyframe.value;
                } else {
                    return keyframe.next.value;
                }
            } else if (curve.looping) {
                return AnimThreadFactory.evaluateCurve(curve, tangent,
                        (byte) -68);
            } else {
                float stupidField;
                if (null == curve) {
                    stupidField = 0.0f;
                } else {
                    stupidField = tangent - curve.lastHitIndex;
                    // Evaluates the stored cubic at the offset from the segment start.
                    stupidField = stupidField * ((curve.minSpan + stupidField * curve.pointCount) * stupidField + curve.rangeStart)
                            + curve.rangeEnd;
                }

                return stupidField;
            }
        } else {
            return 0.0f;
        }
    }
}
