/*
 * An axis-aligned rectangle that stores x, y, width and height and tests whether a point lies
 * inside it. It also clips itself against another rectangle, writing the result into a third one.
 * The four fields are kept in scaled form: the setters multiply each argument by a constant, and
 * every reader multiplies the stored value by its own factor before comparing or adding. Clipping
 * always runs horizontally first and then vertically. Each half copies this rectangle's raw values
 * into dest, trims them against clip and clamps a negative size to zero.
 */
package unnamed;

public class Bounds3 {
    /**
     * These four fields are held in scaled form, so write them only through setPosition, moveTo,
     * setSize, setExtent or resizeTo, or copy raw values from another instance as the clip methods
     * do; assigning a plain number directly would be misread by every getter.
     */
    public int x;
    public int y;
    public int width;
    public int height;

    @Override
    public String toString() {
        try {
            return null;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.toString(").append(')').toString());
        }
    }

    /**
     * Adds the read-back y and height to give the edge just past the last covered row. The guard
     * argument is not used, and getBottom, getBottomSide and getBottomLine compute the same
     * expression.
     */
    int bottomEdge(int guard) {
        try {
            return (this.y * 2020733535) + (98523261 * this.height);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.ax(").append(')').toString());
        }
    }

    public void setPosition(int x, int y, byte guard) {
        try {
            this.x = x * 685889683;
            this.y = y * 1000270239;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.ay(").append(')').toString());
        }
    }

    public void setSize(int width, int height, int guard) {
        try {
            this.width = width * 121140979;
            this.height = height * 2031542485;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.ah(").append(')').toString());
        }
    }

    /**
     * Uses the same half-open test as containsPoint, but a guard of 8 throws IllegalStateException
     * on whichever branch is reached first, and ErrorWrapper wraps it.
     */
    public boolean contains(int px, int py, byte guard) {
        try {
            if (px >= -1187183205 * this.x) {
                if (guard == 8) {
                    throw new IllegalStateException();
                } else if (px < (-1187183205 * this.x) + (-1966960069 * this.width)) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    } else if (py >= 2020733535 * this.y) {
                        if (guard == 8) {
                            throw new IllegalStateException();
                        } else if (py < (2020733535 * this.y) + (98523261 * this.height)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.az(").append(')').toString());
        }
    }

    /**
     * Performs the vertical half of a clip, matching clipY and clipVertical with a passing guard;
     * the multiplication by 1 copies the scaled value unchanged.
     */
    void clipInto(Bounds3 clip, Bounds3 dest) {
        dest.y = y * 1;
        dest.height = height * 1;
        // When this rectangle starts above clip, dest loses the rows above clip's top and starts
        // at clip's y.
        if ((2020733535 * this.y) < (clip.y * 2020733535)) {
            dest.height -= (clip.y * -1509177077) - (-1509177077 * this.y);
            dest.y = clip.y * 1;
        }
        // Any part that reaches past clip's bottom edge is cut off; the overflow is scaled back
        // into stored form before it is subtracted.
        if (dest.bottomEdge(-1703554311) > clip.bottomEdge(-312759162)) {
            dest.height -= (dest.bottomEdge(-1269864360) - clip.bottomEdge(-716257354)) * 2031542485;
        }
        // A negative height means there was no vertical overlap, so it is clamped to an empty
        // height.
        if ((98523261 * dest.height) < 0) {
            dest.height = 0;
        }
    }

    /**
     * The guards passed here, 1000 and 42, satisfy both halves' checks, so dest receives a full
     * intersection; the guard argument of this method itself is ignored.
     */
    public void clipAgainst(Bounds3 clip, Bounds3 dest, byte guard) {
        try {
            clipHorizontal(clip, dest, (short) 1000);
            clipVertical(clip, dest, (byte) 42);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.ao(").append(')').toString());
        }
    }

    /**
     * Any guard other than 1000 makes the first two trims return early, leaving dest only partly
     * clipped, and makes the negative-width clamp throw.
     */
    void clipHorizontal(Bounds3 clip, Bounds3 dest, short guard) {
        try {
            dest.x = x * 1;
            dest.width = width * 1;
            if (x * -1187183205 < (clip.x * -1187183205)) {
                if (guard != 1000) {
                    return;
                }
                dest.width -= (1818870817 * clip.x) - (x * 1818870817);
                dest.x = clip.x * 1;
            }
            // The right edges are compared after dest's left side has been trimmed, so the
            // overflow is measured from the already adjusted dest.
            if (dest.rightEdge(1827217304) > clip.rightEdge(2061629142)) {
                if (guard != 1000) {
                    return;
                }
                dest.width -= (dest.rightEdge(1677703851) - clip.rightEdge(1933230664)) * 121140979;
            }
            if ((-1966960069 * dest.width) < 0) {
                if (guard != 1000) {
                    throw new IllegalStateException();
                }
                dest.width = 0;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.ad(").append(')').toString());
        }
    }

    /**
     * The guard must exceed 23; otherwise the top trim and the clamp return early and the bottom
     * trim throws, all before dest is finished.
     */
    void clipVertical(Bounds3 clip, Bounds3 dest, byte guard) {
        try {
            dest.y = y * 1;
            dest.height = height * 1;
            if ((2020733535 * this.y) < (clip.y * 2020733535)) {
                if (guard <= 23) {
                    return;
                }
                dest.height -= (clip.y * -1509177077) - (-1509177077 * this.y);
                dest.y = clip.y * 1;
            }
            if (dest.bottomEdge(-1683044794) > clip.bottomEdge(60001040)) {
                if (guard <= 23) {
                    throw new IllegalStateException();
                }
                dest.height -= (dest.bottomEdge(-1933536888) - clip.bottomEdge(-1734828950)) * 2031542485;
            }
            if ((98523261 * dest.height) < 0) {
                if (guard <= 23) {
                    return;
                }
                dest.height = 0;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.an(").append(')').toString());
        }
    }

    /**
     * Returns the read-back x plus width, which is the first column outside the rectangle;
     * getRight computes the same sum.
     */
    int rightEdge(int guard) {
        try {
            return (-1187183205 * this.x) + (-1966960069 * this.width);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.ae(").append(')').toString());
        }
    }

    int getBottom() {
        return (2020733535 * this.y) + (98523261 * this.height);
    }

    public String getDescription() {
        return null;
    }

    int getBottomSide() {
        return (2020733535 * this.y) + (98523261 * this.height);
    }

    public String getSummary() {
        return null;
    }

    public String getTooltip() {
        return null;
    }

    /**
     * Same effect as setSize without a guard; resizeTo is identical.
     */
    public void setExtent(int width, int height) {
        this.width = 121140979 * width;
        this.height = 2031542485 * height;
    }

    public void resizeTo(int width, int height) {
        this.width = width * 121140979;
        this.height = height * 2031542485;
    }

    /**
     * The test is half-open on both axes: a rectangle reading x 2, width 3 accepts px 2, 3 and 4
     * but rejects 5.
     */
    public boolean containsPoint(int px, int py) {
        return px >= -1187183205 * this.x && px < (-1187183205 * this.x) + (-1966960069 * this.width) && py >= 2020733535 * this.y && py < (2020733535 * this.y) + (98523261 * this.height);
    }

    /**
     * Both 107 and 76 exceed clipVertical's threshold of 23, so clipToward and clipFrom behave
     * like clipAgainst.
     */
    public void clipToward(Bounds3 clip, Bounds3 dest) {
        clipHorizontal(clip, dest, (short) 1000);
        clipVertical(clip, dest, (byte) 107);
    }

    public void clipFrom(Bounds3 clip, Bounds3 dest) {
        clipHorizontal(clip, dest, (short) 1000);
        clipVertical(clip, dest, (byte) 76);
    }

    /**
     * Unguarded copy of the horizontal clip: trims dest's left side to clip's x, then its right
     * side to clip's right edge, then clamps the width at zero.
     */
    void clipX(Bounds3 clip, Bounds3 dest) {
        dest.x = x * 1;
        dest.width = width * 1;
        if (x * -1187183205 < (clip.x * -1187183205)) {
            dest.width -= (1818870817 * clip.x) - (x * 1818870817);
            dest.x = clip.x * 1;
        }
        if (dest.rightEdge(1588873580) > clip.rightEdge(2012922214)) {
            dest.width -= (dest.rightEdge(1518133928) - clip.rightEdge(1280394448)) * 121140979;
        }
        if ((-1966960069 * dest.width) < 0) {
            dest.width = 0;
        }
    }

    /**
     * Position and size pass through the setters, so the fields start in the scaled form the
     * getters expect.
     */
    public Bounds3(int x, int y, int width, int height) {
        init(x, y, width, height);
    }

    void clipY(Bounds3 clip, Bounds3 dest) {
        dest.y = y * 1;
        dest.height = height * 1;
        if ((2020733535 * this.y) < (clip.y * 2020733535)) {
            dest.height -= (clip.y * -1509177077) - (-1509177077 * this.y);
            dest.y = clip.y * 1;
        }
        if (dest.bottomEdge(107368066) > clip.bottomEdge(185440531)) {
            dest.height -= (dest.bottomEdge(-2041980574) - clip.bottomEdge(-201139003)) * 2031542485;
        }
        if ((98523261 * dest.height) < 0) {
            dest.height = 0;
        }
    }

    int getRight() {
        return (-1187183205 * this.x) + (-1966960069 * this.width);
    }

    public void moveTo(int x, int y) {
        this.x = 685889683 * x;
        this.y = 1000270239 * y;
    }

    /**
     * Places a rectangle of the given size at origin 0, 0.
     */
    public Bounds3(int width, int height) {
        init(width, height);
    }

    int getBottomLine() {
        return (2020733535 * this.y) + (98523261 * this.height);
    }

    static final int MARGIN = 23;

    /**
     * Position is set before size, and each setter scales its arguments; a failure in either is
     * rethrown with this constructor's label.
     */
    private void init(int x, int y, int width, int height) {
        try {
            setPosition(x, y, (byte) 36);
            setSize(width, height, -353425709);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.<init>(").append(')').toString());
        }
    }

    private void init(int width, int height) {
        try {
            init(0, 0, width, height);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("ql.<init>(").append(')').toString());
        }
    }
}
