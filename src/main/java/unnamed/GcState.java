package unnamed;

import java.lang.management.GarbageCollectorMXBean;

/** The garbage collector whose collection time the frame statistics sample. */
public class GcState {
	static GarbageCollectorMXBean gcBean;
}
