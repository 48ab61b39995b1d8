/*
 * Holds a pixel array, a width and height, and an optional float alpha buffer that concrete
 * subclasses draw into through the abstract rectangle, span and point primitives. refresh,
 * restoreTarget, bindTarget and refreshBuffer each pass the same four values to Canvas2.setTarget,
 * with width and height each multiplied by a fixed constant, so any of them makes this object the
 * current target. The alpha buffer is sized from those same scaled values, and nothing here
 * resizes it when width or height change.
 */
package unnamed;

public abstract class Rasterizer2 {

    public int[] pixels;
    public int width;
    public int height;
    /**
     * Null until allocateAlpha, enableAlpha or toggleAlpha runs with true, and set back to null
     * when one of them runs with false; it is handed to Canvas2.setTarget as is, null included.
     */
    protected float[] alpha;

    public final void refresh() {
        Canvas2.setTarget(pixels, -97046745 * width, -131339153 * height, alpha);
    }

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void fillSpan(int x1, int y1, int x2);

    public final void restoreTarget() {
        Canvas2.setTarget(pixels, -97046745 * width, -131339153 * height, alpha);
    }

    /**
     * enabled false clears alpha even if a buffer exists. enabled true with guard 4 throws before
     * allocating, and the catch rewraps that, like any runtime failure from the allocation,
     * through ErrorWrapper.wrap with this method's label.
     */
    public final void allocateAlpha(boolean enabled, byte guard) {
        try {
            float[] buffer = null;
            if (enabled) {
                if (guard == 4) {
                    throw new IllegalStateException();
                }
                // One element longer than scaled height times scaled width: if those come to 4 and
                // 3, the array has 13 entries.
                buffer = new float[-131339153 * height * (-97046745 * width) + 1];
            }
            this.alpha = buffer;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vg.av(").append(')').toString());
        }
    }

    public abstract void drawRect(int x, int y, int width, int height);

    /**
     * guard is never read; this does what refresh does, except that a runtime failure from
     * setTarget is wrapped.
     */
    public final void bindTarget(int guard) {
        try {
            Canvas2.setTarget(pixels, -97046745 * width, -131339153 * height, alpha);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vg.al(").append(')').toString());
        }
    }

    protected Rasterizer2() {
        try {
            // empty
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vg.<init>(").append(')').toString());
        }
    }

    public abstract void fillAlphaRect(int x, int y, int width, int height);

    public abstract void blendRect(int x, int y, int width, int height);

    public abstract void shadeRect(int x, int y, int width, int height);

    public final void refreshBuffer() {
        Canvas2.setTarget(pixels, -97046745 * width, -131339153 * height, alpha);
    }

    public abstract void fillRectTinted(int x, int y, int width, int height, byte tint);

    public abstract void plot(int x, int y);

    /**
     * Same effect as toggleAlpha, and as allocateAlpha without its guard check or exception
     * wrapping.
     */
    public final void enableAlpha(boolean enabled) {
        alpha = enabled ? new float[-131339153 * height * (-97046745 * width) + 1] : null;
    }

    public final void toggleAlpha(boolean enabled) {
        alpha = enabled ? new float[-131339153 * height * (-97046745 * width) + 1] : null;
    }
}
