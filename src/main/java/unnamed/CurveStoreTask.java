/*
 * Builds a curve's sample table and files the curve into one of a loader's two curve grids. The
 * task holds the loader, the curve, a tier, a key provider and an encoded slot. When run, it calls
 * prepareSamples on the curve, picks loader.primary for Tier.ONE and loader.secondary otherwise,
 * and stores the curve at the slot row and the column the key provider gives. A static helper
 * blends RGB colours.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CurveStoreTask implements Callable {
    final KeyProvider keyProvider;
    final Curve target;
    final CurveLoader loader;
    final int slot;
    final Tier side;

    /**
     * Same work as call without the error wrapping; the positive byte passes the check in
     * prepareSamples.
     */
    public Object storeTarget() {
        target.prepareSamples((byte) 0x2e);
        Curve[][] curves;
        if (Tier.ONE == side) {
            curves = loader.primary;
        } else {
            curves = loader.secondary;
        }
        int slotIndex = slot * 2124282617;
        int key = keyProvider.getIndex(-1953169588);
        curves[slotIndex][key] = target;
        return null;
    }

    @Override
    public Object call() {
        try {
            target.prepareSamples((byte) 0x29);
            Curve[][] curves;
            if (Tier.ONE == side) {
                curves = loader.primary;
            } else {
                curves = loader.secondary;
            }
            int slotIndex = slot * 2124282617;
            int key = keyProvider.getIndex(-1607362939);
            curves[slotIndex][key] = target;
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.call(" + ')');
        }
    }

    CurveStoreTask(CurveLoader parent, Curve data, Tier tier, KeyProvider provider, int slotIndex) {
        try {
            loader = parent;
            target = data;
            side = tier;
            keyProvider = provider;
            // Kept encoded, and each read multiplies by the matching constant to get the row back.
            slot = slotIndex * -1814845623;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.<init>(" + ')');
        }
    }

    /**
     * Same work as call without the error wrapping; the positive byte passes the check in
     * prepareSamples.
     */
    public Object storeAlternate() {
        target.prepareSamples((byte) 0x44);
        Curve[][] curves;
        if (Tier.ONE == side) {
            curves = loader.primary;
        } else {
            curves = loader.secondary;
        }
        int slotIndex = slot * 2124282617;
        int key = keyProvider.getIndex(1305161976);
        curves[slotIndex][key] = target;
        return null;
    }

    // Blends two RGB colours by factor/64 per channel.
    static int blendColor(int color1, int color2, int factor, byte guard) {
        try {
            int r1 = color1 >> 16 & 0xff;
            int g1 = color1 >> 8 & 0xff;
            int b1 = color1 & 0xff;
            int deltaR = (color2 >> 16 & 0xff) - r1;
            int deltaG = (color2 >> 8 & 0xff) - g1;
            int deltaB = (color2 & 0xff) - b1;
            // Each channel moves from the first colour by factor * (delta + 1) / 64 and is masked
            // to 8 bits. With color1 0x000000, color2 0xFF0000 and factor 32, red gives 32 * 256 /
            // 64 = 128, so the result is 0x800000. A factor of 0 returns color1's channels.
            int r2 = factor * (1 + deltaR) / 64 + r1 & 0xff;
            int g2 = factor * (1 + deltaG) / 64 + g1 & 0xff;
            int b2 = factor * (1 + deltaB) / 64 + b1 & 0xff;
            return r2 << 16 | g2 << 8 | b2 & 0xff;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.az(" + ')');
        }
    }
}
