/*
 * Defines five Phase constants, 0 to 4, each storing its index multiplied by a constant, and
 * reports that index through two code getters that scale it again. Two static helpers sit
 * alongside them. One estimates how much of the time between calls the garbage collector used, and
 * the other returns a cached or newly decoded ObjectDefinition2.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.List;

public class Phase implements Encodable {

    static SocketStream stream;

    static final Phase PHASE_ONE;

    final int index;

    public static final Phase PHASE_THREE;

    static final Phase PHASE_TWO;

    static final Phase PHASE_ZERO = new Phase(0);

    static final Phase PHASE_FOUR;

    static final int CHUNK_SIZE = 512;

    static {
        PHASE_ONE = new Phase(1);
        PHASE_TWO = new Phase(2);
        PHASE_THREE = new Phase(3);
        PHASE_FOUR = new Phase(4);
    }

    @Override
    public int getCodeFor(byte guard) {
        return index * 171324907;
    }


    @Override
    public int getCode() {
        return -360916063 * index;
    }

    protected static int sampleGcPercent(int token) {
        // The search runs only when there is no bean or the stored one is no longer valid. Each
        // valid candidate replaces the one before it, so the last valid bean wins, and the saved
        // samples are reset with it. Any failure is swallowed, leaving the old bean or null.
        if (null == GcState.gcBean || !GcState.gcBean.isValid()) {
            try {
                List<GarbageCollectorMXBean> found = ManagementFactory.getGarbageCollectorMXBeans();
                for (GarbageCollectorMXBean candidate : found) {
                    if (candidate.isValid()) {
                        GcState.gcBean = candidate;

                        // global timing values
                        GameApplet.gcWallLast = 2305253439971197681L;
                        GameApplet.gcTimeLast = -5350517866030074047L;
                    }
                }
            } catch (Throwable throwable) {
                // ignored
            }
        }

        int percent = 0;

        if (null != GcState.gcBean) {

            // we've got a valid GC bean, so go ahead and query
            long now = Clock.monotonicTime(-373546867);
            long collectionTime = GcState.gcBean.getCollectionTime();

            // No percentage is produced while the stored previous time scales to -1; the current
            // sample is still saved below.
            if (-1L != GameApplet.gcTimeLast * 1088414789088896831L) {

                long gcDelta = collectionTime - 1088414789088896831L * GameApplet.gcTimeLast;
                long wallDelta = now - GameApplet.gcWallLast * 3858079444675219951L;

                // With zero elapsed wall time the result stays 0. Otherwise, if collection time
                // grew by 50 and wall time by 1000, percent is 50 * 100 / 1000 = 5.
                if (0L != wallDelta) {
                    // calculate percentage
                    percent = (int) (gcDelta * 100L / wallDelta);
                }
            }

            GameApplet.gcTimeLast = 5350517866030074047L * collectionTime;
            GameApplet.gcWallLast = -2305253439971197681L * now;
        }

        return percent;
    }

    public static ObjectDefinition2 loadDefinition(int id, int guard) {

        ObjectDefinition2 cached = (ObjectDefinition2) ObjectDefinition2.cache.getNodeA(id);
        if (null != cached) {
            return cached;
        }

        // On a cache miss the entry is read with 5 and id. A null result still yields a default
        // definition, which is cached so the next lookup for id hits the cache.
        byte[] data = ObjectDefinition2.archive.readFile(5, id, (byte) 0);

        ObjectDefinition2 def = new ObjectDefinition2();

        if (null != data) {
            ByteStream buffer = new ByteStream(data);
            def.decode(buffer, 659202401);
        }

        ObjectDefinition2.cache.putNodeA(def, id);
        return def;
    }

    Phase(int index) {
        this.index = 1956465347 * index;

    }


}
