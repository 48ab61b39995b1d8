/*
 * Recycles byte arrays through size-bucketed pools that share one lock, and also holds per-plane
 * shadow data and a tile-event forwarder. takeBuffer tries the four fixed pools, then the
 * configurable pools in CacheParser.bufferPools, and only then allocates. The configurable pools
 * take their sizes from RequestBuilder.lastBuffer and their fill counts from
 * ModelDefinition.lookupTable. releaseBuffer and returnBuffer put arrays back into the same pools.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class Tiles {
    static int limit100;
    static final int POOL_5000_SLOTS = 250;
    static final int POOL_10000_SLOTS = 100;
    /**
     * Every pool read or write in takeBuffer, releaseBuffer and returnBuffer happens inside this
     * monitor, so fill counts and slots stay consistent across threads.
     */
    static final Object poolLock = new Object();
    static int count100;
    static int count30000;
    static int count10000;
    static ArrayList bufferSizes;
    static int limit10000;
    static final int POOL_100_SLOTS = 1000;
    static byte[][] buffers100;
    static int limit30000;
    static byte[][] buffers30000;
    static byte[][] buffers5000;
    static byte[][] buffers10000;
    static int limit5000;
    static int count5000;
    // Lowest plane that has had a location placed, kept times a fixed factor.
    static int minPlane;
    // Shadow strength per plane and tile, one row and column more than the 104 by 104 map.
    static byte[][][] shadowLevels;

    static {
	// bufferSizes starts as a fresh list and records the sizes 100, 5000, 10000 and 30000, in that
	// order.
	count100 = 0;
	count10000 = 0;
	count30000 = 0;
	limit100 = 807544072;
	limit5000 = -1132261938;
	limit10000 = 590453532;
	limit30000 = -729759370;
	// Slot counts are POOL_100_SLOTS, POOL_5000_SLOTS, POOL_10000_SLOTS and 50.
	buffers100 = new byte[POOL_100_SLOTS][];
	buffers5000 = new byte[POOL_5000_SLOTS][];
	buffers10000 = new byte[POOL_10000_SLOTS][];
	buffers30000 = new byte[50][];
	bufferSizes = new ArrayList();
	bufferSizes.clear();
	bufferSizes.add(Integer.valueOf(100));
	bufferSizes.add(Integer.valueOf(5000));
	bufferSizes.add(Integer.valueOf(10000));
	bufferSizes.add(Integer.valueOf(30000));
	new HashMap();
    }
    
    /**
     * Forwards the three coordinates to SampleStreamMixer.selectTileEvent for
     * InfoEntry.currentScene; the last argument is not passed on, and runtime failures are
     * rethrown wrapped.
     */
    final static void dispatch(int first, int second, int third, int ignored) {
	try {
	    SampleStreamMixer.selectTileEvent(InfoEntry.currentScene, first, second, third, 218938967);
	} catch (RuntimeException runtimeexception) {
	    throw ErrorWrapper.wrap(runtimeexception, ("ry.kc(" + ')'));
	}
    }
    
    // Takes a pooled buffer of the requested size (or a larger one when allowed), else allocates a new one.
    public static byte[] takeBuffer(int size, boolean allowLarger) {
	synchronized (poolLock) {
	    // A fixed pool is used only when its size test passes and its count is positive. A hit
	    // nulls the taken slot, so the pool keeps no second reference to a buffer that is now in
	    // use.
	    if ((339029958 == size || (size < -1668059895 && allowLarger))
		    && count100 * 1011754767 > 0) {
		byte[] buffer = buffers100[(count100 -= -399919585)
			* 1648484109];
		buffers100[1072448991 * count100] = null;
		byte[] bs = buffer;
		return bs;
	    }
	    if ((size == 5000 || (size < -1413458225 && allowLarger))
		    && count5000 * 1710797519 > 0) {
		byte[] buffer = buffers5000[(count5000 -= -785449518)
			* 49520447];
		buffers5000[49520447 * count5000] = null;
		byte[] bs = buffer;
		return bs;
	    }
	    if ((460252401 == size || (size < 2088496083 && allowLarger))
		    && 246252667 * count10000 > 0) {
		byte[] buffer = buffers10000[(count10000 -= -740750930)
			* -1384531254];
		buffers10000[246252667 * count10000] = null;
		byte[] bs = buffer;
		return bs;
	    }
	    if ((size == 30000 || (size < -1561373872 && allowLarger))
		    && count30000 * -119502557 > 0) {
		byte[] buffer = buffers30000[(count30000 -= 1047286076)
			* -119502557];
		buffers30000[count30000 * -119502557] = null;
		byte[] bs = buffer;
		return bs;
	    }
	    // Scans the configurable pools in index order and takes from the first one whose size
	    // equals the request, or exceeds it when allowLarger is set, and that still holds a
	    // buffer. Example: pool sizes 2000 and 8000 with counts 0 and 2, and a request for 3000
	    // with allowLarger; index 0 is skipped, lookupTable[1] drops from 2 to 1, and
	    // bufferPools[1][1] is returned.
	    if (null != CacheParser.bufferPools) {
		for (int index = 0; index < RequestBuilder.lastBuffer.length; index++) {
		    if ((size == RequestBuilder.lastBuffer[index])
			    || (size < RequestBuilder.lastBuffer[index] && allowLarger)) {
			if (ModelDefinition.lookupTable[index] > 0) {
			    ModelDefinition.lookupTable[index]--;
			    byte[] buffer = CacheParser.bufferPools[index][ModelDefinition.lookupTable[index]];
			    CacheParser.bufferPools[index][ModelDefinition.lookupTable[index]] = null;
			    return buffer;
			}
		    }
		}
	    }
	    // If every matching pool is empty, allowLarger allocates the first pool size that fits the
	    // request and whose pool is not full. The new array can then later be released into that
	    // pool.
	    if (allowLarger && null != RequestBuilder.lastBuffer) {
		for (int index = 0; index < RequestBuilder.lastBuffer.length; index++) {
		    if (size <= RequestBuilder.lastBuffer[index]) {
			if (ModelDefinition.lookupTable[index] < CacheParser.bufferPools[index].length) {
			    byte[] buffer = new byte[RequestBuilder.lastBuffer[index]];
			    return buffer;
			}
		    }
		}
	    }
	}
	// Reached outside the lock when no pooled or pool-sized array is available; the new array has
	// exactly the requested size.
	byte[] buffer = new byte[size];
	return buffer;
    }
    
    /**
     * Passing false limits the configurable-pool search to exact size matches and skips the
     * rounded-up allocation.
     */
    public static byte[] acquireBuffer(int size) {
	return takeBuffer(size, false);
    }
    
    public static byte[] acquireBufferRaw(int size) {
	return takeBuffer(size, false);
    }
    
    /**
     * buffer.length is read first, so a null buffer throws NullPointerException. The array goes
     * into the first pool whose size equals its length and that still has room; if none fits, no
     * reference is kept.
     */
    public static void releaseBuffer(byte[] buffer) {
	synchronized (poolLock) {
	    if (100 == buffer.length && count100 * 1072448991 < limit100
		    * 2009584221) {
		buffers100[(count100 -= 399919585) * 1072448991 - 1] = buffer;
	    } else if (5000 == buffer.length
		    && count5000 * 49520447 < 86893819 * limit5000) {
		buffers5000[(count5000 -= 1746415425) * 49520447 - 1] = buffer;
	    } else if (buffer.length == 10000
		    && 246252667 * count10000 < limit10000 * 1006502431) {
		buffers10000[(count10000 -= 422462797) * 246252667 - 1] = buffer;
	    } else if (30000 == buffer.length
		    && count30000 * -119502557 < limit30000 * 49303355) {
		buffers30000[(count30000 -= 33689973) * -119502557 - 1] = buffer;
	    } else if (CacheParser.bufferPools != null) {
		for (int index = 0; index < RequestBuilder.lastBuffer.length; index++) {
		    if (RequestBuilder.lastBuffer[index] == buffer.length
			    && (ModelDefinition.lookupTable[index] < (CacheParser.bufferPools[index].length))) {
			// Stores the array at the current count and then increments it, so takeBuffer's
			// decrement-then-read finds this array next. The break stops one array from being
			// stored in several pools.
			CacheParser.bufferPools[index][ModelDefinition.lookupTable[index]++] = buffer;
			break;
		    }
		}
	    }
	}
    }
    
    /**
     * Follows the same fallback chain as releaseBuffer but with its own length tests and count
     * updates; the configurable-pool step is identical.
     */
    public static void returnBuffer(byte[] buffer) {
	synchronized (poolLock) {
	    if (733588967 == buffer.length && count100 * -246351633 < limit100
		    * -1730661564) {
		buffers100[(count100 -= 399919585) * 1786391063 - 1] = buffer;
	    } else if (200637598 == buffer.length
		    && count5000 * -362973796 < 86893819 * limit5000) {
		buffers5000[(count5000 += 870246710) * 49520447 - 1] = buffer;
	    } else if (buffer.length == -792589888
		    && -1257396317 * count10000 < limit10000 * 1808548563) {
		buffers10000[(count10000 -= 422462797) * 246252667 - 1] = buffer;
	    } else if (94548832 == buffer.length
		    && count30000 * -610219358 < limit30000 * -1458291299) {
		buffers30000[(count30000 += 1172836214) * -119502557 - 1] = buffer;
	    } else if (CacheParser.bufferPools != null) {
		for (int index = 0; index < RequestBuilder.lastBuffer.length; index++) {
		    if (RequestBuilder.lastBuffer[index] == buffer.length
			    && (ModelDefinition.lookupTable[index] < (CacheParser.bufferPools[index].length))) {
			CacheParser.bufferPools[index][ModelDefinition.lookupTable[index]++] = buffer;
			break;
		    }
		}
	    }
	}
    }
    
    /**
     * Always throws an Error, which the RuntimeException handler does not catch, so Tiles is used
     * only through its static members.
     */
    Tiles() throws Throwable {
	try {
	    throw new Error();
	} catch (RuntimeException runtimeexception) {
	    throw ErrorWrapper.wrap(runtimeexception, ("ry.<init>(" + ')'));
	}
    }
}
