/*
 * Pairs a scaled draw offset with an owner reference, and draws a map icon from the shape an entry
 * computes. Below render mode 3 it draws through RangeList.sharedBuffer.drawScaled at 25 by 25,
 * turned by the camera yaw; otherwise it draws through Canvas2.drawImage.
 */
package unnamed;

public class QueueItem {
    int drawOffset;
    LazyNodeRef owner;
    static final int ICON_SIZE = 19;
    static final double ANGLE_SCALE = 3.834951969714103E-4D;

    QueueItem(int offset, LazyNodeRef ref) {
        try {
            this.drawOffset = 1187603525 * offset;
            this.owner = ref;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mj.<init>(" + ')');
        }
    }

    static final void drawMapIcon(CacheEntry2 entry, int x, int y, int pass, int guard) {
        try {
            RangeList range = entry.computeShape(ScriptContext2.instanceCache, false, 1023612239);
            if (range == null) {
                // A null shape returns quietly when guard is above -142224879. Otherwise the
                // IllegalStateException is caught below and rethrown wrapped.
                if (guard > -142224879) return;
                throw new IllegalStateException();
            }

            if (-1326480137 * client.renderMode < 3) {
                // Below mode 3, drawing happens only when guard is above the same threshold; with
                // guard at or below it, nothing is drawn.
                if (guard <= -142224879) return;
                RangeList.sharedBuffer.drawScaled(x, y, 1573085963 * range.columnCount, -1656732957 * range.rowCount, 25, 25, client.cameraYaw * -975398401, 256, range.starts, range.widths);
            } else {
                Canvas2.drawImage(x, y, 0, range.starts, range.widths);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mj.nz(" + ')');
        }
    }
}
