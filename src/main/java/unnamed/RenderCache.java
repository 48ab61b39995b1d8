package unnamed;

/** A cache of rendered entries (Rendering.cache), bounded like the definition caches. */
public class RenderCache extends BoundedCache {

	RenderCache() {
		super(64);
	}
}
