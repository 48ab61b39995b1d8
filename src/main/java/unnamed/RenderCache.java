package unnamed;

/** A cache of rendered entries (Rendering.cache), bounded like the definition caches. */
public class RenderCache {

	final BoundedCache entries = new BoundedCache(64);
}
