package unnamed;

/**
 * Base for software rasterizers that draw into pixels, with an optional float alpha buffer.
 */
public abstract class Rasterizer2 {

    public int[] pixels;
    public int width;
    public int height;
    protected float[] alpha;

    /**
     * width and height are stored scaled, and setTarget gets them multiplied by -97046745 and
     * -131339153. refresh, restoreTarget, bindTarget and refreshBuffer all pass the same
     * arguments.
     */
    public final void refresh() {
        Canvas2.setTarget(pixels, -97046745 * width, -131339153 * height, alpha);
    }

    public abstract void fillRect(int i, int i1, int i2, int i3);

    public abstract void fillSpan(int i, int i1, int i2);

    public final void restoreTarget() {
        Canvas2.setTarget(pixels, -97046745 * width, -131339153 * height, alpha);
    }

    public final void allocateAlpha(boolean i, byte b) {
        try {
            float[] buffer = null;
            if (i) {
                if (b == 4) {
                    throw new IllegalStateException();
                }
                // One slot more than the scaled width times height: for 4 by 3 the buffer holds 13
                // floats. Passing false clears alpha to null.
                buffer = new float[-131339153 * height * (-97046745 * width) + 1];
            }
            this.alpha = buffer;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vg.av(").append(')').toString());
        }
    }

    public abstract void drawRect(int i, int i1, int i2, int i3);

    public final void bindTarget(int i) {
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

    public abstract void fillAlphaRect(int i, int i1, int i2, int i3);

    public abstract void blendRect(int i, int i1, int i2, int i3);

    public abstract void shadeRect(int i, int i1, int i2, int i3);

    public final void refreshBuffer() {
        Canvas2.setTarget(pixels, -97046745 * width, -131339153 * height, alpha);
    }

    public abstract void fillRectTinted(int i, int i1, int i2, int i3, byte b);

    public abstract void plot(int i, int i1);

    public final void enableAlpha(boolean i) {
        // Each call replaces alpha with a fresh zeroed array. A target set earlier was given the
        // array current at that call.
        alpha = i ? new float[-131339153 * height * (-97046745 * width) + 1] : null;
    }

    public final void toggleAlpha(boolean i) {
        alpha = i ? new float[-131339153 * height * (-97046745 * width) + 1] : null;
    }
}
