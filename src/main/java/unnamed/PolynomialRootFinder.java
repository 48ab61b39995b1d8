/*
 * Finds the real roots of a polynomial, with coefficients in ascending powers, inside an interval
 * whose ends can each be open or closed. findRoots recurses on the derivative: its roots split the
 * interval into pieces on which the polynomial is monotone, each piece is checked for a zero at
 * its right end or a sign change, and a sign change is narrowed by bracketed iteration. Roots go
 * into the caller's array and the count is returned, or -1 when every coefficient is negligible.
 * An instance carries the normalized coefficients that the iteration evaluates.
 */
package unnamed;

public class PolynomialRootFinder {

    static Archive workspace;
    float[] coefficients;
    int degree;
    static final int MAX_ITERATIONS = 70;

    /**
     * Horner's rule from the top term down; coefficients[i] is the x^i term and degree+1 entries
     * are read. Example: {1, 2, 3}, degree 2, x = 2 gives 3, then 2+2*3 = 8, then 1+2*8 = 17.
     */
    static float evaluatePoly(float[] coefficients, int degree, float x) {
        float result = coefficients[degree];
        for (int i = degree - 1; i >= 0; --i) {
            result = coefficients[i] + x * result;
        }
        return result;
    }

    public static int findRoots(float[] coefficients, int degree, float lower, boolean lowerInclusive, float upper,
            boolean upperInclusive, float[] roots) {
        int rootCount = 0;
        float coeffSum = 0.0F;
        for (int i = 0; i < 1 + degree; i++) {
            coeffSum += Math.abs(coefficients[i]);
        }

        // Tolerance grows with the interval's magnitude and the degree; example: [0, 1] at degree
        // 3 gives 4 * EPSILON. A coefficient sum at or below it treats the polynomial as zero
        // everywhere, hence -1.
        float tolerance = (Math.abs(lower) + Math.abs(upper)) * (degree + 1) * SplineMath.EPSILON;
        if (coeffSum <= tolerance) {
            return -1;
        }

        // Dividing by the sum of absolute values makes the magnitudes sum to 1, so the tolerance
        // means the same at any overall scale. Example: {2, -2} becomes {0.5, -0.5}.
        float[] normalized = new float[1 + degree];
        for (int i = 0; i < degree + 1; i++) {
            normalized[i] = 1.0F / coeffSum * coefficients[i];
        }

        // Drops highest terms below tolerance so the leading term used below is not negligible.
        while (Math.abs(normalized[degree]) < tolerance) {
            degree--;
        }

        if (degree == 0) {
            return rootCount;
        } else if (1 == degree) {
            // Inclusive ends accept a root up to tolerance outside and clamp it onto the end;
            // exclusive ends need it at least tolerance inside. Example: {-1, 2} normalizes to
            // {-1/3, 2/3}, so on [0, 1] the root is 0.5 and 1 is returned.
            roots[0] = -normalized[0] / normalized[1];
            int valid = lowerInclusive ? (lower < tolerance + roots[0] ? 1 : 0) : (lower < roots[0] - tolerance ? 1 : 0);
            valid = valid != 0 ? (upperInclusive ? (upper > roots[0] - tolerance ? 1 : 0) : (upper > tolerance + roots[0] ? 1 : 0)) : valid;
            if (valid > 0) {
                if (lowerInclusive && roots[0] < lower) {
                    roots[0] = lower;
                } else if (upperInclusive && roots[0] > upper) {
                    roots[0] = upper;
                }
            }
            return valid;
        } else {
            PolynomialRootFinder finder = new PolynomialRootFinder(normalized, degree);
            // Derivative coefficients i*a[i] move down one place, so 1+2x+3x^2 gives {2, 6}. Its
            // roots are sought with both ends open, so only interior turning points split the
            // interval.
            float[] derivative = new float[1 + degree];
            for (int i = 1; i <= degree; i++) {
                derivative[i - 1] = normalized[i] * i;
            }

            float[] derivativeRoots = new float[1 + degree];
            int derivRootCount = PolynomialRootFinder.findRoots(derivative, degree - 1, lower, false, upper, false, derivativeRoots);
            if (-1 == derivRootCount) {
                return 0;
            }

            boolean skipNext = false;
            float curVal = 0.0F;
            float curRoot = 0.0F;

            // derivRootCount turning points give derivRootCount+1 pieces: lower to the first,
            // between neighbours, and the last to upper.
            for (int i = 0; i <= derivRootCount; i++) {
                if (rootCount > degree) {
                    return rootCount;
                }

                float prevRoot;
                float prevVal;
                if (0 == i) {
                    prevRoot = lower;
                    prevVal = PolynomialRootFinder.evaluatePoly(normalized, degree, prevRoot);
                    if (Math.abs(prevVal) <= tolerance && lowerInclusive) {
                        roots[rootCount++] = lower;
                    }
                } else {
                    prevRoot = curRoot;
                    prevVal = curVal;
                }

                // The last piece ends at upper and is never skipped.
                if (derivRootCount == i) {
                    curRoot = upper;
                    skipNext = false;
                } else {
                    curRoot = derivativeRoots[i];
                }

                curVal = PolynomialRootFinder.evaluatePoly(normalized, degree, curRoot);
                // A piece that starts at a root just recorded is skipped, so that zero is not
                // found again.
                if (skipNext) {
                    skipNext = false;
                } else if (Math.abs(curVal) < tolerance) {
                    if (i != derivRootCount || upperInclusive) {
                        roots[rootCount++] = curRoot;
                        skipNext = true;
                    }
                } else if (prevVal < 0.0F && curVal > 0.0F || prevVal > 0.0F && curVal < 0.0F) {
                    float secT = 0.0F;
                    float d = 0.0F;
                    float minD = 0.0F;
                    float fc = 0.0F;

                    float s = prevRoot;
                    float t = curRoot;

                    float fs = PolynomialRootFinder.evaluatePoly(finder.coefficients, -1961812473 * finder.degree, s);
                    // An end within EPSILON of zero is taken directly and refinement is skipped.
                    if (Math.abs(fs) < SplineMath.EPSILON) {
                        roots[rootCount++] = s;
                        // A root within tolerance of the previous one is merged with it at their
                        // midpoint and counted once.
                        if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
                            roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
                            rootCount--;
                        }
                        continue;
                    }
                    float ft = PolynomialRootFinder.evaluatePoly(finder.coefficients, -1961812473 * finder.degree, t);

                    if (Math.abs(ft) < SplineMath.EPSILON) {
                        roots[rootCount++] = t;
                        if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
                            roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
                            rootCount--;
                        }

                    } else {
                        // Bracketed root refinement (Brent's method) between s and t.
                        boolean resetBracket = true;
                        // t is the best estimate, secT the contrapoint whose value fc has the
                        // opposite sign, s the previous estimate; a reset makes s the contrapoint
                        // again.
                        while (true) {
                            if (resetBracket) {
                                secT = s;
                                fc = fs;
                                d = t - s;
                                minD = d;
                                resetBracket = false;
                            }

                            // Swaps so that t is the end with the smaller |f|.
                            if (Math.abs(fc) < Math.abs(ft)) {
                                s = t;
                                t = secT;
                                secT = s;
                                fs = ft;
                                ft = fc;
                                fc = fs;
                            }

                            // The loop stops once half the bracket, sa, is within clip, which
                            // scales with |t|, or ft is exactly zero.
                            float clip = SplineMath.TWICE_EPSILON * Math.abs(t) + 0.0F;
                            float sa = (secT - t) * 0.5F;

                            if (!(Math.abs(sa) > clip && 0.0F != ft)) {
                                break;
                            }
                            // Falls back to bisection when the last step was tiny or |f| did not
                            // shrink.
                            if (Math.abs(minD) < clip || Math.abs(fs) <= Math.abs(ft)) {
                                d = sa;
                                minD = d;
                            } else {
                                float ratio = ft / fs;
                                float p;
                                float q;
                                // With two distinct points a secant step is used, with three
                                // inverse quadratic interpolation.
                                if (secT == s) {
                                    p = sa * 2.0F * ratio;
                                    q = 1.0F - ratio;
                                } else {
                                    float fsRatio = fs / fc;
                                    float ftRatio = ft / fc;
                                    p = (2.0F * sa * fsRatio * (fsRatio - ftRatio) - (ftRatio - 1.0F) * (t - s)) * ratio;
                                    q = (ratio - 1.0F) * ((ftRatio - 1.0F) * (fsRatio - 1.0F));
                                }
                                if (p > 0.0) {
                                    q = -q;
                                } else {
                                    p = -p;
                                }
                                float previousMinD = minD;
                                minD = d;
                                // The interpolated step is kept only if it lands well inside the
                                // bracket and is below half the step before last; otherwise it
                                // bisects.
                                if (2.0F * p < q * (sa * 3.0F) - Math.abs(q * clip)
                                        && p < Math.abs(q * (previousMinD * 0.5F))) {
                                    d = p / q;
                                } else {
                                    d = sa;
                                    minD = d;
                                }
                            }
                            s = t;
                            fs = ft;
                            // Steps below clip are replaced by clip toward the contrapoint, so t
                            // always moves.
                            if (Math.abs(d) > clip) {
                                t += d;
                            } else if (sa > 0.0) {
                                t += clip;
                            } else {
                                t -= clip;
                            }

                            ft = PolynomialRootFinder.evaluatePoly(finder.coefficients, -1961812473 * finder.degree, t);
                            // fc/|fc| is the sign of fc; a new ft of the same sign means the root
                            // now lies between s and t.
                            if (ft * (fc / Math.abs(fc)) > 0.0) {
                                resetBracket = true;
                            }
                        }
                        roots[rootCount++] = t;
                        if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
                            roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
                            rootCount--;
                        }
                    }
                }
            }
            return rootCount;
        }
    }

    PolynomialRootFinder(float[] coefficients, int degree) {
        try {
            // The array is stored by reference, not copied.
            this.coefficients = coefficients;
            this.degree = -408031305 * degree;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qd.<init>(" + ')');
        }
    }
}
